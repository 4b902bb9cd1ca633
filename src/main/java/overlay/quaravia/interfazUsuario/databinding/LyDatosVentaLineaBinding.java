/*
 * Collects typed references to the views of layout ly_datos_venta_linea, so callers can reach each
 * view as a field instead of looking it up by id. Callers start with one of the two inflate
 * overloads, which build the view tree from the layout and hand its root to bind, or they call
 * bind directly on a tree that is already inflated. bind looks up each required id under the root
 * in a fixed order. It stops at the first id that is absent and throws NullPointerException naming
 * it; otherwise it passes every view it found to the private constructor. The instance only holds
 * references, the views stay owned by their hierarchy, and getRoot returns the top RelativeLayout
 * for the caller to place.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements ViewBinding, whose one method is getRoot. The only constructor is private, and bind
 * calls it only after every lookup has succeeded, so no field of an instance is ever null. Every
 * field is final, so if a view is later replaced in the hierarchy, the field still points to the
 * old view.
 */
public final class LyDatosVentaLineaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the same object as the public field
   * lyDatosVentaLineaRoot, since bind fills both from the one rootView it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field's declared type is also the type the matching layout view must have. bind
   * assigns each lookup result to a local of this type, so a view of an unrelated class under the
   * same id fails with ClassCastException during bind rather than later.
   */
  @NonNull
  public final LinearLayout LyIumenulineasCamposLibres;

  @NonNull
  public final LinearLayout LyIumenulineasDatosContables;

  /**
   * This and the other two CardView fields need an androidx CardView, or a subclass, in the
   * layout. A plain FrameLayout under the same id would fail the typed lookup, even though
   * CardView extends FrameLayout.
   */
  @NonNull
  public final CardView LyIumenulineasDatosLote;

  @NonNull
  public final CardView LyIumenulineasReservas;

  @NonNull
  public final LinearLayout LyIumenulineasTallascolores;

  @NonNull
  public final ImageButton btnIumenulineasBorrar;

  /**
   * Declared as a LinearLayout, not a Button, so a click listener set on it covers the whole
   * container. Changing the layout element to a view that does not extend LinearLayout would make
   * bind throw.
   */
  @NonNull
  public final LinearLayout btnIumenulineasCambiarTarifa;

  /**
   * Bound by its own id, separately from the container above. bind finds it anywhere beneath the
   * root, whether or not it sits inside that container.
   */
  @NonNull
  public final TextView btnIumenulineasCambiarTarifaTitulo;

  @NonNull
  public final ImageButton btnIumenulineasGruardar;

  @NonNull
  public final ImageButton btnIumenulineasIncidenciaLinea;

  @NonNull
  public final ImageButton btnIumenulineasOpciones;

  @NonNull
  public final ImageButton btnIumenulineasPosponer;

  /**
   * A plain Button, while the neighbouring buttons are ImageButton. ImageButton extends ImageView,
   * not Button, so the two kinds cannot be swapped in the layout without changing the field type.
   */
  @NonNull
  public final Button btnIumenulineasTipoMov;

  /**
   * Typed as MHintSpinner from quaravia.sistema.componentes, so the layout must use that class or
   * a subclass under this id. The two Conversion fields below, typed as the framework Spinner,
   * accept any Spinner.
   */
  @NonNull
  public final MHintSpinner cbIumenulineasAlmacen;

  @NonNull
  public final MHintSpinner cbIumenulineasAtributo;

  @NonNull
  public final Spinner cbIumenulineasConversion;

  @NonNull
  public final Spinner cbIumenulineasConversionReserva;

  @NonNull
  public final MHintSpinner cbIumenulineasIVA;

  @NonNull
  public final CheckBox chkIumenulineasDeposito;

  /**
   * Custom view type from quaravia.sistema.componentes. The layout must keep this exact class, or
   * a subclass of it, under this id.
   */
  @NonNull
  public final c_DateText_new dateIumenulineasFcad;

  @NonNull
  public final ImageView imgIumenulineasExistenciasReserva;

  @NonNull
  public final TextView lbIumenulineasUnidades1Pedido;

  @NonNull
  public final TextView lbIumenulineasUnidades2Pedido;

  @NonNull
  public final TextView lblIumenulineasAlternativo;

  @NonNull
  public final TextView lblIumenulineasConversion;

  @NonNull
  public final TextView lblIumenulineasCosto;

  @NonNull
  public final TextView lblIumenulineasDescrip3Par357;

  @NonNull
  public final TextView lblIumenulineasExistencias;

  @NonNull
  public final TextView lblIumenulineasImporte;

  @NonNull
  public final TextView lblIumenulineasPrecioVentaPublico;

  /**
   * Has the lbl prefix but is typed as Button, so the layout element must be a Button or subclass.
   * The field type, not the prefix, decides what bind accepts.
   */
  @NonNull
  public final Button lblIumenulineasPromocion;

  /**
   * Likewise an ImageButton despite the lbl prefix.
   */
  @NonNull
  public final ImageButton lblIumenulineasQuitarPromocion;

  @NonNull
  public final TextView lblIumenulineasRentabilidad;

  @NonNull
  public final TextView lblIumenulineasRentabilidadTitulo;

  @NonNull
  public final TextView lblIumenulineasTarifaDefectoCliente;

  @NonNull
  public final TextView lblIumenuventaEditando;

  /**
   * Required like every other field. Removing this element from the layout makes every bind throw,
   * even if no caller reads the field.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Not found by id. bind fills it by casting the root view itself, so this field and getRoot
   * always return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout lyDatosVentaLineaRoot;

  @NonNull
  public final LinearLayout lyDatosVentaLineaUnidadesVenta;

  @NonNull
  public final LinearLayout lyIumenuventaAnimaVenta;

  @NonNull
  public final CardView lyRowBuscarArticuloArticuloImagencontainer;

  @NonNull
  public final ProgressBar pbIumenulineasExistencias;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView txtIumenulineasBajodemanda;

  /**
   * This field and the ten below all share the MHintEditText type. That matters in the constructor
   * call inside bind, where swapping two of them would still compile but bind each field to the
   * other's input.
   */
  @NonNull
  public final MHintEditText txtIumenulineasDescripcionArticulo;

  @NonNull
  public final MHintEditText txtIumenulineasDtoImporte;

  @NonNull
  public final MHintEditText txtIumenulineasDtoPorc;

  @NonNull
  public final MHintEditText txtIumenulineasDtoesc;

  @NonNull
  public final MHintEditText txtIumenulineasLote;

  @NonNull
  public final MHintEditText txtIumenulineasPrecio;

  @NonNull
  public final MHintEditText txtIumenulineasRegalo;

  @NonNull
  public final MHintEditText txtIumenulineasUnidades1;

  @NonNull
  public final MHintEditText txtIumenulineasUnidades1Reserva;

  @NonNull
  public final MHintEditText txtIumenulineasUnidades2;

  @NonNull
  public final MHintEditText txtIumenulineasUnidades2Reserva;

  /**
   * Private, so bind is the only way to create an instance. The parameters arrive in the order the
   * fields are declared, and each is stored unchanged.
   */
  private LyDatosVentaLineaBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LyIumenulineasCamposLibres,
      @NonNull LinearLayout LyIumenulineasDatosContables,
      @NonNull CardView LyIumenulineasDatosLote, @NonNull CardView LyIumenulineasReservas,
      @NonNull LinearLayout LyIumenulineasTallascolores,
      @NonNull ImageButton btnIumenulineasBorrar,
      @NonNull LinearLayout btnIumenulineasCambiarTarifa,
      @NonNull TextView btnIumenulineasCambiarTarifaTitulo,
      @NonNull ImageButton btnIumenulineasGruardar,
      @NonNull ImageButton btnIumenulineasIncidenciaLinea,
      @NonNull ImageButton btnIumenulineasOpciones,
      @NonNull ImageButton btnIumenulineasPosponer, @NonNull Button btnIumenulineasTipoMov,
      @NonNull MHintSpinner cbIumenulineasAlmacen, @NonNull MHintSpinner cbIumenulineasAtributo,
      @NonNull Spinner cbIumenulineasConversion, @NonNull Spinner cbIumenulineasConversionReserva,
      @NonNull MHintSpinner cbIumenulineasIVA, @NonNull CheckBox chkIumenulineasDeposito,
      @NonNull c_DateText_new dateIumenulineasFcad,
      @NonNull ImageView imgIumenulineasExistenciasReserva,
      @NonNull TextView lbIumenulineasUnidades1Pedido,
      @NonNull TextView lbIumenulineasUnidades2Pedido,
      @NonNull TextView lblIumenulineasAlternativo, @NonNull TextView lblIumenulineasConversion,
      @NonNull TextView lblIumenulineasCosto, @NonNull TextView lblIumenulineasDescrip3Par357,
      @NonNull TextView lblIumenulineasExistencias, @NonNull TextView lblIumenulineasImporte,
      @NonNull TextView lblIumenulineasPrecioVentaPublico, @NonNull Button lblIumenulineasPromocion,
      @NonNull ImageButton lblIumenulineasQuitarPromocion,
      @NonNull TextView lblIumenulineasRentabilidad,
      @NonNull TextView lblIumenulineasRentabilidadTitulo,
      @NonNull TextView lblIumenulineasTarifaDefectoCliente,
      @NonNull TextView lblIumenuventaEditando, @NonNull LinearLayout linearLayout10,
      @NonNull RelativeLayout lyDatosVentaLineaRoot,
      @NonNull LinearLayout lyDatosVentaLineaUnidadesVenta,
      @NonNull LinearLayout lyIumenuventaAnimaVenta,
      @NonNull CardView lyRowBuscarArticuloArticuloImagencontainer,
      @NonNull ProgressBar pbIumenulineasExistencias, @NonNull ScrollView scrollView1,
      @NonNull TextView textView5, @NonNull TextView txtIumenulineasBajodemanda,
      @NonNull MHintEditText txtIumenulineasDescripcionArticulo,
      @NonNull MHintEditText txtIumenulineasDtoImporte,
      @NonNull MHintEditText txtIumenulineasDtoPorc, @NonNull MHintEditText txtIumenulineasDtoesc,
      @NonNull MHintEditText txtIumenulineasLote, @NonNull MHintEditText txtIumenulineasPrecio,
      @NonNull MHintEditText txtIumenulineasRegalo,
      @NonNull MHintEditText txtIumenulineasUnidades1,
      @NonNull MHintEditText txtIumenulineasUnidades1Reserva,
      @NonNull MHintEditText txtIumenulineasUnidades2,
      @NonNull MHintEditText txtIumenulineasUnidades2Reserva) {
    // rootView and lyDatosVentaLineaRoot, assigned further down, receive the same object from
    // bind, so code may use either.
    this.rootView = rootView;
    this.LyIumenulineasCamposLibres = LyIumenulineasCamposLibres;
    this.LyIumenulineasDatosContables = LyIumenulineasDatosContables;
    this.LyIumenulineasDatosLote = LyIumenulineasDatosLote;
    this.LyIumenulineasReservas = LyIumenulineasReservas;
    this.LyIumenulineasTallascolores = LyIumenulineasTallascolores;
    this.btnIumenulineasBorrar = btnIumenulineasBorrar;
    this.btnIumenulineasCambiarTarifa = btnIumenulineasCambiarTarifa;
    this.btnIumenulineasCambiarTarifaTitulo = btnIumenulineasCambiarTarifaTitulo;
    this.btnIumenulineasGruardar = btnIumenulineasGruardar;
    this.btnIumenulineasIncidenciaLinea = btnIumenulineasIncidenciaLinea;
    this.btnIumenulineasOpciones = btnIumenulineasOpciones;
    this.btnIumenulineasPosponer = btnIumenulineasPosponer;
    this.btnIumenulineasTipoMov = btnIumenulineasTipoMov;
    this.cbIumenulineasAlmacen = cbIumenulineasAlmacen;
    this.cbIumenulineasAtributo = cbIumenulineasAtributo;
    this.cbIumenulineasConversion = cbIumenulineasConversion;
    this.cbIumenulineasConversionReserva = cbIumenulineasConversionReserva;
    this.cbIumenulineasIVA = cbIumenulineasIVA;
    this.chkIumenulineasDeposito = chkIumenulineasDeposito;
    this.dateIumenulineasFcad = dateIumenulineasFcad;
    this.imgIumenulineasExistenciasReserva = imgIumenulineasExistenciasReserva;
    this.lbIumenulineasUnidades1Pedido = lbIumenulineasUnidades1Pedido;
    this.lbIumenulineasUnidades2Pedido = lbIumenulineasUnidades2Pedido;
    this.lblIumenulineasAlternativo = lblIumenulineasAlternativo;
    this.lblIumenulineasConversion = lblIumenulineasConversion;
    this.lblIumenulineasCosto = lblIumenulineasCosto;
    this.lblIumenulineasDescrip3Par357 = lblIumenulineasDescrip3Par357;
    this.lblIumenulineasExistencias = lblIumenulineasExistencias;
    this.lblIumenulineasImporte = lblIumenulineasImporte;
    this.lblIumenulineasPrecioVentaPublico = lblIumenulineasPrecioVentaPublico;
    this.lblIumenulineasPromocion = lblIumenulineasPromocion;
    this.lblIumenulineasQuitarPromocion = lblIumenulineasQuitarPromocion;
    this.lblIumenulineasRentabilidad = lblIumenulineasRentabilidad;
    this.lblIumenulineasRentabilidadTitulo = lblIumenulineasRentabilidadTitulo;
    this.lblIumenulineasTarifaDefectoCliente = lblIumenulineasTarifaDefectoCliente;
    this.lblIumenuventaEditando = lblIumenuventaEditando;
    this.linearLayout10 = linearLayout10;
    this.lyDatosVentaLineaRoot = lyDatosVentaLineaRoot;
    this.lyDatosVentaLineaUnidadesVenta = lyDatosVentaLineaUnidadesVenta;
    this.lyIumenuventaAnimaVenta = lyIumenuventaAnimaVenta;
    this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
    this.pbIumenulineasExistencias = pbIumenulineasExistencias;
    this.scrollView1 = scrollView1;
    this.textView5 = textView5;
    this.txtIumenulineasBajodemanda = txtIumenulineasBajodemanda;
    this.txtIumenulineasDescripcionArticulo = txtIumenulineasDescripcionArticulo;
    this.txtIumenulineasDtoImporte = txtIumenulineasDtoImporte;
    this.txtIumenulineasDtoPorc = txtIumenulineasDtoPorc;
    this.txtIumenulineasDtoesc = txtIumenulineasDtoesc;
    this.txtIumenulineasLote = txtIumenulineasLote;
    this.txtIumenulineasPrecio = txtIumenulineasPrecio;
    this.txtIumenulineasRegalo = txtIumenulineasRegalo;
    this.txtIumenulineasUnidades1 = txtIumenulineasUnidades1;
    this.txtIumenulineasUnidades1Reserva = txtIumenulineasUnidades1Reserva;
    this.txtIumenulineasUnidades2 = txtIumenulineasUnidades2;
    this.txtIumenulineasUnidades2Reserva = txtIumenulineasUnidades2Reserva;
  }

  /**
   * Returns the layout's outermost view. After inflate(inflater) it has no parent yet, so the
   * caller must attach it, for example through setContentView or by adding it to a container,
   * before any bound view can be shown.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static LyDatosVentaLineaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build LayoutParams for the root. The layout_
    // attributes on the layout's root element therefore take no effect until the caller adds the
    // root to a container with its own params.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When attachToParent is true, parent is
   * dereferenced at addView, and a null parent throws NullPointerException before any view is
   * bound.
   */
  @NonNull
  public static LyDatosVentaLineaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing the
    // parent still lets it build LayoutParams from the root's layout_ attributes. Keeping attach
    // false makes inflate return the layout's own RelativeLayout rather than the parent, and bind
    // needs that root for its cast.
    View root = inflater.inflate(R.layout.ly_datos_venta_linea, parent, false);
    // Attaching is done here by hand instead. The lookups in bind search only beneath root, so
    // running them after addView finds the same views as running them before.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view therefore surfaces from inflate as the same NullPointerException. If
    // attachToParent was true, the root has already been added to parent by the time that happens.
    return bind(root);
  }

  /**
   * Entry point for a view tree built elsewhere. rootView must be a RelativeLayout whose
   * descendants carry every id listed below. Passing some other view makes either a lookup or the
   * root cast throw.
   */
  @NonNull
  public static LyDatosVentaLineaBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labelled block so that,
    // after a break, it still carries the id that was not found, which the code after the block
    // turns into the error message.
    int id;
    // A labelled block used as an early exit. Each failed lookup breaks out of it, and the success
    // path returns from inside it, so the lines after the block run only when a view is missing.
    // Checks run in this fixed order and stop at the first absent id, so when several are missing,
    // only the first one in this order is reported.
    missingId: {
      id = R.id.Ly_iumenulineas_CamposLibres;
      // findChildViewById searches beneath rootView rather than rootView itself. It returns null
      // instead of throwing when the id is absent, and each following check turns that null into a
      // break.
      LinearLayout LyIumenulineasCamposLibres = ViewBindings.findChildViewById(rootView, id);
      if (LyIumenulineasCamposLibres == null) {
        break missingId;
      }

      id = R.id.Ly_iumenulineas_DatosContables;
      LinearLayout LyIumenulineasDatosContables = ViewBindings.findChildViewById(rootView, id);
      if (LyIumenulineasDatosContables == null) {
        break missingId;
      }

      id = R.id.Ly_iumenulineas_DatosLote;
      CardView LyIumenulineasDatosLote = ViewBindings.findChildViewById(rootView, id);
      if (LyIumenulineasDatosLote == null) {
        break missingId;
      }

      id = R.id.Ly_iumenulineas_Reservas;
      CardView LyIumenulineasReservas = ViewBindings.findChildViewById(rootView, id);
      if (LyIumenulineasReservas == null) {
        break missingId;
      }

      id = R.id.Ly_iumenulineas_tallascolores;
      LinearLayout LyIumenulineasTallascolores = ViewBindings.findChildViewById(rootView, id);
      if (LyIumenulineasTallascolores == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_borrar;
      ImageButton btnIumenulineasBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasBorrar == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_cambiarTarifa;
      LinearLayout btnIumenulineasCambiarTarifa = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasCambiarTarifa == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_cambiarTarifaTitulo;
      TextView btnIumenulineasCambiarTarifaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasCambiarTarifaTitulo == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_gruardar;
      ImageButton btnIumenulineasGruardar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasGruardar == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_incidenciaLinea;
      ImageButton btnIumenulineasIncidenciaLinea = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasIncidenciaLinea == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_opciones;
      ImageButton btnIumenulineasOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasOpciones == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_posponer;
      ImageButton btnIumenulineasPosponer = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasPosponer == null) {
        break missingId;
      }

      id = R.id.btn_iumenulineas_tipoMov;
      Button btnIumenulineasTipoMov = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenulineasTipoMov == null) {
        break missingId;
      }

      id = R.id.cb_iumenulineas_almacen;
      MHintSpinner cbIumenulineasAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenulineasAlmacen == null) {
        break missingId;
      }

      id = R.id.cb_iumenulineas_atributo;
      MHintSpinner cbIumenulineasAtributo = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenulineasAtributo == null) {
        break missingId;
      }

      id = R.id.cb_iumenulineas_Conversion;
      Spinner cbIumenulineasConversion = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenulineasConversion == null) {
        break missingId;
      }

      id = R.id.cb_iumenulineas_ConversionReserva;
      Spinner cbIumenulineasConversionReserva = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenulineasConversionReserva == null) {
        break missingId;
      }

      id = R.id.cb_iumenulineas_IVA;
      MHintSpinner cbIumenulineasIVA = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenulineasIVA == null) {
        break missingId;
      }

      id = R.id.chk_iumenulineas_deposito;
      CheckBox chkIumenulineasDeposito = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenulineasDeposito == null) {
        break missingId;
      }

      id = R.id.date_iumenulineas_fcad;
      c_DateText_new dateIumenulineasFcad = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenulineasFcad == null) {
        break missingId;
      }

      id = R.id.img_iumenulineas_existencias_reserva;
      ImageView imgIumenulineasExistenciasReserva = ViewBindings.findChildViewById(rootView, id);
      if (imgIumenulineasExistenciasReserva == null) {
        break missingId;
      }

      id = R.id.lb_iumenulineas_Unidades1Pedido;
      TextView lbIumenulineasUnidades1Pedido = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenulineasUnidades1Pedido == null) {
        break missingId;
      }

      id = R.id.lb_iumenulineas_Unidades2Pedido;
      TextView lbIumenulineasUnidades2Pedido = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenulineasUnidades2Pedido == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_alternativo;
      TextView lblIumenulineasAlternativo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasAlternativo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_Conversion;
      TextView lblIumenulineasConversion = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasConversion == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_costo;
      TextView lblIumenulineasCosto = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasCosto == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_descrip3_par357;
      TextView lblIumenulineasDescrip3Par357 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasDescrip3Par357 == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_existencias;
      TextView lblIumenulineasExistencias = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasExistencias == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_importe;
      TextView lblIumenulineasImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasImporte == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_precioVentaPublico;
      TextView lblIumenulineasPrecioVentaPublico = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasPrecioVentaPublico == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_Promocion;
      Button lblIumenulineasPromocion = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasPromocion == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_QuitarPromocion;
      ImageButton lblIumenulineasQuitarPromocion = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasQuitarPromocion == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_rentabilidad;
      TextView lblIumenulineasRentabilidad = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasRentabilidad == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_rentabilidad_titulo;
      TextView lblIumenulineasRentabilidadTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasRentabilidadTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenulineas_tarifa_defecto_cliente;
      TextView lblIumenulineasTarifaDefectoCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenulineasTarifaDefectoCliente == null) {
        break missingId;
      }

      id = R.id.lbl_iumenuventa_editando;
      TextView lblIumenuventaEditando = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenuventaEditando == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, since the lookups search only beneath it.
      // There is no null check because rootView is annotated non-null. If the root is not a
      // RelativeLayout, this throws ClassCastException instead of the missing-id
      // NullPointerException, and only after every lookup above has passed.
      RelativeLayout lyDatosVentaLineaRoot = (RelativeLayout) rootView;

      id = R.id.ly_datos_venta_linea_unidades_venta;
      LinearLayout lyDatosVentaLineaUnidadesVenta = ViewBindings.findChildViewById(rootView, id);
      if (lyDatosVentaLineaUnidadesVenta == null) {
        break missingId;
      }

      id = R.id.ly_iumenuventa_anima_venta;
      LinearLayout lyIumenuventaAnimaVenta = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuventaAnimaVenta == null) {
        break missingId;
      }

      id = R.id.ly_row_buscar_articulo_Articulo_imagencontainer;
      CardView lyRowBuscarArticuloArticuloImagencontainer = ViewBindings.findChildViewById(rootView, id);
      if (lyRowBuscarArticuloArticuloImagencontainer == null) {
        break missingId;
      }

      id = R.id.pb_iumenulineas_existencias;
      ProgressBar pbIumenulineasExistencias = ViewBindings.findChildViewById(rootView, id);
      if (pbIumenulineasExistencias == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_bajodemanda;
      TextView txtIumenulineasBajodemanda = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasBajodemanda == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_DescripcionArticulo;
      MHintEditText txtIumenulineasDescripcionArticulo = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasDescripcionArticulo == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_dtoImporte;
      MHintEditText txtIumenulineasDtoImporte = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasDtoImporte == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_dtoPorc;
      MHintEditText txtIumenulineasDtoPorc = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasDtoPorc == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_dtoesc;
      MHintEditText txtIumenulineasDtoesc = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasDtoesc == null) {
        break missingId;
      }

      // Worked example of the failure path: if only this element were absent, every earlier lookup
      // would succeed. id would hold R.id.txt_iumenulineas_lote when the check below breaks, and
      // the thrown message would be "Missing required view with ID: " followed by that id's full
      // resource name.
      id = R.id.txt_iumenulineas_lote;
      MHintEditText txtIumenulineasLote = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasLote == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_precio;
      MHintEditText txtIumenulineasPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasPrecio == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_regalo;
      MHintEditText txtIumenulineasRegalo = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasRegalo == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_Unidades1;
      MHintEditText txtIumenulineasUnidades1 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasUnidades1 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_Unidades1_Reserva;
      MHintEditText txtIumenulineasUnidades1Reserva = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasUnidades1Reserva == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_Unidades2;
      MHintEditText txtIumenulineasUnidades2 = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasUnidades2 == null) {
        break missingId;
      }

      id = R.id.txt_iumenulineas_Unidades2_Reserva;
      MHintEditText txtIumenulineasUnidades2Reserva = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenulineasUnidades2Reserva == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Many neighbours share
      // a type, such as TextView, ImageButton or MHintEditText, so swapping two of them would
      // compile but bind each field to the other's view. The cast rootView and
      // lyDatosVentaLineaRoot give the constructor the same object twice.
      return new LyDatosVentaLineaBinding((RelativeLayout) rootView, LyIumenulineasCamposLibres,
          LyIumenulineasDatosContables, LyIumenulineasDatosLote, LyIumenulineasReservas,
          LyIumenulineasTallascolores, btnIumenulineasBorrar, btnIumenulineasCambiarTarifa,
          btnIumenulineasCambiarTarifaTitulo, btnIumenulineasGruardar,
          btnIumenulineasIncidenciaLinea, btnIumenulineasOpciones, btnIumenulineasPosponer,
          btnIumenulineasTipoMov, cbIumenulineasAlmacen, cbIumenulineasAtributo,
          cbIumenulineasConversion, cbIumenulineasConversionReserva, cbIumenulineasIVA,
          chkIumenulineasDeposito, dateIumenulineasFcad, imgIumenulineasExistenciasReserva,
          lbIumenulineasUnidades1Pedido, lbIumenulineasUnidades2Pedido,
          lblIumenulineasAlternativo, lblIumenulineasConversion, lblIumenulineasCosto,
          lblIumenulineasDescrip3Par357, lblIumenulineasExistencias, lblIumenulineasImporte,
          lblIumenulineasPrecioVentaPublico, lblIumenulineasPromocion,
          lblIumenulineasQuitarPromocion, lblIumenulineasRentabilidad,
          lblIumenulineasRentabilidadTitulo, lblIumenulineasTarifaDefectoCliente,
          lblIumenuventaEditando, linearLayout10, lyDatosVentaLineaRoot,
          lyDatosVentaLineaUnidadesVenta, lyIumenuventaAnimaVenta,
          lyRowBuscarArticuloArticuloImagencontainer, pbIumenulineasExistencias, scrollView1,
          textView5, txtIumenulineasBajodemanda, txtIumenulineasDescripcionArticulo,
          txtIumenulineasDtoImporte, txtIumenulineasDtoPorc, txtIumenulineasDtoesc,
          txtIumenulineasLote, txtIumenulineasPrecio, txtIumenulineasRegalo,
          txtIumenulineasUnidades1, txtIumenulineasUnidades1Reserva, txtIumenulineasUnidades2,
          txtIumenulineasUnidades2Reserva);
    }
    // Reached only through a break, so id names the view that was not found. getResourceName turns
    // the integer into a readable name of the form package:id/entry, which keeps the message
    // meaningful even though ids are plain ints at run time.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding; either every field is set
    // or no instance exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
