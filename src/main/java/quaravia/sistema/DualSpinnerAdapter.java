/*
 * Backs a spinner with a list of id/text pairs: addItem appends and refreshes the spinner, the
 * spinner asks for the count and rows by position, and each row is a single TextView that shows
 * only the text while the id stays on the Item for getItem to return.
 */
package quaravia.sistema;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter whose entries pair a value (id) with the text shown for it; the screen reads
 * the id back from the selected item.
 */
public class DualSpinnerAdapter extends BaseAdapter {

    /**
     * The id can be any object and is never shown, so two items may share a text and still be told
     * apart.
     */
    public static class Item {
        public Object id;
        public String texto;

        public Item(Object id, String texto) {
            this.id = id;
            this.texto = texto;
        }

        @Override
        public String toString() {
            return texto;
        }
    }

    private final ArrayList<Item> items = new ArrayList<>();

    public void addItem(Item item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    /**
     * The Item's id plays no part here; the row id is simply the item's position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return vista(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return vista(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * A recycled convertView is reused as it is and only its text is set; the layout's root must
     * be a TextView or the cast fails.
     */
    private View vista(int position, View convertView, ViewGroup parent, int layout) {
        TextView v = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        v.setText(items.get(position).texto);
        return v;
    }
}
