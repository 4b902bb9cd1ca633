/*
 * Models a chat group that is parsed from server JSON and passed between Android components as a
 * Parcelable. parse builds the group from its id and name, then looks up the client's fiscal name
 * from the first part of the id, and fills the unread count, last message and participants. The id
 * packs a client reference and a group number around a "|", which parseDatosClienteFromIdGrupo
 * splits apart.
 */
package quaravia.remoto.chat.grupo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import quaravia.maestros.Cliente;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.tools.Logger;

public class Grupo implements Parcelable {

    public final String id;                // "1264|12"
    public final String nombre;
    public Mensaje ultimoMensaje;
    public final ListParticipantes participantes;
    public int mensajesSinLeer;

    public String nombreFiscal;            //Nombre fiscal del cliente
    public boolean selected;

    public Grupo(String id, String nombre) {
        this.id = id;//id_referencia|id_grupo
        this.nombre = nombre;
        participantes = new ListParticipantes(new ArrayList<Participante>());
        nombreFiscal = "";
        selected = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one without the
     * other misaligns every later field. selected comes back from an int, and any nonzero value is
     * true.
     */
    protected Grupo(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        ultimoMensaje = in.readParcelable(Mensaje.class.getClassLoader());
        participantes = in.readParcelable(ListParticipantes.class.getClassLoader());
        mensajesSinLeer = in.readInt();
        nombreFiscal = in.readString();
        selected = in.readInt() != 0;
    }

    public static final Parcelable.Creator<Grupo> CREATOR = new Parcelable.Creator<Grupo>() {
        @Override
        public Grupo createFromParcel(Parcel in) {
            return new Grupo(in);
        }

        @Override
        public Grupo[] newArray(int size) {
            return new Grupo[size];
        }
    };

    /**
     * Throws JSONException if id, nombre, mensajesSinLeer, ultimoMensaje or participantes is
     * missing. The last two are nested JSON strings that are handed to their own parsers.
     */
    public static Grupo parse(String valor) throws JSONException, ParseException {

        JSONObject json = new JSONObject(valor);

        Grupo grupo = new Grupo(json.getString("id"),
                json.getString("nombre"));

        String[] idParts = parseDatosClienteFromIdGrupo(grupo.id);

        // A client that is missing locally is only logged, so nombreFiscal keeps the empty string
        // set by the constructor.
        try {

            grupo.nombreFiscal = Cliente.getNombreCliente(idParts[0])[0];
        } catch (Exception ex) {

            Logger.log(String.format("Parece que el cliente del grupo de chat %s no existe localmente", grupo.id));
        }
        grupo.mensajesSinLeer = json.getInt("mensajesSinLeer");
        grupo.ultimoMensaje = Mensaje.parse(json.getString("ultimoMensaje"));
        // Copies into the existing list rather than replacing it, because participantes is final.
        grupo.participantes.set(ListParticipantes.parse(json.getString("participantes")));

        return grupo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeParcelable(ultimoMensaje, flags);
        dest.writeParcelable(participantes, flags);
        dest.writeInt(mensajesSinLeer);
        dest.writeString(nombreFiscal);
        dest.writeInt(selected ? 1 : 0);
    }

    public Grupo addParticipante(Participante participante) {

        participantes.add(participante);
        return this;
    }


    public String[] getDatosCliente() {

        return parseDatosClienteFromIdGrupo(id);
    }

    /**
     * The bar is escaped because split takes a regex. "1264|12" gives ["1264", "12"], and an id
     * without a bar gives a one-element array.
     */
    public static String[] parseDatosClienteFromIdGrupo(String idGroup) {

        return idGroup.split("\\|");
    }

}
