/*
 * Shows a dialog that turns an order into an automatic sale once a signature and an ID number pass
 * validation. The order travels as JSON in the fragment arguments and is parsed on first use. Each
 * start asks the view model to check the order. Its log fills the alert list, its processing flag
 * swaps the sell button for a spinner, and a completed sale closes the dialog.
 */
package quaravia.ventas.ventaautomatica.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import javax.inject.Inject
import quaravia.collectFlow
import quaravia.text
import quaravia.interfazUsuario.BaseDialogFragment
import quaravia.onClickEvents
import quaravia.parametros.ParamsProvider
import quaravia.ventas.pedidos.models.Pedido
import quaravia.visible
import overlay.quaravia.interfazUsuario.databinding.VentaAutomaticaScreenBinding

class VentaAutomaticaDialog() : BaseDialogFragment() {

    // The order is kept in the arguments, which the system gives back to the dialog it recreates
    // through the no-argument constructor.
    @Inject constructor(pedido: Pedido) : this() {
        arguments = bundleOf(ARG_PEDIDO to Gson().toJson(pedido))
    }

    /**
     * Parsed once per instance on first access (in onStart or on a click), so the arguments must
     * already hold the order.
     */
    private val pedido: Pedido by lazy {
        Gson().fromJson(requireArguments().getString(ARG_PEDIDO), Pedido::class.java)
    }

    private lateinit var _binding: VentaAutomaticaScreenBinding
    private val viewModel: VentaAutomaticaViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VentaAutomaticaScreenBinding.inflate(inflater).apply {

            // While processing, the sell button is hidden, so a second sale can't be started from
            // it.
            lifecycleScope.collectFlow(viewModel.procesando) { procesando ->
                btnVenderAuto.isVisible = procesando.not()
                loading.isVisible = procesando
            }

            val alertAdapter = AlertasAdapter()
            listAlertas.adapter = alertAdapter
            lifecycleScope.collectFlow(
                viewModel.checkPedidoLog
            ) {
                alertAdapter.submitList(it)
            }

            lifecycleScope.collectFlow(viewModel.ventaCompleta) {
                if (it) {
                    dismiss()
                }
            }

            lifecycleScope.collectFlow(btnVenderAuto.onClickEvents) {
                // Clicks that arrive with no activity attached are ignored.
                activity?.also {
                    // A failed validation returns early, so the sale is started only with a valid
                    // signature and DNI.
                    if (viewModel.validateSignAndDni(signpad.image, txtDni.text).not())
                        return@collectFlow
                    viewModel.generarVentaDesdePedido(
                        pedido,
                        it
                    )
                }
            }

            lifecycleScope.collectFlow(btnCancelar.onClickEvents) {
                if (activity != null) {
                    dismiss()
                }
            }

            // The signature area is shown only when the DESACTIVADO signature parameter is not
            // set.
            signLayout.visible = ParamsProvider.Firmas_341.DESACTIVADO.isNotSet()

        }
        return _binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the dialog checks the order again.
        viewModel.checkPedido(pedido)
    }

    companion object {

        private const val ARG_PEDIDO = "pedido"

        fun show(fragmentManager: FragmentManager, pedido: Pedido): VentaAutomaticaDialog =
            VentaAutomaticaDialog(pedido).apply {
                // The tag is the companion's class name, so every instance shown this way carries
                // the same tag.
                this.show(fragmentManager, Companion::class.java.name)
            }

    }
}
