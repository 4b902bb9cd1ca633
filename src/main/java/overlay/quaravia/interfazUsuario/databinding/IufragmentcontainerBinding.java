/*
 * Wraps a layout whose root is itself a RelativeLayout and has no looked-up children. The root is
 * exposed both through getRoot and the public root field. The inflate overloads build the tree and
 * hand it to bind, which only null-checks and casts.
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

public final class IufragmentcontainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout root;

  private IufragmentcontainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IufragmentcontainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IufragmentcontainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, so a
    // null parent is fine only with false.
    View root = inflater.inflate(R.layout.iufragmentcontainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IufragmentcontainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens, so root and rootView end up as the same view object.
    RelativeLayout root = (RelativeLayout) rootView;

    return new IufragmentcontainerBinding((RelativeLayout) rootView, root);
  }
}
