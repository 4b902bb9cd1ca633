/*
 * Pins down how NumericTools parses numeric text and rounds numbers. Unparsable, empty or null
 * input gives 0 or the caller's default, the point is the only decimal separator, and rounding
 * works half up on the decimal value.
 */
package quaravia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Parsing and rounding as the sale, the parameters and the office files rely on them. */
public class NumericToolsTest {

    @Test
    public void badOrEmptyTextGivesZeroOrTheDefault() {
        assertEquals(0d, NumericTools.parseDouble(""), 0);
        assertEquals(0d, NumericTools.parseDouble(null), 0);
        assertEquals(7.5, NumericTools.parseDouble("abc", 7.5), 0);
        assertEquals(3, NumericTools.parseInt(" ", 3));
        // "12a" gives 0, not 12, so the whole text must parse and no numeric prefix is kept.
        assertEquals(0, NumericTools.parseInt("12a"));
        assertEquals(Long.valueOf(0), NumericTools.parseLong("x"));
        // 70000 is above the short range of 32767, so parseShort treats it as bad text and returns
        // 0.
        assertEquals(0, NumericTools.parseShort("70000"));
        // "NaN" is refused as a number, so the default 2.5 is returned.
        assertEquals(2.5f, NumericTools.parseFloat("NaN", 2.5f), 0);
        // A lone minus sign is not a number, and the try variant reports that as null instead of
        // 0.
        assertNull(NumericTools.tryParseDouble("-"));
    }

    @Test
    public void pointIsTheDecimalSeparator() {
        assertEquals(1234.56, NumericTools.parseDouble(" 1234.56 "), 0);
        // A comma is not read as a decimal separator, so "1,5" is bad text and gives 0.
        assertEquals(0d, NumericTools.parseDouble("1,5"), 0);
        assertTrue(NumericTools.isNumeric("-3.5"));
        assertFalse(NumericTools.isNumeric("1,5"));
        assertFalse(NumericTools.isNumeric(""));
        assertFalse(NumericTools.isNumeric("-"));
        // SQLite gives whole counts as "3.0"
        assertEquals(3, NumericTools.parseInt("3.0"));
        // "-2.7" gives -2, so the fraction is cut off toward zero rather than rounded.
        assertEquals(-2, NumericTools.parseInt("-2.7"));
    }

    @Test
    public void roundsHalfUpOnTheDecimalValue() {
        // 1.005 and 2.675 are stored just below the half as doubles
        assertEquals(Double.valueOf(1.01), NumericTools.redondea(1.005, 2));
        // 2.675 becomes 2.68, so rounding works on the decimal value and not on the slightly lower
        // double.
        assertEquals(Double.valueOf(2.68), NumericTools.redondea(2.675, 2));
        assertEquals(Double.valueOf(1.001), NumericTools.redondea(1.0005, 3));
        // The text overload rounds "0.125" half up to 0.13.
        assertEquals(Double.valueOf(0.13), NumericTools.redondea("0.125", 2));
        // -2.5 rounds to -3, so halves go away from zero on negative values too.
        assertEquals(Double.valueOf(-3), NumericTools.redondea(-2.5, 0));
        // The result carries no trailing zeros, so 12.3 rounded to two places prints as "12.3".
        assertEquals("12.3", NumericTools.redondea(12.3, 2).toString());
        // The text "0" parses to 0.0 and does not fall back to the default of 1.
        assertTrue(NumericTools.parseDouble("0", 1).equals(0.0));
    }
}
