/*
 * Wraps the views of the ly_ventas_insertarticulos layout in final typed fields, so callers reach
 * each view without repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds each child by resource id and hands the results to the private constructor
 * in one call. Eighteen of the ids are required, and the first one whose lookup returns null stops
 * binding with a NullPointerException naming that id. The six @Nullable fields are looked up
 * without a check and hold null when their view is not in the inflated layout.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evralio.components.mTextView;

import quaravia.sistema.componentes.MyAutoCompleteTextView;

import overlay.quaravia.interfazUsuario.R;

/**
 * The root is typed as plain View, so bind stores whatever view it is given without casting, and
 * getRoot returns that same object.
 */
public final class LyVentasInsertarticulosBinding implements ViewBinding {
  /**
   * Set once from bind's argument; it is the view that all child lookups in bind searched beneath.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final mTextView badgesArticulosdiferidos;

  @NonNull
  public final mTextView badgesArticulospospuestos;

  @NonNull
  public final mTextView badgesChat;

  @NonNull
  public final mTextView badgesLineasventa;

  @NonNull
  public final mTextView badgesPedido;

  @NonNull
  public final ImageButton btnMenuVentaAceptarArticulo;

  @NonNull
  public final ImageButton btnMenuVentaBuscarArticulo;

  @NonNull
  public final ImageButton btnMenuVentaCampania;

  @NonNull
  public final ImageButton btnMenuVentaCatalogo;

  @Nullable
  public final ImageButton btnMenuVentaChat;

  @Nullable
  public final ImageButton btnMenuVentaOpciones;

  @NonNull
  public final ImageButton btnMenuVentaPedido;

  @NonNull
  public final ImageButton btnMenuVentaPreferencial;

  @NonNull
  public final ImageButton btnMenuVentaResumenLineas;

  @NonNull
  public final ImageButton btnMenuVentaScaner;

  @Nullable
  public final ImageButton btnResumenDocumentoArticulosdiferidos;

  @NonNull
  public final ImageButton btnResumenDocumentoArticulospospuestos;

  @NonNull
  public final ImageButton btnResumenDocumentoDestacados;

  @Nullable
  public final ImageButton btnResumenDocumentoDevolucionespecial;

  @NonNull
  public final ImageButton btnResumenDocumentoHistoricos;

  @NonNull
  public final ImageButton btnResumenDocumentoLineasPendientes;

  @NonNull
  public final ImageButton btnResumenDocumentoPromociones;

  @Nullable
  public final LinearLayout lyVentaInsertararticulosBotonera;

  /**
   * Last of the required lookups in bind, so any constructed binding had every required view
   * found.
   */
  @NonNull
  public final MyAutoCompleteTextView txtMenuVentaCodigoArticulo;

