/*
 * Shows a dialog that lists remote sales documents, filters them as the user types, and shows the
 * customer and lines of the document the user picks. postCreate wires the search box, both lists
 * and the speed-dial menu, then asks ApiRest for remote documents and fills the list from
 * Documento.obtenerDocumentosRemotos when that call ends. Each text change starts a background
 * RunnableBuscarDocumentos thread and interrupts the previous one; its result is posted back
 * through App.mHanler to the adapter. Picking a document sets documentoActual and
 * clienteSeleccionado, which the menu options read. Documents pushed by RemoteDocumentsInstance
 * after onResume are inserted at the top of the list.
 */
package quaravia.remoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.remoto.adapters.DocumentosAdapter;
import quaravia.remoto.adapters.LineasDocumentoAdapter;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.App;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.DateTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

import uk.co.markormesher.android_fab.FloatingActionButton;
import uk.co.markormesher.android_fab.SpeedDialMenuAdapter;
import uk.co.markormesher.android_fab.SpeedDialMenuItem;

/**
 * Acts as listener for the document list, the line list and the remote document feed, so all three
 * call back into this one instance.
 */
@AndroidLayout(R.layout.dialog_documentos_remotos)
public class DialogDocumentosRemotos extends BaseAutowireDialogFragment implements DocumentosAdapter.Listener, LineasDocumentoAdapter.Listener, RemoteDocumentsInstance.IRemoteDocumentsInstanceHandler {
    @AndroidView(R.id.btn_dialog_documentos_remotos_opciones)
    FloatingActionButton btnOpciones;

    @AndroidView(R.id.list_dialog_documentos_remotos_documentos)
    RecyclerView listDocumentos;

    @AndroidView(R.id.list_dialog_documentos_remotos_documento)
    RecyclerView listDocumento;

    @AndroidView(R.id.txt_dialog_documentos_remotos_busqueda)
    EditText txtBusqueda;

    @AndroidView(R.id.lbl_dialog_documentos_remotos_fiscal)
    TextView lblNombreFiscal;

    @AndroidView(R.id.lbl_dialog_documentos_remotos_comercial)
    TextView lblNombreComercial;

    @AndroidView(R.id.lbl_dialog_documentos_remotos_fecha)
    TextView lblFecha;

    @AndroidView(R.id.ly_dialog_documentos_remotos_loading)
    View lyLoading;
    /**
     * The detail panel may be absent from the layout, so every use of lyDetalle checks it for null
     * first.
     */
    @AndroidView(value = R.id.ly_dialog_documentos_remotos_detalle, required = false)
    ViewGroup lyDetalle;

    // Referencia al documento seleccionado
    public Documento documentoActual;

    // Cliente seleccionado
    Cliente clienteSeleccionado;

    // Hilo de la busqueda en curso
    Thread thBuscar;

    /**
     * Arguments are an empty Bundle; the instance is meant to be shown through ShowDialog.
     */
    public static DialogDocumentosRemotos newInstance() {
        Bundle  args = new Bundle();
        DialogDocumentosRemotos fragment = new DialogDocumentosRemotos();
        fragment.setArguments(args);
        return fragment;
    }

    DocumentosAdapter documentosAdapter;

