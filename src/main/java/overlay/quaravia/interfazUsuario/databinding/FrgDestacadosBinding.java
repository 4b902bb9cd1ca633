/*
 * Binds the frg_destacados layout, whose CardView root holds two ImageButtons and a RecyclerView.
 * inflate creates the layout and passes its root to bind. bind looks up each child, throws a
 * NullPointerException naming the first missing one, or else returns a binding whose fields are
 * all non-null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrgDestacadosBinding implements ViewBinding {
  /**
   * The CardView that getRoot returns; bind casts the incoming root to this type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnFrgDestacadosCatalogo;

  @NonNull
  public final ImageButton btnFrgDestacadosCompartir;

  @NonNull
  public final RecyclerView listFrgDestacados;

  private FrgDestacadosBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnFrgDestacadosCatalogo,
      @NonNull ImageButton btnFrgDestacadosCompartir, @NonNull RecyclerView listFrgDestacados) {
    this.rootView = rootView;
    this.btnFrgDestacadosCatalogo = btnFrgDestacadosCatalogo;
    this.btnFrgDestacadosCompartir = btnFrgDestacadosCompartir;
    this.listFrgDestacados = listFrgDestacados;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgDestacadosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgDestacadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps root as the layout root; the optional addView afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frg_destacados, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgDestacadosBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks go catalogo, then compartir, then the list; the first absent view in that order is
      // the one the error reports.
      id = R.id.btn_frg_destacados_catalogo;
      ImageButton btnFrgDestacadosCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnFrgDestacadosCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_frg_destacados_compartir;
      ImageButton btnFrgDestacadosCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnFrgDestacadosCompartir == null) {
        break missingId;
      }

      id = R.id.list_frg_destacados;
      RecyclerView listFrgDestacados = ViewBindings.findChildViewById(rootView, id);
      if (listFrgDestacados == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root passed to bind is a CardView.
      return new FrgDestacadosBinding((CardView) rootView, btnFrgDestacadosCatalogo,
          btnFrgDestacadosCompartir, listFrgDestacados);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
