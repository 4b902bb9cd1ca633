/*
 * Shows a full-screen dialog that lists log entries and lets the user filter them by agent and
 * date range. onCreateView inflates the binding and connects the list, the loading indicator and
 * the filter button to the view model's flows. onViewCreated then starts a search with no explicit
 * filters and clears old entries. Each press of the filter button reads the three fields and
 * starts a new search.
 */
package quaravia.logger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import quaravia.collectFlow
import quaravia.onClickEvents
import quaravia.somethingOrNull
import quaravia.visible
import quaravia.interfazUsuario.BaseDialogFragment
import quaravia.tools.DateTools
import overlay.quaravia.interfazUsuario.databinding.DialogLoggerBinding

class DialogLogger : BaseDialogFragment() {

    /**
     * Assigned in onCreateView before setUpLogsReciclerView and setUpFilters run, because both
     * read it.
     */
    private lateinit var _binding : DialogLoggerBinding
    private val viewModel by viewModels<DialogLoggerViewModel>()

    private  val _logAdapter =  LogsAdapter()
    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        _binding = DialogLoggerBinding.inflate(inflater)
        setUpLogsReciclerView()
        setUpFilters()
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, before the user has pressed the filter button.
        viewModel.searchAsync()
        viewModel.clearOldAsync()
    }

    private fun setUpLogsReciclerView() {
        _binding.logs.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        _binding.logs.adapter = _logAdapter

        // Each list the view model emits replaces the adapter's contents.
        lifecycleScope.collectFlow(viewModel.logs){_logAdapter.submitList(it)}
        lifecycleScope.collectFlow(viewModel.loading){_binding.loading.visible = it}

        // Default date range: the last 120 days up to today
        _binding.txtDesde.setFecha(DateTools.FechaConIncrementoDeDias(DateTools.nowDate(),-120))
        _binding.txtHasta.setFecha(DateTools.nowHumanDate())
    }

    private fun setUpFilters() {
        lifecycleScope.collectFlow(_binding.btnFiltrar.onClickEvents){
            // The agent value may be null, and it is passed to Filters as is.
            val agente = _binding.txtAgente.somethingOrNull
            val desde = _binding.txtDesde.dateAsHuman
            val hasta = _binding.txtHasta.dateAsHuman

            viewModel.searchAsync(DialogLoggerViewModel.Filters(
                agente,
                desde,
                hasta
            ))
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart so that it applies to an existing dialog window and fills the screen in
        // both directions.
        dialog?.let { it.window!!.setLayout(MATCH_PARENT, MATCH_PARENT) }
    }

    companion object{
        fun newInstance(): quaravia.logger.DialogLogger  = quaravia.logger.DialogLogger()

        fun show( fragmentManager: FragmentManager): DialogLogger {
            val dialog = newInstance().apply {
                // The tag is the companion's class name, so every shown instance uses the same
                // tag.
                show(fragmentManager.beginTransaction(), Companion::class.java.name , true)
            }
            return dialog
        }

    }
}
