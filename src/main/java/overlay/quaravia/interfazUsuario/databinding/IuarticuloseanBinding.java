/*
 * Binds the iuarticulosean layout, a ConstraintLayout root holding one required RecyclerView.
 * inflate builds the tree from R.layout.iuarticulosean and passes its root to bind, which throws a
 * NullPointerException naming list_iuarticulosean when it is missing.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IuarticuloseanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listIuarticulosean;

  private IuarticuloseanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listIuarticulosean) {
    this.rootView = rootView;
    this.listIuarticulosean = listIuarticulosean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuarticuloseanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuarticuloseanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards with addView, so any parent given
    // only supplies layout params; passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.iuarticulosean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuarticuloseanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_iuarticulosean;
      // The RecyclerView still needs a layout manager and an adapter from the caller before it
      // shows rows; bind only finds it.
      RecyclerView listIuarticulosean = ViewBindings.findChildViewById(rootView, id);
      if (listIuarticulosean == null) {
        break missingId;
      }

      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view exception.
      return new IuarticuloseanBinding((ConstraintLayout) rootView, listIuarticulosean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
