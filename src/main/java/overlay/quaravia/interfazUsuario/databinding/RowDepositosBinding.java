/*
 * Binds the seven labels of the row_depositos layout, all of them required, to final fields under
 * a LinearLayout root. inflate builds the row detached, attaches it by hand when asked, and calls
 * bind. bind looks each label up in field order and stops at the first absent one. Since none is
 * optional, a binding returned by bind has no null view fields, so callers can set text on any
 * label without checks.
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

public final class RowDepositosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the six other labels, this is never null on a returned binding, because bind throws
   * instead of passing a null here.
   */
  @NonNull
  public final TextView lblRowDepositosCliente;

  @NonNull
  public final TextView lblRowDepositosFecha;

  @NonNull
  public final TextView lblRowDepositosMaquina;

  @NonNull
  public final TextView lblRowDepositosMarca;

  @NonNull
  public final TextView lblRowDepositosModelo;

  @NonNull
  public final TextView lblRowDepositosPrecio;

  @NonNull
  public final TextView lblRowDepositosSerie;

  private RowDepositosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowDepositosCliente, @NonNull TextView lblRowDepositosFecha,
      @NonNull TextView lblRowDepositosMaquina, @NonNull TextView lblRowDepositosMarca,
      @NonNull TextView lblRowDepositosModelo, @NonNull TextView lblRowDepositosPrecio,
      @NonNull TextView lblRowDepositosSerie) {
    this.rootView = rootView;
    this.lblRowDepositosCliente = lblRowDepositosCliente;
    this.lblRowDepositosFecha = lblRowDepositosFecha;
    this.lblRowDepositosMaquina = lblRowDepositosMaquina;
    this.lblRowDepositosMarca = lblRowDepositosMarca;
    this.lblRowDepositosModelo = lblRowDepositosModelo;
    this.lblRowDepositosPrecio = lblRowDepositosPrecio;
    this.lblRowDepositosSerie = lblRowDepositosSerie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDepositosBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false: the row is left detached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDepositosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row, which bind needs; parent is still
    // used to generate layout parameters.
    View root = inflater.inflate(R.layout.row_depositos, parent, false);
    // parent must be non-null here, or addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDepositosBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    // Each failing path assigns id before its break, and a full set of lookups returns inside the
    // block; this satisfies Java's definite-assignment rule for the code after it.
    missingId: {
      TextView lblRowDepositosCliente = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_cliente);
      if (lblRowDepositosCliente == null) {
        id = R.id.lbl_row_depositos_cliente;
        break missingId;
      }

      TextView lblRowDepositosFecha = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_fecha);
      if (lblRowDepositosFecha == null) {
        id = R.id.lbl_row_depositos_fecha;
        break missingId;
      }

      TextView lblRowDepositosMaquina = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_maquina);
      if (lblRowDepositosMaquina == null) {
        id = R.id.lbl_row_depositos_maquina;
        break missingId;
      }

      TextView lblRowDepositosMarca = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_marca);
      if (lblRowDepositosMarca == null) {
        id = R.id.lbl_row_depositos_marca;
        break missingId;
      }

      TextView lblRowDepositosModelo = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_modelo);
      if (lblRowDepositosModelo == null) {
        id = R.id.lbl_row_depositos_modelo;
        break missingId;
      }

      TextView lblRowDepositosPrecio = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_precio);
      if (lblRowDepositosPrecio == null) {
        id = R.id.lbl_row_depositos_precio;
        break missingId;
      }

      TextView lblRowDepositosSerie = ViewBindings.findChildViewById(rootView, R.id.lbl_row_depositos_serie);
      // Example: with only lbl_row_depositos_serie absent, the six earlier lookups succeed, id is
      // set here, and the message ends with this id's resource name.
      if (lblRowDepositosSerie == null) {
        id = R.id.lbl_row_depositos_serie;
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new RowDepositosBinding((LinearLayout) rootView, lblRowDepositosCliente,
          lblRowDepositosFecha, lblRowDepositosMaquina, lblRowDepositosMarca, lblRowDepositosModelo,
          lblRowDepositosPrecio, lblRowDepositosSerie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
