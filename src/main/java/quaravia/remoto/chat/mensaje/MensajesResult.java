/*
 * One page of chat messages together with its page number, passed between components as a
 * Parcelable.
 */
package quaravia.remoto.chat.mensaje;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MensajesResult implements Parcelable {

    public ArrayList<Mensaje> mensajes;
    public int pagina;

    public MensajesResult() {
        mensajes = new ArrayList<>();
        pagina = 0;
    }

    /**
     * Reads the message list and then the page, in the same order writeToParcel uses. Each message
     * is rebuilt through Mensaje.CREATOR.
     */
    protected MensajesResult(Parcel in) {
        mensajes = in.createTypedArrayList(Mensaje.CREATOR);
        pagina = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList calls each message's writeToParcel, so every attachment is written as its
        // JSON and class name.
        dest.writeTypedList(mensajes);
        dest.writeInt(pagina);
    }

    public static final Creator<MensajesResult> CREATOR = new Creator<MensajesResult>() {
        @Override
        public MensajesResult createFromParcel(Parcel in) {
            return new MensajesResult(in);
        }

        @Override
        public MensajesResult[] newArray(int size) {
            return new MensajesResult[size];
        }
    };
}
