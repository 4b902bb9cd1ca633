/*
 * Binds the iuarticuloimagenes layout, whose LinearLayout root must contain one required GridView.
 * inflate builds the tree and passes its root to bind, which throws a NullPointerException naming
 * grid_iuarticuloimagenes_fotos when that view is absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IuarticuloimagenesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridIuarticuloimagenesFotos;

  private IuarticuloimagenesBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gridIuarticuloimagenesFotos) {
    this.rootView = rootView;
    this.gridIuarticuloimagenesFotos = gridIuarticuloimagenesFotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuarticuloimagenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuarticuloimagenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by the explicit
    // addView, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.iuarticuloimagenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuarticuloimagenesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, id can only name grid_iuarticuloimagenes_fotos when the break
      // fires.
      id = R.id.grid_iuarticuloimagenes_fotos;
      GridView gridIuarticuloimagenesFotos = ViewBindings.findChildViewById(rootView, id);
      if (gridIuarticuloimagenesFotos == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and throws ClassCastException
      // otherwise.
      return new IuarticuloimagenesBinding((LinearLayout) rootView, gridIuarticuloimagenesFotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
