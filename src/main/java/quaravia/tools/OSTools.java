/*
 * Platform helpers: screen size, view id generation, dp and pixel conversion, copying bundled
 * assets into Sistema.BD_PATH, and KeyPressHandler, which maps key combinations to callbacks.
 */
package quaravia.tools;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import quaravia.sistema.App;
import quaravia.sistema.Sistema;

public class OSTools {

	public static Point getScreenSize(Context c) {
		Display	display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}
		
	private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Lock-free counter: the compare-and-set loop retries when another thread moved the value
     * between get and set. Each caller therefore gets a distinct id from 1 to 0x00FFFFFF until the
     * counter wraps.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static int fromDP2PX(Context c, int dp) {
        // applyDimension scales by the display density and the cast truncates: at density 1.5, 11
        // dp gives 16.5 and returns 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
    }

    public static int fromPX2DP(Context c, int px) {
        // Integer truncation again: 25 px at density 2.0 gives 12 dp.
        return (int) (px / c.getResources().getDisplayMetrics().density);
    }
    
    /**
     * Copies the named asset to the same relative path under Sistema.BD_PATH, creating parent
     * folders and overwriting an existing file. An IOException is reported through Logger.inform
     * at Critico level, which shows it to the user, and false is returned.
     */
    public static boolean extraerArchivosAssets(String nombreArchivo)
    {
    	try 
        {    		
			InputStream input = App.getContext().getAssets().open(nombreArchivo);
			String salida = Sistema.BD_PATH+nombreArchivo;
			
			File fSalida = new File(salida);
			
			if(!fSalida.exists()) {
				fSalida.getParentFile().mkdirs();
				fSalida.createNewFile();
			}
							
			OutputStream output = new FileOutputStream(salida);        
	
	        // Buffer to store the data 
	        byte[] buffer = new byte[2048];        
	        int size;
	        while ((size = input.read(buffer)) > 0) {
	            // Writes the file
	            output.write(buffer, 0, size);
	        }        
	        output.flush();
	        output.close();
	        input.close();
        }
        catch (IOException e) 
        {
        	Logger.inform(e,Logger.ErrorLevel.Critico);
        	return false;
        }
        return true;
    }

    public static boolean extraerArchivosAssets(String nombreArchivo, boolean buscarAntesSiExiste)
    {
    	try 
        {   
    		// When buscarAntesSiExiste is set and the file already exists, nothing is copied and
    		// false is returned, so false means either skipped or failed.
    		if(buscarAntesSiExiste) {
    			File fl = new File(Sistema.BD_PATH + nombreArchivo);
    			if(!fl.exists()) {
    				return extraerArchivosAssets(nombreArchivo);
    			} 
    			return false;		
    		} 
    		return extraerArchivosAssets(nombreArchivo);		
        }
        catch (Exception e) 
        {
        	Logger.inform(e,Logger.ErrorLevel.Critico);
        	return false;
        }        
    }

	/**
	 * Each key code's decimal digits are reread as hexadecimal, and a combination is the OR of
	 * those values: keys 29 and 31 become 0x29 and 0x31, stored together as 0x39.
	 */
	public static class KeyPressHandler {
    	private final HashMap<Integer, Callable<Boolean>> pairs = new HashMap<>();

    	public KeyPressHandler add(Callable<Boolean> func, int... keys) {
    		int wholeCode = 0;
    		for (int keyCode : keys) {
    			wholeCode = wholeCode | Integer.valueOf(String.valueOf(keyCode), 16);
			}
    		// Registering the same combined value twice throws InvalidParameterException.
    		if(pairs.containsKey(wholeCode)) {
    			throw new InvalidParameterException("Las combinacion de teclas indicadas ya existen");
			}
    		pairs.put(wholeCode, func);
    		return this;
		}

    	/**
    	 * A single key matches every stored combination whose bits cover its converted code, so
    	 * with the 0x39 entry, pressing 29 (0x29) or 31 (0x31) alone triggers it. The first match
    	 * in HashMap iteration order runs and its result is returned. A callback that throws is
    	 * logged and the search continues, and a null callback raises InvalidParameterException.
    	 */
    	public boolean onKeyDownHandled(int keyCode, KeyEvent event) {
    		int code = Integer.valueOf(String.valueOf(keyCode), 16);
    		for (int key: pairs.keySet()) {
    			if((key & code) == code) {
    				if(pairs.get(key) == null) {
    					throw new InvalidParameterException("La funcion asociada a las teclas no puede ser nula");
					}
    				try {
						return pairs.get(key).call();
					} catch (Exception e) {
    					Logger.log("Error capturando teclas", e);
					}
				}
			}
    		return false;
		}
	}
}
