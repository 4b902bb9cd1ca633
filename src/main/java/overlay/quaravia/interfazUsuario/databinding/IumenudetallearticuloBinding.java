/*
 * Binds the R.layout.iumenudetallearticulo tree, whose root is a RelativeLayout. Unlike the
 * bindings with required views, bind never throws for a missing child: it casts the root and looks
 * up the separator, which stays null when absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenudetallearticuloBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Null when the layout has no R.id.separador below the root, so callers must check it before
   * use.
   */
  @Nullable
  public final FrameLayout separador;

  private IumenudetallearticuloBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout root, @Nullable FrameLayout separador) {
    this.rootView = rootView;
    this.root = root;
    this.separador = separador;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenudetallearticuloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenudetallearticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iumenudetallearticulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenudetallearticuloBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a RelativeLayout.
    RelativeLayout root = (RelativeLayout) rootView;

    // The separator is optional in this layout.
    FrameLayout separador = ViewBindings.findChildViewById(rootView, R.id.separador);

    return new IumenudetallearticuloBinding(root, root, separador);
  }
}
