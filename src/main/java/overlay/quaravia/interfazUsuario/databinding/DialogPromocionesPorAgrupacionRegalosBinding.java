/*
 * Binds layout dialog_promociones_por_agrupacion_regalos to five typed fields: two Buttons, two
 * TextViews and a RecyclerView under a LinearLayoutCompat root. The inflate methods inflate the
 * layout and pass its root to bind, and bind can also be called alone on an inflated view. bind
 * looks up the five ids in a fixed order and constructs an instance only when all are found, so
 * each public field is non-null. On the first miss it throws a NullPointerException with that
 * view's resource name.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Binder view class for layout dialog_promociones_por_agrupacion_regalos.xml.
 * 
 * @see #inflate
 * @see #getRoot
 */
public final class DialogPromocionesPorAgrupacionRegalosBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayoutCompat; getRoot returns it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnDialogPromocionesPorAgrupacionAplicablesAceptar;

  @NonNull
  public final Button btnDialogPromocionesPorAgrupacionAplicablesCancelar;

  @NonNull
  public final TextView lblDialogPromocionesPorAgrupacionRegalosDisponibles;

  @NonNull
  public final RecyclerView rvDialogPromocionesPorAgrupacionRegalosPromociones;

  @NonNull
  public final TextView rvDialogPromocionesPorAgrupacionRegalosTitulo;

  /**
   * Private, so bind is the only source of instances and every field holds a view it found.
   */
  private DialogPromocionesPorAgrupacionRegalosBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnDialogPromocionesPorAgrupacionAplicablesAceptar,
      @NonNull Button btnDialogPromocionesPorAgrupacionAplicablesCancelar,
      @NonNull TextView lblDialogPromocionesPorAgrupacionRegalosDisponibles,
      @NonNull RecyclerView rvDialogPromocionesPorAgrupacionRegalosPromociones,
      @NonNull TextView rvDialogPromocionesPorAgrupacionRegalosTitulo) {
    this.rootView = rootView;
    this.btnDialogPromocionesPorAgrupacionAplicablesAceptar = btnDialogPromocionesPorAgrupacionAplicablesAceptar;
    this.btnDialogPromocionesPorAgrupacionAplicablesCancelar = btnDialogPromocionesPorAgrupacionAplicablesCancelar;
    this.lblDialogPromocionesPorAgrupacionRegalosDisponibles = lblDialogPromocionesPorAgrupacionRegalosDisponibles;
    this.rvDialogPromocionesPorAgrupacionRegalosPromociones = rvDialogPromocionesPorAgrupacionRegalosPromociones;
    this.rvDialogPromocionesPorAgrupacionRegalosTitulo = rvDialogPromocionesPorAgrupacionRegalosTitulo;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayoutCompat, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionRegalosBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionRegalosBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root that bind searches, not the
    // parent; the parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.dialog_promociones_por_agrupacion_regalos, parent, false);
    // A true attachToParent requires a non-null parent; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromocionesPorAgrupacionRegalosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookup stops at the first miss. For example, if
    // lbl_dialog_promociones_por_agrupacion_regalos_disponibles is absent, the two buttons are
    // found, the third lookup breaks out, and the last two ids are never searched.
    missingId: {
      id = R.id.btn_dialog_promociones_por_agrupacion_aplicables_aceptar;
      Button btnDialogPromocionesPorAgrupacionAplicablesAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPromocionesPorAgrupacionAplicablesAceptar == null) {
        break missingId;
      }

      // This id is also searched by DialogPromocionesPorAgrupacionAplicablesBinding; the lookup
      // only covers this root's own view tree, so the two layouts do not clash.
      id = R.id.btn_dialog_promociones_por_agrupacion_aplicables_cancelar;
      Button btnDialogPromocionesPorAgrupacionAplicablesCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPromocionesPorAgrupacionAplicablesCancelar == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_promociones_por_agrupacion_regalos_disponibles;
      TextView lblDialogPromocionesPorAgrupacionRegalosDisponibles = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogPromocionesPorAgrupacionRegalosDisponibles == null) {
        break missingId;
      }

      id = R.id.rv_dialog_promociones_por_agrupacion_regalos_promociones;
      RecyclerView rvDialogPromocionesPorAgrupacionRegalosPromociones = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogPromocionesPorAgrupacionRegalosPromociones == null) {
        break missingId;
      }

      id = R.id.rv_dialog_promociones_por_agrupacion_regalos_titulo;
      // Declared as TextView, so a view of another class under this id throws ClassCastException
      // at this assignment.
      TextView rvDialogPromocionesPorAgrupacionRegalosTitulo = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogPromocionesPorAgrupacionRegalosTitulo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view; the cast throws ClassCastException if
      // the root is not a LinearLayoutCompat.
      return new DialogPromocionesPorAgrupacionRegalosBinding((LinearLayoutCompat) rootView,
          btnDialogPromocionesPorAgrupacionAplicablesAceptar,
          btnDialogPromocionesPorAgrupacionAplicablesCancelar,
          lblDialogPromocionesPorAgrupacionRegalosDisponibles,
          rvDialogPromocionesPorAgrupacionRegalosPromociones,
          rvDialogPromocionesPorAgrupacionRegalosTitulo);
    }
    // getResourceName turns the int id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
