package quaravia.interfazUsuario.tipomovimientos.data;

import java.security.InvalidParameterException;
import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;

/**
 * Single shared instance, created on first call to get(); the constructor is private so every
 * caller goes through it.
 */
public class TipoMovimientoRepository {
    private static TipoMovimientoRepository _instance;
    public static TipoMovimientoRepository get() {
        if (_instance==null)_instance=new TipoMovimientoRepository();
        return _instance;
    }

    private TipoMovimientoRepository() {
    }

    /**
     * @param IDTipoMovimiento
     * @return si el tipo de movimiento es una devolucion, para saberlo se mira si existe algún tipo de movimiento
     * cuyo idDevolucion sea IDTipoMovimiento. En caso afirmativo entonces el tipo de movimiento es de devolución
     */
    public boolean isDevolucion_343(String IDTipoMovimiento) {
        // la opción 343 de parametros activa la marca de tipos de movimiento como devolución de otros
        if (Parametros.get("343", "0").equals("0")) return false;
        // si existe algún registro más que apunte a él desde su IDDevolucion, entonces es una devolución.
        return DbService.get().alMenosUnRegistro("ctipomovs", "where iddevolucion='"+literal(IDTipoMovimiento)+"'");
    }

    /**
     * Doubles single quotes so the value can sit inside a SQL string literal, e.g. O'Brien becomes
     * O''Brien. A null value turns into the text "null".
     */
    private static String literal(String valor) {
        return String.valueOf(valor).replace("'", "''");
    }
    /**
     * Devuelve un listado con todos los tipo de movimiento, ordenados por identificador
     *
     * @return Listado con todos los tipo de movimiento
     */
    public TipoMovimientoList findAll() {
        // Rows are added in id order. If reading any row throws, the rows read so far are
        // returned.
        TipoMovimientoList movimientos = new TipoMovimientoList();
        String query = "Select * from  CTIPOMOVS  order by id";
        c_Cursor cursor = DbService.get().executeCursor(query);
        if (c_Cursor.init(cursor)) {
            try {
                do {
                    TipoMovimiento ttmm = getTipoMovimiento(cursor);
                    if (ttmm != null) movimientos.add(ttmm);
                }while (cursor.next());

                cursor.close();
            } catch (Exception e) {

            }
        }
        return movimientos;
    }
    /**
     * Maps the current cursor row. The base columns are mandatory: if any of them fails, the whole
     * row maps to null. Null columns get defaults: filtro "", mueveExistencias "S",
     * codigoMovimiento "", visible "". regalo is true only for "s" in any case.
     */
    private TipoMovimiento getTipoMovimiento(c_Cursor cursor) {
        TipoMovimiento ttmm = null;
        try {
            ttmm = new TipoMovimiento();
            ttmm.descripcion = cursor.getString("descripcion");
            ttmm.id = cursor.getString("id");
            String filtro = cursor.getString("filtro");
            ttmm.filtro = (filtro == null) ? "" : filtro;
            String muevoExistencias = cursor.getString("muevoexistencias");
            ttmm.mueveExistencias = (muevoExistencias == null) ? "S" : muevoExistencias;
            ttmm.regalo = "s".equalsIgnoreCase(cursor.getString("regalo"));
            String codigoMovimiento = cursor.getString("codigomovimiento");
            ttmm.codigoMovimiento = (codigoMovimiento == null) ? "" : codigoMovimiento;
            String visible = cursor.getString("visible");
            ttmm.visible = (visible == null) ? "" : visible;
            ttmm.movimientoAsociado = cursor.getString("cod_regalo");
        }catch (Exception e) {
            return null;
        }

        // Optional columns, read in order. A failure on one leaves it and the ones after it at
        // their field defaults ("" or false).
        try {
            // intentamos leer el campo servirpedido y los siguientes; si faltan no se para la carga del tipo de movimiento
            ttmm.servirPedido = cursor.getString("servirpedido");
            ttmm.reserva = cursor.getString("reserva");
            ttmm.fuerzaU1U2 = "S".equalsIgnoreCase(cursor.getString("fuerzau1u2"));
            ttmm.fuerzaReservaU1U2 = "S".equalsIgnoreCase(cursor.getString("fuerzaru1ru2"));
        }catch (Exception ex) {

        }
        // Kept in its own try so a missing iddevolucion column does not undo the optional columns
        // already read.
        try {
            ttmm.idDevolucion = cursor.getString("iddevolucion");
        }catch (Exception x) {

        }
        return ttmm;
    }

    /**
     * Recupera el tipo de movimiento identificado como ID
     *
     * @param ID identificador del tipo de movimiento
     * @return Un tipo de movimiento o null si no existe
     */

    public TipoMovimiento getTipoMovimiento(String ID) {
        // Returns null and logs a warning when no row has this id.
        String query = "Select * from  CTIPOMOVS  WHERE id='" + literal(ID) + "'";
        c_Cursor cursor = DbService.get().executeCursor(query);
        TipoMovimiento ttmm = null;
        if (c_Cursor.init(cursor)) {
            ttmm = getTipoMovimiento(cursor);
            cursor.close();
            return ttmm;
        }
        Logger.inform(new Exception("La linea no contiene un valor de tipo de movimiento definido en  CTIPOMOVS . No prosiga con la venta."), Logger.ErrorLevel.Advertencia);

        return ttmm;
    }

