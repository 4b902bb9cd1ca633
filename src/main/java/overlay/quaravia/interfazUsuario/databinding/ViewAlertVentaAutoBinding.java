/*
 * Holds the root and its one label, lblInfo, for an alert line. inflate never lets the inflater
 * attach the view, adds it to the parent itself when asked, and then calls bind. bind finds
 * lblInfo by id or throws a NullPointerException naming the missing id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binds the view_alert_venta_auto layout: one alert line of the automatic sale screen.
 */
public final class ViewAlertVentaAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblInfo;

  private ViewAlertVentaAutoBinding(@NonNull LinearLayout rootView, @NonNull TextView lblInfo) {
    this.rootView = rootView;
    this.lblInfo = lblInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertVentaAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertVentaAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of the parent.
    View root = inflater.inflate(R.layout.view_alert_venta_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertVentaAutoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the single lookup fall through to the error with its id already set.
    missingId: {
      id = R.id.lblInfo;
      TextView lblInfo = ViewBindings.findChildViewById(rootView, id);
      if (lblInfo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws.
      return new ViewAlertVentaAutoBinding((LinearLayout) rootView, lblInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
