/*
 * Binds the row_vehiculos layout, a RelativeLayout root containing six TextViews, and exposes each
 * one as a public final field. The inflate overloads produce the tree, and bind walks the six ids
 * in order. A binding exists only when every label was found; otherwise an exception names the
 * first missing id.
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

public final class RowVehiculosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.TextView02. Like TextView04, the field takes the id's own spelling.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView04;

  /**
   * Resolved through R.id.lbl_iumenucargas_codigo, an id whose prefix differs from the other
   * row_vehiculos labels.
   */
  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblRowVehiculosDescripcion;

  @NonNull
  public final TextView lblRowVehiculosKlm;

  @NonNull
  public final TextView lblRowVehiculosMatricula;

  /**
   * Private, so the six labels arrive from bind already checked for null.
   */
  private RowVehiculosBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView02,
      @NonNull TextView TextView04, @NonNull TextView lblIumenucargasCodigo,
      @NonNull TextView lblRowVehiculosDescripcion, @NonNull TextView lblRowVehiculosKlm,
      @NonNull TextView lblRowVehiculosMatricula) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView04 = TextView04;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowVehiculosDescripcion = lblRowVehiculosDescripcion;
    this.lblRowVehiculosKlm = lblRowVehiculosKlm;
    this.lblRowVehiculosMatricula = lblRowVehiculosMatricula;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehiculosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehiculosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the returned view is the row root, not parent, as bind requires.
    // parent is used only for layout params and, when attachToParent is true, for addView, where
    // it must be non-null.
    View root = inflater.inflate(R.layout.row_vehiculos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehiculosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The six lookups stop at the first failure. If lbl_row_vehiculos_klm is missing, four labels
    // are found, id becomes R.id.lbl_row_vehiculos_klm, and the matricula label is never searched.
    missingId: {
      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_vehiculos_descripcion;
      TextView lblRowVehiculosDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVehiculosDescripcion == null) {
        break missingId;
      }

      id = R.id.lbl_row_vehiculos_klm;
      TextView lblRowVehiculosKlm = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVehiculosKlm == null) {
        break missingId;
      }

      id = R.id.lbl_row_vehiculos_matricula;
      TextView lblRowVehiculosMatricula = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVehiculosMatricula == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a RelativeLayout.
      return new RowVehiculosBinding((RelativeLayout) rootView, TextView02, TextView04,
          lblIumenucargasCodigo, lblRowVehiculosDescripcion, lblRowVehiculosKlm,
          lblRowVehiculosMatricula);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
