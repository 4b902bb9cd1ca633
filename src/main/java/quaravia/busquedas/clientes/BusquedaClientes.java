/*
 * Shows a full-screen dialog for finding clients in the local database and returning the one the
 * user taps. The text box, search-by spinner, match mode, route, pending-order and remote filters
 * feed buscar(). buscar() builds one SQL query and runs it in the background through
 * CallableBusquedaClientes, and the rows it returns fill ClientesAdapter. Filter choices are
 * stored in the "busqueda" preferences and in static fields, so a reopened dialog restores the
 * last text, filters, cached list and scroll position. Listeners that search check the inherited
 * iniciando flag so that setup does not start searches. A row tap loads the Cliente, notifies
 * RowSelectedListener and dismisses; onDestroy then reports to OnCloseHandeler.
 */
package quaravia.busquedas.clientes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.github.florent37.expansionpanel.ExpansionLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

import quaravia.baseDatos.DbService;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.BaseCliente;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.ExpansionHeaderAux;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

/**
 * The layout and the annotated view fields are wired by the base class. Fields marked required =
 * false may stay null, so every use of them is null-checked.
 */
@SuppressWarnings({"CanBeFinal", "BusyWait"})
@AndroidLayout(R.layout.frg_busqueda_cliente)
public class BusquedaClientes extends BaseAutowireDialogFragment {

    // Only the presence of this key in the arguments matters, because containsKey is checked and
    // the value is never read. When present, the filter panel is hidden at the end of postCreate.
    public static final String OCULTAR_FILTROS = "OCULTAR_FILTROS";
    public static final String CONPEDIDOS = "CONPEDIDOS";

    // These are the match modes for the typed text, held in formaBusquedaTexto and stored under
    // "formaBusquedaTexto". buscar() appends "%" for EMPIECEPOR, wraps the text in "%" for
    // CONTENGA and leaves it unchanged for EXACTO.
    public static final int EMPIECEPOR = 0;
    public static final int CONTENGA = 1;
    public static final int EXACTO = 2;

    //Sirve para mantener el estado de los filtros de la última busqueda para cuando se vuelva a abrir  el dialog.

    private static int indiceRuta_Anterior = -1;

    // This is the first visible row index, updated on every scroll. It is static so it outlives
    // the dialog instance, and it is used with posicionCliente_Anterior to restore the scroll
    // position when the cached list is reused.
    private static int indiceCliente_Anterior = -1;
    // This is the top offset in pixels of the first visible child. It is negative when that row is
    // partly scrolled off, and 0 when there is no child.
    private static int posicionCliente_Anterior;

    private static final int indiceConPedidoPendiente_Anterior = -1;

    // The filters button sets this to true when it hides the panel and to false when it shows it.
    // postCreate reads it again on the next open.
    public static boolean ocultarFiltros_Anterior = false;
    // When this holds rows, postCreate shows them directly instead of running a new search.
    public static ArrayList<ClienteBusqueda> ultimaBusqueda;

    @AndroidView(R.id.txtBusquedaTexto)
    MHintEditText txtBusquedaTexto;
    @AndroidView(R.id.btnBusquedaBuscar)
    ImageButton btnBusquedaBuscar;
    @AndroidView(R.id.gridBusquedaBusqueda)
    ListView grid;
    // The field holds the results adapter. A local CodigoDescripAdapter with the same name shadows
    // it inside postCreate. onDismiss sets it to null.
    ClientesAdapter adapter;
    @AndroidView(R.id.cb_iumenubusqueda_ruta)
    MHintSpinner cbRuta;
    @AndroidView(R.id.cb_iumenubusqueda_conpedidosservir)
    MHintSpinner cbConPedidos;
    // Shown only when parRMT_DocumentosRemotos is on. Its visibility is also read on the
    // background thread to decide whether remote filtering applies.
    @AndroidView(R.id.cb_iumenubusqueda_remoto)
    MHintSpinner cbRemotos;

    // Hides the panel with INVISIBLE, so the panel keeps its space in the layout. The filters
    // button uses GONE instead.
    @AndroidView(required = false, value = R.id.btn_iumenubusqueda_cerrarfiltrobusqueda)
    View btnCerrarFiltros;
    @AndroidView(R.id.btn_lyBusquedaBuscar_empiecepor)
    ImageButton btnEmpiecePor;
    @AndroidView(R.id.btn_lyBusquedaBuscar_contenga)
    ImageButton btnContenga;
    @AndroidView(R.id.btn_lyBusquedaBuscar_textoexacto)
    ImageButton btnTextoExacto;
    // Whether this button exists decides three things: whether the filter panel starts visible,
    // whether each search collapses the panel, and whether Back closes the panel first.
    @AndroidView(required = false, value = R.id.btn_iumenubusqueda_filtros)
    ImageButton btnFiltros;
    // Shown only when btnEmpiecePor is not visible. Its popup menu then stands in for the three
    // mode buttons.
    @AndroidView(R.id.btn_iumenubusqueda_modoBusqeda)
    ImageView btnModoBusqueda;

    // This optional second text field narrows name and all-field searches by address, town or
    // shipping-address name. It applies only when its trimmed text has at least two characters.
    @AndroidView(required = false, value = R.id.txtBusquedaDirEnvio)
    MHintEditText txtBusquedaDirEnvio;

    @AndroidView(R.id.cb_lyBusquedaBuscar_buscarpor)
    MHintSpinner cbBuscarPor;

    @AndroidView(R.id.pb_iumenubusqueda_loading)
    ProgressBar pbLoading;

    @AndroidView(R.id.ly_iumenubusqueda_filtros)
    ViewGroup lyFiltros;

    // Holds the background search in progress. It is cancelled before a new search starts, when
    // cached rows are shown and on dismiss, so a late result cannot replace newer rows.
    Asyncs.Future futuraBusqueda;

    // Attaches an empty Bundle, so getArguments() is non-null and callers can add OCULTAR_FILTROS
    // before showing the dialog.
    public static BusquedaClientes newInstance() {
        Bundle args = new Bundle();
        BusquedaClientes fragment = new BusquedaClientes();
        fragment.setArguments(args);
        return fragment;
    }

