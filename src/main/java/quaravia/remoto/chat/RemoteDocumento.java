/*
 * Transfer form of a sales document summary for the chat, with every field a string that defaults
 * to empty, serialised to and from JSON through Gson.
 */
package quaravia.remoto.chat;

import com.google.gson.Gson;

import quaravia.tools.Logger;

public class RemoteDocumento {
    /**
     * The class has an implicit no-argument constructor, so Gson keeps these empty-string defaults
     * for keys missing from the JSON.
     */
    public String codigo = "";
    public String tipo = "";
    public String estado = "";
    public String importe = "";
    public String base = "";
    public String dtos = "";
    public String impuestos = "";
    public String codigoCliente = "";
    public String codigoDirenv = "";
    public String nombreCliente = "";
    public String direccion = "";

    /**
     * Parsing failures are printed, logged and turned into null instead of being thrown.
     */
    public static RemoteDocumento parse(String json) {
        try{
            Gson gson = new Gson();
            return gson.fromJson(json,RemoteDocumento.class);
        } catch (Exception e){
            e.printStackTrace();
            Logger.log(e);
            return null;
        }
    }

    public String toString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
