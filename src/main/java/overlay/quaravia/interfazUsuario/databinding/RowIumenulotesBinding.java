/*
 * Binds the row_iumenulotes layout, a LinearLayout root holding three nested LinearLayouts and
 * eight TextViews, into one object with a field per view. The inflate methods create the layout
 * and pass its root to bind, which also binds an already inflated row. All eleven children are
 * required, and bind throws on the first one that is absent, so a built instance never holds a
 * null field. getRoot returns the LinearLayout root for insertion into a parent or list.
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

public final class RowIumenulotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout lyIumenulotesProveedor;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtIumenulotesExis1;

  @NonNull
  public final TextView txtIumenulotesExis2;

  @NonNull
  public final TextView txtIumenulotesFcad;

  @NonNull
  public final TextView txtIumenulotesLote;

  @NonNull
  public final TextView txtIumenulotesProveedor;

  @NonNull
  public final TextView txtIumenulotesTituloExis1;

  @NonNull
  public final TextView txtIumenulotesTituloExis2;

  /**
   * Private, so bind is the only way to build an instance and its null checks always run first.
   */
  private RowIumenulotesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout lyIumenulotesProveedor,
      @NonNull TextView textView9, @NonNull TextView txtIumenulotesExis1,
      @NonNull TextView txtIumenulotesExis2, @NonNull TextView txtIumenulotesFcad,
      @NonNull TextView txtIumenulotesLote, @NonNull TextView txtIumenulotesProveedor,
      @NonNull TextView txtIumenulotesTituloExis1,
      @NonNull TextView txtIumenulotesTituloExis2) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout3 = linearLayout3;
    this.lyIumenulotesProveedor = lyIumenulotesProveedor;
    this.textView9 = textView9;
    this.txtIumenulotesExis1 = txtIumenulotesExis1;
    this.txtIumenulotesExis2 = txtIumenulotesExis2;
    this.txtIumenulotesFcad = txtIumenulotesFcad;
    this.txtIumenulotesLote = txtIumenulotesLote;
    this.txtIumenulotesProveedor = txtIumenulotesProveedor;
    this.txtIumenulotesTituloExis1 = txtIumenulotesTituloExis1;
    this.txtIumenulotesTituloExis2 = txtIumenulotesTituloExis2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIumenulotesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIumenulotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the row root rather than the parent, which bind
    // requires. The parent still shapes the layout params.
    View root = inflater.inflate(R.layout.row_iumenulotes, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIumenulotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The eleven lookups run in field order and the first null ends the block. For example, with
    // the three LinearLayouts and textView9 found but txt_iumenulotes_exis1 missing, id holds
    // R.id.txt_iumenulotes_exis1 and the remaining six TextViews are not searched.
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ly_iumenulotes_proveedor;
      LinearLayout lyIumenulotesProveedor = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenulotesProveedor == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_exis1;
      TextView txtIumenulotesExis1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesExis1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_exis2;
      TextView txtIumenulotesExis2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesExis2 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_fcad;
      TextView txtIumenulotesFcad = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesFcad == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_lote;
      TextView txtIumenulotesLote = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesLote == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_proveedor;
      TextView txtIumenulotesProveedor = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesProveedor == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_tituloExis1;
      TextView txtIumenulotesTituloExis1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesTituloExis1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulotes_tituloExis2;
      TextView txtIumenulotesTituloExis2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulotesTituloExis2 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast then throws ClassCastException if
      // the root is not a LinearLayout.
      return new RowIumenulotesBinding((LinearLayout) rootView, linearLayout1, linearLayout3,
          lyIumenulotesProveedor, textView9, txtIumenulotesExis1, txtIumenulotesExis2,
          txtIumenulotesFcad, txtIumenulotesLote, txtIumenulotesProveedor,
          txtIumenulotesTituloExis1, txtIumenulotesTituloExis2);
    }
    // Converts the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name and is thrown before any binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
