/*
 * Binds the layout iu_venta_rapida, whose root must be a RelativeLayout, to its content area,
 * handler button, lyVenta1A layout and slider. Views come from inflate, which calls bind, or
 * straight from bind. The first required child missing in lookup order stops binding with its
 * resource name. Unlike IuVentaBaseBinding, the root field here is the root view itself, not a
 * child found by id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

public final class IuVentaRapidaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button handler;

  @NonNull
  public final RelativeLayout lyVenta1A;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final miSlidder sliderLyVentaHistorico;

  private IuVentaRapidaBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull Button handler, @NonNull RelativeLayout lyVenta1A, @NonNull RelativeLayout root,
      @NonNull miSlidder sliderLyVentaHistorico) {
    this.rootView = rootView;
    this.content = content;
    this.handler = handler;
    this.lyVenta1A = lyVenta1A;
    this.root = root;
    this.sliderLyVentaHistorico = sliderLyVentaHistorico;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuVentaRapidaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuVentaRapidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent and attachToParent false, the view is built without parent layout params
    // and left unattached.
    View root = inflater.inflate(R.layout.iu_venta_rapida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuVentaRapidaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handler;
      Button handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      id = R.id.ly_venta_1_a;
      RelativeLayout lyVenta1A = ViewBindings.findChildViewById(rootView, id);
      if (lyVenta1A == null) {
        break missingId;
      }

      // The root view itself fills the root field, with no lookup and no null check. A root that
      // is not a RelativeLayout throws ClassCastException here, before the slider is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.slider_ly_venta_historico;
      miSlidder sliderLyVentaHistorico = ViewBindings.findChildViewById(rootView, id);
      if (sliderLyVentaHistorico == null) {
        break missingId;
      }

      // rootView is passed both as rootView and as root, so getRoot() and the root field refer to
      // the same object.
      return new IuVentaRapidaBinding((RelativeLayout) rootView, content, handler, lyVenta1A, root,
          sliderLyVentaHistorico);
    }
    // If the slider check failed, id still holds slider_ly_venta_historico, because the cast above
    // does not change id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
