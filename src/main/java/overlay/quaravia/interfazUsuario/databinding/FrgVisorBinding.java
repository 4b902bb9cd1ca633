/*
 * Inflates the frg_visor layout under a FrameLayout root and binds a CustomViewPager and a
 * LinearLayout found by id. inflate delegates to bind, which looks up the pager first and the
 * LinearLayout second, and throws a NullPointerException naming whichever is missing first.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.CustomViewPager;

import overlay.quaravia.interfazUsuario.R;

public final class FrgVisorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomViewPager pagerFrgVisorImagenes;

  @NonNull
  public final LinearLayout pagerFrgVisorImagenesIndicador;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private FrgVisorBinding(@NonNull FrameLayout rootView,
      @NonNull CustomViewPager pagerFrgVisorImagenes,
      @NonNull LinearLayout pagerFrgVisorImagenesIndicador) {
    this.rootView = rootView;
    this.pagerFrgVisorImagenes = pagerFrgVisorImagenes;
    this.pagerFrgVisorImagenesIndicador = pagerFrgVisorImagenesIndicador;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgVisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root rather than the parent is returned and handed to
    // bind. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.frg_visor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVisorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If both views are absent, only the pager's id is reported, since its check breaks out first.
    missingId: {
      id = R.id.pager_frg_visor_imagenes;
      CustomViewPager pagerFrgVisorImagenes = ViewBindings.findChildViewById(rootView, id);
      if (pagerFrgVisorImagenes == null) {
        break missingId;
      }

      id = R.id.pager_frg_visor_imagenes_indicador;
      LinearLayout pagerFrgVisorImagenesIndicador = ViewBindings.findChildViewById(rootView, id);
      if (pagerFrgVisorImagenesIndicador == null) {
        break missingId;
      }

      // A root that is not a FrameLayout causes a ClassCastException here.
      return new FrgVisorBinding((FrameLayout) rootView, pagerFrgVisorImagenes,
          pagerFrgVisorImagenesIndicador);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
