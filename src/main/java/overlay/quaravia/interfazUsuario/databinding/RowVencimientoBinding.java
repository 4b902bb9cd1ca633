/*
 * Binds the row_vencimiento layout, a CardView root holding a c_DateText, a TextView and an
 * EditText. inflate builds the tree and bind resolves the three children. bind returns a binding
 * only when all of them exist; otherwise it throws with the first missing id's resource name.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.c_DateText;

import overlay.quaravia.interfazUsuario.R;

public final class RowVencimientoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as c_DateText, and bind assigns the found view to this type, so the layout must use that
   * class under this id.
   */
  @NonNull
  public final c_DateText dateRowVencimientoFecha;

  @NonNull
  public final TextView lblRowVencimientoVariante;

  @NonNull
  public final EditText txtRowVencimientoPorcentaje;

  private RowVencimientoBinding(@NonNull CardView rootView,
      @NonNull c_DateText dateRowVencimientoFecha, @NonNull TextView lblRowVencimientoVariante,
      @NonNull EditText txtRowVencimientoPorcentaje) {
    this.rootView = rootView;
    this.dateRowVencimientoFecha = dateRowVencimientoFecha;
    this.lblRowVencimientoVariante = lblRowVencimientoVariante;
    this.txtRowVencimientoPorcentaje = txtRowVencimientoPorcentaje;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVencimientoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVencimientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the CardView root itself is returned. It is added to parent
    // afterwards only when asked, and a null parent then causes NullPointerException.
    View root = inflater.inflate(R.layout.row_vencimiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVencimientoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order is the date view, the label, then txt_row_vencimiento_porcentaje. With the date
    // view absent, the first break leaves id at R.id.date_row_vencimiento_fecha, and neither other
    // view is searched.
    missingId: {
      id = R.id.date_row_vencimiento_fecha;
      c_DateText dateRowVencimientoFecha = ViewBindings.findChildViewById(rootView, id);
      if (dateRowVencimientoFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_vencimiento_variante;
      TextView lblRowVencimientoVariante = ViewBindings.findChildViewById(rootView, id);
      if (lblRowVencimientoVariante == null) {
        break missingId;
      }

      id = R.id.txt_row_vencimiento_porcentaje;
      EditText txtRowVencimientoPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (txtRowVencimientoPorcentaje == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a CardView.
      return new RowVencimientoBinding((CardView) rootView, dateRowVencimientoFecha,
          lblRowVencimientoVariante, txtRowVencimientoPorcentaje);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
