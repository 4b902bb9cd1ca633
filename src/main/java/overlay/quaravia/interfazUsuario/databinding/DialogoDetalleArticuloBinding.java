/*
 * Wraps the dialogo_detalle_articulo layout so callers get its root and eight child views as typed
 * final fields instead of looking each one up. Either inflate overload builds the view tree and
 * hands it to bind. bind finds each required child by ID in a fixed order and passes them all to
 * the private constructor. If any child is missing, no binding is created; bind throws instead,
 * naming the first ID it could not find. The fields are set once and never reassigned, so a
 * binding stays tied to the view tree it was built from.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.CustomViewPager;
import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

public final class DialogoDetalleArticuloBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button handler;

  @NonNull
  public final TextView lblDialogoDetalleArticuloTitulo;

  @NonNull
  public final TextView lblDialogoDetalleImportelinea;

  @NonNull
  public final FrameLayout lyDialogoDetalleArticuloFragmentVenta;

  @NonNull
  public final CustomViewPager pagerDialogoDetalleArticuloDatos;

  @NonNull
  public final LinearLayout pagerDialogoDetalleArticuloIndicador;

  @NonNull
  public final miSlidder sliderDialogoDetalleArticuloVenta;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogoDetalleArticuloBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull Button handler,
      @NonNull TextView lblDialogoDetalleArticuloTitulo,
      @NonNull TextView lblDialogoDetalleImportelinea,
      @NonNull FrameLayout lyDialogoDetalleArticuloFragmentVenta,
      @NonNull CustomViewPager pagerDialogoDetalleArticuloDatos,
      @NonNull LinearLayout pagerDialogoDetalleArticuloIndicador,
      @NonNull miSlidder sliderDialogoDetalleArticuloVenta) {
    this.rootView = rootView;
    this.content = content;
    this.handler = handler;
    this.lblDialogoDetalleArticuloTitulo = lblDialogoDetalleArticuloTitulo;
    this.lblDialogoDetalleImportelinea = lblDialogoDetalleImportelinea;
    this.lyDialogoDetalleArticuloFragmentVenta = lyDialogoDetalleArticuloFragmentVenta;
    this.pagerDialogoDetalleArticuloDatos = pagerDialogoDetalleArticuloDatos;
    this.pagerDialogoDetalleArticuloIndicador = pagerDialogoDetalleArticuloIndicador;
    this.sliderDialogoDetalleArticuloVenta = sliderDialogoDetalleArticuloVenta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogoDetalleArticuloBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogoDetalleArticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so the parent
    // can still supply layout parameters while the add happens in the next step. The returned view
    // is then the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialogo_detalle_articulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogoDetalleArticuloBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that came
    // back null.
    int id;
    // Each lookup breaks out of this labelled block on null, which skips the return and falls
    // through to the throw. For example, if content exists but handler does not, id equals
    // R.id.handler when the block ends.
    missingId: {
      id = R.id.content;
      // findChildViewById searches below rootView for the ID and returns null when it is absent.
      // The result takes the local's declared type.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handler;
      Button handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_detalle_articulo_titulo;
      TextView lblDialogoDetalleArticuloTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoDetalleArticuloTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_dialogo_detalle_importelinea;
      TextView lblDialogoDetalleImportelinea = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogoDetalleImportelinea == null) {
        break missingId;
      }

      id = R.id.ly_dialogo_detalle_articulo_fragmentVenta;
      FrameLayout lyDialogoDetalleArticuloFragmentVenta = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogoDetalleArticuloFragmentVenta == null) {
        break missingId;
      }

      id = R.id.pager_dialogo_detalle_articulo_datos;
      CustomViewPager pagerDialogoDetalleArticuloDatos = ViewBindings.findChildViewById(rootView, id);
      if (pagerDialogoDetalleArticuloDatos == null) {
        break missingId;
      }

      id = R.id.pager_dialogo_detalle_articulo_indicador;
      LinearLayout pagerDialogoDetalleArticuloIndicador = ViewBindings.findChildViewById(rootView, id);
      if (pagerDialogoDetalleArticuloIndicador == null) {
        break missingId;
      }

      id = R.id.slider_dialogo_detalle_articulo_venta;
      miSlidder sliderDialogoDetalleArticuloVenta = ViewBindings.findChildViewById(rootView, id);
      if (sliderDialogoDetalleArticuloVenta == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException rather than a missing-ID error.
      return new DialogoDetalleArticuloBinding((RelativeLayout) rootView, content, handler,
          lblDialogoDetalleArticuloTitulo, lblDialogoDetalleImportelinea,
          lyDialogoDetalleArticuloFragmentVenta, pagerDialogoDetalleArticuloDatos,
          pagerDialogoDetalleArticuloIndicador, sliderDialogoDetalleArticuloVenta);
    }
    // getResourceName turns the int ID into its full resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException means callers need no catch, and a layout without one of
    // these views fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
