/*
 * Binds the views of the main layout: thirteen IDs are required and five are optional. inflate
 * inflates R.layout.main and passes the root to bind, which looks up each ID in order. A missing
 * required ID makes bind throw with that ID's name, while a missing optional ID leaves its field
 * null. rootView is kept as a plain View, so any root type is accepted.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * This field and the other View-typed btn fields accept any kind of view with the ID; callers
   * that need Button methods must cast.
   */
  @NonNull
  public final View btnMainMaestros;

  /**
   * Null when the inflated layout has no view with this ID, as are imageLogo2, imageLogo4,
   * linearLayout5 and scrollView1; callers must check before use.
   */
  @Nullable
  public final Button btnMainPedidos;

  @NonNull
  public final View btnMainVentas;

  @NonNull
  public final View btnMenuPrincipalCatalogo;

  @NonNull
  public final View btnMenuPrincipalComunicaciones;

  @NonNull
  public final View btnMenuPrincipalConfiguracion;

  @NonNull
  public final ImageView imageLogo;

  @Nullable
  public final ImageView imageLogo2;

  @Nullable
  public final ImageView imageLogo4;

  @NonNull
  public final TextView lbMenuPrincipalVersion;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblMainBd;

  @NonNull
  public final TextView lblMainCodAgente;

  @NonNull
  public final TextView lblMainNomAgente;

  @NonNull
  public final LinearLayout linearLayout2;

  @Nullable
  public final LinearLayout linearLayout5;

  @Nullable
  public final ScrollView scrollView1;

  /**
   * Nullable parameters are stored as they come, so a null from one of bind's optional lookups
   * becomes a null field.
   */
  private MainBinding(@NonNull View rootView, @NonNull Button btnLogin,
      @NonNull View btnMainMaestros, @Nullable Button btnMainPedidos,
      @NonNull View btnMainVentas, @NonNull View btnMenuPrincipalCatalogo,
      @NonNull View btnMenuPrincipalComunicaciones, @NonNull View btnMenuPrincipalConfiguracion,
      @NonNull ImageView imageLogo, @Nullable ImageView imageLogo2, @Nullable ImageView imageLogo4,
      @NonNull TextView lbMenuPrincipalVersion, @NonNull TextView lblIumenucargasCodigo,
      @NonNull TextView lblMainBd, @NonNull TextView lblMainCodAgente,
      @NonNull TextView lblMainNomAgente, @NonNull LinearLayout linearLayout2,
      @Nullable LinearLayout linearLayout5, @Nullable ScrollView scrollView1) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnMainMaestros = btnMainMaestros;
    this.btnMainPedidos = btnMainPedidos;
    this.btnMainVentas = btnMainVentas;
    this.btnMenuPrincipalCatalogo = btnMenuPrincipalCatalogo;
    this.btnMenuPrincipalComunicaciones = btnMenuPrincipalComunicaciones;
    this.btnMenuPrincipalConfiguracion = btnMenuPrincipalConfiguracion;
    this.imageLogo = imageLogo;
    this.imageLogo2 = imageLogo2;
    this.imageLogo4 = imageLogo4;
    this.lbMenuPrincipalVersion = lbMenuPrincipalVersion;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblMainBd = lblMainBd;
    this.lblMainCodAgente = lblMainCodAgente;
    this.lblMainNomAgente = lblMainNomAgente;
    this.linearLayout2 = linearLayout2;
    this.linearLayout5 = linearLayout5;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards keeps root as the layout's
    // own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the main2 binding, rootView is never cast, so a root of any view type is accepted.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Assigned only before required lookups, so after a break it always names a required ID.
    // Optional lookups pass their ID directly and never touch it.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnMainMaestros;
      View btnMainMaestros = ViewBindings.findChildViewById(rootView, id);
      if (btnMainMaestros == null) {
        break missingId;
      }

      // Optional: not present in every layout variant
      Button btnMainPedidos = ViewBindings.findChildViewById(rootView, R.id.btnMainPedidos);

      id = R.id.btnMainVentas;
      View btnMainVentas = ViewBindings.findChildViewById(rootView, id);
      if (btnMainVentas == null) {
        break missingId;
      }

      id = R.id.btn_MenuPrincipal_Catalogo;
      View btnMenuPrincipalCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPrincipalCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_MenuPrincipal_Comunicaciones;
      View btnMenuPrincipalComunicaciones = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPrincipalComunicaciones == null) {
        break missingId;
      }

      id = R.id.btn_MenuPrincipal_configuracion;
      View btnMenuPrincipalConfiguracion = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuPrincipalConfiguracion == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // No null check here: a missing imageLogo2 or imageLogo4 leaves the field null and bind
      // carries on.
      ImageView imageLogo2 = ViewBindings.findChildViewById(rootView, R.id.imageLogo2);

      ImageView imageLogo4 = ViewBindings.findChildViewById(rootView, R.id.imageLogo4);

      id = R.id.lb_MenuPrincipal_version;
      TextView lbMenuPrincipalVersion = ViewBindings.findChildViewById(rootView, id);
      if (lbMenuPrincipalVersion == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_main_bd;
      TextView lblMainBd = ViewBindings.findChildViewById(rootView, id);
      if (lblMainBd == null) {
        break missingId;
      }

      id = R.id.lbl_main_codAgente;
      TextView lblMainCodAgente = ViewBindings.findChildViewById(rootView, id);
      if (lblMainCodAgente == null) {
        break missingId;
      }

      id = R.id.lbl_main_nomAgente;
      TextView lblMainNomAgente = ViewBindings.findChildViewById(rootView, id);
      if (lblMainNomAgente == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // linearLayout5 and scrollView1 are looked up the same optional way and may be null.
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, R.id.scrollView1);

      // Reached only when all thirteen required lookups succeed.
      return new MainBinding(rootView, btnLogin, btnMainMaestros, btnMainPedidos, btnMainVentas,
          btnMenuPrincipalCatalogo, btnMenuPrincipalComunicaciones, btnMenuPrincipalConfiguracion,
          imageLogo, imageLogo2, imageLogo4, lbMenuPrincipalVersion, lblIumenucargasCodigo,
          lblMainBd, lblMainCodAgente, lblMainNomAgente, linearLayout2, linearLayout5, scrollView1);
    }
    // Worked case: with btnMainPedidos absent but every required ID present, bind still returns.
    // With btnMainVentas absent, btnLogin and btnMainMaestros pass, the break follows, and the
    // message ends with id/btnMainVentas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
