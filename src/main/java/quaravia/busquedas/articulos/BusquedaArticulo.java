/*
 * Runs an article search, shown as a full-screen dialog or embedded as a fragment. The user types
 * text, picks a search field and match mode, and narrows results with filter spinners; each change
 * ends in buscar(), which builds a SQLite query and runs it in the background through
 * CallableBusquedaArticulo. The rows become ArticuloBusqueda items in ArticuloAdapter, which draws
 * prices, stock and promotions and, in manual-proposal mode, per-row quantity editors. Tapping a
 * row either drills into dependent articles, pushing the current list onto the static
 * nivelEmparentados stack, or reports a Resultado to the RowSelectedListener and dismisses. Static
 * fields and the "busqueda" preferences carry the last list, scroll position and filter choices
 * across instances, so postCreate restores them before any new query runs.
 */
package quaravia.busquedas.articulos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.florent37.expansionpanel.ExpansionLayout;

import comunicaciones.services.FtpService;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.frgVisorFotos;
import quaravia.interfazUsuario.propuestaCargas.iuPropuestaCargasManual;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.maestros.Mapper;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.serialozaciones_json.ArticuloStock;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_busqueda_articuo)
public class BusquedaArticulo extends BaseAutowireDialogFragment implements CustomFragment {

    /**
     * Keys read from the arguments Bundle. CATALOGO carries a catalogue code, PROPUESTA_MANUAL
     * switches on the quantity editors, NUEVOS sets the nuevos flag whatever its value, and
     * OCULTAR_FILTROS hides the filter area. PREFERENCIAL is not a key: it is compared with the
     * value stored under "BUSQUEDA".
     */
    public static final String ALTERNATIVOS = "ALTERNATIVOS";
    public static final String CATALOGO = "CATALOGO";
    public static final String PROPUESTA_MANUAL = "PROPUESTA_MANUAL";
    public static final String PREFERENCIAL = "PREFERENCIAL";
    public static final String NUEVOS = "NUEVOS";
    public static final String OCULTAR_FILTROS = "OCULTAR_FILTROS";
    /**
     * Text match modes. buscar() turns EMPIECEPOR into "text%" and CONTENGA into "%text%", and
     * leaves EXACTO unchanged. All three go through LIKE, so a % or _ typed in EXACTO mode still
     * acts as a wildcard.
     */
    public static final int EMPIECEPOR = 0;
    public static final int CONTENGA = 1;
    public static final int EXACTO = 2;
    /**
     * Static, so the collapsed state of the filter panel survives closing and reopening the
     * dialog. The expansion indicator listener writes it and the end of postCreate reads it.
     */
    public static boolean ocultarFiltros_Anterior = false;
    /**
     * Result of the last finished search outside composition mode, shared by every instance.
     * postCreate shows it again instead of querying when it is not null and not empty.
     */
    public static ArrayList<ArticuloBusqueda> ultimaBusqueda;
    /**
     * When set and still referenced, the search runs in composition mode: buscar() keeps only the
     * same familia and tipoiv, the family spinners are hidden, and ultimaBusqueda is neither shown
     * nor overwritten.
     */
    public WeakReference<Articulo> articuloComposicion;
    /**
     * Tells unidadesTextWatcher which unit box the last +/- button changed, so conversion runs
     * from that box to the other. It is static, so every row and every instance share it.
     */
    private static Boolean isUnid2 = false;
    /**
     * Cleared while a detail dialog's quantities are copied back into both boxes, so the watchers
     * do not convert one value into the other during that copy.
     */
    private static boolean shouldProcessTextChange = true;
    /**
     * True when at least one CTARI row has a non-blank codform. Set in onCreate, it selects the
     * per-format price query in buscar() and makes the callable read the format columns.
     */
    static boolean tarifaPorUnidadDeMedidaActivo = false;
    ArticuloAdapter adapter;
    Cliente cliente;
    /**
     * Current match mode, one of EMPIECEPOR, CONTENGA or EXACTO. setFormaBusquedaTexto changes it
     * and saves it in preferences.
     */
    int formaBusquedaTexto = EMPIECEPOR;
    String codigoCatalogo = "";
    /**
     * Last chosen spinner positions, each saved under a preference of the same name. The family
     * and warehouse listeners compare against these values so that they search only when the
     * choice actually changes.
     */
    int indiceFamilia_Anterior = 0;
    int indiceAlmacen_Anterior = 0;
    int indiceNuevo_Anterior = 0;
    int indiceSubFamilia_Anterior = 0;
    int indiceActividad_Anterior = 0;
    int indiceCaracteristica_Anterior = 0;
    int indiceMarca_Anterior = 0;
    /**
     * Set in inicializarFiltros when any family has a parent. It switches the family listener into
     * loading subfamilies and lets getFiltros filter on an exact subfamily.
     */
    boolean haySubFamilias = false;
    /**
     * Turned on by the promotions button and turned off at the end of every buscar(). Only the one
     * search started by that button keeps promoted articles alone.
     */
    boolean promocionados = false;
    boolean preferencial = false;
    boolean nuevos = false;
    /**
     * Size of the last search result. The catalogue button refuses to continue when this is above
     * 500.
     */
    int numArticulosBuscados = 0;
    /**
     * True when parameter "346" is "0". It lets bindView count each row's promotions and show the
     * promotions marker.
     */
    boolean MostrarPromocionesBusquda_346 = false;
    private RowSelectedListener _RowSelected;
    private btnFinalizarPropuestaManualListener _btnFinalizarPropuesta;
    private OnCloseHandeler _OnCloseHandeler;
    @AndroidView(R.id.gridBusquedaBusqueda)
    ListView grid;
    @AndroidView(R.id.btn_lyBusquedaBuscar_empiecepor)
    ImageButton btnEmpiecePor;
    @AndroidView(R.id.btn_lyBusquedaBuscar_contenga)
    ImageButton btnContenga;
    @AndroidView(R.id.btn_lyBusquedaBuscar_textoexacto)
    ImageButton btnTextoExacto;
    @AndroidView(R.id.txtBusquedaTexto)
    MHintEditText txtBusquedaTexto;
    @AndroidView(R.id.btnBusquedaBuscar)
    ImageButton btnBusquedaBuscar;
    @AndroidView(R.id.btnBusquedaPromocionados)
    ImageButton btnBusquedaPromocionados;
    @AndroidView(R.id.txtBusquedaTraza)
    EditText txtBusquedaTraza;
    @AndroidView(R.id.btn_iumenubusqueda_modoBusqeda)
    ImageView btnModoBusqueda;
    @AndroidView(R.id.btn_iumenubusquedafragment_generarCatalogo)
    ImageButton btnGenerarCatalogo;
    @AndroidView(R.id.btn_iumenubusquedafragment_filtrarCatalogo)
    ImageButton btnBusquedaEnCatalogo;
    @AndroidView(R.id.ly_iumenubusqueda_filtros)
    ViewGroup lyFiltros;
    @AndroidView(R.id.ly_iumenubusqueda_caracteristicas)
    View lyCaracteristica;
    @AndroidView(R.id.progressBar)
    ProgressBar progressBar;
    @AndroidView(required = false, value = R.id.filtrosExpansionLayout)
    ExpansionLayout expandFiltros;

