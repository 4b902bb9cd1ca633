/*
 * Binds the dialog_lineas_venta_para_devolucion layout, whose root is a CardView holding a title
 * label, a list and a progress bar. inflate creates the tree and passes the root to bind, which
 * looks up those three ids in order. bind builds the instance only after all three are found, and
 * reports the first missing id by name in a NullPointerException.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogLineasVentaParaDevolucionBinding implements ViewBinding {
  /**
   * Typed as CardView, the class bind casts the root to, so getRoot returns it without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblDialogoLineasVentaParaDevolucionTitulo;

  @NonNull
  public final RecyclerView listDialogoLineasVentaParaDevolucionRecyclerview;

  @NonNull
  public final ProgressBar pbDialogoLineasVentaParaDevolucion;

  /**
   * Private so the only path to an instance runs through the lookups in bind.
   */
  private DialogLineasVentaParaDevolucionBinding(@NonNull CardView rootView,
      @NonNull TextView lblDialogoLineasVentaParaDevolucionTitulo,
      @NonNull RecyclerView listDialogoLineasVentaParaDevolucionRecyclerview,
      @NonNull ProgressBar pbDialogoLineasVentaParaDevolucion) {
    this.rootView = rootView;
    this.lblDialogoLineasVentaParaDevolucionTitulo = lblDialogoLineasVentaParaDevolucionTitulo;
    this.listDialogoLineasVentaParaDevolucionRecyclerview = listDialogoLineasVentaParaDevolucionRecyclerview;
    this.pbDialogoLineasVentaParaDevolucion = pbDialogoLineasVentaParaDevolucion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineasVentaParaDevolucionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineasVentaParaDevolucionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root its parent's layout params; the manual
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lineas_venta_para_devolucion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineasVentaParaDevolucionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checked in the order title, list, progress bar. A layout lacking the list breaks with id
    // still set to the list's resource, and the progress bar is never looked up.
    missingId: {
      id = R.id.lbl_dialogo_lineas_venta_para_devolucion_titulo;
      TextView lblDialogoLineasVentaParaDevolucionTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoLineasVentaParaDevolucionTitulo == null) {
        break missingId;
      }

      id = R.id.list_dialogo_lineas_venta_para_devolucion_recyclerview;
      RecyclerView listDialogoLineasVentaParaDevolucionRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (listDialogoLineasVentaParaDevolucionRecyclerview == null) {
        break missingId;
      }

      id = R.id.pb_dialogo_lineas_venta_para_devolucion;
      ProgressBar pbDialogoLineasVentaParaDevolucion = ViewBindings.findChildViewById(rootView, id);
      if (pbDialogoLineasVentaParaDevolucion == null) {
        break missingId;
      }

      // The cast holds only if the layout root is a CardView; otherwise ClassCastException is
      // thrown after the lookups succeed.
      return new DialogLineasVentaParaDevolucionBinding((CardView) rootView,
          lblDialogoLineasVentaParaDevolucionTitulo, listDialogoLineasVentaParaDevolucionRecyclerview,
          pbDialogoLineasVentaParaDevolucion);
    }
    // Turns the int kept in id into a resource name for the message, so the failing view can be
    // told apart from the others.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
