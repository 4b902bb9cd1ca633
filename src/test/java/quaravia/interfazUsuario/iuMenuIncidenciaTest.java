/*
 * Records a no-sale reason from the Intent the hub's new-document chooser produces, then reads
 * back the cincidencias row. Its client, reason code, type and text are joined into one string for
 * a single comparison.
 */
package quaravia.interfazUsuario;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import overlay.quaravia.interfazUsuario.R;
import quaravia.testing.AppFixture;
import quaravia.ventas.VentasTestData;

/** A no-sale reason recorded for the client from the hub's new-document choice. */
@RunWith(RobolectricTestRunner.class)
public class iuMenuIncidenciaTest {

    @Test
    public void aNoSaleReasonIsSavedForTheClient() {
        VentasTestData.clienteArticulosSerieYStock();
        // Both reasons share tipo 05, so the spinner lists them in the order N1, N2.
        AppFixture.sql("insert into ctinc (codigo, nombre, tipo) values ('N1', 'Cerrado', '05')",
                "insert into ctinc (codigo, nombre, tipo) values ('N2', 'Sin necesidad', '05')");
        // the chooser offers A, P and NO VENTA
        Intent intent = VentasTestData.nuevoDocumento(VentasTestData.hub(), 2);
        // Option 2 of the chooser is NO VENTA, and the Intent it yields opens iuMenuIncidencia for
        // client 000001.
        iuMenuIncidencia incidencia = Robolectric.buildActivity(iuMenuIncidencia.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ((android.widget.Spinner) incidencia.findViewById(R.id.spinner_iumenuincidencia_tipos)).setSelection(1);
        ((EditText) incidencia.findViewById(R.id.txt_iumenuincidencia_texto)).setText("Vuelve el lunes");
        incidencia.findViewById(R.id.btn_iumenuincidencia_aceptar).performClick();

        // Spinner position 1 picked N2, so the row holds N2 and its tipo 05 together with the
        // client code and the typed text.
        assertEquals("000001 N2 05 Vuelve el lunes", AppFixture.scalar("select codcli||' '||codinci||' '||tipo||' '||textoext from cincidencias"));
    }
}
