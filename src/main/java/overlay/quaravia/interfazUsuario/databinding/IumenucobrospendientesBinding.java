package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * The object of this class hold a reference of all the ui visual componentes in the xml scheme "iumenucobrospendientes".
 *
 */

public final class IumenucobrospendientesBinding implements ViewBinding {
    /**
     * The root desing/scheme component in the xml scheme "iumenucobrospendientes".
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "LinearLayout02".
     */
    @Nullable
    public final LinearLayout LinearLayout02;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "LinearLayout2".
     */
    @Nullable
    public final LinearLayout LinearLayout2;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "LinearLayout3".
     */
    @Nullable
    public final LinearLayout LinearLayout3;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "TextView02".
     */
    @NonNull
    public final TextView TextView02;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "TextView03".
     */
    @NonNull
    public final TextView TextView03;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "TextView07".
     */
    @NonNull
    public final TextView TextView07;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobrospendientes_cobrar".
     */
    @NonNull
    public final Button btnIumenucobrospendientesCobrar;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobrospendientes_cobrarImporte".
     */
    @NonNull
    public final Button btnIumenucobrospendientesCobrarImporte;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobrospendientes_imprimir".
     */
    @NonNull
    public final ImageButton btnIumenucobrospendientesImprimir;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "grid_iumenucobrospendientes_cobrosPendientes".
     */
    @NonNull
    public final ListView gridIumenucobrospendientesCobrosPendientes;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lb_ly_catalogo_micro_importe".
     */
    @Nullable
    public final TextView lbLyCatalogoMicroImporte;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucargas_articulo".
     */
    @NonNull
    public final TextView lblIumenucargasArticulo;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucargas_codigo".
     */
    @NonNull
    public final TextView lblIumenucargasCodigo;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucargas_unidad1".
     */
    @NonNull
    public final TextView lblIumenucargasUnidad1;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobrospendientes_aCobrar".
     */
    @NonNull
    public final TextView lblIumenucobrospendientesACobrar;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobrospendientes_ImporteCobrado".
     */
    @NonNull
    public final TextView lblIumenucobrospendientesImporteCobrado;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobrospendientes_ImporteRestante".
     */
    @NonNull
    public final TextView lblIumenucobrospendientesImporteRestante;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobrospendientes_ImporteTotal".
     */
    @NonNull
    public final TextView lblIumenucobrospendientesImporteTotal;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobrospendientes_NumeroPendientes".
     */
    @NonNull
    public final TextView lblIumenucobrospendientesNumeroPendientes;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_row_carga_fecha".
     */
    @NonNull
    public final TextView lblRowCargaFecha;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "linearLayout5".
     */
    @Nullable
    public final LinearLayout linearLayout5;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "ly_frginsertaragenda_fecha".
     */
    @Nullable
    public final LinearLayout lyFrginsertaragendaFecha;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "ly_iumenucobrospendientes_ResumenPendientes".
     */
    @NonNull
    public final View lyIumenucobrospendientesResumenPendientes;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "pb_iumenucobrospendientes".
     */
    @NonNull
    public final ProgressBar pbIumenucobrospendientes;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "relativelayout1".
     */
    @Nullable
    public final RelativeLayout relativelayout1;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "textView5".
     */
    @NonNull
    public final TextView textView5;

