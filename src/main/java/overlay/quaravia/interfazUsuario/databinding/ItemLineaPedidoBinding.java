/*
 * Binds a layout with a CardView root holding an ImageButton, an ImageView and four TextViews into
 * a holder of final typed fields. inflate creates the views and passes the root to bind, and bind
 * can also wrap a tree inflated elsewhere. bind checks each id in the order listed and builds the
 * holder only when all six are present; the first absent id ends the search with an exception.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ItemLineaPedidoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnItemLineaPedidoOpciones;

  @NonNull
  public final ImageView imgItemLineaPedidoImagen;

  @NonNull
  public final TextView lblItemLineaPedidoArticulo;

  @NonNull
  public final TextView lblItemLineaPedidoPedido;

  @NonNull
  public final TextView lblItemLineaPedidoUnidad1;

  @NonNull
  public final TextView lblItemLineaPedidoUnidad2;

  /**
   * Private, so the only route to an instance is bind, after every view has been found.
   */
  private ItemLineaPedidoBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnItemLineaPedidoOpciones,
      @NonNull ImageView imgItemLineaPedidoImagen,
      @NonNull TextView lblItemLineaPedidoArticulo,
      @NonNull TextView lblItemLineaPedidoPedido,
      @NonNull TextView lblItemLineaPedidoUnidad1,
      @NonNull TextView lblItemLineaPedidoUnidad2) {
    this.rootView = rootView;
    this.btnItemLineaPedidoOpciones = btnItemLineaPedidoOpciones;
    this.imgItemLineaPedidoImagen = imgItemLineaPedidoImagen;
    this.lblItemLineaPedidoArticulo = lblItemLineaPedidoArticulo;
    this.lblItemLineaPedidoPedido = lblItemLineaPedidoPedido;
    this.lblItemLineaPedidoUnidad1 = lblItemLineaPedidoUnidad1;
    this.lblItemLineaPedidoUnidad2 = lblItemLineaPedidoUnidad2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineaPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it. The
   * binding returned wraps the same root either way.
   */
  @NonNull
  public static ItemLineaPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root only takes the parent's layout params here. Attaching it in the
    // same call as well as through addView below would add it twice.
    View root = inflater.inflate(R.layout.item_linea_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineaPedidoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ImageButton is looked up first, so a layout missing both it and a label reports the
    // button's id. Lookup order decides which id the error names.
    missingId: {
      id = R.id.btn_item_linea_pedido_opciones;
      ImageButton btnItemLineaPedidoOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLineaPedidoOpciones == null) {
        break missingId;
      }

      id = R.id.img_item_linea_pedido_imagen;
      ImageView imgItemLineaPedidoImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgItemLineaPedidoImagen == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_pedido_articulo;
      TextView lblItemLineaPedidoArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaPedidoArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_pedido_pedido;
      TextView lblItemLineaPedidoPedido = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaPedidoPedido == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_pedido_unidad1;
      TextView lblItemLineaPedidoUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaPedidoUnidad1 == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_pedido_unidad2;
      TextView lblItemLineaPedidoUnidad2 = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaPedidoUnidad2 == null) {
        break missingId;
      }

      // The cast requires a CardView root; a different root class throws ClassCastException after
      // all six views were found.
      return new ItemLineaPedidoBinding((CardView) rootView, btnItemLineaPedidoOpciones,
          imgItemLineaPedidoImagen, lblItemLineaPedidoArticulo, lblItemLineaPedidoPedido,
          lblItemLineaPedidoUnidad1, lblItemLineaPedidoUnidad2);
    }
    // Example: if both image views and the articulo label resolve but the pedido label does not,
    // id holds R.id.lbl_item_linea_pedido_pedido and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
