/*
 * Adapts a list of CodigoDescrip items for a spinner. The closed spinner shows each item's descrip
 * in a compact layout and the drop-down uses a regular layout. The adapter can also find an item's
 * position from its code.
 */
package quaravia.maestros;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import quaravia.sistema.componentes.ItemsAdapter;

import overlay.quaravia.interfazUsuario.R;

public class CodigoDescripAdapter extends ItemsAdapter<CodigoDescrip> {

    public CodigoDescripAdapter(Context ctx){
        super (ctx);
    }

    public CodigoDescripAdapter(Context ctx, ArrayList<CodigoDescrip> items){
        super (ctx);
        setItemsList(items);
    }

    @Override
    protected boolean needRecreateView(CodigoDescrip codigoDescrip, int i, View view) {
        return false;
    }

    @Override
    protected View createView(CodigoDescrip codigoDescrip, int i, ViewGroup viewGroup, LayoutInflater inflater) {
        return inflater.inflate(R.layout.simple_spinner_item_small, null);
    }

    @Override
    protected void bindView(CodigoDescrip codigoDescrip, int i, View view) {
        final TextView text1 = (TextView)ViewHolder.get(view, R.id.text1);
        text1.setText(codigoDescrip.descrip);
    }

    /**
     * Inflates a new view on every call and ignores convertView, then fills it with the item's
     * description.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.simple_spinner_item, null);
        TextView text1 = (TextView)view.findViewById(R.id.text1);
        CodigoDescrip item = getItem(position);
        text1.setText(item.descrip);
        return view;
    }

    /**
     * Searches linearly by code. With codes A, B and C, asking for B gives 1. No match gives -1,
     * and with duplicate codes the first one wins.
     */
    public int getCodigoPosition(String codigo)
    {
        for (int i = 0; i < getItemsList().size(); i++)
        {
            if (getItemsList().get(i).codigo.equals(codigo))
                return i;
        }//for
        return -1;
    }//getCodigoPosition
}
