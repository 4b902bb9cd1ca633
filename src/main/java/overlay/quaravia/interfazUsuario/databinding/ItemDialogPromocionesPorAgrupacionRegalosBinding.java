/*
 * Binds the item_dialog_promociones_por_agrupacion_regalos layout, a FrameLayout root with two
 * TextViews and one EditText. Either inflate overload inflates the layout detached, optionally
 * adds it to a parent and calls bind. bind resolves the three children by id and stops with a
 * NullPointerException naming the first one missing. Otherwise it casts the root and stores every
 * reference in final fields, so a binding never changes which views it points to.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ItemDialogPromocionesPorAgrupacionRegalosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblItemDialogPromocionesPorAgrupacionRegalosCodigo;

  @NonNull
  public final TextView lblItemDialogPromocionesPorAgrupacionRegalosNombre;

  /**
   * This field is typed EditText, unlike the two TextView labels. The layout's view with this id
   * must be an EditText or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final EditText lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos;

  private ItemDialogPromocionesPorAgrupacionRegalosBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblItemDialogPromocionesPorAgrupacionRegalosCodigo,
      @NonNull TextView lblItemDialogPromocionesPorAgrupacionRegalosNombre,
      @NonNull EditText lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos) {
    this.rootView = rootView;
    this.lblItemDialogPromocionesPorAgrupacionRegalosCodigo = lblItemDialogPromocionesPorAgrupacionRegalosCodigo;
    this.lblItemDialogPromocionesPorAgrupacionRegalosNombre = lblItemDialogPromocionesPorAgrupacionRegalosNombre;
    this.lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos = lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionRegalosBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment. The caller places getRoot() in the view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionRegalosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the item's FrameLayout root instead of the
    // parent.
    View root = inflater.inflate(R.layout.item_dialog_promociones_por_agrupacion_regalos, parent, false);
    // Attaching happens before bind, so a missing child throws after the root has already been
    // added to parent. attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionRegalosBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // The checks run in field order. With only the EditText missing, the break leaves id as the
    // _num_regalos id.
    missingId: {
      id = R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_codigo;
      TextView lblItemDialogPromocionesPorAgrupacionRegalosCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionRegalosCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_nombre;
      TextView lblItemDialogPromocionesPorAgrupacionRegalosNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionRegalosNombre == null) {
        break missingId;
      }

      id = R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_num_regalos;
      EditText lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos == null) {
        break missingId;
      }

      // This is reached only when all three lookups succeeded. The cast requires the layout root
      // to be a FrameLayout.
      return new ItemDialogPromocionesPorAgrupacionRegalosBinding((FrameLayout) rootView,
          lblItemDialogPromocionesPorAgrupacionRegalosCodigo,
          lblItemDialogPromocionesPorAgrupacionRegalosNombre,
          lblItemDialogPromocionesPorAgrupacionRegalosNumRegalos);
    }
    // Only the first missing view is named, since the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
