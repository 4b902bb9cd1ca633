/*
 * Binds the row_simple_imagen layout, a CardView wrapping one ImageView, to typed fields. Inflate
 * builds the tree and calls bind. Bind returns a binding when the image is found and throws
 * otherwise, so imgRowSimpleImagen is never null in an instance.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowSimpleImagenBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgRowSimpleImagen;

  private RowSimpleImagenBinding(@NonNull CardView rootView,
      @NonNull ImageView imgRowSimpleImagen) {
    this.rootView = rootView;
    this.imgRowSimpleImagen = imgRowSimpleImagen;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSimpleImagenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSimpleImagenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the card, not the parent. When attachToParent
    // is true, parent must be non-null for the attach step.
    View root = inflater.inflate(R.layout.row_simple_imagen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSimpleImagenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, reaching the throw always means img_row_simple_imagen was not found
    // under rootView.
    missingId: {
      id = R.id.img_row_simple_imagen;
      ImageView imgRowSimpleImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowSimpleImagen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView.
      return new RowSimpleImagenBinding((CardView) rootView, imgRowSimpleImagen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
