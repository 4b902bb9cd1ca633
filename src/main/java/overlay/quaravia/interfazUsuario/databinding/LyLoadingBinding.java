/*
 * Binds the ly_loading layout, a RelativeLayout root holding one TextView, and exposes both.
 * Either inflate overload builds the tree and passes it to bind. bind finds the label by id and
 * throws a NullPointerException naming that id when it is absent; the private constructor is
 * reached only after that check, so the field is never null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class LyLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblTituloLoading;

  private LyLoadingBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblTituloLoading) {
    this.rootView = rootView;
    this.lblTituloLoading = lblTituloLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it; otherwise
    // it only lends layout params.
    View root = inflater.inflate(R.layout.ly_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.lblTituloLoading;
      TextView lblTituloLoading = ViewBindings.findChildViewById(rootView, id);
      if (lblTituloLoading == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new LyLoadingBinding((RelativeLayout) rootView, lblTituloLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
