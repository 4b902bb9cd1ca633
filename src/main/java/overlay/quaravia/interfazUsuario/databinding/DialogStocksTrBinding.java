/*
 * Inflates or wraps the dialog_stocks_tr layout, exposing its LinearLayoutCompat root and one
 * RecyclerView. bind resolves that view or throws a NullPointerException naming its id, so a
 * binding exists only when the list is present.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogStocksTrBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView listDialogStocksTrStocks;

  private DialogStocksTrBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView listDialogStocksTrStocks) {
    this.rootView = rootView;
    this.listDialogStocksTrStocks = listDialogStocksTrStocks;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStocksTrBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into LayoutParams until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStocksTrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_stocks_tr, parent, false);
    // Callers passing true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStocksTrBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup, so any failure message names list_dialog_stocks_tr_stocks.
      id = R.id.list_dialog_stocks_tr_stocks;
      RecyclerView listDialogStocksTrStocks = ViewBindings.findChildViewById(rootView, id);
      if (listDialogStocksTrStocks == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DialogStocksTrBinding((LinearLayoutCompat) rootView, listDialogStocksTrStocks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
