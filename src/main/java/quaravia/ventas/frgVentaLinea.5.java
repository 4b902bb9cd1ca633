package quaravia.ventas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.iuMenuPromociones;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {

    public Articulo articulo;
    public LineaDocumento lineaActual;
    private DataTable tablaTipoMov;
    private TipoMovimientoList tipoMovs;

    private Button btnPromocion;
    private ImageButton btnQuitarPromocion;
    public Spinner cbConversion;
    private View btnActivaTarifa;
    private TextView txtActivaTarifaTitulo;
    private c_DateText_new txtFechaCad;
    public MHintEditText txtDtoImporte;
    public MHintEditText txtLote;
    public MHintEditText txtPrecio;
    public MHintEditText txtDtoPorcentual;
    public MHintEditText txtUnidades1;
    private MHintEditText txtDtoEscalado;


    boolean ignorarCabioTextoLote;
    private boolean cargarPromociones;
    public boolean NOautoRecalculaUnidades;
    Promocion[] promociones;
    private final int par505_SeleccionDePromocion;
    private boolean btnPromocionPulsado;
    boolean ignorarPromocion;
    long ultimoMensajeMostrado;
    String TarifasNOBloqueaDTOyPrecio;
    boolean clienteSinTarifaParaArticulo;
    boolean soloVerTarifas;

    /**
     * Looks up the promotions for the current line, then shows, applies or offers them. The
     * negotiated price is set first, before any early return, so it applies even when tariff
     * evaluation is off or the movement type reserves stock.
     */
    private void inicializarPromociones(boolean boMostrarSeleccionPromoAutomatica) {
        if (ignorarPromocion) {
            return;
        }
        if (Venta.getInstance().getCliente().preciosPactados.equalsIgnoreCase("s")) {
            Promocion promo = Promocion.damePreciosPactados(Venta.getInstance().getCliente().codigo,
                    Venta.getInstance().getCliente().grupo, lineaActual.articulo.codigo);
            if (promo != null) {
                String precio = promo.precio;
                if (promo.tarifa != null) {
                    precio = promo.tarifa.precio;
                }
                lineaActual.precioArticulo = precio;
                txtPrecio.setText(precio);
                lineaActual.setCodPrecioPactado(promo.codigoOferta);
            } else {
                Logger.log("Cliente con precio pactado pero no localiza su promocion: " + Venta.getInstance().getCliente().codigo + ", "
                        + Venta.getInstance().getCliente().grupo + ", "
                        + lineaActual.articulo.codigo);
            }
        }
        // Start time for the duration logged in finally. That block runs on every exit from the
        // try, including the returns inside it, but not on the returns above it.
        Long iniTime = System.nanoTime();

        if (!Parametros.getInstance().evaluarTarifasEnVenta) {
            ViewGroup promos = (ViewGroup) btnPromocion.getParent();
            promos.setVisibility(View.GONE);
            return;
        }

        // Cleared before the reservation check, so a line that returns here does not keep the
        // previous article's promotions.
        promociones = null;
        if (Parametros.getInstance().parK40_VentasCONReservas
                && lineaActual.getTipoMovimiento().mueveExistencias.equalsIgnoreCase("X")) {
            return;
        }
        try {
            if (Venta.getInstance().getCliente() != null
                    && articulo != null && lineaActual != null) {


                // Promotions are searched unless parameter 310 is "2" and the line's tariff
                // already has a percentage or amount discount.
                if (!((String) Parametros.get("310", "0")).equals("2")
                        || (lineaActual.getTarifa().dtop <= 0.00 && lineaActual.getTarifa().dtoi <= 0.00)) {

                    if (lineaActual != null) {
                        // Only the first price shown is kept as the starting price; later calls
                        // leave it alone.
                        if (lineaActual.PrecioInicioVenta == null) {
                            lineaActual.PrecioInicioVenta = txtPrecio.getText();
                        }
                    }

                    String codFormat = "";
                    // A format code is passed only while the conversion spinner is visible and the
                    // article's EAN or the tariff lacks its own format. It is read from the
                    // selected spinner row.
                    if (cbConversion.getVisibility() == View.VISIBLE) {
                        if ((lineaActual.articulo.ean != null && TextUtils.isEmpty(lineaActual.articulo.ean.getCodForm()))
                                || (lineaActual.tarifa != null && TextUtils.isEmpty(lineaActual.tarifa.codForm))) {
                            codFormat = ((DataTable) cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").toString();
                        }
                    }

                    promociones = Promocion.damePromociones(Venta.getInstance().getCliente(), articulo, lineaActual.getTarifa(),
                            DateTools.nowDate(), false, false, Promocion.Donde.LINEA,
                            !Parametros.getInstance().par042_OrdenDeAplicacionPromociones
                                    .startsWith("111111"), codFormat, Venta.getInstance().getSerie().promocion_serie);

                    if (promociones == null || promociones.length == 0) {
                        ViewGroup promos = (ViewGroup) btnPromocion.getParent();
                        promos.setVisibility(View.GONE);

                        // The article cannot be sold without a promotion, so the line is dropped
                        // and the form cleared. NOautoRecalculaUnidades is held true only while
                        // the movement types are reloaded for the empty line.
                        if (lineaActual.articulo.NoPermitirVentaSinPromocion) {
                            Sistema.showMessage(getString(R.string.error), getString(R.string.no_se_puede_vender_promocion));
                            NOautoRecalculaUnidades = true;
                            lineaActual = null;
                            articulo = null;
                            setTipoMovimientosVenta(null);
                            NOautoRecalculaUnidades = false;
                            LimpiarFormularioLinea(false);
                        }
                    } else {

                        ViewGroup promos = (ViewGroup) btnPromocion.getParent();
                        btnQuitarPromocion.setVisibility(View.VISIBLE);
                        promos.setVisibility(View.VISIBLE);
                        // A press on the button keeps its current label. The flag is reset in
                        // finally, so it affects only this call.
                        if (!btnPromocionPulsado) {
                            btnPromocion.setText(R.string.hay_promociones);
                            btnPromocion.setTextColor(getResources().getColor(R.color.AZUL));
                        }

                        if (lineaActual.getPromocion() != null) {
                            if (lineaActual.getPromocion().cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {
                                btnPromocion.setText(R.string.promocion_aplicada);
                                btnPromocion.setTextColor(getResources().getColor(R.color.VERDE2));
                            }
                        }
                        if (lineaActual.isEditando()) {
                            btnQuitarPromocion.setVisibility(par505_SeleccionDePromocion == 2 ? View.GONE : View.VISIBLE);
                        }
                        // With cargarPromociones false, the button state is updated but nothing is
                        // applied or offered. The editing branch below is skipped too.
                        if (!cargarPromociones) {
                            return;
                        } else if (!btnPromocionPulsado & promociones.length == 1 & par505_SeleccionDePromocion > 0 & lineaActual.getPromocion() == null & !lineaActual.isEditando()) {//una promoción
                            lineaActual.setPromocion(promociones[0]);
                            aplicarPromocion(true);
                            btnQuitarPromocion.setVisibility(par505_SeleccionDePromocion == 2 ? View.GONE : View.VISIBLE);
                        } else if (promociones.length > 0 & boMostrarSeleccionPromoAutomatica) {//n promociones
                            // Any previous "promociones" dialog is removed in the same
                            // transaction, so only one menu is open.
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            Fragment prev = getFragmentManager().findFragmentByTag("promociones");
                            if (prev != null) {
                                ft.remove(prev);
                            }
                            ft.addToBackStack(null);

                            // Create and show the dialog.
                            String strTarifaEnVenta = "";
                            if (lineaActual.getTarifa() != null) {
                                strTarifaEnVenta = lineaActual.getTarifa().codigo;
                            }

                            iuMenuPromociones quitarPromocionesFragment = iuMenuPromociones.newInstance(articulo, Venta.getInstance().getCliente(), strTarifaEnVenta, promociones);

                            quitarPromocionesFragment.show(ft, "promociones");

                            // Runs when the menu closes. The line may have been discarded
                            // meanwhile, hence the null check. A null result means nothing was
                            // chosen, and the line is left as it was.
                            quitarPromocionesFragment.setOnDestroyListener(result -> {
                                if (lineaActual == null) {
                                    return;
                                }
                                boolean quitarBoton = btnPromocionPulsado & par505_SeleccionDePromocion == 2 & promociones.length == 1;
                                if (!lineaActual.isEditando() & quitarBoton)
                                    btnQuitarPromocion.setVisibility(View.GONE);
                                if (result != null) {
                                    try {
                                        Promocion promForAplicar = (Promocion) result;
                                        lineaActual.setPromocion(promForAplicar);
                                        aplicarPromocion(true);
                                        posicionarEnCajaTexto();
                                        Logger.log("Promocion aceptada por el cliente : " + promForAplicar.codigoOferta);
                                    } catch (Exception e) {
                                        Logger.log("Error asignando promocion desde menu: " + e);
                                    }
                                    posicionarEnCajaTexto();
                                    View cruva = getActivity().getCurrentFocus();
                                    if (cruva != null) {
                                        cruva.requestFocus();
                                    }
                                }
                            });
                        }
                        // When an existing line is being edited, its current promotion is
                        // reapplied on every call with the discount values forced.
                        if (lineaActual.isEditando()) {
                            aplicarPromocion(true);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
        } finally {
            btnPromocionPulsado = false;
            Log.e("InicializarPromociones", "Tiempo " + (System.nanoTime() - iniTime));
        }
    }

    /**
     * Applies, keeps or reverts the line's promotion. Before a promotion first overwrites a field,
     * that field's text is saved in the matching Anterior* field. Reverting puts those values back
     * and clears them, so each saved value is taken once and restored once. With
     * boAplicarDtoPromocion false, a promotion that is already applied is left untouched.
     */
    private void aplicarPromocion(boolean boAplicarDtoPromocion) {

        // Gift movements never carry a promotion.
        if (lineaActual.getTipoMovimiento().regalo) {//NO aplicar promocion
            lineaActual.setPromocion(null);
            return;
        }

        Promocion promo = lineaActual.getPromocion();

        // Customers marked without promotions accept only customer-article promotions, and with no
        // tariff for the article the sale is blocked. The message is shown at most once every 3
        // seconds.
        if ("S".equals(Venta.getInstance().getCliente().sinPromo)) {
            if (promo == null || promo.tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO) {
                if (clienteSinTarifaParaArticulo) {
                    // Elapsed nanoseconds divided by 1e9 gives seconds; 4,000,000,000 ns is 4.0 s,
                    // above the 3 s limit.
                    if ((System.nanoTime() - ultimoMensajeMostrado) / 1000000000.0 > 3) {
                        ultimoMensajeMostrado = System.nanoTime();
                        Sistema.showMessage(getString(R.string.venta_bloqueada), getString(R.string.articulo_no_tarifa_promocion_cliente_articulo));
                    }
                    return;
                }
            }
        }

        // With parameter 310 equal to "1", a promotion that is not customer-article is not applied
        // over a tariff that already has a percentage discount. Any exception here is swallowed
        // and processing continues.
        try {
            if (promo.tipoPromocion != null) {
                if (promo.tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO) {
                    if (((String) Parametros.get("310", "0")).equals("1")
                            && lineaActual.getTarifa().dtop > 0) {
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }

        if (promo != null) {
            if (promo.cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {
                setUpDisconunts();

                bloquearCondicionesDeVentaSegunSerie();
                // An applied promotion is not applied again unless forced, so values typed after
                // it was applied remain.
                if (promo.aplicada && !boAplicarDtoPromocion) {
                    return;
                }
                promo.aplicada = true;

                // With parameter 585 at "0", the three discount fields are zeroed first, so only
                // the promotion's own discounts remain.
                if (((String) Parametros.get("585", "0")).equals("0")) {
                    txtDtoImporte.setText("0");
                    txtDtoPorcentual.setText("0");
                    txtDtoEscalado.setText("0");
                }
                if (promo.tarifa != null) {
                    setTarifa(promo.tarifa);
                }

                // The promotion price is used only with no negotiated price and when it rounds
                // above zero at par029 decimals. For example, 0.004 with 2 decimals rounds to 0
                // and is ignored.
                if ("".equalsIgnoreCase(lineaActual.getCodPrecioPactado()) && NumericTools.redondea(promo.precio, Parametros.getInstance().par029_DecimalesImportes) > 0) {
                    if (lineaActual.AnteriorPrecio == null) {
                        lineaActual.AnteriorPrecio = txtPrecio.getText();
                    }
                    txtPrecio.setText(StringTools.redondeaToString(promo.precio, Parametros.getInstance().par029_DecimalesImportes));
                }

                if (NumericTools.redondea(promo.dtoPorc, Parametros.getInstance().par029_DecimalesImportes) > 0) {
                    if (lineaActual.AnteriorDtoPor == null) {
                        lineaActual.AnteriorDtoPor = txtDtoPorcentual.getText();
                    }
                    txtDtoPorcentual.setText(promo.dtoPorc);
                }

                if (!promo.dtoEscalado.trim().equals("")) {
                    if (lineaActual.AnteriorDtoEscalado == null) {
                        lineaActual.AnteriorDtoEscalado = txtDtoEscalado.getText();
                    }
                    txtDtoEscalado.setText(promo.dtoEscalado);

                }

                double dtoImp = NumericTools.redondea(promo.dtoImp, Parametros.getInstance().par029_DecimalesImportes);
                if (dtoImp > 0) {
                    if (lineaActual.AnteriorDtoImp == null) {
                        lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
                    }
                    txtDtoImporte.setText(promo.dtoImp);
                } else if (dtoImp < 0) {
                    if (lineaActual.AnteriorDtoImp == null) {
                        lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
                    }
                    txtDtoImporte.setText("0");
                    if ("".equalsIgnoreCase(lineaActual.getCodPrecioPactado())) {
                        txtPrecio.setText("0");
                    }
                }
                // Called again after the fields change, so the discount setup sees the promotion
                // values.
                setUpDisconunts();
                btnPromocion.setText(R.string.promocion_aplicada);
                btnPromocion.setTextColor(getResources().getColor(R.color.VERDE2));

                Venta.getInstance().NotificarAccionPromocion(lineaActual, promo);

            } else {
                // The conditions are no longer met, so the values saved when the promotion was
                // applied are put back.
                if (promo.aplicada) {//vuelta atrás los precios
                    promo.aplicada = false;

                    if ("".equalsIgnoreCase(lineaActual.getCodPrecioPactado())) {
                        if (lineaActual.AnteriorPrecio != null) {
                            txtPrecio.setText(lineaActual.AnteriorPrecio);
                            lineaActual.AnteriorPrecio = null;
                        }
                    }
                    if (lineaActual.AnteriorDtoImp != null) {
                        txtDtoImporte.setText(lineaActual.AnteriorDtoImp);
                        lineaActual.AnteriorDtoImp = null;
                    }
                    if (lineaActual.AnteriorDtoPor != null) {
                        txtDtoPorcentual.setText(lineaActual.AnteriorDtoPor);
                        lineaActual.AnteriorDtoPor = null;
                    }
                    if (lineaActual.AnteriorTarifa != null) {
                        setTarifa(lineaActual.AnteriorTarifa);
                        lineaActual.AnteriorTarifa = null;
                    }

                    if (lineaActual.AnteriorDtoEscalado != null) {
                        txtDtoEscalado.setText(lineaActual.AnteriorDtoEscalado);
                        lineaActual.AnteriorDtoEscalado = null;
                    }
                }
                if (promo != null && promo.soloUnidadesCompletas) {
                    btnPromocion.setText(R.string.promocion_no_aplicada_unidades_completas);
                } else {
                    btnPromocion.setText(R.string.promocion_no_aplicada);
                }

                btnPromocion.setTextColor(getResources().getColor(R.color.ROJO_OSCURO));
                estableceAccesoCamposCondicionesDeVenta();
                Venta.getInstance().NotificarAccionPromocion(lineaActual, null);
            }
        } else {
            if (lineaActual.AnteriorTarifa != null) {
                setTarifa(lineaActual.AnteriorTarifa);
                lineaActual.AnteriorTarifa = null;
            }
            if ("".equalsIgnoreCase(lineaActual.getCodPrecioPactado())) {
                if (lineaActual.AnteriorPrecio != null) {
                    txtPrecio.setText(lineaActual.AnteriorPrecio);
                    lineaActual.AnteriorPrecio = null;
                }
            }
            if (lineaActual.AnteriorDtoImp != null) {
                txtDtoImporte.setText(lineaActual.AnteriorDtoImp);
                lineaActual.AnteriorDtoImp = null;
            }
            if (lineaActual.AnteriorDtoPor != null) {
                txtDtoPorcentual.setText(lineaActual.AnteriorDtoPor);
                lineaActual.AnteriorDtoPor = null;
            }
            if (lineaActual.AnteriorDtoEscalado != null) {
                txtDtoEscalado.setText(lineaActual.AnteriorDtoEscalado);
                lineaActual.AnteriorDtoEscalado = null;
            }
            Venta.getInstance().NotificarAccionPromocion(lineaActual, null);
        }
    }

    /**
     * Series lock mode 1 leaves only the price editable; the discounts are disabled and tariffs
     * are view only.
     */
    private void bloquearCondicionesDeVentaSegunSerie() {
        if (Venta.getInstance().getSerie().bloqueoDeCondiciones == 1) {
            txtPrecio.setEnabled(true);//el precio sigue siendo editable
            soloVerTarifas = true;
            txtDtoEscalado.setEnabled(false);
            txtDtoImporte.setEnabled(false);
            txtDtoPorcentual.setEnabled(false);
            Log.d("DTOE", txtDtoEscalado.isEnabled() ? "true 2" : "false 2");
        }
    }

    /**
     * Shows the tariff and loads its price and discounts into the fields and the line. A null
     * tariff clears them and sets the price to "0".
     */
    public void setTarifa(Tarifa fTarifa) {
        if (fTarifa != null) {
            // A non-empty UM takes precedence over description and code as the title.
            txtActivaTarifaTitulo.setText("".equals(fTarifa.descripcion) ? fTarifa.codigo : fTarifa.descripcion);
            if (!"".equals(fTarifa.UM)) {
                txtActivaTarifaTitulo.setText(fTarifa.UM);
            }
            btnActivaTarifa.setTag(fTarifa.codigo);
            txtPrecio.setText(fTarifa.precio);
            txtDtoImporte.setText(String.valueOf(fTarifa.dtoi));
            txtDtoPorcentual.setText(String.valueOf(fTarifa.dtop));
            lineaActual.setTarifa(fTarifa);

            // Selects the spinner row whose codform matches the tariff; with no match the
            // selection stays as it was.
            if (fTarifa.hasCodForm() && cbConversion.getVisibility() == View.VISIBLE) {
                int i = 0;
                for (DataRow row : ((DataTable) cbConversion.getAdapter()).getRows()) {
                    if (row.getValue("codform").get(0).toString().equals(fTarifa.codForm)) {
                        cbConversion.setSelection(i);
                        break;
                    }
                    i++;
                }

            }

            // Bloquea precio y descuentos salvo en las tarifas no bloqueadas
            if (lineaActual.getTarifa() != null) {
                // An empty list locks nothing. The check is a substring match on the codes string.
                // Fields are only disabled here, never re-enabled.
                if (TarifasNOBloqueaDTOyPrecio.length() > 0) {
                    if (!TarifasNOBloqueaDTOyPrecio.contains(lineaActual.getTarifa().codigo)) {
                        txtPrecio.setEnabled(false);
                        txtDtoEscalado.setEnabled(false);
                        txtDtoPorcentual.setEnabled(false);
                        txtDtoImporte.setEnabled(false);
                        Log.d("DTOE", txtDtoEscalado.isEnabled() ? "true 3" : "false 3");
                    }
                }
            }

            // Tarifa por peso: se vuelven a asignar las unidades para recalcular
            if ("S".equals(fTarifa.EsXPeso)) {
                if (NumericTools.parseDouble(articulo.PesoDelProducto) > 0) {
                    txtUnidades1.setText(txtUnidades1.getText());
                }
            }
        } else {
            txtActivaTarifaTitulo.setText("Tarifa");
            btnActivaTarifa.setTag("");
            txtPrecio.setText("0");
            txtDtoImporte.setText("");
            txtDtoPorcentual.setText("");
            lineaActual.setTarifa(null);
        }
    }

    /**
     * Lines on documents of type 'P' take no lot. ignorarCabioTextoLote is true only while the lot
     * text is written from code. With parameter 98 at 2, the expiry date is editable only when the
     * lot has none.
     */
    public void setLote(Lote lote) {
        if (lote != null && lineaActual != null) {
            if (Venta.getInstance().getDocumento().getTipo() == 'P')
                return;
            lineaActual.setLote(lote);
            ignorarCabioTextoLote = true;
            txtLote.setText(lote.lote);
            txtFechaCad.setFecha(lote.fcad);
            ignorarCabioTextoLote = false;
            if (Parametros.getInstance().par098_UsoDeLotes == 2) {
                txtFechaCad.setEnabled("".equals(lote.fcad.trim()));
            }
            inicializarExistencias();
        }
    }

    /**
     * The table and its columns are built once and reused, then cleared and refilled on every
     * call. campo is passed as the filter, null included.
     */
    public void setTipoMovimientosVenta(final String campo) {
        if (tablaTipoMov == null) {
            tablaTipoMov = DataTable.createDataTable(R.layout.row_tipomovimientos, "tablaTipoMov");
            tablaTipoMov.addColumn("codigo", null);
            tablaTipoMov.addColumn("descripcion", R.id.row_tipomovimientos_descripcion);
        }

        tablaTipoMov.clear();
        tablaTipoMov.notifyDataSetChanged();
        tipoMovs = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(campo, lineaActual);
        for (TipoMovimiento item : tipoMovs) {
            DataRow row = tablaTipoMov.newRow();
            row.add("codigo", item.id);
            row.add("descripcion", item.descripcion);
            tablaTipoMov.add(row);
        }
    }

    /**
     * Origin 6 is set after AceptarArticulo, on the lineaActual it leaves.
     */
    public void AceptarArticuloDesdeTops(Articulo articuloEncontrado) {
        AceptarArticulo(articuloEncontrado, null);
        lineaActual.origenVenta = 6;
    }
}
