/*
 * Exposes the two required child views of row_configuraciones_item, a title label and an EditText,
 * under a LinearLayout root. The inflate overloads create the row and always end in bind. bind
 * checks the label before the EditText, throws for the first one absent, and otherwise casts the
 * root and returns the binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowConfiguracionesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lblRowTitulo;

  /**
   * Typed as EditText, so if the view carrying txt_row_cantidad were some other class, assigning
   * the lookup result in bind would fail with ClassCastException.
   */
  @NonNull
  public final EditText txtRowCantidad;

  private RowConfiguracionesItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lblRowTitulo, @NonNull EditText txtRowCantidad) {
    this.rootView = rootView;
    this.lblRowTitulo = lblRowTitulo;
    this.txtRowCantidad = txtRowCantidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowConfiguracionesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowConfiguracionesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached inflation as the other overloads: bind needs the row root, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_configuraciones_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowConfiguracionesItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      TextView lblRowTitulo = ViewBindings.findChildViewById(rootView, R.id.lbl_row_titulo);
      // Example: with both views absent, id becomes lbl_row_titulo here and txt_row_cantidad is
      // never looked up.
      if (lblRowTitulo == null) {
        id = R.id.lbl_row_titulo;
        break missingId;
      }

      EditText txtRowCantidad = ViewBindings.findChildViewById(rootView, R.id.txt_row_cantidad);
      if (txtRowCantidad == null) {
        id = R.id.txt_row_cantidad;
        break missingId;
      }

      return new RowConfiguracionesItemBinding((LinearLayout) rootView, lblRowTitulo,
          txtRowCantidad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
