/*
 * Shows a list of SMS texts passed in by the caller and lets the user open one. onCreate turns the
 * "SMS" extra, a serialized Object array, into c_SMS_Aux items, and inicializar loads them into a
 * DataTable bound to the list. Tapping a row copies its text and date into the two edit fields.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import quaravia.maestros.c_SMS_Aux;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuSMS extends Activity {

	private EditText txtFecha, txtMensaje;
	private ListView grid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mostramos la pantalla
		this.setContentView(R.layout.iumenusms);
	
		// recogemos los parametros
		Object[] extras = null;
		if (getIntent() != null) {
			extras = (Object[]) getIntent().getSerializableExtra("SMS");
		}

		// Each element is cast to c_SMS_Aux, so the caller must put only that type in the array.
		c_SMS_Aux[] mensaje = new c_SMS_Aux[extras.length];
		for (int x = 0; x < extras.length; x++) {
			mensaje[x] = (c_SMS_Aux) (extras[x]);
		}

		// finish only marks the activity to close, so inicializar still runs on the empty array.
		if (mensaje.length == 0)
			finish();
		inicializar(mensaje,this);
	}

	private void inicializar(c_SMS_Aux[] mensaje,Activity view) {

		grid = (ListView) view.findViewById(R.id.grid_iumenusms_sms);
		txtFecha = (EditText) view.findViewById(R.id.txt_iumenusms_fecha);
		txtMensaje = (EditText) view.findViewById(R.id.txt_iumenusms_mensaje);

		// definmos un DataTable con los sms
		// ---------------------------------------------------------
		final DataTable tabla = DataTable.createDataTable(R.layout.row_sms);
		tabla.addColumn("telefono", R.id.lb_row_sms_telefono);
		tabla.addColumn("fecha", R.id.lb_row_sms_fecha);
		// mensaje has no view in the row layout; it is kept in the row for the click handler.
		tabla.addColumn("mensaje", null);

		// mostramos todos las sms en el DataTable
		// -------------------------------------------------------------------
		for (c_SMS_Aux ms : mensaje) {

			DataRow r = tabla.newRow();
			r.add("telefono", ms.telefono);
			r.add("fecha", ms.fecha);
			r.add("mensaje", ms.mensaje);

			tabla.add(r);

		}

		grid.setAdapter(tabla);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// getValue returns a list, and its first entry holds the stored value.
				txtMensaje.setText(tabla.getItem(position).getValue("mensaje").get(0).toString());
				// The fecha field receives the row's fecha value.
				txtFecha.setText(tabla.getItem(position).getValue("fecha").get(0).toString());
			}
		});

	}
}
