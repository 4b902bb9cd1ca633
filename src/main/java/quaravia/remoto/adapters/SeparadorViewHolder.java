/*
 * A RecyclerView row that shows only a section title. create inflates the separator layout for a
 * parent, and render sets the text and returns the holder.
 */
package quaravia.remoto.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quaravia.remoto.apirest.BaseCliente;
import quaravia.remoto.chat.grupo.Grupo;

import overlay.quaravia.interfazUsuario.R;

public class SeparadorViewHolder extends RecyclerView.ViewHolder {

    TextView lblTitulo;

    public GrupoViewHolder.Listener listener;

    public SeparadorViewHolder(View itemView) {
        super(itemView);
        // Starts as an implementation that ignores both onClick overloads, so callers can invoke
        // it without a null check.
        listener= new GrupoViewHolder.Listener() {
            @Override
            public void onClick(int position, Grupo grupo, View item) {

            }

            @Override
            public void onClick(int position, BaseCliente cliente, View item) {

            }
        };
        lblTitulo=itemView.findViewById(R.id.lbl_base_separador_titulo);
    }

    public static SeparadorViewHolder create(ViewGroup parent)
    {
        // attachToRoot is false because RecyclerView adds the row itself; attaching it here as
        // well would give the view a parent twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.base_separador_textview, parent, false);
        return new SeparadorViewHolder(view);
    }

    public SeparadorViewHolder render(String titulo)
    {
        lblTitulo.setText(titulo);
        return this;
    }
}
