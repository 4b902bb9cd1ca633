/*
 * Holds typed references to the views of the R.layout.iumenucomunicaciones layout, whose root must
 * be a FrameLayout. Either inflate overload builds the view tree and passes it to bind. bind looks
 * up each of the eighteen child views by id in a fixed order and hands them all to the private
 * constructor. An absent id stops the lookup and becomes a NullPointerException naming that
 * resource, so a returned binding never holds a null field. Callers then reach the buttons,
 * spinner, radio buttons, text inputs and progress widgets through the public final fields, and
 * get the tree itself through getRoot.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import overlay.quaravia.interfazUsuario.R;

public final class IumenucomunicacionesBinding implements ViewBinding {
  /**
   * The layout's outermost view, typed as FrameLayout because bind casts the root to that class;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMenuComunicacionesCancelar;

  @NonNull
  public final Button btnMenuComunicacionesComunicar;

  @NonNull
  public final Button btnMenuComunicacionesProcesarActu;

  @NonNull
  public final Spinner cbMenuComunicacionesModo;

  @NonNull
  public final TextView lbMenuComunicacionesFichero;

  @NonNull
  public final TextView lbMenuComunicacionesProcesando;

  /**
   * Declared as CardView, not LinearLayout like most other ly fields, so the layout must put a
   * CardView under R.id.lyComunicaciones or bind throws ClassCastException.
   */
  @NonNull
  public final CardView lyComunicaciones;

  @NonNull
  public final LinearLayout lyMenuComunicacionesBotones;

  @NonNull
  public final LinearLayout lyMenuComunicacionesConexion;

  @NonNull
  public final LinearLayout lyMenuComunicacionesDatosConexion;

  @NonNull
  public final CardView lyMenuComunicacionesProgreso;

  @NonNull
  public final ProgressBar pbMenuComunicacionesProgreso;

  @NonNull
  public final RadioButton rbMenuComunicacionesInternet;

  @NonNull
  public final RadioButton rbMenuComunicacionesLocal;

  @NonNull
  public final TextInputEditText txtMenuComunicacionesClave;

  @NonNull
  public final TextInputEditText txtMenuComunicacionesIp;

  @NonNull
  public final TextInputEditText txtMenuComunicacionesPuerto;

  @NonNull
  public final TextInputEditText txtMenuComunicacionesUsuario;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores each reference.
   */
  private IumenucomunicacionesBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnMenuComunicacionesCancelar,
      @NonNull Button btnMenuComunicacionesComunicar, @NonNull Button btnMenuComunicacionesProcesarActu,
      @NonNull Spinner cbMenuComunicacionesModo, @NonNull TextView lbMenuComunicacionesFichero,
      @NonNull TextView lbMenuComunicacionesProcesando, @NonNull CardView lyComunicaciones,
      @NonNull LinearLayout lyMenuComunicacionesBotones,
      @NonNull LinearLayout lyMenuComunicacionesConexion,
      @NonNull LinearLayout lyMenuComunicacionesDatosConexion,
      @NonNull CardView lyMenuComunicacionesProgreso,
      @NonNull ProgressBar pbMenuComunicacionesProgreso,
      @NonNull RadioButton rbMenuComunicacionesInternet,
      @NonNull RadioButton rbMenuComunicacionesLocal,
      @NonNull TextInputEditText txtMenuComunicacionesClave,
      @NonNull TextInputEditText txtMenuComunicacionesIp,
      @NonNull TextInputEditText txtMenuComunicacionesPuerto,
      @NonNull TextInputEditText txtMenuComunicacionesUsuario) {
    this.rootView = rootView;
    this.btnMenuComunicacionesCancelar = btnMenuComunicacionesCancelar;
    this.btnMenuComunicacionesComunicar = btnMenuComunicacionesComunicar;
    this.btnMenuComunicacionesProcesarActu = btnMenuComunicacionesProcesarActu;
    this.cbMenuComunicacionesModo = cbMenuComunicacionesModo;
    this.lbMenuComunicacionesFichero = lbMenuComunicacionesFichero;
    this.lbMenuComunicacionesProcesando = lbMenuComunicacionesProcesando;
    this.lyComunicaciones = lyComunicaciones;
    this.lyMenuComunicacionesBotones = lyMenuComunicacionesBotones;
    this.lyMenuComunicacionesConexion = lyMenuComunicacionesConexion;
    this.lyMenuComunicacionesDatosConexion = lyMenuComunicacionesDatosConexion;
    this.lyMenuComunicacionesProgreso = lyMenuComunicacionesProgreso;
    this.pbMenuComunicacionesProgreso = pbMenuComunicacionesProgreso;
    this.rbMenuComunicacionesInternet = rbMenuComunicacionesInternet;
    this.rbMenuComunicacionesLocal = rbMenuComunicacionesLocal;
    this.txtMenuComunicacionesClave = txtMenuComunicacionesClave;
    this.txtMenuComunicacionesIp = txtMenuComunicacionesIp;
    this.txtMenuComunicacionesPuerto = txtMenuComunicacionesPuerto;
    this.txtMenuComunicacionesUsuario = txtMenuComunicacionesUsuario;
  }

  /**
   * Satisfies ViewBinding with the narrower FrameLayout return type, so callers need no cast to
   * use container methods.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenucomunicacionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static IumenucomunicacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build layout params for the
    // root from the XML, while the explicit addView below alone decides attachment.
    View root = inflater.inflate(R.layout.iumenucomunicaciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a FrameLayout holding these ids, not only one made by
   * inflate; a root of another class throws ClassCastException at the constructor call.
   */
  @NonNull
  public static IumenucomunicacionesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step first stores the id and then looks it up, so id still names the failed lookup when
    // the block is left. For example, if cbMenuComunicacionesModo were absent, the three button
    // lookups succeed, id holds R.id.cb_menuComunicaciones_modo, and the exception names that
    // resource.
    missingId: {
      id = R.id.btn_menuComunicaciones_cancelar;
      // findChildViewById is generic, so the result is cast to Button on assignment; a view of
      // another class under this id throws ClassCastException rather than being reported as
      // missing.
      Button btnMenuComunicacionesCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuComunicacionesCancelar == null) {
        break missingId;
      }

      id = R.id.btn_menuComunicaciones_Comunicar;
      Button btnMenuComunicacionesComunicar = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuComunicacionesComunicar == null) {
        break missingId;
      }

      id = R.id.btn_menuComunicaciones_procesarActu;
      Button btnMenuComunicacionesProcesarActu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuComunicacionesProcesarActu == null) {
        break missingId;
      }

      id = R.id.cb_menuComunicaciones_modo;
      Spinner cbMenuComunicacionesModo = ViewBindings.findChildViewById(rootView, id);
      if (cbMenuComunicacionesModo == null) {
        break missingId;
      }

      id = R.id.lb_menuComunicaciones_fichero;
      TextView lbMenuComunicacionesFichero = ViewBindings.findChildViewById(rootView, id);
      if (lbMenuComunicacionesFichero == null) {
        break missingId;
      }

      id = R.id.lb_menuComunicaciones_procesando;
      TextView lbMenuComunicacionesProcesando = ViewBindings.findChildViewById(rootView, id);
      if (lbMenuComunicacionesProcesando == null) {
        break missingId;
      }

      id = R.id.lyComunicaciones;
      CardView lyComunicaciones = ViewBindings.findChildViewById(rootView, id);
      if (lyComunicaciones == null) {
        break missingId;
      }

      id = R.id.ly_menuComunicaciones_Botones;
      LinearLayout lyMenuComunicacionesBotones = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuComunicacionesBotones == null) {
        break missingId;
      }

      id = R.id.ly_menuComunicaciones_Conexion;
      LinearLayout lyMenuComunicacionesConexion = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuComunicacionesConexion == null) {
        break missingId;
      }

      id = R.id.ly_menuComunicaciones_datosConexion;
      LinearLayout lyMenuComunicacionesDatosConexion = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuComunicacionesDatosConexion == null) {
        break missingId;
      }

      id = R.id.ly_menuComunicaciones_Progreso;
      CardView lyMenuComunicacionesProgreso = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuComunicacionesProgreso == null) {
        break missingId;
      }

      id = R.id.pb_menuComunicaciones_progreso;
      ProgressBar pbMenuComunicacionesProgreso = ViewBindings.findChildViewById(rootView, id);
      if (pbMenuComunicacionesProgreso == null) {
        break missingId;
      }

      id = R.id.rb_menuComunicaciones_Internet;
      RadioButton rbMenuComunicacionesInternet = ViewBindings.findChildViewById(rootView, id);
      if (rbMenuComunicacionesInternet == null) {
        break missingId;
      }

      id = R.id.rb_menuComunicaciones_local;
      RadioButton rbMenuComunicacionesLocal = ViewBindings.findChildViewById(rootView, id);
      if (rbMenuComunicacionesLocal == null) {
        break missingId;
      }

      id = R.id.txt_menuComunicaciones_clave;
      TextInputEditText txtMenuComunicacionesClave = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuComunicacionesClave == null) {
        break missingId;
      }

      id = R.id.txt_menuComunicaciones_ip;
      TextInputEditText txtMenuComunicacionesIp = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuComunicacionesIp == null) {
        break missingId;
      }

      id = R.id.txt_menuComunicaciones_puerto;
      TextInputEditText txtMenuComunicacionesPuerto = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuComunicacionesPuerto == null) {
        break missingId;
      }

      id = R.id.txt_menuComunicaciones_usuario;
      TextInputEditText txtMenuComunicacionesUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuComunicacionesUsuario == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views; the FrameLayout cast here
      // is the single check of the root's class.
      return new IumenucomunicacionesBinding((FrameLayout) rootView,
          btnMenuComunicacionesCancelar, btnMenuComunicacionesComunicar,
          btnMenuComunicacionesProcesarActu, cbMenuComunicacionesModo,
          lbMenuComunicacionesFichero, lbMenuComunicacionesProcesando, lyComunicaciones,
          lyMenuComunicacionesBotones, lyMenuComunicacionesConexion,
          lyMenuComunicacionesDatosConexion, lyMenuComunicacionesProgreso,
          pbMenuComunicacionesProgreso, rbMenuComunicacionesInternet, rbMenuComunicacionesLocal,
          txtMenuComunicacionesClave, txtMenuComunicacionesIp, txtMenuComunicacionesPuerto,
          txtMenuComunicacionesUsuario);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never gets an instance with some fields set
    // and others null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
