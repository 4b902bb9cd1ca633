/*
 * Binds row_noconsumidos_familia, a LinearLayout root with one required TextView. inflate builds
 * the tree, bind finds the title label by id, and the private constructor stores both. If that
 * label is absent, bind throws NullPointerException carrying the id's resource name.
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

/**
 * A view binding class for the row_noconsumidos_familia.xml layout.
 */
public final class RowNoconsumidosFamiliaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowNoconsumidosTitulo;

  private RowNoconsumidosFamiliaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowNoconsumidosTitulo) {
    this.rootView = rootView;
    this.lblRowNoconsumidosTitulo = lblRowNoconsumidosTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoconsumidosFamiliaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoconsumidosFamiliaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams; attachment is left to addView so that the returned view
    // is the row root, which bind casts.
    View root = inflater.inflate(R.layout.row_noconsumidos_familia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoconsumidosFamiliaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      // The same id constant is used by RowNoconsumidosBinding; the search here stays under this
      // rootView, so the two layouts do not interfere.
      id = R.id.lbl_row_noconsumidos_titulo;
      TextView lblRowNoconsumidosTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowNoconsumidosTitulo == null) {
        break missingId;
      }

      // The cast runs only after the label is found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new RowNoconsumidosFamiliaBinding((LinearLayout) rootView, lblRowNoconsumidosTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
