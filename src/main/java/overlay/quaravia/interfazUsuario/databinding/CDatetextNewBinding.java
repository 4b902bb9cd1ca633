/*
 * Binds a date-and-time entry layout whose RelativeLayout root holds a calendar ImageButton, a
 * title label, a LinearLayout for the time part and five MHintEditText fields for day, hour,
 * month, minutes and year. inflate builds the view tree and delegates to bind, which looks up all
 * eight children by id in a fixed order. The first one not found aborts with a
 * NullPointerException naming it, so the private constructor only ever receives a complete set of
 * non-null views.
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

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class CDatetextNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCDatetextNewCalendario;

  @NonNull
  public final TextView lblCDatetextNewTitulo;

  @NonNull
  public final LinearLayout lyCDatetextNewHora;

  @NonNull
  public final MHintEditText txtCDatetextNewDia;

  @NonNull
  public final MHintEditText txtCDatetextNewHora;

  @NonNull
  public final MHintEditText txtCDatetextNewMes;

  @NonNull
  public final MHintEditText txtCDatetextNewMinutos;

  @NonNull
  public final MHintEditText txtCDatetextNewYear;

  private CDatetextNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCDatetextNewCalendario, @NonNull TextView lblCDatetextNewTitulo,
      @NonNull LinearLayout lyCDatetextNewHora, @NonNull MHintEditText txtCDatetextNewDia,
      @NonNull MHintEditText txtCDatetextNewHora, @NonNull MHintEditText txtCDatetextNewMes,
      @NonNull MHintEditText txtCDatetextNewMinutos, @NonNull MHintEditText txtCDatetextNewYear) {
    this.rootView = rootView;
    this.btnCDatetextNewCalendario = btnCDatetextNewCalendario;
    this.lblCDatetextNewTitulo = lblCDatetextNewTitulo;
    this.lyCDatetextNewHora = lyCDatetextNewHora;
    this.txtCDatetextNewDia = txtCDatetextNewDia;
    this.txtCDatetextNewHora = txtCDatetextNewHora;
    this.txtCDatetextNewMes = txtCDatetextNewMes;
    this.txtCDatetextNewMinutos = txtCDatetextNewMinutos;
    this.txtCDatetextNewYear = txtCDatetextNewYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CDatetextNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CDatetextNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params; when the flag
    // is true the parent, which must then be non-null, receives the root through addView before
    // binding.
    View root = inflater.inflate(R.layout.c_datetext_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CDatetextNewBinding bind(@NonNull View rootView) {
    // Remembers the id of the first missing child view for the error message
    int id;
    // The labeled block works as a jump target: each step assigns id before searching, so a break
    // leaves id naming the child that failed. Lookups run button, title, time layout, day, hour,
    // month, minutes, year, so if both the hour and minutes fields are missing only the hour field
    // is reported.
    missingId: {
      id = R.id.btn_c_datetext_new_calendario;
      ImageButton btnCDatetextNewCalendario = ViewBindings.findChildViewById(rootView, id);
      if (btnCDatetextNewCalendario == null) {
        break missingId;
      }

      id = R.id.lbl_c_datetext_new_titulo;
      TextView lblCDatetextNewTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblCDatetextNewTitulo == null) {
        break missingId;
      }

      id = R.id.ly_c_datetext_new_hora;
      LinearLayout lyCDatetextNewHora = ViewBindings.findChildViewById(rootView, id);
      if (lyCDatetextNewHora == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext_new_dia;
      MHintEditText txtCDatetextNewDia = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetextNewDia == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext_new_hora;
      MHintEditText txtCDatetextNewHora = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetextNewHora == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext_new_mes;
      MHintEditText txtCDatetextNewMes = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetextNewMes == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext_new_minutos;
      MHintEditText txtCDatetextNewMinutos = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetextNewMinutos == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext_new_year;
      MHintEditText txtCDatetextNewYear = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetextNewYear == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CDatetextNewBinding((RelativeLayout) rootView, btnCDatetextNewCalendario,
          lblCDatetextNewTitulo, lyCDatetextNewHora, txtCDatetextNewDia, txtCDatetextNewHora,
          txtCDatetextNewMes, txtCDatetextNewMinutos, txtCDatetextNewYear);
    }
    // Example: if the minutes field is missing, id still holds R.id.txt_c_datetext_new_minutos,
    // and its resource name is appended to the message so the faulty layout can be located.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
