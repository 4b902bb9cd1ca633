/*
 * Binds the widgets of layout R.layout.iumenuinformeventas to typed final fields, so callers reach
 * each widget without repeated lookups. Either inflate method builds the view tree, adds it to the
 * parent only when asked, and passes the root to bind. bind looks up each required id in a fixed
 * order. At the first id that is missing it stops and throws NullPointerException naming that id.
 * The two ObservableScrollView fields are looked up without a check and may be null; every other
 * field is non-null after a successful bind, and the root must be a FrameLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.ObservableScrollView;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind, because the constructor is private, so every field here was
 * checked against one tree before the object existed.
 */
public final class IumenuinformeventasBinding implements ViewBinding {
  /**
   * The layout's top-level view, which is the same object that was passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final Button btnIumenuinformeventasFiltrarFecha;

  @NonNull
  public final ImageButton btnIumenuinformeventasImprimirmarcados;

  @NonNull
  public final Button btnIumenuinformeventasfiltrosAceptar;

  @NonNull
  public final Button btnIumenuinformeventasfiltrosCancelar;

  @NonNull
  public final CheckBox chkIumenuinformeventasMarcartodos;

  @NonNull
  public final CheckBox chkIumenuinformeventasfiltrosRentabilidad;

  @NonNull
  public final c_DateText_new dtIumenuinformeventasfiltrosDesde;

  @NonNull
  public final c_DateText_new dtIumenuinformeventasfiltrosHasta;

  @NonNull
  public final ListView gridUimenuinformeventasGrid;

  @NonNull
  public final TextView lbIumenuinformeventasBase;

  @NonNull
  public final TextView lbIumenuinformeventasCliente;

  @NonNull
  public final TextView lbIumenuinformeventasDocumento;

  @NonNull
  public final TextView lbIumenuinformeventasFecha;

  @NonNull
  public final TextView lbIumenuinformeventasHora;

  @NonNull
  public final TextView lbIumenuinformeventasImporte;

  @NonNull
  public final TextView lbIumenuinformeventasVersion;

  @NonNull
  public final TextView lbUimenuinformeventasMargenAcumulado209;

  @NonNull
  public final TextView lbUimenuinformeventasTotal;

  @NonNull
  public final TextView lbUimenuinformeventasTotalBases;

  @NonNull
  public final TextView lbUimenuinformeventasTotalDocumentos;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final LinearLayout lyIumenuinformeventasMenumarcados;

  @NonNull
  public final CardView lyIumenuinformeventasfiltros;

  @NonNull
  public final ProgressBar pbUimenuinformeventasLoading;

  /**
   * This field and the next may be null, because bind looks up both ids without breaking out, so a
   * layout variant can leave them out; test them before use.
   */
  @Nullable
  public final ObservableScrollView scrollIumenuinformeventas1;

  @Nullable
  public final ObservableScrollView scrollIumenuinformeventas2;

