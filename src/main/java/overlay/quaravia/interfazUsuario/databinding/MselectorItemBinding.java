/*
 * Binds the mselector_item layout, whose LinearLayout root holds one required ImageButton. inflate
 * inflates the layout and passes the root to bind. bind finds the button or throws naming its ID,
 * then casts the root to LinearLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class MselectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRowItemAddedDell;

  private MselectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRowItemAddedDell) {
    this.rootView = rootView;
    this.btnRowItemAddedDell = btnRowItemAddedDell;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MselectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MselectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets parent supply LayoutParams for the root.
    // Attaching is done by hand so that bind gets the item's own root.
    View root = inflater.inflate(R.layout.mselector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MselectorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_row_item_added_dell;
      ImageButton btnRowItemAddedDell = ViewBindings.findChildViewById(rootView, id);
      if (btnRowItemAddedDell == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root of another type throws ClassCastException, not
      // the missing-ID error.
      return new MselectorItemBinding((LinearLayout) rootView, btnRowItemAddedDell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
