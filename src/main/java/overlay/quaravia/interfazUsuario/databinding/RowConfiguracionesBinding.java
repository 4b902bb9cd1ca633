/*
 * Binds the row_configuraciones layout, whose root must be a LinearLayout containing one required
 * label, lbl_row_titulo. The inflate overloads build the row and end in bind, which throws a
 * NullPointerException naming that id if the label is absent and otherwise returns a binding
 * holding the root and the label.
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

public final class RowConfiguracionesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowTitulo;

  private RowConfiguracionesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowTitulo) {
    this.rootView = rootView;
    this.lblRowTitulo = lblRowTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConfiguracionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConfiguracionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the row root rather than the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_configuraciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConfiguracionesBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      TextView lblRowTitulo = ViewBindings.findChildViewById(rootView, R.id.lbl_row_titulo);
      if (lblRowTitulo == null) {
        id = R.id.lbl_row_titulo;
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout, even though the label
      // lookup succeeded.
      return new RowConfiguracionesBinding((LinearLayout) rootView, lblRowTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
