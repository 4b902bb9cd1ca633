/*
 * A client-and-series document whose lines live in private lists; readers get copies, and changes
 * go through addLinea, removeLinea and edit.
 */
package brareto.domain

import java.util.UUID

import quaravia.interfazUsuario.series.domain.Serie
import quaravia.maestros.Cliente
import brareto.replace

data class Documento constructor(
    val cliente: Cliente,
    val serie: Serie,
) {
    val uuid: String = UUID.randomUUID().toString()

    private val _lineas = mutableListOf<Linea>()
    val lineas: List<Linea>
        get() = _lineas.toList()

    private val _lineasDeRegalo = mutableListOf<Linea>()
    val lineasDeRegalo: List<Linea>
        get() = _lineasDeRegalo.toList()

    fun addLinea(linea: Linea) {
        // Si ya hay una línea con el mismo uuid se reemplaza; si no, se añade.
        val success = _lineas.replace(
            original = getLineaByUuid(linea.uuid),
            by = linea
        )

        // When no line has that uuid, getLineaByUuid gives null, indexOf(null) returns -1 and
        // replace reports false, so the line is appended instead.
        if (!success) _lineas.add(linea)
    }

    fun removeLinea(linea: Linea) = _lineas.remove(linea)

    private fun getLineaByUuid(uuid: String): Linea? {
        return lineas.firstOrNull { it.uuid == uuid }
    }

    fun edit(): Documento {
        // copy() reruns the constructor, which gives a fresh uuid and empty lists; only the
        // ordinary lines are then refilled, each with an edited copy.
        return copy().apply {
            _lineas.addAll(this@Documento._lineas.map { it.edit() })
        }
    }
}
