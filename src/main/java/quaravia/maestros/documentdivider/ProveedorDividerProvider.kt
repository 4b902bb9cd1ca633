/*
 * Splits a sales document so that lines whose article is negotiated for the customer's group move
 * into new documents, one per provider code, each saved under the series assigned to that
 * provider. divideAndSave fills the shared linesOfProvider map, then builds and saves one document
 * per provider. If any step fails, it deletes the documents already created, decrements their
 * series, and returns an empty list. Otherwise it strips the grouped lines from the original and
 * resaves the original only if lines remain. Grouping must run before cleanLinesWithProvider,
 * which reads the map.
 */
package quaravia.maestros.documentdivider

import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro
import quaravia.interfazUsuario.series.data.SeriesRepository
import quaravia.interfazUsuario.series.domain.Serie
import quaravia.maestros.Cliente
import quaravia.sistema.Parametros
import quaravia.sistema.Sistema
import quaravia.tools.DateTools
import quaravia.tools.Logger
import quaravia.tools.NumericTools
import quaravia.tools.StringTools
import quaravia.tools.extensions.isNull
import quaravia.ventas.Documento
import quaravia.ventas.LineaDocumento

class ProveedorDividerProvider {

    /**
     * Written only by divideAndSave. It is lateinit, so reading it before grouping has run throws.
     */
    private lateinit var linesOfProvider: Map<String, List<LineaDocumento>>

    fun divideAndSave(document: Documento): List<Documento> {
        Logger.log("Realizando operacion de division de documento")

        // This flag is set before anything else and stays set even when division fails and an
        // empty list is returned.
        document.docOriginalAlDividir = true
        linesOfProvider = groupLinesByProvider(document)
        // When ok is false, a provider had no series or a save failed, and docCreados holds only
        // the documents saved before that point.
        val (ok, docCreados) = createDocumentsByProvider(document,linesOfProvider)

        if (!ok) {
            unDoneChanges(docCreados)
            Sistema.showMessage("Error guardando documento", "No se ha podido dividir el documento en proveedores")
            return emptyList()
        }

        saveCurrentDocument(document)

        // The original goes last and only if it kept lines after cleaning; when every line moved
        // to providers, only the new documents are returned.
        if(document.tieneLineasDeVenta()) docCreados.add(document)

        return docCreados
    }

    private fun saveCurrentDocument(document: Documento) {
        if (document.isEditando()) {
           document.borrarDocumento(false)
        }

        cleanLinesWithProvider(document)
        // If no lines remain, the original is not saved again, and no series increment or pending
        // charge is made for it.
        if(!document.tieneLineasDeVenta()) return

        document.guardarDocumento()

        val series = SeriesRepository.get().findAll()
        // The !! throws if no series matches the original's series and type.
        val serie = series.findFirst(document.serie, document.tipo)!!
        serie.incrementar()

        PendienteDeCobro.generarPendiente(document)
    }

    /**
     * Removes from the original every line that was grouped under a provider. Lines whose
     * provider code is empty stay in the original.
     */
    private fun cleanLinesWithProvider(document: Documento) {
        document.tablaLineas.listItems<LineaDocumento>().forEach { lineaDoc ->
            linesOfProvider.forEach { (prove, lines) ->
                if(prove.isNotEmpty() && lines.contains(lineaDoc)) {
                    document.borrarLinea(lineaDoc)
                }
            }
        }
    }

    /**
     * Undoes createDocumentsByProvider for each saved document: it deletes the document and calls
     * decrementar to reverse the incrementar made after that save.
     */
    private fun unDoneChanges(documents: List<Documento>) {
        documents.forEach { document ->
            document.borrarDocumento(true)

            val series = SeriesRepository.get().findAll()
            var serie = series.findFirst(document.serie, document.tipo)!!
            serie.decrementar()
        }
    }

