/*
 * Inflates the frg_venta_directa_historico layout and binds its RecyclerView, HorizontalScrollView
 * and LinearLayout to final fields under a RelativeLayout root. The two inflate overloads feed
 * bind, which checks the three ids in declaration order and builds the instance only when all are
 * present. A missing view ends in a NullPointerException whose message carries that view's
 * resource name.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrgVentaDirectaHistoricoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView gridFrgVentaDirectaHistoricoLineas;

  @NonNull
  public final HorizontalScrollView lyFrgVentaDirectaHistoricoTeclado;

  @NonNull
  public final LinearLayout lyFrgVentaDirectaHistoricoTeclas;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private FrgVentaDirectaHistoricoBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView gridFrgVentaDirectaHistoricoLineas,
      @NonNull HorizontalScrollView lyFrgVentaDirectaHistoricoTeclado,
      @NonNull LinearLayout lyFrgVentaDirectaHistoricoTeclas) {
    this.rootView = rootView;
    this.gridFrgVentaDirectaHistoricoLineas = gridFrgVentaDirectaHistoricoLineas;
    this.lyFrgVentaDirectaHistoricoTeclado = lyFrgVentaDirectaHistoricoTeclado;
    this.lyFrgVentaDirectaHistoricoTeclas = lyFrgVentaDirectaHistoricoTeclas;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the returned root stays detached.
   */
  @NonNull
  public static FrgVentaDirectaHistoricoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVentaDirectaHistoricoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns this layout's
    // root rather than the parent. Adding it is done separately, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_venta_directa_historico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVentaDirectaHistoricoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below, with id
    // still holding the lookup that came back null.
    missingId: {
      id = R.id.grid_frg_venta_directa_historico_lineas;
      RecyclerView gridFrgVentaDirectaHistoricoLineas = ViewBindings.findChildViewById(rootView, id);
      if (gridFrgVentaDirectaHistoricoLineas == null) {
        break missingId;
      }

      id = R.id.ly_frg_venta_directa_historico_teclado;
      HorizontalScrollView lyFrgVentaDirectaHistoricoTeclado = ViewBindings.findChildViewById(rootView, id);
      if (lyFrgVentaDirectaHistoricoTeclado == null) {
        break missingId;
      }

      id = R.id.ly_frg_venta_directa_historico_teclas;
      LinearLayout lyFrgVentaDirectaHistoricoTeclas = ViewBindings.findChildViewById(rootView, id);
      if (lyFrgVentaDirectaHistoricoTeclas == null) {
        break missingId;
      }

      return new FrgVentaDirectaHistoricoBinding((RelativeLayout) rootView,
          gridFrgVentaDirectaHistoricoLineas, lyFrgVentaDirectaHistoricoTeclado,
          lyFrgVentaDirectaHistoricoTeclas);
    }
    // getResourceName gives the package:id/name form. For example, it ends in
    // id/ly_frg_venta_directa_historico_teclas if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
