/*
 * Declares what a database backend provides: opening, closing and caching named connections, and
 * registering and notifying BDListener observers of executed queries and errors.
 */
package quaravia.baseDatos;

public interface IDataBase {
    // Métodos que se deben abstraer de la BD
    boolean IsOpen();
    String GetBDConnection();
    void Open(String name);
    void Close();
    void CacheConnection(String name);
    String GetCachedConnection();

    void AddListener(BDListener bdListener);
    void RemoveListener(BDListener bdListener);
    void ClearListeners();

    void RaiseOnExecuteQry(String s, Object ob);

    void RaiseOnError(String query, String msg);

}
