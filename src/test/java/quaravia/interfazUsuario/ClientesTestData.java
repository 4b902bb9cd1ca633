/*
 * Provides two helpers that client screen tests call in this order. rutaConDosClientes rebuilds
 * the database and seeds two clients on route R1. hub then opens iuMenuAdminCliente on one of them
 * and drains the main looper so that its first screen is complete.
 */
package quaravia.interfazUsuario;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import quaravia.maestros.Rutas;
import quaravia.testing.AppFixture;

/**
 * The clients' tests' data: a fresh database with a route R1 holding clients 000001 and 000002
 * (codes six digits wide, parameter 037), and the Ventas hub as the main menu opens it.
 */
final class ClientesTestData {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private ClientesTestData() {
    }

    static void rutaConDosClientes() {
        AppFixture.freshDatabase();
        AppFixture.param("037", "6");
        // The two clients differ in their risk columns only by riesi, which is 100 for 000001 and
        // 0 for 000002.
        AppFixture.sql(
                "insert into cclientes (codigo, nomfi, nomco, direc, poblac, provin, cif, docump, valora, estado, riesi, riesf, riesd)"
                        + " values ('000001', 'BAR PEPE SL', 'Bar Pepe', 'Calle Mayor 1', 'Toledo', 'Toledo', 'B11111111', '1010', 'SSSS', 'N', '100', '0', '0')",
                "insert into cclientes (codigo, nomfi, nomco, direc, poblac, provin, cif, docump, valora, estado, riesi, riesf, riesd)"
                        + " values ('000002', 'CAFE LUNA SL', 'Cafe Luna', 'Plaza 2', 'Avila', 'Avila', 'B22222222', '1010', 'SSSS', 'N', '0', '0', '0')",
                "insert into ccabrutas (codigoruta, descrip) values ('R1', 'Ruta lunes')",
                "insert into crutas (ruta, cliente, orden, hora, direnvio) values ('R1', '000001', 1, '', '')",
                "insert into crutas (ruta, cliente, orden, hora, direnvio) values ('R1', '000002', 2, '', '')",
                "delete from cgeneral where codigo='0001'",
                "insert into cgeneral (codigo, valor1, valor2) values ('0001', 'R1', '0')");
        // Clears the client list held by Rutas.CREATOR, so no list left over from an earlier test
        // remains there.
        Rutas.CREATOR.setMe_clientes(null);
    }

    /** The hub, opened for this client the way the chat and remote documents open it. */
    static iuMenuAdminCliente hub(String cliente) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), iuMenuAdminCliente.class);
        // A null client leaves out the CLIENTE extra.
        if (cliente != null) intent.putExtra("CLIENTE", cliente);
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, intent).setup().get();
        // Runs the work the activity posted while starting, so tests can assert on its views
        // straight away.
        ShadowLooper.idleMainLooper();
        return hub;
    }
}
