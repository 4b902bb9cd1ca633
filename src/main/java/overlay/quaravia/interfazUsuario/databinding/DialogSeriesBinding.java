/*
 * Inflates or wraps the dialog_series layout and exposes its FrameLayout root, a RecyclerView and
 * a ProgressBar. bind finds both children in order and throws a NullPointerException with the
 * resource name of the first missing view, so every returned binding carries both views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogSeriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialogSeriesSeries;

  @NonNull
  public final ProgressBar viewDialogSeriesLoading;

  private DialogSeriesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialogSeriesSeries,
      @NonNull ProgressBar viewDialogSeriesLoading) {
    this.rootView = rootView;
    this.rvDialogSeriesSeries = rvDialogSeriesSeries;
    this.viewDialogSeriesLoading = viewDialogSeriesLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so no container LayoutParams are created for it here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_series, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, and passing true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_dialog_series_series;
      RecyclerView rvDialogSeriesSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogSeriesSeries == null) {
        break missingId;
      }

      // This lookup runs only after the RecyclerView is found, so if just the ProgressBar is
      // absent the message names view_dialog_series_loading.
      id = R.id.view_dialog_series_loading;
      ProgressBar viewDialogSeriesLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogSeriesLoading == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, or the cast throws ClassCastException.
      return new DialogSeriesBinding((FrameLayout) rootView, rvDialogSeriesSeries,
          viewDialogSeriesLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
