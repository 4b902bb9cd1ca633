/*
 * Holds direct references to the child views of the frginsertarregistroagenda layout, so callers
 * can reach them without repeated lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each child by resource id in a fixed order and passes them all to
 * the private constructor. Callers may also call bind directly on a view inflated elsewhere. Every
 * field is final and set once, so the binding reflects the view tree that existed when bind ran.
 * Eleven child references are required, and one, linearLayout5, may be null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrginsertarregistroagendaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnFrginsertaragendaBuscarCliente;

  @NonNull
  public final Button btnFrginsertaragendaCancelar;

  @NonNull
  public final Button btnFrginsertaragendaGuardar;

  @NonNull
  public final View btnFrginsertaragendaOkCliente;

  @NonNull
  public final TextView lblFrginsertaragendaNomCo;

  @NonNull
  public final TextView lblFrginsertaragendaNomFis;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout3;

  @Nullable
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final EditText txtFrginsertaragendaCodigo;

  @NonNull
  public final View txtFrginsertarregistroagendaFecha;

  private FrginsertarregistroagendaBinding(@NonNull View rootView,
      @NonNull View btnFrginsertaragendaBuscarCliente, @NonNull Button btnFrginsertaragendaCancelar,
      @NonNull Button btnFrginsertaragendaGuardar, @NonNull View btnFrginsertaragendaOkCliente,
      @NonNull TextView lblFrginsertaragendaNomCo, @NonNull TextView lblFrginsertaragendaNomFis,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout3,
      @Nullable LinearLayout linearLayout5, @NonNull LinearLayout lyFrginsertaragendaFecha,
      @NonNull EditText txtFrginsertaragendaCodigo, @NonNull View txtFrginsertarregistroagendaFecha) {
    this.rootView = rootView;
    this.btnFrginsertaragendaBuscarCliente = btnFrginsertaragendaBuscarCliente;
    this.btnFrginsertaragendaCancelar = btnFrginsertaragendaCancelar;
    this.btnFrginsertaragendaGuardar = btnFrginsertaragendaGuardar;
    this.btnFrginsertaragendaOkCliente = btnFrginsertaragendaOkCliente;
    this.lblFrginsertaragendaNomCo = lblFrginsertaragendaNomCo;
    this.lblFrginsertaragendaNomFis = lblFrginsertaragendaNomFis;
    this.linearLayout1 = linearLayout1;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.txtFrginsertaragendaCodigo = txtFrginsertaragendaCodigo;
    this.txtFrginsertarregistroagendaFecha = txtFrginsertarregistroagendaFecha;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FrginsertarregistroagendaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrginsertarregistroagendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false even when a parent is given. LayoutInflater would otherwise return
    // the parent, but bind needs the layout's own root. The parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.frginsertarregistroagenda, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrginsertarregistroagendaBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // id always holds the id of the most recent lookup, so after a break it names the first
    // missing view in the order below.
    missingId: {
      id = R.id.btn_frginsertaragenda_buscarCliente;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // an id placed on the root never matches.
      View btnFrginsertaragendaBuscarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnFrginsertaragendaBuscarCliente == null) {
        break missingId;
      }

      id = R.id.btn_frginsertaragenda_cancelar;
      Button btnFrginsertaragendaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnFrginsertaragendaCancelar == null) {
        break missingId;
      }

      id = R.id.btn_frginsertaragenda_guardar;
      Button btnFrginsertaragendaGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnFrginsertaragendaGuardar == null) {
        break missingId;
      }

      id = R.id.btn_frginsertaragenda_okCliente;
      View btnFrginsertaragendaOkCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnFrginsertaragendaOkCliente == null) {
        break missingId;
      }

      id = R.id.lbl_frginsertaragenda_NomCo;
      TextView lblFrginsertaragendaNomCo = ViewBindings.findChildViewById(rootView, id);
      if (lblFrginsertaragendaNomCo == null) {
        break missingId;
      }

      id = R.id.lbl_frginsertaragenda_NomFis;
      TextView lblFrginsertaragendaNomFis = ViewBindings.findChildViewById(rootView, id);
      if (lblFrginsertaragendaNomFis == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.linearLayout5);

      // The optional lookup above never assigns id, so a failure from here on still reports its
      // own id.
      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.txt_frginsertaragenda_codigo;
      EditText txtFrginsertaragendaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtFrginsertaragendaCodigo == null) {
        break missingId;
      }

      id = R.id.txt_frginsertarregistroagenda_fecha;
      View txtFrginsertarregistroagendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtFrginsertarregistroagendaFecha == null) {
        break missingId;
      }

      // This is reached only when every required lookup succeeded. linearLayout5 is passed through
      // even if it is null.
      return new FrginsertarregistroagendaBinding(rootView, btnFrginsertaragendaBuscarCliente,
          btnFrginsertaragendaCancelar, btnFrginsertaragendaGuardar,
          btnFrginsertaragendaOkCliente, lblFrginsertaragendaNomCo, lblFrginsertaragendaNomFis,
          linearLayout1, linearLayout3, linearLayout5, lyFrginsertaragendaFecha,
          txtFrginsertaragendaCodigo, txtFrginsertarregistroagendaFecha);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so callers of bind need no throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
