/*
 * Binds the frg_total_documentos_ultimo_mes layout to a ColumnChartView and a reload ImageView.
 * inflate builds the tree and hands it to bind. bind looks up chartMensualDocs and then reload,
 * throws naming the first absent one, and otherwise wraps both with the ConstraintLayout root.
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

import lecho.lib.hellocharts.view.ColumnChartView;

import overlay.quaravia.interfazUsuario.R;

public final class FrgTotalDocumentosUltimoMesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The chart's type comes from the layout and is fixed here. A layout element of another type
   * under this id would fail at the lookup's generic return.
   */
  @NonNull
  public final ColumnChartView chartMensualDocs;

  @NonNull
  public final ImageView reload;

  private FrgTotalDocumentosUltimoMesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColumnChartView chartMensualDocs, @NonNull ImageView reload) {
    this.rootView = rootView;
    this.chartMensualDocs = chartMensualDocs;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgTotalDocumentosUltimoMesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgTotalDocumentosUltimoMesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout itself. Attaching
    // happens afterwards and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.frg_total_documentos_ultimo_mes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgTotalDocumentosUltimoMesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Unlike the underscore-style ids elsewhere, this one is camel case; the constant mirrors
      // the layout id as written.
      id = R.id.chartMensualDocs;
      ColumnChartView chartMensualDocs = ViewBindings.findChildViewById(rootView, id);
      if (chartMensualDocs == null) {
        break missingId;
      }

      id = R.id.reload;
      ImageView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // All lookups have succeeded by this point. A root that is not a ConstraintLayout still
      // fails here with ClassCastException.
      return new FrgTotalDocumentosUltimoMesBinding((ConstraintLayout) rootView, chartMensualDocs,
          reload);
    }
    // Reached only via a break, so id names the first failed lookup, for example chartMensualDocs
    // when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
