/*
 * Binds the row_simple_articulo_display layout, a ConstraintLayout with a RoundedImageView and
 * three labels, to typed fields. Inflate builds the tree and calls bind. Bind checks each of the
 * four ids in turn and constructs the binding only when all are present. Otherwise it throws,
 * naming the first id that was not found.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;

import overlay.quaravia.interfazUsuario.R;

public final class RowSimpleArticuloDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its lookup in bind is typed as RoundedImageView, so a plain ImageView under that id fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RoundedImageView imgRowSimpleArticuloDisplay;

  @NonNull
  public final TextView lblRowSimpleArticuloDisplayCodigo;

  @NonNull
  public final TextView lblRowSimpleArticuloDisplayCodigoalter;

  @NonNull
  public final TextView lblRowSimpleArticuloDisplayDescrip;

  /**
   * Private, so only bind creates instances, and only after all four children were found.
   */
  private RowSimpleArticuloDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imgRowSimpleArticuloDisplay,
      @NonNull TextView lblRowSimpleArticuloDisplayCodigo,
      @NonNull TextView lblRowSimpleArticuloDisplayCodigoalter,
      @NonNull TextView lblRowSimpleArticuloDisplayDescrip) {
    this.rootView = rootView;
    this.imgRowSimpleArticuloDisplay = imgRowSimpleArticuloDisplay;
    this.lblRowSimpleArticuloDisplayCodigo = lblRowSimpleArticuloDisplayCodigo;
    this.lblRowSimpleArticuloDisplayCodigoalter = lblRowSimpleArticuloDisplayCodigoalter;
    this.lblRowSimpleArticuloDisplayDescrip = lblRowSimpleArticuloDisplayDescrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleArticuloDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleArticuloDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the row rather than the parent.
    View root = inflater.inflate(R.layout.row_simple_articulo_display, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleArticuloDisplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break jumps to the throw with id set to the failing lookup. If both the codigo and descrip
    // labels are missing, only the codigo id is reported, because it is checked first.
    missingId: {
      id = R.id.img_row_simple_articulo_display;
      RoundedImageView imgRowSimpleArticuloDisplay = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSimpleArticuloDisplay == null) {
        break missingId;
      }

      id = R.id.lbl_row_simple_articulo_display_codigo;
      TextView lblRowSimpleArticuloDisplayCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSimpleArticuloDisplayCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_simple_articulo_display_codigoalter;
      TextView lblRowSimpleArticuloDisplayCodigoalter = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSimpleArticuloDisplayCodigoalter == null) {
        break missingId;
      }

      id = R.id.lbl_row_simple_articulo_display_descrip;
      TextView lblRowSimpleArticuloDisplayDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSimpleArticuloDisplayDescrip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new RowSimpleArticuloDisplayBinding((ConstraintLayout) rootView,
          imgRowSimpleArticuloDisplay, lblRowSimpleArticuloDisplayCodigo,
          lblRowSimpleArticuloDisplayCodigoalter, lblRowSimpleArticuloDisplayDescrip);
    }
    // getResourceName yields the package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
