/*
 * Wraps the frg_desbloqueo_cliente layout, a LinearLayout holding two buttons, two TextViews and
 * one EditText, in typed final fields. inflate builds the layout and defers to bind. bind requires
 * each of the five children and throws a NullPointerException naming the first one it cannot find.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrgDesbloqueoClienteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDesbloqueoClienteNo;

  @NonNull
  public final Button btnDesbloqueoClienteSi;

  @NonNull
  public final TextView lblDesbloqueoClienteAsunto;

  @NonNull
  public final TextView lblDesbloqueoClienteTitulo;

  @NonNull
  public final EditText txtDesbloqueoClienteComentario;

  /**
   * Reached only from bind, after each argument has passed its null check.
   */
  private FrgDesbloqueoClienteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDesbloqueoClienteNo, @NonNull Button btnDesbloqueoClienteSi,
      @NonNull TextView lblDesbloqueoClienteAsunto, @NonNull TextView lblDesbloqueoClienteTitulo,
      @NonNull EditText txtDesbloqueoClienteComentario) {
    this.rootView = rootView;
    this.btnDesbloqueoClienteNo = btnDesbloqueoClienteNo;
    this.btnDesbloqueoClienteSi = btnDesbloqueoClienteSi;
    this.lblDesbloqueoClienteAsunto = lblDesbloqueoClienteAsunto;
    this.lblDesbloqueoClienteTitulo = lblDesbloqueoClienteTitulo;
    this.txtDesbloqueoClienteComentario = txtDesbloqueoClienteComentario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgDesbloqueoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDesbloqueoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the returned view as the layout root for bind; parent must be non-null
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.frg_desbloqueo_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgDesbloqueoClienteBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent, the error names the
      // earliest one in this sequence.
      id = R.id.btn_desbloqueo_cliente_no;
      Button btnDesbloqueoClienteNo = ViewBindings.findChildViewById(rootView, id);
      if (btnDesbloqueoClienteNo == null) {
        break missingId;
      }

      id = R.id.btn_desbloqueo_cliente_si;
      Button btnDesbloqueoClienteSi = ViewBindings.findChildViewById(rootView, id);
      if (btnDesbloqueoClienteSi == null) {
        break missingId;
      }

      id = R.id.lbl_desbloqueo_cliente_asunto;
      TextView lblDesbloqueoClienteAsunto = ViewBindings.findChildViewById(rootView, id);
      if (lblDesbloqueoClienteAsunto == null) {
        break missingId;
      }

      id = R.id.lbl_desbloqueo_cliente_titulo;
      TextView lblDesbloqueoClienteTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDesbloqueoClienteTitulo == null) {
        break missingId;
      }

      // The last check; once it passes, nothing else in bind can throw except the cast below.
      id = R.id.txt_desbloqueo_cliente_comentario;
      EditText txtDesbloqueoClienteComentario = ViewBindings.findChildViewById(rootView, id);
      if (txtDesbloqueoClienteComentario == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root view is a LinearLayout.
      return new FrgDesbloqueoClienteBinding((LinearLayout) rootView, btnDesbloqueoClienteNo,
          btnDesbloqueoClienteSi, lblDesbloqueoClienteAsunto, lblDesbloqueoClienteTitulo,
          txtDesbloqueoClienteComentario);
    }
    // The resource name is resolved only on failure, so successful binds never pay for the name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
