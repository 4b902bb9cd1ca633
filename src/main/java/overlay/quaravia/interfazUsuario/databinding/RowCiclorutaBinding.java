/*
 * Binds the row_cicloruta layout to typed view references. inflate builds the view tree and hands
 * its root to bind. bind looks up sixteen child views by id and calls the private constructor only
 * if every one is found and the root is a CardView. The resulting object keeps those views in
 * public final fields so callers reach each one without repeated lookups, and getRoot returns the
 * CardView to place on screen. Instances share no state, and each bind call searches the hierarchy
 * afresh.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances are created only through bind, so every public field below refers to a view that was
 * actually found under the root and none of them is null.
 */
public final class RowCiclorutaBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as the CardView that bind casts the
     * inflated root to.
     */
    @NonNull
    private final CardView rootView;

    /**
     * This and the other public view fields are assigned once in the constructor and never
     * reassigned. Each refers to a view inside the tree rooted at rootView.
     */
    @NonNull
    public final ImageView imgCiclorutaCobros;

    @NonNull
    public final ImageView imgCiclorutaNoVenta;

    @NonNull
    public final ImageView imgCiclorutaPedidos;

    @NonNull
    public final ImageView imgCiclorutaVenta;

    @NonNull
    public final TextView lblIumenucargasCodigo;

    @NonNull
    public final TextView lblRowCicloRutaDireccion;

    @NonNull
    public final TextView lblRowCicloRutaHora;

    @NonNull
    public final TextView lblRowCicloRutaHoraPreferente;

    @NonNull
    public final TextView lblRowCicloRutaNombreComercial;

    /**
     * Typed as LinearLayout, so the layout must declare a LinearLayout or a subclass under this
     * id, or bind fails when assigning it.
     */
    @NonNull
    public final LinearLayout lyRowCicloRutaCamposLibres;

    @NonNull
    public final LinearLayout lyRowCicloRutaOrden;

    @NonNull
    public final TextView txtCiclorutaCobros;

    @NonNull
    public final TextView txtCiclorutaNoVenta;

    @NonNull
    public final TextView txtCiclorutaPedidos;

    @NonNull
    public final TextView txtCiclorutaVenta;

    @NonNull
    public final TextView txtRowCicloRutaOrden;

    /**
     * Private so that bind is the only way in; bind has already checked every argument for null,
     * so the constructor just stores them.
     */
    private RowCiclorutaBinding(@NonNull CardView rootView, @NonNull ImageView imgCiclorutaCobros,
            @NonNull ImageView imgCiclorutaNoVenta, @NonNull ImageView imgCiclorutaPedidos,
            @NonNull ImageView imgCiclorutaVenta, @NonNull TextView lblIumenucargasCodigo,
            @NonNull TextView lblRowCicloRutaDireccion, @NonNull TextView lblRowCicloRutaHora,
            @NonNull TextView lblRowCicloRutaHoraPreferente,
            @NonNull TextView lblRowCicloRutaNombreComercial,
            @NonNull LinearLayout lyRowCicloRutaCamposLibres,
            @NonNull LinearLayout lyRowCicloRutaOrden, @NonNull TextView txtCiclorutaCobros,
            @NonNull TextView txtCiclorutaNoVenta, @NonNull TextView txtCiclorutaPedidos,
            @NonNull TextView txtCiclorutaVenta, @NonNull TextView txtRowCicloRutaOrden) {
        this.rootView = rootView;
        this.imgCiclorutaCobros = imgCiclorutaCobros;
        this.imgCiclorutaNoVenta = imgCiclorutaNoVenta;
        this.imgCiclorutaPedidos = imgCiclorutaPedidos;
        this.imgCiclorutaVenta = imgCiclorutaVenta;
        this.lblIumenucargasCodigo = lblIumenucargasCodigo;
        this.lblRowCicloRutaDireccion = lblRowCicloRutaDireccion;
        this.lblRowCicloRutaHora = lblRowCicloRutaHora;
        this.lblRowCicloRutaHoraPreferente = lblRowCicloRutaHoraPreferente;
        this.lblRowCicloRutaNombreComercial = lblRowCicloRutaNombreComercial;
        this.lyRowCicloRutaCamposLibres = lyRowCicloRutaCamposLibres;
        this.lyRowCicloRutaOrden = lyRowCicloRutaOrden;
        this.txtCiclorutaCobros = txtCiclorutaCobros;
        this.txtCiclorutaNoVenta = txtCiclorutaNoVenta;
        this.txtCiclorutaPedidos = txtCiclorutaPedidos;
        this.txtCiclorutaVenta = txtCiclorutaVenta;
        this.txtRowCicloRutaOrden = txtRowCicloRutaOrden;
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers can use card-specific methods
     * without a cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater builds no LayoutParams from the root's XML layout
     * attributes; the caller supplies them when adding the view.
     */
    @NonNull
    public static RowCiclorutaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowCiclorutaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because LayoutInflater would otherwise return the
        // parent rather than the row's own root, and bind needs the row root. The parent is still
        // used to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.row_cicloruta, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order and stops at the first one that is missing. The labeled
     * block lets every failure jump to a single error path below.
     */
    @NonNull
    public static RowCiclorutaBinding bind(@NonNull View rootView) {
        // Declared outside the block so that its last assigned value survives the break and
        // identifies the view that was not found.
        int id;
        missingId: {
            id = R.id.img_cicloruta_Cobros;
            // findChildViewById searches below rootView and returns the result as the declared
            // type. A view that has this id but a different class fails here with
            // ClassCastException instead of the missing-view error.
            ImageView imgCiclorutaCobros = ViewBindings.findChildViewById(rootView, id);
            if (imgCiclorutaCobros == null) {
                break missingId;
            }

            id = R.id.img_cicloruta_noVenta;
            ImageView imgCiclorutaNoVenta = ViewBindings.findChildViewById(rootView, id);
            if (imgCiclorutaNoVenta == null) {
                break missingId;
            }

            id = R.id.img_cicloruta_Pedidos;
            ImageView imgCiclorutaPedidos = ViewBindings.findChildViewById(rootView, id);
            if (imgCiclorutaPedidos == null) {
                break missingId;
            }

            id = R.id.img_cicloruta_Venta;
            ImageView imgCiclorutaVenta = ViewBindings.findChildViewById(rootView, id);
            if (imgCiclorutaVenta == null) {
                break missingId;
            }

            id = R.id.lbl_iumenucargas_codigo;
            TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
            if (lblIumenucargasCodigo == null) {
                break missingId;
            }

            id = R.id.lbl_rowCicloRuta_Direccion;
            TextView lblRowCicloRutaDireccion = ViewBindings.findChildViewById(rootView, id);
            if (lblRowCicloRutaDireccion == null) {
                break missingId;
            }

            id = R.id.lbl_rowCicloRuta_Hora;
            TextView lblRowCicloRutaHora = ViewBindings.findChildViewById(rootView, id);
            if (lblRowCicloRutaHora == null) {
                break missingId;
            }

            id = R.id.lbl_rowCicloRuta_HoraPreferente;
            TextView lblRowCicloRutaHoraPreferente = ViewBindings.findChildViewById(rootView, id);
            if (lblRowCicloRutaHoraPreferente == null) {
                break missingId;
            }

            id = R.id.lbl_rowCicloRuta_NombreComercial;
            TextView lblRowCicloRutaNombreComercial = ViewBindings.findChildViewById(rootView, id);
            if (lblRowCicloRutaNombreComercial == null) {
                break missingId;
            }

            id = R.id.ly_rowCicloRuta_CamposLibres;
            LinearLayout lyRowCicloRutaCamposLibres = ViewBindings.findChildViewById(rootView, id);
            if (lyRowCicloRutaCamposLibres == null) {
                break missingId;
            }

            id = R.id.ly_rowCicloRuta_orden;
            LinearLayout lyRowCicloRutaOrden = ViewBindings.findChildViewById(rootView, id);
            if (lyRowCicloRutaOrden == null) {
                break missingId;
            }

            id = R.id.txt_cicloruta_Cobros;
            TextView txtCiclorutaCobros = ViewBindings.findChildViewById(rootView, id);
            if (txtCiclorutaCobros == null) {
                break missingId;
            }

            id = R.id.txt_cicloruta_noVenta;
            TextView txtCiclorutaNoVenta = ViewBindings.findChildViewById(rootView, id);
            if (txtCiclorutaNoVenta == null) {
                break missingId;
            }

            id = R.id.txt_cicloruta_Pedidos;
            TextView txtCiclorutaPedidos = ViewBindings.findChildViewById(rootView, id);
            if (txtCiclorutaPedidos == null) {
                break missingId;
            }

            id = R.id.txt_cicloruta_Venta;
            TextView txtCiclorutaVenta = ViewBindings.findChildViewById(rootView, id);
            if (txtCiclorutaVenta == null) {
                break missingId;
            }

            id = R.id.txt_rowCicloRuta_orden;
            TextView txtRowCicloRutaOrden = ViewBindings.findChildViewById(rootView, id);
            if (txtRowCicloRutaOrden == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The cast further requires the
            // inflated root itself to be a CardView, or a ClassCastException is thrown.
            return new RowCiclorutaBinding((CardView) rootView, imgCiclorutaCobros,
                    imgCiclorutaNoVenta, imgCiclorutaPedidos, imgCiclorutaVenta,
                    lblIumenucargasCodigo, lblRowCicloRutaDireccion, lblRowCicloRutaHora,
                    lblRowCicloRutaHoraPreferente, lblRowCicloRutaNombreComercial,
                    lyRowCicloRutaCamposLibres, lyRowCicloRutaOrden, txtCiclorutaCobros,
                    txtCiclorutaNoVenta, txtCiclorutaPedidos, txtCiclorutaVenta,
                    txtRowCicloRutaOrden);
        }
        // getResourceName turns the numeric id into its resource name, so a missing
        // txt_rowCicloRuta_orden is reported by that name rather than by an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a binding with a required field left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
