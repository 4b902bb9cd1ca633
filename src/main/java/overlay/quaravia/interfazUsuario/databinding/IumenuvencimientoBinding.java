/*
 * Binds the views of the iumenuvencimiento layout, whose root is a LinearLayout, to typed fields:
 * two image buttons, a c_DateText_new, a nested LinearLayout and two MHintEditText fields. Both
 * inflate overloads end in bind, and a caller may also pass an already inflated view straight to
 * bind. bind looks up every required child by id before it builds an instance. A binding therefore
 * exists only when all six views were found, and bind throws otherwise.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuvencimientoBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts the view it receives to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnIumenuvencimientoAceptar;

  @NonNull
  public final ImageButton btnIumenuvencimientoCancelar;

  @NonNull
  public final c_DateText_new dateIumenuvencimientoVencimiento;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final MHintEditText txtCcc;

  @NonNull
  public final MHintEditText txtIumenuvencimientoDocumento;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private IumenuvencimientoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnIumenuvencimientoAceptar,
      @NonNull ImageButton btnIumenuvencimientoCancelar,
      @NonNull c_DateText_new dateIumenuvencimientoVencimiento,
      @NonNull LinearLayout lyFrginsertaragendaFecha, @NonNull MHintEditText txtCcc,
      @NonNull MHintEditText txtIumenuvencimientoDocumento) {
    this.rootView = rootView;
    this.btnIumenuvencimientoAceptar = btnIumenuvencimientoAceptar;
    this.btnIumenuvencimientoCancelar = btnIumenuvencimientoCancelar;
    this.dateIumenuvencimientoVencimiento = dateIumenuvencimientoVencimiento;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.txtCcc = txtCcc;
    this.txtIumenuvencimientoDocumento = txtIumenuvencimientoDocumento;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuvencimientoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuvencimientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root's layout params are built for it, but
    // attaching is done by addView below. When attachToParent is true, parent must be non-null or
    // that addView call throws.
    View root = inflater.inflate(R.layout.iumenuvencimiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuvencimientoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching. The first lookup that returns null breaks out of
    // this block and skips the constructor, so id then holds exactly that view's id. If several
    // views are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.btn_iumenuvencimiento_aceptar;
      ImageButton btnIumenuvencimientoAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuvencimientoAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuvencimiento_cancelar;
      ImageButton btnIumenuvencimientoCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuvencimientoCancelar == null) {
        break missingId;
      }

      id = R.id.date_iumenuvencimiento_vencimiento;
      c_DateText_new dateIumenuvencimientoVencimiento = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenuvencimientoVencimiento == null) {
        break missingId;
      }

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.txt_ccc;
      MHintEditText txtCcc = ViewBindings.findChildViewById(rootView, id);
      if (txtCcc == null) {
        break missingId;
      }

      id = R.id.txt_iumenuvencimiento_documento;
      MHintEditText txtIumenuvencimientoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuvencimientoDocumento == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new IumenuvencimientoBinding((LinearLayout) rootView, btnIumenuvencimientoAceptar,
          btnIumenuvencimientoCancelar, dateIumenuvencimientoVencimiento, lyFrginsertaragendaFecha,
          txtCcc, txtIumenuvencimientoDocumento);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing cancel button gives a message ending in id/btn_iumenuvencimiento_cancelar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
