/*
 * Plain-file printer that renders each paragraph set as a fixed-width line of papel.ancho
 * characters in a file under Sistema.BD_PATH. The writer is opened by preImpresion, filled by
 * impresion, and flushed and closed by postImpresion. impresion also tracks the line position on
 * the page and the page count against papel.alto. It has no header or footer handling, and
 * isTicket is false.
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

public class Archivo implements I_Impresora {

    public Papel papel=new Papel();

    public Archivo(String fileName) {
        filename = Sistema.BD_PATH + fileName;
    }

    private final String filename;


    private PrintWriter pw=null ;
    protected Integer posLineaPapel=1,numPagina=1;

    @Override
    public boolean preImpresion() {

        try {
            pw=new PrintWriter(new FileWriter(filename)) ;
            return true ;

        } catch (Exception e) {
            Logger.inform(e,Logger.ErrorLevel.Advertencia);
            return false;
        }

    }

    @Override
    public boolean impresion(Parrafo parrafos) {
        int i,j;
        char[] Linea;

        try {
            // Blank line template; each paragraph's text is padded by StringTools.Rellena, then
            // copied in from its pos_inicio column.
            Linea = (StringTools.Rellena(" ", " ", "", papel.ancho)).toCharArray();
            for(i=0;i<parrafos.get().size();i++)
            {
                String texto = parrafos.get().get(i).texto;

                if(parrafos.get().get(i).alineado == "")
                    parrafos.get().get(i).alineado = "";
                else
                    parrafos.get().get(i).alineado = "";

                char[] Auxc = StringTools.Rellena(texto, " ", parrafos.get().get(i).alineado, parrafos.get().get(i).longitud).toCharArray();

                for(j=0;j < Auxc.length;j++)
                {
                    try
                    {
                        // An index past the line width throws here and only that character is
                        // skipped.
                        Linea[parrafos.get().get(i).pos_inicio+j] = Auxc[j];
                    }
                    catch(Exception e){};
                }
            }

            if((new String(Linea)).trim().length() != 0 || parrafos.forzarImpresion)
            {
                pw.println(new String(Linea));
                // Counts pages only when a line is written. Example with papel.alto 3: positions
                // go 1→2, 2→3, then at 3 numPagina increases by 1 and the position returns to 1.
                if (posLineaPapel>=papel.alto)
                    numPagina = numPagina + 1;
                if (posLineaPapel< papel.alto)
                    posLineaPapel = posLineaPapel + 1;
                else
                    posLineaPapel = 1;
            }
            return true;
        }
        catch (Exception e) {
            // Any failure, including a null writer before preImpresion, returns false without
            // writing the line.
            return false;
        }
    }

    @Override
    public boolean postImpresion() {
        if (pw!=null) {
            pw.flush();
            pw.close();
        }

        File archivo = new File(filename);

        // Success is judged only by whether the file exists after closing.
        return archivo.exists();
    }

    @Override
    public void close() {

    }

    @Override
    public boolean isTicket() {
        return false;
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
        return Impresoras.ARCHIVO.ordinal();
    }
    @Override
    public boolean impresionEAN( String codBarras )
    {
        return false;
    }

    @Override
    public void setCabecera(IPrintRunner runner,int size) {

    }
    @Override
    public void setPie(IPrintRunner runner,int size) {

    }
    @Override
    public void init() {

    }
    @Override
    public void printSaltoPagina() {
        // The loop runs for i from 0 to 5 inclusive, so it writes six empty lines.
        for (int i=0;i<=5;i++)
            pw.println("");
    }
}
