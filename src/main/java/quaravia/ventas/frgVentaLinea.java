package quaravia.ventas;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.catalogo.FrgVisorImagenes;
import quaravia.interfazUsuario.iuMenuSeleccionTarifaArticulo;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Promocion;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.dbtools.DataTable;

public class frgVentaLinea extends BaseDialogFragment {

    public Articulo articulo;

    public enum ORIGEN_ARTICULO {NINGUNA, BUSQUEDA, PREFERENCIAL, PROMOCION, PROMOCION2, HISTORICO, EDICION, TOPS, POSPUESTO, PEDIDO};


    private static class ControlesAlGrabarLinea{
        // Obviar la pregunta de lineas fuera de pedido
        public boolean ignorarPreguntarLineaFueraDePedido=false;
        // inicializar todos los atibutos
        public ControlesAlGrabarLinea(){
            // The constructor calls reset so that the default flag values are defined in a single
            // place.
            reset();
        }
        public void reset(){
            ignorarPreguntarLineaFueraDePedido=false;
        }
    }



    private FrgVisorImagenes frgImagenes;
    private FrgInsertarArticulo frgInsertArti;

    public ImageButton btnGrabarLinea;

    private ImageButton btnIncidenciaLinea;
    private ImageButton btnParaDespues;

    private Button btnTipoMov;
    private DataTable tablaTipoMov;

    private Button btnPromocion;
    private ImageButton btnQuitarPromocion;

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

    private MHintSpinner cbAlmacen;
    private MHintSpinner cbAtributos;

    private MHintSpinner cbIVA;

    public Spinner cbConversion;
    private TextView conversionUnid;

    private CheckBox chkDeposito;

    private MHintEditText txtDescripcionArt;

    private MHintEditText txtDtoEscalado;

    private c_DateText_new txtFechaCad;

    private LinearLayout lyTallasColores;

    private TextView lbUnidades1Pedido;
    private TextView lbUnidades2Pedido;

    private TextView lblDescrip3Par357;
    /**
     * Stock quantities are kept as text and start at "0" until loaded.
     */
    private String Exist1 = "0";
    private String Exist2 = "0";
    private TextView lblBajoDemanda;
    private ProgressBar pbLoadingExistencias;
    public MKeyBoard tecladoNumerico=null;
    public MHintEditText txtUnidades1;
    public MHintEditText txtUnidades2;
    public MHintEditText txtRegalo;
    public MHintEditText txtDtoPorcentual;
    public MHintEditText txtDtoImporte;
    public MHintEditText txtPrecio;
    public TextView lblImporte;
    private TextView lblCosto;
    private TextView lblRentabilidad;
    public MHintEditText txtLote;

    private TextView lblPrecioVentaPublico;
    private TextView lblTarifaDefectoCliente;


    public Integer numLinea=0;
    private  boolean cargarPromociones =true;
    public ORIGEN_ARTICULO TIPO_BUSQUEDA=ORIGEN_ARTICULO.NINGUNA;
    public boolean NOautoRecalculaUnidades=false;
    private boolean estoyIniciandoFormulario=false;
    private TextView lblExistencias;
    public View root = null;
    private TipoMovimientoList tipoMovs;

    public LineaDocumento lineaActual;
    public LineaDocumento lineaPedidoOriginal;
    boolean ignorarCabioTextoLote = false;

    /**
     * These parameters are read once, when the fragment instance is created. Later changes only
     * take effect in a new instance.
     */
    int mostarDescrip3_357 = Parametros.get("357", 0);
    int mostrarLabelCostos = Parametros.get("501", 0);
    /**
     * Enabled only when parameter 590 is exactly 1. Any other value leaves it off.
     */
    private final boolean regaloSobreUnidadesVenta_590 = Parametros.get("590", 0) == 1;
    private final int par505_SeleccionDePromocion = Parametros.get("505", 0);
    int par322ImpedirVentaCero = Parametros.get("332", 0);
    private final String controlUnidadMinima_368 = Parametros.get("368", "", "Control de unidad minima");
    private final ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240();


    private boolean hayProovedorForzado=false;
    private boolean obviarTarifaDesdeHistorico=false;

    /**
     * This is bound to this fragment instance, so historical data is served to this screen.
     */
    private final Venta.RequestNotificationHistorico notificadorHistorico = frgVentaLinea.this::servirDesdeHistorico;
    /**
     * A null promotion passes the article on without one. Otherwise it is accepted as if chosen
     * from a search, with origin PROMOCION, so the promotion travels with it.
     */
    private final Venta.RequestNotificationArticulo notificadorArticulo = (art, pro) -> {
        if (pro == null)
            AceptarArticulo(art, null);
        else
            aceptarArticuloDesdeBusqueda(art, pro, ORIGEN_ARTICULO.PROMOCION);
    };


    public ArrayList<Incidencia> incidenciasBorradas = new ArrayList<>();

    private final View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnActivaTarifa) {
                // Tariff selection needs an article to pass as the ARTICULO extra, so the button
                // does nothing until one is loaded.
                if (articulo == null) return;
                Intent i = new Intent(getActivity(), iuMenuSeleccionTarifaArticulo.class);
                i.putExtra("ARTICULO", articulo);
                // CODFORM is only sent when the conversion spinner is visible and parameter 362
                // equals 1. The cast assumes the spinner's adapter is a DataTable with a selected
                // row holding "codform".
                if (cbConversion.getVisibility() == View.VISIBLE)
                    if (Parametros.get("362", 0) == 1)
                        i.putExtra("CODFORM", ((DataTable) cbConversion.getAdapter()).getItem(cbConversion.getSelectedItemPosition()).getValue("codform").get(0).toString());
                // The result comes back with request code 7, and the result handler must use the
                // same value.
                startActivityForResult(i, 7);
            } else if (view == btnGrabarLinea) {
                GrabarLinea(true);
            } else if (view == btnIncidenciaLinea) {
                // The incidents dialog and its listener both work on lineaActual, so nothing opens
                // without a current line.
                if (lineaActual == null) return;
                final DialogIncidencias di = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.LINEA, lineaActual), true, Venta.getInstance().getCliente().codigo);
                di.show(getFragmentManager(), "incidencias");
                // When the dialog is destroyed, a returned incident is appended to the current
                // line. A non-null deleted list replaces incidenciasBorradas rather than being
                // merged into it.
                di.setOnDestroyListener(inc -> {
                    if (inc != null) {
                        final Incidencia i = (Incidencia) inc;
                        lineaActual.incicencias.add(i);
                    }
                    if (di.borradas != null)
                        incidenciasBorradas = di.borradas;
                });
            }
        }
    };
    private boolean btnPromocionPulsado = false;
    boolean ignorarPromocion = false;
    long ultimoMensajeMostrado = 0;
    Promocion[] promociones;
    String TarifasNOBloqueaDTOyPrecio = Parametros.get("320", "");
    public boolean NoPosicinarFocoAutomaticamente = false;

    boolean clienteSinTarifaParaArticulo = true;
    long ultimoMensajeMostradoTarifa = 0;

    long ultimoMensajeRoturaStock = 0;
    long ultimoMensajeConfiguraciones = 0;
    boolean obviarControlMinimoUnidad_368 = false;

    private final ControlesAlGrabarLinea _controlesAlGrabarLinea=new ControlesAlGrabarLinea();

    boolean soloVerTarifas = false;


}
