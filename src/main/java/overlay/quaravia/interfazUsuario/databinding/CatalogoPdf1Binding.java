/*
 * Gives typed access to the views of the catalogo_pdf_1 layout under a LinearLayout root: one logo
 * ImageView, ten label TextViews and one LinearLayout container. Both inflate overloads end in
 * bind, which resolves the twelve children one after another. bind stops at the first absent id
 * with a NullPointerException carrying that id's resource name. A returned instance therefore has
 * every public field non-null, and since the fields are final, the same view objects stay bound
 * for the holder's lifetime.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class CatalogoPdf1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * First lookup in bind, so if this view is absent the error names it, whatever else is missing.
   */
  @NonNull
  public final ImageView imgPdfA4CatalogoLogo;

  @NonNull
  public final TextView lblPdfA4CatalogoBasedoc;

  @NonNull
  public final TextView lblPdfA4CatalogoDestinatario;

  @NonNull
  public final TextView lblPdfA4CatalogoDireccion;

  @NonNull
  public final TextView lblPdfA4CatalogoEmail;

  @NonNull
  public final TextView lblPdfA4CatalogoEmpresa;

  @NonNull
  public final TextView lblPdfA4CatalogoImportetosdoc;

  @NonNull
  public final TextView lblPdfA4CatalogoImpuestosdoc;

  @NonNull
  public final TextView lblPdfA4CatalogoPagina;

  @NonNull
  public final TextView lblPdfA4CatalogoTelefono;

  @NonNull
  public final TextView lblPdfA4CatalogoValidez;

  /**
   * Looked up last, so bind returns a holder only after this container is also found. The binding
   * exposes it but never adds or removes its children.
   */
  @NonNull
  public final LinearLayout lyPdfA4CatalogoContenedor;

  private CatalogoPdf1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPdfA4CatalogoLogo, @NonNull TextView lblPdfA4CatalogoBasedoc,
      @NonNull TextView lblPdfA4CatalogoDestinatario, @NonNull TextView lblPdfA4CatalogoDireccion,
      @NonNull TextView lblPdfA4CatalogoEmail, @NonNull TextView lblPdfA4CatalogoEmpresa,
      @NonNull TextView lblPdfA4CatalogoImportetosdoc, @NonNull TextView lblPdfA4CatalogoImpuestosdoc,
      @NonNull TextView lblPdfA4CatalogoPagina, @NonNull TextView lblPdfA4CatalogoTelefono,
      @NonNull TextView lblPdfA4CatalogoValidez, @NonNull LinearLayout lyPdfA4CatalogoContenedor) {
    this.rootView = rootView;
    this.imgPdfA4CatalogoLogo = imgPdfA4CatalogoLogo;
    this.lblPdfA4CatalogoBasedoc = lblPdfA4CatalogoBasedoc;
    this.lblPdfA4CatalogoDestinatario = lblPdfA4CatalogoDestinatario;
    this.lblPdfA4CatalogoDireccion = lblPdfA4CatalogoDireccion;
    this.lblPdfA4CatalogoEmail = lblPdfA4CatalogoEmail;
    this.lblPdfA4CatalogoEmpresa = lblPdfA4CatalogoEmpresa;
    this.lblPdfA4CatalogoImportetosdoc = lblPdfA4CatalogoImportetosdoc;
    this.lblPdfA4CatalogoImpuestosdoc = lblPdfA4CatalogoImpuestosdoc;
    this.lblPdfA4CatalogoPagina = lblPdfA4CatalogoPagina;
    this.lblPdfA4CatalogoTelefono = lblPdfA4CatalogoTelefono;
    this.lblPdfA4CatalogoValidez = lblPdfA4CatalogoValidez;
    this.lyPdfA4CatalogoContenedor = lyPdfA4CatalogoContenedor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogoPdf1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and whoever uses
    // it decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogoPdf1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still takes layout params from parent when one is given, and
    // makes inflate return the catalogue root itself rather than the parent.
    View root = inflater.inflate(R.layout.catalogo_pdf_1, parent, false);
    // With attachToParent true and a null parent, addView is called on null, so callers passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogoPdf1Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error names the missing one.
    int id;
    // The labeled block lets each of the twelve failed lookups jump to one shared error path after
    // the block instead of repeating the throw.
    missingId: {
      id = R.id.img_pdf_a4_catalogo_logo;
      ImageView imgPdfA4CatalogoLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgPdfA4CatalogoLogo == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_basedoc;
      TextView lblPdfA4CatalogoBasedoc = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoBasedoc == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_destinatario;
      TextView lblPdfA4CatalogoDestinatario = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoDestinatario == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_direccion;
      TextView lblPdfA4CatalogoDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoDireccion == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_email;
      TextView lblPdfA4CatalogoEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoEmail == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_empresa;
      TextView lblPdfA4CatalogoEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoEmpresa == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_importetosdoc;
      TextView lblPdfA4CatalogoImportetosdoc = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoImportetosdoc == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_impuestosdoc;
      TextView lblPdfA4CatalogoImpuestosdoc = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoImpuestosdoc == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_pagina;
      TextView lblPdfA4CatalogoPagina = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoPagina == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_telefono;
      TextView lblPdfA4CatalogoTelefono = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoTelefono == null) {
        break missingId;
      }

      id = R.id.lbl_pdf_a4_catalogo_validez;
      TextView lblPdfA4CatalogoValidez = ViewBindings.findChildViewById(rootView, id);
      if (lblPdfA4CatalogoValidez == null) {
        break missingId;
      }

      id = R.id.ly_pdf_a4_catalogo_contenedor;
      LinearLayout lyPdfA4CatalogoContenedor = ViewBindings.findChildViewById(rootView, id);
      if (lyPdfA4CatalogoContenedor == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the layout's top view to
      // be a LinearLayout.
      return new CatalogoPdf1Binding((LinearLayout) rootView, imgPdfA4CatalogoLogo,
          lblPdfA4CatalogoBasedoc, lblPdfA4CatalogoDestinatario, lblPdfA4CatalogoDireccion,
          lblPdfA4CatalogoEmail, lblPdfA4CatalogoEmpresa, lblPdfA4CatalogoImportetosdoc,
          lblPdfA4CatalogoImpuestosdoc, lblPdfA4CatalogoPagina, lblPdfA4CatalogoTelefono,
          lblPdfA4CatalogoValidez, lyPdfA4CatalogoContenedor);
    }
    // Runs only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
