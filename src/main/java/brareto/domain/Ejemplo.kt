/*
 * Runs a scripted sale when it is constructed. It looks up a fixed client and series, wraps them
 * in a Sale, and adds a sequence of lines through one shared list of validators and modificators,
 * including repeated articles, an edited line and lines given only by EAN. It then edits a copy of
 * the document, deletes a line from that copy and prints the original. Any exception stops the
 * rest of the script, and only its message is printed.
 */
package brareto.domain

import brareto.data.ExistenciaRepository
import brareto.domain.addline.modificators.GroupLineModificator
import brareto.domain.addline.modificators.MinimalUnidForLinesFromEAN
import brareto.domain.addline.modificators.base.IAddLineModificator
import brareto.domain.addline.validators.MinimalExistencesValidator

import quaravia.articulos.domain.Articulo
import quaravia.interfazUsuario.series.data.SeriesRepository
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository
import quaravia.maestros.Cliente

class Ejemplo {
    companion object {
        private const val CODIGO_CLIENTE = "000001";
        private const val CODIGO_SERIE = "P7";
    }

    init {
        try {
            val cliente = Cliente.buscar(Ejemplo.CODIGO_CLIENTE)
            val serie = SeriesRepository.get().findAll().findFirst(CODIGO_SERIE, 'F')

            // The series is found by code and a type character; if none matches, serie!! throws
            // and the catch ends the run.
            val documento = Sale(cliente, serie!!)

            // The validator gets the same shared repository instance, whose stock for AL01 is 10
            // units with no lot and 7 in lot AL01A.
            val validators = listOf(
                MinimalExistencesValidator(documento, ExistenciaRepository.get())
            )

            val modificators = listOf<IAddLineModificator>(
                GroupLineModificator(documento),
                MinimalUnidForLinesFromEAN(),
            )

            // Agregar 1ª linea
            val arti1 = Articulo.buscar("AL01")!!;
            val linea1 = Linea(articulo = arti1)
            linea1.tipoMovimiento = TipoMovimientoRepository.get().tipoVenta
            linea1.unidad1 = 1.0
            linea1.unidad2 = 1.0

            documento.addLinea(linea1, validators, modificators)

            // Agregar 1ª linea duplicada
            val linea2 = Linea(articulo = arti1)
            linea2.tipoMovimiento = TipoMovimientoRepository.get().tipoVenta
            linea2.unidad1 = 1.0
            linea2.unidad2 = 1.0

            documento.addLinea(linea2, validators, modificators)

            // Agregar 2ª linea
            val arti2 = Articulo.buscar("AL02")!!
            val linea3 = Linea(articulo = arti2)
            linea3.tipoMovimiento = TipoMovimientoRepository.get().tipoVenta
            linea3.unidad1 = 2.0
            linea3.unidad2 = 2.0

            documento.addLinea(linea3, validators, modificators)

            // Agregar 1ª linea duplicada
            val linea4 = Linea(articulo = arti1)
            linea4.tipoMovimiento = TipoMovimientoRepository.get().tipoVenta
            linea4.unidad1 = 3.0
            linea4.unidad2 = 3.0

            documento.addLinea(linea4, validators, modificators)

            // Modificar la 1ª linea para que ahora tenga 4 unidades
            val linea1Edit = linea1.edit()
            linea1Edit.unidad1 = 4.0
            linea1Edit.unidad2 = 4.0
            TipoMovimientoRepository.get().tipoVenta

            documento.addLinea(linea1Edit, validators, modificators)

            // Agregar 1 unidad por el EAN
            val linea8 = Linea(ean = "008400000000031")
            linea8.tipoMovimiento = TipoMovimientoRepository.get().tipoVenta

            documento.addLinea(linea8, validators, modificators)

            // Agregar 1 unidad por el EAN como regalo
            val linea9 = Linea(ean = "008400000000031")
            linea9.tipoMovimiento = TipoMovimientoRepository.get().tipoRegalo

            documento.addLinea(linea9, validators, modificators)

            // edit() gives a separate Documento with a new uuid and its own line list, distinct
            // from the list that documento prints.
            val edit = documento.documento.edit();
            val save = Sale(edit);

            // lineas[0] throws if the copy has no lines, and the catch turns that into a printed
            // message.
            save.deleteLinea(save.documento.lineas[0])

            println(documento.toString())
        } catch (e: Exception) {
            println(e.message);
        }
    }
}
