/*
 * Shows a full-screen grid of catalog rows and lets the user price them and add them as lines to
 * the current sale. The rows come either from a stored catalog, read with an SQL join over catalog
 * lines, images and articles, or from a given list of article codes. Loading runs through
 * doOnBackground, and cargaDatosLinea builds one LineaCatalogo per entry: it reuses a line already
 * in the sale document, or creates a new line priced from a rate and checked for promotions.
 * DialogCatalogoAdapter draws each row either as an image only or as a full sale row, and each
 * LineaCatalogo carries the listeners that recalculate units, amounts and promotions on the view
 * holder it is bound to. The rate spinner reprices every row through UpdateTarifasTask and the
 * order spinner re-sorts them. requestNotificationLinea is registered with the sale in postCreate
 * and removed in onDestroyView, and it keeps rows in step with edits to sale lines.
 */
package quaravia.interfazUsuario.catalogo;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.compartirPDF.articulos.DialogCompartirArticulos;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.iuMenuPromociones;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Cliente;
import quaravia.maestros.Iva;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.RequestNotificationLinea;
import quaravia.ventas.Venta;
import quaravia.ventas.frgVentaLinea;

import overlay.quaravia.interfazUsuario.R;

import static quaravia.tools.DateTools.nowDate;
import static quaravia.tools.DateTools.nowHumanDate;
import static quaravia.tools.DateTools.toFechaHumano;
import static quaravia.tools.NumericTools.parseDouble;
import static quaravia.tools.NumericTools.parseInt;
import static quaravia.tools.NumericTools.redondea;
import static quaravia.tools.StringTools.isNotNullOrEmpty;
import static quaravia.tools.dbtools.c_Cursor.proccessToEnd;

@AndroidLayout(R.layout.dialog_catalogo)
public class DialogoCatalogo extends BaseAutowireDialogFragment {

    /**
     * Argument keys for the two factory methods. postCreate loads by catalog code if CODCATALOGO
     * is present, otherwise by article list, and dismisses the dialog when neither key is set.
     */
    static final String CODCATALOGO = "CODCATALOGO";
    static final String LISTCODARTICULOS = "LISTCODARTICULOS";
    /**
     * Created in postCreate. Its item list is read by the share button, the rate task and the
     * sale-line listener, so none of them may run before postCreate.
     */
    DialogCatalogoAdapter adapter;
    @AndroidView(R.id.list_dialog_catalogo_articulos)
    RecyclerView listArticulos;
    @AndroidView(R.id.btn_dialog_catalogo_compartir)
    View btnCompartir;
    @AndroidView(R.id.btn_dialog_catalogo_catalogos)
    View btnCatalogos;
    @AndroidView(R.id.cb_dialog_catalogo_orden)
    Spinner cbOrden;
    @AndroidView(R.id.cb_dialog_catalogo_tarifas)
    Spinner cbTarifas;
    @AndroidView(R.id.lbl_dialog_catalogo_titulo)
    TextView lblTitulo;
    @AndroidView(R.id.ly_loading)
    View lyLoading;
    @AndroidView(R.id.ly_catalogos_selector_tarifas)
    LinearLayout catalogosSelectorTarifas;
    /**
     * One numeric keyboard is shared by every row's quantity field; each ViewHolder reaches it
     * through the adapter's static dialog reference.
     */
    private MKeyBoard tecladoNumerico = null;
    private int ordenSeleccionado = 0;
    /**
     * Parameter 505 read as an int with default 0; any value above 0 lets cargaDatosLinea and
     * mostrarPromociones pick a lone promotion by themselves.
     */
    final int par505_SeleccionDePromocion = parseInt(Parametros.get("505", "0"));

