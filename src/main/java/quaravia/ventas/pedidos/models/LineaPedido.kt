/*
 * Models one order line: its article, ordered and served quantities in two units, and pricing and
 * stock fields kept as strings. It is Parcelable, so the line can be passed between Android
 * components; the parcel constructor must read fields in exactly the order writeToParcel writes
 * them. The public constructor rounds the four quantities to the decimal count in Parametros,
 * while the parcel path restores them unchanged. estado derives the line's status from those
 * quantities, and actualiza writes the served quantities and a status flag back to the cpedidos
 * table.
 */
package quaravia.ventas.pedidos.models

import android.os.Parcel
import android.os.Parcelable
import quaravia.baseDatos.DbService
import quaravia.sistema.Parametros
import quaravia.tools.NumericTools
import quaravia.tools.StringTools

class LineaPedido : Parcelable {
    @JvmField
    var codArticulo = ""
    @JvmField
    var descripcion = ""
    @JvmField
    var codPedido = ""
    var cliente = ""
    @JvmField
    var medi1 = ""
    @JvmField
    var medi2 = ""
    @JvmField
    var unidad1Pedida: Double
    var unidad1Servida: Double
    @JvmField
    var unidad2Pedida: Double
    var unidad2Servida: Double
    @JvmField
    var imagen = ""
    @JvmField
    var lineaDePedido = ""
    @JvmField
    var lote = ""
    @JvmField
    var fCaducidad = ""
    @JvmField
    var precio = ""
    @JvmField
    var dtoImporte = ""
    @JvmField
    var dtoPorcentual = ""
    var escalado = ""
    @JvmField
    var tarifaAplicada = ""
    @JvmField
    var ivaIncluido = ""
    @JvmField
    var codAlmacen = ""
    /**
     * Not a parameter of the public constructor, so it stays empty unless assigned later, yet it
     * is still parceled.
     */
    var codAtributo = ""
    @JvmField
    var esDePeso: Boolean
    var sinRecargo = ""
    /**
     * Status of a line, worked out from ordered versus served quantities in the estado getter.
     */
    enum class ESTADO {
        PENDIENTE, COMPLETA, INCOMPLETA, EXCESO
    }

    /**
     * Reads values raw, without rounding. Every string is non-null asserted, so a parcel holding a
     * null string throws here.
     */
    protected constructor(data: Parcel) {
        codArticulo = data.readString()!!
        descripcion = data.readString()!!
        codPedido = data.readString()!!
        cliente = data.readString()!!
        medi1 = data.readString()!!
        medi2 = data.readString()!!
        unidad1Pedida = data.readDouble()
        unidad1Servida = data.readDouble()
        unidad2Pedida = data.readDouble()
        unidad2Servida = data.readDouble()
        imagen = data.readString()!!
        lineaDePedido = data.readString()!!
        lote = data.readString()!!
        fCaducidad = data.readString()!!
        precio = data.readString()!!
        dtoImporte = data.readString()!!
        dtoPorcentual = data.readString()!!
        escalado = data.readString()!!
        tarifaAplicada = data.readString()!!
        ivaIncluido = data.readString()!!
        codAlmacen = data.readString()!!
        codAtributo = data.readString()!!
        // The boolean travels as a byte: any non-zero value reads as true.
        esDePeso = data.readByte().toInt() != 0
        sinRecargo = data.readString()!!
    }

