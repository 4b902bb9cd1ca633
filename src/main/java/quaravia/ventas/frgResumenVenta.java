/*
 * Shows and edits the summary of the sale held by Venta.getInstance(): customer header, totals,
 * signature pad, photos, delivery date and hours, and spinners that write the warehouse,
 * attribute, time slot, payment method, origin and department onto the Documento. Line edits made
 * elsewhere reach this screen through notificadorDeLineas, which is registered in onResume and
 * removed in onStop and recalculates the totals. The save button runs a chain of confirmation
 * dialogs, then continuarProcesoDeFinalizarVenta, then finalizarVenta, which validates and fills
 * header fields before GuardarDocumento or PedidosService saves. After the save, a backup with a
 * progress dialog runs, and then frgFinalVenta is shown. _salesState and a 2-second click guard
 * stop a second save from starting while one is in progress.
 */
package quaravia.ventas;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import quaravia.baseDatos.BackUpService;
import quaravia.baseDatos.DbService;
import quaravia.baseDatos.NewBackUp;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.DialogPresupuesto;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.direccionenvio.domain.DireccionDeEnvio;
import quaravia.interfazUsuario.frgDialogActualiza;
import quaravia.interfazUsuario.frgFirma;
import quaravia.interfazUsuario.frgMenuAltaCliente;
import quaravia.interfazUsuario.promocionesPorAgrupacion.DialogPromocionesPorAgrupacionAplicables;
import quaravia.logger.LoggerService;
import quaravia.maestros.CamposLibres;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.maestros.ImporteDocumento;
import quaravia.maestros.Incidencia;
import quaravia.maestros.ProcedenciasDeDocumento;
import quaravia.maestros.Promocion;
import quaravia.maestros.Riesgo;
import quaravia.maestros.Rutas;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.CabeceraCatalogoPDF;
import quaravia.maestros.catalogopdf.CatalogoPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.maestros.catalogopdf.ImportePDF;
import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;
import quaravia.parametros.ParamsProvider;
import quaravia.rentabilidad.RentabilidadZambu;
import quaravia.sistema.App;
import quaravia.sistema.EvitarDobleClickHack;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.c_Tablas;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.pedidos.data.PedidosService;
import quaravia.ventas.pedidos.models.Pedido;

import overlay.quaravia.interfazUsuario.R;

/**
 * onCreateView throws if no sale is active, so the fragment must only be shown after a Venta has
 * been created.
 */
public class frgResumenVenta extends Fragment {

	/**
	 * Ticked by addFoto, so taking or loading a photo switches internal email sending on through
	 * its listener.
	 */
	private CheckBox chkEnviarDocEmailInterno;
	/**
	 * Assigned only when the delivery-date block is shown; finalizarVenta reads it again from the
	 * view, inside a try.
	 */
	private EditText txtAvance;
	/**
	 * cbProcedencia is checked in finalizarVenta when parameter 355 is 2; cbAlmacen is read by
	 * getAlmacen; cbAtributo is set to null when there are no attributes.
	 */
	private Spinner cbProcedencia, cbAlmacen, cbDepartamento, cbAtributo;
	private CheckBox chkEnviarDocEmail;
	private Venta ventaActual;
	View root;
	/**
	 * Set by the line listener when a line is edited or deleted while a group promotion is
	 * applied; it blocks continuarProcesoDeFinalizarVenta until the group-promotion button clears
	 * and recalculates.
	 */
	private boolean editadasLasLineasConPromocionPorAgrupacionYaRealizada = false;
	/**
	 * Filled only on the PedidosService save path and handed to frgFinalVenta; on the normal save
	 * path it stays "".
	 */
	private String pedidoPendienteParaMostrar = "";
	/**
	 * Reset to false on every save click and set true only from the "serve completely" dialog;
	 * after a successful save it makes servirLineasCompletamente rewrite the order lines.
	 */
	private boolean servirPedidoCompletoAlGuardar = false;
	/**
	 * Read once, when the fragment is constructed, from parameter 381 (default -1); finalizarVenta
	 * applies the limit only when it is above 0 and the document type is 'P'.
	 */
	int lineasMaximas = NumericTools.parseInt(Parametros.get("381", "-1"));
	/**
	 * Replaced in every onCreateView. finalizarVenta proceeds only in IDLE, moves it to SAVING
	 * before GuardarDocumento, and sets it back to IDLE when an exception escapes;
	 * GuardarDocumento sets SAVED on success.
	 */
	private SalesState _salesState = null;
	/**
	 * horaIni and horaFin are assigned only when par394_HoraIniHoraFin is on, and finalizarVenta
	 * reads them under the same condition.
	 */
	private EditText horaIni;
	private EditText horaFin;
	/**
	 * The same widget is read again in finalizarVenta for the past-date and maximum-days checks.
	 */
	private c_DateText fechaReparto;
	/**
	 * Filled from the document or from the full-screen signature dialog; finalizarVenta copies it
	 * to the document and, for par341 value 3, requires at least 8 characters.
	 */
	private EditText txtDNI;
	private CheckBox chkDocDesdeTelefono;
	/**
	 * Disabled while continuarProcesoDeFinalizarVenta runs its checks.
	 */
	private View btnGrabarDocumento;
	/**
	 * Listener para detectar cualquier cambio en las lineas del documento.
	 */
	RequestNotificationLinea notificadorDeLineas = new RequestNotificationLinea() {

		// Called by the sale for every line action; only POST_BORRADO and POST_EDICION are
		// handled, and lineaAfectada may be null (the group-promotion button notifies with null
		// and -1).
		@Override
		public void onAccion(ACCION op, LineaDocumento lineaAfectada, int indexLineaAfectada) {
			// actualizaDatosDocumento writes to views and resources, so notifications that arrive
			// while the fragment is hidden or detached are dropped.
			if (!frgResumenVenta.this.isVisible() || getActivity() == null)
				return;

			if (op == ACCION.POST_BORRADO || op == ACCION.POST_EDICION) {
				// Recomputes totals and any header promotion after a deletion or edit.
				actualizaDatosDocumento(root);
				ventaActual.importeMinimoContado_saltar333 = false; //cada vez que cambia una línea se vuelve a mirar el importe mínimo
				// A change to lines while a group promotion is applied makes the applied gifts
				// stale, so saving is blocked until the promotion button recalculates them.
				if (ventaActual.getDocumento().tieneAplicadaLaPromocionPorAgrupacion()) {
					editadasLasLineasConPromocionPorAgrupacionYaRealizada = true;
				}
			}

			if (op == ACCION.POST_EDICION || op == ACCION.POST_BORRADO) {
				// Container lines follow every edit or deletion so they stay in step with the
				// affected line.
				ventaActual.getDocumento().envases.actualizaEnvasesEnDocumento(lineaAfectada, ventaActual);
			}
		}

	};
	public ImageButton btnIncidencia;

