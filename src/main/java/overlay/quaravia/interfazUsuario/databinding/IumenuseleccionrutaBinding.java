/*
 * Binds R.layout.iumenuseleccionruta, a FrameLayout root holding one required ListView, to a typed
 * field. inflate builds the tree and passes its root to bind, which looks up that single ListView
 * by id. If the ListView is absent, bind throws a NullPointerException naming the id; otherwise
 * the private constructor stores both views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuseleccionrutaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView gridIumenuseleccionrutaRutas;

  private IumenuseleccionrutaBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridIumenuseleccionrutaRutas) {
    this.rootView = rootView;
    this.gridIumenuseleccionrutaRutas = gridIumenuseleccionrutaRutas;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuseleccionrutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuseleccionrutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only LayoutParams here, and attaching is done by addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.iumenuseleccionruta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuseleccionrutaBinding bind(@NonNull View rootView) {
    // The lookup records its id first, so the error can name the missing view.
    int id;
    missingId: {
      // A view with this id that is not a ListView throws ClassCastException on assignment instead
      // of reaching the missing-view error.
      id = R.id.grid_iumenuseleccionruta_rutas;
      ListView gridIumenuseleccionrutaRutas = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuseleccionrutaRutas == null) {
        break missingId;
      }

      return new IumenuseleccionrutaBinding((FrameLayout) rootView, gridIumenuseleccionrutaRutas);
    }
    // Reachable only when the ListView lookup fails, so id is always
    // grid_iumenuseleccionruta_rutas here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
