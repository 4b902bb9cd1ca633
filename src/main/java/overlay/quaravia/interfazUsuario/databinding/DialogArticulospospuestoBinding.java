/*
 * Binds the dialog_articulospospuesto layout to typed references: three image buttons and a
 * RecyclerView under a RelativeLayout root. Callers can inflate the layout through either inflate
 * method, both of which end in bind, or pass an already inflated root straight to bind. bind
 * resolves every child by ID before it builds the instance, so a binding exists only when all four
 * views were found, and its fields never change afterwards.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogArticulospospuestoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDialogPospuestosCatalogo;

  @NonNull
  public final ImageButton btnDialogPospuestosCompartir;

  @NonNull
  public final ImageButton btnDialogPospuestosPresupuesto;

  @NonNull
  public final RecyclerView listDialogPospuestos;

  /**
   * Private, so bind is the only caller, and it calls this only after every view has passed its
   * null check.
   */
  private DialogArticulospospuestoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnDialogPospuestosCatalogo,
      @NonNull ImageButton btnDialogPospuestosCompartir,
      @NonNull ImageButton btnDialogPospuestosPresupuesto,
      @NonNull RecyclerView listDialogPospuestos) {
    this.rootView = rootView;
    this.btnDialogPospuestosCatalogo = btnDialogPospuestosCatalogo;
    this.btnDialogPospuestosCompartir = btnDialogPospuestosCompartir;
    this.btnDialogPospuestosPresupuesto = btnDialogPospuestosPresupuesto;
    this.listDialogPospuestos = listDialogPospuestos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticulospospuestoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no layout parameters to apply to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticulospospuestoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters, and adding
    // happens below only on request. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_articulospospuesto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticulospospuestoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.btn_dialog_pospuestos_catalogo;
      ImageButton btnDialogPospuestosCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPospuestosCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_dialog_pospuestos_compartir;
      ImageButton btnDialogPospuestosCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPospuestosCompartir == null) {
        break missingId;
      }

      id = R.id.btn_dialog_pospuestos_presupuesto;
      ImageButton btnDialogPospuestosPresupuesto = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPospuestosPresupuesto == null) {
        break missingId;
      }

      id = R.id.list_dialog_pospuestos;
      RecyclerView listDialogPospuestos = ViewBindings.findChildViewById(rootView, id);
      if (listDialogPospuestos == null) {
        break missingId;
      }

      // rootView must be this layout's RelativeLayout root; any other view type fails the cast.
      return new DialogArticulospospuestoBinding((RelativeLayout) rootView,
          btnDialogPospuestosCatalogo, btnDialogPospuestosCompartir, btnDialogPospuestosPresupuesto,
          listDialogPospuestos);
    }
    // id still holds the last ID tried, which is the one that was missing. For example, if both
    // the catalog and share buttons resolve but the budget button does not, the message names
    // btn_dialog_pospuestos_presupuesto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
