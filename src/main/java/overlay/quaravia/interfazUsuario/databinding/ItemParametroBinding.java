/*
 * Wraps an inflated item_parametro layout, a ConstraintLayout holding three required TextViews, so
 * callers reach each label through a field instead of looking it up again. Both inflate overloads
 * end in bind. bind resolves the three ids in a fixed order and either builds the holder or
 * throws, naming the first id it cannot find.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase que enlaza el layout de item parametro con el codigo java.
 * @see ViewBinding
 */
public final class ItemParametroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblItemParametroCodigo;

  @NonNull
  public final TextView lblItemParametroDescripcion;

  @NonNull
  public final TextView lblItemParametroValor;

  /**
   * Private, so every instance comes from bind after all three lookups have returned non-null
   * views.
   */
  private ItemParametroBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lblItemParametroCodigo, @NonNull TextView lblItemParametroDescripcion,
      @NonNull TextView lblItemParametroValor) {
    this.rootView = rootView;
    this.lblItemParametroCodigo = lblItemParametroCodigo;
    this.lblItemParametroDescripcion = lblItemParametroDescripcion;
    this.lblItemParametroValor = lblItemParametroValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParametroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParametroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own root, which bind needs. The parent
    // still supplies layout params, and attaching is left to addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_parametro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParametroBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.lbl_item_parametro_codigo;
      TextView lblItemParametroCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemParametroCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_item_parametro_descripcion;
      TextView lblItemParametroDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblItemParametroDescripcion == null) {
        break missingId;
      }

      id = R.id.lbl_item_parametro_valor;
      TextView lblItemParametroValor = ViewBindings.findChildViewById(rootView, id);
      if (lblItemParametroValor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new ItemParametroBinding((ConstraintLayout) rootView, lblItemParametroCodigo,
          lblItemParametroDescripcion, lblItemParametroValor);
    }
    // id still holds the lookup that failed. For example, when only the valor label is absent, the
    // message names lbl_item_parametro_valor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
