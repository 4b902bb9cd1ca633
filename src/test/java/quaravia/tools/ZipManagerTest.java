/*
 * Checks the ZipManager zip and unzip round trip in a JUnit temporary folder, and that unzip's
 * boolean result reports a truncated archive. The data is written, zipped, unzipped and compared
 * byte for byte. The archive is then cut to half its length and unzipped again.
 */
package quaravia.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipManagerTest {

    /**
     * TemporaryFolder makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void unzipTellsWhetherTheFilesCameOut() throws Exception {
        StringBuilder texto = new StringBuilder();
        // 3000 numbers, each followed by a semicolon, make 13890 bytes: 10 entries of two bytes,
        // 90 of three, 900 of four and 2000 of five.
        for (int i = 0; i < 3000; i++) texto.append(i).append(';');
        byte[] datos = texto.toString().getBytes(StandardCharsets.UTF_8);
        File fichero = carpeta.newFile("datos.txt");
        Files.write(fichero.toPath(), datos);
        // The archive path is built by joining strings on the folder root; unzip writes into the
        // subfolders fuera and otra under the same root.
        String zip = carpeta.getRoot() + "/copia.zip";
        new ZipManager().zip(Collections.singletonList(fichero.getPath()), zip);

        assertTrue(new ZipManager().unzip(zip, carpeta.getRoot() + "/fuera"));
        // The unzipped file keeps its name, datos.txt, under the target folder and must match the
        // original bytes.
        assertArrayEquals(datos, Files.readAllBytes(new File(carpeta.getRoot(), "fuera/datos.txt").toPath()));

        // a copy cut short halfway through its file
        try (RandomAccessFile cortado = new RandomAccessFile(zip, "rw")) {
            // Halving the length removes the archive's tail, where a zip keeps its central
            // directory, so unzip must return false.
            cortado.setLength(cortado.length() / 2);
        }
        assertFalse(new ZipManager().unzip(zip, carpeta.getRoot() + "/otra"));
    }
}
