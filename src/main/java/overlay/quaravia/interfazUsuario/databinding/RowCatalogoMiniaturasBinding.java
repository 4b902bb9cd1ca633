/*
 * Binds the row_catalogo_miniaturas layout, whose root is a ViewAnimator, to typed fields. The
 * inflate overloads inflate the layout and pass the tree to bind. bind resolves fourteen
 * descendant ids in order and throws, naming the first one it cannot find, rather than return a
 * partial binding. The root field is not looked up like the children. bind casts the given view
 * itself, so root and getRoot refer to the same ViewAnimator.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mImageButton;
import com.evralio.components.mTextView;

import quaravia.sistema.componentes.mEditText;

import overlay.quaravia.interfazUsuario.R;

public final class RowCatalogoMiniaturasBinding implements ViewBinding {
  /**
   * Holds the same object as the public root field; this one backs getRoot.
   */
  @NonNull
  private final ViewAnimator rootView;

  @NonNull
  public final Button btnRowCatalogoMiniaturaBtnAumentarCantidad;

  @NonNull
  public final Button btnRowCatalogoMiniaturaBtnDisminuirCantidad;

  @NonNull
  public final Button btnRowCatalogoMiniaturaCancelar;

  @NonNull
  public final Button btnRowCatalogoMiniaturaVender;

  /**
   * The declared types mImageButton, mTextView and mEditText must match the classes used in the
   * layout. A view with the right id but another class fails with ClassCastException in bind.
   */
  @NonNull
  public final mImageButton btnRowCatalogoMiniaturaVenta;

  @NonNull
  public final ImageView imgRowCatalogoMiniaturaConPromociones;

  @NonNull
  public final ImageView imgRowCatalogoMiniaturaImagen;

  @NonNull
  public final ImageView imgRowCatalogoMiniaturaVenderImagen;

  @NonNull
  public final mTextView lblRowCatalogoMiniaturaPrecio;

  @NonNull
  public final TextView lblRowCatalogoMiniaturaPrecioAux;

  @NonNull
  public final mTextView lblRowCatalogoMiniaturaTitulo;

  @NonNull
  public final TextView lblRowCatalogoMiniaturaTituloaux;

  @NonNull
  public final TextView lblRowCatalogoMiniaturaUnidades;

  /**
   * The same instance that getRoot returns, stored under its own public name. bind takes it by
   * casting rootView, not by an id lookup, so it can never trigger the missing-view error.
   */
  @NonNull
  public final ViewAnimator root;

  @NonNull
  public final mEditText txtRowCatalogoMiniaturaCantidad;

  /**
   * Only stores references and does no lookup or checking; bind has already verified each view
   * before calling it.
   */
  private RowCatalogoMiniaturasBinding(@NonNull ViewAnimator rootView,
      @NonNull Button btnRowCatalogoMiniaturaBtnAumentarCantidad,
      @NonNull Button btnRowCatalogoMiniaturaBtnDisminuirCantidad,
      @NonNull Button btnRowCatalogoMiniaturaCancelar,
      @NonNull Button btnRowCatalogoMiniaturaVender,
      @NonNull mImageButton btnRowCatalogoMiniaturaVenta,
      @NonNull ImageView imgRowCatalogoMiniaturaConPromociones,
      @NonNull ImageView imgRowCatalogoMiniaturaImagen,
      @NonNull ImageView imgRowCatalogoMiniaturaVenderImagen,
      @NonNull mTextView lblRowCatalogoMiniaturaPrecio,
      @NonNull TextView lblRowCatalogoMiniaturaPrecioAux,
      @NonNull mTextView lblRowCatalogoMiniaturaTitulo,
      @NonNull TextView lblRowCatalogoMiniaturaTituloaux,
      @NonNull TextView lblRowCatalogoMiniaturaUnidades, @NonNull ViewAnimator root,
      @NonNull mEditText txtRowCatalogoMiniaturaCantidad) {
    this.rootView = rootView;
    this.btnRowCatalogoMiniaturaBtnAumentarCantidad = btnRowCatalogoMiniaturaBtnAumentarCantidad;
    this.btnRowCatalogoMiniaturaBtnDisminuirCantidad = btnRowCatalogoMiniaturaBtnDisminuirCantidad;
    this.btnRowCatalogoMiniaturaCancelar = btnRowCatalogoMiniaturaCancelar;
    this.btnRowCatalogoMiniaturaVender = btnRowCatalogoMiniaturaVender;
    this.btnRowCatalogoMiniaturaVenta = btnRowCatalogoMiniaturaVenta;
    this.imgRowCatalogoMiniaturaConPromociones = imgRowCatalogoMiniaturaConPromociones;
    this.imgRowCatalogoMiniaturaImagen = imgRowCatalogoMiniaturaImagen;
    this.imgRowCatalogoMiniaturaVenderImagen = imgRowCatalogoMiniaturaVenderImagen;
    this.lblRowCatalogoMiniaturaPrecio = lblRowCatalogoMiniaturaPrecio;
    this.lblRowCatalogoMiniaturaPrecioAux = lblRowCatalogoMiniaturaPrecioAux;
    this.lblRowCatalogoMiniaturaTitulo = lblRowCatalogoMiniaturaTitulo;
    this.lblRowCatalogoMiniaturaTituloaux = lblRowCatalogoMiniaturaTituloaux;
    this.lblRowCatalogoMiniaturaUnidades = lblRowCatalogoMiniaturaUnidades;
    this.root = root;
    this.txtRowCatalogoMiniaturaCantidad = txtRowCatalogoMiniaturaCantidad;
  }

  @Override
  @NonNull
  public ViewAnimator getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCatalogoMiniaturasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCatalogoMiniaturasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false resolves layout parameters from parent
    // without adding the view. Adding happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_catalogo_miniaturas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so a layout missing any of the fourteen ids throws here.
    return bind(root);
  }

  @NonNull
  public static RowCatalogoMiniaturasBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // A failed lookup breaks out of this block with id holding the failing constant. A full pass
    // returns from inside, so the lines after the block run only on failure.
    missingId: {
      // Order decides the report. If both the cancel button and the Cantidad text field were
      // absent, the message would name btn_row_catalogo_miniatura_cancelar, because it is checked
      // earlier.
      id = R.id.btn_row_catalogo_miniatura_btnAumentarCantidad;
      Button btnRowCatalogoMiniaturaBtnAumentarCantidad = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogoMiniaturaBtnAumentarCantidad == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo_miniatura_btnDisminuirCantidad;
      Button btnRowCatalogoMiniaturaBtnDisminuirCantidad = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogoMiniaturaBtnDisminuirCantidad == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo_miniatura_cancelar;
      Button btnRowCatalogoMiniaturaCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogoMiniaturaCancelar == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo_miniatura_vender;
      Button btnRowCatalogoMiniaturaVender = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogoMiniaturaVender == null) {
        break missingId;
      }

      id = R.id.btn_row_catalogo_miniatura_venta;
      mImageButton btnRowCatalogoMiniaturaVenta = ViewBindings.findChildViewById(rootView, id);
      if (btnRowCatalogoMiniaturaVenta == null) {
        break missingId;
      }

      id = R.id.img_row_catalogo_miniatura_conPromociones;
      ImageView imgRowCatalogoMiniaturaConPromociones = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogoMiniaturaConPromociones == null) {
        break missingId;
      }

      id = R.id.img_row_catalogo_miniatura_imagen;
      ImageView imgRowCatalogoMiniaturaImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogoMiniaturaImagen == null) {
        break missingId;
      }

      id = R.id.img_row_catalogo_miniatura_vender_imagen;
      ImageView imgRowCatalogoMiniaturaVenderImagen = ViewBindings.findChildViewById(rootView, id);
      if (imgRowCatalogoMiniaturaVenderImagen == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo_miniatura_precio;
      mTextView lblRowCatalogoMiniaturaPrecio = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogoMiniaturaPrecio == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo_miniatura_precio_aux;
      TextView lblRowCatalogoMiniaturaPrecioAux = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogoMiniaturaPrecioAux == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo_miniatura_titulo;
      mTextView lblRowCatalogoMiniaturaTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogoMiniaturaTitulo == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo_miniatura_tituloaux;
      TextView lblRowCatalogoMiniaturaTituloaux = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogoMiniaturaTituloaux == null) {
        break missingId;
      }

      id = R.id.lbl_row_catalogo_miniatura_unidades;
      TextView lblRowCatalogoMiniaturaUnidades = ViewBindings.findChildViewById(rootView, id);
      if (lblRowCatalogoMiniaturaUnidades == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById only looks below
      // rootView. A rootView that is not a ViewAnimator throws ClassCastException here, before the
      // last id is checked. id is not changed on this step.
      ViewAnimator root = (ViewAnimator) rootView;

      // Checked after the cast, so this lookup runs only when the root already proved to be a
      // ViewAnimator.
      id = R.id.txt_row_catalogo_miniatura_Cantidad;
      mEditText txtRowCatalogoMiniaturaCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtRowCatalogoMiniaturaCantidad == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside root, so the private and public root fields
      // receive the one ViewAnimator.
      return new RowCatalogoMiniaturasBinding((ViewAnimator) rootView,
          btnRowCatalogoMiniaturaBtnAumentarCantidad, btnRowCatalogoMiniaturaBtnDisminuirCantidad,
          btnRowCatalogoMiniaturaCancelar, btnRowCatalogoMiniaturaVender,
          btnRowCatalogoMiniaturaVenta, imgRowCatalogoMiniaturaConPromociones,
          imgRowCatalogoMiniaturaImagen, imgRowCatalogoMiniaturaVenderImagen,
          lblRowCatalogoMiniaturaPrecio, lblRowCatalogoMiniaturaPrecioAux,
          lblRowCatalogoMiniaturaTitulo, lblRowCatalogoMiniaturaTituloaux,
          lblRowCatalogoMiniaturaUnidades, root, txtRowCatalogoMiniaturaCantidad);
    }
    // Resolves the numeric id from the failed lookup into its package:type/name form through
    // rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names the first required view that was absent, giving the exact id to
    // restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
