/*
 * Shows the stored sales documents, plus no-sale incidences, as rows of a DataTable bound to a
 * ListView, with a date-range filter, optional profitability totals, per-row actions and batch
 * printing of checked rows. onCreate wires the views and row handlers and builds the table, then
 * either opens the filter panel or loads at once. applyFilters builds a SimpleFilteredResponse on
 * a background task, and its success callback swaps in the new document list and rows. documentos,
 * the table rows, marcados and indexMostradosExtra are all indexed by the same row position, so
 * they must stay aligned. Batch printing is a loop: each print completion calls onActivityResult
 * with code 22, which drops the printed entry and starts the next.
 */
package quaravia.interfazUsuario;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.braridor.fms.FmcBroadcastNotification;

import impresion.ImpresionDocumentos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.ImporteDocumento;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Riesgo;
import quaravia.maestros.c_Mensajes;
import quaravia.sistema.App;
import quaravia.sistema.Asyncs;
import quaravia.sistema.MActivity;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.ObservableScrollView;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.ventas.Documento;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuInformeVentas extends MActivity implements ObservableScrollView.ScrollViewListener {

    /**
     * Intent extra key for a parcelable list of BasicDocumentInfo; when the list is present and
     * non-empty, applyFilters loads only those documents instead of every stored one.
     */
    public static String INTENT_DOCUMENTOS = "INTENT_DOCUMENTOS";
    /**
     * Re-entry guard for onScrollChanged: moving the second scroll view to mirror the first fires
     * its own callback, which would mirror straight back without this flag. Being static, it is
     * shared by every instance.
     */
    static boolean interceptScroll = true;
    /**
     * Registered with FmcBroadcastNotification in onCreate and removed in onDestroy; it reacts to
     * replies whose message type starts with "RSG:".
     */
    FmcBroadcastNotification.OnMessageListener listener;
    /**
     * Progress dialog for batch printing; its titles and counters are refreshed on each
     * request-code-22 step in onActivityResult.
     */
    private final frgDialogActualiza actualiza = new frgDialogActualiza();
    /**
     * Number of marked documents when the batch started. The current item number is totalAImprimir
     * - marcados.size() + 1, so with 5 marked and 3 still pending the title reads "3-5".
     */
    private int totalAImprimir = 0;
    /**
     * Adapter for the grid; row i here corresponds to documentos.get(i).
     */
    private DataTable ventas;
    //region Scroll listeners
    private ObservableScrollView scrollView1 = null;
    /**
     * Second horizontally scrolling view; onScrollChanged keeps it at the same offset as
     * scrollView1 and the reverse.
     */
    private ObservableScrollView scrollView2 = null;
    //endregion
    private final AlertDialog alertDialog = null;
    /**
     * Print-completion hook: it re-enters onActivityResult with request code 22, which removes the
     * printed entry from marcados and starts printing the next one.
     */
    ImpresionDocumentos.ImpresionListener impresionListener = () -> onActivityResult(22, RESULT_OK, null);
    /**
     * Row action handlers assigned in onCreate; opciones is stored in every row and dispatches to
     * the others from its popup menu, and desbloquear is also stored in blocked rows.
     */
    private DataTable.OnButtonClickListener detalle, editar, opciones, borrar, desbloquear;
    // FILTROS Y PROGRESS BARRA
    private ViewGroup lyFilters;
    /**
     * Made visible when a load starts and hidden only by the success callback of applyFilters.
     */
    private ProgressBar pbLoading;
    private c_DateText_new dtDesde;
    private c_DateText_new dtHasta;
    private View btnAceptarFiltro;
    private View btnCancelarFiltro;
    private CheckBox chkRentabilidad;

    /**
     * Left empty; all screen setup happens in onCreate.
     */
    @Override
    protected void postCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        setContentView(R.layout.iumenuinformeventas);
        // Must run before the load decision at the end of onCreate, because showFilters and
        // applyFilters use the views it looks up.
        initializeFilters();
        grid = (ListView) findViewById(R.id.grid_uimenuinformeventas_grid);

        //region SCROLL HORIZONTAL SINCRONIZADO
        try {
            // Exceptions from these lookups are swallowed, so the screen still opens without
            // scroll synchronisation.
            scrollView1 = findViewById(R.id.scroll_iumenuinformeventas_1);
            scrollView1.setScrollViewListener(this);
            scrollView2 = findViewById(R.id.scroll_iumenuinformeventas_2);
            scrollView2.setScrollViewListener(this);
        } catch (Exception e) {
        }
        //endregion
        lyMarcados = findViewById(R.id.ly_iumenuinformeventas_menumarcados);
        ((ImageButton) findViewById(R.id.btn_iumenuinformeventas_imprimirmarcados)).setOnClickListener(view -> {
            // Starts a batch print: the dialog is shown, the batch size is captured, and after a
            // 500 ms delay the first marked document is printed with impresionListener attached,
            // which drives the remaining prints.
            actualiza.show(getSupportFragmentManager(), "actualiza");
            totalAImprimir = marcados.size();
            App.mHanler.postDelayed(() -> {
                try {
                    // On the first call nothing has been removed yet, so with 5 marked this shows
                    // "1-5" and the code of the first marked document.
                    actualiza.setTitulos("Imprimiendo documentos " + (totalAImprimir - marcados.size() + 1) + "-" + totalAImprimir, documentos.get(marcados.get(0).posicion).getcodigoDocumento());
                    new ImpresionDocumentos()
                            .setImpresionListener(impresionListener)
                            .peticionDeImpresion(documentos.get(marcados.get(0).posicion), iuMenuInformeVentas.this, false);
                } catch (Exception ignored) {
                }
            }, 500);
        });

        findViewById(R.id.btn_iumenuinformeventas_filtrarFecha).setOnClickListener(view -> showFilters());
        //region MARCAR TODOS
        ((CheckBox) findViewById(R.id.chk_iumenuinformeventas_marcartodos)).setOnCheckedChangeListener((compoundButton, b) -> {
            // Rebuilds marcados from scratch, so repeated toggles never leave duplicates: checking
            // adds every row index (with no view), and unchecking leaves the list empty. ventas is
            // created further down in onCreate, before the user can toggle this box.
            marcados.clear();
            for (int i = 0; i < ventas.getCount(); i++) {
                ventas.getItem(i).setValor("chk", compoundButton.isChecked());
                if (compoundButton.isChecked())
                    marcados.add(new Marcados(null, i));

            }
            // Redraws so each row checkbox reflects the "chk" value just written.
            ventas.notifyDataSetChanged();
            if (marcados.size() > 0) {
                lyMarcados.setVisibility(View.VISIBLE);
            } else {
                lyMarcados.setVisibility(View.INVISIBLE);
            }
        });
        //endregion

        //region BOTON DETALLE
        detalle = (view, pos) -> {
            // Toggles an inline panel inside the row that lists the document lines. Expanded
            // positions are recorded in indexMostradosExtra so rowChange can rebuild the panel
            // when the ListView rebinds or recycles row views.
            Documento documento = documentos.get(pos);

            // Type ' ' marks a no-sale row built from an incidence in applyFilters; it has no
            // lines, and the incidence text stored in its DNI field is shown instead.
            if (documento.getTipo().equals(' ')) {
                Sistema.showMessage(getString(R.string.no_venta), documento.getDNI());
                return;
            }
            // The clicked view's tag is expected to hold the row's root view group, where the
            // detail panel lives.
            ViewGroup rowGroup = (ViewGroup) view.getTag();
            LinearLayout lyDetalle = rowGroup.findViewById(R.id.ly_iumenuinformeventas_detalle);
            if (lyDetalle.getVisibility() == View.VISIBLE) {
                // The cast to Integer makes this remove(Object), which removes the value pos;
                // remove(int) would instead drop whatever sits at index pos.
                indexMostradosExtra.remove((Integer) pos);
                lyDetalle.setVisibility(View.GONE);
                lyDetalle.removeAllViews();
            } else {
                indexMostradosExtra.add(pos);
                lyDetalle.setVisibility(View.VISIBLE);
                // Lines are loaded lazily on the first expansion and then reused from tablaLineas.
                if (documento.tablaLineas == null || documento.tablaLineas.getCount() == 0)
                    documento.fillTablaLineas(documento.getLineasDocumento());
                // Each line view is followed by a separator image built from this gradient
                // drawable.
                Drawable drawable = getResources().getDrawable(R.drawable.barra_degradada);
                for (int i = 0; i < documento.tablaLineas.getCount(); i++) {
                    lyDetalle.addView(documento.tablaLineas.getView(i, null, lyDetalle));
                    ImageView sep = new ImageView(iuMenuInformeVentas.this);
                    sep.setImageDrawable(drawable);
                    lyDetalle.addView(sep);
                }
            }


        };
        try {
            // Only the single-message overload acts; the list overload returns false. A reply such
            // as "RSG:S" yields "S" after the colon: the list is then reloaded with the last range
            // and a granted message is shown. Any other answer shows a denied message. The
            // single-message overload returns true for every message, including ones that are not
            // "RSG:".
            listener = new FmcBroadcastNotification.OnMessageListener() {
                @Override
                public synchronized boolean OnMessageArrived(ArrayList<c_Mensajes> mensajes) {
                    return false;
                }

                @Override
                public boolean OnMessageArrived(c_Mensajes mensaje) {
                    if (mensaje.tipoMensaje.startsWith("RSG:")) {
                        Cliente cliente = Cliente.buscar(mensaje.cliente);
                        String texto_cliente = "[" + cliente.codigo + "]" + cliente.nombreFiscal;
                        String respuesta = mensaje.tipoMensaje.substring(mensaje.tipoMensaje.indexOf(":") + 1);
                        if (respuesta.equals("S")) {
                            // Reloads with the last applied range, so the screen keeps its current
                            // filter while the unblocked document's row is refreshed.
                            applyFilters(lastDesde, lastHasta, chkRentabilidad.isChecked(), null);
                            Sistema.showMessage(getString(R.string.permitido), getString(R.string.mensaje_desbloqueo_cliente, texto_cliente));
                        } else {
                            Sistema.showMessage(getString(R.string.denegado), getString(R.string.mensaje_no_desbloqueo_cliente, texto_cliente));
                        }
                    }
                    return true;
                }
            };
            FmcBroadcastNotification.getInstance().addListener(listener);
        } catch (Exception e) {
        }

        //region BOTON DESBLOQUEAR
        desbloquear = (view, pos) -> {
            // When the client has no motivoDesbloqueo (empty or "0"), a local risk dialog decides
            // on the spot. Otherwise an "RSG:P" request message is composed for sending, and the
            // answer later arrives through listener.
            Documento documento = documentos.get(pos);
            Cliente cliente = Cliente.buscar(documento.getCodigoCliente());
            if (cliente != null && documento != null) {
                if (StringTools.isNullOrEmpty(cliente.motivoDesbloqueo) || "0".equals(cliente.motivoDesbloqueo)) {
                    DialogRiesgo.newInstance(cliente).setOnDestroyListener(result -> {
                        // -1 is the value of RESULT_OK: the document is marked finished and the
                        // list is reloaded.
                        if ((int) result == -1) {
                            documento.actualizar_Documento_A_Terminado();
                            applyFilters(lastDesde, lastHasta, chkRentabilidad.isChecked(), null);
                            // applyFilters runs in the background, so this only refreshes the rows
                            // currently shown until the reload lands.
                            ventas.notifyDataSetChanged();
                        }
                    }).show(getSupportFragmentManager(), "riesgo");
                } else {
                    iuMenuEnviarMensaje msg = new iuMenuEnviarMensaje();
                    msg.mensaje = new c_Mensajes();
                    msg.mensaje.asunto = "DESBLOQUEO " + cliente.codigo + " " + cliente.nombreComercial;
                    msg.mensaje.tipoMensaje = "RSG:P";
                    msg.mensaje.cliente = cliente.codigo;
                    msg.show(getSupportFragmentManager(), "iuMenuEnviarMensaje");

                }
            }
        };
        //endregion

        //region drawable para el OnRowChange

        DataTable.OnRowChange rowChange = (i, view, row) -> {
            // Called by DataTable each time it binds a row view. Recycled views may still hold
            // another row's detail panel, so expanded positions are cleared and rebuilt, and all
            // other rows have their panel emptied and hidden.
            ViewGroup rowGroup = (ViewGroup) view;
            LinearLayout lyDetalle = rowGroup.findViewById(R.id.ly_iumenuinformeventas_detalle);
            if (indexMostradosExtra.contains(i)) {
                lyDetalle.removeAllViews();
                lyDetalle.setVisibility(View.VISIBLE);
                Documento documento = documentos.get(i);
                if (documento.tablaLineas == null || documento.tablaLineas.getCount() == 0) {
                    documento.fillTablaLineas(documento.getLineasDocumento());
                }
                Drawable drawable = getResources().getDrawable(R.drawable.barra_degradada);
                for (int j = 0; j < documento.tablaLineas.getCount(); j++) {
                    lyDetalle.addView(documento.tablaLineas.getView(j, null, lyDetalle));
                    ImageView sep = new ImageView(iuMenuInformeVentas.this);
                    sep.setImageDrawable(drawable);
                    lyDetalle.addView(sep);
                }
            } else {
                lyDetalle.setVisibility(View.GONE);
                lyDetalle.removeAllViews();
            }

        };
        //endregion
        //region BORRAR
        borrar = (view, pos) -> {
            // Asks for confirmation; on yes, deletion is attempted only when puedoBorrarModificar
            // allows it. After a successful delete the table is cleared and reloaded with the last
            // range.
            try {

                Documento documento = documentos.get(pos);
                CustomAlertDialog builder1 = new CustomAlertDialog(iuMenuInformeVentas.this, R.style.Theme2_NewDialog);
                builder1.setMessage(R.string.q_borrar_documento)
                        .setPositiveButton(R.string.si, (dialog, id) -> {
                            if (documento.puedoBorrarModificar()) {
                                if (documento.borrarDocumento(true)) {
                                    // Clearing first removes the stale rows at once, while the
                                    // background reload is still running.
                                    ventas.clear();
                                    applyFilters(lastDesde, lastHasta, chkRentabilidad.isChecked(), null);
                                }
                            } else {
                                Sistema.showMessage("Imposible", getString(R.string.no_se_puede_editar_documento));
                            }
                        })
                        .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel())
                        .setCancelable(false);

                final CustomAlertDialog alertDialog = builder1;
                alertDialog.show();
            } catch (Exception e) {
            }
        };
        //endregion

        //region EDITAR VENTA
        editar = (view, pos) -> {
            Documento documento = documentos.get(pos);

            // No-sale rows cannot be edited; their incidence text is shown instead.
            if (documento.getTipo().equals(' ')) {
                Sistema.showMessage("No venta", documento.getDNI());
                return;
            }

            // The editing flag is raised for the puedoBorrarModificar check and lowered again in
            // both outcomes, before being raised once more for the launched editor.
            documento.setEditando(true);
            if (documento.puedoBorrarModificar()) {
                documento.setEditando(false);

                Intent intent = new Intent(iuMenuInformeVentas.this, iuMenuVenta.class);
                intent.putExtra("TIPO_DOCUMENTO", documento.getTipo());
                if (documento != null) {
                    Cliente cliente = Cliente.buscar(documento.getCodigoCliente());
                    cliente.getDireccionDeEnvio(documento.getCodigoDirEnvio(), "");
                    documento.setEditando(true);
                    documento.editable = true;
                    // Clearing the loaded lines before the document goes into the intent; the
                    // detail panel reloads them whenever it finds the table empty.
                    documento.tablaLineas.clear();
                    cliente.riesgoSobrepasado = new Riesgo().CargaValoresRiesgo(cliente);
                    intent.putExtra("DOCUMENTOS", documento);
                    intent.putExtra("EDITANDO", true);
                    intent.putExtra("CLIENTE", cliente);
                    // Request code 6: onActivityResult reopens the filter panel on RESULT_OK so
                    // the user can reload the edited data.
                    startActivityForResult(intent, 6);
                    documento.editable = false;
                }
            } else {
                documento.setEditando(false);
            }
        };
        //endregion

        //region IMPRIMIR VENTA
        imprimir = (view, pos) -> {
            // Single print with true and no listener attached, so it never advances the batch loop
            // in onActivityResult.
            new ImpresionDocumentos().peticionDeImpresion(documentos.get(pos), iuMenuInformeVentas.this, true);
        };
        //endregion

        //region Menu para las opciones
        opciones = (view, position) -> {
            try {
                final int pos = position;
                Documento documento = documentos.get(pos);
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.informe_documentos_menu);
                final Menu menu = popup.getMenu();

                menu.findItem(R.id.menu_informe_documentos_borrar).setVisible(!documento.getTipo().toString().equals(" "));
                menu.findItem(R.id.menu_informe_documentos_debloquear).setVisible(documento.getTermina().equals("B"));
                menu.findItem(R.id.menu_informe_documentos_detalle).setVisible(true);
                menu.findItem(R.id.menu_informe_documentos_editar).setVisible(!documento.getTipo().toString().equals(" "));
                menu.findItem(R.id.menu_informe_documentos_imprimir).setVisible(!documento.getTipo().toString().equals(" "));
                menu.findItem(R.id.menu_informe_documentos_incidencias).setVisible(!documento.getTipo().toString().equals(" "));

                popup.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.menu_informe_documentos_borrar:
                            if (borrar != null)
                                borrar.onclick(view, position);
                            return true;
                        case R.id.menu_informe_documentos_detalle:
                            if (detalle != null)
                                detalle.onclick(view, position);
                            return true;
                        case R.id.menu_informe_documentos_editar:
                            if (editar != null)
                                editar.onclick(view, position);
                            return true;
                        case R.id.menu_informe_documentos_imprimir:
                            if (imprimir != null)
                                imprimir.onclick(view, position);
                            return true;
                        case R.id.menu_informe_documentos_incidencias:
                            Incidencia i = new Incidencia(Incidencia.Tipos.DOCUMENTO, documento);
                            DialogIncidencias.newInstance(i, new ArrayList<>(Incidencia.getIncidenciasDocumentoYLineas(documento.getcodigoDocumento(), documento.getTipo()))).show(getSupportFragmentManager(), "incidencias");
                            return true;
                        case R.id.menu_informe_documentos_debloquear:
                            if (desbloquear != null)
                                desbloquear.onclick(view, position);
                            return true;
                        default:
                            return false;
                    }
                });

                // MenuPopupHelper is used instead of popup.show() so the menu icons are displayed.
                MenuPopupHelper menuHelper = new MenuPopupHelper(this, (MenuBuilder) popup.getMenu(), view);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        };
        //endregion

        //region Creado Datatable
        ventas = DataTable.createDataTable(R.layout.row_informeventa, "ResumenVenta");
        ventas.addColumn("documento", R.id.lb_iumenuinformeventas_documento);
        ventas.addColumn("cliente", R.id.lb_iumenuinformeventas_cliente);
        ventas.addColumn("clienteCom", R.id.lb_iumenuinformeventas_clienteComercial);
        ventas.addColumn("direnv", R.id.lb_iumenuinformeventas_direnv);
        ventas.addColumn("fecha", R.id.lb_iumenuinformeventas_fecha);
        ventas.addColumn("hora", R.id.lb_iumenuinformeventas_hora);
        ventas.addColumn("importe", R.id.lb_iumenuinformeventas_importe);
        ventas.addColumn("base", R.id.lb_iumenuinformeventas_base);
        ventas.addColumn("opciones", R.id.btn_iumenuinformeventas_opciones);
        ventas.addColumn("version", R.id.lb_iumenuinformeventas_version);
        ventas.addColumn("imgEnviado", R.id.img_iumenuinformeventas_enviado);
        ventas.addColumn("fechaReparto", R.id.lb_iumenuinformeventas_fechReparto);
        ventas.addColumn("chkEnviar", R.id.chk_iumenuinformeventas_enviar);
        ventas.addColumn("chk", R.id.chk_iumenuinformeventas_marcar);
        // Lets expanded detail panels survive ListView view recycling.
        ventas.setOnChange(rowChange);
        //endregion

        ArrayList<BasicDocumentInfo> intent = null;
        try {
            // Any failure leaves intent null, and applyFilters then loads every stored document.
            intent = getIntent().getParcelableArrayListExtra(INTENT_DOCUMENTOS);
        } catch (Exception ignored) {
        }
        // With par209 above 0 the filter panel opens first. Otherwise the ccabe header count
        // decides: for example 30 headers load immediately with lastDesde and lastHasta still -1
        // (no date filter and no profitability), while 120 headers exceed 50 and open the filter
        // panel first.
        if (Parametros.getInstance().par209_MostrarRentabilidad > 0) {
            showFilters();
        } else {
            final int maximoDocumentos = 50;
            // The scalar result comes back as text and is parsed with 0 as the fallback.
            int totalDocumentos = NumericTools.parseInt(DbService.get().executeEscalar("select count(*) from ccabe", "0"), 0);
            if (totalDocumentos > maximoDocumentos) {
                showFilters();
            } else {
                applyFilters(lastDesde, lastHasta, false, intent);
            }
        }

    }

    /**
     * Looks up the filter views and sets both dates to today. It restores the profitability
     * checkbox from shared preferences, defaulting to par209 == 1 when nothing is saved, and wires
     * the accept and cancel buttons.
     */
    private void initializeFilters() {
        lyFilters = findViewById(R.id.ly_iumenuinformeventasfiltros);
        pbLoading = findViewById(R.id.pb_uimenuinformeventas_loading);
        dtDesde = findViewById(R.id.dt_iumenuinformeventasfiltros_desde);
        dtDesde.setFecha(DateTools.nowDate());
        dtHasta = findViewById(R.id.dt_iumenuinformeventasfiltros_hasta);
        dtHasta.setFecha(DateTools.nowDate());
        chkRentabilidad = findViewById(R.id.chk_iumenuinformeventasfiltros_rentabilidad);
        // Every change is persisted; because this listener is attached before the restore below,
        // restoring the value also writes it back.
        chkRentabilidad.setOnCheckedChangeListener((compoundButton, checked) -> App.getInstance().getQuaraviaSharedPreferences().edit().putBoolean("chkRentabilidad", checked).apply());

        boolean checked = App.getInstance().getQuaraviaSharedPreferences().getBoolean("chkRentabilidad", Parametros.getInstance().par209_MostrarRentabilidad == 1);
        chkRentabilidad.setChecked(checked);
        btnAceptarFiltro = findViewById(R.id.btn_iumenuinformeventasfiltros_aceptar);
        btnAceptarFiltro.setOnClickListener(view -> {
            // Hiding the button blocks a second submission while loading; each background callback
            // makes it visible again.
            btnAceptarFiltro.setVisibility(View.GONE);
            hideFilters();
            applyFilters(dtDesde.getDateAsInt(), dtHasta.getDateAsInt(), chkRentabilidad.isChecked(), null);

        });
        btnCancelarFiltro = findViewById(R.id.btn_iumenuinformeventasfiltros_cancelar);
        btnCancelarFiltro.setOnClickListener(view -> {
            // Stops any load in progress as well as closing the panel.
            cancelFilters();
            hideFilters();
        });
    }

    private void showFilters() {
        lyFilters.setVisibility(View.VISIBLE);
    }

    private void hideFilters() {
        lyFilters.setVisibility(View.GONE);
    }

    /**
     * Last applied range as DateTools integers; -1 means no date filter. Reloads after unblocking,
     * deleting or a granted message reuse these values.
     */
    int lastDesde = -1, lastHasta = -1;

    /**
     * Cancels earlier background work so only the latest request fills the screen, and records the
     * range. Documents come from the intent list or from all stored documents, then no-sale
     * incidences are merged in and sorted, and rows are built off the UI thread. The callback
     * installs the result.
     */
    private void applyFilters(int desde, int hasta, boolean rentabilidad, ArrayList<BasicDocumentInfo> intent) {
        stopAllBackgroundTask();
        pbLoading.setVisibility(View.VISIBLE);
        lastDesde = desde;
        lastHasta = hasta;
        doOnBackground(() -> {
            SimpleFilteredResponse filteredResponse = new SimpleFilteredResponse();
            ArrayList<Documento> documentosFiltrados = new ArrayList<>();

            ArrayList<Documento> documentosTodos = new ArrayList<>();
            if (intent != null && intent.size() > 0) {
                for (BasicDocumentInfo info : intent) {
                    documentosTodos.add(info.toDocumento(false));
                }
            } else {
                documentosTodos = new ArrayList<>(Arrays.asList(Documento.getDocumentos(null, null)));
            }


            // Keeps dates with desde <= fecha <= hasta and stops at the first date past hasta, so
            // the result depends on documentosTodos being in ascending date order: with dates d1 <
            // d2 < d3 and hasta = d2, reaching d3 ends the loop.
            if (desde > -1 && hasta > -1) {
                for (Documento doc : documentosTodos) {
                    int fecha = DateTools.fecha(doc.getFecha());
                    if (fecha >= desde) {
                        if (fecha <= hasta) {
                            documentosFiltrados.add(doc);
                        } else {
                            break;
                        }
                    }
                }
            } else {
                documentosFiltrados = documentosTodos;
            }


            ArrayList<Incidencia> incidenciasTodas = new ArrayList<>();
            ArrayList<Incidencia> incidenciasFiltradas = new ArrayList<>();
            // Incidences matching tipo='05' are filtered by date using the same inclusive range
            // and early stop as documents.
            incidenciasTodas = new ArrayList<>(Arrays.asList(Incidencia.getIncidencias("tipo='05'")));

            if (desde > -1 && hasta > -1) {
                for (Incidencia inc : incidenciasTodas) {
                    int fecha = DateTools.fecha(inc.fecha);
                    if (fecha >= desde) {
                        if (fecha <= hasta) {
                            incidenciasFiltradas.add(inc);
                        } else {
                            break;
                        }
                    }
                }
            } else {
                incidenciasFiltradas = incidenciasTodas;
            }

            // Las incidencias de no venta se muestran como documentos de tipo ' '
            if (incidenciasFiltradas.size() > 0) {
                for (Incidencia inc : incidenciasFiltradas) {
                    Documento doc = new Documento();
                    doc.setcodigoDocumento("NO VENTA");
                    doc.setCodigoCliente(inc.codigoCliente);
                    doc.setCodigoDirEnvio(inc.direccionEnvio);
                    doc.setFechaReparto(inc.fecha);
                    doc.setHora(inc.hora);
                    doc.setTipo(' ');
                    doc.setDNI(inc.textoExtendido);
                    documentosFiltrados.add(doc);
                }
            }

            // Ascending by the integer form of getFecha, merging no-sale rows in among the
            // documents.
            Collections.sort(documentosFiltrados, new SortByFecha());

            String direccionEnvio = getResources().getString(R.string.direccion);
            // The send checkbox is visible only when parameter 359 is "1", the document is not yet
            // sent and it is not a no-sale row.
            boolean mostrarBotonEnviar = Parametros.get("359", "0").equals("1");
            for (int cont = 0; cont < documentosFiltrados.size(); cont++) {
                Documento documento = documentosFiltrados.get(cont);
                Cliente cliente = Cliente.buscar(documento.getCodigoCliente(), documento.getCodigoDirEnvio());
                // Documents whose client cannot be found are dropped from both rows and
                // documentos, which keeps the two lists aligned by index.
                if (cliente != null) {
                    documento.editable = false;
                    DataRow row = new DataRow(null);
                    // The label is the code with the type character appended, for example code
                    // A100 and type F give "A100F"; the chkEnviar handler splits the last
                    // character back off.
                    row.add("documento", documento.getcodigoDocumento() + documento.getTipo().toString());
                    row.add("cliente", cliente.nombreFiscal);
                    // The shipping address's name and street are used when env_codigo is not
                    // blank; otherwise the client's commercial name and main address are used.
                    row.add("clienteCom", "[" + documento.getCodigoCliente() + "]" + (TextUtils.isEmpty(cliente.env_codigo.trim()) ? cliente.nombreComercial : cliente.env_nombre));
                    row.add("direnv", direccionEnvio + " : " + (TextUtils.isEmpty(cliente.env_codigo.trim()) ? cliente.direccion : cliente.env_direccion));
                    row.add("fecha", documento.getFecha());
                    row.add("hora", documento.getHora());
                    Double importeRapido = documento.getImporteRapido();
                    // Shows the stored importe when it is non-zero, else getImporteRapido, rounded
                    // to 2 decimals; no-sale rows show nothing.
                    row.add("importe", (documento.getTipo().toString().equals(" ")) ? "" : StringTools.redondeaToString((documento.importe != 0) ? documento.importe : importeRapido, 2));
                    row.add("base", (documento.getTipo().toString().equals(" ")) ? "" : documento.getBase());
                    row.add("opciones", opciones);
                    // Bound to chkListChanged, which keeps marcados in step with the row
                    // checkboxes.
                    row.add("chk", false, View.VISIBLE, chkListChanged);
                    // Blocked documents (termina "B") are painted red and carry the unblock
                    // handler.
                    if (documento.getTermina().equals("B")) {
                        row.add("desbloquear", desbloquear);
                        row.setBackGround(R.color.ROJO);
                    } else {
                        row.add("desbloquear", null);
                        row.setBackGround(R.color.TRANSPARENTE);
                    }
                    row.addConOcultar("fechaReparto", "Reparto " + documento.getFechaReparto(), "Reparto " + documento.getFecha(), new int[]{R.id.lb_iumenuinformeventas_fechReparto});


                    // Checked when enviar is "S". Toggling writes enviar 'S' or 'N' to the ccabe
                    // header, except that no-sale rows are unchecked, and blocked documents are
                    // unchecked with a message when Riesgo.controloRiesgoAlFinalizarDocumento
                    // applies to their type.
                    row.add("chkEnviar", (documento.getEnviar().equals("S") && documento.getTipo() != ' '),
                            (mostrarBotonEnviar && !documento.getEnviado().equalsIgnoreCase("S") && documento.getTipo() != ' ') ? View.VISIBLE : View.INVISIBLE,
                            (DataTable.OnCheckBoxStatusListener) (view, index) -> {
                                CheckBox checkBox = (CheckBox) view;
                                // Recovers code and type from the row's label, for example "A100F"
                                // gives docum A100 and type 'F'.
                                DataRow row1 = (DataRow) ventas.getRows().get(index);
                                String valueDoc = row1.getValue("documento").get(0).toString();
                                char tipoDoc = valueDoc.substring(valueDoc.length() - 1).toCharArray()[0];
                                if (tipoDoc != ' ') {
                                    if (Riesgo.controloRiesgoAlFinalizarDocumento(documento.getTipo()) && "B".equalsIgnoreCase(documento.getTermina())) {
                                        ((CheckBox) view).setChecked(false);
                                        Sistema.showMessage("Imposible", getString(R.string.documento_bloqueado));
                                        return;
                                    }
                                    // Single quotes are doubled so the code fits inside the quoted
                                    // SQL literal.
                                    String codDocumento = valueDoc.substring(0, valueDoc.length() - 1).replace("'", "''");
                                    if (checkBox.isChecked()) {
                                        DbService.get().executeNonQuery("update ccabe set enviar='S' where docum='" + codDocumento + "' and tipo='" + tipoDoc + "'");
                                    } else {
                                        DbService.get().executeNonQuery("update ccabe set enviar='N' where docum='" + codDocumento + "' and tipo='" + tipoDoc + "'");
                                    }
                                } else {
                                    ((CheckBox) view).setChecked(false);
                                }
                            });
                    // Lines are loaded if needed, then the profitability and base sums are
                    // accumulated for every listed row, ahead of the version check below. The
                    // percentage is formed later as margin * 100 / bases.
                    if (rentabilidad) {
                        if (documento.tablaLineas.getCount() == 0)
                            documento.fillTablaLineas(documento.getLineasDocumento());
                        ImporteDocumento importeDocumento = documento.getImporteDocumento();
                        filteredResponse.margenAcumulado_209 += importeDocumento.ImporteRentabilidad;
                        filteredResponse.importeBasesParaPorc_209 += importeDocumento.SumaBases;
                    }
                    // Version -1 marks a deleted document: the row turns red, reads "Borrado" and
                    // is left out of the totals. Other sales add getImporteRapido and their parsed
                    // base; no-sale rows add nothing and show a blank version.
                    String version = documento.version.toString();
                    if (version.equals("-1")) {
                        row.setBackGround(R.color.ROJO);
                        version = "Borrado";
                    } else {
                        if (!documento.getTipo().toString().equals(" ")) {
                            filteredResponse.total += importeRapido;
                            double base = NumericTools.parseDouble(documento.getBase());
                            filteredResponse.totalBases += base;
                        } else {
                            version = " ";
                        }
                    }
                    // Checked last, so an unfinished document always ends red with "NO TERMINADO",
                    // whatever the version branch set.
                    if ("N".equals(documento.getTermina())) {
                        row.setBackGround(R.color.ROJO);
                        version = "NO TERMINADO";
                    }
                    row.addConOcultar("version", version, "Borrado", new int[]{R.id.btn_iumenuinformeventas_opciones});
                    row.add("imgEnviado", ("S".equalsIgnoreCase(documento.getEnviado())) ? R.drawable.file_send : R.drawable.vacio);
                    // Rows and documents are appended together, so a row index also indexes
                    // documentos.
                    filteredResponse.rows.add(row);
                    filteredResponse.documentos.add(documento);
                }
            }
            return filteredResponse;
        }, new Asyncs.Future.SimpleFutureCallback() {
            // Cancel and failure only restore the accept button; the progress bar stays as it was.
            // The change is posted through App.mHanler to run on that handler's thread.
            @Override
            public void onCancelled() {
                App.mHanler.post(() -> btnAceptarFiltro.setVisibility(View.VISIBLE));
            }

            @Override
            public void onFailure(Throwable throwable) {
                App.mHanler.post(() -> btnAceptarFiltro.setVisibility(View.VISIBLE));
            }

            @Override
            public void onPostSuccess(Object object) {
                App.mHanler.post(() -> btnAceptarFiltro.setVisibility(View.VISIBLE));
                if (!(object instanceof SimpleFilteredResponse)) {
                    return;
                }
                try {
                    SimpleFilteredResponse response = (SimpleFilteredResponse) object;
                    documentos = response.documentos;
                    // Marks hold positions in the previous list, so they are discarded along with
                    // it.
                    marcados.clear();
                    lyMarcados.setVisibility(View.INVISIBLE);
                    ((TextView) findViewById(R.id.lb_uimenuinformeventas_total)).setText(StringTools.redondeaToString(response.total, Parametros.getInstance().par029_DecimalesImportes));
                    ((TextView) findViewById(R.id.lb_uimenuinformeventas_totalBases)).setText(StringTools.redondeaToString(response.totalBases, Parametros.getInstance().par029_DecimalesImportes));
                    ((TextView) findViewById(R.id.lb_uimenuinformeventas_totalDocumentos)).setText(String.valueOf(documentos.size()));
                    try {
                        TextView tvMargen209 = findViewById(R.id.lb_uimenuinformeventas_margenAcumulado_209);
                        if (rentabilidad) {
                            // For example, a margin of 25 over bases of 200 gives 25 * 100 / 200 =
                            // 12.50 %.
                            String margenPorcentaje = StringTools.redondeaToString((response.margenAcumulado_209 * 100) / response.importeBasesParaPorc_209, 2);
                            tvMargen209.setText("Margen acumulado : " + StringTools.redondeaToString(response.margenAcumulado_209, Parametros.getInstance().par029_DecimalesImportes) + " (" + margenPorcentaje + " %)");
                            tvMargen209.setVisibility(View.VISIBLE);
                        } else {
                            tvMargen209.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ignored) {
                    }
                    ventas.clear();

                    for (DataRow row : response.rows) {
                        // Each row is linked to this table before being added, since it was built
                        // with no parent in the background.
                        row.setParent(ventas);
                        ventas.add(row);
                    }
                    grid.setAdapter(ventas);
                    hideFilters();
                    pbLoading.setVisibility(View.GONE);
                } catch (Exception ignored) {
                }
            }
        });


    }

    /**
     * Restores the accept button, stops the running load and closes the panel without reloading.
     */
    private void cancelFilters() {
        btnAceptarFiltro.setVisibility(View.VISIBLE);
        stopAllBackgroundTask();
        hideFilters();
    }

    /**
     * Code 6 (edit finished OK) reopens the filter panel. Code 22 is one batch-print step: the
     * head of marcados is the document just printed, so it is removed and its row unchecked, the
     * dialog is updated and the next head is printed. Once the list is empty the bar is hidden and
     * the dialog dismissed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            showFilters();
        }
        if (requestCode == 22) {
            try {
                int posborrar = marcados.get(0).posicion;
                marcados.remove(0);
                ventas.getItem(posborrar).setValor("chk", false);
                ventas.notifyDataSetChanged();
                actualiza.setTitulos(getString(R.string.imprimiendo_documentos) + (totalAImprimir - marcados.size() + 1) + "-" + totalAImprimir, documentos.get(marcados.get(0).posicion).getcodigoDocumento());
                // Progress counts finished prints: with 5 in the batch and 4 still pending this
                // reports 1 of 5.
                actualiza.update(totalAImprimir - marcados.size(), totalAImprimir, 0, 0);
                if (marcados.size() > 0) {
                    new ImpresionDocumentos().setImpresionListener(impresionListener).peticionDeImpresion(documentos.get(marcados.get(0).posicion), iuMenuInformeVentas.this, false);
                }
            } catch (Exception ignored) {
            }
            if (marcados.size() > 0) {
                //Todavia quedan pendientes de imprimir
                lyMarcados.setVisibility(View.VISIBLE);
            } else {
                //Se acabo de imprimir
                lyMarcados.setVisibility(View.INVISIBLE);
                try {
                    if (actualiza != null) {
                        actualiza.dismiss();
                    }
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the broadcaster from calling into a destroyed activity.
        super.onDestroy();
        try {
            FmcBroadcastNotification.getInstance().removeListener(listener);
        } catch (Exception ignored) {

        }
    }

    private ListView grid;
    /**
     * Positional source for every row handler; replaced on each successful load.
     */
    private ArrayList<Documento> documentos;

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The flag is cleared while mirroring so the mirrored view's own callback does nothing,
        // then set again.
        if (interceptScroll) {

            interceptScroll = false;
            if (scrollView == scrollView1) {
                scrollView2.onOverScrolled(x, y, true, true);
            } else if (scrollView == scrollView2) {
                scrollView1.onOverScrolled(x, y, true, true);
            }
            interceptScroll = true;
        }
    }

    /**
     * Ascending by DateTools.fecha: a smaller date yields a negative difference and sorts first.
     */
    static class SortByFecha implements Comparator<Documento> {
        @Override
        public int compare(Documento e1, Documento e2) {
            Integer f1 = DateTools.fecha(e1.getFecha());
            Integer f2 = DateTools.fecha(e2.getFecha());
            return (f1 - f2);
        }
    }

    /**
     * Parcelable key (client code, document code, document type) passed through INTENT_DOCUMENTOS.
     * writeToParcel and the Parcel constructor use the same order (client, document, type as int),
     * and both must change together.
     */
    public static class BasicDocumentInfo implements Parcelable {

        public char TipoDocumento;
        public String CodCliente;
        public String CodDocumento;

        protected BasicDocumentInfo(Parcel in) {

            CodCliente = in.readString();
            CodDocumento = in.readString();
            // The type character travels as an int and is cast back here.
            TipoDocumento = (char) in.readInt();

        }

        public static final Parcelable.Creator<BasicDocumentInfo> CREATOR = new Parcelable.Creator<BasicDocumentInfo>() {
            @Override
            public BasicDocumentInfo createFromParcel(Parcel in) {
                return new BasicDocumentInfo(in);
            }

            @Override
            public BasicDocumentInfo[] newArray(int size) {
                return new BasicDocumentInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(CodCliente);
            dest.writeString(CodDocumento);
            dest.writeInt(TipoDocumento);

        }

        public BasicDocumentInfo(String cCliente, String cDocumento, char tDocumento) {
            this.CodCliente = cCliente;
            this.CodDocumento = cDocumento;
            this.TipoDocumento = tDocumento;
        }

        public BasicDocumentInfo() {

        }

        /**
         * Looks the document up by code and type, passing b through to Documento.buscar; on an
         * exception it logs and returns null.
         */
        public Documento toDocumento(boolean b) {
            try {
                return Documento.buscar(CodDocumento, TipoDocumento, b);
            } catch (Exception e) {
                Logger.log(e.toString());
            }
            return null;
        }
    }

    /**
     * A marked row. equals compares only posicion, so remove(new Marcados(...)) deletes the
     * existing entry for that position whatever view it holds.
     */
    private static class Marcados {
        CompoundButton view;
        int posicion;

        public Marcados(CompoundButton view, int posicion) {
            this.view = view;
            this.posicion = posicion;
        }


        @Override
        public boolean equals(Object o) {
            try {
                Marcados tmp = (Marcados) o;
                return (posicion == tmp.posicion);
            } catch (Exception e) {
                return false;
            }
        }

    }

    /**
     * Result carried from the background task to the success callback; rows and documentos are
     * filled in parallel, and the four totals are summed as rows are built.
     */
    private static class SimpleFilteredResponse {
        double total = 0;
        double totalBases = 0;
        double margenAcumulado_209 = 0;
        double importeBasesParaPorc_209 = 0;
        ArrayList<Documento> documentos = new ArrayList<>();
        ArrayList<DataRow> rows = new ArrayList<>();

    }

    // region variables para marcar documentos a imprimir
    private View lyMarcados;
    ArrayList<Marcados> marcados = new ArrayList<>();
    /**
     * Adds or removes the toggled position in marcados, then shows the batch-print bar only while
     * at least one row is marked.
     */
    DataTable.OnCheckBoxStatusListener chkListChanged = (DataTable.OnCheckBoxStatusListener) (chk, position) -> {
        if (chk.isChecked()) {
            marcados.add(new Marcados(chk, position));
        } else {
            marcados.remove(new Marcados(chk, position));
        }
        if (marcados.size() > 0) {
            lyMarcados.setVisibility(View.VISIBLE);
        } else {
            lyMarcados.setVisibility(View.INVISIBLE);
        }
    };
    //endregion

    //region datosBasicos para el menu de opciones
    private DataTable.OnButtonClickListener imprimir;
    /**
     * Row positions whose detail panel is expanded; detalle updates it and rowChange reads it when
     * rebinding row views.
     */
    ArrayList<Integer> indexMostradosExtra = new ArrayList<>();
    //endregion


}
