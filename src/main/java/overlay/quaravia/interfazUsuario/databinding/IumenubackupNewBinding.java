/*
 * Binds the R.layout.iumenubackup_new layout to its RelativeLayout root and eleven typed child
 * views. inflate builds the tree, attaches it to parent on request and hands it to bind. bind
 * looks up each id in declaration order and creates the binding through the private constructor
 * only when all eleven were found. The first id not found ends binding with a NullPointerException
 * carrying that id's resource name.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

/**
 * Shares most ids with IumenubackupBinding but lacks its txt_iumenuBackUP_ruta,
 * btn_iumenuBackUP_exlporar, btn_iumenuBackUP_aceptarRuta and ly views, and adds
 * btn_iumenuBackUP_root. Code moving between the two bindings must check which fields exist.
 */
public final class IumenubackupNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnIumenuBackUPOk;

  @NonNull
  public final Button btnIumenuBackUPRoot;

  @NonNull
  public final ImageButton btnIumenuBackUPVolver;

  @NonNull
  public final CheckBox chkIumenuBackUPSelTodo;

  @NonNull
  public final ListView gridIumenuBackUPGrid;

  /**
   * Bound as a FrameLayout, whereas IumenubackupBinding binds the same id as an ImageButton; the
   * class must match this layout's declaration.
   */
  @NonNull
  public final FrameLayout handler;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout lyIumenuBackUPContenedor;

  @NonNull
  public final miSlidder slidderIumenuBackUPRestore;

  @NonNull
  public final MHintSpinner spinnerIumenuBackUPIdOperacion;

  /**
   * Stores references bind has already checked; private so bind is the only way to create an
   * instance.
   */
  private IumenubackupNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnIumenuBackUPOk, @NonNull Button btnIumenuBackUPRoot,
      @NonNull ImageButton btnIumenuBackUPVolver, @NonNull CheckBox chkIumenuBackUPSelTodo,
      @NonNull ListView gridIumenuBackUPGrid, @NonNull FrameLayout handler,
      @NonNull TextView lblIumenucargasCodigo, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout lyIumenuBackUPContenedor,
      @NonNull miSlidder slidderIumenuBackUPRestore,
      @NonNull MHintSpinner spinnerIumenuBackUPIdOperacion) {
    this.rootView = rootView;
    this.btnIumenuBackUPOk = btnIumenuBackUPOk;
    this.btnIumenuBackUPRoot = btnIumenuBackUPRoot;
    this.btnIumenuBackUPVolver = btnIumenuBackUPVolver;
    this.chkIumenuBackUPSelTodo = chkIumenuBackUPSelTodo;
    this.gridIumenuBackUPGrid = gridIumenuBackUPGrid;
    this.handler = handler;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.linearLayout2 = linearLayout2;
    this.lyIumenuBackUPContenedor = lyIumenuBackUPContenedor;
    this.slidderIumenuBackUPRestore = slidderIumenuBackUPRestore;
    this.spinnerIumenuBackUPIdOperacion = spinnerIumenuBackUPIdOperacion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenubackupNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenubackupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent's type
    // while still returning this layout's root.
    View root = inflater.inflate(R.layout.iumenubackup_new, parent, false);
    // A true attachToParent requires a non-null parent. The view is added before binding, so it
    // stays in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenubackupNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the lookup that failed. For example, if btn_iumenuBackUP_ok is found
    // but btn_iumenuBackUP_root is not, the message names the root button's id.
    missingId: {
      id = R.id.btn_iumenuBackUP_ok;
      // A null result means no descendant has the id. A view of a different class under this id
      // throws ClassCastException at the typed assignment instead.
      ImageButton btnIumenuBackUPOk = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPOk == null) {
        break missingId;
      }

      id = R.id.btn_iumenuBackUP_root;
      Button btnIumenuBackUPRoot = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPRoot == null) {
        break missingId;
      }

      id = R.id.btn_iumenuBackUP_volver;
      ImageButton btnIumenuBackUPVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPVolver == null) {
        break missingId;
      }

      id = R.id.chk_iumenuBackUP_selTodo;
      CheckBox chkIumenuBackUPSelTodo = ViewBindings.findChildViewById(rootView, id);
      if (chkIumenuBackUPSelTodo == null) {
        break missingId;
      }

      id = R.id.grid_iumenuBackUP_grid;
      ListView gridIumenuBackUPGrid = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuBackUPGrid == null) {
        break missingId;
      }

      id = R.id.handler;
      FrameLayout handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.ly_iumenuBackUP_contenedor;
      LinearLayout lyIumenuBackUPContenedor = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuBackUPContenedor == null) {
        break missingId;
      }

      id = R.id.slidder_iumenuBackUP_restore;
      miSlidder slidderIumenuBackUPRestore = ViewBindings.findChildViewById(rootView, id);
      if (slidderIumenuBackUPRestore == null) {
        break missingId;
      }

      id = R.id.spinner_iumenuBackUP_idOperacion;
      MHintSpinner spinnerIumenuBackUPIdOperacion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIumenuBackUPIdOperacion == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded. linearLayout2 and lyIumenuBackUPContenedor are
      // both LinearLayout, so the argument order must match the constructor, since a swap would
      // compile.
      return new IumenubackupNewBinding((RelativeLayout) rootView, btnIumenuBackUPOk,
          btnIumenuBackUPRoot, btnIumenuBackUPVolver, chkIumenuBackUPSelTodo, gridIumenuBackUPGrid,
          handler, lblIumenucargasCodigo, linearLayout2, lyIumenuBackUPContenedor,
          slidderIumenuBackUPRestore, spinnerIumenuBackUPIdOperacion);
    }
    // Converts the failing numeric id to its resource name for the message; this runs only when a
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
