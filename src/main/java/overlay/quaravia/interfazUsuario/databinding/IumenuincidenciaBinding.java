/*
 * Gives typed access to the views of the iumenuincidencia layout, whose root is a
 * ConstraintLayout. A caller inflates the layout through one of the two inflate methods or passes
 * an existing tree to bind. bind checks the fourteen required children one by one in a fixed order
 * before calling the private constructor. The binding is created only when all fourteen are found,
 * and its fields never change afterwards. A missing child stops the process with a
 * NullPointerException carrying that child's resource name.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuincidenciaBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout here and in getRoot because bind casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnIumenuincidenciaAceptar;

  @NonNull
  public final ImageButton btnIumenuincidenciaCancelar;

  @NonNull
  public final ImageButton btnIumenuincidenciaGrabarVoz;

  @NonNull
  public final Spinner cbIncidencias;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ListView grid;

  @NonNull
  public final ImageButton handler;

  @NonNull
  public final TextView lblIumenuincidenciasFileNo;

  @NonNull
  public final miSlidder slidingIumenuincidenciaIncidenciasRealizadas;

  @NonNull
  public final Spinner spinnerIumenuincidenciaSubTipos;

  @NonNull
  public final Spinner spinnerIumenuincidenciaTipos;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText txtIumenuincidenciaTexto;

  /**
   * Reachable only from bind, so every argument has already been checked for null; each is stored
   * unchanged in the field of the same name.
   */
  private IumenuincidenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnIumenuincidenciaAceptar,
      @NonNull ImageButton btnIumenuincidenciaCancelar,
      @NonNull ImageButton btnIumenuincidenciaGrabarVoz, @NonNull Spinner cbIncidencias,
      @NonNull LinearLayout content, @NonNull ListView grid, @NonNull ImageButton handler,
      @NonNull TextView lblIumenuincidenciasFileNo,
      @NonNull miSlidder slidingIumenuincidenciaIncidenciasRealizadas,
      @NonNull Spinner spinnerIumenuincidenciaSubTipos,
      @NonNull Spinner spinnerIumenuincidenciaTipos, @NonNull TextView textView2,
      @NonNull EditText txtIumenuincidenciaTexto) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnIumenuincidenciaAceptar = btnIumenuincidenciaAceptar;
    this.btnIumenuincidenciaCancelar = btnIumenuincidenciaCancelar;
    this.btnIumenuincidenciaGrabarVoz = btnIumenuincidenciaGrabarVoz;
    this.cbIncidencias = cbIncidencias;
    this.content = content;
    this.grid = grid;
    this.handler = handler;
    this.lblIumenuincidenciasFileNo = lblIumenuincidenciasFileNo;
    this.slidingIumenuincidenciaIncidenciasRealizadas = slidingIumenuincidenciaIncidenciasRealizadas;
    this.spinnerIumenuincidenciaSubTipos = spinnerIumenuincidenciaSubTipos;
    this.spinnerIumenuincidenciaTipos = spinnerIumenuincidenciaTipos;
    this.textView2 = textView2;
    this.txtIumenuincidenciaTexto = txtIumenuincidenciaTexto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuincidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to add the returned root
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuincidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params because attachToRoot is false; the return
    // value is therefore this layout's root, never parent. When attachToParent is true, parent
    // must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.iumenuincidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both attached and detached roots are validated by the same bind path.
    return bind(root);
  }

  @NonNull
  public static IumenuincidenciaBinding bind(@NonNull View rootView) {
    // Always set to the ID about to be looked up, so the error path after the block knows which
    // child was absent.
    int id;
    // Any null lookup breaks out of this block; falling past its end is impossible because the
    // block finishes with a return.
    missingId: {
      id = R.id.LinearLayout1;
      // The first lookup is done first, so if it and later children are all missing, only this ID
      // appears in the error.
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuincidencia_aceptar;
      ImageButton btnIumenuincidenciaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuincidenciaAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuincidencia_cancelar;
      ImageButton btnIumenuincidenciaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuincidenciaCancelar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuincidencia_GrabarVoz;
      ImageButton btnIumenuincidenciaGrabarVoz = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuincidenciaGrabarVoz == null) {
        break missingId;
      }

      id = R.id.cb_incidencias;
      Spinner cbIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (cbIncidencias == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.grid;
      ListView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.handler;
      ImageButton handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      id = R.id.lbl_iumenuincidencias_file_no;
      TextView lblIumenuincidenciasFileNo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenuincidenciasFileNo == null) {
        break missingId;
      }

      id = R.id.sliding_iumenuincidencia_incidenciasRealizadas;
      // The generic lookup infers miSlidder from the assignment, so a view with this ID but
      // another class throws ClassCastException here rather than taking the missing-view path.
      miSlidder slidingIumenuincidenciaIncidenciasRealizadas = ViewBindings.findChildViewById(rootView, id);
      if (slidingIumenuincidenciaIncidenciasRealizadas == null) {
        break missingId;
      }

      id = R.id.spinner_iumenuincidencia_sub_tipos;
      Spinner spinnerIumenuincidenciaSubTipos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIumenuincidenciaSubTipos == null) {
        break missingId;
      }

      id = R.id.spinner_iumenuincidencia_tipos;
      Spinner spinnerIumenuincidenciaTipos = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIumenuincidenciaTipos == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_iumenuincidencia_texto;
      EditText txtIumenuincidenciaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuincidenciaTexto == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the cast fails with ClassCastException if
      // the root view passed to bind is not a ConstraintLayout.
      return new IumenuincidenciaBinding((ConstraintLayout) rootView, LinearLayout1,
          btnIumenuincidenciaAceptar, btnIumenuincidenciaCancelar, btnIumenuincidenciaGrabarVoz,
          cbIncidencias, content, grid, handler, lblIumenuincidenciasFileNo,
          slidingIumenuincidenciaIncidenciasRealizadas, spinnerIumenuincidenciaSubTipos,
          spinnerIumenuincidenciaTipos, textView2, txtIumenuincidenciaTexto);
    }
    // getResourceName maps the integer in id to its package:type/entry name, so a missing text
    // field gives a message ending in id/txt_iumenuincidencia_texto.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so code holding a binding can rely on every field being
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
