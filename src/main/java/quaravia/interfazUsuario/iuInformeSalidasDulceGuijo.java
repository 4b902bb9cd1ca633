/*
 * Builds an on-screen and printable report of outgoing stock lines, read from cline joined to
 * ccabe and filtered by date range, movement type, finished or pending state and the sign of
 * unid2. The report can either sum the lines per article or list them one by one. onCreate sets
 * orientation and the preferences file, and postCreate wires the listeners and restores the saved
 * checkbox and spinner choices. OnClickAceptar runs the query, fills the ListView through
 * informeSalidaAdapter and sets the three total labels. OnClickImprimir walks that same adapter to
 * write "salidas.imp" and opens iuMenuPreImpresion. Fields desde/hasta and the spinner positions
 * are the shared state that every step reads.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evralio.components.mCheckBox;

import impresion.IPrintRunner;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.util.ArrayList;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimientoList;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.Riesgo;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireActivity;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.ObservableScrollView;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.iu_informe_salida_guijo)
public class iuInformeSalidasDulceGuijo extends BaseAutowireActivity implements ObservableScrollView.ScrollViewListener {
    /**
     * When checked, OnClickAceptar keeps only lines whose movement type has codigoMovimiento C or
     * D (case-insensitive); all other lines are left out of both the list and the totals.
     */
    @AndroidView(R.id.chk_iu_informe_salida_mostrarSoloCD)
    mCheckBox chkSoloCD;
    /**
     * Dates are yyyyMMdd strings compared as text against the query's f column, which keeps date
     * order. "19000101" and "30001212" act as the "no range chosen" values that OnClickDesdeHasta
     * tests for by exact match.
     */
    String desde = "19000101";
    String hasta = "30001212";
    /**
     * Opens the date-range dialog; the two labels below show the current desde and hasta in human
     * form.
     */
    @AndroidView(R.id.btn_informe_salida_desdehasta)
    View brnDesdeHasta;
    @AndroidView(R.id.lbl_informe_salida_desde)
    TextView lblDesde;
    @AndroidView(R.id.lbl_informe_salida_hasta)
    TextView lblHasta;

    /**
     * The total labels are written only by OnClickAceptar, from sums over the rows it kept.
     */
    @AndroidView(R.id.lbl_iu_informe_salida_unidades)
    private TextView lblTotalUnidades;

    @AndroidView(R.id.lbl_iu_informe_salida_bultos)
    private TextView lblTotalBultos;

    @AndroidView(R.id.lbl_iu_informe_salida_valor)
    private TextView lblTotalValor;

    @AndroidView(R.id.btn_iu_informe_salida_aceptar)
    ImageButton btnAceptar;

    @AndroidView(R.id.btn_iu_informe_salida_imprimir)
    ImageButton btnImprimir;

    /**
     * Position 0 means "resumir": sum unid1/unid2 grouped by article. Position 1 means one row per
     * document line, with the document, client and movement-type columns shown.
     */
    @AndroidView(R.id.cb_iu_informe_salida_resumir)
    MHintSpinner cbResumir;

    /**
     * Positions are fixed by the order of the list built in postCreate: 0 ignore, 1 both (pending
     * lines get a leading *), 2 only finished (termina = 'S'), 3 only pending.
     */
    @AndroidView(R.id.cb_iu_informe_salida_pendientes)
    MHintSpinner cbPendientes;

    /**
     * Position 0 fills precio and valor for each row and prints them; position 1 leaves them empty
     * and prints article, bultos and unidades instead.
     */
    @AndroidView(R.id.cb_iu_informe_salida_valorar)
    MHintSpinner cbValorar;

    @AndroidView(R.id.cb_iu_informe_salida_tipoMov)
    MHintSpinner cbTipoMov;

    /**
     * Adds "unid2 >= 0" to the query, and also makes the screen totals count any remaining
     * negative unid1 or valor as 0.
     */
    @AndroidView(R.id.chk_iu_informe_salida_ignorarNegativos)
    mCheckBox chkIgnorarNegativos;

    /**
     * Adds "unid2 < 0". If this and chkIgnorarNegativos are both checked, the conditions exclude
     * each other and the query returns no rows. Summary mode hides this box and unchecks it.
     */
    @AndroidView(R.id.chk_iu_informe_salida_mostrarNegativos)
    mCheckBox chkMostrarSoloNegativos;

    @AndroidView(R.id.list_iu_informe_salida_datos)
    ListView list;

    /**
     * Private preferences file named after the activity. It holds the two checkbox states and the
     * cbPendientes, cbResumir and cbValorar positions; cbTipoMov and the dates are not stored.
     */
    SharedPreferences preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation comes from the Parametros singleton. preferencias is set here, before
        // super.onCreate, and postCreate reads it to restore every saved choice.
        setRequestedOrientation(Parametros.getInstance().orientacion);
        preferencias = getSharedPreferences("iuInformeSalidasDulceGuijo", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void postCreate(Bundle savedInstanceState) {
        // Until the user picks a range, these labels show the two placeholder dates converted by
        // DateTools.toFechaHumano.
        lblDesde.setText(String.format(Locale.getDefault(), getString(R.string.desde) + " %s",
                DateTools.toFechaHumano(desde)));

        lblDesde.setText(String.format(Locale.getDefault(), getString(R.string.desde) + " %s",
                DateTools.toFechaHumano(desde)));
        lblHasta.setText(String.format(Locale.getDefault(), getString(R.string.hasta) + " %s",
                DateTools.toFechaHumano(hasta)));

        // scrollView1 and scrollView2 report their scrolls to onScrollChanged, which copies each
        // position to the other two scroll views.
        btnAceptar.setOnClickListener(OnClickAceptar);
        btnImprimir.setOnClickListener(OnClickImprimir);
        brnDesdeHasta.setOnClickListener(OnClickDesdeHasta);
        scrollView1.setScrollViewListener(this);
        scrollView2.setScrollViewListener(this);

        // Each checkbox saves its state on every change. The listener is attached before the saved
        // state is restored, so the restoring setChecked writes the same value back again.
        chkIgnorarNegativos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencias.edit().putBoolean("chkIgnorarNegativos", chkIgnorarNegativos.isChecked()).apply();
            }
        });
        chkIgnorarNegativos.setChecked(preferencias.getBoolean("chkIgnorarNegativos", false));

        chkMostrarSoloNegativos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencias.edit().putBoolean("chkMostrarSoloNegativos", chkMostrarSoloNegativos.isChecked()).apply();
            }
        });
        chkMostrarSoloNegativos.setChecked(preferencias.getBoolean("chkMostrarSoloNegativos", false));

        // The order of this list fixes the meaning of cbPendientes positions that OnClickAceptar
        // tests (1 marks pending lines, 2 finished, 3 pending), so new entries must not be
        // inserted in between.
        java.util.List<String> codigoDescrips = new java.util.ArrayList<String>();
        codigoDescrips.add(getString(R.string.no_tener_en_cuenta));
        codigoDescrips.add(getString(R.string.ambos));
        codigoDescrips.add(getString(R.string.terminados));
        codigoDescrips.add(getString(R.string.pendientes));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_small, codigoDescrips);
        cbPendientes.firtElemetShowHint = -1;
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbPendientes.setAdapter(adapter);
        cbPendientes.showHint();
        // Saves the chosen position. It is attached before setSelection below, so the restored
        // position is saved again.
        cbPendientes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferencias.edit().putInt("cbPendientes", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // With nothing stored, position 0 ("no tener en cuenta") is selected, which adds no
        // termina filter.
        cbPendientes.setSelection(preferencias.getInt("cbPendientes", 0));

        codigoDescrips = new java.util.ArrayList<String>();
        codigoDescrips.add(getString(R.string.resumir));
        codigoDescrips.add(getString(R.string.no_resumir));
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_small, codigoDescrips);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbResumir.firtElemetShowHint = -1;
        cbResumir.setAdapter(adapter);
        cbResumir.showHint();
        // Besides saving the position, this switches the document, client and movement-type header
        // labels and the "only negatives" box between the two modes. It then asks the list to
        // rebind, because bindView reads cbResumir to show or hide the per-row document and client
        // cells.
        cbResumir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferencias.edit().putInt("cbResumir", position).apply();
                switch (position) {
                    case 0:
                        lblTituloDocumento.setVisibility(View.GONE);
                        lblSubTituloDocumento.setVisibility(View.GONE);
                        lblTituloCliente.setVisibility(View.GONE);
                        lblSubTituloCliente.setVisibility(View.GONE);
                        chkMostrarSoloNegativos.setVisibility(View.GONE);
                        // The box is unchecked as well as hidden, so a hidden "only negatives"
                        // filter cannot keep applying in summary mode.
                        chkMostrarSoloNegativos.setChecked(false);
                        lblTipoMov.setVisibility(View.GONE);
                        lblSubTipoMov.setVisibility(View.GONE);
                        break;
                    case 1:
                        lblTituloDocumento.setVisibility(View.VISIBLE);
                        lblSubTituloDocumento.setVisibility(View.VISIBLE);
                        lblTituloCliente.setVisibility(View.VISIBLE);
                        lblSubTituloCliente.setVisibility(View.VISIBLE);
                        chkMostrarSoloNegativos.setVisibility(View.VISIBLE);
                        lblTipoMov.setVisibility(View.VISIBLE);
                        lblSubTipoMov.setVisibility(View.VISIBLE);
                        break;
                }
                // Only OnClickAceptar sets an adapter, always an informeSalidaAdapter, so the cast
                // holds once a report has been loaded. Before that the list has no adapter and
                // nothing is refreshed.
                if (list.getAdapter() != null) {
                    ((informeSalidaAdapter) list.getAdapter()).notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cbResumir.setSelection(preferencias.getInt("cbResumir", 0));

        // Spinner selection callbacks are delivered after layout rather than during setSelection,
        // so the header labels for the restored mode are set here at once. The checkbox and
        // movement-type labels wait for the listener.
        switch (cbResumir.getSelectedItemPosition()) {
            case 0:
                lblTituloDocumento.setVisibility(View.GONE);
                lblSubTituloDocumento.setVisibility(View.GONE);
                lblTituloCliente.setVisibility(View.GONE);
                lblSubTituloCliente.setVisibility(View.GONE);
                break;
            case 1:
                lblTituloDocumento.setVisibility(View.VISIBLE);
                lblSubTituloDocumento.setVisibility(View.VISIBLE);
                lblTituloCliente.setVisibility(View.VISIBLE);
                lblSubTituloCliente.setVisibility(View.VISIBLE);
                break;
        }

        codigoDescrips = new java.util.ArrayList<String>();
        codigoDescrips.add(getString(R.string.valorar));
        codigoDescrips.add(getString(R.string.no_valorar));
        adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_small, codigoDescrips);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbValorar.firtElemetShowHint = -1;
        cbValorar.setAdapter(adapter);
        cbValorar.showHint();
        cbValorar.setSelection(1);
        cbValorar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                preferencias.edit().putInt("cbValorar", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the stored valuation choice; with nothing stored this selects position 0
        // (valorar).
        cbValorar.setSelection(preferencias.getInt("cbValorar", 0));

        CodigoDescripAdapter codigoDescripAdapter = new CodigoDescripAdapter(this);
        ArrayList<CodigoDescrip> listaTipoMov = new ArrayList<CodigoDescrip>();
        TipoMovimientoList tipoMovimientoList = TipoMovimientoRepository.get().findAll();
        listaTipoMov.add(new CodigoDescrip("-1", "[ TODOS ]"));
        for (TipoMovimiento codigoDescrip : tipoMovimientoList) {
            listaTipoMov.add(new CodigoDescrip(codigoDescrip.id, codigoDescrip.descripcion));
        }
        codigoDescripAdapter.setItemsList(listaTipoMov);
        cbTipoMov.firtElemetShowHint = -1;
        cbTipoMov.setAdapter(codigoDescripAdapter);
        cbTipoMov.showHint();
    }

    /**
     * The three scroll views are kept at the same offset by onScrollChanged.
     */
    @AndroidView(R.id.scroll_iu_informe_salida_1)
    private ObservableScrollView scrollView1;

    @AndroidView(R.id.scroll_iu_informe_salida_2)
    private ObservableScrollView scrollView2;

    @AndroidView(R.id.scroll_iu_informe_salida_3)
    private ObservableScrollView scrollView3;

    @AndroidView(R.id.lbl_iu_informe_salida_cliente)
    private TextView lblTituloCliente;

    @AndroidView(R.id.lbl_iu_informe_salida_documento)
    private TextView lblTituloDocumento;

    @AndroidView(R.id.lbl_iu_informe_salida_precio_titulo)
    private TextView lblTituloPrecio;

    @AndroidView(R.id.lbl_iu_informe_salida_valor_titulo)
    private TextView lblTituloValor;

    @AndroidView(R.id.lbl_iu_informe_salida_valor_tipomov)
    private TextView lblTipoMov;

    @AndroidView(R.id.lbl_iu_informe_salida_valor_subtipomov)
    private TextView lblSubTipoMov;

    @AndroidView(R.id.lbl_iu_informe_salida_sub_documento)
    private TextView lblSubTituloDocumento;

    @AndroidView(R.id.lbl_iu_informe_salida_sub_cliente)
    private TextView lblSubTituloCliente;

    /**
     * Copies the offset of the scroll view that moved to the other two by calling their
     * onOverScrolled. interceptScroll is cleared during those calls, so if they report back to
     * this listener the nested calls do nothing instead of bouncing the position back and forth.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

        if (interceptScroll) {
            interceptScroll = false;
            if (scrollView == scrollView1) {
                scrollView2.onOverScrolled(x, y, true, true);
                scrollView3.onOverScrolled(x, y, true, true);
            } else if (scrollView == scrollView2) {
                scrollView1.onOverScrolled(x, y, true, true);
                scrollView3.onOverScrolled(x, y, true, true);
            } else if (scrollView == scrollView3) {
                scrollView1.onOverScrolled(x, y, true, true);
                scrollView2.onOverScrolled(x, y, true, true);
            }
            interceptScroll = true;
        }
    }

    /**
     * Static, so the flag is shared by every instance of this activity, not kept per screen.
     */
    static boolean interceptScroll = true;

    View.OnClickListener OnClickImprimir = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // With no loaded rows the method returns before the button is disabled. Otherwise
                // the button stays disabled until onActivityResult gets request 22 from the
                // preview, or until the catch below re-enables it.
                if (list.getAdapter() == null || list.getAdapter().getCount() == 0) return;
                Sistema.setEnabled(v, false);
                // The header template holds five %s slots, filled later by String.format in this
                // order: current date, current hour, agent code and name, desde, hasta.
                String cabecera =
                        getString(R.string.informe_de_salidas) + " " +
                                getString(R.string.fecha) + ": %s " + getString(R.string.hora) + ": %s\n" +
                                getString(R.string.del_vendedor) + ": %s\n" +
                                getString(R.string.desde) + " %s " +
                                getString(R.string.hasta) + " %s\n";

                // The column headings follow cbValorar, with widths that match the item lines
                // built in the print loop: 24/8/8/8 for the valued layout, and 10/22/8/8 for the
                // article/description/bultos/unidades layout.
                cabecera = cbValorar.getSelectedItemPosition() == 0 ?
                        cabecera + StringTools.Rellena(getString(R.string.descripcion), " ", "D", 24) + " " +
                                StringTools.Rellena("Unds.", " ", "I", 8) + " " +
                                StringTools.Rellena(getString(R.string.precio), " ", "I", 8) +
                                StringTools.Rellena(getString(R.string.valor), " ", "I", 8) + "\n"
                        :
                        cabecera + StringTools.Rellena(getString(R.string.articulo), " ", "D", 10) + " " +
                                StringTools.Rellena(getString(R.string.descripcion), " ", "D", 22) + " " +
                                StringTools.Rellena(getString(R.string.bultos), " ", "I", 8) + " " +
                                StringTools.Rellena(getString(R.string.unidades), " ", "I", 8) + "\n";

                cabecera = cabecera + StringTools.Rellena("-", "-", "I", 54) + "\n";
                // par840_LineasAdicionalesCabecera blank lines go in front of the header. They
                // contain no %s, so the format call below still fills the five slots in order.
                for (int i = 0; i < Parametros.getInstance().par840_LineasAdicionalesCabecera; i++) {
                    cabecera = " \n" + cabecera;
                }

                cabecera = String.format(cabecera,
                        DateTools.nowHumanDate(),
                        DateTools.nowHumanHour(),
                        Parametros.getInstance().AGENTE.codigo + " - " + Parametros.getInstance().AGENTE.nombre,
                        DateTools.toFechaHumano(desde),
                        DateTools.toFechaHumano(hasta));

                // split drops trailing empty strings, so the count is the visible header lines.
                // For example, with par840 = 2 that is 2 blanks plus title, agent, range, column
                // heading and rule = 7. The count is passed to setCabecera as the height of the
                // repeated header.
                int lineasCabecera = cabecera.split("\\n").length;

                // The footer splits into 2 lines: an empty line and the indented "fin salida"
                // text, since the trailing newlines are dropped. filasPie later uses that 2 when
                // placing the footer at the page bottom.
                String pie = "\n        " + getString(R.string.fin_salida) + " \n";
                pie += "\n";
                int lineasPie = pie.split("\\n").length;
                // The printer model and paper size are read from the first CINDEXFORM row.
                c_CreaQuerys SQL = new c_CreaQuerys();
                SQL.Inicilaiza(" CINDEXFORM ");
                SQL.CampoSelect("*");
                c_Cursor rs = DbService.get().select(SQL);

                I_Impresora impresora;

                // Star is the printer used when CINDEXFORM has no row.
                impresora = new Star("salidas.imp");

                if (c_Cursor.init(rs)) {
                    // The "impresora" column is used as an ordinal of I_Impresora.Impresoras. A
                    // value outside the enum's range throws here, and the outer catch reports it
                    // as an error message.
                    I_Impresora.Impresoras impre = I_Impresora.Impresoras.values()[
                            NumericTools.parseInt(rs.getString("impresora"))];

                    // EXTECH and EXTECH_2 both map to Extech3750. STAR, STAR_AJUSTE and any other
                    // model map to Star. Every branch writes to the same "salidas.imp" file.
                    switch (impre) {
                        case STAR:
                            impresora = new Star("salidas.imp");
                            break;
                        case APEX4_ONEIL:
                            impresora = new Apex4("salidas.imp");
                            break;
                        case EXTECH:
                            impresora = new Extech3750("salidas.imp");
                            break;
                        case EXTECH_2:
                            impresora = new Extech3750("salidas.imp");
                            break;
                        case STAR_AJUSTE:
                            impresora = new Star("salidas.imp");
                            break;
                        default:
                            impresora = new Star("salidas.imp");
                            break;
                    }
                    // Paper height, width and footer adjustment come from the row. The cursor is
                    // closed only in this branch, where it was actually opened.
                    impresora.getPapel().alto = NumericTools.parseInt(rs.getString("alto"));
                    impresora.getPapel().ancho = NumericTools.parseInt(rs.getString("ancho"));
                    impresora.getPapel().altoPie = NumericTools.parseInt(rs.getString("ajustedepapel"));
                    rs.close();
                }
                // A zero height or width falls back to system parameters 916 and 917, with "48"
                // and "60" passed as the values to use when those are absent.
                if (impresora.getPapel().alto == 0)
                    impresora.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
                if (impresora.getPapel().ancho == 0)
                    impresora.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));

                // Final copy so the anonymous footer and header runners can reach the printer.
                final I_Impresora impresoraFinal = impresora;
                // This footer prints three paragraphs (blank, the "Continua" banner, blank), which
                // matches the line count of 3 it is registered with. It is cleared again before
                // the real end-of-report footer is printed.
                impresora.setPie(new IPrintRunner() {
                    @Override
                    public Object run() {
                        Parrafo parrafo;
                        parrafo = new Parrafo(true);
                        parrafo.add(new Parrafo.Formato().setText(""));
                        impresoraFinal.impresion(parrafo);
                        parrafo.dispose();

                        parrafo = new Parrafo(true);
                        parrafo.add(new Parrafo.Formato().setText("===================== Continua ===================="));
                        impresoraFinal.impresion(parrafo);
                        parrafo.dispose();

                        parrafo = new Parrafo(true);
                        parrafo.add(new Parrafo.Formato().setText(""));
                        impresoraFinal.impresion(parrafo);
                        parrafo.dispose();
                        return null;
                    }
                }, 3);

                final String finalCabecera = cabecera;
                // Reprints the formatted header one line per paragraph; it is registered with
                // lineasCabecera, which counts the same split.
                impresora.setCabecera(new IPrintRunner() {
                    @Override
                    public Object run() {
                        for (String str : finalCabecera.split("\\n")) {
                            Parrafo parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(str));
                            impresoraFinal.impresion(parrafo);
                            parrafo.dispose();
                        }
                        return null;
                    }
                }, lineasCabecera);

                // init comes before preImpresion. If preImpresion returns false no lines are
                // printed, but the printer is still closed and the preview still opens.
                impresora.init();
                Parrafo parrafo;

                if (impresora.preImpresion()) {
                    double totalBultos = 0;
                    double totalUnidades = 0;
                    for (ItemInformeSalida item : ((informeSalidaAdapter) list.getAdapter()).getItemsList()) {
                        String linealinea;

                        // Valued layout. A line with a negative unid1 or unid2 gets units padded
                        // to 7 plus the first character of its tipoMov description; for example,
                        // unid2 "-3" with a tipoMov starting with R shows as 7 chars of "-3" then
                        // R. An empty tipoMov or a non-numeric unid value throws here and ends in
                        // the outer catch.
                        if (cbValorar.getSelectedItemPosition() == 0) {
                            String unidades = StringTools.Rellena(item.unid2, " ", "I", 8);
                            if (Double.parseDouble(item.unid1) < 0 || Double.parseDouble(item.unid2) < 0) {
                                unidades = StringTools.Rellena(item.unid2, " ", "I", 7) + item.tipoMov.charAt(0);
                            }

                            linealinea = StringTools.Rellena(item.descripcion, " ", "D", 24) + " " +
                                    unidades + " " +
                                    StringTools.Rellena(item.precio, " ", "I", 8) +
                                    StringTools.Rellena(item.valor, " ", "I", 8);
                        } else {
                            // Non-valued layout. The same negative marker goes on the bultos
                            // (unid1) column, and the units column is left unmarked.
                            String bultos = StringTools.Rellena(item.unid1, " ", "I", 8);
                            if (Double.parseDouble(item.unid1) < 0 || Double.parseDouble(item.unid2) < 0) {
                                bultos = StringTools.Rellena(item.unid1, " ", "I", 7) + item.tipoMov.charAt(0);
                            }
                            String unidades = StringTools.Rellena(item.unid2, " ", "I", 8);

                            linealinea = StringTools.Rellena(item.articulo, " ", "D", 10) + " " +
                                    StringTools.Rellena(item.descripcion, " ", "D", 22) + " " +
                                    bultos + " " +
                                    unidades;
                        }

                        parrafo = new Parrafo(true);
                        parrafo.add(new Parrafo.Formato().setText(linealinea));
                        impresora.impresion(parrafo);
                        parrafo.dispose();


                        // Each configuration of the item prints as an extra line with a blank
                        // article column. The description is valor1, followed by " - valor2" only
                        // when valor2 is not null or blank.
                        if (item.configuraciones.size() > 0) {
                            for (ConfiguracionValor confVal : item.configuraciones) {
                                String linea = StringTools.Rellena("", " ", "D", 10) + " " +
                                        StringTools.Rellena(confVal.valor1 + (confVal.valor2 == null || confVal.valor2.trim().length() == 0 ? "" : " - " + confVal.valor2), " ", "D", 22) + " " +
                                        StringTools.Rellena(confVal.unidad1, " ", "I", 8) + " " +
                                        StringTools.Rellena(confVal.unidad2, " ", "I", 8);

                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(linea));
                                impresora.impresion(parrafo);
                                parrafo.dispose();
                            }
                        }

                        // Print totals are summed again from the listed items, negatives included.
                        // They can differ from the screen totals, which count negatives as 0 when
                        // ignoring is on.
                        totalBultos += NumericTools.parseDouble(item.unid1);
                        totalUnidades += NumericTools.parseDouble(item.unid2);
                    }

                    parrafo = new Parrafo(true);
                    parrafo.add(new Parrafo.Formato().setText(""));
                    impresora.impresion(parrafo);
                    parrafo.dispose();

                    parrafo = new Parrafo(true);
                    // The total line shows bultos / unidades, both rounded to
                    // par074_DecimalesUnidades.
                    parrafo.add(new Parrafo.Formato().setText(getString(R.string.total) +
                                    StringTools.redondeaToString(totalBultos, Parametros.getInstance().par074_DecimalesUnidades) + " / " +
                                    StringTools.redondeaToString(totalUnidades, Parametros.getInstance().par074_DecimalesUnidades)
                    ));
                    impresora.impresion(parrafo);
                    parrafo.dispose();

                    if (!impresora.isTicket()) {
                        String[] filasPie = pie.split("\\n");
                        if (filasPie.length > impresora.getPapel().alto - impresora.getNumeroLinea()) {
                            while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(""));
                                parrafo.forzarImpresion = true;
                                impresora.impresion(parrafo);
                                parrafo.dispose();
                            }
                        }

                        // The header and "Continua" runners are cleared so the padding and footer
                        // below do not repeat them.
                        impresora.setPie(null, 0);
                        impresora.setCabecera(null, 0);

                        while (impresora.getNumeroLinea() < impresora.getPapel().alto - filasPie.length) {
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(""));
                            parrafo.forzarImpresion = true;
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }

                        for (String str : filasPie) {
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(str));
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }

                        // The 6-line feed is only available through Star. For the other printer
                        // classes the cast fails, the exception is ignored, and no feed is sent.
                        try {
                            ((Star) impresora).printSaltoPagina(6);
                        } catch (Exception ignored) {

                        }
                    } else {
                        // Ticket printers have no fixed page, so the footer follows the totals
                        // directly and a single page break ends the ticket.
                        for (String str : pie.split("\\n")) {
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(str));
                            impresora.impresion(parrafo);
                            parrafo.dispose();
                        }
                        impresora.printSaltoPagina();
                    }
                    impresora.postImpresion();
                }
                // After the file is closed, the preview activity gets the file name and printer
                // type. Request code 22 brings control back to onActivityResult, which re-enables
                // the print button.
                impresora.close();

                Intent i = new Intent(App.getContext(), iuMenuPreImpresion.class);
                i.putExtra("FICHERO", "salidas.imp");
                i.putExtra("IMPRESORA", impresora.getTipo());
                startActivityForResult(i, 22);
            } catch (Exception e) {
                Sistema.setEnabled(v, true);
                Sistema.showMessage(getString(R.string.error), String.valueOf(e.getMessage()));
            }
        }
    };

    /**
     * The dialog starts on today's date in place of either placeholder. A non-null result is a
     * two-element array {desde, hasta} that updates both fields and labels, then reruns the query
     * through btnAceptar. On a null result the range is left as it was. The button is re-enabled
     * in both cases.
     */
    View.OnClickListener OnClickDesdeHasta = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Sistema.setEnabled(v, false);
            frgDesdeHasta f = frgDesdeHasta.newInstance(
                    !"19000101".equals(desde) ? desde : DateTools.nowDate()
                    , !"30001212".equals(hasta) ? hasta : DateTools.nowDate());
            f.showTitleBar(false);
            f.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void dismiss(Object retorno) {
                    if (retorno != null) {
                        String[] fechas = (String[]) retorno;
                        desde = fechas[0];
                        lblDesde.setText(String.format(Locale.getDefault(), getString(R.string.desde) + " %s",
                                DateTools.toFechaHumano(desde)));

                        hasta = fechas[1];
                        lblHasta.setText(String.format(Locale.getDefault(), getString(R.string.hasta) + " %s",
                                DateTools.toFechaHumano(hasta)));
                        btnAceptar.performClick();
                    }
                    Sistema.setEnabled(v, true);
                }
            });
            f.show(getSupportFragmentManager(), "desdehasta");
        }
    };


    /**
     * Request 6 comes from editing a document out of a row. On RESULT_OK the report is reloaded so
     * edited lines appear. Request 22 is the print preview, after which printing is allowed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                btnAceptar.performClick();
            }
        } else if (requestCode == 22) {
            Sistema.setEnabled(btnImprimir, true);
        }
    }

    /**
     * Builds one SQL string from the current filters, reads every row into ItemInformeSalida
     * objects, and sums the totals. It then replaces the list adapter, so each run starts from an
     * empty list.
     */
    View.OnClickListener OnClickAceptar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String sql = "";

            // The filter value is the codigo of the selected CodigoDescrip, which is the
            // TipoMovimiento id put into the list in postCreate.
            if (cbTipoMov.getSelectedItemPosition() > 0) {
                sql = " where 1=1 " +
                        " and tipomov='" + ((CodigoDescrip) cbTipoMov.getAdapter().getItem(cbTipoMov.getSelectedItemPosition())).codigo + "' ";
            } else {
                sql = " where 1=1 ";
            }

            // Position 2 keeps only finished documents (termina = 'S') and position 3 only the
            // others. Positions 0 and 1 add no condition; position 1 marks pending rows later.
            if (cbPendientes.getSelectedItemPosition() == 2) {
                sql += " and ccabe.termina = 'S' ";
            } else if (cbPendientes.getSelectedItemPosition() == 3) {
                sql += " and ccabe.termina != 'S' ";
            }
            String modo1 = "";
            String modo2 = "";
            // In summary mode the units are summed per cline.codigo. Otherwise each line's own
            // unid1/unid2 are selected, so the column positions read below stay the same in both
            // modes.
            if (cbResumir.getSelectedItemPosition() == 0) {
                modo1 = ", sum(cline.unid1) as unid1, sum(cline.unid2) as unid2 ";
                modo2 = " group by cline.codigo ";
            } else {
                modo1 = ", cline.unid1, cline.unid2 ";
                modo2 = "";
            }

            // Both conditions test unid2 and sit in the WHERE clause, so in summary mode they drop
            // single lines before grouping rather than filtering the summed values.
            String ignorarNegativos = chkIgnorarNegativos.isChecked() ? " and unid2 >= 0 " : "";
            String mostrarSoloNegativos = chkMostrarSoloNegativos.isChecked() ? " and unid2 < 0 " : "";

            ArrayList<ItemInformeSalida> lista = new ArrayList<ItemInformeSalida>();
            // Rows are read by index: 0 docum, 1 termina, 2 codigo, 3 precio, 4 descrip, 5 unid1,
            // 6 unid2, 7 f, 8 numlin, 9 tipo, 10 codcli, 11 tipomov. f joins characters 7–10, 4–5
            // and 1–2 of ccabe.fecha to give the yyyyMMdd form compared with desde/hasta.
            // Reordering the select list breaks every getString below.
            String SQL = "SELECT ccabe.docum, ccabe.termina, cline.codigo, cline.precio, cline.descrip " +
                    modo1 +
                    ", substr(ccabe.fecha,7,4)|| substr(ccabe.fecha,4,2) || substr(ccabe.fecha,1,2) as f" +
                    ", cline.numlin, ccabe.tipo, ccabe.codcli, cline.tipomov from cline " +
                    "inner join ccabe on ccabe.docum = cline.docum and ccabe.tipo = cline.tipod " +
                    sql + " and f BETWEEN '" + desde + "' and '" + hasta + "' " +
                    ignorarNegativos + mostrarSoloNegativos + modo2 +
                    " order by codigo,descrip asc ";
            double totalBultos = 0;
            double totalUnidades = 0;
            double totalValor = 0;

            c_Cursor rs = DbService.get().executeCursor(SQL);
            if (c_Cursor.init(rs)) {
                do {

                    ItemInformeSalida t = new ItemInformeSalida();
                    t.tipo = rs.getString(9);
                    t.documento = rs.getString(0);
                    t.articulo = rs.getString(2);
                    t.descripcion = rs.getString(4).trim();
                    // In "ambos" mode, a line whose document is not finished (termina other than
                    // "S") gets a leading * on its description.
                    if (cbPendientes.getSelectedItemPosition() == 1 && !"S".equals(rs.getString(1))) {
                        t.descripcion = "*" + t.descripcion;
                    }

                    t.unid1 = rs.getString(5);
                    t.unid2 = rs.getString(6);
                    t.cliente = rs.getString(10);
                    t.tipoMov = TipoMovimientoRepository.get().getDescTipoMovimientos(rs.getString(11));

                    TipoMovimiento tipoMov;
                    // The movement type is looked up only when chkSoloCD is checked, because of
                    // the short-circuit. In that case the row is kept only if its codigoMovimiento
                    // is C or D.
                    if (!chkSoloCD.isChecked() || (tipoMov = TipoMovimientoRepository.get().getTipoMovimiento(rs.getString(11))).codigoMovimiento.equalsIgnoreCase("C") || tipoMov.codigoMovimiento.equalsIgnoreCase("D")) {
                        // valor is precio × unid2 rounded to 2 decimals; for example, precio "1.5"
                        // and unid2 "4" give 6 rounded to 2 places. Without valuation, precio and
                        // valor keep their "" defaults.
                        if (cbValorar.getSelectedItemPosition() == 0) {
                            t.precio = rs.getString(3);
                            t.valor = StringTools.redondeaToString(NumericTools.parseDouble(t.precio) * NumericTools.parseDouble(t.unid2), 2);

                        }
                        //Setear configuraciones.
                        if (cbResumir.getSelectedItemPosition() == 0) {
                            t.configuraciones = LineaDocumento.getConfiguracionesLinea("", "", "", t.articulo);
                        } else {
                            t.configuraciones = LineaDocumento.getConfiguracionesLinea(t.documento, t.tipo, rs.getString(8), "");
                        }

                        // With ignorarNegativos on, SQL already removed unid2 < 0, so this rule
                        // only zeroes a negative unid1 or valor. For example, unid1 -2 adds 0 to
                        // totalBultos.
                        boolean ignorarNeg = ignorarNegativos.length() > 0;
                        double d = NumericTools.parseDouble(t.unid1);
                        totalBultos += d < 0 && ignorarNeg ? 0 : d;

                        d = NumericTools.parseDouble(t.unid2);
                        totalUnidades += d < 0 && ignorarNeg ? 0 : d;

                        d = NumericTools.parseDouble(t.valor);
                        totalValor += d < 0 && ignorarNeg ? 0 : d;

                        lista.add(t);
                    }
                } while (rs.next());
                rs.close();
            }

            // Units and bultos use par074_DecimalesUnidades and the value total uses
            // par029_DecimalesImportes. The printed totals repeat only the first two.
            lblTotalUnidades.setText(StringTools.redondeaToString(totalUnidades, Parametros.getInstance().par074_DecimalesUnidades));
            lblTotalBultos.setText(StringTools.redondeaToString(totalBultos, Parametros.getInstance().par074_DecimalesUnidades));
            lblTotalValor.setText(StringTools.redondeaToString(totalValor, Parametros.getInstance().par029_DecimalesImportes));

            // A new adapter is built on every run; bindView and the print routine both read this
            // item list.
            list.setAdapter(new informeSalidaAdapter(iuInformeSalidasDulceGuijo.this).setItemsList(lista));
        }
    };

    /**
     * Binds ItemInformeSalida rows to row_informe_salidas_guijo. Each row can open its document
     * for editing and shows its configurations as nested sub-rows.
     */
    public class informeSalidaAdapter extends ItemsAdapter<ItemInformeSalida> {
        public informeSalidaAdapter(Context contexto) {
            super(contexto);
        }

        @Override
        protected View createView(ItemInformeSalida item, int i, ViewGroup parent, LayoutInflater layoutInflater) {
            // The row is inflated without a parent. Because needRecreateView returns false, a view
            // made here is reused for whatever item lands on that position.
            return layoutInflater.inflate(R.layout.row_informe_salidas_guijo, null);

        }

        /**
         * Every bind fills all text fields, looks up the client name, and sets visibility from
         * cbResumir's current position. A reused view therefore never keeps values from an earlier
         * item. The document cell shows the document number with its type letter appended.
         */
        @Override
        protected void bindView(final ItemInformeSalida item, int i, View v) {
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_codigo)).setText(item.articulo);
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_descripcion)).setText(item.descripcion);
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_unid1)).setText(item.unid1);
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_unid2)).setText(item.unid2);
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_precio)).setText(item.precio);
            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_valor)).setText(item.valor);

            TextView documento = (TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_documento);
            documento.setText(item.documento + item.tipo);

            TextView cliente = (TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_row_informe_salidas_cliente);

            // The name is element 1 of the array returned by Cliente.getNombreCliente, looked up
            // again on each bind.
            String[] nombreCliente = Cliente.getNombreCliente(item.cliente);
            cliente.setText(nombreCliente[1]);

            ((TextView) ItemsAdapter.ViewHolder.get(v, R.id.lbl_iu_informe_salida_valor_tipomov)).setText(item.tipoMov);
            // The spinner is read at bind time, so notifyDataSetChanged from cbResumir's listener
            // is enough to switch rows between modes. Summary rows hide the document and client
            // containers and blank their texts.
            switch (cbResumir.getSelectedItemPosition()) {
                case 0:
                    ((ViewGroup) documento.getParent()).setVisibility(View.GONE);
                    ((ViewGroup) cliente.getParent()).setVisibility(View.GONE);
                    documento.setText("");
                    cliente.setText("");
                    break;
                case 1:
                    ((ViewGroup) documento.getParent()).setVisibility(View.VISIBLE);
                    ((ViewGroup) cliente.getParent()).setVisibility(View.VISIBLE);
                    break;
            }

            // The listener is set again on every bind so a reused view opens the item it currently
            // shows. Clicks are ignored while iuMenuVenta is already running. The document is
            // marked as being edited only while puedoBorrarModificar is checked. If editing is
            // allowed, the sale menu opens with the document (lines cleared), its client with
            // shipping address and risk loaded, and EDITANDO = true; request 6 reloads the report
            // when it returns OK.
            View btnDocumento = ItemsAdapter.ViewHolder.get(v, R.id.btn_row_informe_salidas_documento);
            btnDocumento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Sistema.isActivityRunning(iuMenuVenta.class)){
                        return;
                    }
                    view.setEnabled(false);
                    Documento documento = Documento.buscar(item.documento, item.tipo.charAt(0), true);
                    documento.setEditando(true);
                    if (documento.puedoBorrarModificar()) {
                        documento.setEditando(false);
                        Intent i = new Intent(iuInformeSalidasDulceGuijo.this, iuMenuVenta.class);
                        i.putExtra("TIPO_DOCUMENTO", documento.getTipo());
                        if (documento != null) {
                            Cliente cliente = Cliente.buscar(documento.getCodigoCliente());
                            cliente.getDireccionDeEnvio(documento.getCodigoDirEnvio(),"");
                            documento.setEditando(true);
                            documento.editable = true;
                            documento.tablaLineas.clear();
                            cliente.riesgoSobrepasado = new Riesgo().CargaValoresRiesgo(cliente);
                            i.putExtra("DOCUMENTOS", documento);
                            i.putExtra("EDITANDO", true);
                            i.putExtra("CLIENTE", cliente);
                            startActivityForResult(i, 6);
                            documento.editable = false;
                        }
                    } else {
                        documento.setEditando(false);
                        Sistema.showMessage(getString(R.string.error), getString(R.string.no_se_puede_editar_documento));
                    }
                    view.setEnabled(true);
                }
            });
            btnDocumento.setEnabled(true);
            ItemsAdapter.ViewHolder.get(v, R.id.btn_row_informe_salidas_cliente).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Configuration sub-rows are rebuilt from scratch. removeAllViews is needed because a
            // reused row would otherwise keep the previous item's sub-rows. Each sub-row uses the
            // row_informe_salidas layout with code, price and value left blank.
            LinearLayout lyConfiguraciones = (LinearLayout) ItemsAdapter.ViewHolder.get(v, R.id.ly_row_informe_salidas_configuraciones);
            lyConfiguraciones.removeAllViews();
            if (item.configuraciones != null && item.configuraciones.size() > 0) {
                for (ConfiguracionValor confVal : item.configuraciones) {
                    View vv = getLayoutInflater().inflate(R.layout.row_informe_salidas, null);
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_codigo)).setText("");
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_descripcion)).setText(confVal.valor1 + (confVal.valor2 == null || confVal.valor2.trim().length() == 0 ? "" : " - " + confVal.valor2));
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_unid1)).setText(String.valueOf(confVal.unidad1));
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_unid2)).setText(String.valueOf(confVal.unidad2));
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_precio)).setText("");
                    ((TextView) ItemsAdapter.ViewHolder.get(vv, R.id.lbl_row_informe_salidas_valor)).setText("");
                    lyConfiguraciones.addView(vv);
                }
            }
        }

        /**
         * Always false, so every existing row view is reused as is, and bindView alone must reset
         * all of its state.
         */
        @Override
        protected boolean needRecreateView(ItemInformeSalida item, int i, View v) {
            return false;
        }
    }

    /**
     * Holds one report row as strings read from the cursor. The "" defaults keep precio and valor
     * blank on screen when valuation is off.
     */
    static class ItemInformeSalida {
        public String documento = "";
        public String cliente = "";
        public String tipo = "";
        public String articulo = "";
        public String descripcion = "";
        public String unid1 = "";
        public String unid2 = "";
        public String precio = "";
        public String valor = "";
        public String tipoMov = "";

        /**
         * Starts empty and is replaced in OnClickAceptar by
         * LineaDocumento.getConfiguracionesLinea; bindView still tests it for null before use.
         */
        ArrayList<ConfiguracionValor> configuraciones = new ArrayList<>();
    }

}
