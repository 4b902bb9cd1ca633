/*
 * Listener whose result type is a single String.
 */
package quaravia.remoto.apirest;

public interface LoginListener extends Listener<String> {

}
