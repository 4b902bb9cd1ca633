/*
 * Binds the row_calendario_citadia layout, whose root must be a RelativeLayout, to three required
 * TextView fields. Either inflate overload inflates the layout and calls bind. bind looks up
 * lblDire, lblHora and lblNomCom in that order and throws a NullPointerException naming the first
 * absent id; otherwise it casts the root and builds the binding.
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

public final class RowCalendarioCitadiaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblDire;

  @NonNull
  public final TextView lblHora;

  @NonNull
  public final TextView lblNomCom;

  private RowCalendarioCitadiaBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblDire,
      @NonNull TextView lblHora, @NonNull TextView lblNomCom) {
    this.rootView = rootView;
    this.lblDire = lblDire;
    this.lblHora = lblHora;
    this.lblNomCom = lblNomCom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied.
   */
  @NonNull
  public static RowCalendarioCitadiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but attaches only when attachToParent is true;
   * parent must then be non-null.
   */
  @NonNull
  public static RowCalendarioCitadiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_calendario_citadia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCalendarioCitadiaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lblDire;
      TextView lblDire = ViewBindings.findChildViewById(rootView, id);
      if (lblDire == null) {
        break missingId;
      }

      id = R.id.lblHora;
      TextView lblHora = ViewBindings.findChildViewById(rootView, id);
      if (lblHora == null) {
        break missingId;
      }

      id = R.id.lblNomCom;
      TextView lblNomCom = ViewBindings.findChildViewById(rootView, id);
      if (lblNomCom == null) {
        break missingId;
      }

      // Casting after the lookups means a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view error.
      return new RowCalendarioCitadiaBinding((RelativeLayout) rootView, lblDire, lblHora, lblNomCom);
    }
    // id holds the first absent id; for example, it is lblHora when both lblHora and lblNomCom are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
