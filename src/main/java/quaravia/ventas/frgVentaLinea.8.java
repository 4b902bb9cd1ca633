package quaravia.ventas;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.dialogConfiguraciones;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.domain.LoteList;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Configuracion;
import quaravia.maestros.EAN;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class frgVentaLinea extends BaseDialogFragment {
    private MHintEditText txtDescripcionArt;
    private TextView lblTarifaDefectoCliente;
    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;
    private MHintEditText txtDtoEscalado;
    private LinearLayout lyTallasColores;
    private CheckBox chkDeposito;
    private c_DateText_new txtFechaCad;
    private TextView lblDescrip3Par357;
    public TextView lblImporte;
    private Button btnTipoMov;
    private ImageButton btnIncidenciaLinea;
    public MKeyBoard tecladoNumerico;
    boolean ignorarCabioTextoLote;
    public Spinner cbConversion;

    public Articulo articulo;
    public LineaDocumento lineaActual;
    public View root;
    private final ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240;
    private MHintSpinner cbAlmacen;
    private MHintSpinner cbAtributos;
    private MHintSpinner cbIVA;
    private TextView conversionUnid;

    private View lyDatosLote;

    private TextView lbUnidades2Pedido;
    private TextView lbUnidades1Pedido;

    private TextView lblRentabilidad;

    public MHintEditText txtPrecio;
    public MHintEditText txtLote;
    public MHintEditText txtRegalo;
    public MHintEditText txtUnidades2;
    public MHintEditText txtUnidades1;
    public MHintEditText txtDtoPorcentual;
    public MHintEditText txtDtoImporte;

    int mostarDescrip3_357;
    private TipoMovimientoList tipoMovs;
    public boolean NOautoRecalculaUnidades;


    private boolean obviarTarifaDesdeHistorico;
    boolean clienteSinTarifaParaArticulo;
    long ultimoMensajeMostradoTarifa;
    long ultimoMensajeConfiguraciones;

    /**
     * Fills the line form from lineaActual and articulo. An edited line gets its stored values
     * back. A new line gets tariff, discounts, lot and units from the client, the parameters and
     * any scanned EAN. Any exception is only logged, so the form can be left half filled.
     */
    private void inicializarDatosLineas() {
        Long tiempoAntes = System.nanoTime();
        try {
            root.setVisibility(View.VISIBLE);
            clienteSinTarifaParaArticulo = true;
            // Raised while fields are written from code; the finally block keeps it raised on
            // exit.
            NOautoRecalculaUnidades = true;
            if (lineaActual != null) {
                txtDescripcionArt.setFloatHintText(lineaActual.getArticulo().codigo);
                txtDescripcionArt.setText(lineaActual.getArticulo().descri);
                lblDescrip3Par357.setText(lineaActual.getArticulo().descri3);
                lblDescrip3Par357.setVisibility(mostarDescrip3_357 > 0 ? View.VISIBLE : View.GONE);
                if (mostarDescrip3_357 == 2 && StringTools.isNotNullOrEmpty(lineaActual.getArticulo().descri3)) {
                    Sistema.showMessage(lineaActual.descripcion, lineaActual.getArticulo().descri3);
                }
                // Drops the trailing ".0" of a whole factor: 12.0 shows as "X 12".
                String sUnidad = String.valueOf(lineaActual.getArticulo().unidad).replace(".0", "");
                conversionUnid.setText("X " + sUnidad);

                txtUnidades1.setFloatHintText(lineaActual.getArticulo().medi1).setTextHint(lineaActual.getArticulo().medi1);
                txtUnidades2.setFloatHintText(lineaActual.getArticulo().medi2).setTextHint(lineaActual.getArticulo().medi2);
                txtUnidades1Reserva.setFloatHintText(lineaActual.getArticulo().medi1).setTextHint(lineaActual.getArticulo().medi1);
                txtUnidades2Reserva.setFloatHintText(lineaActual.getArticulo().medi2).setTextHint(lineaActual.getArticulo().medi2);
                ArrayList<Configuracion> Configuraciones = articulo.getConfiguraciones();

                // The size and colour panel needs article configurations and parameter 335 set to
                // "1" (the default).
                if (Configuraciones.size() > 0 && ((String) Parametros.get("335", "1")).equals("1")) {
                    // Throttle: the panel is rebuilt only if more than 2 seconds have passed since
                    // the last rebuild. A re-entry 1.5 s later leaves the existing views as they
                    // are, reopens no chooser, and does not touch the units block visibility.
                    if (((System.nanoTime() - ultimoMensajeConfiguraciones) / 1000000000.0) > 2) {
                        lyTallasColores.removeAllViews();
                        ultimoMensajeConfiguraciones = System.nanoTime();
                        ((ViewGroup) lyTallasColores.getParent()).setVisibility(View.VISIBLE);
                        // An edited line restores the configuration of its first stored value,
                        // then loads all stored values into that one view.
                        if (lineaActual.isEditando() && lineaActual.configuracionValor != null && lineaActual.configuracionValor.size() > 0) {
                            Configuracion temp = Configuracion.getConfiguracion(lineaActual.configuracionValor.get(0).configuracion, lineaActual.codigoArticulo);
                            if (temp != null) {
                                ConfiguracionView cw = new ConfiguracionView(getActivity());
                                cw.setNumericKeyboard(tecladoNumerico);
                                lyTallasColores.addView(cw);
                                cw.setConfiguracion(temp);
                                cw.setValoresConfiguracion(lineaActual.configuracionValor);
                                cw.addTextChangedListener(new aplicarImporteTextWatcher(txtPrecio.getEditText()));
                            }
                        } else {
                            // With several configurations the user picks one in a dialog. The view
                            // is added in the dismiss callback, so it appears after this method
                            // has returned. Removing any earlier "configuraciones" fragment keeps
                            // a single chooser open, and the back stack entry lets back close it.
                            if (Configuraciones.size() > 1) {
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                Fragment prev = getFragmentManager().findFragmentByTag("configuraciones");
                                if (prev != null) {
                                    ft.remove(prev);
                                }
                                ft.addToBackStack(null);
                                BaseAutowireDialogFragment cfgs = dialogConfiguraciones.newInstance(Configuraciones);
                                cfgs.show(ft, "configuraciones");
                                cfgs.setOnDismissListener(seleccion -> {
                                    Configuracion configuracion = (Configuracion) seleccion;
                                    ConfiguracionView cw = new ConfiguracionView(getActivity());
                                    cw.setNumericKeyboard(tecladoNumerico);
                                    cw.setConfiguracion(configuracion);
                                    lyTallasColores.addView(cw);
                                    cw.performAddClick();
                                    cw.addTextChangedListener(new aplicarImporteTextWatcher(txtPrecio.getEditText()));

                                });
                            } else {
                                Configuracion temp = Configuraciones.get(0);
                                ConfiguracionView cw = new ConfiguracionView(getActivity());
                                cw.setNumericKeyboard(tecladoNumerico);
                                cw.setConfiguracion(temp);
                                lyTallasColores.addView(cw);
                                cw.performAddClick();
                                cw.addTextChangedListener(new aplicarImporteTextWatcher(txtPrecio.getEditText()));
                            }
                        }
                        // The plain units block is hidden whenever the configuration panel is
                        // built. It is shown again only when the article has no configurations or
                        // parameter 335 is not "1".
                        getView(R.id.ly_datos_venta_linea_unidades_venta).setVisibility(View.GONE);
                    }
                } else {
                    ((ViewGroup) lyTallasColores.getParent()).setVisibility(View.GONE);
                    getView(R.id.ly_datos_venta_linea_unidades_venta).setVisibility(View.VISIBLE);
                }
                chkDeposito.setChecked(false);
                if (lineaActual.isEditando()) {
                    chkDeposito.setChecked(lineaActual.deposito.equalsIgnoreCase("S"));
                }
                cbAtributos.setAdapter(null);
                // Quotes in the article code are doubled to keep the SQL literal intact. Rows with
                // an empty or null articulo are attributes offered for every article.
                String Cadena = "Select catributos.codigo, catributos.descripcion , crelatrib.defecto , crelatrib.articulo " +
                        "from catributos " +
                        "inner join crelatrib on catributos.codigo = crelatrib.codigo " +
                        "where " +
                        " articulo = '" + String.valueOf(lineaActual.getArticulo().codigo).replace("'", "''") + "' or articulo=''" +
                        "  or articulo isnull order by catributos.descripcion";

                c_Cursor cursor = DbService.get().executeCursor(Cadena);
                if (c_Cursor.init(cursor)) {
                    // i starts at 1 because row 0 is the "[Sin Atributo]" entry. If nothing
                    // matches and the line has no attribute, index stays -1.
                    int index = -1;
                    int i = 1;
                    DataTable atributos = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
                    atributos.addColumn("codigo", null);
                    atributos.addColumn("descrip", R.id.lbl1);
                    atributos.setDropDownView(R.layout.ly_simple_doble_campo);
                    DataRow r1 = atributos.newRow();
                    r1.add("codigo", "");
                    r1.add("descrip", "[Sin Atributo]");
                    atributos.add(r1);
                    do {
                        DataRow row = atributos.newRow();
                        row.add("codigo", cursor.getString(0));
                        row.add("descrip", cursor.getString(1));
                        // Selected row: the line's own attribute code. Or, when the line has none,
                        // a row marked default "S" for this article or for all articles. The last
                        // matching row wins.
                        if (cursor.getString(0).equals(lineaActual.codAtributo) || (lineaActual.codAtributo.equals("") && cursor.getString(2).equals("S") && cursor.getString(3).equals(lineaActual.getArticulo().codigo)) || (lineaActual.codAtributo.equals("") && cursor.getString(2).equals("S") && cursor.getString(3).equals("")))
                            index = i;
                        atributos.add(row);
                        i++;
                    } while (cursor.next());
                    cursor.close();
                    // A code stored on the line but missing from the query is appended as its own
                    // row, with the code as description, so the spinner can still show it.
                    if (index == -1 && !"".equals(lineaActual.codAtributo)) {
                        DataRow row = atributos.newRow();
                        row.add("codigo", lineaActual.codAtributo);
                        row.add("descrip", lineaActual.codAtributo);
                        atributos.add(row);
                        index = atributos.getCount() - 1;
                    }
                    cbAtributos.setAdapter(atributos);
                    cbAtributos.postInvalidate();
                    // Lines coming from an order cannot change their attribute. The warehouse
                    // spinner follows the same rule further down.
                    cbAtributos.setEnabled(!lineaActual.isDePedido);
                    cbAtributos.setSelection(index);
                } else {
                    // No attributes at all: the spinner is hidden and the line's attribute is
                    // cleared.
                    cbAtributos.setVisibility(View.GONE);
                    lineaActual.codAtributo = "";
                }
                // A new line starts with empty lot fields before lot visibility is decided.
                if (!lineaActual.isEditando())
                    limpiaDatosLoteLineas();
                establecerVisibilidadDeTrazabilidad();
                if (lineaActual.getArticulo() != null) {
                    // Forma "5" hides units 1. The conversion factor label is shown only when both
                    // unit fields are visible.
                    txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);

                    conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                }
                setTipoMovCajas(lineaActual.getTipoMovimiento());
                Logger.log("Existencias del articulo " + articulo.codigo + ": " + new Gson()
                        .toJson(articulo.getExistencias(null, null)));


                inicializarExistencias();

                cbIVA.showHint();
                // VAT position 0 is forced for note documents ('N') when par004 is 1, or for a
                // client without VAT. Otherwise the article must have tipoiv; if it is empty the
                // form is closed and the method returns early.
                if (Venta.getInstance().getDocumento().getTipo() == 'N' && Parametros.getInstance().par004_IVAEnNotas == 1) {
                    cbIVA.setSelection(0);
                } else if (!Venta.getInstance().getCliente().aplicarIVA) {
                    cbIVA.setSelection(0);
                } else {
                    if (StringTools.isNullOrEmpty(articulo.tipoiv)) {
                        Sistema.showMessage(getString(R.string.error), getString(R.string.error_datos_articulo_iva));
                        OnKeyDown(KeyEvent.KEYCODE_BACK);
                        return;
                    }
                    if (lineaActual.isEditando()) {
                        // The VAT type number is used directly as the spinner position, so the
                        // adapter order must follow the VAT type codes.
                        cbIVA.setSelection(Integer.parseInt(lineaActual.getIVA()));
                    } else {
                        cbIVA.setSelection(Integer.parseInt(articulo.tipoiv));
                    }
                }
                if (lineaActual.isEditando()) {
                    btnTipoMov.setText(String.format(Locale.getDefault(), getString(R.string.btn_tipo_mov), lineaActual.getTipoMovimiento().descripcion));
                } else {
                    btnTipoMov.setText(String.format(Locale.getDefault(), getString(R.string.btn_tipo_mov), tipoMovs.get(0).descripcion));
                    try {
                        if (!lineaActual.codigoArticulo.equals(articulo.codigo)) {
                            lineaActual = null;
                            tipoMovs = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(null, lineaActual);
                            lineaActual.setTipoMovimiento(tipoMovs.get(0));
                            setTipoMovCajas(tipoMovs.get(0));
                        }
                    } catch (Exception e) {
                    }
                }
                inicializaFormaConversion();
                lblTarifaDefectoCliente.setText("");
                // Edited lines and lines from history (deHistorico >= 0) keep their own tariff.
                // Any other line searches for one only when the fifth character of parameter 810
                // is '1'. With "1111011111" no lookup is done and setTarifa is not called.
                if (lineaActual.isEditando() || lineaActual.deHistorico >= 0) {
                    setTarifa(lineaActual.getTarifa());
                    Tarifa[] tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
                    if (tarifas != null && tarifas.length > 0) {
                        lblTarifaDefectoCliente.setText(getString(R.string.tarifa) + " " + getString(R.string.defecto) + ": " + tarifas[0].codigo + " - " + tarifas[0].precio + getString(R.string.moneda));
                    }
                    clienteSinTarifaParaArticulo = false;
                } else {
                    if (((String) Parametros.get("810", "1111111111")).charAt(4) == '1') {
                        Tarifa[] tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
                        // Lookup order: the client's default tariff, then the alternatives in
                        // order, stopping at the first that yields prices, then the general
                        // default par503.
                        if (tarifas.length < 1) {
                            if (Venta.getInstance().getCliente().tarifasAlternativas.length > 0) {
                                boolean comprobarTarifas = true;
                                int i = 0;
                                while (comprobarTarifas) {
                                    if (i >= Venta.getInstance().getCliente().tarifasAlternativas.length) {
                                        comprobarTarifas = false;
                                        break;
                                    }
                                    tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifasAlternativas[i], null, null, null, null, null, null);
                                    if (tarifas.length > 0) {
                                        comprobarTarifas = false;
                                    }
                                    i++;
                                }
                            }
                            if (tarifas.length < 1 && Parametros.getInstance().par503_TarifaDefecto.length() > 0) {
                                clienteSinTarifaParaArticulo = true;
                                tarifas = articulo.getTarifas(Parametros.getInstance().par503_TarifaDefecto, null, null, null, null, null, null);
                            }
                            if (tarifas.length < 1) {
                                if (tieneDescuentoconcertadoALinea(Venta.getInstance().getDocumento().getTipo()) && NumericTools.isNumeric(Venta.getInstance().getCliente().Descuento1))
                                    txtDtoPorcentual.setText(Venta.getInstance().getCliente().Descuento1);
                                // With no tariff found, a REGALO movement gets price 0. Any other
                                // movement gets a warning at most once every 3 seconds, and only
                                // when tariffs are evaluated in sales and history tariffs are not
                                // being bypassed.
                                if (!lineaActual.getTipoMovimiento().id.equals(TipoMovimientoRepository.get().getIDTipoMovimientos("REGALO"))) {

                                    if (!obviarTarifaDesdeHistorico && Parametros.getInstance().evaluarTarifasEnVenta && (((System.nanoTime() - ultimoMensajeMostradoTarifa) / 1000000000.0) > 3)) {
                                        ultimoMensajeMostradoTarifa = System.nanoTime();
                                        Sistema.showMessage(getString(R.string.no_se_ha_localizado_tarifa), getString(R.string.no_se_ha_localizado_tarifa_cliente_articulo));
                                        clienteSinTarifaParaArticulo = true;
                                    }
                                } else
                                    txtPrecio.setText("0");
                            }
                        } else clienteSinTarifaParaArticulo = false;
                        if (tarifas.length > 0) {
                            setTarifa(tarifas[0]);
                            lblTarifaDefectoCliente.setText(getString(R.string.tarifa) + " " + getString(R.string.defecto) + ": " + tarifas[0].codigo + " - " + tarifas[0].precio + getString(R.string.moneda));
                        } else  setTarifa(null);

                    }
                }
                if (lineaActual.isEditando()) {
                    txtDtoPorcentual.setText(lineaActual.getDtoPorcArticulo());
                    txtDtoImporte.setText(lineaActual.getDtoImpArticulo());
                    txtDtoEscalado.setText(lineaActual.getDtoEscalado());
                } else if ((txtDtoPorcentual.getText().equals("") || Double.parseDouble(txtDtoPorcentual.getText()) == 0) && tieneDescuentoconcertadoALinea(Venta.getInstance().getDocumento().getTipo()) && NumericTools.isNumeric(Venta.getInstance().getCliente().Descuento1)) {
                    if (Parametros.getInstance().par035_TipoDescuentosEnVenta == 5 || Parametros.getInstance().par035_TipoDescuentosEnVenta == 6)
                        txtDtoEscalado.setText(Venta.getInstance().getCliente().Descuento1);
                    else txtDtoPorcentual.setText(Venta.getInstance().getCliente().Descuento1);
                    Venta.getInstance().getDocumento().setDto1("0");
                }
                if (cbAlmacen != null) {
                    // The stored warehouse is matched on the "CodigoAlmacen" column. With no
                    // match, the current selection is kept.
                    if (lineaActual.isEditando() && Parametros.getInstance().par314_SeleccionarAlmacenPorLinea) {
                        DataTable data = (DataTable) cbAlmacen.getAdapter();
                        int size = data.getRows().size();
                        for (int i = 0; i < size; i++) {
                            if (((DataRow) data.getRows().get(i)).getValue("CodigoAlmacen").get(0).toString().equals(lineaActual.almacen)) {
                                cbAlmacen.setSelection(i);
                                break;
                            }
                        }
                    }
                    cbAlmacen.setEnabled(!lineaActual.isDePedido);
                }


                //Grisar si la forma es 1
                if (articulo != null && "1".equals(articulo.forma)) {
                    txtUnidades2.getEditText().setEnabled(false);
                    txtUnidades2.getEditText().setFocusable(false);
                    txtUnidades2.getEditText().setFocusableInTouchMode(false);
                } else {
                    // Restores the focus and enabled state that an earlier article with forma "1"
                    // may have left on this reused field.
                    txtUnidades2.getEditText().setFocusable(true);
                    txtUnidades2.getEditText().setFocusableInTouchMode(true);
                    txtUnidades2.getEditText().setEnabled(true); //Redundante pero por si acaso
                }
                setUpDisconunts();

                lbUnidades1Pedido.setText(lineaActual.unid1Pedido);
                lbUnidades2Pedido.setText(lineaActual.unid2Pedido);

                if (lineaActual.isEditando()) {
                    txtPrecio.setText(lineaActual.getPrecioArticulo());
                    txtUnidades1.setText(lineaActual.getUnidad1());
                    txtUnidades2.setText(lineaActual.getUnidad2());
                    txtUnidades1Reserva.setText(lineaActual.unid1res);
                    txtUnidades2Reserva.setText(lineaActual.unid2res);
                    txtRegalo.setText(lineaActual.getUnid2regalo());
                    if (!lineaActual.getIVAIncluido().equals("S")) {
                        lblImporte.setText(lineaActual.getImporteCONIva(cbIVA.getSelectedItem().toString()) + getString(R.string.moneda));
                    } else {
                        lblImporte.setText(lineaActual.getImporteEnLinea() + getString(R.string.moneda));
                    }
                    // The divisor field depends on the first character of interno: "S" divides by
                    // units 1, anything else by units 2.
                    EditText et = String.valueOf(articulo.interno.charAt(0)).equals("S") ? txtUnidades1.getEditText() : txtUnidades2.getEditText();
                    // The amount is read back from the label text after stripping the currency
                    // symbol.
                    double importe = NumericTools.parseDouble(lblImporte.getText().toString().replace(getString(R.string.moneda), ""));
                    double rent = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
                    // Margin base: cost by default, gross line price when par209 is 2. With
                    // importe 120 and base 90 the label reads "30€ 25%". With par209 0 it shows
                    // importe per unit including gift units, e.g. 120 / (10 + 2) = 10.
                    if (Parametros.getInstance().par209_MostrarRentabilidad == 2) {
                        rent = lineaActual.getObjetoImporteLinea().PrecioBrutoLinea.doubleValue();
                    }
                    Double rentConRegalo = importe / (NumericTools.parseDouble(et.getText().toString()) + NumericTools.parseDouble(txtRegalo.getText()));

                    double ganancia = importe - rent;
                    String textoNoPorcentaje = StringTools.redondeaToString(ganancia, Parametros.getInstance().par029_DecimalesImportes) + "€ ";
                    textoNoPorcentaje += StringTools.redondeaToString(ganancia * 100 / importe, Parametros.getInstance().par029_DecimalesImportes) + "%";
                    if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
                        lblRentabilidad.setText(textoNoPorcentaje);
                    } else
                        lblRentabilidad.setText(StringTools.redondeaToString(rentConRegalo, Parametros.getInstance().par029_DecimalesImportes));


                    if (lineaActual.articulo.esLoteable()) {
                        // Raised so the lot text change is not handled as user input while the
                        // stored lot is written.
                        ignorarCabioTextoLote = true;
                        txtLote.setText(lineaActual.getLote().lote);
                        txtFechaCad.setFecha(lineaActual.getLote().fcad);
                        ignorarCabioTextoLote = false;
                    } else {
                        limpiaDatosLoteLineas();
                    }
                } else {
                    // New line outside orders ('P'). With par098 2 the first lot of the article in
                    // the parameter warehouse is used. With par098 1 the article's default lot is
                    // used, unless the scanned EAN carries AI 10, which sets the lot below.
                    if (Venta.getInstance().getDocumento().getTipo() != 'P' ) {
                        if (Parametros.getInstance().par098_UsoDeLotes == 2) {
                            LoteList lotes = LoteRepository.Companion.getInstance().getLotes(articulo.codigo, true)
                                    .filtrarByAlmacen(Parametros.getInstance().almacen);
                            if (lotes.size() > 0) {
                                setLote(lotes.get(0));
                            }
                        } else if (Parametros.getInstance().par098_UsoDeLotes == 1 && !articulo.LoteDefecto.trim().equals("") && (articulo.ean == null || !articulo.ean.contieneIA("10"))) {
                            setLote(LoteRepository.Companion.getInstance().getLote(articulo.LoteDefecto, articulo.codigo));
                        }
                    } else {
                        limpiaDatosLoteLineas();
                    }
                }
                if (!lineaActual.isEditando() && lineaActual.getArticulo().ean != null) {
                    // A scanned article starts at 1 in units 1 before any weight AI overrides it.
                    txtUnidades1.setText("1");
                    EAN ean = lineaActual.getArticulo().ean;
                    if (Venta.getInstance().permitoLotes(lineaActual)) {
                        // AI 17 (expiry date) takes precedence over AI 15 (best before). AI 10
                        // carries the lot; a date found here also overwrites the lot's own expiry.
                        EAN.IA vencimiento = ean.getIA("17");
                        if (vencimiento == null)
                            vencimiento = ean.getIA("15");
                        EAN.IA lote = ean.getIA("10");

                        if (lote != null) {
                            Lote loteObj = LoteRepository.Companion.getInstance().getLote(lote.getValor(), lineaActual.getArticulo().codigo);
                            if (vencimiento != null) {
                                loteObj.fcad = DateTools.toFechaHumano(vencimiento.getValor());
                                loteObj.fcadNormalizada = DateTools.fecha(vencimiento.getValor());
                            }
                            setLote(loteObj);
                            if (vencimiento != null && lyDatosLote.getVisibility() == View.VISIBLE) {
                                txtFechaCad.setFecha(vencimiento.getValor());
                            }

                        }
                    }
                    // The GS1 net weight AIs 3100 to 3103 carry the kilo value with 0 to 3 implied
                    // decimals, taken from the last digit. For example, 3102 with "001250" gives
                    // 1250 / 10^2 = 12.5. A later AI overwrites an earlier one, so 3103 wins if
                    // several are present, and with none the value stays 1.0.
                    EAN.IA peso1 = ean.getIA("3100");
                    EAN.IA peso2 = ean.getIA("3101");
                    EAN.IA peso3 = ean.getIA("3102");
                    EAN.IA peso4 = ean.getIA("3103");
                    Double valor = null;
                    if (peso1 != null) {
                        valor = NumericTools.parseDouble(peso1.getValor()) / Math.pow(10, 0);
                    }
                    if (peso2 != null) {
                        valor = NumericTools.parseDouble(peso2.getValor()) / Math.pow(10, 1);
                    }
                    if (peso3 != null) {
                        valor = NumericTools.parseDouble(peso3.getValor()) / Math.pow(10, 2);
                    }
                    if (peso4 != null) {
                        valor = NumericTools.parseDouble(peso4.getValor()) / Math.pow(10, 3);
                    }
                    if (valor == null) {
                        valor = 1.0;
                    }

                    NOautoRecalculaUnidades = true;

                    // With presob "S" the scanned value goes into units 1 and units 2 is derived
                    // (BULTOS_UNIDAD); otherwise the value goes into units 2 and units 1 is
                    // derived (UNIDAD_BULTOS). The factor comes from the selected conversion row's
                    // "unidades" when that spinner is visible and has rows, else from
                    // articulo.unidad.
                    if (lineaActual.presob.equals("S")) {
                        txtUnidades1.setText(valor.toString());
                        float unidad = articulo.unidad;
                        if (cbConversion != null && cbConversion.getVisibility() == View.VISIBLE && cbConversion.getAdapter() != null && cbConversion.getAdapter().getCount() > 0) {
                            DataTable data = (DataTable) cbConversion.getAdapter();
                            unidad = Float.parseFloat(data.getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                        }
                        Double recalculo = articulo.CalculaUnidadesBultos(txtUnidades1.getText(), Articulo.Relacion.BULTOS_UNIDAD, unidad);
                        if (recalculo != null)
                            txtUnidades2.setText(recalculo.toString());
                    } else {
                        txtUnidades2.setText(valor.toString());
                        float unidad = articulo.unidad;
                        if (cbConversion != null && cbConversion.getVisibility() == View.VISIBLE && cbConversion.getAdapter() != null && cbConversion.getAdapter().getCount() > 0) {
                            DataTable data = (DataTable) cbConversion.getAdapter();
                            unidad = Float.parseFloat(data.getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                        }
                        Double recalculo = articulo.CalculaUnidadesBultos(txtUnidades2.getText(), Articulo.Relacion.UNIDAD_BULTOS, unidad);
                        if (recalculo != null)
                            txtUnidades1.setText(recalculo.toString());
                    }
                    // This is the only place the flag is cleared. The finally block raises it
                    // again, so on every exit path, including the early return and exceptions,
                    // NOautoRecalculaUnidades is left true.
                    NOautoRecalculaUnidades = false;
                }
                // With a scan relation above 0 and Bultos "1", the line is forced to 1 bulto and
                // overrides the units set above. The relation is written into the article's unit
                // factor, so with a relation of 6 the label shows "X 6" and later conversions use
                // 6.
                if (articulo.RelacionUnid_LECTURAEAN > 0 && "1".equalsIgnoreCase(articulo.Bultos_LECTURAEAN)) {
                    Double bultos = 1.0D;
                    Double unidades = 0.0D;
                    float unidadGenerica = articulo.RelacionUnid_LECTURAEAN;
                    Double recalculo = articulo.CalculaUnidadesBultos(bultos.toString(), Articulo.Relacion.BULTOS_UNIDAD, unidadGenerica);
                    if (recalculo != null)
                        unidades = recalculo;

                    String sUnidad2 = String.valueOf(unidadGenerica).replace(".0", "");
                    conversionUnid.setText("X " + sUnidad2);

                    lineaActual.getArticulo().unidad = unidadGenerica;
                    txtUnidades1.setText(StringTools.redondeaToString(bultos, Parametros.getInstance().par074_DecimalesUnidades));
                    txtUnidades2.setText(StringTools.redondeaToString(unidades, Parametros.getInstance().par074_DecimalesUnidades));

                }
                // Initial units from parameter 240 apply only to new scanned lines, and only to
                // visible fields. The flag is restored afterwards to whatever it held before.
                if (unidadesAlInicio_240.isSet() && !lineaActual.isEditando() && lineaActual.getArticulo().ean != null) {
                    Double[] unidades = unidadesAlInicio_240.calculate(articulo);
                    boolean oldRecalcula = NOautoRecalculaUnidades;
                    NOautoRecalculaUnidades = true;
                    if (txtUnidades1.getVisibility() == View.VISIBLE) {
                        txtUnidades1.setText(StringTools.redondeaToString(unidades[0], Parametros.getInstance().par074_DecimalesUnidades));
                    }
                    if (txtUnidades2.getVisibility() == View.VISIBLE) {
                        txtUnidades2.setText(StringTools.redondeaToString(unidades[1], Parametros.getInstance().par074_DecimalesUnidades));
                    }
                    NOautoRecalculaUnidades = oldRecalcula;
                }

                LinearLayout ll = (LinearLayout) getView(R.id.Ly_iumenulineas_CamposLibres);
                // The free fields container is hidden when no free field was filled for the
                // article.
                if (CamposLibres.llenaCamposLibres(articulo.codigo, ll, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.VENTA, true).size() == 0) {
                    ((ViewGroup) ll.getParent()).setVisibility(View.GONE);
                }
                // A distinct icon marks a line that already has incidences.
                if (lineaActual.incicencias.size() > 0) {
                    btnIncidenciaLinea.setImageResource(R.drawable.ic_alert);
                } else btnIncidenciaLinea.setImageResource(R.drawable.alert_icon);
            }
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            Logger.log("Error iniciando datos de linea (" + articulo.codigo + "): " + ex);
        } finally {
            // Always leaves automatic recalculation disabled and logs the elapsed time in
            // nanoseconds.
            NOautoRecalculaUnidades = true;
            Log.e("InicializarDatosLineas", "Tiempo " + (System.nanoTime() - tiempoAntes));
        }

    }

}
