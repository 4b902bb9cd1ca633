/*
 * Stock records for one article, each holding two unit quantities with a lot, expiry date and
 * warehouse, read from and written to the CEXIS table. The static readers build a SELECT, step
 * through a c_Cursor and round each quantity to the decimals in par074_DecimalesUnidades.
 * Elimina_Restarua_ExistenciasArticuloSegunLineaDeVenta applies a sales line to stock: it asks
 * PuedeMoverExistencias whether the line may move stock, then calls getExistencias and writes the
 * first matching row back with the line's units subtracted or added. Instances are Parcelable, so
 * the field order in writeToParcel and the Parcel constructor must stay the same.
 */
package quaravia.interfazUsuario.existencias.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.maestros.TEST_Existencias;
import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;

public class Existencia implements Parcelable {

    private static final String TAG = "[EXISTENCIAS] ";

    /**
     * Quantity in the first unit, filled from column exis1; boxed so the Parcel round trip can
     * carry null.
     */
    public Double unidad1 = 0.0;

    public Double unidad2 = 0.0;

    /**
     * Quantities passed as _Unidad1Val and _Unidad2Val; every query in this class sets them to
     * 0.0.
     */
    public Double unidad1SinPedido = 0.0;

    public Double unidad2SinPedido = 0.0;

    public String almacen= "";

    public String fecha = "";

    public String lote = "";

    public String RoturaStock = "";

    public String codArticulo = "";

    /**
     * Neither constructor sets this; it stays "" unless assigned elsewhere, yet it is still
     * written to and read from the Parcel.
     */
    public String descripcionArticulo = "";

    /**
     * Reads fields in exactly the order writeToParcel writes them; each Double is preceded by a
     * flag byte, 0 meaning null and anything else meaning a double follows.
     */
    protected Existencia(Parcel in) {
        if (in.readByte() == 0) {
            unidad1 = null;
        } else {
            unidad1 = in.readDouble();
        }
        if (in.readByte() == 0) {
            unidad2 = null;
        } else {
            unidad2 = in.readDouble();
        }
        if (in.readByte() == 0) {
            unidad1SinPedido = null;
        } else {
            unidad1SinPedido = in.readDouble();
        }
        if (in.readByte() == 0) {
            unidad2SinPedido = null;
        } else {
            unidad2SinPedido = in.readDouble();
        }
        almacen = in.readString();
        fecha = in.readString();
        lote = in.readString();
        RoturaStock = in.readString();
        codArticulo = in.readString();
        descripcionArticulo = in.readString();
    }

    /**
     * Stores the arguments as given; descripcionArticulo keeps its default "".
     */
    public Existencia(String _CodArt, String _Lote, String _FechaCaducidad, String _Almacen,
                      double _Unidad1, double _Unidad2, double _Unidad1Val, double _Unidad2Val,
                      String _RoturaStock) {
        almacen = _Almacen;
        fecha = _FechaCaducidad;
        lote = _Lote;
        unidad1 = _Unidad1;
        unidad2 = _Unidad2;
        unidad1SinPedido = _Unidad1Val;
        unidad2SinPedido = _Unidad2Val;
        RoturaStock = _RoturaStock;
        codArticulo = _CodArt;
    }

