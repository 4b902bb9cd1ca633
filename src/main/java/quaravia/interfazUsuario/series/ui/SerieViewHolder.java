/*
 * Binds one series row. The constructor looks up the nine row labels once. render then copies a
 * Serie's fields into those labels and keeps the Serie, so getSerie can hand the bound item to the
 * adapter's click handler.
 */
package quaravia.interfazUsuario.series.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

public class SerieViewHolder extends RecyclerView.ViewHolder {

    private final TextView lblTipoSerie;
    private final TextView lblSerie;
    private final TextView lblContador;
    private final TextView lblProveedor;
    private final TextView lblDescripcion;
    private final TextView lblSinCIF;
    private final TextView lblGrupoFacturacion;
    private final TextView lblExtra;
    private final TextView lblValidez;

    private Serie serie;
    /**
     * The template has two %s slots, filled in order with the start and end dates after
     * DateTools.toFechaHumano formats them.
     */
    final String validez = "Válido desde %s hasta %s";

    public SerieViewHolder(@NonNull View itemView) {
        super(itemView);

        lblTipoSerie = itemView.findViewById(R.id.lbl_row_series_tipo);
        lblSerie = itemView.findViewById(R.id.lbl_row_series_serie);
        lblContador = itemView.findViewById(R.id.lbl_row_series_contador);
        lblProveedor = itemView.findViewById(R.id.lbl_row_series_proveedor);
        lblDescripcion = itemView.findViewById(R.id.lbl_row_series_descripcion);
        lblSinCIF = itemView.findViewById(R.id.lbl_row_series_sincif);
        lblGrupoFacturacion = itemView.findViewById(R.id.lbl_row_series_articulo_grupoFacturacion);
        lblExtra = itemView.findViewById(R.id.lbl_row_series_articulo_extra);
        lblValidez = itemView.findViewById(R.id.lbl_row_series_validez);
    }

    public SerieViewHolder render(Serie serie) {
        this.serie = serie;

        // toString is called on tipo and sinCIF, so both are objects here, and a null in either
        // would throw NullPointerException before the rest of the row is filled.
        lblTipoSerie.setText(serie.tipo.toString());
        lblSerie.setText(serie.serie);
        lblContador.setText(serie.contador);
        lblProveedor.setText(serie.proveedor);
        lblDescripcion.setText(serie.descripcion);
        lblSinCIF.setText(serie.sinCIF.toString());
        lblGrupoFacturacion.setText(serie.grupoFacturacion);
        lblExtra.setText(serie.codArticuloAutomatico);

        // The start date fills the first slot and the end date the second, giving text such as
        // "Válido desde X hasta Y".
        this.lblValidez.setText(String.format(validez, DateTools.toFechaHumano(serie.desde), DateTools.toFechaHumano(serie.hasta)));
        return this;
    }

    /**
     * Returns the series from the most recent render call, or null if render has not run yet; a
     * recycled holder reports its current item.
     */
    public Serie getSerie() {
        return serie;
    }
}
