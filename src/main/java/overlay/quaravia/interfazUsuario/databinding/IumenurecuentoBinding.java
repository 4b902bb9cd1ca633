/*
 * Wraps an inflated counting-screen layout in an object that holds direct references to its child
 * views, so callers get them without repeated lookups. The screen is built either through inflate,
 * which inflates the layout and then hands its root to bind, or by calling bind on a root view the
 * caller already has. bind resolves every child by id in a fixed order and then calls the private
 * constructor, which stores each reference once in a final field. Of the 29 child fields, 20 are
 * required, and a missing one stops binding with an exception. The other 9 are left null when
 * absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quaravia.sistema.componentes.c_DateText;
import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances are immutable. Every field is final, set only by the private constructor, and reached
 * only through bind, so a non-null annotation on a field holds because bind checked that view
 * before constructing.
 */
public final class IumenurecuentoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nullable because bind never checks it. Callers must test for null before using it, and the
   * same applies to every field marked Nullable below.
   */
  @Nullable
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnIumenurecuentosAceptarArticulo;

  /**
   * Unlike the other buttons this one is optional, so a screen without it still binds.
   */
  @Nullable
  public final FloatingActionButton btnIumenurecuentosBuscar;

  @NonNull
  public final Button btnIumenurecuentosCancelarArticulo;

  @NonNull
  public final Button btnIumenurecuentosFinalizar;

  @NonNull
  public final Button btnIumenurecuentosImprimir;

  @NonNull
  public final ImageButton btnIumenurecuentosLotes;

  @NonNull
  public final Button btnIumenurecuentosSalir;

  @NonNull
  public final Spinner cbIumenurecuentosRelacionUnidades;

  @NonNull
  public final CheckBox chkIumenurecuentosDejarA0;

  @NonNull
  public final CheckBox chkIumenurecuentosModifStock;

  /**
   * Required. bind fails if the layout has no view with this id, or if that view is not a
   * c_DateText.
   */
  @NonNull
  public final c_DateText dateIumenurecuentosCaducidad;

  /**
   * Optional container, left null when the layout lacks it.
   */
  @Nullable
  public final RelativeLayout fragmentBusqueda;

  @NonNull
  public final ListView gridIumenurecuentosArticulos;

  @NonNull
  public final ListView gridIumenurecuentosLotes;

  @NonNull
  public final TextView lblIumenurecuentosArticulo;

  @NonNull
  public final TextView lblIumenurecuentosRelacionUnidades;

  /**
   * The four grid and row labels from here through lblRowLinearecuentodetalleFcad are all
   * optional. lblRowRecuentoFecha, which follows them, is required.
   */
  @Nullable
  public final TextView lblIumenurecuentosUnid1grid;

  @Nullable
  public final TextView lblIumenurecuentosUnid2grid;

  @Nullable
  public final TextView lblRowLineacargadetalleFcad;

  @Nullable
  public final TextView lblRowLineacargadetalleLote;

  @Nullable
  public final TextView lblRowLinearecuentodetalleFcad;

  @NonNull
  public final TextView lblRowRecuentoFecha;

  @NonNull
  public final CardView lyIumenurecuentosDatosArticulo;

  /**
   * Optional, unlike the lote layout right after it.
   */
  @Nullable
  public final LinearLayout lyIumenurecuentosLineas;

  @NonNull
  public final LinearLayout lyIumenurecuentosLote;

  @NonNull
  public final mEditText txtLote;

  @NonNull
  public final mEditText txtUnid1;

  @NonNull
  public final mEditText txtUnid2;

  /**
   * Takes the views in field order and stores them without checking. The null guarantees come
   * entirely from bind, so no other path should reach this constructor.
   */
  private IumenurecuentoBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout LinearLayout1, @NonNull Button btnIumenurecuentosAceptarArticulo,
      @Nullable FloatingActionButton btnIumenurecuentosBuscar,
      @NonNull Button btnIumenurecuentosCancelarArticulo,
      @NonNull Button btnIumenurecuentosFinalizar, @NonNull Button btnIumenurecuentosImprimir,
      @NonNull ImageButton btnIumenurecuentosLotes, @NonNull Button btnIumenurecuentosSalir,
      @NonNull Spinner cbIumenurecuentosRelacionUnidades,
      @NonNull CheckBox chkIumenurecuentosDejarA0, @NonNull CheckBox chkIumenurecuentosModifStock,
      @NonNull c_DateText dateIumenurecuentosCaducidad, @Nullable RelativeLayout fragmentBusqueda,
      @NonNull ListView gridIumenurecuentosArticulos, @NonNull ListView gridIumenurecuentosLotes,
      @NonNull TextView lblIumenurecuentosArticulo,
      @NonNull TextView lblIumenurecuentosRelacionUnidades,
      @Nullable TextView lblIumenurecuentosUnid1grid,
      @Nullable TextView lblIumenurecuentosUnid2grid,
      @Nullable TextView lblRowLineacargadetalleFcad,
      @Nullable TextView lblRowLineacargadetalleLote,
      @Nullable TextView lblRowLinearecuentodetalleFcad, @NonNull TextView lblRowRecuentoFecha,
      @NonNull CardView lyIumenurecuentosDatosArticulo, @Nullable LinearLayout lyIumenurecuentosLineas,
      @NonNull LinearLayout lyIumenurecuentosLote, @NonNull mEditText txtLote,
      @NonNull mEditText txtUnid1, @NonNull mEditText txtUnid2) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnIumenurecuentosAceptarArticulo = btnIumenurecuentosAceptarArticulo;
    this.btnIumenurecuentosBuscar = btnIumenurecuentosBuscar;
    this.btnIumenurecuentosCancelarArticulo = btnIumenurecuentosCancelarArticulo;
    this.btnIumenurecuentosFinalizar = btnIumenurecuentosFinalizar;
    this.btnIumenurecuentosImprimir = btnIumenurecuentosImprimir;
    this.btnIumenurecuentosLotes = btnIumenurecuentosLotes;
    this.btnIumenurecuentosSalir = btnIumenurecuentosSalir;
    this.cbIumenurecuentosRelacionUnidades = cbIumenurecuentosRelacionUnidades;
    this.chkIumenurecuentosDejarA0 = chkIumenurecuentosDejarA0;
    this.chkIumenurecuentosModifStock = chkIumenurecuentosModifStock;
    this.dateIumenurecuentosCaducidad = dateIumenurecuentosCaducidad;
    this.fragmentBusqueda = fragmentBusqueda;
    this.gridIumenurecuentosArticulos = gridIumenurecuentosArticulos;
    this.gridIumenurecuentosLotes = gridIumenurecuentosLotes;
    this.lblIumenurecuentosArticulo = lblIumenurecuentosArticulo;
    this.lblIumenurecuentosRelacionUnidades = lblIumenurecuentosRelacionUnidades;
    this.lblIumenurecuentosUnid1grid = lblIumenurecuentosUnid1grid;
    this.lblIumenurecuentosUnid2grid = lblIumenurecuentosUnid2grid;
    this.lblRowLineacargadetalleFcad = lblRowLineacargadetalleFcad;
    this.lblRowLineacargadetalleLote = lblRowLineacargadetalleLote;
    this.lblRowLinearecuentodetalleFcad = lblRowLinearecuentodetalleFcad;
    this.lblRowRecuentoFecha = lblRowRecuentoFecha;
    this.lyIumenurecuentosDatosArticulo = lyIumenurecuentosDatosArticulo;
    this.lyIumenurecuentosLineas = lyIumenurecuentosLineas;
    this.lyIumenurecuentosLote = lyIumenurecuentosLote;
    this.txtLote = txtLote;
    this.txtUnid1 = txtUnid1;
    this.txtUnid2 = txtUnid2;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type, which bind's cast makes
   * valid.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container and the
   * view is not attached anywhere.
   */
  @NonNull
  public static IumenurecuentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenurecuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. When attachToRoot is true, LayoutInflater returns the parent instead of
    // the inflated root, and bind would then search from the wrong view. The parent is still
    // passed so that its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.iumenurecuento, parent, false);
    // Attachment is done by hand here instead. If attachToParent is true while parent is null,
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind after attaching, so the returned object refers to the same views that now sit in the
    // parent.
    return bind(root);
  }

  /**
   * Looks each view up by id beneath rootView, following the order of the fields. It returns a
   * binding only when all 20 required views are found. rootView must itself be a RelativeLayout or
   * the final cast fails.
   */
  @NonNull
  public static IumenurecuentoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id; optional views may stay null.
    int id;
    // The block exits either by returning a binding or by a break. After a break, id still holds
    // the id of the view that was not found.
    missingId: {
      // Not checked, so an absent view simply carries null into the constructor.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);

      // First required lookup. Because lookups run in order, only the first missing required view
      // is ever reported, even if later ones are absent too.
      id = R.id.btn_iumenurecuentos_aceptarArticulo;
      Button btnIumenurecuentosAceptarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosAceptarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenurecuentos_buscar;
      // Optional, so a null result here does not stop the lookups.
      FloatingActionButton btnIumenurecuentosBuscar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenurecuentos_cancelarArticulo;
      Button btnIumenurecuentosCancelarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosCancelarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenurecuentos_finalizar;
      Button btnIumenurecuentosFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosFinalizar == null) {
        break missingId;
      }

      id = R.id.btn_iumenurecuentos_imprimir;
      Button btnIumenurecuentosImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosImprimir == null) {
        break missingId;
      }

      id = R.id.btn_iumenurecuentos_lotes;
      ImageButton btnIumenurecuentosLotes = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosLotes == null) {
        break missingId;
      }

      id = R.id.btn_iumenurecuentos_salir;
      Button btnIumenurecuentosSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenurecuentosSalir == null) {
        break missingId;
      }

      id = R.id.cb_iumenurecuentos_relacion_unidades;
      Spinner cbIumenurecuentosRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenurecuentosRelacionUnidades == null) {
        break missingId;
      }

      id = R.id.chk_iumenurecuentos_dejarA0;
      CheckBox chkIumenurecuentosDejarA0 = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenurecuentosDejarA0 == null) {
        break missingId;
      }

      id = R.id.chk_iumenurecuentos_modifStock;
      CheckBox chkIumenurecuentosModifStock = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenurecuentosModifStock == null) {
        break missingId;
      }

      id = R.id.date_iumenurecuentos_Caducidad;
      c_DateText dateIumenurecuentosCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenurecuentosCaducidad == null) {
        break missingId;
      }

      // Optional, like the other lookups that have no null check.
      id = R.id.fragmentBusqueda;
      RelativeLayout fragmentBusqueda = ViewBindings.findChildViewById(rootView, id);

      id = R.id.grid_iumenurecuentos_articulos;
      ListView gridIumenurecuentosArticulos = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenurecuentosArticulos == null) {
        break missingId;
      }

      id = R.id.grid_iumenurecuentos_lotes;
      ListView gridIumenurecuentosLotes = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenurecuentosLotes == null) {
        break missingId;
      }

      id = R.id.lbl_iumenurecuentos_articulo;
      TextView lblIumenurecuentosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenurecuentosArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenurecuentos_relacion_unidades;
      TextView lblIumenurecuentosRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenurecuentosRelacionUnidades == null) {
        break missingId;
      }

      // These five label lookups accept null.
      id = R.id.lbl_iumenurecuentos_unid1grid;
      TextView lblIumenurecuentosUnid1grid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_iumenurecuentos_unid2grid;
      TextView lblIumenurecuentosUnid2grid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_lineacargadetalle_fcad;
      TextView lblRowLineacargadetalleFcad = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_lineacargadetalle_lote;
      TextView lblRowLineacargadetalleLote = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_linearecuentodetalle_fcad;
      TextView lblRowLinearecuentodetalleFcad = ViewBindings.findChildViewById(rootView, id);

      // Required despite sitting among optional row labels.
      id = R.id.lbl_row_recuento_fecha;
      TextView lblRowRecuentoFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRecuentoFecha == null) {
        break missingId;
      }

      id = R.id.ly_iumenurecuentos_datosArticulo;
      CardView lyIumenurecuentosDatosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenurecuentosDatosArticulo == null) {
        break missingId;
      }

      // Optional, while the next lookup is required.
      id = R.id.ly_iumenurecuentos_lineas;
      LinearLayout lyIumenurecuentosLineas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_iumenurecuentos_lote;
      LinearLayout lyIumenurecuentosLote = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenurecuentosLote == null) {
        break missingId;
      }

      id = R.id.txtLote;
      mEditText txtLote = ViewBindings.findChildViewById(rootView, id);
      if (txtLote == null) {
        break missingId;
      }

      id = R.id.txtUnid1;
      mEditText txtUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtUnid1 == null) {
        break missingId;
      }

      id = R.id.txtUnid2;
      mEditText txtUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtUnid2 == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast throws a ClassCastException if
      // the root is some other view type.
      return new IumenurecuentoBinding((RelativeLayout) rootView, LinearLayout1,
          btnIumenurecuentosAceptarArticulo, btnIumenurecuentosBuscar,
          btnIumenurecuentosCancelarArticulo, btnIumenurecuentosFinalizar,
          btnIumenurecuentosImprimir, btnIumenurecuentosLotes, btnIumenurecuentosSalir,
          cbIumenurecuentosRelacionUnidades, chkIumenurecuentosDejarA0, chkIumenurecuentosModifStock,
          dateIumenurecuentosCaducidad, fragmentBusqueda, gridIumenurecuentosArticulos,
          gridIumenurecuentosLotes, lblIumenurecuentosArticulo, lblIumenurecuentosRelacionUnidades,
          lblIumenurecuentosUnid1grid, lblIumenurecuentosUnid2grid, lblRowLineacargadetalleFcad,
          lblRowLineacargadetalleLote, lblRowLinearecuentodetalleFcad, lblRowRecuentoFecha,
          lyIumenurecuentosDatosArticulo, lyIumenurecuentosLineas, lyIumenurecuentosLote, txtLote,
          txtUnid1, txtUnid2);
    }
    // getResourceName returns a name in the form package:type/entry. For example, if txtUnid1 is
    // absent, id is R.id.txtUnid1 and the message ends in ":id/txtUnid1".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException that carries the resource name, not the
    // numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
