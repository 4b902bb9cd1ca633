/*
 * Binds the row_alternativo layout: a RelativeLayout root with a RoundedImageView and two
 * TextViews. inflate builds the tree and passes the root to bind, which finds the three views by
 * id and keeps them in final fields. All three are required, so a missing one makes bind throw
 * instead of returning.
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

public final class RowAlternativoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView imgRowAlternativoImagen;

  @NonNull
  public final TextView lblRowAlternativoCodigo;

  @NonNull
  public final TextView lblRowAlternativoTitulo;

  private RowAlternativoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imgRowAlternativoImagen,
      @NonNull TextView lblRowAlternativoCodigo, @NonNull TextView lblRowAlternativoTitulo) {
    this.rootView = rootView;
    this.imgRowAlternativoImagen = imgRowAlternativoImagen;
    this.lblRowAlternativoCodigo = lblRowAlternativoCodigo;
    this.lblRowAlternativoTitulo = lblRowAlternativoTitulo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAlternativoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAlternativoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is what gets bound. When attachToParent is true,
    // the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_alternativo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlternativoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks with id still set to the id just searched, so the exception names
    // the first missing view. For example, it names lbl_row_alternativo_codigo when the image is
    // found but that label is not.
    missingId: {
      id = R.id.img_row_alternativo_imagen;
      // The found view is cast to RoundedImageView on assignment. A view of another class with
      // this id therefore fails with ClassCastException rather than the missing-view message.
      RoundedImageView imgRowAlternativoImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowAlternativoImagen == null) {
        break missingId;
      }

      id = R.id.lbl_row_alternativo_codigo;
      TextView lblRowAlternativoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowAlternativoCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_alternativo_titulo;
      TextView lblRowAlternativoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowAlternativoTitulo == null) {
        break missingId;
      }

      return new RowAlternativoBinding((RelativeLayout) rootView, imgRowAlternativoImagen,
          lblRowAlternativoCodigo, lblRowAlternativoTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
