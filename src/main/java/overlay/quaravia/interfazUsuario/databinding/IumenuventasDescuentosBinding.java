/*
 * Binds the twenty id-bearing views of the iumenuventas_descuentos layout, whose root is a
 * FrameLayout, to public typed fields. These are text labels, nested LinearLayouts, accept and
 * cancel image buttons, and four EditText discount inputs. Each inflate overload inflates the
 * layout and passes the result to bind, which is also usable on its own with a view inflated
 * elsewhere. bind resolves the children one at a time in a fixed order and calls the private
 * constructor only after all twenty exist. On the first absent view it throws an exception naming
 * that view's resource id, so callers never see a partly filled binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuventasDescuentosBinding implements ViewBinding {
  /**
   * Held as FrameLayout because bind casts the incoming view to that type. A layout whose top
   * element is anything else fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and every other public view field are final and assigned only in the private
   * constructor. A binding's references therefore never change after bind returns.
   */
  @NonNull
  public final LinearLayout LinearLayout02;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView07;

  @NonNull
  public final ImageButton btnIumenuventasDescuentosAceptar;

  @NonNull
  public final ImageButton btnIumenuventasDescuentosCancelar;

  @NonNull
  public final TextView lbLyCatalogoMicroImporte;

  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final TextView textView5;

  /**
   * The four discount inputs are plain EditText. bind requires all four, so removing any of them
   * from the layout makes every bind call throw.
   */
  @NonNull
  public final EditText txtIumenuventasDescuentosDto1;

  @NonNull
  public final EditText txtIumenuventasDescuentosDto2;

  @NonNull
  public final EditText txtIumenuventasDescuentosDto3;

  @NonNull
  public final EditText txtIumenuventasDescuentosDtoPP;

  /**
   * Parameter order must match the argument list in bind. Many parameters share the TextView or
   * LinearLayout type, so two swapped arguments would still compile and silently wire the wrong
   * view to a field.
   */
  private IumenuventasDescuentosBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinearLayout02, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull TextView TextView04, @NonNull TextView TextView07,
      @NonNull ImageButton btnIumenuventasDescuentosAceptar,
      @NonNull ImageButton btnIumenuventasDescuentosCancelar,
      @NonNull TextView lbLyCatalogoMicroImporte, @NonNull TextView lblIumenucargasArticulo,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblIumenucargasUnidad1,
      @NonNull TextView lblRowCargaFecha, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout lyFrginsertaragendaFecha,
      @NonNull TextView textView5, @NonNull EditText txtIumenuventasDescuentosDto1,
      @NonNull EditText txtIumenuventasDescuentosDto2,
      @NonNull EditText txtIumenuventasDescuentosDto3,
      @NonNull EditText txtIumenuventasDescuentosDtoPP) {
    this.rootView = rootView;
    this.LinearLayout02 = LinearLayout02;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView07 = TextView07;
    this.btnIumenuventasDescuentosAceptar = btnIumenuventasDescuentosAceptar;
    this.btnIumenuventasDescuentosCancelar = btnIumenuventasDescuentosCancelar;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.textView5 = textView5;
    this.txtIumenuventasDescuentosDto1 = txtIumenuventasDescuentosDto1;
    this.txtIumenuventasDescuentosDto2 = txtIumenuventasDescuentosDto2;
    this.txtIumenuventasDescuentosDto3 = txtIumenuventasDescuentosDto3;
    this.txtIumenuventasDescuentosDtoPP = txtIumenuventasDescuentosDtoPP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static IumenuventasDescuentosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuventasDescuentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching happens through addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.iumenuventas_descuentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuventasDescuentosBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every lookup below writes its id before searching. A null result breaks out of this block
    // and skips the constructor, leaving id set to the failing view. With several views absent,
    // only the first one in this sequence appears in the exception.
    missingId: {
      // Lookup order follows the constructor's parameter order, from LinearLayout02 through
      // txt_iumenuventas_descuentos_dtoPP.
      id = R.id.LinearLayout02;
      LinearLayout LinearLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout02 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuventas_descuentos_aceptar;
      ImageButton btnIumenuventasDescuentosAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuventasDescuentosAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuventas_descuentos_cancelar;
      ImageButton btnIumenuventasDescuentosCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuventasDescuentosCancelar == null) {
        break missingId;
      }

      id = R.id.lb_ly_catalogo_micro_importe;
      TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);
      if (lbLyCatalogoMicroImporte == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_unidad1;
      TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasUnidad1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_iumenuventas_descuentos_dto1;
      EditText txtIumenuventasDescuentosDto1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuventasDescuentosDto1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenuventas_descuentos_dto2;
      EditText txtIumenuventasDescuentosDto2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuventasDescuentosDto2 == null) {
        break missingId;
      }

      id = R.id.txt_iumenuventas_descuentos_dto3;
      EditText txtIumenuventasDescuentosDto3 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuventasDescuentosDto3 == null) {
        break missingId;
      }

      // Last of the twenty lookups. After it succeeds, control falls through to the constructor
      // call.
      id = R.id.txt_iumenuventas_descuentos_dtoPP;
      EditText txtIumenuventasDescuentosDtoPP = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuventasDescuentosDtoPP == null) {
        break missingId;
      }

      // Reached only when all twenty views were found. The cast to FrameLayout is the final way
      // bind can fail.
      return new IumenuventasDescuentosBinding((FrameLayout) rootView, LinearLayout02, TextView02,
          TextView03, TextView04, TextView07, btnIumenuventasDescuentosAceptar,
          btnIumenuventasDescuentosCancelar, lbLyCatalogoMicroImporte, lblIumenucargasArticulo,
          lblIumenucargasCodigo, lblIumenucargasUnidad1, lblRowCargaFecha, linearLayout2,
          linearLayout3, lyFrginsertaragendaFecha, textView5, txtIumenuventasDescuentosDto1,
          txtIumenuventasDescuentosDto2, txtIumenuventasDescuentosDto3,
          txtIumenuventasDescuentosDtoPP);
    }
    // Converts the numeric id into its package:type/entry name. For example, if dto2 is missing,
    // the message ends in id/txt_iumenuventas_descuentos_dto2 instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
