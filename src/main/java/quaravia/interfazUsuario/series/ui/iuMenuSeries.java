/*
 * Manages document series for one client. It lists them in a ListView backed by a DataTable and
 * can show a form to create, edit or delete them. Each resume runs cargarSeries, which rebuilds
 * the list from the repository, filtered by cliente, and resets the form. A row tap does one of
 * two things. With the form shown, it offers Edit or Delete, and Edit fills the form through
 * cargarDatosSerie. With the form hidden, it returns the series to the host sale screen and
 * dismisses. The spinner positions and the type characters are mapped both ways, in
 * guardarSerieByInput and in cargarDatosSerie, so the two mappings must stay in step.
 */
package quaravia.interfazUsuario.series.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.c_Tablas;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.DataTable;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuSeries extends BaseDialogFragment implements CustomFragment {

    private MHintSpinner cbTipo;
    private ViewGroup lyConfiguracion;
    private MHintEditText txtSerie;
    private MHintEditText txtContador;
    private MHintEditText txtDescripcion;
    private MHintEditText txtSinCif;
    private MHintEditText txtProveedor;
    private MHintEditText txtArticuloPorte;
    private MHintEditText txtGrupoFacturacion;
    private MHintEditText txtBloqueoDeCondiciones;
    private c_DateText_new txtDesde;
    private c_DateText_new txtHasta;
    private DataTable tablaSeries;
    private ListView gridSeries;
    /**
     * Replaced on every cargarSeries with the filtered result; it is not used to build the rows
     * after that.
     */
    public SeriesList series = SeriesList.empty();
    /**
     * Read only at the end of onCreateView, so it must be set before the view is created; true
     * shows the edit form, and row taps then open the options menu.
     */
    public boolean mostrarConfiguracion;

    private MHintEditText txtTarifaDefecto;
    /**
     * Passed to filtrarByCliente on every reload. inicializar ignores its argument, so callers
     * must assign this field directly.
     */
    public Cliente cliente;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.iumenuseries, container, false);
        // Runs before the view lookups; it changes the window and background only when shown as a
        // dialog.
        this.establecer_Modo_NO_Dialogo_Si_Procede(v);

        lyConfiguracion = v.findViewById(R.id.ly_iumenuseries_series_inputs);
        this.txtSerie = v.findViewById(R.id.txt_iumenuseries_serie);
        this.txtContador = v.findViewById(R.id.txt_iumenuseries_contador);
        this.txtDescripcion = v.findViewById(R.id.txt_iumenuseries_descripcion);
        this.txtSinCif = v.findViewById(R.id.txt_iumenuseries_sincif);
        this.txtProveedor = v.findViewById(R.id.txt_iumenuseries_proveedor);
        this.txtArticuloPorte = v.findViewById(R.id.txt_iumenuseries_articulo_extra);
        this.txtGrupoFacturacion = v.findViewById(R.id.txt_iumenuseries_grupoFacturacion);
        this.txtBloqueoDeCondiciones = v.findViewById(R.id.txt_iumenuseries_bloqueoCondiciones);

        this.txtDesde = v.findViewById(R.id.date_iumenuseries_desde);
        // The default validity is the whole current year, 1 January to 31 December; cargarSeries
        // resets both fields to the same values.
        this.txtDesde.setFecha("01/01/" + DateTools.nowYear());
        this.txtHasta = v.findViewById(R.id.date_iumenuseries_hasta);
        this.txtHasta.setFecha("31/12/" + DateTools.nowYear());
        // This early hide is overridden at the end of onCreateView by the mostrarConfiguracion
        // flag.
        lyConfiguracion.setVisibility(View.GONE);
        this.txtTarifaDefecto = v.findViewById(R.id.txt_iumenuseries_tarifaDefecto);

        v.findViewById(R.id.btn_iumenuseries_articulo_extra).setOnClickListener(p -> mostrarBusquedaDeArticuloExtra());
        v.findViewById(R.id.btn_iumenuseries_aceptar).setOnClickListener(p -> guardarSerieByInput());
        // Cancel does not dismiss. It reloads the list, which also blanks the form and unlocks the
        // supplier field.
        v.findViewById(R.id.btn_iumenuseries_cancelar).setOnClickListener(p -> cargarSeries());
        inicializarSelectorDeTiposDeDocumentos(v);

        gridSeries = v.findViewById(R.id.grid_iumenuseries_series);
        gridSeries.setOnItemClickListener((parent, view, position, id) -> {
            // The row position matches the order in which cargarSeries added rows, and each row
            // was bound to its Serie, which makes the cast hold.
            Serie serie = (Serie) tablaSeries.getRows().get(position).getBind();
            if (lyConfiguracion.getVisibility() == View.VISIBLE) {
                mostrarOpcionesDeSerie(serie);
            } else {
                retornarSerie(serie);
            }
        });
        // Builds the table columns and attaches the adapter. The rows themselves are filled later
        // by cargarSeries in onResume.
        inicializarAdapter();

        lyConfiguracion.setVisibility(mostrarConfiguracion ? View.VISIBLE : View.GONE);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back is consumed (returns true) only when the host is iuMenuVenta, so there the dialog
        // cannot be closed with back; elsewhere it gets the default handling.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return getActivity() instanceof iuMenuVenta;
            }
            return false;
        });
        return dialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from the repository and clears any half-typed form
        // input.
        cargarSeries();
    }

    private void establecer_Modo_NO_Dialogo_Si_Procede(View v) {
        // getDialog() is non-null only when shown as a dialog. Then the title bar is removed, and
        // the root gets the card background and 55 px of padding on each side.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View lyf = v.findViewById(
                    R.id.root);
            lyf.setBackgroundResource(R.drawable.tarjeta);
            lyf.setPadding(55, 55, 55, 55);
        }
    }

    private void mostrarBusquedaDeArticuloExtra() {
        BusquedaArticulo ba = new BusquedaArticulo();
        // The chosen article's code is copied into the extra-article field. Any exception while
        // reading the result is swallowed and leaves the field as it was.
        ba.setRowSelectedListener(resultado -> {
            try {
                Log.e("overlay", "Aceptando articulo");
                txtArticuloPorte.setText(resultado.articulo.codigo);
            } catch (Exception e) {
            }
        });

        // Any earlier "busqueda" fragment is removed in the same transaction, so only one search
        // shows. The back stack entry lets back close the search.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        Fragment prev = getParentFragmentManager().findFragmentByTag("busqueda");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);

        ba.show(fragmentTransaction, "busqueda");
    }

    private void guardarSerieByInput() {
        // Both the counter and the series code are required; if either is blank the method returns
        // without saving or any message.
        if (txtContador.getText().trim().equals("")) {
            return;
        }
        if (txtSerie.getText().trim().equals("")) {
            return;
        }
        // Spinner positions 0 to 9 map to type characters in the order of R.array.TipoDocumentos.
        // Position 2 gives 'P' and position 6 gives lowercase 'p', two separate types. Any other
        // position leaves ' '.
        int tipo = ' ';
        switch (cbTipo.getSelectedItemPosition()) {
            case 0:
                tipo = 'A';
                break;
            case 1:
                tipo = 'F';
                break;
            case 2:
                tipo = 'P';
                break;
            case 3:
                tipo = 'X';
                break;
            case 4:
                tipo = 'E';
                break;
            case 5:
                tipo = 'C';
                break;
            case 6:
                tipo = 'p';
                break;
            case 7:
                tipo = '_';
                break;
            case 8:
                tipo = 'R';
                break;
            case 9:
                tipo = 'O';
                break;
        }
        // Both dates are taken from the date widgets as numbers, not as the text shown.
        int desde = NumericTools.parseInt(txtDesde.getDateAsNumber());
        int hasta = NumericTools.parseInt(txtHasta.getDateAsNumber());

        // Only the first character of sinCif is kept, or ' ' when it is empty. An empty bloqueo
        // field saves as 0. The form has no promotion series, so null leaves the stored one out of
        // the query. The call creates or updates, and on success the list reloads and the form
        // clears.
        boolean result = SeriesRepository.get().createOrUpdateSerie(Character.valueOf((char) tipo),
                txtSerie.getText(),
                NumericTools.parseInt(txtContador.getText().trim()),
                txtDescripcion.getText(),
                txtSinCif.getText().length() > 0 ? txtSinCif.getText().charAt(0) : ' ',
                txtProveedor.getText(),
                txtArticuloPorte.getText(),
                txtGrupoFacturacion.getText(),
                null,
                NumericTools.parseInt(txtBloqueoDeCondiciones.getText(), 0), desde, hasta, txtTarifaDefecto.getText()
        );

        // On failure the list is not reloaded, so the typed values stay in place. The supplier
        // field is unlocked either way, undoing the lock set by cargarDatosSerie.
        if (result) {
            cargarSeries();
        }
        txtProveedor.setEnabled(true);
    }

    private void inicializarSelectorDeTiposDeDocumentos(View v) {
        cbTipo = v.findViewById(R.id.spinner_iumenuseries_tipo);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.TipoDocumentos, R.layout.simple_spinner_item_small);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        cbTipo.setAdapter(adapter);
        // Starts on the first entry, which the save mapping turns into 'A'.
        cbTipo.setSelection(0);
    }

    private void retornarSerie(Serie serie) {
        // The result is set before dismiss, so code reading the inherited result after closing
        // sees this series.
        result = serie;
        if (getActivity() instanceof iuMenuVenta) {
            if (Venta.getInstance() != null) {
                iuMenuVenta v = (iuMenuVenta) getActivity();
                try {
                    Venta.getInstance().setSerie(serie);
                    // The sale gets the series at once, but the host's serieSeleccionada runs 200
                    // ms later, after dismiss has already been called. If setSerie throws, the
                    // trace is printed and the dialog still closes.
                    App.mHanler.postDelayed(v::serieSeleccionada, 200L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dismiss();
    }

    private void mostrarOpcionesDeSerie(Serie serie) {
        // Index 0 fills the form for editing, and index 1 deletes. The list reloads only when
        // borrar reports success.
        String[] listItems = {"Editar", "Borrar"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Accion sobre serie");
        mBuilder.setItems(listItems, (dialog, i) -> {
            switch (i) {
                case 0:
                    cargarDatosSerie(serie);
                    break;

                case 1:
                    // borrar
                    if (serie.borrar()) {
                        cargarSeries();
                    }
                    break;
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    private void cargarDatosSerie(Serie linea) {
        // The inverse of the mapping in guardarSerieByInput; a type outside those ten characters
        // leaves the spinner on its previous choice.
        switch (linea.tipo) {
            case 'A':
                cbTipo.setSelection(0);
                break;
            case 'F':
                cbTipo.setSelection(1);
                break;
            case 'P':
                cbTipo.setSelection(2);
                break;
            case 'X':
                cbTipo.setSelection(3);
                break;
            case 'E':
                cbTipo.setSelection(4);
                break;
            case 'C':
                cbTipo.setSelection(5);
                break;
            case 'p':
                cbTipo.setSelection(6);
                break;
            case '_':
                cbTipo.setSelection(7);
                break;
            case 'R':
                cbTipo.setSelection(8);
                break;
            case 'O':
                cbTipo.setSelection(9);
                break;
        }
        txtSerie.setText(linea.serie);
        txtContador.setText(linea.contador);
        txtDescripcion.setText(linea.descripcion);
        txtProveedor.setText(linea.proveedor);
        // Appending "" turns the single sinCIF value into text, so the save step reads it back
        // through charAt(0).
        txtSinCif.setText(linea.sinCIF + "");
        txtArticuloPorte.setText(linea.codArticuloAutomatico);
        txtGrupoFacturacion.setText(linea.grupoFacturacion);
        txtBloqueoDeCondiciones.setText(String.valueOf(linea.bloqueoDeCondiciones));
        // The stored numeric dates are handed back to setFecha as their decimal digits.
        txtDesde.setFecha(String.valueOf(linea.desde));
        txtHasta.setFecha(String.valueOf(linea.hasta));
        txtTarifaDefecto.setText(linea.tarifaDefecto);

        // The supplier is locked while an existing series is being edited. It is unlocked by
        // cargarSeries and after each save attempt.
        txtProveedor.setEnabled(false);
    }

    private void inicializarAdapter() {
        // The table is built once, with keys that map to the row_series label ids. Later calls
        // only clear the rows. The keys must match those used by the .add calls in cargarSeries.
        if (tablaSeries == null) {
            tablaSeries = DataTable.createDataTable(R.layout.row_series);
            tablaSeries.addColumn("tipo", R.id.lbl_row_series_tipo);
            tablaSeries.addColumn("serie", R.id.lbl_row_series_serie);
            tablaSeries.addColumn("contador", R.id.lbl_row_series_contador);
            tablaSeries.addColumn("proveedor", R.id.lbl_row_series_proveedor);
            tablaSeries.addColumn("descripcion", R.id.lbl_row_series_descripcion);
            tablaSeries.addColumn("sincif", R.id.lbl_row_series_sincif);
            tablaSeries.addColumn("grupoFacturacion", R.id.lbl_row_series_articulo_grupoFacturacion);
            tablaSeries.addColumn("codArticuloAutomatico", R.id.lbl_row_series_articulo_extra);
            tablaSeries.addColumn("validez", R.id.lbl_row_series_validez);
        } else {
            tablaSeries.clear();
        }
        // The adapter is attached only once; later calls just clear the rows and refresh.
        if (gridSeries.getAdapter() == null) {
            gridSeries.setAdapter(tablaSeries);
        }
        tablaSeries.notifyDataSetChanged();

    }

    private void cargarSeries() {
        // The same template as in SerieViewHolder, so this list and the RecyclerView rows show the
        // same validity text.
        final String validez = "Válido desde %s hasta %s";
        inicializarAdapter();

        SeriesRepository repository = SeriesRepository.get();
        // Only series that pass filtrarByCliente for the current cliente are listed.
        series = repository.findAll(false).filtrarByCliente(cliente);

        for (final Serie ls : series) {
            // Each row is bound to its Serie for the tap handler. The type is shown through
            // c_Tablas.NombreTipoDoc rather than as the raw character.
            tablaSeries.add(tablaSeries.newRow().bind(ls).add("tipo", c_Tablas.NombreTipoDoc(ls.tipo))
                    .add("serie", ls.serie)
                    .add("contador", ls.contador)
                    .add("proveedor", ls.proveedor)
                    .add("codArticuloAutomatico", ls.codArticuloAutomatico)
                    .add("descripcion", ls.descripcion)
                    .add("sincif", ls.sinCIF)
                    .add("grupoFacturacion", ls.grupoFacturacion)
                    .add("validez", String.format(validez, DateTools.toFechaHumano(ls.desde), DateTools.toFechaHumano(ls.hasta)))
            );
        }

        tablaSeries.notifyDataSetChanged();
        // After every load the form goes back to a blank new-series state with the current-year
        // dates, so a following save creates rather than edits.
        txtSerie.setText("");
        txtContador.setText("");
        txtDescripcion.setText("");
        txtSinCif.setText("");
        txtProveedor.setText("");
        txtProveedor.setEnabled(true);
        txtArticuloPorte.setText("");
        txtGrupoFacturacion.setText("");
        txtBloqueoDeCondiciones.setText("");
        txtTarifaDefecto.setText("");
        txtDesde.setFecha("01/01/" + DateTools.nowYear());
        txtHasta.setFecha("31/12/" + DateTools.nowYear());
    }

    @Override
    public String getTitulo() {
        // The title comes from the app-wide context, so it does not need this fragment to be
        // attached.
        return App.getContext().getString(R.string.series);
    }

    @Override
    public boolean OnKeyDown(int keyCode) {
        return false;
    }

    @Override
    public void inicializar(Cliente cliente) {

    }

    @Override
    public int getRefIcon() {
        return 0;
    }
}
