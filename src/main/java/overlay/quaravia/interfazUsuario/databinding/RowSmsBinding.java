/*
 * Binds the row_sms layout, a LinearLayout with two labels, to typed fields. Inflate builds the
 * tree and calls bind. Bind looks up lb_row_sms_fecha and then lb_row_sms_telefono, and builds the
 * binding only if both are present. Otherwise it throws, naming whichever id was not found first.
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

public final class RowSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lbRowSmsFecha;

  @NonNull
  public final TextView lbRowSmsTelefono;

  /**
   * Private, so bind is the only caller, and it calls this only after both lookups succeed.
   */
  private RowSmsBinding(@NonNull LinearLayout rootView, @NonNull TextView lbRowSmsFecha,
      @NonNull TextView lbRowSmsTelefono) {
    this.rootView = rootView;
    this.lbRowSmsFecha = lbRowSmsFecha;
    this.lbRowSmsTelefono = lbRowSmsTelefono;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it,
    // and keeps the return value as the row rather than the parent.
    View root = inflater.inflate(R.layout.row_sms, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSmsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If both labels are missing, only lb_row_sms_fecha is reported, because the first failed
    // check breaks out before the second lookup runs.
    missingId: {
      id = R.id.lb_row_sms_fecha;
      TextView lbRowSmsFecha = ViewBindings.findChildViewById(rootView, id);
      if (lbRowSmsFecha == null) {
        break missingId;
      }

      id = R.id.lb_row_sms_telefono;
      TextView lbRowSmsTelefono = ViewBindings.findChildViewById(rootView, id);
      if (lbRowSmsTelefono == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new RowSmsBinding((LinearLayout) rootView, lbRowSmsFecha, lbRowSmsTelefono);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
