/*
 * Inflates or wraps the dialog_selector_tipo_documento layout, exposing its FrameLayout root and a
 * single RecyclerView. bind performs the only lookup and either builds the binding or throws a
 * NullPointerException naming that id.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class DialogSelectorTipoDocumentoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDialogSelectorTipoDocumentoDocmentos;

  private DialogSelectorTipoDocumentoBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDialogSelectorTipoDocumentoDocmentos) {
    this.rootView = rootView;
    this.rvDialogSelectorTipoDocumentoDocmentos = rvDialogSelectorTipoDocumentoDocmentos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectorTipoDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectorTipoDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_selector_tipo_documento, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectorTipoDocumentoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      // With only one lookup, id can hold no other value when the block is left, so any failure
      // message names this view.
      id = R.id.rvDialogSelectorTipoDocumentoDocmentos;
      RecyclerView rvDialogSelectorTipoDocumentoDocmentos = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogSelectorTipoDocumentoDocmentos == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogSelectorTipoDocumentoBinding((FrameLayout) rootView,
          rvDialogSelectorTipoDocumentoDocmentos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
