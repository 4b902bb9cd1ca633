/*
 * String helpers for rounding numbers to text, truncating, capitalising, trimming repeated tokens,
 * null-or-empty checks, padding or cutting to a fixed width with Rellena, and joining with a
 * separator. IZQUIERDA and DERECHA select the side Rellena works on, and the RellenadoLado
 * annotation lets lint check the argument.
 */
package quaravia.tools;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class StringTools {

    public static final int IZQUIERDA = 0;
    public static final int DERECHA = 1;

    @IntDef({IZQUIERDA, DERECHA})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RellenadoLado {}

    /**
     * Parses value's text as a double and rounds with HALF_EVEN: 2.345 at 2 decimals gives "2.34",
     * and 2.5 at 0 gives "2". Unparseable or null input returns an empty string.
     */
    public static String redondeaToString(Object value, final int decimales) {
        try {
            double num = Double.parseDouble(value.toString());
            // toPlainString evita la notacion cientifica
            BigDecimal bd = BigDecimal.valueOf(num).setScale(decimales, RoundingMode.HALF_EVEN);
            if (decimales == 0) return bd.toPlainString().split("\\.")[0];
            return bd.toPlainString();
        } catch (Exception e) { return ""; }
    }

    /**
     * Keeps largo-1 characters plus a trailing dot, so the result has exactly largo characters:
     * "abcdef" with 4 gives "abc.". Null input, or largo 0 on a non-empty string, returns an empty
     * string.
     */
    public static String truncar(String value, short largo) {
        try {
            String cadena = value;
            if(cadena.length() <= largo)return cadena;
            return cadena.substring(0, largo-1) + ".";
        } catch(Exception e) { return "";}
    }
	
	/**
	 * Only the first character is uppercased and the rest is left as is; empty and null input come
	 * back unchanged.
	 */
	public static String capitalizar(String cadena){
    	try {
    		if(cadena.length()>0){
    	    	StringBuilder sb = new StringBuilder(cadena);
    	    	sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
    	        return sb.toString();
    		}
    	} catch (Exception e) {
		}
		return cadena;
    }

	/**
	 * Each piece of cadena split by separador, which split reads as a regular expression, is
	 * trimmed and gets an uppercase first letter and a lowercased rest: "ana,LUIS" with "," gives
	 * "Ana,Luis". The last separator is removed by trim when it is whitespace, or by the comma
	 * check. A piece that is empty after trimming makes the method return an empty string.
	 */
	public static String recapitalize(String cadena, String separador){
		try {
			StringBuilder recapitalized = new StringBuilder();
			String[] palabras = cadena.split(separador);
			for (String palabra : palabras) {
				recapitalized.append(palabra.trim().substring(0,1).toUpperCase());
				recapitalized.append(palabra.trim().toLowerCase().substring(1));
				recapitalized.append(separador);
			}
			String cad = recapitalized.toString().trim();
			return (cad.endsWith(","))? cad.substring(0,cad.length()-1) : cad;
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * Used to trim a token in a string from both position the start and the
	 * end. Very similar to the plain String.trim();
	 * 
	 * @param text
	 *            source string
	 * @param token
	 *            token to remove
	 * @return the string without the token
	 * 
	 */
	public static String trimString(String text, String token) {
		// Strips repeated copies of token from the front, then from the back: "--a--" with "-"
		// gives "a", and a text made only of tokens becomes empty.
		int startIndex = +0;
		int endIndex = text.length();

		while (text.substring(startIndex, endIndex).startsWith(token)) {
			startIndex = startIndex + token.length();
		}

		while (text.substring(startIndex, endIndex).endsWith(token)) {
			endIndex = endIndex - token.length();
		}

		return text.substring(startIndex, endIndex);
	}
	
	/**
	 * Front-only variant: "--a--" with "-" gives "a--".
	 */
	public static String trimStringStart(String text, String token) {
		int startIndex = +0;
		int endIndex = text.length();

		while (text.substring(startIndex, endIndex).startsWith(token)) {
			startIndex = startIndex + token.length();
		}		
		return text.substring(startIndex, endIndex);
	}
	
	public static boolean containsInvariant(String str1, String str2){
		// Only str1 is lowercased, so str2 must already be lowercase to match.
		return str1.toLowerCase(Locale.ROOT).contains(str2);
	}
	/**
	 * As with containsInvariant, str2 is expected in lowercase.
	 */
	public static boolean endsWithInvariant(Object str1, String str2){
		return str1.toString().toLowerCase(Locale.ROOT).endsWith(str2);
	}
	
	
	public static boolean isNullOrEmpty(String cadena){
		return cadena == null || cadena.length() == 0;
	} 

	/**
	 * A Character counts as empty when it is null or a single space.
	 */
	public static boolean isNullOrEmpty(Character cadena){
		return cadena == null || cadena.charValue() == ' ';
	} 
	
	public static boolean isNotNullOrEmpty(String cadena){
		return !isNullOrEmpty(cadena);
	}

	public static boolean isNotNullOrEmpty(Character cadena){
		return !isNullOrEmpty(cadena);
	} 
	
	
	/**
	 * Returns exactly longitud characters. Shorter input is padded with repeated patron on the
	 * chosen side, and a multi-character patron is cut: 7 padded left with "0" to 3 gives "007",
	 * and "ab" padded left with "xy" to 5 gives "yxyab". Longer input is cut, keeping the right
	 * end for IZQUIERDA and the left end for DERECHA, and sufijo takes part of the width: "abcdef"
	 * to 4 with ".." gives "ab.." on DERECHA and "..ef" on IZQUIERDA.
	 */
	public static String Rellena(Object cadenaOriginal, String patron, @RellenadoLado int lado, int longitud,String sufijo) {

        String cadena = cadenaOriginal.toString();
        int longitudInicial = cadena.length();
        int longitudFinal = longitud;

        if(longitudInicial == longitudFinal)return cadena;

        if(longitudInicial > longitudFinal ) {// Truncar la cadena sobrante
            int longSufijo = sufijo.length();
            if(longSufijo >0 ) longitudFinal -= longSufijo;

            return (lado == IZQUIERDA)?
                    sufijo + cadena.substring(cadena.length() - longitudFinal)
                    :
                    cadena.substring(0, longitudFinal) + sufijo;
        }

        StringBuilder cad;
        if(lado == IZQUIERDA) {
            cad = new StringBuilder();
            for(int i = 0; i< longitudFinal-longitudInicial;i++)cad.append(patron);
            cadena = cad + cadena;
            return cadena.substring(cadena.length() - longitudFinal);
        } else {
            cad = new StringBuilder(cadena);
            for(int i = 0; i< longitudFinal-longitudInicial;i++)cad.append(patron);
            return cad.toString().substring(0, longitudFinal);
        }
    }

    public static String Rellena(Object cadenaOriginal, String patron, @RellenadoLado int lado, int longitud) {
	    return Rellena(cadenaOriginal, patron, lado, longitud, "");
    }

	public static String Rellena(Object cadenaOriginal, String patron, String lado, int longitud) {
        // Only "I", in any case, selects IZQUIERDA; any other text pads or cuts on the right.
        int _lado = (lado.equalsIgnoreCase("I"))? IZQUIERDA : DERECHA;
        return Rellena(cadenaOriginal, patron, _lado, longitud, "");
    }

	/**
	 * Appends the separator after every item and then drops the last character, so [a, b] with ';'
	 * gives "a;b" and an empty list gives an empty string.
	 */
	public static String ConcatenarConCaracter(List<Object> cadenas, char caracter) {
		StringBuilder sbCadena = new StringBuilder();
		for(Object cadena : cadenas)sbCadena.append(cadena.toString()).append(caracter);
		String str = sbCadena.toString();
		if(str.endsWith(caracter+""))str = str.substring(0, str.length() - 1);
		return str;
	}
}
