/*
 * Opens frgInformePresupuestoZambu on the hub of client 000001 from ClientesTestData, after
 * inserting rows into cclieventas. It then reads the list's row count and the total label. Row
 * counts include one subtotal row per client besides the sales, so each expected count is sales
 * plus clients. Filters set in the client field or the origin spinner are applied by clicking the
 * accept button.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quaravia.sistema.componentes.MHintSpinner;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/**
 * The client card's sales report (menu_cliente_zambu, shown when CCLIEVENTAS has rows for
 * the client) lists the client's sales with a subtotal and the total; emptying the client field
 * brings every client, each with its own subtotal.
 */
@RunWith(RobolectricTestRunner.class)
public class frgInformePresupuestoZambuTest {

    @Test
    public void listsTheClientsSalesWithItsSubtotalAndTotal() {
        ClientesTestData.rutaConDosClientes();
        AppFixture.sql("insert into cclieventas (cliente, pedido, origen, fecha, importe) values"
                + " ('000001', 'P1', 'TIENDA', '20240301', 10.5), ('000001', 'P2', 'TIENDA', '20240302', 20),"
                + " ('000002', 'P3', 'TIENDA', '20240303', 7)");
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");

        frgInformePresupuestoZambu informe = frgInformePresupuestoZambu.newInstance("000001");
        // executePendingTransactions makes the show happen at once, so getView is not null on the
        // next line.
        informe.show(hub.getSupportFragmentManager(), "zambu");
        hub.getSupportFragmentManager().executePendingTransactions();
        View vista = informe.getView();
        ListView lista = vista.findViewById(R.id.grid_zambu_datos);
        // Two sales of 000001 plus its subtotal row make 3.
        assertEquals(3, lista.getAdapter().getCount());
        // 10.50 + 20 = 30.50. The sale of 000002 is left out.
        assertEquals("Total 30.50€", ((TextView) vista.findViewById(R.id.lbl_zambu_total)).getText().toString());

        ((TextView) vista.findViewById(R.id.txt_zambu_codigoCliente)).setText("");
        vista.findViewById(R.id.btn_zambu_aceptarCliente).performClick();
        // All three sales plus one subtotal for each of the two clients make 5. The total adds the
        // 7: 30.50 + 7 = 37.50.
        assertEquals(5, lista.getAdapter().getCount());
        assertEquals("Total 37.50€", ((TextView) vista.findViewById(R.id.lbl_zambu_total)).getText().toString());
    }

    /** Two clients of the same fiscal name, their sales stored in turns: one subtotal each. */
    @Test
    public void clientsSharingAFiscalNameGetOneSubtotalEach() {
        ClientesTestData.rutaConDosClientes();
        // Every client gets the same fiscal name, and the sales alternate 000001, 000002, 000001.
        AppFixture.sql("update cclientes set nomfi='BAR PEPE SL'",
                "insert into cclieventas (cliente, pedido, origen, fecha, importe) values"
                + " ('000001', 'P1', 'TIENDA', '20240301', 10), ('000002', 'P2', 'TIENDA', '20240302', 7),"
                + " ('000001', 'P3', 'TIENDA', '20240303', 5)");
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");

        // An empty code opens the report with no client filter.
        frgInformePresupuestoZambu informe = frgInformePresupuestoZambu.newInstance("");
        informe.show(hub.getSupportFragmentManager(), "zambu");
        hub.getSupportFragmentManager().executePendingTransactions();
        // Three sales and two subtotals: the shared name does not merge the clients, and the order
        // of storage does not split 000001 in two.
        assertEquals(5, ((ListView) informe.getView().findViewById(R.id.grid_zambu_datos)).getAdapter().getCount());
    }

    /** The first origin of the list is a real origin: choosing it lists that origin's sales only. */
    @Test
    public void theFirstOriginListsOnlyItsSales() {
        ClientesTestData.rutaConDosClientes();
        AppFixture.sql("insert into cclieventas (cliente, pedido, origen, fecha, importe) values"
                + " ('000001', 'P1', 'ALMACEN', '20240301', 10), ('000001', 'P2', 'TIENDA', '20240302', 20)");
        iuMenuAdminCliente hub = ClientesTestData.hub("000001");

        frgInformePresupuestoZambu informe = frgInformePresupuestoZambu.newInstance("000001");
        informe.show(hub.getSupportFragmentManager(), "zambu");
        hub.getSupportFragmentManager().executePendingTransactions();
        View vista = informe.getView();
        MHintSpinner origen = vista.findViewById(R.id.cb_zambu_aceptarCliente_filtroOrigen);
        // The position is looked up in the adapter by text, so the test does not rely on where
        // ALMACEN sits in the list.
        origen.setSelection(((ArrayAdapter<String>) origen.getAdapter()).getPosition("ALMACEN"));
        vista.findViewById(R.id.btn_zambu_aceptarCliente).performClick();
        // Only P1, of origin ALMACEN, counts, giving 10.00. P2's 20 is filtered out.
        assertEquals("Total 10.00€", ((TextView) vista.findViewById(R.id.lbl_zambu_total)).getText().toString());
    }
}
