/*
 * Binds the row_tipomovimientos layout, a LinearLayout root with one TextView. bind exposes the
 * root twice, through getRoot and through layoutRoot, and resolves the single TextView by id.
 * inflate only builds the tree before delegating to bind.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowTipomovimientosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child, so both names refer to the one root of the row.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView rowTipomovimientosDescripcion;

  private RowTipomovimientosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull TextView rowTipomovimientosDescripcion) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.rowTipomovimientosDescripcion = rowTipomovimientosDescripcion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTipomovimientosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTipomovimientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the row root comes back, then added to parent only on request. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.row_tipomovimientos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTipomovimientosBinding bind(@NonNull View rootView) {
    // The root view itself doubles as layoutRoot.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.row_tipomovimientos_descripcion;
      TextView rowTipomovimientosDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (rowTipomovimientosDescripcion == null) {
        break missingId;
      }

      return new RowTipomovimientosBinding((LinearLayout) rootView, layoutRoot,
          rowTipomovimientosDescripcion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
