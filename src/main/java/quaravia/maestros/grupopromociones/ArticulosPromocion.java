/*
 * Wraps the list of articles a grouped promotion requires and answers lookups by article code with
 * a linear scan. The constructor stores the given list by reference and does not copy it, and
 * list() hands back that same object.
 */
package quaravia.maestros.grupopromociones;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class ArticulosPromocion implements Parcelable {
     List<ArticuloPromocion> promocionados;

    /**
     * Rejects null with IllegalArgumentException; an empty list is accepted.
     */
    public ArticulosPromocion(@NonNull List<ArticuloPromocion> lista) {
        if(lista== null){
            throw new IllegalArgumentException("Los promocionados no pueden ser null");
        }
        promocionados =lista;
    }

    protected ArticulosPromocion(Parcel in) {
        promocionados = in.createTypedArrayList(ArticuloPromocion.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(promocionados);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticulosPromocion> CREATOR = new Creator<ArticulosPromocion>() {
        @Override
        public ArticulosPromocion createFromParcel(Parcel in) {
            return new ArticulosPromocion(in);
        }

        @Override
        public ArticulosPromocion[] newArray(int size) {
            return new ArticulosPromocion[size];
        }
    };

    public List<ArticuloPromocion> list(){
        return promocionados;
    }

    /**
     * Returns true on the first article whose code equals cdArticulo; a null cdArticulo never
     * matches.
     */
    public boolean contieneArticulo(String cdArticulo){
        for(ArticuloPromocion p: promocionados){
            if(p.getCodigoArticulo().equals(cdArticulo)){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same scan as contieneArticulo but returns the first matching entry, or null when
     * none matches, which PromocionPorAgrupacion reads as "not a required article".
     */
    public ArticuloPromocion get(String cdArticulo) {
        for(ArticuloPromocion p: promocionados){
            if(p.getCodigoArticulo().equals(cdArticulo)){
                return p;
            }
        }
        return null;
    }
}
