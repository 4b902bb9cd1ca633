/*
 * Inflates or wraps the dialog_sub_configuraciones layout under a CardView root and exposes an
 * ImageButton, a ListView, a LinearLayout and an MHintEditText. One field,
 * lyRowBuscarArticuloArticuloImagencontainer, is never looked up: bind assigns it the root itself,
 * so it and getRoot return the same object. Every other view is searched in order. The first
 * missing one is reported by resource name in a thrown NullPointerException.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class DialogSubConfiguracionesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDialogSubConfiguracionesBuscar;

  @NonNull
  public final ListView lstDialogSubConfiguraciones;

  @NonNull
  public final LinearLayout lyDialogSubConfiguracionesBusqueda;

  /**
   * Holds the same CardView as rootView, so changes made through this field affect the dialog's
   * root.
   */
  @NonNull
  public final CardView lyRowBuscarArticuloArticuloImagencontainer;

  @NonNull
  public final MHintEditText txtDialogSubConfiguracionesBuscar;

  private DialogSubConfiguracionesBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnDialogSubConfiguracionesBuscar,
      @NonNull ListView lstDialogSubConfiguraciones,
      @NonNull LinearLayout lyDialogSubConfiguracionesBusqueda,
      @NonNull CardView lyRowBuscarArticuloArticuloImagencontainer,
      @NonNull MHintEditText txtDialogSubConfiguracionesBuscar) {
    this.rootView = rootView;
    this.btnDialogSubConfiguracionesBuscar = btnDialogSubConfiguracionesBuscar;
    this.lstDialogSubConfiguraciones = lstDialogSubConfiguraciones;
    this.lyDialogSubConfiguracionesBusqueda = lyDialogSubConfiguracionesBusqueda;
    this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
    this.txtDialogSubConfiguracionesBuscar = txtDialogSubConfiguracionesBuscar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubConfiguracionesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the CardView root gets no container LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubConfiguracionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sub_configuraciones, parent, false);
    // addView is called on parent, so passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubConfiguracionesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_dialog_sub_configuraciones_buscar;
      ImageButton btnDialogSubConfiguracionesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSubConfiguracionesBuscar == null) {
        break missingId;
      }

      // If the ImageButton is found but the ListView is not, id is lst_dialog_sub_configuraciones
      // when the block breaks, and that name is reported.
      id = R.id.lst_dialog_sub_configuraciones;
      ListView lstDialogSubConfiguraciones = ViewBindings.findChildViewById(rootView, id);
      if (lstDialogSubConfiguraciones == null) {
        break missingId;
      }

      id = R.id.ly_dialog_sub_configuraciones_busqueda;
      LinearLayout lyDialogSubConfiguracionesBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogSubConfiguracionesBusqueda == null) {
        break missingId;
      }

      // The root is taken by casting rather than by a search. A root that is not a CardView throws
      // ClassCastException here, before the edit text is looked up.
      CardView lyRowBuscarArticuloArticuloImagencontainer = (CardView) rootView;

      // This lookup runs after the root cast, so a missing edit text is reported only when the
      // root is a CardView.
      id = R.id.txt_dialog_sub_configuraciones_buscar;
      MHintEditText txtDialogSubConfiguracionesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogSubConfiguracionesBuscar == null) {
        break missingId;
      }

      return new DialogSubConfiguracionesBinding((CardView) rootView,
          btnDialogSubConfiguracionesBuscar, lstDialogSubConfiguraciones,
          lyDialogSubConfiguracionesBusqueda, lyRowBuscarArticuloArticuloImagencontainer,
          txtDialogSubConfiguracionesBuscar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
