/*
 * Binds the ly_catalogos_sub layout, a RelativeLayout root holding one GridView, and exposes both
 * to callers. Either inflate overload builds the tree and passes it to bind. bind resolves the
 * grid by id and throws a NullPointerException naming that id if it is absent, so an instance
 * always has a non-null grid.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class LyCatalogosSubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridCatalogosSubElementos;

  private LyCatalogosSubBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridCatalogosSubElementos) {
    this.rootView = rootView;
    this.gridCatalogosSubElementos = gridCatalogosSubElementos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyCatalogosSubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyCatalogosSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ly_catalogos_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyCatalogosSubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.grid_catalogos_sub_elementos;
      GridView gridCatalogosSubElementos = ViewBindings.findChildViewById(rootView, id);
      if (gridCatalogosSubElementos == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LyCatalogosSubBinding((RelativeLayout) rootView, gridCatalogosSubElementos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
