package quaravia.ventas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {
    public View root;
    public MHintEditText txtUnidades1, txtUnidades2, txtPrecio, txtLote;

    private c_DateText_new txtFechaCad;
    private Spinner cbConversionReserva;
    private FrgInsertarArticulo frgInsertArti;
    private FrgVisorImagenes frgImagenes;
    public Spinner cbConversion;
    public ORIGEN_ARTICULO TIPO_BUSQUEDA;
    public LineaDocumento lineaActual;
    public MKeyBoard tecladoNumerico;
    public boolean NOautoRecalculaUnidades;
    public Articulo articulo;
    public ArrayList<Incidencia> incidenciasBorradas;

    boolean soloVerTarifas;

    private final Venta.RequestNotificationArticulo notificadorArticulo;

    private final Venta.RequestNotificationHistorico notificadorHistorico;

    private void preguntarSiVenderSinExistencias(String strLabel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        // The dialog cannot be dismissed without answering. "Si" turns stock control off on this
        // article object, and it stays off for later saves of the same article.
        alert.setMessage(strLabel).setCancelable(false).setPositiveButton("Si", (dialog, id) -> {
            // Grabar la linea sin controlar existencias.
            articulo.controlaExistencias = false;
            GrabarLinea(true);
        }).setNegativeButton("No", (dialog, id) -> dialog.cancel());

        AlertDialog alertCaja = alert.create();
        alertCaja.show();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed so Venta stops notifying a destroyed fragment. Errors are ignored
        // so super.onDestroy always runs.
        try {
            Venta.getInstance().removeRequestNotificationArticulo(notificadorArticulo);
            Venta.getInstance().removeRequestNotificationHistorico(notificadorHistorico);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        if (!(getActivity() instanceof iuMenuVenta)) {
            return false;
        }
        iuMenuVenta venta = (iuMenuVenta) getActivity();

        // Editing is cancelled first so listeners drop the edit before the form is cleared below.
        if(lineaActual != null && lineaActual.isEditando()){
            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.CANCELAR_EDICION_LINEA,lineaActual, -1);
        }

        if(incidenciasBorradas != null && lineaActual != null) {
            // Se reinsertan las incidencias borradas en la linea
            for(Incidencia i: incidenciasBorradas) {
                // contains avoids adding an incident twice when it was never removed from the
                // line.
                if(!lineaActual.incicencias.contains(i)) {
                    lineaActual.incicencias.add(i);
                }
            }
        }

        // Si la tabla de fotos esta abierta, cerrarla
        if (frgImagenes == null) frgImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.fragmentVisorImagenes);

        if (frgImagenes != null && frgImagenes.slidingPanelUP.isPanelExpanded()) {
            frgImagenes.slidingPanelUP.collapsePanel();
        }

        // TIPO_BUSQUEDA decides where back returns: history, postponed list or search. It is reset
        // to NINGUNA first, so a second back press takes the generic close path. A true return
        // means the key was handled.
        if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.HISTORICO) {
            TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            try {
                venta.tryShowHistorico();
            } catch (Exception ignored) {}

            try {
                LimpiarFormularioLinea(false);
                root.setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {}

            return true;
        }

        if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.POSPUESTO) {
            TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            try {
                FrgInsertarArticulo ftmp2 = (FrgInsertarArticulo) venta.getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                if (ftmp2 != null) ftmp2.btnVerPospuestos.performClick();
            } catch (Exception ignored) {}

            return true;
        }

        if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.BUSQUEDA) {
            TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            try {
                if (frgInsertArti == null) frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);

                if (frgInsertArti != null) frgInsertArti.btnBuscar.performClick();
                posicionarEnCajaTexto();
            } catch (Exception ignored) {}
            return true;
        }

        try {
            LimpiarFormularioLinea(false);
            root.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {}

        Fragment f = venta.getSupportFragmentManager().findFragmentById(R.id.fragmentResumenVenta);
        if (f != null) {
            try {
               ((iuMenuVenta)getActivity()).tryHideHistorico();
            } catch (Exception ignored) {

            }

            // Si se pulsa la tecla hacia atras y la venta no esta visible es porque estamos inluyendo una linea: Cerrar Formulario
            if (((View) f.getView().getParent()).getVisibility() == View.GONE) {

                View padreActual = Sistema.getRelativeLayoutParent(this.getView());
                View miPadre = Sistema.getRelativeLayoutParent(f.getView());
                if (padreActual != null && miPadre != null)
                    if (!padreActual.equals(miPadre)) {
                        // los dos al mismo tiempo!
                        miPadre.setVisibility(View.VISIBLE); // ver la venta
                        padreActual.setVisibility(View.GONE); // esconder este fragmento
                    }

                try {
                    if(frgImagenes != null)
                        frgImagenes.clean();
                } catch (Exception ignored) { }

                // Without this, the next back press or save could still act on the closed line.
                lineaActual = null; // Olvidarse de la linea actual
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nota: Sensibles. Verificar que resultCode no es error antes de coger los datos
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                // In view-only mode the returned tariff is ignored.
                if(soloVerTarifas)
                    return;
                Tarifa t = data.getParcelableExtra("TARIFA");
                if (t != null) {
                    // When the parameter starts with "3", the text after its first two characters
                    // is a comma list of tariff codes. The chosen tariff is applied only if the
                    // customer's default tariff is in that list, e.g. "3:01,05" allows customers
                    // with tariff "01" or "05".
                    if(Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3")){
                        String[] tmp = Parametros.getInstance().par607_MostrarBotonTarifa.substring(2).split(",");

                        for(String tarifa: tmp){
                            if(Venta.getInstance().getCliente().tarifaDefecto.equals(tarifa)){
                                setTarifa(t);
                                break;
                            }
                        }
                    }else{
                        setTarifa(t);
                    }

                }
            }
        } else if(requestCode == 8)
        {
            if(resultCode == Activity.RESULT_OK){

                try {
                    Promocion decidida = data.getParcelableExtra(Promocion.PROMOCION);

                    // Promotion chosen in the promotions screen: it is written to the line and the
                    // import is recalculated with forced update.
                    if(decidida != null ){
                        // Escribir la promocion sobre la linea actual y recalcular.
                        lineaActual.setPromocion(decidida);
                        aplicarPromocion(true); // aplicar promocion y actualizar forzosamente
                        Logger.log("Promocion aceptada por el cliente : " + decidida.codigoOferta);
                    }

                }catch (Exception ex){
                    Logger.log("Error asignando promocion desde menu: " + ex);
                }
                posicionarEnCajaTexto();
            }
        }
    }

    /**
     * Alimenta combo con los multiplos del articulo.
     */
    void inicializaFormaConversion() {
        if (cbConversion.getVisibility() != View.VISIBLE)
            return;

        iniciarComboConversion();
        DataTable dt;
        String seleccionada = null;
        dt = (DataTable) cbConversion.getAdapter();

        // Form priority for a new line without a historic origin: the EAN's form, then the
        // tariff's form, then the article's default form in CDETFORM. Editing and historic lines
        // keep their own form.
        if (lineaActual.isEditando()) { // Editando
            seleccionada = lineaActual.codForma;
        } else if (lineaActual.deHistorico == -1) { // sin codigo concertado
            // primero mirar si el ean tiene forma de venta
            if(lineaActual.articulo.ean != null && !TextUtils.isEmpty(lineaActual.articulo.ean.getCodForm()))
                seleccionada = lineaActual.articulo.ean.getCodForm();
            // despues la tarifa
            else if(lineaActual.tarifa != null && !TextUtils.isEmpty(lineaActual.tarifa.codForm))
                seleccionada = lineaActual.tarifa.codForm;
            // por ultimo mirar el formato por defecto del articulo
            else
                seleccionada = DbService.get().executeEscalar("select"
                            + " codform from CDETFORM where codarti = '"+String.valueOf(articulo.codigo).replace("'", "''")+"'"
                            + " and defecto = 'S'"); // Default de las tablas
        } else { // Procedente de un linea de historico
            seleccionada = lineaActual.codForma;
        }
        // Buscar registro coincidente con el literal "seleccionada"
        int indiceForma = 0;
        // Matches ignoring case; if nothing matches, the first row (index 0) is selected.
        for (int i = 0; i < dt.getRows().size(); i++) {
            if (((DataRow) dt.getRows().get(i)).getValue("codform").get(0).toString().equalsIgnoreCase(seleccionada)) {
                indiceForma = i;
                break;
            }
        }
        int indiceFormaFinal = indiceForma;
        // The selection is posted to the spinner's queue instead of set directly; the index is
        // copied to a final variable for the lambda.
        cbConversion.post(() -> cbConversion.setSelection(indiceFormaFinal));

        // Ahora el combo de reservas
        String seleccionadaReservas = null;

        if (lineaActual.isEditando()) { // Editando
            seleccionadaReservas = lineaActual.codFormaReserva;
        } else { // sin codigo concertado
            // mirar el formato por defecto del articulo
            seleccionadaReservas = DbService.get().executeEscalar("select"
                        + " codform from CDETFORM where codarti = '"+String.valueOf(articulo.codigo).replace("'", "''")+"'"
                        + " and defecto = 'S'"); // Default de las tablas
        }

        // Buscar registro coincidente con la forma seleccionada; si no hay, se mantiene la del combo principal
        for (int i = 0; i < dt.getRows().size(); i++) {
            // Unlike the main combo, this match is case-sensitive.
            if (((DataRow) dt.getRows().get(i)).getValue("codform").get(0).toString().equals(seleccionadaReservas)) {
                indiceForma = i;
                break;
            }
        }
        int indiceReservaFinal = indiceForma;
        cbConversionReserva.post(() -> cbConversionReserva.setSelection(indiceReservaFinal));
    }

    /**
     * Indica si el caracter dado tiene activos los descuentos en lineas.
     */
    private boolean tieneDescuentoconcertadoALinea(char codDescuento) {
        // Reads one flag per position of par930. A parameter string too short for the index read
        // throws, which yields false.
        try {
            switch (codDescuento) {
                case 'A':
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(0) == 'S') return true;
                case 'F':
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(1) == 'S') return true;
                case 'P':
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(2) == 'S') return true;
                case 'N':
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(3) == 'S') return true;
                case 'X':
                    if (Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(4) == 'S') return true;
                    return false;
                default:
                    return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is thrown
     * without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private class unidadesTextWatcher implements TextWatcher {

        ThreadRecalcularImporte calcularImporteAsync; // Almacenaremos el Thread ultimo
        EditText unidad1;
        EditText unidad2;
        Spinner cbRelacion;

        private unidadesTextWatcher(EditText _unidad1, EditText _unidad2, Spinner _cbRelacion) {
            unidad1 = _unidad1;
            unidad2 = _unidad2;
            cbRelacion = _cbRelacion;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                boolean unidadesNegativas = s.toString().trim().startsWith("-");
                // With par260 on, negative units (a return) lock lot and expiry entry. With lot
                // mode 2, expiry is editable only when the line's lot has no expiry date.
                if (Parametros.getInstance().par260_impedirLoteManualAB) {
                    if (unidadesNegativas) {
                        txtLote.setEnabled(false);
                        txtFechaCad.setEnabled(false);
                    } else {
                        if(Parametros.getInstance().par098_UsoDeLotes == 2){
                            txtFechaCad.setEnabled(
                                    lineaActual != null && lineaActual.getLote() != null &&
                                            "".equals(lineaActual.getLote().fcad.trim())
                            );
                        }else{
                            txtLote.setEnabled(true);
                            txtFechaCad.setEnabled(true);
                        }
                    }
                }

                // With parameter 370 set to 1, lot and expiry are editable only for negative units
                // or movement types whose description contains ABONO or DEVOLUCION. Otherwise they
                // are disabled, lose their keyboard and lose focus.
                if (Parametros.get("370", 0, "Bloqueos de introduccion de lotes") == 1) {
                    TipoMovimiento tm = null;
                    if(lineaActual != null) tm = lineaActual.getTipoMovimiento();

                    if(tm != null) {
                        if (unidadesNegativas || tm.descripcion.toUpperCase(Locale.ROOT).contains("ABONO") ||
                                tm.descripcion.toUpperCase(Locale.ROOT).contains("DEVOLUCION")) {
                            txtLote.setEnabled(true);
                            txtFechaCad.setEnabled(true);

                            // definir el tipo de teclado
                            if ("0".equals(Parametros.get("516", "0"))) {
                                txtLote.getEditText().setKeyBoard(tecladoNumerico);
                            }

                            txtFechaCad.setNumericKeyboard(tecladoNumerico);
                        } else {
                            txtLote.setEnabled(false);
                            txtLote.getEditText().setKeyBoard(null);
                            txtLote.clearFocus();
                            txtFechaCad.setEnabled(false);
                            txtFechaCad.setNumericKeyboard(null);
                            txtFechaCad.clearFocus();
                        }
                    }
                }

                if (NOautoRecalculaUnidades)
                    return;
                // Solo recalcular si el texto es numerico, vacio o un signo negativo
                boolean cumple = NumericTools.isNumeric(s.toString()) || s.toString().trim().equals("") || s.toString().trim().equals("-");
                if (!cumple) return;

                if (articulo == null) return;
                // This branch runs only when the first units field has focus and the second does
                // not; every other case, including neither focused, recalculates the first field
                // from the second.
                if (!unidad2.isFocused() && (unidad2.isFocused() || unidad1.isFocused())) {
                    // A field with no height has not been laid out or is hidden, so nothing is
                    // recalculated.
                    if (unidad1.getHeight() <= 0) return;

                    // Esta escribiendo en los bultos
                    // Realizar calculo de unidades
                    float factor = articulo.unidad;

                    // The conversion factor comes from the "unidades" column of the selected form
                    // when the combo is shown and filled; otherwise the article's own unit is
                    // used.
                    if (cbRelacion != null && cbRelacion.getVisibility() == View.VISIBLE && cbRelacion.getAdapter() != null && cbRelacion.getAdapter().getCount() > 0) {
                        DataRow seleccion = ((DataTable) cbRelacion.getAdapter()).getItem(cbRelacion.getSelectedItemPosition());
                        factor = Float.parseFloat(seleccion.getValue("unidades").get(0).toString());
                    }

                    Double resultado = articulo.CalculaUnidadesBultos(unidad1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, factor);
                    // Aplicar los decimales del peso
                    Tarifa taritmp = lineaActual.getTarifa();
                    // Weighed tariff: units are multiplied by the product weight and rounded to
                    // par074 decimals, e.g. 24 × 0.5 = 12.
                    if(taritmp != null && "S".equals(taritmp.EsXPeso) &&
                            NumericTools.parseDouble(articulo.PesoDelProducto) > 0)
                    {
                        resultado = NumericTools.redondea(
                                resultado * NumericTools.parseDouble(articulo.PesoDelProducto),
                                Parametros.getInstance().par074_DecimalesUnidades
                        );
                    }
                    if (resultado != null) {
                        // The flag makes the watcher return early while setText fires
                        // onTextChanged on the other field, so the two fields do not keep
                        // recalculating each other. It is cleared again only when resultado is not
                        // null.
                        NOautoRecalculaUnidades = true;
                        unidad2.setText(resultado.toString());
                        if (lineaActual != null) {
                            lineaActual.setUnidad2(resultado.toString());
                            lineaActual.setUnidad1(txtUnidades1.getText());
                        }


                        NOautoRecalculaUnidades = false;
                    }

                    // Each keystroke interrupts the previous pending recalculation and starts a
                    // new one, so only the last edit reaches actualizaImporte. With keys 200 ms
                    // apart, every earlier thread is cancelled before its 500 ms wait ends.
                    if (calcularImporteAsync != null)
                        calcularImporteAsync.interrupt();

                    calcularImporteAsync = (ThreadRecalcularImporte) new ThreadRecalcularImporte(frgVentaLinea.this);
                    calcularImporteAsync.start();
                    return;
                } else {
                    if (unidad2.getHeight() <= 0) return;
                    // Esta escribiendo en las unidades
                    // Realizar calculo de unidades
                    float factor = articulo.unidad;

                    if (cbRelacion != null && cbRelacion.getVisibility() == View.VISIBLE && cbRelacion.getAdapter() != null && cbRelacion.getAdapter().getCount() > 0) {
                        DataRow seleccion = ((DataTable) cbConversion.getAdapter()).getItem(cbRelacion.getSelectedItemPosition());
                        factor = Float.parseFloat(seleccion.getValue("unidades").get(0).toString());
                    }
                    Double resultado = articulo.CalculaUnidadesBultos(unidad2.getText().toString(), Articulo.Relacion.UNIDAD_BULTOS, factor);

                    if (resultado != null) {
                        NOautoRecalculaUnidades = true;
                        unidad1.setText(resultado.toString());
                        if (lineaActual != null) {
                            lineaActual.setUnidad1(resultado.toString());
                            lineaActual.setUnidad2(txtUnidades2.getText());
                        }
                        NOautoRecalculaUnidades = false;
                    }

                    if (calcularImporteAsync != null)
                        calcularImporteAsync.interrupt();

                    calcularImporteAsync = (ThreadRecalcularImporte) new ThreadRecalcularImporte(frgVentaLinea.this);
                    calcularImporteAsync.start();
                }
            } catch (Exception ex) {
                Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Caza el evento de escribir en un txtImporte del spiner
     */
    public class aplicarImporteTextWatcher implements TextWatcher {
        EditText txt;

        String original = "";

        public aplicarImporteTextWatcher(EditText txtImp) {
            txt = txtImp;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // original holds the text before the change, so actualizaImporte runs only when the
            // text really changed.
            original = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count
        ) {
            // Unless the INDIFERENTE option of parameter 383 is set, minus signs are removed from
            // the price. setText fires this watcher again, so this pass returns.
            if (txt == txtPrecio.getEditText() && ParamsProvider.NegativosEnPrecios_383.INDIFERENTE.isNotSet()) {
                if (txt.getText().toString().contains("-")) {
                    txt.setText(txt.getText().toString().replace("-", ""));
                    return;
                }
            }
            if (NOautoRecalculaUnidades) return;

            if (!txt.getText().toString().equals(original)) {
                actualizaImporte();
            }

            if (txt != null) {
                txt.requestFocus();
                txt.setSelection(txt.getText().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            original = s.toString();
        }
    }

    public static class ThreadRecalcularImporte extends Thread {
        /**
         * Holds the most recently constructed thread, replaced in every constructor call, so
         * getInstance may return one that has already finished or been interrupted.
         */
        private static ThreadRecalcularImporte _ThreadRecalcularImporte;

        public static ThreadRecalcularImporte getInstance() {
            return _ThreadRecalcularImporte;
        }

        /**
         * A weak reference, so a pending recalculation does not keep a closed fragment in memory;
         * if it has been collected, calcular does nothing.
         */
        private final WeakReference<frgVentaLinea> mActivity;
        private long inicial = 0;

        public ThreadRecalcularImporte(frgVentaLinea activty) {
            mActivity = new WeakReference<>(activty);
            _ThreadRecalcularImporte = this;
        }

        private synchronized long getInicial() {
            return inicial;
        }

        private synchronized void setInicial(long value) {
            inicial = value;
        }

        public void calcular() {
            if (isInterrupted())
                return;

            final frgVentaLinea fragment = mActivity.get();
            if (fragment == null)
                return;
            // actualizaImporte is posted to the main thread when called from the worker, because
            // it touches views.
            if (Looper.getMainLooper().getThread() != Thread.currentThread())
                App.mHanler.post(fragment::actualizaImporte);
            else
                fragment.actualizaImporte();
        }


        @Override
        public void run() {
            super.run();
            setInicial(System.currentTimeMillis());
            try {
                // Waits 500 ms in 50 ms steps and checks for interruption between steps. An
                // interrupt during sleep throws InterruptedException, which ends the thread
                // quietly without calculating.
                while ((System.currentTimeMillis() - getInicial()) < 500) {
                    Thread.sleep(50L);
                    if (isInterrupted())
                        return;
                }
                calcular();
            } catch (Exception ignored) {
            }
        }
    }

    public static class OpcionesInicio {
        public Float unid1 = null;
        public Float unid2 = null;
        public Lote lote = null;

        /**
         * Private, so instances are created only inside this class.
         */
        private OpcionesInicio() {}
    }

    private static class ControlesAlGrabarLinea {
        /**
         * Indica si se ignora la pregunta de linea fuera de pedido.
         */
        public boolean ignorarPreguntarLineaFueraDePedido = false;

        public ControlesAlGrabarLinea() {
            reset();
        }

        /**
         * Clears the per-save exceptions so each save starts by asking again about lines outside
         * the order.
         */
        public void reset() {
            ignorarPreguntarLineaFueraDePedido = false;
        }
    }


    public enum ORIGEN_ARTICULO {
        NINGUNA,
        BUSQUEDA, PREFERENCIAL, PROMOCION, PROMOCION2, HISTORICO, EDICION, TOPS, POSPUESTO, PEDIDO
    }
}
