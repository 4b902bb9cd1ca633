/*
 * Wraps the empty_page layout, exposing its RelativeLayout root and one required web view child as
 * typed fields. inflate builds the tree and passes it to bind, which either constructs the binding
 * or throws an exception naming the missing ID.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.NoZoomControllWebView;

import overlay.quaravia.interfazUsuario.R;

public final class EmptyPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoZoomControllWebView webEmptyPageImage;

  private EmptyPageBinding(@NonNull RelativeLayout rootView,
      @NonNull NoZoomControllWebView webEmptyPageImage) {
    this.rootView = rootView;
    this.webEmptyPageImage = webEmptyPageImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, so the parent only lends layout parameters
    // here and the layout's own root is returned.
    View root = inflater.inflate(R.layout.empty_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_empty_page_image;
      NoZoomControllWebView webEmptyPageImage = ViewBindings.findChildViewById(rootView, id);
      // With only one lookup, reaching the throw always means web_empty_page_image was absent
      // below the root.
      if (webEmptyPageImage == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other type fails here with
      // ClassCastException.
      return new EmptyPageBinding((RelativeLayout) rootView, webEmptyPageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
