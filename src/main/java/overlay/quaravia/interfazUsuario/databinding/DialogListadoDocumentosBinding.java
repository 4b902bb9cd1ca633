/*
 * Binds the dialog_listado_documentos layout, a RelativeLayout root with thirteen child views.
 * They include a text input, a c_DateText_new field, an expansion header and layout from the
 * expansionpanel library, a RecyclerView, a progress bar and three total labels. Both inflate
 * overloads end in bind, which resolves every id under the root in field order before the private
 * constructor stores them, so a returned instance never holds a null view. One absent id stops the
 * lookups and throws a NullPointerException that names it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.material.textfield.TextInputEditText;

import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

public final class DialogListadoDocumentosBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot as a RelativeLayout, the type bind casts the inflated
   * root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView basesTotales;

  @NonNull
  public final TextInputEditText busqueda;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView documentList;

  @NonNull
  public final TextView documentosTotales;

  @NonNull
  public final c_DateText_new fecha;

  @NonNull
  public final CardView filtros;

  @NonNull
  public final ExpansionHeader filtrosCollapsedHeader;

  @NonNull
  public final ExpansionLayout filtrosExpansionLayout;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final TextView importesTotales;

  @NonNull
  public final ProgressBar loading;

  /**
   * Private, so every instance comes from bind with all thirteen views already confirmed present.
   */
  private DialogListadoDocumentosBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView basesTotales, @NonNull TextInputEditText busqueda,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView documentList,
      @NonNull TextView documentosTotales, @NonNull c_DateText_new fecha,
      @NonNull CardView filtros, @NonNull ExpansionHeader filtrosCollapsedHeader,
      @NonNull ExpansionLayout filtrosExpansionLayout, @NonNull ConstraintLayout footer,
      @NonNull AppCompatImageView headerIndicator, @NonNull TextView importesTotales,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.basesTotales = basesTotales;
    this.busqueda = busqueda;
    this.coordinatorLayout = coordinatorLayout;
    this.documentList = documentList;
    this.documentosTotales = documentosTotales;
    this.fecha = fecha;
    this.filtros = filtros;
    this.filtrosCollapsedHeader = filtrosCollapsedHeader;
    this.filtrosExpansionLayout = filtrosExpansionLayout;
    this.footer = footer;
    this.headerIndicator = headerIndicator;
    this.importesTotales = importesTotales;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListadoDocumentosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListadoDocumentosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params here; attaching is decided by the flag
    // below, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_listado_documentos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListadoDocumentosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Thirteen lookups run in field order and stop at the first absent view. For instance, a
    // layout missing footer leaves id equal to R.id.footer, and headerIndicator, importesTotales
    // and loading are never searched.
    missingId: {
      id = R.id.basesTotales;
      TextView basesTotales = ViewBindings.findChildViewById(rootView, id);
      if (basesTotales == null) {
        break missingId;
      }

      id = R.id.busqueda;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment instead of reaching the missing-id path.
      TextInputEditText busqueda = ViewBindings.findChildViewById(rootView, id);
      if (busqueda == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.documentList;
      RecyclerView documentList = ViewBindings.findChildViewById(rootView, id);
      if (documentList == null) {
        break missingId;
      }

      id = R.id.documentosTotales;
      TextView documentosTotales = ViewBindings.findChildViewById(rootView, id);
      if (documentosTotales == null) {
        break missingId;
      }

      id = R.id.fecha;
      c_DateText_new fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      id = R.id.filtros;
      CardView filtros = ViewBindings.findChildViewById(rootView, id);
      if (filtros == null) {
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

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.importesTotales;
      TextView importesTotales = ViewBindings.findChildViewById(rootView, id);
      if (importesTotales == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another root type throws ClassCastException after every child
      // lookup has passed.
      return new DialogListadoDocumentosBinding((RelativeLayout) rootView, basesTotales, busqueda,
          coordinatorLayout, documentList, documentosTotales, fecha, filtros, filtrosCollapsedHeader,
          filtrosExpansionLayout, footer, headerIndicator, importesTotales, loading);
    }
    // Converts the remembered id to its resource name, for example "<package>:id/footer", so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