    // Removes any fragment already tagged "busqueda_cliente" in the same transaction, so only one
    // instance stays attached. Adding to the back stack lets Back pop the dialog.
    public void show(@NonNull FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag("busqueda_cliente");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        show(ft, "busqueda_cliente");

    }

    // The dialog window exists only after super.onStart(), so the MATCH_PARENT width and height
    // are applied here to make it full screen.
    @Override
    public void onStart() {
        super.onStart();
        //Maximiza el dialog para tenerlo a pantalla completa.
        if (getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(params);
            //el teclado no redimensiona ni desplaza el dialog
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            try {
                // The activity rejects this request once its content has been set, so any
                // exception here is ignored.
                getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (Exception e) {
            }

        }
    }

    // The style must be set before the dialog is created; the frameless translucent theme is used
    // with the full-screen size applied in onStart.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    // Returns the private "busqueda" preferences file. It holds the search-by position, the
    // pending-order and remote positions, the match mode, the last text, the second text field and
    // the route index. It is static and uses the App context, so it works without an instance.
    public static SharedPreferences getPreferences() {
        Context context = App.getContext();
        return context.getSharedPreferences("busqueda", Context.MODE_PRIVATE);
    }


    public boolean usarGlideParaImagenes = false;

    /**
     * <b>Aqui se pone el código necesario para después de generar la vista y haber ejecutado el constructor.</b>
     */
    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup root) {

        // With no toggle button the panel is the only way to reach the filters, so it stays shown;
        // with a toggle it starts collapsed.
        if (btnFiltros == null) {
            lyFiltros.setVisibility(View.VISIBLE);
        } else {
            lyFiltros.setVisibility(View.GONE);
        }

        // A dialog host gets no title bar; when embedded without a dialog, the root is made
        // transparent instead.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } else {
            /*Sin dialog el fondo ha de ser transparente*/
            root.setBackgroundColor(Color.TRANSPARENT);
        }

        if (btnCerrarFiltros != null) {
            btnCerrarFiltros.setOnClickListener(view -> {
                lyFiltros.setVisibility(View.INVISIBLE);
            });
        }

        //region Form busqueda texto
        btnContenga.setOnClickListener(btnEmpieceOnClick);
        // All three mode buttons share one listener, which tells them apart by view identity.
        btnTextoExacto.setOnClickListener(btnEmpieceOnClick);
        btnEmpiecePor.setOnClickListener(btnEmpieceOnClick);
        //endregion

        //region Buscar por
        ArrayList<CodigoDescrip> items = new ArrayList<>();
        // The codes "0" to "4" are what buscar() compares with idBuscarPor. The saved value is the
        // list position, so reordering these items changes what a stored preference selects.
        items.add(new CodigoDescrip("0", getString(R.string.todo)));
        items.add(new CodigoDescrip("1", getString(R.string.nom_fis)));
        items.add(new CodigoDescrip("2", getString(R.string.nom_com)));
        items.add(new CodigoDescrip("3", getString(R.string.direccion)));
        items.add(new CodigoDescrip("4", getString(R.string.poblacion)));

