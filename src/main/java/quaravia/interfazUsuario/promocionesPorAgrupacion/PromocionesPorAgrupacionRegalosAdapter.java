/*
 * Shows the gift articles of an ArticulosRegalo as editable rows and writes each typed quantity
 * straight back into its ArticuloRegalo. Binding a row renders the article, swaps in a new text
 * watcher bound to that article, and sets a tap handler. The watcher parses the text, stores the
 * quantity and tells the OnItemHandler. The watchers map remembers which watcher each holder
 * carries, so a recycled holder can be cleaned before reuse.
 */
package quaravia.interfazUsuario.promocionesPorAgrupacion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

import quaravia.maestros.grupopromociones.ArticuloRegalo;
import quaravia.maestros.grupopromociones.ArticulosRegalo;
import quaravia.tools.NumericTools;
import quaravia.tools.SimpleTextWatcher;

import overlay.quaravia.interfazUsuario.R;

public class PromocionesPorAgrupacionRegalosAdapter extends RecyclerView.Adapter<PromocionesPorAgrupacionRegalosViewHolder> {

    private OnItemHandler onItemHandler;
    private final ArticulosRegalo articulosRegalo;
    /**
     * Keys are held weakly, so an entry disappears once RecyclerView drops the holder and nothing
     * else refers to it.
     */
    private final Map<PromocionesPorAgrupacionRegalosViewHolder, SimpleTextWatcher> watchers = new WeakHashMap<>();

    public PromocionesPorAgrupacionRegalosAdapter(ArticulosRegalo articulosRegalo) {
        // The default handler does nothing, so edits and taps made before setOnItemHandler is
        // called go nowhere instead of failing.
        onItemHandler = new OnItemHandler() {
            @Override
            public void onClickRegalo(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo regalo) {}

            @Override
            public void onCantidadRegaloChange(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo regalo) {}
        };
        this.articulosRegalo = articulosRegalo;
    }


    public PromocionesPorAgrupacionRegalosAdapter setOnItemHandler(OnItemHandler onItemHandler) {
        this.onItemHandler = onItemHandler;
        return this;
    }

    @Override
    public PromocionesPorAgrupacionRegalosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_promociones_por_agrupacion_regalos, parent, false);
        return new PromocionesPorAgrupacionRegalosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromocionesPorAgrupacionRegalosViewHolder holder, int position) {
        ArticuloRegalo articulo = articulosRegalo.list().get(position);
        // The old watcher must be removed before render. Otherwise render's setText would fire it
        // and write this row's text into the article the holder showed before.
        SimpleTextWatcher anterior = watchers.remove(holder);
        if (anterior != null) {
            holder.txtNumRegalos.removeTextChangedListener(anterior);
        }
        holder.render(articulo);


        // The watcher is added only after render, so the initial setText reports no change. A
        // parse failure skips the store and the handler call and leaves an error on the field.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    float newCantidad = NumericTools.parseFloat(s.toString(), 0.0F);
                    articulo.setCantidadRegalada(newCantidad);
                    onItemHandler.onCantidadRegaloChange(PromocionesPorAgrupacionRegalosAdapter.this, articulo);
                    holder.txtNumRegalos.setError(null);
                } catch (NumberFormatException e) {
                    holder.txtNumRegalos.setError("La cantidad indicada no es un numero válido");
                }
            }
        };
        holder.txtNumRegalos.addTextChangedListener(watcher);
        watchers.put(holder, watcher);
        holder.itemView.setOnClickListener(view -> onItemHandler.onClickRegalo(this, articulo));
    }

    @Override
    public int getItemCount() {
        return articulosRegalo.list().size();
    }

    public interface OnItemHandler {
        void onClickRegalo(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo articuloRegalo);
        void onCantidadRegaloChange(PromocionesPorAgrupacionRegalosAdapter adapter, ArticuloRegalo articuloRegalo);
    }
}
