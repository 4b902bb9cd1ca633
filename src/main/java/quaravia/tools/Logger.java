/*
 * Application log: each message goes to Android's log and is appended, with a timestamp from
 * DateTools.now, to Log.txt under Sistema.BD_PATH. After every write the file size is checked.
 * Past 10,000,000 bytes the log is moved to LogBackup.txt, replacing any earlier backup, and start
 * writes a banner into the fresh file. The deprecated inform also shows the user a message chosen
 * by ErrorLevel.
 */
package quaravia.tools;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.util.Locale;

import quaravia.sistema.Sistema;

public class Logger
{
	public enum ErrorLevel{Leve,Advertencia,Grave,Critico}
	
	@Deprecated
	public static void inform(Exception e, ErrorLevel level) {
		String sMensaje = "";
		try{
			StringWriter sWriter = new StringWriter();
			PrintWriter pWriter = new PrintWriter(sWriter);
			e.printStackTrace(pWriter);
			sMensaje = sWriter.toString();
			pWriter.close();
			sWriter.close();
		}	catch (Exception e1) {
		}
		String mensaje = e.getMessage()+Sistema.NL+sMensaje+Sistema.NL;
		log(mensaje);
		try {
			switch(level)
			{
				case Leve:
					break;
				case Critico:
				case Advertencia:
					Sistema.showMessage(e.getMessage(), sMensaje);					
					break;
				case Grave:
					if(e.getClass().equals(SocketException.class))
					{
						Sistema.showMessage("Conexion interrumpida", "La conexion remota con el servidor se ha interrumpido inesperadamente");
					} else Sistema.showMessage(e.getMessage(), sMensaje);
					break;
				default:
					Sistema.showMessage(e.getMessage(), sMensaje);
			}
			
		}
		catch (Exception e2) {			
			Log.i("Quaravia", mensaje);
			log(mensaje);
			return;
		}
		Log.e("Quaravia", mensaje);
	}

	public static void log(Exception e) {
		log(e.toString());
	}

	public static void log(Exception e, String tag) {
		log("(" + tag + ") " + e.toString());
	}

	public static void log(String message, String tag) {
		log("(" + tag +") "+ message, false);
	}

	public static void start() {
		String titulo = String.format("* Iniciando contexto : %1$s %2$s *", "1.5.2024.10.02", DateTools.now());
		// Rellena pads an empty string with '*' up to the title length, so the frame lines match
		// the title width.
		String cadena = StringTools.Rellena("", "*", StringTools.IZQUIERDA, titulo.length());
		log(cadena, true);
		log(titulo, true);
		log(cadena, true);
	}

	public static void log(String mensaje, Exception e) {
		log(mensaje + " :: " + e, false);
	}

	public static void log(String mensaje) {
		log(mensaje, false);
	}

	private static void log(String mensaje, boolean omitirFormato) {
		try {
			Log.e("Overlay", mensaje);
			File fl = getLogFile();
			FileWriter fos = new FileWriter(fl, true);
			String texto = String.format(Locale.getDefault(), "%1$s -> %2$s \r\n", DateTools.now(), mensaje);
			// omitirFormato drops the timestamp prefix; start uses it for its banner lines.
			if(omitirFormato) texto = String.format(Locale.getDefault(), "%1$s\r\n", mensaje);
			fos.write(texto);
			fos.close();
			if(LogFileIsTooBig()) BackUpLogger();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	private static void BackUpLogger() {
		File backUp = getBackupLogFile();
		backUp.delete();
		getLogFile().renameTo(backUp);
		// start logs into the just-emptied file, which stays far below the limit, so the rotation
		// does not repeat.
		start();
	}

	private static boolean LogFileIsTooBig() {
		File fl = getLogFile();
		long size = fl.length();
		return size > 10 * 1000 * 1000;
	}

	public static File getLogFile() {
		return new File(Sistema.BD_PATH + "Log.txt");
	}

	public static File getBackupLogFile() {
		return new File(Sistema.BD_PATH + "LogBackup.txt");
	}
}
