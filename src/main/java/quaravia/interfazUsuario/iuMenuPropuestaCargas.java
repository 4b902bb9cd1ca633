/*
 * Runs the screen where a load proposal is built. Articles come in by barcode scan, by search, by
 * manual multi-selection or by totalling the cline table, and each becomes a LineaDetalleCarga.
 * PropuestaCarga groups these details into one grid line per article code, keeps running totals on
 * each line and writes each new detail to CCARGAS. On start a dialog lists pending proposals, and
 * closing it creates or reloads carga, which every later handler needs. The proposal can then be
 * incorporated, which moves its rows to a new load document, or printed through a chosen printer
 * driver into a file opened in a preview screen.
 */
package quaravia.interfazUsuario;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import impresion.IPrintRunner;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.maestros.EAN;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;

import overlay.quaravia.interfazUsuario.R;

/**
 * Activity whose state lives in instance fields shared by UI handlers and worker threads: carga is
 * the open proposal, ArticuloActual is the article in the editing panel, and the panel's
 * visibility tells whether that article is still being edited. Worker threads look up articles and
 * query or update the database, and each addLinea call made from a worker thread is posted back
 * with runOnUiThread.
 */
public class iuMenuPropuestaCargas extends FragmentActivity {
    /**
     * Created and initialised in onCreate and released in onDestroy; the listener is built in the
     * constructor, so it already exists when onCreate attaches it.
     */
    Scanner scanner;
    Scanner.ScannerListener scannerListener;

    private ListView gridLineas, gridLotes;
    private MKeyBoard tecladoNumerico = null;
    private View lyUnid1;
    private TextView lblArticulo, lblUnid1Titulo, lblUnid2Titulo, lblRelacionUnidades, lblUnid1TituloGrid, lblUnid2TituloGrid;

    private mEditText txtUnid1, txtUnid2;
    private View btnACargaPendiente;
    private View btnCargaManual;
    private View btnImprimirCarga;
    private View btnSalir;
    private View btnGenerar;

    private ImageButton btnAceptarArticulo;
    private ImageButton btnCerrarArticulo;
    private ImageButton btnBuscarArticulo;
    private Articulo ArticuloActual;
    private LinearLayout lyDatosArticulo;
    private Spinner cbRelacionUnidades;
    /**
     * When set, its calculate result replaces both quantities derived from a scan, whatever the
     * scanned barcode held.
     */
    private ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240();

    private final boolean NOautoRecalculaUnidades;
    /**
     * True only after an article was picked in the popup search. After that article's line is
     * accepted the search opens again, so several articles can be entered in a row. listarArticulo
     * resets it, so it must be set after that call.
     */
    boolean desdeBusqueda = false;
    /**
     * Null until the opening list dialog is dismissed; every handler that reads it relies on that
     * dialog having closed first.
     */
    private PropuestaCarga carga;
    private BusquedaArticulo menuBusqueda;
    /**
     * Rows of the opening list: position 0 is the new-proposal entry and later positions are saved
     * pending documents, so the list dialog's result index maps directly onto these rows.
     */
    private DataTable tablaAccion;
    /**
     * Series of type 'p' that numbers new proposals; it is loaded when the opening dialog closes.
     */
    private Serie seriePropuestaCarga;

    /**
     * Builds only the scanner callback; views and the scanner itself are set up in onCreate.
     */
    public iuMenuPropuestaCargas() {
        NOautoRecalculaUnidades = false;
        scannerListener = new Scanner.ScannerListener() {
            final Integer numLinea = 0;

            @Override
            public void onScannerRead(final String code) {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final Articulo articulo = Articulo.buscar(code);
                            // An unknown code, or an article without a parsed EAN, ends the scan
                            // with no line and no message.
                            if (articulo == null) {
                                return;
                            }
                            EAN ean = articulo.ean;
                            if (ean == null) {
                                return;
                            }
                            Lote lote = new Lote();
                            // fecha de caducidad (17) o, si no hay, fecha de consumo preferente (15)
                            EAN.IA fechaCaducidad = ean.getIA("17");
                            if (fechaCaducidad == null) {
                                fechaCaducidad = ean.getIA("15");
                            }
                            // Identifier 10 is used as the lot number. It is looked up only when
                            // lot use is enabled (par098 above zero) and the article is
                            // lot-tracked, and the date from 17 or 15 is then set on that lot in
                            // both display and normalised form.
                            EAN.IA aux = ean.getIA("10");
                            if (aux != null) {
                                if (Parametros.getInstance().par098_UsoDeLotes > 0 && articulo.esLoteable()) {
                                    lote = LoteRepository.Companion.getInstance().getLote(aux.getValor(), articulo.codigo);
                                    if (fechaCaducidad != null) {
                                        lote.fcad = DateTools.toFechaHumano(fechaCaducidad.getValor());
                                        lote.fcadNormalizada = DateTools.fecha(fechaCaducidad.getValor());
                                    }

                                }
                            }
                            // Both stay null until a quantity identifier or the fallback below
                            // fills them; a null unid1 after the next block means no quantity was
                            // scanned.
                            Double unid1 = null, unid2 = null;

                            aux = ean.getIA("3100");
                            EAN.IA aux2 = ean.getIA("3101");
                            EAN.IA aux3 = ean.getIA("3102");
                            EAN.IA aux4 = ean.getIA("3103");
                            // Identifiers 3100 to 3103 differ only in how many decimals the value
                            // has, given by the last digit. Later checks overwrite earlier ones,
                            // so if several are present 3103 wins. Example: 3102 with value 001250
                            // gives 1250 / 10^2 = 12.5.
                            if (aux != null) {
                                unid1 = NumericTools.parseDouble(aux.getValor()) / Math.pow(10, 0);

                            }
                            if (aux2 != null) {
                                unid1 = NumericTools.parseDouble(aux2.getValor()) / Math.pow(10, 1);
                            }
                            if (aux3 != null) {
                                unid1 = NumericTools.parseDouble(aux3.getValor()) / Math.pow(10, 2);
                            }
                            if (aux4 != null) {
                                unid1 = NumericTools.parseDouble(aux4.getValor()) / Math.pow(10, 3);
                            }
                            Double bultos = 0d, unidades = 0d;
                            // Only the first character of interno chooses the branch below; an
                            // empty interno throws here and the outer catch drops the scan.
                            String actual = "" + articulo.interno.charAt(0);
                            // With a scanned quantity q: when the flag is not "S", q goes to unid2
                            // and unid1 becomes q converted by UNIDAD_BULTOS, or 0 if the
                            // conversion returns null; when it is "S", q stays in unid1 and unid2
                            // becomes q converted by BULTOS_UNIDAD, or 0 if that returns null.
                            if (unid1 != null) {
                                if (!actual.equals("S")) {
                                    Double auxBultos = articulo.CalculaUnidadesBultos(unid1.toString(), Articulo.Relacion.UNIDAD_BULTOS, articulo.unidad);
                                    if (auxBultos != null) {
                                        bultos = auxBultos;
                                    }
                                    unid2 = unid1;
                                    unid1 = bultos;
                                } else {
                                    Double auxUnidades = articulo.CalculaUnidadesBultos(unid1.toString(), Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad);
                                    if (auxUnidades != null) {
                                        unidades = auxUnidades;
                                    }
                                    unid2 = unidades;
                                }
                            } else {
                                unid1 = 1d;
                                if (!actual.equals("S")) {
                                    Double auxBultos = articulo.CalculaUnidadesBultos(unid1.toString(), Articulo.Relacion.UNIDAD_BULTOS, articulo.unidad);
                                    unid2 = unid1;
                                    if (auxBultos != null) {
                                        unid1 = auxBultos;
                                    } else {
                                        unid1 = bultos;
                                    }
                                } else {
                                    unid2 = articulo.CalculaUnidadesBultos(unid1.toString(), Articulo.Relacion.BULTOS_UNIDAD, articulo.unidad);
                                    if (unid2 == null) {
                                        unid2 = unidades;
                                    }
                                }
                            }
                            // Applied after the branches above, so it overrides them; calculate
                            // returns the pair as [unid1, unid2].
                            if (unidadesAlInicio_240.isSet()) {
                                Double[] units = unidadesAlInicio_240.calculate(articulo);
                                unid1 = units[0];
                                unid2 = units[1];
                            }
                            // Both values are rounded to the configured number of unit decimals
                            // before being stored as text on the detail.
                            final String _unid1 = StringTools.redondeaToString(unid1, Parametros.getInstance().par074_DecimalesUnidades);
                            final String _unid2 = StringTools.redondeaToString(unid2, Parametros.getInstance().par074_DecimalesUnidades);

                            final LineaDetalleCarga detalle = new LineaDetalleCarga();
                            // -1 marks a detail not yet inserted; GuardarEnBD replaces it with the
                            // id returned by the insert.
                            detalle._ID = (long) -1;
                            detalle.almacen = Parametros.getInstance().almacen;
                            detalle.codigo = articulo.codigo;
                            detalle.codproveedor = "";
                            detalle.enviado = "N";
                            detalle.fecha = DateTools.nowHumanDate();
                            detalle.nombre = articulo.descri;
                            detalle.Origen = "";
                            // The counter is advanced here, so the detail arrives with idlinea
                            // already set and GuardarEnBD does not take another number for it.
                            // Example: counter 7 becomes 8 and idlinea is "8".
                            carga.contadorLinea = carga.contadorLinea + 1;
                            detalle.idlinea = carga.contadorLinea.toString();
                            detalle.ubicacion = "";
                            detalle.unid1 = _unid1;
                            detalle.unid2 = _unid2;


                            // addLinea changes the grid adapter and may touch views, so it must
                            // run on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // With the editing panel hidden, a leftover ArticuloActual
                                        // with the same code could make GuardarEnBD copy form data
                                        // from the spinner; clearing it means a scanned line is
                                        // saved with empty form fields. Any failure, here or while
                                        // building the line, is swallowed and the scan is lost
                                        // without a message.
                                        if (lyDatosArticulo.getVisibility() != View.VISIBLE)
                                            ArticuloActual = null;
                                        carga.addLinea(detalle, articulo);
                                    } catch (Exception ex) {
                                        return;
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            return;
                        }
                    }
                }.start();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout is inflated
        // with it.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        setContentView(R.layout.iumenupropuestacargas);
        scanner = new Scanner();
        // initScanner runs before the listener is attached; onDestroy disables and closes the
        // scanner again.
        scanner.initScanner(this);
        scanner.setScannerListener(scannerListener);
        // The on-screen numeric keyboard exists only when enabled; otherwise tecladoNumerico stays
        // null and is passed as null to both quantity fields. Its OK key, labelled "Grabar", acts
        // as the accept button, which is assigned further down but is only clicked later by the
        // user.
        if (Parametros.getInstance().par515_HabilitarTecladoVirtual) {
            tecladoNumerico = new MKeyBoard(this);
            tecladoNumerico.setOnOKClicked(new MKeyBoard.OnOKClicked() {
                @Override
                public void onClicked() {
                    btnAceptarArticulo.performClick();
                }
            }, "Grabar");
        }

