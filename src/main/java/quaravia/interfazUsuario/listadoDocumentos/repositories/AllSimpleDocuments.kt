/*
 * Reads document headers from the local database into lightweight SimpleDocument rows, either for
 * every document or for one client. Both queries join each header to its client and, when one
 * matches, to its delivery address. They also reshape the stored date so it can be parsed together
 * with the hour. Rows arrive through a c_Cursor.IProcess callback that appends to a list, which
 * the method then returns. A full Documento for a row is loaded separately through
 * Documento.buscar.
 */
package quaravia.interfazUsuario.listadoDocumentos.repositories

import java.text.SimpleDateFormat
import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.listadoDocumentos.models.SimpleDocument
import quaravia.tools.dbtools.c_Cursor
import quaravia.ventas.Documento

class AllSimpleDocuments {
    /**
     * Returns every row of ccabe with no filter, in the order the query yields them.
     */
    suspend operator fun invoke(): List<SimpleDocument> {
        val simpleDocuments = ArrayList<SimpleDocument>()
        // fecha is reordered to yyyyMMdd in the query and parsed together with hora
        val fmo =SimpleDateFormat("yyyyMMddHH:mm")
        // The left joins keep a document even when its client or delivery address is missing.
        // nomco takes the delivery address name when one matched, and the client's commercial name
        // otherwise.
        DbService.get().executeCursor("select doc.codcli, doc.docum, doc.tipo, doc.base, doc.importedocumento as importe,\n" +
                "doc.hora, doc.version, clie.nomfi, doc.termina, \n" +
                "case when dir.nombre is null then clie.nomco else dir.nombre end as nomco,\n" +
                "substr(doc.fecha,7,4)|| substr(doc.fecha,4,2) || substr(doc.fecha,1,2) as fecha\n" +
                "from ccabe as doc\n" +
                "left join cclientes as clie on doc.codcli = clie.codigo\n" +
                "left join cdirenv as dir on doc.codcli = dir.codcli and doc.cdirenv = dir.coddir",
            object : c_Cursor.IProcess {
                override fun proccess(c: c_Cursor, current: Int, total: Int) {
                    val codDoc = c.getString("docum")
                    val codCli = c.getString("codcli")
                    val nomCo = c.getString("nomco")
                    val nomFi = c.getString("nomfi")
                    val tipo = c.getChar("tipo")
                    // The reordered fecha and the HH:mm hora are joined into one string for fmo. A
                    // header whose fields do not fit yyyyMMddHH:mm makes parse throw a
                    // ParseException.
                    val fecha = fmo.parse(c.getString("fecha") + c.getString("hora"))
                    val importe = c.getDouble("importe")
                    val base = c.getDouble("base")
                    val termina = c.getString("termina")
                    // nomco fills nombrecomercial and nomfi fills nombreFiscal, while seleccionado
                    // keeps its default of false.
                    simpleDocuments.add(
                        SimpleDocument(
                            codDoc,
                            codCli,
                            nomCo,
                            nomFi,
                            tipo,
                            fecha,
                            importe,
                            base,
                            termina
                        )
                    )


                }
        })
        return simpleDocuments
    }

    /**
     * Passes the code, the type and a true flag straight to Documento.buscar and returns its
     * result.
     */
    fun loadFullDocumentFromSimpleDocument(codigoDocumento: String, tipo: Char): Documento {
        return Documento.buscar(codigoDocumento, tipo, true)
    }
    /**
     * Uses the same query and row mapping as invoke, restricted to the documents whose codcli
     * equals userId.
     */
    suspend fun ofUser(userId: String): List<SimpleDocument> {
        val simpleDocuments = ArrayList<SimpleDocument>()
        val fmo =SimpleDateFormat("yyyyMMddHH:mm")
        // Each single quote in userId is doubled so the value stays inside the SQL string literal.
        val query = "select doc.codcli, doc.docum, doc.tipo, doc.base, doc.importedocumento as importe,\n" +
                "doc.hora, doc.version, clie.nomfi, doc.termina, \n" +
                "case when dir.nombre is null then clie.nomco else dir.nombre end as nomco,\n" +
                "substr(doc.fecha,7,4)|| substr(doc.fecha,4,2) || substr(doc.fecha,1,2) as fecha\n" +
                "from ccabe as doc\n" +
                "left join cclientes as clie on doc.codcli = clie.codigo\n" +
                "left join cdirenv as dir on doc.codcli = dir.codcli and doc.cdirenv = dir.coddir\n" +
                "where doc.codcli='${userId.replace("'", "''")}'"
        DbService.get().executeCursor(query,
            object : c_Cursor.IProcess {
                override fun proccess(c: c_Cursor, current: Int, total: Int) {
                    val codDoc = c.getString("docum")
                    val codCli = c.getString("codcli")
                    val nomCo = c.getString("nomco")
                    val nomFi = c.getString("nomfi")
                    val tipo = c.getChar("tipo")
                    val fecha = fmo.parse(c.getString("fecha") + c.getString("hora"))
                    val importe = c.getDouble("importe")
                    val base = c.getDouble("base")
                    val termina = c.getString("termina")
                    simpleDocuments.add(
                        SimpleDocument(
                            codDoc,
                            codCli,
                            nomCo,
                            nomFi,
                            tipo,
                            fecha,
                            importe,
                            base,
                            termina
                        )
                    )


                }
            })
        return simpleDocuments
    }
}
