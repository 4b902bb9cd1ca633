/*
 * Prepares a camera capture intent that writes a full-size photo to a fixed file, path plus
 * filename, given at construction. getPhotoInten checks that some app can handle
 * ACTION_IMAGE_CAPTURE, clears any old file at the target, turns it into a content URI through a
 * FileProvider and puts that URI in the intent as the output. The URI is kept in photoURI so the
 * caller can read the result after the camera returns, and getFile gives the same target as a
 * File.
 */
package quaravia.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraTool {
    private String path;
    private String filename;
    /**
     * Stays null until getPhotoInten has succeeded once; later calls replace it.
     */
    private Uri photoURI;

    public CameraTool(String path, String filename) {
        this.path = path;
        this.filename = filename;
    }

    public Uri getPhotoURI() {
        return photoURI;
    }


    public  File getFile(){
        return new File(path,filename);
    }

    /**
     * Returns null in three cases: owner is null, no installed app resolves the capture intent, or
     * the target file could not be prepared.
     */
    public  Intent getPhotoInten(Activity owner) {
        if (owner==null) return null;
        // Intent para capturar una foto con la cámara
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Without this check, starting the intent on a device with no camera app would fail at
        // startActivity.
        if (takePictureIntent.resolveActivity(owner.getPackageManager()) != null) {

            // Fichero de salida de la foto
            File photoFile = createImageFile();
            if (photoFile == null) return null;

            // Ten en cuenta que aquí indicamos un proveedor definido en AndroidManifest
            photoURI = FileProvider.getUriForFile(owner.getApplicationContext(),
                   owner.getApplicationContext().getPackageName() + ".provider",photoFile);

            // Adiciona informacion extra al intent
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            return takePictureIntent;
        }
        return null;
    }


    /**
     * Only builds the File and removes any existing one; it creates nothing on disk, because the
     * camera app writes the file.
     */
    private  File createImageFile() {
        // Creamos un archivo de imagen donde la foto en tamaño completo debe ir
        try {
            File image = new File(path,filename);
            // Deleting first means a reused filename never leaves an older photo behind if the new
            // capture is cancelled.
            if (image.exists()) image.delete();
            return image;
        } catch (Exception e) {
            Logger.log("Error creando imagen de foto", e);
            return null;
        }
    }
}
