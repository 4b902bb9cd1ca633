/*
 * Drives the stock-count screen from its chooser to the stock update. Articles are picked through
 * the article search and their boxes typed, and each accepted line goes into crecu under document
 * RE00000001. Finishing with the two check boxes set writes the count into cexis. abrir gives
 * every test the same start: articles A1 and L1, series RE at 0, and stock of 3 boxes of A1 and 2
 * of L1 in the warehouse named by the parameters. The last test checks that a failure while the
 * count is applied changes no stock and keeps the screen open.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quaravia.sistema.Parametros;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuMenuRecuentoTest {

    private iuMenuRecuento abrir() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        // The stock rows go into the warehouse that Parametros holds, which is where the finished
        // count is checked.
        String almacen = Parametros.getInstance().almacen;
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('RE', 'R', '0', 'RECUENTOS', 20000101, 29991231)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + almacen + "', '', 3, 36)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('L1', '" + almacen + "', '', 2, 12)");
        // The screen opens with window focus but on its chooser; each test picks item 0 itself to
        // start a count.
        return Robolectric.buildActivity(iuMenuRecuento.class, MenuMaestros.abrir(11)).setup().windowFocusChanged(true).get();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void countIsSavedAndBecomesTheStock() {
        iuMenuRecuento screen = abrir();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, 0, 0); // nuevo
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btn_iumenurecuentos_buscar).performClick();
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", "AGUA");
        // On a phone, the article data area must be on screen once an article is chosen.
        assertTrue(MenuMaestros.enVentana(screen.findViewById(R.id.ly_iumenurecuentos_datosArticulo)));
        ((TextView) screen.findViewById(R.id.txtUnid1)).setText("4");
        screen.findViewById(R.id.btn_iumenurecuentos_aceptarArticulo).performClick();
        assertEquals(4.0, Double.parseDouble(AppFixture.scalar("select cantidad1 from crecu where documento = 'RE00000001' and codigo = 'A1'")), 0);
        // 4 boxes of A1 at 12 units each give 48 units.
        assertEquals(48.0, Double.parseDouble(AppFixture.scalar("select cantidad2 from crecu where documento = 'RE00000001' and codigo = 'A1'")), 0);

        // on a phone the boxes and the counted lines and lots are reached below the buttons
        MenuMaestros.alcanzables(screen.getWindow().getDecorView(), R.id.chk_iumenurecuentos_dejarA0, R.id.chk_iumenurecuentos_modifStock, R.id.grid_iumenurecuentos_articulos, R.id.grid_iumenurecuentos_lotes);
        ((CheckBox) screen.findViewById(R.id.chk_iumenurecuentos_dejarA0)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.chk_iumenurecuentos_modifStock)).setChecked(true);
        screen.findViewById(R.id.btn_iumenurecuentos_finalizar).performClick();
        // Finishing asks for confirmation, and the affirmative button applies the count.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        assertEquals(4.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'A1'")), 0);
        // L1 was not counted, so with the first check box set its stock of 2 goes to 0.
        assertEquals(0.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'L1'")), 0);
        // The applied A1 line is marked 's' in incorporado.
        assertEquals("s", AppFixture.scalar("select incorporado from crecu where codigo = 'A1'"));
    }

    @Test
    public void backOnTheChooserStartsANewCount() {
        iuMenuRecuento screen = abrir();
        MenuMaestros.atras(screen.getSupportFragmentManager(), "listado");
        screen.findViewById(R.id.btn_iumenurecuentos_buscar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Busquedaarticulo"));
        // Leaving the chooser still opens a count: the RE counter has gone from 0 to 1.
        assertEquals("1", AppFixture.scalar("select contador from cseries where serie = 'RE'"));
    }

    @Test
    public void aLineTypedBeforePrintingIsAcceptedAfterwards() {
        iuMenuRecuento screen = abrir();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_iumenurecuentos_buscar).performClick();
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", "AGUA");
        ((TextView) screen.findViewById(R.id.txtUnid1)).setText("4");
        // Printing while a typed line is pending must not drop it; the accept after it stores the
        // 4 boxes.
        screen.findViewById(R.id.btn_iumenurecuentos_imprimir).performClick();
        screen.findViewById(R.id.btn_iumenurecuentos_aceptarArticulo).performClick();
        assertEquals(4.0, Double.parseDouble(AppFixture.scalar("select cantidad1 from crecu where documento = 'RE00000001' and codigo = 'A1'")), 0);
    }

    @Test
    public void aCountThatFailsMidwayLeavesTheStockAsItWas() {
        iuMenuRecuento screen = abrir();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Both articles are counted at 4 boxes, so both crecu lines exist before the master row of
        // L1 is removed.
        for (String articulo : new String[]{"AGUA", "LECHE"}) {
            screen.findViewById(R.id.btn_iumenurecuentos_buscar).performClick();
            MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", articulo);
            ((TextView) screen.findViewById(R.id.txtUnid1)).setText("4");
            screen.findViewById(R.id.btn_iumenurecuentos_aceptarArticulo).performClick();
        }
        AppFixture.sql("delete from cartic where codigo = 'L1'"); // the article leaves the master before the count is applied

        ((CheckBox) screen.findViewById(R.id.chk_iumenurecuentos_dejarA0)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.chk_iumenurecuentos_modifStock)).setChecked(true);
        screen.findViewById(R.id.btn_iumenurecuentos_finalizar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        // The stock is as abrir left it, A1 then L1. Neither count was applied, not even A1's, so
        // the update is all or nothing.
        assertEquals("3|2", AppFixture.scalar("select group_concat(exis1 + 0, '|') from (select exis1 from cexis order by codart)"));
        // Both lines stay unmarked; ifnull makes a null incorporado count as unmarked too.
        assertEquals("2", AppFixture.scalar("select count(*) from crecu where documento = 'RE00000001' and ifnull(incorporado, '') <> 's'"));
        // The failure is reported with a message, and the screen stays open.
        assertNotNull(MenuMaestros.ultimoMensaje());
        assertFalse(screen.isFinishing());
    }
}
