/*
 * Binds row_recuento, a RelativeLayout root with two required TextViews. inflate creates the tree
 * and bind looks up both labels by id before the private constructor stores them. If either label
 * is missing, bind throws NullPointerException naming it.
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

/**
 * A view binding class for the row_recuento.xml layout.
 */
public final class RowRecuentoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowRecuentoCodigo;

  @NonNull
  public final TextView lblRowRecuentoFecha;

  private RowRecuentoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowRecuentoCodigo, @NonNull TextView lblRowRecuentoFecha) {
    this.rootView = rootView;
    this.lblRowRecuentoCodigo = lblRowRecuentoCodigo;
    this.lblRowRecuentoFecha = lblRowRecuentoFecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecuentoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, no LayoutParams come from a parent and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRecuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root for bind; parent only supplies LayoutParams,
    // and addView does any attaching.
    View root = inflater.inflate(R.layout.row_recuento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecuentoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      // Example: if only lbl_row_recuento_fecha is missing, the codigo lookup succeeds, id is
      // overwritten with the fecha id, and that name is reported.
      id = R.id.lbl_row_recuento_codigo;
      TextView lblRowRecuentoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRecuentoCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_recuento_fecha;
      TextView lblRowRecuentoFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRecuentoFecha == null) {
        break missingId;
      }

      // The cast runs after both lookups; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new RowRecuentoBinding((RelativeLayout) rootView, lblRowRecuentoCodigo,
          lblRowRecuentoFecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
