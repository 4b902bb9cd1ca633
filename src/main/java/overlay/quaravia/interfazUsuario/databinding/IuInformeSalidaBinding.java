/*
 * Wraps the iu_informe_salida layout so callers reach its views through typed final fields instead
 * of repeated ID lookups. An instance is built either by inflate, which inflates the layout and
 * hands its root to bind, or by calling bind directly on a view inflated elsewhere. bind resolves
 * the view IDs in a fixed order and stops at the first required view that is absent. In that case
 * it throws a NullPointerException naming that view's resource, while the filter LinearLayout
 * alone may be absent and is then left null. After construction the object holds only the root and
 * the resolved views, and getRoot returns that root.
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
 * Holds the root view and one reference per ID-bearing view the layout must provide. All fields
 * are final and set only by the private constructor, so instances come only from inflate and bind.
 */
public final class IuInformeSalidaBinding implements ViewBinding {
  /**
   * The view bind was called with; getRoot returns it unchanged, and it is never looked up by ID
   * itself.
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
   * The only field that can be null: bind looks it up without a null check, so any code using it
   * has to test for null first.
   */
  @Nullable
  public final LinearLayout lyIuInformeSalidaFiltros;

  @NonNull
  public final ObservableScrollView scrollIuInformeSalida1;

  @NonNull
  public final ObservableScrollView scrollIuInformeSalida2;

  @NonNull
  public final ObservableScrollView scrollIuInformeSalida3;

  /**
   * Private so that every instance comes from bind, which has already checked each non-null
   * argument. The parameter order matches bind's argument list at the return, so adding a view
   * means changing the field, this signature and that call together.
   */
  private IuInformeSalidaBinding(@NonNull View rootView,
      @NonNull ImageButton btnInformeSalidaDesdehasta, @NonNull ImageButton btnIuInformeSalidaAceptar,
      @NonNull ImageButton btnIuInformeSalidaImprimir,
      @NonNull MHintSpinner cbIuInformeSalidaPendientes,
      @NonNull MHintSpinner cbIuInformeSalidaResumir, @NonNull MHintSpinner cbIuInformeSalidaTipoMov,
      @NonNull MHintSpinner cbIuInformeSalidaValorar,
      @NonNull mCheckBox chkIuInformeSalidaIgnorarNegativos,
      @NonNull mCheckBox chkIuInformeSalidaMostrarNegativos, @NonNull TextView lblInformeSalidaDesde,
      @NonNull TextView lblInformeSalidaHasta, @NonNull TextView lblIuInformeSalidaBultos,
      @NonNull TextView lblIuInformeSalidaCliente, @NonNull TextView lblIuInformeSalidaDocumento,
      @NonNull TextView lblIuInformeSalidaPrecioTitulo,
      @NonNull TextView lblIuInformeSalidaSubCliente,
      @NonNull TextView lblIuInformeSalidaSubDocumento,
      @NonNull TextView lblIuInformeSalidaUnidades, @NonNull TextView lblIuInformeSalidaValor,
      @NonNull TextView lblIuInformeSalidaValorSubtipomov,
      @NonNull TextView lblIuInformeSalidaValorTipomov,
      @NonNull TextView lblIuInformeSalidaValorTitulo, @NonNull ListView listIuInformeSalidaDatos,
      @Nullable LinearLayout lyIuInformeSalidaFiltros,
      @NonNull ObservableScrollView scrollIuInformeSalida1,
      @NonNull ObservableScrollView scrollIuInformeSalida2,
      @NonNull ObservableScrollView scrollIuInformeSalida3) {
    // Plain assignments only: no view is touched or configured here, so listeners, adapters and
    // initial values must be set by whatever code obtains the binding.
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
   * Returns the exact view that was handed to bind, so for an inflate result it is the inflated
   * layout root, never the parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: with parent null the root's layout_ attributes get no
   * container to build layout params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static IuInformeSalidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, otherwise the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static IuInformeSalidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when the caller asked to attach, because LayoutInflater returns the parent
    // instead of the layout root when it attaches. Passing parent still lets the inflater build
    // layout params from the root's attributes.
    View root = inflater.inflate(R.layout.iu_informe_salida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root in both branches, so inflate can throw the same missing-view
    // exception as bind. When attachToParent was true, the view has already been added to parent
    // by then.
    return bind(root);
  }

  /**
   * Resolves every required view by ID under rootView and builds the binding, so it also works on
   * a view inflated elsewhere. Each lookup's result type comes from its local variable, so a view
   * with the right ID but an incompatible class fails with ClassCastException rather than the
   * missing-ID error.
   */
  @NonNull
  public static IuInformeSalidaBinding bind(@NonNull View rootView) {
    // Holds the ID of the required lookup currently being tried. It is set before each such
    // lookup, so after a break it still names the view that was not found.
    int id;
    // Labeled block used as a forward jump: any failed required lookup breaks out to the error
    // path after the block, and only a full run reaches the return inside it.
    missingId: {
      id = R.id.btn_informe_salida_desdehasta;
      // Lookups run in declaration order and stop at the first absent view, so when several are
      // missing the exception reports only the earliest one, starting with this button.
      ImageButton btnInformeSalidaDesdehasta = ViewBindings.findChildViewById(rootView, id);
      if (btnInformeSalidaDesdehasta == null) {
        // Leaves the labeled block at once, skipping every later lookup and the constructor call,
        // with id still holding the value assigned just above.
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

      id = R.id.list_iu_informe_salida_datos;
      ListView listIuInformeSalidaDatos = ViewBindings.findChildViewById(rootView, id);
      if (listIuInformeSalidaDatos == null) {
        // The list is the last required lookup before the optional filter layout. A missing list
        // stops binding here, before the filter layout is even searched.
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      LinearLayout lyIuInformeSalidaFiltros = ViewBindings.findChildViewById(rootView, R.id.ly_iu_informe_salida_filtros);

      // id is not reassigned for the filter layout above, and there is no break for it, so its
      // absence never stops binding and the error message can never name it.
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

      // Reached only when every required lookup succeeded. The filter layout is passed through as
      // found, which may be null.
      return new IuInformeSalidaBinding(rootView, btnInformeSalidaDesdehasta,
          btnIuInformeSalidaAceptar, btnIuInformeSalidaImprimir, cbIuInformeSalidaPendientes,
          cbIuInformeSalidaResumir, cbIuInformeSalidaTipoMov, cbIuInformeSalidaValorar,
          chkIuInformeSalidaIgnorarNegativos, chkIuInformeSalidaMostrarNegativos,
          lblInformeSalidaDesde, lblInformeSalidaHasta, lblIuInformeSalidaBultos,
          lblIuInformeSalidaCliente, lblIuInformeSalidaDocumento,
          lblIuInformeSalidaPrecioTitulo, lblIuInformeSalidaSubCliente,
          lblIuInformeSalidaSubDocumento, lblIuInformeSalidaUnidades, lblIuInformeSalidaValor,
          lblIuInformeSalidaValorSubtipomov, lblIuInformeSalidaValorTipomov,
          lblIuInformeSalidaValorTitulo, listIuInformeSalidaDatos, lyIuInformeSalidaFiltros,
          scrollIuInformeSalida1, scrollIuInformeSalida2, scrollIuInformeSalida3);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form for the message.
    // For example, a missing list is reported by its list_iu_informe_salida_datos entry name
    // instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding; concat
    // puts the fixed prefix before the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
