/*
 * Binds the row_campania layout, whose root must be a CardView, to three required TextView fields.
 * Either inflate overload inflates the layout and calls bind. bind checks lbl_row_campania_fechas,
 * then texto, then titulo, and throws a NullPointerException naming the first absent id; otherwise
 * it casts the root and returns the binding. All fields are final, so a binding never switches to
 * another view.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * The constructor is private, so instances come only from inflate or bind, after every id has been
 * found.
 */
public final class RowCampaniaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblRowCampaniaFechas;

  @NonNull
  public final TextView lblRowCampaniaTexto;

  @NonNull
  public final TextView lblRowCampaniaTitulo;

  private RowCampaniaBinding(@NonNull CardView rootView, @NonNull TextView lblRowCampaniaFechas,
      @NonNull TextView lblRowCampaniaTexto, @NonNull TextView lblRowCampaniaTitulo) {
    this.rootView = rootView;
    this.lblRowCampaniaFechas = lblRowCampaniaFechas;
    this.lblRowCampaniaTexto = lblRowCampaniaTexto;
    this.lblRowCampaniaTitulo = lblRowCampaniaTitulo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the CardView's layout_ attributes are not applied.
   */
  @NonNull
  public static RowCampaniaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params come from it, and attaches only when attachToParent
   * is true, in which case parent must be non-null.
   */
  @NonNull
  public static RowCampaniaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_campania, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCampaniaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lbl_row_campania_fechas;
      TextView lblRowCampaniaFechas = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCampaniaFechas == null) {
        break missingId;
      }

      id = R.id.lbl_row_campania_texto;
      TextView lblRowCampaniaTexto = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCampaniaTexto == null) {
        break missingId;
      }

      id = R.id.lbl_row_campania_titulo;
      TextView lblRowCampaniaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCampaniaTitulo == null) {
        break missingId;
      }

      // The cast runs only after all three lookups, so a root that is not a CardView throws
      // ClassCastException instead of the missing-view message.
      return new RowCampaniaBinding((CardView) rootView, lblRowCampaniaFechas, lblRowCampaniaTexto,
          lblRowCampaniaTitulo);
    }
    // id holds the first id that failed; for example, it is lbl_row_campania_texto when both texto
    // and titulo are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
