/*
 * Holds one customer record as plain string fields, built either from a code pair or from JSON
 * text through parse. Identity rests only on codigo and codigoDir. equals, hashCode and getGrupoId
 * all use that pair and ignore every other field, so two records with the same pair but different
 * names or addresses count as the same customer.
 */
package quaravia.remoto.apirest;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCliente {

    public String codigo;
    public String codigoDir;
    public String nomComercial;
    public String nomFiscal;
    public String direccion;
    public String poblacion;
    public String provincia;
    public String codPostal;
    public String cif;
    public String tarifa;
    public String telefono;
    public String email;

    public BaseCliente() {

    }

    public BaseCliente(String id, String d) {
        this.codigo = id;
        this.codigoDir = d;
    }


    /**
     * Every key is read with getString, so a missing key or malformed text makes org.json throw
     * JSONException instead of leaving the field null.
     */
    public static BaseCliente parse(String str) throws JSONException {
        BaseCliente cliente = new BaseCliente();
        JSONObject object = new JSONObject(str);
        cliente.codigo = object.getString("codigo");
        cliente.codigoDir = object.getString("codigoDir");
        cliente.nomComercial = object.getString("nomComercial");
        cliente.nomFiscal = object.getString("nomFiscal");
        cliente.direccion = object.getString("direccion");
        cliente.poblacion = object.getString("poblacion");
        cliente.provincia = object.getString("provincia");
        cliente.codPostal = object.getString("codPostal");
        cliente.cif = object.getString("cif");
        cliente.tarifa = object.getString("tarifa");
        cliente.telefono = object.getString("telefono");
        cliente.email = object.getString("email");
        return cliente;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseCliente that = (BaseCliente) o;

        // Null-aware comparison: two null codigo values count as equal, while any other mismatch
        // ends the check with false.
        if (codigo != null ? !codigo.equals(that.codigo) : that.codigo != null) return false;
        return codigoDir != null ? codigoDir.equals(that.codigoDir) : that.codigoDir == null;

    }

    @Override
    public int hashCode() {
        // Uses the same pair as equals so that equal objects share a hash; a null part contributes
        // 0.
        int result = codigo != null ? codigo.hashCode() : 0;
        result = 31 * result + (codigoDir != null ? codigoDir.hashCode() : 0);
        return result;
    }

    /**
     * Joins the pair with a pipe: codigo "C1" and codigoDir "2" give "C1|2", and a null part
     * appears as the text null.
     */
    public String getGrupoId() {
        return codigo + "|" + codigoDir;
    }
}
