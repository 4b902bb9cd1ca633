/*
 * Binds the row_cliente_new layout to typed view references. inflate creates the view tree, and
 * bind collects ten child views by id before the private constructor stores them. Those views
 * include an ExpansionLayout from the expansionpanel library and an ExpansionHeaderAux. bind
 * requires the root to be a FrameLayout and throws a NullPointerException naming the first id it
 * cannot find. Callers then reach each view through the public final fields and reach the root
 * through getRoot.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import quaravia.sistema.componentes.ExpansionHeaderAux;

import overlay.quaravia.interfazUsuario.R;

public final class RowClienteNewBinding implements ViewBinding {
    /**
     * A different view from the container field, because bind searches for container among the
     * root's descendants and never matches the root itself.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * The layout must declare an ExpansionLayout or a subclass under this id, or the assignment in
     * bind fails with ClassCastException.
     */
    @NonNull
    public final ExpansionLayout expansionLayout;

    @NonNull
    public final AppCompatImageView headerIndicator;

    @NonNull
    public final TextView lblRowClienteNewCodigo;

    @NonNull
    public final TextView lblRowClienteNewNomco;

    @NonNull
    public final TextView lblRowClienteNewNomfi;

    @NonNull
    public final TextView lblRowClienteNewRutas;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout lyRowBuscarClienteCamposLibres;

    /**
     * Same type rule as expansionLayout: the view found under sampleHeader must be an
     * ExpansionHeaderAux.
     */
    @NonNull
    public final ExpansionHeaderAux sampleHeader;

    /**
     * Reachable only from bind, which has already rejected null for every argument.
     */
    private RowClienteNewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull ExpansionLayout expansionLayout,
            @NonNull AppCompatImageView headerIndicator,
            @NonNull TextView lblRowClienteNewCodigo, @NonNull TextView lblRowClienteNewNomco,
            @NonNull TextView lblRowClienteNewNomfi, @NonNull TextView lblRowClienteNewRutas,
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout lyRowBuscarClienteCamposLibres,
            @NonNull ExpansionHeaderAux sampleHeader) {
        this.rootView = rootView;
        this.container = container;
        this.expansionLayout = expansionLayout;
        this.headerIndicator = headerIndicator;
        this.lblRowClienteNewCodigo = lblRowClienteNewCodigo;
        this.lblRowClienteNewNomco = lblRowClienteNewNomco;
        this.lblRowClienteNewNomfi = lblRowClienteNewNomfi;
        this.lblRowClienteNewRutas = lblRowClienteNewRutas;
        this.linearLayout = linearLayout;
        this.lyRowBuscarClienteCamposLibres = lyRowBuscarClienteCamposLibres;
        this.sampleHeader = sampleHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowClienteNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowClienteNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the FrameLayout root rather
        // than the parent; the parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.row_cliente_new, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowClienteNewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, so when several views are missing only the first is
        // reported. For example, if both container and sampleHeader are absent, the message names
        // container.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.expansionLayout;
            ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
            if (expansionLayout == null) {
                break missingId;
            }

            id = R.id.headerIndicator;
            AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
            if (headerIndicator == null) {
                break missingId;
            }

            id = R.id.lbl_row_cliente_new_codigo;
            TextView lblRowClienteNewCodigo = ViewBindings.findChildViewById(rootView, id);
            if (lblRowClienteNewCodigo == null) {
                break missingId;
            }

            id = R.id.lbl_row_cliente_new_nomco;
            TextView lblRowClienteNewNomco = ViewBindings.findChildViewById(rootView, id);
            if (lblRowClienteNewNomco == null) {
                break missingId;
            }

            id = R.id.lbl_row_cliente_new_nomfi;
            TextView lblRowClienteNewNomfi = ViewBindings.findChildViewById(rootView, id);
            if (lblRowClienteNewNomfi == null) {
                break missingId;
            }

            id = R.id.lbl_row_cliente_new_rutas;
            TextView lblRowClienteNewRutas = ViewBindings.findChildViewById(rootView, id);
            if (lblRowClienteNewRutas == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ly_row_BuscarCliente_CamposLibres;
            LinearLayout lyRowBuscarClienteCamposLibres = ViewBindings.findChildViewById(rootView, id);
            if (lyRowBuscarClienteCamposLibres == null) {
                break missingId;
            }

            id = R.id.sampleHeader;
            ExpansionHeaderAux sampleHeader = ViewBindings.findChildViewById(rootView, id);
            if (sampleHeader == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a FrameLayout, even after all ten children
            // were found.
            return new RowClienteNewBinding((FrameLayout) rootView, container, expansionLayout,
                    headerIndicator, lblRowClienteNewCodigo, lblRowClienteNewNomco,
                    lblRowClienteNewNomfi, lblRowClienteNewRutas, linearLayout,
                    lyRowBuscarClienteCamposLibres, sampleHeader);
        }
        // Reached only through a break, while id still holds the value of the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
