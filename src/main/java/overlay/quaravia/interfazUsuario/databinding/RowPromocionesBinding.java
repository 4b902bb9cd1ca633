/*
 * Binds row_promociones, a FrameLayout root with one ImageView and nine TextViews, into final
 * fields that callers fill per row. Control flows from inflate to bind, which checks ten ids in
 * turn and either passes all ten views to the private constructor or throws for the first one
 * missing. Nothing is cached between calls: every inflate builds a new view tree and every bind
 * call makes a new binding object.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * A view binding class for the row_promociones.xml layout.
 */
public final class RowPromocionesBinding implements ViewBinding {
  @NonNull
  public final ImageView imgRowPromocionesIcon;

  @NonNull
  public final TextView lblRowPromocionesArticulo;

  @NonNull
  public final TextView lblRowPromocionesDesdehasta;

  @NonNull
  public final TextView lblRowPromocionesDtoesc;

  @NonNull
  public final TextView lblRowPromocionesDtoi;

  @NonNull
  public final TextView lblRowPromocionesDtop;

  @NonNull
  public final TextView lblRowPromocionesFechahasta;

  @NonNull
  public final TextView lblRowPromocionesPrecio;

  @NonNull
  public final TextView lblRowPromocionesRegalo;

  @NonNull
  public final TextView lblRowPromocionesRegaloDescri;

  @NonNull
  private final FrameLayout rootView;

  /**
   * Reached only from bind, once all ten views are known to be non-null; getRoot later returns the
   * rootView stored here.
   */
  private RowPromocionesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgRowPromocionesIcon,
      @NonNull TextView lblRowPromocionesArticulo,
      @NonNull TextView lblRowPromocionesDesdehasta,
      @NonNull TextView lblRowPromocionesDtoesc,
      @NonNull TextView lblRowPromocionesDtoi,
      @NonNull TextView lblRowPromocionesDtop,
      @NonNull TextView lblRowPromocionesFechahasta,
      @NonNull TextView lblRowPromocionesPrecio,
      @NonNull TextView lblRowPromocionesRegalo,
      @NonNull TextView lblRowPromocionesRegaloDescri) {
    this.rootView = rootView;
    this.imgRowPromocionesIcon = imgRowPromocionesIcon;
    this.lblRowPromocionesArticulo = lblRowPromocionesArticulo;
    this.lblRowPromocionesDesdehasta = lblRowPromocionesDesdehasta;
    this.lblRowPromocionesDtoesc = lblRowPromocionesDtoesc;
    this.lblRowPromocionesDtoi = lblRowPromocionesDtoi;
    this.lblRowPromocionesDtop = lblRowPromocionesDtop;
    this.lblRowPromocionesFechahasta = lblRowPromocionesFechahasta;
    this.lblRowPromocionesPrecio = lblRowPromocionesPrecio;
    this.lblRowPromocionesRegalo = lblRowPromocionesRegalo;
    this.lblRowPromocionesRegaloDescri = lblRowPromocionesRegaloDescri;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromocionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the row gets no LayoutParams from a parent and
    // stays detached until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromocionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the row root that bind expects; parent,
    // when given, is used only for LayoutParams.
    View root = inflater.inflate(R.layout.row_promociones, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The row is added before bind, so it
      // stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromocionesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A null lookup jumps past this block to the exception; a complete set returns from inside, so
    // the two outcomes never mix.
    missingId: {
      // Lookups run in the same order as the constructor parameters, which is alphabetical by
      // field name; the first absent id in that order is the one reported.
      id = R.id.img_row_promociones_icon;
      ImageView imgRowPromocionesIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRowPromocionesIcon == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_articulo;
      TextView lblRowPromocionesArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_desdehasta;
      TextView lblRowPromocionesDesdehasta = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesDesdehasta == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_dtoesc;
      TextView lblRowPromocionesDtoesc = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesDtoesc == null) {
        break missingId;
      }

      // Example: with lbl_row_promociones_dtoi absent, four lookups succeed, id becomes
      // R.id.lbl_row_promociones_dtoi, and the message ends with that resource name. The five
      // later ids are never checked, so other gaps show only once this one is present.
      id = R.id.lbl_row_promociones_dtoi;
      TextView lblRowPromocionesDtoi = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesDtoi == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_dtop;
      TextView lblRowPromocionesDtop = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesDtop == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_fechahasta;
      TextView lblRowPromocionesFechahasta = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesFechahasta == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_precio;
      TextView lblRowPromocionesPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesPrecio == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_regalo;
      TextView lblRowPromocionesRegalo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesRegalo == null) {
        break missingId;
      }

      id = R.id.lbl_row_promociones_regalo_descri;
      TextView lblRowPromocionesRegaloDescri = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPromocionesRegaloDescri == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all ten lookups; a different root type throws
      // ClassCastException here.
      return new RowPromocionesBinding((FrameLayout) rootView, imgRowPromocionesIcon,
          lblRowPromocionesArticulo, lblRowPromocionesDesdehasta, lblRowPromocionesDtoesc,
          lblRowPromocionesDtoi, lblRowPromocionesDtop, lblRowPromocionesFechahasta,
          lblRowPromocionesPrecio, lblRowPromocionesRegalo, lblRowPromocionesRegaloDescri);
    }
    // getResourceName gives the package:type/name form of the id, which makes the message readable
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
