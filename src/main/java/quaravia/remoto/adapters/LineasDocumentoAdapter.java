/*
 * Shows the lines of a document. On every bind the adapter sets itself as the holder's listener,
 * so edit, delete and options taps reach the outer listener with the line and its position. One
 * button-hiding flag is passed to every holder on bind.
 */
package quaravia.remoto.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

public class LineasDocumentoAdapter extends RecyclerView.Adapter<LineasDocumentoViewHolder> implements LineasDocumentoViewHolder.Listener {

    public interface Listener {
        void onClickEditar(LineaDocumento dato,int pos);

        void onClickBorrar(LineaDocumento dato,int pos);

        void onClickOpciones(LineaDocumento dato,int pos);

    }

    /**
     * The default listener ignores all three actions until a caller replaces it.
     */
    public Listener listener = new Listener() {
        @Override
        public void onClickEditar(LineaDocumento dato,int pos) {  }

        @Override
        public void onClickBorrar(LineaDocumento dato,int pos) {  }

        @Override
        public void onClickOpciones(LineaDocumento dato,int pos) {  }
    };

    final ArrayList<LineaDocumento> lineas = new ArrayList<>();
    /**
     * Starts false; it is applied only on bind, so changing it affects rows bound after the
     * change.
     */
    private boolean oculatarBotonesSiempre = false;

    @Override
    public void onClickEditar(LineaDocumento documento, int pos) {
        listener.onClickEditar(documento,pos);
    }

    @Override
    public void onClickBorrar(LineaDocumento documento, int pos) {
        listener.onClickBorrar(documento,pos);
    }

    @Override
    public void onClickOpciones(LineaDocumento documento,int pos) {
        listener.onClickOpciones(documento,pos);
    }

    public LineasDocumentoAdapter  OculatarBotonesSiempre(boolean setVisible){
    // The argument is stored unchanged as the hide flag.
    this.oculatarBotonesSiempre=setVisible;
        return this;
    }

    /**
     * Replaces the whole content instead of appending: it clears, copies the given items and
     * refreshes every row.
     */
    public LineasDocumentoAdapter addLineas(ArrayList<LineaDocumento> items) {
        lineas.clear();
        lineas.addAll(items);
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public LineasDocumentoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_resumenlineasdocumento, parent, false);
        return new LineasDocumentoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineasDocumentoViewHolder holder, int position) {
        holder.render(lineas.get(position));
        holder.listener = this;

        // The flag is reapplied after render on each bind, so recycled holders get the current
        // value.
        holder.OculatarBotonesSiempre(oculatarBotonesSiempre);


    }

    @Override
    public int getItemCount() {
        return lineas.size();
    }
}
