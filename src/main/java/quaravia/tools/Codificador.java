/*
 * Hashes a string with a MessageDigest algorithm named by the caller (the SHA and MD5 constants)
 * and returns the raw digest bytes as a String. Before that conversion, bytes 0 and 39 are
 * replaced by 10.
 */
package quaravia.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//Codificador de String (para contraseñas) con MD5 o SHA
public class Codificador {
    //algoritmos que puede usar esta clase
    public static final String SHA = "SHA";
    public static final String MD5 = "MD5";

    /**
     * The result is built from raw digest bytes, not hex, so its characters depend on the platform
     * default charset in both getBytes and new String.
     */
    static public String getEncoded(String _message, String algorithm){
        String contentEncod = "";
        try {
            byte[] content = _message.getBytes();
            //instanciamos nuestro codificador con el algoritmo indicado
            MessageDigest md = MessageDigest.getInstance(algorithm);
            //!!lo actualizamos con nuestro contenido a codificar(nuestra contraseña)
            md.update(content);
            //lo recibimos en bytes.
            byte[] contentByte = md.digest();
            //los bytes 0 y comilla simple (39) se sustituyen por 10
            for (int i = 0; i <= contentByte.length - 1; i++) {
                // The char 39 is widened to int, so this compares the signed byte value with 39
                // numerically.
                if (contentByte[i] == 0 || contentByte[i] == Character.valueOf((char)39)) {
                    contentByte[i] = (byte)10;
                }
            }
            // Bytes are decoded with the default charset, so the String length may differ from the
            // digest length.
            contentEncod = new String(contentByte);
        } catch (NoSuchAlgorithmException e) {
        }
        // If getInstance rejects the algorithm name, the catch leaves the initial empty string as
        // the result.
        return contentEncod;
    }
}
