/*
 * Binds the resumencliente_documentos_aux layout. inflate builds the tree and passes its root to
 * bind, which looks up each of fourteen ids once and keeps the views in final fields. Seven views
 * are required and make bind throw when absent. The other seven may come back null, so callers
 * must check the @Nullable fields before using them. Unlike the other bindings, the root is kept
 * as a plain View and never cast, so any root type is accepted.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class ResumenclienteDocumentosAuxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final TextView TextView06;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxBorrar;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxEditar;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxImprimir;

  /**
   * Required: bind throws if this button is missing, so it is never null once a binding exists.
   */
  @NonNull
  public final ImageButton btnResumenclienteDocumentosAuxOpciones;

  @NonNull
  public final CheckBox chkResumenclienteDocumentosAuxEnviar;

  @Nullable
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblResumenclienteDocumentosAuxDocumento;

  @NonNull
  public final TextView lblResumenclienteDocumentosAuxFecha;

  @NonNull
  public final TextView lblResumenclienteDocumentosAuxHora;

  @NonNull
  public final TextView lblResumenclienteDocumentosAuxImporte;

  @NonNull
  public final TextView lblResumenclienteDocumentosAuxTipo;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxVersion;

  @Nullable
  public final LinearLayout lyResumenclienteDocumentosAuxDoc;

  private ResumenclienteDocumentosAuxBinding(@NonNull View rootView,
      @Nullable TextView TextView06, @Nullable ImageButton btnResumenclienteDocumentosAuxBorrar,
      @Nullable ImageButton btnResumenclienteDocumentosAuxEditar,
      @Nullable ImageButton btnResumenclienteDocumentosAuxImprimir,
      @NonNull ImageButton btnResumenclienteDocumentosAuxOpciones,
      @NonNull CheckBox chkResumenclienteDocumentosAuxEnviar,
      @Nullable TextView lblIumenucargasCodigo,
      @NonNull TextView lblResumenclienteDocumentosAuxDocumento,
      @NonNull TextView lblResumenclienteDocumentosAuxFecha,
      @NonNull TextView lblResumenclienteDocumentosAuxHora,
      @NonNull TextView lblResumenclienteDocumentosAuxImporte,
      @NonNull TextView lblResumenclienteDocumentosAuxTipo,
      @Nullable TextView lblResumenclienteDocumentosAuxVersion,
      @Nullable LinearLayout lyResumenclienteDocumentosAuxDoc) {
    this.rootView = rootView;
    this.TextView06 = TextView06;
    this.btnResumenclienteDocumentosAuxBorrar = btnResumenclienteDocumentosAuxBorrar;
    this.btnResumenclienteDocumentosAuxEditar = btnResumenclienteDocumentosAuxEditar;
    this.btnResumenclienteDocumentosAuxImprimir = btnResumenclienteDocumentosAuxImprimir;
    this.btnResumenclienteDocumentosAuxOpciones = btnResumenclienteDocumentosAuxOpciones;
    this.chkResumenclienteDocumentosAuxEnviar = chkResumenclienteDocumentosAuxEnviar;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblResumenclienteDocumentosAuxDocumento = lblResumenclienteDocumentosAuxDocumento;
    this.lblResumenclienteDocumentosAuxFecha = lblResumenclienteDocumentosAuxFecha;
    this.lblResumenclienteDocumentosAuxHora = lblResumenclienteDocumentosAuxHora;
    this.lblResumenclienteDocumentosAuxImporte = lblResumenclienteDocumentosAuxImporte;
    this.lblResumenclienteDocumentosAuxTipo = lblResumenclienteDocumentosAuxTipo;
    this.lblResumenclienteDocumentosAuxVersion = lblResumenclienteDocumentosAuxVersion;
    this.lyResumenclienteDocumentosAuxDoc = lyResumenclienteDocumentosAuxDoc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResumenclienteDocumentosAuxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResumenclienteDocumentosAuxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToRoot false and the root is added by hand. This lets the
    // layout take its parameters from parent while the method still binds the inflated root rather
    // than the parent. attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.resumencliente_documentos_aux, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResumenclienteDocumentosAuxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Views that are absent from some layout variants are not null-checked.
    int id;
    // Lookups run in field order. Optional ones also overwrite id, but they never break, so when
    // the block is left, id always names a required view. Example: if
    // chk_resumencliente_documentos_aux_enviar is missing, the lookups of TextView06 and the three
    // optional buttons have already run, the check box test breaks out, and the message reports
    // the check box id.
    missingId: {
      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumencliente_documentos_aux_borrar;
      ImageButton btnResumenclienteDocumentosAuxBorrar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumencliente_documentos_aux_editar;
      ImageButton btnResumenclienteDocumentosAuxEditar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumencliente_documentos_aux_imprimir;
      ImageButton btnResumenclienteDocumentosAuxImprimir = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumencliente_documentos_aux_opciones;
      ImageButton btnResumenclienteDocumentosAuxOpciones = ViewBindings.findChildViewById(rootView, id);
      // This is the first required check. A missing opciones button stops the lookups here, and
      // the later views are not searched.
      if (btnResumenclienteDocumentosAuxOpciones == null) {
        break missingId;
      }

      id = R.id.chk_resumencliente_documentos_aux_enviar;
      CheckBox chkResumenclienteDocumentosAuxEnviar = ViewBindings.findChildViewById(rootView, id);
      if (chkResumenclienteDocumentosAuxEnviar == null) {
        break missingId;
      }

      id = R.id.lbl_iumenucargas_codigo;
      // Optional, with no null check. id is overwritten here, but the next lookup sets it to a
      // required id before any break can happen.
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_resumencliente_documentos_aux_Documento;
      TextView lblResumenclienteDocumentosAuxDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenclienteDocumentosAuxDocumento == null) {
        break missingId;
      }

      id = R.id.lbl_resumencliente_documentos_aux_fecha;
      TextView lblResumenclienteDocumentosAuxFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenclienteDocumentosAuxFecha == null) {
        break missingId;
      }

      id = R.id.lbl_resumencliente_documentos_aux_hora;
      TextView lblResumenclienteDocumentosAuxHora = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenclienteDocumentosAuxHora == null) {
        break missingId;
      }

      id = R.id.lbl_resumencliente_documentos_aux_Importe;
      TextView lblResumenclienteDocumentosAuxImporte = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenclienteDocumentosAuxImporte == null) {
        break missingId;
      }

      id = R.id.lbl_resumencliente_documentos_aux_tipo;
      TextView lblResumenclienteDocumentosAuxTipo = ViewBindings.findChildViewById(rootView, id);
      if (lblResumenclienteDocumentosAuxTipo == null) {
        break missingId;
      }

      id = R.id.lbl_resumencliente_documentos_aux_version;
      TextView lblResumenclienteDocumentosAuxVersion = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_resumencliente_documentos_aux_doc;
      LinearLayout lyResumenclienteDocumentosAuxDoc = ViewBindings.findChildViewById(rootView, id);

      // The possibly null optional views are passed straight through, and the binding puts nothing
      // in their place.
      return new ResumenclienteDocumentosAuxBinding(rootView, TextView06,
          btnResumenclienteDocumentosAuxBorrar, btnResumenclienteDocumentosAuxEditar,
          btnResumenclienteDocumentosAuxImprimir, btnResumenclienteDocumentosAuxOpciones,
          chkResumenclienteDocumentosAuxEnviar, lblIumenucargasCodigo,
          lblResumenclienteDocumentosAuxDocumento, lblResumenclienteDocumentosAuxFecha,
          lblResumenclienteDocumentosAuxHora, lblResumenclienteDocumentosAuxImporte,
          lblResumenclienteDocumentosAuxTipo, lblResumenclienteDocumentosAuxVersion,
          lyResumenclienteDocumentosAuxDoc);
    }
    // Converts the int id into its resource name so the message shows which layout element is
    // missing instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
