/*
 * A chat message with an optional attachment that is parsed from server JSON, sent through the
 * REST API and passed between components as a Parcelable. The attachment is held as a plain
 * Object, and tipo_adjunto records its kind for hasAttachment to check. When parcelled, the
 * attachment travels as Gson JSON followed by its class name, and only File, RemoteArticulo and
 * RemoteDocumento are rebuilt on the way back. Two messages are equal when their text and date
 * match.
 */
package quaravia.remoto.chat.mensaje;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.Listener;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.RemoteDocumento;
import quaravia.sistema.Parametros;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class Mensaje implements Parcelable {

    public static final String
            TYPE_ARTICULO = "articulo",
            TYPE_ARCHIVO = "archivo",
            TYPE_IMAGE = "imagen",
            TYPE_DOCUMENTO = "documento";

    public int id;
    public String groupId;    //grupoId
    public String userName;    //autor name
    public String userId;    //autor usua+"|agente"
    public String mensaje;
    public String fecha;    //yyyy-MM-dd HH:mm:ss

    public String tipo_adjunto = "";
    public String auxiliar = "";

    public Object adjunto;

    public Mensaje() {
    }

    /**
     * Reads in the order writeToParcel writes. The last two strings are the attachment as Gson
     * JSON and then its class name. fecha follows mensaje.
     */
    protected Mensaje(Parcel in) {
        id = in.readInt();
        groupId = in.readString();
        userName = in.readString();
        userId = in.readString();
        mensaje = in.readString();
        fecha = in.readString();
        tipo_adjunto = in.readString();
        auxiliar = in.readString();
        // Any failure while restoring the attachment is printed and swallowed. adjunto is then
        // left null, while the fields read before it keep their values.
        try{
            String json = in.readString();
            Class<?> claseAdjunto = getClaseAdjunto(in.readString());
            if (claseAdjunto != null)
                adjunto = new Gson().fromJson(json, claseAdjunto);
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Maps a class name to one of the three accepted attachment classes. A null name or any other
     * name yields null, so the attachment is dropped.
     */
    private static Class<?> getClaseAdjunto(String nombreClase) {
        if (File.class.getName().equals(nombreClase)) return File.class;
        if (RemoteArticulo.class.getName().equals(nombreClase)) return RemoteArticulo.class;
        if (RemoteDocumento.class.getName().equals(nombreClase)) return RemoteDocumento.class;
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(groupId);
        dest.writeString(userName);
        dest.writeString(userId);
        dest.writeString(mensaje);
        dest.writeString(fecha);
        dest.writeString(tipo_adjunto);
        dest.writeString(auxiliar);
        // Gson writes a null attachment as the text "null". The class name written next is then
        // null, so the reader rebuilds nothing.
        dest.writeString(new Gson().toJson(adjunto));
        // class name of the attachment, read back by the Parcel constructor
        dest.writeString(adjunto != null ? adjunto.getClass().getName() : null);
    }

    public static final Creator<Mensaje> CREATOR = new Creator<Mensaje>() {
        @Override
        public Mensaje createFromParcel(Parcel in) {
            return new Mensaje(in);
        }

        @Override
        public Mensaje[] newArray(int size) {
            return new Mensaje[size];
        }
    };

    /**
     * The message itself is the payload, and the REST singleton reports the result through the
     * listener.
     */
    public void sendAsync(Listener<Mensaje> listener) {
        ApiRest.getInstance().enviarMensajeChatAsync(this, listener);
    }

    /**
     * True when StringTools.containsInvariant finds the local agent code followed by "|agente" in
     * userId; for example, code 7 is looked for as "7|agente". Any exception gives false.
     */
    public boolean IsLocalProfile(){
        String separador = "|"+"agente";
        try{
            return StringTools.containsInvariant(userId, Parametros.getInstance().par902_CodigoAgente+separador);
        }catch (Exception ex){return false;}
    }

    public boolean hasAttachment(){
        try{
            return !"".equals(tipo_adjunto);
        }catch (Exception ex){return false;}
    }

    /**
     * A null argument clears both fields. A File is typed by its extension: png, jpg or jpeg
     * become TYPE_IMAGE, and every other extension becomes TYPE_ARCHIVO. An object of any other
     * class is stored while tipo_adjunto keeps its previous value. The method returns this for
     * chaining.
     */
    public Mensaje addAdjunto(Object adjunto){

        if(adjunto == null) {
            this.adjunto = null;
            this.tipo_adjunto = "";
        }

        if(adjunto instanceof File) {

            String file_ext = FileTools.getFileExtension((File) adjunto);

            if ("png".equals(file_ext) || "jpg".equals(file_ext) || "jpeg".equals(file_ext)){

                tipo_adjunto = TYPE_IMAGE;
            }else if("pdf".equals(file_ext)){

                tipo_adjunto = TYPE_ARCHIVO;
            }else
                tipo_adjunto = TYPE_ARCHIVO;
        } else if (adjunto instanceof RemoteArticulo) {

            tipo_adjunto = TYPE_ARTICULO;
        } else if (adjunto instanceof RemoteDocumento) {

            tipo_adjunto = TYPE_DOCUMENTO;
        }

        this.adjunto = adjunto;
        return this;
    }

    /**
     * Identity is the text plus the date only, so id, author and attachment are ignored.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mensaje mensaje1 = (Mensaje) o;

        if (!mensaje.equals(mensaje1.mensaje)) return false;

        return fecha.equals(mensaje1.fecha);
    }

    /**
     * Parses fecha with this pattern in the default locale. On failure it logs and returns null,
     * so callers must check for null.
     */
    public Calendar getFechaAsCalendar(){

        try{

            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(fecha));

            return cal;
        }catch (Exception ex){

            Logger.log(ex);
            return null;
        }
    }

    /**
     * Combines the same two fields as equals, so equal messages hash alike.
     */
    @Override
    public int hashCode() {

        int result = mensaje.hashCode();
        result = 31 * result + fecha.hashCode();

        return result;
    }

    /**
     * Each of the eight keys is required, and a missing one throws JSONException. The attachment
     * object is not read here, so adjunto stays null.
     */
    public static Mensaje parse(String json) throws JSONException{

        JSONObject jsonObject = new JSONObject(json);

        Mensaje mensaje = new Mensaje();

        mensaje.fecha = jsonObject.getString("fecha");
        mensaje.groupId = jsonObject.getString("groupId");
        mensaje.mensaje = jsonObject.getString("mensaje");
        mensaje.auxiliar = jsonObject.getString("auxiliar");
        mensaje.id = jsonObject.getInt("id");
        mensaje.tipo_adjunto = jsonObject.getString("tipo_adjunto");
        mensaje.userId = jsonObject.getString("userId");
        mensaje.userName = jsonObject.getString("userName");

        return mensaje;
    }
}
