/*
 * Transfer form of an article for the chat, with most values held as strings and serialised to and
 * from JSON through Gson. The second parse builds it from a local Articulo, taking tax data from
 * Iva and price data from the customer's default tarifa. When a promotion's conditions hold, its
 * non-zero price and discounts replace the tarifa values.
 */
package quaravia.remoto.chat;

import com.google.gson.Gson;

import quaravia.articulos.domain.Articulo;
import quaravia.maestros.Cliente;
import quaravia.maestros.Iva;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;

public class RemoteArticulo {
    public String codigo;
    public String nombre;
    public String cantidad;
    public String descripcion;
    public String imagen;
    public String tipoIva;
    public String iva;
    public String medi1;
    public String medi2;
    public String isWishlist;
    public String relacionUnidades;
    public String formaRedondeo;
    public String puntoVerde;
    public String precioVenta;
    public String descuentoPorcVenta;
    public String descuentoImpoVenta;
    public String cantidadSobre;
    public String precioSobre;
    public String ivainc;
    public RemoteTarifa tarifa;
    public RemotePromocion promocion;
    public boolean promocionAplicada = false;

    public String toString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns null instead of throwing when Gson cannot read the text.
     */
    public static RemoteArticulo parse(String json){
        try {
            Gson gson = new Gson();
            return gson.fromJson(json,RemoteArticulo.class);
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any exception while building, such as one from a null argument, is printed and turned into
     * null, so callers must check the result.
     */
    public static RemoteArticulo parse(Articulo a, Cliente cli, Promocion pro){
        try {
            RemoteArticulo aa = new RemoteArticulo();
            aa.codigo = a.codigo;
            aa.cantidad = "0";
            aa.nombre = a.descri;
            aa.descripcion = a.descri;
            aa.imagen = a.getFistImagen();
            aa.tipoIva = a.tipoiv;
            aa.iva = Iva.getTPC(a.tipoiv).toString();
            aa.medi1 = a.medi1;
            aa.medi2 = a.medi2;
            aa.isWishlist = String.valueOf(false);
            aa.relacionUnidades = String.valueOf(a.unidad);
            aa.formaRedondeo = a.forma;
            aa.puntoVerde = "";
            aa.cantidadSobre = "2";
            // Keeps only the first character of interno, as a string.
            aa.precioSobre = "" + a.interno.charAt(0);
            // If no tarifa exists for the customer's default rate and this article, ivainc, tarifa
            // and precioVenta stay null.
            Tarifa tarifa =Tarifa.getTarifa(cli.tarifaDefecto,a.codigo);
            if(tarifa != null) {
                aa.ivainc = tarifa.IVAinc;
                aa.tarifa = RemoteTarifa.cast(tarifa);
                aa.precioVenta = tarifa.precio;
            }

            // When no promotion is passed, the first one returned by damePromociones for this
            // customer, article and current date is used; a null or empty result leaves none.
            if(pro == null){
                final Promocion[] promociones = Promocion.damePromociones(cli, a, null, DateTools.nowDate(), false, true, Promocion.Donde.LINEA, true, "","");
                if(promociones != null && promociones.length > 0) {
                    pro = promociones[0];
                }
            }

            // The promotion is attached even if its conditions fail below; promocionAplicada tells
            // whether its values were actually applied.
            if(pro != null)
                aa.promocion = RemotePromocion.cast(pro);

            // Only promotion values that parse as non-zero replace the earlier ones. For example,
            // precio "0" keeps the tarifa price, while dtoPorc "10" sets descuentoPorcVenta to
            // "10".
            if(pro != null && pro.cumpleCondicionesOferta("0", "0")){
                if(NumericTools.parseDouble(pro.precio,0D)!=0)
                    aa.precioVenta = pro.precio;
                if(NumericTools.parseDouble(pro.dtoImp,0D)!=0)
                    aa.descuentoImpoVenta = pro.dtoImp;
                if(NumericTools.parseDouble(pro.dtoPorc,0D)!=0)
                    aa.descuentoPorcVenta = pro.dtoPorc;
                aa.promocionAplicada = true;
            }

            return aa;
        } catch (Exception ex){
            ex.printStackTrace();
            return null;
        }

    }

}
