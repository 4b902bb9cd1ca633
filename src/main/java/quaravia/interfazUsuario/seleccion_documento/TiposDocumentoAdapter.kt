/*
 * Feeds a fixed list of document-type choices into a RecyclerView, inflating each row from one
 * layout and handing the row its item plus the shared click callback to render.
 */
package quaravia.interfazUsuario.seleccion_documento

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import overlay.quaravia.interfazUsuario.R

class TiposDocumentoAdapter(
    private val items: List<TipoDocumentoViewModel>,
    private val onClick: (TipoDocumentoViewModel) -> Unit,
) : RecyclerView.Adapter<TiposDocumentoViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TiposDocumentoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Passing false leaves the inflated row unattached, because RecyclerView attaches it
        // itself when the row is shown.
        return TiposDocumentoViewHolder(layoutInflater.inflate(R.layout.item_dialog_selector_tipo_documento, parent, false))
    }

    override fun onBindViewHolder(holder: TiposDocumentoViewHolder, position: Int) {
        val item = items[position]
        holder.render(item, onClick)
    }

    override fun getItemCount() = items.size

}
