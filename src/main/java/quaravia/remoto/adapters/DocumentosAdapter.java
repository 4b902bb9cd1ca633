/*
 * Feeds a list of documents to a RecyclerView and supports a filtered view. setDocumentosFiltrados
 * shows a filtered list and keeps the full one in docsOriginales; removeFiltrados brings the full
 * one back. getDocumentos always returns the full list. Row taps come back from holders through
 * onClick and go to the outer listener as onDocumentoClick.
 */
package quaravia.remoto.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

public class DocumentosAdapter extends RecyclerView.Adapter<DocumentoViewHolder> implements DocumentoViewHolder.Listener {
    /**
     * The default listener ignores document taps until a caller replaces it.
     */
    public Listener listener = dato -> {
    };

    ArrayList<Documento> documentos = new ArrayList<>();
    ArrayList<Documento> docsOriginales;

    public DocumentosAdapter addDocumento(Documento item) {
        return addDocumento(documentos.size(), item);
    }

    /**
     * Inserts without notifying the RecyclerView, so the row appears only after a later notify or
     * setDocumentos call.
     */
    public DocumentosAdapter addDocumento(int position, Documento item) {
        documentos.add(position, item);
        return this;
    }

    public DocumentosAdapter setDocumentos(ArrayList<Documento> items) {

        int previusSize = documentos.size();
        // If a filter was applied, the full list becomes the working list again before clearing.
        // The refill then replaces the unfiltered data, and esFiltrado reads false because both
        // fields share one list.
        if (docsOriginales != null) {
            documentos = docsOriginales;
        }
        documentos.clear();
        // The old size is kept before clearing, so the removal event covers every row that was on
        // screen.
        notifyItemRangeRemoved(0, previusSize);
        documentos.addAll(items);
        notifyItemRangeInserted(0, documentos.size());
        return this;
    }

    //Muestra los documentos filtrados guardando antes los originales
    public DocumentosAdapter setDocumentosFiltrados(ArrayList<Documento> items) {
        // Only the first filter stores the full list; filtering an already filtered view keeps the
        // full list rather than saving the filtered one.
        if (!esFiltrado()) { //Aquí guardamos los no filtrados
            docsOriginales = documentos;
        }
        //Y aquí mostramos los que nos envía para filtrar
        this.documentos = items;
        notifyDataSetChanged();
        return this;
    }

    public DocumentosAdapter removeFiltrados() {
        if (docsOriginales == null)
            return this;

        documentos = docsOriginales;
        notifyDataSetChanged();

        return this;
    }

    public boolean esFiltrado() {
        // ArrayList.equals compares elements in order. A filter that keeps every document
        // therefore counts as not filtered, and the next filter call overwrites docsOriginales
        // with that equal list.
        return docsOriginales != null && !docsOriginales.equals(documentos);
    }

    @NonNull
    @Override
    public DocumentoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_documento_remoto, parent, false);
        return new DocumentoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentoViewHolder holder, int position) {
        holder.render(documentos.get(position));

        // Assigned on every bind, so recycled holders report taps to this adapter.
        holder.listener = this;
    }

    @Override
    public void onClick(int position, Documento dato) {
        listener.onDocumentoClick(dato);
    }

    @Override
    public int getItemCount() {
        return documentos.size();
    }

    public ArrayList<Documento> getDocumentos() {
        return esFiltrado() ? docsOriginales : documentos;
    }

    public interface Listener {
        void onDocumentoClick(Documento dato);
    }
}
