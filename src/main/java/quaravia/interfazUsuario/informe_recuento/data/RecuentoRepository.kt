/*
 * Builds the stock count report by joining counted rows in crecu with stock in cexis and article
 * data in cartic. It returns one ItemRecuento per result row. The differences between counted and
 * stored quantities are worked out in SQL.
 */
package quaravia.interfazUsuario.informe_recuento.data

import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.informe_recuento.domain.IRecuentoRepository
import quaravia.interfazUsuario.informe_recuento.domain.ItemRecuento

class RecuentoRepository : IRecuentoRepository {

    override suspend fun listRecuentos(): List<ItemRecuento> {
        val list = mutableListOf<ItemRecuento>()
        // LEFT JOIN keeps counted items that have no stock row, and IFNULL turns missing stock
        // into 0. For example, cantidad1 5 with no cexis row gives exis1 0 and dif1 5. Several
        // cexis rows for one codart repeat the counted row.
        val sql = """SELECT IFNULL(e.exis1,0) as exis1, IFNULL(e.exis2,0) as exis2, r.cantidad1-IFNULL(e.exis1,0) as dif1, r.cantidad2-IFNULL(e.exis2,0) as dif2, r.codigo, r.lote, r.fcad,r.cantidad1, r.cantidad2, a.descri
FROM crecu AS r
LEFT JOIN cexis AS e ON e.codart = r.codigo
LEFT JOIN cartic AS a ON a.codigo = r.codigo"""
        // The callback runs once for each result row and appends it to the list.
        DbService.get().executeCursor(sql) { c, _, _ ->
            val articulo = c.getString("codigo")
            val descripcion = c.getString("descri")
            val lote = c.getString("lote")
            val fcad = c.getString("fcad")
            val contada1 = c.getFloat("cantidad1")
            val contada2 = c.getFloat("cantidad2")
            val exis1 = c.getFloat("exis1")
            val exis2 = c.getFloat("exis2")
            val dif1 = c.getFloat("dif1")
            val dif2 = c.getFloat("dif2")
            list.add(
                ItemRecuento(
                    articulo, descripcion, lote, fcad,
                    contada1, contada2, exis1, exis2, dif1, dif2
                )
            )
        }
        return list
    }

}
