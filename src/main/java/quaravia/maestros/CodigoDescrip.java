package quaravia.maestros;

/**
 * A code with its description, as the spinners and lists show them: the description is shown and
 * the code is what gets selected.
 */
public class CodigoDescrip {

    public String codigo;
    public String descrip;

    public CodigoDescrip(String codigo, String descrip) {
        this.codigo = codigo;
        this.descrip = descrip;
    }
}
