/*
 * Binds the views of the iumenupropuestacargas layout to typed fields, so callers can use the
 * screen's buttons, lists, labels and edit fields without looking each one up by ID. Control goes
 * from either inflate overload to bind, and then to the private constructor. bind looks up every
 * ID under the given root. A view that is required but absent stops the lookup and raises a
 * NullPointerException that names the resource. A view that is optional is stored as null when it
 * is absent. After that the binding holds only final references, and getRoot hands back the same
 * root view that bind received.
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

/**
 * Every field is final and is set once by the private constructor, so a binding is a fixed
 * snapshot of one inflated view tree. Re-inflating the layout needs a new binding, because the old
 * one keeps pointing at the previous views.
 */
public final class IumenupropuestacargasBinding implements ViewBinding {
  /**
   * bind fills this field with a cast of the view it was given, so a root that is not a
   * RelativeLayout fails with a ClassCastException before any field is stored.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields marked Nullable are left null when bind finds no view with that ID, which happens in
   * layout variants that omit the view. Callers must check for null before using LinearLayout1 or
   * any other Nullable field.
   */
  @Nullable
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnIumenupropuestacargasACargaPendienter;

  @NonNull
  public final ImageButton btnIumenupropuestacargasAceptarArticulo;

  @Nullable
  public final ImageButton btnIumenupropuestacargasBuscar;

  @NonNull
  public final ImageButton btnIumenupropuestacargasCerrarArticulo;

  @NonNull
  public final Button btnIumenupropuestacargasGenerar;

  /**
   * The declared type is plain View rather than Button, so bind accepts any widget with this ID.
   * Only View methods are available without a cast.
   */
  @NonNull
  public final View btnIumenupropuestacargasImprimir;

  @NonNull
  public final Button btnIumenupropuestacargasManual;

  @NonNull
  public final Button btnIumenupropuestacargasSalir;

  @NonNull
  public final Spinner cbIumenupropuestacargasRelacionUnidades;

  /**
   * c_DateText is an app-specific component, and bind stores whatever view carries the caducidad
   * date ID here. It is optional, so it is null when that view is absent.
   */
  @Nullable
  public final c_DateText dateIumenupropuestacargasCaducidad;

  @Nullable
  public final RelativeLayout fragmentBusqueda;

  @NonNull
  public final ListView gridIumenupropuestacargasArticulos;

  @NonNull
  public final ListView gridIumenupropuestacargasLotes;

  @NonNull
  public final TextView lblIumenupropuestacargasArticulo;

  @NonNull
  public final TextView lblIumenupropuestacargasCodigo;

  @NonNull
  public final TextView lblIumenupropuestacargasRelacionUnidades;

  @Nullable
  public final TextView lblIumenupropuestacargasUnid1grid;

  @Nullable
  public final TextView lblIumenupropuestacargasUnid2grid;

  @NonNull
  public final TextView lblIumenupropuestacargasUnidad1;

  @Nullable
  public final TextView lblRowCargaFecha;

  @Nullable
  public final TextView lblRowLineacargaTitulounid1;

  @Nullable
  public final TextView lblRowLineacargadetalleFcad;

  @Nullable
  public final TextView lblRowLineacargadetalleLote;

  @Nullable
  public final FrameLayout lyFragmentBusqueda;

  @NonNull
  public final LinearLayout lyIumenupropuestacargasDatosArticulo;

  @Nullable
  public final LinearLayout lyIumenupropuestacargasLineas;

  @NonNull
  public final LinearLayout lyIumenupropuestacargasUnid1;

  @Nullable
  public final mEditText txtIumenupropuestacargasLote;

  /**
   * Both unit edit fields, unid1 and unid2, are required, while the lote edit field above is
   * optional. Code that works with lot data therefore has to handle a missing lote field even when
   * the two unit fields are present.
   */
  @NonNull
  public final mEditText txtIumenupropuestacargasUnid1;

  @NonNull
  public final mEditText txtIumenupropuestacargasUnid2;

