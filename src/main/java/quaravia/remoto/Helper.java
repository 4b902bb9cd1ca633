/*
 * Turns a document received as JSON text into a Documento with its LineaDocumento lines, resolving
 * codes against local masters such as clients, articles, promotions, tariffs, lots and movement
 * types. parseDocumento reads the header fields, then hands each element of the "lineas" array to
 * parseLinea as text and attaches the lines it gets back. Both methods read every field with
 * getString, so any missing key throws and the whole document or line comes back as null.
 */
package quaravia.remoto;

import org.json.JSONArray;
import org.json.JSONObject;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.Cliente;
import quaravia.maestros.ProcedenciasDeDocumento;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

public class Helper {

    /**
     * Returns null when the client is unknown or when anything throws; the exception is logged
     * under the "API" tag. A document whose lines all fail still comes back, just without lines.
     */
    public static Documento parseDocumento(String responseS) {
        Documento doc = null;
        try {
            JSONObject params = new JSONObject(responseS);
            // An empty type throws here and aborts the parsing
            params.getString("tipo").charAt(0);
            // The client is checked before the Documento is created, so an unknown codcli never
            // yields a partial document.
            Cliente cliente = Cliente.buscar(params.getString("codcli"));
            if (cliente ==null) {
                Logger.log("El cliente "+params.getString("codcli")+" no existe","API");
                return null;
            }
            doc = new Documento();
            doc.setCodigoCliente(cliente.codigo);
            doc.setcodigoDocumento( params.getString("docum"));
            doc.setTipo(params.getString("tipo").charAt(0));
            doc.setBase(params.getString("base"));
            doc.setImpu(params.getString("impu"));
            doc.setDto1(params.getString("dto1"));
            doc.setDto2(params.getString("dto2"));
            doc.setDto3(params.getString("dto3"));
            doc.setDto4(params.getString("dto4"));
            doc.setFecha(params.getString("fecha"));
            doc.setHora(params.getString("hora"));
            doc.setProveedor(params.getString("prove"));
            doc.setCodigoDirEnvio(params.getString("cdirenv"));
            doc.setImpreso(params.getString("impreso"));
            doc.setModif(params.getString("modif"));
            doc.setTermina(params.getString("termina"));
            doc.setEntrega(params.getString("entrega"));
            // Unlike the other setters, the route also receives the resolved client object.
            doc.setRuta(params.getString("ruta"),cliente);
            doc.setRentmin(params.getString("rentmin"));
            doc.setRentmax(params.getString("rentmax"));
            doc.setPorcRent(params.getString("porcrent"));
            doc.setFechaReparto(params.getString("fechareparto"));
            doc.setFormaCobro(params.getString("formacob"));
            doc.setFueraDeRuta(params.getString("fueraderuta"));
            doc.setAgente(params.getString("agente"));
            doc.setAlmacen(params.getString("almacen"));
            doc.setIdenTicket(params.getString("identicket"));
            doc.setDesglosar(params.getString("desglosar"));
            doc.setEnviado(params.getString("enviado"));
            doc.setVersion(NumericTools.parseInt(params.getString("version"),-1),true);
            doc.importe = NumericTools.parseDouble(params.getString("importedocumento"),0);
            doc.setPromocionCabecera(Promocion.damePromocion(params.getString("codofer")));
            doc.codigoDepartamento = params.getString("coddepar");
            doc.setSerie(params.getString("serie"));
            doc.setDNI(params.getString("dni"));
            doc.setProcedencia(ProcedenciasDeDocumento.get(params.getString("procedencia")));

            // Each line object is turned back into text because parseLinea takes a string. A null
            // line, from an unknown article or a failed field, is dropped without stopping the
            // loop. Kept lines first get the document code and type, so they point at their header
            // before addLinea.
            JSONArray lineas = params.getJSONArray("lineas");
            for (int i = 0; i < lineas.length(); i++){
                LineaDocumento lin = parseLinea(lineas.getJSONObject(i).toString());
                if (lin!=null) {
                    lin.setDocumento(doc.getcodigoDocumento());
                    lin.setTipoDocumento(doc.getTipo());
                    doc.addLinea(lin);
                }
            }
            // Because this runs after the lines are attached, it overwrites the procedencia read
            // from JSON, so a parsed document ends with OVERAPP.
            doc.setProcedencia(ProcedenciasDeDocumento.OVERAPP);
        } catch (Exception ex) {
            Logger.log(ex,"API");
            return null;
        }
        return doc;
    }

