/*
 * Binds the row_lineacarga layout, a RelativeLayout root with six TextViews, into one object with
 * a field per view. Both inflate methods create the layout and hand its root to bind, and bind can
 * also be called on a row inflated elsewhere. bind checks all six children and throws on the first
 * absent one, so a constructed instance never holds a null field.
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

/**
 * Instances come only from bind, through the private constructor.
 */
public final class RowLineacargaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowLineacargaArticulo;

  @NonNull
  public final TextView lblRowLineacargaCodigo;

  @NonNull
  public final TextView lblRowLineacargaTitulounid1;

  @NonNull
  public final TextView lblRowLineacargaTitulounid2;

  @NonNull
  public final TextView lblRowLineacargaUnid1;

  @NonNull
  public final TextView lblRowLineacargaUnid2;

  private RowLineacargaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowLineacargaArticulo, @NonNull TextView lblRowLineacargaCodigo,
      @NonNull TextView lblRowLineacargaTitulounid1,
      @NonNull TextView lblRowLineacargaTitulounid2, @NonNull TextView lblRowLineacargaUnid1,
      @NonNull TextView lblRowLineacargaUnid2) {
    this.rootView = rootView;
    this.lblRowLineacargaArticulo = lblRowLineacargaArticulo;
    this.lblRowLineacargaCodigo = lblRowLineacargaCodigo;
    this.lblRowLineacargaTitulounid1 = lblRowLineacargaTitulounid1;
    this.lblRowLineacargaTitulounid2 = lblRowLineacargaTitulounid2;
    this.lblRowLineacargaUnid1 = lblRowLineacargaUnid1;
    this.lblRowLineacargaUnid2 = lblRowLineacargaUnid2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLineacargaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the row gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLineacargaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root, which bind needs. Passing the parent
    // still gives the root its layout params.
    View root = inflater.inflate(R.layout.row_lineacarga, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLineacargaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order and break on the first null. For example, with the articulo,
    // codigo and both titulounid labels present but lbl_row_lineacarga_unid1 absent, id equals
    // R.id.lbl_row_lineacarga_unid1 and unid2 is not searched.
    missingId: {
      id = R.id.lbl_row_lineacarga_articulo;
      TextView lblRowLineacargaArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacarga_codigo;
      TextView lblRowLineacargaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacarga_titulounid1;
      TextView lblRowLineacargaTitulounid1 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaTitulounid1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacarga_titulounid2;
      TextView lblRowLineacargaTitulounid2 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaTitulounid2 == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacarga_unid1;
      TextView lblRowLineacargaUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaUnid1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_lineacarga_unid2;
      TextView lblRowLineacargaUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaUnid2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new RowLineacargaBinding((RelativeLayout) rootView, lblRowLineacargaArticulo,
          lblRowLineacargaCodigo, lblRowLineacargaTitulounid1, lblRowLineacargaTitulounid2,
          lblRowLineacargaUnid1, lblRowLineacargaUnid2);
    }
    // getResourceName yields the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
