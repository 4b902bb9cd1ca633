/*
 * Gives typed access to the views in the iumenupreimpresion layout: three ImageButtons, a
 * ConstraintLayout, two TextViews and a SeekBar named timer. Both inflate overloads end in bind.
 * bind looks up the seven children in a fixed order and builds the binding only if every one is
 * found; otherwise it throws, naming the first missing ID.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenupreimpresionBinding implements ViewBinding {
  /**
   * bind casts the root it receives to RelativeLayout, so getRoot can return that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnIumenupreimpresionCancelar;

  @NonNull
  public final ImageButton btnIumenupreimpresionImprimir;

  @NonNull
  public final ImageButton btnIumenupreimpresionImprimirPdf;

  @NonNull
  public final ConstraintLayout lyIumenupreimpresionBotones;

  @NonNull
  public final TextView textView12;

  /**
   * Held as a SeekBar, so callers can read and set its progress through this field.
   */
  @NonNull
  public final SeekBar timer;

  @NonNull
  public final TextView txtIumenupreimpresionTexto;

  /**
   * Private, so bind is the only way to create an instance, and only after all seven views were
   * found.
   */
  private IumenupreimpresionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnIumenupreimpresionCancelar,
      @NonNull ImageButton btnIumenupreimpresionImprimir,
      @NonNull ImageButton btnIumenupreimpresionImprimirPdf,
      @NonNull ConstraintLayout lyIumenupreimpresionBotones, @NonNull TextView textView12,
      @NonNull SeekBar timer, @NonNull TextView txtIumenupreimpresionTexto) {
    this.rootView = rootView;
    this.btnIumenupreimpresionCancelar = btnIumenupreimpresionCancelar;
    this.btnIumenupreimpresionImprimir = btnIumenupreimpresionImprimir;
    this.btnIumenupreimpresionImprimirPdf = btnIumenupreimpresionImprimirPdf;
    this.lyIumenupreimpresionBotones = lyIumenupreimpresionBotones;
    this.textView12 = textView12;
    this.timer = timer;
    this.txtIumenupreimpresionTexto = txtIumenupreimpresionTexto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenupreimpresionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenupreimpresionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root. Attaching is done by hand below, so bind
    // always gets the inflated root itself.
    View root = inflater.inflate(R.layout.iumenupreimpresion, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenupreimpresionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break skips the constructor call and jumps to the exception, with id left on the failed
    // lookup. Example: if ly_iumenupreimpresion_botones is missing, the three button lookups
    // succeed, id is set to its ID, and textView12, timer and the text view are never searched.
    missingId: {
      id = R.id.btn_iumenupreimpresion_cancelar;
      ImageButton btnIumenupreimpresionCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupreimpresionCancelar == null) {
        break missingId;
      }

      id = R.id.btn_iumenupreimpresion_imprimir;
      ImageButton btnIumenupreimpresionImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupreimpresionImprimir == null) {
        break missingId;
      }

      id = R.id.btn_iumenupreimpresion_imprimir_pdf;
      ImageButton btnIumenupreimpresionImprimirPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenupreimpresionImprimirPdf == null) {
        break missingId;
      }

      id = R.id.ly_iumenupreimpresion_botones;
      ConstraintLayout lyIumenupreimpresionBotones = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenupreimpresionBotones == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.timer;
      SeekBar timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.txt_iumenupreimpresion_texto;
      TextView txtIumenupreimpresionTexto = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenupreimpresionTexto == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new IumenupreimpresionBinding((RelativeLayout) rootView,
          btnIumenupreimpresionCancelar, btnIumenupreimpresionImprimir,
          btnIumenupreimpresionImprimirPdf, lyIumenupreimpresionBotones, textView12, timer,
          txtIumenupreimpresionTexto);
    }
    // getResourceName gives the package:id/entry form, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