  /**
   * The constructor is private, so bind is the only way to create an instance. It only stores its
   * arguments and does no checking of its own; the checking for null on required views happens in
   * bind before the constructor is called.
   */
  private IumenupropuestacargasBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout LinearLayout1, @NonNull Button btnIumenupropuestacargasACargaPendienter,
      @NonNull ImageButton btnIumenupropuestacargasAceptarArticulo,
      @Nullable ImageButton btnIumenupropuestacargasBuscar,
      @NonNull ImageButton btnIumenupropuestacargasCerrarArticulo,
      @NonNull Button btnIumenupropuestacargasGenerar,
      @NonNull View btnIumenupropuestacargasImprimir, @NonNull Button btnIumenupropuestacargasManual,
      @NonNull Button btnIumenupropuestacargasSalir,
      @NonNull Spinner cbIumenupropuestacargasRelacionUnidades,
      @Nullable c_DateText dateIumenupropuestacargasCaducidad,
      @Nullable RelativeLayout fragmentBusqueda, @NonNull ListView gridIumenupropuestacargasArticulos,
      @NonNull ListView gridIumenupropuestacargasLotes,
      @NonNull TextView lblIumenupropuestacargasArticulo,
      @NonNull TextView lblIumenupropuestacargasCodigo,
      @NonNull TextView lblIumenupropuestacargasRelacionUnidades,
      @Nullable TextView lblIumenupropuestacargasUnid1grid,
      @Nullable TextView lblIumenupropuestacargasUnid2grid,
      @NonNull TextView lblIumenupropuestacargasUnidad1, @Nullable TextView lblRowCargaFecha,
      @Nullable TextView lblRowLineacargaTitulounid1,
      @Nullable TextView lblRowLineacargadetalleFcad,
      @Nullable TextView lblRowLineacargadetalleLote, @Nullable FrameLayout lyFragmentBusqueda,
      @NonNull LinearLayout lyIumenupropuestacargasDatosArticulo,
      @Nullable LinearLayout lyIumenupropuestacargasLineas,
      @NonNull LinearLayout lyIumenupropuestacargasUnid1,
      @Nullable mEditText txtIumenupropuestacargasLote,
      @NonNull mEditText txtIumenupropuestacargasUnid1,
      @NonNull mEditText txtIumenupropuestacargasUnid2) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnIumenupropuestacargasACargaPendienter = btnIumenupropuestacargasACargaPendienter;
    this.btnIumenupropuestacargasAceptarArticulo = btnIumenupropuestacargasAceptarArticulo;
    this.btnIumenupropuestacargasBuscar = btnIumenupropuestacargasBuscar;
    this.btnIumenupropuestacargasCerrarArticulo = btnIumenupropuestacargasCerrarArticulo;
    this.btnIumenupropuestacargasGenerar = btnIumenupropuestacargasGenerar;
    this.btnIumenupropuestacargasImprimir = btnIumenupropuestacargasImprimir;
    this.btnIumenupropuestacargasManual = btnIumenupropuestacargasManual;
    this.btnIumenupropuestacargasSalir = btnIumenupropuestacargasSalir;
    this.cbIumenupropuestacargasRelacionUnidades = cbIumenupropuestacargasRelacionUnidades;
    this.dateIumenupropuestacargasCaducidad = dateIumenupropuestacargasCaducidad;
    this.fragmentBusqueda = fragmentBusqueda;
    this.gridIumenupropuestacargasArticulos = gridIumenupropuestacargasArticulos;
    this.gridIumenupropuestacargasLotes = gridIumenupropuestacargasLotes;
    this.lblIumenupropuestacargasArticulo = lblIumenupropuestacargasArticulo;
    this.lblIumenupropuestacargasCodigo = lblIumenupropuestacargasCodigo;
    this.lblIumenupropuestacargasRelacionUnidades = lblIumenupropuestacargasRelacionUnidades;
    this.lblIumenupropuestacargasUnid1grid = lblIumenupropuestacargasUnid1grid;
    this.lblIumenupropuestacargasUnid2grid = lblIumenupropuestacargasUnid2grid;
    this.lblIumenupropuestacargasUnidad1 = lblIumenupropuestacargasUnidad1;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowLineacargaTitulounid1 = lblRowLineacargaTitulounid1;
    this.lblRowLineacargadetalleFcad = lblRowLineacargadetalleFcad;
    this.lblRowLineacargadetalleLote = lblRowLineacargadetalleLote;
    this.lyFragmentBusqueda = lyFragmentBusqueda;
    this.lyIumenupropuestacargasDatosArticulo = lyIumenupropuestacargasDatosArticulo;
    this.lyIumenupropuestacargasLineas = lyIumenupropuestacargasLineas;
    this.lyIumenupropuestacargasUnid1 = lyIumenupropuestacargasUnid1;
    this.txtIumenupropuestacargasLote = txtIumenupropuestacargasLote;
    this.txtIumenupropuestacargasUnid1 = txtIumenupropuestacargasUnid1;
    this.txtIumenupropuestacargasUnid2 = txtIumenupropuestacargasUnid2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind itself, not a copy, so changes made through it show on
    // screen.
    return rootView;
  }

  @NonNull
  public static IumenupropuestacargasBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is not attached anywhere. The layout
    // parameters in the XML root are then not resolved against any parent, and the caller must add
    // the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenupropuestacargasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false and the view is added by hand afterwards. This way
    // root is the layout's own root and not the parent, which is what bind needs for its lookups
    // and its RelativeLayout cast. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.iumenupropuestacargas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, or a RelativeLayout holding the same
   * IDs. Otherwise the required lookups fail, or the cast further down throws.
   */
  @NonNull
  public static IumenupropuestacargasBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are optional and may be null.
    int id;
    // The labeled block lets any failing required lookup jump straight to the error path after the
    // block. Because id is reassigned before each lookup, at that point it still holds the ID of
    // the view that was not found.
    missingId: {
      id = R.id.LinearLayout1;
      // findChildViewById searches the descendants of rootView. There is no null check here, so
      // this view is optional and may reach the constructor as null.
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenupropuestacargas_a_carga_pendienter;
      Button btnIumenupropuestacargasACargaPendienter = ViewBindings.findChildViewById(rootView, id);
      // The first required check. Breaking here skips every later lookup, so an error reports only
      // the first required view that is absent, in the order the lookups are written.
      if (btnIumenupropuestacargasACargaPendienter == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_aceptarArticulo;
      ImageButton btnIumenupropuestacargasAceptarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupropuestacargasAceptarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_buscar;
      // The buscar button is optional, unlike the aceptar and cerrar image buttons on either side
      // of it, which both stop the binding when absent.
      ImageButton btnIumenupropuestacargasBuscar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenupropuestacargas_cerrarArticulo;
      ImageButton btnIumenupropuestacargasCerrarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupropuestacargasCerrarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_generar;
      Button btnIumenupropuestacargasGenerar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupropuestacargasGenerar == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_imprimir;
      View btnIumenupropuestacargasImprimir = ViewBindings.findChildViewById(rootView, id);
      // Required even though its type is only View. A layout without this ID cannot be bound at
      // all.
      if (btnIumenupropuestacargasImprimir == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_manual;
      Button btnIumenupropuestacargasManual = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupropuestacargasManual == null) {
        break missingId;
      }

      id = R.id.btn_iumenupropuestacargas_salir;
      Button btnIumenupropuestacargasSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupropuestacargasSalir == null) {
        break missingId;
      }

      id = R.id.cb_iumenupropuestacargas_relacion_unidades;
      Spinner cbIumenupropuestacargasRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenupropuestacargasRelacionUnidades == null) {
        break missingId;
      }

      id = R.id.date_iumenupropuestacargas_Caducidad;
      c_DateText dateIumenupropuestacargasCaducidad = ViewBindings.findChildViewById(rootView, id);

      // fragmentBusqueda and ly_fragmentBusqueda, further down, are both optional and have
      // different types, RelativeLayout and FrameLayout. Either one, both or neither may be
      // present in a given variant.
      id = R.id.fragmentBusqueda;
      RelativeLayout fragmentBusqueda = ViewBindings.findChildViewById(rootView, id);

      id = R.id.grid_iumenupropuestacargas_articulos;
      // Both list views, articulos here and lotes below, are required, so every layout variant
      // must supply them.
      ListView gridIumenupropuestacargasArticulos = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenupropuestacargasArticulos == null) {
        break missingId;
      }

      id = R.id.grid_iumenupropuestacargas_lotes;
      ListView gridIumenupropuestacargasLotes = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenupropuestacargasLotes == null) {
        break missingId;
      }

      id = R.id.lbl_iumenupropuestacargas_articulo;
      TextView lblIumenupropuestacargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenupropuestacargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenupropuestacargas_codigo;
      TextView lblIumenupropuestacargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenupropuestacargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenupropuestacargas_relacion_unidades;
      TextView lblIumenupropuestacargasRelacionUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenupropuestacargasRelacionUnidades == null) {
        break missingId;
      }

      id = R.id.lbl_iumenupropuestacargas_unid1grid;
      // The two grid unit labels and the four row labels that follow are all optional. Code that
      // fills them must expect null for each one independently.
      TextView lblIumenupropuestacargasUnid1grid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_iumenupropuestacargas_unid2grid;
      TextView lblIumenupropuestacargasUnid2grid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_iumenupropuestacargas_unidad1;
      TextView lblIumenupropuestacargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenupropuestacargasUnidad1 == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_lineacarga_titulounid1;
      TextView lblRowLineacargaTitulounid1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_lineacargadetalle_fcad;
      TextView lblRowLineacargadetalleFcad = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_lineacargadetalle_lote;
      TextView lblRowLineacargadetalleLote = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_fragmentBusqueda;
      FrameLayout lyFragmentBusqueda = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_iumenupropuestacargas_datosArticulo;
      // The datosArticulo container and the unid1 container below are required. The lineas
      // container between them is optional.
      LinearLayout lyIumenupropuestacargasDatosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenupropuestacargasDatosArticulo == null) {
        break missingId;
      }

      id = R.id.ly_iumenupropuestacargas_lineas;
      LinearLayout lyIumenupropuestacargasLineas = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_iumenupropuestacargas_unid1;
      LinearLayout lyIumenupropuestacargasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenupropuestacargasUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenupropuestacargas_lote;
      mEditText txtIumenupropuestacargasLote = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txt_iumenupropuestacargas_unid1;
      // The last two lookups are required. A variant missing only unid2 fails here, after every
      // earlier view has already been found.
      mEditText txtIumenupropuestacargasUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenupropuestacargasUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenupropuestacargas_unid2;
      mEditText txtIumenupropuestacargasUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenupropuestacargasUnid2 == null) {
        break missingId;
      }

      // This is reached only when every required lookup returned a view. The cast to
      // RelativeLayout happens here, after the lookups, so a non-RelativeLayout root that has all
      // the required IDs still fails at this point.
      return new IumenupropuestacargasBinding((RelativeLayout) rootView, LinearLayout1,
          btnIumenupropuestacargasACargaPendienter, btnIumenupropuestacargasAceptarArticulo,
          btnIumenupropuestacargasBuscar, btnIumenupropuestacargasCerrarArticulo,
          btnIumenupropuestacargasGenerar, btnIumenupropuestacargasImprimir,
          btnIumenupropuestacargasManual, btnIumenupropuestacargasSalir,
          cbIumenupropuestacargasRelacionUnidades, dateIumenupropuestacargasCaducidad,
          fragmentBusqueda, gridIumenupropuestacargasArticulos, gridIumenupropuestacargasLotes,
          lblIumenupropuestacargasArticulo, lblIumenupropuestacargasCodigo,
          lblIumenupropuestacargasRelacionUnidades, lblIumenupropuestacargasUnid1grid,
          lblIumenupropuestacargasUnid2grid, lblIumenupropuestacargasUnidad1, lblRowCargaFecha,
          lblRowLineacargaTitulounid1, lblRowLineacargadetalleFcad, lblRowLineacargadetalleLote,
          lyFragmentBusqueda, lyIumenupropuestacargasDatosArticulo, lyIumenupropuestacargasLineas,
          lyIumenupropuestacargasUnid1, txtIumenupropuestacargasLote, txtIumenupropuestacargasUnid1,
          txtIumenupropuestacargasUnid2);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The concatenated message names the failing view; for example, a layout lacking the salir
    // button gives a message ending in the resource name of btn_iumenupropuestacargas_salir. The
    // exception surfaces in whichever inflate or bind call started the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
