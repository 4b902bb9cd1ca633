/*
 * Binds the iumenusms layout, a LinearLayout holding a list and two text fields, to typed
 * references. inflate builds the views and passes the root to bind, which finds the three required
 * children by ID and throws, naming the first one that is absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenusmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView gridIumenusmsSms;

  @NonNull
  public final EditText txtIumenusmsFecha;

  @NonNull
  public final EditText txtIumenusmsMensaje;

  private IumenusmsBinding(@NonNull LinearLayout rootView, @NonNull ListView gridIumenusmsSms,
      @NonNull EditText txtIumenusmsFecha, @NonNull EditText txtIumenusmsMensaje) {
    this.rootView = rootView;
    this.gridIumenusmsSms = gridIumenusmsSms;
    this.txtIumenusmsFecha = txtIumenusmsFecha;
    this.txtIumenusmsMensaje = txtIumenusmsMensaje;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenusmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenusmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iumenusms, parent, false);
    // With attachToParent true, parent must be non-null; the inflate call above still receives
    // parent so the root gets layout parameters suited to it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenusmsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    missingId: {
      id = R.id.grid_iumenusms_sms;
      ListView gridIumenusmsSms = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenusmsSms == null) {
        break missingId;
      }

      id = R.id.txt_iumenusms_fecha;
      EditText txtIumenusmsFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenusmsFecha == null) {
        break missingId;
      }

      id = R.id.txt_iumenusms_mensaje;
      EditText txtIumenusmsMensaje = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenusmsMensaje == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a root that is not a LinearLayout raises ClassCastException.
      return new IumenusmsBinding((LinearLayout) rootView, gridIumenusmsSms, txtIumenusmsFecha,
          txtIumenusmsMensaje);
    }
    // id is the last ID tried, for example R.id.txt_iumenusms_mensaje when only the message field
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
