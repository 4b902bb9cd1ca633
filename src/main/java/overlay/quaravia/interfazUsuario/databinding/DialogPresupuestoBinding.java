/*
 * Binds the views of layout dialog_presupuesto to typed final fields: four buttons, two
 * c_DateText_new views, a TextView and three MHintEditText views. The inflate methods inflate the
 * layout and pass its root to bind, and bind can also be used alone on an already inflated view.
 * bind searches the ten ids one after another and builds an instance only when all ten are found,
 * so no public field of a binding is ever null. A missing view ends binding with a
 * NullPointerException that names the first id not found.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mImageButton;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binder view class for layout dialog_presupuesto.xml.
 * 
 * @see #inflate
 * @see #getRoot
 */
public final class DialogPresupuestoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogPresupuestoAceptar;

  @NonNull
  public final Button btnDialogPresupuestoCancelar;

  @NonNull
  public final mImageButton btnDialogPresupuestoCliente;

  @NonNull
  public final Button btnDialogPresupuestoPrevisualizar;

  @NonNull
  public final c_DateText_new dateDialogPresupuestoDesde;

  @NonNull
  public final c_DateText_new dateDialogPresupuestoHasta;

  @NonNull
  public final TextView lblDialogPresupuestoEmailinterno;

  @NonNull
  public final MHintEditText txtDialogPresupuestoCliente;

  @NonNull
  public final MHintEditText txtDialogPresupuestoEmail;

  @NonNull
  public final MHintEditText txtDialogPresupuestoTelefono;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only once every view
   * has been found.
   */
  private DialogPresupuestoBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogPresupuestoAceptar, @NonNull Button btnDialogPresupuestoCancelar,
      @NonNull mImageButton btnDialogPresupuestoCliente,
      @NonNull Button btnDialogPresupuestoPrevisualizar,
      @NonNull c_DateText_new dateDialogPresupuestoDesde,
      @NonNull c_DateText_new dateDialogPresupuestoHasta,
      @NonNull TextView lblDialogPresupuestoEmailinterno,
      @NonNull MHintEditText txtDialogPresupuestoCliente,
      @NonNull MHintEditText txtDialogPresupuestoEmail,
      @NonNull MHintEditText txtDialogPresupuestoTelefono) {
    this.rootView = rootView;
    this.btnDialogPresupuestoAceptar = btnDialogPresupuestoAceptar;
    this.btnDialogPresupuestoCancelar = btnDialogPresupuestoCancelar;
    this.btnDialogPresupuestoCliente = btnDialogPresupuestoCliente;
    this.btnDialogPresupuestoPrevisualizar = btnDialogPresupuestoPrevisualizar;
    this.dateDialogPresupuestoDesde = dateDialogPresupuestoDesde;
    this.dateDialogPresupuestoHasta = dateDialogPresupuestoHasta;
    this.lblDialogPresupuestoEmailinterno = lblDialogPresupuestoEmailinterno;
    this.txtDialogPresupuestoCliente = txtDialogPresupuestoCliente;
    this.txtDialogPresupuestoEmail = txtDialogPresupuestoEmail;
    this.txtDialogPresupuestoTelefono = txtDialogPresupuestoTelefono;
  }

  /**
   * Returns FrameLayout instead of View, which the ViewBinding interface allows as a covariant
   * return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresupuestoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresupuestoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attach stays false so the inflater returns
    // the layout's own root, which bind searches.
    View root = inflater.inflate(R.layout.dialog_presupuesto, parent, false);
    // When attachToParent is true, parent must not be null; the root is appended as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresupuestoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first failed lookup ends the search. For example, with date_dialog_presupuesto_hasta
    // absent, five lookups succeed, the sixth breaks out, and the four ids after it are never
    // searched.
    missingId: {
      id = R.id.btn_dialog_presupuesto_aceptar;
      Button btnDialogPresupuestoAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPresupuestoAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_presupuesto_cancelar;
      Button btnDialogPresupuestoCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPresupuestoCancelar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_presupuesto_cliente;
      // findChildViewById is generic, so the cast happens at this assignment: a view of another
      // class under this id throws ClassCastException here rather than returning null.
      mImageButton btnDialogPresupuestoCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPresupuestoCliente == null) {
        break missingId;
      }

      id = R.id.btn_dialog_presupuesto_previsualizar;
      Button btnDialogPresupuestoPrevisualizar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPresupuestoPrevisualizar == null) {
        break missingId;
      }

      // The two c_DateText_new fields differ only by id; swapping desde and hasta in the layout
      // would swap the fields without any error.
      id = R.id.date_dialog_presupuesto_desde;
      c_DateText_new dateDialogPresupuestoDesde = ViewBindings.findChildViewById(rootView, id);
      if (dateDialogPresupuestoDesde == null) {
        break missingId;
      }

      id = R.id.date_dialog_presupuesto_hasta;
      c_DateText_new dateDialogPresupuestoHasta = ViewBindings.findChildViewById(rootView, id);
      if (dateDialogPresupuestoHasta == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_presupuesto_emailinterno;
      TextView lblDialogPresupuestoEmailinterno = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogPresupuestoEmailinterno == null) {
        break missingId;
      }

      id = R.id.txt_dialog_presupuesto_cliente;
      MHintEditText txtDialogPresupuestoCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogPresupuestoCliente == null) {
        break missingId;
      }

      id = R.id.txt_dialog_presupuesto_email;
      MHintEditText txtDialogPresupuestoEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogPresupuestoEmail == null) {
        break missingId;
      }

      id = R.id.txt_dialog_presupuesto_telefono;
      MHintEditText txtDialogPresupuestoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogPresupuestoTelefono == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views; a root that is not a FrameLayout makes
      // the cast throw ClassCastException.
      return new DialogPresupuestoBinding((FrameLayout) rootView, btnDialogPresupuestoAceptar,
          btnDialogPresupuestoCancelar, btnDialogPresupuestoCliente,
          btnDialogPresupuestoPrevisualizar, dateDialogPresupuestoDesde,
          dateDialogPresupuestoHasta, lblDialogPresupuestoEmailinterno, txtDialogPresupuestoCliente,
          txtDialogPresupuestoEmail, txtDialogPresupuestoTelefono);
    }
    // Builds a readable package:type/entry name from the int id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
