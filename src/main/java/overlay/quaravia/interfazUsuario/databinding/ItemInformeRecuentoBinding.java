/*
 * Binds a layout with a FrameLayout root and four TextView children into a holder of final fields.
 * inflate builds the view tree and passes it to bind; bind checks the four ids in a fixed order.
 * It returns the holder only when all four are present; otherwise it throws a NullPointerException
 * naming the first absent id, and never returns a partial result.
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

public final class ItemInformeRecuentoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblItemInformeRecuentoCodigo;

  @NonNull
  public final TextView lblItemInformeRecuentoContadas;

  @NonNull
  public final TextView lblItemInformeRecuentoDescrip;

  @NonNull
  public final TextView lblItemInformeRecuentoDesviacion;

  /**
   * Private; bind is the only caller, so each argument has passed a null check before it is
   * stored.
   */
  private ItemInformeRecuentoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblItemInformeRecuentoCodigo,
      @NonNull TextView lblItemInformeRecuentoContadas,
      @NonNull TextView lblItemInformeRecuentoDescrip,
      @NonNull TextView lblItemInformeRecuentoDesviacion) {
    this.rootView = rootView;
    this.lblItemInformeRecuentoCodigo = lblItemInformeRecuentoCodigo;
    this.lblItemInformeRecuentoContadas = lblItemInformeRecuentoContadas;
    this.lblItemInformeRecuentoDescrip = lblItemInformeRecuentoDescrip;
    this.lblItemInformeRecuentoDesviacion = lblItemInformeRecuentoDesviacion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInformeRecuentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInformeRecuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params, with attach false. When
    // attachToParent is true, addView below attaches the root and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_informe_recuento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInformeRecuentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup break out to a single throw. Because id is
    // overwritten before each lookup, the throw always reports the id that failed, not an earlier
    // one.
    missingId: {
      id = R.id.lbl_item_informe_recuento_codigo;
      TextView lblItemInformeRecuentoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemInformeRecuentoCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_item_informe_recuento_contadas;
      TextView lblItemInformeRecuentoContadas = ViewBindings.findChildViewById(rootView, id);
      if (lblItemInformeRecuentoContadas == null) {
        break missingId;
      }

      id = R.id.lbl_item_informe_recuento_descrip;
      TextView lblItemInformeRecuentoDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblItemInformeRecuentoDescrip == null) {
        break missingId;
      }

      id = R.id.lbl_item_informe_recuento_desviacion;
      TextView lblItemInformeRecuentoDesviacion = ViewBindings.findChildViewById(rootView, id);
      if (lblItemInformeRecuentoDesviacion == null) {
        break missingId;
      }

      // Reached only if all four lookups returned views. The cast requires a FrameLayout root and
      // throws ClassCastException otherwise.
      return new ItemInformeRecuentoBinding((FrameLayout) rootView, lblItemInformeRecuentoCodigo,
          lblItemInformeRecuentoContadas, lblItemInformeRecuentoDescrip,
          lblItemInformeRecuentoDesviacion);
    }
    // Example: if codigo and contadas are found but descrip is missing, id equals
    // R.id.lbl_item_informe_recuento_descrip, so its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
