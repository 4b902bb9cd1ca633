/*
 * Binds a layout with a FrameLayout root and seven TextView children into a holder with one final
 * field per child. inflate builds the view tree and hands it to bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind looks the children up in a fixed order. It either
 * returns a fully populated holder or throws, so each public field of a returned object refers to
 * a view that was found.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ItemDireccionEnvioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblItemDireccionEnvioCif;

  @NonNull
  public final TextView lblItemDireccionEnvioCpostal;

  @NonNull
  public final TextView lblItemDireccionEnvioDireccion;

  @NonNull
  public final TextView lblItemDireccionEnvioHorario;

  @NonNull
  public final TextView lblItemDireccionEnvioNombre;

  @NonNull
  public final TextView lblItemDireccionEnvioPoblacion;

  @NonNull
  public final TextView lblItemDireccionEnvioProvincia;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null before calling here.
   */
  private ItemDireccionEnvioBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblItemDireccionEnvioCif, @NonNull TextView lblItemDireccionEnvioCpostal,
      @NonNull TextView lblItemDireccionEnvioDireccion,
      @NonNull TextView lblItemDireccionEnvioHorario,
      @NonNull TextView lblItemDireccionEnvioNombre,
      @NonNull TextView lblItemDireccionEnvioPoblacion,
      @NonNull TextView lblItemDireccionEnvioProvincia) {
    this.rootView = rootView;
    this.lblItemDireccionEnvioCif = lblItemDireccionEnvioCif;
    this.lblItemDireccionEnvioCpostal = lblItemDireccionEnvioCpostal;
    this.lblItemDireccionEnvioDireccion = lblItemDireccionEnvioDireccion;
    this.lblItemDireccionEnvioHorario = lblItemDireccionEnvioHorario;
    this.lblItemDireccionEnvioNombre = lblItemDireccionEnvioNombre;
    this.lblItemDireccionEnvioPoblacion = lblItemDireccionEnvioPoblacion;
    this.lblItemDireccionEnvioProvincia = lblItemDireccionEnvioProvincia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDireccionEnvioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. The
   * returned binding wraps the same root whether or not it was attached.
   */
  @NonNull
  public static ItemDireccionEnvioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here: a non-null parent only supplies layout params for the root. The one
    // attachment happens below through addView, so the root is never added twice.
    View root = inflater.inflate(R.layout.item_direccion_envio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDireccionEnvioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before testing the result. break jumps past the return to
    // the throw, so on failure id names the first view not found and the later lookups are
    // skipped.
    missingId: {
      id = R.id.lbl_item_direccion_envio_cif;
      TextView lblItemDireccionEnvioCif = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioCif == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_cpostal;
      TextView lblItemDireccionEnvioCpostal = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioCpostal == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_direccion;
      TextView lblItemDireccionEnvioDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioDireccion == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_horario;
      TextView lblItemDireccionEnvioHorario = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioHorario == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_nombre;
      TextView lblItemDireccionEnvioNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioNombre == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_poblacion;
      TextView lblItemDireccionEnvioPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioPoblacion == null) {
        break missingId;
      }

      id = R.id.lbl_item_direccion_envio_provincia;
      TextView lblItemDireccionEnvioProvincia = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDireccionEnvioProvincia == null) {
        break missingId;
      }

      // The cast assumes the passed view is a FrameLayout; any other root type fails here with a
      // ClassCastException, even after all seven lookups succeeded.
      return new ItemDireccionEnvioBinding((FrameLayout) rootView, lblItemDireccionEnvioCif,
          lblItemDireccionEnvioCpostal, lblItemDireccionEnvioDireccion,
          lblItemDireccionEnvioHorario, lblItemDireccionEnvioNombre, lblItemDireccionEnvioPoblacion,
          lblItemDireccionEnvioProvincia);
    }
    // For example, if the cif and cpostal labels are found but
    // R.id.lbl_item_direccion_envio_direccion is not, id still holds that id and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
