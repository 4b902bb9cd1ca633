/*
 * Holds an agent record's fields and shows its name in lists; Insert reports false while Update
 * and Delete report true without doing any other work.
 */
package quaravia.interfazUsuario.agentes.domain;

import quaravia.tools.dbtools.iBindable;

public class Agente implements iBindable {

    public String nombre = "";
    public String codigo = "";
    public int _ID = -1;
    public String IDOverlink = "";


    public String toString() {
        return nombre;
    }

    @Override
    public boolean Insert() {
        return false;
    }

    @Override
    public boolean Update() {
        return true;
    }

    @Override
    public boolean Delete() {
        return true;
    }
}
