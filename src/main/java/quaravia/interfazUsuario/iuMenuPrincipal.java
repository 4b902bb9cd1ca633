/*
 * Main menu activity. On creation it logs the launch and stores the messaging registration id on
 * the agent. It fills the agent and database labels and shows or hides buttons according to
 * database contents and parameters. It also checks the device clock against the last stored date,
 * builds the masters option list and may run an automatic start of day. When remote documents are
 * enabled it logs in and polls for them every five minutes. Taps go to onClick, which opens
 * activities or dialogs; the masters list dispatches on each ItemOpciones.opcion code. Results
 * with request 19 run the start of day, and request 21 restarts this menu.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braridor.fms.MyFirebaseMessagingService;

import comunicaciones.ui.iuMenuComunicaciones;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import quaravia.baseDatos.DbService;
import quaravia.baseDatos.NewBackUp;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.DialogoCategorias;
import quaravia.interfazUsuario.existencias.ui.iuInformeExistencias;
import quaravia.interfazUsuario.informe_recuento.ui.DialogInformeRecuento;
import quaravia.logger.DialogLogger;
import quaravia.logger.LoggerService;
import quaravia.maestros.InicioDeDia;
import quaravia.maestros.TEST_Existencias;
import quaravia.remoto.DialogChats;
import quaravia.remoto.DialogDocumentosRemotos;
import quaravia.remoto.DialogLoginInProgress;
import quaravia.remoto.LogIn;
import quaravia.remoto.RemoteConnection;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.sistema.App;
import quaravia.sistema.Localizacion;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.Documento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuPrincipal extends FragmentActivity implements OnClickListener {
    /**
     * Kept so onClick can tell which button was tapped by comparing object identity; they are
     * assigned in onCreate's guarded block, so an exception earlier in that block leaves them
     * null.
     */
    private View btnMainMaestros;
    private View btnMainVentas;
    private View btnMainComunicaciones;
    private View btnMainConfiguracion;
    private View btnMaincatalogo;
    private View btnMainPedidos;
    /**
     * Options for the masters list, built once in onCreate; the switch in MostrarOpcionesMaestros
     * dispatches on each entry's opcion code, so a new entry needs a matching case there.
     */
    ArrayList<ItemOpciones> items;
    /**
     * Set to true only around the direct onActivityResult call in onCreate so the automatic start
     * of day shows no completion message; that call runs synchronously, so resetting right after
     * it is enough.
     */
    boolean obviarMensajeFinInicioDia = false;

    /**
     * Sends an app_launch analytics event carrying the overlay id under the CLIENT key.
     */
    private void LogAnalyticsEvent() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("CLIENT", App.getInstance().getOverlayId());
        analytics.logEvent("app_launch", params);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // layout uses it.
        setTheme(Sistema.appTheme);

        super.onCreate(icicle);
        setContentView(R.layout.main);
        // A categories dialog that a recreation restored has lost the listener that onClick gave it.
        Fragment categorias = getSupportFragmentManager().findFragmentByTag(DialogoCategorias.class.getName());
        // instanceof also rejects null, so on a fresh start, with no restored dialog, nothing
        // happens here.
        if (categorias instanceof DialogoCategorias) {
            ((DialogoCategorias) categorias).setOnItemClick(param -> DialogoCatalogo.newInstance(param).show(getSupportFragmentManager(), DialogoCategorias.class.getName()));
        }
        // Registers the App singleton as the REST client's listener before any of the remote calls
        // further down.
        ApiRest.getInstance().setListener(App.getInstance());
        // Leftover print files are removed synchronously, while the backup folder is cleared
        // asynchronously.
        borrarDocumentosPreImpresion();
        NewBackUp.clearBackupFoderAsync(this);

        LogAnalyticsEvent();

        Logger.log("MODEL:" + Sistema.getDeviceName());
        LoggerService.get().I("Nuevo inicio de sesion\nDisposivo: " + Sistema.getDeviceName() + "\nUsuario: " + (Parametros.getInstance().AGENTE != null ? Parametros.getInstance().AGENTE.codigo : ""));
        MyFirebaseMessagingService fcm = new MyFirebaseMessagingService();
        fcm.initializeFMC(this);

        try {
            // GPS is switched on only when parameter GPS parses to a number above zero; any
            // exception here is ignored so startup carries on.
            App.getInstance().getLocalizacion().setActivado(NumericTools.parseInt(Parametros.get("GPS", "")) > 0);
        } catch (Exception ignored) {
        }

        // Without an agent object the registration id cannot be stored, and only a log line is
        // written.
        if (Parametros.getInstance().AGENTE != null) {
            Parametros.getInstance().AGENTE.IDOverlink = MyFirebaseMessagingService.getRegistrationId(this);
        } else {
            Logger.log("ERROR: El Objeto AGENTE no esta aun inicializado");
        }

        // Called only for its side effect, so the sale singleton exists before any menu action
        // reaches it.
        Venta.getInstance();

        try {

            ((TextView) findViewById(R.id.lbl_main_codAgente)).setText(Parametros.getInstance().par902_CodigoAgente);
            ((TextView) findViewById(R.id.lbl_main_nomAgente)).setText(Parametros.get("945", ""));
            ((TextView) findViewById(R.id.lb_MenuPrincipal_version)).setText("1.5.2024.10.02");
            ((TextView) findViewById(R.id.lbl_main_bd)).setText(StringTools.capitalizar(DbService.get().BD.substring(DbService.get().BD.lastIndexOf("/") + 1)));

            btnMainMaestros = findViewById(R.id.btnMainMaestros);
            btnMainVentas = findViewById(R.id.btnMainVentas);
            btnMainComunicaciones = findViewById(R.id.btn_MenuPrincipal_Comunicaciones);
            btnMainConfiguracion = findViewById(R.id.btn_MenuPrincipal_configuracion);
            btnMaincatalogo = findViewById(R.id.btn_MenuPrincipal_Catalogo);
            btnMainPedidos = findViewById(R.id.btnMainPedidos);

            btnMainMaestros.setOnClickListener(this);
            btnMainVentas.setOnClickListener(this);
            btnMainComunicaciones.setOnClickListener(this);
            btnMainConfiguracion.setOnClickListener(this);
            btnMaincatalogo.setOnClickListener(this);
            // The orders button can be missing from the layout, hence the null check; when present
            // it is visible only if CPEDIDOS has at least one row.
            if (btnMainPedidos != null) {
                btnMainPedidos.setOnClickListener(this);
                boolean hayPedidos = DbService.get().alMenosUnRegistro(" CPEDIDOS ");
                btnMainPedidos.setVisibility(hayPedidos ? View.VISIBLE : View.GONE);
            }

            Button btnLogin = findViewById(R.id.btnLogin);

            // The login button is shown and wired only when remote documents are enabled.
            if (Parametros.getInstance().parRMT_DocumentosRemotos) {
                btnLogin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogIn.show(iuMenuPrincipal.this);
                    }
                });
                btnLogin.setVisibility(View.VISIBLE);
            } else {
                btnLogin.setVisibility(View.GONE);
            }

            // Tapping the logo opens a web page in the browser; the catch tolerates a layout
            // without the logo view.
            try {
                findViewById(R.id.imageLogo).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                        startActivity(browserIntent);
                    }
                });
            } catch (Exception ignored) {

            }

            // With no customer codes in CCLIENTES, both the sales and masters buttons are hidden.
            // Any exception in this block is only logged as a warning, so the later startup steps
            // still run.
            if (NumericTools.parseInt(DbService.get().executeEscalar("select count(codigo) from  CCLIENTES ")) <= 0) {
                btnMainVentas.setVisibility(View.GONE);
                btnMainMaestros.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }

        // Comprobar la fecha del terminal
        try {
            // DEVICE row 002 holds the last date the app started with in field f3. Both values are
            // compared as integers, so the stored value and nowDate must share a digit format in
            // which later dates give larger numbers.
            int ultimaFecha = NumericTools.parseInt(DbService.get().executeEscalar("SELECT f3 from DEVICE where f1='002'").toString());

            // A stored date later than today means the device clock is behind. A warning is shown
            // and logged, and the stored date is left as it is; otherwise today's date is saved.
            if (ultimaFecha > NumericTools.parseInt(DateTools.nowDate())) {
                Sistema.showMessage(getString(R.string.alerta), getString(R.string.fecha_del_terminal));
                Logger.log("Intento de acceso a la BD con una fecha anterior : Ahora - " + DateTools.nowDate() + " || Ultima - " + ultimaFecha);
            } else {
                DbService.get().executeEscalar("UPDATE DEVICE set f3 = '" + DateTools.nowDate() + "' where f1='002'");
            }
        } catch (Exception e) {
            // Any failure in the check above falls back to inserting row 002 with today's date.
            DbService.get().executeNonQuery("insert into DEVICE (f1, f3) VALUES ( '002', '" + DateTools.nowDate() + "')");
        }

        // Entries are added in display order, and some appear only when a parameter or table
        // content allows it. The codes, not list positions, drive the dispatch, so they must stay
        // unique.
        items = new ArrayList<ItemOpciones>();
        items.add(new ItemOpciones(getString(R.string.articulos), 0));
        items.add(new ItemOpciones(getString(R.string.gastos), 1));
        items.add(new ItemOpciones(getString(R.string.liquidacion), 2));
        items.add(new ItemOpciones(getString(R.string.resumen_ventas), 3));
        items.add(new ItemOpciones(getString(R.string.pedidos_pendientes), 4));
        items.add(new ItemOpciones(getString(R.string.cargas), 5));
        items.add(new ItemOpciones(getString(R.string.propuesta_carga), 6));

        // Si ocultar existencias es FALSO mostramos el informe de existencias
        if (!Parametros.getInstance().par349_OcultarExistencias)
            items.add(new ItemOpciones(getString(R.string.informe_de_existencias), 7));

        items.add(new ItemOpciones(getString(R.string.informe_de_salidas), 8));

        // The sales report option appears only when cclieventas has rows.
        if (DbService.get().alMenosUnRegistro("cclieventas", ""))
            items.add(new ItemOpciones(getString(R.string.informe_de_ventas), 9));

        items.add(new ItemOpciones(getString(R.string.inicio_dia), 10));
        items.add(new ItemOpciones(getString(R.string.recuento), 11));
        items.add(new ItemOpciones(getString(R.string.informe_de_recuento), 12));
        items.add(new ItemOpciones(getString(R.string.btnMensajes), 13));
        // The campaigns option appears only when some ctareas row is valid today, meaning
        // d_validez is at or before today and h_validez is after it.
        if (DbService.get().alMenosUnRegistro("ctareas", "where " + DateTools.nowDate() + ">=" + "d_validez and " + DateTools.nowDate() + "<" + "h_validez"))
            items.add(new ItemOpciones(getString(R.string.campanias), 14));

        // The agenda option is added only when parameter 309 is exactly "1".
        if (Parametros.get("309", "0").equals("1")) {
            items.add(new ItemOpciones(getString(R.string.agenda), 15));
        }
        if (Parametros.getInstance().parRMT_DocumentosRemotos) {
            items.add(new ItemOpciones(getString(R.string.pedidos_remotos), 16));
            items.add(new ItemOpciones("Chats", 17));
        }
        // The stock deletion option exists only when parameter 367 is set, because case 18 checks
        // the typed password against that value.
        if (StringTools.isNotNullOrEmpty(Parametros.get("367", "")))
            items.add(new ItemOpciones(getString(R.string.borrar_existencias), 18));

        items.add(new ItemOpciones(getString(R.string.discrepancia_en_existencias), 19));
        items.add(new ItemOpciones("Logs", 20));

        // Inicio de día automático hasta hace N días (parámetro 334) en los modos 2 y 3 del parámetro 822
        String codigoInicioDia = Parametros.get("334", "10");
        // Parameter 334 falls back to "10", so an absent value still yields a ten-day offset; only
        // an explicitly empty value skips this step.
        if (codigoInicioDia.length() > 0)
            if (Parametros.get("822", "0").equals("3") || Parametros.get("822", "0").equals("2")) {
                // Only a positive day count triggers the automatic run. A value of zero or below,
                // or one that does not parse to a positive number, skips it.
                int diaInicio = NumericTools.parseInt(codigoInicioDia);
                if (diaInicio > 0) {
                    Intent result = new Intent();
                    Calendar calendar = Calendar.getInstance();
                    // HASTA becomes today minus diaInicio days, formatted yyyyMMdd, while DESDE is
                    // a fixed earliest date. The range therefore covers everything up to that
                    // cutoff.
                    calendar.add(Calendar.DATE, -diaInicio);
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    String dateString = dateFormat.format(calendar.getTime());
                    result.putExtra("DESDE", "19000101");
                    result.putExtra("HASTA", dateString);
                    obviarMensajeFinInicioDia = true;
                    // Calling onActivityResult directly with request 19 and RESULT_OK reuses the
                    // same start-of-day path as the date dialog, without opening any screen.
                    this.onActivityResult(19, RESULT_OK, result);
                    obviarMensajeFinInicioDia = false;
                }
            }


        App.getInstance().setLocalizacion(new Localizacion());

        // Borrado de ficheros PDF de residuos de pdfs.
        File pdfFolder = new File(Sistema.BD_PATH + "/pdfaux/");
        // Deletes the whole pdfaux folder under the database path when it exists.
        if (pdfFolder.exists()) {
            Sistema.deleteDirectory(pdfFolder);
        }

        if (Parametros.getInstance().parRMT_DocumentosRemotos) {

            // Runs only when there is no live connection. It tries to log in with the agent code
            // and the password saved under api_pass in the Quaravia preferences, which is empty if
            // nothing was saved. Success is reported only when the callback data equals true; null
            // or anything else reports failure.
            if (!ApiRest.getInstance().esConectado()) {
                SharedPreferences pref = App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
                String tempPass = pref.getString("api_pass", "");
                DialogLoginInProgress.newInstance(Parametros.getInstance().par902_CodigoAgente, tempPass, 1000).ShowDialog(getSupportFragmentManager()).setOnDestroyListener(new BaseDialogFragment.OnActivityDestroy() {
                    @Override
                    public void destroy(Object callBackData) {
                        if (callBackData != null && callBackData.equals(true)) {
                            Sistema.showMessage(getString(R.string.conexion_remota), getString(R.string.conexion_remota_correcta));
                        } else {
                            Sistema.showMessage(getString(R.string.conexion_remota), getString(R.string.conexion_remota_incorrecta));
                        }
                    }
                });

                // Polls for remote documents immediately and then every 300000 ms, which is five
                // minutes, on the Timer's own thread. A message appears only when at least one
                // document comes back. Exceptions from the call are caught so they do not end the
                // timer's thread.
                new Timer().scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener() {
                                @Override
                                public void onApiRestEnd(RemoteConnection.ConnectionResponse aResponse, ArrayList<Documento> resultado) {
                                    if (resultado.size() > 0)
                                        Sistema.showMessage(getString(R.string.documentos_remotos), getResources().getString(R.string.mensaje_documentos_remotos, resultado.size()));
                                }
                            });
                        } catch (Exception ignored) {
                        }

                    }
                }, 0, 300000);
            }
        }

        // Both cleanups run last, after the menu is fully set up.
        limpiarDatosCopiasComunicaciones();
        soloParaPruebas();
    }

    private void limpiarDatosCopiasComunicaciones() {
        try {
            // Failures in this cleanup only print a stack trace and never stop startup.
            FileTools.deleteFilesInFolderLastMonth(Sistema.BACKUP_COMUNICACIONES_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every file in the database folder whose absolute path contains ".imp". Any
     * exception, including one while listing the folder, ends the loop silently.
     */
    void borrarDocumentosPreImpresion() {
        try {
            File dir = new File(Sistema.BD_PATH);
            File[] listFile = dir.listFiles();
            for (File aListFile : listFile) {
                if (aListFile.getAbsolutePath().contains(".imp")) {
                    aListFile.delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the reports menu and passes the given value under the INFORMES extra.
     */
    private void mostrarInformes(int informes) {
        Intent intent = new Intent(this, iuMenuInformes.class);
        intent.putExtra("INFORMES", informes);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The three messaging fetches run on a new thread at every resume, keeping them off the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                MyFirebaseMessagingService fcm = new MyFirebaseMessagingService();
                fcm.getMensajes();
                fcm.getConfirmacionBloqueoCliente();
                fcm.getConfirmacion();

            }
        }.start();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the main menu asks for confirmation instead of closing. Returning true consumes
        // the key, so the default handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // if back button pressed in main menu
            CustomAlertDialog dlg = new CustomAlertDialog(this, R.style.Theme2_NewDialog);
            dlg.setMessage(getString(R.string.q_salir_quaravia)).setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    Logger.log("Cerrando la aplicacion a peticion del cliente");
                    try {
                        // Unregistering throws if the receiver is not registered with this
                        // context; that is ignored so that finish still runs.
                        unregisterReceiver(App.getInstance().rsms);
                    } catch (Exception ignored) {
                    }
                    finish();
                }
            }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();// lets dialog go back to caller without action
                }
            }).setCancelable(false);
            dlg.show();

            return true;
        }
        return super.onKeyDown(keyCode, event); // else if other key pressed do whatever it normally does
    }

    public void onClick(View v) {
        // Buttons are matched by identity against the fields assigned in onCreate.
        if (v == btnMainMaestros) {
            MostrarOpcionesMaestros();

        } else if (v == btnMainVentas) {
            startActivity(new Intent(this, iuMenuAdminCliente.class));

        } else if (v == btnMainComunicaciones) {
            iuMenuComunicaciones menuComunicaciones = new iuMenuComunicaciones();
            menuComunicaciones.show(getSupportFragmentManager(), iuMenuComunicaciones.class.getName());
            // Both the dismiss and the destroy of the communications dialog rerun
            // iuSplashScreen.setUpDataBaseErrors.
            menuComunicaciones.setOnDismissListener(param -> iuSplashScreen.setUpDataBaseErrors());
            menuComunicaciones.setOnDestroyListener(param -> iuSplashScreen.setUpDataBaseErrors());
        } else if (v == btnMaincatalogo) {
            // Uses the same tag that onCreate looks up, so a categories dialog restored after
            // recreation gets its item listener back. The catalogue dialog is shown under that
            // same tag.
            DialogoCategorias.newInstance().setOnItemClick(param -> {
                DialogoCatalogo.newInstance(param).show(getSupportFragmentManager(), DialogoCategorias.class.getName());
            }).show(getSupportFragmentManager(), DialogoCategorias.class.getName());
        } else if (v == btnMainPedidos) {
            FrgPedidosPendientes.newInstance().show(getSupportFragmentManager(), FrgPedidosPendientes.class.getName());
        }
        // A separate if rather than part of the else-if chain above; it still matches only the
        // configuration button.
        if (v == btnMainConfiguracion) {

            LayoutInflater linf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = linf.inflate(R.layout.inputbox, (ViewGroup) findViewById(R.id.layout_root));
            final Dialog inputdlg = new Dialog(this, R.style.Theme2_NewDialog);
            inputdlg.setContentView(layout);
            inputdlg.show();

            final mEditText im = (mEditText) layout.findViewById(R.id.txt_inputbox_texto);
            im.setText("");
            // The typed key is masked like a password.
            im.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            im.setTransformationMethod(PasswordTransformationMethod.getInstance());
            TextView titulo = (TextView) layout.findViewById(R.id.lbl_inputbox_titulo);
            titulo.setText(R.string.introduce_clave_seguridad);
            ImageView image = (ImageView) layout.findViewById(com.afollestad.assent.R.id.image);
            image.setImageResource(R.drawable.logo);
            ImageButton btnAceptar = (ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar);
            // Hides the keyboard first, then accepts only when the text equals the general
            // password, ignoring case. On a match it opens configuration with request 21, which
            // restarts this menu on return. A wrong key leaves the dialog open with an error on
            // the field.
            btnAceptar.setOnClickListener(v1 -> {


                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(im.getWindowToken(), 0);
                } catch (Exception ignored) {
                }

                if (!(im.getText().toString().equalsIgnoreCase(Parametros.getInstance().par508_ClaveGeneralQuaravia))) {
                    im.setError(getString(R.string.clave_no_valida));
                } else {
                    // abrir menu
                    startActivityForResult(new Intent(iuMenuPrincipal.this, iuMenuConfiguracion.class), 21);
                    inputdlg.cancel();
                }


            });
            ImageButton btnCancelar = (ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar);
            // Hides the keyboard and closes the dialog without any further action.
            btnCancelar.setOnClickListener(v1 -> {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(im.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                inputdlg.cancel();
            });
        }
    }

    /**
     * Binds the nombre field of each item in items into a DataTable and shows it in
     * iuListadoGeneral. The dismiss callback receives the selected row index, or null when nothing
     * was chosen.
     */
    private void MostrarOpcionesMaestros() {
        DataTable tablaOpciones = DataTable.createDataTable(R.layout.simple_spinner_item, "tablaOpcionesVarios");
        tablaOpciones.bind("nombre", R.id.text1);
        tablaOpciones.setDropDownView(R.layout.simple_spinner_item);

        for (ItemOpciones temp : items) {
            tablaOpciones.add(tablaOpciones.newRow(temp));
        }

        iuListadoGeneral listado = new iuListadoGeneral();
        listado.titulo = getString(R.string.seleccione_maestro);
        listado.tabla = tablaOpciones;

        listado.show(getSupportFragmentManager(), "listado");

        listado.setOnDismissListener(callBackData -> {
            if (callBackData != null) {
                int selection = (Integer) callBackData;
                // The row index leads back to the bound ItemOpciones, so the action depends on its
                // opcion code and not on the position. For example, when stock is hidden, row 7 is
                // the outflow report with code 8.
                int op = ((ItemOpciones) tablaOpciones.getItem(selection).getBind()).opcion;

                switch (op) {
                    case 0:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuArticulos.class));
                        break;
                    case 1:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuGastos.class));
                        break;
                    case 2: {
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuOLDLiquidacion.class));
                        break;
                    }
                    case 3:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuInformeVentas.class));
                        break;
                    case 4:
                        FrgPedidosPendientes.newInstance().show(
                                getSupportFragmentManager(), FrgPedidosPendientes.class
                                        .getName());
                        break;
                    case 5:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuCargas.class));
                        break;
                    case 6:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuPropuestaCargas.class));
                        break;
                    case 7:
                        startActivity(new Intent(iuMenuPrincipal.this, iuInformeExistencias.class));
                        break;
                    case 8:
                        // When parameter DGJ equals "1", an alternate outflow report activity is
                        // used instead.
                        if (Parametros.get("DGJ", "0").equals("1")) {
                            startActivity(new Intent(iuMenuPrincipal.this, iuInformeSalidasDulceGuijo.class));
                        } else {
                            startActivity(new Intent(iuMenuPrincipal.this, iuInformeSalidas.class));
                        }
                        break;
                    case 9:
                        frgInformePresupuestoZambu fragment = frgInformePresupuestoZambu.newInstance();
                        fragment.show(getSupportFragmentManager(), fragment.getClass().getName());
                        break;
                    case 10: {
                        // With no parameter 537 set, start of day goes straight to the date
                        // dialog. Otherwise the user must first type that value as a password,
                        // compared ignoring case.
                        if ("".equals(Parametros.get("537", ""))) {
                            preguntarFechaInicioDia();
                            return;
                        } else {
                            LayoutInflater linf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View layout = linf.inflate(R.layout.inputbox, (ViewGroup) findViewById(R.id.layout_root));
                            final Dialog inputdlg = new Dialog(this, R.style.Theme2_NewDialog);
                            inputdlg.setContentView(layout);
                            inputdlg.show();
                            final mEditText im = (mEditText) layout.findViewById(R.id.txt_inputbox_texto);
                            im.setText("");
                            im.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            im.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            TextView titulo = (TextView) layout.findViewById(R.id.lbl_inputbox_titulo);
                            titulo.setText(R.string.introduce_clave_seguridad);
                            ImageView image = (ImageView) layout.findViewById(com.afollestad.assent.R.id.image);
                            image.setImageResource(R.drawable.logo);
                            ImageButton btnAceptar = (ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar);
                            btnAceptar.setOnClickListener(v1 -> {

                                if (im.getText().toString().equalsIgnoreCase(Parametros.get("537", ""))) {
                                    preguntarFechaInicioDia();
                                } else {
                                    Sistema.showMessage("Error", getString(R.string.clave_no_valida));
                                }
                                // The password dialog closes after either outcome, so a wrong key
                                // means choosing the option again.
                                inputdlg.cancel();

                            });
                            ImageButton btnCancelar = (ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar);
                            btnCancelar.setOnClickListener(v1 -> {
                                inputdlg.cancel();
                            });
                        }

                        break;
                    }
                    case 11:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuRecuento.class));
                        break;
                    case 12:
                        DialogInformeRecuento dialogInformeRecuento = DialogInformeRecuento.Companion.newInstance();
                        dialogInformeRecuento.show(getSupportFragmentManager(), "DialogInformeRecuento");
                        break;
                    case 13:
                        Intent i = new Intent(iuMenuPrincipal.this, iuMenuMensajes.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing iuMenuMensajes in the task
                        // and closes the activities above it, instead of stacking a new one.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        break;

                    case 14:
                        DialogCampanias campanias = DialogCampanias.newInstance();
                        campanias.show(getSupportFragmentManager(), campanias.getClass().getName());
                        break;

                    case 15:
                        startActivity(new Intent(iuMenuPrincipal.this, iuMenuAgenda.class));
                        break;

                    case 16:
                        DialogDocumentosRemotos.newInstance().ShowDialog(getSupportFragmentManager());
                        break;

                    case 17:
                        DialogChats.newInstance().ShowDialog(getSupportFragmentManager());
                        break;
                    case 18:
                        // Deleting every row of cexis requires the exact value of parameter 367,
                        // compared case-sensitively against the raw text, unlike the other
                        // password checks here. The cancel listener does nothing.
                        final String claveBorradoExistencias = Parametros.get("367", "");

                        Sistema.ShowInputMessage(iuMenuPrincipal.this, getString(R.string.introduce_clave_seguridad), new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mEditText et = (mEditText) v;
                                if (!claveBorradoExistencias.equals(et.getRawText()))
                                    Sistema.showMessage(getString(R.string.error), getString(R.string.clave_no_valida));
                                else {
                                    DbService.get().executeNonQuery("delete from cexis");
                                    Sistema.showMessage(getString(R.string.borrar_existencias), getString(R.string.borrado_existencias));
                                    Logger.log("Se han eliminado las existencias a peticion del usuario");
                                }

                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 19:
                        // Runs the stock discrepancy search directly, without opening a screen
                        // here.
                        TEST_Existencias.buscarDiscrepancias();
                        break;

                    case 20:
                        DialogLogger.Companion.show(getSupportFragmentManager());

                        break;
                }
            }

            // Disposes the table once the choice has been handled, or immediately when nothing was
            // selected.
            tablaOpciones.dispose();
        });
    }

    void preguntarFechaInicioDia() {
        // Opens the date-range screen with request 19; onActivityResult then starts the day with
        // the DESDE and HASTA extras it returns.
        startActivityForResult(new Intent(iuMenuPrincipal.this, iuMenuDesdeHasta.class), 19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19) {
            // A cancelled date dialog does nothing, and data is read only after RESULT_OK is
            // confirmed.
            if (resultCode != RESULT_OK)
                return;
            InicioDeDia.IniciarDia(data.getStringExtra("DESDE"), data.getStringExtra("HASTA"));
            // The completion message is skipped only during the automatic run triggered from
            // onCreate.
            if (!obviarMensajeFinInicioDia)
                Sistema.showMessage(getString(R.string.inicio_dia), getString(R.string.ask_comunicacion_completa));

        } else if (requestCode == 21) {
            // Request 21 returns from configuration whatever its result. The menu finishes and
            // starts a fresh copy, so onCreate rereads parameters and rebuilds buttons and
            // options.
            finish();
            startActivity(new Intent(this, iuMenuPrincipal.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // SOLO PARA PRUEBAS
    private void soloParaPruebas() {
    }

    /**
     * One row of the masters list: nombre is the displayed text, shown through the binding and
     * toString, and opcion is the action code. The Insert, Update and Delete methods required by
     * iBindable do nothing and return false.
     */
    public static class ItemOpciones implements iBindable {
        String nombre;
        int opcion;

        public ItemOpciones(String nom, int op) {
            nombre = nom;
            opcion = op;
        }

        @Override
        public String toString() {
            return nombre;
        }

        public boolean Insert() {
            return false;
        }

        public boolean Update() {
            return false;
        }

        public boolean Delete() {
            return false;
        }
    }
}
