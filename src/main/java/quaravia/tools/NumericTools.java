/*
 * Every parser funnels into tryParseDouble or parseWhole, each of which returns null for
 * unreadable text, and the public methods turn that null into their default. Whole-number parsing
 * tries an exact long first and falls back to the double route, so large integers keep their
 * precision and decimals are truncated.
 */
package quaravia.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * Number parsing and rounding as the app writes numbers: a point is the decimal separator (the
 * database, the office files and String.format(Locale.US, ...) all use it) and there is no
 * thousands separator. Parsing takes any text, a field's Editable too, and is lenient: null, empty or malformed text gives 0 or the given
 * default instead of an exception. Surrounding spaces are ignored.
 */
public class NumericTools {

    /**
     * Digits with an optional point and sign: "12." and ".5" match, while a lone "." does not.
     */
    private static final Pattern NUMERO = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)");

    /**
     * True for a plain decimal number such as "12", "-3.5" or ".5". Empty text, a lone "-", a
     * comma decimal ("1,5") and exponents are not numeric.
     */
    public static boolean isNumeric(CharSequence valor) {
        return valor != null && NUMERO.matcher(valor.toString().trim()).matches();
    }

    /**
     * The value, or null when the text is not a finite number.
     */
    public static Double tryParseDouble(CharSequence valor) {
        if (valor == null) return null;
        try {
            // Double.parseDouble also accepts forms that isNumeric rejects, such as "1e3" or
            // "0x1p3", so a text can parse here without being numeric there. "1e400" overflows to
            // infinity and gives null.
            double d = Double.parseDouble(valor.toString().trim());
            return Double.isInfinite(d) || Double.isNaN(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double parseDouble(CharSequence valor) {
        return parseDouble(valor, 0d);
    }

    public static Double parseDouble(CharSequence valor, double porDefecto) {
        Double d = tryParseDouble(valor);
        return d == null ? porDefecto : d;
    }

    public static float parseFloat(CharSequence valor, float porDefecto) {
        Double d = tryParseDouble(valor);
        return d == null ? porDefecto : d.floatValue();
    }

    public static int parseInt(CharSequence valor) {
        return parseInt(valor, 0);
    }

    /**
     * A decimal text is cut to its whole part, so "3.00" gives 3 and "-2.7" gives -2. Values out
     * of the int range give the default.
     */
    public static int parseInt(CharSequence valor, int porDefecto) {
        Long l = parseWhole(valor);
        // The unboxed l is compared with its int cut: "3000000000" does not fit, so the default
        // comes back instead of a wrapped value.
        return l == null || l != l.intValue() ? porDefecto : l.intValue();
    }

    public static short parseShort(CharSequence valor) {
        Long l = parseWhole(valor);
        // A value out of the short range, "40000" for example, gives 0.
        return l == null || l != l.shortValue() ? 0 : l.shortValue();
    }

    public static Long parseLong(CharSequence valor) {
        Long l = parseWhole(valor);
        return l == null ? 0L : l;
    }

    private static Long parseWhole(CharSequence valor) {
        if (valor == null) return null;
        try {
            // Trying Long.parseLong first keeps integers beyond double precision exact, e.g.
            // "9007199254740993".
            return Long.parseLong(valor.toString().trim());
        } catch (NumberFormatException e) {
            Double d = tryParseDouble(valor);
            // 0x1p63 is 2^63. Beyond it a cast to long would stick at the long limit, so such
            // values give null instead.
            if (d == null || Math.abs(d) >= 0x1p63) return null;
            return (long) d.doubleValue();
        }
    }

    /**
     * Rounds half away from zero on the decimal value that the double prints as, so 1.005 gives
     * 1.01 and -2.5 with 0 decimals gives -3.0. NaN and infinities are returned unchanged.
     */
    public static Double redondea(double valor, int decimales) {
        if (Double.isInfinite(valor) || Double.isNaN(valor)) return valor;
        // A negative decimales rounds left of the point: 125 with -1 gives 130.0.
        return BigDecimal.valueOf(valor).setScale(decimales, RoundingMode.HALF_UP).doubleValue();
    }

    public static Double redondea(String valor, int decimales) {
        // Unreadable text rounds as 0.
        return redondea(parseDouble(valor), decimales);
    }
}
