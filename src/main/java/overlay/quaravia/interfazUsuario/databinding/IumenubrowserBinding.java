/*
 * Gives typed access to the single WebView in R.layout.iumenubrowser along the same path: inflate
 * builds the tree, and bind finds the WebView by id and either returns a binding or throws naming
 * the absent id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenubrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webIuMenuBrowser;

  private IumenubrowserBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webIuMenuBrowser) {
    this.rootView = rootView;
    this.webIuMenuBrowser = webIuMenuBrowser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenubrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenubrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the root is added to it here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.iumenubrowser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenubrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_iuMenuBrowser;
      WebView webIuMenuBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webIuMenuBrowser == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the WebView itself may sit at
      // any depth below it.
      return new IumenubrowserBinding((LinearLayout) rootView, webIuMenuBrowser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
