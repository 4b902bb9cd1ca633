/*
 * Holds Lote objects in a list; each filter method builds and returns a new LoteList and leaves
 * the original unchanged, and the overridden members only forward to ArrayList.
 */
package quaravia.interfazUsuario.lotes.domain

import quaravia.tools.DateTools

class LoteList : ArrayList<Lote>()
{
    override fun contains(element: Lote): Boolean
    {
        return super.contains(element)
    }

    override val size: Int
        get()
        {
            return super.size
        }

    override fun indexOf(element: Lote): Int
    {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Lote): Int
    {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Lote): Boolean
    {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Lote
    {
        return super.removeAt(index)
    }
    
    fun filtrarByAlmacen(codigoAlmacen: String) : LoteList
    {
        val resultado = LoteList()
        
        resultado.addAll(this.filter { it.almacen == codigoAlmacen } .toMutableList())
        
        return resultado
    }
    
    fun filtrarByLote(lote: String) : LoteList
    {
        val resultado = LoteList()
        
        resultado.addAll(this.filter { it.lote.equals(lote) } .toMutableList())
        
        return resultado
    }

    fun filtrarVivos() : LoteList
    {
        val resultado = LoteList()

        var _lotes = this.filter {
            it.fcadNormalizada > DateTools.nowAsInt() &&
            it.existe &&
            it.exis1.toDouble() > 0 &&
            it.exis2.toDouble() > 0
        }.toMutableList()

        resultado.addAll(_lotes)

        return  resultado
    }
    
    /**
     * default is only invoked when the list is empty; otherwise the first element is returned.
     */
    fun firstOrDefault(default: () -> Lote): Lote
    {
        return if (this.any()) this[0] else default()
    }
}