    /**
     * Any fragment already tagged "DialogDocumentosRemotos" is removed in the same transaction
     * that shows this one, so this call never stacks a second copy. The transaction goes on the
     * back stack, and the method returns this so it can be chained after newInstance.
     */
    public DialogDocumentosRemotos ShowDialog (FragmentManager fm) {
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        final Fragment fragmentAnterior = fm.findFragmentByTag("DialogDocumentosRemotos");
        if (fragmentAnterior != null)
            fragmentTransaction.remove(fragmentAnterior);
        fragmentTransaction.addToBackStack(null);
        show(fragmentTransaction, "DialogDocumentosRemotos");
        return this;
    }

    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        final Dialog D = super.onCreateDialog(savedInstanceState);
        // When EvitarDobleClickHack.CanClick(500) refuses, the key is left unhandled. Back first
        // closes an open speed-dial menu, then hides a visible detail panel. Only when neither
        // applies does it return false, so the dialog handles back itself and closes.
        D.setOnKeyListener((dialog, keyCode, event) -> {
            if (EvitarDobleClickHack.CanClick(500) == false)
                return false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (btnOpciones.isSpeedDialMenuOpen())
                        btnOpciones.closeSpeedDialMenu();
                    else {
                        if (lyDetalle != null && lyDetalle.getVisibility() == View.VISIBLE) {
                            lyDetalle.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                // Consuming back after closing the menu keeps the dialog open.
                return true;
            }
            return false;
        });
        return D;
    }

    @Override
    public boolean onDocumentRecived (Documento documento) {
        // Index 0 puts a pushed document at the top of the list.
        documentosAdapter.addDocumento(0, documento);
        return false;
    }

    /**
     * Holds the dialog through a WeakReference, so the menu adapter does not keep a closed dialog
     * alive.
     */
    private static class OpcionesAdapter extends SpeedDialMenuAdapter {
        WeakReference<DialogDocumentosRemotos> menuDocRemoto;
        public OpcionesAdapter (DialogDocumentosRemotos dialogMenuAlbaranCliente) {
            super();
            menuDocRemoto = new WeakReference<>(dialogMenuAlbaranCliente);
        }

        @Override
        public int getCount () {
            // Four entries, positions 0 to 3, matching the cases in getMenuItem and
            // onMenuItemClick.
            return 4;
        }

        @Override
        public SpeedDialMenuItem getMenuItem (Context context, int position) {
            switch (position) {
                case 0:
                    return new SpeedDialMenuItem(context, R.drawable.phone_forward, "Llamar");
                case 1:
                    return new SpeedDialMenuItem(context, R.drawable.ico_mensaje_conversacion, "Mensajes");
                case 2:
                    return new SpeedDialMenuItem(context, R.drawable.ic_edit_docum, "Editar documento");
                case 3:
                    return new SpeedDialMenuItem(context, R.drawable.ic_client, "Ficha de cliente");
            }
            return null;
        }

