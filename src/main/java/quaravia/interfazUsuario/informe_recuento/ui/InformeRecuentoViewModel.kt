/*
 * Loads the count report items from the repository on a background thread, keeps a master copy and
 * exposes either all of them or only those with a difference through LiveData, together with a
 * loading flag and the filter state. onCreate must run first: it restores the saved filter flag
 * and fills the master list that filtering reads. Each filter change is saved to shared
 * preferences and rebuilds the shown list from the master copy.
 */
package quaravia.interfazUsuario.informe_recuento.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quaravia.interfazUsuario.informe_recuento.data.RecuentoRepository
import quaravia.interfazUsuario.informe_recuento.domain.IRecuentoRepository
import quaravia.interfazUsuario.informe_recuento.domain.ItemRecuento
import quaravia.sistema.App

class InformeRecuentoViewModel : ViewModel()
{
    private val repo: IRecuentoRepository = RecuentoRepository()
    /**
     * Master copy of the last loaded list; filtering always starts from it, never from the shown
     * list, so turning the filter off brings every item back.
     */
    private val _originalItems = mutableListOf<ItemRecuento>()
    private var _items = MutableLiveData<List<ItemRecuento>>()
    val items: LiveData<List<ItemRecuento>> = _items
    private var _filtrarSoloConDesviacion  = MutableLiveData<Boolean>()
    val filtrarSoloConDesviacion: LiveData<Boolean> = _filtrarSoloConDesviacion
    private var _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    fun onCreate()
    {
        _filtrarSoloConDesviacion.value = App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).getBoolean("chkSoloConDesviacion", false)
        listAsync()
    }

    private fun listAsync()
    {
        viewModelScope.launch {
            _loading.value = true
            // Only the repository call runs on the IO dispatcher; the LiveData writes before and
            // after it run on the main thread, where setting value is allowed.
            val listaRecuentos = withContext(Dispatchers.IO){ repo.listRecuentos() }
            _originalItems.clear()
            _originalItems.addAll(listaRecuentos)
            _items.value = listaRecuentos
            _loading.value = false
        }
    }

    fun filtrarSoloConDesviacion (value: Boolean)
    {
        _filtrarSoloConDesviacion.value = value
        // guardo el estado del filtro en shared preferences
        App.getInstance().quaraviaSharedPreferences.edit().putBoolean("chkSoloConDesviacion", value).apply()

        viewModelScope.launch {
            _loading.value = true
            val listaFiltrada = withContext(Dispatchers.IO)
            {
                // Reads the flag set just above, so a false value hands back the master list
                // itself with nothing removed.
                if (_filtrarSoloConDesviacion.value == true)
                    // Items with a nonzero difference in either count pass, so dif1 = 2 with
                    // dif2 = 0 stays.
                    _originalItems.filter { value && (it.dif1 != 0f || it.dif2 != 0f) }
                else
                    _originalItems
            }
            _items.value = listaFiltrada
            _loading.value = false
        }
    }
}
