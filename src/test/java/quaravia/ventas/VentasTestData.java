/*
 * Sets up the data and steps shared by the sales tests. clienteArticulosSerieYStock must run
 * first: it clears static state kept across tests, creates the manifest's content providers and
 * fills a fresh database. hub opens the client hub on that client, nuevoDocumento picks a document
 * type, and venta opens a sale screen from an Intent or from the hub's extras. linea adds a line,
 * waiting for the delays and the recalculation thread the sale screen starts.
 */
package quaravia.ventas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;

/**
 * The sales tests' data and steps: client 000001 (delivery notes and orders, tariff T1, cash),
 * articles A1 (boxes of 12 at 1.50) and A2 (boxes of 6 at 2.00 less 10%) at VAT code 1 (21%),
 * delivery-note series A numbered from 7, quote series O, a sale movement type and stock of both
 * articles in the agent's warehouse.
 */
public final class VentasTestData {

    private VentasTestData() {
    }

    /**
     * Static state is reset and providers are created before the database is made, so nothing from
     * an earlier test sees the new files.
     */
    public static void clienteArticulosSerieYStock() {
        // a new process has no open sale, no recent click and no FileProvider roots of an earlier
        // test's (each test has its own files folder); Android creates the manifest's content
        // providers (Picasso's too), which Robolectric leaves out
        Venta.setInstance(null);
        EvitarDobleClickHack.reset();
        // FileProvider caches its path roots in the static sCache; clearing it keeps an earlier
        // test's files folder from serving this test's files.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Application app = RuntimeEnvironment.getApplication();
        // Each provider declared in the manifest is looked up through the shadow package manager
        // and created, since Robolectric does not create them.
        for (ProviderInfo p : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).providers) {
            Robolectric.buildContentProvider(ReflectionHelpers.loadClass(app.getClassLoader(), p.name).asSubclass(ContentProvider.class)).create(p);
        }
        // The database is rebuilt only after the providers exist.
        AppFixture.freshDatabase();
        // Each param call stores the value and reloads Parametros; these three set values the
        // sales tests rely on.
        AppFixture.param("037", "6");
        AppFixture.param("019", "2");
        AppFixture.param("910", "21");
        // The warehouse is read after the parameters have reloaded, so the stock rows use the
        // agent's warehouse the sale screen reads.
        String almacen = Parametros.getInstance().almacen;
        // Stock holds 10 boxes of each article, with units equal to boxes times the units per box:
        // 10 × 12 = 120 for A1 and 10 × 6 = 60 for A2.
        AppFixture.sql(
                "insert into cclientes (codigo, nomfi, nomco, direc, poblac, cif, docump, valora, estado, tarifa, formac, riesi, riesf, riesd)"
                        + " values ('000001', 'BAR PEPE SL', 'Bar Pepe', 'Calle Mayor 1', 'Toledo', 'B11111111', '1010', 'SSSS', 'N', 'T1', 'CO', '0', '0', '0')",
                "insert into cformas (codigo, descri, tipo, venci) values ('CO', 'Contado', '0', '0')",
                "insert into ccabtari (codigo, descripcion) values ('T1', 'General')",
                "insert into cartic (codigo, descri, familia, tipoiv, medi1, medi2, unidad, forma, interno, loteable) values ('A1', 'AGUA 1L', 'F1', '1', 'CAJ', 'UDS', '12', '1', 'N', 'N')",
                "insert into cartic (codigo, descri, familia, tipoiv, medi1, medi2, unidad, forma, interno, loteable) values ('A2', 'ZUMO NARANJA', 'F1', '1', 'CAJ', 'UDS', '6', '1', 'N', 'N')",
                "insert into ctari (codigo, articulo, precio, dtop, dtoi, ivainc, um) values ('T1', 'A1', '1.50', '0', '0', 'N', '2')",
                "insert into ctari (codigo, articulo, precio, dtop, dtoi, ivainc, um) values ('T1', 'A2', '2.00', '10', '0', 'N', '2')",
                "insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('A', 'A', '7', 'Albaranes', '0', '0')",
                "insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('O', 'O', '3', 'Presupuestos', '0', '0')",
                "insert into ctipomovs (id, descripcion, muevoexistencias, regalo, visible) values ('1', 'VENTA', 'S', 'N', 'S')",
                "insert into cexis (codalm, codart, exis1, exis2, lote) values ('" + almacen + "', 'A1', '10', '120', '')",
                "insert into cexis (codalm, codart, exis1, exis2, lote) values ('" + almacen + "', 'A2', '10', '60', '')");
    }

    /** The client hub on client 000001, as the chat and remote documents open it. */
    public static iuMenuAdminCliente hub() {
        // The client code goes in as the CLIENTE extra of the hub's Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), iuMenuAdminCliente.class);
        intent.putExtra("CLIENTE", "000001");
        iuMenuAdminCliente hub = Robolectric.buildActivity(iuMenuAdminCliente.class, intent).setup().get();
        // Runs the work the hub posts while it starts, so its fragments are ready when the method
        // returns.
        ShadowLooper.idleMainLooper();
        return hub;
    }

    /** The hub's new-document button and the chooser's row for a permitted type (A, P, NO VENTA). */
    public static Intent nuevoDocumento(iuMenuAdminCliente hub, int fila) {
        // The new-document button shows a chooser list as the fragment tagged "listado".
        hub.findViewById(R.id.btn_iumenuadmincliente_nuevodoc).performClick();
        ShadowLooper.idleMainLooper();
        iuListadoGeneral tipos = (iuListadoGeneral) hub.getSupportFragmentManager().findFragmentByTag("listado");
        ListView lista = tipos.getView().findViewById(R.id.grid_iulistadogeneral);
        // fila is the row index in the chooser's list.
        shadowOf(lista).performItemClick(fila);
        ShadowLooper.idleMainLooper();
        // Returns the Intent the hub started for the chosen row, or null if the row started no
        // activity.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** The sale screen built from an Intent; a device gives it the window focus the keypad waits for. */
    static iuMenuVenta venta(Intent intent) {
        // setup runs the activity through create, start and resume before focus is given, and the
        // looper is then drained so posted work is done.
        iuMenuVenta venta = Robolectric.buildActivity(iuMenuVenta.class, intent).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        return venta;
    }

    /** The sale screen opened with the extras the client hub's lanzarMenuVenta gives it. */
    static iuMenuVenta venta(char tipo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), iuMenuVenta.class);
        // Character.valueOf passes the type as a boxed Character, which is put as a Serializable
        // extra rather than as a char.
        intent.putExtra("TIPO_DOCUMENTO", Character.valueOf(tipo));
        intent.putExtra("EDITANDO", false);
        // The client is loaded from the database by code, so clienteArticulosSerieYStock must have
        // run.
        intent.putExtra("CLIENTE", Cliente.buscar("000001"));
        return venta(intent);
    }

    /** Types an article code, accepts it, types the boxes (units follow) and saves the line. */
    static void linea(iuMenuVenta venta, String articulo, String cajas) throws InterruptedException {
        // Uses the save button, so the line is stored once it is done.
        linea(venta, articulo, cajas, R.id.btn_iumenulineas_gruardar);
    }

    /** The same, closing the line with this button of its screen (save, or postpone for later). */
    static void linea(iuMenuVenta venta, String articulo, String cajas, int boton) throws InterruptedException {
        // The article fragment is found by its id in the sale screen, and its code field and
        // accept button are used directly.
        FrgInsertarArticulo insertar = (FrgInsertarArticulo) venta.getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
        insertar.txtCodigo.setText(articulo);
        insertar.btnAceptar.performClick();
        // the duplicate check opens 200 ms later and lets a new article through
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The unit box gets focus before the boxes are typed, as it would when a user types into
        // it.
        MHintEditText unidades1 = venta.findViewById(R.id.txt_iumenulineas_Unidades1);
        unidades1.getEditText().requestFocus();
        unidades1.getEditText().setText(cajas);
        // The text change may start a recalculation thread; when one exists, join waits for it so
        // the amount is final before the line is closed.
        frgVentaLinea.ThreadRecalcularImporte recalculo = frgVentaLinea.ThreadRecalcularImporte.getInstance();
        if (recalculo != null) recalculo.join();
        ShadowLooper.idleMainLooper();
        // The closing button is clicked only after the recalculation has ended and the looper has
        // drained.
        venta.findViewById(boton).performClick();
        // Gives the click's posted work up to a second to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
