/*
 * Reads rows of the clogger table into an observable list and deletes old rows. Both jobs run on
 * the IO dispatcher inside the view model's scope. searchAsync raises loading, builds a WHERE
 * clause from whichever Filters fields are set, and maps each cursor row into a Log. It then
 * publishes the list and lowers loading. clearOldAsync runs on its own and touches neither flow.
 */
package quaravia.logger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import quaravia.baseDatos.DbService
import quaravia.convertDateForSql
import quaravia.logger.LoggerService.Level
import quaravia.tools.DateTools

class DialogLoggerViewModel : ViewModel() {
    /**
     * Only this class writes the list, and each finished search replaces it whole.
     */
    private val _logs = MutableStateFlow<List<Log>>(emptyList())
    val logs: StateFlow<List<Log>> get() = _logs

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = _loading

    /**
     * A null field leaves its condition out, so the default Filters() returns every row.
     */
    data class Filters(
        val agente: String? = null,
        val desde: String? = null,
        val hasta: String? = null
    )

    /**
     * Each call starts its own coroutine, so when calls overlap, whichever finishes last sets
     * logs.
     */
    fun searchAsync(filters: Filters = Filters()) {
        _loading.value = true
        viewModelScope.launch(Dispatchers.IO) {

            val result = mutableListOf<Log>()

            // Single quotes are doubled so the agent name cannot break out of the SQL literal
            val filtroAgente =
                if (filters.agente == null) "" else " and usuario='${filters.agente.replace("'", "''")}'"
            // The 00:00:00 and 23:59:59 times make both bounds whole days, so equal desde and
            // hasta return every row of that one day.
            val filtroDesde =
                if (filters.desde == null) "" else " and fecha>='${filters.desde.convertDateForSql()} 00:00:00'"
            val filtroHasta =
                if (filters.hasta == null) "" else " and fecha<='${filters.hasta.convertDateForSql()} 23:59:59'"

            val filtros = "$filtroAgente$filtroDesde$filtroHasta"

            // WHERE 1=1 lets each filter start with " and" whatever others are present, and rows
            // come back newest first.
            val selectLogSQL = "SELECT * FROM clogger WHERE 1=1 $filtros ORDER BY fecha DESC"
            DbService.get().executeCursor(selectLogSQL) { cursor, _, _ ->
                result.add(
                    Log(
                        cursor.getString("fecha"),
                        cursor.getString("usuario"),
                        cursor.getString("mensaje"),
                        Level.get(cursor.getInt("nivel")),
                        cursor.getString("traza"),
                    )
                )
            }

            // The list is published only after the cursor loop ends.
            _logs.value = result
            _loading.value = false
        }
    }


    fun clearOldAsync() {
        viewModelScope.launch(Dispatchers.IO) {
            // The cutoff is 93 days back from nowHumanDate, and rows before midnight of that day
            // are deleted.
            val desde = DateTools.FechaConIncrementoDeDias(DateTools.nowHumanDate(), -93)

            val startDateforSql = desde.convertDateForSql()
            val borra = "delete from clogger where fecha < '$startDateforSql 00:00:00'"
            DbService.get().executeNonQuery(borra)
        }
    }
}
