/*
 * Holds typed references to the views of the frg_busqueda_cliente layout, so callers can reach
 * them without doing their own id lookups. Either inflate overload inflates that layout and hands
 * its root to bind. bind looks up each child by id and stops at the first required view that is
 * absent, raising a NullPointerException that names it. Otherwise bind passes every view it found
 * to the private constructor. The fields btnIumenubusquedaCerrarfiltrobusqueda and
 * btnIumenubusquedaFiltros are never null-checked, so they may be null. Every other field is
 * non-null once bind returns.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

public final class FrgBusquedaClienteBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it, and every other field
   * refers to a view found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBusquedaBuscar;

  /**
   * bind stores whatever the lookup returned here, including null when the layout has no view with
   * this id, so callers must check for null before touching it.
   */
  @Nullable
  public final ImageButton btnIumenubusquedaCerrarfiltrobusqueda;

  /**
   * Same rule as the field above: the lookup result is stored unchecked, so this may be null.
   */
  @Nullable
  public final ImageButton btnIumenubusquedaFiltros;

  @NonNull
  public final ImageButton btnIumenubusquedaModoBusqeda;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarContenga;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarEmpiecepor;

  @NonNull
  public final ImageButton btnLyBusquedaBuscarTextoexacto;

  @NonNull
  public final MHintSpinner cbIumenubusquedaConpedidosservir;

  @NonNull
  public final MHintSpinner cbIumenubusquedaRemoto;

  @NonNull
  public final MHintSpinner cbIumenubusquedaRuta;

  @NonNull
  public final MHintSpinner cbLyBusquedaBuscarBuscarpor;

  @NonNull
  public final ListView gridBusquedaBusqueda;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RelativeLayout lyIumenubusquedaBusquedas;

  /**
   * Typed as plain View, so only View methods are reachable without a cast by the caller.
   */
  @NonNull
  public final View lyIumenubusquedaFiltros;

  @NonNull
  public final ProgressBar pbIumenubusquedaLoading;

  @NonNull
  public final MHintEditText txtBusquedaDirEnvio;

  @NonNull
  public final MHintEditText txtBusquedaTexto;

  /**
   * Private, so bind is the only path to an instance; by then each argument marked non-null has
   * already passed its null check.
   */
  private FrgBusquedaClienteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBusquedaBuscar,
      @Nullable ImageButton btnIumenubusquedaCerrarfiltrobusqueda,
      @Nullable ImageButton btnIumenubusquedaFiltros,
      @NonNull ImageButton btnIumenubusquedaModoBusqeda,
      @NonNull ImageButton btnLyBusquedaBuscarContenga,
      @NonNull ImageButton btnLyBusquedaBuscarEmpiecepor,
      @NonNull ImageButton btnLyBusquedaBuscarTextoexacto,
      @NonNull MHintSpinner cbIumenubusquedaConpedidosservir,
      @NonNull MHintSpinner cbIumenubusquedaRemoto, @NonNull MHintSpinner cbIumenubusquedaRuta,
      @NonNull MHintSpinner cbLyBusquedaBuscarBuscarpor, @NonNull ListView gridBusquedaBusqueda,
      @NonNull TextView lblRowCargaFecha, @NonNull LinearLayout linearLayout3,
      @NonNull RelativeLayout lyIumenubusquedaBusquedas, @NonNull View lyIumenubusquedaFiltros,
      @NonNull ProgressBar pbIumenubusquedaLoading, @NonNull MHintEditText txtBusquedaDirEnvio,
      @NonNull MHintEditText txtBusquedaTexto) {
    this.rootView = rootView;
    this.btnBusquedaBuscar = btnBusquedaBuscar;
    this.btnIumenubusquedaCerrarfiltrobusqueda = btnIumenubusquedaCerrarfiltrobusqueda;
    this.btnIumenubusquedaFiltros = btnIumenubusquedaFiltros;
    this.btnIumenubusquedaModoBusqeda = btnIumenubusquedaModoBusqeda;
    this.btnLyBusquedaBuscarContenga = btnLyBusquedaBuscarContenga;
    this.btnLyBusquedaBuscarEmpiecepor = btnLyBusquedaBuscarEmpiecepor;
    this.btnLyBusquedaBuscarTextoexacto = btnLyBusquedaBuscarTextoexacto;
    this.cbIumenubusquedaConpedidosservir = cbIumenubusquedaConpedidosservir;
    this.cbIumenubusquedaRemoto = cbIumenubusquedaRemoto;
    this.cbIumenubusquedaRuta = cbIumenubusquedaRuta;
    this.cbLyBusquedaBuscarBuscarpor = cbLyBusquedaBuscarBuscarpor;
    this.gridBusquedaBusqueda = gridBusquedaBusqueda;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout3 = linearLayout3;
    this.lyIumenubusquedaBusquedas = lyIumenubusquedaBusquedas;
    this.lyIumenubusquedaFiltros = lyIumenubusquedaFiltros;
    this.pbIumenubusquedaLoading = pbIumenubusquedaLoading;
    this.txtBusquedaDirEnvio = txtBusquedaDirEnvio;
    this.txtBusquedaTexto = txtBusquedaTexto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgBusquedaClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // root is not attached anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgBusquedaClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach=false, so the parent supplies layout parameters but the
    // inflater does not attach the root. That way the returned value is always the layout root,
    // which is the view bind needs. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.frg_busqueda_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FrgBusquedaClienteBinding bind(@NonNull View rootView) {
    // Each required lookup leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the return straight to the throw below, so reaching the return means
    // every checked lookup succeeded.
    missingId: {
      id = R.id.btnBusquedaBuscar;
      ImageButton btnBusquedaBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnBusquedaBuscar == null) {
        break missingId;
      }

      // This lookup and the next have no null check. id is overwritten, but no break follows them,
      // so their id can never end up in the error message.
      id = R.id.btn_iumenubusqueda_cerrarfiltrobusqueda;
      ImageButton btnIumenubusquedaCerrarfiltrobusqueda = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenubusqueda_filtros;
      ImageButton btnIumenubusquedaFiltros = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_iumenubusqueda_modoBusqeda;
      // Checks run in this fixed order. For example, if both this button and gridBusquedaBusqueda
      // are absent, the break here leaves id as R.id.btn_iumenubusqueda_modoBusqeda, and only that
      // name is reported.
      ImageButton btnIumenubusquedaModoBusqeda = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenubusquedaModoBusqeda == null) {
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

      id = R.id.cb_iumenubusqueda_conpedidosservir;
      MHintSpinner cbIumenubusquedaConpedidosservir = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaConpedidosservir == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_remoto;
      MHintSpinner cbIumenubusquedaRemoto = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaRemoto == null) {
        break missingId;
      }

      id = R.id.cb_iumenubusqueda_ruta;
      MHintSpinner cbIumenubusquedaRuta = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenubusquedaRuta == null) {
        break missingId;
      }

      id = R.id.cb_lyBusquedaBuscar_buscarpor;
      MHintSpinner cbLyBusquedaBuscarBuscarpor = ViewBindings.findChildViewById(rootView, id);
      if (cbLyBusquedaBuscarBuscarpor == null) {
        break missingId;
      }

      id = R.id.gridBusquedaBusqueda;
      ListView gridBusquedaBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (gridBusquedaBusqueda == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ly_iumenubusqueda_busquedas;
      RelativeLayout lyIumenubusquedaBusquedas = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenubusquedaBusquedas == null) {
        break missingId;
      }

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

      id = R.id.txtBusquedaDirEnvio;
      MHintEditText txtBusquedaDirEnvio = ViewBindings.findChildViewById(rootView, id);
      if (txtBusquedaDirEnvio == null) {
        break missingId;
      }

      id = R.id.txtBusquedaTexto;
      MHintEditText txtBusquedaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtBusquedaTexto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout,
      // even when every child was found.
      return new FrgBusquedaClienteBinding((RelativeLayout) rootView, btnBusquedaBuscar,
          btnIumenubusquedaCerrarfiltrobusqueda, btnIumenubusquedaFiltros,
          btnIumenubusquedaModoBusqeda, btnLyBusquedaBuscarContenga, btnLyBusquedaBuscarEmpiecepor,
          btnLyBusquedaBuscarTextoexacto, cbIumenubusquedaConpedidosservir, cbIumenubusquedaRemoto,
          cbIumenubusquedaRuta, cbLyBusquedaBuscarBuscarpor, gridBusquedaBusqueda,
          lblRowCargaFecha, linearLayout3, lyIumenubusquedaBusquedas, lyIumenubusquedaFiltros,
          pbIumenubusquedaLoading, txtBusquedaDirEnvio, txtBusquedaTexto);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
