/*
 * Opens the expenses screen over one stored expense, types a new one and saves it, then checks the
 * stored row and the refreshed list. The saved row shows the description with its first letter
 * capitalised, the amount without its trailing zero, and today's date.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import overlay.quaravia.interfazUsuario.R;
import quaravia.testing.AppFixture;
import quaravia.tools.DateTools;

/** Maestros → gastos, an expense typed and saved. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuGastosTest {

    @Test
    public void expenseSavedWithItsAmount() {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into ctgastos (codigo, descripcion) values ('1', 'COMBUSTIBLE'), ('2', 'COMIDA')",
                "insert into cgastos (codigo, observa, importe, tipo, fecha) values ('1', 'Gasoil', '40', '1', '01/01/2024')");
        iuMenuGastos gastos = Robolectric.buildActivity(iuMenuGastos.class).setup().get();

        ((Spinner) gastos.findViewById(R.id.cb_iuMenuGastos_tipos)).setSelection(1);
        ((EditText) gastos.findViewById(R.id.txt_iuMenuGastos_decripcion)).setText("menu del dia");
        ((EditText) gastos.findViewById(R.id.txt_iuMenuGastos_importe)).setText("12.50");
        gastos.findViewById(R.id.btn_iuMenuGastos_grabaGasto).performClick();

        assertEquals("2|Menu del dia|12.5|2|" + DateTools.nowHumanDate(),
                AppFixture.scalar("select codigo || '|' || observa || '|' || importe || '|' || tipo || '|' || fecha from cgastos where codigo = '2'"));
        // After idling, the list holds the seeded expense and the new one, giving a count of 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) gastos.findViewById(R.id.grid_iuMenuGastos_gastos)).getCount());
    }
}
