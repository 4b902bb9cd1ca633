/*
 * Shows one client's details in a fragment and offers actions on that client: calling, navigating,
 * saving the device position, risk, deposits, chat, incidents, and creating or editing clients.
 * onCreateView inflates the layout, wires the buttons and hides the data sections. onStart then
 * calls inicializar, which stores the client, fills the labels from its main or delivery address
 * and rebuilds the embedded frgMenuAltaCliente page of the ViewFlipper. A chosen or created client
 * is handed on through fncAceptarCliente, so callers set it with the chained setters before the
 * view is created. Results from other screens come back through onActivityResult by request code,
 * where the parameter 17 rule of building a temporary client is repeated.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Riesgo;
import quaravia.remoto.DialogChat;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.mEditText;
import quaravia.sistema.componentes.mViewPager;
import quaravia.sistema.iFunction;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Implements CustomFragment, so a host can call inicializar, OnKeyDown, getRefIcon and getTitulo
 * on it. The client shown is kept in the cliente field, which is shared by every listener built in
 * onCreateView and inicializar.
 */
public class iuMenuDatosCliente extends Fragment implements CustomFragment {
	View view;
	/**
	 * Unique ID of the client last painted, starting empty. inicializar skips repainting when the
	 * same ID comes again, unless the view sits inside an mViewPager.
	 */
	String clienteUniqID = "";
	private Cliente cliente;
	/**
	 * True only while onCreateView runs. During that time getView(int) searches the freshly
	 * inflated view, which is not yet attached to the activity.
	 */
	private boolean iniciando = false;
	ProgressBar progressBar;


	public iFunction fncAceptarCliente;
	public ImageButton btnBuscarCliente;
	private iFunction fncBuscarCliente;
	/**
	 * Request codes for the external client app, one for creating and one for editing.
	 * onActivityResult handles both through the same path and only logs them differently.
	 */
	private static final int ID_ALTACLIENTE_OVERLAY = 9493;
	private static final int ID_EDITARCLIENTE_OVERLAY = 9494;
	/**
	 * Fixed at construction. The no-argument constructor leaves it false, which hides
	 * btnBuscarCliente.
	 */
	private final boolean buscarCliente;

	public iuMenuDatosCliente() {
		this.buscarCliente = false;
	}

	public iuMenuDatosCliente(boolean buscarCliente) {
		this.buscarCliente = buscarCliente;
	}

	/**
	 * Returns this so it can be chained with setFuncionAceptarCliente. The function is only read
	 * when the search button is pressed.
	 */
	public iuMenuDatosCliente setFuncionBuscarCliente(iFunction fnc) {
		this.fncBuscarCliente = fnc;
		return this;
	}

	/**
	 * Must be set before onCreateView, because the accept button's visibility is decided there.
	 * The function receives either the typed code text or a Cliente object, depending on the
	 * caller inside this class.
	 */
	public iuMenuDatosCliente setFuncionAceptarCliente(iFunction fnc) {
		this.fncAceptarCliente = fnc;
		return this;
	}
	
	/**
	 * Outside onCreateView, the lookup goes through the whole activity hierarchy, so it returns
	 * the first view there with that id.
	 */
	private View getView(int resource)
	{
		if (iniciando == true) 
			return view.findViewById(resource);
		else
			return getActivity().findViewById(resource);
	}
	
	MHintEditText txtCodigo;
	
	ImageButton btnOpcionesCliente; 
	private View ly_datosbasicos;
	private View ly_nota;
	private View btnTel;
	private View ly_direcion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
				 
