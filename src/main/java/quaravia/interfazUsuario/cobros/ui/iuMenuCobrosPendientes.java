/*
 * Shows a client's documents still pending collection in a list and lets the user collect the
 * ticked rows, collect by an entered amount, or print a paged listing of them. The host calls
 * inicializar(Cliente), which stores the client and calls rellenaGrid. rellenaGrid runs an
 * AsyncTask that loads the pending documents into the shared array pendientes and builds a
 * DataTable whose row i always matches pendientes[i]. The checkbox listener keeps a running
 * selected total in aCobrar and can refuse ticks that break document order. Both collect paths end
 * in cobrar, which opens iuMenuCobros with request code 10; onActivityResult then rechecks risk
 * and reloads the list.
 */
package quaravia.interfazUsuario.cobros.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import impresion.IPrintRunner;
import impresion.ImpresionService;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;
import impresion.impresoras.ZJ8001LD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.maestros.Riesgo;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.c_Tablas;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Fragment hosted through the CustomFragment contract, so the host reads its title, icon and key
 * handling from the last three methods and pushes the client in with inicializar. It handles its
 * three buttons itself in onClick.
 */
public class iuMenuCobrosPendientes extends Fragment implements View.OnClickListener, CustomFragment {

    /**
     * Spinner made visible in onPreExecute and hidden in onPostExecute of each load.
     */
    ProgressBar loading;
    private View view;
    /**
     * Client whose documents are listed. inicializar sets it, and it is used by the background
     * load, by the amount-based collection and as the CLIENTE extra sent to iuMenuCobros.
     */
    Cliente cliente = null;
    private ListView gridPendientes;
    private TextView lblCobrosPendientes = null;
    private TextView lblImporteTotalPendientes = null;
    private TextView lblImporteCobrado = null;
    private TextView lblImporteRestante = null;
    private TextView lblImporteSeleccionado = null;

    /**
     * True only when parameter "558" is exactly "1". It makes both loads search by
     * PendienteDeCobro.BuscarPor.PADRE instead of CLIENTE.
     */
    private final boolean UsaClientePadre_558 = Parametros.get("558", "0").equals("1");
    /**
     * True only when parameter "234" is "1". It switches the list order to document date, and the
     * checkbox listener then requires documents to be ticked and unticked in sequence.
     */
    boolean impedirCobrarSiHayDocumentoAnteriorSinCobrar = Parametros.get("234", "0").equals("1");
    Button btnCobrar = null;
    Button btnCobrarImporte = null;
    View btnImprimir = null;
    /**
     * Adapter behind gridPendientes. It is null from onPreExecute until onPostExecute of a load,
     * and btnCobrar_click does nothing while it is null.
     */
    private DataTable tablaCobrosPendientes = null;

    /**
     * Sum of the pending amounts (importe minus cobrado) of the ticked rows, rounded to
     * par029_DecimalesImportes. rellenaGrid resets it to zero because the new rows start unticked.
     */
    private Double aCobrar=0d;
    /**
     * Load that is currently running. rellenaGrid cancels it before starting another, so two loads
     * do not keep filling the list.
     */
    private AsyncTask<Void, String, Void> task;
    /**
     * True only while onCreateView runs, so that getView(int) searches the freshly inflated view,
     * which is not yet attached to the activity.
     */
    private boolean inicializando=false;
    /**
     * Documents from the last load, in display order. Row index i in tablaCobrosPendientes, the
     * checkbox listener's index and btnCobrar_click all rely on pendientes[i] being the document
     * shown in row i.
     */
    PendienteDeCobro[] pendientes;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Overloads Fragment.getView() with an id lookup. After onCreateView it searches the whole
     * activity hierarchy, so it only finds the id once the fragment's view has been added there.
     */
    private View getView(int id) {
        if (inicializando)
            return view.findViewById(id);
        else
            return getActivity().findViewById(id);
    }

    /**
     * Only inflates the layout and caches the labels, the spinner and the three buttons. No data
     * is loaded here; the list view itself is looked up later in inicializar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        inicializando = true;


        view = inflater.inflate(R.layout.iumenucobrospendientes, container, false);
        lblImporteTotalPendientes = (TextView) view.findViewById(R.id.lbl_iumenucobrospendientes_ImporteTotal);
        lblCobrosPendientes = (TextView) view.findViewById(R.id.lbl_iumenucobrospendientes_NumeroPendientes);
        lblImporteCobrado = (TextView) view.findViewById(R.id.lbl_iumenucobrospendientes_ImporteCobrado);
        lblImporteRestante = (TextView) view.findViewById(R.id.lbl_iumenucobrospendientes_ImporteRestante);
        lblImporteSeleccionado = (TextView) view.findViewById(R.id.lbl_iumenucobrospendientes_aCobrar);
        loading = (ProgressBar) view.findViewById(R.id.pb_iumenucobrospendientes);




        btnCobrar = (Button) view.findViewById(R.id.btn_iumenucobrospendientes_cobrar);
        btnCobrar.setOnClickListener(this);

        btnCobrarImporte = (Button) view.findViewById(R.id.btn_iumenucobrospendientes_cobrarImporte);
        btnCobrarImporte.setOnClickListener(this);

        btnImprimir = view.findViewById(R.id.btn_iumenucobrospendientes_imprimir);
        btnImprimir.setOnClickListener(this);

        // Cleared before returning so that later getView(int) calls search the activity.
        inicializando = false;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads using the stored client, for example after a collection. It does nothing when no
     * client has been set yet.
     */
    public void inicializar() {
        inicializar(cliente);
    }

