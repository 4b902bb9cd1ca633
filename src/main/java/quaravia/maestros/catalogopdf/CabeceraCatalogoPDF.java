/*
 * Holds the company and date data printed as the header of a catalog PDF, and keeps it across runs
 * as a JSON file in the database folder. DEFAULT loads that file and replaces the date range with
 * one that starts today. The logo may be a local name or an http URL; the first call to getLogo
 * downloads a URL to the database folder through a single-thread executor and blocks until it
 * ends. The header can also be carried through an Android Parcel, but the parcel omits the date
 * range.
 */
package quaravia.maestros.catalogopdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class CabeceraCatalogoPDF implements Parcelable {

    /**
     * The saved header that DEFAULT reads; nothing in this class writes it.
     */
    private static final String DEFAULT_JSON_FILE = Sistema.BD_PATH + "cabecera.json";

    private String logo;            // path o URL de la imagen, con nombre, ext y todo
    private String nombre;          // nombre de la empresa
    private String cif;
    private String direccion;
    private String email;
    private String telefono;
    private String asunto;
    private String desde;           // Fecha inicial
    private String hasta;           // Fecha final


    public CabeceraCatalogoPDF(String nombre, String cif, String direccion, String email, String telefono, String logo, String asunto, String desde, String hasta) {
        this.logo = logo;
        this.asunto = asunto;
        this.nombre = nombre;
        this.cif = cif;
        this.direccion = direccion;
        this.email = email;
        this.telefono = telefono;
        this.desde = desde;
        this.hasta = hasta;
    }

    /**
     * A URL logo is downloaded on the calling thread, which blocks until the download ends. logo
     * is then replaced by the file name even if the download failed, so later calls only build the
     * path. A null logo gives "". A URL ending in "/img/logo.png" is saved and returned as
     * Sistema.BD_PATH + "logo.png".
     */
    public String getLogo() {
        if (logo == null) {
            return "";
        }
        if (logo.startsWith("http")) {
            downloadImage(logo);
            logo = getLogoNameFromUrl(logo);
        }
        return !logo.startsWith(Sistema.BD_PATH) ? Sistema.BD_PATH + logo : logo;
    }


    public String getNombre() {
        // Each getter turns a null field into "", except getHasta, which returns the stored value,
        // null included.
        return (nombre == null) ? "" : nombre;
    }

    public String getAsunto() {
        return (asunto == null) ? "" : asunto;
    }

    public String getCif() {
        return (cif == null) ? "" : cif;
    }

    public String getDireccion() {
        return (direccion == null) ? "" : direccion;
    }

    public String getEmail() {
        return (email == null) ? "" : email;
    }

    public String getTelefono() {
        return (telefono == null) ? "" : telefono;
    }

    public String getDesde() {
        return (desde == null) ? "" : desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public boolean tieneDatosMinimos() {
        // Only name, tax id, phone and email are required; address, logo and subject may be empty.
        return StringTools.isNotNullOrEmpty(this.nombre) && StringTools.isNotNullOrEmpty(this.cif) &&
                StringTools.isNotNullOrEmpty(this.telefono) && StringTools.isNotNullOrEmpty(this.email);
    }


    public String toJson()
    /**
     * Serializa esta instancia a JSON con la librería Moshi.
     */
    {
        String toret;
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<CabeceraCatalogoPDF> adapter = moshi.adapter(CabeceraCatalogoPDF.class);
        toret = adapter.toJson(this);
        return toret;
    }


    public static CabeceraCatalogoPDF fromJson(String json)
    /**
     * Deserializa la instancia.
     * En caso de error, se devuelve una CabeceraCatalogoPDF vacía.
     */
    {
        CabeceraCatalogoPDF toret = null;
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<CabeceraCatalogoPDF> adapter = moshi.adapter(CabeceraCatalogoPDF.class);
        try {
            toret = adapter.fromJson(json);
        } catch (IOException e) {
            Logger.log("Error deserializando " + CabeceraCatalogoPDF.class.getName(), e);
            // Only IOException gives an all-empty header here; a null result from the adapter is
            // returned as it is.
            return new CabeceraCatalogoPDF("", "", "", "", "", "", "", "", "");
        }
        return toret;
    }


    public static CabeceraCatalogoPDF DEFAULT() {
        CabeceraCatalogoPDF toret;
        try {
            // A missing or unreadable file, or any other exception, gives an all-empty header with
            // no dates. A file that reads but does not parse still gets today's dates, because
            // fromJson returns an empty header instead of throwing.
            toret = CabeceraCatalogoPDF.fromJson(FileTools.getStringFromFile(DEFAULT_JSON_FILE));
            toret.setDesde(DateTools.nowHumanDate());
            toret.setHasta(DateTools.nowHumanDate(7));
            return toret;
        } catch (Exception e) {
            return new CabeceraCatalogoPDF("", "", "", "", "", "", "", "", "");
        }
    }

//    -----------------------------------------------------------------------
//    -----------------------------------------------------------------------
//    --                                                                   --
//    --                 IMPLEMENTACIÓN PARCELABLE                         --
//    --                                                                   --
//    -----------------------------------------------------------------------
//    -----------------------------------------------------------------------

    protected CabeceraCatalogoPDF(Parcel in) {
        // Reads the seven values in writeToParcel's order; desde and hasta are not in the parcel,
        // so a copy rebuilt from it has both set to null.
        logo = in.readString();
        nombre = in.readString();
        cif = in.readString();
        direccion = in.readString();
        email = in.readString();
        telefono = in.readString();
        asunto = in.readString();
    }

    private void downloadImage(String imageUrl) {
        // A new executor is made for each download and shut down in finally. future.get blocks the
        // caller, so getLogo should not run where blocking is not allowed.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Bitmap> future = executor.submit(new ImageDownloadTask(imageUrl));

        try {
            Bitmap bitmap = future.get();
            // A null bitmap, from an IOException or from data that does not decode as an image,
            // saves no file. getLogo still returns the path.
            if (bitmap != null) {
                // Guardar el bitmap como un archivo de imagen
                FileTools.saveBitmapToFile(new File(Sistema.BD_PATH + getLogoNameFromUrl(imageUrl)), bitmap);
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
    }

    private static String getLogoNameFromUrl(String url) {
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }


    public static final Creator<CabeceraCatalogoPDF> CREATOR = new Creator<CabeceraCatalogoPDF>() {
        @Override
        public CabeceraCatalogoPDF createFromParcel(Parcel in) {
            return new CabeceraCatalogoPDF(in);
        }

        @Override
        public CabeceraCatalogoPDF[] newArray(int size) {
            return new CabeceraCatalogoPDF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeString(nombre);
        dest.writeString(cif);
        dest.writeString(direccion);
        dest.writeString(email);
        dest.writeString(telefono);
        dest.writeString(asunto);
    }

    private static class ImageDownloadTask implements Callable<Bitmap> {
        private final String imageUrl;

        public ImageDownloadTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public Bitmap call() {
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                // decodeStream returns null when the data is not an image, and that null is passed
                // on as a failed download.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                connection.disconnect();
                return bitmap;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
