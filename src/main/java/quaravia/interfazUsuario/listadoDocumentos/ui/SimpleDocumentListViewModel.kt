/*
 * Exposes the document list and its totals to the UI as LiveData, filled by one coroutine that
 * queries AllSimpleDocuments and sums the amounts. Loading a document's lines goes through the
 * same repository but runs directly on the caller's thread.
 */
package quaravia.interfazUsuario.listadoDocumentos.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import quaravia.interfazUsuario.listadoDocumentos.models.SimpleDocument
import quaravia.interfazUsuario.listadoDocumentos.repositories.AllSimpleDocuments
import quaravia.tools.StringTools
import quaravia.ventas.LineaDocumento

class SimpleDocumentListViewModel(val allSimpleDocuments: AllSimpleDocuments) : ViewModel(){
    private val _documents = MutableLiveData<List<SimpleDocument>>()
    val documents: LiveData<List<SimpleDocument>> get() = _documents

    private val _numDocumentos = MutableLiveData<Int>()
    val numDocumentos: LiveData<Int> get() = _numDocumentos

    private val _importeDocumentos = MutableLiveData<String>()
    val importeDocumentos: LiveData<String> get() = _importeDocumentos

    private val _basesDocumentos = MutableLiveData<String>()
    val basesDocumentos: LiveData<String> get() = _basesDocumentos

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading
    /**
     * Loading starts as soon as the view model is created, so observers get data without calling
     * anything.
     */
    init{
        getDocumentosAsync()
    }

    fun getDocumentosAsync(){
       // The totals are summed from the same list that is posted, so the count, import and base
       // describe one snapshot.
       viewModelScope.launch {
           _loading.postValue(true)
           val list = allSimpleDocuments.invoke()
           _documents.postValue(list)
           _numDocumentos.postValue(list.size)
           var importeTotal = 0.0
           var basesTotal = 0.0
           for (element in list) {
               importeTotal += element.importe
               basesTotal += element.base
           }
           // Each total is rounded to two decimals by StringTools.redondeaToString and suffixed
           // with the euro sign. An empty list yields the rounding of 0.0.
           val imp = StringTools.redondeaToString(importeTotal,2) + " €"
           val bas = StringTools.redondeaToString(basesTotal,2) + " €"
           _importeDocumentos.postValue(imp)
           _basesDocumentos.postValue(bas)
           _loading.postValue(false)
       }
    }

    fun loadLinesOf(document: SimpleDocument) : List<LineaDocumento>{
        val doc = allSimpleDocuments.loadFullDocumentFromSimpleDocument(document.codigoDocumento, document.tipoDocumento);
        return doc.tablaLineas.listItems<LineaDocumento>()
    }
}
