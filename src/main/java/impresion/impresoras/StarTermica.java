/*
 * Renders paragraphs as fixed-column text lines into a file under Sistema.BD_PATH, with the same
 * column-filling logic as Star but no page breaks. The footer runner is stored but never run, and
 * numPagina stays 1. preImpresion opens the writers, impresion is called once per paragraph, and
 * postImpresion flushes and closes the text file. Separately, impresionDePruebaEnviadaPorSTART
 * assembles a complete sample receipt as raw bytes in memory, without touching the output file.
 * The receipt holds random line items, a total, a barcode and optional trailing sequences.
 */
package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Random;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class StarTermica implements I_Impresora {

    /**
     * Blank lines written by the no-argument printSaltoPagina; init also subtracts this from
     * papel.alto, though impresion here never compares against alto.
     */
    private static final int ajusteSalto =6;
    private IPrintRunner cabecera;
    int sizeCabecera = 0;
    private IPrintRunner pie;
    int sizePie = 0;

    /**
     * The receipt builder declares identical local copies of cutCode, endBarcode, endDocument,
     * startDocument and selectCodePage. Its local barcode prefix differs from startBarcode in the
     * third and fourth bytes.
     */
    public static byte[] cutCode = new byte[]{0x1b, 0x64, 0x33};
    public static byte[] startBarcode = new byte[]{0x1b, 0x62, 0x04, 0x01, 0x02};
    public static byte[] endBarcode = new byte[]{0x1e};

    public static byte[] endDocument = new byte[]{0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00};
    public static byte[] startDocument = new byte[]{0x1b, 0x1d, 0x03, 0x03, 0x00, 0x00};

    public static byte[] selectCodePage = new byte[]{0x1b, 0x1d, 0x74, 0x21};

    public Papel papel = new Papel();
    protected Integer posLineaPapel = 1;
    protected Integer numPagina = 1;
    private PrintWriter pw = null;
    private PrintWriter pwStar = null;
    private boolean imprimiendoPie = false;
    private boolean inicio = true;
    public String filename, filenameStar;

    public StarTermica(String name) {
        filename = Sistema.BD_PATH + name;
        filenameStar = Sistema.BD_PATH + "Star_" + name;
    }

    public void init() {
        papel.alto -= ajusteSalto;
    }

    @Override
    public boolean preImpresion() {
        try {
            pw = new PrintWriter(new FileWriter(filename));
            pwStar = new PrintWriter(new FileWriter(filenameStar));
            return true;
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            return false;
        }

    }

    @Override
    public boolean impresion(Parrafo p) {
        try {

            // The header runs once, before the first paragraph, and is not repeated because no
            // page break exists here.
            if (inicio) {
                inicio = false;
                if (cabecera != null) {
                    cabecera.run();
                }

            }
            // The line buffer is requested at papel.ancho plus 100 columns; text copied past its
            // end is dropped by the empty catch below.
            char[] linea = StringTools.Rellena(" ", " ", "I", papel.ancho + 100).toCharArray();
            for (int i = 0; i < p.get().size(); i++) {

                String texto = p.get().get(i).texto;
                if (texto == null) {
                    texto = "";
                }
                // Removes the two-character backslash-n pair, not actual newline characters.
                texto = texto.replace("\\n", "");
                // Swaps the caller's alignment value in place ("I" to "D", anything else to "I")
                // before it is used for padding.
                if (p.get().get(i).alineado.equals("I")) {
                    p.get().get(i).alineado = "D";
                } else {
                    p.get().get(i).alineado = "I";
                }

                texto = StringTools.Rellena(texto, " ", p.get().get(i).alineado, p.get().get(i).longitud);
                // Escape characters added by these wrappers occupy buffer columns, pushing later
                // characters of the same entry right; doble and negrita together wrap the text
                // twice.
                if (p.get().get(i).doble == true) {

                    texto = Character.toString((char) 27)
                            + "E" + texto + ("\u001bF");

                }

                if (p.get().get(i).negrita == true) {

                    texto = Character.toString((char) 27) + "E" + texto + ("\u001bF");

                }

                if (p.get().get(i).rojo == true) {

                    texto = Character.toString((char) 27) + "4" + texto + ("\u001b5");

                }

                char[] txt = texto.toCharArray();
                for (int t = 0; t < txt.length; t++) {
                    try {
                        linea[p.get().get(i).pos_inicio + t] = txt[t];
                    } catch (Exception eee) {
                    }
                }
            }
            String msg = new String(linea);

            // Whitespace-only lines are neither written nor counted unless forzarImpresion is set.
            if (msg.trim().length() == 0 && p.forzarImpresion == false) {

            } else {

                try {

                    // Trailing whitespace is trimmed. Unlike Star, a write failure here prints its
                    // stack trace.
                    pw.println(msg.replaceAll("\\s+$", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Counts written lines for getNumeroLinea; nothing in this class resets it.
                posLineaPapel++;

            }
            // Returns false whether the line was written, skipped or failed.
            return false;

        } catch (Exception ss) {
            ss.printStackTrace();
            return false;
        }

    }

    @Override
    public void printSaltoPagina() {
        for (int i = 0; i < ajusteSalto; i++) {
            pw.println("");
        }
    }

    public void printSaltoPagina(int saltes) {
        for (int i = 0; i < saltes; i++) {
            pw.println("");
        }
    }

    @Override
    public boolean postImpresion() {

        if (pw != null) {
            pw.println("");
            pw.flush();
            pw.close();
        }
        // True whenever the file exists, which a successful preImpresion already ensures.
        return new File(filename).exists();
    }

    @Override
    public Papel getPapel() {
        return papel;
    }

    @Override
    public Integer getNumeroLinea() {
        return posLineaPapel;
    }

    @Override
    public Integer getNumeroPagina() {
        return numPagina;
    }

    @Override
    public int getTipo() {

        return I_Impresora.Impresoras.START_TERMICA.ordinal();
    }

    @Override
    public void setCabecera(IPrintRunner r, int size) {
        cabecera = r;
        sizeCabecera = size;
    }

    @Override
    public void setPie(IPrintRunner r, int size) {
        pie = r;
        sizePie = size;
    }

    /**
     * Builds the sample receipt in a ByteArrayOutputStream and returns its contents; nothing goes
     * to pw. autoCut appends the cut sequence and useBell the single 0x07 byte, both before the
     * closing endDoc. If any write throws, the exception is logged and the bytes gathered so far
     * are returned.
     */
    byte[] impresionDePruebaEnviadaPorSTART(boolean autoCut, boolean useBell) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {

            Random rnd = new Random();

            byte[] lineFeed = {0x0A};
            byte[] cp = {0x1b, 0x1d, 0x74, 0x21};
            byte[] centre = {0x1b, 0x1d, 0x61, 0x01};
            byte[] fontB = {0x1b, 0x1c, 0x70, 0x01, 0x00};
            byte[] left = {0x1b, 0x1d, 0x61, 0x00};
            byte[] positionAt = {0x1b, 0x44, 0x02, 0x10, 0x22, 0x2e, 0x33, 0x00};
            byte[] bold = {0x1b, 0x45};
            byte[] endBold = {0x1b, 0x46};
            byte[] tab = {0x09};
            byte[] doubleText = {0x1b, 0x69, 0x01, 0x01};
            byte[] endDoubleText = {0x1b, 0x69, 0x00, 0x00};
            byte[] inverse = {0x1b, 0x34};
            byte[] endInverse = {0x1b, 0x35};
            byte[] under = {0x1b, 0x2d, 0x01};
            byte[] endUnder = {0x1b, 0x2D, 0x00};
            byte[] barcode = {0x1b, 0x62, 0x06, 0x02, 0x02};
            byte[] endBarcode = {0x1e};
            byte[] cut = {0x1b, 0x64, 0x33};
            byte[] buzzer = {0x07};
            byte[] endDoc = {0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00};
            byte[] startDoc = {0x1b, 0x1d, 0x03, 0x03, 0x00, 0x00};
            // Running sum of quantity times price over the four items, printed later as the total.
            int subTotal = 0;
            Calendar.getInstance();

            // start of receipt
            baos.write(endDoc);
            baos.write(startDoc);

            baos.write(cp);
            baos.write(centre);
            baos.write(fontB);
            baos.write(bold);
            // The header lines are encoded as ISO-8859-1. Later literals use the platform default
            // through getBytes(), which gives the same bytes for these ASCII texts under any
            // ASCII-compatible default.
            baos.write("Acme Demo Shop\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write(endBold);
            baos.write("Example utca 1.\n".getBytes(StandardCharsets.ISO_8859_1));
            
            baos.write("Budapest\n".getBytes(StandardCharsets.ISO_8859_1));
            
            baos.write("1000\n".getBytes(StandardCharsets.ISO_8859_1));
            baos.write(lineFeed);
            // list

            baos.write(left);
            baos.write(positionAt);
            baos.write(tab);
            baos.write(lineFeed);
            baos.write("------------------------------------------------\n".getBytes());
            // Writes four rows labelled "000" to "003". Each price is 10 to 99 and each quantity 1
            // to 8, so one row adds between 10 and 792. Example: price 25 and quantity 3 add 75 to
            // subTotal.
            for (int i = 0; i < 4; i++) {
                int randomPrice = rnd.nextInt(90) + 10;
                int randomQty = rnd.nextInt(8) + 1;
                subTotal += (randomQty * randomPrice);
                baos.write(("00" + i).getBytes());
                baos.write(tab);
                baos.write(bold);
                baos.write(("Item Name " + i).getBytes());
                baos.write(endBold);
                baos.write(tab);
                baos.write(String.valueOf(randomQty).getBytes());
                baos.write(tab);
                baos.write(String.valueOf(randomPrice).getBytes());
                baos.write(lineFeed);
            }
            baos.write("------------------------------------------------\n".getBytes());
            baos.write(("Total:").getBytes());
            baos.write(tab);
            baos.write(tab);
            // The total sits between doubleText and endDoubleText, with its line feed written
            // before endDoubleText.
            baos.write(doubleText);
            baos.write(String.valueOf(subTotal).getBytes());
            baos.write(lineFeed);
            baos.write(endDoubleText);
            baos.write("------------------------------------------------\n".getBytes());
            // rules
            baos.write(inverse);
            baos.write("Refunds and Exchanges".getBytes());
            baos.write(endInverse);
            baos.write(lineFeed);
            baos.write(under);
            baos.write("Within 30 days with receipt\n".getBytes());
            baos.write(endUnder);
            // barcode
            baos.write(centre);
            // Fixed barcode data goes between the local barcode prefix and the one-byte
            // terminator, after the centre sequence is written again.
            baos.write(barcode);
            baos.write("12AA34BB56".getBytes());
            baos.write(endBarcode);
            // end of receipt
            baos.write(lineFeed);
            baos.write(lineFeed);
            // cut
            if (autoCut) {
                baos.write(cut);
            }
            // Buzzer / Bell
            if (useBell) {
                baos.write(buzzer);
            }

            baos.write(endDoc);
        } catch (Exception e) {
                    Logger.log(e);
        }

        return baos.toByteArray();
    }

    @Override
    public void close() {

    }

    @Override
    public boolean impresionEAN(String ean) {
        return false;
    }

    @Override
    public boolean isTicket() {
        // Unlike Star, this class reports itself as a ticket printer.
        return true;
    }

}
