/*
 * Prints a stored .imp text file on a Bluetooth printer and reports progress through an
 * ImpresionListener, either on the calling thread or on one background thread. imprimir first
 * normalises the file path, then branches on the printer model. RP4 builds a DPL document and
 * writes it through its own Bluetooth client, and APEX4_ONEIL wraps each file line in a page
 * command block. The other models open the shared BluetoothService and stream the file line by
 * line, adding model-specific control codes. btDevice is replaced on each connection and used by
 * the later sends, while getImpresoraPorParametro separately picks a printer object from parameter
 * 330.
 */
package impresion;

import honeywell.connection.Connection_Bluetooth;
import honeywell.printer.DocumentDPL;
import honeywell.printer.ParametersDPL;

import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.RP4;
import impresion.impresoras.Star;
import impresion.impresoras.StarTermica;
import impresion.impresoras.ZJ8001LD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;

import quaravia.sistema.BluetoothService;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;

/*
 * Clase usada para imprimir en las distintas BT en una hebra secundaria
 */
public class ImpresionService {

	/**
	 * Forwards the message unchanged to the listener's onError, so IL must not be null.
	 */
	public void error(String mensaje, ImpresionListener IL){
		IL.onError(mensaje);
	}

    /**
     * Opens the link with a default cut value of 500.
     */
    private BluetoothService.BluetoothEstado inicializaBluetooth() {
        return inicializaBluetooth(500);
    }

    /**
     * Replaces btDevice with a fresh BluetoothService before connecting, so every later enviar or
     * desconectar call goes through this instance.
     */
    private BluetoothService.BluetoothEstado inicializaBluetooth(int cutDefecto) {
        btDevice = new BluetoothService();

        // A nonzero CUT parameter overrides the caller's default: with CUT=0 and cutDefecto=1000
        // the value is 1000, and with CUT=2 it is 2.
        int cut = Parametros.get("CUT", 0) != 0? Parametros.get("CUT", 0) : cutDefecto;
				return btDevice.StartBluetooth( NumericTools.parseInt(Parametros.get("301", "0")), cut );
    }


    /**
     * Shared connection reused by imprimir across all sends of one job; null until
     * inicializaBluetooth first runs.
     */
    BluetoothService btDevice;
    /**
     * Callbacks raised by imprimir: onStart first, then either onError or onEnd;
     * onStartBluetoothConnect is raised only on the APEX4_ONEIL path.
     */
    public interface ImpresionListener{
    	public void onStart();
    	public void onError(String error);
    	public void onEnd();
    	public void onStartBluetoothConnect();
    	public void onEndBluetoothConnect();
    }

    Thread thImpresion;
    boolean imprimiendo = false;

    /*
     * Version del metodo imprimir, pero para ser usado con segundo plano.
     */
    public void imprimir_async(final String archivo, final I_Impresora.Impresoras eImpresora, final ImpresionListener IL, final int numCopia)
    {
        // Only one background job may run; while the previous thread is alive the request is
        // dropped with a message and the listener gets no callback.
        if( thImpresion != null ){
        	if( thImpresion.isAlive() ) {
                Sistema.showMessage("Imposible", "Hay una impresion en marcha");
                return;
            }
        }

        thImpresion = new Thread(){
			public void run() {
				imprimir(archivo, eImpresora, IL, numCopia);
			}
		};

		thImpresion.start();
    }


