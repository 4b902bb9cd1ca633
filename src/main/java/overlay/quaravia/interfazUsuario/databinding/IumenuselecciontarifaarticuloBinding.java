/*
 * Binds R.layout.iumenuselecciontarifaarticulo, whose root is an androidx CardView rather than a
 * FrameLayout, to typed fields. inflate builds the tree and hands the root to bind, which looks up
 * the one required ListView by id. A missing ListView makes bind throw a NullPointerException
 * naming the id; otherwise the private constructor keeps the CardView and the list.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuselecciontarifaarticuloBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView gridIumenuselecciontarifaarticuloTarifas;

  private IumenuselecciontarifaarticuloBinding(@NonNull CardView rootView,
      @NonNull ListView gridIumenuselecciontarifaarticuloTarifas) {
    this.rootView = rootView;
    this.gridIumenuselecciontarifaarticuloTarifas = gridIumenuselecciontarifaarticuloTarifas;
  }

  /**
   * Returns the CardView, so callers get card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuselecciontarifaarticuloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuselecciontarifaarticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate methods, the root is never attached by the inflater, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.iumenuselecciontarifaarticulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuselecciontarifaarticuloBinding bind(@NonNull View rootView) {
    // The lookup records its id first, so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.grid_iumenuselecciontarifaarticulo_tarifas;
      ListView gridIumenuselecciontarifaarticuloTarifas = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuselecciontarifaarticuloTarifas == null) {
        break missingId;
      }

      // The root is cast to CardView, so binding a view whose root has another type throws
      // ClassCastException here.
      return new IumenuselecciontarifaarticuloBinding((CardView) rootView,
          gridIumenuselecciontarifaarticuloTarifas);
    }
    // id always holds grid_iumenuselecciontarifaarticulo_tarifas at this point, since that is the
    // only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