  private LyVentasInsertarticulosBinding(@NonNull View rootView,
      @Nullable mTextView badgesArticulosdiferidos, @NonNull mTextView badgesArticulospospuestos,
      @NonNull mTextView badgesChat, @NonNull mTextView badgesLineasventa,
      @NonNull mTextView badgesPedido, @NonNull ImageButton btnMenuVentaAceptarArticulo,
      @NonNull ImageButton btnMenuVentaBuscarArticulo, @NonNull ImageButton btnMenuVentaCampania,
      @NonNull ImageButton btnMenuVentaCatalogo, @Nullable ImageButton btnMenuVentaChat,
      @Nullable ImageButton btnMenuVentaOpciones, @NonNull ImageButton btnMenuVentaPedido,
      @NonNull ImageButton btnMenuVentaPreferencial,
      @NonNull ImageButton btnMenuVentaResumenLineas, @NonNull ImageButton btnMenuVentaScaner,
      @Nullable ImageButton btnResumenDocumentoArticulosdiferidos,
      @NonNull ImageButton btnResumenDocumentoArticulospospuestos,
      @NonNull ImageButton btnResumenDocumentoDestacados,
      @Nullable ImageButton btnResumenDocumentoDevolucionespecial,
      @NonNull ImageButton btnResumenDocumentoHistoricos,
      @NonNull ImageButton btnResumenDocumentoLineasPendientes,
      @NonNull ImageButton btnResumenDocumentoPromociones,
      @Nullable LinearLayout lyVentaInsertararticulosBotonera,
      @NonNull MyAutoCompleteTextView txtMenuVentaCodigoArticulo) {
    this.rootView = rootView;
    this.badgesArticulosdiferidos = badgesArticulosdiferidos;
    this.badgesArticulospospuestos = badgesArticulospospuestos;
    this.badgesChat = badgesChat;
    this.badgesLineasventa = badgesLineasventa;
    this.badgesPedido = badgesPedido;
    this.btnMenuVentaAceptarArticulo = btnMenuVentaAceptarArticulo;
    this.btnMenuVentaBuscarArticulo = btnMenuVentaBuscarArticulo;
    this.btnMenuVentaCampania = btnMenuVentaCampania;
    this.btnMenuVentaCatalogo = btnMenuVentaCatalogo;
    this.btnMenuVentaChat = btnMenuVentaChat;
    this.btnMenuVentaOpciones = btnMenuVentaOpciones;
    this.btnMenuVentaPedido = btnMenuVentaPedido;
    this.btnMenuVentaPreferencial = btnMenuVentaPreferencial;
    this.btnMenuVentaResumenLineas = btnMenuVentaResumenLineas;
    this.btnMenuVentaScaner = btnMenuVentaScaner;
    this.btnResumenDocumentoArticulosdiferidos = btnResumenDocumentoArticulosdiferidos;
    this.btnResumenDocumentoArticulospospuestos = btnResumenDocumentoArticulospospuestos;
    this.btnResumenDocumentoDestacados = btnResumenDocumentoDestacados;
    this.btnResumenDocumentoDevolucionespecial = btnResumenDocumentoDevolucionespecial;
    this.btnResumenDocumentoHistoricos = btnResumenDocumentoHistoricos;
    this.btnResumenDocumentoLineasPendientes = btnResumenDocumentoLineasPendientes;
    this.btnResumenDocumentoPromociones = btnResumenDocumentoPromociones;
    this.lyVentaInsertararticulosBotonera = lyVentaInsertararticulosBotonera;
    this.txtMenuVentaCodigoArticulo = txtMenuVentaCodigoArticulo;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same view passed to bind, which after inflate is the freshly inflated layout
    // root, not the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static LyVentasInsertarticulosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent and must be placed in a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyVentasInsertarticulosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view, and bind needs the inflated root. Passing parent still lets
    // layout params be built from it.
    View root = inflater.inflate(R.layout.ly_ventas_insertarticulos, parent, false);
    if (attachToParent) {
      // Attaching happens here after inflation, so a caller asking to attach must supply a
      // non-null parent.
      parent.addView(root);
    }
    // bind only searches below root, so the result is the same whether or not root was just added
    // to parent.
    return bind(root);
  }

  /**
   * Searches below rootView for each id in turn, so rootView must already contain the
   * ly_ventas_insertarticulos hierarchy. On success it returns a new binding holding every view
   * found.
   */
  @NonNull
  public static LyVentasInsertarticulosBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; only required ones are checked.
    int id;
    // Each failed required lookup breaks out of this labelled block with id still set to that
    // lookup's resource id, which skips the return; only a full pass reaches the constructor call.
    // For example, if btn_MenuVenta_pedido is absent, the break leaves id equal to
    // R.id.btn_MenuVenta_pedido, and the error below names it.
    missingId: {
      // No null check follows because this view is optional, so a null result is passed on and
      // stored as it is.
      id = R.id.badges_articulosdiferidos;
      mTextView badgesArticulosdiferidos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.badges_articulospospuestos;
      mTextView badgesArticulospospuestos = ViewBindings.findChildViewById(rootView, id);
      if (badgesArticulospospuestos == null) {
        break missingId;
      }

      id = R.id.badges_chat;
      mTextView badgesChat = ViewBindings.findChildViewById(rootView, id);
      if (badgesChat == null) {
        break missingId;
      }

      id = R.id.badges_lineasventa;
      mTextView badgesLineasventa = ViewBindings.findChildViewById(rootView, id);
      if (badgesLineasventa == null) {
        break missingId;
      }

      id = R.id.badges_pedido;
      mTextView badgesPedido = ViewBindings.findChildViewById(rootView, id);
      if (badgesPedido == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_AceptarArticulo;
      ImageButton btnMenuVentaAceptarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaAceptarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_BuscarArticulo;
      ImageButton btnMenuVentaBuscarArticulo = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaBuscarArticulo == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_Campania;
      ImageButton btnMenuVentaCampania = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaCampania == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_Catalogo;
      ImageButton btnMenuVentaCatalogo = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaCatalogo == null) {
        break missingId;
      }

      // btn_MenuVenta_chat and btn_MenuVenta_opciones are both optional, so neither lookup can
      // stop the binding.
      id = R.id.btn_MenuVenta_chat;
      ImageButton btnMenuVentaChat = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_MenuVenta_opciones;
      ImageButton btnMenuVentaOpciones = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_MenuVenta_pedido;
      ImageButton btnMenuVentaPedido = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaPedido == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_preferencial;
      ImageButton btnMenuVentaPreferencial = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaPreferencial == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_resumenLineas;
      ImageButton btnMenuVentaResumenLineas = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaResumenLineas == null) {
        break missingId;
      }

