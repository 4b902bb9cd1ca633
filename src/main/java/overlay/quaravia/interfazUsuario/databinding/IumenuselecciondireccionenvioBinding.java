/*
 * Binds the three child views of R.layout.iumenuselecciondireccionenvio, a layout with a
 * FrameLayout root, to typed fields. inflate creates the tree and passes its root to bind. bind
 * finds a ListView, a TextView and a LinearLayout by id in that order, and only then builds the
 * binding through the private constructor. Any missing id ends in a NullPointerException that
 * names it. Callers read the public final fields and place getRoot in their UI.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuselecciondireccionenvioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ListView, so a view with this id of another type makes bind throw ClassCastException.
   */
  @NonNull
  public final ListView gridIumenuSeleccionDireccionEnvioDirecciones;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final LinearLayout linearLayout1;

  private IumenuselecciondireccionenvioBinding(@NonNull FrameLayout rootView,
      @NonNull ListView gridIumenuSeleccionDireccionEnvioDirecciones,
      @NonNull TextView lblIumenucargasCodigo, @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.gridIumenuSeleccionDireccionEnvioDirecciones = gridIumenuSeleccionDireccionEnvioDirecciones;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuselecciondireccionenvioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches the root.
   */
  @NonNull
  public static IumenuselecciondireccionenvioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iumenuselecciondireccionenvio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuselecciondireccionenvioBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.grid_iumenuSeleccionDireccionEnvio_direcciones;
      ListView gridIumenuSeleccionDireccionEnvioDirecciones = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuSeleccionDireccionEnvioDirecciones == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after all three lookups, so a root of another type throws
      // ClassCastException here.
      return new IumenuselecciondireccionenvioBinding((FrameLayout) rootView,
          gridIumenuSeleccionDireccionEnvioDirecciones, lblIumenucargasCodigo, linearLayout1);
    }
    // Reached only through a break, with id set to the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
