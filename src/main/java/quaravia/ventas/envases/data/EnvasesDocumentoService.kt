/*
 * Keeps automatic container (envase) lines of a sale document in step with the article lines that
 * use those containers. For a sale line, actualizaEnvasesEnDocumento finds the line's container
 * and works out how many containers the lines of that container's origin article need. It records
 * that count per article in an in-memory list, adds up the list per container, and then creates,
 * updates or removes the container line and notifies the sale. The list is state shared across
 * calls on the same instance; recomponerEnvasesDeVenta clears it and replays every non-container
 * line to rebuild it.
 */
package quaravia.ventas.envases.data

import java.math.BigDecimal
import java.util.Locale
import kotlin.math.ceil

import quaravia.articulos.domain.Articulo
import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository
import quaravia.maestros.Tarifa
import quaravia.parametros.ParamsProvider
import quaravia.tools.Logger
import quaravia.tools.extensions.isNull
import quaravia.ventas.LineaDocumento
import quaravia.ventas.RequestNotificationLinea
import quaravia.ventas.Venta
import quaravia.ventas.envases.domain.Envase
import quaravia.ventas.envases.domain.EnvaseDocumento

class EnvasesDocumentoService(private val _envaseRepository: EnvaseRepository = EnvaseRepository(),
                              private val _tipoMovimientoRepositor: TipoMovimientoRepository = TipoMovimientoRepository.get()) {

    /**
     * One entry per (article, container) pair holding that article's container count; the sum of
     * entries for a container becomes the quantity of its line.
     */
    private val _envasesDocumento = mutableListOf<EnvaseDocumento>()

    fun actualizaEnvasesEnDocumento(lineaVenta: LineaDocumento, venta: Venta) {
        // Nothing happens without a sale or when the automatic container line parameter is not
        // set; articles without a container are skipped just below.
        if (venta.isNull() || ParamsProvider.Envases_385.LINEA_ENVASE_AUTOMATICA.isNotSet()) {
            return
        }
        val envase = _envaseRepository.findEnvase(lineaVenta.codigoArticulo)
        if (envase.isNull()) {
            return
        }
        // Drops entries for articles no longer in the document before totals are taken, so their
        // containers stop counting.
        limpiarEnvasesSinUso()
        // An existing entry for this article and container is overwritten with the fresh count,
        // not added to.
        val (envu1, envu2) = calcularUnidadesDelEnvase(venta, envase)
        var insertarNuevo = true
        val envaseDocumento = _envasesDocumento.firstOrNull {
            it.articulo == lineaVenta.codigoArticulo && it.envase == envase.articulo
        }
        if (envaseDocumento == null) {
            _envasesDocumento.add(EnvaseDocumento(venta.documento.getcodigoDocumento(),
                    venta.documento.tipo,
                    envase.articulo,
                    envase.articuloOrigen,
                    envase.unid1,
                    envase.unid2,
                    envu1,
                    envu2))
        } else {
            envaseDocumento.unid1 = envu1
            envaseDocumento.unid2 = envu2
        }
        var envu1Total = 0
        var envu2Total = 0
        // Totals cover every article sharing this container, e.g. entries of 2 and 3 containers
        // give a line of 5.
        val envasesDocumento = _envasesDocumento.filter { it.envase == envase.articulo }
        for (envasesU in envasesDocumento) {
            envu1Total += envasesU.unid1
            envu2Total += envasesU.unid2
        }
        val lineaEnvase = _envaseRepository.findLineaDeEnvaseEnVenta(envase.articulo, venta)
        var lineaProcesar: LineaDocumento
        // An existing container line only gets new quantities; otherwise a new line is built with
        // price and discounts from the customer's default tariff for the container article.
        lineaProcesar = if (lineaEnvase != null) {
            insertarNuevo = false
            lineaEnvase.apply {
                unidad1 = envu1Total.toString()
                unidad2 = envu2Total.toString()
            }
        } else {
            val tarifa = Tarifa.getTarifa(venta.cliente.tarifaDefecto, envase.articulo)
            val articulo = Articulo.buscar(envase.articulo)
            LineaDocumento(articulo).apply {
                origenAutomatico = LineaDocumento.OrigenAutomatico.ENVASE
                tipoMovimiento = _tipoMovimientoRepositor.tipoVenta
                setTarifa(tarifa)
                precioArticulo = tarifa.precio
                dtoImpArticulo = tarifa.dtoi.toString()
                dtoPorcArticulo = tarifa.dtop.toString()
                setIVAIncluido(tarifa.IVAinc)
                setIVA(this.articulo.tipoiv)
                almacen = lineaVenta.almacen
                numLinPedido = getNumLineaOrigen(envase.articulo, lineaVenta.pedidoOrigen)
                unidad1 = envu1Total.toString()
                unidad2 = envu2Total.toString()
                fechaCaducidad = lineaVenta.fechaCaducidad
            }
        }
        // A new container line without quantities is not added to the document
        if (insertarNuevo && !lineaProcesar.tieneCantidadesAsignadas()) {
            return
        }
        // An existing container line left without quantities is removed
        if (!insertarNuevo && !lineaProcesar.tieneCantidadesAsignadas()) {
            venta.documento.borrarLinea(lineaProcesar)
            venta.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaProcesar, -1)
            return
        }
        if (insertarNuevo) {
            venta.documento.addLinea(lineaProcesar)
        }
        venta.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaProcesar, -1)
    }

    private fun getNumLineaOrigen(codEnvase: String, docOrigen: String): String {
        return try {
            val service = DbService.get()
            // Single quotes are doubled in both values before they go into the query; a null
            // result or any exception gives an empty string.
            val sql = String.format(Locale.getDefault(), "Select LineaDePedido from cpedidos where articulo = '%1\$s' and NumPedido ='%2\$s'",
                    codEnvase.replace("'", "''"), docOrigen.replace("'", "''"))
            service.executeEscalar(sql) ?: ""
        } catch (e: Exception) {
            Logger.log(e.toString())
            ""
        }
    }

    private fun limpiarEnvasesSinUso() {
        // The `!!` throws if no sale instance exists.
        val venta = Venta.getInstance()!!
        val tablaArticulos = venta.documento.tablaLineas.listItems<LineaDocumento>().map { it.codigoArticulo }
        // Removal goes through the same iterator so entries can be dropped while iterating.
        with(_envasesDocumento.iterator()) {
            forEach {
                if(it.articulo !in tablaArticulos){
                    remove()
                }
            }
        }
    }

    private fun calcularUnidadesDelEnvase(venta: Venta, envase: Envase): Pair<Int, Int> {
        val envaseFiltrado = venta.documento.tablaLineas.listItems<LineaDocumento>()
        with(envaseFiltrado.iterator()) {
            forEach {
                // Keeps only the manually entered lines of the container's origin article, whose
                // quantities are then summed.
                if (it.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE ||
                        it.codigoArticulo != envase.articuloOrigen) {
                    remove()
                }
            }
        }
        var u1 = BigDecimal.ZERO
        var u2 = BigDecimal.ZERO
        envaseFiltrado.forEach {
            u1 += BigDecimal.valueOf(it.unidad1AsDouble)
            u2 += BigDecimal.valueOf(it.unidad2AsDouble)
        }
        // Each total is divided by the container capacity and rounded up, e.g. 25 units with unid1
        // = 12 gives ceil(2.08) = 3 containers.
        return Pair(ceil(u1.toDouble() / envase.unid1).toInt(), ceil(u2.toDouble() / envase.unid2).toInt())
    }

    fun recomponerEnvasesDeVenta(venta: Venta) {
        // Clearing first means every entry is rebuilt only from the lines replayed below.
        _envasesDocumento.clear()
        val lineas = venta.documento.tablaLineas.listItems<LineaDocumento>()
        with(lineas.iterator()) {
            forEach {
                if(it.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE){
                    remove()
                }
            }
        }
        // Each replayed line runs the full update, so container lines are found, updated or
        // created again one article at a time.
        lineas.forEach {actualizaEnvasesEnDocumento(it, venta) }
    }

    fun hayEnvasesEnVenta(venta: Venta): Boolean {
        // True as soon as any line was generated automatically as a container line.
        return venta.documento.tablaLineas.listItems<LineaDocumento>()
                .filter { it.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE }
                .any()
    }
}
