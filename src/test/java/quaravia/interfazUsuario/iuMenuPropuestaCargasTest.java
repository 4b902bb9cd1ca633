/*
 * Exercises the load-proposal screen through its buttons, then reads the ccargas and cseries
 * tables to see what the screen saved. A test opens iuMenuPropuestaCargas with
 * MenuMaestros.abrir(6) and picks the first entry of the "listado" chooser to start a proposal. It
 * then either generates lines from the cline sales rows or types a line by hand. Work that
 * finishes later is awaited with esperar, which polls a query. Series PC numbers the proposals and
 * CA numbers the loads made from them, each counter starting at 0.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quaravia.articulos.domain.Articulo;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.propuestaCargas.iuPropuestaCargasManual;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuMenuPropuestaCargasTest {

    /** Runs the main looper until the worker of the screen has posted its result. */
    private static void esperar(String consulta, String esperado) {
        // Gives up quietly after 200 rounds; the assertions that follow are what fail when the
        // expected value never shows up.
        for (int i = 0; i < 200 && !esperado.equals(AppFixture.scalar(consulta)); i++) MenuMaestros.esperar();
        // One more round after the value matches, so whatever the screen does after writing that
        // row has run before the test goes on.
        MenuMaestros.esperar();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void proposalBuiltFromTheSalesBecomesAPendingLoad() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        // The sales lines give A1 2 + 3 = 5 and L1 4, the unit figures the generated proposal must
        // hold.
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('PC', 'p', '0', 'PROPUESTAS', 20000101, 29991231)",
                "insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('CA', 'C', '0', 'CARGAS', 20000101, 29991231)",
                "insert into cline (codigo, unid1, unid2) values ('A1', 2, 24)",
                "insert into cline (codigo, unid1, unid2) values ('A1', 3, 36)",
                "insert into cline (codigo, unid1, unid2) values ('L1', 4, 24)");
        iuMenuPropuestaCargas screen = Robolectric.buildActivity(iuMenuPropuestaCargas.class, MenuMaestros.abrir(6)).setup().windowFocusChanged(true).get();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, 0, 0); // nueva propuesta
        shadowOf(Looper.getMainLooper()).idle();
        // on a phone the lot, the units and the lots list of a line typed by hand are reached
        MenuMaestros.alcanzables(screen.getWindow().getDecorView(), R.id.txt_iumenupropuestacargas_lote, R.id.txt_iumenupropuestacargas_unid1, R.id.txt_iumenupropuestacargas_unid2, R.id.grid_iumenupropuestacargas_lotes);

        screen.findViewById(R.id.btn_iumenupropuestacargas_generar).performClick();
        // With the counter at 0, the first proposal is PC00000001, holding one line per article
        // sold.
        esperar("select count(*) from ccargas where numdocumento = 'PC00000001' and tipo = 'P'", "2");
        assertEquals(5.0, Double.parseDouble(AppFixture.scalar("select unid1 from ccargas where codigo = 'A1'")), 0);
        assertEquals(4.0, Double.parseDouble(AppFixture.scalar("select unid1 from ccargas where codigo = 'L1'")), 0);

        // Turning the proposal into a pending load asks for confirmation, and the dialog's
        // affirmative button carries it out.
        screen.findViewById(R.id.btn_iumenupropuestacargas_a_carga_pendienter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        esperar("select count(*) from ccargas where numdocumento = 'CA00000001' and tipo = 'C'", "2");
        // Checked again because esperar does not fail by itself.
        assertEquals("2", AppFixture.scalar("select count(*) from ccargas where numdocumento = 'CA00000001' and tipo = 'C'"));
    }

    @Test
    public void backOnTheChooserStartsANewProposal() {
        MenuMaestros.baseDeDatos();
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('PC', 'p', '0', 'PROPUESTAS', 20000101, 29991231)");
        iuMenuPropuestaCargas screen = Robolectric.buildActivity(iuMenuPropuestaCargas.class, MenuMaestros.abrir(6)).setup().get();
        // Backing out of the chooser must still leave an open proposal: the search button then
        // works and the PC counter moves from 0 to 1.
        MenuMaestros.atras(screen.getSupportFragmentManager(), "listado");
        screen.findViewById(R.id.btn_iumenupropuestacargas_buscar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("Busquedaarticulo"));
        assertEquals("1", AppFixture.scalar("select contador from cseries where serie = 'PC'"));
    }

    /** A new proposal with one series and the articles A1 (AGUA) and L1 (LECHE). */
    private static iuMenuPropuestaCargas nueva() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('PC', 'p', '0', 'PROPUESTAS', 20000101, 29991231)");
        iuMenuPropuestaCargas screen = Robolectric.buildActivity(iuMenuPropuestaCargas.class, MenuMaestros.abrir(6)).setup().windowFocusChanged(true).get();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        // Item 0 of the chooser starts the proposal, numbered from the PC counter.
        opciones.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aLineTypedBeforePrintingIsAcceptedAfterwards() {
        iuMenuPropuestaCargas screen = nueva();
        screen.findViewById(R.id.btn_iumenupropuestacargas_buscar).performClick();
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", "AGUA");
        ((TextView) screen.findViewById(R.id.txt_iumenupropuestacargas_unid1)).setText("2");
        // Printing while a typed line is still pending must not lose that line; the accept that
        // follows still stores the 2 boxes.
        screen.findViewById(R.id.btn_iumenupropuestacargas_imprimir).performClick();
        screen.findViewById(R.id.btn_iumenupropuestacargas_aceptarArticulo).performClick();
        assertEquals(2.0, Double.parseDouble(AppFixture.scalar("select unid1 from ccargas where codigo = 'A1'")), 0);
    }

    @Test
    public void aProposalFromSalesOfPartBoxesKeepsTheParts() {
        iuMenuPropuestaCargas screen = nueva();
        // The sales rows are added after the screen opens and are read when generar is pressed.
        // 2.5 + 1.25 gives 3.75, which must stay fractional.
        AppFixture.sql("insert into cline (codigo, unid1, unid2) values ('A1', 2.5, 30)",
                "insert into cline (codigo, unid1, unid2) values ('A1', 1.25, 15)");
        screen.findViewById(R.id.btn_iumenupropuestacargas_generar).performClick();
        esperar("select count(*) from ccargas where codigo = 'A1'", "1");
        assertEquals(3.75, Double.parseDouble(AppFixture.scalar("select unid1 from ccargas where codigo = 'A1'")), 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theBoxesButtonAddsABoxWhileTheUnitsHaveTheFocus() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        AppFixture.sql("update cartic set forma='2' where codigo='A1'");
        iuMenuPropuestaCargas screen = Robolectric.buildActivity(iuMenuPropuestaCargas.class, MenuMaestros.abrir(6)).setup().get();
        // The manual-line dialog is opened directly with 2.0 boxes and 24.0 units, without going
        // through the article search.
        iuPropuestaCargasManual manual = iuPropuestaCargasManual.newInstance(new BusquedaArticulo.ArticuloPropuestaManual(Articulo.buscar("A1"), "2.0", "24.0"));
        manual.show(screen.getSupportFragmentManager(), "detalleArticuloPropuestaManual");
        shadowOf(Looper.getMainLooper()).idle();
        // Focus sits on the units field when the boxes button is pressed. The boxes go from 2.0 to
        // 3.0 and the units from 24.0 to 36.0, one box of the 12 given with A1.
        manual.getView().findViewById(R.id.txt_propuestamanual_unid2).requestFocus();
        manual.getView().findViewById(R.id.button_aumentar_unid1).performClick();
        assertEquals("3.0", ((MHintEditText) manual.getView().findViewById(R.id.txt_propuestamanual_unid1)).getText());
        assertEquals("36.0", ((MHintEditText) manual.getView().findViewById(R.id.txt_propuestamanual_unid2)).getText());
    }
}
