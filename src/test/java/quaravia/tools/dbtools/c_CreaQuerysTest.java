/*
 * Builds an INSERT and then a SELECT with c_CreaQuerys and runs both on an in-memory SQLite
 * database, checking that the row reads back with its text, including an apostrophe, and its
 * number unchanged.
 */
package quaravia.tools.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The statements that c_CreaQuerys writes run on SQLite as the app's data layer runs them. */
@RunWith(RobolectricTestRunner.class)
public class c_CreaQuerysTest {

    @Test
    public void insertAndSelectRoundTrip() {
        // A null path gives a throwaway in-memory database, so the test leaves no file behind.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table CGASTOS (codigo text, concepto text, importe real)");

        c_CreaQuerys q = new c_CreaQuerys();
        // Inicilaiza starts a statement on the table; it is called again before the SELECT so the
        // insert's fields are not carried over.
        q.Inicilaiza("CGASTOS");
        q.Inserta("codigo", "001", c_CreaQuerys.TiposDatos.STR);
        // The apostrophe inside the value only survives the round trip if the generated INSERT
        // quotes it correctly.
        q.Inserta("concepto", "Gasoil d'ida", c_CreaQuerys.TiposDatos.STR);
        // Marked NUM, so the value is read back as the number 12.5.
        q.Inserta("importe", 12.5, c_CreaQuerys.TiposDatos.NUM);
        db.execSQL(q.Genera(c_CreaQuerys.TipoSentencia.INSERT));

        q.Inicilaiza("CGASTOS");
        q.CampoSelect("concepto");
        q.CampoSelect("importe");
        // The condition is passed as ready SQL text, with its value quoted by the caller.
        q.setWhere("codigo='001'");
        try (Cursor c = db.rawQuery(q.Genera(c_CreaQuerys.TipoSentencia.SELECT), null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Gasoil d'ida", c.getString(0));
            // The real column is compared with a small tolerance rather than exactly.
            assertEquals(12.5, c.getDouble(1), 0.0001);
        }
    }
}