    private fun createDocumentsByProvider(mainDocument: Documento, linesOfProvider: Map<String, List<LineaDocumento>>): Pair<Boolean, MutableList<Documento>> {

        val docCreados = mutableListOf<Documento>()

        // Order follows the linked map, meaning the order in which each provider code first
        // appears among the lines. The empty code is skipped, so those lines stay in the original.
        linesOfProvider.forEach { (prove, lineas) ->
            if(prove.isEmpty()) return@forEach
            // The series code comes from the provider's row in cprove, with the code's single
            // quotes doubled. It is matched with type 'X', the same type given to the new
            // document.
            var serie = SeriesRepository.get().findAll().findFirst(DbService.get().executeEscalar("select serie from cprove where codigo ='${prove.replace("'", "''")}'"), 'X')


            if(serie.isNull()) {
                Sistema.showMessage("Imposible dividir documento", "No existe la serie asignada al proveedor $prove")
                return Pair(false, docCreados)
            }

            // A failed save stops the loop before incrementar, so the series of the failed
            // document is left unchanged.
            val documento = createDocument(mainDocument, serie, lineas) ?: return Pair(false, docCreados)
            serie.incrementar()
            PendienteDeCobro.generarPendiente(documento)
            docCreados.add(documento)
        }

        return Pair(true, docCreados)
    }

    private fun createDocument(mainDocument: Documento, serie: Serie, lines: List<LineaDocumento>): Documento? {
        val cliente: Cliente? = Cliente.buscar(mainDocument.codigoCliente)

        val documento = Documento(mainDocument.codigoCliente, 'X', serie)

        var contador = 0
        // Post-increment numbers the lines "0", "1", "2" in group order.
        lines.forEach { documento.addLinea(it.setNumeroLinea((contador++).toString())) }

        documento.fecha = mainDocument.fecha
        documento.hora = mainDocument.hora
        documento.dto1 = mainDocument.dto1
        documento.dto2 = mainDocument.dto2
        documento.dto3 = mainDocument.dto3
        documento.dto4 = mainDocument.dto4
        documento.codigoDirEnvio = mainDocument.codigoDirEnvio

        documento.setTermina("S")
        documento.setEntrega(DateTools.toFechaHumano(DateTools.nowDate()))
        documento.setRuta(mainDocument.ruta, cliente)
        // Every line in a group shares the same articulo.prove because it is the grouping key, and
        // each group holds at least one line, so lines[0] exists.
        documento.setProveedor(lines[0].articulo.prove)

        documento.formaCobro = mainDocument.formaCobro
        // The total is rounded to par029_DecimalesImportes decimals as text, then parsed back to a
        // double.
        documento.importe = NumericTools.parseDouble(StringTools.redondeaToString(documento.importeDocumento.ImporteTotal, Parametros.getInstance().par029_DecimalesImportes))

        documento.setBase(documento.importeDocumento.SumaBases.toString())
        // The tax figure is the sum of VAT plus the sum of surcharges.
        documento.setImpu((documento.importeDocumento.SumaIvas + documento.importeDocumento.SumaRecs).toString())

        if (!documento.guardarDocumento()) return null

        return documento
    }

    private fun groupLinesByProvider(document: Documento): Map<String, List<LineaDocumento>> {
        val cliente = Cliente.buscar(document.codigoCliente)
        val articulosNegociados = mutableListOf<String>()

        DbService.get().executeCursor("select articulo from cartinegociados where gcliente='${cliente.grupo?.replace("'", "''")}'") {cursor,_,_ ->
            articulosNegociados.add(cursor.getString(0))
        }

        val grouped = linkedMapOf<String, MutableList<LineaDocumento>>()
        document.tablaLineas.listItems<LineaDocumento>()
                .forEach {
                    // Lines whose article is not negotiated are never grouped and stay in the
                    // original.
                    if(articulosNegociados.contains(it.articulo.codigo)) {
                        val providerId = it.articulo.prove
                        val linesGrouped = grouped.getOrPut(providerId) {
                            mutableListOf()
                        }
                        linesGrouped.add(it)
                    }
                }
        return grouped
    }

}