    /**
     * Recupera un listado con las descripciones de los tipos de movimiento filtrados por un valor
     *
     * @param filtro
     * @return Listado con las descripciones de los tipos de movimiento
     */
    public String[] getDescripcionesTipoMovimientos(String filtro) {
        ArrayList<String> descripciones = new ArrayList<String>();

        String query = "Select descripcion from  CTIPOMOVS ";
        // A null, empty or blank filter returns every description.
        if (filtro != null && !filtro.trim().equals("")) {
            query += " where filtro ='" + literal(filtro) + "'";
        }

        query += " order by id";

        c_Cursor cursor = DbService.get().executeCursor(query);
        if (c_Cursor.init(cursor)) {
            do {
                descripciones.add(cursor.getString(0));
            }while (cursor.next());
            cursor.close();
            return descripciones.toArray(new String[0]);
        }
        // An empty array means no rows matched.
        return new String[0];
    }

    /**
     * Recupera los tipos de movimiento filtrados por filtro y según si la linea es de pedido
     *
     * @param filtro
     * @param linea
     */
    public TipoMovimientoList getTipoMovimientosFiltrados(String filtro, LineaDocumento linea) {
        TipoMovimientoList Tmmcolection = new TipoMovimientoList();

        String query = "Select ID from  CTIPOMOVS ";
        if (filtro != null && !filtro.trim().equals("")) {
            // 1==1 is always true, so every later condition can be appended with " and ".
            query += " where 1==1 and filtro ='" + literal(filtro) + "'";
        }else {
            query += " where 1==1 ";
        }

        if (linea != null && linea.isDePedido) {
            // si es de pedidos devolvemos únicamente aquellos que tienen la opcion servir pedido a 'S' o a 'E'
            query += " and (servirpedido ='S' or servirpedido ='E') ";
        }else {
            // si no es de pedidos entonces escogemos únicamente aquellos en los que servirpedido='N', vacío o nulo
            query += " and (servirpedido ='N' or servirpedido ='' or servirpedido is null) ";
        }

        query += " order by id";

        c_Cursor cursor = DbService.get().executeCursor(query);
        if (c_Cursor.init(cursor)) {
            // Read once, before the loop, so every row uses the same option 365 value.
            int regalos = Parametros.get("365", 0).intValue();
            boolean soloregalos = regalos == 1;
            do{

                String IDMovimiento = cursor.getString(0);
                // Runs a second query per id to load the full row while this cursor is still open.
                TipoMovimiento ttmm = getTipoMovimiento(IDMovimiento);
                // con la opción 365 a 1 se excluyen los tipos de movimiento de regalo, si no se incluyen todos
                if (ttmm != null && (!soloregalos || !ttmm.regalo)) Tmmcolection.add(ttmm);
            }while (cursor.next());
            cursor.close();
        }

        return Tmmcolection;
    }

    /**
     * Recupera el identificación del tipo de movimiento re recibe como parámetro una descripción
     *
     * @param descripcion descripción del tipo de movimiento
     * @return El identificador del tipo de movimiento
     */
    public String getIDTipoMovimientos(String descripcion) {
        String query = "Select id from  CTIPOMOVS  WHERE descripcion = '" + literal(descripcion) + "'";

        return DbService.get().executeEscalar(query);
    }

    /**
     * Recuperar descrpción de tipo de movimiento, se recibe como parámetro un identificador de tipo de movimiento
     *
     * @param ID identificador del tipo de movimiento
     * @return descripción del tipo de movimiento
     */
    public String getDescTipoMovimientos(String ID) {
        String query = "Select descripcion from  CTIPOMOVS  WHERE id = '" + literal(ID) + "'";

        return DbService.get().executeEscalar(query);
    }


    /**
     * Devolvemos el tipo de movimiento de REGALO
     */
    public TipoMovimiento getTipoRegalo() {
        // Search order matters. First comes the first type flagged regalo, in id order. Only then
        // does it look for a description containing "regalo". If neither is found it throws
        // InvalidParameterException instead of returning null.
        TipoMovimientoList tipos = findAll();
        for (TipoMovimiento tipo : tipos) {
            if (tipo.regalo)
                return tipo;
        }
        // no se ha indicado, localizamos un tipo de movimiento cuya descripción vaya de dar regalos:
        for (TipoMovimiento tipo : tipos) {
            if (StringTools.containsInvariant(tipo.descripcion, "regalo"))
                return tipo;
        }

        throw new InvalidParameterException("No se ha localizado un tipo de movimiento de regalo");
    }

    /**
     * Devolvemos el tipo de movimiento de VENTA
     */
    public TipoMovimiento getTipoVenta() {
        TipoMovimientoList tipos = findAll();
        for (TipoMovimiento tipo : tipos) {
            // Needs the description to equal "venta" exactly, ignoring case. The first match in id
            // order wins. Throws if there is none.
            if (tipo.descripcion.equalsIgnoreCase("venta"))
                return tipo;
        }

        throw new InvalidParameterException("No se ha localizado un tipo de movimiento de venta");
    }
}
