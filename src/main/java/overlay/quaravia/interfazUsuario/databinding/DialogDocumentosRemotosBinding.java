/*
 * Binds the dialog_documentos_remotos layout, whose root must be a ConstraintLayout, to fifteen
 * typed public fields. Callers reach its lists, labels, search box, containers and options button
 * without doing their own id lookups. inflate creates the tree and passes it to bind. bind checks
 * thirteen required views in a fixed order and throws on the first absent one. frameLayout3 and
 * lyDialogDocumentosRemotosDetalle are stored exactly as found, so they may be null. Callers must
 * check these two before use, while every @NonNull field is guaranteed set once a binding exists.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

import uk.co.markormesher.android_fab.FloatingActionButton;

public final class DialogDocumentosRemotosBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers need no cast when adding it to a
   * dialog or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnDialogDocumentosRemotosOpciones;

  @NonNull
  public final CardView cardView;

  /**
   * May be null when the layout has no frameLayout3; bind does not stop for it, so check it before
   * use.
   */
  @Nullable
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final TextView lblDialogDocumentosRemotosComercial;

  @NonNull
  public final TextView lblDialogDocumentosRemotosDocumentos;

  @NonNull
  public final TextView lblDialogDocumentosRemotosFecha;

  @NonNull
  public final TextView lblDialogDocumentosRemotosFiscal;

  @NonNull
  public final RecyclerView listDialogDocumentosRemotosDocumento;

  @NonNull
  public final RecyclerView listDialogDocumentosRemotosDocumentos;

  @NonNull
  public final ConstraintLayout lyDialogDocumentosRemotosCabeceraDocumento;

  /**
   * May be null in the same way as frameLayout3; bind stores whatever the lookup returned.
   */
  @Nullable
  public final ConstraintLayout lyDialogDocumentosRemotosDetalle;

  @NonNull
  public final ConstraintLayout lyDialogDocumentosRemotosFiltrosDocumentos;

  @NonNull
  public final CardView lyDialogDocumentosRemotosLoading;

  @NonNull
  public final EditText txtDialogDocumentosRemotosBusqueda;

  private DialogDocumentosRemotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnDialogDocumentosRemotosOpciones,
      @NonNull CardView cardView, @Nullable FrameLayout frameLayout3,
      @NonNull FrameLayout frameLayout4, @NonNull TextView lblDialogDocumentosRemotosComercial,
      @NonNull TextView lblDialogDocumentosRemotosDocumentos,
      @NonNull TextView lblDialogDocumentosRemotosFecha,
      @NonNull TextView lblDialogDocumentosRemotosFiscal,
      @NonNull RecyclerView listDialogDocumentosRemotosDocumento,
      @NonNull RecyclerView listDialogDocumentosRemotosDocumentos,
      @NonNull ConstraintLayout lyDialogDocumentosRemotosCabeceraDocumento,
      @Nullable ConstraintLayout lyDialogDocumentosRemotosDetalle,
      @NonNull ConstraintLayout lyDialogDocumentosRemotosFiltrosDocumentos,
      @NonNull CardView lyDialogDocumentosRemotosLoading,
      @NonNull EditText txtDialogDocumentosRemotosBusqueda) {
    this.rootView = rootView;
    this.btnDialogDocumentosRemotosOpciones = btnDialogDocumentosRemotosOpciones;
    this.cardView = cardView;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.lblDialogDocumentosRemotosComercial = lblDialogDocumentosRemotosComercial;
    this.lblDialogDocumentosRemotosDocumentos = lblDialogDocumentosRemotosDocumentos;
    this.lblDialogDocumentosRemotosFecha = lblDialogDocumentosRemotosFecha;
    this.lblDialogDocumentosRemotosFiscal = lblDialogDocumentosRemotosFiscal;
    this.listDialogDocumentosRemotosDocumento = listDialogDocumentosRemotosDocumento;
    this.listDialogDocumentosRemotosDocumentos = listDialogDocumentosRemotosDocumentos;
    this.lyDialogDocumentosRemotosCabeceraDocumento = lyDialogDocumentosRemotosCabeceraDocumento;
    this.lyDialogDocumentosRemotosDetalle = lyDialogDocumentosRemotosDetalle;
    this.lyDialogDocumentosRemotosFiltrosDocumentos = lyDialogDocumentosRemotosFiltrosDocumentos;
    this.lyDialogDocumentosRemotosLoading = lyDialogDocumentosRemotosLoading;
    this.txtDialogDocumentosRemotosBusqueda = txtDialogDocumentosRemotosBusqueda;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDocumentosRemotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to derive layout parameters from,
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to shape the root's layout parameters. It is attached
   * afterwards and only when asked. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static DialogDocumentosRemotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_documentos_remotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDocumentosRemotosBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block with id still set to the view that was missing.
    // Control then skips the return and reaches the error below, so a layout lacking several views
    // reports only the first in this order.
    missingId: {
      id = R.id.btn_dialog_documentos_remotos_opciones;
      // findChildViewById returns the view already cast to the declared type. If the layout holds
      // a view of another class under this id, this line throws ClassCastException instead of the
      // missing-view error. This field uses the android_fab library's FloatingActionButton, so the
      // layout must use that class.
      FloatingActionButton btnDialogDocumentosRemotosOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogDocumentosRemotosOpciones == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, R.id.frameLayout3);

      id = R.id.frameLayout4;
      FrameLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_documentos_remotos_comercial;
      TextView lblDialogDocumentosRemotosComercial = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogDocumentosRemotosComercial == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_documentos_remotos_documentos;
      TextView lblDialogDocumentosRemotosDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogDocumentosRemotosDocumentos == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_documentos_remotos_fecha;
      TextView lblDialogDocumentosRemotosFecha = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogDocumentosRemotosFecha == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_documentos_remotos_fiscal;
      TextView lblDialogDocumentosRemotosFiscal = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogDocumentosRemotosFiscal == null) {
        break missingId;
      }

      id = R.id.list_dialog_documentos_remotos_documento;
      RecyclerView listDialogDocumentosRemotosDocumento = ViewBindings.findChildViewById(rootView, id);
      if (listDialogDocumentosRemotosDocumento == null) {
        break missingId;
      }

      id = R.id.list_dialog_documentos_remotos_documentos;
      RecyclerView listDialogDocumentosRemotosDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (listDialogDocumentosRemotosDocumentos == null) {
        break missingId;
      }

      id = R.id.ly_dialog_documentos_remotos_cabecera_documento;
      ConstraintLayout lyDialogDocumentosRemotosCabeceraDocumento = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogDocumentosRemotosCabeceraDocumento == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      ConstraintLayout lyDialogDocumentosRemotosDetalle = ViewBindings.findChildViewById(rootView,
          R.id.ly_dialog_documentos_remotos_detalle);

      id = R.id.ly_dialog_documentos_remotos_filtros_documentos;
      ConstraintLayout lyDialogDocumentosRemotosFiltrosDocumentos = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogDocumentosRemotosFiltrosDocumentos == null) {
        break missingId;
      }

      id = R.id.ly_dialog_documentos_remotos_loading;
      CardView lyDialogDocumentosRemotosLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyDialogDocumentosRemotosLoading == null) {
        break missingId;
      }

      id = R.id.txt_dialog_documentos_remotos_busqueda;
      EditText txtDialogDocumentosRemotosBusqueda = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogDocumentosRemotosBusqueda == null) {
        break missingId;
      }

      // The root is cast only after all thirteen required lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException here, not a missing-view error.
      return new DialogDocumentosRemotosBinding((ConstraintLayout) rootView,
          btnDialogDocumentosRemotosOpciones, cardView, frameLayout3, frameLayout4,
          lblDialogDocumentosRemotosComercial, lblDialogDocumentosRemotosDocumentos,
          lblDialogDocumentosRemotosFecha, lblDialogDocumentosRemotosFiscal,
          listDialogDocumentosRemotosDocumento, listDialogDocumentosRemotosDocumentos,
          lyDialogDocumentosRemotosCabeceraDocumento, lyDialogDocumentosRemotosDetalle,
          lyDialogDocumentosRemotosFiltrosDocumentos, lyDialogDocumentosRemotosLoading,
          txtDialogDocumentosRemotosBusqueda);
    }
    // getResourceName converts the numeric id into its full resource name. For example, when the
    // loading card is absent, the message ends with id/ly_dialog_documentos_remotos_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
