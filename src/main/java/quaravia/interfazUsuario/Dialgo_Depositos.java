/*
 * Shows every deposit row of one client from the cdeposito table, in a window that fills the
 * screen. newInstance stores the client code in the arguments under CLIENTE, and onCreateView
 * reads it and runs the query on the calling thread. It builds one Deposito per row with a
 * readable date and hands the list to an ItemsAdapter, which inflates and fills row_depositos
 * views.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.tools.DateTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class Dialgo_Depositos extends BaseDialogFragment
{

	public static String CLIENTE = "CLIENTE";

	/**
	 * Row holder. Every column is kept as text exactly as read, except fecha, which is converted
	 * by DateTools.toFechaHumano.
	 */
	class Deposito
	{
		public String cliente;
		public String descripcion;
		public String marca;
		public String modelo;
		public String serie;
		public String precio;
		public String fecha;

	}

	public static Dialgo_Depositos newInstance (String codCliente)
	{
		Dialgo_Depositos frg = new Dialgo_Depositos();
		Bundle extra = new Bundle();
		extra.putString(CLIENTE, codCliente);
		frg.setArguments(extra);

		return frg;
	}

	@Override
	public void onStart ()
	{
		super.onStart();

		// Unlike the base class, which widens the window only in portrait, this sizes it to the
		// full screen in every orientation.
		Dialog dialog = getDialog();

		if (dialog != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public View onCreateView (final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View v = inflater.inflate(R.layout.d_depositos, null);

		ListView list_depositos_listado = (ListView) v.findViewById(R.id.list_depositos_listado);

		ItemsAdapter<Deposito> mAdapter = new ItemsAdapter<Deposito>(getActivity())
		{

			@Override
			protected boolean needRecreateView (Deposito oldItem, int position, View oldView)
			{
				return false;
			}

			@Override
			protected View createView (Deposito item, int position, ViewGroup aViewGroup, LayoutInflater aLayoutInflater)
			{
				return aLayoutInflater.inflate(R.layout.row_depositos, null);
			}

			@Override
			protected void bindView (Deposito item, int position, View convertView)
			{
				TextView lbl_row_depositos_cliente = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_cliente);
				TextView lbl_row_depositos_maquina = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_maquina);
				TextView lbl_row_depositos_marca = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_marca);
				TextView lbl_row_depositos_modelo = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_modelo);
				TextView lbl_row_depositos_serie = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_serie);
				TextView lbl_row_depositos_precio = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_precio);
				TextView lbl_row_depositos_fecha = ItemsAdapter.ViewHolder.get(convertView, R.id.lbl_row_depositos_fecha);

				lbl_row_depositos_cliente.setText(item.cliente);
				lbl_row_depositos_maquina.setText(item.descripcion);
				lbl_row_depositos_marca.setText(item.marca);
				lbl_row_depositos_modelo.setText(item.modelo);
				lbl_row_depositos_serie.setText(item.serie);
				lbl_row_depositos_precio.setText(item.precio);
				lbl_row_depositos_fecha.setText(item.fecha);

			}
		};

		// A missing code is formatted as the text null, so the query then matches cliente='null'.
		String query = getArguments().getString(CLIENTE);

		// Escape single quotes so the client code cannot break out of the SQL literal
		query = String.format(Locale.US, "select cliente, descripcion, marca, modelo, serie, precio, fecha from cdeposito where cliente='%s'", query == null ? null : query.replace("'", "''"));

		c_Cursor c = DbService.get().executeCursor(query);
		// When no rows come back, the adapter gets no list and the ListView is set up empty.
		if (c_Cursor.moveToFirst(c)) {
			ArrayList<Deposito> items = new ArrayList<Deposito>();
			do {
				Deposito deposito = new Deposito();
				deposito.cliente = c.getString(0);
				deposito.descripcion = c.getString(1);
				deposito.marca = c.getString(2);
				deposito.modelo = c.getString(3);
				deposito.serie = c.getString(4);
				deposito.precio = c.getString(5);
				deposito.fecha = DateTools.toFechaHumano(c.getString(6));

				items.add(deposito);
			} while (c.next());

			c.close();
			mAdapter.setItemsList(items);
		}

		list_depositos_listado.setAdapter(mAdapter);
		return v;
	}

}
