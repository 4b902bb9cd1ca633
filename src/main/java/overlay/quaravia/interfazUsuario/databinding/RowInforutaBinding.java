/*
 * Binds the row_inforuta layout, a CardView root with five TextViews, into one object with a field
 * per view. The inflate methods create the layout and pass its root to bind. bind also accepts a
 * row that was inflated elsewhere. bind throws if any child is absent, so a built instance always
 * holds all five.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowInforutaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final TextView lblRowinforutaNumClientes;

  @NonNull
  public final TextView lblRowinforutaPServir;

  @NonNull
  public final TextView lblRowinforutaRuta;

  private RowInforutaBinding(@NonNull CardView rootView, @NonNull TextView TextView02,
      @NonNull TextView lblRowCargaFecha, @NonNull TextView lblRowinforutaNumClientes,
      @NonNull TextView lblRowinforutaPServir, @NonNull TextView lblRowinforutaRuta) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowinforutaNumClientes = lblRowinforutaNumClientes;
    this.lblRowinforutaPServir = lblRowinforutaPServir;
    this.lblRowinforutaRuta = lblRowinforutaRuta;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInforutaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInforutaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the row. The parent is still passed so the row gets its layout params from it.
    View root = inflater.inflate(R.layout.row_inforuta, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInforutaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is set before its lookup, so after a break it names the failing view. For example,
    // if TextView02 and lbl_row_carga_fecha are found but lbl_rowinforuta_numClientes is not, id
    // holds that third id and the later lookups are skipped.
    missingId: {
      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.lbl_rowinforuta_numClientes;
      TextView lblRowinforutaNumClientes = ViewBindings.findChildViewById(rootView, id);
      if (lblRowinforutaNumClientes == null) {
        break missingId;
      }

      id = R.id.lbl_rowinforuta_PServir;
      TextView lblRowinforutaPServir = ViewBindings.findChildViewById(rootView, id);
      if (lblRowinforutaPServir == null) {
        break missingId;
      }

      id = R.id.lbl_rowinforuta_ruta;
      TextView lblRowinforutaRuta = ViewBindings.findChildViewById(rootView, id);
      if (lblRowinforutaRuta == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a CardView, even if all five
      // children were found.
      return new RowInforutaBinding((CardView) rootView, TextView02, lblRowCargaFecha,
          lblRowinforutaNumClientes, lblRowinforutaPServir, lblRowinforutaRuta);
    }
    // getResourceName gives the package:type/entry name, so the message names the missing child
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
