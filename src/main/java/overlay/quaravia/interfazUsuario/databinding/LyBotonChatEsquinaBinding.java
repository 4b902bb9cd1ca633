/*
 * Binds the ly_boton_chat_esquina layout, a FrameLayout root holding one TextView, and exposes
 * both to callers. The inflate overloads build the view tree and hand it to bind, which can also
 * wrap a tree inflated elsewhere. bind resolves the single label by id and throws a
 * NullPointerException naming that id when it is absent, so a returned binding never holds a null
 * field.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class LyBotonChatEsquinaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblLyBotonChatEsquinaSinleer;

  private LyBotonChatEsquinaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblLyBotonChatEsquinaSinleer) {
    this.rootView = rootView;
    this.lblLyBotonChatEsquinaSinleer = lblLyBotonChatEsquinaSinleer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyBotonChatEsquinaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyBotonChatEsquinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attachment happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ly_boton_chat_esquina, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyBotonChatEsquinaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.lbl_ly_boton_chat_esquina_sinleer;
      TextView lblLyBotonChatEsquinaSinleer = ViewBindings.findChildViewById(rootView, id);
      if (lblLyBotonChatEsquinaSinleer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new LyBotonChatEsquinaBinding((FrameLayout) rootView, lblLyBotonChatEsquinaSinleer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
