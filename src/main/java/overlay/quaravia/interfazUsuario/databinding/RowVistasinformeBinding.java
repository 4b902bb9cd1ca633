/*
 * Binds the row_vistasinforme layout, a LinearLayout root with two TextViews exposed as public
 * fields. inflate produces the tree and forwards its root to bind, which returns a binding only if
 * both labels are found and throws otherwise.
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

public final class RowVistasinformeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowVistasinformeCodigo;

  @NonNull
  public final TextView lblRowVistasinformeDescripcion;

  private RowVistasinformeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowVistasinformeCodigo,
      @NonNull TextView lblRowVistasinformeDescripcion) {
    this.rootView = rootView;
    this.lblRowVistasinformeCodigo = lblRowVistasinformeCodigo;
    this.lblRowVistasinformeDescripcion = lblRowVistasinformeDescripcion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVistasinformeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVistasinformeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation so inflate returns the row root. parent gets it through addView
    // only on request, and must then be non-null.
    View root = inflater.inflate(R.layout.row_vistasinforme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVistasinformeBinding bind(@NonNull View rootView) {
    int id;
    // The codigo label is checked before the descripcion label, so if both are missing the message
    // names only lbl_row_vistasinforme_codigo.
    missingId: {
      id = R.id.lbl_row_vistasinforme_codigo;
      TextView lblRowVistasinformeCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVistasinformeCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_vistasinforme_descripcion;
      TextView lblRowVistasinformeDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVistasinformeDescripcion == null) {
        break missingId;
      }

      // ClassCastException results when the root is not a LinearLayout.
      return new RowVistasinformeBinding((LinearLayout) rootView, lblRowVistasinformeCodigo,
          lblRowVistasinformeDescripcion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
