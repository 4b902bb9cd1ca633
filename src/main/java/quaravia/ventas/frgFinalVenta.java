/*
 * Shows the closing options dialog for a finished sale. It reads the current document and customer
 * from the Venta singleton and wires buttons to collect payment, print, send a quote as a PDF,
 * open a pending order, log an incident or leave the sale. Buttons are shown or hidden based on
 * the document type, the customer's default payment form and parameters. Building the view also
 * records a visit with the location service and may show a risk dialog. On resume it can start a
 * communication through ComunicacionesService, whose progress messages reach MHandler, which
 * drives the frgDialogActualiza progress dialog stored in actualizacionAux.
 */
package quaravia.ventas;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import comunicaciones.services.ComunicacionesService;

import impresion.ImpresionDocumentos;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.DialogRiesgo;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.cobros.ui.iuMenuCobros;
import quaravia.interfazUsuario.cobros.ui.iuMenuCobrosPendientes;
import quaravia.interfazUsuario.frgDialogActualiza;
import quaravia.interfazUsuario.iuMenuAgenda;
import quaravia.interfazUsuario.iuMenuFragments;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Riesgo;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.c_Tablas;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;

import overlay.quaravia.interfazUsuario.R;

public class frgFinalVenta extends DialogFragment {
    
    int indexDocumentoDividido = 0;
    /**
     * Kept as a field because onResume posts the delayed communication prompt through this view's
     * message queue; onCreateView sets it before onResume runs.
     */
    View btnCobrar;
    /**
     * Holds the print request made by the print button when the sale has no split documents.
     */
    ImpresionDocumentos impresionDocumento;
    /**
     * Passed to ComunicacionesService.comunicar so communication progress arrives in
     * MHandler.handleMessage.
     */
    Handler handler;
    /**
     * Progress dialog of the communication started from onResume. MHandler updates and dismisses
     * it. While it is non-null, onResume returns before checking whether to communicate.
     */
    frgDialogActualiza actualizacionAux;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MHandler is built with the no-argument Handler constructor, so it uses the looper of the
        // thread running onCreate. It keeps only a weak reference to this fragment.
        handler = new MHandler(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme2_NewDialog);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View vista = inflater.inflate(R.layout.iumenupostventa, container, false);
        
        getDialog().setTitle("Opciones finales");

        // Si la pantalla es más ancha que alta, el diálogo se ajusta a su contenido
        Rect rect = new Rect();
        Window window = getDialog().getWindow();
        // Fills rect with the area of the display visible to this window. For example, a 1280x800
        // frame gives width 1280 > height 800, so the dialog wraps its content instead of keeping
        // the theme's size.
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        if (rect.width() > rect.height()) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // With cancelable off, back presses and outside touches do not dismiss the dialog; the
        // user leaves only through the buttons that close the activity.
        this.setCancelable(false);
        
        // Captured once as a final local, so every listener below works on this same document
        // object.
        final Documento doc = Venta.getInstance().getDocumento();
        vista.findViewById(R.id.btn_iumenupostventa_cobros).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens pending collections for the current customer through the iuMenuFragments
                // host. The fragment is registered with setFragment before the host activity
                // starts, under request code 10.
                iuMenuCobrosPendientes dialogCobros = new iuMenuCobrosPendientes();
                dialogCobros.inicializar(Venta.getInstance().getCliente());
                
