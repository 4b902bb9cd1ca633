/*
 * Main menu screen that runs the start-of-day housekeeping and opens every other area of the app.
 * At creation it fills the agent and database labels, may purge old records automatically, deletes
 * leftover pre-print files, starts messaging and location, and checks the device date against the
 * last recorded use. Menu buttons either open screens and dialogs directly or slide one of several
 * submenu layouts into contenedorMenus through showMenu and hideMenu, which share the menuVisible
 * and idLastLayout state. The start-of-day deletion lives in onActivityResult, which both the
 * date-range screen and the automatic purge in postCreate drive.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braridor.fms.MyFirebaseMessagingService;

import comunicaciones.ui.iuMenuComunicaciones;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.baseDatos.NewBackUp;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.DialogoCategorias;
import quaravia.interfazUsuario.existencias.ui.iuInformeExistencias;
import quaravia.sistema.App;
import quaravia.sistema.Localizacion;
import quaravia.sistema.MActivity;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

/**
 * Layout and the annotated view fields are bound by the app's autowire annotations, so the views
 * are expected to be ready by the time postCreate runs.
 */
@AndroidLayout(R.layout.main2)
public class iuMenuPrincipal2 extends MActivity {

    @AndroidView View mainContainer;
    /**
     * Sliding this view sideways uncovers contenedorMenus behind it; sliding it back to zero
     * covers the menus again.
     */
    @AndroidView View secondaryContainer; // este esconde el contenedor menus

    @AndroidView(R.id.scroll_main2_listados) ScrollView scrollListado;
    @AndroidView ViewGroup contenedorMenus;
    @AndroidView(R.id.ly_ly_main2_appremota) ViewGroup lyAppRemota;

    @AndroidView TextView lblAgente;
    @AndroidView TextView lblNombreAgente;
    @AndroidView TextView lblBaseDatos;

    /**
     * Set only around the synthetic onActivityResult call in postCreate, so the automatic purge
     * runs without showing the completion message.
     */
    boolean obviarMensajeFinInicioDia = false;

