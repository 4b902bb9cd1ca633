/*
 * Opens, one after another, screens that nothing in the app leads to, in a bare FragmentActivity
 * over a database seeded with article A1 and client 000001. dialog shows each DialogFragment,
 * checks that it produced a view or a dialog, and dismisses it. page adds each plain Fragment to
 * the content frame, checks that it reached resumed, and removes it. The screens run strictly in
 * sequence on the same host, so each one is gone before the next appears.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import Calendario.frgCalendario;
import overlay.quaravia.interfazUsuario.R;
import quaravia.articulos.domain.Articulo;
import quaravia.maestros.Cliente;
import quaravia.interfazUsuario.direccionenvio.ui.iuMenuSeleccionDireccionEnvio;
import quaravia.interfazUsuario.listadoDocumentos.ui.DialogSimpleDocumentList;
import quaravia.testing.AppFixture;

/** The screens that nothing in the sources opens are in the build and each one opens. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    @Test
    public void eachOrphanScreenOpens() {
        AppFixture.freshDatabase();
        AppFixture.param("019", "2"); // article and client codes as typed, not padded
        AppFixture.param("020", "2");
        // Article A1 feeds Articulo.buscar and DialogMenuArticulos below; client 000001 feeds the
        // address picker.
        AppFixture.sql("insert into cartic (codigo, descri) values ('A1', 'ARTICULO UNO')",
                "insert into cclientes (codigo, nomfi, nomco) values ('000001', 'CLIENTE UNO SL', 'CLIENTE UNO')");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Set before any screen is shown, so the theme applies to every screen inflated below.
        host.setTheme(R.style.AppTheme);

        dialog(host, DialogSeleccionarTarifas.newInstance(Articulo.buscar("A1")));
        dialog(host, DialogSeleccionarTarifasGenerales.newInstance());
        dialog(host, DialogMenuArticulos.newInstance("A1"));
        // Empty lists are enough here, because only the opening is checked, not the contents.
        dialog(host, dialogSubConfiguraciones.newInstance(new ArrayList<>()));
        dialog(host, dialogVencimientos.newInstance(new ArrayList<>()));
        iuMenuSeleccionDireccionEnvio addresses = new iuMenuSeleccionDireccionEnvio();
        // The client goes on the instance before show, so it is in place when the dialog builds
        // its view.
        addresses.setCliente(Cliente.buscar("000001"));
        dialog(host, addresses);
        dialog(host, DialogSimpleDocumentList.Companion.newInstance());
        page(host, new frgCalendario());
        page(host, new iuMenuBackUP());
    }

    private static void dialog(FragmentActivity host, DialogFragment screen) {
        // The class name serves as the tag, which is unique for each screen in this run.
        screen.show(host.getSupportFragmentManager(), screen.getClass().getName());
        shadowOf(Looper.getMainLooper()).idle();
        // Either a content view or a Dialog passes, since a DialogFragment may build only a Dialog
        // and no view.
        assertTrue(screen.getClass().getSimpleName(), screen.getView() != null || screen.getDialog() != null);
        // Removes it without the saved-state check, and the idle completes the removal before the
        // next screen.
        screen.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void page(FragmentActivity host, Fragment screen) {
        // commitNow runs the add synchronously into the activity's root content frame, so the
        // fragment is attached when the check runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Resumed means the fragment went through create, view creation and start on the already
        // resumed host.
        assertTrue(screen.getClass().getSimpleName(), screen.isResumed());
        host.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
    }
}
