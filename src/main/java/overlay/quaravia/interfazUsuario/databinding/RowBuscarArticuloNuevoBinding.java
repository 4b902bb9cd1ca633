/*
 * Wraps the inflated row_buscar_articulo_nuevo layout and exposes fourteen child views as final
 * fields, reached through either inflate overload or directly through bind. bind looks ids up in a
 * fixed order. Eleven ids are required, and the first one absent aborts with a
 * NullPointerException naming it. Three lookups accept absence and leave their fields null. The
 * root is kept as a plain View and never cast, so any root class is accepted.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.RoundedImageView;

import overlay.quaravia.interfazUsuario.R;

public final class RowBuscarArticuloNuevoBinding implements ViewBinding {
  /**
   * Kept as View because bind performs no cast. getRoot therefore returns View, and a caller
   * needing a specific container must cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton btnMasOpciones;

  /**
   * bind stores null here when the id is absent, so each caller must check before use.
   */
  @Nullable
  public final ImageButton btnRowBuscarArticuloArticuloFicha;

  @NonNull
  public final ImageView btnRowBuscarArticuloArticuloVerimagen;

  /**
   * The view with this id must be a RoundedImageView or a subclass, otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView imgRowBuscarArticuloArticuloImagen;

  /**
   * Typed as plain View, so any view class may carry this id, and callers get only View methods.
   */
  @NonNull
  public final View imgRowBuscarArticuloVendido;

  /**
   * Nullable for the same reason as the ficha button: its lookup in bind has no null check.
   */
  @Nullable
  public final TextView lblRowBuscarArticuloAlternativo;

  @NonNull
  public final TextView lblRowBuscarArticuloArticuloCodigo;

  @NonNull
  public final TextView lblRowBuscarArticuloBajodemanda;

  @NonNull
  public final AppCompatTextView lblRowBuscarArticuloDescripcion;

  @NonNull
  public final TextView lblRowBuscarArticuloExis;

  @NonNull
  public final TextView lblRowBuscarArticuloPrecio;

  /**
   * Also nullable; a caller that sets an adapter or layout manager must check for null first.
   */
  @Nullable
  public final RecyclerView listaExistencias;

  @NonNull
  public final LinearLayout lyRowBuscarArticuloArticuloCamposlibres;

  @NonNull
  public final FrameLayout lyRowBuscarArticuloArticuloExtras;

  /**
   * Receives null only in the three Nullable positions; bind has already checked all the others.
   */
  private RowBuscarArticuloNuevoBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton btnMasOpciones,
      @Nullable ImageButton btnRowBuscarArticuloArticuloFicha,
      @NonNull ImageView btnRowBuscarArticuloArticuloVerimagen,
      @NonNull RoundedImageView imgRowBuscarArticuloArticuloImagen,
      @NonNull View imgRowBuscarArticuloVendido,
      @Nullable TextView lblRowBuscarArticuloAlternativo,
      @NonNull TextView lblRowBuscarArticuloArticuloCodigo,
      @NonNull TextView lblRowBuscarArticuloBajodemanda,
      @NonNull AppCompatTextView lblRowBuscarArticuloDescripcion,
      @NonNull TextView lblRowBuscarArticuloExis, @NonNull TextView lblRowBuscarArticuloPrecio,
      @Nullable RecyclerView listaExistencias,
      @NonNull LinearLayout lyRowBuscarArticuloArticuloCamposlibres,
      @NonNull FrameLayout lyRowBuscarArticuloArticuloExtras) {
    this.rootView = rootView;
    this.btnMasOpciones = btnMasOpciones;
    this.btnRowBuscarArticuloArticuloFicha = btnRowBuscarArticuloArticuloFicha;
    this.btnRowBuscarArticuloArticuloVerimagen = btnRowBuscarArticuloArticuloVerimagen;
    this.imgRowBuscarArticuloArticuloImagen = imgRowBuscarArticuloArticuloImagen;
    this.imgRowBuscarArticuloVendido = imgRowBuscarArticuloVendido;
    this.lblRowBuscarArticuloAlternativo = lblRowBuscarArticuloAlternativo;
    this.lblRowBuscarArticuloArticuloCodigo = lblRowBuscarArticuloArticuloCodigo;
    this.lblRowBuscarArticuloBajodemanda = lblRowBuscarArticuloBajodemanda;
    this.lblRowBuscarArticuloDescripcion = lblRowBuscarArticuloDescripcion;
    this.lblRowBuscarArticuloExis = lblRowBuscarArticuloExis;
    this.lblRowBuscarArticuloPrecio = lblRowBuscarArticuloPrecio;
    this.listaExistencias = listaExistencias;
    this.lyRowBuscarArticuloArticuloCamposlibres = lyRowBuscarArticuloArticuloCamposlibres;
    this.lyRowBuscarArticuloArticuloExtras = lyRowBuscarArticuloArticuloExtras;
  }

  /**
   * Returns the exact view passed to bind, whatever its class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not applied.
   */
  @NonNull
  public static RowBuscarArticuloNuevoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so layout params come from it, then attaches only when attachToParent
   * is true, in which case parent must be non-null.
   */
  @NonNull
  public static RowBuscarArticuloNuevoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_buscar_articulo_nuevo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBuscarArticuloNuevoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing;
    // the ficha button, the alternativo label and the existencias list are optional.
    int id;
    missingId: {
      id = R.id.btnMasOpciones;
      AppCompatImageButton btnMasOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnMasOpciones == null) {
        break missingId;
      }

      // No null check follows, so absence is stored as null. id is still reassigned, but this
      // value is never reported because the next lookup overwrites it before any break.
      id = R.id.btn_row_buscar_articulo_Articulo_ficha;
      ImageButton btnRowBuscarArticuloArticuloFicha = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_row_buscar_articulo_Articulo_verimagen;
      ImageView btnRowBuscarArticuloArticuloVerimagen = ViewBindings.findChildViewById(rootView, id);
      if (btnRowBuscarArticuloArticuloVerimagen == null) {
        break missingId;
      }

      id = R.id.img_row_buscar_articulo_Articulo_imagen;
      RoundedImageView imgRowBuscarArticuloArticuloImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowBuscarArticuloArticuloImagen == null) {
        break missingId;
      }

      id = R.id.img_row_buscar_articulo_vendido;
      View imgRowBuscarArticuloVendido = ViewBindings.findChildViewById(rootView, id);
      if (imgRowBuscarArticuloVendido == null) {
        break missingId;
      }

      // Optional like the ficha lookup, so this id never appears in the error message.
      id = R.id.lbl_row_buscar_articulo_alternativo;
      TextView lblRowBuscarArticuloAlternativo = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lbl_row_buscar_articulo_Articulo_Codigo;
      TextView lblRowBuscarArticuloArticuloCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloArticuloCodigo == null) {
        break missingId;
      }

      id = R.id.lbl_row_buscar_articulo_bajodemanda;
      TextView lblRowBuscarArticuloBajodemanda = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloBajodemanda == null) {
        break missingId;
      }

      id = R.id.lbl_row_buscar_articulo_Descripcion;
      AppCompatTextView lblRowBuscarArticuloDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloDescripcion == null) {
        break missingId;
      }

      id = R.id.lbl_row_buscar_articulo_exis;
      TextView lblRowBuscarArticuloExis = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloExis == null) {
        break missingId;
      }

      id = R.id.lbl_row_buscar_articulo_precio;
      TextView lblRowBuscarArticuloPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloPrecio == null) {
        break missingId;
      }

      // Optional too; a missing list leaves listaExistencias null in the returned binding.
      id = R.id.listaExistencias;
      RecyclerView listaExistencias = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_row_buscar_articulo_Articulo_camposlibres;
      LinearLayout lyRowBuscarArticuloArticuloCamposlibres = ViewBindings.findChildViewById(rootView, id);
      if (lyRowBuscarArticuloArticuloCamposlibres == null) {
        break missingId;
      }

      id = R.id.ly_row_buscar_articulo_Articulo_extras;
      FrameLayout lyRowBuscarArticuloArticuloExtras = ViewBindings.findChildViewById(rootView, id);
      if (lyRowBuscarArticuloArticuloExtras == null) {
        break missingId;
      }

      // No cast is applied, so the root may be any View class.
      return new RowBuscarArticuloNuevoBinding(rootView, btnMasOpciones,
          btnRowBuscarArticuloArticuloFicha, btnRowBuscarArticuloArticuloVerimagen,
          imgRowBuscarArticuloArticuloImagen, imgRowBuscarArticuloVendido,
          lblRowBuscarArticuloAlternativo, lblRowBuscarArticuloArticuloCodigo,
          lblRowBuscarArticuloBajodemanda, lblRowBuscarArticuloDescripcion, lblRowBuscarArticuloExis,
          lblRowBuscarArticuloPrecio, listaExistencias, lyRowBuscarArticuloArticuloCamposlibres,
          lyRowBuscarArticuloArticuloExtras);
    }
    // Breaks follow only required lookups, so id is always a required id. For example, if the
    // ficha button and lbl_row_buscar_articulo_Articulo_Codigo are both absent, the ficha is
    // skipped and the message names the Codigo id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
