/*
 * Looks up sales promotions in the cpromo table and turns each matching row into an instance of
 * this class carrying its price, discounts, minimum, gift article and application scope.
 * damePromocion fetches one promotion by its offer code. damePromociones first checks whether any
 * article in cartic has a commission type and, if so, hands the whole search to
 * CargaPromocionesTComision, which merges price and discount from up to four fixed queries into a
 * single result. Otherwise it builds range filters over client, group, family, supplier and postal
 * code, either as one query or, when parameter 055 is not "0", scope by scope in the order
 * parameter 042 gives, and feeds each cursor to getPromocionesArticulo, which filters rows by date
 * and fills the instances. getPromocionesExtra adds promotions keyed by strategic group and
 * establishment type, and cumpleCondicionesOferta checks an amount against a promotion's minimum.
 */
package quaravia.maestros;

import java.io.Serializable;
import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;

/**
 * Clase que gestiona las promociones.
 *
 */
public class c_Promociones_PRE_cambioEnSQLComoEnPDA  implements Serializable  {

    public static String PROMOCION = "PROMOCION";

    private static final long serialVersionUID = 7609589253831301744L;
    /**
     * Copied as text from the dtoescalado column; getPromocionesArticulo stores "0" when the
     * column is empty or cannot be read.
     */
    public String DtoEscalado = "";//dtoescalado
    /**
     * Either the raw precio column or, when that column says TARIFA, the tariff code and the
     * tariff price joined by a colon (for example "A:3.5"); CargaPromocionesTComision writes a
     * rounded number here instead.
     */
    public String precio = "";
    /**
     * Holds the gift article's description from cartic, or a fixed not-found text when the gift
     * code has no cartic row, and stays empty when the row has no gift article.
     */
    public String DescArticulo = "";
    /**
     * Percentage discount from the dtos column; CargaPromocionesTComision stores numeric text such
     * as "10.0" here.
     */
    public String dtoPorc = "";
    public String dtoImp = "";
    /**
     * Kept as text and parsed with NumericTools when cumpleCondicionesOferta compares it against
     * an amount.
     */
    public String minimo = "";//minimo
    public String regalo = "";//regalo
    public Double unidadesRegaladas = 0.0;//Unidades del codigoArticuloRegalo
    /**
     * Code from the artreg column; when it is empty no cartic lookup is made for a description.
     */
    public String articuloRegalo = "";//Articulo regalado por la promocion artreg
    /**
     * damePromocion keeps the code it was asked for, the list path reads codofer from the row, and
     * CargaPromocionesTComision leaves it empty.
     */
    public String codigoOferta = "";
    public String dClie = "";
    public String hClie = "";
    public String dArt = "";
    public String hArt = "";
    public String dGrupo = "";
    public String hGrupo = "";
    public String dFamilia = "";
    public String hFamilia = "";
    /** indica si el tope de la promoción es por fila o por albaran */
    public Donde donde = Donde.LINEA;
    /** indica si el tope es en base al importe o porcentaje */
    public Sobre sobre = Sobre.IMPORTE;
    /** Indica a que asignación se aplico esta promoción*/
    public TipoPromocion tipoPromocion = null;
    /**
     * Both loaders replace a null column value with an empty string, so callers can compare it
     * without a null check.
     */
    public String idSchweep = "";

    public boolean aplicada = false;//Si está o no aplicada en una venta

    /**
     * Indica donde se aplica el tope de la promoción
     */
    public enum Donde {
        // -- valores --
        CABECERA, LINEA;
    }

    /**
     * Indica sobre que se aplica el tope de la promoción
     */
    public enum Sobre {
        // -- valores --
        IMPORTE, PORCENTAJE;
    }

    /**
     * Indica a qué asignación corresponde la promoción
     */
    public enum TipoPromocion {
        // -- valores --
        CLIENTE_ARTICULO, CLIENTE_FAMILIA,CLIENTE_TODOS,
        /**
         * Client-group scopes, tagged when the ordered search finds rows through an exact match on
         * the client's group.
         */
        GRUPOCLIENTE_ARTICULO,GRUPOCLIENTE_FAMILIA,GRUPOCLIENTE_TODOS,
        /**
         * Scopes for rows whose upper client bound reaches 'zzzzzz', tagged when the ordered
         * search finds rows meant for every client.
         */
        TODOSCLIENTE_ARTICULO,TODOSCLIENTE_FAMILIA,TODOSCLIENTE_TODOS;
    }


