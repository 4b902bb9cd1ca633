/*
 * Lets the user pick a vehicle from the CVEHICULOS table and record a new mileage reading for it.
 * Clicking a row copies its plate, current kilometres and description into read-only fields, and
 * only the new-kilometres field can be edited. Accept writes the new value to CVEHICULOS, adds a
 * history row to cklms with the old and new values and the current date, then reloads the list
 * through inicializar and clears the fields. The Back key first closes the miSlidder panel if it
 * is open, and finishes the activity only when it is already closed.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.miSlidder;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuVehiculos extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iumenuvehiculos);
        // The fields must be looked up before the shared click listener uses them.
        txtMatricula = (EditText) findViewById(R.id.txt_iumenuvehiculos_matricula);
        txtKanterior = (EditText) findViewById(R.id.txt_iumenuvehiculos_klmactual);
        txtActual = (EditText) findViewById(R.id.txt_iumenuvehiculos_klmnuevo);
        txtDescripcion = (EditText) findViewById(R.id.txt_iumenuvehiculos_desripcion);
        // Plate, previous kilometres and description are filled only by selecting a row, so they
        // cannot be typed.
        txtMatricula.setEnabled(false);
        txtKanterior.setEnabled(false);
        txtDescripcion.setEnabled(false);
        btnAceptar = (Button) findViewById(R.id.btn_iumenuvehiculos_aceptar);
        btnCancelar = (Button) findViewById(R.id.btn_iumenuvehiculos_cancelar);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnCancelar) {
                    finish();
                } else if (v == btnAceptar) {
                    // Nothing is saved unless a vehicle is selected and a new value is typed, and
                    // in that case no message is shown.
                    if (txtMatricula.getText().length() == 0 || txtActual.getText().length() == 0) return;
                    DbService.get().executeNonQuery("update  CVEHICULOS  set kilometros='" + escapa(txtActual.getText().toString()) + "' where matricula='" + escapa(txtMatricula.getText().toString()) + "'");
                    // The previous kilometres come from the field filled at selection time, so the
                    // history row keeps the value before the update.
                    DbService.get().executeNonQuery("insert into cklms (matricula,kanterior,kactual,fecha) values ('" + escapa(txtMatricula.getText().toString()) + "','" + escapa(txtKanterior.getText().toString()) + "','" + escapa(txtActual.getText().toString()) + "','" + DateTools.nowHumanDate() + "')");
                    // Reloading shows the new kilometres and clears the fields, so a second Accept
                    // needs a new selection.
                    inicializar(iuMenuVehiculos.this);
                }
            }
        };
        btnCancelar.setOnClickListener(listener);
        btnAceptar.setOnClickListener(listener);
        LinearLayout vista = (LinearLayout) findViewById(com.afollestad.assent.R.id.content);
        vista.removeAllViews();
        // If the shared list layout cannot be inflated, the error is logged as serious and the
        // activity is finished.
        if (LinearLayout.inflate(this, R.layout.iulistadogeneral, vista) == null) {
            Logger.inform(new Exception("No se pudo llenar el grid de vehiculos"), Logger.ErrorLevel.Grave);
            finish();
        }
        // The table has to exist before inicializar, which clears it and fills it.
        tablaVehiculos = DataTable.createDataTable(R.layout.row_vehiculos);
        tablaVehiculos.addColumn("matricula", R.id.lbl_row_vehiculos_matricula);
        tablaVehiculos.addColumn("descripcion", R.id.lbl_row_vehiculos_descripcion);
        tablaVehiculos.addColumn("klms", R.id.lbl_row_vehiculos_klm);
        inicializar(this);
        ListView grid = (ListView) findViewById(R.id.grid_iulistadogeneral);
        grid.setAdapter(tablaVehiculos);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Each column value is read as the first element of what getValue returns.
                txtMatricula.setText(tablaVehiculos.getItem(position).getValue("matricula").get(0).toString());
                txtKanterior.setText(tablaVehiculos.getItem(position).getValue("klms").get(0).toString());
                txtActual.setText("");
                txtDescripcion.setText(tablaVehiculos.getItem(position).getValue("descripcion").get(0).toString());
                ((miSlidder) findViewById(R.id.mslider_iumenuvehiculos_klmactual)).close();
            }
        });
    }

    private EditText txtMatricula;
    private EditText txtActual;
    private EditText txtKanterior;
    private EditText txtDescripcion;
    private Button btnAceptar;
    private Button btnCancelar;
    /**
     * Adapter for the vehicle grid, rebuilt from the database by inicializar.
     */
    private DataTable tablaVehiculos;

    // Duplica las comillas simples para poder incluir el texto en un literal SQL
    private static String escapa(String texto) {
        // For example, O'Neil becomes O''Neil.
        return texto.replace("'", "''");
    }

    private void inicializar(Activity owner) {
        tablaVehiculos.clear();
        c_Cursor cursor = DbService.get().executeCursor("SELECT matricula,descri,kilometros from  CVEHICULOS ");
        // Rows are added only when the query returns at least one record, and the fields are
        // cleared either way.
        if (c_Cursor.moveToFirst(cursor)) {
            do {
                DataRow fila = tablaVehiculos.newRow();
                fila.add("matricula", cursor.getString(0));
                fila.add("descripcion", cursor.getString(1));
                fila.add("klms", cursor.getString(2));
                tablaVehiculos.add(fila);
            } while (cursor.next());
            cursor.close();
            tablaVehiculos.notifyDataSetChanged();
        }
        txtMatricula.setText("");
        txtKanterior.setText("");
        txtActual.setText("");
        txtDescripcion.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            miSlidder opciones = (miSlidder) findViewById(R.id.mslider_iumenuvehiculos_klmactual);
            if (opciones.isOpened()) {
                opciones.close();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
