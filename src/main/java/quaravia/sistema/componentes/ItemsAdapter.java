/*
 * A BaseAdapter over an ArrayList whose getView either reuses convertView or creates a new row,
 * calls bindView, and records in the row's ViewHolder tag which item and position the row now
 * shows. Before a reused row is rebound, unBind receives its previous Bind, so a subclass can
 * release what it tied to the old item. ViewHolder also caches each row's findViewById results.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list or spinner adapter over a list of items. A subclass creates a row view for an item and
 * binds the item to it; a row that scrolls out is reused for another item unless the subclass
 * asks for a new one.
 */
public abstract class ItemsAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * May be null, which getCount reads as empty; the ArrayList overload keeps the caller's list
     * itself rather than a copy.
     */
    private ArrayList<T> items;

    public ItemsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * null empties the list.
     */
    public ItemsAdapter<T> setItemsList(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public ItemsAdapter<T> setItemsList(List<T> items) {
        // Copies into a new ArrayList, so later changes to the caller's list don't reach the
        // adapter; an ArrayList argument picks the other overload instead.
        return setItemsList(new ArrayList<>(items));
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
        // Ids are positions, so they change when the list changes.
        return position;
    }

    /**
     * true when oldView, a row that showed another item, can't show item.
     */
    protected abstract boolean needRecreateView(T item, int position, View oldView);

    protected abstract View createView(T item, int position, ViewGroup parent, LayoutInflater inflater);

    protected abstract void bindView(T item, int position, View view);

    /**
     * Called when the row of bind is about to show another item.
     */
    public void unBind(ViewHolder.Bind<T> bind) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        View view = convertView;
        // A row is rebuilt when the subclass says it can't show this item, e.g. a row of another
        // layout; the old Bind of a rebuilt row is not passed to unBind.
        if (view == null || needRecreateView(item, position, view)) {
            view = createView(item, position, parent, inflater);
        } else {
            ViewHolder.Bind<T> old = (ViewHolder.Bind<T>) ViewHolder.of(view).bind;
            if (old != null)
                unBind(old);
        }
        bindView(item, position, view);
        // ViewHolder.of tags the row with a holder if it has none, so this works even when
        // createView never called ViewHolder.get.
        ViewHolder.of(view).bind = new ViewHolder.Bind<>(item, position, view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent, inflater);
    }

    /**
     * The row of a spinner's open list; by default the same row as getView.
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        // By default the inflater argument is ignored; a subclass overrides this overload to build
        // a different row for the open list.
        return getView(position, convertView, parent);
    }

    /**
     * The views of a row looked up by id, kept in the row's tag so that each is found only once.
     */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private Bind<?> bind;

        /**
         * A tag of another type is overwritten, so rows handled here can't keep anything else in
         * their tag.
         */
        static ViewHolder of(View row) {
            Object tag = row.getTag();
            if (tag instanceof ViewHolder)
                return (ViewHolder) tag;
            ViewHolder holder = new ViewHolder();
            row.setTag(holder);
            return holder;
        }

        @SuppressWarnings("unchecked")
        public static <V extends View> V get(View row, int id) {
            SparseArray<View> views = of(row).views;
            View view = views.get(id);
            // A missing id is stored as null and looked up again on the next call, since a null
            // entry reads the same as no entry.
            if (view == null) {
                view = row.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        /**
         * The item that a row shows, and its position.
         */
        public static class Bind<T> {
            public final T item;
            public final int position;
            public final View view;

            Bind(T item, int position, View view) {
                this.item = item;
                this.position = position;
                this.view = view;
            }
        }
    }
}