    /**
     * Constructor method for the creation of the Holder Object of the  xml declaration "iumenucobrospendientes" .
     */
    private IumenucobrospendientesBinding(@NonNull RelativeLayout rootView,
                                          @Nullable LinearLayout LinearLayout02,
                                          @Nullable LinearLayout LinearLayout2,
                                          @Nullable LinearLayout LinearLayout3,
                                          @NonNull TextView TextView02,
                                          @NonNull TextView TextView03,
                                          @NonNull TextView TextView07,
                                          @NonNull Button btnIumenucobrospendientesCobrar,
                                          @NonNull Button btnIumenucobrospendientesCobrarImporte,
                                          @NonNull ImageButton btnIumenucobrospendientesImprimir,
                                          @NonNull ListView gridIumenucobrospendientesCobrosPendientes,
                                          @Nullable TextView lbLyCatalogoMicroImporte,
                                          @NonNull TextView lblIumenucargasArticulo,
                                          @NonNull TextView lblIumenucargasCodigo,
                                          @NonNull TextView lblIumenucargasUnidad1,
                                          @NonNull TextView lblIumenucobrospendientesACobrar,
                                          @NonNull TextView lblIumenucobrospendientesImporteCobrado,
                                          @NonNull TextView lblIumenucobrospendientesImporteRestante,
                                          @NonNull TextView lblIumenucobrospendientesImporteTotal,
                                          @NonNull TextView lblIumenucobrospendientesNumeroPendientes,
                                          @NonNull TextView lblRowCargaFecha,
                                          @Nullable LinearLayout linearLayout5,
                                          @Nullable LinearLayout lyFrginsertaragendaFecha,
                                          @NonNull View lyIumenucobrospendientesResumenPendientes,
                                          @NonNull ProgressBar pbIumenucobrospendientes,
                                          @Nullable RelativeLayout relativelayout1,
                                          @NonNull TextView textView5) {
        // Only bind reaches this private constructor, and it passes null only for the @Nullable
        // parameters.
        this.rootView = rootView;
        this.LinearLayout02 = LinearLayout02;
        this.LinearLayout2 = LinearLayout2;
        this.LinearLayout3 = LinearLayout3;
        this.TextView02 = TextView02;
        this.TextView03 = TextView03;
        this.TextView07 = TextView07;
        this.btnIumenucobrospendientesCobrar = btnIumenucobrospendientesCobrar;
        this.btnIumenucobrospendientesCobrarImporte = btnIumenucobrospendientesCobrarImporte;
        this.btnIumenucobrospendientesImprimir = btnIumenucobrospendientesImprimir;
        this.gridIumenucobrospendientesCobrosPendientes = gridIumenucobrospendientesCobrosPendientes;
        this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
        this.lblIumenucargasArticulo = lblIumenucargasArticulo;
        this.lblIumenucargasCodigo = lblIumenucargasCodigo;
        this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
        this.lblIumenucobrospendientesACobrar = lblIumenucobrospendientesACobrar;
        this.lblIumenucobrospendientesImporteCobrado = lblIumenucobrospendientesImporteCobrado;
        this.lblIumenucobrospendientesImporteRestante = lblIumenucobrospendientesImporteRestante;
        this.lblIumenucobrospendientesImporteTotal = lblIumenucobrospendientesImporteTotal;
        this.lblIumenucobrospendientesNumeroPendientes = lblIumenucobrospendientesNumeroPendientes;
        this.lblRowCargaFecha = lblRowCargaFecha;
        this.linearLayout5 = linearLayout5;
        this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
        this.lyIumenucobrospendientesResumenPendientes = lyIumenucobrospendientesResumenPendientes;
        this.pbIumenucobrospendientes = pbIumenucobrospendientes;
        this.relativelayout1 = relativelayout1;
        this.textView5 = textView5;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the view given to bind. For inflate this is the inflated root, never parent.
        return rootView;
    }

