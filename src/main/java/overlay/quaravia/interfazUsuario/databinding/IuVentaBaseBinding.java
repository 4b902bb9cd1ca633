/*
 * Binds the layout iu_venta_base, whose root must be a LinearLayout, to references for a content
 * area, a handler button, two relative layouts, a slider and an optional scanner button. inflate
 * builds the view tree and passes its root to bind. bind checks each required child in order and
 * throws with the name of the first missing id. The field named root is a child looked up by id,
 * not the LinearLayout that getRoot returns.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quaravia.sistema.componentes.miSlidder;

import overlay.quaravia.interfazUsuario.R;

public final class IuVentaBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind never checks this button for null, so binding succeeds without a scanner button. Callers
   * must test the field for null before using it.
   */
  @Nullable
  public final FloatingActionButton btnMenuVentaScanner;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Button handler;

  @NonNull
  public final RelativeLayout lyVenta1A;

  @NonNull
  public final RelativeLayout lyVenta1B;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final miSlidder sliderLyVentaHistorico;

  private IuVentaBaseBinding(@NonNull LinearLayout rootView,
      @Nullable FloatingActionButton btnMenuVentaScanner, @NonNull LinearLayout content,
      @NonNull Button handler, @NonNull RelativeLayout lyVenta1A, @NonNull RelativeLayout lyVenta1B,
      @NonNull RelativeLayout root, @NonNull miSlidder sliderLyVentaHistorico) {
    this.rootView = rootView;
    this.btnMenuVentaScanner = btnMenuVentaScanner;
    this.content = content;
    this.handler = handler;
    this.lyVenta1A = lyVenta1A;
    this.lyVenta1B = lyVenta1B;
    this.root = root;
    this.sliderLyVentaHistorico = sliderLyVentaHistorico;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuVentaBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuVentaBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling this with attachToParent true and a null parent fails at addView, before bind runs.
    View root = inflater.inflate(R.layout.iu_venta_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuVentaBaseBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is still set here even though the result is not checked. If content fails right after,
      // the error reports content, not the scanner button.
      id = R.id.btn_menu_venta_scanner;
      FloatingActionButton btnMenuVentaScanner = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.ly_venta_1_b;
      RelativeLayout lyVenta1B = ViewBindings.findChildViewById(rootView, id);
      if (lyVenta1B == null) {
        break missingId;
      }

      // The root view itself is never matched here. This is a separate RelativeLayout with id root
      // somewhere below it.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.slider_ly_venta_historico;
      miSlidder sliderLyVentaHistorico = ViewBindings.findChildViewById(rootView, id);
      if (sliderLyVentaHistorico == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed. A root that is not a LinearLayout,
      // but has all required children, throws ClassCastException here instead of the missing-view
      // error.
      return new IuVentaBaseBinding((LinearLayout) rootView, btnMenuVentaScanner, content, handler,
          lyVenta1A, lyVenta1B, root, sliderLyVentaHistorico);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