    @AndroidView(R.id.cb_iumenubusqueda_nuevos)
    MHintSpinner cbNuevos;
    @AndroidView(R.id.cb_iumenubusqueda_actividad)
    MHintSpinner cbActividad;
    @AndroidView(R.id.cb_iumenubusqueda_marcas)
    MHintSpinner cbMarca;
    @AndroidView(R.id.cb_iumenubusqueda_familia)
    MHintSpinner cbFamilia;
    @AndroidView(R.id.cb_iumenubusqueda_preferencial)
    MHintSpinner cbPreferencial;
    @AndroidView(R.id.cb_iumenubusqueda_reserva)
    MHintSpinner cbReserva;
    @AndroidView(R.id.cb_iumenubusqueda_almacenes)
    MHintSpinner cbAlmacenes;
    @AndroidView(R.id.cb_iumenubusqueda_subfamilia)
    MHintSpinner cbSubFamilia;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_01)
    MHintSpinner cbCaracteristica01;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_02)
    MHintSpinner cbCaracteristica02;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_03)
    MHintSpinner cbCaracteristica03;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_04)
    MHintSpinner cbCaracteristica04;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_05)
    MHintSpinner cbCaracteristica05;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_06)
    MHintSpinner cbCaracteristica06;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_07)
    MHintSpinner cbCaracteristica07;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_08)
    MHintSpinner cbCaracteristica08;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_09)
    MHintSpinner cbCaracteristica09;
    @AndroidView(R.id.cb_iumenubusqueda_caracteristica_10)
    MHintSpinner cbCaracteristica10;
    @AndroidView(R.id.cb_lyBusquedaBuscar_buscarpor)
    MHintSpinner cbBuscarPor;
    @AndroidView(R.id.pb_iumenubusqueda_loading)
    ProgressBar pbLoading;
    @AndroidView(R.id.chk_iumenubusqueda_obviarSinExistencias)
    CheckBox chkObviarSinExistencias;
    @AndroidView(R.id.chk_iumenubusqueda_obviarSinTarifaDeCliente)
    CheckBox chkObviarSinTarifaDeCliente;
    @AndroidView(R.id.btnFinalizarPropuestaManual)
    Button btnFinalizarPropuestaManual;
    @AndroidView(R.id.btnRecargarExistencias)
    Button btnRecargarExistencias;
    /**
     * Handle of the background search. A new buscar() cancels it while unfinished, so only the
     * latest query can fill the list; onDismiss cancels it as well.
     */
    Asyncs.Future futuraBusqueda;
    /**
     * Shared by the three match-mode buttons. Any view other than the first two falls through to
     * EXACTO.
     */
    final View.OnClickListener btnEmpieceOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == btnEmpiecePor)
                setFormaBusquedaTexto(EMPIECEPOR);
            else if (v == btnContenga)
                setFormaBusquedaTexto(CONTENGA);
            else
                setFormaBusquedaTexto(EXACTO);
        }
    };
    String idBuscarPor = "";
    /**
     * Static first visible row and its pixel offset, rewritten on every scroll. When a later
     * instance shows ultimaBusqueda again, it scrolls back to this row.
     */
    private static int indiceArticulo_Anterior = -1;
    private static int posicionArticulo_Anterior;

    /**
     * Fragments need a public no-argument constructor to be recreated; arguments go through
     * newInstance instead.
     */
    public BusquedaArticulo() {

    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.articulos);
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public void inicializar(Cliente cliente) {
        if (this.cliente != cliente) {
            this.cliente = cliente;
            buscar();
        }
    }

    public static BusquedaArticulo newInstance(Bundle arguments) {
        BusquedaArticulo busquedaArticulo = new BusquedaArticulo();
        busquedaArticulo.setArguments(arguments);
        return busquedaArticulo;
    }

    /**
     * Removes any fragment already tagged "busqueda" and adds the transaction to the back stack
     * before showing. The promotion rows later look the dialog up by this same tag to report a
     * selection.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("busqueda");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        show(ft, "busqueda");
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null) {
            return;
        }
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Con esta linea Podemos hacer que el dialog se expanda a toda la pantalla
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        cbFamilia.setVisibility(Parametros.getInstance().par620_FiltroFamilias ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);

        if (getArguments() != null && getArguments().containsKey("CLIENTE")) {
            cliente = getArguments().getParcelable("CLIENTE");
        }

        if (getArguments() != null && getArguments().containsKey(CATALOGO)) {
            codigoCatalogo = getArguments().getString(CATALOGO);
        }

        if (getArguments() != null && getArguments().containsKey("BUSQUEDA")) {

            if (getArguments().getString("BUSQUEDA").equalsIgnoreCase(PREFERENCIAL)) {
                preferencial = true;
            }
        }

        if (getArguments() != null && getArguments().containsKey(NUEVOS)) {
            nuevos = true;
        }

        // The static flag is recomputed on every onCreate, so each new instance follows the
        // current tariff table.
        tarifaPorUnidadDeMedidaActivo = DbService.get().alMenosUnRegistro(" CTARI ", "where codform IS NOT NULL AND TRIM(codform, ' ') != ''");
    }


    /**
     * All search choices live in this private "busqueda" preferences file. It is separate from the
     * file that holds the last stock reload time.
     */
    public static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences("busqueda", Context.MODE_PRIVATE);
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal, for example
     * O'Brien becomes O''Brien. A null value becomes the text "null" through String.valueOf.
     */
    private static String literalSql(Object valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup view) {

        // Si es administrador de existencias se muestra el botón de recargar existencias, salvo que la última recarga sea reciente
        if (Parametros.get("STK", 0) == 3) {
            this.btnRecargarExistencias.setVisibility(View.VISIBLE);

            // The reload time is stored in a separate preferences file as yyyy-MM-dd HH:mm:ss. The
            // button is hidden when the minutes since then minus
            // par391_MinutosParaRecargarExistencias are zero or less. Example: with par391 = 30, a
            // reload 12 minutes ago gives 12 - 30 = -18 and the button is hidden; 45 minutes ago
            // gives 15 and it stays. An empty or unparsable time leaves it visible.
            SharedPreferences prefs = getActivity().getSharedPreferences("Quaravia", Context.MODE_PRIVATE);
            String fechaHoraStr = prefs.getString("fechaHora", "");

            if (!fechaHoraStr.isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date fechaHora = null;
                try {
                    fechaHora = sdf.parse(fechaHoraStr);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }

                if (fechaHora != null) {
                    long tiempoDesdeConexion = System.currentTimeMillis() - fechaHora.getTime();

                    if (TimeUnit.MILLISECONDS.toMinutes(tiempoDesdeConexion) - Parametros.getInstance().par391_MinutosParaRecargarExistencias <= 0) {
                        this.btnRecargarExistencias.setVisibility(View.GONE);
                    }
                }
            }
        }

        lyFiltros.setVisibility(View.VISIBLE);
        // Only a dialog has a window to request a feature on. Embedded, the root view is made
        // transparent instead.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        MostrarPromocionesBusquda_346 = Parametros.get("346", "0").equals("0");

        btnContenga.setOnClickListener(btnEmpieceOnClick);
        btnTextoExacto.setOnClickListener(btnEmpieceOnClick);
        btnEmpiecePor.setOnClickListener(btnEmpieceOnClick);

        // Search-field options. buscar() maps the codes to columns: 1 codigo, 2 descri, 3
        // codalter, 4 descri2. Code 3 is offered only when hayAlternativos is set.
        ArrayList<CodigoDescrip> list = new ArrayList<>();
        list.add(new CodigoDescrip("1", getString(R.string.codigo)));
        list.add(new CodigoDescrip("2", getString(R.string.descripcion)));
        list.add(new CodigoDescrip("4", getString(R.string.descripcion2)));
        if (Parametros.getInstance().hayAlternativos)
            list.add(new CodigoDescrip("3", getString(R.string.cod_alternativo)));
        CodigoDescripAdapter cbBuscarPorAdapter = new CodigoDescripAdapter(getActivity(), list);
        cbBuscarPor.setAdapter(cbBuscarPorAdapter);
        cbBuscarPor.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the position on every selection, but searches again only once startup is
                // over and an earlier search exists. That keeps the setSelection below from
                // starting an extra query.
                getPreferences().edit().putInt("cbBuscarPor", position).apply();


                idBuscarPor = "";
                try {
                    // Stays empty if the item is not a CodigoDescrip. buscar() then keeps its
                    // default description search, upper(descri).
                    idBuscarPor = ((CodigoDescrip) cbBuscarPor.getSelectedItem()).codigo;
                } catch (Exception ignored) {
                }

                if (!iniciando && ultimaBusqueda != null) {
                    buscar();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores the saved position and defaults to 1, which is description. A saved index past
        // the end falls back to 1. Example: index 3 saved when alternatives existed, and now the
        // list has 3 items (last index 2), so 3 > 2 gives 1.
        int ultimaPosicion = getPreferences().getInt("cbBuscarPor", 1);
        ultimaPosicion = ultimaPosicion > list.size() - 1 ? 1 : ultimaPosicion;
        cbBuscarPor.setSelection(ultimaPosicion);
        cbBuscarPor.avoidFocusOpen = true;
        // Read directly after setSelection so idBuscarPor is correct before the selection listener
        // has had a chance to fire.
        idBuscarPor = ((CodigoDescrip) cbBuscarPor.getSelectedItem()).codigo;

        if (expandFiltros != null) {
            // The indicator reports whether the panel is expanded; storing the negation remembers
            // that it was collapsed.
            expandFiltros.addIndicatorListener((i, b) -> ocultarFiltros_Anterior = !b);
        }

        // The popup mode selector replaces the three mode buttons. It appears only when the layout
        // hides btnEmpiecePor, and its menu items appear under the same condition.
        this.btnModoBusqueda.setVisibility(btnEmpiecePor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        this.btnModoBusqueda.setOnClickListener(v -> {
            if (getContext() == null) return;
            PopupMenu pm = new PopupMenu(getActivity(), v);
            pm.getMenuInflater().inflate(R.menu.modo_busqueda_option_menu, pm.getMenu());

            Menu menu = pm.getMenu();
            menu.findItem(R.id.menu_modo_busqueda_empiecepor).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);
            menu.findItem(R.id.menu_modo_busqueda_contenga).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);
            menu.findItem(R.id.menu_modo_busqueda_iguala).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);
            pm.show();
            // Each item changes the selector icon and then clicks the matching hidden button. The
            // mode change therefore goes through btnEmpieceOnClick and setFormaBusquedaTexto
            // exactly like a button press.
            pm.setOnMenuItemClickListener(menuItem -> {
                switch (menuItem.getItemId()) {
                    case R.id.menu_modo_busqueda_empiecepor: {
                        btnModoBusqueda.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.empiece_por, null));
                        btnEmpiecePor.performClick();
                        return true;
                    }
                    case R.id.menu_modo_busqueda_contenga: {
                        btnModoBusqueda.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.contenga, null));
                        btnContenga.performClick();
                        return true;
                    }
                    case R.id.menu_modo_busqueda_iguala: {
                        btnModoBusqueda.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.igual_a, null));
                        btnTextoExacto.performClick();
                        return true;
                    }
                }
                return false;
            });

            // MenuPopupHelper shows the same menu with icons forced on next to each item.
            MenuPopupHelper helper = new MenuPopupHelper(getActivity(), (MenuBuilder) pm.getMenu(), v);
            helper.setForceShowIcon(true);
            helper.show();
        });

        // Fires 200 ms after typing stops. The text is saved to preferences on every call, but the
        // first call does not search; that covers the setText further down that restores the saved
        // text.
        txtBusquedaTexto.getEditText().trigerEventAtEndWrite(200, new mEditText.WriteListener() {

            boolean primeraVez = true;

            @Override
            public void OnEndWrite(mEditText control) {
                getPreferences().edit().putString("ultimaBusqueda", control.getRawText()).apply();

                if (!iniciando && !primeraVez) {
                    buscar();
                }
                primeraVez = false;
            }
        });

        // The clear button empties the text and returns every filter spinner to position 0. Each
        // spinner's own listener then decides whether that change starts a search.
        txtBusquedaTexto.setRightButtonOption(R.drawable.ic_close, v -> {

            //Quitar todos los filtros
            txtBusquedaTexto.setText("");

            cbPreferencial.setSelection(0);
            cbNuevos.setSelection(0);
            cbReserva.setSelection(0);
            cbActividad.setSelection(0);
            cbFamilia.setSelection(0);
            cbAlmacenes.setSelection(0);
            cbSubFamilia.setSelection(0);
            cbMarca.setSelection(0);

            cbCaracteristica01.setSelection(0);
            cbCaracteristica02.setSelection(0);
            cbCaracteristica03.setSelection(0);
            cbCaracteristica04.setSelection(0);
            cbCaracteristica05.setSelection(0);
            cbCaracteristica06.setSelection(0);
            cbCaracteristica07.setSelection(0);
            cbCaracteristica08.setSelection(0);
            cbCaracteristica09.setSelection(0);
            cbCaracteristica10.setSelection(0);
        });

        txtBusquedaTraza.setTextColor(txtBusquedaTraza.getResources().getColor(R.color.CIAN));
        // Tapping the field asks the dialog window to keep the keyboard visible. Errors are
        // ignored.
        txtBusquedaTexto.setOnClickListener(v -> {
            try {
                if (getDialog() == null) return;
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            } catch (Exception e) {
            }
        });
        // Shows or hides the drill-down trail. The static stack can already hold levels left by a
        // previous instance.
        establecerTrazaEmparentados();

        // Manual-proposal mode depends only on the PROPUESTA_MANUAL key being present. In that
        // mode rows carry quantity editors and no row-click listener is set.
        boolean esBusquedaPropuestaManual = getArguments() != null && getArguments().containsKey(PROPUESTA_MANUAL);
        adapter = new ArticuloAdapter(getActivity(), cliente, this, esBusquedaPropuestaManual);
        grid.setAdapter(adapter);

        if (!esBusquedaPropuestaManual) {
            // A tap either drills down or selects. If the article has dependent articles, the
            // current list and the article code are pushed onto nivelEmparentados and the grid
            // shows the dependants instead, built here on the UI thread. Back, handled in
            // onResume, pops one level.
            grid.setOnItemClickListener((parent1, view1, position, id) -> {
                Articulo articulo = Articulo.buscar(((ArticuloBusqueda) adapter.getItem(position)).codigo);
                if (articulo == null) {
                    Sistema.showMessage(getString(R.string.articulo_no_localizado), getString(R.string.revisar_parametros_19_34));
                    return;
                }

                ArrayList<String> cods = articulo.getArticulosDependientes();
                if (cods.size() > 0) {
                    // The list object itself is stored, not a copy, so the earlier rows come back
                    // unchanged when the level is popped.
                    nivelEmparentados.add(new Object[]{adapter.getItemsList(), articulo.codigo});
                    ArrayList<ArticuloBusqueda> lista = new ArrayList<>();
                    for (String codigo : cods) {
                        Articulo articulo1 = Articulo.buscar(codigo);
                        if (articulo1 == null) {
                            continue;
                        }
                        ArticuloBusqueda articuloBusqueda = new ArticuloBusqueda();
                        articuloBusqueda.codigo = articulo1.codigo;
                        articuloBusqueda.familia = articulo1.familia;

                        // With the promotions flag on and a client present, a dependant is kept
                        // only if it has at least one line promotion. Without a client, nothing is
                        // filtered out.
                        boolean saltar = false;
                        if (promocionados)
                            if (cliente != null) {
                                Promocion[] promociones = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, articulo1.codigo,
                                        cliente.grupo, articulo1.familia, "", "", "", DateTools.nowHumanDate(),
                                        false, true, Promocion.Donde.LINEA,
                                        cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");

                                if (promociones != null && promociones.length > 0)
                                    saltar = true;

                                if (!saltar) {
                                    continue;
                                }
                            }

                        articuloBusqueda.codigoAlternativo = articulo1.codigoAlternativo;
                        articuloBusqueda.descripcion = articulo1.descri;
                        articuloBusqueda.imagen = "";
                        String[] imagenes = Articulo.getImagenes(articulo1.codigo);
                        articuloBusqueda.imagen = null;
                        if (imagenes.length > 0) {
                            articuloBusqueda.imagen = Parametros.getInstance().rutaImagenes + imagenes[0];
                        }
                        if (articuloBusqueda.imagen != null && !articuloBusqueda.imagen.toUpperCase().startsWith("HTTP")) {
                            articuloBusqueda.imagen = "file:///" + articuloBusqueda.imagen;
                        }
                        // Only the value "S" sets the on-demand label; anything else leaves it
                        // blank.
                        articuloBusqueda.bajoDemanda = articulo1.bajoDemanda.equals("S") ? "BAJO DEMANDA" : "";
                        // The price defaults to "NS". With a client it comes from the client's
                        // default tariff, then from par503_TarifaDefecto, and is kept as raw text
                        // without the rounding and formatting the callable applies.
                        articuloBusqueda.precio = "NS";
                        if (cliente != null) {
                            String precio = DbService.get().executeEscalar("Select precio from CTARI where codigo='" + cliente.tarifaDefecto + "' and articulo='" + articulo1.codigo + "'");
                            if (precio != null)
                                articuloBusqueda.precio = precio;
                            else {
                                precio = DbService.get().executeEscalar("Select precio from CTARI where codigo='" + Parametros.getInstance().par503_TarifaDefecto + "' and articulo='" + articulo1.codigo + "'");
                                if (precio != null)
                                    articuloBusqueda.precio = precio;
                            }
                        }

                        lista.add(articuloBusqueda);
                    }

                    adapter.setItemsList(lista);
                    establecerTrazaEmparentados();
                    return;
                }

                // Final selection. Leaving a drilled-down level clears the stack and reruns the
                // main search so the next opening starts at the top level. The saved index and
                // offset are copied around setAdapter(null) so the next instance can scroll back
                // to this row.
                String codSeleccionado = ((ArticuloBusqueda) adapter.getItem(position)).codigo;
                Cliente cliente = this.cliente;
                if (getDialog() != null) {
                    if (nivelEmparentados.size() > 0) {
                        nivelEmparentados.clear();
                        establecerTrazaEmparentados();
                        btnBusquedaBuscar.performClick();
                    }
                    int lastIndex = indiceArticulo_Anterior;
                    int posicion = posicionArticulo_Anterior;
                    grid.setAdapter(null);
                    indiceArticulo_Anterior = lastIndex;
                    posicionArticulo_Anterior = posicion;
                    dismiss();
                }
                // raiseOnRowSelected notifies the listener and dismisses. result then holds the
                // chosen article, and onDestroy reports it to the close handler as found.
                raiseOnRowSelected(new BusquedaArticulo.Resultado(articulo, cliente, null));
                result = Articulo.buscar(codSeleccionado);
            });
        }

        btnBusquedaBuscar.setOnClickListener(v -> {
            buscar();
        });


        btnBusquedaPromocionados.setOnClickListener(v -> {
            // The flag lasts for this single buscar(), which resets it when it finishes.
            promocionados = true;
            buscar();
        });

        // Promotions need a client, so the button is hidden without one.
        if (this.cliente == null) {
            btnBusquedaPromocionados.setVisibility(View.GONE);
        }

        btnBusquedaEnCatalogo.setOnClickListener(v -> {
        });

        // The in-catalogue button only makes sense when a catalogue code came in the arguments.
        if ("".equals(codigoCatalogo)) {
            btnBusquedaEnCatalogo.setVisibility(View.GONE);
        }

        // Refuses to continue above 500 articles counted by the last search. Otherwise it passes
        // the codes of the rows now in the adapter to DialogoCatalogo and closes the search if it
        // is a dialog.
        btnGenerarCatalogo.setOnClickListener(v -> {
            try {
                if (getActivity() == null)
                    return;

                if (numArticulosBuscados > 500) {
                    Sistema.showMessage("Imposible", getString(R.string.catalogo_de_no_mas_de_500_articulos));
                    return;
                }

                DialogoCatalogo dialogo = DialogoCatalogo.newInstance(new Mapper<ArticuloBusqueda, String>().map(adapter.getItemsList(), it -> it.codigo));
                dialogo.show(getFragmentManager(), "catalogo");

                if (getDialog() != null)
                    dismiss();
            } catch (Exception ex) {
            }
        });

        // Filters are built before the saved mode and text are restored, because
        // setFormaBusquedaTexto and the text listener lead to buscar(), which reads the spinners.
        inicializarFiltros();

        // The default mode is CONTENGA when nothing is saved. The saved text below is restored
        // after the mode so its hint is already correct.
        setFormaBusquedaTexto(getPreferences().getInt("formaBusquedaTexto", CONTENGA));
        txtBusquedaTexto.setText(getPreferences().getString("ultimaBusqueda", ""));

        // The warehouse spinner shows only in manual-proposal mode. Elsewhere buscar() always
        // joins stock for the user's default warehouse.
        if (!esBusquedaPropuestaManual) {
            cbAlmacenes.setVisibility(View.GONE);
        }


        // Picks the first list. Manual proposal always queries. Otherwise the static
        // ultimaBusqueda is shown and scrolled back to the saved row, unless it is empty or a
        // composition article is set. grid.post runs the query after the current UI pass.
        if (esBusquedaPropuestaManual) {
            grid.post(this::buscar);
        } else {
            if (ultimaBusqueda != null && ultimaBusqueda.size() > 0 && (articuloComposicion == null || articuloComposicion.get() == null)) {
                if (futuraBusqueda != null) futuraBusqueda.cancel(true);
                adapter.setItemsList(ultimaBusqueda);
                if (indiceArticulo_Anterior > -1) {
                    try {
                        grid.setSelectionFromTop(indiceArticulo_Anterior, posicionArticulo_Anterior);
                    } catch (Exception ignored) {
                    }
                }
            } else
                grid.post(this::buscar);
        }

        // Glide keeps loading while the list is idle or being dragged, and pauses only during a
        // fling so fast scrolls stay smooth. Any scroll also hides the keyboard.
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    Glide.with(getActivity()).resumeRequests();
                else
                    Glide.with(getActivity()).pauseRequests();

                Sistema.hideKeyboard(BusquedaArticulo.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount == 0) {
                    return;
                }
                indiceArticulo_Anterior = grid.getFirstVisiblePosition();
                View v = grid.getChildAt(0);
                posicionArticulo_Anterior = (v == null) ? 0 : v.getTop();
            }
        });

        // Asks for the full stock with the STOCKTR command. On success the whole local cexis table
        // is replaced by the rows received, then the search runs again.
        btnRecargarExistencias.setOnClickListener(v -> {
            FtpService.Command stockTr = FtpService.Command.createCommand("STOCKTR", "", getActivity(), new FtpService.SimpleResponseListener() {
                ArticuloStock[] stocks;

                @Override
                public Object parseObjectAsinc(FtpService.Command c) {
                    return c.castResult(ArticuloStock[].class);
                }

                @Override
                public void OnPostSucess(FtpService.Command c) {
                    // Nothing changes unless the command completed and returned at least one row,
                    // so an empty answer keeps the current stock.
                    if (!c.isCompletado())
                        return;

                    ArticuloStock[] stocks = (ArticuloStock[]) c.getValueParsed();
                    this.stocks = stocks;

                    if (stocks == null || stocks.length == 0)
                        return;

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            btnRecargarExistencias.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        });
                    }

                    // The reload time is saved before rewriting, in the format postCreate parses.
                    // It is removed again if the rewrite throws, so the button shows at the next
                    // opening.
                    SharedPreferences.Editor edit = App.getContext().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit();
                    Date currentTime = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String formattedDate = sdf.format(currentTime);
                    edit.putString("fechaHora", formattedDate);
                    edit.apply();

                    Handler handler = new Handler(Looper.getMainLooper());
                    // A single-thread executor runs the delete and the inserts off the UI thread.
                    // The main-looper handler brings the result back to the views.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // Tarea a ejecutar en segundo plano
                    executor.execute(() -> {
                        // Código que se ejecutará en segundo plano
                        try {
                            // The table is emptied first, so a failure part-way leaves only the
                            // rows inserted up to that point.
                            DbService.get().executeNonQuery("Delete from cexis");

                            for (ArticuloStock stock : stocks) {

                                // Every value passes through literalSql and is quoted, numbers
                                // included. Positional arguments 1 to 6 follow the column order
                                // codart, codalm, exis1, exis2, lote, fcad.
                                String sql = String.format(Locale.getDefault(), "insert into cexis (codart, codalm, exis1, exis2, lote, fcad) values (" +
                                        "'%1$s', '%2$s', '%3$s', '%4$s', '%5$s', '%6$s')", literalSql(stock.articulo), literalSql(stock.codAlm), literalSql(stock.stock1),
                                        literalSql(stock.stock2), literalSql(stock.lote), literalSql(stock.fechaCad));
                                DbService.get().executeNonQuery(sql);
                            }
                        } catch (Exception ex) {
                            Logger.log("Error al actualizar existencias: " + ex.toString());
                            edit.remove("fechaHora");
                            edit.apply();
                        }

                        // Runs whether or not the rewrite failed. It hides the progress bar and
                        // posts a new search so the stock columns reflect the new cexis.
                        handler.post(() -> {
                            progressBar.setVisibility(View.GONE);
                            grid.post(BusquedaArticulo.this::buscar);
                        });
                    });
                }

                @Override
                public void OnPostError(FtpService.Command c, Exception ex) {
                    Logger.log("Error al recibir el stock total \n" + ex.toString());
                }
            });

            stockTr.cancelar(false);
            // A global error puts the button back, hides the progress bar and shows the
            // no-connection message on the UI thread, and only while the fragment still has an
            // activity.
            FtpService.sendCommandsAsync(stockTr, new FtpService.SimpleGlobalResponseListener() {
                @Override
                public void OnGlobalError(int numComandos, Exception ex) {

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            btnRecargarExistencias.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            Sistema.showMessage(getString(R.string.error), getString(R.string.no_conexion_overlink));
                        });
                    }
                }
            });
        });

        // Delayed 200 ms so the field can take focus and open the keyboard once the view is laid
        // out. It does nothing if the fragment has been detached by then.
        txtBusquedaTexto.postDelayed(() -> {
            try {
                // habilita el teclado
                if (getActivity() == null) return;
                txtBusquedaTexto.getEditText().requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(txtBusquedaTexto.getEditText(), 0);
            } catch (Exception e) {
            }
        }, 200);

        // OCULTAR_FILTROS hides the whole filter area. Otherwise the remembered collapsed state is
        // applied without animation.
        if (getArguments() != null && getArguments().containsKey(OCULTAR_FILTROS)) {
            lyFiltros.setVisibility(View.GONE);
        } else if (ocultarFiltros_Anterior) {
            if (expandFiltros != null)
                expandFiltros.collapse(false);
        }
    }

    /**
     * Fills every filter spinner from the local tables and restores the saved positions. Listeners
     * rerun buscar() on change. Spinners whose table is empty are hidden, and getFiltros skips
     * hidden spinners.
     */
    void inicializarFiltros() {
        // Any family with a non-empty padre means the family table has two levels. The family
        // listener then loads subfamilies for the chosen family.
        haySubFamilias = DbService.get().alMenosUnRegistro(" CFAMILIAS ", "where padre <> ''");

        final CodigoDescripAdapter cbActividadAdapter = new CodigoDescripAdapter(getActivity());
        final CodigoDescripAdapter cbMarcaAdapter = new CodigoDescripAdapter(getActivity());
        final CodigoDescripAdapter cbFamiliasAdapter = new CodigoDescripAdapter(getActivity());
        final CodigoDescripAdapter cbAlmacenesAdapter = new CodigoDescripAdapter(getActivity());
        final CodigoDescripAdapter cbSubFamiliasAdapter = new CodigoDescripAdapter(getActivity());

        // cbNuevos
        final ArrayAdapter<CharSequence> cbNuevosAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.FiltroNuevos, R.layout.simple_spinner_item_small);
        cbNuevosAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbNuevos.firtElemetShowHint = -1;

        indiceNuevo_Anterior = getPreferences().getInt("indiceNuevo_Anterior", indiceNuevo_Anterior);
        cbNuevos.setAdapter(cbNuevosAdapter);
        cbNuevos.showHint();
        cbNuevos.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceNuevo_Anterior = position;
                getPreferences().edit().putInt("indiceNuevo_Anterior", indiceNuevo_Anterior).apply();
                buscar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores the saved index, falling back to 0 when the adapter holds fewer items than that
        // index. The listener is attached first, so this selection can start a search.
        cbNuevos.setSelection(cbNuevosAdapter.getCount() < indiceNuevo_Anterior ? 0 : indiceNuevo_Anterior);

        // cbPREFERENCIAL
        ArrayAdapter<CharSequence> cbPreferencialAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.FiltroPreferencial, R.layout.simple_spinner_item_small);
        cbPreferencialAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbPreferencial.firtElemetShowHint = -1;
        cbPreferencial.setAdapter(cbPreferencialAdapter);
        cbPreferencial.setSelection(0);
        cbPreferencial.showHint();

        // Preferential filtering needs both a client and the PREFERENCIAL mode; otherwise the
        // spinner is hidden and getFiltros ignores it.
        if (cliente == null || !preferencial) {
            cbPreferencial.setVisibility(View.GONE);
        }

        // cbReserva
        ArrayAdapter<CharSequence> cbReservaAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.FiltroReservas, R.layout.simple_spinner_item_small);
        cbReservaAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        cbReserva.firtElemetShowHint = -1;
        cbReserva.setAdapter(cbReservaAdapter);
        cbReserva.setSelection(0);
        cbReserva.showHint();

        // Comprobamos si existe el almacén reserva en CEXIS
        try {
            if (cliente != null) {
                // The reserve warehouse code is "R" plus the last five characters of the client
                // code, so client 0012345 gives R12345. The reserve filter shows only if CEXIS
                // holds rows for that warehouse. A client code shorter than five characters
                // throws, and the catch hides the spinner.
                if (DbService.get().alMenosUnRegistro(" CEXIS ", " where codalm='" + "R" + cliente.codigo.substring(cliente.codigo.length() - 5) + "' ")) {
                    cbReserva.setVisibility(View.VISIBLE);
                } else {
                    cbReserva.setVisibility(View.GONE);
                }

            } else {
                // por defecto ocultamos y se tendría que mostrar cuando se encuentra el cliente.
                cbReserva.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            cbReserva.setVisibility(View.GONE);
        }

        // Rellenar cbAlmacenes
        c_CreaQuerys query = new c_CreaQuerys();
        query.Inicilaiza(" CALMACEN ");
        query.CampoSelect("codigo");
        c_Cursor cur = DbService.get().executeCursor(query.Genera(c_CreaQuerys.TipoSentencia.SELECT));

        cbAlmacenes.firtElemetShowHint = 0;

        // si no hay almacenes se añade el almacén por defecto del usuario
        ArrayList<CodigoDescrip> lstAlmacenes = new ArrayList<>();
        CodigoDescrip cd = new CodigoDescrip("0", "[TODAS]");
        lstAlmacenes.add(cd);
        if (c_Cursor.init(cur)) {
            do {
                cd = new CodigoDescrip(cur.getString(0), cur.getString(0));
                lstAlmacenes.add(cd);
            } while (cur.next());
            cur.close();
        } else {
            cd = new CodigoDescrip(Parametros.getInstance().almacen, Parametros.getInstance().almacen);
            lstAlmacenes.add(cd);
        }

        indiceAlmacen_Anterior = getPreferences().getInt("indiceAlmacen_Anterior", indiceAlmacen_Anterior);
        cbAlmacenesAdapter.setItemsList(lstAlmacenes);
        cbAlmacenes.setAdapter(cbAlmacenesAdapter);
        cbAlmacenes.setSelection(0);
        cbAlmacenes.showHint();
        // Searches and saves only when the position differs from the stored one, so reselecting
        // the same warehouse does nothing.
        cbAlmacenes.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != indiceAlmacen_Anterior) {
                    indiceAlmacen_Anterior = position;
                    getPreferences().edit().putInt("indiceAlmacen_Anterior", indiceAlmacen_Anterior).apply();
                    buscar();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // rellenar cbFamilias
        cbFamilia.firtElemetShowHint = -1;
        query = new c_CreaQuerys();
        query.Inicilaiza(" CFAMILIAS ");
        query.CampoSelect("codigo");
        query.CampoSelect("descripcion");
        query.setWhere(" padre is Null or padre ='' or padre = ' ' ");
        query.setOrderBy("descripcion");
        cur = DbService.get().executeCursor(query.Genera(c_CreaQuerys.TipoSentencia.SELECT));

        ArrayList<CodigoDescrip> lstFamilias = new ArrayList<>();
        if (c_Cursor.init(cur)) {
            cd = new CodigoDescrip("-1", "[TODAS]");
            lstFamilias.add(cd);
            do {
                cd = new CodigoDescrip(cur.getString(0), cur.getString(1));
                lstFamilias.add(cd);
            } while (cur.next());
            cur.close();
        }

        indiceFamilia_Anterior = getPreferences().getInt("indiceFamilia_Anterior", indiceFamilia_Anterior);

        cbFamiliasAdapter.setItemsList(lstFamilias);
        cbFamilia.setAdapter(cbFamiliasAdapter);
        cbFamilia.showHint();
        // With two levels, position 0 hides and clears the subfamilies. Any other position loads
        // the children of the chosen family, limited to the chosen activity if one is set. Each
        // label carries its article count, as in "[12] description".
        cbFamilia.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (haySubFamilias) {
                    try {
                        if (cbFamilia.getSelectedItemPosition() == 0) {
                            cbSubFamilia.setVisibility(View.GONE);
                            if (cbSubFamilia.getAdapter() != null) {
                                cbSubFamilia.setAdapter(null);
                            }
                            // Searches only when the family really changed, then stores the new
                            // position. Every branch of this listener repeats the same rule.
                            if (position != indiceFamilia_Anterior)
                                buscar();
                            indiceFamilia_Anterior = position;
                            getPreferences().edit().putInt("indiceFamilia_Anterior", indiceFamilia_Anterior).apply();
                            return;
                        }

                        cbSubFamilia.setVisibility(View.VISIBLE);
                        c_CreaQuerys query = new c_CreaQuerys();
                        query.Inicilaiza(" CFAMILIAS ");
                        query.CampoSelect("codigo");
                        query.CampoSelect("descripcion");
                        CodigoDescrip codigoDescripcion = cbFamiliasAdapter.getItem(cbFamilia.getSelectedItemPosition());
                        String where = " padre = '" + codigoDescripcion.codigo + "' ";
                        if (cbActividad.getVisibility() == View.VISIBLE && cbActividad.getSelectedItemPosition() > 0) {
                            where += " and codigo in (select subfamilia from cactividad_fami where  codactividad='" + cbActividadAdapter.getItem(cbActividad.getSelectedItemPosition()).codigo + "') ";
                        }
                        query.setWhere(where);
                        query.setOrderBy("descripcion");

                        ArrayList<CodigoDescrip> lstSubFanmilias = new ArrayList<>();
                        c_Cursor cur = DbService.get().executeCursor(query.Genera(c_CreaQuerys.TipoSentencia.SELECT));
                        if (c_Cursor.init(cur)) {
                            CodigoDescrip cd = new CodigoDescrip("", "[TODAS]");
                            lstSubFanmilias.add(cd);
                            do {
                                // One count query per subfamily gives the number of CARTIC rows
                                // whose familia equals that subfamily code.
                                String art_familia = DbService.get().executeEscalar("Select count(_id) from cartic where familia='" + cur.getString(0) + "' ");
                                cd = new CodigoDescrip(cur.getString(0), "[" + art_familia + "] " + cur.getString(1));
                                lstSubFanmilias.add(cd);
                            } while (cur.next());
                            cur.close();
                        }
                        cbSubFamiliasAdapter.setItemsList(lstSubFanmilias);
                        cbSubFamilia.setAdapter(cbSubFamiliasAdapter);
                        // Restores the saved subfamily index, falling back to 0 when the list is
                        // shorter than it.
                        cbSubFamilia.setSelection(cbSubFamiliasAdapter.getCount() < indiceSubFamilia_Anterior ? 0 : indiceSubFamilia_Anterior);

                        // Hidden again when the chosen family has no children.
                        if (lstSubFanmilias.size() == 0) {
                            cbSubFamilia.setVisibility(View.GONE);
                        }

                        if (position != indiceFamilia_Anterior)
                            buscar();
                        indiceFamilia_Anterior = position;
                        getPreferences().edit().putInt("indiceFamilia_Anterior", indiceFamilia_Anterior).apply();


                    } catch (Exception ex) {
                    }
                } else {
                    cbSubFamilia.setVisibility(View.GONE);
                    if (position != indiceFamilia_Anterior)
                        buscar();
                    indiceFamilia_Anterior = position;
                    getPreferences().edit().putInt("indiceFamilia_Anterior", indiceFamilia_Anterior).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        cbFamilia.setSelection(cbFamiliasAdapter.getCount() < indiceFamilia_Anterior ? 0 : indiceFamilia_Anterior);


        // Comprobamos si hay actividades
        if (DbService.get().alMenosUnRegistro("cactividad", "")) {
            indiceActividad_Anterior = getPreferences().getInt("indiceActividad_Anterior", 0);
            cbActividad.firtElemetShowHint = -1;
            cur = DbService.get().executeCursor("Select codigo, descripcion from cactividad order by descripcion");

            ArrayList<CodigoDescrip> lstActividades = new ArrayList<>();
            if (c_Cursor.moveToFirst(cur)) {
                cd = new CodigoDescrip("-1", "[TODAS]");
                lstActividades.add(cd);
                do {
                    cd = new CodigoDescrip(cur.getString(0), cur.getString(1));
                    lstActividades.add(cd);
                } while (cur.next());
                cur.close();
            }

            cbActividadAdapter.setItemsList(lstActividades);
            cbActividad.setAdapter(cbActividadAdapter);
            cbActividad.setSelection(cbActividadAdapter.getCount() < indiceActividad_Anterior ? 0 : indiceActividad_Anterior);
            cbActividad.showHint();
            cbActividad.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    indiceActividad_Anterior = position;
                    getPreferences().edit().putInt("indiceActividad_Anterior", indiceActividad_Anterior).apply();
                    CodigoDescrip cdActividad = cbActividadAdapter.getItem(position);
                    // group by familia gives one row per family. Column 1 of the result is the
                    // family code.
                    String sql = "select codactividad, familia, subfamilia from cactividad_fami where codactividad='" + cdActividad.codigo + "' group by familia";
                    c_Cursor cursor = DbService.get().executeCursor(sql);
                    ArrayList<String> codFamilias = new ArrayList<>();
                    if (c_Cursor.moveToFirst(cursor)) {
                        do {
                            codFamilias.add(cursor.getString(1));
                        } while (cursor.next());
                        cursor.close();
                    }

                    if (codFamilias.size() > 0) {
                        c_CreaQuerys query = new c_CreaQuerys();
                        query.Inicilaiza(" CFAMILIAS ");
                        query.CampoSelect("codigo");
                        query.CampoSelect("descripcion");
                        // Builds " codigo='A' or" for each family, then cuts the last two
                        // characters to drop the trailing "or". For A and B this gives "
                        // codigo='A' or codigo='B' ".
                        StringBuilder where = new StringBuilder();
                        for (String codigo : codFamilias) {
                            where.append(" codigo='").append(codigo).append("' or");
                        }

                        String whereF_C = where.substring(0, where.toString().length() - 2);
                        query.setWhere(whereF_C);
                        query.setOrderBy("descripcion");

                        cursor = DbService.get().executeCursor(query.Genera(c_CreaQuerys.TipoSentencia.SELECT));
                        lstFamilias.clear();
                        if (c_Cursor.moveToFirst(cursor)) {
                            CodigoDescrip cdTodas = new CodigoDescrip("-1", "[TODAS]");
                            lstFamilias.add(cdTodas);
                            do {
                                CodigoDescrip cd = new CodigoDescrip(cursor.getString(0), cursor.getString(1));
                                lstFamilias.add(cd);
                            } while (cursor.next());
                            cursor.close();
                        }

                        cbFamiliasAdapter.setItemsList(lstFamilias);
                        cbFamilia.setAdapter(cbFamiliasAdapter);

                        cbSubFamilia.setVisibility(View.GONE);
                        cbSubFamilia.setAdapter(null);

                        // Family and subfamily positions go back to 0, so setSelection picks
                        // [TODAS]. The family listener then decides whether to search.
                        indiceSubFamilia_Anterior = 0;
                        indiceFamilia_Anterior = 0;
                        cbFamilia.setSelection(cbFamiliasAdapter.getCount() < indiceFamilia_Anterior ? 0 : indiceFamilia_Anterior);
                    } else {
                        // With no linked families, the list is reloaded with families whose padre
                        // is empty, [TODAS] first. The adapter gets the new items without a new
                        // selection.
                        c_CreaQuerys query = new c_CreaQuerys();
                        query.Inicilaiza(" CFAMILIAS ");
                        query.CampoSelect("codigo");
                        query.CampoSelect("descripcion");
                        query.setWhere(" padre = '' ");
                        query.setOrderBy("descripcion");

                        cursor = DbService.get().executeCursor(query.Genera(c_CreaQuerys.TipoSentencia.SELECT));
                        ArrayList<CodigoDescrip> lstFamiliasPadre = new ArrayList<>();
                        if (c_Cursor.moveToFirst(cursor)) {
                            CodigoDescrip cdTodas = new CodigoDescrip("-1", "[TODAS]");
                            lstFamiliasPadre.add(cdTodas);
                            do {
                                CodigoDescrip cd = new CodigoDescrip(cursor.getString(0), cursor.getString(1));
                                lstFamiliasPadre.add(cd);

                            } while (cursor.next());
                            cursor.close();
                        }
                        cbFamiliasAdapter.setItemsList(lstFamiliasPadre);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            cbActividad.setVisibility(View.GONE);
        }




        // Comprobamos si hay marcas
        if (DbService.get().alMenosUnRegistro("cmarcas", "")) {
            indiceMarca_Anterior = getPreferences().getInt("indiceMarca_Anterior", 0);
            cbMarca.firtElemetShowHint = -1;
            cur = DbService.get().executeCursor("Select codigo, descripcion from cmarcas order by descripcion");

            ArrayList<CodigoDescrip> lstMarcas = new ArrayList<>();
            if (c_Cursor.init(cur)) {
                cd = new CodigoDescrip("-1", "[TODAS]");
                lstMarcas.add(cd);
                do {
                    cd = new CodigoDescrip(cur.getString(0), cur.getString(1));
                    lstMarcas.add(cd);
                } while (cur.next());
                cur.close();
            }

            cbMarcaAdapter.setItemsList(lstMarcas);
            cbMarca.setAdapter(cbMarcaAdapter);

            cbMarca.setSelection(cbMarcaAdapter.getCount() < indiceMarca_Anterior ? 0 : indiceMarca_Anterior);
            cbMarca.showHint();
            cbMarca.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    indiceMarca_Anterior = position;
                    getPreferences().edit().putInt("indiceMarca_Anterior", indiceMarca_Anterior).apply();
                    CodigoDescrip marcaSeleccionada = cbMarcaAdapter.getItem(position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            cbMarca.setVisibility(View.GONE);
        }


        // Stays hidden until a family with children is chosen. Any subfamily selection starts a
        // search.
        cbSubFamilia.setVisibility(View.GONE);
        cbSubFamilia.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                buscar();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // si es búsqueda de composición ocultamos familias/subfamilias
        if (articuloComposicion != null && articuloComposicion.get() != null) {
            cbFamilia.setVisibility(View.GONE);
            cbSubFamilia.setVisibility(View.GONE);
        }

        // Obviar sin existencias
        if (chkObviarSinExistencias != null) {
            chkObviarSinExistencias.setOnCheckedChangeListener((v, checked) -> {
                getPreferences().edit().putBoolean("chkObviarSinExistencias", chkObviarSinExistencias.isChecked()).apply();
                buscar();
            });
            chkObviarSinExistencias.setChecked(getPreferences().getBoolean("chkObviarSinExistencias", false));
        }

        // Obviar sin tarifa de cliente
        if (chkObviarSinTarifaDeCliente != null) {
            chkObviarSinTarifaDeCliente.setOnCheckedChangeListener((v, checked) -> {
                getPreferences().edit().putBoolean("chkObviarSinTarifaDeCliente", chkObviarSinTarifaDeCliente.isChecked()).apply();
                buscar();
            });
            chkObviarSinTarifaDeCliente.setChecked(getPreferences().getBoolean("chkObviarSinTarifaDeCliente", false));
        }

        // Obtenemos las características si las hay
        if (DbService.get().alMenosUnRegistro("CCARAC_MAE", "")) {
            lyCaracteristica.setVisibility(View.VISIBLE);

            cur = DbService.get().executeCursor("Select codigo, descrip from ccarac_mae");
            if (c_Cursor.init(cur)) {
                do {
                    String codigo = cur.getString(0);
                    int numCaracteristica = NumericTools.parseInt(codigo);

                    switch (numCaracteristica) {
                        case 1:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica01);
                            break;
                        case 2:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica02);
                            break;
                        case 3:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica03);
                            break;
                        case 4:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica04);
                            break;
                        case 5:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica05);
                            break;
                        case 6:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica06);
                            break;
                        case 7:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica07);
                            break;
                        case 8:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica08);
                            break;
                        case 9:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica09);
                            break;
                        case 10:
                            iniciarCaracteristica(codigo, cur.getString(1), cbCaracteristica10);
                            break;
                    }
                } while (cur.next());
                cur.close();
            }
        } else {
            lyCaracteristica.setVisibility(View.GONE);
        }


    }

    /**
     * Rellena las caracteristicas del MSpinner si hay caracteriticas
     *
     * @param codigo_caracteristica
     * @param descripcion_caracteristica
     * @param cbCaracteristica
     */
    void iniciarCaracteristica(String codigo_caracteristica, String descripcion_caracteristica, MHintSpinner cbCaracteristica) {
        cbCaracteristica.setVisibility(View.VISIBLE);
        cbCaracteristica.getSpinner().setVisibility(View.VISIBLE);
        cbCaracteristica.setFloatHintText(descripcion_caracteristica);
        final CodigoDescripAdapter cbCaracteristicaAdapter = new CodigoDescripAdapter(getActivity());

        indiceCaracteristica_Anterior = getPreferences().getInt("indiceCaracteristica_Anterior", 0);
        cbCaracteristica.firtElemetShowHint = -1;
        c_Cursor cur = DbService.get().executeCursor(String.format(Locale.getDefault(), "select codigo, descrip from ccarac_%s order by descrip desc", codigo_caracteristica));

        ArrayList<CodigoDescrip> lstCaracteristica = new ArrayList<>();
        if (c_Cursor.init(cur)) {
            CodigoDescrip cd = new CodigoDescrip("-1", "[TODAS]");
            lstCaracteristica.add(cd);
            do {
                cd = new CodigoDescrip(cur.getString(0), cur.getString(1));
                lstCaracteristica.add(cd);
            } while (cur.next());
            cur.close();
        }

        cbCaracteristicaAdapter.setItemsList(lstCaracteristica);
        cbCaracteristica.setAdapter(cbCaracteristicaAdapter);

        cbCaracteristica.setSelection(cbCaracteristicaAdapter.getCount() < indiceCaracteristica_Anterior ? 0 : indiceCaracteristica_Anterior);
        cbCaracteristica.showHint();
    }

    /**
     * Builds the AND clauses appended to every query's WHERE from the visible spinners. Every
     * clause starts with AND so it can follow the search condition directly. An exception is
     * logged and the clauses built so far are returned.
     */
    String getFiltros() {
        if (lyFiltros == null)
            return "";
        String filtros = "";
        try {

            // Si la opción es 0 no se usa el filtro porque se muestran todos los artículos
            if (cbNuevos.getVisibility() == View.VISIBLE) {
                int valor = cbNuevos.getSelectedItemPosition();
                switch (valor) {
                    case 0:
                        break;
                    case 1:
                        filtros += " and esnuevo!='0' ";
                        break;
                    default:
                        break;

                }
            }

            // PREFERENCIAL
            if (cbPreferencial.getVisibility() == View.VISIBLE && cliente != null) {

                int valor = cbPreferencial.getSelectedItemPosition();
                switch (valor) {
                    case 0:
                        filtros += " AND CARTIC.codigo in (select articulo from cpreferencial) ";
                        break;
                    case 1:
                        filtros += " AND CARTIC.codigo in (select articulo from cpreferencial where cliente='" + cliente.codigo + "' and todos = 'C' ) ";
                        break;
                    case 2:
                        filtros += " AND CARTIC.codigo in (select articulo from cpreferencial where grupo='" + cliente.grupo + "' and todos = 'G' ) ";
                        break;
                    case 3:
                        filtros += " AND CARTIC.codigo in (select articulo from cpreferencial where grupo_estr='" + cliente.grupoEstrategico + "' and tipol_esta='" + cliente.tipoEstablecimiento + "' and todos = 'S' ) ";
                        break;

                }
            }

            // RESERVA
            if (cbReserva.getVisibility() == View.VISIBLE && cliente != null) {

                int valor = cbReserva.getSelectedItemPosition();
                switch (valor) {
                    case 0:
                        filtros += "";
                        break;
                    case 1:
                        filtros += " AND CARTIC.codigo in (select codart from  CEXIS  where codalm='" + "R" + cliente.codigo.substring(cliente.codigo.length() - 5) + "') ";
                        break;
                    case 2:
                        filtros += " AND CARTIC.codigo not in (select codart from  CEXIS  where codalm='" + "R" + cliente.codigo.substring(cliente.codigo.length() - 5) + "') ";
                        break;
                }
            }


            // marca
            if (cbMarca.getVisibility() == View.VISIBLE) {
                CodigoDescrip cd = (CodigoDescrip) ((CodigoDescripAdapter) cbMarca.getAdapter()).getItem(cbMarca.getSelectedItemPosition());
                if (!cd.codigo.equals("-1"))
                    filtros += " and marca='" + cd.codigo + "' ";

            }

            // Familia
            if (cbFamilia.getVisibility() == View.VISIBLE) {
                CodigoDescrip cd = (CodigoDescrip) ((CodigoDescripAdapter) cbFamilia.getAdapter()).getItem(cbFamilia.getSelectedItemPosition());
                if (!cd.codigo.equals("-1")) {
                    if (haySubFamilias && cbSubFamilia.getSelectedItemPosition() > 0 && cbSubFamilia.getVisibility() == View.VISIBLE) {
                        if (cbSubFamilia.getSelectedItemPosition() > 0) {
                            cd = (CodigoDescrip) ((CodigoDescripAdapter) cbSubFamilia.getAdapter()).getItem(cbSubFamilia.getSelectedItemPosition());
                            filtros += " and familia = '" + cd.codigo + "' ";
                        } else {
                            filtros += " and familia in(select codigo from cfamilias where padre ='" + cd.codigo + "')";
                        }
                    } else {
                        filtros += " and familia like '" + cd.codigo + "%' ";
                    }
                }
            }

            // CARACTERISTICA
            boolean hayEncuentro = false;
            if (lyCaracteristica.getVisibility() == View.VISIBLE) {
                StringBuilder buscar_carac = new StringBuilder();
                CodigoDescrip cd;

                int numCaracteristca = 1;
                MHintSpinner[] cbCaracteristicas = {cbCaracteristica01, cbCaracteristica02, cbCaracteristica03, cbCaracteristica04,
                        cbCaracteristica05, cbCaracteristica06, cbCaracteristica07, cbCaracteristica08, cbCaracteristica09, cbCaracteristica10};

                for (MHintSpinner cbCars : cbCaracteristicas) {

                    if (cbCars.getVisibility() == View.VISIBLE && cbCars.getSelectedItemPosition() > 0) {

                        cd = (CodigoDescrip) ((CodigoDescripAdapter) cbCars.getAdapter()).getItem(cbCars.getSelectedItemPosition());
                        String campo = "carac" + StringTools.Rellena(numCaracteristca++ + "", "0", "I", 2);


                        String whereTemp = String.format(Locale.getDefault(), " %s='%s' ", campo, cd.codigo);
                        if (!hayEncuentro) {
                            buscar_carac = new StringBuilder(" select articulo from ccarac_art where  ");
                            buscar_carac.append(whereTemp);
                            hayEncuentro = true;
                        } else {
                            buscar_carac.append(" and ").append(whereTemp);
                        }
                    } else {
                        numCaracteristca++;
                    }
                }

                if (hayEncuentro) {
                    filtros += " and CARTIC.codigo in (" + buscar_carac + ")";
                } else {
                    filtros += buscar_carac.toString();
                }

            }
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return filtros;
    }

    /**
     * Any value other than EMPIECEPOR or CONTENGA becomes EXACTO. The hint shows the mode, the
     * choice is saved, and a search runs unless startup is still in progress.
     */
    void setFormaBusquedaTexto(int forma) {
        if (forma == EMPIECEPOR) {
            formaBusquedaTexto = EMPIECEPOR;
            txtBusquedaTexto.initAllHintText(getString(R.string.empiecepor));
        } else if (forma == CONTENGA) {
            formaBusquedaTexto = CONTENGA;
            txtBusquedaTexto.initAllHintText(getString(R.string.contenga));
        } else {
            formaBusquedaTexto = EXACTO;
            txtBusquedaTexto.initAllHintText(getString(R.string.textoexacto));
        }

        getPreferences().edit().putInt("formaBusquedaTexto", formaBusquedaTexto).apply();

        if (!iniciando)
            buscar();
    }

    /**
     * Builds the SQL for the current text, search field, warehouse, drill-down level, composition
     * article and filters, then runs it in the background and replaces any search still running.
     * Called on the UI thread; the results are posted back to the grid.
     */
    void buscar() {

        String texto = txtBusquedaTexto.getText();

        // Wildcards are added before quotes are doubled and before upper-casing. Example in
        // CONTENGA: abc becomes %abc% and enters the query as '%ABC%'.
        if (formaBusquedaTexto == EMPIECEPOR) {
            texto = texto + "%";
        } else if (formaBusquedaTexto == CONTENGA) {
            texto = "%" + texto + "%";
        }
        // Se escapan las comillas simples del texto introducido
        texto = texto.replace("'", "''");

        // Comprobar los campos de búsqueda cbBuscarPor
        StringBuilder orderBy = new StringBuilder(" order by descri");
        // Descriptions are compared upper-cased against an upper-cased pattern. Codes are compared
        // as stored, and SQLite's LIKE ignores ASCII case anyway.
        String buscarPor = "upper(descri)";

        if ("1".equalsIgnoreCase(idBuscarPor)) {
            buscarPor = " CARTIC.codigo";
            orderBy = new StringBuilder(" order by  CARTIC.codigo");
        } else if ("2".equalsIgnoreCase(idBuscarPor)) {
            buscarPor = "upper(descri)";
            orderBy = new StringBuilder(" order by descri");
        } else if ("3".equalsIgnoreCase(idBuscarPor)) {
            buscarPor = " CARTIC.codalter";
            orderBy = new StringBuilder(" order by  CARTIC.codalter");
        } else if ("4".equalsIgnoreCase(idBuscarPor)) {
            buscarPor = "upper(descri2)";
            orderBy = new StringBuilder(" order by descri2");
        }

        // Stock joins use the user's warehouse by default. The spinner overrides it only when
        // visible (manual proposal) and not on [TODAS] at position 0.
        String whereExistencias = "and CEXIS.codalm = '" + Parametros.getInstance().almacen + "'";
        if (cbAlmacenes.getVisibility() == View.VISIBLE) {
            if (cbAlmacenes.getSelectedItemPosition() != 0) {
                whereExistencias = "and CEXIS.codalm = '" + ((CodigoDescrip) cbAlmacenes.getSelectedItem()).codigo + "'";
            }
        }

        String buscar_composicion = "";
        if (articuloComposicion != null && articuloComposicion.get() != null) {
            Articulo art = articuloComposicion.get();
            buscar_composicion = " and familia='" + art.familia + "' and tipoiv='" + art.tipoiv + "' ";
        }

        // At the top level, only articles with an empty articulomaestro are listed. Inside a
        // drill-down, only children of the article on top of the stack.
        String where_emparentador;
        if (nivelEmparentados.size() > 0) {
            Object[] dato_emparentado = nivelEmparentados.get(nivelEmparentados.size() - 1);
            String articulo_principal = dato_emparentado[1].toString();
            where_emparentador = " and articulomaestro = '" + articulo_principal + "'";
        } else {
            where_emparentador = " and articulomaestro = '' ";
        }

        // Query without a client. total() sums stock per article and gives 0.0 rather than null
        // when no CEXIS row matches. The image join takes only relations whose defecto is blank,
        // and group by CARTIC.codigo leaves one row per article.
        String sql = "SELECT CARTIC.codigo as codigoarticulo, CARTIC.descri, img.ruta as imagen, CARTIC.bajodemanda, CARTIC.familia, CARTIC.bloqueado, CARTIC.codalter, total (CEXIS.exis1) as exis1, total(CEXIS.exis2) as exis2 FROM CARTIC LEFT JOIN CEXIS ON (CEXIS.codart = CARTIC.codigo " + whereExistencias + ") " +
                " left join crelaimagen as r on r.codigo_articulo=CARTIC.codigo and (r.defecto = ' ' or r.defecto = '') \n " +
                "left join cimagenes as img on img.codigo=r.codigo_imagen \nwhere " + buscarPor + " like '" + texto.toUpperCase(Locale.getDefault()) + "' " + where_emparentador + buscar_composicion + this.getFiltros() + " group by CARTIC.codigo " + orderBy;


        // With a client, every query shape reads CTARI.precio from the client's default tariff or
        // par503_TarifaDefecto, and sets bloqueadoporgrupo for articles listed in cartinegociados
        // for the client's group. With per-format tariffs the tariff join is INNER, so articles
        // without such a price drop out, only the default format row or none is kept, and stock is
        // not summed.
        if (cliente != null) {
            if (cliente.preciosPactados.equalsIgnoreCase("S") && cliente.ventaSoloPactados) {
                // Pacted prices with sale of pacted items only. The extra condition on
                // cpactados.grupo_clie turns its LEFT JOIN into a filter, so only articles pacted
                // for the client's group appear.
                sql = "SELECT CARTIC.codigo as codigoarticulo, CARTIC.descri, img.ruta as imagen, CARTIC.bajodemanda, CARTIC.familia, CARTIC.bloqueado, CTARI.precio,  ( select articulo from cartinegociados where gcliente= '" + cliente.grupo + "' and articulo=CARTIC.codigo) as bloqueadoporgrupo, CARTIC.codalter , total (CEXIS.exis1) as exis1, total(CEXIS.exis2) as exis2 FROM CARTIC " +
                        " LEFT JOIN CTARI ON (  CTARI.articulo =  CARTIC.codigo and (CTARI.CODIGO = '" + this.cliente.tarifaDefecto + "' or CTARI.CODIGO='" + Parametros.getInstance().par503_TarifaDefecto + "') )" +
                        "LEFT JOIN CEXIS ON (CEXIS.codart = CARTIC.codigo " + whereExistencias + ") " +
                        "LEFT JOIN CPACTADOS on (CPACTADOS.grupo_clie = '" + cliente.grupo + "' and CPACTADOS.cod_articulo =  CARTIC.codigo ) " +
                        "left join crelaimagen as r on r.codigo_articulo=CARTIC.codigo and (r.defecto = ' ' or r.defecto = '') \n" +
                        "left join cimagenes as img on img.codigo=r.codigo_imagen \n where " + buscarPor + " like '" + texto.toUpperCase(Locale.getDefault()) + "' " + where_emparentador + buscar_composicion + this.getFiltros() +
                        " and cpactados.grupo_clie='" + cliente.grupo + "' " +
                        " group by CARTIC.codigo " + orderBy;
            } else if (tarifaPorUnidadDeMedidaActivo) {
                // Con tarifa por unidad de medida se toma el precio del formato por defecto
                sql = "SELECT CARTIC.codigo as codigoarticulo, CARTIC.descri, img.ruta as imagen, CARTIC.bajodemanda, CARTIC.familia, CARTIC.bloqueado, CTARI.precio,  ( select articulo from cartinegociados where gcliente= '" + cliente.grupo + "' and articulo=CARTIC.codigo) as bloqueadoporgrupo, CARTIC.codalter, ifnull( CEXIS.exis1, '0') as exis1, ifnull( CEXIS.exis2, '0') as exis2, CTARI.codigo, CDETFORM.codform, CMAEFORM.descrip as descripMaeForm, CMAEFORM.unidades as unidadMaeForm  \n" +
                        "FROM CARTIC  \n" +
                        "INNER JOIN CTARI ON CTARI.articulo =  CARTIC.codigo \n" +
                        "LEFT JOIN CDETFORM on CARTIC.codigo = CDETFORM.codarti and CTARI.codform = CDETFORM.codform\n" +
                        "LEFT JOIN CMAEFORM on CDETFORM.codform = CMAEFORM.codform\n" +
                        "LEFT JOIN CEXIS ON CARTIC.codigo = CEXIS.codart " + whereExistencias + "\n" +
                        "left join crelaimagen as r on r.codigo_articulo=CARTIC.codigo and (r.defecto = ' ' or r.defecto = '') \n" +
                        "left join cimagenes as img on img.codigo=r.codigo_imagen \n" +
                        "where " + buscarPor + " like '" + texto.toUpperCase(Locale.getDefault()) + "' " + where_emparentador + buscar_composicion + this.getFiltros() +
                        "and (CTARI.CODIGO = '" + cliente.tarifaDefecto + "' or CTARI.CODIGO='" + Parametros.getInstance().par503_TarifaDefecto + "')  and (CDETFORM.defecto='S' or CDETFORM.defecto is null)\n" +
                        " group by CARTIC.codigo " + orderBy;
            } else {
                // Plain client query. The tariff join stays LEFT, so articles without a price
                // still appear with a null precio, which the callable turns into a blank price.
                sql = "SELECT CARTIC.codigo as codigoarticulo, CARTIC.descri, img.ruta as imagen, CARTIC.bajodemanda, CARTIC.familia, CARTIC.bloqueado, CTARI.precio,  ( select articulo from cartinegociados where gcliente= '" + cliente.grupo + "' and articulo=CARTIC.codigo) as bloqueadoporgrupo, CARTIC.codalter, total (CEXIS.exis1) as exis1, total(CEXIS.exis2) as exis2 FROM CARTIC " +
                        " LEFT JOIN CTARI ON (  CTARI.articulo =  CARTIC.codigo and (CTARI.CODIGO = '" + this.cliente.tarifaDefecto + "' or CTARI.CODIGO='" + Parametros.getInstance().par503_TarifaDefecto + "') )" +
                        "LEFT JOIN CEXIS ON (CEXIS.codart = CARTIC.codigo " + whereExistencias + ") " +
                        " left join crelaimagen as r on r.codigo_articulo=CARTIC.codigo and (r.defecto = ' ' or r.defecto = '') \n" +
                        " left join cimagenes as img on img.codigo=r.codigo_imagen \n where " + buscarPor + " like '" + texto.toUpperCase(Locale.getDefault()) + "' " + where_emparentador + buscar_composicion + this.getFiltros() +
                        "  group by CARTIC.codigo " + orderBy;
            }
        }

        // Collapses the filters with animation so the results have room.
        if (expandFiltros != null) expandFiltros.collapse(true);

        if (futuraBusqueda != null && !futuraBusqueda.isDone())
            futuraBusqueda.cancel(true);

        // The list is emptied and the loading bar shown at once, so old rows never stay visible
        // while the new query runs.
        adapter.setItemsList(new ArrayList<>());
        pbLoading.setVisibility(View.VISIBLE);
        // Builder order matters: filtrarPorCliente must come before
        // filtrarArticulosSinTarifaDeCliente, which reads the client and forces the flag off when
        // there is none.
        futuraBusqueda = doOnBackground(
                new CallableBusquedaArticulo(sql)
                        .filtrarPorCliente(cliente)
                        .filtrarPromocionados(promocionados)
                        .filtrarSinExistencias(chkObviarSinExistencias.isChecked())
                        .filtrarArticulosSinTarifaDeCliente(chkObviarSinTarifaDeCliente.isChecked()),
                new Asyncs.Future.SimpleFutureCallback<ArrayList<ArticuloBusqueda>>() {

                    @Override
                    public void onSuccess(ArrayList<ArticuloBusqueda> result) {
                        try {
                            // Adapter updates go through grid.post so they run on the UI thread,
                            // and any error there is swallowed.
                            grid.post(() -> {
                                try {
                                    numArticulosBuscados = result.size();
                                    adapter.setItemsList(result);
                                    adapter.cliente = cliente;
                                    if (articuloComposicion == null || articuloComposicion.get() == null) {
                                        // Only searches outside composition mode become the list
                                        // reused by the next instance.
                                        ultimaBusqueda = result;
                                    }
                                    pbLoading.setVisibility(View.INVISIBLE);
                                } catch (Exception ignore) {
                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancelled() {
                        super.onCancelled();
                        pbLoading.post(() -> pbLoading.setVisibility(View.VISIBLE));
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        pbLoading.post(() -> pbLoading.setVisibility(View.VISIBLE));
                    }

                }
        );

        // Runs right after the background work is launched; the callable already holds its own
        // copy of the flag.
        promocionados = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        grid.setAdapter(null);
        adapter.setItemsList(null);
        adapter = null;
        ((ViewGroup) grid.getParent()).removeView(grid);
        if (futuraBusqueda != null)
            futuraBusqueda.cancel(true);
    }

    @Override
    public void onDestroy() {

        if (_OnCloseHandeler != null)
            _OnCloseHandeler.OnClose(result != null);

        grid.setAdapter(null);
        result = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (nivelEmparentados.size() > 0) {
                            final ArrayList<ArticuloBusqueda> previos = (ArrayList<ArticuloBusqueda>) nivelEmparentados.get(nivelEmparentados.size() - 1)[0];
                            final ArrayList<ArticuloBusqueda> actuales = adapter.getItemsList();
                            nivelEmparentados.remove(nivelEmparentados.size() - 1);
                            adapter.setItemsList(previos);
                            establecerTrazaEmparentados();
                            // Cleared only after the adapter already points to the restored list.
                            actuales.clear();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void setRowSelectedListener(RowSelectedListener listiner) {
        this._RowSelected = listiner;
    }

    public void setBtnFinalizarPropuestaManualListener(btnFinalizarPropuestaManualListener listiner) {
        this._btnFinalizarPropuesta = listiner;
    }

    /**
     * Notifies the listener and then dismisses when shown as a dialog. The promotion rows call
     * this on the dialog they find under the "busqueda" tag.
     */
    private void raiseOnRowSelected(BusquedaArticulo.Resultado resultado) {
        if (this._RowSelected != null)
            this._RowSelected.onRowSelected(resultado);
        if (getDialog() != null)
            dismiss();
    }

    /**
     * Hands the collected proposals to the finish listener, then dismisses when shown as a dialog.
     */
    private void raiseOnBtnPropuestaManualPressed(List<BusquedaArticulo.ArticuloPropuestaManual> articulosSeleccionadosManual) {
        if (this._btnFinalizarPropuesta != null)
            this._btnFinalizarPropuesta.onBtnFinalizarPropuestaManual(articulosSeleccionadosManual);

        if (getDialog() != null)
            dismiss();
    }

    public void setOnOnCloseHandeler(OnCloseHandeler _OnCloseHandeler) {
        this._OnCloseHandeler = _OnCloseHandeler;
    }

    /**
     * Writes one "Buscando en variedad" entry per level with the description and code of its
     * parent article. The arrow is added after each entry only when there is more than one level.
     */
    private void establecerTrazaEmparentados() {
        if (nivelEmparentados.size() > 0) {
            txtBusquedaTraza.setVisibility(View.VISIBLE);

            StringBuilder traza = new StringBuilder();
            for (int i = 0; i < nivelEmparentados.size(); i++) {
                traza.append("Buscando en variedad : ").append(Articulo.getDescripcion(nivelEmparentados.get(i)[1].toString())).append("  ").append(nivelEmparentados.get(i)[1].toString());
                if (nivelEmparentados.size() > 1)
                    traza.append(" -> ");
            }
            txtBusquedaTraza.setText(traza.toString());
        } else {
            txtBusquedaTraza.setVisibility(View.GONE);
        }
    }

    void ocultarTeclado() {
        if (getActivity() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }

    }

    @Override
    public void dismiss() {
        ocultarTeclado();
        super.dismiss();
    }

    /**
     * Static stack of drill-down levels, each an Object[] of the previous list and the parent
     * article code. All instances share it, so a reopened dialog can resume inside a level.
     */
    private static final ArrayList<Object[]> nivelEmparentados = new ArrayList<>();

    /**
     * Called from onDestroy; encontrado is true when a row was selected.
     */
    public interface OnCloseHandeler {
        void OnClose(boolean encontrado);
    }

    public interface RowSelectedListener {
        void onRowSelected(BusquedaArticulo.Resultado selected);
    }

    public interface btnFinalizarPropuestaManualListener {
        void onBtnFinalizarPropuestaManual(List<BusquedaArticulo.ArticuloPropuestaManual> articulos);
    }

    /**
     * Lets the compiler check that only the three match-mode constants are passed where this
     * annotation is used.
     */
    @IntDef({EMPIECEPOR, CONTENGA, EXACTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormaBusqueda {
    }

    /**
     * What a selection reports. promocion is set only when a promotion entry was tapped, and in
     * that case cliente is null.
     */
    public static class Resultado {
        public Articulo articulo;
        public Cliente cliente;
        public Promocion promocion;

        public Resultado(Articulo articulo, Cliente cliente, Promocion promocion) {
            this.articulo = articulo;
            this.cliente = cliente;
            this.promocion = promocion;
        }

    }

    /**
     * One article with the two quantities typed in manual-proposal mode, passed to the detail
     * dialog and to the finish listener.
     */
    public static class ArticuloPropuestaManual implements Parcelable {
        public Articulo articulo;
        public String unid1;
        public String unid2;

        public ArticuloPropuestaManual(Articulo articulo, String unid1, String unid2) {
            this.articulo = articulo;
            this.unid1 = unid1;
            this.unid2 = unid2;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: article, then unid1, then
         * unid2.
         */
        protected ArticuloPropuestaManual(Parcel in) {
            articulo = in.readParcelable(Articulo.class.getClassLoader());
            unid1 = in.readString();
            unid2 = in.readString();
        }

        public static final Creator<BusquedaArticulo.ArticuloPropuestaManual> CREATOR = new Creator<ArticuloPropuestaManual>() {
            @Override
            public ArticuloPropuestaManual createFromParcel(Parcel in) {
                return new ArticuloPropuestaManual(in);
            }

            @Override
            public ArticuloPropuestaManual[] newArray(int size) {
                return new ArticuloPropuestaManual[size];
            }
        };

        public void setUnid1(String unid1) {
            this.unid1 = unid1;
        }

        public void setUnid2(String unid2) {
            this.unid2 = unid2;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeParcelable(articulo, flags);
            dest.writeString(unid1);
            dest.writeString(unid2);
        }
    }

    /**
     * Runs the query on a background thread and turns each row into an ArticuloBusqueda, applying
     * filters the SQL does not cover: promotions, client tariff and zero stock. It checks for
     * interruption on every row so cancel(true) stops it, and any exception makes call() return
     * null.
     */
    static class CallableBusquedaArticulo implements Callable<ArrayList<ArticuloBusqueda>> {

        private String SQL = "";
        private Cliente cliente;
        private boolean promocionados;
        private boolean obviarSinExistencias;
        private boolean filtrarSinTarifaDeCliente = false;


        String moneda = App.getContext().getString(R.string.moneda) + " ";

        public CallableBusquedaArticulo(String SQL) {
            this.SQL = SQL;
        }

        private CallableBusquedaArticulo filtrarSinExistencias(boolean obviarSinExistencias) {

            this.obviarSinExistencias = obviarSinExistencias;
            return this;
        }

        private CallableBusquedaArticulo filtrarPromocionados(boolean promocionados) {

            this.promocionados = promocionados;
            return this;
        }

        private CallableBusquedaArticulo filtrarPorCliente(Cliente cliente) {

            this.cliente = cliente;
            return this;
        }

        /**
         * Without a client the tariff filter is always off, whatever the checkbox says.
         */
        private CallableBusquedaArticulo filtrarArticulosSinTarifaDeCliente(boolean filtrarSinTarifaDeCliente) {

            if (this.cliente == null) {

                this.filtrarSinTarifaDeCliente = false;
                return this;
            }

            this.filtrarSinTarifaDeCliente = filtrarSinTarifaDeCliente;
            return this;

        }

        @Override
        public ArrayList<ArticuloBusqueda> call() throws Exception {
            // Thread priority is lowered only when the call is not on the main thread.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }

            c_Cursor cursor = DbService.get().executeCursor(SQL);
            try {

                ArrayList<ArticuloBusqueda> result = new ArrayList<>();

                if (c_Cursor.init(cursor)) {
                    do {

                        // The CancellationException is caught below, which closes the cursor and
                        // returns null.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new CancellationException();
                        }

                        ArticuloBusqueda art = new ArticuloBusqueda();
                        art.codigo = cursor.getString("codigoarticulo");
                        String alternativo = cursor.getString("codalter");
                        // Non-blank alternative codes are shown in brackets, as in "[X12]"; blank
                        // ones become an empty string.
                        if (alternativo != null && alternativo.trim().length() > 0)
                            art.codigoAlternativo = ("[" + alternativo + "]");
                        else
                            art.codigoAlternativo = ("");
                        art.familia = cursor.getString("familia");


                        boolean saltar = false;
                        // Promotions are checked per row only with a client; without one, the flag
                        // keeps everything.
                        if (promocionados)
                            if (cliente != null) {
                                Promocion[] promociones = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, art.codigo,
                                        cliente.grupo, art.familia, "", "", "", DateTools.nowHumanDate(),
                                        false, true, Promocion.Donde.LINEA,
                                        cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");

                                if (promociones != null && promociones.length > 0)
                                    saltar = true;

                                if (!saltar) {
                                    continue;
                                }
                            }

                        // The price is rounded to par029_DecimalesImportes decimals and placed in
                        // the precio_tarifa_cliente text. An empty rounded string leaves the price
                        // blank, and bindView then hides the label.
                        if (this.cliente != null) {
                            String precioStr = cursor.getString("precio");
                            precioStr = StringTools.redondeaToString(precioStr, Parametros.getInstance().par029_DecimalesImportes);
                            if (precioStr.length() == 0) {
                                art.precio = "";
                            } else {

                                art.precio = String.format(Locale.getDefault(), App.getContext().getResources().getText(R.string.precio_tarifa_cliente).toString(), precioStr);
                            }
                        } else {
                            art.precio = "";
                        }

                        // Needs a tariff row for the client's default tariff. The
                        // par503_TarifaDefecto fallback used in the query does not count here.
                        if (cliente != null && filtrarSinTarifaDeCliente) {
                            Tarifa tarifa = Tarifa.getTarifa(cliente.tarifaDefecto, art.codigo);
                            if (tarifa == null) {
                                continue;
                            }
                        }

                        art.descripcion = cursor.getString("descri");
                        art.imagen = cursor.getString("imagen");
                        // Uses the stored image path under rutaImagenes. Otherwise it tries
                        // <codigo>.jpg and, if that file is missing, sets <codigo>.png without
                        // checking it. Example: code A1 with no stored image gives rutaImagenes +
                        // "A1.jpg" or rutaImagenes + "A1.png".
                        if (StringTools.isNotNullOrEmpty(art.imagen)) {
                            art.imagen = Parametros.getInstance().rutaImagenes + art.imagen;
                        } else {
                            art.imagen = Parametros.getInstance().rutaImagenes + art.codigo + ".jpg";
                            if (!new File(art.imagen).exists()) {
                                art.imagen = Parametros.getInstance().rutaImagenes + art.codigo + ".png";
                            }
                        }

                        // The format columns exist only in the per-format query; a missing column
                        // is ignored.
                        if (tarifaPorUnidadDeMedidaActivo) {
                            try {
                                art.codForm = cursor.getString("codform");
                                art.descripMaeForm = cursor.getString("descripMaeForm");
                                art.unidadMaeForm = cursor.getString("unidadMaeForm");
                            } catch (Exception e) {
                            }
                        }

                        art.bajoDemanda = cursor.getString("bajodemanda").equals("S") ? "BAJO DEMANDA" : "";
                        art.bloqueado = cursor.getString("bloqueado");

                        try {
                            if (cliente != null) {
                                // A non-empty bloqueadoporgrupo marks the article as blocked with
                                // "B". Queries without that column throw here, and the catch keeps
                                // CARTIC.bloqueado.
                                String artBloqueadoPorGrupo = cursor.getString("bloqueadoporgrupo");
                                if (artBloqueadoPorGrupo != null && artBloqueadoPorGrupo.length() > 0) {
                                    art.bloqueado = "B";
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Commas become dots before parsing, so "12,5" reads as 12.5.
                        art.exis1 = NumericTools.parseDouble(cursor.getString("exis1").replace(",", "."));
                        art.exis2 = NumericTools.parseDouble(cursor.getString("exis2").replace(",", "."));

                        // The per-warehouse stock list feeds the recycler in manual-proposal rows.
                        art.existencias = Existencia.getExistencias(art.codigo);

                        // When the filter is on, articles with both stock figures at zero are left
                        // out.
                        if (obviarSinExistencias && art.exis1 == 0 && art.exis2 == 0) {
                            // continua pero no añadimos.
                        } else {
                            result.add(art);
                        }

                    } while (cursor.next());
                    cursor.close();
                }

                // Sleep throws InterruptedException if the thread was interrupted after the last
                // row, so a late cancel still ends in a null result.
                Thread.sleep(1);
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                return null;
            }

        }
    }

    /**
     * Row model filled by the callable or by the drill-down. promocionesCount at -1 means not
     * counted yet; bindView stores the count once so it is not recomputed for the same item.
     */
    static class ArticuloBusqueda {
        public String codigo = "";
        public String codigoAlternativo = "";
        public String imagen = "";
        public String descripcion = "";
        public String precio = "";
        public String bajoDemanda = "";
        public String familia = "";
        public String bloqueado = "";
        public double exis1 = 0;
        public double exis2 = 0;
        public ArrayList<Existencia> existencias = new ArrayList<>();
        public String codForm = "";
        public String descripMaeForm = "";
        public String unidadMaeForm = "";
        public int promocionesCount = -1;
    }

    /**
     * Binds result rows. In manual-proposal mode it also hosts the quantity editors and collects
     * proposals in articulosSeleccionadosManualmente, which the finish button hands over.
     */
    class ArticuloAdapter extends ItemsAdapter<ArticuloBusqueda> {

        private boolean cargarImagenes;
        private boolean isPropuestaManual;
        private Cliente cliente;
        private List<ArticuloPropuestaManual> articulosSeleccionadosManualmente = new ArrayList<>();
        WeakReference<BusquedaArticulo> dialogo;
        private List<LineaDocumento> lineasDocumento;

        public ArticuloAdapter(Context context, Cliente cliente, BusquedaArticulo dialogo, Boolean isPropuestaManual) {
            super(context);
            this.cliente = cliente;
            this.cargarImagenes = true;
            this.dialogo = new WeakReference<>(dialogo);
            this.isPropuestaManual = isPropuestaManual;

            File imgDir = new File(Parametros.getInstance().rutaImagenes);

            // Images are loaded only if the image folder exists and is not empty and CIMAGENES has
            // rows.
            this.cargarImagenes = imgDir.exists() && imgDir.listFiles().length > 0 && DbService.get().alMenosUnRegistro(" CIMAGENES ", "");
        }

        @Override
        public ItemsAdapter<ArticuloBusqueda> setItemsList(ArrayList<ArticuloBusqueda> itemsList) {
            try {
                if (Venta.getInstance() != null) {
                    lineasDocumento = Venta.getInstance().getDocumento().tablaLineas.listItems();
                }
            } catch (Exception e) {

            }
            return super.setItemsList(itemsList);
        }

        @Override
        protected View createView(ArticuloBusqueda data, int position, ViewGroup parent, LayoutInflater inflater) {
            return inflater.inflate(R.layout.row_buscar_articulo_nuevo_2, parent, false);
        }

        @Override
        protected boolean needRecreateView(ArticuloBusqueda data, int position, View createdView) {
            // Rows are always reused; bindView must therefore reset everything it may have changed
            // on an earlier article.
            return false;
        }

        @Override
        public void unBind(ViewHolder.Bind<ArticuloBusqueda> bind) {
            super.unBind(bind);
        }

        @Override
        protected void bindView(ArticuloBusqueda data, final int position, final View v) {
            TextView txtCodigo = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_Articulo_Codigo);
            TextView txtDescri = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_Descripcion);
            TextView txtBajoDemanda = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_bajodemanda);
            TextView txtPrecio = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_precio);
            View imgVendido = ViewHolder.get(v, R.id.img_row_buscar_articulo_vendido);
            View btnMasOpciones = ViewHolder.get(v, R.id.btnMasOpciones);
            btnMasOpciones.setTag(position);
            // Counts line promotions for the article only when there is a client, then opens the
            // article popup. Its "see more" action calls OnClickVerMas with the tapped button,
            // whose tag holds the row position.
            btnMasOpciones.setOnClickListener(c -> {
                if (getContext() == null) return;
                boolean articuloConPromociones = false;
                boolean articuloTieneCliente = false;
                boolean mostrarBtnPromociones = false;
                if (cliente == null) {
                    articuloConPromociones = false;
                } else {
                    Promocion[] promociones = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, data.codigo,
                                                                        cliente.grupo, data.familia, "", "", "", DateTools.nowHumanDate(),
                                                                        false, true, Promocion.Donde.LINEA,
                                                                        cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");

                    articuloConPromociones = promociones != null && promociones.length > 0;
                    articuloTieneCliente = true;
                    mostrarBtnPromociones = true;
                }
                Articulo.buscar(data.codigo).showPopUp(c,cliente,articuloConPromociones,articuloTieneCliente,mostrarBtnPromociones, view -> {
                    OnClickVerMas.onClick(c);
                });
            });
            boolean esAlternativo = false;
            try {
                // The alternative code replaces the main code when the search field is code "3".
                // If the dialog reference is gone, the main code is shown.
                esAlternativo = "3".equalsIgnoreCase(dialogo.get().idBuscarPor);
            } catch (Exception ignored) {
            }

            txtCodigo.setText(esAlternativo ? data.codigoAlternativo : data.codigo.trim());
            txtDescri.setText(data.descripcion);
            txtBajoDemanda.setText(data.bajoDemanda);
            txtPrecio.setText(data.precio);

            // Formatear descripción del precio en caso de haber informado el codForm
            if (StringTools.isNotNullOrEmpty(data.codForm)) {
                // With a format, the price reads "<precio> <descripMaeForm>(<unidadMaeForm>)", for
                // example "2.50 Caja(12)".
                txtPrecio.setText(String.format("%s %s(%s)", data.precio, data.descripMaeForm, data.unidadMaeForm));
            }
            try {
                TextView txtAlternativo = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_alternativo);
                txtAlternativo.setVisibility(View.GONE);
                if (!"".equals(data.codigoAlternativo)) {
                    txtAlternativo.setVisibility(View.VISIBLE);
                    txtAlternativo.setText(data.codigoAlternativo);
                }
            } catch (Exception ignored) {
            }

            ImageView txtImagen = ViewHolder.get(v, R.id.img_row_buscar_articulo_Articulo_imagen);
            txtImagen.setVisibility(cargarImagenes ? View.VISIBLE : View.GONE);
            try {
                // On-demand and price labels are hidden when their text is blank, so empty values
                // take no space.
                if (txtBajoDemanda.getText().toString().trim().length() == 0)
                    txtBajoDemanda.setVisibility(View.GONE);
                else
                    txtBajoDemanda.setVisibility(View.VISIBLE);
                if (txtPrecio.getText().toString().trim().length() == 0)
                    txtPrecio.setVisibility(View.GONE);
                else
                    txtPrecio.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }

            FrameLayout lyExtras = ViewHolder.get(v, R.id.ly_row_buscar_articulo_Articulo_extras);
            // Cleared so a reused row does not keep another article's open extras panel.
            lyExtras.removeAllViews();

            View btnVerImagen = ViewHolder.get(v, R.id.btn_row_buscar_articulo_Articulo_verimagen);
            btnVerImagen.setVisibility(View.GONE);

            TextView txtExis = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_exis);
            // Shows "sin existencias" only when both figures are zero; otherwise "existencias :
            // exis1 / exis2".
            txtExis.setText(data.exis1 == 0 && data.exis2 == 0 ? getContext().getString(R.string.sin_existencias) : getContext().getString(R.string.existencias) + " : " + data.exis1 + " / " + data.exis2);

            if (Parametros.getInstance().par349_OcultarExistencias) {
                txtExis.setVisibility(View.GONE);
            }
            try {
                if (cargarImagenes && StringTools.isNotNullOrEmpty(data.imagen)) {
                    Glide.with(txtImagen.getContext())
                            .load(data.imagen)
                            .error(R.drawable.ic_camera_no)
                            .fitCenter()
                            .into(txtImagen);
                }

                // Promociones
                if (cliente != null) { // Sino hay cliente seleccionado no se calculan
                    // Promotions are counted once per row object and cached in promocionesCount.
                    // The marker is VISIBLE when the count is positive and INVISIBLE otherwise, so
                    // it keeps its space in the row.
                    if (dialogo.get().MostrarPromocionesBusquda_346 && data.promocionesCount == -1) {
                        Promocion[] promociones = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, data.codigo,
                                cliente.grupo, data.familia, "", "", "", DateTools.nowHumanDate(),
                                false, true, Promocion.Donde.LINEA,
                                cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");
                        data.promocionesCount = promociones.length;
                    }
                }
                btnVerImagen.setVisibility(data.promocionesCount > 0 ? View.VISIBLE : View.INVISIBLE);

                if (txtImagen != null) {
                    txtImagen.setOnClickListener(v1 -> {
                        try {
                            new frgVisorFotos().setImages(new ArrayList<>(Arrays.asList(Articulo.getImagenes(data.codigo))))
                                    .setStartAt(0).show(((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction(), "visorImagen", true);
                        } catch (Exception e) {
                        }
                    });
                }
            } catch (Exception ex) {

            }

            try {
                imgVendido.setVisibility(View.GONE);
                // Shows the sold marker when the code matches a line of the current document. With
                // no lines loaded the loop throws, and the marker stays hidden.
                for (LineaDocumento lineasDoc : lineasDocumento) {
                    if (data.codigo.equals(lineasDoc.codigoArticulo)) {
                        imgVendido.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }

            try {
                // Cyan for articles with dependants, red for blocked "B", otherwise the theme font
                // colour. CardView roots get a background tint and several text colours, other
                // roots only the description colour. Every branch sets colours because rows are
                // reused.
                if (Articulo.hayArticulosDependientes(data.codigo)) {
                    ViewGroup vg = (ViewGroup) v;
                    View childView = vg.getChildAt(0);
                    if (childView instanceof CardView) {
                        ((CardView) childView).setCardBackgroundColor(v.getResources().getColor(R.color.CIAN));
                    } else {
                        txtDescri.setTextColor(v.getResources().getColor(R.color.CIAN));
                    }
                } else {
                    if ("B".equals(data.bloqueado)) {
                        ViewGroup vg = (ViewGroup) v;
                        View childView = vg.getChildAt(0);
                        if (childView instanceof CardView) {
                            ((CardView) childView).setCardBackgroundColor(v.getResources().getColor(R.color.ROJO));
                            txtDescri.setTextColor(ContextCompat.getColor(v.getContext(), R.color.FondoBlanco));
                            txtExis.setTextColor(ContextCompat.getColor(v.getContext(), R.color.FondoBlanco));
                            txtPrecio.setTextColor(ContextCompat.getColor(v.getContext(), R.color.FondoBlanco));
                        } else {
                            txtDescri.setTextColor(v.getResources().getColor(R.color.ROJO));
                        }
                    } else {
                        TypedValue storedValue = new TypedValue();
                        v.getContext().getTheme().resolveAttribute(R.attr.color_fuente, storedValue, true);

                        int textColor = storedValue.data;
                        // Obtén la referencia al CardView desde la vista
                        ViewGroup vg = (ViewGroup) v;
                        View childView = vg.getChildAt(0);
                        if (childView instanceof CardView) {
                            ((CardView) childView).setCardBackgroundColor(v.getResources().getColor(R.color.FondoBlanco));
                            txtDescri.setTextColor(ContextCompat.getColor(v.getContext(), R.color.NEGRO));
                            txtExis.setTextColor(ContextCompat.getColor(v.getContext(), R.color.NEGRO));
                            txtPrecio.setTextColor(ContextCompat.getColor(v.getContext(), R.color.AZUL));
                        } else {
                            txtDescri.setTextColor(textColor);
                        }
                    }
                }

                LinearLayout lyCampos = ViewHolder.get(v, R.id.ly_row_buscar_articulo_Articulo_camposlibres);
                // Fills the row's free fields for the search screen.
                CamposLibres.llenaCamposLibres(data.codigo, lyCampos, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.BUSQUEDA, true);
            } catch (Exception ex) {
            }

            // Each bind in this mode also clears the fragment's row listener and swaps the
            // catalogue button for the finish button.
            if (isPropuestaManual) {
                RecyclerView recyclerView = ViewHolder.get(v, R.id.listaExistencias);
                TextView existencia = ViewHolder.get(v, R.id.lbl_row_buscar_articulo_exis);
                // With [TODAS] chosen, the single stock label is replaced by the per-warehouse
                // list.
                if (cbAlmacenes.getSelectedItemPosition() == 0) {
                    existencia.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                BusquedaArticulo.this._RowSelected = null;
                btnGenerarCatalogo.setVisibility(View.GONE);
                btnFinalizarPropuestaManual.setVisibility(View.VISIBLE);

                ViewGroup lyPropuestaManual = ViewHolder.get(v, R.id.ly_propuesta_manual);
                lyPropuestaManual.setVisibility(View.VISIBLE);

                MHintEditText txt_unid1 = ViewHolder.get(v, R.id.txt_propuestamanual_unid1);
                MHintEditText txt_unid2 = ViewHolder.get(v, R.id.txt_propuestamanual_unid2);

                ImageButton button_aumentar1 = ViewHolder.get(v, R.id.button_aumentar_unid1);
                ImageButton button_aumentar2 = ViewHolder.get(v, R.id.button_aumentar_unid2);
                ImageButton button_decrementar1 = ViewHolder.get(v, R.id.button_decrementar_unid1);
                ImageButton button_decrementar2 = ViewHolder.get(v, R.id.button_decrementar_unid2);
                // Both boxes are reset to 0.0 on every bind and a new ArticuloPropuestaManual is
                // created. Quantities therefore live in the entries of
                // articulosSeleccionadosManualmente, not in the row views.
                txt_unid1.setText("0.0");
                txt_unid2.setText("0.0");

                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(new ExistenciaAdapter(data.existencias));

                // Throws if the article code is no longer found.
                Articulo articulo = Objects.requireNonNull(Articulo.buscar(data.codigo));
                ArticuloPropuestaManual articuloPropuestoManual = new ArticuloPropuestaManual(articulo, txt_unid1.getText(), txt_unid2.getText());

                // Opens iuPropuestaCargasManual for this proposal. When it closes with a value,
                // both quantities are copied into the boxes with the watchers paused, and the
                // returned object is kept in the list while either box differs from "0.0".
                txt_unid1.setOnClickListener(v1 -> {
                    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                    Fragment prev = getParentFragmentManager().findFragmentByTag("detalleArticuloPropuestaManual");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    iuPropuestaCargasManual dialog = iuPropuestaCargasManual.newInstance(articuloPropuestoManual);
                    dialog.setOnDismissListener(articuloPropuesto -> {
                        if (articuloPropuesto != null) {
                            BusquedaArticulo.ArticuloPropuestaManual objArticuloPropuestoManual = (BusquedaArticulo.ArticuloPropuestaManual) articuloPropuesto;
                            BusquedaArticulo.shouldProcessTextChange = false;

                            txt_unid1.setText(objArticuloPropuestoManual.unid1);
                            txt_unid2.setText(objArticuloPropuestoManual.unid2);

                            BusquedaArticulo.shouldProcessTextChange = true;

                            // contains and remove compare proposals by reference, as no equals is
                            // defined in this class.
                            if (!txt_unid1.getText().equals("0.0") || !txt_unid2.getText().equals("0.0")) {
                                if (!articulosSeleccionadosManualmente.contains(objArticuloPropuestoManual)) {
                                    articulosSeleccionadosManualmente.add(objArticuloPropuestoManual);
                                }
                            } else {
                                articulosSeleccionadosManualmente.remove(objArticuloPropuestoManual);
                            }
                        }
                    });
                    dialog.show(ft, "detalleArticuloPropuestaManual");
                });

                // Same detail dialog as the first box, opened from the second-unit box.
                txt_unid2.setOnClickListener(v1 -> {
                    FragmentTransaction ft = getParentFragmentManager().beginTransaction();
                    Fragment prev = getParentFragmentManager().findFragmentByTag("detalleArticuloPropuestaManual");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    iuPropuestaCargasManual dialog = iuPropuestaCargasManual.newInstance(articuloPropuestoManual);
                    dialog.setOnDismissListener(articuloPropuesto -> {
                        if (articuloPropuesto != null) {
                            BusquedaArticulo.ArticuloPropuestaManual objArticuloPropuestoManual = (BusquedaArticulo.ArticuloPropuestaManual) articuloPropuesto;
                            BusquedaArticulo.shouldProcessTextChange = false;

                            txt_unid1.setText(objArticuloPropuestoManual.unid1);
                            txt_unid2.setText(objArticuloPropuestoManual.unid2);

                            BusquedaArticulo.shouldProcessTextChange = true;

                            if (!txt_unid1.getText().equals("0.0") || !txt_unid2.getText().equals("0.0")) {
                                if (!articulosSeleccionadosManualmente.contains(objArticuloPropuestoManual)) {
                                    articulosSeleccionadosManualmente.add(objArticuloPropuestoManual);
                                }
                            } else {
                                articulosSeleccionadosManualmente.remove(objArticuloPropuestoManual);
                            }
                        }
                    });
                    dialog.show(ft, "detalleArticuloPropuestaManual");
                });

                // Sets isUnid2 to false so the watcher converts from the first box, adds 1 through
                // parseDouble (0.0 becomes "1.0"), copies both boxes into the proposal, and keeps
                // it listed while the first box is not exactly "0.0".
                button_aumentar1.setOnClickListener(v1 -> {
                    isUnid2 = false;
                    txt_unid1.setText(String.valueOf(NumericTools.parseDouble(txt_unid1.getText()) + 1));
                    articuloPropuestoManual.setUnid1(txt_unid1.getText());
                    articuloPropuestoManual.setUnid2(txt_unid2.getText());

                    if (!txt_unid1.getText().equals("0.0")) {
                        if (!articulosSeleccionadosManualmente.contains(articuloPropuestoManual))
                            articulosSeleccionadosManualmente.add(articuloPropuestoManual);
                    } else {
                        articulosSeleccionadosManualmente.remove(articuloPropuestoManual);
                    }
                });

                // Subtracts 1 with the same rules. From "1.0" it gives "0.0" and the proposal is
                // removed; from "0.0" it gives "-1.0", which stays listed.
                button_decrementar1.setOnClickListener(v1 -> {
                    isUnid2 = false;
                    txt_unid1.setText(String.valueOf(NumericTools.parseDouble(txt_unid1.getText()) - 1));
                    articuloPropuestoManual.setUnid1(txt_unid1.getText());
                    articuloPropuestoManual.setUnid2(txt_unid2.getText());

                    if (!txt_unid1.getText().equals("0.0")) {
                        if (!articulosSeleccionadosManualmente.contains(articuloPropuestoManual))
                            articulosSeleccionadosManualmente.add(articuloPropuestoManual);
                    } else {
                        articulosSeleccionadosManualmente.remove(articuloPropuestoManual);
                    }
                });

                // Sets isUnid2 to true so the watcher converts from the second box to the first.
                button_aumentar2.setOnClickListener(v1 -> {
                    isUnid2 = true;
                    txt_unid2.setText(String.valueOf(NumericTools.parseDouble(txt_unid2.getText()) + 1));
                    articuloPropuestoManual.setUnid1(txt_unid1.getText());
                    articuloPropuestoManual.setUnid2(txt_unid2.getText());
                    if (!txt_unid2.getText().equals("0.0")) {
                        if (!articulosSeleccionadosManualmente.contains(articuloPropuestoManual))
                            articulosSeleccionadosManualmente.add(articuloPropuestoManual);
                    } else {
                        articulosSeleccionadosManualmente.remove(articuloPropuestoManual);
                    }
                });

                // Same rules as the first decrement, applied to the second box.
                button_decrementar2.setOnClickListener(v1 -> {
                    isUnid2 = true;
                    txt_unid2.setText(String.valueOf(NumericTools.parseDouble(txt_unid2.getText()) - 1));
                    articuloPropuestoManual.setUnid1(txt_unid1.getText());
                    articuloPropuestoManual.setUnid2(txt_unid2.getText());
                    if (!txt_unid2.getText().equals("0.0")) {
                        if (!articulosSeleccionadosManualmente.contains(articuloPropuestoManual))
                            articulosSeleccionadosManualmente.add(articuloPropuestoManual);
                    } else {
                        articulosSeleccionadosManualmente.remove(articuloPropuestoManual);
                    }
                });

                // Every bind sets the same listener, which hands over the shared list and
                // dismisses.
                btnFinalizarPropuestaManual.setOnClickListener(v1 -> raiseOnBtnPropuestaManualPressed(articulosSeleccionadosManualmente));

                // By articulo.forma: "1" disables the second-unit controls but keeps both
                // watchers, so unit 2 follows unit 1; "3" adds no watchers; "5" hides the
                // first-unit controls and adds none; any other value converts in both directions.
                switch (articulo.forma) {
                    case "1":
                        txt_unid2.setEnabled(false);
                        button_aumentar2.setEnabled(false);
                        button_decrementar2.setEnabled(false);

                        txt_unid1.addTextChangedListener(new unidadesTextWatcher(txt_unid1.getEditText(), txt_unid2.getEditText(), articulo));
                        txt_unid2.addTextChangedListener(new unidadesTextWatcher(txt_unid1.getEditText(), txt_unid2.getEditText(), articulo));

                        break;
                    case "3":

                        break;
                    case "5":
                        txt_unid1.setEnabled(false);
                        txt_unid1.setVisibility(View.GONE);
                        button_aumentar1.setEnabled(false);
                        button_aumentar1.setVisibility(View.GONE);
                        button_decrementar1.setEnabled(false);
                        button_decrementar1.setVisibility(View.GONE);

                        break;
                    default:
                        txt_unid1.addTextChangedListener(new unidadesTextWatcher(txt_unid1.getEditText(), txt_unid2.getEditText(), articulo));
                        txt_unid2.addTextChangedListener(new unidadesTextWatcher(txt_unid1.getEditText(), txt_unid2.getEditText(), articulo));
                }
            }
        }

        /**
         * One extras panel shared by the whole adapter. Tapping the same row again only removes
         * it, like a toggle; tapping another row moves it there. The position comes from the tag
         * set in bindView.
         */
        View.OnClickListener OnClickVerMas = new View.OnClickListener() {
            ViewGroup lyVerMas;

            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                // The row's extras frame is found two parents up from the tapped view, which ties
                // this lookup to the nesting of the row layout.
                FrameLayout lyExtras = ((ViewGroup) v.getParent().getParent()).findViewById(R.id.ly_row_buscar_articulo_Articulo_extras);

                if (lyVerMas != null) {
                    ViewGroup cur = ((ViewGroup) lyVerMas.getParent());
                    if (cur != null)
                        ((ViewGroup) lyVerMas.getParent()).removeView(lyVerMas);
                    if (lyExtras == cur) {
                        return;
                    }
                } else {
                    lyVerMas = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ly_row_buscar_articulo_nuevo_extras, lyExtras, false);
                }

                int position = (Integer) v.getTag();
                final ArticuloBusqueda data = ArticuloAdapter.this.getItem(position);
                lyExtras.addView(lyVerMas);

                // Ponemos la imagen
                try {
                    ImageView img = lyVerMas.findViewById(R.id.ly_row_buscar_articulo_Articulo_imagen);
                    img.setVisibility(View.GONE);

                    // With no image on the row, the first stored image under rutaImagenes is used
                    // and the image view is shown.
                    if (data.imagen == null || data.imagen.length() == 0) {
                        String[] imagenes = Articulo.getImagenes(data.codigo);
                        if (imagenes.length > 0) {
                            data.imagen = Parametros.getInstance().rutaImagenes + imagenes[0];
                            img.setVisibility(View.VISIBLE);
                        } else if (!data.imagen.toUpperCase().startsWith("HTTP")) {
                            data.imagen = "file:///" + data.imagen;
                            img.setVisibility(View.VISIBLE);
                        }
                    } else {
                        img.setVisibility(View.VISIBLE);
                    }
                    Glide.with(img.getContext())
                            .load(data.imagen)
                            .fitCenter()
                            .into(img);

                    img.setOnClickListener(v15 -> {
                        try {
                            new frgVisorFotos().setImages(new ArrayList<>(Arrays.asList(Articulo.getImagenes(data.codigo)))).setStartAt(0)
                                    .show(((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction(), "visorImagen", true);
                        } catch (Exception e) {
                        }
                    });

                } catch (Exception ex) {
                }

                // Ponemos la información de promociones
                try {
                    // Promotions need a client; without one, the extras panel holds only the
                    // image.
                    if (cliente != null) {
                        FrameLayout fl = lyVerMas.findViewById(R.id.ly_row_buscar_articulo_Articulo_info);
                        fl.removeAllViews();

                        rellenaListaPromocionesEnView(position, fl);
                    }
                } catch (Exception ex) {

                }
            }
        };

        /**
         * Lists every line promotion for the row under a title, with divider bars between entries.
         * Each entry shows its range and, only when positive, price, percent, amount, scaled
         * discount and gift. Tapping an entry reports the article and the promotion, with no
         * client, to the dialog found under "busqueda".
         */
        private void rellenaListaPromocionesEnView(int position, ViewGroup fl) {
            ArticuloBusqueda articuloBusqueda = getItem(position);
            Promocion[] promos = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, articuloBusqueda.codigo,
                    cliente.grupo, articuloBusqueda.familia, "", "", "", DateTools.nowHumanDate(),
                    false, false, Promocion.Donde.LINEA,
                    cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");
            if (promos == null || promos.length == 0)
                return;

            final LinearLayout h = new LinearLayout(getContext());
            h.setOrientation(LinearLayout.VERTICAL);

            TextView TvTitulo = new TextView(getContext());
            TvTitulo.setText("Promociones");
            TvTitulo.setTextAppearance(getContext(), R.style.labelsTextos);
            TvTitulo.setTextSize(26);
            h.addView(TvTitulo);

            ImageView img = new ImageView(getContext());
            img.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.barra_degradada));
            ViewGroup.LayoutParams imgParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            img.setLayoutParams(imgParam);
            h.addView(img);

            for (Promocion promo : promos) {

                LinearLayout lyPromo = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.row_promociones, h, false);
                lyPromo.setBackgroundColor(Color.TRANSPARENT);
                TextView lblArticulos = lyPromo.findViewById(R.id.lbl_row_promociones_articulo);
                if (lblArticulos != null)
                    lblArticulos.setVisibility(View.GONE);


                TextView lblDesdeHasta = lyPromo.findViewById(R.id.lbl_row_promociones_desdehasta);
                lblDesdeHasta.setText(String.format(Locale.getDefault(), getContext().getText(R.string.promo_aplcar_entre).toString(), promo.minimo, promo.hasta));

                // Si en vez de promo hay un precio lo mostramos.
                TextView lblPrecio = lyPromo.findViewById(R.id.lbl_row_promociones_precio);
                lblPrecio.setText(articuloBusqueda.precio);
                // The row's price text is parsed as a number, so a blank or non-numeric price
                // keeps this label hidden.
                lblPrecio.setVisibility(NumericTools.parseDouble(articuloBusqueda.precio) > 0 ? View.VISIBLE : View.GONE);

                TextView lblDtoP = lyPromo.findViewById(R.id.lbl_row_promociones_dtop);
                lblDtoP.setText(String.format(Locale.getDefault(), getContext().getText(R.string.promo_dtop).toString(), promo.dtoPorc));
                lblDtoP.setVisibility(NumericTools.parseDouble(promo.dtoPorc) > 0 ? View.VISIBLE : View.GONE);


                TextView lblDtoI = lyPromo.findViewById(R.id.lbl_row_promociones_dtoi);
                lblDtoI.setText(String.format(Locale.getDefault(), getContext().getText(R.string.promo_dtoi).toString(), promo.dtoImp));
                lblDtoI.setVisibility(NumericTools.parseDouble(promo.dtoImp) > 0 ? View.VISIBLE : View.GONE);

                TextView lblDtoEsc = lyPromo.findViewById(R.id.lbl_row_promociones_dtoesc);
                lblDtoEsc.setText(String.format(Locale.getDefault(), getContext().getString(R.string.promo_dtoesc), promo.dtoEscalado));
                lblDtoEsc.setVisibility(NumericTools.parseDouble(promo.dtoEscalado) > 0 ? View.VISIBLE : View.GONE);

                // When no price or discount label is visible, the price label is shown anyway so
                // the entry is not left empty.
                if (lblPrecio.getVisibility() == View.GONE && lblDtoI.getVisibility() == View.GONE && lblDtoP.getVisibility() == View.GONE && lblDtoEsc.getVisibility() == View.GONE) {
                    // Si es un regalo no hay nada de lo de arriba.
                    lblPrecio.setVisibility(View.VISIBLE);
                }

                TextView lblRegalo = lyPromo.findViewById(R.id.lbl_row_promociones_regalo);
                lblRegalo.setText(String.format(Locale.getDefault(), getContext().getText(R.string.promo_articulo_regalo).toString(), promo.articuloRegalo, promo.regalo));
                TextView lblRegaloDescri = lyPromo.findViewById(R.id.lbl_row_promociones_regalo_descri);
                lblRegaloDescri.setText(promo.descArticulo);

                // The gift line and its description appear only when the gift quantity is above
                // zero.
                lblRegalo.setVisibility(NumericTools.parseDouble(promo.regalo) > 0 ? View.VISIBLE : View.GONE);
                lblRegaloDescri.setVisibility(lblRegalo.getVisibility());


                View imgIcon = lyPromo.findViewById(R.id.img_row_promociones_icon);
                // The icon appears only when idSchweep holds a non-empty value.
                if (promo.idSchweep != null && !"".equals(promo.idSchweep)) {
                    imgIcon.setVisibility(View.VISIBLE);
                } else {
                    imgIcon.setVisibility(View.GONE);
                }

                h.addView(lyPromo);
                // The tag carries the promotion and the article code for the click handler below.
                lyPromo.setTag(new Object[]{promo, articuloBusqueda.codigo});
                lyPromo.setOnClickListener(view -> {
                    Object[] objs = (Object[]) view.getTag();
                    Articulo art = Articulo.buscar(objs[1].toString());
                    BusquedaArticulo busqueda = ((BusquedaArticulo) ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("busqueda"));
                    if (busqueda != null) {
                        busqueda.raiseOnRowSelected(new BusquedaArticulo.Resultado(art, null, ((Promocion) objs[0])));
                    }
                });
                ImageView img2 = new ImageView(getContext());
                img2.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.barra_degradada, null));
                img2.setLayoutParams(imgParam);
                h.addView(img2);
            }
            fl.addView(h);
        }

        /**
         * Keeps the two unit boxes in step through Articulo.CalculaUnidadesBultos. When isUnid2 is
         * set, the second box is converted into the first with UNIDAD_BULTOS; otherwise the first
         * is converted into the second with BULTOS_UNIDAD. A box is written only when its number
         * differs, so the two watchers do not call each other forever.
         */
        static class unidadesTextWatcher implements TextWatcher {
            EditText unidad1;
            EditText unidad2;
            Articulo articuloActual;

            public unidadesTextWatcher(EditText unidad1, EditText unidad2, Articulo articuloActual) {
                this.unidad1 = unidad1;
                this.unidad2 = unidad2;
                this.articuloActual = articuloActual;
            }


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    if (BusquedaArticulo.shouldProcessTextChange) {
                        // Non-numeric text is ignored, except an empty field or a lone "-" while
                        // typing.
                        if(!NumericTools.isNumeric(charSequence.toString()) && !charSequence.toString().trim().equals("") && !charSequence.toString().trim().equals("-") ) {
                            return;
                        }

                        if (articuloActual == null) return;

                        if (BusquedaArticulo.isUnid2) {
                            // A box that has not been laid out or is GONE has zero height and is
                            // skipped; in forma "5" the hidden first box never drives the
                            // conversion.
                            if (unidad2.getHeight() <= 0) return;

                            Double resultado = articuloActual.CalculaUnidadesBultos(unidad2.getText().toString(), Articulo.Relacion.UNIDAD_BULTOS, articuloActual.unidad);
                            if (resultado != null) {
                                double resultadoNumerico = NumericTools.parseDouble(resultado.toString());
                                double unidad1Numerica = NumericTools.parseDouble(unidad1.getText().toString().trim());
                                if (resultadoNumerico != unidad1Numerica) {
                                    unidad1.setText(String.format(resultado.toString()));
                                }
                            }
                            return;
                        }

                        if (unidad1.getHeight() <= 0) return;

                        Double resultado = articuloActual.CalculaUnidadesBultos(unidad1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, articuloActual.unidad);
                        if (resultado != null) {
                            double resultadoNumerico = NumericTools.parseDouble(resultado.toString());
                            double unidad2Numerica = NumericTools.parseDouble(unidad2.getText().toString().trim());
                            if (resultadoNumerico != unidad2Numerica) {
                                unidad2.setText(String.format(resultado.toString()));
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Conversion errors are logged as warnings and leave both boxes as they are.
                    Logger.inform(ex, Logger.ErrorLevel.Advertencia);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        }
    }
}
