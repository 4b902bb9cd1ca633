/*
 * Wraps the mselector_view layout, which exposes no child views, so the binding carries only its
 * LinearLayout root. inflate inflates the layout, attaches it if asked, then calls bind. bind
 * checks that the root is non-null and casts it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import overlay.quaravia.interfazUsuario.R;

public final class MselectorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MselectorViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MselectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MselectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mselector_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MselectorViewBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not checked at run time. Casting null would succeed, so this
    // explicit test is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new MselectorViewBinding((LinearLayout) rootView);
  }
}
