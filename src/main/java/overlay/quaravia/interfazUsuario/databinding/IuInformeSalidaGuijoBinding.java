/*
 * Connects the layout iu_informe_salida_guijo to typed references for its buttons, spinners, check
 * boxes, labels, list and three scroll views. Callers either call inflate, which builds the views
 * and passes the root to bind, or give bind a view that is already inflated. bind looks up each
 * view by id in a fixed order and stops at the first required one that is absent, throwing an
 * error that carries that view's resource name. Only the filter layout may be absent, and its
 * field is then null. The object holds only final references taken once during bind, so later
 * changes to the view tree are not reflected in it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mCheckBox;

import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.ObservableScrollView;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind, because the constructor is private. Every field except
 * lyIuInformeSalidaFiltros has been checked for null before the object is built.
 */
public final class IuInformeSalidaGuijoBinding implements ViewBinding {
  /**
   * The exact view given to bind, whose children were searched. getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnInformeSalidaDesdehasta;

  @NonNull
  public final ImageButton btnIuInformeSalidaAceptar;

  @NonNull
  public final ImageButton btnIuInformeSalidaImprimir;

  @NonNull
  public final MHintSpinner cbIuInformeSalidaPendientes;

  @NonNull
  public final MHintSpinner cbIuInformeSalidaResumir;

  @NonNull
  public final MHintSpinner cbIuInformeSalidaTipoMov;

  @NonNull
  public final MHintSpinner cbIuInformeSalidaValorar;

  @NonNull
  public final mCheckBox chkIuInformeSalidaIgnorarNegativos;

  @NonNull
  public final mCheckBox chkIuInformeSalidaMostrarNegativos;

  @NonNull
  public final mCheckBox chkIuInformeSalidaMostrarSoloCD;

  @NonNull
  public final TextView lblInformeSalidaDesde;

  @NonNull
  public final TextView lblInformeSalidaHasta;

  @NonNull
  public final TextView lblIuInformeSalidaBultos;

  @NonNull
  public final TextView lblIuInformeSalidaCliente;

  @NonNull
  public final TextView lblIuInformeSalidaDocumento;

  @NonNull
  public final TextView lblIuInformeSalidaPrecioTitulo;

  @NonNull
  public final TextView lblIuInformeSalidaSubCliente;

  @NonNull
  public final TextView lblIuInformeSalidaSubDocumento;

  @NonNull
  public final TextView lblIuInformeSalidaUnidades;

  @NonNull
  public final TextView lblIuInformeSalidaValor;

  @NonNull
  public final TextView lblIuInformeSalidaValorSubtipomov;

  @NonNull
  public final TextView lblIuInformeSalidaValorTipomov;

  @NonNull
  public final TextView lblIuInformeSalidaValorTitulo;

  @NonNull
  public final ListView listIuInformeSalidaDatos;

  /**
   * bind does not check this view for null. The field is null whenever the layout has no view with
   * id ly_iu_informe_salida_filtros, so code using it must test for null first.
   */
  @Nullable
  public final LinearLayout lyIuInformeSalidaFiltros;

  /**
   * The three scroll views are required like the others: bind fails if any one of them is absent.
   */
  @NonNull
  public final ObservableScrollView scrollIuInformeSalida1;

  @NonNull
  public final ObservableScrollView scrollIuInformeSalida2;

  @NonNull
  public final ObservableScrollView scrollIuInformeSalida3;

