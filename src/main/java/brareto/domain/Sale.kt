/*
 * Wraps a Documento and keeps, next to its lines, a map from each line's uuid to the stock
 * movement derived from it. Lines are added through addLinea, which first drops any line being
 * replaced, runs the modifiers and then the validators, and on AddLineException dismisses every
 * modifier in reverse order and puts the replaced line back. Lines are removed through
 * deleteLinea, which clears both the map entry and the document line. getMovimientosDeExistencias
 * reads that map to list movements for an article, lot and warehouse.
 */
package brareto.domain

import quaravia.interfazUsuario.series.domain.Serie
import quaravia.maestros.Cliente

import brareto.domain.addline.modificators.base.IAddLineModificator
import brareto.domain.addline.validators.base.AddLineException
import brareto.domain.addline.validators.base.AddLineResult
import brareto.domain.addline.validators.base.IAddLineValidator

class Sale private constructor() {

    /**
     * Keyed by Linea.uuid; holds one entry per line currently in the document, kept in sync by
     * addLinea and deleteLinea.
     */
    private val _movimientosDeExistencias = mutableMapOf<String, MovimientoDeExistenciasEnVenta>()

    lateinit var documento: Documento
        private set

    lateinit var cliente: Cliente
        private set

    lateinit var serie: Serie
        private set

    /*
    * CONSTRUCTORS
    * */
    constructor(documento: Documento) : this() {
        this.documento = documento
        this.cliente = documento.cliente
        this.serie = documento.serie

        // Each existing line must have a tipoMovimiento, otherwise fromLinea throws here.
        documento.lineas.forEach { linea ->
            _movimientosDeExistencias[linea.uuid] = MovimientoDeExistenciasEnVenta.fromLinea(linea)
        }
    }

    constructor(cliente: Cliente, serie: Serie) : this() {
        this.documento = Documento(cliente, serie)
        this.cliente = this.documento.cliente
        this.serie = this.documento.serie
    }

    /*
    * METHODS
    * */
    fun addLinea(
        linea: Linea,
        validators: List<IAddLineValidator> = listOf(),
        modifiers: List<IAddLineModificator> = listOf()
    ): AddLineResult {
        // Non-null only when the incoming line came from edit() of a line still in the document.
        var lineaOriginal: Linea? = documento.lineas.find { it.uuid == linea.uuidOriginal }

        try {
            // The replaced line leaves both the document and the map before modifiers and
            // validators run, so they see the sale without it.
            lineaOriginal?.let {
                deleteLinea(it)
            }

            modificate(modifiers, linea)
            validate(validators, linea)

            // Accept the changes
            documento.addLinea(linea)
            _movimientosDeExistencias[linea.uuid] = MovimientoDeExistenciasEnVenta.fromLinea(linea)

            return AddLineResult(true)
        } catch (e: AddLineException) {
            // Every modifier in the list is dismissed, including any that had not yet run when the
            // exception was thrown.
            undoModifications(modifiers)

            lineaOriginal?.let {
                // Re-added with no validators or modifiers. Exceptions other than AddLineException
                // skip this restore and propagate.
                addLinea(it)
            }
            return AddLineResult(false, e.message)

        }
    }

    private fun undoModifications(modifiers: List<IAddLineModificator>) {
        modifiers.reversed().forEach { it.dismiss() }
    }

    private fun validate(validators: List<IAddLineValidator>, linea: Linea) {
        validators.forEach { it(linea) }
    }

    private fun modificate(modifiers: List<IAddLineModificator>, linea: Linea) {
        modifiers.forEach { it(linea) }
    }

    fun deleteLinea(linea: Linea) {
        _movimientosDeExistencias.remove(linea.uuid)

        documento.removeLinea(linea)
    }

    /**
     * Example: two lines for article A, lot L1, warehouse W with uuids u1 and u2; passing
     * excludeLineWithUUID = u1 returns only u2's movement. A null lote matches only movements
     * whose lot is also null.
     */
    fun getMovimientosDeExistencias(
        codArticulo: String,
        lote: String?,
        almacen: String,
        excludeLineWithUUID: String? = null
    ): List<MovimientoDeExistenciasEnVenta> {
        return _movimientosDeExistencias
            .filter {
                (excludeLineWithUUID == null || excludeLineWithUUID != it.key)
                        && it.value.codArticulo == codArticulo
                        && it.value.lote == lote
                        && it.value.almacen == almacen
            }
            .map { it.value }
    }

}
