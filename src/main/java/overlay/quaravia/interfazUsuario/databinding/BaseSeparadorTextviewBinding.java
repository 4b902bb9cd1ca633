/*
 * Wraps a layout whose root is a ConstraintLayout holding one required title TextView. inflate
 * builds the view tree and hands it to bind, which looks the label up by id and throws if it is
 * absent. The private constructor is reached only from bind with a non-null label, so every
 * binding holds both views.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class BaseSeparadorTextviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblBaseSeparadorTitulo;

  private BaseSeparadorTextviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lblBaseSeparadorTitulo) {
    this.rootView = rootView;
    this.lblBaseSeparadorTitulo = lblBaseSeparadorTitulo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSeparadorTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSeparadorTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout params be resolved from it, while false defers attaching to the
    // explicit addView below; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.base_separador_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSeparadorTextviewBinding bind(@NonNull View rootView) {
    TextView lblBaseSeparadorTitulo = ViewBindings.findChildViewById(rootView, R.id.lbl_base_separador_titulo);
    if (lblBaseSeparadorTitulo == null) {
      // Turns the numeric id into its resource name so the exception says which view the layout
      // lacks.
      String missingId =
          rootView.getResources().getResourceName(R.id.lbl_base_separador_titulo);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BaseSeparadorTextviewBinding((ConstraintLayout) rootView, lblBaseSeparadorTitulo);
  }
}
