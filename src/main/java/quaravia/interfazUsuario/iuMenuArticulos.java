/*
 * Lets the user find an article by typing, scanning, picking an autocomplete suggestion or using a
 * search dialog, and then shows its details in one panel that the tab buttons switch between
 * general data, tariffs, images, EANs and technical sheets. Each edit of the code field starts a
 * SearchArticulos background query, whose adapter feeds the dropdown. A scan or a chosen
 * suggestion fills the field and clicks btnAceptar, which calls Articulo.buscar and then
 * muestraDatos. muestraDatos stores the article in the static me_articulo, which the tab buttons
 * read, and each muestra* method empties lyMenuArticulo_DatosArticulo before inflating its own
 * layout, so one section shows at a time. A failed lookup offers DialogAsignarEan, and the scanner
 * opened in onCreate is closed in onDestroy.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.EAN;
import quaravia.maestros.Tarifa;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Scanner;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.DrawableClickAutoCompleteTextView;
import quaravia.sistema.componentes.MyAutoCompleteTextView;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Handles every button click in one onClick, which tells the buttons apart by comparing the
 * clicked view with the stored fields.
 */
public class iuMenuArticulos extends FragmentActivity implements View.OnClickListener {

    private MyAutoCompleteTextView txtCodigo;
    private ImageButton btnBuscar;
    private ImageButton btnAceptar;
    private Button btnDatos;
    private Button btnFichasTecnicas;
    private Button btnEans;
    private Button btnTarifas;
    private Button btnImagenes;
    /**
     * When true, the suggestion query searches only codalter, and btnAceptar passes the typed text
     * to Articulo.buscar as the alternative code as well. It is switched by the left drawable of
     * txtCodigo and forced to false for the duration of a click that comes from a chosen
     * suggestion.
     */
    boolean FiltrarCodigoAlternativo = false;
    /**
     * Static, so it holds the last article shown across instances. The tab buttons pass it to
     * their muestra* methods, which do nothing while it is null.
     */
    public static Articulo me_articulo;
    /**
     * Kept so that the next call to muestraImagenes can dispose the previous image table before
     * building a new one.
     */
    private DataTable tablaImagenes;
    Scanner scanner;
    /**
     * Set to false when the activity is started with an ARTICULO extra; then the layout is wrapped
     * in a card-style frame and the window is sized as a dialog.
     */
    boolean isFullScreen = true;
    /**
     * Read once when the activity is built. In muestraMenuDatos, 0 hides the cost label, 1 shows
     * the cost with a caption and a euro sign, 2 shows the gross price, and any other value leaves
     * the raw cost text.
     */
    int mostrarLabelCostos = Parametros.get("501", 0);

    /**
     * Scanned codes go through the same path as a manual entry: the text is put in txtCodigo and
     * btnAceptar is clicked. Every "EAN128" occurrence is removed first, so "EAN1281234" becomes
     * "1234".
     */
    Scanner.ScannerListener scannerListener = new Scanner.ScannerListener() {
        final Integer numLinea = 0;
        @Override
        public void onScannerRead(String codigo) {
            if(codigo.startsWith("EAN128")) codigo = codigo.replace("EAN128", "");
            txtCodigo.setText(codigo);
            btnAceptar.performClick();
        }
    };

