/*
 * Ties the row_talla_color layout to typed view references: an ImageButton, a TextView and two
 * MHintEditText fields under a RelativeLayout root. Both inflate overloads build the view tree and
 * hand its root to bind. bind is the only place that finds the children, and it either returns a
 * complete binding or throws.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class RowTallaColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRowTallaColorBorrar;

  @NonNull
  public final TextView lblRowTallaColorTitulo;

  @NonNull
  public final MHintEditText txtRowTallaColorUnid1;

  @NonNull
  public final MHintEditText txtRowTallaColorUnid2;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private RowTallaColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRowTallaColorBorrar, @NonNull TextView lblRowTallaColorTitulo,
      @NonNull MHintEditText txtRowTallaColorUnid1, @NonNull MHintEditText txtRowTallaColorUnid2) {
    this.rootView = rootView;
    this.btnRowTallaColorBorrar = btnRowTallaColorBorrar;
    this.lblRowTallaColorTitulo = lblRowTallaColorTitulo;
    this.txtRowTallaColorUnid1 = txtRowTallaColorUnid1;
    this.txtRowTallaColorUnid2 = txtRowTallaColorUnid2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTallaColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTallaColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root, which bind expects, while
    // parent still shapes its layout params. Attaching is done afterwards by hand, and with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.row_talla_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTallaColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view. If the title is absent, id
    // still holds R.id.lbl_row_talla_color_titulo when the break reaches the throw, so that name
    // appears in the message.
    missingId: {
      id = R.id.btn_row_talla_color_Borrar;
      ImageButton btnRowTallaColorBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowTallaColorBorrar == null) {
        break missingId;
      }

      id = R.id.lbl_row_talla_color_titulo;
      TextView lblRowTallaColorTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowTallaColorTitulo == null) {
        break missingId;
      }

      id = R.id.txt_row_talla_color_unid1;
      MHintEditText txtRowTallaColorUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtRowTallaColorUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_row_talla_color_unid2;
      MHintEditText txtRowTallaColorUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtRowTallaColorUnid2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a RelativeLayout.
      return new RowTallaColorBinding((RelativeLayout) rootView, btnRowTallaColorBorrar,
          lblRowTallaColorTitulo, txtRowTallaColorUnid1, txtRowTallaColorUnid2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
