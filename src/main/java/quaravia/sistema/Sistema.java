package quaravia.sistema;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.OSTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

/**
 * The app's environment: the folders it keeps its data in, the message and input dialogs, and
 * what it asks of the device.
 */
public class Sistema {

    /**
     * The data folder, with a trailing "/": the database file and lastdb.txt (the path of the
     * database in use), BD.xml, the office files and the folders below. It is the app's own
     * folder on the shared storage, where the user can also drop a database, or its private
     * files folder when there is no shared storage.
     */
    public static String BD_PATH = "";
    public static String FOTOS_PATH = "";
    public static String SIGN_PATH = "";
    public static String TEMP_PATH = "";
    /** May be changed by the user, to a folder path ending in "/"; kept in prefs "BACKUP". */
    public static String BACKUP_PATH = "";
    public static String BACKUP_COMUNICACIONES_PATH = "";
    public static String PRESUPUESTOS_PATH = "";
    public static String DATA_PATH = "";

    public static final String NL = System.getProperty("line.separator");

    /** The Firebase messaging token, sent with the remote login. */
    public static String GoogleID = "";

    public static int appTheme = R.style.AppTheme;

    private static final String CANAL_NOTIFICACIONES = "quaravia";
    private static int idNotificacion = 0;

    /** Classes of the activities that are created and not yet destroyed, with their count. */
    private static final Map<Class<?>, Integer> actividadesVivas = new HashMap<>();
    private static boolean siguiendoActividades = false;

    /**
     * Sets the folders and creates them. ctx may be null, then the application context is used.
     */
    public static void InicializaEntorno(Context ctx) {
        Context c = (ctx != null) ? ctx.getApplicationContext() : App.getContext();
        File base = c.getExternalFilesDir(null);
        if (base == null) base = c.getFilesDir();

        BD_PATH = FileTools.formatPath(base.getAbsolutePath());
        DATA_PATH = BD_PATH;
        FOTOS_PATH = BD_PATH + "fotos/";
        SIGN_PATH = BD_PATH + "firmas/";
        TEMP_PATH = BD_PATH + "temp/";
        PRESUPUESTOS_PATH = BD_PATH + "presupuestos/";
        BACKUP_COMUNICACIONES_PATH = BD_PATH + "backupComunicaciones/";
        BACKUP_PATH = c.getSharedPreferences("BACKUP", Context.MODE_PRIVATE).getString("BACKUP", BD_PATH + "backup/");

        for (String carpeta : new String[]{FOTOS_PATH, SIGN_PATH, TEMP_PATH, PRESUPUESTOS_PATH, BACKUP_COMUNICACIONES_PATH}) {
            new File(carpeta).mkdirs();
        }

        seguirActividades(c);
    }

