/*
 * Binds row_rechazados, whose root is a CardView, to nine required children: an ImageButton, seven
 * AppCompatTextViews and a LinearLayout. Either inflate overload creates the tree and hands it to
 * bind. bind resolves the children in a fixed order and constructs the binding only when all nine
 * are found. A missing child ends bind with a NullPointerException naming its id. The root is
 * reached through getRoot and the children through public final fields.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * A view binding class for the row_rechazados.xml layout.
 */
public final class RowRechazadosBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnRowRechazadosBorrar;

  @NonNull
  public final AppCompatTextView lblIumenucargasCodigo;

  @NonNull
  public final AppCompatTextView lblRowCargaFecha;

  @NonNull
  public final AppCompatTextView lblRowRechazadosArticuloDescrip;

  @NonNull
  public final AppCompatTextView lblRowRechazadosFecha;

  @NonNull
  public final AppCompatTextView lblRowRechazadosHora;

  @NonNull
  public final AppCompatTextView lblRowRechazadosMotivo;

  @NonNull
  public final AppCompatTextView lblRowRechazadosMotivoTexto;

  @NonNull
  public final LinearLayout lyFecha;

  /**
   * Private, so bind is the only creator; it receives views already checked non-null, and its
   * parameter order must match the arguments in bind's return.
   */
  private RowRechazadosBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnRowRechazadosBorrar,
      @NonNull AppCompatTextView lblIumenucargasCodigo,
      @NonNull AppCompatTextView lblRowCargaFecha,
      @NonNull AppCompatTextView lblRowRechazadosArticuloDescrip,
      @NonNull AppCompatTextView lblRowRechazadosFecha,
      @NonNull AppCompatTextView lblRowRechazadosHora,
      @NonNull AppCompatTextView lblRowRechazadosMotivo,
      @NonNull AppCompatTextView lblRowRechazadosMotivoTexto, @NonNull LinearLayout lyFecha) {
    this.rootView = rootView;
    this.btnRowRechazadosBorrar = btnRowRechazadosBorrar;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblRowCargaFecha = lblRowCargaFecha;
    this.lblRowRechazadosArticuloDescrip = lblRowRechazadosArticuloDescrip;
    this.lblRowRechazadosFecha = lblRowRechazadosFecha;
    this.lblRowRechazadosHora = lblRowRechazadosHora;
    this.lblRowRechazadosMotivo = lblRowRechazadosMotivo;
    this.lblRowRechazadosMotivoTexto = lblRowRechazadosMotivoTexto;
    this.lyFecha = lyFecha;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRechazadosBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is neither attached nor given LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRechazadosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root rather than parent; parent only
    // informs the LayoutParams built for the row.
    View root = inflater.inflate(R.layout.row_rechazados, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the row already added. A true attachToParent
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRechazadosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Any null lookup breaks to the code after this block; a full set of views returns from
    // inside, so that code means failure.
    missingId: {
      id = R.id.btn_row_rechazados_borrar;
      ImageButton btnRowRechazadosBorrar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowRechazadosBorrar == null) {
        break missingId;
      }

      // This id and the next lack the row_rechazados prefix used by most of the others; they are
      // still searched only under this rootView, so the layout must contain these exact ids.
      id = R.id.lbl_iumenucargas_codigo;
      AppCompatTextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_carga_fecha;
      AppCompatTextView lblRowCargaFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCargaFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_rechazados_articulo_descrip;
      AppCompatTextView lblRowRechazadosArticuloDescrip = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRechazadosArticuloDescrip == null) {
        break missingId;
      }

      id = R.id.lbl_row_rechazados_fecha;
      AppCompatTextView lblRowRechazadosFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRechazadosFecha == null) {
        break missingId;
      }

      id = R.id.lbl_row_rechazados_hora;
      AppCompatTextView lblRowRechazadosHora = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRechazadosHora == null) {
        break missingId;
      }

      id = R.id.lbl_row_rechazados_motivo;
      AppCompatTextView lblRowRechazadosMotivo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRechazadosMotivo == null) {
        break missingId;
      }

      id = R.id.lbl_row_rechazados_motivo_texto;
      AppCompatTextView lblRowRechazadosMotivoTexto = ViewBindings.findChildViewById(rootView, id);
      if (lblRowRechazadosMotivoTexto == null) {
        break missingId;
      }

      // Example: if every label is present but lyFecha is absent, the eight earlier lookups
      // succeed, id ends as R.id.lyFecha, and the exception names that id.
      id = R.id.lyFecha;
      LinearLayout lyFecha = ViewBindings.findChildViewById(rootView, id);
      if (lyFecha == null) {
        break missingId;
      }

      // The CardView cast follows all nine lookups; a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new RowRechazadosBinding((CardView) rootView, btnRowRechazadosBorrar,
          lblIumenucargasCodigo, lblRowCargaFecha, lblRowRechazadosArticuloDescrip,
          lblRowRechazadosFecha, lblRowRechazadosHora, lblRowRechazadosMotivo,
          lblRowRechazadosMotivoTexto, lyFecha);
    }
    // getResourceName turns the int id into its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