	/**
	 * Runs the whole print job on the calling thread; an exception reports onError and skips
	 * onEnd.
	 */
	public void imprimir(final String archivo, I_Impresora.Impresoras eImpresora, final ImpresionListener IL, int numCopia)
    {
		String path  = archivo;
        InputStream       fis = null;
        InputStreamReader isr = null;
        BufferedReader    br  = null;

        try
        {
            IL.onStart();

            // Builds the full path, e.g. "ticket" becomes BD_PATH + "ticket.imp", while a path
            // already starting with BD_PATH and ending in .imp is kept as is.
            if(!archivo.startsWith(Sistema.BD_PATH))
                path = Sistema.BD_PATH + archivo;

            if(!path.endsWith(".imp"))
                path += ".imp";

            switch( eImpresora ){
                case RP4: {
                    boolean rp4Ok = false;
                    try {
                        String sPath;
                        // Strips any BD_PATH occurrence and prefixes it once, so both relative and
                        // absolute names resolve to the same file.
                        sPath = Sistema.BD_PATH + archivo.replace(Sistema.BD_PATH, "");
                        if(!sPath.endsWith(".imp"))
                            sPath += ".imp";

                        fis = new FileInputStream(sPath);
                        isr = new InputStreamReader(fis);
                        BufferedReader bufferedReader = new BufferedReader( isr );

                        DocumentDPL    DPLDoc        = new DocumentDPL();
                        ParametersDPL  DPLParameters = new ParametersDPL();
                        DPLParameters.setRotate(ParametersDPL.Rotation.Rotate_0);

                        DPLDoc.setEnableAdvanceFormatAttribute(true);

                        String sLin;
                        int y = 12;
                        ArrayList<String> lineas = new ArrayList<String>();
                        while((sLin = bufferedReader.readLine())!=null)
                        {
                            // Inserting at index 0 reverses the file, so its last line is drawn
                            // first.
                            lineas.add(0, sLin);
                        }
                        bufferedReader.close();
                        
                        for (String sLinea : lineas) {
                            // Each line sits 12 units below the previous one starting at 24; for
                            // three lines the file's last line goes at y=24 and its first at y=48.
                            y += 12;
                            DPLDoc.writeTextInternalBitmapped(sLinea,2, y,0, DPLParameters);
                        }

                        // Parameter 808 holds the printer MAC, with the literal as default when
                        // unset.
                        String mac = Parametros.get("808", "000D70FAB43D");

                        byte[] documentData = DPLDoc.getDocumentData();

					    Connection_Bluetooth printerConnection = Connection_Bluetooth.createClient("" + Sistema.toMAC(mac), false);

                        if(!printerConnection.getIsOpen())
                            printerConnection.open();

                        int idx = 0;
                        int length = documentData.length;
                        byte[] chunk = new byte[1024];
                        int left = length;
                        // Writes in blocks of at most 1024 bytes with a 100 ms pause after each;
                        // 2500 bytes go out as 1024, 1024 and 452, the last block sized by
                        // shrinking chunk to the remainder.
                        while (idx < length) {
                            if (left < chunk.length) {
                                chunk = new byte[left];
                            }
                            printerConnection.write(documentData, idx, chunk.length);
                            idx += chunk.length;
                            left -= chunk.length;
                            Thread.sleep(100);
                        }

                        printerConnection.close();
                        isr.close();
                        bufferedReader.close();
                        fis.close();
                        rp4Ok = true;
                        
                    } catch (Exception e) {

                        if (e.getMessage().equals("Invalid Bluetooth Address format")) {
                            Sistema.showMessage("Impresora incorrecta", "Parece que el parametro 808 noo hace referencia a una mac valida de impresora.\n\nEj. AB:CD:EF:11:22:33 o ABCDEF112233");
                        } else {
                            Logger.log("Error usando la impresora PR4 : " + e);
                            e.printStackTrace();
                        }
                        error(e.toString(), IL);
                    } finally {
                        // onEnd runs only when the RP4 job completed; failures report onError.
                        if (rp4Ok)
                            IL.onEnd();
                    }
                    // RP4 never reaches the shared line-streaming code below.
                    return;
                }

			case APEX4_ONEIL:
			{
				try
				{
					// Leer el archivo
					String sPath;
					// Apex jobs read a separate file whose name carries the "Apex_" prefix, e.g.
					// BD_PATH + "Apex_ticket.imp".
					sPath = Sistema.BD_PATH + "Apex_" + archivo.replace(Sistema.BD_PATH, "");
					if(!sPath.endsWith(".imp"))
						sPath += ".imp";
					fis = new FileInputStream(sPath);
					isr = new InputStreamReader(fis);
					br  = new BufferedReader(isr);
					
					
					IL.onStartBluetoothConnect();
					// A zero default means the CUT parameter alone decides the cut value here.
					BluetoothService.BluetoothEstado eEstado = inicializaBluetooth( 0 );
					if( eEstado == BluetoothService.BluetoothEstado.IMPOSIBLE_CONECTAR ) {IL.onError("No se pudo inicializar la impresora"); try { br.close(); } catch (Exception e) { } return;}
                    if( eEstado == BluetoothService.BluetoothEstado.DISPOSITIVO_OCUPADO){IL.onError("La impresora esta ocupada en este momento.\nIntentelo mas tarde."); try { br.close(); } catch (Exception e) { } return;}
                    // A pending Bluetooth permission request is reported as an empty error
                    // message.
                    if( eEstado == BluetoothService.BluetoothEstado.PETICION_BLUETOOTH){IL.onError(""); try { br.close(); } catch (Exception e) { } return;}
					
					
					String texto;
					// Each file line becomes one printed page.
					while((texto = br.readLine())!=null)
					{
						// "N@L" separates sub-lines inside one file line; each sub-line gets CR LF
						// appended.
						String[] v = texto.split("N@L");
						byte[] lineas = new byte[0];
						int altura = 1;
						
						for( String s: v ){
							lineas = concatAll(lineas, s.getBytes(), new byte[]{Apex4.CR, Apex4.LF});
							// The single character six positions after "< h = " sets the page
							// height in units of 30, so "< h = 4" gives SetPageSize(720,120);
							// without a marker altura stays 1, giving 30, and the last marker
							// found wins.
							int point = s.indexOf("< h = ");
							if( point > -1 ){
								altura = NumericTools.parseInt(s.substring(point+6, point+6+1));
							}
						}
						
						
						// Page block order is a prefix command, BeginPage, SetMargin, SetPageSize,
						// the text lines, then EndPage, each followed by CR LF.
						byte[] texto_final = concatAll(
													   new byte[]{Apex4.ESC, Integer.valueOf(80).byteValue(), Integer.valueOf(41).byteValue()},
						                               "BeginPage()".getBytes(),
													   new byte[]{Apex4.CR, Apex4.LF}
													   );
						texto_final = concatAll(
												 texto_final,
                                                 "SetMargin(0,0)".getBytes(),
												 new byte[]{Apex4.CR, Apex4.LF}
												);
						texto_final = concatAll(
												 texto_final,
                                                 ("SetPageSize(720," + altura*30 + ")").getBytes(),
												 new byte[]{Apex4.CR, Apex4.LF}
												);
						texto_final = concatAll(texto_final, lineas, 
			                                    "EndPage()".getBytes(),
											    new byte[]{Apex4.CR, Apex4.LF}
											    );
						
						// The pause from parameter 594 applies only after a send that reports
						// success.
						if( this.btDevice.enviar( texto_final ) ){
							// Esperar unos milisegundos despues de enviar un saco de datos
							try {
								Thread.sleep(Parametros.getInstance().par594_MilisegundosEntreImpresion);
							} catch (Exception e) { }
						}
					}
					this.btDevice.desconectar();
					
					isr.close();
					br.close();
					fis.close();
				}
				catch( Exception h )
				{
					error(h.toString(), IL);
					Logger.inform(h, Logger.ErrorLevel.Advertencia);
					return;
				}
				// Failures above report onError and return, so onEnd follows only a completed job.
				IL.onEnd();
				return;
			} 
            case EXTECH :
            case EXTECH_2:
            case STAR:
            case ZJ8001LD:
            case START_TERMICA: {


                // START_TERMICA defaults its cut value to 1000 and the other models to 0, unless
                // CUT is nonzero.
                BluetoothService.BluetoothEstado eEstado = inicializaBluetooth( eImpresora == I_Impresora.Impresoras.START_TERMICA? 1000 : 0 );
                if( eEstado == BluetoothService.BluetoothEstado.IMPOSIBLE_CONECTAR) { IL.onError("No se pudo inicializar la impresora"); return;}
                if( eEstado == BluetoothService.BluetoothEstado.PETICION_BLUETOOTH) { IL.onError(""); 								 return;}
                if( eEstado == BluetoothService.BluetoothEstado.DISPOSITIVO_OCUPADO){ IL.onError("La impresora esta ocupada en este momento.\nIntentelo mas tarde."); return;}
            } }

            // The thermal Star printer gets an end, start and code-page sequence before any text.
            if(eImpresora == I_Impresora.Impresoras.START_TERMICA) {
                btDevice.enviar(StarTermica.endDocument);
                btDevice.enviar(StarTermica.startDocument);
                btDevice.enviar(StarTermica.selectCodePage);
            }

            File archivoImp = new File(path);
            // When the file is missing nothing is sent, yet onEnd is still reported at the end.
            if(archivoImp.exists())
            {
                FileReader      fileReader = new FileReader(archivoImp);
                BufferedReader  bufReader = new BufferedReader(fileReader);

                String sLin;
                boolean first = true;
                while((sLin = bufReader.readLine())!=null)
                {
                    // A line containing the copy label is replaced whole, e.g. numCopia 0 prints
                    // "Copia Original" and 2 prints "Copia nº 2".
                    if(sLin.contains(ImpresionDocumentos.Label_NumCopia))
                    {
                        if (numCopia == 0) {sLin = "Copia Original";}
                        else               {sLin = "Copia nº " + numCopia;}
                    }

                    switch (eImpresora) {
                        case STAR         : {
                            synchronized (btDevice) {
                                // The optional delay from parameter 594 runs while holding
                                // btDevice's monitor, before each line.
                                if(Parametros.getInstance().par594_MilisegundosEntreImpresion > 0)
                                    Thread.sleep(Parametros.getInstance().par594_MilisegundosEntreImpresion);
                            }

							btDevice.enviar(sLin + "\r\n");

                            break;
                        }
                        case EXTECH_2     : {
						}
                        case EXTECH       : {

                            synchronized (btDevice) {
                                if(Parametros.getInstance().par594_MilisegundosEntreImpresion > 0)
                                    Thread.sleep(Parametros.getInstance().par594_MilisegundosEntreImpresion);
                            }

                            // EXTECH_2 gets its setup escape once, before the first line; EXTECH
                            // gets none.
                            if (first) {
                                if( eImpresora == I_Impresora.Impresoras.EXTECH_2 )
                                    btDevice.enviar("\u001bk4"); // solo para las impresoras extech
                                first = false;
                            }

							btDevice.enviar(sLin + "\r\n");

                            break;
                        }
                        case START_TERMICA:
                        case ZJ8001LD     : {
                            synchronized (btDevice) {
                                if(Parametros.getInstance().par594_MilisegundosEntreImpresion > 0)
                                    Thread.sleep(Parametros.getInstance().par594_MilisegundosEntreImpresion);
                            }

                            // ZJ8001LD receives its ESC "!" 1 setup only before the first line.
                            if(first && eImpresora == I_Impresora.Impresoras.ZJ8001LD) {
                                btDevice.enviar(Character.toString ((char) 27) + "!" + ((char)1));
                                first = false;
                            }

                            // On START_TERMICA a line with <ean> is sent as barcode data prefixed
                            // with "0" between the start and end barcode codes; in alternative
                            // mode that line is dropped entirely.
                            if( eImpresora == I_Impresora.Impresoras.START_TERMICA && sLin.contains("<ean>") ) {
                            	if( !btDevice.isImprimeAlternativo() ){
									String s = sLin.replace("<ean>", "").replace("</ean>", "").trim();
									btDevice.enviar(StarTermica.startBarcode);
									btDevice.enviar("0"+s);
									btDevice.enviar(StarTermica.endBarcode);
								}
							} else {
                            	btDevice.enviar(sLin + "\r\n");
							}

                            break;
                        }
                    }
                }

                // A cut code is added only for START_TERMICA when CUT is above zero and
                // alternative mode is off.
                boolean cortar = Parametros.get("CUT",0) > 0;
                if( eImpresora == I_Impresora.Impresoras.START_TERMICA && !btDevice.isImprimeAlternativo() ){
                    if(cortar)
                        btDevice.enviar(StarTermica.cutCode);
                    btDevice.enviar(StarTermica.endDocument);

                }

                bufReader.close();
                fileReader.close();


                if( btDevice!= null)
                    btDevice.desconectar();
            }
        }
        catch(Exception e )
        {
            error(e.toString(), IL);
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return;
        }
        IL.onEnd();
    }


