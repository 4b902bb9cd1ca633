/*
 * Synchronizes the local database with a remote FTP server on a background AsyncTask. comunicar
 * stores the connection data and starts the task. realizarComunicacion then cleans leftover files,
 * logs in, polls for a GEN file and runs a downloaded PLAN file, which exports tables into
 * Descarga.txt, uploads it and fetches files and zips. After that it applies any downloaded ACTU
 * file (table rebuilds, inserts, parameters) and CHNG file (stock movements). Progress and
 * questions reach the UI as Handler messages whose arg1 is an Acciones ordinal. Fields such as
 * tabla, conexionAux and SeparadorCampos carry state from one line to the next, so files must be
 * processed sequentially by one instance.
 */
package comunicaciones.services;

import agency.tango.android.avatarview.utils.StringUtils;

import android.app.NotificationManager;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braridor.fms.MyFirebaseMessagingService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.CopyStreamAdapter;

import quaravia.baseDatos.DbService;
import quaravia.baseDatos.VersionBD;
import quaravia.logger.LoggerService;
import quaravia.maestros.TEST_Existencias;
import quaravia.remoto.apirest.ApiRest;
import quaravia.sistema.App;
import quaravia.sistema.MideTiempos;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

/**
 * Lazily created singleton (see getInstance); one instance holds the FTP client, the running task
 * and all parsing state of the current session.
 */
public class ComunicacionesService {
    /**
     * Shared instance returned by getInstance; close() resets it, so the next getInstance builds a
     * fresh object whose constructor again replays leftover actu_process.sql and chng_process.sql
     * files.
     */
    private static ComunicacionesService me;
    /**
     * Local name of the upload file built under Sistema.BD_PATH by GeneraDatosParaEnviar;
     * EnviarArchivo compares its upper-cased form, "DESCARGA.TXT", with the first token of a plan
     * line to decide whether to upload it.
     */
    public static final String FICHERO_DESCARGA = "Descarga.txt";
    NotificationCompat.Builder mBuilder;
    private NotificationManager mNotificationManager;
    /**
     * Total row count announced by an ACTU line starting with "AN" (its last five characters);
     * used only as the divisor of the progress percentage when inserts are not grouped.
     */
    private int numRegistrosTotal = 0;

    /**
     * Set while exporting DCLIENTES and DRUTAS; after a successful session the worker clears
     * CCLIENTES.modif and CRUTAS.nuevo so the same rows are not exported again, then resets both
     * flags.
     */
    private boolean enviadoClientes = false;
    private boolean enviadoRutas = false;

    /**
     * Kind of each ACTU line as returned by obtenerProcesoActu. ANTERIOR marks a continuation line
     * that procesaActu hands to the last real action, NONE lines are skipped, and
     * CREAR_FICHERO_SQL copies lines into a local SQL file.
     */
    private enum PlanActu {BORRAR_TABLA, PARAMETROS, CREAR_TABLA, INSERTR_REG, UPDATE_REG, ANTERIOR, CREAR_FICHERO_SQL, NONE, INICIOREG, FINREG}

    /**
     * Set by a DEF= plan line. Any nonzero value makes each exported section start with a quoted
     * "DEF=" line of column names that leaves out _ID (CCABE and CLINE keep it); the data rows
     * leave _ID out only when the value is 1.
     */
    private int enviarDefinicionTablas = 0; //0 no se envia, 1 se envia sin el _ID
    /**
     * Set by MEN=ON in the plan; wraps every exported row in <ir> and <fr>, the same markers
     * obtenerProcesoActu uses to rejoin records split across lines.
     */
    private boolean isActuMultilinea = false;
    /**
     * True between an ACTU line that opens a record with <ir> and the line that closes it with
     * <fr>; while true, insertaRegistro only accumulates text into multilinea instead of
     * inserting.
     */
    boolean mismoRegistro = false;
    private boolean EnviarGoogleID = false;
    private String modoComunicaciones = "";
    /**
     * Read once when the instance is built: parameter 359 equal to 1 restricts exported, marked
     * and deleted documents, charges, pending items and incidents to those linked to a CCABE row
     * with enviar = 'S'.
     */
    private final boolean enviardocsSoloMarcadosParaEnviar = Parametros.get("359", 0 ) == 1;

    /**
     * Buffer size applied to the FTP client after login and passed to every stream copy.
     */
    int bufferSize = 2048;
    String nombrePrograma = "OSD";
    String fileSQL = "SQLActu.txt";
    String ruta = "";

    /**
     * Login name and password; the constructor loads them from parameters 817 and 818 and
     * comunicar overwrites them with the caller's values.
     */
    String user_817 = "";
    String pass_818 = "";
    /**
     * Agent code from parameter 902 (default "001"), appended to the names of the exchanged files;
     * with "001" the poll looks for GEN001.TXT and the update file is ACTU001.SQL.
     */
    String CodigoDelAgente_902 = "";
    String IP = "";
    /**
     * Lower-cased column list read from the line after an insert header; it becomes the column
     * part of each INSERT until the next header clears it.
     */
    String camposLineas = "";
    int port = 21;
    /**
     * Rows handled in the current insert block, used for the progress percentage.
     */
    int contador;
    /**
     * Database that BorrarTabla, crearTabla and insertaRegistro write to: the main DbService for
     * most tables, or a separate database file for the fixed set of T-tables when the add-on
     * package checked by Sistema.ExistPackage is installed. A separate connection is closed when a
     * later table switches back to the main one.
     */
    private DbService conexionAux;
    private FileWriter f_log;
    /**
     * Handshake flag: askForAnswer clears it and waits; Answer stores the user's choice in result
     * and then sets it.
     */
    private boolean threadContinue;

    private MensajeResult result;
    private final boolean hacerLog = true;
    /**
     * CREATE TABLE text collected line by line by crearTabla until a FINSQL line.
     */
    private String SQLActu = "";
    /**
     * Table being handled by the ACTU parser. Empty means the next insert or create line is a
     * header naming a new table; procesaActu resets it whenever a new action line arrives, and
     * generaFicheroSQL reuses it as the target file name.
     */
    private String tabla = "";
    /**
     * Name of the last insert table; crearTabla clears it when a create block follows.
     */
    private String tablaActualAux = "";
    /**
     * cactividad is emptied only before the first tactividad row this instance inserts; later rows
     * are appended.
     */
    private boolean primerActividad = true;

    /**
     * FTP session; created by loggin and released by desconectarFTP.
     */
    FTPClient ftp;

    private Handler mHandler;
    /**
     * Set by CTL=ON; together with aux it makes procesarFicheroPlan append a "[COMPLETO]" marker
     * to Descarga.txt when a T block ends.
     */
    private boolean controlCompleto = false;
    /**
     * Set by a T plan line and cleared once the marker check in procesarFicheroPlan has run.
     */
    private boolean aux;
    /**
     * Parameter 345 read at the start of comunicar, a number of days; when not empty, CCABE and
     * CLINE exports only include documents dated after today minus that many days.
     */
    String par345 = "";
    protected boolean enviarRemotos = false;
    /**
     * Text of a multi-line record collected so far; cleared after each insert attempt.
     */
    String multilinea = "";
    /**
     * Pending "(values)," fragments waiting to be flushed as one multi-row INSERT.
     */
    ArrayList<String> lineasInsertar = new ArrayList<>();

    /**
     * Mode set by command lines of the PLAN file; following lines that match no command are
     * arguments handled in that mode (see procesarFicheroPlan).
     */
    private enum Plan {NONE, DESCARGA, ENVIAR, PROCESAR, ANTERIOR, BORRAR, ZIP, ADDIMAGEN, ZIPIMG,MARCAR_ENVIADO};

    /**
     * Action codes sent to the Handler; enviarMensaje puts the ordinal in Message.arg1, so
     * inserting or reordering values changes the numbers the receiving Handler sees.
     */
    public enum Acciones {//Acciones y argumentos de los mensages para dialogos
        INICIADO_PROCESO,
        FINALIZADO_PROESO_OK,
        FINALIZADO_PROESO_NO,
        RECIVIENDO_FICHERO,
        ENVIANDO_FICHERO,
        ENVIAR_FICHERO,
        FICHERO_RECIBIDO,
        FICHERO_ENVIADO,
        ARCHIVO_GENERADO,
        ACCION,
        GENERANDO_FICHERO,
        GENERAR_FICHERO,
        PORCENTAJE,
        MESSAGEBOX,
        MENSAGE

    }


    /**
     * Answer to a MESSAGEBOX question; NONE means no answer has arrived yet.
     */
    public enum MensajeResult {
        OK,
        YES,
        NO,
        CANCEL,
        NONE
    }


    /**
     * Returns false without doing anything; realizarComunicacion calls it and ignores the result.
     */
    private boolean creaCopiaSeguridad() {
        return false;
    }

    /**
     * Same as creaCopiaSeguridad: returns false and the caller ignores the result.
     */
    private boolean generarZipFirmas() {
        return false;
    }

