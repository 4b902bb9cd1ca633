/*
 * Inflates or wraps the dialog_vencimiento layout and exposes its LinearLayout root, two Buttons
 * and an inner LinearLayout. Both inflate overloads end in bind. bind searches the three children
 * in order and throws a NullPointerException naming the first missing id, so a returned binding
 * always has all three.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogVencimientoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogVencimientoAceptar;

  @NonNull
  public final Button btnDialogVencimientoCancelar;

  @NonNull
  public final LinearLayout lyDialogVencimientoVencimientos;

  private DialogVencimientoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogVencimientoAceptar, @NonNull Button btnDialogVencimientoCancelar,
      @NonNull LinearLayout lyDialogVencimientoVencimientos) {
    this.rootView = rootView;
    this.btnDialogVencimientoAceptar = btnDialogVencimientoAceptar;
    this.btnDialogVencimientoCancelar = btnDialogVencimientoCancelar;
    this.lyDialogVencimientoVencimientos = lyDialogVencimientoVencimientos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVencimientoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not turned into LayoutParams until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVencimientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The root is added separately, so the method
    // returns the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.dialog_vencimiento, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVencimientoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_dialog_vencimiento_aceptar;
      Button btnDialogVencimientoAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogVencimientoAceptar == null) {
        break missingId;
      }

      // This lookup runs only after the first button is found. If this button is the first missing
      // view, btn_dialog_vencimiento_cancelar appears in the message and the inner layout is not
      // searched.
      id = R.id.btn_dialog_vencimiento_cancelar;
      Button btnDialogVencimientoCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogVencimientoCancelar == null) {
        break missingId;
      }

      id = R.id.ly_dialog_vencimiento_vencimientos;
      LinearLayout lyDialogVencimientoVencimientos = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogVencimientoVencimientos == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DialogVencimientoBinding((LinearLayout) rootView, btnDialogVencimientoAceptar,
          btnDialogVencimientoCancelar, lyDialogVencimientoVencimientos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
