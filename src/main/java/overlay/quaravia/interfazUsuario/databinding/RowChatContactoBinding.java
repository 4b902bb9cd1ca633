/*
 * Binds the seven child views of the row_chat_contacto layout to public fields under a
 * ConstraintLayout root. Either inflate overload creates the tree from R.layout.row_chat_contacto
 * and hands it to bind; bind may also be called on a view that was inflated elsewhere. bind checks
 * the children one by one in a fixed order and throws at the first missing id, so a returned
 * binding has all fields set. Only the first missing id is reported, even when several are absent.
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

import overlay.quaravia.interfazUsuario.R;

public final class RowChatContactoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final mImageButton btnRowChatContactoOpciones;

  @NonNull
  public final AvatarView imgRowChatContactoAvatar;

  @NonNull
  public final ShadowLayout imgRowChatContactoAvatarContainer;

  @NonNull
  public final TextView lblRowChatContactoDireccion;

  @NonNull
  public final TextView lblRowChatContactoFecha;

  @NonNull
  public final TextView lblRowChatContactoNomCom;

  @NonNull
  public final TextView lblRowChatContactoNomFis;

  /**
   * Private constructor: the only path to an instance is bind, which has already checked every
   * argument for null.
   */
  private RowChatContactoBinding(@NonNull ConstraintLayout rootView,
      @NonNull mImageButton btnRowChatContactoOpciones,
      @NonNull AvatarView imgRowChatContactoAvatar,
      @NonNull ShadowLayout imgRowChatContactoAvatarContainer,
      @NonNull TextView lblRowChatContactoDireccion, @NonNull TextView lblRowChatContactoFecha,
      @NonNull TextView lblRowChatContactoNomCom, @NonNull TextView lblRowChatContactoNomFis) {
    this.rootView = rootView;
    this.btnRowChatContactoOpciones = btnRowChatContactoOpciones;
    this.imgRowChatContactoAvatar = imgRowChatContactoAvatar;
    this.imgRowChatContactoAvatarContainer = imgRowChatContactoAvatarContainer;
    this.lblRowChatContactoDireccion = lblRowChatContactoDireccion;
    this.lblRowChatContactoFecha = lblRowChatContactoFecha;
    this.lblRowChatContactoNomCom = lblRowChatContactoNomCom;
    this.lblRowChatContactoNomFis = lblRowChatContactoNomFis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowChatContactoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no parent-derived layout params until
    // something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowChatContactoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent serves only to build layout
    // params from the root's layout_ attributes.
    View view = inflater.inflate(R.layout.row_chat_contacto, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowChatContactoBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each step first stores the id and then looks it up, so after any break the id variable
      // names exactly the child that was not found.
      id = R.id.btn_row_chat_contacto_opciones;
      mImageButton btnRowChatContactoOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnRowChatContactoOpciones == null) {
        break missingId;
      }

      id = R.id.img_row_chat_contacto_avatar;
      AvatarView imgRowChatContactoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatContactoAvatar == null) {
        break missingId;
      }

      id = R.id.img_row_chat_contacto_avatar_container;
      ShadowLayout imgRowChatContactoAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgRowChatContactoAvatarContainer == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_contacto_direccion;
      TextView lblRowChatContactoDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatContactoDireccion == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_contacto_fecha;
      TextView lblRowChatContactoFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatContactoFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_contacto_nomCom;
      TextView lblRowChatContactoNomCom = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatContactoNomCom == null) {
        break missingId;
      }

      id = R.id.lbl_row_chat_contacto_nomFis;
      TextView lblRowChatContactoNomFis = ViewBindings.findChildViewById(rootView, id);
      if (lblRowChatContactoNomFis == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here rather than the missing-view error below.
      return new RowChatContactoBinding((ConstraintLayout) rootView, btnRowChatContactoOpciones,
          imgRowChatContactoAvatar, imgRowChatContactoAvatarContainer, lblRowChatContactoDireccion,
          lblRowChatContactoFecha, lblRowChatContactoNomCom, lblRowChatContactoNomFis);
    }
    // Example: with the nomFis label missing, every earlier lookup succeeds, the block breaks at
    // R.id.lbl_row_chat_contacto_nomFis, and that resource name, in package:id/entry form, ends up
    // in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
