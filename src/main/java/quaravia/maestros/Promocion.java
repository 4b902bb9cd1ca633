/*
 * Loads sales promotions from the cpromo table and checks whether one applies to a quantity. Each
 * Promocion holds one cpromo row as text fields, and cumpleCondicionesOferta tests its quantity
 * limits. The static finders build SQL for a client, group, article or code. They hand the cursor
 * to getPromocionesArticulo, which drops rows by price-agreement flag, form code and date window
 * and copies the rest into objects. damePromociones takes one of three routes: a commission search
 * when any article has a commission type, range queries when parameter 055 is "0", or otherwise a
 * tiered search ordered by the static Ofertas_042 string. The class is also Parcelable.
 */
package quaravia.maestros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Comparator;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;

/**
 * Clase para el tratamiento de las promociones
 */

public class Promocion implements Parcelable {

    private static final long serialVersionUID = 7609589253831301744L;

    /**
     * Each constant pairs a client scope (one client, one client group, all clients) with an
     * article scope (one article, a family, all articles, characteristics). damePromociones passes
     * the constant of the query block that found a row into getPromocionesArticulo, which stores
     * it in tipoPromocion. damePreciosPactados uses only the two article-level constants, and the
     * commission and extra searches leave it null.
     */
    public enum TipoPromocion {
        CLIENTE_ARTICULO, CLIENTE_FAMILIA, CLIENTE_TODOS, CLIENTE_CARACTERISTICAS,
        GRUPOCLIENTE_ARTICULO, GRUPOCLIENTE_FAMILIA, GRUPOCLIENTE_TODOS, GRUPOCLIENTE_CARACTERISTICAS,
        TODOSCLIENTE_ARTICULO, TODOSCLIENTE_FAMILIA, TODOSCLIENTE_TODOS, TODOSCLIENTE_CARACTERISTICAS;
    }

    /**
     * These three start as empty strings. getPromocionesArticulo replaces an empty dtoEscalado
     * with "0" and may fill precio from the ctari tariff row. For gift promotions it puts the gift
     * article's description in descArticulo, or a fixed not-found message when that article is
     * missing.
     */
    public String dtoEscalado = "";
    public String precio = "";
    public String descArticulo = "";

    /**
     * A row whose donde column is exactly "C" loads as CABECERA; any other value, or a column that
     * cannot be read, leaves LINEA. The finders match this with the SQL filter donde='C' for
     * header searches and donde='' for line searches.
     */
    public enum Donde {
        CABECERA, LINEA
    }
    /**
     * A sobre column of exactly "P" gives PORCENTAJE; anything else, including a failed read,
     * keeps IMPORTE.
     */
    public enum Sobre {
        IMPORTE, PORCENTAJE
    }

    /**
     * This is a mutable static string that nothing in this class reads.
     */
    public static String PROMOCION = "PROMOCION";

    /**
     * Amounts and limits are kept as raw column text and are parsed only when used. For example,
     * cumpleCondicionesOferta parses minimo and hasta with NumericTools, and the commission search
     * fills dtoPorc from a rounded Double.
     */
    public String dtoPorc, dtoImp, minimo, hasta, regalo;
    /**
     * This is the only boxed numeric field. The constructor sets it to 0, and the parcel code
     * writes a presence byte before it so that a null value survives the round trip.
     */
    public Double unidadesRegaladas;
    /**
     * The d/h pairs are lower and upper bounds copied from the cpromo columns of the same pattern
     * (dcli/hcli, dart/hart, dgru/hgru, dfam/hfam, dpro/hpro, dzon/hzon, dtar/htar, dfec/hfec).
     * The queries treat a high bound of 'zzzzz' or 'zzzzzz' as open-ended. dFec/hFec are converted
     * with DateTools to test the validity window.
     */
    public String articuloRegalo, codigoOferta, dClie, hClie, dArt, hArt, dGrupo, hGrupo,
            dPro, hPro, dZona, hZona, dTarifa, hTarifa, dFamilia, hFamilia, dFec, hFec, codForm;
    public Donde donde = Donde.LINEA;
    public Sobre sobre = Sobre.IMPORTE;
    /**
     * This stays null for promotions built by damePromocion, the commission search and the extra
     * strategic-group search. Only finders that pass an explicit TipoPromocion set it.
     */
    public TipoPromocion tipoPromocion;
    /**
     * This chooses which quantity cumpleCondicionesOferta compares for line promotions:
     * cantidadPorLineas when true, cantidadPorCabecera when false. The loaders set it to false
     * only when the sobre_u_b column is exactly "B".
     */
    public boolean sobreUnidades = true;
    /**
     * This is filled only by getPromocionesArticulo, and only when the row's precio column is
     * "TARIFA" and a ctari row exists for the article and the row's dtar code.
     */
    public Tarifa tarifa;
    public String idSchweep = "";
    public String promocion_serie = "";

    /**
     * Campo para las promociones tipo regalo: si se indica que el regalo solo se hace con cantidades cerradas
     */
	 public boolean soloUnidadesCompletas = false;
    /**
     * Only the constructors assign this flag. It is carried through the parcel.
     */
    public boolean aplicada = false;

    /**
     * Every String field starts as "" rather than null. This lets callers compare fields with
     * equals, as the filters in getPromocionesTestNew do, on objects that no cursor has filled.
     * The explicit assignments repeat the field initialisers.
     */
    public Promocion() {
        donde = Donde.LINEA;
        sobre = Sobre.IMPORTE;
        descArticulo = "";
        dtoEscalado = "";
        precio = "";

        dtoPorc = "";
        dtoImp = "";
        minimo = "";
        hasta = "";
        regalo = "";
        unidadesRegaladas = 0d;
        articuloRegalo = "";
        codigoOferta = "";
        dClie = "";
        hClie = "";
        dArt = "";
        hArt = "";
        dGrupo = "";
        hGrupo = "";
        dPro = "";
        hPro = "";
        dZona = "";
        hZona = "";
        dTarifa = "";
        hTarifa = "";
        dFamilia = "";
        hFamilia = "";
        dFec = "";
        hFec = "";
        codForm = "";
        sobreUnidades = true;
        tipoPromocion = null;
        tarifa = null;
        idSchweep = "";
        promocion_serie = "";
        soloUnidadesCompletas = false;
        aplicada = false;
    }

    /**
     * When this is 1, every cpromo query adds a tariff range test (dtar <= tarifa <= htar). It
     * starts at 0, so tariffs are ignored unless it is changed. Ofertas_042 below is read once,
     * when the class is initialised, so later changes to parameter 042 are not seen by these
     * searches.
     */
    static int UsoDeTarifasEnPromociones_033 = 0;
    // Orden de aplicacion de las promociones (parametro 042)
    static String Ofertas_042 = Parametros.getInstance().par042_OrdenDeAplicacionPromociones;

    /**
     * Indica si la promocion cumple todas las condiciones para ser aplicada
     */
    public boolean cumpleCondicionesOferta(String cantidadPorLineas, String cantidadPorCabecera) {
        // Any value of parameter 055 other than "0" switches on the id_schweep mode. In that mode
        // a promotion with no offer code can still qualify.
        boolean usarSchweep = Parametros.get("055", "0").equals("0") == false;
        // With the mode off, a promotion without codigoOferta never applies. This covers the
        // object returned by CargaPromocionesTComision, which sets codigoOferta to "".
        if (TextUtils.isEmpty(codigoOferta) && !usarSchweep) {
            return false;
        }
        double minimo = NumericTools.parseDouble(this.minimo);
        double hasta = NumericTools.parseDouble(this.hasta);
        double valorReferencia;
        // The flag picks which caller-supplied quantity is measured against minimo and hasta.
        if (this.sobreUnidades) {
            valorReferencia = NumericTools.parseDouble(cantidadPorLineas);
        } else {
            valorReferencia = NumericTools.parseDouble(cantidadPorCabecera);
        }
        if (this.donde == Promocion.Donde.LINEA) {
            // With soloUnidadesCompletas, the quantity must be a whole multiple of minimo. For
            // example, with minimo 6 the value 12 passes on to the range check but 8 returns
            // false. If minimo is 0, the remainder is NaN, which is never equal to 0, so the
            // result is false.
            if (this.soloUnidadesCompletas && (valorReferencia % minimo != 0)) {
                return false;
            } else {
                // Both ends are inclusive. With minimo 6 and hasta 99999 (the default
                // damePromocion gives when hasta is blank), 6 and 500 qualify and 5 does not.
                return (valorReferencia >= minimo) && (valorReferencia <= hasta);
            }
        } else if (this.donde == Promocion.Donde.CABECERA) {
            // Header promotions always use cantidadPorLineas, whatever sobreUnidades says. The
            // comparison is strict and hasta is ignored: with minimo 100, a value of 100 fails and
            // 100.01 passes.
            return NumericTools.parseDouble(cantidadPorLineas) > minimo;
        } else {
            return false;
        }
    }

