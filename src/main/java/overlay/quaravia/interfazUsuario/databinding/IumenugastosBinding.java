/*
 * Gives direct, typed access to the views of the iumenugastos layout, so callers never look them
 * up by ID themselves. Both inflate methods build the view tree and then pass it to bind, and a
 * tree inflated elsewhere can go straight to bind. bind finds every required child by ID and only
 * then calls the private constructor. The resulting object never changes: the root and the fifteen
 * public view fields are each set once. If any required child is absent, no binding is built and a
 * NullPointerException naming the missing ID is thrown instead.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.c_DateText;

import overlay.quaravia.interfazUsuario.R;

public final class IumenugastosBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnIuMenuGastosAtras;

  @NonNull
  public final ImageButton btnIuMenuGastosGrabaGasto;

  @NonNull
  public final Spinner cbIuMenuGastosTipos;

  @NonNull
  public final ListView gridIuMenuGastosGastos;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final EditText txtIuMenuGastosDecripcion;

  @NonNull
  public final EditText txtIuMenuGastosImporte;

  @NonNull
  public final c_DateText txtIumenugastosFecha;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores references.
   */
  private IumenugastosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnIuMenuGastosAtras, @NonNull ImageButton btnIuMenuGastosGrabaGasto,
      @NonNull Spinner cbIuMenuGastosTipos, @NonNull ListView gridIuMenuGastosGastos,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblIumenucargasUnidad1,
      @NonNull TextView lblRowCargaFecha, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout lyFrginsertaragendaFecha,
      @NonNull EditText txtIuMenuGastosDecripcion, @NonNull EditText txtIuMenuGastosImporte,
      @NonNull c_DateText txtIumenugastosFecha) {
    this.rootView = rootView;
    this.btnIuMenuGastosAtras = btnIuMenuGastosAtras;
    this.btnIuMenuGastosGrabaGasto = btnIuMenuGastosGrabaGasto;
    this.cbIuMenuGastosTipos = cbIuMenuGastosTipos;
    this.gridIuMenuGastosGastos = gridIuMenuGastosGastos;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.txtIuMenuGastosDecripcion = txtIuMenuGastosDecripcion;
    this.txtIuMenuGastosImporte = txtIuMenuGastosImporte;
    this.txtIumenugastosFecha = txtIumenugastosFecha;
  }

  /**
   * Returns the same view that was passed to bind, not a copy or a parent, so it is the view to
   * place in a hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static IumenugastosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenugastosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout's own root rather than parent; attaching is done on the
    // next lines. When attachToParent is true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.iumenugastos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenugastosBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; the return
    // inside it is reached only when all fifteen lookups succeed.
    missingId: {
      id = R.id.btn_iuMenuGastos_atras;
      // Lookups run in a fixed order and stop at the first null, so if several views are missing
      // only the first one in this order is reported.
      ImageButton btnIuMenuGastosAtras = ViewBindings.findChildViewById(rootView, id);
      if (btnIuMenuGastosAtras == null) {
        break missingId;
      }

      id = R.id.btn_iuMenuGastos_grabaGasto;
      ImageButton btnIuMenuGastosGrabaGasto = ViewBindings.findChildViewById(rootView, id);
      if (btnIuMenuGastosGrabaGasto == null) {
        break missingId;
      }

      id = R.id.cb_iuMenuGastos_tipos;
      Spinner cbIuMenuGastosTipos = ViewBindings.findChildViewById(rootView, id);
      if (cbIuMenuGastosTipos == null) {
        break missingId;
      }

      id = R.id.grid_iuMenuGastos_gastos;
      ListView gridIuMenuGastosGastos = ViewBindings.findChildViewById(rootView, id);
      if (gridIuMenuGastosGastos == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_unidad1;
      TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasUnidad1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.txt_iuMenuGastos_decripcion;
      EditText txtIuMenuGastosDecripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtIuMenuGastosDecripcion == null) {
        break missingId;
      }

      id = R.id.txt_iuMenuGastos_importe;
      EditText txtIuMenuGastosImporte = ViewBindings.findChildViewById(rootView, id);
      if (txtIuMenuGastosImporte == null) {
        break missingId;
      }

      id = R.id.txt_iumenugastos_fecha;
      // findChildViewById is generic, so a view with this ID but an incompatible class fails with
      // ClassCastException at this assignment rather than returning null.
      c_DateText txtIumenugastosFecha = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenugastosFecha == null) {
        break missingId;
      }

      // The cast requires the root view passed to bind to be a RelativeLayout; any other root
      // fails here with ClassCastException.
      return new IumenugastosBinding((RelativeLayout) rootView, btnIuMenuGastosAtras,
          btnIuMenuGastosGrabaGasto, cbIuMenuGastosTipos, gridIuMenuGastosGastos,
          lblIumenucargasCodigo, lblIumenucargasUnidad1, lblRowCargaFecha, linearLayout1,
          linearLayout2, linearLayout3, linearLayout5, lyFrginsertaragendaFecha,
          txtIuMenuGastosDecripcion, txtIuMenuGastosImporte, txtIumenugastosFecha);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so if the date
    // field were the one missing, the message would end in id/txt_iumenugastos_fecha.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
