/*
 * Wraps the views of the iumenuseries layout so callers get typed, non-null references to its
 * buttons, date fields, list, spinner and hint text fields without looking them up one by one.
 * Both inflate overloads build the view hierarchy and hand its root to bind. bind finds each
 * required child by ID, builds the instance through the private constructor and keeps the root for
 * getRoot. The instance holds only final references and changes no view state. A missing child, or
 * a root that is not a ConstraintLayout, makes bind throw instead of returning a partly filled
 * binding.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

public final class IumenuseriesBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot; bind stores the same object here and in the
   * public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnIumenuseriesAceptar;

  @NonNull
  public final ImageButton btnIumenuseriesArticuloExtra;

  @NonNull
  public final Button btnIumenuseriesCancelar;

  @NonNull
  public final c_DateText_new dateIumenuseriesDesde;

  @NonNull
  public final c_DateText_new dateIumenuseriesHasta;

  @NonNull
  public final ListView gridIumenuseriesSeries;

  @NonNull
  public final TextView lblIumenuseriesSeriesTitulo;

  @NonNull
  public final LinearLayout lyIumenuseriesSeriesBotonera;

  @NonNull
  public final RelativeLayout lyIumenuseriesSeriesInputs;

  /**
   * Same ConstraintLayout object as rootView, exposed publicly; bind casts the one view it was
   * given for both, so the two references never differ.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MHintSpinner spinnerIumenuseriesTipo;

  @NonNull
  public final MHintEditText txtIumenuseriesArticuloExtra;

  @NonNull
  public final MHintEditText txtIumenuseriesBloqueoCondiciones;

  @NonNull
  public final MHintEditText txtIumenuseriesContador;

  @NonNull
  public final MHintEditText txtIumenuseriesDescripcion;

  @NonNull
  public final MHintEditText txtIumenuseriesGrupoFacturacion;

  @NonNull
  public final MHintEditText txtIumenuseriesProveedor;

  @NonNull
  public final MHintEditText txtIumenuseriesSerie;

  @NonNull
  public final MHintEditText txtIumenuseriesSincif;

  @NonNull
  public final MHintEditText txtIumenuseriesTarifaDefecto;

  /**
   * Private so that bind is the only way to create an instance, which means every argument has
   * already passed its null check.
   */
  private IumenuseriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnIumenuseriesAceptar, @NonNull ImageButton btnIumenuseriesArticuloExtra,
      @NonNull Button btnIumenuseriesCancelar, @NonNull c_DateText_new dateIumenuseriesDesde,
      @NonNull c_DateText_new dateIumenuseriesHasta, @NonNull ListView gridIumenuseriesSeries,
      @NonNull TextView lblIumenuseriesSeriesTitulo,
      @NonNull LinearLayout lyIumenuseriesSeriesBotonera,
      @NonNull RelativeLayout lyIumenuseriesSeriesInputs, @NonNull ConstraintLayout root,
      @NonNull MHintSpinner spinnerIumenuseriesTipo,
      @NonNull MHintEditText txtIumenuseriesArticuloExtra,
      @NonNull MHintEditText txtIumenuseriesBloqueoCondiciones,
      @NonNull MHintEditText txtIumenuseriesContador,
      @NonNull MHintEditText txtIumenuseriesDescripcion,
      @NonNull MHintEditText txtIumenuseriesGrupoFacturacion,
      @NonNull MHintEditText txtIumenuseriesProveedor, @NonNull MHintEditText txtIumenuseriesSerie,
      @NonNull MHintEditText txtIumenuseriesSincif,
      @NonNull MHintEditText txtIumenuseriesTarifaDefecto) {
    this.rootView = rootView;
    this.btnIumenuseriesAceptar = btnIumenuseriesAceptar;
    this.btnIumenuseriesArticuloExtra = btnIumenuseriesArticuloExtra;
    this.btnIumenuseriesCancelar = btnIumenuseriesCancelar;
    this.dateIumenuseriesDesde = dateIumenuseriesDesde;
    this.dateIumenuseriesHasta = dateIumenuseriesHasta;
    this.gridIumenuseriesSeries = gridIumenuseriesSeries;
    this.lblIumenuseriesSeriesTitulo = lblIumenuseriesSeriesTitulo;
    this.lyIumenuseriesSeriesBotonera = lyIumenuseriesSeriesBotonera;
    this.lyIumenuseriesSeriesInputs = lyIumenuseriesSeriesInputs;
    this.root = root;
    this.spinnerIumenuseriesTipo = spinnerIumenuseriesTipo;
    this.txtIumenuseriesArticuloExtra = txtIumenuseriesArticuloExtra;
    this.txtIumenuseriesBloqueoCondiciones = txtIumenuseriesBloqueoCondiciones;
    this.txtIumenuseriesContador = txtIumenuseriesContador;
    this.txtIumenuseriesDescripcion = txtIumenuseriesDescripcion;
    this.txtIumenuseriesGrupoFacturacion = txtIumenuseriesGrupoFacturacion;
    this.txtIumenuseriesProveedor = txtIumenuseriesProveedor;
    this.txtIumenuseriesSerie = txtIumenuseriesSerie;
    this.txtIumenuseriesSincif = txtIumenuseriesSincif;
    this.txtIumenuseriesTarifaDefecto = txtIumenuseriesTarifaDefecto;
  }

  /**
   * Satisfies ViewBinding with the outermost view, typed as ConstraintLayout so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout_ attributes on the XML root are
   * not applied and the caller must place the returned root itself.
   */
  @NonNull
  public static IumenuseriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static IumenuseriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout parameters and attaching is left to addView below, so
    // this returns the layout's own root rather than parent, which is the view bind must start
    // from.
    View root = inflater.inflate(R.layout.iumenuseries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds all the IDs below, whether inflated here or elsewhere;
   * it inflates nothing itself and returns a full binding or throws, never null.
   */
  @NonNull
  public static IumenuseriesBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one aborts binding.
    int id;
    // Labeled block: a failed lookup breaks to the code after it with id still set to the ID not
    // found, and reaching the return inside means all nineteen lookups succeeded.
    missingId: {
      id = R.id.btn_iumenuseries_aceptar;
      Button btnIumenuseriesAceptar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuseriesAceptar == null) {
        break missingId;
      }

      id = R.id.btn_iumenuseries_articulo_extra;
      ImageButton btnIumenuseriesArticuloExtra = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuseriesArticuloExtra == null) {
        break missingId;
      }

      id = R.id.btn_iumenuseries_cancelar;
      Button btnIumenuseriesCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnIumenuseriesCancelar == null) {
        break missingId;
      }

      id = R.id.date_iumenuseries_desde;
      c_DateText_new dateIumenuseriesDesde = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenuseriesDesde == null) {
        break missingId;
      }

      id = R.id.date_iumenuseries_hasta;
      c_DateText_new dateIumenuseriesHasta = ViewBindings.findChildViewById(rootView, id);
      if (dateIumenuseriesHasta == null) {
        break missingId;
      }

      id = R.id.grid_iumenuseries_series;
      ListView gridIumenuseriesSeries = ViewBindings.findChildViewById(rootView, id);
      if (gridIumenuseriesSeries == null) {
        break missingId;
      }

      id = R.id.lbl_iumenuseries_series_titulo;
      TextView lblIumenuseriesSeriesTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblIumenuseriesSeriesTitulo == null) {
        break missingId;
      }

      id = R.id.ly_iumenuseries_series_botonera;
      LinearLayout lyIumenuseriesSeriesBotonera = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuseriesSeriesBotonera == null) {
        break missingId;
      }

      id = R.id.ly_iumenuseries_series_inputs;
      RelativeLayout lyIumenuseriesSeriesInputs = ViewBindings.findChildViewById(rootView, id);
      if (lyIumenuseriesSeriesInputs == null) {
        break missingId;
      }

      // The cast comes before the spinner and text-field lookups, so a root that is not a
      // ConstraintLayout fails here with ClassCastException even if a later view is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.spinner_iumenuseries_tipo;
      // Each lookup also casts to the declared type, so a view with this ID that is not an
      // MHintSpinner raises ClassCastException rather than the missing-view error.
      MHintSpinner spinnerIumenuseriesTipo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIumenuseriesTipo == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_articulo_extra;
      MHintEditText txtIumenuseriesArticuloExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesArticuloExtra == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_bloqueoCondiciones;
      MHintEditText txtIumenuseriesBloqueoCondiciones = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesBloqueoCondiciones == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_contador;
      MHintEditText txtIumenuseriesContador = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesContador == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_descripcion;
      MHintEditText txtIumenuseriesDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesDescripcion == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_grupoFacturacion;
      MHintEditText txtIumenuseriesGrupoFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesGrupoFacturacion == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_proveedor;
      MHintEditText txtIumenuseriesProveedor = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesProveedor == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_serie;
      MHintEditText txtIumenuseriesSerie = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesSerie == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_sincif;
      MHintEditText txtIumenuseriesSincif = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesSincif == null) {
        break missingId;
      }

      id = R.id.txt_iumenuseries_tarifaDefecto;
      MHintEditText txtIumenuseriesTarifaDefecto = ViewBindings.findChildViewById(rootView, id);
      if (txtIumenuseriesTarifaDefecto == null) {
        break missingId;
      }

      // rootView is cast again instead of reusing root; both name the same object, so getRoot and
      // the root field return the same view.
      return new IumenuseriesBinding((ConstraintLayout) rootView, btnIumenuseriesAceptar,
          btnIumenuseriesArticuloExtra, btnIumenuseriesCancelar, dateIumenuseriesDesde,
          dateIumenuseriesHasta, gridIumenuseriesSeries, lblIumenuseriesSeriesTitulo,
          lyIumenuseriesSeriesBotonera, lyIumenuseriesSeriesInputs, root, spinnerIumenuseriesTipo,
          txtIumenuseriesArticuloExtra, txtIumenuseriesBloqueoCondiciones, txtIumenuseriesContador,
          txtIumenuseriesDescripcion, txtIumenuseriesGrupoFacturacion, txtIumenuseriesProveedor,
          txtIumenuseriesSerie, txtIumenuseriesSincif, txtIumenuseriesTarifaDefecto);
    }
    // id still holds the failed lookup; for example, if txt_iumenuseries_contador is absent, the
    // twelve lookups before it and the root cast have passed, and getResourceName yields its full
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever producing an instance with a null field, matching the
    // @NonNull annotation on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
