/*
 * Wraps the popup_adjuntar layout so callers reach its views without repeated lookups. inflate
 * builds the view tree and hands its root to bind. bind finds three ImageButtons and a TableLayout
 * by id and stores them in final fields. All four views are required, so if any is missing bind
 * throws before a binding object exists.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class PopupAdjuntarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnPopupArchivor;

  @NonNull
  public final ImageButton btnPopupBuscar;

  @NonNull
  public final ImageButton btnPopupFoto;

  @NonNull
  public final TableLayout tabla;

  private PopupAdjuntarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnPopupArchivor, @NonNull ImageButton btnPopupBuscar,
      @NonNull ImageButton btnPopupFoto, @NonNull TableLayout tabla) {
    this.rootView = rootView;
    this.btnPopupArchivor = btnPopupArchivor;
    this.btnPopupBuscar = btnPopupBuscar;
    this.btnPopupFoto = btnPopupFoto;
    this.tabla = tabla;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdjuntarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdjuntarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // is left to the next step. Calling with attachToParent true and a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_adjuntar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdjuntarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id looked up last, so breaking out of this block leaves it on the first
    // missing view. For example, if btn_popup_buscar is absent, the exception names that entry and
    // btn_popup_foto is never searched.
    missingId: {
      id = R.id.btn_popup_archivor;
      ImageButton btnPopupArchivor = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupArchivor == null) {
        break missingId;
      }

      id = R.id.btn_popup_buscar;
      ImageButton btnPopupBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupBuscar == null) {
        break missingId;
      }

      id = R.id.btn_popup_foto;
      ImageButton btnPopupFoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupFoto == null) {
        break missingId;
      }

      id = R.id.tabla;
      TableLayout tabla = ViewBindings.findChildViewById(rootView, id);
      if (tabla == null) {
        break missingId;
      }

      return new PopupAdjuntarBinding((FrameLayout) rootView, btnPopupArchivor, btnPopupBuscar,
          btnPopupFoto, tabla);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
