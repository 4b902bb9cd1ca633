/*
 * Loads a database from a text file of SQL by sending each line, as one statement, to DbService's
 * executeNonQuery. A line that fails is printed and skipped, so the remaining lines still run.
 */
package quaravia.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import quaravia.baseDatos.DbService;

public class DBTools {
    public static void rellenaBDFromSQLFile(String filepath) {
        File sql = new File(filepath);
        BufferedReader buffer =null;
        try {
            buffer = new BufferedReader(new FileReader(sql));
            // Reading stops as soon as ready() reports false, which for a local file happens at
            // end of file.
            while (buffer.ready()) {
                try {
                    String linea = buffer.readLine();
                    if (linea != null) {
                        // One statement per line is required; a statement split over lines would
                        // be sent in pieces.
                        DbService.get().executeNonQuery(linea);
                    }
                } catch (Exception ex) {
                    // The per-line catch keeps one bad statement from stopping the rest of the
                    // file.
                    ex.printStackTrace();
                }
           }
        } catch (IOException ex) {
            ex.printStackTrace();
        }    }
}
