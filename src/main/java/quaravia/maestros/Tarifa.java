/*
 * Models one price-list entry (tariff code, article, price, two discounts and descriptive strings)
 * and loads such entries from the CTARI table, with names taken from ccabtari through a left join
 * or a separate lookup. Every factory method builds instances through the public constructor,
 * which rounds the price. getTarifa returns a single row for a code and article pair, getTarifas
 * returns every row, and getTarifasArticulo returns the rows of one article, optionally narrowed
 * to a configured set of codes. Parcel writing and reading must keep the same field order. The
 * iBindable write methods do not touch the database and return false.
 */
package quaravia.maestros;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.Venta;

public class Tarifa implements Parcelable, iBindable {
    public static final String TARIFA = "TARIFA";
    public static final Creator<Tarifa> CREATOR = new Creator<Tarifa>() {
        @Override
        public Tarifa createFromParcel(Parcel source) {
            return new Tarifa(source);
        }

        @Override
        public Tarifa[] newArray(int size) {
            return new Tarifa[size];
        }
    };
    private static final long serialVersionUID = 3939182127510935363L;
    public String codigo = "";
    public String articulo = "";
    /**
     * Stored as text; the public constructor rounds it to par029_DecimalesImportes decimals, while
     * the Parcel constructor restores it exactly as written.
     */
    public String precio = "";
    public double dtop = 0;
    public double dtoi = 0;
    public String IVAinc = "";
    public String RentMin = "";
    public String RentMax = "";
    public String descripcion = "";
    public String codForm = "";
    public String UM = "";
    public String EsXPeso = "";

    /**
     * Reads values in exactly the order writeToParcel writes them, so a new field must be added at
     * the same position in both methods.
     */
    protected Tarifa(Parcel in) {
        this.codigo = in.readString();
        this.articulo = in.readString();
        this.precio = in.readString();
        this.dtop = in.readDouble();
        this.dtoi = in.readDouble();
        this.IVAinc = in.readString();
        this.RentMin = in.readString();
        this.RentMax = in.readString();
        this.descripcion = in.readString();
        this.codForm = in.readString();
        this.UM = in.readString();
        this.EsXPeso = in.readString();
    }

