/*
 * Robolectric tests of the iuMenuBackUP fragment, added to a plain FragmentActivity. pantalla
 * builds that host and returns the attached fragment. marcar ticks a row's checkbox,
 * copiarClientes copies cclientes and copias opens the restore drawer, in the order a backup and
 * then a restore need. One test checks that a folder chosen in the explorer becomes
 * Sistema.BACKUP_PATH and receives the copy. The other damages an XML copy and expects the restore
 * to fail with an error message, leaving the table unchanged.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static quaravia.interfazUsuario.MenuMaestros.esperar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

/** The old backup screen (iuMenuBackUP), which nothing opens, on a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuBackUPTest {

    /**
     * A new folder for each test takes the copies when its path is typed in, so each test finds
     * only its own copy there.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private static iuMenuBackUP pantalla() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The plain host gets the app's theme before the fragment is added, because the fragment
        // inflates its layout only when it is committed.
        host.setTheme(R.style.AppTheme);
        iuMenuBackUP backup = new iuMenuBackUP();
        // commitNow attaches the fragment at once, so getView returns its layout as soon as
        // pantalla returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, backup).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return backup;
    }

    /** Ticks the row of the list whose key matches. */
    private static void marcar(ListView lista, String texto) {
        for (int i = 0; i < lista.getCount(); i++)
            if (lista.getItemAtPosition(i).toString().matches(texto)) {
                // The list creates views only for visible rows. setSelection brings the row into
                // view, the idle lays it out, and the child index is the position minus the first
                // visible one: position 12 with row 10 first visible is child 2.
                lista.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                ((CheckBox) lista.getChildAt(i - lista.getFirstVisiblePosition()).findViewById(R.id.chkItem)).performClick();
                return;
            }
        // With no matching row the test fails here, instead of going on with nothing ticked.
        throw new AssertionError("no row " + texto);
    }

    /** Backs up cclientes with the screen's ok button. */
    private static void copiarClientes(View pantalla) throws InterruptedException {
        marcar(pantalla.findViewById(R.id.grid_iumenuBackUP_grid), "cclientes");
        View ok = pantalla.findViewById(R.id.btn_iumenuBackUP_ok);
        ok.performClick();
        esperar(() -> ok.getVisibility() == View.VISIBLE);
    }

    /** Opens the restore drawer, which lists the copies. */
    private static ListView copias(View pantalla) {
        pantalla.findViewById(R.id.handler).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return pantalla.findViewById(R.id.grid_iumenuBackUP_listaDeCopias);
    }

    @Test
    public void aFolderPickedWithTheExplorerTakesTheCopies() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C01', 'UNO')");
        File elegida = new File(Environment.getExternalStorageDirectory(), "Copias");
        elegida.mkdirs();
        iuMenuBackUP backup = pantalla();
        View pantalla = backup.getView();
        pantalla.findViewById(R.id.btn_iumenuBackUP_exlporar).performClick();
        ShadowActivity host = shadowOf(backup.getActivity());
        Intent eleccion = host.getNextStartedActivityForResult().intent;
        // The answer is a tree Uri of the primary volume's Copias folder. The next assert expects
        // it to become the Copias folder of external storage with a trailing slash.
        host.receiveResult(eleccion, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ACopias")));
        assertEquals(elegida.getPath() + "/", Sistema.BACKUP_PATH);

        copiarClientes(pantalla);
        ListView copias = copias(pantalla);
        assertEquals(1, copias.getCount());
        // The single copy is listed under today's human-readable date.
        assertEquals(DateTools.nowHumanDate(), copias.getItemAtPosition(0));
    }

    @Test
    public void aRestoreThatFailsMidwayKeepsTheTableAndSaysSo() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C01', 'UNO')", "insert into cclientes (codigo, nomco) values ('C02', 'DOS')");
        View pantalla = pantalla().getView();
        ((MHintEditText) pantalla.findViewById(R.id.txt_iumenuBackUP_ruta)).setText(carpeta.getRoot().getPath() + "/");
        pantalla.findViewById(R.id.btn_iumenuBackUP_aceptarRuta).performClick();
        copiarClientes(pantalla);
        File copia = new File(carpeta.getRoot(), "BackUP_" + DateTools.nowDate()).listFiles()[0];
        String xml = new String(Files.readAllBytes(copia.toPath()), StandardCharsets.UTF_8);
        // lastIndexOf finds the last codigo column in the file, the second row's. The line below
        // replaces that opening tag, up to its closing '>', with one for a column nohay, keeping
        // the value that follows.
        int segunda = xml.lastIndexOf("<col name='codigo'>"); // the second row's code goes to a column that doesn't exist
        Files.write(copia.toPath(), (xml.substring(0, segunda) + "<col name='nohay'>" + xml.substring(xml.indexOf('>', segunda) + 1)).getBytes(StandardCharsets.UTF_8));

        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C03', 'TRES')");
        MenuMaestros.ultimoMensaje();
        // Clicking the first copy fills the list of the files it contains.
        copias(pantalla).performItemClick(null, 0, 0);
        // Copies on this screen are .xml files, so the pattern matches the cclientes XML file.
        marcar(pantalla.findViewById(R.id.grid_iumenuBackUP_listaDeCopiasContenidas), ".*_cclientes\\.xml");
        pantalla.findViewById(R.id.btn_iumenuBackUP_restaurar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(pantalla.getContext().getString(R.string.error), MenuMaestros.ultimoMensaje());
        // C03 was inserted after the copy was made, so it is still present only if the failed
        // restore left the table untouched.
        assertEquals("C01,C02,C03", AppFixture.scalar("select group_concat(codigo) from (select codigo from cclientes order by codigo)"));
    }
}
