/*
 * Binds the backup menu layout, R.layout.iumenubackup, to its RelativeLayout root and fourteen
 * typed child views, including the component types MHintSpinner, MHintEditText and miSlidder. The
 * two inflate overloads build the view tree and delegate to bind. bind resolves each id in
 * declaration order and calls the private constructor only when every lookup found a view.
 * Otherwise it throws a NullPointerException carrying the first missing id's resource name.
 * Instances only hold final references and add no behaviour.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

/**
 * Each public field is final and set once by the constructor, so a binding never changes which
 * view it refers to.
 */
public final class IumenubackupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIumenuBackUPAceptarRuta;

  @NonNull
  public final Button btnIumenuBackUPExlporar;

  /**
   * Typed ImageButton, unlike the two Button fields above; the layout must declare a matching
   * class for this id, or bind's typed assignment fails.
   */
  @NonNull
  public final ImageButton btnIumenuBackUPOk;

  @NonNull
  public final ImageButton btnIumenuBackUPVolver;

  @NonNull
  public final CheckBox chkIumenuBackUPSelTodo;

  @NonNull
  public final ListView gridIumenuBackUPGrid;

  /**
   * Typed ImageButton here, while IumenubackupNewBinding binds the same id as a FrameLayout, so
   * code shared by both screens cannot assume one type.
   */
  @NonNull
  public final ImageButton handler;

  /**
   * Bound from id lbl_iumenucargas_codigo, which IumenubackupNewBinding also binds as a TextView.
   */
  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout ly;

  @NonNull
  public final LinearLayout lyIumenuBackUPContenedor;

  @NonNull
  public final miSlidder slidderIumenuBackUPRestore;

  @NonNull
  public final MHintSpinner spinnerIumenuBackUPIdOperacion;

  @NonNull
  public final MHintEditText txtIumenuBackUPRuta;

  /**
   * Private, so instances come only from bind after every view was found; it stores the references
   * without further checks.
   */
  private IumenubackupBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnIumenuBackUPAceptarRuta, @NonNull Button btnIumenuBackUPExlporar,
      @NonNull ImageButton btnIumenuBackUPOk, @NonNull ImageButton btnIumenuBackUPVolver,
      @NonNull CheckBox chkIumenuBackUPSelTodo, @NonNull ListView gridIumenuBackUPGrid,
      @NonNull ImageButton handler, @NonNull TextView lblIumenucargasCodigo,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout ly,
      @NonNull LinearLayout lyIumenuBackUPContenedor,
      @NonNull miSlidder slidderIumenuBackUPRestore,
      @NonNull MHintSpinner spinnerIumenuBackUPIdOperacion,
      @NonNull MHintEditText txtIumenuBackUPRuta) {
    this.rootView = rootView;
    this.btnIumenuBackUPAceptarRuta = btnIumenuBackUPAceptarRuta;
    this.btnIumenuBackUPExlporar = btnIumenuBackUPExlporar;
    this.btnIumenuBackUPOk = btnIumenuBackUPOk;
    this.btnIumenuBackUPVolver = btnIumenuBackUPVolver;
    this.chkIumenuBackUPSelTodo = chkIumenuBackUPSelTodo;
    this.gridIumenuBackUPGrid = gridIumenuBackUPGrid;
    this.handler = handler;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.linearLayout2 = linearLayout2;
    this.ly = ly;
    this.lyIumenuBackUPContenedor = lyIumenuBackUPContenedor;
    this.slidderIumenuBackUPRestore = slidderIumenuBackUPRestore;
    this.spinnerIumenuBackUPIdOperacion = spinnerIumenuBackUPIdOperacion;
    this.txtIumenuBackUPRuta = txtIumenuBackUPRuta;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenubackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenubackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so layout params come from parent's type while the
    // method still returns this layout's root instead of parent.
    View root = inflater.inflate(R.layout.iumenubackup, parent, false);
    // Needs a non-null parent when attachToParent is true. The root is added before bind runs, so
    // it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenubackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup leaves it on the first view not found. For instance, if every
    // view up to the check box exists but grid_iumenuBackUP_grid does not, the message names that
    // grid id.
    missingId: {
      id = R.id.btn_iumenuBackUP_aceptarRuta;
      // findChildViewById returns null when no descendant of rootView has the id, which takes the
      // break. A found view of another class fails the typed assignment with ClassCastException
      // instead.
      Button btnIumenuBackUPAceptarRuta = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPAceptarRuta == null) {
        break missingId;
      }

      id = R.id.btn_iumenuBackUP_exlporar;
      Button btnIumenuBackUPExlporar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPExlporar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuBackUP_ok;
      ImageButton btnIumenuBackUPOk = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuBackUPOk == null) {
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
      ImageButton handler = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ly;
      LinearLayout ly = ViewBindings.findChildViewById(rootView, id);
      if (ly == null) {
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

      id = R.id.txt_iumenuBackUP_ruta;
      MHintEditText txtIumenuBackUPRuta = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuBackUPRuta == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded. Arguments must follow the constructor's
      // parameter order: linearLayout2, ly and lyIumenuBackUPContenedor share the LinearLayout
      // type, so a swap among them would still compile.
      return new IumenubackupBinding((RelativeLayout) rootView, btnIumenuBackUPAceptarRuta,
          btnIumenuBackUPExlporar, btnIumenuBackUPOk, btnIumenuBackUPVolver, chkIumenuBackUPSelTodo,
          gridIumenuBackUPGrid, handler, lblIumenucargasCodigo, linearLayout2, ly,
          lyIumenuBackUPContenedor, slidderIumenuBackUPRestore, spinnerIumenuBackUPIdOperacion,
          txtIumenuBackUPRuta);
    }
    // getResourceName maps the numeric id back to its full resource name so the error identifies
    // the view; it runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
