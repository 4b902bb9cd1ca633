/*
 * Binds the dialog_duplicates_articles_in_documents layout, rooted in a CardView, to three
 * required views: a title label, a RecyclerView for lines and a floating action button. inflate
 * builds the tree from the layout and delegates to bind. bind looks each view up in a fixed order
 * and either returns a complete binding or throws a NullPointerException naming the first missing
 * id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import overlay.quaravia.interfazUsuario.R;

public final class DialogDuplicatesArticlesInDocumentsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is Material's FloatingActionButton. If the layout puts a different FloatingActionButton
   * class under this id, the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton btnDialogDuplicatesArticlesInDocumentsNew;

  @NonNull
  public final TextView lblDialogDuplicatesArticlesInDocumentsTitulo;

  @NonNull
  public final RecyclerView rvDialogDuplicatesArticlesInDocumentsLines;

  private DialogDuplicatesArticlesInDocumentsBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton btnDialogDuplicatesArticlesInDocumentsNew,
      @NonNull TextView lblDialogDuplicatesArticlesInDocumentsTitulo,
      @NonNull RecyclerView rvDialogDuplicatesArticlesInDocumentsLines) {
    this.rootView = rootView;
    this.btnDialogDuplicatesArticlesInDocumentsNew = btnDialogDuplicatesArticlesInDocumentsNew;
    this.lblDialogDuplicatesArticlesInDocumentsTitulo = lblDialogDuplicatesArticlesInDocumentsTitulo;
    this.rvDialogDuplicatesArticlesInDocumentsLines = rvDialogDuplicatesArticlesInDocumentsLines;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicatesArticlesInDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The returned root is attached to nothing, so
    // the caller must place it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout parameters. The root is attached by the
   * explicit addView call, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static DialogDuplicatesArticlesInDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_duplicates_articles_in_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicatesArticlesInDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is button, title, then list. A layout missing both the title and the list
    // therefore reports only the title's id.
    missingId: {
      id = R.id.btn_dialog_duplicates_articles_in_documents_new;
      FloatingActionButton btnDialogDuplicatesArticlesInDocumentsNew = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogDuplicatesArticlesInDocumentsNew == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_duplicates_articles_in_documents_titulo;
      TextView lblDialogDuplicatesArticlesInDocumentsTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogDuplicatesArticlesInDocumentsTitulo == null) {
        break missingId;
      }

      id = R.id.rv_dialog_duplicates_articles_in_documents_lines;
      RecyclerView rvDialogDuplicatesArticlesInDocumentsLines = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogDuplicatesArticlesInDocumentsLines == null) {
        break missingId;
      }

      // The CardView cast runs only after all three lookups succeed. A wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new DialogDuplicatesArticlesInDocumentsBinding((CardView) rootView,
          btnDialogDuplicatesArticlesInDocumentsNew, lblDialogDuplicatesArticlesInDocumentsTitulo,
          rvDialogDuplicatesArticlesInDocumentsLines);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