    /**
     * Returns a new array holding first followed by each rest array in order, e.g. {1,2} with {3}
     * and {4,5} gives {1,2,3,4,5}; null arguments throw.
     */
    public byte[] concatAll(byte[] first, byte[]... rest)
	{
	  int totalLength = first.length;
	  for (byte[] array : rest)
	  {
	    totalLength += array.length;
	  }
	  byte[] result = null;
	  try {
		  // This reflective call targets the Object[] overload of copyOf; if it throws, the
		  // fallback allocates an array of first's component type and copies first into it.
		  result = (byte[])Arrays.class.getMethod("copyOf", Object[].class, int.class)
				  .invoke(null, first, totalLength);
	  } catch (Exception e){
		  result = (byte[])Array.newInstance(first.getClass().getComponentType(), totalLength);
		  System.arraycopy(first, 0, result, 0, first.length);
	  }
	  int offset = first.length;
	  for (byte[] array : rest)
	  {
	    System.arraycopy(array, 0, result, offset, array.length);
	    offset += array.length;
	  }
	  return result;
	}

	/**
	 * Maps parameter 330 to a printer object built with aID; -1 or unset selects Star.
	 */
	public static I_Impresora getImpresoraPorParametro(String aID){
    	final int i = NumericTools.parseInt(Parametros.get("330", "-1"));

    	if( i == -1 ) {
			Logger.log("Parametro 330 no establecido. Usando impresora STAR por defecto.");
			return new Star(aID);
		}

    	// The parameter is used as an ordinal into Impresoras, so a value outside that range
    	// throws ArrayIndexOutOfBoundsException.
    	final I_Impresora.Impresoras valueFromIndex = I_Impresora.Impresoras.values()[i];
    	switch(valueFromIndex){
			case RP4         : return new RP4(aID);
			case APEX4_ONEIL : return new Apex4(aID);
			case EXTECH 	 :
			case EXTECH_2	 : return new Extech3750(aID);
			case ZJ8001LD    : return new ZJ8001LD(aID);
			case START_TERMICA : return new StarTermica(aID);

			// STAR and any other value fall through to the Star default below.
			default   : {  break; }
		}

    	return new Star(aID);
	}
}
