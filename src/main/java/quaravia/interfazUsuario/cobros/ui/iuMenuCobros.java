/*
 * Collects a payment against a client's pending documents, and the total can be split across one
 * or more payment methods. The caller passes the total, the client and the pending documents in
 * the intent. Each accepted method goes through AceptarFormaDeCobro, which checks the amount and
 * may ask for a document, a due date and a bank account. cobrar then spreads the amount over the
 * pending documents, adds Cobro objects to the shared list and adds one summary row to the table,
 * and refrescaDatosPantalla recomputes the collected and remaining totals from that list after
 * every change. Accepting everything runs an optional write-off, a duplicate-amount check, receipt
 * numbering and saving in finalizarCobro, and cerrar then returns RESULT_OK.
 */
package quaravia.interfazUsuario.cobros.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.cobros.domain.Perdon;
import quaravia.logger.LoggerService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Riesgo;
import quaravia.rentabilidad.RentabilidadZambu;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuCobros extends FragmentActivity implements View.OnClickListener {

    /**
     * Quick-pay buttons configured by parameters 836, 837 and 838. They are looked up only when
     * parameter 836 is non-empty and stay null otherwise.
     */
    Button btn836;
    Button btn837;
    Button btn838;
    /**
     * Custom on-screen keyboard, created only when parameter 515 enables it and null otherwise.
     * onKeyDown checks for null before using it.
     */
    MKeyBoard teclado;
    private MHintEditText txtImporte;
    private View btnAceptarCobros;
    private View btnCancelarCobros;
    private View btnIncidencia;
    private ImageButton btnAceptarFCobro;
    /**
     * Amount received in the IMPORTE extra, copied into importeTotal at startup.
     */
    Double importe = 0d;
    private MHintSpinner cbFormasCobro;
    private TextView lblTotalCobrado;
    private TextView lblRestoCobrar;
    /**
     * Table behind the list of applied payment methods. Each accepted method adds one row holding
     * its description, its amount and the Cobro array it produced.
     */
    public DataTable tablaCobrados;
    Cliente cliente;
    /**
     * Pending documents from the PENDIENTE extra, consumed in array order by cobrar.
     */
    PendienteDeCobro[] pendientes=null;
    /**
     * Every Cobro created on this screen. It is the source for the totals, the duplicate check,
     * saving and rollback.
     */
    private final Cobro.Cobros cobros = new Cobro.Cobros();
    /**
     * Amount to collect, fixed after onCreate. cobradoTotal, by contrast, is rebuilt by
     * refrescaDatosPantalla after every change.
     */
    private Double importeTotal= 0d;
    private Double cobradoTotal=0d;
    /**
     * When true, each charge settles every pending document in full whatever amount is typed, and
     * the amount field is locked.
     */
    private boolean positivoYnegativo = false;
    /**
     * Payment method codes in the same order as the spinner labels, so a spinner position indexes
     * this array.
     */
    private String[] codigoFormas;
    /**
     * Next receipt number, read from parameter 518. It is written back only after every receipt is
     * saved.
     */
    private Integer par518_contadorRecivos;
    /**
     * Maximum document amount per payment method, parsed by getImporteMaximoFC_313.
     */
    String par313 = Parametros.get("313","");
    /**
     * Set by cerrar so that a later tap on accept-all returns at once.
     */
    private boolean finalizado = false;

    // Campos CCC, fecha vencimiento y documento
    MHintEditText txtCCC;
    Date interestingDate= new Date();
    /**
     * Document number, due date (yyyyMMdd) and account entered in the due-date dialog. They are
     * reset for each new method and copied into every Cobro that cobrar builds.
     */
    private String ccc_documento;
    private String ccc_fecha;
    private String ccc;
    /**
     * Set when the user confirms a duplicate-amount warning, so the re-run of accept-all skips
     * that check. It is cleared after saving.
     */
    boolean ignorarPosiblesDuplicados = false;
    /**
     * True while a duplicate-amount warning is open, so finalizarCobros knows not to roll anything
     * back.
     */
    boolean checkeandoDocumentosRepetidos=false;

    // ------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.cobros));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iumenucobros);

        // The window takes the full screen height and the width of its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        getWindowManager().getDefaultDisplay().getSize(new Point());

        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
        try {
            if (Parametros.getInstance().par515_HabilitarTecladoVirtual) {
                teclado = new MKeyBoard(this);
               getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // The keyboard OK key normally accepts the selected method. With quick buttons
                // (parameter 836) there is no selector button, so OK gets no action.
                if (!Parametros.get("836","").equals("")) {
                    teclado.setOnOKClicked( null, "");
                } else {
                    if (teclado != null) {
                        teclado.setOnOKClicked(() -> btnAceptarFCobro.performClick(), "Aceptar F.C");
                    }
                }
            }

            txtImporte = (MHintEditText) findViewById(R.id.txt_iumenucobros_importe);
            txtImporte.getEditText().setKeyBoard(teclado);

            btnAceptarCobros = findViewById(R.id.btn_iumenucobros_aceptarCobro);
            btnAceptarCobros.setOnClickListener(this);
            btnAceptarCobros.setVisibility(View.GONE);
            btnCancelarCobros = findViewById(R.id.btn_iumenucobros_CancelarCobro);
            btnCancelarCobros.setOnClickListener(this);
            btnIncidencia = findViewById(R.id.btn_iumenucobros_incidenciaCobro);
            btnIncidencia.setOnClickListener(this);
            btnAceptarFCobro = (ImageButton) findViewById(R.id.btn_iumenucobros_aceptarFCobro);
            btnAceptarFCobro.setOnClickListener(this);
            cbFormasCobro = (MHintSpinner) findViewById(R.id.cb_iumenucobros_formascobro);
            TextView lblTotalCobro = (TextView) findViewById(R.id.lbl_iumenucobros_totalCobro);
            lblTotalCobrado = (TextView) findViewById(R.id.lbl_iumenucobros_cobrado);
            lblRestoCobrar = (TextView) findViewById(R.id.lbl_iumenucobros_restoCobrar);

            // A non-empty parameter 836 replaces the spinner and its accept button with up to
            // three quick buttons.
            if (!Parametros.get("836", "").equals("")) {
                btnAceptarFCobro.setVisibility(View.GONE);
                findViewById(R.id.ly_iumenucobros_formacobro).setVisibility(View.GONE);
                findViewById(R.id.ly_iumenucobros_formacobroParametros).setVisibility(View.VISIBLE);

                btn836 = (Button) findViewById(R.id.btn_iumenucobros_formacobro836);
                try {
                    // Each quick-button parameter is split on ':' into code, due-date type and
                    // label. The array is stored as the tag, so a click passes datos[0] and
                    // datos[1] to AceptarFormaDeCobro. A value with fewer than three parts throws
                    // on index 2 and the button is hidden.
                    String[] parM836 = Parametros.get("836", "").split(":");
                    btn836.setText(parM836[2]);
                    btn836.setTag(parM836);
                    btn836.setOnClickListener((View v) -> {
                        String[] datos = (String[]) v.getTag();
                        AceptarFormaDeCobro(datos[0], datos[1]);
                    });

                } catch (Exception ex) {
                    btn836.setVisibility(View.GONE);
                }


                btn837 = (Button) findViewById(R.id.btn_iumenucobros_formacobro837);
                try {
                    // An empty parameter 837 splits to a single empty element, so index 2 throws
                    // and this button is hidden.
                    String[] parM837 = Parametros.get("837", "").split(":");
                    btn837.setText(parM837[2]);
                    btn837.setTag(parM837);
                    btn837.setOnClickListener((View v) -> {
                        String[] datos = (String[]) v.getTag();
                        AceptarFormaDeCobro(datos[0], datos[1]);
                    });

                } catch (Exception ex) {
                    btn837.setVisibility(View.GONE);
                }

                btn838 = (Button) findViewById(R.id.btn_iumenucobros_formacobro838);
                // Same format as 836; a missing or short value hides the button through the catch
                // below.
                String[] parM838 = Parametros.get("838", "").split(":");

                try {
                    btn838.setText(parM838[2]);
                    btn838.setTag(parM838);
                    btn838.setOnClickListener((View v) -> {
                        String[] datos = (String[]) v.getTag();
                        AceptarFormaDeCobro(datos[0], datos[1]);
                    });
                } catch (Exception ex) {
                    btn838.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.ly_iumenucobros_formacobro).setVisibility(View.VISIBLE);
                findViewById(R.id.ly_iumenucobros_formacobroParametros).setVisibility(View.GONE);
            }
            // Creamos la tabla de formas de cobro aplicadas
            crearTablaCobros(R.layout.row_fomacobrados);
            ListView grid = (ListView) findViewById(R.id.grid_iumenucobros_FormasCobradas);
            grid.setAdapter(tablaCobrados);

            // Tapping a row offers delete or detail.
            grid.setOnItemClickListener((AdapterView<?> parent, View view, final int position, long id)
                    -> {
                final String[] opciones = new String[]{getString(R.string.borrar), getString(R.string.detalle)};
                AlertDialog.Builder builder = new AlertDialog.Builder(iuMenuCobros.this);
                builder.setTitle(getString(R.string.accion_sobre_linea));
                builder.setItems(opciones, (dialog, which) -> {
                    switch (which) {
                        case 0:
                                // borramos el cobro
                            for (Cobro cobro: ((Cobro[]) tablaCobrados.getItem(position).getValue("listadoCobros").get(0))){
                                cobro.borrarCobro(false);
                                cobros.remove(cobro);
                            }

                            // borramos la fila
                            tablaCobrados.getRows().remove(tablaCobrados.getItem(position));
                            tablaCobrados.notifyDataSetChanged();
                            refrescaDatosPantalla();
                            break;
                        case 1:
                            // Detail is shown only when a due date is stored. It reuses the
                            // due-date layout with the accept button hidden, so nothing can be
                            // changed.
                            if (!cobros.get(position).vencimiento.trim().equals("")){
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
                                customAlertDialog.setContentView(R.layout.iumenuvencimiento);
                                customAlertDialog.setCancelable(true);

                                MHintEditText txtDocumento = (MHintEditText) customAlertDialog.findViewById(R.id.txt_iumenuvencimiento_documento);
                                txtDocumento.setText(cobros.get(position).talon);

                                c_DateText_new dateVencimiento = (c_DateText_new) customAlertDialog.findViewById(R.id.date_iumenuvencimiento_vencimiento);
                                dateVencimiento.setFecha(cobros.get(position).vencimiento);

                                txtCCC = (MHintEditText) customAlertDialog.findViewById(R.id.txt_ccc);
                                String sCCC = cobros.get(position).ccc;
                                // The account field is hidden when the stored account is blank.
                                if (!!sCCC.trim().equals(""))
                                    txtCCC.setVisibility(View.GONE);
                                else
                                    txtCCC.setText(sCCC);

                                customAlertDialog.findViewById(R.id.btn_iumenuvencimiento_cancelar).setOnClickListener((View v) -> customAlertDialog.cancel());

                                View btnAceptar = customAlertDialog.findViewById(R.id.btn_iumenuvencimiento_aceptar);
                                btnAceptar.setVisibility(View.INVISIBLE);
                                customAlertDialog.show();
                            }
                            break;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            });

            ArrayAdapter<String> mAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_small);
            mAdapter.setDropDownViewResource(R.layout.simple_spinner_item);
            // Cobro.RellenaComboFormaCobros fills the spinner labels and returns the matching
            // codes in the same order.
            codigoFormas = Cobro.RellenaComboFormaCobros(mAdapter);
            cbFormasCobro.setAdapter(mAdapter);

            par518_contadorRecivos = NumericTools.parseInt(Parametros.get("518", "0"));

            // Cargo los datos recibidos en el intent
            Intent intent = getIntent();
            if (intent != null) {
                importe = intent.getDoubleExtra("IMPORTE", 0);
                cliente = intent.getParcelableExtra("CLIENTE");
                // In this mode the typed amount does not drive how the charge is split, so the
                // field and its keyboard are disabled.
                positivoYnegativo = intent.getBooleanExtra("POSITIVO_NEGATIVO", false);
                if(positivoYnegativo){
                    txtImporte.setEnabled(false);
                    txtImporte.getEditText().setKeyBoard(null);
                    }
                Parcelable[] pendientesResult;
                try{
                   pendientesResult = intent.getParcelableArrayExtra("PENDIENTE");
                }catch(ClassCastException e){
                    pendientesResult = intent.getParcelableArrayExtra("PENDIENTE");
                }
                // Copies the Parcelable array into a typed array. An element that is not a
                // PendienteDeCobro fails the cast, which the outer catch logs.
                if (pendientesResult!=null) {
                    pendientes = new PendienteDeCobro[pendientesResult.length];
                    for (int i = 0; i < pendientesResult.length; i++)
                        pendientes[i] = (PendienteDeCobro) pendientesResult[i];
                }
                // FCOBRO is matched against the displayed label text. Parameter 613 equal to "1"
                // (the default) leaves the spinner changeable.
                if (intent.hasExtra("FCOBRO")) {
                    String sFCobro = intent.getStringExtra("FCOBRO");
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        if (mAdapter.getItem(i).equals(sFCobro)) {
                            cbFormasCobro.setSelection(i);
                            cbFormasCobro.setEnabled(Parametros.get("613", "1").equals("1"));
                            break;
                        }
                    }
                } else if (cliente != null && cliente.formaDeCobroDefecto != null && !cliente.formaDeCobroDefecto.trim().equals("")) {
                    // Without FCOBRO, the client's default method is used unless parameter 325 is
                    // non-empty, which overrides it. The code is matched against codigoFormas, not
                    // against the labels.
                    String codFormaPago = Parametros.get("325", "");
                    if (codFormaPago.length() == 0)
                        codFormaPago = cliente.formaDeCobroDefecto;
                    try {
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            if (codigoFormas[i].equals(codFormaPago)) {
                                cbFormasCobro.setSelection(i);
                                cbFormasCobro.setEnabled(Parametros.get("613", "1").equals("1"));
                                break;
                            }
                        }
                    } catch (Exception ignore) {}
                }
            } else {
                Logger.inform(new Exception("No se cumplen las condiciones del menu de cobros"), Logger.ErrorLevel.Grave);
                finish();
            }
            // Inicializo los datos de pantalla
            importeTotal = importe;
            // Start state: nothing collected, so the remaining amount equals the total.
            cobradoTotal = 0d;

            txtImporte.setText(importeTotal.toString());
            lblTotalCobro.setText(importeTotal.toString());
            lblTotalCobrado.setText(cobradoTotal.toString());
            lblRestoCobrar.setText(importeTotal.toString());
        }catch (Exception e) { Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private void refrescaDatosPantalla(){
        // Sums each Cobro's cobrado, rounding after each addition to the parameter 029 decimals,
        // then subtracts from the total. Example: total 100.00 with charges of 30.00 and 25.50
        // gives collected 55.50 and remaining 44.50. The remaining amount also refills the amount
        // field so the next method defaults to it.
        cobradoTotal = 0d;
        for(int i=0;i<cobros.size();i++)
            cobradoTotal = NumericTools.redondea(cobradoTotal + cobros.get(i).cobrado,Parametros.getInstance().par029_DecimalesImportes);

        Double restoCobrar = NumericTools.redondea(importeTotal - cobradoTotal,Parametros.getInstance().par029_DecimalesImportes);

        txtImporte.setText(restoCobrar.toString());
        lblTotalCobrado.setText(cobradoTotal.toString());
        lblRestoCobrar.setText(restoCobrar.toString());
        // With quick buttons visible the selector button stays hidden. Otherwise it shows only
        // while something remains to collect.
        if (!son_Visibles_Los_Botones_Rapidos()){
            if (restoCobrar==0)
                btnAceptarFCobro.setVisibility(View.GONE);
            else
                btnAceptarFCobro.setVisibility(View.VISIBLE);
            }
        // Accept-all appears only once at least one method has been applied.
        if (tablaCobrados.getCount()>0)
            btnAceptarCobros.setVisibility(View.VISIBLE);
        else
            btnAceptarCobros.setVisibility(View.GONE);
    }

    private boolean son_Visibles_Los_Botones_Rapidos() {
        // True only when quick button 836 was set up and is still visible.
        if (btn836!=null)
            return btn836.getVisibility()==View.VISIBLE;
        return false;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    public void crearTablaCobros(int layout) {
        tablaCobrados = DataTable.createDataTable(layout);
        tablaCobrados.addColumn("formaCobro", R.id.lbl_row_fomacobrados_forma);
        tablaCobrados.addColumn("importe",    R.id.lbl_row_fomacobrados_importe);
        // listadoCobros has no view. It carries the Cobro array that row deletion needs.
        tablaCobrados.addColumn("listadoCobros",  null);
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private void cerrar(){
        // Si estamos en riesgo - desbloqueamos el padre y a todos los hijos

        if (RentabilidadZambu.aplicarRentabilidad()) {
            // Applies when the profitability module is on, Riesgo.CargaValoresRiesgo returns false
            // and the client is flagged over its risk limit. CCABE orders with termina 'B' and
            // motivoDesbloqueo '0' then become termina 'S' with motivo '2'. This covers the parent
            // and all its children when the client has a parent, and otherwise the client alone.
            Riesgo comp = new Riesgo();
            if (!comp.CargaValoresRiesgo(cliente)) {
                if (cliente.riesgoSobrepasado) {
                    // marcar como Cobrado + gestion del motivoBloqueo = 2 - Desbloqueo completo
                    cliente.motivoDesbloqueo = "2";
                    if (!cliente.clientePadre.equals("")) {
                        DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='" + "2" + "', termina='S' where codcli='" + literalSql(cliente.clientePadre) + "' and termina='B' and motivoDesbloqueo='0'");
                        for (String hijo : cliente.getClientesDePadre()) {
                            DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='" + "2" + "', termina='S' where codcli='" + literalSql(hijo) + "' and termina='B' and motivoDesbloqueo='0'");
                        }
                    } else
                        DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='" + "2" + "', termina='S' where codcli='" + literalSql(cliente.codigo) + "' and termina='B' and motivoDesbloqueo='0'");
                }
            }
        }
        // Marks the screen finished, hides accept-all and returns RESULT_OK to the caller.
        finalizado = true;
        Logger.log("Guardado el cobro, salgo");
        btnAceptarCobros.setEnabled(false);
        btnAceptarCobros.setVisibility(View.GONE);
        setResult(RESULT_OK, new Intent());
        finish();
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private static String literalSql(String valor) {
        // Doubles single quotes so the value can sit inside a SQL string literal, e.g. O'Brien
        // becomes O''Brien. A null value becomes the text "null".
        return String.valueOf(valor).replace("'", "''");
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private void finalizarCobros(){
        if (finalizarCobro()) {
            LoggerService.get().V("Realizado el cobro de " + txtImporte.getText().toString());
            // Parameter 531 chooses what follows a successful save: 0 asks whether to print, 1
            // closes, 2 prints and then closes.
            int par531 = NumericTools.parseInt(Parametros.get("531", "0"));
            switch (par531) {
                case 0:
                    final CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
                    customAlertDialog.setMessage(getString(R.string.q_imprimir_cobro))
                            .setPositiveButton(R.string.si, (DialogInterface dialog, int id) -> {
                                Cobro.imprimirCobros(cobros, new File("borrar.imp"));
                                cerrar();
                            })
                            .setNegativeButton(R.string.no, (DialogInterface dialog, int id) -> cerrar()
                            ).setCancelable(false);
                    customAlertDialog.show();
                    break;
                case 1:
                    cerrar();
                    break;
                case 2:
                    Cobro.imprimirCobros(cobros, new File("borrar.imp"));
                    cerrar();
                    break;
            }
        } else {
            // A failed save removes the charges already saved and reloads the receipt counter.
            // This is skipped while a duplicate warning is waiting, because nothing was saved then
            // and the list must stay for the retry.
            if (!checkeandoDocumentosRepetidos)
                borrarCobrosRealizados();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            if (v == btnAceptarCobros) {
                try {
                    // Taps within 600 ms of the previous one are ignored. The button is disabled
                    // while this runs and re-enabled in finally, which runs as soon as any dialog
                    // is shown, not when it is answered.
                    if (!EvitarDobleClickHack.CanClick(600))
                        return;
                    Logger.log("Guardando cobro por botón");
                    Sistema.setEnabled(btnAceptarCobros,false);
                    if (finalizado)
                        return;

                    // Reads back the remaining amount that refrescaDatosPantalla wrote to the
                    // label.
                    Double restoCobrar = NumericTools.parseDouble(
                            lblRestoCobrar.getText().toString(),0.0d);

                    Perdon perdon = new Perdon();

                    // If Perdon is active and allows forgiving this remainder, the user is asked.
                    // Yes charges the whole remainder with Perdon's method before saving; No saves
                    // as is.
                    if (restoCobrar>0 && perdon.esActivo() ) {
                        if (perdon.deboPreguntar() && perdon.puedoPerdonar(restoCobrar)){
                            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
                            customAlertDialog.setMessage("¿ Quieres perdonar el importe restante de "+lblRestoCobrar.getText().toString()+" € ?")
                                    .setPositiveButton("SI", (DialogInterface dialog, int id) -> {
                                        dialog.dismiss();
                                        txtImporte.setText(lblRestoCobrar.getText().toString());
                                        AceptarFormaDeCobro(perdon.getFormaDeCobro(),"");
                                        finalizarCobros();
                                    })
                                    .setNegativeButton("No", (DialogInterface dialog, int id) -> {
                                        dialog.dismiss();
                                        finalizarCobros();
                                    }
                                  ).setCancelable(false);
                            customAlertDialog.show();
                        }else{
                            finalizarCobros();
                        }
                    }else {
                        finalizarCobros();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LoggerService.get().E("Error realizando cobros " + txtImporte.getText().toString(), Sistema.getStackTrace());
                }finally {
                    Sistema.setEnabled(btnAceptarCobros,true);
                    }
            } else if (v == btnAceptarFCobro) {
                // Charges the spinner's method; the spinner position indexes codigoFormas.
                AceptarFormaDeCobro(codigoFormas[cbFormasCobro.getSelectedItemPosition()],"");
            } else if (v == btnCancelarCobros) {
                CancelarCobro();
            } else if (v == btnIncidencia) {
                DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.COBRO, cliente)).show(getSupportFragmentManager(), "incidencias");
            }
        } catch (Exception ex) { Logger.inform(ex, Logger.ErrorLevel.Grave); }
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private boolean AceptarFormaDeCobro(final String fCobro, String vencimiento){
        if (!EvitarDobleClickHack.CanClick(600))
            return false;
        Logger.log("Aceptando forma de cobro por botón");
        // Rounds the typed amount to 2 decimals, then compares it by absolute value with what
        // remains, so negative totals work too. Example: total 100 with 40 collected rejects 70
        // and accepts 60.
        txtImporte.setText(NumericTools.redondea((NumericTools.parseDouble(txtImporte.getText())), 2).toString());
        if (Math.abs(NumericTools.parseDouble(txtImporte.getText())) > Math.abs(NumericTools.redondea((importeTotal - cobradoTotal),2))) {
            Sistema.showMessage(R.string.cobros, R.string.cobro_mayor_que_pendiente);
            return false;
        }
        // Documento, fecha vto y ccc para forma de pago con vencimiento
        ccc_documento="";ccc_fecha="";ccc="";
        // Reads CFORMAS.venci for the method code. A non-empty type passed by the caller, as the
        // quick buttons do, takes precedence.
        c_CreaQuerys consultas = new c_CreaQuerys();
        consultas.Inicilaiza(" CFORMAS ");
        consultas.CampoSelect("venci");
        consultas.setWhere("codigo='" + literalSql(fCobro) + "'");
        String vto = DbService.get().executeEscalar(consultas);
        if (vto != null)
            vto = vto.toUpperCase(Locale.getDefault());
        if (vencimiento.equals(""))
            vencimiento = vto;

        // "S" asks for document, due date and account; "V" asks only for document and date; any
        // other type charges at once. The method returns true when the dialog opens, even though
        // the charge happens only when the dialog is accepted.
        if ("S".equals(vencimiento) || "V".equals(vencimiento)){
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
            customAlertDialog.setContentView(R.layout.iumenuvencimiento);
            customAlertDialog.setCancelable(true);


            final MHintEditText txtDocumento = (MHintEditText) customAlertDialog.findViewById(R.id.txt_iumenuvencimiento_documento);
            final c_DateText_new dateVencimiento = (c_DateText_new) customAlertDialog.findViewById(R.id.date_iumenuvencimiento_vencimiento);
            txtCCC = (MHintEditText) customAlertDialog.findViewById(R.id.txt_ccc);

            final boolean esCCC = vencimiento.equals("S");
            if (!esCCC) txtCCC.setVisibility(View.GONE);

            customAlertDialog.findViewById(R.id.btn_iumenuvencimiento_cancelar).setOnClickListener((View v) -> customAlertDialog.cancel());

            customAlertDialog.findViewById(R.id.btn_iumenuvencimiento_aceptar).setOnClickListener((View v) -> {
                // The date must be a real calendar date in yyyyMMdd.
                if (!DateTools.esFechaVálida(dateVencimiento.getDateAsNumber(), "yyyyMMdd")){
                    Sistema.showMessage("Error","La fecha no existe");
                    return;
                }

                // Validamos el número del documento
                c_CreaQuerys consultas1 = new c_CreaQuerys();
                consultas1.Inicilaiza(" CCOBROS ");
                consultas1.CampoSelect("count(talon)");
                consultas1.setWhere("talon='" + txtDocumento.getText().trim().replace("'", "''") + "'");
                String res = DbService.get().executeEscalar(consultas1);
                if (NumericTools.parseInt(res)>0){
                    Sistema.showMessage(R.string.error, R.string.num_documento_repetido);
                    return;
                }
                for (int i=0;i<cobros.size();i++){
                    if (cobros.get(i).talon.equals(txtDocumento.getText().trim())){
                        Sistema.showMessage(R.string.error, R.string.num_documento_repetido);
                        return;
                    }
                }

                // Validamos el número de cuenta
                String ccc = txtCCC.getEditText().getRawText().trim();
                // Characters 0–3 and 4–7, together with everything from index 10, go to
                // Cobro.CalculoCCC, whose result must equal characters 8–9. A shorter entry throws
                // and is reported as invalid.
                if (esCCC) {
                    try {
                        String control1 = ccc.substring(0, 4);
                        String control2 = ccc.substring(4, 8);
                        String control3 = ccc.substring(8, 10);

                        if (!Cobro.CalculoCCC(control1, control2, ccc.substring(10)).equals(control3)) {
                            Sistema.showMessage("Imposible","El numero de la cc no es válido");
                            return;
                        }
                    } catch (Exception ex) {
                        Sistema.showMessage("Imposible","El numero de la cc no es válido");
                        return;
                    }
                }

                // These fields must be set before cobrar runs, because it copies them into each
                // Cobro it builds.
                ccc_documento = txtDocumento.getText().trim();
                ccc_fecha     = dateVencimiento.getDateAsNumber();
                iuMenuCobros.this.ccc = ccc;

                cobrar(NumericTools.parseDouble(txtImporte.getText()), fCobro);
                refrescaDatosPantalla();
                customAlertDialog.cancel();
            });

            // Shows the keyboard on the document field on the first show only; the listener
            // removes itself.
            customAlertDialog.setOnShowListener(dialog -> {
                customAlertDialog.setOnShowListener(null);
                Sistema.showTeclado(txtDocumento);
            });

            customAlertDialog.show();
            return true;
        }
        cobrar(NumericTools.parseDouble(txtImporte.getText()), fCobro);
        refrescaDatosPantalla();
        return true;
    }

    public double getImporteMaximoFC_313(String fc){
        // Parameter 313 is a ';' list of code:max pairs, and the first entry starting with fc
        // gives the maximum. Example: "A1:500;B2:1000" with fc "B2" returns 1000. An empty
        // parameter, no matching entry or an unparsable number returns Double.MAX_VALUE, meaning
        // no limit.
        if (!par313.equals("")){
            String[] sfc313 = par313.split(";");
            for (String s : sfc313){
                if (s.startsWith(fc)){
                    s = s.substring(s.indexOf(":") + 1);
                    return NumericTools.parseDouble(s, Double.MAX_VALUE);
                }
            }
        }
        return Double.MAX_VALUE;
    }


    private Double cobrar(double importe,String fCobro){
        // Spreads importe over the pending documents in order and returns the part that could not
        // be placed. A zero amount records nothing.
        if (importe==0) return importe;
        try{
            ArrayList<Cobro> cobrosPorFormaCobro =new ArrayList<>();
            // Importe que queda por repartir entre los pendientes
            double importeRestante = importe;
            for (PendienteDeCobro pendiente: pendientes){
                // Every document with something outstanding (importe − cobrado) gets a Cobro for
                // its full outstanding amount. Here importe only sets the row total.
                if (positivoYnegativo) {
                    Double importeyCobrado = NumericTools.redondea(pendiente.importe - pendiente.cobrado, Parametros.getInstance().par029_DecimalesImportes);
                    if (importeyCobrado == 0)
                        continue;
                    Cobro cobro = new Cobro(pendiente, importeyCobrado, fCobro);

                    // Valores para gestionar con formas de cobro
                    cobro.ccc = ccc;
                    cobro.talon = ccc_documento;
                    cobro.vencimiento = DateTools.toFechaHumano(ccc_fecha);

                    cobros.add(cobro);
                    cobrosPorFormaCobro.add(cobro);
                    importeRestante = 0;
                } else {
                    // Normal mode stops once nothing is left to place.
                    if (importeRestante == 0)
                        break;
                    // A document whose original amount exceeds the parameter 313 maximum is
                    // skipped with a message, and the rest continue.
                    if (pendiente.importeOriginalDocumento > getImporteMaximoFC_313(fCobro)) {
                        Sistema.showMessage("Imposible cobrar", "No se ha podido cobrar el documento " + pendiente.documento + pendiente.tipoDocumento
                                + " porque supera el valor máximo establecido para la forma de cobro.\nBloqueo por parámetro 313.");
                    } else {

                        Double importeyCobrado = NumericTools.redondea(pendiente.importe - pendiente.cobrado, Parametros.getInstance().par029_DecimalesImportes);
                        if (importeyCobrado == 0)
                            continue; // El documento no tiene pendiente

                        Double importeACobrar;
                        // Each document takes the smaller of what is left and what it owes, by
                        // absolute value. Example: 60 over documents owing 30 and 50 charges 30
                        // and 30 and returns 0; 100 charges 30 and 50 and returns 20.
                        if (Math.abs(importeRestante) < Math.abs(importeyCobrado))
                            importeACobrar = importeRestante;
                        else
                            importeACobrar = importeyCobrado;

                        if (importeACobrar == 0)
                            return importe;
                        Cobro cobro = new Cobro(pendiente, importeACobrar, fCobro);

                        // Valores para gestionar con formas de cobro
                        cobro.ccc = ccc;
                        cobro.talon = ccc_documento;
                        cobro.vencimiento = DateTools.toFechaHumano(ccc_fecha);

                        cobros.add(cobro);
                        cobrosPorFormaCobro.add(cobro);
                        importeRestante = NumericTools.redondea(importeRestante - importeACobrar, Parametros.getInstance().par029_DecimalesImportes);
                    }
                }
            }
            // If nothing was placed, no table row is added.
            if (importeRestante == importe)
                return importeRestante;

            // One row per call, showing the amount actually placed.
            DataRow row = tablaCobrados.newRow();
            row.add("formaCobro", Cobro.getDescripFC(fCobro));
            row.add("importe", NumericTools.redondea(importe - importeRestante, Parametros.getInstance().par029_DecimalesImportes));
            row.add("listadoCobros", cobrosPorFormaCobro.toArray(new Cobro[]{}));
            tablaCobrados.add(row);
            tablaCobrados.notifyDataSetChanged();
            return importeRestante;

        }catch(Exception e){
            // Any exception, including a null pendientes array, is logged and the method returns 0
            // without adding a row. Cobros added before the exception remain in cobros.
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return 0d;
        }
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private boolean finalizarCobro(){
        try {
            // Nothing to save without at least one charge.
            if (cobros.size() <= 0) {
                Sistema.showMessage("Sin cobros","No se realizo ningun cobro.");
                return false;
            }

            // Se comprueba si se ha cobrado mas de una vez el mismo importe. En ese caso la
            // Tablet avisará para que el usuario confirme que es correcto.
            checkeandoDocumentosRepetidos = false;
            // Charges are counted by amount, and the first repeated amount opens a warning and
            // returns false unsaved. Yes sets the skip flag, resets the click guard and clicks
            // accept-all again, so the whole flow reruns without the check. No leaves the screen
            // as it was.
            if (!ignorarPosiblesDuplicados) {
                HashMap<Double, Integer> importes = comprobarCobrosDuplicadosHelper(cobros);

                for (Map.Entry<Double, Integer> importe : importes.entrySet()) {

                    Double valor = importe.getKey();
                    Integer contador = importe.getValue();

                    if (contador>1) {
                        checkeandoDocumentosRepetidos = true;

                        String mensaje = "Se ha detectado " + contador + " cobros con el mismo importe de " +
                                StringTools.redondeaToString(valor, 2) + "€ \n" +
                                "Existe la posibilidad de que haya habido algun error y esto sea un duplicado. Si no has introducido " + contador + " veces un cobro con el mismo importe es mejor cerrar este menu y volver a cobrar. " +
                                "Puedes revisar los cobros e importes en la tabla de arriba para asegurarte\n\n¿Deseas continuar cobrando? ";
                        Logger.log(mensaje);
                        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
                        customAlertDialog.setMessage(mensaje)
                                .setPositiveButton("SI", (DialogInterface dialog, int id) -> {
                                    Logger.log("SI");
                                    dialog.dismiss();
                                    ignorarPosiblesDuplicados = true;
                                    EvitarDobleClickHack.reset();
                                    btnAceptarCobros.performClick();
                                })
                                .setNegativeButton("No", (DialogInterface dialog, int id) -> {
                                    Logger.log("NO");
                                    dialog.dismiss();
                                    ignorarPosiblesDuplicados = false;
                                }

                                      ).setCancelable(false);
                        customAlertDialog.show();
                        return false;
                    }
                }
            }
            Logger.log("Guardando el cobro del documento "+cobros.get(0).documento);
            boolean todoOK = true;
            // Each charge without a receipt gets the agent code plus the counter, padded with
            // zeros to 7 characters, then the counter advances and the charge is saved. The loop
            // stops at the first failed save. Charges that already carry a receipt are skipped, so
            // a rerun does not renumber them.
            for (int i = 0; i < cobros.size(); i++) {
                if (!"".equals(cobros.get(i).recibo))
                    Logger.log("El recibo " + cobros.get(i).recibo + " parece haber sido ya cobrado. Posible doble guardado. Pasando de el.");
                else {
                    cobros.get(i).recibo = Parametros.getInstance().par902_CodigoAgente + StringTools.Rellena(par518_contadorRecivos.toString(), "0", "I", 7);
                    par518_contadorRecivos++;
                    todoOK = cobros.get(i).grabarCobro();
                    if (!todoOK)
                        break;
                }
            }
            // The counter is persisted only when every save succeeded; on failure
            // borrarCobrosRealizados reloads it from the parameter.
            if (todoOK) {
                Logger.log("Actualiza 518 a " + par518_contadorRecivos.toString());
                Parametros.setValorParametro("518", par518_contadorRecivos.toString());
            } else
                Logger.log("Agrega");

            ignorarPosiblesDuplicados=false;
            return todoOK;
        }catch(Exception e){
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }
    }

    HashMap<Double, Integer> comprobarCobrosDuplicadosHelper(ArrayList<Cobro> cobros) {
        // Counts by exact Double value of cobrado. Example: 25.0, 25.0 and 10.0 give {25.0=2,
        // 10.0=1}.
        HashMap<Double, Integer> hmDuplicadosImportes = new HashMap<Double, Integer>();
        for (Cobro c : cobros) {
            Integer count = hmDuplicadosImportes.get(c.cobrado);
            if (count == null)
                hmDuplicadosImportes.put(c.cobrado, 1);
            else
                hmDuplicadosImportes.put(c.cobrado, count + 1);
        }
        return hmDuplicadosImportes;
    }

    // ------------------------------------------------------------------------------------------------------------------------
    private void borrarCobrosRealizados(){
        try{
            // Calls borrarCobro(true) on every charge. The cobros list itself is left as is.
            for(int i=0;i<cobros.size();i++)
                cobros.get(i).borrarCobro(true);

            // Recargar el valor del 518
            par518_contadorRecivos = NumericTools.parseInt(Parametros.get("518", "0"));


        }catch(Exception e){ Logger.inform(e, Logger.ErrorLevel.Advertencia); }
    }
    // ------------------------------------------------------------------------------------------------------------------------
    private void CancelarCobro(){
        // Asks for confirmation; yes closes with RESULT_CANCELED, no just closes the dialog.
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(iuMenuCobros.this, R.style.Theme2_NewDialog);
        customAlertDialog.setMessage(R.string.q_cancelar_cobro)
                .setPositiveButton(R.string.si, (DialogInterface dialog, int id) -> {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int id) -> {
                    dialog.cancel();
                })
                .setCancelable(false);
        customAlertDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses the custom keyboard if it is showing. Otherwise it opens the cancel
        // confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // if the custom keyboard is visible, first get rid of that.
            if (teclado != null && teclado.isShowing()) {
                teclado.dismiss();
                return true;
            } else { //the custom keyboard isn't visible, so proceed as normal
                CancelarCobro();
                return false;
                }
            }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("Se resume la ventana");
    }
    @Override
    protected void onPause() {
        Logger.log("Se pausa la ventana");
        super.onPause();
        }
    @Override
    protected void onDestroy() {
        Logger.log("Se destruye la ventana");
        super.onDestroy();
        }
    // ------------------------------------------------------------------------------------------------------------------------
    }
