/*
 * Gives typed access to the views of the frg_carga_filtro_impresion layout: two buttons, one
 * MHintSpinner, three RadioButtons and their RadioGroup. The inflate overloads build the layout
 * and pass its root to bind. bind checks every child in a fixed order and either constructs the
 * binding or throws a NullPointerException naming the first id it could not find. Every public
 * field is therefore non-null on any instance that bind returns.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

public final class FrgCargaFiltroImpresionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFrgCargaFiltroImpresionAceptar;

  @NonNull
  public final Button btnFrgCargaFiltroImpresionCancelar;

  @NonNull
  public final MHintSpinner cbFrgCargaFiltroImpresionOrden;

  @NonNull
  public final RadioButton rbFrgCargaFiltroImpresionAgruparArticulo;

  @NonNull
  public final RadioButton rbFrgCargaFiltroImpresionAgruparArticuloLote;

  @NonNull
  public final RadioButton rbFrgCargaFiltroImpresionAgruparNo;

  /**
   * The group is bound separately from its three buttons, so callers can read the checked id from
   * the group or test each RadioButton directly.
   */
  @NonNull
  public final RadioGroup rgFrgCargaFiltroImpresionAgrupar;

  private FrgCargaFiltroImpresionBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnFrgCargaFiltroImpresionAceptar,
      @NonNull Button btnFrgCargaFiltroImpresionCancelar,
      @NonNull MHintSpinner cbFrgCargaFiltroImpresionOrden,
      @NonNull RadioButton rbFrgCargaFiltroImpresionAgruparArticulo,
      @NonNull RadioButton rbFrgCargaFiltroImpresionAgruparArticuloLote,
      @NonNull RadioButton rbFrgCargaFiltroImpresionAgruparNo,
      @NonNull RadioGroup rgFrgCargaFiltroImpresionAgrupar) {
    this.rootView = rootView;
    this.btnFrgCargaFiltroImpresionAceptar = btnFrgCargaFiltroImpresionAceptar;
    this.btnFrgCargaFiltroImpresionCancelar = btnFrgCargaFiltroImpresionCancelar;
    this.cbFrgCargaFiltroImpresionOrden = cbFrgCargaFiltroImpresionOrden;
    this.rbFrgCargaFiltroImpresionAgruparArticulo = rbFrgCargaFiltroImpresionAgruparArticulo;
    this.rbFrgCargaFiltroImpresionAgruparArticuloLote = rbFrgCargaFiltroImpresionAgruparArticuloLote;
    this.rbFrgCargaFiltroImpresionAgruparNo = rbFrgCargaFiltroImpresionAgruparNo;
    this.rgFrgCargaFiltroImpresionAgrupar = rgFrgCargaFiltroImpresionAgrupar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgCargaFiltroImpresionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are left unresolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgCargaFiltroImpresionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false keeps root as the layout root, which bind needs. A manual
    // addView follows only when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.frg_carga_filtro_impresion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgCargaFiltroImpresionBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block is left by break on the first failed lookup; falling off its end is impossible,
    // because the last statement inside it is the return.
    missingId: {
      id = R.id.btn_frg_carga_filtro_impresion_aceptar;
      Button btnFrgCargaFiltroImpresionAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnFrgCargaFiltroImpresionAceptar == null) {
        break missingId;
      }

      id = R.id.btn_frg_carga_filtro_impresion_cancelar;
      Button btnFrgCargaFiltroImpresionCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnFrgCargaFiltroImpresionCancelar == null) {
        break missingId;
      }

      id = R.id.cb_frg_carga_filtro_impresion_orden;
      MHintSpinner cbFrgCargaFiltroImpresionOrden = ViewBindings.findChildViewById(rootView, id);
      if (cbFrgCargaFiltroImpresionOrden == null) {
        break missingId;
      }

      // Example: if the layout lacked both this button and the RadioGroup, id would stop at
      // R.id.rb_frg_carga_filtro_impresion_agrupar_articulo, because that check runs first; the
      // group's id would never be tried.
      id = R.id.rb_frg_carga_filtro_impresion_agrupar_articulo;
      RadioButton rbFrgCargaFiltroImpresionAgruparArticulo = ViewBindings.findChildViewById(rootView, id);
      if (rbFrgCargaFiltroImpresionAgruparArticulo == null) {
        break missingId;
      }

      id = R.id.rb_frg_carga_filtro_impresion_agrupar_articuloLote;
      RadioButton rbFrgCargaFiltroImpresionAgruparArticuloLote = ViewBindings.findChildViewById(rootView, id);
      if (rbFrgCargaFiltroImpresionAgruparArticuloLote == null) {
        break missingId;
      }

      id = R.id.rb_frg_carga_filtro_impresion_agrupar_no;
      RadioButton rbFrgCargaFiltroImpresionAgruparNo = ViewBindings.findChildViewById(rootView, id);
      if (rbFrgCargaFiltroImpresionAgruparNo == null) {
        break missingId;
      }

      id = R.id.rg_frg_carga_filtro_impresion_agrupar;
      RadioGroup rgFrgCargaFiltroImpresionAgrupar = ViewBindings.findChildViewById(rootView, id);
      if (rgFrgCargaFiltroImpresionAgrupar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException at this point.
      return new FrgCargaFiltroImpresionBinding((FrameLayout) rootView,
          btnFrgCargaFiltroImpresionAceptar, btnFrgCargaFiltroImpresionCancelar,
          cbFrgCargaFiltroImpresionOrden, rbFrgCargaFiltroImpresionAgruparArticulo,
          rbFrgCargaFiltroImpresionAgruparArticuloLote, rbFrgCargaFiltroImpresionAgruparNo,
          rgFrgCargaFiltroImpresionAgrupar);
    }
    // The numeric id is turned into its resource name so the error message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
