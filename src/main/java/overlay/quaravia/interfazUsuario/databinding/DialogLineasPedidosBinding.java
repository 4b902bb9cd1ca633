/*
 * Binds the dialog_lineas_pedidos layout, exposing its three buttons, the check box, the image and
 * the list as final fields under a FrameLayout root. Callers get an instance only through inflate
 * or bind. inflate builds the tree and delegates to bind, which resolves the six ids in order
 * under the root and fails with a NullPointerException naming the first one it cannot find. A
 * returned instance therefore holds non-null references to views found under its own root.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogLineasPedidosBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower FrameLayout type, so callers can use it without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogLineasAceptar;

  @NonNull
  public final Button btnDialogLineasCancelar;

  @NonNull
  public final Button btnDialogLineasOtros;

  @NonNull
  public final CheckBox chkServirPedidoCompleto;

  @NonNull
  public final ImageView imgDialogLineasPedidosEstado;

  @NonNull
  public final RecyclerView listDialogLineasPedidos;

  /**
   * Reached only from bind, once all six lookups have returned views.
   */
  private DialogLineasPedidosBinding(@NonNull FrameLayout rootView, @NonNull Button btnDialogLineasAceptar,
      @NonNull Button btnDialogLineasCancelar, @NonNull Button btnDialogLineasOtros,
      @NonNull CheckBox chkServirPedidoCompleto, @NonNull ImageView imgDialogLineasPedidosEstado,
      @NonNull RecyclerView listDialogLineasPedidos) {
    this.rootView = rootView;
    this.btnDialogLineasAceptar = btnDialogLineasAceptar;
    this.btnDialogLineasCancelar = btnDialogLineasCancelar;
    this.btnDialogLineasOtros = btnDialogLineasOtros;
    this.chkServirPedidoCompleto = chkServirPedidoCompleto;
    this.imgDialogLineasPedidosEstado = imgDialogLineasPedidosEstado;
    this.listDialogLineasPedidos = listDialogLineasPedidos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineasPedidosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no layout params taken from a
    // container; a caller that needs it attached must add it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineasPedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is done by hand just
    // below, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lineas_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineasPedidosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first null lookup wins. If btn_dialog_lineas_otros is missing, id is left as that
    // resource, and chk_servir_pedido_completo and the rest are never searched.
    missingId: {
      id = R.id.btn_dialog_lineas_aceptar;
      Button btnDialogLineasAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLineasAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_lineas_cancelar;
      Button btnDialogLineasCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLineasCancelar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_lineas_otros;
      Button btnDialogLineasOtros = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogLineasOtros == null) {
        break missingId;
      }

      id = R.id.chk_servir_pedido_completo;
      CheckBox chkServirPedidoCompleto = ViewBindings.findChildViewById(rootView, id);
      if (chkServirPedidoCompleto == null) {
        break missingId;
      }

      id = R.id.img_dialog_lineas_pedidos_estado;
      ImageView imgDialogLineasPedidosEstado = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogLineasPedidosEstado == null) {
        break missingId;
      }

      id = R.id.list_dialog_lineas_pedidos;
      RecyclerView listDialogLineasPedidos = ViewBindings.findChildViewById(rootView, id);
      if (listDialogLineasPedidos == null) {
        break missingId;
      }

      // Any root that is not a FrameLayout makes this cast throw ClassCastException, even when all
      // children were found.
      return new DialogLineasPedidosBinding((FrameLayout) rootView, btnDialogLineasAceptar,
          btnDialogLineasCancelar, btnDialogLineasOtros, chkServirPedidoCompleto,
          imgDialogLineasPedidosEstado, listDialogLineasPedidos);
    }
    // Resolving the name makes the failure readable, for example "Missing required view with ID:
    // <package>:id/btn_dialog_lineas_otros" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
