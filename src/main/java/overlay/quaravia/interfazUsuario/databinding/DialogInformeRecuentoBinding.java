/*
 * Wraps the dialog_informe_recuento layout so callers reach its seven named child views through
 * typed final fields instead of repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind finds each child by id under that root and only then calls the
 * private constructor, so every field of a returned instance is non-null. A layout that lacks any
 * of the ids fails with a NullPointerException naming the first missing id, in the order bind
 * checks them.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;

import overlay.quaravia.interfazUsuario.R;

public final class DialogInformeRecuentoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox chkSoloConDesviacion;

  @NonNull
  public final ExpansionHeader filtrosCollapsedHeader;

  @NonNull
  public final ExpansionLayout filtrosExpansionLayout;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final RecyclerView listRecuento;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final CardView lyIumenubusquedaFiltros;

  /**
   * Private so instances come only out of bind, after every lookup has succeeded.
   */
  private DialogInformeRecuentoBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox chkSoloConDesviacion, @NonNull ExpansionHeader filtrosCollapsedHeader,
      @NonNull ExpansionLayout filtrosExpansionLayout,
      @NonNull AppCompatImageView headerIndicator, @NonNull RecyclerView listRecuento,
      @NonNull ProgressBar loading, @NonNull CardView lyIumenubusquedaFiltros) {
    this.rootView = rootView;
    this.chkSoloConDesviacion = chkSoloConDesviacion;
    this.filtrosCollapsedHeader = filtrosCollapsedHeader;
    this.filtrosExpansionLayout = filtrosExpansionLayout;
    this.headerIndicator = headerIndicator;
    this.listRecuento = listRecuento;
    this.loading = loading;
    this.lyIumenubusquedaFiltros = lyIumenubusquedaFiltros;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformeRecuentoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformeRecuentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent shape the root's layout
    // params, while attaching stays under the flag below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_informe_recuento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformeRecuentoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. If, say, headerIndicator is absent, id still holds
    // R.id.headerIndicator when the break fires, and the three lookups after it never run.
    missingId: {
      id = R.id.chkSoloConDesviacion;
      CheckBox chkSoloConDesviacion = ViewBindings.findChildViewById(rootView, id);
      if (chkSoloConDesviacion == null) {
        break missingId;
      }

      id = R.id.filtrosCollapsedHeader;
      ExpansionHeader filtrosCollapsedHeader = ViewBindings.findChildViewById(rootView, id);
      if (filtrosCollapsedHeader == null) {
        break missingId;
      }

      id = R.id.filtrosExpansionLayout;
      ExpansionLayout filtrosExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtrosExpansionLayout == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.listRecuento;
      RecyclerView listRecuento = ViewBindings.findChildViewById(rootView, id);
      if (listRecuento == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ly_iumenubusqueda_filtros;
      CardView lyIumenubusquedaFiltros = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenubusquedaFiltros == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogInformeRecuentoBinding((FrameLayout) rootView, chkSoloConDesviacion,
          filtrosCollapsedHeader, filtrosExpansionLayout, headerIndicator, listRecuento, loading,
          lyIumenubusquedaFiltros);
    }
    // getResourceName turns the int id into its full name, giving a message such as "Missing
    // required view with ID: <package>:id/headerIndicator".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
