/*
 * Gives typed, non-null references to the views of the resumendocumento layout, so callers need no
 * findViewById calls or casts. Either inflate method builds the view tree from
 * R.layout.resumendocumento and hands its root to bind. bind can also be called directly on a tree
 * that is already inflated. It looks up every required child by id in a fixed order and stops at
 * the first one that is absent, throwing a NullPointerException that names that id. When all are
 * present it passes them to the private constructor, which stores them in final fields, and
 * getRoot then returns the top RelativeLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements ViewBinding so generic code can call getRoot. An instance cannot change once built,
 * since every field is final and set only by the constructor. It stays tied to the one view tree
 * it was bound to, so inflating the layout again needs a new binding.
 */
public final class ResumendocumentoBinding implements ViewBinding {
  /**
   * Top view of the bound tree, returned by getRoot. It is private, so callers reach it through
   * the ViewBinding contract or through the public root field, which bind fills with the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child whose id appears beside it in bind. The name is the id with
   * underscores dropped and the next letter raised: Ly_resumendocumento_CamposLibres becomes
   * LyResumendocumentoCamposLibres, and lbl_resumenDocumento_margenAcumulado_209 becomes
   * lblResumenDocumentoMargenAcumulado209.
   */
  @NonNull
  public final LinearLayout LyResumendocumentoCamposLibres;

  /**
   * TextView02 and TextView06 keep the capitalised ids of the layout as they stand. They are
   * required like every other field, so removing either view from the layout makes bind throw.
   */
  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView06;

  /**
   * The ImageButton fields from here down to btnResumenDocumentoPromoGrupo share one type, so the
   * compiler cannot catch two of them passed in swapped order. Keep the argument order in bind
   * matching the parameter list.
   */
  @NonNull
  public final ImageButton btnResumenDocumentoBorrarFirma;

  @NonNull
  public final ImageButton btnResumenDocumentoCancelar;

  @NonNull
  public final ImageButton btnResumenDocumentoDocumentoPresupuesto;

  @NonNull
  public final ImageButton btnResumenDocumentoDtos;

  @NonNull
  public final ImageButton btnResumenDocumentoFoto;

  @NonNull
  public final ImageButton btnResumenDocumentoGrabarDocumento;

  @NonNull
  public final ImageButton btnResumenDocumentoIncidencia;

  @NonNull
  public final ImageButton btnResumenDocumentoMaximizarFirma;

  @NonNull
  public final ImageButton btnResumenDocumentoPromoGrupo;

  /**
   * Held as a FrameLayout, unlike the ImageButton fields above it, so only FrameLayout and View
   * members are reachable through it. The layout element with this id must be a FrameLayout or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final FrameLayout btnResumenDocumentoSeparadorFirma;

  @NonNull
  public final Button buttonEditar;

  /**
   * The Spinner fields are typed as the platform Spinner, so any Spinner subclass in the layout
   * binds here, but a caller needs a cast to use the subclass's own methods.
   */
  @NonNull
  public final Spinner cbResumenDocumentoAlmacen;

  @NonNull
  public final Spinner cbResumenDocumentoProcedencia;

  @NonNull
  public final Spinner cbResumendocumentoAtributo;

  @NonNull
  public final Spinner cbResumendocumentoDepartamento;

  @NonNull
  public final Spinner cbResumendocumentoFc;

  /**
   * Typed as MHintSpinner rather than Spinner, so the layout element with id
   * cb_resumendocumento_franjahoraria must be that class or a subclass. A plain Spinner there
   * would fail the cast in bind.
   */
  @NonNull
  public final MHintSpinner cbResumendocumentoFranjahoraria;

  /**
   * The four CheckBox fields are independent views. Nothing in this class links their checked
   * states, so any rule between them lives in the caller.
   */
  @NonNull
  public final CheckBox chkResumenDocumentoDocumentotelematico;

  @NonNull
  public final CheckBox chkResumenDocumentoEnviar;

  @NonNull
  public final CheckBox chkResumenDocumentoEnviarDocEmail;

  @NonNull
  public final CheckBox chkResumenDocumentoEnviarDocEmailInterno;

