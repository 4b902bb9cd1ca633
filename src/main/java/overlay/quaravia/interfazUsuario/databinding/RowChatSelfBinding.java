/*
 * Binds the eight child views of the row_chat_self layout, under a LinearLayout root, to typed
 * public fields. inflate builds the tree from R.layout.row_chat_self and calls bind, which finds
 * each child by id in a fixed order and throws NullPointerException naming the first id it cannot
 * find. It looks up the same ids as RowChatRemoteBinding, minus the user label, so a message row
 * of either kind offers the same attachment, time and text fields.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowChatSelfBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout root of the remote row; getRoot returns this type,
   * so callers get LinearLayout methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgRowChatAttachImagen;

  @NonNull
  public final TextView imgRowChatAttachSubtitulo;

  @NonNull
  public final TextView imgRowChatAttachSubtitulo2;

  @NonNull
  public final TextView imgRowChatAttachTitulo;

  @NonNull
  public final TextView lblRowChatHora;

  @NonNull
  public final TextView lblRowChatText;

  @NonNull
  public final ConstraintLayout lyRowChatAttach;

  @NonNull
  public final ConstraintLayout lyRowChatContent;

  private RowChatSelfBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgRowChatAttachImagen, @NonNull TextView imgRowChatAttachSubtitulo,
      @NonNull TextView imgRowChatAttachSubtitulo2, @NonNull TextView imgRowChatAttachTitulo,
      @NonNull TextView lblRowChatHora, @NonNull TextView lblRowChatText,
      @NonNull ConstraintLayout lyRowChatAttach, @NonNull ConstraintLayout lyRowChatContent) {
    this.rootView = rootView;
    this.imgRowChatAttachImagen = imgRowChatAttachImagen;
    this.imgRowChatAttachSubtitulo = imgRowChatAttachSubtitulo;
    this.imgRowChatAttachSubtitulo2 = imgRowChatAttachSubtitulo2;
    this.imgRowChatAttachTitulo = imgRowChatAttachTitulo;
    this.lblRowChatHora = lblRowChatHora;
    this.lblRowChatText = lblRowChatText;
    this.lyRowChatAttach = lyRowChatAttach;
    this.lyRowChatContent = lyRowChatContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatSelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent-derived layout params are created for the root at
    // inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, whatever the caller asked; the parent, if any, only
    // shapes the layout params.
    View view = inflater.inflate(R.layout.row_chat_self, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowChatSelfBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The id variable is set before each lookup so that a break leaves it pointing at the
      // missing child; lookup order fixes which id wins when several are absent.
      id = R.id.img_row_chat_attach_imagen;
      ImageView imgRowChatAttachImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAttachImagen == null) {
        break missingId;
      }

      id = R.id.img_row_chat_attach_subtitulo;
      TextView imgRowChatAttachSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAttachSubtitulo == null) {
        break missingId;
      }

      id = R.id.img_row_chat_attach_subtitulo2;
      TextView imgRowChatAttachSubtitulo2 = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAttachSubtitulo2 == null) {
        break missingId;
      }

      id = R.id.img_row_chat_attach_titulo;
      TextView imgRowChatAttachTitulo = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAttachTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_hora;
      TextView lblRowChatHora = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatHora == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_text;
      TextView lblRowChatText = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatText == null) {
        break missingId;
      }

      id = R.id.ly_row_chat_attach;
      ConstraintLayout lyRowChatAttach = ViewBindings.findChildViewById(rootView, id);
      if (lyRowChatAttach == null) {
        break missingId;
      }

      id = R.id.ly_row_chat_content;
      ConstraintLayout lyRowChatContent = ViewBindings.findChildViewById(rootView, id);
      if (lyRowChatContent == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout, even though all
      // children were found.
      return new RowChatSelfBinding((LinearLayout) rootView, imgRowChatAttachImagen,
          imgRowChatAttachSubtitulo, imgRowChatAttachSubtitulo2, imgRowChatAttachTitulo,
          lblRowChatHora, lblRowChatText, lyRowChatAttach, lyRowChatContent);
    }
    // Example: if ly_row_chat_content is missing, id is still R.id.ly_row_chat_content after the
    // break, and its name in package:id/entry form completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
