/*
 * Wraps one inflated row layout and exposes its twenty child views as final, typed fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate
 * R.layout.row_buscar_articulo_nuevo_2 and pass the root to bind, which can also be called
 * directly on a view inflated elsewhere. bind looks up each child id in a fixed order. If every
 * lookup succeeds, the private constructor stores the whole set; if an id is absent, bind throws a
 * NullPointerException naming it. Nothing is reassigned after construction, so a binding stays
 * tied to the one view tree it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements ViewBinding, so code can call getRoot without knowing the concrete layout. Instances
 * come only from the static inflate and bind methods, because the constructor is private.
 */
public final class RowBuscarArticuloNuevo2Binding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the view it receives. A layout whose root is another
   * class fails there with a ClassCastException, after all child lookups have passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind refuses to build a binding when any of these ids is absent, so callers may use every
   * public field without a null check.
   */
  @NonNull
  public final AppCompatImageButton btnMasOpciones;

  @NonNull
  public final ImageView btnRowBuscarArticuloArticuloVerimagen;

  /**
   * bind checks these buttons in the order aumentar unid1, aumentar unid2, decrementar unid1,
   * decrementar unid2. That order decides which id an error names when several are absent.
   */
  @NonNull
  public final ImageButton buttonAumentarUnid1;

  @NonNull
  public final ImageButton buttonAumentarUnid2;

  @NonNull
  public final ImageButton buttonDecrementarUnid1;

  @NonNull
  public final ImageButton buttonDecrementarUnid2;

  @NonNull
  public final ImageView imgRowBuscarArticuloArticuloImagen;

  /**
   * Declared as TextView despite its img prefix. The view carrying this id must be a TextView or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView imgRowBuscarArticuloVendido;

  @NonNull
  public final TextView lblRowBuscarArticuloAlternativo;

  @NonNull
  public final TextView lblRowBuscarArticuloArticuloCodigo;

  @NonNull
  public final TextView lblRowBuscarArticuloBajodemanda;

  @NonNull
  public final TextView lblRowBuscarArticuloDescripcion;

  @NonNull
  public final TextView lblRowBuscarArticuloExis;

  @NonNull
  public final TextView lblRowBuscarArticuloPrecio;

  /**
   * Only the reference is held. No adapter or layout manager is attached here, so the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView listaExistencias;

  @NonNull
  public final LinearLayout lyPropuestaManual;

  @NonNull
  public final LinearLayout lyRowBuscarArticuloArticuloCamposlibres;

  @NonNull
  public final FrameLayout lyRowBuscarArticuloArticuloExtras;

  /**
   * The binding wires no listeners, so any link between these fields and the paired buttons is
   * made by the caller.
   */
  @NonNull
  public final MHintEditText txtPropuestamanualUnid1;

  @NonNull
  public final MHintEditText txtPropuestamanualUnid2;

  /**
   * Stores each reference unchanged and does no checks of its own; it relies on bind having
   * already rejected any null.
   */
  private RowBuscarArticuloNuevo2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnMasOpciones,
      @NonNull ImageView btnRowBuscarArticuloArticuloVerimagen,
      @NonNull ImageButton buttonAumentarUnid1, @NonNull ImageButton buttonAumentarUnid2,
      @NonNull ImageButton buttonDecrementarUnid1, @NonNull ImageButton buttonDecrementarUnid2,
      @NonNull ImageView imgRowBuscarArticuloArticuloImagen,
      @NonNull TextView imgRowBuscarArticuloVendido,
      @NonNull TextView lblRowBuscarArticuloAlternativo,
      @NonNull TextView lblRowBuscarArticuloArticuloCodigo,
      @NonNull TextView lblRowBuscarArticuloBajodemanda,
      @NonNull TextView lblRowBuscarArticuloDescripcion, @NonNull TextView lblRowBuscarArticuloExis,
      @NonNull TextView lblRowBuscarArticuloPrecio, @NonNull RecyclerView listaExistencias,
      @NonNull LinearLayout lyPropuestaManual,
      @NonNull LinearLayout lyRowBuscarArticuloArticuloCamposlibres,
      @NonNull FrameLayout lyRowBuscarArticuloArticuloExtras,
      @NonNull MHintEditText txtPropuestamanualUnid1,
      @NonNull MHintEditText txtPropuestamanualUnid2) {
    this.rootView = rootView;
    this.btnMasOpciones = btnMasOpciones;
    this.btnRowBuscarArticuloArticuloVerimagen = btnRowBuscarArticuloArticuloVerimagen;
    this.buttonAumentarUnid1 = buttonAumentarUnid1;
    this.buttonAumentarUnid2 = buttonAumentarUnid2;
    this.buttonDecrementarUnid1 = buttonDecrementarUnid1;
    this.buttonDecrementarUnid2 = buttonDecrementarUnid2;
    this.imgRowBuscarArticuloArticuloImagen = imgRowBuscarArticuloArticuloImagen;
    this.imgRowBuscarArticuloVendido = imgRowBuscarArticuloVendido;
    this.lblRowBuscarArticuloAlternativo = lblRowBuscarArticuloAlternativo;
    this.lblRowBuscarArticuloArticuloCodigo = lblRowBuscarArticuloArticuloCodigo;
    this.lblRowBuscarArticuloBajodemanda = lblRowBuscarArticuloBajodemanda;
    this.lblRowBuscarArticuloDescripcion = lblRowBuscarArticuloDescripcion;
    this.lblRowBuscarArticuloExis = lblRowBuscarArticuloExis;
    this.lblRowBuscarArticuloPrecio = lblRowBuscarArticuloPrecio;
    this.listaExistencias = listaExistencias;
    this.lyPropuestaManual = lyPropuestaManual;
    this.lyRowBuscarArticuloArticuloCamposlibres = lyRowBuscarArticuloArticuloCamposlibres;
    this.lyRowBuscarArticuloArticuloExtras = lyRowBuscarArticuloArticuloExtras;
    this.txtPropuestamanualUnid1 = txtPropuestamanualUnid1;
    this.txtPropuestamanualUnid2 = txtPropuestamanualUnid2;
  }

  /**
   * Returns the same FrameLayout that bind received, so the covariant type saves callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied. Use the
   * three-argument form when the container is known.
   */
  @NonNull
  public static RowBuscarArticuloNuevo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent with attach set to false, so the root gets layout params generated from parent
   * while the inflater still returns the row rather than parent. The row is attached by hand only
   * when asked. When attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static RowBuscarArticuloNuevo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_buscar_articulo_nuevo_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id is only reported once the row is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts a row inflated anywhere, such as a RecyclerView item view, and searches beneath it for
   * each required id.
   */
  @NonNull
  public static RowBuscarArticuloNuevo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if button_aumentar_unid2 and listaExistencias are both absent, the block exits at
    // the button and the message names button_aumentar_unid2.
    missingId: {
      id = R.id.btnMasOpciones;
      AppCompatImageButton btnMasOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnMasOpciones == null) {
        break missingId;
      }

      id = R.id.btn_row_buscar_articulo_Articulo_verimagen;
      ImageView btnRowBuscarArticuloArticuloVerimagen = ViewBindings.findChildViewById(rootView, id);
      if (btnRowBuscarArticuloArticuloVerimagen == null) {
        break missingId;
      }

      id = R.id.button_aumentar_unid1;
      ImageButton buttonAumentarUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAumentarUnid1 == null) {
        break missingId;
      }

      id = R.id.button_aumentar_unid2;
      ImageButton buttonAumentarUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAumentarUnid2 == null) {
        break missingId;
      }

      id = R.id.button_decrementar_unid1;
      ImageButton buttonDecrementarUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrementarUnid1 == null) {
        break missingId;
      }

      id = R.id.button_decrementar_unid2;
      ImageButton buttonDecrementarUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecrementarUnid2 == null) {
        break missingId;
      }

      id = R.id.img_row_buscar_articulo_Articulo_imagen;
      ImageView imgRowBuscarArticuloArticuloImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowBuscarArticuloArticuloImagen == null) {
        break missingId;
      }

      id = R.id.img_row_buscar_articulo_vendido;
      TextView imgRowBuscarArticuloVendido = ViewBindings.findChildViewById(rootView, id);
      if (imgRowBuscarArticuloVendido == null) {
        break missingId;
      }

      id = R.id.lbl_row_buscar_articulo_alternativo;
      TextView lblRowBuscarArticuloAlternativo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowBuscarArticuloAlternativo == null) {
        break missingId;
      }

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
      TextView lblRowBuscarArticuloDescripcion = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.listaExistencias;
      RecyclerView listaExistencias = ViewBindings.findChildViewById(rootView, id);
      if (listaExistencias == null) {
        break missingId;
      }

      id = R.id.ly_propuesta_manual;
      LinearLayout lyPropuestaManual = ViewBindings.findChildViewById(rootView, id);
      if (lyPropuestaManual == null) {
        break missingId;
      }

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

      id = R.id.txt_propuestamanual_unid1;
      MHintEditText txtPropuestamanualUnid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPropuestamanualUnid1 == null) {
        break missingId;
      }

      id = R.id.txt_propuestamanual_unid2;
      MHintEditText txtPropuestamanualUnid2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPropuestamanualUnid2 == null) {
        break missingId;
      }

      // The cast comes last, after all twenty lookups. A non-FrameLayout root therefore fails with
      // ClassCastException rather than with the missing-view message.
      return new RowBuscarArticuloNuevo2Binding((FrameLayout) rootView, btnMasOpciones,
          btnRowBuscarArticuloArticuloVerimagen, buttonAumentarUnid1, buttonAumentarUnid2,
          buttonDecrementarUnid1, buttonDecrementarUnid2, imgRowBuscarArticuloArticuloImagen,
          imgRowBuscarArticuloVendido, lblRowBuscarArticuloAlternativo,
          lblRowBuscarArticuloArticuloCodigo, lblRowBuscarArticuloBajodemanda,
          lblRowBuscarArticuloDescripcion, lblRowBuscarArticuloExis, lblRowBuscarArticuloPrecio,
          listaExistencias, lyPropuestaManual, lyRowBuscarArticuloArticuloCamposlibres,
          lyRowBuscarArticuloArticuloExtras, txtPropuestamanualUnid1, txtPropuestamanualUnid2);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so no caller has to declare it; no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
