/*
 * Serializable record of units of an article served by an agent, with toString giving a readable
 * summary sentence.
 */
package quaravia.ventas.pedidos.models

import kotlinx.serialization.Serializable

@Serializable
class LineaServidaRemota(val agente: String, val articulo: String, val descripcion: String,
                         val Cantidad: String    ) {
    override fun toString(): String {
        return "Servidas $Cantidad unidades de [$articulo]$descripcion por $agente"
    }
}
