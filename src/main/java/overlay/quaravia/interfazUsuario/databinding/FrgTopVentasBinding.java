/*
 * Binds the frg_top_ventas layout to its RecyclerView and reload ImageView. inflate builds the
 * tree and passes it to bind. bind finds gridTopVentas first and reload second, throws naming
 * whichever is missing first, and otherwise wraps both with the ConstraintLayout root.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrgTopVentasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridTopVentas;

  /**
   * Found through the same R.id.reload constant as in other bindings. This is unambiguous because
   * the lookup is confined to this binding's root.
   */
  @NonNull
  public final ImageView reload;

  private FrgTopVentasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridTopVentas, @NonNull ImageView reload) {
    this.rootView = rootView;
    this.gridTopVentas = gridTopVentas;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgTopVentasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTopVentasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the new layout as the returned view for bind. parent must
    // be non-null whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.frg_top_ventas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgTopVentasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grid_top_ventas;
      RecyclerView gridTopVentas = ViewBindings.findChildViewById(rootView, id);
      if (gridTopVentas == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout, which is also the type
      // getRoot returns.
      return new FrgTopVentasBinding((ConstraintLayout) rootView, gridTopVentas, reload);
    }
    // Uses the id left by the break, so a missing grid_top_ventas is reported even if reload is
    // also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