        CodigoDescripAdapter adapter = new CodigoDescripAdapter(getActivity(), items);
        cbBuscarPor.setAdapter(adapter);
        cbBuscarPor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Stores the position, not the code, so restoring depends on the order of the list
                // above.
                getPreferences().edit().putInt("cbBuscarClientePor", position).apply();
                // Reset first so that a failed cast leaves "". buscar() treats "" like "0", the
                // all-fields branch.
                idBuscarPor = "";
                try {
                    idBuscarPor = ((CodigoDescrip) cbBuscarPor.getSelectedItem()).codigo;
                } catch (Exception ignored) {
                }
                if (!iniciando) {
                    buscar();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Defaults to position 2, the commercial name. A stored position past the end, such as 6
        // with five items, falls back to 0.
        int seleccionCliente = getPreferences().getInt("cbBuscarClientePor", 2);
        seleccionCliente = seleccionCliente > items.size() - 1 ? 0 : seleccionCliente;
        cbBuscarPor.setSelection(seleccionCliente);
        cbBuscarPor.avoidFocusOpen = true;
        // Read directly so the code is correct before the spinner's selection callback runs, since
        // the first search may run before that callback.
        idBuscarPor = ((CodigoDescrip) cbBuscarPor.getSelectedItem()).codigo;
        //endregion

        //region Con Con pedido
        items = new ArrayList<>();
        // getFiltros() maps "1" to clients with rows in CPEDIDOS, "2" to clients without, and "0"
        // to no filter.
        items.add(new CodigoDescrip("0", getString(R.string.todo)));
        items.add(new CodigoDescrip("1", getString(R.string.si)));
        items.add(new CodigoDescrip("2", getString(R.string.no)));

        adapter = new CodigoDescripAdapter(getActivity(), items);
        cbConPedidos.setAdapter(adapter);
        cbConPedidos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                getPreferences().edit().putInt("cbConPedidos", position).apply();
                if (!iniciando) {
                    buscar();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The variable is reused for this spinner. It defaults to 0 and gets the same out-of-range
        // fallback.
        seleccionCliente = getPreferences().getInt("cbConPedidos", 0);
        seleccionCliente = seleccionCliente > items.size() - 1 ? 0 : seleccionCliente;
        cbConPedidos.setSelection(seleccionCliente);
        cbConPedidos.avoidFocusOpen = true;
        //endregion

        //region Remotos
        items = new ArrayList<>();
        // CallableBusquedaClientes reads these codes. With "1", a client is kept only when every
        // one of its shipping addresses is in the session's remote list. With "2", a client is
        // dropped when any of them is. With "0", or when the spinner is hidden, nothing is
        // filtered.
        items.add(new CodigoDescrip("0", getString(R.string.todo)));
        items.add(new CodigoDescrip("1", getString(R.string.si)));
        items.add(new CodigoDescrip("2", getString(R.string.no)));

        adapter = new CodigoDescripAdapter(getActivity(), items);
        cbRemotos.setAdapter(adapter);
        cbRemotos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                getPreferences().edit().putInt("cbRemotos", position).apply();
                if (!iniciando) {
                    buscar();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        seleccionCliente = getPreferences().getInt("cbRemotos", 0);
        seleccionCliente = seleccionCliente > items.size() - 1 ? 0 : seleccionCliente;
        cbRemotos.setSelection(seleccionCliente);
        cbRemotos.avoidFocusOpen = true;
        // Visibility also acts as the on/off switch for remote filtering, because the background
        // search only reads the spinner when it is VISIBLE.
        cbRemotos.setVisibility(Parametros.getInstance().parRMT_DocumentosRemotos ? View.VISIBLE : View.GONE);
        //endregion

        //region Filtros
        if (btnFiltros != null) {
            // Hides the keyboard, then toggles the panel between VISIBLE and GONE. The resulting
            // state is stored in the static flag so the next open repeats it.
            View.OnClickListener onClickListener = v -> {
                Sistema.hideKeyboard(BusquedaClientes.this);
                if (lyFiltros.getVisibility() == View.VISIBLE) {
                    lyFiltros.setVisibility(View.GONE);
                    ocultarFiltros_Anterior = true;
                } else {
                    lyFiltros.setVisibility(View.VISIBLE);
                    ocultarFiltros_Anterior = false;
                }

            };
            btnFiltros.setOnClickListener(onClickListener);
            // The button's parent gets the same listener, so taps around the button also toggle
            // the panel. A parent that is not a ViewGroup is ignored.
            try {
                ((ViewGroup) btnFiltros.getParent()).setOnClickListener(onClickListener);
            } catch (Exception ignored) {
            }
        }

        //endregion

        //region Modo busqueda
        btnModoBusqueda.setVisibility(btnEmpiecePor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Picking a mode swaps the icon and calls performClick on the matching hidden button. The
        // change then goes through btnEmpieceOnClick, which saves it and searches.
        btnModoBusqueda.setOnClickListener(view -> {
            PopupMenu modoBusqueda = new PopupMenu(getActivity(), view);
            modoBusqueda.getMenuInflater().inflate(R.menu.modo_busqueda_option_menu, modoBusqueda.getMenu());

            Menu menu = modoBusqueda.getMenu();
            // The three items appear only when the row of mode buttons is hidden, mirroring the
            // visibility rule for btnModoBusqueda itself.
            menu.findItem(R.id.menu_modo_busqueda_empiecepor).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);
            menu.findItem(R.id.menu_modo_busqueda_contenga).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);
            menu.findItem(R.id.menu_modo_busqueda_iguala).setVisible(btnEmpiecePor.getVisibility() != View.VISIBLE);

            modoBusqueda.show();
            modoBusqueda.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.menu_modo_busqueda_empiecepor:
                        btnModoBusqueda.setImageDrawable(getResources().getDrawable(R.drawable.empiece_por));
                        btnEmpiecePor.performClick();

                        return true;
                    case R.id.menu_modo_busqueda_contenga:
                        btnModoBusqueda.setImageDrawable(getResources().getDrawable(R.drawable.contenga));
                        btnContenga.performClick();

                        return true;
                    case R.id.menu_modo_busqueda_iguala:
                        btnModoBusqueda.setImageDrawable(getResources().getDrawable(R.drawable.igual_a));
                        btnTextoExacto.performClick();

                        return true;
                    default:
                        return false;
                }
            });

            // A MenuPopupHelper over the same MenuBuilder is used because it can force the menu
            // icons to show, which the PopupMenu does not expose.
            MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) modoBusqueda.getMenu(), view);
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        });
        //endregion

        //region Intefaz Texto buscar

        txtBusquedaTexto.getEditText().trigerEventAtEndWrite(200, new mEditText.WriteListener() {
            // The first end-of-write event only saves the text; searches start from the second
            // event onward. The restored text set later in postCreate therefore does not search by
            // itself.
            boolean primeraVez = true;

            @Override
            public void OnEndWrite(mEditText editText) {
                // Saved on every event and read back into the box on the next postCreate.
                getPreferences().edit().putString("ultimaBusquedaClientes", editText.getText().toString()).apply();

                if (!iniciando && !primeraVez) {
                    buscar();
                }
                primeraVez = false;
            }
        });

        // The clear button empties both text fields and moves the route and pending-order spinners
        // to position 0. The spinner listeners and the end-of-write events then decide whether a
        // new search runs.
        txtBusquedaTexto.setRightButtonOption(R.drawable.ic_close, view -> {
            txtBusquedaTexto.setText("");
            if (txtBusquedaDirEnvio != null) {
                txtBusquedaDirEnvio.setText("");
            }
            cbRuta.setSelection(0);
            cbConPedidos.setSelection(0);
        });

        // The keyboard's search action is routed through the search button, so it follows the same
        // buscar() path as a tap.
        txtBusquedaTexto.getEditText().setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {

                btnBusquedaBuscar.performClick();
                return true;
            }
            return false;
        });
        if (txtBusquedaDirEnvio != null) {
            // Same pattern as the main box: the text is saved on each event, and the first event
            // does not search.
            txtBusquedaDirEnvio.getEditText().trigerEventAtEndWrite(200, new mEditText.WriteListener() {
                boolean primeraVez = true;

                @Override
                public void OnEndWrite(mEditText editText) {
                    getPreferences().edit().putString("txtBusquedaDirEnvio", txtBusquedaDirEnvio.getText()).apply();
                    if (!iniciando && !primeraVez) {
                        buscar();
                    }
                    primeraVez = false;
                }
            });

            txtBusquedaDirEnvio.setRightButtonOption(R.drawable.ic_close, view -> {
                txtBusquedaDirEnvio.setText("");
                cbRuta.setSelection(0);
                cbConPedidos.setSelection(0);
            });

            txtBusquedaDirEnvio.getEditText().setOnEditorActionListener((textView, i, keyEvent) -> {
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    btnBusquedaBuscar.performClick();
                    return true;
                }
                return false;
            });
        }



        //endregion

        //region Grid

        this.adapter = new ClientesAdapter(getActivity(), BusquedaClientes.this);
        // this.adapter is needed here because the local CodigoDescripAdapter variable named
        // adapter hides the field inside this method.
        grid.setAdapter(this.adapter);


        // Only the code is kept in the row. The full Cliente is loaded again by code, wrapped in
        // Resultado and passed to raiseOnRowSelected, which also dismisses when shown as a dialog.
        grid.setOnItemClickListener((adapterView, view, position, l) -> {
            String codigo = this.adapter.getItem(position).codigo;
            Cliente resultado = Cliente.buscar(codigo);
            raiseOnRowSelected(new Resultado(resultado));

        });

        btnBusquedaBuscar.setOnClickListener(view -> buscar());
        //endregion

        inicializarFiltros();
        // Restores the match mode, defaulting to CONTENGA. setFormaBusquedaTexto also sets the
        // hint, saves the mode and searches unless iniciando is set.
        int formaBusquedaTexto_v = getPreferences().getInt("formaBusquedaTexto", CONTENGA);
        setFormaBusquedaTexto(formaBusquedaTexto_v);

        String ultimaBusquedaClientes = getPreferences().getString("ultimaBusquedaClientes", "");
        txtBusquedaTexto.setText(ultimaBusquedaClientes);

        // Reusing the cached rows skips the query. Any pending search is cancelled first so it
        // cannot overwrite them.
        if (ultimaBusqueda != null && ultimaBusqueda.size() > 0) {
            if (futuraBusqueda != null) {
                futuraBusqueda.cancel(true);
            }
            this.adapter.setItemsList(ultimaBusqueda);

            if (indiceCliente_Anterior > -1) {
                try {
                    // The saved index can be past the end of the current list, so failures are
                    // ignored.
                    grid.setSelectionFromTop(indiceCliente_Anterior, posicionCliente_Anterior);
                } catch (Exception e) {
                    //muchas veces se puede salir de rango...
                }
            }
        } else {
            // Posted to the list, so the first search runs after postCreate has finished wiring
            // the view.
            grid.post(this::buscar);
        }

        // Glide requests pause while the list flings and resume when it is idle or under a finger.
        // Every scroll state change also tries to hide the keyboard.
        grid.setOnScrollListener(new ListView.OnScrollListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                if (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    Glide.with(BusquedaClientes.this.getActivity()).resumeRequests();
                } else {
                    Glide.with(BusquedaClientes.this.getActivity()).pauseRequests();
                }

                try {
                    Sistema.hideKeyboard(BusquedaClientes.this);
                } catch (Exception e) {
                    //especial cuando se trata de ocultar el teclado y puede estar oculto
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, when row 12 is first and its top is 30 px above the list, this
                // stores 12 and -30, and setSelectionFromTop(12, -30) restores exactly that view.
                // An empty list leaves the last stored values untouched.
                if (totalItemCount == 0) {
                    return;
                }
                indiceCliente_Anterior = grid.getFirstVisiblePosition();
                View v = grid.getChildAt(0);
                posicionCliente_Anterior = (v == null) ? 0 : (v.getTop());

            }
        });

        // Focus and the soft keyboard are requested 300 ms after setup, once the view is in place.
        txtBusquedaTexto.postDelayed(() -> {
            txtBusquedaTexto.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(txtBusquedaTexto.getEditText(), 0);
        }, 300);

        // The argument key takes precedence; otherwise the remembered hidden state applies. Either
        // path only hides the panel and never shows it.
        if (getArguments() != null && getArguments().containsKey(BusquedaClientes.OCULTAR_FILTROS)) {
            lyFiltros.setVisibility(View.GONE);
        } else {
            if (ocultarFiltros_Anterior) {
                lyFiltros.setVisibility(View.GONE);
            }
        }
    }

    //region *********************************  Filtros **********************************
    final View.OnClickListener btnEmpieceOnClick = new View.OnClickListener() {

        // Any view other than btnEmpiecePor and btnContenga, including btnTextoExacto, selects
        // EXACTO.
        @Override
        public void onClick(View view) {
            if (view == btnEmpiecePor) {
                setFormaBusquedaTexto(EMPIECEPOR);
            } else if (view == btnContenga) {
                setFormaBusquedaTexto(CONTENGA);
            } else {
                setFormaBusquedaTexto(EXACTO);
            }
        }
    };
    // Starts as EMPIECEPOR but is overwritten in postCreate from the stored mode, which defaults
    // to CONTENGA.
    int formaBusquedaTexto = EMPIECEPOR;
    int numClientesBuscados = 0;

    // Fills the route spinner from ccabrutas, ordered by description, with "[TODAS]" (code "-1")
    // first. If the table has no rows, the spinner is hidden, and getFiltros() then adds no route
    // clause. The selection listener saves the index and searches without checking iniciando.
    void inicializarFiltros() {
        CodigoDescripAdapter adapter = new CodigoDescripAdapter(getActivity());
        String sql = "Select codigoruta, descrip from ccabrutas order by descrip";
        //compruebo que haya rutas
        if (DbService.get().alMenosUnRegistro("ccabrutas", "")) {
            // The static index is refreshed from preferences and defaults to 0.
            indiceRuta_Anterior = getPreferences().getInt("indiceRuta_Anterior", 0);
            cbRuta.firtElemetShowHint = -1;
            c_Cursor cr1 = DbService.get().executeCursor(sql);
            ArrayList<CodigoDescrip> codigoDescrips = new ArrayList<>();
            if (c_Cursor.init(cr1)) {
                // "[TODAS]" is added only when the cursor yields rows, so it is always position 0
                // above the routes.
                codigoDescrips.add(new CodigoDescrip("-1", "[TODAS]"));
                do {
                    codigoDescrips.add(new CodigoDescrip(cr1.getString(0), cr1.getString(1)));

                } while (cr1.next());
                cr1.close();
            }
            adapter.setItemsList(codigoDescrips);
            cbRuta.setAdapter(adapter);
            // A saved index past the end, such as 5 with 4 entries, falls back to 0, which is
            // "[TODAS]".
            cbRuta.setSelection(adapter.getCount() > indiceRuta_Anterior ? indiceRuta_Anterior : 0);
            cbRuta.showHint();

            cbRuta.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int indiceRuta, long l) {
                    indiceRuta_Anterior = indiceRuta;
                    getPreferences().edit().putInt("indiceRuta_Anterior", indiceRuta_Anterior).apply();
                    buscar();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            cbRuta.setVisibility(View.GONE);
        }
    }

    // Returns fragments that each start with " AND". buscar() appends them after a where clause
    // that begins " where 1=1", so an empty string adds no condition. Hidden spinners contribute
    // nothing. An exception is logged, and the clauses built before it are returned.
    String getFiltros() {
        if (lyFiltros == null) {
            return "";
        }

        String filtros = "";

        try {
            if (cbRuta.getVisibility() == View.VISIBLE) {
                String codigoRuta = ((CodigoDescripAdapter) cbRuta.getAdapter()).getItem(cbRuta.getSelectedItemPosition()).codigo;
                if (!codigoRuta.equals("-1")) {
                    // Restricts to clients listed in CRUTAS for the chosen route. The "-1" code of
                    // "[TODAS]" adds nothing.
                    filtros += " AND codigo in (select cliente from  CRUTAS  where ruta = '" + codigoRuta + "' ) ";
                }
            }

            //Con pedido pendiente
            if (cbConPedidos.getVisibility() == View.VISIBLE) {
                String conPedido = ((CodigoDescripAdapter) cbConPedidos.getAdapter()).getItem(cbConPedidos.getSelectedItemPosition()).codigo;
                if (conPedido.equals("1")) {
                    filtros += " AND codigo in (select cliente from  CPEDIDOS ) ";
                } else if (conPedido.equals("2")) {
                    filtros += " AND codigo not in (select cliente from  CPEDIDOS ) ";
                }
            }

            // The remote choice is not turned into SQL here; it is applied row by row in
            // CallableBusquedaClientes.
            if (cbRemotos.getVisibility() == View.VISIBLE) {
                String conRemotos = ((CodigoDescripAdapter) cbRemotos.getAdapter()).getItem(cbRemotos.getSelectedItemPosition()).codigo;
                if (conRemotos.equals("1")) {

                } else if (conRemotos.equals("2")) {

                }

            }


        } catch (Exception ex) {
            Logger.log(ex.toString());
        }


        return filtros;
    }
    //endregion

    //region ************************************ Forma Busqueda ********************************//

    void setFormaBusquedaTexto(int formaBusqueda) {
        // Any value other than EMPIECEPOR or CONTENGA becomes EXACTO. The hint shows the active
        // mode, the mode is saved, and a search runs unless iniciando is set.
        if (formaBusqueda == EMPIECEPOR) {
            formaBusquedaTexto = EMPIECEPOR;
            txtBusquedaTexto.initAllHintText(getString(R.string.empiecepor));
        } else if (formaBusqueda == CONTENGA) {
            formaBusquedaTexto = CONTENGA;
            txtBusquedaTexto.initAllHintText(getString(R.string.contenga));
        } else {
            formaBusquedaTexto = EXACTO;
            txtBusquedaTexto.initAllHintText(getString(R.string.textoexacto));
        }

        getPreferences().edit().putInt("formaBusquedaTexto", formaBusquedaTexto).apply();
        if (!iniciando) {
            buscar();
        }
    }
    //endregion

    //region ************************************ buscar ********************************//
    public String idBuscarPor = "";

    // Builds one SQL string from the text, the match mode, the search-by code, the second text
    // field and getFiltros(). It then clears the list and starts CallableBusquedaClientes in the
    // background, replacing any unfinished search.
    void buscar() {
        String sql = "";
        String textoBuscar = txtBusquedaTexto.getText();
        //se escapan las comillas simples del texto introducido
        if (textoBuscar != null) {
            // Doubling single quotes keeps the text inside the SQL literal. For example, O'Neil in
            // CONTENGA mode becomes %O''Neil%.
            textoBuscar = textoBuscar.replace("'", "''");
        }
        if (formaBusquedaTexto == EMPIECEPOR) {
            textoBuscar += "%";
        } else if (formaBusquedaTexto == CONTENGA) {
            textoBuscar = "%" + textoBuscar + "%";
        }

        String where = "";
        String orderBy = "";

        // Codes "1" and "2" match the fiscal or commercial name with the mode's pattern and sort
        // by that name. Both also accept the second text field as an address filter.
        if ("1".equalsIgnoreCase(idBuscarPor)) {
            where += " where 1=1  and cclientes.nomfi like '" + textoBuscar + "' ";
            // The address filter needs at least two trimmed characters: "a" is ignored, while "av"
            // matches the client's address or town, or any shipping address's address, town or
            // name.
            if (txtBusquedaDirEnvio != null && txtBusquedaDirEnvio.getText().trim().length() > 1) {
                String t = txtBusquedaDirEnvio.getText().replace("'", "''");
                where += " and (cclientes.direc like '%" + t + "%' or cclientes.poblac like '%" + t + "%' " +
                        "or cclientes.codigo in (select codcli from cdirenv where direc like '%" + t + "%' or poblac like '%" + t + "%' or nombre like '%" + t + "%') ) ";
            }
            orderBy += " order by cclientes.nomfi";
        } else if ("2".equalsIgnoreCase(idBuscarPor)) {
            where += " where 1=1  and cclientes.nomco like '" + textoBuscar + "' ";
            if (txtBusquedaDirEnvio != null && txtBusquedaDirEnvio.getText().trim().length() > 1) {
                String t = txtBusquedaDirEnvio.getText().replace("'", "''");
                where += " and (cclientes.direc like '%" + t + "%' or cclientes.poblac like '%" + t + "%' " +
                        "or cclientes.codigo in (select codcli from cdirenv where direc like '%" + t + "%' or poblac like '%" + t + "%' or nombre like '%" + t + "%') ) ";
            }
            orderBy = " order by cclientes.nomco";
        } else if ("3".equalsIgnoreCase(idBuscarPor)) {
            where = " where 1=1 ";
            where += " and (cclientes.direc like '%" + textoBuscar + "%' or cclientes.codigo in (select codcli from cdirenv where direc like '%" + textoBuscar + "%' ))";
            orderBy = " order by cclientes.direc";
        } else if ("4".equalsIgnoreCase(idBuscarPor)) {
            where = " where 1=1 ";
            where += " and (cclientes.poblac like '%" + textoBuscar + "%' or cclientes.codigo in (select codcli from cdirenv where poblac like '%" + textoBuscar + "%' ))";
            orderBy += " order by cclientes.poblac";
        } else {
            where = " where 1=1 ";
            where += " and (cclientes.codigo like '" + textoBuscar + "' or cclientes.nomco like '" + textoBuscar + "' or cclientes.nomfi like '" + textoBuscar +
                    "' or cclientes.direc like '" + textoBuscar + "'" + " or cclientes.poblac like '" + textoBuscar + "'" + " or cclientes.codpos like '" + textoBuscar + "' " +
                    "or cclientes.codigo in (select codcli from cdirenv where direc like '" + textoBuscar + "'" + " or poblac like '" + textoBuscar + "' or cpostal like '" + textoBuscar + "' ) ) ";
            if (txtBusquedaDirEnvio != null && txtBusquedaDirEnvio.getText().trim().length() > 1) {
                String t = txtBusquedaDirEnvio.getText().replace("'", "''");
                where += " and (cclientes.direc like '%" + t + "%' or cclientes.poblac like '%" + t + "%' " +
                        "or cclientes.codigo in (select codcli from cdirenv where direc like '%" + t + "%' or poblac like '%" + t + "%' or nombre like '%" + t + "%') ) ";
            }
            orderBy += " order by cclientes.nomfi, cclientes.nomco";
        }
        where += getFiltros();

        // The left joins keep clients that have no route. Grouping by codigo gives one row per
        // client, and group_concat(distinct ...) joins that client's route descriptions with
        // commas.
        sql = "select codigo, nomfi, nomco, cif, direc, poblac, provin, codpos, Group_concat(distinct  ccabrutas.descrip ) as rutas " +
                "\nfrom cclientes\nleft join crutas on crutas.cliente = cclientes.codigo \nleft join ccabrutas on ccabrutas.codigoruta = crutas.ruta \n" +
                where + " group by codigo\n" + orderBy;

        // Each search collapses the filter panel when it can be reopened with the toggle button.
        if (btnFiltros != null && btnFiltros.getVisibility() == View.VISIBLE) {
            lyFiltros.setVisibility(View.GONE);
        }

        if (futuraBusqueda != null && !futuraBusqueda.isDone()) {
            futuraBusqueda.cancel(true);
        }

        // The list is emptied at once, so rows from the previous query do not stay on screen while
        // the new one runs.
        adapter.setItemsList(new ArrayList<>());

        pbLoading.setVisibility(View.VISIBLE);
        // doOnBackground is inherited. The callable receives the dialog, which it holds weakly, so
        // it can read the remote spinner.
        futuraBusqueda = doOnBackground(new CallableBusquedaClientes(sql, this), new Asyncs.Future.SimpleFutureCallback<ArrayList<ClienteBusqueda>>() {
            @Override
            public void onPostSuccess(ArrayList<ClienteBusqueda> result) {

                try {
                    // A null result from the callable makes this line throw, and the catch below
                    // absorbs it.
                    numClientesBuscados = result.size();

                    adapter.setItemsList(result);

                    pbLoading.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    //A veces hay alguna excepcion que nos salta
                    // eso pasa cuando pulsas home sin dejar de buscar y antes de que llegue el evento del
                }

            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // Posted through the progress bar so the visibility change runs on that view's
                // thread.
                pbLoading.post(() -> pbLoading.setVisibility(View.VISIBLE));
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                pbLoading.post(() -> pbLoading.setVisibility(View.VISIBLE));
            }
        });

    }
    //endregion

    //region ********************************** onDismiss ******************************************
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Detaches and clears the adapter, removes the grid from its parent and cancels any
        // pending search, so no results are delivered into the closed dialog.
        super.onDismiss(dialog);
        grid.setAdapter(null);
        adapter.setItemsList(null);
        adapter = null;
        ((ViewGroup) grid.getParent()).removeView(grid);

        if (futuraBusqueda != null) {
            futuraBusqueda.cancel(true);
        }

    }

    //endregion



    //region Clases auxiliares

    static class ClienteBusqueda {
        /**
         * Holds one result row. The String fields start as "" and are then filled from columns 0
         * to 8 of the query.
         */
        public String codigo = "";
        public String nomFi = "";
        public String nomCo = "";
        public String cif = "";
        public String direc = "";
        public String poblacion = "";
        public String provincia = "";
        public String codPostal = "";

        public String rutas = "";
        public String codDir = "";

    }

    // Runs the query off the main thread and turns each row into a ClienteBusqueda, dropping rows
    // that fail the remote filter. The dialog is held by a WeakReference so a pending search does
    // not keep it alive. A closed dialog means no remote filtering.
    static class CallableBusquedaClientes implements Callable<ArrayList<ClienteBusqueda>> {
        String SQL = "";
        String moneda = App.getContext().getString(R.string.moneda) + " ";
        WeakReference<BusquedaClientes> menuBusqueda;

        public CallableBusquedaClientes(String sql, BusquedaClientes menuBusqueda) {
            SQL = sql;
            this.menuBusqueda = new WeakReference<>(menuBusqueda);
        }

        @Override
        public ArrayList<ClienteBusqueda> call() throws Exception {
            // Lowers thread priority only when running off the main thread, so a direct call from
            // the UI thread is left alone.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            }

            ArrayList<Object> remotos = new ArrayList<>();
            String remotosSeleccionado = "-1";
            BusquedaClientes menu;
            if (menuBusqueda != null && menuBusqueda.get() != null) {
                menu = menuBusqueda.get();
                // The remote list is copied only when the spinner is shown and ApiRest reports a
                // connection. Otherwise remotosSeleccionado stays "-1".
                if (menu.cbRemotos.getVisibility() == View.VISIBLE && ApiRest.getInstance().esConectado()) {
                    remotos.addAll(ApiRest.getInstance().clientesRemotos.get());//Volcado clientes remotos de sesssión
                    remotosSeleccionado = ((CodigoDescripAdapter) menu.cbRemotos.getAdapter()).getItem(menu.cbRemotos.getSelectedItemPosition()).codigo;
                }
            }
            // "-1" parses to -1, which turns the per-row remote check off; unparseable text also
            // falls back to -1.
            int tipoRemotos = NumericTools.parseInt(remotosSeleccionado, -1);
            c_Cursor rdr = DbService.get().executeCursor(this.SQL);
            try {
                ArrayList<ClienteBusqueda> res = new ArrayList<>();
                // The callback runs once per row. A return skips adding the current row, while
                // later rows are still processed.
                c_Cursor.proccessToEnd(rdr, (cr, i, count) -> {
                    ClienteBusqueda cliente = new ClienteBusqueda();
                    cliente.codigo = cr.getString(0);
                    cliente.nomFi = cr.getString(1);
                    cliente.nomCo = cr.getString(2);
                    // Each name fills in for the other when it is empty, so the row never shows a
                    // blank name when one of them exists.
                    if (TextUtils.isEmpty(cliente.nomCo))
                        cliente.nomCo = cliente.nomFi;
                    if (TextUtils.isEmpty(cliente.nomFi))
                        cliente.nomFi = cliente.nomCo;

                    cliente.cif = cr.getString(3);
                    cliente.direc = cr.getString(4);
                    cliente.poblacion = cr.getString(5);
                    cliente.provincia = cr.getString(6);
                    cliente.codPostal = cr.getString(7);
                    // "00" marks the client's own address, matching the first entry that bindView
                    // builds when the row expands.
                    cliente.codDir = "00";
                    // The comma list from group_concat is recapitalized, and its separators become
                    // ", " for display.
                    cliente.rutas = StringTools.recapitalize(cr.getString(8), ",").replace(",", ", ");

                    //Filtra según las direcciones de envío del cliente sean remotas o no
                    if (tipoRemotos > -1) {
                        // A client with no shipping addresses passes both remote checks and is
                        // kept.
                        for (String s : Cliente.getDireccionesDeEnvioDelCliente(cliente.codigo)) {
                            if (tipoRemotos == 1 && !remotos.contains(new BaseCliente(cliente.codigo, s))) {
                                return;
                            }
                            if (tipoRemotos == 2 && remotos.contains(new BaseCliente(cliente.codigo, s))) {
                                return;
                            }
                        }
                    }

                    res.add(cliente);
                });
                // Sleep throws if the thread has been interrupted, for example by cancel(true),
                // which lands in the catch and returns null.
                Thread.sleep(1);
                return res;
            } catch (Exception ex) {
                ex.printStackTrace();
                // The reader is closed only on failure here; on success, the cursor helper's
                // processing is relied on.
                if (rdr != null && !rdr.isClosed())
                    rdr.close();
                return null;
            }
        }
    }

    // Rows are never re-created (needRecreateView returns false), so bindView resets per-row state
    // on every bind: it clears the shipping-address container and collapses the panel.
    static class ClientesAdapter extends ItemsAdapter<ClienteBusqueda> {

        ArrayList lineasDocumento;
        public boolean usarGlideParaImagenes = false;
        WeakReference<BusquedaClientes> dialogo;

        /**
         * Refreshes lineasDocumento from the current sale document before delegating; any error
         * there is ignored, so the list still updates.
         */
        @Override
        public ItemsAdapter<ClienteBusqueda> setItemsList(ArrayList<ClienteBusqueda> items) {
            try {
                lineasDocumento = Venta.getInstance().getDocumento().tablaLineas.getArrayBindable();
            } catch (Exception ex) {
                //nada...
            }
            return super.setItemsList(items);
        }

        public ClientesAdapter(Context context, BusquedaClientes menuBusqueda) {
            super(context);
            // Weak reference to the dialog, read when a row expands to learn the search-by code
            // and the typed text.
            dialogo = new WeakReference<>(menuBusqueda);

        }

        @Override
        protected View createView(ClienteBusqueda item, int index, ViewGroup parent, LayoutInflater inflater) {

            return inflater.inflate(R.layout.row_cliente_new, parent, false);
        }

        @Override
        public void unBind(ViewHolder.Bind<ClienteBusqueda> link) {
            super.unBind(link);

        }

        @Override
        protected boolean needRecreateView(ClienteBusqueda item, int index, View view) {
            return false;
        }

        @Override
        protected void bindView(ClienteBusqueda item, int index, View view) {

            //region campos fijos.
            TextView text;
            text = ViewHolder.get(view, R.id.lbl_row_cliente_new_codigo);
            text.setText(item.codigo);
            text = ViewHolder.get(view, R.id.lbl_row_cliente_new_nomfi);
            text.setText(item.nomFi);
            text = ViewHolder.get(view, R.id.lbl_row_cliente_new_nomco);
            text.setText(item.nomCo);
            text = ViewHolder.get(view, R.id.lbl_row_cliente_new_rutas);
            text.setText(item.rutas);
            //endregion campos fijos
            ExpansionHeaderAux panelHeader = ViewHolder.get(view, R.id.sampleHeader);
            ViewGroup container = ViewHolder.get(view, com.mazenrashed.printooth.R.id.container);
            // Recycled views keep whatever the last expansion added, so the container is emptied
            // on each bind.
            container.removeAllViews();
            // Addresses are loaded lazily, only when the header is clicked, rather than for every
            // bound row.
            panelHeader.setOnCustomClickListener(view1 -> {
                ArrayList<DirecClienteBusqueda> dirs = new ArrayList<>();
                DirecClienteBusqueda d0 = new DirecClienteBusqueda();
                d0.coddir = "00";
                d0.nombre = item.nomCo;
                d0.direccion = item.direc;
                d0.poblacion = item.poblacion;
                d0.provincia = item.provincia;
                d0.telefono = "";
                d0.cif = item.cif;
                d0.cpostal = item.codPostal;
                dirs.add(d0);

                // The client's own address comes first as "00". Shipping addresses are then
                // queried on every click. In search-by "3" and "4", shipping rows are added only
                // when their own direc or poblacion contains the typed text, ignoring case.
                // If the dialog is gone, no shipping rows are added.
                DbService.get().executeCursor("select coddir, nombre, direc, poblac, provincia, telefono, cif, cpostal from cdirenv where codcli='" + item.codigo + "'", (cr, i, count) -> {
                    DirecClienteBusqueda d = new DirecClienteBusqueda();
                    d.coddir = cr.getString(0);//coddir
                    d.nombre = cr.getString(1);//nombre
                    d.direccion = cr.getString(2);//direc
                    d.poblacion = cr.getString(3);//poblac
                    d.provincia = cr.getString(4);//provincia
                    d.telefono = cr.getString(5);//telefono
                    d.cif = cr.getString(6);//cif
                    d.cpostal = cr.getString(7);//cpostal

                    if (dialogo.get() != null) {
                        BusquedaClientes menu = dialogo.get();
                        // For example, with search-by "3" and the typed text "mayor", "Calle Mayor
                        // 5" is kept and "Plaza Sol" is dropped. The raw text is compared, not the
                        // LIKE pattern.
                        if (!("3".equals(menu.idBuscarPor) && !d.direccion.toUpperCase().contains(menu.txtBusquedaTexto.getText().toUpperCase())) &&
                                !("4".equals(menu.idBuscarPor) && !d.poblacion.toUpperCase().contains(menu.txtBusquedaTexto.getText().toUpperCase()))
                        ) {
                            dirs.add(d);
                        }
                    }
                });
                // Builds the address list and adds it to the container as a new block.
                fillDirenvLayout(dirs, container);

            });
            ExpansionLayout expLay = ViewHolder.get(view, R.id.expansionLayout);
            // Collapses the expansion panel, because a reused view may still be expanded from its
            // previous item.
            expLay.collapse(false);


            //region------------------------------- CAMPOS LIBRES -----------------------------------
            LinearLayout lyCamposLibres = ViewHolder.get(view, R.id.ly_row_BuscarCliente_CamposLibres);
            // Fills the free-field area for this client in the search context.
            CamposLibres.llenaCamposLibres(item.codigo, lyCamposLibres, CamposLibres.Afectado.CLIENTE, CamposLibres.Donde.BUSQUEDA, true);
            //endregion----------------------------- CAMPOS LIBRES -----------------------------------

        }

        /**
         * Adds one vertical block to the container with two 16 dp lines per address: the name in
         * dark text, then the address line in grey.
         */
        void fillDirenvLayout(ArrayList<DirecClienteBusqueda> dirs, ViewGroup container) {
            LinearLayout ly = new LinearLayout(container.getContext());
            LinearLayout.LayoutParams lp;
            ly.setOrientation(LinearLayout.VERTICAL);
            for (DirecClienteBusqueda direc : dirs) {
                TextView lbl = new TextView(container.getContext(), null, R.style.light_lblprimarios);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lbl.setLayoutParams(lp);
                lbl.setText(direc.nombre);
                lbl.setTextSize(14);
                lbl.setTextColor(0xFF222222);
                lbl.setHeight(Sistema.dpToPx(16));
                ly.addView(lbl);
                lbl = new TextView(container.getContext(), null, R.style.light_lblterciarios);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lbl.setLayoutParams(lp);
                // Shows, for example, "  - Calle Mayor 5 , Soria, Soria (42001)".
                lbl.setText(String.format(Locale.getDefault(), "  - %1$s , %2$s, %3$s (%4$s)", direc.direccion, direc.poblacion, direc.provincia, direc.cpostal));
                lbl.setTextSize(12);
                lbl.setTextColor(0xFF666666);
                lbl.setHeight(Sistema.dpToPx(16));
                ly.addView(lbl);
            }
            container.addView(ly);
        }
    }
    //endregion

    static class DirecClienteBusqueda {
        public String coddir = "";
        public String nombre = "";

        public String direccion = "";
        public String localidad = "";
        public String poblacion = "";
        public String provincia = "";
        public String telefono = "";
        public String cif = "";
        public String cpostal = "";

    }

    // Lint-only constraint over the three match modes; SOURCE retention keeps it out of the
    // compiled class.
    @IntDef({
            EMPIECEPOR,
            CONTENGA,
            EXACTO,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FormaBusqueda {
    }

    // Tells the close handler whether the inherited result is non-null, then resets result to
    // false before the fragment is destroyed.
    @Override
    public void onDestroy() {
        if (_OnCloseHandeler != null)
            _OnCloseHandeler.OnClose(result != null);
        grid.setAdapter(null);

        result = false;
        super.onDestroy();
    }

    // Registered on every resume. Back first closes an open filter panel when the toggle button
    // exists; otherwise it returns false and the dialog handles Back itself.
    @Override
    public void onResume() {
        super.onResume();
        // Handle the back button
        if (getDialog() != null) {
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (btnFiltros != null && lyFiltros.getVisibility() == View.VISIBLE) {
                        lyFiltros.setVisibility(View.GONE);
                        return true;
                    }
                }
                return false;
            });
        }
    }

    //region RowSelectedListener
    private RowSelectedListener _RowSelected;

    // The callback receives the Cliente loaded for the tapped row.
    public interface RowSelectedListener {
        void onRowSelected(Resultado row);
    }

    // Wraps the Cliente loaded by Cliente.buscar for the chosen code.
    public static class Resultado {
        public Cliente cliente;

        public Resultado(Cliente cliente) {
            this.cliente = cliente;
        }
    }

    // Only one listener is kept; a later call replaces the earlier one.
    public void setRowSelectedListener(RowSelectedListener l) {
        _RowSelected = l;
    }

    // Notifies the listener first, then dismisses only when shown as a dialog, so an embedded use
    // stays on screen.
    private void raiseOnRowSelected(Resultado row) {
        if (_RowSelected != null) {
            _RowSelected.onRowSelected(row);
        }
        if (getDialog() != null)
            dismiss();
    }
    //endregion

    //region onCloseHandeler

    private OnCloseHandeler _OnCloseHandeler;

    // seleccionado is the flag onDestroy computes from result.
    public interface OnCloseHandeler {
        void OnClose(boolean seleccionado);
    }

    // Only one handler is kept; onDestroy calls it before the fragment is destroyed.
    public void setOnOnCloseHandeler(OnCloseHandeler l_) {
        _OnCloseHandeler = l_;
    }
    //endregion

    void ocultarTeclado() {
        // Uses the fragment view's window token, so it needs the view and the activity to still
        // exist.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    // The keyboard is hidden while the dialog's view and window are still attached, before
    // super.dismiss() removes them.
    @Override
    public void dismiss() {
        ocultarTeclado();
        super.dismiss();
    }
}
