/*
 * Loads the stock count report rows. RecuentoRepository implements this with SQL.
 */
package quaravia.interfazUsuario.informe_recuento.domain

interface IRecuentoRepository {
    suspend fun listRecuentos(): List<ItemRecuento>
}
