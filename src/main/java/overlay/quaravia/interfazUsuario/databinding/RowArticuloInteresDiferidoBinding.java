/*
 * Binds the row_articulo_interes_diferido layout: a RelativeLayout root holding an ImageButton, an
 * ImageView, two TextViews, an AppCompatTextView and a FrameLayout. inflate builds the tree and
 * passes its root to bind, which looks up each of the six views once by id and keeps them in final
 * fields so callers can set them up without searching again. All six are required. bind either
 * returns a binding with every field set or throws, naming the first absent view.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowArticuloInteresDiferidoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnRowArticuloInteresDiferidoEliminar;

  @NonNull
  public final ImageView imgRowArticuloInteresDiferidoPortada;

  @NonNull
  public final TextView lblRowArticuloInteresDiferidoCodigo;

  @NonNull
  public final TextView lblRowArticuloInteresDiferidoPrecio;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view inflated for this id must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView lblRowArticuloInteresDiferidoTitulo;

  @NonNull
  public final FrameLayout lyRowArticuloInteresDiferidoSeleccionar;

  /**
   * Only bind calls this, once every argument has been found, so all fields are non-null in every
   * instance.
   */
  private RowArticuloInteresDiferidoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRowArticuloInteresDiferidoEliminar,
      @NonNull ImageView imgRowArticuloInteresDiferidoPortada,
      @NonNull TextView lblRowArticuloInteresDiferidoCodigo,
      @NonNull TextView lblRowArticuloInteresDiferidoPrecio,
      @NonNull AppCompatTextView lblRowArticuloInteresDiferidoTitulo,
      @NonNull FrameLayout lyRowArticuloInteresDiferidoSeleccionar) {
    this.rootView = rootView;
    this.btnRowArticuloInteresDiferidoEliminar = btnRowArticuloInteresDiferidoEliminar;
    this.imgRowArticuloInteresDiferidoPortada = imgRowArticuloInteresDiferidoPortada;
    this.lblRowArticuloInteresDiferidoCodigo = lblRowArticuloInteresDiferidoCodigo;
    this.lblRowArticuloInteresDiferidoPrecio = lblRowArticuloInteresDiferidoPrecio;
    this.lblRowArticuloInteresDiferidoTitulo = lblRowArticuloInteresDiferidoTitulo;
    this.lyRowArticuloInteresDiferidoSeleccionar = lyRowArticuloInteresDiferidoSeleccionar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticuloInteresDiferidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticuloInteresDiferidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so the inflater can still take layout parameters from
    // parent, and addView then attaches it when asked. attachToParent true with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.row_articulo_interes_diferido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticuloInteresDiferidoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is set before each one, so breaking out leaves id on the
    // view that failed. For example, if the eliminar button and portada image are found but
    // lbl_row_articulo_interes_diferido_codigo is missing, the message names that codigo label and
    // the remaining three views are not searched.
    missingId: {
      id = R.id.btn_row_articulo_interes_diferido_eliminar;
      ImageButton btnRowArticuloInteresDiferidoEliminar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowArticuloInteresDiferidoEliminar == null) {
        break missingId;
      }

      id = R.id.img_row_articulo_interes_diferido_portada;
      ImageView imgRowArticuloInteresDiferidoPortada = ViewBindings.findChildViewById(rootView, id);
      if (imgRowArticuloInteresDiferidoPortada == null) {
        break missingId;
      }

      id = R.id.lbl_row_articulo_interes_diferido_codigo;
      TextView lblRowArticuloInteresDiferidoCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowArticuloInteresDiferidoCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_articulo_interes_diferido_precio;
      TextView lblRowArticuloInteresDiferidoPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblRowArticuloInteresDiferidoPrecio == null) {
        break missingId;
      }

      id = R.id.lbl_row_articulo_interes_diferido_titulo;
      // The assignment casts the found view to AppCompatTextView. A plain TextView with this id
      // fails here with ClassCastException instead of reaching the missing-view exception.
      AppCompatTextView lblRowArticuloInteresDiferidoTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowArticuloInteresDiferidoTitulo == null) {
        break missingId;
      }

      id = R.id.ly_row_articulo_interes_diferido_seleccionar;
      FrameLayout lyRowArticuloInteresDiferidoSeleccionar = ViewBindings.findChildViewById(rootView, id);
      if (lyRowArticuloInteresDiferidoSeleccionar == null) {
        break missingId;
      }

      return new RowArticuloInteresDiferidoBinding((RelativeLayout) rootView,
          btnRowArticuloInteresDiferidoEliminar, imgRowArticuloInteresDiferidoPortada,
          lblRowArticuloInteresDiferidoCodigo, lblRowArticuloInteresDiferidoPrecio,
          lblRowArticuloInteresDiferidoTitulo, lyRowArticuloInteresDiferidoSeleccionar);
    }
    // The resource name replaces the bare int so the message identifies the absent element. The
    // exception propagates to whoever called inflate or bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