	/**
	 * Registers the line listener and refreshes the totals on each resume; onStop removes it, so
	 * the listener is registered at most once while the fragment is visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Exceptions are swallowed, for example when ventaActual has not yet been set by
		// onCreateView.
		try {
			ventaActual.addRequestNotificationLinea(notificadorDeLineas);
			actualizaDatosDocumento(root);
		} catch (Exception ex) {

		}
	}

	@Override
	public void onStop() {
		// Paired with onResume so the sale does not keep notifying a stopped fragment.
		super.onStop();
		try {
			ventaActual.removeRequestNotificationLinea(notificadorDeLineas);
		} catch (Exception ex) {

		}
	}

	/**
	 * Builds the whole screen in order. Many listeners set up here capture the local documento and
	 * cliente; spinner defaults are chosen from the document's current values; totals are computed
	 * once near the end.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (Venta.getInstance() == null)
			throw new NullPointerException("No existe una venta sobre la que trabajar");
		ventaActual = Venta.getInstance();

		// A non-null value means the view is being recreated on the same fragment instance; the
		// old state is only logged and is then replaced.
		if (_salesState != null) {
			Logger.log("Parece que ya existia un salesState antes del nuevo : " + new Gson().toJson(_salesState));
		}

		_salesState = new SalesState(ventaActual);

		Logger.log("Nuevo salesState : " + new Gson().toJson(_salesState));

		// root must be set before MostrarCamposLibres and actualizaDatosDocumento, which both look
		// up views through it.
		root = inflater.inflate(R.layout.ly_resumendocumento, container, false);

		final Documento documento = ventaActual.getDocumento();
		final Cliente cliente = ventaActual.getCliente();
		MostrarCamposLibres();

		((TextView) root.findViewById(R.id.lbl_resumenDocumento_codigocliente)).setText(cliente.codigo);
		((TextView) root.findViewById(R.id.lbl_resumenDocumento_nombreComercialCliente))
				.setText("N.C. ".concat(cliente.nombreComercial));
		((TextView) root.findViewById(R.id.lbl_resumenDocumento_nombreFiscalCliente))
				.setText("N.F. ".concat(cliente.nombreFiscal));
		((TextView) root.findViewById(R.id.lbl_resumenDocumento_direnv)).setText(cliente.env_direccion);

		// Hour window priority: the delivery address's opening and closing hours, then the
		// customer's own, and otherwise 09:00 to 13:00. Each pair is used only when both of its
		// values are non-blank.
		if (Parametros.getInstance().par394_HoraIniHoraFin) {
			horaFin = (EditText) root.findViewById(R.id.txt_resumendocumento_horaFin);
			// Both fields open a 24-hour TimePickerDialog instead of taking typed input.
			horaFin.setOnClickListener(v -> showTimePickerDialog(horaFin));

			horaIni = (EditText) root.findViewById(R.id.txt_resumendocumento_horaIni);
			horaIni.setOnClickListener(v -> showTimePickerDialog(horaIni));

			if (!cliente.env_apertura.trim().isEmpty() && !cliente.env_cierre.trim().isEmpty()) {
				horaIni.setText(cliente.env_apertura);
				horaFin.setText(cliente.env_cierre);

			} else if (!cliente.apertura.trim().isEmpty() && !cliente.cierre.trim().isEmpty()) {
				horaIni.setText(cliente.apertura);
				horaFin.setText(cliente.cierre);
			} else {
				horaIni.setText("09:00");
				horaFin.setText("13:00");
			}
		}

		// Header text takes the form "name    ( number+type )"; for example, number "123" with
		// type 'P' gives "...( 123P )".
		String nombreDoc = c_Tablas.NombreTipoDoc(documento.getTipo()),
				numDoc = documento.getcodigoDocumento(),
				tipoDoc = documento.getTipo().toString();

		((TextView) root.findViewById(R.id.lbl_resumenDocumento_documento))
				.setText(nombreDoc.concat("    ( ")
						.concat(numDoc)
						.concat(tipoDoc)
						.concat(" )"));

		// The address name is looked up only when the customer has a delivery-address code; both
		// values are quoted through sqlTexto.
		if (!"".equals(cliente.env_codigo)) {
			String direnv_nombre = DbService.get().executeEscalar(
					"Select nombre" + " from cdirenv where codcli=" + sqlTexto(cliente.codigo) + " and coddir = "
							+ sqlTexto(cliente.env_codigo));

			((TextView) root.findViewById(R.id.lbl_resumendocumento_direnv_nombre)).setText(direnv_nombre);
		}

		final CheckBox chkDocFinalizado = (CheckBox) root.findViewById(R.id.chk_resumenDocumento_enviar);
		// With parameter 359 equal to 1, the user can untick "finished" ("S"/"N"), but not on a
		// document that is already sent.
		if (Parametros.get("359", 0).equals(1)) {
			chkDocFinalizado.setChecked(documento.getEnviar().equals("S"));
			chkDocFinalizado.setOnCheckedChangeListener((c, checked) -> documento.setEnviar(checked ? "S" : "N"));
			chkDocFinalizado.setEnabled(!documento.getEnviado().equals("S"));

			// intercpetamos la posibilidad de que el documento no se finalice de forma
			// automática
			if (Riesgo.hayControlDeRiesgo(ventaActual.getCliente())
					&& Riesgo.controloRiesgoAlFinalizarDocumento(documento.getTipo())) {
				// si no existe el documento, lo deseleccionamos
				if (!documento.isEditando()) {
					// Under risk control at finalization, new documents are forced to unfinished
					// and the checkbox is locked, which matches finalizarVenta forcing termina "B"
					// for new documents.
					chkDocFinalizado.setChecked(false);
					chkDocFinalizado.setEnabled(false); // esto es para que no pueda usuario clickar y cambiar el
														// parámetro
				}
			}
		} else {
			// Without parameter 359, every document is marked to send and the option is hidden.
			documento.setEnviar("S");
			chkDocFinalizado.setVisibility(View.GONE);
		}

		View margenAcumulado = root.findViewById(R.id.lbl_resumenDocumento_margenAcumulado_209);
		// The accumulated margin label is visible only when par209_MostrarRentabilidad is above 0;
		// actualizaDatosDocumento fills it.
		margenAcumulado.setVisibility(Parametros.getInstance().par209_MostrarRentabilidad > 0 ? View.VISIBLE : View.GONE);

		// Opens the full-screen signature dialog and, when it closes, reloads the signature file
		// it saved into the small pad.
		root.findViewById(R.id.btn_resumenDocumento_maximizarFirma).setOnClickListener(v -> {

			final frgFirma frgFirma = quaravia.interfazUsuario.frgFirma.newInstance(0);

			frgFirma.show(getParentFragmentManager(), "frgfirma");
			frgFirma.documento = documento;

			frgFirma.setOnDestroyListener(obj -> {
				// Raised before clear() and setSignatureBitmap() so the pad callbacks neither
				// delete the file nor rewrite it with the bitmap being loaded; onSigned also
				// resets it.
				noCambiesElBitmapOriginal = true;
				signPad.clear();
				// The dialog returns a String array; index 1 holds the DNI typed there.
				String[] valores = (String[]) obj;
				String dniFirma = valores[1];
				if (documento.getFileFirma().exists()) {
					try {
						BitmapFactory.Options options1 = new BitmapFactory.Options();
						options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
						Bitmap bmp1 = BitmapFactory.decodeFile(documento.getFileFirma().getAbsolutePath(),
								options1);

						signPad.setSignatureBitmap(bmp1);

					} catch (Exception e) {
						Logger.log("Error cargando firma :" + e);
					}
				}
				// The DNI is copied only when its trimmed length is greater than 8, so shorter
				// input keeps what txtDNI already shows.
				if (dniFirma.trim().length() > 8) {
					txtDNI.setText(dniFirma);
				}

				noCambiesElBitmapOriginal = false;
			});
		});

		View btnDocPresupuesto = (root.findViewById(R.id.btn_resumenDocumento_documento_presupuesto));
		btnDocPresupuesto.setOnClickListener(v -> showCabeceraPresupuesto());
		// The budget-data button is shown only for type 'O' documents.
		btnDocPresupuesto.setVisibility((documento.getTipo() == 'O') ? View.VISIBLE : View.GONE);

		txtDNI = (EditText) root.findViewById(R.id.txt_resumenDocumento_dniFirma);
		if (txtDNI == null)
			Logger.log("txtDNI es nulo");

		signPad = (SignaturePad) root.findViewById(R.id.signature_pad);
		// Any par341_Firmas value above 0 enables the pad; finalizarVenta makes the signature file
		// mandatory for values 2 and 3.
		if (Parametros.getInstance().par341_Firmas > 0) {

			txtDNI.setText(documento.getDNI());

			root.findViewById(R.id.btn_resumenDocumento_borrarFirma).setOnClickListener(v -> signPad.clear());

			signPad.setOnSignedListener(new SignaturePad.OnSignedListener() {

				@Override
				public void onStartSigning() {
				}

				@Override
				public void onSigned() {
					try {
						// Skips the single onSigned call caused by loading an existing bitmap, so
						// the saved file is not rewritten with that bitmap.
						if (noCambiesElBitmapOriginal) {
							noCambiesElBitmapOriginal = false;
							return;
						}

						// Each finished stroke replaces the document's signature file with the
						// whole pad as a quality-100 JPEG.
						Bitmap bmp = signPad.getSignatureBitmap();

						File file = documento.getFileFirma();
						if (file.exists())
							file.delete();

						file.createNewFile();

						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

						byte[] bitmapData = bytes.toByteArray();

						FileOutputStream fos = new FileOutputStream(file);
						fos.write(bitmapData);
						fos.flush();
						fos.close();
					} catch (Exception ex) {
						Logger.log("Error firmando : " + ex);
					}
				}

				@Override
				public void onClear() {
					// si se está cargando el bitmap original, se salta este método
					if (noCambiesElBitmapOriginal)
						return;

					File file = documento.getFileFirma();
					if (file.exists()) {
						file.delete();
					}
				}
			});

			// Restores a signature already saved for this document, for example when an existing
			// document is reopened.
			if (documento.getFileFirma().exists()) {
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_4444;
					Bitmap bmp = BitmapFactory.decodeFile(documento.getFileFirma().getAbsolutePath(), options);

					signPad.setSignatureBitmap(bmp);

				} catch (Exception e) {
					Logger.log("Error cargando firma :" + e);

				}
			}
		} else {
			// se oculta el propio signpad para que no se pueda firmar accidentalmente
			((ViewGroup) signPad.getParent().getParent()).setVisibility(View.GONE);
		}
		// Parameter 352 sets the default email targets: 0 none, 1 customer, 2 internal, 3 both.
		// Other numbers leave the flags unchanged, and non-numeric text throws from parseInt.
		switch (Integer.parseInt(Parametros.get("352", "0"))) {
		case 0:
			documento.enviarDocEmail = false;
			documento.enviarDocEmailInterno = false;
			break;
		case 1:
			documento.enviarDocEmail = true; // al mail del cliente
			documento.enviarDocEmailInterno = false;
			break;
		case 2:
			documento.enviarDocEmail = false;
			documento.enviarDocEmailInterno = true; // al mail interno
			break;
		case 3:
			documento.enviarDocEmail = true; // al cliente y al interno
			documento.enviarDocEmailInterno = true;
			break;
		}

		chkEnviarDocEmail = root.findViewById(R.id.chk_resumenDocumento_enviarDocEmail);
		// The listener is attached before setChecked, so the initial setChecked only writes back
		// the same value.
		chkEnviarDocEmail.setOnCheckedChangeListener((btnView, isChecked) ->
				documento.enviarDocEmail = chkEnviarDocEmail.isChecked());
		chkEnviarDocEmail.setChecked(documento.enviarDocEmail);

		chkEnviarDocEmailInterno = root.findViewById(R.id.chk_resumenDocumento_enviarDocEmailInterno);
		chkEnviarDocEmailInterno.setOnCheckedChangeListener((btnView, isChecked) ->
				documento.enviarDocEmailInterno = chkEnviarDocEmailInterno.isChecked());
		chkEnviarDocEmailInterno.setChecked(documento.enviarDocEmailInterno);

		// FRANJAS
		MHintSpinner spFranjas = root.findViewById(R.id.cb_resumendocumento_franjahoraria);
		// The time-slot spinner appears only when cfranjas has at least one row.
		spFranjas.setVisibility(DbService.get().alMenosUnRegistro("cfranjas") ? View.VISIBLE : View.GONE);

		if (spFranjas.getVisibility() == View.VISIBLE) {
			CodigoDescripAdapter adapter = spFranjas.fill(getActivity(),
					"select codigo, descripcion from cfranjas");
			spFranjas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					CodigoDescrip item = (CodigoDescrip) adapter.getItem(position);
					try {
						// Stores the selected slot code; a failure while reading it leaves the
						// document with an empty slot code.
						documento.setCodigoFranjaHoraria(item.codigo);
					} catch (Exception ex) {
						Logger.log(ex);
						documento.setCodigoFranjaHoraria("");
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			// estableciendo el valor anterior
			int pos = adapter.getCodigoPosition(documento.getCodigoFranjaHoraria());
			// When the document's code is not in the list, the spinner keeps its own default
			// selection.
			if (pos != -1)
				spFranjas.setSelection(pos);
		}

		// DOCUMENTO EN FORMATO TELEMATICO
		chkDocDesdeTelefono = (CheckBox) root.findViewById(R.id.chk_resumenDocumento_documentotelematico);
		// Writes the same enviarDocEmail flag as chkEnviarDocEmail, so whichever checkbox changes
		// last decides it.
		chkDocDesdeTelefono.setOnCheckedChangeListener((c, checked) -> documento.enviarDocEmail = chkDocDesdeTelefono.isChecked());
		chkDocDesdeTelefono.setChecked(documento.enviarDocEmail);

		cbAlmacen = (Spinner) root.findViewById(R.id.cb_resumenDocumento_almacen);
		// The warehouse selector is shown only when par314 is on; otherwise getAlmacen returns its
		// fixed code.
		if (Parametros.getInstance().par314_SeleccionarAlmacenPorLinea) {
			final DataTable tablaAlmacenes = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);

			tablaAlmacenes.addColumn("CodigoAlmacen", null);
			tablaAlmacenes.addColumn("Almacen", R.id.lbl1);
			tablaAlmacenes.setDropDownView(R.layout.ly_simple_doble_campo);

			c_Cursor c = DbService.get().executeCursor("SELECT codigo, descrip, propio from CALMACEN order by descrip");

			int itemPropioDefecto = -1;
			int itemDefecto = -1;
			if (c_Cursor.init(c)) {
				do {
					// itemDefecto counts rows from 0, and itemPropioDefecto ends as the index of
					// the last row flagged "S" (own). For rows A(N), B(S), C(S) it ends as 2; with
					// no own rows it stays -1.
					itemDefecto++;
					// buscamos un almacén seleccionado por defecto
					if (c.getString(2).equalsIgnoreCase("S")) {
						itemPropioDefecto = itemDefecto;
					}

					DataRow r = tablaAlmacenes.newRow();
					r.add("CodigoAlmacen", c.getString(0));
					r.add("Almacen", c.getString(1));

					tablaAlmacenes.add(r);

				} while (c.next());
				c.close();
			}

			cbAlmacen.setAdapter(tablaAlmacenes);
			cbAlmacen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// Keeps ventaActual.Almacen in step with the selection.
					ventaActual.Almacen = tablaAlmacenes.getItem(cbAlmacen.getSelectedItemPosition()).getValue("CodigoAlmacen").get(0).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			((ViewGroup) cbAlmacen.getParent()).setVisibility(View.VISIBLE);

			//ponemos en el almacén por defecto el último que sea propio
			final int finalItemPropioDefecto = itemPropioDefecto;
			// The default selection is applied 100 ms later on the app handler, and any exception
			// from it is ignored.
			App.mHanler.postDelayed(() -> {
				try {
					cbAlmacen.setSelection(finalItemPropioDefecto);
					cbAlmacen.requestLayout();
				} catch (Exception ex) {
				}
			}, 100);

			// Reads the current selection straight away so Almacen has a value even before the
			// delayed selection and its listener run.
			try {
				ventaActual.Almacen = tablaAlmacenes.getItem(cbAlmacen.getSelectedItemPosition()).getValue("CodigoAlmacen")
						.get(0).toString();

			} catch (Exception ex) {

			}


		} else {
			((ViewGroup) cbAlmacen.getParent()).setVisibility(View.GONE);
		}

		// SPINNER ATRIBUTO
		cbAtributo = (Spinner) root.findViewById(R.id.cb_resumendocumento_atributo);
		// The attribute selector is shown only when cpropcabe has rows.
		if (DbService.get().alMenosUnRegistro("cpropcabe", "")) {
			final DataTable tablaAtributo = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);

			tablaAtributo.addColumn("codigo", null);
			tablaAtributo.addColumn("descripcion", R.id.lbl1);
			tablaAtributo.setDropDownView(R.layout.ly_simple_doble_campo);

			c_Cursor c = DbService.get()
					.executeCursor("SELECT codigo, descripcion from cpropcabe order by codigo");

			int itemDefecto = -1;

			// An empty attribute takes par388_PropiedadPorDefectoDelDocumento before the list is
			// searched for it.
			if (documento.atributo.isBlank() || documento.atributo.isEmpty())
				documento.atributo = Parametros.getInstance().par388_PropiedadPorDefectoDelDocumento;

			if (c_Cursor.init(c)) {
				int x = 0;
				do {

					DataRow r = tablaAtributo.newRow();
					r.add("codigo", c.getString(0));
					r.add("descripcion", c.getString(1));

					// x is the row index, so itemDefecto becomes the position of the row whose
					// code equals the document's attribute; it stays -1 if there is no match.
					try {
						// buscamos el atributo que tiene el documento partiendo de su código
						if (documento.atributo.equals(c.getString(0)))
							itemDefecto = x;
					} catch (Exception ex) {
					}

					tablaAtributo.add(r);
					x++;
				} while (c.next());
				c.close();
			}

			cbAtributo.setAdapter(tablaAtributo);
			cbAtributo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// Every selection writes the chosen code back to the document.
					documento.atributo = tablaAtributo.getItem(cbAtributo.getSelectedItemPosition())
							.getValue("codigo").get(0).toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			((ViewGroup) cbAtributo.getParent()).setVisibility(View.VISIBLE);

			final int finalItemDefecto = itemDefecto;
			// Applied after 100 ms, like the warehouse default; a failure is ignored.
			App.mHanler.postDelayed(() -> {
				try {
					cbAtributo.setSelection(finalItemDefecto);
					cbAtributo.requestLayout();
				} catch (Exception ex) {
				}
			}, 100);

			try {
				// Writes the spinner's current selection straight away, so the document holds a
				// code from the list even before the delayed selection runs.
				documento.atributo = tablaAtributo.getItem(cbAtributo.getSelectedItemPosition()).getValue("codigo")
						.get(0).toString();

			} catch (Exception ex) {

			}

		} else {
			((ViewGroup) cbAtributo.getParent()).setVisibility(View.GONE);
			// Without attributes, the field is nulled and the document's attribute is cleared.
			cbAtributo = null;
			documento.atributo = "";
		}


		fechaReparto = (c_DateText) root.findViewById(R.id.date_resumendocumento_fechaservir);
		// The delivery block is shown when parameter 603 contains the document's type letter, or
		// when it equals "1" and the type is 'P', 'N' or 'A'.
		if ((Parametros.getInstance().par603_PedirFechaReparto.contains(documento.getTipo().toString())) || (Parametros.getInstance().par603_PedirFechaReparto.equals("1")
				&& (documento.getTipo() == 'P' || documento.getTipo() == 'N'
				|| documento.getTipo() == 'A'))) {

			root.findViewById(R.id.ly_reparto).setVisibility(View.VISIBLE);
			if (Parametros.getInstance().par394_HoraIniHoraFin)
				root.findViewById(R.id.ly_horaIni_horaFin).setVisibility(View.VISIBLE);
			// mostramos el campo de días de avance
			txtAvance = (EditText) root.findViewById(R.id.txt_resumendocumento_diasAvance);

			// Es un número
			txtAvance.setText(String.valueOf(Parametros.getInstance().par519_NumeroDiasAvanceFechaReparto));

			// Editing the days-ahead field moves the delivery date to today plus that many days.
			txtAvance.addTextChangedListener(new SimpleTextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					fechaReparto.setFecha(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));
				}
			});

			// The listener is detached while it writes to the document and attached again
			// afterwards, so the write cannot re-enter it.
			fechaReparto.setOnDateChangedListener(new c_DateText.DateChangedListener() {

				@Override
				public void onDateChange() {
					try {
						fechaReparto.setOnDateChangedListener(null);
						documento.setFechaReparto(fechaReparto.getDateAsHuman());
						fechaReparto.setOnDateChangedListener(this);
					} catch (Exception ex) {
					}
				}
			});

			String fechaRepartoTemp = documento.getFechaReparto();

			fechaReparto.setVisibility(View.VISIBLE);
			// An empty or "0" date is derived from the active route's next delivery day, then from
			// the delivery address's, and otherwise from the days-ahead field.
			if (fechaRepartoTemp.trim().equals("") || fechaRepartoTemp.trim().equals("0")) {

				Rutas cRuta = Rutas.CREATOR.getRuta(Rutas.CREATOR.getRutaActiva());
				DireccionDeEnvio cDirEnvio = ventaActual.getCliente().obtenerDireccionEnvioAsociada();

				if (cRuta != null && cRuta.tieneProximoReparto()) {

					// hoyValor runs from 0 (Sunday) to 6 (Saturday). With today Wednesday (3) and
					// delivery on Monday (1), the else branch gives 1 + (6 - 3) + 1 = 5 days; when
					// the delivery day is today (3), it gives 7, the same day next week.
					int hoyValor = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; //restar uno es porque empieza en 1
					int proximoReparto = cRuta.proximoReparto(hoyValor);
					int diffDias = 0;
					// si es inferior, no hace falta romperse la cabeza haciendo si el día es superior e inferior al actual
					if (hoyValor < proximoReparto)
						diffDias = proximoReparto - hoyValor;
					else //de lo contrario tendremos que irnos a la siguiente semana antes de llegar al día
						diffDias = proximoReparto + (6 - hoyValor) + 1;

					fechaReparto.setFecha(DateTools.nowHumanDate(diffDias));
				} else if (cDirEnvio != null && cDirEnvio.tieneProximoReparto()) {

					// The same weekday calculation as above, using the delivery address's
					// schedule.
					int hoyValor = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1; //restar uno es porque empieza en 1
					int proximoReparto = cDirEnvio.proximoReparto(hoyValor);
					int diffDias = 0;
					// si es inferior, no hace falta romperse la cabeza haciendo si el día es superior e inferior al actual
					if (hoyValor < proximoReparto)
						diffDias = proximoReparto - hoyValor;
					else //de lo contrario tendremos que irnos a la siguiente semana antes de llegar al día
						diffDias = proximoReparto + (6 - hoyValor) + 1;

					fechaReparto.setFecha(DateTools.nowHumanDate(diffDias));
				} else {
					// Both the widget and the document are set from the days-ahead field.
					fechaReparto
							.setFecha(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));

					documento.setFechaReparto(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));
				}


			} else {

				// si la fecha de reparto del documento es inferior al dia de hoy, no se permite
				if (DateTools.fecha(fechaRepartoTemp) < NumericTools.parseInt(DateTools.nowDate())) {
					Sistema.showMessage(getString(R.string.error), getString(R.string.fecha_de_reparto_inferior));
					fechaReparto
							.setFecha(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));

					documento.setFechaReparto(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));
				} else {
					// si se llega aquí se asume que la fecha de reparto tiene su valor normal
					fechaReparto.setFecha(fechaRepartoTemp);
				}
			}
		} else {
			root.findViewById(R.id.ly_reparto).setVisibility(View.GONE);
		}

		// The identicket field is shown and kept in step with the document only when par525 is on;
		// otherwise its text is cleared and it is hidden.
		if (Parametros.getInstance().par525_UsoEImpresionDeIdenticket) {
			EditText txtIdenticket = root.findViewById(R.id.txt_resumenDocumento_identicket);
			txtIdenticket.setText(documento.getIdenTicket());
			txtIdenticket.addTextChangedListener(new SimpleTextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					documento.setIdenTicket(txtIdenticket.getText().toString());
				}
			});

			root.findViewById(R.id.ly_resumenDocumento_identicket).setVisibility(View.VISIBLE);
		} else {
			((EditText) root.findViewById(R.id.txt_resumenDocumento_identicket)).setText("");
			root.findViewById(R.id.ly_resumenDocumento_identicket).setVisibility(View.GONE);
		}

		// First totals calculation, after all header fields are set.
		actualizaDatosDocumento(root);

		btnGrabarDocumento = root.findViewById(R.id.btn_resumenDocumento_GrabarDocumento);
		// Entry point of saving. Depending on the case, it shows a blocking message or a yes/no
		// dialog, and only "yes" leads on to continuarProcesoDeFinalizarVenta.
		btnGrabarDocumento.setOnClickListener((View v) -> {

			Logger.log("Iniciando la finalización de la venta a peticion del usuario");
			// Reset on every attempt, so a "serve completely" answer applies only to the attempt
			// it was given in.
			servirPedidoCompletoAlGuardar = false;

			if (ventaActual.getDocumento().tablaLineas.getRows().size() > 0) {
				String fuerzaIncidencia = DbService.get().executeEscalar(
						"Select fuerzaIncidencia from cclientes where codigo = " + sqlTexto(cliente.codigo));

				// el cliente obliga a registrar una incidencia en el documento
				if (fuerzaIncidencia != null && fuerzaIncidencia.equals("S") && documento.incidencias.size() == 0) {
					CustomAlertDialog confirmacion = new CustomAlertDialog(getActivity(),
							R.style.Theme2_NewDialog);
					confirmacion.setMessage(getString(R.string.incidencia_obligatoria))
							.setPositiveButton(getString(R.string.si), (dialog, id) -> dialog.cancel());
					confirmacion.show();
				} else if (getActivity().getSharedPreferences("Quaravia", 0).getBoolean("chkPedidoCompleto", false)
						&& ventaActual.pedidos.size() > 0) {
					CustomAlertDialog confirmacion = new CustomAlertDialog(getActivity(),
							R.style.Theme2_NewDialog);
					confirmacion.setMessage(getString(ventaActual.pedidos.todasLasLineasServidas()
							? R.string.ask_servir_completamente
							: R.string.ask_servir_completamente_lineas_incompletas))
							.setPositiveButton(getString(R.string.si), (dialog, id) -> {
								servirPedidoCompletoAlGuardar = true;
								continuarProcesoDeFinalizarVenta();
								dialog.cancel();
							}).setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.cancel())
							.setCancelable(false);
					confirmacion.show();
					cliente.motrarMensajesCliente(getParentFragmentManager());
				} else if (!ventaActual.pedidos.todasLasLineasServidas()) {
					CustomAlertDialog confirmacion = new CustomAlertDialog(getActivity(),
							R.style.Theme2_NewDialog);
					confirmacion.setMessage(getString(R.string.ask_continuar_lineas_sin_servir))
							.setPositiveButton(getString(R.string.si), (dialog, id) -> {
								continuarProcesoDeFinalizarVenta();
								dialog.cancel();
							}).setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.cancel())
							.setCancelable(false);
					confirmacion.show();
				} else {
					CustomAlertDialog confirmacion = new CustomAlertDialog(getActivity(),
							R.style.Theme2_NewDialog);
					confirmacion.setMessage(R.string.q_finalizar_venta)
							.setPositiveButton(getString(R.string.si), (dialog, id) -> {
								continuarProcesoDeFinalizarVenta();
								dialog.cancel();
							}).setNegativeButton(getString(R.string.no), (dialog, id) -> dialog.cancel())
							.setCancelable(false);
					confirmacion.show();
					cliente.motrarMensajesCliente(getParentFragmentManager());
				}
			} else {
				CustomAlertDialog confirmacion = new CustomAlertDialog(getActivity(),
						R.style.Theme2_NewDialog);
				confirmacion.setMessage(getString(R.string.no_se_puede_servir_sin_lineas))
						.setPositiveButton(getString(R.string.si), (dialog, id) -> {
							// pulsado si
							dialog.cancel();
						});

				confirmacion.show();
			}
		});

		// Cancels only when the host activity is an iuMenuVenta.
		root.findViewById(R.id.btn_resumenDocumento_cancelar).setOnClickListener((View v) ->
		{
			if (getActivity() instanceof iuMenuVenta)
				((iuMenuVenta) getActivity()).cancelarDocumento(true);
		});

		try {
			// When the history and summary fragments sit in different relative layouts, the
			// summary's layout is hidden and the history's is shown before the history is loaded.
			root.findViewById(R.id.btn_resumenDocumento_historicos).setOnClickListener(v -> {

				if (getActivity() == null)
					return;

				frgHistorico df = (frgHistorico) getActivity().getSupportFragmentManager()
						.findFragmentById(R.id.fragmentHistorico);

				if (df != null) {
					View layoutResumen = Sistema.getRelativeLayoutParent(getView());
					View layoutHistorico = Sistema.getRelativeLayoutParent(df.getView());
					if (!layoutResumen.equals(layoutHistorico)) {
						layoutHistorico.setVisibility(View.VISIBLE);
						layoutResumen.setVisibility(View.GONE);
					}

					df.mostrarHistorico();
				}

			});
		} catch (Exception ex) {

		}

		ImageButton btnDescuentos = (ImageButton) root.findViewById(R.id.btn_resumenDocumento_dtos);
		// Opens the discounts dialog and recalculates the totals when it finishes.
		btnDescuentos.setOnClickListener(v -> {
			FragmentManager fm = getParentFragmentManager();
			frgVentaDescuentos descuentos = new frgVentaDescuentos();
			descuentos.show(fm, "frgDescuentos");
			descuentos.setOnFinishListener(obj -> actualizaDatosDocumento(root));
		});
		// A parameter 066 value starting with "N" hides the button; INVISIBLE keeps its space in
		// the layout.
		btnDescuentos.setVisibility(
				Parametros.get("066", "SSSS").startsWith("N")
						? View.INVISIBLE
						: View.VISIBLE);

		View btnPromocionesPorGrupo = root.findViewById(R.id.btn_resumenDocumento_promoGrupo);
		// Applies group promotions one at a time. Each chosen promotion adds its gift lines and
		// releases its condition lines, and the handler then clicks itself again until no
		// promotion applies.
		btnPromocionesPorGrupo.setOnClickListener(b -> {

			// si se han editado líneas con la promoción por agrupación ya aplicada, se limpian las
			// promociones aplicadas antes de volver a calcularlas
			if (editadasLasLineasConPromocionPorAgrupacionYaRealizada) {
				// The POST_EDICION notification with null and -1 makes the line listener
				// recalculate the totals after the cleanup.
				ventaActual.getDocumento().limpiarPromocionesPorAgrupacionAplicadas();
				editadasLasLineasConPromocionPorAgrupacionYaRealizada = false;
				Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, null, -1);
			}

			ArrayList<PromocionPorAgrupacion> promociones = ventaActual.getDocumento().obtenerPromocionesPorAgrupacionAplicables();

			// si hay alguna promoción por grupo aplicable
			if (promociones.size() > 0) {

				DialogPromocionesPorAgrupacionAplicables promocionPorAgrupacion = DialogPromocionesPorAgrupacionAplicables
						.newInstance(promociones);
				promocionPorAgrupacion.setListener((promocionesAplicadas, promocionSeleccionada) -> {

					// para todos los regalos aplicables de forma obligatoria
					for (LineaDocumento linea : promocionSeleccionada.generaLineasDeRegalo()) {
						// Each gift line is added and notified separately, so totals and
						// containers update per line.
						documento.addLinea(linea);

						Venta.getInstance().NotificarAccionSobreLinea(RequestNotificationLinea.ACCION.POST_EDICION, linea, -1);
					}

					// para todas las LINEAS DE VENTA que hayan aplicado para esta promoción,
					// actualizaremos los valores para que sus kilos puedan ser usados de nuevo
					promocionSeleccionada.invalidarLineasDeVentaParaCondicion(documento);

					// así volveremos a intentar volver a aplicar promociones a ver si nos da más
					// kilos
					btnPromocionesPorGrupo.performClick();
				});

				promocionPorAgrupacion.show(getChildFragmentManager(), "DialogPromocionesPorAgrupacionAplicables");

			} else {
				// Also reached at the end of the repeat loop, once no promotion applies any more.
				Sistema.showMessage(getString(R.string.error), getString(R.string.no_promociones));
			}

		});

		// The button is shown only when the document has group promotions defined.
		btnPromocionesPorGrupo.setVisibility(ventaActual.getDocumento().existenPromocionesAgrupadas() ? View.VISIBLE : View.GONE);

		btnIncidencia = (ImageButton) root.findViewById(R.id.btn_resumenDocumento_incidencia);
		btnIncidencia.setOnClickListener(v -> {
			DialogIncidencias dlg = DialogIncidencias.newInstance(new Incidencia(Incidencia.Tipos.DOCUMENTO, documento),
					true, cliente.codigo);

			dlg.show(getParentFragmentManager(), "incidencias");
			// A returned Incidencia is appended, and the icon switches to the alert drawable while
			// the list is non-empty.
			dlg.setOnDestroyListener(obj ->
			{
				if (obj != null)
					documento.incidencias.add((Incidencia) obj);

				btnIncidencia.setImageResource(
						!documento.incidencias.isEmpty() ? R.drawable.ic_alert : R.drawable.alert_icon);
			});
		});

		btnIncidencia
				.setImageResource(!documento.incidencias.isEmpty() ? R.drawable.ic_alert : R.drawable.alert_icon);

		/**
		 * Spinner de forma de cobros
		 */
		try {
			// Only new documents take the customer's default payment method; edited ones keep
			// theirs.
			if (!documento.isEditando())
				documento.setFormaCobro(cliente.formaDeCobroDefecto);
		} catch (Exception e) {
			documento.setFormaCobro(""); // Si peta la forma de cobro seleccionada por defecto queda en blanco
		}

