/*
 * Gives typed access to the ly_dialog_alert layout: a LinearLayout root with three Buttons and a
 * TextView. Callers get an instance through inflate, which creates the tree and forwards it to
 * bind, or through bind on a tree already inflated. bind checks the ids in a set order and, at the
 * first one missing, throws a NullPointerException carrying that id's resource name. Only when all
 * four are found does it call the private constructor.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class LyDialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAfirmative;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnNeutral;

  @NonNull
  public final TextView lblTitulo;

  private LyDialogAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnAfirmative,
      @NonNull Button btnNegative, @NonNull Button btnNeutral, @NonNull TextView lblTitulo) {
    this.rootView = rootView;
    this.btnAfirmative = btnAfirmative;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.lblTitulo = lblTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from it, while false keeps it unattached;
    // addView then attaches it only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.ly_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyDialogAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Order matters for the error: if btnNegative and lblTitulo were both absent, id would still
      // hold btnNegative's id at the break, so that name is the one reported.
      id = R.id.btnAfirmative;
      Button btnAfirmative = ViewBindings.findChildViewById(rootView, id);
      if (btnAfirmative == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnNeutral;
      Button btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout fails this cast with ClassCastException.
      return new LyDialogAlertBinding((LinearLayout) rootView, btnAfirmative, btnNegative,
          btnNeutral, lblTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
