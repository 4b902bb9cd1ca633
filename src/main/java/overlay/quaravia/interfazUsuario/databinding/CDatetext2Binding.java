/*
 * Binds a date-entry layout whose RelativeLayout root holds a calendar ImageButton, a date label,
 * a LinearLayout and three mEditText fields for day, month and year. inflate builds the view tree
 * and delegates to bind, which looks each child up by id in a fixed order. The first child not
 * found aborts with a NullPointerException naming it, so the private constructor is only reached
 * with all six children present and every public field is non-null.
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

import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

public final class CDatetext2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCDatetext2Calendario;

  @NonNull
  public final TextView lblCDatetext2Fecha;

  @NonNull
  public final LinearLayout lyCDatetext2;

  @NonNull
  public final mEditText txtCDatetext2Dia;

  @NonNull
  public final mEditText txtCDatetext2Mes;

  @NonNull
  public final mEditText txtCDatetext2Year;

  private CDatetext2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCDatetext2Calendario, @NonNull TextView lblCDatetext2Fecha,
      @NonNull LinearLayout lyCDatetext2, @NonNull mEditText txtCDatetext2Dia,
      @NonNull mEditText txtCDatetext2Mes, @NonNull mEditText txtCDatetext2Year) {
    this.rootView = rootView;
    this.btnCDatetext2Calendario = btnCDatetext2Calendario;
    this.lblCDatetext2Fecha = lblCDatetext2Fecha;
    this.lyCDatetext2 = lyCDatetext2;
    this.txtCDatetext2Dia = txtCDatetext2Dia;
    this.txtCDatetext2Mes = txtCDatetext2Mes;
    this.txtCDatetext2Year = txtCDatetext2Year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CDatetext2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CDatetext2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent, which must then be non-null,
    // receives the root through addView before binding.
    View root = inflater.inflate(R.layout.c_datetext2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CDatetext2Binding bind(@NonNull View rootView) {
    // Remembers the id of the first missing child view for the error message
    int id;
    // The labeled block works as a jump target: each lookup stores its id before searching, so
    // breaking out leaves id holding the view that failed, and the lookup order decides which
    // missing view is reported when several are absent.
    missingId: {
      id = R.id.btn_c_datetext2_calendario;
      ImageButton btnCDatetext2Calendario = ViewBindings.findChildViewById(rootView, id);
      if (btnCDatetext2Calendario == null) {
        break missingId;
      }

      id = R.id.lbl_c_datetext2_fecha;
      TextView lblCDatetext2Fecha = ViewBindings.findChildViewById(rootView, id);
      if (lblCDatetext2Fecha == null) {
        break missingId;
      }

      id = R.id.ly_c_datetext2;
      LinearLayout lyCDatetext2 = ViewBindings.findChildViewById(rootView, id);
      if (lyCDatetext2 == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext2_dia;
      mEditText txtCDatetext2Dia = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetext2Dia == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext2_mes;
      mEditText txtCDatetext2Mes = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetext2Mes == null) {
        break missingId;
      }

      id = R.id.txt_c_datetext2_year;
      mEditText txtCDatetext2Year = ViewBindings.findChildViewById(rootView, id);
      if (txtCDatetext2Year == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CDatetext2Binding((RelativeLayout) rootView, btnCDatetext2Calendario,
          lblCDatetext2Fecha, lyCDatetext2, txtCDatetext2Dia, txtCDatetext2Mes, txtCDatetext2Year);
    }
    // Example: if the date label is missing, id was last set to R.id.lbl_c_datetext2_fecha, so its
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
