package quaravia.logger

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import overlay.quaravia.interfazUsuario.R

/**
 * The rows of DialogLogger: one item_log card per Log.
 */
class LogsAdapter : ListAdapter<Log, LogViewHolder>(LogDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_log, parent, false)
        return LogViewHolder(view)
    }

    override fun onBindViewHolder(holder: LogViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    class LogDiff : DiffUtil.ItemCallback<Log>() {
        override fun areItemsTheSame(oldItem: Log, newItem: Log) = oldItem === newItem
        override fun areContentsTheSame(oldItem: Log, newItem: Log) = oldItem == newItem
    }
}