    /**
     * Factory for loading a stored catalog; the code goes into the arguments so it survives
     * recreation of the fragment.
     */
    public static DialogoCatalogo newInstance(String digo_catalogo) {

        Bundle args = new Bundle();
        args.putString(CODCATALOGO, digo_catalogo);
        DialogoCatalogo fragment = new DialogoCatalogo();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle only stores ArrayList, so the given list is copied into one before it is put in the
     * arguments.
     */
    public static DialogoCatalogo newInstance(List<String> codigosArticulos) {
        Bundle args = new Bundle();
        args.putStringArrayList(LISTCODARTICULOS, new ArrayList<>(codigosArticulos));
        DialogoCatalogo fragment = new DialogoCatalogo();
        fragment.setArguments(args);
        return fragment;
    }

    /* Duplica las comillas simples para poder incluir el valor en un literal SQL */
    private static String escaparSql(String valor) {
        // A null value passes through as null; for example, O'Neil becomes O''Neil, which SQL
        // reads back as the original text inside quotes.
        return valor == null ? null : valor.replace("'", "''");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Parameter 387 hides the whole rate selector container, whatever initSelectorTarifa later
        // sets on the spinner's own parent.
        if (Parametros.getInstance().par387_DesactivarSelectorDeTarfiasCatalogos) {
            catalogosSelectorTarifas.setVisibility(View.GONE);
        }

        // Both dimensions set to MATCH_PARENT make the dialog window fill the screen; the dialog
        // may be null when the fragment is not shown as a dialog.
        if (getDialog() != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup containerView) {
        // A new keyboard is built each time the view is created, before any ViewHolder asks the
        // dialog for it.
        tecladoNumerico = new MKeyBoard(getActivity());
        tecladoNumerico.checkActivityVisivility(false);
        // OK looks up the accept button in the layout that holds the field being edited and clicks
        // it, which saves that row's line. Any failure is swallowed, for example when the field's
        // parent has no accept button and findViewById returns null.
        tecladoNumerico.setOnOKClicked(() -> {
            try {
                ViewGroup layout = (ViewGroup) tecladoNumerico.getTextoCaja().getParent();
                View button = layout.findViewById(R.id.btn_row_catalogo2_aceptarVenta);
                button.performClick();
                tecladoNumerico.dismiss();
            } catch (Exception e) {

            }
        }, getString(R.string.guardar));

        // Column count is the measured width divided by parameter 389, clamped to 1..3. For
        // example, 1600 / 500 gives 3, 2400 / 500 gives 4 and is cut to 3, and 400 / 500 gives 0,
        // which becomes 3.
        listArticulos.measure(listArticulos.getWidth(), listArticulos.getHeight());

        int columnas = (listArticulos.getMeasuredWidth() / Parametros.getInstance().par389_DensidadDePantalla);
        if (columnas <= 0)
            columnas = 3;
        if (columnas > 3)
            columnas = 3;

        // A single column or portrait orientation forces one column with 20 dp side padding, so
        // portrait shows one wide row per line even when the width would allow three.
        if (columnas == 1 || Sistema.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            listArticulos.setPadding(
                    Sistema.dpToPx(20),
                    listArticulos.getPaddingTop(),
                    Sistema.dpToPx(20),
                    listArticulos.getPaddingBottom()
            );
            columnas = 1;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnas, GridLayoutManager.VERTICAL, false);
        listArticulos.setLayoutManager(layoutManager);
        adapter = new DialogCatalogoAdapter(this);
        listArticulos.setAdapter(adapter);

        // getArguments is expected to be non-null, which holds when the dialog is built through
        // either newInstance.
        if (getArguments().containsKey(CODCATALOGO)) {
            CargarCatalogo(getArguments().getString(CODCATALOGO));
        } else if (getArguments().containsKey(LISTCODARTICULOS)) {
            CargarListadoArticulos(getArguments().getStringArrayList(LISTCODARTICULOS));
        } else {
            dismiss();
        }

        // Picking a category reloads the grid with that catalog through the same loader used at
        // start.
        btnCatalogos.setOnClickListener(v -> {
            DialogoCategorias
                    .newInstance()
                    .setOnItemClick(this::CargarCatalogo)
                    .show(getFragmentManager(), DialogoCategorias.class.getName());
        });
        // A categories dialog that a recreation restored has lost the listener that btnCatalogos gave it.
        Fragment categorias = getFragmentManager().findFragmentByTag(DialogoCategorias.class.getName());
        if (categorias instanceof DialogoCategorias) {
            ((DialogoCategorias) categorias).setOnItemClick(this::CargarCatalogo);
        }

        // Shares the rows currently in the adapter, in their current order and with their current
        // prices. The client comes from the sale when there is one, and the last flag is true when
        // there is a client or a rate chosen in the selector.
        btnCompartir.setOnClickListener(v -> {
            Cliente cliente = Venta.getInstance() != null ? Venta.getInstance().getCliente() : null;

            DialogCompartirArticulos.newInstance(
                    DestinatarioCatalogoPDF.fromCliente(cliente),
                    ArticuloPDF.fromLineasDeVenta_o_LineasDeCatalogo(adapter.getItems()),
                    nowHumanDate(),
                    nowHumanDate(7),
                    cliente != null || isNotNullOrEmpty(tarifaSeleccionada)

            ).show(getParentFragmentManager());
        });

        btnCompartir.setVisibility(View.VISIBLE);
        // Registration must be matched by the removal in onDestroyView, or the sale keeps calling
        // a listener whose adapter belongs to a destroyed view.
        if (Venta.getInstance() != null) {
            Venta.getInstance().addRequestNotificationLinea(requestNotificationLinea);
        }

        // The rate selector is set up before the order selector; when a spinner first lays out it
        // reports its initial selection, which starts a repricing task and a sort on the empty or
        // loading list.
        initSelectorTarifa();
        initSelectorOrden();
    }

    /**
     * The four entries are listed in the same order as the cases of shortBy: 0 default, 1 article
     * code, 2 description, 3 alternative code.
     */
    private void initSelectorOrden() {
        ArrayList<String> nombresOrden = new ArrayList<>();
        nombresOrden.add(getString(R.string.defecto));
        nombresOrden.add(getString(R.string.articulo));
        nombresOrden.add(getString(R.string.descripcion));
        nombresOrden.add(getString(R.string.alternativo));

        ArrayAdapter<String> adaptadorOrden = new ArrayAdapter<>(
                getContext(),
                android.R.layout.simple_spinner_item,
                nombresOrden
        );

        cbOrden.setAdapter(adaptadorOrden);
        cbOrden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    adapter.shortBy(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The most recent repricing task; a new selection cancels it if it has not finished.
     */
    UpdateTarifasTask updateTarifasTask;
    /**
     * Null while the placeholder entry is selected, otherwise the chosen rate code; only the share
     * button reads it.
     */
    private String tarifaSeleccionada;

    /**
     * With a sale in progress, prices come from the client's default rate, so the selector's
     * parent is hidden. Without a sale, the list holds a bracketed placeholder at index 0 followed
     * by each distinct rate code found in ctari.
     */
    void initSelectorTarifa() {

        if (Venta.getInstance() != null) {
            ((ViewGroup) cbTarifas.getParent()).setVisibility(View.GONE);
        } else {

            ((ViewGroup) cbTarifas.getParent()).setVisibility(View.VISIBLE);

            final ArrayList<String> nombreTarifas = new ArrayList<>();
            nombreTarifas.add("[" + getString(R.string.sin_tarifa) + "]");
            // The do-while reads the current row before advancing, so c_Cursor.init is relied on
            // to leave the cursor on the first row when it returns true.
            c_Cursor cursorTarifas = DbService.get().executeCursor("select codigo from ctari group by codigo");
            if (c_Cursor.init(cursorTarifas)) {
                do {
                    nombreTarifas.add(cursorTarifas.getString(0));
                } while (cursorTarifas.next());
                cursorTarifas.close();
            }

            final ArrayAdapter<String> adaptadorTarifas = new ArrayAdapter<>(
                    getContext(),
                    android.R.layout.simple_spinner_item,
                    nombreTarifas
            );

            cbTarifas.setAdapter(adaptadorTarifas);
            cbTarifas.setVisibility(View.VISIBLE);
            cbTarifas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // cancel(true) also stops onPostExecute, so a superseded task does not redraw
                    // the grid; rows it already changed keep their new prices.
                    if ((updateTarifasTask != null) && (updateTarifasTask.getStatus() != AsyncTask.Status.FINISHED)) {
                        updateTarifasTask.cancel(true);
                    }

                    // Position 0 is the placeholder, so it maps to no rate.
                    tarifaSeleccionada = position == 0 ? null : adaptadorTarifas.getItem(position);

                    updateTarifasTask = new UpdateTarifasTask();
                    // A copy of the adapter's list is passed, and the task rewrites prices on the
                    // same row objects.
                    updateTarifasTask.execute(new ArrayList<>(adapter.getItems()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Reprices every given row with the same rule cargaDatosLinea uses. The rate code is the sale
     * client's default when a sale exists, else the spinner's choice past the placeholder, else
     * empty. With a code, the first matching Tarifa supplies price and discounts; with no code or
     * no match, rate, price and discounts are cleared. onPostExecute then redraws all rows, which
     * can switch rows between image-only and full view because the view type depends on having a
     * rate.
     */
    class UpdateTarifasTask extends AsyncTask<ArrayList<LineaCatalogo>, Void, Void> {

        @SafeVarargs
        @Override
        protected final Void doInBackground(ArrayList<LineaCatalogo>... items) {

            // execute receives a single list, so items[0] is that copy of the adapter's rows.
            for (LineaCatalogo item : items[0]) {

                String tarifaSeleccionada = "";
                if (Venta.getInstance() != null) {
                    tarifaSeleccionada = Venta.getInstance().getCliente().tarifaDefecto;
                } else if (cbTarifas.getSelectedItemPosition() > 0) {
                    tarifaSeleccionada = cbTarifas.getSelectedItem().toString();
                }

                // An empty code means no rate applies; this happens when there is no sale and the
                // placeholder is selected.
                if (!"".equals(tarifaSeleccionada)) {
                    // Only the rate code filters the lookup; the other six filters are passed as
                    // null, and the first result wins.
                    Tarifa[] tarifas = item.item.getArticulo().getTarifas(tarifaSeleccionada, null, null, null, null, null, null);
                    if (tarifas != null && tarifas.length > 0) {
                        Tarifa tarifa = tarifas[0];

                        item.item.setTarifa(tarifa);
                        item.item.setPrecioArticulo(tarifa.precio);
                        item.item.setDtoImpArticulo(String.valueOf(tarifa.dtoi));
                        item.item.setDtoPorcArticulo(String.valueOf(tarifa.dtop));
                    } else {
                        item.item.setTarifa(null);
                        item.item.setPrecioArticulo("");
                        item.item.setPrecioArticulo("");
                        item.item.setDtoImpArticulo("");
                        item.item.setDtoPorcArticulo("");
                    }
                } else {
                    item.item.setTarifa(null);
                    item.item.setPrecioArticulo("");
                    item.item.setPrecioArticulo("");
                    item.item.setDtoImpArticulo("");
                    item.item.setDtoPorcArticulo("");
                }
            }

            return null;
        }

        /**
         * Runs on the main thread, so the grid can be refreshed here once every row has been
         * repriced.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Unregisters the sale-line listener registered in postCreate, once the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (Venta.getInstance() != null) {
            Venta.getInstance().removeRequestNotificationLinea(requestNotificationLinea);
        }
    }

    /**
     * Empties the grid at once, then in the background reads the catalog title and builds one row
     * per catalog image through cargaDatosLinea. The loading overlay and title are set through
     * post. Errors show a message, and the rows collected so far are still handed to the adapter,
     * which also hides the overlay.
     */
    private void CargarCatalogo(String codigo_catalogo) {
        adapter.setItems(null);

        doOnBackground(() -> {
            post((Runnable) () -> {
                lyLoading.setVisibility(View.VISIBLE);
            });
            // The code is escaped before it goes into the quoted literal, so a quote in the code
            // cannot end the literal early.
            final String tituloCatalogo = DbService.get().executeEscalar("Select titulo from ccatalogos where codigo = '" + escaparSql(codigo_catalogo) + "'");

            post((Runnable) () -> {
                lblTitulo.setText(tituloCatalogo);
            });

            ArrayList<LineaCatalogo> articulos = new ArrayList<>();

            try {
                // Joins catalog lines to images and their article links; the left joins keep an
                // image whose article is not in CARTIC. Column 2 is the image path and column 3
                // the image data, passed on as html. Grouping by image gives one row per image,
                // ordered by the integer value of orden and then by defecto, highest first.
                final String sql = "select CLINEASCATALOGO.codigo_imagen, CAST(CLINEASCATALOGO.orden AS INT) as num_orden, CIMAGENES.ruta, CIMAGENES.datos, \n" +
                        "CASE RTRIM(CARTIC.codigo)\n" +
                        "     WHEN '' THEN '<mapa>'\n" +
                        "     ELSE CRELAIMAGEN.codigo_articulo\n" +
                        "END as codigo_articulo\n" +
                        ", CARTIC.descri, CCNF_VALORES.codarti, CARTIC.familia, CARTIC.prove from CLINEASCATALOGO  \n" +
                        "inner join CIMAGENES on CIMAGENES.codigo = CLINEASCATALOGO.codigo_imagen\n" +
                        "inner join CRELAIMAGEN on CRELAIMAGEN.codigo_imagen = CIMAGENES.codigo\n" +
                        "left join CARTIC on CARTIC.codigo = CRELAIMAGEN.codigo_articulo\n" +
                        "left join CCNF_VALORES on CCNF_VALORES.codarti = CARTIC.codigo\n" +
                        "where CLINEASCATALOGO.codigo_catalogo = '" + escaparSql(codigo_catalogo) + "'\n" +
                        "group by CLINEASCATALOGO.codigo_imagen \n" +
                        "order by num_orden ASC, defecto desc";

                // Movement types are read once per load; every new row takes the first entry as
                // its movement type.
                final TipoMovimientoList tiposMovimientos = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(null, null);

                // Rows for which cargaDatosLinea returns null are dropped, so the grid can hold
                // fewer rows than the query returned.
                proccessToEnd(DbService.get().executeCursor(sql), (cursor, current, total) -> {
                    LineaCatalogo linea = cargaDatosLinea(
                            cursor.getString("codigo_articulo"),
                            tiposMovimientos,
                            cursor.getString(2),
                            cursor.getString(3)
                    );
                    if (linea != null)
                        articulos.add(linea);
                });


                // Thread.sleep throws InterruptedException when the thread's interrupt flag is
                // set, so this turns an interruption during the loop into the cancelled message.
                Thread.sleep(1);

            } catch (InterruptedException e) {
                Sistema.showMessage(getString(R.string.cancelada), getString(R.string.cancelada));
            } catch (Exception ex) {
                Sistema.showMessage(getString(R.string.error), ex.toString());
                ex.printStackTrace();
            }

            // Returned on success and on failure alike; after an error the list holds only the
            // rows built before it.
            return articulos;
        }, new Asyncs.Future.SimpleFutureCallback<ArrayList<LineaCatalogo>>() {
            @Override
            public void onSuccess(ArrayList<LineaCatalogo> articulos) {

                post(() -> {
                    adapter.setItems(articulos);
                    lyLoading.setVisibility(View.GONE);
                });

            }
        });
    }

    /**
     * Same flow as CargarCatalogo, but with a fixed title and one row per given code, in the given
     * order. Each row uses the article's first image, and its html is empty, so a code with no
     * matching article is dropped.
     */
    private void CargarListadoArticulos(ArrayList<String> codigosArticulos) {
        adapter.setItems(null);
        doOnBackground(() -> {
            post((Runnable) () -> {
                lyLoading.setVisibility(View.VISIBLE);
            });

            final String tituloCatalogo = getString(R.string.catalogos);

            post((Runnable) () -> {
                lblTitulo.setText(tituloCatalogo);
            });

            ArrayList<LineaCatalogo> articulos = new ArrayList<>();

            try {
                final TipoMovimientoList tiposMovimientos = TipoMovimientoRepository.get().getTipoMovimientosFiltrados(null, null);
                for (final String codigoArticulo : codigosArticulos) {

                    // An article without images gets an empty image path.
                    final String[] imagenes = Articulo.getImagenes(codigoArticulo);

                    LineaCatalogo linea = cargaDatosLinea(
                            codigoArticulo,
                            tiposMovimientos,
                            imagenes.length > 0 ? imagenes[0] : "",
                            ""
                    );
                    if (linea != null)
                        articulos.add(linea);
                }

                Thread.sleep(1);

            } catch (InterruptedException e) {
                Sistema.showMessage(getString(R.string.cancelada), getString(R.string.cancelada));
            } catch (Exception ex) {
                Sistema.showMessage(getString(R.string.error), ex.toString());
                ex.printStackTrace();
            }

            return articulos;
        }, new Asyncs.Future.SimpleFutureCallback<ArrayList<LineaCatalogo>>() {
            @Override
            public void onSuccess(ArrayList<LineaCatalogo> lineaCatalogos) {

                post(() -> {
                    adapter.setItems(lineaCatalogos);
                    lyLoading.setVisibility(View.GONE);
                });

            }
        });
    }

    /**
     * Keeps rows in step with sale line edits. The first row whose line equals the notified one
     * takes the new object as item and, unless the line was deleted, as saved line, and only that
     * row is redrawn.
     */
    final RequestNotificationLinea requestNotificationLinea = new RequestNotificationLinea() {
        @Override
        public void onAccion(ACCION accion, LineaDocumento item, int numerolinea) {
            // Only the first matching row is updated, so if two rows wrap lines that compare
            // equal, the later ones stay unchanged.
            for (int i = 0; i < adapter.items.size(); i++) {
                LineaCatalogo lcat = adapter.items.get(i);
                if (lcat.item.equals(item)) {
                    lcat.item = item;
                    lcat.itemGuardado = accion == ACCION.POST_BORRADO ? null : item;
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    /**
     * Builds one row for an article code. If the sale document already holds a line for this
     * article with the first movement type, that line is wrapped as both the edited item and the
     * saved line. Otherwise a new zero-quantity line is created and priced from the rate, and
     * promotions are looked up. Returns null only when the article is unknown and html is blank.
     * Needs to run where reading cbTarifas is allowed, since it reads the spinner when there is no
     * sale.
     */
    LineaCatalogo cargaDatosLinea(final String codigoArticulo, TipoMovimientoList tiposMovimientos, String urlImagen, String html) {

        try {
            // With no current sale this chain throws, and the empty catch falls through to
            // building a fresh line.
            for (LineaDocumento linea : (ArrayList<LineaDocumento>) (ArrayList) Venta.getInstance().getDocumento().tablaLineas.getArrayBindable()) {
                // Matching needs both the article code and the movement type id of the first
                // filtered type; a line of the same article with another movement type is not
                // reused.
                if (linea.codigoArticulo.equals(codigoArticulo) && linea.tipoMovimiento.id.equals(tiposMovimientos.get(0).id)) {
                    final LineaCatalogo lineaCatalogo = new LineaCatalogo();
                    lineaCatalogo.item = linea;
                    lineaCatalogo.itemGuardado = linea;
                    lineaCatalogo.promociones = Promocion.damePromociones(
                            Venta.getInstance().getCliente(),
                            lineaCatalogo.item.getArticulo(),
                            lineaCatalogo.item.getTarifa(),
                            nowDate(),
                            false,
                            false,
                            Promocion.Donde.LINEA,
                            true,
                            "",
                            Venta.getInstance().getSerie().promocion_serie
                    );

                    // Stock totals come from the warehouse configured in the parameters; the
                    // adapter later subtracts units already in the sale.
                    lineaCatalogo.setExistencias(Existencia.getExistenciasTotales(
                            codigoArticulo,
                            Parametros.getInstance().almacen
                    ));

                    // Availability n, in any case, marks the row as not available, and an entry
                    // date replaces that with an available-from date. Any other value leaves
                    // disponibilidad null, which the adapter draws as an invisible label.
                    if (linea.articulo.disponibilidad.equalsIgnoreCase("n")) {
                        lineaCatalogo.disponibilidad = "No disponible";

                        if (StringTools.isNotNullOrEmpty(linea.articulo.fechaEntrada))
                            lineaCatalogo.disponibilidad = "Disponible el " + toFechaHumano(linea.articulo.fechaEntrada);
                    }

                    return lineaCatalogo;
                }
            }
        } catch (Exception ex) {
        }

        // From here on the row wraps a new line that is not in the sale, so itemGuardado stays
        // null until the user accepts it.
        final LineaCatalogo lineaCatalogo = new LineaCatalogo();
        lineaCatalogo.item = new LineaDocumento();

        Articulo articulo = Articulo.buscar(codigoArticulo);
        if (articulo == null) {
            // An unknown article is kept only when its catalog image carries html data. It then
            // becomes a blank placeholder article holding just the image, and the adapter draws it
            // as an image-only composition.
            if (html == null || html.trim().length() <= 0) {
                return null;
            }
            articulo = new Articulo();
            articulo.codigo = "";
            articulo.descri = "";
            articulo.setImagenes(new String[]{urlImagen});
            lineaCatalogo.html = html;
        }

        // Units and amount start at 0, so the accept button stays hidden until the quantity
        // changes the amount.
        lineaCatalogo.item.setArticulo(articulo);
        lineaCatalogo.item.getArticulo().getImagenes();
        lineaCatalogo.item.setUnidad1("0");
        lineaCatalogo.item.setUnidad2("0");
        lineaCatalogo.item.setImporteEnLinea("0");

        // Same rate rule as UpdateTarifasTask; keep both in step when changing how rates are
        // chosen.
        String tarifa = "";
        if (Venta.getInstance() != null) {
            tarifa = Venta.getInstance().getCliente().tarifaDefecto;
        } else if (cbTarifas.getSelectedItemPosition() > 0) {
            tarifa = cbTarifas.getSelectedItem().toString();
        }

        if (!"".equals(tarifa)) {
            Tarifa[] tarifas = lineaCatalogo.item.getArticulo().getTarifas(tarifa, null, null, null, null, null, null);
            if (tarifas != null && tarifas.length > 0) {
                Tarifa ultimaTarifa = tarifas[0];

                lineaCatalogo.item.setTarifa(ultimaTarifa);
                lineaCatalogo.item.setPrecioArticulo(ultimaTarifa.precio);
                lineaCatalogo.item.setDtoImpArticulo(String.valueOf(ultimaTarifa.dtoi));
                lineaCatalogo.item.setDtoPorcArticulo(String.valueOf(ultimaTarifa.dtop));
            } else {
                lineaCatalogo.item.setTarifa(null);
                lineaCatalogo.item.setPrecioArticulo("");
                lineaCatalogo.item.setPrecioArticulo("");
                lineaCatalogo.item.setDtoImpArticulo("");
                lineaCatalogo.item.setDtoPorcArticulo("");
            }
        } else {
            lineaCatalogo.item.setTarifa(null);
            lineaCatalogo.item.setPrecioArticulo("");
            lineaCatalogo.item.setPrecioArticulo("");
            lineaCatalogo.item.setDtoImpArticulo("");
            lineaCatalogo.item.setDtoPorcArticulo("");
        }

        // The first filtered movement type is used here as well, matching the reuse check above.
        lineaCatalogo.item.setTipoMovimiento(tiposMovimientos.get(0));
        // The VAT code comes from the article's tipoiv; aplicarPromocion later turns it into a
        // percentage through the Iva table.
        lineaCatalogo.item.setIVA(lineaCatalogo.item.articulo.tipoiv);
        lineaCatalogo.setExistencias(Existencia.getExistenciasTotales(articulo.codigo, Parametros.getInstance().almacen));
        // A failure while reading line configurations leaves configuracionValor as it was and does
        // not stop the row being built.
        try {
            lineaCatalogo.item.configuracionValor = LineaDocumento.getConfiguracionesLinea(lineaCatalogo.item.CodDocumento, lineaCatalogo.item.tipoDocumento.toString(), lineaCatalogo.item.numeroLinea, lineaCatalogo.item.codigoArticulo);
        } catch (Exception e) {

        }

        if (articulo.disponibilidad.equalsIgnoreCase("n")) {
            lineaCatalogo.disponibilidad = "No disponible";

            if (StringTools.isNotNullOrEmpty(articulo.fechaEntrada))
                lineaCatalogo.disponibilidad = "Disponible el " + toFechaHumano(articulo.fechaEntrada);
        }

        // Without a sale, getInstance returns null and the call throws, so promociones stays null
        // and the row shows no promotions label.
        try {
            Cliente cliente = Venta.getInstance().getCliente();
            if (cliente != null) {
                String promocionSerie = Venta.getInstance() != null ? Venta.getInstance().getSerie().promocion_serie : "";
                lineaCatalogo.promociones = Promocion.damePromociones(cliente,
                        lineaCatalogo.item.getArticulo(),
                        lineaCatalogo.item.getTarifa(),
                        nowDate(),
                        false,
                        false,
                        Promocion.Donde.LINEA,
                        true,
                        "",
                        promocionSerie);

                // A lone promotion is applied automatically only when parameter 505 is above 0 and
                // the line has none yet. Price and discounts are overwritten only if the offer's
                // conditions hold for the current units, which are 0 and 0 at this point.
                if (lineaCatalogo.promociones.length == 1 & par505_SeleccionDePromocion > 0 & lineaCatalogo.item.getPromocion() == null) {
                    Promocion promocion = lineaCatalogo.promociones[0];
                    lineaCatalogo.item.setPromocion(promocion);
                    if (lineaCatalogo.item.getPromocion().cumpleCondicionesOferta(lineaCatalogo.item.getUnidad2(), lineaCatalogo.item.getUnidad1())) {
                        lineaCatalogo.item.setPrecioArticulo(promocion.precio);
                        lineaCatalogo.item.setDtoPorcArticulo(promocion.dtoPorc);
                        lineaCatalogo.item.setDtoImpArticulo(promocion.dtoImp);
                    }
                }
            }
        } catch (Exception e) {

        }

        return lineaCatalogo;
    }

    /**
     * Model of one grid row. item is the line being edited, and itemGuardado is the line stored in
     * the sale document, or null before acceptance or after the line is deleted. Each bind through
     * setAdapter points holder at the view currently showing the row, and every listener below
     * writes through that holder.
     */
    public static class LineaCatalogo {
        /**
         * Same parameter as the dialog's field, read once when this class is loaded, for use by
         * listeners that have no dialog instance at hand.
         */
        static int par505_SeleccionDePromocion = parseInt(Parametros.get("505", "0"));
        public String disponibilidad;
        public String html = "";
        public String descripcionHTML = "";
        public Promocion[] promociones;
        public Existencia existencia;
        public LineaDocumento item;
        public LineaDocumento itemGuardado;
        /**
         * Set at every bind, so the listeners act on the view holder that last showed this row.
         */
        RecyclerView.Adapter adapter;
        DialogCatalogoAdapter.ViewHolder holder;
        /**
         * Held weakly so a row kept by the sale or by another dialog does not keep the destroyed
         * dialog alive.
         */
        public WeakReference<DialogoCatalogo> dialogo;
        /**
         * Adds one to the typed quantity, reading an empty or non-numeric text as 0; for example 2
         * becomes 3.0. The new text fires unidadesWatcher, which recalculates units and the
         * amount.
         */
        final public OnClickListener incrementarListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Double cantidad = parseDouble(holder.txtUnidades.getRawText(), 0d);
                holder.txtUnidades.setText(String.valueOf(cantidad + 1));
            }
        };
        /**
         * Subtracts one and floors at zero; for example 0.5 becomes 0.0 rather than -0.5.
         */
        public final OnClickListener decrementarListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Double cantidad = parseDouble(holder.txtUnidades.getText().toString()) - 1;
                if (cantidad < 0)
                    cantidad = 0d;
                holder.txtUnidades.setText(cantidad.toString());
            }
        };
        int position;
        /**
         * Called at every bind of a full row; aplicarPromocion refreshes the promotion label and
         * the price text on the new holder.
         */
        LineaCatalogo setAdapter(RecyclerView.Adapter adapter, DialogCatalogoAdapter.ViewHolder holder, DialogoCatalogo dialogo) {
            this.adapter = adapter;
            this.holder = holder;
            this.dialogo = new WeakReference<>(dialogo);
            aplicarPromocion(false);
            return this;
        }
        /**
         * Used for image-only rows, which have no sale controls, so only the detail dialog needs
         * the dialog reference.
         */
        LineaCatalogo setDialogo(DialogoCatalogo dialogo) {
            this.dialogo = new WeakReference<>(dialogo);
            return this;
        }
        /**
         * Adds or replaces this row's line in the sale document. A client with agreed prices needs
         * a CPROMO entry for its group and this article, otherwise the sale is refused. A line
         * saved before is deleted first, then the edited item is added as the new saved line, and
         * the row shows the sold amount.
         */
        public final OnClickListener aceptarVentaListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Errors during the agreed-price check, such as a missing sale or client, are
                    // only printed and the save goes on.
                    if (Venta.getInstance().getCliente().preciosPactados.equals("S")) {
                        String codofer = DbService.get().executeEscalar("select cpromo.codofer from CPROMO where cpromo.dgru = '" + escaparSql(Venta.getInstance().getCliente().grupo) + "' and cpromo.hgru = '" + escaparSql(Venta.getInstance().getCliente().grupo) + "' and cpromo.dart='" + escaparSql(item.codigoArticulo) + "' and cpromo.hart='" + escaparSql(item.codigoArticulo) + "'");
                        if (codofer == null || "".equals(codofer.trim())) {
                            Sistema.showMessage("Imposible vender", "Este artículo no esta pactado con el cliente");
                            return;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The deletion notice reaches requestNotificationLinea, which clears itemGuardado
                // on the matching row; the assignment below has to come after it so the row ends
                // up holding the new line.
                if (itemGuardado != null) {
                    int posicionLinea = Venta.getInstance().getDocumento().getPosicionLinea(itemGuardado);
                    Venta.getInstance().getDocumento().borrarLinea(posicionLinea);
                    Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
                    Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_BORRADO, item, posicionLinea);
                }

                // addLinea is given the edited item object itself, so later edits to item also
                // change the line now stored in the sale.
                itemGuardado = item;

                // When addLinea returns false, the row forgets the line and hides the saved
                // amount.
                if (!Venta.getInstance().getDocumento().addLinea(itemGuardado)) {
                    itemGuardado = null;
                    ((ViewGroup) holder.lblImporteVenta2.getParent()).setVisibility(View.INVISIBLE);
                    return;
                }

                Venta.getInstance().getDocumento().tablaLineas.notifyDataSetChanged();
                // The edit notice reaches requestNotificationLinea, which redraws this row; -1 is
                // passed where the deletion used the line's position.
                Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, item, -1);
                // Units are derived again from the field after saving, so the item's two unit
                // values match the typed quantity.
                calcularUnidades(holder.txtUnidades);
                ((ViewGroup) holder.lblImporteVenta2.getParent()).setVisibility(View.VISIBLE);
                holder.lblImporteVenta2.setText("Vendido ".concat(item.getImporteEnLinea()).concat(" €"));
                Snackbar.make(holder.itemView, "Linea guardada", Snackbar.LENGTH_SHORT).show();

            }
        };
        /**
         * Opens the promotion choice. With exactly one promotion, parameter 505 above 0 and none
         * set, that promotion is assigned directly, without a recalculation. Otherwise a menu
         * dialog replaces any fragment tagged dialog and goes on the back stack, and the promotion
         * chosen there is applied and the amount recalculated when the menu is destroyed.
         */
        public final OnClickListener mostrarPromociones = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes promociones was filled; the promotions label is shown only when it holds
                // at least one entry.
                if (promociones.length == 1 & par505_SeleccionDePromocion > 0 & item.getPromocion() == null) {
                    item.setPromocion(promociones[0]);
                } else {
                    FragmentTransaction ft = dialogo.get().getFragmentManager().beginTransaction();
                    Fragment prev = dialogo.get().getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    iuMenuPromociones promoDialog = iuMenuPromociones.newInstance(item.articulo, Venta.getInstance().getCliente(), item.getTarifa() != null ? item.getTarifa().codigo : "", promociones);
                    promoDialog.show(ft, "dialog");
                    promoDialog.setOnDestroyListener(obj -> {
                        // A null result means the menu closed without a choice, and the line keeps
                        // its current promotion.
                        if (obj == null) {
                            return;
                        }
                        try {

                            Promocion objPromo = (Promocion) obj;
                            // The first aplicarPromocion runs with no promotion set, so it only
                            // refreshes the labels and price text; the second applies the chosen
                            // promotion to the line's prices and discounts.
                            item.setPromocion(null);
                            aplicarPromocion(false);
                            item.setPromocion(objPromo);
                            aplicarPromocion(false);
                            recalculaImporte();
                        } catch (Exception e) {
                            Logger.log("Error asignando promocion desde menu: " + e);
                        }
                    });
                }
            }
        };
        /**
         * Opens the article detail for this row; the destroy listener does nothing, and failures
         * such as a cleared dialog reference are only printed.
         */
        public final OnClickListener verDetalleListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    DialogoDetalleArticulo.newInstance(LineaCatalogo.this)
                            .setOnDestroyListener(selected -> {

                            })
                            .show(dialogo.get().getParentFragmentManager(), DialogoDetalleArticulo.class.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        /**
         * While false, the units watcher neither records the previous text nor recalculates.
         */
        boolean recalcularImporte = true;
        /**
         * Reacts to each change of the quantity text by deriving both unit values and then the
         * line amount. Exceptions are swallowed, for example when the row has no sale to apply a
         * promotion against.
         */
        public final TextWatcher unidadesWatcher = new TextWatcher() {
            String beforeText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (!recalcularImporte) {
                    return;
                }
                // An empty field is recorded as 0.
                beforeText = s.toString();

                if (beforeText.equals(""))
                    beforeText = "0";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!recalcularImporte) {
                    return;
                }

                try {
                    calcularUnidades(holder.txtUnidades);
                    recalculaImporte();
                } catch (Exception ex) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        /**
         * One Iva table shared by all rows; aplicarPromocion fills it again before every VAT
         * lookup.
         */
        static Iva ivas = new Iva();
        long ultimoMensajeMostrado = 0;

        /**
         * Parameter 329 decides which unit the typed number means. In mode 0 it is unidad2, and
         * unidad1 is derived with the article's unidad ratio. In mode 1 it is unidad1, and unidad2
         * is derived the other way. In mode 2 articles whose interno starts with S behave as mode
         * 1 and the rest as mode 0. A failed conversion stores 0 for the derived unit. Returns 1
         * when the text went to unidad1 and 2 otherwise, including for other parameter values,
         * which change nothing.
         */
        public int calcularUnidades(EditText textUnidades) {

            int TipoRelacion = 2;

            // The adapter's bind uses the same modes to choose which unit it shows and which
            // measure label goes next to it; keep the two in step.
            if (Parametros.getInstance().par329_UnidadesVentaCatalogoRapido == 0) {

                item.setUnidad2(textUnidades.getText().toString());

                float relacion = item.articulo.unidad;

                try {
                    Double result = item.articulo.CalculaUnidadesBultos(textUnidades.getText().toString(), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, relacion);
                    item.setUnidad1(result.toString());
                } catch (Exception es) {

                    item.setUnidad1("0");
                }
            } else if (Parametros.getInstance().par329_UnidadesVentaCatalogoRapido == 1) {

                TipoRelacion = 1;
                item.setUnidad1(textUnidades.getText().toString());

                float relacion = item.articulo.unidad;

                try {
                    Double result = item.articulo.CalculaUnidadesBultos(textUnidades.getText().toString(), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, relacion);
                    item.setUnidad2(result.toString());
                } catch (Exception es) {

                    item.setUnidad2("0");
                }

            } else if (Parametros.getInstance().par329_UnidadesVentaCatalogoRapido == 2) {

                if (item.articulo.interno.charAt(0) == 'S') {
                    TipoRelacion = 1;
                    item.setUnidad1(textUnidades.getText().toString());

                    float relacion = item.articulo.unidad;

                    try {
                        Double result = item.articulo.CalculaUnidadesBultos(textUnidades.getText().toString(), quaravia.articulos.domain.Articulo.Relacion.BULTOS_UNIDAD, relacion);
                        item.setUnidad2(result.toString());
                    } catch (Exception es) {

                        item.setUnidad2("0");
                    }

                } else {

                    item.setUnidad2(textUnidades.getText().toString());

                    float relacion = item.articulo.unidad;

                    try {
                        Double result = item.articulo.CalculaUnidadesBultos(textUnidades.getText().toString(), quaravia.articulos.domain.Articulo.Relacion.UNIDAD_BULTOS, relacion);
                        item.setUnidad1(result.toString());
                    } catch (Exception es) {

                        item.setUnidad1("0");
                    }
                }
            }

            return TipoRelacion;
        }

        /**
         * Applies promotions first, so a promotion whose conditions depend on the new quantity
         * changes the price before the amount is taken. The amount is rounded to parameter 029
         * decimals for the stored and shown text, and the accept button is visible only for a
         * non-zero amount; for example, a quantity of 0 gives amount 0 and hides it.
         */
        void recalculaImporte() {
            aplicarPromocion(false);
            Double importeLinea = item.getImporteLinea();
            item.setImporteEnLinea(StringTools.redondeaToString(item.getImporteLinea(), Parametros.getInstance().par029_DecimalesImportes));
            holder.lblImporteVenta.setText("€ ".concat(item.getImporteEnLinea()));

            try {
                // An exception here, for example from unboxing a null amount, also hides the
                // button.
                holder.btnAceptarVenta.setVisibility(importeLinea == 0 ? View.GONE : View.VISIBLE);
            } catch (Exception ex) {
                holder.btnAceptarVenta.setVisibility(View.GONE);
            }
        }

        /**
         * Updates the promotion label, applies or undoes the line's promotion against its current
         * units, and writes the price text. While the offer's conditions hold, price and discounts
         * come from the promotion, and the values they replace are kept in the Anterior fields.
         * When the conditions stop holding on a promotion marked aplicada, those kept values are
         * restored. The argument is not read.
         */
        private void aplicarPromocion(boolean validarDedicionLineaClienteArticulo) {

            Promocion promocion = item.getPromocion();

            // The label first reflects only whether any promotion exists; the steps below may
            // change it to applied or not applied.
            if (promociones != null && promociones.length > 0) {
                holder.lblPromociones.setVisibility(View.VISIBLE);
                holder.lblPromociones.setText(R.string.hay_promociones);
            } else {
                holder.lblPromociones.setVisibility(View.GONE);
            }

            if (promocion != null) {
                // Gift movement types and rows without an article code drop the promotion and
                // return before the price text is written.
                if (item.getTipoMovimiento().regalo || item.codigoArticulo.equals("")) {
                    item.setPromocion(null);
                    return;
                }

                if (promociones.length > 0)
                    holder.lblPromociones.setText(R.string.hay_promociones);

                boolean excluidaPorClienteSinPromo = false;

                if ("S".equals(Venta.getInstance().getCliente().sinPromo) && (promocion.tipoPromocion == Promocion.TipoPromocion.CLIENTE_ARTICULO))
                    excluidaPorClienteSinPromo = true;

                // When parameter 310 is 1 and the rate already has a percent discount, promotions
                // other than client-article ones are left unapplied and the method returns early.
                // Exceptions, for example when the line has no rate, are ignored and the promotion
                // goes on to be checked.
                try {
                    if (promocion.tipoPromocion != null && promocion.tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO) {
                        if (Parametros.get("310", "0").equals("1") && item.getTarifa().dtop > 0) {
                            return;
                        }
                    }
                } catch (Exception ex) {
                }

                if (promocion != null) {
                    // Conditions are checked against the line's current unidad2 and unidad1, so
                    // the same promotion can be applied after one keystroke and undone after the
                    // next.
                    if (promocion.cumpleCondicionesOferta(item.getUnidad2(), item.getUnidad1())) {

                        // With parameter 585 at 0, the line's own discounts are reset first so the
                        // promotion's discounts replace them rather than adding to them.
                        if (Parametros.get("585", "0").equals("0")) {
                            item.setDtoPorcArticulo("0");
                            item.setDtoImpArticulo("0");
                            item.setDtoEscalado("0");
                        }

                        // A promotion tied to a rate loads that rate's price and discounts before
                        // its own figures are applied on top.
                        if (promocion.tarifa != null) {
                            item.setPrecioArticulo(promocion.tarifa.precio);
                            item.setDtoImpArticulo(String.valueOf(promocion.tarifa.dtoi));
                            item.setDtoPorcArticulo(String.valueOf(promocion.tarifa.dtop));
                        }
                        // Each figure is applied only if it is positive after rounding to
                        // parameter 029 decimals; for example, with 2 decimals a promotion price
                        // of 0.004 counts as no price and the line keeps its own.
                        if (redondea(promocion.precio, Parametros.getInstance().par029_DecimalesImportes) > 0) {
                            // The old value is kept only when none is kept yet, so repeated
                            // applications while typing do not overwrite the original with an
                            // already promoted value.
                            if (item.AnteriorPrecio == null)
                                item.AnteriorPrecio = item.getPrecioArticulo();

                            item.setPrecioArticulo(StringTools.redondeaToString(promocion.precio, Parametros.getInstance().par029_DecimalesImportes));
                        }
                        if (redondea(promocion.dtoPorc, Parametros.getInstance().par029_DecimalesImportes) > 0) {
                            if (item.AnteriorDtoPor == null)
                                item.AnteriorDtoPor = item.getDtoPorcArticulo();

                            item.setDtoPorcArticulo(promocion.dtoPorc);
                        }
                        if (promocion.dtoEscalado.trim().equals("") == false) {
                            if (item.AnteriorDtoEscalado == null)
                                item.AnteriorDtoEscalado = item.getDtoEscalado();

                            item.setDtoEscalado(promocion.dtoEscalado);
                        }
                        Double auxDto = redondea(promocion.dtoImp, Parametros.getInstance().par029_DecimalesImportes);
                        if (auxDto > 0) {
                            if (item.AnteriorDtoImp == null)
                                item.AnteriorDtoImp = item.getDtoImpArticulo();

                            item.setDtoImpArticulo(promocion.dtoImp);
                        } else if (auxDto < 0) {
                            if (item.AnteriorDtoImp == null)
                                item.AnteriorDtoImp = item.getDtoImpArticulo();

                            item.setDtoImpArticulo("0");
                            item.setPrecioArticulo("0");
                        }

                        holder.lblPromociones.setText(R.string.promocion_aplicada);
                        holder.lblPromociones.setTextColor(Color.GREEN);
                        Venta.getInstance().NotificarAccionPromocion(item, promocion);
                    } else {

                        // Values are restored only for a promotion flagged as applied; otherwise
                        // the label turns red and the line keeps its figures.
                        if (promocion.aplicada) {
                            promocion.aplicada = false;

                            if (item.AnteriorPrecio != null) {
                                item.setPrecioArticulo(item.AnteriorPrecio);
                                item.AnteriorPrecio = null;
                            }

                            if (item.AnteriorDtoImp != null) {
                                item.setDtoImpArticulo(item.AnteriorDtoImp);
                                item.AnteriorDtoImp = null;
                            }

                            if (item.AnteriorDtoPor != null) {
                                item.setDtoPorcArticulo(item.AnteriorDtoPor);
                                item.AnteriorDtoPor = null;
                            }

                            if (item.AnteriorTarifa != null) {
                                item.setPrecioArticulo(item.AnteriorTarifa.precio);
                                item.setDtoImpArticulo(String.valueOf(item.AnteriorTarifa.dtoi));
                                item.setDtoPorcArticulo(String.valueOf(item.AnteriorTarifa.dtop));
                                item.AnteriorTarifa = null;
                            }

                            if (item.AnteriorDtoEscalado != null) {
                                item.setDtoEscalado(item.AnteriorDtoEscalado);
                                item.AnteriorDtoEscalado = null;
                            }
                        }

                        holder.lblPromociones.setText(R.string.promocion_no_aplicada);
                        holder.lblPromociones.setTextColor(Color.RED);
                        Venta.getInstance().NotificarAccionPromocion(item, null);
                    }
                } else {
                    if (item.AnteriorTarifa != null) {
                        item.setPrecioArticulo(item.AnteriorTarifa.precio);
                        item.setDtoImpArticulo(String.valueOf(item.AnteriorTarifa.dtoi));
                        item.setDtoPorcArticulo(String.valueOf(item.AnteriorTarifa.dtop));
                        item.AnteriorTarifa = null;
                    }

                    if (item.AnteriorPrecio != null) {
                        item.setPrecioArticulo(item.AnteriorPrecio);
                        item.AnteriorPrecio = null;
                    }

                    if (item.AnteriorDtoImp != null) {
                        item.setDtoImpArticulo(item.AnteriorDtoImp);
                        item.AnteriorDtoImp = null;
                    }

                    if (item.AnteriorDtoPor != null) {
                        item.setDtoPorcArticulo(item.AnteriorDtoPor);
                        item.AnteriorDtoPor = null;
                    }

                    if (item.AnteriorDtoEscalado != null) {
                        item.setDtoEscalado(item.AnteriorDtoEscalado);
                        item.AnteriorDtoEscalado = null;
                    }
                    Venta.getInstance().NotificarAccionPromocion(item, null);
                }
            }

            // Builds the discount suffix, skipping zero parts; for example 10 percent and a fixed
            // 2 give " -10% -2€", while both at 0 give an empty suffix.
            String textoDtos = (parseDouble(item.getDtoPorcArticulo()) == 0d ? "" : " -" + item.getDtoPorcArticulo() + "%")
                    + (parseDouble(item.getDtoImpArticulo()) == 0d ? "" : " -" + item.getDtoImpArticulo() + "€");

            ivas.RellenaTipoIva();
            // The VAT list is read at the line's VAT code plus one; for example code 2 reads entry
            // 3. A non-numeric code makes parseInt throw.
            String tipoIVA = ivas.TpcIvas.get(Integer.parseInt(item.getIVA()) + 1).i_valor.toString();

            // The format resource receives the price, the article's second measure and the VAT and
            // discount suffix, in that order.
            String formoPrecio = App.getContext().getString(R.string.precio_venta_catalogo);
            String pie = tipoIVA + " IVA" + textoDtos;
            String formatPrecio = String.format(Locale.getDefault(), formoPrecio, item.getPrecioArticulo(), item.articulo.medi2, pie);

            holder.lblPrecioVenta.setText(formatPrecio);
        }

        public void setExistencias(Existencia existencia) {
            this.existencia = existencia;
        }
    }

    /**
     * Draws rows of two kinds, picked per row by getItemViewType, and keeps the row list that the
     * loaders, the sorters and the sale listener all work on.
     */
    static class DialogCatalogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        static final int TIPO_COMPOSICION = 1;
        static final int TIPO_LINEA = 0;
        /**
         * Static, so the static ViewHolder class can reach the dialog's keyboard; each new adapter
         * overwrites it, so it points at the dialog that created the latest adapter.
         */
        public static WeakReference<DialogoCatalogo> dialogo;
        ArrayList<LineaCatalogo> items = new ArrayList<>();
        boolean mostrarOpcionesDeVenta = true;

        public DialogCatalogoAdapter(DialogoCatalogo dialogo) {
            this.dialogo = new WeakReference<>(dialogo);
            // Decided once when the adapter is built: sale controls show only during a sale and
            // only when no ctari row has a non-empty codform.
            mostrarOpcionesDeVenta = Venta.getInstance() != null && !DbService.get().alMenosUnRegistro("ctari", "where codform != '' AND codform is not null");
        }

        public ArrayList<LineaCatalogo> getItems() {
            return items;
        }

        /**
         * A non-null list is used as is, without copying, and later changes to it show after the
         * next notify. Null empties the current list in place.
         */
        public DialogCatalogoAdapter setItems(ArrayList<LineaCatalogo> items) {
            if (items != null) {
                this.items = items;
            } else {
                this.items.clear();
            }

            notifyDataSetChanged();
            return this;
        }

        @Override
        public int getItemViewType(int position) {

            // A row with no article code or no rate is drawn as an image only. For example,
            // without a sale and with the placeholder rate, every row has no rate and shows only
            // its image until a rate is chosen.
            LineaCatalogo lineaCatalogo = items.get(position);

            if (
                    lineaCatalogo.item.codigoArticulo.equals("")
                            || lineaCatalogo.item.getTarifa() == null
            ) {
                return TIPO_COMPOSICION;
            }

            return TIPO_LINEA;
        }

        /**
         * Sorts by the position field of each row.
         */
        public static class ShortByDefault implements Comparator<LineaCatalogo> {
            @Override
            public int compare(LineaCatalogo o1, LineaCatalogo o2) {
                return Integer.compare(o1.position, o2.position);
            }
        }

        public static class ShortByDescipcion implements Comparator<LineaCatalogo> {
            @Override
            public int compare(LineaCatalogo o1, LineaCatalogo o2) {
                // String.compareTo is case-sensitive, so upper-case descriptions sort before
                // lower-case ones.
                return o1.item.articulo.descri.compareTo(o2.item.articulo.descri);
            }
        }

        public static class ShortByCodigo implements Comparator<LineaCatalogo> {
            @Override
            public int compare(LineaCatalogo o1, LineaCatalogo o2) {
                return o1.item.articulo.codigo.compareTo(o2.item.articulo.codigo);
            }
        }

        public static class ShortByAlternativo implements Comparator<LineaCatalogo> {
            @Override
            public int compare(LineaCatalogo o1, LineaCatalogo o2) {
                return o1.item.articulo.codigoAlternativo.compareTo(o2.item.articulo.codigoAlternativo);
            }
        }

        /**
         * Values outside 0..3 leave the order as it is, but the grid is still redrawn.
         */
        public void shortBy(int OpcionOrden) {

            if (OpcionOrden == 0)
            {
                Collections.sort(items, new ShortByDefault());
            }
            else if (OpcionOrden == 1)
            {
                Collections.sort(items, new ShortByCodigo());
            }
            else if (OpcionOrden == 2)
            {
                Collections.sort(items, new ShortByDescipcion());
            }
            else if (OpcionOrden == 3)
            {
                Collections.sort(items, new ShortByAlternativo());
            }

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TIPO_LINEA) {
                final View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.row_catalogo2, parent, false);
                return new ViewHolder(view);
            } else if (viewType == TIPO_COMPOSICION) {
                final View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.row_catalogo2_soloimagen, parent, false);
                return new ViewHolderImagen(view);
            }
            // getItemViewType returns only the two types handled above.
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, int position) {
            final LineaCatalogo item = items.get(position);
            switch (holder_.getItemViewType()) {
                case TIPO_COMPOSICION: /*Solo imagen*/ {
                    final ViewHolderImagen holder = (ViewHolderImagen) holder_;

                    holder.lblDisponibilidad.setText(item.disponibilidad);
                    if (holder.lblDisponibilidad.getText().length() == 0) {
                        holder.lblDisponibilidad.setVisibility(View.INVISIBLE);
                    } else {
                        holder.lblDisponibilidad.setVisibility(View.VISIBLE);
                    }

                    // A blank line description is shown as Composición; tapping the description
                    // opens the detail dialog.
                    holder.lblDescripcion.setText(item.item.descripcion.trim().equals("") ? "Composición" : item.item.descripcion);
                    holder.lblDescripcion.setOnClickListener(item.verDetalleListener);

                    try {
                        // The old picture is cleared first so a recycled view never shows another
                        // row's image while the new one loads. An article without images makes the
                        // index throw, and the view is then left empty.
                        holder.portada.setImageDrawable(null);
                        Glide.with(holder.portada.getContext()).
                                load(Parametros.getInstance().rutaImagenes + item.item.articulo.getImagenes()[0])
                                .into(holder.portada);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Image-only rows only need the dialog reference, for their detail listener.
                    item.setDialogo(dialogo.get());
                }
                break;
                case TIPO_LINEA: /*Linea de venta completo*/ {

                    final ViewHolder holder = ((ViewHolder) holder_);

                    // Must precede the listener wiring so the row's listeners write to this
                    // holder, and it also draws the price text.
                    item.setAdapter(this, holder, dialogo.get());

                    holder.lblDisponibilidad.setText(item.disponibilidad);
                    if (holder.lblDisponibilidad.getText().length() == 0) {
                        holder.lblDisponibilidad.setVisibility(View.INVISIBLE);
                    } else {
                        holder.lblDisponibilidad.setVisibility(View.VISIBLE);
                    }

                    // Detaching the row watcher before setting the quantity text keeps that
                    // setText from recalculating a row. Otherwise a recycled holder would push the
                    // new text into the item of the row it showed before.
                    holder.clearListeners();

                    // The same parameter 329 modes as calcularUnidades decide which unit value is
                    // shown and which measure label goes beside it.
                    String sUnidad;
                    if (Parametros.getInstance().par329_UnidadesVentaCatalogoRapido == 1) {
                        sUnidad = item.item.articulo.medi1;
                        holder.txtUnidades.setText(item.item.getUnidad1());
                    } else if (Parametros.getInstance().par329_UnidadesVentaCatalogoRapido == 0) {
                        sUnidad = item.item.articulo.medi2;
                        holder.txtUnidades.setText(item.item.getUnidad2());
                    } else {

                        if (item.item.articulo.interno.charAt(0) == 'S') {
                            sUnidad = item.item.articulo.medi1;
                            holder.txtUnidades.setText(item.item.getUnidad1());
                        } else {
                            sUnidad = item.item.articulo.medi2;
                            holder.txtUnidades.setText(item.item.getUnidad2());
                        }
                    }

                    holder.lblUnidades.setText(sUnidad);
                    holder.lblImporteVenta.setText(item.item.getImporteEnLinea());
                    holder.lblArticulo.setText(item.item.articulo.descri);
                    holder.lblImporteVenta.setText("€ ".concat(item.item.getImporteEnLinea()));
                    holder.lblImporteVenta2.setText("Vendido ".concat(item.item.getImporteEnLinea()).concat(" €"));
                    // The accept button starts hidden at every bind and appears only after an edit
                    // gives a non-zero amount.
                    holder.btnAceptarVenta.setVisibility(View.GONE);
                    ((ViewGroup) holder.lblImporteVenta2.getParent()).setVisibility(item.itemGuardado != null ? View.VISIBLE : View.INVISIBLE);
                    holder.btnAceptarVenta.setOnClickListener(item.aceptarVentaListener);
                    holder.btnIncrementarUnidad.setOnClickListener(item.incrementarListener);
                    holder.btnDecrementarUnidad.setOnClickListener(item.decrementarListener);
                    holder.btnVerDetalle.setOnClickListener(item.verDetalleListener);
                    holder.setTextChangeListener_Unidades(item.unidadesWatcher);
                    holder.lblPromociones.setOnClickListener(item.mostrarPromociones);
                    // Stock is added to the reference only when one of the totals is positive.
                    StringBuilder referenciaExistencias = new StringBuilder("Ref : ");
                    referenciaExistencias.append(item.item.codigoArticulo);

                    if (item.existencia != null && (item.existencia.unidad1 > 0 || item.existencia.unidad2 > 0)) {

                        double uni1, uni2;

                        uni1 = item.existencia.unidad1;
                        uni2 = item.existencia.unidad2;
                        // Units already on sale lines for the same article are taken off the stock
                        // total, so the figure shows what is left to sell.
                        if (Venta.getInstance() != null) {
                            for (LineaDocumento linea : Venta.getInstance().getDocumento().getlineasDeArticulo(item.item.codigoArticulo)) {
                                uni1 -= linea.getUnidad1AsDouble();
                                uni2 -= linea.getUnidad2AsDouble();
                            }
                        }

                        // Parameter 382 set to 1 shows a range instead of the figure, based on the
                        // second unit only; for example 37 shows +10 and 0.5 shows no stock.
                        if (Parametros.get("382", "0").equalsIgnoreCase("1")) {

                            String existencias = "Sin existencias";

                            if (uni2 >= 1 && uni2 < 10)
                                existencias = "+1 exitencias";

                            if (uni2 >= 10 && uni2 < 50)
                                existencias = "+10 exitencias";

                            if (uni2 >= 50 && uni2 < 100)
                                existencias = "+50 exitencias";

                            if (uni2 >= 100 && uni2 < 500)
                                existencias = "+100 exitencias";

                            if (uni2 >= 500)
                                existencias = "+500 exitencias";

                            referenciaExistencias.append(" Existencias : ");
                            referenciaExistencias.append(existencias);

                        } else {
                            // Otherwise both remaining units are shown, rounded to parameter 074
                            // decimals.
                            referenciaExistencias.append(" Existencias : ");
                            referenciaExistencias.append(StringTools.redondeaToString(uni1, Parametros.getInstance().par074_DecimalesUnidades));
                            referenciaExistencias.append(" / ");
                            referenciaExistencias.append(StringTools.redondeaToString(uni2, Parametros.getInstance().par074_DecimalesUnidades));
                        }
                    }

                    holder.lblReferencia.setText(referenciaExistencias);

                    if (item.promociones != null && item.promociones.length > 0) {
                        holder.lblPromociones.setVisibility(View.VISIBLE);
                    } else {
                        holder.lblPromociones.setVisibility(View.GONE);
                    }

                    // The sale controls follow the flag computed once when the adapter was built.
                    holder.lyVenta.setVisibility(mostrarOpcionesDeVenta ? View.VISIBLE : View.GONE);
                    // Tapping a row during a sale opens the full line editor as a child of the
                    // dialog; without a sale the tap does nothing.
                    holder.itemView.setOnClickListener(btn -> {
                        if (Venta.getInstance() == null) {
                            return;
                        }

                        // The current article is cleared before the editor opens; the resume
                        // callback then loads this row's article into it.
                        Venta.getInstance().setArticuloActual(null);
                        final frgVentaLinea dialogLinea = new frgVentaLinea();
                        dialogLinea.launch(dialogo.get().getChildFragmentManager(), "venta_catalogo");

                        dialogLinea.setOnResumeListener(new BaseDialogFragment.OnActivityResume() {
                            @Override
                            public void onResume(DialogFragment dialog) {
                                // Runs on each resume of the editor, so the card background is set
                                // and this row's article loaded again whenever the editor comes
                                // back.
                                dialogLinea.root.setBackground(ResourcesCompat.getDrawable(dialogLinea.getContext().getResources(), R.drawable.tarjeta3, null));
                                dialogLinea.AceptarArticulo(item.item.articulo, null);
                            }

                            @Override
                            public void onStop(DialogFragment dialog) {
                            }
                        });
                    });

                    try {
                        holder.portada.setImageDrawable(null);
                        Glide
                                .with(holder.portada.getContext())
                                .load(Parametros.getInstance().rutaImagenes + item.item.articulo.getImagenes()[0])
                                .into(holder.portada);

                    } catch (Exception ex) {
                        // If building the image path fails, for example for an article without
                        // images, a placeholder picture is shown instead.
                        Glide
                                .with(holder.portada.getContext())
                                .load(R.drawable.nofoto)
                                .into(holder.portada);
                    }
                }
                break;
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolderImagen extends RecyclerView.ViewHolder {
            ImageView portada;
            TextView lblDescripcion;
            TextView lblDisponibilidad;

            public ViewHolderImagen(@NonNull View itemView) {
                super(itemView);
                portada = (ImageView) itemView.findViewById(R.id.img_row_catalogo2_portada);
                lblDescripcion = (TextView) itemView.findViewById(R.id.lbl_row_catalogo2_DescripcionArticulo);
                lblDisponibilidad = (TextView) itemView.findViewById(R.id.lbl_row_catalogo2_disponibilidad);
            }
        }

        /**
         * Holds the views of a full sale row. A single TextWatcher added at creation forwards to
         * whichever row watcher is set at the moment, so rebinding swaps watchers instead of
         * piling new ones onto the field.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            ViewGroup lyVenta;
            TextView lblArticulo;
            TextView lblPrecioVenta;
            TextView lblImporteVenta;
            TextView lblUnidades;
            View btnVerDetalle;
            TextView lblReferencia;
            TextView lblPromociones;
            ImageView portada;
            TextView lblDisponibilidad;
            mEditText txtUnidades;
            View btnIncrementarUnidad;
            View btnDecrementarUnidad;
            TextView lblImporteVenta2;
            View btnAceptarVenta;
            TextWatcher textWatcherUnidades;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                lyVenta = itemView.findViewById(R.id.ly_row_catalogo2_venta);
                lblArticulo = itemView.findViewById(R.id.lbl_row_catalogo2_DescripcionArticulo);
                lblPrecioVenta = itemView.findViewById(R.id.lbl_row_catalogo2_PrecioVenta);
                lblImporteVenta = itemView.findViewById(R.id.lbl_row_catalogo2_importe);
                lblUnidades = itemView.findViewById(R.id.lbl_row_catalogo2_unidades);
                btnVerDetalle = itemView.findViewById(R.id.btn_row_catalogo2_ver_detalle);
                lblReferencia = itemView.findViewById(R.id.lbl_row_catalogo2_referencia);
                lblPromociones = itemView.findViewById(R.id.lbl_row_catalogo2_Promociones);
                portada = (ImageView) itemView.findViewById(R.id.img_row_catalogo2_portada);
                lblDisponibilidad = itemView.findViewById(R.id.lbl_row_catalogo2_disponibilidad);
                txtUnidades = itemView.findViewById(R.id.txt_row_catalogo2_unidades);
                // Selecting the whole text on focus lets a typed quantity replace the old one
                // instead of adding digits to it.
                txtUnidades.setSelectAllOnFocus(true);
                // Reads the keyboard through the adapter's static dialog reference, so holders
                // must be created only after the adapter and its dialog exist.
                txtUnidades.setKeyBoard(dialogo.get().tecladoNumerico);
                txtUnidades.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (textWatcherUnidades != null)
                            textWatcherUnidades.beforeTextChanged(s, start, count, after);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (textWatcherUnidades != null)
                            textWatcherUnidades.onTextChanged(s, start, before, count);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (textWatcherUnidades != null)
                            textWatcherUnidades.afterTextChanged(s);
                    }
                });

                btnIncrementarUnidad = itemView.findViewById(R.id.btn_row_catalogo2_incrementar);
                btnDecrementarUnidad = itemView.findViewById(R.id.btn_row_catalogo2_decrementar);
                lblImporteVenta2 = itemView.findViewById(R.id.lbl_row_catalogo2_importelinea);
                btnAceptarVenta = itemView.findViewById(R.id.btn_row_catalogo2_aceptarVenta);
            }

            /**
             * Null detaches the row, and the forwarding watcher then ignores text changes.
             */
            public void setTextChangeListener_Unidades(TextWatcher textWatcherUnidades) {
                this.textWatcherUnidades = textWatcherUnidades;
            }

            /**
             * Clears every per-row listener before a holder is rebound, so no click or text change
             * reaches the row it showed before.
             */
            void clearListeners() {
                btnVerDetalle.setOnClickListener(null);
                btnDecrementarUnidad.setOnClickListener(null);
                btnIncrementarUnidad.setOnClickListener(null);
                btnAceptarVenta.setOnClickListener(null);
                setTextChangeListener_Unidades(null);
                btnAceptarVenta.setOnClickListener(null);
            }
        }
    }
}
