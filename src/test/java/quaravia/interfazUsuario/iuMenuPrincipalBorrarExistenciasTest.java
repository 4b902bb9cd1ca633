/*
 * Sets parameter 367 as the key that guards the stock-wipe entry of the masters list and seeds one
 * stock row. It then picks that entry and types a different key. The menu must answer with the
 * invalid-key message and leave the cexis row untouched.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.TextView;

import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** Maestros' "borrar existencias", behind the key of parameter 367. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuPrincipalBorrarExistenciasTest {

    @Test
    public void deletingAllStockWithAWrongKeyIsRefused() {
        MenuMaestros.baseDeDatos();
        AppFixture.param("367", "clave-de-la-oficina");
        AppFixture.sql("insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '01', '', 3, 36)");
        // Entry 18 is picked through MenuMaestros, and the key prompt it raises is then the latest
        // dialog.
        iuMenuPrincipal menu = MenuMaestros.elegir(18);

        Dialog clave = ShadowDialog.getLatestDialog();
        ((TextView) clave.findViewById(R.id.txt_inputbox_texto)).setText("otra-clave");
        clave.findViewById(R.id.btn_inputbox_aceptar).performClick();

        assertEquals(menu.getString(R.string.clave_no_valida), MenuMaestros.ultimoMensaje());
        // A count still at 1 shows that nothing was deleted after the key was refused.
        assertEquals("1", AppFixture.scalar("select count(*) from cexis"));
    }
}
