/*
 * Writes every Parrafo to two files under Sistema.BD_PATH at the same time. The ticket file gets a
 * fixed-width text row. A file prefixed "Rp2_" gets a row of cells with escaped text, bold and
 * underline tags, each cell ended by \|. preImpresion opens both writers, impresion feeds both,
 * and postImpresion closes both but reports only on the ticket file. The header runs once, before
 * the first row; the footer is ignored. concatAll is a static helper that joins byte arrays.
 */
package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Arrays;

import quaravia.sistema.BluetoothService;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class RP4 extends BluetoothService implements I_Impresora {

    public static final int fontWidth = 12;
    public Papel papel;

    private IPrintRunner pie;
    int sizePie = 0;
    private IPrintRunner cabecera;
    int sizeCabecera = 0;

    protected Integer posLineaPapel = 1;
    protected Integer numPagina = 1;

    private PrintWriter pw = null;
    private PrintWriter pwRp2 = null;
    private final String filename;
    private final String filenameRp2;
    /**
     * Counts the rows written to the Rp2_ file, starting at 1.
     */
    public int linea = 1;

    private boolean inicio = true;

    public RP4(String ticketName) {
        papel = new Papel();
        filename = Sistema.BD_PATH + ticketName;
        filenameRp2 = Sistema.BD_PATH + "Rp2_" + ticketName;
    }

    @Override
    public boolean isTicket() {
        return true;
    }

    @Override
    public boolean preImpresion() {

        try {
            pw = new PrintWriter(new FileWriter(filename));
            // Both writers must open for true to be returned; any failure is logged as a warning.
            pwRp2 = new PrintWriter(new FileWriter(filenameRp2));
            return true;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }
    }

    @Override
    public boolean impresion(Parrafo parrafo) {
        try {
            if (inicio) {
                inicio = false;
                if (this.cabecera != null) this.cabecera.run();
            }

            String valor;

            // Row buffer of papel.ancho spaces, built by Rellena, for the ticket-file row.
            char[] caracteres = StringTools.Rellena(" ", " ", "I", papel.ancho).toCharArray();
            for(int i = 0; i < parrafo.get().size(); i++) {

                valor =	parrafo.get().get(i).texto;
                // Se invierte la alineacion antes de rellenar
                if (parrafo.get().get(i).alineado.equals("I"))
                    parrafo.get().get(i).alineado = "D";
                else parrafo.get().get(i).alineado = "I";

                // Flips the alignment stored in the Parrafo. The Rp2_ pass below reads that
                // flipped value.
                char[] texto = StringTools.Rellena(valor, " ", parrafo.get().get(i).alineado,  parrafo.get().get(i).longitud).toCharArray();



                for (int j = 0; j < texto.length; j++) {
                    try {
                        // For example, pos_inicio 8 with a 6-character padded text fills indexes 8
                        // to 13; positions beyond the buffer are dropped.
                        caracteres[parrafo.get().get(i).pos_inicio + j] =  texto[j];
                    } catch (Exception es) {}
                }
            }

            if (new String(caracteres).trim().length() != 0 || parrafo.forzarImpresion) {


                pw.println(new String(caracteres));


                // numPagina advances once for each row written to the ticket file, and
                // posLineaPapel is never changed.
                numPagina++;
            }
        } catch (Exception ex) {

        }

        // Segunda salida: celdas con marcas de formato separadas por "\|"
        try {
            // Exceptions in the first pass are swallowed, so this second pass always runs, and
            // only its result decides the return value.
            String cadena = "", celda;
            for(int i = 0; i < parrafo.get().size(); i++) {
                final Parrafo.Formato formato = parrafo.get().get(i);
                int posInicio = formato.pos_inicio;
                // Pads the raw text, not the null-guarded value, using the alignment already
                // flipped by the first loop.
                celda = StringTools.Rellena(formato.texto, " ", parrafo.get().get(i).alineado,  parrafo.get().get(i).longitud);
                // Backslashes are doubled first, so the escapes added below stay single: "<" ends
                // as "\<".
                celda = celda.replace("\\","\\\\");
                celda = celda.replace("<", "\\<");
                celda = celda.replace(">", "\\>");
                celda = celda.replace("\"", "\\\"");

                // Bold is applied first and underline wraps it, giving "<u><b>text</b></u>" when
                // both are set.
                if (formato.negrita) celda = "<b>"+celda+"</b>";
                if (formato.subrrayado) celda = "<u>"+celda+"</u>";

                // Every cell adds its separator, so cadena is empty only for a Parrafo with no
                // cells; such a Parrafo is written only when forced.
                cadena += celda + "\\|";
            }

            if (cadena.length() != 0 || parrafo.forzarImpresion) {

                pwRp2.println(cadena);
                linea++;
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean postImpresion() {
        // pwRp2 is closed only inside the pw check, because preImpresion opens the two together.
        if (pw!=null) {
            pw.flush();
            pw.close();
            pwRp2.flush();
            pwRp2.close();
        }

        // The result reflects only the ticket file; the Rp2_ file is not checked.
        File file = new File(filename);
        return file.exists();
    }

    @Override
    public void init() {

    }

    @Override
    public void close() {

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

    @Override
    public int getTipo() {
        return Impresoras.RP4.ordinal();
    }

    @Override
    public void setCabecera(IPrintRunner cabecera, int tamano) {
        this.cabecera = cabecera;
        this.sizeCabecera = tamano;

    }

    @Override
    public void setPie(IPrintRunner pie, int tamano) {

    }

    /**
     * Sums all lengths first. For example, arrays of lengths 2 and 3 give a 5-byte result, the
     * second array is copied at offset 2, and the result is returned.
     */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }

        byte[] result;

        try {
            // Tries Arrays.copyOf through reflection to get a copy of first widened to
            // totalLength.
            Method method = Arrays.class.getMethod("copyOf", new Class<?>[] {Object[].class, int.class});
            result = (byte[]) method.invoke(null, first, totalLength);
        } catch (Exception e) {
            // When the reflective call throws, an array of first's component type is allocated at
            // totalLength and first is copied to its start.
            result = (byte[]) Array.newInstance(first.getClass().getComponentType(), totalLength);
            System.arraycopy(first, 0, result, 0, first.length);
        }



        // Each rest array is appended right after the bytes copied so far.
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Writes five empty lines to the ticket file only; the Rp2_ file gets none.
     */
    @Override
    public void printSaltoPagina() {
        //Escribo saltos
        for (int x = 0; x < 5; x++)
            pw.println("");
    }

    @Override
    public boolean impresionEAN(String value) {
        return false;
    }


}
