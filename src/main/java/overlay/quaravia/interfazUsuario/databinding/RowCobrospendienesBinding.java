/*
 * Holds typed references to the views of the row_cobrospendienes layout, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up all 21 child ids beneath that root, throws on the first of the 8 required
 * ones that is absent, and passes every result to the private constructor. The 13 fields marked
 * @Nullable are never checked, so each holds null whenever the inflated tree lacks its id. The
 * root is kept as a plain View, so bind needs no cast and accepts a root of any view class.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding keeps pointing at the views found when it was bound.
 */
public final class RowCobrospendienesBinding implements ViewBinding {
  /**
   * Exactly the view passed to bind; getRoot hands it back unchanged.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final TextView TextView02;

  @Nullable
  public final TextView TextView03;

  @NonNull
  public final CheckBox chkRowCobrospendientesCobrar;

  @Nullable
  public final TextView lblIumenucargasArticulo;

  @Nullable
  public final TextView lblIumenucargasUnidad1;

  @Nullable
  public final TextView lblRowCargaFecha;

  @NonNull
  public final TextView lblRowCobrospendientesCobrado;

  @Nullable
  public final TextView lblRowCobrospendientesDescripcionTipo;

  @NonNull
  public final TextView lblRowCobrospendientesDocumento;

  @NonNull
  public final TextView lblRowCobrospendientesFecha;

  @NonNull
  public final TextView lblRowCobrospendientesImporte;

  @NonNull
  public final TextView lblRowCobrospendientesImportePendiente;

  @NonNull
  public final TextView lblRowCobrospendientesTipoDocumento;

  @NonNull
  public final TextView lblRowCobrospendientesVencimiento;

  /**
   * The LinearLayout fields are all optional too; none of them is checked, so a tree missing every
   * one of them still binds.
   */
  @Nullable
  public final LinearLayout linearLayout1;

  @Nullable
  public final LinearLayout linearLayout2;

  @Nullable
  public final LinearLayout linearLayout3;

  @Nullable
  public final LinearLayout linearLayout5;

  @Nullable
  public final LinearLayout lyFrginsertaragendaFecha;

  @Nullable
  public final LinearLayout lyRowCobrospendientesImporte;

  @Nullable
  public final LinearLayout lyRowCobrospendientesImportes;

