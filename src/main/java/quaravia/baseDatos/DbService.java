/*
 * Wraps one SQLite file that is opened directly from a path, and gives helpers to query and change
 * it with raw SQL or with c_CreaQuerys builders. get() hands out a shared instance, reading the
 * file path from lastdb.txt when no open connection exists, and getDB() reopens that same path
 * whenever the handle is null or closed. Every query helper reports what it ran to the BDListener
 * list, and most also report failures there. Failures are also passed through the OnErrorListener
 * chain, which stops at the first listener that returns true. Many helpers catch exceptions and
 * return null, -1, 0, false or an empty array instead of throwing.
 */
package quaravia.baseDatos;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

public class DbService extends SQLiteOpenHelper {
    /**
     * Handle that all queries use. openDataBase replaces it, and getDB reopens it when it is null
     * or closed.
     */
    private SQLiteDatabase myDataBase;
    private Context myContext;
    /**
     * Shared instance returned by get(). closeAnyInstance resets it.
     */
    private static DbService currentConection;
    /**
     * Observers that are told about executed queries and errors. addListener skips one that is
     * already present by equals.
     */
    List<BDListener> listeners = new ArrayList<>();
    //region EVENTO EJECUCION CURSOR
    public interface OnErrorListener{
        boolean onError(Exception ex);
    }
    /**
     * Stays null until the first addOnErrorListener call, so raiseError and removeOnErrorListener
     * check for null first.
     */
    private ArrayList<OnErrorListener> _OnErrorListener;
    public void addListener(BDListener bdListener) {
        if (!listeners.contains(bdListener))
            listeners.add(bdListener);
    }

    public void RemoveListener(BDListener bdListener) {
        listeners.remove(bdListener);
    }

    public void ClearListeners() { listeners.clear();}

    /**
     * Calls the listeners in the order they were registered. Depending on the caller, ob holds an
     * affected-row count, a row id, or an empty string.
     */
    private void RaiseOnExecuteQry(String s, Object ob) {
        for (BDListener l: listeners) {
            l.OnExecuteQry(s, ob);
        }
    }

    private void RaiseOnError(String query, String msg) {
        for (BDListener l : listeners) {
            l.OnError(query, msg);
        }
    }
    //endregion

    public static void closeAnyInstance(){
        if(currentConection == null) return;
        currentConection.close();
        // Clearing the field makes the next get() build and open a fresh instance.
        currentConection = null;
    }
    public static File getLastDbFile(){
        // The contents of this file are the path of the database file that get() and getDB() open.
        return new File(Sistema.BD_PATH + "lastdb.txt");
    }
    /**
     * Reuses the shared instance while its handle is open. Otherwise it reads the path from
     * lastdb.txt and opens a new instance with the application context. It throws a
     * RuntimeException when lastdb.txt does not exist.
     */
    public static DbService get() {
        if(currentConection != null){
            if(currentConection.getDB() != null && currentConection.getDB().isOpen())
                return  currentConection;
        }
        File f = getLastDbFile();
        if(!f.exists())
            throw new RuntimeException("Debe establecerse primero la BD a usar en : " + f.getName());
        String bdFile = FileTools.readFileAsString(f);
        currentConection = new DbService(App.getContext());
        currentConection.openDataBase(bdFile);
        return currentConection;
    }

