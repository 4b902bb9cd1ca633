/*
 * Shows a customer's purchase history as a grid in a sales or customer screen, and lets the user
 * serve a past line again into the current sale. Every reload goes through rellenarHistorico,
 * which starts a RellenadoHistoricoAsync task. The task reads the search text and sort order on
 * the UI thread, queries the database in the background into a row cache, and then fills the
 * shared tablaHistorico and attaches it to the grid. lastDesde and lastHasta keep the current date
 * range, so search, sort and image toggles reload with the same range. Line listeners registered
 * with Venta refresh the grid or hide the panel when sale lines change.
 */
package quaravia.ventas;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evralio.components.mGridView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.interfazUsuario.frgDesdeHasta;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.maestros.Mapper;
import quaravia.maestros.Tarifa;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.DrawableClickAutoCompleteTextView;
import quaravia.sistema.componentes.MyAutoCompleteTextView;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.dialog_duplicates_articles_in_document.DialogDuplicatesArticlesInDocument;

import overlay.quaravia.interfazUsuario.R;

/**
 * A fragment that owns the history grid and its reload task. It also acts as a CustomFragment, so
 * hosting screens can initialise it with a customer and read its title.
 */
public class frgHistorico extends Fragment implements CustomFragment {
    /**
     * Reused across reloads: the task builds it only when it is null or disposed, and clears and
     * refills it on each run.
     */
    public DataTable tablaHistorico;
    public MyAutoCompleteTextView txtSearch;
    public View btnCatalogo;
    public android.widget.Spinner cbOrden;
    ProgressBar pb;
    /**
     * The reload in flight, if any. It is kept so that the next reload or onDestroy can cancel it.
     */
    private RellenadoHistoricoAsync task;
    miSlidder slider;
    private mGridView gridHistoricos;
    private HistoricoClickListener _HistoricoClickListener;
    private Cliente cliente = null;
    /**
     * Persisted in shared preferences under mostrarImagenes_historico. The background task reads
     * it to show or hide each row's preview image.
     */
    boolean mostrarImagenes = false;
    /**
     * -1 on both ends means no date filter. Both values are replaced on every reload, so later
     * reloads repeat the last range.
     */
    int lastDesde = -1;
    int lastHasta = -1;

