/*
 * Shows a dialog that lists the tariffs read from the database and closes as soon as one is
 * tapped, leaving that tariff's code in the dialog's result field. postCreate loads the rows with
 * Tarifa.list and hands them to TarifasAdapter. Each row click looks up the row's current
 * position, stores that tariff's code on the dialog and dismisses it. onStart shrinks the window
 * to its content once the dialog exists. Database failures are swallowed, so an error shows as a
 * shorter or empty list, not a crash.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_seleccionar_tarifas_generales)
public class DialogSeleccionarTarifasGenerales extends BaseAutowireDialogFragment
{
	@AndroidView(R.id.list_dialog_seleccionar_tarifas_generales) RecyclerView list;

	/* Definicion de requisitos indispensables */
	public static DialogSeleccionarTarifasGenerales newInstance()
	{
		Bundle args = new Bundle();
		DialogSeleccionarTarifasGenerales fragment = new DialogSeleccionarTarifasGenerales();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup container)
	{
		list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// The query runs directly inside postCreate, before the adapter is attached. If it fails,
		// the adapter gets whatever rows were read, possibly none.
		list.setAdapter(new TarifasAdapter(this).setTarifas(Tarifa.list()));
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// getDialog() is null when the fragment is not shown as a dialog. The window only exists
		// from onStart on, so the size is set here and not at creation.
		if (getDialog() != null)
		{
			WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
			attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			getDialog().getWindow().setAttributes(attributes);
		}
	}

	/* Definicion de la clase del adaptador. */
	static class TarifasAdapter extends RecyclerView.Adapter<TarifasAdapter.ViewHolder>
	{
		/**
		 * A weak reference keeps the adapter from holding a closed dialog in memory. Once the
		 * dialog is collected, row clicks do nothing.
		 */
		private final WeakReference<BaseAutowireDialogFragment> dialog;
		private final ArrayList<Tarifa> tarifas = new ArrayList<>();

		public TarifasAdapter(BaseAutowireDialogFragment dialog)
		{
			this.dialog = new WeakReference<>(dialog);
		}

		/**
		 * The rows are copied into the adapter's own list, so later changes to the caller's list
		 * don't reach the screen. Exceptions from the change notice are swallowed and the adapter
		 * is still returned.
		 */
		public TarifasAdapter setTarifas(ArrayList<Tarifa> tarifas)
		{
			this.tarifas.clear();
			this.tarifas.addAll(tarifas);
			try
			{
				notifyDataSetChanged();
			} catch (Exception e) { }
			return this;
		}

		@Override
		public TarifasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.row_tarifa_generica, parent, false);
			return new ViewHolder(view);
		}

		public void onBindViewHolder(final TarifasAdapter.ViewHolder holder, int position)
		{
			// A new listener is set on every bind, so a recycled view always acts on its current
			// row.
			holder.render(tarifas.get(position)).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(dialog.get() != null)
					{
						// getAdapterPosition() is read at click time, not the bound position, so
						// the code matches the row as it is now. The code must be stored before
						// dismiss().
						dialog.get().result = tarifas.get(holder.getAdapterPosition()).codigo;
						dialog.get().dismiss();
					}
				}
			});
		}

		@Override
		public int getItemCount()
		{
			return tarifas.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder
		{
			TextView lblCodigo;
			TextView lblDescripcion;

			Tarifa item;

			View.OnClickListener onClick;

			public ViewHolder(View itemView)
			{
				super(itemView);
				lblCodigo = (TextView)itemView.findViewById(R.id.lbl_row_tarifa_generica_codigo);
				lblDescripcion = (TextView)itemView.findViewById(R.id.lbl_row_tarifa_generica_descripcion);
			}

			public ViewHolder render(Tarifa tarifa)
			{
				this.item = tarifa;

				lblCodigo.setText(tarifa.codigo);
				lblDescripcion.setText(tarifa.descripcion);
				return this;
			}

			public ViewHolder setOnClickListener(View.OnClickListener onClick)
			{
				this.onClick = onClick;
				this.itemView.setOnClickListener(onClick);
				return this;
			}
		}
	}

	/* Definicion de la clase de los objetos de tipo Tarifa */
	static class Tarifa
	{
		public String codigo;
		public String descripcion;

		public Tarifa(String codigo, String descripcion)
		{
			this.codigo = codigo;
			this.descripcion = descripcion;
			// A null or empty description becomes a fixed placeholder, so every row shows some
			// text.
			if(this.descripcion == null || this.descripcion.length() == 0) this.descripcion = "[Sin nombre]";
		}

		public static ArrayList<Tarifa> list()
		{
			final ArrayList<Tarifa> result = new ArrayList<>();

			try
			{

				// One row per ctari code. The left join keeps codes with no ccabtari entry, whose
				// null description then gets the placeholder. If a code joins several
				// descriptions, the database decides which one is returned.
				String sql = "select ctari.codigo, ccabtari.descripcion\n" +
						"from ctari\n" +
						"left join ccabtari on ccabtari.codigo = ctari.codigo\n" +
						"group by ctari.codigo";

				// The callback runs once per cursor row and appends the code in column 0 and the
				// description in column 1.
				DbService.get().executeCursor(sql, (cursor, position, countResults) -> result.add(new Tarifa(cursor.getString(0), cursor.getString(1))));
			} catch (Exception e) { }

			// If an exception stops the query partway, the rows added before it are still
			// returned.
			return result;
		}
	}
}
