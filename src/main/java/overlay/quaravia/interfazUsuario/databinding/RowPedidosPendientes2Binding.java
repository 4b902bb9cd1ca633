/*
 * Holds direct references to the twelve required children of row_pedidos_pendientes2, whose root
 * is a FrameLayout. The children are a Button, an ExpansionLayout from the expansionpanel library,
 * an AppCompatImageView, six TextViews, two LinearLayouts and an ExpansionHeaderAux. Either
 * inflate overload leads into bind, which resolves the children one at a time in a fixed order.
 * bind stops and throws at the first id it cannot find; otherwise it passes all twelve to the
 * private constructor. Every field is final and set once, so a binding keeps pointing at the same
 * views for its whole life.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import quaravia.sistema.componentes.ExpansionHeaderAux;

import overlay.quaravia.interfazUsuario.R;

/**
 * A view binding class for the row_pedidos_pendientes2.xml layout.
 */
public final class RowPedidosPendientes2Binding implements ViewBinding {
  @NonNull
  public final Button btnRowPedidosPendientesOpciones;

  @NonNull
  public final ExpansionLayout expansionLayout;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final TextView lblRowPedidosPendientesCabecera;

  @NonNull
  public final TextView lblRowPedidosPendientesCliente;

  @NonNull
  public final TextView lblRowPedidosPendientesCompletado;

  @NonNull
  public final TextView lblRowPedidosPendientesFecha;

  @NonNull
  public final TextView lblRowPedidosPendientesFechareparto;

  @NonNull
  public final TextView lblRowPedidosPendientesNota;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout lyRowPedidosPendientesLineas;

  /**
   * Resolved last in bind, so a layout lacking it still runs all eleven earlier lookups before
   * failing.
   */
  @NonNull
  public final ExpansionHeaderAux sampleHeader;

  /**
   * Exposed only through getRoot, which returns it as a FrameLayout rather than a plain View, so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only bind calls this constructor, after every argument has been checked non-null; its
   * parameter order must match the argument order of the return in bind.
   */
  private RowPedidosPendientes2Binding(@NonNull FrameLayout rootView,
      @NonNull Button btnRowPedidosPendientesOpciones, @NonNull ExpansionLayout expansionLayout,
      @NonNull AppCompatImageView headerIndicator, @NonNull TextView lblRowPedidosPendientesCabecera,
      @NonNull TextView lblRowPedidosPendientesCliente,
      @NonNull TextView lblRowPedidosPendientesCompletado,
      @NonNull TextView lblRowPedidosPendientesFecha,
      @NonNull TextView lblRowPedidosPendientesFechareparto,
      @NonNull TextView lblRowPedidosPendientesNota, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout lyRowPedidosPendientesLineas,
      @NonNull ExpansionHeaderAux sampleHeader) {
    this.rootView = rootView;
    this.btnRowPedidosPendientesOpciones = btnRowPedidosPendientesOpciones;
    this.expansionLayout = expansionLayout;
    this.headerIndicator = headerIndicator;
    this.lblRowPedidosPendientesCabecera = lblRowPedidosPendientesCabecera;
    this.lblRowPedidosPendientesCliente = lblRowPedidosPendientesCliente;
    this.lblRowPedidosPendientesCompletado = lblRowPedidosPendientesCompletado;
    this.lblRowPedidosPendientesFecha = lblRowPedidosPendientesFecha;
    this.lblRowPedidosPendientesFechareparto = lblRowPedidosPendientesFechareparto;
    this.lblRowPedidosPendientesNota = lblRowPedidosPendientesNota;
    this.linearLayout = linearLayout;
    this.lyRowPedidosPendientesLineas = lyRowPedidosPendientesLineas;
    this.sampleHeader = sampleHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPedidosPendientes2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent LayoutParams and no attachment, so
    // the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPedidosPendientes2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root, not parent; parent is passed only so
    // LayoutParams can be generated for the row.
    View root = inflater.inflate(R.layout.row_pedidos_pendientes2, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws, the row is already a child of
      // parent. A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPedidosPendientes2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Code after this block runs only when some lookup returned null; success leaves through the
    // return inside it.
    missingId: {
      id = R.id.btn_row_pedidos_pendientes_opciones;
      Button btnRowPedidosPendientesOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnRowPedidosPendientesOpciones == null) {
        break missingId;
      }

      id = R.id.expansionLayout;
      // findChildViewById is generic, so the view found under this id must be an ExpansionLayout
      // or a subclass; otherwise the assignment throws ClassCastException rather than breaking
      // out.
      ExpansionLayout expansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expansionLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks headerIndicator, the first two lookups succeed, id becomes
      // R.id.headerIndicator, the check breaks out, the nine later lookups never run, and the
      // message names headerIndicator.
      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_cabecera;
      TextView lblRowPedidosPendientesCabecera = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesCabecera == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_cliente;
      TextView lblRowPedidosPendientesCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesCliente == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_completado;
      TextView lblRowPedidosPendientesCompletado = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesCompletado == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_fecha;
      TextView lblRowPedidosPendientesFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_fechareparto;
      TextView lblRowPedidosPendientesFechareparto = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesFechareparto == null) {
        break missingId;
      }

      id = R.id.lbl_row_pedidos_pendientes_nota;
      TextView lblRowPedidosPendientesNota = ViewBindings.findChildViewById(rootView, id);
      if (lblRowPedidosPendientesNota == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ly_row_pedidos_pendientes_lineas;
      LinearLayout lyRowPedidosPendientesLineas = ViewBindings.findChildViewById(rootView, id);
      if (lyRowPedidosPendientesLineas == null) {
        break missingId;
      }

      id = R.id.sampleHeader;
      ExpansionHeaderAux sampleHeader = ViewBindings.findChildViewById(rootView, id);
      if (sampleHeader == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all twelve lookups, so a wrong root type throws
      // ClassCastException instead of the missing-view exception.
      return new RowPedidosPendientes2Binding((FrameLayout) rootView, btnRowPedidosPendientesOpciones,
          expansionLayout, headerIndicator, lblRowPedidosPendientesCabecera,
          lblRowPedidosPendientesCliente, lblRowPedidosPendientesCompletado,
          lblRowPedidosPendientesFecha, lblRowPedidosPendientesFechareparto,
          lblRowPedidosPendientesNota, linearLayout, lyRowPedidosPendientesLineas, sampleHeader);
    }
    // The String shares the label's name without clashing, because Java keeps statement labels in
    // a separate namespace from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
