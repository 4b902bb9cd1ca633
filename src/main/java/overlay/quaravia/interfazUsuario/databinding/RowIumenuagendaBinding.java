/*
 * Binds the row_iumenuagenda layout, made of an ImageButton, three TextViews and an optional
 * LinearLayout, into one object with a field per view. The inflate methods create the layout and
 * hand its root to bind, which also takes an already inflated row. bind throws when any of the
 * four required views is absent. linearLayout1 is looked up without a check and is null when the
 * layout has no such child.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowIumenuagendaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnRowIumenuagendaBorrar;

  @NonNull
  public final TextView lblRowIumenuagendaHora;

  @NonNull
  public final TextView lblRowIumenuagendaNomco;

  @NonNull
  public final TextView lblRowIumenuagendaNomfi;

  /**
   * Callers must null-check this field before use.
   */
  @Nullable
  public final LinearLayout linearLayout1;

  private RowIumenuagendaBinding(@NonNull View rootView,
      @NonNull ImageButton btnRowIumenuagendaBorrar, @NonNull TextView lblRowIumenuagendaHora,
      @NonNull TextView lblRowIumenuagendaNomco, @NonNull TextView lblRowIumenuagendaNomfi,
      @Nullable LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.btnRowIumenuagendaBorrar = btnRowIumenuagendaBorrar;
    this.lblRowIumenuagendaHora = lblRowIumenuagendaHora;
    this.lblRowIumenuagendaNomco = lblRowIumenuagendaNomco;
    this.lblRowIumenuagendaNomfi = lblRowIumenuagendaNomfi;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIumenuagendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIumenuagendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row itself as the inflated result. The parent only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.row_iumenuagenda, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIumenuagendaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first miss. For example, with the button present
    // but lbl_row_iumenuagenda_hora missing, id holds that id and neither label after it is
    // searched.
    missingId: {
      id = R.id.btn_row_iumenuagenda_borrar;
      ImageButton btnRowIumenuagendaBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowIumenuagendaBorrar == null) {
        break missingId;
      }

      id = R.id.lbl_row_iumenuagenda_hora;
      TextView lblRowIumenuagendaHora = ViewBindings.findChildViewById(rootView, id);
      if (lblRowIumenuagendaHora == null) {
        break missingId;
      }

      id = R.id.lbl_row_iumenuagenda_nomco;
      TextView lblRowIumenuagendaNomco = ViewBindings.findChildViewById(rootView, id);
      if (lblRowIumenuagendaNomco == null) {
        break missingId;
      }

      id = R.id.lbl_row_iumenuagenda_nomfi;
      TextView lblRowIumenuagendaNomfi = ViewBindings.findChildViewById(rootView, id);
      if (lblRowIumenuagendaNomfi == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linearLayout1);

      // The linearLayout1 lookup never sets id, so its absence can never reach the exception
      // below; it is simply passed on as null.
      return new RowIumenuagendaBinding(rootView, btnRowIumenuagendaBorrar,
          lblRowIumenuagendaHora, lblRowIumenuagendaNomco, lblRowIumenuagendaNomfi, linearLayout1);
    }
    // Only a required view can lead here, and its resource name rather than its number goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