    /**
     * Returns null when no cpromo row has this offer code; when several rows share it only the
     * first is read. The code is quote-escaped before being placed in the SQL literal.
     */
    public static c_Promociones_PRE_cambioEnSQLComoEnPDA damePromocion(String codigoOferta){
        String SQL = "SELECT * FROM cpromo WHERE codofer='"+sqlTexto(codigoOferta)+"'";
        c_Cursor cc = DbService.get().executeCursor(SQL);

        if (c_Cursor.moveToFirst(cc)) {
            // Only the fields read below are filled; unidadesRegaladas, the client, group and
            // family bounds and tipoPromocion keep their defaults.
            c_Promociones_PRE_cambioEnSQLComoEnPDA oferta = new c_Promociones_PRE_cambioEnSQLComoEnPDA();
            oferta.DtoEscalado = cc.getString("dtoescalado");//dtoescalado
            oferta.precio = cc.getString("precio");
            oferta.DescArticulo = cc.getString("");
            oferta.dtoPorc = cc.getString("dtos");
            oferta.dtoImp = cc.getString("dtoi");
            oferta.minimo = cc.getString("minimo");//minimo
            oferta.regalo = cc.getString("regalo");//regalo
            oferta.articuloRegalo = cc.getString("artreg");//regalo
            oferta.dArt = cc.getString("dart");
            oferta.hArt = cc.getString("hart");
            // LINEA is the default; only the literal "C" switches to CABECERA, and a missing or
            // unreadable column leaves the default in place.
            oferta.donde = Donde.LINEA;
            try {
                if (cc.getString("donde").equals("C")) {
                    oferta.donde = Donde.CABECERA;
                }
            } catch (Exception ex) {
                //Previendo que el campo "donde" no exista
            }
            // IMPORTE is the default; only "P" selects PORCENTAJE, with the same fallback when the
            // column is missing.
            oferta.sobre = Sobre.IMPORTE;
            try {
                if (cc.getString("sobre").equals("P")) {
                    oferta.sobre = Sobre.PORCENTAJE;
                }
            } catch (Exception ex) {
                //Previendo que el campo "sobre" no exista
            }
            oferta.codigoOferta = codigoOferta;

            // A null column value becomes an empty string.
            oferta.idSchweep = cc.getString("idschweeps");
            if(oferta.idSchweep==null){
                oferta.idSchweep="";
            }

            return oferta;
        }
        return null;
    }
    /**
     * Obtiene las promociones que cumplen las condiciones para el cliente/articulo/tarifa
     * @param cliente
     * @param articulo
     * @param tarifa la tarifa del artículo y cliente, si es null se crea una nueva y vacia
     * @param fecha
     * @param omitirDescuentos
     * @param soloUna
     * @param donde
     * @return
     */
    public static c_Promociones_PRE_cambioEnSQLComoEnPDA[] damePromociones(Cliente cliente,
           Articulo articulo, Tarifa tarifa, String fecha, boolean omitirDescuentos, boolean soloUna,
           Donde donde) {
        //Evitamos el problema de que cliente venga vacio
        if (cliente == null) {
            // Null inputs are replaced by fresh empty objects so that their code, group, family
            // and other fields can be read below without null checks.
            cliente = Cliente.nuevoCliente();
        }
        if (articulo == null) {
            articulo = new Articulo();
        }
        if (tarifa == null) {
            tarifa = new Tarifa("", "", "", "", 0.0, 0.0, "", "", "", "", "", "");
        }
        // Only codes and classification values travel on to the string-based overload; the tarifa
        // object contributes just its code.
        return damePromociones(cliente.codigo, articulo.codigo, cliente.grupo, articulo.familia, articulo.prove, cliente.codigoPostal,
                (tarifa == null ? "" : tarifa.codigo), fecha, omitirDescuentos, soloUna, donde,
                cliente.grupoEstrategico, cliente.tipoEstablecimiento);
    }

