package quaravia.ventas;

import android.view.KeyEvent;

import java.util.List;
import java.util.Objects;
import java.util.zip.DataFormatException;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.maestros.EAN;
import quaravia.maestros.Tarifa;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.tools.BeepsTool;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.ventas.pedidos.models.LineaPedido;

/**
 * Scanner listener for FrgInsertarArticulo. While lines are shown, each read becomes a document
 * line built on scannerPool; otherwise it is matched to a pending pedido line or typed into
 * txtCodigo.
 */
class FrgInsertarArticulo$2 implements Scanner.ScannerListener {

    final FrgInsertarArticulo frgInsertarArticulo;

    Integer numLinea = 0;

    FrgInsertarArticulo$2(FrgInsertarArticulo lin) {
        this.frgInsertarArticulo = lin;
    }


    @Override
    public void onScannerRead(String codigo) {

        Venta venta = Venta.getInstance();

        if (venta == null) {
            return;
        }

        //Si tenemos activo el check de escaner a parte y no estamos en modo escaneo nos mandamos a paseo
        if (frgInsertarArticulo.modoEscaner_378 == 1 && frgInsertarArticulo.viendoLineasPedidos == false) {
            BeepsTool.getInstance().playError();
            return;
        }

        // Reads refused here are dropped without a beep; a repeat of the last code is only logged.
        if (!EvitarDobleClickHack.CanClick(500))
            return;

        if (codigo.equals(frgInsertarArticulo.ultimoEanLeido))
            Logger.log("Mismo ean leido " + codigo);
        frgInsertarArticulo.ultimoEanLeido = codigo;

        // Only while lines are shown is the read processed on scannerPool; otherwise it goes to
        // the pedido lookup and then to txtCodigo.
        if (frgInsertarArticulo.viendoLineas || frgInsertarArticulo.viendoLineasPedidos) {
            // A read arriving after the pool has shut down is dropped without a beep.
            if (!frgInsertarArticulo.scannerPool.isShutdown() && !frgInsertarArticulo.scannerPool.isTerminated()) {
                frgInsertarArticulo.scannerPool.execute(new FrgInsertarArticulo.ProcesaEANRunnable(codigo) {
                    @Override
                    public void run() {
                        // Incremented before use, so the first scan through this listener gets 1.
                        numLinea++;

                        if (frgInsertarArticulo.viendoLineasPedidos) {
                            frgInsertarArticulo.agregarArticuloDePedidoPorScanner(codigo, numLinea);
                            return;
                        }
                        final Articulo articulo = Articulo.buscar(codigo);

                        if (articulo == null) {
                            BeepsTool.getInstance().playError();
                            return;
                        }

                        // tarifa may be null; the line then gets empty discounts and price "0".
                        final Tarifa tarifa = Tarifa.getTarifa(venta.getCliente().tarifaDefecto, articulo.codigo);


                        //region Generación de línea y busqueda de líneas existentes basado en EAN-128
                        LineaDocumento linea = new LineaDocumento();
                        linea.documento = venta.getDocumento();
                        linea.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento("01"));
                        linea.setArticulo(articulo);
                        EAN ean = linea.getArticulo().ean;
                        // In GS1-128, 17 is the expiry date; 15 (best-before) is used when 17 is
                        // absent.
                        EAN.IA fcad = ean.getIA("17");
                        if (fcad == null) {
                            fcad = ean.getIA("15");
                        }
                        EAN.IA lote = ean.getIA("10");
                        // A lot is set only when the code carries 10, and the 17/15 date is
                        // applied only to a lot fetched from LoteRepository.
                        if (lote != null) {
                            // When lots are disabled by parameter or refused by permitoLotes, the
                            // line still gets an empty Lote rather than null.
                            if (Parametros.getInstance().par098_UsoDeLotes > 0) {
                                if (venta.permitoLotes(linea)) {
                                    Lote elLote = LoteRepository.Companion.getInstance().getLote(lote.getValor(), linea.getArticulo().codigo);
                                    if (fcad != null) {
                                        elLote.fcad = DateTools.toFechaHumano(fcad.getValor());
                                        elLote.fcadNormalizada = DateTools.fecha(fcad.getValor());
                                    }
                                    linea.setLote(elLote);
                                } else {
                                    linea.setLote(new Lote());
                                }
                            } else {
                                linea.setLote(new Lote());
                            }
                        }
                        // With par328_ModoAgrupacionEAN at 0, a scan matching a line already in
                        // the sale reuses that line; any other value always creates a new line.
                        if (Parametros.getInstance().par328_ModoAgrupacionEAN == 0) {
                            LineaDocumento[] ld = venta.getDocumento().lineaEnVenta(linea);
                            if (ld != null && ld.length > 0) {
                                linea = ld[0];
                                linea.setEditando(true);
                            } else {
                                linea.setEditando(false);
                                linea.setUnidad1("0");
                                linea.setUnidad2("0");
                            }
                        } else {
                            linea.setUnidad1("0");
                            linea.setUnidad2("0");
                        }
                        //endregion

                        linea.setPromocion(null);
                        // Must come before the quantity block, which branches on linea.presob. An
                        // empty interno throws StringIndexOutOfBoundsException here.
                        linea.setPresob(articulo.interno.charAt(0) + "");


                        //region Procesado de extracción de información del EAN-128
                        Double kilosUdsSoprtadas = null;

                        // The last digit of 310x is the decimal count. For example, 3102 with
                        // 001250 gives 1250 / 10^2 = 12.5. Each check overwrites the previous one,
                        // so when several are present the one with the most decimals wins.
                        EAN.IA iaPeso0 = ean.getIA("3100");
                        EAN.IA iaPeso1 = ean.getIA("3101");
                        EAN.IA iaPeso2 = ean.getIA("3102");
                        EAN.IA iaPeso3 = ean.getIA("3103");
                        if (iaPeso0 != null) {
                            kilosUdsSoprtadas = NumericTools.parseDouble(iaPeso0.getValor()) / Math.pow(10, 0);
                        }
                        if (iaPeso1 != null) {
                            kilosUdsSoprtadas = NumericTools.parseDouble(iaPeso1.getValor()) / Math.pow(10, 1);
                        }
                        if (iaPeso2 != null) {
                            kilosUdsSoprtadas = NumericTools.parseDouble(iaPeso2.getValor()) / Math.pow(10, 2);
                        }
                        if (iaPeso3 != null) {
                            kilosUdsSoprtadas = NumericTools.parseDouble(iaPeso3.getValor()) / Math.pow(10, 3);
                        }
                        //endregion

                        //región cantidades
                        //Cálculo de cantidades por defecto a partir del peso del EAN-128 o de la relación de unidades del artículo
                        double cantU1, cantU2;
                        {

                            // With a weight, a null from CalculaUnidadesBultos falls back to 1.0;
                            // without one it falls back to 0.0. When presob is "S", the weight
                            // only feeds cantU1 and cantU2 stays 0.
                            if (kilosUdsSoprtadas != null) {
                                cantU1 = cantU2 = 0;
                                if (!linea.presob.equals("S")) {
                                    cantU2 = kilosUdsSoprtadas;
                                    cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU2), Articulo.Relacion.UNIDAD_BULTOS, (float) articulo.unidad), 1.0).doubleValue();
                                } else {
                                    cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(kilosUdsSoprtadas), Articulo.Relacion.BULTOS_UNIDAD, (float) articulo.unidad), 1.0).doubleValue();
                                }
                            } else {
                                if (!linea.presob.equals("S")) {
                                    cantU2 = 1;
                                    cantU1 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU2), Articulo.Relacion.UNIDAD_BULTOS, (float) articulo.unidad), 0.0).doubleValue();
                                } else {
                                    cantU1 = 1;
                                    cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), Articulo.Relacion.BULTOS_UNIDAD, (float) articulo.unidad), 0.0).doubleValue();
                                }
                            }

                            // Bultos_LECTURAEAN "1" overrides the weight- or ratio-based amounts:
                            // one bulto, with units from RelacionUnid_LECTURAEAN when positive,
                            // else from articulo.unidad.
                            if (articulo.RelacionUnid_LECTURAEAN > 0 && "1".equalsIgnoreCase(articulo.Bultos_LECTURAEAN)) {
                                cantU1 = 1;
                                cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), Articulo.Relacion.BULTOS_UNIDAD, articulo.RelacionUnid_LECTURAEAN), 0.0).doubleValue();
                            } else if (articulo.RelacionUnid_LECTURAEAN <= 0 && "1".equalsIgnoreCase(articulo.Bultos_LECTURAEAN)) {
                                cantU1 = 1;
                                cantU2 = Objects.requireNonNullElse(articulo.CalculaUnidadesBultos(Double.toString(cantU1), Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad), 0.0).doubleValue();
                            }

