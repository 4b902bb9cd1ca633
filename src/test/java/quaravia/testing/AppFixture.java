/*
 * Builds a fresh app database for each test through the app's own classes, in a fixed order. The
 * open DbService is closed first, then the asset file is copied and registered, then the schema
 * files are applied, and only then are the parameters loaded from the new database. Small helpers
 * then run SQL, read one value and set parameters against whatever DbService.get returns.
 */
package quaravia.testing;

import java.io.File;

import quaravia.baseDatos.DbService;
import quaravia.baseDatos.VersionBD;
import quaravia.maestros.TEST_Existencias;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.OSTools;

/**
 * The app's database on a fresh install, made by the app's own code the way iuSplashScreen's start
 * makes it: the asset Quaravia.db copied into Sistema.BD_PATH and named in lastdb.txt, the table of
 * stock movements, the schema of the assets BD.xml and BDAnexos.XML through VersionBD, and the
 * parameters loaded into Parametros. Robolectric has already run the manifest's Application (App),
 * which set Sistema's paths. The device licence is not touched: tests start behind it.
 */
public final class AppFixture {

    private AppFixture() {
    }

    /** A new, empty database with the app's schema; the singletons of the last test let go. */
    public static DbService freshDatabase() {
        // The singleton still points at the previous test's file, so it is closed before that file
        // is deleted and replaced.
        DbService.closeAnyInstance();
        // Robolectric keeps static fields from one test to the next: the double-click guard too
        EvitarDobleClickHack.reset();
        // Removing the old file first means the copied asset starts with no rows from an earlier
        // test.
        new File(Sistema.BD_PATH + "Quaravia.db").delete();
        OSTools.extraerArchivosAssets("Quaravia.db", true);
        FileTools.moveFile("Quaravia.db", Sistema.BD_PATH, true, false, "Quaravia.db");
        // DbService reads this file to know which database to open, so the path must be written
        // before the first DbService.get below.
        FileTools.writeTextInFile(DbService.getLastDbFile(), false, Sistema.BD_PATH + "Quaravia.db");
        TEST_Existencias.CrearTablaSiProcede();
        VersionBD version = new VersionBD();
        OSTools.extraerArchivosAssets("BD.xml", false);
        // Each schema file is extracted into BD_PATH and then checked against the open database,
        // BD.xml first and BDAnexos.XML after it.
        version.CompruebaVersionBD(Sistema.BD_PATH + "BD.xml");
        OSTools.extraerArchivosAssets("BDAnexos.XML", false);
        version.CompruebaVersionBD(Sistema.BD_PATH + "BDAnexos.XML");
        // The parameters are read from tables the schema steps have just set up, so this load
        // comes last.
        Parametros.getInstance().InicializarParametros();
        return DbService.get();
    }

    /** Runs each statement as it is on the app's database. */
    public static void sql(String... statements) {
        for (String statement : statements) {
            // Statements run one by one on the same connection; a failing statement throws and
            // stops the rest.
            DbService.get().getDB().execSQL(statement);
        }
    }

    /** The first column of the first row, or null. */
    public static String scalar(String query) {
        // The null argument passes no selection arguments, so the query must carry its values
        // inline.
        return DbService.get().executeEscalar(query, null);
    }

    /** Sets a parameter (CPARAM f1 = key, f3 = value) and reloads Parametros. */
    public static void param(String key, String value) {
        // get is called with the value as its default before setValorParametro stores it, and the
        // reload that follows lets the test see the new value through Parametros.getInstance().
        Parametros.get(key, value);
        Parametros.setValorParametro(key, value);
        Parametros.getInstance().InicializarParametros();
    }
}
