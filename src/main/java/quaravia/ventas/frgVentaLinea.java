/*
 * Runs the form where one line of the current sale is entered or edited. An article is loaded into
 * the working LineaDocumento lineaActual through AceptarArticulo, editarLinea or
 * servirDesdeHistorico. Each path fills units, conversion, tariff, discounts, lot, warehouse,
 * movement type and stock, then recomputes the amount with actualizaImporte. Text watchers trigger
 * recalculation as the user types, directly or through the debounced ThreadRecalcularImporte. The
 * shared flag NOautoRecalculaUnidades silences these watchers while code writes fields. Saving
 * runs GrabarLinea(true), then the checks in preGrabarLinea, then GrabarLinea(false), which adds
 * the line and any gift line to the Venta document.
 */
package quaravia.ventas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import comunicaciones.services.FtpService;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import overlay.quaravia.interfazUsuario.R;
import quaravia.articulos.data.ArticuloRepository;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.DialogAlternativos;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.DialogRechazados;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.catalogo.IuMenuDetalleArticulo;
import quaravia.interfazUsuario.dialogConfiguraciones;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.i_BaseActivity;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.interfazUsuario.iuMenuPromociones;
import quaravia.interfazUsuario.iuMenuSeleccionTarifaArticulo;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.domain.LoteList;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Configuracion;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.EAN;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Iva;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.parametros.ParamsProvider;
import quaravia.remoto.DialogChat;
import quaravia.serialozaciones_json.ArticuloStock;
import quaravia.sistema.App;
import quaravia.sistema.MActivity;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.SlideAnimation;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.DrawableClickEditText;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.stock_tr.DialogStocksTR;

/**
 * Dialog fragment that edits one sale line: the current articulo and lineaActual, with units,
 * prices, discounts, lot, warehouse, movement type and stock lookup.
 * <p>
 * Dialog for entering or editing one line of the current sales document: units, conversion,
 * reserve units, lot and tariff.
 * <p>
 * Detail selection of sale line
 */
public class frgVentaLinea extends BaseDialogFragment {

    /**
     * Article being sold. AceptarArticulo and editarLinea set it, and a successful GrabarLinea
     * resets it to null. For this reason most click handlers and watchers return early when it is
     * null. GrabarLinea may also point it briefly at the gift article of a promotion before
     * clearing it.
     */
    public Articulo articulo; // Item

    /**El origen del articulo actual.
     */
    public enum ORIGEN_ARTICULO {NINGUNA, BUSQUEDA, PREFERENCIAL, PROMOCION, PROMOCION2, HISTORICO, EDICION, TOPS, POSPUESTO, PEDIDO};


    /**
     * Flags for a single save that must outlive the confirmation dialogs of GrabarLinea. The only
     * flag lets the re-entered GrabarLinea skip the "line not in the order" question once the user
     * has answered yes. reset() clears it after the line has been added to the document, so the
     * next line asks again.
     */
    private static class ControlesAlGrabarLinea{
        // Obviar la pregunta de lineas fuera de pedido
        public boolean ignorarPreguntarLineaFueraDePedido=false;
        // inicializar todos los atibutos
        public ControlesAlGrabarLinea(){
            reset();
        }
        public void reset(){
            ignorarPreguntarLineaFueraDePedido=false;
        }
    }



    /**
     * Image viewer fragment of the hosting activity, looked up lazily by id. AceptarArticulo and
     * editarLinea show it with the current article. A successful save hides it, and a back key
     * collapses its sliding panel.
     */
    private FrgVisorImagenes frgImagenes;
    /**
     * Article entry fragment, looked up lazily. Its code field is disabled while an article loads
     * and re-enabled in AceptarArticulo's finally block. After saving or going back, its search,
     * preferential, postponed or order buttons are clicked to return the user to the list the
     * article came from.
     */
    private FrgInsertarArticulo frgInsertArti;

    public ImageButton btnGrabarLinea;

    private ImageButton btnIncidenciaLinea;
    private ImageButton btnParaDespues;

    private Button btnTipoMov;
    /**
     * Adapter for the movement-type dialog. setTipoMovimientosVenta fills it with one row per
     * entry of tipoMovs, in the same order, so a position picked in the dialog indexes both
     * tipoMovs and this table.
     */
    private DataTable tablaTipoMov;

    private Button btnPromocion;
    private ImageButton btnQuitarPromocion;

    /**
     * Its tag holds the code of the applied tariff, or "" when none. setTarifa and
     * LimpiarFormularioLinea keep it updated, and GrabarLinea reads it to look up the tariff of a
     * generated gift line.
     */
    private View btnActivaTarifa;
    private TextView txtActivaTarifaTitulo;

    private View lyDatosLote;
    private View lyUnidades1Reserva;
    private View lyUnidades2Reserva;
    private View lyReserva;
    private MHintEditText txtUnidades1Reserva;
    private MHintEditText txtUnidades2Reserva;
    private Spinner cbConversionReserva;
    private View imgExistenciaReserva;

    /**
     * Warehouse combo with columns CodigoAlmacen and Almacen. onCreateView sets it to null when
     * per-line warehouse selection is off, so every later use checks it for null first.
     */
    private MHintSpinner cbAlmacen;
    private MHintSpinner cbAtributos;

    private MHintSpinner cbIVA;

    /**
     * When visible, its adapter is the DataTable built in iniciarComboConversion with columns
     * codform, descrip, unidades, identificador and defecto. The "unidades" value of the selected
     * row is the factor used to convert between the two unit fields and to compute gift packages.
     */
    public Spinner cbConversion;
    private TextView conversionUnid;

    private CheckBox chkDeposito;

    private MHintEditText txtDescripcionArt;

    private MHintEditText txtDtoEscalado; /*El descuento Escalado que se aplica al articulo en la navegacion*/

    private c_DateText_new txtFechaCad;

    private LinearLayout lyTallasColores;

    private TextView lbUnidades1Pedido;
    private TextView lbUnidades2Pedido;

    private TextView lblDescrip3Par357;
    /**
     * Stock as text, in unit1 (Exist1) and unit2 (Exist2). inicializarExistencias refreshes them,
     * and preGrabarLinea compares them with the line units before the article's own stock is
     * reread.
     */
    private String Exist1 = "0";
    private String Exist2 = "0";
    private TextView lblBajoDemanda;
    private ProgressBar pbLoadingExistencias;
    /**
     * Numeric keyboard supplied by an i_BaseActivity. It stays null inside DialogoCatalogo or when
     * the activity provides none, and the setters that receive it accept null. It also shows a
     * one-line summary written by actualizaImporte.
     */
    public MKeyBoard tecladoNumerico=null;
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    public MHintEditText txtRegalo;
    public MHintEditText txtDtoPorcentual; /* El descuento Descuento Porcentual seleccioonado */
    public MHintEditText txtDtoImporte;  /*El descuento por Cantidad restada que se aplica al articulo en la navegacion*/
    /**
     * Campo de precio unitario editable.
     */
    public MHintEditText txtPrecio;
    public TextView lblImporte;
    private TextView lblCosto;
    private TextView lblRentabilidad;
    /**
     * Control de Lote
     */
    public MHintEditText txtLote;

    private TextView lblPrecioVentaPublico;
    private TextView lblTarifaDefectoCliente;


    /**
     * Line number given to a line whose number is still empty when saving. It is incremented for
     * every line added, gift lines included.
     */
    public Integer numLinea=0;
    /**
     * When false, inicializarPromociones still shows whether promotions exist, but neither applies
     * one nor opens the chooser. History and search loads set it false during AceptarArticulo and
     * call inicializarPromociones themselves afterwards.
     */
    private  boolean cargarPromociones =true;
    /**
     * Records where the current article came from. After a save or a back key it decides which
     * list or panel the user returns to, and is then reset to NINGUNA.
     */
    public ORIGEN_ARTICULO TIPO_BUSQUEDA=ORIGEN_ARTICULO.NINGUNA;
    /**
     * Reentrancy guard shared by all watchers. While it is true, unit conversion and amount
     * recalculation are skipped. Code that writes fields saves the old value, sets it true and
     * restores the saved value afterwards, so one programmatic write does not cascade through
     * every watcher.
     */
    public boolean NOautoRecalculaUnidades=false;
    /**
     * True while onCreateView or inicializarFormulario runs. getView then searches the inflated
     * root instead of the whole activity.
     */
    private boolean estoyIniciandoFormulario=false;
    private TextView lblExistencias;
    public View root = null;
    private TipoMovimientoList tipoMovs;

    /**
     * Working line bound to the form. For an edit, editarLinea fills it with the object returned
     * by clone() and links the original through lineaOrigen. It is set to null after a save, or
     * when the article may not be sold without a promotion.
     */
    public LineaDocumento lineaActual; // Current line
    public LineaDocumento lineaPedidoOriginal;
    /**
     * Set around programmatic writes to txtLote so that the lot watcher does not look the lot up
     * again and overwrite what was just written.
     */
    boolean ignorarCabioTextoLote = false;

    /**
     * Parameter values read once when the fragment instance is created. Later changes in
     * Parametros are not seen by these fields, unlike the Parametros.getInstance() reads made
     * elsewhere at call time.
     */
    int mostrarDescrip3_357 = Parametros.get("357", 0);
    int mostrarLabelCostos = Parametros.get("501", 0);
    private final boolean regaloSobreUnidadesVenta_590 = Parametros.get("590", 0) == 1;
    private final int par505_SeleccionDePromocion = Parametros.get("505", 0);
    int par322ImpedirVentaCero = Parametros.get("332", 0);
    /**
     * Minimum-units rule as text: a number, optionally followed by "*". With "5*" the threshold is
     * 5 and the block can be lifted with a password. With "5" it cannot. An empty value disables
     * the check in preGrabarLinea.
     */
    private final String controlUnidadMinima_368 = Parametros.get("368", "", "Control de unidad minima");
    private final ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240();


    /**
     * True when at least one supplier row has fuerzoSerie = 'S'. Only then does GrabarLinea run
     * the series checks against the article's supplier.
     */
    private boolean hayProovedorForzado=false;
    /**
     * True while a history row loads with history-price mode 1. It silences the "no tariff found"
     * warning in inicializarDatosLineas, and servirDesdeHistorico clears it at the end.
     */
    private boolean obviarTarifaDesdeHistorico=false;

    /**
     * Listener registered with Venta in onResume and removed in onStop and onDestroy. It loads a
     * history row pushed by another screen.
     */
    private final Venta.RequestNotificationHistorico notificadorHistorico = frgVentaLinea.this::servirDesdeHistorico;
    /**
     * Article listener. Without a promotion the article is loaded plainly. With one, it goes
     * through aceptarArticuloDesdeBusqueda, which applies that promotion instead of running the
     * normal promotion lookup.
     */
    private final Venta.RequestNotificationArticulo notificadorArticulo = (art, pro) -> {
        if (pro == null)
            AceptarArticulo(art, null);
        else
            aceptarArticuloDesdeBusqueda(art, pro, ORIGEN_ARTICULO.PROMOCION);
    };


    /**
     * Incidents removed in the incident dialog. They are put back on the line when the user goes
     * back or loads another article, and the list is cleared after a successful save.
     */
    public ArrayList<Incidencia> incidenciasBorradas = new ArrayList<>();

