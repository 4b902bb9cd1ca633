/*
 * Binds the dialog_articulos_interes_diferido layout, whose root is a CardView, and exposes its
 * seven required children as typed final fields. Each inflate method inflates the layout and hands
 * the root to bind. bind looks the children up in field order and builds the holder only once all
 * seven exist. A missing child stops the lookup at once and becomes a NullPointerException
 * carrying that child's resource name, so a holder never has a null field.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import overlay.quaravia.interfazUsuario.R;

public final class DialogArticulosInteresDiferidoBinding implements ViewBinding {
  /**
   * Private and typed as CardView, so getRoot hands it out without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDialogArticulosInteresDiferidoCatalogo;

  @NonNull
  public final FloatingActionButton btnDialogArticulosInteresDiferidoNotas;

  @NonNull
  public final Button btnDialogArticulosInteresDiferidoNotasAceptar;

  @NonNull
  public final Button btnDialogArticulosInteresDiferidoNotasCancelar;

  @NonNull
  public final RecyclerView listDialogArticulosInteresDiferido;

  @NonNull
  public final RelativeLayout lyDialogArticulosInteresDiferidoNotas;

  @NonNull
  public final EditText txtDialogArticulosInteresDiferidoNotas;

  /**
   * Only bind calls this, after all seven lookups succeed, so each argument is already non-null
   * when stored.
   */
  private DialogArticulosInteresDiferidoBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnDialogArticulosInteresDiferidoCatalogo,
      @NonNull FloatingActionButton btnDialogArticulosInteresDiferidoNotas,
      @NonNull Button btnDialogArticulosInteresDiferidoNotasAceptar,
      @NonNull Button btnDialogArticulosInteresDiferidoNotasCancelar,
      @NonNull RecyclerView listDialogArticulosInteresDiferido,
      @NonNull RelativeLayout lyDialogArticulosInteresDiferidoNotas,
      @NonNull EditText txtDialogArticulosInteresDiferidoNotas) {
    this.rootView = rootView;
    this.btnDialogArticulosInteresDiferidoCatalogo = btnDialogArticulosInteresDiferidoCatalogo;
    this.btnDialogArticulosInteresDiferidoNotas = btnDialogArticulosInteresDiferidoNotas;
    this.btnDialogArticulosInteresDiferidoNotasAceptar = btnDialogArticulosInteresDiferidoNotasAceptar;
    this.btnDialogArticulosInteresDiferidoNotasCancelar = btnDialogArticulosInteresDiferidoNotasCancelar;
    this.listDialogArticulosInteresDiferido = listDialogArticulosInteresDiferido;
    this.lyDialogArticulosInteresDiferidoNotas = lyDialogArticulosInteresDiferidoNotas;
    this.txtDialogArticulosInteresDiferidoNotas = txtDialogArticulosInteresDiferidoNotas;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticulosInteresDiferidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticulosInteresDiferidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only. Attaching is done separately below,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_articulos_interes_diferido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing child throws with the root already
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogArticulosInteresDiferidoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its resource id left in id.
    int id;
    // For example, if both the notas accept and cancel buttons are absent, the accept check breaks
    // first, and the message names btn_dialog_articulos_interes_diferido_notas_aceptar.
    missingId: {
      id = R.id.btn_dialog_articulos_interes_diferido_catalogo;
      ImageButton btnDialogArticulosInteresDiferidoCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogArticulosInteresDiferidoCatalogo == null) {
        break missingId;
      }

      id = R.id.btn_dialog_articulos_interes_diferido_notas;
      // The generic lookup casts to the declared FloatingActionButton type, so a view of another
      // class under this id throws ClassCastException instead of the missing-view exception.
      FloatingActionButton btnDialogArticulosInteresDiferidoNotas = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogArticulosInteresDiferidoNotas == null) {
        break missingId;
      }

      id = R.id.btn_dialog_articulos_interes_diferido_notas_aceptar;
      Button btnDialogArticulosInteresDiferidoNotasAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogArticulosInteresDiferidoNotasAceptar == null) {
        break missingId;
      }

      id = R.id.btn_dialog_articulos_interes_diferido_notas_cancelar;
      Button btnDialogArticulosInteresDiferidoNotasCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogArticulosInteresDiferidoNotasCancelar == null) {
        break missingId;
      }

      id = R.id.list_dialog_articulos_interes_diferido;
      RecyclerView listDialogArticulosInteresDiferido = ViewBindings.findChildViewById(rootView, id);
      if (listDialogArticulosInteresDiferido == null) {
        break missingId;
      }

      id = R.id.ly_dialog_articulos_interes_diferido_notas;
      RelativeLayout lyDialogArticulosInteresDiferidoNotas = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogArticulosInteresDiferidoNotas == null) {
        break missingId;
      }

      id = R.id.txt_dialog_articulos_interes_diferido_notas;
      EditText txtDialogArticulosInteresDiferidoNotas = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogArticulosInteresDiferidoNotas == null) {
        break missingId;
      }

      // Needs the layout's root to be a CardView; any other root type throws ClassCastException
      // here.
      return new DialogArticulosInteresDiferidoBinding((CardView) rootView,
          btnDialogArticulosInteresDiferidoCatalogo, btnDialogArticulosInteresDiferidoNotas,
          btnDialogArticulosInteresDiferidoNotasAceptar,
          btnDialogArticulosInteresDiferidoNotasCancelar, listDialogArticulosInteresDiferido,
          lyDialogArticulosInteresDiferidoNotas, txtDialogArticulosInteresDiferidoNotas);
    }
    // Reached only by a break, with id holding the first missing child's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