                iuMenuFragments.setFragment(dialogCobros);
                startActivityForResult(new Intent(getActivity(),iuMenuFragments.class), 10);
            }
        });
        final View btnEnviarPresupuesto = vista.findViewById(R.id.btn_iumenupostventa_enviarPresupuesto);
        btnEnviarPresupuesto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customer data for the quote is looked up from the document's string form. When
                // it comes back null, no PDF is generated or shared.
                Documento.DatosClientePresupuesto datosCliente = Documento.DatosClientePresupuesto.fromDocumento(doc.toString());
                if (datosCliente != null) {
                    CabeceraCatalogoPDF cabecera = CabeceraCatalogoPDF.DEFAULT();

                    DestinatarioCatalogoPDF destinatarioPdf = new DestinatarioCatalogoPDF(datosCliente.getNombreEmpresa(), datosCliente.getEmail(), datosCliente.getTelefono());

                    // obtenemos los articulos del documento
                    List<ArticuloPDF> articulos = ArticuloPDF.fromDocumentoVenta(doc);

                    ImportePDF importe = ImportePDF.fromDocumento(doc);

                    CatalogoPDF catalogoPdf = new CatalogoPDF(cabecera, destinatarioPdf, articulos, importe);
                    // The PDF goes under Sistema.PRESUPUESTOS_PATH, named after the document's
                    // string form plus ".pdf", with the setValorar option turned on.
                    File urlPDF = catalogoPdf.generar(Sistema.PRESUPUESTOS_PATH, doc + ".pdf", new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true));
                    // Hands the generated file to FileTools.compartir along with the recipient's
                    // name, phone and email taken from the catalog.
                    FileTools.compartir(urlPDF, getActivity(), catalogoPdf.getDestinatario().getNombre(), catalogoPdf.getDestinatario().getTelefono(), catalogoPdf.getDestinatario().getEmail());
                }
            }
        });
        // The quote button is visible only for documents of type 'O'.
        btnEnviarPresupuesto.setVisibility(doc.getTipo().charValue() == 'O' ? View.VISIBLE : View.GONE);

        final View btnAbrirPedido = vista.findViewById(R.id.btn_iumenupostventa_abrirPedido);
        btnAbrirPedido.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Returns the activity's own launch intent as the result, with the pending order
                // added under "pedidoPendienteParaMostrar". Then the activity closes: iuMenuVenta
                // through cerrarActividad, any other activity through finish.
                Intent retorno = getActivity().getIntent();
                retorno.putExtra("pedidoPendienteParaMostrar", pedidoPendienteParaMostrar);
                getActivity().setResult(FragmentActivity.RESULT_OK, retorno);
                if (iuMenuVenta.class.equals(getActivity().getClass())) {
                    ((iuMenuVenta) getActivity()).cerrarActividad();
                } else {
                    getActivity().finish();
                }
            }
        });
        // Visible only when pedidoPendienteParaMostrar holds text. If it is visible, the end of
        // onCreateView clicks it automatically, so this screen closes straight away.
        btnAbrirPedido.setVisibility(StringTools.isNotNullOrEmpty(pedidoPendienteParaMostrar) ? View.VISIBLE : View.GONE);

        btnCobrar = vista.findViewById(R.id.btn_iumenupostventa_cobrar);
        btnCobrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The collection screen receives the document's single pending item in an array,
            	// so nothing happens when the document has none.
            	if(doc.getPendienteCobro() == null) return;
            	Intent intent = new Intent(getActivity(), iuMenuCobros.class);
                double importeFinal = doc.getImporteDocumento().ImporteTotal.doubleValue();
                // The total is rounded with redondea to the number of decimals set in
                // par029_DecimalesImportes before it is passed as "IMPORTE".
                intent.putExtra("IMPORTE", NumericTools.redondea(importeFinal, Parametros.getInstance().par029_DecimalesImportes));
                intent.putExtra("CLIENTE", Venta.getInstance().getCliente());
                intent.putExtra("PENDIENTE", new PendienteDeCobro[] { doc.getPendienteCobro() });
            	startActivityForResult(intent, 10);
            }
        });
        // For type 'P' the charge button is always hidden, whatever the payment form check below
        // finds.
        if(doc.getTipo().charValue() == 'P'){
        	btnCobrar.setVisibility(View.GONE);
        }

        // Si la forma de cobro por defecto del cliente es de tipo 'S', oculto cobrar
        c_CreaQuerys clsQuerys = new c_CreaQuerys();
        clsQuerys.Inicilaiza(" CFORMAS ");
        clsQuerys.CampoSelect("tipo");
        // Single quotes in the code are doubled to keep the SQL literal closed; for example A'B
        // becomes 'A''B'. String.valueOf turns a null code into the text "null".
        clsQuerys.setWhere("codigo='" + String.valueOf(Venta.getInstance().getCliente().formaDeCobroDefecto).replace("'", "''") + "'");
        // executeEscalar returns one value. Any result other than "S", including null, leaves the
        // visibility set above unchanged.
        String id = DbService.get().executeEscalar(clsQuerys);
        if ("S".equals(id)){
            btnCobrar.setVisibility(View.GONE);
        }

        vista.findViewById(R.id.btn_iumenupostventa_imprimir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the sale was split into several documents, all of them are printed in
                // sequence; otherwise only doc is printed, with the print view shown.
                boolean hayDocumentoDivididosParaImprimir = Venta.getInstance().documentosDivision_244.size() > 0;
                if (hayDocumentoDivididosParaImprimir) {
                    ArrayList<String> listaDocumentos = new ArrayList<>();
                    for(Documento documento : Venta.getInstance().documentosDivision_244) {
                        listaDocumentos.add(documento.toString() + (documento.docOriginalAlDividir ? "" : "[De Proveedor] " ));
                    }
                    try {
                        // A copy of documentosDivision_244 is passed because imprimirDocumentos
                        // removes each printed document from the list it receives; the sale's own
                        // list stays intact.
                        imprimirDocumentos(new ArrayList<>(Venta.getInstance().documentosDivision_244), false);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                } else {
                    // The request from peticionDeImpresion is kept in impresionDocumento.
                    impresionDocumento = new ImpresionDocumentos().peticionDeImpresion(doc, getActivity(),true);
                }
            }
        });

        final View btnVolver = vista.findViewById(R.id.btn_iumenupostventa_volver);
        btnVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation is asked only when parameter "347" is 1, the document type is 'F'
                // or 'A', and the document is not collected. In every other case the activity
                // closes at once.
                if (Parametros.get("347",0) == 1 && (doc.getTipo().charValue() == 'F' || doc.getTipo().charValue() == 'A') && !doc.cobrado()) {
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    dialog.setMessage("Deseas salir sin cobrar el documento")
                        .setPositiveButton(getActivity().getString(R.string.si), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                // Confirming sets RESULT_OK with no data and closes the activity
                                // the same way as the direct path below.
                                getActivity().setResult(FragmentActivity.RESULT_OK);
                                if (iuMenuVenta.class.equals(getActivity().getClass())) {
                                    ((iuMenuVenta)getActivity()).cerrarActividad();
                                } else {
                                    getActivity().finish();
                                }
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                // Answering no only closes the question and leaves this dialog
                                // open.
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false);
                    dialog.show();
                } else {
                    getActivity().setResult(FragmentActivity.RESULT_OK);
                    if (iuMenuVenta.class.equals(getActivity().getClass())) {
                        ((iuMenuVenta) getActivity()).cerrarActividad();
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });

        try{
            // Records a visit for doc with its type name, code and the current time. Any exception
            // is swallowed so the dialog is still built.
            App.getInstance().getLocalizacion().agregarVisita("Realizado "+c_Tablas.NombreTipoDoc(doc.getTipo())+ " : " + doc.getcodigoDocumento() +" Hora "+DateTools.toHoraHumano(DateTools.nowTime()), doc);
        }catch(Exception ex){}

        final View btnAgenda = vista.findViewById(R.id.btn_iumenupostventa_agenda);
        btnAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), iuMenuAgenda.class));
            }
        });
        btnAgenda.setVisibility(Parametros.get("309",0)==0?View.GONE:View.VISIBLE);
        btnAgenda.setVisibility(View.GONE);

        vista.findViewById(R.id.btn_iumenupostventa_incidencia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the incident dialog for the current customer, passing the customer's code.
                final DialogIncidencias dialog = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.CLIENTE,Venta.getInstance().getCliente()),false,Venta.getInstance().getCliente().codigo);
                dialog.show(getFragmentManager(), "incidencias");
                dialog.setOnDestroyListener(obj -> {
                    Incidencia incidencia;
                    if(obj != null) incidencia = (Incidencia)obj;
                    ArrayList<Incidencia> borradas = dialog.borradas;
                });
            }
        });

        // The risk dialog is shown only when the document ends as "B", the customer is under risk
        // control, and its type is checked at finish. Otherwise a "B" document just gets the
        // blocked-sale message.
        if (doc.getTermina().equals("B") && Riesgo.hayControlDeRiesgo(Venta.getInstance().getCliente()) && Riesgo.controloRiesgoAlFinalizarDocumento(doc.getTipo())) {
            DialogRiesgo dialogRiesgo = DialogRiesgo.newInstance(Venta.getInstance().getCliente());
            dialogRiesgo.setOnDestroyListener(obj -> {
                // A null result leaves the document as it is; only a result of -1 marks it as
                // finished.
                if(obj == null){return;}
                int valor = ((Integer)obj).intValue();
                if(valor == -1){
                    doc.actualizar_Documento_A_Terminado();
                }
            });
            dialogRiesgo.show(getActivity().getSupportFragmentManager(),"dialog_riesgo");

        }else {

            if (doc.getTermina().equals("B")) { // se comunica que el pedido se ha bloqueado
                Sistema.showMessage("Venta bloqueada", "La venta de este documento ha sido bloqueada.\nDirigete al resumen de ventas para intentar desbloquear este o cualquier otro documento bloqueado.");
            }
        }
        // Runs after every listener is set, so the automatic click opens the pending order with
        // the same handling as a user tap.
        if(btnAbrirPedido.getVisibility() == View.VISIBLE){btnAbrirPedido.performClick();}
        return vista;
    }

    private void imprimirDocumentoDividido(DialogInterface dialog, int which) {
        new ImpresionDocumentos().peticionDeImpresion(Venta.getInstance().documentosDivision_244.get(which), getActivity(),true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {    	
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prints the list one document at a time. Each print's finish callback removes the first entry
     * and calls this method again, and an empty list ends the chain. For example, with three
     * documents the first toast reports 2 left, then 1, then 0.
     */
    private void imprimirDocumentos(final ArrayList<Documento> documentos, final boolean mostrarVista) {
        try {
            if (documentos.size() == 0) return;
            try {
                // The toast is posted to App.mHanler, so it is shown from that handler's thread
                // whatever thread the print callback runs on.
                App.mHanler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "Imprimirndo documento " + documentos.get(0) + "\nFaltan " + (documentos.size() - 1) + " por imrimir", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ImpresionDocumentos idoc = new ImpresionDocumentos();
            idoc.setImpresionListener(new ImpresionDocumentos.ImpresionListener() {
                @Override
                public void onImpresionFinish() {
                    try {
                        // The printed document is removed before the recursive call, so the next
                        // call prints the following one and the list keeps shrinking.
                        documentos.remove(0);
                        imprimirDocumentos(documentos, mostrarVista);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Starts printing the current first document; the listener set above continues with
            // the rest once this print finishes.
            idoc.peticionDeImpresion(documentos.get(0), getActivity(), mostrarVista);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(actualizacionAux != null){return;}
        // Communicates only when par204_ComunicacionEnVenta is positive and more than 6 seconds
        // have passed since the last attempt. For example, a nanoTime gap of 7,000,000,000 gives
        // 7.0 > 6, so it goes ahead.
        if(Parametros.getInstance().par204_ComunicacionEnVenta > 0 && (System.nanoTime()-ultimoMensajeMostradoComuncicacion)/1000000000d>6){
            // The timestamp is taken before posting, so a second resume within 6 seconds does not
            // queue another prompt.
            ultimoMensajeMostradoComuncicacion=System.nanoTime();
            // The work runs 500 ms later through btnCobrar's view queue.
            btnCobrar.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // A value of 2 asks the user first; any other positive value communicates
                    // without asking.
                    if(Parametros.getInstance().par204_ComunicacionEnVenta == 2) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                        dialog.setMessage(getString(R.string.ask_comunicar))
                                .setPositiveButton("SI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        final frgDialogActualiza actualizacion = new frgDialogActualiza();
                                        // Stored before the dialog is shown and before comunicar
                                        // is called, so MHandler finds the progress dialog from
                                        // the very first message.
                                        actualizacionAux = actualizacion;
                                        try {
                                            Logger.log("ENVIANDO PEDIDO");

                                            // Any earlier "dialog_envio" fragment is removed in
                                            // the same transaction that shows the new one, and the
                                            // transaction is added to the back stack.
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog_envio");
                                            if (prev != null) {
                                                ft.remove(prev);
                                            }
                                            ft.addToBackStack(null);
                                            actualizacionAux.show(ft, "dialog_envio");
                                            actualizacionAux.setCancelable(false);

                                            // Parameter "509" selects which part of parameter
                                            // "530" is the destination. For 0 and 2 the text
                                            // before '@' is used; for 1 and 3 the text after it.
                                            // With the default "21@21" both give "21", and a value
                                            // without '@' is used whole. Non-numeric text makes
                                            // parseInt throw, which leads to the error path below.
                                            switch (Integer.parseInt(Parametros.get("509", "0"))) {
                                                case 0:
                                                case 2:
                                                    String destinoComunicacion;
                                                    String prefiloComunicacion = Parametros.get("530", "21@21");
                                                    if (prefiloComunicacion.contains("@")) {
                                                        destinoComunicacion = prefiloComunicacion.substring(0,prefiloComunicacion.indexOf('@'));
                                                    } else
                                                        destinoComunicacion = prefiloComunicacion;
                                                    // Parameter "818" is sent with ";3" appended. This
                                                    // branch sends parameter "819" where cases 1 and 3
                                                    // send "816".
                                                    ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0") + ";3",
                                                            Parametros.get("819", "0"), destinoComunicacion, handler, "");
                                                    break;

                                                case 1:
                                                case 3:
                                                    String destinoComunicacion2;
                                                    String prefiloComunicacion2 = Parametros.get("530", "21@21");
                                                    if (prefiloComunicacion2.contains("@")) {
                                                        destinoComunicacion2 = prefiloComunicacion2.substring(prefiloComunicacion2.indexOf('@') + 1);
                                                    } else
                                                        destinoComunicacion2 = prefiloComunicacion2;
                                                    ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0") + ";3",
                                                            Parametros.get("816", "0"), destinoComunicacion2, handler, "");
                                                    break;
                                            }
                                        } catch (Exception ex) {
                                            // On failure the error is logged, the user is told the
                                            // order was not sent, and the progress dialog is
                                            // dismissed. Errors while dismissing are ignored.
                                            Logger.log("ERROR ENVIANDO PEDIDO : " + ex);
                                            Sistema.showMessage("Error comunicando", "No se ha podido enviar el pedido");
                                            try {
                                                actualizacion.dismiss();
                                            } catch (Exception ex2) {
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(false);
                        dialog.show();
                    }else {

                        // Same sending sequence as the confirmed path, but it starts without
                        // asking and leaves the progress dialog's cancelable setting as it is.
                        final frgDialogActualiza actualizacion = new frgDialogActualiza();
                        actualizacionAux = actualizacion;
                        try {

                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("dialog_envio");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);
                            actualizacionAux.show(ft, "dialog_envio");

                            Logger.log("ENVIANDO PEDIDO");

                            // Same selection on "509" and "530" as in the confirmed path above.
                            switch (Integer.parseInt(Parametros.get("509", "0"))) {

                                case 0:
                                case 2:
                                    String destinoComunicacion;
                                    String prefiloComunicacion = Parametros.get("530", "21@21");
                                    if (prefiloComunicacion.contains("@")) {
                                        destinoComunicacion = prefiloComunicacion.substring(0,prefiloComunicacion.indexOf('@'));
                                    } else
                                        destinoComunicacion = prefiloComunicacion;
                                    ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0") + ";3", Parametros.get("819", "0"), destinoComunicacion, handler, "");
                                    break;

                                case 1:
                                case 3:
                                    String destinoComunicacion2;
                                    String prefiloComunicacion2 = Parametros.get("530", "21@21");
                                    if (prefiloComunicacion2.contains("@")) {
                                        destinoComunicacion2 = prefiloComunicacion2.substring(prefiloComunicacion2.indexOf('@') + 1);
                                    } else
                                        destinoComunicacion2 = prefiloComunicacion2;
                                    ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0") + ";3", Parametros.get("816", "0"), destinoComunicacion2, handler, "");
                                    break;
                            }
                        } catch (Exception ex) {
                            // On failure the error is logged, the user is told the order was not
                            // sent, and the progress dialog is dismissed. Errors while dismissing
                            // are ignored.
                            Logger.log("ERROR ENVIANDO PEDIDO : " + ex);
                            Sistema.showMessage("Error comunicando", "No se ha podido enviar el pedido");
                            try {
                                actualizacion.dismiss();
                            } catch (Exception ex2) {
                            }
                        }
                    }
                }
            },500);
        }
        resumed = true;
    }
    boolean resumed = false;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }


    /**
     * nanoTime of the last communication attempt started from onResume; 0 until the first one.
     */
    long ultimoMensajeMostradoComuncicacion=0;
    /**
     * Empty by default, which hides the open-order button. A non-empty value is returned to the
     * activity in the result intent.
     */
    String pedidoPendienteParaMostrar="";

    /**
     * Static and holding only a weak reference, so pending messages do not keep the fragment
     * alive. Once the fragment is collected, messages are dropped.
     */
    static class MHandler extends Handler {
        public WeakReference<frgFinalVenta> frg;
        public MHandler(frgFinalVenta frg){
            super();
            this.frg = new WeakReference<>(frg);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(frg == null || frg.get() == null){return;}
            final frgFinalVenta venta = frg.get();

            String description = "";

            try {
                // The message object's text, if any, becomes the description shown in titles and
                // error messages.
                if (msg.obj != null) description = msg.obj.toString();
                // arg1 is used as an index into ComunicacionesService.Acciones.values(). An index
                // outside that array throws and ends up in the catch below.
                switch (ComunicacionesService.Acciones.values()[msg.arg1]) {
                    case INICIADO_PROCESO:
                        // Resets the progress to 0 of 100 and shows the process description as the
                        // subtitle.
                        venta.actualizacionAux.update(0, 100, 0, 0);
                        venta.actualizacionAux.setTitulos("Comunicando", description);
                        break;
                    case PORCENTAJE:
                        // arg2 is passed as the current progress against a maximum of 100.
                        venta.actualizacionAux.update(msg.arg2, 100, 0, 0);
                        break;
                    case FINALIZADO_PROESO_OK: {
                        try {
                            // Success only dismisses the progress dialog; a failure to dismiss is
                            // ignored.
                            venta.actualizacionAux.dismiss();
                        } catch (Exception e) {
                        }

                    }
                    break;
                    case FINALIZADO_PROESO_NO:{
                        try {
                            // Shows the description in the error message before dismissing the
                            // progress dialog.
                            Sistema.showMessage("Error", "Error comunicando : " + description);
                            venta.actualizacionAux.dismiss();
                        }catch (Exception e){

                        }
                    }

                    break;

                }
            } catch (Exception ex) {
                // Exceptions from the action lookup or the dialog calls are logged and not
                // rethrown.
                Logger.log(ex.toString());
            }
        }
    }

}