    @NonNull
    public static IumenucobrospendientesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes from the xml cannot be turned into layout
        // params until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IumenucobrospendientesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here, so the result is the inflated
        // RelativeLayout itself. Passing parent lets the root's layout_ attributes be resolved
        // against it without adding it yet.
        View root = inflater.inflate(R.layout.iumenucobrospendientes, parent, false);
        if (attachToParent) {
            // The view is added by hand when requested. A true flag with a null parent throws
            // NullPointerException here, before any binding happens.
            parent.addView(root);
        }
        // Binding happens after attaching. A layout that lacks a required view throws only once
        // its root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static IumenucobrospendientesBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its id.
        int id;
        // A required lookup that returns null breaks out of this block with id left at the missing
        // view's id. The lines after the block run only on that path, because success returns from
        // inside.
        missingId: {
            // The three LinearLayout ids are optional and are fetched without updating id. A
            // missing one is stored as null, never reported.
            LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout02);
            LinearLayout LinearLayout2 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout2);
            LinearLayout LinearLayout3 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout3);
            // id is assigned before each required lookup so that a break reports this view and not
            // an earlier one.
            id = R.id.TextView02;
            // findChildViewById looks through rootView's children and their descendants, not
            // rootView itself, and returns null when nothing has the id. A rootView that is not a
            // ViewGroup finds nothing, so TextView02, the first required id, would be reported.
            TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
            if (TextView02 == null) {
                break missingId;
            }

            id = R.id.TextView03;
            TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
            if (TextView03 == null) {
                break missingId;
            }

            id = R.id.TextView07;
            TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
            if (TextView07 == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobrospendientes_cobrar;
            Button btnIumenucobrospendientesCobrar = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrospendientesCobrar == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobrospendientes_cobrarImporte;
            Button btnIumenucobrospendientesCobrarImporte = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrospendientesCobrarImporte == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobrospendientes_imprimir;
            ImageButton btnIumenucobrospendientesImprimir = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrospendientesImprimir == null) {
                break missingId;
            }

            id = R.id.grid_iumenucobrospendientes_cobrosPendientes;
            ListView gridIumenucobrospendientesCobrosPendientes = ViewBindings.findChildViewById(rootView, id);
            if (gridIumenucobrospendientesCobrosPendientes == null) {
                break missingId;
            }

            // This id is optional in this layout, while IumenucobrosBinding treats the same id as
            // required. The field here may be null and must be checked before use.
            TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, R.id.lb_ly_catalogo_micro_importe);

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

            id = R.id.lbl_iumenucargas_unidad1;
            TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucargasUnidad1 == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobrospendientes_aCobrar;
            TextView lblIumenucobrospendientesACobrar = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrospendientesACobrar == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobrospendientes_ImporteCobrado;
            TextView lblIumenucobrospendientesImporteCobrado = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrospendientesImporteCobrado == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobrospendientes_ImporteRestante;
            TextView lblIumenucobrospendientesImporteRestante = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrospendientesImporteRestante == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobrospendientes_ImporteTotal;
            TextView lblIumenucobrospendientesImporteTotal = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrospendientesImporteTotal == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobrospendientes_NumeroPendientes;
            TextView lblIumenucobrospendientesNumeroPendientes = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrospendientesNumeroPendientes == null) {
                break missingId;
            }

            id = R.id.lbl_row_carga_fecha;
            TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
            if (lblRowCargaFecha == null) {
                break missingId;
            }

            // linearLayout5 is optional here, unlike in IumenucobrosBinding where its absence
            // throws.
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

            // Optional. A null result is passed straight to the constructor.
            LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, R.id.ly_frginsertaragenda_fecha);

            id = R.id.ly_iumenucobrospendientes_ResumenPendientes;
            // The view is typed as plain View, so any view class carrying this id passes the
            // lookup. Callers need a cast before using anything class-specific.
            View lyIumenucobrospendientesResumenPendientes = ViewBindings.findChildViewById(rootView, id);
            if (lyIumenucobrospendientesResumenPendientes == null) {
                break missingId;
            }

            id = R.id.pb_iumenucobrospendientes;
            ProgressBar pbIumenucobrospendientes = ViewBindings.findChildViewById(rootView, id);
            if (pbIumenucobrospendientes == null) {
                break missingId;
            }

            // relativelayout1 is an optional RelativeLayout inside the layout, separate from the
            // root that is cast below. It may be null.
            RelativeLayout relativelayout1 = ViewBindings.findChildViewById(rootView, R.id.relativelayout1);

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            // The root is cast only after every required view was found. A missing view is
            // reported first, and a root that is not a RelativeLayout throws ClassCastException
            // here.
            return new IumenucobrospendientesBinding((RelativeLayout) rootView, LinearLayout02, LinearLayout2,
                    LinearLayout3, TextView02, TextView03, TextView07, btnIumenucobrospendientesCobrar,
                    btnIumenucobrospendientesCobrarImporte, btnIumenucobrospendientesImprimir,
                    gridIumenucobrospendientesCobrosPendientes, lbLyCatalogoMicroImporte, lblIumenucargasArticulo,
                    lblIumenucargasCodigo, lblIumenucargasUnidad1, lblIumenucobrospendientesACobrar,
                    lblIumenucobrospendientesImporteCobrado, lblIumenucobrospendientesImporteRestante,
                    lblIumenucobrospendientesImporteTotal, lblIumenucobrospendientesNumeroPendientes, lblRowCargaFecha,
                    linearLayout5, lyFrginsertaragendaFecha, lyIumenucobrospendientesResumenPendientes,
                    pbIumenucobrospendientes, relativelayout1, textView5);
        }
        // id names the first required view that was not found. getResourceName gives its
        // package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with a null
        // @NonNull field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
