/*
 * Static helpers for files in the app's storage: copying into Sistema.BD_PATH, reading whole files
 * as bytes or text, writing text, parsing extensions and names, deleting old files, and handing
 * PDFs to other apps through FileProvider intents. The copy, read and write helpers catch their
 * own exceptions and either log them or report failure as false, an empty array or an empty
 * string. saveBitmapToFile instead rethrows as RuntimeException. Read failures are recorded
 * through Logger.
 */
package quaravia.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Date;

import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;

public class FileTools 
{	
	/**
	 * Copies inputPath + fileName into Sistema.BD_PATH, named outputName, or fileName when
	 * outputName is null. Returns false if the source is missing, if the target exists and
	 * sobrescribir is false, or on any exception. Otherwise returns what copyFile reports.
	 */
	public static boolean moveFile(String fileName, String inputPath, boolean eliminaExtension,boolean sobrescribir, String outputName) 
	{
		File in = new File(inputPath + fileName);
		
		if (in.exists()) {
			try {
				File path = new File(inputPath);
				
				try {
					path.delete();
					path.mkdirs();
				} catch (Exception e) {
				}
				
				// With eliminaExtension, everything from the first dot is dropped, so "a.tar.gz"
				// becomes "a"; a name starting with a dot (pos 0) is left whole.
				if(eliminaExtension){
					int pos = fileName.indexOf(".");
					if(pos>0) fileName = fileName.substring(0, pos);
				}
				if(outputName==null) outputName = fileName;
				
				File out = new File(Sistema.BD_PATH + outputName);
				
				// An existing target is only replaced when sobrescribir is true, and in that case
				// FileOutputStream in copyFile truncates it before writing.
				if(out.exists() && !sobrescribir) {
					return false;
				}						
				
				return copyFile(in, out);
			} catch (Exception e) {
				return false;				
			}
		} 
		return false;
	}		
	
	/**
	 * Copies through FileChannel.transferTo. A failed transfer returns false; otherwise the result
	 * tells whether outFile exists afterwards.
	 */
	public static boolean copyFile(File inFile, File outFile)
    {
    	try {    		
    		FileChannel inChannel = new FileInputStream(inFile).getChannel();
        	FileChannel outChannel = new FileOutputStream(outFile).getChannel();
        	try {
        	    inChannel.transferTo(0, inChannel.size(), outChannel);
        	}
        	catch (Exception e) {
        	    return false;
        	}
        	finally {
        	    if (inChannel != null) inChannel.close();
        	    if (outChannel != null) outChannel.close();
        	}
        	return outFile.exists();
    	} catch(Exception e) {
    		return false;
    	}        
    }
	
	/**
	 * Streams inFile into outFile in 1024-byte blocks, creating or truncating the target; every
	 * exception is swallowed, so callers get no signal either way.
	 */
	public static void copyFile2(File inFile, File outFile) {

        try {
            InputStream in = new FileInputStream(inFile);
            if (outFile.exists() == false)
                outFile.createNewFile();
            OutputStream out = new FileOutputStream(outFile);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            in.close();
            out.close();

        } catch (Exception e) {
        }
    }
	
	/**
	 * Loads the whole file into one array. A length of 2 GB or more changes value when cast to
	 * int, which raises IOException; that and any open or read failure is logged and yields an
	 * empty array, so an empty result can mean an empty file or an error.
	 */
	public static byte[] readFile(File file) {
        RandomAccessFile f = null;
        try {
            try {
                f = new RandomAccessFile(file, "r");
                try {
                    long longlength = f.length();
                    int length = (int) longlength;
                    if (length != longlength)
                        throw new IOException("File size >= 2 GB");
                    byte[] data = new byte[length];
                    f.readFully(data);
                    return data;
                } catch (Exception exc) {
                    Logger.log(exc);
                    return new byte[0];
                }
            } finally {
                if (f != null) {
                    try {
                        f.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e);
            return new byte[0];
        }

    }

    public static String readFileAsString(File file) {
        // Decodes the bytes with the platform default charset.
        return new String(FileTools.readFile(file));
    }
	public static String getFileExtension(File f) {
        String ext;
        String s = f.getAbsolutePath();
        int i = s.lastIndexOf('.');
        // p is the last separator of either style, so a dot inside a directory name is ignored:
        // "/a.b/c" gives an empty extension, while "/x/Foto.JPG" gives "jpg".
        int p = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));

        if (i > p) {
            ext = s.substring(i + 1);
        } else {
            ext = "";
        }

        return ext.toLowerCase();
    }	
	
	/**
	 * Reads the file through Sistema.convertStreamToString; a missing file or read error is logged
	 * and an empty string is returned.
	 */
	public static String getStringFromFile(String xmlPath)
	{
		try {
			File fl = new File(xmlPath);
			FileInputStream fin;
			fin = new FileInputStream(fl);
			String ret = Sistema.convertStreamToString(fin);
			fin.close();
			return ret;
		} catch (Exception e) {
			Logger.log("Error obteniendo texto del archivo " + xmlPath, e);			
		}
		return "";		
	}
	
	public static String getStringFromFile(File archivo) {
		return getStringFromFile(archivo.getAbsolutePath());
	}

