/*
 * Feeds a RecyclerView with shipping addresses, one item_direccion_envio row per entry. Each row
 * is filled by OtrasDireccionesViewHolder.render.
 */
package quaravia.interfazUsuario.direccionenvio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import quaravia.interfazUsuario.direccionenvio.domain.DireccionDeEnvio;

import overlay.quaravia.interfazUsuario.R;

class OtrasDireccionesAdapter extends RecyclerView.Adapter<OtrasDireccionesViewHolder> {

    /**
     * Kept by reference, so changes to the caller's list show here without a copy.
     */
    private final List<DireccionDeEnvio> direcciones;

    public OtrasDireccionesAdapter(List<DireccionDeEnvio> lista) {
        super();
        this.direcciones=lista;
    }

    /**
     * Appends to the end of the list and notifies only that last position, so the existing rows
     * are not rebound.
     */
    public void add(DireccionDeEnvio direccion) {
        direcciones.add(direccion);
        notifyItemInserted(direcciones.size() - 1);
    }

    @NonNull
    @Override
    public OtrasDireccionesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_direccion_envio, parent, false);
        // Forces the row to full width with its height wrapping the content, overriding the root
        // layout params from inflation.
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        return new OtrasDireccionesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OtrasDireccionesViewHolder holder, int position) {
        DireccionDeEnvio item = direcciones.get(position);
        holder.render(item);
    }

    @Override
    public int getItemCount() {
        return direcciones.size();
    }

}
