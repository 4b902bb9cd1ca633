/*
 * Inflates the frgfirma layout under a CardView root and binds a Button, an ImageButton, a
 * SignaturePad from the gcacace signaturepad library and an EditText to final fields. inflate
 * hands the root to bind, which checks the four ids in field order and throws a
 * NullPointerException naming the first one it cannot find. The instance is built only when all
 * four are present.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import overlay.quaravia.interfazUsuario.R;

public final class FrgfirmaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnResumenDocumentoAceptarFirma;

  @NonNull
  public final ImageButton btnResumenDocumentoBorrarFirma;

  /**
   * Typed as com.github.gcacace.signaturepad's SignaturePad. The view under signature_pad must be
   * a SignaturePad or a subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final EditText txtResumenDocumentoDniFirma;

  /**
   * Private; bind passes the four views only after each has passed its null check.
   */
  private FrgfirmaBinding(@NonNull CardView rootView,
      @NonNull Button btnResumenDocumentoAceptarFirma,
      @NonNull ImageButton btnResumenDocumentoBorrarFirma, @NonNull SignaturePad signaturePad,
      @NonNull EditText txtResumenDocumentoDniFirma) {
    this.rootView = rootView;
    this.btnResumenDocumentoAceptarFirma = btnResumenDocumentoAceptarFirma;
    this.btnResumenDocumentoBorrarFirma = btnResumenDocumentoBorrarFirma;
    this.signaturePad = signaturePad;
    this.txtResumenDocumentoDniFirma = txtResumenDocumentoDniFirma;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the placement of getRoot to the caller.
   */
  @NonNull
  public static FrgfirmaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgfirmaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater returns the CardView root itself because attachToRoot is false. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.frgfirma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgfirmaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup, the break skips the return, and id still holds that lookup's id for the
    // message.
    missingId: {
      id = R.id.btn_resumenDocumento_aceptarFirma;
      Button btnResumenDocumentoAceptarFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoAceptarFirma == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_borrarFirma;
      ImageButton btnResumenDocumentoBorrarFirma = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoBorrarFirma == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.txt_resumenDocumento_dniFirma;
      EditText txtResumenDocumentoDniFirma = ViewBindings.findChildViewById(rootView, id);
      if (txtResumenDocumentoDniFirma == null) {
        break missingId;
      }

      return new FrgfirmaBinding((CardView) rootView, btnResumenDocumentoAceptarFirma,
          btnResumenDocumentoBorrarFirma, signaturePad, txtResumenDocumentoDniFirma);
    }
    // For example, when txt_resumenDocumento_dniFirma is the only missing view, the message ends
    // with its package:id/txt_resumenDocumento_dniFirma name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
