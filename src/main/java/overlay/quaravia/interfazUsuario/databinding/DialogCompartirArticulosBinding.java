/*
 * Binds the dialog_compartir_articulos layout, whose root is a FrameLayout holding sixteen
 * required child views. inflate inflates the layout, optionally attaches it to a parent, and
 * passes the root to bind. bind looks the views up in a fixed order and hands them to the private
 * constructor. The first view that is not found stops bind with a NullPointerException naming its
 * resource, so a partly filled binding is never returned.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every field is final and set once by the constructor; the class keeps no other state.
 */
public final class DialogCompartirArticulosBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the ConstraintLayout roots of the chat bindings, so getRoot returns
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogoCompartirArticuloAceptar;

  @NonNull
  public final Button btnDialogoCompartirArticuloCancelar;

  @NonNull
  public final AppCompatCheckBox chkDialogoCompartirArticuloPrecios;

  /**
   * Its class comes from quaravia.sistema.componentes; bind assigns the lookup result to this
   * type, so the view under this id must be a c_DateText_new or a subclass of it.
   */
  @NonNull
  public final c_DateText_new dateDialogoCompartirArticuloDesde;

  @NonNull
  public final c_DateText_new dateDialogoCompartirArticuloHasta;

  @NonNull
  public final AppCompatImageView imgDialogoCompartirArticuloLogo;

  @NonNull
  public final TextView lblDialogoCompartirArticuloCif;

  @NonNull
  public final TextView lblDialogoCompartirArticuloDireccion;

  @NonNull
  public final TextView lblDialogoCompartirArticuloEmail;

  @NonNull
  public final TextView lblDialogoCompartirArticuloNombreEmpresa;

  @NonNull
  public final TextView lblDialogoCompartirArticuloTelefono;

  @NonNull
  public final FrameLayout lyDialogoCompartirArticuloSeparador;

  /**
   * Required like every other field even though its id is not descriptive; removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView textView16;

  /**
   * Holds the TextInputLayout container, not the text field itself; the typed text is reached
   * through getEditText(), which returns null when no EditText is inside.
   */
  @NonNull
  public final TextInputLayout txtDialogoCompartirArticuloEmailReceptor;

  @NonNull
  public final TextInputLayout txtDialogoCompartirArticuloNombreReceptor;

  @NonNull
  public final TextInputLayout txtDialogoCompartirArticuloTelefono;

  /**
   * Private and does no checks; bind is its only caller and passes the rootView it was given,
   * together with each view it found.
   */
  private DialogCompartirArticulosBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogoCompartirArticuloAceptar,
      @NonNull Button btnDialogoCompartirArticuloCancelar,
      @NonNull AppCompatCheckBox chkDialogoCompartirArticuloPrecios,
      @NonNull c_DateText_new dateDialogoCompartirArticuloDesde,
      @NonNull c_DateText_new dateDialogoCompartirArticuloHasta,
      @NonNull AppCompatImageView imgDialogoCompartirArticuloLogo,
      @NonNull TextView lblDialogoCompartirArticuloCif,
      @NonNull TextView lblDialogoCompartirArticuloDireccion,
      @NonNull TextView lblDialogoCompartirArticuloEmail,
      @NonNull TextView lblDialogoCompartirArticuloNombreEmpresa,
      @NonNull TextView lblDialogoCompartirArticuloTelefono,
      @NonNull FrameLayout lyDialogoCompartirArticuloSeparador, @NonNull TextView textView16,
      @NonNull TextInputLayout txtDialogoCompartirArticuloEmailReceptor,
      @NonNull TextInputLayout txtDialogoCompartirArticuloNombreReceptor,
      @NonNull TextInputLayout txtDialogoCompartirArticuloTelefono) {
    this.rootView = rootView;
    this.btnDialogoCompartirArticuloAceptar = btnDialogoCompartirArticuloAceptar;
    this.btnDialogoCompartirArticuloCancelar = btnDialogoCompartirArticuloCancelar;
    this.chkDialogoCompartirArticuloPrecios = chkDialogoCompartirArticuloPrecios;
    this.dateDialogoCompartirArticuloDesde = dateDialogoCompartirArticuloDesde;
    this.dateDialogoCompartirArticuloHasta = dateDialogoCompartirArticuloHasta;
    this.imgDialogoCompartirArticuloLogo = imgDialogoCompartirArticuloLogo;
    this.lblDialogoCompartirArticuloCif = lblDialogoCompartirArticuloCif;
    this.lblDialogoCompartirArticuloDireccion = lblDialogoCompartirArticuloDireccion;
    this.lblDialogoCompartirArticuloEmail = lblDialogoCompartirArticuloEmail;
    this.lblDialogoCompartirArticuloNombreEmpresa = lblDialogoCompartirArticuloNombreEmpresa;
    this.lblDialogoCompartirArticuloTelefono = lblDialogoCompartirArticuloTelefono;
    this.lyDialogoCompartirArticuloSeparador = lyDialogoCompartirArticuloSeparador;
    this.textView16 = textView16;
    this.txtDialogoCompartirArticuloEmailReceptor = txtDialogoCompartirArticuloEmailReceptor;
    this.txtDialogoCompartirArticuloNombreReceptor = txtDialogoCompartirArticuloNombreReceptor;
    this.txtDialogoCompartirArticuloTelefono = txtDialogoCompartirArticuloTelefono;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call.
    return rootView;
  }

  @NonNull
  public static DialogCompartirArticulosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent is used to build the root's layout params and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompartirArticulosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is asked for, the explicit addView below
    // does it, so the view is bound in either case.
    View root = inflater.inflate(R.layout.dialog_compartir_articulos, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogCompartirArticulosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this fixed order inside a labelled block; a null result breaks to the code
    // after the block, with id still naming that view.
    missingId: {
      id = R.id.btn_dialogo_compartir_articulo_aceptar;
      Button btnDialogoCompartirArticuloAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogoCompartirArticuloAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialogo_compartir_articulo_cancelar;
      Button btnDialogoCompartirArticuloCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogoCompartirArticuloCancelar == null) {
        break missingId;
      }

      id = R.id.chk_dialogo_compartir_articulo_precios;
      // As with each lookup, the generic result is cast to the declared type on assignment, so a
      // view of another class with this id throws ClassCastException rather than breaking.
      AppCompatCheckBox chkDialogoCompartirArticuloPrecios = ViewBindings.findChildViewById(rootView, id);
      if (chkDialogoCompartirArticuloPrecios == null) {
        break missingId;
      }

      id = R.id.date_dialogo_compartir_articulo_desde;
      c_DateText_new dateDialogoCompartirArticuloDesde = ViewBindings.findChildViewById(rootView, id);
      if (dateDialogoCompartirArticuloDesde == null) {
        break missingId;
      }

      id = R.id.date_dialogo_compartir_articulo_hasta;
      c_DateText_new dateDialogoCompartirArticuloHasta = ViewBindings.findChildViewById(rootView, id);
      if (dateDialogoCompartirArticuloHasta == null) {
        break missingId;
      }

      id = R.id.img_dialogo_compartir_articulo_logo;
      AppCompatImageView imgDialogoCompartirArticuloLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgDialogoCompartirArticuloLogo == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_compartir_articulo_cif;
      TextView lblDialogoCompartirArticuloCif = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoCompartirArticuloCif == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_compartir_articulo_direccion;
      TextView lblDialogoCompartirArticuloDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoCompartirArticuloDireccion == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_compartir_articulo_email;
      TextView lblDialogoCompartirArticuloEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoCompartirArticuloEmail == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_compartir_articulo_nombreEmpresa;
      TextView lblDialogoCompartirArticuloNombreEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoCompartirArticuloNombreEmpresa == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_compartir_articulo_telefono;
      TextView lblDialogoCompartirArticuloTelefono = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoCompartirArticuloTelefono == null) {
        break missingId;
      }

      id = R.id.ly_dialogo_compartir_articulo_separador;
      FrameLayout lyDialogoCompartirArticuloSeparador = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogoCompartirArticuloSeparador == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.txt_dialogo_compartir_articulo_emailReceptor;
      TextInputLayout txtDialogoCompartirArticuloEmailReceptor = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogoCompartirArticuloEmailReceptor == null) {
        break missingId;
      }

      id = R.id.txt_dialogo_compartir_articulo_nombreReceptor;
      TextInputLayout txtDialogoCompartirArticuloNombreReceptor = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogoCompartirArticuloNombreReceptor == null) {
        break missingId;
      }

      id = R.id.txt_dialogo_compartir_articulo_telefono;
      TextInputLayout txtDialogoCompartirArticuloTelefono = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogoCompartirArticuloTelefono == null) {
        // This is the last required view, so passing this check means all sixteen were found.
        break missingId;
      }

      // Casts rootView to FrameLayout, which only holds if the layout's top element is one;
      // otherwise ClassCastException is thrown after all lookups have succeeded.
      return new DialogCompartirArticulosBinding((FrameLayout) rootView,
          btnDialogoCompartirArticuloAceptar, btnDialogoCompartirArticuloCancelar,
          chkDialogoCompartirArticuloPrecios, dateDialogoCompartirArticuloDesde,
          dateDialogoCompartirArticuloHasta, imgDialogoCompartirArticuloLogo,
          lblDialogoCompartirArticuloCif, lblDialogoCompartirArticuloDireccion,
          lblDialogoCompartirArticuloEmail, lblDialogoCompartirArticuloNombreEmpresa,
          lblDialogoCompartirArticuloTelefono, lyDialogoCompartirArticuloSeparador, textView16,
          txtDialogoCompartirArticuloEmailReceptor, txtDialogoCompartirArticuloNombreReceptor,
          txtDialogoCompartirArticuloTelefono);
    }
    // Example: if chk_dialogo_compartir_articulo_precios is missing, the two buttons are found
    // first, id stays at that checkbox's id, and the message ends in
    // :id/chk_dialogo_compartir_articulo_precios.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception instead of a binding with a null field behind a @NonNull
    // annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
