/*
 * Wraps the gift articles of a grouped promotion, finds one by article code and totals their
 * configured and granted quantities. The list is kept by reference, so a granted quantity set on
 * an element is seen by every holder of the list.
 */
package quaravia.maestros.grupopromociones;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class ArticulosRegalo implements Parcelable {


    List<ArticuloRegalo> regalos;

    public ArticulosRegalo(@NonNull List<ArticuloRegalo> articulosRegalo) {
        if(articulosRegalo == null){
            throw new IllegalArgumentException("Los regalos no pueden ser null");
        }
        regalos = articulosRegalo;
    }

    protected ArticulosRegalo(Parcel in) {
        regalos = in.createTypedArrayList(ArticuloRegalo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(regalos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticulosRegalo> CREATOR = new Creator<ArticulosRegalo>() {
        @Override
        public ArticulosRegalo createFromParcel(Parcel in) {
            return new ArticulosRegalo(in);
        }

        @Override
        public ArticulosRegalo[] newArray(int size) {
            return new ArticulosRegalo[size];
        }
    };

    public  List<ArticuloRegalo> list(){
        return regalos;
    }

    /**
     * cdArticulo must be non-null because equals is called on it; the first gift with that code is
     * returned, otherwise null.
     */
    public ArticuloRegalo findByArticulo(String cdArticulo){
        for (ArticuloRegalo regalo: regalos) {
            if (cdArticulo.equals(regalo.getCodigoArticulo())){
                return regalo;
            }
        }
        return null;
    }

    /**
     * Sums the configured quantities as a double and returns 0.0 for an empty list; for example,
     * gifts of 2 and 1.5 give 3.5.
     */
    public Double getcantidadTotal() {
        double total = 0;
        for(ArticuloRegalo regalo: regalos){
            total += regalo.getCantidad();
        }
        return total;
    }

    /**
     * Sums the granted quantities the same way, so after desHacerRegalos it returns 0.0.
     */
    public Double getcantidadRegaladatotal() {
        double total = 0;
        for(ArticuloRegalo regalo: regalos){
            total += regalo.getCantidadRegalada();
        }
        return total;
    }
}