  /**
   * Stores the references exactly as given. The non-null checks have already been done in bind,
   * which is its only caller.
   */
  private IuInformeSalidaGuijoBinding(@NonNull View rootView,
      @NonNull ImageButton btnInformeSalidaDesdehasta,
      @NonNull ImageButton btnIuInformeSalidaAceptar,
      @NonNull ImageButton btnIuInformeSalidaImprimir,
      @NonNull MHintSpinner cbIuInformeSalidaPendientes,
      @NonNull MHintSpinner cbIuInformeSalidaResumir, @NonNull MHintSpinner cbIuInformeSalidaTipoMov,
      @NonNull MHintSpinner cbIuInformeSalidaValorar,
      @NonNull mCheckBox chkIuInformeSalidaIgnorarNegativos,
      @NonNull mCheckBox chkIuInformeSalidaMostrarNegativos,
      @NonNull mCheckBox chkIuInformeSalidaMostrarSoloCD, @NonNull TextView lblInformeSalidaDesde,
      @NonNull TextView lblInformeSalidaHasta, @NonNull TextView lblIuInformeSalidaBultos,
      @NonNull TextView lblIuInformeSalidaCliente, @NonNull TextView lblIuInformeSalidaDocumento,
      @NonNull TextView lblIuInformeSalidaPrecioTitulo,
      @NonNull TextView lblIuInformeSalidaSubCliente,
      @NonNull TextView lblIuInformeSalidaSubDocumento, @NonNull TextView lblIuInformeSalidaUnidades,
      @NonNull TextView lblIuInformeSalidaValor,
      @NonNull TextView lblIuInformeSalidaValorSubtipomov,
      @NonNull TextView lblIuInformeSalidaValorTipomov,
      @NonNull TextView lblIuInformeSalidaValorTitulo, @NonNull ListView listIuInformeSalidaDatos,
      @Nullable LinearLayout lyIuInformeSalidaFiltros,
      @NonNull ObservableScrollView scrollIuInformeSalida1,
      @NonNull ObservableScrollView scrollIuInformeSalida2,
      @NonNull ObservableScrollView scrollIuInformeSalida3) {
    this.rootView = rootView;
    this.btnInformeSalidaDesdehasta = btnInformeSalidaDesdehasta;
    this.btnIuInformeSalidaAceptar = btnIuInformeSalidaAceptar;
    this.btnIuInformeSalidaImprimir = btnIuInformeSalidaImprimir;
    this.cbIuInformeSalidaPendientes = cbIuInformeSalidaPendientes;
    this.cbIuInformeSalidaResumir = cbIuInformeSalidaResumir;
    this.cbIuInformeSalidaTipoMov = cbIuInformeSalidaTipoMov;
    this.cbIuInformeSalidaValorar = cbIuInformeSalidaValorar;
    this.chkIuInformeSalidaIgnorarNegativos = chkIuInformeSalidaIgnorarNegativos;
    this.chkIuInformeSalidaMostrarNegativos = chkIuInformeSalidaMostrarNegativos;
    this.chkIuInformeSalidaMostrarSoloCD = chkIuInformeSalidaMostrarSoloCD;
    this.lblInformeSalidaDesde = lblInformeSalidaDesde;
    this.lblInformeSalidaHasta = lblInformeSalidaHasta;
    this.lblIuInformeSalidaBultos = lblIuInformeSalidaBultos;
    this.lblIuInformeSalidaCliente = lblIuInformeSalidaCliente;
    this.lblIuInformeSalidaDocumento = lblIuInformeSalidaDocumento;
    this.lblIuInformeSalidaPrecioTitulo = lblIuInformeSalidaPrecioTitulo;
    this.lblIuInformeSalidaSubCliente = lblIuInformeSalidaSubCliente;
    this.lblIuInformeSalidaSubDocumento = lblIuInformeSalidaSubDocumento;
    this.lblIuInformeSalidaUnidades = lblIuInformeSalidaUnidades;
    this.lblIuInformeSalidaValor = lblIuInformeSalidaValor;
    this.lblIuInformeSalidaValorSubtipomov = lblIuInformeSalidaValorSubtipomov;
    this.lblIuInformeSalidaValorTipomov = lblIuInformeSalidaValorTipomov;
    this.lblIuInformeSalidaValorTitulo = lblIuInformeSalidaValorTitulo;
    this.listIuInformeSalidaDatos = listIuInformeSalidaDatos;
    this.lyIuInformeSalidaFiltros = lyIuInformeSalidaFiltros;
    this.scrollIuInformeSalida1 = scrollIuInformeSalida1;
    this.scrollIuInformeSalida2 = scrollIuInformeSalida2;
    this.scrollIuInformeSalida3 = scrollIuInformeSalida3;
  }