        @Override
        public boolean onMenuItemClick (int position) {
            // Menu clicks within the 5000 ms guard are ignored.
            if (EvitarDobleClickHack.CanClick(5000) == false)
                return false;
            if (menuDocRemoto == null || menuDocRemoto.get() == null)
                return false;
            final DialogDocumentosRemotos ddr = menuDocRemoto.get();
            // Resolves the customer of documentoActual and calls getDireccionDeEnvio with the
            // document's address code and "00" before the options below read env_telefono and
            // env_codigo. The menu only becomes visible in onDocumentoClick, so documentoActual is
            // set by the time any item is clicked.
            final Cliente cliente = Cliente.buscar(menuDocRemoto.get().documentoActual.getCodigoCliente());
            cliente.getDireccionDeEnvio(ddr.documentoActual.getCodigoDirEnvio(), "00");
            switch (position) {
                case 0:
                    Sistema.llamar(cliente.env_telefono);
                    return true;
                case 1:
                    // Opens the chat for the customer code and shipping code, using "00" when
                    // env_codigo is empty.
                    final DialogChat ldc = DialogChat.newInstance(cliente.codigo, "".equals(cliente.env_codigo) ? "00" : cliente.env_codigo);
                    ldc.setChatHandler(new DialogChat.SimpleChatHandler() {
                        @Override
                        public void onMensajeWithArticuloClick (DialogChat dialog, Mensaje mensaje) {
                            final RemoteArticulo ra = (RemoteArticulo) mensaje.adjunto;
                            final Articulo articulo = Articulo.buscar(ra.codigo);
                            if (articulo == null) {
                                Sistema.showMessage("Error", "Parece que el artículo seleccionado no se encuentra disponible en la base de datos, consulta con el administrador");
                                return;
                            }
                            articulo.mostrarFicha();
                        }
                    });
                    ldc.ShowDialog(ddr.getActivity().getSupportFragmentManager());
                    return true;
                case 2:
                    // verificar que exista un documento
                    if (menuDocRemoto == null || menuDocRemoto.get() == null || menuDocRemoto.get().documentoActual == null)
                        return true;
                    // Opens iuMenuVenta in edit mode with the document type, the document, the
                    // EDITANDO flag and its customer, under request code 6 on the hosting
                    // activity.
                    final Intent intent = new Intent(ddr.getActivity(), iuMenuVenta.class);
                    intent.putExtra("TIPO_DOCUMENTO", ddr.documentoActual.getTipo());
                    final Cliente cli = Cliente.buscar(ddr.documentoActual.getCodigoCliente());
                    cli.getDireccionDeEnvio(ddr.documentoActual.getCodigoDirEnvio(), "");
                    // The loaded lines are cleared before the document goes into the intent, so it
                    // travels without the lines filled by onDocumentoClick.
                    ddr.documentoActual.tablaLineas.clear();
                    intent.putExtra("DOCUMENTOS", ddr.documentoActual);
                    intent.putExtra("EDITANDO", true);
                    intent.putExtra("CLIENTE", cli);
                    try {
                        Log.e("overlay", "Menu de venta lanzando");
                        ddr.getActivity().startActivityForResult(intent, 6);
                    }
                    catch (Exception ex) {

                    }
                    return true;
                case 3:
                    // Opens the customer admin screen with the selected customer code and shipping
                    // code. clienteSeleccionado is set in onDocumentoClick before the menu is
                    // shown.
                    final Intent menuCliente = new Intent(ddr.getActivity(), iuMenuAdminCliente.class);
                    menuCliente.putExtra("CLIENTE", ddr.clienteSeleccionado.codigo);
                    menuCliente.putExtra("DIERNV", ddr.clienteSeleccionado.env_codigo);
                    ddr.getActivity().startActivity(menuCliente);
                    break;
            }
            return false;
        }
    }

    @Override
    protected void postCreate (Bundle savedInstanceState, ViewGroup construido) {
        txtBusqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // Empty or whitespace-only text stops any running search and calls removeFiltrados
                // instead of searching.
                if (txtBusqueda.getText().toString().trim().length() == 0) {
                    if (thBuscar != null && thBuscar.isAlive())
                        thBuscar.interrupt();
                    documentosAdapter.removeFiltrados();
                    return;
                }
                // Each change interrupts the previous search. The interrupted runnable drops its
                // result, so only the latest text posts a filter. For example, typing "ab"
                // quickly: the search for "a" is interrupted and only "ab" updates the list.
                if (thBuscar != null && thBuscar.isAlive())
                    thBuscar.interrupt();
                // The search runs on another thread over the list returned by
                // documentosAdapter.getDocumentos().
                thBuscar = new Thread(new RunnableBuscarDocumentos(
                        txtBusqueda.getText().toString(),
                        documentosAdapter.getDocumentos())
                        .setRunnableBuscarDocumentosListener(
                                (runnableBuscarDocumento, result) -> documentosAdapter.setDocumentosFiltrados(result)
                        )
                );
                thBuscar.start();
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
        // The options menu stays hidden until a document is picked.
        btnOpciones.setVisibility(View.GONE);
        documentosAdapter = new DocumentosAdapter();
        documentosAdapter.listener = this;
        listDocumentos.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        listDocumentos.setAdapter(documentosAdapter);
        final LineasDocumentoAdapter lineasDocumentoAdapter = new LineasDocumentoAdapter();
        // The line list is display-only here; OculatarBotonesSiempre(true) is set on its adapter.
        lineasDocumentoAdapter.OculatarBotonesSiempre(true);
        lineasDocumentoAdapter.listener = this;
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        listDocumento.setLayoutManager(llm);
        listDocumento.setAdapter(lineasDocumentoAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(listDocumento.getContext(), llm.getOrientation());
        listDocumento.addItemDecoration(dividerItemDecoration);
        btnOpciones.setSpeedDialMenuAdapter(new OpcionesAdapter(this));
        // The loading overlay stays visible until the last API call ends. Then the stored remote
        // documents are read back and handed to the list adapter.
        ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener() {
            @Override
            public void onPostApiRestLastCall () {
                final ArrayList<Documento> ld = Documento.obtenerDocumentosRemotos(false);
                ((DocumentosAdapter) listDocumentos.getAdapter()).setDocumentos(ld);
                lyLoading.setVisibility(View.GONE);
            }
        });
        // The detail panel starts hidden and is only shown by onDocumentoClick.
        if (lyDetalle != null)
            lyDetalle.setVisibility(View.GONE);
    }

