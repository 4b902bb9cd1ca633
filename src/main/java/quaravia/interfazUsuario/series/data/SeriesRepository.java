/*
 * Reads and writes the counter series of each document type stored in the CSERIES table, with the
 * linked provider code from CPROVE. findAll runs one joined query, turns each row into a Serie,
 * and can keep only the series valid for today. createOrUpdateSerie checks whether a tipo plus
 * serie pair exists, then updates or inserts it, and afterwards points a provider at the series.
 * borrarSerie deletes by the same pair. haySerieParaElSiguienteAnio combines a date-range
 * existence check with findAll to tell whether next year is covered. All access goes through the
 * shared DbService instance.
 */
package quaravia.interfazUsuario.series.data;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.Logger.ErrorLevel;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_CreaQuerys.TiposDatos;

public class SeriesRepository
{
    /**
     * Created lazily by get(); the constructor is public, so callers can still build separate
     * instances.
     */
    private static SeriesRepository _instance;

    /**
     * The left join keeps series that have no provider, where proveedor is then null. It also
     * yields one row per matching CPROVE record, so a series linked to two providers comes back
     * twice.
     */
    final String sql = "SELECT s.*, p.codigo as proveedor\n" +
                       "FROM cseries as s\n" +
                       "LEFT JOIN cprove p on p.serie=s.serie";

    public static SeriesRepository get() {
        if (_instance == null) {
            _instance = new SeriesRepository();
        }
        return _instance;
    }

    public SeriesRepository() { }

