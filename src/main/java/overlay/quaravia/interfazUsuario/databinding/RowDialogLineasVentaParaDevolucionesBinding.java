/*
 * Gives typed access to the five required views of the row_dialog_lineas_venta_para_devoluciones
 * layout, whose root is a CardView. Three of them are EditText even though their field names start
 * with lbl, so the declared type rather than the name shows which views take input. inflate
 * creates the row detached, adds it to the parent only when asked, and calls bind. bind checks
 * documento, dtoi, dtos, fecha and importe in that order and throws for the first one absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowDialogLineasVentaParaDevolucionesBinding implements ViewBinding {
  /**
   * Typed as the androidx CardView class, so the layout root must be that class or a subclass for
   * the cast in bind to succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblRowDialogLineasVentaParaDevolucionesDocumento;

  /**
   * An EditText despite the lbl prefix; bind assigns the lookup to an EditText variable, so a view
   * of another class under this id fails there with ClassCastException.
   */
  @NonNull
  public final EditText lblRowDialogLineasVentaParaDevolucionesDtoi;

  @NonNull
  public final EditText lblRowDialogLineasVentaParaDevolucionesDtos;

  @NonNull
  public final TextView lblRowDialogLineasVentaParaDevolucionesFecha;

  @NonNull
  public final EditText lblRowDialogLineasVentaParaDevolucionesImporte;

  private RowDialogLineasVentaParaDevolucionesBinding(@NonNull CardView rootView,
      @NonNull TextView lblRowDialogLineasVentaParaDevolucionesDocumento,
      @NonNull EditText lblRowDialogLineasVentaParaDevolucionesDtoi,
      @NonNull EditText lblRowDialogLineasVentaParaDevolucionesDtos,
      @NonNull TextView lblRowDialogLineasVentaParaDevolucionesFecha,
      @NonNull EditText lblRowDialogLineasVentaParaDevolucionesImporte) {
    this.rootView = rootView;
    this.lblRowDialogLineasVentaParaDevolucionesDocumento = lblRowDialogLineasVentaParaDevolucionesDocumento;
    this.lblRowDialogLineasVentaParaDevolucionesDtoi = lblRowDialogLineasVentaParaDevolucionesDtoi;
    this.lblRowDialogLineasVentaParaDevolucionesDtos = lblRowDialogLineasVentaParaDevolucionesDtos;
    this.lblRowDialogLineasVentaParaDevolucionesFecha = lblRowDialogLineasVentaParaDevolucionesFecha;
    this.lblRowDialogLineasVentaParaDevolucionesImporte = lblRowDialogLineasVentaParaDevolucionesImporte;
  }

  /**
   * Returns the CardView type, narrowing the ViewBinding signature so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDialogLineasVentaParaDevolucionesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false leave the card detached, with no layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDialogLineasVentaParaDevolucionesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the card rather than the parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.row_dialog_lineas_venta_para_devoluciones, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDialogLineasVentaParaDevolucionesBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the first required view that is missing.
    int id;
    missingId: {
      TextView lblRowDialogLineasVentaParaDevolucionesDocumento = ViewBindings.findChildViewById(rootView, R.id.lbl_row_dialog_lineas_venta_para_devoluciones_documento);
      if (lblRowDialogLineasVentaParaDevolucionesDocumento == null) {
        id = R.id.lbl_row_dialog_lineas_venta_para_devoluciones_documento;
        break missingId;
      }

      EditText lblRowDialogLineasVentaParaDevolucionesDtoi = ViewBindings.findChildViewById(rootView, R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtoi);
      if (lblRowDialogLineasVentaParaDevolucionesDtoi == null) {
        id = R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtoi;
        break missingId;
      }

      EditText lblRowDialogLineasVentaParaDevolucionesDtos = ViewBindings.findChildViewById(rootView, R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtos);
      if (lblRowDialogLineasVentaParaDevolucionesDtos == null) {
        id = R.id.lbl_row_dialog_lineas_venta_para_devoluciones_dtos;
        break missingId;
      }

      TextView lblRowDialogLineasVentaParaDevolucionesFecha = ViewBindings.findChildViewById(rootView, R.id.lbl_row_dialog_lineas_venta_para_devoluciones_fecha);
      if (lblRowDialogLineasVentaParaDevolucionesFecha == null) {
        id = R.id.lbl_row_dialog_lineas_venta_para_devoluciones_fecha;
        break missingId;
      }

      EditText lblRowDialogLineasVentaParaDevolucionesImporte = ViewBindings.findChildViewById(rootView, R.id.lbl_row_dialog_lineas_venta_para_devoluciones_importe);
      // Example: if only the importe view is absent, the four earlier lookups succeed, id becomes
      // this one, and nothing is constructed.
      if (lblRowDialogLineasVentaParaDevolucionesImporte == null) {
        id = R.id.lbl_row_dialog_lineas_venta_para_devoluciones_importe;
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a CardView still fails the
      // cast with ClassCastException.
      return new RowDialogLineasVentaParaDevolucionesBinding((CardView) rootView,
          lblRowDialogLineasVentaParaDevolucionesDocumento,
          lblRowDialogLineasVentaParaDevolucionesDtoi,
          lblRowDialogLineasVentaParaDevolucionesDtos,
          lblRowDialogLineasVentaParaDevolucionesFecha,
          lblRowDialogLineasVentaParaDevolucionesImporte);
    }
    // getResourceName gives the package:type/entry name of the first missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
