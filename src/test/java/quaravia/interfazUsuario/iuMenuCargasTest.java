/*
 * Drives the loads screen (iuMenuCargas) end to end under Robolectric, from the Maestros opening
 * list to finishing, printing and lot entry. setUp builds a database with two articles, a load
 * series CA whose counter is 7, and stock for A1 only. abrir then opens the screen and picks an
 * entry of the opening list, and cargaPendiente stores a type C load numbered CA00000007 before
 * opening it. Each test reads the outcome back with AppFixture.scalar on ccargas and cexis, or
 * from the printed file.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.testing.AppFixture;
import quaravia.tools.FileTools;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuMenuCargasTest {

    /**
     * Set by abrir; every test must call abrir, directly or through cargaPendiente, before
     * touching it.
     */
    iuMenuCargas screen;

    @Before
    public void setUp() {
        // Setup order matters: the database has to exist before the articles and the raw rows. The
        // A1 stock row goes under the terminal's own almacen parameter, so the finish step updates
        // that row rather than adding a new one.
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('CA', 'C', '7', 'CARGAS', 20000101, 29991231)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + Parametros.getInstance().almacen + "', '', 3, 36)");
    }

    /** Opens the loads from Maestros and picks the entry at posicion of the opening list. */
    private void abrir(int posicion) {
        // the window has the focus, as on a device (the numeric keypad waits for it)
        screen = Robolectric.buildActivity(iuMenuCargas.class, MenuMaestros.abrir(5)).setup().windowFocusChanged(true).get();
        // The opening list lives in the fragment tagged listado, so the view is looked up through
        // the fragment manager rather than through the activity.
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, posicion, posicion);
        // Idling the main looper lets the click's posted work run, so the chosen screen state is
        // in place before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A pending load of 4 boxes of AGUA, as a former session left it. */
    private void cargaPendiente() {
        // The row reuses the series counter value itself (7) with tipo C and enviado N, so it is
        // listed as a stored load and not as a new one.
        AppFixture.sql("insert into ccargas (numdocumento, tipo, codigo, nombre, idlinea, lote, fcad, fecha, unid1, unid2, enviado, origen, ubicacion)"
                + " values ('CA00000007', 'C', 'A1', 'AGUA', '1', '', '', '01/02/2025', '4', '48', 'N', '', '')");
        abrir(2); // 0 new load, 1 reprint, then the stored loads
    }

    /**
     * Picks an article by its description in the search tagged Busquedaarticulo, types the boxes
     * and accepts. The visibility assertion makes a failure point at the missing article panel
     * rather than at a later field.
     */
    private void cargar(String descri, String cajas) {
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", descri);
        assertTrue(MenuMaestros.enVentana(screen.findViewById(R.id.ly_iumenucargas_datosArticulo)));
        ((TextView) screen.findViewById(R.id.txt_iumenucargas_unid1)).setText(cajas);
        screen.findViewById(R.id.btn_iumenucargas_aceptarArticulo).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void loadOfTwoArticlesIsAddedToStock() {
        abrir(0); // nueva carga
        screen.findViewById(R.id.btn_iumenucargas_buscar).performClick();
        cargar("AGUA", "5");
        cargar("LECHE", "2"); // the search opens again after each article
        // on a phone the loaded lines, the lots and their buttons are reached under the article panel
        MenuMaestros.alcanzables(screen.getWindow().getDecorView(), R.id.grid_iumenucargas_articulos, R.id.grid_iumenucargas_lotes, R.id.btn_iumenucargas_lotes, R.id.btn_iumenucargas_salir);
        // A new load takes the next number after the counter: 7 becomes CA00000008, and both
        // articles give one line each.
        assertEquals("2", AppFixture.scalar("select count(*) from ccargas where numdocumento = 'CA00000008' and tipo = 'C'"));
        // Five boxes of AGUA at 12 units per box give 5 × 12 = 60 units, the same ratio as the
        // 3/36 stock row and the 4/48 pending line.
        assertEquals(60.0, Double.parseDouble(AppFixture.scalar("select unid2 from ccargas where codigo = 'A1'")), 0);

        screen.findViewById(R.id.btn_iumenucargas_finalizar).performClick();
        // Finishing asks for confirmation, and the stock is only moved once the affirmative button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        // A1 goes from 3 to 3 + 5 = 8 boxes. L1 had no cexis row, so its stock starts at 0 and
        // ends at the 2 boxes loaded.
        assertEquals(8.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'A1'")), 0);
        assertEquals(2.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'L1'")), 0);
        // Finishing turns both loaded lines from tipo C to tipo I.
        assertEquals("2", AppFixture.scalar("select count(*) from ccargas where tipo = 'I'"));
    }

    @Test
    public void finishingALoadWithAWrongKeyIsRefused() {
        AppFixture.param("574", "1");
        AppFixture.param("571", "clave-de-la-oficina");
        cargaPendiente();
        screen.findViewById(R.id.btn_iumenucargas_finalizar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        Dialog clave = ShadowDialog.getLatestDialog();
        ((TextView) clave.findViewById(R.id.txt_inputbox_texto)).setText("otra-clave");
        clave.findViewById(R.id.btn_inputbox_aceptar).performClick();

        // On refusal nothing moves: A1 stays at its 3 boxes and the pending load keeps tipo C.
        assertEquals(screen.getString(R.string.clave_no_valida), MenuMaestros.ultimoMensaje());
        assertEquals(3.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'A1'")), 0);
        assertEquals("C", AppFixture.scalar("select tipo from ccargas where numdocumento = 'CA00000007'"));
    }

    @Test
    public void pendingLoadIsPrintedThroughThePrintFilter() {
        cargaPendiente();
        screen.findViewById(R.id.btn_iumenucargas_imprimir).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The print button shows its filter as a fragment tagged filtros, and accepting it with
        // the default values prints the pending load.
        frgCargaFiltroImpresion filtro = (frgCargaFiltroImpresion) screen.getSupportFragmentManager().findFragmentByTag("filtros");
        filtro.getView().findViewById(R.id.btn_frg_carga_filtro_impresion_aceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The printout is written to tmp.imp under the database path, so the check reads that file
        // for the article and the document number.
        String listado = FileTools.getStringFromFile(Sistema.BD_PATH + "tmp.imp");
        assertTrue(listado, listado.contains("AGUA"));
        assertTrue(listado, listado.contains("CA00000007"));
    }

    @Test
    public void aNewLotTypedInTheLotDialogIsTakenForTheLine() {
        abrir(0);
        screen.findViewById(R.id.btn_iumenucargas_buscar).performClick();
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", "AGUA");
        screen.findViewById(R.id.btn_iumenucargas_lotes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // DialogLotes is shown under its class name as the fragment tag. It is found only after
        // the looper has idled following the click.
        View lotes = screen.getSupportFragmentManager().findFragmentByTag(DialogLotes.class.getName()).getView();
        ((MHintEditText) lotes.findViewById(R.id.txt_dialog_lotes_lote)).setText("L7");
        ((MHintEditText) lotes.findViewById(R.id.txt_dialog_lotes_unid1)).setText("1");
        ((MHintEditText) lotes.findViewById(R.id.txt_dialog_lotes_unid2)).setText("12");
        lotes.findViewById(R.id.btn_dialog_lotes_aceptar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A lot that is not in stock, with 1 box and 12 units, is still accepted and copied into
        // the line's lot field.
        assertEquals("L7", ((TextView) screen.findViewById(R.id.txt_iumenucargas_lote)).getText().toString());
    }
}
