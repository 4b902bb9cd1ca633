/*
 * Reads lot stock rows for an article from the cexis table and returns them as Lote objects,
 * either singly or in a LoteList. Each query is SQL text with every embedded value passed through
 * literal first, and DbService runs it either with a per-row callback or through a cursor started
 * by c_Cursor.init and advanced with next. The two-argument getLotes also subtracts the units
 * already on the current Venta's lines. getInstance hands out one shared repository.
 */
package quaravia.interfazUsuario.lotes.data

import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.lotes.domain.Lote
import quaravia.interfazUsuario.lotes.domain.LoteList
import quaravia.sistema.Parametros
import quaravia.tools.NumericTools
import quaravia.tools.StringTools
import quaravia.tools.dbtools.c_CreaQuerys
import quaravia.tools.dbtools.c_Cursor
import quaravia.tools.extensions.isNotNull
import quaravia.tools.extensions.isNull
import quaravia.ventas.LineaDocumento
import quaravia.ventas.Venta

class LoteRepository
{
    // Returns every cexis row for the article, with quantities and caducidad as stored and each
    // Lote marked as existing; an article with no rows gives an empty list.
    fun getLotes(articulo: String): LoteList
    {
        val loteList = LoteList()
        
        DbService.get().executeCursor("select * from cexis where codart='${literal(articulo)}'") { cursor, rowNum, rowCount ->
            val lote = Lote(cursor.getString("lote"), cursor.getString("fcad"), cursor.getString("exis1"), cursor.getString("exis2"), cursor.getString("codproveedor"), cursor.getString("codalm"))
            lote.existe = true;
            loteList.add(lote)
        }
        
        return loteList
    }
    // Always returns a Lote; when no row matches, its fields are empty strings and existe is
    // false, so callers check existe rather than null.
    fun getLote(lote: String, articulo: String): Lote
    {
        var fcad: String
        var exis1: String
        var exis2: String
        var codproveedor: String
        var codalm: String
        
        var existe = true
        val querys = c_CreaQuerys()
        
        querys.Inicilaiza(" CEXIS ")
        querys.CampoSelect("*")
        
        var where = "(lote = '${literal(lote)}' and codart='${literal(articulo)}')"
        
        // Tambien busca el lote rellenado con espacios hasta el tamano del campo
        try {
            where += " or (lote = '" + literal(StringTools.Rellena(lote, " ", 1, DbService.get().getCampo("cexis", "lote").tamano)) + "' and codart='${literal(articulo)}')"
        }catch(E : Exception)
        {}
        
        
        querys.setWhere(where)
        
        val cursor = DbService.get().select(querys)
        // Only the row the cursor is on after init is read, even when both the exact and the
        // padded form match.
        if (c_Cursor.init(cursor))
        {
            
            // An fcad of a single space counts as unset and is replaced by fcadnorm.
            fcad = if (!cursor.getString("fcad").equals(" "))cursor.getString("fcad") else cursor.getString("fcadnorm")
            exis1 = cursor.getString("exis1")
            exis2 = cursor.getString("exis2")
            codproveedor = cursor.getString("codproveedor")
            codalm = cursor.getString("codalm")
            cursor.close()
        }
        else
        {
            fcad = ""
            exis1 = ""
            exis2 = ""
            codproveedor = ""
            codalm = ""
            existe = false
        }

        var _lote = Lote(lote, fcad, exis1, exis2, codproveedor, codalm)
        _lote.existe = existe
        return _lote
    }
    // With lotes_vivos, only rows whose exis2, cast to numeric, is above zero are kept; rows are
    // ordered by fcadnorm ascending, so the earliest normalised expiry comes first.
    fun getLotes(codigoArticulo: String, lotes_vivos: Boolean): LoteList
    {
        val querys = "select cExis.lote,cExis.FCad,cExis.FCadnorm,cExis.exis1 ,cExis.exis2,cexis.CodProveedor,Cprove.descri as proveedor, cexis.codalm from CExis " +
                "left join Cprove ON (cExis.CodProveedor = Cprove.codigo)" +
                " where CodArt = '${literal(codigoArticulo)}'"
        val query =
            if (lotes_vivos) "$querys and cast(exis2 as numeric) > 0 "
            else querys
        
        
        val orderBy = "$query order by fcadnorm asc"
        
        val _loteList = LoteList()
        
        val cursor = DbService.get().executeCursor(orderBy)
        if (c_Cursor.init(cursor))
        {
            // Las unidades de las lineas de la venta en curso se descuentan de las existencias
            var lineas_venta: MutableList<LineaDocumento> =
                if (Venta.getInstance().isNotNull()) Venta.getInstance()!!.documento.tablaLineas.listItems<LineaDocumento>().toMutableList()
                else mutableListOf()
            
            do
            {
                var fcad: String
                var lote: String
                
                lote =(cursor.getString("lote"));
                
                // A blank or whitespace-only fcad falls back to fcadnorm.
                if (cursor.getString("fcad").trim() == "" || cursor.getString("fcad") == null)fcad = cursor.getString("fcadnorm")
                else fcad = cursor.getString("fcad")
                
                
                
                // Quantities that cannot be parsed count as 0.0.
                var _exis1 = NumericTools.parseDouble(cursor.getString("exis1"), 0.0)
                var _exis2 = NumericTools.parseDouble(cursor.getString("exis2"), 0.0)

                for (linea : LineaDocumento in lineas_venta)
                {
                    // Example: exis1 10 and exis2 4 with one matching line of unidad1 3 and
                    // unidad2 1 gives 7 and 3; every matching line is subtracted and nothing
                    // clamps the result, so it can go negative.
                    if (linea.codigoArticulo == codigoArticulo && lote == linea.lote.lote)
                    {
                        _exis1 -= NumericTools.parseDouble(linea.unidad1, 0.0)
                        _exis2 -= NumericTools.parseDouble(linea.unidad2, 0.0)
                    }
                }
                
                var _proveedor = cursor.getString("proveedor")
                var _serie = cursor.getString("codalm")
        
                // Quantities are rounded to par074_DecimalesUnidades decimals; the exis2 filter
                // was applied to the stored value, before the sale lines were subtracted.
                _loteList.add(
                    Lote(
                        lote,
                        fcad,
                        StringTools.redondeaToString(_exis1, Parametros.getInstance().par074_DecimalesUnidades),
                        StringTools.redondeaToString(_exis2, Parametros.getInstance().par074_DecimalesUnidades),
                        _proveedor,
                        _serie
                    )
                )
            } while (cursor.next())
            cursor.close()
        }
        return _loteList
    }

    // Doubles each single quote so the value stays inside a quoted SQL literal; for example,
    // O'Neil becomes O''Neil.
    private fun literal(valor: String): String
    {
        return valor.replace("'", "''")
    }

    companion object
    {
        private var _instance : LoteRepository? = null
        // Creates the repository on the first call and returns that same instance afterwards.
        fun getInstance(): LoteRepository
        {
            if (_instance.isNull()) _instance = LoteRepository()
            return _instance!!
        }
    }
}
