/*
 * Binds the iumenuoldliquidacion layout, whose root is a RelativeLayout, to typed fields: four
 * buttons, fourteen check boxes, a label and three containers. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each child by id in a fixed order and gives up
 * at the first one that is missing. Every field here is required, so a built instance never holds
 * a null child. The root is cast to RelativeLayout only after all lookups succeed.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Holds 22 child references plus the root, all final and set once by the private constructor.
 */
public final class IumenuoldliquidacionBinding implements ViewBinding {
  /**
   * Kept as RelativeLayout so getRoot can return that type without a cast at the call site; bind
   * performs the cast once.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly like its id LinearLayout1, so it begins with a capital letter, unlike the other
   * fields.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * The four buttons are checked right after LinearLayout1, in the order declared here, so a
   * missing button is reported before any missing check box.
   */
  @NonNull
  public final Button btnIumenuoldliquidacionAceptar;

  @NonNull
  public final Button btnIumenuoldliquidacionCancelar;

  @NonNull
  public final Button btnIumenuoldliquidacionCerrarLiquidacion;

  @NonNull
  public final Button btnIumenuoldliquidacionVehiculo;

  /**
   * The fourteen check boxes below are all required, and bind checks them in this declaration
   * order, which decides which id a failure names when several are absent.
   */
  @NonNull
  public final CheckBox chkIumenuoldliquidacionAlbterceros;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionCobrodiario;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionCobropendiente;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionDetalleCobros;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionGastos;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionImportependiente;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionIncluirAll3;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionOrdenarPorDocumento;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionRedondeodecobros;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionResumirfcob;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionResumirfcobxSerie;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionSoloConVentas;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionUsarNombreComercial;

  @NonNull
  public final CheckBox chkIumenuoldliquidacionVenta;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  /**
   * Looked up by the id lbl_iumenucargas_codigo, which carries a different prefix from the other
   * ids here, so searching by this layout's prefix will miss it.
   */
  @NonNull
  public final TextView lblIumenucargasCodigo;

