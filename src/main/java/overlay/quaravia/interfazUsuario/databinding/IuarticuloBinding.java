/*
 * Wraps the views of the iuarticulo layout in one object so callers reach each widget through a
 * typed field instead of repeated lookups. inflate builds the view tree from R.layout.iuarticulo
 * and hands its root to bind. bind looks up each id once and throws a NullPointerException naming
 * the first required view it cannot find; otherwise it passes all the views to the private
 * constructor. Four LinearLayout fields may be null because bind accepts their absence, and the
 * rest are non-null once a binding exists. The root must be a RelativeLayout, since bind casts it.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MyAutoCompleteTextView;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every field is final and set only by the constructor, so a binding keeps pointing at the views
 * of the tree it was created from; to get references into another tree, bind that tree's root.
 */
public final class IuarticuloBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the layout has no R.id.LinearLayout1, so check before use. This is a different field
   * from linearLayout1 below, which binds its own id that differs only in letter case.
   */
  @Nullable
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageButton btnArticuloAceptar;

  @NonNull
  public final ImageButton btnArticuloBuscar;

  @NonNull
  public final Button btnArticuloDatos;

  @NonNull
  public final Button btnArticuloEans;

  @NonNull
  public final Button btnArticuloFichaTecnica;

  @NonNull
  public final Button btnArticuloImagenes;

  @NonNull
  public final Button btnArticuloTarifas;

  @NonNull
  public final HorizontalScrollView horizontalScrollView1;

  @NonNull
  public final TextView lbMenuArticuloDescripcion;

  @NonNull
  public final TextView lbMenuArticuloDescripcion3;

  @NonNull
  public final TextView lblMenuArticuloBajodemanda;

  /**
   * Nullable like LinearLayout1: bind does not stop when R.id.linearLayout1 is missing.
   */
  @Nullable
  public final LinearLayout linearLayout1;

  /**
   * lyCabecera and lyFrginsertaragendaFecha are optional in the same way, while lyCabecera2
   * between them is required.
   */
  @Nullable
  public final LinearLayout lyCabecera;

  @NonNull
  public final LinearLayout lyCabecera2;

  @Nullable
  public final LinearLayout lyFrginsertaragendaFecha;

  @NonNull
  public final LinearLayout lyMenuArticuloDatosArticulo;

  @NonNull
  public final LinearLayout lyMenuArticuloDatosGenerales;

  @NonNull
  public final MyAutoCompleteTextView txtMenuArticuloCodigo;

  private IuarticuloBinding(@NonNull RelativeLayout rootView, @Nullable LinearLayout LinearLayout1,
      @NonNull ImageButton btnArticuloAceptar, @NonNull ImageButton btnArticuloBuscar,
      @NonNull Button btnArticuloDatos, @NonNull Button btnArticuloEans,
      @NonNull Button btnArticuloFichaTecnica, @NonNull Button btnArticuloImagenes,
      @NonNull Button btnArticuloTarifas, @NonNull HorizontalScrollView horizontalScrollView1,
      @NonNull TextView lbMenuArticuloDescripcion, @NonNull TextView lbMenuArticuloDescripcion3,
      @NonNull TextView lblMenuArticuloBajodemanda, @Nullable LinearLayout linearLayout1,
      @Nullable LinearLayout lyCabecera, @NonNull LinearLayout lyCabecera2,
      @Nullable LinearLayout lyFrginsertaragendaFecha, @NonNull LinearLayout lyMenuArticuloDatosArticulo,
      @NonNull LinearLayout lyMenuArticuloDatosGenerales,
      @NonNull MyAutoCompleteTextView txtMenuArticuloCodigo) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnArticuloAceptar = btnArticuloAceptar;
    this.btnArticuloBuscar = btnArticuloBuscar;
    this.btnArticuloDatos = btnArticuloDatos;
    this.btnArticuloEans = btnArticuloEans;
    this.btnArticuloFichaTecnica = btnArticuloFichaTecnica;
    this.btnArticuloImagenes = btnArticuloImagenes;
    this.btnArticuloTarifas = btnArticuloTarifas;
    this.horizontalScrollView1 = horizontalScrollView1;
    this.lbMenuArticuloDescripcion = lbMenuArticuloDescripcion;
    this.lbMenuArticuloDescripcion3 = lbMenuArticuloDescripcion3;
    this.lblMenuArticuloBajodemanda = lblMenuArticuloBajodemanda;
    this.linearLayout1 = linearLayout1;
    this.lyCabecera = lyCabecera;
    this.lyCabecera2 = lyCabecera2;
    this.lyFrginsertaragendaFecha = lyFrginsertaragendaFecha;
    this.lyMenuArticuloDatosArticulo = lyMenuArticuloDatosArticulo;
    this.lyMenuArticuloDatosGenerales = lyMenuArticuloDatosGenerales;
    this.txtMenuArticuloCodigo = txtMenuArticuloCodigo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout so callers can use
    // its layout methods without a cast.
    return rootView;
  }

  @NonNull
  public static IuarticuloBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuarticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching: the parent is still given so the root's layout params
    // are resolved against it, and the explicit addView below does the attaching. A caller passing
    // true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.iuarticulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the addView, so if a required view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static IuarticuloBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup tried; when a required check breaks out of the labelled
    // block, it still names the view that was not found, and the code after the block reports it.
    int id;
    missingId: {
      // Optional view: may be absent in some layout variants
      id = R.id.LinearLayout1;
      LinearLayout LinearLayout1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_articulo_Aceptar;
      ImageButton btnArticuloAceptar = ViewBindings.findChildViewById(rootView, id);
      // Each required view follows this pattern of lookup, then break on null. Checks run in
      // declaration order, so only the first missing required id is reported; for example, if both
      // btn_articulo_Buscar and txtMenuArticulo_Codigo are absent, the message names
      // btn_articulo_Buscar.
      if (btnArticuloAceptar == null) {
        break missingId;
      }

      id = R.id.btn_articulo_Buscar;
      ImageButton btnArticuloBuscar = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloBuscar == null) {
        break missingId;
      }

      id = R.id.btn_Articulo_Datos;
      Button btnArticuloDatos = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloDatos == null) {
        break missingId;
      }

      id = R.id.btn_articulo_eans;
      Button btnArticuloEans = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloEans == null) {
        break missingId;
      }

      id = R.id.btn_articulo_fichaTecnica;
      Button btnArticuloFichaTecnica = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloFichaTecnica == null) {
        break missingId;
      }

      id = R.id.btn_articulo_Imagenes;
      Button btnArticuloImagenes = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloImagenes == null) {
        break missingId;
      }

      id = R.id.btn_articulo_Tarifas;
      Button btnArticuloTarifas = ViewBindings.findChildViewById(rootView, id);
      if (btnArticuloTarifas == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView1;
      HorizontalScrollView horizontalScrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView1 == null) {
        break missingId;
      }

      id = R.id.lbMenuArticulo_Descripcion;
      TextView lbMenuArticuloDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lbMenuArticuloDescripcion == null) {
        break missingId;
      }

      id = R.id.lbMenuArticulo_Descripcion3;
      TextView lbMenuArticuloDescripcion3 = ViewBindings.findChildViewById(rootView, id);
      if (lbMenuArticuloDescripcion3 == null) {
        break missingId;
      }

      id = R.id.lbl_MenuArticulo_bajodemanda;
      TextView lblMenuArticuloBajodemanda = ViewBindings.findChildViewById(rootView, id);
      if (lblMenuArticuloBajodemanda == null) {
        break missingId;
      }

      // Optional views: may be absent in some layout variants
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_cabecera;
      LinearLayout lyCabecera = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ly_cabecera2;
      LinearLayout lyCabecera2 = ViewBindings.findChildViewById(rootView, id);
      // Unlike lyCabecera just above, lyCabecera2 is required.
      if (lyCabecera2 == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.ly_frginsertaragenda_fecha;
      LinearLayout lyFrginsertaragendaFecha = ViewBindings.findChildViewById(rootView, id);

      id = R.id.lyMenuArticulo_DatosArticulo;
      LinearLayout lyMenuArticuloDatosArticulo = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuArticuloDatosArticulo == null) {
        break missingId;
      }

      id = R.id.lyMenuArticulo_DatosGenerales;
      LinearLayout lyMenuArticuloDatosGenerales = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuArticuloDatosGenerales == null) {
        break missingId;
      }

      id = R.id.txtMenuArticulo_Codigo;
      MyAutoCompleteTextView txtMenuArticuloCodigo = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuArticuloCodigo == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. If rootView is not a RelativeLayout,
      // this cast throws ClassCastException rather than the missing-view exception.
      return new IuarticuloBinding((RelativeLayout) rootView, LinearLayout1, btnArticuloAceptar,
          btnArticuloBuscar, btnArticuloDatos, btnArticuloEans, btnArticuloFichaTecnica,
          btnArticuloImagenes, btnArticuloTarifas, horizontalScrollView1, lbMenuArticuloDescripcion,
          lbMenuArticuloDescripcion3, lblMenuArticuloBajodemanda, linearLayout1, lyCabecera,
          lyCabecera2, lyFrginsertaragendaFecha, lyMenuArticuloDatosArticulo,
          lyMenuArticuloDatosGenerales, txtMenuArticuloCodigo);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, before any caller dereferences a
    // required field that would otherwise be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
