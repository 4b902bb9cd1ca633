/*
 * Binds the dialog_logger layout: a FrameLayout root holding a button, a card with an expansion
 * header and layout, a RecyclerView of logs, a progress bar, a text input and two c_DateText_new
 * fields. Callers use inflate, which builds the tree and delegates to bind, or call bind directly
 * on a root they inflated. bind finds all ten children by id in field order and constructs the
 * instance only when none is absent. The first missing id is named in a NullPointerException, and
 * no partly filled binding is returned.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.material.textfield.TextInputEditText;

import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

public final class DialogLoggerBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, matching the cast applied in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnFiltrar;

  @NonNull
  public final CardView filtros;

  @NonNull
  public final ExpansionHeader filtrosCollapsedHeader;

  @NonNull
  public final ExpansionLayout filtrosExpansionLayout;

  @NonNull
  public final AppCompatImageView headerIndicator;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView logs;

  @NonNull
  public final TextInputEditText txtAgente;

  /**
   * txtDesde and txtHasta share the c_DateText_new type but are separate views, each resolved from
   * its own id.
   */
  @NonNull
  public final c_DateText_new txtDesde;

  @NonNull
  public final c_DateText_new txtHasta;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogLoggerBinding(@NonNull FrameLayout rootView, @NonNull Button btnFiltrar,
      @NonNull CardView filtros, @NonNull ExpansionHeader filtrosCollapsedHeader,
      @NonNull ExpansionLayout filtrosExpansionLayout,
      @NonNull AppCompatImageView headerIndicator, @NonNull ProgressBar loading,
      @NonNull RecyclerView logs, @NonNull TextInputEditText txtAgente,
      @NonNull c_DateText_new txtDesde, @NonNull c_DateText_new txtHasta) {
    this.rootView = rootView;
    this.btnFiltrar = btnFiltrar;
    this.filtros = filtros;
    this.filtrosCollapsedHeader = filtrosCollapsedHeader;
    this.filtrosExpansionLayout = filtrosExpansionLayout;
    this.headerIndicator = headerIndicator;
    this.loading = loading;
    this.logs = logs;
    this.txtAgente = txtAgente;
    this.txtDesde = txtDesde;
    this.txtHasta = txtHasta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoggerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach false lets it generate the root's layout params; the addView
    // below runs only when attachToParent is true and then needs parent non-null.
    View root = inflater.inflate(R.layout.dialog_logger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoggerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ten lookups run in order. If txtAgente is missing, id stays R.id.txtAgente at the break, and
    // txtDesde and txtHasta are never looked up.
    missingId: {
      id = R.id.btnFiltrar;
      Button btnFiltrar = ViewBindings.findChildViewById(rootView, id);
      if (btnFiltrar == null) {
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

      id = R.id.headerIndicator;
      AppCompatImageView headerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (headerIndicator == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logs;
      RecyclerView logs = ViewBindings.findChildViewById(rootView, id);
      if (logs == null) {
        break missingId;
      }

      id = R.id.txtAgente;
      TextInputEditText txtAgente = ViewBindings.findChildViewById(rootView, id);
      if (txtAgente == null) {
        break missingId;
      }

      id = R.id.txtDesde;
      c_DateText_new txtDesde = ViewBindings.findChildViewById(rootView, id);
      if (txtDesde == null) {
        break missingId;
      }

      id = R.id.txtHasta;
      c_DateText_new txtHasta = ViewBindings.findChildViewById(rootView, id);
      if (txtHasta == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException despite
      // every lookup succeeding.
      return new DialogLoggerBinding((FrameLayout) rootView, btnFiltrar, filtros,
          filtrosCollapsedHeader, filtrosExpansionLayout, headerIndicator, loading, logs, txtAgente,
          txtDesde, txtHasta);
    }
    // The stored id becomes a full resource name, giving for example "Missing required view with
    // ID: <package>:id/txtAgente".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
