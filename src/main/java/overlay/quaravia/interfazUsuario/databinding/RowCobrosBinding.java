/*
 * Binds the row_cobros layout to typed view references. inflate creates the tree, and bind
 * collects four image buttons and five text views by id before the private constructor stores
 * them. The buttons may be absent and their fields can be null, but a missing text view makes bind
 * throw a NullPointerException naming it. The root is kept as a plain View, so no root type is
 * enforced.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowCobrosBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Null whenever the bound tree has no view with this id. Callers must check it, and the other
     * three button fields, before setting listeners or visibility.
     */
    @Nullable
    public final ImageButton btnRowCobrosBorrar;

    @Nullable
    public final ImageButton btnRowCobrosEditar;

    @Nullable
    public final ImageButton btnRowCobrosImprimir;

    @Nullable
    public final ImageButton btnRowCobrosOpciones;

    /**
     * Required: bind throws rather than leave this or any of the other four text views null.
     */
    @NonNull
    public final TextView lbRowCobrosCobrado;

    @NonNull
    public final TextView lbRowCobrosDocumento;

    @NonNull
    public final TextView lbRowCobrosFC;

    @NonNull
    public final TextView lbRowCobrosFecha;

    @NonNull
    public final TextView lbRowCobrosTipoDocumento;

    /**
     * Accepts null only for the four buttons; bind has already checked the text views.
     */
    private RowCobrosBinding(@NonNull View rootView, @Nullable ImageButton btnRowCobrosBorrar,
            @Nullable ImageButton btnRowCobrosEditar, @Nullable ImageButton btnRowCobrosImprimir,
            @Nullable ImageButton btnRowCobrosOpciones, @NonNull TextView lbRowCobrosCobrado,
            @NonNull TextView lbRowCobrosDocumento, @NonNull TextView lbRowCobrosFC,
            @NonNull TextView lbRowCobrosFecha, @NonNull TextView lbRowCobrosTipoDocumento) {
        this.rootView = rootView;
        this.btnRowCobrosBorrar = btnRowCobrosBorrar;
        this.btnRowCobrosEditar = btnRowCobrosEditar;
        this.btnRowCobrosImprimir = btnRowCobrosImprimir;
        this.btnRowCobrosOpciones = btnRowCobrosOpciones;
        this.lbRowCobrosCobrado = lbRowCobrosCobrado;
        this.lbRowCobrosDocumento = lbRowCobrosDocumento;
        this.lbRowCobrosFC = lbRowCobrosFC;
        this.lbRowCobrosFecha = lbRowCobrosFecha;
        this.lbRowCobrosTipoDocumento = lbRowCobrosTipoDocumento;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RowCobrosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowCobrosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the returned view is the row root, not the parent.
        View root = inflater.inflate(R.layout.row_cobros, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowCobrosBinding bind(@NonNull View rootView) {
        int id;
        // The button lookups never break out of the block. Their ids are therefore overwritten by
        // the first text-view id before any check, so the error message can only ever name a text
        // view.
        missingId: {
            // The buttons are optional in this layout
            id = R.id.btn_row_cobros_borrar;
            // May be null, and is passed unchanged to the constructor.
            ImageButton btnRowCobrosBorrar = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_row_cobros_editar;
            ImageButton btnRowCobrosEditar = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_row_cobros_imprimir;
            ImageButton btnRowCobrosImprimir = ViewBindings.findChildViewById(rootView, id);

            id = R.id.btn_row_cobros_opciones;
            ImageButton btnRowCobrosOpciones = ViewBindings.findChildViewById(rootView, id);

            // From here on, a failed lookup leaves the block with id naming the missing text view.
            id = R.id.lb_row_cobros_cobrado;
            TextView lbRowCobrosCobrado = ViewBindings.findChildViewById(rootView, id);
            if (lbRowCobrosCobrado == null) {
                break missingId;
            }

            id = R.id.lb_row_cobros_documento;
            TextView lbRowCobrosDocumento = ViewBindings.findChildViewById(rootView, id);
            if (lbRowCobrosDocumento == null) {
                break missingId;
            }

            id = R.id.lb_row_cobros_FC;
            TextView lbRowCobrosFC = ViewBindings.findChildViewById(rootView, id);
            if (lbRowCobrosFC == null) {
                break missingId;
            }

            id = R.id.lb_row_cobros_fecha;
            TextView lbRowCobrosFecha = ViewBindings.findChildViewById(rootView, id);
            if (lbRowCobrosFecha == null) {
                break missingId;
            }

            id = R.id.lb_row_cobros_tipoDocumento;
            TextView lbRowCobrosTipoDocumento = ViewBindings.findChildViewById(rootView, id);
            if (lbRowCobrosTipoDocumento == null) {
                break missingId;
            }

            // rootView is passed uncast, so any View root is accepted as long as all five text
            // views were found beneath it.
            return new RowCobrosBinding(rootView, btnRowCobrosBorrar, btnRowCobrosEditar,
                    btnRowCobrosImprimir, btnRowCobrosOpciones, lbRowCobrosCobrado,
                    lbRowCobrosDocumento, lbRowCobrosFC, lbRowCobrosFecha,
                    lbRowCobrosTipoDocumento);
        }
        // getResourceName reports the missing view by its resource name, for example
        // lb_row_cobros_fecha, rather than by its integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
