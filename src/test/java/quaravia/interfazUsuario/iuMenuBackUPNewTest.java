/*
 * Robolectric tests of the backup tab of iuMenuConfiguracion. pestana builds the screen, moves to
 * tab 2 and answers its folder picker with a tree Uri over a temporary folder; copiarClientes and
 * restaurarClientes both build on the tab it returns. Copies are written under
 * Quaravia/backup/BackUP_ plus today's date inside that folder, one file per ticked table, ending
 * in _cclientes.txt. A copy is restored after the table is emptied, including a name with an
 * apostrophe, and a damaged copy must leave the table as it was. Because the copy and the restore
 * finish only after the click returns, the tests wait with esperar on the table contents, the ok
 * button or the next started activity.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quaravia.interfazUsuario.MenuMaestros.esperar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import quaravia.baseDatos.BackUpService;
import quaravia.baseDatos.NewBackUp;
import quaravia.sistema.iuDialogAlert;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

/** Back up and restore the database from the backup tab of the configuration screen. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuBackUPNewTest {

    /**
     * A new folder for each test serves as the root the picker returns, so copies from one test
     * never appear in another's lists.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /** The configuration screen (behind its key) on its backup tab, on the folder the user picks with its root button. */
    private View pestana() {
        iuMenuConfiguracion configuracion = Robolectric.buildActivity(iuMenuConfiguracion.class).setup().get();
        ((ViewPager) configuracion.findViewById(R.id.pager)).setCurrentItem(2, false); // straight to the tab: the tests draw no frame to end a pager scroll
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's view is taken from the fragment the pager adapter mAdapter holds at the same
        // index 2.
        View tab = configuracion.mAdapter.getItem(2).getView();
        tab.findViewById(R.id.btn_iumenuBackUP_root).performClick();
        // The root button must start an ACTION_OPEN_DOCUMENT_TREE request for a result; the test
        // takes that request so it can answer it below.
        Intent eleccion = shadowOf(configuracion).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, eleccion.getAction());
        // CarpetaDocumentos.arbol turns the temporary folder into a tree Uri. The read and write
        // grant flags are added the way a picker's result carries them.
        Intent elegida = new Intent().setData(CarpetaDocumentos.arbol(carpeta.getRoot()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(configuracion).receiveResult(eleccion, Activity.RESULT_OK, elegida);
        return tab;
    }

    /** Taps the rows whose text matches. */
    private static void marcar(ListView lista, String texto) {
        // Every matching row is clicked, not just the first. The text is a regular expression that
        // String.matches tests against the whole row, so "cclientes" matches only a row equal to
        // it, while ".*_cclientes\\.txt" matches any file ending in that name.
        for (int i = 0; i < lista.getCount(); i++)
            if (lista.getItemAtPosition(i).toString().matches(texto))
                lista.performItemClick(null, i, i);
    }

    /** Writes a copy of cclientes from the backup tab, and returns the tab. */
    private View copiarClientes() throws InterruptedException {
        View tab = pestana();
        marcar(tab.findViewById(R.id.grid_iumenuBackUP_grid), "cclientes");
        View ok = tab.findViewById(R.id.btn_iumenuBackUP_ok);
        ok.performClick();
        // The copy finishes after the click returns, so the test waits until the ok button is
        // visible before anything reads the folder.
        esperar(() -> ok.getVisibility() == View.VISIBLE);
        return tab;
    }

    /** Restores today's copy of cclientes from the tab's restore drawer. */
    private static void restaurarClientes(View tab) {
        tab.findViewById(R.id.handler).performClick();
        // Idling the main looper for one second lets the drawer's opening finish and its list of
        // copies fill.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Copies are listed under today's human-readable date, so the copy made earlier in the
        // same test is the one chosen; choosing it fills the list of files it contains.
        marcar(tab.findViewById(R.id.grid_iumenuBackUP_listaDeCopias), DateTools.nowHumanDate());
        marcar(tab.findViewById(R.id.grid_iumenuBackUP_listaDeCopiasContenidas), ".*_cclientes\\.txt");
        tab.findViewById(R.id.btn_iumenuBackUP_restaurar).performClick();
        // The restore asks for confirmation first, and its affirmative button starts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aBackupIsWrittenAndRestored() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C01', 'UNO')", "insert into cclientes (codigo, nomco) values ('C02', 'DOS')");
        View tab = copiarClientes();
        // A successful copy starts the iuDialogAlert activity with the proceso_finalizado text in
        // its MENSAJE extra.
        assertEquals(tab.getContext().getString(R.string.proceso_finalizado), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra(iuDialogAlert.MENSAJE));

        // Exactly one file in today's folder shows that only the ticked table was copied.
        File[] copia = new File(carpeta.getRoot(), "Quaravia/backup/BackUP_" + DateTools.nowDate()).listFiles();
        assertEquals(1, copia.length);
        assertTrue(copia[0].getName(), copia[0].getName().endsWith("_cclientes.txt"));

        AppFixture.sql("delete from cclientes");
        // the restore drawer's handle shows where to tap, and tapped, lists the copies
        View handle = tab.findViewById(R.id.handler);
        // Before it is tapped, the drawer handle must be reachable on a phone-sized screen and
        // have a background to show where to tap.
        assertTrue(MenuMaestros.alcanzable(handle));
        assertNotNull(handle.getBackground());
        handle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // on a phone the operation and both lists of the copies are reached on the tab
        MenuMaestros.alcanzables(tab, R.id.spinner_iumenuBackUP_idOperacion, R.id.grid_iumenuBackUP_listaDeCopias, R.id.grid_iumenuBackUP_listaDeCopiasContenidas);
        ListView copias = tab.findViewById(R.id.grid_iumenuBackUP_listaDeCopias);
        // The list holds one entry, today's copy.
        assertEquals(1, copias.getCount());
        marcar(copias, DateTools.nowHumanDate());
        ListView ficheros = tab.findViewById(R.id.grid_iumenuBackUP_listaDeCopiasContenidas);
        marcar(ficheros, ".*_cclientes\\.txt");
        tab.findViewById(R.id.btn_iumenuBackUP_restaurar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        // The restore finishes after the confirmation returns, so the test waits for both rows to
        // be back before checking their codes.
        esperar(() -> "2".equals(AppFixture.scalar("select count(*) from cclientes")));
        assertEquals("C01,C02", AppFixture.scalar("select group_concat(codigo) from (select codigo from cclientes order by codigo)"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aNameWithAnApostropheIsRestoredFromTheBackup() throws Exception {
        AppFixture.freshDatabase();
        // The doubled quote in the SQL stores one apostrophe, giving BAR L'AMIC, which the restore
        // must read back intact from the text copy.
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C01', 'BAR L''AMIC')");
        View tab = copiarClientes();

        AppFixture.sql("delete from cclientes");
        restaurarClientes(tab);
        esperar(() -> "BAR L'AMIC".equals(AppFixture.scalar("select nomco from cclientes where codigo = 'C01'")));
        assertEquals("BAR L'AMIC", AppFixture.scalar("select nomco from cclientes where codigo = 'C01'"));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRestoreThatFailsMidwayKeepsTheTableAsItWas() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C01', 'UNO')", "insert into cclientes (codigo, nomco) values ('C02', 'DOS')");
        View tab = copiarClientes();
        File copia = new File(carpeta.getRoot(), "Quaravia/backup/BackUP_" + DateTools.nowDate()).listFiles()[0];
        // Appending 'C04' with no further fields leaves an incomplete last line, so the restore
        // fails after reading the two good rows.
        Files.write(copia.toPath(), "'C04'\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND); // a cut-off last line

        // C03 exists only in the table, not in the copy, so finding C01, C02 and C03 afterwards
        // shows the failed restore left the table exactly as it was.
        AppFixture.sql("insert into cclientes (codigo, nomco) values ('C03', 'TRES')");
        // The message left by the backup is read and discarded here, so the message asserted below
        // is the one the restore produces.
        MenuMaestros.ultimoMensaje();
        restaurarClientes(tab);
        // The restore reports its result by starting an activity, so the test waits until one has
        // been started.
        esperar(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(tab.getContext().getString(R.string.error), MenuMaestros.ultimoMensaje());
        assertEquals("C01,C02,C03", AppFixture.scalar("select group_concat(codigo) from (select codigo from cclientes order by codigo)"));
    }

    @Test
    public void tablesChosenForAnOperationAreTheOnesItBacksUp() throws Exception {
        AppFixture.freshDatabase();
        View tab = pestana();
        ((MHintSpinner) tab.findViewById(R.id.spinner_iumenuBackUP_idOperacion)).setSelection(BackUpService.Operaciones.Comunicar.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        ListView tablas = tab.findViewById(R.id.grid_iumenuBackUP_grid);
        marcar(tablas, "ccabe");
        marcar(tablas, "cline");
        // Pressing ok stores ccabe and cline as the tables of Comunicar. NewBackUp reads them
        // back, and they are sorted because their order is not the point of the check.
        tab.findViewById(R.id.btn_iumenuBackUP_ok).performClick();

        String[] respaldar = new NewBackUp(tab.getContext()).tablasParaRespaldar(BackUpService.Operaciones.Comunicar);
        Arrays.sort(respaldar);
        assertEquals("[ccabe, cline]", Arrays.toString(respaldar));
    }
}
