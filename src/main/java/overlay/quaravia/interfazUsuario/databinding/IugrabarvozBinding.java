/*
 * Gives typed access to a LinearLayout-rooted layout holding four buttons and a SeekBar named
 * timer. inflate creates the tree and bind resolves each required child by id in a fixed order.
 * The private constructor stores the results in final fields that cannot change later. Callers use
 * those public fields to attach listeners or read progress; the binding keeps no other state.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IugrabarvozBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGrabarvozDescartar;

  @NonNull
  public final Button btnGrabarvozGrabar;

  @NonNull
  public final Button btnGrabarvozGuardar;

  @NonNull
  public final Button btnGrabarvozReproducir;

  @NonNull
  public final SeekBar timer;

  /**
   * Private, so bind is the only way to obtain an instance, and every field holds a view that was
   * actually found.
   */
  private IugrabarvozBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGrabarvozDescartar, @NonNull Button btnGrabarvozGrabar,
      @NonNull Button btnGrabarvozGuardar, @NonNull Button btnGrabarvozReproducir,
      @NonNull SeekBar timer) {
    this.rootView = rootView;
    this.btnGrabarvozDescartar = btnGrabarvozDescartar;
    this.btnGrabarvozGrabar = btnGrabarvozGrabar;
    this.btnGrabarvozGuardar = btnGrabarvozGuardar;
    this.btnGrabarvozReproducir = btnGrabarvozReproducir;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IugrabarvozBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IugrabarvozBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView runs only for attachToParent true, so
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.iugrabarvoz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IugrabarvozBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and the first null stops the search. When several views are
    // missing, only the first in this order is named in the exception, for example
    // btn_grabarvoz_descartar ahead of timer.
    missingId: {
      id = R.id.btn_grabarvoz_descartar;
      Button btnGrabarvozDescartar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabarvozDescartar == null) {
        break missingId;
      }

      id = R.id.btn_grabarvoz_grabar;
      Button btnGrabarvozGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabarvozGrabar == null) {
        break missingId;
      }

      id = R.id.btn_grabarvoz_guardar;
      Button btnGrabarvozGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabarvozGuardar == null) {
        break missingId;
      }

      id = R.id.btn_grabarvoz_reproducir;
      Button btnGrabarvozReproducir = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabarvozReproducir == null) {
        break missingId;
      }

      id = R.id.timer;
      // The target type is inferred from the assignment. A view with this id that is not a SeekBar
      // fails with ClassCastException instead of the missing-view error.
      SeekBar timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new IugrabarvozBinding((LinearLayout) rootView, btnGrabarvozDescartar,
          btnGrabarvozGrabar, btnGrabarvozGuardar, btnGrabarvozReproducir, timer);
    }
    // id still holds the identifier of the lookup that failed, so getResourceName can turn it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
