/*
 * Shows alert texts in a RecyclerView, one row per text. Lists given to submitList are compared
 * with AlertDiff, and each holder binds its inflated row once and then sets the label text on
 * every bind.
 */
package quaravia.ventas.ventaautomatica.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import overlay.quaravia.interfazUsuario.R
import overlay.quaravia.interfazUsuario.databinding.ViewAlertVentaAutoBinding

class AlertasAdapter : ListAdapter<String, AlertasAdapter.AlertViewHolder>(AlertDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        // attachToRoot is false so the parent's layout params apply while RecyclerView itself adds
        // the row.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_alert_venta_auto, parent, false)
        return AlertViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    class AlertViewHolder(val itemView: View):RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder, so recycled rows skip repeated view lookups.
         */
        private val binding= ViewAlertVentaAutoBinding.bind(itemView)
        fun render(item:String){
            binding.lblInfo.text=item
        }
    }
}

/** Alert lines are plain texts: the same text is the same item with the same content. */
class AlertDiff : DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
