/*
 * One member of a chat group, identified by user id, carrying its group id and display name. It is
 * Parcelable so that lists of members can be written with writeTypedList.
 */
package quaravia.remoto.chat.grupo;

import android.os.Parcel;
import android.os.Parcelable;

public class Participante implements Parcelable {

    public String id_grupo;
    public String id_usuario;
    public String nombre;

    public Participante(String id_grupo, String id_usuario, String nombre) {

        this.id_grupo = id_grupo;
        this.id_usuario = id_usuario;
        this.nombre = nombre;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them.
     */
    protected Participante(Parcel in) {
        id_grupo = in.readString();
        id_usuario = in.readString();
        nombre = in.readString();
    }

    public static final Creator<Participante> CREATOR = new Creator<Participante>() {
        @Override
        public Participante createFromParcel(Parcel in) {
            return new Participante(in);
        }

        @Override
        public Participante[] newArray(int size) {
            return new Participante[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_grupo);
        dest.writeString(id_usuario);
        dest.writeString(nombre);
    }

    public String getId_grupo() {
        return id_grupo;
    }

    public String getId_usuario() {
        return id_usuario;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Equality rests on id_usuario alone, so the same user with a different group or name counts
     * as equal, and two null user ids are equal. ListParticipantes.add relies on this to skip
     * repeats.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Participante participante = (Participante) o;

        return id_usuario != null ? id_usuario.equals(participante.id_usuario) : participante.id_usuario == null;
    }

    /**
     * Hashes only id_usuario to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return id_usuario != null ? id_usuario.hashCode() : 0;
    }
}
