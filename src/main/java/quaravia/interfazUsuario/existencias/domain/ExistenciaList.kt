/*
 * Holds a list of Existencia stock entries with helpers to filter, sort and total them. Each
 * filter copies the matching elements into a new ExistenciaList and leaves the original unchanged.
 * ordenFechaMenor and order sort the list in place instead.
 */
package quaravia.interfazUsuario.existencias.domain

import quaravia.tools.DateTools

class ExistenciaList: ArrayList<Existencia> {
    constructor() : super()
    constructor(existencias: List<Existencia>) : this() { addAll(existencias) }
    constructor(existencias: Array<Existencia>) : this() { addAll(existencias) }
    override fun contains(element: Existencia): Boolean { return super.contains(element) }
    override fun indexOf(element: Existencia): Int { return super.indexOf(element) }
    override fun lastIndexOf(element: Existencia): Int { return super.lastIndexOf(element) }
    /**
     * This is the same as removeAt, under another name.
     */
    fun remove_2(index: Int) : Existencia { return this.removeAt(index) }
    override fun remove(element: Existencia) : Boolean { return super.remove(element) }
    override fun removeAt(index: Int) : Existencia { return super.removeAt(index) }
   override val size: Int get() = super.size

    fun filtrarByAlmacen(almacen:String):ExistenciaList{
        return ExistenciaList(this.filter {
            it.almacen==almacen
        })
    }

    /**
     * Keeps only entries with unidad1 strictly above zero, so zero and negative entries are
     * dropped.
     */
    fun filtrarPositivas():ExistenciaList{
        return ExistenciaList(this.filter {
            it.unidad1>0
        })
    }

    /**
     * Sorts in place by the date that DateTools.fecha parses, earliest first, and returns this
     * list so calls can be chained.
     */
    fun ordenFechaMenor():ExistenciaList{
        if(this.size>1){
            this.sortWith(
                compareBy<Existencia>{
                    DateTools.fecha(it.fecha)
                }
            )
        }
        return this
    }

    /**
     * Uses an exact comparison, so a value such as 0.0001 is not counted as zero.
     */
    fun filtrarExistenciasZero():ExistenciaList{
        return ExistenciaList(this.filter {
            it.unidad1==0.0
        })
    }
    fun sumUnid1():Double{
        var suma=0.0
        for (value in this){
            suma+=value.unidad1
        }
        return suma
    }fun sumUnid2():Double{
        var suma2=0.0
        for (value in this){
            suma2+=value.unidad2
        }
        return suma2
    }

    /**
     * Sorts by the raw fecha value rather than the parsed date, and returns nothing.
     */
    fun order(){
        if(this.size>1){
            this.sortWith(
                compareBy<Existencia>{
                    it.fecha
                }
            )
        }
    }
}