    /**
     * The sale-line listener must be assigned here because the field is final. It is not a lambda,
     * so its anonymous class can use the nested ACCION type in its signature.
     */
    public frgHistorico() {
        notificacionLinea =
                new RequestNotificationLinea() {

                    @Override
                    public void onAccion(ACCION accion, LineaDocumento linea, int tag) {
                        try {
                            // Any action on a sale line redraws the rows, so the mark showing an
                            // already-served line stays current. The try covers the case where the
                            // table has not been built yet.
                            tablaHistorico.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same preferences file holds the image toggle and the sort order, and both persist
        // across sessions.
        SharedPreferences pref = getActivity().getSharedPreferences("Quaravia",
                Context.MODE_PRIVATE);
        View vista = inflater.inflate(R.layout.iumenuhistoricos, container, false);
        gridHistoricos = (mGridView) vista
                .findViewById(R.id.grid_iumenuHistoricos_historicos);
        // The customer comes from the active sale only in the sales screen. In other hosts,
        // cliente keeps its current value, which is null on a fresh fragment.
        if (iuMenuVenta.class.equals(getActivity().getClass())) {
            cliente = Venta.getInstance().getCliente();
        }

        gridHistoricos.setMinAnchoColumna(350);
        pb = (ProgressBar) vista.findViewById(R.id.pb_iumenuHistoricos_historicos);
        pb.setVisibility(View.VISIBLE);
        // Reads the stored image preference before the first load so that the first query uses it.
        this.mostrarImagenes = pref.getBoolean("mostrarImagenes_historico", false);
        // Options menu: item 0 is the image toggle and gets its check state from the current flag
        // each time the menu opens.
        vista.findViewById(R.id.btn_iumenuhistoricos_opciones).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(getContext(), v);
            popup.inflate(R.menu.historico_menu);
            popup.getMenu().getItem(0).setChecked(this.mostrarImagenes);
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    // Opens the date-range dialog. Any earlier instance tagged desdehasta is
                    // removed first so that only one is shown.
                    case R.id.menu_historico_desdehasta:
                        FragmentTransaction ft = getFragmentManager()
                                .beginTransaction();
                        Fragment prev = getFragmentManager().findFragmentByTag(
                                "desdehasta");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        ft.addToBackStack(null);
                        frgDesdeHasta desdeHasta = frgDesdeHasta
                                .newInstance();
                        desdeHasta.showTitleBar(false);
                        desdeHasta
                                .setOnDismissListener(value -> {
                                    // A null result means the dialog closed without a range, so
                                    // the current list stays as it is.
                                    if (value == null) {
                                        return;
                                    }
                                    // The dialog returns two strings, parsed as integers and
                                    // compared with the yyyyMMdd value built in getSQLHisto. A
                                    // non-numeric value would throw here.
                                    String[] result = (String[]) value;
                                    rellenarHistorico(
                                            Integer.parseInt(result[0]),
                                            Integer.parseInt(result[1]));
                                });
                        desdeHasta.show(ft, "desdehasta");
                        break;
                    // Flips the flag, reloads with the current range so each row's preview
                    // visibility is rebuilt, and then persists the new value.
                    case R.id.menu_historico_verimagen:
                        item.setChecked(this.mostrarImagenes = !item.isChecked());
                        this.rellenarHistorico(lastDesde, lastHasta);
                        pref.edit().putBoolean("mostrarImagenes_historico", this.mostrarImagenes).apply();

                        break;
                }
                return false;
            });
            popup.show();
        });
        // The search, sort and catalogue controls must be set up before inicializar, because the
        // first reload reads txtSearch and cbOrden in onPreExecute.
        configurarBusquedaDeArticulos(vista);
        configurarComboboxHistorico(pref, vista);
        configurarBotonCatalogo(vista);
        inicializar(cliente);
        return vista;
    }

    /**
     * Wires the search box. Both the keyboard search action and the right-hand drawable trigger a
     * reload with the current date range.
     */
    private void configurarBusquedaDeArticulos(View vista) {
        txtSearch = (MyAutoCompleteTextView) vista.findViewById(R.id.txt_iumenuhistoricos_buscar);
        // Returns true for every action, so the IME never handles any editor action itself.
        txtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                rellenarHistorico(lastDesde, lastHasta);
            }
            return true;
        });
        txtSearch
                .setDrawableClickListener(target -> {
                    if (target == DrawableClickAutoCompleteTextView.DrawableClickListener.DrawablePosition.RIGHT) {
                        txtSearch.setText("");
                    }
                    if (target == DrawableClickAutoCompleteTextView.DrawableClickListener.DrawablePosition.RIGHT) {
                        rellenarHistorico(lastDesde, lastHasta);
                    }
                });
        // Selecting all the text on tap lets a new search term replace the old one in one go.
        txtSearch.setOnClickListener(v -> txtSearch.selectAll());
    }

    /**
     * The catalogue button opens DialogoCatalogo with the article codes of the rows currently
     * loaded.
     */
    private void configurarBotonCatalogo(View vista) {
        btnCatalogo = vista.findViewById(R.id.btn_iumenuhistoricos_catalogo);
        btnCatalogo.setOnClickListener(v -> {
            try {
                // With no rows loaded there are no codes to pass, so the tap is ignored.
                if (tablaHistorico == null || tablaHistorico.getCount() == 0) {
                    return;
                }
                // Maps each loaded row to the first value of its codigo column, so the catalogue
                // lists the articles in the same order as the grid.
                Mapper<DataRow, String> mapper = new Mapper<>();
                DialogoCatalogo.newInstance(mapper.map(tablaHistorico.getRows(),
                        item -> item.getValue("codigo").get(0).toString()))
                        .show(getFragmentManager(), "test_borrar");
            } catch (Exception e) {
            }
        });

        if (DbService.get().isVacia("ccatalogos")) {
            btnCatalogo.setVisibility(View.GONE);
        }
        if (btnCatalogo != null) {
            btnCatalogo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sort spinner from the OrdenHistorico array. The selected position becomes the
     * ordenarPor case in getSQLHisto.
     */
    private void configurarComboboxHistorico(SharedPreferences pref, View vista) {
        // The saved choice wins. Without one, the default comes from the parameter keyed 520, or 0
        // when that parameter is also missing.
        int orden = pref.getInt("historico_orden", Parametros.<Integer>get("520", 0));
        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(),
                R.layout.simple_spinner_item_small, getResources().getStringArray(
                R.array.OrdenHistorico));
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbOrden = (Spinner) vista.findViewById(R.id.cb_iumenuhistoricos_orden);
        cbOrden.setAdapter(adapter);

        cbOrden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int seleccion,
                                       long id) {
                // Every selection is stored and triggers a reload, including the one fired by
                // setSelection below.
                pref.edit().putInt("historico_orden", seleccion).apply();
                rellenarHistorico(lastDesde, lastHasta);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Applying the stored position here fires onItemSelected, which starts a reload.
        // inicializar then starts another one, and that later call cancels the first.
        cbOrden.setSelection(orden);
    }

    /**
     * True only when the parameter keyed 596 is exactly 1.
     */
    private static boolean hayQueFiltrarPorDireccionDeEnvio() {
        return Parametros.<Integer>get("596", 0) == 1;
    }

    /**
     * Builds the history query for one customer. The chisto rows are joined to CARTIC, and each
     * optional filter is a string fragment that stays empty when it does not apply. Column f turns
     * a dd/MM/yyyy fecha into yyyyMMdd by taking characters 7 to 10, then 4 to 5, then 1 to 2.
     * That text sorts and casts in date order, so desde and hasta must use the same yyyyMMdd
     * integer form.
     */
    public static String getSQLHisto(Cliente cliente, int ordenarPor, String parametroBusqueda, int desde, int hasta) {
        try {
            String sqlEnv = "";
            String sqlBusqueda = "";
            String sqlDesdeAHasta = "";
            String parametroAgrupar = "";
            // With the delivery-address filter on, a customer who has an env_codigo sees only
            // lines for that address.
            if (hayQueFiltrarPorDireccionDeEnvio()) {
                if (StringTools.isNotNullOrEmpty(cliente.env_codigo)) {
                    sqlEnv = " and denv='" + cliente.env_codigo + "' ";
                } else {
                    // With no address code, only lines tagged '00' or with no denv value are kept.
                    sqlEnv = " and (denv='00' or denv is null) ";
                }
            }

            if (StringTools.isNotNullOrEmpty(parametroBusqueda)) {
                // Comillas escapadas para no romper el literal SQL
                sqlBusqueda = " and cartic.descri like '%" + parametroBusqueda.replace("'", "''")
                        + "%' ";
            }

            // The range is applied only when both ends are set, and both bounds count, as in the
            // other date-range screens. -1 on either side means no date filter.
            if (desde > -1 && hasta > -1) {
                sqlDesdeAHasta = " and cast(f as int) >= " + desde
                        + " and cast(f as int)<=" + hasta + " ";
            }
            // With grouping on, the query returns one row per article and delivery address. The
            // GROUP BY comes before any ORDER BY added by the switch.
            if (Parametros.getInstance().par393_AgruparHistorico) {
                parametroAgrupar = " group by chisto.codart, chisto.denv";
            }
            // The positions of the OrdenHistorico spinner: 0 no ordering, 1 article description, 2
            // the Orden column, 3 family then description, 4 newest first, 5 oldest first. Any
            // other value falls back to no ordering.
            switch (ordenarPor) {
                case 0:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter from chisto INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where codcli='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar;
                case 1:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter FROM CHISTO INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where CHISTO.CODCLI='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar
                            + " order by CARTIC.DESCRI";
                case 2:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter from chisto INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where codcli='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar
                            + " order by Orden";
                case 3:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter FROM CHISTO INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where CHISTO.codcli='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar
                            + " order by CARTIC.FAMILIA ,CARTIC.DESCRI";
                case 4:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter from chisto INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where codcli='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar
                            + " order by f DESC";
                case 5:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter from chisto INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where codcli='"
                            + cliente.codigo
                            + "' "
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar
                            + " order by f ASC";
                default:
                    return "SELECT chisto.*, CARTIC.bloqueado, chisto._id as ID, substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f, CARTIC.codalter from chisto INNER JOIN CARTIC ON CHISTO.CODART=CARTIC.CODIGO where codcli='"
                            + cliente.codigo
                            + "'"
                            + sqlEnv
                            + sqlBusqueda
                            + sqlDesdeAHasta
                            + parametroAgrupar;
            }
        } catch (Exception e) {
            // Any failure, such as a null cliente, yields null. The background task checks for
            // null and stops, so the grid ends up empty.
            return null;
        }
    }


    @Override
    public void inicializar(Cliente cliente) {
        try {
            this.cliente = cliente;
            // In the customer admin screen, opening this tab marks the history step as visited.
            if (getActivity().getClass().equals(iuMenuAdminCliente.class)) {
                ((iuMenuAdminCliente) getActivity()).mFichasObligadoPaso.historicos = true;
            }
            // -1 on both ends loads every date and resets the stored range.
            rellenarHistorico(-1, -1);
            Sistema.hideKeyboard(getContext());
            if (Venta.getInstance() != null) {
                // Registered only when a sale exists. Outside a sale, line actions never refresh
                // this grid.
                Venta.getInstance().addRequestNotificationLinea(notificacionLinea);
            }
        } catch (Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

    /**
     * Single entry point for every reload. It cancels the running task and starts a new one,
     * because an AsyncTask instance can run only once.
     */
    private void rellenarHistorico(int desde, int hasta) {

        // Cancelling with interruption makes the old task's isCancelled checks return early, and
        // its onPostExecute is then skipped. Because of this, stale results cannot be appended
        // after the new task clears the table.
        if (this.task != null) {
            task.cancel(true);
        }
        // Stored before the task starts, so a search or sort change made during loading reuses
        // this range.
        this.lastDesde = desde;
        this.lastHasta = hasta;
        task = new RellenadoHistoricoAsync(this, desde, hasta);
        task.execute();
    }

    /**
     * The object bound to each grid row. Prices and quantities are kept as formatted strings.
     * diasDiferencia holds the age in days of the history line, or -1 when the date could not be
     * parsed.
     */
    public static class LineaHistorico implements iBindable {
        public long id = -1;
        public String codigo = "";
        public String codAlter = "";
        public String posicion = "";
        public String descripcion = "";
        public String medi1 = "";
        public String medi2 = "";
        public String unid1 = "";
        public String unid2 = "";
        public String precio = "";
        public String fecha = "";
        public String fechaNormalizada = "";
        public String dtoi = "";
        public String dtop = "";
        public String tarifa = "";
        public String preview = "";
        public String preciotarifa = "";
        public String preciotarifaCliente = "";
        public String tarifaCliente = "";
        public String unid2regalo = "";
        public String dtoesc = "";
        public String codAtributo = "";
        public String origen = "";
        public long diasDiferencia = -1;
        public String deposito = "";
        public String codform = "";
        public String bloqueado = "";

        /**
         * Persistence hooks required by iBindable. They do no work: Insert reports false and
         * Update and Delete report true.
         */
        @Override
        public boolean Insert() {
            return false;
        }

        @Override
        public boolean Update() {
            return true;
        }

        @Override
        public boolean Delete() {
            return true;
        }

    }

    /**
     * Finds a row index by scanning the bound lines for a matching id.
     */
    public int getLineaEnHistorico(long id) {
        ArrayList<?> historico = tablaHistorico.getArrayBindable();
        for (int x = 0; x < historico.size(); x++) {
            if (((LineaHistorico) historico.get(x)).id == id) {
                return x;
            }
        }
        // When no id matches, the result is 0, the same as a match on the first row.
        return 0;
    }

    /**
     * Callback through which a host receives the tapped history line.
     */
    public interface HistoricoClickListener {
        void onHistoricoClickListener(LineaHistorico lineaHistorico);
    }

    /**
     * Holds only one listener: a later call replaces the earlier one.
     */
    public void addHistoricoClickListener(HistoricoClickListener listener) {
        _HistoricoClickListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (task != null) {
                task.cancel(true);
            }
            if (tablaHistorico != null) {
                tablaHistorico.dispose();
            }
        } catch (Exception e) {
        }
    }

    public void ocultarHistorico() {
        // Posted with a 200 ms delay on the app handler. The enclosing slider is looked up from
        // the view hierarchy on first use and cached in slider.
        App.mHanler.postDelayed(() -> {
            try {
                if (slider == null) {
                    slider = (miSlidder) Sistema.getSliderParent(getView());
                }
                if (slider != null) {
                    slider.close();
                }
            } catch (Exception e) {
            }
        }, 200);
    }

    /**
     * Acts as a toggle. If the history panel is already visible and the slider is open, it closes.
     * Otherwise it shows history, hides the promotions and order panels, switches the handle
     * image, and opens the slider.
     */
    public void mostrarHistorico() {
        App.mHanler.postDelayed(() -> {
            try {
                if (slider == null) {
                    slider = (miSlidder) Sistema.getSliderParent(getView());
                }
                if (slider != null) {
                    boolean isOpen = false;
                    View historico = slider.getContent().findViewById(R.id.fragmentHistorico);
                    // Both conditions are needed: the slider can be open on another panel, and
                    // then it should switch to history rather than close.
                    if (historico.getVisibility() == View.VISIBLE && slider.isOpened()) {
                        isOpen = true;
                    }
                    historico.setVisibility(View.VISIBLE);
                    slider.getContent().findViewById(R.id.frgPromotions).setVisibility(View.GONE);
                    slider.getContent().findViewById(R.id.frgPedido).setVisibility(View.GONE);
                    slider.getHandle().setBackgroundResource(R.drawable.pestanahistorico);
                    if (!isOpen) {
                        slider.open();
                    } else {
                        slider.close();
                    }
                }
            } catch (Exception e) {
            }
        }, 200);
    }

    /**
     * Refreshes the grid on sale-line actions. It is registered in inicializar and never removed
     * here.
     */
    final RequestNotificationLinea notificacionLinea;
    /**
     * Before a line is edited in portrait (height greater than width), the history panel is hidden
     * so the edit view has room. In landscape it stays visible.
     */
    RequestNotificationLinea lineasVentaListener = (accion, linea, tag) -> {
        if (accion == RequestNotificationLinea.ACCION.PRE_EDICION) {
            Point size = Sistema.getScreenSize();
            // Point.y is the screen height and x the width, so this is true only in portrait.
            if (size.y > size.x) {
                ocultarHistorico();
            }
        }
    };

    @Override
    public boolean OnKeyDown(int keyCode) {
        return false;
    }

    @Override
    public String getTitulo() {
        return App.getContext().getString(R.string.historico);
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Venta.getInstance() != null) {
            Venta.getInstance().addRequestNotificationLinea(lineasVentaListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Venta.getInstance() != null) {
            Venta.getInstance().removeRequestNotificationLinea(lineasVentaListener);
        }
    }

    /**
     * Loads the history off the UI thread. It is static and holds the fragment through a
     * WeakReference, so a running query does not keep the fragment alive.
     */
    static class RellenadoHistoricoAsync extends AsyncTask<Void, String, Void> {
        /**
         * Each get() call reads the same reference. If the fragment is collected, the calls throw,
         * and the surrounding catch blocks absorb that.
         */
        WeakReference<frgHistorico> fragmentoRef;
        public String busqueda;
        int ordenarPor = 0;
        /**
         * Rows built in the background and handed to the table only in onPostExecute.
         */
        ArrayList<DataRow> cache;
        int desde;
        int hasta;

        /**
         * The range is fixed per task. Search text and sort order are read later, in onPreExecute.
         */
        public RellenadoHistoricoAsync(frgHistorico fragmento, int desde, int hasta) {
            super();
            fragmentoRef = new WeakReference<>(fragmento);
            this.desde = desde;
            this.hasta = hasta;
        }

        @Override
        protected void onPreExecute() {
            // Widget values are read here on the UI thread, because doInBackground must not touch
            // views.
            busqueda = fragmentoRef.get().txtSearch.getText().toString();
            ordenarPor = fragmentoRef.get().cbOrden.getSelectedItemPosition();
            fragmentoRef.get().pb.setVisibility(View.VISIBLE);
            try {
                // The table and its column bindings are built once and reused. They are rebuilt
                // only after onDestroy has disposed them.
                if (fragmentoRef.get().tablaHistorico == null
                        || fragmentoRef.get().tablaHistorico.isDisposed()) {
                    fragmentoRef.get().tablaHistorico = DataTable.createDataTable(
                            R.layout.row_historicos, "tablaHistorico");
                    fragmentoRef.get().tablaHistorico
                            .bind("codigo", R.id.lbl_row_historicos_codigo);
                    fragmentoRef.get().tablaHistorico
                            .bind("codAlter", R.id.lbl_row_historicos_codigoalternativo);
                    fragmentoRef.get().tablaHistorico.bind("descripcion",
                            R.id.lbl_row_historicos_descripcion);
                    fragmentoRef.get().tablaHistorico.bind("medi1",
                            R.id.lbl_row_historicos_unid1);
                    fragmentoRef.get().tablaHistorico.bind("medi2",
                            R.id.lbl_row_historicos_unid2);
                    fragmentoRef.get().tablaHistorico.bind("unid1",
                            R.id.lbl_row_historicos_unid1Valor);
                    fragmentoRef.get().tablaHistorico.bind("unid2",
                            R.id.lbl_row_historicos_unid2Valor);
                    // Columns added rather than bound receive their values through explicit
                    // row.add calls in doInBackground, which lets them carry currency text or
                    // visibility.
                    fragmentoRef.get().tablaHistorico.addColumn("precio",
                            R.id.lbl_row_historicos_precio);
                    fragmentoRef.get().tablaHistorico.bind("fecha",
                            R.id.lbl_row_historicos_fecha);
                    fragmentoRef.get().tablaHistorico.bind("dtoi",
                            R.id.lbl_row_historicos_dtoi);
                    fragmentoRef.get().tablaHistorico.bind("dtop",
                            R.id.lbl_row_historicos_dtop);
                    fragmentoRef.get().tablaHistorico.bind("tarifa",
                            R.id.lbl_row_historicos_tarifa);
                    fragmentoRef.get().tablaHistorico.addColumn("preview",
                            R.id.img_row_historicos_preview);
                    fragmentoRef.get().tablaHistorico.addColumn(
                            "preciotarifa",
                            R.id.lbl_row_historicos_preciotarifa);
                    fragmentoRef.get().tablaHistorico.addColumn(
                            "preciotarifaCliente",
                            R.id.lbl_row_historicos_preciotarifacliente);
                    fragmentoRef.get().tablaHistorico.addColumn(
                            "tarifaCliente", R.id.lbl_row_historicos_tarifacliente);
                    fragmentoRef.get().tablaHistorico.addColumn(
                            "unid2regalo",
                            R.id.lbl_row_historicos_unid2regalo);
                    fragmentoRef.get().tablaHistorico.addColumn("dtoesc",
                            R.id.lbl_row_historicos_dtoesc);
                    fragmentoRef.get().tablaHistorico.addColumn("bajoDemanda",
                            R.id.lbl_row_historicos_bajodemanda);
                    fragmentoRef.get().tablaHistorico.addColumn("codform",
                            R.id.lbl_row_historicos_codform);
                    fragmentoRef.get().tablaHistorico.setDefaultScaleClickAnimation();
                }
                // Runs each time a row view is filled. It draws the served mark, the colour for
                // tariff age, and the risk label from current data rather than from the cache.
                fragmentoRef.get().tablaHistorico.setOnChange(  (i, v, linea) -> {
                        LineaHistorico data = (LineaHistorico) linea.getBind();
                        if (data == null) {
                            return;
                        }
                        // The mark starts hidden on every fill, because row views are recycled and
                        // could carry the previous row's state.
                        View v1 = v.findViewById(R.id.img_row_historicos_vendido);
                        v1.setVisibility(View.INVISIBLE);
                        // Marca la línea si ya está servida en el documento actual
                        if (Venta.getInstance() != null) {
                            ArrayList<?> arrayBindable = Venta.getInstance()
                                    .getDocumento().tablaLineas.getArrayBindable();
                            for (Object item : arrayBindable) {
                                LineaDocumento linea1 = (LineaDocumento) item;
                                // A document line remembers which history id it was served from.
                                // One match is enough, so the loop stops there.
                                if (data.id == linea1.deHistorico) {
                                    v1.setVisibility(View.VISIBLE);
                                    v1.invalidate();
                                    break;
                                }
                            }
                        }
                        try {
                            // Colouring is off while the limit in days is 0 or less. Above 0, a
                            // blocked article shows red, a line older than the limit shows VERDE2,
                            // and any other shows black.
                            if (Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico > 0) {
                                TextView desc = (TextView) v
                                        .findViewById(R.id.lbl_row_historicos_descripcion);
                                desc.setTextColor(fragmentoRef.get().getResources().getColor(R.color.NEGRO));
                                if (Articulo.isBloqueado(data.codigo)) {
                                    desc.setTextColor(fragmentoRef.get().getResources().getColor(R.color.ROJO));
                                } else if (data.diasDiferencia > Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico) {
                                    desc.setTextColor(fragmentoRef.get().getResources().getColor(R.color.VERDE2));
                                } else {
                                    desc.setTextColor(fragmentoRef.get().getResources().getColor(R.color.NEGRO));
                                }
                                TextView lblTarifa = (TextView) v
                                        .findViewById(R.id.lbl_row_historico_tarifa);
                                lblTarifa.setText("Tarifa E");
                                TextView lblPrecioTarifaCliente = (TextView) v
                                        .findViewById(R.id.lbl_row_historicos_preciotarifacliente);
                                v.findViewById(R.id.ly_row_historico_tarifacliente).setVisibility(View.VISIBLE);
                                lblPrecioTarifaCliente.setTextColor(fragmentoRef.get().getResources().getColor(R.color.NEGRO));
                                // These values hold the formatted price with the currency appended
                                // by doInBackground. The parsed numbers are then compared below.
                                double precioTarifaAnt = NumericTools.parseDouble(linea.getValue("preciotarifa")
                                        .get(0).toString());
                                double precioTarifaClie = NumericTools.parseDouble(linea.getValue(
                                        "preciotarifaCliente").get(0).toString());
                                // For a line older than the limit, the customer tariff price turns
                                // red when it is below the old tariff price. For a recent line, it
                                // turns red when it is above the old price.
                                if (data.diasDiferencia > Parametros.getInstance().par604_DiasMaximosAplicacionTarifaHistorico) {
                                    if (precioTarifaAnt > precioTarifaClie) {
                                        lblPrecioTarifaCliente.setTextColor(fragmentoRef.get().getResources().getColor(R.color.ROJO));
                                    }
                                } else {
                                    if (precioTarifaClie > precioTarifaAnt) {
                                        lblPrecioTarifaCliente.setTextColor(fragmentoRef.get().getResources().getColor(R.color.ROJO));
                                    }
                                }
                            }
                            // A colon-separated setting with at least four parts: an orange
                            // threshold, its text, a red threshold, and its text. With fewer
                            // parts, the label is left as it is.
                            String riesgoDias = Parametros.getInstance().par390_RiesgoArticulosHistorico;
                            String[] dias = riesgoDias.split(":");
                            if (dias.length > 3) {
                                TextView lblDias = (TextView) v.findViewById(R.id.lbl_RiesgoDeDias);
                                // The red threshold is checked first. For example, with 30:A:60:B
                                // and an age of 45 days, 60 < 45 fails and 30 < 45 holds, so the
                                // orange label shows A. An age of -1 matches neither threshold and
                                // hides the label.
                                if (Integer.parseInt(dias[2]) < data.diasDiferencia) {
                                    lblDias.setText(dias[3]);
                                    v.findViewById(R.id.ly_etiquetaRiesgo).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.ly_etiquetaRiesgo).setBackgroundColor(fragmentoRef.get()
                                            .getResources().getColor(R.color.ROJO));
                                    v.findViewById(R.id.ly_etiquetaRiesgo).invalidate();
                                } else if (Integer.parseInt(dias[0]) < data.diasDiferencia) {
                                    lblDias.setText(dias[1]);
                                    v.findViewById(R.id.ly_etiquetaRiesgo).setVisibility(View.VISIBLE);
                                    v.findViewById(R.id.ly_etiquetaRiesgo).setBackgroundColor(fragmentoRef.get()
                                            .getResources().getColor(R.color.NARANJA));
                                    v.findViewById(R.id.ly_etiquetaRiesgo).invalidate();
                                } else {
                                    v.findViewById(R.id.ly_etiquetaRiesgo).setVisibility(View.GONE);
                                    v.findViewById(R.id.ly_etiquetaRiesgo).invalidate();
                                }
                            }
                        } catch (Exception e) {
                        }
                        });

                // Rows can be served only from the sales screen. Each tap asks about duplicates
                // first and then hands the line to the sale-line fragment.
                fragmentoRef.get().gridHistoricos.setOnItemClickListener((AdapterView<?> parent, View view,
                                                                              int position, long id) -> {
                    try {
                        // In any other host, a tap does nothing.
                        if (!(fragmentoRef.get().getActivity() instanceof iuMenuVenta)) {
                            return;
                        }
                        LineaHistorico selected = (LineaHistorico) fragmentoRef.get().tablaHistorico
                                .getItem(position).getBind();
                        // Deposit-origin lines cannot be served from here.
                        if ("D".equalsIgnoreCase(selected.origen)) {
                            return;
                        }
                        DialogDuplicatesArticlesInDocument d = DialogDuplicatesArticlesInDocument
                                .newInstance(selected.codigo);
                        // The dialog checks whether the article is already in the document. The
                        // line is served only when the user chooses a new line.
                        d.launch(fragmentoRef.get().getChildFragmentManager()).setOnDestroyListener( (r) -> {
                                    if (DialogDuplicatesArticlesInDocument.RESULT_NUEVO.equals(r)) {
                                        // The row's grid position is recorded on the line before
                                        // it is served.
                                        selected.posicion = String.valueOf(position);
                                        Fragment ventaFrag = ((iuMenuVenta) fragmentoRef.get().getActivity())
                                                .getSupportFragmentManager()
                                                .findFragmentById(R.id.fragmentVentaLinea);
                                        if (ventaFrag != null) {
                                            View divLinea = Sistema.getRelativeLayoutParent(fragmentoRef.get()
                                                    .getView());

                                            View divVenta = Sistema.getRelativeLayoutParent(ventaFrag
                                                    .getView());
                                            // When history and the sale-line editor share one
                                            // container, nothing is swapped. Otherwise the
                                            // editor's container is shown and the history
                                            // container is hidden.
                                            if (!divLinea.equals(divVenta)) {
                                                divVenta.setVisibility(View.VISIBLE);
                                                divLinea.setVisibility(View.GONE);
                                            }
                                            ((frgVentaLinea) ventaFrag).servirDesdeHistorico(selected);
                                        }
                                    }
                        });
                    } catch (Exception e) {
                        // The host listener runs only when the sale path above throws.
                        if (fragmentoRef.get()._HistoricoClickListener != null) {
                            fragmentoRef.get()._HistoricoClickListener
                                    .onHistoricoClickListener((LineaHistorico) fragmentoRef.get().tablaHistorico
                                            .getItem(position).getBind());
                        }
                    }
                });
                // Detaching the adapter and clearing the rows keeps stale entries off screen while
                // the new query runs. onPostExecute attaches the refilled table again.
                fragmentoRef.get().gridHistoricos.setAdapter(null);
                fragmentoRef.get().tablaHistorico.clear();
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // A null cache, or a fragment that has been collected, throws here. The catch then
                // leaves the progress bar as it is.
                for (int x = 0; x < cache.size(); x++) {
                    fragmentoRef.get().tablaHistorico.add(cache.get(x));
                }
                fragmentoRef.get().gridHistoricos.setAdapter(fragmentoRef.get().tablaHistorico);
                cache.clear();
                cache = null;
                fragmentoRef.get().pb.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Priority is lowered only on a worker thread, so the UI thread is never slowed.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
            // A fresh cache per run. An early return leaves it partly filled, and onPostExecute,
            // when called, shows whatever it holds.
            cache = new ArrayList<>();
            c_Cursor cursor = null;
            try {
                // A null query means the customer or parameters could not be read, so the result
                // is an empty list.
                String sql = getSQLHisto(fragmentoRef.get().cliente, ordenarPor, busqueda, desde, hasta);
                if (sql == null) {
                    return null;
                }
                cursor = DbService.get().executeCursor(sql);

                // init is false for an empty result, so the loop runs only when there is at least
                // one row.
                if (c_Cursor.init(cursor)) {
                    if (isCancelled()) {
                        return null;
                    }
                    Integer contador = 0;
                    do {
                        LineaHistorico historico = new LineaHistorico();
                        DataRow row = fragmentoRef.get().tablaHistorico.newRow();
                        if (isCancelled()) {
                            return null;
                        }
                        if (isCancelled()) {
                            return null;
                        }
                        historico.codigo = cursor.getString("codart");
                        historico.codAlter = cursor.getString("codalter");
                        // A non-empty alternate code is shown after the main code, joined with " -
                        // ".
                        if (!historico.codAlter.isEmpty()) {
                            historico.codAlter = " - " + historico.codAlter;
                        }
                        historico.descripcion = Articulo.getDescripcion(historico.codigo);
                        // Articles with no description show their code instead.
                        if (historico.descripcion.length() == 0) {
                            historico.descripcion = historico.codigo;
                        }
                        // Unit names come from CARTIC. Blank names become Bultos and Unidad, and
                        // articles missing from CARTIC get unid1 and unid2.
                        c_Cursor cursorMedidas = DbService.get().executeCursor(
                                "SELECT medi1, medi2 FROM  CARTIC  WHERE codigo = '"
                                        + historico.codigo + "'");
                        if (c_Cursor.init(cursorMedidas)) {
                            historico.medi1 = cursorMedidas.getString(0);
                            historico.medi2 = cursorMedidas.getString(1);
                            if (historico.medi1.trim().length() == 0) {
                                historico.medi1 = "Bultos";
                            }
                            if (historico.medi2.trim().length() == 0) {
                                historico.medi2 = "Unidad";
                            }
                            cursorMedidas.close();
                        } else {
                            historico.medi1 = "unid1";
                            historico.medi2 = "unid2";
                        }
                        if (isCancelled()) {
                            return null;
                        }
                        historico.id = cursor.getLong("ID");
                        // Quantities are rounded to the decimal places for units, and prices and
                        // discounts to the decimal places for amounts.
                        historico.unid1 = NumericTools.redondea(cursor.getString("cant1"),
                                Parametros.getInstance().par074_DecimalesUnidades).toString();
                        historico.unid2 = NumericTools.redondea(cursor.getString("cant2"),
                                Parametros.getInstance().par074_DecimalesUnidades).toString();
                        historico.precio = StringTools.redondeaToString(
                                cursor.getString("precio"),
                                Parametros.getInstance().par029_DecimalesImportes);
                        historico.fecha = cursor.getString("fecha");
                        historico.fechaNormalizada = cursor.getString("f");
                        historico.dtoi = NumericTools.redondea(cursor.getString("dtoi"),
                                Parametros.getInstance().par029_DecimalesImportes).toString();
                        historico.dtop = cursor.getString("dtos");
                        // The tariff code is kept so that the article's price in that tariff can
                        // be looked up below.
                        String codTarifa = cursor.getString("tarifa");
                        historico.tarifa = Tarifa.getDescripcion(codTarifa);
                        String[] imagenes = Articulo.getImagenes(historico.codigo);
                        // Only the first image of the article is used as the preview, prefixed
                        // with the configured image path.
                        historico.preview = imagenes.length > 0 ? Parametros.getInstance().rutaImagenes
                                + imagenes[0] : "";
                        String precioEmpresa = DbService.get().executeEscalar(
                                "select precio from  CTARI  where codigo='" + codTarifa
                                        + "' and articulo='" + historico.codigo
                                        + "'");
                        // NS marks a missing tariff price, whether the lookup returned null or an
                        // empty string.
                        historico.preciotarifa = precioEmpresa == null || precioEmpresa.length() == 0 ? "NS"
                                : StringTools.redondeaToString(precioEmpresa,
                                Parametros.getInstance().par029_DecimalesImportes);
                        // Looks up the price in the customer's default tariff. Only a null result
                        // becomes NS here.
                        String precioTarifaClie = DbService.get().executeEscalar(
                                "select precio from  CTARI  where codigo='"
                                        + fragmentoRef.get().cliente.tarifaDefecto
                                        + "' and articulo='"
                                        + historico.codigo + "'");
                        historico.tarifaCliente = fragmentoRef.get().cliente.tarifaDefecto;
                        historico.preciotarifaCliente = precioTarifaClie == null ? "NS"
                                : StringTools.redondeaToString(precioTarifaClie,
                                Parametros.getInstance().par029_DecimalesImportes);
                        // When the customer tariff has no price, the default tariff from the
                        // parameters is tried. If it has one, its code replaces tarifaCliente.
                        if (historico.preciotarifaCliente.equals("NS")
                                && !"".equals(Parametros.getInstance().par503_TarifaDefecto)) {
                            precioTarifaClie = DbService.get()
                                    .executeEscalar(
                                            "select precio from  CTARI  where codigo='"
                                                    + Parametros.getInstance().par503_TarifaDefecto
                                                    + "' and articulo='"
                                                    + historico.codigo + "'");
                            if (precioTarifaClie != null && precioTarifaClie.length() > 0) {
                                historico.preciotarifaCliente = StringTools.redondeaToString(
                                        precioTarifaClie, Parametros.getInstance().par029_DecimalesImportes);
                                historico.tarifaCliente = Parametros.getInstance().par503_TarifaDefecto;
                            }
                        }
                        historico.unid2regalo = cursor.getString("unid2regalo");
                        historico.dtoesc = cursor.getString("dtoescalado").trim();
                        // posicion is the 0-based order of the row in this result, so it follows
                        // the chosen sort.
                        historico.posicion = contador.toString();
                        historico.codAtributo = cursor.getString("codatributo").trim();
                        historico.origen = cursor.getString("origen").trim();
                        historico.codform = cursor.getString("codform").trim();
                        historico.bloqueado = cursor.getString("bloqueado").trim();
                        row.bind(historico);
                        // These columns are hidden when their value is empty, along with the
                        // related title or layout views.
                        row.addConOcultar("dtoesc", historico.dtoesc, "",
                                new int[]{R.id.lbl_row_historicos_titulo_dtoesc});
                        row.addConOcultar("unid2regalo", historico.unid2regalo, "",
                                new int[]{R.id.ly_row_historicos_regalo_300});
                        row.add("precio", historico.precio + fragmentoRef.get().getString(R.string.moneda));
                        row.add("preciotarifa", historico.preciotarifa + fragmentoRef.get().getString(R.string.moneda));
                        row.add("preciotarifaCliente", historico.preciotarifaCliente +
                                fragmentoRef.get().getString(R.string.moneda));
                        row.add("tarifaCliente", historico.tarifaCliente);
                        row.addConOcultar("codform", historico.codform, "",
                                new int[]{R.id.lbl_row_historicos_codform});
                        // The preview column is visible only while the image toggle is on. Turning
                        // the toggle on or off therefore requires a reload.
                        row.add("preview", historico.preview, fragmentoRef.get().mostrarImagenes ? View.VISIBLE : View.GONE);
                        // Blocked articles take precedence over deposit lines. A deposit line gets
                        // a DEPOSITO prefix and its own background, and every other row gets a
                        // white background.
                        if ("B".equals(historico.bloqueado)) {
                            row.setBackGround(R.color.ROJO);
                        } else if ("D".equalsIgnoreCase(historico.origen)) {
                            historico.descripcion = "DEPOSITO : "
                                    + historico.descripcion;
                            row.setBackGround(R.color.DEPOSITO);
                        } else {
                            row.setBackGround(R.color.FondoBlanco);
                        }
                        // Adds the BAJO DEMANDA label only when the article reports S, and hides
                        // the label otherwise.
                        row.addConOcultar("bajoDemanda", "S".equals(Articulo.bajoDemanda(historico.codigo)) ? "BAJO DEMANDA" : "", "", new int[]{
                                R.id.lbl_row_historicos_bajodemanda});
                        try {
                            // Both dates are parsed in dd/MM/yyyy form, and the difference is
                            // measured in whole days from the line date to today.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",  Locale.getDefault());
                            Date fdate1 = sdf.parse(DateTools.nowHumanDate());
                            Date fdate2 = sdf.parse(DateTools.toFechaHumano(historico.fecha));
                            historico.diasDiferencia = DateTools.getDateDiff(fdate2, fdate1,  TimeUnit.DAYS);
                        } catch (Exception e) {
                            // A date that cannot be parsed gives -1, so the age thresholds in
                            // setOnChange never match it.
                            historico.diasDiferencia = -1;
                        }
                        contador++;
                        cache.add(row);
                    } while (cursor.next());
                    // A cancel that arrives after the last row still returns before any further
                    // work.
                    if (isCancelled()) {
                        return null;
                    }
                }
            } catch (Exception e) {
            } finally {
                // The main cursor is closed on every exit path, whether the method returns early,
                // fails or completes.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

    }

}
