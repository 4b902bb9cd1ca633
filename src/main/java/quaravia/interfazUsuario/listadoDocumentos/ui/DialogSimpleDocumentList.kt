/*
 * Shows a full-screen dialog listing sales documents with running totals, and acts on each
 * document through a popup menu. The view model is observed once the view exists, and each list it
 * emits rebuilds the adapter. Expanding a row inflates that document's lines into the row's
 * container, and collapsing it clears them. The menu actions load the full Documento by code and
 * type, then edit, print, delete, unblock it or open its incidences. Edits and approved unblocks
 * ask the view model to reload, while a delete only removes the row from the current adapter.
 */
package quaravia.interfazUsuario.listadoDocumentos.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import impresion.ImpresionDocumentos
import quaravia.interfazUsuario.DialogIncidencias
import quaravia.interfazUsuario.DialogRiesgo
import quaravia.interfazUsuario.iuMenuEnviarMensaje
import quaravia.interfazUsuario.listadoDocumentos.models.SimpleDocument
import quaravia.interfazUsuario.listadoDocumentos.repositories.AllSimpleDocuments
import quaravia.interfazUsuario.listadoDocumentos.ui.adapters.SimpleDocumentListAdapter
import quaravia.maestros.Cliente
import quaravia.maestros.Incidencia
import quaravia.maestros.Riesgo
import quaravia.maestros.c_Mensajes
import quaravia.sistema.Sistema
import quaravia.sistema.componentes.CustomAlertDialog
import quaravia.sistema.componentes.c_DateText_new
import quaravia.tools.StringTools
import quaravia.tools.extensions.isNull
import quaravia.tools.extensions.showFullScreen
import quaravia.ventas.Documento
import quaravia.ventas.iuMenuVenta
import overlay.quaravia.interfazUsuario.R

class DialogSimpleDocumentList : DialogFragment() {
	
