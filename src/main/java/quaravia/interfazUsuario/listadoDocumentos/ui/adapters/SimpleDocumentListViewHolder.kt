/*
 * Binds one SimpleDocument to a list row: it fills the labels, wires the options button and
 * attaches expansion callbacks. Holders are reused, so render first removes the listeners it added
 * last time, which keeps the callbacks tied to the document now shown. Both expansion callbacks
 * receive the expansion layout's first child as the container.
 */
package quaravia.interfazUsuario.listadoDocumentos.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.expansionpanel.ExpansionLayout

import quaravia.interfazUsuario.listadoDocumentos.models.SimpleDocument
import quaravia.tools.DateTools

import overlay.quaravia.interfazUsuario.R

class SimpleDocumentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val lblNombreComercial: TextView = itemView.findViewById(R.id.lblNombreComercial)
    private val lblNombreFiscal: TextView = itemView.findViewById(R.id.lblNombreFiscal)
    private val lblDocumento: TextView = itemView.findViewById(R.id.lblDocumento)
    private val lblFecha: TextView = itemView.findViewById(R.id.lblFecha)
    private val lblImporte: TextView = itemView.findViewById(R.id.lblImporte)
    private val btnOpciones: ImageButton = itemView.findViewById(R.id.btnOpciones)
    private val expansionLayout: ExpansionLayout = itemView.findViewById(R.id.content)
    /**
     * Kept so the next render can detach the listener it added.
     */
    private var expansionListener: ExpansionLayout.Listener? = null
    private var indicatorListener: ExpansionLayout.IndicatorListener? = null


    fun getItemView(): View {
        return itemView
    }

    fun render(
        document: SimpleDocument,
        onOptionsClick: (SimpleDocument, View) -> Unit,
        onExpanderChange: (SimpleDocument, ViewGroup, Boolean) -> Unit,
        onWillExpand: (SimpleDocument, ViewGroup, Boolean) -> Unit = { _, _, _ -> },
    ) {
        lblNombreComercial.text =document.nombrecomercial
        lblNombreFiscal.text =document.nombreFiscal
        // Code and type are joined with no separator.
        lblDocumento.text =document.codigoDocumento+document.tipoDocumento
        lblFecha.text = DateTools.toFechaHumano(document.fecha)
        // The amount is shown in its default string form followed by the euro sign, with no
        // rounding.
        lblImporte.text="${document.importe}€"
        lblNombreComercial.text=document.nombrecomercial

        btnOpciones.setOnClickListener { onOptionsClick(document,btnOpciones) }
        // Removal must come before adding; otherwise a recycled row would also report the
        // documents it showed before.
        expansionListener?.let { expansionLayout.removeListener(it) }
        indicatorListener?.let { expansionLayout.removeIndicatorListener(it) }
        val listener = object : ExpansionLayout.Listener {
            override fun onExpansionChanged(expansionLayout: ExpansionLayout?, expanded: Boolean) {
                // The first child must be a ViewGroup, or the cast throws.
                val container = expansionLayout!!.getChildAt(0)
                onExpanderChange(document, container as ViewGroup, expanded)
            }
        }
        expansionListener = listener
        expansionLayout.addListener(listener)
        // Indicator events reach onWillExpand, which does nothing by default.
        val indicator = ExpansionLayout.IndicatorListener { layout, expanded ->
            val container = layout!!.getChildAt(0)
            onWillExpand(document, container as ViewGroup, expanded)
        }
        indicatorListener = indicator
        expansionLayout.addIndicatorListener(indicator)
    }
}
