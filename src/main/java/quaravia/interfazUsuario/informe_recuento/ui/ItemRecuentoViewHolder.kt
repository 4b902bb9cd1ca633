/*
 * Holds one row of the count report list: it looks up its four text views once, when the holder is
 * created, and fills them from an ItemRecuento each time render is called.
 */
package quaravia.interfazUsuario.informe_recuento.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import quaravia.interfazUsuario.informe_recuento.domain.ItemRecuento
import quaravia.sistema.Parametros
import quaravia.tools.StringTools
import overlay.quaravia.interfazUsuario.R

class ItemRecuentoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val lblArticulo = itemView.findViewById<TextView>(R.id.lbl_item_informe_recuento_codigo)
    val lblDescripcion = itemView.findViewById<TextView>(R.id.lbl_item_informe_recuento_descrip)
    val lblContadas = itemView.findViewById<TextView>(R.id.lbl_item_informe_recuento_contadas)
    val lblDesviacion = itemView.findViewById<TextView>(R.id.lbl_item_informe_recuento_desviacion)

    fun render(item: ItemRecuento) {
        lblArticulo.text = item.articulo
        lblDescripcion.text = item.descripcion
        lblContadas.text = "Contadas: ${item.contada1} / ${item.contada2}"
        // Both differences are rounded to par074_DecimalesUnidades decimals and shown as first /
        // second, while the counted quantities on the line above are printed as they are, without
        // rounding.
        lblDesviacion.text = "Desviación: ${StringTools.redondeaToString(item.dif1, Parametros.getInstance().par074_DecimalesUnidades)} / ${StringTools.redondeaToString(item.dif2, Parametros.getInstance().par074_DecimalesUnidades)}"
    }
}
