/*
 * Binds the R.layout.iumenuenviarmensaje tree to its two LinearLayouts, send control, label,
 * subject and message fields and recipient spinner. The root is kept as a plain View, so bind
 * needs no cast and accepts a root of any class. bind requires seven ids in order and throws a
 * NullPointerException naming the first one missing. The button bar lookup leaves id untouched, so
 * its absence only leaves that field null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuenviarmensajeBinding implements ViewBinding {
  /**
   * Typed as View because the root is never cast, so getRoot returns View and callers that need a
   * container type must cast it themselves.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final LinearLayout LinearLayout2;

  /**
   * Declared as View, so any view class works under this id, and callers get no button-specific
   * methods without a cast.
   */
  @NonNull
  public final View btnIumenuenviarmensajeEnviar;

  @NonNull
  public final TextView lblRowGastosTipo;

  @Nullable
  public final LinearLayout lyIumenuenviarmensajeBotones;

  @NonNull
  public final EditText txtIumenuenviarmensajeAsunto;

  @NonNull
  public final EditText txtIumenuenviarmensajeMensaje;

  /**
   * Typed as Spinner, so the view under R.id.txt_iumenuenviarmensaje_para must be a Spinner or
   * bind throws ClassCastException.
   */
  @NonNull
  public final Spinner txtIumenuenviarmensajePara;

  private IumenuenviarmensajeBinding(@NonNull View rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull LinearLayout LinearLayout2,
      @NonNull View btnIumenuenviarmensajeEnviar, @NonNull TextView lblRowGastosTipo,
      @Nullable LinearLayout lyIumenuenviarmensajeBotones,
      @NonNull EditText txtIumenuenviarmensajeAsunto,
      @NonNull EditText txtIumenuenviarmensajeMensaje,
      @NonNull Spinner txtIumenuenviarmensajePara) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.LinearLayout2 = LinearLayout2;
    this.btnIumenuenviarmensajeEnviar = btnIumenuenviarmensajeEnviar;
    this.lblRowGastosTipo = lblRowGastosTipo;
    this.lyIumenuenviarmensajeBotones = lyIumenuenviarmensajeBotones;
    this.txtIumenuenviarmensajeAsunto = txtIumenuenviarmensajeAsunto;
    this.txtIumenuenviarmensajeMensaje = txtIumenuenviarmensajeMensaje;
    this.txtIumenuenviarmensajePara = txtIumenuenviarmensajePara;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuenviarmensajeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuenviarmensajeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment needs attachToParent true, and then a
    // non-null parent.
    View root = inflater.inflate(R.layout.iumenuenviarmensaje, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuenviarmensajeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.LinearLayout2;
      LinearLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout2 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuenviarmensaje_enviar;
      View btnIumenuenviarmensajeEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuenviarmensajeEnviar == null) {
        break missingId;
      }

      id = R.id.lbl_row_gastos_Tipo;
      TextView lblRowGastosTipo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowGastosTipo == null) {
        break missingId;
      }

      // The button bar is optional in this layout.
      LinearLayout lyIumenuenviarmensajeBotones = ViewBindings.findChildViewById(rootView,
          R.id.ly_iumenuenviarmensaje_botones);

      id = R.id.txt_iumenuenviarmensaje_asunto;
      EditText txtIumenuenviarmensajeAsunto = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuenviarmensajeAsunto == null) {
        break missingId;
      }

      id = R.id.txt_iumenuenviarmensaje_mensaje;
      EditText txtIumenuenviarmensajeMensaje = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuenviarmensajeMensaje == null) {
        break missingId;
      }

      id = R.id.txt_iumenuenviarmensaje_para;
      Spinner txtIumenuenviarmensajePara = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuenviarmensajePara == null) {
        break missingId;
      }

      // Passes rootView uncast; the binding is built once all seven required views are present,
      // whatever the button bar lookup returned.
      return new IumenuenviarmensajeBinding(rootView, LinearLayout1, LinearLayout2,
          btnIumenuenviarmensajeEnviar, lblRowGastosTipo, lyIumenuenviarmensajeBotones,
          txtIumenuenviarmensajeAsunto, txtIumenuenviarmensajeMensaje, txtIumenuenviarmensajePara);
    }
    // getResourceName converts the id of the failed lookup into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
