/*
 * Reads agent records from the cagentes table through DbService, using one lazily created shared
 * instance. getAgentes and getAgentePorID turn cursor rows into Agente objects, while getNombre
 * and getIDOverlink fetch a single column by codigo. Each query method catches exceptions and
 * returns a fallback value instead of throwing.
 */
package quaravia.interfazUsuario.agentes.data

import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.agentes.domain.Agente
import quaravia.tools.dbtools.c_Cursor
import quaravia.tools.extensions.isNull

class AgenteRepository{
    companion object {
        private var instance: AgenteRepository? = null
        fun get(): AgenteRepository {
            // The instance is built on the first call, and every later call returns that same
            // object.
            if (instance.isNull()) instance = AgenteRepository()
            return instance!!
        }
    }
    /**
     * On a failure partway through, the rows read so far are returned; if the query itself fails,
     * the list is empty.
     */
    fun getAgentes(): ArrayList<Agente> {
        var colector=ArrayList<Agente>()
        return try {
            var cursor = DbService.get().executeCursor("SELECT * FROM cagentes")
            if(c_Cursor.init(cursor)){
               do{
                   var agente=Agente()
                   agente.nombre=cursor.getString("nombre")
                   agente.codigo=cursor.getString("codigo")
                   agente._ID=cursor.getInt("_ID")
                   agente.IDOverlink=""

                   // This has its own try so that a missing or unreadable idoverlink leaves an
                   // empty string instead of ending the loop and dropping the agent.
                   try {
                       agente.IDOverlink = cursor.getString("idoverlink")
                   }catch (e:Exception){}

                   colector.add(agente)
               }while(cursor.next())
                cursor.close()
            }
            colector
        }catch (e:Exception){
            colector
        }
    }

    fun getAgentePorID(id:String): Agente? {
        return try {
            // The id is matched against codigo, not _ID. Quotes are doubled for the SQL literal,
            // so O'Neil becomes O''Neil. Only the first row is used.
            var cursor=DbService.get().executeCursor("SELECT * FROM cagentes where codigo='${id.replace("'", "''")}'")
            if(c_Cursor.init(cursor)){
                val agente=Agente()
                agente.nombre=cursor.getString("nombre")
                agente.codigo=cursor.getString("codigo")
                agente._ID=cursor.getInt("_ID")
                // Unlike getAgentes, a failure here is not guarded, so it makes the whole method
                // return null.
                agente.IDOverlink=cursor.getString("idoverlink")
                cursor.close()
                agente
            }
            else null
        }catch (e:Exception){ null }
    }

    fun getNombre(codigo:String):String{
        return try{
            // Trims spaces and control characters at both ends. On failure the code passed in is
            // returned, so "A01" comes back as "A01".
            DbService.get().executeEscalar("select nombre from cagentes where codigo = '${codigo.replace("'", "''")}'").trim { it <= ' ' }
        }catch (e:Exception){
            codigo
        }
    }fun getIDOverlink(codigo:String):String{
        return try{
            // On failure this returns an empty string.
            DbService.get().executeEscalar("select idoverlink from cagentes where codigo = '${codigo.replace("'", "''")}'")
        }catch (e:Exception){
            ""
        }
    }
}
