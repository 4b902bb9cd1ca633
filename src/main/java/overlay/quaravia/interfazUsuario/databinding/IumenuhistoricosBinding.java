/*
 * Gives typed access to the views of the iumenuhistoricos layout, whose root is a RelativeLayout.
 * The two inflate methods build the view tree and hand it to bind, and bind can also take a tree
 * inflated elsewhere. bind looks up all seven required children in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mGridView;

import quaravia.sistema.componentes.MyAutoCompleteTextView;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuhistoricosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnIumenuhistoricosCatalogo;

  @NonNull
  public final ImageButton btnIumenuhistoricosOpciones;

  @NonNull
  public final Spinner cbIumenuhistoricosOrden;

  @NonNull
  public final mGridView gridIumenuHistoricosHistoricos;

  @NonNull
  public final LinearLayout lyIumenuhistoricosOpciones;

  @NonNull
  public final ProgressBar pbIumenuHistoricosHistoricos;

  @NonNull
  public final MyAutoCompleteTextView txtIumenuhistoricosBuscar;

  /**
   * Private, so every instance has passed through the null checks in bind; all seven view
   * arguments and the root are stored once and never reassigned.
   */
  private IumenuhistoricosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnIumenuhistoricosCatalogo,
      @NonNull ImageButton btnIumenuhistoricosOpciones,
      @NonNull Spinner cbIumenuhistoricosOrden,
      @NonNull mGridView gridIumenuHistoricosHistoricos,
      @NonNull LinearLayout lyIumenuhistoricosOpciones,
      @NonNull ProgressBar pbIumenuHistoricosHistoricos,
      @NonNull MyAutoCompleteTextView txtIumenuhistoricosBuscar) {
    this.rootView = rootView;
    this.btnIumenuhistoricosCatalogo = btnIumenuhistoricosCatalogo;
    this.btnIumenuhistoricosOpciones = btnIumenuhistoricosOpciones;
    this.cbIumenuhistoricosOrden = cbIumenuhistoricosOrden;
    this.gridIumenuHistoricosHistoricos = gridIumenuHistoricosHistoricos;
    this.lyIumenuhistoricosOpciones = lyIumenuhistoricosOpciones;
    this.pbIumenuHistoricosHistoricos = pbIumenuHistoricosHistoricos;
    this.txtIumenuhistoricosBuscar = txtIumenuhistoricosBuscar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuhistoricosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params until the caller
    // attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuhistoricosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params while the call
    // still returns this layout's root; attaching is then done by hand. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.iumenuhistoricos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuhistoricosBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the block is left early, it identifies the child
    // that was not found.
    int id;
    missingId: {
      id = R.id.btn_iumenuhistoricos_catalogo;
      ImageButton btnIumenuhistoricosCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuhistoricosCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_iumenuhistoricos_opciones;
      ImageButton btnIumenuhistoricosOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuhistoricosOpciones == null) {
        break missingId;
      }

      id = R.id.cb_iumenuhistoricos_orden;
      Spinner cbIumenuhistoricosOrden = ViewBindings.findChildViewById(rootView, id);
      if (cbIumenuhistoricosOrden == null) {
        break missingId;
      }

      id = R.id.grid_iumenuHistoricos_historicos;
      // If a view with this ID exists but is not an mGridView, the generic lookup fails with
      // ClassCastException here instead of breaking out.
      mGridView gridIumenuHistoricosHistoricos = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuHistoricosHistoricos == null) {
        break missingId;
      }

      id = R.id.ly_iumenuhistoricos_opciones;
      LinearLayout lyIumenuhistoricosOpciones = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuhistoricosOpciones == null) {
        break missingId;
      }

      id = R.id.pb_iumenuHistoricos_historicos;
      ProgressBar pbIumenuHistoricosHistoricos = ViewBindings.findChildViewById(rootView, id);
      if (pbIumenuHistoricosHistoricos == null) {
        break missingId;
      }

      id = R.id.txt_iumenuhistoricos_buscar;
      MyAutoCompleteTextView txtIumenuhistoricosBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuhistoricosBuscar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the cast requires the root view
      // passed to bind to be a RelativeLayout.
      return new IumenuhistoricosBinding((RelativeLayout) rootView, btnIumenuhistoricosCatalogo,
          btnIumenuhistoricosOpciones, cbIumenuhistoricosOrden, gridIumenuHistoricosHistoricos,
          lyIumenuhistoricosOpciones, pbIumenuHistoricosHistoricos, txtIumenuhistoricosBuscar);
    }
    // Resolves the failing numeric ID to its package:type/entry name, so the message reads, for
    // example, ...id/txt_iumenuhistoricos_buscar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
