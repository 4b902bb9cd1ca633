/*
 * postCreate builds the six tab pages and wires the route drop-down and the new-document and risk
 * controls. It then posts the first choice of client until after the pager's first layout. Every
 * way of choosing a client ends in onClientChange: the search dialog, the client card, the route
 * list, the intent extras and the refresh after a sale or payment. onClientChange stores the
 * client, resets the page flags, passes the client to every page's inicializar and runs the risk
 * check again. Sales go through lanzarMenuVenta. When a risk check is needed, the requested type
 * and document wait in two fields until the risk screen's result reaches onActivityResult.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import quaravia.busquedas.clientes.BusquedaClientes;
import quaravia.interfazUsuario.cobros.ui.iuMenuCobrosPendientes;
import quaravia.interfazUsuario.cobros.ui.iuMenuResumenCobros;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.Riesgo;
import quaravia.maestros.Rutas;
import quaravia.sistema.MActivity;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.TabsAdapter;
import quaravia.sistema.iFunction;
import quaravia.tools.SimpleTextWatcher;
import quaravia.ventas.Documento;
import quaravia.ventas.frgHistorico;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;
import overlay.quaravia.interfazUsuario.databinding.IumenuadminclienteBinding;
import overlay.quaravia.interfazUsuario.databinding.RowCiclorutaBinding;

/**
 * The "Ventas" hub: one client at a time in tabs (card, documents, pending payments, payments
 * taken, history, promotions), the clients of the active route in a drop-down list, the new
 * document button and a panel that shows when the client is over its risk. Opened with the
 * extras CLIENTE (client code) and DIERNV (ship-to address); without them it shows the client
 * the route stands at.
 */
@AndroidLayout(R.layout.iumenuadmincliente)
public class iuMenuAdminCliente extends MActivity implements i_BaseActivity, iMenuAdminClienteEvents {

	/**
	 * The pages the client has been shown in since it was chosen; each page marks its own.
	 */
	public static class FichasObligadoPaso {
		public boolean cliente, historicos, cobrosPendientes;
	}

	/**
	 * These request codes are matched in onActivityResult, where 10 is handled as well.
	 */
	private static final int REQUEST_VENTA = 6;
	private static final int REQUEST_RIESGO = 9;
	private static final int REQUEST_RUTA = 12;

	/**
	 * Replaced by a fresh all-false instance on every client change, so no flag carries over from
	 * the previous client.
	 */
	public FichasObligadoPaso mFichasObligadoPaso = new FichasObligadoPaso();
	public iuMenuCobrosPendientes menuCobrosPendientes;
	public iuMenuResumenCobros menuResumenCobros;

	private IumenuadminclienteBinding binding;
	private TabsAdapter mAdapter;
	private iuMenuDatosCliente menuDatosCliente;
	private iuMenuListadoDocumentos menuListadoDocumentos;
	private RutaAdapter rutaAdapter;
	private Cliente cliente;