    /**
     * Obtiene la promocion cuyo codigo se indique como parametro
     */
    public static Promocion damePromocion(String codigo) {
        Promocion p;
        // The columns are read back by position 0–15 below, so any change to this SELECT list must
        // keep the getString indexes in the same order. The code is escaped with sqlTexto before
        // being placed in the literal.
        String sql = "SELECT dtoescalado,precio,dtos,dtoi,minimo,regalo,artreg,dart,hart,donde,sobre,id_schweep,hasta,sobre_u_b, promocion_serie, unidCompleta FROM cpromo WHERE codofer='"
                + sqlTexto(codigo) + "'";
        c_Cursor cursor = DbService.get().executeCursor(sql);
        // If the code matches no row, the method returns null. The cursor is closed only on the
        // path where a row was read.
        if (c_Cursor.init(cursor)) {
            p = new Promocion();
            p.dtoEscalado = cursor.getString(0);
            p.precio = cursor.getString(1);
            p.descArticulo = cursor.getString("");
            p.dtoPorc = cursor.getString(2);
            p.dtoImp = cursor.getString(3);
            p.minimo = cursor.getString(4);
            p.regalo = cursor.getString(5);
            p.articuloRegalo = cursor.getString(6);
            p.dArt = cursor.getString(7);
            p.hArt = cursor.getString(8);
            p.donde = Donde.LINEA;
            // A null donde value makes equals throw. The empty catch then keeps the LINEA default
            // set just above, and the sobre read below works the same way.
            try {
                if (cursor.getString(9).equals("C"))
                    p.donde = Donde.CABECERA;
            } catch (Exception ex) {
            }
            p.sobre = Sobre.IMPORTE;
            try {
                if (cursor.getString(10).equals("P"))
                    p.sobre = Sobre.PORCENTAJE;
            } catch (Exception ex) {
            }
            p.codigoOferta = codigo;
            p.idSchweep = cursor.getString(11);
            if (p.idSchweep == null)
                p.idSchweep = "";
            // A blank or unreadable hasta becomes "99999". Without this, the range check in
            // cumpleCondicionesOferta would work against whatever NumericTools makes of an empty
            // string.
            try {
                p.hasta = cursor.getString(12);
                if ("".equalsIgnoreCase(p.hasta.trim()))
                    p.hasta = "99999";
            } catch (Exception ex) {
                p.hasta = "99999";
            }
            try {
                // Only an exact "B" turns unit-based measuring off. A null value throws and falls
                // back to true.
                p.sobreUnidades = !cursor.getString(13).equals("B");
            } catch (Exception ex) {
                p.sobreUnidades = true;
            }
            p.promocion_serie = cursor.getString(14);
            // The comparison ignores case, so "s" and "S" both mean only whole multiples of minimo
            // qualify. Null or any other value gives false.
            p.soloUnidadesCompletas = "S".equalsIgnoreCase(cursor.getString(15));
            cursor.close();
        } else {
            return null;
        }
        return p;
    }

