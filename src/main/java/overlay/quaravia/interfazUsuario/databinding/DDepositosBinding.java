/*
 * Wraps the d_depositos layout so callers reach its list view through a typed field instead of
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root to bind directly. bind checks that the
 * list exists and that the root is a LinearLayout before it builds the holder.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DDepositosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listDepositosListado;

  private DDepositosBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listDepositosListado) {
    this.rootView = rootView;
    this.listDepositosListado = listDepositosListado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DDepositosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DDepositosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout parameters from it. Attaching
    // happens below, and only when asked, so a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.d_depositos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DDepositosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its resource id left in id.
    int id;
    missingId: {
      id = R.id.list_depositos_listado;
      ListView listDepositosListado = ViewBindings.findChildViewById(rootView, id);
      if (listDepositosListado == null) {
        break missingId;
      }

      return new DDepositosBinding((LinearLayout) rootView, listDepositosListado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
