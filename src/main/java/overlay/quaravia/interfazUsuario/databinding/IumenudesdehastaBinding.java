/*
 * Binds the R.layout.iumenudesdehasta tree, rooted at a FrameLayout, to its two image buttons, two
 * DatePicker views, two labels and a ScrollView. The inflate overloads create the tree, attach it
 * to parent only when asked, and delegate to bind. bind checks all seven ids in order and returns
 * a binding only when each is found. Otherwise it throws a NullPointerException naming the first
 * missing id, so every public field of a returned instance is non-null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.datepicker.DatePicker;

import overlay.quaravia.interfazUsuario.R;

/**
 * Immutable after construction: every field is final and set once by the private constructor.
 */
public final class IumenudesdehastaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnIumenudesdehastaAceptar;

  @NonNull
  public final ImageButton btnIumenudesdehastaCancelar;

  @NonNull
  public final DatePicker dateIumenudesdehastaDesde;

  @NonNull
  public final DatePicker dateIumenudesdehastaHasta;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblIumenucargasUnidad1;

  @NonNull
  public final ScrollView scrollView1;

  private IumenudesdehastaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnIumenudesdehastaAceptar,
      @NonNull ImageButton btnIumenudesdehastaCancelar,
      @NonNull DatePicker dateIumenudesdehastaDesde, @NonNull DatePicker dateIumenudesdehastaHasta,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblIumenucargasUnidad1,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.btnIumenudesdehastaAceptar = btnIumenudesdehastaAceptar;
    this.btnIumenudesdehastaCancelar = btnIumenudesdehastaCancelar;
    this.dateIumenudesdehastaDesde = dateIumenudesdehastaDesde;
    this.dateIumenudesdehastaHasta = dateIumenudesdehastaHasta;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblIumenucargasUnidad1 = lblIumenucargasUnidad1;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenudesdehastaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenudesdehastaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent supplies layout params during inflation; false keeps inflate from
    // attaching, so the addView below is the only attachment.
    View root = inflater.inflate(R.layout.iumenudesdehasta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing id throws with the root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static IumenudesdehastaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first null, and id then names that view in the exception. Both
    // DatePicker fields use the quaravia.sistema.componentes.datepicker type, so a view of another
    // class under those ids throws ClassCastException instead.
    missingId: {
      // The button lookups come first, so a layout missing both a button and a date picker reports
      // the button.
      id = R.id.btn_iumenudesdehasta_aceptar;
      ImageButton btnIumenudesdehastaAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenudesdehastaAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenudesdehasta_cancelar;
      ImageButton btnIumenudesdehastaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenudesdehastaCancelar == null) {
        break missingId;
      }

      id = R.id.date_iumenudesdehasta_desde;
      DatePicker dateIumenudesdehastaDesde = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenudesdehastaDesde == null) {
        break missingId;
      }

      id = R.id.date_iumenudesdehasta_hasta;
      DatePicker dateIumenudesdehastaHasta = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenudesdehastaHasta == null) {
        break missingId;
      }

      // The lblIumenucargas ids are required as they stand, so this layout must define
      // R.id.lbl_iumenucargas_codigo and R.id.lbl_iumenucargas_unidad1 below its root.
      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_unidad1;
      TextView lblIumenucargasUnidad1 = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasUnidad1 == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      // The FrameLayout cast here is the only check of the root's class; another root class throws
      // ClassCastException after all lookups succeed.
      return new IumenudesdehastaBinding((FrameLayout) rootView, btnIumenudesdehastaAceptar,
          btnIumenudesdehastaCancelar, dateIumenudesdehastaDesde, dateIumenudesdehastaHasta,
          lblIumenucargasCodigo, lblIumenucargasUnidad1, scrollView1);
    }
    // getResourceName gives the full package:type/entry name of the stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
