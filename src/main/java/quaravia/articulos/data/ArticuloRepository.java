/*
 * Checks whether an article is blocked for a customer by passing the artbloq table and a where
 * clause matching both codes to DbService.alMenosUnRegistro, through one lazily created shared
 * instance.
 */
package quaravia.articulos.data;

import quaravia.baseDatos.DbService;

public class ArticuloRepository {

    private static ArticuloRepository _instance;

    private ArticuloRepository(){}

    public static ArticuloRepository get() {
        if (_instance == null)
            _instance = new ArticuloRepository();
        return _instance;
    }

    public boolean isProductBlocked(String codArticulo, String codCliente){

       // las comillas simples se duplican para no romper el literal SQL
       return DbService.get().alMenosUnRegistro("artbloq", "where codarticulo='" + codArticulo.replace("'", "''") + "' and codcliente='" + codCliente.replace("'", "''") + "'");

    }
}
