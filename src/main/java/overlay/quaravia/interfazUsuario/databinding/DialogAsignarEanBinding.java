/*
 * Binds the dialog_asignar_ean layout to typed references under a LinearLayout root: accept,
 * search and cancel buttons, a checkbox, two labels and two MHintEditText fields. The one-argument
 * inflate passes a null parent and no attachment to the three-argument form. That form inflates
 * the layout, adds it to the parent if asked, and hands the root to bind. bind must find all eight
 * views before it calls the private constructor, so every public field of a finished binding is
 * non-null and final. There is no other path to an instance, and the binding holds no state beyond
 * these view references.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class DialogAsignarEanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogAsignarEanAceptar;

  @NonNull
  public final ImageButton btnDialogAsignarEanBuscar;

  @NonNull
  public final Button btnDialogAsignarEanCancelar;

  @NonNull
  public final CheckBox chkDialogAsignarEanRelacionunidades;

  @NonNull
  public final TextView lblDialogAsignarEanCodart;

  @NonNull
  public final TextView lblDialogAsignarEanDescrip;

  @NonNull
  public final MHintEditText txtDialogAsignarEanEan;

  @NonNull
  public final MHintEditText txtDialogAsignarEanRelacionunidades;

  /**
   * Called only from bind, after each argument has been checked. The argument order must match the
   * call in bind, because several parameters share a type (two Buttons, two TextViews, two
   * MHintEditTexts) and a swap would still compile.
   */
  private DialogAsignarEanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogAsignarEanAceptar, @NonNull ImageButton btnDialogAsignarEanBuscar,
      @NonNull Button btnDialogAsignarEanCancelar,
      @NonNull CheckBox chkDialogAsignarEanRelacionunidades,
      @NonNull TextView lblDialogAsignarEanCodart, @NonNull TextView lblDialogAsignarEanDescrip,
      @NonNull MHintEditText txtDialogAsignarEanEan,
      @NonNull MHintEditText txtDialogAsignarEanRelacionunidades) {
    this.rootView = rootView;
    this.btnDialogAsignarEanAceptar = btnDialogAsignarEanAceptar;
    this.btnDialogAsignarEanBuscar = btnDialogAsignarEanBuscar;
    this.btnDialogAsignarEanCancelar = btnDialogAsignarEanCancelar;
    this.chkDialogAsignarEanRelacionunidades = chkDialogAsignarEanRelacionunidades;
    this.lblDialogAsignarEanCodart = lblDialogAsignarEanCodart;
    this.lblDialogAsignarEanDescrip = lblDialogAsignarEanDescrip;
    this.txtDialogAsignarEanEan = txtDialogAsignarEanEan;
    this.txtDialogAsignarEanRelacionunidades = txtDialogAsignarEanRelacionunidades;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAsignarEanBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to dialogs whose content view has no parent yet; no parent-based layout parameters
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAsignarEanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent is used only to size the root's layout
    // parameters. If attachToParent is true, a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_asignar_ean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAsignarEanBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first failure. For example, if both text
      // fields are missing, only txt_dialog_asignar_ean_ean is reported, because the search ends
      // before txt_dialog_asignar_ean_relacionunidades is tried.
      id = R.id.btn_dialog_asignar_ean_aceptar;
      Button btnDialogAsignarEanAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAsignarEanAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_asignar_ean_buscar;
      ImageButton btnDialogAsignarEanBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAsignarEanBuscar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_asignar_ean_cancelar;
      Button btnDialogAsignarEanCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAsignarEanCancelar == null) {
        break missingId;
      }

      id = R.id.chk_dialog_asignar_ean_relacionunidades;
      CheckBox chkDialogAsignarEanRelacionunidades = ViewBindings.findChildViewById(rootView, id);
      if (chkDialogAsignarEanRelacionunidades == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_asignar_ean_codart;
      TextView lblDialogAsignarEanCodart = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogAsignarEanCodart == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_asignar_ean_descrip;
      TextView lblDialogAsignarEanDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogAsignarEanDescrip == null) {
        break missingId;
      }

      id = R.id.txt_dialog_asignar_ean_ean;
      MHintEditText txtDialogAsignarEanEan = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAsignarEanEan == null) {
        break missingId;
      }

      id = R.id.txt_dialog_asignar_ean_relacionunidades;
      MHintEditText txtDialogAsignarEanRelacionunidades = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAsignarEanRelacionunidades == null) {
        break missingId;
      }

      // The cast needs rootView to be the LinearLayout at the root of this layout; binding any
      // other root type throws ClassCastException instead of the missing-view error.
      return new DialogAsignarEanBinding((LinearLayout) rootView, btnDialogAsignarEanAceptar,
          btnDialogAsignarEanBuscar, btnDialogAsignarEanCancelar, chkDialogAsignarEanRelacionunidades,
          lblDialogAsignarEanCodart, lblDialogAsignarEanDescrip, txtDialogAsignarEanEan,
          txtDialogAsignarEanRelacionunidades);
    }
    // getResourceName gives the full resource name, including package and type, so the message
    // points at the exact ID left in id when the block was exited.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
