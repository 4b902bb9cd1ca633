/*
 * Binds the dialog_incidencia layout, rooted in a FrameLayout, to eight required views so callers
 * handle its controls through typed fields rather than id lookups. inflate creates the tree from
 * the layout and passes it to bind. bind resolves each view by id in the order the fields are
 * declared. It returns a binding only when all eight are found, and otherwise throws a
 * NullPointerException naming the first one missing. bind may also be called directly on a view
 * inflated from the same layout, with the same checks.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import overlay.quaravia.interfazUsuario.R;

public final class DialogIncidenciaBinding implements ViewBinding {
  /**
   * This is the same object bind casts to FrameLayout. getRoot returns it with that type, so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogIncidenciaGrabar;

  @NonNull
  public final FloatingActionButton btnDialogIncidenciaGrabarVoz;

  @NonNull
  public final CheckBox chkDialogIncidenciaTodascliente;

  @NonNull
  public final TextView lblDialogIncidenciaFileNo;

  @NonNull
  public final ListView listDialogIncidenciaAnteriores;

  @NonNull
  public final LinearLayout lyDialogIncidenciaFiles;

  @NonNull
  public final Spinner spinnerDialogIncidenciaTipos;

  @NonNull
  public final EditText txtDialogIncidenciaTexto;

  /**
   * Private, so instances come only from bind, after every argument has been found and
   * type-checked by the lookups.
   */
  private DialogIncidenciaBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogIncidenciaGrabar,
      @NonNull FloatingActionButton btnDialogIncidenciaGrabarVoz,
      @NonNull CheckBox chkDialogIncidenciaTodascliente,
      @NonNull TextView lblDialogIncidenciaFileNo,
      @NonNull ListView listDialogIncidenciaAnteriores,
      @NonNull LinearLayout lyDialogIncidenciaFiles, @NonNull Spinner spinnerDialogIncidenciaTipos,
      @NonNull EditText txtDialogIncidenciaTexto) {
    this.rootView = rootView;
    this.btnDialogIncidenciaGrabar = btnDialogIncidenciaGrabar;
    this.btnDialogIncidenciaGrabarVoz = btnDialogIncidenciaGrabarVoz;
    this.chkDialogIncidenciaTodascliente = chkDialogIncidenciaTodascliente;
    this.lblDialogIncidenciaFileNo = lblDialogIncidenciaFileNo;
    this.listDialogIncidenciaAnteriores = listDialogIncidenciaAnteriores;
    this.lyDialogIncidenciaFiles = lyDialogIncidenciaFiles;
    this.spinnerDialogIncidenciaTipos = spinnerDialogIncidenciaTipos;
    this.txtDialogIncidenciaTexto = txtDialogIncidenciaTexto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIncidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and false. The root comes back unattached, and the
    // caller must add it wherever the dialog is shown.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater for layout parameters only. Attaching happens in the
   * explicit addView call, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogIncidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_incidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIncidenciaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block with id still set to the view just looked up. That
    // id reaches the error below, so with several views absent only the earliest in this order is
    // named.
    missingId: {
      id = R.id.btn_dialog_incidencia_grabar;
      // findChildViewById returns the view cast to the declared type. A view of another class
      // under this id throws ClassCastException here rather than taking the missing-view path.
      Button btnDialogIncidenciaGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogIncidenciaGrabar == null) {
        break missingId;
      }

      // The id name is mixed-case. It has to match the layout's id exactly, since R.id fields are
      // named after the layout ids and a different spelling would not compile.
      id = R.id.btn_dialog_incidencia_GrabarVoz;
      FloatingActionButton btnDialogIncidenciaGrabarVoz = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogIncidenciaGrabarVoz == null) {
        break missingId;
      }

      id = R.id.chk_dialog_incidencia_todascliente;
      CheckBox chkDialogIncidenciaTodascliente = ViewBindings.findChildViewById(rootView, id);
      if (chkDialogIncidenciaTodascliente == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_incidencia_file_no;
      TextView lblDialogIncidenciaFileNo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogIncidenciaFileNo == null) {
        break missingId;
      }

      id = R.id.list_dialog_incidencia_anteriores;
      ListView listDialogIncidenciaAnteriores = ViewBindings.findChildViewById(rootView, id);
      if (listDialogIncidenciaAnteriores == null) {
        break missingId;
      }

      id = R.id.ly_dialog_incidencia_files;
      LinearLayout lyDialogIncidenciaFiles = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogIncidenciaFiles == null) {
        break missingId;
      }

      id = R.id.spinner_dialog_incidencia_tipos;
      Spinner spinnerDialogIncidenciaTipos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDialogIncidenciaTipos == null) {
        break missingId;
      }

      id = R.id.txt_dialog_incidencia_texto;
      EditText txtDialogIncidenciaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogIncidenciaTexto == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all eight lookups. A root of another type throws
      // ClassCastException here, not the missing-view error.
      return new DialogIncidenciaBinding((FrameLayout) rootView, btnDialogIncidenciaGrabar,
          btnDialogIncidenciaGrabarVoz, chkDialogIncidenciaTodascliente,
          lblDialogIncidenciaFileNo, listDialogIncidenciaAnteriores, lyDialogIncidenciaFiles,
          spinnerDialogIncidenciaTipos, txtDialogIncidenciaTexto);
    }
    // getResourceName maps the failed id to its full resource name. For example, when the spinner
    // is absent, the message ends with id/spinner_dialog_incidencia_tipos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
