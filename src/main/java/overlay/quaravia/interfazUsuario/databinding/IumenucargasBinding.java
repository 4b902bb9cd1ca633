/*
 * Gives typed access to the views of R.layout.iumenucargas: buttons, a spinner, a c_DateText, two
 * ListViews, labels, inner layouts and three mEditText inputs. inflate builds the tree and hands
 * the root to bind, which looks up each child by id and passes them all to the private
 * constructor. Unlike the other bindings, some views are optional: bind stores null when they are
 * absent, while an absent required view aborts binding with a NullPointerException naming its id.
 * The root is kept as a plain View, so no particular root type is required, and every field is
 * fixed after construction.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

public final class IumenucargasBinding implements ViewBinding {
  /**
   * Stored without a cast, unlike the LinearLayout roots of the other bindings, so bind accepts
   * whatever view type the layout's root is.
   */
  @NonNull
  private final View rootView;

  /**
   * Null when the tree has no view with id LinearLayout1; bind does not fail in that case.
   */
  @Nullable
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnIumenucargasAceptarArticulo;

  /**
   * Optional like LinearLayout1: left null rather than failing when its id is absent.
   */
  @Nullable
  public final ImageButton btnIumenucargasBuscar;

  @NonNull
  public final ImageButton btnIumenucargasCancelarArticulo;

  @NonNull
  public final Button btnIumenucargasFinalizar;

  @NonNull
  public final Button btnIumenucargasGenerar;

  @NonNull
  public final Button btnIumenucargasImprimir;

  @NonNull
  public final ImageButton btnIumenucargasLotes;

  @NonNull
  public final Button btnIumenucargasSalir;

  @NonNull
  public final Spinner cbIumenucargasRelacionUnidades;

  @NonNull
  public final c_DateText dateIumenucargasCaducidad;

  /**
   * Optional; it and lyFragmentBusqueda are looked up independently, so either may be present
   * without the other.
   */
  @Nullable
  public final RelativeLayout fragmentBusqueda;

  @NonNull
  public final ListView gridIumenucargasArticulos;

  @NonNull
  public final ListView gridIumenucargasLotes;

  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblIumenucargasRelacionUnidades;

  /**
   * Both unid grid labels are optional and checked separately, so one can be null while the other
   * is set.
   */
  @Nullable
  public final TextView lblIumenucargasUnid1grid;

  @Nullable
  public final TextView lblIumenucargasUnid2grid;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final TextView lblRowLineacargaTitulounid1;

  /**
   * The fcad and lote row labels are optional and may be null independently of each other.
   */
  @Nullable
  public final TextView lblRowLineacargadetalleFcad;

  @Nullable
  public final TextView lblRowLineacargadetalleLote;

  @Nullable
  public final FrameLayout lyFragmentBusqueda;

  @NonNull
  public final LinearLayout lyIumenucargasDatosArticulo;

  /**
   * Optional; null when the tree lacks ly_iumenucargas_lineas.
   */
  @Nullable
  public final LinearLayout lyIumenucargasLineas;

  @NonNull
  public final LinearLayout lyIumenucargasLote;

  @NonNull
  public final LinearLayout lyIumenucargasUnid1;

  /**
   * Typed as mEditText, so the view with this id must be that class or a subclass; any other type
   * makes bind fail.
   */
  @NonNull
  public final mEditText txtIumenucargasLote;

  @NonNull
  public final mEditText txtIumenucargasUnid1;

  @NonNull
  public final mEditText txtIumenucargasUnid2;

  /**
   * Arguments are positional and several share a type (four Buttons, four ImageButtons, ten
   * TextViews, five LinearLayouts, three mEditTexts), so swapping two of the same type still
   * compiles but wires fields to the wrong views; the order must match the call in bind.
   */
  private IumenucargasBinding(@NonNull View rootView, @Nullable LinearLayout LinearLayout1,
      @NonNull ImageButton btnIumenucargasAceptarArticulo,
      @Nullable ImageButton btnIumenucargasBuscar,
      @NonNull ImageButton btnIumenucargasCancelarArticulo,
      @NonNull Button btnIumenucargasFinalizar, @NonNull Button btnIumenucargasGenerar,
      @NonNull Button btnIumenucargasImprimir, @NonNull ImageButton btnIumenucargasLotes,
      @NonNull Button btnIumenucargasSalir,
      @NonNull Spinner cbIumenucargasRelacionUnidades,
      @NonNull c_DateText dateIumenucargasCaducidad, @Nullable RelativeLayout fragmentBusqueda,
      @NonNull ListView gridIumenucargasArticulos, @NonNull ListView gridIumenucargasLotes,
      @NonNull TextView lblIumenucargasArticulo, @NonNull TextView lblIumenucargasCodigo,
      @NonNull TextView lblIumenucargasRelacionUnidades,
      @Nullable TextView lblIumenucargasUnid1grid, @Nullable TextView lblIumenucargasUnid2grid,
      @NonNull TextView lblIumenucargasUnidad1, @NonNull TextView lblRowCargaFecha,
      @NonNull TextView lblRowLineacargaTitulounid1,
      @Nullable TextView lblRowLineacargadetalleFcad,
      @Nullable TextView lblRowLineacargadetalleLote,
      @Nullable FrameLayout lyFragmentBusqueda,
      @NonNull LinearLayout lyIumenucargasDatosArticulo,
      @Nullable LinearLayout lyIumenucargasLineas, @NonNull LinearLayout lyIumenucargasLote,
      @NonNull LinearLayout lyIumenucargasUnid1, @NonNull mEditText txtIumenucargasLote,
      @NonNull mEditText txtIumenucargasUnid1, @NonNull mEditText txtIumenucargasUnid2) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnIumenucargasAceptarArticulo = btnIumenucargasAceptarArticulo;
    this.btnIumenucargasBuscar = btnIumenucargasBuscar;
    this.btnIumenucargasCancelarArticulo = btnIumenucargasCancelarArticulo;
    this.btnIumenucargasFinalizar = btnIumenucargasFinalizar;
    this.btnIumenucargasGenerar = btnIumenucargasGenerar;
    this.btnIumenucargasImprimir = btnIumenucargasImprimir;
    this.btnIumenucargasLotes = btnIumenucargasLotes;
    this.btnIumenucargasSalir = btnIumenucargasSalir;
    this.cbIumenucargasRelacionUnidades = cbIumenucargasRelacionUnidades;
    this.dateIumenucargasCaducidad = dateIumenucargasCaducidad;
    this.fragmentBusqueda = fragmentBusqueda;
    this.gridIumenucargasArticulos = gridIumenucargasArticulos;
    this.gridIumenucargasLotes = gridIumenucargasLotes;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasRelacionUnidades = lblIumenucargasRelacionUnidades;
    this.lblIumenucargasUnid1grid = lblIumenucargasUnid1grid;
    this.lblIumenucargasUnid2grid = lblIumenucargasUnid2grid;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowLineacargaTitulounid1 = lblRowLineacargaTitulounid1;
    this.lblRowLineacargadetalleFcad = lblRowLineacargadetalleFcad;
    this.lblRowLineacargadetalleLote = lblRowLineacargadetalleLote;
    this.lyFragmentBusqueda = lyFragmentBusqueda;
    this.lyIumenucargasDatosArticulo = lyIumenucargasDatosArticulo;
    this.lyIumenucargasLineas = lyIumenucargasLineas;
    this.lyIumenucargasLote = lyIumenucargasLote;
    this.lyIumenucargasUnid1 = lyIumenucargasUnid1;
    this.txtIumenucargasLote = txtIumenucargasLote;
    this.txtIumenucargasUnid1 = txtIumenucargasUnid1;
    this.txtIumenucargasUnid2 = txtIumenucargasUnid2;
  }

  /**
   * Returns the root as a plain View, so callers needing a specific container type must cast it
   * themselves.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenucargasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenucargasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.iumenucargas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first absent required view, so views after it
   * are never searched.
   */
  @NonNull
  public static IumenucargasBinding bind(@NonNull View rootView) {
    // Optional views may be null; a missing required view leaves the block with its id.
    int id;
    missingId: {
      // Optional lookup: it uses the id constant directly and never assigns id, so id at any break
      // always belongs to a required view.
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, R.id.LinearLayout1);
      // First required check; from here on each required lookup overwrites id before searching.
      id = R.id.btn_iumenucargas_aceptarArticulo;
      ImageButton btnIumenucargasAceptarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasAceptarArticulo == null) {
        break missingId;
      }

      // No null check: an absent btn_iumenucargas_buscar becomes a null field instead of an error.
      ImageButton btnIumenucargasBuscar = ViewBindings.findChildViewById(rootView, R.id.btn_iumenucargas_buscar);

      id = R.id.btn_iumenucargas_cancelarArticulo;
      ImageButton btnIumenucargasCancelarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasCancelarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenucargas_finalizar;
      Button btnIumenucargasFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasFinalizar == null) {
        break missingId;
      }

      id = R.id.btn_iumenucargas_generar;
      Button btnIumenucargasGenerar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasGenerar == null) {
        break missingId;
      }

      id = R.id.btn_iumenucargas_imprimir;
      Button btnIumenucargasImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasImprimir == null) {
        break missingId;
      }

      id = R.id.btn_iumenucargas_lotes;
      ImageButton btnIumenucargasLotes = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasLotes == null) {
        break missingId;
      }

      id = R.id.btn_iumenucargas_salir;
      Button btnIumenucargasSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenucargasSalir == null) {
        break missingId;
      }

      id = R.id.cb_iumenucargas_relacion_unidades;
      Spinner cbIumenucargasRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenucargasRelacionUnidades == null) {
        break missingId;
      }

      // findChildViewById returns whatever type the assignment expects, so a view with this id
      // that is not a c_DateText throws ClassCastException here rather than the missing-view
      // error.
      id = R.id.date_iumenucargas_Caducidad;
      c_DateText dateIumenucargasCaducidad = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenucargasCaducidad == null) {
        break missingId;
      }

      // Optional, like every lookup without a preceding id assignment; the search continues even
      // if it is null.
      RelativeLayout fragmentBusqueda = ViewBindings.findChildViewById(rootView, R.id.fragmentBusqueda);

      id = R.id.grid_iumenucargas_articulos;
      ListView gridIumenucargasArticulos = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenucargasArticulos == null) {
        break missingId;
      }

      id = R.id.grid_iumenucargas_lotes;
      ListView gridIumenucargasLotes = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenucargasLotes == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_relacion_unidades;
      TextView lblIumenucargasRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasRelacionUnidades == null) {
        break missingId;
      }

      // These two optional lookups sit between required ones but leave id untouched, so a later
      // failure still reports the right name.
      TextView lblIumenucargasUnid1grid = ViewBindings.findChildViewById(rootView, R.id.lbl_iumenucargas_unid1grid);

      TextView lblIumenucargasUnid2grid = ViewBindings.findChildViewById(rootView, R.id.lbl_iumenucargas_unid2grid);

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

      id = R.id.lbl_row_lineacarga_titulounid1;
      TextView lblRowLineacargaTitulounid1 = ViewBindings.findChildViewById(rootView, id);
      if (lblRowLineacargaTitulounid1 == null) {
        break missingId;
      }

      TextView lblRowLineacargadetalleFcad = ViewBindings.findChildViewById(rootView, R.id.lbl_row_lineacargadetalle_fcad);

      TextView lblRowLineacargadetalleLote = ViewBindings.findChildViewById(rootView, R.id.lbl_row_lineacargadetalle_lote);

      // A FrameLayout found by ly_fragmentBusqueda, separate from the RelativeLayout with id
      // fragmentBusqueda found earlier.
      FrameLayout lyFragmentBusqueda = ViewBindings.findChildViewById(rootView, R.id.ly_fragmentBusqueda);

      id = R.id.ly_iumenucargas_datosArticulo;
      LinearLayout lyIumenucargasDatosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenucargasDatosArticulo == null) {
        break missingId;
      }

      // Optional; the required ly_iumenucargas_lote check below still runs when this is null.
      LinearLayout lyIumenucargasLineas = ViewBindings.findChildViewById(rootView, R.id.ly_iumenucargas_lineas);

      id = R.id.ly_iumenucargas_lote;
      LinearLayout lyIumenucargasLote = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenucargasLote == null) {
        break missingId;
      }

      id = R.id.ly_iumenucargas_unid1;
      LinearLayout lyIumenucargasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenucargasUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenucargas_lote;
      mEditText txtIumenucargasLote = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenucargasLote == null) {
        break missingId;
      }

      id = R.id.txt_iumenucargas_unid1;
      mEditText txtIumenucargasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenucargasUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenucargas_unid2;
      mEditText txtIumenucargasUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenucargasUnid2 == null) {
        break missingId;
      }

      // Reached only when every required lookup found its view; rootView is passed uncast and
      // optional views may be null.
      return new IumenucargasBinding(rootView, LinearLayout1, btnIumenucargasAceptarArticulo,
          btnIumenucargasBuscar, btnIumenucargasCancelarArticulo, btnIumenucargasFinalizar,
          btnIumenucargasGenerar, btnIumenucargasImprimir, btnIumenucargasLotes,
          btnIumenucargasSalir, cbIumenucargasRelacionUnidades, dateIumenucargasCaducidad,
          fragmentBusqueda, gridIumenucargasArticulos, gridIumenucargasLotes,
          lblIumenucargasArticulo, lblIumenucargasCodigo, lblIumenucargasRelacionUnidades,
          lblIumenucargasUnid1grid, lblIumenucargasUnid2grid, lblIumenucargasUnidad1,
          lblRowCargaFecha, lblRowLineacargaTitulounid1, lblRowLineacargadetalleFcad,
          lblRowLineacargadetalleLote, lyFragmentBusqueda, lyIumenucargasDatosArticulo,
          lyIumenucargasLineas, lyIumenucargasLote, lyIumenucargasUnid1, txtIumenucargasLote,
          txtIumenucargasUnid1, txtIumenucargasUnid2);
    }
    // Example: if ly_iumenucargas_lote and txt_iumenucargas_unid2 are both absent, the break at
    // the first leaves id at ly_iumenucargas_lote, so only that name appears in the message and
    // the second is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
