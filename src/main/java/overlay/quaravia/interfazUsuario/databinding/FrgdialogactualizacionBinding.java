/*
 * Inflates the frgdialogactualizacion layout, whose root is a CardView, and binds two TextViews
 * and two ProgressBars found by id. bind checks the four ids in order, throws a
 * NullPointerException naming the first missing one, and only then builds the instance. The
 * lyRowBuscarArticuloArticuloImagencontainer field is not looked up: bind sets it to the root
 * itself, so it and getRoot refer to the same CardView.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class FrgdialogactualizacionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView lblFrgdialogactualizacionSubtitulo;

  @NonNull
  public final TextView lblFrgdialogactualizacionTitulo;

  /**
   * Same object as rootView, so visibility or styling set through it applies to the whole inflated
   * layout.
   */
  @NonNull
  public final CardView lyRowBuscarArticuloArticuloImagencontainer;

  @NonNull
  public final ProgressBar pbFrgdialogactualizacionProgreso;

  @NonNull
  public final ProgressBar pbFrgdialogactualizacionSubprogreso;

  private FrgdialogactualizacionBinding(@NonNull CardView rootView,
      @NonNull TextView lblFrgdialogactualizacionSubtitulo,
      @NonNull TextView lblFrgdialogactualizacionTitulo,
      @NonNull CardView lyRowBuscarArticuloArticuloImagencontainer,
      @NonNull ProgressBar pbFrgdialogactualizacionProgreso,
      @NonNull ProgressBar pbFrgdialogactualizacionSubprogreso) {
    this.rootView = rootView;
    this.lblFrgdialogactualizacionSubtitulo = lblFrgdialogactualizacionSubtitulo;
    this.lblFrgdialogactualizacionTitulo = lblFrgdialogactualizacionTitulo;
    this.lyRowBuscarArticuloArticuloImagencontainer = lyRowBuscarArticuloArticuloImagencontainer;
    this.pbFrgdialogactualizacionProgreso = pbFrgdialogactualizacionProgreso;
    this.pbFrgdialogactualizacionSubprogreso = pbFrgdialogactualizacionSubprogreso;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgdialogactualizacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgdialogactualizacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's CardView root, which
    // bind casts. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.frgdialogactualizacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgdialogactualizacionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every break leaves id at the lookup that returned null, which the throw below reports.
    missingId: {
      id = R.id.lbl_frgdialogactualizacion_subtitulo;
      TextView lblFrgdialogactualizacionSubtitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgdialogactualizacionSubtitulo == null) {
        break missingId;
      }

      id = R.id.lbl_frgdialogactualizacion_titulo;
      TextView lblFrgdialogactualizacionTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblFrgdialogactualizacionTitulo == null) {
        break missingId;
      }

      // No lookup and no null check, because the root is this view. id keeps the titulo id here,
      // and a cast failure surfaces as ClassCastException rather than as a missing id.
      CardView lyRowBuscarArticuloArticuloImagencontainer = (CardView) rootView;

      id = R.id.pb_frgdialogactualizacion_progreso;
      ProgressBar pbFrgdialogactualizacionProgreso = ViewBindings.findChildViewById(rootView, id);
      if (pbFrgdialogactualizacionProgreso == null) {
        break missingId;
      }

      id = R.id.pb_frgdialogactualizacion_subprogreso;
      ProgressBar pbFrgdialogactualizacionSubprogreso = ViewBindings.findChildViewById(rootView, id);
      if (pbFrgdialogactualizacionSubprogreso == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, giving the same reference as the field
      // above.
      return new FrgdialogactualizacionBinding((CardView) rootView,
          lblFrgdialogactualizacionSubtitulo, lblFrgdialogactualizacionTitulo,
          lyRowBuscarArticuloArticuloImagencontainer, pbFrgdialogactualizacionProgreso,
          pbFrgdialogactualizacionSubprogreso);
    }
    // For example, if only pb_frgdialogactualizacion_subprogreso is absent, the three earlier
    // checks pass and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
