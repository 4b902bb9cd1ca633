/*
 * Binds the row_linea_documento_remoto layout, a CardView root with three TextViews, into one
 * object with a field per view. The inflate methods build the layout and pass its root to bind,
 * which can also bind an existing row. bind throws if any of the three is missing.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowLineaDocumentoRemotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblRowLineaDocumentoRemotoDescrip;

  @NonNull
  public final TextView lblRowLineaDocumentoRemotoImporte;

  @NonNull
  public final TextView lblRowLineaDocumentoRemotoPromocion;

  private RowLineaDocumentoRemotoBinding(@NonNull CardView rootView,
      @NonNull TextView lblRowLineaDocumentoRemotoDescrip,
      @NonNull TextView lblRowLineaDocumentoRemotoImporte,
      @NonNull TextView lblRowLineaDocumentoRemotoPromocion) {
    this.rootView = rootView;
    this.lblRowLineaDocumentoRemotoDescrip = lblRowLineaDocumentoRemotoDescrip;
    this.lblRowLineaDocumentoRemotoImporte = lblRowLineaDocumentoRemotoImporte;
    this.lblRowLineaDocumentoRemotoPromocion = lblRowLineaDocumentoRemotoPromocion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLineaDocumentoRemotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLineaDocumentoRemotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row as the returned view. The parent, if any, only supplies layout
    // params before the optional attach below.
    View root = inflater.inflate(R.layout.row_linea_documento_remoto, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLineaDocumentoRemotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first miss wins. If the descrip label exists but the importe label does not, id holds
    // R.id.lbl_row_linea_documento_remoto_importe and the promocion label is never searched.
    missingId: {
      id = R.id.lbl_row_linea_documento_remoto_descrip;
      TextView lblRowLineaDocumentoRemotoDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineaDocumentoRemotoDescrip == null) {
        break missingId;
      }

      id = R.id.lbl_row_linea_documento_remoto_importe;
      TextView lblRowLineaDocumentoRemotoImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineaDocumentoRemotoImporte == null) {
        break missingId;
      }

      id = R.id.lbl_row_linea_documento_remoto_promocion;
      TextView lblRowLineaDocumentoRemotoPromocion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineaDocumentoRemotoPromocion == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView.
      return new RowLineaDocumentoRemotoBinding((CardView) rootView,
          lblRowLineaDocumentoRemotoDescrip, lblRowLineaDocumentoRemotoImporte,
          lblRowLineaDocumentoRemotoPromocion);
    }
    // The failing id is reported by its resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