    /**
     * Parameter order differs from field order (codAlmacen before precio, dtoPorcentual before
     * dtoImporte), so callers must follow this signature and not the field list.
     */
    constructor(codArticulo: String, descripcion: String, codPedido: String, cliente: String, medi1: String, medi2: String, unidad1Pedida: Double, unidad1Servida: Double, unidad2Pedida: Double, unidad2Servida: Double, imagen: String, lineaDePedido: String, lote: String, fCaducidad: String, codAlmacen: String, precio: String, dtoPorcentual: String, dtoImporte: String, escalado: String, tarifaAplicada: String, ivaIncluido: String, esDePeso: Boolean, sinRecargo: String) {
        this.codArticulo = codArticulo
        this.descripcion = descripcion
        this.codPedido = codPedido
        this.cliente = cliente
        this.medi1 = medi1
        this.medi2 = medi2
        // With two decimals configured, 3.456 ordered is stored as the rounded two-decimal value,
        // so later comparisons in estado use rounded numbers.
        this.unidad1Pedida = NumericTools.redondea(unidad1Pedida, Parametros.getInstance().par074_DecimalesUnidades)
        this.unidad1Servida = NumericTools.redondea(unidad1Servida, Parametros.getInstance().par074_DecimalesUnidades)
        this.unidad2Pedida = NumericTools.redondea(unidad2Pedida, Parametros.getInstance().par074_DecimalesUnidades)
        this.unidad2Servida = NumericTools.redondea(unidad2Servida, Parametros.getInstance().par074_DecimalesUnidades)
        this.imagen = imagen
        this.lineaDePedido = lineaDePedido
        this.lote = lote
        this.fCaducidad = fCaducidad
        this.codAlmacen = codAlmacen
        this.precio = precio
        this.dtoPorcentual = dtoPorcentual
        this.dtoImporte = dtoImporte
        this.escalado = escalado
        this.tarifaAplicada = tarifaAplicada
        this.ivaIncluido = ivaIncluido
        this.esDePeso = esDePeso
        this.sinRecargo = sinRecargo
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(codArticulo)
        dest.writeString(descripcion)
        dest.writeString(codPedido)
        dest.writeString(cliente)
        dest.writeString(medi1)
        dest.writeString(medi2)
        dest.writeDouble(unidad1Pedida)
        dest.writeDouble(unidad1Servida)
        dest.writeDouble(unidad2Pedida)
        dest.writeDouble(unidad2Servida)
        dest.writeString(imagen)
        dest.writeString(lineaDePedido)
        dest.writeString(lote)
        dest.writeString(fCaducidad)
        dest.writeString(precio)
        // dtoImporte is written before dtoPorcentual, the same order the parcel constructor reads
        // them back.
        dest.writeString(dtoImporte)
        dest.writeString(dtoPorcentual)
        dest.writeString(escalado)
        dest.writeString(tarifaAplicada)
        dest.writeString(ivaIncluido)
        dest.writeString(codAlmacen)
        dest.writeString(codAtributo)
        // Written as 1 or 0, which the reader turns back into a boolean.
        dest.writeByte(if (esDePeso) 1.toByte() else 0.toByte())
        dest.writeString(sinRecargo)
    }

    /**
     * Returns 0 because no file descriptors are parceled.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Goes negative when more was served than ordered: 10 ordered and 12 served gives -2.
     */
    val unidad1PendienteDeServir: Double
        get() = unidad1Pedida - unidad1Servida

    val unidad2PendienteDeServir: Double
        get() = unidad2Pedida - unidad2Servida

    /**
     * Weight items are judged on unit 1 and all others on unit 2. Absolute values are compared, so
     * negative quantities are classed the same way. Example: 5 ordered and 3 served gives
     * INCOMPLETA, 0 served gives PENDIENTE, and 0 ordered with 0 served gives COMPLETA.
     */
    val estado: ESTADO
        get() {
            var uPed = unidad2Pedida
            var uServ = unidad2Servida
            if (esDePeso) {
                uPed = unidad1Pedida
                uServ = unidad1Servida
            }
            return if (Math.abs(uPed) == Math.abs(uServ)) {
                ESTADO.COMPLETA
            } else if (Math.abs(uPed) < Math.abs(uServ)) {
                ESTADO.EXCESO
            } else if (Math.abs(uPed) > Math.abs(uServ) && Math.abs(uServ) > 0) {
                ESTADO.INCOMPLETA
            } else {
                //servida =0
                ESTADO.PENDIENTE
            }
        }

    fun actualiza(): Boolean {
        if (lineaDePedido.isNotEmpty()) {
            val s = DbService.get()
            // Any started state, including EXCESO, marks the row with "B"; a pending line clears
            // the flag.
            val bEstado = if (estado != ESTADO.PENDIENTE) "B" else ""
            // Placeholder %4 is lineaDePedido and %5 is codPedido, so argument order differs from
            // where they appear in the SQL. Single quotes are doubled so the values stay inside
            // their string literals.
            val sql = String.format("update cpedidos set cantidadservida1='%1\$s', cantidadservida2='%2\$s', estado='%3\$s' where numpedido='%5\$s' and lineadepedido='%4\$s'",
                StringTools.redondeaToString(unidad1Servida, Parametros.getInstance().par074_DecimalesUnidades),
                StringTools.redondeaToString(unidad2Servida, Parametros.getInstance().par074_DecimalesUnidades),
                bEstado,
                lineaDePedido.replace("'", "''"),
                codPedido.replace("'", "''"))
            // Any result above -1 counts as success, so an update that matched zero rows still
            // returns true.
            return s.executeNonQuery(sql) > -1
        } else {
            // Without a line number there is nothing to match, so nothing is written.
            return false
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineaPedido> = object : Parcelable.Creator<LineaPedido> {
            override fun createFromParcel(input: Parcel): LineaPedido {
                return LineaPedido(input)
            }

            override fun newArray(size: Int): Array<LineaPedido?> {
                return arrayOfNulls(size)
            }
        }
    }
}
