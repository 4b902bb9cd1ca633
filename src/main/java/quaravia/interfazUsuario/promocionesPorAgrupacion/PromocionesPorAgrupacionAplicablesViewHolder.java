/*
 * Fills one row of the applicable-promotions list with three pieces of text: the promotion's name,
 * its end date in readable form, and a line saying what the customer may choose. render runs the
 * three label writers in that order and then keeps the promotion on the holder.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

public class PromocionesPorAgrupacionAplicablesViewHolder extends RecyclerView.ViewHolder {

    TextView lblNombre;
    TextView lblHasta;
    TextView lblNumRegalos;

    PromocionPorAgrupacion promocion;

    public PromocionesPorAgrupacionAplicablesViewHolder(View view) {
        super(view);
        lblNombre = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_nombre);
        lblHasta = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_hasta);
        lblNumRegalos = view.findViewById(R.id.lbl_item_dialog_promociones_por_agrupacion_aplicables_num_regalos);
    }

    public PromocionesPorAgrupacionAplicablesViewHolder render(PromocionPorAgrupacion promocion) {
        renderNombre(promocion);
        renderHasta(promocion);
        renderNumeroDeRegalos(promocion);
        this.promocion = promocion;

        return this;
    }

    /**
     * The unit word depends on the application unit: BULTOS gives "bultos" and any other value
     * gives "unidades". Only the BOTH case shows this word, e.g. a total of 3 gives "Elige hasta 3
     * bultos".
     */
    private void renderNumeroDeRegalos(PromocionPorAgrupacion agrupacion) {
        // 66: la promocion se aplica por bultos
        String nombreUnidad = agrupacion.getUnidadDeAplicacion() == PromocionPorAgrupacion.BULTOS ? "bultos" : "unidades";

        // Tipos de promocion: 65 todos los articulos, 66 hasta una cantidad, 79 uno de los articulos
        switch (agrupacion.getTipoDePromocion()) {
            case PromocionPorAgrupacion.AND:
                lblNumRegalos.setText("Elige todos los articulos");
                break;
            case PromocionPorAgrupacion.OR:
                lblNumRegalos.setText("Elige uno de los articulos");
                break;
            case PromocionPorAgrupacion.BOTH:
                lblNumRegalos.setText("Elige hasta " + agrupacion.getRegalos().getcantidadTotal() + " " + nombreUnidad);
                break;
            // Any other promotion type sets no text, so the label keeps what it already showed.
            default:
                break;
        }
    }

    private void renderHasta(PromocionPorAgrupacion agrupacion) {
        // The end date goes through Integer.valueOf before DateTools turns it into readable text,
        // which is shown after "hasta el ".
        lblHasta.setText(String.format("hasta el %s", DateTools.toFechaHumano(Integer.valueOf(agrupacion.getHasta()))));
    }

    private void renderNombre(PromocionPorAgrupacion agrupacion) {
        lblNombre.setText(agrupacion.getNombre());
    }
}