    /**
     * Works in two modes chosen by the "ARTICULO" parcelable extra: without it the screen is a
     * full lookup, with it the window is sized to 95% of the screen, the headers are hidden and
     * the article is shown at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Articulo articulo = getIntent() != null ?
                (Articulo) getIntent().getParcelableExtra("ARTICULO") : null;
        if(articulo == null){
            setTheme(R.style.Theme2_NewDialog);
            isFullScreen = true;
        }else{
            setTheme(R.style.Theme2_NewDialog);
            isFullScreen = false;
        }
        // The theme is set before super.onCreate and the window feature is requested before
        // setContentView, because Android only honours them in that order.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // The orientation comes from the parameters; any exception is only printed, so the
            // activity still opens with the default orientation.
            setRequestedOrientation(Parametros.getInstance().orientacion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scanner is paired with closeScanner in onDestroy; its listener works through
        // txtCodigo and btnAceptar.
        scanner = new Scanner();
        scanner.initScanner(this);
        scanner.setScannerListener(scannerListener);

        if(articulo == null){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.setTheme(android.R.style.Theme);
            isFullScreen = true;
        }else{
            View cabecera = findViewById(R.id.ly_cabecera);
            if(cabecera != null){
                cabecera.setVisibility(View.GONE);
            }
            // Width and height are both set to 95% of the screen; for a 1080x1920 screen this
            // gives 1026x1824, centred.
            WindowManager.LayoutParams params = getWindow().getAttributes();

            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            Point p = Sistema.getScreenSize();
            params.height = (int)(p.y*0.95);
            params.width = (int)(p.x*0.95);
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
            isFullScreen = false;
        }
        int theme = Sistema.appTheme;
        setTheme(theme);
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.iuarticulo, null);
        // In dialog mode the inflated view is placed inside a FrameLayout with the card
        // background; if loading the drawable fails, the content is still shown without it.
        if(!isFullScreen) {
            FrameLayout fl = new FrameLayout(this);
            try {
                fl.setBackground(getResources().getDrawable(R.drawable.tarjeta4));
            }catch(Exception e){}
            fl.addView(v);
            v = fl;
        }
        setContentView(v);

        txtCodigo = (MyAutoCompleteTextView) findViewById(R.id.txtMenuArticulo_Codigo);
        // Each text change cancels the running search and starts a new task, because an AsyncTask
        // can run only once. This way only the results for the latest text can reach the dropdown.
        TextWatcher c1 = new TextWatcher() {
            SearchArticulos task = new SearchArticulos();
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){

            }
            @Override
            public void onTextChanged (CharSequence s,int start, int before, int count){

            }
            @Override
            public void afterTextChanged (Editable e){
                task.cancel(true);
                task = new SearchArticulos();
                task.execute(e.toString());
            }
        };
        txtCodigo.addTextChangedListener(c1);
        // Runs on the handler from App. The watcher is removed while the text is replaced, so
        // writing the code does not start another suggestion search. The chosen description is
        // mapped back to its codigo, and the alternative-code filter is turned off only for the
        // click so the lookup uses the main code, then restored.
        txtCodigo.setOnItemClickListener((adapterView, view, i,l) -> {
            App.mHanler.post(() ->{
                txtCodigo.removeTextChangedListener(c1);
                txtCodigo.setText(DbService.get().executeEscalar("Select codigo from cartic where descri = '" + String.valueOf(txtCodigo.getAdapter().getItem(i)).replace("'", "''") + "'"));
                txtCodigo.addTextChangedListener(c1);
                boolean old = FiltrarCodigoAlternativo;
                FiltrarCodigoAlternativo = false;
                btnAceptar.performClick();
                FiltrarCodigoAlternativo = old;
                txtCodigo.dismissDropDown();
            } );
        });

        // The check drawable and its click listener are installed only when alternatives are
        // enabled; otherwise FiltrarCodigoAlternativo keeps its false default.
        if(Parametros.getInstance().hayAlternativos) {
            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck, 0, 0, 0);
            txtCodigo.setDrawableClickListener(new DrawableClickAutoCompleteTextView.DrawableClickListener() {
                // Starts false, which matches the ic_uncheck drawable set just above and the
                // default of FiltrarCodigoAlternativo.
                boolean isChecked = false;

                @Override
                public void onClick(DrawablePosition target) {

                    if (target == DrawablePosition.LEFT) {

                        isChecked = !isChecked;
                        if (isChecked) {
                            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                        } else {
                            txtCodigo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck, 0, 0, 0);
                        }
                        FiltrarCodigoAlternativo = isChecked;

                    }
                }
            });
        }
        btnBuscar =  findViewById(R.id.btn_articulo_Buscar);
        btnAceptar =  findViewById(R.id.btn_articulo_Aceptar);
        btnDatos =  findViewById(R.id.btn_Articulo_Datos);
        btnTarifas =  findViewById(R.id.btn_articulo_Tarifas);
        btnImagenes =  findViewById(R.id.btn_articulo_Imagenes);
        btnEans =  findViewById(R.id.btn_articulo_eans);
        btnFichasTecnicas =  findViewById(R.id.btn_articulo_fichaTecnica);


        btnBuscar.setOnClickListener(this);
        btnAceptar.setOnClickListener(this);
        btnDatos.setOnClickListener(this);
        btnTarifas.setOnClickListener(this);
        btnImagenes.setOnClickListener(this);
        btnEans.setOnClickListener(this);
        btnFichasTecnicas.setOnClickListener(this);

        // The tariff tab is hidden when parameter "607" is "0", which is also the default used
        // when it is absent.
        btnTarifas.setVisibility((Parametros.get("607","0").equals("0")) ? View.GONE : View.VISIBLE);

        // In dialog mode the second header is hidden as well, so only the article panel shows.
        if(articulo != null){
            View cabecera = findViewById(R.id.ly_cabecera2);
            if(cabecera != null){
                cabecera.setVisibility(View.GONE);
            }
        }
        // With a null article, as in full-screen mode, this hides the general data panel until a
        // lookup succeeds.
        muestraDatos(articulo);
    }

    /**
     * doInBackground builds the suggestion adapter off the main thread. onPostExecute, on the main
     * thread, installs it only if the task was not cancelled, so a superseded search never
     * replaces newer suggestions.
     */
    public class SearchArticulos extends AsyncTask<String,String,SearchArticulosAdapter> {

