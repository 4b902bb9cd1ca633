/*
 * Binds the row_separador layout, a LinearLayout holding one label, to a typed field. Inflate
 * builds the tree and calls bind. Bind finds the label and either returns a complete binding or
 * throws, naming the missing id.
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

public final class RowSeparadorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowSeparadorTexto;

  private RowSeparadorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowSeparadorTexto) {
    this.rootView = rootView;
    this.lblRowSeparadorTexto = lblRowSeparadorTexto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSeparadorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSeparadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it.
    // The attach step below then adds it, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_separador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSeparadorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With only one lookup, reaching the throw always means lbl_row_separador_texto was not found
    // under rootView.
    missingId: {
      id = R.id.lbl_row_separador_texto;
      TextView lblRowSeparadorTexto = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeparadorTexto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RowSeparadorBinding((LinearLayout) rootView, lblRowSeparadorTexto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
