/*
 * Binds the dialog_catalogo layout, rooted in a ConstraintLayout, to nine typed child views: two
 * image buttons, two spinners, a title label, an AutofitRecyclerView, a LinearLayout and two
 * CardViews. Views flow one way: inflate creates the hierarchy and optionally attaches it, then
 * bind looks up each child by ID and passes all of them to the private constructor. A binding is
 * built only if all nine lookups succeed, so its final fields are non-null for its whole life.
 * getRoot returns the ConstraintLayout root for use as dialog or parent content.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.AutofitRecyclerView;

import overlay.quaravia.interfazUsuario.R;

public final class DialogCatalogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDialogCatalogoCatalogos;

  @NonNull
  public final ImageButton btnDialogCatalogoCompartir;

  /**
   * cardView3 and lyLoading share the CardView type but have distinct IDs, so each field always
   * refers to its own view.
   */
  @NonNull
  public final CardView cardView3;

  @NonNull
  public final Spinner cbDialogCatalogoOrden;

  @NonNull
  public final Spinner cbDialogCatalogoTarifas;

  @NonNull
  public final TextView lblDialogCatalogoTitulo;

  @NonNull
  public final AutofitRecyclerView listDialogCatalogoArticulos;

  @NonNull
  public final LinearLayout lyCatalogosSelectorTarifas;

  @NonNull
  public final CardView lyLoading;

  /**
   * Private and reached only from bind. Arguments are positional and several share a type (two
   * ImageButtons, two Spinners, two CardViews), so the order must match the call in bind exactly.
   */
  private DialogCatalogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDialogCatalogoCatalogos,
      @NonNull ImageButton btnDialogCatalogoCompartir, @NonNull CardView cardView3,
      @NonNull Spinner cbDialogCatalogoOrden, @NonNull Spinner cbDialogCatalogoTarifas,
      @NonNull TextView lblDialogCatalogoTitulo,
      @NonNull AutofitRecyclerView listDialogCatalogoArticulos,
      @NonNull LinearLayout lyCatalogosSelectorTarifas, @NonNull CardView lyLoading) {
    this.rootView = rootView;
    this.btnDialogCatalogoCatalogos = btnDialogCatalogoCatalogos;
    this.btnDialogCatalogoCompartir = btnDialogCatalogoCompartir;
    this.cardView3 = cardView3;
    this.cbDialogCatalogoOrden = cbDialogCatalogoOrden;
    this.cbDialogCatalogoTarifas = cbDialogCatalogoTarifas;
    this.lblDialogCatalogoTitulo = lblDialogCatalogoTitulo;
    this.listDialogCatalogoArticulos = listDialogCatalogoArticulos;
    this.lyCatalogosSelectorTarifas = lyCatalogosSelectorTarifas;
    this.lyLoading = lyLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCatalogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCatalogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only lends layout parameters, and
    // addView runs below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_catalogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCatalogoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // Lookups follow the field order and end at the first null. If the orden spinner and
      // ly_loading were both absent, only cb_dialog_catalogo_orden would be reported, because the
      // later IDs are never tried.
      id = R.id.btn_dialog_catalogo_catalogos;
      ImageButton btnDialogCatalogoCatalogos = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCatalogoCatalogos == null) {
        break missingId;
      }

      id = R.id.btn_dialog_catalogo_compartir;
      ImageButton btnDialogCatalogoCompartir = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCatalogoCompartir == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cb_dialog_catalogo_orden;
      Spinner cbDialogCatalogoOrden = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogCatalogoOrden == null) {
        break missingId;
      }

      id = R.id.cb_dialog_catalogo_tarifas;
      Spinner cbDialogCatalogoTarifas = ViewBindings.findChildViewById(rootView, id);
      if (cbDialogCatalogoTarifas == null) {
        break missingId;
      }

      id = R.id.lbl_dialog_catalogo_titulo;
      TextView lblDialogCatalogoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblDialogCatalogoTitulo == null) {
        break missingId;
      }

      id = R.id.list_dialog_catalogo_articulos;
      AutofitRecyclerView listDialogCatalogoArticulos = ViewBindings.findChildViewById(rootView, id);
      if (listDialogCatalogoArticulos == null) {
        break missingId;
      }

      id = R.id.ly_catalogos_selector_tarifas;
      LinearLayout lyCatalogosSelectorTarifas = ViewBindings.findChildViewById(rootView, id);
      if (lyCatalogosSelectorTarifas == null) {
        break missingId;
      }

      id = R.id.ly_loading;
      CardView lyLoading = ViewBindings.findChildViewById(rootView, id);
      if (lyLoading == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; passing an inner view
      // such as lyLoading would throw ClassCastException.
      return new DialogCatalogoBinding((ConstraintLayout) rootView, btnDialogCatalogoCatalogos,
          btnDialogCatalogoCompartir, cardView3, cbDialogCatalogoOrden, cbDialogCatalogoTarifas,
          lblDialogCatalogoTitulo, listDialogCatalogoArticulos, lyCatalogosSelectorTarifas,
          lyLoading);
    }
    // Because id is set before each lookup, it still holds the failed ID here, and its full
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
