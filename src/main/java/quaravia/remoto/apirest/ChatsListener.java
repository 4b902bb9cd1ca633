/*
 * Listener specialised to deliver a list of chat groups as its result.
 */
package quaravia.remoto.apirest;

import java.util.ArrayList;

import quaravia.remoto.chat.grupo.Grupo;

public interface ChatsListener extends Listener<ArrayList<Grupo>> {

}