    /**
     * Returns null for an unknown article, which is logged, or for any exception, which is not.
     * The article comes first because the tariff and lot lookups below use its code.
     */
    public static LineaDocumento parseLinea(String lineaJson) {
        LineaDocumento lin = null;
        try {
            JSONObject params = new JSONObject(lineaJson);
            lin = new LineaDocumento(Articulo.buscar(params.getString("codigo")));
            if (lin.articulo==null) {
                Logger.log("Error obteniendo lineas remotas : El artículo "+params.getString("codigo")+" no ha sido localizado, obviando linea.","API");
                return null;
            }
            lin.setNumeroLinea(params.getString("numlin"));
            // Starts with the first known movement type; the tipomov lookup further down replaces
            // it. If there are no movement types, get(0) throws and the line is lost.
            lin.setTipoMovimiento(TipoMovimientoRepository.get().findAll().get(0));
            lin.setPrecioArticulo(params.getString("precio"));
            lin.setDtoPorcArticulo(params.getString("dtos"));
            lin.setUnidad1(params.getString("unid1"));
            lin.setUnidad2(params.getString("unid2"));

            lin.setIVA(params.getString("iva"));
            lin.setTarifa(Tarifa.getTarifa(params.getString("tarifa"),lin.getCodigoArticulo()));
            lin.setDevolucion_Abono(params.getString("devabo"));
            lin.setDescripcion(params.getString("descrip"));
            lin.setPresob(params.getString("presob"));
            lin.setServida(params.getString("servida"));
            lin.setDtoImpArticulo(params.getString("dtoi"));
            lin.setLote(LoteRepository.Companion.getInstance().getLote(params.getString("lote"),lin.getCodigoArticulo()));
            lin.setPuntoVerde(params.getString("puntoverde"));
            lin.setPromocion(Promocion.damePromocion(params.getString("codofer")));
            lin.setRegalo(params.getString("regalo"));
            lin.setRentmin(params.getString("rentmin"));
            lin.setRentmax(params.getString("rentmax"));
            lin.setPorcRentabilidad(params.getString("porcrent"));
            lin.setDeposito(params.getString("deposito"));
            lin.setMarca(params.getString("marca"));
            lin.unidadMedida2 = params.getString("u2medi");
            lin.setDtoEscalado(params.getString("dtoescalado"));
            lin.setEan(params.getString("ean"));
            lin.setLineaRegalo(params.getString("linearegalo"));
            lin.fechaCaducidad = params.getString("fcad");
            lin.setIVAIncluido(params.getString("ivainc"));
            lin.numLinPedido = params.getString("lineadepedido");
            // Replaces the default movement type set above with the one named by tipomov.
            lin.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento(params.getString("tipomov")));
            lin.setImporteEnLinea(params.getString("importelinea"));
            lin.setUnid2regalo(params.getString("unid2regalo"));
            lin.almacen = params.getString("almacen");
            lin.idForma = params.getString("idenform");
            lin.unid1res = params.getString("unid1res");
            lin.unid2res = params.getString("unid2res");
            lin.idFormaReserva =params.getString("idenformres");
            lin.idSchweep = params.getString("idSchweep");
            lin.setPedidoOrigen(params.getString("pedidoorigen"));
            lin.codAtributo = params.getString("codatributo");
            lin.um = params.getString("um");
            lin.codPrecioPactado = params.getString("codpacto");
        } catch (Exception ex) {
           // Unlike the unknown-article case, failures here are not logged, so a line missing any
           // field disappears silently from the document.
           return null;
        }
        return lin;
    }
}
