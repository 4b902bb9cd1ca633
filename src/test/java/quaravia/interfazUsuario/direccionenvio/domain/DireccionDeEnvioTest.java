/*
 * Checks that saving a delivery address with guardar(true) returns false and leaves cdirenv empty
 * when the address names client 000002 and a CIF that, in cclientes, belongs only to client
 * 000001.
 */
package quaravia.interfazUsuario.direccionenvio.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quaravia.testing.AppFixture;

/**
 * Saving a client's delivery address into cdirenv.
 */
@RunWith(RobolectricTestRunner.class)
public class DireccionDeEnvioTest {

    @Test
    public void aReplacingSaveThatMatchesOnlyAClientsCifReportsFailure() throws Exception {
        AppFixture.freshDatabase();
        AppFixture.sql("insert into cclientes (codigo, nomfi, cif) values ('000001', 'BAR PEPE SL', 'B11111111')");
        DireccionDeEnvio direccion = new DireccionDeEnvio("01");
        // Client 000002 has no row at all; only the CIF ties the address to a stored client.
        direccion.codigoCliente = "000002";
        direccion.cif = "B11111111";
        assertFalse(direccion.guardar(true));
        assertEquals("0", AppFixture.scalar("select count(*) from cdirenv"));
    }
}
