/*
 * Activity for writing or editing the incident passed in the "INCIDENCIA" extra, using a type
 * spinner, free text, a voice-recording dialog and a sliding list of earlier incidents. onCreate
 * reads the extras, wires the views, fills the type spinner from the CTINC rows matching the
 * incident's tipo, and loads earlier incidents of the same client. Choosing edit on a list row
 * loads that incident into the form and makes it the one Aceptar fills. Aceptar stamps the current
 * date and time, saves unless SOLO_DEVOLVER_INCIDENCIA is set, and returns the incident as the
 * result. A temporary voice file under Sistema.BD_PATH/records is shared by editing,
 * ActualizaEstado and onDestroy.
 */
package quaravia.interfazUsuario;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Incidencia;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuIncidencia extends FragmentActivity implements View.OnClickListener {
    private Spinner cbTipos = null;
    private ImageButton btnAceptar = null;
    private ImageButton btnCancelar = null;
    private ImageButton btnGrabarVoz;
    private EditText txtTexto = null;
    private Incidencia incidencia;
    private miSlidder slider;
    DataTable tabla;
    private ListView grid;
    Incidencia[] incidencias;
    /**
     * When true, Aceptar fills the incident and returns it to the caller without calling grabar().
     */
    private boolean soloDevolverIncidencia = false;
    /**
     * Intent extra key; the extra is read only when present and defaults to false.
     */
    public static final String SOLO_DEVOLVER_INCIDENCIA = "SOLO_DEVOLVER_INCIDENCIA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iumenuincidencia);
        
        // The incoming incident is read first because the type query uses its tipo and the
        // earlier-incident list uses its codigoCliente.
        if (getIntent()!=null){
            incidencia = getIntent().getParcelableExtra("INCIDENCIA");
            if (getIntent().hasExtra(SOLO_DEVOLVER_INCIDENCIA))
                soloDevolverIncidencia = getIntent().getBooleanExtra(SOLO_DEVOLVER_INCIDENCIA,false);

        }

        if (incidencia==null || incidencia.error)finish();

        slider  = (miSlidder)findViewById(R.id.sliding_iumenuincidencia_incidenciasRealizadas);
        cbTipos = (Spinner)findViewById(R.id.spinner_iumenuincidencia_tipos);
        btnAceptar = (ImageButton) findViewById(R.id.btn_iumenuincidencia_aceptar);
        btnAceptar.setOnClickListener(this);
        btnCancelar = (ImageButton) findViewById(R.id.btn_iumenuincidencia_cancelar);
        btnCancelar.setOnClickListener(this);
        btnGrabarVoz = (ImageButton) findViewById(R.id.btn_iumenuincidencia_GrabarVoz);
        btnGrabarVoz.setOnClickListener(this);
        txtTexto = (EditText)findViewById(R.id.txt_iumenuincidencia_texto);
        grid = (ListView)findViewById(R.id.grid);
        // A row tap offers the single edit action. The row is looked up in tabla by position when
        // the option is picked, not when the dialog opens.
        grid.setOnItemClickListener((adapterView, view, pos, l) -> {
            Resources res = getResources();
            String[] opciones = {res.getString(R.string.editar)};
            AlertDialog.Builder builder = new AlertDialog.Builder(iuMenuIncidencia.this);
            builder.setTitle(res.getString(R.string.accion_sobre)+" incidencia");
            builder.setItems(opciones, (dialog, which) -> {
                if(which == 0){
                    // The tint on the text box stays until Aceptar or Cancelar clears it.
                    txtTexto.getBackground().setColorFilter(0xffffaaaa, PorterDuff.Mode.MULTIPLY);
                    editarIncidencia((Incidencia)tabla.getItem(pos).getBind());
                    dialog.dismiss();
                }
            });
            builder.create().show();
        });

        rellenarTiposIncidencias();
        rellenaIncidenciasAnteriores(incidencia);

    }


    /**
     * Marks the chosen incident as being edited, copies its text and type into the form and
     * collapses the sliding list. Replacing this.incidencia at the end means Aceptar overwrites
     * this record's fields instead of those of the incident passed in.
     */
    private void editarIncidencia(Incidencia incidencia){

        incidencia.editando = true;
        txtTexto.setText(incidencia.textoExtendido);
        cbTipos.setSelection(getPosicion(incidencia.codigoIncidencia));
        // A stored recording named by id_unico is copied to temp.mp4. That working file is the one
        // the label, ActualizaEstado and onDestroy all check.
        File recordVoz = new File(Sistema.BD_PATH + "/records/" + incidencia.id_unico + ".mp4");
        if (recordVoz.exists()) {
            FileTools.copyFile2(recordVoz, new File(Sistema.BD_PATH + "/records/temp.mp4"));
            findViewById(R.id.lbl_iumenuincidencias_file_no).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.lbl_iumenuincidencias_file_no).setVisibility(View.GONE);
        }
        slider.close();
        this.incidencia = incidencia;
    }

    /**
     * Maps a type code to a spinner index by fetching the CTINC name for the code and comparing it
     * with each spinner item. When no item matches, the result is 0, the first type.
     */
    private int getPosicion(String codigo){
        String nombre = DbService.get().executeEscalar("select nombre from  CTINC  where codigo ="+textoSql(codigo));

        for (int i = 0; i < cbTipos.getCount(); i++) {
            if (nombre.equals(cbTipos.getItemAtPosition(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Quotes and escapes a value for direct concatenation into SQL. String.valueOf turns null into
     * the text null, so textoSql(null) gives 'null'.
     */
    private static String textoSql(String valor){
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    /**
     * Builds the filter spinner and the incidents table, then fills the table with the client's
     * incidents. Any exception is logged as a warning and leaves the list as far as it got.
     */
    private void rellenaIncidenciasAnteriores(Incidencia inci){
        try {
            Spinner cb_incidencias = (Spinner)findViewById(R.id.cb_incidencias);
            ArrayAdapter<String> data = new ArrayAdapter<>(this, R.layout.simple_spinner_item);
            data.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            data.add(getString(R.string.ninguna));
            data.add(getString(R.string.cliente));
            data.add(getString(R.string.documento));
            data.add(getString(R.string.lineas_de_venta));

            cb_incidencias.setAdapter(data);
            // The listener is attached before tabla is created. Selection events arrive during
            // layout, after onCreate has assigned tabla below.
            cb_incidencias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    tabla.clear();
                    String where = "";
                    // Positions follow the order of the labels added above: 0 filters by this
                    // client's code, 1 by tipo '01', 2 by tipo '03' and 3 by tipo '02'.
                    switch (position){
                        case 0:
                            where = "  codcli="+textoSql(inci.codigoCliente)+" ";
                            break;
                        case 1:
                            where = "  tipo='01'";
                            break;
                        case 2:
                            where = "  tipo='03'";
                            break;
                        case 3:
                            where = "  tipo='02'";
                            break;
                    }
                    // Each selection rebuilds the rows from scratch after the clear above. The
                    // type name takes one CTINC lookup per incident.
                    incidencias = Incidencia.getIncidencias(where);
                    for(Incidencia I: incidencias){
                        DataRow row = tabla.newRow();
                        String tipo = DbService.get().executeEscalar("select nombre from  CTINC  where codigo ="+textoSql(I.codigoIncidencia));
                        row.add("tipo", tipo );
                        row.add("btnOpciones", OnDableButtonClick);
                        row.bind(I);
                        tabla.add(row);
                    }
                    tabla.notifyDataSetChanged();
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Any previous table is disposed and dropped before a new one is built, so the method
            // can be called again.
            if(tabla != null)tabla.dispose();
            tabla = null;
            tabla = DataTable.createDataTable(R.layout.row_incidencia,"TablaListaIncidencias");
            tabla.addColumn("tipo", R.id.lb_row_incidencia_tipo);
            tabla.addColumn("btnOpciones", R.id.btn_opciones);
            // Columns added with addColumn receive the values put on each row with row.add. These
            // bound names instead match fields of the Incidencia each row is bound to.
            tabla.bind("fecha", R.id.lb_row_incidencia_fecha);
            tabla.bind("hora", R.id.lb_row_incidencia_hora);
            tabla.bind("textoExtendido", R.id.lb_row_incidencia_texto);

            // The initial load uses the same client filter as position 0 of the filter spinner.
            incidencias = Incidencia.getIncidencias("  codcli="+textoSql(inci.codigoCliente));
            for(Incidencia I: incidencias){
                DataRow row = tabla.newRow();
                String tipo = DbService.get().executeEscalar("select nombre from  CTINC  where codigo ="+textoSql(I.codigoIncidencia));
                row.add("tipo", tipo );
                row.add("btnOpciones", OnDableButtonClick);
                row.bind(I);
                tabla.add(row);
            }

            grid.setAdapter(tabla);
            tabla.notifyDataSetChanged();

        }catch (Exception e){
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

    /**
     * Options button of each row. Edit behaves like the row tap, and delete removes the row from
     * the table only when borrar() reports success.
     */
    DataTable.OnButtonClickListener OnDableButtonClick = new DataTable.OnButtonClickListener()
    {
        @Override
        public void onclick(final View v, final int pos) {

            Resources res = getResources();
            String[] opciones = {res.getString(R.string.editar),res.getString(R.string.borrar)};
            AlertDialog.Builder builder = new AlertDialog.Builder(iuMenuIncidencia.this);
            builder.setTitle(res.getString(R.string.incidencia));
            builder.setItems(opciones, (dialog, opcion) -> {
                switch (opcion)
                {
                    case 0:
                        txtTexto.getBackground().setColorFilter(0xffffaaaa, PorterDuff.Mode.MULTIPLY);
                        editarIncidencia((Incidencia)tabla.getItem(pos).getBind());
                        dialog.dismiss();
                        break;
                    case 1:
                        // When borrar() returns false, the row stays in the list and the dialog
                        // still closes.
                        if(((Incidencia)tabla.getItem(pos).getBind()).borrar()){
                           tabla.getItem(pos).Dispose();
                        }
                        dialog.dismiss();
                        break;
                }
            });
            builder.create().show();
        }
    };
    /**
     * Loads the CTINC names for the incident's tipo into the type spinner, in query order, and
     * selects the first. With no rows, a message is shown and the activity is finished.
     */
    private void rellenarTiposIncidencias() {
        try {
            ArrayList<String> lista = new ArrayList<>();
            c_CreaQuerys myq = new c_CreaQuerys();

            myq.Inicilaiza(" CTINC ");
            myq.CampoSelect("nombre");

            myq.setWhere("tipo = " + textoSql(incidencia.tipo));

            c_Cursor c = DbService.get().select(myq);

            if (c_Cursor.moveToFirst(c)) {
                do {
                    lista.add(c.getString(0));
                } while (c.next());
                c.close();
            } else {
                Sistema.showMessage("Error", "No existen tipos de incidencia en la BD");
                finish();
            }
            // The spinner shows names, not codes; Aceptar turns the selected name back into a code
            // with a CTINC query.
            ArrayAdapter<String> data = new ArrayAdapter<>(this, R.layout.simple_spinner_item_small, lista);
            data.setDropDownViewResource(R.layout.simple_spinner_item);
            cbTipos.setAdapter(data);
            cbTipos.setSelection(0);
        }catch(Exception e) {
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
        }
    }

    @Override
    public void onClick(View v) {

        // Fills the incident from the form and, unless soloDevolverIncidencia is set, saves it.
        // Any failure is logged, a message is shown and the activity stays open with no result
        // set.
        if (v == btnAceptar){
            try {
                txtTexto.getBackground().clearColorFilter();
                // The code is looked up by the displayed name, the reverse of what getPosicion
                // does.
                incidencia.codigoIncidencia = DbService.get().executeEscalar("SELECT codigo from  CTINC  WHERE nombre = " + textoSql(cbTipos.getSelectedItem().toString()));
                incidencia.fecha = DateTools.toFechaHumano(DateTools.nowDate());
                incidencia.hora = DateTools.toHoraHumano(DateTools.nowTime());
                incidencia.textoExtendido = txtTexto.getText().toString();
                if (!soloDevolverIncidencia) {
                    incidencia.grabar();
                }
            }catch (Exception e){
                Logger.inform(e, Logger.ErrorLevel.Advertencia);
                Sistema.showMessage("Error", "No se pudo guardar la incidencia");
                return;
            }
            // The result is returned only if filling and saving succeeded above.
            Intent i = new Intent();
            i.putExtra("INCIDENCIA", incidencia);
            setResult(RESULT_OK, i);
            finish();

        }
        else if (v == btnCancelar){
            // Cancel clears the edit tint and returns RESULT_CANCELED with an empty intent;
            // nothing is saved.
            txtTexto.getBackground().clearColorFilter();
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        else if (v == btnGrabarVoz){
           // Opens the recording dialog under the fragment tag "grabador".
           frgGrabadorVoz dialogo = new frgGrabadorVoz();
           dialogo.show(getSupportFragmentManager(), "grabador");
        }
    }

    /**
     * Shows the file label when temp.mp4 exists and hides it otherwise, the same check
     * editarIncidencia makes after copying.
     */
    public void ActualizaEstado(){
        File fl = new File(Sistema.BD_PATH + "/records/temp.mp4");
        if (fl.exists())
        {
            findViewById(R.id.lbl_iumenuincidencias_file_no).setVisibility(View.VISIBLE);
        }else
        {
            findViewById(R.id.lbl_iumenuincidencias_file_no).setVisibility(View.GONE);
        }
    }
    
    
    /**
     * Deletes the working temp.mp4 when the activity is destroyed, so a copied or new recording is
     * not picked up by the next incident screen.
     */
    protected void onDestroy(){
        super.onDestroy();
        File fl = new File(Sistema.BD_PATH + "/records/temp.mp4");
        if (fl.exists())
        {
               fl.delete();
        }
    }


}
