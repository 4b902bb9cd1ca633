/*
 * Wraps the views of the row_catalogos layout in one object: inflate builds the view tree, bind
 * finds each child by id and checks it, and the public fields then give typed access to those
 * children. The root is kept as a plain View, so any root type in the layout is accepted and no
 * cast is made.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowCatalogosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgRowCatalogosImageView00;

  /**
   * May be null after bind, because its lookup is never checked; callers must test it before
   * touching it.
   */
  @Nullable
  public final CardView lyRowBuscarArticuloArticuloImagencontainer;

  @NonNull
  public final TextView txtRowCatalogosTitulo;

  private RowCatalogosBinding(@NonNull View rootView, @NonNull ImageView imgRowCatalogosImageView00,
      @Nullable CardView lyRowBuscarArticuloArticuloImagencontainer,
      @NonNull TextView txtRowCatalogosTitulo) {
    this.rootView = rootView;
    this.imgRowCatalogosImageView00 = imgRowCatalogosImageView00;
    this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
    this.txtRowCatalogosTitulo = txtRowCatalogosTitulo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatalogosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatalogosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params; attaching is done by hand just below.
    View view = inflater.inflate(R.layout.row_catalogos, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RowCatalogosBinding bind(@NonNull View rootView) {
    // Looks up each child; the first missing required one is reported by its id.
    int id;
    missingId: {
      id = R.id.img_row_catalogos_imageView00;
      ImageView imgRowCatalogosImageView00 = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogosImageView00 == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      id = R.id.ly_row_buscar_articulo_Articulo_imagencontainer;
      CardView lyRowBuscarArticuloArticuloImagencontainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txt_row_catalogos_titulo;
      TextView txtRowCatalogosTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtRowCatalogosTitulo == null) {
        break missingId;
      }

      return new RowCatalogosBinding(rootView, imgRowCatalogosImageView00,
          lyRowBuscarArticuloArticuloImagencontainer, txtRowCatalogosTitulo);
    }
    // At this point id still holds the last id looked up, which is the one that failed;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
