/*
 * Keeps an ordered list of document lines for a RecyclerView and reports each single insertion or
 * removal with its exact position, so only that row changes.
 */
package quaravia.maestros;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.sistema.componentes.adapters.RecyclerAdapter;
import quaravia.ventas.LineaDocumento;

public class LineasAdapter extends RecyclerAdapter<LineaDocumento, LineasAdapter.LineaViewHolder> {

    ArrayList<LineaDocumento> lineas;

    public LineasAdapter(){
        lineas = new ArrayList<>();
    }

    /**
     * The caller's list is stored as-is, so later changes the caller makes to it appear here
     * without any change notice.
     */
    public LineasAdapter(ArrayList<LineaDocumento> lineas){
        this.lineas = lineas;

        notifyDataSetChanged();
    }


    public void addLinea(LineaDocumento linea){
        this.lineas.add(linea);
        // After the add, the new item sits at size minus one; with three lines already present it
        // is reported at position 3.
        notifyItemInserted(lineas.size() - 1);
    }

    public void deleteLinea(LineaDocumento linea) {
        // indexOf matches by equals and finds only the first occurrence; a line that is not
        // present leaves the list and the view untouched.
        int posicion = lineas.indexOf(linea);
        if(posicion > -1){
            lineas.remove(posicion);
            notifyItemRemoved(posicion);
        }

    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public LineaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        return null;
    }

    @Override
    public void onBindViewHolder(LineaViewHolder holder, LineaDocumento data) {

    }

    public static class LineaViewHolder extends RecyclerView.ViewHolder {
        public LineaViewHolder(View itemView) {
            super(itemView);
        }
    }

}