  /**
   * Typed as the custom c_DateText; like MHintSpinner, the element in the layout has to match this
   * class for bind to succeed.
   */
  @NonNull
  public final c_DateText dateResumendocumentoFechaservir;

  /**
   * Label fields from here on are only checked for existence by bind. Their text is whatever the
   * layout sets until a caller changes it.
   */
  @NonNull
  public final TextView lblIumenucargasArticulo;

  @NonNull
  public final TextView lblResumenDocumentoBase;

  @NonNull
  public final TextView lblResumenDocumentoCodigocliente;

  @NonNull
  public final TextView lblResumenDocumentoDirenv;

  @NonNull
  public final TextView lblResumenDocumentoDocumento;

  @NonNull
  public final TextView lblResumenDocumentoDtos;

  @NonNull
  public final TextView lblResumenDocumentoImpuestos;

  @NonNull
  public final TextView lblResumenDocumentoMargenAcumulado209;

  @NonNull
  public final TextView lblResumenDocumentoNombreComercialCliente;

  @NonNull
  public final TextView lblResumenDocumentoNombreFiscalCliente;

  @NonNull
  public final TextView lblResumenDocumentoPromocion;

  @NonNull
  public final TextView lblResumenDocumentoSuma;

  @NonNull
  public final TextView lblResumenDocumentoTotal;

  @NonNull
  public final TextView lblResumendocumentoDirenvNombre;

  /**
   * linearLayout10, linearLayout2 and linearLayout5 are exposed because their views carry ids in
   * the layout. bind requires them as strictly as the named fields.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * The three CardView fields use the androidx CardView class, so the layout must declare that
   * class or a subclass for these ids.
   */
  @NonNull
  public final CardView lyEditarCliente;

  @NonNull
  public final LinearLayout lyFotosPedido;

  @NonNull
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final LinearLayout lyHoraIniHoraFin;

  @NonNull
  public final CardView lyReparto;

  @NonNull
  public final LinearLayout lyResumenDocumentoBotones;

  @NonNull
  public final CardView lyResumenDocumentoDocumento;

  @NonNull
  public final LinearLayout lyResumenDocumentoIdenticket;

  /**
   * Same object as rootView. bind casts rootView to RelativeLayout and stores it here as well, so
   * root and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Looked up with findChildViewById, which searches below rootView, so this view must be a
   * descendant rather than the root itself.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * View from the SignaturePad library. bind requires it like any other field, so a layout without
   * it cannot be bound.
   */
  @NonNull
  public final SignaturePad signaturePad;

  /**
   * The five EditText fields hand back the live views, so reading their text gives what the user
   * has typed at that moment. This class keeps no copy.
   */
  @NonNull
  public final EditText txtResumenDocumentoDniFirma;

  @NonNull
  public final EditText txtResumenDocumentoIdenticket;

  @NonNull
  public final EditText txtResumendocumentoDiasAvance;

  @NonNull
  public final EditText txtResumendocumentoHoraFin;

  @NonNull
  public final EditText txtResumendocumentoHoraIni;

