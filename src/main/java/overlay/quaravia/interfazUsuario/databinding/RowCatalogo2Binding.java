/*
 * Binds the row_catalogo2 layout, a CardView root holding sixteen named descendant views, to typed
 * fields. Callers either use one of the two inflate overloads, which both end in bind, or call
 * bind directly on a view tree they already have. bind resolves each id in a fixed order and
 * constructs the binding only after all sixteen are found, so no caller sees a binding with an
 * unset field. getRoot returns the same CardView that bind received, which is the view to place in
 * a container.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

/**
 * Instances come only from bind through the private constructor, so each holds references into one
 * inflated tree. The fields are final and are never re-resolved if that tree changes later.
 */
public final class RowCatalogo2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is typed as CardView so callers get the card
   * without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnRowCatalogo2AceptarVenta;

  @NonNull
  public final AppCompatImageButton btnRowCatalogo2Decrementar;

  @NonNull
  public final AppCompatImageButton btnRowCatalogo2Incrementar;

  @NonNull
  public final FloatingActionButton btnRowCatalogo2VerDetalle;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imgRowCatalogo2Portada;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2DescripcionArticulo;

  @NonNull
  public final TextView lblRowCatalogo2Disponibilidad;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2Importe;

  @NonNull
  public final TextView lblRowCatalogo2Importelinea;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2PrecioVenta;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2Promociones;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2Referencia;

  @NonNull
  public final AppCompatTextView lblRowCatalogo2Unidades;

  @NonNull
  public final ConstraintLayout lyRowCatalogo2Venta;

  @NonNull
  public final mEditText txtRowCatalogo2Unidades;

  /**
   * Only stores references and does no lookup or checking; validating that every view exists is
   * left to bind.
   */
  private RowCatalogo2Binding(@NonNull CardView rootView,
      @NonNull ImageButton btnRowCatalogo2AceptarVenta,
      @NonNull AppCompatImageButton btnRowCatalogo2Decrementar,
      @NonNull AppCompatImageButton btnRowCatalogo2Incrementar,
      @NonNull FloatingActionButton btnRowCatalogo2VerDetalle, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView imgRowCatalogo2Portada,
      @NonNull AppCompatTextView lblRowCatalogo2DescripcionArticulo,
      @NonNull TextView lblRowCatalogo2Disponibilidad,
      @NonNull AppCompatTextView lblRowCatalogo2Importe,
      @NonNull TextView lblRowCatalogo2Importelinea,
      @NonNull AppCompatTextView lblRowCatalogo2PrecioVenta,
      @NonNull AppCompatTextView lblRowCatalogo2Promociones,
      @NonNull AppCompatTextView lblRowCatalogo2Referencia,
      @NonNull AppCompatTextView lblRowCatalogo2Unidades,
      @NonNull ConstraintLayout lyRowCatalogo2Venta, @NonNull mEditText txtRowCatalogo2Unidades) {
    this.rootView = rootView;
    this.btnRowCatalogo2AceptarVenta = btnRowCatalogo2AceptarVenta;
    this.btnRowCatalogo2Decrementar = btnRowCatalogo2Decrementar;
    this.btnRowCatalogo2Incrementar = btnRowCatalogo2Incrementar;
    this.btnRowCatalogo2VerDetalle = btnRowCatalogo2VerDetalle;
    this.frameLayout2 = frameLayout2;
    this.imgRowCatalogo2Portada = imgRowCatalogo2Portada;
    this.lblRowCatalogo2DescripcionArticulo = lblRowCatalogo2DescripcionArticulo;
    this.lblRowCatalogo2Disponibilidad = lblRowCatalogo2Disponibilidad;
    this.lblRowCatalogo2Importe = lblRowCatalogo2Importe;
    this.lblRowCatalogo2Importelinea = lblRowCatalogo2Importelinea;
    this.lblRowCatalogo2PrecioVenta = lblRowCatalogo2PrecioVenta;
    this.lblRowCatalogo2Promociones = lblRowCatalogo2Promociones;
    this.lblRowCatalogo2Referencia = lblRowCatalogo2Referencia;
    this.lblRowCatalogo2Unidades = lblRowCatalogo2Unidades;
    this.lyRowCatalogo2Venta = lyRowCatalogo2Venta;
    this.txtRowCatalogo2Unidades = txtRowCatalogo2Unidades;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatalogo2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatalogo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false resolves the root's layout parameters from
    // parent and leaves the adding to the next step. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_catalogo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads route through bind, so a layout lacking any required id throws here
    // rather than returning.
    return bind(root);
  }

  @NonNull
  public static RowCatalogo2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block past the constructor call, with id still holding
    // the id that failed. A full pass returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      // Lookups run in this order. If this button and the unidades text field were both missing,
      // the message would name btn_row_catalogo2_aceptarVenta, the first one checked.
      id = R.id.btn_row_catalogo2_aceptarVenta;
      // The view comes back as the variable's declared type. A view that has this id but a
      // different class fails with ClassCastException rather than the missing-view error.
      ImageButton btnRowCatalogo2AceptarVenta = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogo2AceptarVenta == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo2_decrementar;
      AppCompatImageButton btnRowCatalogo2Decrementar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogo2Decrementar == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo2_incrementar;
      AppCompatImageButton btnRowCatalogo2Incrementar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogo2Incrementar == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo2_ver_detalle;
      FloatingActionButton btnRowCatalogo2VerDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogo2VerDetalle == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.img_row_catalogo2_portada;
      ImageView imgRowCatalogo2Portada = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogo2Portada == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_DescripcionArticulo;
      AppCompatTextView lblRowCatalogo2DescripcionArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2DescripcionArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_disponibilidad;
      TextView lblRowCatalogo2Disponibilidad = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Disponibilidad == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_importe;
      AppCompatTextView lblRowCatalogo2Importe = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Importe == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_importelinea;
      TextView lblRowCatalogo2Importelinea = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Importelinea == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_PrecioVenta;
      AppCompatTextView lblRowCatalogo2PrecioVenta = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2PrecioVenta == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_Promociones;
      AppCompatTextView lblRowCatalogo2Promociones = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Promociones == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_referencia;
      AppCompatTextView lblRowCatalogo2Referencia = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Referencia == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo2_unidades;
      AppCompatTextView lblRowCatalogo2Unidades = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogo2Unidades == null) {
        break missingId;
      }

      id = R.id.ly_row_catalogo2_venta;
      ConstraintLayout lyRowCatalogo2Venta = ViewBindings.findChildViewById(rootView, id);
      if (lyRowCatalogo2Venta == null) {
        break missingId;
      }

      id = R.id.txt_row_catalogo2_unidades;
      mEditText txtRowCatalogo2Unidades = ViewBindings.findChildViewById(rootView, id);
      if (txtRowCatalogo2Unidades == null) {
        break missingId;
      }

      // The root cast requires a CardView. The sixteen children are passed in the same order as
      // the constructor's parameters.
      return new RowCatalogo2Binding((CardView) rootView, btnRowCatalogo2AceptarVenta,
          btnRowCatalogo2Decrementar, btnRowCatalogo2Incrementar, btnRowCatalogo2VerDetalle,
          frameLayout2, imgRowCatalogo2Portada, lblRowCatalogo2DescripcionArticulo,
          lblRowCatalogo2Disponibilidad, lblRowCatalogo2Importe, lblRowCatalogo2Importelinea,
          lblRowCatalogo2PrecioVenta, lblRowCatalogo2Promociones, lblRowCatalogo2Referencia,
          lblRowCatalogo2Unidades, lyRowCatalogo2Venta, txtRowCatalogo2Unidades);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // It resolves through rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name resolved just above, so the log shows which required
    // view was absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
