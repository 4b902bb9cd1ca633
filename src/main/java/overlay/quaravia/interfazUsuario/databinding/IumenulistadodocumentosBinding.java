/*
 * Binds the widgets of layout R.layout.iumenulistadodocumentos to typed fields. inflate builds the
 * tree, attaches it when asked, and hands the root to bind. bind looks up every id. A missing
 * ListView or ProgressBar stops binding with a NullPointerException naming that id, while any
 * other view that is absent becomes a null field. Callers must therefore null-check every
 * @Nullable field, and the layout root must be a RelativeLayout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class IumenulistadodocumentosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final Button btnIumenulistadodocumentosNuevoDocumento;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxBorrar;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxEditar;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxImprimir;

  @Nullable
  public final ImageButton btnResumenclienteDocumentosAuxOpciones;

  @Nullable
  public final CheckBox chkResumenclienteDocumentosAuxEnviar;

  /**
   * One of the two fields guaranteed non-null, because bind throws before construction if its id
   * is missing.
   */
  @NonNull
  public final ListView gridIumenulistadodocumentosDocumentos;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxDocumento;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxFecha;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxHora;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxImporte;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxTipo;

  @Nullable
  public final TextView lblResumenclienteDocumentosAuxVersion;

  /**
   * Typed as plain View, so callers must cast it to reach subclass methods, and it too may be
   * null.
   */
  @Nullable
  public final View lyCabecera;

  @Nullable
  public final LinearLayout lyResumenclienteDocumentosAuxDoc;

  /**
   * Guaranteed non-null for the same reason as the ListView field.
   */
  @NonNull
  public final ProgressBar pbIumenulistadodocumentosLoading;

  private IumenulistadodocumentosBinding(@NonNull RelativeLayout rootView,
      @Nullable Button btnIumenulistadodocumentosNuevoDocumento,
      @Nullable ImageButton btnResumenclienteDocumentosAuxBorrar,
      @Nullable ImageButton btnResumenclienteDocumentosAuxEditar,
      @Nullable ImageButton btnResumenclienteDocumentosAuxImprimir,
      @Nullable ImageButton btnResumenclienteDocumentosAuxOpciones,
      @Nullable CheckBox chkResumenclienteDocumentosAuxEnviar,
      @NonNull ListView gridIumenulistadodocumentosDocumentos,
      @Nullable TextView lblResumenclienteDocumentosAuxDocumento,
      @Nullable TextView lblResumenclienteDocumentosAuxFecha,
      @Nullable TextView lblResumenclienteDocumentosAuxHora,
      @Nullable TextView lblResumenclienteDocumentosAuxImporte,
      @Nullable TextView lblResumenclienteDocumentosAuxTipo,
      @Nullable TextView lblResumenclienteDocumentosAuxVersion, @Nullable View lyCabecera,
      @Nullable LinearLayout lyResumenclienteDocumentosAuxDoc,
      @NonNull ProgressBar pbIumenulistadodocumentosLoading) {
    this.rootView = rootView;
    this.btnIumenulistadodocumentosNuevoDocumento = btnIumenulistadodocumentosNuevoDocumento;
    this.btnResumenclienteDocumentosAuxBorrar = btnResumenclienteDocumentosAuxBorrar;
    this.btnResumenclienteDocumentosAuxEditar = btnResumenclienteDocumentosAuxEditar;
    this.btnResumenclienteDocumentosAuxImprimir = btnResumenclienteDocumentosAuxImprimir;
    this.btnResumenclienteDocumentosAuxOpciones = btnResumenclienteDocumentosAuxOpciones;
    this.chkResumenclienteDocumentosAuxEnviar = chkResumenclienteDocumentosAuxEnviar;
    this.gridIumenulistadodocumentosDocumentos = gridIumenulistadodocumentosDocumentos;
    this.lblResumenclienteDocumentosAuxDocumento = lblResumenclienteDocumentosAuxDocumento;
    this.lblResumenclienteDocumentosAuxFecha = lblResumenclienteDocumentosAuxFecha;
    this.lblResumenclienteDocumentosAuxHora = lblResumenclienteDocumentosAuxHora;
    this.lblResumenclienteDocumentosAuxImporte = lblResumenclienteDocumentosAuxImporte;
    this.lblResumenclienteDocumentosAuxTipo = lblResumenclienteDocumentosAuxTipo;
    this.lblResumenclienteDocumentosAuxVersion = lblResumenclienteDocumentosAuxVersion;
    this.lyCabecera = lyCabecera;
    this.lyResumenclienteDocumentosAuxDoc = lyResumenclienteDocumentosAuxDoc;
    this.pbIumenulistadodocumentosLoading = pbIumenulistadodocumentosLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenulistadodocumentosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenulistadodocumentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's root, not parent, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.iumenulistadodocumentos, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in declaration order among rootView's descendants. Only the two required
   * lookups can end the labeled block early.
   */
  @NonNull
  public static IumenulistadodocumentosBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and reaches the throw, with id holding the constant of the failed
    // lookup.
    missingId: {
      // Only the list and the progress bar are required; the other views are optional
      Button btnIumenulistadodocumentosNuevoDocumento = ViewBindings.findChildViewById(rootView,
          R.id.btn_iumenulistadodocumentos_nuevoDocumento);

      ImageButton btnResumenclienteDocumentosAuxBorrar = ViewBindings.findChildViewById(rootView,
          R.id.btn_resumencliente_documentos_aux_borrar);

      ImageButton btnResumenclienteDocumentosAuxEditar = ViewBindings.findChildViewById(rootView,
          R.id.btn_resumencliente_documentos_aux_editar);

      ImageButton btnResumenclienteDocumentosAuxImprimir = ViewBindings.findChildViewById(rootView,
          R.id.btn_resumencliente_documentos_aux_imprimir);

      ImageButton btnResumenclienteDocumentosAuxOpciones = ViewBindings.findChildViewById(rootView,
          R.id.btn_resumencliente_documentos_aux_opciones);

      CheckBox chkResumenclienteDocumentosAuxEnviar = ViewBindings.findChildViewById(rootView,
          R.id.chk_resumencliente_documentos_aux_enviar);

      // Example: if the list is missing, the block breaks here, so the lookups after it, including
      // the progress bar, never run, and the message names
      // grid_iumenulistadodocumentos_documentos.
      id = R.id.grid_iumenulistadodocumentos_documentos;
      ListView gridIumenulistadodocumentosDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenulistadodocumentosDocumentos == null) {
        break missingId;
      }

      TextView lblResumenclienteDocumentosAuxDocumento = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_Documento);

      TextView lblResumenclienteDocumentosAuxFecha = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_fecha);

      TextView lblResumenclienteDocumentosAuxHora = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_hora);

      TextView lblResumenclienteDocumentosAuxImporte = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_Importe);

      TextView lblResumenclienteDocumentosAuxTipo = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_tipo);

      TextView lblResumenclienteDocumentosAuxVersion = ViewBindings.findChildViewById(rootView,
          R.id.lbl_resumencliente_documentos_aux_version);

      // Looked up as plain View, so its id can belong to any view type in the layout.
      View lyCabecera = ViewBindings.findChildViewById(rootView, R.id.ly_cabecera);

      LinearLayout lyResumenclienteDocumentosAuxDoc = ViewBindings.findChildViewById(rootView,
          R.id.ly_resumencliente_documentos_aux_doc);

      // Example: if the list exists but the progress bar does not, every optional lookup has
      // already run, id changes to this constant, and the message names
      // pb_iumenulistadodocumentos_loading.
      id = R.id.pb_iumenulistadodocumentos_loading;
      ProgressBar pbIumenulistadodocumentosLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbIumenulistadodocumentosLoading == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type fails here with
      // ClassCastException instead of the missing-id message.
      return new IumenulistadodocumentosBinding((RelativeLayout) rootView,
          btnIumenulistadodocumentosNuevoDocumento, btnResumenclienteDocumentosAuxBorrar,
          btnResumenclienteDocumentosAuxEditar, btnResumenclienteDocumentosAuxImprimir,
          btnResumenclienteDocumentosAuxOpciones, chkResumenclienteDocumentosAuxEnviar,
          gridIumenulistadodocumentosDocumentos, lblResumenclienteDocumentosAuxDocumento,
          lblResumenclienteDocumentosAuxFecha, lblResumenclienteDocumentosAuxHora,
          lblResumenclienteDocumentosAuxImporte, lblResumenclienteDocumentosAuxTipo,
          lblResumenclienteDocumentosAuxVersion, lyCabecera, lyResumenclienteDocumentosAuxDoc,
          pbIumenulistadodocumentosLoading);
    }
    // Converts the failed id to its package:type/entry resource name so the exception message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
