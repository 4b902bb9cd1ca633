/*
 * Binds the views of the article-search fragment layout to typed fields so callers can reach them
 * without repeated findViewById calls. A caller obtains an instance through one of the two inflate
 * methods or through bind, and each route ends in bind. bind looks up every child by resource ID
 * in a fixed order, stops at the first required view that is missing and throws, and otherwise
 * passes all results to the private constructor. The instance holds the root and its views in
 * final fields and does not change after construction.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

/**
 * Immutable holder for one inflated layout. Every field is final and set once in the constructor,
 * so an instance always refers to the same view tree it was bound to.
 */
public final class FrgBusquedaArticuoBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the View handed to bind, cast to
   * RelativeLayout there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields marked NonNull are guaranteed non-null for any instance, because bind throws before
   * construction if one of them is not found.
   */
  @NonNull
  public final ImageButton btnBusquedaBuscar;

  @NonNull
  public final ImageButton btnBusquedaPromocionados;

  @NonNull
  public final Button btnFinalizarPropuestaManual;

  @NonNull
  public final ImageButton btnIumenubusquedaModoBusqeda;

  @NonNull
  public final ImageButton btnIumenubusquedafragmentFiltrarCatalogo;

  @NonNull
  public final ImageButton btnIumenubusquedafragmentGenerarCatalogo;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarContenga;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarEmpiecepor;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarTextoexacto;

  @NonNull
  public final Button btnRecargarExistencias;

  /**
   * Spinners of the custom MHintSpinner type. Each one is required, so a layout without any one of
   * them fails in bind.
   */
  @NonNull
  public final MHintSpinner cbIumenubusquedaActividad;

  @NonNull
  public final MHintSpinner cbIumenubusquedaAlmacenes;

  /**
   * Ten spinners numbered 01 to 10 share one pattern. Each is looked up and checked on its own, so
   * adding an eleventh means adding a field, a constructor parameter, an assignment and a lookup
   * block.
   */
  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica01;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica02;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica03;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica04;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica05;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica06;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica07;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica08;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica09;

  @NonNull
  public final MHintSpinner cbIumenubusquedaCaracteristica10;

  @NonNull
  public final MHintSpinner cbIumenubusquedaFamilia;

  @NonNull
  public final MHintSpinner cbIumenubusquedaMarcas;

  @NonNull
  public final MHintSpinner cbIumenubusquedaNuevos;

  @NonNull
  public final MHintSpinner cbIumenubusquedaPreferencial;

  @NonNull
  public final MHintSpinner cbIumenubusquedaReserva;

  @NonNull
  public final MHintSpinner cbIumenubusquedaSubfamilia;

  @NonNull
  public final MHintSpinner cbLyBusquedaBuscarBuscarpor;

  /**
   * Three required checkboxes, looked up after all the spinners in bind.
   */
  @NonNull
  public final CheckBox chkIumenubusquedaObviarSinExistencias;

  @NonNull
  public final CheckBox chkIumenubusquedaObviarSinTarifaDeCliente;

  @NonNull
  public final CheckBox chkIumenubusquedaTodosLosAlmacenes;

  /**
   * Nullable fields may legitimately be null on a valid instance, so callers must check them
   * before use. bind never fails on these.
   */
  @Nullable
  public final ExpansionHeader filtrosCollapsedHeader;

  /**
   * Paired with filtrosCollapsedHeader. Each is looked up independently, so one can be present
   * while the other is null.
   */
  @Nullable
  public final ExpansionLayout filtrosExpansionLayout;

  @NonNull
  public final ListView gridBusquedaBusqueda;

  /**
   * Nullable like the header it sits beside. No check in bind ties its presence to the header's.
   */
  @Nullable
  public final AppCompatImageView headerIndicator;

  /**
   * Nullable label. Any code that writes to it needs a null guard.
   */
  @Nullable
  public final TextView lblRowCargaFecha;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The only nullable field typed as a layout container. Children placed under it are still found
   * by bind's search when it is present.
   */
  @Nullable
  public final RelativeLayout lyIumenubusquedaBusquedas;

  @NonNull
  public final LinearLayout lyIumenubusquedaCaracteristicas;

  /**
   * Declared as plain View rather than a concrete widget type, so a caller needing a specific type
   * has to cast it.
   */
  @NonNull
  public final View lyIumenubusquedaFiltros;

  /**
   * Two separate required progress bars. They are distinct views with distinct IDs and are not
   * interchangeable.
   */
  @NonNull
  public final ProgressBar pbIumenubusquedaLoading;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Search text field of the custom MHintEditText type. txtBusquedaTraza below is a plain
   * EditText.
   */
  @NonNull
  public final MHintEditText txtBusquedaTexto;

  @NonNull
  public final EditText txtBusquedaTraza;

  /**
   * Private, so bind is the only way to build an instance. The parameters are positional and many
   * share a type, so swapping two same-typed arguments at the call in bind would still compile but
   * silently bind the wrong views.
   */
  private FrgBusquedaArticuoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBusquedaBuscar, @NonNull ImageButton btnBusquedaPromocionados,
      @NonNull Button btnFinalizarPropuestaManual,
      @NonNull ImageButton btnIumenubusquedaModoBusqeda,
      @NonNull ImageButton btnIumenubusquedafragmentFiltrarCatalogo,
      @NonNull ImageButton btnIumenubusquedafragmentGenerarCatalogo,
      @NonNull ImageButton btnLyBusquedaBuscarContenga,
      @NonNull ImageButton btnLyBusquedaBuscarEmpiecepor,
      @NonNull ImageButton btnLyBusquedaBuscarTextoexacto,
      @NonNull Button btnRecargarExistencias,
      @NonNull MHintSpinner cbIumenubusquedaActividad,
      @NonNull MHintSpinner cbIumenubusquedaAlmacenes,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica01,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica02,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica03,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica04,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica05,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica06,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica07,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica08,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica09,
      @NonNull MHintSpinner cbIumenubusquedaCaracteristica10,
      @NonNull MHintSpinner cbIumenubusquedaFamilia,
      @NonNull MHintSpinner cbIumenubusquedaMarcas, @NonNull MHintSpinner cbIumenubusquedaNuevos,
      @NonNull MHintSpinner cbIumenubusquedaPreferencial,
      @NonNull MHintSpinner cbIumenubusquedaReserva,
      @NonNull MHintSpinner cbIumenubusquedaSubfamilia,
      @NonNull MHintSpinner cbLyBusquedaBuscarBuscarpor,
      @NonNull CheckBox chkIumenubusquedaObviarSinExistencias,
      @NonNull CheckBox chkIumenubusquedaObviarSinTarifaDeCliente,
      @NonNull CheckBox chkIumenubusquedaTodosLosAlmacenes,
      @Nullable ExpansionHeader filtrosCollapsedHeader,
      @Nullable ExpansionLayout filtrosExpansionLayout, @NonNull ListView gridBusquedaBusqueda,
      @Nullable AppCompatImageView headerIndicator, @Nullable TextView lblRowCargaFecha,
      @NonNull LinearLayout linearLayout3, @Nullable RelativeLayout lyIumenubusquedaBusquedas,
      @NonNull LinearLayout lyIumenubusquedaCaracteristicas, @NonNull View lyIumenubusquedaFiltros,
      @NonNull ProgressBar pbIumenubusquedaLoading, @NonNull ProgressBar progressBar,
      @NonNull MHintEditText txtBusquedaTexto, @NonNull EditText txtBusquedaTraza) {
    // Plain field assignments with no checks. The null guarantees for the NonNull fields come
    // entirely from bind.
    this.rootView = rootView;
    this.btnBusquedaBuscar = btnBusquedaBuscar;
    this.btnBusquedaPromocionados = btnBusquedaPromocionados;
    this.btnFinalizarPropuestaManual = btnFinalizarPropuestaManual;
    this.btnIumenubusquedaModoBusqeda = btnIumenubusquedaModoBusqeda;
    this.btnIumenubusquedafragmentFiltrarCatalogo = btnIumenubusquedafragmentFiltrarCatalogo;
    this.btnIumenubusquedafragmentGenerarCatalogo = btnIumenubusquedafragmentGenerarCatalogo;
    this.btnLyBusquedaBuscarContenga = btnLyBusquedaBuscarContenga;
    this.btnLyBusquedaBuscarEmpiecepor = btnLyBusquedaBuscarEmpiecepor;
    this.btnLyBusquedaBuscarTextoexacto = btnLyBusquedaBuscarTextoexacto;
    this.btnRecargarExistencias = btnRecargarExistencias;
    this.cbIumenubusquedaActividad = cbIumenubusquedaActividad;
    this.cbIumenubusquedaAlmacenes = cbIumenubusquedaAlmacenes;
    this.cbIumenubusquedaCaracteristica01 = cbIumenubusquedaCaracteristica01;
    this.cbIumenubusquedaCaracteristica02 = cbIumenubusquedaCaracteristica02;
    this.cbIumenubusquedaCaracteristica03 = cbIumenubusquedaCaracteristica03;
    this.cbIumenubusquedaCaracteristica04 = cbIumenubusquedaCaracteristica04;
    this.cbIumenubusquedaCaracteristica05 = cbIumenubusquedaCaracteristica05;
    this.cbIumenubusquedaCaracteristica06 = cbIumenubusquedaCaracteristica06;
    this.cbIumenubusquedaCaracteristica07 = cbIumenubusquedaCaracteristica07;
    this.cbIumenubusquedaCaracteristica08 = cbIumenubusquedaCaracteristica08;
    this.cbIumenubusquedaCaracteristica09 = cbIumenubusquedaCaracteristica09;
    this.cbIumenubusquedaCaracteristica10 = cbIumenubusquedaCaracteristica10;
    this.cbIumenubusquedaFamilia = cbIumenubusquedaFamilia;
    this.cbIumenubusquedaMarcas = cbIumenubusquedaMarcas;
    this.cbIumenubusquedaNuevos = cbIumenubusquedaNuevos;
    this.cbIumenubusquedaPreferencial = cbIumenubusquedaPreferencial;
    this.cbIumenubusquedaReserva = cbIumenubusquedaReserva;
    this.cbIumenubusquedaSubfamilia = cbIumenubusquedaSubfamilia;
    this.cbLyBusquedaBuscarBuscarpor = cbLyBusquedaBuscarBuscarpor;
    this.chkIumenubusquedaObviarSinExistencias = chkIumenubusquedaObviarSinExistencias;
    this.chkIumenubusquedaObviarSinTarifaDeCliente = chkIumenubusquedaObviarSinTarifaDeCliente;
    this.chkIumenubusquedaTodosLosAlmacenes = chkIumenubusquedaTodosLosAlmacenes;
    this.filtrosCollapsedHeader = filtrosCollapsedHeader;
    this.filtrosExpansionLayout = filtrosExpansionLayout;
    this.gridBusquedaBusqueda = gridBusquedaBusqueda;
    this.headerIndicator = headerIndicator;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout3 = linearLayout3;
    this.lyIumenubusquedaBusquedas = lyIumenubusquedaBusquedas;
    this.lyIumenubusquedaCaracteristicas = lyIumenubusquedaCaracteristicas;
    this.lyIumenubusquedaFiltros = lyIumenubusquedaFiltros;
    this.pbIumenubusquedaLoading = pbIumenubusquedaLoading;
    this.progressBar = progressBar;
    this.txtBusquedaTexto = txtBusquedaTexto;
    this.txtBusquedaTraza = txtBusquedaTraza;
  }

  /**
   * Returns the same root object on every call, narrowed to RelativeLayout to match the field's
   * type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that passes a null parent and false. The view is inflated without a
   * parent, so no parent-based layout params are produced for the root.
   */
  @NonNull
  public static FrgBusquedaArticuoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent is dereferenced, so a non-null parent is required in that
   * case.
   */
  @NonNull
  public static FrgBusquedaArticuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params that fit that parent, and the root is attached on the next
    // lines only when the caller asked for it.
    View root = inflater.inflate(R.layout.frg_busqueda_articuo, parent, false);
    // Attaching happens before bind runs. If bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind propagates out of inflate unchanged, so a caller never receives a
    // partial binding.
    return bind(root);
  }

  /**
   * Builds a binding from an already-inflated tree. Required views are searched for by ID, and the
   * first one not found triggers a NullPointerException naming that ID. rootView must be a
   * RelativeLayout, otherwise the cast at construction throws ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  public static FrgBusquedaArticuoBinding bind(@NonNull View rootView) {
    // Views that may be absent in some layout variants are looked up without a null check.
    int id;
    // Labeled block used as a single failure exit. Any break missingId skips the constructor call
    // and lands on the error path after the block, so the failure handling appears once instead of
    // once per view.
    missingId: {
      // id is assigned before each required lookup, so after a break it still holds the ID that
      // failed. For example, if btnRecargarExistencias is absent, id equals
      // R.id.btnRecargarExistencias at the break, and the spinners and everything after it are
      // never looked up.
      id = R.id.btnBusquedaBuscar;
      ImageButton btnBusquedaBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBusquedaBuscar == null) {
        break missingId;
      }

      id = R.id.btnBusquedaPromocionados;
      ImageButton btnBusquedaPromocionados = ViewBindings.findChildViewById(rootView, id);
      if (btnBusquedaPromocionados == null) {
        break missingId;
      }

      id = R.id.btnFinalizarPropuestaManual;
      Button btnFinalizarPropuestaManual = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarPropuestaManual == null) {
        break missingId;
      }

      id = R.id.btn_iumenubusqueda_modoBusqeda;
      ImageButton btnIumenubusquedaModoBusqeda = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenubusquedaModoBusqeda == null) {
        break missingId;
      }

      id = R.id.btn_iumenubusquedafragment_filtrarCatalogo;
      ImageButton btnIumenubusquedafragmentFiltrarCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenubusquedafragmentFiltrarCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_iumenubusquedafragment_generarCatalogo;
      ImageButton btnIumenubusquedafragmentGenerarCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenubusquedafragmentGenerarCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_lyBusquedaBuscar_contenga;
      ImageButton btnLyBusquedaBuscarContenga = ViewBindings.findChildViewById(rootView, id);
      if (btnLyBusquedaBuscarContenga == null) {
        break missingId;
      }

      id = R.id.btn_lyBusquedaBuscar_empiecepor;
      ImageButton btnLyBusquedaBuscarEmpiecepor = ViewBindings.findChildViewById(rootView, id);
      if (btnLyBusquedaBuscarEmpiecepor == null) {
        break missingId;
      }

      id = R.id.btn_lyBusquedaBuscar_textoexacto;
      ImageButton btnLyBusquedaBuscarTextoexacto = ViewBindings.findChildViewById(rootView, id);
      if (btnLyBusquedaBuscarTextoexacto == null) {
        break missingId;
      }

      id = R.id.btnRecargarExistencias;
      Button btnRecargarExistencias = ViewBindings.findChildViewById(rootView, id);
      if (btnRecargarExistencias == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_actividad;
      MHintSpinner cbIumenubusquedaActividad = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaActividad == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_almacenes;
      MHintSpinner cbIumenubusquedaAlmacenes = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaAlmacenes == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_01;
      MHintSpinner cbIumenubusquedaCaracteristica01 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica01 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_02;
      MHintSpinner cbIumenubusquedaCaracteristica02 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica02 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_03;
      MHintSpinner cbIumenubusquedaCaracteristica03 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica03 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_04;
      MHintSpinner cbIumenubusquedaCaracteristica04 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica04 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_05;
      MHintSpinner cbIumenubusquedaCaracteristica05 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica05 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_06;
      MHintSpinner cbIumenubusquedaCaracteristica06 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica06 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_07;
      MHintSpinner cbIumenubusquedaCaracteristica07 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica07 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_08;
      MHintSpinner cbIumenubusquedaCaracteristica08 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica08 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_09;
      MHintSpinner cbIumenubusquedaCaracteristica09 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica09 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_caracteristica_10;
      MHintSpinner cbIumenubusquedaCaracteristica10 = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaCaracteristica10 == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_familia;
      MHintSpinner cbIumenubusquedaFamilia = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaFamilia == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_marcas;
      MHintSpinner cbIumenubusquedaMarcas = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaMarcas == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_nuevos;
      MHintSpinner cbIumenubusquedaNuevos = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaNuevos == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_preferencial;
      MHintSpinner cbIumenubusquedaPreferencial = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaPreferencial == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_reserva;
      MHintSpinner cbIumenubusquedaReserva = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaReserva == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_subfamilia;
      MHintSpinner cbIumenubusquedaSubfamilia = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaSubfamilia == null) {
        break missingId;
      }

      id = R.id.cb_lyBusquedaBuscar_buscarpor;
      MHintSpinner cbLyBusquedaBuscarBuscarpor = ViewBindings.findChildViewById(rootView, id);
      if (cbLyBusquedaBuscarBuscarpor == null) {
        break missingId;
      }

      id = R.id.chk_iumenubusqueda_obviarSinExistencias;
      CheckBox chkIumenubusquedaObviarSinExistencias = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenubusquedaObviarSinExistencias == null) {
        break missingId;
      }

      id = R.id.chk_iumenubusqueda_obviarSinTarifaDeCliente;
      CheckBox chkIumenubusquedaObviarSinTarifaDeCliente = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenubusquedaObviarSinTarifaDeCliente == null) {
        break missingId;
      }

      id = R.id.chk_iumenubusqueda_todosLosAlmacenes;
      CheckBox chkIumenubusquedaTodosLosAlmacenes = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenubusquedaTodosLosAlmacenes == null) {
        break missingId;
      }

      // These two lookups pass the ID directly and do not update id. A null result is kept and
      // passed to the constructor, and id still holds the last required ID found.
      ExpansionHeader filtrosCollapsedHeader = ViewBindings.findChildViewById(rootView, R.id.filtrosCollapsedHeader);

      ExpansionLayout filtrosExpansionLayout = ViewBindings.findChildViewById(rootView, R.id.filtrosExpansionLayout);

      // The required-lookup pattern resumes here. Because of the preceding optional lookups, a
      // failure here reports gridBusquedaBusqueda and never one of the optional IDs.
      id = R.id.gridBusquedaBusqueda;
      ListView gridBusquedaBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (gridBusquedaBusqueda == null) {
        break missingId;
      }

      // Optional again. Both results here may be null and the method carries on to linearLayout3.
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, R.id.headerIndicator);

      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, R.id.lbl_row_carga_fecha);

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // Optional container lookup sitting between two required ones. Its absence neither stops the
      // method nor changes the reported ID.
      RelativeLayout lyIumenubusquedaBusquedas = ViewBindings.findChildViewById(rootView, R.id.ly_iumenubusqueda_busquedas);

      id = R.id.ly_iumenubusqueda_caracteristicas;
      LinearLayout lyIumenubusquedaCaracteristicas = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenubusquedaCaracteristicas == null) {
        break missingId;
      }

      // The result is kept as plain View with no cast, matching the field's declared type, so any
      // widget type under this ID is accepted.
      id = R.id.ly_iumenubusqueda_filtros;
      View lyIumenubusquedaFiltros = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenubusquedaFiltros == null) {
        break missingId;
      }

      id = R.id.pb_iumenubusqueda_loading;
      ProgressBar pbIumenubusquedaLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbIumenubusquedaLoading == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtBusquedaTexto;
      MHintEditText txtBusquedaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtBusquedaTexto == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all required views were found; the
      // five optional ones may still be null.
      id = R.id.txtBusquedaTraza;
      EditText txtBusquedaTraza = ViewBindings.findChildViewById(rootView, id);
      if (txtBusquedaTraza == null) {
        break missingId;
      }

      // The only successful exit. The RelativeLayout cast happens here, after every lookup, and
      // the arguments follow the constructor's parameter order exactly.
      return new FrgBusquedaArticuoBinding((RelativeLayout) rootView, btnBusquedaBuscar,
          btnBusquedaPromocionados, btnFinalizarPropuestaManual, btnIumenubusquedaModoBusqeda,
          btnIumenubusquedafragmentFiltrarCatalogo, btnIumenubusquedafragmentGenerarCatalogo,
          btnLyBusquedaBuscarContenga, btnLyBusquedaBuscarEmpiecepor,
          btnLyBusquedaBuscarTextoexacto, btnRecargarExistencias, cbIumenubusquedaActividad,
          cbIumenubusquedaAlmacenes, cbIumenubusquedaCaracteristica01,
          cbIumenubusquedaCaracteristica02, cbIumenubusquedaCaracteristica03,
          cbIumenubusquedaCaracteristica04, cbIumenubusquedaCaracteristica05,
          cbIumenubusquedaCaracteristica06, cbIumenubusquedaCaracteristica07,
          cbIumenubusquedaCaracteristica08, cbIumenubusquedaCaracteristica09,
          cbIumenubusquedaCaracteristica10, cbIumenubusquedaFamilia, cbIumenubusquedaMarcas,
          cbIumenubusquedaNuevos, cbIumenubusquedaPreferencial, cbIumenubusquedaReserva,
          cbIumenubusquedaSubfamilia, cbLyBusquedaBuscarBuscarpor,
          chkIumenubusquedaObviarSinExistencias, chkIumenubusquedaObviarSinTarifaDeCliente,
          chkIumenubusquedaTodosLosAlmacenes, filtrosCollapsedHeader, filtrosExpansionLayout,
          gridBusquedaBusqueda, headerIndicator, lblRowCargaFecha, linearLayout3,
          lyIumenubusquedaBusquedas, lyIumenubusquedaCaracteristicas, lyIumenubusquedaFiltros,
          pbIumenubusquedaLoading, progressBar, txtBusquedaTexto, txtBusquedaTraza);
    }
    // Reached only through a break, so id always holds a required view's ID. getResourceName turns
    // it into its full resource name for the message. The local String reuses the label's name,
    // which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // receive either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
