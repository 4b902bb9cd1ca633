/*
 * Builds a flat snapshot of a client's name, address, contact and coordinate fields, and carries
 * it through Android Parcels. fromCliente picks either the client's main data or its
 * shipping-address data. The Parcel constructor and writeToParcel move all fourteen strings in one
 * shared order.
 */
package quaravia.maestros;

import android.os.Parcel;
import android.os.Parcelable;

public class EstadisticaDeCliente implements Parcelable {
    public String nombreComercial;
    public String nombreFiscal;
    public String direccion;
    public String poblacion;
    public String provincia;
    public String cp;
    public String codEnvio;
    public String codEnvioNormalizado;
    public String codigo;
    public String telefono;
    public String cif;
    public String longitud;
    public String latitud;
    public String email;

    /**
     * Private, so outside code gets instances only through fromCliente or the Parcel constructor
     * used by CREATOR.
     */
    private EstadisticaDeCliente() { }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * would put values into the wrong fields.
     */
    protected EstadisticaDeCliente(Parcel in) {
        nombreComercial = in.readString();
        nombreFiscal = in.readString();
        direccion = in.readString();
        poblacion = in.readString();
        provincia = in.readString();
        cp = in.readString();
        codEnvio = in.readString();
        codEnvioNormalizado = in.readString();
        codigo = in.readString();
        telefono = in.readString();
        cif = in.readString();
        longitud = in.readString();
        latitud = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombreComercial);
        dest.writeString(nombreFiscal);
        dest.writeString(direccion);
        dest.writeString(poblacion);
        dest.writeString(provincia);
        dest.writeString(cp);
        dest.writeString(codEnvio);
        dest.writeString(codEnvioNormalizado);
        dest.writeString(codigo);
        dest.writeString(telefono);
        dest.writeString(cif);
        dest.writeString(longitud);
        dest.writeString(latitud);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EstadisticaDeCliente> CREATOR = new Creator<EstadisticaDeCliente>() {
        @Override
        public EstadisticaDeCliente createFromParcel(Parcel in) {
            return new EstadisticaDeCliente(in);
        }

        @Override
        public EstadisticaDeCliente[] newArray(int size) {
            return new EstadisticaDeCliente[size];
        }
    };

    /**
     * Returns null for a null client instead of throwing.
     */
    public static EstadisticaDeCliente fromCliente(Cliente cliente) {
        if (cliente == null)
            return null;
        EstadisticaDeCliente e = new EstadisticaDeCliente();
        // Without a shipping address code (empty or "00") the client's main data is used
        boolean principal = cliente.env_codigo == null || cliente.env_codigo.equals("") || cliente.env_codigo.equals("00");
        e.nombreComercial = principal ? cliente.nombreComercial : cliente.env_nombre;
        // The fiscal name, client code and email always come from the main record, even when a
        // shipping address is chosen.
        e.nombreFiscal = cliente.nombreFiscal;
        e.direccion = principal ? cliente.direccion : cliente.env_direccion;
        e.poblacion = principal ? cliente.poblacion : cliente.env_poblacion;
        e.provincia = principal ? cliente.provincia : cliente.env_provincia;
        e.cp = principal ? cliente.codigoPostal: cliente.env_cpostal;
        // codEnvio keeps "" for the main address, while codEnvioNormalizado always holds a code. A
        // null or "00" env_codigo gives "" and "00", and "03" gives "03" in both.
        e.codEnvio = principal ? "" : cliente.env_codigo;
        e.codEnvioNormalizado = principal ? "00" : cliente.env_codigo;
        e.codigo = cliente.codigo;
        e.telefono = principal ? cliente.telefono1 : cliente.env_telefono;
        // For a shipping address the CIF comes from env_cif, not the client's own CIF.
        e.cif = principal ? cliente.CIF : cliente.env_cif;
        e.longitud = principal ? cliente.longitud : cliente.env_longitud;
        e.latitud = principal ? cliente.latitud : cliente.env_latitud;
        e.email = cliente.eMail;
        return e;
    }
}