    public boolean alMenosUnRegistro(String tabla, String where) {
        try {
            // where is appended verbatim, so it must carry its own keyword: ("pedidos", "where
            // enviado = 'S'") gives "select _id from pedidos where enviado = 'S' limit 1".
            String q = "select _id from " + tabla + " " + where + " limit 1";
            RaiseOnExecuteQry(q, "");
            // Runs on the shared instance from get(). Any exception, such as a table without an
            // _id column, makes the method return false.
            c_Cursor cur = DbService.get().executeCursor(q);
            if (c_Cursor.init(cur)) {
                cur.close();
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
    // Devuelve si hay al menos un registro en la tabla.
    public boolean alMenosUnRegistro(String table) {
        try {
            // Same check with no filter. Here the listeners are told after the query runs, while
            // the two-argument overload tells them before.
            String q = "select _id from " + table + " limit 1" ;
            c_Cursor cur = DbService.get().executeCursor(q);
            RaiseOnExecuteQry(q, "");
            if (c_Cursor.init(cur)) {
                cur.close();
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
    public SQLiteDatabase getDB() {
        // Rereads the stored path and reopens it, logging the call stack. If openDataBase fails,
        // myDataBase stays null and null is returned.
        if(myDataBase == null || !myDataBase.isOpen()){ //Seguridad de que no se pierda la base de datos.
            String bdFile = FileTools.readFileAsString(getLastDbFile());
            Logger.log("La base de datos no ha sido establecida y se tratará de restaurar la almacenada en : " + bdFile + " :: " +  Sistema.getStackTrace());
            openDataBase(bdFile) ;
        }
        return myDataBase;
    }
    /**
     * Opens the given file at once instead of waiting for get() or getDB().
     */
    public DbService(Context context, String dbFile) {
        this(context);
        openDataBase(dbFile);
    }


    public DbService(Context contexto) {
        // The helper's fixed name and version only matter to createDataBase. Queries use
        // myDataBase, which is opened from a path and not through the helper.
        super(contexto, "", null, 1);
        this.myContext = contexto;
    }
    public boolean isConectionOpen() {
        boolean resultado = false;
        // Any exception from getDB is swallowed, so the method reports false.
        try {
            if (getDB() != null && getDB().isOpen())
                resultado = true;
        } catch (Exception e) {
        }
        return resultado;
    }

    public Context getContext() {
        return this.myContext;
    }

    public void createDataBase() throws IOException {
        // Opens the helper's own database, which is separate from myDataBase. onCreate and
        // onUpgrade are empty, so nothing is created or migrated there.
        getReadableDatabase();
    }

    public void cloneTable(String tableOrigen, String tableDestino) {
        tableOrigen  = tableOrigen.trim().toLowerCase();
        // Reads the source table's CREATE statement from sqlite_master. If no table matches,
        // executeFirst returns an empty array and [0] throws.
        String schema = DbService.get().executeFirst("SELECT sql \n" +
        "FROM sqlite_master \n" +
        "WHERE tbl_name = '"+ tableOrigen.trim().toLowerCase() + "'")[0];
        // Every occurrence of the lowercased source name in the statement is replaced, then the
        // statement is run. Only the structure is copied, not the rows.
        schema = schema.replace(tableOrigen, tableDestino);
        executeNonQuery(schema);
    }

    public Boolean tableExist(String tableName) {
        try {
            // tableName is compared exactly, inside quotes, and only against entries whose type is
            // table.
            String qr = "SELECT name FROM sqlite_master WHERE name='" + tableName + "'  AND type = 'table'";
            c_Cursor c =  executeCursor(qr);
            if (c_Cursor.init(c)) {
                int cantidadRegistros = c.getCount();
                if (cantidadRegistros != 0) {
                    c.close();
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // The error goes to the OnErrorListeners and the method reports false.
            raiseError(e);
            //exception in case the query was wrong :)
            return false;
        }
    }
    
    public String[] getTablas(){
        ArrayList<String> names = new ArrayList<>();
        // Names come out in alphabetical order, and the internal tables android_metadata and
        // sqlite_sequence are skipped.
        c_Cursor c = executeCursor("SELECT name FROM sqlite_master where type ='table' order by name");
        if(c_Cursor.init(c)){
            // A row is read before advancing, so the row that is current after init is included.
            do{
                String name = c.getString(0);
                if(!name.equals("android_metadata") && !name.equals("sqlite_sequence"))
                    names.add(name);
            }while (c.next());
            c.close();
        }
        return names.toArray(new String[0]);
    }
    /**
     * Path passed to the last openDataBase call. It is set even when that open fails.
     */
    public String BD = "";
    public File getBDFile(){
        return new File(BD);
    }
    private boolean openDataBase(String dbFile) {
        try {
            BD = dbFile;
            Logger.log("Iniciando conexion con " + dbFile);
            // Closes the previous handle before replacing it. After a failure the field stays
            // null, so getDB tries again on its next call.
            if (myDataBase != null)
                myDataBase.close();
            myDataBase = null;
            // The mode is OPEN_READWRITE without a create flag, so a missing file raises
            // SQLiteException, which is caught below and gives false.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile, null,
                    SQLiteDatabase.OPEN_READWRITE);
            if (db != null && db.isOpen()) {
                Logger.log("Conexion establecida: (DB) " +   dbFile);
                myDataBase = db;
                return true;
            } else {
                if (db != null && !db.isOpen()) {
                    Logger.log("Conexion NO establecida: DataBase=" + dbFile);
                    return false;
                } else if (db == null) {
                    Logger.log("Error de conexion");
                    return false;
                }
            }
            return true;
        } catch (SQLiteException sle) {
            raiseError(sle);
            return false;
        }
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle first, then the helper's own database through
        // super.close().
        if (getDB() != null) getDB().close();
            super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    public c_Cursor executeCursor(String query) {
        try {
            // On failure this logs the error, tells both kinds of listener, and returns null. The
            // caller must close the returned cursor.
            c_Cursor c = new c_Cursor(getDB().rawQuery(query, null));
            RaiseOnExecuteQry(c.sql, "");
            c.sql = query;
            return c;
        } catch(Exception e){
            Logger.log(e.toString());
            RaiseOnError(query, e.toString());
            raiseError(e);
            return null;
        }
    }
    public boolean executeCursor(String query, c_Cursor.IProcess proccess) {
        try {
            // Each row is handed to proccess by c_Cursor.proccessToEnd, and that call's result is
            // returned. An exception gives false.
            c_Cursor c = new c_Cursor(getDB().rawQuery(query, null));
            c.sql = query;
            RaiseOnExecuteQry(query, "");
            return c_Cursor.proccessToEnd(c, proccess);
        } catch(Exception e){
            Logger.log(e.toString());
            raiseError(e);
            return false;
        }
    }
    //Ejecuta la query y obtiene el resultado en foma de lista.
    public List<List<String>> executeCursorAsList(String query) {
        List<List<String>> lista = new ArrayList<>();
        // Copies every column of each row as a string, in column order.
        executeCursor(query, (c, totalRows, currentRow) -> {
            List<String> registro = new ArrayList<>();
            for (int i = 0; i < c.getColumnCount(); i++)
                registro.add(c.getString(i));
            lista.add(registro);
        });
        // The list is empty when there are no rows or the query fails, because executeCursor
        // swallows the error.
        return lista;
    }
    //ejecuta la consulta y devuelve el primer campo de todos los registros que coincidan.
    public ArrayList<String> executeEscalarList(String query) {
        ArrayList<String> resultado = new ArrayList<>();
        try {
            // Unlike the other helpers, this positions the cursor with moveToFirst and then
            // advances with next.
            c_Cursor c = new c_Cursor(getDB().rawQuery(query, null));
            RaiseOnExecuteQry(query, "");
            if (c.moveToFirst()) {
                do {
                    resultado.add(c.getString(0));
                } while (c.next());
            }
            c.close();
        } catch(Exception e){
            Logger.log(e.toString());
            RaiseOnError(query, e.toString());
            raiseError(e);
        }
        return resultado;
    }
    public synchronized long executeNonQuery(String sql){
        // The default overload always logs SQL errors.
        return executeNonQuery(sql, true);
    }
    public synchronized boolean executeNonQueryList(String... sql){
       boolean result = true;
       for (String s: sql) {
           // After the first failure, !result short-circuits and the remaining statements are not
           // run. With ("A","B","C") where B fails, C is skipped and false is returned. A count of
           // 0 still counts as success.
           if(!result || executeNonQuery(s, true) <= -1 )
               result = false;
       }
       return result;
    }
    public synchronized long executeNonQuery(String query, String... parametros){
        String[] newParams = new String[parametros.length];
        java.lang.System.arraycopy(parametros, 0, newParams, 0, parametros.length);
        // Parameters are substituted as plain text with no quoting. For example, ("delete from t
        // where id = %s", "5") gives "delete from t where id = 5".
        query = String.format(query, (Object[]) newParams);
        return executeNonQuery(query);
    }
    public synchronized long executeNonQuery(String query, boolean showError){
        try {
            getDB().execSQL(query);
            // SQLite changes() gives the rows modified by the most recent INSERT, UPDATE or DELETE
            // on this connection. That count is passed to the listeners and returned.
            Long cant = NumericTools.parseLong(executeEscalar("SELECT changes() AS affected_row_count"));
            RaiseOnExecuteQry(query, cant);
            return cant;
        } catch (SQLException e){
            raiseError(e);
            RaiseOnError(query, e.toString());
            if(showError){
                Logger.log(e.toString());
            }
            return -1;
        }
    }

    public int delete(c_CreaQuerys q) {
        try {
            // whereArgs is null, so getWhere must be a complete literal condition. On failure 0 is
            // returned, the same value as when no rows match.
            int cant = getDB().delete(q.getTabla(), q.getWhere(), null) ;
            RaiseOnExecuteQry(q.Genera(c_CreaQuerys.TipoSentencia.DELETE), cant);
            return cant;
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            RaiseOnError(q.Genera(c_CreaQuerys.TipoSentencia.DELETE), e.toString());
            raiseError(e);
            return 0;
        }
    }

    // Vacia los datos de la tabla
    public void vaciar(String tabla) {
        try {
            vaciar(tabla, false);
        } catch (Exception e) {
            raiseError(e);
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

     //Vacia los datos de la tabla
     public void vaciar(String tabla, boolean soloEnviados){
         String sql = "delete from ";
         // With soloEnviados true this builds "delete from t where enviado = 'S'". The listeners
         // are told before the statement runs.
         sql += soloEnviados ? tabla + " where enviado = 'S'" : tabla;
         try{ 
             RaiseOnExecuteQry(sql, "");
             getDB().execSQL(sql);
         }catch(Exception e) { 
             raiseError(e);
             RaiseOnError(sql, e.toString());
             Logger.inform(e, Logger.ErrorLevel.Advertencia);
         }
     }

    public boolean isVacia(String tabla) {
        try {
            // limit 1 applies to the single count row, so the full count is still read. Any
            // exception, such as a missing table, gives false, meaning "not empty".
            int cant = NumericTools.parseInt(executeEscalar("select count(_id) from " + tabla + " limit 1"));
            return cant == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Inserta un registro en la Base de datos (Campo, ValorCampo)
     * Si ocurre un error devuelve -1, en caso de exito devuelve el
     * Id de la fila insertada.
     */
    public long insert(c_CreaQuerys creaQuerys) {
         try {
            // Android's insert returns the new row id, or -1 on a database error. That value is
            // passed to the listeners.
            long rowHnd = getDB().insert(creaQuerys.getTabla(), null, creaQuerys.getCampoValor());
            RaiseOnExecuteQry(creaQuerys.Genera(c_CreaQuerys.TipoSentencia.INSERT), rowHnd);
            return rowHnd;
        } catch (Exception e) {
            raiseError(e);
            RaiseOnError(creaQuerys.Genera(c_CreaQuerys.TipoSentencia.INSERT), e.toString());
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return -1;
        }
    }

    //Crea un cursor a partir de los parametros de select.
    public c_Cursor select(c_CreaQuerys creaQuerys) {
        try {
            // Selection arguments, having and limit are all null. The where, group by and order by
            // values come from the builder as they are.
            c_Cursor cursor = new c_Cursor(getDB().query(
                    creaQuerys.getTabla(),
                    creaQuerys.getListaCamposSelect(),
                    creaQuerys.getWhere(),
                    null,
                    creaQuerys.getGroupBy(),
                    null,
                    creaQuerys.getOrderBy(), null));

            RaiseOnExecuteQry(cursor.sql, "");
            return cursor;
        } catch (Exception e) {
            raiseError(e);
            RaiseOnError(creaQuerys.Genera(c_CreaQuerys.TipoSentencia.SELECT), e.toString());
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    public int update(c_CreaQuerys creaQuerys) {
        try {
            // Returns the number of updated rows. The listeners get an empty string instead of the
            // count.
            int i = getDB().update(creaQuerys.getTabla(), creaQuerys.getCampoValor(), creaQuerys.getWhere(), null);
            RaiseOnExecuteQry(creaQuerys.Genera(c_CreaQuerys.TipoSentencia.UPDATE), "");
            return i;
        } catch (Exception e) {
            raiseError(e);
            RaiseOnError(creaQuerys.Genera(c_CreaQuerys.TipoSentencia.UPDATE), e.toString());
            Logger.log("Error lanzando update " + e);
            return 0;
        }
    }

    public synchronized String executeEscalar(String query){
        return executeEscalar(query, null);
    }
    /**
     * deflt is returned only when an exception occurs. An empty result still returns null.
     */
    public synchronized String executeEscalar(String query, String deflt){
        try {
            c_Cursor c = new c_Cursor(getDB().rawQuery(query, null));
            RaiseOnExecuteQry(query, "");
            if (!c_Cursor.init(c)) {
                return null;
            } else {
                String resultado = c.getString(0);
                c.close();
                return resultado;
            }
        } catch(Exception ex) {
            raiseError(ex);
            RaiseOnError(query, ex.toString());
            Logger.log(ex);
            return deflt;
        }
    }
    public String executeEscalar(c_CreaQuerys query) {
        try {
            // select has already notified the listeners once, and the next line notifies them
            // again with the generated SQL.
            c_Cursor c = select(query);
            RaiseOnExecuteQry(query.Genera(c_CreaQuerys.TipoSentencia.SELECT), "");
            if (!c_Cursor.init(c)) {
                return null;
            } else {
                String resultado = c.getString(0);
                c.close();
                return resultado;
            }
        } catch (Exception ex) {
            raiseError(ex);
            RaiseOnError(query.Genera(c_CreaQuerys.TipoSentencia.SELECT), ex.toString());
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            return null;
        }
    }

    public int numeroRegistros(String tabla, String where) {
        Cursor mCursor = null;
        try {
            // A null where adds no filter. Otherwise where must include its own keyword.
            String q = "SELECT count(*) as total from " + tabla + " " + (where == null ? "" : where);
            mCursor = getDB().rawQuery(q, null);
            int count = 0;
            // The count is 0 when there is no first row. The cursor is closed in finally on every
            // path.
            if (mCursor.moveToFirst()) {
                count = mCursor.getInt(0);
            }
            return count;
        } catch (Exception E) {
            raiseError(E);
            return 0;
        } finally {
            try {
                if (mCursor != null)
                    mCursor.close();
            } catch (Exception e) {
            }
        }
    }


    public Campo getCampo(String tabla, String campo) {
        // Looks the table up on the shared instance. The name match is case-sensitive, unlike
        // CamposList.get, and null means the field was not found.
        Campo[] lst = DbService.get().getCampos(tabla);
        for(Campo c : lst){
            if(c.nombre.equals(campo))
                return c;
        }
        return null;
    }

    public int getSizeCampo(String tabla, String campo, int defaultLength) {
        Campo[] lst = DbService.get().getCampos(tabla);
        for(Campo c : lst){
            // Columns that are not nvarchar have tamano 0, and that 0 is returned instead of
            // defaultLength.
            if(c.nombre.equals(campo))
                return c.tamano;
        }
        Logger.log(String.format(Locale.getDefault(),"No se ha localizado el campo %1$s de la tabla %2$s. Se propone el de defecto", campo, tabla));
        return defaultLength;
    }
    public Campo[] getCampos(String tabla) {
        ArrayList<Campo> resultado = new ArrayList<>();
        c_Cursor c = executeCursor("PRAGMA table_info(" + tabla + ")");
        if (c_Cursor.init(c)) {
            do {
                Campo campo = new Campo();
                campo.nombre = c.getString(1);
                String tipo = c.getString(2);
                // "nvarchar(50)" is stripped to "50", so tamano is 50. The check is
                // case-sensitive, so "NVARCHAR(50)" leaves tamano at 0.
                if (tipo.startsWith("nvarchar"))
                    campo.tamano = NumericTools.parseInt(tipo.replace("nvarchar", "").replace(")", "").replace("(", "").trim());
                resultado.add(campo);
            } while (c.next());
            c.close();
        }
        return resultado.toArray(new Campo[0]);
    }

    public boolean isCampoEnTabla(String tabla, String campo) {
        Campo campoFuente = new Campo();
        ArrayList<Campo> campos = new ArrayList<>(Arrays.asList(getCampos(tabla)));
        campoFuente.nombre = campo;
        // contains relies on Campo.equals, which compares only nombre.
        return campos.contains(campoFuente);
    }
    public static class Campo{
        public String nombre;
        public int tamano;
        @Override
        public boolean equals(Object obj){
            try{
                // A null argument, a non-Campo argument or a null nombre throws inside the try and
                // gives false.
                return ((Campo)obj).nombre.equals(this.nombre);
            }catch (Exception ex){
                return false;
            }
        }
    }
    public static class CamposList extends ArrayList<Campo>{
        public Campo get(String nombreCampo){
            // Case-insensitive lookup that returns the first match, or null when nothing matches.
            for (Campo c: this)
                if(c.nombre.equalsIgnoreCase(nombreCampo))
                    return c;
            return null;
        }
        public static CamposList fromArray(Campo[] fromArray){
            CamposList lista = new CamposList();
            lista.addAll(Arrays.asList(fromArray));
            return lista;
        }
    }

    public void addOnErrorListener(OnErrorListener listen){
        if(_OnErrorListener == null)
            _OnErrorListener = new ArrayList<>();
        if(!_OnErrorListener.contains(listen))
            _OnErrorListener.add(listen);
    }
    public void removeOnErrorListener(OnErrorListener listen){
        if(_OnErrorListener != null)
            _OnErrorListener.remove(listen);
    }

    // Avisa a los listeners hasta que uno de ellos resuelva el error.
    private void raiseError(Exception ex) {
        // Listeners are asked in registration order. If none of them returns true, the error is
        // not handled anywhere in this method.
        if(_OnErrorListener != null) {
            for (OnErrorListener error: _OnErrorListener) {
                boolean resolved = error.onError(ex);
                if (resolved)
                    break;
            }
        }
    }

    public synchronized String[] executeFirst(String query) {
        try {
            // Only the first row's columns are returned. No row or an exception gives an empty
            // array, and no listener is notified.
            c_Cursor c = new c_Cursor(getDB().rawQuery(query, null));
            if (c_Cursor.init(c)) {
                ArrayList<String> lst = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++)
                    lst.add(c.getString(i));
                c.close();
                return lst.toArray(new String[0]);
            }
            return new String[0];
        } catch (Exception e){
            Logger.log(e.toString());
            return new String[0];
        }
    }
}
