/*
 * Turns the row_resumenlineasdocumento layout into an object that holds typed references to its
 * child views. The inflate methods build the view tree from the layout resource and hand its root
 * to bind. bind looks up each child by resource ID and stops at the first required view it cannot
 * find. Otherwise it passes every reference to the private constructor. The resulting object keeps
 * the root FrameLayout and all found children in final fields, so callers read fields instead of
 * searching the tree again. Views marked @Nullable may be absent without failing the bind, and
 * callers must null-check them.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Esta clase implementa la interfaz de ViewBinding y enlaza
 * el layout de fila de documento (row_resumenlineasdocumento.xml)
 */

public final class RowResumenlineasdocumentoBinding implements ViewBinding {

    /**
     * The row's top view as passed to bind, cast to FrameLayout. getRoot hands out this same
     * instance, so changes made through either reach the same view.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the first view bind checks. If it is missing, bind reports R.id.LinearLayout02 even
     * when later required views are missing too, because the search stops at the first gap.
     */
    @NonNull
    public final LinearLayout LinearLayout02;

    /**
     * Optional: bind looks it up but never checks it. It stays null when the layout holds no view
     * with R.id.TextView02, so any caller that sets its text must test for null first.
     */
    @Nullable
    public final TextView TextView02;

    /**
     * Optional in the same way as TextView02. A null here does not stop the other views from
     * binding.
     */
    @Nullable
    public final TextView TextView03;

    /**
     * Optional button: attach a click listener only after a null check, since bind accepts the row
     * without it.
     */
    @Nullable
    public final ImageButton btnRowResumenlineasdocumentoBorrar;

    @Nullable
    public final ImageButton btnRowResumenlineasdocumentoEditar;

    /**
     * Like the two buttons above, this one is optional. Code that wires several buttons at once
     * has to test each of them separately, because any one may be null while the others exist.
     */
    @Nullable
    public final ImageButton btnRowResumenlineasdocumentoOpciones;

    /**
     * Typed as ImageView, unlike the three ImageButton fields above, and optional. A cast to
     * ImageButton is not backed by this declaration.
     */
    @Nullable
    public final ImageView btnRowResumenlineasdocumentoScanner;

    /**
     * An optional label bound by the same descendant lookup as the row's other views. It may be
     * null when the inflated layout lacks lb_ly_catalogo_micro_importe.
     */
    @Nullable
    public final TextView lbLyCatalogoMicroImporte;

    /**
     * Required: bind throws an exception naming lb_row_resumenlineasdocumento_almacen if it is
     * absent. Code holding a binding may therefore use it without a null check.
     */
    @NonNull
    public final TextView lbRowResumenlineasdocumentoAlmacen;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoArticulo;

    /**
     * Required like the other lbRowResumenlineasdocumento labels around it. A binding object only
     * exists if this view was found.
     */
    @NonNull
    public final TextView lbRowResumenlineasdocumentoBultos;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoCodigoarticulo;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoDtoi;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoDtop;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoImporteLinea;

    /**
     * Required, but typed ImageView among text labels, so it carries a drawable rather than text.
     * bind checks it exactly like the required labels.
     */
    @NonNull
    public final ImageView lbRowResumenlineasdocumentoIncidencia;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoPedi1;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoPedi2;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoPedido;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoPrecioUnidad;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoReserva1;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoReserva2;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTallas;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTarifa;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTipoMov;

    /**
     * Required title label. Among the Titulo fields only TituloPedido and TituloServido are
     * optional; this one, like the rest, is never null in a built binding.
     */
    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloBultos;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloPedi1;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloPedi2;

    /**
     * Optional, unlike the neighbouring TituloPedi1, TituloPedi2, TituloReserva1 and
     * TituloReserva2 titles, which bind requires. Only this field and TituloServido among the
     * Titulo labels can be null.
     */
    @Nullable
    public final TextView lbRowResumenlineasdocumentoTituloPedido;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloReserva1;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloReserva2;