    /**
     * Sums exis1 and exis2 over every CEXIS row for the article and warehouse, across all lots;
     * any exception is swallowed, so the caller gets zeros rather than an error.
     */
    public static Existencia getExistenciasTotales(String codigoArticulo, String codigoAlmacen) {
        Existencia _existencia = new Existencia(codigoArticulo, "", "", codigoAlmacen,0, 0,0, 0 , "");

        try {
            DbService con = DbService.get();
            // Both codes pass through literal, so a quote is doubled before it is placed inside
            // the SQL string.
            String query = "select sum(exis1) as exis1, sum(exis2) as exis2 from cexis where codart='" + literal(codigoArticulo) + "' and codalm='" + literal(codigoAlmacen) + "'";
            String[] exis = con.executeFirst(query);
            // Position 0 holds sum(exis1) and position 1 holds sum(exis2); 0.0 is given as the
            // default to parseDouble.
            _existencia.unidad1 = NumericTools.parseDouble(exis[0],0.0);
            _existencia.unidad2 = NumericTools.parseDouble(exis[1],0.0);
        } catch (Exception _ex) {
        }
        return _existencia;
    }
    // Devuelve todas las existencias de un artículo
    public static Existencia[] getExistenciasTotales(String _codArt) {
        ArrayList<Existencia> lotes = new ArrayList<Existencia>();
        c_Cursor c;
        String sql = "SELECT exis1, exis2, lote, fcad, codalm, roturastock, codart" +
                "  FROM  CEXIS" +
                "  WHERE CodArt = '" + literal(_codArt) + "' ";
        c = DbService.get().executeCursor(sql);
        try {
            if (c_Cursor.init(c)) {
                do {
                    Double exis1 = 0.0;
                    Double exis2 = 0.0;
                    // Each column is read in its own try, so a bad value is logged and left at 0.0
                    // while the rest of the row is kept.
                    try {
                        exis1 = NumericTools.redondea(c.getString(0), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid1 [" + sql + "] " + _ex);
                    }

                    try {
                        exis2 = NumericTools.redondea(c.getString(1), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid2 [" + sql + "] " + _ex);
                    }

                    String lote = c.getString(2);
                    String fcad = c.getString(3);
                    String almacen = c.getString(4);
                    String rotura = c.getString(5);
                    String codart = c.getString(6);

                    lotes.add(new Existencia(codart, lote, fcad, almacen, exis1, exis2,
                            0.0, 0.0, rotura));

                } while (c.next());

                // The cursor is closed only when init succeeded; an exception inside the loop
                // returns an empty array instead.
                c.close();
            }

            return lotes.toArray(new Existencia[0]);
        } catch (Exception e) {
            Logger.log(TAG + "Error obteniendo existencias [" + sql + "]" + e);
            return new Existencia[0];
        }
    }

    //devuelve las existencias vivas ( es decir las de los lotes con existencias )
    public static ArrayList<Existencia> getExistenciasVivas(String _codArt, String _Lote, String _Alm) {
        ArrayList<Existencia> retorno = new ArrayList<>();
        for (Existencia existencia : getExistencias(_codArt, _Lote, _Alm)) {
            if (existencia.unidad1 > 0 && existencia.unidad2 > 0) {
                retorno.add(existencia);
            }
        }
        return retorno;
    }

    // Devuelve todas las existencias de un artículo
    public static ArrayList<Existencia> getExistencias(String _codArt) {
        ArrayList<Existencia> lotes = new ArrayList<Existencia>();
        c_Cursor c;

        String sql = "SELECT exis1, exis2, lote, fcad, codalm, roturastock, codart" +
                "  FROM  CEXIS" +
                "  WHERE CodArt = '" + literal(_codArt) + "' ";
        c = DbService.get().executeCursor(sql);

        try {
            if (c_Cursor.init(c)) {
                do {

                    double unid1 = 0.0;
                    double unid2 = 0.0;

                    try {
                        // Column 0 (exis1) goes into unid2 and column 1 (exis2) into unid1, and
                        // the constructor call below swaps them back, so unidad1 still ends up as
                        // exis1.
                        unid2 = NumericTools.redondea(c.getString(0), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid1 [" + sql + "] " + _ex);
                    }

                    try {
                        unid1 = NumericTools.redondea(c.getString(1), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid2 [" + sql + "] " + _ex);
                    }

                    String lote = c.getString(2);
                    String fcad = c.getString(3);
                    String almacen = c.getString(4);
                    String rotura = c.getString(5);
                    String codart = c.getString(6);

                    lotes.add(new Existencia(codart, lote, fcad, almacen, unid2, unid1,
                            0.0, 0.0, rotura));

                } while (c.next());

                c.close();
            }

        } catch (Exception e) {
            Logger.log("Excepción al recoger existencias - " + e.toString());
        }
        // On an exception the rows read before the failure are still returned.
        return lotes;
    }

    // Devuelve las existencias de un artículo para un almacén (o todos)
    public static Existencia[] getExistencias(String _codArt, String _Lote, String _Alm) {
        ArrayList<Existencia> lotes = new ArrayList<Existencia>();
        c_Cursor c;
        String sql = "SELECT exis1, exis2, lote, fcad, codalm, roturastock, codart" +
                "  FROM  CEXIS" +
                "  WHERE CodArt = '" + literal(_codArt) + "' ";

        String sqlLote = "";
        if (Parametros.getInstance().par098_UsoDeLotes>1) {
            // Builds a second form of the lot with StringTools.Rellena, using the declared size of
            // the cexis.lote field, so the filter also matches the lot written out to that width.
            String loteRelleno = StringTools.Rellena(_Lote, " ", 1, DbService.get().getCampo("cexis", "lote").tamano);
             // A null or empty _Lote adds no lot condition, so every lot of the article is
             // returned.
             sqlLote=(_Lote!= null && !_Lote.equals(""))?(" AND (lote = '" + literal(_Lote) + "' or lote = '" + literal(loteRelleno) + "')"):"";
        }

        // Parameter 369 is read as an integer with default 0, which means no warehouse filter is
        // applied.
        int usoAlmacen = Parametros.get("369", Integer.valueOf(0), "Control de existencias por almacen").intValue();
        if (usoAlmacen > 0 && _Alm != null && !_Alm.equals("") ) {
            sql += sqlLote + " AND codalm = '" + literal(_Alm) + "'";
        } else {
            sql+=sqlLote;
        }

        c = DbService.get().executeCursor(sql);

        try {
            if (c_Cursor.init(c)) {
                do {

                    Double unid1 = 0.0;
                    Double unid2 = 0.0;

                    try {
                        unid1 = NumericTools.redondea(c.getString(0), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid1 [" + sql + "] " + _ex);
                    }

                    try {
                        unid2 = NumericTools.redondea(c.getString(1), Parametros.getInstance().par074_DecimalesUnidades);
                    } catch (Exception _ex) {
                        Logger.log(TAG + "Error obteniendo unid2 [" + sql + "] " + _ex);
                    }

                    String lote = c.getString(2);
                    String fcad = c.getString(3);
                    String almacen = c.getString(4);
                    String rotura = c.getString(5);
                    String codart = c.getString(6);

                    lotes.add(new Existencia(codart, lote, fcad, almacen, unid1, unid2,
                            0.0, 0.0, rotura));

                } while (c.next());

                c.close();
            }

            return lotes.toArray(new Existencia[0]);
        } catch (Exception e) {
            Logger.log(TAG + "Error obteniendo existencias [" + sql + "]" + e);
            return new Existencia[0];
        }
    }

    /**
     * Subtracts the line's units from stock; RestauraExistenciasArticuloSegunLineaDeVenta adds
     * them back.
     */
    public static void EliminaExistenciasArticuloSegunLineaDeVenta(LineaDocumento _linea) {
        Elimina_Restarua_ExistenciasArticuloSegunLineaDeVenta(_linea, true);
    }

    public static void RestauraExistenciasArticuloSegunLineaDeVenta(LineaDocumento _linea) {
        Elimina_Restarua_ExistenciasArticuloSegunLineaDeVenta(_linea, false);
    }

    public static void Elimina_Restarua_ExistenciasArticuloSegunLineaDeVenta(LineaDocumento _linea, boolean _eliminar) {
        // signo is -1 when removing and +1 when restoring; it multiplies the line's units below.
        int signo = -1;
        if (!_eliminar) signo = 1;
        // Articles with controlaExistencias off are left untouched before any parameter check is
        // made.
        if (!_linea.getArticulo().controlaExistencias) return;


        if (!PuedeMoverExistencias(_linea)) return;



        // The line's own warehouse, when not null or empty, replaces the default one from
        // Parametros.
        String almacen = Parametros.getInstance().almacen;
        if (StringTools.isNotNullOrEmpty(_linea.almacen)) almacen=_linea.almacen;
        // A line with no lot passes "", so the lookup does not filter by lot.
        Existencia[] aLotes = Existencia.getExistencias(_linea.getArticulo().codigo, (_linea.getLote() == null) ? "" : _linea.getLote().lote, almacen);




        if (aLotes.length == 0) {
            Logger.log(TAG + "Parece que no existen lineas de existencias para " + _linea.codigoArticulo + " y lote " + (_linea.getLote() == null ? "" : _linea.getLote().lote) + " [" + _linea.isEditando() + "] y con almacen " + almacen);
            return;
        }
        // Several rows only lead to a log entry; the update below still works from the first one.
        if (aLotes.length != 1 && _linea.getLote() != null) {
            Logger.log(TAG + "Parece que existen " + aLotes.length + " lineas de existencias para " + _linea.codigoArticulo + " y lote " + _linea.getLote().lote + " [" + _linea.isEditando() + "] y con almacen " + almacen);
        }
        double unid1v = _linea.getUnidad1AsDouble();
        double unid2v = _linea.getUnidad2AsDouble();

        // Worked example: stock 10, line units 3, removing gives 10 + 3 * -1 = 7 and restoring
        // gives 13, rounded to par074_DecimalesUnidades decimals.
        double exis1 = NumericTools.redondea(aLotes[0].unidad1 + (unid1v * signo), Parametros.getInstance().par074_DecimalesUnidades);
        double exis2 = NumericTools.redondea(aLotes[0].unidad2 + (unid2v * signo), Parametros.getInstance().par074_DecimalesUnidades);


        c_CreaQuerys query = new c_CreaQuerys();
        query.Inicilaiza(" CEXIS ");
        query.Inserta("exis1", String.valueOf(exis1), c_CreaQuerys.TiposDatos.STR);
        query.Inserta("exis2", String.valueOf(exis2), c_CreaQuerys.TiposDatos.STR);

        String condicion = " codart = '" + literal(_linea.getArticulo().codigo) + "'";
        String condicionAlmacen = condicion + " and codalm = '" + literal(almacen) + "'";


        // The lot is added to the WHERE clause only for loteable articles when par098_UsoDeLotes
        // is above 1, and it uses the lot stored in the row that was read; otherwise every row of
        // the article in that warehouse gets the same values.
        query.setWhere(_linea.getArticulo().esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 1 ?
                condicionAlmacen + " and Lote='" + literal(aLotes[0].lote) + "'" : condicionAlmacen);
        int registrosAfectados = DbService.get().update(query);
        // A count other than one is only logged; no exception is thrown and no value is returned.
        if (registrosAfectados != 1) {
            Logger.log(TAG + "Error actualizando existencias {" + registrosAfectados + "} de " + _linea.codigoArticulo + " y lote " + (_linea.getLote() == null ? "" : _linea.getLote().lote) + " [" + _linea.isEditando() + "]  con la query : "
                    + query.Genera(c_CreaQuerys.TipoSentencia.UPDATE));
        }


        Logger.log(TAG + "Moviendo existencias de linea (" + aLotes[0].unidad2 + "+" + NumericTools.parseDouble(_linea.getUnidad2()) * signo + "=" + exis2 + ") : " + _linea);

        // Records the line through TEST_Existencias after the update has been attempted, whatever
        // the affected row count was.
        TEST_Existencias.addMovimiento(_linea);
    }

    /**
     * Returns true when parameter "576" is "A" or "D" (case ignored) and the line's movement code
     * is the same letter; every other value, and also the default " ", gives false.
     */
    private static boolean ControlaDevolucionAbonoPorParametro_567(LineaDocumento _linea){
        String codigoMovimiento =  Parametros.get("576"," ");
        if (StringTools.isNotNullOrEmpty(codigoMovimiento)){
            if (codigoMovimiento.equalsIgnoreCase("A") &&   "A".equalsIgnoreCase(_linea.getTipoMovimiento().codigoMovimiento))return true;
            if (codigoMovimiento.equalsIgnoreCase("D") &&   "D".equalsIgnoreCase(_linea.getTipoMovimiento().codigoMovimiento))return true;
        }
        return false;
    }
    /**
     * Returns false when the 576 check blocks the line, when its movement type does not move
     * stock, or when its document type appears in parameter 361; only then does it return true.
     */
    public static boolean PuedeMoverExistencias(LineaDocumento _linea) {

        if (ControlaDevolucionAbonoPorParametro_567(_linea)) {
                Logger.log(TAG + "Control de parametro 657 impide movimiento de " + _linea.codigoArticulo + " y lote " + (_linea.getLote() == null ? "" : _linea.getLote().lote) + " [" + _linea.isEditando() + "]");
                return false;
        }
            if (!_linea.getTipoMovimiento().mueveExistencia()) {
            // An empty or null movement code is logged as a likely setup problem, but the answer
            // is still false.
            if (_linea.getTipoMovimiento().codigoMovimiento == null || _linea.getTipoMovimiento().codigoMovimiento.trim().length() == 0) {
                Logger.log("ERROR: Parece que el codigo de movimiento es nulo o vacio, esto puede dar problemas para - " + _linea.getTipoMovimiento().descripcion);
            }

            return false;
        }


        // Los tipos de documento del parametro 361 no mueven existencias
        if (Parametros.get("361", "PET").contains(String.valueOf(_linea.tipoDocumento))) {
            return false;
        }
        return true;
    }

    /**
     * Runs the query without a WHERE clause, so the argument has no effect on the result.
     */
    private String getLoteable(String _codigoArticulo) {

        return DbService.get().executeEscalar("SELECT loteable FROM  CARTIC ");
    }

    /**
     * Doubles each single quote, so O'Brien becomes O''Brien; a null value becomes the text
     * "null".
     */
    private static String literal(String valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Inserts a new CEXIS row from the fields and returns true when the insert reports at least
     * one row; RoturaStock and the SinPedido quantities are not written.
     */
    public boolean crearRegistro() {
        c_CreaQuerys cquery = new c_CreaQuerys();
        cquery.Inicilaiza(" CEXIS ");

        cquery.Inserta("exis1", unidad1, c_CreaQuerys.TiposDatos.STR);
        cquery.Inserta("exis2", unidad2, c_CreaQuerys.TiposDatos.STR);
        cquery.Inserta("lote",
                lote,
                c_CreaQuerys.TiposDatos.STR);
        cquery.Inserta("fcad", fecha, c_CreaQuerys.TiposDatos.STR);

        cquery.Inserta("codalm", almacen, c_CreaQuerys.TiposDatos.STR);
        cquery.Inserta("codart", codArticulo, c_CreaQuerys.TiposDatos.STR);
        boolean correcto = (DbService.get().insert(cquery) > 0);

        return correcto;
    }


    /**
     * Looks for stock in a warehouse code built as "R" plus the last five characters of the
     * article code, so "ART000123" gives "R00123".
     */
    public static boolean esArticuloConExistenciasReservadas(String _codArticulo,Articulo _articulo,Lote _loteSeleccionado) {
        boolean tieneReservadas = false;
        try {
            // A code shorter than five characters, or a null code, throws here; the empty catch
            // turns that into false.
            String codalm = "R" + _codArticulo.substring(_codArticulo.length() - 5);
            Existencia[] reservadas = _articulo.getExistencias(_loteSeleccionado, codalm);
            if (reservadas != null && reservadas.length != 0) {
                tieneReservadas = true;
            }
        }catch (Exception e){}
        return tieneReservadas;
    }



    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Creator<Existencia> CREATOR = new Creator<Existencia>() {
        @Override
        public Existencia createFromParcel(Parcel in) {
            return new Existencia(in);
        }

        @Override
        public Existencia[] newArray(int size) {
            return new Existencia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every Double is written as a flag byte, 1 followed by the value or 0 alone for null,
        // which is the layout the Parcel constructor expects.
        if (unidad1 == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(unidad1);
        }
        if (unidad2 == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(unidad2);
        }
        if (unidad1SinPedido == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(unidad1SinPedido);
        }
        if (unidad2SinPedido == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(unidad2SinPedido);
        }
        // The strings must stay in this order because the Parcel constructor reads them back in
        // the same order.
        parcel.writeString(almacen);
        parcel.writeString(fecha);
        parcel.writeString(lote);
        parcel.writeString(RoturaStock);
        parcel.writeString(codArticulo);
        parcel.writeString(descripcionArticulo);
    }

    @Override
    public String toString() {
        return "c_Existencias{" +
                "unidad1=" + unidad1 +
                ", unidad2=" + unidad2 +
                ", unidad1SinPedido=" + unidad1SinPedido +
                ", unidad2SinPedido=" + unidad2SinPedido +
                ", almacen='" + almacen + '\'' +
                ", fecha='" + fecha + '\'' +
                ", lote='" + lote + '\'' +
                ", RoturaStock='" + RoturaStock + '\'' +
                ", codArticulo='" + codArticulo + '\'' +
                ", descripcionArticulo='" + descripcionArticulo + '\'' +
                '}';
    }
}
