package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quaravia.testing.AppFixture;

import overlay.quaravia.interfazUsuario.R;

@RunWith(RobolectricTestRunner.class)
public class iuMenuCargasTest {

    iuMenuCargas screen;

    @Before
    public void setUp() {
        MenuMaestros.baseDeDatos();
        MenuMaestros.articulo("A1", "AGUA", 12);
        MenuMaestros.articulo("L1", "LECHE", 6);
        AppFixture.sql("insert into cseries (serie, tipo, contador, descri, desde, hasta) values ('CA', 'C', '7', 'CARGAS', 20000101, 29991231)",
                "insert into cexis (codart, codalm, lote, exis1, exis2) values ('A1', '" + quaravia.sistema.Parametros.getInstance().almacen + "', '', 3, 36)");
        // the window has the focus, as on a device (the numeric keypad waits for it)
        screen = Robolectric.buildActivity(iuMenuCargas.class, MenuMaestros.abrir(5)).setup().windowFocusChanged(true).get();
        ListView opciones = screen.getSupportFragmentManager().findFragmentByTag("listado").getView().findViewById(R.id.grid_iulistadogeneral);
        opciones.performItemClick(null, 0, 0); // nueva carga
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void cargar(String descri, String cajas) {
        MenuMaestros.elegirArticulo(screen.getSupportFragmentManager(), "Busquedaarticulo", descri);
        ((TextView) screen.findViewById(R.id.txt_iumenucargas_unid1)).setText(cajas);
        screen.findViewById(R.id.btn_iumenucargas_aceptarArticulo).performClick();
    }

    @Test
    public void loadOfTwoArticlesIsAddedToStock() {
        screen.findViewById(R.id.btn_iumenucargas_buscar).performClick();
        cargar("AGUA", "5");
        cargar("LECHE", "2"); // the search opens again after each article
        assertEquals("2", AppFixture.scalar("select count(*) from ccargas where numdocumento = 'CA00000008' and tipo = 'C'"));

        screen.findViewById(R.id.btn_iumenucargas_finalizar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAfirmative).performClick();

        assertEquals(8.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'A1'")), 0);
        assertEquals(2.0, Double.parseDouble(AppFixture.scalar("select exis1 from cexis where codart = 'L1'")), 0);
        assertEquals("2", AppFixture.scalar("select count(*) from ccargas where tipo = 'I'"));
    }
}