    // Duplica las comillas simples para poder usar el valor dentro de un literal SQL
    private static String escapaComillas(Object valor) {
        // For example, O'Neil becomes O''Neil, and a null value becomes the text null.
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Defaults to keeping only the series valid at the current date.
     */
    public SeriesList findAll() {
        return findAll(true);
    }

    public SeriesList findAll(boolean enFecha)
    {
        final SeriesList list = SeriesList.empty();
        // The callback builds one Serie per cursor row and appends it to list, which must be final
        // so the lambda can capture it.
        DbService.get().executeCursor(sql,
                (cursor, index, count) -> {
                    // These are optional columns. A failed read, including an empty controlcif
                    // where charAt(0) throws, leaves the defaults ' ', true and "".
                    char controlCif = ' ';
                    try { controlCif = cursor.getString("controlcif").charAt(0); } catch (Exception e) { }
                    boolean conAgente = true;
                    // conAgente is false only for the exact value N; any other text keeps true.
                    try{ conAgente = !cursor.getString("conagente").equals("N"); } catch (Exception e){ }
                    String articuloAuto = "";
                    try{ articuloAuto = cursor.getString("articuloauto"); } catch (Exception e){ }

                    list.add(Serie.create(cursor.getString("serie"),
                            cursor.getString("contador"),
                            cursor.getString("proveedor"),
                            cursor.getString("descri"),
                            cursor.getChar("tipo"),
                            controlCif,
                            conAgente,
                            articuloAuto,
                            cursor.getString("grupofacturacion"),
                            cursor.getString("promocion_serie"),
                            cursor.getInt("bloq_condiciones"),
                            cursor.getInt("desde"),
                            cursor.getInt("hasta"),
                            cursor.getString("tarifadefecto")));
                });

        // The date filter runs in memory after every row has been loaded.
        if (enFecha) {
            return list.filtrarEnFecha(DateTools.nowAsInt());
        }

        return list;
    }

    /**
     * An unparseable contador falls back to 0. sinCIF, desde and hasta are unboxed here.
     */
    public boolean createOrUpdateSerie(final Serie serie){
        return createOrUpdateSerie(serie.tipo,
                serie.serie,
                NumericTools.parseInt(serie.contador, 0),
                serie.descripcion,
                serie.sinCIF.charValue(),
                serie.proveedor,
                serie.codArticuloAutomatico,
                serie.grupoFacturacion,
                serie.promocion_serie,
                serie.bloqueoDeCondiciones,
                serie.desde.intValue(),
                serie.hasta.intValue(),
                serie.tarifaDefecto);
    }

    public boolean createOrUpdateSerie(Character tipo, final String serie, Integer contador, String descripcion, char sinCIF, String proveedor, String codArticuloAutomatico, String grupoFacturacion, String promocionSerie, int bloqueoDeCondiciones, int desde, int hasta, String tarifaDefecto)
    {
        try {
            //Si la serie ya existe se actualiza; si no, se inserta
            boolean existe = DbService.get().alMenosUnRegistro( " CSERIES ", "where tipo='" + escapaComillas(tipo) + "' and serie='" + escapaComillas(serie) + "'" );

            // A null contador is stored as 0, and every value is handed to the builder as string
            // type.
            Integer contadorValor = contador == null ? 0 : contador;
            c_CreaQuerys querys = new c_CreaQuerys();
            querys.Inicilaiza( " CSERIES " );
            querys.Inserta( "tipo", tipo, TiposDatos.STR );
            querys.Inserta( "serie", serie, TiposDatos.STR );
            querys.Inserta( "contador", contadorValor.toString(), TiposDatos.STR );

            // Leaving descri out when it is null means an update keeps the stored description.
            if (descripcion != null) {
                querys.Inserta("descri", descripcion, TiposDatos.STR);
            }

            querys.Inserta("controlcif", sinCIF, TiposDatos.STR);
            querys.Inserta("grupofacturacion", grupoFacturacion, TiposDatos.STR);
            // The condition targets the same tipo and serie pair that the existence check used.
            querys.setWhere("tipo='"+escapaComillas(tipo)+"' and serie='"+escapaComillas(serie)+"'");

            querys.Inserta("articuloauto", codArticuloAutomatico, TiposDatos.STR);
            querys.Inserta("promocion_serie ", promocionSerie, TiposDatos.STR);
            querys.Inserta("bloq_condiciones", bloqueoDeCondiciones, TiposDatos.STR);
            querys.Inserta("desde", desde, TiposDatos.STR);
            querys.Inserta("hasta", hasta, TiposDatos.STR);
            querys.Inserta("tarifaDefecto", tarifaDefecto, TiposDatos.STR);

            boolean ok = true;
            // Updates when the pair already exists and inserts otherwise. An affected-row count of
            // zero or less marks failure, so an update returning 0 gives false.
            if (existe ? DbService.get().update(querys) <= 0 : DbService.get().insert(querys) <= 0) {
                ok = false;
            }

            //Si se ha definido proveedor para esa serie, lo escribimos "a fuego" en la BBDD
            if (ok && (proveedor != null) && (proveedor.trim().length() > 0))
            {
                // Reuses the builder to set serie on the CPROVE row whose codigo is the provider.
                // The result of this update is not checked, so ok is unaffected by it.
                querys.Inicilaiza(" CPROVE ");
                querys.Inserta("serie", serie, TiposDatos.STR);
                querys.setWhere("codigo='"+escapaComillas(proveedor)+"'");
                DbService.get().update(querys);
            }
            return ok;
        } catch (Exception e) {
            // Any exception is logged twice, as a message and at warning level, and the method
            // reports false.
            Logger.log("!!!! Error actualizando las series que puede traer serios problemas: " + e);
            Logger.inform(e, ErrorLevel.Advertencia);
            return false;
        }
    }

    /**
     * Deletes the rows with this tipo and serie. It returns true only when at least one row was
     * removed, and false on zero rows or on an exception.
     */
    public boolean borrarSerie(Character tipo, String serie)
    {
        boolean result = false;
        try
        {
            c_CreaQuerys querys = new c_CreaQuerys();
            querys.Inicilaiza( " CSERIES " );
            querys.CampoSelect( "count(tipo)" );
            querys.setWhere( "tipo='" + escapaComillas(tipo) + "' and serie='" + escapaComillas(serie) + "'" );
            if( DbService.get().delete(querys) > 0 ){
                result = true;
            }
        } catch (Exception e) {
            Logger.inform(e, ErrorLevel.Advertencia);
        }
        return result;
    }

    public boolean contieneSeriesConFechaValidez() {
        // True when at least one series has a desde value.
        return  DbService.get().alMenosUnRegistro( "cseries", "where desde is not null");
    }

    public boolean haySerieParaElSiguienteAnio(char tipo) {

        // When no series has a desde value, no date limit is configured, so next year counts as
        // covered.
        boolean contiene = contieneSeriesConFechaValidez();
        if (!contiene)
            return true;

        // Builds the date number for 1 January of the following year from the text 01/01/ followed
        // by next year's number.
        int fechaSiguienteAnio = DateTools.fecha(DateTools.toFechaHumano("01/01/" + (DateTools.nowYear() + 1)));

        // findAll(false) keeps every series, so a series counts when it covers next January 1.
        SeriesList series = findAll(false);
        // A series counts when it has this tipo and either covers that date or has a zero desde or
        // hasta.
        series = series.filtrarByTipo(tipo).filtrarEnFecha(fechaSiguienteAnio);
        return series.size() > 0;
    }
}
