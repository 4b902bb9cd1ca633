/*
 * Binds the item_dialog_listado_documentos layout, a FrameLayout whose children are an options
 * button, an ExpansionLayout, a header indicator image and five text labels. Either inflate
 * overload inflates the layout detached and passes its root to bind. bind resolves the eight
 * children by id in a fixed order and throws on the first one absent, so any returned binding has
 * every field set. bind also accepts a previously inflated view, provided its root is a
 * FrameLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionLayout;

import overlay.quaravia.interfazUsuario.R;

public final class ItemDialogListadoDocumentosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnOpciones;

  /**
   * ExpansionLayout comes from the expansionpanel library. The layout's view with id content must
   * be of that type, or bind fails when assigning it.
   */
  @NonNull
  public final ExpansionLayout content;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final TextView lblDocumento;

  @NonNull
  public final TextView lblFecha;

  @NonNull
  public final TextView lblImporte;

  @NonNull
  public final TextView lblNombreComercial;

  @NonNull
  public final TextView lblNombreFiscal;

  private ItemDialogListadoDocumentosBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnOpciones, @NonNull ExpansionLayout content,
      @NonNull AppCompatImageView headerIndicator, @NonNull TextView lblDocumento,
      @NonNull TextView lblFecha, @NonNull TextView lblImporte,
      @NonNull TextView lblNombreComercial, @NonNull TextView lblNombreFiscal) {
    this.rootView = rootView;
    this.btnOpciones = btnOpciones;
    this.content = content;
    this.headerIndicator = headerIndicator;
    this.lblDocumento = lblDocumento;
    this.lblFecha = lblFecha;
    this.lblImporte = lblImporte;
    this.lblNombreComercial = lblNombreComercial;
    this.lblNombreFiscal = lblNombreFiscal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogListadoDocumentosBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogListadoDocumentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater apply the root's layout
    // params for that parent, yet still return the item's own root to bind.
    View root = inflater.inflate(R.layout.item_dialog_listado_documentos, parent, false);
    // Callers that attach the view themselves pass false here. Passing true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogListadoDocumentosBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Each failed check breaks out with id still holding the id being looked up, so the message
    // below names exactly that view.
    missingId: {
      id = R.id.btnOpciones;
      ImageButton btnOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnOpciones == null) {
        break missingId;
      }

      id = R.id.content;
      ExpansionLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.lblDocumento;
      TextView lblDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblDocumento == null) {
        break missingId;
      }

      id = R.id.lblFecha;
      TextView lblFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblFecha == null) {
        break missingId;
      }

      id = R.id.lblImporte;
      TextView lblImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblImporte == null) {
        break missingId;
      }

      id = R.id.lblNombreComercial;
      TextView lblNombreComercial = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreComercial == null) {
        break missingId;
      }

      id = R.id.lblNombreFiscal;
      TextView lblNombreFiscal = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreFiscal == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout raises ClassCastException only
      // after all children were found.
      return new ItemDialogListadoDocumentosBinding((FrameLayout) rootView, btnOpciones, content,
          headerIndicator, lblDocumento, lblFecha, lblImporte, lblNombreComercial, lblNombreFiscal);
    }
    // This is reached only through a break. getResourceName converts the int id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
