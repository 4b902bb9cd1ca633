/*
 * Gives typed access to the eight child views of the row_chat layout, rooted at a
 * ConstraintLayout. The inflate overloads build the tree from R.layout.row_chat and pass it to
 * bind, which looks up each child by id in a fixed order and stops at the first one not found.
 * Every field is checked before the constructor runs, so a built binding never holds a null view.
 * The binding only keeps references; it changes no view state.
 */
package overlay.quaravia.interfazUsuario.databinding;

import agency.tango.android.avatarview.views.AvatarView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dd.ShadowLayout;
import com.evralio.components.mImageButton;
import com.evralio.components.mTextView;

import overlay.quaravia.interfazUsuario.R;

public final class RowChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final mTextView badgesRowChatSinleer;

  @NonNull
  public final mImageButton btnRowChatOpciones;

  @NonNull
  public final AvatarView imgRowChatAvatar;

  @NonNull
  public final ShadowLayout imgRowChatAvatarContainer;

  @NonNull
  public final TextView lblRowChatFecha;

  @NonNull
  public final TextView lblRowChatNomCom;

  @NonNull
  public final TextView lblRowChatNomFis;

  @NonNull
  public final TextView lblRowChatUltimo;

  private RowChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull mTextView badgesRowChatSinleer, @NonNull mImageButton btnRowChatOpciones,
      @NonNull AvatarView imgRowChatAvatar, @NonNull ShadowLayout imgRowChatAvatarContainer,
      @NonNull TextView lblRowChatFecha, @NonNull TextView lblRowChatNomCom,
      @NonNull TextView lblRowChatNomFis, @NonNull TextView lblRowChatUltimo) {
    this.rootView = rootView;
    this.badgesRowChatSinleer = badgesRowChatSinleer;
    this.btnRowChatOpciones = btnRowChatOpciones;
    this.imgRowChatAvatar = imgRowChatAvatar;
    this.imgRowChatAvatarContainer = imgRowChatAvatarContainer;
    this.lblRowChatFecha = lblRowChatFecha;
    this.lblRowChatNomCom = lblRowChatNomCom;
    this.lblRowChatNomFis = lblRowChatNomFis;
    this.lblRowChatUltimo = lblRowChatUltimo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params at
    // inflate time, since LayoutInflater needs a parent to create them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attachToParent is forced to false
    // here so that adding the view happens in one place, below.
    View view = inflater.inflate(R.layout.row_chat, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in NullPointerException on this call.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowChatBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if both the badge
      // and the date label are absent, only badges_row_chat_sinleer is named.
      id = R.id.badges_row_chat_sinleer;
      mTextView badgesRowChatSinleer = ViewBindings.findChildViewById(rootView, id);
      if (badgesRowChatSinleer == null) {
        break missingId;
      }

      id = R.id.btn_row_chat_opciones;
      mImageButton btnRowChatOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnRowChatOpciones == null) {
        break missingId;
      }

      id = R.id.img_row_chat_avatar;
      AvatarView imgRowChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAvatar == null) {
        break missingId;
      }

      id = R.id.img_row_chat_avatar_container;
      ShadowLayout imgRowChatAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatAvatarContainer == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_fecha;
      TextView lblRowChatFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_nomCom;
      TextView lblRowChatNomCom = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatNomCom == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_nomFis;
      TextView lblRowChatNomFis = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatNomFis == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_ultimo;
      TextView lblRowChatUltimo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatUltimo == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException, and only after every child was found.
      return new RowChatBinding((ConstraintLayout) rootView, badgesRowChatSinleer,
          btnRowChatOpciones, imgRowChatAvatar, imgRowChatAvatarContainer, lblRowChatFecha,
          lblRowChatNomCom, lblRowChatNomFis, lblRowChatUltimo);
    }
    // Example: if lbl_row_chat_fecha is missing, the block breaks with id set to
    // R.id.lbl_row_chat_fecha, and the message reads "Missing required view with ID: " followed by
    // a name of the form package:id/lbl_row_chat_fecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
