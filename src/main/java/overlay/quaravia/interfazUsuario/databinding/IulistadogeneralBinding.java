/*
 * Gives typed access to a FrameLayout-rooted layout holding a ListView and a TextView label.
 * inflate creates the tree and passes it to bind, which resolves both children by id. If either
 * child is missing, bind throws; otherwise it builds an immutable holder with the root and both
 * views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IulistadogeneralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView gridIulistadogeneral;

  @NonNull
  public final TextView lblIulistadogeneral;

  private IulistadogeneralBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridIulistadogeneral, @NonNull TextView lblIulistadogeneral) {
    this.rootView = rootView;
    this.gridIulistadogeneral = gridIulistadogeneral;
    this.lblIulistadogeneral = lblIulistadogeneral;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IulistadogeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IulistadogeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.iulistadogeneral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IulistadogeneralBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The list is checked before the label, so if both are missing the exception names
    // grid_iulistadogeneral.
    missingId: {
      id = R.id.grid_iulistadogeneral;
      ListView gridIulistadogeneral = ViewBindings.findChildViewById(rootView, id);
      if (gridIulistadogeneral == null) {
        break missingId;
      }

      id = R.id.lbl_iulistadogeneral;
      TextView lblIulistadogeneral = ViewBindings.findChildViewById(rootView, id);
      if (lblIulistadogeneral == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the layout's root element to
      // be a FrameLayout.
      return new IulistadogeneralBinding((FrameLayout) rootView, gridIulistadogeneral,
          lblIulistadogeneral);
    }
    // id keeps the value of the failed lookup, and getResourceName expands it into the readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