//Tener en cuenta las cantidades por defecto en la pantalla de insercion de productos
                            if (frgInsertarArticulo.unidadesAlInicio_240.isSet()) {
                                //Cantidades por defecto
                                Double[] uds = frgInsertarArticulo.unidadesAlInicio_240.calculate(articulo);
                                // When unidadesAlInicio_240 is set, its defaults replace every
                                // amount computed above, including weight and Bultos_LECTURAEAN.
                                cantU1 = uds[0];
                                cantU2 = uds[1];
                            }
//Asignación de cantidades
                            linea.setUnidad1(StringTools.redondeaToString(Double.parseDouble(linea.getUnidad1()) + cantU1, Parametros.getInstance().par074_DecimalesUnidades));
                            linea.setUnidad2(StringTools.redondeaToString(Double.parseDouble(linea.getUnidad2()) + cantU2, Parametros.getInstance().par074_DecimalesUnidades));
                        }
                        //endregion

                        //Asignación de valores y descarte de existencia previa
                        {
                            // Only a line without a number takes one; a reused line keeps its own.
                            if (linea.getNumeroLinea().equals(""))
                                linea.setNumeroLinea(numLinea.toString());
                            numLinea++;
                            linea.setCodigoArticulo(articulo.codigo);
                            linea.setCosto(articulo.costo);
                            linea.setDescripcion(articulo.descri);
                            linea.setDevolucion_Abono("");
                            linea.setDtoEscalado("");
                            if (tarifa != null) {
                                linea.setDtoImpArticulo(String.valueOf(tarifa.dtoi));
                                linea.setDtoPorcArticulo(String.valueOf(tarifa.dtop));
                            } else {
                                linea.setDtoImpArticulo("");
                                linea.setDtoPorcArticulo("");
                            }
                            linea.setEan("");
                            if (linea.articulo.ean != null) {
                                linea.setEan(linea.articulo.ean.getEan());
                            }

                            linea.setIVAIncluido(linea.getTarifa() != null ? linea.getTarifa().IVAinc : "N");
                            linea.setIVA(articulo.tipoiv);
                            linea.setMarca("");
                            if (tarifa != null) {
                                linea.setTarifa(tarifa);
                                linea.setPrecioArticulo(tarifa.precio);
                            } else {
                                linea.setPrecioArticulo("0");
                            }
                            linea.setPresob(articulo.interno.charAt(0) + "");
                            linea.setPuntoVerde(articulo.puntoverde);


                            linea.setTipoDocumento(Venta.getInstance().getTipoDocumento());
                            linea.setServida("");
                            linea.setTipoMovimiento(linea.getTipoMovimiento());

                            linea.almacen = "";
                            linea.unid1res = "";
                            linea.unid2res = "";
                            linea.codForma = "";
                            linea.idFormaReserva = "";
                            linea.codFormaReserva = "";
                            linea.codAtributo = "";
                            linea.setUnid2regalo("");
                            // Computed last, after price, discounts and quantities are on the
                            // line.
                            linea.setImporteEnLinea(StringTools.redondeaToString(linea.getImporteLinea(), Parametros.getInstance().par029_DecimalesImportes));
                        }

                        // Se inserta la línea en el hilo de UI y se espera a que termine
                        FrgInsertarArticulo.InsertarLineaEANRunnable oEANRunnable;
                        // linea may have been reassigned above, so the UI runnable captures this
                        // final copy.
                        final LineaDocumento lineaFinal = linea;
                        oEANRunnable = new FrgInsertarArticulo.InsertarLineaEANRunnable(linea) {
                            @Override
                            public void run() {

                                // A line reused through lineaEnVenta is removed before addLinea,
                                // so the document keeps one copy holding the accumulated
                                // quantities.
                                if (lineaFinal.isEditando()) {
                                    Venta.getInstance().getDocumento().borrarLinea(lineaFinal);
                                }
                                if (Venta.getInstance().getDocumento().addLinea(lineaFinal)) {
                                    Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
                                    Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaFinal, -1);
                                    BeepsTool.getInstance().playOk();
                                } else {
                                    BeepsTool.getInstance().playError();
                                }

                                finalizado = true;
                            }
                        };
                        // The insert runs on the UI thread because it refreshes tablaLineas.
                        if (frgInsertarArticulo.getActivity() != null) {
                            frgInsertarArticulo.getActivity().runOnUiThread(oEANRunnable);
                        }
                        // Blocks this worker until the UI-thread insert sets finalizado, polling
                        // every 10 ms, so the next queued scan already sees this line in the
                        // document.
                        while (!oEANRunnable.finalizado) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

                return;
            }
            return;
        }

        if (Venta.getInstance().pedidos.hasLines()) {
            try {
                EAN ean = EAN.parse(codigo);

                if (ean == null) {
                    // Retries with the text after the last par540_IdentificadorEAN occurrence;
                    // with a 3-character identifier at index 0, data starts at 3. If the
                    // identifier is absent, lastIndexOf gives -1 and parsing starts at its length
                    // minus one.
                    int inicioDatos = codigo.lastIndexOf(Parametros.getInstance().par540_IdentificadorEAN) + Parametros.getInstance().par540_IdentificadorEAN.length();
                    ean = EAN.parse(codigo.substring(inicioDatos));

                    if (ean == null) {
                        Logger.log("Se ha escaneado un ean pero no se ha podido interpretar: " + codigo);
                        return;
                    }
                }

                String lote = ean.contieneIA("10") ? Objects.requireNonNull(ean.getIA("10")).getValor() : "";

                String FCAD = ean.contieneIA("17") ? Objects.requireNonNull(ean.getIA("17")).getValor() : "";

                String gtin = "";
                // Without 01, gtin stays "" and is still passed to the pedido lookup.
                if (ean.contieneIA("01")) {
                    EAN.IA ia = ean.getIA("01");
                    if (ia != null) {
                        String[] datos_ia = ia.getDatos();
                        if (datos_ia.length > 0) {
                            gtin = datos_ia[0];
                        }
                    }
                }

                // Only the first unfinished pedido line matching gtin and lot is served, with
                // quantity 1.
                List<LineaPedido> lineas = Venta.getInstance().pedidos.listLineaSinTerminarByArticulo(gtin, lote, true);
                if (lineas.size() > 0) {
                    frgInsertarArticulo.servirLineaDePedido(lineas.get(0), lote, FCAD, 1);
                    return;
                }
            } catch (DataFormatException e) {
                Logger.log("Error al interpretar el c\u00f3digo EAN: " + e.getMessage());
                return;
            }

        }

        //Aquí se entra cuando el pedido no tiene lineas o cuando tiene lineas pero no se ha encontrado el artículo
        String codigoAnadirPrefijo = Parametros.getInstance().par540_IdentificadorEAN + codigo;
        frgInsertarArticulo.txtCodigo.setText(codigoAnadirPrefijo);
        frgInsertarArticulo.txtCodigo.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));


    }//onScannerRead

}
