/*
 * Holds the one text view of the row_chat_separator layout, under a LinearLayout root. inflate
 * creates the tree from R.layout.row_chat_separator and passes it to bind, which returns a binding
 * only when that text view is found and throws otherwise.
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

public final class RowChatSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowChatSeparadorTexto;

  private RowChatSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowChatSeparadorTexto) {
    this.rootView = rootView;
    this.lblRowChatSeparadorTexto = lblRowChatSeparadorTexto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the parent only provides layout params, and the manual
    // addView below runs only on request.
    View view = inflater.inflate(R.layout.row_chat_separator, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowChatSeparatorBinding bind(@NonNull View rootView) {
    // Looks up the child; if missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.lbl_row_chat_separador_texto;
      TextView lblRowChatSeparadorTexto = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatSeparadorTexto == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new RowChatSeparatorBinding((LinearLayout) rootView, lblRowChatSeparadorTexto);
    }
    // id can only be lbl_row_chat_separador_texto here, the single lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
