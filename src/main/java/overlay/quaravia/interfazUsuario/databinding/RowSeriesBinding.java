/*
 * Binds the row_series layout, which has a RelativeLayout root, to thirteen typed fields: twelve
 * labels and one TableLayout. Inflate builds the tree and passes the root to bind. Bind looks up
 * each id in field order and builds the binding only if every lookup succeeds. Otherwise it
 * throws, naming the first missing id. The binding holds no state beyond these final references,
 * so all changes to the row go through the views themselves.
 */
package overlay.quaravia.interfazUsuario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import overlay.quaravia.interfazUsuario.R;

public final class RowSeriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lblRowSeriesArticuloExtra;

  @NonNull
  public final TextView lblRowSeriesArticuloGrupoFacturacion;

  @NonNull
  public final TextView lblRowSeriesContador;

  @NonNull
  public final TextView lblRowSeriesDescripcion;

  @NonNull
  public final TextView lblRowSeriesProveedor;

  @NonNull
  public final TextView lblRowSeriesSerie;

  @NonNull
  public final TextView lblRowSeriesSincif;

  @NonNull
  public final TextView lblRowSeriesTipo;

  /**
   * The Titulo labels are separate views from the value labels such as lblRowSeriesProveedor. Each
   * pair is bound independently, and either one going missing from the layout makes bind fail.
   */
  @NonNull
  public final TextView lblRowSeriesTituloArticuloExtra;

  @NonNull
  public final TextView lblRowSeriesTituloGrupoFacturacion;

  @NonNull
  public final TextView lblRowSeriesTituloProveedor;

  @NonNull
  public final TextView lblRowSeriesValidez;

  /**
   * The only non-label child. Its lookup is typed as TableLayout, so a view with id tabla of
   * another type throws ClassCastException in bind instead of the missing-view error.
   */
  @NonNull
  public final TableLayout tabla;

  /**
   * Reached only from bind, after all thirteen lookups have returned non-null views.
   */
  private RowSeriesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lblRowSeriesArticuloExtra,
      @NonNull TextView lblRowSeriesArticuloGrupoFacturacion,
      @NonNull TextView lblRowSeriesContador, @NonNull TextView lblRowSeriesDescripcion,
      @NonNull TextView lblRowSeriesProveedor, @NonNull TextView lblRowSeriesSerie,
      @NonNull TextView lblRowSeriesSincif, @NonNull TextView lblRowSeriesTipo,
      @NonNull TextView lblRowSeriesTituloArticuloExtra,
      @NonNull TextView lblRowSeriesTituloGrupoFacturacion,
      @NonNull TextView lblRowSeriesTituloProveedor, @NonNull TextView lblRowSeriesValidez,
      @NonNull TableLayout tabla) {
    this.rootView = rootView;
    this.lblRowSeriesArticuloExtra = lblRowSeriesArticuloExtra;
    this.lblRowSeriesArticuloGrupoFacturacion = lblRowSeriesArticuloGrupoFacturacion;
    this.lblRowSeriesContador = lblRowSeriesContador;
    this.lblRowSeriesDescripcion = lblRowSeriesDescripcion;
    this.lblRowSeriesProveedor = lblRowSeriesProveedor;
    this.lblRowSeriesSerie = lblRowSeriesSerie;
    this.lblRowSeriesSincif = lblRowSeriesSincif;
    this.lblRowSeriesTipo = lblRowSeriesTipo;
    this.lblRowSeriesTituloArticuloExtra = lblRowSeriesTituloArticuloExtra;
    this.lblRowSeriesTituloGrupoFacturacion = lblRowSeriesTituloGrupoFacturacion;
    this.lblRowSeriesTituloProveedor = lblRowSeriesTituloProveedor;
    this.lblRowSeriesValidez = lblRowSeriesValidez;
    this.tabla = tabla;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params until the caller attaches
   * it.
   */
  @NonNull
  public static RowSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned root is the row itself. Attaching is left to
    // the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after any attachment, so if a lookup fails the exception is thrown with the row
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static RowSeriesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed check breaks to the code after this block, where id holds the id that was just
    // tried. For example, if lbl_row_series_contador is absent, the two earlier lookups pass, the
    // third breaks out, and that id is the one reported.
    missingId: {
      id = R.id.lbl_row_series_articulo_extra;
      TextView lblRowSeriesArticuloExtra = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesArticuloExtra == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_articulo_grupoFacturacion;
      TextView lblRowSeriesArticuloGrupoFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesArticuloGrupoFacturacion == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_contador;
      TextView lblRowSeriesContador = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesContador == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_descripcion;
      TextView lblRowSeriesDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesDescripcion == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_proveedor;
      TextView lblRowSeriesProveedor = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesProveedor == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_serie;
      TextView lblRowSeriesSerie = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesSerie == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_sincif;
      TextView lblRowSeriesSincif = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesSincif == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_tipo;
      TextView lblRowSeriesTipo = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesTipo == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_titulo_articulo_extra;
      TextView lblRowSeriesTituloArticuloExtra = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesTituloArticuloExtra == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_titulo_grupoFacturacion;
      TextView lblRowSeriesTituloGrupoFacturacion = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesTituloGrupoFacturacion == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_titulo_proveedor;
      TextView lblRowSeriesTituloProveedor = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesTituloProveedor == null) {
        break missingId;
      }

      id = R.id.lbl_row_series_validez;
      TextView lblRowSeriesValidez = ViewBindings.findChildViewById(rootView, id);
      if (lblRowSeriesValidez == null) {
        break missingId;
      }

      id = R.id.tabla;
      TableLayout tabla = ViewBindings.findChildViewById(rootView, id);
      if (tabla == null) {
        break missingId;
      }

      // The cast requires the root of the given view to be a RelativeLayout, or it throws
      // ClassCastException.
      return new RowSeriesBinding((RelativeLayout) rootView, lblRowSeriesArticuloExtra,
          lblRowSeriesArticuloGrupoFacturacion, lblRowSeriesContador, lblRowSeriesDescripcion,
          lblRowSeriesProveedor, lblRowSeriesSerie, lblRowSeriesSincif, lblRowSeriesTipo,
          lblRowSeriesTituloArticuloExtra, lblRowSeriesTituloGrupoFacturacion,
          lblRowSeriesTituloProveedor, lblRowSeriesValidez, tabla);
    }
    // The resource name comes from rootView's own Resources, so the message shows the
    // package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