        btnCargaManual = findViewById(R.id.btn_iumenupropuestacargas_manual);
        // Opens the search in manual-proposal mode; when it finishes, each chosen article with its
        // two quantities becomes a new detail. These details leave idlinea empty, so GuardarEnBD
        // numbers them. Locale.US keeps a '.' decimal separator whatever the device language.
        btnCargaManual.setOnClickListener((View v) -> {
            if (carga.tipo.equals("I")) {    //si es incorporada...
                return;
            }
            BusquedaArticulo menuBusquedas = new BusquedaArticulo();
            Bundle bundle = new Bundle();
            bundle.putBoolean("PROPUESTA_MANUAL", true);
            menuBusquedas.setArguments(bundle);
            menuBusquedas.setBtnFinalizarPropuestaManualListener((List<BusquedaArticulo.ArticuloPropuestaManual> articulos) -> {
                LineaDetalleCarga detalle;
                for (BusquedaArticulo.ArticuloPropuestaManual item : articulos) {
                    detalle = new LineaDetalleCarga();
                    detalle._ID = (long) -1;
                    detalle.almacen = Parametros.getInstance().almacen;
                    detalle.codigo = item.articulo.codigo;
                    detalle.codproveedor = "";
                    detalle.enviado = "N";
                    detalle.fecha = DateTools.nowHumanDate();
                    detalle.nombre = item.articulo.descri;
                    detalle.Origen = "";
                    detalle.ubicacion = "";
                    detalle.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(item.unid1));
                    detalle.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(item.unid2));
                    carga.addLinea(detalle, item.articulo);
                }
            });
            menuBusquedas.show(getSupportFragmentManager(), "Busquedaarticulo");
        });


        // Layouts without a search button host the search as an embedded fragment with filters
        // hidden, and its selections go straight to the editing panel; layouts with the button
        // open the search as a dialog that closes after each pick.
        btnBuscarArticulo = (ImageButton) findViewById(R.id.btn_iumenupropuestacargas_buscar);
        if (btnBuscarArticulo == null) {
            menuBusqueda = new BusquedaArticulo();
            Bundle bundle = new Bundle();
            bundle.putBoolean("OCULTAR_FILTROS", true);
            menuBusqueda.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentBusqueda, menuBusqueda).commit();
            menuBusqueda.setRowSelectedListener(MenuBusquedaSeleccion);
        } else {
            btnBuscarArticulo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (carga.tipo.equals("I")) {    //si es incorporada...
                        return;
                    }
                    final BusquedaArticulo frgBusquedas = new BusquedaArticulo();
                    frgBusquedas.setRowSelectedListener(new BusquedaArticulo.RowSelectedListener() {
                        @Override
                        public void onRowSelected(BusquedaArticulo.Resultado resultado) {
                            try {
                                if (resultado.articulo != null) {
                                    // listarArticulo resets desdeBusqueda, so the flag is set
                                    // after that call; a picked row without an article leaves the
                                    // flag unchanged and just closes the dialog.
                                    listarArticulo(resultado.articulo);
                                    desdeBusqueda = true;
                                }
                            } catch (Exception ex) {

                            }
                            frgBusquedas.dismiss();
                        }
                    });
                    frgBusquedas.show(getSupportFragmentManager(), "Busquedaarticulo");
                }
            });
        }
        txtUnid1 = (mEditText) findViewById(R.id.txt_iumenupropuestacargas_unid1);
        txtUnid2 = (mEditText) findViewById(R.id.txt_iumenupropuestacargas_unid2);

        // One watcher class serves both fields; which field is the source of a conversion is
        // decided by focus, not by which field fired.
        txtUnid1.addTextChangedListener(new unidadesTextWatcher(txtUnid1, txtUnid2));
        txtUnid2.addTextChangedListener(new unidadesTextWatcher(txtUnid1, txtUnid2));

        txtUnid1.setKeyBoard(tecladoNumerico);
        txtUnid2.setKeyBoard(tecladoNumerico);


        lblArticulo = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_articulo);
        lblUnid1Titulo = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_unidad1);
        lblUnid2Titulo = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_codigo);
        lblUnid1TituloGrid = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_unid1grid);
        lblUnid2TituloGrid = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_unid2grid);
        lyUnid1 = findViewById(R.id.ly_iumenupropuestacargas_unid1);
        cbRelacionUnidades = (Spinner) findViewById(R.id.cb_iumenupropuestacargas_relacion_unidades);
        lblRelacionUnidades = (TextView) findViewById(R.id.lbl_iumenupropuestacargas_relacion_unidades);
        lyDatosArticulo = (LinearLayout) findViewById(R.id.ly_iumenupropuestacargas_datosArticulo);


        // The empty listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views behind it.
        lyDatosArticulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The panel starts hidden; its visibility is checked elsewhere to decide whether
        // ArticuloActual is still in use.
        lyDatosArticulo.setVisibility(View.INVISIBLE);
        btnAceptarArticulo = (ImageButton) findViewById(R.id.btn_iumenupropuestacargas_aceptarArticulo);
        btnAceptarArticulo.setOnClickListener(OnClick);
        btnCerrarArticulo = (ImageButton) findViewById(R.id.btn_iumenupropuestacargas_cerrarArticulo);
        btnCerrarArticulo.setOnClickListener(OnClick);

        btnACargaPendiente = findViewById(R.id.btn_iumenupropuestacargas_a_carga_pendienter);
        btnACargaPendiente.setOnClickListener(OnClick);
        // Hidden until a detail is saved or a saved proposal is reopened; deleteLinea hides it
        // again when the grid becomes empty.
        btnACargaPendiente.setVisibility(View.INVISIBLE);
        btnImprimirCarga = findViewById(R.id.btn_iumenupropuestacargas_imprimir);
        btnImprimirCarga.setOnClickListener(OnClick);

        btnSalir = findViewById(R.id.btn_iumenupropuestacargas_salir);
        btnSalir.setOnClickListener(OnClick);
        btnGenerar = findViewById(R.id.btn_iumenupropuestacargas_generar);
        btnGenerar.setOnClickListener(OnClick);

        gridLineas = (ListView) findViewById(R.id.grid_iumenupropuestacargas_articulos);
        // A grid row holds a LineaCarga; its code is looked up again to open the editing panel for
        // that article.
        gridLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LineaCarga linea = (LineaCarga) carga.tabla.getItem(position).getBind();
                Articulo articulo = Articulo.buscar(linea.codigo);
                listarArticulo(articulo);
            }
        });
        gridLotes = (ListView) findViewById(R.id.grid_iumenupropuestacargas_lotes);
        // The first row, added before the query results, is the new-proposal choice at position 0.
        tablaAccion = DataTable.createDataTable(R.layout.row_carga, "tablaAccion");
        tablaAccion.addColumn("codigo", R.id.lbl_row_carga_codigo);
        tablaAccion.addColumn("fecha", R.id.lbl_row_carga_fecha);

        DataRow row = tablaAccion.newRow();
        row.add("codigo", getString(R.string.nueva_propuesta_carga));
        row.add("fecha", "");
        tablaAccion.add(row);

        // Only pending rows are listed, grouped so that each document number appears once with its
        // date.
        String sql = "select numdocumento, fecha, tipo from  CCARGAS  where tipo = 'P' group by numdocumento, fecha";

        c_Cursor cursor = DbService.get().executeCursor(sql);
        if (c_Cursor.moveToFirst(cursor)) {
            do {
                row = tablaAccion.newRow();
                row.add("codigo", cursor.getString(0));
                row.add("fecha", cursor.getString(1));
                if (cursor.getString(2).equals("I"))
                    row.setBackGround(R.color.ROJO);
                tablaAccion.add(row);
            } while (cursor.next());
            cursor.close();
        }

        iuListadoGeneral _frgListado = new iuListadoGeneral();
        _frgListado.titulo = getString(R.string.selecciona_una_opcion);
        _frgListado.setOnLongClickListener(new iuListadoGeneral.OnLongClickListener() {
            @Override
            public void OnLongClick(final int posicion) {
                // Rows painted red are skipped, so long-press deletion does not apply to them.
                if (tablaAccion.getRows().get(posicion).getBackGround() == R.color.ROJO) { //si es incorporada se salta
                    return;
                }

                CustomAlertDialog builder = new CustomAlertDialog(iuMenuPropuestaCargas.this, R.style.Theme2_NewDialog);
                builder.setMessage(getString(R.string.eliminar_propuesta_de_carga))
                        .setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes every pending CCARGAS row of the chosen document; the
                                // list row is removed only when the delete affected at least one
                                // row.
                                String numDocumento = tablaAccion.getRows().get(posicion).getValue("codigo").get(0).toString();
                                long resultado = DbService
                                        .get()
                                        .executeNonQuery(
                                                "DELETE FROM  CCARGAS "
                                                        + " WHERE numdocumento=" + DatabaseUtils.sqlEscapeString(numDocumento) + " and tipo='P'"
                                        );
                                if (resultado > 0) {
                                    tablaAccion.getRows().get(posicion).Dispose();
                                }
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setCancelable(false);

                builder.show();
            }
        });
        _frgListado.tabla = tablaAccion;
        _frgListado.show(getSupportFragmentManager(), "listado");
        // The choice is acted on when the list dialog is destroyed. The 'p' series is read first;
        // when finding it or reading its number throws, an error is shown and the activity
        // finishes with carga still null.
        _frgListado.setOnDestroyListener(new BaseDialogFragment.OnActivityDestroy() {
            @Override
            public void destroy(Object result) {
                String numerador = null;
                try {
                    seriePropuestaCarga = SeriesRepository.get().findAll().filtrarByTipo('p').firstOrDefault();
                    // Example: series "PC" with contador "41" gives numerador "42", which is
                    // filled with "0" to a width of 10 minus the series length, here 8.
                    Integer numero = NumericTools.parseInt(seriePropuestaCarga.contador) + 1;
                    numerador = numero.toString();
                } catch (Exception ex) { //no encontro la serie
                    Sistema.showMessage(getString(R.string.error), getString(R.string.definir_serie_prpuesta_carga));
                    finish();
                    return;
                }
                // An index of 0 creates a new proposal and advances the series with incrementar;
                // any other index reloads that saved document and shows the incorporate button. A
                // null result, when the dialog closes without a choice, also creates a new
                // proposal but stores the number with guardar.
                if (result != null) { // se selecciono una opcion del listado
                    int res = (int) result;
                    if (res == 0) { //se creo una nueva propuesta
                        String documento = seriePropuestaCarga.serie + StringTools.Rellena(numerador, "0", "I", 10 - seriePropuestaCarga.serie.length());
                        carga = new PropuestaCarga(documento);
                        seriePropuestaCarga.incrementar();
                    } else {
                        carga = new PropuestaCarga("").getPropuestaCarga(tablaAccion.getItem(res).getValue("codigo").get(0).toString());
                        btnACargaPendiente.setVisibility(View.VISIBLE); //si se recupero no incorporada activamos boton para incorporar
                    }
                } else {
                    carga = new PropuestaCarga(seriePropuestaCarga.serie + StringTools.Rellena(numerador, "0", "I", 10 - seriePropuestaCarga.serie.length()));
                    seriePropuestaCarga.guardar(NumericTools.parseInt(numerador));
                }
                // The grid is bound only now, once carga exists.
                gridLineas.setAdapter(carga.tabla);
            }

        });
    }

    /**
     * Field initialisers run at construction, so this listener already exists when onCreate hands
     * it to the embedded search. desdeBusqueda stays false on this path, since listarArticulo
     * resets it and nothing here sets it.
     */
    private final BusquedaArticulo.RowSelectedListener MenuBusquedaSeleccion = new BusquedaArticulo.RowSelectedListener() {
        @Override
        public void onRowSelected(BusquedaArticulo.Resultado resultado) {
            if (resultado.articulo != null) {
                listarArticulo(resultado.articulo);
            }
        }
    };


    /**
     * Hides the soft keyboard when the screen stops; with no focused view getCurrentFocus returns
     * null and the resulting exception is ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs on a worker thread, hence the error message is posted with runOnUiThread. The next
     * number of the 'C' series is built the same way as a proposal number and saved before the
     * update, which moves every pending row of the proposal to that document with tipo 'C'.
     * Returns true only when at least one row was updated; a series failure returns false after
     * the message.
     */
    private boolean incorporarPropuestaCarga(PropuestaCarga propuesta) {
        String documento = null;
        try {
            Serie serieCarga = SeriesRepository.get().findAll().filtrarByTipo('C').firstOrDefault();
            String numerador = String.valueOf(NumericTools.parseInt(serieCarga.contador) + 1);
            documento = serieCarga.serie + StringTools.Rellena(numerador, "0", "I", 10 - serieCarga.serie.length());
            serieCarga.guardar(NumericTools.parseInt(numerador));
            long resultado = DbService
                    .get()
                    .executeNonQuery(
                            "update ccargas set tipo = 'C', numdocumento=" + DatabaseUtils.sqlEscapeString(documento) + " where tipo ='P' and numdocumento=" + DatabaseUtils.sqlEscapeString(propuesta.codigo)
                    );
            if (resultado > 0) {
                return true;
            }
        } catch (Exception ex) { //no encontro la serie
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Sistema.showMessage(getString(R.string.error), getString(R.string.definir_serie_carga));
                }
            });
            return false;
        }
        return false;
    }


    /**
     * One listener serves all buttons; it compares the clicked view by identity with each button
     * field.
     */
    private final View.OnClickListener OnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnAceptarArticulo) {
                // Rejected only when both fields are empty or exactly "0"; one non-zero quantity
                // is enough. ArticuloActual must be set, which holds while the panel is open.
                if ((txtUnid1.getText().toString().trim().equals("") || txtUnid1.getText().toString().trim().equals("0")) && (txtUnid2.getText().toString().trim().equals("") || txtUnid2.getText().toString().trim().equals("0"))) {
                    txtUnid1.setError(getString(R.string.valor_numerico_no_valido));
                    txtUnid2.setError(getString(R.string.valor_numerico_no_valido));
                    return;
                }
                LineaDetalleCarga detalle = new LineaDetalleCarga();
                detalle._ID = (long) -1;
                detalle.almacen = Parametros.getInstance().almacen;
                detalle.codigo = ArticuloActual.codigo;
                detalle.codproveedor = "";
                detalle.enviado = "N";
                detalle.fecha = DateTools.nowHumanDate();
                detalle.nombre = ArticuloActual.descri;
                detalle.Origen = "";
                detalle.ubicacion = "";
                detalle.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(txtUnid1.getText().toString()));
                detalle.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(txtUnid2.getText().toString()));
                carga.addLinea(detalle, ArticuloActual);
                // After adding, the panel is closed; when the article came from the popup search,
                // the search is reopened for the next article.
                ArticuloActual = null;
                lyDatosArticulo.setVisibility(View.INVISIBLE);
                if (desdeBusqueda && btnBuscarArticulo != null) {
                    btnBuscarArticulo.performClick();
                }

            } else if (v == btnCerrarArticulo) {
                ArticuloActual = null;
                lyDatosArticulo.setVisibility(View.INVISIBLE);
            } else if (v == btnACargaPendiente) {
                CustomAlertDialog builder = new CustomAlertDialog(iuMenuPropuestaCargas.this, R.style.Theme2_NewDialog);
                builder.setMessage(R.string.q_generar_carga)
                        .setPositiveButton(getString(R.string.si), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                final frgLoading loading = frgLoading.newInstance();
                                loading.show(getSupportFragmentManager());
                                new Thread() {
                                    @Override
                                    public void run() {
                                        boolean resultado = incorporarPropuestaCarga(carga);
                                        if (!resultado) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        loading.dismiss();
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            });
                                        } else {
                                            loading.dismiss();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        loading.dismiss();
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                    } catch (Exception ex) {
                                                    }

                                                    finish();
                                                }
                                            });

                                        }
                                    }
                                }.start();
                            }
                        })
                        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setCancelable(false);

                builder.show();
                // show does not block, so this runs right after the dialog appears, not after the
                // user answers.
                if (lyDatosArticulo.getVisibility() != View.VISIBLE) ArticuloActual = null;
            } else if (v == btnImprimirCarga) {
                // Removes any previous filter dialog before showing a new one. Its dismiss result
                // is an Object[]: element 0 is SQL text appended at the end of the query and
                // element 1 is the grouping mode.
                if (lyDatosArticulo.getVisibility() != View.VISIBLE) ArticuloActual = null;
                frgCargaFiltroImpresion impresiones;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("filtros");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                impresiones = frgCargaFiltroImpresion.newInstance();
                impresiones.show(ft, "filtros");
                impresiones.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    // Guards against a second dismiss callback for the same dialog, so the
                    // document is printed once.
                    boolean dismissed = false;

                    @Override
                    public void dismiss(Object result) {
                        if (result == null) {
                            return;
                        }
                        if (dismissed) {
                            return;
                        }
                        dismissed = true;
                        final Object[] params = (Object[]) result;
                        String articulos = params[0].toString();
                        I_Impresora impresora;
                        if (lyDatosArticulo.getVisibility() != View.VISIBLE) ArticuloActual = null;
                        String groupBy = "";
                        String cumulo = "";
                        // ARTICULO_LOTE sums quantities per code and lot, ARTICULO per code, and
                        // any other mode prints each row with its own quantities as u1 and u2.
                        // Example: rows A/lot1 with 2 and A/lot2 with 3 print as two lines in
                        // ARTICULO_LOTE and as one line of 5 in ARTICULO.
                        if (params[1].toString().equals("ARTICULO_LOTE")) {
                            cumulo = " , sum(unid1) as u1, sum(unid2) as u2 ";
                            groupBy = " group by ccargas.codigo, ccargas.lote ";
                        } else if (params[1].toString().equals("ARTICULO")) {
                            cumulo = " , sum(unid1) as u1, sum(unid2) as u2 ";
                            groupBy = " group by ccargas.codigo ";
                        } else {
                            cumulo = ",unid1 as u1, unid2 as u2";
                        }

                        // Restricted to the current proposal's tipo and document; the filter text
                        // from the dialog follows the group by clause verbatim.
                        String query = "SELECT cartic.descri as descri, ccargas.* " + cumulo + " from ccargas inner join cartic on ccargas.codigo = cartic.codigo where Tipo = " + DatabaseUtils.sqlEscapeString(carga.tipo) + " and NumDocumento = " + DatabaseUtils.sqlEscapeString(carga.codigo) + " " + groupBy + articulos;
                        c_Cursor cursor = DbService.get().executeCursor(query);
                        if (c_Cursor.init(cursor)) {
                            c_CreaQuerys queryComm = new c_CreaQuerys();
                            queryComm.Inicilaiza(" CINDEXFORM ");
                            queryComm.CampoSelect("*");
                            c_Cursor cursorImpresora = DbService.get().select(queryComm);
                            // Star is the fallback driver. The first CINDEXFORM row's impresora
                            // value indexes the printer enum; both EXTECH variants share
                            // Extech3750, and any type without a case uses Star. Paper height,
                            // width and footer adjustment come from the same row.
                            impresora = new Star("tmp.imp");
                            if (c_Cursor.init(cursorImpresora)) {
                                int tipoImpresora = NumericTools.parseInt(cursorImpresora.getString("impresora"));
                                I_Impresora.Impresoras impr = I_Impresora.Impresoras.values()[tipoImpresora];
                                switch (impr) {
                                    case APEX4_ONEIL:
                                        impresora = new Apex4("tmp.imp");
                                        break;
                                    case EXTECH:
                                    case EXTECH_2:
                                        impresora = new Extech3750("tmp.imp");
                                        break;
                                    case STAR:
                                    case STAR_AJUSTE:
                                        impresora = new Star("tmp.imp");
                                        break;
                                    default:
                                        impresora = new Star("tmp.imp");
                                        break;
                                }
                                impresora.getPapel().alto = NumericTools.parseInt(cursorImpresora.getString("alto"));
                                impresora.getPapel().ancho = NumericTools.parseInt(cursorImpresora.getString("ancho"));
                                impresora.getPapel().altoPie = NumericTools.parseInt(cursorImpresora.getString("ajustedepapel"));
                            }
                            // A size of 0, when no row was found or the column held 0, falls back
                            // to parameters 916 and 917 with defaults 48 and 60.
                            if (impresora.getPapel().alto == 0) {
                                impresora.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
                            }
                            if (impresora.getPapel().ancho == 0) {
                                impresora.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));
                            }
                            // The five placeholders are filled, in order, with the pending or
                            // incorporated label, agent code and name, page number, document code
                            // and current date. The column rules under the titles are 10, 33, 6
                            // and 6 characters wide, matching the padding of each printed line.
                            // Each extra header line from par840 adds a leading blank line.
                            String formato = "       "+getString(R.string.propuesta_carga)+" %s \n       " + getString(R.string.del_vendedor) + ": %s \n       " + getString(R.string.pagina) + " : %s \n       " + getString(R.string.documento) + " : %s a las %s \n";
                            formato += "__________________________________________________________\n Codigo     Descripcion                      Und 1  Und 2 \n---------- --------------------------------- ------ ------\n";
                            for (int i = 0; i < Parametros.getInstance().par840_LineasAdicionalesCabecera; i++) {
                                formato = " \n" + formato;
                            }
                            final String cabecera = String.format(formato, carga.esIncorporada() ? "( " + getString(R.string.incorporadas) + " )" : "( " + getString(R.string.pendientes) + " )", Parametros.getInstance().AGENTE.codigo + "-" + Parametros.getInstance().AGENTE.nombre, impresora.getNumeroPagina(), carga.codigo, DateTools.nowHumanDate());
                            // impresora is reassigned above, so it is not effectively final; the
                            // anonymous runners below need this final copy to reach the driver.
                            final I_Impresora impresoraFinal = impresora;
                            // Footer runner: prints a blank line, the Continua banner and another
                            // blank line.
                            impresora.setPie(new IPrintRunner() {
                                @Override
                                public Object run() {
                                    Parrafo parrafo = new Parrafo(true);
                                    Parrafo.Formato format = new Parrafo.Formato();
                                    format.setText("");
                                    parrafo.add(format);
                                    impresoraFinal.impresion(parrafo);
                                    parrafo.dispose();
                                    parrafo = new Parrafo(true);
                                    format = new Parrafo.Formato();
                                    format.setText("===================== Continua ====================");
                                    parrafo.add(format);
                                    impresoraFinal.impresion(parrafo);
                                    parrafo.dispose();
                                    parrafo = new Parrafo(true);
                                    format = new Parrafo.Formato();
                                    format.setText("");
                                    parrafo.add(format);
                                    impresoraFinal.impresion(parrafo);
                                    parrafo.dispose();
                                    return null;
                                }
                            }, 3);

                            // Header runner: each line of the formatted header becomes its own
                            // paragraph.
                            impresora.setCabecera(new IPrintRunner() {
                                @Override
                                public Object run() {
                                    final String[] lines = cabecera.split("\\n");
                                    for (String line : lines) {
                                        Parrafo parrafo = new Parrafo(true);
                                        Parrafo.Formato format = new Parrafo.Formato();
                                        format.setText(line);
                                        parrafo.add(format);
                                        impresoraFinal.impresion(parrafo);
                                        parrafo.dispose();
                                    }
                                    return null;
                                }
                            }, 6);
                            impresora.init();
                            // Lines print only if preImpresion returns true; the cursor is already
                            // on its first row because init succeeded.
                            if (impresora.preImpresion() == true) {
                                double tbultos = 0;
                                double tunidades = 0;
                                do {
                                    Parrafo parrafo = new Parrafo(true);

                                    // Code padded to 10, description to 33, and quantities rounded
                                    // to the unit decimals and padded to 6, matching the header
                                    // columns. u1 totals are labelled bultos and u2 totals
                                    // unidades.
                                    String texto = StringTools.Rellena(cursor.getString("codigo"), " ", "D", 10) + " " + StringTools.Rellena(cursor.getString("descri"), " ", "D", 33) + " " + StringTools.Rellena(StringTools.redondeaToString(cursor.getString("u1"), Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 6) + " " + StringTools.Rellena(StringTools.redondeaToString(cursor.getString("u2"), Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 6);

                                    Parrafo.Formato format = new Parrafo.Formato();
                                    format.setText(texto);
                                    parrafo.add(format);
                                    impresora.impresion(parrafo);
                                    parrafo.dispose();

                                    tbultos += NumericTools.parseDouble(cursor.getString("u1"));
                                    tunidades += NumericTools.parseDouble(cursor.getString("u2"));

                                } while (cursor.next());

                                cursor.close();

                                String totales = "Total :         " + StringTools.redondeaToString(tbultos, Parametros.getInstance().par074_DecimalesUnidades) + " bultos      " + StringTools.redondeaToString(tunidades, Parametros.getInstance().par074_DecimalesUnidades) + " unidades";

                                Parrafo parrafo;
                                Parrafo.Formato format;

                                parrafo = new Parrafo(true);
                                format = new Parrafo.Formato();
                                format.setText(totales);
                                parrafo.add(format);
                                // forzarImpresion is set on the totals and padding lines, the only
                                // paragraphs here that set it.
                                parrafo.forzarImpresion = true;
                                impresora.impresion(parrafo);
                                parrafo.dispose();
                                // Header and footer are detached before the padding loop, so the
                                // runners set above are no longer attached while the page is
                                // filled.
                                impresora.setPie(null, 0);
                                impresora.setCabecera(null, 0);
                                // Non-ticket paper is padded with blank lines until the line
                                // number reaches the paper height, then paged with the
                                // Star-specific call; for other drivers the cast throws and no
                                // page feed is sent. Ticket paper just gets a page break.
                                if (!impresora.isTicket()) {
                                    // rellena con lineas en blanco hasta el final de la pagina
                                    while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
                                        parrafo = new Parrafo(true);
                                        format = new Parrafo.Formato();
                                        format.setText("");
                                        parrafo.add(format);
                                        parrafo.forzarImpresion = true;
                                        impresora.impresion(parrafo);
                                        parrafo.dispose();
                                    }
                                    try {
                                        ((Star) impresora).printSaltoPagina(6);
                                    } catch (Exception ex) {
                                    }
                                } else {
                                    impresora.printSaltoPagina();
                                }
                                impresora.postImpresion();
                            }
                            // The file is closed before the preview screen opens it. The activity
                            // is started from the application context, which is why
                            // FLAG_ACTIVITY_NEW_TASK is needed. Nothing is printed or opened when
                            // the main query returns no rows.
                            impresora.close();
                            Intent impre = new Intent(App.getContext(), iuMenuPreImpresion.class);
                            impre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            impre.putExtra("FICHERO", "tmp.imp");
                            impre.putExtra("IMPRESORA", impresora.getTipo());
                            App.getContext().startActivity(impre);
                        }
                    }


                });
            } else if (v == btnSalir) {
                ArticuloActual = null;
                finish();
            } else if (v == btnGenerar) {
                // The button stays disabled until the worker posts its results, so a second tap
                // cannot start a parallel run. The worker reads every cline row, not only this
                // proposal's.
                btnGenerar.setEnabled(false);
                final frgLoading loading = frgLoading.newInstance();
                loading.show(getSupportFragmentManager());
                new Thread() {
                    @Override
                    public void run() {
                        // Rows come ordered by codigo, so all rows of one article are next to each
                        // other. The running totals are written as a line when the code changes,
                        // and those of the last article after the last row.
                        c_Cursor cursor = DbService.get().executeCursor("select codigo, unid1, unid2 from cline order by codigo");
                        // Trace: rows A 1/12, A 2/24, B 5/60. A is loaded first, so the first pass
                        // emits nothing and sums A to 3/36; at B the A line is emitted and the
                        // totals reset; after the last row hayFila is false and B 5/60 is emitted.
                        // An empty cline yields no lines.
                        final ArrayList<LineaDetalleCarga> temp = new ArrayList<LineaDetalleCarga>();
                        if (c_Cursor.moveToFirst(cursor)) {
                            Articulo actual = Articulo.buscar(cursor.getString(0));
                            double unidades1 = 0;
                            double unidades2 = 0;
                            boolean hayFila;
                            do {
                                hayFila = !cursor.isAfterLast();
                                if (!hayFila || !actual.codigo.equals(cursor.getString(0))) {
                                    LineaDetalleCarga linea = new LineaDetalleCarga();
                                    linea._ID = (long) -1;
                                    linea.almacen = Parametros.getInstance().almacen;
                                    linea.codigo = actual.codigo;
                                    linea.codproveedor = "";
                                    linea.enviado = "N";
                                    linea.fecha = DateTools.nowHumanDate();
                                    linea.nombre = actual.descri;
                                    linea.Origen = "";
                                    linea.ubicacion = "";
                                    linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, unidades1);
                                    linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, unidades2);
                                    // The article travels on the line so the UI thread can pass it
                                    // to addLinea without another lookup.
                                    linea.temp = actual;
                                    temp.add(linea);
                                    unidades1 = 0;
                                    unidades2 = 0;
                                }
                                if (hayFila) {
                                    actual = Articulo.buscar(cursor.getString(0));
                                    unidades1 += NumericTools.parseDouble(cursor.getString(1));
                                    unidades2 += NumericTools.parseDouble(cursor.getString(2));
                                    cursor.next();
                                }
                            } while (hayFila);
                            cursor.close();
                        }

                        // Lines are added on the UI thread; each one goes through GuardarEnBD and
                        // merges into any grid line with the same code.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    for (LineaDetalleCarga linea : temp) {
                                        carga.addLinea(linea, linea.temp);
                                    }
                                    loading.dismiss();
                                    btnGenerar.setEnabled(true);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                }.start();
            }
        }
    };

    /**
     * Keeps the two quantity fields converted into each other through the current article.
     */
    class unidadesTextWatcher implements TextWatcher {
        EditText unidad1;
        EditText unidad2;

        public unidadesTextWatcher(EditText unidades1, EditText unidades2) {
            unidad1 = unidades1;
            unidad2 = unidades2;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Returns for non-numeric text, except blank text and a lone "-", which go on to
                // the conversion.
                if (!NumericTools.isNumeric(s.toString()) && !s.toString().trim().equals("") && !s.toString().trim().equals("-"))
                    return;
                // No conversion without an article in the panel.
                if (ArticuloActual == null)
                    return;

                // The focused field is the source. Setting the other field fires this watcher
                // again, but focus still points to the same source and the new value equals the
                // computed one, so no further setText happens; the equality check is what ends the
                // cycle. Example: if converting "24" returns 2.0 and unid1 already shows "2",
                // nothing is written.
                if (unidad2.isFocused()) {
                    // Skipped while the source field has no height, for example before layout.
                    if (unidad2.getHeight() <= 0)
                        return;

                    Double unidades = ArticuloActual.CalculaUnidadesBultos(unidad2.getText().toString(), Articulo.Relacion.UNIDAD_BULTOS, ArticuloActual.unidad);
                    if (unidades == null)
                        return;
                    if (NumericTools.parseDouble(unidades.toString()).doubleValue() != NumericTools.parseDouble(unidad1.getText().toString().trim()).doubleValue()) {
                        unidad1.setText(unidades.toString());
                    }
                } else {
                    if (unidad1.getHeight() <= 0)
                        return;
                    Double unidades = ArticuloActual.CalculaUnidadesBultos(unidad1.getText().toString(), Articulo.Relacion.BULTOS_UNIDAD, ArticuloActual.unidad);
                    if (unidades == null)
                        return;

                    if (NumericTools.parseDouble(unidades.toString()).doubleValue() != NumericTools.parseDouble(unidad2.getText().toString().trim()).doubleValue()) {
                        unidad2.setText(unidades.toString());
                    }


                }
            } catch (Exception ex) {
                // Conversion errors are only logged as a warning; both fields keep what they hold.
                Logger.inform(ex, Logger.ErrorLevel.Advertencia);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * ArticuloActual is set before the incorporated check, so it stays set even when editing is
     * refused. The panel then shows the article's unit names, clears both quantities, hides the
     * first quantity for forma "5" and focuses the visible field, lists this article's details
     * from carga and reloads the form spinner. An error leaves the panel as far as it got.
     */
    private void listarArticulo(Articulo articulo) {
        desdeBusqueda = false;
        ArticuloActual = articulo;
        try {
            if (carga.tipo.equals("I")) { //si es incorporada...
                Sistema.showMessage("Imposible", "No se puede editar una carga incorporada");
                return;
            }
            lyDatosArticulo.setVisibility(View.VISIBLE);

            lblArticulo.setText(ArticuloActual.descri);
            lblUnid1Titulo.setText(ArticuloActual.medi1);
            lblUnid2Titulo.setText(ArticuloActual.medi2);
            if (lblUnid1TituloGrid != null) {
                lblUnid1TituloGrid.setText(ArticuloActual.medi1);
            }
            if (lblUnid2TituloGrid != null) {
                lblUnid2TituloGrid.setText(ArticuloActual.medi2);
            }

            txtUnid1.setText("");
            txtUnid2.setText("");


            lyUnid1.setVisibility(ArticuloActual.forma.equals("5") ? View.INVISIBLE : View.VISIBLE);

            if (lyUnid1.getVisibility() == View.VISIBLE) {
                txtUnid1.requestFocus();
            } else {
                txtUnid2.requestFocus();
            }

            gridLotes.setAdapter(carga.getDetalle(ArticuloActual));
            iniciarComboConversion();
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the panel instead of leaving the screen; GONE still counts as not visible
        // for every visibility check in this class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
                (lyDatosArticulo.getVisibility() == View.VISIBLE)) {
            lyDatosArticulo.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Fills the form spinner with the article's forms, default ones first because of the
     * descending order on defecto; the spinner starts on the first row, which GuardarEnBD reads at
     * save time. With no forms the spinner is hidden and the label shown, and GuardarEnBD then
     * stores empty form fields.
     */
    private void iniciarComboConversion() {
        if (ArticuloActual == null)
            return;
        DataTable tabla = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
        tabla.addColumn("codform", null);
        tabla.addColumn("descrip", R.id.lbl1);
        tabla.addColumn("unidades", null);
        tabla.addColumn("identificador", null);
        tabla.addColumn("defecto", null);
        tabla.setDropDownView(R.layout.ly_simple_doble_campo);
        String sql = "Select CDETFORM.codform, descrip, unidades, identificador, defecto from CMAEFORM inner join CDETFORM on CDETFORM.codform = CMAEFORM.codform where  codarti = " + DatabaseUtils.sqlEscapeString(ArticuloActual.codigo) + " order by defecto desc";
        c_Cursor cursor = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cursor)) {
            do {
                DataRow row = tabla.newRow();
                row.add("codform", cursor.getString(0));
                // Each description reads as the form name "sobre" the article's first unit name.
                row.add("descrip", cursor.getString(1) + " sobre " + ArticuloActual.medi1);
                row.add("unidades", cursor.getString(2));
                row.add("identificador", cursor.getString(3));
                row.add("defecto", cursor.getString(4));
                tabla.add(row);
            } while (cursor.next());

            cursor.close();
            cbRelacionUnidades.setVisibility(View.VISIBLE);
            lblRelacionUnidades.setVisibility(View.GONE);

            cbRelacionUnidades.setAdapter(tabla);
            cbRelacionUnidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // The spinner reports a selection once when its adapter is first set; that first
                // call is skipped. A real change re-assigns the current text of the second field
                // if it is above zero, otherwise of the first, so the TextWatcher runs again.
                boolean iniciando = true;

                @Override
                public void onItemSelected(AdapterView<?> av, View view, int i, long id) {
                    if (iniciando == true) {
                        iniciando = false;
                        return;
                    }
                    if (txtUnid2.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid2.getText().toString()) > 0) {
                        txtUnid2.setText(txtUnid2.getText());
                    } else if (txtUnid1.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid1.getText().toString()) > 0) {
                        txtUnid1.setText(txtUnid1.getText());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> av) {
                }
            });
        } else {
            cbRelacionUnidades.setVisibility(View.GONE);
            lblRelacionUnidades.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The scanner is disabled and closed before the activity is torn down.
        scanner.disableScanner(this);
        scanner.closeScanner(this);
        super.onDestroy();
    }

    /**
     * Inner, non-static class: GuardarEnBD and deleteLinea read the activity's ArticuloActual,
     * spinner, incorporate button and carga. tabla holds one LineaCarga per article code; tipo is
     * "P" until a reload reads another value from the database; contadorLinea is the last line
     * number handed out.
     */
    public class PropuestaCarga {
        public String codigo = "";
        public DataTable tabla;
        public String tipo = "P";
        private Integer contadorLinea = 0;

        /**
         * Binds the row layout to LineaCarga fields by name; a new proposal has no lines and a
         * zero counter.
         */
        public PropuestaCarga(String codigo) {
            tabla = DataTable.createDataTable(R.layout.row_lineacarga, "tablaCargas");
            tabla.bind("descrip", R.id.lbl_row_lineacarga_articulo);
            tabla.bind("unid1", R.id.lbl_row_lineacarga_unid1);
            tabla.bind("unid2", R.id.lbl_row_lineacarga_unid2);
            tabla.bind("tituloUnid1", R.id.lbl_row_lineacarga_titulounid1);
            tabla.bind("tituloUnid2", R.id.lbl_row_lineacarga_titulounid2);
            tabla.bind("codigo", R.id.lbl_row_lineacarga_codigo);
            this.codigo = codigo;
        }


        /**
         * Builds a separate proposal from the database, so it can be called on a throwaway
         * instance. Every row with the document number is loaded, whatever its tipo, and the
         * proposal takes the tipo of the last row read. The counter starts at the highest numeric
         * idlinea, and lines are added with guardar false so loading does not insert them again.
         * No rows leaves an empty "P" proposal.
         */
        public PropuestaCarga getPropuestaCarga(String numDocumento) {
            final PropuestaCarga result = new PropuestaCarga(numDocumento);
            String sql = "select * from  CCARGAS  where numdocumento = " + DatabaseUtils.sqlEscapeString(numDocumento);
            final c_Cursor cursor = DbService.get().executeCursor(sql);
            if (c_Cursor.moveToFirst(cursor)) {
                String maxIDLinea = "SELECT MAX(CAST(idlinea AS INT)) AS maximo_valor_numerico FROM  CCARGAS  where numdocumento = " + DatabaseUtils.sqlEscapeString(numDocumento);
                result.contadorLinea = Integer.valueOf(DbService.get().executeEscalar(maxIDLinea));
                do {
                    LineaDetalleCarga linea = new LineaDetalleCarga();
                    linea._ID = cursor.getLong("_ID");
                    linea.numDocumento = cursor.getString("numdocumento");
                    linea.almacen = Parametros.getInstance().almacen;
                    linea.codigo = cursor.getString("codigo");
                    linea.codproveedor = "";
                    linea.enviado = cursor.getString("enviado");
                    linea.fecha = cursor.getString("fecha");
                    linea.nombre = cursor.getString("nombre");
                    linea.Origen = cursor.getString("origen");
                    linea.ubicacion = cursor.getString("ubicacion");
                    linea.idlinea = cursor.getString("idlinea");
                    linea.tipo = cursor.getString("tipo");
                    result.tipo = linea.tipo;
                    linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(cursor.getString("unid1")));
                    linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, NumericTools.parseDouble(cursor.getString("unid2")));
                    Articulo articulo = Articulo.buscar(linea.codigo);
                    result.addLinea(linea, articulo, false);
                } while (cursor.next());
                cursor.close();
            }
            return result;
        }

        /**
         * Builds the lot grid for one article from the details under its LineaCarga, stamping each
         * with this proposal's document, tipo and counter and with enviado "N". A row's delete
         * button removes that row and refreshes the main grid. The scan stops at the first
         * matching code, since addLinea keeps one line per code; an exception returns the rows
         * built so far.
         */
        public DataTable getDetalle(Articulo articulo) {
            final DataTable detalle = DataTable.createDataTable(R.layout.row_lineapropuestacargadetalle, "tablaDetalleCargas");
            detalle.bind("unid1", R.id.lbl_iumenupropuestacargas_unidad1);
            detalle.bind("unid2", R.id.lbl_iumenupropuestacargas_codigo);
            detalle.addColumn("borrar", R.id.btn_row_lineacargadetalle_BorrarDetalle);
            detalle.addColumn("titulounid1", R.id.lbl_row_lineacargadetalle_tituloUnidad1);
            detalle.addColumn("titulounid2", R.id.lbl_row_lineacargadetalle_tituloUnidad2);
            try {
                int i;
                int max;
                max = tabla.getCount();
                for (i = 0; i < max; i++) {
                    LineaCarga linea = (LineaCarga) tabla.getItem(i).getBind();
                    if (linea.codigo.equals(articulo.codigo)) {

                        for (LineaDetalleCarga aux : linea.detalle) {
                            aux.idlinea = contadorLinea.toString();
                            aux.numDocumento = this.codigo;
                            aux.enviado = "N";
                            aux.tipo = tipo;
                            final DataRow row = detalle.newRow();
                            row.bind(aux);
                            row.add("titulounid1", articulo.medi1);
                            row.add("titulounid2", articulo.medi2);
                            row.add("borrar", new DataTable.OnButtonClickListener() {
                                @Override
                                public void onclick(View view, int pos) {
                                    detalle.getItem(pos).remove();
                                    tabla.notifyDataSetChanged();
                                }
                            });

                            detalle.add(row);
                        }

                        break;
                    }
                }
                return detalle;
            } catch (Exception ex) {
                return detalle;
            }
        }

        /**
         * Stamps the detail with this proposal's tipo and document, then either merges it into the
         * line with exactly the same code, adding its quantities to the line totals, or creates a
         * new line for it. Example: a line at 2/24 plus a detail "1.000"/"12.000" becomes 3/36.
         * With guardar true the detail is also inserted.
         */
        public void addLinea(LineaDetalleCarga detalle, Articulo articulo, boolean guardar) {
            detalle.tipo = tipo;
            detalle.numDocumento = codigo;
            int i;
            int max;
            max = tabla.getCount();
            for (i = 0; i < max; i++) {
                LineaCarga linea = (LineaCarga) tabla.getItem(i).getBind();
                if (linea.codigo.equals(detalle.codigo)) {
                    detalle.padre = linea;
                    linea.detalle.add(detalle);
                    linea.unid1 += NumericTools.parseDouble(detalle.unid1);
                    linea.unid2 += NumericTools.parseDouble(detalle.unid2);
                    tabla.notifyDataSetChanged();
                    if (guardar)
                        GuardarEnBD(detalle);
                    return;
                }
            }
            LineaCarga linea = new LineaCarga();
            linea.padre = this;
            linea.codigo = detalle.codigo;
            linea.descrip = detalle.nombre;
            linea.unid1 = NumericTools.parseDouble(detalle.unid1);
            linea.unid2 = NumericTools.parseDouble(detalle.unid2);
            linea.tituloUnid1 = articulo.medi1;
            linea.tituloUnid2 = articulo.medi2;
            detalle.padre = linea;
            linea.detalle.add(detalle);
            tabla.add(tabla.newRow(linea));
            tabla.notifyDataSetChanged();
            if (guardar)
                GuardarEnBD(detalle);
        }

        /**
         * Adds and saves; only reloading from the database uses the non-saving form.
         */
        public void addLinea(LineaDetalleCarga detalle, Articulo articulo) {
            addLinea(detalle, articulo, true);

        }

        /**
         * Inserts one detail row. The form data comes from the spinner's current selection at save
         * time, only when the spinner is shown for the same article as the detail.
         */
        private void GuardarEnBD(LineaDetalleCarga detalle) {
            //prepara datos del combo para guardar en linea...
            if (ArticuloActual != null && ArticuloActual.codigo.equals(detalle.codigo) && cbRelacionUnidades.getVisibility() == View.VISIBLE
                    && cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0) {
                // All three form values come from the selected spinner row: identificador, codform
                // and the displayed description.
                detalle.idForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                detalle.codForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("codform").get(0).toString();
                detalle.descrForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("descrip").get(0).toString();

            } else {
                detalle.idForma = "";
                detalle.codForma = "";
                detalle.descrForma = "";
            }

            // controlamos el numero de linea
            if (TextUtils.isEmpty(detalle.idlinea)) {
                // Details that arrive without a line number, such as manual, typed or generated
                // ones, take the next counter value here; scanned ones are numbered already.
                carga.contadorLinea = carga.contadorLinea + 1;
                detalle.idlinea = carga.contadorLinea.toString();
            }
            c_CreaQuerys query = new c_CreaQuerys();
            query.Inicilaiza(" CCARGAS ");
            query.Inserta("codigo", detalle.codigo, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("IDLinea", detalle.idlinea, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("unid1", detalle.unid1, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("nombre", detalle.nombre, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("fecha", detalle.fecha, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("origen", detalle.Origen, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("unid2", detalle.unid2, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("tipo", detalle.tipo, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("NumDocumento", detalle.numDocumento, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("Ubicacion", detalle.ubicacion, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("idenform", detalle.idForma, c_CreaQuerys.TiposDatos.STR);
            query.Inserta("codform", detalle.codForma, c_CreaQuerys.TiposDatos.STR);
            // The insert id replaces -1 and is what deleteLinea later matches on.
            detalle._ID = DbService.get().insert(query);
            // Any saved detail makes the proposal eligible for incorporation.
            btnACargaPendiente.setVisibility(View.VISIBLE);
        }

        /**
         * Subtracts the detail from its line totals and removes it from the line's list by
         * identity; a line left empty is removed from the grid. The CCARGAS row is deleted by _ID,
         * and the incorporate button is hidden once the grid has no lines.
         */
        public void deleteLinea(LineaDetalleCarga detalle) {
            int i;
            int max;
            LineaCarga linea = null;
            max = tabla.getCount();
            for (i = 0; i < max; i++) {
                linea = (LineaCarga) tabla.getItem(i).getBind();
                if (linea.codigo.equals(detalle.codigo)) {

                    linea.unid1 -= NumericTools.parseDouble(detalle.unid1);
                    linea.unid2 -= NumericTools.parseDouble(detalle.unid2);

                    for (int j = 0; j < linea.detalle.size(); j++) {
                        if (linea.detalle.get(j) == detalle) {
                            linea.detalle.remove(j);
                            break;
                        }
                    }
                    break;
                }
            }
            if (linea != null) {
                if (linea.detalle.size() == 0) {
                    tabla.getItem(i).Dispose();
                }
            }
            tabla.notifyDataSetChanged();
            c_CreaQuerys query = new c_CreaQuerys();
            query.Inicilaiza(" CCARGAS ");
            query.setWhere("_id=" + detalle._ID);
            DbService.get().delete(query);
            if (tabla.getCount() <= 0) {
                btnACargaPendiente.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Proposals are equal when their document codes match ignoring case; for null or another
         * type the cast or field access throws and false is returned.
         */
        @Override
        public boolean equals(Object object) {
            try {
                return ((iuMenuPropuestaCargas.PropuestaCarga) object).codigo.equalsIgnoreCase(this.codigo);
            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * True after incorporation, which writes tipo 'C'; the comparison ignores case.
         */
        public boolean esIncorporada() {
            return tipo.equalsIgnoreCase("C");
        }
    }

    /**
     * One grid line per article: unid1 and unid2 are running totals of its details, tituloUnid1
     * and tituloUnid2 are the article's unit names, and padre is the owning proposal. Equality,
     * like the proposal's, compares codes ignoring case.
     */
    public static class LineaCarga implements iBindable {
        public String codigo = "", descrip = "";
        public Double unid1, unid2;
        public String tituloUnid1, tituloUnid2;


        public PropuestaCarga padre = null;
        public ArrayList<LineaDetalleCarga> detalle = new ArrayList<LineaDetalleCarga>();

        public LineaCarga() {
        }

        /**
         * The iBindable operations here are constants: Update and Delete report true, Insert
         * reports false.
         */
        @Override
        public boolean Update() {
            return true;
        }

        @Override
        public boolean Insert() {
            return false;
        }

        @Override
        public boolean Delete() {
            return true;
        }


        @Override
        public boolean equals(Object object) {
            try {
                return ((iuMenuPropuestaCargas.LineaCarga) object).codigo.equalsIgnoreCase(this.codigo);
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * One CCARGAS row: quantities are kept as formatted text, _ID is -1 until inserted, padre is
     * set by addLinea, and temp carries the article for lines built on a worker thread.
     */
    public static class LineaDetalleCarga implements iBindable {
        public String codigo = "", unid1 = "0", unid2 = "0", nombre = "", tipo = "", fecha = "", Origen = "", codproveedor = "", numDocumento = "", idlinea = "", enviado = "", ubicacion = "";
        public String idForma = "", codForma = "", descrForma = "";//para guardar la unidad de carga
        public String almacen;
        public Long _ID = (long) -1;
        private LineaCarga padre = null;
        public Articulo temp;

        @Override
        public boolean Update() {
            return true;
        }

        @Override
        public boolean Insert() {
            return false;
        }

        @Override
        public boolean Delete() {
            // A detail attached to a line deletes itself through the proposal, which updates
            // totals, the grid and the database; an unattached detail only reports true.
            if (padre != null) {
                padre.padre.deleteLinea(this);
            }
            return true;
        }


        /**
         * Equality uses codigo only, ignoring case; deleteLinea removes the detail by identity
         * instead.
         */
        @Override
        public boolean equals(Object object) {
            try {
                return ((iuMenuPropuestaCargas.LineaDetalleCarga) object).codigo.equalsIgnoreCase(this.codigo);
            } catch (Exception ex) {
                return false;
            }
        }
    }

}
