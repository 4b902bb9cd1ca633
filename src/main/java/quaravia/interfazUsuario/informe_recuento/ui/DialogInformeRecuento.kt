/*
 * Shows a dialog that lists the items published by InformeRecuentoViewModel. Once the view exists,
 * the view model is started, the checkbox passes its state to filtrarSoloConDesviacion, and each
 * emitted item list is shown in the RecyclerView while the loading flag shows or hides a progress
 * view. On tablets, onStart sets the window size each time the dialog becomes visible.
 */
package quaravia.interfazUsuario.informe_recuento.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import quaravia.interfazUsuario.BaseDialogFragment
import quaravia.sistema.Sistema
import quaravia.tools.OSTools
import overlay.quaravia.interfazUsuario.databinding.DialogInformeRecuentoBinding

class DialogInformeRecuento : BaseDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogInformeRecuentoBinding
    private val viewModel: InformeRecuentoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInformeRecuentoBinding.inflate(inflater)
        return binding.root
    }

    override fun onPostCreatedView() {
        viewModel.onCreate()
        binding.chkSoloConDesviacion.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.filtrarSoloConDesviacion(isChecked)
        }

        binding.listRecuento.layoutManager = LinearLayoutManager(context)
        // Each emission builds a new adapter instead of updating the old one, so the whole list is
        // rebound. The fragment, not its view lifecycle, is the observer's owner.
        viewModel.items.observe(this) {
            binding.listRecuento.adapter = InformeRecuentoAdapter(it)
        }
        viewModel.loading.observe(this) { loading ->
            binding.loading.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // On tablets: fixed width in landscape, full screen otherwise
        if (Sistema.isTablet(context)) {
            val size = Sistema.getScreenSize()
            // The fixed-width branch needs landscape (x > y) and a width above the converted 500.
            if (size.x > size.y && size.x > OSTools.fromPX2DP(
                    context, 500
                )
            ) {
                val porcentaje = .9
                // For example, a screen height of 1200 px gives a height of 1080 px, while the
                // width stays 500 dp converted to pixels.
                val alto = (size.y * porcentaje).toInt()
                val ancho = OSTools.fromDP2PX(context, 500)
                dialog!!.window!!.setLayout(ancho, alto)
            } else {
                // Tablets in portrait or on narrow screens fill the screen; non-tablets keep the
                // default dialog size.
                dialog!!.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    companion object {
        fun newInstance(): DialogInformeRecuento {
            // The arguments bundle is empty; the dialog takes no parameters.
            val args = Bundle()
            val fragment = DialogInformeRecuento()
            fragment.arguments = args
            return fragment
        }
    }
}
