/*
 * Gives typed access to a ConstraintLayout-rooted layout holding a CardView, a TextView label and
 * a ProgressBar. inflate builds the tree and passes it to bind. bind looks up the three children
 * in a fixed order and throws on the first one missing. Otherwise it hands them to the private
 * constructor, so every instance holds non-null views in final fields.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IuloadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final TextView lblIuloadingProcesando;

  @NonNull
  public final ProgressBar pbIuloadingProgreso;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private IuloadingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView3,
      @NonNull TextView lblIuloadingProcesando, @NonNull ProgressBar pbIuloadingProgreso) {
    this.rootView = rootView;
    this.cardView3 = cardView3;
    this.lblIuloadingProcesando = lblIuloadingProcesando;
    this.pbIuloadingProgreso = pbIuloadingProgreso;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added to parent only for attachToParent true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.iuloading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuloadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Checked in order card, label, progress bar. With several views missing, the message names
    // the earliest one, for example cardView3 before pb_iuloading_progreso.
    missingId: {
      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.lbl_iuloading_procesando;
      TextView lblIuloadingProcesando = ViewBindings.findChildViewById(rootView, id);
      if (lblIuloadingProcesando == null) {
        break missingId;
      }

      id = R.id.pb_iuloading_progreso;
      // The element type is taken from the assignment; a view with this id of another class gives
      // ClassCastException, not the missing-view error.
      ProgressBar pbIuloadingProgreso = ViewBindings.findChildViewById(rootView, id);
      if (pbIuloadingProgreso == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new IuloadingBinding((ConstraintLayout) rootView, cardView3, lblIuloadingProcesando,
          pbIuloadingProgreso);
    }
    // id holds the identifier whose lookup returned null, and getResourceName expands it into the
    // resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
