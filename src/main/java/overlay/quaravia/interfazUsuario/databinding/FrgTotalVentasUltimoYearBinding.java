/*
 * Inflates the frg_total_ventas_ultimo_year layout and exposes its LineChartView and four
 * ImageViews as typed final fields, so callers reach them without looking each one up. Both
 * inflate overloads end in bind, which finds each child by id, casts the root to ConstraintLayout
 * and passes everything to the private constructor. If any of the five views cannot be found, bind
 * throws a NullPointerException naming the first missing id, so an instance exists only when every
 * field is set.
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

import lecho.lib.hellocharts.view.LineChartView;

import overlay.quaravia.interfazUsuario.R;

public final class FrgTotalVentasUltimoYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChartView chartAnualSales;

  @NonNull
  public final ImageView imgFrgTotalVentasUltimoYearAlbaran;

  @NonNull
  public final ImageView imgFrgTotalVentasUltimoYearFactura;

  @NonNull
  public final ImageView imgFrgTotalVentasUltimoYearPedidos;

  @NonNull
  public final ImageView reload;

  private FrgTotalVentasUltimoYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChartView chartAnualSales,
      @NonNull ImageView imgFrgTotalVentasUltimoYearAlbaran,
      @NonNull ImageView imgFrgTotalVentasUltimoYearFactura,
      @NonNull ImageView imgFrgTotalVentasUltimoYearPedidos, @NonNull ImageView reload) {
    this.rootView = rootView;
    this.chartAnualSales = chartAnualSales;
    this.imgFrgTotalVentasUltimoYearAlbaran = imgFrgTotalVentasUltimoYearAlbaran;
    this.imgFrgTotalVentasUltimoYearFactura = imgFrgTotalVentasUltimoYearFactura;
    this.imgFrgTotalVentasUltimoYearPedidos = imgFrgTotalVentasUltimoYearPedidos;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is neither attached nor given layout parameters from a
   * container, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FrgTotalVentasUltimoYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTotalVentasUltimoYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, and attachToParent
    // set to true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.frg_total_ventas_ultimo_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgTotalVentasUltimoYearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup and breaks out on null, so after the block id
    // holds the first missing view. For example, with only reload absent, the four earlier lookups
    // pass and the message names the reload id.
    missingId: {
      id = R.id.chartAnualSales;
      LineChartView chartAnualSales = ViewBindings.findChildViewById(rootView, id);
      if (chartAnualSales == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_year_albaran;
      ImageView imgFrgTotalVentasUltimoYearAlbaran = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoYearAlbaran == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_year_factura;
      ImageView imgFrgTotalVentasUltimoYearFactura = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoYearFactura == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_year_pedidos;
      ImageView imgFrgTotalVentasUltimoYearPedidos = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoYearPedidos == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FrgTotalVentasUltimoYearBinding((ConstraintLayout) rootView, chartAnualSales,
          imgFrgTotalVentasUltimoYearAlbaran, imgFrgTotalVentasUltimoYearFactura,
          imgFrgTotalVentasUltimoYearPedidos, reload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