		final DataTable tablaFormaCobros = DataTable.createDataTable(R.layout.simple_spinner_item_small);
		tablaFormaCobros.addColumn("codigo", null);
		tablaFormaCobros.addColumn("descrip", R.id.text1);
		tablaFormaCobros.sobrecargarColorFila = false;
		tablaFormaCobros.setDropDownView(R.layout.simple_spinner_item);

		// Each entry supplies the code at [0] and the description at [1].
		for (String[] item : Cobro.getFormasDeCobros()) {
			DataRow r = tablaFormaCobros.newRow();
			r.add("codigo", item[0]);
			r.add("descrip", item[1]);

			tablaFormaCobros.add(r);
		}

		final Spinner cb_resumendocumento_fc = root.findViewById(R.id.cb_resumendocumento_fc);
		cb_resumendocumento_fc.setAdapter(tablaFormaCobros);
		cb_resumendocumento_fc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				documento.setFormaCobro(tablaFormaCobros.getItem(arg2).getValue("codigo").get(0).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Selects the document's payment method, or position 0 when it is not in the list.
		int fcSeleccionada = 0;
		for (int i = 0; i < tablaFormaCobros.getCount(); i++) {
			if (tablaFormaCobros.getItem(i).getValue("codigo").get(0).equals(documento.getFormaCobro())) {
				fcSeleccionada = i;
				break;
			}
		}
		cb_resumendocumento_fc.setSelection(fcSeleccionada);

		// se habilita o no según el parámetro 612
		final String par_612_FormaCobroRetPorDefecto = Parametros.get("612", "0");
		// The spinner stays visible, but the user can change it only when parameter 612 is "1".
		cb_resumendocumento_fc.setEnabled(par_612_FormaCobroRetPorDefecto.equals("1"));

		/**
		 * FIN de spinner de forma de cobros
		 */

		/**
		 * Spinner de modo de procedencia
		 */
		par_355_ModoProcedencia = NumericTools.parseInt(Parametros.get("355", "0"));

		final DataTable tablaProcedencias = DataTable.createDataTable(R.layout.simple_spinner_item_small);
		tablaProcedencias.addColumn("codigo", null);
		tablaProcedencias.addColumn("descrip", R.id.text1);
		tablaProcedencias.sobrecargarColorFila = false;
		tablaProcedencias.setDropDownView(R.layout.simple_spinner_item);

		// si el modo es forzado, se añade un primer registro vacio por si queremos
		// obligar a seleccionar una procedencia
		if (par_355_ModoProcedencia == 2) {
			// The placeholder has an empty code at position 0, which is the position
			// finalizarVenta rejects.
			DataRow r = tablaProcedencias.newRow();
			r.add("codigo", "");
			r.add("descrip", "Seleccionar ...");
			tablaProcedencias.add(r);
		}

		for (ProcedenciasDeDocumento item : ProcedenciasDeDocumento.values()) {
			DataRow r = tablaProcedencias.newRow();
			r.add("codigo", item.getValue());
			r.add("descrip", item.name());

			tablaProcedencias.add(r);
		}

		cbProcedencia = (Spinner) root.findViewById(R.id.cb_resumenDocumento_procedencia);
		cbProcedencia.setAdapter(tablaProcedencias);
		cbProcedencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				documento.setProcedencia(tablaProcedencias.getItem(arg2).getValue("codigo").get(0).toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		int proSeleccionada = 0;
		// In mandatory mode nothing is preselected, so the placeholder stays selected until the
		// user picks an origin.
		if (par_355_ModoProcedencia != 2)
			// si estamos con procedencia obligatoria no habría por defecto ninguna
			for (int i = 0; i < tablaProcedencias.getCount(); i++) {
				if (tablaProcedencias.getItem(i).getValue("codigo").get(0).equals(documento.getProcedencia().getValue())) {
					proSeleccionada = i;
					break;
				}
			}

		cbProcedencia.setSelection(proSeleccionada);
		// Si no tengo modo de procedencia oculto el spinner
		cbProcedencia.setVisibility(par_355_ModoProcedencia > 0 ? View.VISIBLE : View.GONE);

		/**
		 * FIN Spinner de modo de procedencia
		 */

		// Spinner con los departamentos
		cbDepartamento = (Spinner) root.findViewById(R.id.cb_resumendocumento_departamento);
		// Departments are loaded for this customer only; when there are none, the spinner is
		// hidden and the document's department code is cleared.
		c_Cursor c = DbService.get().executeCursor(
				"select coddepar, depart from cdepar where cliente=" + sqlTexto(cliente.codigo));

		if (c_Cursor.init(c)) {
			ArrayList<CodigoDescrip> departamentos = new ArrayList<>();
			int selectedPos = 0;

			// Position 0 is the "-1" placeholder; finalizarVenta rejects it while the spinner is
			// visible.
			departamentos.add(new CodigoDescrip("-1", "[Seleccione una opción]"));

			String codigo = "";
			codigo = documento.codigoDepartamento;

			int i = 0;
			do {
				// la posición 0 es la opción vacía
				if (codigo.equals(c.getString(0)))
					selectedPos = i + 1;
				departamentos.add(new CodigoDescrip(c.getString(0), c.getString(1)));

				i++;
			} while (c.next());
			c.close();
			((ViewGroup) cbDepartamento.getParent()).setVisibility(View.VISIBLE);
			CodigoDescripAdapter adapterProveedor = new CodigoDescripAdapter(getActivity());
			adapterProveedor.setItemsList(departamentos);
			cbDepartamento.setAdapter(adapterProveedor);

			cbDepartamento.setSelection(selectedPos);
		} else {
			((ViewGroup) cbDepartamento.getParent()).setVisibility(View.GONE);
			documento.codigoDepartamento = "";
		}

		/**
		 * Camara de foto
		 */
		try {
			// Opens the camera to attach a photo to this document.
			root.findViewById(R.id.btn_resumenDocumento_foto).setOnClickListener(v -> dispatchTakePictureIntent());
		} catch (Exception ex) {

		}

		// Reloads thumbnails for photos already saved under this document's base name, which also
		// ticks the internal-email checkbox through addFoto.
		try {
			File f = new File(Sistema.FOTOS_PATH);
			if (f.exists()) {
				File[] fotos = f.listFiles();
				if (fotos != null) {
					String fn = getBaseImagenNombre();
					for (File foto : fotos) {
						if (foto.getName().startsWith(fn)) {
							addFoto(foto.getAbsolutePath());
						}
					}
				}
			}
		} catch (Exception ex) {

		}

		//Mostramos el apartado presupuesto automáticamente
		if (documento.getTipo() == 'O')
			showCabeceraPresupuesto();

		View btnEditarPresupuesto = root.findViewById(R.id.button_editar);
		btnEditarPresupuesto.setOnClickListener(t -> showCabeceraPresupuesto());

		return root;
	}

	/**
	 * For every line of the document's order: the ordered quantities are copied into the Origen
	 * columns, the served quantities become the ordered ones, and the state becomes 'S'. For
	 * example, ordered 10 and served 7 gives Cantidad1Origen 10 and cantidadpedida1 7.
	 */
	private void servirLineasCompletamente() {
		c_Cursor c = DbService.get().executeCursor("SELECT * from cpedidos where numpedido = "
				+ sqlTexto(ventaActual.getDocumento().NumeroPedido));
		if (c_Cursor.init(c)) {
			do {
				DbService.get().executeNonQuery(
						"UPDATE cpedidos SET Cantidad1Origen = " + sqlTexto(c.getString("cantidadpedida1")) + ", "
								+ "Cantidad2Origen = " + sqlTexto(c.getString("cantidadpedida2")) + ", "
								+ "cantidadpedida1 = " + c.getString("cantidadservida1") + ", "
								+ "cantidadpedida2 = " + c.getString("cantidadservida2") + ", "
								+ "estado = 'S'  WHERE lineadepedido = " + sqlTexto(c.getString("lineadepedido"))
								+ " and numpedido = " + sqlTexto(ventaActual.getDocumento().NumeroPedido));
			} while (c.next());
			c.close();
		}
	}

	/**
	 * Converts any value with String.valueOf and wraps it in single quotes with inner quotes
	 * doubled; a null value becomes the text 'null'.
	 */
	private static String sqlTexto(Object valor) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
	}