  private RowCobrospendienesBinding(@NonNull View rootView, @Nullable TextView TextView02,
      @Nullable TextView TextView03, @NonNull CheckBox chkRowCobrospendientesCobrar,
      @Nullable TextView lblIumenucargasArticulo, @Nullable TextView lblIumenucargasUnidad1,
      @Nullable TextView lblRowCargaFecha, @NonNull TextView lblRowCobrospendientesCobrado,
      @Nullable TextView lblRowCobrospendientesDescripcionTipo,
      @NonNull TextView lblRowCobrospendientesDocumento,
      @NonNull TextView lblRowCobrospendientesFecha,
      @NonNull TextView lblRowCobrospendientesImporte,
      @NonNull TextView lblRowCobrospendientesImportePendiente,
      @NonNull TextView lblRowCobrospendientesTipoDocumento,
      @NonNull TextView lblRowCobrospendientesVencimiento, @Nullable LinearLayout linearLayout1,
      @Nullable LinearLayout linearLayout2, @Nullable LinearLayout linearLayout3,
      @Nullable LinearLayout linearLayout5, @Nullable LinearLayout lyFrginsertaragendaFecha,
      @Nullable LinearLayout lyRowCobrospendientesImporte,
      @Nullable LinearLayout lyRowCobrospendientesImportes) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.chkRowCobrospendientesCobrar = chkRowCobrospendientesCobrar;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowCobrospendientesCobrado = lblRowCobrospendientesCobrado;
    this.lblRowCobrospendientesDescripcionTipo = lblRowCobrospendientesDescripcionTipo;
    this.lblRowCobrospendientesDocumento = lblRowCobrospendientesDocumento;
    this.lblRowCobrospendientesFecha = lblRowCobrospendientesFecha;
    this.lblRowCobrospendientesImporte = lblRowCobrospendientesImporte;
    this.lblRowCobrospendientesImportePendiente = lblRowCobrospendientesImportePendiente;
    this.lblRowCobrospendientesTipoDocumento = lblRowCobrospendientesTipoDocumento;
    this.lblRowCobrospendientesVencimiento = lblRowCobrospendientesVencimiento;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.lyRowCobrospendientesImporte = lyRowCobrospendientesImporte;
    this.lyRowCobrospendientesImportes = lyRowCobrospendientesImportes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row gets no layout parameters from a parent and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static RowCobrospendienesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
   * return the parent rather than the row, and bind must receive the row's root; passing parent
   * still lets its layout parameters be generated.
   */
  @NonNull
  public static RowCobrospendienesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_cobrospendienes, parent, false);
    // Attachment is done by hand after inflation; parent must be non-null when attachToParent is
    // true, or addView is invoked on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in field order: an optional result is kept even when null, while a null
   * required result stores its id and leaves the labeled block.
   */
  @NonNull
  public static RowCobrospendienesBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      TextView TextView02 = ViewBindings.findChildViewById(rootView, R.id.TextView02);

      TextView TextView03 = ViewBindings.findChildViewById(rootView, R.id.TextView03);

      CheckBox chkRowCobrospendientesCobrar = ViewBindings.findChildViewById(rootView, R.id.chk_row_cobrospendientes_cobrar);
      // Example: if both this checkbox and lbl_row_cobrospendientes_documento are absent, the
      // break here happens first and only the checkbox id appears in the message; the later
      // lookups never run.
      if (chkRowCobrospendientesCobrar == null) {
        id = R.id.chk_row_cobrospendientes_cobrar;
        break missingId;
      }

      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, R.id.lbl_iumenucargas_articulo);

      TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, R.id.lbl_iumenucargas_unidad1);

      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, R.id.lbl_row_carga_fecha);

      TextView lblRowCobrospendientesCobrado = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_cobrado);
      if (lblRowCobrospendientesCobrado == null) {
        id = R.id.lbl_row_cobrospendientes_cobrado;
        break missingId;
      }

      TextView lblRowCobrospendientesDescripcionTipo = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_DescripcionTipo);

      TextView lblRowCobrospendientesDocumento = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_documento);
      if (lblRowCobrospendientesDocumento == null) {
        id = R.id.lbl_row_cobrospendientes_documento;
        break missingId;
      }

      TextView lblRowCobrospendientesFecha = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_fecha);
      if (lblRowCobrospendientesFecha == null) {
        id = R.id.lbl_row_cobrospendientes_fecha;
        break missingId;
      }

      TextView lblRowCobrospendientesImporte = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_importe);
      if (lblRowCobrospendientesImporte == null) {
        id = R.id.lbl_row_cobrospendientes_importe;
        break missingId;
      }

      TextView lblRowCobrospendientesImportePendiente = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_importePendiente);
      if (lblRowCobrospendientesImportePendiente == null) {
        id = R.id.lbl_row_cobrospendientes_importePendiente;
        break missingId;
      }

      TextView lblRowCobrospendientesTipoDocumento = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_tipoDocumento);
      if (lblRowCobrospendientesTipoDocumento == null) {
        id = R.id.lbl_row_cobrospendientes_tipoDocumento;
        break missingId;
      }

      TextView lblRowCobrospendientesVencimiento = ViewBindings.findChildViewById(rootView, R.id.lbl_row_cobrospendientes_vencimiento);
      if (lblRowCobrospendientesVencimiento == null) {
        id = R.id.lbl_row_cobrospendientes_vencimiento;
        break missingId;
      }

      // Every lookup from here on is optional, so once the vencimiento check passes, bind can no
      // longer fail.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);

      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.linearLayout3);

      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, R.id.ly_frginsertaragenda_fecha);

      LinearLayout lyRowCobrospendientesImporte = ViewBindings.findChildViewById(rootView, R.id.ly_row_cobrospendientes_importe);

      LinearLayout lyRowCobrospendientesImportes = ViewBindings.findChildViewById(rootView, R.id.ly_row_cobrospendientes_importes);

      // Reached only when all 8 required views were found; the 13 optional ones are passed as
      // found, null included.
      return new RowCobrospendienesBinding(rootView, TextView02, TextView03, chkRowCobrospendientesCobrar, lblIumenucargasArticulo, lblIumenucargasUnidad1, lblRowCargaFecha, lblRowCobrospendientesCobrado, lblRowCobrospendientesDescripcionTipo, lblRowCobrospendientesDocumento, lblRowCobrospendientesFecha, lblRowCobrospendientesImporte, lblRowCobrospendientesImportePendiente, lblRowCobrospendientesTipoDocumento, lblRowCobrospendientesVencimiento, linearLayout1, linearLayout2, linearLayout3, linearLayout5, lyFrginsertaragendaFecha, lyRowCobrospendientesImporte, lyRowCobrospendientesImportes);
    }
    // id was assigned on whichever path broke out, so it names the first missing view;
    // getResourceName turns the number into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns a partly filled binding: it either returns from inside the
    // block or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
