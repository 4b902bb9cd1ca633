/*
 * Binds one Log into a card of a RecyclerView item. It fills the text fields and tints the card by
 * level.
 */
package quaravia.logger

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import quaravia.logger.LoggerService.Level
import overlay.quaravia.interfazUsuario.R
import overlay.quaravia.interfazUsuario.databinding.ItemLogBinding

class LogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val _binding = ItemLogBinding.bind(itemView)

    fun render(item: Log) {
        _binding.fecha.text = item.fecha
        // A row for user x shows as "Agente x".
        _binding.agente.text = "Agente ${item.agente}"
        _binding.mensaje.text = item.message
        _binding.nivel.text = item.level.toString()
        _binding.traza.text = item.traza

        setUpBackgroundColor(item)
    }

    /**
     * The when has no else branch, so a new Level constant needs its own case here. Info and
     * Vervose share the white background.
     */
    fun setUpBackgroundColor(item: Log) {
        _binding.card.setCardBackgroundColor(
            itemView.context.resources.getColor(
                when (item.level) {
                    Level.Info -> R.color.FondoBlanco
                    Level.Alert -> R.color.NARANJA
                    Level.Error -> R.color.SEMI_ROJO
                    Level.Vervose -> R.color.FondoBlanco
                }
            )
        )
    }
}
