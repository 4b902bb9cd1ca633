/*
 * Binds layout dialog_promociones_por_agrupacion_aplicables to two typed fields, a Button and a
 * RecyclerView, under a LinearLayoutCompat root. The inflate methods hand the inflated root to
 * bind, which finds both views by id and builds the binding only if both exist, throwing a
 * NullPointerException that names the missing id otherwise.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binder view class for layout dialog_promociones_por_agrupacion_aplicables.xml.
 * 
 * @see #inflate
 * @see #getRoot
 */
public final class DialogPromocionesPorAgrupacionAplicablesBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayoutCompat; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDialogPromocionesPorAgrupacionAplicablesCancelar;

  @NonNull
  public final RecyclerView rvDialogPromocionesPorAgrupacionAplicablesPromociones;

  /**
   * Private, so every instance comes from bind with both views found.
   */
  private DialogPromocionesPorAgrupacionAplicablesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnDialogPromocionesPorAgrupacionAplicablesCancelar,
      @NonNull RecyclerView rvDialogPromocionesPorAgrupacionAplicablesPromociones) {
    this.rootView = rootView;
    this.btnDialogPromocionesPorAgrupacionAplicablesCancelar = btnDialogPromocionesPorAgrupacionAplicablesCancelar;
    this.rvDialogPromocionesPorAgrupacionAplicablesPromociones = rvDialogPromocionesPorAgrupacionAplicablesPromociones;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionAplicablesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionAplicablesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the layout root for bind; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_promociones_por_agrupacion_aplicables, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionAplicablesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If the button id is missing, the RecyclerView is never searched and the message names
    // btn_dialog_promociones_por_agrupacion_aplicables_cancelar.
    missingId: {
      id = R.id.btn_dialog_promociones_por_agrupacion_aplicables_cancelar;
      Button btnDialogPromocionesPorAgrupacionAplicablesCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPromocionesPorAgrupacionAplicablesCancelar == null) {
        break missingId;
      }

      id = R.id.rv_dialog_promociones_por_agrupacion_aplicables_promociones;
      RecyclerView rvDialogPromocionesPorAgrupacionAplicablesPromociones = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogPromocionesPorAgrupacionAplicablesPromociones == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new DialogPromocionesPorAgrupacionAplicablesBinding((LinearLayoutCompat) rootView,
          btnDialogPromocionesPorAgrupacionAplicablesCancelar,
          rvDialogPromocionesPorAgrupacionAplicablesPromociones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