  /**
   * Returns the same View that bind received, with no cast to a narrower type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root gets no layout params from a parent and is not attached,
   * so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static IuInformeSalidaGuijoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuInformeSalidaGuijoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot set to false lets the parent build the root's
    // layout params from the XML attributes. Attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.iu_informe_salida_guijo, parent, false);
    // attachToParent true requires a non-null parent. If parent is null, addView is called on null
    // and fails with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always runs on the inflated root, whether or not it was attached, so both paths get
    // the same lookups and the same errors.
    return bind(root);
  }

  @NonNull
  public static IuInformeSalidaGuijoBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each step writes id before its lookup. When a check breaks out, id still holds the view that
    // was not found. Reaching the return inside the block skips the error code that follows it.
    missingId: {
      // Lookups run in a fixed order and stop at the first absent view. If both the accept and
      // print buttons were missing, the error would name only btn_iu_informe_salida_aceptar.
      id = R.id.btn_informe_salida_desdehasta;
      ImageButton btnInformeSalidaDesdehasta = ViewBindings.findChildViewById(rootView, id);
      if (btnInformeSalidaDesdehasta == null) {
        break missingId;
      }

      id = R.id.btn_iu_informe_salida_aceptar;
      ImageButton btnIuInformeSalidaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIuInformeSalidaAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iu_informe_salida_imprimir;
      ImageButton btnIuInformeSalidaImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIuInformeSalidaImprimir == null) {
        break missingId;
      }

      id = R.id.cb_iu_informe_salida_pendientes;
      // The generic lookup result is cast to the local's type on assignment. A view with this id
      // that is not an MHintSpinner therefore throws ClassCastException here, not the missing-view
      // error.
      MHintSpinner cbIuInformeSalidaPendientes = ViewBindings.findChildViewById(rootView, id);
      if (cbIuInformeSalidaPendientes == null) {
        break missingId;
      }

      id = R.id.cb_iu_informe_salida_resumir;
      MHintSpinner cbIuInformeSalidaResumir = ViewBindings.findChildViewById(rootView, id);
      if (cbIuInformeSalidaResumir == null) {
        break missingId;
      }

      id = R.id.cb_iu_informe_salida_tipoMov;
      MHintSpinner cbIuInformeSalidaTipoMov = ViewBindings.findChildViewById(rootView, id);
      if (cbIuInformeSalidaTipoMov == null) {
        break missingId;
      }

      id = R.id.cb_iu_informe_salida_valorar;
      MHintSpinner cbIuInformeSalidaValorar = ViewBindings.findChildViewById(rootView, id);
      if (cbIuInformeSalidaValorar == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_salida_ignorarNegativos;
      mCheckBox chkIuInformeSalidaIgnorarNegativos = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeSalidaIgnorarNegativos == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_salida_mostrarNegativos;
      mCheckBox chkIuInformeSalidaMostrarNegativos = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeSalidaMostrarNegativos == null) {
        break missingId;
      }

      id = R.id.chk_iu_informe_salida_mostrarSoloCD;
      mCheckBox chkIuInformeSalidaMostrarSoloCD = ViewBindings.findChildViewById(rootView, id);
      if (chkIuInformeSalidaMostrarSoloCD == null) {
        break missingId;
      }

      id = R.id.lbl_informe_salida_desde;
      TextView lblInformeSalidaDesde = ViewBindings.findChildViewById(rootView, id);
      if (lblInformeSalidaDesde == null) {
        break missingId;
      }

      id = R.id.lbl_informe_salida_hasta;
      TextView lblInformeSalidaHasta = ViewBindings.findChildViewById(rootView, id);
      if (lblInformeSalidaHasta == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_bultos;
      TextView lblIuInformeSalidaBultos = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaBultos == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_cliente;
      TextView lblIuInformeSalidaCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaCliente == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_documento;
      TextView lblIuInformeSalidaDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaDocumento == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_precio_titulo;
      TextView lblIuInformeSalidaPrecioTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaPrecioTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_sub_cliente;
      TextView lblIuInformeSalidaSubCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaSubCliente == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_sub_documento;
      TextView lblIuInformeSalidaSubDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaSubDocumento == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_unidades;
      TextView lblIuInformeSalidaUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaUnidades == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_valor;
      TextView lblIuInformeSalidaValor = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaValor == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_valor_subtipomov;
      TextView lblIuInformeSalidaValorSubtipomov = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaValorSubtipomov == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_valor_tipomov;
      TextView lblIuInformeSalidaValorTipomov = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaValorTipomov == null) {
        break missingId;
      }

      id = R.id.lbl_iu_informe_salida_valor_titulo;
      TextView lblIuInformeSalidaValorTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIuInformeSalidaValorTitulo == null) {
        break missingId;
      }

      // The list is required like the labels. bind does not touch its adapter or rows, so it
      // arrives in whatever state the layout declared.
      id = R.id.list_iu_informe_salida_datos;
      ListView listIuInformeSalidaDatos = ViewBindings.findChildViewById(rootView, id);
      if (listIuInformeSalidaDatos == null) {
        break missingId;
      }

      id = R.id.ly_iu_informe_salida_filtros;
      // This is the only lookup without a null check. id is still overwritten, but a missing
      // filter layout only leaves the local null, and binding goes on to the scroll views.
      LinearLayout lyIuInformeSalidaFiltros = ViewBindings.findChildViewById(rootView, id);

      // If scroll_iu_informe_salida_1 is absent, the error names that view and not the filter
      // layout, because id was reassigned just above.
      id = R.id.scroll_iu_informe_salida_1;
      ObservableScrollView scrollIuInformeSalida1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollIuInformeSalida1 == null) {
        break missingId;
      }

      id = R.id.scroll_iu_informe_salida_2;
      ObservableScrollView scrollIuInformeSalida2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollIuInformeSalida2 == null) {
        break missingId;
      }

      id = R.id.scroll_iu_informe_salida_3;
      ObservableScrollView scrollIuInformeSalida3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollIuInformeSalida3 == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The argument order must match the
      // constructor's parameter list exactly. Many neighbouring arguments share a type, so a swap
      // would still compile and silently bind the wrong view to a field.
      return new IuInformeSalidaGuijoBinding(rootView, btnInformeSalidaDesdehasta,
          btnIuInformeSalidaAceptar, btnIuInformeSalidaImprimir, cbIuInformeSalidaPendientes,
          cbIuInformeSalidaResumir, cbIuInformeSalidaTipoMov, cbIuInformeSalidaValorar,
          chkIuInformeSalidaIgnorarNegativos, chkIuInformeSalidaMostrarNegativos,
          chkIuInformeSalidaMostrarSoloCD, lblInformeSalidaDesde, lblInformeSalidaHasta,
          lblIuInformeSalidaBultos, lblIuInformeSalidaCliente, lblIuInformeSalidaDocumento,
          lblIuInformeSalidaPrecioTitulo, lblIuInformeSalidaSubCliente,
          lblIuInformeSalidaSubDocumento, lblIuInformeSalidaUnidades, lblIuInformeSalidaValor,
          lblIuInformeSalidaValorSubtipomov, lblIuInformeSalidaValorTipomov,
          lblIuInformeSalidaValorTitulo, listIuInformeSalidaDatos, lyIuInformeSalidaFiltros,
          scrollIuInformeSalida1, scrollIuInformeSalida2, scrollIuInformeSalida3);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. The message then
    // names an entry such as list_iu_informe_salida_datos instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries that name. The problem
    // therefore surfaces during bind or inflate, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
