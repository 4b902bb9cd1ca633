/*
 * Drives the main menu end to end under Robolectric: the header on an empty database, each main
 * button, every entry of the masters list, and the confirmation shown on back. Each test seeds its
 * own database through AppFixture and opens the menu with open(). After every click it idles the
 * main looper, so fragments commit and started activities are recorded. Activities are checked
 * through the next started Intent, fragments through the support fragment manager and dialogs
 * through ShadowDialog. The helpers at the end hold no state; each acts only on the menu passed
 * in.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import overlay.quaravia.interfazUsuario.R;
import quaravia.interfazUsuario.catalogo.DialogoCategorias;
import quaravia.interfazUsuario.existencias.ui.iuInformeExistencias;
import quaravia.interfazUsuario.informe_recuento.ui.DialogInformeRecuento;
import quaravia.logger.DialogLogger;
import quaravia.sistema.componentes.mEditText;
import quaravia.testing.AppFixture;
import comunicaciones.ui.iuMenuComunicaciones;

/** The main menu behind the device licence, and every entry it opens (jobs.md B–D). */
@RunWith(RobolectricTestRunner.class)
public class iuMenuPrincipalTest {

    @Test
    public void emptyDatabaseShowsTheHeaderAndHidesSalesMastersAndOrders() {
        AppFixture.freshDatabase();
        iuMenuPrincipal menu = open();
        // param 902 is first stored with the default "00" (Parametros)
        assertEquals("00", text(menu, R.id.lbl_main_codAgente));
        assertEquals("1.5.2024.10.02", text(menu, R.id.lb_MenuPrincipal_version));
        // The database file name is shown as a header label.
        assertEquals("Quaravia.db", text(menu, R.id.lbl_main_bd));
        // On an empty database these three buttons stay hidden; the other tests seed a client and
        // an order through withClientAndOrder before clicking them, and click() fails if a button
        // is not visible.
        assertEquals(View.GONE, menu.findViewById(R.id.btnMainVentas).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btnMainMaestros).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.btnMainPedidos).getVisibility());
        // the clock-rollback check stores today's date
        assertNotNull(AppFixture.scalar("select f3 from device where f1='002'"));
    }

    @Test
    public void buttonsOpenTheirScreensAndAWrongConfigurationKeyIsRefused() {
        withClientAndOrder();
        iuMenuPrincipal menu = open();

        click(menu, R.id.btnMainVentas);
        // Sales starts a separate activity, while the next three buttons show fragments inside the
        // menu itself.
        assertEquals(iuMenuAdminCliente.class.getName(), next(menu).getComponent().getClassName());
        click(menu, R.id.btn_MenuPrincipal_Comunicaciones);
        assertShown(menu, iuMenuComunicaciones.class);
        click(menu, R.id.btn_MenuPrincipal_Catalogo);
        assertShown(menu, DialogoCategorias.class);
        click(menu, R.id.btnMainPedidos);
        assertShown(menu, FrgPedidosPendientes.class);

        // Configuration is behind a key prompt; a wrong key must leave an error on the field and
        // start no activity.
        click(menu, R.id.btn_MenuPrincipal_configuracion);
        Dialog key = ShadowDialog.getLatestDialog();
        mEditText field = key.findViewById(R.id.txt_inputbox_texto);
        field.setText("not-the-key");
        key.findViewById(R.id.btn_inputbox_aceptar).performClick();
        assertNotNull(field.getError());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void everyMastersEntryOpensItsScreen() {
        withClientAndOrder();
        AppFixture.sql("insert into cclieventas (cliente, fecha, importe) values ('000001', '20240101', 10)",
                "insert into ctareas (codigo, descripcion, d_validez, h_validez) values ('T1', 'Campaña', '19000101', '29991231')");
        AppFixture.param("309", "1");
        AppFixture.param("367", "BORRAR");
        iuMenuPrincipal menu = open();

        // LinkedHashMap keeps insertion order, so the entries are tried in this order. Each key is
        // the label shown in the list, and each value is what clicking that label must open.
        Map<String, Class<?>> entries = new LinkedHashMap<>();
        entries.put(menu.getString(R.string.articulos), iuMenuArticulos.class);
        entries.put(menu.getString(R.string.gastos), iuMenuGastos.class);
        entries.put(menu.getString(R.string.liquidacion), iuMenuOLDLiquidacion.class);
        entries.put(menu.getString(R.string.resumen_ventas), iuMenuInformeVentas.class);
        entries.put(menu.getString(R.string.pedidos_pendientes), FrgPedidosPendientes.class);
        entries.put(menu.getString(R.string.cargas), iuMenuCargas.class);
        entries.put(menu.getString(R.string.propuesta_carga), iuMenuPropuestaCargas.class);
        entries.put(menu.getString(R.string.informe_de_existencias), iuInformeExistencias.class);
        entries.put(menu.getString(R.string.informe_de_salidas), iuInformeSalidas.class);
        entries.put(menu.getString(R.string.informe_de_ventas), frgInformePresupuestoZambu.class);
        entries.put(menu.getString(R.string.inicio_dia), iuMenuDesdeHasta.class);
        entries.put(menu.getString(R.string.recuento), iuMenuRecuento.class);
        entries.put(menu.getString(R.string.informe_de_recuento), DialogInformeRecuento.class);
        entries.put(menu.getString(R.string.btnMensajes), iuMenuMensajes.class);
        entries.put(menu.getString(R.string.campanias), DialogCampanias.class);
        entries.put(menu.getString(R.string.agenda), iuMenuAgenda.class);
        // Dialog.class marks an entry that only raises a dialog; for it the check compares the
        // latest dialog before and after the click.
        entries.put(menu.getString(R.string.borrar_existencias), Dialog.class);
        entries.put("Logs", DialogLogger.class);

        for (Map.Entry<String, Class<?>> entry : entries.entrySet()) {
            // The masters list is opened again on each pass, and the row is found by comparing the
            // label with the bound text of each item.
            click(menu, R.id.btnMainMaestros);
            iuListadoGeneral list = (iuListadoGeneral) menu.getSupportFragmentManager().findFragmentByTag("listado");
            ListView rows = list.getView().findViewById(R.id.grid_iulistadogeneral);
            int position = -1;
            // The loop has no break, so if two rows shared a label the last one would win. A
            // position still at -1 means the label is not listed, and the assert fails naming that
            // label.
            for (int i = 0; i < rows.getCount(); i++) {
                if (entry.getKey().equals(list.tabla.getItem(i).getBind().toString())) {
                    position = i;
                }
            }
            assertTrue(entry.getKey(), position >= 0);
            Dialog before = ShadowDialog.getLatestDialog();
            // With a null view, performItemClick still calls the list's item listener with the
            // given position and id.
            rows.performItemClick(null, position, position);
            idle();
            Class<?> screen = entry.getValue();
            // One of three checks is chosen by class: a new dialog, a fragment shown in the menu,
            // or otherwise an activity started with that class name.
            if (screen == Dialog.class) {
                assertTrue(entry.getKey(), ShadowDialog.getLatestDialog() != before);
            } else if (Fragment.class.isAssignableFrom(screen)) {
                assertShown(menu, screen);
            } else {
                assertEquals(entry.getKey(), screen.getName(), next(menu).getComponent().getClassName());
            }
        }
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        AppFixture.freshDatabase();
        iuMenuPrincipal menu = open();
        // onKeyDown is called directly to deliver the back key. The menu must show a confirmation
        // dialog and stay open until the dialog's affirmative button is pressed.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(!menu.isFinishing());
        ask.findViewById(R.id.btnAfirmative).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    private static void withClientAndOrder() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomfi, nomco) values ('000001', 'CLIENTE UNO SL', 'CLIENTE UNO')",
                "insert into cpedidos (numpedido, cliente, articulo, cantidadpedida1, estado) values ('P1', '000001', 'A1', 2, '')");
    }

    /**
     * Builds and resumes the menu, then idles so that posted work has run before any assertion.
     */
    private static iuMenuPrincipal open() {
        iuMenuPrincipal menu = Robolectric.buildActivity(iuMenuPrincipal.class).setup().get();
        idle();
        return menu;
    }

    private static void click(iuMenuPrincipal menu, int id) {
        // Fails when the view is not visible, so a hidden button is reported instead of being
        // clicked anyway.
        View v = menu.findViewById(id);
        assertEquals(View.VISIBLE, v.getVisibility());
        v.performClick();
        idle();
    }

    private static Intent next(iuMenuPrincipal menu) {
        // getNextStartedActivity removes the recorded Intent, so each call sees the next launch; a
        // null result fails the test.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void assertShown(iuMenuPrincipal menu, Class<?> screen) {
        // Passes if any attached fragment is an instance of the class, subclasses included.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(f)) {
                return;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not shown");
    }

    private static String text(iuMenuPrincipal menu, int id) {
        return ((TextView) menu.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
