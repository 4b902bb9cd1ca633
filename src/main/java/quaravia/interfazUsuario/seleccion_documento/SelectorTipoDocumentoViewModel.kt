/*
 * Works out which document types a client may receive and publishes them for the selector dialog.
 * findAvailableDocuments runs in viewModelScope: it clears documents, raises loading, reads the
 * client's docump and tipo columns, turns each docump position into a type and adds extra entries
 * from a parameter and the client's series. It then filters by the caller's letters and posts the
 * list before lowering loading. When docump is null, documents keeps the empty list posted at the
 * start.
 */
package quaravia.interfazUsuario.seleccion_documento

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.series.data.SeriesRepository
import quaravia.sistema.Parametros
import quaravia.sistema.c_Tablas
import quaravia.tools.extensions.isNotNull
import quaravia.tools.extensions.isNull

class SelectorTipoDocumentoViewModel: ViewModel() {

    val loading = MutableLiveData(false)

    val documents = MutableLiveData<List<TipoDocumentoViewModel>>()

    fun findAvailableDocuments(client: String, vararg allowed: Char) {
        viewModelScope.launch {
            this@SelectorTipoDocumentoViewModel.documents.postValue(listOf())
            this@SelectorTipoDocumentoViewModel.loading.postValue(true)

            // Doubling single quotes keeps a quote in the code from closing the SQL literal; for
            // example AB'C becomes AB''C.
            val codigo = client.replace("'", "''")
            val documentos = DbService.get().executeEscalar("select docump from cclientes where codigo='$codigo'")
            val tipoCliente = DbService.get().executeEscalar("select tipo from cclientes where codigo='$codigo'")

            if (documentos.isNotNull()) {
                val all = mutableListOf<TipoDocumentoViewModel>()
                println("Documentos permitidos $allowed")
                println("Documentos $documentos")
                // Each position of docump stands for one document type; '0' means it is not available
                for (i in documentos.indices) {

                    println("Index $i")
                    println("Documento Index ${documentos[i]}")

                    if (documentos[i] == '0') {
                        continue
                    }

                    // Positions 0 to 4 map to A, F, P, E and X, and a '2' sets the third argument
                    // to true; positions past 4 give null and are dropped. For "1020", index 0
                    // gives A with false, index 2 gives P with true, and indexes 1 and 3 are
                    // skipped.
                    val model = when (i) {
                        0 -> {
                            TipoDocumentoViewModel('A', c_Tablas.NombreTipoDoc('A'), documentos[i] == '2')
                        }
                        1 -> {
                            TipoDocumentoViewModel('F', c_Tablas.NombreTipoDoc('F'), documentos[i] == '2')
                        }
                        2 -> {
                            TipoDocumentoViewModel('P', c_Tablas.NombreTipoDoc('P'), documentos[i] == '2')
                        }
                        3 -> {
                            TipoDocumentoViewModel('E', c_Tablas.NombreTipoDoc('E'), documentos[i] == '2')
                        }
                        4 -> {
                            TipoDocumentoViewModel('X', c_Tablas.NombreTipoDoc('X'), documentos[i] == '2')
                        }
                        else -> null
                    }

                    if (!model.isNull()) {
                        all.add(model!!)
                    }
                }

                // The blank letter is added only when par015_PermitirNOventa is true.
                if(Parametros.getInstance().par015_PermitirNOventa) {
                    all.add(TipoDocumentoViewModel(' ', c_Tablas.NombreTipoDoc(' '), false))
                }

                // 'O' is offered only to clients whose tipo is "C" and who have at least one
                // series of type 'O' for this client.
                if (tipoCliente == "C" && clientWithPresupuesto(client)) {
                    all.add(TipoDocumentoViewModel('O', c_Tablas.NombreTipoDoc('O'), false))
                }

                // With allowed holding F and O, only those entries survive, in the order they were
                // added.
                if (allowed.isNotEmpty()) {
                    all.removeAll { !allowed.contains(it.tipo) }
                }

                this@SelectorTipoDocumentoViewModel.documents.postValue(all.toList())
            }

            // Runs whether or not docump was found, so loading never stays raised after a lookup.
            this@SelectorTipoDocumentoViewModel.loading.postValue(false)
        }
    }

    private fun clientWithPresupuesto(client: String): Boolean {
        return SeriesRepository.get().findAll().filtrarByTipo('O').filtrarByCliente(client).size > 0
    }
}
