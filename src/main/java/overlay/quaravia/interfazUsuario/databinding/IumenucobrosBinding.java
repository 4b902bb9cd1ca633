package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

/**
 * The object of this class hold a reference of all the ui visual componentes in the xml scheme "iumenucobros".
 *
 */

public final class IumenucobrosBinding implements ViewBinding {
    /**
     * The root desing/scheme component in the xml scheme "iumenucobros".
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "LinearLayout1".
     */
    @Nullable
    public final LinearLayout LinearLayout1;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_aceptarCobro".
     */
    @NonNull
    public final ImageButton btnIumenucobrosAceptarCobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_aceptarFCobro".
     */
    @NonNull
    public final ImageButton btnIumenucobrosAceptarFCobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_CancelarCobro".
     */
    @NonNull
    public final ImageButton btnIumenucobrosCancelarCobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_formacobro836".
     */
    @NonNull
    public final Button btnIumenucobrosFormacobro836;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_formacobro837".
     */
    @NonNull
    public final Button btnIumenucobrosFormacobro837;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_formacobro838".
     */
    @NonNull
    public final Button btnIumenucobrosFormacobro838;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "btn_iumenucobros_incidenciaCobro".
     */
    @NonNull
    public final ImageButton btnIumenucobrosIncidenciaCobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "cb_iumenucobros_formascobro".
     */
    @NonNull
    public final MHintSpinner cbIumenucobrosFormascobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "grid_iumenucobros_FormasCobradas".
     */
    @NonNull
    public final ListView gridIumenucobrosFormasCobradas;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lb_ly_catalogo_micro_importe".
     */
    @NonNull
    public final TextView lbLyCatalogoMicroImporte;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucargas_articulo".
     */
    @NonNull
    public final TextView lblIumenucargasArticulo;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobros_cobrado".
     */
    @NonNull
    public final TextView lblIumenucobrosCobrado;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobros_restoCobrar".
     */
    @NonNull
    public final TextView lblIumenucobrosRestoCobrar;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "lbl_iumenucobros_totalCobro".
     */
    @NonNull
    public final TextView lblIumenucobrosTotalCobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "linearLayout1".
     */
    @Nullable
    public final LinearLayout linearLayout1;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "linearLayout5".
     */
    @NonNull
    public final LinearLayout linearLayout5;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "ly_iumenucobros_formacobro".
     */
    @NonNull
    public final LinearLayout lyIumenucobrosFormacobro;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "ly_iumenucobros_formacobroParametros".
     */
    @NonNull
    public final LinearLayout lyIumenucobrosFormacobroParametros;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "textView5".
     */
    @NonNull
    public final TextView textView5;
    /**
     * Hold a reference the visual componente being identified in the xml scheme as "txt_iumenucobros_importe".
     */
    @NonNull
    public final MHintEditText txtIumenucobrosImporte;

    /**
     * Constructor method for the creation of the Holder Object of the  xml declaration "iumenucobros" .
     */
    private IumenucobrosBinding(@NonNull FrameLayout rootView,
                                @Nullable LinearLayout LinearLayout1,
                                @NonNull ImageButton btnIumenucobrosAceptarCobro,
                                @NonNull ImageButton btnIumenucobrosAceptarFCobro,
                                @NonNull ImageButton btnIumenucobrosCancelarCobro,
                                @NonNull Button btnIumenucobrosFormacobro836,
                                @NonNull Button btnIumenucobrosFormacobro837,
                                @NonNull Button btnIumenucobrosFormacobro838,
                                @NonNull ImageButton btnIumenucobrosIncidenciaCobro,
                                @NonNull MHintSpinner cbIumenucobrosFormascobro,
                                @NonNull ListView gridIumenucobrosFormasCobradas,
                                @NonNull TextView lbLyCatalogoMicroImporte,
                                @NonNull TextView lblIumenucargasArticulo,
                                @NonNull TextView lblIumenucobrosCobrado,
                                @NonNull TextView lblIumenucobrosRestoCobrar,
                                @NonNull TextView lblIumenucobrosTotalCobro,
                                @Nullable LinearLayout linearLayout1,
                                @NonNull LinearLayout linearLayout5,
                                @NonNull LinearLayout lyIumenucobrosFormacobro,
                                @NonNull LinearLayout lyIumenucobrosFormacobroParametros,
                                @NonNull TextView textView5,
                                @NonNull MHintEditText txtIumenucobrosImporte) {
        // Only bind calls this private constructor, so every @NonNull argument has already been
        // checked against null before it is stored.
        this.rootView = rootView;
        this.LinearLayout1 = LinearLayout1;
        this.btnIumenucobrosAceptarCobro = btnIumenucobrosAceptarCobro;
        this.btnIumenucobrosAceptarFCobro = btnIumenucobrosAceptarFCobro;
        this.btnIumenucobrosCancelarCobro = btnIumenucobrosCancelarCobro;
        this.btnIumenucobrosFormacobro836 = btnIumenucobrosFormacobro836;
        this.btnIumenucobrosFormacobro837 = btnIumenucobrosFormacobro837;
        this.btnIumenucobrosFormacobro838 = btnIumenucobrosFormacobro838;
        this.btnIumenucobrosIncidenciaCobro = btnIumenucobrosIncidenciaCobro;
        this.cbIumenucobrosFormascobro = cbIumenucobrosFormascobro;
        this.gridIumenucobrosFormasCobradas = gridIumenucobrosFormasCobradas;
        this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
        this.lblIumenucargasArticulo = lblIumenucargasArticulo;
        this.lblIumenucobrosCobrado = lblIumenucobrosCobrado;
        this.lblIumenucobrosRestoCobrar = lblIumenucobrosRestoCobrar;
        this.lblIumenucobrosTotalCobro = lblIumenucobrosTotalCobro;
        this.linearLayout1 = linearLayout1;
        this.linearLayout5 = linearLayout5;
        this.lyIumenucobrosFormacobro = lyIumenucobrosFormacobro;
        this.lyIumenucobrosFormacobroParametros = lyIumenucobrosFormacobroParametros;
        this.textView5 = textView5;
        this.txtIumenucobrosImporte = txtIumenucobrosImporte;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // Returns the same view that was passed to bind. When built through inflate, this is the
        // inflated root and never parent.
        return rootView;
    }

