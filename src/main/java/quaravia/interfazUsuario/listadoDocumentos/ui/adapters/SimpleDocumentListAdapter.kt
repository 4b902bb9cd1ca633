/*
 * Shows a mutable list of SimpleDocument as RecyclerView rows. Each row is inflated from one item
 * layout, and each bound document is passed with the three callbacks to
 * SimpleDocumentListViewHolder.render. The list is held by reference, so remove also changes the
 * caller's list.
 */
package quaravia.interfazUsuario.listadoDocumentos.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import quaravia.interfazUsuario.listadoDocumentos.models.SimpleDocument

import overlay.quaravia.interfazUsuario.R

class SimpleDocumentListAdapter(
    private val list: MutableList<SimpleDocument>,
    private val onItemOptionsClick: (SimpleDocument, View) -> Unit,
    private val onExpanderChange: (SimpleDocument, ViewGroup, Boolean) -> Unit,
    private val onWillExpand: (SimpleDocument, ViewGroup, Boolean) -> Unit = { _, _, _ -> }
) : RecyclerView.Adapter<SimpleDocumentListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleDocumentListViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_listado_documentos, parent, false)
        return SimpleDocumentListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SimpleDocumentListViewHolder, position: Int) {
        holder.render(list.get(position), onItemOptionsClick,onExpanderChange,onWillExpand)
    }

    override fun getItemCount(): Int = list.size

    fun remove(documento: SimpleDocument) {
        // The document must be in the list. indexOf matches by equals and takes the first match,
        // and notifyItemRemoved then gets that same position.
        var position = list.indexOf(documento)
        list.removeAt(position)
        notifyItemRemoved(position)
    }

}
