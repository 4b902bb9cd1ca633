/*
 * Serializable server reply, shown as its message on error, else its lines.
 */
package quaravia.ventas.pedidos.models

import kotlinx.serialization.Serializable

@Serializable
data class PedidoRemotoResult(
    val detalle: List<LineaServidaRemota>,
    val error:String,
    val mensaje:String
){
    /**
     * Matched ignoring case, so "TRUE" also counts as error.
     */
    val isError:Boolean = error.equals("true",true)

    override fun toString(): String {
        if(isError) return mensaje

        var s=""
        detalle.forEach { l->
            s+="${l}\n\n"
        }
        return s

    }
}