    /**
     * The argument order differs from the field order (descripcion second, EsXPESo before
     * codForm), and each query below maps its cursor columns to this order.
     */
    public Tarifa(String codigo, String descripcion, String articulo, String precio, double dtop, double dtoi, String IVAinc, String RentMin, String RentMax, String UM, String EsXPESo, String codForm) {
        this.codigo = codigo;
        this.articulo = articulo;
        this.precio = StringTools.redondeaToString(precio, Parametros.getInstance().par029_DecimalesImportes);
        this.dtop = dtop;
        this.dtoi = dtoi;
        this.IVAinc = IVAinc;
        this.RentMin = RentMin;
        this.RentMax = RentMax;
        this.UM = UM;
        this.EsXPeso = EsXPESo;
        this.descripcion = descripcion;
        this.codForm = codForm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codigo);
        dest.writeString(this.articulo);
        dest.writeString(this.precio);
        dest.writeDouble(this.dtop);
        dest.writeDouble(this.dtoi);
        dest.writeString(this.IVAinc);
        dest.writeString(this.RentMin);
        dest.writeString(this.RentMax);
        dest.writeString(this.descripcion);
        dest.writeString(this.codForm);
        dest.writeString(this.UM);
        dest.writeString(this.EsXPeso);
    }

    /**
     * True only when codForm is neither null nor empty.
     */
    public boolean hasCodForm() {
        return !TextUtils.isEmpty(this.codForm);
    }

    /**
     * Insert, Update and Delete return false without touching the database, so entries are only
     * read through this class.
     */
    @Override
    public boolean Insert() {
        return false;
    }

    @Override
    public boolean Update() {
        return false;
    }

    @Override
    public boolean Delete() {
        return false;
    }

    /**
     * Equality compares codigo only, so two entries for different articles under the same tariff
     * code are equal. A non-Tarifa argument fails the cast, and a null argument or null codigo
     * fails the dereference; either exception makes the result false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            Tarifa tarifa = (Tarifa) obj;
            return tarifa.codigo.equals(this.codigo);
        } catch (Exception ex) {
            return false;
        }
    }

    public static Tarifa getTarifa(String codigo, String articulo) {
        // Single quotes are doubled so the values stay inside the SQL literals; for example the
        // article O'B becomes 'O''B'. String.valueOf turns a null argument into the text "null".
        c_Cursor cursor = DbService.get().executeCursor("select precio,dtop,dtoi,ivainc,rentmin,rentmax,um,esxpeso,codform  FROM  CTARI  WHERE articulo='" + String.valueOf(articulo).replace("'", "''") + "' AND codigo='" + String.valueOf(codigo).replace("'", "''") + "'");
        if (c_Cursor.init(cursor)) {
            // Columns 0 to 8 follow the select list. The description comes from a second query,
            // and the article is taken from the argument rather than the row.
            Tarifa tarifa = new Tarifa(codigo, getDescripcion(codigo), articulo, cursor.getString(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8));
            cursor.close();
            return tarifa;
        }
        return null;
    }

    /**
     * Falls back to the code itself when ccabtari has no row for it or the query throws.
     */
    public static String getDescripcion(String codigo) {
        String out = codigo;
        try {
            String value = DbService.get().executeEscalar("select descripcion from ccabtari where codigo='" + String.valueOf(codigo).replace("'", "''") + "'");
            if (value != null)
                out = value;
        } catch (Exception ignored) {
        }
        return out;
    }

    /**
     * Grouping by code yields one list item per tariff code, and ifnull shows the code when
     * ccabtari has no description for it.
     */
    public static CodigoDescripAdapter getTarifasAdapter(Activity context) {
        ArrayList<CodigoDescrip> codigoDescrips = new ArrayList<>();
        DbService.get().executeCursor("select CTARI.codigo,ifnull(ccabtari.descripcion, CTARI.codigo) AS descripcion\n" +
                "FROM CTARI\n" +
                "left join ccabtari on ccabtari.codigo = CTARI.codigo\n" +
                "Group by ctari.codigo", (rowCursor, index, count) -> {
            codigoDescrips.add(new CodigoDescrip(rowCursor.getString(0), rowCursor.getString(1)));
        });
        return new CodigoDescripAdapter(context, codigoDescrips);
    }

    /**
     * Lists every CTARI row without filtering. The article is left empty because the select does
     * not fetch it, and the description can be null because the left join has no ifnull.
     */
    public static ArrayList<Tarifa> getTarifas() {
        ArrayList<Tarifa> tarifas = new ArrayList<>();
        DbService.get().executeCursor
                ("select precio,dtop,dtoi,ivainc,rentmin,rentmax,um,esxpeso,CTARI.codigo,ccabtari.descripcion,codform \n" +
                        "FROM CTARI \n" +
                        "left join ccabtari on ccabtari.codigo = CTARI.codigo", (rowCursor, index, count) -> {
                    // Index 8 is the code, 9 the description and 10 codForm, so they are passed in
                    // the constructor's order rather than the column order.
                    tarifas.add(new Tarifa(rowCursor.getString(8), rowCursor.getString(9), "", rowCursor.getString(0), rowCursor.getDouble(1), rowCursor.getDouble(2), rowCursor.getString(3), rowCursor.getString(4), rowCursor.getString(5), rowCursor.getString(6), rowCursor.getString(7), rowCursor.getString(10)));
                });
        return tarifas;
    }

    public static ArrayList<Tarifa> getTarifasArticulo(String articulo) {
        ArrayList<Tarifa> tarifas = new ArrayList<>();
        String sql = "select precio,dtop,dtoi,ivainc,rentmin,rentmax,um,esxpeso,CTARI.codigo,ccabtari.descripcion,codform \n" +
                "FROM CTARI \n" +
                "left join ccabtari on ccabtari.codigo = CTARI.codigo \n" +
                "WHERE articulo='" + String.valueOf(articulo).replace("'", "''") + "'";
        // 3 => múltiples tarifas
        if (Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3:") && Venta.getInstance() != null) {
            // Builds a quoted list made of the customer's default tariff followed by each
            // comma-separated code after "3:". For example, default T1 with the parameter
            // "3:T2,T5" gives 'T1','T2','T5'.
            String tarifasFiltro = "'" + Venta.getInstance().getCliente().tarifaDefecto + "'";
            for (String tarifaAdicional : Parametros.getInstance().par607_MostrarBotonTarifa.substring(2).split(",")) {
                tarifasFiltro += ",'" + tarifaAdicional + "'";
            }
            sql += " and CTARI.codigo in(" + tarifasFiltro + ")";
        }

        c_Cursor cursor = DbService.get().executeCursor(sql);
        // The row callback reads from the outer cursor, not from rowCursor, and receives the
        // article from the method argument.
        c_Cursor.proccessToEnd(cursor, (rowCursor, index, count) -> {
            Tarifa element = new Tarifa(cursor.getString(8), cursor.getString(9), articulo, cursor.getString(0), cursor.getDouble(1), cursor.getDouble(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(10));
            tarifas.add(element);
        });
        return tarifas;
    }

    @Override
    public String toString() {
        try {
            // Shows the code and article separated by a space; for example, "T1 A100".
            return this.codigo + " " + this.articulo;
        } catch (Exception ignored) {
        }
        return super.toString();
    }
}
