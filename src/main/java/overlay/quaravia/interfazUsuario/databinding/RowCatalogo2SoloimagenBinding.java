/*
 * Binds the row_catalogo2_soloimagen layout, a CardView root, to four typed descendants: an
 * ImageView, two text views and a ConstraintLayout. The two inflate overloads build the tree and
 * pass it to bind. bind checks the four ids in order and either returns a complete binding or
 * throws, naming the first id it did not find.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * The four fields use the same R.id constants that RowCatalogo2Binding resolves for its fields of
 * the same names. Each constant therefore picks out the matching view in either layout.
 */
public final class RowCatalogo2SoloimagenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgRowCatalogo2Portada;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2DescripcionArticulo;

  @NonNull
  public final TextView lblRowCatalogo2Disponibilidad;

  @NonNull
  public final ConstraintLayout lyRowCatalogo2Venta;

  private RowCatalogo2SoloimagenBinding(@NonNull CardView rootView,
      @NonNull ImageView imgRowCatalogo2Portada,
      @NonNull AppCompatTextView lblRowCatalogo2DescripcionArticulo,
      @NonNull TextView lblRowCatalogo2Disponibilidad,
      @NonNull ConstraintLayout lyRowCatalogo2Venta) {
    this.rootView = rootView;
    this.imgRowCatalogo2Portada = imgRowCatalogo2Portada;
    this.lblRowCatalogo2DescripcionArticulo = lblRowCatalogo2DescripcionArticulo;
    this.lblRowCatalogo2Disponibilidad = lblRowCatalogo2Disponibilidad;
    this.lyRowCatalogo2Venta = lyRowCatalogo2Venta;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatalogo2SoloimagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatalogo2SoloimagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false takes layout parameters from parent.
    // Attaching is done separately below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_catalogo2_soloimagen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a missing id always surfaces as an exception from bind.
    return bind(root);
  }

  @NonNull
  public static RowCatalogo2SoloimagenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      // The first missing id in this order is the one reported. A view found under an id but of
      // another class fails with ClassCastException instead.
      id = R.id.img_row_catalogo2_portada;
      ImageView imgRowCatalogo2Portada = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogo2Portada == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_DescripcionArticulo;
      AppCompatTextView lblRowCatalogo2DescripcionArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2DescripcionArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_disponibilidad;
      TextView lblRowCatalogo2Disponibilidad = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Disponibilidad == null) {
        break missingId;
      }

      id = R.id.ly_row_catalogo2_venta;
      ConstraintLayout lyRowCatalogo2Venta = ViewBindings.findChildViewById(rootView, id);
      if (lyRowCatalogo2Venta == null) {
        break missingId;
      }

      // Needs a CardView root, matching the type getRoot returns; any other root type throws
      // ClassCastException.
      return new RowCatalogo2SoloimagenBinding((CardView) rootView, imgRowCatalogo2Portada,
          lblRowCatalogo2DescripcionArticulo, lblRowCatalogo2Disponibilidad, lyRowCatalogo2Venta);
    }
    // Reached only through a break, so id still holds the constant from the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
