/*
 * Binds a summary layout made of one list and several labels, giving callers direct references to
 * those views. Callers reach it through inflate, which inflates the layout and then binds its
 * root, or through bind with an existing root. Only the list is required; every other field may be
 * null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuresumencobrosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one required child. It is always non-null on any instance that bind returns.
   */
  @NonNull
  public final ListView gridIumenuresumencobrosCobros;

  /**
   * The five label fields and tttt are nullable because bind does not check them. Callers must
   * test each one before use.
   */
  @Nullable
  public final TextView lbRowCobrosCobrado;

  @Nullable
  public final TextView lbRowCobrosDocumento;

  @Nullable
  public final TextView lbRowCobrosFC;

  @Nullable
  public final TextView lbRowCobrosFecha;

  @Nullable
  public final TextView lbRowCobrosTipoDocumento;

  @Nullable
  public final RelativeLayout tttt;

  private IumenuresumencobrosBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView gridIumenuresumencobrosCobros, @Nullable TextView lbRowCobrosCobrado,
      @Nullable TextView lbRowCobrosDocumento, @Nullable TextView lbRowCobrosFC,
      @Nullable TextView lbRowCobrosFecha, @Nullable TextView lbRowCobrosTipoDocumento,
      @Nullable RelativeLayout tttt) {
    this.rootView = rootView;
    this.gridIumenuresumencobrosCobros = gridIumenuresumencobrosCobros;
    this.lbRowCobrosCobrado = lbRowCobrosCobrado;
    this.lbRowCobrosDocumento = lbRowCobrosDocumento;
    this.lbRowCobrosFC = lbRowCobrosFC;
    this.lbRowCobrosFecha = lbRowCobrosFecha;
    this.lbRowCobrosTipoDocumento = lbRowCobrosTipoDocumento;
    this.tttt = tttt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuresumencobrosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuresumencobrosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that bind receives the inflated root rather than the parent. The parent is
    // passed only for its layout parameters. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.iumenuresumencobros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuresumencobrosBinding bind(@NonNull View rootView) {
    // Only the list is required; the other views may stay null.
    int id;
    // Exits with a break only if the list is missing, and id then still holds the list's id.
    missingId: {
      id = R.id.grid_iumenuresumencobros_cobros;
      ListView gridIumenuresumencobrosCobros = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuresumencobrosCobros == null) {
        break missingId;
      }

      id = R.id.lb_row_cobros_cobrado;
      TextView lbRowCobrosCobrado = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lb_row_cobros_documento;
      TextView lbRowCobrosDocumento = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lb_row_cobros_FC;
      TextView lbRowCobrosFC = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lb_row_cobros_fecha;
      TextView lbRowCobrosFecha = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lb_row_cobros_tipoDocumento;
      TextView lbRowCobrosTipoDocumento = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tttt;
      RelativeLayout tttt = ViewBindings.findChildViewById(rootView, id);

      // The root must be a RelativeLayout, otherwise this cast throws.
      return new IumenuresumencobrosBinding((RelativeLayout) rootView,
          gridIumenuresumencobrosCobros, lbRowCobrosCobrado, lbRowCobrosDocumento,
          lbRowCobrosFC, lbRowCobrosFecha, lbRowCobrosTipoDocumento, tttt);
    }
    // Turns the numeric id into its package:type/entry name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
