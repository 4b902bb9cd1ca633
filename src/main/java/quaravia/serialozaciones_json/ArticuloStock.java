/*
 * Carries one stock record, eight string fields, between Android components through the Parcel
 * mechanism. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR is how the framework rebuilds single instances and arrays.
 */
package quaravia.serialozaciones_json;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticuloStock implements Parcelable {

    public String articulo = "", stockMin = "", almacen = "", codAlm = "", stock1 = "", stock2 = "", lote = "", fechaCad = "";

    /**
     * Must mirror writeToParcel field for field. Reordering either side silently swaps values
     * between fields, because every field is an untagged string.
     */
    protected ArticuloStock(Parcel in) {
        articulo = in.readString();
        stockMin = in.readString();
        almacen = in.readString();
        codAlm = in.readString();
        stock1 = in.readString();
        stock2 = in.readString();
        lote = in.readString();
        fechaCad = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articulo);
        dest.writeString(stockMin);
        dest.writeString(almacen);
        dest.writeString(codAlm);
        dest.writeString(stock1);
        dest.writeString(stock2);
        dest.writeString(lote);
        dest.writeString(fechaCad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this up as a public static final field named CREATOR, so it must keep
     * that name and modifiers.
     */
    public static final Creator<ArticuloStock> CREATOR = new Creator<ArticuloStock>() {
        @Override
        public ArticuloStock createFromParcel(Parcel in) {
            return new ArticuloStock(in);
        }

        @Override
        public ArticuloStock[] newArray(int size) {
            return new ArticuloStock[size];
        }
    };
}
