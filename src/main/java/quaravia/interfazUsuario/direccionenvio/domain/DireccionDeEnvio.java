/*
 * Holds one delivery address of a client and moves it between the app and the cdirenv table.
 * cargar reads a row by client and address code, and guardar inserts or updates one after existe
 * checks for a match by code or by tax code. Every value is inserted into SQL text through
 * String.format after sql doubles its single quotes. The object also travels between components as
 * a Parcelable, and equality rests on the address code alone. proximoReparto reads the stored
 * digit string of delivery days and picks the next one after a given day.
 */
package quaravia.interfazUsuario.direccionenvio.domain;

import agency.tango.android.avatarview.utils.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Arrays;

import quaravia.baseDatos.DbService;
import quaravia.sistema.exceptions.RequiredValuesException;
import quaravia.tools.StringTools;

public class DireccionDeEnvio implements Parcelable {
    /**
     * The public fields are read and written directly by cargar, the constructors and callers. All
     * of them hold text, including coordinates and opening times.
     */
    public String codigoCliente;
    public String codigo;
    public String direccion;
    public String poblacion;
    public String provincia;
    public String telefono;
    public String nombre;
    public String cif;
    public String cPostal;
    public String modificado;
    public String longitud;
    public String latitud;
    public String facility_id;
    public String tarifa;
    public String proximoReparto;
    public String apertura;
    public String cierre;

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them. Changing one
     * order without the other shifts every later field.
     */
    protected DireccionDeEnvio(Parcel in) {
        codigoCliente = in.readString();
        codigo = in.readString();
        direccion = in.readString();
        poblacion = in.readString();
        provincia = in.readString();
        telefono = in.readString();
        nombre = in.readString();
        cif = in.readString();
        cPostal = in.readString();
        modificado = in.readString();
        longitud = in.readString();
        latitud = in.readString();
        facility_id = in.readString();
        tarifa = in.readString();
        proximoReparto = in.readString();
        apertura = in.readString();
        cierre = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigoCliente);
        dest.writeString(codigo);
        dest.writeString(direccion);
        dest.writeString(poblacion);
        dest.writeString(provincia);
        dest.writeString(telefono);
        dest.writeString(nombre);
        dest.writeString(cif);
        dest.writeString(cPostal);
        dest.writeString(modificado);
        dest.writeString(longitud);
        dest.writeString(latitud);
        dest.writeString(facility_id);
        dest.writeString(tarifa);
        dest.writeString(proximoReparto);
        dest.writeString(apertura);
        dest.writeString(cierre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DireccionDeEnvio> CREATOR = new Creator<DireccionDeEnvio>() {
        @Override
        public DireccionDeEnvio createFromParcel(Parcel in) {
            return new DireccionDeEnvio(in);
        }

        @Override
        public DireccionDeEnvio[] newArray(int size) {
            return new DireccionDeEnvio[size];
        }
    };

    /**
     * Sets every field except apertura and cierre to empty text, so those two stay null until
     * assigned. cargar builds its result on this object.
     */
    public DireccionDeEnvio(String codigo) {
        codigoCliente = "";
        direccion = "";
        poblacion = "";
        provincia = "";
        telefono = "";
        nombre = "";
        cif = "";
        cPostal = "";
        modificado = "";
        longitud = "";
        latitud = "";
        facility_id = "";
        tarifa = "";
        proximoReparto = "";

        this.codigo = codigo;
    }

    /**
     * The parameter order puts tarifa before facility_id, unlike the field and parcel order, so
     * callers must follow this signature.
     */
    public DireccionDeEnvio(String codigoCliente, String codigo, String direccion, String poblacion, String provincia, String telefono, String nombre, String cif, String cPostal, String modificado,
                            String longitud, String latitud, String tarifa, String facility_id, String proximoReparto, String apertura, String cierre) {
        this.codigoCliente = codigoCliente;
        this.codigo = codigo;
        this.direccion = direccion;
        this.poblacion = poblacion;
        this.provincia = provincia;
        this.telefono = telefono;
        this.nombre = nombre;
        this.cif = cif;
        this.cPostal = cPostal;
        this.modificado = modificado;
        this.longitud = longitud;
        this.latitud = latitud;
        this.tarifa = tarifa;
        this.facility_id = facility_id;
        this.proximoReparto = proximoReparto;
        this.apertura = apertura;
        this.cierre = cierre;
    }

    // Escapa las comillas simples para usar el valor dentro de un literal SQL
    private static String sql(String valor) {
        // Doubling quotes keeps a value inside its SQL literal. For example, it's becomes it''s.
        return valor == null ? null : valor.replace("'", "''");
    }

    public boolean guardar(boolean reemplazarSiExiste) throws RequiredValuesException {

        // Both the client code and the address code must be non-empty before any query runs.
        // Otherwise RequiredValuesException is thrown and nothing is written.
        checkCorrectParams();

        // Intentar buscar el registro
        if (existe()) {
            // When reemplazarSiExiste is false, an existing match returns false without touching
            // the table.
            if (reemplazarSiExiste) {
                // Only codcli and coddir are in the WHERE clause, and every other listed column,
                // including cif, is overwritten. proximoReparto is written by neither this
                // statement nor the insert.
                long resultadoUpdate = DbService.get().executeNonQuery(
                        String.format("update cdirenv set " +
                                        "nombre='%1$s', poblac='%2$s', provincia='%3$s', telefono='%4$s', cif='%5$s', cpostal='%6$s', modif='%7$s', longitud='%8$s'" +
                                        ", latitud='%9$s', tarifa='%10$s', direc='%11$s', facility_id='%12$s', horaini='%13$s', horafin='%14$s' " +
                                        " where codcli='%15$s' and coddir='%16$s'",
                                sql(nombre), sql(poblacion), sql(provincia), sql(telefono), sql(cif), sql(cPostal), sql(modificado), sql(longitud),
                                sql(latitud), sql(tarifa), sql(direccion), sql(facility_id), sql(apertura), sql(cierre), sql(codigoCliente), sql(codigo)));
                // existe() also matches by cif alone, and then no row has this code to update.
                return resultadoUpdate > 0;
            }
            else {
                return false;
            }
        }
        else {
            long resultadoInsert = DbService.get().executeNonQuery(String.format("insert into cdirenv (" +
                            "codcli, coddir, nombre, poblac, provincia, " +
                            "telefono, cif, cpostal, modif, longitud, " +
                            "latitud, tarifa, direc, facility_id, horaini, horafin" +
                            ") values ('%1$s', '%2$s', '%3$s', '%4$s', '%5$s', " +
                            "'%6$s', '%7$s', '%8$s', '%9$s', '%10$s', " +
                            "'%11$s', '%12$s', '%13$s', '%14$s', '%15$s', '%16$s')",
                    sql(codigoCliente), sql(codigo), sql(nombre), sql(poblacion), sql(provincia),
                    sql(telefono), sql(cif), sql(cPostal), sql(modificado), sql(longitud),
                    sql(latitud), sql(tarifa), sql(direccion), sql(facility_id), sql(apertura), sql(cierre)));
            // The insert counts as a success for any result above -1, whereas the update needs at
            // least one affected row.
            return resultadoInsert > -1;
        }
    }

    /**
     * Loads the address with the given client and address code into a new object.
     */
    public static DireccionDeEnvio cargar(String codigoCliente, String codigoDireccion) {

        // Inicializar parámetros entrada
        if (StringTools.isNullOrEmpty(codigoDireccion)) {
            // An empty address code falls back to 00, the same code as COD_ENTREGA_PRINCIPAL, so
            // the main address is loaded.
            codigoDireccion = "00";
        }

        // Crear un objeto vacío para cargar en su interior el resultado
        final DireccionDeEnvio resultado = new DireccionDeEnvio(codigoDireccion);

        boolean correcto = DbService.get().executeCursor(
                String.format("Select * from cdirenv where codcli='%s' and coddir='%s'", sql(codigoCliente), sql(codigoDireccion)),
                (cursor, i, max) -> {
                    // Every row the callback receives overwrites the same object.
                    resultado.codigoCliente = codigoCliente;
                    resultado.nombre = cursor.getString("nombre");
                    resultado.direccion = cursor.getString("direc");
                    resultado.poblacion = cursor.getString("poblac");
                    resultado.provincia = cursor.getString("provincia");
                    resultado.cPostal = cursor.getString("cpostal");
                    resultado.cif = cursor.getString("cif");
                    resultado.telefono = cursor.getString("telefono");
                    // modificado is cleared, not read from the row.
                    resultado.modificado = "";
                    resultado.longitud = cursor.getString("longitud");
                    resultado.latitud = cursor.getString("latitud");
                    resultado.tarifa = cursor.getString("tarifa");
                    resultado.facility_id = cursor.getString("facility_id");
                    resultado.proximoReparto = cursor.getString("proximoreparto");
                    resultado.apertura = cursor.getString("horaini");
                    resultado.cierre = cursor.getString("horafin");
                });

        // Returns null only when executeCursor reports false. Any field no row sets keeps the
        // constructor's value.
        return correcto ? resultado : null;
    }

    private void checkCorrectParams() throws RequiredValuesException {
        if (StringUtils.isNullOrEmpty(codigoCliente)) {
            throw new RequiredValuesException();
        }

        if (StringUtils.isNullOrEmpty(codigo)) {
            throw new RequiredValuesException();
        }
    }

    /**
     * Returns true when cdirenv has a row with the same client and address codes. If cif is set,
     * it also returns true for any cdirenv or cclientes row with that cif. For example, a new
     * address whose cif already belongs to a client counts as existing even with an unused code.
     */
    public boolean existe() {
        // Inicializar condiciones consulta
        String where = String.format("where (codcli='%1$s' and coddir='%2$s')", sql(codigoCliente), sql(codigo));

        // The cif clause is appended outside the parentheses, so it matches rows of any client.
        if (StringTools.isNotNullOrEmpty(cif)) {
            where += String.format(" or cif='%1$s'", sql(cif));
        }

        // Consulta en la tabla cdirenv
        boolean consulta1 = DbService.get().alMenosUnRegistro("cdirenv", where);

        // Consulta en la tabla clientes
        if (StringTools.isNotNullOrEmpty(cif)) {
            // cclientes is queried only when cif is set.
            boolean consulta2 = DbService.get().alMenosUnRegistro("cclientes", "where cif='" + sql(cif) + "'");

            return consulta1 || consulta2;
        }

        return consulta1;
    }

    public String toString() {
        // Gson serialises the public fields, so the result is JSON text rather than a readable
        // address.
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DireccionDeEnvio that = (DireccionDeEnvio) o;

        // Only codigo is compared, so addresses of different clients with the same code are equal
        // and hash alike. For example, two 00 addresses are equal.
        return codigo != null ? codigo.equals(that.codigo) : that.codigo == null;
    }

    @Override
    public int hashCode() {
        return codigo != null ? codigo.hashCode() : 0;
    }

    /**
     * Code of a client's main address, also used as the fallback in cargar.
     */
    private static final String COD_ENTREGA_PRINCIPAL = "00";

    public static DireccionDeEnvio DireccionPrincipal() {
        return new DireccionDeEnvio(COD_ENTREGA_PRINCIPAL);
    }

    /*
    En proximo reparto se guarda una cadena de dígitos con los días en que se reparte. proximoReparto(dia) devuelve
    el primer día de reparto mayor que el día pasado por parámetro o, si no hay ninguno, el menor; por ejemplo si el
    día es 7 y está en el string como 3, este método devolverá 3.
     */
    public boolean tieneProximoReparto() {
        // True when any delivery-day digits are stored; proximoReparto returns -1 otherwise.
        return StringTools.isNotNullOrEmpty(proximoReparto);
    }

    public int proximoReparto(int dia) {

        // Day 0 is treated as 7, so only a stored 8 or 9 would count as later. For example, with
        // 25 stored and day 0, no digit exceeds 7 and 2 is returned.
        if (dia == 0) {
            dia = 7;
        }

        if (StringTools.isNullOrEmpty(proximoReparto)) {
            return -1;
        }

        int len = proximoReparto.length();
        int[] proximosRepartos = new int[len];
        for (int i = 0; i < len; i++) {
            // Each character must be a digit; any other character makes Integer.parseInt throw
            // NumberFormatException.
            proximosRepartos[i] = Integer.parseInt("" + proximoReparto.charAt(i));
        }

        // After sorting, the first value above dia is the next day and index 0 is the wrap-around.
        // For example, 531 sorts to 1, 3, 5: day 4 returns 5, and day 5 returns 1.
        Arrays.sort(proximosRepartos);

        for (int i = 0; i < len; i++) {
            if (proximosRepartos[i] > dia) {
                return proximosRepartos[i];
            }
        }
        return proximosRepartos[0];
    }
}
