/*
 * Gives typed access to a layout holding one list view, so callers read it as a field instead of
 * looking it up by id. Both inflate overloads build the view tree and pass it to bind. Callers
 * that already have an inflated view can call bind directly. bind finds the list, casts the root
 * to ConstraintLayout and stores both in a new immutable holder.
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

public final class IufichastecnicasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listFichastecnicas;

  private IufichastecnicasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listFichastecnicas) {
    this.rootView = rootView;
    this.listFichastecnicas = listFichastecnicas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IufichastecnicasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IufichastecnicasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, so parent only supplies layout params here. It is
    // added to parent only when attachToParent is true, which means true also requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.iufichastecnicas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IufichastecnicasBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.list_fichastecnicas;
      RecyclerView listFichastecnicas = ViewBindings.findChildViewById(rootView, id);
      if (listFichastecnicas == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new IufichastecnicasBinding((ConstraintLayout) rootView, listFichastecnicas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
