/*
 * Shows outgoing document lines from the cline and ccabe tables for a date range, filtered by
 * movement type, finished state and quantity sign, and can print that list. postCreate builds the
 * option spinners and checkboxes, restores their saved choices from the private preferences and
 * saves each later change. The accept handler turns those choices plus desde and hasta into one
 * SQL query, fills ItemInformeSalida rows, sums the total labels and installs a new
 * informeSalidaAdapter. The print handler reads that adapter's items back, writes them through an
 * I_Impresora to the file salidas.imp and hands the file to ImpresionService asynchronously.
 * Choosing a new date range re-runs the accept handler, and so does returning RESULT_OK from a
 * document opened from a row.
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
import impresion.ImpresionService;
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

/**
 * Each AndroidView field is used by postCreate and the click handlers without null checks, so
 * every referenced id has to exist in the iu_informe_salida layout.
 */
@AndroidLayout(R.layout.iu_informe_salida)
public class iuInformeSalidas extends BaseAutowireActivity implements ObservableScrollView.ScrollViewListener {
    @AndroidView(R.id.list_iu_informe_salida_datos)
    ListView list;
    @AndroidView(R.id.cb_iu_informe_salida_resumir)
    MHintSpinner cbResumir;
    @AndroidView(R.id.cb_iu_informe_salida_tipoMov)
    MHintSpinner cbTipoMov;
    @AndroidView(R.id.cb_iu_informe_salida_pendientes)
    MHintSpinner cbPendientes;
    @AndroidView(R.id.cb_iu_informe_salida_valorar)
    MHintSpinner cbValorar;
    @AndroidView(R.id.chk_iu_informe_salida_ignorarNegativos)
    mCheckBox chkIgnorarNegativos;
    @AndroidView(R.id.chk_iu_informe_salida_mostrarNegativos)
    mCheckBox chkMostrarSoloNegativos;
    @AndroidView(R.id.btn_iu_informe_salida_aceptar)
    ImageButton btnAceptar;
    @AndroidView(R.id.btn_iu_informe_salida_imprimir)
    ImageButton btnImprimir;
    @AndroidView(R.id.btn_informe_salida_desdehasta)
    View brnDesdeHasta;
    @AndroidView(R.id.lbl_informe_salida_desde)
    TextView lblDesde;
    @AndroidView(R.id.lbl_informe_salida_hasta)
    TextView lblHasta;
    @AndroidView(R.id.lbl_iu_informe_salida_valor_titulo)
    private TextView lblTituloValor;
    @AndroidView(R.id.lbl_iu_informe_salida_bultos)
    private TextView lblTotalBultos;
    @AndroidView(R.id.lbl_iu_informe_salida_unidades)
    private TextView lblTotalUnidades;
    @AndroidView(R.id.lbl_iu_informe_salida_valor)
    private TextView lblTotalValor;
    @AndroidView(R.id.lbl_iu_informe_salida_precio_titulo)
    private TextView lblTituloPrecio;
    @AndroidView(R.id.lbl_iu_informe_salida_cliente)
    private TextView lblTituloCliente;
    @AndroidView(R.id.lbl_iu_informe_salida_sub_cliente)
    private TextView lblSubTituloCliente;
    @AndroidView(R.id.lbl_iu_informe_salida_documento)
    private TextView lblTituloDocumento;
    @AndroidView(R.id.lbl_iu_informe_salida_sub_documento)
    private TextView lblSubTituloDocumento;
    @AndroidView(R.id.scroll_iu_informe_salida_1)
    private ObservableScrollView scrollView1;
    @AndroidView(R.id.scroll_iu_informe_salida_2)
    private ObservableScrollView scrollView2;
    @AndroidView(R.id.scroll_iu_informe_salida_3)
    private ObservableScrollView scrollView3;
    @AndroidView(R.id.lbl_iu_informe_salida_valor_tipomov)
    private TextView lblTipoMov;
    @AndroidView(R.id.lbl_iu_informe_salida_valor_subtipomov)
    private TextView lblSubTipoMov;
    /**
     * desde and hasta hold the range as yyyyMMdd text, compared as strings against the f column of
     * the query. The two defaults make the range effectively open, and OnClickDesdeHasta
     * recognises them by exact value to offer today's date instead, so changing a default here
     * means changing that check too.
     */
    String desde = "19000101";
    String hasta = "30001212";
    /**
     * Remembers both checkboxes and the pending, summary and valuation spinners between visits;
     * the movement type spinner is not saved.
     */
    SharedPreferences preferencias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fuerza orientación
        setRequestedOrientation(Parametros.getInstance().orientacion);

