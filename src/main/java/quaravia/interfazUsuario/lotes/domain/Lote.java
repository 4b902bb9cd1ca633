/*
 * Holds one stock batch: its code, expiry date as text and as a normalized integer, two quantity
 * strings, supplier, warehouse and an existence flag. It moves between Android components as a
 * Parcelable and is copied by a JSON round-trip through Gson. The parcel constructor and
 * writeToParcel must handle the fields in the same order, or values land in the wrong fields.
 * Equality depends only on the batch code.
 */
package quaravia.interfazUsuario.lotes.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import quaravia.tools.DateTools;

public class Lote implements Parcelable, Cloneable {
    private static final long serialVersionUID = -8008471806274505676L;
    public static final String LOTE = "LOTE";

    public String lote;
    public String fcad;
    public String exis1;
    public String exis2;
    public String proveedor;
    public boolean existe = false;
    /**
     * Set only by the six-argument constructor and setFechaCaducidad, both through
     * DateTools.fecha, so the no-argument constructor leaves it at 0 even when fcad is later
     * assigned directly.
     */
    public int fcadNormalizada;

    public String almacen;
    public Lote() {
        this.almacen = "";
        this.lote = "";
        this.fcad = "";
        this.exis1 = "";
        this.exis2 = "";
        this.proveedor = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other; the early empty almacen is overwritten by the last read.
     */
    protected Lote(Parcel in) {
        this.almacen = "";
        this.lote = in.readString();
        this.fcad = in.readString();
        this.fcadNormalizada = in.readInt();
        this.exis1 = in.readString();
        this.exis2 = in.readString();
        this.proveedor = in.readString();
        this.existe = in.readByte() != 0;
        this.almacen = in.readString();
    }

    public Lote(String lote, String fcad, String exis1, String exis2, String proveedor, String almacen) {
        this.almacen = "";
        this.lote = lote;
        this.fcad = fcad;
        this.exis1 = exis1;
        this.exis2 = exis2;
        this.proveedor = proveedor;
        this.fcadNormalizada = DateTools.fecha(fcad);
        this.almacen = almacen;
    }

    /**
     * Sets fcad and fcadNormalizada together so the two never disagree, and returns this for
     * chaining.
     */
    public Lote setFechaCaducidad(String fechaHumana) {
        this.fcad = fechaHumana;
        this.fcadNormalizada = DateTools.fecha(fechaHumana);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            return ((Lote) obj).lote.equals(lote);

        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lote);
        dest.writeString(this.fcad);
        dest.writeInt(this.fcadNormalizada);
        dest.writeString(this.exis1);
        dest.writeString(this.exis2);
        dest.writeString(this.proveedor);
        dest.writeByte((byte) (this.existe ? 1 : 0));
        dest.writeString(this.almacen);
    }

    @Override
    public Lote clone() {
        // Gson writes the instance fields to JSON and builds a new Lote from it, so the copy
        // shares no references with the original.
        String json = new Gson().toJson(this);
        return new Gson().fromJson(json, Lote.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android Parcel machinery to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<Lote> CREATOR = new Creator<Lote>() {
        @Override
        public Lote createFromParcel(Parcel in) {
            return new Lote(in);
        }

        @Override
        public Lote[] newArray(int size) {
            return new Lote[size];
        }
    };
}
