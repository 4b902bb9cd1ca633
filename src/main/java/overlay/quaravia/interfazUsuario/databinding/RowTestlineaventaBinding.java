/*
 * Binds the row_testlineaventa layout, whose CardView root holds four ImageButtons, one ImageView
 * and four TextViews. Callers reach those views through the public final fields, and the binding
 * holds no state beyond them. A binding is created only through bind, either directly or via
 * inflate. bind resolves all nine children in a set order and returns only when each one is
 * present; otherwise it throws, naming the first absent id.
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

public final class RowTestlineaventaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnItemLineaVentaIncidencia;

  @NonNull
  public final ImageButton btnItemLineaVentaOpciones;

  @NonNull
  public final ImageButton btnItemLineaVentaPospuesto;

  @NonNull
  public final ImageView imgItemLineaVentaImagen;

  /**
   * Typed as ImageButton, unlike imgItemLineaVentaImagen, which is an ImageView. The field type
   * must match the layout's view class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton imgItemLineaVentaPromocion;

  @NonNull
  public final TextView lblItemLineaVentaArticulo;

  @NonNull
  public final TextView lblItemLineaVentaDatosCompra;

  @NonNull
  public final TextView lblItemLineaVentaDatosCondicionVenta;

  @NonNull
  public final TextView lblItemLineaVentaImporte;

  /**
   * Private and reached only from bind, which passes nine views already checked for null, in the
   * same order as the fields.
   */
  private RowTestlineaventaBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnItemLineaVentaIncidencia,
      @NonNull ImageButton btnItemLineaVentaOpciones,
      @NonNull ImageButton btnItemLineaVentaPospuesto, @NonNull ImageView imgItemLineaVentaImagen,
      @NonNull ImageButton imgItemLineaVentaPromocion, @NonNull TextView lblItemLineaVentaArticulo,
      @NonNull TextView lblItemLineaVentaDatosCompra,
      @NonNull TextView lblItemLineaVentaDatosCondicionVenta,
      @NonNull TextView lblItemLineaVentaImporte) {
    this.rootView = rootView;
    this.btnItemLineaVentaIncidencia = btnItemLineaVentaIncidencia;
    this.btnItemLineaVentaOpciones = btnItemLineaVentaOpciones;
    this.btnItemLineaVentaPospuesto = btnItemLineaVentaPospuesto;
    this.imgItemLineaVentaImagen = imgItemLineaVentaImagen;
    this.imgItemLineaVentaPromocion = imgItemLineaVentaPromocion;
    this.lblItemLineaVentaArticulo = lblItemLineaVentaArticulo;
    this.lblItemLineaVentaDatosCompra = lblItemLineaVentaDatosCompra;
    this.lblItemLineaVentaDatosCondicionVenta = lblItemLineaVentaDatosCondicionVenta;
    this.lblItemLineaVentaImporte = lblItemLineaVentaImporte;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTestlineaventaBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so the root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTestlineaventaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the CardView itself rather than parent,
    // which is what bind and getRoot need, while parent still supplies layout params. Attaching
    // afterwards with addView on a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_testlineaventa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTestlineaventaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Nine lookups run in declaration order, each guarded by a break. For instance, with
    // img_item_linea_venta_promocion absent, the first four lookups succeed, id is left at
    // R.id.img_item_linea_venta_promocion, and the four TextViews after it are never searched.
    missingId: {
      id = R.id.btn_item_linea_venta_incidencia;
      ImageButton btnItemLineaVentaIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLineaVentaIncidencia == null) {
        break missingId;
      }

      id = R.id.btn_item_linea_venta_opciones;
      ImageButton btnItemLineaVentaOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLineaVentaOpciones == null) {
        break missingId;
      }

      id = R.id.btn_item_linea_venta_pospuesto;
      ImageButton btnItemLineaVentaPospuesto = ViewBindings.findChildViewById(rootView, id);
      if (btnItemLineaVentaPospuesto == null) {
        break missingId;
      }

      id = R.id.img_item_linea_venta_imagen;
      ImageView imgItemLineaVentaImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgItemLineaVentaImagen == null) {
        break missingId;
      }

      id = R.id.img_item_linea_venta_promocion;
      ImageButton imgItemLineaVentaPromocion = ViewBindings.findChildViewById(rootView, id);
      if (imgItemLineaVentaPromocion == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_venta_articulo;
      TextView lblItemLineaVentaArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaVentaArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_venta_datos_compra;
      TextView lblItemLineaVentaDatosCompra = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaVentaDatosCompra == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_venta_datos_condicion_venta;
      TextView lblItemLineaVentaDatosCondicionVenta = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaVentaDatosCondicionVenta == null) {
        break missingId;
      }

      id = R.id.lbl_item_linea_venta_importe;
      TextView lblItemLineaVentaImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblItemLineaVentaImporte == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The cast throws ClassCastException for a root that
      // is not a CardView.
      return new RowTestlineaventaBinding((CardView) rootView, btnItemLineaVentaIncidencia,
          btnItemLineaVentaOpciones, btnItemLineaVentaPospuesto, imgItemLineaVentaImagen,
          imgItemLineaVentaPromocion, lblItemLineaVentaArticulo, lblItemLineaVentaDatosCompra,
          lblItemLineaVentaDatosCondicionVenta, lblItemLineaVentaImporte);
    }
    // id holds the last id tried, which is the missing one. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
