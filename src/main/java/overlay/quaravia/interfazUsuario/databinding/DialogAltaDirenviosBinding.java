/*
 * Gives typed access to the seventeen required child views of the dialog_alta_direnvios layout,
 * which sits under a FrameLayout root. Either inflate method creates the root and passes it to
 * bind. bind looks each view up in a fixed order and stops at the first that is missing, so a
 * holder is only ever built with every field non-null. The fields are public and final, so callers
 * read them directly and cannot replace a view after binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_HourText;

import overlay.quaravia.interfazUsuario.R;

public final class DialogAltaDirenviosBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogAltaDirenviosAceptar;

  @NonNull
  public final AppCompatButton btnDialogAltaDirenviosCancelar;

  @NonNull
  public final AppCompatButton btnDialogAltaDirenviosVerOtras;

  @NonNull
  public final TextView lblDialogAltaDirenviosTitulo;

  @NonNull
  public final RecyclerView listDialogAltaDirenviosOtras;

  @NonNull
  public final LinearLayoutCompat lyDialogAltaDirenviosAlta;

  @NonNull
  public final LinearLayoutCompat lyDialogAltaDirenviosOtras;

  @NonNull
  public final c_HourText txtDialogAltaDirenviosApertura;

  @NonNull
  public final c_HourText txtDialogAltaDirenviosCierre;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosCif;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosCpostal;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosDireccion;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosFacilityid;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosNombre;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosPoblacion;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosProvincia;

  @NonNull
  public final MHintEditText txtDialogAltaDirenviosTelefono;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order matches the field order and the argument order of the call in bind.
   */
  private DialogAltaDirenviosBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDialogAltaDirenviosAceptar,
      @NonNull AppCompatButton btnDialogAltaDirenviosCancelar,
      @NonNull AppCompatButton btnDialogAltaDirenviosVerOtras,
      @NonNull TextView lblDialogAltaDirenviosTitulo,
      @NonNull RecyclerView listDialogAltaDirenviosOtras,
      @NonNull LinearLayoutCompat lyDialogAltaDirenviosAlta,
      @NonNull LinearLayoutCompat lyDialogAltaDirenviosOtras,
      @NonNull c_HourText txtDialogAltaDirenviosApertura,
      @NonNull c_HourText txtDialogAltaDirenviosCierre,
      @NonNull MHintEditText txtDialogAltaDirenviosCif,
      @NonNull MHintEditText txtDialogAltaDirenviosCpostal,
      @NonNull MHintEditText txtDialogAltaDirenviosDireccion,
      @NonNull MHintEditText txtDialogAltaDirenviosFacilityid,
      @NonNull MHintEditText txtDialogAltaDirenviosNombre,
      @NonNull MHintEditText txtDialogAltaDirenviosPoblacion,
      @NonNull MHintEditText txtDialogAltaDirenviosProvincia,
      @NonNull MHintEditText txtDialogAltaDirenviosTelefono) {
    // The constructor only stores references and creates or changes no view. Binding the same root
    // twice gives two holders that share the same view objects.
    this.rootView = rootView;
    this.btnDialogAltaDirenviosAceptar = btnDialogAltaDirenviosAceptar;
    this.btnDialogAltaDirenviosCancelar = btnDialogAltaDirenviosCancelar;
    this.btnDialogAltaDirenviosVerOtras = btnDialogAltaDirenviosVerOtras;
    this.lblDialogAltaDirenviosTitulo = lblDialogAltaDirenviosTitulo;
    this.listDialogAltaDirenviosOtras = listDialogAltaDirenviosOtras;
    this.lyDialogAltaDirenviosAlta = lyDialogAltaDirenviosAlta;
    this.lyDialogAltaDirenviosOtras = lyDialogAltaDirenviosOtras;
    this.txtDialogAltaDirenviosApertura = txtDialogAltaDirenviosApertura;
    this.txtDialogAltaDirenviosCierre = txtDialogAltaDirenviosCierre;
    this.txtDialogAltaDirenviosCif = txtDialogAltaDirenviosCif;
    this.txtDialogAltaDirenviosCpostal = txtDialogAltaDirenviosCpostal;
    this.txtDialogAltaDirenviosDireccion = txtDialogAltaDirenviosDireccion;
    this.txtDialogAltaDirenviosFacilityid = txtDialogAltaDirenviosFacilityid;
    this.txtDialogAltaDirenviosNombre = txtDialogAltaDirenviosNombre;
    this.txtDialogAltaDirenviosPoblacion = txtDialogAltaDirenviosPoblacion;
    this.txtDialogAltaDirenviosProvincia = txtDialogAltaDirenviosProvincia;
    this.txtDialogAltaDirenviosTelefono = txtDialogAltaDirenviosTelefono;
  }

  /**
   * Returns the FrameLayout itself rather than a plain View. This narrows the return type of
   * ViewBinding.getRoot, so callers can use FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAltaDirenviosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent: the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAltaDirenviosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for the root, while false keeps
    // it detached. Attaching is left to the branch below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alta_direnvios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing, the root has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogAltaDirenviosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its resource id left in id.
    int id;
    // Lookups run in field order, from the accept button first to the telefono field last. For
    // example, if both the cancel button and the telefono field are absent, checking stops at the
    // cancel button, and only its name appears in the message.
    missingId: {
      id = R.id.btn_dialog_alta_direnvios_aceptar;
      // The lookup is generic in its result type, so the variable's declared type decides the
      // cast. A view with the right id but a different class fails with ClassCastException rather
      // than being reported as missing.
      AppCompatButton btnDialogAltaDirenviosAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAltaDirenviosAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_alta_direnvios_cancelar;
      AppCompatButton btnDialogAltaDirenviosCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAltaDirenviosCancelar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_alta_direnvios_verOtras;
      AppCompatButton btnDialogAltaDirenviosVerOtras = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAltaDirenviosVerOtras == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_alta_direnvios_titulo;
      TextView lblDialogAltaDirenviosTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogAltaDirenviosTitulo == null) {
        break missingId;
      }

      id = R.id.list_dialog_alta_direnvios_otras;
      RecyclerView listDialogAltaDirenviosOtras = ViewBindings.findChildViewById(rootView, id);
      if (listDialogAltaDirenviosOtras == null) {
        break missingId;
      }

      id = R.id.ly_dialog_alta_direnvios_alta;
      LinearLayoutCompat lyDialogAltaDirenviosAlta = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogAltaDirenviosAlta == null) {
        break missingId;
      }

      id = R.id.ly_dialog_alta_direnvios_otras;
      LinearLayoutCompat lyDialogAltaDirenviosOtras = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogAltaDirenviosOtras == null) {
        break missingId;
      }

      // The two c_HourText fields are looked up like the text fields. Only their declared type
      // differs, and that type must match the class used in the layout.
      id = R.id.txt_dialog_alta_direnvios_apertura;
      c_HourText txtDialogAltaDirenviosApertura = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosApertura == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_cierre;
      c_HourText txtDialogAltaDirenviosCierre = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosCierre == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_cif;
      MHintEditText txtDialogAltaDirenviosCif = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosCif == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_cpostal;
      MHintEditText txtDialogAltaDirenviosCpostal = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosCpostal == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_direccion;
      MHintEditText txtDialogAltaDirenviosDireccion = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosDireccion == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_facilityid;
      MHintEditText txtDialogAltaDirenviosFacilityid = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosFacilityid == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_nombre;
      MHintEditText txtDialogAltaDirenviosNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosNombre == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_poblacion;
      MHintEditText txtDialogAltaDirenviosPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosPoblacion == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_provincia;
      MHintEditText txtDialogAltaDirenviosProvincia = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosProvincia == null) {
        break missingId;
      }

      id = R.id.txt_dialog_alta_direnvios_telefono;
      MHintEditText txtDialogAltaDirenviosTelefono = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAltaDirenviosTelefono == null) {
        break missingId;
      }

      // Reaching this line means all seventeen lookups above returned a view. The cast still
      // requires the layout's root to be a FrameLayout.
      return new DialogAltaDirenviosBinding((FrameLayout) rootView, btnDialogAltaDirenviosAceptar,
          btnDialogAltaDirenviosCancelar, btnDialogAltaDirenviosVerOtras,
          lblDialogAltaDirenviosTitulo, listDialogAltaDirenviosOtras, lyDialogAltaDirenviosAlta,
          lyDialogAltaDirenviosOtras, txtDialogAltaDirenviosApertura, txtDialogAltaDirenviosCierre,
          txtDialogAltaDirenviosCif, txtDialogAltaDirenviosCpostal, txtDialogAltaDirenviosDireccion,
          txtDialogAltaDirenviosFacilityid, txtDialogAltaDirenviosNombre,
          txtDialogAltaDirenviosPoblacion, txtDialogAltaDirenviosProvincia,
          txtDialogAltaDirenviosTelefono);
    }
    // Reached only through a break, with id holding the resource id of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning a partly filled holder, so no caller ever
    // receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