        // Opened before super.onCreate so the field is already set when postCreate reads and
        // writes it while restoring the controls.
        preferencias = this.getSharedPreferences("iuInformeSalidas", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void postCreate(Bundle savedInstanceState) {
        this.lblDesde.setText(String.format(Locale.getDefault(), this.getString(R.string.desde) + " %s", DateTools.toFechaHumano(this.desde)));
        this.lblDesde.setText(String.format(Locale.getDefault(), this.getString(R.string.desde) + " %s", DateTools.toFechaHumano(this.desde)));
        this.lblHasta.setText(String.format(Locale.getDefault(), this.getString(R.string.hasta) + " %s", DateTools.toFechaHumano(this.hasta)));

        this.btnAceptar.setOnClickListener(this.OnClickAceptar);
        this.btnImprimir.setOnClickListener(this.OnClickImprimir);
        this.brnDesdeHasta.setOnClickListener(this.OnClickDesdeHasta);

        this.scrollView1.setScrollViewListener(this);
        this.scrollView2.setScrollViewListener(this);

        // The listener is attached before the saved value is applied below, so restoring the
        // checkbox also fires it and writes the same value back.
        this.chkIgnorarNegativos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                iuInformeSalidas.this.preferencias.edit().putBoolean("chkIgnorarNegativos", iuInformeSalidas.this.chkIgnorarNegativos.isChecked()).apply();
            }
        });
        this.chkIgnorarNegativos.setChecked(this.preferencias.getBoolean("chkIgnorarNegativos", false));

        this.chkMostrarSoloNegativos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                iuInformeSalidas.this.preferencias.edit().putBoolean("chkMostrarSoloNegativos", iuInformeSalidas.this.chkMostrarSoloNegativos.isChecked()).apply();
            }
        });
        this.chkMostrarSoloNegativos.setChecked(this.preferencias.getBoolean("chkMostrarSoloNegativos", false));

        // Positions of this list drive OnClickAceptar: 0 ignores the finished flag, 1 keeps every
        // row but marks unfinished ones with an asterisk, 2 keeps only lines whose ccabe.termina
        // is 'S', and 3 keeps only the rest. The entries must stay in this order to match those
        // position checks.
        ArrayList<String> opciones = new ArrayList<>();
        opciones.add(iuInformeSalidas.this.getString(R.string.no_tener_en_cuenta));
        opciones.add(iuInformeSalidas.this.getString(R.string.ambos));
        opciones.add(iuInformeSalidas.this.getString(R.string.terminados));
        opciones.add(iuInformeSalidas.this.getString(R.string.pendientes));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_small, opciones);
        this.cbPendientes.firtElemetShowHint = -1;
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        this.cbPendientes.setAdapter(adapter);
        this.cbPendientes.showHint();
        this.cbPendientes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as a position, so reordering the options would make previously saved
                // values select a different option.
                iuInformeSalidas.this.preferencias.edit().putInt("cbPendientes", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        this.cbPendientes.setSelection(this.preferencias.getInt("cbPendientes", 0));

        opciones = new ArrayList<>();
        // Position 0 summarises, giving one row per article with summed quantities; position 1
        // lists each line with its document and client.
        opciones.add(this.getString(R.string.resumir));
        opciones.add(this.getString(R.string.no_resumir));

        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_small, opciones);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        this.cbResumir.firtElemetShowHint = -1;
        this.cbResumir.setAdapter(adapter);
        this.cbResumir.showHint();
        this.cbResumir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iuInformeSalidas.this.preferencias.edit().putInt("cbResumir", position).apply();
                // Summary mode also hides and unchecks the only-negatives box, so a hidden box
                // cannot keep adding the unid2 < 0 filter to summarised queries.
                switch (position) {
                    case 0:
                        iuInformeSalidas.this.lblTituloDocumento.setVisibility(View.GONE);
                        iuInformeSalidas.this.lblSubTituloDocumento.setVisibility(View.GONE);
                        iuInformeSalidas.this.lblTituloCliente.setVisibility(View.GONE);
                        iuInformeSalidas.this.lblSubTituloCliente.setVisibility(View.GONE);
                        iuInformeSalidas.this.chkMostrarSoloNegativos.setVisibility(View.GONE);
                        iuInformeSalidas.this.chkMostrarSoloNegativos.setChecked(false);
                        iuInformeSalidas.this.lblTipoMov.setVisibility(View.GONE);
                        iuInformeSalidas.this.lblSubTipoMov.setVisibility(View.GONE);
                        break;
                    case 1:
                        iuInformeSalidas.this.lblTituloDocumento.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.lblSubTituloDocumento.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.lblTituloCliente.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.lblSubTituloCliente.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.chkMostrarSoloNegativos.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.lblTipoMov.setVisibility(View.VISIBLE);
                        iuInformeSalidas.this.lblSubTipoMov.setVisibility(View.VISIBLE);
                        break;
                }
                // Rows already on screen are only rebound, not re-queried: bindView shows or hides
                // the document and client parts for the new mode while the quantities stay as the
                // last query produced them until accept is pressed again.
                if (iuInformeSalidas.this.list.getAdapter() != null)
                    ((informeSalidaAdapter) iuInformeSalidas.this.list.getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        this.cbResumir.setSelection(this.preferencias.getInt("cbResumir", 0));

        // Applies the restored mode's header visibility at once instead of waiting for the
        // selection callback; unlike that callback it leaves the only-negatives checkbox and the
        // movement type labels as the layout defines them.
        switch (this.cbResumir.getSelectedItemPosition()) {
            case 0:
                this.lblTituloDocumento.setVisibility(View.GONE);
                this.lblSubTituloDocumento.setVisibility(View.GONE);
                this.lblTituloCliente.setVisibility(View.GONE);
                this.lblSubTituloCliente.setVisibility(View.GONE);

                break;
            case 1:
                this.lblTituloDocumento.setVisibility(View.VISIBLE);
                this.lblSubTituloDocumento.setVisibility(View.VISIBLE);
                this.lblTituloCliente.setVisibility(View.VISIBLE);
                this.lblSubTituloCliente.setVisibility(View.VISIBLE);
                break;
        }

        opciones = new ArrayList<>();
        // Position 0 values each row as price times unid2 and uses the valued print layout;
        // position 1 leaves precio and valor empty and prints article, bultos and unidades
        // instead.
        opciones.add(this.getString(R.string.valorar));
        opciones.add(this.getString(R.string.no_valorar));

        adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item_small, opciones);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        this.cbValorar.firtElemetShowHint = -1;
        this.cbValorar.setAdapter(adapter);
        this.cbValorar.showHint();
        this.cbValorar.setSelection(1);
        this.cbValorar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iuInformeSalidas.this.preferencias.edit().putInt("cbValorar", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The saved position, default 0, replaces the selection made a few lines above.
        this.cbValorar.setSelection(this.preferencias.getInt("cbValorar", 0));

        // Position 0 is the "-1" entry standing for all types; the accept handler filters only
        // when the position is above 0, using the selected entry's codigo, which is the
        // TipoMovimiento id.
        CodigoDescripAdapter adapterTipoMov = new CodigoDescripAdapter(this);
        ArrayList<CodigoDescrip> itemsTipoMov = new ArrayList<>();
        TipoMovimientoList tipoMovimientos = TipoMovimientoRepository.get().findAll();
        itemsTipoMov.add(new CodigoDescrip("-1", "[ TODOS ]"));

        for (TipoMovimiento item : tipoMovimientos) {
            itemsTipoMov.add(new CodigoDescrip(item.id, item.descripcion));
        }
        adapterTipoMov.setItemsList(itemsTipoMov);
        this.cbTipoMov.firtElemetShowHint = -1;
        this.cbTipoMov.setAdapter(adapterTipoMov);
        this.cbTipoMov.showHint();


    }

    View.OnClickListener OnClickAceptar = new View.OnClickListener() {
        @Override
        public void onClick(View vista) {
            // Both branches start with 1=1 so every later clause can be appended with a leading
            // "and" whatever filters are active.
            String where = "";

            if (!(iuInformeSalidas.this.cbTipoMov.getSelectedItemPosition() > 0))
                where = " where 1=1 ";
            else {
                where = " where 1=1 ";
                where += " and tipomov='" + ((CodigoDescrip) iuInformeSalidas.this.cbTipoMov.getAdapter().getItem(iuInformeSalidas.this.cbTipoMov.getSelectedItemPosition())).codigo + "' ";
            }


            if (iuInformeSalidas.this.cbPendientes.getSelectedItemPosition() == 2)
                where += " and ccabe.termina = 'S' ";
            else if (iuInformeSalidas.this.cbPendientes.getSelectedItemPosition() == 3)
                where += " and ccabe.termina != 'S' ";

            String selectExtra = "";
            String group = "";

            // Summary mode sums the quantities per article and groups by cline.codigo; detail mode
            // takes the line's own quantities. Either way the two quantity columns land at cursor
            // indices 5 and 6, so the reads below work for both modes.
            if (iuInformeSalidas.this.cbResumir.getSelectedItemPosition() == 0) {
                selectExtra = ", sum(cline.unid1) as unid1, sum(cline.unid2) as unid2 ";
                group = " group by cline.codigo ";
            } else
                selectExtra = ", cline.unid1, cline.unid2 ";

            // Ignoring negatives drops lines with negative unid2 in SQL; if only-negatives is also
            // checked both clauses apply together and no line can match. Both act on individual
            // lines before any grouping.
            String SqlIgnorarNegativos = iuInformeSalidas.this.chkIgnorarNegativos.isChecked() ? " and unid2 >= 0 " : "";
            String SqlSolonegativos = iuInformeSalidas.this.chkMostrarSoloNegativos.isChecked() ? " and unid2 < 0 " : "";
            ArrayList<ItemInformeSalida> items = new ArrayList<>();
            // Column indices read below: 0 docum, 1 termina, 2 codigo, 3 precio, 4 descrip, 5
            // unid1, 6 unid2, 7 f, 8 numlin, 9 ccabe.tipo, 10 codcli, 11 tipomov. f rebuilds
            // ccabe.fecha, taken as day at characters 1-2, month at 4-5 and year at 7-10, into
            // year-month-day text, so DD/MM/YYYY becomes YYYYMMDD and the text BETWEEN on desde
            // and hasta follows date order.
            String sql = "SELECT ccabe.docum, ccabe.termina, cline.codigo, cline.precio, cline.descrip " + selectExtra + ", substr(ccabe.fecha,7,4)|| substr(ccabe.fecha,4,2) || substr(ccabe.fecha,1,2) as f, cline.numlin, ccabe.tipo, ccabe.codcli, cline.tipomov from cline inner join ccabe on ccabe.docum = cline.docum and ccabe.tipo = cline.tipod " + where + " and f BETWEEN '" + iuInformeSalidas.this.desde + "' and '" + iuInformeSalidas.this.hasta + "' " + SqlIgnorarNegativos + SqlSolonegativos + group + " order by codigo,descrip asc ";

            c_Cursor cursor = DbService.get().executeCursor(sql);
            double bultos = 0.0;
            double unidades = 0.0;
            double valor = 0.0;
            // When init reports no row the loop is skipped, the totals stay 0 and an empty adapter
            // still replaces the previous one.
            if (c_Cursor.init(cursor)) {
                do {
                    ItemInformeSalida item = new ItemInformeSalida();
                    item.tipo = cursor.getString(9);
                    item.documento = cursor.getString(0);
                    item.articulo = cursor.getString(2);
                    item.descripcion = cursor.getString(4).trim();

                    // Only in the "both" option are unfinished documents flagged; the asterisk
                    // becomes part of the description and is printed as well.
                    if (iuInformeSalidas.this.cbPendientes.getSelectedItemPosition() == 1 && !"S".equals(cursor.getString(1)))
                        item.descripcion = "*" + item.descripcion;

                    item.unid1 = cursor.getString(5);
                    item.unid2 = cursor.getString(6);
                    item.cliente = cursor.getString(10);
                    item.tipoMov = TipoMovimientoRepository.get().getDescTipoMovimientos(cursor.getString(11));

                    // Value is price times unid2 rounded to two decimals, so precio 1.5 and unid2
                    // 4 give 6; in the non-valued option precio and valor keep their empty
                    // defaults.
                    if (iuInformeSalidas.this.cbValorar.getSelectedItemPosition() == 0) {
                        item.precio = cursor.getString(3);
                        item.valor = StringTools.redondeaToString(NumericTools.parseDouble(item.precio) * NumericTools.parseDouble(item.unid2), 2);
                    }
                    // Detail rows load the configurations of their own document line (document,
                    // type and line number from index 8); summary rows load them by article alone.
                    if (iuInformeSalidas.this.cbResumir.getSelectedItemPosition() != 0) {
                        item.configuraciones = LineaDocumento.getConfiguracionesLinea(item.documento, item.tipo, cursor.getString(8), "");
                    } else {
                        item.configuraciones = LineaDocumento.getConfiguracionesLinea("", "", "", item.articulo);
                    }


                    // With ignoring on, negative unid1 and valor are counted as 0 in the totals;
                    // negative unid2 lines were already excluded by the query. For unid1 -2 and
                    // unid2 5, bultos gains 0 and unidades gains 5, while the row still shows -2.
                    boolean ignorar = iuInformeSalidas.this.chkIgnorarNegativos.isChecked();
                    double value = NumericTools.parseDouble(item.unid1);
                    if (value < 0 && ignorar) {
                        value = 0;
                    }
                    bultos += value;
                    value = NumericTools.parseDouble(item.unid2);
                    if (value < 0 && ignorar) {
                        value = 0;
                    }
                    unidades += value;
                    value = NumericTools.parseDouble(item.valor);
                    if (value < 0 && ignorar) {
                        value = 0;
                    }
                    valor += value;

                    items.add(item);
                } while (cursor.next());

                cursor.close();
            }
            // Quantities use the par074 decimal count and the amount uses par029.
            iuInformeSalidas.this.lblTotalUnidades.setText(StringTools.redondeaToString(Double.valueOf(unidades), Parametros.getInstance().par074_DecimalesUnidades));
            iuInformeSalidas.this.lblTotalBultos.setText(StringTools.redondeaToString(Double.valueOf(bultos), Parametros.getInstance().par074_DecimalesUnidades));
            iuInformeSalidas.this.lblTotalValor.setText(StringTools.redondeaToString(Double.valueOf(valor), Parametros.getInstance().par029_DecimalesImportes));
            // A new adapter is set on every run; the print handler prints these items but reads
            // cbValorar again at print time, so changing valuation after a query changes the print
            // layout without refilling precio and valor.
            iuInformeSalidas.this.list.setAdapter(new informeSalidaAdapter(iuInformeSalidas.this).setItemsList(items));
        }
    };
    View.OnClickListener OnClickImprimir = new View.OnClickListener() {
        @Override
        public void onClick(View vista) {
            try {
                // Returns before the button is disabled, so an empty or missing list leaves it
                // usable.
                if (iuInformeSalidas.this.list.getAdapter() == null || iuInformeSalidas.this.list.getAdapter().getCount() == 0)
                    return;

                // The button is enabled again from the print service callbacks, onError or
                // onEnd, or when an exception is caught below.
                Sistema.setEnabled(vista, false);
                // The five %s placeholders are filled by String.format below, in order: date,
                // time, agent, start and end of the range; the translated strings added here
                // therefore must not contain a bare percent sign.
                String cabecera = iuInformeSalidas.this.getString(R.string.informe_de_salidas) + " ";
                cabecera += iuInformeSalidas.this.getString(R.string.fecha) + ": %s " + iuInformeSalidas.this.getString(R.string.hora) + ": %s\n";
                cabecera += iuInformeSalidas.this.getString(R.string.del_vendedor) + ": %s\n";
                cabecera += iuInformeSalidas.this.getString(R.string.desde) + " %s " + iuInformeSalidas.this.getString(R.string.hasta) + " %s\n";

                // Valued layout widths are 24, 1, 8, 1, 8 and 8 characters (50 in all); the other
                // layout is 10, 1, 22, 1, 8, 1 and 8 (51). The row lines printed below use the
                // same widths, so a width changed here has to change there too.
                if (iuInformeSalidas.this.cbValorar.getSelectedItemPosition() == 0) {

                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.descripcion), " ", "D", 24) + " ";
                    cabecera += StringTools.Rellena("Unds.", " ", "I", 8) + " ";
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.precio), " ", "I", 8);
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.valor), " ", "I", 8) + "\n";

                } else {
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.articulo), " ", "D", 10) + " ";
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.descripcion), " ", "D", 22) + " ";
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.bultos), " ", "I", 8) + " ";
                    cabecera += StringTools.Rellena(iuInformeSalidas.this.getString(R.string.unidades), " ", "I", 8) + "\n";
                }

                // Both layouts share this 54-character separator, which becomes the last header
                // line.
                String separador = StringTools.Rellena("-", "-", "I", 54) + "\n";
                String pie = "\n        " + iuInformeSalidas.this.getString(R.string.fin_salida) + " \n";

                cabecera += separador;
                // Extra blank lines go in front of the header before formatting, so they are
                // counted in Lcabecera.
                for (int f = 0; f < Parametros.getInstance().par840_LineasAdicionalesCabecera; f++) {
                    cabecera = " \n" + cabecera;
                }

                cabecera = String.format(cabecera,
                        DateTools.nowHumanDate(),
                        DateTools.nowHumanHour(),
                        Parametros.getInstance().AGENTE.codigo + " - " + Parametros.getInstance().AGENTE.nombre,
                        DateTools.toFechaHumano(iuInformeSalidas.this.desde),
                        DateTools.toFechaHumano(iuInformeSalidas.this.hasta));


                // Lcabecera counts the formatted header lines; with no extra lines they are title
                // with date and time, agent, range, column headings and separator, giving 5,
                // because split drops the empty string after the final newline.
                int Lcabecera = cabecera.split("\\n").length;
                int Lpie = (pie + "\n").split("\\n").length;
                // formato de impresora configurado
                c_CreaQuerys CQ = new c_CreaQuerys();
                // Only the first CINDEXFORM row is used; its impresora column is an index into
                // I_Impresora.Impresoras.values(), so stored numbers depend on the enum's
                // declaration order. With no row a Star printer is used.
                CQ.Inicilaiza(" CINDEXFORM ");
                CQ.CampoSelect("*");
                c_Cursor curFormato = DbService.get().select(CQ);
                I_Impresora impresora = new Star("salidas.imp");
                if (c_Cursor.init(curFormato)) {
                    int indiceImpresora = NumericTools.parseInt(curFormato.getString("impresora"));
                    I_Impresora.Impresoras[] tiposImpresora = I_Impresora.Impresoras.values();
                    switch (tiposImpresora[indiceImpresora]) {
                        case EXTECH:
                        case EXTECH_2:
                            impresora = new Extech3750("salidas.imp");
                            break;
                        case STAR:
                        case STAR_AJUSTE:
                            impresora = new Star("salidas.imp");
                            break;
                        case APEX4_ONEIL:
                            impresora = new Apex4("salidas.imp");
                            break;
                        default:
                            impresora = new Star("salidas.imp");
                            break;
                    }
                    // Paper height, width and footer adjustment come from the same record;
                    // afterwards a height or width of 0 falls back to parameter 916 (default 48)
                    // or 917 (default 60).
                    impresora.getPapel().alto=NumericTools.parseInt(curFormato.getString("alto"));
                    impresora.getPapel().ancho=NumericTools.parseInt(curFormato.getString("ancho"));
                    impresora.getPapel().altoPie=NumericTools.parseInt(curFormato.getString("ajustedepapel"));
                    curFormato.close();
                }

                if (impresora.getPapel().alto == 0)
                    impresora.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));
                if (impresora.getPapel().ancho == 0)
                    impresora.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));

                final I_Impresora impresoraFinal = impresora;
                final String cabeceraFinal = cabecera;
                // The footer runner prints three lines and is registered with 3, and the header
                // runner prints every header line and is registered with Lcabecera, so each count
                // equals the lines its runner writes. Both runners write through the same printer
                // instance they are set on.
                impresoraFinal.setPie(new IPrintRunner() {
                    @Override
                    public Object run() {
                        Parrafo parrafo = new Parrafo(true);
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

                impresoraFinal.setCabecera(new IPrintRunner() {
                    @Override
                    public Object run() {
                        String[] lineas = cabeceraFinal.split("\\n");
                        for (String txt:lineas) {
                            Parrafo parrafo= new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(txt));
                            impresoraFinal.impresion(parrafo);
                            parrafo.dispose();
                        }
                        return null;
                    }
                },Lcabecera);
                final String pieFinal = pie + "\n";
                // If preImpresion returns false nothing is written, yet the file is still closed
                // and sent below.
                impresoraFinal.init();
                if (impresoraFinal.preImpresion()) {
                    informeSalidaAdapter adapter = (informeSalidaAdapter) iuInformeSalidas.this.list.getAdapter();
                    double bultos = 0.0;
                    double unidades = 0.0;
                    for (ItemInformeSalida item : adapter.getItemsList()) {
                        Parrafo parrafo;
                        String str;
                        // Valued rows print description, unid2, price and value in the header
                        // widths. When either quantity is negative the units field becomes unid1
                        // in seven characters followed by the first character of the movement type
                        // description, so the field keeps its width of 8.
                        if (iuInformeSalidas.this.cbValorar.getSelectedItemPosition() == 0) {
                            str = StringTools.Rellena(item.descripcion, " ", "D", 24) + " ";
                            String unds = StringTools.Rellena(item.unid2, " ", "I", 8);
                            if (Double.parseDouble(item.unid1) < 0.0 || Double.parseDouble(item.unid2) < 0.0)
                                unds = StringTools.Rellena(item.unid1, " ", "I", 7) + item.tipoMov.charAt(0);

                            str += unds + " ";

                            str += StringTools.Rellena(item.precio, " ", "I", 8);
                            str += StringTools.Rellena(item.valor, " ", "I", 8);

                        } else {
                            // Same negative marker as the valued layout, placed in the bultos
                            // field.
                            String bu = StringTools.Rellena(item.unid1, " ", "I", 8);
                            if (Double.parseDouble(item.unid1) < 0.0 || Double.parseDouble(item.unid2) < 0.0)
                                bu = StringTools.Rellena(item.unid1, " ", "I", 7) + item.tipoMov.charAt(0);

                            String un = StringTools.Rellena(item.unid2, " ", "I", 8);

                            str = StringTools.Rellena(item.articulo, " ", "D", 10) + " ";
                            str += StringTools.Rellena(item.descripcion, " ", "D", 22) + " ";
                            str += bu + " ";
                            str += un;
                        }
                        parrafo = new Parrafo(true);
                        parrafo.add(new Parrafo.Formato().setText(str));
                        impresoraFinal.impresion(parrafo);
                        parrafo.dispose();

                        // Each configuration prints as a sub-row with the article column blank,
                        // the combined valor1/valor2 text under the description and its two
                        // quantities under bultos and unidades.
                        if (item.configuraciones.size() > 0)
                            for (ConfiguracionValor configuracion : item.configuraciones) {
                                String texto = StringTools.Rellena("", " ", "D", 10) + " ";
                                texto += StringTools.Rellena(configuracion.valor1 + (configuracion.valor2 != null && configuracion.valor2.trim().length() > 0 ? " - " + configuracion.valor2 : ""), " ", "D", 22) + " ";
                                texto += StringTools.Rellena(Double.valueOf(configuracion.unidad1), " ", "I", 8) + " ";
                                texto += StringTools.Rellena(Double.valueOf(configuracion.unidad2), " ", "I", 8);

                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(texto));
                                impresoraFinal.impresion(parrafo);
                                parrafo.dispose();
                            }
                        // Printed totals are plain sums of the listed rows, without the clamping
                        // to zero applied to the on-screen totals.
                        bultos += NumericTools.parseDouble(item.unid1);
                        unidades += NumericTools.parseDouble(item.unid2);
                    }
                    Parrafo parrafo = new Parrafo(true);
                    parrafo.add(new Parrafo.Formato().setText(""));
                    impresoraFinal.impresion(parrafo);
                    parrafo.dispose();


                    parrafo = new Parrafo(true);
                    parrafo.add(new Parrafo.Formato().setText(iuInformeSalidas.this.getString(R.string.total)
                            + StringTools.redondeaToString(bultos, Parametros.getInstance().par074_DecimalesUnidades) + " - "
                            + StringTools.redondeaToString(unidades, Parametros.getInstance().par074_DecimalesUnidades)));
                    impresoraFinal.impresion(parrafo);
                    parrafo.dispose();
                    // Non-ticket printers place the footer at the bottom of the page. If the
                    // remaining lines cannot hold it, forced blank lines first fill the page so
                    // the rest starts on a new one.
                    if(!impresoraFinal.isTicket()) {
                        String []pieLineas=pieFinal.split("\\n");

                        if (pieLineas.length > (impresoraFinal.getPapel().alto) - impresoraFinal.getNumeroLinea()) {
                            while (impresoraFinal.getNumeroLinea() < impresoraFinal.getPapel().alto) {
                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(""));
                                parrafo.forzarImpresion = true;
                                impresoraFinal.impresion(parrafo);
                                parrafo.dispose();
                            }
                        }
                        //quitamos las cabeceras y los pies
                        impresoraFinal.setPie(null, 0);
                        impresoraFinal.setCabecera(null, 0);
                        while (impresoraFinal.getNumeroLinea() < impresoraFinal.getPapel().alto - pieLineas.length) {
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(""));
                            parrafo.forzarImpresion = true;
                            impresoraFinal.impresion(parrafo);
                            parrafo.dispose();
                        }
                        // pintamos las líneas del pie
                        for (String txt:pieLineas){
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(txt));
                            impresoraFinal.impresion(parrafo);
                            parrafo.dispose();
                        }
                        // The six-line feed exists only through the Star cast; with other printer
                        // types the cast throws and the exception is ignored, so no feed is sent.
                        try {
                            ((Star) impresoraFinal).printSaltoPagina(6);
                        } catch (Exception e) {
                        }
                    }
                    else {
                        // Ticket printers get the footer right after the totals and then a plain
                        // page feed.
                        for (String txt : pieFinal.split("\\n")) {
                            parrafo = new Parrafo(true);
                            parrafo.add(new Parrafo.Formato().setText(txt));
                            impresoraFinal.impresion(parrafo);
                            parrafo.dispose();
                        }
                        impresoraFinal.printSaltoPagina();
                    }
                    impresoraFinal.postImpresion();
                }
                impresoraFinal.close();
                // The button disabled at the start is enabled again on the UI thread from onError
                // and onEnd, or directly in the catch block when building the file fails.
                ImpresionService accesoImpreion=new ImpresionService();
                accesoImpreion.imprimir_async("salidas.imp", I_Impresora.Impresoras.values()[impresoraFinal.getTipo()], new ImpresionService.ImpresionListener() {
                    @Override
                    public void onError(String error) {
                        iuInformeSalidas.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Sistema.setEnabled(vista, true);
                            }
                        });
                        Sistema.showMessage("Error", error);
                    }

                    @Override
                    public void onStartBluetoothConnect() {

                    }

                    @Override
                    public void onEndBluetoothConnect() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        iuInformeSalidas.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Sistema.setEnabled(vista, true);
                            }
                        });
                        Sistema.showMessage(iuInformeSalidas.this.getString(R.string.impresion_finalizada), iuInformeSalidas.this.getString(R.string.impresion_correcta));
                    }
                },0);
            } catch (Exception e
                    ) {
                Sistema.setEnabled(vista, true);
                Sistema.showMessage("Error", e.toString());
            }
        }
    };
    View.OnClickListener OnClickDesdeHasta = new View.OnClickListener() {
        @Override
        public void onClick(View vista) {
            Sistema.setEnabled(vista, false);
            // The dialog opens on the current range, with today's date for any end still at its
            // default value.
            frgDesdeHasta dialogo = frgDesdeHasta.newInstance(!"19000101".equals(iuInformeSalidas.this.desde) ? iuInformeSalidas.this.desde : DateTools.nowDate(), !"30001212".equals(iuInformeSalidas.this.hasta) ? iuInformeSalidas.this.hasta : DateTools.nowDate());
            dialogo.showTitleBar(false);
            dialogo.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                @Override
                public void dismiss(Object result) {
                    // A non-null result is a two-element String array with the new start and end;
                    // the labels are refreshed and the query re-run. The button is enabled again
                    // whatever the result.
                    if (result != null) {
                        iuInformeSalidas.this.desde = ((String[]) result)[0];
                        iuInformeSalidas.this.lblDesde.setText(String.format(Locale.getDefault(), iuInformeSalidas.this.getString(R.string.desde) + " %s", DateTools.toFechaHumano(iuInformeSalidas.this.desde)));
                        iuInformeSalidas.this.hasta = ((String[]) result)[1];
                        iuInformeSalidas.this.lblHasta.setText(String.format(Locale.getDefault(), iuInformeSalidas.this.getString(R.string.hasta) + " %s", DateTools.toFechaHumano(iuInformeSalidas.this.hasta)));
                        iuInformeSalidas.this.btnAceptar.performClick();
                    }
                    Sistema.setEnabled(vista, true);
                }
            });
            dialogo.show(iuInformeSalidas.this.getSupportFragmentManager(), "desdehasta");
        }
    };
    /**
     * Shared by every instance because it is static. It blocks re-entry: moving the other views
     * with onOverScrolled can report their own scroll changes back here, and the flag stays false
     * while the position is being forwarded. postCreate registers this listener on scrollView1 and
     * scrollView2; scrollView3 only follows them.
     */
    static boolean interceptScroll = true;

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (interceptScroll) {
            interceptScroll = false;
            if (scrollView == iuInformeSalidas.this.scrollView1) {
                iuInformeSalidas.this.scrollView2.onOverScrolled(x, y, true, true);
                iuInformeSalidas.this.scrollView3.onOverScrolled(x, y, true, true);
            } else if (scrollView == iuInformeSalidas.this.scrollView2) {
                iuInformeSalidas.this.scrollView1.onOverScrolled(x, y, true, true);
                iuInformeSalidas.this.scrollView3.onOverScrolled(x, y, true, true);
            } else if (scrollView == iuInformeSalidas.this.scrollView3) {
                iuInformeSalidas.this.scrollView1.onOverScrolled(x, y, true, true);
                iuInformeSalidas.this.scrollView2.onOverScrolled(x, y, true, true);
            }
            interceptScroll = true;
        }
    }

    /**
     * One report row holding the cursor values as strings; configuraciones holds the configuration
     * sub-rows shown and printed beneath it.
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
        ArrayList<ConfiguracionValor> configuraciones = new ArrayList<>();
    }

    /**
     * Binds ItemInformeSalida rows to row_informe_salidas views and reads cbResumir on every bind,
     * so a mode change takes effect on notifyDataSetChanged without a new query.
     */
    public class informeSalidaAdapter extends ItemsAdapter<ItemInformeSalida> {
        public informeSalidaAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createView(final ItemInformeSalida item, int position, ViewGroup parent, LayoutInflater inflater) {
            return inflater.inflate(R.layout.row_informe_salidas, null);
        }

        @Override
        protected void bindView(final ItemInformeSalida item, int position, View view) {
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_codigo).setText(item.articulo);
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_descripcion).setText(item.descripcion);
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_unid1).setText(item.unid1);
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_unid2).setText(item.unid2);
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_precio).setText(item.precio);
            ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_valor).setText(item.valor);
            TextView documento = ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_documento);
            // The document label shows the document number followed directly by its type
            // character.
            documento.setText(item.documento + item.tipo);
            TextView cliente = ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_cliente);

            // Only element 1 of the array from getNombreCliente is shown.
            cliente.setText(Cliente.getNombreCliente(item.cliente)[1]);
            ViewHolder.<TextView>get(view, R.id.lbl_iu_informe_salida_valor_tipomov).setText(item.tipoMov);

            // In summary mode the document and client containers are hidden and their text
            // cleared, since a summarised row stands for many lines.
            switch (iuInformeSalidas.this.cbResumir.getSelectedItemPosition()) {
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
            View documentoBtn = ViewHolder.get(view, R.id.btn_row_informe_salidas_documento);
            documentoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing while a sale screen is already running, which stops a second
                    // one opening from repeated taps.
                    if (Sistema.isActivityRunning(iuMenuVenta.class))
                        return;

                    v.setEnabled(false);
                    Documento documento = Documento.buscar(item.documento, item.tipo.charAt(0), true);

                    // The editing flag is set only around the puedoBorrarModificar check and
                    // cleared on both outcomes; it is set again on the document passed to the sale
                    // screen.
                    documento.setEditando(true);
                    if (!documento.puedoBorrarModificar()) {
                        documento.setEditando(false);
                        Sistema.showMessage(iuInformeSalidas.this.getString(R.string.error), iuInformeSalidas.this.getString(R.string.no_se_puede_editar_documento));
                    } else {
                        documento.setEditando(false);
                        Intent intentVenta = new Intent(iuInformeSalidas.this, iuMenuVenta.class);
                        intentVenta.putExtra("TIPO_DOCUMENTO", documento.getTipo());

                        if (documento != null) {
                            Cliente cli = Cliente.buscar(documento.getCodigoCliente());
                            cli.getDireccionDeEnvio(documento.getCodigoDirEnvio(), "");

                            documento.setEditando(true);
                            // editable is true and the line table empty while the document goes
                            // into the intent extras and startActivityForResult runs; editable is
                            // then reset on this instance.
                            documento.editable = true;
                            documento.tablaLineas.clear();
                            cli.riesgoSobrepasado = new Riesgo().CargaValoresRiesgo(cli);
                            intentVenta.putExtra("DOCUMENTOS", documento);
                            intentVenta.putExtra("EDITANDO", true);
                            intentVenta.putExtra("CLIENTE", cli);
                            // Request code 6 is the one onActivityResult checks to refresh the
                            // report.
                            iuInformeSalidas.this.startActivityForResult(intentVenta, 6);
                            documento.editable = false;
                        }
                    }
                    v.setEnabled(true);
                }
            });
            documentoBtn.setEnabled(true);
            View clienteBtn = ViewHolder.get(view, R.id.btn_row_informe_salidas_cliente);
            clienteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            LinearLayout configuraciones = ViewHolder.get(view, R.id.ly_row_informe_salidas_configuraciones);
            // Cleared first so a rebound row does not keep configuration sub-rows from an earlier
            // binding.
            configuraciones.removeAllViews();
            if (item.configuraciones != null && item.configuraciones.size() > 0) {
                for (ConfiguracionValor configuracion : item.configuraciones) {
                    // Each configuration gets its own row_informe_salidas view inside the parent
                    // row, with code, price and value blank and its two quantities in the unid
                    // columns.
                    view = getLayoutInflater().inflate(R.layout.row_informe_salidas, null);
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_codigo).setText("");
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_descripcion).setText(configuracion.valor1 + (configuracion.valor2 != null && configuracion.valor2.trim().length() > 0 ? " - " + configuracion.valor2 : ""));
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_unid1).setText(String.valueOf(configuracion.unidad1));
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_unid2).setText(String.valueOf(configuracion.unidad2));
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_precio).setText("");
                    ViewHolder.<TextView>get(view, R.id.lbl_row_informe_salidas_valor).setText("");

                    configuraciones.addView(view);
                }
            }
        }

        @Override
        protected boolean needRecreateView(ItemInformeSalida item, int position, View convertView) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 is the document opened from a row; RESULT_OK re-runs the query so the edited
        // lines are reflected.
        if (requestCode == 6) {
            if (resultCode == RESULT_OK)
                this.btnAceptar.performClick();
        }
    }

}
