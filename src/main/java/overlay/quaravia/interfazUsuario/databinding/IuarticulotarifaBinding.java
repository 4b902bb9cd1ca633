/*
 * Inflates or wraps a layout whose root is a LinearLayout and returns typed references to a
 * ListView and a nested LinearLayout found inside it. Both inflate overloads pass the new tree to
 * bind, which looks up each child by id, checks it, and builds the instance through the private
 * constructor. getRoot returns the top view that is put on screen.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IuarticulotarifaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView gridArticuloTarifa;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  private IuarticulotarifaBinding(@NonNull LinearLayout rootView,
      @NonNull ListView gridArticuloTarifa, @NonNull LinearLayout lyFrginsertaragendaFecha) {
    this.rootView = rootView;
    this.gridArticuloTarifa = gridArticuloTarifa;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuarticulotarifaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuarticulotarifaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent; the
    // optional addView below does the attaching, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.iuarticulotarifa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuarticulotarifaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.grid_articuloTarifa;
      ListView gridArticuloTarifa = ViewBindings.findChildViewById(rootView, id);
      if (gridArticuloTarifa == null) {
        break missingId;
      }

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new IuarticulotarifaBinding((LinearLayout) rootView, gridArticuloTarifa,
          lyFrginsertaragendaFecha);
    }
    // Turns the saved id into its full resource name, so a missing list yields a message ending in
    // package:id/grid_articuloTarifa.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
