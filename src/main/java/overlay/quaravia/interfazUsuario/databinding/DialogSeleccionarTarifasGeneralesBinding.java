/*
 * Inflates or wraps the dialog_seleccionar_tarifas_generales layout and exposes its
 * ConstraintLayout root, a RecyclerView and a TextView. Instances are built only through bind.
 * bind resolves both children in order and throws a NullPointerException naming the first absent
 * id, so a returned binding never holds a null view.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogSeleccionarTarifasGeneralesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listDialogSeleccionarTarifasGenerales;

  @NonNull
  public final TextView textView15;

  private DialogSeleccionarTarifasGeneralesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listDialogSeleccionarTarifasGenerales,
      @NonNull TextView textView15) {
    this.rootView = rootView;
    this.listDialogSeleccionarTarifasGenerales = listDialogSeleccionarTarifasGenerales;
    this.textView15 = textView15;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeleccionarTarifasGeneralesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeleccionarTarifasGeneralesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to build LayoutParams for the root. Attaching happens
    // separately, so the returned root is always the inflated view.
    View root = inflater.inflate(R.layout.dialog_seleccionar_tarifas_generales, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeleccionarTarifasGeneralesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // This view is searched first, so when both children are absent the message names the list
      // id, not textView15.
      id = R.id.list_dialog_seleccionar_tarifas_generales;
      RecyclerView listDialogSeleccionarTarifasGenerales = ViewBindings.findChildViewById(rootView, id);
      if (listDialogSeleccionarTarifasGenerales == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new DialogSeleccionarTarifasGeneralesBinding((ConstraintLayout) rootView,
          listDialogSeleccionarTarifasGenerales, textView15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
