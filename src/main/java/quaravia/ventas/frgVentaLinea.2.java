package quaravia.ventas;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import comunicaciones.services.FtpService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.DialogAlternativos;
import quaravia.interfazUsuario.DialogRechazados;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.IuMenuDetalleArticulo;
import quaravia.interfazUsuario.i_BaseActivity;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Iva;
import quaravia.parametros.ParamsProvider;
import quaravia.remoto.DialogChat;
import quaravia.serialozaciones_json.ArticuloStock;
import quaravia.sistema.MActivity;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.DrawableClickEditText;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.stock_tr.DialogStocksTR;

import overlay.quaravia.interfazUsuario.R;

/**
 * Dialog fragment that edits one sale line: the current articulo and lineaActual, with units,
 * prices, discounts, lot, warehouse, movement type and stock lookup.
 */
public class frgVentaLinea extends BaseDialogFragment

{
    public MKeyBoard tecladoNumerico;
    public View root;


    public MHintEditText txtDtoPorcentual; /* El descuento Descuento Porcentual seleccioonado */
    private MHintEditText txtDescripcionArt;
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;
    public MHintEditText txtPrecio;
    public MHintEditText txtRegalo;
    private MHintEditText txtDtoEscalado; /*El descuento Escalado que se aplica al articulo en la navegacion*/
    public MHintEditText txtDtoImporte;  /*El descuento por Cantidad restada que se aplica al articulo en la navegacion*/

    private TextView conversionUnid;
    private TextView lblExistencias;

    private CheckBox chkDeposito;
    private ProgressBar pbLoadingExistencias;

    public ImageButton btnGrabarLinea;
    private ImageButton btnIncidenciaLinea;
    private ImageButton btnParaDespues;
    private ImageButton btnQuitarPromocion;
    public TextView lblImporte;
    private TextView lblRentabilidad;
    public Spinner cbConversion;
    private Spinner cbConversionReserva;
    private MHintSpinner cbIVA;
    private MHintSpinner cbAtributos;
    private MHintSpinner cbAlmacen;
    private TextView lbUnidades1Pedido;
    private TextView lbUnidades2Pedido;
    private Button btnPromocion;
    private TextView lblDescrip3Par357;

    private View lyReserva;
    private View lyUnidades1Reserva;
    private View lyUnidades2Reserva;
    private View imgExistenciaReserva;
    private View lyDatosLote;
    private DataTable tablaTipoMov;
    private TipoMovimientoList tipoMovs;


    private c_DateText_new txtFechaCad;
    public MHintEditText txtLote;

    private LinearLayout lyTallasColores;
    private Button btnTipoMov;
    private boolean hayProovedorForzado;
    private final View.OnClickListener OnClick;

    private View btnActivaTarifa;
    private TextView txtActivaTarifaTitulo;
    private TextView lblBajoDemanda;
    private TextView lblPrecioVentaPublico;
    private TextView lblTarifaDefectoCliente;
    private TextView lblCosto;
    int mostrarLabelCostos;
    private boolean btnPromocionPulsado;

