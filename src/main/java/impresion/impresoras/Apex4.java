package impresion.impresoras;

import impresion.IPrintRunner;
import impresion.Papel;
import impresion.Parrafo;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Arrays;

import quaravia.sistema.BluetoothService;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class Apex4  extends BluetoothService implements I_Impresora {

    public Papel papel = new Papel();
    int sizeCabecera =0;
    int sizePie =0;

    public Apex4(String fileName) {
        filename = Sistema.BD_PATH + fileName;
        filenameApex = Sistema.BD_PATH + "Apex_" + fileName;
    }

    private final String filename;
    private final String filenameApex;
    static public final int fontWidth = 12,fontHeight = 30;
    private PrintWriter pw = null ;
    private PrintWriter pwApex = null ;
    protected Integer posLineaPapel=1,numPagina=1;
    static public final byte ESC = Integer.valueOf(27).byteValue();        //Escape
    static public final byte CR =  Integer.valueOf(13).byteValue();        //Carriage return
    static public final byte STX = Integer.valueOf(2).byteValue();      //Start of Text
    static public final byte LF =  Integer.valueOf(10).byteValue();     //Line Feed
    //Current temperature
    static public final  byte[] MOSTRAR_TEMPERATURA_CABEZAL = new byte[]{ESC, Integer.valueOf(83).byteValue(), Integer.valueOf(89).byteValue(), Integer.valueOf(78).byteValue(), CR, LF};
    //Current firmware
    static public final byte[] MOSTRAR_FIRMWARE_VERSION = new byte[]{ESC, Integer.valueOf(80).byteValue(), Integer.valueOf(40).byteValue(), CR, LF};

    public int linea = 1;
    private boolean inicio=true;


    @Override
    public boolean preImpresion() {

        try {
            pw = new PrintWriter(new FileWriter(filename)) ;
            pwApex = new PrintWriter(new FileWriter(filenameApex)) ;
            return true ;

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }

    }

    @Override
    public boolean impresion(Parrafo parrafos) {
        int i,j;
        char[] Linea;

        try {
            if(inicio)
            {
                inicio=false;
                if(cabecera!=null)
                    cabecera.run();

            }

            Linea = (StringTools.Rellena(" ", " ", "", papel.ancho)).toCharArray();
            for(i=0;i<parrafos.get().size();i++)
            {
                String texto=parrafos.get().get(i).texto;

                if(parrafos.get().get(i).alineado.equals(""))
                    parrafos.get().get(i).alineado = "";
                else
                    parrafos.get().get(i).alineado = "";

                char[] Auxc = StringTools.Rellena(texto, " ", parrafos.get().get(i).alineado, parrafos.get().get(i).longitud).toCharArray();

                for(j=0;j<Auxc.length;j++)
                {
                    try
                    {
                        Linea[parrafos.get().get(i).pos_inicio+j] = Auxc[j];
                    }
                    catch(Exception e){};
                }
            }

            if((new String(Linea)).trim().length() != 0 || parrafos.forzarImpresion)
            {
                pw.println(new String(Linea));

                numPagina =  numPagina+1;
            }

        }
        catch (Exception e) {
        }

        try
        {
            String Linea2="";

            for(int i2=0;i2<parrafos.get().size();i2++)
            {
                //Fontvars
                /*
                    ‘Universal var
                    c = Anchor (1)
                    f = Font type (1)
                    s = Font size (1)
                    x = X position in dots (4)
                    y = Y position in dots (5)
                    xScale = X character scale (2)
                    yScale = Y character scale (2)
                    MagFactor = Magnification factor to print font at twice size(1)

                    ‘Normal fontvars
                    b = type of text justification(1)
                    z = type of text selection, # or %(1)
                    t = height of the text cell in percent or dots(3)
                    u = width of the text cell in percent or dots(3)
                    ansingleordouble = Ansi Single Or Double Scale (1), 1 - single, 2 - double
                    x = X position in dots (4)
                    y = Y position in dots (5)
                    xScale = X character scale (2)
                    yScale = Y character scale (2)
                    MagFactor = Magnification factor to print font at twice size(1)

                    ‘2 Byte Chinese/Korean/Unicode fontvars
                    x = X position in dots (4)
                    y = Y position in dots (5)
                    xScale = X character scale (2)
                    yScale = Y character scale (2)

                    ‘Universal Writestr parameters
                    z = type of text selection，#or%(1)
                    e = Text Data (X)

                    ‘Normal fontvars
                    Font type = A or B (1)

                    ‘2 Byte Chinese/Korean/Unicode fontvars
                    ansiOrHzOrUnicode = Ansi/Hz/Unicode fontvar (1)
                all values are ascii characters without a byte value above 127 including alpha characters
                */

                int x = parrafos.get().get(i2).pos_inicio*12*1;
                String texto = StringTools.Rellena(parrafos.get().get(i2).texto, " ", parrafos.get().get(i2).alineado, parrafos.get().get(i2).longitud);
                texto = texto.replace("\\", "\\\\").replace("<", "\\<").replace(">", "\\>").replace("\"", "\\\"");
                if(parrafos.get().get(i2).negrita)
                {
                    texto = "" + texto + "";
                }
                if(parrafos.get().get(i2).subrrayado)
                {
                    texto = "" + texto + "";
                }
                Linea2 += "DrawText(" + x + "" + parrafos.get().get(i2).fontType + "" + parrafos.get().get(i2).fontSize + "" + parrafos.get().get(i2).fontSize + ">" + texto + "";

            }
            if(Linea2.length() != 0 || parrafos.forzarImpresion)
            {
                pwApex.println(Linea2);

                linea ++ ;
            }

            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public boolean postImpresion() {
        if (pw != null) {
            pw.flush();
            pw.close();

            pwApex.flush();
            pwApex.close();
        }

        File archivo = new File(filename);

        return archivo.exists();
    }

    @Override
    public void close() { }

    @Override
    public boolean isTicket() {
        return true;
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
        return Impresoras.APEX4_ONEIL.ordinal();
    }


    @Override
    public boolean impresionEAN( String codBarras ) { return false; }

    @Override
    public void setCabecera(IPrintRunner runner, int size) { cabecera = runner; sizeCabecera = size;}
    @Override
    public void setPie(IPrintRunner runner,int size) { }
    @Override
    public void init() { }


    private IPrintRunner cabecera;
    private IPrintRunner pie;

    public static byte[] concatAll(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result;
        try {
            result = (byte[]) Arrays.class.getMethod("copyOf", Object[].class, int.class).invoke(null, first, totalLength);


        } catch (Exception e) {
            result = (byte[]) Array.newInstance(first.getClass().getComponentType(), totalLength);
            System.arraycopy(first, 0, result, 0, first.length);
        }
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    @Override
    public void printSaltoPagina() {
        for (int i = 0; i < 5; i++)
            pw.println("");
    }
}