	/**
	 * Fills the customer's free fields into the container and hides the container's parent when
	 * none are returned.
	 */
	private void MostrarCamposLibres() {
		final LinearLayout campos = ((LinearLayout) root.findViewById(R.id.Ly_resumendocumento_CamposLibres));

		// si no existen camposlibres para el cliente entonces se oculta su marco
		if (CamposLibres.llenaCamposLibres(ventaActual.getCliente().codigo,
				campos,
				CamposLibres.Afectado.CLIENTE, CamposLibres.Donde.DATOS_CLIENTE, true).size() == 0) {
			((View) campos.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Pre-save checks, in order: missing budget data opens its dialog; stale group promotions give
	 * an error; promotions still applicable ask for confirmation; otherwise the sale is finalized
	 * straight away.
	 */
	private void continuarProcesoDeFinalizarVenta() {
		btnGrabarDocumento.setEnabled(false);

		// si es un presupuesto, para avisar de que ha de introducir los datos
		if (ventaActual.getDocumento().getTipo() == 'O'
				&& ventaActual.getDocumento().getDatosPresupuesto() == null)
			showCabeceraPresupuesto();
		else if (this.editadasLasLineasConPromocionPorAgrupacionYaRealizada)
			Sistema.showMessage(getString(R.string.error), getString(R.string.recalcular_promociones));
		else if (ventaActual.getDocumento().obtenerPromocionesPorAgrupacionAplicables().size() > 0) {
			CustomAlertDialog confirmacion = new CustomAlertDialog(getContext(),
					R.style.Theme2_NewDialog);
			confirmacion.setMessage(getString(R.string.ask_continuar_sin_promociones_de_grupo))
					.setPositiveButton("SI", (dialog, id) -> {
						// pulsado si
						dialog.cancel();

						Logger.log(
								"Cancelada aplicacion de promociones por grupo a peticion de cliente : "
										+ ventaActual.getDocumento().getcodigoDocumento());
						this.finalizarVenta();
					}).setNegativeButton("No", (dialog, id) -> {
						// pulsado no
						dialog.cancel();
					}).setCancelable(false);

			confirmacion.show();
		} else
			this.finalizarVenta();

		// Dialogs return as soon as they are shown, so the button is enabled again at that point,
		// not when they close.
		btnGrabarDocumento.setEnabled(true);
	}

	/**
	 * Opens the budget dialog with the current lines. Only a DatosClientePresupuesto result is
	 * stored, so 'O' documents stay blocked in finalizarVenta until the data has been entered.
	 */
	public void showCabeceraPresupuesto() {
		DialogPresupuesto.newInstance(ventaActual.getDocumento().tablaLineas.listItems(), ventaActual.getDocumento().toString()).Show(getParentFragmentManager())
				.setOnDestroyListener(obj -> {
					if (obj instanceof Documento.DatosClientePresupuesto) {
						ventaActual.getDocumento().setDatosPresupuesto((Documento.DatosClientePresupuesto) obj);
					}
				});
	}

	/*
	 * RECURSOS PARA LA CAMARA DE FOTOS
	 */
	String mCurrentPhotoPath;
	/**
	 * Set in onCreateView from parameter 355 and read in finalizarVenta.
	 */
	int par_355_ModoProcedencia;

	/**
	 * Request code that onActivityResult matches to handle camera results.
	 */
	static final int REQUEST_TAKE_PHOTO = 1;

	/**
	 * Launches the camera only if an app can handle the capture intent and the target file name
	 * could be reserved.
	 */
	private void dispatchTakePictureIntent() {

		if (getActivity() == null)
			return;

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// The FileProvider authority is the application package plus ".provider", and the
				// URI goes in EXTRA_OUTPUT so the camera writes the full-size image into the
				// reserved file.
				Uri photoURI = FileProvider.getUriForFile(getActivity(),
						getActivity().getApplicationContext().getPackageName() + ".provider",
						photoFile);

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
				takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	/**
	 * Adds a thumbnail for a photo path, accepting paths with or without the "file:" prefix. A
	 * long press deletes the photo and renumbers the remaining ones from 0.
	 */
	void addFoto(String currentPhotoPath) {
		final LinearLayout ly_fotospedido = (LinearLayout) root.findViewById(R.id.ly_fotos_pedido);
		final ImageView imageView = new ImageView(getActivity());
		View v = root.findViewById(R.id.btn_resumenDocumento_foto);

		// At onCreateView time the button has not been laid out yet, so it is measured to get the
		// size used for the thumbnail.
		if (v.getMeasuredWidth() == 0)
			v.measure(v.getWidth(), v.getHeight());

		android.widget.LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(v.getMeasuredWidth(),
				v.getMeasuredHeight());
		imageView.setLayoutParams(l);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag holds the plain file path that the long-press handler deletes and renames.
		imageView.setTag(currentPhotoPath.replace("file:", ""));
		imageView.setOnClickListener(v1 -> startActivity(new android.content.Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
		imageView.setOnLongClickListener(v2 -> {
			File imgFile = new File(v2.getTag().toString());
			if (imgFile.delete()) {
				ly_fotospedido.removeView(v2);

				File dirFotos = new File(Sistema.FOTOS_PATH);
				File[] fotos = dirFotos.listFiles();

				// como se reordenan por eliminación debemos cambiar los nombres
				// Cambiamos todos sus nombres para que sean temporales
				String fn = Sistema.FOTOS_PATH + getBaseImagenNombre();
				File tfoto;
				File rfoto;
				String nombre;
				ArrayList<String> renombradas = new ArrayList<>();

				// Each remaining photo is first copied to "<name>_temp" and the original deleted,
				// so the renames that follow cannot collide with existing names.
				if (fotos != null)
					for (File foto : fotos) {
						if (foto.getAbsolutePath().startsWith(fn)) {
							nombre = foto.getAbsolutePath() + "_temp";
							FileTools.copyFile(foto, new File(nombre));
							renombradas.add(nombre);
							foto.delete();
						}
					}

				// Ahora las renombramos
				contador = 0;
				for (int i = 0; i < renombradas.size(); i++) {
					tfoto = new File(renombradas.get(i));
					rfoto = new File(Sistema.FOTOS_PATH + getBaseImagenNombre() + String.valueOf(contador) + ".jpg");

					tfoto.renameTo(rfoto);
					contador++;
					try {
						ly_fotospedido.getChildAt(contador + 1).setTag(rfoto.getAbsolutePath());
					} catch (Exception ex) {

					}
				}

				// borramos las antiguas
				fotos = new File(Sistema.FOTOS_PATH).listFiles();
				if (fotos != null)
					for (File foto : fotos) {
						if (foto.getAbsolutePath().contains("_temp"))
							foto.delete();
					}
			}
			return true;
		});

		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		lp.setMargins(10, 0, 0, 0);

		// Passes the path without the "file:" prefix, which BitmapFactory needs.
		setPic(currentPhotoPath.replace("file:", ""), imageView);

		ly_fotospedido.addView(imageView);

		try {
			galleryAddPic();
		} catch (Exception ex) {
		}

		// Any attached photo switches internal email sending on through the checkbox listener.
		chkEnviarDocEmailInterno.setChecked(true);

	}

	/**
	 * On success the reserved file becomes a thumbnail; on cancel or failure the reserved file is
	 * deleted, with errors ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				addFoto(mCurrentPhotoPath);

			} else {
				try {

					File f = new File(new URI(mCurrentPhotoPath));
					f.delete();
				} catch (Exception ex) {

				}

			}
		}

	}

	/**
	 * Decodes a reduced copy sized for a thumbnail of about 150 by 150 pixels.
	 */
	private void setPic(String currentPhotoPath, ImageView im) {
		// Get the dimensions of the View
		int targetW = 150;
		int targetH = 150;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();

		// The first decode only reads the image dimensions, without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		// Decode the image file into a Bitmap sized to fill the View
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		Bitmap bmp = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);

		im.setImageBitmap(bmp);
	}

	/**
	 * Next photo number; createImageFile moves it past numbers already on disk, and the long-press
	 * renumbering resets it.
	 */
	int contador = 0;

	/**
	 * Base name for this document's photos: the trimmed document code padded through Rellena with
	 * "_", "I" and 10, followed by "_", the type and "_".
	 */
	String getBaseImagenNombre() {
		return StringTools.Rellena(ventaActual.getDocumento().getcodigoDocumento().trim(), "_", "I", 10) + "_"
				+ ventaActual.getDocumento().getTipo() + "_";
	}

	/**
	 * Reserves the next free name in FOTOS_PATH without creating the file; for example, with _0
	 * and _1 present and contador 0, it returns _2.jpg and leaves contador at 3.
	 */
	private File createImageFile() throws IOException {
		File fotosDirectory = new File(Sistema.FOTOS_PATH);
		// A folder that cannot be created is only logged; the camera then fails to write and
		// onActivityResult receives a non-OK result.
		if (!fotosDirectory.exists()) {
			// Attempting for create a directory
			if (fotosDirectory.mkdirs()) {
				Logger.log("Carpeta /fotos creada correctamente");
			} else {
				Logger.log("Carpeta /fotos no pudo ser creada");
			}
		}

		while (new File(Sistema.FOTOS_PATH, getBaseImagenNombre() + String.valueOf(contador) + ".jpg").exists())
			contador++;
		String imageFileName = getBaseImagenNombre() + String.valueOf(contador) + ".jpg";

		File image = new File(Sistema.FOTOS_PATH, imageFileName);

		// Save a file: path for use with ACTION_VIEW intents
		mCurrentPhotoPath = "file:" + image.getAbsolutePath();
		contador++;
		return image;
	}

	/**
	 * Broadcasts a media scan request for the last captured path; addFoto ignores any exception
	 * from it.
	 */
	private void galleryAddPic() {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(mCurrentPhotoPath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		getActivity().sendBroadcast(mediaScanIntent);
	}

	/**
	 * Guards the signature callbacks while a saved bitmap is being loaded into the pad.
	 */
	boolean noCambiesElBitmapOriginal = false;
	private SignaturePad signPad;

	/*
	 * FIN DE LOS RECURSOS PARA LA CAMARA DE FOTOS
	 */

	private boolean actualizaDatosDocumento(View root) {
		if (root == null)
			return false;
		String total = "";
		try {
			final View promocion = root.findViewById(R.id.lbl_resumenDocumento_promocion);
			// The header promotion is cleared first, so it is applied again only if the current
			// total still meets its conditions.
			ventaActual.getDocumento().setPromocionCabecera(null);
			// totales de documento
			ImporteDocumento importeDocumento = ventaActual.getDocumento().getImporteDocumento();

			if (importeDocumento != null) {

				// si tiene promoción
				try {
					// Only the first header promotion found for the customer, today and the series
					// is evaluated; an empty result throws, and the catch hides the label.
					Promocion promo = Promocion.damePromociones(ventaActual.getCliente(), null, null,
							DateTools.nowHumanDate(), false, false, Promocion.Donde.CABECERA, true, "",
							ventaActual.getSerie().promocion_serie)[0];

					if (promo.cumpleCondicionesOferta(NumericTools
							.redondea(importeDocumento.ImporteTotal.doubleValue(),
									Parametros.getInstance().par029_DecimalesImportes)
							.toString(), "")) {
						// Applying the promotion changes the amounts, so the totals are fetched
						// again before anything is shown.
						ventaActual.getDocumento().setPromocionCabecera(promo);
						importeDocumento = ventaActual.getDocumento().getImporteDocumento();

						promocion.setVisibility(View.VISIBLE);
					}
				} catch (Exception ex) {
					promocion.setVisibility(View.GONE);
				}

				total = StringTools.redondeaToString(importeDocumento.ImpDtosCabs,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_dtos)).setText(total);

				total = StringTools.redondeaToString(importeDocumento.SumaBases,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_base)).setText(total);
				// The rounded text for base, taxes and total is stored on the document, so saved
				// values match what the screen shows.
				ventaActual.getDocumento().setBase(total);

				total = StringTools.redondeaToString(importeDocumento.Impuestos,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_impuestos)).setText(total);
				ventaActual.getDocumento().setImpu(total);

				total = StringTools.redondeaToString(importeDocumento.ImporteTotal,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_total)).setText(total);
				ventaActual.getDocumento().importe = NumericTools.parseDouble(total);

				total = StringTools.redondeaToString(importeDocumento.SumaLineas,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_suma)).setText(total);

				total = StringTools.redondeaToString(importeDocumento.ImporteRentabilidad,
						Parametros.getInstance().par029_DecimalesImportes);
				((TextView) root.findViewById(R.id.lbl_resumenDocumento_margenAcumulado_209))
						.setText(total + " (" + importeDocumento.ImporteRentabilidadPorcentual() + "%)");
			}
			return true;
		} catch (Exception ex) {
			Logger.inform(ex, Logger.ErrorLevel.Advertencia);
			return false;
		}
	}

	/**
	 * Final validation and header filling. Any failed check shows a message and returns without
	 * saving. Valid documents go either to PedidosService (special order mode) or to
	 * GuardarDocumento under the SAVING state.
	 */
	private void finalizarVenta() {
		try {

			// Stops a second save while the previous one is SAVING or SAVED.
			if (_salesState != null && _salesState.getState() != SalesState.State.IDLE) {
				Logger.log("Se esta intentando guardar un documento que no está en estado IDLE");
				return;
			}

			// Obtenemos el documento para usarlo en el proceso de finalizar
			final Documento documento = ventaActual.getDocumento();
			// Clicks within 2000 ms of the previous one are ignored.
			if (!EvitarDobleClickHack.CanClick(2_000)) {
				Logger.log("Se ha producido un doble click al intentar finalizar la venta de " + documento);
				return;
			}

			final FrgInsertarArticulo frg = (FrgInsertarArticulo) getParentFragmentManager()
					.findFragmentById(R.id.fragmentInsertarArticulo);
			if (frg != null) {
				// Waits, with no time limit, for pending scanner tasks of the insert-article
				// fragment, so scanned lines are in the document before it is saved.
				frg.scannerPool.shutdown();
				frg.scannerPool.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
			}

			// si la fecha de reparto del documento es inferior al dia de hoy, no se permite
			try {

				// Errors in this date block are logged and saving continues, as the existing
				// comment says.
				if (DateTools.fecha(this.fechaReparto.getDateAsNumber()) < NumericTools
						.parseInt(DateTools.nowDate())) {
					Sistema.showMessage(getString(R.string.error), getString(R.string.fecha_de_reparto_inferior));
					fechaReparto
							.setFecha(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));

					documento.setFechaReparto(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));
					return;
				} else {
					// si la fecha es superior al límite, nos vamos fuera
					if (Parametros.getInstance().par396_DiasMaximosParaServir > 0) {
						Date currentDate = null;
						Date marginDate = null;
						SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

						marginDate = format.parse(this.fechaReparto.getDateAsHuman());
						currentDate = new Date();

						// TimeUnit.convert truncates, so a date about 9.6 days ahead counts as 9
						// against par396.
						long difference = marginDate.getTime() - currentDate.getTime();
						long days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

						if (days > Parametros.getInstance().par396_DiasMaximosParaServir) {
							Sistema.showMessage(getString(R.string.error),
									getString(R.string.fecha_de_reparto_superior));
							fechaReparto
									.setFecha(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));

							documento.setFechaReparto(DateTools.nowHumanDate(NumericTools.parseInt(txtAvance.getText())));
							return;
						}
					}
				}
			} catch (Exception e) {
				// si peta, se permite también
				Logger.log(e);
			}