  /**
   * Private so that only bind creates instances, after it has checked every view. It does no
   * checks of its own and only stores each argument in its field. Parameters of the same type sit
   * next to each other, so a swap in the call from bind still compiles and binds the wrong view.
   */
  private ResumendocumentoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LyResumendocumentoCamposLibres, @NonNull TextView TextView02,
      @NonNull TextView TextView06, @NonNull ImageButton btnResumenDocumentoBorrarFirma,
      @NonNull ImageButton btnResumenDocumentoCancelar,
      @NonNull ImageButton btnResumenDocumentoDocumentoPresupuesto,
      @NonNull ImageButton btnResumenDocumentoDtos, @NonNull ImageButton btnResumenDocumentoFoto,
      @NonNull ImageButton btnResumenDocumentoGrabarDocumento,
      @NonNull ImageButton btnResumenDocumentoIncidencia,
      @NonNull ImageButton btnResumenDocumentoMaximizarFirma,
      @NonNull ImageButton btnResumenDocumentoPromoGrupo,
      @NonNull FrameLayout btnResumenDocumentoSeparadorFirma, @NonNull Button buttonEditar,
      @NonNull Spinner cbResumenDocumentoAlmacen, @NonNull Spinner cbResumenDocumentoProcedencia,
      @NonNull Spinner cbResumendocumentoAtributo, @NonNull Spinner cbResumendocumentoDepartamento,
      @NonNull Spinner cbResumendocumentoFc, @NonNull MHintSpinner cbResumendocumentoFranjahoraria,
      @NonNull CheckBox chkResumenDocumentoDocumentotelematico,
      @NonNull CheckBox chkResumenDocumentoEnviar,
      @NonNull CheckBox chkResumenDocumentoEnviarDocEmail,
      @NonNull CheckBox chkResumenDocumentoEnviarDocEmailInterno,
      @NonNull c_DateText dateResumendocumentoFechaservir,
      @NonNull TextView lblIumenucargasArticulo, @NonNull TextView lblResumenDocumentoBase,
      @NonNull TextView lblResumenDocumentoCodigocliente, @NonNull TextView lblResumenDocumentoDirenv,
      @NonNull TextView lblResumenDocumentoDocumento, @NonNull TextView lblResumenDocumentoDtos,
      @NonNull TextView lblResumenDocumentoImpuestos,
      @NonNull TextView lblResumenDocumentoMargenAcumulado209,
      @NonNull TextView lblResumenDocumentoNombreComercialCliente,
      @NonNull TextView lblResumenDocumentoNombreFiscalCliente,
      @NonNull TextView lblResumenDocumentoPromocion, @NonNull TextView lblResumenDocumentoSuma,
      @NonNull TextView lblResumenDocumentoTotal, @NonNull TextView lblResumendocumentoDirenvNombre,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout5, @NonNull CardView lyEditarCliente,
      @NonNull LinearLayout lyFotosPedido, @NonNull LinearLayout lyFrginsertaragendaFecha,
      @NonNull LinearLayout lyHoraIniHoraFin, @NonNull CardView lyReparto,
      @NonNull LinearLayout lyResumenDocumentoBotones, @NonNull CardView lyResumenDocumentoDocumento,
      @NonNull LinearLayout lyResumenDocumentoIdenticket, @NonNull RelativeLayout root,
      @NonNull ScrollView scrollView1, @NonNull SignaturePad signaturePad,
      @NonNull EditText txtResumenDocumentoDniFirma, @NonNull EditText txtResumenDocumentoIdenticket,
      @NonNull EditText txtResumendocumentoDiasAvance, @NonNull EditText txtResumendocumentoHoraFin,
      @NonNull EditText txtResumendocumentoHoraIni) {
    // Assignments follow the parameter order. Leaving a field out here would fail compilation,
    // since every field is final.
    this.rootView = rootView;
    this.LyResumendocumentoCamposLibres = LyResumendocumentoCamposLibres;
    this.TextView02 = TextView02;
    this.TextView06 = TextView06;
    this.btnResumenDocumentoBorrarFirma = btnResumenDocumentoBorrarFirma;
    this.btnResumenDocumentoCancelar = btnResumenDocumentoCancelar;
    this.btnResumenDocumentoDocumentoPresupuesto = btnResumenDocumentoDocumentoPresupuesto;
    this.btnResumenDocumentoDtos = btnResumenDocumentoDtos;
    this.btnResumenDocumentoFoto = btnResumenDocumentoFoto;
    this.btnResumenDocumentoGrabarDocumento = btnResumenDocumentoGrabarDocumento;
    this.btnResumenDocumentoIncidencia = btnResumenDocumentoIncidencia;
    this.btnResumenDocumentoMaximizarFirma = btnResumenDocumentoMaximizarFirma;
    this.btnResumenDocumentoPromoGrupo = btnResumenDocumentoPromoGrupo;
    this.btnResumenDocumentoSeparadorFirma = btnResumenDocumentoSeparadorFirma;
    this.buttonEditar = buttonEditar;
    this.cbResumenDocumentoAlmacen = cbResumenDocumentoAlmacen;
    this.cbResumenDocumentoProcedencia = cbResumenDocumentoProcedencia;
    this.cbResumendocumentoAtributo = cbResumendocumentoAtributo;
    this.cbResumendocumentoDepartamento = cbResumendocumentoDepartamento;
    this.cbResumendocumentoFc = cbResumendocumentoFc;
    this.cbResumendocumentoFranjahoraria = cbResumendocumentoFranjahoraria;
    this.chkResumenDocumentoDocumentotelematico = chkResumenDocumentoDocumentotelematico;
    this.chkResumenDocumentoEnviar = chkResumenDocumentoEnviar;
    this.chkResumenDocumentoEnviarDocEmail = chkResumenDocumentoEnviarDocEmail;
    this.chkResumenDocumentoEnviarDocEmailInterno = chkResumenDocumentoEnviarDocEmailInterno;
    this.dateResumendocumentoFechaservir = dateResumendocumentoFechaservir;
    this.lblIumenucargasArticulo = lblIumenucargasArticulo;
    this.lblResumenDocumentoBase = lblResumenDocumentoBase;
    this.lblResumenDocumentoCodigocliente = lblResumenDocumentoCodigocliente;
    this.lblResumenDocumentoDirenv = lblResumenDocumentoDirenv;
    this.lblResumenDocumentoDocumento = lblResumenDocumentoDocumento;
    this.lblResumenDocumentoDtos = lblResumenDocumentoDtos;
    this.lblResumenDocumentoImpuestos = lblResumenDocumentoImpuestos;
    this.lblResumenDocumentoMargenAcumulado209 = lblResumenDocumentoMargenAcumulado209;
    this.lblResumenDocumentoNombreComercialCliente = lblResumenDocumentoNombreComercialCliente;
    this.lblResumenDocumentoNombreFiscalCliente = lblResumenDocumentoNombreFiscalCliente;
    this.lblResumenDocumentoPromocion = lblResumenDocumentoPromocion;
    this.lblResumenDocumentoSuma = lblResumenDocumentoSuma;
    this.lblResumenDocumentoTotal = lblResumenDocumentoTotal;
    this.lblResumendocumentoDirenvNombre = lblResumendocumentoDirenvNombre;
    this.linearLayout10 = linearLayout10;
    this.linearLayout2 = linearLayout2;
    this.linearLayout5 = linearLayout5;
    this.lyEditarCliente = lyEditarCliente;
    this.lyFotosPedido = lyFotosPedido;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.lyHoraIniHoraFin = lyHoraIniHoraFin;
    this.lyReparto = lyReparto;
    this.lyResumenDocumentoBotones = lyResumenDocumentoBotones;
    this.lyResumenDocumentoDocumento = lyResumenDocumentoDocumento;
    this.lyResumenDocumentoIdenticket = lyResumenDocumentoIdenticket;
    // root receives the same object as rootView, because bind passes the cast root view twice.
    this.root = root;
    this.scrollView1 = scrollView1;
    this.signaturePad = signaturePad;
    this.txtResumenDocumentoDniFirma = txtResumenDocumentoDniFirma;
    this.txtResumenDocumentoIdenticket = txtResumenDocumentoIdenticket;
    this.txtResumendocumentoDiasAvance = txtResumendocumentoDiasAvance;
    this.txtResumendocumentoHoraFin = txtResumendocumentoHoraFin;
    this.txtResumendocumentoHoraIni = txtResumendocumentoHoraIni;
  }

  /**
   * Satisfies ViewBinding.getRoot with a narrower return type, so callers get a RelativeLayout
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the tree's top view, which the inflate overloads add to a parent only when asked.
    // Otherwise the caller adds it, for example through setContentView.
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the tree is built detached. Without a parent the
   * inflater creates no layout parameters for the root from its layout_ attributes, so the
   * container the caller later adds it to decides them.
   */
  @NonNull
  public static ResumendocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally adds it to parent before binding. If attachToParent is true
   * and parent is null, parent.addView throws a NullPointerException, so a parent is required
   * whenever attachToParent is true.
   */
  @NonNull
  public static ResumendocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so inflate returns the layout's
    // own root rather than parent. parent is still passed so the root gets layout parameters
    // suited to that parent's type.
    View root = inflater.inflate(R.layout.resumendocumento, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as letting the inflater attach it, but
      // keeps root pointing at the layout root that bind needs.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the tree
    // already added to parent.
    return bind(root);
  }

  /**
   * Binds an existing tree, such as one inflated elsewhere. rootView must be a RelativeLayout and
   * must contain every required id, or this method throws.
   */
  @NonNull
  public static ResumendocumentoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the error message reads it.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, skipping the remaining
    // lookups and the constructor. Only a full pass reaches the return.
    missingId: {
      id = R.id.Ly_resumendocumento_CamposLibres;
      // findChildViewById infers the variable's type, so a view with this id but another class
      // throws ClassCastException here rather than returning null. A null result means no
      // descendant has the id.
      LinearLayout LyResumendocumentoCamposLibres = ViewBindings.findChildViewById(rootView, id);
      if (LyResumendocumentoCamposLibres == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several views are absent the first one checked is
      // reported. With TextView02 and TextView06 both absent, the block breaks here with id set to
      // R.id.TextView02, and the message names only TextView02.
      id = R.id.TextView02;
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_borrarFirma;
      ImageButton btnResumenDocumentoBorrarFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoBorrarFirma == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_cancelar;
      ImageButton btnResumenDocumentoCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoCancelar == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_documento_presupuesto;
      ImageButton btnResumenDocumentoDocumentoPresupuesto = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoDocumentoPresupuesto == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_dtos;
      ImageButton btnResumenDocumentoDtos = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoDtos == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_foto;
      ImageButton btnResumenDocumentoFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoFoto == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_GrabarDocumento;
      ImageButton btnResumenDocumentoGrabarDocumento = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoGrabarDocumento == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_incidencia;
      ImageButton btnResumenDocumentoIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoIncidencia == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_maximizarFirma;
      ImageButton btnResumenDocumentoMaximizarFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoMaximizarFirma == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_promoGrupo;
      ImageButton btnResumenDocumentoPromoGrupo = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoPromoGrupo == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_separadorFirma;
      FrameLayout btnResumenDocumentoSeparadorFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoSeparadorFirma == null) {
        break missingId;
      }

      id = R.id.button_editar;
      Button buttonEditar = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditar == null) {
        break missingId;
      }

      // Spinner lookups: a subclass of Spinner under one of these ids also binds, since the
      // assignment only needs a Spinner.
      id = R.id.cb_resumenDocumento_almacen;
      Spinner cbResumenDocumentoAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (cbResumenDocumentoAlmacen == null) {
        break missingId;
      }

      id = R.id.cb_resumenDocumento_procedencia;
      Spinner cbResumenDocumentoProcedencia = ViewBindings.findChildViewById(rootView, id);
      if (cbResumenDocumentoProcedencia == null) {
        break missingId;
      }

      id = R.id.cb_resumendocumento_atributo;
      Spinner cbResumendocumentoAtributo = ViewBindings.findChildViewById(rootView, id);
      if (cbResumendocumentoAtributo == null) {
        break missingId;
      }

      id = R.id.cb_resumendocumento_departamento;
      Spinner cbResumendocumentoDepartamento = ViewBindings.findChildViewById(rootView, id);
      if (cbResumendocumentoDepartamento == null) {
        break missingId;
      }

      id = R.id.cb_resumendocumento_fc;
      Spinner cbResumendocumentoFc = ViewBindings.findChildViewById(rootView, id);
      if (cbResumendocumentoFc == null) {
        break missingId;
      }

      // The inferred type is MHintSpinner, so a view with this id that is not an MHintSpinner
      // fails the cast here even though the lookup found it.
      id = R.id.cb_resumendocumento_franjahoraria;
      MHintSpinner cbResumendocumentoFranjahoraria = ViewBindings.findChildViewById(rootView, id);
      if (cbResumendocumentoFranjahoraria == null) {
        break missingId;
      }

      id = R.id.chk_resumenDocumento_documentotelematico;
      CheckBox chkResumenDocumentoDocumentotelematico = ViewBindings.findChildViewById(rootView, id);
      if (chkResumenDocumentoDocumentotelematico == null) {
        break missingId;
      }

      id = R.id.chk_resumenDocumento_enviar;
      CheckBox chkResumenDocumentoEnviar = ViewBindings.findChildViewById(rootView, id);
      if (chkResumenDocumentoEnviar == null) {
        break missingId;
      }

      id = R.id.chk_resumenDocumento_enviarDocEmail;
      CheckBox chkResumenDocumentoEnviarDocEmail = ViewBindings.findChildViewById(rootView, id);
      if (chkResumenDocumentoEnviarDocEmail == null) {
        break missingId;
      }

      id = R.id.chk_resumenDocumento_enviarDocEmailInterno;
      CheckBox chkResumenDocumentoEnviarDocEmailInterno = ViewBindings.findChildViewById(rootView, id);
      if (chkResumenDocumentoEnviarDocEmailInterno == null) {
        break missingId;
      }

      // Same rule for c_DateText: the element must be that class or a subclass.
      id = R.id.date_resumendocumento_fechaservir;
      c_DateText dateResumendocumentoFechaservir = ViewBindings.findChildViewById(rootView, id);
      if (dateResumendocumentoFechaservir == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_articulo;
      TextView lblIumenucargasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_base;
      TextView lblResumenDocumentoBase = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoBase == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_codigocliente;
      TextView lblResumenDocumentoCodigocliente = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoCodigocliente == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_direnv;
      TextView lblResumenDocumentoDirenv = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoDirenv == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_documento;
      TextView lblResumenDocumentoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoDocumento == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_dtos;
      TextView lblResumenDocumentoDtos = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoDtos == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_impuestos;
      TextView lblResumenDocumentoImpuestos = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoImpuestos == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_margenAcumulado_209;
      TextView lblResumenDocumentoMargenAcumulado209 = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoMargenAcumulado209 == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_nombreComercialCliente;
      TextView lblResumenDocumentoNombreComercialCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoNombreComercialCliente == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_nombreFiscalCliente;
      TextView lblResumenDocumentoNombreFiscalCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoNombreFiscalCliente == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_promocion;
      TextView lblResumenDocumentoPromocion = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoPromocion == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_suma;
      TextView lblResumenDocumentoSuma = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoSuma == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_total;
      TextView lblResumenDocumentoTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoTotal == null) {
        break missingId;
      }

      id = R.id.lbl_resumendocumento_direnv_nombre;
      TextView lblResumendocumentoDirenvNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblResumendocumentoDirenvNombre == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      // CardView lookups need the androidx CardView class or a subclass in the layout.
      id = R.id.ly_editarCliente;
      CardView lyEditarCliente = ViewBindings.findChildViewById(rootView, id);
      if (lyEditarCliente == null) {
        break missingId;
      }

      id = R.id.ly_fotos_pedido;
      LinearLayout lyFotosPedido = ViewBindings.findChildViewById(rootView, id);
      if (lyFotosPedido == null) {
        break missingId;
      }

      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFrginsertaragendaFecha == null) {
        break missingId;
      }

      id = R.id.ly_horaIni_horaFin;
      LinearLayout lyHoraIniHoraFin = ViewBindings.findChildViewById(rootView, id);
      if (lyHoraIniHoraFin == null) {
        break missingId;
      }

      id = R.id.ly_reparto;
      CardView lyReparto = ViewBindings.findChildViewById(rootView, id);
      if (lyReparto == null) {
        break missingId;
      }

      id = R.id.ly_resumenDocumento_Botones;
      LinearLayout lyResumenDocumentoBotones = ViewBindings.findChildViewById(rootView, id);
      if (lyResumenDocumentoBotones == null) {
        break missingId;
      }

      id = R.id.ly_resumenDocumento_documento;
      CardView lyResumenDocumentoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lyResumenDocumentoDocumento == null) {
        break missingId;
      }

      id = R.id.ly_resumenDocumento_identicket;
      LinearLayout lyResumenDocumentoIdenticket = ViewBindings.findChildViewById(rootView, id);
      if (lyResumenDocumentoIdenticket == null) {
        break missingId;
      }

      // Not a lookup: the root itself becomes the root field. The cast throws ClassCastException
      // when rootView is not a RelativeLayout. It is reached only after every lookup above has
      // succeeded, because a missing view breaks out first.
      RelativeLayout root = (RelativeLayout) rootView;

      // scrollView1 is checked after the root cast, and the remaining lookups keep the same
      // break-on-null rule.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The signature pad must be found like any other view, and its class has to match
      // SignaturePad for the inferred cast.
      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.txt_resumenDocumento_dniFirma;
      EditText txtResumenDocumentoDniFirma = ViewBindings.findChildViewById(rootView, id);
      if (txtResumenDocumentoDniFirma == null) {
        break missingId;
      }

      id = R.id.txt_resumenDocumento_identicket;
      EditText txtResumenDocumentoIdenticket = ViewBindings.findChildViewById(rootView, id);
      if (txtResumenDocumentoIdenticket == null) {
        break missingId;
      }

      id = R.id.txt_resumendocumento_diasAvance;
      EditText txtResumendocumentoDiasAvance = ViewBindings.findChildViewById(rootView, id);
      if (txtResumendocumentoDiasAvance == null) {
        break missingId;
      }

      id = R.id.txt_resumendocumento_horaFin;
      EditText txtResumendocumentoHoraFin = ViewBindings.findChildViewById(rootView, id);
      if (txtResumendocumentoHoraFin == null) {
        break missingId;
      }

      // Last lookup: passing this check means every required view exists and has the expected
      // class.
      id = R.id.txt_resumendocumento_horaIni;
      EditText txtResumendocumentoHoraIni = ViewBindings.findChildViewById(rootView, id);
      if (txtResumendocumentoHoraIni == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing root, which yields the same object. Arguments
      // must follow the constructor's parameter order, which matches the field order.
      return new ResumendocumentoBinding((RelativeLayout) rootView, LyResumendocumentoCamposLibres,
          TextView02, TextView06, btnResumenDocumentoBorrarFirma, btnResumenDocumentoCancelar,
          btnResumenDocumentoDocumentoPresupuesto, btnResumenDocumentoDtos,
          btnResumenDocumentoFoto, btnResumenDocumentoGrabarDocumento,
          btnResumenDocumentoIncidencia, btnResumenDocumentoMaximizarFirma,
          btnResumenDocumentoPromoGrupo, btnResumenDocumentoSeparadorFirma, buttonEditar,
          cbResumenDocumentoAlmacen, cbResumenDocumentoProcedencia, cbResumendocumentoAtributo,
          cbResumendocumentoDepartamento, cbResumendocumentoFc, cbResumendocumentoFranjahoraria,
          chkResumenDocumentoDocumentotelematico, chkResumenDocumentoEnviar,
          chkResumenDocumentoEnviarDocEmail, chkResumenDocumentoEnviarDocEmailInterno,
          dateResumendocumentoFechaservir, lblIumenucargasArticulo, lblResumenDocumentoBase,
          lblResumenDocumentoCodigocliente, lblResumenDocumentoDirenv, lblResumenDocumentoDocumento,
          lblResumenDocumentoDtos, lblResumenDocumentoImpuestos,
          lblResumenDocumentoMargenAcumulado209, lblResumenDocumentoNombreComercialCliente,
          lblResumenDocumentoNombreFiscalCliente, lblResumenDocumentoPromocion,
          lblResumenDocumentoSuma, lblResumenDocumentoTotal, lblResumendocumentoDirenvNombre,
          linearLayout10, linearLayout2, linearLayout5, lyEditarCliente, lyFotosPedido,
          lyFrginsertaragendaFecha, lyHoraIniHoraFin, lyReparto, lyResumenDocumentoBotones,
          lyResumenDocumentoDocumento, lyResumenDocumentoIdenticket, root, scrollView1,
          signaturePad, txtResumenDocumentoDniFirma, txtResumenDocumentoIdenticket,
          txtResumendocumentoDiasAvance, txtResumendocumentoHoraFin, txtResumendocumentoHoraIni);
    }
    // Reached only through a break. getResourceName turns the numeric id left in id into its full
    // resource name, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that handles a bad layout must catch this
    // type. No half-filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
