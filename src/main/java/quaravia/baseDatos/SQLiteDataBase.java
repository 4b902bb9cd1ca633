/*
 * Wraps an Android SQLiteDatabase behind IDataBase, tells registered listeners about queries and
 * errors, and keeps the last connection path in a cache file. A successful Open stores this object
 * as the static instance that getInstance returns and writes the path to cache.txt, so
 * GetCachedConnection can offer it on the next start.
 */
package quaravia.baseDatos;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;

public class SQLiteDataBase implements IDataBase {
    private SQLiteDatabase myDataBase;
    /**
     * Set only after a successful Open and cleared at the start of each Open, so a failed Open
     * leaves getInstance throwing.
     */
    private static SQLiteDataBase lastInstance;
    private final List<BDListener> listeners;

    /**
     * Lives under Sistema.BD_PATH and holds only the last successfully opened path.
     */
    File cacheConnectionFile = new File(Sistema.BD_PATH + "cache.txt");

    private String lastDBConnection = "";

    public SQLiteDataBase() {
        listeners = new ArrayList<>();
    }

    /**
     * Throws instead of returning null, so callers must Open first.
     */
    public static SQLiteDataBase getInstance() {
        if (lastInstance == null)
            throw new NullPointerException("Aun no se ha conectado con ninguna base de datos antes de hacer la llamada a getInstance()");
        return lastInstance;
    }

    @Override
    public void AddListener(BDListener l) {
        // Adding the same listener twice has no effect, so each one gets each event only once.
        if (!listeners.contains(l))
            listeners.add(l);
    }

    @Override
    public void RemoveListener(BDListener l) {
        listeners.remove(l);
    }

    @Override
    public void ClearListeners() {
        listeners.clear();
    }

    @Override
    public void RaiseOnExecuteQry(String query, Object code) {
        // Listeners must not add or remove themselves inside these callbacks, since changing the
        // ArrayList during the for-each throws ConcurrentModificationException.
        for (BDListener l : listeners)
            l.OnExecuteQry(query, code);
    }

    @Override
    public void RaiseOnError(String query, String errorDescription) {
        for (BDListener l : listeners)
            l.OnError(query, errorDescription);
    }

    @Override
    public void Open(String dbConnection) {
        if (!StringTools.isNotNullOrEmpty(dbConnection)) {
            Logger.log(String.format("La conexión no es valida : %1$s", dbConnection));
            throw new IllegalArgumentException("La cadena de conexión no puede ser vacía");
        }

        // Cleared before closing so no caller reaches a closed or half-opened database through
        // getInstance.
        lastInstance = null;

        Logger.log(String.format("Realizando conexion con : %s ", dbConnection));

        try {
            Close();
            // OPEN_READWRITE without a create flag, so the file must already exist; otherwise
            // openDatabase throws, which is logged and rethrown.
            myDataBase = SQLiteDatabase.openDatabase(dbConnection, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // If the handle is not open, Open returns without throwing, and the path is neither
            // stored nor cached.
            if (!IsOpen()) {
                Logger.log(String.format("Conexión no establecida con %s", dbConnection));
                return;
            }

            this.lastDBConnection = dbConnection;
            CacheConnection(dbConnection);
            lastInstance = this;
        } catch (Exception e) {
            Logger.log(e);
            throw e;
        }
    }

    @Override
    public void Close() {
        if (IsOpen())
            myDataBase.close();
    }

    /**
     * @return Verdadero si hay una conexión activa a la Base de datos, de lo contrario false
     */
    @Override
    public boolean IsOpen() {
        return myDataBase != null && myDataBase.isOpen();
    }

    @Override
    public String GetBDConnection() {
        return lastDBConnection;
    }

    /**
     * @return Si existe una última conexión guardada la regresa, de lo contrario vacío
     */
    @Override
    public String GetCachedConnection() {
        // Returns "" when no connection was ever cached or the file cannot be read.
        if (!cacheConnectionFile.exists())
            return "";

        try {
            return FileTools.readFileAsString(cacheConnectionFile);
        } catch (Exception e) {
            Logger.log(e);
            return "";
        }
    }

    @Override
    public void CacheConnection(String dbConnection) {
        if (StringTools.isNotNullOrEmpty(dbConnection))
            FileTools.writeTextInFile(cacheConnectionFile, dbConnection);
    }
}
