/*
 * Lists every tarifa of one article with its price, discounts and unit, and returns the tapped
 * Tarifa in result before closing. newInstance puts the Articulo in the arguments. postCreate
 * reads it back and runs inicializa, which defines the shared table structure once and then
 * refills it. Each row keeps its Tarifa bound, so the click handler recovers the object straight
 * from the row.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.maestros.Tarifa;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

/**
 * Muestra una lista de tarifas indicando la informacion de las mismas (precio,
 * ...) y devuelve en 'result' el objeto tarifa especificado.
 */
@AndroidLayout(R.layout.iumenuselecciontarifaarticulo)
public class DialogSeleccionarTarifas extends
		BaseAutowireDialogFragment {

	@AndroidView(R.id.grid_iumenuselecciontarifaarticulo_tarifas)
	ListView grid;

	private Articulo articulo = null;

	/**
	 * Static, so the column structure is built only once; every instance reuses the same table and
	 * clears it before filling.
	 */
	public static DataTable tablaTarifa; // Estructura de datos

	public static DialogSeleccionarTarifas newInstance(Articulo articulo) {
		Bundle params = new Bundle();
		params.putParcelable("ARTICULO", articulo);

		DialogSeleccionarTarifas f = new DialogSeleccionarTarifas();
		f.setArguments(params);
		return f;
	}

	/**
	 * Any failure while building or filling the list is only logged as a warning; the dialog stays
	 * open, possibly empty.
	 */
	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
		articulo = getArguments().getParcelable("ARTICULO");

		try {
			inicializa();
		} catch (Exception oError) {
			// "Buscar tarifa": Error Inicializando Tablas Busqueda
			Logger.inform(oError, Logger.ErrorLevel.Advertencia);
		}
	}

	private void inicializa() {

		defineEstructuraTabla();
		rellenaGrid();
	}

	// Estructura de datos de la tabla de tarifas
	private void defineEstructuraTabla() {
		// Maps column names to the row layout's label ids; the null guard keeps later dialogs from
		// adding the columns a second time.
		if (tablaTarifa == null) {
			tablaTarifa = DataTable
					.createDataTable(R.layout.row_selecciontarifaarticulo);
			tablaTarifa.addColumn("tarifa",	R.id.lbl_row_selecciontarifaarticulo_tarifa);
			tablaTarifa.addColumn("importe", R.id.lbl_row_selecciontarifaarticulo_importe);
			tablaTarifa.addColumn("dtop", R.id.lbl_row_selecciontarifaarticulo_dtop);
			tablaTarifa.addColumn("dtoi", R.id.lbl_row_selecciontarifaarticulo_dtoi);
			tablaTarifa.addColumn("um", R.id.lbl_row_selecciontarifaarticulo_um);
		}
	}

	private void rellenaGrid() {
		// Clearing first drops the rows left by an earlier dialog in the shared table.
		if (tablaTarifa != null)
			tablaTarifa.clear();			//Vacio el grid
		
		ArrayList<Tarifa> arrayTarifas;
		arrayTarifas = Tarifa.getTarifasArticulo(articulo.codigo); // Busco todas las tarifas del articulo

		// Only a null list closes the dialog with a message; an empty list leaves an empty grid.
		if (arrayTarifas == null) {
			Sistema.showMessage("Sin tarifas", "El artículo no tiene ningún tipo de tarifa");
			dismiss();
			return;
		}
		for (Tarifa item : arrayTarifas) { // Grabo en la tabla los valores de la tarifa
			// newRow binds the Tarifa itself to the row, and the click handler reads it back with
			// getBind.
			DataRow oItem = tablaTarifa.newRow(item); //Obtenemos en esta variable la fila vacia
			oItem.add("tarifa", item.codigo);
			oItem.add("importe", item.precio);
			oItem.add("dtop", item.dtop);
			oItem.add("dtoi", item.dtoi);
			// When UM is empty, the unit column shows the description instead.
			oItem.add("um", (item.UM.equals("")) ? item.descripcion : item.UM);
			tablaTarifa.add(oItem);
		}

		grid.setAdapter(tablaTarifa);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Since the table is the grid's adapter, the clicked position indexes it directly.
				DataRow oItem = tablaTarifa.getItem(position); // Busco en tabladata el row para obtenerlo en oItem

				Tarifa destTarifa = (Tarifa) oItem.getBind();
				result = destTarifa;
				dismiss();
			}
		});
	}

}
