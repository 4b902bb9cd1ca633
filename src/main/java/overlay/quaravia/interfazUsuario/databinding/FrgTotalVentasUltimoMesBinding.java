/*
 * Binds the frg_total_ventas_ultimo_mes layout to a LineChartView, three ImageViews named for
 * albaranes, facturas and pedidos, and a reload ImageView. Either inflate overload builds the tree
 * and hands it to bind. bind resolves the five ids in order, throws naming the first one not
 * found, and otherwise wraps them with the ConstraintLayout root. The fields are final, so the
 * binding always refers to the tree it was built from.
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

public final class FrgTotalVentasUltimoMesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LineChartView chartMensualSales;

  /**
   * Four fields share the ImageView type and are told apart only by the id each was found under.
   * The constructor relies on argument order to keep them straight.
   */
  @NonNull
  public final ImageView imgFrgTotalVentasUltimoMesAlbaranes;

  @NonNull
  public final ImageView imgFrgTotalVentasUltimoMesFacturas;

  @NonNull
  public final ImageView imgFrgTotalVentasUltimoMesPedidos;

  @NonNull
  public final ImageView reload;

  /**
   * Four consecutive ImageView parameters mean a reordered call would compile yet bind the wrong
   * views, so bind passes them in declaration order.
   */
  private FrgTotalVentasUltimoMesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChartView chartMensualSales,
      @NonNull ImageView imgFrgTotalVentasUltimoMesAlbaranes,
      @NonNull ImageView imgFrgTotalVentasUltimoMesFacturas,
      @NonNull ImageView imgFrgTotalVentasUltimoMesPedidos, @NonNull ImageView reload) {
    this.rootView = rootView;
    this.chartMensualSales = chartMensualSales;
    this.imgFrgTotalVentasUltimoMesAlbaranes = imgFrgTotalVentasUltimoMesAlbaranes;
    this.imgFrgTotalVentasUltimoMesFacturas = imgFrgTotalVentasUltimoMesFacturas;
    this.imgFrgTotalVentasUltimoMesPedidos = imgFrgTotalVentasUltimoMesPedidos;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgTotalVentasUltimoMesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTotalVentasUltimoMesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout rather than parent. When
    // attachToParent is true, the addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_total_ventas_ultimo_mes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgTotalVentasUltimoMesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Five lookups in field order. If the facturas image and reload are both absent, only
    // img_frg_total_ventas_ultimo_mes_facturas is reported.
    missingId: {
      id = R.id.chartMensualSales;
      LineChartView chartMensualSales = ViewBindings.findChildViewById(rootView, id);
      if (chartMensualSales == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_mes_albaranes;
      ImageView imgFrgTotalVentasUltimoMesAlbaranes = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoMesAlbaranes == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_mes_facturas;
      ImageView imgFrgTotalVentasUltimoMesFacturas = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoMesFacturas == null) {
        break missingId;
      }

      id = R.id.img_frg_total_ventas_ultimo_mes_pedidos;
      ImageView imgFrgTotalVentasUltimoMesPedidos = ViewBindings.findChildViewById(rootView, id);
      if (imgFrgTotalVentasUltimoMesPedidos == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // Runs only after all five views were found, and then casts the root. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new FrgTotalVentasUltimoMesBinding((ConstraintLayout) rootView, chartMensualSales,
          imgFrgTotalVentasUltimoMesAlbaranes, imgFrgTotalVentasUltimoMesFacturas,
          imgFrgTotalVentasUltimoMesPedidos, reload);
    }
    // id still holds the identifier that failed, and getResourceName expands it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
