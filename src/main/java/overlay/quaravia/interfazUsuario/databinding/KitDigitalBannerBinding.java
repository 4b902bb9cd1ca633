/*
 * Binds the kit_digital_banner layout, a ConstraintLayout holding three TextViews and an
 * ImageView, to typed fields. The inflate overloads pass the inflated root to bind, which resolves
 * all four children before building the binding. If any child is absent, bind throws with that
 * child's resource name.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class KitDigitalBannerBinding implements ViewBinding {
  /**
   * ConstraintLayout, because bind casts the incoming view to it. A different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView empresa;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView usuario;

  private KitDigitalBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView empresa,
      @NonNull TextView fecha, @NonNull ImageView logo, @NonNull TextView usuario) {
    this.rootView = rootView;
    this.empresa = empresa;
    this.fecha = fecha;
    this.logo = logo;
    this.usuario = usuario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KitDigitalBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KitDigitalBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. Attaching happens via addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.kit_digital_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KitDigitalBannerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so breaking out on a null view leaves it naming that view.
    // Only the first missing view in the order empresa, fecha, logo, usuario is reported.
    missingId: {
      id = R.id.empresa;
      TextView empresa = ViewBindings.findChildViewById(rootView, id);
      if (empresa == null) {
        break missingId;
      }

      id = R.id.fecha;
      TextView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.usuario;
      TextView usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new KitDigitalBannerBinding((ConstraintLayout) rootView, empresa, fecha, logo,
          usuario);
    }
    // Converts the id to its package:type/entry name, for example one ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
