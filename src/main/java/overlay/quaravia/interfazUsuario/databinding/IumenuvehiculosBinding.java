/*
 * Gives typed, non-null access to the views of the iumenuvehiculos layout, whose root is a
 * RelativeLayout: accept and cancel buttons, several labels, four text fields, a miSlidder and
 * nested LinearLayouts. The inflate overloads create the hierarchy and pass its root to bind. bind
 * searches for each child by ID in a fixed order and, once all are found, casts the root and calls
 * the private constructor. The resulting instance only stores the references; it adds no listeners
 * and changes no view state. If any child is absent, bind throws a NullPointerException naming
 * that ID, so no partly filled binding is returned.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuvehiculosBinding implements ViewBinding {
  /**
   * The outermost view of the layout; getRoot returns it, and it is the same object bind was
   * given.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the IDs looked up in bind, for example R.id.LinearLayout1 feeds
   * LinearLayout1 and R.id.lb_ly_catalogo_micro_importe feeds lbLyCatalogoMicroImporte.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final Button btnIumenuvehiculosAceptar;

  @NonNull
  public final Button btnIumenuvehiculosCancelar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button handler;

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
  public final LinearLayout linearLayout22;

  @NonNull
  public final miSlidder msliderIumenuvehiculosKlmactual;

  @NonNull
  public final EditText txtIumenuvehiculosDesripcion;

  @NonNull
  public final EditText txtIumenuvehiculosKlmactual;

  @NonNull
  public final EditText txtIumenuvehiculosKlmnuevo;

  @NonNull
  public final EditText txtIumenuvehiculosMatricula;

  private IumenuvehiculosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull Button btnIumenuvehiculosAceptar,
      @NonNull Button btnIumenuvehiculosCancelar, @NonNull LinearLayout content,
      @NonNull Button handler, @NonNull TextView lbLyCatalogoMicroImporte,
      @NonNull TextView lblIumenucargasArticulo, @NonNull TextView lblIumenucargasCodigo,
      @NonNull TextView lblIumenucargasUnidad1, @NonNull TextView lblRowCargaFecha,
      @NonNull LinearLayout linearLayout22, @NonNull miSlidder msliderIumenuvehiculosKlmactual,
      @NonNull EditText txtIumenuvehiculosDesripcion, @NonNull EditText txtIumenuvehiculosKlmactual,
      @NonNull EditText txtIumenuvehiculosKlmnuevo, @NonNull EditText txtIumenuvehiculosMatricula) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.btnIumenuvehiculosAceptar = btnIumenuvehiculosAceptar;
    this.btnIumenuvehiculosCancelar = btnIumenuvehiculosCancelar;
    this.content = content;
    this.handler = handler;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout22 = linearLayout22;
    this.msliderIumenuvehiculosKlmactual = msliderIumenuvehiculosKlmactual;
    this.txtIumenuvehiculosDesripcion = txtIumenuvehiculosDesripcion;
    this.txtIumenuvehiculosKlmactual = txtIumenuvehiculosKlmactual;
    this.txtIumenuvehiculosKlmnuevo = txtIumenuvehiculosKlmnuevo;
    this.txtIumenuvehiculosMatricula = txtIumenuvehiculosMatricula;
  }

  /**
   * Returns the RelativeLayout given to bind itself, not a wrapper, so adding it to a window or
   * container shows the whole layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving the caller to place the returned
   * root.
   */
  @NonNull
  public static IumenuvehiculosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent, because the root is added by
   * calling parent.addView directly.
   */
  @NonNull
  public static IumenuvehiculosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.iumenuvehiculos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated elsewhere; the same ID checks apply, and the view must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static IumenuvehiculosBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // A break from any check jumps past the return to the error path, with id still naming the
    // lookup that failed.
    missingId: {
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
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

      id = R.id.btn_iumenuvehiculos_aceptar;
      Button btnIumenuvehiculosAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuvehiculosAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuvehiculos_cancelar;
      Button btnIumenuvehiculosCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuvehiculosCancelar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handler;
      Button handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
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

      id = R.id.linearLayout22;
      LinearLayout linearLayout22 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout22 == null) {
        break missingId;
      }

      // Each lookup also casts to the declared type, so a view with this ID that is not a
      // miSlidder raises ClassCastException here rather than the missing-view error.
      id = R.id.mslider_iumenuvehiculos_klmactual;
      miSlidder msliderIumenuvehiculosKlmactual = ViewBindings.findChildViewById(rootView, id);
      if (msliderIumenuvehiculosKlmactual == null) {
        break missingId;
      }

      id = R.id.txt_iumenuvehiculos_desripcion;
      EditText txtIumenuvehiculosDesripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuvehiculosDesripcion == null) {
        break missingId;
      }

      id = R.id.txt_iumenuvehiculos_klmactual;
      EditText txtIumenuvehiculosKlmactual = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuvehiculosKlmactual == null) {
        break missingId;
      }

      id = R.id.txt_iumenuvehiculos_klmnuevo;
      EditText txtIumenuvehiculosKlmnuevo = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuvehiculosKlmnuevo == null) {
        break missingId;
      }

      id = R.id.txt_iumenuvehiculos_matricula;
      EditText txtIumenuvehiculosMatricula = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuvehiculosMatricula == null) {
        break missingId;
      }

      // The root is cast only after all eighteen children are found, so a missing child is
      // reported before a wrong root type.
      return new IumenuvehiculosBinding((RelativeLayout) rootView, LinearLayout1, TextView02,
          TextView03, btnIumenuvehiculosAceptar, btnIumenuvehiculosCancelar, content, handler,
          lbLyCatalogoMicroImporte, lblIumenucargasArticulo, lblIumenucargasCodigo,
          lblIumenucargasUnidad1, lblRowCargaFecha, linearLayout22, msliderIumenuvehiculosKlmactual,
          txtIumenuvehiculosDesripcion, txtIumenuvehiculosKlmactual, txtIumenuvehiculosKlmnuevo,
          txtIumenuvehiculosMatricula);
    }
    // Example: if the layout lacks lbl_row_carga_fecha but has the eleven IDs checked before it,
    // id equals R.id.lbl_row_carga_fecha here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