			// en este caso para obligar o no la firma al cliente
			try {
				// par341 value 2 requires a signature file; value 3 also requires a DNI of at
				// least 8 characters.
				if (Parametros.getInstance().par341_Firmas == 2 || Parametros.getInstance().par341_Firmas == 3) {
					File file = documento.getFileFirma();

					if (!file.exists()) {
						Sistema.showMessage(getString(R.string.error), getString(R.string.firma_obligatoria));
						return;
					}

					// si no existe el texto, lo saltamos para no bloquear
					if ((txtDNI == null || txtDNI.getText() == null)) {
						Logger.log(
								"Que raro, el txtDni es nulo o su texto es nulo...de momento para no bloquear al cliente me lo salto");
					} else
						// si se requiere de dni y su longitud es inferior a 8 se avisa
						if (Parametros.getInstance().par341_Firmas == 3
								&& txtDNI.getText().toString().length() < 8) {
							Sistema.showMessage(getString(R.string.error), getString(R.string.dni_obligatorio));
							return;
						}
				}
			} catch (Exception ex) {
				Logger.log(ex);
			}

			// Si el numero de lineas supera el parametro 381 no podra pedir el pedido
			int lineas = documento.tablaLineas.getCount();
			// For example, with a limit of 50 and 53 lines, exceso is 3 and a 'P' document is
			// rejected, with 3 shown in the message.
			int exceso = lineas - lineasMaximas;

