/*
 * Binds the iupropuestamanual layout, whose root is a FrameLayout, to typed fields. The fields are
 * two pairs of increase and decrease image buttons, a LinearLayout, two TextViews and two
 * MHintEditText inputs. The inflate overloads inflate the layout and delegate to bind, which can
 * also wrap a view inflated elsewhere. bind checks the nine required children in sequence and
 * builds the binding only when every one is present. Otherwise it throws with the resource name of
 * the first missing view.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class IupropuestamanualBinding implements ViewBinding {
  /**
   * bind casts the incoming view to FrameLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The four buttons come in two pairs, one pair per MHintEditText field. Any linking of a button
   * to its field is left to the caller.
   */
  @NonNull
  public final ImageButton buttonAumentarUnid1;

  @NonNull
  public final ImageButton buttonAumentarUnid2;

  @NonNull
  public final ImageButton buttonDecrementarUnid1;

  @NonNull
  public final ImageButton buttonDecrementarUnid2;

  @NonNull
  public final LinearLayout lyPropuestaManual;

  @NonNull
  public final TextView relacion;

  @NonNull
  public final TextView txtDetalleArticuloPropuestaManual;

  /**
   * Typed as MHintEditText rather than EditText, so the layout must declare these two ids with
   * that exact view class.
   */
  @NonNull
  public final MHintEditText txtPropuestamanualUnid1;

  @NonNull
  public final MHintEditText txtPropuestamanualUnid2;

  /**
   * Arguments arrive in the same order bind looks them up. The four ImageButton parameters are
   * adjacent, so a swap there would compile but mix up the buttons.
   */
  private IupropuestamanualBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton buttonAumentarUnid1, @NonNull ImageButton buttonAumentarUnid2,
      @NonNull ImageButton buttonDecrementarUnid1, @NonNull ImageButton buttonDecrementarUnid2,
      @NonNull LinearLayout lyPropuestaManual, @NonNull TextView relacion,
      @NonNull TextView txtDetalleArticuloPropuestaManual,
      @NonNull MHintEditText txtPropuestamanualUnid1,
      @NonNull MHintEditText txtPropuestamanualUnid2) {
    this.rootView = rootView;
    this.buttonAumentarUnid1 = buttonAumentarUnid1;
    this.buttonAumentarUnid2 = buttonAumentarUnid2;
    this.buttonDecrementarUnid1 = buttonDecrementarUnid1;
    this.buttonDecrementarUnid2 = buttonDecrementarUnid2;
    this.lyPropuestaManual = lyPropuestaManual;
    this.relacion = relacion;
    this.txtDetalleArticuloPropuestaManual = txtDetalleArticuloPropuestaManual;
    this.txtPropuestamanualUnid1 = txtPropuestamanualUnid1;
    this.txtPropuestamanualUnid2 = txtPropuestamanualUnid2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IupropuestamanualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IupropuestamanualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params without attaching. Attaching
    // is done by addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.iupropuestamanual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IupropuestamanualBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each id is recorded before its lookup. A null view breaks to the throw below with id still
    // holding that view's id, and only the first absent view in this order is reported.
    missingId: {
      id = R.id.button_aumentar_unid1;
      ImageButton buttonAumentarUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAumentarUnid1 == null) {
        break missingId;
      }

      id = R.id.button_aumentar_unid2;
      ImageButton buttonAumentarUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAumentarUnid2 == null) {
        break missingId;
      }

      id = R.id.button_decrementar_unid1;
      ImageButton buttonDecrementarUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrementarUnid1 == null) {
        break missingId;
      }

      id = R.id.button_decrementar_unid2;
      ImageButton buttonDecrementarUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrementarUnid2 == null) {
        break missingId;
      }

      id = R.id.ly_propuesta_manual;
      LinearLayout lyPropuestaManual = ViewBindings.findChildViewById(rootView, id);
      if (lyPropuestaManual == null) {
        break missingId;
      }

      id = R.id.relacion;
      TextView relacion = ViewBindings.findChildViewById(rootView, id);
      if (relacion == null) {
        break missingId;
      }

      id = R.id.txtDetalleArticuloPropuestaManual;
      TextView txtDetalleArticuloPropuestaManual = ViewBindings.findChildViewById(rootView, id);
      if (txtDetalleArticuloPropuestaManual == null) {
        break missingId;
      }

      id = R.id.txt_propuestamanual_unid1;
      MHintEditText txtPropuestamanualUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPropuestamanualUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_propuestamanual_unid2;
      MHintEditText txtPropuestamanualUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPropuestamanualUnid2 == null) {
        break missingId;
      }

      // Only reached after all nine lookups succeeded. The FrameLayout cast throws
      // ClassCastException for a root of another type.
      return new IupropuestamanualBinding((FrameLayout) rootView, buttonAumentarUnid1,
          buttonAumentarUnid2, buttonDecrementarUnid1, buttonDecrementarUnid2, lyPropuestaManual,
          relacion, txtDetalleArticuloPropuestaManual, txtPropuestamanualUnid1, txtPropuestamanualUnid2);
    }
    // Turns the numeric id into a package:type/entry name, for example one ending in id/relacion,
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
