/*
 * Binds the row_carga layout to typed fields. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up the two TextView children by id and returns an object holding them
 * together with the RelativeLayout root. If a child is missing, bind throws instead of returning
 * an object with empty fields, so every field is non-null once construction succeeds.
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

public final class RowCargaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowCargaCodigo;

  @NonNull
  public final TextView lblRowCargaFecha;

  private RowCargaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowCargaCodigo, @NonNull TextView lblRowCargaFecha) {
    this.rootView = rootView;
    this.lblRowCargaCodigo = lblRowCargaCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCargaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater take layout parameters
    // from parent without adding the view. The adding happens just below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_carga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCargaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.lbl_row_carga_codigo;
      TextView lblRowCargaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type ends in
      // ClassCastException here.
      return new RowCargaBinding((RelativeLayout) rootView, lblRowCargaCodigo, lblRowCargaFecha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
