/*
 * Describes one gift article of a promotion: its identifying data, the configured quantity, the
 * quantity actually granted, and whether that amount is counted in units or packages. Only
 * cantidadRegalada has a setter, so a promotion can grant or clear the gift while the rest stays
 * fixed. The whole object moves through Parcel.
 */
package quaravia.maestros.grupopromociones;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import quaravia.articulos.domain.Articulo;

public class ArticuloRegalo implements Parcelable {

    /**
     * The char constants widen to the ints 85 and 66, the same values as
     * PromocionPorAgrupacion.UNIDADES and BULTOS, so unit values from either class compare equal.
     */
    public static final int UNIDADES = 'U';
    public static final int BULTOS = 'B';
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNIDADES,BULTOS})
    public @interface UnidadDeAplicacion{};

    private final String codigoArticulo;
    private final String nombre;
    /**
     * The amount actually handed out; a value of zero or below means no gift line is produced for
     * this article.
     */
    private float cantidadRegalada;
    private final String medida1;
    private final String medida2;
    private final String codigoPromocion;
    private final float cantidad;
    private int unidadDeAplicacion;

    public ArticuloRegalo(String codigoArticulo, String nombre, String medida1, String medida2, String codigoPromocion, float cantidad,float cantidadRegalada,@UnidadDeAplicacion int unidadDeAplicacion) {
        this.codigoArticulo = codigoArticulo;
        this.nombre = nombre;
        this.medida1 = medida1;
        this.medida2 = medida2;
        this.codigoPromocion = codigoPromocion;
        this.cantidadRegalada = cantidadRegalada;
        this.cantidad = cantidad;
        this.unidadDeAplicacion = unidadDeAplicacion;
    }

    /**
     * The parcel carries cantidadRegalada between medida2 and codigoPromocion, unlike the
     * constructor's argument order; this read sequence must stay identical to writeToParcel.
     */
    protected ArticuloRegalo(Parcel in) {
        codigoArticulo = in.readString();
        nombre = in.readString();
        medida1 = in.readString();
        medida2 = in.readString();
        cantidadRegalada = in.readFloat();
        codigoPromocion = in.readString();
        cantidad = in.readFloat();
        unidadDeAplicacion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoArticulo);
        dest.writeString(nombre);
        dest.writeString(medida1);
        dest.writeString(medida2);
        dest.writeFloat(cantidadRegalada);
        dest.writeString(codigoPromocion);
        dest.writeFloat(cantidad);
        dest.writeInt(unidadDeAplicacion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticuloRegalo> CREATOR = new Creator<ArticuloRegalo>() {
        @Override
        public ArticuloRegalo createFromParcel(Parcel in) {
            return new ArticuloRegalo(in);
        }

        @Override
        public ArticuloRegalo[] newArray(int size) {
            return new ArticuloRegalo[size];
        }
    };

    public String getCodigoArticulo() {
        return codigoArticulo;
    }

    public String getNombre() {
        return nombre;
    }

    public float getCantidadRegalada() {
        return cantidadRegalada;
    }

    /**
     * Called with zero when a promotion undoes its gifts.
     */
    public void setCantidadRegalada(float cantidadRegalada) {
        this.cantidadRegalada = cantidadRegalada;
    }

    /**
     * Looks the article up by code through Articulo.buscar on every call; nothing is cached here.
     */
    public Articulo localiza() {
        return Articulo.buscar(codigoArticulo);
    }

    public String getMedida1() {
        return medida1;
    }

    public String getMedida2() {
        return medida2;
    }


    public String getCodigoPromocion() {
        return codigoPromocion;
    }

    public @UnidadDeAplicacion int getUnidadDeAplicacion() {
        return unidadDeAplicacion;
    }

    /**
     * The configured quantity, distinct from the granted amount; ArticulosRegalo.getcantidadTotal
     * sums this value.
     */
    public Float getCantidad() {
        return cantidad;
    }
}
