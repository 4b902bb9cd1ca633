/*
 * Holds the single AppCompatTextView of an item_rfid layout, whose root is a ConstraintLayout.
 * Both inflate overloads create the view, optionally attach it, and then defer to bind. bind
 * either returns the holder or throws, naming the label's id when it is absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase que enlaza el layout de item rfid con el codigo java.
 * @see ViewBinding
 */
public final class ItemRfidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lblItemRfidValue;

  /**
   * Private, so the only instances are the ones bind builds after the label lookup succeeds.
   */
  private ItemRfidBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lblItemRfidValue) {
    this.rootView = rootView;
    this.lblItemRfidValue = lblItemRfidValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRfidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRfidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root rather than the parent. Attaching
    // happens through addView afterwards, so a parent is required only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_rfid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRfidBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.lbl_item_rfid_value;
      AppCompatTextView lblItemRfidValue = ViewBindings.findChildViewById(rootView, id);
      if (lblItemRfidValue == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRfidBinding((ConstraintLayout) rootView, lblItemRfidValue);
    }
    // Reached only when the single lookup returned null, so the name reported is always that of
    // lbl_item_rfid_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
