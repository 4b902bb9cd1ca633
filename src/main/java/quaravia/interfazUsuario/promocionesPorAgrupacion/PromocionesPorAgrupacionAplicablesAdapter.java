/*
 * Lists grouped promotions in a RecyclerView, one row per PromocionPorAgrupacion, and reports row
 * taps to a listener supplied by the caller. The caller passes the list at construction and can
 * swap it later through setPromocionesDisponibles, which redraws every row. Each bind hands the
 * promotion to the view holder to fill the row, then attaches a click handler that passes back
 * this adapter and the tapped promotion.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;

import overlay.quaravia.interfazUsuario.R;

public class PromocionesPorAgrupacionAplicablesAdapter extends RecyclerView.Adapter<PromocionesPorAgrupacionAplicablesViewHolder> {

    private List<PromocionPorAgrupacion> promocionesDisponibles;

    /**
     * Defaults to a no-op, so rows bound before setOnClickListener is called can be tapped without
     * a null check.
     */
    private OnClickListener onClickListener = (adapter, agrupacion) -> {};

    public PromocionesPorAgrupacionAplicablesAdapter(List<PromocionPorAgrupacion> promocionesDisponibles) {
        this.promocionesDisponibles = promocionesDisponibles;
    }

    public PromocionesPorAgrupacionAplicablesAdapter setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public PromocionesPorAgrupacionAplicablesAdapter setPromocionesDisponibles(List<PromocionPorAgrupacion> promocionesDisponibles) {
        this.promocionesDisponibles = promocionesDisponibles;
        // notifyDataSetChanged tells RecyclerView that every row may have changed, so all visible
        // rows are rebound against the new list.
        notifyDataSetChanged();
        return this;
    }

    @Override
    public PromocionesPorAgrupacionAplicablesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_promociones_por_agrupacion_aplicables, parent, false);
        return new PromocionesPorAgrupacionAplicablesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromocionesPorAgrupacionAplicablesViewHolder holder, int position) {

        PromocionPorAgrupacion agrupacion = promocionesDisponibles.get(position);
        holder.render(agrupacion);
        holder.itemView.setOnClickListener(view -> onClickListener.onClick(this, agrupacion));

    }

    @Override
    public int getItemCount() {
        return promocionesDisponibles.size();
    }

    public interface OnClickListener {
        void onClick(PromocionesPorAgrupacionAplicablesAdapter adapter, PromocionPorAgrupacion promocion);
    }

}
