/*
 * Keeps one automatic packaging line in a sale in step with the lines of the article it comes
 * from. findEnvase reads the cenvases row for a source article into an Envase and checks that the
 * packaging article exists. findLineaDeEnvaseEnVenta finds the existing automatic line.
 * actualizarLineaDeEnvaseAsociada sums the source units, divides them by the units per package and
 * rounds up. It then adds, updates or removes the packaging line and notifies the sale.
 */
package quaravia.ventas.envases.data

import quaravia.articulos.domain.Articulo
import quaravia.baseDatos.DbService
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository
import quaravia.maestros.Tarifa
import quaravia.parametros.ParamsProvider
import quaravia.sistema.Parametros
import quaravia.tools.Logger
import quaravia.tools.NumericTools
import quaravia.tools.dbtools.c_Cursor
import quaravia.tools.extensions.isNull
import quaravia.ventas.LineaDocumento
import quaravia.ventas.RequestNotificationLinea
import quaravia.ventas.Venta
import quaravia.ventas.envases.domain.Envase

class EnvaseRepository {
	private val _conn : DbService
	private val _tipoMovimientoRepositor : TipoMovimientoRepository

	init {
		_conn = DbService.get()
		_tipoMovimientoRepositor = TipoMovimientoRepository.get()
	}

	fun findEnvase (articuloOrigen : String) : Envase? {
		val cur = _conn.executeCursor("select * from cenvases where articulo='${articuloOrigen.replace("'", "''")}'")
		// When c_Cursor.init returns false, the lookup ends with null.
		if (!c_Cursor.init(cur)) return null
		val art = cur.getString("envase")
		// A packaging code with no matching article is logged, and the cursor is closed before
		// returning null.
		if (Articulo.buscar(art).isNull()) {
			Logger.log("No existe el articulo de envase " + art)
			cur.close()
			return null
		}
		val res = Envase (
				cur.getString("envase"),
				Articulo.getDescripcion(cur.getString("envase")),
				cur.getInt("unid1"),
				cur.getInt("unid2"),
				cur.getString("articulo")
		)
		cur.close()
		return res
	}

	//Busca dentro de las lineas de un documento la primera linea de envase automatica que se encuentre para ese articulo
	fun findLineaDeEnvaseEnVenta (envase: String, venta: Venta) : LineaDocumento? {
		if (venta.isNull()) return null
		val lineas = venta.documento.tablaLineas.listItems<LineaDocumento>()
		return lineas.firstOrNull {
			it.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE && it.codigoArticulo == envase
		}
	}

	fun actualizarLineaDeEnvaseAsociada (linea : LineaDocumento, venta: Venta) {
		// Nothing happens unless the automatic packaging-line parameter is set.
		if (ParamsProvider.Envases_385.LINEA_ENVASE_AUTOMATICA.isNotSet()) return
		if (venta.isNull()) return
		// Packaging lines themselves are skipped, so editing one does not recompute it.
		if (linea.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE) return
		val articuloEnvase = findEnvase(linea.codigoArticulo)
		if (articuloEnvase.isNull()) return
		//suma cantidades del articulo de origen en las lineas del documento para cuadrar el envase
		val lineas = venta.documento.tablaLineas.listItems<LineaDocumento>()
		// Only non-automatic lines of the source article remain, so the packaging line's own units
		// never count toward the total.
		lineas.removeAll { it.origenAutomatico == LineaDocumento.OrigenAutomatico.ENVASE || it.codigoArticulo != articuloEnvase.articuloOrigen }

		var cantidad1 = 0.0
		var cantidad2 = 0.0
		for (lx in lineas) {
			cantidad1 += lx.getUnidad1AsDouble()
			cantidad2 += lx.getUnidad2AsDouble()
		}
		var nuevaLinea = false
		var linEnvase = findLineaDeEnvaseEnVenta(articuloEnvase.articulo, venta)
		// A new line is priced from the customer's default tariff and marked ENVASE, so later
		// calls find it instead of creating another.
		if (null == linEnvase) {
			val tarifaArticulo = Tarifa.getTarifa(venta.getCliente().tarifaDefecto, articuloEnvase.articulo)
			linEnvase = LineaDocumento(Articulo.buscar(articuloEnvase.articulo))
			linEnvase.origenAutomatico = LineaDocumento.OrigenAutomatico.ENVASE
			linEnvase.tipoMovimiento = this._tipoMovimientoRepositor.tipoVenta
			linEnvase.setTarifa(tarifaArticulo)
			linEnvase.precioArticulo = tarifaArticulo.precio
			linEnvase.dtoImpArticulo = tarifaArticulo.dtoi.toString()
			linEnvase.dtoPorcArticulo = tarifaArticulo.dtop.toString()
			linEnvase.setIVAIncluido(tarifaArticulo.IVAinc)
			linEnvase.setIVA(linEnvase.articulo.tipoiv)
			nuevaLinea = true
		}
		// Example: 25 units with unid1 of 12 gives 2.083, rounded to the configured decimals, and
		// ceil then makes it 3 packages.
		cantidad1 = NumericTools.redondea(cantidad1 / articuloEnvase.unid1, Parametros.getInstance().par074_DecimalesUnidades)
		cantidad1 = Math.ceil(cantidad1)
		cantidad2 = NumericTools.redondea(cantidad2 / articuloEnvase.unid2, Parametros.getInstance().par074_DecimalesUnidades)
		cantidad2 = Math.ceil(cantidad2)
		linEnvase.unidad1 = cantidad1.toString()
		linEnvase.unidad2 = cantidad2.toString()

		// A new line without quantities is dropped without being added. An existing line that
		// falls to no quantities is removed from the document and the sale is notified.
		if (nuevaLinea && !linEnvase.tieneCantidadesAsignadas()) {
			return
		} else if (!nuevaLinea && !linEnvase.tieneCantidadesAsignadas()) {
			venta.documento.borrarLinea(linEnvase)
			venta.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, linEnvase, -1)
			return
		}
		// Only a new line needs adding, since an existing one was changed in place; both cases
		// notify the sale with POST_EDICION.
		if (nuevaLinea) venta.documento.addLinea(linEnvase)
		venta.NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, linEnvase, -1)
	}
}