  /**
   * Stores the arguments as given and checks nothing itself; bind enforces the nullness rules
   * first. bind passes the arguments by position, so adding a view means editing the field, this
   * parameter list, the assignment and that call together, in the same order.
   */
  private IumenuinformeventasBinding(@NonNull FrameLayout rootView, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull Button btnIumenuinformeventasFiltrarFecha,
      @NonNull ImageButton btnIumenuinformeventasImprimirmarcados,
      @NonNull Button btnIumenuinformeventasfiltrosAceptar,
      @NonNull Button btnIumenuinformeventasfiltrosCancelar,
      @NonNull CheckBox chkIumenuinformeventasMarcartodos,
      @NonNull CheckBox chkIumenuinformeventasfiltrosRentabilidad,
      @NonNull c_DateText_new dtIumenuinformeventasfiltrosDesde,
      @NonNull c_DateText_new dtIumenuinformeventasfiltrosHasta,
      @NonNull ListView gridUimenuinformeventasGrid, @NonNull TextView lbIumenuinformeventasBase,
      @NonNull TextView lbIumenuinformeventasCliente,
      @NonNull TextView lbIumenuinformeventasDocumento,
      @NonNull TextView lbIumenuinformeventasFecha, @NonNull TextView lbIumenuinformeventasHora,
      @NonNull TextView lbIumenuinformeventasImporte,
      @NonNull TextView lbIumenuinformeventasVersion,
      @NonNull TextView lbUimenuinformeventasMargenAcumulado209,
      @NonNull TextView lbUimenuinformeventasTotal,
      @NonNull TextView lbUimenuinformeventasTotalBases,
      @NonNull TextView lbUimenuinformeventasTotalDocumentos,
      @NonNull TextView lblIumenucargasUnidad1,
      @NonNull LinearLayout lyIumenuinformeventasMenumarcados,
      @NonNull CardView lyIumenuinformeventasfiltros,
      @NonNull ProgressBar pbUimenuinformeventasLoading,
      @Nullable ObservableScrollView scrollIumenuinformeventas1,
      @Nullable ObservableScrollView scrollIumenuinformeventas2) {
    this.rootView = rootView;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.btnIumenuinformeventasFiltrarFecha = btnIumenuinformeventasFiltrarFecha;
    this.btnIumenuinformeventasImprimirmarcados = btnIumenuinformeventasImprimirmarcados;
    this.btnIumenuinformeventasfiltrosAceptar = btnIumenuinformeventasfiltrosAceptar;
    this.btnIumenuinformeventasfiltrosCancelar = btnIumenuinformeventasfiltrosCancelar;
    this.chkIumenuinformeventasMarcartodos = chkIumenuinformeventasMarcartodos;
    this.chkIumenuinformeventasfiltrosRentabilidad = chkIumenuinformeventasfiltrosRentabilidad;
    this.dtIumenuinformeventasfiltrosDesde = dtIumenuinformeventasfiltrosDesde;
    this.dtIumenuinformeventasfiltrosHasta = dtIumenuinformeventasfiltrosHasta;
    this.gridUimenuinformeventasGrid = gridUimenuinformeventasGrid;
    this.lbIumenuinformeventasBase = lbIumenuinformeventasBase;
    this.lbIumenuinformeventasCliente = lbIumenuinformeventasCliente;
    this.lbIumenuinformeventasDocumento = lbIumenuinformeventasDocumento;
    this.lbIumenuinformeventasFecha = lbIumenuinformeventasFecha;
    this.lbIumenuinformeventasHora = lbIumenuinformeventasHora;
    this.lbIumenuinformeventasImporte = lbIumenuinformeventasImporte;
    this.lbIumenuinformeventasVersion = lbIumenuinformeventasVersion;
    this.lbUimenuinformeventasMargenAcumulado209 = lbUimenuinformeventasMargenAcumulado209;
    this.lbUimenuinformeventasTotal = lbUimenuinformeventasTotal;
    this.lbUimenuinformeventasTotalBases = lbUimenuinformeventasTotalBases;
    this.lbUimenuinformeventasTotalDocumentos = lbUimenuinformeventasTotalDocumentos;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.lyIumenuinformeventasMenumarcados = lyIumenuinformeventasMenumarcados;
    this.lyIumenuinformeventasfiltros = lyIumenuinformeventasfiltros;
    this.pbUimenuinformeventasLoading = pbUimenuinformeventasLoading;
    this.scrollIumenuinformeventas1 = scrollIumenuinformeventas1;
    this.scrollIumenuinformeventas2 = scrollIumenuinformeventas2;
  }

  /**
   * Returns the FrameLayout stored at construction; when inflate ran without attaching, the caller
   * must place this view in a container itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root are not resolved against
   * any container, and nothing is attached.
   */
  @NonNull
  public static IumenuinformeventasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from it, while attaching is
   * left to the explicit addView below.
   */
  @NonNull
  public static IumenuinformeventasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is the view bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.iumenuinformeventas, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only under root, so attaching first does not change what it finds.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated, from inflate or from any other inflation of the same
   * layout. Each required id is searched among rootView's descendants in turn, and the first one
   * not found ends the search.
   */
  @NonNull
  public static IumenuinformeventasBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is read only after a break, where it names the
    // view that was not found.
    int id;
    // A labeled block used as an early exit: any break jumps past the return to the throw below,
    // so the constructor never receives a missing required view.
    missingId: {
      // Example: if the layout lacks chk_iumenuinformeventas_marcartodos, the first six lookups
      // succeed, then id is set to that constant, the null check breaks, and the message ends with
      // that id's resource name.
      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuinformeventas_filtrarFecha;
      Button btnIumenuinformeventasFiltrarFecha = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuinformeventasFiltrarFecha == null) {
        break missingId;
      }

