/*
 * Opens shared pieces of the app on a phone-sized configuration of 360 by 740 dp and checks that
 * MenuMaestros.alcanzables accepts the listed controls. It covers a load's article search, keypad
 * and lot dialog, a sale line's input box, and a new visit's client search and date controls. Each
 * test drives the screen through clicks and drains the main looper after each click, so fragments
 * and dialogs exist before they are looked up.
 */
package quaravia.ventas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import quaravia.interfazUsuario.MenuMaestros;
import quaravia.interfazUsuario.iuMenuAgenda;
import quaravia.interfazUsuario.iuMenuCargas;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

/**
 * The shared pieces on a phone: article search, keypad, lot dialog with its date control, input box
 * and client search, each opened through a screen that shows it, with the controls a user needs
 * within reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PiezasEnTelefonoTest {

    /** A new load: its article search, the keypad over the picked article's boxes, its lot dialog and the lot's date. */
    @Test
    public void loadSearchKeypadLotAndDate() {
        MenuMaestros.baseDeDatos();
        // Parameter 098 is set to 1 before the load screen is built.
        AppFixture.param("098", "1");
        // A series CA of type C, valid from 20000101 to 29991231, and an article A1 whose loteable
        // is 'S', which the lot button needs later.
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('CA', 'C', '7', 'CARGAS', 20000101, 29991231)",
                "insert into cartic (codigo, descri, medi1, medi2, unidad, forma, interno, loteable, articulomaestro) values ('A1', 'AGUA', 'CAJA', 'UNIDAD', 12, '1', 'SSSSSS', 'S', '')");
        // windowFocusChanged(true) gives the activity the window focus the keypad waits for.
        iuMenuCargas carga = Robolectric.buildActivity(iuMenuCargas.class, MenuMaestros.abrir(5)).setup().windowFocusChanged(true).get();
        FragmentManager fm = carga.getSupportFragmentManager();
        ((ListView) fm.findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral)).performItemClick(null, 0, 0);
        // The row click's work is posted, so the looper is drained before the search button is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        carga.findViewById(R.id.btn_iumenucargas_buscar).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The search fragment exists only after the click above, and every listed control of it
        // must pass alcanzables.
        MenuMaestros.alcanzables(fm.findFragmentByTag("Busquedaarticulo").getView(), R.id.txtBusquedaTexto, R.id.cb_lyBusquedaBuscar_buscarpor,
                R.id.chk_iumenubusqueda_obviarSinExistencias, R.id.chk_iumenubusqueda_obviarSinTarifaDeCliente,
                R.id.chk_iumenubusqueda_todosLosAlmacenes, R.id.cb_iumenubusqueda_caracteristica_10, R.id.cb_iumenubusqueda_nuevos, R.id.filtrosCollapsedHeader, R.id.gridBusquedaBusqueda);

        // Picking AGUA opens the keypad as a popup window, which is why the latest popup's content
        // view is checked next.
        MenuMaestros.elegirArticulo(fm, "Busquedaarticulo", "AGUA");
        MenuMaestros.alcanzables(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                R.id.btn0, R.id.btnDot, R.id.btnDel, R.id.btnEmpty, R.id.btnMin, R.id.btnNext, R.id.btnOk);

        // The lot button shows DialogLotes, which is found by its class name used as the fragment
        // tag.
        carga.findViewById(R.id.btn_iumenucargas_lotes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lot dialog carries its own date and time controls, and they are checked together
        // with its lot and unit boxes.
        MenuMaestros.alcanzables(fm.findFragmentByTag(DialogLotes.class.getName()).getView(), R.id.btn_dialog_lotes_aceptar,
                R.id.txt_dialog_lotes_lote, R.id.txt_dialog_lotes_unid1, R.id.txt_dialog_lotes_unid2,
                R.id.btn_c_datetext_new_calendario, R.id.txt_c_datetext_new_dia, R.id.txt_c_datetext_new_mes,
                R.id.txt_c_datetext_new_year, R.id.txt_c_datetext_new_hora, R.id.txt_c_datetext_new_minutos);
    }

    /** A line under the minimum units of a sale asks for the key in the input box (its title measured as on a device). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inputBoxOfASaleLineUnderTheMinimum() throws Exception {
        // Loads client, articles, series and stock from VentasTestData into a fresh database.
        VentasTestData.clienteArticulosSerieYStock();
        // Parameter 368 is set to "12*" before the sale opens.
        AppFixture.param("368", "12*");
        iuMenuVenta venta = VentasTestData.venta('A');
        // One box of A2 puts the line under the minimum units of a sale.
        VentasTestData.linea(venta, "A2", "1");
        // A confirmation dialog comes first; its affirmative button leads to the input box.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper drains, the input box is the latest dialog, and its buttons and text
        // field are checked on its decor view.
        MenuMaestros.alcanzables(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                R.id.btn_inputbox_aceptar, R.id.btn_inputbox_cancelar, R.id.txt_inputbox_texto);
    }

    /** A new agenda visit opens the client search over the visit's form, whose date is then typed. */
    @Test
    public void clientSearchOfANewVisit() {
        // This test needs only the database and one client, not the sales data set.
        AppFixture.freshDatabase();
        AppFixture.param("309", "1");
        AppFixture.sql("insert into cclientes (codigo, nomco, nomfi, direc) values ('000001', 'Bar Pepe', 'Jose Perez SL', 'Calle Mayor 1')");
        // The agenda activity is built with no Intent extras.
        iuMenuAgenda agenda = Robolectric.buildActivity(iuMenuAgenda.class).setup().get();
        // The new-visit button opens the visit form and, over it, the client search under the tag
        // "busquedaCliente".
        agenda.findViewById(R.id.btn_iumenuagenda_nuevaVisita).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MenuMaestros.alcanzables(agenda.getSupportFragmentManager().findFragmentByTag("busquedaCliente").getView(),
                R.id.txtBusquedaTexto, R.id.txtBusquedaDirEnvio, R.id.gridBusquedaBusqueda);

        // Going back from the client search leaves the visit form, tagged "nuevoRegistro", on
        // screen.
        MenuMaestros.atras(agenda.getSupportFragmentManager(), "busquedaCliente");
        View visita = agenda.getSupportFragmentManager().findFragmentByTag("nuevoRegistro").getView();
        ((EditText) visita.findViewById(R.id.txt_frginsertaragenda_codigo)).setText("1");
        // After the client code is typed and confirmed, the same form view is checked for its date
        // and time controls.
        visita.findViewById(R.id.btn_frginsertaragenda_okCliente).performClick();
        MenuMaestros.alcanzables(visita,
                R.id.btn_c_datetext_new_calendario, R.id.txt_c_datetext_new_dia, R.id.txt_c_datetext_new_mes,
                R.id.txt_c_datetext_new_year, R.id.txt_c_datetext_new_hora, R.id.txt_c_datetext_new_minutos);
    }
}
