/*
 * Adapts the shared list of order lines to LineaPedidoViewHolder rows and hands each holder the
 * current options listener on every bind. While attached to a RecyclerView it listens to Venta for
 * edits of sale lines and redraws the rows with the same article code.
 */
package quaravia.ventas.pedidos.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.pedidos.models.LineaPedido;

import overlay.quaravia.interfazUsuario.R;

public class LineasPedidosAdapter extends RecyclerView.Adapter<LineaPedidoViewHolder> {

    /**
     * A new listener takes effect on each row's next bind, because onBindViewHolder passes it to
     * the holder every time.
     */
    LineaPedidoViewHolder.LineaPedidoViewHolderOpcionesClickListener mLineaPedidoViewHolderOpcionesClickListener = (origen, articulo) -> {
    };

    public LineasPedidosAdapter setOpcionesClickListener(LineaPedidoViewHolder.LineaPedidoViewHolderOpcionesClickListener listener) {
        mLineaPedidoViewHolderOpcionesClickListener = listener;
        return this;
    }

    public LineasPedidosAdapter removeOpcionesClickListener() {
        mLineaPedidoViewHolderOpcionesClickListener = (origen, articulo) -> {
        };
        return this;
    }

    /**
     * Kept by reference, not copied; the dialog sorts and appends to this same list and then
     * notifies.
     */
    final ArrayList<LineaPedido> lineas;

    public LineasPedidosAdapter(ArrayList<LineaPedido> lineas) {
        this.lineas = lineas;
    }

    @NonNull
    @Override
    public LineaPedidoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_linea_pedido, parent, false);
        return new LineaPedidoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LineaPedidoViewHolder holder, int position) {

        holder.setOpcionesClickListener(mLineaPedidoViewHolderOpcionesClickListener);
        holder.render(lineas.get(position));

    }

    @Override
    public int getItemCount() {
        return lineas.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers only when a Venta instance exists; detaching removes it again, so listening
        // lasts as long as the attachment.
        if (Venta.getInstance() != null) {
            Venta.getInstance().addRequestNotificationLinea(eventoLineasVenta);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (Venta.getInstance() != null)
            Venta.getInstance().removeRequestNotificationLinea(eventoLineasVenta);
    }

    final RequestNotificationLinea eventoLineasVenta = new RequestNotificationLinea() {

        @Override
        public void onAccion(RequestNotificationLinea.ACCION accion, LineaDocumento linea, int indice) {

            // Only POST_EDICION refreshes rows. Each line with a matching code notifies the
            // position indexOf finds for it, so an edit of article A redraws the A rows without
            // rebinding the rest.
            if (accion == RequestNotificationLinea.ACCION.POST_EDICION) {
                for (LineaPedido lineaPedido : lineas) {
                    if (lineaPedido.codArticulo.equals(linea.codigoArticulo)) {
                        notifyItemChanged(lineas.indexOf(lineaPedido));
                    }
                }
            }

        }


    };

}