			if (lineasMaximas > 0 && documento.getTipo() == 'P') {

				if (exceso > 0) {
					Sistema.showMessage(getString(R.string.error), getString(R.string.exceso_lineas, String.valueOf(exceso)));
					return;
				}
			}

			// compruebo que se haya seleccionado procedencia, si procede
			if (par_355_ModoProcedencia == 2) {
				// Position 0 is the blank placeholder added in mandatory mode.
				if (cbProcedencia.getSelectedItemPosition() == 0) {
					Sistema.showMessage(getString(R.string.campo_obligatorio), getString(R.string.procedencia_obligatoria));
					return;
				}
			}

			// si el documento es un presupuesto y no se han rellenado los datos del mismo
			if (documento.getTipo() == 'O' && documento.getDatosPresupuesto() == null) {
				Sistema.showMessage(getString(R.string.error), getString(R.string.datos_minimos_para_presupuesto));
				return;
			}

			// ¿es necesario un departamento?
			if (((ViewGroup) cbDepartamento.getParent()).getVisibility() == View.VISIBLE
					&& cbDepartamento.getSelectedItemPosition() == 0) {
				Sistema.showMessage(getString(R.string.error), getString(R.string.seleccionar_departamento));

				return;
			} else if (((ViewGroup) cbDepartamento.getParent()).getVisibility() == View.VISIBLE) {
				documento.codigoDepartamento = ((CodigoDescrip) ((CodigoDescripAdapter) cbDepartamento
						.getAdapter()).getItem(cbDepartamento.getSelectedItemPosition())).codigo;
			}