		iniciando = true;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view =inflater.inflate(R.layout.iucliente, container,false);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);



		btnTel = view.findViewById(R.id.btn_MenuCliente_LLamar);
		// Chooses which number to dial each time it is pressed, so changes to the client after the
		// view is built are picked up.
		btnTel.setOnClickListener(new View.OnClickListener() {
			String telefono1;
			String telefono2;

			@Override
			public void onClick(final View v) {
				// A client with no delivery address code offers its two own phones. Otherwise only
				// the delivery phone is offered, and the second number is blanked.
				if (cliente.env_codigo.trim().equals("")) {
					telefono1 = cliente.telefono1;
					telefono2 = cliente.telefono2;

				} else {
					telefono1 = cliente.env_telefono;
					telefono2 = "";

				}
				// Exactly one non-empty number is dialled directly. Two numbers open a popup
				// titled with both numbers. With none, the button hides itself.
				if (!telefono1.equals("") && telefono2.equals("")) {

					Sistema.llamar(telefono1);

				} else if (telefono1.equals("") && !telefono2.equals("")) {

					Sistema.llamar(telefono2);
				} else if (!telefono1.equals("") && !telefono2.equals("")) {
					final PopupMenu popupMenu = new PopupMenu(
							getActivity(), v);
					popupMenu.getMenuInflater().inflate(
							R.menu.llamadas_menu, popupMenu.getMenu());
					final Menu menu = popupMenu.getMenu();
					menu.findItem(R.id.menu_llamadas_tel1).setTitle(telefono1);
					menu.findItem(R.id.menu_llamadas_tel2).setTitle(telefono2);
					popupMenu
							.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
								public boolean onMenuItemClick(
										final MenuItem item) {
									switch (item.getItemId()) {

									case R.id.menu_llamadas_tel1:

										Sistema.llamar(telefono1);
										return true;
									case R.id.menu_llamadas_tel2:

										Sistema.llamar(telefono2);
										return true;
									}
									return false;
								}
							});

					// The menu is shown through MenuPopupHelper so its icons are forced visible.
					MenuPopupHelper mPopup = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), v);
					mPopup.setForceShowIcon(true);
					mPopup.show();
				} else
					v.setVisibility(View.GONE);

			}
		});
		View.OnClickListener listener = v -> Sistema.llamar(((Button) v).getText().toString());

		btnBuscarCliente = (ImageButton)view.findViewById(R.id.btn_BuscarCliente);
		btnBuscarCliente.setOnClickListener(v -> {
			if (fncBuscarCliente != null) fncBuscarCliente.run();
		});
		// The search button only appears for fragments built with buscarCliente true.
		btnBuscarCliente.setVisibility(buscarCliente ? View.VISIBLE : View.GONE);
		
		ImageButton btnNuevoCliente = (ImageButton)view.findViewById(R.id.btn_iucliente_nuevoCliente);
		btnNuevoCliente.setOnClickListener(v -> {
			// A par017_AltaClientes value above zero enables client creation. A value of 2 also
			// turns a cancelled creation into a temporary client, as handled below.
			if (Parametros.getInstance().par017_AltaClientes > 0) {
				alta = new frgMenuAltaCliente();
				// The listener receives an Object[] of {result code, Cliente}. onActivityResult
				// builds the same array for the external app, so both creation routes end here.
				alta.setOnDismissListener(value -> {
					if (value != null) {
						Object[] result = (Object[]) value;
						int mode = (int) result[0];
						Cliente c =  (Cliente)result[1];
						if (mode == Activity.RESULT_OK) {
							if(c!=null){
								if (fncAceptarCliente != null)
									fncAceptarCliente.run(c);
							}

						} else {
							// Si se sale del nuevo cliente, y la parametrizacion 17 tenia valor 2, lo tengo que crear como temporal.
							// si el cliente a insertar, es igual al que ha vuelto del menu, realmente no ha entrado dentro, y por lo tanto, no hace falta dar de alta el temporal!
							// pudiendo entrar en un bucle infinito. Ojo.
							if (Parametros.getInstance().par017_AltaClientes == 2) {
								if (cliente != null && cliente.equals(c))
									return;

								//cliente residual del menu alta del presupuesto.
								Cliente clienteTemporal = frgMenuAltaCliente.creaClienteTemporal();
								if (clienteTemporal != null) {
									Sistema.showMessage("Atencion", getString(R.string.terminar_alta_cliente_al_finalizar_venta));
									if (fncAceptarCliente != null)
										fncAceptarCliente.run(clienteTemporal);
								}
							}
						}
					}
				});
				// Opens the creation form empty, since this is a new client rather than an edit of
				// the current one.
				alta.setCliente(null);
				// When the external client app is installed, it is launched with the database
				// extra "bd" and its result is routed through onActivityResult. Otherwise the
				// built-in dialog is shown.
				if (Sistema.ExistPackage("overlay.altaclientes")) {
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("overlay.altaclientes");
					// Clears the flags the launch intent carries, such as new-task. With those
					// flags set, startActivityForResult would not deliver the real result back to
					// this fragment.
					intent.setFlags(0);
					intent.putExtra("bd", DbService.get().BD);
					startActivityForResult(intent, ID_ALTACLIENTE_OVERLAY);
				} else {
					(alta).show(getFragmentManager(), "alta");
				}
			}
		});
		// Any exception while reading the parameter is logged, and the button keeps its layout
		// visibility.
		try {
			btnNuevoCliente.setVisibility(Parametros.getInstance().par017_AltaClientes>0?View.VISIBLE:View.GONE);
		}
		catch (Exception e) {
			Logger.log("Error raro de Ejemplo con un null aqui : "+e);
		}
		btnOpcionesCliente = (ImageButton)view.findViewById(R.id.btn_iucliente_opciones);
		btnOpcionesCliente.setOnClickListener(v -> {
			// The options menu works on the current client, so nothing opens before inicializar
			// has stored one.
			if (cliente == null) return;

			final PopupMenu popupMenu = new PopupMenu(getActivity(), v);
			popupMenu.getMenuInflater().inflate(R.menu.clientes_menu, popupMenu.getMenu());
			Menu menu = popupMenu.getMenu();
			menu.findItem(R.id.menu_cliente_navegacion).setVisible(Sistema.isGooglePlayServicesAvailable());
			// The item is shown only when the table has at least one row for this client. The
			// client code is quoted with sqlEscapeString before it is concatenated into the where
			// clause.
			menu.findItem(R.id.menu_cliente_zambu).setVisible(DbService.get().alMenosUnRegistro("CCLIEVENTAS", " where cliente=" + DatabaseUtils.sqlEscapeString(cliente.codigo)));
			menu.findItem(R.id.menu_cliente_depositos).setVisible(DbService.get().alMenosUnRegistro("cdeposito", " where cliente=" + DatabaseUtils.sqlEscapeString(cliente.codigo)));
			menu.findItem(R.id.menu_cliente_editar).setVisible(Parametros.getInstance().par923_EditarClientes);
			menu.findItem(R.id.menu_cliente_chat).setVisible(Parametros.getInstance().parRMT_DocumentosRemotos);
	
			// A null or zero incident count keeps the plain icon. Any positive count switches to
			// the alert icon.
			Integer cantidadIncidencias =  cliente.getCantidadIncidencias(Incidencia.Tipos.CLIENTE);
			if (cantidadIncidencias != null && cantidadIncidencias > 0) {
				menu.findItem(R.id.menu_cliente_incidencia).setIcon(R.drawable.ic_alert);
			}
			else {
				menu.findItem(R.id.menu_cliente_incidencia).setIcon(R.drawable.alert_icon);
			}
			popupMenu.setOnMenuItemClickListener(item -> {
				switch(item.getItemId()) {
					case R.id.menu_cliente_navegacion:
						// The NAV parameter, default "0", picks the URI format. Value 0 navigates
						// by address or by coordinates, value 1 uses a coordinate URI with
						// longitude first, and any other value does nothing.
						short variableGps = NumericTools.parseShort(Parametros.get("NAV", "0"));
						switch (variableGps) {
						case 0:
							// With no latitude stored, navigation uses the address text, taken
							// from the delivery address when env_codigo is not empty. The
							// coordinate branch always uses the client's own latitud and longitud.
							if (cliente.latitud.equals("")) {
								String uri = "google.navigation:q=" + cliente.direccion + " " + cliente.poblacion + " " + cliente.provincia + "&iwloc=A&hl=es";
								if (!cliente.env_codigo.equals("")) {
									uri = "google.navigation:q=" + cliente.env_direccion + " " + cliente.env_poblacion + " " + cliente.env_provincia + "&iwloc=A&hl=es";

								}
								Intent i = new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse(uri));
								startActivity(i);
							} else {
								Intent i = new Intent(android.content.Intent.ACTION_VIEW,
										Uri.parse("google.navigation:ll=" + NumericTools.parseDouble(cliente.latitud) + "," + NumericTools.parseDouble(cliente.longitud)));
								startActivity(i);
							}
							break;
							case 1: // Búsqueda según Sygic
								// Longitude goes before latitude in this URI. For example,
								// longitude -3.7 and latitude 40.4 give
								// "...coordinate|-3.7|40.4|drive". Delivery coordinates replace
								// them when a delivery code exists.
								String uri = "http://com.sygic.aura/coordinate|" + NumericTools.parseDouble(cliente.longitud) + "|" + NumericTools.parseDouble(cliente.latitud) + "|drive";
								if (!cliente.env_codigo.equals("")) {
									uri = "http://com.sygic.aura/coordinate|" + NumericTools.parseDouble(cliente.env_longitud) + "|" + NumericTools.parseDouble(cliente.env_latitud) + "|drive";
								}
								Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
								startActivity(i);
								break;
							default:
								break;
						}
					return true;
					case R.id.menu_cliente_posicionar:
						try {
								// Any exception raised while reading the current location or
								// building the dialog is caught below, where the GPS warning is
								// shown instead.
								final Double longitud = App.getInstance().getLocalizacion().localizacion.getLongitude();
								final Double latitud = App.getInstance().getLocalizacion().localizacion.getLatitude();
								final CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);
		
								alertDialogBuilder.setMessage(getString(R.string.ask_establecer_posion_del_cliente_actual)).setPositiveButton("SI",
									new DialogInterface.OnClickListener() {
									public void onClick(final DialogInterface dialog, final int id) {
										// A client already marked "X" keeps that mark. Every other
										// client is marked "G", so the row is flagged as modified.
										String modificado = cliente.modificado.equals("X") ? "X" : "G";
										// Delivery codes "", "00" and "0" all count as no delivery
										// address. In that case the position goes to the client
										// row in cclientes; otherwise it goes to the matching
										// cdirenv row, matched by client code and address code.
										if (!cliente.env_codigo.trim().equals("") && !cliente.env_codigo.trim().equals("00") && !cliente.env_codigo.trim().equals("0")) {
											DbService.get().executeNonQuery("update cdirenv set longitud='" + StringTools.Rellena(longitud.toString(), "0", "D", 9) 
													+ "',  latitud='" + StringTools.Rellena(latitud.toString(), "0", "D", 9) + "', modif='" + modificado + "' where codcli=" + DatabaseUtils.sqlEscapeString(cliente.codigo) 
													+ " and coddir=" + DatabaseUtils.sqlEscapeString(cliente.env_codigo));
		
										} else {
		
											DbService
													.get()
													.executeNonQuery(
															"update cclientes set longitud='"
																	+ StringTools.Rellena(longitud.toString(),
																			"0", "D", 9 )
																	+ "', latitud='"
																	+ StringTools.Rellena(latitud.toString(),
																			"0", "D", 9)
																	+ "', modif='"+modificado+"' where codigo="
																	+ DatabaseUtils.sqlEscapeString(cliente.codigo));
										}
		
										dialog.cancel();
		
									}
								}).setNegativeButton("No",
											new DialogInterface.OnClickListener() {
										public void onClick(
												final DialogInterface dialog,
												final int id) {
											// если этот вариант выбран, просто
											// отменяем диалог
											dialog.cancel();
										}
									}).setCancelable(false);
								alertDialogBuilder.show();
						} catch (Exception e) {
							Sistema.showMessage(getString(R.string.error), getString(R.string.asegurase_del_gps));
						}
						return true;
					case R.id.menu_cliente_riesgo:
						// Líneas para Riesgo Simple
						Intent intent = new Intent(getActivity(), iuMenuRiesgo.class);
						intent.putExtra("CLIENTE", cliente);
						startActivityForResult(intent, 9);
						return true;
					case R.id.menu_cliente_zambu:
						frgInformePresupuestoZambu informePresupuestoZambu = frgInformePresupuestoZambu.newInstance(cliente.codigo);
						informePresupuestoZambu.show(getFragmentManager(), informePresupuestoZambu.getClass().getName());
						return true;
					case R.id.menu_cliente_depositos:
						Dialgo_Depositos dialgoDepositos = Dialgo_Depositos.newInstance(cliente.codigo);
						dialgoDepositos.show(getFragmentManager(), dialgoDepositos.getClass().getName());
						return true;
					case R.id.menu_cliente_chat:
						// A client without a delivery address code opens the chat for address
						// "00".
						DialogChat dialog = DialogChat.newInstance(cliente.codigo, "".equals(cliente.env_codigo) ? "00" : cliente.env_codigo);
						dialog.setChatHandler(new DialogChat.SimpleChatHandler() {
							@Override
							public void onMensajeWithArticuloClick(final DialogChat chat, final Mensaje mensaje) {
				
									// An article attached to a chat message is looked up in the
									// local database by its code. A missing article produces an
									// error message instead of its sheet.
									Articulo articulo = Articulo.buscar(((RemoteArticulo)mensaje.adjunto).codigo);
									if (articulo == null)
										Sistema.showMessage(getString(R.string.error), getString(R.string.articulo_no_existe_en_base_de_datos));
									else
										articulo.mostrarFicha();
							}
						});
						dialog.ShowDialog(getFragmentManager());
						return true;
					case R.id.menu_cliente_incidencia :
						DialogIncidencias incidencias = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.CLIENTE, cliente), false, cliente.codigo);
						incidencias.show(getFragmentManager(), "incidencias");
						incidencias.setOnDestroyListener(new BaseDialogFragment.OnActivityDestroy() {
							@Override
							public void destroy(final Object value) {

							}
						});
						return true;
					case R.id.menu_cliente_editar :
						// Editing in the external app passes the client code in the "cliente"
						// extra and returns through onActivityResult. Otherwise the extras page is
						// flipped in, and its dismiss flips back.
						if (cliente == null) return true;
						
						if (Parametros.getInstance().par923_EditarClientes ) {
							if (Sistema.ExistPackage("overlay.altaclientes")) {
								Intent i = getActivity().getPackageManager().getLaunchIntentForPackage("overlay.altaclientes");
								i.setFlags(0);
								i.putExtra("bd", DbService.get().BD);
								i.putExtra("cliente", cliente.codigo);
								
								startActivityForResult(i, ID_EDITARCLIENTE_OVERLAY);
							}
							else {
								extras.setCliente(cliente);
								alternarMostrarDatosExtras();
								mostrandoInformacionExtra = true;
								extras.setOnDismissListener(object -> {
									alternarMostrarDatosExtras();
								});
							}
							
							return true;
						}
						return true;
					case R.id.menu_cliente_informacion :
						// Opens the extras fragment in view mode for the current client. This path
						// uses the parent fragment manager, while alternarMostrarDatosExtras uses
						// the child manager.
						extras.setVerCliente(cliente);
						getFragmentManager().beginTransaction().add(R.id.ly_MenuCliente_extras, extras).commit();
						// The flip is delayed 300 ms because commit() only schedules the
						// transaction. The extras page then has its content when it slides in.
						btnNuevoCliente.postDelayed(new Runnable() {
							public void run() {
								vf.setInAnimation(inFromRightAnimation());
								vf.setOutAnimation(outToLeftAnimation());
								vf.showPrevious();
								
								// Back from the information page slides the data page in from the
								// left, then removes the extras fragment.
								extras.setOnBackPressed(new View.OnClickListener() {
									
									@Override
									public void onClick(final View v) {
										vf.setInAnimation(inFromLeftAnimation());
										vf.setOutAnimation(outToRightAnimation());
										vf.showNext();
										if (extras != null) getFragmentManager().beginTransaction().remove(extras).commit();
									}
								});
								
							}
						}, 300);
					return true;
			}
			return false;
		});
		// The popup is shown through MenuPopupHelper so its icons are forced visible.
		MenuPopupHelper mPopup = new MenuPopupHelper(getActivity(), (MenuBuilder) popupMenu.getMenu(), v);
		mPopup.setForceShowIcon(true);
		mPopup.show();
		});
		
		final ImageButton btnAceptarCliente = (ImageButton)view.findViewById(R.id.btn_iucliente_aceptarCliente);
		btnAceptarCliente.setOnClickListener(v -> {
			// Passes the typed code text, not a Cliente object, so the receiving function must
			// accept both shapes.
			if (fncAceptarCliente != null) fncAceptarCliente.run(((MHintEditText) getActivity().findViewById(R.id.lbCodigo)).getText());
		});
		btnAceptarCliente.setVisibility(fncAceptarCliente != null ? View.VISIBLE : View.GONE);
		
		ly_nota = view.findViewById(R.id.ly_iucliente_notas);
		ly_datosbasicos = view.findViewById(R.id.ly_iucliente_datosbasicos);
		ly_direcion = view.findViewById(R.id.ly_iucliente_direcion);
		
		// The data sections stay hidden until inicializar has a client to show.
		ly_nota.setVisibility(View.GONE);
		ly_datosbasicos.setVisibility(View.GONE);
		ly_direcion.setVisibility(View.GONE);
		btnTel.setVisibility(View.GONE);
		
		iniciando = false;
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repaints with the stored client. On the first start this is usually null, so inicializar
		// only sets up the keyboard and returns.
		inicializar(cliente);
	}

	@Override
	public void inicializar(Cliente cliente)
	{
		try {
			// Marks the client sheet as visited in the admin activity. Any exception here, for
			// example with no activity attached, is ignored.
			if(this.getActivity().getClass().equals(iuMenuAdminCliente.class))
			{
				((iuMenuAdminCliente) this.getActivity()).mFichasObligadoPaso.cliente =true;

			}
		} catch (Exception e) {
			
		}

		try {
			try {
	
				if (view != null) {
					txtCodigo = (MHintEditText) view.findViewById(R.id.lbCodigo);
					// With the activity's numeric keyboard available, the code field uses it and
					// is made non-focusable so the system keyboard stays closed. The cast throws
					// for other activities, which ends inicializar through the catch below.
					if (((i_BaseActivity)getActivity()).getNumericKeyboard() != null) {
						txtCodigo.getEditText().setKeyBoard(((i_BaseActivity)getActivity()).getNumericKeyboard());
						txtCodigo.setFocusable(false);
					}
					else {
						//teclado nativo.
						txtCodigo.AvoidKeyBoard(false);
						txtCodigo.setFocusable(true);
						txtCodigo.setEnabled(true);
					}
				}
				
				// A null argument keeps the previously stored client, so onStart can repaint it.
				if (cliente != null)
					this.cliente = cliente;
				
				if (this.cliente == null) return;
				
				if (getActivity() == null || getView() == null) return;
				
				ly_nota.setVisibility(View.VISIBLE);
				ly_datosbasicos.setVisibility(View.VISIBLE);
				ly_direcion.setVisibility(View.VISIBLE);
				btnTel.setVisibility(View.VISIBLE);
				
				String uniqID = cliente.getUniqID();
				// The same client is not repainted, which avoids rebuilding the extras fragment.
				// Inside an mViewPager, the repaint always happens.
				if (clienteUniqID.equals(uniqID) && !(getView().getParent() instanceof mViewPager))  return;

				clienteUniqID = uniqID;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			try {
				// llena datos cliente
				ViewFlipper viewFlipper = (ViewFlipper) getView(R.id.vf);
				this.vf = viewFlipper;
				if (viewFlipper != null) {
					viewFlipper.setOnTouchListener(new ListenerTouchViewFlipper());
					final ScrollView scrollView = (ScrollView) getView(R.id.ly_MenuCliente_generalClienteScroll);
					scrollView.postDelayed(() -> scrollView.fullScroll(View.FOCUS_UP), 100);
					scrollView.setOnTouchListener(new ListenerTouchViewFlipper());
				}
				
				// Stops when the address label cannot be found, since every step below writes into
				// these views.
				if (getView(R.id.lbCodPostal) == null) {
					return;
				}
				
				// inserta fragment correspondiente.
				if (extras != null) {
					if (getFragmentManager().beginTransaction().remove(extras).commit() > -1)
						vf.showNext();
				}
				// A fresh extras fragment is built for each newly painted client. Its dismiss
				// listener receives the same {result code, Cliente} array as the one on alta.
				extras = new frgMenuAltaCliente();
				extras.setOnDismissListener(object -> {
						try {
							if (vf!=null) {
							Animation ani = outToRightAnimation();
							// The result is only processed when the slide-out animation ends, and
							// then it is posted to App.mHanler. As a result, fncAceptarCliente
							// runs after the flipper is back on the data page.
							ani.setAnimationListener(new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation animation) {
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									App.mHanler.post(() -> {
											if (object != null) {
												Object[] result = (Object[]) object;
												int mode = (int) result[0];
												Cliente c =  (Cliente)result[1];
												if (mode == Activity.RESULT_OK) {
													if(c!=null){
														if (fncAceptarCliente != null)
															fncAceptarCliente.run(c);
													}
												} else {
													// Si se sale del nuevo cliente, y la parametrizacion 17 tenia valor 2, lo tengo que crear como temporal.
													// si el cliente a insertar, es igual al que ha vuelto del menu, realmente no ha entrado dentro, y por lo tanto, no hace falta dar de alta el temporal!
													// pudiendo entrar en un bucle infinito. Ojo.
													if (Parametros.getInstance().par017_AltaClientes == 2) {
														// Uses the fragment's stored client, because the
														// lambda parameter shadows nothing here but the
														// inicializar argument may be null.
														if (iuMenuDatosCliente.this.cliente.equals(c))
															return;

														//cliente residual del menu alta del presupuesto.
														Cliente clienteTemporal = frgMenuAltaCliente.creaClienteTemporal();
														if (clienteTemporal != null) {
															Sistema.showMessage("Atencion", getString(R.string.terminar_alta_cliente_al_finalizar_venta));
															if (fncAceptarCliente != null)
																fncAceptarCliente.run(clienteTemporal);

														}
													}
												}
											}
								});
								}
							});
							// Left-in and right-out animations undo the right-in and left-out used
							// when the extras page was shown.
							vf.setInAnimation(inFromLeftAnimation());
							vf.setOutAnimation(ani);
							vf.showNext();

							}
					} catch (Exception e) {
					}
				});
			} catch (Exception e) {
			}

			try {
				// The Enter key accepts whatever code is typed in the field, just like the accept
				// button.
				txtCodigo.setText(cliente.codigo);
				txtCodigo.getEditText().setOnEnterPressed(new mEditText.OnEnterPressed() {
					@Override
					public boolean onPressed() {
						if (fncAceptarCliente != null)
							fncAceptarCliente.run(((MHintEditText) getView(R.id.lbCodigo)).getText());
						return true;
					}
				});
				
				// The same empty-delivery-code test as the phone button decides whether the main
				// or the delivery address, with its tax ID, is shown.
				if (cliente.env_codigo.trim().equals("")) {
					((TextView) getView(R.id.lbCodPostal)).setText(cliente.codigoPostal);
					((TextView) getView(R.id.lbDireccion)).setText(cliente.direccion);
					((TextView) getView(R.id.lbPoblacion)).setText(cliente.poblacion);
					((TextView) getView(R.id.lbProvincia)).setText(cliente.provincia);
					((TextView) getView(R.id.lbCif)).setText( cliente.CIF);
				} else {
					((TextView) getView(R.id.lbCodPostal)).setText(cliente.env_cpostal);
					((TextView) getView(R.id.lbDireccion)).setText(cliente.env_direccion);
					((TextView) getView(R.id.lbPoblacion)).setText(cliente.env_poblacion);
					((TextView) getView(R.id.lbProvincia)).setText(cliente.env_provincia);
					((TextView) getView(R.id.lbCif)).setText( cliente.env_cif);
				}
				((TextView) getView(R.id.lbNombre)).setText( cliente.nombreComercial);
				((TextView) getView(R.id.lbNombreFiscal)).setText( cliente.nombreFiscal);
				((TextView) getView(R.id.lblDiasReparto)).setText(cliente.diaDeReparto);
				
				// A row for this client in cobjetivospre reveals the section with yearly forecast,
				// accumulated sales, average sale and deviation. Without a row, that section is
				// hidden.
				c_Cursor cvisitas =DbService.get().executeCursor("SELECT * FROM cobjetivospre where cliente =" + DatabaseUtils.sqlEscapeString(cliente.codigo));

				if (c_Cursor.moveToFirst(cvisitas)) {
				getView().findViewById(R.id.ly_iucliente_datosExtraZambu).setVisibility(View.VISIBLE);
				((TextView) getView(R.id.lblPrevistoAnual)).setText(cvisitas.getString("prev_anual"));
				((TextView) getView(R.id.lblAcumuladoAnual)).setText(cvisitas.getString("acum_anual"));
				((TextView) getView(R.id.lblVentaPromedio)).setText(cvisitas.getString("venta_prom"));
				((TextView) getView(R.id.lblPorcDesvio)).setText(cliente.TPCDesvio);
				}else
					getView().findViewById(R.id.ly_iucliente_datosExtraZambu).setVisibility(View.GONE);

				TextView ctvCliente = (TextView) getView(R.id.lblEstadoCliente);
				ctvCliente.setText( cliente.estado.toString());

				// Blocked and potential clients show their state in red, and every other state
				// shows in black.
				if (cliente.estado == Cliente.Estado.BLOQUEADO || cliente.estado==Cliente.Estado.POTENCIAL) 
					ctvCliente.setTextColor(getResources().getColor(R.color.ROJO));
				else
					 ctvCliente.setTextColor(getResources().getColor(R.color.NEGRO));

				String anotaciones = cliente.getAnotaciones();
				// The notes section also appears with empty notes when parameter 327 asks for the
				// note edit button.
				if ((anotaciones != null && !anotaciones.equals("")) || Parametros.getInstance().par327_MostrarBotonEdicionNotasCliente) {
					((TextView) getView(R.id.txt_MenuCliente_notas)).setText(anotaciones);
					ly_nota.setVisibility(View.VISIBLE);
				} else {
					ly_nota.setVisibility(View.GONE);
				}
				// The free fields container is looked up in the activity, not in this fragment's
				// view.
				LinearLayout Campos = (LinearLayout) getActivity().findViewById(R.id.ly_MenuCliente_CamposLibres);
				
				CamposLibres.llenaCamposLibres(cliente.codigo,Campos, CamposLibres.Afectado.CLIENTE, CamposLibres.Donde.DATOS_CLIENTE, true);
				
			} catch (Exception e) {
				// Any failure while filling the labels is logged as a warning, and the rest of the
				// screen keeps what it had.
				try {
					Logger.inform(e, Logger.ErrorLevel.Advertencia);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		finally {
			// The keyboard is hidden immediately and again 300 ms later. The delayed step also
			// makes the code field focusable again after it was made non-focusable for the numeric
			// keyboard.
			Sistema.hideKeyboard(this);
			if (txtCodigo != null) {
				txtCodigo.postDelayed(() -> {
					if (txtCodigo != null)
						txtCodigo.setFocusable(true);
					Sistema.hideKeyboard(iuMenuDatosCliente.this);
				}, 300);
			}
		}
	}
	/**
	 * Bound to the main looper so mostrarProgresBar can be called from any thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Swaps the three data sections for the progress bar, or back. Before onCreateView,
	 * progressBar is null and the call does nothing.
	 */
	void mostrarProgresBar(final boolean mostrar) {
		uiHandler.post(() -> {
			if (progressBar!=null) {
				if (mostrar) {
					ly_direcion.setVisibility(View.GONE);
					ly_datosbasicos.setVisibility(View.GONE);
					ly_nota.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
				} else {
					ly_direcion.setVisibility(View.VISIBLE);
					ly_datosbasicos.setVisibility(View.VISIBLE);
					ly_nota.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				ly_datosbasicos.requestLayout();
				ly_datosbasicos.invalidate();
				ly_direcion.requestLayout();
				ly_direcion.invalidate();
				ly_nota.requestLayout();
				ly_nota.invalidate();
				progressBar.requestLayout();
				progressBar.invalidate();
			}
		});
	}

	/**
	 * The last creation dialog built by the new-client button. External app results are forwarded
	 * to its dismiss listener.
	 */
	frgMenuAltaCliente alta;
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		 
		// Holds the client code returned by the external app and shadows the cliente field inside
		// this method.
		String cliente;
		switch (requestCode) {
		case ID_ALTACLIENTE_OVERLAY :
		case ID_EDITARCLIENTE_OVERLAY :
			Logger.log("Recibido cliente desde App de altas");
			// data may be null when the external app is left without a result; the external app
			// returns the client code in the "cliente" extra.
			cliente = data != null ? data.getStringExtra("cliente") : null;
			if (resultCode == Activity.RESULT_OK) {
				Logger.log("Se grabó correctamente");
					
				// Loads the saved client by the returned code, and it is used without a null
				// check.
				Cliente c = Cliente.buscar(cliente);
				
				this.txtCodigo.setText(c.codigo);
				if (requestCode == ID_ALTACLIENTE_OVERLAY) {
					Logger.log("El cliente es un ALTA " + cliente + " :: Contador = " + Parametros.get("302", "0"));
					Logger.log("El cliente es un ALTA " + cliente + " :: Contador Nuevo = " + Parametros.get("302", "0"));
				}
				else {
					Logger.log("El cliente es una EDICION " + cliente + " :: Contador = " + Parametros.get("302", "0"));
				}
				
				// Built in the {result code, Cliente} shape the dismiss listeners expect. It is
				// forwarded only when a creation dialog exists in this fragment.
				Object[] os = {resultCode, c};
				if (alta != null)
					alta.getOnDismissListener().dismiss(os);
			}
			else {
				Logger.log("NO se ha grabado el cliente, bien por error o por cancelación : " + (cliente == null ? "null" : cliente));
			}
			return;
		case 9 :
			// After the risk screen, the risk values are reloaded. When CargaValoresRiesgo returns
			// false and the risk is marked exceeded, the client gets motivoDesbloqueo "2". The
			// client's CCABE rows with termina 'B' and motivo '0' are then updated to that motivo
			// with termina 'S'.
			if (! new Riesgo().CargaValoresRiesgo(this.cliente) && this.cliente.riesgoSobrepasado) {
				this.cliente.motivoDesbloqueo = "2";
				DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='2', termina='S' where codcli=" + DatabaseUtils.sqlEscapeString(this.cliente.codigo) + " and termina='B' and motivoDesbloqueo='0'");
            }
			
			// The admin activity's risk and collection panels are refreshed, and any exception
			// during the refresh is ignored.
			if(getActivity() instanceof iuMenuAdminCliente) {
				try {
					((iuMenuAdminCliente)this.getActivity()).hayControlDeRiesgoSimple();
					((iuMenuAdminCliente)this.getActivity()).menuCobrosPendientes.rellenaGrid();
					((iuMenuAdminCliente)this.getActivity()).menuResumenCobros.inicializarActividad();
				}
				catch (Exception e) {
				}
			}
			
			return;
		// Request 20 returns the client as the "CLIENTE" parcelable extra. RESULT_OK hands it on;
		// any other result applies the same temporary-client rule as the dismiss listeners.
		case 20:
			if (resultCode == Activity.RESULT_OK) {
				Cliente cl = data.getParcelableExtra("CLIENTE");
				if(cl!=null){
					if (fncAceptarCliente != null)
						fncAceptarCliente.run(cl);
				}
			}
			else {
				if (Parametros.getInstance().par017_AltaClientes == 2) {
					Cliente c = data.getParcelableExtra("CLIENTE");
					if (this.cliente.equals(c))
						return;
					
					//cliente residual del menu alta del presupuesto.
					Cliente clienteTemporal = frgMenuAltaCliente.creaClienteTemporal();
					if (clienteTemporal != null) {
						Sistema.showMessage("Atencion", getString(R.string.terminar_alta_cliente_al_finalizar_venta));
						if (fncAceptarCliente != null)
							fncAceptarCliente.run(clienteTemporal);
				
					}
				}
				
			}
			return;
		}
	}
	private ViewFlipper vf;
	/**
	 * Slides a view from one parent width to the right into place over 500 ms, accelerating. The
	 * four helpers differ only in their start and end offsets, and each call returns a new
	 * instance because a listener may be attached to it.
	 */
	private Animation inFromRightAnimation() {
		 
		Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
		}
	/**
	 * Moves from 0 to -1.0 parent width. It pairs with inFromRightAnimation when the extras page
	 * is brought in with showPrevious.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
		}
	/**
	 * Starts at -1.0 parent width and ends in place. It is used when returning to the data page
	 * with showNext.
	 */
	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
		}
	/**
	 * Moves from 0 to +1.0 parent width. inicializar attaches its result listener to this
	 * animation.
	 */
	private Animation outToRightAnimation() {
		Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
		outtoRight.setDuration(500);
		outtoRight.setInterpolator(new AccelerateInterpolator());
		return outtoRight;
		}

	/**
	 * Embedded client form shown on the other ViewFlipper page. It is rebuilt by inicializar for
	 * each new client.
	 */
	frgMenuAltaCliente extras;
	/**
	 * Tracks which flipper page is showing, so alternarMostrarDatosExtras knows which direction to
	 * flip.
	 */
	private boolean mostrandoInformacionExtra = false;

	public boolean esMostrandoInformacionExtra() {
		return mostrandoInformacionExtra;
	}

	/**
	 * Requires vf, which is set by inicializar, and a non-null extras to add. Showing adds the
	 * fragment through the child manager and flips with showPrevious. Hiding flips with showNext
	 * and removes it.
	 */
	public void alternarMostrarDatosExtras() {
		if (esMostrandoInformacionExtra()) {
			vf.showNext();
			if (extras != null) getChildFragmentManager().beginTransaction().remove(extras).commit();
			mostrandoInformacionExtra = false;
		} else {
			getChildFragmentManager().beginTransaction().add(R.id.ly_MenuCliente_extras, extras).commit();
			vf.setInAnimation(inFromRightAnimation());
			vf.setOutAnimation(outToLeftAnimation());
			vf.showPrevious();
			mostrandoInformacionExtra = true;
		}
	}

	// Solo consume la pulsación inicial, guardando la posición X del toque.
	private class ListenerTouchViewFlipper implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Returning true on the press keeps the following events of that gesture coming to
			// this listener. Every other action returns false and is left to the view.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				init_x = event.getX();
				
				break;
			default:
				return false;
			}
			return true;
		}
	}
	public float init_x;
	@Override
	public boolean OnKeyDown(final int keyCode) {
		return false;
	}

@Override
public int getRefIcon() {
	  // Returns 0 as its icon reference.
	  return 0;
}

@Override
public String getTitulo() {
	  // Title the host shows for this fragment.
	  return "Cliente";
}

}
