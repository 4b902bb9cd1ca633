/*
 * Callbacks for a query's result or, on failure, its error text.
 */
package quaravia.baseDatos;

public interface BDListener {
	
	void OnExecuteQry(String query, Object result);
	void OnError(String query, String errorLegible);
}
