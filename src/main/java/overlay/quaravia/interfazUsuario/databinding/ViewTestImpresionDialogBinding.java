/*
 * Holds the dialog's root, its print button and the text field, all looked up by id. inflate never
 * lets the inflater attach the view; it adds the view to the parent itself when asked and then
 * calls bind. bind checks the button first and then the field. The first view it does not find
 * ends the lookup with a NullPointerException that names that view's resource.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binds the view_test_impresion_dialog layout: the communication mode to try and the print button.
 */
public final class ViewTestImpresionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnImprimir;

  @NonNull
  public final EditText txtModoComunicacion;

  private ViewTestImpresionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnImprimir, @NonNull EditText txtModoComunicacion) {
    this.rootView = rootView;
    this.btnImprimir = btnImprimir;
    this.txtModoComunicacion = txtModoComunicacion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestImpresionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestImpresionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.view_test_impresion_dialog, parent, false);
    if (attachToParent) {
      // The parent must not be null when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestImpresionDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.btnImprimir;
      Button btnImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnImprimir == null) {
        break missingId;
      }

      id = R.id.txtModoComunicacion;
      EditText txtModoComunicacion = ViewBindings.findChildViewById(rootView, id);
      if (txtModoComunicacion == null) {
        break missingId;
      }

      // Built only when both views exist; a root other than a LinearLayout fails on the cast.
      return new ViewTestImpresionDialogBinding((LinearLayout) rootView, btnImprimir,
          txtModoComunicacion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