    /**
     * Optional title. It needs a null check before use, unlike TituloUnidades just below.
     */
    @Nullable
    public final TextView lbRowResumenlineasdocumentoTituloServido;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoTituloUnidades;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoUmyformato;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoUnidad2regalo;

    @NonNull
    public final TextView lbRowResumenlineasdocumentoUnidades;

    /**
     * The three lblIumenucargas labels are all optional, so bind succeeds even when none of them
     * is in the layout.
     */
    @Nullable
    public final TextView lblIumenucargasArticulo;

    @Nullable
    public final TextView lblIumenucargasCodigo;

    @Nullable
    public final TextView lblIumenucargasUnidad1;

    /**
     * Required label. bind checks it right after the optional lblIumenucargas lookups.
     */
    @NonNull
    public final TextView lblRowResumenlineasdocumentoEscalado;

    /**
     * Required container. The four linearLayout fields are all checked in sequence, so the first
     * one absent is the one reported.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout10;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout5;

    /**
     * Required CardView whose ID begins with ly_row_buscar_articulo rather than the row prefix.
     * bind still demands it and fails with that ID if it is absent.
     */
    @NonNull
    public final CardView lyRowBuscarArticuloArticuloImagencontainer;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoAlmacen;

    /**
     * Typed RelativeLayout, so LayoutParams set from code on its direct children must be
     * RelativeLayout.LayoutParams to take effect as relative rules.
     */
    @NonNull
    public final RelativeLayout lyRowResumenlineasdocumentoDatos;

    /**
     * A FrameLayout nested inside the root FrameLayout. It is a separate object from rootView and
     * must be found by ID before bind succeeds.
     */
    @NonNull
    public final FrameLayout lyRowResumenlineasdocumentoDependiente;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoDtoEscalado;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoImportes;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoLineaDocumento;

    @Nullable
    public final LinearLayout lyRowResumenlineasdocumentoLineaDocumentoBotones;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoPedidos;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoReserva;

    @NonNull
    public final LinearLayout lyRowResumenlineasdocumentoUnidad2regalo;

    /**
     * textView5 and textView9 are the last lookups in bind, and both are optional. Their absence
     * therefore never causes the missing-view exception.
     */
    @Nullable
    public final TextView textView5;

    @Nullable
    public final TextView textView9;

    private RowResumenlineasdocumentoBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout LinearLayout02, @Nullable TextView TextView02,
            @Nullable TextView TextView03, @Nullable ImageButton btnRowResumenlineasdocumentoBorrar,
            @Nullable ImageButton btnRowResumenlineasdocumentoEditar,
            @Nullable ImageButton btnRowResumenlineasdocumentoOpciones,
            @Nullable ImageView btnRowResumenlineasdocumentoScanner,
            @Nullable TextView lbLyCatalogoMicroImporte,
            @NonNull TextView lbRowResumenlineasdocumentoAlmacen,
            @NonNull TextView lbRowResumenlineasdocumentoArticulo,
            @NonNull TextView lbRowResumenlineasdocumentoBultos,
            @NonNull TextView lbRowResumenlineasdocumentoCodigoarticulo,
            @NonNull TextView lbRowResumenlineasdocumentoDtoi,
            @NonNull TextView lbRowResumenlineasdocumentoDtop,
            @NonNull TextView lbRowResumenlineasdocumentoImporteLinea,
            @NonNull ImageView lbRowResumenlineasdocumentoIncidencia,
            @NonNull TextView lbRowResumenlineasdocumentoPedi1,
            @NonNull TextView lbRowResumenlineasdocumentoPedi2,
            @NonNull TextView lbRowResumenlineasdocumentoPedido,
            @NonNull TextView lbRowResumenlineasdocumentoPrecioUnidad,
            @NonNull TextView lbRowResumenlineasdocumentoReserva1,
            @NonNull TextView lbRowResumenlineasdocumentoReserva2,
            @NonNull TextView lbRowResumenlineasdocumentoTallas,
            @NonNull TextView lbRowResumenlineasdocumentoTarifa,
            @NonNull TextView lbRowResumenlineasdocumentoTipoMov,
            @NonNull TextView lbRowResumenlineasdocumentoTituloBultos,
            @NonNull TextView lbRowResumenlineasdocumentoTituloPedi1,
            @NonNull TextView lbRowResumenlineasdocumentoTituloPedi2,
            @Nullable TextView lbRowResumenlineasdocumentoTituloPedido,
            @NonNull TextView lbRowResumenlineasdocumentoTituloReserva1,
            @NonNull TextView lbRowResumenlineasdocumentoTituloReserva2,
            @Nullable TextView lbRowResumenlineasdocumentoTituloServido,
            @NonNull TextView lbRowResumenlineasdocumentoTituloUnidades,
            @NonNull TextView lbRowResumenlineasdocumentoUmyformato,
            @NonNull TextView lbRowResumenlineasdocumentoUnidad2regalo,
            @NonNull TextView lbRowResumenlineasdocumentoUnidades,
            @Nullable TextView lblIumenucargasArticulo,
            @Nullable TextView lblIumenucargasCodigo,
            @Nullable TextView lblIumenucargasUnidad1,
            @NonNull TextView lblRowResumenlineasdocumentoEscalado,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout10,
            @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout5,
            @NonNull CardView lyRowBuscarArticuloArticuloImagencontainer,
            @NonNull LinearLayout lyRowResumenlineasdocumentoAlmacen,
            @NonNull RelativeLayout lyRowResumenlineasdocumentoDatos,
            @NonNull FrameLayout lyRowResumenlineasdocumentoDependiente,
            @NonNull LinearLayout lyRowResumenlineasdocumentoDtoEscalado,
            @NonNull LinearLayout lyRowResumenlineasdocumentoImportes,
            @NonNull LinearLayout lyRowResumenlineasdocumentoLineaDocumento,
            @Nullable LinearLayout lyRowResumenlineasdocumentoLineaDocumentoBotones,
            @NonNull LinearLayout lyRowResumenlineasdocumentoPedidos,
            @NonNull LinearLayout lyRowResumenlineasdocumentoReserva,
            @NonNull LinearLayout lyRowResumenlineasdocumentoUnidad2regalo,
            @Nullable TextView textView5, @Nullable TextView textView9) {

        // The root is stored separately from the children so that getRoot can return it with the
        // FrameLayout type.
        this.rootView = rootView;
        this.LinearLayout02 = LinearLayout02;
        this.TextView02 = TextView02;
        this.TextView03 = TextView03;
        this.btnRowResumenlineasdocumentoBorrar = btnRowResumenlineasdocumentoBorrar;
        this.btnRowResumenlineasdocumentoEditar = btnRowResumenlineasdocumentoEditar;
        this.btnRowResumenlineasdocumentoOpciones = btnRowResumenlineasdocumentoOpciones;
        this.btnRowResumenlineasdocumentoScanner = btnRowResumenlineasdocumentoScanner;
        this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
        this.lbRowResumenlineasdocumentoAlmacen = lbRowResumenlineasdocumentoAlmacen;
        this.lbRowResumenlineasdocumentoArticulo = lbRowResumenlineasdocumentoArticulo;
        this.lbRowResumenlineasdocumentoBultos = lbRowResumenlineasdocumentoBultos;
        this.lbRowResumenlineasdocumentoCodigoarticulo = lbRowResumenlineasdocumentoCodigoarticulo;
        this.lbRowResumenlineasdocumentoDtoi = lbRowResumenlineasdocumentoDtoi;
        this.lbRowResumenlineasdocumentoDtop = lbRowResumenlineasdocumentoDtop;
        this.lbRowResumenlineasdocumentoImporteLinea = lbRowResumenlineasdocumentoImporteLinea;
        this.lbRowResumenlineasdocumentoIncidencia = lbRowResumenlineasdocumentoIncidencia;
        this.lbRowResumenlineasdocumentoPedi1 = lbRowResumenlineasdocumentoPedi1;
        this.lbRowResumenlineasdocumentoPedi2 = lbRowResumenlineasdocumentoPedi2;
        this.lbRowResumenlineasdocumentoPedido = lbRowResumenlineasdocumentoPedido;
        this.lbRowResumenlineasdocumentoPrecioUnidad = lbRowResumenlineasdocumentoPrecioUnidad;
        this.lbRowResumenlineasdocumentoReserva1 = lbRowResumenlineasdocumentoReserva1;
        this.lbRowResumenlineasdocumentoReserva2 = lbRowResumenlineasdocumentoReserva2;
        this.lbRowResumenlineasdocumentoTallas = lbRowResumenlineasdocumentoTallas;
        this.lbRowResumenlineasdocumentoTarifa = lbRowResumenlineasdocumentoTarifa;
        this.lbRowResumenlineasdocumentoTipoMov = lbRowResumenlineasdocumentoTipoMov;
        this.lbRowResumenlineasdocumentoTituloBultos = lbRowResumenlineasdocumentoTituloBultos;
        this.lbRowResumenlineasdocumentoTituloPedi1 = lbRowResumenlineasdocumentoTituloPedi1;
        this.lbRowResumenlineasdocumentoTituloPedi2 = lbRowResumenlineasdocumentoTituloPedi2;
        this.lbRowResumenlineasdocumentoTituloPedido = lbRowResumenlineasdocumentoTituloPedido;
        this.lbRowResumenlineasdocumentoTituloReserva1 = lbRowResumenlineasdocumentoTituloReserva1;
        this.lbRowResumenlineasdocumentoTituloReserva2 = lbRowResumenlineasdocumentoTituloReserva2;
        this.lbRowResumenlineasdocumentoTituloServido = lbRowResumenlineasdocumentoTituloServido;
        this.lbRowResumenlineasdocumentoTituloUnidades = lbRowResumenlineasdocumentoTituloUnidades;
        this.lbRowResumenlineasdocumentoUmyformato = lbRowResumenlineasdocumentoUmyformato;
        this.lbRowResumenlineasdocumentoUnidad2regalo = lbRowResumenlineasdocumentoUnidad2regalo;
        this.lbRowResumenlineasdocumentoUnidades = lbRowResumenlineasdocumentoUnidades;
        this.lblIumenucargasArticulo = lblIumenucargasArticulo;
        this.lblIumenucargasCodigo = lblIumenucargasCodigo;
        this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
        this.lblRowResumenlineasdocumentoEscalado = lblRowResumenlineasdocumentoEscalado;
        this.linearLayout1 = linearLayout1;
        this.linearLayout10 = linearLayout10;
        this.linearLayout2 = linearLayout2;
        this.linearLayout5 = linearLayout5;
        this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
        this.lyRowResumenlineasdocumentoAlmacen = lyRowResumenlineasdocumentoAlmacen;
        this.lyRowResumenlineasdocumentoDatos = lyRowResumenlineasdocumentoDatos;
        this.lyRowResumenlineasdocumentoDependiente = lyRowResumenlineasdocumentoDependiente;
        this.lyRowResumenlineasdocumentoDtoEscalado = lyRowResumenlineasdocumentoDtoEscalado;
        this.lyRowResumenlineasdocumentoImportes = lyRowResumenlineasdocumentoImportes;
        this.lyRowResumenlineasdocumentoLineaDocumento = lyRowResumenlineasdocumentoLineaDocumento;
        this.lyRowResumenlineasdocumentoLineaDocumentoBotones =
                lyRowResumenlineasdocumentoLineaDocumentoBotones;
        this.lyRowResumenlineasdocumentoPedidos = lyRowResumenlineasdocumentoPedidos;
        this.lyRowResumenlineasdocumentoReserva = lyRowResumenlineasdocumentoReserva;
        this.lyRowResumenlineasdocumentoUnidad2regalo = lyRowResumenlineasdocumentoUnidad2regalo;
        this.textView5 = textView5;
        this.textView9 = textView9;
    }

    /**
     * Narrows the ViewBinding return type from View to FrameLayout, so callers get the root's
     * layout class without casting. The result is the same view bind received.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the returned root has no parent and the caller
     * must add it to a container. With no parent, LayoutInflater cannot turn layout attributes on
     * the layout's root tag into LayoutParams.
     */
    @NonNull
    public static RowResumenlineasdocumentoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, the inflater uses it to build the root's LayoutParams even though
     * attachment happens separately. With a null parent and attachToParent false, this behaves
     * like the one-argument overload.
     */
    @NonNull
    public static RowResumenlineasdocumentoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed here is always false. With true, LayoutInflater returns the
        // parent instead of the row, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.row_resumenlineasdocumento, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The row is added before bind, so a bind failure leaves it already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the freshly inflated root, so a layout missing a required ID fails here
        // with the exception rather than later on first use of a field.
        return bind(root);
    }

    /**
     * Works on any view already inflated from a matching layout. The root must be a FrameLayout:
     * the cast happens only after all required lookups succeed, so a wrong root type that contains
     * every required ID fails with ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static RowResumenlineasdocumentoBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing;
        // optional views may be null.
        int id;
        // The labeled block acts as the failure path. Each failed required lookup breaks out to
        // the code after it, while full success returns from inside. Reaching the code after the
        // block therefore always means a required view was missing.
        missingId: {
            // id is set before every lookup, including optional ones, so at any break it holds the
            // ID that was just searched for. Lookups run in the ASCII order of the field names, so
            // when several required views are missing, the one reported is the one whose field
            // name sorts first.
            id = R.id.LinearLayout02;
            // findChildViewById searches the descendants of rootView, not rootView itself, so an
            // ID placed only on the root tag would not be found here.
            LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayout02 == null) {
                break missingId;
            }

            // No null check follows an optional lookup. A missing TextView02 leaves the local
            // null, and the constructor stores it as is.
            id = R.id.TextView02;
            TextView TextView02 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.TextView03;
            TextView TextView03 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_row_resumenlineasdocumento_borrar;
            ImageButton btnRowResumenlineasdocumentoBorrar = ViewBindings.findChildViewById(
                    rootView, id);

            id = R.id.btn_row_resumenlineasdocumento_editar;
            ImageButton btnRowResumenlineasdocumentoEditar = ViewBindings.findChildViewById(
                    rootView, id);

            id = R.id.btn_row_resumenlineasdocumento_opciones;
            ImageButton btnRowResumenlineasdocumentoOpciones = ViewBindings.findChildViewById(
                    rootView, id);

            // The generic result of findChildViewById takes the local's type, so a view of another
            // class under this ID would fail with ClassCastException at this assignment, not with
            // the missing-view exception.
            id = R.id.btn_row_resumenlineasdocumento_scanner;
            ImageView btnRowResumenlineasdocumentoScanner = ViewBindings.findChildViewById(
                    rootView, id);

            id = R.id.lb_ly_catalogo_micro_importe;
            TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lb_row_resumenlineasdocumento_almacen;
            TextView lbRowResumenlineasdocumentoAlmacen = ViewBindings.findChildViewById(rootView,
                    id);
            // Worked case: if the layout has LinearLayout02 but no
            // lb_row_resumenlineasdocumento_almacen, then id equals
            // R.id.lb_row_resumenlineasdocumento_almacen when this break runs. The thrown message
            // then ends with id/lb_row_resumenlineasdocumento_almacen.
            if (lbRowResumenlineasdocumentoAlmacen == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_articulo;
            TextView lbRowResumenlineasdocumentoArticulo = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoArticulo == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_bultos;
            TextView lbRowResumenlineasdocumentoBultos = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoBultos == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_codigoarticulo;
            TextView lbRowResumenlineasdocumentoCodigoarticulo = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoCodigoarticulo == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_dtoi;
            TextView lbRowResumenlineasdocumentoDtoi = ViewBindings.findChildViewById(rootView, id);
            if (lbRowResumenlineasdocumentoDtoi == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_dtop;
            TextView lbRowResumenlineasdocumentoDtop = ViewBindings.findChildViewById(rootView, id);
            if (lbRowResumenlineasdocumentoDtop == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_importeLinea;
            // A required lookup like those around it. Each one has its own break, so adding a
            // required view means adding both the lookup and its check in the matching position.
            TextView lbRowResumenlineasdocumentoImporteLinea = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoImporteLinea == null) {
                break missingId;
            }

            // The incidencia view is required even though it is an ImageView among text labels. It
            // is checked in the same run, and its local type must match the field type given to
            // the constructor.
            id = R.id.lb_row_resumenlineasdocumento_incidencia;
            ImageView lbRowResumenlineasdocumentoIncidencia = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoIncidencia == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_pedi1;
            TextView lbRowResumenlineasdocumentoPedi1 = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoPedi1 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_pedi2;
            TextView lbRowResumenlineasdocumentoPedi2 = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoPedi2 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_pedido;
            TextView lbRowResumenlineasdocumentoPedido = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoPedido == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_precioUnidad;
            TextView lbRowResumenlineasdocumentoPrecioUnidad = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoPrecioUnidad == null) {
                break missingId;
            }

            // Reserva1 and Reserva2 use a capital R in their resource IDs. The R.id names here
            // must match the layout's IDs character for character, or the build fails to resolve
            // them.
            id = R.id.lb_row_resumenlineasdocumento_Reserva1;
            TextView lbRowResumenlineasdocumentoReserva1 = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoReserva1 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_Reserva2;
            TextView lbRowResumenlineasdocumentoReserva2 = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoReserva2 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tallas;
            TextView lbRowResumenlineasdocumentoTallas = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoTallas == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tarifa;
            TextView lbRowResumenlineasdocumentoTarifa = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoTarifa == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tipoMov;
            TextView lbRowResumenlineasdocumentoTipoMov = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoTipoMov == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tituloBultos;
            TextView lbRowResumenlineasdocumentoTituloBultos = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloBultos == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tituloPedi1;
            TextView lbRowResumenlineasdocumentoTituloPedi1 = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloPedi1 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tituloPedi2;
            TextView lbRowResumenlineasdocumentoTituloPedi2 = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloPedi2 == null) {
                break missingId;
            }

            // tituloPedido is looked up but not checked, so this optional title sits between
            // required ones without affecting which ID is reported.
            id = R.id.lb_row_resumenlineasdocumento_tituloPedido;
            TextView lbRowResumenlineasdocumentoTituloPedido = ViewBindings.findChildViewById(
                    rootView, id);

            id = R.id.lb_row_resumenlineasdocumento_tituloReserva1;
            TextView lbRowResumenlineasdocumentoTituloReserva1 = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloReserva1 == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_tituloReserva2;
            TextView lbRowResumenlineasdocumentoTituloReserva2 = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloReserva2 == null) {
                break missingId;
            }

            // Optional, like tituloPedido. If it is missing, id simply moves on to tituloUnidades,
            // and the binding holds null for this field.
            id = R.id.lb_row_resumenlineasdocumento_tituloServido;
            TextView lbRowResumenlineasdocumentoTituloServido = ViewBindings.findChildViewById(
                    rootView, id);

            id = R.id.lb_row_resumenlineasdocumento_tituloUnidades;
            TextView lbRowResumenlineasdocumentoTituloUnidades = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoTituloUnidades == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_umyformato;
            TextView lbRowResumenlineasdocumentoUmyformato = ViewBindings.findChildViewById(
                    rootView, id);
            // Required: with Umyformato missing and everything before it present, the exception
            // names lb_row_resumenlineasdocumento_umyformato.
            if (lbRowResumenlineasdocumentoUmyformato == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_unidad2regalo;
            TextView lbRowResumenlineasdocumentoUnidad2regalo = ViewBindings.findChildViewById(
                    rootView, id);
            if (lbRowResumenlineasdocumentoUnidad2regalo == null) {
                break missingId;
            }

            id = R.id.lb_row_resumenlineasdocumento_unidades;
            TextView lbRowResumenlineasdocumentoUnidades = ViewBindings.findChildViewById(rootView,
                    id);
            if (lbRowResumenlineasdocumentoUnidades == null) {
                break missingId;
            }

            // The three lbl_iumenucargas lookups are optional and carry no check. id still moves
            // past them, so a later failure reports the later ID, never one of these.
            id = R.id.lbl_iumenucargas_articulo;
            TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lbl_iumenucargas_codigo;
            TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lbl_iumenucargas_unidad1;
            TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);

            // A required label placed between the optional lbl_iumenucargas lookups and the
            // container lookups.
            id = R.id.lbl_row_resumenlineasdocumento_escalado;
            TextView lblRowResumenlineasdocumentoEscalado = ViewBindings.findChildViewById(rootView,
                    id);
            if (lblRowResumenlineasdocumentoEscalado == null) {
                break missingId;
            }

            // The container lookups start here. findChildViewById returns the first match of a
            // depth-first search over the children in order, so if an ID appeared twice in the
            // layout, the match found first is the one bound.
            id = R.id.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = R.id.linearLayout10;
            LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout10 == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            // A required CardView. Its cast happens at this assignment, so a view of another class
            // with this ID throws ClassCastException.
            id = R.id.ly_row_buscar_articulo_Articulo_imagencontainer;
            CardView lyRowBuscarArticuloArticuloImagencontainer = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowBuscarArticuloArticuloImagencontainer == null) {
                break missingId;
            }

            // Required LinearLayout, distinct from the required label
            // lb_row_resumenlineasdocumento_almacen checked earlier. Both must be present for bind
            // to succeed.
            id = R.id.ly_row_resumenlineasdocumento_almacen;
            LinearLayout lyRowResumenlineasdocumentoAlmacen = ViewBindings.findChildViewById(rootView,
                    id);
            if (lyRowResumenlineasdocumentoAlmacen == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_datos;
            RelativeLayout lyRowResumenlineasdocumentoDatos = ViewBindings.findChildViewById(rootView,
                    id);
            if (lyRowResumenlineasdocumentoDatos == null) {
                break missingId;
            }

            // The nested FrameLayout is found by a descendant search, so this lookup can never
            // resolve to rootView itself, even though both are FrameLayouts.
            id = R.id.ly_row_resumenlineasdocumento_dependiente;
            FrameLayout lyRowResumenlineasdocumentoDependiente = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoDependiente == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_dtoEscalado;
            LinearLayout lyRowResumenlineasdocumentoDtoEscalado = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoDtoEscalado == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_importes;
            LinearLayout lyRowResumenlineasdocumentoImportes = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoImportes == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_lineaDocumento;
            LinearLayout lyRowResumenlineasdocumentoLineaDocumento = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoLineaDocumento == null) {
                break missingId;
            }

            // The only optional container lookup: a missing button group yields null here rather
            // than an exception.
            id = R.id.ly_row_resumenlineasdocumento_lineaDocumento_botones;
            LinearLayout lyRowResumenlineasdocumentoLineaDocumentoBotones = ViewBindings
                    .findChildViewById(rootView, id);

            // Required container. This and the two lookups after it are the last checks that can
            // break out of the block.
            id = R.id.ly_row_resumenlineasdocumento_pedidos;
            LinearLayout lyRowResumenlineasdocumentoPedidos = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoPedidos == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_reserva;
            LinearLayout lyRowResumenlineasdocumentoReserva = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoReserva == null) {
                break missingId;
            }

            id = R.id.ly_row_resumenlineasdocumento_unidad2regalo;
            LinearLayout lyRowResumenlineasdocumentoUnidad2regalo = ViewBindings.findChildViewById(
                    rootView, id);
            if (lyRowResumenlineasdocumentoUnidad2regalo == null) {
                break missingId;
            }

            // Both remaining lookups are optional. Once the unidad2regalo container above is
            // found, bind can no longer fail with the missing-view exception.
            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);

            // Every @NonNull argument has passed its check by this point. The FrameLayout cast is
            // the last step that can throw, with ClassCastException if the root is of another
            // class.
            return new RowResumenlineasdocumentoBinding((FrameLayout) rootView, LinearLayout02,
                    TextView02, TextView03, btnRowResumenlineasdocumentoBorrar,
                    btnRowResumenlineasdocumentoEditar, btnRowResumenlineasdocumentoOpciones,
                    btnRowResumenlineasdocumentoScanner, lbLyCatalogoMicroImporte,
                    lbRowResumenlineasdocumentoAlmacen, lbRowResumenlineasdocumentoArticulo,
                    lbRowResumenlineasdocumentoBultos, lbRowResumenlineasdocumentoCodigoarticulo,
                    lbRowResumenlineasdocumentoDtoi, lbRowResumenlineasdocumentoDtop,
                    lbRowResumenlineasdocumentoImporteLinea, lbRowResumenlineasdocumentoIncidencia,
                    lbRowResumenlineasdocumentoPedi1, lbRowResumenlineasdocumentoPedi2,
                    lbRowResumenlineasdocumentoPedido, lbRowResumenlineasdocumentoPrecioUnidad,
                    lbRowResumenlineasdocumentoReserva1, lbRowResumenlineasdocumentoReserva2,
                    lbRowResumenlineasdocumentoTallas, lbRowResumenlineasdocumentoTarifa,
                    lbRowResumenlineasdocumentoTipoMov, lbRowResumenlineasdocumentoTituloBultos,
                    lbRowResumenlineasdocumentoTituloPedi1,
                    lbRowResumenlineasdocumentoTituloPedi2,
                    lbRowResumenlineasdocumentoTituloPedido,
                    lbRowResumenlineasdocumentoTituloReserva1,
                    lbRowResumenlineasdocumentoTituloReserva2,
                    lbRowResumenlineasdocumentoTituloServido,
                    lbRowResumenlineasdocumentoTituloUnidades,
                    lbRowResumenlineasdocumentoUmyformato,
                    lbRowResumenlineasdocumentoUnidad2regalo, lbRowResumenlineasdocumentoUnidades,
                    lblIumenucargasArticulo, lblIumenucargasCodigo, lblIumenucargasUnidad1,
                    lblRowResumenlineasdocumentoEscalado, linearLayout1, linearLayout10,
                    linearLayout2, linearLayout5, lyRowBuscarArticuloArticuloImagencontainer,
                    lyRowResumenlineasdocumentoAlmacen, lyRowResumenlineasdocumentoDatos,
                    lyRowResumenlineasdocumentoDependiente, lyRowResumenlineasdocumentoDtoEscalado,
                    lyRowResumenlineasdocumentoImportes, lyRowResumenlineasdocumentoLineaDocumento,
                    lyRowResumenlineasdocumentoLineaDocumentoBotones,
                    lyRowResumenlineasdocumentoPedidos, lyRowResumenlineasdocumentoReserva,
                    lyRowResumenlineasdocumentoUnidad2regalo, textView5, textView9);
        }
        // Reached only through a break, so id names a missing required view. getResourceName turns
        // the integer into its package:type/entry name, for example one ending in
        // id/linearLayout10, which can be matched against the layout's IDs.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so no caller ever holds a binding with a
        // null @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
