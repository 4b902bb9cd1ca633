/*
 * Error raised when stock cannot cover a sale line. Its message names the article description, the
 * lot code or [Sin lote], and the warehouse.
 */
package brareto.domain.addline.validators

import brareto.domain.Linea
import brareto.domain.addline.validators.base.AddLineException

class MinimalExistencesException(private val linea: Linea) : AddLineException (
    "No hay existencias para la linea de venta: ${"Articulo=" + 
    linea.articulo.descri + ", lote=" + 
    (linea.lote?.codigo ?: "[Sin lote]") +
    " y almacen ${linea.almacen} "}"
)
