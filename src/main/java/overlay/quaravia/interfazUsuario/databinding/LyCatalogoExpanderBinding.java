/*
 * Wraps the ly_catalogo_expander layout, a RelativeLayout root, and exposes twelve of its
 * descendants as final fields: two ImageButtons, a GridView, an ImageView and an mImageView, three
 * mTextView labels and four nested layouts. Creation goes through inflate, which builds the tree
 * and calls bind, or through bind directly on an existing tree. bind checks each id in turn and
 * stops at the first absent one, throwing a NullPointerException with that id's resource name.
 * Otherwise it hands all views to the private constructor, so every field of a returned instance
 * is non-null.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mImageView;
import com.evralio.components.mTextView;

import overlay.quaravia.interfazUsuario.R;

public final class LyCatalogoExpanderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout rather than
   * as a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLyCatalogoBuscarEnCatalogos;

  @NonNull
  public final ImageButton btnLyCatalogoCatalogos;

  @NonNull
  public final GridView gridLyCatalogoMiniaturas;

  @NonNull
  public final ImageView imgLyCatalogoMiniaturasOpciones;

  @NonNull
  public final mImageView imgtopdown;

  @NonNull
  public final mTextView lblLyCatalogoMiniaturasArticulo;

  @NonNull
  public final mTextView lblLyCatalogoMiniaturasCodArt;

  @NonNull
  public final mTextView lblLyCatalogoMiniaturasPrecio;

  @NonNull
  public final LinearLayout lyCatalogoMiniaturasBotones;

  @NonNull
  public final RelativeLayout lyLyCatalogoExpanderMiniatura;

  @NonNull
  public final LinearLayout lyLyCatalogoExpanderMiniaturaSubtitulos;

  @NonNull
  public final LinearLayout lyLyCatalogoExpanderMiniaturaTitulos;

  private LyCatalogoExpanderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLyCatalogoBuscarEnCatalogos,
      @NonNull ImageButton btnLyCatalogoCatalogos, @NonNull GridView gridLyCatalogoMiniaturas,
      @NonNull ImageView imgLyCatalogoMiniaturasOpciones, @NonNull mImageView imgtopdown,
      @NonNull mTextView lblLyCatalogoMiniaturasArticulo,
      @NonNull mTextView lblLyCatalogoMiniaturasCodArt,
      @NonNull mTextView lblLyCatalogoMiniaturasPrecio,
      @NonNull LinearLayout lyCatalogoMiniaturasBotones,
      @NonNull RelativeLayout lyLyCatalogoExpanderMiniatura,
      @NonNull LinearLayout lyLyCatalogoExpanderMiniaturaSubtitulos,
      @NonNull LinearLayout lyLyCatalogoExpanderMiniaturaTitulos) {
    this.rootView = rootView;
    this.btnLyCatalogoBuscarEnCatalogos = btnLyCatalogoBuscarEnCatalogos;
    this.btnLyCatalogoCatalogos = btnLyCatalogoCatalogos;
    this.gridLyCatalogoMiniaturas = gridLyCatalogoMiniaturas;
    this.imgLyCatalogoMiniaturasOpciones = imgLyCatalogoMiniaturasOpciones;
    this.imgtopdown = imgtopdown;
    this.lblLyCatalogoMiniaturasArticulo = lblLyCatalogoMiniaturasArticulo;
    this.lblLyCatalogoMiniaturasCodArt = lblLyCatalogoMiniaturasCodArt;
    this.lblLyCatalogoMiniaturasPrecio = lblLyCatalogoMiniaturasPrecio;
    this.lyCatalogoMiniaturasBotones = lyCatalogoMiniaturasBotones;
    this.lyLyCatalogoExpanderMiniatura = lyLyCatalogoExpanderMiniatura;
    this.lyLyCatalogoExpanderMiniaturaSubtitulos = lyLyCatalogoExpanderMiniaturaSubtitulos;
    this.lyLyCatalogoExpanderMiniaturaTitulos = lyLyCatalogoExpanderMiniaturaTitulos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyCatalogoExpanderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyCatalogoExpanderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is what bind needs; attaching is then done by addView only when asked, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.ly_catalogo_expander, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyCatalogoExpanderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The twelve lookups follow the field order, and id is overwritten before each one, so on a
    // break it holds the id of the first view not found. For example, if imgtopdown and
    // lbl_ly_catalogo_miniaturas_precio were both absent, the message would name imgtopdown.
    missingId: {
      id = R.id.btn_ly_catalogo_Buscar_en_Catalogos;
      ImageButton btnLyCatalogoBuscarEnCatalogos = ViewBindings.findChildViewById(rootView, id);
      if (btnLyCatalogoBuscarEnCatalogos == null) {
        break missingId;
      }

      id = R.id.btn_ly_catalogo_Catalogos;
      ImageButton btnLyCatalogoCatalogos = ViewBindings.findChildViewById(rootView, id);
      if (btnLyCatalogoCatalogos == null) {
        break missingId;
      }

      id = R.id.grid_ly_catalogo_miniaturas;
      GridView gridLyCatalogoMiniaturas = ViewBindings.findChildViewById(rootView, id);
      if (gridLyCatalogoMiniaturas == null) {
        break missingId;
      }

      id = R.id.img_ly_catalogo_miniaturas_opciones;
      ImageView imgLyCatalogoMiniaturasOpciones = ViewBindings.findChildViewById(rootView, id);
      if (imgLyCatalogoMiniaturasOpciones == null) {
        break missingId;
      }

      id = R.id.imgtopdown;
      // The declared type fixes what findChildViewById returns; a view with this id of another
      // class fails with ClassCastException at this assignment.
      mImageView imgtopdown = ViewBindings.findChildViewById(rootView, id);
      if (imgtopdown == null) {
        break missingId;
      }

      id = R.id.lbl_ly_catalogo_miniaturas_articulo;
      mTextView lblLyCatalogoMiniaturasArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lblLyCatalogoMiniaturasArticulo == null) {
        break missingId;
      }

      id = R.id.lbl_ly_catalogo_miniaturas_codArt;
      mTextView lblLyCatalogoMiniaturasCodArt = ViewBindings.findChildViewById(rootView, id);
      if (lblLyCatalogoMiniaturasCodArt == null) {
        break missingId;
      }

      id = R.id.lbl_ly_catalogo_miniaturas_precio;
      mTextView lblLyCatalogoMiniaturasPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblLyCatalogoMiniaturasPrecio == null) {
        break missingId;
      }

      id = R.id.ly_catalogo_miniaturas_botones;
      LinearLayout lyCatalogoMiniaturasBotones = ViewBindings.findChildViewById(rootView, id);
      if (lyCatalogoMiniaturasBotones == null) {
        break missingId;
      }

      id = R.id.ly_ly_catalogo_expander_miniatura;
      RelativeLayout lyLyCatalogoExpanderMiniatura = ViewBindings.findChildViewById(rootView, id);
      if (lyLyCatalogoExpanderMiniatura == null) {
        break missingId;
      }

      id = R.id.ly_ly_catalogo_expander_miniatura_subtitulos;
      LinearLayout lyLyCatalogoExpanderMiniaturaSubtitulos = ViewBindings.findChildViewById(rootView, id);
      if (lyLyCatalogoExpanderMiniaturaSubtitulos == null) {
        break missingId;
      }

      id = R.id.ly_ly_catalogo_expander_miniatura_titulos;
      LinearLayout lyLyCatalogoExpanderMiniaturaTitulos = ViewBindings.findChildViewById(rootView, id);
      if (lyLyCatalogoExpanderMiniaturaTitulos == null) {
        break missingId;
      }

      // The root cast assumes the view passed to bind is a RelativeLayout; a different root type
      // throws ClassCastException here.
      return new LyCatalogoExpanderBinding((RelativeLayout) rootView, btnLyCatalogoBuscarEnCatalogos,
          btnLyCatalogoCatalogos, gridLyCatalogoMiniaturas, imgLyCatalogoMiniaturasOpciones,
          imgtopdown, lblLyCatalogoMiniaturasArticulo, lblLyCatalogoMiniaturasCodArt,
          lblLyCatalogoMiniaturasPrecio, lyCatalogoMiniaturasBotones, lyLyCatalogoExpanderMiniatura,
          lyLyCatalogoExpanderMiniaturaSubtitulos, lyLyCatalogoExpanderMiniaturaTitulos);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
