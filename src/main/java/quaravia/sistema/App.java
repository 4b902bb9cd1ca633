/*
 * Application subclass that publishes itself through a static reference and runs startup in
 * onCreate. Startup covers Firebase, a crash-handler decorator, environment setup, the logger, the
 * default HTTPS socket factory and the API listener, and then creates the Localizacion. As
 * ApiListener it answers remote errors by reopening the login on a 401. getInstance and getContext
 * return null until onCreate has assigned _App.
 */
package quaravia.sistema;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.HiltAndroidApp;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import quaravia.baseDatos.DbService;
import quaravia.logger.LoggerService;
import quaravia.maestros.SMS;
import quaravia.remoto.LogIn;
import quaravia.remoto.apirest.ApiListener;
import quaravia.remoto.apirest.ApiRest;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;

@HiltAndroidApp
public class App extends MultiDexApplication implements ApiListener {

    public final static short sizeAgente = 3;
    public final BroadcastReceiver rsms = new SMS();
    private static App _App;
    /**
     * Created without a Looper argument during static initialization, so it binds to the Looper of
     * the thread that loads App. Asyncs posts its onPostSuccess callbacks through it.
     */
    public static Handler mHanler = new Handler();
    public static ArrayList<Object> cacheDemo = new ArrayList<>();
    public boolean modoPC = false;
    private Localizacion localizacion;

    public static App getInstance() {
        return _App;
    }

    public static Context getContext() {
        return _App;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initializer runs, because those steps and
        // getQuaraviaSharedPreferences reach the application through getInstance.
        _App = this;

        inicializarFirebase();
        // Installed before the remaining setup steps so that a crash inside them already goes
        // through the decorator.
        inicializarExceptionesGlobales();

        inicializarEntorno();
        inicializarLogger();
        inicializarByPassDeCertificadoSSL();
        establecerApiRestListener();

        setLocalizacion(new Localizacion());
    }

    public SharedPreferences getQuaraviaSharedPreferences() {
        return App.getInstance().getSharedPreferences("Quaravia", MODE_PRIVATE);
    }

    /**
     * Builds an SSLContext from the platform default trust managers and installs its socket
     * factory as the default for every HttpsURLConnection. Passing a null KeyStore selects the
     * system trust store. On failure it only logs, and the previous default factory stays in
     * place.
     */
    private void inicializarByPassDeCertificadoSSL() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            Logger.log("No se ha podido crear el manejador de seguridad 509", e);
        }
    }

    /**
     * Registers this App as the ApiRest listener only when the last database file reads as
     * non-empty text. Otherwise onError never receives remote errors.
     */
    private void establecerApiRestListener() {
        if (!TextUtils.isEmpty(FileTools.readFileAsString(DbService.getLastDbFile())))
            ApiRest.getInstance().setListener(App.getInstance());
    }

    private void inicializarLogger() {
        Logger.start();
    }

    private void inicializarEntorno() {
        Sistema.InicializaEntorno(null);
    }

    private void inicializarExceptionesGlobales() {
        Thread.setDefaultUncaughtExceptionHandler(new DefaultUnCaughtExceptionHandlerDecorator(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private void inicializarFirebase() {
        FirebaseApp.initializeApp(this);
    }

    public Localizacion getLocalizacion() {
        return localizacion;
    }

    public void setLocalizacion(Localizacion localizacion) {
        this.localizacion = localizacion;
    }

    /**
     * Does nothing unless parRMT_DocumentosRemotos is enabled. ignorarReconexion swallows exactly
     * one error and is reset here. Only code 401 opens the login and shows the message, and every
     * other code is ignored. An exception while showing them is printed, not rethrown.
     */
    @Override
    public void onError(int responseCode, String content) {
        if (!Parametros.getInstance().parRMT_DocumentosRemotos)
            return;

        if (ApiRest.getInstance().ignorarReconexion) {
            ApiRest.getInstance().ignorarReconexion = false;
            return;
        }

        if (responseCode == 401)
            try {
                LogIn.show(this);
                Sistema.showMessage("Error de registro remoto", "Se ha detectado un error de acceso a " +
                        "los servicios remotos, porfavor, vuelva a registrarse.");
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Persists the identifier under overlay_user_id, then sets the analytics user id to
     * Parametros.get("101", identifier) and the AGENTE user property to the agent code.
     */
    public void setOverlayId(String identifier) {
        App.getInstance().getQuaraviaSharedPreferences().edit().putString("overlay_user_id", identifier).apply();

        FirebaseAnalytics.getInstance(App.getContext()).setUserId(Parametros.get("101", identifier));
        FirebaseAnalytics.getInstance(App.getContext()).setUserProperty("AGENTE", Parametros.getInstance().par902_CodigoAgente);
    }

    /**
     * Yields "[UNDEFINED]" when setOverlayId has never stored a value.
     */
    public String getOverlayId() {
        return App.getInstance().getQuaraviaSharedPreferences().getString("overlay_user_id", "[UNDEFINED]");
    }

    /**
     * Wraps whatever default handler existed before it was installed. It records the crash three
     * ways (log, a persisted flag and LoggerService) and then hands the throwable on, so the
     * platform's normal crash handling still runs.
     */
    public class DefaultUnCaughtExceptionHandlerDecorator implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

        public DefaultUnCaughtExceptionHandlerDecorator(Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler) {
            mDefaultUncaughtExceptionHandler = defaultUncaughtExceptionHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            String script = Sistema.getStackTrace(throwable);

            // The flag below is written with commit, which writes synchronously, rather than
            // apply. It therefore reaches disk before the delegated handler usually ends the
            // process.
            Logger.log("unhandledException : " + script);

            // This is the same "Quaravia" preferences file that getQuaraviaSharedPreferences
            // returns.
            App.this
                    .getSharedPreferences("Quaravia", MODE_PRIVATE)
                    .edit()
                    .putBoolean("ErrorGlobalQuaravia", true)
                    .commit();

            LoggerService.get().E(throwable.getMessage(), script);

            mDefaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }

}
