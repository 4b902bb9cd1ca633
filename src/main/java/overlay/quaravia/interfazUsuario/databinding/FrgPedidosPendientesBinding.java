/*
 * Binds the frg_pedidos_pendientes layout to eleven typed fields, covering spinners, a checkbox,
 * an expansion header and layout, a title, an indicator image, a RecyclerView, two CardViews and a
 * DrawableClickEditText. Either inflate overload builds the tree and passes it to bind. bind
 * resolves each id in a fixed order, stops at the first missing one with an exception naming it,
 * and otherwise builds the binding around the LinearLayout root. All fields are final and set
 * once, so a binding always reflects the single tree it was built from. A new tree needs a new
 * bind call.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import quaravia.sistema.componentes.DrawableClickEditText;
import quaravia.sistema.componentes.ExpansionHeaderAux;
import quaravia.sistema.componentes.MHintSpinner;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances are immutable holders. Replacing a child view in the tree after binding leaves the
 * matching field pointing at the old view.
 */
public final class FrgPedidosPendientesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both spinners share the MHintSpinner type, so code using them can only tell them apart by
   * which field it reads.
   */
  @NonNull
  public final MHintSpinner cbFrgPedidosPendientesAlmacen;

  @NonNull
  public final MHintSpinner cbFrgPedidosPendientesFechas;

  @NonNull
  public final CheckBox chkFrgPedidosPendientesSoloUnidadesPositivas;

  @NonNull
  public final ExpansionHeaderAux filtrosCollapsedHeader;

  @NonNull
  public final ExpansionLayout filtrosExpansionLayout;

  @NonNull
  public final TextView frgPedidosPendientesTitulo;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final RecyclerView listFrgPedidosPendientesPedidos;

  /**
   * Like the two spinners, the two CardView fields differ only by the id they were found under.
   */
  @NonNull
  public final CardView lyFrgPedidosPendientesBuscar;

  @NonNull
  public final CardView lyFrgPedidosPendientesFiltros;

  @NonNull
  public final DrawableClickEditText txtFrgPedidosPendientesBuscar;

  /**
   * Parameters are positional, and several share a type. Swapping the two MHintSpinner or the two
   * CardView arguments would still compile, so bind must keep passing them in declaration order.
   */
  private FrgPedidosPendientesBinding(@NonNull LinearLayout rootView,
      @NonNull MHintSpinner cbFrgPedidosPendientesAlmacen,
      @NonNull MHintSpinner cbFrgPedidosPendientesFechas,
      @NonNull CheckBox chkFrgPedidosPendientesSoloUnidadesPositivas,
      @NonNull ExpansionHeaderAux filtrosCollapsedHeader,
      @NonNull ExpansionLayout filtrosExpansionLayout, @NonNull TextView frgPedidosPendientesTitulo,
      @NonNull AppCompatImageView headerIndicator,
      @NonNull RecyclerView listFrgPedidosPendientesPedidos,
      @NonNull CardView lyFrgPedidosPendientesBuscar,
      @NonNull CardView lyFrgPedidosPendientesFiltros,
      @NonNull DrawableClickEditText txtFrgPedidosPendientesBuscar) {
    this.rootView = rootView;
    this.cbFrgPedidosPendientesAlmacen = cbFrgPedidosPendientesAlmacen;
    this.cbFrgPedidosPendientesFechas = cbFrgPedidosPendientesFechas;
    this.chkFrgPedidosPendientesSoloUnidadesPositivas = chkFrgPedidosPendientesSoloUnidadesPositivas;
    this.filtrosCollapsedHeader = filtrosCollapsedHeader;
    this.filtrosExpansionLayout = filtrosExpansionLayout;
    this.frgPedidosPendientesTitulo = frgPedidosPendientesTitulo;
    this.headerIndicator = headerIndicator;
    this.listFrgPedidosPendientesPedidos = listFrgPedidosPendientesPedidos;
    this.lyFrgPedidosPendientesBuscar = lyFrgPedidosPendientesBuscar;
    this.lyFrgPedidosPendientesFiltros = lyFrgPedidosPendientesFiltros;
    this.txtFrgPedidosPendientesBuscar = txtFrgPedidosPendientesBuscar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPedidosPendientesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the new root carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgPedidosPendientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated layout as the return value instead of parent. Attaching
    // follows only when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.frg_pedidos_pendientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgPedidosPendientesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eleven lookups run in field order, and each null leaves the block with id set. If
    // list_frg_pedidos_pendientes_pedidos and txt_frg_pedidos_pendientes_buscar are both missing,
    // only list_frg_pedidos_pendientes_pedidos is reported.
    missingId: {
      id = R.id.cb_frg_pedidos_pendientes_almacen;
      MHintSpinner cbFrgPedidosPendientesAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (cbFrgPedidosPendientesAlmacen == null) {
        break missingId;
      }

      id = R.id.cb_frg_pedidos_pendientes_fechas;
      MHintSpinner cbFrgPedidosPendientesFechas = ViewBindings.findChildViewById(rootView, id);
      if (cbFrgPedidosPendientesFechas == null) {
        break missingId;
      }

      id = R.id.chk_frg_pedidos_pendientes_soloUnidadesPositivas;
      CheckBox chkFrgPedidosPendientesSoloUnidadesPositivas = ViewBindings.findChildViewById(rootView, id);
      if (chkFrgPedidosPendientesSoloUnidadesPositivas == null) {
        break missingId;
      }

      // This id and the next two use camel-case names rather than the underscore style of the
      // rest. They are used as they stand, because the R.id field names follow the layout's ids
      // exactly.
      id = R.id.filtrosCollapsedHeader;
      ExpansionHeaderAux filtrosCollapsedHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtrosCollapsedHeader == null) {
        break missingId;
      }

      id = R.id.filtrosExpansionLayout;
      ExpansionLayout filtrosExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtrosExpansionLayout == null) {
        break missingId;
      }

      id = R.id.frg_pedidos_pendientes_titulo;
      TextView frgPedidosPendientesTitulo = ViewBindings.findChildViewById(rootView, id);
      if (frgPedidosPendientesTitulo == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.list_frg_pedidos_pendientes_pedidos;
      RecyclerView listFrgPedidosPendientesPedidos = ViewBindings.findChildViewById(rootView, id);
      if (listFrgPedidosPendientesPedidos == null) {
        break missingId;
      }

      id = R.id.ly_frg_pedidos_pendientes_buscar;
      CardView lyFrgPedidosPendientesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (lyFrgPedidosPendientesBuscar == null) {
        break missingId;
      }

      id = R.id.ly_frg_pedidos_pendientes_filtros;
      CardView lyFrgPedidosPendientesFiltros = ViewBindings.findChildViewById(rootView, id);
      if (lyFrgPedidosPendientesFiltros == null) {
        break missingId;
      }

      id = R.id.txt_frg_pedidos_pendientes_buscar;
      DrawableClickEditText txtFrgPedidosPendientesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtFrgPedidosPendientesBuscar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and runs only after all eleven views were found. A
      // different root type throws ClassCastException here, not the missing-view exception.
      return new FrgPedidosPendientesBinding((LinearLayout) rootView, cbFrgPedidosPendientesAlmacen,
          cbFrgPedidosPendientesFechas, chkFrgPedidosPendientesSoloUnidadesPositivas,
          filtrosCollapsedHeader, filtrosExpansionLayout, frgPedidosPendientesTitulo,
          headerIndicator, listFrgPedidosPendientesPedidos, lyFrgPedidosPendientesBuscar,
          lyFrgPedidosPendientesFiltros, txtFrgPedidosPendientesBuscar);
    }
    // Reachable only by a break, so id is the first identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