			// Se añade la fecha y la hora al documento
			if (Parametros.get("371", 0).intValue() != 1 || documento.getFecha().isEmpty()) {
				if (ventaActual.isEditando()) {
					if (Parametros.get("635", "0")
							.equals("0")) {
						documento.setFecha(DateTools.toFechaHumano(DateTools.nowDate()));
						documento.setHora(DateTools.toHoraHumano(DateTools.nowTime()));
					}
				} else {
					documento.setFecha(DateTools.toFechaHumano(DateTools.nowDate()));
					documento.setHora(DateTools.toHoraHumano(DateTools.nowTime()));
				}
			}
			// A document without a delivery-address code takes the customer's.
			if (documento.getCodigoDirEnvio() == null || documento.getCodigoDirEnvio().length() == 0)
				documento.setCodigoDirEnvio(ventaActual.getCliente().env_codigo);

			// parámetro 323
			if ((Parametros.get("323", 0) == 1)
					&& (documento.getTipo() != 'E')) { // y el documento no sea una entrega
				if (!documento.isEditando() || "N".equals(documento.getTermina())) // y no estoy editando
				{
					documento.setTermina("S");
					if (ventaActual.getCliente().estado == Cliente.Estado.BLOQUEADO
							&& !ventaActual.getCliente().riesgoSobrepasado) {
						documento.motivoDesbloqueo = "2";

					} else {
						// si esta bloqueado
						if (ventaActual.getCliente().estado == Cliente.Estado.BLOQUEADO
								|| ventaActual.getCliente().riesgoSobrepasado) {
							if (!ventaActual.getCliente().EvitaBlqAutVentas)
								documento.setTermina("B");
							else
								documento.motivoDesbloqueo = "2";
						}

					}
				}
				boolean T = NumericTools.parseInt(DbService.get().executeEscalar(
						"select count(codigocliente) from  CCLIEDSBLQ  where codigocliente="
								+ sqlTexto(ventaActual.getCliente().codigo) + " ")) > 0;
				if ("2".equals(ventaActual.getCliente().motivoDesbloqueo) || T) {
					documento.motivoDesbloqueo = "2";
					documento.setTermina("S");
				}

			}

			// forzar el bloqueo cuando se alcance el riesgo al finalizar documento
			if (Riesgo.hayControlDeRiesgo(ventaActual.getCliente())
					&& Riesgo.controloRiesgoAlFinalizarDocumento(documento.getTipo())) {
				// si no existe el documento, lo bloqueamos
				if (!documento.isEditando()) {
					// Risk control at finalization overrides the previous result for new documents
					// by forcing "B".
					documento.setTermina("B");
				}
			}

			documento.setEntrega(DateTools.toFechaHumano(DateTools.nowDate()));

			documento.setRuta(Rutas.CREATOR.getInstance().getRutaActual(), ventaActual.getCliente());

			documento.setImpreso("0");

			// Ponemos esta variable en -1 para sincronizar el documento
			documento.setModif("-1");

			documento.setRentmax(ventaActual.getCliente().rentabilidadMaxima);
			documento.setRentmin(ventaActual.getCliente().rentabilidadMinima);
			documento.setPorcRent("");

			// FechaReparto
			documento.setFechaReparto(((c_DateText) getActivity().findViewById(R.id.date_resumendocumento_fechaservir))
					.getDateAsHuman());
			// Actualizar diasavance en valores por si lo ha modificado
			EditText txtAvance = (EditText) root.findViewById(R.id.txt_resumendocumento_diasAvance);
			try {
				// The days-ahead value typed here becomes the stored value of parameter 519 for
				// later sales.
				Parametros.getInstance().par519_NumeroDiasAvanceFechaReparto = NumericTools.parseInt(txtAvance.getText());
				Parametros.setValorParametro("519", txtAvance.getText().toString());
				documento.setDNI(txtDNI.getText().toString());
			} catch (Exception e) {
				Logger.log(e);
			}
			if (Parametros.getInstance().par394_HoraIniHoraFin) {
				documento.setHoraIni(String.valueOf(horaIni.getText()));
				documento.setHoraFin(String.valueOf(horaFin.getText()));
			}

			// guardamos el almacén por cabecera
			documento.setAlmacen(getAlmacen());

			documento.setAgente(Parametros.getInstance().par902_CodigoAgente);

