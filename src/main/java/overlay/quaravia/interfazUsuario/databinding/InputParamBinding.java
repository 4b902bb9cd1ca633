/*
 * Holds references to the two buttons and three text fields of the input_param layout, whose root
 * must be a ConstraintLayout. Either inflate overload inflates the layout and passes its root to
 * bind. bind resolves each child by id in declaration order and then casts the root. bind can also
 * be called directly on an already inflated view. All fields are final and set once in the private
 * constructor, which only bind calls.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class InputParamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInputParamAceptar;

  @NonNull
  public final Button btnInputParamCancelar;

  @NonNull
  public final EditText txtInputParamCodigo;

  @NonNull
  public final EditText txtInputParamDescripcion;

  @NonNull
  public final EditText txtInputParamValor;

  private InputParamBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInputParamAceptar, @NonNull Button btnInputParamCancelar,
      @NonNull EditText txtInputParamCodigo, @NonNull EditText txtInputParamDescripcion,
      @NonNull EditText txtInputParamValor) {
    this.rootView = rootView;
    this.btnInputParamAceptar = btnInputParamAceptar;
    this.btnInputParamCancelar = btnInputParamCancelar;
    this.txtInputParamCodigo = txtInputParamCodigo;
    this.txtInputParamDescripcion = txtInputParamDescripcion;
    this.txtInputParamValor = txtInputParamValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The root is returned as ConstraintLayout, so callers get the concrete type without a cast.
    return rootView;
  }

  @NonNull
  public static InputParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root rather than the parent.
    // Attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.input_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputParamBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // On success, control leaves through the return inside this block. A break skips that return
    // with id set to the lookup that failed; for example, a missing valor field leaves id as
    // R.id.txt_input_param_valor.
    missingId: {
      id = R.id.btn_input_param_aceptar;
      Button btnInputParamAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnInputParamAceptar == null) {
        break missingId;
      }

      id = R.id.btn_input_param_cancelar;
      Button btnInputParamCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnInputParamCancelar == null) {
        break missingId;
      }

      id = R.id.txt_input_param_codigo;
      EditText txtInputParamCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtInputParamCodigo == null) {
        break missingId;
      }

      id = R.id.txt_input_param_descripcion;
      EditText txtInputParamDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtInputParamDescripcion == null) {
        break missingId;
      }

      id = R.id.txt_input_param_valor;
      EditText txtInputParamValor = ViewBindings.findChildViewById(rootView, id);
      if (txtInputParamValor == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new InputParamBinding((ConstraintLayout) rootView, btnInputParamAceptar,
          btnInputParamCancelar, txtInputParamCodigo, txtInputParamDescripcion, txtInputParamValor);
    }
    // Only the first missing id is reported, because the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
