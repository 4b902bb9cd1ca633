/*
 * Checks that the promotions tab of the client hub lists only promotions that cover the client and
 * the current date. Three cpromo rows are seeded, and just one is expected for client 000001.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/** The promotions tab shows the client's promotions in force, with the article they apply to. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuListadoPromocionesTest {

    @Test
    public void showsThePromotionsInForceForTheClientsArticle() {
        ClientesTestData.rutaConDosClientes();
        // P1 covers client 000001 and ART1 over a span that includes today. P2 is for 000001, but
        // its hfec has already passed. P3 is in force but only for 000002. So only P1 is expected.
        AppFixture.sql(
                "insert into cartic (codigo, descri) values ('ART1', 'Cerveza'), ('ART2', 'Vino')",
                "insert into cpromo (codofer, dcli, hcli, dart, hart, dfec, hfec, precio, minimo, hasta, dtos, dtoi, dtoescalado, regalo)"
                        + " values ('P1', '000001', '000001', 'ART1', 'ART1', '01/01/2000', '31/12/2099', 1.2, 10, 99, 0, 0, 0, 0)",
                "insert into cpromo (codofer, dcli, hcli, dart, hart, dfec, hfec, precio, minimo, hasta, dtos, dtoi, dtoescalado, regalo)"
                        + " values ('P2', '000001', '000001', 'ART2', 'ART2', '01/01/2000', '31/12/2000', 3, 1, 99, 0, 0, 0, 0)",
                "insert into cpromo (codofer, dcli, hcli, dart, hart, dfec, hfec, precio, minimo, hasta, dtos, dtoi, dtoescalado, regalo)"
                        + " values ('P3', '000002', '000002', 'ART2', 'ART2', '01/01/2000', '31/12/2099', 3, 1, 99, 0, 0, 0, 0)");
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");
        // Idling the main looper lets the tab finish loading before its adapter is read.
        ShadowLooper.idleMainLooper();

        GridView grid = hub.findViewById(R.id.grid_iuclientepromociones_promociones);
        assertEquals(1, grid.getAdapter().getCount());
        View fila = grid.getAdapter().getView(0, null, grid);
        // The row shows the article's description from cartic, not the code ART1 stored in the
        // promotion.
        assertEquals("Cerveza", ((TextView) fila.findViewById(R.id.lbl_row_promociones_articulo)).getText().toString());
    }
}
