/*
 * Gives typed access to the views in the iumenupromociones layout: a ListView and three TextViews
 * under a FrameLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * finds each child by ID, in a fixed order, then calls the private constructor.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenupromocionesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView gridIumenupromocionesPromociones;

  /**
   * Bound from the lbl_iumenucargas_articulo ID, which is a separate view from
   * lblIumenupromocionesArticulo below.
   */
  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblIumenupromocionesArticulo;

  @NonNull
  public final TextView lblRowCargaFecha;

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private IumenupromocionesBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridIumenupromocionesPromociones,
      @NonNull TextView lblIumenucargasArticulo,
      @NonNull TextView lblIumenupromocionesArticulo, @NonNull TextView lblRowCargaFecha) {
    this.rootView = rootView;
    this.gridIumenupromocionesPromociones = gridIumenupromocionesPromociones;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenupromocionesArticulo = lblIumenupromocionesArticulo;
    this.lblRowCargaFecha = lblRowCargaFecha;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenupromocionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenupromocionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching happens below if asked, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.iumenupromociones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenupromocionesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to that view's ID. Example: if
    // lbl_iumenupromociones_articulo is missing, the ListView and the first label are found, and
    // lbl_row_carga_fecha is never searched.
    missingId: {
      id = R.id.grid_iumenupromociones_promociones;
      ListView gridIumenupromocionesPromociones = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenupromocionesPromociones == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenupromociones_articulo;
      TextView lblIumenupromocionesArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenupromocionesArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a FrameLayout.
      return new IumenupromocionesBinding((FrameLayout) rootView, gridIumenupromocionesPromociones,
          lblIumenucargasArticulo, lblIumenupromocionesArticulo, lblRowCargaFecha);
    }
    // The resource name in package:id/entry form tells which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
