/*
 * Runs the load-entry screen. On start it shows an option list: a new load, a reprint, and the
 * stored pending ('C') or incorporated ('I') loads. The choice creates or reloads the shared
 * carga, whose summary table feeds the main grid. Articles reach the entry panel from the search,
 * the grid or the proposal generator, and scanned codes add lines directly. Each accepted quantity
 * becomes a LineaDetalleCarga that Carga.addLinea merges into one LineaCarga per article and
 * inserts into CCARGAS. Finishing adds every detail to CEXIS stock and marks the load 'I', after
 * which edits are refused. Printing writes a paged listing to a file and opens the preview screen.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import comunicaciones.ui.iuMenuComunicaciones;

import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.RP4;
import impresion.impresoras.Star;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.ui.DialogLotes;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.logger.LoggerService;
import quaravia.maestros.DefList;
import quaravia.maestros.EAN;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.c_DateText;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.BeepsTool;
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

public class iuMenuCargas extends FragmentActivity {
    private ListView gridLineas;
    private ListView gridLotes;
    private TextView lblArticulo, lblUnid1Titulo, lblUnid2Titulo, lblUnid1TituloGrid, lblUnid2TituloGrid, lblRelacionUnidades;
    private mEditText txtLote, txtUnid1, txtUnid2;
    private final boolean NOautoRecalculaUnidades = false;

    private View lyLote, lyUnid1;
    private Spinner cbRelacionUnidades;

    /**
     * Stays null unless parameter 515 enables the virtual keypad; the unit fields and the date
     * picker are handed this value either way, so with the parameter off they get null.
     */
    private MKeyBoard tecladoNumerico = null;
    /**
     * When set, supplies fixed quantities that replace the ones derived from a scanned code in the
     * scanner worker.
     */
    private ParamsProvider.UnidadesAlInicio_240 unidadesAlInicio_240 = new ParamsProvider.UnidadesAlInicio_240();
    /**
     * True only when the current article came from the search dialog; after an accept it reopens
     * that dialog so articles can be entered in a row. listarArticulo clears it first, so the
     * dialog callback sets it only after that call returns.
     */
    boolean desdeBusqueda = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views inflated afterwards pick it
        // up.
        setTheme(Sistema.appTheme);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Parametros.getInstance().orientacion);
        // The scanner is set up before the layout is inflated; each read goes to scannerListener,
        // which works on its own thread.
        scanner = new Scanner();
        scanner.initScanner(this);
        scanner.setScannerListener(scannerListener);
        setContentView(R.layout.iumenucargas);

        if (Parametros.getInstance().par515_HabilitarTecladoVirtual)
        {
            tecladoNumerico = new MKeyBoard(this);
            // The keypad's OK key fires the accept button, so a quantity can be saved without
            // leaving the keypad.
            tecladoNumerico.setOnOKClicked(() -> {
                btnAceptarArticulo.performClick();
            }, getString(R.string.grabar));
        }

        btnBuscarArticulo = (ImageButton) findViewById(R.id.btn_iumenucargas_buscar);
        // Layouts without a search button embed the search as a fragment wired to
        // MenuBusquedaSeleccion; layouts that have the button open the search as a dialog on
        // demand instead.
        if (btnBuscarArticulo==null)
        {
            BusquedaArticulo busqueda = new BusquedaArticulo();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentBusqueda, busqueda).commit();
            busqueda.setRowSelectedListener(MenuBusquedaSeleccion);
        } else {
            btnBuscarArticulo.setOnClickListener(v -> {
                if (carga.tipo.equals("I")) return;// si esta incorporada no se puede cambiar
                BusquedaArticulo busqueda = new BusquedaArticulo();
                // listarArticulo runs first and desdeBusqueda is set afterwards, since
                // listarArticulo resets it; errors are swallowed and the dialog is dismissed in
                // every case.
                busqueda.setRowSelectedListener(result -> {
                    try {
                        if (result.articulo != null) {
                            listarArticulo(result.articulo);
                            desdeBusqueda = true;
                        }
                    } catch (Exception e) {
                    }
                    busqueda.dismiss();
                });
                busqueda.show(getSupportFragmentManager(), "Busquedaarticulo");

            });
        }


        txtLote = (mEditText) findViewById(R.id.txt_iumenucargas_lote);
        txtUnid1 = (mEditText) findViewById(R.id.txt_iumenucargas_unid1);
        txtUnid1.setKeyBoard(tecladoNumerico);
        txtUnid2 = (mEditText) findViewById(R.id.txt_iumenucargas_unid2);
        txtUnid2.setKeyBoard(tecladoNumerico);

        // Both fields get a watcher for the same pair, so typing in either one recomputes the
        // other from the selected pack relation.
        txtUnid1.addTextChangedListener(new unidadesTextWatcher(txtUnid1, txtUnid2));
        txtUnid2.addTextChangedListener(new unidadesTextWatcher(txtUnid1, txtUnid2));

        lblArticulo = (TextView) findViewById(R.id.lbl_iumenucargas_articulo);
        lblUnid1Titulo = (TextView) findViewById(R.id.lbl_iumenucargas_unidad1);
        lblUnid2Titulo = (TextView) findViewById(R.id.lbl_iumenucargas_codigo);
        lblUnid1TituloGrid = (TextView) findViewById(R.id.lbl_iumenucargas_unid1grid);
        lblUnid2TituloGrid = (TextView) findViewById(R.id.lbl_iumenucargas_unid2grid);
        caducidad = (c_DateText) findViewById(R.id.date_iumenucargas_Caducidad);
        caducidad.setNumericKeyboard(tecladoNumerico);
        lyLote = findViewById(R.id.ly_iumenucargas_lote);
        lyUnid1 = findViewById(R.id.ly_iumenucargas_unid1);
        cbRelacionUnidades = findViewById(R.id.cb_iumenucargas_relacion_unidades);
        lblRelacionUnidades = findViewById(R.id.lbl_iumenucargas_relacion_unidades);

        lyDatosArticulo = findViewById(R.id.ly_iumenucargas_datosArticulo);
        // consume los clicks para que no lleguen a las vistas de debajo
        lyDatosArticulo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Hidden until an article is chosen; INVISIBLE keeps the panel's space in the layout.
        lyDatosArticulo.setVisibility(View.INVISIBLE);

        btnAceptarArticulo = (ImageButton) findViewById(R.id.btn_iumenucargas_aceptarArticulo);
        btnAceptarArticulo.setOnClickListener(OnClick);
        btnCancelarArticulo = (ImageButton) findViewById(R.id.btn_iumenucargas_cancelarArticulo);
        btnCancelarArticulo.setOnClickListener(OnClick);

        btnFinalizarCarga = (Button) findViewById(R.id.btn_iumenucargas_finalizar);
        btnFinalizarCarga.setOnClickListener(OnClick);
        btnImprimirCarga = (Button) findViewById(R.id.btn_iumenucargas_imprimir);
        btnImprimirCarga.setOnClickListener(OnClick);
        btnGenerar = (Button) findViewById(R.id.btn_iumenucargas_generar);
        btnGenerar.setOnClickListener(OnClick);
        // The generate button shows only when ccabprecarga holds at least one load proposal.
        if (DbService.get().alMenosUnRegistro("ccabprecarga", ""))
            btnGenerar.setVisibility(View.VISIBLE);
        else
            btnGenerar.setVisibility(View.GONE);

        btnSalir = (Button) findViewById(R.id.btn_iumenucargas_salir);
        btnSalir.setOnClickListener(OnClick);
        btnBuscaLote = (ImageButton) findViewById(R.id.btn_iumenucargas_lotes);
        btnSalir.setOnClickListener(OnClick);
        btnBuscaLote.setOnClickListener(OnClick);



        // prepara grid Principal
        gridLineas = (ListView) findViewById(R.id.grid_iumenucargas_articulos);
        // A tap on a summary row reopens that article in the entry panel, looking it up again by
        // the row's article code; for an incorporated load listarArticulo refuses with a message.
        gridLineas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Articulo articulo = Articulo.buscar(((LineaCarga) carga.tabla.getItem(position).getBind()).codigo);
                listarArticulo(articulo);
            }
        });
        // prepara grid lotes
        gridLotes = (ListView) findViewById(R.id.grid_iumenucargas_lotes);

        // The list starts with two fixed rows, so position 0 means new load, 1 means reprint and
        // stored loads start at 2; the close handler below depends on this order.
        tablaAccion = DataTable.createDataTable(R.layout.row_carga, "tablaAccion");
        tablaAccion.addColumn("codigo", R.id.lbl_row_carga_codigo);
        tablaAccion.addColumn("fecha", R.id.lbl_row_carga_fecha);
        DataRow row = tablaAccion.newRow();
        row.add("codigo", getString(R.string.nueva_carga));
        row.add("fecha", "");
        tablaAccion.add(row);

        row = tablaAccion.newRow();
        row.add("codigo",getString(R.string.imprimir_ultima_carga_incorporada));
        row.add("fecha", "");
        tablaAccion.add(row);

        // Returns each load document once, covering pending and incorporated loads; incorporated
        // ones are painted red, and that colour is what later blocks their deletion.
        String sql = "select numdocumento, fecha, tipo from  CCARGAS  where tipo = 'C' or tipo = 'I' group by numdocumento, fecha";
        c_Cursor cursor = DbService.get().executeCursor(sql);
        if (c_Cursor.init(cursor)) {
            do {
                row = tablaAccion.newRow();
                row.add("codigo", cursor.getString(0));
                row.add("fecha", cursor.getString(1));
                if (cursor.getString(2).equals("I")) row.setBackGround(R.color.ROJO);
                tablaAccion.add(row);
            } while (cursor.next());
            cursor.close();
        }

        iuListadoGeneral listadoGeneral = new iuListadoGeneral();
        listadoGeneral.titulo = getString(R.string.selecciona_una_opcion);
        // Long press offers to delete the pressed load; the DELETE only matches rows still marked
        // 'C', and the list row is removed only when at least one row was deleted.
        listadoGeneral.setOnLongClickListener(position -> {
            // las cargas incorporadas no se pueden eliminar
            if (tablaAccion.getRows().get(position).getBackGround() == R.color.ROJO) return;


            CustomAlertDialog builder = new CustomAlertDialog(iuMenuCargas.this, R.style.Theme2_NewDialog);
            builder.setMessage(getString(R.string.eliminar_propuesta_de_carga))
                    .setPositiveButton(R.string.si, (dialog, id) -> {
                        String numPropuesta = ((DataRow) tablaAccion.getRows().get(position)).getValue("codigo").get(0).toString();
                        if (DbService.get().executeNonQuery("DELETE FROM  CCARGAS  WHERE numdocumento='" + escapaComillas(numPropuesta) + "' and tipo='C'") > 0) {
                            tablaAccion.getRows().get(position).Dispose();
                        }
                    })
                    .setNegativeButton(R.string.no, (dialog, id) -> {
                        // User cancelled the dialog
                        dialog.cancel();
                    })
                    .setCancelable(false);
            builder.show();


        });

        listadoGeneral.tabla = tablaAccion;
        listadoGeneral.show(getSupportFragmentManager(), "listado");

        // Runs when the option list closes; result is the chosen position, or null when nothing
        // was picked, which is treated as a new load.
        listadoGeneral.setOnDestroyListener(result -> {
            int pos = 0;
            String sPos = "";

            try
            {
                // Takes the first series of type 'C' and proposes its counter plus one, e.g.
                // counter 41 gives 42. Any exception while reading the series or its counter shows
                // a message asking to define the load series and closes the screen.
                serieCarga = SeriesRepository.get().findAll().filtrarByTipo('C').firstOrDefault();
                int siguiente = NumericTools.parseInt(serieCarga.contador) + 1;
                sPos = String.valueOf(siguiente);
            } catch (Exception e)
            {
                Sistema.showMessage(getString(R.string.error), getString(R.string.definir_serie_carga));
                this.finish();
                return;
            }

            // sin seleccion se crea una carga nueva
            if (result!=null) pos = (int) result;
            if (pos == 0) {
                // The code is the series prefix followed by the number padded with "0" to ten
                // minus the prefix length, so the whole code spans ten characters; a two-character
                // prefix pads 42 to eight characters.
                carga = new Carga(serieCarga.serie + StringTools.Rellena(sPos, "0", "I", 10-serieCarga.serie.length()));

                // The series counter is saved as soon as the number is taken, so leaving without
                // incorporating still uses up that number.
                serieCarga.guardar(NumericTools.parseInt(sPos));
            } else if ( pos == 1){
                // Reprint path: hands over to the communications screen and closes, without
                // creating a load.
                iuMenuComunicaciones.tryImprimirCHNG(this, false, true);
                this.finish();
                return;
            } else {
                // A throwaway Carga is needed only to call getCarga, which builds and returns a
                // separate instance filled from CCARGAS.
                carga = new Carga("").getCarga(tablaAccion.getItem(pos).getValue("codigo").get(0).toString());
                if (carga.tipo.equals("I")) {
                    btnFinalizarCarga.setVisibility(View.INVISIBLE);
                } else {
                    btnFinalizarCarga.setVisibility(View.VISIBLE);
                }
            }


            // The grid is bound only here; until the list closes carga is null.
            gridLineas.setAdapter(carga.tabla);
        });

    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard when the screen stops; the empty catch covers the case where no
        // view has focus and getCurrentFocus returns null.
        super.onStop();
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    // Incorpora las lineas de la carga en las existencias (CEXIS)
    private boolean incorporarCarga(Carga carga) {
        // Counts only rows written by insert; rows updated in place are not counted, so the logged
        // total can be lower than the number of details.
        int regActualizados = 0;

        try {
            // Walks every summary line and each of its details, touching one CEXIS match per
            // detail in detail order.
            for (int i = 0; i < carga.tabla.getCount(); i++) {
                LineaCarga linea = (LineaCarga) carga.tabla.getItem(i).getBind();
                Articulo actual = Articulo.buscar(linea.codigo);// obtenemos el objeto rel
                // lineas
                for (LineaDetalleCarga lineadetalle : linea.detalle) {
                    Double d1 = 0.0, d2 = 0.0;
                    // Obtenemos las existencias ...
                    Existencia[] exis = Existencia.getExistencias(lineadetalle.codigo, lineadetalle.lote,
                            lineadetalle.almacen);
                    // The new stock is the first matching stock row plus this detail, rounded to
                    // par074 decimals, e.g. stock 10.5 plus a detail of 2 gives 12.5; with no
                    // stock row the detail's own quantity is written.
                    if (exis.length>0) {
                        d1 = NumericTools.redondea(exis[0].unidad1+NumericTools.parseDouble(lineadetalle.unid1),Parametros.getInstance().par074_DecimalesUnidades);
                        d2 = NumericTools.redondea(exis[0].unidad2+NumericTools.parseDouble(lineadetalle.unid2),Parametros.getInstance().par074_DecimalesUnidades);
                    }else {
                        d1 = NumericTools.redondea(NumericTools.parseDouble(lineadetalle.unid1),Parametros.getInstance().par074_DecimalesUnidades);
                        d2 = NumericTools.redondea(NumericTools.parseDouble(lineadetalle.unid2),Parametros.getInstance().par074_DecimalesUnidades);
                    }

                    c_CreaQuerys qry = new c_CreaQuerys();
                    qry.Inicilaiza(" CEXIS ");
                    qry.Inserta("exis1", String.valueOf(d1), c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("exis2", String.valueOf(d2), c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("codart", actual.codigo, c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("codalm", lineadetalle.almacen, c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("lote", lineadetalle.lote, c_CreaQuerys.TiposDatos.STR);
                    // An empty expiry date is left out of the statement, so an update keeps the
                    // stored date.
                    if (!"".equals(lineadetalle.fcad))
                        qry.Inserta("fcad", lineadetalle.fcad, c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("codproveedor", lineadetalle.codproveedor, c_CreaQuerys.TiposDatos.STR);
                    qry.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
                    String where = " codart = '" + escapaComillas(actual.codigo) + "'";
                    where += " and codalm = '" + escapaComillas(lineadetalle.almacen) + "'";
                    // The lot joins the match only for lot-tracked articles when parameter 098 is
                    // above 1; otherwise the update targets every row of the article in that
                    // store.
                    if (actual.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 1)
                        where += " and Lote='" + escapaComillas(lineadetalle.lote) + "'";
                    qry.setWhere(where);

                    // actualiza, y si no incorpora
                    if (DbService.get().update(qry) <= 0) {
                        if (DbService.get().insert(qry) >= 0) {
                            regActualizados++;
                        } else {
                            Logger.log("Error incorporando la linea de carga : " + qry);
                        }
                    }
                }
            }

            // marcamos las cargas como incorporadas...!
            DbService.get().executeNonQuery("update  CCARGAS  set tipo = 'I' where numdocumento='" + escapaComillas(carga.codigo)
                    + "' and tipo = 'C'");

            Logger.log("Se han incorporado " + regActualizados + " lineas de cargas");
            // The in-memory type changes too, so esIncorporada and later edit checks see it
            // without reloading.
            carga.tipo = "I";
            return true;

        } catch (Exception e) {
            // Any exception stops the loop and returns false; stock rows already written in this
            // call stay written and the load is not marked incorporated.
            Logger.log("Error incorporando cargas : " + e);
            return false;
        }

    }

    // duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escapaComillas(String valor) {
        // Example: A'1 becomes A''1; a null value is returned as null.
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Used by the embedded search fragment; unlike the dialog path it leaves desdeBusqueda false,
     * so accepting does not reopen a search.
     */
    private final BusquedaArticulo.RowSelectedListener MenuBusquedaSeleccion = result -> {
        if (result.articulo != null) {
            listarArticulo(result.articulo);
        }
    };

    /**
     * ArticuloActual is set before the incorporated check, so it stays assigned even when editing
     * is refused. On success the panel shows the article's titles, cleared quantities and expiry,
     * the lot area, the grid of its existing details and then the pack relations.
     */
    private void listarArticulo(Articulo articulo) {
        desdeBusqueda = false;
        ArticuloActual = articulo;
        try {

            // Any exception, including one from a null carga, is swallowed and may leave the panel
            // partly filled.
            if (carga.tipo.equals("I")) {
                Sistema.showMessage("Imposible", getString(R.string.mensaje_no_editar_carga_incorporada));
                return;
            }

            lyDatosArticulo.setVisibility(View.VISIBLE);
            lblArticulo.setText(ArticuloActual.descri);
            lblUnid1Titulo.setText(ArticuloActual.medi1);
            lblUnid2Titulo.setText(ArticuloActual.medi2);
            if (lblUnid1TituloGrid != null) lblUnid1TituloGrid.setText(ArticuloActual.medi1);
            if (lblUnid2TituloGrid != null) lblUnid2TituloGrid.setText(ArticuloActual.medi2);
            txtUnid1.setText("");
            txtUnid2.setText("");
            txtLote.setText("");
            caducidad.clean();



            // si es a granel
            lyUnid1.setVisibility(ArticuloActual.forma.equals("5") ? View.INVISIBLE : View.VISIBLE);

            // si es loteable lo mostramos..
            if (articulo.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 0) {
                lyLote.setVisibility(View.VISIBLE);
            } else {
                lyLote.setVisibility(View.GONE);
            }

            if (lyUnid1.getVisibility() == View.VISIBLE) {
                txtUnid1.requestFocus();
            } else {
                txtUnid2.requestFocus();

            }

            // The detail grid is rebuilt on every call, and getDetalle gives each listed detail a
            // new idlinea as it does so.
            gridLotes.setAdapter(carga.getDetalle(ArticuloActual));

            // Loaded last; the quantity watcher and GuardarEnBD read the combo's current
            // selection.
            iniciarComboConversion();
        } catch (Exception e) {
        }

    }

    // si presiona atras
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the entry panel; only when the panel is closed does it leave, asking
        // for confirmation while the load is pending. The back key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lyDatosArticulo.getVisibility() == View.VISIBLE) {
                lyDatosArticulo.setVisibility(View.GONE);
            } else {
                // With no load yet, or no type, the screen closes directly.
                if (this.carga != null && this.carga.tipo != null) {
                    if (!this.carga.tipo.equals("I")) {
                        CustomAlertDialog builder = new CustomAlertDialog(iuMenuCargas.this, R.style.Theme2_NewDialog);
                        builder.setMessage(R.string.q_salir_sin_incorporar_carga)
                                .setPositiveButton(getString(R.string.si), (dialog, id) -> {
                                    Logger.log("Saliendo de carga sin llegar a incorporar por peticion de agente");
                                    this.finish();
                                })
                                .setNegativeButton(getString(R.string.no), (dialog, id) -> {
                                    // User cancelled the dialog
                                    Logger.log("CANCELO salir de carga para poder incorporar por peticion de agente");
                                    dialog.cancel();
                                })
                                .setCancelable(false);
                        builder.show();
                    } else
                        this.finish();
                } else {
                    Logger.log("Saliendo de carga sin llegar a incorporar por peticion de agente");
                    this.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Keeps the two quantity fields in step: the second field is the source when it has focus,
     * otherwise the first is. setText on the other field fires that field's watcher, but focus has
     * not moved, so it recomputes the same value and the equality check stops the loop.
     */
    class unidadesTextWatcher implements TextWatcher {
        EditText unidad1, unidad2;


        public unidadesTextWatcher(EditText unidad1, EditText unidad2) {
            super();

            this.unidad1 = unidad1;
            this.unidad2 = unidad2;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          try {
              // Numeric text, blank text or a lone minus sign continue; any other text leaves the
              // paired field as it is.
              boolean esNumerico = NumericTools.isNumeric(s.toString()) || s.toString().trim().equals("") || s.toString().trim().equals("-");
              if (!esNumerico) return;

              if (ArticuloActual == null) return;
              if (unidad2.isFocused()) {
                  // A height of zero means the field is not laid out, for example when GONE, so
                  // nothing is recalculated.
                  if (unidad2.getHeight() <= 0) return;

                  // miramos la relacion por defecto del articulo
                  float relacionPorDefecto = ArticuloActual.unidad;
                  float RelacionUnidades = relacionPorDefecto;
                  // When the combo holds forms, the selected form's unidades value replaces the
                  // article's own factor.
                  if (cbRelacionUnidades != null && cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0) {
                      DataTable tablaUnidades = (DataTable) cbRelacionUnidades.getAdapter();
                      RelacionUnidades = Float.parseFloat(tablaUnidades.getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                  }


                  // se va actualizar............ y en la Unid1
                  Double NuevaUnidad1 = ArticuloActual.CalculaUnidadesBultos(txtUnid2.toString(), Articulo.Relacion.UNIDAD_BULTOS, RelacionUnidades);
                  if (NuevaUnidad1 == null) return;
                  // Skipping an equal value avoids rewriting the field and ends the round trip
                  // between the two watchers.
                  if (NumericTools.parseDouble(NuevaUnidad1.toString()).doubleValue() == NumericTools.parseDouble(unidad1.toString().trim()).doubleValue())
                      return;
                  unidad1.setText(NuevaUnidad1.toString());

              } else {
                  if (unidad1.getHeight() <= 0) return;

                  // miramos la relacion por defecto del articulo
                  float relacionPorDefecto = ArticuloActual.unidad;

                  float RelacionUnidades = relacionPorDefecto;
                  if (cbRelacionUnidades != null && cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0) {
                      DataTable tablaUnidades = (DataTable) cbRelacionUnidades.getAdapter();
                      RelacionUnidades = Float.parseFloat(tablaUnidades.getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("unidades").get(0).toString());
                  }


                  // se va actualizar............ y en la Unid2
                  Double NuevaUnidades2 = ArticuloActual.CalculaUnidadesBultos(txtUnid1.toString(), Articulo.Relacion.BULTOS_UNIDAD, RelacionUnidades);
                  if (NuevaUnidades2 == null) return;
                  if (NumericTools.parseDouble(NuevaUnidades2.toString()).doubleValue() == NumericTools.parseDouble(unidad2.toString().trim()).doubleValue())
                      return;
                  unidad2.setText(NuevaUnidades2.toString());
              }
          }catch (Exception e)
          {
              // Errors, such as a non-numeric unidades value, are logged as warnings and typing
              // goes on.
              Logger.inform(e, Logger.ErrorLevel.Advertencia);
          }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }


    /**
     * Fills the relation combo with the article's pack forms from CMAEFORM joined with CDETFORM,
     * default first because of the descending order on defecto. With rows the combo replaces the
     * relation label; with none the label shows instead.
     */
    private void iniciarComboConversion() {
        if (ArticuloActual == null) return;
        // Only descrip is bound to a view; the other columns carry data read by the watcher and by
        // GuardarEnBD.
        DataTable t = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
        t.addColumn("codform", null);
        t.addColumn("descrip", R.id.lbl1);
        t.addColumn("unidades", null);
        t.addColumn("identificador", null);
        t.addColumn("defecto", null);
        t.setDropDownView(R.layout.ly_simple_doble_campo);

        String qry = "Select CDETFORM.codform, descrip, unidades, identificador, defecto from CMAEFORM";
        qry += " inner join CDETFORM on CDETFORM.codform = CMAEFORM.codform";
        qry += " where  codarti = '" + escapaComillas(ArticuloActual.codigo)+"' order by defecto desc";

        c_Cursor cursor = DbService.get().executeCursor(qry);
        if (c_Cursor.init(cursor)) {
            do {
                DataRow row = t.newRow();
                row.add("codform", cursor.getString(0));
                // The shown text names the form against the first unit title, e.g. form BOX and
                // title KG show "BOX sobre KG".
                row.add("descrip", cursor.getString(1) + " sobre " + ArticuloActual.medi1);
                row.add("unidades", cursor.getString(2));
                row.add("identificador", cursor.getString(3));
                row.add("defecto", cursor.getString(4));
                t.add(row);
            } while (cursor.next());
            cursor.close();
            cbRelacionUnidades.setVisibility(View.VISIBLE);
            lblRelacionUnidades.setVisibility(View.GONE);
            cbRelacionUnidades.setAdapter(t);
            cbRelacionUnidades.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                // ignora la seleccion inicial al asignar el adaptador
                boolean iniciando = true;

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Assigning the adapter fires one selection callback; skipping it stops the
                    // quantities from being recomputed as soon as the combo loads.
                    if (iniciando) {
                        iniciando = false;
                        return;
                    }
                    // reasigna el texto para que se recalculen las unidades con la nueva relacion
                    if (txtUnid2.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid2.toString()) > 0) {
                        txtUnid2.setText(txtUnid2.toString());
                    } else if (txtUnid1.getVisibility() == View.VISIBLE && NumericTools.parseDouble(txtUnid1.toString()) > 0) {
                        txtUnid1.setText(txtUnid1.toString());

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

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

    // Clase que engloba el 'Control' sobre la carga.
    public class Carga {
        /**
         * Load document code; empty only in the throwaway instance used to call getCarga.
         */
        public String codigo = "";
        /**
         * 'C' while pending and 'I' once incorporated; addLinea and getDetalle stamp it onto
         * details.
         */
        public String tipo = "C";
        /**
         * One row per article, each bound to a LineaCarga holding the totals of its details.
         */
        public DataTable tabla;
        /**
         * Last idlinea handed out; it is incremented before use, so a new load numbers its first
         * detail 1.
         */
        private Integer contadorLinea = 0;

        public Carga(String codigo) {
            // Binds the row layout's labels to LineaCarga fields by name.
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
         * Builds a new Carga from every CCARGAS row with this document number; the load type ends
         * up as that of the last row read. Rows are added with guardarEnBD false, so nothing is
         * written back. With no rows the result is empty, pending and keeps counter 0.
         */
        public Carga getCarga(String numDocumento) {
            Carga carga = new Carga(numDocumento);
            String QUERY_CARGAS = "select * from  CCARGAS  where numdocumento = '" + escapaComillas(numDocumento) + "'";
            c_Cursor cargas = DbService.get().executeCursor(QUERY_CARGAS);
            if (c_Cursor.init(cargas)) {
                do {
                    // buscamos el articulo
                    LineaDetalleCarga linea = new LineaDetalleCarga();
                    linea._ID = cargas.getLong("_ID");
                    linea.numDocumento = cargas.getString("numdocumento");
                    // The store comes from the current parameters, not from the row, so
                    // incorporating writes to the device's store.
                    linea.almacen = Parametros.getInstance().almacen;
                    linea.codigo = cargas.getString("codigo");
                    linea.codproveedor = "";
                    linea.enviado = cargas.getString("enviado");
                    linea.fcad = cargas.getString("fcad");
                    linea.fecha = cargas.getString("fecha");
                    linea.lote = cargas.getString("lote");
                    linea.nombre = cargas.getString("nombre");
                    linea.Origen = cargas.getString("origen");
                    linea.ubicacion = cargas.getString("ubicacion");
                    linea.idlinea = cargas.getString("idlinea");
                    linea.tipo = cargas.getString("tipo");
                    carga.tipo = linea.tipo;
                    String unid1String = cargas.getString("unid1");
                    String unid2String = cargas.getString("unid2");
                    // Quantities are re-rounded to par074 decimals as they are read.
                    linea.unid1 = StringTools.redondeaToString( NumericTools.parseDouble(unid1String), Parametros.getInstance().par074_DecimalesUnidades);
                    linea.unid2 = StringTools.redondeaToString(NumericTools.parseDouble(unid2String), Parametros.getInstance().par074_DecimalesUnidades);
                    Articulo articulo = Articulo.buscar(linea.codigo);
                    carga.addLinea(linea, articulo, false);

                } while (cargas.next());
                cargas.close();
                String sql = "select max(idlinea) from ccargas where numdocumento='" + escapaComillas(carga.codigo) + "' ";
                // The counter resumes from the stored maximum idlinea, e.g. 7 makes the next new
                // detail 8; an unreadable value restarts it at 0.
                try {
                    carga.contadorLinea = NumericTools.parseInt(DbService.get().executeEscalar(sql));
                } catch (Exception e) {
                    carga.contadorLinea = 0;
                }
            }
            return carga;
        }

        /**
         * Returns a new grid of one article's details with a delete button per row. While listing,
         * each detail also gets a fresh idlinea from the counter, the document number, enviado "N"
         * and the load type, so each call advances the counter by the number of details shown: two
         * details listed twice advance it by four.
         */
        public DataTable getDetalle(Articulo articulo) {
            DataTable t = DataTable.createDataTable(R.layout.row_lineacargadetalle, "tablaDetalleCargas");
            t.bind("lote", R.id.lbl_row_lineacargadetalle_lote);
            t.bind("unid1", R.id.lbl_iumenucargas_unidad1);
            t.bind("unid2", R.id.lbl_iumenucargas_codigo);
            t.bind("fcad", R.id.lbl_row_lineacargadetalle_fcad);
            t.addColumn("borrar", R.id.btn_row_lineacargadetalle_BorrarDetalle);
            t.addColumn("titulounid1", R.id.lbl_row_lineacargadetalle_tituloUnidad1);
            t.addColumn("titulounid2", R.id.lbl_row_lineacargadetalle_tituloUnidad2);
            try {

                int count = this.tabla.getCount();
                for (int i = 0; i < count; i++) {
                    LineaCarga linea = (LineaCarga) tabla.getItem(i).getBind();
                    // Stops at the first summary line with the article's code; addLinea keeps a
                    // single line per code.
                    if (linea.codigo.equals(articulo.codigo)) {
                        for (LineaDetalleCarga lineaDetalle : linea.detalle) {
                            // asignamos un IDLinea...
                            lineaDetalle.idlinea = String.valueOf(++this.contadorLinea);
                            lineaDetalle.numDocumento = codigo;
                            lineaDetalle.enviado = "N";
                            lineaDetalle.tipo = this.tipo;
                            DataRow row = t.newRow();
                            row.bind(lineaDetalle);
                            row.add("titulounid1", articulo.medi1);
                            row.add("titulounid2", articulo.medi2);
                            // The button removes its row from this detail grid, then refreshes the
                            // summary grid.
                            row.add("borrar", new DataTable.OnButtonClickListener() {
                                @Override
                                public void onclick(View v, int position) {
                                    t.getItem(position).remove();
                                    Carga.this.tabla.notifyDataSetChanged();
                                }
                            });
                            t.add(row);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // Any error leaves the grid with the rows built so far.
            return t;
        }

        /**
         * Merges a detail into its article's summary line or creates that line, adding the
         * detail's rounded units to the line totals; with 2 decimals a line at 3.5 plus a detail
         * of 1.25 gives 4.75. The load's type and document are stamped on the detail first, and
         * when guardarEnBD is true the detail is then inserted into CCARGAS.
         */
        public void addLinea(LineaDetalleCarga detalle, Articulo articulo, boolean guardarEnBD) {
            LineaCarga linea = null;
            detalle.tipo = this.tipo;
            detalle.numDocumento = this.codigo;

            int count = tabla.getCount();
            boolean encontrado = false;
            for (int i = 0; i < count; i++) {
                LineaCarga lineaTmp = (LineaCarga) tabla.getItem(i).getBind();
                if (lineaTmp.codigo.equals(detalle.codigo)) {
                    linea = lineaTmp;
                    encontrado = true;
                    // linea ya registrada
                    detalle.padre = linea;
                    linea.detalle.add(detalle);

                    // Rounding both the addend and the sum keeps floating point error from
                    // building up across many details.
                    linea.unid1 += NumericTools.redondea(NumericTools.parseDouble(detalle.unid1),Parametros.getInstance().par074_DecimalesUnidades);
                    linea.unid1 = NumericTools.redondea(linea.unid1,Parametros.getInstance().par074_DecimalesUnidades);

                    linea.unid2 += NumericTools.redondea(NumericTools.parseDouble(detalle.unid2),Parametros.getInstance().par074_DecimalesUnidades);
                    linea.unid2 = NumericTools.redondea(linea.unid2,Parametros.getInstance().par074_DecimalesUnidades);

                    // refresca el binding...
                    tabla.notifyDataSetChanged();
                    if (guardarEnBD) GuardarEnBD(detalle);
                    // Returns after the first match, so a detail is merged into only one line.
                    return;
                }
            }
            // A new line takes its description from the detail's name and its unit titles from the
            // article.
            if (!encontrado) {
                // insertamos la linea nueva...
                linea = new LineaCarga();
                linea.padre = this;
                linea.codigo = detalle.codigo;
                linea.descrip = detalle.nombre;
                linea.unid1 = NumericTools.redondea(NumericTools.parseDouble(detalle.unid1),Parametros.getInstance().par074_DecimalesUnidades);
                linea.unid2 = NumericTools.redondea(NumericTools.parseDouble(detalle.unid2),Parametros.getInstance().par074_DecimalesUnidades);
                linea.tituloUnid1 = articulo.medi1;
                linea.tituloUnid2 = articulo.medi2;

                detalle.padre = linea;
                linea.detalle.add(detalle);
                tabla.add(tabla.newRow(linea));
                // refresca el binding...
                tabla.notifyDataSetChanged();
                if (guardarEnBD) GuardarEnBD(detalle);
            }
        }

        /**
         * Interactive and scanned adds always save to the database.
         */
        public void addLinea(LineaDetalleCarga linea, Articulo articulo) {
            addLinea(linea, articulo, true);
        }

        /**
         * The pack form comes from the combo's selection at save time, so scanned and generated
         * lines take whatever the screen shows; with no forms the fields are blank. One CCARGAS
         * row is inserted and its id kept in _ID, which deleteLinea later uses to delete it.
         */
        private void GuardarEnBD(LineaDetalleCarga linea) {
            // Guardamos en CCARGAS....
            if (cbRelacionUnidades.getAdapter() != null && cbRelacionUnidades.getAdapter().getCount() > 0) {
                linea.idForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("identificador").get(0).toString();
                linea.codForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("codform").get(0).toString();
                linea.descrForma = ((DataTable) cbRelacionUnidades.getAdapter()).getItem(cbRelacionUnidades.getSelectedItemPosition()).getValue("descrip").get(0).toString();
            } else {
                linea.idForma = "";
                linea.codForma = "";
                linea.descrForma = "";
            }

            c_CreaQuerys qry = new c_CreaQuerys();
            qry.Inicilaiza(" CCARGAS ");
            qry.Inserta("codigo", linea.codigo, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("lote", linea.lote, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("Fcad", linea.fcad, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("IDLinea", linea.idlinea, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("unid1", linea.unid1, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("nombre", linea.nombre, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("fecha", linea.fecha, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("origen", linea.Origen, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("unid2", linea.unid2, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("tipo", linea.tipo, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("NumDocumento", linea.numDocumento, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("Ubicacion", linea.ubicacion, c_CreaQuerys.TiposDatos.STR);

            // descrForma is filled on the detail, but only idenform and codform are written to the
            // row.
            qry.Inserta("idenform", linea.idForma, c_CreaQuerys.TiposDatos.STR);
            qry.Inserta("codform", linea.codForma, c_CreaQuerys.TiposDatos.STR);

            linea._ID = DbService.get().insert(qry);
        }

        // borra la linea del detalle de la carga...
        public void deleteLinea(LineaDetalleCarga linea) {
            // Subtracts the detail's units from its article's line and removes the detail from
            // that line, disposing the grid row when no details remain, then deletes row _id from
            // CCARGAS; with 2 decimals a line at 4.75 minus 1.25 leaves 3.5.
            int count = this.tabla.getCount();
            int i = 0;
            LineaCarga lineaTmp = null;
            for (i = 0; i < count; i++) {
                lineaTmp = (LineaCarga) tabla.getItem(i).getBind();
                if (lineaTmp.codigo.equals(linea.codigo)) {
                    // The difference is rounded again to par074 decimals, matching how addLinea
                    // builds the totals.
                    lineaTmp.unid1 =NumericTools.redondea(lineaTmp.unid1 - NumericTools.parseDouble(linea.unid1),Parametros.getInstance().par074_DecimalesUnidades);

                    lineaTmp.unid2 = NumericTools.redondea(lineaTmp.unid2 - NumericTools.parseDouble(linea.unid2),Parametros.getInstance().par074_DecimalesUnidades);
                    // borramos la linea del detalle...
                    lineaTmp.detalle.remove(linea);
                    break;
                }
            }
            // si no tiene mas detalles borramos la linea
            if (lineaTmp != null && lineaTmp.detalle.size() == 0) {
                // borramos el registro...
                this.tabla.getItem(i).Dispose();
            }

            // refrescamos grid...
            this.tabla.notifyDataSetChanged();

            // borra de la base de datos
            c_CreaQuerys qry = new c_CreaQuerys();
            qry.Inicilaiza(" CCARGAS ");
            // The delete targets the id recorded in _ID; a detail whose insert never ran still
            // holds -1.
            qry.setWhere("_id=" + linea._ID);
            DbService.get().delete(qry);
        }

        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            try {
                Carga c = (Carga) obj;
                equals = (c.codigo.equalsIgnoreCase(this.codigo));
            } catch (Exception e) {

            }
            return equals;
        }

        public boolean esIncorporada() {
            // The type comparison ignores case, unlike the equals("I") checks elsewhere in the
            // screen.
            return tipo.equalsIgnoreCase("I");
        }

        @Override
        public String toString() {
            // Prints the code and the row count, e.g. a code followed by [3]; this text goes into
            // the incorporation log.
            return codigo + "[" + tabla.getRows().size() + "]";
        }
    }

    /**
     * Summary row for one article in a load, holding the totals of its details, the unit titles
     * for the grid and the parent load; its iBindable callbacks only return fixed values.
     */
    public class LineaCarga implements iBindable {
        public String codigo = "";
        public String descrip = "";
        /**
         * Totals are sums of rounded detail units kept by addLinea and deleteLinea.
         */
        public Double unid1;
        public Double unid2;
        public String tituloUnid1;
        public String tituloUnid2;
        public Carga padre = null;

        public LineaCarga() {

        }

        /**
         * Details in arrival order; deleteLinea removes from this list and disposes the row once
         * it is empty.
         */
        public ArrayList<LineaDetalleCarga> detalle = new ArrayList<LineaDetalleCarga>();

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

        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            try {
                LineaCarga l = (LineaCarga) obj;
                equals = (l.codigo.equalsIgnoreCase(this.codigo));
            } catch (Exception e) {
            }
            return equals;
        }

    }

    // Clase de linea detalle de Carga
    class LineaDetalleCarga implements iBindable {
        // CAMPOS
        public String codigo = "";
        /**
         * Quantities are held as text rounded to par074 decimals, "0" until filled.
         */
        public String unid1 = "0";
        public String unid2 = "0";
        public String nombre = "";
        public String tipo = "";
        public String fecha = "";
        public String lote = "";
        public String Origen = "";
        public String codproveedor = "";
        public String fcad = "";
        public String numDocumento = "";
        public String idlinea = "";
        public String enviado = "";
        public String ubicacion = "";
        /**
         * Store code with no default, so it stays null until assigned.
         */
        public String almacen;
        /**
         * -1 until GuardarEnBD stores the id returned by the insert.
         */
        public Long _ID = -1L;
        /**
         * Pack form fields, filled from the combo selection when the detail is saved.
         */
        public String idForma = "";
        public String codForma = "";
        public String descrForma = "";

        // Referencia a las lineas Padres
        private LineaCarga padre = null;

        public LineaDetalleCarga() {

        }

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
            // Reaches the load through the parent line and removes this detail from totals, list
            // and CCARGAS; a detail with no parent only reports success.
            if (padre != null) padre.padre.deleteLinea(this);
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            boolean equals = false;
            try {
                LineaDetalleCarga l = (LineaDetalleCarga) obj;
                // Details are equal when code and lot match ignoring case and the expiry matches
                // exactly; ArrayList.remove in deleteLinea relies on this.
                equals = (l.codigo.equalsIgnoreCase(this.codigo) && l.lote.equalsIgnoreCase(this.lote) && l.fcad.equals(this.fcad));
            } catch (Exception e) {
            }
            return equals;
        }

    }

    /**
     * Holds the startup option list and is replaced by the proposal list when generating; the
     * handlers read whatever it holds when they run.
     */
    private DataTable tablaAccion;

    // definimos las series de las cargas
    private Serie serieCarga;

    /**
     * Null until the startup list closes with a choice that creates or loads a load.
     */
    private Carga carga;

    private View lyDatosArticulo;

    private c_DateText caducidad;
    private ImageButton btnAceptarArticulo, btnCancelarArticulo, btnBuscarArticulo, btnBuscaLote;
    private Button btnFinalizarCarga, btnImprimirCarga, btnSalir, btnGenerar;

    /**
     * The article in the entry panel. It is cleared after accept, finish, print and exit, and also
     * written by the proposal generator.
     */
    private Articulo ArticuloActual;

    // Click de los botones
    private final View.OnClickListener OnClick = new View.OnClickListener() {

        // One listener serves every button and picks the branch by identity; each branch returns
        // except the lot search, which falls through to the generate check.
        @Override
        public void onClick(View v) {
            if (v == btnCancelarArticulo) {

                // Cancel clears the lot and quantities but not the expiry date, which
                // listarArticulo clears on the next article.
                txtLote.setText("");
                txtUnid1.setText("");
                txtUnid2.setText("");
                lyDatosArticulo.setVisibility(View.INVISIBLE);
                return;
            }
            if (v == btnAceptarArticulo) {
                // comprobamos que el usuario haya añadido el lote en un
                // articulo
                // loteable
                if (ArticuloActual.esLoteable() && Parametros.getInstance().par098_UsoDeLotes > 1
                        && txtLote.toString().trim().length() == 0) {
                    // A lot is required only at lots level above 1; at level 1 a blank lot is
                    // accepted and saved empty.
                    Sistema.showMessage(getString(R.string.error), getString(R.string.debes_introducir_lote_valido));
                    return;
                }

                // creamos la linea de carga...
                LineaDetalleCarga linea = new LineaDetalleCarga();
                // The detail takes the next counter value as idlinea, e.g. 8 after 7, and today's
                // date as its fecha.
                linea._ID = -1L;
                linea.almacen = Parametros.getInstance().almacen;
                linea.codigo = ArticuloActual.codigo;
                linea.codproveedor = "";
                linea.enviado = "N";
                linea.fcad = caducidad.getDateAsHuman();
                linea.fecha = DateTools.nowHumanDate();
                linea.lote = txtLote.toString();
                linea.nombre = ArticuloActual.descri;
                linea.Origen = "";
                linea.idlinea = ++carga.contadorLinea + "";
                linea.ubicacion = "";
                // Both quantities are rounded to par074 decimals and stored as text.
                linea.unid1 = StringTools.redondeaToString(NumericTools.parseDouble(txtUnid1.toString()),  Parametros.getInstance().par074_DecimalesUnidades);
                linea.unid2 = StringTools.redondeaToString(NumericTools.parseDouble(txtUnid2.toString()),  Parametros.getInstance().par074_DecimalesUnidades);


                // addLinea saves the detail and refreshes the grid; clearing the article
                // afterwards makes the lot button ignore clicks until another article is chosen.
                carga.addLinea(linea, ArticuloActual);
                ArticuloActual = null;
                lyDatosArticulo.setVisibility(View.INVISIBLE);

                // An entry that came from the search dialog reopens it for the next article.
                if (desdeBusqueda && btnBuscarArticulo!=null) btnBuscarArticulo.performClick();

                return;
            }
            if (v == btnFinalizarCarga) {
                CustomAlertDialog builder = new CustomAlertDialog(iuMenuCargas.this, R.style.Theme2_NewDialog);
                builder.setMessage(R.string.q_incorporar_carga)
                        .setPositiveButton(getString(R.string.si), (dialog, id) -> {
                            // Parameter 574 set to "1" demands the key held in parameter 571
                            // before incorporating; any other value incorporates straight away.
                            String requerirClave = Parametros.get("574", "0");
                            if (requerirClave.equals("1")) {
                                Sistema.ShowInputMessage(iuMenuCargas.this, getString(R.string.introduce_clave_seguridad)
                                        , text -> {
                                            String clave = ((mEditText) text).getRawText();
                                            // The raw text must match the stored key exactly,
                                            // including case.
                                            boolean clave_correcta = clave.equals(Parametros.get("571", ""));
                                            if (clave_correcta) {
                                                // On success the keyboard is hidden and the screen
                                                // closes; on failure an error message shows and the
                                                // screen stays open.
                                                if (incorporarCarga(carga)) {
                                                    LoggerService.get().V(getString(R.string.incorporando_carga) + carga);
                                                    try {
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                                    } catch (Exception e) {
                                                    }
                                                    iuMenuCargas.this.finish();
                                                } else Sistema.showMessage("Error", getString(R.string.error_incorporando_carga));
                                            } else Sistema.showMessage("Error", getString(R.string.clave_no_valida));
                                        }, text -> {
                                        });
                                // The confirmation closes as soon as the key prompt opens; the
                                // prompt's callback does the rest.
                                dialog.cancel();
                            } else {
                                if (incorporarCarga(carga)) {
                                    dialog.cancel();
                                    try {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                    } catch (Exception e) {
                                    }
                                    iuMenuCargas.this.finish();
                                } else Sistema.showMessage("Error", getString(R.string.error_incorporando_carga));
                            }
                        })
                        .setNegativeButton(getString(R.string.no), (dialog, id) -> {
                            // User cancelled the dialog
                            dialog.cancel();
                        })
                        .setCancelable(false);
                builder.show();
                // The article is cleared as soon as the dialog shows, before any answer.
                ArticuloActual = null;
                return;
            }
            if (v == btnImprimirCarga) {

                // A previous filter dialog under the same tag is removed in the same transaction
                // before the new one is shown.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                final String tag = "filtros";

                Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                fragmentTransaction.addToBackStack(null);

                frgCargaFiltroImpresion filtros = frgCargaFiltroImpresion.newInstance();
                filtros.show(fragmentTransaction, tag);
                filtros.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    // Makes sure one dialog's result is handled once even if the callback runs
                    // again.
                    boolean dismissed = false;

                    @Override
                    public void dismiss(Object result) {
                        if (result == null) return;
                        if (dismissed) return;
                        dismissed = true;

                        // The result is an array: the filter text, which is appended to the query
                        // as it is, and the grouping choice.
                        Object[] data = (Object[]) result;
                        String filtro = data[0].toString();

                        frgCargaFiltroImpresion.AgruparArticulos agruparArticulos = (frgCargaFiltroImpresion.AgruparArticulos) data[1];


                        String CurrentFilter = filtro;
                        ArticuloActual = null;
                        String campos = "", agrupado = "";
                        // Grouped modes add the u1 and u2 sums; without grouping neither sums nor
                        // GROUP BY are added and each row's own quantities are printed.
                        campos = " , sum(unid1) as u1, sum(unid2) as u2 ";

                        switch (agruparArticulos) {
                            case ARTICULO:
                                agrupado = " group by ccargas.codigo";
                                break;
                            case ARTICULO_LOTE:
                                agrupado = " group by ccargas.codigo, ccargas.lote ";
                                break;
                            default:
                                agrupado = "";
                                campos = "";
                                break;
                        }

                        // Reads only rows of the current load with the load's current type, joined
                        // with cartic for descriptions.
                        String sqlHelper = "SELECT cartic.descri as descri, ccargas.* " + campos + " from ccargas inner join cartic on ccargas.codigo = cartic.codigo where ccargas.tipo = '"
                                + escapaComillas(carga.tipo) + "' and ccargas.numdocumento = '" + escapaComillas(carga.codigo) + "' " + agrupado + CurrentFilter;

                        c_Cursor helper = DbService.get().executeCursor(sqlHelper);
                        // With no matching rows nothing is printed and the preview does not open.
                        if (c_Cursor.init(helper)) {


                            // recogemos los datos con el formato DefaultList
                            DefList.ListadoCampos formato = new DefList().GetDefList(DefList.TipoListado.CARGA);


                            // comprobamos el tipo de pre-impresion...
                            c_CreaQuerys indexForm = new c_CreaQuerys();
                            // The first CINDEXFORM row, if any, sets the printer model and paper
                            // height, width and foot setting; with no row a Star printer with
                            // default paper is used.
                            indexForm.Inicilaiza(" CINDEXFORM ");
                            indexForm.CampoSelect("*");
                            c_Cursor opc = DbService.get().select(indexForm);

                            I_Impresora.Impresoras codImpresora = I_Impresora.Impresoras.STAR;
                            // miramos a ver que ticket tenemos asociado.
                            I_Impresora printer = new Star("tmp.imp");
                            if (c_Cursor.init(opc)) {

                                // The stored number indexes the enum in declaration order, e.g. 0
                                // selects its first constant; unmatched models fall to the Star
                                // printer.
                                codImpresora = I_Impresora.Impresoras.values()[NumericTools.parseInt(opc.getString("impresora"))];
                                switch (codImpresora) {
                                    case EXTECH:
                                    case EXTECH_2:
                                        printer = new Extech3750("tmp.imp");
                                        break;
                                    case STAR:
                                    case STAR_AJUSTE:
                                        printer = new Star("tmp.imp");
                                        break;
                                    case APEX4_ONEIL:
                                        printer = new Apex4("tmp.imp");
                                        break;
                                    case RP4:
                                        printer = new RP4("tmp.imp");
                                        break;

                                    default:
                                        printer = new Star("tmp.imp");
                                        break;
                                }

                                String alto = opc.getString("alto");
                                String ancho = opc.getString("ancho");
                                String Pie = opc.getString("ajustedepapel");
                                printer.getPapel().alto = NumericTools.parseInt(alto);
                                printer.getPapel().ancho = NumericTools.parseInt(ancho);
                                printer.getPapel().altoPie = NumericTools.parseInt(Pie);
                            }
                            // Zero sizes fall back to parameters 916 and 917, which default to 48
                            // lines and 60 columns.
                            if (printer.getPapel().alto == 0)
                                printer.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));

                            if (printer.getPapel().ancho == 0)
                                printer.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));

                            // The header and footer lambdas need a final reference to the chosen
                            // printer.
                            final I_Impresora printerActual = printer;
                            // The page footer prints a blank line, a continuation marker and
                            // another blank line through the same printer.
                            printer.setPie(() -> {
                                Parrafo parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(""));
                                printerActual.impresion(parrafo);
                                parrafo.dispose();
                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText("===================== Continua ===================="));
                                printerActual.impresion(parrafo);
                                parrafo.dispose();
                                parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(""));
                                printerActual.impresion(parrafo);
                                parrafo.dispose();
                                return null;
                            }, 3);

                            // The closing text holds no line break, so it splits into a single
                            // footer line.
                            String footer = "Fin de carga " + DateTools.nowHumanDate();
                            printer.setCabecera(() -> {
                                        String formatoCabecera = "       " + getString(R.string.listado_de_cargas) + " %s \n" +
                                                "       " + getString(R.string.del_vendedor) + " : %s \n" +
                                                "       " + getString(R.string.pagina) + " : %s \n" +
                                                "       " + getString(R.string.documento) + " : %s a las %s \n";
                                        // Fills in pending or incorporated, the agent's code and
                                        // name, the current page number, the document code and the
                                        // time of printing.
                                        String header = String.format(formatoCabecera, (carga.esIncorporada() ? "( " + getString(R.string.incorporadas) + " )" : "( " + getString(R.string.pendientes) + " )"), Parametros.getInstance().AGENTE.codigo + "-" + Parametros.getInstance().AGENTE.nombre, printerActual.getNumeroPagina(), carga.codigo, DateTools.nowHumanDate());

                                        // With a list format, headings and dividers use its column
                                        // widths; otherwise fixed widths 10, 12, 20, 6 and 6 are
                                        // used, the same as the data lines below.
                                        if (formato.size() > 0) {
                                            header += "" + StringTools.Rellena("", "_", "D", formato.MaxWidth(true)) + "\n";
                                            header += StringTools.Rellena("Codigo", " ", "D", formato.get(DefList.Campos.CODIGO).size) + " " +
                                                    StringTools.Rellena("Lote", " ", "D", formato.get(DefList.Campos.LOTE).size) + " " +
                                                    StringTools.Rellena("Descripcion", " ", "D", formato.get(DefList.Campos.DESCRIPCION).size) + " " +
                                                    StringTools.Rellena("Und 1", " ", "D", formato.get(DefList.Campos.UNIDAD1).size) + " " +
                                                    StringTools.Rellena("Und 2", " ", "D", formato.get(DefList.Campos.UNIDAD2).size) + "\n";
                                            header += StringTools.Rellena("", "-", "D", formato.get(DefList.Campos.CODIGO).size) + " " +
                                                    StringTools.Rellena("", "-", "D", formato.get(DefList.Campos.LOTE).size) + " " +
                                                    StringTools.Rellena("", "-", "D", formato.get(DefList.Campos.DESCRIPCION).size) + " " +
                                                    StringTools.Rellena("", "-", "D", formato.get(DefList.Campos.UNIDAD1).size) + " " +
                                                    StringTools.Rellena("", "-", "D", formato.get(DefList.Campos.UNIDAD2).size) + "\n";
                                        } else {
                                            // lineas fijas
                                            header +=
                                                    "__________________________________________________________\n";
                                            header += getString(R.string.codigo) + "     " + getString(R.string.lote) + "         " + getString(R.string.descripcion) + "          Und 1  Und 2 \n---------- ------------ -------------------- ------ ------\n";
                                        }


                                        // Parameter 840 adds blank lines above the header, e.g. 2
                                        // puts two blank lines on top.
                                        for (int j = 0; j < Parametros.getInstance().par840_LineasAdicionalesCabecera; j++)
                                            header = " \n" + header;


                                        // Each header line is printed as its own paragraph.
                                        String[] lineasCabecera = header.split("\\n");

                                        for (String s : lineasCabecera) {
                                            Parrafo parrafo = new Parrafo(true);
                                            parrafo.add(new Parrafo.Formato().setText(s));
                                            printerActual.impresion(parrafo);
                                            parrafo.dispose();
                                        }

                                        return null;
                                    }
                                    ,7);


                            printer.init();
                            // Data rows are printed only when preImpresion succeeds after init.
                            if (printer.preImpresion()) {

                                double acumulado_unidades1 = 0;
                                double acumulado_unidades2 = 0;
                                do {
                                    Parrafo parrafo = new Parrafo(true);
                                    String units1 = helper.getString("unid1");
                                    String units2 = helper.getString("unid2");
                                    // Grouped rows print the sums; ungrouped rows print their own
                                    // quantities.
                                    if (agruparArticulos != frgCargaFiltroImpresion.AgruparArticulos.SIN_AGRUPAR) {
                                        units1 = helper.getString("u1");
                                        units2 = helper.getString("u2");
                                    }

                                    // Running totals sum the printed quantities, e.g. 2.5 and 1
                                    // give 3.5.
                                    acumulado_unidades1 += Double.parseDouble(units1);
                                    acumulado_unidades2 += Double.parseDouble(units2);

                                    String linea = "";

                                    String unid1 = "", unid2 = "";

                                    if (formato.size() > 0) {
                                        // Quantities are padded with "I" and text columns with "D"
                                        // to the widths used by the header.
                                        unid1 = StringTools.Rellena(units1, " ", "I", formato.get(DefList.Campos.UNIDAD1).size);
                                        unid2 = StringTools.Rellena(units2, " ", "I", formato.get(DefList.Campos.UNIDAD2).size);

                                        linea = StringTools.Rellena(helper.getString("codigo"), " ", "D", formato.get(DefList.Campos.CODIGO).size) + " " +
                                                StringTools.Rellena(helper.getString("lote"), " ", "D", formato.get(DefList.Campos.LOTE).size) + " " +
                                                StringTools.Rellena(helper.getString("descri"), " ", "D", formato.get(DefList.Campos.DESCRIPCION).size) + " " +
                                                unid1 + " " +
                                                unid2;
                                    } else {
                                        unid1 = StringTools.Rellena(units1, " ", "I", 6);
                                        unid2 = StringTools.Rellena(units2, " ", "I", 6);

                                        linea = StringTools.Rellena(helper.getString("codigo"), " ", "D", 10) + " " +
                                                StringTools.Rellena(helper.getString("lote"), " ", "D", 12) + " " +
                                                StringTools.Rellena(helper.getString("descri"), " ", "D", 20) + " " +
                                                unid1 + " " +
                                                unid2;
                                    }

                                    parrafo.add(new Parrafo.Formato().setText(linea));
                                    printer.impresion(parrafo);
                                    parrafo.dispose();
                                } while (helper.next());
                                helper.close();
                                // ultima linea - Total....
                                String formatoTotalizado = "Total :         %s bultos      %s unidades";
                                String totales = String.format(formatoTotalizado, StringTools.redondeaToString(acumulado_unidades1,  Parametros.getInstance().par074_DecimalesUnidades), StringTools.redondeaToString(acumulado_unidades2,  Parametros.getInstance().par074_DecimalesUnidades));
                                Parrafo parrafo = new Parrafo(true);
                                parrafo.add(new Parrafo.Formato().setText(totales));
                                parrafo.forzarImpresion = true;
                                printer.impresion(parrafo);
                                parrafo.dispose();


                                // Pie *************************************
                                if (!printer.isTicket()) {
                                    // el pie ocupa varias lineas ? las imprimimos para que pase de hoja...
                                    String[] lineasDePie = footer.split("\\n");
                                    // When the footer has more lines than remain on the page,
                                    // blank lines fill the page so the footer starts on a fresh
                                    // one.
                                    if (lineasDePie.length > (printer.getPapel().alto - printer.getNumeroLinea())) {
                                        while (printer.getNumeroLinea() < printer.getPapel().alto) {
                                            Parrafo parrafo2 = new Parrafo(true);
                                            parrafo2.add(new Parrafo.Formato().setText(""));
                                            parrafo2.forzarImpresion = true;
                                            printer.impresion(parrafo2);
                                            parrafo2.dispose();
                                        }
                                    }
                                    // desactivar pies...
                                    printer.setPie(null, 0);
                                    printer.setCabecera(null, 0);
                                    while (printer.getNumeroLinea() < printer.getPapel().alto - lineasDePie.length) {
                                        Parrafo parrafo2 = new Parrafo(true);
                                        parrafo2.add(new Parrafo.Formato().setText(""));
                                        parrafo2.forzarImpresion = true;
                                        printer.impresion(parrafo2);
                                        parrafo2.dispose();
                                    }

                                    for (String line : lineasDePie) {
                                        Parrafo parrafo2 = new Parrafo(true);
                                        parrafo2.add(new Parrafo.Formato().setText(line));
                                        printer.impresion(parrafo2);
                                        parrafo2.dispose();
                                    }

                                    // Only a Star printer gets the six-step page feed; for other
                                    // types the cast throws and the exception is ignored.
                                    try {
                                        ((Star) printer).printSaltoPagina(6);
                                    } catch (Exception e) {
                                    }


                                } else {
                                    // es ticket
                                    printer.printSaltoPagina();
                                }

                                printer.postImpresion();
                            }
                            // The file is closed and the preview opened whether or not
                            // preImpresion succeeded.
                            printer.close();
                            // muestra la pre-impresion
                            Intent i=new Intent(App.getContext(), iuMenuPreImpresion.class);
                            // NEW_TASK is needed because the activity is started from the
                            // application context rather than from this activity.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("FICHERO", "tmp.imp");
                            i.putExtra("IMPRESORA", printer.getTipo());
                            App.getContext().startActivity(i);
                        }
                    }
                });


                return;
            }

            if (v == btnSalir) {
                ArticuloActual = null;

                // An incorporated load closes at once; a pending one asks first, as the back key
                // does.
                if (carga.tipo.equals("I"))
                    iuMenuCargas.this.finish();
                else {
                    CustomAlertDialog b = new CustomAlertDialog(iuMenuCargas.this, R.style.Theme2_NewDialog);
                    b.setMessage(R.string.q_salir_sin_incorporar_carga)
                            .setPositiveButton(getString(R.string.si), (dialog, id) -> {
                                Logger.log("Saliendo de carga sin llegar a incorporar por peticion de agente");
                                iuMenuCargas.this.finish();
                            })
                            .setNegativeButton(getString(R.string.no), (dialog, id) -> {
                                // User cancelled the dialog
                                Logger.log("CANCELO salir de carga para poder incorporar por peticion de agente");
                                dialog.cancel();
                            })
                            .setCancelable(false);
                    b.show();
                }

                return;
            }

            if (v == btnBuscaLote) {
                if (ArticuloActual == null) return;
                DialogLotes dialog = DialogLotes.newInstance(ArticuloActual.codigo);

                // A chosen Lote fills the lot field and the expiry date; closing with any other
                // result leaves both as they were.
                dialog.ShowAsDialog(getSupportFragmentManager()).setOnDestroyListener(result -> {
                    if ( result instanceof Lote) {

                        Lote lote1 = (Lote) result;
                        txtLote.setText(lote1.lote);
                        caducidad.setFecha(lote1.fcad) ;
                    }
                });
            }


            // Generador desde propuestas de carga
            if (v == btnGenerar) {

                // The option list is rebuilt from ccabprecarga, keeping the proposal id as data
                // and showing the title.
                tablaAccion = DataTable.createDataTable(R.layout.row_carga, "tablaAccion");
                tablaAccion.addColumn("codigo", null);
                tablaAccion.addColumn("titulo", R.id.lbl_row_carga_fecha);
                tablaAccion.newRow();
                String sql = "select idprecarga, titulo from ccabprecarga ";
                c_Cursor cursor = DbService.get().executeCursor(sql);
                if (c_Cursor.init(cursor)) {
                    do {
                        DataRow row = tablaAccion.newRow();
                        row.add("codigo", cursor.getString(0));
                        row.add("titulo", cursor.getString(1));
                        if (cursor.getString(2).equals("I")) row.setBackGround(R.color.ROJO);
                        tablaAccion.add(row);
                    } while (cursor.next());
                    cursor.close();
                }

                iuListadoGeneral listadoGeneral = new iuListadoGeneral();
                listadoGeneral.titulo = getString(R.string.selecciona_generacion);
                listadoGeneral.tabla = tablaAccion;
                listadoGeneral.show(getSupportFragmentManager(), "listado");
                listadoGeneral.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void dismiss(Object result) {
                        if (result == null) return;
                        // The result is the picked row position; that row's codigo is the proposal
                        // id whose lines are read.
                        String numPropuesta = tablaAccion.getItem((int) result).getValue("codigo").get(0).toString();
                        c_Cursor cursorPDC = DbService.get().executeCursor("select idprecarga, articulo, unid1, unid2, desprecianeg from cdetprecarga where idprecarga='" + escapaComillas(numPropuesta) + "' ");

                        if (c_Cursor.init(cursorPDC)) {

                            StringBuilder noLocalizadoArtculos = new StringBuilder();

                            do {
                                // ArticuloActual serves as the loop variable and is cleared after
                                // each added line.
                                ArticuloActual = Articulo.buscar(cursorPDC.getString(1));

                                // Codes with no article are gathered and reported together after
                                // the loop.
                                if (ArticuloActual == null) {
                                    noLocalizadoArtculos.append(cursorPDC.getString(1)).append(", ");
                                    ArticuloActual = null;
                                    // In a do-while, continue still evaluates cursorPDC.next(), so
                                    // the loop moves on to the next proposal line.
                                    continue;
                                }


                                // Stock is looked up with an empty lot in the device's store.
                                Existencia existencias[] = Existencia.getExistencias(ArticuloActual.codigo, "", Parametros.getInstance().almacen);

                                // LLenamos el objeto..
                                LineaDetalleCarga linea = new LineaDetalleCarga();
                                linea._ID = -1L;
                                linea.almacen = Parametros.getInstance().almacen;
                                linea.codigo = ArticuloActual.codigo;
                                linea.codproveedor = "";
                                linea.enviado = "N";
                                linea.fcad = "";
                                linea.fecha = DateTools.nowHumanDate();
                                linea.lote = "";
                                linea.nombre = ArticuloActual.descri;
                                linea.Origen = "";
                                linea.idlinea = ++carga.contadorLinea + "";
                                linea.ubicacion = "";
                                // Formatting with Locale.US keeps a point as the decimal
                                // separator, whatever the device locale.
                                linea.unid1 = String.format(Locale.US,
                                        Parametros.getInstance().FormatoUnidades,
                                        NumericTools.parseDouble(cursorPDC.getString(2)));
                                linea.unid2 = String.format(Locale.US,
                                        Parametros.getInstance().FormatoUnidades,
                                        NumericTools.parseDouble(cursorPDC.getString(3)));

                                // Desea ignorar los articulos con existencias en negativo...
                                if (existencias != null && existencias.length > 0) {
                                    boolean desprecianeg = cursorPDC.getString(4).equals("S");
                                    // evitamos el articulo no tenga unid2..
                                    if (existencias[0].unidad2 > 0) {
                                        // Calculamos la diferencia...
                                        double diferencia1 = NumericTools.parseDouble(linea.unid1) - existencias[0].unidad1,
                                                diferencia2 = NumericTools.parseDouble(linea.unid2) - existencias[0].unidad2;
                                        if (diferencia2 > 0)
                                            linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, diferencia2);
                                        else linea.unid2 = "0";
                                        if (diferencia1 > 0)
                                            linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, diferencia1);
                                        else linea.unid1 = "0";
                                        // no queda por surtir nada...
                                        if (diferencia2 == 0 && diferencia1 == 0) {
                                            continue;
                                        }
                                    } else if (!desprecianeg) {
                                        // si se reponen los negativos....
                                        double diferencia1 = NumericTools.parseDouble(linea.unid1) - existencias[0].unidad1,
                                                diferencia2 = NumericTools.parseDouble(linea.unid2) - existencias[0].unidad2;
                                        if (diferencia2 > 0)
                                            linea.unid2 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, diferencia2);
                                        else linea.unid2 = "0";
                                        if (diferencia1 > 0)
                                            linea.unid1 = String.format(Locale.US, Parametros.getInstance().FormatoUnidades, diferencia1);
                                        else linea.unid1 = "0";
                                        // no queda por surtir nada...
                                        if (diferencia2 == 0 && diferencia1 == 0) {
                                            continue;
                                        }
                                    }
                                }
                                // Each proposal line is saved at once through addLinea.
                                carga.addLinea(linea, ArticuloActual);
                                // desasigna  el articulo actual...
                                ArticuloActual = null;
                            } while (cursorPDC.next());
                            cursorPDC.close();

                            if (noLocalizadoArtculos.length() > 0)
                                Sistema.showMessage("Error", getString(R.string.mensaje_no_localizacion_articulos, noLocalizadoArtculos));
                        }
                    }
                });

            }

        }
    };

    // Scanners
    Scanner scanner;
    /**
     * Each read starts a worker thread that looks up the article, takes lot, expiry and quantity
     * from the code's GS1 application identifiers and posts the line to the UI thread. The line
     * counter is advanced on that worker; ArticuloActual is not touched.
     */
    Scanner.ScannerListener scannerListener = new Scanner.ScannerListener() {

        @Override
        public void onScannerRead(final String code)
        {
            // intentamos decodificar el ean...
            Thread tAccionEscaner = new Thread() {
                public void run() {
                    try {
                        // An unknown code gives a toast and an error beep.
                        Articulo articulo = Articulo.buscar(code);
                        if (articulo != null) {
                            // procesamos el EAN y extraemos información..
                            EAN ean = articulo.ean;

                            if (ean != null) {
                                Lote lote = new Lote();


                                // opcion de CA...
                                EAN.IA ca = ean.getIA("17");

                                // opcion de CAD....
                                if (ca==null) ca = ean.getIA("15");

                                // opcion de LOTE
                                EAN.IA lote2 = ean.getIA("10");

                                if (lote2 != null && Parametros.getInstance().par098_UsoDeLotes > 0 && articulo.esLoteable()) {
                                    // The repository supplies the Lote for that value and article,
                                    // and a date from the code then replaces its expiry.
                                    lote = LoteRepository.Companion.getInstance().getLote(Objects.requireNonNull(lote2.getValor()), articulo.codigo);

                                    if (ca!=null)
                                    {
                                        lote.fcad = DateTools.toFechaHumano(ca.getValor());
                                        lote.fcadNormalizada = DateTools.fecha(ca.getValor());
                                    }
                                }


                                // extraemos la cantidad y decimales...
                                // opcion Peso
                                EAN.IA peso = ean.getIA("3100");
                                EAN.IA peso_1 = ean.getIA("3101");
                                EAN.IA peso_2 = ean.getIA("3102");
                                EAN.IA peso_3 = ean.getIA("3103");
                                // Identifiers 3100 to 3103 carry a weight whose last digit is its
                                // decimal count; later checks win, so 3103 beats 3100. Example:
                                // 3102 with 001250 gives 1250 / 10^2 = 12.5.
                                Double cantidad = null;
                                int decimal = 0;
                                if (peso != null) {
                                    decimal = 0;
                                    cantidad = NumericTools.parseDouble(peso.getValor()) / Math.pow(10, decimal);
                                }
                                if (peso_1 != null) {
                                    decimal = 1;
                                    cantidad = NumericTools.parseDouble(peso_1.getValor()) / Math.pow(10, decimal);
                                }

                                if (peso_2 != null) {
                                    decimal = 2;
                                    cantidad = NumericTools.parseDouble(peso_2.getValor()) / Math.pow(10, decimal);
                                }

                                if (peso_3 != null) {
                                    decimal = 3;
                                    cantidad = NumericTools.parseDouble(peso_3.getValor()) / Math.pow(10, decimal);
                                }

                               Double unid1 = 0d;
                                Double unid2 = 0d;
                                // The first character of interno picks the unit of the quantity:
                                // "S" means first units, anything else second units; the other
                                // unit is derived through the article's factor.
                                String ops = "" + articulo.interno.charAt(0);

                                if (cantidad!=null)
                                {
                                    // El peso leido es en UND1 o UND2...
                                    if (!ops.equals("S")) {
                                        float factor = articulo.unidad;
                                        Double unidFactor = articulo.CalculaUnidadesBultos(cantidad.toString(), Articulo.Relacion.UNIDAD_BULTOS, factor);
                                        if (unidFactor != null) unid1 = unidFactor;
                                        unid2 = cantidad;
                                    } else {
                                        float factor = articulo.unidad;
                                        unid1 = cantidad; // el peso es Uni1
                                        Double unidFactor = articulo.CalculaUnidadesBultos(cantidad.toString(), Articulo.Relacion.BULTOS_UNIDAD, factor);
                                        if (unidFactor != null) unid2 = unidFactor;
                                    }
                                }else
                                {
                                    // Without a weight one unit is assumed and converted the same
                                    // way; a failed conversion leaves the other unit at 0.
                                    cantidad = 1d;
                                    // El peso leido es en UND1 o UND2...
                                    if (!ops.equals("S")) {
                                        float factor = articulo.unidad;
                                        Double unidFactor = articulo.CalculaUnidadesBultos(cantidad.toString(), Articulo.Relacion.UNIDAD_BULTOS, factor);
                                        if (unidFactor != null) {
                                            unid2 = cantidad; // unid2
                                            unid1 = unidFactor; // unid1
                                        } else {
                                            unid2 = cantidad;
                                            unid1 = 0d;
                                        }
                                    } else {
                                        float factor = articulo.unidad;
                                        unid1 = cantidad; // el peso esta en unid1...
                                        Double unidFactor = articulo.CalculaUnidadesBultos(cantidad.toString(), Articulo.Relacion.BULTOS_UNIDAD, factor);
                                        if (unidFactor != null) unid2 = unidFactor;
                                        else unid2 = 0d;
                                    }
                                }


                                // Parameter 240 overrides both quantities when set, after the
                                // weight logic.
                                if (unidadesAlInicio_240.isSet())
                                {
                                    // sobreescribimos las UNIDADES leidas....
                                    Double[] unidades = unidadesAlInicio_240.calculate(articulo);
                                    unid1 = unidades[0];
                                    unid2 = unidades[1];
                                }

                                final String unid1String = StringTools.redondeaToString(unid1,  Parametros.getInstance().par074_DecimalesUnidades);
                                final String unid2String = StringTools.redondeaToString(unid2,  Parametros.getInstance().par074_DecimalesUnidades);


                                // LLenamos el objeto..
                                LineaDetalleCarga linea = new LineaDetalleCarga();
                                linea._ID = -1L;
                                linea.almacen = Parametros.getInstance().almacen;
                                linea.codigo = articulo.codigo;
                                linea.codproveedor = "";
                                linea.enviado = "N";
                                linea.fcad = lote.fcad;
                                linea.fecha = DateTools.nowHumanDate();
                                linea.lote = lote.lote;
                                linea.nombre = articulo.descri;
                                linea.Origen = "";
                                // The counter advances here on the worker thread, before the line
                                // reaches the UI thread.
                                linea.idlinea = ++carga.contadorLinea + "";
                                linea.ubicacion = "";
                                linea.unid1 = unid1String;
                                linea.unid2 = unid2String;
                                // ArticuloActual is left as it is, since the entry panel may
                                // currently show another article.


                                // Si hay lectura ...

                                runOnUiThread(() -> {
                                    // addLinea touches the grid and the combo, so it runs on the
                                    // UI thread; the OK beep plays first and any failure
                                    // afterwards is silent.
                                    try {
                                        BeepsTool.getInstance().playOk();
                                        carga.addLinea(linea, articulo);
                                    } catch (Exception e) {
                                    }
                                });
                            }
                        } else {
                            RunToast("Artoculo de EAN no localizado : " + code);
                            BeepsTool.getInstance().playError();
                        }
                    } catch (Exception e) {
                        RunToast(e.toString());
                        BeepsTool.getInstance().playError();
                    }
                }
            };
            tAccionEscaner.start();
        }
    };

    /**
     * Shows a short toast from any thread by posting it to the UI thread.
     */
    void RunToast(final String str) {
        runOnUiThread(() -> Toast.makeText(iuMenuCargas.this, str, Toast.LENGTH_SHORT).show());
    }

}
