/*
 * Gives typed access to the five views of the login layout: three Buttons and two MHintEditText
 * fields under a LinearLayout root. Callers either inflate the layout through one of the two
 * inflate overloads or pass an existing view to bind. Both paths end in bind, which looks up every
 * child by id and stops at the first absent one with a NullPointerException naming it. The private
 * constructor is reached only from bind, so an instance always holds all five views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoginAceptar;

  @NonNull
  public final Button btnLoginCancelarr;

  @NonNull
  public final Button btnLoginSettings;

  @NonNull
  public final MHintEditText txtLoginAgente;

  @NonNull
  public final MHintEditText txtLoginClave;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoginAceptar,
      @NonNull Button btnLoginCancelarr, @NonNull Button btnLoginSettings,
      @NonNull MHintEditText txtLoginAgente, @NonNull MHintEditText txtLoginClave) {
    this.rootView = rootView;
    this.btnLoginAceptar = btnLoginAceptar;
    this.btnLoginCancelarr = btnLoginCancelarr;
    this.btnLoginSettings = btnLoginSettings;
    this.txtLoginAgente = txtLoginAgente;
    this.txtLoginClave = txtLoginClave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false
    // leaves the root unattached until the addView call below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so if both btn_login_cancelarr and btn_login_settings were
      // absent, the message would name btn_login_cancelarr, the one checked first.
      id = R.id.btn_login_aceptar;
      Button btnLoginAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAceptar == null) {
        break missingId;
      }

      id = R.id.btn_login_cancelarr;
      Button btnLoginCancelarr = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCancelarr == null) {
        break missingId;
      }

      id = R.id.btn_login_settings;
      Button btnLoginSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginSettings == null) {
        break missingId;
      }

      id = R.id.txt_login_agente;
      MHintEditText txtLoginAgente = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginAgente == null) {
        break missingId;
      }

      id = R.id.txt_login_clave;
      MHintEditText txtLoginClave = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginClave == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new LoginBinding((LinearLayout) rootView, btnLoginAceptar, btnLoginCancelarr,
          btnLoginSettings, txtLoginAgente, txtLoginClave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
