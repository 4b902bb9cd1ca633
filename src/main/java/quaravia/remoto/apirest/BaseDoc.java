/*
 * Pairs a document code with its type string, both set at construction.
 */
package quaravia.remoto.apirest;

public class BaseDoc{
    public String codDoc;
    public String tipo;

    public BaseDoc(String codDoc, String tipo) {
        this.codDoc = codDoc;
        this.tipo = tipo;
    }
}
