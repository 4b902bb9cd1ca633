/*
 * Wraps a layout whose root is a RelativeLayout and which exposes no child views, so the binding
 * holds only the root. inflate builds the tree, attaches it when asked, and passes the root to
 * bind, which casts it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import overlay.quaravia.interfazUsuario.R;

public final class IumenulineasBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private IumenulineasBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenulineasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenulineasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than parent.
    View root = inflater.inflate(R.layout.iumenulineas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenulineasBinding bind(@NonNull View rootView) {
    // This is the only check, since no child lookups run. A root of another type fails on the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IumenulineasBinding((RelativeLayout) rootView);
  }
}
