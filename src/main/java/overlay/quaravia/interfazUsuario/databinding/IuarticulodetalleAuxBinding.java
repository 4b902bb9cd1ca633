/*
 * Collects the views of the iuarticulodetalle_aux layout into typed, final fields so callers can
 * fill in the detail screen without their own findViewById calls. inflate builds the tree from
 * R.layout.iuarticulodetalle_aux and passes its root to bind. bind looks up all 24 ids in a fixed
 * order, stops at the first one it cannot find and throws a NullPointerException naming it. When
 * every lookup succeeds, bind casts the root to LinearLayout and hands everything to the private
 * constructor. Unlike the article binding, this one has no optional views: every field is non-null
 * on any instance that exists.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to one
 * inflated tree; to get references into a new tree, bind that tree's root.
 */
public final class IuarticulodetalleAuxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required container: bind throws if R.id.Ly_iumenuarticulo_CamposLibres is absent, so callers
   * can add children to it without a null check.
   */
  @NonNull
  public final LinearLayout LyIumenuarticuloCamposLibres;

  /**
   * A Spinner, so its contents come from an adapter set by the caller; the binding only supplies
   * the reference.
   */
  @NonNull
  public final Spinner cbFormato;

  /**
   * Typed as ListView, not GridView, as bind looks it up; code that treats it as a grid must go by
   * this type.
   */
  @NonNull
  public final ListView gridArticuloDetalleGridExistencias;

  /**
   * This field and the TextViews down to lblRowCargaFecha are all required, and each gets its text
   * from the caller; bind only checks that they exist.
   */
  @NonNull
  public final TextView lbArticuloDetalleCajas;

  @NonNull
  public final TextView lbArticuloDetalleCosto;

  @NonNull
  public final TextView lbArticuloDetalleFamilia;

  @NonNull
  public final TextView lbArticuloDetalleMedi1;

  @NonNull
  public final TextView lbArticuloDetalleMedi2;

  @NonNull
  public final TextView lbArticuloDetallePeso;

  @NonNull
  public final TextView lbArticuloDetalleProveedor;

  @NonNull
  public final TextView lbArticuloDetalleRelacion;

  @NonNull
  public final TextView lbArticuloDetalleTipoImpuesto;

  @NonNull
  public final TextView lbArticuloDetalleUnidades;

  @NonNull
  public final TextView lbArticuloDetalleUnidadesMedida;

  @NonNull
  public final TextView lbArticuloDetalleUnidadesRelacion;

  @NonNull
  public final TextView lbLyCatalogoMicroImporte;

  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblRowCargaFecha;

  /**
   * linearLayout1 is required here, unlike the nullable field of the same name in
   * IuarticuloBinding; the two bindings check the id differently, so null handling cannot be
   * shared between them.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout lyExistencias;

  /**
   * Private, so the only way to build an instance is through bind, after all 24 views have passed
   * the null checks.
   */
  private IuarticulodetalleAuxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LyIumenuarticuloCamposLibres, @NonNull Spinner cbFormato,
      @NonNull ListView gridArticuloDetalleGridExistencias,
      @NonNull TextView lbArticuloDetalleCajas, @NonNull TextView lbArticuloDetalleCosto,
      @NonNull TextView lbArticuloDetalleFamilia, @NonNull TextView lbArticuloDetalleMedi1,
      @NonNull TextView lbArticuloDetalleMedi2, @NonNull TextView lbArticuloDetallePeso,
      @NonNull TextView lbArticuloDetalleProveedor,
      @NonNull TextView lbArticuloDetalleRelacion,
      @NonNull TextView lbArticuloDetalleTipoImpuesto,
      @NonNull TextView lbArticuloDetalleUnidades,
      @NonNull TextView lbArticuloDetalleUnidadesMedida,
      @NonNull TextView lbArticuloDetalleUnidadesRelacion,
      @NonNull TextView lbLyCatalogoMicroImporte, @NonNull TextView lblIumenucargasArticulo,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblRowCargaFecha,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout lyExistencias) {
    this.rootView = rootView;
    this.LyIumenuarticuloCamposLibres = LyIumenuarticuloCamposLibres;
    this.cbFormato = cbFormato;
    this.gridArticuloDetalleGridExistencias = gridArticuloDetalleGridExistencias;
    this.lbArticuloDetalleCajas = lbArticuloDetalleCajas;
    this.lbArticuloDetalleCosto = lbArticuloDetalleCosto;
    this.lbArticuloDetalleFamilia = lbArticuloDetalleFamilia;
    this.lbArticuloDetalleMedi1 = lbArticuloDetalleMedi1;
    this.lbArticuloDetalleMedi2 = lbArticuloDetalleMedi2;
    this.lbArticuloDetallePeso = lbArticuloDetallePeso;
    this.lbArticuloDetalleProveedor = lbArticuloDetalleProveedor;
    this.lbArticuloDetalleRelacion = lbArticuloDetalleRelacion;
    this.lbArticuloDetalleTipoImpuesto = lbArticuloDetalleTipoImpuesto;
    this.lbArticuloDetalleUnidades = lbArticuloDetalleUnidades;
    this.lbArticuloDetalleUnidadesMedida = lbArticuloDetalleUnidadesMedida;
    this.lbArticuloDetalleUnidadesRelacion = lbArticuloDetalleUnidadesRelacion;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.lyExistencias = lyExistencias;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view passed to bind, already typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static IuarticulodetalleAuxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from any container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuarticulodetalleAuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, so the parent only
    // supplies layout params here. Passing true for attachToParent also requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.iuarticulodetalle_aux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported with the root already placed in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static IuarticulodetalleAuxBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup so that, after a break, the code following the block
    // can name the view that failed.
    int id;
    missingId: {
      // Lookups run in declaration order and the first null ends the block; for example, if both
      // cbFormato and ly_existencias are missing, only cbFormato is named in the exception.
      id = R.id.Ly_iumenuarticulo_CamposLibres;
      LinearLayout LyIumenuarticuloCamposLibres = ViewBindings.findChildViewById(rootView, id);
      // Each check below follows the same lookup, then break-on-null pattern; adding a required
      // view means adding a field, a constructor parameter and a block like this one.
      if (LyIumenuarticuloCamposLibres == null) {
        break missingId;
      }

      id = R.id.cbFormato;
      Spinner cbFormato = ViewBindings.findChildViewById(rootView, id);
      if (cbFormato == null) {
        break missingId;
      }

      id = R.id.gridArticuloDetalle_gridExistencias;
      ListView gridArticuloDetalleGridExistencias = ViewBindings.findChildViewById(rootView, id);
      if (gridArticuloDetalleGridExistencias == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_cajas;
      TextView lbArticuloDetalleCajas = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleCajas == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_costo;
      TextView lbArticuloDetalleCosto = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleCosto == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_familia;
      TextView lbArticuloDetalleFamilia = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleFamilia == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_medi1;
      TextView lbArticuloDetalleMedi1 = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleMedi1 == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_medi2;
      TextView lbArticuloDetalleMedi2 = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleMedi2 == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_peso;
      TextView lbArticuloDetallePeso = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetallePeso == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_proveedor;
      TextView lbArticuloDetalleProveedor = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleProveedor == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_relacion;
      TextView lbArticuloDetalleRelacion = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleRelacion == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_tipoImpuesto;
      TextView lbArticuloDetalleTipoImpuesto = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleTipoImpuesto == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_unidades;
      TextView lbArticuloDetalleUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleUnidades == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_unidades_medida;
      TextView lbArticuloDetalleUnidadesMedida = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleUnidadesMedida == null) {
        break missingId;
      }

      id = R.id.lbArticuloDetalle_unidades_relacion;
      TextView lbArticuloDetalleUnidadesRelacion = ViewBindings.findChildViewById(rootView, id);
      if (lbArticuloDetalleUnidadesRelacion == null) {
        break missingId;
      }

      id = R.id.lb_ly_catalogo_micro_importe;
      TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);
      if (lbLyCatalogoMicroImporte == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      // The three numbered LinearLayouts are each checked on their own; any one missing stops
      // binding just like a missing label.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // ly_existencias is the last required view, so reaching the return below means every one of
      // the 24 lookups returned a view.
      id = R.id.ly_existencias;
      LinearLayout lyExistencias = ViewBindings.findChildViewById(rootView, id);
      if (lyExistencias == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the inflated root
      // is not a LinearLayout.
      return new IuarticulodetalleAuxBinding((LinearLayout) rootView, LyIumenuarticuloCamposLibres,
          cbFormato, gridArticuloDetalleGridExistencias, lbArticuloDetalleCajas,
          lbArticuloDetalleCosto, lbArticuloDetalleFamilia, lbArticuloDetalleMedi1,
          lbArticuloDetalleMedi2, lbArticuloDetallePeso, lbArticuloDetalleProveedor,
          lbArticuloDetalleRelacion, lbArticuloDetalleTipoImpuesto, lbArticuloDetalleUnidades,
          lbArticuloDetalleUnidadesMedida, lbArticuloDetalleUnidadesRelacion,
          lbLyCatalogoMicroImporte, lblIumenucargasArticulo, lblIumenucargasCodigo,
          lblRowCargaFecha, linearLayout1, linearLayout2, linearLayout3, lyExistencias);
    }
    // id still holds the failed lookup's value; getResourceName expands it to package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view when bind is called, instead of leaving a null in a field marked
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