	/** Retorna el nombre del archivo desde una ruta completa de un archivo */
	public static String getFileName(String inputPath) {
		try {
			// Without any '/', lastIndexOf returns -1 and the whole string comes back; a null
			// input reaches the catch and null is returned.
			return inputPath.substring(inputPath.lastIndexOf('/') + 1);
		} catch (Exception e) {
			return inputPath;
		}
	}

	/** Agrega un "/" al final de la ruta si no existe */
	public static String formatPath(String path) {
		return (path.endsWith("/")) ? path : (path + "/");
	}

	/**
	 * Case-insensitive suffix test on the path text only; the file need not exist.
	 */
	public static boolean esImagen(String pathArchivo) {
		String ext = pathArchivo.toLowerCase();
		boolean ret = ret = ext.endsWith(".jpg")
		    || ext.endsWith(".jpeg")
		    || ext.endsWith(".png")
		    || ext.endsWith(".bmp");
		return ret;
	}

	/**
	 * guardarPrevio true appends to the existing content, false replaces it; errors are logged,
	 * not thrown.
	 */
	public static void writeTextInFile(File f, boolean guardarPrevio, String texto) {
		try {
			FileWriter fw = new FileWriter(f, guardarPrevio);
			fw.write(texto);
			fw.close();
		} catch (Exception e) {
			Logger.log(e);
		}
	}

	public static void writeTextInFile(File f, String texto) {
		try {
			FileWriter fw = new FileWriter(f, false);
			fw.write(texto);
			fw.close();
		} catch (Exception e) {
			Logger.log(e);
		}
	}

	/**
	 * Opens fl in an external viewer, always declaring it as PDF. The authority is the package
	 * name plus ".provider", which must match the app's FileProvider declaration, and the read
	 * grant lets the viewer open the content URI. A null context, a null file or a missing file
	 * returns silently.
	 */
	public static void mostrarArchivo(Context c, File fl) {
		if(c == null || fl == null || !fl.exists()) return;
		Uri uri = FileProvider.getUriForFile(
			c.getApplicationContext(),
			c.getApplicationContext().getPackageName() + ".provider",
			fl);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		c.startActivity(intent);
	}

	/**
	 * Builds a send intent that attaches the PDF fl and addresses it to correo. The body names the
	 * client and adds the default catalogue header's name and phone, and the intent is launched
	 * through a chooser.
	 */
	public static void compartir(File fl, Activity a, String nombreCliente, String numCliente, String correo) {

		if(a == null) return;

		CabeceraCatalogoPDF cab = CabeceraCatalogoPDF.DEFAULT();

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		emailIntent.setType("application/pdf");
		Uri uri = FileProvider.getUriForFile(a, a.getApplicationContext().getPackageName() + ".provider", fl);
		emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
		String data = "Adjuntamos el Catalogo en formato PDF para \n" + nombreCliente + "(" + numCliente + ")\n" + correo;
		emailIntent.putExtra(Intent.EXTRA_TEXT, data + "\n\n " + cab.getNombre() + "\n" + cab.getTelefono());
		// An empty subject in the header falls back to "Catalogo".
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, cab.getAsunto().isEmpty() ? "Catalogo" : cab.getAsunto());
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { correo });
		Intent shareIntent = Intent.createChooser(emailIntent, "Compartir esto con ");
		// The chooser is started from the application context rather than from the activity, which
		// requires FLAG_ACTIVITY_NEW_TASK.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getContext().startActivity(shareIntent);
	}

	public static void createParentFolderIfNotExist(File fl) {
		if(!fl.getParentFile().exists()) fl.getParentFile().mkdirs();
	}

	public static void removeFile(File fl) {
		createParentFolderIfNotExist(fl);
		if(fl.exists()) fl.delete();
	}

	public static boolean existe(String path) {
		File fl = new File(path);
		return fl.exists();
	}

	public static boolean isDirectoryEmpty(String carpeta) {
		File fl = new File(carpeta);
		String[] list = fl.list();
		// File.list returns null for a path that does not exist or is not a directory, so those
		// cases also count as empty.
		return list == null || list.length == 0;
	}

	/**
	 * Writes bmp as JPEG at quality 100 whatever the file's extension, replacing any existing
	 * file. A null bitmap is ignored, and I/O errors surface as an unchecked RuntimeException.
	 */
	public static void saveBitmapToFile(File fl, Bitmap bmp) {
		if(bmp == null) return;
		try {
			if(fl.exists()) fl.delete();
			fl.createNewFile();
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bas);
			byte[] bytesData = bas.toByteArray();
			FileOutputStream fos = new FileOutputStream(fl);
			fos.write(bytesData);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void deleteFilesInFolderLastMonth(String folderPath) {
		try {
			File folder = new File(folderPath);
			if (!folder.exists() || !folder.isDirectory()) { return; }
			File[] files = folder.listFiles();
			if(files == null) return;
			Calendar calendar = Calendar.getInstance();
			// The cutoff is one calendar month before now, and files last modified before it are
			// deleted. Only direct regular files are checked; subfolders are neither entered nor
			// removed.
			calendar.add(Calendar.MONTH, -1);
			Date monthBeforeDate = calendar.getTime();
			for (File file : files) {
				if (!file.isFile()) continue;
				if (file.lastModified() < monthBeforeDate.getTime()) {
					file.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
