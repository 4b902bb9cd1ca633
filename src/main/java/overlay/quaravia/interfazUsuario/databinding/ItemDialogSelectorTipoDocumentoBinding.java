/*
 * Wraps a layout whose root is a FrameLayout and exposes its single TextView as a typed field, so
 * callers need no lookups of their own. Both inflate overloads end in bind. bind finds the child,
 * casts the root and builds the holder, or throws if the child is absent, so it never returns a
 * partial object.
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

public final class ItemDialogSelectorTipoDocumentoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lblDialogSelectorTipoDocumento;

  private ItemDialogSelectorTipoDocumentoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView lblDialogSelectorTipoDocumento) {
    this.rootView = rootView;
    this.lblDialogSelectorTipoDocumento = lblDialogSelectorTipoDocumento;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSelectorTipoDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSelectorTipoDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params. Attaching happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dialog_selector_tipo_documento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSelectorTipoDocumentoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lblDialogSelectorTipoDocumento;
      TextView lblDialogSelectorTipoDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogSelectorTipoDocumento == null) {
        break missingId;
      }

      return new ItemDialogSelectorTipoDocumentoBinding((FrameLayout) rootView,
          lblDialogSelectorTipoDocumento);
    }
    // id still holds the id whose lookup failed, so the message names that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
