/*
 * Exposes the nine child views of the row_chat_remote layout, rooted at a ConstraintLayout, as
 * typed public fields. inflate creates the tree from R.layout.row_chat_remote and passes it to
 * bind, which checks each child in a fixed order and throws at the first one missing. Its
 * attachment, time, text and content ids are the same ones RowChatSelfBinding looks up, so code
 * can treat those views in the same way in both rows; this class adds only lbl_row_chat_usuario. A
 * returned binding never holds a null field.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowChatRemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * The only field typed AppCompatTextView; if the view with this id in the layout is some other
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView lblRowChatUsuario;

  /**
   * The attachment container and the content container below are both required, so bind fails if
   * either is missing, even for a message without an attachment.
   */
  @NonNull
  public final ConstraintLayout lyRowChatAttach;

  @NonNull
  public final ConstraintLayout lyRowChatContent;

  private RowChatRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgRowChatAttachImagen, @NonNull TextView imgRowChatAttachSubtitulo,
      @NonNull TextView imgRowChatAttachSubtitulo2, @NonNull TextView imgRowChatAttachTitulo,
      @NonNull TextView lblRowChatHora, @NonNull TextView lblRowChatText,
      @NonNull AppCompatTextView lblRowChatUsuario, @NonNull ConstraintLayout lyRowChatAttach,
      @NonNull ConstraintLayout lyRowChatContent) {
    this.rootView = rootView;
    this.imgRowChatAttachImagen = imgRowChatAttachImagen;
    this.imgRowChatAttachSubtitulo = imgRowChatAttachSubtitulo;
    this.imgRowChatAttachSubtitulo2 = imgRowChatAttachSubtitulo2;
    this.imgRowChatAttachTitulo = imgRowChatAttachTitulo;
    this.lblRowChatHora = lblRowChatHora;
    this.lblRowChatText = lblRowChatText;
    this.lblRowChatUsuario = lblRowChatUsuario;
    this.lyRowChatAttach = lyRowChatAttach;
    this.lyRowChatContent = lyRowChatContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied until the row is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is always left to the code below; the parent passed here only lets the
    // inflater build layout params.
    View view = inflater.inflate(R.layout.row_chat_remote, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowChatRemoteBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order; if several ids are missing, the error names only the first,
      // here starting with the attachment image.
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

      id = R.id.lbl_row_chat_usuario;
      AppCompatTextView lblRowChatUsuario = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatUsuario == null) {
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

      // The root cast to ConstraintLayout runs only after all nine children were found; a
      // different root type throws ClassCastException.
      return new RowChatRemoteBinding((ConstraintLayout) rootView, imgRowChatAttachImagen,
          imgRowChatAttachSubtitulo, imgRowChatAttachSubtitulo2, imgRowChatAttachTitulo,
          lblRowChatHora, lblRowChatText, lblRowChatUsuario, lyRowChatAttach, lyRowChatContent);
    }
    // Example: if only lbl_row_chat_usuario is absent, the first six lookups pass, id is left at
    // R.id.lbl_row_chat_usuario, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