    @Override
    public void onDocumentoClick (Documento item) {
        // The customer is looked up by code and shipping address. If none is found, an error is
        // shown and the previous selection and detail stay as they were.
        final Cliente clienteEncontrado = Cliente.buscar(item.getCodigoCliente(), item.getCodigoDirEnvio());
        if (clienteEncontrado == null) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.cliente_no_localizado));
            return;
        }
        clienteSeleccionado = clienteEncontrado;
        lblNombreComercial.setText(clienteSeleccionado.nombreComercial);
        lblNombreFiscal.setText(clienteSeleccionado.nombreFiscal);
        lblFecha.setText(DateTools.toFechaHumano(item.getFecha()));
        // tablaLineas is filled from the document's lines, and its bindable list is passed to the
        // line adapter.
        item.fillTablaLineas(item.getLineasDocumento());
        btnOpciones.setVisibility(View.VISIBLE);
        documentoActual = item;
        ((LineasDocumentoAdapter) listDocumento.getAdapter()).addLineas((ArrayList) item.tablaLineas.getArrayBindable());
        if (lyDetalle != null)
            lyDetalle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickEditar (LineaDocumento lineaDocumento, int posicion) {
        // Para que no se puedan modificar las lineas de regalo
        if (Venta.getInstance() == null)
            return;
        // Lines whose gift reference is non-null and non-empty are refused. Nothing happens at all
        // when there is no active Venta instance.
        if (!(lineaDocumento.getLineaRegalo() == null || lineaDocumento.getLineaRegalo().equals("")) ) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.no_se_puede_editar_linea_regalo_promocion));
            return;
        }
        // Editing is delegated to the current Venta as a PRE_EDICION notification carrying the
        // line and its position.
        Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.PRE_EDICION, lineaDocumento, posicion);
    }

    @Override
    public void onClickBorrar (LineaDocumento lineaDocumento, int posicion) {
        // Para que no se puedan modificar las lineas de regalo
        if (Venta.getInstance() == null)
            return;
        if (!(lineaDocumento.getLineaRegalo() == null || lineaDocumento.getLineaRegalo().equals("")) ) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.no_se_puede_borrar_linea_regalo_promocion));
            return;
        }
        // Asks for confirmation in a dialog that cannot be cancelled by touching outside it.
        final CustomAlertDialog alert = new CustomAlertDialog(getContext(), R.style.Theme2_NewDialog);
        alert.setMessage(R.string.q_borrar_linea).setPositiveButton(R.string.si, (dialog, which) -> {
          dialog.cancel();
        }).setNegativeButton(R.string.no, (dialog, which) -> {
            dialog.cancel();
        }).setCancelable(false);
        alert.show();
    }

    @Override
    public void onClickOpciones (LineaDocumento lineaDocumento, int posicion) {
        // Para que no se puedan modificar las lineas de regalo
        if (Venta.getInstance() == null)
            return;
            // Offers Edit (index 0) and Delete (index 1). These route to onClickEditar and
            // onClickBorrar, which repeat the Venta and gift-line checks.
            final Resources res = App.getContext().getResources();
            final String[] items = {res.getString(R.string.editar), res.getString(R.string.borrar)};
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(res.getString(R.string.accion_sobre) + " " + getString(R.string.linea));
            builder.setItems(items, (dialog, which) -> {
                switch (which) {
                    case 0:
                        onClickEditar(lineaDocumento, posicion);
                        dialog.dismiss();
                        break;
                    case 1:
                        onClickBorrar(lineaDocumento, posicion);
                        dialog.dismiss();
                        break;
                }
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume; removal happens only in onDestroy.
        RemoteDocumentsInstance.getInstance().addListener(this);
    }


    @Override
    public void onDestroy () {
        RemoteDocumentsInstance.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Matches case-insensitively as a substring against the document code, then the customer code,
     * then the customer's commercial name, then its fiscal name. The first hit adds the document
     * once and skips the remaining checks. For example, "ana" matches a customer whose commercial
     * name is "Bananas SL" even when neither code contains it.
     */
    public static class RunnableBuscarDocumentos implements Runnable {
        public interface RunnableBuscarDocumentosListener {
            void onEnd (RunnableBuscarDocumentos ref, ArrayList<Documento> resultados);
        }

        /**
         * A no-op default lets run post its result without a null check.
         */
        RunnableBuscarDocumentosListener mRunnableBuscarDocumentosListener = (documentos, resultados) -> {

        };

        final String buscar;
        final ArrayList<Documento> documentos;
        final ArrayList<Documento> result;

        public RunnableBuscarDocumentos (String texto, ArrayList<Documento> documentos) {
            // The search text is lowercased once here; each field is lowercased inside the loop.
            this.buscar = texto.toLowerCase();
            this.documentos = documentos;
            result = new ArrayList<>();
        }

        public RunnableBuscarDocumentos setRunnableBuscarDocumentosListener (RunnableBuscarDocumentosListener listener) {
            mRunnableBuscarDocumentosListener = listener;
            return this;
        }

        @Override
        public void run () {
            try {
                Cliente cliente;
                for (Documento documento : documentos) {
                    // The interrupt flag is checked before every document, so an interrupted
                    // search stops early with an empty result.
                    if (Thread.currentThread().isInterrupted()) {
                        result.clear();
                        return;
                    }
                    if (documento.getcodigoDocumento().toLowerCase().contains(this.buscar)) {
                        result.add(documento);
                        continue;
                    }
                    if (documento.getCodigoCliente().toLowerCase().contains(this.buscar)) {
                        result.add(documento);
                        continue;
                    }
                    // The customer is looked up only when neither code matched. Documents with an
                    // unknown customer are skipped.
                    cliente = Cliente.buscar(documento.getCodigoCliente());
                    if (cliente != null) {
                        if (cliente.nombreComercial.toLowerCase().contains(this.buscar)) {
                            result.add(documento);
                            continue;
                        }
                        if (cliente.nombreFiscal.toLowerCase().contains(this.buscar)) {
                            result.add(documento);
                            continue;
                        }
                    }
                }
                // The result list is reversed, so matches appear in the reverse order of the
                // source list.
                Collections.reverse(result);
            } catch (Exception ex) {
                // Any exception empties the result. The finally block still posts it, so a failing
                // search shows an empty filtered list.
                result.clear();
            } finally {
                // se ha acabado la busqueda
                if (Thread.currentThread().isInterrupted()) {
                    result.clear();
                } else {
                    // The listener runs through App.mHanler rather than on the search thread, so
                    // the adapter is updated there. Interrupted searches post nothing.
                    App.mHanler.post(() -> mRunnableBuscarDocumentosListener.onEnd(RunnableBuscarDocumentos.this, result));
                }
            }
        }
    }


}
