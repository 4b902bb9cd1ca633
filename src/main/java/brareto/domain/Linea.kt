/*
 * Models one sale line for an article, keeping the scanned code, lot, two unit quantities,
 * warehouse and movement type as mutable state. Identity depends only on a random uuid, so equal
 * lines are the same instance or copies sharing that uuid. edit() produces a fresh line that
 * points back to the one it replaces through uuidOriginal, which Sale.addLinea uses to swap the
 * old line out.
 */
package brareto.domain

import java.util.UUID

import quaravia.articulos.domain.Articulo
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento
import quaravia.sistema.Parametros

data class Linea(
    val articulo: Articulo,
) {
    var eanReaded: String? = null
        private set
    var lote: Lote? = null
    var unidad1: Double = 0.0
    var unidad2: Double = 0.0
    /**
     * Random per instance and the only field used by equals and hashCode, so two lines with
     * identical content are still different lines.
     */
    var uuid: String = UUID.randomUUID().toString()
    /**
     * Empty unless the line came from edit(), where it holds the uuid of the line being replaced.
     */
    var uuidOriginal: String = ""
        private set
    var almacen: String = Parametros.getInstance().almacen
    var tipoMovimiento: TipoMovimiento? = null
    var obviar = false

    var isEditingLine = "".isNotEmpty()

    /**
     * Throws IllegalArgumentException with the code in the message when Articulo.buscar finds
     * nothing for it.
     */
    constructor(ean: String) : this(requireNotNull(Articulo.buscar(ean)) { "Articulo no encontrado: $ean" }) {
        eanReaded = ean
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Linea

        if (uuid != other.uuid) return false

        return true
    }

    /**
     * copy() only carries the constructor property articulo, so the body properties start again
     * from their initial values: new uuid, null lote, zero units, default almacen. Only
     * uuidOriginal and tipoMovimiento are then set from this line.
     */
    fun edit(): Linea {
        val insta = copy()
        insta.uuidOriginal = uuid
        insta.tipoMovimiento = tipoMovimiento
        return insta
    }

    override fun toString(): String {
        return "[${this.articulo.codigo}] ${this.articulo.descri}" +
                " ${this.lote}" +
                " Mov:${this.tipoMovimiento?.descripcion?: "[No tiene]"}"
    }
}
