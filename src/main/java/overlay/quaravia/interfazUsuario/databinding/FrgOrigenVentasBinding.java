/*
 * Binds the frg_origen_ventas layout to its PieChartView and reload ImageView. inflate builds the
 * tree and defers to bind. bind looks up both ids in order, throws on the first one missing, and
 * otherwise wraps them with the ConstraintLayout root. Callers reach the chart and image through
 * the public final fields and the root through getRoot.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lecho.lib.hellocharts.view.PieChartView;

import overlay.quaravia.interfazUsuario.R;

public final class FrgOrigenVentasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PieChartView chartFrgOrigenVentas;

  /**
   * R.id.reload is one app-wide constant also used by other bindings. Lookups stay unambiguous
   * because bind searches only beneath the root it is given.
   */
  @NonNull
  public final ImageView reload;

  private FrgOrigenVentasBinding(@NonNull ConstraintLayout rootView,
      @NonNull PieChartView chartFrgOrigenVentas, @NonNull ImageView reload) {
    this.rootView = rootView;
    this.chartFrgOrigenVentas = chartFrgOrigenVentas;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgOrigenVentasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgOrigenVentasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that the inflated layout, not parent, is what
    // bind receives. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_origen_ventas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgOrigenVentasBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_frg_origen_ventas;
      PieChartView chartFrgOrigenVentas = ViewBindings.findChildViewById(rootView, id);
      if (chartFrgOrigenVentas == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException.
      return new FrgOrigenVentasBinding((ConstraintLayout) rootView, chartFrgOrigenVentas, reload);
    }
    // If the chart is missing, reload is never looked up, and the message names
    // chart_frg_origen_ventas.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
