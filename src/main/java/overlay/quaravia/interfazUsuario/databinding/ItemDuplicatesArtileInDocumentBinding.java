/*
 * Binds a layout whose root is a CardView into a holder with six typed views: one ImageButton, one
 * ImageView and four TextViews. inflate creates the tree and passes it to bind; bind may also
 * receive a tree built elsewhere. bind resolves each child by id in a fixed order and constructs
 * the holder only after all six are found; otherwise it throws naming the first missing id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every field is assigned once in the private constructor and is non-null, because bind reaches
 * the constructor only after all six lookups succeed.
 */
public final class ItemDuplicatesArtileInDocumentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnItemArticleInDocumentOpciones;

  @NonNull
  public final ImageView imgItemArticleInDocumentArticulo;

  @NonNull
  public final TextView lblItemArticleInDocumentImporte;

  @NonNull
  public final TextView lblItemArticleInDocumentLote;

  @NonNull
  public final TextView lblItemArticleInDocumentTipomov;

  @NonNull
  public final TextView lblItemArticleInDocumentUnidades;

  private ItemDuplicatesArtileInDocumentBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnItemArticleInDocumentOpciones,
      @NonNull ImageView imgItemArticleInDocumentArticulo,
      @NonNull TextView lblItemArticleInDocumentImporte,
      @NonNull TextView lblItemArticleInDocumentLote,
      @NonNull TextView lblItemArticleInDocumentTipomov,
      @NonNull TextView lblItemArticleInDocumentUnidades) {
    this.rootView = rootView;
    this.btnItemArticleInDocumentOpciones = btnItemArticleInDocumentOpciones;
    this.imgItemArticleInDocumentArticulo = imgItemArticleInDocumentArticulo;
    this.lblItemArticleInDocumentImporte = lblItemArticleInDocumentImporte;
    this.lblItemArticleInDocumentLote = lblItemArticleInDocumentLote;
    this.lblItemArticleInDocumentTipomov = lblItemArticleInDocumentTipomov;
    this.lblItemArticleInDocumentUnidades = lblItemArticleInDocumentUnidades;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuplicatesArtileInDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuplicatesArtileInDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here. The view is added to parent just
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_duplicates_artile_in_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuplicatesArtileInDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // findChildViewById is generic, so the result is cast to the declared variable type. A view
      // with this id but a different class fails with a ClassCastException rather than reaching
      // the null check.
      id = R.id.btn_item_article_in_document_opciones;
      ImageButton btnItemArticleInDocumentOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnItemArticleInDocumentOpciones == null) {
        break missingId;
      }

      id = R.id.img_item_article_in_document_articulo;
      ImageView imgItemArticleInDocumentArticulo = ViewBindings.findChildViewById(rootView, id);
      if (imgItemArticleInDocumentArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_item_article_in_document_importe;
      TextView lblItemArticleInDocumentImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblItemArticleInDocumentImporte == null) {
        break missingId;
      }

      id = R.id.lbl_item_article_in_document_lote;
      TextView lblItemArticleInDocumentLote = ViewBindings.findChildViewById(rootView, id);
      if (lblItemArticleInDocumentLote == null) {
        break missingId;
      }

      id = R.id.lbl_item_article_in_document_tipomov;
      TextView lblItemArticleInDocumentTipomov = ViewBindings.findChildViewById(rootView, id);
      if (lblItemArticleInDocumentTipomov == null) {
        break missingId;
      }

      id = R.id.lbl_item_article_in_document_unidades;
      TextView lblItemArticleInDocumentUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblItemArticleInDocumentUnidades == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be a CardView; getRoot then returns it with
      // that type, so no cast is needed at call sites.
      return new ItemDuplicatesArtileInDocumentBinding((CardView) rootView,
          btnItemArticleInDocumentOpciones, imgItemArticleInDocumentArticulo,
          lblItemArticleInDocumentImporte, lblItemArticleInDocumentLote,
          lblItemArticleInDocumentTipomov, lblItemArticleInDocumentUnidades);
    }
    // Reached only through a break; id holds the last id tried. For example, if the button and
    // image are found but the importe label is not, the message names
    // R.id.lbl_item_article_in_document_importe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