    @NonNull
    public static IumenucobrosBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from. The root's
        // layout_ attributes from the xml are dropped until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IumenucobrosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent fixed to false, so the returned view
        // is the inflated FrameLayout and not parent. Passing parent still lets the root's layout_
        // attributes be resolved against it.
        View root = inflater.inflate(R.layout.iumenucobros, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating. A true flag with a null parent throws
            // NullPointerException here, before any view is bound.
            parent.addView(root);
        }
        // bind runs after any attaching. A layout missing a required view therefore fails only
        // once its root is already inside parent.
        return bind(root);
    }

    @NonNull
    public static IumenucobrosBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first one missing is reported by its id.
        int id;
        // Every failed required lookup breaks out of this block with id still holding the id it
        // was looking for. The code after the block is reached only on failure, since success
        // returns inside.
        missingId: {
            // LinearLayout1 is optional. It is looked up without touching id and may be null, so
            // its absence is never reported. It is a separate id from linearLayout1, differing
            // only in case.
            LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout1);
            // id is set before each required lookup so that a break names that exact view.
            id = R.id.btn_iumenucobros_aceptarCobro;
            // findChildViewById searches the children of rootView and their descendants and
            // returns null when no view has the id. rootView's own id is not matched. If rootView
            // is not a ViewGroup, every lookup returns null, so the first required id,
            // btn_iumenucobros_aceptarCobro, is the one reported.
            ImageButton btnIumenucobrosAceptarCobro = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosAceptarCobro == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_aceptarFCobro;
            ImageButton btnIumenucobrosAceptarFCobro = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosAceptarFCobro == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_CancelarCobro;
            ImageButton btnIumenucobrosCancelarCobro = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosCancelarCobro == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_formacobro836;
            Button btnIumenucobrosFormacobro836 = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosFormacobro836 == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_formacobro837;
            Button btnIumenucobrosFormacobro837 = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosFormacobro837 == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_formacobro838;
            Button btnIumenucobrosFormacobro838 = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosFormacobro838 == null) {
                break missingId;
            }

            id = R.id.btn_iumenucobros_incidenciaCobro;
            ImageButton btnIumenucobrosIncidenciaCobro = ViewBindings.findChildViewById(rootView, id);
            if (btnIumenucobrosIncidenciaCobro == null) {
                break missingId;
            }

            id = R.id.cb_iumenucobros_formascobro;
            MHintSpinner cbIumenucobrosFormascobro = ViewBindings.findChildViewById(rootView, id);
            if (cbIumenucobrosFormascobro == null) {
                break missingId;
            }

            id = R.id.grid_iumenucobros_FormasCobradas;
            ListView gridIumenucobrosFormasCobradas = ViewBindings.findChildViewById(rootView, id);
            if (gridIumenucobrosFormasCobradas == null) {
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

            id = R.id.lbl_iumenucobros_cobrado;
            TextView lblIumenucobrosCobrado = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrosCobrado == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobros_restoCobrar;
            TextView lblIumenucobrosRestoCobrar = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrosRestoCobrar == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucobros_totalCobro;
            TextView lblIumenucobrosTotalCobro = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucobrosTotalCobro == null) {
                break missingId;
            }

            // Optional like LinearLayout1. A null result is kept and passed to the constructor
            // unchanged.
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

            id = R.id.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = R.id.ly_iumenucobros_formacobro;
            LinearLayout lyIumenucobrosFormacobro = ViewBindings.findChildViewById(rootView, id);
            if (lyIumenucobrosFormacobro == null) {
                break missingId;
            }

            id = R.id.ly_iumenucobros_formacobroParametros;
            LinearLayout lyIumenucobrosFormacobroParametros = ViewBindings.findChildViewById(rootView, id);
            if (lyIumenucobrosFormacobroParametros == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.txt_iumenucobros_importe;
            MHintEditText txtIumenucobrosImporte = ViewBindings.findChildViewById(rootView, id);
            if (txtIumenucobrosImporte == null) {
                break missingId;
            }

            // The cast runs only after all required views are found. A missing view is therefore
            // reported before a root of the wrong type, which throws ClassCastException here.
            return new IumenucobrosBinding((FrameLayout) rootView, LinearLayout1, btnIumenucobrosAceptarCobro,
                    btnIumenucobrosAceptarFCobro, btnIumenucobrosCancelarCobro, btnIumenucobrosFormacobro836,
                    btnIumenucobrosFormacobro837, btnIumenucobrosFormacobro838, btnIumenucobrosIncidenciaCobro,
                    cbIumenucobrosFormascobro, gridIumenucobrosFormasCobradas, lbLyCatalogoMicroImporte,
                    lblIumenucargasArticulo, lblIumenucobrosCobrado, lblIumenucobrosRestoCobrar,
                    lblIumenucobrosTotalCobro, linearLayout1, linearLayout5, lyIumenucobrosFormacobro,
                    lyIumenucobrosFormacobroParametros, textView5, txtIumenucobrosImporte);
        }
        // id holds the first required id whose lookup returned null. getResourceName turns it into
        // its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers get either a
        // complete binding or an exception, never a partial one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
