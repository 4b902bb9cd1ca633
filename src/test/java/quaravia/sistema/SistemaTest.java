/*
 * Checks that Sistema.comprobarClave refuses empty, blank, default and arbitrary keys for client
 * 000123, under both n values 120 and 10.
 */
package quaravia.sistema;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SistemaTest {

    /** The key to sell over a client's risk (n 120) or under a line's minimum units (n 10). */
    @Test
    public void comprobarClaveRefusesWrongAndEmptyKeys() {
        assertFalse(Sistema.comprobarClave("", "000123", 120));
        assertFalse(Sistema.comprobarClave("   ", "000123", 10));
        assertFalse(Sistema.comprobarClave("0000", "000123", 120)); // param 006's default
        assertFalse(Sistema.comprobarClave("XYZ123456789", "000123", 120));
        assertFalse(Sistema.comprobarClave("QWEAAAAAAAAA", "000123", 120));
        assertFalse(Sistema.comprobarClave("QWEJJJJJJJJJ", "000123", 10));
    }
}
