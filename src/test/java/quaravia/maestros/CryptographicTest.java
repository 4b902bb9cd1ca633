/*
 * Round-trips binary data through Cryptographic using one fresh AES key in CBC mode with PKCS5
 * padding, and compares the bytes.
 */
package quaravia.maestros;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.KeyGenerator;

/** A file encrypted with one key and decrypted again with the same key. */
public class CryptographicTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void unFicheroBinarioCifradoYDescifrado_vuelveConSusMismosBytes() throws Exception {
        byte[] original = new byte[3000];
        // The bytes cycle through all 256 values, and 3000 is not a multiple of the 16-byte AES
        // block, so the padding is exercised.
        for (int i = 0; i < original.length; i++) original[i] = (byte) i;
        File claro = carpeta.newFile("foto.jpg");
        Files.write(claro.toPath(), original);
        String cifrado = carpeta.getRoot() + "/foto.cif";
        // The test never creates the salida folder, so the check at 407 needs decrypt to write
        // into a new directory.
        String descifrado = carpeta.getRoot() + "/salida/foto.jpg";

        Cryptographic crypto = new Cryptographic(KeyGenerator.getInstance("AES").generateKey(), "AES/CBC/PKCS5Padding");
        assertTrue(crypto.encrypt(claro.getPath(), cifrado));
        assertTrue(crypto.decrypt(cifrado, descifrado));

        assertArrayEquals(original, Files.readAllBytes(new File(descifrado).toPath()));
    }
}
