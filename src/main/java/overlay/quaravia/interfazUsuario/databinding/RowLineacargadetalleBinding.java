/*
 * Binds the row_lineacargadetalle layout, a LinearLayout root with an ImageButton, four required
 * TextViews and two optional ones, into one object with a field per view. The inflate methods
 * create the layout and pass its root to bind, which also binds an existing row. bind throws on
 * the first required view that is absent. The two tituloUnidad labels are looked up without a
 * check and stay null when the layout lacks them.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowLineacargadetalleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRowLineacargadetalleBorrarDetalle;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final TextView lblRowLineacargadetalleFcad;

  @NonNull
  public final TextView lblRowLineacargadetalleLote;

  /**
   * Null when the layout has no such child, so callers must check before use.
   */
  @Nullable
  public final TextView lblRowLineacargadetalleTituloUnidad1;

  /**
   * Follows the same rule as the field above and may be null.
   */
  @Nullable
  public final TextView lblRowLineacargadetalleTituloUnidad2;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private RowLineacargadetalleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnRowLineacargadetalleBorrarDetalle,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblIumenucargasUnidad1,
      @NonNull TextView lblRowLineacargadetalleFcad, @NonNull TextView lblRowLineacargadetalleLote,
      @Nullable TextView lblRowLineacargadetalleTituloUnidad1,
      @Nullable TextView lblRowLineacargadetalleTituloUnidad2) {
    this.rootView = rootView;
    this.btnRowLineacargadetalleBorrarDetalle = btnRowLineacargadetalleBorrarDetalle;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowLineacargadetalleFcad = lblRowLineacargadetalleFcad;
    this.lblRowLineacargadetalleLote = lblRowLineacargadetalleLote;
    this.lblRowLineacargadetalleTituloUnidad1 = lblRowLineacargadetalleTituloUnidad1;
    this.lblRowLineacargadetalleTituloUnidad2 = lblRowLineacargadetalleTituloUnidad2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLineacargadetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLineacargadetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root that bind expects. The parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.row_lineacargadetalle, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLineacargadetalleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Required lookups run in field order. For example, with the button and
    // lbl_iumenucargas_codigo found but lbl_iumenucargas_unidad1 missing, id holds
    // R.id.lbl_iumenucargas_unidad1 and fcad and lote are never searched.
    missingId: {
      id = R.id.btn_row_lineacargadetalle_BorrarDetalle;
      ImageButton btnRowLineacargadetalleBorrarDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnRowLineacargadetalleBorrarDetalle == null) {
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

      id = R.id.lbl_row_lineacargadetalle_fcad;
      TextView lblRowLineacargadetalleFcad = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargadetalleFcad == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacargadetalle_lote;
      TextView lblRowLineacargadetalleLote = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargadetalleLote == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants.
      TextView lblRowLineacargadetalleTituloUnidad1 = ViewBindings.findChildViewById(rootView,
          R.id.lbl_row_lineacargadetalle_tituloUnidad1);

      // Like the lookup just above it, this one does not assign id, so its result, even null,
      // never triggers the exception.
      TextView lblRowLineacargadetalleTituloUnidad2 = ViewBindings.findChildViewById(rootView,
          R.id.lbl_row_lineacargadetalle_tituloUnidad2);

      // Reached once the five required views exist. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new RowLineacargadetalleBinding((LinearLayout) rootView,
          btnRowLineacargadetalleBorrarDetalle, lblIumenucargasCodigo, lblIumenucargasUnidad1,
          lblRowLineacargadetalleFcad, lblRowLineacargadetalleLote,
          lblRowLineacargadetalleTituloUnidad1, lblRowLineacargadetalleTituloUnidad2);
    }
    // Only a required view's id can be here, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