    /**
     * Obtiene los precios pactados para el cliente, articulo y grupo indicados como parametros
     *
     * @param codigoCliente  Cliente a emplear en la busqueda
     * @param codigoGrupo    Grupo del cliente a emplear en la busqueda
     * @param codigoArticulo Articulo a emplearen la busqueda
     * @return Promocion en la que se almacenan los datos generales de la promocion (codigos) y el Fantom precio pactado...
     */
    public static Promocion damePreciosPactados(String codigoCliente, String codigoGrupo, String codigoArticulo) {
        // A client price agreement needs a row whose client range and article range both collapse
        // to the exact given codes and that carries precioPactado 'S'.
        String sql = "SELECT * from cpromo where dcli='" + sqlTexto(codigoCliente) + "' and hcli='" + sqlTexto(codigoCliente) + "'";
        // Only line-level rows (donde empty) are considered for agreed prices.
        String donde = " and donde ='' ";

        sql = new StringBuilder(sql)
                .append(" and dart='")
                .append(sqlTexto(codigoArticulo))
                .append("'")
                .append(" and hart='")
                .append(sqlTexto(codigoArticulo))
                .append("'")
                .append(" and (precioPactado='S' ) ")
                .append("   ")
                .append(donde)
                .append(" ")
                .toString();
        c_Cursor cursor = DbService.get().executeCursor(sql);
        Promocion resultado = null;
        if (c_Cursor.init(cursor)) {
            try {
                // fantomPrecios is true here, so getPromocionesArticulo keeps the rows flagged
                // preciopactado that it would otherwise skip. Rows still pass through the date and
                // other filters. If every row is dropped, get(0) throws on the empty list, the
                // catch swallows it and resultado stays null. Only the first surviving row is
                // used.
                resultado = getPromocionesArticulo(codigoArticulo, DateTools.fecha(DateTools.nowDate()), cursor, false, TipoPromocion.CLIENTE_ARTICULO, true, "").get(0);
            } catch (Exception ex) {
            }
            cursor.close();
        }
        // A client-level agreement wins. The group query below runs only when the client query
        // gave nothing.
        if (resultado != null) {
            return resultado;
        }
        // This is the same search keyed on the exact client group instead of the client, tagged
        // GRUPOCLIENTE_ARTICULO. A null result here means neither level has an agreed price valid
        // today.
        sql = "SELECT * from cpromo where dgru='" + sqlTexto(codigoGrupo) + "' and hgru='" + sqlTexto(codigoGrupo) + "'";
        sql += " and dart='" + sqlTexto(codigoArticulo) + "'" + " and hart='" + sqlTexto(codigoArticulo) + "'";
        sql += " and (precioPactado='S' ) ";
        sql += "   ";
        sql += donde;
        cursor = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cursor)) {
            try {
                resultado = getPromocionesArticulo(codigoArticulo, DateTools.fecha(DateTools.nowDate()), cursor, false, TipoPromocion.GRUPOCLIENTE_ARTICULO, true, "").get(0);
            } catch (Exception ex) {
            }
            cursor.close();
        }
        return resultado;
    }


    /**
     * Obtiene las posibles promociones para cliente / articulo / tarifa, tentiendo tambien en cuenta grupo, familia y fecha de validez de las ofertas
     * Convierte el objeto articulo / cliente / tarifa en campos para el metodo de busqueda de promociones
     *
     * @param cliente       Objeto Cliente  a emplear en la busqueda de promociones
     * @param articulo      Objeto Articulo a emplear en la busqueda de promociones
     * @param tarifa        Objeto Tarifa a emplear en la busqueda de promociones
     * @param fecha         Fecha en formato String
     * @param primera       Cierto si se quere obtener solo la primera promoción encontrada
     * @param donde         Cabecera o Linea
     */
    public static Promocion[] damePromociones(Cliente cliente, Articulo articulo, Tarifa tarifa, String fecha, boolean incluirFantom, boolean primera, Donde donde, boolean grupoCliente, String codform, String serie) {

        // Missing objects are replaced with empty defaults so that their code fields can be read
        // without null checks. Their empty or default codes then reach the query builder.
        Cliente clienteUso = cliente == null ? Cliente.nuevoCliente() : cliente;
        Articulo articuloUso = articulo == null ? new Articulo() : articulo;
        Tarifa tarifaUso = tarifa == null ? new Tarifa("", "", "", "", 0.0, 0.0, "", "", "", "", "", "") : tarifa;
        // The boolean grupoCliente is passed in the canalGoogle position of the full overload.
        // When it is true, each tier of the parameter-055 search leaves its article-scope loop as
        // soon as the accumulated list is non-empty.
        Promocion[] todas = damePromociones(clienteUso.codigo, clienteUso.env_codigo, articuloUso.codigo, clienteUso.grupo, articuloUso.familia, articuloUso.prove,
                clienteUso.codigoPostal, tarifaUso != null ? tarifaUso.codigo : "", fecha, incluirFantom, primera, donde, clienteUso.grupoEstrategico, clienteUso.tipoEstablecimiento,
                grupoCliente, codform, serie);
        return todas;
    }


    private static boolean trabajaConComisiones() {
        // count(1) returns a single row with the number of articles that have a commission type.
        // The limit does not reduce that count, so any positive value turns commission mode on.
        String str = "SELECT  count(1) FROM cartic WHERE tcomision<>'' limit 1";
        String obj = DbService.get().executeEscalar(str);
        double val = NumericTools.parseDouble(obj);
        return val > 0;
    }

    /**
     * Duplica las comillas simples para incluir el valor como literal de texto en una sentencia SQL
     */
    private static String sqlTexto(String valor) {
        // Doubling each quote keeps a value inside its SQL string literal; for example a'b becomes
        // a''b. A null input returns null, which Java string concatenation then writes as the text
        // null.
        return valor == null ? null : valor.replace("'", "''");
    }


    private static ArrayList<Promocion> getPromocionesExtra(Donde donde, String grupoCliente, String tipoEstablecimiento, String cliente, String articulo, String grupo, String familia, String proveedor,
                                                            String zona, String tarifa, String fecha) {
        ArrayList<Promocion> promocionesExtra = new ArrayList<>();
        // Without both a strategic group and an establishment type there is nothing to match, so
        // an empty list is returned instead of running the query.
        if ("".equals(grupoCliente) || "".equals(tipoEstablecimiento)) {
            return promocionesExtra;
        }
        // Header searches keep rows with donde 'C'; line searches keep rows with an empty donde.
        String donde2 = donde == Donde.CABECERA ? " and donde ='C' " : " and donde ='' ";
        String sql;
        // Only all-client rows (hcli at or above 'zzzzzz') are searched. Each optional filter
        // accepts either a range containing the value or an open-ended upper bound, so a row with
        // hfam 'zzzzz' matches any family.
        if (familia.compareTo("") != 0) {
            sql = "SELECT * from cpromo where hcli>='zzzzzz' and ((dfam<='" + sqlTexto(familia) + "' and hfam>='" + sqlTexto(familia) + "')" + " OR (hfam>='zzzzz'))";
        } else {
            sql = "SELECT * from cpromo where hcli>='zzzzzz'";
        }
        if (proveedor.compareTo("") != 0)
            sql += " and (" + "(dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "')" + " OR " + "(hpro>='zzzzz')" + ")";
        if (zona.compareTo("") != 0)
            sql += " and (" + "(dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "')" + " OR " + "(hzon>='zzzzz')" + ")";
        if (grupo.compareTo("") != 0)
            sql += " and (" + "(dgru<='" + sqlTexto(grupo) + "' and hgru>='" + sqlTexto(grupo) + "')" + " OR " + "(hgru>='zzzzz')" + ")";
        if (articulo.compareTo("") != 0)
            sql += " and (" + "(dart<='" + sqlTexto(articulo) + "' and hart>='" + sqlTexto(articulo) + "')" + " OR " + "(hart>='zzzzz')" + ")";
        // The tariff test is added only when parameter 033 support is on. Unlike the other filters
        // here, it has no open-ended alternative.
        if (UsoDeTarifasEnPromociones_033 == 1) {
            sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
        }
        // A row matches if its strategic group and establishment type both equal the client's
        // values, or if one equals and the other is '*'. A row with '*' in both columns matches
        // none of the three branches. Each <= and >= pair on the same value is an equality test.
        sql += " and (" + "((grupo_estr<='" + sqlTexto(grupoCliente) + "' and grupo_estr>='" + sqlTexto(grupoCliente) + "') and (tipo_esta<='" + sqlTexto(tipoEstablecimiento) + "' and tipo_esta>='" + sqlTexto(tipoEstablecimiento) + "'))" + " OR "
                + "((grupo_estr<='" + sqlTexto(grupoCliente) + "' and grupo_estr>='" + sqlTexto(grupoCliente) + "') and (tipo_esta='*'))" + " OR "
                + "((grupo_estr='*') and (tipo_esta<='" + sqlTexto(tipoEstablecimiento) + "' and tipo_esta>='" + sqlTexto(tipoEstablecimiento) + "'))" + ")";
        sql += donde2;
        c_Cursor cursor2 = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cursor2)) {
            // The rows are loaded without a TipoPromocion tag, with price-agreement rows skipped
            // and no form-code exclusion.
            promocionesExtra = getPromocionesArticulo(articulo, DateTools.fecha(fecha), cursor2, false, null, false, "");
            cursor2.close();
        }
        return promocionesExtra;
    }

    private static ArrayList<Promocion> getPromocionesTestNew(Donde donde, String grupoCliente, String tipoEstablecimiento, String cliente, String articulo, String grupo, String familia, String proveedor,
                                                              String zona, String tarifa, String fecha) {
        // Nulls become "" so the later sqlTexto calls produce empty literals.
        grupoCliente = grupoCliente == null ? "" : grupoCliente;
        tipoEstablecimiento = tipoEstablecimiento == null ? "" : tipoEstablecimiento;
        ArrayList<Promocion> promocionesExtra = new ArrayList<>();
        String donde2 = donde == Donde.CABECERA ? " and donde ='C' " : " and donde ='' ";
        StringBuilder sql = new StringBuilder();
        // SQLite accepts 1==1 as always true. It gives every optional filter a common " and …"
        // form to append to.
        sql.append("SELECT * from cpromo where 1==1");
        if (cliente.compareTo("") != 0) {
            sql.append(" and dcli<='" + sqlTexto(cliente) + "' and hcli>='" + sqlTexto(cliente) + "'");
        }
        if (familia.compareTo("") != 0) {
            sql.append(" and dfam<='" + sqlTexto(familia) + "' and hfam>='" + sqlTexto(familia) + "'");
        }
        if (proveedor.compareTo("") != 0) {
            sql.append(" and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'");
        }
        if (zona.compareTo("") != 0) {
            sql.append(" and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'");
        }
        if (grupo.compareTo("") != 0) {
            sql.append(" and dgru<='" + sqlTexto(grupo) + "' and hgru>='" + sqlTexto(grupo) + "'");
        }
        if (articulo.compareTo("") != 0) {
            sql.append(" and dart<='" + sqlTexto(articulo) + "' and hart>='" + sqlTexto(articulo) + "'");
        }
        if (UsoDeTarifasEnPromociones_033 == 1) {
            sql.append(" and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'");
        }
        // The first pass keeps only rows without any strategic group or establishment type.
        sql.append(" and grupo_estr=''  and tipo_esta='' ").append(donde2);
        c_Cursor cursor2 = DbService.get().executeCursor(sql.toString());
        if (c_Cursor.init(cursor2)) {
            promocionesExtra = getPromocionesArticulo(articulo, DateTools.fecha(fecha), cursor2, false, null, false, "");
            cursor2.close();
        }
        sql = new StringBuilder();
        sql.append("SELECT * from cpromo where 1==1");
        if (cliente.compareTo("") != 0) {
            sql.append(" and dcli<='" + sqlTexto(cliente) + "' and hcli>='" + sqlTexto(cliente) + "'");
        }
        if (familia.compareTo("") != 0) {
            sql.append(" and dfam<='" + sqlTexto(familia) + "' and hfam>='" + sqlTexto(familia) + "'");
        }
        if (proveedor.compareTo("") != 0) {
            sql.append(" and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'");
        }
        if (zona.compareTo("") != 0) {
            sql.append(" and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'");
        }
        if (grupo.compareTo("") != 0) {
            sql.append(" and dgru<='" + sqlTexto(grupo) + "' and hgru>='" + sqlTexto(grupo) + "'");
        }
        if (articulo.compareTo("") != 0) {
            sql.append(" and dart<='" + sqlTexto(articulo) + "' and hart>='" + sqlTexto(articulo) + "'");
        }
        if (UsoDeTarifasEnPromociones_033 == 1) {
            sql.append(" and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'");
        }
        // The second pass keeps only rows whose strategic group and establishment type equal the
        // given values. This is an exact match with no '*' wildcard.
        sql.append(" and grupo_estr<='" + sqlTexto(grupoCliente) + "' and grupo_estr>='" + sqlTexto(grupoCliente) + "'");
        sql.append(" and tipo_esta<='" + sqlTexto(tipoEstablecimiento) + "' and tipo_esta>='" + sqlTexto(tipoEstablecimiento) + "'");
        sql.append(donde2);
        cursor2 = DbService.get().executeCursor(sql.toString());
        if (c_Cursor.init(cursor2)) {
            // This assignment replaces the list from the first pass. So the filter below works on
            // the second pass's rows when that query returns any, and on the first pass's rows
            // otherwise.
            promocionesExtra = getPromocionesArticulo(articulo, DateTools.fecha(fecha), cursor2, false, null, false, "");
            cursor2.close();
        }
        ArrayList<Promocion> promocionesFiltradas = new ArrayList<>();
        try {
            // Characters 0–2 of Ofertas_042 give the rank (1–3) of the client, group and
            // all-clients tiers, and characters 3–5 rank article, family and all-articles inside a
            // tier. For example, with "123123", i=1 visits the client tier and its j loop tries
            // the article match first. Matches accumulate across tiers, and each break leaves only
            // the j loop.
            for (int i = 1; i <= 3; i++) {
                if (Ofertas_042.charAt(0) == String.valueOf(i).charAt(0)) {
                    for (int j = 1; j <= 3; j++) {
                        if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                // The client tier keeps promotions whose client and article bounds
                                // both equal the given codes exactly.
                                if (p.dClie.equals(cliente) && p.hClie.equals(cliente) && p.dArt.equals(articulo) && p.hArt.equals(articulo)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.dClie.equals(cliente) && p.hClie.equals(cliente) && p.dFamilia.equals(familia) && p.hFamilia.equals(familia)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                // This keeps client-specific promotions whose article upper bound
                                // is the open-ended 'zzzzz' marker.
                                if (p.dClie.equals(cliente) && p.hClie.equals(cliente) && p.hArt.equals("zzzzz")) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                    }
                }
                if (Ofertas_042.charAt(1) == String.valueOf(i).charAt(0)) {
                    for (int j = 1; j <= 3; j++) {
                        if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.dGrupo.equals(cliente) && p.hGrupo.equals(cliente) && p.dArt.equals(articulo) && p.hArt.equals(articulo)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.dGrupo.equals(cliente) && p.hGrupo.equals(cliente) && p.dFamilia.equals(familia) && p.hFamilia.equals(familia)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.dGrupo.equals(cliente) && p.hGrupo.equals(cliente) && p.hArt.equals("zzzzz")) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                    }
                }
                if (Ofertas_042.charAt(2) == String.valueOf(i).charAt(0)) {
                    for (int j = 1; j <= 3; j++) {
                        if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                // The all-clients tier recognises rows by hClie equal to 'zzzzzz',
                                // then applies the same article, family or open-ended scope tests.
                                if (p.hClie.equals("zzzzzz") && p.dArt.equals(articulo) && p.hArt.equals(articulo)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.hClie.equals("zzzzzz") && p.dFamilia.equals(familia) && p.hFamilia.equals(familia)) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                        if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                            for (Promocion p : promocionesExtra) {
                                if (p.hClie.equals("zzzzzz") && p.hArt.equals("zzzzz")) {
                                    promocionesFiltradas.add(p);
                                }
                            }
                            if (promocionesFiltradas.size() > 0) {
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, such as Ofertas_042 being shorter than six characters so that charAt
            // throws, makes the whole result null rather than a partial list.
            return null;
        }
        return promocionesFiltradas;
    }

    /**
     * Devuelve todas las promociones para un articulo, por fecha
     *
     * @param articulo      articulo a consultar
     * @param fecha         fecha válida
     * @param cursor        Puntero con los registros tipo promocion que cumplen los criterios a los que se quiere calcular promociones
     * @param primera       Cierto si se quere obtener solo la primera promoción encontrada
     */
    private static ArrayList<Promocion> getPromocionesArticulo(String articulo, int fecha, c_Cursor cursor, boolean primera, TipoPromocion tipo, boolean fantomPrecios, String codformIn) {
        // Callers pass a cursor that c_Cursor.init has already accepted. The do/while reads the
        // first row before calling next, so an empty cursor is not expected here.
        ArrayList<Promocion> lista = new ArrayList<Promocion>();
        cursor.moveToFirst();
        String codigoArticulo = articulo;
        do {
            try {
                // Unless the caller asks for price-agreement rows, any row whose preciopactado is
                // "s" in either case is skipped. Inside a do/while, continue jumps to
                // cursor.next(), so skipped rows still advance the cursor.
                if ((fantomPrecios == false) && ("s".equalsIgnoreCase(cursor.getString("preciopactado")))) {
                    continue;
                }
                Promocion p = new Promocion();
                p.codForm = cursor.getString("codform");
                // A non-empty codformIn excludes the rows whose codform equals it. Rows with other
                // form codes are kept.
                if (!TextUtils.isEmpty(codformIn) && codformIn.equals(p.codForm)) {
                    continue;
                }
                p.dFec = cursor.getString("dfec");
                p.hFec = cursor.getString("hfec");
                // Both bounds and the reference date are converted with DateTools.fecha before the
                // window test. A row outside its dfec–hfec window is dropped.
                if (DateTools.entreFechas(DateTools.fecha(p.dFec), DateTools.fecha(p.hFec), fecha) == false) {
                    continue;
                }
                if ( (cursor.getString("dart").equals(cursor.getString("hart"))) && (cursor.getString("dcli").equals(cursor.getString("hcli"))) ) {
                	p.tipoPromocion = TipoPromocion.CLIENTE_ARTICULO;
                }
                // In primera mode the first row that passes the filters ends the scan. The list
                // then holds one default-constructed Promocion, not that row's data.
                if (primera) {
                    lista.add(new Promocion());
                    return lista;
                }
                try {
                    // An empty or unreadable dtoescalado is stored as "0", so callers can parse it
                    // without a special case for blanks.
                    p.dtoEscalado = cursor.getString("dtoescalado");
                    if (p.dtoEscalado.equalsIgnoreCase("")) {
                        p.dtoEscalado = "0";
                    }
                } catch (Exception ex) {
                    p.dtoEscalado = "0";
                }
                // A price column of "TARIFA", matched in any case, means the price comes from the
                // ctari row for this article and the row's dtar code. If no such ctari row exists,
                // precio keeps the constructor's empty string and tarifa stays null.
                if (cursor.getString("precio").equalsIgnoreCase("TARIFA")) {
                        c_Cursor cTari = DbService.get().executeCursor("select * from ctari where articulo ='" + sqlTexto(articulo) + "' and codigo = '" + sqlTexto(cursor.getString(cursor.getColumnIndex("dtar"))) + "'");
                        if (c_Cursor.init(cTari)) {
                                p.precio = cTari.getString("precio");
                                p.tarifa = Tarifa.getTarifa(cursor.getString(cursor.getColumnIndex("dtar")), articulo);
                                cTari.close();
                        }
                } else {
                        p.precio = cursor.getString("precio");
                }
                String descRegAux = cursor.getString("artreg");
                // The literal "<mismo>" in any case names the same article as the gift. The
                // description is taken from cartic. articuloRegalo below also receives the
                // resolved code, not the literal.
                if (!descRegAux.equals("")) {
                    if (descRegAux.equalsIgnoreCase("<mismo>"))
                        descRegAux = codigoArticulo;
                    c_Cursor artReg = DbService.get().executeCursor("SELECT * from cartic where codigo='" + sqlTexto(descRegAux) + "'");
                    if (c_Cursor.init(artReg)) {
                        p.descArticulo = artReg.getString("descri");
                        artReg.close();
                    } else {
                        p.descArticulo = "REGALO-Articulo no localizado";
                    }
                } else {
                    p.descArticulo = "";
                }
                // This overwrites any tag set earlier in the loop with the caller's value, which
                // may be null.
                p.tipoPromocion = tipo;
                p.dArt = cursor.getString("dart");
                p.hArt = cursor.getString("hart");
                p.dClie = cursor.getString("dcli");
                p.hClie = cursor.getString("hcli");
                p.dGrupo = cursor.getString("dgru");
                p.hGrupo = cursor.getString("hgru");
                p.dFamilia = cursor.getString("dfam");
                p.hFamilia = cursor.getString("hfam");
                p.dPro = cursor.getString("dpro");
                p.hPro = cursor.getString("hpro");
                p.dZona = cursor.getString("dzon");
                p.hZona = cursor.getString("hzon");
                p.dTarifa = cursor.getString("dtar");
                p.hTarifa = cursor.getString("htar");
                p.dtoPorc = cursor.getString("dtos");
                p.dtoImp = cursor.getString("dtoi");
                p.minimo = cursor.getString("minimo");
                p.regalo = cursor.getString("regalo");
                p.articuloRegalo = descRegAux;
                p.codigoOferta = cursor.getString("codofer");
                // Unlike damePromocion, a blank hasta is not replaced with "99999" here. An
                // unreadable hasta leaves the constructor's empty string.
                try {
                    p.hasta = cursor.getString("hasta");
                } catch (Exception ex) {
                }
                p.donde = Donde.LINEA;
                try {
                    if (cursor.getString("donde").equals("C"))
                        p.donde = Donde.CABECERA;
                } catch (Exception ex) {
                }
                p.sobre = Sobre.IMPORTE;
                try {
                    if (cursor.getString("sobre").equals("P"))
                        p.sobre = Sobre.PORCENTAJE;
                } catch (Exception ex) {
                }
                // A null id_schweep is normalised to "", so the field is never null for loaded
                // rows.
                p.idSchweep = cursor.getString("id_schweep");
                if (p.idSchweep == null)
                    p.idSchweep = "";
                try {
                    p.sobreUnidades = !cursor.getString("sobre_u_b").equals("B");
                } catch (Exception ex) {
                    p.sobreUnidades = true;
                }
                p.promocion_serie = cursor.getString("promocion_serie");
                p.soloUnidadesCompletas = "S".equalsIgnoreCase(cursor.getString("unidCompleta"));
                lista.add(p);
            } catch (Exception ex) {
                Logger.log("Error obteniendo promociones : " + ex);
                Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            }
        } while (cursor.next());
        // The cursor is closed here. Callers that close it again afterwards are closing a cursor
        // this method already closed.
        cursor.close();
        return lista;
    }

    /**
     * Obtiene las posibles promociones para cliente / articulo / tarifa, tentiendo tambien en cuenta grupo, familia y fecha de validez de las ofertas
     *
     * @param primera     Cierto si se quere obtener solo la primera promoción encontrada
     * @param canalGoogle Cierto si la busqueda se detiene en cuanto se encuentran promociones
     */

    public static Promocion[] damePromociones(String cliente, String envio, String articulo, String grupo, String familia, String proveedor, String zona, String tarifa,
                                              String fecha, boolean incluirPreciosPactados, boolean primera, Donde donde, String grupo_estr, String tipo_esta, boolean canalGoogle, String codformIn,
                                              String serie) {
        // Parameter 055 other than "0" selects the tiered search below, and "0" selects the range
        // search.
        boolean usarSchweep = !Parametros.get("055", "0").equals("0");
        String sql, donde2;
        // For line searches, an empty family is replaced with five spaces. The range path trims it
        // back to empty and skips the family filter. The tiered path's compareTo tests see it as
        // non-empty, so its family blocks filter on dfam='     '.
        if (donde == Donde.CABECERA) {
            donde2 = " and donde ='C' ";
        } else {
            if (familia.compareTo("") == 0) {
                familia = "     ";
            }
            donde2 = " and donde ='' ";
        }
        // If any article has a commission type, this commission search replaces every other
        // search. Its result has a single element, or is null when nothing matched.
        if (trabajaConComisiones()) { // si trabajo con comision, obvio todas las demás promociones
            return CargaPromocionesTComision(cliente, articulo, grupo, familia, proveedor, zona, tarifa, fecha, "T");
        }
        ArrayList<Promocion> todas = new ArrayList<Promocion>();
        // In the range path, each given code must fall inside the row's d/h bounds, and blank
        // codes add no filter. This path does not filter on donde.
        if (!usarSchweep) {
            c_Cursor cur = null;
            sql = "SELECT * from cpromo where dcli<='" + sqlTexto(cliente) + "' and hcli>='" + sqlTexto(cliente) + "'";
            if (!articulo.trim().equals(""))
                sql += " and dart<='" + sqlTexto(articulo) + "' and hart>='" + sqlTexto(articulo) + "'";
            if (!grupo.trim().equals(""))
                sql += " and dgru<='" + sqlTexto(grupo) + "' and hgru>='" + sqlTexto(grupo) + "'";
            if (!familia.trim().equals(""))
                sql += " and dfam<='" + sqlTexto(familia) + "' and hfam>='" + sqlTexto(familia) + "'";
            if (!proveedor.trim().equals(""))
                sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
            if (!zona.trim().equals(""))
                sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
            // Rows with a strategic group or establishment type are left to getPromocionesExtra,
            // which is appended below.
            sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
            sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
            if (UsoDeTarifasEnPromociones_033 == 1) {
                sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
            }
            cur = DbService.get().executeCursor(sql);
            if (c_Cursor.init(cur)) {
                todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, null, false, codformIn));
                cur.close();
            }
            // Extra promotions for the client's strategic group and establishment type are added
            // after the range matches. The same promotion can therefore appear twice if it passes
            // both searches.
            ArrayList<Promocion> extras = getPromocionesExtra(donde, grupo_estr, tipo_esta, cliente, articulo, grupo, familia, proveedor, zona, tarifa, fecha);
            todas.addAll(extras);
            // This path returns null when nothing matched, while the tiered path returns an empty
            // array.
            if (todas.size() > 0) {
                return todas.toArray(new Promocion[0]);
            }
            return null;
        } else {
            String caracter1 = "", caracter2 = "";
            c_Cursor cur = null;
            c_Cursor cursor2 = null;
            String data;
            try {
                // The article's two characteristic codes are read from ccarac_art, and "000" is
                // treated as no characteristic. A failed lookup leaves both empty, so the
                // characteristic blocks are skipped.
                data = "select carac01, carac02 from ccarac_art where articulo='" + sqlTexto(articulo) + "'";
                cursor2 = DbService.get().executeCursor(data);
                if (c_Cursor.init(cursor2)) {
                    caracter1 = cursor2.getString(0);
                    caracter1 = (caracter1.equals("000") ? "" : caracter1);
                    caracter2 = cursor2.getString(1);
                    caracter2 = (caracter2.equals("000") ? "" : caracter2);
                    cursor2.close();
                }
            } catch (Exception ex) {
            }
            int niveles;
            boolean evitaOta = false;
            try {
                // Character 7 of Ofertas_042 limits how many tiers may run after the first one
                // that found rows, and it defaults to 3 when the string is shorter. A non-digit
                // makes parseInt throw and the whole search returns null.
                char nivelesOrden = Ofertas_042.length() > 7 ? Ofertas_042.charAt(7) : '3';
                niveles = Integer.parseInt(String.valueOf(nivelesOrden));
            } catch (Exception ex) {
                return null;
            }
            // A value outside 1–3 is treated as 3.
            if (niveles < 1 || niveles > 3) {
                niveles = 3;
            }

            // The outer loop runs once per rank 1–3, and the tier whose character 0, 1 or 2 equals
            // i runs in that pass. For example, with "12312342" the client tier runs at i=1, the
            // group tier at i=2 and the all-clients tier at i=3.
            for (int i = 1; i <= 3; i++) {
                // Once any query has returned rows, each later pass uses up one level. For
                // example, with niveles 2 and rows found at i=1: at i=2 niveles becomes 1 and that
                // tier runs, and at i=3 it reaches 0 and the loop stops. evitaOta is set on
                // returned rows even if the date filter then drops all of them.
                if (evitaOta == true) {
                    niveles -= 1;
                }
                if (niveles == 0) {
                    break;
                }
                try {
                    if (Ofertas_042.charAt(0) == String.valueOf(i).charAt(0)) {
                        // Only the client tier loops up to 4. So an article-scope rank of 4 in
                        // characters 3–6 is reached here, while the group and all-clients tiers
                        // loop to 3 and never reach it.
                        for (int j = 1; j <= 4; j++) {
                            if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                                // The client and the article must equal the row's bounds exactly,
                                // not fall inside a range. If articulo is empty, the article test
                                // is left out. The final SQL is taken from aux, and the sql
                                // assignments only mirror it.
                                sql = "SELECT * from cpromo where dcli='" + sqlTexto(cliente) + "' and hcli='" + sqlTexto(cliente) + "'";
                                StringBuilder aux = new StringBuilder(sql);
                                if (articulo.compareTo("") != 0)
                                    sql = aux.append(" and dart='").append(sqlTexto(articulo)).append("'").append(" and hart='").append(sqlTexto(articulo)).append("'").toString();
                                if (proveedor.compareTo("") != 0)
                                    sql = aux.append(" and dpro<='").append(sqlTexto(proveedor)).append("' and hpro>='").append(sqlTexto(proveedor)).append("'").toString();
                                if (zona.compareTo("") != 0)
                                    sql = aux.append(" and dzon<='").append(sqlTexto(zona)).append("' and hzon>='").append(sqlTexto(zona)).append("'").toString();
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql = aux.append(" and dtar<='").append(sqlTexto(tarifa)).append("' and htar>='").append(sqlTexto(tarifa)).append("'").toString();
                                }
                                aux.append(" and (grupo_estr='' or grupo_estr IS NULL) ");
                                aux.append(" and (tipo_esta='' or tipo_esta IS NULL) ");
                                // Rows restricted to article characteristics are left out here.
                                // They are found only by the characteristics block.
                                aux.append(" and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ");
                                // This is the only block that filters by delivery address. Rows
                                // with an empty direnv apply to any address, and a null envio adds
                                // no filter.
                                if (envio != null) {
                                    aux.append(" and (direnv='' or direnv='" + sqlTexto(envio) + "') ");
                                }
                                // With a series given, only rows for that series are kept. Without
                                // one, only rows with no series are kept.
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    aux.append(" and promocion_serie='" + sqlTexto(serie) + "' ");
                                } else {
                                    aux.append(" and (promocion_serie='' or promocion_serie IS NULL) ");
                                }
                                aux.append(donde2);
                                cur = DbService.get().executeCursor(aux.toString());
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.CLIENTE_ARTICULO, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                // With canalGoogle, a non-empty list ends this tier's j loop.
                                // Later tiers still run, limited by niveles, and each then stops
                                // after its first matching block because the list is already
                                // non-empty.
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            // This finds client-specific rows for the exact family. It requires an
                            // open-ended group bound so that group promotions are not picked up as
                            // client ones.
                            if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                                sql = "SELECT * from cpromo where dcli='" + sqlTexto(cliente) + "' and hcli='" + sqlTexto(cliente) + "'";
                                sql += " and hgru>='zzzzz'";
                                if (familia.compareTo("") != 0)
                                    sql += " and dfam='" + sqlTexto(familia) + "' and hfam='" + sqlTexto(familia) + "'";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.CLIENTE_FAMILIA, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            // This finds client-specific rows whose article, family and group
                            // upper bounds are all open-ended, meaning the client's promotions
                            // that apply to all articles.
                            if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                                sql = "SELECT * from cpromo where dcli='" + sqlTexto(cliente) + "' and hcli='" + sqlTexto(cliente) + "'";
                                sql += " and hart>='zzzzz'";
                                sql += " and hfam>='zzzzz' ";
                                sql += " and hgru>='zzzzz' ";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.CLIENTE_TODOS, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            try {
                                if (Ofertas_042.charAt(6) == String.valueOf(j).charAt(0)) {
                                    // This block runs only when the article has at least one
                                    // characteristic. Each non-empty characteristic must equal the
                                    // row's car1 or car2 exactly.
                                    if ((!"".equals(caracter1)) || (!"".equals(caracter2))) {
                                        sql = "SELECT * from cpromo where dcli='" + sqlTexto(cliente) + "' and hcli='" + sqlTexto(cliente) + "'";
                                        sql += " and hgru>='zzzzz'";
                                        if (caracter1.compareTo("") != 0) {
                                            sql += " and car1='" + sqlTexto(caracter1) + "' ";
                                        }
                                        if (caracter2.compareTo("") != 0) {
                                            sql += " and car2='" + sqlTexto(caracter2) + "' ";
                                        }
                                        if (proveedor.compareTo("") != 0)
                                            sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                        if (zona.compareTo("") != 0)
                                            sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                        if (UsoDeTarifasEnPromociones_033 == 1) {
                                            sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                        }
                                        sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                        sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                        if (StringTools.isNotNullOrEmpty(serie)) {
                                            sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                        } else {
                                            sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                        }
                                        sql += donde2;
                                        cur = DbService.get().executeCursor(sql);
                                        if (c_Cursor.init(cur)) {
                                            evitaOta = true;
                                            todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.CLIENTE_CARACTERISTICAS, false, codformIn));
                                            cur.close();
                                        }
                                        if (todas.size() > 0 && canalGoogle) {
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // un fallo buscando por caracteristicas solo descarta este nivel
                            }
                        }
                    }
                    // The group tier uses the client's exact group code in both bounds.
                    if (Ofertas_042.charAt(1) == String.valueOf(i).charAt(0)) {
                        for (int j = 1; j <= 3; j++) {
                            if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                                sql = "SELECT * from cpromo where dgru='" + sqlTexto(grupo) + "' and hgru='" + sqlTexto(grupo) + "'";
                                // In the group-article block, rows must have an open-ended family
                                // bound so that family promotions stay in the family block.
                                sql += " and hfam>='zzzzz' ";
                                if (articulo.compareTo("") != 0)
                                    sql += " and dart='" + sqlTexto(articulo) + "' and hart='" + sqlTexto(articulo) + "'";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.GRUPOCLIENTE_ARTICULO, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                // The strategic-group extras are appended as part of the
                                // group-article block. They do not depend on the ranking of the
                                // other blocks, and they mark the tier as found whenever they
                                // return anything.
                                ArrayList<Promocion> extras = getPromocionesExtra(donde, grupo_estr, tipo_esta, cliente, articulo, grupo, familia, proveedor, zona, tarifa, fecha);
                                if (extras.size() > 0) {
                                    todas.addAll(extras);
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                                // The group-family block needs an exact family match. It does not
                                // restrict the article bounds.
                                sql = "SELECT * from cpromo where dgru='" + sqlTexto(grupo) + "' and hgru='" + sqlTexto(grupo) + "'";
                                if (familia.compareTo("") != 0)
                                    sql += " and dfam='" + sqlTexto(familia) + "' and hfam='" + sqlTexto(familia) + "'";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.GRUPOCLIENTE_FAMILIA, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                                // The group-wide block needs both the family and the article
                                // bounds to be open-ended.
                                sql = "SELECT * from cpromo where dgru='" + sqlTexto(grupo) + "' and hgru='" + sqlTexto(grupo) + "'";
                                sql += " and hfam>='zzzzz' ";
                                sql += " and hart>='zzzzz' ";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.GRUPOCLIENTE_TODOS, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            try {
                                if (Ofertas_042.charAt(6) == String.valueOf(j).charAt(0)) {
                                    if ((!"".equals(caracter1)) || (!"".equals(caracter2))) {
                                        // Group rows are matched by characteristic codes. Unlike
                                        // the client tier, no open-ended group test is needed
                                        // because the group must match exactly.
                                        sql = "SELECT * from cpromo where dgru='" + sqlTexto(grupo) + "' and hgru='" + sqlTexto(grupo) + "'";
                                        if (caracter1.compareTo("") != 0) {
                                            sql += " and car1='" + sqlTexto(caracter1) + "' ";
                                        }
                                        if (caracter2.compareTo("") != 0) {
                                            sql += " and car2='" + sqlTexto(caracter2) + "' ";
                                        }
                                        if (proveedor.compareTo("") != 0)
                                            sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                        if (zona.compareTo("") != 0)
                                            sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                        if (UsoDeTarifasEnPromociones_033 == 1) {
                                            sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                        }
                                        sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                        sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                        if (StringTools.isNotNullOrEmpty(serie)) {
                                            sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                        } else {
                                            sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                        }
                                        sql += donde2;
                                        cur = DbService.get().executeCursor(sql);
                                        if (c_Cursor.init(cur)) {
                                            evitaOta = true;
                                            todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.GRUPOCLIENTE_CARACTERISTICAS, false, codformIn));
                                            cur.close();
                                        }
                                        if (todas.size() > 0 && canalGoogle) {
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // un fallo buscando por caracteristicas solo descarta este nivel
                            }
                        }
                    }
                    if (Ofertas_042.charAt(2) == String.valueOf(i).charAt(0)) {
                        for (int j = 1; j <= 3; j++) {
                            if (Ofertas_042.charAt(3) == String.valueOf(j).charAt(0)) {
                                // The all-clients tier accepts only rows whose client and group
                                // upper bounds are open-ended, so it does not repeat client or
                                // group promotions.
                                sql = "SELECT * from cpromo where hcli>='zzzzzz'";
                                sql += " and hgru>='zzzzz' ";
                                sql += " and hfam>='zzzzz' ";
                                if (articulo.compareTo("") != 0)
                                    sql += " and dart='" + sqlTexto(articulo) + "' and hart='" + sqlTexto(articulo) + "'";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;

                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.TODOSCLIENTE_ARTICULO, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            if (Ofertas_042.charAt(4) == String.valueOf(j).charAt(0)) {
                                // This is the all-clients family block: an exact family match with
                                // open-ended client and group bounds.
                                sql = "SELECT * from cpromo where hcli>='zzzzzz'";
                                sql += " and hgru>='zzzzz' ";
                                if (familia.compareTo("") != 0)
                                    sql += " and dfam='" + sqlTexto(familia) + "' and hfam='" + sqlTexto(familia) + "'";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.TODOSCLIENTE_FAMILIA, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            if (Ofertas_042.charAt(5) == String.valueOf(j).charAt(0)) {
                                // This is the widest block: rows open-ended on client, article,
                                // family and group, still filtered by supplier, zone, tariff,
                                // series and donde.
                                sql = "SELECT * from cpromo where hcli>='zzzzzz'";
                                sql += " and hart>='zzzzz'";
                                sql += " and hfam>='zzzzz' ";
                                sql += " and hgru>='zzzzz' ";
                                if (proveedor.compareTo("") != 0)
                                    sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                if (zona.compareTo("") != 0)
                                    sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                if (UsoDeTarifasEnPromociones_033 == 1) {
                                    sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                }
                                sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                sql += " and (car1='' or car1='000' or car1 IS NULL) and (car2='' or car2='000' or car2 IS NULL) ";
                                if (StringTools.isNotNullOrEmpty(serie)) {
                                    sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                } else {
                                    sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                }
                                sql += donde2;
                                cur = DbService.get().executeCursor(sql);
                                if (c_Cursor.init(cur)) {
                                    todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.TODOSCLIENTE_TODOS, false, codformIn));
                                    cur.close();
                                    evitaOta = true;
                                }
                                if (todas.size() > 0 && canalGoogle) {
                                    break;
                                }
                            }
                            try {
                                if (Ofertas_042.charAt(6) == String.valueOf(j).charAt(0)) {
                                    if ((!"".equals(caracter1)) || (!"".equals(caracter2))) {
                                        // All-clients rows are matched by the article's
                                        // characteristic codes. The block is skipped when the
                                        // article has no characteristics.
                                        sql = "SELECT * from cpromo where hcli>='zzzzzz'";
                                        sql += " and hgru>='zzzzz' ";
                                        if (caracter1.compareTo("") != 0) {
                                            sql += " and car1='" + sqlTexto(caracter1) + "' ";
                                        }
                                        if (caracter2.compareTo("") != 0) {
                                            sql += " and car2='" + sqlTexto(caracter2) + "' ";
                                        }
                                        if (proveedor.compareTo("") != 0)
                                            sql += " and dpro<='" + sqlTexto(proveedor) + "' and hpro>='" + sqlTexto(proveedor) + "'";
                                        if (zona.compareTo("") != 0)
                                            sql += " and dzon<='" + sqlTexto(zona) + "' and hzon>='" + sqlTexto(zona) + "'";
                                        if (UsoDeTarifasEnPromociones_033 == 1) {
                                            sql += " and dtar<='" + sqlTexto(tarifa) + "' and htar>='" + sqlTexto(tarifa) + "'";
                                        }
                                        sql += " and (grupo_estr='' or grupo_estr IS NULL) ";
                                        sql += " and (tipo_esta='' or tipo_esta IS NULL) ";
                                        if (StringTools.isNotNullOrEmpty(serie)) {
                                            sql += " and promocion_serie='" + sqlTexto(serie) + "' ";
                                        } else {
                                            sql += " and (promocion_serie='' or promocion_serie IS NULL) ";
                                        }
                                        sql += donde2;
                                        cur = DbService.get().executeCursor(sql);
                                        if (c_Cursor.init(cur)) {
                                            evitaOta = true;
                                            todas.addAll(getPromocionesArticulo(articulo, DateTools.fecha(fecha), cur, primera, TipoPromocion.TODOSCLIENTE_CARACTERISTICAS, false, codformIn));
                                            cur.close();
                                        }
                                        if (todas.size() > 0 && canalGoogle) {
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // un fallo buscando por caracteristicas solo descarta este nivel
                            }

                        }
                    }
                } catch (Exception ex) {
                    // A failure anywhere in a tier, such as a short Ofertas_042 making charAt
                    // throw, closes the last cursor and returns null. Any promotions already
                    // gathered are discarded.
                    if (cur != null) {
                        cur.close();
                    }
                    return null;
                }
            }
            // Unlike the range path, this path returns an empty array, not null, when nothing
            // matched.
            Promocion[] todasa = todas.toArray(new Promocion[0]);
            if (cur != null) {
                cur.close();
            }
            return todasa;

        }
    }

    /**
     * Orders promotions by minimo, ascending, as parsed numbers.
     */
    public static class SortByMinimoventa implements Comparator<Promocion> {
        @Override
        public int compare(Promocion p1, Promocion p2) {
            try {
                double mx1 = Double.parseDouble(p1.minimo);
                double mx2 = Double.parseDouble(p2.minimo);
                // The difference is cut to an int, so values less than one apart compare as equal.
                // For example, minimo 1.2 against 1.9 gives (int)(-0.7) = 0. Unparseable or null
                // values also compare as equal.
                return (int) (mx1 - mx2);
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Obtiene el precio y dto de una promoción tipo comisiona un texto  concreto
     * Orden de asignación:
     * cliente, articulo
     * grupo,    articulo
     * cliente,  tipo de comision
     * grupo     tipo de comision
     */
    public static Promocion[] CargaPromocionesTComision(String codigoCliente, String codigoArticulo, String codigoGrupo, String codigoFamilia, String CodigoProveedor, String CodigoZonaXZona, String codigoTarifa, String fecha, String tipo) {
        // All matches are merged into one Promocion, returned as a one-element array. The tipo
        // parameter plays no part in the result.
        c_Cursor cursor = null;
        Promocion p = new Promocion();
        Promocion[] salida = new Promocion[1];
        boolean bIda = false;
        salida[0] = p;
        String tComision = "";
        Double dPrecio = null;
        Double dDto = null;
        // Steps 1 to 4 run in this order, and the first step that yields a non-empty price or
        // discount fixes it. Each step tests only the lower bound columns (dcli, dgru, dart) for
        // equality, not full ranges.
        for (int i = 1; i < 5; i++) {
            // El orden es importante
            switch (i) {
                case 1: {
                    // 1.- Por cliente y articulo
                    if (!codigoCliente.equals("") && !codigoArticulo.equals("")) {
                        cursor = DbService.get().executeCursor("SELECT * from cpromo where dcli='" + sqlTexto(codigoCliente) + "' and dart = '" + sqlTexto(codigoArticulo) + "' ");
                    }
                    break;
                }
                case 2: {
                    // 2.- Por grupo y articulo
                    if (!codigoGrupo.equals("") && !codigoArticulo.equals("")) {
                        cursor = DbService.get().executeCursor("SELECT * from cpromo where dgru='" + sqlTexto(codigoGrupo) + "' and dart = '" + sqlTexto(codigoArticulo) + "' ");
                    }
                    break;
                }
                case 3: {
                    // 3.- Por cliente y tipo de comision
                    tComision = DbService.get().executeEscalar("SELECT tComision from cartic where codigo='" + sqlTexto(codigoArticulo) + "'");
                    if (!"".equals(tComision)) {
                        if (!codigoCliente.equals("") && !tComision.equals("")) {
                            cursor = DbService.get().executeCursor("SELECT * from cpromo where dcli='" + sqlTexto(codigoCliente) + "' and tComision = '" + sqlTexto(tComision) + "'");
                        }
                    }
                    break;
                }
                case 4: {
                    // 4.- Por grupo y tipo de comision
                    if (!codigoGrupo.equals("") && !tComision.equals("")) {
                        cursor = DbService.get().executeCursor("SELECT * from cpromo where dgru='" + sqlTexto(codigoGrupo) + "' and tComision = '" + sqlTexto(tComision) + "'");
                    }
                    break;
                }
            }
            // From step 3 on, a price not yet found comes from the client's default tariff. Steps
            // 3 and 4 can therefore only add a price taken from cpromo if that tariff lookup
            // returned nothing. For example, if step 1 found only a discount and the tariff gives
            // 10.0, the result price is 10.0.
            if (i > 2) {
                // Precio vacio
                if (dPrecio == null) {
                    Cliente oCliente = Cliente.buscar(codigoCliente);
                    Tarifa oTarifa = Tarifa.getTarifa(oCliente.tarifaDefecto, codigoArticulo);
                    if (oTarifa != null) {
                        dPrecio = NumericTools.redondea(oTarifa.precio, Parametros.getInstance().par029_DecimalesImportes);
                    }
                }
            }
            // Each matching step overwrites hasta and minimo, so the last match wins for those.
            // Price and discount are kept from the first step that had a non-empty value, rounded
            // to the decimals in parameter 029.
            if (c_Cursor.init(cursor)) {
                bIda = true;
                p.hasta = cursor.getString("hasta");
                p.minimo = cursor.getString("minimo");
                if (dPrecio == null) {
                    String sPrecio = cursor.getString("precio");
                    if (sPrecio != null) {
                        if (!sPrecio.equals("")) {
                            dPrecio = NumericTools.redondea(sPrecio, Parametros.getInstance().par029_DecimalesImportes);
                        }
                    }
                }
                if (dDto == null) {
                    String sDto = cursor.getString("dtos");
                    if (sDto != null) {
                        if (!sDto.equals("")) {
                            dDto = NumericTools.redondea(sDto, Parametros.getInstance().par029_DecimalesImportes);
                        }
                    }
                }
                cursor.close();
            }
        }
        // With no match at any step, the result is null rather than an empty promotion.
        if (!bIda) {
            return null;
        }
        // With an empty offer code, cumpleCondicionesOferta rejects this promotion unless
        // parameter 055 is on.
        p.codigoOferta = "";
        // A zero or negative price or discount is not written, so those fields keep the
        // constructor's empty strings.
        if (dPrecio != null && dPrecio > 0) {
            p.precio = dPrecio.toString();
        }
        if (dDto != null && dDto > 0) {
            p.dtoPorc = dDto.toString();
        }
        return salida;
    }


    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding or moving a field
     * needs the same change in both methods, or every later value is read into the wrong field.
     * donde, sobre and tipoPromocion are not in the parcel, so a recreated object has LINEA,
     * IMPORTE and null.
     */
    protected Promocion(Parcel in) {
        dtoEscalado = in.readString();
        precio = in.readString();
        descArticulo = in.readString();
        dtoPorc = in.readString();
        dtoImp = in.readString();
        minimo = in.readString();
        hasta = in.readString();
        regalo = in.readString();
        // A zero presence byte marks a null unidadesRegaladas. Any other value means a double
        // follows.
        if (in.readByte() == 0) {
            unidadesRegaladas = null;
        } else {
            unidadesRegaladas = in.readDouble();
        }
        articuloRegalo = in.readString();
        codigoOferta = in.readString();
        dClie = in.readString();
        hClie = in.readString();
        dArt = in.readString();
        hArt = in.readString();
        dGrupo = in.readString();
        hGrupo = in.readString();
        dPro = in.readString();
        hPro = in.readString();
        dZona = in.readString();
        hZona = in.readString();
        dTarifa = in.readString();
        hTarifa = in.readString();
        dFamilia = in.readString();
        hFamilia = in.readString();
        dFec = in.readString();
        hFec = in.readString();
        codForm = in.readString();
        sobreUnidades = in.readByte() != 0;
        // The tarifa is read with Tarifa's class loader to match the writeParcelable call on the
        // writing side. It may be null.
        tarifa = in.readParcelable(Tarifa.class.getClassLoader());
        idSchweep = in.readString();
        aplicada = in.readByte() != 0;
        promocion_serie = in.readString();
        soloUnidadesCompletas = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // There are no file descriptors to report, so no special flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dtoEscalado);
        dest.writeString(precio);
        dest.writeString(descArticulo);
        dest.writeString(dtoPorc);
        dest.writeString(dtoImp);
        dest.writeString(minimo);
        dest.writeString(hasta);
        dest.writeString(regalo);
        if (unidadesRegaladas == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(unidadesRegaladas);
        }
        dest.writeString(articuloRegalo);
        dest.writeString(codigoOferta);
        dest.writeString(dClie);
        dest.writeString(hClie);
        dest.writeString(dArt);
        dest.writeString(hArt);
        dest.writeString(dGrupo);
        dest.writeString(hGrupo);
        dest.writeString(dPro);
        dest.writeString(hPro);
        dest.writeString(dZona);
        dest.writeString(hZona);
        dest.writeString(dTarifa);
        dest.writeString(hTarifa);
        dest.writeString(dFamilia);
        dest.writeString(hFamilia);
        dest.writeString(dFec);
        dest.writeString(hFec);
        dest.writeString(codForm);
        dest.writeByte((byte) (sobreUnidades ? 1 : 0));
        dest.writeParcelable(tarifa, flags);
        dest.writeString(idSchweep);
        dest.writeByte((byte) (aplicada ? 1 : 0));
        dest.writeString(promocion_serie);
        dest.writeByte((byte) (soloUnidadesCompletas ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Promocion> CREATOR = new Parcelable.Creator<Promocion>() {
        @Override
        public Promocion createFromParcel(Parcel in) {
            return new Promocion(in);
        }

        @Override
        public Promocion[] newArray(int size) {
            return new Promocion[size];
        }
    };
}