    /**
     * One click handler shared by the tariff, save and incident buttons. The branches compare the
     * clicked view by identity.
     */
    private final View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnActivaTarifa) {
                if (articulo == null) return;
                // Opens the tariff chooser with request code 7. onActivityResult applies the
                // returned tariff unless soloVerTarifas is set.
                Intent i = new Intent(getActivity(), iuMenuSeleccionTarifaArticulo.class);
                i.putExtra("ARTICULO", articulo);
                // When parameter 362 is 1 and the conversion combo is visible, the selected form
                // code is sent as CODFORM to the tariff chooser.
                if (cbConversion.getVisibility() == View.VISIBLE)
                    if (Parametros.get("362", 0) == 1)
                        i.putExtra("CODFORM", ((DataTable) cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").get(0).toString());
                startActivityForResult(i, 7);
            } else if (view == btnGrabarLinea) {
                // true takes the full validation path: GrabarLinea runs its own checks, then
                // preGrabarLinea, which saves with GrabarLinea(false).
                GrabarLinea(true);
            } else if (view == btnIncidenciaLinea) {
                if (lineaActual == null) return;
                final DialogIncidencias di = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.LINEA, lineaActual), true, Venta.getInstance().getCliente().codigo);
                di.show(getFragmentManager(), "incidencias");
                // A returned incident is appended to the line. The dialog's deleted list replaces
                // incidenciasBorradas, so it can be restored if the edit is abandoned.
                di.setOnDestroyListener(inc -> {
                    if (inc != null) {
                        lineaActual.incicencias.add((Incidencia) inc);
                    }
                    if (di.borradas != null)
                        incidenciasBorradas = di.borradas;
                });
            }
        }
    };
    /**
     * Set by the promotion and remove-promotion buttons. While it is set, inicializarPromociones
     * keeps the button text and does not auto-apply a single promotion. It is cleared in that
     * method's finally block.
     */
    private boolean btnPromocionPulsado = false;
    /**
     * While true, inicializarPromociones returns at once. aceptarArticuloDesdeBusqueda sets it
     * when a specific promotion is about to be applied.
     */
    boolean ignorarPromocion = false;
    /**
     * System.nanoTime of the last "no tariff or client-article promotion" message. Messages less
     * than 3 seconds apart are suppressed.
     */
    long ultimoMensajeMostrado = 0;
    /**
     * Last result of Promocion.damePromociones for the current line. inicializarPromociones sets
     * it to null before each lookup.
     */
    Promocion[] promociones;
    /**
     * Tariff codes from parameter 320, tested with String.contains. When it is non-empty and the
     * applied tariff's code is not found in it, price and all discounts are disabled.
     */
    String TarifasNOBloqueaDTOyPrecio = Parametros.get("320", "");
    public boolean NoPosicinarFocoAutomaticamente = false;

    /**
     * Reset to true for each article loaded by inicializarDatosLineas, and set false once a tariff
     * is found. For clients with sinPromo "S" it blocks promotions in aplicarPromocion and the
     * save in preGrabarLinea.
     */
    boolean clienteSinTarifaParaArticulo = true;
    long ultimoMensajeMostradoTarifa = 0;

    /**
     * nanoTime of the last stock-break message. inicializarExistencias shows at most one every 2
     * seconds.
     */
    long ultimoMensajeRoturaStock = 0;
    /**
     * nanoTime of the last sizes/colours build. inicializarDatosLineas rebuilds that panel at most
     * once every 2 seconds.
     */
    long ultimoMensajeConfiguraciones = 0;
    /**
     * Set true after a correct password in mostrarDialogoClave and false after a wrong one. While
     * true, preGrabarLinea skips the minimum-units check.
     */
    boolean obviarControlMinimoUnidad_368 = false;

    private final ControlesAlGrabarLinea _controlesAlGrabarLinea=new ControlesAlGrabarLinea();

    /**
     * When true, a tariff returned by the tariff chooser is ignored. It is set when series or
     * promotion rules lock the sale conditions, and cleared when an article is loaded or its
     * promotion removed.
     */
    boolean soloVerTarifas = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        estoyIniciandoFormulario = true;  /* OJO esto es util en algunos puntos  identificar que estoy iniciando el formulario */

        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.iumenulineas, container, false);


        hayProovedorForzado = DbService.get().alMenosUnRegistro(" CPROVE ", "WHERE fuerzoSerie = 'S' ");   /* Indica si algun proveedor fuerza serie */

        /* Con esto no se ve al empezar */
        root = root.findViewById(R.id.ly_datos_venta_linea_root);
        // Hidden until an article is accepted. AceptarArticulo and inicializarDatosLineas make it
        // visible. From here on, root is the inner layout, and its parent is what onCreateView
        // returns.
        root.setVisibility(View.INVISIBLE);

        // Inside the catalogue dialog no shared numeric keyboard is used, so the unit and price
        // fields fall back to the standard input.
        if (getParentFragment() instanceof DialogoCatalogo) {
            tecladoNumerico = null;
        } else {
            try {
                if (getActivity() instanceof i_BaseActivity) {
                    tecladoNumerico = ((i_BaseActivity) getActivity()).getNumericKeyboard();
                    if (tecladoNumerico != null) {
                        // Positions the shared keyboard to the right of the form's animation area.
                        tecladoNumerico.rightOfView = root.findViewById(R.id.ly_iumenuventa_anima_venta);
                    }
                }
            } catch (Exception e) {
            }
        }

        // The article detail screen shows the form at once, instead of waiting for an article to
        // be accepted.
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
        // Description can be edited only when parameter 018 allows it. Its text becomes the saved
        // line description.
        txtDescripcionArt.setEnabled(Parametros.getInstance().par018_ModificarDescripcion);
        lblBajoDemanda = (TextView) getView(R.id.txt_iumenulineas_bajodemanda);


        // Overflow menu for the article of lineaActual. The promotion and incident entries are
        // hidden because the form has its own buttons for them, and chat is offered only with
        // remote documents enabled.
        getView(R.id.btn_iumenulineas_opciones).setOnClickListener(view -> {
            try {
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.articulo_mas_option_menu);
                Menu menu = popupMenu.getMenu();
                menu.findItem(R.id.menu_articulo_opciones_promociones).setVisible(false);
                menu.findItem(R.id.menu_articulo_opciones_incidencia).setVisible(false);

                menu.findItem(R.id.menu_articulo_opciones_enviar_chat).setVisible(Parametros.getInstance().parRMT_DocumentosRemotos);

                popupMenu.setOnMenuItemClickListener(item -> {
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
                            // A client with an empty env_codigo is sent to the chat as "00".
                            DialogChat dlgChat = DialogChat.newInstance(Venta.getInstance().getCliente().codigo, Venta.getInstance().getCliente().env_codigo.equals("") ? "00" : Venta.getInstance().getCliente().env_codigo, lineaActual.articulo.codigo);
                            dlgChat.ShowDialog(getParentFragmentManager());
                            return true;
                        default:
                            return false;
                    }
                });
                // MenuPopupHelper is used instead of popupMenu.show() so the icons can be forced
                // to display.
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

        // Typing a minus sign is disabled in the unit fields. setTipoMovCajas switches them to
        // negative mode for movement types whose filter is "-".
        txtUnidades1.getEditText().permitirNegativoExterno = false;

        txtUnidades1Reserva = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades1_Reserva);
        txtUnidades1Reserva.getEditText().setKeyBoard(tecladoNumerico);
        // Both the reserve unit field and its layout reference resolve to the same view id.
        // Visibility changes in setTipoMovCajas therefore act on the field itself.
        lyUnidades1Reserva = getView(R.id.txt_iumenulineas_Unidades1_Reserva);
        lyTallasColores = (LinearLayout) getView(R.id.Ly_iumenulineas_tallascolores);

        txtUnidades2 = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades2);
        txtUnidades2.getEditText().setKeyBoard(tecladoNumerico);

        txtUnidades2Reserva = (MHintEditText) getView(R.id.txt_iumenulineas_Unidades2_Reserva);
        txtUnidades2Reserva.getEditText().setKeyBoard(tecladoNumerico);
        lyUnidades2Reserva = getView(R.id.txt_iumenulineas_Unidades2_Reserva);
        chkDeposito = (CheckBox) getView(R.id.chk_iumenulineas_deposito);
        // The deposit checkbox appears only when parameter 606 is on. GrabarLinea then stores its
        // state on the line as "S" or "N".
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
        // Gift units feed the amount too. actualizaImporte divides the amount by sale units plus
        // gift units for the average price.
        txtRegalo.addTextChangedListener(new aplicarImporteTextWatcher(txtRegalo.getEditText()));

        if (articulo != null) {
            // Forma "5" hides the first unit field. The conversion label appears only when both
            // unit fields are visible. The same pair of rules is reapplied in
            // inicializarFormulario, inicializarDatosLineas and setTipoMovCajas.
            txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);
            conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }


        lblImporte = (TextView) getView(R.id.lbl_iumenulineas_importe);
        lblRentabilidad = (TextView) getView(R.id.lbl_iumenulineas_rentabilidad);


        /*costo articulo*/
        lblCosto = (TextView) getView(R.id.lbl_iumenulineas_costo);
        // Parameter 501 at 0 hides the cost label. AceptarArticulo picks the label text for values
        // 1 and 2.
        lblCosto.setVisibility(mostrarLabelCostos == 0 ? View.GONE : View.VISIBLE);


        btnGrabarLinea = (ImageButton) getView(R.id.btn_iumenulineas_gruardar);

        /* Al recibir el foco, activa grabacion*/
        btnGrabarLinea.setOnFocusChangeListener((view, hasFocus) -> {
            if (btnGrabarLinea.isFocused()) {
                btnGrabarLinea.performClick();
            }
        });

        btnParaDespues = (ImageButton) getView(R.id.btn_iumenulineas_posponer);
        // Adds the line to the postponed list, tints the button blue and goes back. The null check
        // is needed because OnKeyDown can set lineaActual to null before deHistorico is reset.
        btnParaDespues.setOnClickListener(view -> {
            Venta.getInstance().addLineaPospuesta(lineaActual);
            btnParaDespues.setColorFilter(ContextCompat.getColor(getContext(), R.color.AZUL));
            OnKeyDown(KeyEvent.KEYCODE_BACK);
            if (lineaActual != null) {
                lineaActual.deHistorico = -1L;
            }
        });


        // Deleting is not offered from this form. Lines are removed elsewhere, or replaced through
        // editing.
        ImageButton btnBorrarLinea = (ImageButton) getView(R.id.btn_iumenulineas_borrar);
        btnBorrarLinea.setVisibility(View.GONE);
        btnGrabarLinea.setOnClickListener(OnClick);

        btnIncidenciaLinea = (ImageButton) getView(R.id.btn_iumenulineas_incidenciaLinea);

        btnIncidenciaLinea.setOnClickListener(OnClick);

        /* Eventos */
        txtPrecio = (MHintEditText) getView(R.id.txt_iumenulineas_precio);

        if (tecladoNumerico != null) {
            // Negative prices are accepted only when parameter 383 is INDIFERENTE. In every other
            // mode the price watcher strips any "-" typed.
            txtPrecio.getEditText().setKeyBoard(tecladoNumerico);
            txtPrecio.getEditText().permitirNegativoExterno = ParamsProvider.NegativosEnPrecios_383.INDIFERENTE.isSet();
        }

        txtPrecio.addTextChangedListener(new aplicarImporteTextWatcher(txtPrecio.getEditText()));

        // Applies the price-editing rules before any article is loaded. With no article, mode 'A'
        // leaves the price disabled.
        estableceAccesoCamposCondicionesDeVenta();


        // Si no se evaluan tarifas en venta, no muestro el area de datos contables.

        if (!(Parametros.getInstance().evaluarTarifasEnVenta)) {
            // Without tariff evaluation the accounting block (price, discounts, amount) is hidden
            // entirely.
            root.findViewById(R.id.Ly_iumenulineas_DatosContables).setVisibility(View.GONE);
        }

        // Opens the alternatives dialog for the current article. A chosen alternative that exists
        // replaces the article through AceptarArticulo. An unknown code only shows an error.
        root.findViewById(R.id.lbl_iumenulineas_alternativo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                Fragment prev = getParentFragmentManager().findFragmentByTag("alternativos");

                if (prev != null) ft.remove(prev);
                ft.addToBackStack(null);
                DialogAlternativos dlgAlternativo = DialogAlternativos.newInstance(articulo.codigo);
                dlgAlternativo.show(ft, "alternativos");
                dlgAlternativo.setOnDestroyListener(dlgAlternativoSeleccionado -> {
                    if (dlgAlternativoSeleccionado instanceof DialogAlternativos.Alternativo) {
                        DialogAlternativos.Alternativo alternativoSeleccionado = (DialogAlternativos.Alternativo) dlgAlternativoSeleccionado;
                        Articulo art = Articulo.buscar(alternativoSeleccionado.codigo);
                        if (art != null) {
                            AceptarArticulo(art, null);
                        } else {
                            Sistema.showMessage(getString(R.string.error),
                                    getString(R.string.articulo_no_existe, alternativoSeleccionado.codigo));
                        }
                    }
                });
            }
        });

        cbAtributos = (MHintSpinner) getView(R.id.cb_iumenulineas_atributo);
        cbAlmacen = (MHintSpinner) getView(R.id.cb_iumenulineas_almacen);

        // With per-line warehouses, the combo lists every warehouse sorted by description. The
        // do/while reads the current row before advancing, so it relies on c_Cursor.init having
        // positioned the cursor on the first row.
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
                cursorAlmacenes.close();
            }
            cbAlmacen.setAdapter(rellenaCombo);
            cbAlmacen.postInvalidate();

            cbAlmacen.setVisibility(View.VISIBLE);
        } else {
            cbAlmacen.setVisibility(View.GONE);
            cbAlmacen = null;
        }

        cbConversion = (Spinner) getView(R.id.cb_iumenulineas_Conversion);

        cbConversionReserva = (Spinner) getView(R.id.cb_iumenulineas_ConversionReserva);
        // The profitability label and its title show when either profitability display (209) or
        // gift-in-line (300) is enabled. With gift-in-line, the title is changed to a unit-price
        // caption.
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
            if (Parametros.getInstance().par300_UnidadRegaloEnLinea == 2) {
                // Gift-in-line mode 2 shows the gift units read-only. They are then filled by
                // actualizaImporte from the promotion.
                txtRegalo.setEnabled(false);
            }
            txtRegalo.setVisibility(View.VISIBLE);
            ((TextView) getView(R.id.lbl_iumenulineas_rentabilidad_titulo)).setText("Prec.Un :");

        } else {
            txtRegalo.setVisibility(View.GONE);
        }

        btnPromocion = (Button) getView(R.id.lbl_iumenulineas_Promocion);
        // Opening the promotion list by hand sets btnPromocionPulsado, so inicializarPromociones
        // shows the chooser even when a single promotion exists.
        btnPromocion.setOnClickListener(v -> {
            if (lineaActual == null)
                return;
            btnPromocionPulsado = true;
            inicializarPromociones(true);
        });

        btnQuitarPromocion = (ImageButton) getView(R.id.lbl_iumenulineas_QuitarPromocion);

        btnQuitarPromocion.setOnClickListener(v -> {

            // Parameter 348 at "1" disables removing a promotion. Otherwise the line's promotion
            // is cleared, and aplicarPromocion takes its no-promotion branch, which writes back
            // the saved tariff, price and discounts.
            if (Parametros.get("348", "0").equalsIgnoreCase("1"))
                return;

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
        // Leaving the expiry date builds a lot from the typed code and date and applies it, which
        // refreshes stock for that lot.
        txtFechaCad.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                setLote(new Lote(txtLote.getText(), txtFechaCad.getDateAsNumber(), null, null, null, ""));
            }
        });
        txtLote = (MHintEditText) getView(R.id.txt_iumenulineas_lote);
        // Leaving the lot field does the same, so a lot typed by hand is applied even when the
        // repository has no such lot.
        txtLote.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                setLote(new Lote(txtLote.getText(), txtFechaCad.getDateAsNumber(), null, null, null, ""));
            }
        });
        // Parameter 516 at "0" puts the lot field on the numeric keyboard. Any other value leaves
        // the standard input.
        if ("0".equals(Parametros.get("516","0")))
        {
            txtLote.getEditText().setKeyBoard( tecladoNumerico);
        }
        // The right-hand search icon lists lots for the line's warehouse, or the default warehouse
        // if the line has none. A chosen lot writes the date and then the code. Writing the code
        // re-fires the lot watcher, which looks the lot up and applies it.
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
                                txtLote.setText(lote.lote);
                            }


                        });

            }
        });

        // Every keystroke in the lot field looks the lot up by text and article, and applies it
        // through setLote.
        txtLote.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable arg0) {
            }

            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                // Skipped while setLote itself writes the field.
                if (ignorarCabioTextoLote)
                    return;
                int selection = txtLote.getSelectionEnd();

                // setLote rewrites txtLote, which can move the cursor. The position is saved
                // before the lookup and restored afterwards, as long as the new end does not pass
                // it.
                setLote(LoteRepository.Companion.getInstance().getLote(arg0.toString(), lineaActual.codigoArticulo));

                if (selection != -1 && txtLote.getSelectionEnd() <= selection) {
                    txtLote.setSelection(selection);
                }
            }

            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });

        // Remote STOCK command, built once and reused for every tap on the stock label. Its result
        // is parsed asynchronously into an ArticuloStock array.
        final FtpService.Command stockCommand = FtpService.Command.createCommand("STOCK", "", getActivity(), new FtpService.SimpleResponseListener() {
            ArticuloStock stock;
            ArticuloStock[] result;

            @Override
            public Object parseObjectAsinc(FtpService.Command comando) {
                return comando.castResult(ArticuloStock[].class);
            }


            @Override
            public void OnPostError(FtpService.Command comando, Exception e) {
                // On error only the spinner and the label's click lock are reset. The global
                // listener below reports connection failures.
                lblExistencias.setClickable(true);
                pbLoadingExistencias.setVisibility(View.GONE);
            }

            @Override
            public void OnPostSucess(FtpService.Command comando) {
                lblExistencias.setClickable(true);
                pbLoadingExistencias.setVisibility(View.GONE);

                if (comando.isCompletado()) {
                    int parametroStk = Parametros.get("STK", 0);
                    result = (ArticuloStock[]) comando.getValueParsed();
                    if (result != null && result.length != 0) {
                        // Parameter STK 1 or 3 reports the first result when it belongs to the
                        // current article. 2 lists every result in a dialog. Other values show
                        // nothing.
                        switch (parametroStk) {
                            case 1:
                            case 3:
                                stock = result[0];
                                if (stock != null && stock.articulo.equals(articulo.codigo)) {
                                    double stockMin = Double.parseDouble(stock.stockMin);
                                    double stockUnd2 = Double.parseDouble(stock.stock2);
                                    // Colour and message from stock2 against stockMin. For
                                    // example, stock2 "4" and stockMin "10" give orange and a
                                    // low-stock warning. "0" gives red and "no units". "15" gives
                                    // grey with the count.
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
        // Tapping the stock label sends the STOCK query for the current article. Only MActivity
        // hosts are handled.
        lblExistencias.setOnClickListener(view -> {
            try {
                Context context = getContext();
                if (context instanceof MActivity) {
                    MActivity activity = (MActivity) context;
                    pbLoadingExistencias.setVisibility(View.VISIBLE);
                    lblExistencias.setClickable(false);
                    // The article code is set and the command's cancel flag cleared before each
                    // send, so the same command object can be reused.
                    stockCommand.setValue(articulo.codigo);
                    stockCommand.cancelar(false);
                    FtpService.sendCommandsAsync(stockCommand, new FtpService.SimpleGlobalResponseListener() {
                        @Override
                        public void OnGlobalError(int code, Exception e) {
                            activity.runOnUiThread(() -> {
                                if (getContext() == null) {
                                    return;
                                }
                                pbLoadingExistencias.setVisibility(View.GONE);
                                lblExistencias.setClickable(true);
                                Sistema.showMessage(getString(R.string.error), getString(R.string.no_conexion_overlink));

                            });

                        }
                    });
                    // Spinner and click lock are also reset right after the send call returns,
                    // besides the success and error callbacks.
                    pbLoadingExistencias.setVisibility(View.GONE);
                    lblExistencias.setClickable(true);
                }
            } catch (Exception ex) {
                Log.d("Comando STOCK", ex.toString());
            }
        });


        txtDtoImporte = (MHintEditText) getView(R.id.txt_iumenulineas_dtoImporte);
        txtDtoImporte.getEditText().setKeyBoard(tecladoNumerico);
        // Discount fields share the amount watcher, so any change recomputes the line.
        // setUpDiscounts decides which of them are visible and editable.
        txtDtoImporte.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoImporte.getEditText()));
        txtDtoPorcentual = (MHintEditText) getView(R.id.txt_iumenulineas_dtoPorc);
        txtDtoPorcentual.getEditText().setKeyBoard(tecladoNumerico);
        txtDtoPorcentual.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoPorcentual.getEditText()));


        /* Descuento Escalado */
        txtDtoEscalado = (MHintEditText) getView(R.id.txt_iumenulineas_dtoesc);
        txtDtoEscalado.addTextChangedListener(new aplicarImporteTextWatcher(txtDtoEscalado.getEditText()));

        // Nothing is set up yet because lineaActual is still null here. The call takes effect on
        // later invocations.
        setUpDiscounts();


        lblTarifaDefectoCliente = (TextView) getView(R.id.lbl_iumenulineas_tarifa_defecto_cliente);

        lblPrecioVentaPublico = (TextView) getView(R.id.lbl_iumenulineas_precioVentaPublico);
        if (!Parametros.getInstance().par337_MostrarPVP) {
            lblPrecioVentaPublico.setVisibility(View.GONE);
        }

        txtActivaTarifaTitulo = (TextView) getView(R.id.btn_iumenulineas_cambiarTarifaTitulo);
        btnActivaTarifa = getView(R.id.btn_iumenulineas_cambiarTarifa);
        btnActivaTarifa.setOnClickListener(OnClick);
        // Parameter 607: "0" hides the tariff button, "1" shows it, "2" disables it, and a value
        // starting with "3" enables it. With "3", onActivityResult also reads a list of allowed
        // client tariffs.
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
        // VAT type selection is editable only with parameter 510. The spinner position itself
        // serves as the VAT type: it is selected from the article's tipoiv and saved back as a
        // position.
        cbIVA.setEnabled(Parametros.getInstance().par510_ModificarIva);
        cbIVA.setFloatHintText(Parametros.getInstance().par057_TextoImpuestos);
        ArrayAdapter<String> adaptadorIva = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_small);
        adaptadorIva.setDropDownViewResource(R.layout.simple_spinner_item);
        Iva.getInstance().RellenaComboIva(adaptadorIva);
        cbIVA.setAdapter(adaptadorIva);

        // Fills the movement-type table before any article exists, so the dialog always has an
        // adapter.
        setTipoMovimientosVenta(null);
        btnTipoMov = (Button) getView(R.id.btn_iumenulineas_tipoMov);

        // Movement-type picker. The chosen type drives gift pricing, reserve fields, negative
        // units, lot visibility and stock figures.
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
                                                editarLinea((LineaDocumento) o);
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

                        // Closes the list dialog from inside the adapter callback, before the form
                        // is updated.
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
                        // Updates unit-field signs, reserve fields and forced units for the new
                        // type, before the amount and lot visibility are recomputed.
                        setTipoMovCajas(tipoMovimientoSeleccionado);

                        actualizaImporte();

                        establecerVisibilidadDeTrazabilidad();
                    }).create().show();
        });

        /* Conversiones */
        txtUnidades1.addTextChangedListener(new unidadesTextWatcher(txtUnidades1.getEditText(), txtUnidades2.getEditText(), cbConversion));
        // On leaving unit1, its value is passed through NumericTools.redondea with the
        // unit-decimals parameter. Recalculation is suppressed during the write so the rounding
        // does not trigger a conversion.
        txtUnidades1.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                return;
            }

            boolean autoRecalculaAnterior = NOautoRecalculaUnidades;
            NOautoRecalculaUnidades = true;
            txtUnidades1.setText(NumericTools.redondea(
                    NumericTools.parseDouble(txtUnidades1.getText().trim()),
                    Parametros.getInstance().par074_DecimalesUnidades).toString());
            NOautoRecalculaUnidades = autoRecalculaAnterior;
        });
        // Both unit fields share the same watcher pair. Whichever field has focus decides the
        // direction of the conversion.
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
        // Reserve units use the same conversion logic, against the reserve conversion combo.
        txtUnidades1Reserva.addTextChangedListener(new unidadesTextWatcher(txtUnidades1Reserva.getEditText(), txtUnidades2Reserva.getEditText(), cbConversionReserva));
        txtUnidades2Reserva.addTextChangedListener(new unidadesTextWatcher(txtUnidades1Reserva.getEditText(), txtUnidades2Reserva.getEditText(), cbConversionReserva));
        // Restores the value saved before the field wiring, so onCreateView leaves the flag as it
        // found it.
        NOautoRecalculaUnidades = autoRecalculaAntes;

        // When Venta already holds a current article, it is loaded straight away.
        if (Venta.getInstance() != null && Venta.getInstance().getArticuloActual() != null) {
            articulo = Venta.getInstance().getArticuloActual();
            AceptarArticulo(articulo, null);
        }
        estoyIniciandoFormulario = false;
        // Returns the parent of the inner root.
        return (View) root.getParent();
    }


	/**
	 * This method is called when the dialog becomes visible
	 */
	public void onStart() {
		// Wraps the window to its content when the fragment is shown as a dialog. getDialog is
		// null when it is embedded in a layout.
		super.onStart();

        if (getDialog() != null)
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}


    /**
     * Marks lineaActual as being edited or not. While editing, the animation area is tinted
     * semi-red and the "editing" label is shown. Without a current line nothing changes.
     */
    void cambiarEstadoEdicionLineaActual(boolean esEdicion) {
        if (lineaActual != null) {
            lineaActual.setEditando(esEdicion);
            ViewGroup animaGroup = (ViewGroup) root.findViewById(R.id.ly_iumenuventa_anima_venta);
			if (animaGroup != null) {
				TextView lbl_editando = (TextView)animaGroup.findViewById(R.id.lbl_iumenuventa_editando);
				animaGroup.setBackgroundColor(getResources().getColor(esEdicion ? R.color.SEMI_ROJO : R.color.TRANSPARENTE));
				lbl_editando.setVisibility(esEdicion ? View.VISIBLE : View.GONE);
			}
        }
    }
    
	/**
	 * Price editing from parameter 920: 'N' locks it. 'A' unlocks it only when the article's
	 * interno has 'S' as its second character (for example "NS"). Any other value unlocks it. A
	 * document type listed in parameter 219 then locks it again.
	 */
	void estableceAccesoCamposCondicionesDeVenta() {
	    switch (Parametros.getInstance().par920_ModificarPrecioVenta) {
	    case 'N': //ninguna
	        txtPrecio.setEnabled(false);
	        break;
	    case 'A': //articulo
	        txtPrecio.setEnabled(articulo != null && articulo.interno.charAt(1) == 'S');
	        break;
	    default:
	        txtPrecio.setEnabled(true);
	    }
	
	    //Luego miramos si el tipo de documento impide modificar el precio
	    if (Parametros.getInstance().par219_ImpedirModificarPrecioDoc.contains(Venta.getInstance().getDocumento().getTipo().toString())) {
	        txtPrecio.setEnabled(false);
	    }
	}

	/**
	 * Resets field access from parameters before each article. It re-enables the discounts and
	 * reapplies price access, profitability and gift visibility, the discount layout, the tariff
	 * button and VAT editability. The time taken is logged.
	 */
	private void inicializarFormulario() {
		long tiempoInicio = System.nanoTime();
		estoyIniciandoFormulario = true;
        
		txtDtoEscalado.setEnabled(true);
		txtDtoImporte.setEnabled(true);
		txtDtoPorcentual.setEnabled(true);

		if (articulo != null) {
			//La unidad 1 se muestra o oculta según la forma sea 5
			txtUnidades1.setVisibility(articulo.forma.equals("5")?View.GONE:View.VISIBLE);
			//La conversion está visible si unidades2 y unidades1 son visibles
			conversionUnid.setVisibility(txtUnidades2.getVisibility()==View.VISIBLE && txtUnidades1.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
		}
		
		estableceAccesoCamposCondicionesDeVenta();
		if ((Parametros.getInstance().par209_MostrarRentabilidad>0) || (Parametros.getInstance().par300_UnidadRegaloEnLinea>0)) {
			getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.VISIBLE);
			lblRentabilidad.setVisibility(View.VISIBLE);
		}
		else {
			getView(R.id.lbl_iumenulineas_rentabilidad_titulo).setVisibility(View.GONE);
			lblRentabilidad.setVisibility(View.GONE);
		}

		if (Parametros.getInstance().par300_UnidadRegaloEnLinea>0) {
			if (Parametros.getInstance().par300_UnidadRegaloEnLinea==2)
				txtRegalo.setEnabled(false);
			txtRegalo.setVisibility(View.VISIBLE);
			((TextView)getView(R.id.lbl_iumenulineas_rentabilidad_titulo)).setText("Prec.Un :");
		}
		else {
			txtRegalo.setVisibility(View.GONE);
		}
		
		setUpDiscounts();
		
		if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("0"))
			btnActivaTarifa.setVisibility(View.GONE);
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("1"))
			btnActivaTarifa.setVisibility(View.VISIBLE);
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.equals("2"))
			btnActivaTarifa.setEnabled(false);	
		else if (Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3"))
			btnActivaTarifa.setEnabled(true);

		cbIVA.setEnabled(Parametros.getInstance().par510_ModificarIva);

		Log.e("InicializarFormulario","Tiempo " + (System.nanoTime()-tiempoInicio));
	}
	
	/**
	 * Registers the history and article notifiers while visible. Any exception, such as no current
	 * sale, is swallowed.
	 */
	public void onResume() {
		super.onResume();
		try {
			Venta.getInstance().addRequestNotificationHistorico(notificadorHistorico);
			Venta.getInstance().addRequestNotificationArticulo(notificadorArticulo);
		} catch (Exception e) {}		
	}
	
	public void onStop() {
		super.onStop();
		try {
			Venta.getInstance().removeRequestNotificationHistorico(notificadorHistorico);
			Venta.getInstance().removeRequestNotificationArticulo(notificadorArticulo);
		} catch (Exception e) {}
		
	}
	
    /**
     * Loads a history row into a new line. The article is first accepted without promotions.
     * Unless that line is already in edit mode, units, form, attribute and tariff are then copied,
     * with price and discounts chosen by the history-price mode. Promotions are evaluated and the
     * amount is forced at the end.
     */
    public void servirDesdeHistorico(frgHistorico.LineaHistorico lh) {
    	long tiempoInicio = System.nanoTime();
		TIPO_BUSQUEDA = ORIGEN_ARTICULO.HISTORICO;
		lineaActual = null;

		// Mode 1 reuses the historical price, so the missing-tariff warning is silenced for this
		// load.
		obviarTarifaDesdeHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico==1;
    	
        Articulo art = Articulo.buscar(lh.codigo);
        if (art == null) {
            Sistema.showMessage(getString(R.string.error),getString(R.string.articulo_no_localizado));
            return;
        }
        
        if (Articulo.isBloqueado(lh.codigo)) {
            Sistema.showMessage(getString(R.string.error),getString(R.string.articulo_bloqueado));
            return;
        }
        
		// Promotions are held back during AceptarArticulo, because every branch of the mode switch
		// below calls inicializarPromociones itself once the history price is in place.
		cargarPromociones = false;
        NoPosicinarFocoAutomaticamente = false;
        AceptarArticulo(art, null);
        NoPosicinarFocoAutomaticamente = false;
        
        cargarPromociones = true;
        
        // AceptarArticulo may refuse the article, for example when it is blocked for the client,
        // leaving lineaActual null.
        if (lineaActual == null) return;
        boolean autoRecalculaInicial=NOautoRecalculaUnidades;
        
        if (!lineaActual.isEditando()) {
			NOautoRecalculaUnidades=true;
			lineaActual.deHistorico = lh.id;
			
			//marquesinas
			txtDescripcionArt.setText(lh.descripcion);
			txtDescripcionArt.setFloatHintText(lh.codigo);
			
            // Signs are stripped so that returned quantities load as positive units.
            lh.unid1 = lh.unid1.replace("-",""); lh.unid2 = lh.unid2.replace("-",""); // No deben tener signo.
			
			// Mode 1 recomputes unit2 from unit1 with the selected conversion factor, multiplied
			// by the product weight for weight tariffs. It warns when the result differs from the
			// history unit2. Mode 2 does the reverse. Other values copy both units as they are.
			if (Parametros.getInstance().par573_VerificaRelacionUnidadesHistorico==1) {
				boolean tmpNOautoRecalculaUnidades=NOautoRecalculaUnidades;
				NOautoRecalculaUnidades=true;

				float FAC = articulo.unidad;
				if (cbConversion!=null && cbConversion.getVisibility()==View.VISIBLE && cbConversion.getAdapter()!=null && cbConversion.getAdapter().getCount()>0)
					FAC = Float.parseFloat(((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
				
				Double resultado = articulo.CalculaUnidadesBultos(lh.unid1, Articulo.Relacion.BULTOS_UNIDAD, FAC);
				
				Tarifa tarifa=lineaActual.getTarifa();
				if (tarifa!=null && "S".equals(tarifa.EsXPeso)) {
					if (NumericTools.parseDouble(articulo.PesoDelProducto) > 0) {
						resultado = NumericTools.redondea(resultado*NumericTools.parseDouble(articulo.PesoDelProducto),Parametros.getInstance().par074_DecimalesUnidades);
					}
				}
		        
		        if (resultado != null) {
		        	// Compares boxed Doubles by value, so a recomputed 24.0 against a history "24"
		        	// does not warn.
		        	if (!(resultado.equals(NumericTools.parseDouble(lh.unid2))))
		        		Sistema.showMessage(getString(R.string.atencion),getString(R.string.factor_de_conversion_articulo));
		        	txtUnidades2.setText(StringTools.redondeaToString(resultado, Parametros.getInstance().par074_DecimalesUnidades));
		        }
		        
				txtUnidades1.setText(lh.unid1.replace("-","")); 
				NOautoRecalculaUnidades=tmpNOautoRecalculaUnidades;
			} else {
				if (Parametros.getInstance().par573_VerificaRelacionUnidadesHistorico==2) {
					boolean tmpNOautoRecalculaUnidades=NOautoRecalculaUnidades;
					NOautoRecalculaUnidades=true;
				
					float FAC = articulo.unidad;
					if (cbConversion!=null && cbConversion.getVisibility()==View.VISIBLE && cbConversion.getAdapter()!=null && cbConversion.getAdapter().getCount()>0)
						FAC = Float.parseFloat(((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());
					
					Double resultado = articulo.CalculaUnidadesBultos(lh.unid2, Articulo.Relacion.UNIDAD_BULTOS, FAC);
			        
			        if (resultado != null) {
			        	if (!(resultado.equals(NumericTools.parseDouble(lh.unid1))))
			        		Sistema.showMessage(getString(R.string.atencion),getString(R.string.factor_de_conversion_articulo));
			        	txtUnidades1.setText(StringTools.redondeaToString(resultado, Parametros.getInstance().par074_DecimalesUnidades));
			        }
			       
					txtUnidades2.setText(lh.unid2);
					NOautoRecalculaUnidades=tmpNOautoRecalculaUnidades;
				}
				else {
					txtUnidades1.setText(lh.unid1);
					txtUnidades2.setText(lh.unid2);
				}
			}
			
			// Effective history-price mode. With a day limit, rows older than the limit fall back
			// to mode 0. The article's own aplicarPrecioHistorico, when not -1, overrides both.
			// For example, a 30-day limit and a 45-day-old row give mode 0.
			int par079_AplicacionPrechoHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico;
			if (Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico>0) {
				if (lh.diasDiferencia> Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico)
					par079_AplicacionPrechoHistorico = 0;
				if (lh.diasDiferencia< Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico)
					par079_AplicacionPrechoHistorico = Parametros.getInstance().par079_AplicacionPrechiHistorico;
			}
			if (lineaActual.articulo.aplicarPrecioHistorico!=-1)
				par079_AplicacionPrechoHistorico = lineaActual.articulo.aplicarPrecioHistorico;
						
			// The history form code is placed on the line before inicializaFormaConversion, so the
			// combo selects it, because deHistorico is no longer -1.
			lineaActual.codForma = lh.codform;
			inicializaFormaConversion();
			
			switch (par079_AplicacionPrechoHistorico) {
			// Mode 0 uses the tariff of the row's client-tariff code, shown as an error when none
			// is found.
			case 0:
				Tarifa[] tarifas = articulo.getTarifas(lh.tarifaCliente, null, null, null, null, null, null);
				if (tarifas == null || tarifas.length==0) {
					Sistema.showMessage(getString(R.string.error),getString(R.string.no_se_ha_localizado_tarifa_por_defecto));
					setTarifa(null);
				}
				else
					setTarifa(tarifas[0]);
			
				// For rows past the day limit, the current tariff is compared with the row's own
				// tariff. When the history line price exceeds the higher tariff's price it is
				// kept. Otherwise the higher tariff is applied. For example, current 10, history
				// tariff 8 and line price 12 keep 12.
				if (Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico>0) {
					if (lh.diasDiferencia> Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico) {
						Tarifa[] TarifasHistorico = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
						
						if (tarifas != null && tarifas.length>0 &  TarifasHistorico != null && TarifasHistorico.length>0) {
							if (NumericTools.parseDouble(tarifas[0].precio) > NumericTools.parseDouble(TarifasHistorico[0].precio)) {
								if (NumericTools.parseDouble(lh.precio) > NumericTools.parseDouble(tarifas[0].precio)) {
									txtPrecio.setText(lh.precio);
								}
								else
									setTarifa(tarifas[0]);
							}
							else {
								if (NumericTools.parseDouble(lh.precio) > NumericTools.parseDouble(TarifasHistorico[0].precio)) 
									txtPrecio.setText(lh.precio);
								else
									setTarifa(TarifasHistorico[0]);
							}
						}
					} 
					// The fields now in place are stored as the "previous" values that
					// aplicarPromocion writes back when a promotion stops applying.
					lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
					lineaActual.AnteriorDtoPor = txtDtoPorcentual.getText(); 
					lineaActual.AnteriorPrecio = txtPrecio.getText();
					lineaActual.AnteriorDtoEscalado = txtDtoEscalado.getText();
					lineaActual.AnteriorTarifa = lineaActual.getTarifa();
				}
				
				inicializarPromociones(true);
				
				break;
			case 1:
				// Mode 1 takes the row's tariff, discounts, price and gift units, and stores them
				// as the previous values.
				tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
				setTarifa(tarifas.length==0? null : tarifas[0]);
				txtDtoImporte.setText(lh.dtoi);
				txtDtoPorcentual.setText(lh.dtop); 
				txtPrecio.setText(lh.precio);
				txtDtoEscalado.setText(lh.dtoesc);
				txtRegalo.setText(lh.unid2regalo);
				
				lineaActual.AnteriorDtoImp = txtDtoImporte.getText();
				lineaActual.AnteriorDtoPor = txtDtoPorcentual.getText(); 
				lineaActual.AnteriorPrecio = txtPrecio.getText();
				lineaActual.AnteriorDtoEscalado = txtDtoEscalado.getText();
				lineaActual.AnteriorTarifa = lineaActual.getTarifa();
				
				inicializarPromociones(true);
				break;
			case 2:
				// Mode 2 takes the row's tariff, or the client's default tariff when the row's is
				// not found. Price and discounts come from that tariff.
				tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
				if (tarifas==null || tarifas.length==0)
					tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null); 
				setTarifa(tarifas.length==0? null : tarifas[0]);
				inicializarPromociones(true);
				break;
			case 3:
				// Mode 3 starts with empty units and the client's default tariff.
				txtUnidades1.setText("");
				txtUnidades2.setText("");

				tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null); 
				setTarifa(tarifas.length==0? null : tarifas[0]);
				inicializarPromociones(true);
				break;
			case 4:
				//Ponemos el precio pero no el descuento importe
				try {
					// Mode 4 keeps the row's price unless it is zero, in which case the default
					// tariff is used. Discounts always come from the applied tariff.
					if (NumericTools.parseDouble(lh.precio) ==0.00) {
						tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
						setTarifa(tarifas.length==0? null : tarifas[0]);		
					}
					else {
						tarifas = articulo.getTarifas(lh.tarifa, null, null, null, null, null, null);
						setTarifa(tarifas.length==0? null : tarifas[0]);
						txtPrecio.setText(lh.precio); 
					}
				}
				catch (Exception e) {
					return;
				}
				//La anterior tarifa
				lineaActual.AnteriorPrecio = txtPrecio.getText();
				lineaActual.AnteriorTarifa = lineaActual.getTarifa();

				inicializarPromociones(true);
				break;
			}

			// Selects the row's attribute in the combo. When it is not listed and the line has an
			// attribute, a row with the code as its description is appended and selected.
			MHintSpinner spinner = cbAtributos;
			if (spinner!=null && spinner.getAdapter()!=null) {
				int index = -1;
				DataTable dt = (DataTable)spinner.getAdapter();
				for (int i=0; i<dt.getCount(); i++) {
					if (dt.getItem(i).getValue("codigo").get(0).toString().equals(lh.codAtributo)) {
						index=i; break;
					}
				}
				if (index==-1 && !"".equals(lineaActual.codAtributo)) {
					DataRow nr = dt.newRow();
					nr.add("codigo",lh.codAtributo);
					nr.add("descrip",lh.codAtributo);
					dt.add(nr);
					dt.notifyDataSetChanged();
					index = dt.getCount() - 1;
				}
				
				spinner.setSelection(index);
			}

			//Mantenemos el descuento concertado
			if (tieneDescuentoconcertadoALinea(Venta.getInstance().getDocumento().getTipo()) 
					&& NumericTools.isNumeric(Venta.getInstance().getCliente().Descuento1))
					 txtDtoPorcentual.setText(Venta.getInstance().getCliente().Descuento1);
			
			// Marks the line with origenVenta 1. AceptarArticuloDesdeTops sets 6 in the same way.
			lineaActual.origenVenta = 1;
			// Forced, because NOautoRecalculaUnidades may still be true after the loading steps.
			actualizaImporte(true);
			posicionarEnCajaTexto();
			// After 100 ms, whichever unit field has focus gets its whole text selected, so the
			// next keystroke replaces it.
			txtUnidades1.postDelayed(()-> {
				try {
					if (txtUnidades1.hasFocus() || txtUnidades1.getEditText().hasFocus()) Selection.selectAll(txtUnidades1.getEditText().getText());
					if (txtUnidades2.hasFocus() || txtUnidades2.getEditText().hasFocus()) Selection.selectAll(txtUnidades2.getEditText().getText());
				} catch (Exception e) {}
			}, 100);
        }

		obviarTarifaDesdeHistorico = false;
		try {
			// colocamos los campos libres si hay
			LinearLayout lycl = (LinearLayout) getView(R.id.Ly_iumenulineas_CamposLibres);
			// Fills the article's free fields and hides their panel when there are none.
			if (CamposLibres.llenaCamposLibres(articulo.codigo, lycl, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.VENTA, true).size()==0) {
				ViewGroup p = ((ViewGroup) lycl.getParent()); p.setVisibility(View.GONE);
			}
			
			Display display = ((WindowManager)App.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			size.x = display.getWidth();
			size.y = display.getHeight();
			
			// In portrait, when this form and the history share no relative parent, the history
			// becomes visible and this form hidden. The history list is then collapsed.
			if (size.y>size.x) {
				frgHistorico f = (frgHistorico)((iuMenuVenta)getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragmentHistorico);
				if (f!=null) {
					View parentLinea = Sistema.getRelativeLayoutParent(getView());
					View parentHistorico = Sistema.getRelativeLayoutParent(f.getView());
					if (parentLinea!=null && parentHistorico!=null && !parentLinea.equals(parentHistorico)) {
						parentHistorico.setVisibility(View.VISIBLE); parentLinea.setVisibility(View.GONE);
					}
					f.ocultarHistorico();
				}
			}
				
		} catch (Exception e) {}

		// Logs the elapsed time once the UI queue reaches this point, so it includes the posted
		// work.
		txtPrecio.post(()->Log.e("ServirDesdeHistorico","Tiempo " + (System.nanoTime()-tiempoInicio)));
		
		NOautoRecalculaUnidades = autoRecalculaInicial;
    }

	/**
	 * Generic view finder. During initialisation it searches root, because the form may not be
	 * attached yet. Afterwards it searches the whole activity, which finds the first view with
	 * that id.
	 */
	private <T extends View> T getView(int idView) {
		return estoyIniciandoFormulario ? (T)root.findViewById(idView) : (T)getActivity().findViewById(idView);
	}

	private synchronized void actualizaImporte() {
		actualizaImporte(false);
	}
    

	/**
	 * Copies the form into lineaActual, gets the amount from it, and refreshes PVP, gift units,
	 * amount, profitability and the keyboard summary. Without forzar it does nothing while
	 * NOautoRecalculaUnidades is true. During the run it sets the flag so its own field writes do
	 * not recurse, and finally restores it.
	 */
	private synchronized void actualizaImporte(boolean forzar) {
        if (lineaActual == null) return;
        if (!forzar)
            if (NOautoRecalculaUnidades)
                return;
        boolean autoRecalculaAnterior = NOautoRecalculaUnidades;
        long tiempoInicio = System.nanoTime();
        try {
            NOautoRecalculaUnidades = true;
            // Evaluated first, so that a promotion's price and discounts are already in the fields
            // copied into the line below.
            aplicarPromocion(false);

            // The first character of interno picks which unit field the average price is divided
            // by: "S" uses unit1, anything else unit2.
            String tmp = String.valueOf(articulo.interno.charAt(0));
            EditText lineaMedida = null;
            if (tmp.equals("S")) {
                lineaMedida = txtUnidades1.getEditText();
            } else {
                lineaMedida = txtUnidades2.getEditText();
            }
            // Gift movements without the 100% parameter are always priced at zero.
            if (lineaActual.getTipoMovimiento().regalo && Parametros.getInstance().par336_RegaloAplica100x100Dto == 0) {
                txtPrecio.setText("0");
            }


            Double unidades1 = 0.0;
            Double unidades2 = 0.0;
            // With sizes and colours, the line is computed on the total units of every entry. The
            // unit2 text is kept in tmp and written back after the copy; unit1 keeps the total.
            if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                for (int ix = 0; ix < lyTallasColores.getChildCount(); ix++) {

                    for (ConfiguracionValor item : ((ConfiguracionView) lyTallasColores.getChildAt(ix)).getItemsAdded()) {
                        unidades1 += item.unidad1;
                        unidades2 += item.unidad2;
                    }
                }
                tmp= txtUnidades2.getText();
                txtUnidades1.setText(unidades1.toString());
                txtUnidades2.setText(unidades2.toString());
            }
            lineaActual.setUnidad1(txtUnidades1.getText());
            lineaActual.setUnidad2(txtUnidades2.getText());
            lineaActual.setDtoImpArticulo(txtDtoImporte.getText());
            lineaActual.setDtoPorcArticulo(txtDtoPorcentual.getText());
            lineaActual.setDtoEscalado(this.txtDtoEscalado.getText());
            lineaActual.setPrecioArticulo(txtPrecio.getText().trim().equals("")?"0":txtPrecio.getText());

            // Se restauran las unidades originales tras calcular la línea con el total de tallas/colores
            if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                txtUnidades2.setText(tmp );
            }
            Double importeLinea = lineaActual.getImporteLinea();
            // On the main thread the views are updated directly. From a worker, the same refresh
            // is posted to the UI thread and skipped if the debounce thread has been interrupted
            // since.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

                lblPrecioVentaPublico.setText("P.V.P. : "+lineaActual.getPrecioArticuloConIvaNuevo());
                // Lines with components take their price from the promotion, when it sets a
                // nonzero price and its conditions hold for the typed units, otherwise from
                // precioArticulo.
                if (lineaActual.composicion.size() >0) {
                    if (lineaActual.getPromocion()!=null && NumericTools.parseDouble(lineaActual.getPromocion().precio,0D)!=0D
                            && lineaActual.getPromocion().cumpleCondicionesOferta(txtUnidades2.getText(),txtUnidades1.getText()))
                        this.txtPrecio.setText(lineaActual.getPromocion().precio);
                    else
                        this.txtPrecio.setText(lineaActual.precioArticulo);
                }
                // Gift units are computed here only when profitability display is off. An edited
                // line first deletes its existing gift line, so saving rebuilds it.
                if (Parametros.getInstance().par209_MostrarRentabilidad <= 0) {
                    if (lineaActual.getPromocion() != null &&
                            NumericTools.parseDouble(lineaActual.getPromocion().regalo) > 0 &&
                            lineaActual.getPromocion().cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {


                        if (lineaActual.isEditando()) {
                            LineaDocumento tmpl = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);
                            if (tmpl != null)
                                tmpl.borrarLinea(true);
                        }

                        // Unless gifts are taken out of the sale units (590), with 591 at 0 gifts
                        // are unit2 ÷ minimum × gift (30 ÷ 10 × 2 = 6). Otherwise they are unit2 ÷
                        // minimum (30 ÷ 10 = 3).
                        if (!regaloSobreUnidadesVenta_590) {
                            if (Parametros.get("591",Integer.valueOf(0)).equals(0)) {
                                lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(txtUnidades2.getText()) /
                                        NumericTools.parseDouble(lineaActual.getPromocion().minimo) * NumericTools.parseDouble(lineaActual.getPromocion().regalo);

                            } else {
                                lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(txtUnidades2.getText()) /
                                        NumericTools.parseDouble(lineaActual.getPromocion().minimo);
                            }
                        }


                        Double unidadesFinalesRegalo = lineaActual.getPromocion().unidadesRegaladas;
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                            lineaActual.setUnid2regalo(unidadesFinalesRegalo.toString());
                            this.txtRegalo.setText(unidadesFinalesRegalo.toString());
                        }
                    }else {
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea == 0) {
                            txtRegalo.setText("");
                        }
                    }
                }

                // Amount formatted with the configured pattern plus the currency string.
                lblImporte.setText(String.format(Parametros.getInstance().FormatoImporteFinal, importeLinea ) + getString(R.string.moneda));
                // Summary for the keyboard, for example "3 box a 12.5€(-10%,-1€)". It uses unit1
                // when the line's presob is "S", otherwise unit2, and appends only the nonzero
                // discounts.
                if (tecladoNumerico != null) {
                    try {
                        String textoDescripcionLinea = "";
                        String simboloEuro = getString(R.string.moneda);
                        if (lineaActual.getPresob().equals("S")) {
                            textoDescripcionLinea = String.format(Locale.getDefault(), "%s %s a %s", txtUnidades1.getEditText().getText().toString(), articulo.medi1, txtPrecio.getText() + simboloEuro);

                        } else {
                            textoDescripcionLinea = String.format(Locale.getDefault(), "%s %s a %s", txtUnidades2.getEditText().getText().toString(), articulo.medi2, txtPrecio.getText() + simboloEuro);
                        }
                        double dtoPorcentual;
                        try{
                            dtoPorcentual = Double.parseDouble(txtDtoPorcentual.getText().trim());
                        }catch (Exception exception){
                            dtoPorcentual = 0.0;
                        }
                        double dtoImporte;
                        try{
                            dtoImporte = Double.parseDouble(txtDtoImporte.getText().trim());
                        }catch (Exception exception){
                            dtoImporte = 0.0;
                        }
                        if(dtoPorcentual!=0 || dtoImporte !=0){
                            textoDescripcionLinea+="(";
                            if(dtoPorcentual!=0){
                                textoDescripcionLinea += "-";
                                textoDescripcionLinea += txtDtoPorcentual.getText().trim() + "%";
                            }
                            if(dtoImporte !=0){
                                if(dtoPorcentual!=0){
                                    textoDescripcionLinea+=",";
                                }
                                textoDescripcionLinea += "-"+ txtDtoImporte.getText().trim() + simboloEuro;
                            }
                            textoDescripcionLinea+=")";
                        }
                        tecladoNumerico.setFreeText(textoDescripcionLinea);
                    } catch (Exception ignored) {
                        tecladoNumerico.setFreeText("");
                    }
                }
                // Cost is the line cost, or the gross price when parameter 209 is 2. With
                // profitability shown, the label reads margin and margin percent: amount 100 and
                // cost 80 give 20 and 20%. Otherwise it shows amount ÷ (sale units + gift units):
                // 100 ÷ (8 + 2) = 10.
                Double costo = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
                if (Parametros.getInstance().par209_MostrarRentabilidad == 2) {
                    costo = lineaActual.getObjetoImporteLinea().PrecioBrutoLinea;
                }

                Double mediamercader = importeLinea / (NumericTools.parseDouble(lineaMedida.getText().toString()) +
                        NumericTools.parseDouble(txtRegalo.getText()));
                String cadenarentabilidad = (StringTools.redondeaToString((importeLinea - costo), Parametros.getInstance().par029_DecimalesImportes) + "€ ");
                cadenarentabilidad += (StringTools
                        .redondeaToString(((importeLinea - costo) * 100 / importeLinea), Parametros.getInstance().par029_DecimalesImportes) + "%");
                if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
                    lblRentabilidad.setText(cadenarentabilidad);
                } else {
                    lblRentabilidad.setText(StringTools.redondeaToString(mediamercader, Parametros.getInstance().par029_DecimalesImportes));
                }

                // Amount and VAT spinner position are written back to the line.
                lineaActual.setImporteEnLinea(importeLinea.toString());
                lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));

                // Re-evaluated after the fields changed. With false, an already applied promotion
                // does not overwrite discounts the user has since typed.
                aplicarPromocion(false);
            } else {
                // Fuera del hilo principal la interfaz se actualiza en el hilo de UI
                EditText lineaMedidaVal = lineaMedida;
                // Same refresh as above, run on the UI thread. Here the gift field is cleared
                // whenever no gift applies, and the recalculation flag is set around the view
                // writes and cleared before the final aplicarPromocion.
                getActivity().runOnUiThread(() -> {
                    if(ThreadRecalcularImporte.getInstance().isInterrupted()) return;
                    try {

                        if (lineaActual == null || importeLinea==null) return;
                        lblPrecioVentaPublico.setText("P.V.P. : "+lineaActual.getPrecioArticuloConIvaNuevo());
                        if (lineaActual.composicion.size() >0) {
                            if (lineaActual.getPromocion()!=null && NumericTools.parseDouble(lineaActual.getPromocion().precio,0D)!=0D
                                    && lineaActual.getPromocion().cumpleCondicionesOferta(txtUnidades2.getText(),txtUnidades1.getText()))
                                this.txtPrecio.setText(lineaActual.getPromocion().precio);
                            else
                                this.txtPrecio.setText(lineaActual.precioArticulo);
                        }
                        if (Parametros.getInstance().par209_MostrarRentabilidad <= 0) {
                            if (lineaActual.getPromocion() != null &&
                                    NumericTools.parseDouble(lineaActual.getPromocion().regalo) > 0 &&
                                    lineaActual.getPromocion().cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {


                                if (lineaActual.isEditando()) {
                                    LineaDocumento tmpl = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);
                                    if (tmpl != null)
                                        tmpl.borrarLinea(true);
                                }

                                if (!regaloSobreUnidadesVenta_590) {
                                    if (Parametros.get("591",Integer.valueOf(0)).equals(0)) {
                                        lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(this.txtUnidades2.getText()) /
                                                NumericTools.parseDouble(lineaActual.getPromocion().minimo) * NumericTools.parseDouble(lineaActual.getPromocion().regalo);

                                    } else {
                                        lineaActual.getPromocion().unidadesRegaladas = NumericTools.parseDouble(this.txtUnidades2.getText()) /
                                                NumericTools.parseDouble(lineaActual.getPromocion().minimo);
                                    }
                                }


                                Double unidadesFinalesRegalo = lineaActual.getPromocion().unidadesRegaladas;
                                if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                                    lineaActual.setUnid2regalo(unidadesFinalesRegalo.toString());
                                    this.txtRegalo.setText(unidadesFinalesRegalo.toString());
                                }
                            }else {
                                txtRegalo.setText("");
                            }
                        }
                        this.NOautoRecalculaUnidades = true;


                        lblImporte.setText(String.format(Parametros.getInstance().FormatoImporteFinal, importeLinea ) + getString(R.string.moneda));
                        Double costo = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
                        if (Parametros.getInstance().par209_MostrarRentabilidad == 2) {
                            costo = lineaActual.getObjetoImporteLinea().PrecioBrutoLinea;
                        }

                        Double mediamercader = importeLinea / (NumericTools.parseDouble(lineaMedidaVal.getText().toString()) +
                                NumericTools.parseDouble(this.txtRegalo.getText()));
                        String cadenarentabilidad = (StringTools.redondeaToString((importeLinea - costo), Parametros.getInstance().par029_DecimalesImportes) + "€ ");
                        cadenarentabilidad += (StringTools
                                .redondeaToString(((importeLinea - costo) * 100 / importeLinea), Parametros.getInstance().par029_DecimalesImportes) + "%");
                        if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
                            lblRentabilidad.setText(cadenarentabilidad);
                        } else {
                            lblRentabilidad.setText(StringTools.redondeaToString(mediamercader, Parametros.getInstance().par029_DecimalesImportes));
                        }

                        lineaActual.setImporteEnLinea(importeLinea.toString());
                        lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));
                        NOautoRecalculaUnidades = false;
                        aplicarPromocion(false);
                    } catch (Exception ignored) {
                    }
                });
            }
        }finally {
            // Restores the flag even when an exception or an early return leaves the block.
            NOautoRecalculaUnidades = autoRecalculaAnterior;
            Log.e("ActualizaImporte", "Tiempo " +(System.nanoTime()-tiempoInicio));
        }
    }


    /**
     * Finds promotions for the current article, client and tariff and shows the promotion bar.
     * Depending on the flags it applies a single promotion automatically or opens the chooser.
     * Clients with pacted prices first get their pacted promotion's price (or that promotion's
     * tariff price) as the line price, with its code stored on the line.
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
        Long iniTime = System.nanoTime();

        // Without tariff evaluation there are no promotions, and the bar stays hidden.
        if (!Parametros.getInstance().evaluarTarifasEnVenta) {
            ViewGroup promos = (ViewGroup) btnPromocion.getParent();
            promos.setVisibility(View.GONE);
            return;
        }

        promociones = null;
        // Reserve sales with a movement that moves stock as "X" skip promotions.
        if (Parametros.getInstance().parK40_VentasCONReservas
                && lineaActual.getTipoMovimiento().mueveExistencias.equalsIgnoreCase("X")) {
            return;
        }
        try {
            if (Venta.getInstance().getCliente() != null
                    && articulo != null && lineaActual != null) {


                // Parameter 310 at "2" skips promotions when the line's tariff already carries a
                // percentage or amount discount. The lookup runs only if one of these conditions
                // holds.
                if (!Parametros.get("310", "0").equals("2")
                        || (lineaActual.getTarifa().dtop <= 0.00 && lineaActual.getTarifa().dtoi <= 0.00)) {

                    if (lineaActual != null) {
                        // Records the price in place before the first promotion ever touches this
                        // line.
                        if (lineaActual.PrecioInicioVenta == null) {
                            lineaActual.PrecioInicioVenta = txtPrecio.getText();
                        }
                    }

                    // A form code is passed only when the EAN or the tariff exists but has no form
                    // of its own. Otherwise an empty code goes to the lookup.
                    String codFormat = "";
                    if (cbConversion.getVisibility() == View.VISIBLE) {
                        if ((lineaActual.articulo.ean != null && TextUtils.isEmpty(lineaActual.articulo.ean.getCodForm()))
                                || (lineaActual.tarifa != null && TextUtils.isEmpty(lineaActual.tarifa.codForm))) {
                            codFormat = ((DataTable) cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").get(0).toString();
                        }
                    }

                    promociones = Promocion.damePromociones(Venta.getInstance().getCliente(), articulo, lineaActual.getTarifa(),
                            DateTools.nowDate(), false, false, Promocion.Donde.LINEA,
                            !Parametros.getInstance().par042_OrdenDeAplicacionPromociones
                                    .startsWith("111111"), codFormat, Venta.getInstance().getSerie().promocion_serie);

                    // No promotions hides the bar. For an article that may only be sold with a
                    // promotion, the line and article are discarded, the movement types reloaded
                    // and the form cleared.
                    if (promociones == null || promociones.length == 0) {
                        ViewGroup promos = (ViewGroup) btnPromocion.getParent();
                        promos.setVisibility(View.GONE);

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
                        // With cargarPromociones false, only the button state is updated. A single
                        // promotion is applied automatically when the button was not pressed,
                        // par505 is above 0, the line has none yet and is not being edited.
                        // Otherwise the chooser opens when requested. The & operators evaluate
                        // every operand.
                        if (!cargarPromociones) {
                            return;
                        } else if (!btnPromocionPulsado & promociones.length == 1 & par505_SeleccionDePromocion > 0 & lineaActual.getPromocion() == null & !lineaActual.isEditando()) {//una promoción
                            lineaActual.setPromocion(promociones[0]);
                            aplicarPromocion(true);
                            btnQuitarPromocion.setVisibility(par505_SeleccionDePromocion == 2 ? View.GONE : View.VISIBLE);
                        } else if (promociones.length > 0 & boMostrarSeleccionPromoAutomatica) {//n promociones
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

                            // When the chooser closes: with par505 at 2, a single promotion and
                            // the button pressed, a new line hides the remove button. A chosen
                            // promotion is applied with force and focus is moved back to the
                            // units.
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
                                    View vistaConFoco = getActivity().getCurrentFocus();
                                    if (vistaConFoco != null) {
                                        vistaConFoco.requestFocus();
                                    }
                                }
                            });
                        }
                        // Edited lines re-apply their promotion with force, so its price and
                        // discounts replace the saved line values.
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
     * Applies or reverts lineaActual's promotion on the form. When its conditions hold for the
     * current units, the promotion's tariff, price and discounts go into the fields. Each current
     * value is first saved in the line's Anterior* fields if not already saved. When the
     * conditions stop holding, or there is no promotion, the saved values are written back and
     * cleared. promo.aplicada stops a later call with false from overwriting user edits.
     */
    private void aplicarPromocion(boolean boAplicarDtoPromocion) {

        // Gift movements never carry a promotion. It is removed and nothing is written.
        if (lineaActual.getTipoMovimiento().regalo) {//NO aplicar promocion
            lineaActual.setPromocion(null);
            return;
        }

        Promocion promo = lineaActual.getPromocion();

        // Clients flagged sinPromo without a tariff for the article may buy only under a
        // client-article promotion. Anything else shows a message at most every 3 seconds and
        // leaves the fields unchanged.
        if ("S".equals(Venta.getInstance().getCliente().sinPromo)) {
            if (promo == null || promo.tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO) {
                if (clienteSinTarifaParaArticulo) {
                    if ((System.nanoTime() - ultimoMensajeMostrado) / 1000000000.0 > 3) {
                        ultimoMensajeMostrado = System.nanoTime();
                        Sistema.showMessage(getString(R.string.venta_bloqueada), getString(R.string.articulo_no_tarifa_promocion_cliente_articulo));
                    }
                    return;
                }
            }
        }

        // With parameter 310 at "1", non client-article promotions are ignored when the tariff has
        // a percentage discount. A null promotion raises here, is caught, and the code continues
        // to the null branch below.
        try {
            if (promo.tipoPromocion != null) {
                if (promo.tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO) {
                    if (Parametros.get("310", "0").equals("1")
                            && lineaActual.getTarifa().dtop > 0) {
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }

        if (promo != null) {
            if (promo.cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {
                setUpDiscounts();

                bloquearCondicionesDeVentaSegunSerie();
                if (promo.aplicada && !boAplicarDtoPromocion) {
                    return;
                }
                promo.aplicada = true;

                // Parameter 585 at "0" zeroes the manual discounts before the promotion's own
                // discounts are written.
                if (Parametros.get("585", "0").equals("0")) {
                    txtDtoImporte.setText("0");
                    txtDtoPorcentual.setText("0");
                    txtDtoEscalado.setText("0");
                }
                if (promo.tarifa != null) {
                    setTarifa(promo.tarifa);
                }

                // The promotion price is written only when the line has no pacted price and the
                // price rounds to above zero.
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

                // A negative promotion amount discount zeroes the amount discount and, without a
                // pacted price, also the price.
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
                setUpDiscounts();
                btnPromocion.setText(R.string.promocion_aplicada);
                btnPromocion.setTextColor(getResources().getColor(R.color.VERDE2));

                // Tells Venta's listeners which promotion now governs this line, or null when it
                // has been reverted.
                Venta.getInstance().NotificarAccionPromocion(lineaActual, promo);

            } else {
                // Conditions no longer met, for example when units drop below the minimum. The
                // values saved before applying are restored once, and the button turns dark red.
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
     * Series with bloqueoDeCondiciones 1 keep the price editable but lock all three discounts.
     * soloVerTarifas stops tariffs returned by the chooser from being applied.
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
     * Applies a tariff to the form and the line: title, tag, price, both discounts and, when it
     * carries a form code, the matching conversion row. A null tariff shows "Tarifa", price 0 and
     * empty discounts. lineaActual must not be null.
     */
    public void setTarifa(Tarifa fTarifa) {
        if (fTarifa != null) {
            // The title is the description, or the code when the description is empty. A non-empty
            // UM replaces either.
            txtActivaTarifaTitulo.setText("".equals(fTarifa.descripcion) ? fTarifa.codigo : fTarifa.descripcion);
            if (!"".equals(fTarifa.UM)) {
                txtActivaTarifaTitulo.setText(fTarifa.UM);
            }
            btnActivaTarifa.setTag(fTarifa.codigo);
            txtPrecio.setText(fTarifa.precio);
            txtDtoImporte.setText(String.valueOf(fTarifa.dtoi));
            txtDtoPorcentual.setText(String.valueOf(fTarifa.dtop));
            lineaActual.setTarifa(fTarifa);

            // Selects the conversion row whose codform matches the tariff's form. Without a match
            // the selection is left as it was.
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
                // Rewriting unit1 fires its watcher, so unit2 is recomputed with the product
                // weight for this tariff.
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
     * Applies a lot to the line and both lot fields. It is ignored on documents of type 'P' and
     * without a current line. The fields are written with the lot watcher muted. With lot usage 2
     * the expiry is editable only when the lot has none. Stock is then refreshed for that lot.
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
     * Rebuilds tipoMovs and its table from the repository, filtered by campo and the current line.
     * Entry 0 serves as the default type for new lines.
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
     * Same as a plain load, with the line then marked with origenVenta 6.
     */
    public void AceptarArticuloDesdeTops(Articulo articuloEncontrado) {
        AceptarArticulo(articuloEncontrado, null);
        lineaActual.origenVenta = 6;
    }

    /**
     * Optional starting units and lot for AceptarArticulo. The private constructor means only this
     * class creates instances.
     */
    public static class OpcionesInicio {
        public Float unid1 = null;
        public Float unid2 = null;
        public Lote lote = null;

        private OpcionesInicio() {
        }
    }

    /**
     * Loads an article chosen in a search or promotion list. PROMOCION2 keeps the history panel
     * visible. With a given promotion, lookup is muted during the load and that promotion is
     * applied. Otherwise promotions are looked up normally once the load has finished.
     */
    public void aceptarArticuloDesdeBusqueda(Articulo a, Promocion proaplicar, ORIGEN_ARTICULO origen) {
        try {

            if (origen != ORIGEN_ARTICULO.PROMOCION2) {
                ((iuMenuVenta) getActivity()).tryHideHistorico();
            }

            TIPO_BUSQUEDA = origen;

            // Search loads hold promotions back during AceptarArticulo, so the chooser opens only
            // once, from the call below.
            if (origen == ORIGEN_ARTICULO.BUSQUEDA) cargarPromociones = false;
            if (proaplicar != null) {
                ignorarPromocion = true;
            }

            // Forces AceptarArticulo to create a new line even when the same article was loaded
            // before.
            lineaActual = null;
            AceptarArticulo(a, null);

            ignorarPromocion = false;
            if (proaplicar != null) {
                lineaActual.setPromocion(proaplicar);
                aplicarPromocion(true);

            } else {
                cargarPromociones = true;
                inicializarPromociones(true);
            }

            cargarPromociones = true;
            NoPosicinarFocoAutomaticamente = false;

            // Focus is placed after 300 ms so the dialogs and the layout triggered by the load
            // have settled.
            txtUnidades2.postDelayed(this::posicionarEnCajaTexto, 300);
        } catch (Exception ex) {
        }

    }


    /**
     * Validates the article against the client, the pacted-only rule and blocks, then prepares a
     * line. If the article already has a line in the document, that line is edited. Otherwise the
     * form is initialised for a new line. Returns false when the article is refused or an error
     * occurs, and the code field is re-enabled in every case.
     */
    public boolean AceptarArticulo(Articulo art, OpcionesInicio opciones) {

        if (art == null) return false;
        StringBuilder motivo = new StringBuilder();

        // The client may refuse the article. The reason is written into motivo and shown.
        if (!Venta.getInstance().getCliente().puedeComprarArticulo(art, motivo)) {
            Sistema.showMessage("No se puede vender", motivo.toString());
            return false;
        }


        // Loading another article while editing cancels that edit first, so the original line
        // stays in the document.
        if (lineaActual != null && lineaActual.isEditando()) {
            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.CANCELAR_EDICION_LINEA, lineaActual, -1);

        }

        //miramos si solo le podemos poner lo pactado
        if (Venta.getInstance().getCliente().ventaSoloPactados && Venta.getInstance().getCliente().preciosPactados.equals("S")) {
            // Clients that may buy only pacted prices need a CPROMO row for their group and this
            // article. Quotes in the values are doubled for the SQL literal.
            try {
                String pactados = DbService.get().executeEscalar("select cpromo.codofer from CPROMO where cpromo.dgru = '" + String.valueOf(Venta.getInstance().getCliente().grupo).replace("'", "''") + "' and cpromo.hgru = '" + String.valueOf(Venta.getInstance().getCliente().grupo).replace("'", "''") + "' and cpromo.dart='" + String.valueOf(art.codigo).replace("'", "''") + "' and cpromo.hart='" + String.valueOf(art.codigo).replace("'", "''") + "'");

                //si no tenemos pactado el articulo no se puede vender
                if (pactados == null || "".equals(pactados.trim())) {
                    Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_no_pactado));
                    return false;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        if (ArticuloRepository.get().isProductBlocked(art.codigo, Venta.getInstance().getCliente().codigo)) {
            Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado_cliente));
            return false;
        }


        if (tecladoNumerico != null) tecladoNumerico.hide();

        // Restores incidents deleted in the previous line's dialog before that line is replaced.
        if (this.incidenciasBorradas != null && this.lineaActual != null) {
            for (Incidencia inc : this.incidenciasBorradas) {
                // Si no existe la incidencia en la Lineaactual
                if (!this.lineaActual.incicencias.contains(inc))
                    this.lineaActual.incicencias.addAll(this.incidenciasBorradas);
            }

            this.incidenciasBorradas = new ArrayList<>();
        }

        lblExistencias.setTextColor(getResources().getColor(R.color.GRISCLARO));

        try {
            // In portrait the history panel is hidden so the form has room.
            if (Sistema.isPortrait()) ((iuMenuVenta) getActivity()).tryHideHistorico();
        } catch (Exception ex) {
        }

        //bloquear insercion de texto
        if (this.frgInsertArti == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            this.frgInsertArti = (FrgInsertarArticulo) fragmentManager.findFragmentById(R.id.fragmentInsertarArticulo);
        }

        // Locks the article code field while the article loads, so a second article cannot start
        // loading meanwhile.
        if (this.frgInsertArti != null)
            this.frgInsertArti.txtCodigo.setEnabled(false);


        soloVerTarifas = false;

        try {

            // A blocked article, or one blocked for the client's group, hides the form and returns
            // false.
            if (art.Bloqueado) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado));

                root.setVisibility(View.INVISIBLE);
                return false;
            }

            if (art.bloqueadoParaCliente(Venta.getInstance().getCliente().grupo)) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_bloqueado_cliente));

                root.setVisibility(View.INVISIBLE);
                return false;
            }

            soloVerTarifas = false;
            root.setVisibility(View.VISIBLE);

            if (art.bajoDemanda.equals("S")) {
                lblBajoDemanda.setText(getString(R.string.bajo_demanda));
                lblBajoDemanda.setVisibility(View.VISIBLE);
            } else {
                lblBajoDemanda.setText("");
                lblBajoDemanda.setVisibility(View.GONE);

            }

            articulo = art;
            // Clears the previous article's values before the new one fills the form.
            LimpiarFormularioLinea(false);

            //si no hay lineaActual o es de otro articulo, creamos una nueva
            if (lineaActual == null || lineaActual.getArticulo() == null || !lineaActual.getArticulo().equals(art)) {
                lineaActual = new LineaDocumento();

                setTipoMovimientosVenta(null);

                lineaActual.documento = Venta.getInstance().getDocumento();
                lineaActual.setTipoMovimiento(tipoMovs.get(0));
                try {
                    setTipoMovCajas(tipoMovs.get(0));
                } catch (Exception ex) {
                }

            }

            lineaActual.setArticulo(art);
            Venta.getInstance().setArticuloActual(articulo);

            //intentamos colocar el almacen en el cb
            if (this.cbAlmacen != null) {
                DataTable tblAlmacenes = (DataTable) cbAlmacen.getAdapter();
                int nFilas = tblAlmacenes.getRows().size();
                for (int i = 0; i < nFilas; i++) {
                    DataRow filaAlm = (DataRow) tblAlmacenes.getRows().get(i);
                    if (filaAlm.getValue("CodigoAlmacen").get(0).toString().equals(Venta.getInstance().Almacen)) {
                        cbAlmacen.setSelection(i);
                        break;
                    }
                }
            }

            //miramos si esta en la lista de espera
            for (LineaDocumento linea : Venta.getInstance().getLineaPospuesta()) {
                if (art.codigo.equals(linea.articulo.codigo)) {
                    btnParaDespues.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.AZUL));
                    break;
                } else {
                    btnParaDespues.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.NEGRO));
                }
            }

            // Cost label from parameter 501: 1 adds a "cost" caption, 2 shows the gross price
            // instead, any other value the bare cost.
            lblCosto.setText(lineaActual.articulo.costo + "€");
            if (mostrarLabelCostos == 1) {
                lblCosto.setText(getString(R.string.costo) + ": " + lineaActual.articulo.costo + "€");
            }

            if (mostrarLabelCostos == 2) {
                lblCosto.setText(getString(R.string.bruto) + ": " + lineaActual.articulo.getPrecioBruto() + "€");
            }

            setTipoMovimientosVenta(null);

            // An article already in the sale is edited, never added as a second line.
            LineaDocumento[] ldocs = Venta.getInstance().getDocumento().lineaEnVenta(lineaActual);
            if (ldocs.length > 0) {
                //el articulo ya esta en la venta
                iniciarComboConversion();

                return editarLinea(ldocs[0]);
            } else {
                //el articulo no esta en la venta


                if (lineaActual.getTipoMovimiento() == null) {
                    lineaActual.setTipoMovimiento(tipoMovs.get(0));
                }

                cambiarEstadoEdicionLineaActual(false);

                lineaActual.setPromocion(null);
                // presob takes the first character of interno, the same flag actualizaImporte uses
                // to choose the unit field.
                lineaActual.setPresob(articulo.interno.charAt(0) + "");

                // Keeps watchers quiet while the form is filled. It is cleared again only after
                // the starting units are set.
                NOautoRecalculaUnidades = true;

                inicializarFormulario();

                if (opciones != null && opciones.lote != null)
                    setLote(opciones.lote);

                Logger.log("Iniciando linea para el articulo: " + lineaActual.articulo + " cuyo documento es:  " + lineaActual.documento);

                inicializarDatosLineas();


                iniciarComboConversion();

                inicializarPromociones(true);

                // Order lines start with the ordered units. Otherwise the caller's starting units,
                // if any, are written.
                if (lineaActual.isDePedido && !lineaActual.isEditando()) {
                    //poner las cantidades de pedido
                    txtUnidades1.setText(lineaActual.unid1Pedido);
                    txtUnidades2.setText(lineaActual.unid2Pedido);
                } else {
                    if (opciones != null) {
                        if (opciones.unid1 != null) {
                            txtUnidades1.setText(opciones.unid1.toString());
                        }

                        if (opciones.unid2 != null) {
                            txtUnidades2.setText(opciones.unid2.toString());
                        }
                    }
                }

                NOautoRecalculaUnidades = false;
                actualizaImporte();

            }

            if (this.frgImagenes == null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                this.frgImagenes = (FrgVisorImagenes) fragmentManager.findFragmentById(R.id.fragmentVisorImagenes);

            }

            if (this.frgImagenes != null) {
                View vImagenes = this.frgImagenes.getView();
                if (vImagenes != null) {
                    vImagenes.setVisibility(View.VISIBLE);
                    this.frgImagenes.setArticulo(art);
                }
            }

            // The reserve icon shows when the document has stock reserved for this line.
            if (Venta.getInstance().getDocumento().esArticuloConExistenciasReservadas(lineaActual))
                imgExistenciaReserva.setVisibility(View.VISIBLE);
            else
                imgExistenciaReserva.setVisibility(View.GONE);
            bloquearCondicionesDeVentaSegunSerie();

        } catch (Exception ex) {
            return false;
        } finally {

            // Runs whether the load succeeded or not: focus is placed and the article code field
            // unlocked.
            posicionarEnCajaTexto();

            //desbloquear insercion de articulo
            if (this.frgInsertArti == null) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                this.frgInsertArti = (FrgInsertarArticulo) fragmentManager.findFragmentById(R.id.fragmentInsertarArticulo);
            }

            if (this.frgInsertArti != null)
                this.frgInsertArti.txtCodigo.setEnabled(true);

        }
        return true;
    }



    /**
     * Builds the conversion table from the article's forms, default first, and binds it to both
     * combos. For example, "Caja" with unidades "12.0" and medi1 "ud" reads "Caja   x12 sobre ud".
     * With no forms both combos are hidden.
     */
    private void iniciarComboConversion() {
        final DataTable tablaConversion = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
        tablaConversion.addColumn("codform", null);
        tablaConversion.addColumn("descrip", R.id.lbl1);
        tablaConversion.addColumn("unidades", null);
        tablaConversion.addColumn("identificador", null);
        tablaConversion.addColumn("defecto", null);
        tablaConversion.setDropDownView(R.layout.ly_simple_doble_campo);
        String sql = "Select CDETFORM.codform, descrip, unidades, identificador, defecto from CMAEFORM inner join CDETFORM on CDETFORM.codform = CMAEFORM.codform where  codarti = '" + String.valueOf(articulo.codigo).replace("'", "''") + "' order by defecto desc";
        c_Cursor cur = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cur)) {
            do {
                DataRow r = tablaConversion.newRow();
                r.add("codform", cur.getString(0));
                int dpos = cur.getString(2).indexOf(".");
                r.add("descrip", cur.getString(1) + "   x" +
                        (dpos == -1 ? cur.getString(2) : cur.getString(2).substring(0, dpos)) +
                        ("".equals(lineaActual.articulo.medi1.trim()) ? "" : " sobre " + lineaActual.articulo.medi1));
                r.add("unidades", cur.getString(2));
                r.add("identificador", cur.getString(3));
                r.add("defecto", cur.getString(4));
                tablaConversion.add(r);
            } while (cur.next());
            cur.close();
            cbConversion.setVisibility(View.VISIBLE);
            cbConversionReserva.setVisibility(View.VISIBLE);
            cbConversion.setAdapter(tablaConversion);
            // On a form change, the nonzero unit field (unit2 first) is rewritten so its watcher
            // converts with the new factor. Sizes and colours are rewritten, the label updated,
            // and with parameter 362 the tariff is matched to the form.
            cbConversion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    if (lineaActual == null || lineaActual.articulo == null)
                        return;

                    // An article without a first unit name uses the form identifier as the hint
                    // for unit1.
                    if (StringTools.isNullOrEmpty(lineaActual.articulo.medi1))
                        txtUnidades1.setFloatHintText(tablaConversion.getItem(pos).getValue("identificador").get(0).toString());

                    if (txtUnidades2.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnidades2.getText()) > 0) {
                        txtUnidades2.setText(txtUnidades2.getText());
                    } else {
                        if (txtUnidades1.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnidades1.getText()) > 0) {
                            txtUnidades1.setText(txtUnidades1.getText());
                        }
                    }

                    // Si hay configuracion de artículo
                    if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                        for (int x = 0; x < lyTallasColores.getChildCount(); x++) {
                            ConfiguracionView configuracionView = (ConfiguracionView) lyTallasColores.getChildAt(x);
                            for (ConfiguracionValor configuracionValor : configuracionView.getItemsAdded()) {
                                if (configuracionValor.layout != null && configuracionValor.layout.get() != null) {
                                    View view = configuracionValor.layout.get();
                                    ((MHintEditText) view.findViewById(R.id.txt_row_talla_color_unid1)).getEditText().setText(String.valueOf(configuracionValor.unidad1));
                                    ((MHintEditText) view.findViewById(R.id.txt_row_talla_color_unid2)).getEditText().setText(String.valueOf(configuracionValor.unidad2));
                                }
                            }
                        }
                    }


                    String unidades = tablaConversion.getItem(pos).getValue("unidades").get(0).toString();

                    // The label shows only the integer part of the factor, for example "12.0" as
                    // "x12".
                    int dpos2 = unidades.indexOf(".");
                    if (dpos2 != -1) {
                        unidades = unidades.substring(0, dpos2);
                        conversionUnid.setText("x" + unidades);
                    } else {
                        conversionUnid.setText("x" + unidades);
                    }

                    //Control de tarifas
                    if (Parametros.get("362", 0) == 1) {
                        String codform = tablaConversion.getItem(pos).getValue("codform").get(0).toString();
                        if (!TextUtils.isEmpty(codform) && (lineaActual.tarifa == null || !codform.equals(lineaActual.tarifa.codForm))) {
                            boolean tarifaEncontrada = false;
                            for (Tarifa t : Tarifa.getTarifasArticulo(lineaActual.articulo.codigo)) {
                                if (t.codForm.equals(codform) &&
                                        t.codigo.equals(Venta.getInstance().getCliente().tarifaDefecto)) { //Si existe la tarifa por defecto del cliente, la aplicamos sin preguntar
                                    setTarifa(t);
                                    tarifaEncontrada = true;
                                    break;
                                }
                            }
                            if (!tarifaEncontrada) {
                                Intent i = new Intent(getActivity(), iuMenuSeleccionTarifaArticulo.class);
                                i.putExtra("ARTICULO", articulo);
                                i.putExtra("CODFORM", codform);
                                startActivityForResult(i, 7);

                                String descrip = tablaConversion.getItem(pos).getValue("descrip").get(0).toString();
                                Sistema.showMessage("No " + getString(R.string.tarifa),
                                        getString(R.string.no_tarifas_disponibles, descrip));
                                setTarifa(null);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            // Selecting position 0 fires the listener once, so factor, label and tariff match the
            // first form.
            cbConversion.setSelection(0);

            // RESERVAS
            cbConversionReserva.setAdapter(tablaConversion);
            cbConversionReserva.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id) {
                    //Recalcula las unidades con la nueva conversion
                    if (txtUnidades2Reserva.getVisibility() == View.VISIBLE) {
                        // Reserve forms convert in the same way, re-firing unit2 when visible and
                        // otherwise unit1.
                        txtUnidades2Reserva.setText(txtUnidades2Reserva.getText());
                    } else {
                        if (txtUnidades1Reserva.getVisibility() == View.VISIBLE) {
                            txtUnidades1Reserva.setText(txtUnidades1Reserva.getText());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } else {
            cbConversion.setVisibility(View.GONE);
            cbConversionReserva.setVisibility(View.GONE);
            conversionUnid.setVisibility(
                    txtUnidades2.getVisibility() == View.VISIBLE &&
                            txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * After 300 ms on the app handler, focus goes to reserve unit1 for reserve movements. It goes
     * to the lot field when lots are required, visible and empty (never on documents of type 'P').
     * Otherwise it goes to unit2 or unit1, by parameter 513. It ends by clearing
     * NOautoRecalculaUnidades so typing recalculates.
     */
    public void posicionarEnCajaTexto() {
        try {
            App.mHanler.postDelayed(() -> {
                Documento documento = Venta.getInstance().getDocumento();
                try {
                    if ("S".equals(lineaActual.tipoMovimiento.reserva)) {
                        txtUnidades1Reserva.getEditText().setFoco(true);
                        return;
                    }
                    if (documento.getTipo().charValue() != 'P' &&
                            Parametros.getInstance().par098_UsoDeLotes > 0 &&
                            articulo.esLoteable() &&
                            lyDatosLote.getVisibility() == View.VISIBLE &&
                            "".equals(txtLote.getText())) {
                        txtLote.getEditText().setFocoAndSelectAll(true);
                        return;
                    }

                    if (Parametros.getInstance().par513_FocosUnidades == 1) {
                        if (txtUnidades2.getVisibility() == View.VISIBLE) {
                            txtUnidades2.getEditText().setFocoAndSelectAll(true);
                        } else {
                            txtUnidades1.getEditText().setFocoAndSelectAll(true);
                        }
                    } else {
                        if (txtUnidades1.getVisibility() == View.VISIBLE) {
                            txtUnidades1.getEditText().setFocoAndSelectAll(true);
                        } else {
                            txtUnidades2.getEditText().setFocoAndSelectAll(true);
                        }
                    }

                    // New lines from a scan that come neither from an order nor from history may
                    // start with units from parameter 240. Those units are written with
                    // recalculation suppressed.
                    if (lineaActual != null && !lineaActual.isDePedido && !lineaActual.isEditando() && lineaActual.deHistorico == -1 && unidadesAlInicio_240.isSet()) {
                        if (!lineaActual.isEditando() && lineaActual.getArticulo().ean != null) {
                            Double[] unidadesPorDefecto = unidadesAlInicio_240.calculate(articulo);
                            boolean noAutoRecalc = NOautoRecalculaUnidades;
                            NOautoRecalculaUnidades = true;
                            if (txtUnidades1.getVisibility() == View.VISIBLE) {
                                txtUnidades1.setText(StringTools.redondeaToString(unidadesPorDefecto[0], Parametros.getInstance().par074_DecimalesUnidades));
                            }
                            if (txtUnidades2.getVisibility() == View.VISIBLE)
                                txtUnidades2.setText(StringTools.redondeaToString(unidadesPorDefecto[1], Parametros.getInstance().par074_DecimalesUnidades));
                            NOautoRecalculaUnidades = noAutoRecalc;
                        }
                    }

                    NOautoRecalculaUnidades = false;
                } catch (Exception e) {
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Carga en el formulario una copia de la linea indicada para editarla
     *
     * @param LineaOrigen linea a editar
     */
    public boolean editarLinea(final LineaDocumento LineaOrigen) {
        try {
            Logger.log("Editando linea con Articulo: " + LineaOrigen.articulo +
                    " Documento: " + LineaOrigen.CodDocumento +
                    " Tipo de movimiento: " + LineaOrigen.tipoMovimiento.descripcion +
                    " Cantidad pedida: " + LineaOrigen.unid1Pedido);
            // Lines created automatically cannot be edited. The edit is refused before anything
            // changes.
            if (LineaOrigen.origenAutomatico != LineaDocumento.OrigenAutomatico.NINGUNO) {
                Sistema.showMessage(getString(R.string.error), getString(R.string.lineas_automaticas_no_editar));
                return false;
            }

            boolean noAutoCalcUnidades = NOautoRecalculaUnidades;
            NOautoRecalculaUnidades = true;

            // The original's position is stored on it before the copy is made.
            LineaOrigen.numeroLineaUnicaTemporal = Venta.getInstance().getDocumento().getPosicionLinea(LineaOrigen);

            LineaDocumento copia = LineaOrigen.clone();//Copia para trastear en el formulario.
            // puedoBorrar is set on the original, because GrabarLinea removes it from the document
            // when the edit is saved.
            LineaOrigen.puedoBorrar = true;
            lineaActual = copia;

            setTipoMovimientosVenta(null);
            // GrabarLinea removes lineaOrigen from the document and adds this copy. If adding
            // fails, the original is put back.
            lineaActual.lineaOrigen = LineaOrigen;

            cambiarEstadoEdicionLineaActual(true);


            articulo = lineaActual.getArticulo();
            lineaActual.documento = Venta.getInstance().getDocumento();

            NOautoRecalculaUnidades = true;
            inicializarFormulario();

            iniciarComboConversion();
            // Promotions are evaluated without opening the chooser. Any promotion the line carries
            // is re-applied because the line is in edit mode.
            inicializarPromociones(false);
            inicializarDatosLineas();


            if (lineaActual.isDePedido && !lineaActual.isEditando()) {
                txtUnidades1.setText(lineaActual.unid1Pedido);
                txtUnidades2.setText(lineaActual.unid2Pedido);
            }

            NOautoRecalculaUnidades = false;
            actualizaImporte();
            NOautoRecalculaUnidades = noAutoCalcUnidades;

            if (frgImagenes == null) {
                frgImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes);
            }
            if (frgImagenes != null) {
                View view = frgImagenes.getView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    frgImagenes.setArticulo(lineaActual.getArticulo());
                }
            }

            //si la linea es de pedido pedimos el lote por si hay mas de uno
            if (LineaOrigen.isDePedido && LineaOrigen.getArticulo().esLoteable() && StringTools.isNullOrEmpty(txtLote.getText())) {
                DialogLotes.newInstance(articulo.codigo)
                        .ShowAsDialog(getParentFragmentManager())
                        .setOnDestroyListener((resultado) -> {
                    if (resultado instanceof Lote) {
                        Lote l = (Lote) resultado;
                        txtFechaCad.setFecha(l.fcad);
                        txtLote.setText(l.lote);
                    }
                });
            }

            posicionarEnCajaTexto();

        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Grave);
            return false;
        }
        return true;
    }

    /**
     * Fills every article-dependent part of the form for lineaActual: descriptions, unit hints,
     * sizes and colours, deposit, attributes, lots, movement type, stock, VAT, tariff, discounts,
     * warehouse and, for new lines, values read from the EAN. NOautoRecalculaUnidades is left true
     * whatever happens, so callers clear it before calling actualizaImporte.
     */
    private void inicializarDatosLineas() {
        Long tiempoAntes = System.nanoTime();
        try {
            root.setVisibility(View.VISIBLE);
            clienteSinTarifaParaArticulo = true;
            NOautoRecalculaUnidades = true;
            if (lineaActual != null) {
                txtDescripcionArt.setFloatHintText(lineaActual.getArticulo().codigo);
                txtDescripcionArt.setText(lineaActual.getArticulo().descri);
                lblDescrip3Par357.setText(lineaActual.getArticulo().descri3);
                // Parameter 357 above 0 shows the article's third description. At 2 it is also
                // shown as a message when not empty.
                lblDescrip3Par357.setVisibility(mostrarDescrip3_357 > 0 ? View.VISIBLE : View.GONE);
                if (mostrarDescrip3_357 == 2 && StringTools.isNotNullOrEmpty(lineaActual.getArticulo().descri3)) {
                    Sistema.showMessage(lineaActual.descripcion, lineaActual.getArticulo().descri3);
                }
                // The package factor without a trailing ".0", so 12.0 reads "X 12".
                String sUnidad = String.valueOf(lineaActual.getArticulo().unidad).replace(".0", "");
                conversionUnid.setText("X " + sUnidad);

                txtUnidades1.setFloatHintText(lineaActual.getArticulo().medi1).setTextHint(lineaActual.getArticulo().medi1);
                txtUnidades2.setFloatHintText(lineaActual.getArticulo().medi2).setTextHint(lineaActual.getArticulo().medi2);
                txtUnidades1Reserva.setFloatHintText(lineaActual.getArticulo().medi1).setTextHint(lineaActual.getArticulo().medi1);
                txtUnidades2Reserva.setFloatHintText(lineaActual.getArticulo().medi2).setTextHint(lineaActual.getArticulo().medi2);
                ArrayList<Configuracion> Configuraciones = articulo.getConfiguraciones();

                // With configurations and parameter 335 at "1" (the default), a sizes/colours
                // panel is built, at most once every 2 seconds. An edited line restores its saved
                // values. More than one configuration asks which to use, and a single one is used
                // directly. The plain units block is hidden.
                if (Configuraciones.size() > 0 && Parametros.get("335", "1").equals("1")) {
                    if (((System.nanoTime() - ultimoMensajeConfiguraciones) / 1000000000.0) > 2) {
                        lyTallasColores.removeAllViews();
                        ultimoMensajeConfiguraciones = System.nanoTime();
                        ((ViewGroup) lyTallasColores.getParent()).setVisibility(View.VISIBLE);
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
                // Lists attributes of this article plus generic ones (empty or null article), with
                // "[Sin Atributo]" at index 0. The selection is the line's attribute, or for a
                // line without one the attribute flagged default "S" for this article or
                // generically. A line attribute missing from the list is appended.
                cbAtributos.setAdapter(null);
                String Cadena = "Select catributos.codigo, catributos.descripcion , crelatrib.defecto , crelatrib.articulo " +
                        "from catributos " +
                        "inner join crelatrib on catributos.codigo = crelatrib.codigo " +
                        "where " +
                        " articulo = '" + String.valueOf(lineaActual.getArticulo().codigo).replace("'", "''") + "' or articulo=''" +
                        "  or articulo isnull order by catributos.descripcion";

                c_Cursor cursor = DbService.get().executeCursor(Cadena);
                if (c_Cursor.init(cursor)) {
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
                        if (cursor.getString(0).equals(lineaActual.codAtributo) || (lineaActual.codAtributo.equals("") && cursor.getString(2).equals("S") && cursor.getString(3).equals(lineaActual.getArticulo().codigo)) || (lineaActual.codAtributo.equals("") && cursor.getString(2).equals("S") && cursor.getString(3).equals("")))
                            index = i;
                        atributos.add(row);
                        i++;
                    } while (cursor.next());
                    cursor.close();
                    if (index == -1 && !"".equals(lineaActual.codAtributo)) {
                        DataRow row = atributos.newRow();
                        row.add("codigo", lineaActual.codAtributo);
                        row.add("descrip", lineaActual.codAtributo);
                        atributos.add(row);
                        index = atributos.getCount() - 1;
                    }
                    cbAtributos.setAdapter(atributos);
                    cbAtributos.postInvalidate();
                    cbAtributos.setEnabled(!lineaActual.isDePedido);
                    cbAtributos.setSelection(index);
                } else {
                    cbAtributos.setVisibility(View.GONE);
                    lineaActual.codAtributo = "";
                }
                // New lines start with empty lot fields. Edited lines keep theirs, which are
                // written further down.
                if (!lineaActual.isEditando())
                    limpiaDatosLoteLineas();
                establecerVisibilidadDeTrazabilidad();
                if (lineaActual.getArticulo() != null) {
                    txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);

                    conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                }
                setTipoMovCajas(lineaActual.getTipoMovimiento());
                Logger.log("Existencias del articulo " + articulo.codigo + ": " + new Gson()
                        .toJson(articulo.getExistencias(null, null)));


                inicializarExistencias();

                // Notes with parameter 004 at 1, and clients without VAT, use position 0.
                // Otherwise an edited line uses its saved position and a new one the article's
                // tipoiv. A missing tipoiv shows an error and closes the form.
                cbIVA.showHint();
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
                        cbIVA.setSelection(Integer.parseInt(lineaActual.getIVA()));
                    } else {
                        cbIVA.setSelection(Integer.parseInt(articulo.tipoiv));
                    }
                }
                // Edited lines show their own movement type. New lines show the first type of the
                // list.
                if (lineaActual.isEditando()) {
                    btnTipoMov.setText(String.format(Locale.getDefault(), getString(R.string.btn_tipo_mov), lineaActual.getTipoMovimiento().descripcion));
                } else {
                    btnTipoMov.setText(String.format(Locale.getDefault(), getString(R.string.btn_tipo_mov), tipoMovs.get(0).descripcion));
                    try {
                        if (!lineaActual.codigoArticulo.equals(articulo.codigo)) {
                            tipoMovs = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(null, null);
                            lineaActual.setTipoMovimiento(tipoMovs.get(0));
                            setTipoMovCajas(tipoMovs.get(0));
                        }
                    } catch (Exception e) {
                    }
                }
                inicializaFormaConversion();
                lblTarifaDefectoCliente.setText("");
                // Edited and history lines keep their own tariff. The client's default tariff is
                // only shown as information.
                if (lineaActual.isEditando() || lineaActual.deHistorico >= 0) {
                    setTarifa(lineaActual.getTarifa());
                    Tarifa[] tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
                    if (tarifas != null && tarifas.length > 0) {
                        lblTarifaDefectoCliente.setText(getString(R.string.tarifa) + " " + getString(R.string.defecto) + ": " + tarifas[0].codigo + " - " + tarifas[0].precio + getString(R.string.moneda));
                    }
                    clienteSinTarifaParaArticulo = false;
                } else {
                    // When the fifth character of parameter 810 is '1', new lines look for a
                    // tariff in this order: the client's default, the client's alternatives until
                    // one has entries, then the general default from parameter 503. With none
                    // found, the concerted discount may be applied, and a warning (at most every 3
                    // seconds) is shown, except for gift movements, which get price 0.
                    if (Parametros.get("810", "1111111111").charAt(4) == '1') {
                        Tarifa[] tarifas = articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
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
                // Edited lines take their own discounts. New lines with no percentage get the
                // client's concerted discount, as a scaled discount when parameter 035 is 5 or 6,
                // otherwise as a percentage, and the document's first discount is then set to "0".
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
                // Edited lines select their own warehouse. Order lines cannot change warehouse.
                if (cbAlmacen != null) {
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
                    txtUnidades2.getEditText().setFocusable(true);
                    txtUnidades2.getEditText().setFocusableInTouchMode(true);
                    txtUnidades2.getEditText().setEnabled(true); //Redundante pero por si acaso
                }
                setUpDiscounts();

                lbUnidades1Pedido.setText(lineaActual.unid1Pedido);
                lbUnidades2Pedido.setText(lineaActual.unid2Pedido);

                // Edited lines load their saved price, units, reserve, gift and amount.
                // Profitability uses the same formula as actualizaImporte, computed from the
                // label's amount.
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
                    EditText et = String.valueOf(articulo.interno.charAt(0)).equals("S") ? txtUnidades1.getEditText() : txtUnidades2.getEditText();
                    double importe = NumericTools.parseDouble(lblImporte.getText().toString().replace(getString(R.string.moneda), ""));
                    double rent = lineaActual.getObjetoImporteLinea().ImporteCostoLinea;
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


                    // Edited lot articles show their lot with the watcher muted. Other lines have
                    // the lot fields cleared.
                    if (lineaActual.articulo.esLoteable()) {
                        ignorarCabioTextoLote = true;
                        txtLote.setText(lineaActual.getLote().lote);
                        txtFechaCad.setFecha(lineaActual.getLote().fcad);
                        ignorarCabioTextoLote = false;
                    } else {
                        limpiaDatosLoteLineas();
                    }
                } else {
                    // New lines outside documents of type 'P': lot usage 2 takes the first lot the
                    // repository returns for the default warehouse. Usage 1 takes the article's
                    // default lot, unless the scanned EAN carries a lot (AI 10).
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
                // New lines from a scan start at 1 in unit1. When lots are allowed, GS1 AI 17, or
                // else AI 15, gives the expiry date and AI 10 the lot.
                if (!lineaActual.isEditando() && lineaActual.getArticulo().ean != null) {
                    txtUnidades1.setText("1");
                    EAN ean = lineaActual.getArticulo().ean;
                    if (Venta.getInstance().permitoLotes(lineaActual)) {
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
                    // Weight from GS1 AIs 3100 to 3103, which carry 0 to 3 implied decimals. For
                    // example, AI 3102 with "001250" gives 1250 ÷ 100 = 12.5. When several are
                    // present, the last one checked wins. The default is 1.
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

                    // The weight goes into the presob unit. The other unit is converted from it
                    // with the selected form's factor, with watchers silenced.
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
                    NOautoRecalculaUnidades = false;
                }
                // Articles with a read relation and Bultos_LECTURAEAN "1" start at one package and
                // its units. That relation also replaces articulo.unidad on the article object.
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
                // Parameter 240 may override the starting units of scanned new lines. Hidden
                // fields are left alone.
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
                if (CamposLibres.llenaCamposLibres(articulo.codigo, ll, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.VENTA, true).size() == 0) {
                    ((ViewGroup) ll.getParent()).setVisibility(View.GONE);
                }
                // The incident button shows a different icon when the line already has incidents.
                if (lineaActual.incicencias.size() > 0) {
                    btnIncidenciaLinea.setImageResource(R.drawable.ic_alert);
                } else btnIncidenciaLinea.setImageResource(R.drawable.alert_icon);
            }
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            Logger.log("Error iniciando datos de linea (" + articulo.codigo + "): " + ex);
        } finally {
            // Keeps recalculation off after loading, so the caller decides when the first
            // recalculation happens.
            NOautoRecalculaUnidades = true;
            Log.e("InicializarDatosLineas", "Tiempo " + (System.nanoTime() - tiempoAntes));
        }

    }


    //<editor-fold defaultstate="collapsed" desc="Inicializar">
    public void inicializarExistencias() {
        Existencia e = Venta.getInstance().getDocumento().getExistencias(lineaActual);
        if (!e.RoturaStock.equals("")) {
            if (((System.nanoTime() - ultimoMensajeRoturaStock) / 1000000000.0) > 2) {
                ultimoMensajeRoturaStock = System.nanoTime();
                Sistema.showMessage("Rotura de Stock",
                        DbService.get().executeEscalar("select descrip from CROTSTOCK where codigo ='" + e.RoturaStock.replace("'", "''") + "'"));
            }
        }
        Exist2 = e.unidad2.toString();
        Exist1 = e.unidad1.toString();

        if (Parametros.get("382", "0").equalsIgnoreCase("1")) {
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

        // Reserve sales always show stock. Otherwise parameter 349 hides it but keeps its space.
        if (Parametros.getInstance().parK40_VentasCONReservas) lblExistencias.setVisibility(View.VISIBLE);
        else if (Parametros.getInstance().par349_OcultarExistencias) lblExistencias.setVisibility(View.INVISIBLE);
        else lblExistencias.setVisibility(View.VISIBLE);
    }

    /**
     * Lot fields appear when the sale allows lots for this line, with a search icon added after
     * layout. Otherwise they are hidden and cleared.
     */
    private void establecerVisibilidadDeTrazabilidad() {
        if (Venta.getInstance().permitoLotes(lineaActual)) {
            lyDatosLote.setVisibility(View.VISIBLE);
            txtLote.post(() ->
                    txtLote.getEditText().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0)
            );
        } else {
            lyDatosLote.setVisibility(View.GONE);
            limpiaDatosLoteLineas();
        }
    }

    /**
     * Discount access is rebuilt in layers. First everything is hidden and disabled. Then fields
     * are enabled by usage mode 035. An applied promotion overrides this by mode 572, and tariff
     * locks come last. Each layer uses runOnUiThread, which on the UI thread runs at once, in this
     * order.
     */
    private void setUpDiscounts() {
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

    /**
     * The scaled discount stays enabled only when parameter 572 is DTOI_DOTP.
     */
    private void resetDiscountControls() {
        getActivity().runOnUiThread(() -> {
            txtDtoImporte.setVisibility(View.GONE);
            txtDtoImporte.setEnabled(false);
            txtDtoPorcentual.setVisibility(View.GONE);
            txtDtoPorcentual.setEnabled(false);
            txtDtoEscalado.setVisibility(View.GONE);
            if (ParamsProvider.UsoDeDescuentosEnPromociones_572.DTOI_DOTP.isNotSet())
                txtDtoEscalado.setEnabled(false);
        });
    }

    /**
     * Modes without "INMUTABLE" make their fields editable. INMUTABLE fields are only made visible
     * and stay disabled from the reset. DTOI_DOTP enables both fields without making them visible.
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
     * With an applied promotion, DTOI_DOTP locks the price but opens all discounts, and
     * DTOI_DOTP_INMUTABLE locks everything. Both also set soloVerTarifas. The other two modes lock
     * only the fields named fixed.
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

    /**
     * Tariffs missing from the list in parameter 320 lock price and discounts, the same rule
     * setTarifa applies.
     */
    private void applyTariffRestrictions() {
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
     * Empties every line field with recalculation suppressed. It may slide the form out first, and
     * restores the previous flag.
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

    /**
     * Adjusts unit fields to a movement type. A "-" filter switches both unit fields to negative
     * mode. fuerzaU1U2 shows both. fuerzaReservaU1U2 shows the reserve fields. Reserve "S" shows
     * the reserve block, clears sale units and loads the line's reserved ones.
     */
    private void setTipoMovCajas(TipoMovimiento tmov) {
        boolean aux = NOautoRecalculaUnidades;
        if (lineaActual.getTipoMovimiento().regalo && Parametros.getInstance().par336_RegaloAplica100x100Dto==0)
            txtPrecio.setText("0");

        NOautoRecalculaUnidades = true;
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
            txtUnidades1.setVisibility(articulo.forma.equals("5") ? View.GONE : View.VISIBLE);
            conversionUnid.setVisibility(txtUnidades2.getVisibility() == View.VISIBLE && txtUnidades1.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        if (tmov.fuerzaReservaU1U2) {
            // forzar reserva
            lyUnidades1Reserva.setVisibility(View.VISIBLE);
            txtUnidades1Reserva.setEnabled(true);
            lyUnidades2Reserva.setVisibility(View.VISIBLE);
            txtUnidades2Reserva.setEnabled(true);
        }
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
        NOautoRecalculaUnidades = aux;
    }

    //</editor-fold>

	/**
	 * Validates the entries of the sale line and saves it
	 *
	 * @return true if the line was saved
	 */
	private boolean preGrabarLinea() {
		// Each failed check marks the field with an error and returns false. Saving happens only
		// at the end, through GrabarLinea(false).
		boolean result = true;
		boolean temp = NOautoRecalculaUnidades;
		NOautoRecalculaUnidades = true;
		try {
			// Remove focus from any focus that may exist
			if (getActivity().getCurrentFocus() != null)
				getActivity().getCurrentFocus().clearFocus();
			if (articulo == null)
				return false;

			if (lineaActual == null)
				return false;

			// Under mode 572 with a promotion on the line, the amount discount may not exceed the
			// promotion's.
			if (lineaActual.hasPromotion()
					&& ParamsProvider.UsoDeDescuentosEnPromociones_572
							.DTOI_MUTABLE_NO_MAYOR_QUE_PROMO_Y_DTOESCALADO_INMUTABLE
							.isSet())
				if (lineaActual.getDtoImpArticuloAsDouble() > NumericTools
						.parseDouble(lineaActual.getPromocion().dtoImp)) {
					txtDtoImporte.setError(getString(
							R.string.descuento_no_puede_ser_superior,
							lineaActual.getPromocion().dtoImp));
					return false;
				}
			// Same sinPromo rule as aplicarPromocion: without a tariff, only a client-article
			// promotion allows the sale.
			if ("S".equals(Venta.getInstance().getCliente().sinPromo)
					&& ((lineaActual.getPromocion() == null || (lineaActual
							.getPromocion().tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO))
							&& clienteSinTarifaParaArticulo)) {
				if (((double) (System.nanoTime() - ultimoMensajeMostrado) / 1000000000.0) > 3) {
					ultimoMensajeMostrado = System.nanoTime();
					Sistema.showMessage(getString(R.string.error),
							getString(R.string.articulo_no_tarifa_promocion_cliente_articulo));
				}
				return false;
			}

			// Unit1 VALIDATION
			if (txtUnidades1.getVisibility() == View.VISIBLE) {
				if (txtUnidades1.getText().trim().equals(""))
					txtUnidades1.setText("0");
				// Zero-sale rule: values 2 and 3 forbid zero in unit1, 1 and 3 forbid zero in
				// unit2. A hidden field is set to "0".
				if ((par322ImpedirVentaCero == 2)
						|| (par322ImpedirVentaCero == 3))
					if (NumericTools.parseDouble(txtUnidades1.getText())
							.doubleValue() == 0) {
						txtUnidades1.setError(getString(R.string.no_se_permite_vender_a_0));
						return false;
					}

			} else
				txtUnidades1.setText("0");

			// Unit2 VALIDATION
			if (txtUnidades2.getVisibility() == View.VISIBLE) {
				if (txtUnidades2.getText().trim().equals(""))
					txtUnidades2.setText("0");
				if ((par322ImpedirVentaCero == 1)
						|| (par322ImpedirVentaCero == 3))
					if (NumericTools.parseDouble(txtUnidades2.getText())
							.doubleValue() == 0) {
						txtUnidades2.setError(getString(R.string.no_se_permite_vender_a_0));
						return false;
					}
			} else
				txtUnidades2.setText("0");

			// Verify that quantities are numeric

			if (!NumericTools.isNumeric(txtUnidades1.getText())) {
				result = false;
				txtUnidades1.setError(getString(R.string.valor_numerico_no_valido));
			}
			if (!NumericTools.isNumeric(txtUnidades2.getText())) {
				result = false;
				txtUnidades2.setError(getString(R.string.valor_numerico_no_valido));
			}
			if (!NumericTools.isNumeric(txtPrecio.getText())
					&& Parametros.getInstance().evaluarTarifasEnVenta) {
				result = false;
				txtPrecio.setError(getString(R.string.valor_numerico_no_valido));
			}

			// Stop the validation if an error occurred
			if (result == false)
				return result;

			// Validation that quantities are not zero - and if they are, it
			// prompts the user to enter quantities.
			Double units1 = 0.0, units2 = 0.0;

			// Control if colors and sizes are used
			if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {

				// Sum the units of all size and colour items
				for(int i=0; i<lyTallasColores.getChildCount();i++){
					final ConfiguracionView myConfiguracionView = (ConfiguracionView) lyTallasColores.getChildAt(i);
					for(ConfiguracionValor configura:myConfiguracionView.getItemsAdded() ){
						units1+=configura.unidad1;
						units2+=configura.unidad2;
					}
				}

				// The form's units are replaced by the sizes/colours totals, and a zero unit2
				// total is rejected.
				txtUnidades1.setText(units1 + "");
				txtUnidades2.setText(units2 + "");

				// There is no value for unit2
				if (units2 == 0) {
					Sistema.showMessage(getString(R.string.error),
							getString(R.string.debes_introducir_cantidad_venta));
					return false;
				}
			}

			int impedirVentaCeroVal = Parametros.get("332", 0);
			// For forma "5", outside reserves and sizes/colours, a line with both units at zero is
			// rejected. unit2 is marked, and unit1 only when parameter 332 is above 0.
			if (articulo.forma.equals("5")) {
				if (!(lineaActual.tipoMovimiento.reserva.equals("S"))

						&& ((NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
								&& (NumericTools.parseDouble(txtUnidades1.getText().trim())
										.doubleValue() == 0)
								&& ((NumericTools.parseDouble(
										txtUnidades1.getText().trim()).doubleValue()) == 0 || !articulo.forma.equals("3")))
						&& (((ViewGroup) lyTallasColores
								.getParent()).getVisibility() != View.VISIBLE)) {

					if (txtUnidades1.isShown() && (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
							&& impedirVentaCeroVal > 0)
						txtUnidades1.setError(getString(R.string.debes_introducir_cantidad_venta));
					if (txtUnidades2.isShown() && (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0))
						txtUnidades2.setError(getString(R.string.debes_introducir_cantidad_venta));
					return false;
				}
			} else {
				// Here the forma clauses always hold once both units are zero, so outside reserves
				// and sizes/colours any line with both units at zero is rejected.
				if (!(lineaActual.tipoMovimiento.reserva.equals("S"))

						&& (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
						&& (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
						&& ((NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
								|| !articulo.forma.equals("3")
								&& !articulo.forma.equals("2"))
						&& ((NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
								|| !articulo.forma.equals("3")
								&& !articulo.forma.equals("2"))
						&& (((ViewGroup) lyTallasColores
								.getParent()).getVisibility() != View.VISIBLE)) {

					if (txtUnidades1.isShown() && (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
							&& impedirVentaCeroVal > 0)
						txtUnidades1.setError(getString(R.string.debes_introducir_cantidad_venta));
					if (txtUnidades2.isShown() && (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0))
						txtUnidades2.setError(getString(R.string.debes_introducir_cantidad_venta));

					return false;
				}

			}

			// A line from an order may not serve more units than were ordered
			if (lineaActual.isDePedido
					&& Parametros.getInstance().par315_ServirPedidoAlternativo) {

				if (NumericTools
						.parseDouble(txtUnidades1.getText())
						.doubleValue() > NumericTools
						.parseDouble(lineaActual.unid1Pedido)) {
					result = false;
					txtUnidades1
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_pedidas));
				}
				if (NumericTools
						.parseDouble(txtUnidades2.getText())
						.doubleValue() > NumericTools
						.parseDouble(lineaActual
								.unid2Pedido))

				{
					result = false;
					txtUnidades2
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_pedidas));
				}
				if (result == false)
					return result;

			}
			// The type of movement forces entry of reserved units in u1 and u2
			if (lineaActual.getTipoMovimiento().fuerzaReservaU1U2) {

				// Movement types that force reserves need both reserve units to be nonzero.
				if (NumericTools.parseDouble(txtUnidades1Reserva.getText())
						.doubleValue() == 0) {
					txtUnidades1Reserva
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2Reserva.getText())
						.doubleValue() == 0) {
					txtUnidades2Reserva
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (result == false)
					return result;
			}
			// The type of movement forces entry of values in u1 and u2
			if (lineaActual.getTipoMovimiento().fuerzaU1U2) {
				if (NumericTools.parseDouble(txtUnidades1.getText())
						.doubleValue() == 0) {
					txtUnidades1
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2.getText())
						.doubleValue() == 0) {
					txtUnidades2
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (result == false)
					return result;
			}

			// Served units may not exceed the units that were reserved
			if (lineaActual.getTipoMovimiento().reserva.equals("S")) {
				// For reserve movements, served units may not exceed the reserved units in either
				// field.
				if (NumericTools.parseDouble(txtUnidades1.getText())
						.doubleValue() > NumericTools
						.parseDouble(txtUnidades1Reserva.getText())) {
					txtUnidades1
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_reservadas));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2.getText())
						.doubleValue() > NumericTools
						.parseDouble(txtUnidades2Reserva.getText())) {
					txtUnidades2
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_reservadas));
					result = false;
				}
				if (result == false)
					return result;
			}

			// If lot entries are mandatory for the item and the lot has not
			// been entered, the line is not accepted.

			if (Parametros.getInstance().par098_UsoDeLotes > 1 && articulo.esLoteable()) {

				if (lyDatosLote.getVisibility() == View.VISIBLE) {
					if (txtLote.getText().equals("")) {
						Sistema.showMessage(
								getString(R.string.error),
								getString(R.string.debes_introducir_lote_valido));
						return false;
					}
				}
			}
			// Minimum units from parameter 368, checked against unit2. With "5*" and 3 units, a
			// prompt offers the password. With "5" and 3 units the save is refused outright.
			if (StringTools.isNotNullOrEmpty(controlUnidadMinima_368)
					&& (!obviarControlMinimoUnidad_368)) {
				final boolean bloqueableConPassword = controlUnidadMinima_368
						.endsWith("*");
				final double valorControlUnidadCeroStr = NumericTools
						.parseDouble(controlUnidadMinima_368.replace("*", ""));
				boolean debeBloquear = lineaActual.getUnidad2AsDouble() < valorControlUnidadCeroStr;
				if (debeBloquear && bloqueableConPassword) {

					CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(
							getContext(), R.style.Theme2_NewDialog);

					// set dialog message

					alertDialogBuilder
							.setMessage(
									getString(
											R.string.ask_desbloqueo,
											String.valueOf(valorControlUnidadCeroStr)))
							.setPositiveButton("SI",
									(dialog, which) -> mostrarDialogoClave())
							.setNegativeButton("No",
									(dialog, id) -> dialog.cancel()).setCancelable(false);

					alertDialogBuilder.show();

					txtUnidades2
							.setError(getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					return false;
				} else if (debeBloquear) {
					Sistema.showMessage(
							getString(R.string.error),
							getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					txtUnidades2
							.setError(getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					return false;
				}

			}

			// Forma "3" needs a nonzero unit1 after rounding to the unit decimals.
			if (lineaActual.getArticulo().forma.equals("3")
					&& NumericTools
							.redondea(txtUnidades1.getText(),
									Parametros.getInstance().par074_DecimalesUnidades)
							.doubleValue() == 0) {
				txtUnidades1.setError(getString(R.string.cantidad_mayor_que,
						"0"));
				return false;

			}
			// Controls whether you have existences when creating lines sale
			if (articulo.controlaExistencias) {
				// For movements A and D, create an empty stock record when none exists

				if (lineaActual.getTipoMovimiento().codigoMovimiento
						.equals("A")
						|| lineaActual.getTipoMovimiento().codigoMovimiento
								.equals("D")) {

					Existencia[] exists = Existencia.getExistencias(
							lineaActual.getArticulo().codigo,
							lineaActual.getLote().lote, Venta.getInstance().Almacen);
					if ((exists.length == 0)
							&& Parametros.get("360", "0")
									.equals("1"))
						new Existencia(lineaActual.getArticulo().codigo,
								lineaActual.getLote().lote, txtFechaCad
										.getDateAsNumber(),
										Venta.getInstance().Almacen, 0.0, 0.0, 0.0, 0.0, "").crearRegistro();
					
				} else {
					
					// Forma "3" compares both units with stock, other formas only unit2. The check
					// applies to documents other than 'O', and to 'P' only when parameter 622 is
					// not "0". Stock is then reread for the warehouse. Parameter 621 at 2 asks, at
					// 0 refuses, and other values let the line through.
					if (lineaActual.getArticulo().forma.equals("3")) {

						double unidades1Linea = NumericTools.redondea(
								lineaActual.getUnidad1(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias1Art = NumericTools.redondea(
								Exist1,
								Parametros.getInstance().par074_DecimalesUnidades);

						double unidades2Linea = NumericTools.redondea(
								lineaActual.getUnidad2(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias2Art = NumericTools.redondea(
								Exist2,
								Parametros.getInstance().par074_DecimalesUnidades);

						if (unidades1Linea> 0 && (unidades1Linea> existencias1Art || unidades2Linea> existencias2Art)
								&& (!Parametros.get("622", "0").equals("0") || Venta.getInstance().getDocumento().getTipo() != 'P')
								&& Venta.getInstance().getDocumento().getTipo() != 'O') {

							articulo.getExistencias(null,Venta.getInstance().Almacen);
							if (articulo.existencias1 < unidades1Linea || articulo.existencias2 < unidades2Linea) {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(
											getString(R.string.ask_existencias_continuar));
									return false;
								}
							} else {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(
											getString(R.string.ask_existencias_lote_continuar));
									return false;
								}
							}

							if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 0) {
								Sistema.showMessage(getString(R.string.error),
										getString(R.string.no_existencias_disponibles));
								return false;
							}
						}
					} else {
						double unidades2Linea = NumericTools.redondea(
								lineaActual.getUnidad2(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias2Art = NumericTools.redondea(
								Exist2,
								Parametros.getInstance().par074_DecimalesUnidades);
						if ((unidades2Linea > 0 && unidades2Linea > existencias2Art)
								&& (!Parametros.get("622", "0").equals("0") || Venta.getInstance().getDocumento().getTipo()!= 'P')
								&& Venta.getInstance().getDocumento().getTipo() != 'O') {

							articulo.getExistencias(null,Venta.getInstance().Almacen);

							if (articulo.existencias2 < unidades2Linea) {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(getString(R.string.ask_existencias_continuar));
									return false;
								}
							} else {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(getString(R.string.ask_existencias_lote_continuar));
									return false;
								}
							}
							if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 0) {
								Sistema.showMessage(getString(R.string.error),
										getString(R.string.no_existencias_disponibles));
								return false;
							}
						}

					}
				}
			}

			// Deposit is stored only when the deposit feature is on. Otherwise it is left empty.
			lineaActual.setDeposito("");

			// Store whether the line is a deposit
			if (Parametros.getInstance().par606_DepositosLineaZambu) {
				lineaActual.setDeposito(!chkDeposito.isChecked() ? "N" : "S");
			}

			// Unprofitable lines are refused, unless they carry a promotion and parameter 586 is
			// "1".
			if (!Venta.getInstance().rentabilidad.isLineaRentable(lineaActual)
					&& (lineaActual.getPromocion() == null || !Parametros.get("586", "0").equals("1"))) {
				return false;
			}
			boolean intentarGrabarLinea = true;
			// Gift units on a line need a gift reason when reasons exist. The list is shown and
			// saving continues from its dismiss listener.
			if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
				if (txtRegalo.getText().length() > 0) {
					String consulta = DbService
							.get()
							.numeroRegistros(" CMOTIVOREGALO ", null) > 0 ? "S"
							: "N";
					if (consulta.equals("S")) {
						if (NumericTools.parseDouble(txtRegalo.getText()) > 0) {
							intentarGrabarLinea = false;
							DataTable tableRegalos = DataTable
									.createDataTable(R.layout.textview,
											"tablaMotivoRegalo");
							tableRegalos.addColumn("descripcion", R.id.text1);
							tableRegalos.addColumn("codigo",
									null);
							c_Cursor cursorMotivoRegalo = DbService
									.get()
									.executeCursor(
											"Select descripcion, codigo from  CMOTIVOREGALO ");

							if (c_Cursor.init(cursorMotivoRegalo)) {
								do {
									DataRow row = tableRegalos.newRow();
									row.add("descripcion",
											cursorMotivoRegalo.getString(0));
									row.add("codigo",
											cursorMotivoRegalo.getString(1));
									tableRegalos.add(row);
								} while (cursorMotivoRegalo.next());
								cursorMotivoRegalo.close();
							}

							iuListadoGeneral tablaRegalo = new iuListadoGeneral();
							tablaRegalo.tabla = tableRegalos;
							tablaRegalo.titulo = getString(R.string.selecciona_motivo_regalo);
							tablaRegalo.show(getFragmentManager(),"listadoMotivoRegalo");
							final DataTable table=tableRegalos;
							// Save the line once the gift reason has been chosen
							tablaRegalo.setOnDismissListener((dialog) -> {
								if(dialog!=null){
									int seleccionado = NumericTools.parseInt(dialog.toString());
									lineaActual.motivoRegalo=table.getItem(seleccionado).getValue("codigo").get(0).toString();
								}
								GrabarLinea(false);
							});
						}
					} else {
						lineaActual.motivoRegalo = "";
					}
				} else {
					lineaActual.motivoRegalo = "";
				}
			}else{lineaActual.motivoRegalo = "";}


			// With parameter 376 at 1, a line tied to an order may not bring the total of unit1
			// served in the sale above the ordered unit1.
			boolean controlDePedidos = Parametros.get(
					"376", 0) == 1;
			// If the line comes from an order, the units served may not
			// exceed the units ordered.
			if (controlDePedidos) {
				if (lineaActual.lineaPedidoAuxiliar != null) {
					double[] lineasUnidadesPedidas=Venta.getInstance().getDocumento().getUnidadesDeLineaDePedido(lineaActual);
					double totalPedidoEnVenta = lineasUnidadesPedidas[0]
							+ lineaActual.getUnidad1AsDouble();
					double totalEnPedido = lineaActual.lineaPedidoAuxiliar.unidad1Pedida;

					if (totalPedidoEnVenta > totalEnPedido) {
						Sistema.showMessage(
								getString(R.string.error),
								getString(R.string.mensaje_limite_superado,
										articulo.descri, lineasUnidadesPedidas[0],
										articulo.medi1, totalEnPedido));
						return false;
					}
				}
			}
			// The actual save runs only when no gift-reason dialog has taken over.
			if (intentarGrabarLinea && GrabarLinea(false))
				return true;
			return false;
		} finally {
			NOautoRecalculaUnidades = temp;
		}
	}

	/**
	 * Password prompt for the minimum-units rule. A correct key for the client sets the skip flag
	 * and presses save again, which reruns the full validation. A wrong key or an error clears it
	 * and shows a toast.
	 */
	private void mostrarDialogoClave() {
		final Dialog dialogClave = new Dialog(getActivity(),
				R.style.Theme2_NewDialog);

		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.inputbox,(ViewGroup) getView().findViewById(R.id.ly_datos_venta_linea_root),false);
		final mEditText userpass;
		userpass = (mEditText) view.findViewById(R.id.txt_inputbox_texto);
		userpass.setText("");

		((TextView) view.findViewById(R.id.lbl_inputbox_titulo))
				.setText(R.string.introduce_clave_seguridad);
		((ImageView)view.findViewById(com.afollestad.assent.R.id.image))
                .setImageResource(R.drawable.quaravia);
		((ImageButton) view.findViewById(R.id.btn_inputbox_aceptar))
				.setOnClickListener(v -> {

                    try {
                        if (Sistema.comprobarClave(
                                userpass.getText().toString(),
                                Venta.getInstance().getCliente().codigo, 10)) {


                            obviarControlMinimoUnidad_368 = true;
                            btnGrabarLinea.performClick();
                            dialogClave.dismiss();

                        } else{
                            Toast.makeText(getActivity(),
                                 "Clave erronea",
                                    Toast.LENGTH_LONG).show();

                            obviarControlMinimoUnidad_368 = false;
                    }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(),
                                "Clave erronea",
                                Toast.LENGTH_LONG).show();

                        obviarControlMinimoUnidad_368 = false;
                        Logger.log("Error comprobando contraclave : " + e.getMessage());
                    }
                });
		((ImageButton) view.findViewById(R.id.btn_inputbox_cancelar))
				.setOnClickListener(v -> dialogClave.dismiss());
		dialogClave.setContentView(view);
		dialogClave.show();
	}



    /**
     * With visibilidadSiAltasCorrecta true, runs the series, minimum-sale and out-of-order checks
     * and hands over to preGrabarLinea. preGrabarLinea calls back with false, and that call copies
     * the form into lineaActual, swaps it for the original when editing, adds it, creates gift
     * lines and returns to the source screen. Returns true only when the line was added.
     */
    public boolean GrabarLinea(final boolean visibilidadSiAltasCorrecta){
        boolean modificado = false;
        final Boolean limpiarForzado = false;
        this.btnGrabarLinea.setEnabled(false);
        try {
            // When suppliers force series, the article's supplier must force the current series,
            // and no other supplier may force it.
            if (hayProovedorForzado){
                String serie = Venta.getInstance().getSerie().serie;
                String prove = DbService.get().executeEscalar(
                        "Select prove from cartic where codigo = '" + lineaActual.articulo.codigo + "'");

                if (DbService.get().alMenosUnRegistro(" CPROVE ", "Where codigo = '" + prove
                        + "' and fuerzoSerie = 'S' and serie != '" + serie + "'")) {

                    CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(String.format(getString(R.string.no_se_puede_vender_para_serie) ,serie))
                            .setPositiveButton(R.string.aceptar,
                                    (dialog, id) -> {
                                        dialog.cancel();
                                    });
                    builder.show();

                    return false;
                }
                if (DbService.get().alMenosUnRegistro(" CPROVE ", "Where fuerzoSerie = 'S' and serie = '"
                        + serie + "' and codigo != '" + prove + "'")) {

                    CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(String.format(getString(R.string.no_se_puede_vender_para_serie), serie))
                            .setPositiveButton(R.string.aceptar,
                                    (dialog, id) -> {
                                    dialog.cancel();
                                });
                    builder.show();

                    return false;
                }
            }

            // Articles with a minimum sale of 1 or more refuse fewer units in unit2, but only for
            // movement types whose description contains "VENTA".
            if (lineaActual.articulo.MinVenta != null && !lineaActual.articulo.MinVenta.trim().equals("")) {
                if (Double.parseDouble(lineaActual.articulo.MinVenta) >= Double.parseDouble("1")) {
                    if (Double.parseDouble(lineaActual.articulo.MinVenta) > Double.parseDouble(txtUnidades2.getText())) {
                        if(lineaActual.tipoMovimiento.descripcion.contains("VENTA")){

                            CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                            builder.setMessage(String.format(getString(R.string.no_hay_suficientes_unidades),
                                    lineaActual.articulo.MinVenta.trim()))
                                            .setPositiveButton(R.string.si,
                                                    (dialog, id) -> {
                                                    dialog.cancel();
                                                });

                            builder.show();

                            return false;
                        }

                    }
                }

            }

            // When the sale has order lines, a line outside them needs confirmation. "Yes" sets
            // the ignore flag and re-enters GrabarLinea with the same argument.
            if(Venta.getInstance().pedidos.hasLines() && !lineaActual.isDePedido && !_controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido) {

                CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
                    builder.setMessage(R.string.ask_continuar_linea_no_Pedido)
                        .setPositiveButton(R.string.si,
                                (dialog, id) -> {

                                    _controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido = true;
                                    GrabarLinea(visibilidadSiAltasCorrecta);
                                    dialog.cancel();
                                })
                        .setNegativeButton(R.string.no,
                                        (dialog, id) -> {
                                            _controlesAlGrabarLinea.ignorarPreguntarLineaFueraDePedido = false;
                                             dialog.cancel();
                                       }
                        )
                        .setCancelable(false);
                builder.show();
                return false;
            } else {
                txtUnidades2.setError(null);
                txtUnidades1.setError(null);
                // First pass goes through preGrabarLinea. The button is re-enabled and the search
                // origin cleared on success.
                if (visibilidadSiAltasCorrecta){
                    boolean ok = preGrabarLinea();
                     this.btnGrabarLinea.setEnabled(true);
                    if(ok)
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                    return ok;
                }
            }

            // Stops a pending debounced recalculation so it does not rewrite fields after the line
            // is stored.
            if (ThreadRecalcularImporte.getInstance() != null) ThreadRecalcularImporte.getInstance().interrupt();

             //Calculo importe en linea en caso de que no se hayan calculado
            actualizaImporte(true);
            Promocion promocion = lineaActual.getPromocion();

            // When gifts come out of the sale units (590), unit2 is reduced by the gift: 12 units
            // with minimum 6 and gift 1 give 2 gifted and unit2 10.
            if (promocion != null && !promocion.codigoOferta.equals("") && regaloSobreUnidadesVenta_590){  //Conversion regalo sobre unidades

                Double RegaloCalculado = NumericTools.parseDouble(txtUnidades2.getText()) / NumericTools.parseDouble(promocion.minimo) * NumericTools.parseDouble(promocion.regalo);

                txtUnidades2.setText(String.valueOf(NumericTools.parseDouble(txtUnidades2.getText()) - RegaloCalculado));

                promocion.unidadesRegaladas = RegaloCalculado;

            }

            boolean lineaHistorico = lineaActual.deHistorico > -1;

             //Verificacion por si se esta sirviendo un pedido y se puede servir alternativo.
            boolean servirPedidoAlternativo = lineaActual.isDePedido && Parametros.getInstance().par315_ServirPedidoAlternativo;

            // Only lines without a number take numLinea. Edited lines keep theirs.
            if (lineaActual.getNumeroLinea().equals("")) lineaActual.setNumeroLinea(numLinea.toString());
            lineaActual.setCodigoArticulo(articulo.codigo);
            lineaActual.setCosto(articulo.costo);
            lineaActual.setDescripcion(txtDescripcionArt.getText());
            lineaActual.setDevolucion_Abono("");
            lineaActual.setDtoEscalado(txtDtoEscalado.getText());
            lineaActual.setDtoImpArticulo(txtDtoImporte.getText());
            lineaActual.setDtoPorcArticulo(txtDtoPorcentual.getText());
            lineaActual.setEan("");
            if (lineaActual.articulo.ean != null) {
                lineaActual.setEan(lineaActual.articulo.ean.getEan());
            }
            lineaActual.setImporteEnLinea(lineaActual.getImporteEnLinea());

            // VAT-included flag follows the tariff's IVAinc, or "N" without a tariff.
            String ivaIncluido = (lineaActual.getTarifa() == null ? "N" : lineaActual.getTarifa().IVAinc);
            lineaActual.setIVAIncluido(ivaIncluido);
            lineaActual.setIVA(String.valueOf(cbIVA.getSelectedItemPosition()));
            lineaActual.setMarca("");

            lineaActual.setPrecioArticulo(txtPrecio.getText().trim().equals("") ? "0" : txtPrecio.getText());
            lineaActual.setPresob(articulo.interno.charAt(0)+"");
            lineaActual.setLote(new Lote(txtLote.getText(),txtFechaCad.getDateAsNumber(), null, null, null,""));
            lineaActual.setPuntoVerde(articulo.puntoverde);
            lineaActual.setUnidad1(txtUnidades1.getText());
            lineaActual.setUnidad2(txtUnidades2.getText());
            lineaActual.setTipoDocumento(Venta.getInstance().getTipoDocumento());
            lineaActual.setServida("");
            lineaActual.setTipoMovimiento(lineaActual.getTipoMovimiento());
            if (cbAlmacen != null) lineaActual.almacen = ((DataTable) cbAlmacen.getAdapter()).getItem(cbAlmacen.getSelectedItemPosition()).getValue("CodigoAlmacen").get(0).toString();
            lineaActual.unid1res = txtUnidades1Reserva.getText();
            lineaActual.unid2res = txtUnidades2Reserva.getText();

            // Form data from the selected conversion row. Without a visible form all three are
            // empty. The reserve form follows the same rule below.
            if (cbConversion.getVisibility() == View.VISIBLE && cbConversion.getAdapter() != null && cbConversion.getAdapter().getCount() > 0) {
                lineaActual.idForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                lineaActual.codForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").get(0).toString();
                lineaActual.descrForma = ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("descrip").get(0).toString();
            }
            else
            {
                lineaActual.idForma = "";
                lineaActual.codForma = "";
                lineaActual.descrForma = "";
            }

            if (cbConversion.getVisibility() == View.VISIBLE && cbConversionReserva.getAdapter() != null && cbConversionReserva.getAdapter().getCount() > 0) {
                lineaActual.idFormaReserva = ((DataTable)cbConversionReserva.getAdapter()).getItem(cbConversionReserva.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                lineaActual.codFormaReserva = ((DataTable)cbConversionReserva.getAdapter()).getItem(cbConversionReserva.getSelectedItemPosition()).getValue("codform").get(0).toString();
            }
            else
            {
                lineaActual.idFormaReserva = "";
                lineaActual.codFormaReserva = "";
            }

            if (cbAtributos.getAdapter() != null) {
                lineaActual.codAtributo = ((DataTable)cbAtributos.getAdapter()).getItem(cbAtributos.getSelectedItemPosition()).getValue("codigo").get(0).toString();
            }
            else lineaActual.codAtributo = "";

            if (promocion != null)
                if (!promocion.codigoOferta.equals("")) {  //Solo agrego al schweep cuando tiene codigo de oferta.
                    if (!promocion.idSchweep.isEmpty())
                        lineaActual.idSchweep = promocion.idSchweep;
                }

            // Gift units are rounded to the unit decimals. Zero gifts are stored as empty text.
            if (NumericTools.parseDouble(txtRegalo.getText()) != 0){  //Insertar la unidad de regalo en la linea
                boolean tmp = NOautoRecalculaUnidades;
                NOautoRecalculaUnidades = true;
                txtRegalo.setText(NumericTools.redondea(NumericTools.parseDouble(txtRegalo.getEditText().getText().toString().trim()), Parametros.getInstance().par074_DecimalesUnidades).toString());
                NOautoRecalculaUnidades = tmp;
            }
            else
                txtRegalo.setText("");

            lineaActual.setUnid2regalo(txtRegalo.getText());

            // For an edit, the original is removed before adding the copy, and kept in
            // lineaOrigenBorrada so a failed add can put it back.
            LineaDocumento lineaOrigenBorrada = null;
            if (lineaActual != null)
                if (lineaActual.isEditando()) {
                    lineaOrigenBorrada = lineaActual.lineaOrigen;
                    Venta.getInstance().getDocumento().borrarLinea(lineaActual.lineaOrigen);
                    lineaActual.lineaOrigen = null;
                }


            if (lineaActual.tipoMovimiento.regalo) //Si es regalo el descuento es 100%
                if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 1)
                    lineaActual.setDtoPorcArticulo("100");


            // Sizes and colours are stored as the list of every entry added in each view.
            if (((ViewGroup)lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {
                ArrayList<ConfiguracionValor> configuraciones = new ArrayList<>();
                for (int i = 0; i < lyTallasColores.getChildCount(); i++) {
                    configuraciones.addAll(((ConfiguracionView) lyTallasColores.getChildAt(i)).getItemsAdded());
                }
                lineaActual.configuracionValor = configuraciones;
            }

            int indiceParaBorrar = -1;
            // addLinea decides whether the line is accepted. Only then are the counters, postponed
            // list and gift lines updated.
            if (Venta.getInstance().getDocumento().addLinea(lineaActual)) {

                _controlesAlGrabarLinea.reset();
                lineaPedidoOriginal = null;

                numLinea++;

                // A postponed entry for the same article is removed once the line is in the
                // document.
                for (int i=0; i< Venta.getInstance().getLineaPospuesta().size(); i++){
                    LineaDocumento nueva = (LineaDocumento) Venta.getInstance().getLineaPospuesta().get(i);
                    if (nueva.articulo.codigo.equals(lineaActual.articulo.codigo)){
                        indiceParaBorrar = i;
                        break;
                    }
                }


                if(indiceParaBorrar > - 1)
                    Venta.getInstance().deleteLineaPospuesta((LineaDocumento) Venta.getInstance().getLineaPospuesta().get(indiceParaBorrar));

            //Comprobar regalo
                if (promocion != null && NumericTools.parseDouble(promocion.regalo) > 0 && promocion.cumpleCondicionesOferta(lineaActual.getUnidad2(), lineaActual.getUnidad1())) {

                    if (lineaActual.isEditando()){
                        LineaDocumento lineaRegalo = Venta.getInstance().getDocumento().getLineaRegalo(lineaActual);

                        if (lineaRegalo != null)
                            lineaRegalo.borrarLinea(true);
                    }

                    double RegaloCalculado = 000;

                    if (!regaloSobreUnidadesVenta_590) {
                        if (promocion.sobreUnidades)
                            RegaloCalculado = NumericTools.parseDouble(txtUnidades2.getText());
                        else
                            RegaloCalculado = NumericTools.parseDouble(txtUnidades1.getText());

                        switch (Parametros.get("591", 0)) {
                            case 0:
                                double Minimo = NumericTools.parseDouble(promocion.minimo);
                                promocion.unidadesRegaladas = NumericTools.redondea(Math.floor((RegaloCalculado / ((Minimo != 0) ? Minimo : 1)) * NumericTools.parseDouble(promocion.regalo)), Parametros.getInstance().par074_DecimalesUnidades);
                                break;
                            case 1: promocion.unidadesRegaladas = NumericTools.redondea((RegaloCalculado / NumericTools.parseDouble(promocion.regalo)), Parametros.getInstance().par074_DecimalesUnidades); break;
                            case 2:
                                double Minimo2 = NumericTools.parseDouble(promocion.minimo);
                                promocion.unidadesRegaladas = NumericTools.redondea((RegaloCalculado / ((Minimo2 != 0) ? Minimo2 : 1)) * NumericTools.parseDouble(promocion.regalo), Parametros.getInstance().par074_DecimalesUnidades);
                                break;
                            default: break;
                        }
                    }

                    // The gift article is the promotion's, unless it contains "<mismo>". articulo
                    // is reassigned here and set to null after the save.
                    if (!promocion.articuloRegalo.toLowerCase(Locale.getDefault()).contains("<mismo>")) {
                        articulo = Articulo.buscar(promocion.articuloRegalo);
                    }

                    if (articulo != null) {

                        Double UnidadesRegalo = 0.0;
                        Double BultosRegalo = 0.0;

                        if (promocion.sobreUnidades)
                            BultosRegalo = promocion.unidadesRegaladas;
                        else
                            UnidadesRegalo = promocion.unidadesRegaladas;

                        // The other gift figure is converted with the selected form's factor, or
                        // the article's own unit factor.
                        float Factor = articulo.unidad;
                        if ((cbConversion.getVisibility() == View.VISIBLE)) Factor = Float.parseFloat(
                                ((DataTable)cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("unidades").get(0).toString());

                        if (promocion.sobreUnidades)
                            UnidadesRegalo = articulo.CalculaUnidadesBultos(BultosRegalo.toString(), Articulo.Relacion.UNIDAD_BULTOS, Factor);
                        else
                            BultosRegalo = articulo.CalculaUnidadesBultos(UnidadesRegalo.toString(), Articulo.Relacion.BULTOS_UNIDAD, Factor);

                        // Gift-in-line stores the gift units on the sale line. Otherwise a
                        // separate zero-price or 100%-discount line is added.
                        if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
                            lineaActual.setUnid2regalo(BultosRegalo.toString());
                        }
                        else {
                            LineaDocumento nuevaLinea = new LineaDocumento(articulo);
                            nuevaLinea.setCodigoArticulo(articulo.codigo);
                            nuevaLinea.setCosto(articulo.costo);
                            nuevaLinea.setDeposito("");
                            nuevaLinea.setDescripcion(articulo.descri);
                            nuevaLinea.setDevolucion_Abono("");
                            nuevaLinea.setDtoEscalado("");
                            nuevaLinea.setDtoImpArticulo("0");
                            nuevaLinea.setDtoPorcArticulo("0");
                            nuevaLinea.setEan("");
                            nuevaLinea.setImporteEnLinea("0");
                            nuevaLinea.setCodigoPromocion(lineaActual.getPromocion().codigoOferta);
                            nuevaLinea.setIVA(nuevaLinea.getArticulo().tipoiv);
                            nuevaLinea.almacen = lineaActual.almacen;
                            nuevaLinea.setMarca("");
                            if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 0)
                                nuevaLinea.setPrecioArticulo("0");
                            else {

                                Tarifa[] tarifasRegalo = nuevaLinea.articulo.getTarifas(Venta.getInstance().getCliente().tarifaDefecto, null, null, null, null, null, null);
                                if (tarifasRegalo != null && tarifasRegalo.length > 0)
                                    nuevaLinea.setPrecioArticulo(tarifasRegalo[0].precio);
                                else
                                    nuevaLinea.setPrecioArticulo("0");
                            }
                            nuevaLinea.setPresob(nuevaLinea.getArticulo().interno.charAt(0) + "");
                            nuevaLinea.setPuntoVerde(nuevaLinea.getArticulo().puntoverde);
                            nuevaLinea.setTarifa(Tarifa.getTarifa(btnActivaTarifa.getTag().toString(), articulo.codigo));
                            nuevaLinea.setUnidad1(StringTools.redondeaToString(UnidadesRegalo, Parametros.getInstance().par074_DecimalesUnidades));
                            nuevaLinea.setUnidad2(StringTools.redondeaToString(BultosRegalo, Parametros.getInstance().par074_DecimalesUnidades));
                            nuevaLinea.setTipoDocumento(Venta.getInstance().getTipoDocumento());
                            nuevaLinea.setServida("");
                            nuevaLinea.setRegalo("R");
                            nuevaLinea.setLote(new Lote(txtLote.getText(),txtFechaCad.getDateAsNumber(), null, null, null,""));
                            // The gift line's movement is the sale movement's associated type, or
                            // the "REGALO" type. Its components get the same movement.
                            nuevaLinea.setTipoMovimiento(lineaActual.getTipoMovimiento().movimientoAsociado != null && !lineaActual.getTipoMovimiento().movimientoAsociado.trim().equals("") ? TipoMovimientoRepository.get().getTipoMovimiento(lineaActual.getTipoMovimiento().movimientoAsociado) : TipoMovimientoRepository.get().getTipoMovimiento(TipoMovimientoRepository.get().getIDTipoMovimientos("REGALO")));
                            for (LineaDocumento ld : nuevaLinea.composicion)  // Ponemos el tipo de movimiento a las lineas en cadena
                                ld.setTipoMovimiento(nuevaLinea.getTipoMovimiento());
                            LineaDocumento linea = lineaActual;
                            //Relacionamos el regalo con su linea
                            if (linea != null) {
                                // The gift line keeps the number of its sale line, which is how
                                // getLineaRegalo finds it when the line is edited later.
                                nuevaLinea.setLineaRegalo(linea.getNumeroLinea());
                            }
                            if (Parametros.getInstance().par336_RegaloAplica100x100Dto == 1)
                                nuevaLinea.setDtoPorcArticulo("100");
                            Venta.getInstance().getDocumento().addLinea(nuevaLinea);
                            numLinea++;
                            Logger.log("Insertando linea de promocion : " + nuevaLinea.articulo.codigo + " del padre " + this.lineaActual.articulo.codigo + " con codofer " + lineaActual.codigoPromocion);
                        }
                    }
                    else
                        Sistema.showMessage("Error en regalo", "No se ha localizado el articulo de promocion, por lo que no se ha realizado el regalo.");
                }

                // Refreshes the document's line list before notifying listeners.
                Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();

                Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, lineaActual, -1);
                Logger.log("Linea insertada con Articulo: " + lineaActual.articulo +  " Documento: " + lineaActual.CodDocumento + " Tipo de movimiento: " + lineaActual.tipoMovimiento.descripcion + " Cantidad pedida: " + lineaActual.unid1Pedido);

                // Clears the working line and article and reloads the unfiltered movement types,
                // ready for the next article.
                this.lineaActual = null;
                this.articulo = null;
                setTipoMovimientosVenta(null);
                NOautoRecalculaUnidades = false;
                modificado = true;
            } else {
                if (lineaOrigenBorrada != null) {
                    Venta.getInstance().getDocumento().addLinea(lineaOrigenBorrada);
                    lineaActual.lineaOrigen = lineaOrigenBorrada;
                }
                return false;
            }

            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.END_VENTA_LINEA, null, -1);

            // After saving, search and promotion origins reopen the search, preferential reopens
            // its list, history and PROMOCION2 show the history panel, and postponed or order
            // reopen theirs. Any other origin returns to the code field and closes the form.
            if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.BUSQUEDA || TIPO_BUSQUEDA == ORIGEN_ARTICULO.PROMOCION) {
                if (this.frgInsertArti == null) {
                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                }
                if (this.frgInsertArti != null) {
                    frgInsertArti.btnBuscar.performClick();
                }
                posicionarEnCajaTexto();
            } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PREFERENCIAL) {
                if (this.frgInsertArti == null) {
                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                }
                if (this.frgInsertArti != null) {
                    frgInsertArti.btnPreferencial.performClick();
                }
            } else {
                if (lineaHistorico || TIPO_BUSQUEDA == ORIGEN_ARTICULO.HISTORICO){
                    TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                    try { ((iuMenuVenta)getActivity()).tryShowHistorico(); } catch (Exception ignored){}
                }
                else {
                    if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PROMOCION2) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            ((iuMenuVenta) getActivity()).tryShowHistorico();
                        } catch (Exception e) {
                        }
                    } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.POSPUESTO) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            FrgInsertarArticulo frg = ((FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo));
                            if (frg != null)
                                frg.btnVerPospuestos.performClick();
                        } catch (Exception e) {
                        }
                    } else if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.PEDIDO) {
                        TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
                        try {
                            FrgInsertarArticulo frg = ((FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo));
                            if (frg != null)
                                frg.btnPedido.performClick();
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            if (servirPedidoAlternativo) {
                                ((iuMenuVenta) getActivity()).tryShowHistorico();
                            } else {
                                // On the detail screen the form slides away and stays on that
                                // screen.
                                if (getContext() instanceof IuMenuDetalleArticulo) {
                                    SlideAnimation.DeslizarHaciaBorde((ViewGroup) getView(R.id.scrollView1), SlideAnimation.localizaciones.IZQUIERDA, 500, null);
                                    this.btnGrabarLinea.setEnabled(true);
                                    return true;
                                }
                                // Inside the catalogue dialog the form closes itself.
                                if (getParentFragment() instanceof DialogoCatalogo)
                                    dismiss();

                                if (this.frgInsertArti == null) {
                                    this.frgInsertArti = (FrgInsertarArticulo) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                                }
                                if (this.frgInsertArti != null) {
                                    try {
                                        frgInsertArti.txtCodigo.requestFocus();
                                        if (!Parametros.getInstance().par605_TecladoNumericoArticulos) {
                                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.showSoftInput(frgInsertArti.txtCodigo, InputMethodManager.SHOW_IMPLICIT);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }

                                OnKeyDown(KeyEvent.KEYCODE_BACK);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }


            // Starts a new empty list of deleted incidents for the next line.
            System.gc();
            incidenciasBorradas = new ArrayList<>();

        } catch (Exception e) {

            // Any error re-enables recalculation and is logged. modificado stays false.
            NOautoRecalculaUnidades = false;
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        } finally {
            // Always re-enables the save button. Only after a successful save is the form cleared
            // and hidden, outside the detail screen, with the image viewer emptied.
            this.btnGrabarLinea.setEnabled(true);
            if(modificado){
                if (!(getContext() instanceof IuMenuDetalleArticulo)){
                    LimpiarFormularioLinea(limpiarForzado);
                    root.setVisibility(View.INVISIBLE);
                    if (this.frgImagenes == null) {
                        this.frgImagenes = (FrgVisorImagenes) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes);
                    }
                    if (this.frgImagenes != null) {
                        this.frgImagenes.setArticulo(null);
                        this.frgImagenes.getView().setVisibility(View.INVISIBLE);
                    }
                }
                TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            }
        }

        return modificado;
    }

    /**
     * "Yes" turns off stock control on this article object and reruns the full save path. "No"
     * just closes.
     */
    private void preguntarSiVenderSinExistencias(String strLabel) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setMessage(strLabel).setCancelable(false).setPositiveButton("Si", (dialog, id) -> {
            // Grabar la linea sin controlar existencias.
            articulo.controlaExistencias = false;
            GrabarLinea(true);
        }).setNegativeButton("No", (dialog, id) -> dialog.cancel());

        alert.create().show();
    }

    /**
     * Unregisters both notifiers again, in case onStop did not run.
     */
    @Override
    public void onDestroy() {
        try {
            Venta.getInstance().removeRequestNotificationArticulo(notificadorArticulo);
            Venta.getInstance().removeRequestNotificationHistorico(notificadorHistorico);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    /**
     * Back handling inside the sale screen. An edit is cancelled and its deleted incidents
     * restored. The form then returns to history, postponed or search according to its origin, or
     * closes when the sale summary is hidden. Returns true when the key was handled.
     */
    @Override
    public boolean OnKeyDown(int keyCode) {
        if (!(getActivity() instanceof iuMenuVenta)) {
            return false;
        }
        iuMenuVenta venta = (iuMenuVenta) getActivity();

        if(lineaActual != null && lineaActual.isEditando()){
            Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.CANCELAR_EDICION_LINEA,lineaActual, -1);
        }

        if(incidenciasBorradas != null && lineaActual != null) {
            // Se reinsertan las incidencias borradas en la linea
            for(Incidencia i: incidenciasBorradas) {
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

        // History origin: show the history, clear and hide the form.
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

        // Postponed origin reopens the postponed list, keeping the form state.
        if (TIPO_BUSQUEDA == ORIGEN_ARTICULO.POSPUESTO) {
            TIPO_BUSQUEDA = ORIGEN_ARTICULO.NINGUNA;
            try {
                FrgInsertarArticulo ftmp2 = (FrgInsertarArticulo) venta.getSupportFragmentManager().findFragmentById(R.id.fragmentInsertarArticulo);
                if (ftmp2 != null) ftmp2.btnVerPospuestos.performClick();
            } catch (Exception ignored) {}

            return true;
        }

        // Search origin reopens the search and re-places focus.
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

                // Shows the sale summary and hides this form when they are under different
                // relative parents.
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

                // Drops the working line, so a later article starts a new one.
                lineaActual = null; // Olvidarse de la linea actual
                return true;
            }
        }
        return false;
    }

    /**
     * Request 7 returns a tariff from the chooser. Request 8 returns a promotion, which is applied
     * with force before focus is re-placed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nota: Sensibles. Verificar que resultCode no es error antes de coger los datos
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                if(soloVerTarifas)
                    return;
                Tarifa t = data.getParcelableExtra("TARIFA");
                if (t != null) {
                    // A parameter 607 value starting with "3", for example "3,T1,T2", gives
                    // substring(2) = "T1,T2". The returned tariff is applied only when the
                    // client's default tariff is in that list.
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
        // Rebuilds the conversion table, then picks the form for the line. An edit uses its saved
        // form. A new line takes the EAN's form, then the tariff's, then the article's default. A
        // history line uses its own. Without a match, row 0 is selected.
        if (cbConversion.getVisibility() != View.VISIBLE)
            return;

        iniciarComboConversion();
        DataTable dt;
        String seleccionada = null;
        dt = (DataTable) cbConversion.getAdapter();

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
        for (int i = 0; i < dt.getRows().size(); i++) {
            if (dt.getRows().get(i).getValue("codform").get(0).toString().equalsIgnoreCase(seleccionada)) {
                indiceForma = i;
                break;
            }
        }
        int indiceFormaFinal = indiceForma;
        // Selection is posted so it runs after the freshly set adapter is laid out.
        cbConversion.post(() -> cbConversion.setSelection(indiceFormaFinal));

        // Ahora el combo de reservas
        String seleccionadaReservas = null;

        // The reserve combo takes the saved reserve form when editing, otherwise the article's
        // default. Without a match it keeps the main combo's index.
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
            if (dt.getRows().get(i).getValue("codform").get(0).toString().equals(seleccionadaReservas)) {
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
        // Looks up a character of parameter 930 by document type: A→0, F→1, P→2, N→3, X→4. For
        // example, "SNSNN" with 'P' gives 'S', which is true. A shorter value raises, and the
        // catch returns false.
        try {
            switch (codDescuento) {
                case 'A':
                    return Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(0) == 'S';
                case 'F':
                    return Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(1) == 'S';
                case 'P':
                    return Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(2) == 'S';
                case 'N':
                    return Parametros.getInstance().par930_DescuentosConcertadosALineas.charAt(3) == 'S';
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
     * Throws any Throwable without declaring it, through an unchecked generic cast.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Converts between the two unit fields it is given, using the factor of the given conversion
     * combo, then starts a debounced amount recalculation. It also enables or disables lot entry
     * by the sign of the quantity.
     */
    private class unidadesTextWatcher implements TextWatcher {

        /**
         * Last debounce thread started by this watcher. It is interrupted when a newer keystroke
         * arrives.
         */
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
                // With parameter 260, a negative quantity locks lot and date. A positive one
                // unlocks them, except under lot usage 2, where only a lot without expiry opens
                // the date.
                boolean unidadesNegativas = s.toString().trim().startsWith("-");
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

                // With parameter 370 at 1, lot entry opens for negative quantities and for return
                // or credit movements, with the numeric keyboard when 516 is "0". Otherwise it is
                // locked and loses focus.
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

                // Lot rules above run on every change, but conversion stops here while code is
                // writing fields.
                if (NOautoRecalculaUnidades)
                    return;
                // Solo recalcular si el texto es numerico, vacio o un signo negativo
                boolean cumple = NumericTools.isNumeric(s.toString()) || s.toString().trim().equals("") || s.toString().trim().equals("-");
                if (!cumple) return;

                if (articulo == null) return;
                // Taken when unit1 has focus and unit2 does not: unit2 is computed from unit1. Any
                // other focus state computes unit1 from unit2.
                if (!unidad2.isFocused() && (unidad2.isFocused() || unidad1.isFocused())) {
                    // Fields with no height, such as hidden ones, are skipped.
                    if (unidad1.getHeight() <= 0) return;

                    // Esta escribiendo en los bultos
                    // Realizar calculo de unidades
                    float factor = articulo.unidad;

                    if (cbRelacion != null && cbRelacion.getVisibility() == View.VISIBLE && cbRelacion.getAdapter() != null && cbRelacion.getAdapter().getCount() > 0) {
                        DataRow seleccion = ((DataTable) cbRelacion.getAdapter()).getItem(cbRelacion.getSelectedItemPosition());
                        factor = Float.parseFloat(seleccion.getValue("unidades").get(0).toString());
                    }

                    Double resultado = articulo.CalculaUnidadesBultos(unidad1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, factor);
                    // Aplicar los decimales del peso
                    Tarifa taritmp = lineaActual.getTarifa();
                    // Weight tariffs multiply the converted unit2 by the product weight and round
                    // it to the unit decimals.
                    if(taritmp != null && "S".equals(taritmp.EsXPeso) &&
                            NumericTools.parseDouble(articulo.PesoDelProducto) > 0)
                    {
                        resultado = NumericTools.redondea(
                                resultado * NumericTools.parseDouble(articulo.PesoDelProducto),
                                Parametros.getInstance().par074_DecimalesUnidades
                        );
                    }
                    if (resultado != null) {
                        // The partner field is written with watchers silenced, and both units are
                        // copied to the line.
                        NOautoRecalculaUnidades = true;
                        unidad2.setText(resultado.toString());
                        if (lineaActual != null) {
                            lineaActual.setUnidad2(resultado.toString());
                            lineaActual.setUnidad1(txtUnidades1.getText());
                        }


                        NOautoRecalculaUnidades = false;
                    }

                    // Each keystroke replaces the pending recalculation, so only the last one
                    // within 500 ms runs.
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

        /**
         * Text before the change. onTextChanged compares with it to skip recalculations that leave
         * the text unchanged.
         */
        String original = "";

        public aplicarImporteTextWatcher(EditText txtImp) {
            txt = txtImp;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            original = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count
        ) {
            // In the price field, unless negatives are INDIFERENTE, any "-" is removed. The
            // rewrite re-enters this watcher, so this pass returns.
            if (txt == txtPrecio.getEditText() && ParamsProvider.NegativosEnPrecios_383.INDIFERENTE.isNotSet()) {
                if (txt.getText().toString().contains("-")) {
                    txt.setText(txt.getText().toString().replace("-", ""));
                    return;
                }
            }
            if (NOautoRecalculaUnidades) return;

            // Recalculates only on a real change. actualizaImporte itself returns while the flag
            // is set.
            if (!txt.getText().toString().equals(original)) {
                actualizaImporte();
            }

            // Keeps focus in the edited field with the cursor at the end, because the
            // recalculation may have moved focus.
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

    /**
     * Debounce for the amount recalculation. Each new instance becomes the static current one. run
     * waits 500 ms in 50 ms steps and quits if interrupted, then calls actualizaImporte on the
     * main thread. The fragment is held weakly, so a destroyed form is skipped.
     */
    public static class ThreadRecalcularImporte extends Thread {
        private static ThreadRecalcularImporte _ThreadRecalcularImporte;

        public static ThreadRecalcularImporte getInstance() {
            return _ThreadRecalcularImporte;
        }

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

        /**
         * Runs the recalculation unless interrupted or the fragment is gone. From a worker it is
         * posted to the app handler.
         */
        public void calcular() {
            if (isInterrupted())
                return;

            final frgVentaLinea fragment = mActivity.get();
            if (fragment == null)
                return;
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
}
