/*
 * Inflates or wraps the dialog_rfid_list layout and exposes its FrameLayout root, an
 * AppCompatButton, a TextView and a RecyclerView. Every inflate path finishes in bind. bind finds
 * the three views in order and throws a NullPointerException naming the first missing id, rather
 * than returning a partial binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogRfidListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogRfidListsNew;

  @NonNull
  public final TextView lblDialogRfidListsTitulo;

  @NonNull
  public final RecyclerView rvDialogRfidListsLines;

  private DialogRfidListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDialogRfidListsNew, @NonNull TextView lblDialogRfidListsTitulo,
      @NonNull RecyclerView rvDialogRfidListsLines) {
    this.rootView = rootView;
    this.btnDialogRfidListsNew = btnDialogRfidListsNew;
    this.lblDialogRfidListsTitulo = lblDialogRfidListsTitulo;
    this.rvDialogRfidListsLines = rvDialogRfidListsLines;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRfidListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no LayoutParams until the caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRfidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rfid_list, parent, false);
    // addView is called on parent, so attachToParent set to true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRfidListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // If the button is found but the TextView is not, id still holds
      // lbl_dialog_rfid_lists_titulo when the block breaks. That name then appears in the message,
      // and the RecyclerView is never looked up.
      id = R.id.btn_dialog_rfid_lists_new;
      AppCompatButton btnDialogRfidListsNew = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogRfidListsNew == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_rfid_lists_titulo;
      TextView lblDialogRfidListsTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogRfidListsTitulo == null) {
        break missingId;
      }

      id = R.id.rv_dialog_rfid_lists_lines;
      RecyclerView rvDialogRfidListsLines = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogRfidListsLines == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view whose root is of another type throws
      // ClassCastException.
      return new DialogRfidListBinding((FrameLayout) rootView, btnDialogRfidListsNew,
          lblDialogRfidListsTitulo, rvDialogRfidListsLines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
