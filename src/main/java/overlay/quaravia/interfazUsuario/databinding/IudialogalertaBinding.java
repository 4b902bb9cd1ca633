/*
 * Binds a layout whose root is a FrameLayout and which holds two buttons, a LinearLayout, an
 * editable text field and a TextView, exposing them as non-null fields. Callers get an instance
 * from either inflate overload, or from bind on an existing tree. bind resolves the five ids in
 * declaration order and refuses to construct the object if any of them is absent.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IudialogalertaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDialogAlertaAceptar;

  @NonNull
  public final Button btnDialogAlertaReportar;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Declared as EditText, so the layout's view for this id must be an EditText or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText txtDialogAlertaTexto;

  @NonNull
  public final TextView txtDialogAlertaTitulo;

  private IudialogalertaBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnDialogAlertaAceptar, @NonNull Button btnDialogAlertaReportar,
      @NonNull LinearLayout linearLayout3, @NonNull EditText txtDialogAlertaTexto,
      @NonNull TextView txtDialogAlertaTitulo) {
    this.rootView = rootView;
    this.btnDialogAlertaAceptar = btnDialogAlertaAceptar;
    this.btnDialogAlertaReportar = btnDialogAlertaReportar;
    this.linearLayout3 = linearLayout3;
    this.txtDialogAlertaTexto = txtDialogAlertaTexto;
    this.txtDialogAlertaTitulo = txtDialogAlertaTitulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IudialogalertaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IudialogalertaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iudialogalerta, parent, false);
    // Attachment happens after inflation, so the method still returns the layout root; a null
    // parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IudialogalertaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Only the first absent id is reported; if both buttons were missing, the message would name
      // btn_DialogAlerta_Aceptar, because it is checked first.
      id = R.id.btn_DialogAlerta_Aceptar;
      Button btnDialogAlertaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAlertaAceptar == null) {
        break missingId;
      }

      id = R.id.btn_DialogAlerta_Reportar;
      Button btnDialogAlertaReportar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogAlertaReportar == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.txt_DialogAlerta_texto;
      EditText txtDialogAlertaTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAlertaTexto == null) {
        break missingId;
      }

      id = R.id.txt_DialogAlerta_titulo;
      TextView txtDialogAlertaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogAlertaTitulo == null) {
        break missingId;
      }

      // The cast is the only check on the root's type; if the root is not a FrameLayout, it throws
      // ClassCastException after all five lookups have succeeded.
      return new IudialogalertaBinding((FrameLayout) rootView, btnDialogAlertaAceptar,
          btnDialogAlertaReportar, linearLayout3, txtDialogAlertaTexto, txtDialogAlertaTitulo);
    }
    // If the title view is absent, the message reads Missing required view with ID: followed by a
    // name ending in id/txt_DialogAlerta_titulo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
