/*
 * Writes each paragraph as one fixed-width text line to a file under Sistema.BD_PATH, with no
 * escape sequences, no trimming and no page tracking. preImpresion opens the single writer,
 * impresion fills and writes one line per paragraph, and postImpresion flushes and closes it. The
 * header runner runs once before the first line, and setPie ignores its arguments.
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

public class ZJ8001LD implements I_Impresora {

    private IPrintRunner cabecera;
    private IPrintRunner pie;
    public Papel papel = new Papel();
    int sizeCabecera = 0;
    int sizePie = 0;

    protected Integer posLineaPapel = 1;
    protected Integer numPagina = 1;
    private PrintWriter pw = null;
    private boolean inicio = true;
    private final String filename;

    public ZJ8001LD(String name) {
        filename = Sistema.BD_PATH + name;

    }

    @Override
    public boolean preImpresion() {
        try {
            pw = new PrintWriter(new FileWriter(filename));
            return true;
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            return false;
        }

    }

    @Override
    public boolean impresion(Parrafo p) {
        try {

            if (inicio) {
                inicio = false;
                if (cabecera != null) {
                    cabecera.run();
                }

            }
            // The buffer is requested at exactly papel.ancho, so characters past that width are
            // dropped by the empty catch rather than printed.
            char[] linea = StringTools.Rellena(" ", " ", "I", papel.ancho).toCharArray();
            for (int i = 0; i < p.get().size(); i++) {
                String texto = p.get().get(i).texto;
                if (texto == null) {
                    texto = "";
                }
                // The caller's alignment value is swapped in place before padding, as in the Star
                // printers.
                if (p.get().get(i).alineado.equals("I")) {
                    p.get().get(i).alineado = "D";
                } else {
                    p.get().get(i).alineado = "I";
                }
                texto = StringTools.Rellena(texto, " ", p.get().get(i).alineado, p.get().get(i).longitud);

                char[] txt = texto.toCharArray();
                for (int t = 0; t < txt.length; t++) {
                    try {
                        linea[p.get().get(i).pos_inicio + t] = txt[t];
                    } catch (Exception eee) {
                    }
                }
            }
            String msg = new String(linea);

            // A blank, unforced paragraph returns true without writing. A forced blank line is
            // written as two spaces instead of a full-width run of spaces.
            if (msg.trim().length() == 0 && p.forzarImpresion == false) {
                return true;
            }

            if (msg.trim().equals("")) {
                msg = "  ";
            }

            // The padded line is written untrimmed. posLineaPapel is never advanced, so
            // getNumeroLinea stays at 1.
            pw.println(msg);
        } catch (Exception ex) {
            // Any failure, including a null pw when preImpresion was not called, yields false.
            return false;
        }

        return true;
    }

    public boolean postImpresion() {

        if (pw != null) {
            pw.flush();
            pw.close();
        }
        return new File(filename).exists();
    }

    public Papel getPapel() {
        return papel;
    }

    public Integer getNumeroLinea() {
        return posLineaPapel;
    }

    public Integer getNumeroPagina() {
        return numPagina;
    }

    public int getTipo() {

        return I_Impresora.Impresoras.ZJ8001LD.ordinal();
    }

    @Override
    public void init() {

    }

    @Override
    public void setCabecera(IPrintRunner r, int size) {
        cabecera = r;
        sizeCabecera = size;
    }

    @Override
    public void printSaltoPagina() {

        // Writes a fixed five blank lines, one fewer than the Star printers use.
        for (int i = 0; i < 5; i++) {
            pw.println("");
        }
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
        return true;
    }

    @Override
    public void setPie(IPrintRunner r, int size) {

    }

}
