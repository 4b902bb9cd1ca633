/*
 * Binds the R.layout.iumenufragment tree, whose root is a RelativeLayout and the only view
 * exposed. bind makes no id lookups; it stores the cast root in both rootView and rootFragment.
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

public final class IumenufragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootFragment;

  private IumenufragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootFragment) {
    this.rootView = rootView;
    this.rootFragment = rootFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenufragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenufragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iumenufragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenufragmentBinding bind(@NonNull View rootView) {
    // The casts below would accept null, so without this check the binding would hold a null root
    // instead of failing here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is some other class.
    return new IumenufragmentBinding((RelativeLayout) rootView, (RelativeLayout) rootView);
  }
}
