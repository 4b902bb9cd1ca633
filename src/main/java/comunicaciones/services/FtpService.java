/*
 * Queues FTP commands in a shared static pool and runs them over one FTPClient session on a single
 * low-priority background thread, reporting each outcome through per-command listeners and the
 * run's global listeners. sendCommandsAsync adds commands and a global listener, then starts a
 * worker only when none is alive; a running worker simply picks up the new commands. The worker
 * connects and logs in through estableceConexion, which tries ip/port pairs stored in the cparam
 * table or else the LoginInfo values. Listener hooks run on the worker thread, and any follow-up
 * Post callbacks are posted to mHandler and dropped once the command's Activity or Fragment is
 * gone. The worker ends after timeoutTime of empty queue, notifies OnEnd and disconnects.
 */
package comunicaciones.services;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;

/**
 * All state is static, so every caller shares one command queue, one listener list and at most one
 * worker thread.
 */
public class FtpService {
    @IntDef({
            ERROR_CONEXION_FTP,
            ERROR_INDETERMINADO
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
    }

    /**
     * No-op listener: OnSucess and OnError return false, so the worker still posts
     * OnPostSucess/OnPostError. parseObjectAsinc returns null, so castResult falls back to Gson.
     */
    public static class SimpleResponseListener implements ResponseListener {
        @Override
        public Object parseObjectAsinc(Command command) {
            return null;
        }

        @Override
        public boolean OnSucess(Command command) {
            return false;
        }

        @Override
        public void OnPostSucess(Command command) {

        }

        @Override
        public boolean OnError(Command command, Exception exception) {
            return false;
        }

        @Override
        public void OnPostError(Command command, Exception exception) {

        }
    }

    /**
     * No-op global listener, so callers override only the callbacks they need.
     */
    public static class SimpleGlobalResponseListener implements GlobalResponseListener {
        @Override
        public void OnGlobalError(@ErrorCode int code, Exception exception) {

        }

        @Override
        public void OnEnd() {

        }
    }

    /**
     * Filled by callers and drained by the worker. Removals in pollCommand and cancelar lock
     * FtpService.class, the same monitor that the static synchronized sendCommandsAsync holds.
     */
    static ArrayList<Command> commandsPool = new ArrayList<>();
    /**
     * Cleared in OnEnd, so a global listener only hears the worker run during which it was
     * registered.
     */
    static ArrayList<GlobalResponseListener> globalResponseListeners = new ArrayList<>();

    static final String TAG = "OVERFTP";
    /**
     * Milliseconds the worker waits with an empty queue before it closes the session.
     */
    static final int timeoutTime = 3000;
    public static final int ERROR_CONEXION_FTP = 0;
    public static final int ERROR_INDETERMINADO = 1;
    /**
     * The no-argument constructor binds to the Looper of the thread that first loads this class,
     * so that thread runs every Post callback.
     */
    static final Handler mHandler = new Handler();

    /**
     * Checked with isAlive so that only one worker drains commandsPool at a time.
     */
    static Thread thComandos;
    /**
     * System.nanoTime of the login or of the last polled command; the idle timeout is measured
     * from it.
     */
    static long inicioEspera;

    /**
     * One queued request. The worker writes responseCode, result, valueParsed and
     * completadoCorrectamente, which callers read from their listeners.
     */
    public static class Command {
        public ResponseListener listener;
        String command;
        String value;

        Object valueParsed = null;
        /**
         * Stays -1 until the command is sent, and cancelar resets it to -1.
         */
        int responseCode = -1;
        String result = "";
        /**
         * Set only after a 250 or 213 reply has been read.
         */
        boolean completadoCorrectamente = false;
        boolean cancelado = false;

        /**
         * Weak references, so a queued command does not keep a closed screen in memory; which of
         * the two is set depends on the factory used.
         */
        public WeakReference<Activity> activity;
        public WeakReference<Fragment> fragment;

        private Command(String com, String val, ResponseListener listener) {
            this.command = com;
            this.value = val;
            this.listener = listener;
        }

        /**
         * With neither reference set, isContextAlive is false, so OnPostSucess and OnPostError are
         * never delivered for this command.
         */
        public static Command createCommandWithoutContext(String com, String val, ResponseListener listener) {
            return new Command(com, val, listener);
        }

        public static Command createCommand(String com, String val, Activity activity, ResponseListener listener) {
            return new Command(com, val, activity, listener);
        }

        public static Command createCommand(String com, String val, Fragment fragment, ResponseListener listener) {
            return new Command(com, val, fragment, listener);
        }

        private Command(String com, String val, Activity activity, ResponseListener listener) {
            this(com, val, listener);
            this.activity = new WeakReference<>(activity);
        }

        private Command(String com, String val, Fragment fragment, ResponseListener listener) {
            this(com, val, listener);
            this.fragment = new WeakReference<>(fragment);
        }

        /**
         * An Activity is checked first. A Fragment counts as alive only while resumed, so a paused
         * Fragment also loses its Post callbacks.
         */
        private boolean isContextAlive() {
            if (activity != null && activity.get() != null) {
                Activity activity = this.activity.get();
                return !activity.isDestroyed() && !activity.isFinishing();
            } else if (fragment != null && fragment.get() != null) {
                return fragment.get().isResumed();
            }
            return false;
        }

        /**
         * Clearing valueParsed keeps castResult from returning an object parsed from the previous
         * value.
         */
        public Command setValue(String newValue) {
            this.value = newValue;
            this.valueParsed = null;
            return this;
        }

        public Object getValueParsed() {
            return valueParsed;
        }

        public int getResponseCode() {
            return responseCode;
        }

        /**
         * Drops everything up to the first '-' and trims. "250-{\"a\":1}\r\n" gives {"a":1}.
         * Without a '-', indexOf is -1, substring(0) keeps the whole string, and "213 ok" stays
         * "213 ok".
         */
        public String getResult() {
            return result.substring(result.indexOf("-") + 1).trim();
        }

        public boolean isCompletado() {
            return completadoCorrectamente;
        }

        public boolean isCancelado() {
            return cancelado;
        }

        /**
         * Resets the outcome and takes the command out of the queue; passing false dequeues it
         * without the cancelled flag. The worker checks isCancelado between steps and skips the
         * remaining callbacks of a cancelled command.
         */
        public Command cancelar(boolean cancelado) {
            this.completadoCorrectamente = false;
            this.responseCode = -1;
            this.result = "";
            this.cancelado = cancelado;
            synchronized (FtpService.class) {
                commandsPool.remove(this);
            }
            return this;
        }

        /**
         * Returns the object from parseObjectAsinc when it has the requested type; otherwise Gson
         * parses getResult(), which throws on malformed JSON.
         */
        public <T> T castResult(Class<T> tipoClase) throws JsonParseException {
            if (valueParsed != null && tipoClase.isInstance(valueParsed))
                return (T) valueParsed;
            return new Gson().fromJson(getResult(), tipoClase);
        }

        @NonNull
        @Override
        public String toString() {
            // Used in the failure message built by the worker.
            return command + " // " + value;
        }
    }

    /**
     * Endpoint and credentials. estableceConexion can overwrite ip and port with the stored pair
     * it connected to.
     */
    public static class LoginInfo {

        public String user, pass, ip, port;

        public LoginInfo(String user, String pass, String ip, String port) {
            this.user = user;
            this.pass = pass;
            this.ip = ip;
            this.port = port;
        }

        /**
         * Parameter 509 picks the ip parameter and which half of the "a@b" port value to use. With
         * "21@2121", modes 0 and 2 give "21" and modes 1 and 3 give "2121". Any other mode leaves
         * ip and port null, and a non-numeric mode makes parseInt throw.
         */
        public LoginInfo() {
            user = Parametros.get("817", "0");
            pass = Parametros.get("818", "0") + ";-1";
            switch (Integer.parseInt(Parametros.get("509", "0"))) {
                case 0:
                case 2:
                    ip = Parametros.get("819", "0");
                    port = Parametros.get("530", "21@21");
                    if (port.contains("@"))
                        port = port.substring(0, port.indexOf("@"));
                    break;
                case 1:
                case 3:
                    ip = Parametros.get("816", "0");
                    port = Parametros.get("530", "21@21");
                    if (port.contains("@"))
                        port = port.substring(port.indexOf("@") + 1);
                    break;
            }
        }
    }


    /**
     * Each overload without a LoginInfo builds a new one, so Parametros is read again on every
     * call.
     */
    public static boolean sendCommandsAsync(ArrayList<Command> comandos, GlobalResponseListener globalResponseListener) {
        return sendCommandsAsync(new LoginInfo(), comandos, globalResponseListener);
    }

    /**
     * Wraps a single command in a list for the list-based overload.
     */
    public static boolean sendCommandsAsync(Command command, GlobalResponseListener globalResponseListener) {
        ArrayList<Command> commands = new ArrayList<>();
        commands.add(command);
        return sendCommandsAsync(new LoginInfo(), commands, globalResponseListener);
    }

    public static boolean sendCommandsAsync(LoginInfo loginInfo, Command command, GlobalResponseListener globalResponseListener) {
        ArrayList<Command> commands = new ArrayList<>();
        commands.add(command);
        return sendCommandsAsync(loginInfo, commands, globalResponseListener);
    }

    /**
     * Duplicates are skipped through contains, so the same listener registered twice is notified
     * once.
     */
    public static void addListener(GlobalResponseListener globalResponseListener) {
        if (!globalResponseListeners.contains(globalResponseListener))
            globalResponseListeners.add(globalResponseListener);
    }

    public static void removeListener(GlobalResponseListener globalResponseListener) {
        globalResponseListeners.remove(globalResponseListener);
    }

    /**
     * Called from the worker thread, so global listeners run off the Handler thread.
     */
    static void OnGlobalError(@ErrorCode int code, Exception exception) {
        for (GlobalResponseListener globalResponseListener : globalResponseListeners) {
            globalResponseListener.OnGlobalError(code, exception);
        }
    }

    /**
     * Clearing after notification makes each registration last one worker run; later calls must
     * pass their listener again.
     */
    static void OnEnd() {
        for (GlobalResponseListener globalResponseListener : globalResponseListeners) {
            globalResponseListener.OnEnd();
        }

        globalResponseListeners.clear();
    }

    /**
     * Queues the commands and returns true, or fails them all at once and returns false when
     * parameter STK is 0. The supplied loginInfo is only used when this call starts a new worker.
     */
    public static synchronized boolean sendCommandsAsync(LoginInfo loginInfo, ArrayList<Command> comandos, GlobalResponseListener globalResponseListener) {
        /* Parametro STK */
        if (Parametros.get("STK", 0) == 0) {
            // In this branch OnError runs on the caller's thread; nothing is queued and the global
            // listener is not registered.
            for (Command command : comandos) {
                Exception e = new Exception("Parametro STK desactivado");
                if (!command.listener.OnError(command, e)) {
                    mHandler.post(() -> {
                        try {
                            if (!command.isContextAlive()) return;
                            command.listener.OnPostError(command, e);
                        } catch (Exception exception) {
                        }
                    });
                }
            }
            return false;
        }

        // Command does not override equals, so contains compares identity and a command already
        // waiting is not queued twice.
        for (Command command : comandos) {
            if (!commandsPool.contains(command))
                commandsPool.add(command);
        }

        // Registered even if a worker is already running, so the listener receives that run's
        // OnEnd.
        addListener(globalResponseListener);
        // When a worker is alive, the new commands are served by its session and this call's
        // loginInfo is not used.
        if (thComandos == null || !thComandos.isAlive()) {
            thComandos = new Thread() {
                @Override
                public void run() {
                    FTPClient ftpClient = new FTPClient();
                    try {
                        if (estableceConexion(ftpClient, loginInfo)) {
                            // The idle countdown starts only after login succeeds.
                            inicioEspera = System.nanoTime();
                            // Atiende la cola hasta que pasa el tiempo de espera sin comandos
                            while (true) {
                                Command command = pollCommand();
                                if (command != null) {
                                    // Pauses 1 ms before each command.
                                    sleep(1);
                                    inicioEspera = System.nanoTime();
                                    if (command.isCancelado()) continue;
                                    // Blocks until the server replies; an IOException here leaves
                                    // the loop for the outer catch.
                                    command.responseCode = ftpClient.sendCommand(command.command, command.value);
                                    // Only replies 250 and 213 count as success; any other code
                                    // takes the else branch as a failure.
                                    if ((command.responseCode == FTPReply.FILE_ACTION_OK) ||
                                            (command.responseCode == FTPReply.FILE_STATUS)) {
                                        try {
                                            if (command.isCancelado()) continue;
                                            // The full reply, including the code, is stored;
                                            // getResult strips that prefix.
                                            command.result = ftpClient.getReplyString();
                                            command.completadoCorrectamente = true;
                                            /* Parsing */
                                            if (command.isCancelado()) continue;
                                            // Runs on the worker thread. If it throws, for example
                                            // a JsonSyntaxException from castResult,
                                            // completadoCorrectamente is already true when the
                                            // catch reports the error.
                                            command.valueParsed = command.listener.parseObjectAsinc(command);
                                            // A true return means the listener handled it, and no
                                            // OnPostSucess is posted.
                                            if (command.listener.OnSucess(command))
                                                continue;
                                            mHandler.post(() -> {
                                                try {
                                                    if (!command.isContextAlive()) return;
                                                    command.listener.OnPostSucess(command);
                                                } catch (Exception exception) {
                                                }
                                            });
                                        } catch (JsonSyntaxException e) {
                                            if (command.isCancelado()) continue;
                                            // A true return from OnError likewise suppresses the
                                            // posted OnPostError.
                                            if (command.listener.OnError(command, e))
                                                continue;
                                            mHandler.post(() -> {
                                                try {
                                                    if (!command.isContextAlive()) return;
                                                    command.listener.OnPostError(command, e);
                                                } catch (Exception exception) {
                                                }
                                            });
                                            continue;
                                        } catch (Exception e) {
                                            if (command.isCancelado()) continue;
                                            if (command.listener.OnError(command, e))
                                                continue;
                                            mHandler.post(() -> {
                                                try {
                                                    if (!command.isContextAlive()) return;
                                                    command.listener.OnPostError(command, e);
                                                } catch (Exception exception) {
                                                }
                                            });
                                            continue;
                                        }
                                        continue;
                                    } else {
                                        if (command.isCancelado()) continue;
                                        // Built from toString, for example "El comando X // Y no
                                        // ha podido ser realizado." for command X with value Y.
                                        Exception e = new Exception("El comando " + command + " no ha podido ser realizado.");
                                        if (command.listener.OnError(command, e))
                                            continue;
                                        mHandler.post(() -> {
                                            try {
                                                if (!command.isContextAlive()) return;
                                                command.listener.OnPostError(command, e);
                                            } catch (Exception exception) {
                                            }
                                        });
                                        continue;
                                    }
                                } else if (TimeUnit.MILLISECONDS.convert(System.nanoTime() - inicioEspera, TimeUnit.NANOSECONDS) >= timeoutTime) {
                                    return;
                                }
                            }
                        }

                        // Reached only when estableceConexion returned false. Every queued command
                        // gets OnError, and OnPostError is posted whatever OnError returns.
                        while (commandsPool.size() > 0) {
                            Command command = pollCommand();
                            if (command == null) break;
                            Exception e = new Exception("Can't loging async");
                            command.listener.OnError(command, e);
                            mHandler.post(() -> {
                                try {
                                    if (!command.isContextAlive()) return;
                                    command.listener.OnPostError(command, e);
                                } catch (Exception exception) {
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception that escapes the connection or the loop fails the commands
                        // still queued with that same exception before it is logged and reported
                        // globally.
                        while (commandsPool.size() > 0) {
                            Command command = pollCommand();
                            if (command == null) break;
                            command.listener.OnError(command, e);
                            mHandler.post(() -> {
                                try {
                                    if (!command.isContextAlive()) return;
                                    command.listener.OnPostError(command, e);
                                } catch (Exception exception) {
                                }
                            });
                        }
                        Logger.inform(e, Logger.ErrorLevel.Grave);
                        OnGlobalError(ERROR_INDETERMINADO, e);
                    } finally {
                        // Runs on every exit, including the timeout return, so OnEnd precedes the
                        // disconnect and clears the global listeners.
                        OnEnd();
                        desconectarFTP(ftpClient);
                    }
                }
            };
            thComandos.setPriority(Thread.MIN_PRIORITY);
            thComandos.start();
        }
        return true;
    }

    /**
     * Returns true only after connect and login both succeed; every failure path returns false.
     * Most failures also report ERROR_CONEXION_FTP or ERROR_INDETERMINADO to the global listeners.
     */
    private static boolean estableceConexion(FTPClient mFTPClient, LoginInfo loginInfo) {
        try {
            // An ip that does not start with "192." selects the rows L00–L49/P00–P49; otherwise
            // L50–L99/P50–P99 are used.
            boolean isDefaultMode3G = !loginInfo.ip.startsWith("192.");
            // Only the first row of the chosen half is counted: L00 or L50, with f3 other than
            // '0'.
            boolean respaldoParametros = isDefaultMode3G ?
                    NumericTools.parseInt(DbService.get().executeEscalar("SELECT count(f3) FROM cparam WHERE f1 = 'L00' AND f3<>'0' ")) > 0 :
                    NumericTools.parseInt(DbService.get().executeEscalar("SELECT count(f3) FROM cparam WHERE f1 = 'L50' AND f3<>'0' ")) > 0;
            if (!respaldoParametros) {
                try {
                    // Without that row, every L and P row in both halves is deleted, and failures
                    // are ignored.
                    DbService.get().executeNonQuery("DELETE FROM cparam WHERE F1 BETWEEN 'L00' AND 'L99'");
                    DbService.get().executeNonQuery("DELETE FROM cparam WHERE F1 BETWEEN 'P00' AND 'P99'");
                } catch (Exception e) {
                }
            }

            if (respaldoParametros) {
                Boolean conectado = false;
                // Each entry is {port, ip}.
                ArrayList<String[]> parametrosConexion = new ArrayList<>();
                try {
                    if (!isDefaultMode3G) {
                        c_Cursor cursorPuertos = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'P50' AND 'P99' order by f1");
                        c_Cursor cursorIps = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'L50' AND 'L99' order by f1");
                        // Rows are paired by position, the i-th P row with the i-th L row, and
                        // pairing stops at the shorter cursor. A port "a@b" keeps "a".
                        if (cursorPuertos.moveToFirst() && cursorIps.moveToFirst()) {
                            do {
                                String[] parametroConexion = new String[]{cursorPuertos.getString(0), cursorIps.getString(0)};
                                if (parametroConexion[0].contains("@"))
                                    parametroConexion[0] = parametroConexion[0].substring(0, parametroConexion[0].indexOf("@"));
                                parametrosConexion.add(parametroConexion);
                            } while (cursorPuertos.next() && cursorIps.next());
                            cursorPuertos.close();
                            cursorIps.close();
                        }
                    } else {
                        c_Cursor cursorPuertos = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'P00' AND 'P49' order by f1");
                        c_Cursor cursorIps = DbService.get().executeCursor("SELECT f3 FROM cparam WHERE f1 BETWEEN 'L00' AND 'L49' order by f1");
                        if (cursorPuertos.moveToFirst() && cursorIps.moveToFirst()) {
                            do {
                                String[] parametroConexion = new String[]{cursorPuertos.getString(0), cursorIps.getString(0)};
                                if (parametroConexion[0].contains("@"))
                                    parametroConexion[0] = parametroConexion[0].substring(0, parametroConexion[0].indexOf("@"));
                                parametrosConexion.add(parametroConexion);
                            } while (cursorPuertos.next() && cursorIps.next());
                            cursorPuertos.close();
                            cursorIps.close();
                        }
                    }
                } catch (Exception e) {
                }

                // Pairs are tried in order. InetAddress.getByName sits outside the inner try, so
                // an unresolvable ip ends the whole search through the UnknownHostException catch.
                for (String[] parametroConexion : parametrosConexion) {
                    // Connect timeout is 5000 ms; a data timeout of 0 means reads never time out.
                    mFTPClient.setConnectTimeout(5000);
                    mFTPClient.setDataTimeout(0);
                    InetAddress ip = InetAddress.getByName(parametroConexion[1]);
                    try {
                        mFTPClient.connect(ip, Integer.parseInt(parametroConexion[0]));
                        // A refused pair is reported and skipped. A connect exception is caught
                        // below and the next pair is tried without a report.
                        if (!FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                            mFTPClient.disconnect();
                            Exception e = new Exception("El servidor a denegado la conexion con " + parametroConexion[1] + "/" + parametroConexion[0]);
                            OnGlobalError(ERROR_CONEXION_FTP, e);
                            continue;
                        }
                        // The working pair is written back, so later messages name it.
                        loginInfo.ip = parametroConexion[1];
                        loginInfo.port = parametroConexion[0];
                        conectado = true;
                        break;
                    } catch (Exception e) {
                        mFTPClient.disconnect();
                    }
                }
                if (!conectado)
                    return false;
            } else {
                // Without stored pairs, connects once to loginInfo; failures go to the typed
                // catches below.
                mFTPClient.setConnectTimeout(5000);
                mFTPClient.setDataTimeout(0);
                InetAddress ip = InetAddress.getByName(loginInfo.ip);
                mFTPClient.connect(ip, Integer.parseInt(loginInfo.port));
                if (!FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                    mFTPClient.disconnect();
                    Exception e = new Exception("El servidor a denegado la conexion");
                    Logger.inform(e, Logger.ErrorLevel.Advertencia);
                    OnGlobalError(ERROR_CONEXION_FTP, e);
                    return false;
                }
            }

            // The password gets ";G" or ";W" from the 3G state, after the ";-1" that the default
            // LoginInfo already added.
            String stk = (Sistema.is3GEnabled() ? ";G" : ";W");
            // The user sent is loginInfo.user followed by a fixed tag and the device ID.
            if (!mFTPClient.login(loginInfo.user + ";0096" + Sistema.getDeviceID(), loginInfo.pass + stk + ";1.5.2024.10.02")) {
                mFTPClient.logout();
                mFTPClient.disconnect();
                Exception e = new Exception("El servidor a denegado el registro del cliente");
                OnGlobalError(ERROR_CONEXION_FTP, e);
                return false;
            }
            return true;
        } catch (UnknownHostException e) {
            // Network failures map to ERROR_CONEXION_FTP with a message naming the target ip.
            Exception f = new Exception("No se ha podido establecer la conexion con : " + loginInfo.ip + ":" + loginInfo.port);
            OnGlobalError(ERROR_CONEXION_FTP, f);
            return false;
        } catch (ConnectException e) {
            Exception f = new Exception("No se pudo conectar con el servidor de Overlink en " + loginInfo.ip);
            OnGlobalError(ERROR_CONEXION_FTP, f);
            return false;
        } catch (SocketTimeoutException e) {
            Exception f = new Exception("No se pudo conectar con el servidor de Overlink en " + loginInfo.ip + ". Tiempo de espera agotado.");
            OnGlobalError(ERROR_CONEXION_FTP, f);
            return false;
        } catch (MalformedServerReplyException e) {
            // The text after "Server Reply: ", 14 characters, is shown to the user. A message "x
            // Server Reply: 421 busy" shows "421 busy". No global error is reported in this
            // branch.
            String msg = e.getMessage();
            int index = msg.indexOf("Server Reply: ");
            if (index == -1)
                Logger.inform(e, Logger.ErrorLevel.Grave);
            else
                Sistema.showMessage("Error comunicando", e.getMessage().substring(index + 14));
            return false;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            OnGlobalError(ERROR_INDETERMINADO, e);
            return false;
        }
    }

    /**
     * FIFO: takes the oldest command, or returns null when the queue is empty.
     */
    private static Command pollCommand() {
        synchronized (FtpService.class) {
            return commandsPool.isEmpty() ? null : commandsPool.remove(0);
        }
    }

    /**
     * Closes the socket without an FTP logout; a failure is only logged as a warning.
     */
    private static void desconectarFTP(FTPClient mFTPClient) {
        try {
            if (mFTPClient != null)
                mFTPClient.disconnect();
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

    /**
     * parseObjectAsinc, OnSucess and OnError run on the worker thread, and returning true from
     * OnSucess or OnError suppresses the matching Post callback. OnPostSucess and OnPostError run
     * on mHandler's thread while the context is alive, and their exceptions are swallowed.
     */
    public interface ResponseListener {
        Object parseObjectAsinc(Command command);

        boolean OnSucess(Command command);

        void OnPostSucess(Command command);

        boolean OnError(Command command, Exception exception);

        void OnPostError(Command command, Exception exception);
    }

    /**
     * Called on the worker thread. OnEnd arrives once per worker run, after which the listener is
     * unregistered.
     */
    public interface GlobalResponseListener {
        void OnGlobalError(@ErrorCode int code, Exception exception);

        void OnEnd();
    }
}
