/*
 * Gives typed access to a RelativeLayout-rooted screen layout. It holds panel and list controls, a
 * PagerSlidingTabStrip, an mViewPager, a FrameLayout, a search EditText and a floating action
 * button. inflate builds the tree and bind resolves each child by id in field order. bind throws
 * on the first required view that is missing, but two views are looked up as optional and may be
 * stored as null. The root is stored twice, as rootView and as the public root field, both
 * pointing to the same object.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evralio.components.PagerSlidingTabStrip;

import quaravia.sistema.componentes.mViewPager;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuadminclienteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout DesplegableMenuAdminClienteClietneRutas;

  @NonNull
  public final ImageButton btnIumenuadminclienteBtnDesplegarClientesRuta;

  @NonNull
  public final FloatingActionButton btnIumenuadminclienteNuevodoc;

  @NonNull
  public final Button btnMenuAdminClienteCambiaRuta;

  @NonNull
  public final Button btnMenuAdminClienteClenteRutaActual;

  @NonNull
  public final CheckBox chkMenuAdminClienteClientesRutaConPedidos;

  @NonNull
  public final ListView gridMenuAdminClienteClietneRutas;

  @NonNull
  public final PagerSlidingTabStrip indicator;

  @NonNull
  public final FrameLayout lyIumenuadminclienteRiesgo;

  @NonNull
  public final LinearLayout lyMenuAdminClienteRutas;

  /**
   * May be null when the layout has no view with this id; callers must null-check before use.
   */
  @Nullable
  public final RelativeLayout lyMenuClienteGeneralCliente;

  /**
   * Typed as mViewPager, so the view with this id must be an instance of that class or the
   * lookup's cast fails.
   */
  @NonNull
  public final mViewPager pager;

  /**
   * Same object as rootView and getRoot, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * Nullable like lyMenuClienteGeneralCliente; null whenever the inflated layout lacks this id.
   */
  @Nullable
  public final FrameLayout separador;

  @NonNull
  public final EditText txtMenuAdminClienteClientesRutaBuscar;

  private IumenuadminclienteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout DesplegableMenuAdminClienteClietneRutas,
      @NonNull ImageButton btnIumenuadminclienteBtnDesplegarClientesRuta,
      @NonNull FloatingActionButton btnIumenuadminclienteNuevodoc,
      @NonNull Button btnMenuAdminClienteCambiaRuta,
      @NonNull Button btnMenuAdminClienteClenteRutaActual,
      @NonNull CheckBox chkMenuAdminClienteClientesRutaConPedidos,
      @NonNull ListView gridMenuAdminClienteClietneRutas,
      @NonNull PagerSlidingTabStrip indicator, @NonNull FrameLayout lyIumenuadminclienteRiesgo,
      @NonNull LinearLayout lyMenuAdminClienteRutas,
      @Nullable RelativeLayout lyMenuClienteGeneralCliente, @NonNull mViewPager pager,
      @NonNull RelativeLayout root, @Nullable FrameLayout separador,
      @NonNull EditText txtMenuAdminClienteClientesRutaBuscar) {
    this.rootView = rootView;
    this.DesplegableMenuAdminClienteClietneRutas = DesplegableMenuAdminClienteClietneRutas;
    this.btnIumenuadminclienteBtnDesplegarClientesRuta = btnIumenuadminclienteBtnDesplegarClientesRuta;
    this.btnIumenuadminclienteNuevodoc = btnIumenuadminclienteNuevodoc;
    this.btnMenuAdminClienteCambiaRuta = btnMenuAdminClienteCambiaRuta;
    this.btnMenuAdminClienteClenteRutaActual = btnMenuAdminClienteClenteRutaActual;
    this.chkMenuAdminClienteClientesRutaConPedidos = chkMenuAdminClienteClientesRutaConPedidos;
    this.gridMenuAdminClienteClietneRutas = gridMenuAdminClienteClietneRutas;
    this.indicator = indicator;
    this.lyIumenuadminclienteRiesgo = lyIumenuadminclienteRiesgo;
    this.lyMenuAdminClienteRutas = lyMenuAdminClienteRutas;
    this.lyMenuClienteGeneralCliente = lyMenuClienteGeneralCliente;
    this.pager = pager;
    this.root = root;
    this.separador = separador;
    this.txtMenuAdminClienteClientesRutaBuscar = txtMenuAdminClienteClientesRutaBuscar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IumenuadminclienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IumenuadminclienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout params. addView runs only for
    // attachToParent true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.iumenuadmincliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IumenuadminclienteBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Required views are checked in field order and the first null one aborts the search. The
    // exception therefore names the earliest missing id, for example
    // Desplegable_MenuAdminCliente_ClietneRutas before txt_MenuAdminCliente_ClientesRuta_buscar.
    missingId: {
      id = R.id.Desplegable_MenuAdminCliente_ClietneRutas;
      LinearLayout DesplegableMenuAdminClienteClietneRutas = ViewBindings.findChildViewById(rootView, id);
      if (DesplegableMenuAdminClienteClietneRutas == null) {
        break missingId;
      }

      id = R.id.btn_iumenuadmincliente_btnDesplegarClientesRuta;
      ImageButton btnIumenuadminclienteBtnDesplegarClientesRuta = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuadminclienteBtnDesplegarClientesRuta == null) {
        break missingId;
      }

      id = R.id.btn_iumenuadmincliente_nuevodoc;
      FloatingActionButton btnIumenuadminclienteNuevodoc = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuadminclienteNuevodoc == null) {
        break missingId;
      }

      id = R.id.btn_MenuAdminCliente_CambiaRuta;
      Button btnMenuAdminClienteCambiaRuta = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAdminClienteCambiaRuta == null) {
        break missingId;
      }

      id = R.id.btn_MenuAdminCliente_ClenteRutaActual;
      Button btnMenuAdminClienteClenteRutaActual = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuAdminClienteClenteRutaActual == null) {
        break missingId;
      }

      id = R.id.chk_MenuAdminCliente_ClientesRuta_conPedidos;
      CheckBox chkMenuAdminClienteClientesRutaConPedidos = ViewBindings.findChildViewById(rootView, id);
      if (chkMenuAdminClienteClientesRutaConPedidos == null) {
        break missingId;
      }

      id = R.id.grid_MenuAdminCliente_ClietneRutas;
      ListView gridMenuAdminClienteClietneRutas = ViewBindings.findChildViewById(rootView, id);
      if (gridMenuAdminClienteClietneRutas == null) {
        break missingId;
      }

      id = R.id.indicator;
      // This view comes from the PagerSlidingTabStrip library; the lookup only checks for null,
      // and a view of another class fails on the cast instead.
      PagerSlidingTabStrip indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ly_iumenuadmincliente_riesgo;
      FrameLayout lyIumenuadminclienteRiesgo = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuadminclienteRiesgo == null) {
        break missingId;
      }

      id = R.id.ly_MenuAdminCliente_Rutas;
      LinearLayout lyMenuAdminClienteRutas = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuAdminClienteRutas == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      RelativeLayout lyMenuClienteGeneralCliente = ViewBindings.findChildViewById(rootView,
          R.id.ly_MenuCliente_generalCliente);

      // The optional lookup above passes its id directly and leaves id untouched, so a missing
      // optional view never breaks out and never appears in the message.
      id = R.id.pager;
      mViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast before the last required check, so a root of the wrong type throws ClassCastException
      // even if the search box below is also missing.
      RelativeLayout root = (RelativeLayout) rootView;

      // Optional view: may be absent in some layout variants.
      FrameLayout separador = ViewBindings.findChildViewById(rootView, R.id.separador);

      // Last required view; once this passes, every @NonNull constructor argument is known to be
      // non-null.
      id = R.id.txt_MenuAdminCliente_ClientesRuta_buscar;
      EditText txtMenuAdminClienteClientesRutaBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuAdminClienteClientesRutaBuscar == null) {
        break missingId;
      }

      // rootView and root are the same object, passed once for getRoot and once for the public
      // field.
      return new IumenuadminclienteBinding((RelativeLayout) rootView,
          DesplegableMenuAdminClienteClietneRutas, btnIumenuadminclienteBtnDesplegarClientesRuta,
          btnIumenuadminclienteNuevodoc, btnMenuAdminClienteCambiaRuta,
          btnMenuAdminClienteClenteRutaActual, chkMenuAdminClienteClientesRutaConPedidos,
          gridMenuAdminClienteClietneRutas, indicator, lyIumenuadminclienteRiesgo,
          lyMenuAdminClienteRutas, lyMenuClienteGeneralCliente, pager, root, separador,
          txtMenuAdminClienteClientesRutaBuscar);
    }
    // id still holds the failed lookup's identifier, and getResourceName turns it into the full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
