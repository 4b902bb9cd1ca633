/*
 * Wraps an inflated row_noconsumidos layout, a RelativeLayout holding a RoundedImageView and two
 * TextViews, and exposes those children as final fields. Both inflate overloads end in bind. bind
 * looks up each child by id under the given root and only then builds the binding. The constructor
 * is private, so bind is the only way an instance is made. A layout missing any of the three
 * children makes bind throw NullPointerException naming that id.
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

import com.makeramen.RoundedImageView;

import overlay.quaravia.interfazUsuario.R;

/**
 * A view binding class for the row_noconsumidos.xml layout.
 */
public final class RowNoconsumidosBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView imgRowNoconsumidosArticulo;

  @NonNull
  public final TextView lblRowNoconsumidosPrecio;

  @NonNull
  public final TextView lblRowNoconsumidosTitulo;

  @NonNull
  private final RelativeLayout rootView;

  private RowNoconsumidosBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgRowNoconsumidosArticulo,
      @NonNull TextView lblRowNoconsumidosPrecio, @NonNull TextView lblRowNoconsumidosTitulo) {
    this.rootView = rootView;
    this.imgRowNoconsumidosArticulo = imgRowNoconsumidosArticulo;
    this.lblRowNoconsumidosPrecio = lblRowNoconsumidosPrecio;
    this.lblRowNoconsumidosTitulo = lblRowNoconsumidosTitulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNoconsumidosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build LayoutParams from the root
    // element's layout_ attributes, and nothing is attached, so the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNoconsumidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself rather than parent, which bind
    // needs. parent is still given so LayoutParams can be built, and addView does the attaching. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.row_noconsumidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNoconsumidosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Each failed lookup breaks out of this block, so the lines after it run only when a view is
    // missing; a full match returns from inside.
    missingId: {
      id = R.id.img_row_noconsumidos_articulo;
      RoundedImageView imgRowNoconsumidosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (imgRowNoconsumidosArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_noconsumidos_precio;
      TextView lblRowNoconsumidosPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblRowNoconsumidosPrecio == null) {
        break missingId;
      }

      id = R.id.lbl_row_noconsumidos_titulo;
      TextView lblRowNoconsumidosTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowNoconsumidosTitulo == null) {
        break missingId;
      }

      // The cast runs after all three lookups; a root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view exception.
      return new RowNoconsumidosBinding((RelativeLayout) rootView, imgRowNoconsumidosArticulo,
          lblRowNoconsumidosPrecio, lblRowNoconsumidosTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
