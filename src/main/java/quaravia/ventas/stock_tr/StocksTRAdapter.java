/*
 * Adapts a list of ArticuloStock to a RecyclerView, inflating one item_stocks_tr row per holder
 * and handing each position's item to StockTRViewHolder.render.
 */
package quaravia.ventas.stock_tr;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quaravia.serialozaciones_json.ArticuloStock;

import overlay.quaravia.interfazUsuario.R;

public class StocksTRAdapter extends RecyclerView.Adapter<StockTRViewHolder> {
    List<ArticuloStock> items;

    /**
     * The list is kept by reference, not copied, and its size drives getItemCount.
     */
    public StocksTRAdapter(List<ArticuloStock> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public StockTRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false because RecyclerView attaches rows itself; parent
        // only supplies layout params.
        return new StockTRViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stocks_tr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StockTRViewHolder holder, int position) {
        holder.render(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
