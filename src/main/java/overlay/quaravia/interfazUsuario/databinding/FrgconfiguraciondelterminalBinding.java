/*
 * Inflates the frgconfiguraciondelterminal layout and binds ten of its views under a FrameLayout
 * root: four buttons, a CheckBox, two Spinners, a TextView, an EditText and an MHintEditText. Both
 * inflate overloads pass the inflated root to bind, which looks up each id in the order of the
 * fields and stops at the first one that returns null. In that case it throws a
 * NullPointerException naming the missing id; otherwise it passes all ten views to the private
 * constructor. A caller therefore gets either every field set or no binding at all.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class FrgconfiguraciondelterminalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as AppCompatButton, unlike the two fields typed as plain Button, so the view with
   * this id must be an AppCompatButton or a subclass.
   */
  @NonNull
  public final AppCompatButton btnFrconfiguracionterminalComprobarBD;

  @NonNull
  public final Button btnFrconfiguracionterminalLimpiarCache;

  @NonNull
  public final AppCompatButton btnFrconfiguracionterminalLimpiarbd;

  /**
   * A CheckBox despite the btn prefix, so callers can read its checked state.
   */
  @NonNull
  public final CheckBox btnFrconfiguracionterminalModopc;

  @NonNull
  public final Button btnGrabar;

  /**
   * A Spinner despite the cb prefix, and the same holds for cbFrconfiguracionterminalOrientacion.
   */
  @NonNull
  public final Spinner cbFrconfiguracionterminalEstilo;

  @NonNull
  public final Spinner cbFrconfiguracionterminalOrientacion;

  @NonNull
  public final TextView lblResumenDocumentoPromocion;

  @NonNull
  public final EditText txtFrconfiguracionterminalGoogleID;

  @NonNull
  public final MHintEditText txtFrconfiguracionterminalHost;

  private FrgconfiguraciondelterminalBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnFrconfiguracionterminalComprobarBD,
      @NonNull Button btnFrconfiguracionterminalLimpiarCache,
      @NonNull AppCompatButton btnFrconfiguracionterminalLimpiarbd,
      @NonNull CheckBox btnFrconfiguracionterminalModopc, @NonNull Button btnGrabar,
      @NonNull Spinner cbFrconfiguracionterminalEstilo,
      @NonNull Spinner cbFrconfiguracionterminalOrientacion,
      @NonNull TextView lblResumenDocumentoPromocion,
      @NonNull EditText txtFrconfiguracionterminalGoogleID,
      @NonNull MHintEditText txtFrconfiguracionterminalHost) {
    this.rootView = rootView;
    this.btnFrconfiguracionterminalComprobarBD = btnFrconfiguracionterminalComprobarBD;
    this.btnFrconfiguracionterminalLimpiarCache = btnFrconfiguracionterminalLimpiarCache;
    this.btnFrconfiguracionterminalLimpiarbd = btnFrconfiguracionterminalLimpiarbd;
    this.btnFrconfiguracionterminalModopc = btnFrconfiguracionterminalModopc;
    this.btnGrabar = btnGrabar;
    this.cbFrconfiguracionterminalEstilo = cbFrconfiguracionterminalEstilo;
    this.cbFrconfiguracionterminalOrientacion = cbFrconfiguracionterminalOrientacion;
    this.lblResumenDocumentoPromocion = lblResumenDocumentoPromocion;
    this.txtFrconfiguracionterminalGoogleID = txtFrconfiguracionterminalGoogleID;
    this.txtFrconfiguracionterminalHost = txtFrconfiguracionterminalHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FrgconfiguraciondelterminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgconfiguraciondelterminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind expects. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.frgconfiguraciondelterminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgconfiguraciondelterminalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the id variable is reassigned before each one, so on a break
    // it names exactly the view that failed. For example, it holds the host field's id when only
    // txt_frconfiguracionterminal_host is missing.
    missingId: {
      id = R.id.btn_frconfiguracionterminal_comprobarBD;
      // findChildViewById is generic, so if the view under this id has another class, the
      // assignment throws ClassCastException instead of taking the missing-id path.
      AppCompatButton btnFrconfiguracionterminalComprobarBD = ViewBindings.findChildViewById(rootView, id);
      if (btnFrconfiguracionterminalComprobarBD == null) {
        break missingId;
      }

      id = R.id.btn_frconfiguracionterminal_limpiarCache;
      Button btnFrconfiguracionterminalLimpiarCache = ViewBindings.findChildViewById(rootView, id);
      if (btnFrconfiguracionterminalLimpiarCache == null) {
        break missingId;
      }

      id = R.id.btn_frconfiguracionterminal_limpiarbd;
      AppCompatButton btnFrconfiguracionterminalLimpiarbd = ViewBindings.findChildViewById(rootView, id);
      if (btnFrconfiguracionterminalLimpiarbd == null) {
        break missingId;
      }

      id = R.id.btn_frconfiguracionterminal_modopc;
      CheckBox btnFrconfiguracionterminalModopc = ViewBindings.findChildViewById(rootView, id);
      if (btnFrconfiguracionterminalModopc == null) {
        break missingId;
      }

      id = R.id.btnGrabar;
      Button btnGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabar == null) {
        break missingId;
      }

      id = R.id.cb_frconfiguracionterminal_estilo;
      Spinner cbFrconfiguracionterminalEstilo = ViewBindings.findChildViewById(rootView, id);
      if (cbFrconfiguracionterminalEstilo == null) {
        break missingId;
      }

      id = R.id.cb_frconfiguracionterminal_orientacion;
      Spinner cbFrconfiguracionterminalOrientacion = ViewBindings.findChildViewById(rootView, id);
      if (cbFrconfiguracionterminalOrientacion == null) {
        break missingId;
      }

      id = R.id.lbl_resumenDocumento_promocion;
      TextView lblResumenDocumentoPromocion = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenDocumentoPromocion == null) {
        break missingId;
      }

      id = R.id.txt_frconfiguracionterminal_GoogleID;
      EditText txtFrconfiguracionterminalGoogleID = ViewBindings.findChildViewById(rootView, id);
      if (txtFrconfiguracionterminalGoogleID == null) {
        break missingId;
      }

      id = R.id.txt_frconfiguracionterminal_host;
      MHintEditText txtFrconfiguracionterminalHost = ViewBindings.findChildViewById(rootView, id);
      if (txtFrconfiguracionterminalHost == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new FrgconfiguraciondelterminalBinding((FrameLayout) rootView,
          btnFrconfiguracionterminalComprobarBD, btnFrconfiguracionterminalLimpiarCache,
          btnFrconfiguracionterminalLimpiarbd, btnFrconfiguracionterminalModopc, btnGrabar,
          cbFrconfiguracionterminalEstilo, cbFrconfiguracionterminalOrientacion,
          lblResumenDocumentoPromocion, txtFrconfiguracionterminalGoogleID,
          txtFrconfiguracionterminalHost);
    }
    // Only reached through a break; the message carries the package:id/name form of the last id
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