  /**
   * The lookup is scoped to rootView, so an id named scrollView1 in another layout's tree does not
   * interfere with this one.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Receives only views that bind has already checked as non-null, so nothing is checked again
   * here.
   */
  private IumenuoldliquidacionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnIumenuoldliquidacionAceptar,
      @NonNull Button btnIumenuoldliquidacionCancelar,
      @NonNull Button btnIumenuoldliquidacionCerrarLiquidacion,
      @NonNull Button btnIumenuoldliquidacionVehiculo,
      @NonNull CheckBox chkIumenuoldliquidacionAlbterceros,
      @NonNull CheckBox chkIumenuoldliquidacionCobrodiario,
      @NonNull CheckBox chkIumenuoldliquidacionCobropendiente,
      @NonNull CheckBox chkIumenuoldliquidacionDetalleCobros,
      @NonNull CheckBox chkIumenuoldliquidacionGastos,
      @NonNull CheckBox chkIumenuoldliquidacionImportependiente,
      @NonNull CheckBox chkIumenuoldliquidacionIncluirAll3,
      @NonNull CheckBox chkIumenuoldliquidacionOrdenarPorDocumento,
      @NonNull CheckBox chkIumenuoldliquidacionRedondeodecobros,
      @NonNull CheckBox chkIumenuoldliquidacionResumirfcob,
      @NonNull CheckBox chkIumenuoldliquidacionResumirfcobxSerie,
      @NonNull CheckBox chkIumenuoldliquidacionSoloConVentas,
      @NonNull CheckBox chkIumenuoldliquidacionUsarNombreComercial,
      @NonNull CheckBox chkIumenuoldliquidacionVenta,
      @NonNull HorizontalScrollView horizontalScrollView1, @NonNull TextView lblIumenucargasCodigo,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnIumenuoldliquidacionAceptar = btnIumenuoldliquidacionAceptar;
    this.btnIumenuoldliquidacionCancelar = btnIumenuoldliquidacionCancelar;
    this.btnIumenuoldliquidacionCerrarLiquidacion = btnIumenuoldliquidacionCerrarLiquidacion;
    this.btnIumenuoldliquidacionVehiculo = btnIumenuoldliquidacionVehiculo;
    this.chkIumenuoldliquidacionAlbterceros = chkIumenuoldliquidacionAlbterceros;
    this.chkIumenuoldliquidacionCobrodiario = chkIumenuoldliquidacionCobrodiario;
    this.chkIumenuoldliquidacionCobropendiente = chkIumenuoldliquidacionCobropendiente;
    this.chkIumenuoldliquidacionDetalleCobros = chkIumenuoldliquidacionDetalleCobros;
    this.chkIumenuoldliquidacionGastos = chkIumenuoldliquidacionGastos;
    this.chkIumenuoldliquidacionImportependiente = chkIumenuoldliquidacionImportependiente;
    this.chkIumenuoldliquidacionIncluirAll3 = chkIumenuoldliquidacionIncluirAll3;
    this.chkIumenuoldliquidacionOrdenarPorDocumento = chkIumenuoldliquidacionOrdenarPorDocumento;
    this.chkIumenuoldliquidacionRedondeodecobros = chkIumenuoldliquidacionRedondeodecobros;
    this.chkIumenuoldliquidacionResumirfcob = chkIumenuoldliquidacionResumirfcob;
    this.chkIumenuoldliquidacionResumirfcobxSerie = chkIumenuoldliquidacionResumirfcobxSerie;
    this.chkIumenuoldliquidacionSoloConVentas = chkIumenuoldliquidacionSoloConVentas;
    this.chkIumenuoldliquidacionUsarNombreComercial = chkIumenuoldliquidacionUsarNombreComercial;
    this.chkIumenuoldliquidacionVenta = chkIumenuoldliquidacionVenta;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing the View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static IumenuoldliquidacionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-supplied layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuoldliquidacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflater returns the layout root rather than the
    // parent, and bind can cast that root to RelativeLayout.
    View root = inflater.inflate(R.layout.iumenuoldliquidacion, parent, false);
    // attachToParent true needs a non-null parent; the inflated root is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuoldliquidacionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so breaking out leaves id naming the view that failed;
    // of the 22 required lookups, the one reported is the earliest missing in this order.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      // Example: if only LinearLayout1 and the vehiculo button are missing, this first check
      // breaks, the message names LinearLayout1, and the vehiculo button is never searched for.
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuoldliquidacion_aceptar;
      Button btnIumenuoldliquidacionAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuoldliquidacionAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuoldliquidacion_cancelar;
      Button btnIumenuoldliquidacionCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuoldliquidacionCancelar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuoldliquidacion_cerrarLiquidacion;
      Button btnIumenuoldliquidacionCerrarLiquidacion = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuoldliquidacionCerrarLiquidacion == null) {
        break missingId;
      }

      id = R.id.btn_iumenuoldliquidacion_vehiculo;
      Button btnIumenuoldliquidacionVehiculo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuoldliquidacionVehiculo == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_albterceros;
      CheckBox chkIumenuoldliquidacionAlbterceros = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionAlbterceros == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_cobrodiario;
      CheckBox chkIumenuoldliquidacionCobrodiario = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionCobrodiario == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_cobropendiente;
      CheckBox chkIumenuoldliquidacionCobropendiente = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionCobropendiente == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_detalleCobros;
      CheckBox chkIumenuoldliquidacionDetalleCobros = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionDetalleCobros == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_gastos;
      CheckBox chkIumenuoldliquidacionGastos = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionGastos == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_importependiente;
      CheckBox chkIumenuoldliquidacionImportependiente = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionImportependiente == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_incluirAll3;
      CheckBox chkIumenuoldliquidacionIncluirAll3 = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionIncluirAll3 == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_ordenarPorDocumento;
      CheckBox chkIumenuoldliquidacionOrdenarPorDocumento = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionOrdenarPorDocumento == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_redondeodecobros;
      CheckBox chkIumenuoldliquidacionRedondeodecobros = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionRedondeodecobros == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_resumirfcob;
      CheckBox chkIumenuoldliquidacionResumirfcob = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionResumirfcob == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_resumirfcobxSerie;
      CheckBox chkIumenuoldliquidacionResumirfcobxSerie = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionResumirfcobxSerie == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_soloConVentas;
      CheckBox chkIumenuoldliquidacionSoloConVentas = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionSoloConVentas == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_usarNombreComercial;
      CheckBox chkIumenuoldliquidacionUsarNombreComercial = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionUsarNombreComercial == null) {
        break missingId;
      }

      id = R.id.chk_iumenuoldliquidacion_venta;
      CheckBox chkIumenuoldliquidacionVenta = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuoldliquidacionVenta == null) {
        break missingId;
      }

      // The three container views are checked after every check box, so a layout missing both a
      // check box and horizontalScrollView1 reports the check box.
      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // All 22 lookups have succeeded here. The cast assumes the layout root is a RelativeLayout,
      // and because it runs last, a missing child is reported before any cast failure.
      return new IumenuoldliquidacionBinding((RelativeLayout) rootView, LinearLayout1,
          btnIumenuoldliquidacionAceptar, btnIumenuoldliquidacionCancelar,
          btnIumenuoldliquidacionCerrarLiquidacion, btnIumenuoldliquidacionVehiculo,
          chkIumenuoldliquidacionAlbterceros, chkIumenuoldliquidacionCobrodiario,
          chkIumenuoldliquidacionCobropendiente, chkIumenuoldliquidacionDetalleCobros,
          chkIumenuoldliquidacionGastos, chkIumenuoldliquidacionImportependiente,
          chkIumenuoldliquidacionIncluirAll3, chkIumenuoldliquidacionOrdenarPorDocumento,
          chkIumenuoldliquidacionRedondeodecobros, chkIumenuoldliquidacionResumirfcob,
          chkIumenuoldliquidacionResumirfcobxSerie, chkIumenuoldliquidacionSoloConVentas,
          chkIumenuoldliquidacionUsarNombreComercial, chkIumenuoldliquidacionVenta,
          horizontalScrollView1, lblIumenucargasCodigo, scrollView1);
    }
    // Turns the id of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A tree that lacks any of these children fails here at bind time, instead of leaving a null
    // field to fail later at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
