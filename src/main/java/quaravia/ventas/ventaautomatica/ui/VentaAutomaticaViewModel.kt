/*
 * Turns a customer order into a finished sale document and reports progress through state flows. A
 * caller can first run checkPedido, which checks stock line by line and publishes readable
 * messages. Then validateSignAndDni stores the signature and DNI, which a later
 * generarVentaDesdePedido call copies into the sale, so validation must come first.
 * generarVentaDesdePedido runs crearVenta, which picks the document type and series, builds one
 * document line per usable stock entry through crearLineaDeVenta, and fills the header. It then
 * finalizes the sale, updates the order lines, may start a communication, and asks about printing.
 */
package quaravia.ventas.ventaautomatica.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import comunicaciones.services.ComunicacionesService
import impresion.ImpresionDocumentos
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import quaravia.asCantidad
import quaravia.asList
import quaravia.createAndWait
import quaravia.isDni
import quaravia.isEmpty
import quaravia.articulos.domain.Articulo
import quaravia.interfazUsuario.existencias.domain.Existencia
import quaravia.interfazUsuario.existencias.domain.ExistenciaList
import quaravia.interfazUsuario.lotes.data.LoteRepository
import quaravia.interfazUsuario.lotes.domain.Lote
import quaravia.interfazUsuario.series.data.SeriesRepository
import quaravia.interfazUsuario.series.domain.Serie
import quaravia.interfazUsuario.series.ui.DialogSeries
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository
import quaravia.maestros.Cliente
import quaravia.maestros.Rutas
import quaravia.maestros.Tarifa
import quaravia.parametros.ParamsProvider
import quaravia.sistema.Parametros
import quaravia.sistema.Sistema
import quaravia.tools.DateTools
import quaravia.tools.FileTools
import quaravia.tools.Logger
import quaravia.tools.NumericTools
import quaravia.tools.StringTools
import quaravia.tools.extensions.isNotNull
import quaravia.tools.extensions.isNull
import quaravia.logger.LoggerService
import quaravia.ventas.Documento
import quaravia.ventas.LineaDocumento
import quaravia.ventas.Venta
import quaravia.ventas.pedidos.data.PedidosService
import quaravia.ventas.pedidos.models.LineaPedido
import quaravia.ventas.pedidos.models.Pedido
import overlay.quaravia.interfazUsuario.R

