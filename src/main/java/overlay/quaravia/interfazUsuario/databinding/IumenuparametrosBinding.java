/*
 * Binds the iumenuparametros layout, rooted at a ConstraintLayout, to four typed views: a floating
 * action button, a LinearLayout, a RecyclerView and an MHintEditText. Both inflate overloads
 * inflate the layout and hand its root to bind. bind finds each view by id and fails on the first
 * one absent. Otherwise it builds the instance with the root cast to ConstraintLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

/**
 * All four child views are required, so no field of a built instance is null.
 */
public final class IumenuparametrosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnIumenuparametrosParametrosAdd;

  @NonNull
  public final LinearLayout lyIumenuparametrosBuscar;

  @NonNull
  public final RecyclerView rvIumenuparametrosParametros;

  /**
   * The lookup result is assigned to this type, so the view under txt_iumenuparametros_buscar must
   * be an MHintEditText.
   */
  @NonNull
  public final MHintEditText txtIumenuparametrosBuscar;

  private IumenuparametrosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnIumenuparametrosParametrosAdd,
      @NonNull LinearLayout lyIumenuparametrosBuscar,
      @NonNull RecyclerView rvIumenuparametrosParametros,
      @NonNull MHintEditText txtIumenuparametrosBuscar) {
    this.rootView = rootView;
    this.btnIumenuparametrosParametrosAdd = btnIumenuparametrosParametrosAdd;
    this.lyIumenuparametrosBuscar = lyIumenuparametrosBuscar;
    this.rvIumenuparametrosParametros = rvIumenuparametrosParametros;
    this.txtIumenuparametrosBuscar = txtIumenuparametrosBuscar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuparametrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuparametrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout root instead of the parent;
    // attaching, if requested, follows below and requires a non-null parent.
    View root = inflater.inflate(R.layout.iumenuparametros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuparametrosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view, checked in the
    // order button, layout, list, text field.
    missingId: {
      id = R.id.btn_iumenuparametros_parametros_add;
      FloatingActionButton btnIumenuparametrosParametrosAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuparametrosParametrosAdd == null) {
        break missingId;
      }

      id = R.id.ly_iumenuparametros_buscar;
      LinearLayout lyIumenuparametrosBuscar = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuparametrosBuscar == null) {
        break missingId;
      }

      id = R.id.rv_iumenuparametros_parametros;
      RecyclerView rvIumenuparametrosParametros = ViewBindings.findChildViewById(rootView, id);
      if (rvIumenuparametrosParametros == null) {
        break missingId;
      }

      id = R.id.txt_iumenuparametros_buscar;
      MHintEditText txtIumenuparametrosBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuparametrosBuscar == null) {
        break missingId;
      }

      // The cast happens only after all four lookups pass, so a missing view is reported before a
      // root of the wrong type would be.
      return new IumenuparametrosBinding((ConstraintLayout) rootView,
          btnIumenuparametrosParametrosAdd, lyIumenuparametrosBuscar, rvIumenuparametrosParametros,
          txtIumenuparametrosBuscar);
    }
    // Example: a layout with every view except rv_iumenuparametros_parametros breaks at the third
    // check, and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
