/*
 * Drives the sales summary screen, whose counters and totals are filled after a delay. Each step
 * therefore waits with ReportsWait.until before checking a label. documento builds the insert for
 * a finished type A header of a given day and amounts, and text reads a label from either an
 * activity or a list row. The tests cover the date filter and deleting from a row's popup,
 * documents with version -1, and marking every row and printing the marked ones to PDF.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import overlay.quaravia.interfazUsuario.R;
import quaravia.sistema.Sistema;
import quaravia.testing.AppFixture;
import quaravia.testing.ReportsWait;

/** The sales summary lists the documents of the days filtered with their totals, and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuInformeVentasTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void salesSummaryListsTheDaysDocumentsWithTotalsAndDeletesOne() {
        AppFixture.freshDatabase();
        LocalDate today = LocalDate.now();
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')",
                documento("A0000001", today.minusDays(1), "25", "5.25", "30.25"),
                documento("A0000002", today, "100", "21", "121"),
                documento("A0000003", today, "50", "10.5", "60.5"));
        iuMenuInformeVentas resumen = Robolectric.buildActivity(iuMenuInformeVentas.class).setup().get();
        TextView documentos = resumen.findViewById(R.id.lb_uimenuinformeventas_totalDocumentos);
        // At first every stored document is counted, yesterday's included, so the count is 3.
        ReportsWait.until(() -> "3".equals(documentos.getText().toString()));

        // the date filter starts at today to today
        resumen.findViewById(R.id.btn_iumenuinformeventas_filtrarFecha).performClick();
        // on a phone the dates of the filter and the documents list are reached
        MenuMaestros.alcanzables(resumen.getWindow().getDecorView(), R.id.dt_iumenuinformeventasfiltros_desde, R.id.dt_iumenuinformeventasfiltros_hasta, R.id.grid_uimenuinformeventas_grid);
        // The filter opens at today to today, so accepting it unchanged keeps only A0000002 and
        // A0000003.
        resumen.findViewById(R.id.btn_iumenuinformeventasfiltros_aceptar).performClick();
        ReportsWait.until(() -> "2".equals(documentos.getText().toString()));
        // The totals are 121 + 60.5 = 181.50 and the bases 100 + 50 = 150.00, shown with two
        // decimals.
        assertEquals("181.50", text(resumen, R.id.lb_uimenuinformeventas_total));
        assertEquals("150.00", text(resumen, R.id.lb_uimenuinformeventas_totalBases));
        ListView grid = resumen.findViewById(R.id.grid_uimenuinformeventas_grid);
        // populateItems makes the ListView create its child rows so getChildAt works. Row 1 is
        // A0000003, shown as the document number followed by its type A.
        shadowOf(grid).populateItems();
        View row = grid.getChildAt(1);
        assertEquals("A0000003A", text(row, R.id.lb_iumenuinformeventas_documento));
        assertEquals("60.50", text(row, R.id.lb_iumenuinformeventas_importe));

        // options of the second row -> Borrar -> Sí
        row.findViewById(R.id.btn_iumenuinformeventas_opciones).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's fourth entry is Borrar. It is checked by text before being clicked so a
        // change in the menu order fails here.
        assertEquals("Borrar", menu.getAdapter().getItem(3).toString());
        menu.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        // After deleting A0000003 the filtered list holds only A0000002, and the total falls to
        // 121.00. The yesterday document stays in ccabe.
        ReportsWait.until(() -> "1".equals(documentos.getText().toString()));
        assertEquals("121.00", text(resumen, R.id.lb_uimenuinformeventas_total));
        assertEquals("A0000001,A0000002", AppFixture.scalar("select group_concat(docum) from ccabe"));
    }

    @Test
    public void documentsDeletedOrUnfinishedListedButNotTotalled() {
        AppFixture.freshDatabase();
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')",
                documento("A0000001", LocalDate.now(), "100", "21", "121"),
                documento("A0000002", LocalDate.now(), "50", "10.5", "60.5"),
                "update ccabe set version = '-1' where docum = 'A0000002'");
        iuMenuInformeVentas resumen = Robolectric.buildActivity(iuMenuInformeVentas.class).setup().get();

        ReportsWait.until(() -> "2".equals(text(resumen, R.id.lb_uimenuinformeventas_totalDocumentos)));
        assertEquals("121.00", text(resumen, R.id.lb_uimenuinformeventas_total));
        ListView grid = resumen.findViewById(R.id.grid_uimenuinformeventas_grid);
        shadowOf(grid).populateItems();
        assertEquals("Borrado", text(grid.getChildAt(1), R.id.lb_iumenuinformeventas_version));
    }

    @Test
    public void marcarTodosMarksEveryDocumentAndImprimirMarcadosPrintsThemInTurn() {
        AppFixture.freshDatabase();
        AppFixture.sql(
                "insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')",
                documento("A0000001", LocalDate.now(), "100", "21", "121"),
                documento("A0000002", LocalDate.now(), "50", "10.5", "60.5"),
                "insert into cindexform (titulo, impresora, alto, ancho, ajustedepapel) values ('ALB', '7', '20', '40', '2')",
                "insert into cformatos (cate, titulo, donde, linea, columna, longitud, campo, cuerpo, alinea, descrip) values ('VENTAS', 'ALB', 'P', '1', '0', '5', '0', '', 'I', 'TOTAL')");
        iuMenuInformeVentas resumen = Robolectric.buildActivity(iuMenuInformeVentas.class).setup().get();
        ReportsWait.until(() -> "2".equals(text(resumen, R.id.lb_uimenuinformeventas_totalDocumentos)));

        // The check-all box marks every row, as the second row's checkbox shows once the rows are
        // populated.
        resumen.findViewById(R.id.chk_iumenuinformeventas_marcartodos).performClick();
        ListView grid = resumen.findViewById(R.id.grid_uimenuinformeventas_grid);
        shadowOf(grid).populateItems();
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.chk_iumenuinformeventas_marcar)).isChecked());
        resumen.findViewById(R.id.btn_iumenuinformeventas_imprimirmarcados).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Printing the marked documents works through them in turn. The marked-actions layout
        // becomes INVISIBLE once it is done, and only then are the PDF files checked.
        ReportsWait.until(() -> resumen.findViewById(R.id.ly_iumenuinformeventas_menumarcados).getVisibility() == View.INVISIBLE);
        // Each document is printed to a file named after its number and type, A0000001A and
        // A0000002A, with .imp.pdf under the database path.
        assertTrue(new File(Sistema.BD_PATH + "A0000001A.imp.pdf").exists());
        assertTrue(new File(Sistema.BD_PATH + "A0000002A.imp.pdf").exists());
    }

    /**
     * Returns the insert as text for AppFixture.sql. The date is written as dd/MM/yyyy, the
     * document is finished (termina S) and has version 1, and the send flags are N.
     */
    private static String documento(String docum, LocalDate fecha, String base, String impu, String importe) {
        return "insert into ccabe (docum, tipo, codcli, cdirenv, fecha, hora, base, impu, importedocumento, termina, version, enviado, enviar, enviardocemail, emailinterno) values ('"
                + docum + "', 'A', '000001', '', '" + fecha.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + "', '0930', '" + base + "', '" + impu + "', '" + importe + "', 'S', '1', 'N', 'N', 'N', 'N')";
    }

    private static String text(Object parent, int id) {
        // A View parent is searched as a row. Anything else is cast to Activity, so any other type
        // of parent throws ClassCastException.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
