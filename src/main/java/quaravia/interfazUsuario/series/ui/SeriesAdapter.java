/*
 * Backs the RecyclerView of series with its own SeriesList. Items are appended through add and
 * announced to the view with insert notifications. Each bound row forwards a tap to a replaceable
 * Listener, passing the series currently rendered in that row.
 */
package quaravia.interfazUsuario.series.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;

import overlay.quaravia.interfazUsuario.R;

public class SeriesAdapter extends RecyclerView.Adapter<SerieViewHolder> {

    final SeriesList list;

    /**
     * The private constructor leaves fromList as the only way in: it starts with an empty list and
     * appends the given items.
     */
    private SeriesAdapter() {
        this.list = SeriesList.empty();
    }

    public static SeriesAdapter fromList(List<Serie> list) {
        return new SeriesAdapter().add(list);
    }

    public SeriesAdapter add(Serie serie) {
        this.list.add(serie);
        // The new item sits at the last index, size minus one, so only that position is announced.
        notifyItemInserted(this.list.size() - 1);
        return this;
    }

    public SeriesAdapter add(List<Serie> list) {
        // The start is taken before addAll. With 3 items and 2 added, rangeStart is 3, and
        // positions 3 and 4 are reported.
        int rangeStart = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(rangeStart, list.size());
        return this;
    }

    @NonNull
    @Override
    public SerieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SerieViewHolder(layoutInflater.inflate(R.layout.row_series, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SerieViewHolder holder, int position) {
        holder.render(list.get(position));
        // The click reads holder.getSerie() when the tap happens, not at bind time, so a recycled
        // row reports the series it shows now.
        holder.itemView.setOnClickListener(v -> mListener.onClick(holder.getSerie()));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    interface Listener {
        void onClick(Serie selectedItem);
    }

    /**
     * A no-op default means a tap before setListener does nothing instead of throwing. setListener
     * does not check for null, so passing null would make taps throw.
     */
    private Listener mListener = new Listener() {
        @Override
        public void onClick(Serie selectedItem) {
        }
    };

    public SeriesAdapter setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }
}
