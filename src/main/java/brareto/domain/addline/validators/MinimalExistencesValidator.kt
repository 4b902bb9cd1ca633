/*
 * Rejects a sale line when the stock record for its article, lot and warehouse is missing. It also
 * rejects the line when that stock cannot cover it after the sale's other lines draw on the same
 * stock.
 */
package brareto.domain.addline.validators

import quaravia.tools.extensions.isNull

import brareto.data.ExistenciaRepository
import brareto.domain.Linea
import brareto.domain.Sale
import brareto.domain.addline.validators.base.AddLineException
import brareto.domain.addline.validators.base.IAddLineValidator

class MinimalExistencesValidator(private val sale: Sale,
    private val repo: ExistenciaRepository) : IAddLineValidator{
    
    @Throws(AddLineException::class)
    override fun invoke(linea: Linea) {

        val existencia = repo.getExistenciasOf(linea.articulo.codigo, linea.lote?.codigo, linea.almacen)
        
        if(existencia.isNull()) 
            throw MinimalExistencesException(linea)

        val otherLineas = sale.getMovimientosDeExistencias(linea.articulo.codigo,
            linea.lote?.codigo, linea.almacen,linea.uuid )

        // Example: stock is 10 and other lines take 7, so 3 remain, and a line asking for 4 fails.
        // Each unit is checked on its own.
        val unidad1 = existencia.unidad1 - otherLineas.sumOf { it.unidad1 }
        val unidad2 = existencia.unidad2 - otherLineas.sumOf { it.unidad2 }
        if(unidad1 < linea.unidad1 || unidad2 < linea.unidad2) 
            throw MinimalExistencesException(linea)

    }
}
