/*
 * Writes paragraphs as fixed-column text lines to a file under Sistema.BD_PATH. When a page fills,
 * it adds a footer, blank feed lines and a header. Callers use preImpresion to open the writers,
 * impresion once per paragraph and postImpresion to close the output. init shrinks papel.alto by
 * the same six lines that printSaltoPagina emits. The header and footer runners from setCabecera
 * and setPie run inside impresion, and posLineaPapel and numPagina track the position that
 * triggers page breaks.
 */
package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class Star implements I_Impresora {

    /**
     * Number of blank lines in one page feed; init subtracts the same amount from papel.alto, so
     * printable lines plus feed equal the height before init.
     */
    private static final int ajusteSalto = 6;
    private IPrintRunner cabecera;
    int sizeCabecera = 0;
    private IPrintRunner pie;
    int sizePie = 0;
    public Papel papel = new Papel();
    protected Integer posLineaPapel = 1;
    protected Integer numPagina = 1;
    private PrintWriter pw = null; 
    private PrintWriter pwStar = null;
    /**
     * Set while the footer runner runs, so a page-break check reached during that run cannot start
     * a second break.
     */
    private boolean imprimiendoPie = false;
    private boolean inicio = true;
    public String filename, filenameStar;

    public Star(String name) {
        filename = Sistema.BD_PATH + name;
        filenameStar = Sistema.BD_PATH + "Star_" + name;
    }

    /**
     * Each call subtracts another 6 from papel.alto, so calling it twice shortens the page twice.
     */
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

            // The header runs here only before the first paragraph; later headers come from the
            // page-break branch.
            if (inicio) {
                inicio = false;
                if (cabecera != null) {
                    cabecera.run();
                }

            }
            // The line buffer is requested at papel.ancho plus 100 columns of slack; every entry
            // is copied into it at its pos_inicio column.
            char[] linea = StringTools.Rellena(" ", " ", "I", papel.ancho + 100).toCharArray();
            for (int i = 0; i < p.get().size(); i++) {

                String texto = p.get().get(i).texto;
                if (texto == null) {
                    texto = "";
                }
                // The Java literal is a backslash followed by n, so this removes that
                // two-character pair, not real newline characters.
                texto = texto.replace("\\n", "");
                // The alignment is swapped in place on the caller's entry before padding: "I"
                // becomes "D" and anything else becomes "I", so printing the same Parrafo twice
                // restores the first value.
                if (p.get().get(i).alineado.equals("I")) {
                    p.get().get(i).alineado = "D";
                } else {
                    p.get().get(i).alineado = "I";
                }

                texto = StringTools.Rellena(texto, " ", p.get().get(i).alineado, p.get().get(i).longitud);
                // Each wrapper adds escape characters around the padded text, and these take
                // columns in linea like visible characters; an entry with both doble and negrita
                // is wrapped twice.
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
                        // Characters that would land outside linea, including those from a
                        // negative pos_inicio, are dropped by the empty catch.
                        linea[p.get().get(i).pos_inicio + t] = txt[t];
                    } catch (Exception eee) {
                    }
                }
            }
            String msg = new String(linea);

            // A line of only whitespace is skipped and not counted unless forzarImpresion is set.
            if (msg.trim().length() == 0 && p.forzarImpresion == false) {

            } else {

                if ((posLineaPapel > (papel.alto - sizePie)) && (!imprimiendoPie)) {

                    numPagina++;
                    imprimiendoPie = true;
                    if (pie != null) {
                        pie.run();
                    }
                    imprimiendoPie = false;
                    this.printSaltoPagina();
                    posLineaPapel = 1;
                    if (cabecera != null) {
                        cabecera.run();
                    }
                }

                try {

                    // Trailing whitespace, including the unused slack columns, is trimmed before
                    // writing.
                    pw.println(msg.replaceAll("\\s+$", ""));
                } catch (Exception e) {
                }

                posLineaPapel++;

            }
            // Returns false on every path, whether the line was written, skipped or failed.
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
        // Reports only whether the output file exists; after a successful preImpresion it was
        // created by FileWriter, so this is true even if nothing was printed.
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

        return I_Impresora.Impresoras.STAR.ordinal();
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

    @Override
    public void close() {

    }

    @Override
    public boolean impresionEAN(String ean) {
        return false;
    }

    @Override
    public boolean isTicket() {
        return false;
    }

}
