/*
 * Binds the lylistadolineaspedido layout, a RelativeLayout root holding one required mGridView
 * exposed as gridLylistadolineaspedidoLineas. The inflate overloads inflate the layout, optionally
 * add it to parent, and call bind. bind finds the grid by id, casts the root to RelativeLayout and
 * returns the binding, or throws a NullPointerException naming the missing id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mGridView;

import overlay.quaravia.interfazUsuario.R;

public final class LylistadolineaspedidoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final mGridView gridLylistadolineaspedidoLineas;

  private LylistadolineaspedidoBinding(@NonNull RelativeLayout rootView,
      @NonNull mGridView gridLylistadolineaspedidoLineas) {
    this.rootView = rootView;
    this.gridLylistadolineaspedidoLineas = gridLylistadolineaspedidoLineas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LylistadolineaspedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LylistadolineaspedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root, which bind needs;
    // attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.lylistadolineaspedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LylistadolineaspedidoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid_lylistadolineaspedido_lineas;
      mGridView gridLylistadolineaspedidoLineas = ViewBindings.findChildViewById(rootView, id);
      // A missing grid leaves id as R.id.grid_lylistadolineaspedido_lineas, which the code after
      // the block turns into a resource name for the message.
      if (gridLylistadolineaspedidoLineas == null) {
        break missingId;
      }

      // Because of this cast, bind also needs a RelativeLayout root; any other root type fails
      // with a ClassCastException.
      return new LylistadolineaspedidoBinding((RelativeLayout) rootView,
          gridLylistadolineaspedidoLineas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
