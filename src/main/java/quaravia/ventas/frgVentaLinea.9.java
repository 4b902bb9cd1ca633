package quaravia.ventas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.SlideAnimation;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {
    boolean soloVerTarifas;
    public MHintEditText txtDtoImporte;
    public boolean NOautoRecalculaUnidades;
    public Articulo articulo;
    public LineaDocumento lineaActual;
    public MHintEditText txtPrecio;
    public MHintEditText txtDtoPorcentual;
    public MHintEditText txtRegalo;
    public MHintEditText txtUnidades1;
    public MHintEditText txtLote;
    public MHintEditText txtUnidades2;
    public TextView lblImporte;
    private View lyDatosLote, lyReserva, lyUnidades1Reserva, lyUnidades2Reserva;
    private TextView txtActivaTarifaTitulo;
    private MHintEditText txtDescripcionArt, txtDtoEscalado;
    private TextView lblExistencias;
    private TextView lblRentabilidad;
    private TextView conversionUnid;
    private TextView lbUnidades1Pedido;
    private TextView lbUnidades2Pedido;
    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;
    private c_DateText_new txtFechaCad;

    private String Exist2;
    private String Exist1;
    private View btnActivaTarifa;
    String TarifasNOBloqueaDTOyPrecio;
    long ultimoMensajeRoturaStock;

    //<editor-fold defaultstate="collapsed" desc="Inicializar">
    public void inicializarExistencias() {
        Existencia e = Venta.getInstance().getDocumento().getExistencias(lineaActual);
        // An empty RoturaStock code means there is no stock break to report. The code is quoted
        // with doubled single quotes before it goes into the query.
        if (!e.RoturaStock.equals("")) {
            // Shows the stock-break message at most once every 2 seconds; the nanoTime difference
            // is divided by 1e9 to get seconds.
            if (((System.nanoTime() - ultimoMensajeRoturaStock) / 1000000000.0) > 2) {
                ultimoMensajeRoturaStock = System.nanoTime();
                Sistema.showMessage("Rotura de Stock",
                        DbService.get().executeEscalar("select descrip from CROTSTOCK where codigo ='" + e.RoturaStock.replace("'", "''") + "'"));
            }
        }
        Exist2 = e.unidad2.toString();
        Exist1 = e.unidad1.toString();

        // When parameter 382 is "1", unit2 stock is shown as a coarse band instead of a number.
        // For example, 37 falls in "+10" and 500 or more in "+500". Anything below 1, including
        // zero or negative stock, shows "Sin existencias".
        if (((String) Parametros.get("382", "0")).equalsIgnoreCase("1")) {
            String txt = (e.unidad2.doubleValue() >= 1 && e.unidad2.doubleValue() < 10) ? "+1 exitencias" :
                    (e.unidad2.doubleValue() >= 10 && e.unidad2.doubleValue() < 50) ? "+10 exitencias" :
                            (e.unidad2.doubleValue() >= 50 && e.unidad2.doubleValue() < 100) ? "+50 exitencias" :
                                    (e.unidad2.doubleValue() >= 100 && e.unidad2.doubleValue() < 500) ? "+100 exitencias" :
                                            (e.unidad2.doubleValue() >= 500) ? "+500 exitencias" : "Sin existencias";
            lblExistencias.setText(txt);
        } else if (Parametros.getInstance().par304_ExistenciasSinContarPedidos == 1) {
            String txt = String.format(Locale.getDefault(), getString(R.string.existencias_venta), e.unidad1.toString(), "(", e.unidad2.toString(), "disponibles)");
            lblExistencias.setText(txt);
        } else {
            String txt = String.format(Locale.getDefault(), getString(R.string.existencias_venta), e.unidad1.toString(), "/", e.unidad2.toString(), "");
            lblExistencias.setText(txt);
        }

        // With reservation sales on, the label is always shown and par349 is ignored. INVISIBLE
        // keeps the label's layout space while hiding it.
        if (Parametros.getInstance().parK40_VentasCONReservas) lblExistencias.setVisibility(View.VISIBLE);
        else if (Parametros.getInstance().par349_OcultarExistencias) lblExistencias.setVisibility(View.INVISIBLE);
        else lblExistencias.setVisibility(View.VISIBLE);
    }

    private void establecerVisibilidadDeTrazabilidad() {
        if (Venta.getInstance().permitoLotes(lineaActual)) {
            lyDatosLote.setVisibility(View.VISIBLE);
            // Posted to the view's queue, so the search icon is set after the current UI pass.
            txtLote.post(() ->
                    txtLote.getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0)
            );
        } else {
            lyDatosLote.setVisibility(View.GONE);
            // Clears lot and expiry date so hidden lot fields keep no values from an earlier line.
            limpiaDatosLoteLineas();
        }
    }

    /**
     * Order matters. Controls are reset first, then the base mode applies, then promotion
     * overrides, and tariff locks come last so they win. Each step goes through runOnUiThread,
     * which keeps the steps in call order. Returns early when there is no current line.
     */
    private void setUpDisconunts() {
        if (lineaActual == null) return;

        ParamsProvider.UsoDeDescuentos_035 commonMode = ParamsProvider.UsoDeDescuentos_035.Companion.current();
        ParamsProvider.UsoDeDescuentosEnPromociones_572 promoMode;

        // Primero deshabilita los dtos
        resetDiscountControls();

        // Set up modos iniciales de control de propiedades de descuentos
        configureInitialDiscountState(commonMode);

        if (lineaActual.getPromocion() != null && lineaActual.getPromocion().aplicada) {
            promoMode = ParamsProvider.UsoDeDescuentosEnPromociones_572.Companion.current();
            applyPromotionDiscounts(promoMode);
        }

        applyTariffRestrictions();
    }

    private void resetDiscountControls() {
        getActivity().runOnUiThread(() -> {
            txtDtoImporte.setVisibility(View.GONE);
            txtDtoImporte.setEnabled(false);
            txtDtoPorcentual.setVisibility(View.GONE);
            txtDtoPorcentual.setEnabled(false);
            txtDtoEscalado.setVisibility(View.GONE);
            // The scaled discount is disabled only while DTOI_DOTP.isNotSet() holds. Otherwise it
            // keeps its current enabled state.
            if (ParamsProvider.UsoDeDescuentosEnPromociones_572.DTOI_DOTP.isNotSet())
                txtDtoEscalado.setEnabled(false);
        });
    }

    /**
     * The INMUTABLE cases make fields visible but never enable them, so they stay disabled from
     * the reset. DTOI_DOTP enables both fields without changing their visibility.
     */
    private void configureInitialDiscountState(ParamsProvider.UsoDeDescuentos_035 mode) {
        getActivity().runOnUiThread(() -> {
            switch (mode) {
                case DTOI_DOTP:
                    txtDtoImporte.setEnabled(true);
                    txtDtoPorcentual.setEnabled(true);
                    break;
                case DTOI:
                    txtDtoImporte.setVisibility(View.VISIBLE);
                    txtDtoImporte.setEnabled(true);
                    break;
                case DTOP:
                    txtDtoPorcentual.setVisibility(View.VISIBLE);
                    txtDtoPorcentual.setEnabled(true);
                    break;
                case DTOESCALADO:
                    txtDtoEscalado.setVisibility(View.VISIBLE);
                    txtDtoEscalado.setEnabled(true);
                    break;
                case DTOI_DTOESCALADO_INMUTABLE:
                    txtDtoImporte.setVisibility(View.VISIBLE);
                    txtDtoEscalado.setVisibility(View.VISIBLE);
                    break;
                case DTOI_DOTP_INMUTABLE:
                    txtDtoImporte.setVisibility(View.VISIBLE);
                    txtDtoPorcentual.setVisibility(View.VISIBLE);
                    break;
                case DTOESCALADO_INMUTABLE:
                    txtDtoEscalado.setVisibility(View.VISIBLE);
                    break;
                case DTOI_MUTABLE_DTOP_INMUTABLE:
                    txtDtoImporte.setVisibility(View.VISIBLE);
                    txtDtoImporte.setEnabled(true);
                    txtDtoPorcentual.setVisibility(View.VISIBLE);
                    break;
                case DTOESCALADO_DTOP_MUTABLES:
                    txtDtoEscalado.setVisibility(View.VISIBLE);
                    txtDtoEscalado.setEnabled(true);
                    txtDtoPorcentual.setVisibility(View.VISIBLE);
                    txtDtoPorcentual.setEnabled(true);
                    break;
                case DTOESCALADO_MUTABLE_DTOP_INMUTABLE:
                    txtDtoEscalado.setVisibility(View.VISIBLE);
                    txtDtoEscalado.setEnabled(true);
                    txtDtoPorcentual.setVisibility(View.VISIBLE);
                    break;
            }
        });
    }

    /**
     * Runs only for a line whose promotion is applied. The first two cases lock the price and set
     * soloVerTarifas, and that flag is set inside the UI runnable.
     */
    private void applyPromotionDiscounts(ParamsProvider.UsoDeDescuentosEnPromociones_572 promoMode) {
        getActivity().runOnUiThread(() -> {
            switch (promoMode) {
                case DTOI_DOTP:
                    txtPrecio.setEnabled(false);
                    soloVerTarifas = true;
                    txtDtoPorcentual.setEnabled(true);
                    txtDtoImporte.setEnabled(true);
                    txtDtoEscalado.setEnabled(true);
                    break;
                case DTOI_DOTP_INMUTABLE:
                    txtPrecio.setEnabled(false);
                    soloVerTarifas = true;
                    txtDtoPorcentual.setEnabled(false);
                    txtDtoImporte.setEnabled(false);
                    txtDtoEscalado.setEnabled(false);
                    break;
                case DTOP_INMUTABLE_DTOESCALADO_MUTABLE:
                    txtDtoPorcentual.setEnabled(false);
                    txtDtoEscalado.setEnabled(true);
                    break;
                case DTOI_MUTABLE_NO_MAYOR_QUE_PROMO_Y_DTOESCALADO_INMUTABLE:
                    txtDtoPorcentual.setEnabled(false);
                    txtDtoImporte.setEnabled(true);
                    txtDtoEscalado.setEnabled(false);
                    break;
            }
        });
    }

    private void applyTariffRestrictions() {
        // An empty TarifasNOBloqueaDTOyPrecio means no tariff locks anything. Otherwise, a tariff
        // whose code is not contained in that string locks price and all discounts. The check is a
        // plain substring test on the string.
        if (lineaActual.getTarifa() != null && TarifasNOBloqueaDTOyPrecio.length() > 0 &&
                !TarifasNOBloqueaDTOyPrecio.contains(lineaActual.getTarifa().codigo)) {
            getActivity().runOnUiThread(() -> {
                txtPrecio.setEnabled(false);
                txtDtoEscalado.setEnabled(false);
                txtDtoPorcentual.setEnabled(false);
                txtDtoImporte.setEnabled(false);
            });
        }
    }

    /**
     * Unit recalculation is suppressed while the fields are cleared, so resetting units triggers
     * no recalculation. The earlier flag value is restored afterwards. Any exception is swallowed,
     * so the remaining clearing steps are skipped but the flag is still restored.
     */
    private void LimpiarFormularioLinea(Boolean animar) {
        boolean aux = NOautoRecalculaUnidades;
        NOautoRecalculaUnidades = true;
        try {
            if (animar)
                SlideAnimation.DeslizarHaciaBorde((ViewGroup) getView(R.id.scrollView1), SlideAnimation.localizaciones.IZQUIERDA, 500L, null);
            txtDescripcionArt.setFloatHintText("");
            txtDescripcionArt.setText("");
            lblExistencias.setText("");
            txtUnidades1.getEditText().inicializar();
            txtUnidades2.getEditText().inicializar();
            txtActivaTarifaTitulo.setText(getString(R.string.tarifa));
            btnActivaTarifa.setTag("");
            lblImporte.setText("0" + getString(R.string.moneda));
            lblRentabilidad.setText("");
            txtPrecio.getEditText().inicializar();
            txtDtoImporte.getEditText().inicializar();
            txtDtoPorcentual.getEditText().inicializar();
            txtDtoEscalado.setText("");
            txtRegalo.getEditText().inicializar();

            lbUnidades1Pedido.setText("");
            lbUnidades2Pedido.setText("");

            txtUnidades1Reserva.getEditText().inicializar();
            txtUnidades2Reserva.getEditText().inicializar();
            limpiaDatosLoteLineas();
        } catch (Exception e) {
        }
        NOautoRecalculaUnidades = aux;
    }

    private void limpiaDatosLoteLineas() {
        txtFechaCad.clean();
        txtLote.setText("");
    }

    private void setTipoMovCajas(TipoMovimiento tmov) {
        boolean aux = NOautoRecalculaUnidades;
        // A gift movement forces the price to 0 only when par336 is 0. This runs before
        // recalculation is suppressed.
        if (lineaActual.getTipoMovimiento().regalo && Parametros.getInstance().par336_RegaloAplica100x100Dto==0)
            txtPrecio.setText("0");

        NOautoRecalculaUnidades = true;
        // A movement filter of "-" makes both unit fields negative. The filter is read from the
        // line's movement, not from tmov.
        if (lineaActual.getTipoMovimiento().filtro.equals("-")) {
            txtUnidades1.getEditText().setNegativo(true);
            txtUnidades2.getEditText().setNegativo(true);
        } else {
            txtUnidades1.getEditText().setNegativo(false);
            txtUnidades2.getEditText().setNegativo(false);
        }
        if (tmov.fuerzaU1U2) {
            // forzar unidades de pedido
            txtUnidades1.setVisibility(View.VISIBLE);
            txtUnidades1.setEnabled(true);
            txtUnidades2.setVisibility(View.VISIBLE);
            txtUnidades2.setEnabled(true);
        } else {
            // Articles with forma "5" hide unit1. The conversion label shows only when both unit
            // fields are visible.
            txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);
            conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        // Forcing reserve shows the unit rows, but the reserve block itself stays hidden unless
        // reserva is "S".
        if (tmov.fuerzaReservaU1U2) {
            // forzar reserva
            lyUnidades1Reserva.setVisibility(View.VISIBLE);
            txtUnidades1Reserva.setEnabled(true);
            lyUnidades2Reserva.setVisibility(View.VISIBLE);
            txtUnidades2Reserva.setEnabled(true);
        }
        // A reserving movement clears the ordered units, loads the line's reserved units and puts
        // focus on unit1 reserve. Any other movement resets both reserve fields.
        if ("S".equals(tmov.reserva)) {
            lyReserva.setVisibility(View.VISIBLE);
            try {
                txtUnidades2.setText("");
                txtUnidades1.setText("");
            } catch (Exception e) {
            }
            txtUnidades1Reserva.setText(lineaActual.unid1res);
            txtUnidades2Reserva.setText(lineaActual.unid2res);
            txtUnidades1Reserva.requestFocus();
        } else {
            lyReserva.setVisibility(View.GONE);
            txtUnidades1Reserva.getEditText().inicializar();
            txtUnidades2Reserva.getEditText().inicializar();
        }
        // Restores the recalculation flag saved before the changes.
        NOautoRecalculaUnidades = aux;
    }

    //</editor-fold>
}
