/*
 * Checks that a fresh database holds the expected tables and columns. It then runs VersionBD again
 * over both schema files and requires the full column listing to be unchanged, so a second run
 * over an up-to-date schema must add nothing.
 */
package quaravia.baseDatos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;

/** A fresh install gets the app's schema from the shipped BD.xml and BDAnexos.XML. */
@RunWith(RobolectricTestRunner.class)
public class VersionBDTest {

    @Test
    public void freshInstallCreatesTheSchemaAndASecondRunChangesNothing() {
        DbService db = AppFixture.freshDatabase();
        for (String table : new String[]{"cclientes", "cartic", "ccabe", "cline", "cparam", "device", "ccobros", "clogger"}) {
            assertTrue(table, db.tableExist(table));
        }
        assertTrue(db.isCampoEnTabla("cclientes", "codigo"));
        assertTrue(db.isCampoEnTabla("device", "f3"));
        String columns = columns(db);

        new VersionBD().CompruebaVersionBD(Sistema.BD_PATH + "BD.xml");
        new VersionBD().CompruebaVersionBD(Sistema.BD_PATH + "BDAnexos.XML");
        assertEquals(columns, columns(db));
    }

    /**
     * Lists every table.column pair in the order that getTablas and getCampos return them,
     * space-separated, e.g. "cclientes.codigo cclientes.nomfi ". Any added, dropped or reordered
     * column changes the string.
     */
    private static String columns(DbService db) {
        StringBuilder all = new StringBuilder();
        for (String table : db.getTablas()) {
            for (DbService.Campo c : db.getCampos(table)) {
                all.append(table).append('.').append(c.nombre).append(' ');
            }
        }
        return all.toString();
    }
}
