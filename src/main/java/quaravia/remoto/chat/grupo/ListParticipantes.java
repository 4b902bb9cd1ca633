/*
 * Holds a group's participants and a page number, and travels inside Grupo as a Parcelable. add
 * skips duplicates, which are judged by Participante.equals and so by id_usuario alone.
 */
package quaravia.remoto.chat.grupo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ListParticipantes implements Parcelable {

    private final List<Participante> participantes;
    public int pagina;

    public ListParticipantes(List<Participante> participantes) {

        this.participantes = participantes;
        this.pagina = 0;
    }

    /**
     * Reads the typed list and then the page, matching the order in writeToParcel.
     */
    protected ListParticipantes(Parcel in) {
        participantes = in.createTypedArrayList(Participante.CREATOR);
        pagina = in.readInt();
    }

    public static final Parcelable.Creator<ListParticipantes> CREATOR = new Parcelable.Creator<ListParticipantes>() {
        @Override
        public ListParticipantes createFromParcel(Parcel in) {
            return new ListParticipantes(in);
        }

        @Override
        public ListParticipantes[] newArray(int size) {
            return new ListParticipantes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(participantes);
        dest.writeInt(pagina);
    }


    /**
     * Returns the backing list itself, so changes made through it change this object.
     */
    public List<Participante> get() {

        return participantes;
    }

    public Participante get(int index) {

        return participantes.get(index);
    }

    /**
     * Scans in order and returns the first participant whose id_usuario matches, or null when none
     * does.
     */
    public Participante find(String idParticipante) {

        for (Participante participante : participantes) {

            if (participante.id_usuario.equals(idParticipante))
                return participante;
        }

        return null;
    }

    public ListParticipantes add(Participante participante) {

        if (!participantes.contains(participante))
            participantes.add(participante);

        return this;
    }

    /**
     * Replaces the contents in place. It clears this list and then appends all of items'
     * participants without the duplicate check that add makes. pagina is left unchanged.
     */
    public ListParticipantes set(ListParticipantes items) {

        this.participantes.clear();
        this.participantes.addAll(items.participantes);

        return this;
    }

    public static ListParticipantes parse(String valor) {

        return new ListParticipantes(new ArrayList<Participante>());
    }
}