    /**
     * Obtiene las promociones que cumplen las condiciones para el cliente/articulo/tarifa
     *
     * @param codigoCliente
     * @param codigoArticulo
     * @param codigoGrupo
     * @param codigoFamilia
     * @param codigoProveedor
     * @param codigoPostal
     * @param codigoTarifa
     * @param fecha
     * @param omitirDescuentos
     * @param soloUna
     * @param donde
     * @return
     */
    public static c_Promociones_PRE_cambioEnSQLComoEnPDA[] damePromociones(String codigoCliente, String codigoArticulo,
                                                      String codigoGrupo, String codigoFamilia, String codigoProveedor, String codigoPostal, String codigoTarifa,
                                                      String fecha, boolean omitirDescuentos, boolean soloUna, Donde donde, String grupoEstrategico, String
                                                              tipoEstablecimiento) {

        // Parameter 055 picks the search mode: any value other than "0" (also the default when
        // unset) turns on the scope-by-scope search ordered by parameter 042.
        boolean APLICA_CON_ORDEN = !Parametros.get("055", "0").equals("0");
        String PAR_042 = Parametros.getInstance().par042_OrdenDeAplicacionPromociones;
        String condicionDonde = "";
        // Header-level searches match only rows with donde 'C', line-level searches only rows with
        // an empty or null donde, so the two sets never overlap.
        if (donde == Donde.CABECERA) {
            condicionDonde = " and donde ='C' ";
        } else {
            if (codigoFamilia.compareTo("") == 0) {
                // Five spaces pass the compareTo checks of the ordered path, so its family filters
                // are still appended with that value, while the trimmed checks of the single-query
                // path treat it as empty.
                codigoFamilia = "     ";
            }
            condicionDonde = " and (donde ='' or donde IS NULL) ";
        }

        c_Promociones_PRE_cambioEnSQLComoEnPDA[] promociones = null;
        c_Cursor cc = null;

        //Antes de nada, intentamos obtener una promoción de asignación por TComision en cartic
        String sql="SELECT  count(1) FROM cartic WHERE tcomision<>'' limit 1";
        // The count query yields a single value that is parsed to a number; if any article has a
        // non-empty tcomision, the whole search goes to CargaPromocionesTComision, and none of the
        // filters below nor the donde and soloUna arguments take part.
        Double d = NumericTools.parseDouble(DbService.get().executeEscalar(sql));
        if (d>0d){
            return CargaPromocionesTComision(codigoCliente,codigoArticulo,codigoGrupo,codigoFamilia,codigoProveedor,codigoPostal,codigoTarifa,fecha,"T");
        }

        // Escaping happens only after that delegation, which escapes its own values; escaping
        // earlier would double the quotes on that path.
        codigoCliente = sqlTexto(codigoCliente);
        codigoArticulo = sqlTexto(codigoArticulo);
        codigoGrupo = sqlTexto(codigoGrupo);
        codigoFamilia = sqlTexto(codigoFamilia);
        codigoProveedor = sqlTexto(codigoProveedor);
        codigoPostal = sqlTexto(codigoPostal);

        //Cargamos las promociones en un ArrayList
        ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA> oferta = new ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA>();

        // Single-query mode: each non-empty code narrows the result by a condition of the form
        // d-column <= code <= h-column, and promotions tied to a strategic group or establishment
        // type are excluded.
        if (!APLICA_CON_ORDEN) {
            //Sólo optimizamos la query con la búsqueda de cliente.
            String SQL = "SELECT * from cpromo where dcli<='" + codigoCliente + "' and hcli>='" + codigoCliente + "'";
            //Si el artículo es distinto de vacío, buscamos las promociones para el artículo
            if (!codigoArticulo.trim().equals("")) {
                SQL += " and dart<='" + codigoArticulo + "' and hart>='" + codigoArticulo + "'";
            }

            if (!codigoGrupo.trim().equals("")) {
                SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
            }

            if (!codigoFamilia.trim().equals("")) {
                SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
            }

            if (!codigoProveedor.trim().equals("")) {
                SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
            }

            if (!codigoPostal.trim().equals("")) {
                SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
            }
            SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
            SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
            //Añadimos las promociones específicas para el cliente que necesiten el artículo en concreto
            if (c_Cursor.moveToFirst(cc)) {
                oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, null));
            }
            // Promotions matched by strategic group and establishment type are appended after the
            // range matches.
            oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

