/*
 * Shows one client's sales documents, plus its no-sale incidences, in a list that is loaded in the
 * background, and starts the screens that create, edit, delete, print or change them. The
 * inicializar method cancels any load still running and starts a CargarDocumentosTask. That task
 * fills the documentos list and builds the DataTable adapter, and the row handlers then look
 * documents up by the same row position. New documents and edits both go through lanzarMenuVenta,
 * which first asks hayControlDeRiesgo whether a risk screen must open. If it opens, the pending
 * type and document are stored and the launch resumes in onActivityResult on request code 9. Every
 * other activity result is passed on to the iFunction given to setActivityResult.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import impresion.ImpresionDocumentos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.maestros.ProcedenciasDeDocumento;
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
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.mEditText;
import quaravia.sistema.iFunction;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.tools.TaskRunner;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.ventas.Documento;
import quaravia.ventas.iuMenuVenta;
import overlay.quaravia.interfazUsuario.R;

public class iuMenuListadoDocumentos extends Fragment  implements CustomFragment {
    /**
     * Filled by the background task in row order, so position N in the list is the document shown
     * in adapter row N. Deleting without a reload removes the same position from both.
     */
    private ArrayList<Documento> documentos;
	private ListView grid;
    /**
     * Replaced on every load: the old table is disposed when a new load starts, and the new one is
     * set only when the task returns a non-null table.
     */
    private DataTable adapter;
	private Cliente cliente = null;
    /**
     * Set to true by the constructor. When false, the new-document button is hidden and the row
     * handlers are set to null when a load starts.
     */
    private boolean puedeHacerDocumentos = false;

    /**
     * Receives every activity result except request code 9, which this fragment handles itself.
     */
    private iFunction result = null;
	/**
	 * Holds display names in the same order as cliente.documentosPermitidos, so the position
	 * picked in the dialog indexes the type character at that same position.
	 */
	ArrayList<String> documentosPermitidos = null;
    /**
     * Keeps the last load task so a new load can cancel it. pb is the progress bar shown while a
     * load runs.
     */
    CargarDocumentosTask cargarDocumentosTask;ProgressBar pb;


    /**
     * Define una accion que se realizara al editar un documento en la lista.
     */
	DataTable.OnButtonClickListener editar = new DataTable.OnButtonClickListener() {
		// Edit handler. The editing flag is on while puedoBorrarModificar is evaluated, and the
		// method does nothing more when that returns false.
		@Override
		public void onclick(View v, int position) {//se pulsa el boton editar del listado de documentos.

            Documento doc = documentos.get(position);//se recupera el documento pulsado en la lista de documentos
            doc.setEditando(true);

			if (!doc.puedoBorrarModificar()) return;
            doc.setEditando(false);
          
			// An iuMenuAdminCliente host opens the sale screen through its own method. Any other
			// host uses this fragment's lanzarMenuVenta, which runs the risk check first.
			if (getActivity() instanceof iuMenuAdminCliente) {
                ((iuMenuAdminCliente) getActivity()).lanzarMenuVenta(doc.getTipo(),doc,true);
            }
            else {
                //lanza la actividad con el documento seleccionado para editar
                lanzarMenuVenta(doc.getTipo(), doc, true);
            }
		}

	};

    public iuMenuListadoDocumentos() {
        puedeHacerDocumentos = true;
    }

    /**
     * Carga la activity result. Un iFunction debe tener el método run(int request, int result, Intent data).
     */
    public iuMenuListadoDocumentos setActivityResult(iFunction result){
        this.result = result;

        return this;
    }

    /**
     * Does not reload the list: loads start only from onAttach, from inicializar calls, and after
     * deletes or risk approvals.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The new-document button is wired only when the layout contains it, and it is hidden when
		// document actions are disabled.
		View view = inflater.inflate(R.layout.iumenulistadodocumentos, container, false);

		grid = (ListView) view.findViewById(R.id.grid_iumenulistadodocumentos_documentos);
        Button btn = (Button) view.findViewById(R.id.btn_iumenulistadodocumentos_nuevoDocumento);
        if (btn!=null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MostrarOpcionesNuevoDocumento();
                }
            });
            if (!puedeHacerDocumentos) btn.setVisibility(View.GONE);
        }

        pb = (ProgressBar) view.findViewById(R.id.pb_iumenulistadodocumentos_loading);

		return view;
	}


    private void MostrarOpcionesNuevoDocumento() {
        // Does nothing without a client. With no permitted types nothing happens, with exactly one
        // it is launched directly, and with several a picker dialog is shown.
        if (cliente==null) return;

        documentosPermitidos = new ArrayList<String>();
        for (int i=0;i<cliente.documentosPermitidos.size();i++) {
            documentosPermitidos.add(c_Tablas.NombreTipoDoc(cliente.documentosPermitidos.get(i)));
        }
        if (documentosPermitidos.size()==0) return;
        if (documentosPermitidos.size()==1) {
            // A blank type character means no sale: an iuMenuIncidencia screen opens with a
            // NOVENTA incidence for the client under request code 6, instead of the sale menu.
            if (cliente.documentosPermitidos.get(0)==' ') {
                //lanza iumenuincidencia de no venta
                Intent lanzaIncidencia = new Intent(this.getActivity(),iuMenuIncidencia.class);
                Incidencia inci = new Incidencia(Incidencia.Tipos.NOVENTA,cliente);
                lanzaIncidencia.putExtra("INCIDENCIA", inci);
                startActivityForResult(lanzaIncidencia,6);
            }
            else { //se lanza menu tipo documento
                lanzarMenuVenta(cliente.documentosPermitidos.get(0), null, true);
            }
        } else {

            // The picker table has a text1 column bound to the row label and a BD column that gets
            // no values here.
            DataTable dt = DataTable.createDataTable(R.layout.simple_spinner_item,"tablaDocumentosPermitidos");
            dt.addColumn("text1",R.id.text1);
            dt.addColumn("BD",null);
            dt.setDropDownView(R.layout.simple_spinner_item);


            for (String nombreDocumento : documentosPermitidos){
                DataRow dr = dt.newRow();
                dr.add("text1",nombreDocumento);
                dt.add(dr);
            }

            iuListadoGeneral dia = new iuListadoGeneral();
            dia.titulo = getString(R.string.seleccionar_documento);
            dia.tabla = dt;
            dia.show(getFragmentManager(), "listado");
            // The dialog returns the picked row position as an Integer, or null when closed
            // without a choice. For permitted types ['P',' '], picking position 1 opens the
            // no-sale incidence. The table is disposed in both cases.
            dia.setOnDismissListener(data -> {
                    if (data!=null){
                        Integer pos = (Integer) data;
                        if (cliente.documentosPermitidos.get(pos)==' ') { //se pulso NO VENTA
                            //lanza iumenuincidencia de no venta
                            Intent lanzaIncidencia = new Intent(iuMenuListadoDocumentos.this.getActivity(),iuMenuIncidencia.class);
                            Incidencia inci = new Incidencia(Incidencia.Tipos.NOVENTA,cliente);
                            lanzaIncidencia.putExtra("INCIDENCIA", inci);
                            startActivityForResult(lanzaIncidencia,6);
                        }
                        else { //se lanza menu tipo documento
                            lanzarMenuVenta(cliente.documentosPermitidos.get(pos), null, true);
                        }
                    }
                    dt.dispose();
            });
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loads for whatever client was stored before attachment. inicializar returns at once
        // while cliente is still null.
        inicializar(cliente);
    }

    private boolean hayControlDeRiesgo() {

        Log.e("overlay","Buscando riesgo");
        // A value of 0 for par005_ControlRiesgo turns the check off. Otherwise the single |
        // operators make CargaValoresRiesgo run on every call, and the risk screen opens when it
        // returns true or when the parameter is 3 or 4.
        if (Parametros.getInstance().par005_ControlRiesgo == 0) return false;
        Riesgo r = new Riesgo();
        if ((r.CargaValoresRiesgo(cliente)) | (Parametros.getInstance().par005_ControlRiesgo==3) | (Parametros.getInstance().par005_ControlRiesgo==4)) {
            // A non-empty par005_FormaCob_SiSuperoRiesgo replaces the client's default payment
            // form before the client object is sent to the risk screen.
            if (!Parametros.getInstance().par005_FormaCob_SiSuperoRiesgo.equals("")  ){
                cliente.formaDeCobroDefecto=Parametros.getInstance().par005_FormaCob_SiSuperoRiesgo;
            }

            Intent menuRiesgo=new Intent(getActivity(), iuMenuRiesgo.class) ;
            menuRiesgo.putExtra("CLIENTE", cliente);
            startActivityForResult(menuRiesgo,9);
            Log.e("overlay","Fin buscando Riesgo");
            // Returning true tells lanzarMenuVenta to stop. The launch continues from
            // onActivityResult when request 9 comes back with RESULT_OK.
            return true;
        }
        Log.e("overlay","Fin buscando Riesgo");
        return false;
    }
	/**
	 * These keep the type and document of a launch paused by the risk screen. A later call with
	 * chekearAutorizacion false uses them for any argument passed as null.
	 */
	Character tipoDocumentoAux = null;
	Documento documentoAux = null;
	/**
	 * With a document the call is an edit: the client is reloaded by code, its shipping address
	 * for the document is looked up, and the document's lines are cleared before it is put in the
	 * intent. Without a document the current client starts a new one. Both paths use request code
	 * 6, whose result reaches the result callback.
	 */
	private void lanzarMenuVenta(Character tipoDocumento, Documento doc, boolean chekearAutorizacion) {
        Log.e("overlay","Lanzando menu de venta");

        //si doc es nulo, es que se ha pulsado en el boton que anade nuevo documento y los campos seran = a null
        //si llega un documento, se ha pulsado en el boton editar y los campos seran = a estoselementos
        //comprueba el riesgo al anadir nuevo o al editar
            if (chekearAutorizacion) {
                tipoDocumentoAux=tipoDocumento;
                documentoAux=doc;
                if (hayControlDeRiesgo()) return;
            } else {
                // An exception while reading the stored values is logged as a warning and the
                // launch is abandoned.
                try {
                    if (tipoDocumento==null)
                        tipoDocumento=tipoDocumentoAux;
                    if (doc==null)
                        doc= documentoAux;
                } catch (Exception e) {
                    Logger.inform(e, Logger.ErrorLevel.Advertencia);
                    return;
                }
            }
		Intent menuVenta=new Intent(getActivity(), iuMenuVenta.class) ;
		menuVenta.putExtra("TIPO_DOCUMENTO",tipoDocumento);
		if (doc!=null) {
			Cliente cli = Cliente.buscar(cliente.codigo);
            cli.getDireccionDeEnvio(doc.getCodigoDirEnvio(),"");
            doc.tablaLineas.clear();
            menuVenta.putExtra("DOCUMENTOS", doc);
            menuVenta.putExtra("EDITANDO",true);
            menuVenta.putExtra("CLIENTE", cli);
       } else{
            menuVenta.putExtra("EDITANDO",false);
            menuVenta.putExtra("CLIENTE", cliente);
       }
        // Any exception thrown while starting the sale activity is caught here and not reported.
        try {
            Log.e("overlay","Menu de venta lanzando");
            startActivityForResult(menuVenta,6);
        } catch (Exception ex) {
        }
    }

	/**
	 * Carga en segundo plano los documentos del cliente indicado.
	 * @param cli cliente cuyos documentos se muestran
	 */
	@Override
	public void inicializar(Cliente cli) {
        // A null client is ignored.
        if (cli == null) return;

        try {
            // The first client is stored even when no activity is attached yet, so the load can
            // run later from onAttach.
            if (cliente == null) cliente = cli;
            if (getActivity() == null) return;


            this.cliente = cli;

            // Cancelling only raises the old task's flag. That task throws CancellationException
            // at its next checkpoint, and onError does not log that exception.
            if (cargarDocumentosTask!=null){
                cargarDocumentosTask.cancel();
            }

            cargarDocumentosTask = new CargarDocumentosTask(this);
            backgroundRunner.executeAsync(cargarDocumentosTask, new TaskRunner.Callback<DataTable>() {
                @Override
                public void onStart() {
                    // The grid is emptied and the previous adapter disposed before the new load
                    // runs, so rows are never shown against a documentos list that is being
                    // replaced.
                    pb.setVisibility(View.VISIBLE);

                    // The handlers are cleared before the task reads menu.opciones, so rows built
                    // afterwards get no options handler.
                    if (!puedeHacerDocumentos) borrar= opciones = editar= imprimir=null;

                    if (adapter != null)
                        adapter.dispose();
                    adapter=null;
                    grid.setAdapter(null);
                }

                @Override
                public void onComplete(DataTable result) {
                    if (result != null) {
                        adapter = result;
                        grid.setAdapter(adapter);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    if (!(ex instanceof CancellationException)) Logger.log(ex);
                }

                @Override
                public void onEnd() {
                    pb.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {
            Logger.inform(ex,Logger.ErrorLevel.Advertencia);
        }
	}
	TaskRunner backgroundRunner = new TaskRunner();

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.documentos_de_cliente);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request 9 is the risk screen. RESULT_OK resumes the stored launch without checking risk
        // again, because chekearAutorizacion is false. Any other result code drops the launch.
        if (requestCode==9) {
            if (resultCode==Activity.RESULT_OK) //si se permitio poner pedido
                lanzarMenuVenta(null, null, false);
            return;
        }
        if (this.result!=null){
            this.result.run(requestCode,resultCode,data);
        }
    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        return false;
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    /**
     * Devuelve el valor como texto con las comillas simples duplicadas para usarlo dentro de un literal SQL.
     */
    private static String sqlTexto(Object valor) {
        // String.valueOf lets both text and char values pass through. For example, A'1 becomes
        // A''1, so the value stays inside a quoted literal of the SQL text built here.
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Actualiza el array de documentos.
	 */
	private static class CargarDocumentosTask implements Callable<DataTable> {
        /**
         * Static class that keeps a reference to the fragment and writes menu.documentos from
         * inside call(). The cancelled flag is checked at each throwIfCancelled step.
         */
        private boolean cancelled = false;
        private final iuMenuListadoDocumentos menu;

        public CargarDocumentosTask(iuMenuListadoDocumentos menu) {
            this.menu = menu;
        }

        @Override
        public DataTable call() throws Exception {
            // Column names match the keys used in each DataRow below, and each name maps to a view
            // id of the row layout.
            final DataTable table = DataTable.createDataTable(R.layout.resumencliente_documentos_aux);
            table.addColumn("enviar", R.id.chk_resumencliente_documentos_aux_enviar);
            table.addColumn("codigo", R.id.lbl_resumencliente_documentos_aux_Documento);
            table.addColumn("tipo", R.id.lbl_resumencliente_documentos_aux_tipo);
            table.addColumn("fecha", R.id.lbl_resumencliente_documentos_aux_fecha);
            table.addColumn("hora", R.id.lbl_resumencliente_documentos_aux_hora);
            table.addColumn("importe", R.id.lbl_resumencliente_documentos_aux_Importe);
            table.addColumn("borrar", R.id.btn_resumencliente_documentos_aux_borrar);
            table.addColumn("editar", R.id.btn_resumencliente_documentos_aux_editar);
            table.addColumn("imprimir", R.id.btn_resumencliente_documentos_aux_imprimir);
            table.addColumn("opciones",R.id.btn_resumencliente_documentos_aux_opciones);
            table.addColumn("version",R.id.lbl_resumencliente_documentos_aux_version);

            throwIfCancelled();

            // getDocumentos returns an array. It is wrapped in an ArrayList so the no-sale entries
            // can be added after it.
            menu.documentos = new ArrayList<Documento>(Arrays.asList(menu.cliente.getDocumentos(null)));

            throwIfCancelled();

            // Selects incidences of type '05' for this client code and shipping address, with both
            // values escaped by sqlTexto.
            ArrayList<Incidencia> noVentas =
                    new ArrayList<Incidencia>(Arrays.asList(
                            Incidencia.getIncidencias("tipo='05' and codcli='"+sqlTexto(menu.cliente.codigo)+"' and denv='"+sqlTexto(menu.cliente.env_codigo)+"'")));

            if (noVentas.size()>0){
                for(Incidencia incidencia:noVentas) {
                    throwIfCancelled();

                    Documento documento = new Documento();
                    documento.setcodigoDocumento("NO VENTA"); //texto que se muestra como codigo de documento
                    documento.setCodigoCliente(incidencia.codigoCliente);
                    documento.setCodigoDirEnvio(incidencia.direccionEnvio);
                    documento.setFecha(incidencia.fecha);
                    documento.setHora(incidencia.hora);
                    documento.setTipo(' ');
                    documento.setDNI(incidencia.textoExtendido);  //Guardo en el DNI el texto extendido (para acceder a él después).
                    menu.documentos.add(documento);
                }
            }


            String moneda = App.getContext().getString(R.string.moneda);
            // When parameter "359" reads 1, documents not yet marked as sent get checkbox state 0
            // instead of 4.
            final boolean tipo22 = Parametros.get("359",Integer.valueOf("0")) ==1;

            for (final Documento documento : menu.documentos) {
                throwIfCancelled();

                DataRow dr = table.newRow();
                dr.add("codigo", documento.getcodigoDocumento());
                dr.add("tipo", documento.getTipo());
                dr.add("fecha", documento.getFecha());
                dr.add("hora", documento.getHora());
                // Real documents show the fast amount formatted by redondeaToString with 2,
                // followed by the moneda text. No-sale rows leave the amount blank.
                dr.add("importe",
                        documento.getTipo()!=' '?StringTools.redondeaToString(documento.getImporteRapido(),2) + moneda:"");

                // The send box starts checked only when the document's enviar value is "S" and the
                // row is not a no-sale row.
                boolean check =documento.getEnviar().equals("S") && documento.getTipo() != ' ';
                int estado = 4;

                if (tipo22 && !documento.getEnviado().equalsIgnoreCase("S") && documento.getTipo() != ' ')
                    estado=0;

                dr.add("enviar",
                        check,
                        estado,
                        (DataTable.OnCheckBoxStatusListener) (checkBox, position) -> {
                                CheckBox box = (CheckBox) checkBox;
                                DataRow row = table.getRows().get(position);

                                String codigo = row.getValue("codigo").get(0).toString();
                                char tipo = row.getValue("tipo").get(0).toString().toCharArray()[0];

                                if (tipo == ' '){
                                    box.setChecked(false);
                                    return;
                                }



                                if (Riesgo.controloRiesgoAlFinalizarDocumento(documento.getTipo())  && "B".equalsIgnoreCase(documento.getTermina())){
                                    box.setChecked(false);
                                    Sistema.showMessage("Imposible realizar","No se puede marcar para enviar este documento porque está bloqueado");
                                    return;
                                }

                                if (box.isChecked()){
                                    DbService.get().executeNonQuery("update ccabe set enviar='S' where docum='"+sqlTexto(codigo)+"' and tipo='"+sqlTexto(tipo)+"'");
                                }
                                else {
                                    DbService.get().executeNonQuery("update ccabe set enviar='N' where docum='"+sqlTexto(codigo)+"' and tipo='"+sqlTexto(tipo)+"'");
                                }

                        });
                dr.add("borrar",null);
                dr.add("editar", null);
                dr.add("imprimir", null);
                // Only the options column gets a handler. Edit, print and delete are reached
                // through the options dialog.
                dr.add("opciones", documento.getTipo()!=' '? menu.opciones:null);

                //Mostrar version
                String version = documento.version.toString();

                //Si la version es -1 (Borrado)
                if (version.equals("-1")){
                    // A version of -1 turns the row red and shows it as Borrado.
                    dr.setBackGround(R.color.ROJO);
                    version = "Borrado";
                }

                // Checked after the deleted case, so a deleted document whose termina value is not
                // "S" is labelled NO TERMINADO instead of Borrado.
                if (!"S".equals(documento.getTermina())) {
                    dr.setBackGround(R.color.ROJO);
                    version = "NO TERMINADO";
                }

                // Applied after the red cases for documents whose source is OVERAPP.
                if (documento.getProcedencia() == ProcedenciasDeDocumento.OVERAPP)
                    dr.setBackGround(R.color.blue_normal);

                // The label goes in together with the "Borrado" marker and the ids of the delete,
                // edit and print buttons.
                dr.addConOcultar("version", version, "Borrado",new int[]{R.id.btn_resumencliente_documentos_aux_borrar, R.id.btn_resumencliente_documentos_aux_editar, R.id.btn_resumencliente_documentos_aux_imprimir});

                table.add(dr);
            }
            return table;
        }

        /**
         * Only the task's own code reads this flag. Nothing interrupts the thread.
         */
        public boolean isCancelled() {
            return cancelled;
        }

        public CargarDocumentosTask cancel() {
            cancelled = true;
            return this;
        }

        /**
         * Called between the table setup, each data load and each row, so a cancelled load stops
         * within at most one row of work.
         */
        private void throwIfCancelled() {
            if (isCancelled()) {
                throw new CancellationException();
            }
        }
    }

	AlertDialog alertDialog=null;

    /**
     * Define una accion que se realizara al borrar un documento (finalizado) de la lista.
     */
    DataTable.OnButtonClickListener borrar = new DataTable.OnButtonClickListener() {
		// Delete handler. It refuses with a message when puedoBorrarModificar is false, and
		// otherwise asks for confirmation in a dialog that cannot be dismissed.
		@Override
		public void onclick(final View v, final int position) {

			final Documento doc = documentos.get(position);

            if (!doc.puedoBorrarModificar()){
                Sistema.showMessage("Imposible","No se puede borrar el documento.");
                return;
            }

            final CustomAlertDialog dialog = new CustomAlertDialog(getActivity(),R.style.Theme2_NewDialog);
            dialog.setCancelable(false);
            dialog.setPositiveButton(R.string.si,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the document is deleted, its signature file is removed. A failure
                    // there is printed and does not stop the rest of the step.
                    doc.borrarDocumento(true);
                    try {
                        doc.getFileFirma().delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // When par305_ControlDeEnvioDocPorVersion is 1 the whole list is reloaded.
                    // Otherwise the same position is removed from documentos and from the adapter
                    // rows, keeping the two lists in step.
                    if (Parametros.getInstance().par305_ControlDeEnvioDocPorVersion == 1 )
                        iuMenuListadoDocumentos.this.inicializar(cliente);
                    else {
                        documentos.remove(position);
                        adapter.getRows().remove(adapter.getItem(position));
                        adapter.notifyDataSetChanged();
                    }
                    dialog.cancel();
                    // getClass().equals matches only iuMenuAdminCliente itself, not a subclass.
                    // That host then refreshes its routes and selects the client again.
                    if (getActivity().getClass().equals(iuMenuAdminCliente.class)) {
                        ((iuMenuAdminCliente) getActivity()).muestraDatosRutas();
                        ((iuMenuAdminCliente) getActivity()).aceptarCliente(cliente.codigo);
                    }
                }
            });
            dialog.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dialog.setTitle(R.string.q_borrar_documento);

            dialog.show();
		}

	};

    /**
     * Define una accion que se realizara al imprimir un documento de la lista.
     */
    DataTable.OnButtonClickListener imprimir = new DataTable.OnButtonClickListener() {
		// Passes the document and the host activity to ImpresionDocumentos with the flag true.
		@Override
		public void onclick(View v, int position) {
			Documento doc = documentos.get(position);
            ImpresionDocumentos imp=  new ImpresionDocumentos();
			imp.peticionDeImpresion(doc, iuMenuListadoDocumentos.this.getActivity(), true);
		}
    };

    /**
     * Define una accion que se realizara al mostrar las opciones de un documento de la lista.
     */
    DataTable.OnButtonClickListener opciones = new DataTable.OnButtonClickListener() {
        // Options handler. Codes 1 to 4 are always listed, 5 only for type 'O', and 6 only when
        // termina is "B". The picked entry is read back through getBind, so the switch works on
        // codes, not positions. For a type 'P' document with termina "B" there are five entries,
        // and position 4 gives code 6.
        @Override
        public void onclick(final View v,final int position) {
            final Documento doc = documentos.get(position);
            ArrayList<iuMenuPrincipal.ItemOpciones> list = new ArrayList<>();

            list.add(new iuMenuPrincipal.ItemOpciones(getResources().getString(R.string.editar),1));
            list.add(new iuMenuPrincipal.ItemOpciones(getResources().getString(R.string.imprimir),2));
            list.add(new iuMenuPrincipal.ItemOpciones(getResources().getString(R.string.borrar),3));
            list.add(new iuMenuPrincipal.ItemOpciones(getResources().getString(R.string.editar_identicket),4));

            if (doc.getTipo() == 'O'){
                list.add(new iuMenuPrincipal.ItemOpciones("Reenviar presupuesto",5));
            }

            if ("B".equals(doc.getTermina()))
                list.add(new iuMenuPrincipal.ItemOpciones(getResources().getString(R.string.riesgo_sobrepasado),6));

            final DataTable table = DataTable.createDataTable(R.layout.simple_spinner_item,"tablaOpcionesVarios");
            table.bind("nombre",R.id.text1);
            table.setDropDownView(R.layout.simple_spinner_item);

            for (iuMenuPrincipal.ItemOpciones item : list){
                DataRow r = table.newRow(item);
                table.add(r);
            }

            iuListadoGeneral dia = new iuListadoGeneral();
            dia.titulo = getResources().getString(R.string.accion_sobre)+" "+getResources().getString(R.string.documento);
            dia.tabla = table;
            dia.show(getFragmentManager(), "listado");
            dia.setOnDismissListener(data -> {
                    if (data!=null){
                        Integer pos = (Integer) data;
                        iuMenuPrincipal.ItemOpciones o = (iuMenuPrincipal.ItemOpciones) table.getItem(pos).getBind();
                        switch (o.opcion){
                            case 1: //edicion
                                // Options 1 to 3 reuse the row handlers with the same view and
                                // position.
                                editar.onclick(v,position);
                                break;

                            case 2: //imprimir
                                imprimir.onclick(v,position);
                                break;

                            case 3: //borrar
                                borrar.onclick(v,position);
                                break;

                            case 4: //identicket

                                //Recojo el layout del dialogo que voy a mostrar
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // The input box opens prefilled with the current identicket value.
                                View layout = inflater.inflate(R.layout.inputbox,
                                        (ViewGroup) getView().findViewById(R.id.layout_root));

                                final Dialog dialog = new Dialog(getActivity(),R.style.Theme2_NewDialog);
                                dialog.setContentView(layout);
                                dialog.show();

                                final mEditText txt = (mEditText) layout.findViewById(R.id.txt_inputbox_texto);
                                txt.setText(doc.getIdenTicket());
                                TextView lbl_titulo = (TextView) layout.findViewById(R.id.lbl_inputbox_titulo);
                                lbl_titulo.setText(R.string.editar_identicket);

                                ImageView imagen = (ImageView) layout.findViewById(com.afollestad.assent.R.id.image);
                                imagen.setImageResource(R.drawable.logo);

                                ImageButton btn_aceptar = (ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar);
                                btn_aceptar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        String texto = txt.getText().toString();
                                        // se duplican las comillas simples para no romper la sentencia
                                        long linias = DbService.get().executeNonQuery("update ccabe set identicket='" + texto.replace("'", "''") + "' where docum='" + sqlTexto(doc.getcodigoDocumento()) + "' and tipo='" + sqlTexto(doc.getTipo()) + "'");
                                        // The in-memory document takes the new text only when the
                                        // update changed at least one row.
                                        if (linias>0)
                                            doc.setIdenTicket(texto);
                                        dialog.cancel();
                                    }
                                });

                                ImageButton btn_cancelar = (ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar);
                                btn_cancelar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                                break;

                            case 5: // reenviar presupuesto

                                // Client data is parsed from doc.toString(). When it is null no
                                // PDF is built. Otherwise a priced quote PDF named after the
                                // document goes to PRESUPUESTOS_PATH and is shared using the
                                // recipient's name, phone and email.
                                Documento.DatosClientePresupuesto d = Documento.DatosClientePresupuesto.fromDocumento(doc.toString());

                                if (d != null) {
                                    CatalogoPDF pdf = new CatalogoPDF(CabeceraCatalogoPDF.DEFAULT(),new DestinatarioCatalogoPDF(d.getNombreEmpresa(),d.getEmail(),d.getTelefono()),ArticuloPDF.fromDocumentoVenta(doc),ImportePDF.fromDocumento(doc));

                                    FileTools.compartir(pdf.generar(Sistema.PRESUPUESTOS_PATH,doc+".pdf",new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true)),iuMenuListadoDocumentos.this.getActivity(),pdf.getDestinatario().getNombre(),pdf.getDestinatario().getTelefono(),pdf.getDestinatario().getEmail());
                                }
                                // continua con el dialogo de riesgo

                            case 6: //riesgo sobrepasado

                                // A positive answer in the risk dialog marks the document as
                                // finished and reloads the list so the row's colour and label
                                // change.
                                DialogRiesgo dialogRiesgo = DialogRiesgo.newInstance(cliente);
                                dialogRiesgo.setOnDestroyListener(resultado -> {
                                        if ((Integer) resultado == DialogInterface.BUTTON_POSITIVE){
                                            doc.actualizar_Documento_A_Terminado();
                                            inicializar(cliente);
                                        }
                                });
                                dialogRiesgo.show(getChildFragmentManager(),"riesgo");

                                break;

                        }
                    }
            });

        }
    };

}
