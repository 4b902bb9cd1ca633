/*
 * Holds one article that a grouped promotion requires: its article code, name, owning promotion
 * code and the quantity that must be sold. Instances never change after construction and move
 * between Android components through Parcel, which writes and reads the fields one by one in a
 * fixed order.
 */
package quaravia.maestros.grupopromociones;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticuloPromocion implements Parcelable {

    private final String codigoArticulo;
    private final String nombre;
    private final String codigoPromocion;
    private final float cantidad;

    public ArticuloPromocion(String codigoArticulo, String nombre, String codigoPromocion, float cantidad) {
        this.codigoArticulo = codigoArticulo;
        this.nombre = nombre;
        this.codigoPromocion = codigoPromocion;
        this.cantidad = cantidad;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected ArticuloPromocion(Parcel in) {
        codigoArticulo = in.readString();
        nombre = in.readString();
        codigoPromocion = in.readString();
        cantidad = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoArticulo);
        dest.writeString(nombre);
        dest.writeString(codigoPromocion);
        dest.writeFloat(cantidad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticuloPromocion> CREATOR = new Creator<ArticuloPromocion>() {
        @Override
        public ArticuloPromocion createFromParcel(Parcel in) {
            return new ArticuloPromocion(in);
        }

        @Override
        public ArticuloPromocion[] newArray(int size) {
            return new ArticuloPromocion[size];
        }
    };

    public String getCodigoArticulo() {
        return codigoArticulo;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Boxes the float quantity; it is the minimum that the promotion checks compare sold amounts
     * against.
     */
    public Float getCantidad() {
        return cantidad;
    }
}