class VentaAutomaticaViewModel @Inject constructor(
) : ViewModel() {

    /**
     * True while an order check or a sale generation is running, and exposed read-only through
     * procesando.
     */
    private val _procesando = MutableStateFlow(false)
    val procesando: StateFlow<Boolean>
        get() = _procesando

    /**
     * Reset to false when each generation starts, and set to true only when crearVenta returned a
     * document.
     */
    private val _ventaCompleta = MutableStateFlow(false)
    val ventaCompleta: StateFlow<Boolean>
        get() = _ventaCompleta

    /**
     * Signature kept by validateSignAndDni and written to the sale's signature file after a
     * document is returned.
     */
    private var _sign: Bitmap? = null
    /**
     * Set by crearLineaDeVenta when it rejects a lot-controlled article that has no lot.
     * crearVenta reads and clears it so that only that order line is skipped instead of the whole
     * sale being dropped.
     */
    private var checkLoteVacio = false

    /**
     * Messages from the last checkPedido run. The list is never empty after a run, because a
     * success message is added when no problem is found.
     */
    private val _checkPedidoLog = MutableStateFlow<List<String>>(emptyList())
    val checkPedidoLog: StateFlow<List<String>>
        get() = _checkPedidoLog

    /**
     * DNI kept by validateSignAndDni and stored in the document header with setDNI.
     */
    private var _dni : String = ""

    /**
     * Runs on Dispatchers.IO. The dialogs that crearVenta shows are awaited with the suspending
     * createAndWait.
     */
    fun generarVentaDesdePedido(pedido: Pedido, activity: FragmentActivity) {
        viewModelScope.launch (Dispatchers.IO) {
            LoggerService.get().I("Sirviendo pedido automático ${pedido.codPedido}")

            _procesando.value = true
            _ventaCompleta.value = false

            val venta = crearVenta(pedido, activity)
            venta?.let {
                // The signature is saved only when a document came back and the stored bitmap is
                // not empty.
                if (!_sign.isEmpty()) {
                    FileTools.saveBitmapToFile(venta.fileFirma, _sign)
                }
            }

            _procesando.value = false
            // Any non-null document counts as complete, including one crearVenta returned before
            // finalizing because sale data was missing.
            _ventaCompleta.value = venta.isNotNull()
            if (_ventaCompleta.value == true)
                LoggerService.get().I("Venta automática correcta ${pedido.codPedido}")
            else
                LoggerService.get().E("No se ha realizado la venta automática correctamente ${pedido.codPedido}", "");
        }
    }

    /**
     * Sets procesando on the calling thread, builds the message list on Dispatchers.IO, then
     * publishes it to checkPedidoLog.
     */
    fun checkPedido(pedido: Pedido) {

        _procesando.value = true

        viewModelScope.launch {
            PedidosService.getInstance()

            _checkPedidoLog.value = withContext(Dispatchers.IO) {
                val errores = arrayListOf<String>()

                // The order's lines are loaded first if they are not yet present.
                if (pedido.lineas.isEmpty()) pedido.fill("")

                for (linePedido in pedido.lineas) {
                    // When parameter 375 is NO_CONTROLA_EXISTENCIAS, no line is checked and the
                    // result is only the success message.
                    if (!ParamsProvider.ControlExistenciasVentaAutomatica_375.NO_CONTROLA_EXISTENCIAS.isSet()) {
                        // Free stock here means the positive stock entries for the line's article
                        // and lot in the line's warehouse.
                        val existenciasLibres = Existencia.getExistencias(linePedido.codArticulo, linePedido.lote, linePedido.codAlmacen).asList().filtrarByAlmacen(linePedido.codAlmacen).filtrarPositivas()
                        val existenciasTotales = Existencia.getExistenciasTotales(linePedido.codArticulo)
                        if (existenciasLibres.sumUnid1() == 0.0) {
                            val error = "No hay existencias del articulo ${linePedido.descripcion} con el código: ${linePedido.codArticulo}. No se servirá la linea."
                            errores.add(error)
                            Logger.log(error)
                        } else if (existenciasLibres.sumUnid1() < linePedido.unidad1PendienteDeServir) {
                            val error = "No hay existencias suficientes del articulo ${linePedido.descripcion} con el código: ${linePedido.codArticulo}, faltan ${linePedido.unidad1PendienteDeServir - existenciasLibres.sumUnid1()} ${linePedido.medi1}"
                            errores.add(error)
                            Logger.log(error)
                        }
                        // Total stock is only logged as JSON and has no effect on the messages.
                        Logger.log("Existencias totales del articulo: ${linePedido.codArticulo} -> ${Gson().toJson(existenciasTotales)}")
                    }
                }

                if (errores.isEmpty()) {
                    errores.add("No se han detectado problemas en el pedido")
                }
                _procesando.value = false

                errores
            }
        }
    }













    /**
     * Builds one document line from one order line and one stock entry. It returns null after
     * showing a message when the sale movement type, the article, a price or a required lot is
     * missing. On success it adds the line's units to the order line's served counters.
     */
    private fun crearLineaDeVenta(linea: LineaPedido, existencia: Existencia): LineaDocumento? {
        val tipoMovimiento = TipoMovimientoRepository.get().tipoVenta
        val articulo = Articulo.buscar(linea.codArticulo)


        if (tipoMovimiento.isNull()) {
            Sistema.showMessage("Error", "No se ha localizado un movimiento de tipo Venta")
            return null
        }

        if (articulo.isNull()) {
            Sistema.showMessage("Error", "No se ha localizado el articulo ${linea.codArticulo}")
            return null
        }

        // Units are capped by both the pending quantity and the stock entry. With 8 in stock and 5
        // pending the result is 5, and with 3 in stock the result is 3. unidad2 is capped the same
        // way, separately.
        val unidad1 = if (existencia.unidad1 > linea.unidad1PendienteDeServir) linea.unidad1PendienteDeServir.asCantidad() else existencia.unidad1.asCantidad()
        val unidad2 = if (existencia.unidad2 > linea.unidad2PendienteDeServir) linea.unidad2PendienteDeServir.asCantidad() else existencia.unidad2.asCantidad()


        // Controlamos la tarifa
        var tarifa = Tarifa.getTarifa(linea.tarifaAplicada, linea.codArticulo)
        val nuevaLinea = LineaDocumento(tipoMovimiento, articulo)

        nuevaLinea.unidad1 = unidad1
        nuevaLinea.unidad2 = unidad2
        nuevaLinea.unid1Pedido = linea.unidad1Pedida.asCantidad()
        nuevaLinea.unid2Pedido = linea.unidad2Pedida.asCantidad()
        nuevaLinea.editable = Parametros.getInstance().par315_ServirPedidoAlternativo
        nuevaLinea.sinRecargo = linea.sinRecargo
        nuevaLinea.dtoImpArticulo = linea.dtoImporte
        nuevaLinea.dtoPorcArticulo = linea.dtoPorcentual
        nuevaLinea.dtoEscalado = linea.escalado

        // Si el precio de la tarifa para este artículo viene informado en el pedido, sobreescribimos el precio.
        if (linea.precio.isNotEmpty()) {
            // A price sent in the order wins over any tariff: a local Tarifa is built from the
            // order's price and VAT-included flag.
            tarifa = Tarifa(linea.tarifaAplicada, "[Tarifa no localizada]", linea.codArticulo, linea.precio, 0.0, 0.0, linea.ivaIncluido, "", "", "", "", "")
        } else if (!tarifa.isNotNull()) {
            // If there is no order price and no tariff under the applied tariff code, a second
            // lookup uses the order line's client code.
            tarifa = Tarifa.getTarifa(linea.cliente, linea.codArticulo)
        }

        nuevaLinea.tarifa = tarifa
        if (nuevaLinea.tarifa.isNull()) {
            Logger.log("Venta automática cancelada")
            Sistema.showMessage("Venta automatica", "Hay problemas con las condiciones de venta, no se ha localizado taridas para el articulo ${linea.codArticulo}")
            // This return does not set checkLoteVacio, so crearVenta drops the whole sale.
            return null
        }

        // Controlamos el lote
        var lotes = LoteRepository.getInstance().getLotes(linea.codArticulo)
        if (linea.codAlmacen.isNotEmpty()) {
            lotes = lotes.filtrarByAlmacen(linea.codAlmacen)
        }
        if (linea.lote.isNotEmpty()) {
            lotes = lotes.filtrarByLote(linea.lote)
        } else {
            if (articulo.esLoteable()) {
                // The flag lets crearVenta skip this order line only, after the user sees the
                // message.
                checkLoteVacio = true
                Sistema.showMessage("Falta de Lote", "El articulo con codigo: ${linea.codArticulo}, no contiene un Lote asignado y no se servirá")
                return null
            }
        }
        // Takes the first live lot. If none is live, it uses a placeholder lot marked existe =
        // false, which carries the order's lot code and the order's expiry date, or the stock
        // entry's date when the order has none.
        val lote = lotes.filtrarVivos().firstOrDefault {
            val apiFechaCaducidad: String = if (linea.fCaducidad.isEmpty()) { existencia.fecha } else { linea.fCaducidad }
            val newLote = Lote(linea.lote, apiFechaCaducidad, "", "", "", linea.codAlmacen)
            newLote.existe = false
            newLote
        }

        // Asignación de datos.
        nuevaLinea.iva = articulo.tipoiv
        nuevaLinea.ivaIncluido = nuevaLinea.tarifa.IVAinc
        nuevaLinea.precioArticulo = nuevaLinea.tarifa.precio
        nuevaLinea.codAtributo = linea.codAtributo
        nuevaLinea.isDePedido = true
        nuevaLinea.pedidoOrigen = linea.codPedido
        nuevaLinea.numLinPedido = linea.lineaDePedido
        nuevaLinea.almacen = linea.codAlmacen
        nuevaLinea.lineaPedidoAuxiliar = linea
        nuevaLinea.lote = lote
        nuevaLinea.fechaCaducidad = existencia.fecha
        // Must come after units, tariff and price are set, because the line amount is read from
        // the line's computed importeLinea.
        nuevaLinea.importeEnLinea = nuevaLinea.importeLinea.toString()

        // Se actualizan las unidades servidas en la línea de pedido
        linea.unidad1Servida += nuevaLinea.unidad1.toDouble()
        linea.unidad2Servida += nuevaLinea.unidad2.toDouble()

        return nuevaLinea
    }


    /**
     * Returns the finished document, or null on any rejection, cancellation or exception, which is
     * logged. The finally block clears the global Venta instance on every path, so nothing after
     * this method can read it.
     */
    private suspend fun crearVenta(pedido: Pedido, activity: FragmentActivity): Documento? {
        try {
            val cliente = Cliente.buscar(pedido.codCliente, pedido.codDirEnvio)
            // The client's first permitted document type is used.
            val documento = cliente.documentosPermitidos[0]
            // When the client has several matching series, this shows a selection dialog and waits
            // for the answer.
            val serie = getDefaultSerie(documento, cliente, activity)
            if (cliente.isNull() || serie.isNull()) return null

            // The new sale becomes the global Venta instance, which later steps read back through
            // Venta.getInstance().
            val venta = Venta.setInstance(Venta())
            if (venta.isNull()) return null

            venta.tipoDocumento = documento
            venta.cliente = cliente
            venta.serie = serie
            val doc = venta.crearDocumento()
            doc.NumeroPedido = pedido.codPedido
            doc.Origen = pedido.origen
            doc.OrigenPedido = pedido.codPedido

            doc.isPedido = true

            venta.documento = doc


            var abort = false

            loop@ for (linePedido in pedido.lineas) {
                // Stock entries are sorted with ordenFechaMenor, so they are used in that order
                // when lines are built.
                val existenciasLibres = Existencia.getExistencias(linePedido.codArticulo, linePedido.lote, linePedido.codAlmacen).asList().filtrarByAlmacen(linePedido.codAlmacen).filtrarPositivas().ordenFechaMenor()
                // Without stock control, one extra entry with Double.MAX_VALUE quantities is
                // appended. The capping in crearLineaDeVenta then always gives the full pending
                // quantity from that entry.
                if (ParamsProvider.ControlExistenciasVentaAutomatica_375.NO_CONTROLA_EXISTENCIAS.isSet()) existenciasLibres.add(Existencia(linePedido.codArticulo, linePedido.lote, linePedido.fCaducidad, linePedido.codAlmacen, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, ""))

                var existenciasCompletas = false
                if (!ParamsProvider.ControlExistenciasVentaAutomatica_375.NO_CONTROLA_EXISTENCIAS.isSet()) {
                    if (ParamsProvider.ControlExistenciasVentaAutomatica_375.NO_CONTROLA_EXISTENCIAS.isSet() == false && existenciasLibres.sumUnid1() <= 0) {
                        Logger.log("No hay existencias del articulo ${linePedido.descripcion} con el código: ${linePedido.codArticulo}")

                        // BUTTON_NEGATIVE cancels the whole sale and BUTTON_POSITIVE skips this
                        // order line. Any other result only skips the partial-stock question
                        // below.
                        val resultado = continuarSinServirLinea(activity, linePedido)
                        if (resultado == BUTTON_NEGATIVE){
                            Logger.log("Se ha cancelado el servir pedido por peticion del usuario")
                            abort = true
                            break@loop
                        }
                        else if(resultado == BUTTON_POSITIVE){
                            Logger.log("Aunque no hay existencias continua con el pedido ignorando esta linea")
                            continue@loop
                        }
                        else{
                            existenciasCompletas = true
                        }
                    }
                    // Asked only under SOLO_EXISTENCIAS_COMPLETAS when free stock is below the
                    // pending quantity. Only BUTTON_NEGATIVE cancels, and any other answer serves
                    // what is available.
                    if (!existenciasCompletas && ParamsProvider.ControlExistenciasVentaAutomatica_375.SOLO_EXISTENCIAS_COMPLETAS.isSet() && existenciasLibres.sumUnid1() < linePedido.unidad1PendienteDeServir) {
                        Logger.log("No hay existencias totales del articulo ${linePedido.descripcion} con el código: ${linePedido.codArticulo}, faltan ${(linePedido.unidad1PendienteDeServir - existenciasLibres.sumUnid1())} ${linePedido.medi1}")
                        val resultado = continuarSirviendoParcial(activity,linePedido,existenciasLibres)
                        if (resultado == BUTTON_NEGATIVE){
                            Logger.log("Se ha cancelado el servir pedido por peticion del usuario")
                            abort = true
                            break@loop
                        }
                    }
                }
                // Adds one document line per stock entry and stops once the order line's state is
                // COMPLETA.
                for (existencia in existenciasLibres) {
                    Logger.log("Sirviendo linea de pedido: ${Gson().toJson(linePedido)}")
                    val nuevaLinea = crearLineaDeVenta(linePedido, existencia)
                    // The flag is cleared and the next stock entry is tried. Every entry for the
                    // same order line fails the same lot check, so that line adds nothing.
                    if (nuevaLinea.isNull() && checkLoteVacio) {
                        checkLoteVacio = false
                        continue
                    }
                    // Any other rejection ends the sale without a document.
                    if (nuevaLinea.isNull()) return null
                    doc.addLinea(nuevaLinea)
                    // The document's container records are updated for each line as it is added.
                    venta.documento.envases.actualizaEnvasesEnDocumento(nuevaLinea, venta)

                    if (linePedido.estado == LineaPedido.ESTADO.COMPLETA) break
                }
            }
            if (abort){
                // Lines already added are removed before the cancellation is reported.
                doc.tablaLineas.clear()
                Logger.log("Venta automática cancelada")
                Sistema.showMessage("Venta automatica","La venta automática ha sido cancelada")
                return null
            }

            // Bases, taxes and total are rounded to the number of decimal places in
            // par029_DecimalesImportes.
            val importesDocumento = Venta.getInstance()!!.documento.importeDocumento

            if(importesDocumento != null){
                doc.setBase(NumericTools.redondea(importesDocumento.SumaBases.toDouble(), Parametros.getInstance().par029_DecimalesImportes).toString())
                doc.setImpu(NumericTools.redondea(importesDocumento.Impuestos.toDouble(), Parametros.getInstance().par029_DecimalesImportes).toString())
                doc.importe = NumericTools.parseDouble(NumericTools.redondea(importesDocumento.ImporteTotal.toDouble(), Parametros.getInstance().par029_DecimalesImportes).toString())
            }

            // Document and delivery dates are set to today. Parameter 371 can replace the document
            // date below.
            doc.setFecha(DateTools.toFechaHumano(DateTools.nowDate()))
            doc.setHora(DateTools.toHoraHumano(DateTools.nowTime()))
            doc.setCodigoDirEnvio(Venta.getInstance()!!.cliente.env_codigo)
            doc.setTermina("S")
            doc.setEntrega(DateTools.toFechaHumano(DateTools.nowDate()))
            doc.setRuta(Rutas.getInstance().rutaActual, Cliente.buscar(doc.getCodigoCliente()))
            doc.setImpreso("0") // Se marca como no impreso. Una vez generado el documento todvía no se ha impreso
            doc.setModif("-1"); //Se pone como no modificado. Una vez generado el documento aún no se ha modficado
            doc.setRentmax(venta.cliente.rentabilidadMaxima);
            doc.setRentmin(venta.cliente.rentabilidadMinima);
            doc.setPorcRent("");
            doc.setDNI(_dni)

            if (StringTools.isNotNullOrEmpty(pedido.codDirEnvio)) {
                // A delivery address in the order replaces the client's default address set above.
                doc.setCodigoDirEnvio(pedido.codDirEnvio)
            }
            val isFechaDocumentoMismaQueReparto: Int? = Parametros.get("371", 0, "Fecha de documento igual a reparto de pedido")
            // When parameter 371 equals 1, the document date becomes the order's delivery date.
            if( isFechaDocumentoMismaQueReparto != null && isFechaDocumentoMismaQueReparto == 1 ) {
                doc.setFecha(pedido.fechaReparto)
            }
            try {
                doc.setFormaCobro(venta.cliente.formaDeCobroDefecto)
            } catch (e: Exception) {
                // If reading the client's default payment method throws, the payment method is
                // left empty.
                doc.setFormaCobro("")
            }
            doc.setAgente(Parametros.getInstance().par902_CodigoAgente)
            doc.setProveedor("")

            // When sale data is incomplete, the document is returned without finalizing, updating
            // order lines, communicating or printing.
            if (!venta.tengoTodosLosDatosDeVenta()) return doc

            val sb = StringBuilder()

            // On failure, finalizarVenta leaves its error text in sb, which is shown to the user.
            val ok = venta.finalizarVenta(sb)
            if (!ok) {
                Sistema.showMessage("Error", "Error realizando venta automatica : $sb")
                return null
            }

            // Runs only after finalization succeeds, so served quantities are stored only for a
            // finished sale.
            marcarLineasDePedidoComoServidas(doc)

            // Communication starts automatically only when par204_ComunicacionEnVenta equals 1.
            if (Parametros.getInstance().par204_ComunicacionEnVenta.toInt() == 1)
                comunicar()



            // Waits for the print answer before the document is returned.
            preguntarSiImprimir(activity, doc)

            return doc
        } catch (e: Exception) {
            Logger.log(e)
        } finally {
            Venta.setInstance(null)
        }
        return null
    }

    /**
     * Calls actualiza on the order line attached to each document line, saving the served
     * quantities added in crearLineaDeVenta.
     */
    fun marcarLineasDePedidoComoServidas(documento: Documento) {
        for (lineaDocumento in documento.tablaLineas.listItems<LineaDocumento>()) {
            val lineaPedido = lineaDocumento.lineaPedidoAuxiliar
            lineaPedido.actualiza()
        }
    }

    /**
     * Suspends until the dialog closes, and only BUTTON_POSITIVE sends the document to printing.
     */
    private suspend fun preguntarSiImprimir(activity: FragmentActivity, documento: Documento) {
        val respuesta = MaterialAlertDialogBuilder(activity).apply {
            setMessage(R.string.q_ver_resumen_documento).setCancelable(false)
        }.createAndWait("Si", "No")

        if (respuesta == BUTTON_POSITIVE) {
            ImpresionDocumentos().peticionDeImpresion(documento, activity, true)
        }
    }

    /**
     * Parameter 509 chooses the route. Values 0 and 2 take the part of parameter 530 before '@' as
     * the address and pass parameter 819. Values 1 and 3 take the part after '@' and pass
     * parameter 816. Any other value sends nothing. Example: "a@b" gives "a" for 0 or 2 and "b"
     * for 1 or 3. The second argument is parameter 818 followed by ";3".
     */
    private fun comunicar(): Unit {
        var ip: String = ""
        when (Parametros.get("509", "0").toInt()) {
            0, 2
                 -> {
                ip = Parametros.get("530", "21@21");
                if (ip.contains("@"))
                    ip = ip.substring(0, ip.indexOf("@"));
                ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0").toString() + ";" + 3, Parametros.get("819", "0"), ip, Handler(Looper.getMainLooper()), "");
            }
            1, 3
                 -> {
                ip = Parametros.get("530", "21@21");
                if (ip.contains("@"))
                    ip = ip.substring(ip.indexOf("@") + 1);
                ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0").toString() + ";" + 3, Parametros.get("816", "0"), ip, Handler(Looper.getMainLooper()), "");
            }
            else
                       -> {
                return
            }

        }
    }

    /**
     * Método para preguntar al usuario si quiere continuar sirviendo la línea pedido parcialmente
     */
    private suspend fun continuarSirviendoParcial(activity: FragmentActivity, lineaPedido: LineaPedido, existencias: ExistenciaList) : Int {
        // Returns the button code of the user's choice. crearVenta cancels the sale only on
        // BUTTON_NEGATIVE.
        return MaterialAlertDialogBuilder(activity)
            .setTitle("Existencias insuficientes")
            .setMessage("No hay existencias suficientes del articulo ${lineaPedido.descripcion} con el código ${lineaPedido.codArticulo}, faltan ${(lineaPedido.unidad1PendienteDeServir - existencias.sumUnid1())} ${lineaPedido.medi1}\n\n¿Quieres continuar sirviendo la línea parcialmente?")
            .createAndWait("Si", "No")
    }

    /**
     * Returns the button code of the user's choice, which crearVenta reads as skip, cancel or
     * continue.
     */
    private suspend fun continuarSinServirLinea(activity: FragmentActivity, lineaPedido: LineaPedido) : Int {
        return MaterialAlertDialogBuilder(activity)
            .setTitle("Sin exsitencias")
            .setMessage("No hay existencias disponibles para servir ${lineaPedido.descripcion} con el código ${lineaPedido.codArticulo}.\n\n¿Deseas continuar sin servir la línea?")
            .createAndWait("Si", "No")
    }

    /**
     * Returns null for a null client or when no series matches the document type and client. With
     * exactly one match it returns that series without asking. With several it returns the series
     * picked in the dialog, which may be null.
     */
    private suspend fun getDefaultSerie(tipoDoc: Char, cliente: Cliente?, activity: FragmentActivity): Serie? {
        if (cliente.isNull()) return null

        val series = SeriesRepository.get().findAll().filtrarByTipo(tipoDoc).filtrarByCliente(cliente)

        if (series.size == 0) {
            return null
        } else if (series.size == 1) {
            return series.first()
        }

        return DialogSeries.newInstance(true).setSeriesFromExternal(series).createAndWait(activity.supportFragmentManager)
    }

    /**
     * Parameter 341 sets the rule. DESACTIVADO clears both stored values and accepts.
     * FIRMA_OBLIGATORIA needs a signature. FIRMA_Y_DNI_OBLIGATORIA needs a signature and a valid
     * DNI. On rejection a message is shown and the values stored earlier stay unchanged.
     */
    fun validateSignAndDni(sign: Bitmap?, dni: String): Boolean {
        if (ParamsProvider.Firmas_341.DESACTIVADO.isSet()) {
            _sign = null
            _dni = ""
            return true
        }

        if (ParamsProvider.Firmas_341.FIRMA_OBLIGATORIA.isSet() && sign.isEmpty()) {
            Sistema.showMessage("Firma obligatoria", "Debe firmarse el documento antes de servir")
            return false
        }

        if (ParamsProvider.Firmas_341.FIRMA_Y_DNI_OBLIGATORIA.isSet()) {
            if (sign.isEmpty()) {
                Sistema.showMessage("Firma obligatoria", "Debe firmarse el documento antes de servir")
                return false
            }

            if (!dni.isDni()) {
                Sistema.showMessage("DNI incorrecto", "Debe introducirse un DNI válido")
                return false
            }
        }

        // Reached in any accepted mode other than DESACTIVADO, and stores the values as given,
        // including an empty signature or DNI.
        _sign = sign
        _dni = dni
        return true
    }
}
