/*
 * Binds a fixed list of ItemRecuento to a RecyclerView. Each row inflates item_informe_recuento
 * without attaching it to the parent, wraps it in an ItemRecuentoViewHolder, and renders the item
 * at the bound position.
 */
package quaravia.interfazUsuario.informe_recuento.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import quaravia.interfazUsuario.informe_recuento.domain.ItemRecuento
import overlay.quaravia.interfazUsuario.R

/**
 * The list is never changed here, and the dialog shows new data by replacing the whole adapter.
 */
class InformeRecuentoAdapter (val items: List<ItemRecuento>) : RecyclerView.Adapter<ItemRecuentoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemRecuentoViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_informe_recuento, parent, false)
        return ItemRecuentoViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemRecuentoViewHolder, position: Int) {
        // position is always in 0 until items.size, because getItemCount reports that size.
        holder.render(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
