/*
 * Binds a layout with a ConstraintLayout root into a holder with five TextViews and one CardView.
 * inflate builds the tree and calls bind, which resolves the six ids in a fixed order. bind
 * returns a fully populated holder, or throws on the first id not found.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

/**
 * All six fields are final and non-null, since bind constructs the holder only after every lookup
 * succeeded.
 */
public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agente;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView fecha;

  @NonNull
  public final TextView mensaje;

  @NonNull
  public final TextView nivel;

  @NonNull
  public final TextView traza;

  private ItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agente,
      @NonNull CardView card, @NonNull TextView fecha, @NonNull TextView mensaje,
      @NonNull TextView nivel, @NonNull TextView traza) {
    this.rootView = rootView;
    this.agente = agente;
    this.card = card;
    this.fecha = fecha;
    this.mensaje = mensaje;
    this.nivel = nivel;
    this.traza = traza;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. The root is attached through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.agente;
      TextView agente = ViewBindings.findChildViewById(rootView, id);
      if (agente == null) {
        break missingId;
      }

      // card is typed as CardView while the root is a ConstraintLayout; a view with this id of
      // another class fails with ClassCastException at this assignment.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.fecha;
      TextView fecha = ViewBindings.findChildViewById(rootView, id);
      if (fecha == null) {
        break missingId;
      }

      id = R.id.mensaje;
      TextView mensaje = ViewBindings.findChildViewById(rootView, id);
      if (mensaje == null) {
        break missingId;
      }

      id = R.id.nivel;
      TextView nivel = ViewBindings.findChildViewById(rootView, id);
      if (nivel == null) {
        break missingId;
      }

      id = R.id.traza;
      TextView traza = ViewBindings.findChildViewById(rootView, id);
      if (traza == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, matching the type
      // getRoot returns.
      return new ItemLogBinding((ConstraintLayout) rootView, agente, card, fecha, mensaje, nivel,
          traza);
    }
    // id still holds the id that failed. For instance, if agente and card are found but fecha is
    // missing, the message names R.id.fecha.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