    /**
     * Duration in milliseconds of the slide animation; showMenu also uses it to wait for a closing
     * slide to finish.
     */
    final int speedAnimation = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Esto se puede hacer tb en el Manifest.xml
        setTheme(Sistema.appTheme);
        // setTheme is called before super.onCreate so that the theme is in place before any view
        // is created.
        super.onCreate(savedInstanceState);
        // A categories dialog that a recreation restored has lost the listener that clickCatalogo gave it.
        Fragment categorias = getSupportFragmentManager().findFragmentByTag(DialogoCategorias.class.getName());
        // DialogoCatalogo is shown with the same tag, so the instanceof check keeps the listener
        // from being attached to a restored catalog dialog.
        if (categorias instanceof DialogoCategorias) {
            ((DialogoCategorias) categorias).setOnItemClick((value) -> DialogoCatalogo.newInstance(value).show(getSupportFragmentManager(), DialogoCategorias.class.getName()));
        }
    }

    @Override
    protected void postCreate(Bundle SavedInstanceState){
        // Any scroll of the listing closes an open submenu; the scroll offsets read here are not
        // used further.
        scrollListado.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollY = scrollListado.getScrollY(); // For ScrollView
            int scrollX = scrollListado.getScrollX(); // For HorizontalScrollView

            hideMenu();
        });

        // Tapping the empty area of the menu container also closes the submenu.
        contenedorMenus.setOnClickListener(v -> { hideMenu(); });

        lblAgente.setText(Parametros.getInstance().par902_CodigoAgente);
        lblNombreAgente.setText(Parametros.get("945",""));
        // Shows only the file name after the last slash of the database path; with no slash,
        // lastIndexOf gives -1, so substring starts at 0 and the whole path is shown.
        lblBaseDatos.setText(StringTools.capitalizar(DbService.get().BD.substring(DbService.get().BD.lastIndexOf("/")+1)));


        // inicio de dia automatico: purgar los datos anteriores a los dias configurados
        String purgar = Parametros.get("334","10");

        // The automatic purge needs a non-empty day count and parameter 822 equal to "2" or "3";
        // every other value skips it.
        if ((purgar.length()>0) && ( Parametros.get("822", "0").equals("3") || Parametros.get("822", "0").equals("2")) ) {

            int dias = NumericTools.parseInt(purgar);
            // Zero, a negative count or text that parses to zero disables the purge.
            if (dias>0) {

                Intent i = new Intent();
                Calendar c = Calendar.getInstance();
                // Moves the calendar back by the configured days, so with 10 days HASTA becomes
                // the yyyyMMdd form of the day ten days ago.
                c.add(Calendar.DATE,-dias);
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                String cDate = format.format(c.getTime());
                // The fixed early lower bound makes the range cover every record dated up to
                // HASTA.
                i.putExtra("DESDE", "19000101");
                i.putExtra("HASTA", cDate);

                obviarMensajeFinInicioDia = true;
                // Reuses the start-of-day deletion with a built range instead of asking the user;
                // 19 is the same code as ACTIVITY_DESDEHASTA, and the flag is cleared right after
                // so a later manual run still shows its message.
                onActivityResult( 19, RESULT_OK, i);
                obviarMensajeFinInicioDia = false;


            }
        }

        // cuando se termine de montar el layout, ocultar las opciones de menu no disponibles
        contenedorMenus.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // actuamos sobre los distintos layouts (que al fin y al cabo son layout que se agregan a contenedormenus)
            // ver si hay que ocultar la 'AGENDA'
            try {
                // The listener runs on every layout pass, and contenedorMenus holds only the
                // submenu layout currently shown, so findViewById can return null; the catch
                // absorbs the resulting exception.
                if (Parametros.get("309","0").equals("0")) {
                    contenedorMenus.findViewById(R.id.ly_menuprincipal_maestros_agenda).setVisibility(View.GONE);
                }
            } catch (Exception ignored) { }

            try {
                // The entry is hidden whenever the cclieventas table has no rows at all, since the
                // filter passed is empty.
                if (!DbService.get().alMenosUnRegistro("cclieventas","")) {
                    contenedorMenus.findViewById(R.id.ly_menu_principal_informes_ventaszambu).setVisibility(View.GONE);
                }
            }catch(Exception ignored){}

            try {
                if (!DbService.get().alMenosUnRegistro("cclieventas","")) {
                    contenedorMenus.findViewById(R.id.ly_menu_principal_informes_ventaszambu).setVisibility(View.GONE);
                }
            }catch(Exception ignored){}

        });

        // The remote documents block is shown only when the parRMT_DocumentosRemotos flag is set.
        lyAppRemota.setVisibility(Parametros.getInstance().parRMT_DocumentosRemotos ? View.VISIBLE : View.GONE);

        // borrar los documentos pre-impresion
        borrarDocumentosPreImpresion();

        // borrar los ultimos BackUp...
        NewBackUp.clearBackupFoderAsync(this);

        // Records the device model in the app log at each start.
        Logger.log("MODEL:" + Sistema.getDeviceName());

        // inicializar FCM
        // ACTIVAMOS FCM
        MyFirebaseMessagingService firebaseMessagingService = new MyFirebaseMessagingService();

        // Creates the messaging service object only to run its initialisation with this activity.
        firebaseMessagingService.initializeFMC(this);

        // ACTIVAMOS LA LOCALIZACION
        try {
            // Location is turned on when the GPS parameter parses to a number above zero; any
            // failure leaves it as it was.
            App.getInstance().getLocalizacion().setActivado( NumericTools.parseInt(Parametros.get("GPS",""))>0 );
        } catch (Exception ignored) {
        }

        // CASO ESPECIAL PARA RELLENAR EL FIREBASE ID
        if (Parametros.getInstance().AGENTE!=null) {
            // Stores the current messaging registration id on the agent object; when AGENT is
            // still null the id is only logged as missing.
            Parametros.getInstance().AGENTE.IDOverlink = MyFirebaseMessagingService.getRegistrationId(this);
        }else
            Logger.log("ERROR: El Objeto AGENTE no esta aun inicializado");

        // Called only so the Venta singleton gets created at this point; the returned instance is
        // discarded.
        Venta.getInstance();

        // avisar si la fecha del dispositivo es anterior a la del ultimo uso
        int fechaActual = NumericTools.parseInt(DateTools.nowDate());
        try {
            // Row '002' of DEVICE keeps the date of last use in f3, compared as an integer with
            // today's value.
            int registroFecha = NumericTools.parseInt(DbService.get().executeEscalar("SELECT f3 from DEVICE where f1='002'"));
            // A stored date later than today means the device clock was set back, so the user is
            // warned and the stored date is left unchanged.
            if (registroFecha > fechaActual){
                Sistema.showMessage("Alerta", "Parece que la fecha del terminal es inferior a la última vez que se usó Quaravia. Compruebe que la fecha del dispositivo sea correcta.");
            }else{
                DbService.get().executeEscalar("UPDATE DEVICE set f3 = '"+ DateTools.nowDate()+"' where f1='002'");
            }
        } catch (Exception e) {
            // Any exception from the read or the update falls through to inserting the '002' row
            // with today's date.
            DbService.get().executeNonQuery("insert into DEVICE (f1, f3) VALUES ( '002', '" + DateTools.nowDate() + "')");
        }

        // Installs a new Localizacion object in App as the last setup step.
        App.getInstance().setLocalizacion(new Localizacion());
    }

    /**
     * Sorts in place by file name without regard to case, by comparing the upper-cased names.
     */
    public static void sortByNname(File[] array)
    {
        Arrays.sort(array, (f1, f2) -> f1.getName().toUpperCase().compareTo(f2.getName().toUpperCase()));
    }

    /**
     * Deletes leftover pre-print files from the database folder at each start.
     */
    void borrarDocumentosPreImpresion() {

        File[] lista = new File(Sistema.BD_PATH).listFiles();
        // listFiles returns null when the path is not a readable directory, and then there is
        // nothing to delete.
        if (lista==null)
            return;

        // borrar documentos pre-impresion
        for (File fichero : lista) {
            // The test is on the whole absolute path, so ".imp" anywhere in it, not just at the
            // end, marks the file; subfolders are not searched.
            if (!fichero.getAbsolutePath().contains(".imp"))
                continue;

            fichero.delete();

        }


    }

    /**
     * Each direct action closes any open submenu first so the slide state stays consistent.
     */
    public void clickInfo(View v) {
        hideMenu();
        DialogAcercaDe dialogo = DialogAcercaDe.newInstance();
        dialogo.show(getSupportFragmentManager(), dialogo.getClass().getName());
    }

    public void clickMensajes(View v) {
        hideMenu();
        Intent intent = new Intent(this, iuMenuMensajes.class);
        // CLEAR_TOP reuses an existing messages screen in the back stack instead of stacking
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void clickProcesosCliente(View v) {
        hideMenu();
        startActivity(new Intent(this, iuMenuAdminCliente.class));
    }

    /**
     * Opens the same submenu layout as clickProcesosMaestros.
     */
    public void clickIntegracionApp(View v) {
        showMenu(R.layout.ly_menu_principal_maestros);
    }

    public void clickProcesosMaestros(View v) {
        showMenu(R.layout.ly_menu_principal_maestros);
    }

    public void clickInformes(View v) {
        showMenu(R.layout.ly_menu_principal_informes);
    }

    public void clickExistencias(View v) {
        showMenu(R.layout.ly_menu_principal_existencias);
    }

    public void clickComunicaciones(View v) {
        hideMenu();

        iuMenuComunicaciones comunicaciones = new iuMenuComunicaciones();
        comunicaciones.show(getSupportFragmentManager(), iuMenuComunicaciones.class.getName());
        // When the communications dialog closes, the splash screen's database error setup is run
        // again.
        comunicaciones.setOnDismissListener(dialogInterface -> iuSplashScreen.setUpDataBaseErrors());
    }

    public void clickCatalogo(View v) {
        hideMenu();

        // The category dialog opens the catalog for the chosen value; onCreate reattaches this
        // same listener after a recreation.
        DialogoCategorias.newInstance()
                .setOnItemClick((value) -> {
                    DialogoCatalogo.newInstance(value).show(getSupportFragmentManager(), DialogoCategorias.class.getName());
                })
                .show(getSupportFragmentManager(), DialogoCategorias.class.getName());
    }

    public void clickMaestroArticulo(View v) {
        hideMenu();
        startActivity(new Intent(this, iuMenuArticulos.class));
    }

    public void clickMaestroCampanias(View v) {
        hideMenu();
        DialogCampanias dialogo = DialogCampanias.newInstance();
        dialogo.show(getSupportFragmentManager(), dialogo.getClass().getName());
    }


    public void clickMaestroGastos(View v) {
        hideMenu();
        startActivity(new Intent(this, iuMenuGastos.class));
    }

    public void clickMaestroAgenda(View v) {
        hideMenu();
        startActivity(new Intent(this, iuMenuAgenda.class));
    }

    public void clickMaestroInicioDia(View v) {
        hideMenu();
        // preguntar fecha hasta
        // si tiene configurada clave de seguridad, primero habrá que preguntarla
        String inicioDiaClave = Parametros.get("537","");
        // With no start-of-day key configured, the date range is asked for straight away.
        if ("".equals(inicioDiaClave )) {
            preguntarFechaInicioDia();
            return;
        }

        // clave propia
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the shared input box layout, the same one clickOpciones uses, for the key
        // prompt.
        View layout = inflater.inflate(R.layout.inputbox,  findViewById(R.id.layout_root));

        final Dialog dialogo1 = new Dialog(this, R.style.Theme2_NewDialog);
        dialogo1.setContentView(layout);
        dialogo1.show();

        final mEditText txt = layout.findViewById(R.id.txt_inputbox_texto);
        txt.setText("");

        // Password input type plus the transformation method makes the typed key show as dots.
        txt.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD );
        txt.setTransformationMethod( PasswordTransformationMethod.getInstance() );


        TextView tit = (TextView)  layout.findViewById(R.id.lbl_inputbox_titulo);
        tit.setText(R.string.introduce_clave_seguridad);

        ((ImageView)layout.findViewById(com.afollestad.assent.R.id.image)).setImageResource(R.drawable.logo);


        ImageButton btnAceptar = (ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar);
        btnAceptar.setOnClickListener(v12 -> {

            // The entered key is compared without regard to case; right or wrong, the dialog is
            // closed afterwards, so a wrong key means starting over from the menu.
            if (txt.getRawText().equalsIgnoreCase(inicioDiaClave)) {
                preguntarFechaInicioDia();
            } else {
                Sistema.showMessage("Error", "La clave introducida no es valida");
            }

            dialogo1.cancel();
        });

        ImageButton btnCancelar = (ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar);
        btnCancelar.setOnClickListener(v1 -> {
            dialogo1.cancel();
        });

    }

    /**
     * Request codes that onActivityResult uses to tell the date-range screen from the
     * configuration screen.
     */
    final static int ACTIVITY_DESDEHASTA = 19;
    final static int ACTIVITY_ADMIN_CONFIG = 21;

    void preguntarFechaInicioDia() {

        // The chosen range comes back through onActivityResult under ACTIVITY_DESDEHASTA.
        startActivityForResult(new Intent(this, iuMenuDesdeHasta.class), ACTIVITY_DESDEHASTA);

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reached both from the date-range screen and from the automatic purge; DESDE and HASTA
        // are yyyyMMdd strings compared as text.
        if(requestCode == ACTIVITY_DESDEHASTA){
            if (resultCode == RESULT_OK) {

                String desde = data.getStringExtra("DESDE");
                String hasta = data.getStringExtra("HASTA");

                // Borrado por opciones !!!!!!!!!!!!!!!!!!!!!!
                String BorrarDatos = Parametros.get("533","NNNNNNNNNNNNNNNNNNNN"); // caracter0 -> borrar recuentos // caracter1 -> borrar traspasos //caracter2 -> borrar cargas //caracter3 -> borrar ventas // caracter5 -> borrar cobros // caracter 6 -> borrar gastos // caracter7 -> borrar incidencias // caracter8 - borrar mensajeria // caracter9 -> borrar existencias // caracter10 -> borrar rutas // caracter11 -> borrar altas de clientes . si en vez de 'S' , se pone una 'P' , se borrarán solo aquellos documentos cuyo 'enviado' sea 'S'
                // Each position of parameter 533 controls one table: 'S' deletes every record in
                // the range, 'P' only those with enviado = 'S', and any other character leaves it
                // alone. The substr calls take characters 7-10, 4-5 and 1-2 of fecha as year,
                // month and day, building a yyyymmdd key that sorts and compares as text against
                // the range.
                if (BorrarDatos.charAt(0)=='S')
                    DbService.get().executeNonQuery("delete from crecu where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from crecu where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(0)=='P')
                    DbService.get().executeNonQuery("delete from crecu where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from crecu where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                if (BorrarDatos.charAt(1)=='S')
                    DbService.get().executeNonQuery("delete from  CTRAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CTRAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(1)=='P')
                    DbService.get().executeNonQuery("delete from  CTRAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CTRAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                if (BorrarDatos.charAt(2)=='S')
                    DbService.get().executeNonQuery("delete from  CCARGAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCARGAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(2)=='P')
                    DbService.get().executeNonQuery("delete from  CCARGAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCARGAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                // Sales documents are removed one by one through Documento rather than by a plain
                // delete; the loop runs only when c_Cursor.init accepts the cursor, and ids that
                // Documento.buscar cannot find are skipped.
                if (BorrarDatos.charAt(3)=='S') {
                    // borrar el documento!
                    c_Cursor c5 = DbService.get().executeCursor("select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCABE  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)");
                    if (c_Cursor.init(c5)) {
                        do {
                            Documento doc = Documento.buscar(c5.getString(0), false);
                            if (doc!=null)
                                doc.borrarDocumento_Bestia();
                        } while (c5.next());

                        c5.close();

                    }
                }

                if (BorrarDatos.charAt(3)=='P') {
                    // In 'P' mode a document also qualifies when termina is 'B', even if it was
                    // not sent.
                    c_Cursor c5 = DbService.get().executeCursor("select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CCABE  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' and ( enviado = 'S'  or termina='B') order by MiFecha)");
                    if (c_Cursor.init(c5)) {
                        do {
                            Documento doc = Documento.buscar(c5.getString(0), false);
                            if (doc!=null)
                                doc.borrarDocumento_Bestia();
                        } while (c5.next());

                        c5.close();

                    }
                }

                // Collections are dated by fechacob instead of fecha.
                if (BorrarDatos.charAt(5)=='S')
                    DbService.get().executeNonQuery("delete from ccobros where _id in (select _id from (select _id, substr(fechacob,7,4)|| substr(fechacob,4,2) || substr(fechacob,1,2) as MiFecha from ccobros where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(5)=='P')
                    DbService.get().executeNonQuery("delete from ccobros where _id in (select _id from (select _id, substr(fechacob,7,4)|| substr(fechacob,4,2) || substr(fechacob,1,2) as MiFecha from ccobros where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                if (BorrarDatos.charAt(6)=='S')
                    DbService.get().executeNonQuery("delete from  CGASTOS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CGASTOS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(6)=='P')
                    DbService.get().executeNonQuery("delete from  CGASTOS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CGASTOS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                if (BorrarDatos.charAt(7)=='S')
                    DbService.get().executeNonQuery("delete from  CINCIDENCIAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CINCIDENCIAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(7)=='P')
                    DbService.get().executeNonQuery("delete from  CINCIDENCIAS  where _id in (select _id from (select _id, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as MiFecha from  CINCIDENCIAS  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                // Messaging rows use fecha as stored, with no reordering of its parts, before the
                // range comparison.
                if (BorrarDatos.charAt(8)=='S')
                    DbService.get().executeNonQuery("delete from  CMENSAJERIA  where _id in (select _id from (select _id, fecha as MiFecha from  CMENSAJERIA  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha))",false);

                if (BorrarDatos.charAt(8)=='P')
                    DbService.get().executeNonQuery("delete from  CMENSAJERIA  where _id in (select _id from (select _id, fecha as MiFecha from  CMENSAJERIA  where MiFecha BETWEEN '"+desde+"' and '"+hasta+"' order by MiFecha)) and enviado = 'S'",false);

                if (BorrarDatos.charAt(9)=='S') {
                    // Stock is emptied as a whole table, with no date range; 'P' passes true to
                    // vaciar instead.
                    DbService.get().vaciar(" CEXIS ");
                }
                if (BorrarDatos.charAt(9)=='P') {
                    DbService.get().vaciar(" CEXIS ", true);
                }
                // borrar las rutas caso de que la CCABRUTA no esté relacionada con una ruta que continue existiendo en la tabla crutas
                try{
                    // Order matters: route headers whose route no longer exists go first, then
                    // headers of routes in the range or with an empty date, and only then those
                    // routes, so the second statement can still find them. 'P' runs the same three
                    // statements as 'S'. A flag string shorter than 11 characters makes charAt
                    // throw, and the catch skips the block.
                    if (BorrarDatos.charAt(10)=='S') {
                        DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta not in (select ruta from crutas)",false);
                        DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta in ( select ruta from  CRUTAS  where fecha BETWEEN '"+desde+"' and '"+hasta+"' or fecha='' ) ",false);
                        DbService.get().executeNonQuery("delete from  CRUTAS  where fecha BETWEEN '"+desde+"' and '"+hasta+"'  or fecha=''",false);
                    }
                    if (BorrarDatos.charAt(10)=='P') {
                        DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta not in (select ruta from crutas)",false);
                        DbService.get().executeNonQuery("delete from  CCABRUTAS  where codigoruta in ( select ruta from  CRUTAS  where fecha BETWEEN '"+desde+"' and '"+hasta+"'  or fecha='') ",false);
                        DbService.get().executeNonQuery("delete from  CRUTAS  where fecha BETWEEN '"+desde+"' and '"+hasta+"'  or fecha=''",false);
                    }
                }catch (Exception ex){
                }

                try{
                    if (BorrarDatos.charAt(11)=='S') {
                        // Borrar Tablas de clientes nuevos
                        File dataPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        // Removes "DCIM" from the public DCIM path, so a path like
                        // /storage/emulated/0/DCIM becomes the storage root that the new-clients
                        // database sits under.
                        String path = dataPath.getAbsolutePath().replace("DCIM", "");
                        String BD_PATH= path +"AltaClientes/QuaraviaAlta.db";
                        // A separate DbService is opened on that file and closed after its four
                        // tables are emptied.
                        DbService bbdd = new DbService(App.getContext(),BD_PATH);
                        bbdd.executeNonQuery("delete from TClieespecif",false);
                        bbdd.executeNonQuery("delete from TDirEnvio ",false);
                        bbdd.executeNonQuery("delete from TDirCorreo",false);
                        bbdd.executeNonQuery("delete from TAltaCliente",false);
                        bbdd.close();
                    }
                    // Borrado VISITAS clientes bloqueados
                    DbService.get().executeNonQuery("delete from   CCLIEDSBLQ ");

                }catch (Exception ex){

                }
                if (!obviarMensajeFinInicioDia)
                    Sistema.showMessage( "Inicio Dia Completado", "Quizás desees realizar una comunicación COMPLETA para actualizar los datos.");

            }
        }

        // Returning from configuration with any result code restarts this screen so the menus
        // reflect the new settings.
        if (requestCode == ACTIVITY_ADMIN_CONFIG) {
            // recargar el menu tras la configuracion
            finish();
            startActivity(new Intent(this, iuMenuPrincipal2.class));
        }
    }

    /**
     * Layout id of the submenu last opened or queued; -1 means none.
     */
    int idLastLayout = -1;

    ViewTreeObserver.OnGlobalLayoutListener layoutInflatedObserver = () -> {
    };

    boolean menuVisible = false;

    /**
     * Acts as a toggle: asking again for the open submenu closes it. Asking for another one while
     * a submenu is open closes the current one, records the new id and calls itself again after
     * speedAnimation + 50 ms, when menuVisible is already false, so the second call opens it.
     */
    void showMenu(int layout_menu) {

        if (menuVisible) {
            hideMenu();

            if (layout_menu == idLastLayout) {
                // CERRANDO!
                idLastLayout = -1;
                return;
            }

            idLastLayout = layout_menu;
            // esperar a que termine la animacion de cierre antes de abrir el nuevo menu
            App.mHanler.postDelayed(() -> showMenu(layout_menu) , speedAnimation+50);
            return;
        }

        idLastLayout = layout_menu;

        menuVisible = true;
        // Only one submenu layout lives in the container at a time; the previous one is removed
        // before inflating the new one.
        contenedorMenus.removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE );
        contenedorMenus.addView(inflater.inflate(layout_menu, null));

        // Slides the covering view right by the main container's right edge in pixels, uncovering
        // the submenu.
        secondaryContainer.animate().translationX(mainContainer.getRight()).setDuration(speedAnimation);

    }

    void hideMenu() {
        // Calling it with nothing open does nothing, so the scroll and tap handlers can call it
        // freely.
        if (!menuVisible) return;

        secondaryContainer.animate().translationX(0).setDuration(speedAnimation);

        menuVisible = false;

    }

    public void clickOpciones(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Key prompt for the configuration screen, built the same way as the start-of-day prompt.
        View layout = inflater.inflate(R.layout.inputbox,  findViewById(R.id.layout_root));

        final Dialog dialogo1 = new Dialog(this, R.style.Theme2_NewDialog);
        dialogo1.setContentView(layout);
        dialogo1.show();

        final mEditText txt = layout.findViewById(R.id.txt_inputbox_texto);
        txt.setText("");

        txt.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD );
        txt.setTransformationMethod( PasswordTransformationMethod.getInstance() );


        TextView tit = (TextView)  layout.findViewById(R.id.lbl_inputbox_titulo);
        tit.setText(R.string.introduce_clave_seguridad);

        ((ImageView)layout.findViewById(com.afollestad.assent.R.id.image)).setImageResource(R.drawable.logo);


        ImageButton btnAceptar = (ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar);
        btnAceptar.setOnClickListener(v12 -> {

            try {
                // The soft keyboard is closed before the key is checked; failures here are
                // ignored.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
            } catch (Exception ex) {}

            String miClave = txt.getRawText();

            // The general Quaravia key is compared ignoring case. A wrong key keeps the dialog
            // open and marks the field.
            if (!miClave.equalsIgnoreCase(Parametros.getInstance().par508_ClaveGeneralQuaravia)){
                // A wrong key keeps the dialog open with an error on the field, unlike the
                // start-of-day prompt, which closes.
                txt.setError("La clave introducida no es valida");
            } else{
                Intent intent = new Intent(this, iuMenuConfiguracion.class);
                // Opened for a result so that onActivityResult restarts the menu when
                // configuration ends.
                startActivityForResult(intent, ACTIVITY_ADMIN_CONFIG);

                dialogo1.cancel();
            }

        });

        ImageButton btnCancelar = (ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar);
        btnCancelar.setOnClickListener(v1 -> {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
            } catch (Exception ex) {}
            dialogo1.cancel();
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventHandled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // la tecla atras cierra primero el menu abierto
                if (menuVisible) {
                    eventHandled = true;
                    hideMenu();

                    return true;
                }
            }
            break;

        }

        // Any other key, or back with no submenu open, goes to the default handling, whose result
        // is returned.
        if (!eventHandled) {
            eventHandled = super.onKeyDown(keyCode, event);
        }

        return eventHandled;
    }

}
