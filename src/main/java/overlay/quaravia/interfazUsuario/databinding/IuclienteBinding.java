/*
 * Binds a layout whose root is a FrameLayout and which holds thirty-four required child views, and
 * exposes each one as a non-null public field. These include labels, image buttons, a floating
 * action button, an editable field, card and scroll containers and a progress bar. The inflate
 * overloads create the view tree and pass its root to bind. bind looks up every child by id in a
 * fixed order and either builds the instance through the private constructor or throws on the
 * first id it cannot find. The class keeps no state beyond these final references.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import quaravia.sistema.componentes.MHintEditText;

import overlay.quaravia.interfazUsuario.R;

public final class IuclienteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as FrameLayout because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three TextView fields with numbered ids are bound like all the others; the non-null
   * annotation holds because bind refuses to construct the object when any lookup returns null.
   */
  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final TextView TextView07;

  /**
   * The buttons are only referenced here; this class sets no listeners, so the code holding the
   * binding must wire up any behaviour.
   */
  @NonNull
  public final ImageButton btnBuscarCliente;

  @NonNull
  public final ImageButton btnIuclienteAceptarCliente;

  @NonNull
  public final ImageButton btnIuclienteNuevoCliente;

  @NonNull
  public final ImageButton btnIuclienteOpciones;

  /**
   * Typed as the Material FloatingActionButton, so the layout must declare that class or a
   * subclass for this id, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton btnMenuClienteLLamar;

  @NonNull
  public final TextView lbCif;

  @NonNull
  public final TextView lbCodPostal;

  /**
   * Typed as the project's MHintEditText rather than a plain TextView, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final MHintEditText lbCodigo;

  @NonNull
  public final TextView lbDireccion;

  @NonNull
  public final TextView lbNombre;

  @NonNull
  public final TextView lbNombreFiscal;

  @NonNull
  public final TextView lbPoblacion;

  @NonNull
  public final TextView lbProvincia;

  @NonNull
  public final TextView lblAcumuladoAnual;

  @NonNull
  public final TextView lblDiasReparto;

  @NonNull
  public final TextView lblEstadoCliente;

  @NonNull
  public final TextView lblIumenucargasCodigo;

  @NonNull
  public final TextView lblPorcDesvio;

  @NonNull
  public final TextView lblPrevistoAnual;

  @NonNull
  public final TextView lblVentaPromedio;

  @NonNull
  public final LinearLayout lyIuclienteDatosExtraZambu;

  @NonNull
  public final LinearLayout lyIuclienteDatosbasicos;

  /**
   * Two containers are typed as the androidx CardView, so the layout must use that class for both
   * ids.
   */
  @NonNull
  public final CardView lyIuclienteDirecion;

  @NonNull
  public final CardView lyIuclienteNotas;

  @NonNull
  public final LinearLayout lyMenuClienteCamposLibres;

  @NonNull
  public final LinearLayout lyMenuClienteExtras;

  @NonNull
  public final RelativeLayout lyMenuClienteGeneralCliente;

  @NonNull
  public final ScrollView lyMenuClienteGeneralClienteScroll;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtMenuClienteNotas;

  @NonNull
  public final ViewFlipper vf;

  /**
   * Private, so instances come only from bind, which has already ruled out every null; the
   * parameter order must match the argument order in bind's return statement, or views land in the
   * wrong fields.
   */
  private IuclienteBinding(@NonNull FrameLayout rootView, @NonNull TextView TextView03,
      @NonNull TextView TextView04, @NonNull TextView TextView07,
      @NonNull ImageButton btnBuscarCliente, @NonNull ImageButton btnIuclienteAceptarCliente,
      @NonNull ImageButton btnIuclienteNuevoCliente, @NonNull ImageButton btnIuclienteOpciones,
      @NonNull FloatingActionButton btnMenuClienteLLamar, @NonNull TextView lbCif,
      @NonNull TextView lbCodPostal, @NonNull MHintEditText lbCodigo, @NonNull TextView lbDireccion,
      @NonNull TextView lbNombre, @NonNull TextView lbNombreFiscal, @NonNull TextView lbPoblacion,
      @NonNull TextView lbProvincia, @NonNull TextView lblAcumuladoAnual,
      @NonNull TextView lblDiasReparto, @NonNull TextView lblEstadoCliente,
      @NonNull TextView lblIumenucargasCodigo, @NonNull TextView lblPorcDesvio,
      @NonNull TextView lblPrevistoAnual, @NonNull TextView lblVentaPromedio,
      @NonNull LinearLayout lyIuclienteDatosExtraZambu,
      @NonNull LinearLayout lyIuclienteDatosbasicos, @NonNull CardView lyIuclienteDirecion,
      @NonNull CardView lyIuclienteNotas, @NonNull LinearLayout lyMenuClienteCamposLibres,
      @NonNull LinearLayout lyMenuClienteExtras,
      @NonNull RelativeLayout lyMenuClienteGeneralCliente,
      @NonNull ScrollView lyMenuClienteGeneralClienteScroll, @NonNull ProgressBar progressBar,
      @NonNull TextView txtMenuClienteNotas, @NonNull ViewFlipper vf) {
    this.rootView = rootView;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.TextView07 = TextView07;
    this.btnBuscarCliente = btnBuscarCliente;
    this.btnIuclienteAceptarCliente = btnIuclienteAceptarCliente;
    this.btnIuclienteNuevoCliente = btnIuclienteNuevoCliente;
    this.btnIuclienteOpciones = btnIuclienteOpciones;
    this.btnMenuClienteLLamar = btnMenuClienteLLamar;
    this.lbCif = lbCif;
    this.lbCodPostal = lbCodPostal;
    this.lbCodigo = lbCodigo;
    this.lbDireccion = lbDireccion;
    this.lbNombre = lbNombre;
    this.lbNombreFiscal = lbNombreFiscal;
    this.lbPoblacion = lbPoblacion;
    this.lbProvincia = lbProvincia;
    this.lblAcumuladoAnual = lblAcumuladoAnual;
    this.lblDiasReparto = lblDiasReparto;
    this.lblEstadoCliente = lblEstadoCliente;
    this.lblIumenucargasCodigo = lblIumenucargasCodigo;
    this.lblPorcDesvio = lblPorcDesvio;
    this.lblPrevistoAnual = lblPrevistoAnual;
    this.lblVentaPromedio = lblVentaPromedio;
    this.lyIuclienteDatosExtraZambu = lyIuclienteDatosExtraZambu;
    this.lyIuclienteDatosbasicos = lyIuclienteDatosbasicos;
    this.lyIuclienteDirecion = lyIuclienteDirecion;
    this.lyIuclienteNotas = lyIuclienteNotas;
    this.lyMenuClienteCamposLibres = lyMenuClienteCamposLibres;
    this.lyMenuClienteExtras = lyMenuClienteExtras;
    this.lyMenuClienteGeneralCliente = lyMenuClienteGeneralCliente;
    this.lyMenuClienteGeneralClienteScroll = lyMenuClienteGeneralClienteScroll;
    this.progressBar = progressBar;
    this.txtMenuClienteNotas = txtMenuClienteNotas;
    this.vf = vf;
  }

  /**
   * The return type is narrowed from View to FrameLayout, so callers can use FrameLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IuclienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IuclienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the layout root
    // itself; when a parent is given, it only supplies layout params.
    View root = inflater.inflate(R.layout.iucliente, parent, false);
    // Attaching here rather than through the inflater keeps the return value pointing at the root;
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IuclienteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so only the first absent id is reported; if both TextView03
      // and lbCif were missing, the error would name TextView03 and lbCif would never be searched.
      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.TextView07;
      TextView TextView07 = ViewBindings.findChildViewById(rootView, id);
      if (TextView07 == null) {
        break missingId;
      }

      id = R.id.btn_BuscarCliente;
      ImageButton btnBuscarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarCliente == null) {
        break missingId;
      }

      id = R.id.btn_iucliente_aceptarCliente;
      ImageButton btnIuclienteAceptarCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnIuclienteAceptarCliente == null) {
        break missingId;
      }

      id = R.id.btn_iucliente_nuevoCliente;
      ImageButton btnIuclienteNuevoCliente = ViewBindings.findChildViewById(rootView, id);
      if (btnIuclienteNuevoCliente == null) {
        break missingId;
      }

      id = R.id.btn_iucliente_opciones;
      ImageButton btnIuclienteOpciones = ViewBindings.findChildViewById(rootView, id);
      if (btnIuclienteOpciones == null) {
        break missingId;
      }

      id = R.id.btn_MenuCliente_LLamar;
      FloatingActionButton btnMenuClienteLLamar = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuClienteLLamar == null) {
        break missingId;
      }

      id = R.id.lbCif;
      TextView lbCif = ViewBindings.findChildViewById(rootView, id);
      if (lbCif == null) {
        break missingId;
      }

      id = R.id.lbCodPostal;
      TextView lbCodPostal = ViewBindings.findChildViewById(rootView, id);
      if (lbCodPostal == null) {
        break missingId;
      }

      // If a view with this id exists but is not an MHintEditText, the failure is a
      // ClassCastException on this assignment, not the NullPointerException below, so both
      // exception types can signal a layout mismatch.
      id = R.id.lbCodigo;
      MHintEditText lbCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lbCodigo == null) {
        break missingId;
      }

      id = R.id.lbDireccion;
      TextView lbDireccion = ViewBindings.findChildViewById(rootView, id);
      if (lbDireccion == null) {
        break missingId;
      }

      id = R.id.lbNombre;
      TextView lbNombre = ViewBindings.findChildViewById(rootView, id);
      if (lbNombre == null) {
        break missingId;
      }

      id = R.id.lbNombreFiscal;
      TextView lbNombreFiscal = ViewBindings.findChildViewById(rootView, id);
      if (lbNombreFiscal == null) {
        break missingId;
      }

      id = R.id.lbPoblacion;
      TextView lbPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (lbPoblacion == null) {
        break missingId;
      }

      id = R.id.lbProvincia;
      TextView lbProvincia = ViewBindings.findChildViewById(rootView, id);
      if (lbProvincia == null) {
        break missingId;
      }

      id = R.id.lblAcumuladoAnual;
      TextView lblAcumuladoAnual = ViewBindings.findChildViewById(rootView, id);
      if (lblAcumuladoAnual == null) {
        break missingId;
      }

      id = R.id.lblDiasReparto;
      TextView lblDiasReparto = ViewBindings.findChildViewById(rootView, id);
      if (lblDiasReparto == null) {
        break missingId;
      }

      id = R.id.lblEstadoCliente;
      TextView lblEstadoCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblEstadoCliente == null) {
        break missingId;
      }

      // bind in the promotions binding file also looks up this id name; each lookup is limited to
      // its own rootView, so only a view inside this tree can satisfy it.
      id = R.id.lbl_iumenucargas_codigo;
      TextView lblIumenucargasCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenucargasCodigo == null) {
        break missingId;
      }

      id = R.id.lblPorcDesvio;
      TextView lblPorcDesvio = ViewBindings.findChildViewById(rootView, id);
      if (lblPorcDesvio == null) {
        break missingId;
      }

      id = R.id.lblPrevistoAnual;
      TextView lblPrevistoAnual = ViewBindings.findChildViewById(rootView, id);
      if (lblPrevistoAnual == null) {
        break missingId;
      }

      id = R.id.lblVentaPromedio;
      TextView lblVentaPromedio = ViewBindings.findChildViewById(rootView, id);
      if (lblVentaPromedio == null) {
        break missingId;
      }

      // Containers are required just like leaf views; a layout variant that drops any of them
      // makes bind throw, even if the rest of the screen could work without it.
      id = R.id.ly_iucliente_datosExtraZambu;
      LinearLayout lyIuclienteDatosExtraZambu = ViewBindings.findChildViewById(rootView, id);
      if (lyIuclienteDatosExtraZambu == null) {
        break missingId;
      }

      id = R.id.ly_iucliente_datosbasicos;
      LinearLayout lyIuclienteDatosbasicos = ViewBindings.findChildViewById(rootView, id);
      if (lyIuclienteDatosbasicos == null) {
        break missingId;
      }

      id = R.id.ly_iucliente_direcion;
      CardView lyIuclienteDirecion = ViewBindings.findChildViewById(rootView, id);
      if (lyIuclienteDirecion == null) {
        break missingId;
      }

      id = R.id.ly_iucliente_notas;
      CardView lyIuclienteNotas = ViewBindings.findChildViewById(rootView, id);
      if (lyIuclienteNotas == null) {
        break missingId;
      }

      id = R.id.ly_MenuCliente_CamposLibres;
      LinearLayout lyMenuClienteCamposLibres = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuClienteCamposLibres == null) {
        break missingId;
      }

      id = R.id.ly_MenuCliente_extras;
      LinearLayout lyMenuClienteExtras = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuClienteExtras == null) {
        break missingId;
      }

      id = R.id.ly_MenuCliente_generalCliente;
      RelativeLayout lyMenuClienteGeneralCliente = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuClienteGeneralCliente == null) {
        break missingId;
      }

      id = R.id.ly_MenuCliente_generalClienteScroll;
      ScrollView lyMenuClienteGeneralClienteScroll = ViewBindings.findChildViewById(rootView, id);
      if (lyMenuClienteGeneralClienteScroll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_MenuCliente_notas;
      TextView txtMenuClienteNotas = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuClienteNotas == null) {
        break missingId;
      }

      id = R.id.vf;
      ViewFlipper vf = ViewBindings.findChildViewById(rootView, id);
      if (vf == null) {
        break missingId;
      }

      // Reached only after all thirty-four lookups succeed; the cast also requires the root itself
      // to be a FrameLayout, or ClassCastException is thrown here.
      return new IuclienteBinding((FrameLayout) rootView, TextView03, TextView04, TextView07,
          btnBuscarCliente, btnIuclienteAceptarCliente, btnIuclienteNuevoCliente,
          btnIuclienteOpciones, btnMenuClienteLLamar, lbCif, lbCodPostal, lbCodigo, lbDireccion,
          lbNombre, lbNombreFiscal, lbPoblacion, lbProvincia, lblAcumuladoAnual, lblDiasReparto,
          lblEstadoCliente, lblIumenucargasCodigo, lblPorcDesvio, lblPrevistoAnual,
          lblVentaPromedio, lyIuclienteDatosExtraZambu, lyIuclienteDatosbasicos, lyIuclienteDirecion,
          lyIuclienteNotas, lyMenuClienteCamposLibres, lyMenuClienteExtras,
          lyMenuClienteGeneralCliente, lyMenuClienteGeneralClienteScroll, progressBar,
          txtMenuClienteNotas, vf);
    }
    // id still holds the value assigned just before the failed lookup; for example, a missing
    // progress bar gives a name of the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // The constructor is never called on this path, so no partially filled binding escapes;
    // callers only ever receive an instance in which every field is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
