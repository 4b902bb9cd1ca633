/*
 * Listener specialised to deliver a list of BaseCliente records as its result.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

public interface ClientesRemotosListener extends Listener<ArrayList<BaseCliente>> {

}
