/*
 * Holds one movement type row from CTIPOMOVS and lets it cross Android component boundaries as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * with the three booleans packed as single bytes, so both methods must change together. Equality
 * compares only id, and the persistence methods only return false.
 */
package quaravia.interfazUsuario.tipomovimientos.domain;

import android.os.Parcel;
import android.os.Parcelable;

import quaravia.tools.dbtools.iBindable;

public class TipoMovimiento  implements Parcelable, iBindable {

    private static final long serialVersionUID = -307810898817227767L;
    public String id;
    public String descripcion;
    /**
     * Kept as text; mueveExistencia compares it case-insensitively to "s", so it must be non-null
     * before that call.
     */
    public String mueveExistencias;
    public String filtro;
    public boolean regalo;
    public String codigoMovimiento;
    public String visible;
    /**
     * Filled from the cod_regalo column when loaded by the repository.
     */
    public String movimientoAsociado;

    /** campo servirpedido de la tabla CTIPOMOVS. Valores S, E o N: S y E se tratan como servir pedido,
     * N (o vacío) como no pedido.
     * */
    public String servirPedido = "";
    /** campo reserva de la tabla CTIPOMOVS
     * */
    public String reserva = "";
    /**
     * True only when column fuerzau1u2 holds "S" in either case.
     */
    public boolean fuerzaU1U2 = false;
    /**
     * Read from column fuerzaru1ru2, same rule as fuerzaU1U2.
     */
    public boolean fuerzaReservaU1U2 = false;
    // identificador de otro tipo de movimiento ligado a éste como devolución
    public String idDevolucion="";
    public TipoMovimiento() {
    }

    /**
     * Each read here must match the write at the same position in writeToParcel, or every
     * following field shifts.
     */
    protected TipoMovimiento(Parcel in) {
        id = in.readString();
        descripcion = in.readString();
        mueveExistencias = in.readString();
        filtro = in.readString();
        // Any nonzero byte counts as true, matching the 1/0 written below.
        regalo = in.readByte() != 0;
        codigoMovimiento = in.readString();
        visible = in.readString();
        movimientoAsociado = in.readString();
        servirPedido = in.readString();
        reserva = in.readString();
        fuerzaU1U2 = in.readByte() != 0;
        fuerzaReservaU1U2 = in.readByte() != 0;
        idDevolucion = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TipoMovimiento> CREATOR = new Creator<TipoMovimiento>() {
        @Override
        public TipoMovimiento createFromParcel(Parcel in) {
            return new TipoMovimiento(in);
        }

        @Override
        public TipoMovimiento[] newArray(int size) {
            return new TipoMovimiento[size];
        }
    };

    /**
     * Update, Insert and Delete do no database work and return false.
     */
    public boolean Update() {
        return false;
    }

    public boolean Insert() {
        return false;
    }

    public boolean Delete() {
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(descripcion);
        dest.writeString(mueveExistencias);
        dest.writeString(filtro);
        dest.writeByte((byte) (regalo ? 1 : 0));
        dest.writeString(codigoMovimiento);
        dest.writeString(visible);
        dest.writeString(movimientoAsociado);
        dest.writeString(servirPedido);
        dest.writeString(reserva);
        dest.writeByte((byte) (fuerzaU1U2 ? 1 : 0));
        dest.writeByte((byte) (fuerzaReservaU1U2 ? 1 : 0));
        dest.writeString(idDevolucion);
    }

    public boolean mueveExistencia()
    {
        return this.mueveExistencias.equalsIgnoreCase("s");
    }



    @Override
    public boolean equals(Object obj) {
        // A non-TipoMovimiento argument throws ClassCastException and a null argument or null id
        // on it throws NullPointerException; both end in false.
        try {
            TipoMovimiento tipoMovimiento = (TipoMovimiento) obj;
            return tipoMovimiento.id.equals(id);
        }catch (Exception ex) {
            return false;
        }
    }

    @Override
    public String toString() {
        // E.g. descripcion "Venta" and codigoMovimiento "01" give "Venta@01".
        return descripcion+"@"+codigoMovimiento;
    }
}
