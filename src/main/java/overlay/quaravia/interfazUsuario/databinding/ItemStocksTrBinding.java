/*
 * Binds an item_stocks_tr layout whose root is a FrameLayout holding two Guidelines and seven
 * TextViews, all of them required. Callers go through either inflate overload, and both end in
 * bind. bind checks the nine ids one after another and stops at the first absent one, so a layout
 * missing several views reports only the earliest in that order. The finished holder keeps every
 * view in a final field and exposes the root through getRoot.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase que enlaza el layout de item stocks tr con el codigo java.
 * @see ViewBinding
 */
public final class ItemStocksTrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Guidelines go through the same required check as the labels, so removing either one from the
   * layout makes bind throw rather than leave the field null.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineTitulos;

  @NonNull
  public final TextView lblItemStocksTrAlmacen;

  @NonNull
  public final TextView lblItemStocksTrLote;

  @NonNull
  public final TextView lblItemStocksTrMinimo;

  @NonNull
  public final TextView lblItemStocksTrStock1;

  @NonNull
  public final TextView lblItemStocksTrStock2;

  @NonNull
  public final TextView lblItemStocksTrTitulolote;

  /**
   * Bound and required like the other labels; bind checks it last, so it is reported only when the
   * other eight are all present.
   */
  @NonNull
  public final TextView textView19;

  /**
   * Private, so instances come only from bind once all nine lookups have returned non-null views.
   */
  private ItemStocksTrBinding(@NonNull FrameLayout rootView, @NonNull Guideline guideline,
      @NonNull Guideline guidelineTitulos, @NonNull TextView lblItemStocksTrAlmacen,
      @NonNull TextView lblItemStocksTrLote, @NonNull TextView lblItemStocksTrMinimo,
      @NonNull TextView lblItemStocksTrStock1, @NonNull TextView lblItemStocksTrStock2,
      @NonNull TextView lblItemStocksTrTitulolote, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guidelineTitulos = guidelineTitulos;
    this.lblItemStocksTrAlmacen = lblItemStocksTrAlmacen;
    this.lblItemStocksTrLote = lblItemStocksTrLote;
    this.lblItemStocksTrMinimo = lblItemStocksTrMinimo;
    this.lblItemStocksTrStock1 = lblItemStocksTrStock1;
    this.lblItemStocksTrStock2 = lblItemStocksTrStock2;
    this.lblItemStocksTrTitulolote = lblItemStocksTrTitulolote;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStocksTrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container supplies layout params to the
    // FrameLayout root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStocksTrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item's own FrameLayout. With true it would return
    // the parent, and bind would then search and cast the wrong view. Attaching is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stocks_tr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStocksTrBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so it can be reported.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. For example, if both guideline and
      // textView19 are absent, the exception names guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineTitulos;
      Guideline guidelineTitulos = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitulos == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_almacen;
      TextView lblItemStocksTrAlmacen = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrAlmacen == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_lote;
      TextView lblItemStocksTrLote = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrLote == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_minimo;
      TextView lblItemStocksTrMinimo = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrMinimo == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_stock1;
      TextView lblItemStocksTrStock1 = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrStock1 == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_stock2;
      TextView lblItemStocksTrStock2 = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrStock2 == null) {
        break missingId;
      }

      id = R.id.lbl_item_stocks_tr_titulolote;
      TextView lblItemStocksTrTitulolote = ViewBindings.findChildViewById(rootView, id);
      if (lblItemStocksTrTitulolote == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; a root of any other type makes this cast throw
      // ClassCastException after every lookup has passed.
      return new ItemStocksTrBinding((FrameLayout) rootView, guideline, guidelineTitulos,
          lblItemStocksTrAlmacen, lblItemStocksTrLote, lblItemStocksTrMinimo, lblItemStocksTrStock1,
          lblItemStocksTrStock2, lblItemStocksTrTitulolote, textView19);
    }
    // id was set just before the failed check, so the message always names the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
