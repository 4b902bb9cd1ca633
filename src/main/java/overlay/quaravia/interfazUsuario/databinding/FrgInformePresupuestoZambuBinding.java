/*
 * Binds the frg_informe_presupuesto_zambu layout to typed, final fields so callers reach its seven
 * child views without repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up every required id, throws if any is absent and otherwise constructs the
 * binding. bind can also be called directly on a tree inflated elsewhere, as long as its root is a
 * RelativeLayout. The object only holds references, so it is usable for as long as that tree is.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

public final class FrgInformePresupuestoZambuBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to RelativeLayout, the
   * same type bind casts the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnZambuAceptarCliente;

  @NonNull
  public final ImageButton btnZambuBuscarCliente;

  @NonNull
  public final MHintSpinner cbZambuAceptarClienteFiltroOrigen;

  @NonNull
  public final ListView gridZambuDatos;

  @NonNull
  public final TextView lblZambuTotal;

  @NonNull
  public final LinearLayout lyZambuCliente;

  @NonNull
  public final EditText txtZambuCodigoCliente;

  /**
   * Private so instances come only from bind, after each argument has been checked against null.
   */
  private FrgInformePresupuestoZambuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnZambuAceptarCliente, @NonNull ImageButton btnZambuBuscarCliente,
      @NonNull MHintSpinner cbZambuAceptarClienteFiltroOrigen, @NonNull ListView gridZambuDatos,
      @NonNull TextView lblZambuTotal, @NonNull LinearLayout lyZambuCliente,
      @NonNull EditText txtZambuCodigoCliente) {
    this.rootView = rootView;
    this.btnZambuAceptarCliente = btnZambuAceptarCliente;
    this.btnZambuBuscarCliente = btnZambuBuscarCliente;
    this.cbZambuAceptarClienteFiltroOrigen = cbZambuAceptarClienteFiltroOrigen;
    this.gridZambuDatos = gridZambuDatos;
    this.lblZambuTotal = lblZambuTotal;
    this.lyZambuCliente = lyZambuCliente;
    this.txtZambuCodigoCliente = txtZambuCodigoCliente;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgInformePresupuestoZambuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout is inflated without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgInformePresupuestoZambuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated layout as the returned view, because LayoutInflater
    // returns parent itself when asked to attach. The manual addView below then does the
    // attaching. That means parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.frg_informe_presupuesto_zambu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgInformePresupuestoZambuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and the block is left at the first null. If both lbl_zambu_total
    // and txt_zambu_codigoCliente are absent, the exception names only lbl_zambu_total.
    missingId: {
      id = R.id.btn_zambu_aceptarCliente;
      ImageButton btnZambuAceptarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnZambuAceptarCliente == null) {
        break missingId;
      }

      id = R.id.btn_zambu_buscarCliente;
      ImageButton btnZambuBuscarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnZambuBuscarCliente == null) {
        break missingId;
      }

      id = R.id.cb_zambu_aceptarCliente_filtroOrigen;
      MHintSpinner cbZambuAceptarClienteFiltroOrigen = ViewBindings.findChildViewById(rootView, id);
      if (cbZambuAceptarClienteFiltroOrigen == null) {
        break missingId;
      }

      id = R.id.grid_zambu_datos;
      ListView gridZambuDatos = ViewBindings.findChildViewById(rootView, id);
      if (gridZambuDatos == null) {
        break missingId;
      }

      id = R.id.lbl_zambu_total;
      TextView lblZambuTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblZambuTotal == null) {
        break missingId;
      }

      id = R.id.ly_zambu_cliente;
      LinearLayout lyZambuCliente = ViewBindings.findChildViewById(rootView, id);
      if (lyZambuCliente == null) {
        break missingId;
      }

      id = R.id.txt_zambu_codigoCliente;
      EditText txtZambuCodigoCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtZambuCodigoCliente == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. A tree with another root
      // type reaches this line only after all seven lookups succeed, and then fails with
      // ClassCastException.
      return new FrgInformePresupuestoZambuBinding((RelativeLayout) rootView, btnZambuAceptarCliente,
          btnZambuBuscarCliente, cbZambuAceptarClienteFiltroOrigen, gridZambuDatos, lblZambuTotal,
          lyZambuCliente, txtZambuCodigoCliente);
    }
    // Reached only through a break, so id still holds the identifier that was not found.
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
