/*
 * Fills one gift row with the article's name, its code in brackets and an editable quantity field.
 * The field is set up once to select all its text on focus, so typing replaces the current value.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quaravia.maestros.grupopromociones.ArticuloRegalo;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class PromocionesPorAgrupacionRegalosViewHolder extends RecyclerView.ViewHolder {

    TextView lblNombre;
    TextView lblCodigo;
    TextView txtNumRegalos;

    public PromocionesPorAgrupacionRegalosViewHolder(View view) {
        super(view);
        lblNombre = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_nombre);
        lblCodigo = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_codigo);
        txtNumRegalos = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_regalos_num_regalos);
        txtNumRegalos.setSelectAllOnFocus(true);
        txtNumRegalos.setTextIsSelectable(false);
    }

    public PromocionesPorAgrupacionRegalosViewHolder render(ArticuloRegalo regalo) {
        renderNombre(regalo);
        renderCodigo(regalo);
        renderNumeroDeRegalos(regalo);
        return this;
    }

    private void renderNumeroDeRegalos(ArticuloRegalo regalo) {
        // The quantity is rounded to the number of decimals in par074_DecimalesUnidades. A zero
        // quantity leaves the field empty so the hint, the article's getCantidad value, shows
        // instead; e.g. 0 gives an empty field showing that hint.
        String decimales = StringTools.redondeaToString(regalo.getCantidadRegalada(), Parametros.getInstance().par074_DecimalesUnidades);
        String texto = regalo.getCantidadRegalada() == 0 ? "" : decimales;
        txtNumRegalos.setText(texto);
        txtNumRegalos.setHint(regalo.getCantidad().toString());
    }

    private void renderCodigo(ArticuloRegalo regalo) {
        lblCodigo.setText(String.format("[ %s }", regalo.getCodigoArticulo()));
    }

    private void renderNombre(ArticuloRegalo regalo) {
        lblNombre.setText(regalo.getNombre());
    }
}
