/*
 * Wraps a layout whose root view is itself an mEditText, so there are no child views to look up.
 * Both inflate overloads pass the new view to bind, which casts the root and stores it for
 * getRoot.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

public final class BaseEdittextBinding implements ViewBinding {
  @NonNull
  private final mEditText rootView;

  private BaseEdittextBinding(@NonNull mEditText rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public mEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand afterwards, so a true attachToParent
    // needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.base_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEdittextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not an mEditText.
    return new BaseEdittextBinding((mEditText) rootView);
  }
}
