/*
 * Listener specialised to deliver a list of sales Documento objects as its result.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

import quaravia.ventas.Documento;

public interface DocumentosRemotosListener extends Listener<ArrayList<Documento>> {

}
