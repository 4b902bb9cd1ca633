/*
 * Binds the views of the row_selecciontarifaarticulo layout to typed fields so callers can reach
 * its labels and containers without looking them up again. Either inflate overload builds the view
 * tree and passes its root to bind. Bind looks up thirteen child ids in a fixed order and hands
 * them, with the root, to the private constructor. If any id is absent, bind throws instead of
 * returning, so every instance holds a full set of non-null views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowSelecciontarifaarticuloBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it keeps pointing at the
   * view found during bind for the life of the binding.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView lbLyCatalogoMicroImporte;

  @NonNull
  public final TextView lblRowSelecciontarifaarticuloDtoi;

  @NonNull
  public final TextView lblRowSelecciontarifaarticuloDtop;

  @NonNull
  public final TextView lblRowSelecciontarifaarticuloImporte;

  @NonNull
  public final TextView lblRowSelecciontarifaarticuloTarifa;

  @NonNull
  public final TextView lblRowSelecciontarifaarticuloUm;

  /**
   * The containers are exposed as well as the labels. Their lookup in bind is typed as
   * LinearLayout, so an id that belongs to another widget type fails there with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so bind is the only way to build an instance. Bind calls it only after all thirteen
   * lookups have succeeded, which is what keeps the non-null promise on each field.
   */
  private RowSelecciontarifaarticuloBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextView02, @NonNull TextView TextView03,
      @NonNull TextView lbLyCatalogoMicroImporte, @NonNull TextView lblRowSelecciontarifaarticuloDtoi,
      @NonNull TextView lblRowSelecciontarifaarticuloDtop,
      @NonNull TextView lblRowSelecciontarifaarticuloImporte,
      @NonNull TextView lblRowSelecciontarifaarticuloTarifa,
      @NonNull TextView lblRowSelecciontarifaarticuloUm, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout lyFrginsertaragendaFecha, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblRowSelecciontarifaarticuloDtoi = lblRowSelecciontarifaarticuloDtoi;
    this.lblRowSelecciontarifaarticuloDtop = lblRowSelecciontarifaarticuloDtop;
    this.lblRowSelecciontarifaarticuloImporte = lblRowSelecciontarifaarticuloImporte;
    this.lblRowSelecciontarifaarticuloTarifa = lblRowSelecciontarifaarticuloTarifa;
    this.lblRowSelecciontarifaarticuloUm = lblRowSelecciontarifaarticuloUm;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelecciontarifaarticuloBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelecciontarifaarticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root without attaching it. With attachToRoot true the inflater would return the parent, not
    // the row.
    View root = inflater.inflate(R.layout.row_selecciontarifaarticulo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelecciontarifaarticuloBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return and reaches the throw, with id
    // still holding the id that was not found. Lookups run in field order, so if both TextView02
    // and textView5 are missing, only TextView02 is reported.
    missingId: {
      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.lb_ly_catalogo_micro_importe;
      TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);
      if (lbLyCatalogoMicroImporte == null) {
        break missingId;
      }

      id = R.id.lbl_row_selecciontarifaarticulo_dtoi;
      TextView lblRowSelecciontarifaarticuloDtoi = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSelecciontarifaarticuloDtoi == null) {
        break missingId;
      }

      id = R.id.lbl_row_selecciontarifaarticulo_dtop;
      TextView lblRowSelecciontarifaarticuloDtop = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSelecciontarifaarticuloDtop == null) {
        break missingId;
      }

      id = R.id.lbl_row_selecciontarifaarticulo_importe;
      TextView lblRowSelecciontarifaarticuloImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSelecciontarifaarticuloImporte == null) {
        break missingId;
      }

      id = R.id.lbl_row_selecciontarifaarticulo_tarifa;
      TextView lblRowSelecciontarifaarticuloTarifa = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSelecciontarifaarticuloTarifa == null) {
        break missingId;
      }

      id = R.id.lbl_row_selecciontarifaarticulo_um;
      TextView lblRowSelecciontarifaarticuloUm = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSelecciontarifaarticuloUm == null) {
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

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new RowSelecciontarifaarticuloBinding((LinearLayout) rootView, TextView02, TextView03,
          lbLyCatalogoMicroImporte, lblRowSelecciontarifaarticuloDtoi,
          lblRowSelecciontarifaarticuloDtop, lblRowSelecciontarifaarticuloImporte,
          lblRowSelecciontarifaarticuloTarifa, lblRowSelecciontarifaarticuloUm, linearLayout1,
          linearLayout2, linearLayout3, lyFrginsertaragendaFecha, textView5);
    }
    // getResourceName returns the full package:type/entry name, so a missing
    // lb_ly_catalogo_micro_importe is reported by a name ending in
    // id/lb_ly_catalogo_micro_importe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
