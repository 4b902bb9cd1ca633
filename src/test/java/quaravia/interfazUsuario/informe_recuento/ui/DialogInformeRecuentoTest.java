/*
 * Robolectric test of the count report dialog, opened from masters menu entry 12, comparing
 * counted quantities with stock. Three articles get count lines in crecu and stock rows in cexis
 * for the warehouse in Parametros. The test checks the first row's deviation text, then that
 * ticking the "only with deviation" box shortens the list. The helper lista polls until the
 * adapter holds the expected number of rows, because the list is filled some time after the dialog
 * opens.
 */
package quaravia.interfazUsuario.informe_recuento.ui;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.iuMenuPrincipal;
import quaravia.sistema.Parametros;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class DialogInformeRecuentoTest {

    /**
     * Polls through MenuMaestros.esperar up to 200 times, until the adapter exists and counts
     * filas rows. It then asserts the count, so a list that never reaches that size fails here and
     * not later on a cast or a bind.
     */
    private static RecyclerView lista(DialogInformeRecuento informe, int filas) {
        RecyclerView lista = informe.getView().findViewById(R.id.listRecuento);
        for (int i = 0; i < 200 && (lista.getAdapter() == null || lista.getAdapter().getItemCount() != filas); i++) MenuMaestros.esperar();
        assertEquals(filas, lista.getAdapter().getItemCount());
        return lista;
    }

    @Test
    public void countReportShowsTheDifferencesWithTheStock() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("G1", "GRANEL", 1); // counted in units only
        MenuMaestros.articulo("L1", "LECHE", 6);
        // Stock rows are written for the warehouse held in Parametros, so they use the same value
        // the application is configured with.
        String almacen = Parametros.getInstance().almacen;
        // Counted against stock: A1 is 4/48 against 3/36, G1 is 0/10 against 0/12, and L1 is 2/12
        // against 2/12, so L1 alone shows no difference.
        AppFixture.sql("insert into crecu (documento, codigo, lote, fcad, cantidad1, cantidad2) values ('RE00000001', 'A1', '', '', 4, 48)",
                "insert into crecu (documento, codigo, lote, fcad, cantidad1, cantidad2) values ('RE00000001', 'G1', '', '', 0, 10)",
                "insert into crecu (documento, codigo, lote, fcad, cantidad1, cantidad2) values ('RE00000001', 'L1', '', '', 2, 12)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + almacen + "', '', 3, 36)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('G1', '" + almacen + "', '', 0, 12)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('L1', '" + almacen + "', '', 2, 12)");
        iuMenuPrincipal menu = MenuMaestros.elegir(12);
        DialogInformeRecuento informe = (DialogInformeRecuento) menu.getSupportFragmentManager().findFragmentByTag("DialogInformeRecuento");

        RecyclerView lista = lista(informe, 3);
        // The first row is created and bound straight through the adapter, so its texts can be
        // read without waiting for the RecyclerView to lay out children.
        RecyclerView.ViewHolder fila = lista.getAdapter().createViewHolder(lista, 0);
        lista.getAdapter().bindViewHolder(fila, 0);
        assertEquals("A1", ((TextView) fila.itemView.findViewById(R.id.lbl_item_informe_recuento_codigo)).getText().toString());
        // For A1, 4 counted against 3 in stock gives 1.00 in the first unit, and 48 against 36
        // gives 12.00 in the second.
        assertEquals("Desviación: 1.00 / 12.00", ((TextView) fila.itemView.findViewById(R.id.lbl_item_informe_recuento_desviacion)).getText().toString());

        ((CheckBox) informe.getView().findViewById(R.id.chkSoloConDesviacion)).setChecked(true);
        lista(informe, 2); // AGUA and GRANEL; LECHE was counted as it stands
    }
}
