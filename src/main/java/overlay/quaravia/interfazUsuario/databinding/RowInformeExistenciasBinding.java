/*
 * Wraps one inflated row_informe_existencias layout, exposing its RelativeLayout root, five labels
 * and one LinearLayout. inflate() creates the hierarchy, optionally adds it to a parent, and
 * passes it to bind(). bind() looks up the six ids in order and builds the binding only if all are
 * present. Otherwise it throws naming the first missing one.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowInformeExistenciasBinding implements ViewBinding {
  /**
   * getRoot() returns this as a RelativeLayout, matching the cast made in bind().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowExistenciasAlmacen;

  @NonNull
  public final TextView lblRowExistenciasDescrip;

  @NonNull
  public final TextView lblRowExistenciasLote;

  @NonNull
  public final TextView lblRowExistenciasUnid1;

  @NonNull
  public final TextView lblRowExistenciasUnid2;

  /**
   * Bound as a LinearLayout, so the element with this id must be a LinearLayout or a subclass.
   * Another class fails at the assignment inside bind() with ClassCastException.
   */
  @NonNull
  public final LinearLayout lyRowInformeExistenciasUnidades;

  /**
   * Reached only from bind(), after every argument has been checked for null.
   */
  private RowInformeExistenciasBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowExistenciasAlmacen, @NonNull TextView lblRowExistenciasDescrip,
      @NonNull TextView lblRowExistenciasLote, @NonNull TextView lblRowExistenciasUnid1,
      @NonNull TextView lblRowExistenciasUnid2,
      @NonNull LinearLayout lyRowInformeExistenciasUnidades) {
    this.rootView = rootView;
    this.lblRowExistenciasAlmacen = lblRowExistenciasAlmacen;
    this.lblRowExistenciasDescrip = lblRowExistenciasDescrip;
    this.lblRowExistenciasLote = lblRowExistenciasLote;
    this.lblRowExistenciasUnid1 = lblRowExistenciasUnid1;
    this.lblRowExistenciasUnid2 = lblRowExistenciasUnid2;
    this.lyRowInformeExistenciasUnidades = lyRowInformeExistenciasUnidades;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInformeExistenciasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInformeExistenciasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout parameters at this point. The row is added with
    // addView afterwards, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_informe_existencias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a row missing a required child has already been added to
    // parent when bind() throws.
    return bind(root);
  }

  @NonNull
  public static RowInformeExistenciasBinding bind(@NonNull View rootView) {
    // Always set to the id being looked up, so the error path can name it.
    int id;
    missingId: {
      // The six lookups run in this fixed order and stop at the first null. If the almacen label
      // is missing, it alone is reported even when the others are also missing.
      id = R.id.lbl_row_existencias_almacen;
      TextView lblRowExistenciasAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (lblRowExistenciasAlmacen == null) {
        break missingId;
      }

      id = R.id.lbl_row_existencias_descrip;
      TextView lblRowExistenciasDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblRowExistenciasDescrip == null) {
        break missingId;
      }

      id = R.id.lbl_row_existencias_lote;
      TextView lblRowExistenciasLote = ViewBindings.findChildViewById(rootView, id);
      if (lblRowExistenciasLote == null) {
        break missingId;
      }

      id = R.id.lbl_row_existencias_unid1;
      TextView lblRowExistenciasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowExistenciasUnid1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_existencias_unid2;
      TextView lblRowExistenciasUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowExistenciasUnid2 == null) {
        break missingId;
      }

      id = R.id.ly_row_informe_existencias_unidades;
      LinearLayout lyRowInformeExistenciasUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lyRowInformeExistenciasUnidades == null) {
        break missingId;
      }

      // All six children are non-null here; the RelativeLayout cast on the root is the final
      // check.
      return new RowInformeExistenciasBinding((RelativeLayout) rootView,
          lblRowExistenciasAlmacen, lblRowExistenciasDescrip, lblRowExistenciasLote,
          lblRowExistenciasUnid1, lblRowExistenciasUnid2, lyRowInformeExistenciasUnidades);
    }
    // For a failed unid2 lookup, the message ends in id/lbl_row_existencias_unid2 rather than
    // showing the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