    boolean soloVerTarifas;
    public Articulo articulo;
    public LineaDocumento lineaActual;
    public boolean NOautoRecalculaUnidades;
    private boolean estoyIniciandoFormulario;
    boolean ignorarCabioTextoLote;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stays true until the normal end of onCreateView and is cleared only there, so anything
        // that escapes with an exception leaves it true.
        estoyIniciandoFormulario = true;  /* OJO esto es util en algunos puntos  identificar que estoy iniciando el formulario */

        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.iumenulineas, container, false);


        // Runs one database query each time the view is created.
        hayProovedorForzado = DbService.get().alMenosUnRegistro(" CPROVE ", "WHERE fuerzoSerie = 'S' ");   /* Indica si algun proveedor fuerza serie */

        /* Con esto no se ve al empezar */
        root = root.findViewById(R.id.ly_datos_venta_linea_root);
        // From here on root is the inner layout, not the inflated top. It starts hidden and is
        // shown here only for IuMenuDetalleArticulo.
        root.setVisibility(View.INVISIBLE);

        // Inside the catalog there is no numeric keyboard, so every setKeyBoard call below
        // receives null.
        if (getParentFragment() instanceof DialogoCatalogo) {
            tecladoNumerico = null;
        } else {
            // Any failure while fetching the keyboard is swallowed and leaves tecladoNumerico
            // null.
            try {
                if (getActivity() instanceof i_BaseActivity) {
                    tecladoNumerico = ((i_BaseActivity) getActivity()).getNumericKeyboard();
                    if (tecladoNumerico != null) {
                        tecladoNumerico.rightOfView = root.findViewById(R.id.ly_iumenuventa_anima_venta);
                    }
                }
            } catch (Exception e) {
            }
        }

        if (getActivity() instanceof IuMenuDetalleArticulo) {
            root.setVisibility(View.VISIBLE);
        }

        imgExistenciaReserva = root.findViewById(R.id.img_iumenulineas_existencias_reserva);

        /* Estas variables sirven apra que solo se edite una unidad calienta y la otra se quede igual*/
        boolean autoRecalculaAntes = NOautoRecalculaUnidades;   /* Puede que nos encontremos ya frentes de un autoreclaculo por lo que guardamos el estado actual, y al salir lo dejamos como estaba*/
        NOautoRecalculaUnidades = true;                                 /* Cuidado que pueden haber varias salidas del procedimiento y es importante restaurar el valor anterior*/

        lblDescrip3Par357 = (TextView) getView(R.id.lbl_iumenulineas_descrip3_par357);

        /* Descripcion del articulo */
        txtDescripcionArt = (MHintEditText) getView(R.id.txt_iumenulineas_DescripcionArticulo);
        // The description can be edited only when par018 allows it.
        txtDescripcionArt.setEnabled(Parametros.getInstance().par018_ModificarDescripcion);
        lblBajoDemanda = (TextView) getView(R.id.txt_iumenulineas_bajodemanda);


        // Options menu for the article on the line. Promotions and incidents are always hidden
        // here, and chat shows only with remote documents enabled. Errors while building the menu
        // are swallowed.
        getView(R.id.btn_iumenulineas_opciones).setOnClickListener(view -> {
            try {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.articulo_mas_option_menu);
                Menu menu = popupMenu.getMenu();
                MenuItem mnPromociones = menu.findItem(R.id.menu_articulo_opciones_promociones);
                mnPromociones.setVisible(false);
                MenuItem mnIncidencias = menu.findItem(R.id.menu_articulo_opciones_incidencia);
                mnIncidencias.setVisible(false);

                MenuItem mnChat = menu.findItem(R.id.menu_articulo_opciones_enviar_chat);
                mnChat.setVisible(Parametros.getInstance().parRMT_DocumentosRemotos);

                popupMenu.setOnMenuItemClickListener(item -> {
                    // Read when an item is chosen, not when the menu opens, so it follows whatever
                    // line is being edited at that moment.
                    Articulo art = lineaActual.articulo;
                    switch (item.getItemId()) {
                        case R.id.menu_articulo_opciones_ficha:
                            art.mostrarFicha();
                            return true;
                        case R.id.menu_articulo_opciones_compartir:
                            art.compartir(getActivity(), Venta.getInstance().getCliente());
                            return true;
                        case R.id.menu_articulo_opciones_descartado:
                            DialogRechazados
                                    .newInstance(art, Venta.getInstance().getCliente())
                                    .showNow(getActivity().getSupportFragmentManager(),
                                            "rechazados");
                            return true;
                        case R.id.menu_articulo_opciones_enviar_chat:
                            // An empty delivery code is sent as "00".
                            DialogChat dlgChat = DialogChat.newInstance(Venta.getInstance().getCliente().codigo, Venta.getInstance().getCliente().env_codigo.equals("") ? "00" : Venta.getInstance().getCliente().env_codigo, lineaActual.articulo.codigo);
                            dlgChat.ShowDialog(getParentFragmentManager());
                            return true;
                        default:
                            return false;
                    }
                });
                // MenuPopupHelper is used instead of popupMenu.show() so the item icons are drawn.
                MenuPopupHelper menuHelper = new MenuPopupHelper(view.getContext(), (MenuBuilder) popupMenu.getMenu(), view);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            } catch (Exception e) {
            }

        });

        /* Layouts que quiero aparecer en funcion de las unidades acociadas */
        lyReserva = getView(R.id.Ly_iumenulineas_Reservas);
        txtUnidades1 = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades1);
        txtUnidades1.getEditText().setKeyBoard(tecladoNumerico);

        // Unit fields reject negative input.
        txtUnidades1.getEditText().permitirNegativoExterno = false;

        txtUnidades1Reserva = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades1_Reserva);
        txtUnidades1Reserva.getEditText().setKeyBoard(tecladoNumerico);
        lyUnidades1Reserva = getView(R.id.txt_iumenulineas_Unidades1_Reserva);
        lyTallasColores = (LinearLayout) getView(R.id.Ly_iumenulineas_tallascolores);

        txtUnidades2 = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades2);
        txtUnidades2.getEditText().setKeyBoard(tecladoNumerico);

        txtUnidades2Reserva = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades2_Reserva);
        txtUnidades2Reserva.getEditText().setKeyBoard(tecladoNumerico);
        lyUnidades2Reserva = getView(R.id.txt_iumenulineas_Unidades2_Reserva);
        chkDeposito = (CheckBox) getView(R.id.chk_iumenulineas_deposito);
        if(Parametros.getInstance().par606_DepositosLineaZambu) {
            chkDeposito.setVisibility(View.VISIBLE);
        } else {
            chkDeposito.setVisibility(View.GONE);
        }
        lbUnidades1Pedido = (TextView) getView(R.id.lb_iumenulineas_Unidades1Pedido);
        lbUnidades2Pedido = (TextView) getView(R.id.lb_iumenulineas_Unidades2Pedido);

        lyDatosLote = getView(R.id.Ly_iumenulineas_DatosLote);

        /* Propiedades tecnicas de la ventana */
        txtUnidades2.getEditText().permitirNegativoExterno = false;
        conversionUnid = (TextView) getView(R.id.lbl_iumenulineas_Conversion); /*texto de conversion*/


        /* Regalos */
        txtRegalo = (MHintEditText) getView(R.id.txt_iumenulineas_regalo);
        txtRegalo.getEditText().setKeyBoard(tecladoNumerico);
        // Changing the gift amount recalculates the line total, as do the price and discount
        // fields below.
        txtRegalo.addTextChangedListener(new aplicarImporteTextWatcher(txtRegalo.getEditText()));

        // articulo is non-null here only if it was set before the view was created. Form "5" hides
        // the first unit field, and the conversion label shows only when both unit fields are
        // visible.
        if (articulo != null) {
            txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);
            conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }


        lblImporte = (TextView) getView(R.id.lbl_iumenulineas_importe);
        lblRentabilidad = (TextView) getView(R.id.lbl_iumenulineas_rentabilidad);


        /*costo articulo*/
        lblCosto = (TextView) getView(R.id.lbl_iumenulineas_costo);
        // mostrarLabelCostos of 0 hides the cost.
        lblCosto.setVisibility(mostrarLabelCostos == 0 ? View.GONE : View.VISIBLE);


        btnGrabarLinea = (ImageButton) getView(R.id.btn_iumenulineas_gruardar);

        /* Al recibir el foco, activa grabacion*/
        btnGrabarLinea.setOnFocusChangeListener((view, hasFocus) -> {
            if (btnGrabarLinea.isFocused()) {
                btnGrabarLinea.performClick();
            }
        });

        btnParaDespues = (ImageButton) getView(R.id.btn_iumenulineas_posponer);
        // Postpone queues the line, tints the button blue and closes as with Back. deHistorico is
        // set to -1 only after all three steps, on the same line object that was queued.
        btnParaDespues.setOnClickListener(view -> {
            Venta.getInstance().addLineaPospuesta(lineaActual);
            btnParaDespues.setColorFilter(ContextCompat.getColor(getContext(), R.color.AZUL));
            OnKeyDown(KeyEvent.KEYCODE_BACK);
            if (lineaActual != null) {
                lineaActual.deHistorico = -1L;
            }
        });


        ImageButton btnBorrarLinea = (ImageButton) getView(R.id.btn_iumenulineas_borrar);
        // The delete button is always hidden in this form.
        btnBorrarLinea.setVisibility(View.GONE);
        // Save and incident share the final OnClick listener, which must already be assigned by
        // construction.
        btnGrabarLinea.setOnClickListener(OnClick);

        btnIncidenciaLinea = (ImageButton) getView(R.id.btn_iumenulineas_incidenciaLinea);

        btnIncidenciaLinea.setOnClickListener(OnClick);

        /* Eventos */
        txtPrecio = (MHintEditText) getView(R.id.txt_iumenulineas_precio);

        // Without a keyboard, as in the catalog, the price field keeps its default negative
        // setting.
        if (tecladoNumerico != null) {
            txtPrecio.getEditText().setKeyBoard(tecladoNumerico);
            txtPrecio.getEditText().permitirNegativoExterno = ParamsProvider.NegativosEnPrecios_383.INDIFERENTE.isSet();
        }

        txtPrecio.addTextChangedListener(new aplicarImporteTextWatcher(txtPrecio.getEditText()));

        estableceAccesoCamposCondicionesDeVenta();


        // Si no se evaluan tarifas en venta, no muestro el area de datos contables.

        if (!(Parametros.getInstance().evaluarTarifasEnVenta)) {
            // The accounting area exists only when tariffs are evaluated during the sale.
            root.findViewById(R.id.Ly_iumenulineas_DatosContables).setVisibility(View.GONE);
        }

        // Any earlier "alternativos" dialog is removed first so only one is shown. The chosen
        // alternative replaces the article through AceptarArticulo, and a code not found only
        // shows an error.
        root.findViewById(R.id.lbl_iumenulineas_alternativo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                Fragment prev = getParentFragmentManager().findFragmentByTag("alternativos");

                if (prev != null) ft.remove(prev);
                ft.addToBackStack(null);
                DialogAlternativos dlgAlternativo = DialogAlternativos.newInstance(articulo.codigo);
                dlgAlternativo.show(ft, "alternativos");
                dlgAlternativo.setOnDestroyListener(dlgAlternativoSelecionado -> {
                    if (dlgAlternativoSelecionado instanceof DialogAlternativos.Alternativo) {
                        DialogAlternativos.Alternativo alternativoSelecionado = (DialogAlternativos.Alternativo) dlgAlternativoSelecionado;
                        Articulo art = Articulo.buscar(alternativoSelecionado.codigo);
                        if (art != null) {
                            AceptarArticulo(art, null);
                        } else {
                            Sistema.showMessage(getString(R.string.error),
                                    getString(R.string.articulo_no_existe, alternativoSelecionado.codigo));
                        }
                    }
                });
            }
        });

        cbAtributos = (MHintSpinner) getView(R.id.cb_iumenulineas_atributo);
        cbAlmacen = (MHintSpinner) getView(R.id.cb_iumenulineas_almacen);

        // Warehouse per line: the combo lists CALMACEN by description. CodigoAlmacen has no view
        // id, so it is held but not shown.
        if (Parametros.getInstance().par314_SeleccionarAlmacenPorLinea) {
            DataTable rellenaCombo = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
            rellenaCombo.addColumn("CodigoAlmacen", null);
            rellenaCombo.addColumn("Almacen", R.id.lbl1);
            rellenaCombo.setDropDownView(R.layout.ly_simple_doble_campo);
            c_Cursor cursorAlmacenes = DbService.get().executeCursor("SELECT codigo, descrip from CALMACEN order by descrip");
            if (c_Cursor.init(cursorAlmacenes)) {
                do {
                    DataRow fila = rellenaCombo.newRow();
                    fila.add("CodigoAlmacen", cursorAlmacenes.getString(0));
                    fila.add("Almacen", cursorAlmacenes.getString(1));
                    rellenaCombo.add(fila);
                }
                while (cursorAlmacenes.next());
                // The cursor is closed only when init succeeds.
                cursorAlmacenes.close();
            }
            cbAlmacen.setAdapter(rellenaCombo);
            cbAlmacen.postInvalidate();

            cbAlmacen.setVisibility(View.VISIBLE);
        } else {
            cbAlmacen.setVisibility(View.GONE);
            // With per-line warehouse off, cbAlmacen is null for the rest of the fragment.
            cbAlmacen = null;
        }

        cbConversion = (Spinner) getView(R.id.cb_iumenulineas_Conversion);

        cbConversionReserva = (Spinner) getView(R.id.cb_iumenulineas_ConversionReserva);
        // The rentabilidad row shows when either par209 or par300 is positive. With par300
        // positive, its title is relabelled as unit price.
        if (Parametros.getInstance().par209_MostrarRentabilidad <= 0
                && Parametros.getInstance().par300_UnidadRegaloEnLinea <= 0
        ) {
            getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.GONE);
            lblRentabilidad.setVisibility(View.GONE);
        } else {
            getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.VISIBLE);
            lblRentabilidad.setVisibility(View.VISIBLE);
        }
        if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
            // par300 of 2 shows the gift field read-only.
            if (Parametros.getInstance().par300_UnidadRegaloEnLinea == 2) {
                txtRegalo.setEnabled(false);
            }
            txtRegalo.setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.lbl_iumenulineas_rentabilidad_titulo)).setText("Prec.Un :");

        } else {
            txtRegalo.setVisibility(View.GONE);
        }

        btnPromocion = (Button) getView(R.id.lbl_iumenulineas_Promocion);
        btnPromocion.setOnClickListener(v -> {
            // Ignored while no line is being edited.
            if (lineaActual == null)
                return;
            btnPromocionPulsado = true;
            inicializarPromociones(true);
        });

        btnQuitarPromocion = (ImageButton) getView(R.id.lbl_iumenulineas_QuitarPromocion);

        btnQuitarPromocion.setOnClickListener(v -> {

            // Parameter 348 set to "1" blocks removing promotions.
            if (Parametros.get("348", "0").equalsIgnoreCase("1"))
                return;

            // Access is restored and soloVerTarifas cleared before the promotion is dropped, so
            // aplicarPromocion recalculates with the fields editable. A failure is only logged,
            // and the button text is reset anyway.
            btnPromocionPulsado = true;
            soloVerTarifas = false;
            estableceAccesoCamposCondicionesDeVenta();
            try {
                lineaActual.setPromocion(null);
                aplicarPromocion(true);
            } catch (Exception ignore) {
                Logger.log("Error quitando promocion : " + ignore);
            }
            btnPromocion.setText(R.string.hay_promociones);
            btnPromocion.setTextColor(getResources().getColor(R.color.AZUL));
        });


        /* Gestion */
        txtFechaCad = (c_DateText_new) getView(R.id.date_iumenulineas_fcad);
        txtFechaCad.setNumericKeyboard(tecladoNumerico);
        // Leaving either the expiry or the lot field commits a Lote built from both. The other
        // Lote fields are null or empty.
        txtFechaCad.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                setLote(new Lote(txtLote.getText(), txtFechaCad.getDateAsNumber(), null, null, null, ""));
            }
        });
        txtLote = (MHintEditText) getView(R.id.txt_iumenulineas_lote);
        txtLote.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                setLote(new Lote(txtLote.getText(), txtFechaCad.getDateAsNumber(), null, null, null, ""));
            }
        });
        // The lot field uses the numeric keyboard only when parameter 516 is "0" or unset.
        if ("0".equals(Parametros.get("516","0")))
        {
            txtLote.getEditText().setKeyBoard( tecladoNumerico);
        }
        // Tapping the right drawable lists lots for the article in the line's warehouse, or in the
        // default warehouse when the line has none.
        txtLote.getEditText().setDrawableClickListener(target -> {
            if(target == DrawableClickEditText.DrawableClickListener.DrawablePosition.RIGHT) {
                if(articulo == null) {
                    return;
                }
                String almacen = Parametros.getInstance().almacen;
                if (StringTools.isNotNullOrEmpty(lineaActual.almacen)) {
                    almacen = lineaActual.almacen;
                }
                DialogLotes dlgLotes = DialogLotes.newInstance(articulo.codigo, almacen);
                dlgLotes.ShowAsDialog(getParentFragmentManager())
                        .setOnDestroyListener(o -> {

                            if (o instanceof Lote) {
                                Lote lote = (Lote) o;

                                txtFechaCad.setFecha(lote.fcad);
                                // Setting the lot text fires the text watcher below, which looks
                                // the lot up by code.
                                txtLote.setText(lote.lote);
                            }


                        });

            }
        });

        txtLote.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Set while the lot text is changed from code, to skip the lookup.
                if (ignorarCabioTextoLote)
                    return;
                int selection = txtLote.getSelectionEnd();

                // Looks up on every keystroke with the partial text typed so far.
                setLote(LoteRepository.Companion.getInstance().getLote(arg0.toString(), lineaActual.codigoArticulo));

                // setLote may rewrite the text. The cursor is put back only if it ended at or
                // before where it was, and -1 means there was no selection.
                if (selection != -1 && txtLote.getSelectionEnd() <= selection) {
                    txtLote.setSelection(selection);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });

        // One STOCK command is created per view and reused for every tap.
        final FtpService.Command stockCommand = FtpService.Command.createCommand("STOCK", "", getActivity(), new FtpService.SimpleResponseListener() {
            ArticuloStock stock;
            ArticuloStock[] result;

            @Override
            public Object parseObjectAsinc(FtpService.Command comando) {
                // Runs off the UI thread and only converts the reply to ArticuloStock[].
                return comando.castResult(ArticuloStock[].class);
            }


            @Override
            public void OnPostError(FtpService.Command comando, Exception e) {
                lblExistencias.setClickable(true);
                pbLoadingExistencias.setVisibility(View.GONE);
            }

            @Override
            public void OnPostSucess(FtpService.Command comando) {
                lblExistencias.setClickable(true);
                pbLoadingExistencias.setVisibility(View.GONE);

                if (comando.isCompletado()) {
                    // STK 1 or 3 reports the first result, and only if it belongs to the current
                    // article. STK 2 lists all results. Any other value shows nothing.
                    int kettleParam = Parametros.get("STK", 0);
                    result = (ArticuloStock[]) comando.getValueParsed();
                    if (result != null && result.length != 0) {
                        switch (kettleParam) {
                            case 1:
                            case 3:
                                stock = result[0];
                                if (stock != null && stock.articulo.equals(articulo.codigo)) {
                                    // Both values arrive as text, and a non-numeric one throws
                                    // here. For example, stock2 "3" with stockMin "5" is below the
                                    // minimum and shows orange. "0" or less shows red, and 5 or
                                    // more shows grey.
                                    double stockMin = Double.parseDouble(stock.stockMin);
                                    double stockUnd2 = Double.parseDouble(stock.stock2);
                                    if (stockUnd2 <= 0) {
                                        lblExistencias.setTextColor(getResources().getColor(R.color.ROJO));
                                        Sistema.showMessage(getString(R.string.no_stock), getString(R.string.no_hay_unidades));
                                    } else if (stockUnd2 < stockMin) {
                                        lblExistencias.setTextColor(getResources().getColor(R.color.NARANJA));
                                        Sistema.showMessage(getString(R.string.peligro_stock), getString(R.string.stock_disponible_unidades, stock.stock2, stock.stockMin));
                                    } else {
                                        lblExistencias.setTextColor(getResources().getColor(R.color.GRISCLARO));
                                        Sistema.showMessage(getString(R.string.stock_disponible), getString(R.string.unidades_disponibles, stock.stock2));
                                    }
                                }
                                break;
                            case 2:
                                DialogStocksTR
                                        .newInstance(new ArrayList<>(Arrays.asList(result)))
                                        .show(getChildFragmentManager().beginTransaction(), "lista_stocks", false);
                            default:
                                break;
                        }
                    }
                }
            }
        });

        pbLoadingExistencias = (ProgressBar) getView(R.id.pb_iumenulineas_existencias);

        lblExistencias = (TextView) getView(R.id.lbl_iumenulineas_existencias);
        lblExistencias.setOnClickListener(view -> {
            try {
                Context context = getContext();
                // Only an MActivity host can send the query; otherwise the tap does nothing.
                if (context instanceof MActivity) {
                    MActivity activity = (MActivity) context;
                    pbLoadingExistencias.setVisibility(View.VISIBLE);
                    lblExistencias.setClickable(false);
                    // The value is set to the current article code and the cancel flag cleared
                    // before each send.
                    stockCommand.setValue(articulo.codigo);
                    stockCommand.cancelar(false);
                    FtpService.sendCommandsAsync(stockCommand, new FtpService.SimpleGlobalResponseListener() {
                        @Override
                        public void OnGlobalError(int code, Exception e) {
                            activity.runOnUiThread(() -> {
                                // The fragment may be detached by the time the error arrives.
                                if (getContext() == null) {
                                    return;
                                }
                                pbLoadingExistencias.setVisibility(View.GONE);
                                lblExistencias.setClickable(true);
                                Sistema.showMessage(getString(R.string.error), getString(R.string.no_conexion_overlink));

                            });

                        }
                    });
                    // These run as soon as sendCommandsAsync returns, apart from the listener
                    // callbacks that also reset them.
                    pbLoadingExistencias.setVisibility(View.GONE);
                    lblExistencias.setClickable(true);
                }
            } catch (Exception ex) {
                Log.d("Comando STOCK", ex.toString());
            }
        });


        txtDtoImporte = (MHintEditText) getView(R.id.txt_iumenulineas_dtoImporte);
        txtDtoImporte.getEditText().setKeyBoard(tecladoNumerico);
        txtDtoImporte.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoImporte.getEditText()));
        txtDtoPorcentual = (MHintEditText) getView(R.id.txt_iumenulineas_dtoPorc);
        txtDtoPorcentual.getEditText().setKeyBoard(tecladoNumerico);
        txtDtoPorcentual.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoPorcentual.getEditText()));


        /* Descuento Escalado */
        txtDtoEscalado = (MHintEditText) getView(R.id.txt_iumenulineas_dtoesc);
        txtDtoEscalado.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoEscalado.getEditText()));

        setUpDisconunts();


        lblTarifaDefectoCliente = (TextView) getView(R.id.lbl_iumenulineas_tarifa_defecto_cliente);

        lblPrecioVentaPublico = (TextView) getView(R.id.lbl_iumenulineas_precioVentaPublico);
        if (!Parametros.getInstance().par337_MostrarPVP) {
            lblPrecioVentaPublico.setVisibility(View.GONE);
        }

        txtActivaTarifaTitulo = (TextView) getView(R.id.btn_iumenulineas_cambiarTarifaTitulo);
        btnActivaTarifa = getView(R.id.btn_iumenulineas_cambiarTarifa);
        btnActivaTarifa.setOnClickListener(OnClick);
        // par607: "0" hides the tariff button, "1" shows it, "2" disables it, and anything
        // starting with "3" enables it. Other values keep the layout default.
        if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("0")) {
            btnActivaTarifa.setVisibility(View.GONE);
        } else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("1")) {
            btnActivaTarifa.setVisibility(View.VISIBLE);
        } else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("2")) {
            btnActivaTarifa.setEnabled(false);
        } else if (Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3")) {
            btnActivaTarifa.setEnabled(true);
        }

        /* Inicializo el Spinner del IVA */
        cbIVA = (MHintSpinner) getView(R.id.cb_iumenulineas_IVA);
        cbIVA.setEnabled(Parametros.getInstance().par510_ModificarIva);
        cbIVA.setFloatHintText(Parametros.getInstance().par057_TextoImpuestos);
        ArrayAdapter<String> adaptadorIva = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_small);
        adaptadorIva.setDropDownViewResource(R.layout.simple_spinner_item);
        Iva.getInstance().RellenaComboIva(adaptadorIva);
        cbIVA.setAdapter(adaptadorIva);

        setTipoMovimientosVenta(null);
        btnTipoMov = (Button) getView(R.id.btn_iumenulineas_tipoMov);

        btnTipoMov.setOnClickListener(v -> {

            /* La seleccion de tipo de movimiento se muestra en un dialogo sobre una tabla */
            if (articulo == null) {
                return;
            }
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.tipo_movimiento))
                    .setAdapter(tablaTipoMov, (dialog, position) -> {
                     /*  Compruebo si el articulo permite regalo */
                        if (articulo.permitoRegalo.equalsIgnoreCase("N") && tipoMovs.get(position).regalo) {
                            Sistema.showMessage(getString(R.string.error), getString(R.string.no_se_puede_regalar_articulo));
                            return;
                        }

                        TipoMovimiento tipoMovimientoSeleccionado = tipoMovs.get(position);
                      /* Devolucion especial TR */
                        if (TipoMovimientoRepository.get().isDevolucion_343(tipoMovimientoSeleccionado.id)) {
                            try {
                                DialogLineasVentaParaDevolucionEspecial.newInstance(articulo, false)
                                        .mostrar(getFragmentManager(), "devolucion_especial")
                                        .setOnDismissListener(o -> {
                                            if (o instanceof LineaDocumento) {
                                                LineaDocumento linea = (LineaDocumento) o;
                                                editarLinea(linea);
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                       /* Controlo si cambia el tipo de movimiento*/
                        boolean regaloAnterior = lineaActual.getTipoMovimiento().regalo;
                        boolean regaloNuevo = tipoMovimientoSeleccionado.regalo;

                        // Closed here because the adapter does not close the dialog itself.
                        dialog.dismiss(); //El dialogo se debe de cerrar desde fuera del adaptador

                        btnTipoMov.setText(String.format(Locale.getDefault(), getString(R.string.btn_tipo_mov), tipoMovimientoSeleccionado.descripcion));


                        lineaActual.setTipoMovimiento(tipoMovimientoSeleccionado);
                        inicializarExistencias();

                        // regalo con un 100% de descuento en funcion del parametro

                        if (tipoMovimientoSeleccionado.regalo && (Parametros.getInstance().par336_RegaloAplica100x100Dto == 1)) {

                            lineaActual.setDtoPorcArticulo("100");
                            txtDtoPorcentual.setText("100");

                            txtDtoImporte.setText("0");
                            txtDtoEscalado.setText("0");
                        } else if (tipoMovimientoSeleccionado.regalo) {

                            txtPrecio.setText("0");
                            txtDtoPorcentual.setText("0");

                            txtDtoImporte.setText("0");
                            txtDtoEscalado.setText("0");
                        } else //Si no pasa nada de esto es porque estoy cambiando el tipo de movimiento
                            if ((regaloAnterior != regaloNuevo)) {
                                setTarifa(lineaActual.getTarifa());
                        }
                        // Boxes, total and traceability are refreshed only after the new movement
                        // is set.
                        setTipoMovCajas(tipoMovimientoSeleccionado);

                        actualizaImporte();

                        establecerVisibilidadDeTrazabilidad();
                    }).create().show();
        });

        /* Conversiones */
        txtUnidades1.addTextChangedListener(new unidadesTextWatcher(txtUnidades1.getEditText(), txtUnidades2.getEditText(), cbConversion));
        txtUnidades1.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                return;
            }

            // On leaving the field the value is rounded to par074 decimals. Recalculation is held
            // off so the rounding does not rewrite the other unit, then the previous setting is
            // restored.
            boolean autoRecalculaAnterior = NOautoRecalculaUnidades;
            NOautoRecalculaUnidades = true;
            txtUnidades1.setText(NumericTools.redondea(
                    NumericTools.parseDouble(txtUnidades1.getText().trim()),
                    Parametros.getInstance().par074_DecimalesUnidades).toString());
            NOautoRecalculaUnidades = autoRecalculaAnterior;
        });
        txtUnidades2.addTextChangedListener(new unidadesTextWatcher(txtUnidades1.getEditText(), txtUnidades2.getEditText(), cbConversion));
        txtUnidades2.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                return;
            }

            boolean autoRecalculaAnterior = NOautoRecalculaUnidades;
            NOautoRecalculaUnidades = true;
            txtUnidades2.setText(NumericTools.redondea(
                    NumericTools.parseDouble(txtUnidades2.getText().trim()),
                    Parametros.getInstance().par074_DecimalesUnidades).toString());
            NOautoRecalculaUnidades = autoRecalculaAnterior;
        });
        txtUnidades1Reserva.addTextChangedListener(new unidadesTextWatcher(txtUnidades1Reserva.getEditText(), txtUnidades2Reserva.getEditText(), cbConversionReserva));
        txtUnidades2Reserva.addTextChangedListener(new unidadesTextWatcher(txtUnidades1Reserva.getEditText(), txtUnidades2Reserva.getEditText(), cbConversionReserva));
        // Restored before AceptarArticulo so loading the article follows the caller's setting.
        NOautoRecalculaUnidades = autoRecalculaAntes;

        // A pending current article is loaded only after every watcher is attached.
        if (Venta.getInstance() != null && Venta.getInstance().getArticuloActual() != null) {
            articulo = Venta.getInstance().getArticuloActual();
            AceptarArticulo(articulo, null);
        }
        estoyIniciandoFormulario = false;
        // The fragment's view is the parent of the inner layout, so root must never be the top of
        // the inflated layout.
        return (View) root.getParent();
    }


}