	/**
	 * The sale held while the risk screen decides whether it may go on.
	 */
	private Character tipoPendiente;
	/**
	 * null means a new document rather than one being edited.
	 */
	private Documento documentoPendiente;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, so it applies to the views created during
		// creation.
		setTheme(Sistema.appTheme);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(Parametros.getInstance().orientacion);
	}

	@Override
	protected void postCreate(Bundle savedInstanceState) {
		// This binds over the view already in the window, so findViewById must find R.id.root by
		// the time postCreate runs.
		binding = IumenuadminclienteBinding.bind(findViewById(R.id.root));

		menuDatosCliente = new iuMenuDatosCliente(true)
				.setFuncionBuscarCliente(new iFunction() {
					@Override
					public Object run() {
						BusquedaClientes busqueda = BusquedaClientes.newInstance();
						busqueda.setRowSelectedListener(row -> {
							// Rows without a client are ignored.
							if (row.cliente != null) onClientChange(row.cliente, row.cliente.estado.toString());
						});
						busqueda.show(getSupportFragmentManager());
						return null;
					}
				})
				.setFuncionAceptarCliente(new iFunction() {
					// The typed code comes as text, a client made or picked in the card as Cliente.
					@Override
					public Object run(String codigo) {
						aceptarCliente(codigo);
						return null;
					}

					@Override
					public Object run(Object c) {
						// Values of any other type are ignored.
						if (c instanceof Cliente) onClientChange((Cliente) c, ((Cliente) c).estado.toString());
						return null;
					}
				});
		menuListadoDocumentos = new iuMenuListadoDocumentos().setActivityResult(new iFunction() {
			@Override
			public Object run(int requestCode, int resultCode, Intent data) {
				// Only results of the sale screen refresh the list and the client.
				if (requestCode == REQUEST_VENTA) refrescar();
				return null;
			}
		});
		menuCobrosPendientes = new iuMenuCobrosPendientes();
		// After each payment the pending list is filled again and the risk panel is checked again.
		menuResumenCobros = new iuMenuResumenCobros(cobro -> {
			menuCobrosPendientes.rellenaGrid();
			hayControlDeRiesgoSimple();
		});

		mAdapter = new TabsAdapter(getSupportFragmentManager(), this);
		mAdapter.addItem(menuDatosCliente);
		mAdapter.addItem(menuListadoDocumentos);
		mAdapter.addItem(menuCobrosPendientes);
		mAdapter.addItem(menuResumenCobros);
		mAdapter.addItem(new frgHistorico());
		mAdapter.addItem(new iuMenuListadoPromociones());
		// Every page is kept alive, so that each one takes the client as soon as it is chosen.
		binding.pager.setOffscreenPageLimit(mAdapter.getCount());
		binding.pager.setAdapter(mAdapter);
		binding.pager.setPagingEnabled(true);
		binding.indicator.setViewPager(binding.pager);
		// onPageScrolled fires repeatedly during a swipe, so the keyboard closes as soon as a page
		// starts to move.
		binding.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(binding.pager.getWindowToken(), 0);
			}
		});

		rutaAdapter = new RutaAdapter(this);
		binding.gridMenuAdminClienteClietneRutas.setAdapter(rutaAdapter);
		// The position indexes the filtered list held by the adapter, not the full route.
		binding.gridMenuAdminClienteClietneRutas.setOnItemClickListener((parent, view, position, id) -> {
			Cliente c = rutaAdapter.getItem(position);
			seleccionarClienteDeRuta(c);
		});
		// The filter runs again on every keystroke.
		binding.txtMenuAdminClienteClientesRutaBuscar.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(android.text.Editable s) {
				muestraDatosRutas();
			}
		});
		binding.chkMenuAdminClienteClientesRutaConPedidos.setOnCheckedChangeListener((b, checked) -> muestraDatosRutas());
		// Opens the list when it is hidden and closes it when it is shown.
		binding.btnIumenuadminclienteBtnDesplegarClientesRuta.setOnClickListener(v -> mostrarRuta(
				binding.DesplegableMenuAdminClienteClietneRutas.getVisibility() != View.VISIBLE));
		// The chosen route is picked up in onActivityResult under REQUEST_RUTA.
		binding.btnMenuAdminClienteCambiaRuta.setOnClickListener(v ->
				startActivityForResult(new Intent(this, iuMenuSeleccionRuta.class), REQUEST_RUTA));
		binding.btnMenuAdminClienteClenteRutaActual.setOnClickListener(v -> clienteRutaActual());
		// A new document goes through the documents page: type choice, risk check, sale.
		binding.btnIumenuadminclienteNuevodoc.setOnClickListener(v -> {
			if (cliente == null || menuListadoDocumentos.getView() == null) return;
			// Nothing happens until there is a client and the documents page has created its view.
			menuListadoDocumentos.getView().findViewById(R.id.btn_iumenulistadodocumentos_nuevoDocumento).performClick();
		});
		binding.lyIumenuadminclienteRiesgo.setOnClickListener(v -> {
			if (cliente == null) return;
			DialogRiesgo dialogRiesgo = DialogRiesgo.newInstance(cliente);
			// The risk is worked out again when the dialog closes, whatever it decided.
			dialogRiesgo.setOnDestroyListener(result -> hayControlDeRiesgoSimple());
			dialogRiesgo.show(getSupportFragmentManager(), "riesgo");
		});

		// The route's clients are loaded here when they were not loaded before, by setting the
		// active route again.
		if (Rutas.CREATOR.getMe_clientes() == null)
			Rutas.CREATOR.getInstance().setRutaActiva(Rutas.CREATOR.getRutaActiva(), false);
		muestraDatosRutas();

		// The pages are made on the pager's first layout; the client is given to them after it.
		final String codigo = getIntent().getStringExtra("CLIENTE");
		final String direccion = getIntent().getStringExtra("DIERNV");
		// Without CLIENTE the client at the route's current position is shown. An unknown code
		// shows an error and leaves no client chosen.
		binding.pager.post(() -> {
			if (codigo == null) {
				clienteRutaActual();
				return;
			}
			Cliente c = Cliente.buscar(codigo, direccion);
			if (c == null)
				Sistema.showMessage(getString(R.string.error), getString(R.string.cliente_no_localizado));
			else
				onClientChange(c, c.estado.toString());
		});
	}

	/**
	 * Shows the client of this code again, with the ship-to address it had if it is the one shown.
	 */
	public void aceptarCliente(String codigoCliente) {
		String codigo = Cliente.getCodigoParametrizado(codigoCliente);
		// The ship-to address is kept only when the same client is accepted again; a different
		// code is looked up with a null address.
		String direccion = cliente != null && cliente.codigo.equals(codigo) ? cliente.env_codigo : null;
		Cliente c = Cliente.buscar(codigo, direccion);
		if (c == null) {
			Sistema.showMessage(getString(R.string.error), getString(R.string.cliente_no_localizado));
			return;
		}
		onClientChange(c, c.estado.toString());
	}

	/**
	 * Every page takes the new client; the title shows it with its state.
	 */
	@Override
	public void onClientChange(Cliente dbCli, String estado) {
		// A null client is ignored, so the previous client stays on every page.
		if (dbCli == null) return;
		cliente = dbCli;
		mFichasObligadoPaso = new FichasObligadoPaso();
		setTitle(dbCli.codigo + " " + dbCli.nombreComercial + " - " + estado);
		for (int i = 0; i < mAdapter.getCount(); i++)
			((CustomFragment) mAdapter.getItem(i)).inicializar(dbCli);
		hayControlDeRiesgoSimple();
	}

	/**
	 * The risk panel shows when risk is controlled (parameter 005) and the client is over it.
	 */
	public boolean hayControlDeRiesgoSimple() {
		// The check short-circuits: with no client, or with parameter 005 at 0, Riesgo is never
		// consulted. The result is also stored on the client.
		boolean sobrepasado = cliente != null && Parametros.getInstance().par005_ControlRiesgo != 0
				&& new Riesgo().CargaValoresRiesgo(cliente);
		if (cliente != null) cliente.riesgoSobrepasado = sobrepasado;
		binding.lyIumenuadminclienteRiesgo.setVisibility(sobrepasado ? View.VISIBLE : View.GONE);
		return sobrepasado;
	}

	/**
	 * Fills the route list with the clients of the active route that match the search text (code
	 * or names) and, when ticked, that have orders to serve.
	 */
	public void muestraDatosRutas() {
		Cliente[] ruta = Rutas.CREATOR.getMe_clientes();
		// Both sides are upper-cased, so the search ignores case. Empty text matches every client,
		// since every string contains "".
		String texto = binding.txtMenuAdminClienteClientesRutaBuscar.getText().toString().trim().toUpperCase();
		boolean conPedidos = binding.chkMenuAdminClienteClientesRutaConPedidos.isChecked();
		ArrayList<Cliente> lista = new ArrayList<>();
		if (ruta != null) {
			for (Cliente c : ruta) {
				if (conPedidos && c.cuantosPedidosPendientes() == 0) continue;
				// A client matches when the text appears anywhere in its code, trade name or
				// fiscal name.
				if (!(c.codigo + " " + c.nombreComercial + " " + c.nombreFiscal).toUpperCase().contains(texto)) continue;
				lista.add(c);
			}
		}
		// The whole list is replaced on each call.
		rutaAdapter.setItemsList(lista);
	}

	private void mostrarRuta(boolean mostrar) {
		binding.DesplegableMenuAdminClienteClietneRutas.setVisibility(mostrar ? View.VISIBLE : View.GONE);
	}

	/**
	 * The route remembers the position of the client last chosen from it.
	 */
	private void seleccionarClienteDeRuta(Cliente c) {
		Cliente[] ruta = Rutas.CREATOR.getMe_clientes();
		// indexOf gives -1 when c is not in the route array.
		if (ruta != null) Rutas.CREATOR.getInstance().setOrden(Arrays.asList(ruta).indexOf(c));
		mostrarRuta(false);
		// The client is looked up again by code and ship-to address, so the pages receive the
		// result of that lookup rather than the list row object.
		Cliente actual = Cliente.buscar(c.codigo, c.env_codigo);
		if (actual != null) onClientChange(actual, actual.estado.toString());
	}

	private void clienteRutaActual() {
		Cliente[] ruta = Rutas.CREATOR.getMe_clientes();
		int orden = Rutas.CREATOR.getInstance().getOrdenRutaActiva();
		// A negative or out-of-range position does nothing.
		if (ruta != null && orden >= 0 && orden < ruta.length)
			seleccionarClienteDeRuta(ruta[orden]);
	}

	private void refrescar() {
		muestraDatosRutas();
		// The code is the one shown, so aceptarCliente keeps the client's ship-to address.
		if (cliente != null) aceptarCliente(cliente.codigo);
	}

	/**
	 * Opens the sale of this type for the client shown, or the document to edit. When asked to
	 * check, the risk screen comes first if the client's risk is controlled, and the sale goes on
	 * only when that screen lets it.
	 */
	public void lanzarMenuVenta(Character tipoDocumento, Documento doc, boolean chekearAutorizacion) {
		if (cliente == null) return;
		// The request waits in the fields and resumes from onActivityResult with the check turned
		// off, so the risk screen is not opened twice.
		if (chekearAutorizacion && Riesgo.hayControlDeRiesgo(cliente)) {
			tipoPendiente = tipoDocumento;
			documentoPendiente = doc;
			Intent menuRiesgo = new Intent(this, iuMenuRiesgo.class);
			menuRiesgo.putExtra("CLIENTE", cliente);
			startActivityForResult(menuRiesgo, REQUEST_RIESGO);
			return;
		}
		Intent menuVenta = new Intent(this, iuMenuVenta.class);
		menuVenta.putExtra("TIPO_DOCUMENTO", tipoDocumento);
		// true only when a document is passed in.
		menuVenta.putExtra("EDITANDO", doc != null);
		if (doc != null) {
			// The edited document takes a fresh copy of the client at the document's address.
			Cliente cli = Cliente.buscar(cliente.codigo);
			cli.getDireccionDeEnvio(doc.getCodigoDirEnvio(), "");
			doc.tablaLineas.clear();
			menuVenta.putExtra("DOCUMENTOS", doc);
			menuVenta.putExtra("CLIENTE", cli);
		} else {
			menuVenta.putExtra("CLIENTE", cliente);
		}
		startActivityForResult(menuVenta, REQUEST_VENTA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_RIESGO:
				// The panel is updated whether or not the sale was allowed.
				hayControlDeRiesgoSimple();
				// The sale goes on only when the risk screen returns OK. The waiting values are
				// cleared in every case, so a later result cannot launch the sale again.
				if (resultCode == Activity.RESULT_OK && tipoPendiente != null)
					lanzarMenuVenta(tipoPendiente, documentoPendiente, false);
				tipoPendiente = null;
				documentoPendiente = null;
				break;
			case 10: // a payment edited from the payments tab (iuMenuResumenCobros)
			case REQUEST_VENTA:
				refrescar();
				break;
			case REQUEST_RUTA:
				// Only a confirmed choice of route reloads the list and moves to its current
				// client.
				if (resultCode == Activity.RESULT_OK) {
					muestraDatosRutas();
					clienteRutaActual();
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the route list, then offers the key to the current page; the default
		// handling runs only when neither takes it.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			if (binding.DesplegableMenuAdminClienteClietneRutas.getVisibility() == View.VISIBLE) {
				mostrarRuta(false);
				return true;
			}
			CustomFragment pagina = (CustomFragment) mAdapter.getItem(binding.pager.getCurrentItem());
			if (pagina.OnKeyDown(keyCode)) return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public MKeyBoard getNumericKeyboard() {
		// This screen has no numeric keyboard.
		return null;
	}

	/**
	 * A route row: order, visit time, client and address, its free fields, and the counts of
	 * documents, payments, orders and no-sales it has.
	 */
	private static class RutaAdapter extends ItemsAdapter<Cliente> {

		RutaAdapter(Context context) {
			super(context);
		}

		@Override
		protected boolean needRecreateView(Cliente item, int position, View oldView) {
			// false means existing row views are always reused and only re-bound.
			return false;
		}

		@Override
		protected View createView(Cliente item, int position, ViewGroup parent, LayoutInflater inflater) {
			RowCiclorutaBinding row = RowCiclorutaBinding.inflate(inflater, parent, false);
			// The row binding is stored on the root under an id key, so bindView can get it back
			// without looking up the views again.
			row.getRoot().setTag(R.id.lbl_iumenucargas_codigo, row);
			return row.getRoot();
		}

		@Override
		protected void bindView(Cliente c, int position, View view) {
			RowCiclorutaBinding row = (RowCiclorutaBinding) view.getTag(R.id.lbl_iumenucargas_codigo);
			// A blank or null ship-to code makes the row use the client's main address and hours.
			boolean envio = c.env_codigo != null && !c.env_codigo.trim().isEmpty();
			row.txtRowCicloRutaOrden.setText(c.orden_visita);
			row.lblRowCicloRutaHora.setText(c.hora_visita);
			row.lblIumenucargasCodigo.setText(c.codigo);
			row.lblRowCicloRutaNombreComercial.setText(Parametros.getInstance().par211_MostrarNombreFiscalEnRuta ? c.nombreFiscal : c.nombreComercial);
			row.lblRowCicloRutaDireccion.setText(envio ? c.env_direccion + " " + c.env_poblacion : c.direccion + " " + c.poblacion);
			String apertura = envio ? c.env_apertura : c.apertura;
			String cierre = envio ? c.env_cierre : c.cierre;
			// With apertura null the field is empty; with only cierre null it reads "apertura - ".
			row.lblRowCicloRutaHoraPreferente.setText(apertura == null ? "" : apertura + " - " + (cierre == null ? "" : cierre));
			CamposLibres.llenaCamposLibres(c.codigo, row.lyRowCicloRutaCamposLibres, CamposLibres.Afectado.CLIENTE, CamposLibres.Donde.RUTA_DESPLEGA, false);
			Cliente.DatosClienteRapidos datos = c.ObtenerInformacionRapida();
			// When the quick information is missing, all the counts show as zero.
			if (datos == null) datos = new Cliente.DatosClienteRapidos();
			contador(row.txtCiclorutaVenta, row.imgCiclorutaVenta, datos.numDocumentos);
			contador(row.txtCiclorutaCobros, row.imgCiclorutaCobros, datos.numCobros);
			contador(row.txtCiclorutaPedidos, row.imgCiclorutaPedidos, datos.numPedidos);
			contador(row.txtCiclorutaNoVenta, row.imgCiclorutaNoVenta, datos.numNoVentas);
		}

		private static void contador(android.widget.TextView texto, View icono, Integer valor) {
			// A null count counts as 0, and 0 hides both the number and its icon.
			int n = valor == null ? 0 : valor;
			texto.setText(String.valueOf(n));
			texto.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
			icono.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
