/*
 * Shows a dialog listing the document types available to one client, built from the client code
 * and letters that newInstance stores in the arguments. onCreateView inflates the layout and
 * starts observing the view model's documents; onResume then reads the arguments and asks the view
 * model to look the types up. Each posted list either ends the dialog at once when it holds one
 * entry, or fills the recycler view with rows whose click sets result and dismisses.
 */
package quaravia.interfazUsuario.seleccion_documento

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import quaravia.interfazUsuario.BaseDialogFragment
import overlay.quaravia.interfazUsuario.databinding.DialogSelectorTipoDocumentoBinding

class DialogSelectorTipoDocumento : BaseDialogFragment() {

    private lateinit var binding: DialogSelectorTipoDocumentoBinding

    private val viewModel: SelectorTipoDocumentoViewModel by viewModels()

    companion object {

        // The letters are stored as a char array under "allowed"; passing none stores an empty
        // array, which the view model treats as no filter.
        fun newInstance(cliente: String, vararg allowed: Char): DialogSelectorTipoDocumento {
            val bundle = Bundle()
            bundle.putString("cliente", cliente)
            bundle.putCharArray("allowed", allowed)

            val documento = DialogSelectorTipoDocumento()
            documento.arguments = bundle

            return documento
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DialogSelectorTipoDocumentoBinding.inflate(inflater, container, false)
        this.binding.rvDialogSelectorTipoDocumentoDocmentos.layoutManager = LinearLayoutManager(context)

        this.viewModel.documents.observe(this) {
            // A single-entry list is taken as the choice without showing it; the empty list posted
            // at the start of each lookup falls through and sets an adapter with no rows.
            if (it.size == 1) {
                this.result = it[0]
                this.dismiss()
                return@observe
            }

            this.binding.rvDialogSelectorTipoDocumentoDocmentos.adapter = TiposDocumentoAdapter(
                it,
                onClick = {
                    this.result = it
                    this.dismiss()
                }
            )
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The lookup runs on every resume, so coming back to the dialog repeats it; the non-null
        // read of "allowed" relies on newInstance having stored it.
        if (!requireArguments().containsKey("cliente"))
            throw IllegalArgumentException("El selector de documentos espera un codigo de cliente")

        val client = requireArguments().getString("cliente", "")
        val allowed = requireArguments().getCharArray("allowed")!!
        this.viewModel.findAvailableDocuments(client, *allowed)
    }

}
