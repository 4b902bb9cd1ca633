/*
 * Holds the three required labels of the row_detalle_ruta layout, whose root is a RelativeLayout.
 * Either inflate overload inflates the row and delegates to bind. bind checks codigo, descripcion
 * and orden in that order and throws a NullPointerException naming the first absent id; otherwise
 * it casts the root and builds the binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowDetalleRutaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowDetalleRutaCodigo;

  @NonNull
  public final TextView lblRowDetalleRutaDescripcion;

  @NonNull
  public final TextView lblRowDetalleRutaOrden;

  private RowDetalleRutaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowDetalleRutaCodigo, @NonNull TextView lblRowDetalleRutaDescripcion,
      @NonNull TextView lblRowDetalleRutaOrden) {
    this.rootView = rootView;
    this.lblRowDetalleRutaCodigo = lblRowDetalleRutaCodigo;
    this.lblRowDetalleRutaDescripcion = lblRowDetalleRutaDescripcion;
    this.lblRowDetalleRutaOrden = lblRowDetalleRutaOrden;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root's own class
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDetalleRutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDetalleRutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the row itself, not parent, reaches bind; attachment
    // follows by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_detalle_ruta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDetalleRutaBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      TextView lblRowDetalleRutaCodigo = ViewBindings.findChildViewById(rootView, R.id.lbl_row_detalle_ruta_codigo);
      if (lblRowDetalleRutaCodigo == null) {
        id = R.id.lbl_row_detalle_ruta_codigo;
        break missingId;
      }

      TextView lblRowDetalleRutaDescripcion = ViewBindings.findChildViewById(rootView, R.id.lbl_row_detalle_ruta_descripcion);
      if (lblRowDetalleRutaDescripcion == null) {
        id = R.id.lbl_row_detalle_ruta_descripcion;
        break missingId;
      }

      // Example: if codigo and descripcion exist but orden does not, the two earlier labels are
      // found and discarded, and the exception names lbl_row_detalle_ruta_orden.
      TextView lblRowDetalleRutaOrden = ViewBindings.findChildViewById(rootView, R.id.lbl_row_detalle_ruta_orden);
      if (lblRowDetalleRutaOrden == null) {
        id = R.id.lbl_row_detalle_ruta_orden;
        break missingId;
      }

      // A root of any class other than RelativeLayout fails here with ClassCastException.
      return new RowDetalleRutaBinding((RelativeLayout) rootView, lblRowDetalleRutaCodigo,
          lblRowDetalleRutaDescripcion, lblRowDetalleRutaOrden);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