    @Override
    public void inicializar(Cliente c) {
        // A null client is ignored, so the previous list stays on screen.
        if(c==null)
            return;
        // The client is stored before the activity check, so a call made before the fragment is
        // attached still leaves a client for a later inicializar().
        if (cliente == null) {
            cliente = c;
        }

        // Without an activity the list view cannot be found, so the load waits for a later call.
        if (getActivity() == null)
            return;
        gridPendientes = (ListView) getView(R.id.grid_iumenucobrospendientes_cobrosPendientes);

        cliente = c;

        // This is an exact class comparison, so a subclass of iuMenuAdminCliente does not get the
        // cobrosPendientes flag set. onActivityResult uses instanceof instead.
        if (getActivity().getClass().equals(iuMenuAdminCliente.class)) {
            iuMenuAdminCliente ia = ((iuMenuAdminCliente) getActivity());
            ia.mFichasObligadoPaso.cobrosPendientes = true;
        }
        rellenaGrid();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts a fresh asynchronous load of the current client's pending documents. It first zeroes
     * the selected total shown on screen.
     */
    public void rellenaGrid() {
        aCobrar=0d;
        lblImporteSeleccionado.setText(aCobrar.toString());
        // cancel(true) lets the running doInBackground stop at its isCancelled checks and skips
        // its onPostExecute content.
        if (task != null) {
            task.cancel(true);
        }

        // Builds a new DataTable off the UI thread in doInBackground. onPreExecute and
        // onPostExecute run on the UI thread and are the only parts that touch the views and
        // tablaCobrosPendientes.
        task = new AsyncTask<Void, String, Void>() {

            DataTable tablaaux;


            @Override
            protected void onPreExecute() {
                // Detaches and disposes the old table before the load, so the list is empty while
                // the spinner shows.
                loading.setVisibility(View.VISIBLE);
                gridPendientes.setAdapter(null);

                if (tablaCobrosPendientes != null) {
                    tablaCobrosPendientes.dispose();
                    tablaCobrosPendientes.notifyDataSetChanged();
                    tablaCobrosPendientes = null;
                }
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                // The spinner is hidden before the cancel check, so a cancelled load does not
                // leave it spinning.
                loading.setVisibility(View.GONE);
                try {
                    if (task.isCancelled())
                        return;


                    // Totals are taken from the whole pendientes array, not from the ticked rows,
                    // and each is rounded to par029_DecimalesImportes decimals.
                    lblCobrosPendientes.setText(String.valueOf(pendientes.length));
                    lblImporteTotalPendientes.setText(
                            NumericTools.redondea(PendienteDeCobro.getImporteTotal(pendientes), Parametros.getInstance().par029_DecimalesImportes).toString());

                    lblImporteCobrado.setText(
                            NumericTools.redondea(PendienteDeCobro.getImporteCobrado(pendientes), Parametros.getInstance().par029_DecimalesImportes).toString());

                    lblImporteRestante.setText(
                            NumericTools.redondea(PendienteDeCobro.getImporteRestante(pendientes), Parametros.getInstance().par029_DecimalesImportes).toString());


                    // Publishes the table built in the background. From here on its rows line up
                    // with pendientes.
                    tablaCobrosPendientes = tablaaux;
                    gridPendientes.setAdapter(tablaCobrosPendientes);
                    if (tablaCobrosPendientes != null)
                        tablaCobrosPendientes.notifyDataSetChanged();


                } catch (Exception e) {

                }
            }

            @Override
            protected void onCancelled() {
                tablaaux = DataTable.createDataTable(R.layout.row_cobrospendienes);
                tablaaux.addColumn("documento", R.id.lbl_row_cobrospendientes_documento);
                tablaaux.addColumn("tipoDocumento", R.id.lbl_row_cobrospendientes_tipoDocumento);
                tablaaux.addColumn("importe", R.id.lbl_row_cobrospendientes_importePendiente);
                tablaaux.addColumn("f_vencimiento", R.id.lbl_row_cobrospendientes_vencimiento);
                tablaaux.addColumn("cobrado", R.id.lbl_row_cobrospendientes_cobrado);
                tablaaux.addColumn("ImporteDocumento", R.id.lbl_row_cobrospendientes_importe);
                tablaaux.addColumn("chkCobrar", R.id.chk_row_cobrospendientes_cobrar);
                tablaaux.addColumn("fecha", R.id.lbl_row_cobrospendientes_fecha);
            }


            @Override
            protected Void doInBackground(Void... strings) {
                try {


                    // Binds column names to row view ids. The same names are used by row.add
                    // below, by the checkbox listener ("chkCobrar", "tipoDocumento") and by
                    // btnCobrar_click.
                    tablaaux = DataTable.createDataTable(R.layout.row_cobrospendienes);
                    tablaaux.addColumn("documento", R.id.lbl_row_cobrospendientes_documento);
                    tablaaux.addColumn("tipoDocumento", R.id.lbl_row_cobrospendientes_tipoDocumento);
                    tablaaux.addColumn("importe", R.id.lbl_row_cobrospendientes_importePendiente);
                    tablaaux.addColumn("f_vencimiento", R.id.lbl_row_cobrospendientes_vencimiento);
                    tablaaux.addColumn("cobrado", R.id.lbl_row_cobrospendientes_cobrado);
                    tablaaux.addColumn("ImporteDocumento", R.id.lbl_row_cobrospendientes_importe);
                    tablaaux.addColumn("chkCobrar", R.id.chk_row_cobrospendientes_cobrar);
                    tablaaux.addColumn("titulo", R.id.lbl_row_cobrospendientes_DescripcionTipo);
                    tablaaux.addColumn("fecha", R.id.lbl_row_cobrospendientes_fecha);


                    if (task.isCancelled())
                        return null;
                    // Due date is the default order. Both load branches switch to document date
                    // when parameter 234 is on.
                    PendienteDeCobro.OrdenarPor orderBy = PendienteDeCobro.OrdenarPor.VENCIMIENTO;
                    if (UsaClientePadre_558) {
                        // Date order puts the earlier document directly above the later one, which
                        // the checkbox listener's previous and next row checks depend on.
                        if (impedirCobrarSiHayDocumentoAnteriorSinCobrar  ) {
                            //Primero hacemos por fecha para controlar si hay documentos anteriores
                            orderBy=PendienteDeCobro.OrdenarPor.FECHA;
                        }
                        // The trailing null and false arguments leave the load without the amount
                        // limit that btnCobrarImporte_click applies.
                        pendientes = cliente.getCobrosPendientes(null, null, PendienteDeCobro.BuscarPor.PADRE, orderBy, null, false);
                    } else {
                        if (impedirCobrarSiHayDocumentoAnteriorSinCobrar  ) {
                            orderBy=PendienteDeCobro.OrdenarPor.FECHA;
                        }
                        pendientes = (cliente.getCobrosPendientes(null, null, PendienteDeCobro.BuscarPor.CLIENTE, orderBy, null, false));
                    }

                    if (task.isCancelled())
                        return null;

                    // Each document becomes one row, appended in array order, which keeps row
                    // index and array index equal.
                    for (PendienteDeCobro pendiente : pendientes) {
                        if (task.isCancelled())
                            return null;


                        DataRow row = tablaaux.newRow();
                        // Parameter par619_docAdicional chooses documentoAdicional instead of
                        // documento as the displayed document number.
                        row.add("documento", ((Parametros.getInstance().par619_docAdicional) ? pendiente.documentoAdicional : pendiente.documento));
                        row.add("tipoDocumento", pendiente.tipoDocumento);
                        // Pending amount per row, for example an importe of 100.00 with 40.00
                        // cobrado shows 60.00 after rounding.
                        row.add("importe", NumericTools.redondea(
                                pendiente.importe - pendiente.cobrado,
                                Parametros.getInstance().par029_DecimalesImportes
                        ));


                        row.add("f_vencimiento", pendiente.f_vencimiento);
                        row.add("fecha", pendiente.f_fecha);
                        row.add("cobrado", NumericTools.redondea(pendiente.cobrado, Parametros.getInstance().par029_DecimalesImportes));
                        row.addConOcultar("ImporteDocumento", NumericTools.redondea(pendiente.importeOriginalDocumento, Parametros.getInstance().par029_DecimalesImportes), "0.0", new int[]{R.id.ly_row_cobrospendientes_importe});
                        // Every checkbox starts unticked and reports its changes to onCheckChange
                        // with the row index.
                        row.add("chkCobrar", false, 0, onCheckChange);

                        row.add("titulo", c_Tablas.NombreTipoDoc(pendiente.tipoDocumento));

                        // Text is black by default. A collectable document (not enTramite and of
                        // an allowed type) turns red when overdue and green for type 'A'. A
                        // non-collectable document instead gets a semi-red background.
                        row.setForeGround(R.color.NEGRO);
                        if (!pendiente.enTramite && PendienteDeCobro.EstaPermitidoElCobroDelDocumento(pendiente.tipoDocumento)) {
                            // The normalized due date and today's date are compared as plain
                            // integers, so both must use the same numeric form for the overdue
                            // test to hold.
                            if (pendiente.f_vencimientoNormalizado < NumericTools.parseInt(DateTools.nowDate()))
                                row.setForeGround(R.color.ROJO);
                            else if (pendiente.tipoDocumento == 'A')
                                row.setForeGround(R.color.VERDE2);
                            else
                                row.setForeGround(R.color.NEGRO);
                        } else {
                            row.setBackGround(R.color.SEMI_ROJO);
                        }
                        if (task.isCancelled()) return null;
                        // Rows are added only after the last cancel check for that document, so a
                        // cancelled load never adds a half-built row.
                        tablaaux.add(row);
                    }
                    if (task.isCancelled())
                        return null;
                } catch (Exception e) {
                    return null;
                }
                return null;
            }
        };

        task.execute();
    }

    /*********************************************************************************************************************************************
     * Acciones de los botones
     *********************************************************************************************************************************************/
    @Override
    public void onClick(View v) {
        // The button stays disabled for one second so a double tap cannot open the collection
        // screen twice.
        if (v == btnCobrar) {
            btnCobrar.setEnabled(false);
            btnCobrar_click();
            btnCobrar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnCobrar.setEnabled(true);

                }
            }, 1000);

        } else if (v == btnCobrarImporte) {
            btnCobrarImporte_click();
        } else if (v == btnImprimir) {

            try {


                // With no loaded documents there is nothing to print. The first document is needed
                // below for the client lookup.
                if (pendientes.length == 0) return;
                String cabeceraEmpresa = "";

                // An optional company header file in Sistema.BD_PATH is read as ISO-8859-1. Each
                // line is kept with a newline, and one extra blank line is added at the end.
                File ff = new File(Sistema.BD_PATH + "DatosEmp.ovh");
                if (ff.exists()) {
                    StringBuilder text = new StringBuilder();
                    try {
                        FileInputStream instream = new FileInputStream(ff);
                        InputStreamReader inputreader = new InputStreamReader(instream, StandardCharsets.ISO_8859_1);
                        BufferedReader buffreader = new BufferedReader(inputreader);
                        String line;

                        while ((line = buffreader.readLine()) != null) {
                            text.append(line);
                            text.append('\n');
                        }
                        text.append('\n');
                        buffreader.close();
                        cabeceraEmpresa = text.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                // The header's client data comes from the client code of the first listed
                // document. This local variable hides the field of the same name.
                Cliente cliente = Cliente.buscar(pendientes[0].cliente);
                // The company file text is prepended to the formatted header, so it is printed
                // as it is.
                final String cabecera = cabeceraEmpresa + String.format("____________________________________________________________\n" +
                                "    Documentos Pendientes     //      Vendedor: %s          \n"
                                + "____________________________________________________________\n" +
                                "\n" +
                                "\nDatos del Cliente: %s " +
                                "\n           %s " +
                                "\n           %s " +
                                "\n           %s " +
                                "\n           %s " +
                                "\n           %s " +
                                "\n           %s " +

                                "\nA fecha %s \n\n"

                                + "Documento       Imp.Doc.   Cobrado   Pendiente     Fecha   \n" + "-------------- ---------- ---------- ---------- -----------\n"
                        , Parametros.getInstance().AGENTE.codigo

                        , pendientes[0].cliente
                        , cliente.nombreFiscal
                        , cliente.direccion
                        , cliente.poblacion
                        , cliente.provincia
                        , cliente.CIF
                        , cliente.codigoPostal
                        , DateTools.nowHumanDate());


                // String.split drops trailing empty strings, so a header ending in "\n\n" is not
                // counted for those final blanks. The count tells the printer how many lines the
                // header runner prints.
                final int numeroLineasCabecera = cabecera.split("\\n").length;

                // Split on "\n", this footer gives three empty lines plus the "Fin del listado"
                // line, because the two trailing empties are dropped, so lineasPie.length is 4.
                final String pie =
                        "\n\n\n"
                                + "    Fin del listado     \n" +
                                "\n";
                final int numeroLineasPie = pie.split("\\n").length;


                // Only the name of this relative file is used, as the print job name passed to the
                // printer classes and to ImpresionService.
                File archivoImpresion = new File("borrar.imp");

                // When the parameter lookup returns a printer, it is used as it is. Otherwise one
                // is built from the CINDEXFORM row, with its "impresora" column read as an ordinal
                // of I_Impresora.Impresoras.
                I_Impresora impresora0 = ImpresionService.getImpresoraPorParametro(archivoImpresion.getName());
                if (impresora0 == null) {


                    c_CreaQuerys cq = new c_CreaQuerys();
                    cq.Inicilaiza(" CINDEXFORM ");
                    cq.CampoSelect("*");
                    c_Cursor cindex = DbService.get().select(cq);
                    // Both Extech variants map to Extech3750. Both Star variants and any other
                    // model map to Star.
                    switch (I_Impresora.Impresoras.values()[NumericTools.parseInt(cindex.getString("impresora"))]) {
                        case EXTECH:
                        case EXTECH_2:
                            impresora0 = new Extech3750(archivoImpresion.getName());
                            break;

                        case ZJ8001LD:
                            impresora0 = new ZJ8001LD(archivoImpresion.getName());
                            break;
                        case APEX4_ONEIL:
                            impresora0 = new Apex4(archivoImpresion.getName());
                            break;

                        case STAR:
                        case STAR_AJUSTE:
                        default:
                            impresora0 = new Star(archivoImpresion.getName());
                            break;
                    }
                    // Page height, width and footer adjustment come from the same CINDEXFORM row.
                    impresora0.getPapel().alto = NumericTools.parseInt(cindex.getString("alto"));
                    impresora0.getPapel().ancho = NumericTools.parseInt(cindex.getString("ancho"));
                    impresora0.getPapel().altoPie = NumericTools.parseInt(cindex.getString("ajustedepapel"));

                }
                // A zero height or width falls back to parameters 916 (default "48") and 917
                // (default "60").
                if (impresora0.getPapel().alto == 0)
                    impresora0.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
                if (impresora0.getPapel().ancho == 0)
                    impresora0.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));

                final I_Impresora impresora = impresora0;


                // Page footer runner. It prints a blank line, a "Continua" line and another blank
                // line, which matches the 3 lines it is registered with.
                impresora.setPie(new IPrintRunner() {
                    @Override
                    public Object run() {

                        {
                            Parrafo parrafo = new Parrafo(true);
                            final Parrafo.Formato f = new Parrafo.Formato();
                            f.setText("");
                            parrafo.add(f);
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }

                        {
                            Parrafo parrafo = new Parrafo(true);
                            final Parrafo.Formato f = new Parrafo.Formato();
                            f.setText("===================== Continua ====================");
                            parrafo.add(f);
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }


                        {
                            Parrafo parrafo = new Parrafo(true);
                            final Parrafo.Formato f = new Parrafo.Formato();
                            f.setText("");
                            parrafo.add(f);
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }

                        return null;
                    }
                }, 3);
                // Page header runner. It reprints every header line, which matches
                // numeroLineasCabecera.
                impresora.setCabecera(new IPrintRunner() {
                    @Override
                    public Object run() {


                        String[] lineasCabecera = cabecera.split("\\n");


                        for (String lineaCabecera : lineasCabecera) {
                            {
                                Parrafo parrafo = new Parrafo(true);
                                final Parrafo.Formato f = new Parrafo.Formato();
                                f.setText(lineaCabecera);
                                parrafo.add(f);
                                impresora.impresion(parrafo);
                                parrafo.dispose();
                            }
                        }


                        return null;
                    }
                }, numeroLineasCabecera);
                // init is called after both runners are registered.
                impresora.init();

                // Document lines, totals and the footer are written only when preImpresion returns
                // true. close and the print job below run either way.
                if (impresora.preImpresion()) {
                    for (PendienteDeCobro pendiente : pendientes) {
                        // Column widths 14, 10, 10, 10 and 11 match the dashed rule under the
                        // header. Importe and pending are formatted with two decimals, while
                        // cobrado is printed with its default Double text.
                        final String linea = StringTools.Rellena(pendiente.documento, " ", "D", 14) +
                                " " + StringTools.Rellena(StringTools.redondeaToString(pendiente.importe, 2) + " ", " ", "I", 10) +
                                " " + StringTools.Rellena(pendiente.cobrado + " ", " ", "I", 10) +
                                " " + StringTools.Rellena(StringTools.redondeaToString(pendiente.importe - pendiente.cobrado, 2) + " ", " ", "I", 10) +
                                " " + StringTools.Rellena(pendiente.f_fecha, " ", "I", 11) +
                                "\n";


                        Parrafo parrafo = new Parrafo(true);
                        final Parrafo.Formato f = new Parrafo.Formato();
                        f.setText(linea);
                        parrafo.add(f);
                        impresora.impresion(parrafo);
                        parrafo.dispose();

                    }

                    // A forced blank line separates the document lines from the totals line.
                    Parrafo parrafo = new Parrafo(true);
                    final Parrafo.Formato f = new Parrafo.Formato();
                    f.setText("");
                    parrafo.add(f);
                    parrafo.forzarImpresion = true;
                    impresora.impresion(parrafo);
                    // The totals line uses the same column widths, with the count in the document
                    // column and an empty date column.
                    final String linea = StringTools.Rellena("Total Docs: " + pendientes.length, " ", "D", 14) +
                            " " + StringTools.Rellena(StringTools.redondeaToString(PendienteDeCobro.getImporteTotal(pendientes), 2) + " ", " ", "I", 10) +
                            " " + StringTools.Rellena(PendienteDeCobro.getImporteCobrado(pendientes) + " ", " ", "I", 10) +
                            " " + StringTools.Rellena(StringTools.redondeaToString(PendienteDeCobro.getImporteRestante(pendientes), 2) + " ", " ", "I", 10) +
                            " " + StringTools.Rellena("", " ", "I", 11) +
                            "\n";

                    {
                        Parrafo parrafo2 = new Parrafo(true);
                        final Parrafo.Formato f2 = new Parrafo.Formato();
                        f2.setText(linea);
                        parrafo2.add(f2);
                        impresora.impresion(parrafo2);
                    }

                    // On non-ticket printers the footer is pushed to the bottom of the page.
                    // Ticket printers just print it after the totals.
                    if (!impresora.isTicket()) {
                        final String[] lineasPie = pie.split("\\n");

                        if (lineasPie.length > impresora.getPapel().alto - impresora.getNumeroLinea()) {

                            while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
                                parrafo = new Parrafo(true);
                                final Parrafo.Formato f2 = new Parrafo.Formato();
                                f2.setText("");
                                parrafo.add(f2);
                                parrafo.forzarImpresion = true;
                                impresora.impresion(parrafo);
                                parrafo.dispose();
                            }
                        }
                        // The page runners are removed so the padding and footer below do not
                        // bring back the "Continua" block and header.
                        impresora.setPie(null, 0);
                        impresora.setCabecera(null, 0);

                        while (impresora.getNumeroLinea() < impresora.getPapel().alto - lineasPie.length) {
                            parrafo = new Parrafo(true);
                            final Parrafo.Formato f2 = new Parrafo.Formato();
                            f2.setText("");
                            parrafo.add(f2);
                            parrafo.forzarImpresion = true;
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }


                        for (String linePie : lineasPie) {
                            parrafo = new Parrafo(true);
                            final Parrafo.Formato f2 = new Parrafo.Formato();
                            f2.setText(linePie);
                            parrafo.add(f2);
                            parrafo.forzarImpresion = true;
                            impresora.impresion(parrafo);
                            parrafo.dispose();

                        }

                        // Only a Star printer gets the extra printSaltoPagina(6). For other
                        // printers the cast throws and the exception is ignored.
                        try {
                            Star s = ((Star) impresora);
                            s.printSaltoPagina(6);
                        } catch (Exception e) {

                        }

                    } else {

                        String lineasPie[] = pie.split("\\n");

                        for (String linePie : lineasPie) {
                            Parrafo parrafo2 = new Parrafo(true);
                            final Parrafo.Formato f2 = new Parrafo.Formato();
                            f2.setText(linePie);
                            parrafo2.add(f2);
                            impresora.impresion(parrafo2);
                            parrafo2.dispose();

                        }
                        // Ticket output ends with the printer's own page feed after the footer.
                        impresora.printSaltoPagina();
                    }
                    impresora.postImpresion();
                }
                impresora.close();

                {
                    // esperarImpresion is static and shared by every instance. A background thread
                    // polls once a second, keeping the print button disabled, until onEnd or
                    // onError clears the flag.
                    esperarImpresion = true;
                    ImpresionService is = new ImpresionService();
                    // The job is sent by file name, with the printer type taken from getTipo() as
                    // an enum ordinal. onEnd and onError are the only callbacks that clear the
                    // wait flag.
                    is.imprimir_async(archivoImpresion.getName(), I_Impresora.Impresoras.values()[impresora.getTipo()], new ImpresionService.ImpresionListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onEnd() {
                            esperarImpresion = false;

                        }

                        @Override
                        public void onStartBluetoothConnect() {

                        }

                        @Override
                        public void onEndBluetoothConnect() {

                        }

                        @Override
                        public void onError(String error) {
                            esperarImpresion = false;
                        }
                    }, 0);
                    // The button is re-enabled on the UI thread through post, because the waiting
                    // thread cannot touch the view directly.
                    btnImprimir.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (esperarImpresion) {
                                    Thread.sleep(1000);
                                }
                            } catch (InterruptedException e) {
                            }
                            btnImprimir.post(new Runnable() {
                                @Override
                                public void run() {
                                    btnImprimir.setEnabled(true);
                                }
                            });
                        }
                    }).start();
                }


            } catch (Exception e) {

            }
        }


    }

    /**
     * ****************************
     * SELECCION DE DOCUMENTOS A COBRAR
     * *******************************
     */

    DataTable.OnCheckBoxStatusListener onCheckChange = new DataTable.OnCheckBoxStatusListener() {
        // Runs each time a row's checkbox changes. The row's stored chkCobrar value tells whether
        // it was ticked or unticked, and index is both the row and the pendientes position.
        @Override
        public void onStatusChanged(final CompoundButton button, int index) {

            DataRow item = tablaCobrosPendientes.getItem(index);

            boolean inputChecked = ((boolean) item.getValue("chkCobrar").get(0));
            if (inputChecked) {
                // A document type that may not be collected is unticked again at once, and the
                // total is left unchanged.
                if (!PendienteDeCobro.EstaPermitidoElCobroDelDocumento(item.getValue("tipoDocumento").get(0).toString().charAt(0))) {
                    Sistema.showMessage("Imposible cobrar", "No puede realizar cobros de este tipo");
                    button.setChecked(false);
                    return;
                }
                // When ticking, the walk goes upward past ticket rows ('T'). The nearest earlier
                // non-ticket row must already be ticked, otherwise the tick is reverted. Example:
                // for rows F0 unticked, T1, F2, ticking F2 skips T1, finds F0 unticked and is
                // refused.
                if (impedirCobrarSiHayDocumentoAnteriorSinCobrar && index > 0) {
                    try {
                        for (int i = 1; i < tablaCobrosPendientes.getCount(); i++) {
                            boolean inputCheckedAnterior = ((boolean) tablaCobrosPendientes.getItem(index - i).getValue("chkCobrar").get(0));
                            if (!tablaCobrosPendientes.getItem(index - i).getValue("tipoDocumento").get(0).toString().toUpperCase().trim().equals("T")) {//Si no es un TIcket
                                if (inputCheckedAnterior) {
                                    break;
                                } else {
                                    Sistema.showMessage("Imposible cobrar", "No puede cobrar un documento si no se va a cobrar el anterior");
                                    button.setChecked(false);
                                    item.setValor("chkCobrar", false);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }

                // The row's rounded pending amount is added, for example 10.50 + (100.00 - 40.00)
                // = 70.50, and the sum is rounded again.
                aCobrar=NumericTools.redondea(aCobrar+NumericTools.redondea(pendientes[index].importe - pendientes[index].cobrado, Parametros.getInstance().par029_DecimalesImportes), Parametros.getInstance().par029_DecimalesImportes);

            } else {
                // Rows of a non-collectable type could never be ticked, so unticking them has no
                // amount to subtract.
                if (!PendienteDeCobro.EstaPermitidoElCobroDelDocumento(item.getValue("tipoDocumento").get(0).toString().charAt(0))) {
                    return;
                }
                // When unticking, the walk goes downward past tickets. If the nearest later
                // non-ticket row is still ticked, the checkbox is set back to ticked, so rows must
                // be released from the bottom up.
                if (impedirCobrarSiHayDocumentoAnteriorSinCobrar && index < tablaCobrosPendientes.getCount() - 1) {
                    try {
                        for (int i = 1; i < tablaCobrosPendientes.getCount(); i++) {
                            boolean inputCheckedAnterior = ((boolean) tablaCobrosPendientes.getItem(index + i).getValue("chkCobrar").get(0));
                            if (!tablaCobrosPendientes.getItem(index + i).getValue("tipoDocumento").get(0).toString().toUpperCase().trim().equals("T")) {//Si no es un TIcket
                                if (!inputCheckedAnterior) {
                                    break;
                                } else {
                                    Sistema.showMessage("Imposible cobrar", "No se puede desmarcar porque se ha indicado el cobro de un documento posterior. Desmarque este primero si es lo que quieres.");
                                    button.setChecked(true);
                                    item.setValor("chkCobrar", true);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                }

                // Subtracts the same rounded pending amount that ticking added.
                aCobrar=NumericTools.redondea(aCobrar-NumericTools.redondea(pendientes[index].importe - pendientes[index].cobrado, Parametros.getInstance().par029_DecimalesImportes), Parametros.getInstance().par029_DecimalesImportes);
            }
            lblImporteSeleccionado.setText(NumericTools.redondea(aCobrar, Parametros.getInstance().par029_DecimalesImportes).toString());


        }
    };

    // Cobrar rows seleccionadas
    private void btnCobrar_click() {

        // Nothing is collected while a load is in progress, because the table is null then.
        if (tablaCobrosPendientes == null)
            return;

       ArrayList<PendienteDeCobro> pendentesSeleccionados = new ArrayList<>();

        // Row i is mapped straight to pendientes[i]. The running aCobrar total is sent as the
        // amount to collect.
        for (int i = 0; i < tablaCobrosPendientes.getCount(); i++) {
            if ((boolean) tablaCobrosPendientes.getItem(i).getValue("chkCobrar").get(0)) {
                pendentesSeleccionados.add(pendientes[i]);
            }
        }

        cobrar(aCobrar, pendentesSeleccionados.toArray(new PendienteDeCobro[]{}));

    }


    /*************
     * COBRAR USANDO EL IMPORTE
     *****************/
    private void btnCobrarImporte_click() {

        // Opens a custom input dialog prefilled with the text of the remaining-amount label.
        LayoutInflater li0 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView0 = li0.inflate(R.layout.inputbox, (ViewGroup) getActivity().findViewById(R.id.layout_root));

        final Dialog alertDialog = new Dialog(getActivity(), R.style.Theme2_NewDialog);

        alertDialog.setContentView(promptsView0);

        alertDialog.show();

        mEditText txtInput = (mEditText) promptsView0.findViewById(R.id.txt_inputbox_texto);
        txtInput.setText(lblImporteRestante.getText().toString());

        // The input accepts signed decimals, so a negative amount can be entered.
        txtInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        final TextView lblInputBoxTitulo = promptsView0.findViewById(R.id.lbl_inputbox_titulo);
        lblInputBoxTitulo.setText(R.string.introduce_importe_cobrar);

        ImageView iv=promptsView0.findViewById(com.afollestad.assent.R.id.image);
        iv.setImageResource(R.drawable.logo);
        final ImageButton btnInputBoxAceptar = (ImageButton) promptsView0.findViewById(R.id.btn_inputbox_aceptar);
        btnInputBoxAceptar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // This fresh query ordered by due date, with the entered amount and true as the
                // last argument, fills a local array. The field pendientes, the ticks and aCobrar
                // stay as they were.
                Double importe = NumericTools.parseDouble(txtInput.getText().toString());

                /***********
                 * CARGAR DE NUEVO LOS PENDIENTES DE COBRO PERO RESRIGIENDO CON EL IMPORTE
                 *************************/
                PendienteDeCobro.BuscarPor buscarPor=PendienteDeCobro.BuscarPor.CLIENTE;
                if (UsaClientePadre_558)
                    buscarPor=PendienteDeCobro.BuscarPor.PADRE;
                final PendienteDeCobro[] pendientes = cliente.getCobrosPendientes(null, null, buscarPor, PendienteDeCobro.OrdenarPor.VENCIMIENTO, importe, true);

                // cobrar ignores a zero amount or an empty result, so the dialog then just closes.
                cobrar(importe, pendientes);
                alertDialog.cancel();
            }
        });
        final ImageButton btnInputBoxCancelar = (ImageButton) promptsView0.findViewById(R.id.btn_inputbox_cancelar);
        btnInputBoxCancelar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });


    }

    /*************
     * Efectua el cobro
     **********************/
    private void cobrar(Double importe, PendienteDeCobro[] pendientes) {

        // Collects labels of overdue documents while checking the signs.
        final ArrayList<String> listaDocumentosVencidos = new ArrayList<String>();

        // A zero amount, a null array or an empty array returns before anything is started.
        if (importe == 0 || pendientes == null || pendientes.length <= 0) return;
        // The reference sign comes from the first document's full importe. Any document whose
        // pending amount has the opposite sign sets esPositivoNegativo and ends the loop, so
        // overdue labels are only gathered up to that point.
        boolean esPositivo = pendientes[0].importe > 0;
        boolean esPositivoNegativo = false;
        // recorremos los pendientes para verificar si hay importes de distinto signo
        for (PendienteDeCobro pendienteDeCobro : pendientes) {
            if ((pendienteDeCobro.importe - pendienteDeCobro.cobrado) < 0 && esPositivo) {
                esPositivoNegativo = true;
                break;
            } else if ((pendienteDeCobro.importe - pendienteDeCobro.cobrado) > 0 && !esPositivo) {
                esPositivoNegativo = true;
                break;
            } else {
                if (pendienteDeCobro.f_vencimientoNormalizado < NumericTools.parseInt(DateTools.nowDate())) {
                    // The ternary binds the concatenation to the else branch. An empty documento
                    // gives documentoAdicional alone, otherwise the label is documento followed by
                    // tipoDocumento, such as "123" and 'F' giving "123F".
                    listaDocumentosVencidos.add(pendienteDeCobro.documento.equals("") ? pendienteDeCobro.documentoAdicional : pendienteDeCobro.documento + pendienteDeCobro.tipoDocumento);
                }
            }
        }

        // Hands the documents, the amount, the mixed-sign flag and the client to iuMenuCobros.
        // Request code 10 is what onActivityResult checks to refresh afterwards.
        Intent i = new Intent(getActivity(), iuMenuCobros.class);
        i.putExtra("PENDIENTE", pendientes);
        i.putExtra("IMPORTE", importe);
        i.putExtra("POSITIVO_NEGATIVO", esPositivoNegativo);
        i.putExtra("CLIENTE", cliente);
        startActivityForResult(i, 10);

        if (listaDocumentosVencidos.size() > 0) {
            String mensaje = "Se ha superado la fecha de vencimiento de : ";
            for (String s : listaDocumentosVencidos) {
                mensaje += s + "\n";
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10 is the collection screen. Only RESULT_OK triggers the risk recheck and the
        // reload.
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {

                //Comprobamos si hay cambios en el control de Riesgo
                Riesgo r = new Riesgo();
                // When CargaValoresRiesgo returns false and the client is over its risk, the
                // in-memory motivoDesbloqueo is set to "2". CCABE rows of this client with termina
                // 'B' and motivo '0' are changed to motivo '2' and termina 'S'.
                if (!r.CargaValoresRiesgo(cliente)) {
                    if (cliente.riesgoSobrepasado) {
                        //Se acaba DE BLOQUEAR EL CLIENTE:
                        cliente.motivoDesbloqueo = "2";
                        DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='2', termina='S' where codcli='" + cliente.codigo + "' and termina='B' and motivoDesbloqueo='0'");

                    }
                }
                // instanceof here also matches subclasses, unlike the exact class check in
                // inicializar.
                if (getActivity() instanceof iuMenuAdminCliente) {
                    iuMenuAdminCliente ia =  ((iuMenuAdminCliente) getActivity());
                    ia.hayControlDeRiesgoSimple();

                }
                // The reload shows the amounts as they are after the collection and clears all
                // ticks and the selected total.
                rellenaGrid();

            }

            return;
        }
        // Request 2 delivers a CLIENTE parcelable, and a non-null client replaces the current one
        // through inicializar.
        if (requestCode==2){
            if (resultCode == Activity.RESULT_OK) {
                Cliente c = data.getParcelableExtra("CLIENTE");
                if (c!=null)
                    inicializar(c);
            }

        }

        return;
    }
    /**
     * The flag is volatile so the polling thread sees the write made in onEnd or onError without
     * extra locking.
     */
    static volatile boolean esperarImpresion=false;

    @Override
    public String getTitulo() {
        // The title text comes from the application context, so it does not need the fragment to
        // be attached.
        return App.getContext().getString(R.string.pendientes_de_cobro);
    }

    @Override
    public int getRefIcon() {
        // Zero is returned as the icon reference.
        return 0;
    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        // Returning false leaves every key press unhandled by this fragment.
        return false;
    }


}
