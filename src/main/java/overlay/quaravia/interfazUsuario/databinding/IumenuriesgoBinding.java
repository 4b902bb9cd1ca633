/*
 * Binds the child views of the layout R.layout.iumenuriesgo, whose root is a FrameLayout, to typed
 * fields. inflate builds the view tree and hands its root to bind. bind looks up each of the 33
 * child views by id in a fixed order and passes them all to the private constructor, so a binding
 * exists only once every required view has been found. The fields are public and final, so callers
 * read them directly after inflate or bind returns, and getRoot supplies the root to place in an
 * activity or fragment.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Holds one reference per child view with an id. The references are set once at construction and
 * never reassigned, so they stay tied to the tree they were found in. Each call to inflate yields
 * a separate instance over a new tree.
 */
public final class IumenuriesgoBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which returns it typed
   * as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both buttons are typed as ImageButton. The generic lookup result in bind is cast on
   * assignment, so a view with either id that is not an ImageButton makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageButton btnIuMenuRiesgoCobrosPendientes;

  @NonNull
  public final ImageButton btnIuMenuRiesgoSalir;

  /**
   * This name has a different prefix from the lbl fields below. It is still filled the same way,
   * from the id with matching spelling, lb_ly_catalogo_micro_importe.
   */
  @NonNull
  public final TextView lbLyCatalogoMicroImporte;

  /**
   * The fields from here through lblIuMenuRiesgoTramiteImpo come from ids with the
   * lbl_iuMenuRiesgo_ prefix. Each is filled only from the id of matching spelling, for example
   * lbl_iuMenuRiesgo_ActualDias for this field.
   */
  @NonNull
  public final TextView lblIuMenuRiesgoActualDias;

  @NonNull
  public final TextView lblIuMenuRiesgoActualDiasTramite;

  @NonNull
  public final TextView lblIuMenuRiesgoActualDocus;

  @NonNull
  public final TextView lblIuMenuRiesgoActualDocusATamite;

  @NonNull
  public final TextView lblIuMenuRiesgoActualImp;

  @NonNull
  public final TextView lblIuMenuRiesgoActualImpATamite;

  @NonNull
  public final TextView lblIuMenuRiesgoActualImpagado;

  @NonNull
  public final TextView lblIuMenuRiesgoDifDias;

  @NonNull
  public final TextView lblIuMenuRiesgoDifDiasTramite;

  @NonNull
  public final TextView lblIuMenuRiesgoDifDocus;

  @NonNull
  public final TextView lblIuMenuRiesgoDifImp;

  @NonNull
  public final TextView lblIuMenuRiesgoDifImpagados;

  @NonNull
  public final TextView lblIuMenuRiesgoEstablecidoDias;

  @NonNull
  public final TextView lblIuMenuRiesgoEstablecidoDiasTramite;

  @NonNull
  public final TextView lblIuMenuRiesgoEstablecidoDocus;

  @NonNull
  public final TextView lblIuMenuRiesgoEstablecidoImp;

  @NonNull
  public final TextView lblIuMenuRiesgoEstablecidoImpagados;

  @NonNull
  public final TextView lblIuMenuRiesgoTituloRiesgo;

  @NonNull
  public final TextView lblIuMenuRiesgoTramiteDias;

  @NonNull
  public final TextView lblIuMenuRiesgoTramiteDocu;

  @NonNull
  public final TextView lblIuMenuRiesgoTramiteImpo;

  /**
   * These two fields and lblRowCargaFecha use ids outside the lbl_iuMenuRiesgo_ prefix, such as
   * lbl_iumenucargas_articulo. bind requires them just the same.
   */
  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final TextView lblRowCargaFecha;

  /**
   * Container views are required just like the labels. bind throws if any of these ids is absent,
   * even though they hold no text.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  /**
   * Typed as TableLayout, so a view with this id of another type makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TextView textView5;

  /**
   * The constructor is private, so instances come only from bind, which has confirmed every
   * argument is non-null before the call. The parameter order must match the argument order in the
   * single call at the end of bind. Most parameters share the TextView type, so a swap would still
   * compile but would bind labels to the wrong fields.
   */
  private IumenuriesgoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnIuMenuRiesgoCobrosPendientes,
      @NonNull ImageButton btnIuMenuRiesgoSalir, @NonNull TextView lbLyCatalogoMicroImporte,
      @NonNull TextView lblIuMenuRiesgoActualDias,
      @NonNull TextView lblIuMenuRiesgoActualDiasTramite,
      @NonNull TextView lblIuMenuRiesgoActualDocus,
      @NonNull TextView lblIuMenuRiesgoActualDocusATamite,
      @NonNull TextView lblIuMenuRiesgoActualImp,
      @NonNull TextView lblIuMenuRiesgoActualImpATamite,
      @NonNull TextView lblIuMenuRiesgoActualImpagado,
      @NonNull TextView lblIuMenuRiesgoDifDias, @NonNull TextView lblIuMenuRiesgoDifDiasTramite,
      @NonNull TextView lblIuMenuRiesgoDifDocus, @NonNull TextView lblIuMenuRiesgoDifImp,
      @NonNull TextView lblIuMenuRiesgoDifImpagados,
      @NonNull TextView lblIuMenuRiesgoEstablecidoDias,
      @NonNull TextView lblIuMenuRiesgoEstablecidoDiasTramite,
      @NonNull TextView lblIuMenuRiesgoEstablecidoDocus,
      @NonNull TextView lblIuMenuRiesgoEstablecidoImp,
      @NonNull TextView lblIuMenuRiesgoEstablecidoImpagados,
      @NonNull TextView lblIuMenuRiesgoTituloRiesgo, @NonNull TextView lblIuMenuRiesgoTramiteDias,
      @NonNull TextView lblIuMenuRiesgoTramiteDocu, @NonNull TextView lblIuMenuRiesgoTramiteImpo,
      @NonNull TextView lblIumenucargasArticulo, @NonNull TextView lblIumenucargasUnidad1,
      @NonNull TextView lblRowCargaFecha, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout lyFrginsertaragendaFecha, @NonNull TableLayout tableLayout1,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnIuMenuRiesgoCobrosPendientes = btnIuMenuRiesgoCobrosPendientes;
    this.btnIuMenuRiesgoSalir = btnIuMenuRiesgoSalir;
    this.lbLyCatalogoMicroImporte = lbLyCatalogoMicroImporte;
    this.lblIuMenuRiesgoActualDias = lblIuMenuRiesgoActualDias;
    this.lblIuMenuRiesgoActualDiasTramite = lblIuMenuRiesgoActualDiasTramite;
    this.lblIuMenuRiesgoActualDocus = lblIuMenuRiesgoActualDocus;
    this.lblIuMenuRiesgoActualDocusATamite = lblIuMenuRiesgoActualDocusATamite;
    this.lblIuMenuRiesgoActualImp = lblIuMenuRiesgoActualImp;
    this.lblIuMenuRiesgoActualImpATamite = lblIuMenuRiesgoActualImpATamite;
    this.lblIuMenuRiesgoActualImpagado = lblIuMenuRiesgoActualImpagado;
    this.lblIuMenuRiesgoDifDias = lblIuMenuRiesgoDifDias;
    this.lblIuMenuRiesgoDifDiasTramite = lblIuMenuRiesgoDifDiasTramite;
    this.lblIuMenuRiesgoDifDocus = lblIuMenuRiesgoDifDocus;
    this.lblIuMenuRiesgoDifImp = lblIuMenuRiesgoDifImp;
    this.lblIuMenuRiesgoDifImpagados = lblIuMenuRiesgoDifImpagados;
    this.lblIuMenuRiesgoEstablecidoDias = lblIuMenuRiesgoEstablecidoDias;
    this.lblIuMenuRiesgoEstablecidoDiasTramite = lblIuMenuRiesgoEstablecidoDiasTramite;
    this.lblIuMenuRiesgoEstablecidoDocus = lblIuMenuRiesgoEstablecidoDocus;
    this.lblIuMenuRiesgoEstablecidoImp = lblIuMenuRiesgoEstablecidoImp;
    this.lblIuMenuRiesgoEstablecidoImpagados = lblIuMenuRiesgoEstablecidoImpagados;
    this.lblIuMenuRiesgoTituloRiesgo = lblIuMenuRiesgoTituloRiesgo;
    this.lblIuMenuRiesgoTramiteDias = lblIuMenuRiesgoTramiteDias;
    this.lblIuMenuRiesgoTramiteDocu = lblIuMenuRiesgoTramiteDocu;
    this.lblIuMenuRiesgoTramiteImpo = lblIuMenuRiesgoTramiteImpo;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.tableLayout1 = tableLayout1;
    this.textView5 = textView5;
  }

  /**
   * Returns the FrameLayout stored at construction, the same object bind received. The narrower
   * return type lets callers use it as a FrameLayout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout_ attributes that need a parent's LayoutParams are not
   * applied. Nothing is attached, so the caller must add getRoot to a container.
   */
  @NonNull
  public static IumenuriesgoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for LayoutParams, always with attach set to false. It then
   * adds the root itself when attachToParent is true, so a true flag requires a non-null parent
   * because addView is called on it. In every case the tree then goes to bind.
   */
  @NonNull
  public static IumenuriesgoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iumenuriesgo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only one from inflate. The root must be a
   * FrameLayout because of the cast before the return.
   */
  @NonNull
  public static IumenuriesgoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error can name the first missing view.
    int id;
    // The labeled block is the single exit for every failed lookup. break jumps past the return to
    // the error code, with id still holding the failing id. Example: if
    // lbl_iuMenuRiesgo_ActualDias is missing, the three lookups before it succeed, id is set to
    // that id, the break fires, and no later id is tried.
    missingId: {
      id = R.id.btn_iuMenuRiesgo_CobrosPendientes;
      // findChildViewById is generic, so its result is cast to ImageButton here. A view with this
      // id of another type throws ClassCastException rather than taking the missing-view path.
      ImageButton btnIuMenuRiesgoCobrosPendientes = ViewBindings.findChildViewById(rootView, id);
      if (btnIuMenuRiesgoCobrosPendientes == null) {
        break missingId;
      }

      id = R.id.btn_iuMenuRiesgo_Salir;
      ImageButton btnIuMenuRiesgoSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnIuMenuRiesgoSalir == null) {
        break missingId;
      }

      id = R.id.lb_ly_catalogo_micro_importe;
      TextView lbLyCatalogoMicroImporte = ViewBindings.findChildViewById(rootView, id);
      if (lbLyCatalogoMicroImporte == null) {
        break missingId;
      }

      // The lookups from here on are TextView, in the same order as the fields and constructor
      // parameters. When several ids are absent, this order decides which one is reported.
      id = R.id.lbl_iuMenuRiesgo_ActualDias;
      TextView lblIuMenuRiesgoActualDias = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualDias == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualDiasTramite;
      TextView lblIuMenuRiesgoActualDiasTramite = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualDiasTramite == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualDocus;
      TextView lblIuMenuRiesgoActualDocus = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualDocus == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualDocusATamite;
      TextView lblIuMenuRiesgoActualDocusATamite = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualDocusATamite == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualImp;
      TextView lblIuMenuRiesgoActualImp = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualImp == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualImpATamite;
      TextView lblIuMenuRiesgoActualImpATamite = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualImpATamite == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_ActualImpagado;
      TextView lblIuMenuRiesgoActualImpagado = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoActualImpagado == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_DifDias;
      TextView lblIuMenuRiesgoDifDias = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoDifDias == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_DifDiasTramite;
      TextView lblIuMenuRiesgoDifDiasTramite = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoDifDiasTramite == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_DifDocus;
      TextView lblIuMenuRiesgoDifDocus = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoDifDocus == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_DifImp;
      TextView lblIuMenuRiesgoDifImp = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoDifImp == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_DifImpagados;
      TextView lblIuMenuRiesgoDifImpagados = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoDifImpagados == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_EstablecidoDias;
      TextView lblIuMenuRiesgoEstablecidoDias = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoEstablecidoDias == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_EstablecidoDiasTramite;
      TextView lblIuMenuRiesgoEstablecidoDiasTramite = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoEstablecidoDiasTramite == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_EstablecidoDocus;
      TextView lblIuMenuRiesgoEstablecidoDocus = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoEstablecidoDocus == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_EstablecidoImp;
      TextView lblIuMenuRiesgoEstablecidoImp = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoEstablecidoImp == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_EstablecidoImpagados;
      TextView lblIuMenuRiesgoEstablecidoImpagados = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoEstablecidoImpagados == null) {
        break missingId;
      }

      // findChildViewById searches only under rootView's children. An id set on rootView itself
      // would not be found and would count as missing.
      id = R.id.lbl_iuMenuRiesgo_TituloRiesgo;
      TextView lblIuMenuRiesgoTituloRiesgo = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoTituloRiesgo == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_TramiteDias;
      TextView lblIuMenuRiesgoTramiteDias = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoTramiteDias == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_TramiteDocu;
      TextView lblIuMenuRiesgoTramiteDocu = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoTramiteDocu == null) {
        break missingId;
      }

      id = R.id.lbl_iuMenuRiesgo_TramiteImpo;
      TextView lblIuMenuRiesgoTramiteImpo = ViewBindings.findChildViewById(rootView, id);
      if (lblIuMenuRiesgoTramiteImpo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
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

      // Containers are looked up exactly like the labels, and a missing one is reported under its
      // own id by the same path.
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

      id = R.id.tableLayout1;
      TableLayout tableLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout1 == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 33 views were found.
      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root is cast only now, after all lookups. A root that is not a FrameLayout throws
      // ClassCastException here, not the missing-view error.
      return new IumenuriesgoBinding((FrameLayout) rootView, btnIuMenuRiesgoCobrosPendientes,
          btnIuMenuRiesgoSalir, lbLyCatalogoMicroImporte, lblIuMenuRiesgoActualDias,
          lblIuMenuRiesgoActualDiasTramite, lblIuMenuRiesgoActualDocus,
          lblIuMenuRiesgoActualDocusATamite, lblIuMenuRiesgoActualImp,
          lblIuMenuRiesgoActualImpATamite, lblIuMenuRiesgoActualImpagado, lblIuMenuRiesgoDifDias,
          lblIuMenuRiesgoDifDiasTramite, lblIuMenuRiesgoDifDocus, lblIuMenuRiesgoDifImp,
          lblIuMenuRiesgoDifImpagados, lblIuMenuRiesgoEstablecidoDias,
          lblIuMenuRiesgoEstablecidoDiasTramite, lblIuMenuRiesgoEstablecidoDocus,
          lblIuMenuRiesgoEstablecidoImp, lblIuMenuRiesgoEstablecidoImpagados,
          lblIuMenuRiesgoTituloRiesgo, lblIuMenuRiesgoTramiteDias, lblIuMenuRiesgoTramiteDocu,
          lblIuMenuRiesgoTramiteImpo, lblIumenucargasArticulo, lblIumenucargasUnidad1,
          lblRowCargaFecha, linearLayout2, linearLayout3, linearLayout5, lyFrginsertaragendaFecha,
          tableLayout1, textView5);
    }
    // Reached only through a break, with id holding the first missing id. getResourceName turns it
    // into its full package:type/entry name for the message, ending in id/linearLayout2 when that
    // view is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
