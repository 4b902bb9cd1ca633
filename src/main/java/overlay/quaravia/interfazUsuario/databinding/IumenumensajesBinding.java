/*
 * Binds the views of the iumenumensajes layout to typed fields so callers avoid repeated lookups
 * by id. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * each child by id and stops at the first required one that is absent; otherwise it passes them
 * all to the private constructor. The root stays a plain View. Two of the fourteen child fields,
 * btnIumenumensajesDesbloquear and separador, may be null because bind accepts them missing.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.mButton;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind, so each one holds references found under a single root, and the
 * final fields are never reassigned.
 */
public final class IumenumensajesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nullable because bind stores whatever the lookup returns for this id without checking it, so
   * code using it must test for null first.
   */
  @Nullable
  public final ImageButton btnIumenumensajesDesbloquear;

  @NonNull
  public final mButton btnIumenumensajesNuevomensaje;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast, though bind
   * still requires it to be present.
   */
  @NonNull
  public final View btnIumenumensajesResponder;

  @NonNull
  public final Spinner cbIumenumensajesFiltro;

  @NonNull
  public final ListView gridIumenumensajesMensajes;

  @NonNull
  public final ListView gridIumenumensajesRespuestas;

  @NonNull
  public final TextView lblIumenumensajesAsunto;

  @NonNull
  public final TextView lblIumenumensajesAutor;

  @NonNull
  public final TextView lblIumenumensajesFecha;

  @NonNull
  public final TextView lblIumenumensajesMensaje;

  @NonNull
  public final LinearLayout lyIumenumensajesBase;

  @NonNull
  public final LinearLayout lyIumenumensajesTraza;

  @NonNull
  public final ScrollView scrollView1;

  /**
   * Nullable for the same reason as btnIumenumensajesDesbloquear: bind takes the lookup result
   * without a null check.
   */
  @Nullable
  public final FrameLayout separador;

  /**
   * Private so that bind, after its checks, is the only way to build an instance.
   */
  private IumenumensajesBinding(@NonNull View rootView,
      @Nullable ImageButton btnIumenumensajesDesbloquear,
      @NonNull mButton btnIumenumensajesNuevomensaje, @NonNull View btnIumenumensajesResponder,
      @NonNull Spinner cbIumenumensajesFiltro, @NonNull ListView gridIumenumensajesMensajes,
      @NonNull ListView gridIumenumensajesRespuestas, @NonNull TextView lblIumenumensajesAsunto,
      @NonNull TextView lblIumenumensajesAutor, @NonNull TextView lblIumenumensajesFecha,
      @NonNull TextView lblIumenumensajesMensaje, @NonNull LinearLayout lyIumenumensajesBase,
      @NonNull LinearLayout lyIumenumensajesTraza, @NonNull ScrollView scrollView1,
      @Nullable FrameLayout separador) {
    this.rootView = rootView;
    this.btnIumenumensajesDesbloquear = btnIumenumensajesDesbloquear;
    this.btnIumenumensajesNuevomensaje = btnIumenumensajesNuevomensaje;
    this.btnIumenumensajesResponder = btnIumenumensajesResponder;
    this.cbIumenumensajesFiltro = cbIumenumensajesFiltro;
    this.gridIumenumensajesMensajes = gridIumenumensajesMensajes;
    this.gridIumenumensajesRespuestas = gridIumenumensajesRespuestas;
    this.lblIumenumensajesAsunto = lblIumenumensajesAsunto;
    this.lblIumenumensajesAutor = lblIumenumensajesAutor;
    this.lblIumenumensajesFecha = lblIumenumensajesFecha;
    this.lblIumenumensajesMensaje = lblIumenumensajesMensaje;
    this.lyIumenumensajesBase = lyIumenumensajesBase;
    this.lyIumenumensajesTraza = lyIumenumensajesTraza;
    this.scrollView1 = scrollView1;
    this.separador = separador;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view that bind was given, not a child of it; after inflate this is the inflated
    // layout root.
    return rootView;
  }

  @NonNull
  public static IumenumensajesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenumensajesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout parameters, while false keeps the inflater returning the
    // layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.iumenumensajes, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenumensajesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each required lookup stores its id before testing, so a break leaves id naming the first
    // missing view in this order, and later views are not looked up.
    missingId: {
      id = R.id.btn_iumenumensajes_desbloquear;
      ImageButton btnIumenumensajesDesbloquear = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenumensajes_nuevomensaje;
      mButton btnIumenumensajesNuevomensaje = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenumensajesNuevomensaje == null) {
        break missingId;
      }

      id = R.id.btn_iumenumensajes_responder;
      View btnIumenumensajesResponder = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenumensajesResponder == null) {
        break missingId;
      }

      id = R.id.cb_iumenumensajes_filtro;
      Spinner cbIumenumensajesFiltro = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenumensajesFiltro == null) {
        break missingId;
      }

      id = R.id.grid_iumenumensajes_mensajes;
      ListView gridIumenumensajesMensajes = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenumensajesMensajes == null) {
        break missingId;
      }

      id = R.id.grid_iumenumensajes_respuestas;
      ListView gridIumenumensajesRespuestas = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenumensajesRespuestas == null) {
        break missingId;
      }

      id = R.id.lbl_iumenumensajes_asunto;
      TextView lblIumenumensajesAsunto = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenumensajesAsunto == null) {
        break missingId;
      }

      id = R.id.lbl_iumenumensajes_autor;
      TextView lblIumenumensajesAutor = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenumensajesAutor == null) {
        break missingId;
      }

      id = R.id.lbl_iumenumensajes_fecha;
      TextView lblIumenumensajesFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenumensajesFecha == null) {
        break missingId;
      }

      id = R.id.lbl_iumenumensajes_mensaje;
      TextView lblIumenumensajesMensaje = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenumensajesMensaje == null) {
        break missingId;
      }

      id = R.id.ly_iumenumensajes_base;
      LinearLayout lyIumenumensajesBase = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenumensajesBase == null) {
        break missingId;
      }

      id = R.id.ly_iumenumensajes_traza;
      LinearLayout lyIumenumensajesTraza = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenumensajesTraza == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.separador;
      // As with the first lookup, a missing separador is stored as null instead of ending the
      // block.
      FrameLayout separador = ViewBindings.findChildViewById(rootView, id);

      // Reached only when all twelve required views were found, so every @NonNull argument here is
      // non-null.
      return new IumenumensajesBinding(rootView, btnIumenumensajesDesbloquear,
          btnIumenumensajesNuevomensaje, btnIumenumensajesResponder, cbIumenumensajesFiltro,
          gridIumenumensajesMensajes, gridIumenumensajesRespuestas, lblIumenumensajesAsunto,
          lblIumenumensajesAutor, lblIumenumensajesFecha, lblIumenumensajesMensaje,
          lyIumenumensajesBase, lyIumenumensajesTraza, scrollView1, separador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the layout lacks only lbl_iumenumensajes_autor, the checks up to asunto pass,
    // the autor check breaks, and the message names the autor id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