	/**
	 * Built with a plain constructor call rather than a provider, so each new fragment instance
	 * starts with its own view model and a fresh list.
	 */
	private val viewModel = SimpleDocumentListViewModel(AllSimpleDocuments())
	private lateinit var loading: ProgressBar
	private lateinit var busqueda: TextInputEditText
	private lateinit var fecha: c_DateText_new
	private lateinit var documentlist: RecyclerView
	private lateinit var basesTotales: TextView
	private lateinit var documentosTotales: TextView
	private lateinit var importesTotales: TextView
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dialog_listado_documentos, container, false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		setUpViews(view)
		setUpViewModel()
	}
	
	private fun setUpViews(view: View) {
		documentosTotales = view.findViewById(R.id.documentosTotales)
		basesTotales = view.findViewById(R.id.basesTotales)
		importesTotales = view.findViewById(R.id.importesTotales)
		busqueda = view.findViewById(R.id.busqueda)
		fecha = view.findViewById(R.id.fecha)
		loading = view.findViewById(R.id.loading)
		documentlist = view.findViewById(R.id.documentList)
		documentlist.layoutManager = LinearLayoutManager(requireActivity())
	}
	
	private fun setUpViewModel() {
		// Every emission builds a new adapter from a mutable copy of the list, which drops any
		// rows removed locally by a delete.
		viewModel.documents.observe(viewLifecycleOwner) { res: List<SimpleDocument> ->
			documentosAdapter = SimpleDocumentListAdapter(
				res.toMutableList(), this::onItemOptionClick,
				{ document, container, trigger ->
					if (!trigger) unloadLinesIn(container, document)
				},
				{ document, container, trigger ->
					if (trigger) loadLinesIn(container, document)
				})
			documentlist.adapter = documentosAdapter
		}
		viewModel.loading.observe(viewLifecycleOwner) {
			loading.visibility = if (it) View.VISIBLE else View.GONE
		}
		viewModel.numDocumentos.observe(viewLifecycleOwner) {
			documentosTotales.text = "Documentos: $it"
		}
		viewModel.importeDocumentos.observe(viewLifecycleOwner) {
			importesTotales.text = "Importe acumulado: $it"
		}
		viewModel.basesDocumentos.observe(viewLifecycleOwner) {
			basesTotales.text = "Bases acumuladas $it"
		}
	}
	
	/**
	 * Removes every child of the container, including the separator images added by loadLinesIn.
	 */
	internal fun unloadLinesIn(container: ViewGroup, document: SimpleDocument) {
		container.removeAllViews()
	}
	
	/**
	 * Uses a throwaway Documento only as a holder for the line table, so its row views can be
	 * reused here without opening the document.
	 */
	internal fun loadLinesIn(container: ViewGroup, document: SimpleDocument) {
		val doc = Documento()
		
		with(viewModel)
		{
			doc.fillTablaLineas(loadLinesOf(document))
			
			val ayuda = this@DialogSimpleDocumentList.resources.getDrawable(
				R.drawable.barra_degradada
			)
			
			// Each line adds two children, its row view and then a gradient bar, so three lines
			// yield six views in the container.
			for (i in 0..<doc.tablaLineas.count) {
				// A null convertView means every row view is built fresh for this container.
				container.addView(doc.tablaLineas.getView(i, null, container))
				val iv = ImageView(this@DialogSimpleDocumentList.context)
				iv.setImageDrawable(ayuda)
				container.addView(iv)
			}
			
			container.invalidate()
		}
	}
	
	fun onItemOptionClick(document: SimpleDocument, view: View) {
		
		val popupMenu = PopupMenu(requireActivity(), view)
		popupMenu.inflate(R.menu.informe_documentos_menu)
		
		val menu: Menu = popupMenu.menu
		
		// Delete, edit, print and incidences depend on the document type not being a blank, while
		// unblock needs the termina flag "B".
		menu.findItem(R.id.menu_informe_documentos_borrar).setVisible(!document.tipoDocumento.toString().equals(" "))
		menu.findItem(R.id.menu_informe_documentos_debloquear).setVisible("B" == document.termina)
		// The detail item is always hidden, and its branch in the listener does nothing.
		menu.findItem(R.id.menu_informe_documentos_detalle).setVisible(false)
		menu.findItem(R.id.menu_informe_documentos_editar).setVisible(!document.tipoDocumento.equals(' '))
		menu.findItem(R.id.menu_informe_documentos_imprimir).setVisible(!document.tipoDocumento.equals(' '))
		menu.findItem(R.id.menu_informe_documentos_incidencias).setVisible(!document.tipoDocumento.equals(' '))
		
		popupMenu.setOnMenuItemClickListener { item ->
			
			when (item.itemId) {
				R.id.menu_informe_documentos_borrar   -> tryDeleteDocument(document)
				R.id.menu_informe_documentos_editar   -> tryEditarDocumento(document)
				R.id.menu_informe_documentos_imprimir -> tryImprimirDocumento(document)
				
				R.id.menu_informe_documentos_incidencias ->
					DialogIncidencias.newInstance(
						Incidencia(
							Incidencia.Tipos.DOCUMENTO,
							Documento.buscar(document.codigoDocumento, document.tipoDocumento, false)),
						ArrayList(
							Incidencia.getIncidenciasDocumentoYLineas(document.codigoDocumento, document.tipoDocumento)))
						.show(parentFragmentManager, "incidencias")
				
				R.id.menu_informe_documentos_debloquear -> tryDesbloquearDocumento(document)
				R.id.menu_informe_documentos_detalle    -> {}
				
				else                                    -> return@setOnMenuItemClickListener false
			}
			
			return@setOnMenuItemClickListener true
		}
		
		// The popup is shown through MenuPopupHelper on the same MenuBuilder so that icons can be
		// forced visible.
		val menuHelper = MenuPopupHelper(
			requireActivity(),
			popupMenu.menu as MenuBuilder,
			view)
		
		menuHelper.setForceShowIcon(true)
		menuHelper.show()
		
	}
	
	private fun tryDesbloquearDocumento(document: SimpleDocument) {
		val documento = Documento.buscar(document.codigoDocumento, document.tipoDocumento, false)
		val cliente = Cliente.buscar(documento.codigoCliente)
		
		// The unblock action does nothing unless both the client and the document were found.
		if (!cliente.isNull() && !documento.isNull()) {
			
			// A client with a reason other than empty or "0" gets a message dialog with subject
			// "DESBLOQUEO <code> <trade name>" instead of the risk dialog.
			if (!StringTools.isNullOrEmpty(cliente?.motivoDesbloqueo) && "0" != cliente.motivoDesbloqueo) {
				
				val d = iuMenuEnviarMensaje().apply {
					mensaje = c_Mensajes()
					mensaje.asunto = "DESBLOQUEO " + cliente.codigo + " " + cliente.nombreComercial
					mensaje.tipoMensaje = "RSG:P"
					mensaje.cliente = cliente.codigo
				}
				
				d.show(parentFragmentManager, "iuMenuEnviarMensaje")
			} else {
				val d = DialogRiesgo.newInstance(cliente)
				// Only a result of RESULT_OK from the risk dialog marks the document finished and
				// reloads the list; any other result leaves it as it was.
				d.setOnDestroyListener { result ->
					if ((result as Int) == Activity.RESULT_OK) {
						documento.actualizar_Documento_A_Terminado()
						viewModel.getDocumentosAsync()
					}
				}
				d.show(parentFragmentManager, "riesgo")
			}
		}
		
	}
	
	private fun tryImprimirDocumento(document: SimpleDocument) {
		val documento = Documento.buscar(document.codigoDocumento, document.tipoDocumento, false)
		ImpresionDocumentos().peticionDeImpresion(documento, requireActivity(), true)
	}
	
	/**
	 * Registered as a property initializer so the launcher exists before the fragment starts, as
	 * the Activity Result API requires; a RESULT_OK from the sales screen triggers a reload.
	 */
	val mStartForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult()
	) { result: ActivityResult ->
		if (result.resultCode == Activity.RESULT_OK) {
			viewModel.getDocumentosAsync()
		}
	}
	
	private fun tryEditarDocumento(document: SimpleDocument) {
		
		var cliente: Cliente
		val documento = Documento.buscar(document.codigoDocumento, document.tipoDocumento, false)
		val tipo = documento.tipo
		
		// A blank type means the document is not a sale, and the user is shown a "No venta"
		// message with its DNI.
		if (tipo == null || tipo != ' ') {
			// isEditando is set before the permission check, cleared again before the intent is
			// built, then set once more with editable just before launch.
			documento.isEditando = true
			if (documento.puedoBorrarModificar()) {
				
				documento.isEditando = false
				val iuVentas = Intent(requireActivity(), iuMenuVenta::class.java)
				val tipoDocumento: Char = documento.tipo
				iuVentas.putExtra("TIPO_DOCUMENTO", tipoDocumento)
				cliente = Cliente.buscar(documento.codigoCliente)
				cliente.getDireccionDeEnvio(documento.codigoDirEnvio, "")
				documento.isEditando = true
				documento.editable = true
				// The line table is emptied before the document is put into the intent.
				documento.tablaLineas.clear()
				
				// Risk values are loaded into the client before it is passed as the "CLIENTE"
				// extra.
				cliente.riesgoSobrepasado = Riesgo().CargaValoresRiesgo(cliente)
				iuVentas.putExtra("DOCUMENTOS", documento)
				
				iuVentas.putExtra("EDITANDO", true)
				iuVentas.putExtra("CLIENTE", cliente)
				
				mStartForResult.launch(iuVentas)
				documento.editable = false
			} else {
				documento.isEditando = false
			}
		} else {
			Sistema.showMessage("No venta", documento.getDNI())
		}
	}
	
	private fun tryDeleteDocument(document: SimpleDocument) {
		
		val documento = Documento.buscar(document.codigoDocumento, document.tipoDocumento, false)
		// The confirmation cannot be dismissed by tapping outside; only "yes" or "no" closes it.
		val ALERT_DIALOG = CustomAlertDialog(requireActivity(), R.style.Theme2_NewDialog)
		ALERT_DIALOG
			.setMessage(R.string.q_borrar_documento)
			.setPositiveButton(R.string.si) { dialog: DialogInterface, which: Int ->
				if (documento.puedoBorrarModificar()) {
					if (documento.borrarDocumento(true)) {
						documentosAdapter?.remove(document)
					}
				} else {
					Sistema.showMessage(
						"Imposible",
						"No se puede editar el documento. Puede que no tenga permiso o que tenga algun cobro")
				}
			}
			.setNegativeButton(R.string.no) {
				dialog: DialogInterface, which: Int -> dialog.cancel()
			}
			.setCancelable(false)
		ALERT_DIALOG.show()
		
	}
	
	/**
	 * Stays null until the first list arrives, so a delete before then removes nothing from the
	 * screen.
	 */
	private var documentosAdapter: SimpleDocumentListAdapter? = null
	override fun onStart() {
		super.onStart()
		// Applied on every start, so the dialog returns to full screen after being backgrounded.
		showFullScreen()
	}
	
	companion object {
		fun newInstance(): DialogSimpleDocumentList {
			// No arguments are read; the empty bundle only gives the fragment a non-null arguments
			// value.
			val args = Bundle()
			val fragment = DialogSimpleDocumentList()
			fragment.arguments = args
			return fragment
		}
	}
	
	override fun getTheme(): Int {
		return R.style.CustomDialog
	}
	
}
