/*
 * Binds the iu_informe_existencias layout, a RelativeLayout holding two Buttons, a Spinner, five
 * CheckBoxes, a ListView, three LinearLayouts and five TextViews. inflate builds the view and
 * delegates to bind. bind requires eleven of these views and throws, naming the first absent id in
 * lookup order. The five TextViews and the ly_row_informe_existencias_unidades layout are looked
 * up but may be absent, so those six fields can be null in the holder. Callers must null-check
 * those six fields before use, while the other eleven are guaranteed non-null once bind returns.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase que enlaza el layout de informe existencias con el codigo java.
 * @see ViewBinding
 */
public final class IuInformeExistenciasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIuInformeExistenciasAceptar;

  @NonNull
  public final Button btnIuInformeExistenciasImprimir;

  @NonNull
  public final Spinner cbIuInformeExistenciasOrden;

  @NonNull
  public final CheckBox chkIuInformeExistenciasAgruparArticulos;

  @NonNull
  public final CheckBox chkIuInformeExistenciasExistenciasCero;

  @NonNull
  public final CheckBox chkIuInformeExistenciasExistenciasUnid1;

  @NonNull
  public final CheckBox chkIuInformeExistenciasExistenciasUnid2;

  @NonNull
  public final CheckBox chkIuInformeExistenciasSinCarga;

  @NonNull
  public final ListView gridIuInformeExistenciasDatos;

  /**
   * First of five Nullable TextViews. bind stores each of their lookup results without a check, so
   * any of them is null whenever the inflated layout lacks that id.
   */
  @Nullable
  public final TextView lblRowExistenciasAlmacen;

  @Nullable
  public final TextView lblRowExistenciasDescrip;

  @Nullable
  public final TextView lblRowExistenciasLote;

  @Nullable
  public final TextView lblRowExistenciasUnid1;

  @Nullable
  public final TextView lblRowExistenciasUnid2;

  /**
   * Required, unlike the row layout declared below it; bind throws if this id is absent.
   */
  @NonNull
  public final LinearLayout lyIuInformeExistenciasExistenciasUnidades;

  @NonNull
  public final LinearLayout lyIuInformeExistenciasResultado;

  /**
   * Nullable like the row labels, so read it only after a null check.
   */
  @Nullable
  public final LinearLayout lyRowInformeExistenciasUnidades;

  /**
   * Private; bind is the only caller, and it passes null only in the six Nullable slots.
   */
  private IuInformeExistenciasBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnIuInformeExistenciasAceptar,
      @NonNull Button btnIuInformeExistenciasImprimir,
      @NonNull Spinner cbIuInformeExistenciasOrden,
      @NonNull CheckBox chkIuInformeExistenciasAgruparArticulos,
      @NonNull CheckBox chkIuInformeExistenciasExistenciasCero,
      @NonNull CheckBox chkIuInformeExistenciasExistenciasUnid1,
      @NonNull CheckBox chkIuInformeExistenciasExistenciasUnid2,
      @NonNull CheckBox chkIuInformeExistenciasSinCarga,
      @NonNull ListView gridIuInformeExistenciasDatos,
      @Nullable TextView lblRowExistenciasAlmacen, @Nullable TextView lblRowExistenciasDescrip,
      @Nullable TextView lblRowExistenciasLote, @Nullable TextView lblRowExistenciasUnid1,
      @Nullable TextView lblRowExistenciasUnid2,
      @NonNull LinearLayout lyIuInformeExistenciasExistenciasUnidades,
      @NonNull LinearLayout lyIuInformeExistenciasResultado,
      @Nullable LinearLayout lyRowInformeExistenciasUnidades) {
    this.rootView = rootView;
    this.btnIuInformeExistenciasAceptar = btnIuInformeExistenciasAceptar;
    this.btnIuInformeExistenciasImprimir = btnIuInformeExistenciasImprimir;
    this.cbIuInformeExistenciasOrden = cbIuInformeExistenciasOrden;
    this.chkIuInformeExistenciasAgruparArticulos = chkIuInformeExistenciasAgruparArticulos;
    this.chkIuInformeExistenciasExistenciasCero = chkIuInformeExistenciasExistenciasCero;
    this.chkIuInformeExistenciasExistenciasUnid1 = chkIuInformeExistenciasExistenciasUnid1;
    this.chkIuInformeExistenciasExistenciasUnid2 = chkIuInformeExistenciasExistenciasUnid2;
    this.chkIuInformeExistenciasSinCarga = chkIuInformeExistenciasSinCarga;
    this.gridIuInformeExistenciasDatos = gridIuInformeExistenciasDatos;
    this.lblRowExistenciasAlmacen = lblRowExistenciasAlmacen;
    this.lblRowExistenciasDescrip = lblRowExistenciasDescrip;
    this.lblRowExistenciasLote = lblRowExistenciasLote;
    this.lblRowExistenciasUnid1 = lblRowExistenciasUnid1;
    this.lblRowExistenciasUnid2 = lblRowExistenciasUnid2;
    this.lyIuInformeExistenciasExistenciasUnidades = lyIuInformeExistenciasExistenciasUnidades;
    this.lyIuInformeExistenciasResultado = lyIuInformeExistenciasResultado;
    this.lyRowInformeExistenciasUnidades = lyRowInformeExistenciasUnidades;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuInformeExistenciasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the RelativeLayout root gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuInformeExistenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's own RelativeLayout rather than the
    // parent, which bind needs for its lookups and cast. Attaching through addView afterwards
    // gives the same placement and requires a non-null parent.
    View root = inflater.inflate(R.layout.iu_informe_existencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuInformeExistenciasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so it can be reported;
    // the row labels and row layout are optional and may be null.
    int id;
    missingId: {
      // Required checks run in declaration order. For example, when both buttons are absent, the
      // message names btn_iu_informe_existencias_aceptar, and the imprimir button is never looked
      // up.
      id = R.id.btn_iu_informe_existencias_aceptar;
      Button btnIuInformeExistenciasAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIuInformeExistenciasAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iu_informe_existencias_imprimir;
      Button btnIuInformeExistenciasImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIuInformeExistenciasImprimir == null) {
        break missingId;
      }

      id = R.id.cb_iu_informe_existencias_orden;
      Spinner cbIuInformeExistenciasOrden = ViewBindings.findChildViewById(rootView, id);
      if (cbIuInformeExistenciasOrden == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_existencias_agrupar_articulos;
      CheckBox chkIuInformeExistenciasAgruparArticulos = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeExistenciasAgruparArticulos == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_existencias_existencias_cero;
      CheckBox chkIuInformeExistenciasExistenciasCero = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeExistenciasExistenciasCero == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_existencias_existencias_unid1;
      CheckBox chkIuInformeExistenciasExistenciasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeExistenciasExistenciasUnid1 == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_existencias_existencias_unid2;
      CheckBox chkIuInformeExistenciasExistenciasUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeExistenciasExistenciasUnid2 == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_existencias_sin_carga;
      CheckBox chkIuInformeExistenciasSinCarga = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeExistenciasSinCarga == null) {
        break missingId;
      }

      // The ListView is required like the controls above it, so a layout without it fails here
      // before any optional lookup runs.
      id = R.id.grid_iu_informe_existencias_datos;
      ListView gridIuInformeExistenciasDatos = ViewBindings.findChildViewById(rootView, id);
      if (gridIuInformeExistenciasDatos == null) {
        break missingId;
      }

      // No null check here, so a missing row label is passed on as null instead of ending the
      // bind. Writing to id only tags this lookup. It is overwritten before the next required
      // check, so a later exception never names an optional view.
      id = R.id.lbl_row_existencias_almacen;
      TextView lblRowExistenciasAlmacen = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_existencias_descrip;
      TextView lblRowExistenciasDescrip = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_existencias_lote;
      TextView lblRowExistenciasLote = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_existencias_unid1;
      TextView lblRowExistenciasUnid1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_existencias_unid2;
      TextView lblRowExistenciasUnid2 = ViewBindings.findChildViewById(rootView, id);

      // Required checks resume here. For example, with lbl_row_existencias_unid2 absent and this
      // layout absent too, bind throws naming this layout's id, not the label's.
      id = R.id.ly_iu_informe_existencias_existencias_unidades;
      LinearLayout lyIuInformeExistenciasExistenciasUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lyIuInformeExistenciasExistenciasUnidades == null) {
        break missingId;
      }

      id = R.id.ly_iu_informe_existencias_resultado;
      LinearLayout lyIuInformeExistenciasResultado = ViewBindings.findChildViewById(rootView, id);
      if (lyIuInformeExistenciasResultado == null) {
        break missingId;
      }

      // This last lookup is optional, so once both required layouts are found, bind always reaches
      // the constructor.
      id = R.id.ly_row_informe_existencias_unidades;
      LinearLayout lyRowInformeExistenciasUnidades = ViewBindings.findChildViewById(rootView, id);

      // rootView must be a RelativeLayout; a root of any other type makes this cast throw
      // ClassCastException even though every lookup succeeded.
      return new IuInformeExistenciasBinding((RelativeLayout) rootView,
          btnIuInformeExistenciasAceptar, btnIuInformeExistenciasImprimir,
          cbIuInformeExistenciasOrden, chkIuInformeExistenciasAgruparArticulos,
          chkIuInformeExistenciasExistenciasCero, chkIuInformeExistenciasExistenciasUnid1,
          chkIuInformeExistenciasExistenciasUnid2, chkIuInformeExistenciasSinCarga,
          gridIuInformeExistenciasDatos, lblRowExistenciasAlmacen, lblRowExistenciasDescrip,
          lblRowExistenciasLote, lblRowExistenciasUnid1, lblRowExistenciasUnid2,
          lyIuInformeExistenciasExistenciasUnidades, lyIuInformeExistenciasResultado,
          lyRowInformeExistenciasUnidades);
    }
    // Only a break from a required check reaches this line, and each such break leaves id set to
    // that check's own constant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
