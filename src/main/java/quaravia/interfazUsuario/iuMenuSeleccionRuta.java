/*
 * Lets the user pick the active route from those stored in CRUTAS. onCreate sets up the DataTable
 * columns once. rellenaGrid then runs one query for the distinct routes and, for each one, adds
 * its display name, customer count, code and pending orders. A tap makes that route active through
 * Rutas and closes with RESULT_OK.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.Rutas;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuSeleccionRuta extends Activity {

	public DataTable tablaRuta;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.iumenuseleccionruta);

		try {
			setTitle("Selecciona Ruta");
			inicializa();
		} catch (Exception e) {
			// A failure while loading is only logged as a warning, and the screen stays open with
			// whatever rows were added.
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
		}

	}

	private void inicializa() {

		// This call must come first, because rellenaGrid uses tablaRuta without a null check when
		// adding rows.
		defineEstructuraTabla();

		rellenaGrid();

	}

	private void defineEstructuraTabla() {

		// definmos un DataTable para mostrar las rutas
		// ---------------------------------------------------------
		if (tablaRuta == null) {
			// The null check keeps a second call from adding the columns again.
			tablaRuta = DataTable.createDataTable(R.layout.row_inforuta);
			tablaRuta
					.addColumn("ruta", R.id.lbl_rowinforuta_ruta);
			tablaRuta.addColumn("clientes",
					R.id.lbl_rowinforuta_numClientes);
			// codruta has no view; it keeps the raw route code for the click handler, while ruta
			// shows the name.
			tablaRuta.addColumn("codruta", null);
			tablaRuta.addColumn("pservir",
					R.id.lbl_rowinforuta_PServir);
		}

	}

	private static String literalSql(String valor) {
		return String.valueOf(valor).replace("'", "''");
	}

	private void rellenaGrid() {

			if (tablaRuta != null)
				tablaRuta.clear();

			String s = "SELECT DISTINCT ruta  FROM  CRUTAS  order by fecha";

			// Each distinct route costs one more COUNT query plus one getCantidadPedidos call per
			// customer on it.
			DbService.get().executeCursor(s, (cs, fila, columnas) -> {

				DataRow r = tablaRuta.newRow();

				String ruta = cs.getString("ruta");

				r.add("ruta", Rutas.CREATOR.getNombreRuta(ruta));
				r.add(
						"clientes",
						DbService.get().executeEscalar(
								"SELECT COUNT(ruta) FROM  CRUTAS  WHERE ruta = '"
										+ literalSql(cs.getString("ruta")) + "'"));
				r.add("codruta", ruta);
				// Calculamos el numero de pedidos pendientes que tienen los clientes que estan en rutas
				ArrayList<String> clientesRutas = (ArrayList<String>) Rutas.CREATOR.getInstance().getClientesRuta(ruta);
				// Example: customers with 2 and 3 pending orders give pservir "5".
				Integer numeroPedidosPendientes = 0;
				for (String cl : clientesRutas) {
					numeroPedidosPendientes = numeroPedidosPendientes + Cliente.getCantidadPedidos(cl);
				}
				r.add("pservir", numeroPedidosPendientes.toString());

				tablaRuta.add(r);

			});

			// cargamos el datatable en el listview
			final ListView grid = (ListView) findViewById(R.id.grid_iumenuseleccionruta_rutas);
			grid.setAdapter(tablaRuta);
			// Si hacemos click en una linea del grid
			grid.setOnItemClickListener((parent, v, pos, id) -> {

				// The stored code, not the shown name, is passed to setRutaActiva.
				Rutas.CREATOR.getInstance().setRutaActiva(tablaRuta.getItem(pos).getValue("codruta").get(0).toString(), true);
				Intent result = new Intent();
				setResult(RESULT_OK, result);
				finish();

			});

	}
}
