/*
 * Binds the dialog_campania layout, a FrameLayout holding a single ListView, so callers get the
 * list without a manual lookup. Both inflate methods end in bind, which builds the binding only
 * when the list is found.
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

public final class DialogCampaniaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listDialogCampania;

  private DialogCampaniaBinding(@NonNull FrameLayout rootView,
      @NonNull ListView listDialogCampania) {
    this.rootView = rootView;
    this.listDialogCampania = listDialogCampania;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCampaniaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCampaniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout parameters; it is added to only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_campania, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCampaniaBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, an exception names its ID.
    int id;
    missingId: {
      id = R.id.list_dialog_campania;
      ListView listDialogCampania = ViewBindings.findChildViewById(rootView, id);
      if (listDialogCampania == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws before any binding is returned.
      return new DialogCampaniaBinding((FrameLayout) rootView, listDialogCampania);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
