/*
 * Wraps the view tree of R.layout.iumenubackup_restore so callers get typed references to its
 * button, two ListViews, two TextViews and inner LinearLayout. Either inflate overload builds the
 * tree and hands its root to bind, which looks up each child by id and passes them all to the
 * private constructor. bind returns a fully populated instance or throws, so there is no partly
 * bound state, and the fields never change after construction.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Only bind calls the private constructor, and only after every lookup succeeded, so each public
 * field is non-null for the life of the instance.
 */
public final class IumenubackupRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnIumenuBackUPRestaurar;

  @NonNull
  public final ListView gridIumenuBackUPListaDeCopias;

  @NonNull
  public final ListView gridIumenuBackUPListaDeCopiasContenidas;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblRowCargaFecha;

  @NonNull
  public final LinearLayout linearLayout1;

  private IumenubackupRestoreBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnIumenuBackUPRestaurar,
      @NonNull ListView gridIumenuBackUPListaDeCopias,
      @NonNull ListView gridIumenuBackUPListaDeCopiasContenidas,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblRowCargaFecha,
      @NonNull LinearLayout linearLayout1) {
    this.rootView = rootView;
    this.btnIumenuBackUPRestaurar = btnIumenuBackUPRestaurar;
    this.gridIumenuBackUPListaDeCopias = gridIumenuBackUPListaDeCopias;
    this.gridIumenuBackUPListaDeCopiasContenidas = gridIumenuBackUPListaDeCopiasContenidas;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.linearLayout1 = linearLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenubackupRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenubackupRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built from it; attaching
    // happens below, which is why a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.iumenubackup_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenubackupRestoreBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in this order and id is reassigned before each, so the error names the first
      // absent view: if the button and linearLayout1 are both absent, only
      // btn_iumenuBackUP_restaurar is reported.
      id = R.id.btn_iumenuBackUP_restaurar;
      Button btnIumenuBackUPRestaurar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPRestaurar == null) {
        break missingId;
      }

      id = R.id.grid_iumenuBackUP_listaDeCopias;
      ListView gridIumenuBackUPListaDeCopias = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuBackUPListaDeCopias == null) {
        break missingId;
      }

      id = R.id.grid_iumenuBackUP_listaDeCopiasContenidas;
      ListView gridIumenuBackUPListaDeCopiasContenidas = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuBackUPListaDeCopiasContenidas == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      TextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IumenubackupRestoreBinding((LinearLayout) rootView, btnIumenuBackUPRestaurar,
          gridIumenuBackUPListaDeCopias, gridIumenuBackUPListaDeCopiasContenidas,
          lblIumenucargasCodigo, lblRowCargaFecha, linearLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
