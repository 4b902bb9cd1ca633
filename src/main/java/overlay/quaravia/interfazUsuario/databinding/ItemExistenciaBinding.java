/*
 * Wraps a layout with a ConstraintLayout root and one TextView child. inflate creates the tree and
 * defers to bind, which returns a holder only when the child is found and throws otherwise.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ItemExistenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemExistencias;

  private ItemExistenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemExistencias) {
    this.rootView = rootView;
    this.itemExistencias = itemExistencias;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExistenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExistenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent supplies only layout params. The root is added by addView
    // just when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_existencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExistenciaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itemExistencias;
      TextView itemExistencias = ViewBindings.findChildViewById(rootView, id);
      if (itemExistencias == null) {
        break missingId;
      }

      // The cast assumes the passed root is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemExistenciaBinding((ConstraintLayout) rootView, itemExistencias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
