/*
 * Wraps the agenda menu layout, R.layout.iumenuagenda, in an object that holds a typed reference
 * to each of fifteen child views plus the RelativeLayout root, so callers reach views through
 * fields instead of repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up every child by id in a fixed order and calls the private constructor only
 * after all of them are found, so an instance never exists with a view absent. A missing view
 * stops binding with a NullPointerException naming that view's resource id. Instances hold nothing
 * beyond these final references.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.mViewPager;

import overlay.quaravia.interfazUsuario.R;

import viewpagerindicator.TabPageIndicator;

/**
 * Every public field is final and assigned once in the constructor, so a binding always points at
 * the views of the tree it was bound to; inflating the layout again needs a new binding.
 */
public final class IumenuagendaBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts whatever root it receives to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView06;

  @NonNull
  public final Button btnIumenuagendaNuevaVisita;

  @NonNull
  public final Button btnIumenuagendaVersemanas;

  @NonNull
  public final Button btnYearNext;

  @NonNull
  public final Button btnYearPrev;

  /**
   * Typed as TabPageIndicator, so the view found under this id must be of that class or bind fails
   * at the typed assignment.
   */
  @NonNull
  public final TabPageIndicator indicator;

  @NonNull
  public final TextView lblIumenuagendaMes;

  @NonNull
  public final TextView lblRowSeriesSincif;

  @NonNull
  public final ListView listIumenuagendaGridVisitas;

  @NonNull
  public final RelativeLayout lyIumenuagendaCabecera;

  @NonNull
  public final LinearLayout lyIumenuagendaVisitas;

  @NonNull
  public final mViewPager pager;

  /**
   * Only stores views already resolved and null-checked by bind; being private, it forces every
   * instance through bind.
   */
  private IumenuagendaBinding(@NonNull RelativeLayout rootView, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull TextView TextView04, @NonNull TextView TextView06,
      @NonNull Button btnIumenuagendaNuevaVisita, @NonNull Button btnIumenuagendaVersemanas,
      @NonNull Button btnYearNext, @NonNull Button btnYearPrev, @NonNull TabPageIndicator indicator,
      @NonNull TextView lblIumenuagendaMes, @NonNull TextView lblRowSeriesSincif,
      @NonNull ListView listIumenuagendaGridVisitas,
      @NonNull RelativeLayout lyIumenuagendaCabecera, @NonNull LinearLayout lyIumenuagendaVisitas,
      @NonNull mViewPager pager) {
    this.rootView = rootView;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView06 = TextView06;
    this.btnIumenuagendaNuevaVisita = btnIumenuagendaNuevaVisita;
    this.btnIumenuagendaVersemanas = btnIumenuagendaVersemanas;
    this.btnYearNext = btnYearNext;
    this.btnYearPrev = btnYearPrev;
    this.indicator = indicator;
    this.lblIumenuagendaMes = lblIumenuagendaMes;
    this.lblRowSeriesSincif = lblRowSeriesSincif;
    this.listIumenuagendaGridVisitas = listIumenuagendaGridVisitas;
    this.lyIumenuagendaCabecera = lyIumenuagendaCabecera;
    this.lyIumenuagendaVisitas = lyIumenuagendaVisitas;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuagendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuagendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent's
    // type without attaching. The attach is done separately so that this method returns the
    // layout's own root and not parent.
    View root = inflater.inflate(R.layout.iumenuagenda, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so it stays in parent even if bind throws for a
    // missing view.
    return bind(root);
  }

  @NonNull
  public static IumenuagendaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to the single error path below. id is set before
    // each lookup, so after a break it names the first view, in this order, that was not found.
    missingId: {
      id = R.id.TextView02;
      // findChildViewById searches rootView's descendants and returns null when none has the id.
      // The typed local casts the result, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      TextView TextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView06;
      TextView TextView06 = ViewBindings.findChildViewById(rootView, id);
      if (TextView06 == null) {
        break missingId;
      }

      id = R.id.btn_iumenuagenda_nuevaVisita;
      Button btnIumenuagendaNuevaVisita = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuagendaNuevaVisita == null) {
        break missingId;
      }

      id = R.id.btn_iumenuagenda_versemanas;
      Button btnIumenuagendaVersemanas = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuagendaVersemanas == null) {
        break missingId;
      }

      id = R.id.btnYearNext;
      Button btnYearNext = ViewBindings.findChildViewById(rootView, id);
      if (btnYearNext == null) {
        break missingId;
      }

      id = R.id.btnYearPrev;
      Button btnYearPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnYearPrev == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabPageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lbl_iumenuagenda_mes;
      TextView lblIumenuagendaMes = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenuagendaMes == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_sincif;
      TextView lblRowSeriesSincif = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesSincif == null) {
        break missingId;
      }

      id = R.id.list_iumenuagenda_gridVisitas;
      ListView listIumenuagendaGridVisitas = ViewBindings.findChildViewById(rootView, id);
      if (listIumenuagendaGridVisitas == null) {
        break missingId;
      }

      id = R.id.ly_iumenuagenda_cabecera;
      RelativeLayout lyIumenuagendaCabecera = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuagendaCabecera == null) {
        break missingId;
      }

      id = R.id.ly_iumenuagenda_visitas;
      LinearLayout lyIumenuagendaVisitas = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuagendaVisitas == null) {
        break missingId;
      }

      id = R.id.pager;
      mViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every argument here is non-null.
      return new IumenuagendaBinding((RelativeLayout) rootView, TextView02, TextView03, TextView04,
          TextView06, btnIumenuagendaNuevaVisita, btnIumenuagendaVersemanas, btnYearNext,
          btnYearPrev, indicator, lblIumenuagendaMes, lblRowSeriesSincif,
          listIumenuagendaGridVisitas, lyIumenuagendaCabecera, lyIumenuagendaVisitas, pager);
    }
    // getResourceName turns the numeric id back into its full name. For example, if only the pager
    // is absent, id still holds R.id.pager and the message ends with id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