    private static synchronized void seguirActividades(Context c) {
        if (siguiendoActividades || !(c instanceof Application)) return;
        siguiendoActividades = true;
        ((Application) c).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (actividadesVivas) {
                    Integer n = actividadesVivas.get(activity.getClass());
                    actividadesVivas.put(activity.getClass(), n == null ? 1 : n + 1);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (actividadesVivas) {
                    Integer n = actividadesVivas.get(activity.getClass());
                    if (n == null || n <= 1) actividadesVivas.remove(activity.getClass());
                    else actividadesVivas.put(activity.getClass(), n - 1);
                }
            }

            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        });
    }

    /** True while an activity of that class is created and not yet destroyed. */
    public static boolean isActivityRunning(Class<?> actividad) {
        synchronized (actividadesVivas) {
            return actividadesVivas.containsKey(actividad);
        }
    }

    /** The theme of the screens; the resources hold one, whatever style is asked for. */
    public static int getEstilo(int estilo) {
        return R.style.AppTheme;
    }

    //region Mensajes

    /**
     * Shows the message in the alert screen (iuDialogAlert). It may be called from any thread,
     * also with no screen open.
     */
    public static void showMessage(String titulo, String texto) {
        Context c = App.getContext();
        Intent intent = new Intent(c, iuDialogAlert.class);
        intent.putExtra(iuDialogAlert.TITULO, titulo);
        intent.putExtra(iuDialogAlert.MENSAJE, texto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public static void showMessage(int titulo, int texto) {
        Context c = App.getContext();
        showMessage(c.getString(titulo), c.getString(texto));
    }

    public static void showMessageAndLog(int titulo, int texto, String log) {
        Logger.log(log);
        showMessage(titulo, texto);
    }

    /**
     * Asks for a text in the input box. Either button closes it and calls its listener, if any,
     * with the text field (an mEditText) as the view.
     */
    public static void ShowInputMessage(Activity activity, String titulo, View.OnClickListener onAceptar, View.OnClickListener onCancelar) {
        View view = LayoutInflater.from(activity).inflate(R.layout.inputbox, null);
        final Dialog dialog = new Dialog(activity, R.style.Theme2_NewDialog);
        dialog.setContentView(view);
        final View texto = view.findViewById(R.id.txt_inputbox_texto);
        ((TextView) view.findViewById(R.id.lbl_inputbox_titulo)).setText(titulo);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(R.drawable.quaravia);
        view.findViewById(R.id.btn_inputbox_aceptar).setOnClickListener(v -> {
            dialog.dismiss();
            if (onAceptar != null) onAceptar.onClick(texto);
        });
        view.findViewById(R.id.btn_inputbox_cancelar).setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancelar != null) onCancelar.onClick(texto);
        });
        dialog.show();
    }

    /**
     * Opens the given screen from a notification.
     */
    public static void sendNotification(String texto, String titulo, int icono, String extra, Class<?> actividad) {
        Intent intent = new Intent(App.getContext(), actividad);
        intent.putExtra("extra", extra);
        sendNotification(texto, titulo, icono, intent);
    }

    public static void sendNotification(String texto, String titulo, int icono, Intent intent) {
        Context c = App.getContext();
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CANAL_NOTIFICACIONES,
                    c.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id;
        synchronized (Sistema.class) {
            id = ++idNotificacion;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(c, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, CANAL_NOTIFICACIONES)
                .setSmallIcon(icono)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(texto))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    //endregion

    //region Clave

    /**
     * The key that lets a sale go past a limit for one client: a client over its risk (par005
     * mode 7, n = 120) or a line under its minimum units (param 368, n = 10). There is no
     * challenge on the screen: the challenge is the client, n and the current minute, and the
     * office gives the agent the answer to it, which then holds for n minutes. The answer is
     * read like the licence answer of the splash: its characters 3 to 11 are letters, each
     * standing for one digit ('A' is 0), and those nine digits must be the code of the client, n
     * and one of the last n minutes. Anything else, an empty key included, is refused.
     */
    public static boolean comprobarClave(String clave, String cliente, int n) {
        if (clave == null || cliente == null) return false;
        String respuesta = clave.trim().toUpperCase(Locale.ROOT);
        if (respuesta.length() < 12) return false;
        StringBuilder digitos = new StringBuilder();
        for (char letra : respuesta.substring(3, 12).toCharArray()) {
            if (letra < 'A' || letra > 'J') return false;
            digitos.append(letra - 'A');
        }
        long minuto = System.currentTimeMillis() / 60000L;
        for (long m = minuto; m > minuto - n; m--) {
            if (digitos.toString().equals(codigoDeClave(cliente.trim(), n, m))) return true;
        }
        return false;
    }

    private static String codigoDeClave(String cliente, int n, long minuto) {
        long valor = minuto * 2549668L + n;
        for (char c : cliente.toCharArray()) valor = valor * 31 + c;
        return String.format(Locale.ROOT, "%09d", Math.floorMod(valor * 2, 1_000_000_000L));
    }

    //endregion

    //region Dispositivo

    public static String getDeviceID() {
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceName() {
        String fabricante = Build.MANUFACTURER;
        String modelo = Build.MODEL;
        if (modelo.toLowerCase(Locale.ROOT).startsWith(fabricante.toLowerCase(Locale.ROOT)))
            return StringTools.capitalizar(modelo);
        return StringTools.capitalizar(fabricante) + " " + modelo;
    }

    public static String getLanguage(Context ctx) {
        return ctx.getResources().getConfiguration().locale.getLanguage();
    }

    /** "000D70FAB43D" gives "00:0D:70:FA:B4:3D"; an address that has its colons is kept. */
    public static String toMAC(String mac) {
        String limpia = mac.trim().toUpperCase(Locale.ROOT);
        if (limpia.contains(":")) return limpia;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < limpia.length(); i += 2) {
            if (sb.length() > 0) sb.append(':');
            sb.append(limpia, i, Math.min(i + 2, limpia.length()));
        }
        return sb.toString();
    }

    /** True when the connection in use is the mobile network. */
    public static boolean is3GEnabled() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        return red != null && red.isConnected() && red.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean ExistPackage(String paquete) {
        try {
            App.getContext().getPackageManager().getPackageInfo(paquete, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getContext()) == ConnectionResult.SUCCESS;
    }

    public static void llamar(String telefono) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telefono.trim()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.log("No se ha podido llamar a " + telefono, e);
        }
    }

    /** Opens the file in the app the device has for its type. */
    public static void openFileExternal(File archivo) {
        Context c = App.getContext();
        Uri uri = FileProvider.getUriForFile(c, c.getPackageName() + ".provider", archivo);
        String tipo = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileTools.getFileExtension(archivo));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, tipo == null ? "*/*" : tipo);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            c.startActivity(intent);
        } catch (Exception e) {
            Logger.log("No se ha podido abrir " + archivo, e);
        }
    }

    //endregion

    //region Archivos

    /** Deletes the folder with all it holds. */
    public static boolean deleteDirectory(File carpeta) {
        File[] archivos = carpeta.listFiles();
        if (archivos != null) {
            for (File f : archivos) {
                if (f.isDirectory()) deleteDirectory(f);
                else f.delete();
            }
        }
        return carpeta.delete();
    }

    /** Bytes of all the files below the folder; 0 when it does not exist. */
    public static long directorySize(File carpeta) {
        long total = 0;
        File[] archivos = carpeta.listFiles();
        if (archivos != null) {
            for (File f : archivos) total += f.isDirectory() ? directorySize(f) : f.length();
        }
        return total;
    }

    /** Reads the stream to its end as UTF-8 text. The stream is left open. */
    public static String convertStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int leidos;
        while ((leidos = is.read(buffer)) != -1) out.write(buffer, 0, leidos);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A file path, or a content URI such as BACKUP_PATH may hold. Null when it can't be opened. */
    public static InputStream getInputStream(String ruta) {
        try {
            if (ruta.startsWith("content:"))
                return App.getContext().getContentResolver().openInputStream(Uri.parse(ruta));
            return new FileInputStream(ruta);
        } catch (Exception e) {
            Logger.log("No se puede abrir " + ruta, e);
            return null;
        }
    }

    /** Now, as SQLite writes a date and time. */
    public static String getNowSQLite() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    public static String getStackTrace() {
        return getStackTrace(new Throwable());
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    //endregion

    //region Pantalla

    public static Point getScreenSize() {
        return OSTools.getScreenSize(App.getContext());
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, of the activity if given. */
    public static int getScreenOrientation(Activity activity) {
        Context c = (activity != null) ? activity : App.getContext();
        return c.getResources().getConfiguration().orientation;
    }

    public static boolean isPortrait() {
        return getScreenOrientation(null) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isTablet(Context ctx) {
        return ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(int dp) {
        return OSTools.fromDP2PX(App.getContext(), dp);
    }

    /** Position of the view on the screen. */
    public static Point getViewPosition(View v) {
        int[] pos = new int[2];
        v.getLocationOnScreen(pos);
        return new Point(pos[0], pos[1]);
    }

    /** The nearest RelativeLayout that holds the view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getRelativeLayoutParent(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof RelativeLayout)) p = p.getParent();
        return (T) p;
    }

    /** The nearest sliding drawer (miSlidder) that holds the view, or null. */
    public static View getSliderParent(View v) {
        ViewParent p = v.getParent();
        while (p != null && !(p instanceof SlidingDrawer)) p = p.getParent();
        return (View) p;
    }

    /** Enables or disables the view and everything inside it. Callable from any thread. */
    public static void setEnabled(View v, boolean enabled) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            v.post(() -> setEnabled(v, enabled));
            return;
        }
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) setEnabled(g.getChildAt(i), enabled);
        }
    }

    public static void hideKeyboard(Context ctx) {
        if (!(ctx instanceof Activity)) return;
        Activity a = (Activity) ctx;
        View v = a.getCurrentFocus();
        ocultarTeclado(v != null ? v : a.getWindow().getDecorView());
    }

    /** A dialog fragment's keyboard belongs to its own window. */
    public static void hideKeyboard(Fragment f) {
        View v = null;
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
            v = ((DialogFragment) f).getDialog().getCurrentFocus();
        if (v == null) v = f.getView();
        if (v != null) ocultarTeclado(v);
        else hideKeyboard(f.getActivity());
    }

    private static void ocultarTeclado(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Focuses the field (the text box inside an MHintEditText) and opens the keyboard on it. */
    public static void showTeclado(View campo) {
        campo.requestFocus();
        View foco = campo.findFocus();
        View v = foco != null ? foco : campo;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    //endregion

    public static boolean isEmailValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
