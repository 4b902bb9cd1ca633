/*
 * Wraps one inflated row_historicos_listado layout and gives typed, final references to fifteen of
 * its child views plus its RelativeLayout root. Both inflate overloads end in bind(). bind() looks
 * up each child by id in a fixed order. It then either builds the object through the private
 * constructor or throws on the first id it cannot find. The instance holds no other state, so a
 * caller can keep it with a row and reuse the references instead of searching the view tree again.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class RowHistoricosListadoBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot(); bind() casts the incoming view to RelativeLayout,
   * so a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgFrgVentaDirectaHistoricoImagen;

  @NonNull
  public final ImageView imgFrgVentaDirectaHistoricoVendido;

  @NonNull
  public final TextView lblFrgVentaDirectaHistoricoCodigo;

  @NonNull
  public final TextView lblFrgVentaDirectaHistoricoDescripcion;

  @NonNull
  public final TextView lblFrgVentaDirectaHistoricoFecha;

  @NonNull
  public final TextView lblFrgVentaDirectaHistoricoTarifa;

  @NonNull
  public final TextView lblFrgVentaDirectaHistoricoTarifacliente;

  /**
   * This pair of tarifa labels comes from the lbl_row_historico ids, while the pair above comes
   * from the lbl_frg_venta_directa_historico ids; they are separate views, so setting one does not
   * change the other.
   */
  @NonNull
  public final TextView lblRowHistoricoTarifa;

  @NonNull
  public final TextView lblRowHistoricoTarifacliente;

  @NonNull
  public final RelativeLayout lyRowHistoricoTarifacliente;

  /**
   * The lookup in bind() is generic, so the class check for this and the other typed fields
   * happens only in the implicit cast at assignment; an element of another class under the same id
   * fails there with a ClassCastException.
   */
  @NonNull
  public final MHintEditText txtFrgVentaDirectaHistoricoDtoi;

  @NonNull
  public final MHintEditText txtFrgVentaDirectaHistoricoDtop;

  @NonNull
  public final MHintEditText txtFrgVentaDirectaHistoricoPrecio;

  @NonNull
  public final MHintEditText txtFrgVentaDirectaHistoricoUnid1;

  @NonNull
  public final MHintEditText txtFrgVentaDirectaHistoricoUnid2;

  /**
   * Private, so instances come only from bind(), which has already null-checked every argument;
   * the constructor itself checks nothing and only stores the references.
   */
  private RowHistoricosListadoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgFrgVentaDirectaHistoricoImagen,
      @NonNull ImageView imgFrgVentaDirectaHistoricoVendido,
      @NonNull TextView lblFrgVentaDirectaHistoricoCodigo,
      @NonNull TextView lblFrgVentaDirectaHistoricoDescripcion,
      @NonNull TextView lblFrgVentaDirectaHistoricoFecha,
      @NonNull TextView lblFrgVentaDirectaHistoricoTarifa,
      @NonNull TextView lblFrgVentaDirectaHistoricoTarifacliente,
      @NonNull TextView lblRowHistoricoTarifa, @NonNull TextView lblRowHistoricoTarifacliente,
      @NonNull RelativeLayout lyRowHistoricoTarifacliente,
      @NonNull MHintEditText txtFrgVentaDirectaHistoricoDtoi,
      @NonNull MHintEditText txtFrgVentaDirectaHistoricoDtop,
      @NonNull MHintEditText txtFrgVentaDirectaHistoricoPrecio,
      @NonNull MHintEditText txtFrgVentaDirectaHistoricoUnid1,
      @NonNull MHintEditText txtFrgVentaDirectaHistoricoUnid2) {
    this.rootView = rootView;
    this.imgFrgVentaDirectaHistoricoImagen = imgFrgVentaDirectaHistoricoImagen;
    this.imgFrgVentaDirectaHistoricoVendido = imgFrgVentaDirectaHistoricoVendido;
    this.lblFrgVentaDirectaHistoricoCodigo = lblFrgVentaDirectaHistoricoCodigo;
    this.lblFrgVentaDirectaHistoricoDescripcion = lblFrgVentaDirectaHistoricoDescripcion;
    this.lblFrgVentaDirectaHistoricoFecha = lblFrgVentaDirectaHistoricoFecha;
    this.lblFrgVentaDirectaHistoricoTarifa = lblFrgVentaDirectaHistoricoTarifa;
    this.lblFrgVentaDirectaHistoricoTarifacliente = lblFrgVentaDirectaHistoricoTarifacliente;
    this.lblRowHistoricoTarifa = lblRowHistoricoTarifa;
    this.lblRowHistoricoTarifacliente = lblRowHistoricoTarifacliente;
    this.lyRowHistoricoTarifacliente = lyRowHistoricoTarifacliente;
    this.txtFrgVentaDirectaHistoricoDtoi = txtFrgVentaDirectaHistoricoDtoi;
    this.txtFrgVentaDirectaHistoricoDtop = txtFrgVentaDirectaHistoricoDtop;
    this.txtFrgVentaDirectaHistoricoPrecio = txtFrgVentaDirectaHistoricoPrecio;
    this.txtFrgVentaDirectaHistoricoUnid1 = txtFrgVentaDirectaHistoricoUnid1;
    this.txtFrgVentaDirectaHistoricoUnid2 = txtFrgVentaDirectaHistoricoUnid2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to produce layout
   * parameters and are dropped; use the three-argument form when a parent is available.
   */
  @NonNull
  public static RowHistoricosListadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoricosListadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout parameters; attach stays false so the call returns
    // the row's own root rather than the parent.
    View root = inflater.inflate(R.layout.row_historicos_listado, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. Callers whose container attaches rows itself pass false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoricosListadoBinding bind(@NonNull View rootView) {
    // Always holds the last id looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    missingId: {
      // Lookups run in this order, and only the first absent view is reported: if the imagen view
      // is missing, the vendido lookup never runs.
      id = R.id.img_frg_venta_directa_historico_imagen;
      ImageView imgFrgVentaDirectaHistoricoImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgVentaDirectaHistoricoImagen == null) {
        break missingId;
      }

      id = R.id.img_frg_venta_directa_historico_vendido;
      ImageView imgFrgVentaDirectaHistoricoVendido = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgVentaDirectaHistoricoVendido == null) {
        break missingId;
      }

      id = R.id.lbl_frg_venta_directa_historico_codigo;
      TextView lblFrgVentaDirectaHistoricoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgVentaDirectaHistoricoCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_frg_venta_directa_historico_descripcion;
      TextView lblFrgVentaDirectaHistoricoDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgVentaDirectaHistoricoDescripcion == null) {
        break missingId;
      }

      id = R.id.lbl_frg_venta_directa_historico_fecha;
      TextView lblFrgVentaDirectaHistoricoFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgVentaDirectaHistoricoFecha == null) {
        break missingId;
      }

      id = R.id.lbl_frg_venta_directa_historico_tarifa;
      TextView lblFrgVentaDirectaHistoricoTarifa = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgVentaDirectaHistoricoTarifa == null) {
        break missingId;
      }

      id = R.id.lbl_frg_venta_directa_historico_tarifacliente;
      TextView lblFrgVentaDirectaHistoricoTarifacliente = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgVentaDirectaHistoricoTarifacliente == null) {
        break missingId;
      }

      id = R.id.lbl_row_historico_tarifa;
      TextView lblRowHistoricoTarifa = ViewBindings.findChildViewById(rootView, id);
      if (lblRowHistoricoTarifa == null) {
        break missingId;
      }

      id = R.id.lbl_row_historico_tarifacliente;
      TextView lblRowHistoricoTarifacliente = ViewBindings.findChildViewById(rootView, id);
      if (lblRowHistoricoTarifacliente == null) {
        break missingId;
      }

      id = R.id.ly_row_historico_tarifacliente;
      RelativeLayout lyRowHistoricoTarifacliente = ViewBindings.findChildViewById(rootView, id);
      if (lyRowHistoricoTarifacliente == null) {
        break missingId;
      }

      id = R.id.txt_frg_venta_directa_historico_dtoi;
      MHintEditText txtFrgVentaDirectaHistoricoDtoi = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgVentaDirectaHistoricoDtoi == null) {
        break missingId;
      }

      id = R.id.txt_frg_venta_directa_historico_dtop;
      MHintEditText txtFrgVentaDirectaHistoricoDtop = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgVentaDirectaHistoricoDtop == null) {
        break missingId;
      }

      id = R.id.txt_frg_venta_directa_historico_precio;
      MHintEditText txtFrgVentaDirectaHistoricoPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgVentaDirectaHistoricoPrecio == null) {
        break missingId;
      }

      id = R.id.txt_frg_venta_directa_historico_unid1;
      MHintEditText txtFrgVentaDirectaHistoricoUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgVentaDirectaHistoricoUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_frg_venta_directa_historico_unid2;
      MHintEditText txtFrgVentaDirectaHistoricoUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgVentaDirectaHistoricoUnid2 == null) {
        break missingId;
      }

      // Every local has passed its null check by this point, so the cast of the root is the last
      // way bind() can fail.
      return new RowHistoricosListadoBinding((RelativeLayout) rootView,
          imgFrgVentaDirectaHistoricoImagen, imgFrgVentaDirectaHistoricoVendido,
          lblFrgVentaDirectaHistoricoCodigo, lblFrgVentaDirectaHistoricoDescripcion,
          lblFrgVentaDirectaHistoricoFecha, lblFrgVentaDirectaHistoricoTarifa,
          lblFrgVentaDirectaHistoricoTarifacliente, lblRowHistoricoTarifa,
          lblRowHistoricoTarifacliente, lyRowHistoricoTarifacliente,
          txtFrgVentaDirectaHistoricoDtoi, txtFrgVentaDirectaHistoricoDtop,
          txtFrgVentaDirectaHistoricoPrecio, txtFrgVentaDirectaHistoricoUnid1,
          txtFrgVentaDirectaHistoricoUnid2);
    }
    // Turns the numeric id into its full resource name. For example, when only the unid2 lookup
    // fails, the message ends in id/txt_frg_venta_directa_historico_unid2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
