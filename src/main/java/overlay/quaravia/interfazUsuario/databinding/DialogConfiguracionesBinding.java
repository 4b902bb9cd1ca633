/*
 * Wraps the dialog_configuraciones layout so callers get its search button, search field, list and
 * search row as typed fields instead of looking them up by id. inflate builds the view tree from
 * the layout and hands it to bind. bind can also be called on its own with a view inflated
 * elsewhere from the same layout. bind either returns a binding with every field set or throws,
 * naming the first view it could not find. The root must be a CardView, and it is held both as
 * rootView and as lyRowBuscarArticuloArticuloImagencontainer, so those two fields are the same
 * object.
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

public final class DialogConfiguracionesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDialogConfiguracionesBuscar;

  @NonNull
  public final ListView lstDialogConfiguraciones;

  @NonNull
  public final LinearLayout lyDialogConfiguracionesBusqueda;

  @NonNull
  public final CardView lyRowBuscarArticuloArticuloImagencontainer;

  @NonNull
  public final MHintEditText txtDialogConfiguracionesBuscar;

  private DialogConfiguracionesBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnDialogConfiguracionesBuscar, @NonNull ListView lstDialogConfiguraciones,
      @NonNull LinearLayout lyDialogConfiguracionesBusqueda,
      @NonNull CardView lyRowBuscarArticuloArticuloImagencontainer,
      @NonNull MHintEditText txtDialogConfiguracionesBuscar) {
    this.rootView = rootView;
    this.btnDialogConfiguracionesBuscar = btnDialogConfiguracionesBuscar;
    this.lstDialogConfiguraciones = lstDialogConfiguraciones;
    this.lyDialogConfiguracionesBusqueda = lyDialogConfiguracionesBusqueda;
    this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
    this.txtDialogConfiguracionesBuscar = txtDialogConfiguracionesBuscar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfiguracionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the root gets layout
   * parameters suited to that parent without being added to it. The root is added by hand below
   * only when asked. attachToParent true needs a non-null parent, because addView is then called
   * on it.
   */
  @NonNull
  public static DialogConfiguracionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_configuraciones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfiguracionesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error below, with
    // id still holding the lookup that failed. So only the first missing view, in this order, is
    // ever reported.
    missingId: {
      id = R.id.btn_dialog_configuraciones_buscar;
      ImageButton btnDialogConfiguracionesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogConfiguracionesBuscar == null) {
        break missingId;
      }

      id = R.id.lst_dialog_configuraciones;
      ListView lstDialogConfiguraciones = ViewBindings.findChildViewById(rootView, id);
      if (lstDialogConfiguraciones == null) {
        break missingId;
      }

      id = R.id.ly_dialog_configuraciones_busqueda;
      LinearLayout lyDialogConfiguracionesBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogConfiguracionesBusqueda == null) {
        break missingId;
      }

      // This is not a child lookup: the root itself is cast here. The cast runs before the last
      // lookup, so a root that is not a CardView throws ClassCastException even when the search
      // field is present.
      CardView lyRowBuscarArticuloArticuloImagencontainer = (CardView) rootView;

      id = R.id.txt_dialog_configuraciones_buscar;
      MHintEditText txtDialogConfiguracionesBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogConfiguracionesBuscar == null) {
        break missingId;
      }

      return new DialogConfiguracionesBinding((CardView) rootView, btnDialogConfiguracionesBuscar,
          lstDialogConfiguraciones, lyDialogConfiguracionesBusqueda,
          lyRowBuscarArticuloArticuloImagencontainer, txtDialogConfiguracionesBuscar);
    }
    // getResourceName turns the numeric id back into its full resource name. For example, if the
    // list is missing, the message ends with id/lst_dialog_configuraciones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
