/*
 * Binds the custom_keyboard layout: a CardView root with seventeen Buttons plus one TextView. Ten
 * of the Buttons are digit keys and seven are action keys. Inflating leads into bind, which finds
 * each child under the root in the order of its field name and builds the holder only if all
 * eighteen exist; otherwise it throws, naming the first missing id. The class only looks views up
 * and sets no listeners, text or state on them.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class CustomKeyboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * btn0 to btn9 are ten separate fields, not an array, so code handling the digits must name each
   * one.
   */
  @NonNull
  public final Button btn0;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btn6;

  @NonNull
  public final Button btn7;

  @NonNull
  public final Button btn8;

  @NonNull
  public final Button btn9;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final Button btnDot;

  /**
   * Like every other key, btnEmpty is required: bind fails if the layout lacks it, even if no
   * caller ever touches it.
   */
  @NonNull
  public final Button btnEmpty;

  @NonNull
  public final Button btnMin;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnOk;

  /**
   * The one child that is not a Button, and the last one looked up in bind.
   */
  @NonNull
  public final TextView keyboardFreeText;

  private CustomKeyboardBinding(@NonNull CardView rootView, @NonNull Button btn0,
      @NonNull Button btn1, @NonNull Button btn2, @NonNull Button btn3, @NonNull Button btn4,
      @NonNull Button btn5, @NonNull Button btn6, @NonNull Button btn7, @NonNull Button btn8,
      @NonNull Button btn9, @NonNull Button btnClose, @NonNull Button btnDel,
      @NonNull Button btnDot, @NonNull Button btnEmpty, @NonNull Button btnMin,
      @NonNull Button btnNext, @NonNull Button btnOk, @NonNull TextView keyboardFreeText) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
    this.btn7 = btn7;
    this.btn8 = btn8;
    this.btn9 = btn9;
    this.btnClose = btnClose;
    this.btnDel = btnDel;
    this.btnDot = btnDot;
    this.btnEmpty = btnEmpty;
    this.btnMin = btnMin;
    this.btnNext = btnNext;
    this.btnOk = btnOk;
    this.keyboardFreeText = keyboardFreeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the keyboard root comes back on its own for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not handed to the inflater. Doing so would make inflate
    // return the parent instead of the CardView, so the root is attached below only when
    // requested.
    View root = inflater.inflate(R.layout.custom_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomKeyboardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    missingId: {
      // Order decides the error: with btn3 and btnOk both absent, the message names btn3 because
      // it is searched first.
      id = R.id.btn0;
      Button btn0 = ViewBindings.findChildViewById(rootView, id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = ViewBindings.findChildViewById(rootView, id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = ViewBindings.findChildViewById(rootView, id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btn6;
      Button btn6 = ViewBindings.findChildViewById(rootView, id);
      if (btn6 == null) {
        break missingId;
      }

      id = R.id.btn7;
      Button btn7 = ViewBindings.findChildViewById(rootView, id);
      if (btn7 == null) {
        break missingId;
      }

      id = R.id.btn8;
      Button btn8 = ViewBindings.findChildViewById(rootView, id);
      if (btn8 == null) {
        break missingId;
      }

      id = R.id.btn9;
      Button btn9 = ViewBindings.findChildViewById(rootView, id);
      if (btn9 == null) {
        break missingId;
      }

      // The action keys follow the digits, again in the order of their field names.
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDel;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnDot;
      Button btnDot = ViewBindings.findChildViewById(rootView, id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      Button btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btnMin;
      Button btnMin = ViewBindings.findChildViewById(rootView, id);
      if (btnMin == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.keyboard_free_text;
      TextView keyboardFreeText = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFreeText == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast fails with a ClassCastException
      // if the layout's top view is not a CardView.
      return new CustomKeyboardBinding((CardView) rootView, btn0, btn1, btn2, btn3, btn4, btn5,
          btn6, btn7, btn8, btn9, btnClose, btnDel, btnDot, btnEmpty, btnMin, btnNext, btnOk,
          keyboardFreeText);
    }
    // id still holds the lookup that returned null, and getResourceName renders it as
    // package:id/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
