/*
 * Wraps one inflated row_incidencia_new layout and exposes its CardView root and eight typed child
 * views. inflate() creates the hierarchy and calls bind(). bind() resolves each id in a fixed
 * order, then builds the binding through the private constructor. It throws a NullPointerException
 * naming the first id that has no matching child.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowIncidenciaNewBinding implements ViewBinding {
  /**
   * Typed as CardView because bind() casts the root to it; getRoot() narrows its return type to
   * match, so callers get card methods without casting.
   */
  @NonNull
  private final CardView rootView;

  /**
   * LinearLayout1, lbl_iumenucargas_codigo and lbl_row_carga_fecha are the same id constants
   * RowIncidenciaBinding uses, so code shared between the two rows can reach these views by the
   * same ids.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  /**
   * The layout ids behind this and the other New fields contain a double underscore, as in
   * btn_row_incidencia__new_borrar; search the layout with that form, not the camel-case field
   * name.
   */
  @NonNull
  public final ImageButton btnRowIncidenciaNewBorrar;

  @NonNull
  public final TextView lbRowIncidenciaNewFecha;

  @NonNull
  public final TextView lbRowIncidenciaNewHora;

  @NonNull
  public final TextView lbRowIncidenciaNewTexto;

  @NonNull
  public final TextView lbRowIncidenciaNewTipo;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblRowCargaFecha;

  private RowIncidenciaNewBinding(@NonNull CardView rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull ImageButton btnRowIncidenciaNewBorrar, @NonNull TextView lbRowIncidenciaNewFecha,
      @NonNull TextView lbRowIncidenciaNewHora, @NonNull TextView lbRowIncidenciaNewTexto,
      @NonNull TextView lbRowIncidenciaNewTipo, @NonNull TextView lblIumenucargasCodigo,
      @NonNull TextView lblRowCargaFecha) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnRowIncidenciaNewBorrar = btnRowIncidenciaNewBorrar;
    this.lbRowIncidenciaNewFecha = lbRowIncidenciaNewFecha;
    this.lbRowIncidenciaNewHora = lbRowIncidenciaNewHora;
    this.lbRowIncidenciaNewTexto = lbRowIncidenciaNewTexto;
    this.lbRowIncidenciaNewTipo = lbRowIncidenciaNewTipo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIncidenciaNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIncidenciaNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time so the returned view is the card itself. When
    // attachToParent is true it is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_incidencia_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIncidenciaNewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the id that returned null.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, a missing btn_row_incidencia__new_borrar
      // means none of the label ids are checked.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_row_incidencia__new_borrar;
      ImageButton btnRowIncidenciaNewBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowIncidenciaNewBorrar == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia__new_fecha;
      TextView lbRowIncidenciaNewFecha = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaNewFecha == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia__new_hora;
      TextView lbRowIncidenciaNewHora = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaNewHora == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia__new_texto;
      TextView lbRowIncidenciaNewTexto = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaNewTexto == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia__new_tipo;
      TextView lbRowIncidenciaNewTipo = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaNewTipo == null) {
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

      // Reached only when all eight lookups succeeded; a root that is not a CardView still fails
      // here with ClassCastException.
      return new RowIncidenciaNewBinding((CardView) rootView, LinearLayout1,
          btnRowIncidenciaNewBorrar, lbRowIncidenciaNewFecha, lbRowIncidenciaNewHora,
          lbRowIncidenciaNewTexto, lbRowIncidenciaNewTipo, lblIumenucargasCodigo,
          lblRowCargaFecha);
    }
    // Converts the failing id to its resource name so the message identifies the view, for example
    // one ending in id/lb_row_incidencia__new_tipo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
