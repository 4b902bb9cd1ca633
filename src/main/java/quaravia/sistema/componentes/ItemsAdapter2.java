/*
 * A BaseAdapter over an ArrayList in the view-holder style. getView asks the subclass for a holder
 * only when convertView is null, keeps it in the row's tag, and otherwise takes the holder back
 * from convertView's tag. bindItem then fills it with the item, and the view type from
 * getItemViewType reaches only onCreateViewHolder.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over a list of items in the view-holder style: a subclass creates a holder for a
 * row and binds an item to it. The holder stays in the row's tag while the row is reused.
 */
public abstract class ItemsAdapter2<T, VH extends ItemsAdapter2.ViewHolder> extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null, which getCount reads as empty; setItemsList keeps the caller's list rather than
     * a copy.
     */
    private ArrayList<T> items;

    public ItemsAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public ItemsAdapter2<T, VH> setItemsList(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public ArrayList<T> getItemsList() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract VH onCreateViewHolder(T item, int viewType, ViewGroup parent, LayoutInflater inflater);

    protected abstract void bindItem(T item, VH holder);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(item, getItemViewType(position), parent, inflater);
            // getView returns holder.itemView, the view tagged here, so a convertView handed back
            // later carries its holder.
            holder.itemView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindItem(item, holder);
        return holder.itemView;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