            // An empty result is returned as null rather than as an empty array.
            if (oferta.size() > 0) {
                promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
            }
            return promociones;
        } else {
            cc = null;
            try {
                // PAR_042 is read as six digit characters: positions 0, 1 and 2 give the rank (1
                // to 3) of the client, client-group and all-clients scopes, and positions 3, 4 and
                // 5 the rank of the article, family and all-articles scopes. The outer loop walks
                // client ranks, the inner loop article ranks, and the first query that yields
                // anything returns. With "231213", rank 1 is all clients, so the search tries all
                // clients by family, then by article, then all articles, before moving to the
                // client scope.
                for (int par1 = 1; par1 <= 3; par1++) {
                    // Client-specific scope: the row's client range must start and end at exactly
                    // this client. A PAR_042 shorter than six characters makes charAt throw here
                    // or below, and the catch then returns null.
                    if (PAR_042.charAt(0) == String.valueOf(par1).charAt(0)) {
                        for (int par2 = 1; par2 <= 3; par2++) {
                            if (PAR_042.charAt(3) == String.valueOf(par2).charAt(0)) {
                                //Promoción del cliente para el artículo
                                String SQL = "SELECT * from cpromo where dcli='" + codigoCliente + "' and hcli='" + codigoCliente+"'";
                                StringBuilder sb = new StringBuilder(SQL);
                                // The article is matched exactly (both bounds equal to it), while
                                // supplier, postal code, group and family only have to fall inside
                                // the row's ranges; an empty code adds no condition.
                                if (codigoArticulo.compareTo("") != 0) {
                                    sb.append(" and dart='").append(codigoArticulo).append("' and hart='").append(codigoArticulo).append("'");
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    sb.append(" and dpro<='").append(codigoProveedor).append("' and hpro>='").append(codigoProveedor).append("'");
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    sb.append(" and dzon<='").append(codigoPostal).append("' and hzon>='").append(codigoPostal).append("'");
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    sb.append(" and dgru<='").append(codigoGrupo).append("' and hgru>='").append(codigoGrupo).append("'");
                                }
                                if (codigoFamilia.compareTo("") != 0) {
                                    sb.append(" and dfam<='").append(codigoFamilia).append("' and hfam>='").append(codigoFamilia).append("'");
                                }
                                sb.append(" and (grupo_estr='' or grupo_estr IS NULL)  ");
                                sb.append(" and (tipo_esta='' or tipo_esta IS NULL)   ");
                                sb.append(condicionDonde);
                                SQL = sb.toString();
                                cc = DbService.get().executeCursor(SQL);
                                // getPromocionesArticulo drops rows outside their date window and
                                // tags the rest CLIENTE_ARTICULO.
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.CLIENTE_ARTICULO));
                                }
                                // The extra promotions are appended after every scope attempt, so
                                // when strategic group and establishment type find rows, the
                                // search ends at the first scope tried even if that scope itself
                                // matched nothing.
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                // Results accumulate in one list, but any non-empty list ends the
                                // search, so later scopes are reached only while every earlier
                                // attempt came back empty.
                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            // Family scope for this client: the family must match exactly, and the
                            // article, when given, only has to fall inside the row's article
                            // range.
                            if (PAR_042.charAt(4) == String.valueOf(par2).charAt(0)) {
                                //Promoción del cliente para la familia
                                String SQL = "SELECT * from cpromo where dcli='" + codigoCliente + "' and hcli='" + codigoCliente+"'";
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam='" + codigoFamilia + "' and hfam='" + codigoFamilia + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
                                }
                                if (codigoArticulo.compareTo("") != 0) {
                                    SQL += " and dart<='" + codigoArticulo + "' and hart>='" + codigoArticulo + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.CLIENTE_FAMILIA));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            if (PAR_042.charAt(5) == String.valueOf(par2).charAt(0)) {
                                //Ahora buscamos la promoción de TODOS los articulos que tenga de cliente a quien le vendo
                                String SQL = "SELECT * from cpromo where dcli='" + codigoCliente + "' and hcli='" + codigoCliente+"'";
                                // The 'zzzzz' upper article bound selects rows meant for every
                                // article rather than for one article or family.
                                SQL += " and hart>='zzzzz'";
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.CLIENTE_TODOS));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                        }
                    }

                    // Client-group scope: the row's group range must start and end at this group,
                    // and the client, when given, only has to fall within the row's client range.
                    if (PAR_042.charAt(1) == String.valueOf(par1).charAt(0)) {
                        //Promociones para el grupo del cliente
                        for (int par2 = 1; par2 <= 3; par2++) {
                            if (PAR_042.charAt(3) == String.valueOf(par2).charAt(0)) {
                                //posicion 4 (Comprobar si existe la promoción concreta para el grupo)
                                String SQL = "SELECT * from cpromo where dgru='" + codigoGrupo + "' and hgru='" + codigoGrupo+"'";
                                if (codigoArticulo.compareTo("") != 0) {
                                    SQL += " and dart='" + codigoArticulo + "' and hart='" + codigoArticulo + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
                                }
                                if (codigoCliente.compareTo("") != 0) {
                                    SQL += " and dcli<='" + codigoCliente + "' and hcli>='" + codigoCliente + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.GRUPOCLIENTE_ARTICULO));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            if (PAR_042.charAt(4) == String.valueOf(par2).charAt(0)) {
                                //Promoción del grupo de clientes para la familia
                                String SQL = "SELECT * from cpromo where dgru='" + codigoGrupo + "' and hgru='" + codigoGrupo+"'";
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam='" + codigoFamilia + "' and hfam='" + codigoFamilia + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoArticulo.compareTo("") != 0) {
                                    SQL += " and dart<='" + codigoArticulo + "' and hart>='" + codigoArticulo + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                if (codigoCliente.compareTo("") != 0) {
                                    SQL += " and dcli<='" + codigoCliente + "' and hcli>='" + codigoCliente + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.GRUPOCLIENTE_FAMILIA));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            if (PAR_042.charAt(5) == String.valueOf(par2).charAt(0)) {
                                //Promoción del grupo de clientes para TODOS los articulos
                                String SQL = "SELECT * from cpromo where dgru='" + codigoGrupo + "' and hgru='" + codigoGrupo+"'";
                                SQL += " and hart>='zzzzz'";
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
                                }
                                if (codigoCliente.compareTo("") != 0) {
                                    SQL += " and dcli<='" + codigoCliente + "' and hcli>='" + codigoCliente + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.GRUPOCLIENTE_TODOS));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                        }
                    }

                    // All-clients scope: rows whose upper client bound reaches 'zzzzzz'.
                    if (PAR_042.charAt(2) == String.valueOf(par1).charAt(0)) {
                        //Promociones para TODOS los clientes
                        for (int par2 = 1; par2 <= 3; par2++) {
                            if (PAR_042.charAt(3) == String.valueOf(par2).charAt(0)) {
                                String SQL = "SELECT * from cpromo where hcli>='zzzzzz'";
                                if (codigoArticulo.compareTo("") != 0) {
                                    // With an article code the whole statement is rebuilt to add
                                    // the exact article match; without one the query keeps only
                                    // the client condition.
                                    SQL = "SELECT * from cpromo where hcli>='zzzzzz' and dart='" + codigoArticulo + "' and hart='" + codigoArticulo+"'";
                                }
                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.TODOSCLIENTE_ARTICULO));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            if (PAR_042.charAt(4) == String.valueOf(par2).charAt(0)) {
                                //Ahora buscamos la promoción de todos los clientes de lo que tenga de familia FFF
                                String SQL = "SELECT * from cpromo where hcli>='zzzzzz'";
                                if (codigoFamilia.compareTo("") != 0) {
                                    // Same pattern for the family: an exact family match is added
                                    // only when a family code is given.
                                    SQL = "SELECT * from cpromo where hcli>='zzzzzz' and dfam='" + codigoFamilia + "' and hfam='" + codigoFamilia+"'";
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
                                }
                                if (codigoArticulo.compareTo("") != 0) {
                                    SQL += " and dart<='" + codigoArticulo + "' and hart>='" + codigoArticulo + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.TODOSCLIENTE_FAMILIA));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                            if (PAR_042.charAt(5) == String.valueOf(par2).charAt(0)) {
                                //#6
                                //ahora buscamos la promoción de TODOS los clientes
                                //y TODOS los artículos
                                String SQL = "SELECT * from cpromo where hcli>='zzzzzz'";
                                // Rows for every client and every article, narrowed only by the
                                // range conditions whose codes have values.
                                SQL += " and hart>='zzzzz'";

                                if (codigoFamilia.compareTo("") != 0) {
                                    SQL += " and dfam<='" + codigoFamilia + "' and hfam>='" + codigoFamilia + "'";
                                }
                                if (codigoGrupo.compareTo("") != 0) {
                                    SQL += " and dgru<='" + codigoGrupo + "' and hgru>='" + codigoGrupo + "'";
                                }
                                if (codigoProveedor.compareTo("") != 0) {
                                    SQL += " and dpro<='" + codigoProveedor + "' and hpro>='" + codigoProveedor + "'";
                                }
                                if (codigoPostal.compareTo("") != 0) {
                                    SQL += " and dzon<='" + codigoPostal + "' and hzon>='" + codigoPostal + "'";
                                }
                                SQL += " and (grupo_estr='' or grupo_estr IS NULL)  ";
                                SQL += " and (tipo_esta='' or tipo_esta IS NULL)   ";
                                SQL += condicionDonde;
                                cc = DbService.get().executeCursor(SQL);
                                if (c_Cursor.moveToFirst(cc)) {
                                    oferta.addAll(getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, soloUna, TipoPromocion.TODOSCLIENTE_TODOS));
                                }
                                oferta.addAll(getPromocionesExtra(donde, codigoArticulo, fecha, grupoEstrategico, tipoEstablecimiento));

                                if (oferta.size() > 0) {
                                    promociones = oferta.toArray(new c_Promociones_PRE_cambioEnSQLComoEnPDA[0]);
                                    return promociones;
                                }
                            }
                        }
                    }
                }
                // Reached only when no scope produced anything, so promociones is still null here.
                return promociones;
            } catch (Exception ex) {
                //Ante cualquier error no se devuelve ninguna promoción
                return null;
            } finally {
                // Closes the last cursor opened by the scope queries; getPromocionesArticulo also
                // closes each cursor it walks.
                if (cc != null) {
                    cc.close();
                }
            }
        }
    }
    /**
     * Matches rows meant for every client and every article whose grupo_estr and tipo_esta equal
     * the given values, with the same donde rule as the caller, soloUna off and no TipoPromocion
     * tag.
     */
    private static ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA> getPromocionesExtra(Donde donde, String codigoArticulo, String fecha, String
            grupoEstrategico, String tipoEstablecimiento) {
        ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA> oferta = new ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA>();
        // Runs the query only when both values are non-empty; otherwise an empty list is returned.
        if (!"".equals(grupoEstrategico) && !"".equals(tipoEstablecimiento)) {
            String condicionDonde = "";
            c_Cursor cc = null;
            if (donde == Donde.CABECERA) {
                condicionDonde = " and donde ='C' ";
            } else {
                condicionDonde = " and (donde ='' or donde IS NULL) ";
            }
            String SQL = "SELECT * from cpromo where hcli>='zzzzzz'";
            SQL += " and hart>='zzzzz'";

            //Ahora buscamos la promoción según el grupo estratégico y tipo de establecimiento
            SQL += " and grupo_estr<='" + sqlTexto(grupoEstrategico) + "' and grupo_estr>='" + sqlTexto(grupoEstrategico) + "'";
            SQL += " and tipo_esta<='" + sqlTexto(tipoEstablecimiento) + "' and tipo_esta>='" + sqlTexto(tipoEstablecimiento) + "'";

            SQL += condicionDonde;

            // If no row matches, the empty list created above is returned.
            cc = DbService.get().executeCursor(SQL);
            if (c_Cursor.moveToFirst(cc)) {
                // getPromocionesArticulo closes this cursor itself after walking it.
                oferta = getPromocionesArticulo(codigoArticulo, DateTools.fecha(fecha), cc, false, null);
                cc.close();
            }
        }
        return oferta;
    }
    /**Obtiene las promociones de la promoción
     *
     * @param codigoArticulo
     * @param fecha
     * @param cc
     * @param soloUna
     * @param tipoPromocion
     * @return
     */
    private static ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA> getPromocionesArticulo(String codigoArticulo, int fecha, c_Cursor cc, boolean soloUna,
                                                                      TipoPromocion tipoPromocion) {
        // Walks every row of a cursor the caller has already checked with moveToFirst, keeping
        // rows whose dfec..hfec window contains fecha and turning each into an instance;
        // codigoArticulo is used only for the tariff price lookup.
        ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA> result = new ArrayList<c_Promociones_PRE_cambioEnSQLComoEnPDA>();
        boolean fechasOk = true;
        // The rewind plus do/while handles the first row before calling next, so a one-row cursor
        // still yields its row.
        cc.moveToFirst();
        do {
            try {
                // An exception while reading a row is logged as a warning and only that row is
                // skipped; the loop moves on to the next row.
                c_Promociones_PRE_cambioEnSQLComoEnPDA oferta = new c_Promociones_PRE_cambioEnSQLComoEnPDA();
                //Comprobamos las fechas
                fechasOk = DateTools.entreFechas(DateTools.fecha(cc.getString("dfec")), DateTools.fecha(cc.getString("hfec")), fecha);

                // Rows outside their date window are skipped without any log entry.
                if (fechasOk) {
                    //Si se encontro una promocion con el articulo por prioridad
                    if (cc.getString("dart").equals(cc.getString("hart")) && cc.getString("dcli").equals(cc.getString("hcli"))) {
                        oferta.tipoPromocion = TipoPromocion.CLIENTE_ARTICULO;
                    }

                    //Creamos la linea de la promocion
                    if (soloUna) {
                        // With soloUna, the first row inside its date window ends the walk, and
                        // the list holds one instance left at its default field values rather than
                        // the row's data.
                        c_Promociones_PRE_cambioEnSQLComoEnPDA promo = new c_Promociones_PRE_cambioEnSQLComoEnPDA();
                        result.add(promo);
                        return result;
                    } else {
                        try{
                            // An empty or unreadable dtoescalado becomes "0", so the field holds a
                            // number string.
                            oferta.DtoEscalado = cc.getString("dtoescalado");//dtoescalado
                            if (oferta.DtoEscalado.equalsIgnoreCase(""))
                                oferta.DtoEscalado = "0";
                        }
                        catch (Exception ex) {
                            oferta.DtoEscalado = "0";
                        }


                        // A precio of "TARIFA" (any case) takes the price from ctari for this
                        // article and the row's dtar tariff code, stored as code, colon, price:
                        // for dtar "A" and a ctari price of 3.5 it becomes "A:3.5". When ctari has
                        // no matching row the field keeps its empty default.
                        if (cc.getString("precio").equalsIgnoreCase("TARIFA")) {
                            String auxSQL = "select * from ctari where articulo ='" + codigoArticulo + "' and codigo = '" + sqlTexto(cc.getString(cc.getColumnIndex("dtar"))) + "'";
                            c_Cursor cursorArticulo = DbService.get().executeCursor(auxSQL);
                            if (c_Cursor.moveToFirst(cursorArticulo)) {
                                oferta.precio = cc.getString("dtar") + ":" + cursorArticulo.getString("precio");
                                cursorArticulo.close();
                            }
                        } else {
                            oferta.precio = cc.getString("precio");
                        }
                        String Art = cc.getString("artreg");
                        // A non-empty gift code triggers a cartic lookup for its description.
                        if (!Art.equals("")) {

                            String auxSQL = "SELECT * from cartic where codigo='" + sqlTexto(Art) + "'";
                            c_Cursor cart = DbService.get().executeCursor(auxSQL);
                            if (c_Cursor.moveToFirst(cart)) {
                                oferta.DescArticulo = cart.getString("descri");
                                cart.close();
                            } else {
                                oferta.DescArticulo = "REGALO-Articulo no localizado";
                            }
                        } else {
                            oferta.DescArticulo = "";
                        }
                        // The caller's tag overwrites anything set earlier for this row, including
                        // null from the single-query and extra paths.
                        oferta.tipoPromocion = tipoPromocion;
                        oferta.dtoPorc = cc.getString("dtos");
                        oferta.dtoImp = cc.getString("dtoi");
                        oferta.minimo = cc.getString("minimo");//minimo
                        oferta.regalo = cc.getString("regalo");//regalo
                        oferta.articuloRegalo = Art;//regalo
                        // Unlike damePromocion, the offer code comes from the row itself.
                        oferta.codigoOferta = cc.getString("codofer");
                        oferta.donde = Donde.LINEA;
                        try {
                            if (cc.getString("donde").equals("C")) {
                                oferta.donde = Donde.CABECERA;
                            }
                        } catch (Exception ex) {
                            //Previendo que el campo "donde" no exista
                        }
                        oferta.sobre = Sobre.IMPORTE;
                        try {
                            if (cc.getString("sobre").equals("P")) {
                                oferta.sobre = Sobre.PORCENTAJE;
                            }
                        } catch (Exception ex) {
                            //Previendo que el campo "sobre" no exista
                        }

                        // Read from the id_schweep column; a null value becomes an empty string.
                        oferta.idSchweep = cc.getString("id_schweep");
                        if(oferta.idSchweep==null){
                            oferta.idSchweep="";
                        }

                        result.add(oferta);
                    }
                }
            } catch (Exception ex) {
                Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            }
        } while (cc.next());

        // The cursor is closed after the last row, so callers must not read it afterwards.
        cc.close();
        return result;
    }

    /**
     * Comprueba si el importe alcanza el mínimo de la promoción
     * @param importe
     * @return
     */
    public boolean cumpleCondicionesOferta(String importe) {
        // Compares parsed numbers: a line-level promotion is met when the amount equals or exceeds
        // minimo, a header-level one only when it is strictly greater. With minimo "100" and
        // importe "100", LINEA gives true and CABECERA gives false.
        boolean cumple = true;
        if (donde == Donde.LINEA) {
            if (!(NumericTools.parseDouble(importe) >= (NumericTools.parseDouble(minimo)))) {
                cumple = false;
            }
        } else if (donde == Donde.CABECERA) {
            if (!(NumericTools.parseDouble(importe) > (NumericTools.parseDouble(minimo)))) {
                cumple = false;
            }
        } else {
            //Solo aseguramos el comportamiento
            cumple = false;
        }
        // A null donde falls to the last branch and yields false.
        return cumple;
    }

    /**
     * Runs up to four fixed queries in order: client with article, group with article, client with
     * the article's tcomision, group with that tcomision. Price and discount each come from the
     * first pass that supplies a non-empty value. A match in any pass yields a one-element array,
     * and no match yields null.
     */
    public static c_Promociones_PRE_cambioEnSQLComoEnPDA[] CargaPromocionesTComision(String codigoCliente, String codigoArticulo, String codigoGrupo, String codigoFamilia, String codigoProveedor, String codigoPostal, String codigoTarifa, String fecha, String ModoPromociones){
        String tComision="";
        boolean encontrada=false;
        Double precio=null;
        Double dto=null;

        c_Promociones_PRE_cambioEnSQLComoEnPDA[] promociones = null;
        c_Cursor cc = null;
        c_Promociones_PRE_cambioEnSQLComoEnPDA oferta;

        // s runs from 1 to 4 and the switch picks that pass's query; a pass whose codes are empty
        // runs no query.
        for (int s=1;s<5;s++) {
            switch (s) {
                case 1:
                    //Promoción del artículo para el cliente
                    if (!codigoCliente.equals("") && !codigoArticulo.equals(""))
                        cc = DbService.get().executeCursor("SELECT * from cpromo where dcli='" + sqlTexto(codigoCliente) + "' and dart = '" + sqlTexto(codigoArticulo) + "' ");
                    break;
                case 2:
                    if (!codigoGrupo.equals("") && !codigoArticulo.equals(""))
                        cc = DbService.get().executeCursor("SELECT * from cpromo where dgru='" + sqlTexto(codigoGrupo) + "' and dart = '" + sqlTexto(codigoArticulo) + "' ");
                    //Promoción del artículo para el grupo
                    break;
                case 3:
                    //Promoción para la Tcomision del artículo al cliente
                    tComision = DbService.get().executeEscalar("SELECT tComision from cartic where codigo='" + sqlTexto(codigoArticulo) + "'");
                    if (!"".equals(tComision)) {
                        if (!codigoCliente.equals("") && !tComision.equals(""))
                            cc = DbService.get().executeCursor("SELECT * from cpromo where dcli='" + sqlTexto(codigoCliente) + "' and tComision = '" + sqlTexto(tComision) + "'");
                    }
                    break;
                case 4:
                    //Promoción para la Tcomision del artículo al grupo
                    if (!codigoGrupo.equals("") && !tComision.equals(""))
                        cc = DbService.get().executeCursor("SELECT * from cpromo where dgru='" + sqlTexto(codigoGrupo) + "' and tComision = '" + sqlTexto(tComision) + "'");
                    break;
            }
            // From pass 3 on, if no price is set yet, the price of the client's default tariff for
            // the article is used, rounded to the decimals of parameter 029; a price found this
            // way takes precedence over the precio column of passes 3 and 4.
            if (s>2 && precio==null){
                Tarifa aux = Tarifa.getTarifa(Cliente.buscar(codigoCliente).tarifaDefecto,codigoArticulo);
                if (aux!=null){
                    precio=NumericTools.redondea(aux.precio, Parametros.getInstance().par029_DecimalesImportes);
                }
            }
            if ( c_Cursor.moveToFirst(cc)){

                // Only the first non-empty precio is kept: if pass 1 gives "2.5", that price stays
                // even when pass 2 has another.
                if (precio==null){
                    String cadAux=cc.getString("precio");
                    if (cadAux!=null &&!cadAux.equals("")){
                        precio= NumericTools.redondea(cadAux, Parametros.getInstance().par029_DecimalesImportes);
                    }
                }
                // Same first-wins rule for the dtos discount: pass 1 with an empty dtos and pass 2
                // with dtos "10" gives a discount of 10.
                if (dto==null){
                    String cadAux=cc.getString("dtos");
                    if (cadAux!=null &&!cadAux.equals("")){
                        dto=NumericTools.redondea(cadAux, Parametros.getInstance().par029_DecimalesImportes);
                    }
                }
                cc.close();
                // One matching row in any pass is enough to return a result, even when it supplied
                // neither price nor discount.
                encontrada=true;
            }
        }
        if (!encontrada){
            return null;
        }else{
            // The result has an empty offer code; price and dtoPorc are set only when positive, so
            // a zero price or discount leaves the empty defaults, and Double.toString gives text
            // such as "10.0".
            promociones = new c_Promociones_PRE_cambioEnSQLComoEnPDA[1];
            oferta = new c_Promociones_PRE_cambioEnSQLComoEnPDA();
            promociones[0] = oferta;
            oferta.codigoOferta="";
            if (precio!=null && precio>0){
                oferta.precio=precio.toString();
            }
            if (dto!=null && dto>0){
                oferta.dtoPorc=dto.toString();
            }
            return promociones;
        }
    }

    /** Duplica las comillas simples para usar el valor dentro de un literal SQL */
    private static String sqlTexto(String valor) {
        // A null value is returned as null; for A'B the result is A''B.
        return valor == null ? null : valor.replace("'", "''");
    }

}