    /**
     * Creates the shared instance on first use without synchronization, so it should be called
     * from one thread. If the constructor throws, the error is logged and null is returned; a
     * later call tries again.
     */
    public static ComunicacionesService getInstance() {
        if (me == null) {
            try {
                me = new ComunicacionesService();
            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Critico);
            }
        }
        return me;
    }

    /**
     * Drops the FTP connection and forgets the singleton; a task that is still running keeps
     * working on this object through its own reference.
     */
    public void close() {
        this.desconectarFTP();

        ComunicacionesService.me = null;
    }

    /**
     * Setter returning this so it can be chained with getInstance().
     */
    public ComunicacionesService enviarRemotos(boolean enviarRemotos) {
        this.enviarRemotos = enviarRemotos;
        return this;
    }

    /**
     * Stores the credentials and target, then starts the worker. Integer.parseInt throws
     * NumberFormatException on a non-numeric port before any thread starts. The return value is
     * false in every case; the outcome arrives later as FINALIZADO_PROESO_OK or
     * FINALIZADO_PROESO_NO on the handler.
     */
    public boolean comunicar(String user, String pass, String IP, String puerto, Handler handler, String modoComunicaciones) {
        Logger.log("[COM] Iniciando comunicacion");
        // Read here so each session uses the current value of parameter 345 during the CCABE and
        // CLINE exports.
        par345 = Parametros.get("345", "");
        this.mHandler = handler;
        this.port = Integer.parseInt(puerto);
        this.pass_818 = pass;
        this.user_817 = user;
        this.IP = IP;

        this.modoComunicaciones = modoComunicaciones;

        this.startThread();
        return false;
    }

    /**
     * Posts one message to the current handler: arg1 is the Acciones ordinal, arg2 the progress
     * (0-100 where used) and obj the text. Without a handler the call does nothing, so the worker
     * runs the same whether or not a screen is listening.
     */
    private void enviarMensaje(Acciones accion, String argumento, int progress) {
        if (this.mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.arg1 = accion.ordinal();
            msg.arg2 = progress;
            msg.obj = argumento;
            mHandler.sendMessage(msg);
        }
    }

    private AsyncTask<Void, String, Void> task;

    /**
     * Creates the AsyncTask on demand. doInBackground sets task back to null when it ends, because
     * an AsyncTask instance can execute only once; the next call therefore builds a new one. If a
     * session is already running the user is told, and since comunicar already stored the new
     * handler, progress goes to the latest caller.
     */
    private void startThread() {

        if (task == null) {
            task = new AsyncTask<Void, String, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {

                        LoggerService.get().I("Iniciando comunicación");
                        enviarMensaje(Acciones.INICIADO_PROCESO, "Comunicando pedidos...", 0);
                        // Runs every step of the session; a false result skips the client and
                        // route flag resets below.
                        boolean resultado = realizarComunicacion();

                        // Disconnected before the result is reported to the UI.
                        desconectarFTP();

                        if (resultado) {
                            enviarMensaje(Acciones.FINALIZADO_PROESO_OK, "Proceso terminado correctamente", 0);
                            actualizaNotificacion("Comunicacion finalizada", 100, 100);
                            // Exported clients and routes are marked as no longer modified only
                            // after the whole session succeeded, so a failed session exports them
                            // again next time.
                            if(enviadoClientes)
                                DbService.get().executeNonQuery("update  CCLIENTES  set modif=''");
                            if(enviadoRutas)
                                DbService.get().executeNonQuery("update  CRUTAS  set nuevo=''");

                            enviadoRutas = false;
                            enviadoClientes = false;
                        } else {
                            enviarMensaje(Acciones.FINALIZADO_PROESO_NO, "Error comunicando", 0);
                            actualizaNotificacion("Error en comunicacion", 100, 100);
                        }

                        Logger.log("[COM] Comunicacion finalizada");


                        LoggerService.get().I("Finalizada comunicación");

                        // Second teardown in case a client still exists; after desconectarFTP ftp
                        // is normally already null, and I/O errors are ignored.
                        if (ftp != null) {
                            try {
                                if (ftp.isConnected()) {
                                    ftp.disconnect();
                                }
                                ftp.abor();
                                ftp = null;
                            } catch (IOException e1) {
                            }
                        }

                    } catch (Exception e) {
                        Logger.inform(e, Logger.ErrorLevel.Grave);
                        LoggerService.get().E(e);
                    }

                    // Cleared last so isComunicando and startThread see the session as finished
                    // and the next comunicar creates a new task.
                    task = null;

                    return null;
                }
            };
        }
        if (task.getStatus() == AsyncTask.Status.RUNNING) {
            Sistema.showMessage(R.string.error, R.string.comunicacion_enmarcha);
            this.setHandler(mHandler);
        } else task.execute();
    }



    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * True only while the current task is RUNNING; with no task the NullPointerException is caught
     * and false is returned.
     */
    public boolean isComunicando() {
        boolean comunicando = false;

        try {
            if (task.getStatus() == AsyncTask.Status.RUNNING)
                comunicando = true;
        } catch (Exception e) {

        }

        return comunicando;
    }

    /**
     * Called from the worker thread: posts the question as a MESSAGEBOX message, then waits in
     * one-second slices on the task's monitor until Answer sets threadContinue. It needs a
     * non-null task, so it only works inside a running session; BorrarTabla calls it when
     * parameter 822 is 1.
     */
    public MensajeResult askForAnswer(String Mensage) {
        result = MensajeResult.NONE;

        this.enviarMensaje(Acciones.MESSAGEBOX, Mensage, 0);
        threadContinue = false;
        while (threadContinue == false) {
            synchronized (task) {
                try {
                    task.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        return result;
    }

    /**
     * Called by the UI with the user's choice; result is stored before the flag, so the waiting
     * loop, once released, returns this answer.
     */
    public void Answer(MensajeResult a) {
        result = a;
        threadContinue = true;
    }

    /**
     * Updates the progress notification; any failure, including a builder or manager that is not
     * set, is swallowed so the session carries on.
     */
    private void actualizaNotificacion(String mensaje, int maximo, int progreso) {
        try {
            mBuilder.setProgress(maximo, progreso, false);
            mBuilder.setContentText(mensaje);
            mNotificationManager.notify(this.id, mBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Sends a Firebase Analytics "app_communication" event with the overlay id and the current
     * time; called once per session, right after the GEN file is found.
     */
    private void LogAnalyticsEvent() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(App.getContext());
        Bundle bundle = new Bundle();
        bundle.putString("COMUNICACION", App.getInstance().getOverlayId());
        bundle.putString("FECHA", DateTools.now());
        firebaseAnalytics.logEvent("app_communication", bundle);
    }

    /**
     * Runs the session steps in order and returns false at the first failure or cancellation;
     * cancellation is checked between steps, not inside them. PLAN runs before ACTU and CHNG
     * because the plan's download commands place those files under BD_PATH, and the FTP connection
     * is closed before they are applied since both are read locally.
     */
    private boolean realizarComunicacion() {

        // A CHNG file left from an earlier run is removed first, so stock movements are only
        // applied from a file fetched in this session.
        String tipoCHNG = "CHNG" + CodigoDelAgente_902 + ".SQL";
        File f = new File(Sistema.BD_PATH + tipoCHNG);
        if (f.exists()) f.delete();

        this.enviarMensaje(Acciones.ACCION, "Creando copia de seguridad", 0);
        creaCopiaSeguridad();
        if (task.isCancelled()) return false;

        this.enviarMensaje(Acciones.ACCION, "Eliminando archivos temporales", 0);
        eliminaArchivosTemporales();
        if (task.isCancelled()) return false;

        this.enviarMensaje(Acciones.ACCION, "Generando ZIP de firmas", 0);
        generarZipFirmas();
        if (task.isCancelled()) return false;

        this.actualizaNotificacion("", 100, 5);

        this.enviarMensaje(Acciones.ACCION, "Registrandose en overlink", 0);
        if (!loggin()) {
            Logger.log("No se realizo la comunicacion con el servidor FTP");
            return false;
        }

        if (task.isCancelled()) return false;
        this.enviarMensaje(Acciones.ACCION, "Comprobando GEN", 0);

        if (existeGen() == false) {

            Logger.log("No se comprobo la existencia del archivo GEN");
            return false;
        }
        LogAnalyticsEvent();

        this.actualizaNotificacion("", 100, 10);
        if (task.isCancelled()) return false;

        this.enviarMensaje(Acciones.ACCION, "Procesando PLAN", 0);
        // Plan name from parameter 902, e.g. "PLAN001.TXT" with the default.
        String planCompleto = "PLAN" + Parametros.get("902", "001") + ".TXT";



        String nombreFichero = planCompleto;
        boolean procesado = procesaPlan(nombreFichero);
        if (!procesado) {
            return false;
        }

        // When remote documents are enabled, each one is reported back through ApiRest with state
        // "2" once the plan has run.
        if(Parametros.getInstance().parRMT_DocumentosRemotos)
        {
            ArrayList<Documento> documentos = Documento.obtenerDocumentosRemotos(false);

            for (Documento doc : documentos)
            {
                ApiRest.getInstance().cambiarEstadoDocumento(doc.getcodigoDocumento(), doc.getTipo(), "2", "");
            }
        }

        this.actualizaNotificacion("", 100, 80);
        if (task.isCancelled()) return false;

        // Keeps one previous copy: the older PLAN..._ant is deleted, the plan just processed is
        // renamed to _ant, and a file still carrying the plain name (if the rename failed) is
        // deleted.
        File old_plan = new File(Sistema.BD_PATH + planCompleto + "_ant");
        if (old_plan.exists())
            old_plan.delete();
        File planAnt = new File(Sistema.BD_PATH + planCompleto);
        if (planAnt.exists())
            planAnt.renameTo(new File(Sistema.BD_PATH + planCompleto + "_ant"));

        File planT = new File(Sistema.BD_PATH + planCompleto);
        if (planT.exists())
            planT.delete();

        // The remaining steps work on local files only.
        desconectarFTP();

        String ACTUCompleto = "ACTU" + CodigoDelAgente_902 + ".SQL";
        nombreFichero = ACTUCompleto;
        File fActu = new File(Sistema.BD_PATH + nombreFichero);
        // The ACTU file is deleted after processing whether or not it succeeded, so the same file
        // is not replayed next session.
        if (fActu.exists()) {
            if (task.isCancelled()) return false;
            this.enviarMensaje(Acciones.ACCION, "Procesando ACTU", 0);
            if (!procesaActu(nombreFichero)) {
                fActu.delete();
                return false;
            }
            if (task.isCancelled()) return false;
            this.enviarMensaje(Acciones.ACCION, "ACTU procesado", 0);
            fActu.delete();
        }

        try {
            // Refreshes the analytics id from parameter 101, which the ACTU file may have just
            // changed; "[UNDEFINED]" when unset.
            App.getInstance().setOverlayId(Parametros.get("101", "[UNDEFINED]"));
        } catch (Exception e) {
            Logger.log("Error registrando datos de usuario");
        }


        f = new File(Sistema.BD_PATH + tipoCHNG);
        if (f.exists()) {
            if (task.isCancelled()) return false;
            this.enviarMensaje(Acciones.ACCION, "Procesando CHNG", 0);
            if (!procesaChng(tipoCHNG)) {
                f.delete();
                return false;
            }
            if (task.isCancelled()) return false;
            this.enviarMensaje(Acciones.ACCION, "CHNG procesado", 0);
            f.delete();
        }

        // Schema checks against BD.xml and BDAnexos.XML run after all data changes; their errors
        // are only logged and do not fail the session.
        try {
            VersionBD versionBD = new VersionBD();

            versionBD.CompruebaVersionBD(Sistema.BD_PATH + "BD.xml");
            versionBD.CompruebaVersionBD(Sistema.BD_PATH + "BDAnexos.XML");

        } catch (Exception e) {


            Logger.log(e.toString());
        }
        return true;
    }

    /**
     * Opens a new FTP client, connects through estableceConexion and logs in. The user sent is the
     * configured user followed by ";0096" and the device id; the password is followed by ";G" when
     * 3G is enabled or ";W" otherwise, then a version tag. E.g. user "U" and password "P" on 3G
     * give login("U;0096<id>", "P;G;<version>"). Binary type and passive mode are set only after a
     * successful login.
     */
    private boolean loggin() {
        MideTiempos m = new MideTiempos("Loggin").start();
        try {
            desconectarFTP();
            ftp = new FTPClient();

            boolean conectado = this.estableceConexion();
            if (!conectado) {
                Logger.log("No se pudo establecer la conexion con el servido");
                return false;
            }
            String RED = ";W";
            if (Sistema.is3GEnabled()) RED = ";G";

            user_817 += ";0096" + Sistema.getDeviceID();

            String VERSION = ";1.5.2024.10.02";
            boolean loginSucessfull = ftp.login(user_817, pass_818 + RED + VERSION);
            if (!loginSucessfull) {
                ftp.logout();
                ftp.disconnect();
                Logger.log("El servidor a denegado el registro del cliente");
                return false;
            }
            ftp.setBufferSize(bufferSize);
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();
            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);

        } finally {
            Logger.log(m.stringDiff(TimeUnit.SECONDS));
        }
        return false;
    }

    /**
     * Closes the connection if there is one and drops the client; errors are only logged as
     * warnings.
     */
    private void desconectarFTP() {
        try {
            if (ftp != null) ftp.disconnect();
            ftp = null;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

    /**
     * Chooses the server and connects ftp. ModoConexion is 0 when the configured host starts with
     * "192." and 1 otherwise, and selects the cparam key checked first: L50 for 0, L00 for 1. If
     * that key has no value other than '0', all L00-L99 and P00-P99 rows are deleted and the
     * configured host and port are used with a 30 s connect timeout; otherwise a server list is
     * built and tried in order. True means a server answered with a positive completion code.
     */
    private boolean estableceConexion() {
        try {

            ModoConexion = IP.startsWith("192.") ? 0 : 1;
            boolean usaParametros = NumericTools.parseInt(DbService.get().executeEscalar( ((ModoConexion == 0 || ModoConexion == 2) ? "SELECT count(f3) FROM cparam WHERE f1 = 'L50' AND f3<>'0' " : "SELECT count(f3) FROM cparam WHERE f1 = 'L00' AND f3<>'0' ")  )) > 0;
            if (!usaParametros) {
                try {
                    DbService.get().executeNonQuery("DELETE FROM cparam WHERE F1 BETWEEN 'L00' AND 'L99'");
                    DbService.get().executeNonQuery("DELETE FROM cparam WHERE F1 BETWEEN 'P00' AND 'P99'");
                }catch (Exception e){}
            }
            if (!usaParametros) {
                // A data timeout of 0 means transfers have no read timeout.
                ftp.setConnectTimeout(30000);
                ftp.setDataTimeout(0);
                InetAddress ip = InetAddress.getByName(this.IP);
                ftp.connect(ip, this.port);
                if (!ftp.isConnected()) {

                    Logger.log("No se pudo establecer una conexion");
                    return false;
                }
                if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                    ftp.disconnect();

                    Logger.inform(new Exception("El servidor a denegado la conexion"), Logger.ErrorLevel.Advertencia);
                    return false;
                }
                return true;
            } else {

                // Pairs of {port, host}: ports come from P keys and hosts from L keys of the same
                // range, both sorted by key, zipped position by position until either cursor ends.
                // A port value is cut at '@', so "2121@abc" becomes "2121". Mode 0 uses
                // P50-P99/L50-L99, mode 1 uses P00-P49/L00-L49.
                ArrayList<String[]> ListaDeServidores = new ArrayList<String[]>();

                try {
                    if (ModoConexion == 0 || ModoConexion == 2) {// Servidores P50-P99 / L50-L99

                        c_Cursor CPuertos = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'P50' AND 'P99' order by f1");
                        c_Cursor CIPs = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'L50' AND 'L99' order by f1");


                        if (CPuertos.moveToFirst()  && CIPs.moveToFirst() ) {
                            do {
                                String[] ConexionDatos = new String[2];
                                ConexionDatos[0] = CPuertos.getString(0);
                                ConexionDatos[1] = CIPs.getString(0);
                                if (ConexionDatos[0].indexOf("@")> -1) ConexionDatos[0] = ConexionDatos[0].substring(0,ConexionDatos[0].indexOf("@"));
                                ListaDeServidores.add(ConexionDatos);
                            }
                            while ( CPuertos.next() && CIPs.next());
                            CPuertos.close();
                            CIPs.close();
                        }

                    } else {
                        // Servidores P00-P49 / L00-L49
                        c_Cursor CPuertos = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'P00' AND 'P49' order by f1");
                        c_Cursor CIPs = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'L00' AND 'L49' order by f1");


                        if (CPuertos.moveToFirst()  && CIPs.moveToFirst() ) {
                            do {
                                String[] ConexionDatos = new String[2];
                                ConexionDatos[0] = CPuertos.getString(0);
                                ConexionDatos[1] = CIPs.getString(0);
                                if (ConexionDatos[0].indexOf("@")> -1) ConexionDatos[0] = ConexionDatos[0].substring(0,ConexionDatos[0].indexOf("@"));
                                ListaDeServidores.add(ConexionDatos);
                            }
                            while ( CPuertos.next() && CIPs.next());
                            CPuertos.close();
                            CIPs.close();
                        }
                    }
                } catch (Exception e) {
                }


                // Tries each server with a 10 s connect timeout; one that answers negatively or
                // throws is disconnected and skipped, and the first that accepts becomes this.IP
                // and this.port for the rest of the session. The host lookup sits outside the
                // inner try, so an unknown host ends the loop and goes to the UnknownHostException
                // handler below. An empty list or no accepting server leads to false.
                for (String[] DatosLectura : ListaDeServidores) {
                    ftp.setConnectTimeout(10000);
                    ftp.setDataTimeout(0);
                    InetAddress ipAux = InetAddress.getByName(DatosLectura[1]);
                    try {
                        ftp.connect(ipAux, Integer.parseInt(DatosLectura[0]));
                        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                            ftp.disconnect();

                            Logger.log("El servidor a denegado la conexion con " + DatosLectura[1] + "/" + DatosLectura[0] );
                            continue;
                        }

                        this.IP = DatosLectura[1];
                        this.port = NumericTools.parseInt(DatosLectura[0]);
                        return true;
                    } catch (Exception e2) {
                        ftp.disconnect();
                    }
                }
            }
        } catch (ConnectException e) {


            // Connection errors are shown to the user and also sent as a MENSAGE; every path
            // through these handlers ends in false.
            Sistema.showMessage(App.getContext().getString(R.string.error_conexion), App.getContext().getString(R.string.no_conexion_overlink_en) + this.IP);
            this.enviarMensaje(Acciones.MENSAGE, "No se pudo conectar con el servidor de Overlink en " + this.IP, 0);
            Logger.log("Error conectando FTP : " + e);
        } catch (SocketTimeoutException e) {



            Sistema.showMessage(App.getContext().getString(R.string.error_conexion), App.getContext().getString(R.string.no_conexion_overlink_en) + this.IP + ". Tiempo de espera agotado.");
            this.enviarMensaje(Acciones.MENSAGE, "No se pudo conectar con el servidor de Overlink en " + this.IP + ". Tiempo de espera agotado.", 0);
            Logger.log("Error conectando FTP : " + e);
        } catch (UnknownHostException e) {


            Sistema.showMessage(App.getContext().getString(R.string.error_conexion), App.getContext().getString(R.string.no_conexion_overlink_en) + this.IP + ":" + this.port);
            this.enviarMensaje(Acciones.MENSAGE, "No se ha podido establecer la conexion con : " + this.IP + ":" + this.port, 0);
            Logger.log("Error conectando FTP : " + e);
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);

            Logger.log("Error conectando FTP : " + e);
        }
        return false;
    }

    /**
     * Sends a custom "GEN <name>" command naming the agent's GEN file and retries once per second
     * until the reply is 250 (file action OK) or 213 (file status). Parameter 829 (default 100)
     * caps the attempts, so with the default the wait lasts about 100 s. When found, the remote
     * GEN file is deleted and true is returned; cancellation returns false at the next attempt.
     */
    private boolean existeGen() {
        MideTiempos m = new MideTiempos("generacion de GEN").start();

        boolean correcto = false;
        try {

            String gen = "GEN" + CodigoDelAgente_902 + ".TXT";
            int tiempo = Integer.parseInt(Parametros.get("829", "100"));


            while (!correcto && tiempo > 0) {
                if (task.isCancelled()) return false;
                int Estado = ftp.sendCommand("GEN", gen);
                if (Estado == FTPReply.FILE_ACTION_OK || Estado == FTPReply.FILE_STATUS) correcto = true;
                else {
                    // wait(1000) on this object serves as a one-second pause; it must hold the
                    // monitor, hence the synchronized block.
                    synchronized (this) {
                        wait(1000);
                    }
                }
                tiempo--;
            }



        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
        }
        Logger.log(m.stringDiff(TimeUnit.SECONDS));
        if (!correcto) {
            Logger.log("No se localizo el fichero GEN");
            return false;
        }
        try {
            ftp.deleteFile("GEN" + CodigoDelAgente_902 + ".TXT");

            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
        }


        return false;
    }


    /**
     * Set when CCABE is exported during the current plan; reset at the start of procesaPlan.
     */
    boolean documentosEnviados = false;
    /**
     * _ID values of CCOBROS rows exported while parameter 359 is on; marcarEnviado marks exactly
     * these and then clears the list.
     */
    ArrayList<Object> IdsCobrosMarcarParaEnviar = new ArrayList<>();

    /**
     * Sets enviado = 'S' on a table after it was sent. For CCABE, parameter 359 limits this to
     * rows with enviar = 'S', otherwise parameter 239 = 1 limits it to termina = 'S'. For CCOBROS
     * with 359 on and ids collected, only those ids are marked, e.g. ids 4 and 9 give "where _ID
     * in (4,9)". Every other case marks the whole table; exceptions are swallowed.
     */
    private void marcarEnviado(String nombreFichero) {
        try {


            if(nombreFichero.trim().equalsIgnoreCase("CCABE") && enviardocsSoloMarcadosParaEnviar){

                        DbService.get().executeNonQuery("Update " + nombreFichero + " set enviado = 'S' where  enviar ='S' ", false);
                        return;

            }else if(nombreFichero.trim().equalsIgnoreCase("CCABE") && Parametros.get("239", 0) == 1){
                        DbService.get().executeNonQuery("Update " + nombreFichero + " set enviado = 'S' where  termina ='S' ", false);
                return;
            }else if(nombreFichero.trim().equalsIgnoreCase("CCOBROS")&& enviardocsSoloMarcadosParaEnviar && IdsCobrosMarcarParaEnviar.size() > 0){
                    DbService.get().executeNonQuery("update " + nombreFichero + " set enviado='S' where _ID in (" + StringTools.ConcatenarConCaracter(IdsCobrosMarcarParaEnviar, ',') + ")");
                    IdsCobrosMarcarParaEnviar.clear();
                    return;
            }else  DbService.get().executeNonQuery("Update " + nombreFichero + " set enviado = 'S'", false);

        }catch (Exception e){

        }
    }

    /**
     * Applies an ACTU file line by line. Each line is classified by obtenerProcesoActu; a line
     * that starts a new action first flushes grouped inserts and clears tabla, so that action
     * treats it as a header. Continuation lines go to the last action that handles them. E.g. an
     * "UP" line with the table name in columns 2-17, then "codcli,nombre", then "'1','ANA'": the
     * first is a header, the second the column list, the third a row. An exception returns false,
     * leaving statements already executed applied.
     */
    public boolean procesaActu(String fichero) {
        MideTiempos m = new MideTiempos("procesar Actu").start();
        try {
            // With nombrePrograma set to "OSD", server and port parameters (keys starting with L
            // or P) are removed before the file may set new ones.
            if (this.nombrePrograma.equals("OSD")) {
                DbService.get().executeCursor("delete from cparam where f1 like 'L%' or f1 like 'P%'");
            }
            FileReader fr = new FileReader(Sistema.BD_PATH + fichero);
            BufferedReader buffer = new BufferedReader(fr);
            String linea;

            PlanActu pPlan = PlanActu.NONE;
            PlanActu pAnterior = PlanActu.NONE;

            while ((linea = buffer.readLine()) != null) {

                pPlan = obtenerProcesoActu(linea);

                if (pPlan != PlanActu.ANTERIOR && pPlan != PlanActu.NONE)
                {

                    // Pending rows still belong to the previous table and use its insertHeader, so
                    // they must be flushed before tabla changes.
                    if (agruparSentenciasInsert) insertarGrupoDeLineas("", true);
                    tabla = "";
                }
                // Las líneas de continuación repiten la última acción; solo las acciones propias la actualizan
                switch (pPlan) {
                    case CREAR_TABLA:
                        crearTabla(linea);
                        break;
                    case INSERTR_REG:
                        insertaRegistro(linea);
                        break;
                    case CREAR_FICHERO_SQL:
                        generaFicheroSQL(linea);
                        break;
                    case PARAMETROS:
                        SetValorParametro(linea);
                        break;
                    case BORRAR_TABLA:
                        // The table name is the text after "BO", lower-cased, e.g. "BOccabe" gives
                        // "ccabe".
                        tabla = linea.substring(2).toLowerCase();
                        Log.d("tabla", tabla);
                        BorrarTabla(tabla);
                        break;
                    case ANTERIOR:
                        switch (pAnterior) {
                            case CREAR_TABLA:
                                crearTabla(linea);
                                break;
                            case INSERTR_REG:
                                insertaRegistro(linea);
                                break;
                            case CREAR_FICHERO_SQL:
                                generaFicheroSQL(linea);
                                break;
                            default:
                                break;
                        }
                        // continue skips the pAnterior update below, so a run of continuation
                        // lines keeps pointing to the same action.
                        continue;
                    case NONE:
                    default:
                        continue;
                }
                pAnterior = pPlan;
            }
            // Flushes the rows of the last table, which no later header would trigger.
            if (agruparSentenciasInsert) insertarGrupoDeLineas("", true);


            buffer.close();
            fr.close();
            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
        } finally {
            Logger.log(m.stringDiff(TimeUnit.SECONDS));
        }
        return false;
    }


    /**
     * Applies stock movements from a CHNG file to cexis. Each line is fixed width: columns 2-12
     * article, 12-22 units 1, 22-32 units 2. When lot usage is on, lines longer than 35 also carry
     * lot, expiry, supplier and document, and lot and supplier join the match key. A matching
     * cexis row gets both quantities added and rounded to par074 decimals; otherwise a row is
     * inserted. Every line is also stored in cchng, emptied first. A line shorter than 32
     * characters throws and makes the call return false.
     */
    public boolean procesaChng(String fichero) {
        MideTiempos m = new MideTiempos("procesar CHNG").start();

        try {
            FileReader fr = new FileReader(Sistema.BD_PATH + fichero);
            BufferedReader buffer = new BufferedReader(fr);
            String linea;
            String s_chng = "";
            DbService.get().executeNonQuery("delete from cchng");
            while ((linea = buffer.readLine()) != null) {
                String codart = linea.substring(2, 12);
                String codalm = Parametros.getInstance().almacen;
                String Exis1 = linea.substring(12, 22);
                String Exis2 = linea.substring(22, 32);
                int usolotes = Parametros.getInstance().par098_UsoDeLotes;

                String lote = "", fcad = "", lote_cabe = "", codProvee = "", documento = "";

                c_Cursor c;
                if (linea.length() > 35 && usolotes > 0) {


                    // tramo clips to the line's length, so a short trailing field yields a partial
                    // or empty string instead of throwing.
                    lote_cabe = tramo(linea, 32, 52);
                    lote = lote_cabe;

					fcad = tramo(linea, 52, 62);
				    
					// Expiry values ending in "1900" are treated as no date and stored empty.
					fcad = fcad.trim();
					if(fcad.endsWith("1900"))
						fcad = "";

                    codProvee = tramo(linea, 62, 67);

                    documento = tramo(linea, 67, 77);
                    s_chng = "where codart='" + codart + "' and codalm='" + codalm + "' and Lote ='" + lote + "' and CodProveedor ='" + codProvee + "'";
                } else
                    s_chng = "where codart='" + codart + "' and codalm='" + codalm + "'";

                c = DbService.get().executeCursor("select * from cexis " + s_chng);

                if (c_Cursor.init(c)) {
                    double x_exis1 = NumericTools.parseDouble(c.getString("exis1"));
                    double y_exis1 = NumericTools.parseDouble(Exis1);
                    double x_exis2 = NumericTools.parseDouble(c.getString("exis2"));
                    double y_exis2 = NumericTools.parseDouble(Exis2);
                    // Quantities are summed as doubles and then rounded, e.g. stored "5" plus
                    // incoming "2.5" gives 7.5 before rounding.
                    String str_exis1 = NumericTools.redondea(x_exis1 + y_exis1, Parametros.getInstance().par074_DecimalesUnidades).toString();
                    String str_exis2 = NumericTools.redondea(x_exis2 + y_exis2, Parametros.getInstance().par074_DecimalesUnidades).toString();
                    NumericTools.redondea(x_exis2 + y_exis2, Parametros.getInstance().par074_DecimalesUnidades);
                    s_chng = "update cexis set exis1='" + str_exis1 + "',exis2='" + str_exis2 + "' " + s_chng;

                    c.close();
                } else {
                    s_chng = "insert into cexis(codart ,Lote ,FCad ,codalm ,exis1 ,exis2 ,CodProveedor) values ('" + codart + "','" + lote + "','" + fcad + "','" + codalm + "','" + Exis1 + "','" + Exis2 + "','" + codProvee + "')";
                }

                // executeNonQuery returning -1 means failure; only successful changes are also
                // recorded through TEST_Existencias.
                if (DbService.get().executeNonQuery(s_chng) == -1) {
                    Logger.log("No se ha registrado el movimiento CHGN de (" + s_chng + ")");
                } else
                    TEST_Existencias.addMovimiento(codart, lote, fcad, Exis1, Exis2, "CHNG");

                // The cchng row is written whether or not the cexis change succeeded, with the
                // incoming quantities stored both as exis and as inco.
                s_chng = "insert into cchng(codart ,Lote ,FCad ,codalm ,exis1 ,exis2, inco1, inco2, CodProveedor, documento) values ('" + codart + "','" + lote + "','" + fcad + "','" + codalm + "','" + Exis1 + "','" + Exis2 + "','" + Exis1 + "','" + Exis2 + "','" + codProvee + "', '" + documento + "')";
                DbService.get().executeNonQuery(s_chng);
            }


            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
        } finally {
            Logger.log(m.stringDiff(TimeUnit.SECONDS));
        }
        return false;
    }

    /**
     * Logs warnings when processed cchng rows have supplier codes or lots containing a space; no
     * data is changed.
     */
    private void comprobarDatosCHNGProcesados() {
        if (DbService.get().alMenosUnRegistro("cchng", "where CodProveedor like '% %' ")) {
            Logger.log("[CHNG] Podrían haber codigos de proveedor solo con espacios");
        }

        if (DbService.get().alMenosUnRegistro("cchng", "where lote like '% %' ")) {
            Logger.log("[CHNG] Podrían haber lotes solo con espacios");
        }

        if (DbService.get().alMenosUnRegistro("cchng", "where lote like '% %' ")) {
            Logger.log("[CHNG] Podrían haber lotes solo con espacios");
        }


    }

    /**
     * Copies an ACTU block into a file under BD_PATH. "DEFINESQL:<name>" starts the block: the
     * name after the first ':' must resolve inside BD_PATH or an IOException ends procesaActu, and
     * the file is emptied. Each following line is appended with CRLF, and ENDDEFINESQL, which the
     * parser treats as a continuation line, clears tabla. E.g. "DEFINESQL:x.sql" then "select 1"
     * writes "select 1\r\n" to BD_PATH/x.sql.
     */
    private void generaFicheroSQL(String linea) throws Exception {
        if (linea.startsWith("DEFINESQL")) {
            tabla = linea.substring(linea.indexOf(":") + 1);
            if (!estaDentroDe(Sistema.BD_PATH, Sistema.BD_PATH + tabla)) {
                String nombre = tabla;
                tabla = "";
                throw new IOException("Nombre de fichero SQL no valido : " + nombre);
            }
            new File(Sistema.BD_PATH + tabla).delete();
            FileWriter fw = new FileWriter(Sistema.BD_PATH + tabla, false);
            fw.close();
        } else if (linea.startsWith("ENDDEFINESQL")) {
            tabla = "";
        } else {
            FileWriter fw = new FileWriter(Sistema.BD_PATH + tabla, true);
            fw.write(linea + NL);
            fw.close();
        }
    }


    /**
     * When true, rows are buffered and sent as multi-row INSERTs of at most 40 rows; when false,
     * each row is inserted on its own and reports progress.
     */
    boolean agruparSentenciasInsert = true;
    String insertHeader = "";
    final int numMaximoFilasProcesar = 40;

    /**
     * Adds one "(...)," fragment (an empty text only requests a flush) and executes the buffer
     * once it holds 40 fragments or when ultimoInsert is true. The fragments are joined, the
     * trailing comma dropped and insertHeader prepended, so three rows give "INSERT INTO t (a,b)
     * VALUES (1,2),(3,4),(5,6)". It runs on conexionAux when set, otherwise on the main database;
     * an empty buffer does nothing.
     */
    private void insertarGrupoDeLineas(String linea, boolean ultimoInsert) {
        if (StringUtils.isNotNullOrEmpty(linea)) lineasInsertar.add(linea);
        if (lineasInsertar.size() == 0) return;

        if (ultimoInsert || lineasInsertar.size() == numMaximoFilasProcesar) {
            StringBuilder sb = new StringBuilder();
            String sql = "";
            for (String insert : lineasInsertar) sb.append(insert);
            sql = sb.toString();
            if (sql.endsWith(",")) sql = sql.substring(0, sql.length() - 1);
            sql = insertHeader + sql;
            (conexionAux != null ? conexionAux : DbService.get()).executeNonQuery(sql);
            lineasInsertar.clear();
        }
    }


    /**
     * Timer of the current insert block; its elapsed time is logged when the next header starts.
     */
    MideTiempos tInsercion;
    /**
     * Handles INSERTR_REG lines in three phases keyed on tabla and camposLineas: a header line
     * names the table (columns 2-17, trimmed and lower-cased) and chooses the database, the next
     * line is the column list, and each later line is a row. For the listed T-tables the separate
     * database is opened only when the add-on package exists and conexionAux is currently the main
     * database; other tables use the main database and close any separate one. Returns true on
     * every path; failures surface as exceptions.
     */
    private boolean insertaRegistro(String linea) throws Exception {
        long n = 0;
        String sql;

        if (tabla.equals("")) {
            // Rows of the previous table are flushed before its header is replaced.
            if (agruparSentenciasInsert) insertarGrupoDeLineas("", true);


            tabla = linea.substring(2, 17).trim().toLowerCase();
            SQLActu = "";
            camposLineas = "";
            contador = 0;
            tablaActualAux = tabla;
            if (!tabla.equalsIgnoreCase("TCODPOSTAL") && !tabla.equalsIgnoreCase("TPAIS") && !tabla.equalsIgnoreCase("TFRECUENCIA") && !tabla.equalsIgnoreCase("TSECTOR") && !tabla.equalsIgnoreCase("TACTIVIDAD")  && !tabla.equalsIgnoreCase("TCANAL")  && !tabla.equalsIgnoreCase("TCAPACIDAD") && !tabla.equalsIgnoreCase("TENTORNO") &&
                    !tabla.equalsIgnoreCase("TINTERNET")  && !tabla.equalsIgnoreCase("TPROPIEDAD") && !tabla.equalsIgnoreCase("TESPECIF") && !tabla.equalsIgnoreCase("TVALESPECIF") && !tabla.equalsIgnoreCase("TESPECIF_VAL") && !tabla.equalsIgnoreCase("TACT_ESPECIF")) {
                if (conexionAux != null && conexionAux != DbService.get()) {
                    conexionAux.close();
                }
                conexionAux = DbService.get();
            } else {

                if (Sistema.ExistPackage("overlay.altaclientes")) {
                    if (conexionAux != null && conexionAux == DbService.get()) {
                        String altaClientes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        altaClientes = altaClientes.replace("DCIM", "");
                        altaClientes += "AltaClientes/QuaraviaAlta.db";
                        this.conexionAux = new DbService(App.getContext(), altaClientes);
                    }
                }

            }

            if (this.tInsercion != null)
                Logger.log(this.tInsercion.stringDiff(TimeUnit.SECONDS));

            Logger.log("Insertando registros de " + tabla);
            this.tInsercion = new MideTiempos("insertando datos de " + tabla).start();

        } else {
            if (camposLineas.equals("")) {

                camposLineas = linea.toLowerCase();
            } else {
                // While a record is open (<ir> seen, no <fr> yet) the line is only appended. When
                // the closing line arrives, the collected text is put in front: "<ir>'1','AN" then
                // "A'<fr>" become "<ir>'1','ANA'<fr>", and after the markers are removed the
                // values are "'1','ANA'".
                if (mismoRegistro) {
                    multilinea += linea;
                    return true;
                }
                if (!multilinea.equals("")) {
                    linea = multilinea + linea;
                    multilinea = linea;
                }
                String datos = linea.replace("<ir>", "");
                datos = datos.replace("<fr>", "");

                this.contador++;


                // For the table named cimagenesssss, image-map coordinates in the row are rescaled
                // to the screen. Fields 4 and 5 (split on "','") are the original width and
                // height; each coords="x,y,..." list is rewritten pair by pair as screen size *
                // value / original. E.g. original width 800, screen width 1600 and x = 100 give
                // 200. Nothing changes when the original width is 0 or less.
                if (tabla.equalsIgnoreCase("cimagenesssss") && datos.contains("<area")) {

                    String[] campos = datos.split("','");

                    int AnchoOriginal = NumericTools.parseInt(campos[3].replace("'",""));
                    int AltoOriginal = NumericTools.parseInt(campos[4].replace("'",""));

                    if ( AnchoOriginal > 0 ) {

                        String[] coords = datos.split("coords=\"");

                        for (int i = 1; i < coords.length; i++) {
                            coords[i] = coords[i].substring(0, coords[i].indexOf("\""));
                            String[] coordenadas = coords[i].split(",");
                            String nuevasCoordenadas = "";
                            for (int j = 0; j < coordenadas.length; j += 2) {

                                int valorX = NumericTools.parseInt(coordenadas[j]);
                                int valorY = NumericTools.parseInt(coordenadas[j + 1]);
                                int newX = (screenSize.x * valorX) / AnchoOriginal;
                                int newY = (screenSize.y * valorY) / AltoOriginal;

                                nuevasCoordenadas += "," + newX + "," + newY;
                            }
                            datos = datos.replace(coords[i], nuevasCoordenadas.substring(1));
                        }
                    }
                }


                try {
                    if (agruparSentenciasInsert) {

                        // The header is rebuilt for every row, so it matches the rows in the
                        // buffer as long as the buffer is flushed whenever the table changes.
                        insertHeader = "INSERT INTO " + tabla + " (" + camposLineas + ") VALUES ";
                        sql = "(" + datos + ")" + ",";

                        insertarGrupoDeLineas(sql, false);
                        // tactividad rows are also copied one by one into cactividad on the main
                        // database; cactividad is emptied before the first such row of this
                        // instance.
                        if (tabla.equals("tactividad") )
                        {
                            if(primerActividad){
                                primerActividad = false;
                                DbService.get().executeNonQuery("delete from cactividad");
                            }

                            DbService.get().executeNonQuery("INSERT INTO cactividad (" + camposLineas + ") VALUES (" + datos + ")");
                        }

                    } else {
                        sql = "INSERT INTO " + tabla + " (" + camposLineas + ") VALUES (" + datos + ")";

                        n = conexionAux.executeNonQuery(sql);

                        if (n == -1) Logger.log("Error insertando filas en " + tabla + " : " + sql);
                        if (tabla.equals("tactividad") )
                        {
                            if(primerActividad){
                                primerActividad = false;
                                DbService.get().executeNonQuery("delete from cactividad");
                            }

                            DbService.get().executeNonQuery(sql.replace("tactividad","cactividad"));
                        }
                        // Progress is rows done * 100 / numRegistrosTotal from the AN line, e.g.
                        // 50 of 200 gives 25.
                        enviarMensaje(Acciones.PORCENTAJE, "Procesando ", this.contador * 100 / this.numRegistrosTotal);
                    }

                } finally {
                    // Cleared even when the insert throws, so text of a failed record is not
                    // carried into the next one.
                    multilinea = "";
                }
                return true;


            }
        }
        return true;
    }

    /**
     * Appends one statement plus CRLF to SQLActu.txt under BD_PATH; write errors are ignored.
     */
    private void addSQL(String sql) {
        try {
            File f = new File(Sistema.BD_PATH + fileSQL);
            FileWriter fw = new FileWriter(f, true);
            fw.write(sql + NL);
            fw.close();

        } catch (Exception e) {
        }
    }

    /**
     * Returns {lines in the file, rows counted by _id in the table}, or {0, 0} on any error.
     */
    private int[] comprobarTabla(String nombreTabla, String nombreFichero) {
        try {
            int numLineas = 0;
            File archivo = new File(Sistema.BD_PATH + nombreFichero);
            FileInputStream fis = new FileInputStream(archivo);

            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            while (br.readLine() != null) {
                numLineas++;
            }

            int numReg = NumericTools.parseInt(DbService.get().executeEscalar("select count(_id) from " + nombreTabla));
            return new int[]{numLineas, numReg};
        } catch (Exception e) {

        }
        return new int[]{0, 0};
    }


    /**
     * Handles CREAR_TABLA and its continuation lines. The header ("SQL" with the name from column
     * 3) resets the buffer, picks the database and deletes SQLActu.txt. Body lines are
     * concatenated with "memo" replaced by "blob". On FINSQL, if BorrarTabla removed the old
     * table, the last character is cut, the text lower-cased and an _ID column appended: "CREATE
     * TABLE x (a char(10),b memo)" becomes "create table x (a char(10),b blob ,_ID integer primary
     * key autoincrement)". When BorrarTabla declines, no CREATE runs.
     */
    private void crearTabla(String linea) throws Exception {
        if (tabla.equals("")) {
            tabla = linea.substring(3).trim().toLowerCase();
            SQLActu = "";
            contador = 0;

            if (!tabla.equalsIgnoreCase("TCODPOSTAL") && !tabla.equalsIgnoreCase("TPAIS") && !tabla.equalsIgnoreCase("TFRECUENCIA") && !tabla.equalsIgnoreCase("TSECTOR") && !tabla.equalsIgnoreCase("TACTIVIDAD") && !tabla.equalsIgnoreCase("TCANAL")  && !tabla.equalsIgnoreCase("TCAPACIDAD") && !tabla.equalsIgnoreCase("TENTORNO") &&
                    !tabla.equalsIgnoreCase("TINTERNET") && !tabla.equalsIgnoreCase("TPROPIEDAD") && !tabla.equalsIgnoreCase("TESPECIF") && !tabla.equalsIgnoreCase("TVALESPECIF") && !tabla.equalsIgnoreCase("TESPECIF_VAL") && !tabla.equalsIgnoreCase("TACT_ESPECIF")) {
                if (conexionAux != null && conexionAux != DbService.get()) {
                    conexionAux.close();
                }
                conexionAux = DbService.get();
            } else {
                // Unlike insertaRegistro, a null conexionAux also leads to opening the separate
                // database here.
                if (conexionAux == null || conexionAux == DbService.get()) {
                    if (Sistema.ExistPackage("overlay.altaclientes")) {
                        String altaClientes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        altaClientes = altaClientes.replace("DCIM", "");
                        altaClientes += "AltaClientes/QuaraviaAlta.db";
                        this.conexionAux = new DbService(App.getContext(), altaClientes);
                    }
                }
            }

            if (!tablaActualAux.equals("")) {
                tablaActualAux = "";
                new File(Sistema.BD_PATH + fileSQL).delete();
            } else {
                new File(Sistema.BD_PATH + fileSQL).delete();
            }


        } else {
            if (linea.startsWith("FINSQL")) {
                enviarMensaje(Acciones.ACCION, "Procesando Generando tabla " + tabla, 0);

                if (BorrarTabla(tabla)) {
                    tabla = "";
                    SQLActu = SQLActu.substring(0, SQLActu.length() - 1);
                    SQLActu = SQLActu.toLowerCase();
                    SQLActu += " ,_ID integer primary key autoincrement)";

                    conexionAux.executeNonQuery(SQLActu, false);
                }

            } else {
                linea = linea.replace("memo", "blob");
                SQLActu += linea;
            }

        }
    }

    /**
     * Decides whether an incoming table replaces the local one, then removes it. The answer starts
     * as YES. For transaction tables (CCABE, CLINE, CCOBROS, CRECU, CTRAS, CCARGAS, CGASTOS,
     * CINCIDENCIAS, CMENSAJERIA, CEXIS), parameter 822 decides: 3 reads a per-table flag from
     * parameter 533, 2 keeps the table, 1 asks the user, and any other value keeps YES. Parameter
     * 306 = 1 then overrides the result for CCABE and CLINE. Returns true only when the table was
     * removed or emptied, which is what lets crearTabla recreate it.
     */
    private boolean BorrarTabla(String nombreTabla) {
        // Per-table flags by position: CRECU 0, CTRAS 1, CCARGAS 2, CCABE 3, CLINE 4, CCOBROS 5,
        // CGASTOS 6, CINCIDENCIAS 7, CMENSAJERIA 8; 'S' or 'P' keeps the table. With
        // "NNNSNNNNNNNNNNNNNNNN", CCABE is kept and CLINE removed. CEXIS has no position and is
        // removed under mode 3.
        String simImg = Parametros.get("533", "NNNNNNNNNNNNNNNNNNNN");

        this.enviarMensaje(Acciones.ACCION, "Borrando tabla" + nombreTabla, 0);
        MensajeResult simulRecepcion = MensajeResult.YES;

        if (!nombreTabla.equalsIgnoreCase("TCODPOSTAL") && !nombreTabla.equalsIgnoreCase("TPAIS") && !nombreTabla.equalsIgnoreCase("TFRECUENCIA") && !nombreTabla.equalsIgnoreCase("TSECTOR") && !nombreTabla.equalsIgnoreCase("TACTIVIDAD") && !nombreTabla.equalsIgnoreCase("TCANAL") && !nombreTabla.equalsIgnoreCase("TCAPACIDAD") &&
                !nombreTabla.equalsIgnoreCase("TENTORNO") && !nombreTabla.equalsIgnoreCase("TINTERNET") && !nombreTabla.equalsIgnoreCase("TPROPIEDAD") && !nombreTabla.equalsIgnoreCase("TESPECIF") && !nombreTabla.equalsIgnoreCase("TVALESPECIF") && !nombreTabla.equalsIgnoreCase("TESPECIF_VAL") && !nombreTabla.equalsIgnoreCase("TACT_ESPECIF")) {
            if (conexionAux != null && conexionAux != DbService.get()) {
                conexionAux.close();
            }
            conexionAux = DbService.get();
        } else {
            if (conexionAux == null || conexionAux == DbService.get()) {
                if (Sistema.ExistPackage("overlay.altaclientes")) {
                    String altaClientes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    altaClientes = altaClientes.replace("DCIM", "");
                    altaClientes += "AltaClientes/QuaraviaAlta.db";
                    this.conexionAux = new DbService(App.getContext(), altaClientes);
                }
            }
        }

        if (nombreTabla.equalsIgnoreCase("CCABE") || nombreTabla.equalsIgnoreCase("CLINE") || nombreTabla.equalsIgnoreCase("CCOBROS") || nombreTabla.equalsIgnoreCase("CRECU") ||
                nombreTabla.equalsIgnoreCase("CTRAS") || nombreTabla.equalsIgnoreCase("CCARGAS") || nombreTabla.equalsIgnoreCase("CGASTOS") || nombreTabla.equalsIgnoreCase("CINCIDENCIAS")|| nombreTabla.equalsIgnoreCase("CMENSAJERIA") || nombreTabla.equalsIgnoreCase("CEXIS")) {

            if (Parametros.get("822", 0) == 3) {

                if (nombreTabla.equalsIgnoreCase("CRECU"))
                    if (simImg.charAt(0) == 'S' || simImg.charAt(0) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CTRAS"))
                    if (simImg.charAt(1) == 'S' || simImg.charAt(1) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CCARGAS"))
                    if (simImg.charAt(2) == 'S' || simImg.charAt(2) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CCABE"))
                    if (simImg.charAt(3) == 'S' || simImg.charAt(3) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CLINE"))
                    if (simImg.charAt(4) == 'S' || simImg.charAt(4) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CCOBROS"))
                    if (simImg.charAt(5) == 'S' || simImg.charAt(5) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CGASTOS"))
                    if (simImg.charAt(6) == 'S' || simImg.charAt(6) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CINCIDENCIAS"))
                    if (simImg.charAt(7) == 'S' || simImg.charAt(7) == 'P')
                        simulRecepcion = MensajeResult.NO;

                if (nombreTabla.equalsIgnoreCase("CMENSAJERIA"))
                    if (simImg.charAt(8) == 'S' || simImg.charAt(8) == 'P')
                        simulRecepcion = MensajeResult.NO;


            } else {
                if (Parametros.get("822", 0) == 2)
                    simulRecepcion = MensajeResult.NO;

                if (Parametros.get("822", 0) == 1)
                    simulRecepcion = askForAnswer("¿Seguro de borrar fichero: " + nombreTabla + "?");
            }
        }

        // With parameter 306 = 1, CCABE and CLINE are removed only when c_Cursor.init accepts the
        // CLIQUIDACION cursor, whatever 822 decided.
        if (Parametros.get("306", 0) == 1 && (nombreTabla.equalsIgnoreCase("CCABE") || nombreTabla.equalsIgnoreCase("CLINE"))) {
            c_Cursor cur = conexionAux.executeCursor("SELECT * FROM  CLIQUIDACION ");

            if (c_Cursor.init(cur))      //HAY LIQUIDACIONES ABIERTAS -> ACEPTAR
                simulRecepcion = MensajeResult.YES;
            else
                simulRecepcion = MensajeResult.NO;
        }

        try{
            // Sent rows are marked enviado before the decision is applied, so the mark stays on a
            // table that is kept.
            marcarEnviado(nombreTabla);
        }catch (Exception e){
        }

        if (simulRecepcion == MensajeResult.YES) {
            //borrar


            if (nombreTabla.equalsIgnoreCase("CMENSAJERIA")) {
                // CMENSAJERIA is emptied rather than dropped, so its structure stays.
                conexionAux.executeNonQuery("DELETE FROM  CMENSAJERIA ", false);

            } else if (nombreTabla.equalsIgnoreCase("CLINE")) {
                conexionAux.executeNonQuery("DROP TABLE " + nombreTabla);
            } else if (nombreTabla.equalsIgnoreCase("CCABE")) {

                // CCABE removal keeps documents with termina 'P'. With parameter 359 only
                // documents marked enviar = 'S' are removed, and with 239 only those with termina
                // = 'S' (239 replaces 359's filter when both are on). Lines go first, then headers
                // and cconfig_linea; the table is dropped only when nothing is left.
                String filtro = "";

                if (enviardocsSoloMarcadosParaEnviar) filtro = " and enviar='S' ";
                if(Parametros.get("239", 0) == 1) filtro = " and termina ='S' ";

                conexionAux.executeNonQuery(" DELETE FROM  CLINE  WHERE docum in (select docum from  CCABE  where termina <> 'P' "  + filtro + " )");
                conexionAux.executeNonQuery(" DELETE FROM  CCABE  WHERE termina <> 'P'".concat(filtro));

                try {
                    conexionAux.executeNonQuery(" DELETE FROM cconfig_linea ");
                }catch(Exception e){}

                if (conexionAux.isVacia(nombreTabla))
                    conexionAux.executeNonQuery("DROP TABLE " + nombreTabla);
            } else if (nombreTabla.equalsIgnoreCase("CCLIENTES")) {

                // Dropping clients also clears client blocks and messages whose type starts with
                // RSG on the main database.
                DbService.get().executeNonQuery("delete from  CCLIEDSBLQ ");
                DbService.get().executeNonQuery("delete from  CMENSAJERIA  where tipomensaje like 'RSG%' ");
                conexionAux.executeNonQuery("DROP TABLE " + nombreTabla);
            }else if (nombreTabla.equalsIgnoreCase("CEXIS")) {

                // Test stock movements are cleared together with the stock table.
                TEST_Existencias.clearMovimientos();
                conexionAux.executeNonQuery("DROP TABLE " + nombreTabla);

            } else {
                conexionAux.executeNonQuery("DROP TABLE " + nombreTabla);

            }


            return true;
        }

        return false;
    }

    /**
     * Parses "PA=<key>:<value>": the key lies between the first '=' and the first ':', the value
     * is everything after that ':'. E.g. "PA=K7:ABC" sets K7 to "ABC".
     */
    private void SetValorParametro(String linea) {
        Parametros.setValorParametro(linea.substring(linea.indexOf("=") + 1,
                linea.indexOf(":")), linea.substring(linea.indexOf(":") + 1));
    }

    /**
     * Counts lines by reading the file to the end; returns -1 if reading fails, while a failure to
     * close still throws IOException.
     */
    public static int countLines(File file) throws IOException {
        LineNumberReader reader = null;
        try {
            reader = new LineNumberReader(new FileReader(file));
            while ((reader.readLine()) != null) ;
            return reader.getLineNumber();
        } catch (Exception ex) {
            return -1;
        } finally {
            if (reader != null)
                reader.close();
        }
    }

    /**
     * Downloads the plan to the same local name and runs it; a failed download returns false
     * without touching any table.
     */
    private boolean procesaPlan(String plan) {
        MideTiempos m = new MideTiempos("procesando PLAN").start();
        documentosEnviados = false;
        try {

            if (this.obtenerArchivoRemoto(plan, plan, false)) {
                return procesarFicheroPlan(plan);
            }

            return false;
        } finally {
            Logger.log(m.stringDiff(TimeUnit.SECONDS));
        }
    }

    /**
     * Runs a PLAN file. A command line (T, E, B, R, Z, M, ADIMG..., ZIPADIMG...) only switches the
     * current mode; lines the parser does not recognise are arguments executed in that mode.
     * Settings lines (SEP=, CTL=, DEF=, MEN=, IDG=, CNJ=) also switch to table export. E.g. "T",
     * "CCABE", "E", "DESCARGA.TXT DESCA001.TXT" exports CCABE into Descarga.txt and then uploads
     * it. A failing step returns false and leaves the remaining lines unprocessed.
     */
    public boolean procesarFicheroPlan(String plan) {
        try {

            Plan AccionEnPlan = Plan.NONE;


            // Progress runs from 10 toward 80: 70 is split evenly over the lines, e.g. 14 lines
            // give 5 per line, reaching 80 on the last one.
            int PorcentajeAlcanzado = 10;
            int porcentajePorLinea = countLines(new File(Sistema.BD_PATH + plan));
            porcentajePorLinea = 70 / porcentajePorLinea;


            FileReader fr = new FileReader(Sistema.BD_PATH + plan);


            BufferedReader buffer = new BufferedReader(fr);
            String linea;

            try {
                while ((linea = buffer.readLine()) != null) {

                    PorcentajeAlcanzado += porcentajePorLinea;

                    this.actualizaNotificacion("", 100, PorcentajeAlcanzado);

                    if (task != null && task.isCancelled()) return false;

                    Plan AccionLinea = this.obtenerProcesoPlan(linea);

                    // Tras un bloque "T" la primera accion distinta cierra el control completo
                    if (AccionLinea != Plan.PROCESAR && AccionLinea != Plan.ANTERIOR && AccionLinea != Plan.NONE && aux) {

                        // Runs once per T block, and writes the marker only with CTL=ON.
                        aux = false;

                        if (controlCompleto) {
                            try {
                                FileWriter f = new FileWriter(Sistema.BD_PATH + FICHERO_DESCARGA, true);
                                f.write("[COMPLETO]");
                                f.close();
                            } catch (Exception e) {

                            }
                        }
                    }

                    // Detectar accion
                    switch (AccionLinea) {
                        case ANTERIOR:
                            switch (AccionEnPlan) {
                                case PROCESAR: //GENERAR FICHERO
                                {
                                    enviarMensaje(Acciones.GENERAR_FICHERO, "Generando fichero " + linea, 0);
                                    // A failed export aborts the plan before anything is uploaded.
                                    if (!this.GeneraDatosParaEnviar(linea)) return false;

                                }
                                break;
                                case MARCAR_ENVIADO:
                                    marcarEnviado(linea);
                                    break;
                                case ENVIAR: {

                                    Logger.log("Enviando fichero " + linea);
                                    enviarMensaje(Acciones.ENVIANDO_FICHERO, "Enviando fichero " + linea, 0);
                                    // EnviarArchivo only uploads Descarga.txt, so any other ENVIAR
                                    // argument fails here and ends the session with an error
                                    // dialog.
                                    if (!this.EnviarArchivo(linea)) {
                                        Sistema.showMessage("Error Comunicando", "No se pudo enviar el archivo " + linea);
                                        return false;
                                    }

                                    // After the export file (an argument containing "desca") is
                                    // uploaded, side files follow: the GPS track when parameter
                                    // GPS is "1", then the recordings, photos and signatures zips
                                    // under agent-suffixed names. Each zip that uploads is copied
                                    // to a .bak beside it and deleted, the GPS file is just
                                    // deleted; a failed side upload leaves the file for the next
                                    // session and does not fail the plan.
                                    if (linea.toLowerCase().contains("desca")) {
                                        if (Parametros.get("GPS", "0").equals("1")) {
                                            File f = new File(Sistema.BD_PATH + "RutaGPS.txt");
                                            if (f.exists()) {
                                                if (enviarArchivoRemoto(f.getAbsolutePath(), "RutaGPS" + CodigoDelAgente_902 + ".TXT")) {
                                                    f.delete();
                                                }
                                            }
                                        }

                                        File f = new File(Sistema.BD_PATH + "/rec_send.zip");
                                        if (f.exists()) {
                                            File destino = new File(Sistema.BD_PATH + "/rec_send.bak");
                                            if (enviarArchivoRemoto(f.getAbsolutePath(), "rec_inci" + CodigoDelAgente_902 + ".zip")) {

                                                destino.delete();
                                                FileTools.copyFile(f, destino);
                                                f.delete();
                                            }
                                        }

                                        f = new File(Sistema.BD_PATH + "/fotos_send.zip");
                                        if (f.exists()) {
                                            File destino = new File(Sistema.BD_PATH + "/fotos_send.bak");
                                            if (enviarArchivoRemoto(f.getAbsolutePath(), "fotos_send" + CodigoDelAgente_902 + ".zip")) {
                                                destino.delete();
                                                FileTools.copyFile(f, destino);
                                                f.delete();
                                            }
                                        }

                                        f = new File(Sistema.BD_PATH + "/FIRMAS.zip");
                                        if (f.exists()) {
                                            File destino = new File(Sistema.BD_PATH + "/FIRMAS.bak");
                                            if (enviarArchivoRemoto(f.getAbsolutePath(), "FIRMAS" + CodigoDelAgente_902 + ".zip")) {
                                                destino.delete();
                                                FileTools.copyFile(f, destino);
                                                f.delete();
                                            }
                                        }
                                    }


                                }
                                break;
                                case BORRAR: {
                                    enviarMensaje(Acciones.ACCION, "Eliminando fichero temporal " + linea, 0);
                                    // Deletes the named file on the server; the reply is not
                                    // checked.
                                    ftp.deleteFile(linea.trim());
                                }
                                break;
                                case DESCARGA: {
                                    Logger.log("Obteniendo fichero " + linea);
                                    String archivoRemoto, archivoLocal;
                                    // The argument "remote local" is split at the first space;
                                    // with no space both names are the same, e.g. "A.ZIP B.ZIP"
                                    // downloads A.ZIP into BD_PATH as B.ZIP.
                                    int indexEspacio = linea.indexOf(" ");
                                    if (indexEspacio != -1) {
                                        archivoRemoto = linea.substring(0, indexEspacio).trim();
                                        archivoLocal = linea.substring(indexEspacio).trim();
                                    } else {
                                        archivoRemoto = archivoLocal = linea;
                                    }
                                    enviarMensaje(Acciones.ACCION, "Recibiendo fichero " + linea, 0);
                                    if (!this.obtenerArchivoRemoto(archivoRemoto, archivoLocal, false)) {
                                        Logger.log("Error obteniendo archivo remoto : " + archivoRemoto + "/" + archivoLocal);
                                        return false;
                                    }

                                }
                                break;
                                case ZIP: {
                                    Logger.log("Comprimiendo fichero " + linea);
                                    String archivoRemoto, archivoLocal;
                                    int indexEspacio = linea.indexOf(" ");
                                    if (indexEspacio != -1) {
                                        archivoRemoto = linea.substring(0, indexEspacio).trim();
                                        archivoLocal = linea.substring(indexEspacio).trim();
                                    } else {
                                        archivoRemoto = archivoLocal = linea;
                                    }
                                    enviarMensaje(Acciones.ACCION, "Recibiendo fichero " + linea, 0);
                                    if (!this.obtenerArchivoRemoto(archivoRemoto, archivoLocal, false)) {
                                        enviarMensaje(Acciones.FINALIZADO_PROESO_NO, "Error descargando ZIP", 0);
                                        return false;
                                    } else {

                                        try {
                                            enviarMensaje(Acciones.GENERAR_FICHERO, "Procesando ZIP " + archivoLocal, 0);
                                            // Extracts every entry of the downloaded zip into
                                            // BD_PATH, skipping names that would resolve outside
                                            // it; an existing file with the same name is
                                            // overwritten. Any error aborts the plan.
                                            ZipFile zFile = new ZipFile(new File(Sistema.BD_PATH + archivoLocal));
                                            final Enumeration<ZipArchiveEntry> entries = zFile.getEntries();
                                            String rutaBase = new File(Sistema.BD_PATH).getCanonicalPath();

                                            while (entries.hasMoreElements()) {
                                                final ZipArchiveEntry entry = entries.nextElement();

                                                // Se ignoran las entradas que saldrian del directorio de destino
                                                if (!estaDentroDe(rutaBase, Sistema.BD_PATH + entry.getName()))
                                                    continue;

                                                final BufferedInputStream instream = new BufferedInputStream(zFile.getInputStream(entry));
                                                final BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(Sistema.BD_PATH + entry.getName()));

                                                final long fileSize = entry.getSize();
                                                int r, progreso = 0;
                                                int bloquesLeidos = 0;
                                                // Entries are copied in 256 KB blocks.
                                                int bloque = 1024 * 256;
                                                byte b[] = new byte[bloque];

                                                try {
                                                    while ((r = instream.read(b, 0, bloque)) != -1) {
                                                        bloquesLeidos++;
                                                        outstream.write(b, 0, r);
                                                        int nuevoProgreso = (int) ((bloquesLeidos * 100) / fileSize);
                                                        if (progreso != nuevoProgreso) {
                                                            enviarMensaje(Acciones.GENERANDO_FICHERO, "Descomprimiendo : " + entry.getName(), 0);
                                                            enviarMensaje(Acciones.PORCENTAJE, "", nuevoProgreso);
                                                            progreso = nuevoProgreso;
                                                        }
                                                    }
                                                } finally {
                                                    outstream.close();
                                                    instream.close();
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.inform(e, Logger.ErrorLevel.Advertencia);
                                            enviarMensaje(Acciones.FINALIZADO_PROESO_NO, "Error descargando ZIP", 0);
                                            return false;
                                        }
                                    }
                                }
                                break;
                                case ADDIMAGEN: {
                                    Logger.log("Agregando imagen " + linea);
                                    String archivoRemoto, archivoLocal;
                                    // Images use "remote@local"; the local name is placed under
                                    // rutaImagenes and must stay inside it. The download result is
                                    // ignored, so a missing image does not stop the plan.
                                    int indexArroba = linea.indexOf("@");
                                    if (indexArroba != -1) {
                                        archivoRemoto = linea.substring(0, indexArroba).trim();
                                        archivoLocal = linea.substring(indexArroba + 1).trim();
                                    } else {
                                        archivoRemoto = archivoLocal = linea;
                                    }
                                    enviarMensaje(Acciones.ACCION, "Recibiendo fichero " + linea, 0);
                                    String destinoImagen = Parametros.getInstance().rutaImagenes + "/" + archivoLocal;
                                    if (estaDentroDe(Parametros.getInstance().rutaImagenes, destinoImagen))
                                        this.obtenerArchivoRemoto(archivoRemoto, destinoImagen, true);
                                    else
                                        Logger.log("Nombre de imagen no valido : " + archivoLocal);
                                }
                                break;
                                case ZIPIMG: {
                                    Logger.log("Comprimiendo imagen " + linea);
                                    String archivoRemoto, archivoLocal;
                                    int indexEspacio = linea.indexOf(" ");
                                    if (indexEspacio != -1) {
                                        archivoRemoto = linea.substring(0, indexEspacio).trim();
                                        archivoLocal = linea.substring(indexEspacio).trim();
                                    } else {
                                        archivoRemoto = archivoLocal = linea;
                                    }
                                    enviarMensaje(Acciones.ACCION, "Recibiendo fichero " + linea, 0);
                                    if (!this.obtenerArchivoRemoto(archivoRemoto, archivoLocal, false)) {
                                        enviarMensaje(Acciones.FINALIZADO_PROESO_NO, "Error descargando ZIP", 0);
                                        return false;
                                    } else {
                                        try {
                                            enviarMensaje(Acciones.GENERAR_FICHERO, "Procesando ZIP " + archivoLocal, 0);
                                            ZipFile zFile = new ZipFile(new File(Sistema.BD_PATH + archivoLocal));
                                            final Enumeration<ZipArchiveEntry> entries = zFile.getEntries();
                                            // Same extraction as ZIP but into rutaImagenes; the
                                            // entry name is appended to rutaImagenes directly, and
                                            // the path check uses the same string as the output
                                            // file.
                                            String rutaBase = new File(Parametros.getInstance().rutaImagenes).getCanonicalPath();

                                            while (entries.hasMoreElements()) {
                                                final ZipArchiveEntry entry = entries.nextElement();

                                                // Se ignoran las entradas que saldrian del directorio de destino
                                                if (!estaDentroDe(rutaBase, Parametros.getInstance().rutaImagenes + entry.getName()))
                                                    continue;

                                                final BufferedInputStream instream = new BufferedInputStream(zFile.getInputStream(entry));
                                                final BufferedOutputStream outstream = new BufferedOutputStream(new FileOutputStream(Parametros.getInstance().rutaImagenes + entry.getName()));

                                                final long fileSize = entry.getSize();
                                                int r, progreso = 0;
                                                int bloquesLeidos = 0;
                                                int bloque = 1024 * 256;
                                                byte b[] = new byte[bloque];

                                                try {
                                                    while ((r = instream.read(b, 0, bloque)) != -1) {
                                                        bloquesLeidos++;
                                                        outstream.write(b, 0, r);
                                                        int nuevoProgreso = (int) ((bloquesLeidos * 100) / fileSize);
                                                        if (progreso != nuevoProgreso) {
                                                            enviarMensaje(Acciones.GENERANDO_FICHERO, "Descomprimiendo : " + entry.getName(), 0);
                                                            enviarMensaje(Acciones.PORCENTAJE, "", nuevoProgreso);
                                                            progreso = nuevoProgreso;
                                                        }
                                                    }
                                                } finally {
                                                    outstream.close();
                                                    instream.close();
                                                }
                                            }
                                        } catch (Exception e) {
                                            Logger.inform(e, Logger.ErrorLevel.Advertencia);
                                            enviarMensaje(Acciones.FINALIZADO_PROESO_NO, "Error descargando ZIP", 0);
                                            return false;
                                        }
                                    }
                                }
                                break;
                                default:

                                    break;
                            }
                            break;
                        case NONE:
                            break;
                        default:
                            // A command line: remember the mode and skip the unknown-option check.
                            AccionEnPlan = AccionLinea;
                            continue;
                    }

                    // Only logs: arguments not matching the known prefixes are reported, but they
                    // were still executed above.
                    if (!this.ignorarOpcionDePlan(linea)) {
                        Logger.log("Opcion no valida procesando el plan  : " + linea);
                    }
                }
            } catch (Exception e) {
                Logger.log("Error procesando plan : " + e);
                return false;
            } finally {
                buffer.close();
                fr.close();
            }

            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
        }
        return false;
    }

    /**
     * True for lines a plan normally contains, namely settings (DEF=, SEP=, CTL=, CNJ=, MEN=,
     * IDG=) and names starting with C, D, SEND, ACTU or PLAN, so procesarFicheroPlan logs only the
     * rest.
     */
    boolean ignorarOpcionDePlan(String linea) {
        boolean yes = false;
        try {
            if (linea.contains("DEF=") ||
                    linea.contains("SEP=") ||
                    linea.contains("CTL=") ||
                    linea.contains("CNJ=") ||
                    linea.contains("MEN=") ||
                    linea.contains("IDG=") ||
                    linea.startsWith("C") ||
                    linea.startsWith("D") ||
                    linea.startsWith("DESCARGA.TXT") ||
                    linea.startsWith("SEND") ||
                    linea.startsWith("ACTU") ||
                    linea.startsWith("PLAN")) {
                yes = true;

            }
        } catch (Exception e) {

        }
        return yes;
    }

    /**
     * Parses "LOCAL REMOTE". Only a LOCAL token equal to "DESCARGA.TXT" is handled, and only when
     * BD_PATH/Descarga.txt exists, in which case it is uploaded under REMOTE. Every other input
     * returns false, including a line without a space, where indexOf gives -1 and substring
     * throws.
     */
    private boolean EnviarArchivo(String linea) {

        boolean todoOk = false;
        try {
            String tipoArchivo = linea.substring(0, linea.indexOf(" "));
            String nombreRemoto = linea.substring(linea.indexOf(" ") + 1);

            if (tipoArchivo.equals(FICHERO_DESCARGA.toUpperCase())) {
                String desca = Sistema.BD_PATH + FICHERO_DESCARGA;
                File f = new File(desca);
                if (f.exists()) {
                    todoOk = enviarArchivoRemoto(desca, nombreRemoto);
                }
            }

        } catch (Exception e) {
        }
        return todoOk;
    }

    /**
     * Uploads a local file with STOR, reporting the percentage through RECIVIENDO_FICHERO
     * messages, then confirms with a SIZE command. The reply after its first four characters is
     * the remote size ("213 5120" gives 5120); a different local size or a SIZE reply other than
     * 213 returns false. An exception during that check still returns true, while an exception
     * during the upload returns false.
     */
    private boolean enviarArchivoRemoto(String fichero, String destino) {
        try {

            FileInputStream file = new FileInputStream(fichero);


            OutputStream os = ftp.storeFileStream(destino);

            long fileSize = new File(fichero).length();




            CopyStreamAdapter monitor = new CopyStreamAdapter() {
                @Override
                public void bytesTransferred(long bytesTransferred, int lastBytes, long total) {
                    int porcentaje = (int) ((bytesTransferred * 100) / total);
                    enviarMensaje(Acciones.RECIVIENDO_FICHERO, "", porcentaje);
                }
            };
            org.apache.commons.net.io.Util.copyStream(file, os, ftp.getBufferSize(), fileSize, monitor);
            os.close();
            enviarMensaje(Acciones.RECIVIENDO_FICHERO, "", 0);
            ftp.completePendingCommand();

            try {

                if (ftp.sendCommand("size", destino.trim()) == FTPReply.FILE_STATUS) {
                    String size = ftp.getReplyStrings()[0].substring(4);
                    int bytesRemoto = Integer.parseInt(size);
                    long bytesLocal = fileSize;
                    if (bytesRemoto != bytesLocal) {
                        Logger.log("Parece que el tamaño de archivo enviado es diferente al recibido : " + new File(fichero).getAbsolutePath() + "[" + bytesLocal + "+" + bytesRemoto + "]");
                        return false;
                    }
                } else {
                    enviarMensaje(Acciones.ACCION, "No se obtuvo el tamaño correcto del archivo", 0);
                    if (os != null) os.close();

                    return false;
                }
            } catch (Exception e) {

            }
            return true;
        } catch (Exception e) {

        }
        finally {

            // Whatever the outcome, the local file is copied into the backup folder as
            // "Comebak.bak_<date>_<time>", and files there whose name contains ".bak_" and that
            // are older than par386 days are deleted; e.g. par386 = 7 removes files last modified
            // more than 604,800,000 ms ago. Errors here are ignored.
            try {
                File backupRuta = new File(Sistema.BACKUP_COMUNICACIONES_PATH);
                if (!backupRuta.exists()) backupRuta.mkdirs();
                FileTools.copyFile2(new File(fichero), new File(backupRuta, "Comebak.bak" + "_" + DateTools.nowDate() + "_" + DateTools.nowTime()));
                Arrays.stream(backupRuta.listFiles()).filter((file) ->
                        file.getName().contains(".bak_") && file.lastModified() <=
                                (System.currentTimeMillis() - Parametros.getInstance().par386_BorradoDeArchivosBak * 24 * 60 * 60 * 1000)).forEach((file)-> file.delete());

            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Exports several tables in turn, continuing after a failure, and appends a "[COMPLETO]" line
     * when CTL=ON; returns false if any table failed.
     */
    private boolean GeneraDatosParaEnviar(String[] Tablas) {

        boolean todoOk = true;

        for (int i = 0; i < Tablas.length; i++)
            if (!this.GeneraDatosParaEnviar(Tablas[i])) todoOk = false;

        if (controlCompleto) {
            try {

                FileWriter f = new FileWriter(Sistema.BD_PATH + FICHERO_DESCARGA, true);
                f.write("[COMPLETO]" + NL);
                f.close();

            } catch (Exception e) {

            }
        }
        return todoOk;
    }


    /**
     * Appends one table to Descarga.txt. A missing file is first created with SYS@ device lines
     * and XXT@ lines (version, id, and MODOSYNC or IDGOOGLE when set). The plan name picks the
     * query, then a quoted "XXT@<name>" header is written (CRUTAS, CEXIS, CCLIENTES and CDIRENV
     * use their D aliases), an optional DEF= line, and one quoted line per row with each value
     * followed by SeparadorCampos: values 1 and X with "@" give "1@X@" in quotes. Nothing is
     * written when c_Cursor.init rejects the cursor.
     */
    private boolean GeneraDatosParaEnviar(String nombreFichero) {
        DbService conexion = DbService.get();
        String nombreTabla;
        nombreTabla = nombreFichero;
        String sql;
        FileWriter fw = null;//recurso cerrar
        try {

            File descarga = new File(Sistema.BD_PATH + FICHERO_DESCARGA);

            if (descarga.exists() == false) {
                fw = new FileWriter(Sistema.BD_PATH + FICHERO_DESCARGA);
                fw.write("SYS@WMVERSION=ANDROID" + NL);
                fw.write("SYS@CFVERSION=" + Build.VERSION.RELEASE + NL);
                fw.write("SYS@MODEL=" + Sistema.getDeviceName() + NL);
                fw.write("SYS@LANGUAGE=" + Sistema.getLanguage(App.getContext()) + NL);
                fw.write("XXT@VERSION=" + "1.5.2024.10.02" + NL);
                fw.write("XXT@ID=" + "0096" + Sistema.getDeviceID() + NL);

                if (!modoComunicaciones.equals(""))
                    fw.write("XXT@MODOSYNC=" + modoComunicaciones + NL);
                if (EnviarGoogleID)
                    fw.write("XXT@IDGOOGLE=" + MyFirebaseMessagingService.getRegistrationId(App.getContext()) + NL);
                fw.close();



            }

            // DRUTAS and DCLIENTES export CRUTAS and the modified CCLIENTES rows and set the flags
            // that clear those marks after a successful session.
            if (nombreTabla.equalsIgnoreCase("DRUTAS")) {
                enviadoRutas = true;
                sql = "select * from CRUTAS";
                nombreFichero = "CRUTAS";
            } else if (nombreTabla.equalsIgnoreCase("CMENSAJES")) {
                sql = "select * from cmensajes where tipo = 'S'";
            } else if (nombreTabla.equalsIgnoreCase("CALTACEAN")) {
                sql = "select * from CALTACEAN where enviado != 'S'";
            } else if (nombreTabla.equalsIgnoreCase("DCLIENTES")) {
                // With the add-on package installed, client changes are not exported here and the
                // call succeeds.
                if (Sistema.ExistPackage("overlay.altaclientes")) return true;
                enviadoClientes = true;
                sql = "select * from  CCLIENTES  WHERE modif<>'' ";
                nombreFichero = "CCLIENTES";
            } else if (nombreTabla.equalsIgnoreCase("CCABE")) {
                documentosEnviados = true;
                // The filter starts as "where 1=1" so optional conditions can simply be appended.
                String filtro = " where 1=1 ";
                if(Parametros.get("239", 0) == 1) filtro = " where 1=1  and termina ='S' ";

                // Date cut-off: today minus parameter 345 days, formatted yyyyMMdd, is compared as
                // text with _f, which the query builds from fecha in dd/MM/yyyy form by taking the
                // year (chars 7-10), month (4-5) and day (1-2). With 345 = 30, only documents
                // dated after the day 30 days ago are exported.
                if (!par345.equals(""))
                {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_YEAR, -NumericTools.parseInt(par345));
                    Date dias = c.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    String diasFormadeado = format.format(dias);
                    filtro += " and _f > '" + diasFormadeado + "' ";

                }
                sql = "select *, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as _f from " + nombreFichero + (enviardocsSoloMarcadosParaEnviar ? (filtro + " and enviar ='S' ") : filtro) + " ORDER BY DOCUM , TIPO";

                try {
                    // Exporting CCABE also packs every file in the photos and signatures folders
                    // into uncompressed zips under BD_PATH and deletes the folders; the upload of
                    // the export file sends these zips afterwards. Failures are logged and do not
                    // stop the export.
                    String FICHERO_FOTOS = Sistema.BD_PATH + "/fotos_send.zip";
                    File fmovfotos = new File(FICHERO_FOTOS);
                    fmovfotos.delete();
                    net.lingala.zip4j.core.ZipFile zipFotos = new net.lingala.zip4j.core.ZipFile(FICHERO_FOTOS);
                    ZipParameters fparam = new ZipParameters();
                    fparam.setCompressionMethod(Zip4jConstants.COMP_STORE);
                    fparam.setCompressionLevel(-1);
                    File fDirFotos = new File(Sistema.FOTOS_PATH);
                    File[] fficheros = fDirFotos.listFiles();
                    if (fficheros != null) {
                        for (File fficheroact : fficheros) {
                            zipFotos.addFile(fficheroact, fparam);
                        }
                    }
                    Sistema.deleteDirectory(new File(Sistema.FOTOS_PATH));
                } catch (Exception e) {
                    Logger.log("Error enviando fotos : " + e);
                }


                try {
                    String FICHERO_FIRMAS = Sistema.BD_PATH + "/FIRMAS.zip";
                    File fmovfirmas = new File(FICHERO_FIRMAS);
                    fmovfirmas.delete();
                    net.lingala.zip4j.core.ZipFile zipFirmas = new net.lingala.zip4j.core.ZipFile(FICHERO_FIRMAS);
                    ZipParameters fparam = new ZipParameters();
                    fparam.setCompressionMethod(Zip4jConstants.COMP_STORE);
                    fparam.setCompressionLevel(-1);
                    File fDirFirmas = new File(Sistema.SIGN_PATH);
                    File[] fficheros = fDirFirmas.listFiles();
                    if (fficheros != null) {
                        for (File fficheroact : fficheros) {
                            zipFirmas.addFile(fficheroact, fparam);
                        }
                    }
                    Sistema.deleteDirectory(new File(Sistema.SIGN_PATH));
                } catch (Exception e) {
                    Logger.log("Error enviando firmas : " + e);
                }



            } else if (nombreTabla.equalsIgnoreCase("CLINE")) {

                // CLINE rows are selected through their CCABE header, so the same termina, enviar
                // and date filters apply to lines as to headers.
                String filtro = "";
                if(Parametros.get("239", 0) == 1) filtro = " and c.termina = 'S' ";

                if (!par345.equals(""))

                {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_YEAR, -NumericTools.parseInt(par345));
                    Date dias = c.getTime();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                    String diasFormadeado = format.format(dias);
                    filtro += " and _f > '" + diasFormadeado + "' ";
                }



                sql = "select l.* ," +
                        " substr(c.fecha,7,4)|| substr(c.fecha,4,2) || substr(c.fecha,1,2) as _f" + "\n" +
                        "from cline as l" + "\n" +
                        "inner join ccabe as c on c.docum = l.docum and c.tipo = l.tipod" + "\n" +
                        "where 1=1 " + (enviardocsSoloMarcadosParaEnviar ? (filtro + " and c.enviar = 'S' ") : filtro ) + "  ORDER BY DOCUM , NUMLIN , TIPOD";


            } else if (nombreTabla.equalsIgnoreCase("CCOBROS")) {
                // With parameter 359 on, charges and pending items are exported only when their
                // document is marked enviar = 'S'; charges with no matching document are included
                // too, since enviar is then null.
                sql = enviardocsSoloMarcadosParaEnviar ? "select ccobros.*, ccabe.enviar from ccobros left join ccabe on ccabe.docum=ccobros.documento and ccabe.tipo==ccobros.tipo where ccabe.enviar='S' or ccabe.enviar is null" : "select * from ccobros";
            } else if (nombreTabla.equalsIgnoreCase("CPENDIENTE")) {
                sql = enviardocsSoloMarcadosParaEnviar ? "select * from cpendiente inner join ccabe on ccabe.docum=cpendiente.documento and ccabe.tipo==cpendiente.tipo where ccabe.enviar='S'" : "select * from cpendiente";
            } else if (nombreTabla.equalsIgnoreCase("CINCIDENCIAS")) {
                try {

                    // Exporting incidents packs the records folder into rec_send.zip and deletes
                    // the folder; errors, including a missing folder, are ignored.
                    String FICHERO_RECORDS = Sistema.BD_PATH + "/rec_send.zip";
                    File fmovrecords = new File(FICHERO_RECORDS);
                    fmovrecords.delete();
                    net.lingala.zip4j.core.ZipFile zipRecords = new net.lingala.zip4j.core.ZipFile(FICHERO_RECORDS);
                    ZipParameters fparam = new ZipParameters();
                    fparam.setCompressionMethod(Zip4jConstants.COMP_STORE);
                    fparam.setCompressionLevel(-1);
                    File fDirRecords = new File(Sistema.BD_PATH + "/records/");
                    File[] fficheros = null;
                    fficheros = fDirRecords.listFiles();
                    for (File fficheroact : fficheros) {
                        zipRecords.addFile(fficheroact, fparam);
                    }
                    Sistema.deleteDirectory(new File(Sistema.BD_PATH + "/records/"));
                } catch (Exception e) {
                }
                sql = "select * from " + nombreTabla;
                // With parameter 359 on, incidents go only when their document (docum followed by
                // tipo) is marked enviar = 'S' or when they have no document.
                if(enviardocsSoloMarcadosParaEnviar ) sql = " select cincidencias.* from cincidencias left join ccabe on ccabe.docum||ccabe.tipo = cincidencias.coddoc where ccabe.enviar = 'S' or cincidencias.coddoc = ''";


            }else if (nombreTabla.equalsIgnoreCase("DDIRENV")) {
                if (Sistema.ExistPackage("overlay.altaclientes")) return true;
                sql = "select * from  CDIRENV  WHERE modif<>'' ";
                nombreFichero = "CDIRENV";
            }else if (nombreTabla.equalsIgnoreCase("TCLIEESPECIF") || nombreTabla.equalsIgnoreCase("TDIRENVIO") || nombreTabla.equalsIgnoreCase("TDIRCORREO") || nombreTabla.equalsIgnoreCase("TALTACLIENTE"))
            {
                // These tables are read from the separate database only when the add-on package is
                // installed; otherwise the query is left empty.
                if (Sistema.ExistPackage("overlay.altaclientes")) {

                    String altaClientes = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    altaClientes = altaClientes.replace("DCIM", "");
                    altaClientes += "AltaClientes/QuaraviaAlta.db";
                    conexion = new DbService(App.getContext(), altaClientes);

                    sql = "select * from " + nombreTabla;
                }else {
                    sql = "";
                }
            }else {
                sql = "select * from " + nombreTabla;
            }

            c_Cursor c = conexion.executeCursor(sql);
            if (c_Cursor.init(c)) {
                fw = new FileWriter(Sistema.BD_PATH + FICHERO_DESCARGA, true);

                boolean isCRUTAS = false;
                if (nombreFichero.trim().equalsIgnoreCase("CRUTAS")) isCRUTAS = true;

                if (isCRUTAS) {
                    fw.write("\"XXT@DRUTAS\"" + NL);
                } else if (nombreFichero.equalsIgnoreCase("CEXIS")) {
                    fw.write("\"XXT@DEXIS\"" + NL);
                } else if (nombreFichero.equalsIgnoreCase("CCLIENTES")) {
                    fw.write("\"XXT@DCLIENTES\"" + NL);
                } else if (nombreFichero.equalsIgnoreCase("CDIRENV")) {
                    fw.write("\"XXT@DDIRENV\"" + NL);
                } else {
                    fw.write("\"XXT@" + nombreFichero + "\"" + NL);
                }
                int tlineas = c.getCount();
                StringBuilder linea = new StringBuilder();
                if (this.enviarDefinicionTablas != 0 ) {
                    StringBuffer campos = new StringBuffer("DEF=");

                    c_Cursor cDefinicion = conexion.executeCursor("PRAGMA table_info(" + nombreFichero + ");");

                    if (c_Cursor.init(cDefinicion)) {
                        do {
                            if (!cDefinicion.getString("name").equalsIgnoreCase("_ID") || nombreFichero.trim().equalsIgnoreCase("CCABE") || nombreFichero.trim().equalsIgnoreCase("CLINE")) {
                                campos.append(cDefinicion.getString("name"));
                                campos.append(",");
                            }

                        } while (cDefinicion.next());
                        cDefinicion.close();
                        fw.write("\"" + campos.toString().substring(0, campos.length() - 1) + "\"" + Sistema.NL);
                    }
                }
                while (true) {
                    if (task != null && task.isCancelled()) return false;

                    int i = c.getPosition();
                    linea.delete(0, linea.length());
                    linea.append("\"");

                        boolean esIncidencias = false;

                        if(nombreFichero.trim().equalsIgnoreCase("CINCIDENCIAS")){esIncidencias = true;}

                    boolean saltarRegistro = false;
                    if(esIncidencias)
                    {
                        // coddoc is docum followed by a one-character tipo: "00012345A" looks up
                        // docum "00012345" with tipo "A". Codes of 5 characters or fewer are not
                        // looked up and are always sent.
                        String coddoc = c.getString("coddoc");

                        if(coddoc.trim().length() > 5) {

                            String tipo = coddoc.substring(coddoc.length() - 1);
                            String doc = coddoc.substring(0, coddoc.length() - 1);

                            String sql_temporal = "select termina from ccabe where docum='" + doc + "' and tipo='" + tipo + "'";

                            String termina = DbService.get().executeEscalar(sql_temporal);
                            // Las incidencias de documentos con termina 'B' no se envian
                            if (termina != null && termina.equals("B")) {
                                saltarRegistro = true;
                            }
                        }

                    }

                    if (!saltarRegistro) {
                        if (nombreFichero.equalsIgnoreCase("CCOBROS") && this.enviardocsSoloMarcadosParaEnviar){
                            // Ids are kept so the M step marks exactly the exported charges.
                            IdsCobrosMarcarParaEnviar.add(c.getInt("_ID"));
                        }

                        for (int x = 0; x < c.getColumnCount(); x++) {

                            // _ID is left out of rows only when DEF=1, except for CCABE and CLINE.
                            if (this.enviarDefinicionTablas != 1 || (!c.getColumnName(x).equalsIgnoreCase("_id")) || nombreFichero.trim().equalsIgnoreCase("CCABE") || nombreFichero.trim().equalsIgnoreCase("CLINE")) {
                                linea.append(c.getString(x));
                                linea.append(SeparadorCampos);
                            }
                        }
                        linea.append("\"");

                        if (isActuMultilinea) fw.write("<ir>" + linea.toString() + "<fr>" + NL);
                        else fw.write(linea.toString() + NL);


                        // Progress from the cursor position, e.g. position 50 of 200 rows gives
                        // 25.
                        enviarMensaje(Acciones.GENERANDO_FICHERO, "" + i + " " + tlineas, 0);
                        enviarMensaje(Acciones.PORCENTAJE, "", i * 100 / tlineas);
                    }

                    if (!c.next()) break;
                }
                enviarMensaje(Acciones.PORCENTAJE, "", 0);
                fw.close();
                c.close();
                // A separate database opened for the alta tables is closed after its export.
                if(conexion != DbService.get())
                    conexion.close();
            }
            // Exporting CLINE also appends CCONFIG_LINEA as its own section.
            if (nombreFichero.trim().equalsIgnoreCase("CLINE")) {
                this.GeneraDatosParaEnviar("CCONFIG_LINEA");
            }


        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException ex) {
                }
            }
        }

        return true;
    }


    /**
     * Written after every exported value; SEP=<code> replaces it with the character of that
     * decimal code, e.g. "SEP=59" gives ";".
     */
    String SeparadorCampos = "@";
    /**
     * Screen size read in the constructor, used to rescale image-map coordinates.
     */
    Point screenSize = null;

    /**
     * Maps a plan line to a mode and applies settings as a side effect. Exact lines: T export
     * (also arms the CTL marker), E upload, B remote delete, R download, Z zip, M mark sent.
     * Prefixes SEP=, CTL=, DEF=, MEN=, IDG= and CNJ= set the separator, marker, column header,
     * record wrapping and id line (CNJ= sets nothing) and return PROCESAR. ADIMG and ZIPADIMG,
     * case-insensitive, select the image modes; anything else is an argument.
     */
    public Plan obtenerProcesoPlan(String linea) {

        if (linea.equals("T")) {
            aux = true;
            return Plan.PROCESAR;
        } else if (linea.equals("E")) return Plan.ENVIAR;
        else if (linea.equals("B")) return Plan.BORRAR;
        else if (linea.equals("R")) return Plan.DESCARGA;
        else if (linea.startsWith("SEP=")) {
            SeparadorCampos = "";
            SeparadorCampos += (char) Integer.parseInt(linea.substring(linea.indexOf("=") + 1));
            return Plan.PROCESAR;
//Archivo de control completo
        } else if (linea.startsWith("CTL=")) {
            linea = linea.substring(linea.indexOf("=") + 1);
            controlCompleto = linea.equalsIgnoreCase("ON");
            return Plan.PROCESAR;
        } else if (linea.equals("Z")) return Plan.ZIP;
        else if (linea.startsWith("CNJ=")) return Plan.PROCESAR;
        else if (linea.toUpperCase().startsWith("ADIMG")) return Plan.ADDIMAGEN;
        else if (linea.toUpperCase().startsWith("ZIPADIMG")) return Plan.ZIPIMG;
        else if (linea.toUpperCase().startsWith("DEF=")) {
            // The number after DEF= becomes enviarDefinicionTablas, e.g. "DEF=1".
            this.enviarDefinicionTablas = NumericTools.parseInt(linea.toUpperCase().replace("DEF=", ""));
            return Plan.PROCESAR;
        } else if (linea.toUpperCase().startsWith("MEN=")) {
            linea = linea.substring(linea.indexOf("=") + 1);
            isActuMultilinea = linea.equalsIgnoreCase("ON");
            return Plan.PROCESAR;
        } else if (linea.equalsIgnoreCase("M")) {
            return Plan.MARCAR_ENVIADO;
        } else if(linea.toUpperCase().startsWith("IDG=")){

            // Only the exact text "ON" after the prefix enables the Google id line.
            EnviarGoogleID = linea.replace("IDG=" , "").equals("ON");
            return Plan.PROCESAR;
        } else {

            return Plan.ANTERIOR;
        }

    }

    /**
     * Classifies an ACTU line. Record markers are tested first so lines carrying them are not read
     * as commands: "<ir>" without "<fr>" opens a multi-line record, "<fr>" closes it, and both on
     * one line form a whole record. Some lines act at once: "IDREG = " and "DELE = " delete from
     * the current table the row whose IDREG is the text from the eighth character with quotes
     * removed, and SMS setting lines replace their ccnfmensaje entry. Unrecognised lines are
     * continuations.
     */
    public PlanActu obtenerProcesoActu(String linea) {
        if (linea.startsWith("<ir>") && linea.endsWith("<fr>")) {
            mismoRegistro = false;
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("<ir>")) {
            mismoRegistro = true;
            return PlanActu.ANTERIOR;
        } else if (linea.endsWith("<fr>")) {
            mismoRegistro = false;
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("PA=")) {
            return PlanActu.PARAMETROS;
        } else if (linea.startsWith("BO")) {
            return PlanActu.BORRAR_TABLA;
        } else if (linea.startsWith("UP")) {
            return PlanActu.INSERTR_REG;
        }
        else if (linea.startsWith("FINUP")) {
            return PlanActu.NONE;
        } else if (linea.startsWith("IDREG = ")) {
            // E.g. "IDREG = '42'" deletes the row with IDREG '42' from tabla; nothing happens
            // while no table is current.
            String id = linea.substring( 8).replace("'", "");
            if (StringTools.isNotNullOrEmpty(tabla) && StringTools.isNotNullOrEmpty(id)) {
                DbService.get().executeNonQuery("Delete from " + tabla + " where IDREG='" + id + "' ");
            }
            return PlanActu.NONE;
        } else if (linea.startsWith("DELE = ")) {
            String id = linea.substring( 8).replace("'", "");
            if (StringTools.isNotNullOrEmpty(tabla) && StringTools.isNotNullOrEmpty(id)) {
                DbService.get().executeNonQuery("Delete from " + tabla + " where IDREG='" + id + "' ");
            }
            return PlanActu.NONE;
        } else if (linea.startsWith("AN")) {
            // "AN" lines carry the total row count in their last five characters, e.g. "...00200"
            // gives 200, and then start an insert block like "UP".
            numRegistrosTotal = NumericTools.parseInt(linea.substring(linea.length() - 5));
            return PlanActu.INSERTR_REG;
        } else if (linea.startsWith("SQL")) {
            // A blank fourth character (e.g. "SQL create ...") marks a continuation of the CREATE
            // text; otherwise the text after "SQL" names a new table.
            if (linea.substring(0, 4).trim().equals("SQL"))
                return PlanActu.ANTERIOR;
            else
                return PlanActu.CREAR_TABLA;
        } else if (linea.startsWith("DEFINESQL")) {
            return PlanActu.CREAR_FICHERO_SQL;
        } else if (linea.startsWith("ENVIOSMS")) {
            // Each SMS setting keeps one row in ccnfmensaje: the old value is deleted and the text
            // after the keyword stored, e.g. "ENVIOSMS 1" stores "1".
            DbService.get().executeNonQuery("delete from ccnfmensaje  where campo='ENVIOSMS'");
            DbService.get().executeNonQuery("insert into ccnfmensaje (campo, valor) values ('ENVIOSMS', '" + linea.substring(8).trim() + "')");
            Logger.log(linea);
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("LECTURASMS")) {
            DbService.get().executeNonQuery("delete from ccnfmensaje  where campo='LECTURASMS'");
            DbService.get().executeNonQuery("insert into ccnfmensaje (campo, valor) values ('LECTURASMS', '" + linea.substring(10).trim() + "')");
            Logger.log(linea);
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("MARCARSMSLEIDO")) {
            DbService.get().executeNonQuery("delete from ccnfmensaje  where campo='MARCARSMSLEIDO'");
            DbService.get().executeNonQuery("insert into ccnfmensaje (campo, valor) values ('MARCARSMSLEIDO', '" + linea.substring(14).trim() + "')");
            Logger.log(linea);
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("MARCARSMSCONFIRMADO")) {
            DbService.get().executeNonQuery("delete from ccnfmensaje  where campo='MARCARSMSCONFIRMADO'");
            DbService.get().executeNonQuery("insert into ccnfmensaje (campo, valor) values ('MARCARSMSCONFIRMADO', '" + linea.substring(19).trim() + "')");
            Logger.log(linea);
            return PlanActu.ANTERIOR;
        } else if (linea.startsWith("MARCARSMSRECIBIDO")) {
            DbService.get().executeNonQuery("delete from ccnfmensaje  where campo='MARCARSMSRECIBIDO'");
            DbService.get().executeNonQuery("insert into ccnfmensaje (campo, valor) values ('MARCARSMSRECIBIDO', '" + linea.substring(17).trim() + "')");
            Logger.log(linea);
            return PlanActu.ANTERIOR;
        } else {

            return PlanActu.ANTERIOR;
        }

    }

    /**
     * Line ending used for every file this class writes.
     */
    public static final String NL = "\r\n";

    /**
     * Removes leftover exchange files from BD_PATH before a session so stale data is not
     * reprocessed; the result reflects only the last delete, and the caller ignores it.
     */
    private boolean eliminaArchivosTemporales() {
        try {
            new File(Sistema.BD_PATH + "IDPDA.TXT").delete();
            new File(Sistema.BD_PATH + "PLAN" + CodigoDelAgente_902 + ".TXT").delete();
            new File(Sistema.BD_PATH + "GEN" + CodigoDelAgente_902 + ".TXT").delete();
            new File(Sistema.BD_PATH + "GEN.TXT").delete();
            new File(Sistema.BD_PATH + "ACTU" + CodigoDelAgente_902 + ".TXT").delete();
            new File(Sistema.BD_PATH + "SOS.TXT").delete();
            new File(Sistema.BD_PATH + "CHNG" + CodigoDelAgente_902 + ".SQL").delete();
            new File(Sistema.BD_PATH + "ID" + CodigoDelAgente_902 + ".TXT").delete();
            new File(Sistema.BD_PATH + "PC.CDB").delete();
            new File(Sistema.BD_PATH + "Descarga.txt").delete();
            return new File(Sistema.BD_PATH + "pctopda.cdb").delete();
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }

        return false;
    }

    /**
     * True when ruta, after canonical resolution (which removes ".." and follows links), is base
     * itself or lies below it. E.g. base "/d/db" and ruta "/d/db/../x" resolve to "/d/x", outside,
     * so false. Appending the separator stops "/d/db2" from counting as inside "/d/db".
     */
    private static boolean estaDentroDe(String base, String ruta) throws IOException {
        String rutaBase = new File(base).getCanonicalPath();
        String destino = new File(ruta).getCanonicalPath();
        return destino.equals(rutaBase) || destino.startsWith(rutaBase.endsWith(File.separator) ? rutaBase : rutaBase + File.separator);
    }

    /**
     * Substring clipped to the string: for a 60-character line, tramo(s, 52, 62) gives characters
     * 52-59 and tramo(s, 62, 67) gives "".
     */
    private static String tramo(String s, int inicio, int fin) {
        if (s.length() <= inicio) return "";
        return s.substring(inicio, Math.min(fin, s.length()));
    }

    /**
     * Downloads a remote file. Unless absoluta is true, the local name must stay inside BD_PATH.
     * The local file is truncated, the transfer opened, and a SIZE command supplies the expected
     * length used for progress; a SIZE reply other than 213 returns false. After
     * completePendingCommand it succeeds only if BD_PATH plus the local name exists with exactly
     * that length, e.g. 5120 bytes reported and 5120 on disk. Exceptions are logged and return
     * false.
     */
    private boolean obtenerArchivoRemoto(String nombreArchivoRemoto, String nombreArchivoLocal, boolean absoluta) {
        try {

            if (!absoluta && !estaDentroDe(Sistema.BD_PATH, Sistema.BD_PATH + nombreArchivoLocal)) {
                Logger.log("Nombre de archivo local no valido : " + nombreArchivoLocal);
                return false;
            }

            OutputStream salidaLocal;
            if (absoluta)
                salidaLocal = new FileOutputStream(nombreArchivoLocal, false);
            else
                salidaLocal = new FileOutputStream(Sistema.BD_PATH + nombreArchivoLocal, false);

            BufferedInputStream entradaRemota = new BufferedInputStream(ftp.retrieveFileStream(nombreArchivoRemoto), ftp.getBufferSize());

            if (ftp.sendCommand("size", nombreArchivoRemoto) != FTPReply.FILE_STATUS) {
                enviarMensaje(Acciones.ACCION, "No se obtuvo el tamaño correcto del archivo", 0);
                salidaLocal.close();
                return false;
            }

            String size = ftp.getReplyStrings()[0].substring(4);
            long length = Long.parseLong(size);

            // Progreso de la descarga
            CopyStreamAdapter monitor = new CopyStreamAdapter() {
                @Override
                public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize) {
                    int porcentaje = (int) ((totalBytesTransferred * 100) / streamSize);
                    enviarMensaje(Acciones.PORCENTAJE, "", porcentaje);
                }
            };

            org.apache.commons.net.io.Util.copyStream(entradaRemota, salidaLocal, ftp.getBufferSize(), length, monitor);
            salidaLocal.close();
            entradaRemota.close();

            enviarMensaje(Acciones.RECIVIENDO_FICHERO, "", 0);
            ftp.completePendingCommand();


            File f = new File(Sistema.BD_PATH + nombreArchivoLocal);
            if (f.exists()) {
                if (f.length() == length) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.log("Error obteniendo archivo remoto " + nombreArchivoRemoto + " : " + e);
        }
        return false;
    }

    /**
     * Loads credentials and the agent code from parameters 817, 818 and 902, sets a default host
     * on port 21 that comunicar replaces, makes sure the images folder exists, and replays
     * actu_process.sql and chng_process.sql when present in BD_PATH. All errors are caught and
     * logged.
     */
    public ComunicacionesService() {
        try {
            this.screenSize = Sistema.getScreenSize();
            File f = new File(Parametros.getInstance().rutaImagenes);
            if (!f.exists()) f.mkdirs();

            SeparadorCampos = "@";

            ruta = Sistema.BD_PATH;

            user_817 = Parametros.get("817", "0");
            pass_818 = Parametros.get("818", "0");
            CodigoDelAgente_902 =  Parametros.get("902", "001");


            IP = "192.168.0.35";
            this.port = 21;

            String file = "actu_process.sql";
            if ((new File(Sistema.BD_PATH + file)).exists())
                procesaActu(file);

            file = "chng_process.sql";
            if ((new File(Sistema.BD_PATH + file)).exists())
                procesaChng(file);


        } catch (Exception e) {
            try {
                Logger.inform(e, Logger.ErrorLevel.Grave);
            } catch (Exception e2) {
                Logger.inform(e2, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    /**
     * Notification id derived from the creation time in milliseconds, truncated to int.
     */
    int id = (int) System.currentTimeMillis();
    /**
     * Set by estableceConexion: 0 when the configured host starts with "192.", 1 otherwise; -1
     * until the first connection attempt.
     */
    int ModoConexion = -1;
}
