/*
 * Binds the item_dialog_promociones_por_agrupacion_aplicables layout, a FrameLayout root holding
 * three required TextViews. The inflate overloads inflate the layout detached from any parent and
 * pass its root to bind. bind looks up the three labels by id in order and throws
 * NullPointerException naming the first absent one. Otherwise it builds the binding through the
 * private constructor. The binding keeps only final references and does no other work.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ItemDialogPromocionesPorAgrupacionAplicablesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblItemDialogPromocionesPorAgrupacionAplicablesHasta;

  @NonNull
  public final TextView lblItemDialogPromocionesPorAgrupacionAplicablesNombre;

  @NonNull
  public final TextView lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos;

  /**
   * The constructor is private so that bind, having checked each argument for null, is the only
   * way to build an instance.
   */
  private ItemDialogPromocionesPorAgrupacionAplicablesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblItemDialogPromocionesPorAgrupacionAplicablesHasta,
      @NonNull TextView lblItemDialogPromocionesPorAgrupacionAplicablesNombre,
      @NonNull TextView lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos) {
    this.rootView = rootView;
    this.lblItemDialogPromocionesPorAgrupacionAplicablesHasta = lblItemDialogPromocionesPorAgrupacionAplicablesHasta;
    this.lblItemDialogPromocionesPorAgrupacionAplicablesNombre = lblItemDialogPromocionesPorAgrupacionAplicablesNombre;
    this.lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos = lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionAplicablesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is used here, so the root gets no layout params from a container, and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionAplicablesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from returning the parent, because bind must receive
    // the layout's own root to cast it to FrameLayout.
    View root = inflater.inflate(R.layout.item_dialog_promociones_por_agrupacion_aplicables, parent, false);
    // When attachToParent is true, the root is added before bind runs. If bind then throws, the
    // root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogPromocionesPorAgrupacionAplicablesBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // With all three labels absent, id still holds the first, the _hasta id, when the break fires,
    // since each check breaks immediately.
    missingId: {
      id = R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_hasta;
      TextView lblItemDialogPromocionesPorAgrupacionAplicablesHasta = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionAplicablesHasta == null) {
        break missingId;
      }

      id = R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_nombre;
      TextView lblItemDialogPromocionesPorAgrupacionAplicablesNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionAplicablesNombre == null) {
        break missingId;
      }

      id = R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_num_regalos;
      TextView lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos = ViewBindings.findChildViewById(rootView, id);
      if (lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the three labels were found, so a root of
      // another type fails here with ClassCastException.
      return new ItemDialogPromocionesPorAgrupacionAplicablesBinding((FrameLayout) rootView,
          lblItemDialogPromocionesPorAgrupacionAplicablesHasta,
          lblItemDialogPromocionesPorAgrupacionAplicablesNombre,
          lblItemDialogPromocionesPorAgrupacionAplicablesNumRegalos);
    }
    // getResourceName maps the int id back to its resource name, so the message shows a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