			// tengoTodosLosDatosDeVenta must hold. The new-customer check can open the customer
			// form and call finalizarVenta again once it closes.
			if (ventaActual.tengoTodosLosDatosDeVenta())
				if (!es_Cliente_Nuevo_Pero_No_Tengo_Todos_Sus_Datos_Minimos()) {
					// In this mode, 'P' documents are saved only as an order through
					// PedidosService, without changing _salesState, and the final menu opens
					// straight away.
					boolean VentaEspecial = ParamsProvider.VentaEspecialAlandaluz_244.ACTIVADO.isSet()
							&& documento.getTipo() == 'P';

					if (VentaEspecial) {

						// sólo guardamos el pedido
						Pedido pedido = PedidosService.Companion.fromDocumento(documento);

						if (PedidosService.Companion.save(pedido)) {
							if (servirPedidoCompletoAlGuardar)
								servirLineasCompletamente();
							pedidoPendienteParaMostrar = pedido.codPedido;
							mostrarMenuFinal();
						}
					} else {
						// The state moves to SAVING before the save, so any re-entry into
						// finalizarVenta stops at the IDLE check.
						if (_salesState != null && _salesState.getState() == SalesState.State.IDLE) {
							_salesState.updateState(SalesState.State.SAVING);
							GuardarDocumento(documento);
						}
					}
				}
		} catch (Exception ex) {
			// si hay algún error: restaurar estado a Idle
			Logger.inform(ex, Logger.ErrorLevel.Advertencia);
			// An escaped exception resets the state so the user can try again.
			if (_salesState != null) {
				_salesState.updateState(SalesState.State.IDLE);
			}
		}
	}

	/**
	 * Post-save steps run in this order: profitability listener, deletion of the source order, GPS
	 * update, budget PDF, full-serve update, then backup, which ends by showing the final menu. A
	 * failure only shows the error text.
	 */
	private void GuardarDocumento(final Documento documento) {
		final StringBuilder error = new StringBuilder();

		if (this.ventaActual.finalizarVenta(error)) {
			LoggerService.get()
					.I("Venta finalizada: " + documento
							.toString() + " ["
							+ documento.getImporteDocumento().ImporteTotal + "]");

			rentabilidadDeZambu();
			eliminarPedidoSiProcede(documento);
			actualizarLocalizacionGPSDelCliente();
			compartirEnPDFSiEsUnDocumentoPresupuesto(documento);
			if (servirPedidoCompletoAlGuardar)
				servirLineasCompletamente();

			realizarCopiaDeSeguridad();

			if (this._salesState != null) {
				this._salesState.updateState(SalesState.State.SAVED);
			}
		} else {
			LoggerService.get().A("Venta no finalizada : " + error.toString());
			Sistema.showMessage(getString(R.string.venta_no_finalizada), error.toString());
		}
	}

	NewBackUp.BackUpListener backupListener;

	/**
	 * Backs up the tables listed for Finalizar with a non-cancellable progress dialog, then shows
	 * the final menu. When there are no tables, the menu is posted straight away.
	 */
	private void realizarCopiaDeSeguridad() {
		try {
			final frgDialogActualiza dlg = new frgDialogActualiza();
			dlg.setCancelable(false);
			backupListener = new NewBackUp.BackUpListener() {
				@Override
				public void onNewTable(String table) {
					dlg.setTitulos(
							"Realizando copia",
							getString(R.string.procesando) + " : " + table);
				}

				@Override
				public void onUpdateTable(String table, int actual, int max) {
					dlg.update(max, actual, 0, 0);
				}

				@Override
				public void onFinish(boolean error) {
					// Callbacks are posted through a view to run on the UI thread, and nothing is
					// done if the activity has gone.
					btnIncidencia.post(() -> {
						// si se ha salido de la pantalla ya no existe la activity
						if (getActivity() == null)
							return;

						dlg.dismissAllowingStateLoss();
						mostrarMenuFinal();
					});
				}

				@Override
				public void onEnd(String tableOrFile) {

				}
			};

			NewBackUp bkp = new NewBackUp(getContext());

			String[] tables = bkp.tablasParaRespaldar(BackUpService.Operaciones.Finalizar);

			// si existen tablas a respaldar entonces se establece el proceso
			if (tables.length > 0) {
				bkp.BackUpTables(backupListener, tables);

				// mostramos la cajita con el progreso de backup
				btnIncidencia.post(() -> {
					// The dialog is shown under the tag "dlgActualizacion" from a posted runnable.
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					Fragment prev = getActivity().getSupportFragmentManager()
							.findFragmentByTag("dlgActualizacion");
					if (prev != null)
						ft.remove(prev);
					ft.addToBackStack(null);
					dlg.show(getActivity().getSupportFragmentManager(), "dlgActualizacion");
				});
			} else {
				// si no existen tablas que respaldar, continuamos..
				btnIncidencia.post(() -> {
					mostrarMenuFinal();
				});
			}
		} catch (Exception ex)
		{
			Logger.log(ex.toString());
		}
	}

	/**
	 * Opens frgFinalVenta with the pending order code, which is empty unless the PedidosService
	 * path saved one.
	 */
	private void mostrarMenuFinal() {
		frgFinalVenta frgFinalVenta = new frgFinalVenta();
        frgFinalVenta.pedidoPendienteParaMostrar = pedidoPendienteParaMostrar;
		frgFinalVenta.show(getActivity().getSupportFragmentManager(), "dlgFinal");
	}

	/**
	 * For budgets only: builds a priced PDF from the budget contact data, the lines and the
	 * amounts, writes it as the document's text plus ".pdf" in PRESUPUESTOS_PATH, and shares it
	 * with that contact's name, phone and email.
	 */
	private void compartirEnPDFSiEsUnDocumentoPresupuesto(Documento documento) {
		if (documento.getTipo() == 'O') {
			Documento.DatosClientePresupuesto datosClientePresupuestoTemp = documento.getDatosPresupuesto();

			CatalogoPDF catalogoAGenerarPresupuesto = new CatalogoPDF(CabeceraCatalogoPDF.DEFAULT(),
					new DestinatarioCatalogoPDF(datosClientePresupuestoTemp.getNombreEmpresa(), datosClientePresupuestoTemp.getEmail(),
							datosClientePresupuestoTemp.getTelefono()),
					ArticuloPDF.fromDocumentoVenta(documento),
					ImportePDF.fromDocumento(documento));

			File pathFile = catalogoAGenerarPresupuesto.generar(Sistema.PRESUPUESTOS_PATH, documento+".pdf",
					new CatalogoPDF.OpcionesGeneracionPDF().setValorar(true));

			FileTools.compartir(pathFile, getActivity(), catalogoAGenerarPresupuesto.getDestinatario().getNombre(), catalogoAGenerarPresupuesto.getDestinatario().getTelefono(), catalogoAGenerarPresupuesto.getDestinatario().getEmail());
		}
	}

	/**
	 * Stores the current location on the customer, or on its delivery address when one other than
	 * "" or "00" is set. It writes only when the stored longitude is empty and pads both values
	 * through Rellena to 9 with "0".
	 */
	private void actualizarLocalizacionGPSDelCliente() {
		// Actualizar longitud y latitud del cliente
		try {
			String modif = "X", actualizarCliente;
			double longitud = App.getInstance().getLocalizacion().localizacion.getLongitude();
			double latitud = App.getInstance().getLocalizacion().localizacion.getLatitude();

			// si estaba como X.. pues se queda como X por si acaso
			if (!(ventaActual.getCliente().modificado.equals("X")))
				modif = "G";

			// si hay dirección de envío se informa la de cdirenv, si no la del cliente
			if (ventaActual.getCliente().env_codigo.trim().equals("")
					|| ventaActual.getCliente().env_codigo.trim().equals("00")) {
				// sólo si el cliente no tiene coordenadas
				if (ventaActual.getCliente().longitud.equals("")) {
					actualizarCliente = "update cclientes set longitud='" + StringTools.Rellena(longitud, "0", "D", 9)
							+ "', latitud='" + StringTools.Rellena(latitud, "0", "D", 9) + "', modif='" + modif
							+ "' where codigo=" + sqlTexto(ventaActual.getCliente().codigo);

					DbService.get().executeNonQuery(actualizarCliente);
				}
			} else {
				// se actualiza la de envío siempre que sea vacía
				if (ventaActual.getCliente().env_longitud.equals("")) {
					actualizarCliente = "update cdirenv set longitud='" + StringTools.Rellena(longitud, "0", "D", 9)
							+ "'," + " latitud='" + StringTools.Rellena(latitud, "0", "D", 9) + "', modif='" + modif
							+ "' where codcli=" + sqlTexto(ventaActual.getCliente().codigo) + " and coddir="
							+ sqlTexto(ventaActual.getCliente().env_codigo);

					DbService.get().executeNonQuery(actualizarCliente);
				}
			}

		} catch (Exception ex) {
			// por aqui se irán gprs y localización erróneas

		}
	}

	/**
	 * A document created from an order deletes that order so it cannot be served again.
	 */
	private void eliminarPedidoSiProcede(Documento documento) {
		// si venia un pedido se borra para no repetir servir
		if (documento.isPedido) {
			Documento.borrarPedido(documento.NumeroPedido, true);
		}
	}

	/**
	 * With Zambu profitability, a positive response clears the listener, so it fires only once,
	 * and runs finalizarVenta again.
	 */
	private void rentabilidadDeZambu() {
		if (ventaActual.rentabilidad instanceof RentabilidadZambu) {
			((RentabilidadZambu) ventaActual.rentabilidad).mResponseListener = q -> {
				if (q) {
					((RentabilidadZambu) ventaActual.rentabilidad).mResponseListener = null;
					this.finalizarVenta();
				}
			};
		}
	}

	/**
	 * Returns true and opens the new-customer form when a customer marked "X", with par017 equal
	 * to 2, lacks a trade name, town, province or address; the caller then skips saving. The
	 * form's result decides the customer used in the next finalizarVenta call.
	 */
	private boolean es_Cliente_Nuevo_Pero_No_Tengo_Todos_Sus_Datos_Minimos() {
		Cliente cliente = ventaActual.getCliente();

		if (cliente.modificado.equals("X")
				&& Parametros.getInstance().par017_AltaClientes == 2
				&& (cliente.nombreComercial.equals("") || cliente.poblacion.equals("")
				|| cliente.provincia.equals("") || cliente.direccion.equals(""))) {
			frgMenuAltaCliente _frgAltaCliente = new frgMenuAltaCliente();

			_frgAltaCliente.setOnDismissListener(obj ->
			{
				if (obj == null)
					return;

				Object[] returnedObjects = (Object[]) obj;

				// extraer el cliente nuevo
				int returnedResult = ((int) returnedObjects[0]);
				Cliente clienteAUsar = ((Cliente) returnedObjects[1]);

				// With RESULT_OK and a customer, the sale switches to that customer and saving is
				// retried.
				if (returnedResult == Activity.RESULT_OK) {
					if (clienteAUsar != null) {
						ventaActual.setCliente(clienteAUsar);
						finalizarVenta();
					}

				} else {
					// pues se usará el defecto
					Cliente clienteDefecto = Cliente.buscar(Parametros.get("580", ""));

					if (clienteDefecto != null) {
						Sistema.showMessage(getString(R.string.error), getString(R.string.acta_cancelado) + " : " + clienteDefecto.nombreComercial);
						ventaActual.setCliente(clienteDefecto);
						finalizarVenta();
					} else {
						Sistema.showMessage(getString(R.string.error), getString(R.string.cliente_defecto_no_existe));
					}
				}
			});

			_frgAltaCliente.setCliente(cliente);
			_frgAltaCliente.show(getParentFragmentManager(), "alta");
			return true;
		}

		return false;
	}

	/**
	 * Returns the selected warehouse code when the selector is visible, and otherwise the literal
	 * "00001".
	 */
	private String getAlmacen() {
		if (((ViewGroup) cbAlmacen.getParent()).getVisibility() == View.VISIBLE) {
			return ((DataTable) cbAlmacen.getAdapter()).getItem(cbAlmacen.getSelectedItemPosition()).getValue("CodigoAlmacen")
					.get(0).toString();
		} else
			return "00001";
	}

	/**
	 * Opens a 24-hour picker starting at the current time and writes the choice as HH:mm.
	 */
	private void showTimePickerDialog(EditText l) {
		Calendar calendario = Calendar.getInstance();
		int hora = calendario.get(Calendar.HOUR_OF_DAY);
		int minuto = calendario.get(Calendar.MINUTE);

		new TimePickerDialog(this.getContext(), (view, horas, minutos) ->
		{
			Calendar calendarioSeleccionado = Calendar.getInstance();
			calendarioSeleccionado.set(Calendar.HOUR_OF_DAY, horas);
			calendarioSeleccionado.set(Calendar.MINUTE, minutos);

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			String horaSeleccionada = sdf.format(calendarioSeleccionado.getTime());

			l.setText(horaSeleccionada);
		}, hora, minuto, true).show();
	}

	public void onSaveInstanceState(Bundle outState) {
		// Stores a fixed key and value before calling the superclass, so the saved bundle always
		// holds at least this entry.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
}