        @Override
        protected void onPostExecute(SearchArticulosAdapter result) {
            if(!isCancelled()) {
                if(result != null){
                    iuMenuArticulos.this.txtCodigo.setAdapter(result);
                    result.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SearchArticulosAdapter result) {
            super.onCancelled(result);
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected SearchArticulosAdapter doInBackground(String... params) {
            // isCancelled is checked before the query, after it, on each row and before returning,
            // so a superseded search stops early. Its null result is ignored by onPostExecute.
            if(isCancelled()) return null;
            SearchArticulosAdapter ret = new SearchArticulosAdapter(iuMenuArticulos.this, R.layout.simple_dropdown_item_1line);
            // Comillas escapadas para que el texto tecleado no rompa la consulta
            String filtro = params[0].replace("'", "''");
            // Returns up to 20 descriptions, in alphabetical order, whose code or description
            // contains the typed text. Typing "tor" matches both "TOR-01" and "Tornillo". The
            // dropdown shows descriptions, which is why the item click maps the description back
            // to a code.
            String sql = "Select descri from cartic where codigo like '%"+filtro+"%' or descri like '%"+filtro+"%' order by descri limit 20";
            // In alternative-code mode the query is replaced entirely and matches only codalter.
            if(FiltrarCodigoAlternativo) sql = "Select descri from cartic where codalter like '%"+filtro+"%' order by descri limit 20";
            c_Cursor c = DbService.get().executeCursor(sql);
            // The finally block closes the cursor on every path, including the early returns for
            // cancellation.
            try {
            if(isCancelled()) return null;

            if (c_Cursor.moveToFirst(c)) {
                do {
                    if(isCancelled()){
                        return null;
                    }
                   ret.add(c.getString(0));
                } while (c.next());
            }
            } finally {
                if (c != null) c.close();
            }
            if(isCancelled()) return null;
            return ret;
        }
    }
    /**
     * An ArrayAdapter of descriptions used as the dropdown source; getFilter notifies a data
     * change before handing back the standard ArrayAdapter filter.
     */
    class SearchArticulosAdapter extends ArrayAdapter<String> implements TextWatcher{
        public SearchArticulosAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public Filter getFilter() {
            notifyDataSetChanged();
            return super.getFilter();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }


    }

    /**
     * For a non-null article: stores it in me_articulo, shows the general panel, fills code,
     * description, the on-demand label and the third description, then opens the data tab. Writing
     * the code into txtCodigo also fires the text watcher and a new suggestion search. For null it
     * hides the panel and clears the description, but me_articulo keeps the previous article.
     */
    private void muestraDatos(Articulo articulo) {
        if (articulo != null) {
            me_articulo = articulo;
            this.findViewById(R.id.lyMenuArticulo_DatosGenerales).setVisibility(View.VISIBLE);

            ((EditText) findViewById(R.id.txtMenuArticulo_Codigo)).setText(articulo.codigo);
            ((TextView) findViewById(R.id.lbMenuArticulo_Descripcion)).setText(articulo.descri);
            ((TextView) findViewById(R.id.lbl_MenuArticulo_bajodemanda)).setText(articulo.bajoDemanda.equals("S") ? "Bajo Demanda" : "");
            ((TextView) findViewById(R.id.lbMenuArticulo_Descripcion3)).setText(Articulo.getDescripcion3(articulo.codigo));
            muestraMenuDatos(me_articulo);
        } else {
            this.findViewById(R.id.lyMenuArticulo_DatosGenerales).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.lbMenuArticulo_Descripcion)).setText("");
        }
    }

