/*
 * Binds the dialog_alternativos layout: a LinearLayout root holding one required ListView. Both
 * inflate methods pass the inflated root to bind. bind returns a holder with the list, or throws a
 * NullPointerException naming the list's id when the list is absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogAlternativosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDialogAlternativos;

  private DialogAlternativosBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listDialogAlternativos) {
    this.rootView = rootView;
    this.listDialogAlternativos = listDialogAlternativos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlternativosBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlternativosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alternativos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing list throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogAlternativosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its resource id left in id.
    int id;
    missingId: {
      id = R.id.list_dialog_alternativos;
      ListView listDialogAlternativos = ViewBindings.findChildViewById(rootView, id);
      if (listDialogAlternativos == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose root has another type fails here with
      // ClassCastException after the list was found.
      return new DialogAlternativosBinding((LinearLayout) rootView, listDialogAlternativos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
