/*
 * Holds one row of the document list: codes, client names, type, date and amounts, plus a mutable
 * selection flag.
 */
package quaravia.interfazUsuario.listadoDocumentos.models

import java.util.Date

class SimpleDocument(
    val codigoDocumento: String,
    val codigoCliente: String,
    val nombrecomercial: String,
    val nombreFiscal: String,
    val tipoDocumento: Char,
    val fecha: Date,
    val importe: Double,
    val base: Double,
    val termina: String,
    var seleccionado: Boolean = false
)
