/*
 * Keeps one LocationListener registered on every enabled provider while the app-wide switch or the
 * office tracking is on, and stores each fix in localizacion. Every change to either flag goes
 * through actualizarEscucha, which drops the old registration and requests updates again with the
 * matching interval and distance. Visit calls and tracked fixes become lines appended by escribir,
 * each stamped with the current client and the last known position.
 */
package quaravia.sistema;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.ventas.Documento;

/**
 * The device's position (param GPS above 0 turns it on) and the route of the agent's visits.
 * Visits, and the positions while the office follows the agent (a "GPSON_session" push), are
 * written to RutaGPS.txt in BD_PATH, which the communication sends to the office. One line each:
 * date;time;kind;client;latitude;longitude;text;document, kind being INICIO, VISITA, FIN or TR.
 */
public class Localizacion implements LocationListener {

    /**
     * Normal mode waits at least a minute and 50 metres between fixes; tracking asks for a fix
     * every 10 seconds with no minimum distance.
     */
    private static final long INTERVALO_NORMAL = 60_000L;
    private static final float DISTANCIA_NORMAL = 50f;
    private static final long INTERVALO_SEGUIMIENTO = 10_000L;

    /** The last position known; null until the device gives one. */
    public Location localizacion;
    /** The office's tracking session, written on each tracked position. */
    public String sesion = "";

    private final LocationManager manager;
    /** On or off for the app: iuMenuPrincipal turns it on, then replaces the instance. */
    private static boolean activado = false;
    private boolean seguimiento = false;
    private String clienteVisita = "";

    public Localizacion() {
        manager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        actualizarEscucha();
    }

    public boolean isActivado() {
        return activado;
    }

    public void setActivado(boolean activado) {
        // The flag is static, so this switches every instance at once, but only this instance
        // registers its listener again.
        this.activado = activado;
        actualizarEscucha();
    }

    /**
     * Starts (true) or stops following the agent for the office: while on, the position is
     * taken more often and each one is written with the session.
     */
    public void getWhile(boolean encender) {
        seguimiento = encender;
        actualizarEscucha();
    }

    public void iniciarVisita(String codigoCliente) {
        // The client is set before the INICIO line is written, so that line and every VISITA up to
        // finalizarVisita carry it.
        clienteVisita = codigoCliente == null ? "" : codigoCliente;
        escribir("INICIO", "", null);
    }

    /** doc is the document the visit made, or null (a no-sale). */
    public void agregarVisita(String texto, Documento doc) {
        escribir("VISITA", texto, doc);
    }

    public void finalizarVisita() {
        // FIN is written before the client is cleared so that it still names the client; tracked
        // lines after it have an empty client field.
        escribir("FIN", "", null);
        clienteVisita = "";
    }

    @Override
    public void onLocationChanged(Location location) {
        localizacion = location;
        if (seguimiento) escribir("TR", sesion, null);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void actualizarEscucha() {
        try {
            // Dropping the previous registration first keeps the listener from being registered
            // twice, with the old and the new rates; when both flags are off nothing is requested
            // again.
            manager.removeUpdates(this);
            if (!activado && !seguimiento) return;
            long intervalo = seguimiento ? INTERVALO_SEGUIMIENTO : INTERVALO_NORMAL;
            float distancia = seguimiento ? 0f : DISTANCIA_NORMAL;
            for (String proveedor : manager.getProviders(true)) {
                Location ultima = manager.getLastKnownLocation(proveedor);
                // Seeds localizacion with the newest last known fix of any provider, so a line
                // written before the first update still has a position.
                if (ultima != null && (localizacion == null || ultima.getTime() > localizacion.getTime()))
                    localizacion = ultima;
                // Updates are delivered on the main looper, so onLocationChanged runs on the main
                // thread.
                manager.requestLocationUpdates(proveedor, intervalo, distancia, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing location permission throws here; it is only logged, and the loop stops at
            // that provider.
            Logger.log("Sin permiso de localizacion", e);
        }
    }

    private void escribir(String tipo, String texto, Documento doc) {
        // Tracking lines are written even when the app switch is off; visit lines are written only
        // when it is on.
        if (!activado && !"TR".equals(tipo)) return;
        Date ahora = new Date();
        // Semicolons in the text become commas and newlines become spaces, so each record stays on
        // one line with eight fields; with no fix yet both coordinates are empty.
        String linea = new SimpleDateFormat("yyyyMMdd;HHmmss", Locale.ROOT).format(ahora)
                + ";" + tipo
                + ";" + clienteVisita
                + ";" + (localizacion == null ? "" : localizacion.getLatitude())
                + ";" + (localizacion == null ? "" : localizacion.getLongitude())
                + ";" + (texto == null ? "" : texto.replace(';', ',').replace('\n', ' '))
                + ";" + (doc == null ? "" : doc.getcodigoDocumento() + doc.getTipo())
                + Sistema.NL;
        FileTools.writeTextInFile(new File(Sistema.BD_PATH + "RutaGPS.txt"), true, linea);
    }
}
