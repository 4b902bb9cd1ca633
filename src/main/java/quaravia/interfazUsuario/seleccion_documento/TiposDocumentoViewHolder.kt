/*
 * Shows one document-type row: render sets the label, colours the background one way for the
 * default type and another otherwise, and routes taps to the callback.
 */
package quaravia.interfazUsuario.seleccion_documento

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import quaravia.sistema.App

import overlay.quaravia.interfazUsuario.R
import overlay.quaravia.interfazUsuario.databinding.ItemDialogSelectorTipoDocumentoBinding

class TiposDocumentoViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView){

    val binding = ItemDialogSelectorTipoDocumentoBinding.bind(itemView)

    fun render(tipo: TipoDocumentoViewModel, onClick: ((TipoDocumentoViewModel) -> Unit)) {
        binding.lblDialogSelectorTipoDocumento.text = tipo.name
        binding.lblDialogSelectorTipoDocumento.setBackgroundColor(
            if (tipo.isDefault)
                App.getContext().resources.getColor(R.color.CIAN)
            else
                App.getContext().resources.getColor(R.color.FondoBlanco)
        )
        // Each render replaces the listener, so a recycled row reports only the item it was last
        // bound to.
        itemView.setOnClickListener { onClick(tipo) }
    }
}