      id = R.id.btn_iumenuinformeventas_imprimirmarcados;
      ImageButton btnIumenuinformeventasImprimirmarcados = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuinformeventasImprimirmarcados == null) {
        break missingId;
      }

      id = R.id.btn_iumenuinformeventasfiltros_aceptar;
      Button btnIumenuinformeventasfiltrosAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuinformeventasfiltrosAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuinformeventasfiltros_cancelar;
      Button btnIumenuinformeventasfiltrosCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuinformeventasfiltrosCancelar == null) {
        break missingId;
      }

      id = R.id.chk_iumenuinformeventas_marcartodos;
      CheckBox chkIumenuinformeventasMarcartodos = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuinformeventasMarcartodos == null) {
        break missingId;
      }

      id = R.id.chk_iumenuinformeventasfiltros_rentabilidad;
      CheckBox chkIumenuinformeventasfiltrosRentabilidad = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuinformeventasfiltrosRentabilidad == null) {
        break missingId;
      }

      id = R.id.dt_iumenuinformeventasfiltros_desde;
      c_DateText_new dtIumenuinformeventasfiltrosDesde = ViewBindings.findChildViewById(rootView, id);
      if (dtIumenuinformeventasfiltrosDesde == null) {
        break missingId;
      }

      id = R.id.dt_iumenuinformeventasfiltros_hasta;
      c_DateText_new dtIumenuinformeventasfiltrosHasta = ViewBindings.findChildViewById(rootView, id);
      if (dtIumenuinformeventasfiltrosHasta == null) {
        break missingId;
      }

      id = R.id.grid_uimenuinformeventas_grid;
      ListView gridUimenuinformeventasGrid = ViewBindings.findChildViewById(rootView, id);
      if (gridUimenuinformeventasGrid == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_base;
      TextView lbIumenuinformeventasBase = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasBase == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_cliente;
      TextView lbIumenuinformeventasCliente = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasCliente == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_documento;
      TextView lbIumenuinformeventasDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasDocumento == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_fecha;
      TextView lbIumenuinformeventasFecha = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasFecha == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_hora;
      TextView lbIumenuinformeventasHora = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasHora == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_importe;
      TextView lbIumenuinformeventasImporte = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasImporte == null) {
        break missingId;
      }

      id = R.id.lb_iumenuinformeventas_version;
      TextView lbIumenuinformeventasVersion = ViewBindings.findChildViewById(rootView, id);
      if (lbIumenuinformeventasVersion == null) {
        break missingId;
      }

      id = R.id.lb_uimenuinformeventas_margenAcumulado_209;
      TextView lbUimenuinformeventasMargenAcumulado209 = ViewBindings.findChildViewById(rootView, id);
      if (lbUimenuinformeventasMargenAcumulado209 == null) {
        break missingId;
      }

      id = R.id.lb_uimenuinformeventas_total;
      TextView lbUimenuinformeventasTotal = ViewBindings.findChildViewById(rootView, id);
      if (lbUimenuinformeventasTotal == null) {
        break missingId;
      }

      id = R.id.lb_uimenuinformeventas_totalBases;
      TextView lbUimenuinformeventasTotalBases = ViewBindings.findChildViewById(rootView, id);
      if (lbUimenuinformeventasTotalBases == null) {
        break missingId;
      }

      id = R.id.lb_uimenuinformeventas_totalDocumentos;
      TextView lbUimenuinformeventasTotalDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (lbUimenuinformeventasTotalDocumentos == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_unidad1;
      TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasUnidad1 == null) {
        break missingId;
      }

      id = R.id.ly_iumenuinformeventas_menumarcados;
      LinearLayout lyIumenuinformeventasMenumarcados = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuinformeventasMenumarcados == null) {
        break missingId;
      }

      id = R.id.ly_iumenuinformeventasfiltros;
      CardView lyIumenuinformeventasfiltros = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuinformeventasfiltros == null) {
        break missingId;
      }

      id = R.id.pb_uimenuinformeventas_loading;
      ProgressBar pbUimenuinformeventasLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbUimenuinformeventasLoading == null) {
        break missingId;
      }

      // The scroll views are optional in this layout
      ObservableScrollView scrollIumenuinformeventas1 = ViewBindings.findChildViewById(rootView,
          R.id.scroll_iumenuinformeventas_1);

      // The optional lookups leave id unchanged; no break can follow them, so id is never read
      // after these lines.
      ObservableScrollView scrollIumenuinformeventas2 = ViewBindings.findChildViewById(rootView,
          R.id.scroll_iumenuinformeventas_2);

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails here
      // with ClassCastException rather than with the missing-id message.
      return new IumenuinformeventasBinding((FrameLayout) rootView, TextView03, TextView04,
          btnIumenuinformeventasFiltrarFecha, btnIumenuinformeventasImprimirmarcados,
          btnIumenuinformeventasfiltrosAceptar, btnIumenuinformeventasfiltrosCancelar,
          chkIumenuinformeventasMarcartodos, chkIumenuinformeventasfiltrosRentabilidad,
          dtIumenuinformeventasfiltrosDesde, dtIumenuinformeventasfiltrosHasta,
          gridUimenuinformeventasGrid, lbIumenuinformeventasBase, lbIumenuinformeventasCliente,
          lbIumenuinformeventasDocumento, lbIumenuinformeventasFecha, lbIumenuinformeventasHora,
          lbIumenuinformeventasImporte, lbIumenuinformeventasVersion,
          lbUimenuinformeventasMargenAcumulado209, lbUimenuinformeventasTotal,
          lbUimenuinformeventasTotalBases, lbUimenuinformeventasTotalDocumentos,
          lblIumenucargasUnidad1, lyIumenuinformeventasMenumarcados, lyIumenuinformeventasfiltros,
          pbUimenuinformeventasLoading, scrollIumenuinformeventas1, scrollIumenuinformeventas2);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a layout that
    // does not match must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
