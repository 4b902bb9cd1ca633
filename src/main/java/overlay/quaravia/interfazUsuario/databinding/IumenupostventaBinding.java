/*
 * Gives typed access to the views in the iumenupostventa layout: eight btn entries and a
 * ScrollView, held in final fields. Both inflate overloads build the tree and hand its root to
 * bind. bind finds each required child by ID, in a fixed order, before calling the private
 * constructor. The fields are set once, so a binding stays tied to the one tree it was built from.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenupostventaBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to FrameLayout, which lets getRoot return that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnIumenupostventaAbrirPedido;

  /**
   * The only btn field held as a Button; the other seven are LinearLayout containers.
   */
  @NonNull
  public final Button btnIumenupostventaAgenda;

  @NonNull
  public final LinearLayout btnIumenupostventaCobrar;

  @NonNull
  public final LinearLayout btnIumenupostventaCobros;

  @NonNull
  public final LinearLayout btnIumenupostventaEnviarPresupuesto;

  @NonNull
  public final LinearLayout btnIumenupostventaImprimir;

  @NonNull
  public final LinearLayout btnIumenupostventaIncidencia;

  @NonNull
  public final LinearLayout btnIumenupostventaVolver;

  @NonNull
  public final ScrollView scrollView1;

  private IumenupostventaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnIumenupostventaAbrirPedido,
      @NonNull Button btnIumenupostventaAgenda, @NonNull LinearLayout btnIumenupostventaCobrar,
      @NonNull LinearLayout btnIumenupostventaCobros,
      @NonNull LinearLayout btnIumenupostventaEnviarPresupuesto,
      @NonNull LinearLayout btnIumenupostventaImprimir,
      @NonNull LinearLayout btnIumenupostventaIncidencia,
      @NonNull LinearLayout btnIumenupostventaVolver, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.btnIumenupostventaAbrirPedido = btnIumenupostventaAbrirPedido;
    this.btnIumenupostventaAgenda = btnIumenupostventaAgenda;
    this.btnIumenupostventaCobrar = btnIumenupostventaCobrar;
    this.btnIumenupostventaCobros = btnIumenupostventaCobros;
    this.btnIumenupostventaEnviarPresupuesto = btnIumenupostventaEnviarPresupuesto;
    this.btnIumenupostventaImprimir = btnIumenupostventaImprimir;
    this.btnIumenupostventaIncidencia = btnIumenupostventaIncidencia;
    this.btnIumenupostventaVolver = btnIumenupostventaVolver;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenupostventaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container, so any layout_ attributes on
    // the layout's root are dropped until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenupostventaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams that suit it. Attaching stays false
    // here and is done below, so the same root reaches bind in both cases.
    View root = inflater.inflate(R.layout.iumenupostventa, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenupostventaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id still holding the ID just tried, skips the constructor and
    // falls through to the exception. Example: if the agenda view is absent, the abrirPedido
    // lookup succeeds, id becomes the agenda ID and the null check breaks, so the cobrar through
    // scrollView1 lookups never run.
    missingId: {
      id = R.id.btn_iumenupostventa_abrirPedido;
      LinearLayout btnIumenupostventaAbrirPedido = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaAbrirPedido == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_agenda;
      Button btnIumenupostventaAgenda = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaAgenda == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_cobrar;
      LinearLayout btnIumenupostventaCobrar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaCobrar == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_cobros;
      LinearLayout btnIumenupostventaCobros = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaCobros == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_enviarPresupuesto;
      LinearLayout btnIumenupostventaEnviarPresupuesto = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaEnviarPresupuesto == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_imprimir;
      LinearLayout btnIumenupostventaImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaImprimir == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_incidencia;
      LinearLayout btnIumenupostventaIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaIncidencia == null) {
        break missingId;
      }

      id = R.id.btn_iumenupostventa_volver;
      LinearLayout btnIumenupostventaVolver = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupostventaVolver == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // given root is not a FrameLayout.
      return new IumenupostventaBinding((FrameLayout) rootView, btnIumenupostventaAbrirPedido,
          btnIumenupostventaAgenda, btnIumenupostventaCobrar, btnIumenupostventaCobros,
          btnIumenupostventaEnviarPresupuesto, btnIumenupostventaImprimir,
          btnIumenupostventaIncidencia, btnIumenupostventaVolver, scrollView1);
    }
    // Turns the int ID into its full resource name, of the form package:id/entry, so the message
    // names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
