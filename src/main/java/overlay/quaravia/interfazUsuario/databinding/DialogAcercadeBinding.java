/*
 * Binds the dialog_acercade layout, whose LinearLayout root holds a single required TextView. An
 * inflate method produces the root view, then bind looks up the text view and wraps both, throwing
 * if the text view is absent.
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

public final class DialogAcercadeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblDialogAcercadeVersion;

  private DialogAcercadeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblDialogAcercadeVersion) {
    this.rootView = rootView;
    this.lblDialogAcercadeVersion = lblDialogAcercadeVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcercadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcercadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The inflater is told not to attach, and the view
    // is added to the parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_acercade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcercadeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its resource id left in id.
    int id;
    missingId: {
      id = R.id.lbl_dialog_acercade_version;
      TextView lblDialogAcercadeVersion = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogAcercadeVersion == null) {
        break missingId;
      }

      return new DialogAcercadeBinding((LinearLayout) rootView, lblDialogAcercadeVersion);
    }
    // getResourceName turns the numeric id left in id into its full resource name, so the
    // exception message shows the id as written in the layout rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
