/*
 * Wraps one inflated row_incidencia layout, exposing its RelativeLayout root and eight typed child
 * views. The inflate overloads create the view hierarchy and hand it to bind(). bind() checks each
 * required id in sequence and either builds the binding or throws naming the first missing view.
 * The resulting object only holds final references.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowIncidenciaBinding implements ViewBinding {
  /**
   * Returned by getRoot() as a RelativeLayout because bind() casts the root to that class; any
   * other root class raises ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capitalised field name follows the id LinearLayout1 unchanged. The same id constant is
   * also bound in RowIncidenciaNewBinding, so each binding reaches a different view through it.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnOpciones;

  @NonNull
  public final TextView lbRowIncidenciaFecha;

  @NonNull
  public final TextView lbRowIncidenciaHora;

  @NonNull
  public final TextView lbRowIncidenciaTexto;

  @NonNull
  public final TextView lbRowIncidenciaTipo;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblRowCargaFecha;

  /**
   * Private: only bind() calls it, after every reference has been null-checked.
   */
  private RowIncidenciaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageButton btnOpciones,
      @NonNull TextView lbRowIncidenciaFecha, @NonNull TextView lbRowIncidenciaHora,
      @NonNull TextView lbRowIncidenciaTexto, @NonNull TextView lbRowIncidenciaTipo,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblRowCargaFecha) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnOpciones = btnOpciones;
    this.lbRowIncidenciaFecha = lbRowIncidenciaFecha;
    this.lbRowIncidenciaHora = lbRowIncidenciaHora;
    this.lbRowIncidenciaTexto = lbRowIncidenciaTexto;
    this.lbRowIncidenciaTipo = lbRowIncidenciaTipo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIncidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIncidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching, if asked for, is done by addView
    // below. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_incidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIncidenciaBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the error path below reports the view that actually
    // failed.
    int id;
    missingId: {
      // Order matters only for reporting: if several ids are absent, the first one checked in this
      // sequence is the one named.
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_opciones;
      ImageButton btnOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnOpciones == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia_fecha;
      TextView lbRowIncidenciaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaFecha == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia_hora;
      TextView lbRowIncidenciaHora = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaHora == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia_texto;
      TextView lbRowIncidenciaTexto = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaTexto == null) {
        break missingId;
      }

      id = R.id.lb_row_incidencia_tipo;
      TextView lbRowIncidenciaTipo = ViewBindings.findChildViewById(rootView, id);
      if (lbRowIncidenciaTipo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      // All eight children are non-null here; the cast of rootView is the remaining check on the
      // layout's shape.
      return new RowIncidenciaBinding((RelativeLayout) rootView, LinearLayout1, btnOpciones,
          lbRowIncidenciaFecha, lbRowIncidenciaHora, lbRowIncidenciaTexto, lbRowIncidenciaTipo,
          lblIumenucargasCodigo, lblRowCargaFecha);
    }
    // The resource name, such as one ending in id/btn_opciones, makes the exception message
    // identify the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
