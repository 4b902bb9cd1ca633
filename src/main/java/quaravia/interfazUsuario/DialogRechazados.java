/*
 * Records why a customer turned down an article: the user picks a reason from a spinner, types
 * free text and adds an ArticuloRechazado built from the current article and customer. Entries
 * live in the app-wide list App.cacheDemo. The RecyclerView adapter holds that list by reference,
 * so adding an entry appends to it and only needs an insert notification. Rows can be deleted from
 * the list. The catalogue button opens DialogoCatalogo with the article codes of the listed
 * entries. An article search can replace the current article.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import quaravia.articulos.domain.Articulo;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidDialogSize;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.DateTools;

import overlay.quaravia.interfazUsuario.R;

@AndroidDialogSize(width = 500, height = ViewGroup.LayoutParams.MATCH_PARENT)
@AndroidLayout(R.layout.dialog_rechazados)
public class DialogRechazados extends BaseAutowireDialogFragment implements View.OnClickListener {

	@AndroidView(R.id.txt_dialog_rechazados_texto)
	EditText txtTextoLibre;
	
	@AndroidView(R.id.list_dialog_rechazados_anteriores)
	RecyclerView list;	
	
	@AndroidView(R.id.btn_dialog_rechazados_buscararticulo)
	View btnBuscarArticulo;
	
	@AndroidView(R.id.btn_dialog_rechazados_add)
	View btnAddRechazado;
	
	@AndroidView(R.id.btn_dialog_rechazados_catalogo)
	View btnCatalogo;
	
	@AndroidView(R.id.ly_dialog_rechazados_datos)
	View lyArticulo;
	
	@AndroidView(R.id.spinner_dialog_rechazados_tipos)
	Spinner cbTiposRechazos;
	
	Articulo articulo;
	Cliente cliente;
	

	/**
	 * postCreate reads these back under the keys articulo and cliente. A null article hides the
	 * article layout.
	 */
	public static DialogRechazados newInstance(Articulo articulo, Cliente cliente){
		Bundle params = new Bundle();
		params.putParcelable("articulo", articulo);
		params.putParcelable("cliente", cliente);
		
		DialogRechazados d = new DialogRechazados();
		d.setArguments(params);
		return d;
	}
	
	
	@Override
	protected void postCreate(Bundle savedInstanceState, ViewGroup root) {
		
		if (getArguments().containsKey("articulo")){
			articulo = (Articulo) getArguments().getParcelable("articulo");
		}
		
		if (getArguments().containsKey("cliente")){
			cliente = (Cliente) getArguments().getParcelable("cliente");
		}
		
		
		btnBuscarArticulo.setOnClickListener(this);
		btnCatalogo.setOnClickListener(this);
		
		// Applies the argument values through the setters so the article layout's visibility
		// matches whether an article was given.
		setArticulo(articulo);
		setCliente(cliente);
		
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		list.setLayoutManager(mLayoutManager);		
		
		RechazadosAdapter adapter = new RechazadosAdapter();
		// setDatos keeps App.cacheDemo itself rather than a copy. Entries added to that list
		// elsewhere appear here, and additions below go straight into the adapter's data.
		adapter.setDatos(App.cacheDemo);
		
		list.setAdapter(adapter);
		
		ArrayList<String> motivos = new ArrayList<>();
		
		// Spinner options in display order; the chosen text is stored as descMotivo.
		motivos.add("Articulo muy caro");
		motivos.add("No le gusta sus propiedades");
		motivos.add("Competencia mas barato");
		motivos.add("N/S");
		
		ArrayAdapter<String> adaCategorias = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, motivos);
		adaCategorias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		cbTiposRechazos.setAdapter(adaCategorias);
		
		btnAddRechazado.setOnClickListener(v->{
			// Blank or whitespace-only text is rejected with a message, and nothing is added.
			if (txtTextoLibre.getText().toString().trim().length() == 0){
				Sistema.showMessage("Error", "Debes introducir un motivo de rechazo");
				return;
			}
			
			ArticuloRechazado a = new ArticuloRechazado();
			// codMotivo is fixed at "0" whatever reason is picked. Both article and customer must
			// be set here, since their fields are read directly.
			a.codMotivo = "0";
			a.descMotivo = cbTiposRechazos.getSelectedItem().toString();
			a.descArticulo = articulo.descri;
			a.codArticulo = articulo.codigo;
			a.codCliente = cliente.codigo;
			a.dirCliente = cliente.env_codigo;
			a.fecha = DateTools.nowHumanDate();
			a.textoLobre = txtTextoLibre.getText().toString();
			
			App.cacheDemo.add(a);
			// Appending to the shared list also grows the adapter's data, so the new row's index
			// is size - 1.
			adapter.notifyItemInserted(App.cacheDemo.size() - 1);
	
			txtTextoLibre.setText("");
			Sistema.hideKeyboard(getActivity());
		});
		
	}
	
	/**
	 * Stores the article and hides the article details layout when it is null.
	 */
	void setArticulo(Articulo articulo){
		this.articulo = articulo;
		lyArticulo.setVisibility(articulo == null ? View.GONE : View.VISIBLE);
	}
	
	void setCliente(Cliente cliente){
		this.cliente = cliente;
	}
	
	
	void buscarArticulo(){
		BusquedaArticulo busqueda = new BusquedaArticulo();
		// The chosen row's article replaces articulo, which the add button reads next. showNow
		// adds the search dialog synchronously under the tag busqueda_rechazados.
		busqueda.setRowSelectedListener(item->{ articulo = item.articulo; });
		busqueda.showNow(getFragmentManager(), "busqueda_rechazados");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_rechazados_buscararticulo:
			buscarArticulo();
			break;
		case R.id.btn_dialog_rechazados_catalogo:
			verCatalogo();
			break;
		
		default:
			break;
		}
	}

	
	
	/**
	 * Collects the article code of each list entry, in list order, and opens the catalogue with
	 * them. With no adapter or no entries it returns without showing anything. Entries that are
	 * not ArticuloRechazado leave a null slot in the array, and any exception is swallowed.
	 */
	void verCatalogo(){
		try{
			RechazadosAdapter adaptador = (RechazadosAdapter) list.getAdapter();
			
			if (adaptador == null || adaptador.getItemCount() == 0) return;

			int items = adaptador.getItemCount();
			String[] articulos = new String[items];
			
			for (int i = 0; i < items; i++) {
				Object item = adaptador.getItem(i);
				if (item instanceof ArticuloRechazado){
					articulos[i] = ((ArticuloRechazado) item).codArticulo;
				}
			}
			
			DialogoCatalogo.newInstance(new ArrayList<String>(Arrays.asList(articulos))).show(getFragmentManager(), "catalogo");
		} catch (Exception ex){
			
		}
		
	}
	
	/**
	 * Shows a list of Objects: ArticuloRechazado items get the ARTICULO_RECHAZADO view type and
	 * the row_rechazados layout, while every other item reports OTROS.
	 */
	static class RechazadosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

		
		static int OTROS = -1;
		
		
		LayoutInflater inflater;
		public ArrayList<Object> datos = new ArrayList<>();
		final int ARTICULO_RECHAZADO = 1;
		
		RechazadosAdapter(){
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder ret = null;
			
			// The inflater is created lazily from the first parent's context and then reused.
			if (inflater == null)
				inflater = LayoutInflater.from(parent.getContext());
			
			switch (viewType) {
			case ARTICULO_RECHAZADO:
				final View v = inflater.inflate(R.layout.row_rechazados, parent, false);
				ret = new RechazadoViewholder(v);
				break;

			default:
				break;
			}
			
			return ret;
		}

		
		/**
		 * Replaces the data reference wholesale and redraws every row.
		 */
		public void setDatos(ArrayList<Object> datos){
			this.datos = datos;
			this.notifyDataSetChanged();
		}
		
		
		@Override
		public int getItemViewType(int position) {
		
			int item = OTROS;
			
			if (datos.get(position) instanceof ArticuloRechazado)
				item = ARTICULO_RECHAZADO;
				
			return item;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			if (holder instanceof RechazadoViewholder){

				// The position is used at bind time to fetch the row. On removal the list is
				// searched for the same object and its current index is notified.
				final int pos = holder.getAdapterPosition();		
				final RechazadoViewholder h = (RechazadoViewholder) holder;
				final ArticuloRechazado r = (ArticuloRechazado) datos.get(pos);
				
				h.render(r);
				
				// A new delete listener is set on every bind and captures the row object r, so a
				// recycled holder deletes the item it currently shows. Deletion happens only when
				// r.borrar() returns true.
				h.btnBorrar.setOnClickListener(v->{
					if (r.borrar()){
						int actual = datos.indexOf(r);
						if (actual >= 0){
							datos.remove(actual);
							notifyItemRemoved(actual);
						}
					}
				});
			}
			
		}
		
		
		
		@Override
		public int getItemCount() { return datos.size(); }
		
		/**
		 * Returns null instead of throwing when the position is out of range.
		 */
		public Object getItem(int position){
			try {
				return datos.get(position);
			} catch (Exception e) {
				return null;
			}
		}
		
		
		static class RechazadoViewholder extends RecyclerView.ViewHolder{
			
			TextView lblDescripArticulo;
			TextView lblFecha;
			TextView lblDescriMotivo;
			TextView lblDetalleMotivo;
			View btnBorrar;
			TextView lblHora;
			
			ArticuloRechazado rechazado;
			
			public RechazadoViewholder(@NonNull View itemView) {
				super(itemView);
				
				lblDescripArticulo = (TextView) itemView.findViewById(R.id.lbl_row_rechazados_articulo_descrip);
				lblFecha = (TextView) itemView.findViewById(R.id.lbl_row_rechazados_fecha);
				lblDescriMotivo = (TextView) itemView.findViewById(R.id.lbl_row_rechazados_motivo);
				lblDetalleMotivo = (TextView) itemView.findViewById(R.id.lbl_row_rechazados_motivo_texto);
				btnBorrar = (View) itemView.findViewById(R.id.btn_row_rechazados_borrar);
				lblHora = (TextView) itemView.findViewById(R.id.lbl_row_rechazados_hora);
				
			}
			
			/**
			 * Keeps the bound item and fills the description, date, reason and free-text labels.
			 */
			void render(ArticuloRechazado rechazado){
				this.rechazado = rechazado;
				
				lblDescripArticulo.setText(rechazado.descArticulo);
				lblFecha.setText(rechazado.fecha);
				lblDescriMotivo.setText(rechazado.descMotivo);
				lblDetalleMotivo.setText(rechazado.textoLobre);
			}
		}
	}
	
	/**
	 * Data holder for one rejection; the add button sets its public fields directly.
	 */
	public static class ArticuloRechazado {
		
		public String codArticulo, codCliente, dirCliente;
		public String descArticulo;
		public String codMotivo, descMotivo;
		public String textoLobre;
		public String fecha;
		
		/**
		 * Gives the article code, a space and the reason text, e.g. codArticulo A1 with descMotivo
		 * N/S gives "A1 N/S".
		 */
		@Override
		public String toString() {
			try {
				return codArticulo + " " + descMotivo;
			} catch (Exception e) {
				return super.toString();
			}
		}
		
		
		/**
		 * Always returns true, so the adapter's delete button removes the row on every press.
		 */
		boolean borrar(){
			
			return true;
		}
	}
}
