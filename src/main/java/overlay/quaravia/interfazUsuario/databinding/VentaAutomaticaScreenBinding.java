/*
 * inflate always inflates venta_automatica_screen without attaching it, adds it to the parent
 * itself when asked, and hands the root to bind. bind looks up every required view by id in a
 * fixed order and builds the holder from them. The first id that is not found stops the lookup and
 * is reported by resource name in a NullPointerException. bind casts the root to LinearLayout, so
 * it must be given the root of this layout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import quaravia.sistema.componentes.SignPad;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binds the venta_automatica_screen layout: the order's alerts, the signature area (pad and DNI),
 * the progress indicator and the sell and cancel buttons.
 */
public final class VentaAutomaticaScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancelar;

  @NonNull
  public final Button btnVenderAuto;

  @NonNull
  public final RecyclerView listAlertas;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout signLayout;

  @NonNull
  public final SignPad signpad;

  @NonNull
  public final TextInputLayout txtDni;

  private VentaAutomaticaScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancelar, @NonNull Button btnVenderAuto,
      @NonNull RecyclerView listAlertas, @NonNull ProgressBar loading,
      @NonNull LinearLayout signLayout, @NonNull SignPad signpad,
      @NonNull TextInputLayout txtDni) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnVenderAuto = btnVenderAuto;
    this.listAlertas = listAlertas;
    this.loading = loading;
    this.signLayout = signLayout;
    this.signpad = signpad;
    this.txtDni = txtDni;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VentaAutomaticaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VentaAutomaticaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, which is what
    // bind needs. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.venta_automatica_screen, parent, false);
    if (attachToParent) {
      // attachToParent only works with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VentaAutomaticaScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view that is missing,
    // so the message names exactly that view.
    missingId: {
      id = R.id.btnCancelar;
      Button btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnVenderAuto;
      Button btnVenderAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnVenderAuto == null) {
        break missingId;
      }

      id = R.id.listAlertas;
      RecyclerView listAlertas = ViewBindings.findChildViewById(rootView, id);
      if (listAlertas == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.signLayout;
      LinearLayout signLayout = ViewBindings.findChildViewById(rootView, id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.signpad;
      SignPad signpad = ViewBindings.findChildViewById(rootView, id);
      if (signpad == null) {
        break missingId;
      }

      id = R.id.txtDni;
      TextInputLayout txtDni = ViewBindings.findChildViewById(rootView, id);
      if (txtDni == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new VentaAutomaticaScreenBinding((LinearLayout) rootView, btnCancelar, btnVenderAuto,
          listAlertas, loading, signLayout, signpad, txtDni);
    }
    // getResourceName gives the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
