/*
 * Maps each position to its item so that subclasses implement only the item overload of
 * onBindViewHolder; the count always follows the current list.
 */
package quaravia.sistema.componentes.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items: subclasses bind a holder to the item itself
 * rather than to its position.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> items = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, so changes made to it later show only after
     * another notify call.
     */
    public void setItemsList(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void onBindViewHolder(VH holder, T item);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
