/*
 * getLinesServedRemotely moves to the IO dispatcher, makes one GET and always returns a
 * PedidoRemotoResult, folding failures into its error fields. The companion holds a lazily created
 * instance and two static steps that callers chain. fromDocumento builds a Pedido in memory
 * without touching storage, and save replaces that order's rows in one transaction. Nothing is
 * shared between them beyond the Pedido passed along.
 */
package quaravia.ventas.pedidos.data

import android.content.ContentValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import quaravia.baseDatos.DbService
import quaravia.remoto.RemoteConnection
import quaravia.remoto.apirest.ApiRest
import quaravia.sistema.Parametros
import quaravia.tools.Logger
import quaravia.ventas.Documento
import quaravia.ventas.LineaDocumento
import quaravia.ventas.pedidos.models.LineaPedido
import quaravia.ventas.pedidos.models.LineaServidaRemota
import quaravia.ventas.pedidos.models.Pedido
import quaravia.ventas.pedidos.models.PedidoRemotoResult

/**
 * Pending orders (CPEDIDOS): turns a sale document into an order, stores it, and asks the remote
 * server (ApiRest) which lines of an order other agents have already served.
 */
class PedidosService {

    /**
     * Lines of the order already served elsewhere, from GET /api/interno/pedidos/lineasservidas/{codigo}
     * on the remote host. With remote documents off (parameter RMT) nothing is asked and the
     * result is empty; a failed call gives a result with error "true" and the reason as mensaje.
     */
    suspend fun getLinesServedRemotely(codigoPedido: String): PedidoRemotoResult = withContext(Dispatchers.IO) {
        // This early result has an empty error and mensaje, the same shape that a successful
        // answer with no lines can produce.
        if (!Parametros.getInstance().parRMT_DocumentosRemotos) return@withContext PedidoRemotoResult(emptyList(), "", "")
        val api = ApiRest.getInstance()
        val response = api.conn.get(RemoteConnection.RemoteRequest(api.host, "/api/interno/pedidos/lineasservidas/$codigoPedido"))
        try {
            // A credentials error counts as a failure too; both end in the catch below with
            // response.error as the message.
            if (response.hasError() || response.hasCredentialsError()) throw Exception(response.error)
            val json = JSONObject(response.response)
            // A missing "detalle" array gives an empty list, not an error. error and mensaje are
            // taken from the server's own fields and are "" when absent.
            val detalle = json.optJSONArray("detalle")
            PedidoRemotoResult(
                (0 until (detalle?.length() ?: 0)).map {
                    val l = detalle!!.getJSONObject(it)
                    // Keys are matched exactly, so the quantity must come as "Cantidad"; a missing
                    // key reads as "".
                    LineaServidaRemota(l.optString("agente"), l.optString("articulo"), l.optString("descripcion"), l.optString("Cantidad"))
                },
                json.optString("error"), json.optString("mensaje")
            )
        } catch (e: Exception) {
            Logger.log("Error comprobando lineas servidas del pedido $codigoPedido", e)
            // An exception without a message leaves mensaje empty.
            PedidoRemotoResult(emptyList(), "true", e.message ?: "")
        }
    }

    companion object {
        private var instance: PedidosService? = null

        /**
         * Created on the first call and reused after that.
         */
        fun getInstance(): PedidosService {
            if (instance == null) instance = PedidosService()
            return instance!!
        }

        /**
         * The order that the document stands for: same code, client, address, dates and warehouse,
         * one line per document line with its units as ordered and nothing served.
         */
        fun fromDocumento(documento: Documento): Pedido {
            val pedido = Pedido()
            pedido.codPedido = documento.getcodigoDocumento()
            pedido.codCliente = documento.codigoCliente
            pedido.codDirEnvio = documento.codigoDirEnvio
            pedido.fecha = documento.fecha
            // When fechaReparto is null, the delivery date falls back to entrega.
            pedido.fechaReparto = documento.fechaReparto ?: documento.entrega
            pedido.nota = documento.Nota
            pedido.origen = documento.Origen
            pedido.almacen = documento.almacen
            // Lines are numbered from the index, so the third document line becomes line "3". Lote
            // and expiry come out "" without a lote, and the tarifa code is "" without a tarifa.
            // An empty line warehouse takes the order's, or "" if that is null as well.
            documento.tablaLineas.listItems<LineaDocumento>().forEachIndexed { i, l ->
                pedido.lineas.add(LineaPedido(
                    l.codigoArticulo, l.descripcion, pedido.codPedido, pedido.codCliente, "", "",
                    l.unidad1AsDouble, 0.0, l.unidad2AsDouble, 0.0, "", (i + 1).toString(),
                    l.lote?.lote ?: "", l.lote?.fcad ?: "", l.almacen.ifEmpty { pedido.almacen ?: "" },
                    l.precioArticulo, l.dtoPorcArticulo, l.dtoImpArticulo, l.dtoEscalado,
                    l.tarifa?.codigo ?: "", l.IVAIncluido, false, l.sinRecargo
                ).apply { codAtributo = l.codAtributo })
            }
            return pedido
        }

        /**
         * Writes the order's lines to CPEDIDOS in place of any rows it had. True when every line
         * was written.
         */
        fun save(pedido: Pedido): Boolean {
            val db = DbService.get().db
            // The delete and the inserts share one transaction. An insert returning -1, or any
            // exception, returns false before setTransactionSuccessful, so endTransaction discards
            // everything, the delete included, and the old rows stay. Saving the same order twice
            // leaves one set of rows; an order with no lines just removes its rows and returns
            // true.
            db.beginTransaction()
            try {
                db.delete("cpedidos", "numpedido=?", arrayOf(pedido.codPedido))
                for (l in pedido.lineas) {
                    val v = ContentValues()
                    v.put("numpedido", pedido.codPedido)
                    v.put("cliente", pedido.codCliente)
                    v.put("denv", pedido.codDirEnvio)
                    v.put("fechapedido", pedido.fecha)
                    v.put("fechareparto", pedido.fechaReparto)
                    v.put("anotaciones", pedido.nota)
                    v.put("origen", pedido.origen)
                    v.put("almacen", l.codAlmacen)
                    v.put("articulo", l.codArticulo)
                    v.put("lineadepedido", l.lineaDePedido)
                    v.put("cantidadpedida1", l.unidad1Pedida)
                    v.put("cantidadpedida2", l.unidad2Pedida)
                    v.put("cantidadservida1", l.unidad1Servida)
                    v.put("cantidadservida2", l.unidad2Servida)
                    v.put("lote", l.lote)
                    v.put("fcad", l.fCaducidad)
                    v.put("precio", l.precio)
                    v.put("dtotpc", l.dtoPorcentual)
                    v.put("dtoimporte", l.dtoImporte)
                    v.put("dtoescalado", l.escalado)
                    v.put("tarifaaplicada", l.tarifaAplicada)
                    v.put("ivaincl", l.ivaIncluido)
                    v.put("codatributo", l.codAtributo)
                    v.put("sincargo", l.sinRecargo)
                    // Every written line starts with an empty estado.
                    v.put("estado", "")
                    if (db.insert("cpedidos", null, v) == -1L) return false
                }
                db.setTransactionSuccessful()
                return true
            } catch (e: Exception) {
                Logger.log(e)
                return false
            } finally {
                db.endTransaction()
            }
        }
    }
}