    /**
     * Replaces the detail area with iuarticulodetalle_aux and fills free fields, labels, stock
     * rows, totals and the format spinner. Any exception is logged as a warning, which leaves
     * whatever was filled so far on screen.
     */
    private void muestraMenuDatos(Articulo articulo) {
        if (articulo != null) {
            try {
                LinearLayout ly = findViewById(R.id.lyMenuArticulo_DatosArticulo);
                ly.removeAllViews();
                LinearLayout.inflate(this, R.layout.iuarticulodetalle_aux, ly);

                LinearLayout lyCamposLibres = findViewById(R.id.Ly_iumenuarticulo_CamposLibres);
                CamposLibres.llenaCamposLibres(articulo.codigo, lyCamposLibres, CamposLibres.Afectado.ARTICULO, CamposLibres.Donde.VENTA, true);

                View lyExistencias = findViewById(R.id.ly_existencias);
                if(lyExistencias != null) {
                    // INVISIBLE rather than GONE, so the stock area keeps its space in the layout
                    // while hidden.
                    if(Parametros.getInstance().par349_OcultarExistencias){
                        lyExistencias.setVisibility(View.INVISIBLE);
                    }
                }

                String familia = articulo.getFamiliaDescripcion();
                TextView tvPreciocompra = (TextView) findViewById(R.id.lbArticuloDetalle_costo);

                ((TextView) findViewById(R.id.lbArticuloDetalle_tipoImpuesto)).setText(articulo.tipoiv);
                ((TextView) findViewById(R.id.lbArticuloDetalle_familia)).setText(!StringTools.isNotNullOrEmpty(familia) ? articulo.familia : familia);

                ((TextView) findViewById(R.id.lbArticuloDetalle_proveedor)).setText(articulo.prove);
                ((TextView) findViewById(R.id.lbArticuloDetalle_medi1)).setText(articulo.medi1);
                ((TextView) findViewById(R.id.lbArticuloDetalle_medi2)).setText(articulo.medi2);
                // The raw cost is written first and then overwritten for modes 1 and 2. With mode
                // 1 and costo "2.50", the label reads the costo string resource followed by " :
                // 2.50€". Mode 0 hides the label further down.
                tvPreciocompra.setText(articulo.costo);
                if(mostrarLabelCostos == 1){
                    tvPreciocompra.setText(getString(R.string.costo) + " : " + articulo.costo + "€");
                }
                if(mostrarLabelCostos == 2){
                    tvPreciocompra.setText(getString(R.string.bruto) + " : " + articulo.getPrecioBruto() + "€");
                }
                ((TextView) findViewById(R.id.lbArticuloDetalle_relacion)).setText(String.valueOf(articulo.unidad));
                ((TextView) findViewById(R.id.lbArticuloDetalle_unidades_medida)).setText(articulo.medi1 + " - " + articulo.medi2);
                ((TextView) findViewById(R.id.lbArticuloDetalle_peso)).setText(String.valueOf(articulo.PesoDelProducto));
                ((TextView) findViewById(R.id.lbArticuloDetalle_unidades_relacion)).setText(String.valueOf(articulo.unidad));
                if(mostrarLabelCostos == 0){
                    tvPreciocompra.setVisibility(View.GONE);
                }
                // The DataTable serves as the list adapter: each column name is bound to a view id
                // in row_articulosdetalle_lotes, and one row is added for each Existencia.
                DataTable dlotes = DataTable.createDataTable(R.layout.row_articulosdetalle_lotes);
                dlotes.addColumn("codalm", R.id.row_articulosDetalle_lotes_codalm);
                dlotes.addColumn("Exis1", R.id.row_articulosDetalle_lotes_Exis1);
                dlotes.addColumn("Exis2", R.id.row_articulosDetalle_lotes_Exis2);
                dlotes.addColumn("fcad", R.id.row_articulosDetalle_lotes_fcad);
                dlotes.addColumn("Lote", R.id.row_articulosDetalle_lotes_Lote);
                Existencia[] existencias = articulo.getExistencias(null, null);
                // The totals are summed as long across all rows; two rows with 3 and 5 boxes show
                // 8 boxes.
                long totalCajas = 0;
                long totalUnidades = 0;
                for (Existencia e : existencias) {
                    DataRow row = dlotes.newRow();
                    row.add("codalm", e.almacen);
                    row.add("Exis1", e.unidad1);
                    row.add("Exis2", e.unidad2);
                    // Lot-managed articles show expiry and lot as plain columns. Other articles
                    // add the expiry through addConOcultar, with an empty value and the
                    // linearLayout3 id, while the lot column is added the same way in both cases.
                    if (articulo.esLoteable()) {
                        row.add("fcad", e.fecha);
                        row.add("Lote", e.lote);
                    } else {
                        row.addConOcultar("fcad", e.fecha, "", new int[]{R.id.linearLayout3});
                        row.add("Lote", e.lote);
                    }
                    dlotes.add(row);
                    totalCajas += e.unidad1;
                    totalUnidades += e.unidad2;
                }
                ((TextView) findViewById(R.id.lbArticuloDetalle_cajas)).setText(String.valueOf(totalCajas));
                ((TextView) findViewById(R.id.lbArticuloDetalle_unidades)).setText(String.valueOf(totalUnidades));
                ListView grid = findViewById(R.id.gridArticuloDetalle_gridExistencias);
                grid.setAdapter(dlotes);

                Spinner cbFormato = (Spinner) findViewById(R.id.cbFormato);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.formato_articulo, R.layout.simple_spinner_item_small);
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                cbFormato.setAdapter(adapter);
                try {
                    // forma is 1-based while spinner positions are 0-based, so forma "2" selects
                    // position 1. Values past the end of the list leave the default selection, and
                    // parse or selection errors are ignored.
                    if(NumericTools.parseInt(articulo.forma)-1< adapter.getCount()) cbFormato.setSelection(NumericTools.parseInt(articulo.forma)-1);
                }catch (Exception ignore){}


            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    /**
     * Disposes the previous image table, then lists each image as rutaImagenes plus its name.
     * Tapping an image opens frgVisorFotos with the names from getImagenes, without the prefix,
     * starting at the tapped position.
     */
    private void muestraImagenes(Articulo articulo) {
        if (articulo != null) {
            try {
                LinearLayout ly = findViewById(R.id.lyMenuArticulo_DatosArticulo);
                ly.removeAllViews();
                LinearLayout.inflate(this, R.layout.iuarticuloimagenes, ly);
                if(tablaImagenes != null){
                    tablaImagenes.dispose();
                    tablaImagenes = null;
                }
                DataTable dTable = tablaImagenes = DataTable.createDataTable(R.layout.row_simple_imagen);
                dTable.addColumn("imagen", R.id.img_row_simple_imagen);

                for(String s : articulo.getImagenes()){
                    DataRow row = dTable.newRow();
                    row.add("imagen",Parametros.getInstance().rutaImagenes+s);
                    dTable.add(row);
                }
                final GridView gv = (GridView) findViewById(R.id.grid_iuarticuloimagenes_fotos);
                gv.setAdapter(dTable);
                gv.setOnItemClickListener((adapterView, view, i, l) -> {
                    new frgVisorFotos().setImages(new ArrayList<String>(Arrays.asList(articulo.getImagenes())))
                            .setStartAt(i)
                            .show(getSupportFragmentManager().beginTransaction(),"visorImagen", true );
                });

            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    /**
     * Shows the article's technical sheets in a vertical RecyclerView inside the shared detail
     * area; failures are logged as warnings.
     */
    private void muestraFichasTecnicas(Articulo articulo) {
        if (articulo != null) {
            try {
                LinearLayout ly = findViewById(R.id.lyMenuArticulo_DatosArticulo);
                ly.removeAllViews();
                LinearLayout.inflate(this, R.layout.iufichastecnicas, ly);
                RecyclerView recycler = ly.findViewById(R.id.list_fichastecnicas);
                recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
                FichasTecnicasAdapter adapter = new FichasTecnicasAdapter(articulo.getFichasTecnicas());
                recycler.setAdapter(adapter);
            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    /**
     * Shows the article's EAN codes in a vertical RecyclerView inside the shared detail area;
     * failures are logged as warnings.
     */
    private void muestraEans(Articulo articulo) {
        if (articulo != null) {
            try {
                LinearLayout ly = findViewById(R.id.lyMenuArticulo_DatosArticulo);
                ly.removeAllViews();
                LinearLayout.inflate(this, R.layout.iuarticulosean, ly);
                RecyclerView recycler = ly.findViewById(R.id.list_iuarticulosean);
                recycler.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
                EansAdapter adapter = new EansAdapter(articulo.getEans());
                recycler.setAdapter(adapter);
            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    /**
     * Builds a tariff table from getTarifas called with every filter null. The discounts dtop and
     * dtoi are boxed as Double for the row cells; failures are logged as warnings.
     */
    private void muestraMenuTarifas(Articulo articulo) {
        if (articulo != null) {
            try {
                LinearLayout ly = findViewById(R.id.lyMenuArticulo_DatosArticulo);
                ly.removeAllViews();
                LinearLayout.inflate(this, R.layout.iuarticulotarifa, ly);

                DataTable dtarifas = DataTable.createDataTable(R.layout.row_articulotarifa_tarifa);
                dtarifas.addColumn("codigo", R.id.row_articulosTarifa_tarifa_codigo);
                dtarifas.addColumn("nombre", R.id.row_articulosTarifa_tarifa_nombre);
                dtarifas.addColumn("precio", R.id.row_articulosTarifa_tarifa_precio);
                dtarifas.addColumn("dtop", R.id.row_articulosTarifa_tarifa_dtop);
                dtarifas.addColumn("dtoi", R.id.row_articulosTarifa_tarifa_dtoi);
                for (Tarifa tarifa : articulo.getTarifas(null, null, null, null, null, null, null)) {
                    DataRow row = dtarifas.newRow();
                    row.add("codigo", tarifa.codigo);
                    row.add("nombre", tarifa.descripcion);
                    row.add("precio", tarifa.precio);
                    row.add("dtop", Double.valueOf(tarifa.dtop));
                    row.add("dtoi", Double.valueOf(tarifa.dtoi));
                    dtarifas.add(row);
                }
                ListView grid = findViewById(R.id.grid_articuloTarifa);
                grid.setHeaderDividersEnabled(true);
                grid.setAdapter(dtarifas);
            } catch (Exception e) {
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Any earlier search dialog with the same tag is removed from the transaction and
        // dismissed before a new BusquedaArticulo is shown. Its row listener shows the selected
        // article and ignores any exception from doing so.
        if (view == btnBuscar) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("busquedaArticulo");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            DialogFragment newFragment = new BusquedaArticulo();

            BusquedaArticulo fragment = null;
            if (newFragment instanceof BusquedaArticulo) {
                fragment = (BusquedaArticulo) newFragment;
                fragment.setRowSelectedListener(resultado -> {
                    try {
                        Articulo art = resultado.articulo;
                        if (art != null) {
                            muestraDatos(art);
                        }
                    } catch (Exception e) {

                    }
                });
            }
            if(getSupportFragmentManager().findFragmentByTag("busquedaArticulo") != null){
                ((DialogFragment)getSupportFragmentManager().findFragmentByTag("busquedaArticulo")).dismissAllowingStateLoss();

            }
            newFragment.show(getSupportFragmentManager(), "busquedaArticulo");

        } else if (view == btnAceptar) {
            // Writing the text back fires the watcher again. With the alternative filter on, the
            // same text is passed both as the code and as the alternative code.
            String texto = txtCodigo.getText().toString();
            txtCodigo.setText(texto);
            String buscado = txtCodigo.getText().toString();
            String alternativo = (FiltrarCodigoAlternativo) ? buscado : "";
            Articulo art = Articulo.buscar(buscado, alternativo);
            if (art != null) {
                muestraDatos(art);
            } else {
                // On a miss the field is cleared, with the error saved before and set again after.
                // The original text is then parsed as an EAN: GS1 AI 01 replaces the text, and AI
                // 00 wins if both are present. A non-empty result is offered to DialogAsignarEan;
                // unparseable text is offered unchanged.
                CharSequence error = txtCodigo.getError();
                txtCodigo.setText("");
                txtCodigo.setError(error);
                EAN codigoEan = null;
                try {
                    codigoEan = EAN.parse(texto);
                } catch (Exception ignore) {

                }
                if (codigoEan != null && codigoEan.contieneIA("01")) texto = Objects.requireNonNull(codigoEan.getIA("01")).getValor();
                if (codigoEan != null && codigoEan.contieneIA("00")) texto = Objects.requireNonNull(codigoEan.getIA("00")).getValor();
                if (texto.length() > 0) {
                    DialogAsignarEan newFragment = DialogAsignarEan.newInstance(texto);
                    newFragment.show(getSupportFragmentManager(), "DialogAsignarEan");
                }
            }
        } else if (view == btnDatos) {
            // The tab buttons all work on me_articulo, so they act only after some article has
            // been shown.
            muestraMenuDatos(me_articulo);
        } else if (view == btnTarifas) {
            muestraMenuTarifas(me_articulo);
        } else if (view == btnImagenes) {
            muestraImagenes(me_articulo);
        }  else if (view == btnEans) {
            muestraEans(me_articulo);
        }  else if (view == btnFichasTecnicas) {
            muestraFichasTecnicas(me_articulo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with request code 3 and RESULT_OK is handled; it carries the chosen
        // article under "ARTICULO" and is shown through muestraDatos.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Articulo articulo = data.getParcelableExtra("ARTICULO");
                muestraDatos(articulo);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        // Releases the scanner opened in onCreate before the activity is torn down.
        scanner.closeScanner(this);
        super.onDestroy();
    }

    /**
     * Binds a list of technical sheets to row_ficha_tecnica rows. The setter replaces the list and
     * notifies a full data change; the no-argument constructor starts with an empty list.
     */
    static class FichasTecnicasAdapter extends RecyclerView.Adapter< iuMenuArticulos.FichasTecnicasAdapter.ViewHolder> {
        List<Articulo.FichaTecnica> fichasTecnicas;

        public FichasTecnicasAdapter(List<Articulo.FichaTecnica> fichasTecnicas) {
            setFichasTecnicas(fichasTecnicas);
        }
        public FichasTecnicasAdapter() {
            this.fichasTecnicas = new ArrayList<>();
        }
        public FichasTecnicasAdapter setFichasTecnicas(List<Articulo.FichaTecnica> fichasTecnicas) {
            this.fichasTecnicas = fichasTecnicas;
            notifyDataSetChanged();
            return this;
        }


        @Override
        public iuMenuArticulos.FichasTecnicasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ficha_tecnica, parent, false);
            return new iuMenuArticulos.FichasTecnicasAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(iuMenuArticulos.FichasTecnicasAdapter.ViewHolder holder, int position) {
            holder.render(fichasTecnicas.get(position));
        }

        @Override
        public int getItemCount() {
            return fichasTecnicas.size();
        }

        /**
         * The click listener is installed once, in the constructor, and reads the fichaTecnica
         * field. Since render updates that field on every bind, a recycled row always opens the
         * file it currently shows.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView lblArchivo;
            TextView lblDescripcion;
            ImageView icono;

            Articulo.FichaTecnica fichaTecnica = null;
            public ViewHolder(View itemView) {
                super(itemView);
                lblArchivo = itemView.findViewById(R.id.lbl_row_ficha_tecnica_file);
                lblDescripcion = itemView.findViewById(R.id.lbl_row_ficha_tecnica_descripcion);
                icono = itemView.findViewById(R.id.img_row_ficha_tecnica_file);
                itemView.setOnClickListener(view -> {
                    Sistema.openFileExternal(new File(fichaTecnica.archivo));
                });
            }
            public ViewHolder render(Articulo.FichaTecnica fichaTecnica){
                lblArchivo.setText(fichaTecnica.archivo);
                lblDescripcion.setText(fichaTecnica.descripcion);
                try{
                    // The icon is chosen from the extension, ignoring case, and any unlisted
                    // extension gets the app drawable. Glide errors are swallowed, so a failed
                    // icon never stops the row from binding.
                    if(fichaTecnica.extension.equalsIgnoreCase("jpg") || fichaTecnica.extension.equalsIgnoreCase("jpeg") || fichaTecnica.extension.equalsIgnoreCase("png") ){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_image).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("xml")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_xml).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("cs")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_csharp).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("db")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_db).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("html")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_html).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("txt")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_txt).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("apk")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_apk).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("zip") || fichaTecnica.extension.equalsIgnoreCase("rar") ){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_compress).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("pdf")){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_pdf).fitCenter().into(icono);
                    }else if(fichaTecnica.extension.equalsIgnoreCase("doc") || fichaTecnica.extension.equalsIgnoreCase("docx") ){
                        Glide.with(itemView.getContext()).load(R.drawable.ic_doc).fitCenter().into(icono);
                    }else{
                        Glide.with(itemView.getContext()).load(R.drawable.quaravia).fitCenter().into(icono);
                    }
                }catch (Exception ex){}
                this.fichaTecnica = fichaTecnica;
                return this;
            }
        }
    }

    /**
     * Binds a list of EAN strings to row_ean rows. The setter replaces the list and notifies a
     * full data change; the no-argument constructor starts with an empty list.
     */
    static class EansAdapter extends RecyclerView.Adapter<EansAdapter.ViewHolder> {
        List<String> eans;

        public EansAdapter(List<String> eans) {
            setEans(eans);
        }
        public EansAdapter() {
            this.eans = new ArrayList<>();
        }
        public EansAdapter setEans(List<String> eans) {
            this.eans = eans;
            notifyDataSetChanged();
            return this;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ean, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.render(eans.get(position));
        }

        @Override
        public int getItemCount() {
            return eans.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView lblEAN;

            public ViewHolder(View itemView) {
                super(itemView);
                lblEAN = itemView.findViewById(R.id.lbl_row_ean_ean);
            }
            /**
             * Writes the EAN into the row label and returns the holder so the call can be chained.
             */
            public ViewHolder render(String ean){
                lblEAN.setText(ean);
                return this;
            }
        }
    }
}