      id = R.id.btn_MenuVenta_scaner;
      ImageButton btnMenuVentaScaner = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuVentaScaner == null) {
        break missingId;
      }

      // Optional lookup; a null here does not reach the break.
      id = R.id.btn_resumenDocumento_articulosdiferidos;
      ImageButton btnResumenDocumentoArticulosdiferidos = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumenDocumento_articulospospuestos;
      ImageButton btnResumenDocumentoArticulospospuestos = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoArticulospospuestos == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_destacados;
      ImageButton btnResumenDocumentoDestacados = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoDestacados == null) {
        break missingId;
      }

      // Also optional, unlike the required lookups around it.
      id = R.id.btn_resumenDocumento_devolucionespecial;
      ImageButton btnResumenDocumentoDevolucionespecial = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_resumenDocumento_historicos;
      ImageButton btnResumenDocumentoHistoricos = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoHistoricos == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_lineasPendientes;
      ImageButton btnResumenDocumentoLineasPendientes = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoLineasPendientes == null) {
        break missingId;
      }

      id = R.id.btn_resumenDocumento_promociones;
      ImageButton btnResumenDocumentoPromociones = ViewBindings.findChildViewById(rootView, id);
      if (btnResumenDocumentoPromociones == null) {
        break missingId;
      }

      // This LinearLayout is optional; the MyAutoCompleteTextView lookup after it is the final
      // required check.
      id = R.id.ly_venta_insertararticulos_botonera;
      LinearLayout lyVentaInsertararticulosBotonera = ViewBindings.findChildViewById(rootView, id);

      id = R.id.txt_MenuVenta_codigoArticulo;
      MyAutoCompleteTextView txtMenuVentaCodigoArticulo = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuVentaCodigoArticulo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with optional views passed as possibly
      // null values. Adding or removing a view means changing the field, the constructor and this
      // list together.
      return new LyVentasInsertarticulosBinding(rootView, badgesArticulosdiferidos,
          badgesArticulospospuestos, badgesChat, badgesLineasventa, badgesPedido,
          btnMenuVentaAceptarArticulo, btnMenuVentaBuscarArticulo, btnMenuVentaCampania,
          btnMenuVentaCatalogo, btnMenuVentaChat, btnMenuVentaOpciones, btnMenuVentaPedido,
          btnMenuVentaPreferencial, btnMenuVentaResumenLineas, btnMenuVentaScaner,
          btnResumenDocumentoArticulosdiferidos, btnResumenDocumentoArticulospospuestos,
          btnResumenDocumentoDestacados, btnResumenDocumentoDevolucionespecial,
          btnResumenDocumentoHistoricos, btnResumenDocumentoLineasPendientes,
          btnResumenDocumentoPromociones, lyVentaInsertararticulosBotonera, txtMenuVentaCodigoArticulo);
    }
    // Reached only through a break. id holds the id assigned just before the failing lookup, and
    // getResourceName turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so inflate and bind declare nothing and
    // the failure propagates to whoever inflated or bound the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
