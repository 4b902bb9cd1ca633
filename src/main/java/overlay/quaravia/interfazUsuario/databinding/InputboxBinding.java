/*
 * Holds references to the child views of the inputbox layout under a FrameLayout root. These are
 * two image buttons, an image, a title label, a text field of type mEditText and a RelativeLayout.
 * The inflate overloads build the layout and delegate to bind. bind finds each child by id in
 * order and stops with an exception at the first one missing. Otherwise it casts the root and
 * calls the private constructor. All references are final and fixed when bind runs.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

public final class InputboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnInputboxAceptar;

  @NonNull
  public final ImageButton btnInputboxCancelar;

  @NonNull
  public final ImageView image;

  /**
   * layoutRoot is a child found by id and is a different view from rootView. findChildViewById
   * never matches the root itself, so this RelativeLayout must sit below the FrameLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView lblInputboxTitulo;

  /**
   * The field is typed as mEditText from another package. bind assigns the found view to this
   * type, so the layout's view with this id must be an mEditText or a subclass of it.
   */
  @NonNull
  public final mEditText txtInputboxTexto;

  private InputboxBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnInputboxAceptar,
      @NonNull ImageButton btnInputboxCancelar, @NonNull ImageView image,
      @NonNull RelativeLayout layoutRoot, @NonNull TextView lblInputboxTitulo,
      @NonNull mEditText txtInputboxTexto) {
    this.rootView = rootView;
    this.btnInputboxAceptar = btnInputboxAceptar;
    this.btnInputboxCancelar = btnInputboxCancelar;
    this.image = image;
    this.layoutRoot = layoutRoot;
    this.lblInputboxTitulo = lblInputboxTitulo;
    this.txtInputboxTexto = txtInputboxTexto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the FrameLayout root that bind
    // casts. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.inputbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputboxBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, with both
    // buttons absent, the message names btn_inputbox_aceptar.
    missingId: {
      id = R.id.btn_inputbox_aceptar;
      ImageButton btnInputboxAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnInputboxAceptar == null) {
        break missingId;
      }

      id = R.id.btn_inputbox_cancelar;
      ImageButton btnInputboxCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnInputboxCancelar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.lbl_inputbox_titulo;
      TextView lblInputboxTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblInputboxTitulo == null) {
        break missingId;
      }

      id = R.id.txt_inputbox_texto;
      mEditText txtInputboxTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtInputboxTexto == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all six children were found.
      return new InputboxBinding((FrameLayout) rootView, btnInputboxAceptar, btnInputboxCancelar,
          image, layoutRoot, lblInputboxTitulo, txtInputboxTexto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
