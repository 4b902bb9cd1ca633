/*
 * Binds the dialog_chat layout to typed fields, so callers reach its chat widgets without their
 * own findViewById calls. Either inflate overload inflates the layout, optionally attaches it to a
 * parent, and hands the root to bind. bind looks up eighteen required child views in a fixed order
 * and passes them, with the root, to the private constructor. If any lookup returns null, bind
 * stops at that view and throws a NullPointerException naming its resource, so a returned binding
 * always has every field filled. An instance holds only final references and keeps no other state.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class DialogChatBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot hands it back as the view to
   * display.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnActivityChatAdjuntoBorrar;

  @NonNull
  public final ImageButton btnActivityChatAttach;

  @NonNull
  public final ImageButton btnActivityChatOpcionescliente;

  @NonNull
  public final ImageButton btnActivityChatSend;

  /**
   * Declared as a LinearLayout, so the view with the frameLayout3 id must be a LinearLayout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout frameLayout3;

  @NonNull
  public final ImageView imgActivityChatAdjuntoPreview;

  @NonNull
  public final TextView lblActivityChatAdjuntoSubtitulo;

  @NonNull
  public final TextView lblActivityChatAdjuntoSubtitulo2;

  @NonNull
  public final TextView lblActivityChatAdjuntoTitulo;

  @NonNull
  public final TextView lblActivityChatFechaactual;

  @NonNull
  public final TextView lblActivityChatProfilename;

  @NonNull
  public final RecyclerView listActivityChatMensajes;

  @NonNull
  public final TextView lvlActivityChatUltimovisto;

  @NonNull
  public final CardView lyActivityChatAdjuntoPreview;

  @NonNull
  public final FrameLayout lyActivityChatSeparator;

  @NonNull
  public final ProgressBar pbActivityChatLoading;

  /**
   * Held as an AppCompatImageButton, so a text view under this id would make bind fail with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton txtActivityChatLlamar;

  @NonNull
  public final EditText txtActivityChatMensaje;

  /**
   * Stores the references without checking them; it relies on bind having already rejected every
   * null.
   */
  private DialogChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnActivityChatAdjuntoBorrar,
      @NonNull ImageButton btnActivityChatAttach,
      @NonNull ImageButton btnActivityChatOpcionescliente,
      @NonNull ImageButton btnActivityChatSend, @NonNull LinearLayout frameLayout3,
      @NonNull ImageView imgActivityChatAdjuntoPreview,
      @NonNull TextView lblActivityChatAdjuntoSubtitulo,
      @NonNull TextView lblActivityChatAdjuntoSubtitulo2,
      @NonNull TextView lblActivityChatAdjuntoTitulo,
      @NonNull TextView lblActivityChatFechaactual, @NonNull TextView lblActivityChatProfilename,
      @NonNull RecyclerView listActivityChatMensajes, @NonNull TextView lvlActivityChatUltimovisto,
      @NonNull CardView lyActivityChatAdjuntoPreview, @NonNull FrameLayout lyActivityChatSeparator,
      @NonNull ProgressBar pbActivityChatLoading,
      @NonNull AppCompatImageButton txtActivityChatLlamar, @NonNull EditText txtActivityChatMensaje) {
    this.rootView = rootView;
    this.btnActivityChatAdjuntoBorrar = btnActivityChatAdjuntoBorrar;
    this.btnActivityChatAttach = btnActivityChatAttach;
    this.btnActivityChatOpcionescliente = btnActivityChatOpcionescliente;
    this.btnActivityChatSend = btnActivityChatSend;
    this.frameLayout3 = frameLayout3;
    this.imgActivityChatAdjuntoPreview = imgActivityChatAdjuntoPreview;
    this.lblActivityChatAdjuntoSubtitulo = lblActivityChatAdjuntoSubtitulo;
    this.lblActivityChatAdjuntoSubtitulo2 = lblActivityChatAdjuntoSubtitulo2;
    this.lblActivityChatAdjuntoTitulo = lblActivityChatAdjuntoTitulo;
    this.lblActivityChatFechaactual = lblActivityChatFechaactual;
    this.lblActivityChatProfilename = lblActivityChatProfilename;
    this.listActivityChatMensajes = listActivityChatMensajes;
    this.lvlActivityChatUltimovisto = lvlActivityChatUltimovisto;
    this.lyActivityChatAdjuntoPreview = lyActivityChatAdjuntoPreview;
    this.lyActivityChatSeparator = lyActivityChatSeparator;
    this.pbActivityChatLoading = pbActivityChatLoading;
    this.txtActivityChatLlamar = txtActivityChatLlamar;
    this.txtActivityChatMensaje = txtActivityChatMensaje;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without inflating again, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent is used to build the root's layout params and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_chat, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a view is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labelled block to the exception code below it; the block
    // itself can only end in its return.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // missing.
      id = R.id.btn_activity_chat_adjunto_borrar;
      // findChildViewById searches the views under rootView; its generic result is cast on
      // assignment, so a view with this id but another class throws ClassCastException instead of
      // breaking.
      ImageButton btnActivityChatAdjuntoBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityChatAdjuntoBorrar == null) {
        break missingId;
      }

      id = R.id.btn_activity_chat_attach;
      ImageButton btnActivityChatAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityChatAttach == null) {
        break missingId;
      }

      id = R.id.btn_activity_chat_opcionescliente;
      ImageButton btnActivityChatOpcionescliente = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityChatOpcionescliente == null) {
        break missingId;
      }

      id = R.id.btn_activity_chat_send;
      ImageButton btnActivityChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityChatSend == null) {
        break missingId;
      }

      id = R.id.frameLayout3;
      LinearLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = R.id.img_activity_chat_adjunto_preview;
      ImageView imgActivityChatAdjuntoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgActivityChatAdjuntoPreview == null) {
        break missingId;
      }

      id = R.id.lbl_activity_chat_adjunto_subtitulo;
      TextView lblActivityChatAdjuntoSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblActivityChatAdjuntoSubtitulo == null) {
        break missingId;
      }

      id = R.id.lbl_activity_chat_adjunto_subtitulo2;
      TextView lblActivityChatAdjuntoSubtitulo2 = ViewBindings.findChildViewById(rootView, id);
      if (lblActivityChatAdjuntoSubtitulo2 == null) {
        break missingId;
      }

      id = R.id.lbl_activity_chat_adjunto_titulo;
      TextView lblActivityChatAdjuntoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblActivityChatAdjuntoTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_activity_chat_fechaactual;
      TextView lblActivityChatFechaactual = ViewBindings.findChildViewById(rootView, id);
      if (lblActivityChatFechaactual == null) {
        break missingId;
      }

      id = R.id.lbl_activity_chat_profilename;
      TextView lblActivityChatProfilename = ViewBindings.findChildViewById(rootView, id);
      if (lblActivityChatProfilename == null) {
        break missingId;
      }

      id = R.id.list_activity_chat_mensajes;
      RecyclerView listActivityChatMensajes = ViewBindings.findChildViewById(rootView, id);
      if (listActivityChatMensajes == null) {
        break missingId;
      }

      id = R.id.lvl_activity_chat_ultimovisto;
      TextView lvlActivityChatUltimovisto = ViewBindings.findChildViewById(rootView, id);
      if (lvlActivityChatUltimovisto == null) {
        break missingId;
      }

      id = R.id.ly_activity_chat_adjunto_preview;
      CardView lyActivityChatAdjuntoPreview = ViewBindings.findChildViewById(rootView, id);
      if (lyActivityChatAdjuntoPreview == null) {
        break missingId;
      }

      id = R.id.ly_activity_chat_separator;
      FrameLayout lyActivityChatSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lyActivityChatSeparator == null) {
        break missingId;
      }

      id = R.id.pb_activity_chat_loading;
      ProgressBar pbActivityChatLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbActivityChatLoading == null) {
        break missingId;
      }

      id = R.id.txt_activity_chat_llamar;
      AppCompatImageButton txtActivityChatLlamar = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityChatLlamar == null) {
        break missingId;
      }

      // This is the last lookup, so getting past it means all eighteen views were found.
      id = R.id.txt_activity_chat_mensaje;
      EditText txtActivityChatMensaje = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityChatMensaje == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root throws
      // ClassCastException here, after every lookup has succeeded.
      return new DialogChatBinding((ConstraintLayout) rootView, btnActivityChatAdjuntoBorrar,
          btnActivityChatAttach, btnActivityChatOpcionescliente, btnActivityChatSend, frameLayout3,
          imgActivityChatAdjuntoPreview, lblActivityChatAdjuntoSubtitulo,
          lblActivityChatAdjuntoSubtitulo2, lblActivityChatAdjuntoTitulo, lblActivityChatFechaactual,
          lblActivityChatProfilename, listActivityChatMensajes, lvlActivityChatUltimovisto,
          lyActivityChatAdjuntoPreview, lyActivityChatSeparator, pbActivityChatLoading,
          txtActivityChatLlamar, txtActivityChatMensaje);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name. For example, if btn_activity_chat_send is absent, the first three buttons are found
    // and id stays at R.id.btn_activity_chat_send, so the name ends in :id/btn_activity_chat_send;
    // the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field behind a @NonNull
    // annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
