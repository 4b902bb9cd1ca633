/*
 * Binds the row_tarifa_generica layout, a LinearLayout root holding two TextViews exposed as
 * public final fields. inflate builds the tree and passes the root to bind, which looks up both
 * labels and throws if either is absent.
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

public final class RowTarifaGenericaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowTarifaGenericaCodigo;

  @NonNull
  public final TextView lblRowTarifaGenericaDescripcion;

  private RowTarifaGenericaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowTarifaGenericaCodigo,
      @NonNull TextView lblRowTarifaGenericaDescripcion) {
    this.rootView = rootView;
    this.lblRowTarifaGenericaCodigo = lblRowTarifaGenericaCodigo;
    this.lblRowTarifaGenericaDescripcion = lblRowTarifaGenericaDescripcion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTarifaGenericaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTarifaGenericaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the row root rather than parent. It is added to parent
    // only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.row_tarifa_generica, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTarifaGenericaBinding bind(@NonNull View rootView) {
    int id;
    // The codigo label is checked first, so when both labels are missing only
    // lbl_row_tarifa_generica_codigo is named in the exception. Each break follows an assignment
    // to id, so id is set when read below.
    missingId: {
      id = R.id.lbl_row_tarifa_generica_codigo;
      TextView lblRowTarifaGenericaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTarifaGenericaCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_tarifa_generica_descripcion;
      TextView lblRowTarifaGenericaDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTarifaGenericaDescripcion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new RowTarifaGenericaBinding((LinearLayout) rootView, lblRowTarifaGenericaCodigo,
          lblRowTarifaGenericaDescripcion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
