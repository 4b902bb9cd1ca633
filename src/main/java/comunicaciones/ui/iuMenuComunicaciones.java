/*
 * Runs a non-cancelable dialog fragment that starts a data synchronisation through
 * ComunicacionesService and shows its progress. onCreateView fills the connection fields from
 * Parametros and the mode spinner from CMODOSYNC, and may start a run at once; the Comunicar
 * button first asks about remote documents. comunicar() takes an optional backup first, re-enters
 * itself from the backup callback, then hands the field values and the handler to the service.
 * MHandler turns the service's Message objects into label, progress and dialog updates. After a
 * successful run it can print a stock-load report from cchng on a background thread, through a
 * printer chosen from CINDEXFORM.
 */
package comunicaciones.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import comunicaciones.services.ComunicacionesService;

import impresion.ImpresionService;
import impresion.Parrafo;
import impresion.impresoras.Apex4;
import impresion.impresoras.Extech3750;
import impresion.impresoras.I_Impresora;
import impresion.impresoras.Star;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import quaravia.baseDatos.BackUpService;
import quaravia.baseDatos.DbService;
import quaravia.baseDatos.NewBackUp;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.iuMenuPreImpresion;
import quaravia.maestros.DefList;
import quaravia.maestros.ProcedenciasDeDocumento;
import quaravia.remoto.RemoteConnection;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuComunicaciones extends BaseDialogFragment implements android.view.View.OnClickListener {
	Button procesaActu;
	View btnComunicar;
	RadioButton rbInternet;
	RadioButton rbLocal;
	ProgressBar pbProgreso;
	EditText txtUsuario;
	View lyBotones;

	EditText txtClave;
	ViewGroup lyComunicaciones;
	EditText txtIP;
	EditText txtPuerto;
	TextView lbFichero;
	TextView lbProcesando;
	ViewGroup lyProgreso;
	ViewGroup lyConexion;
	private Spinner cbModoComunicacion;
	View btnCancelar;

	/**
	 * Orientation the activity requested before this dialog locked it; 666 is the sentinel for
	 * "not recorded yet", which unLockScreen checks so it never restores a value onAttach did not
	 * capture.
	 */
	private int prevRequestedOrientation = 666;

	/**
	 * Fixes the activity to its current orientation so a rotation cannot recreate the dialog
	 * during a run; any orientation other than portrait locks to landscape.
	 */
	public void lockScreen() {
		if (Sistema.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Captured before lockScreen() so onDestroy can give back exactly the orientation the
		// activity had before this dialog.
		prevRequestedOrientation = activity.getRequestedOrientation();
		lockScreen();
	}

	public void unLockScreen() {
		// Skips the restore when onAttach never ran and the sentinel is still in place.
		if (prevRequestedOrientation == 666)
			return;
		getActivity().setRequestedOrientation(prevRequestedOrientation);
	}

	@Override
	public void onDestroy() {
		Logger.log("Cerrando menu de comunicaciones");
		unLockScreen();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.iumenucomunicaciones, container, false);
		// Back and outside taps cannot close the dialog, so the cancel button, which refuses while
		// a run is active, is the only way out.
		this.setCancelable(false);
		Logger.log("Abriendo menu de comunicaciones : " + Sistema.getStackTrace());
		txtUsuario = v.findViewById(R.id.txt_menuComunicaciones_usuario);
		txtClave = v.findViewById(R.id.txt_menuComunicaciones_clave);
		txtIP = v.findViewById(R.id.txt_menuComunicaciones_ip);
		txtPuerto = v.findViewById(R.id.txt_menuComunicaciones_puerto);
		btnComunicar = v.findViewById(R.id.btn_menuComunicaciones_Comunicar);
		btnCancelar = v.findViewById(R.id.btn_menuComunicaciones_cancelar);
		lyBotones = v.findViewById(R.id.ly_menuComunicaciones_Botones);
		rbLocal = v.findViewById(R.id.rb_menuComunicaciones_local);
		rbInternet = v.findViewById(R.id.rb_menuComunicaciones_Internet);
		lbFichero = v.findViewById(R.id.lb_menuComunicaciones_fichero);
		lbProcesando = v.findViewById(R.id.lb_menuComunicaciones_procesando);
		pbProgreso = v.findViewById(R.id.pb_menuComunicaciones_progreso);
		lyProgreso = v.findViewById(R.id.ly_menuComunicaciones_Progreso);
		lyConexion = v.findViewById(R.id.ly_menuComunicaciones_Conexion);
		procesaActu = v.findViewById(R.id.btn_menuComunicaciones_procesarActu);
		lyComunicaciones = v.findViewById(R.id.lyComunicaciones);
		cbModoComunicacion = v.findViewById(R.id.cb_menuComunicaciones_modo);

		// Each CMODOSYNC row becomes one spinner entry; ID is stored without a view and
		// DESCRIPCION is bound to lbl1, and comunicar() later sends the selected DESCRIPCION. With
		// no rows the spinner is hidden and comunicar() sends an empty mode string.
		c_Cursor c = DbService.get().executeCursor("SELECT ID, DESCRIPCION FROM CMODOSYNC");
		if (c_Cursor.init(c)) {
			DataTable dt = DataTable.createDataTable(R.layout.ly_simple_doble_campo_small);
			dt.addColumn("ID", null);
			dt.addColumn("DESCRIPCION", R.id.lbl1);
			dt.setDropDownView(R.layout.ly_simple_doble_campo);

			do {
				DataRow dr = dt.newRow();
				dr.add("ID", c.getString(0));
				dr.add("DESCRIPCION", c.getString(1));

				dt.add(dr);
			} while (c.next());
			c.close();
			cbModoComunicacion.setAdapter(dt);
			cbModoComunicacion.setVisibility(View.VISIBLE);
		} else
			cbModoComunicacion.setVisibility(View.GONE);

		lyProgreso.setVisibility(View.GONE);
		btnComunicar.setOnClickListener(this);
		btnCancelar.setOnClickListener(this);
		rbLocal.setOnClickListener(this);
		rbInternet.setOnClickListener(this);

		// Parameter 817 fills the user field and 818 the password field; both default to empty.
		txtUsuario.setText(Parametros.get("817", ""));

		txtClave.setText(Parametros.get("818", ""));

		txtIP.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// The hidden ACTU processing button appears only while the IP field holds this
				// exact keyword, ignoring case; any other text hides it again.
				if (txtIP.getText().toString().toLowerCase(Locale.getDefault())
						.equals("ovh653")) {
					procesaActu.setText("Procesar\nACTUXXXX.SQL");
					procesaActu.setVisibility(View.VISIBLE);
				} else {
					procesaActu.setVisibility(View.GONE);
				}

			}
		});

		lbFichero.setText("");
		lbProcesando.setText("");
		boolean hayComunicacion = false;
		// Parameter 509 picks the start-up state: 0 and 2 choose the local radio with parameter
		// 819 as the address, 1 and 3 choose Internet with 816, and 2 and 3 also flag a run to
		// start straight away.
		switch (Parametros.get("509", 0)) {
		case 0:
			this.txtIP.setText(Parametros.get("819", "0"));
			// Parameter 530 stores both ports as "local@internet"; local modes keep the part
			// before '@', so "21@8021" gives "21". A value with no '@' is used whole.
			String puerto = Parametros.get("530", "21@21");
			if (puerto.contains("@"))
				puerto = puerto.substring(0, puerto.indexOf((int) '@'));
			this.txtPuerto.setText(puerto);
			this.rbLocal.setSelected(true);
			this.rbLocal.setChecked(true);
			break;
		case 1:
			this.txtIP.setText(Parametros.get("816", "0"));
			puerto = Parametros.get("530", "21@21");
			if (puerto.contains("@"))
				puerto = puerto.substring(puerto.indexOf((int) '@') + 1);
			this.txtPuerto.setText(puerto);
			this.rbInternet.setSelected(true);
			this.rbInternet.setChecked(true);
			break;

		case 2:
			this.txtIP.setText(Parametros.get("819", "0"));
			puerto = Parametros.get("530", "21@21");
			if (puerto.contains("@"))
				puerto = puerto.substring(0, puerto.indexOf((int) '@'));
			this.txtPuerto.setText(puerto);
			this.rbLocal.setSelected(true);
			this.rbLocal.setChecked(true);
			hayComunicacion = true;
			break;
		case 3:
			this.txtIP.setText(Parametros.get("816", "0"));
			puerto = Parametros.get("530", "21@21");
			if (puerto.contains("@"))
				puerto = puerto.substring(puerto.indexOf((int) '@') + 1);
			this.txtPuerto.setText(puerto);
			this.rbInternet.setSelected(true);
			this.rbInternet.setChecked(true);
			hayComunicacion = true;
			break;
		}
		// Runs the ACTU script through the service on the UI thread and reports whether it
		// completed.
		procesaActu.setOnClickListener(v12 -> {
			if (ComunicacionesService.getInstance().procesaActu("ACTUXXX.SQL"))
				Sistema.showMessage(R.string.proceso_finalizado, R.string.proceso_finalizado);
			else
				Sistema.showMessage(getString(R.string.error), getString(R.string.actualizacion_incompleta));

		});

		if (Venta.tieneCargasPendientes())
			Sistema.showMessage(getString(R.string.error), getString(R.string.cargas_pendientes));

		// Starts a run on open when a run is flagged by parameter 509 and the service is idle. It
		// also calls comunicar when the service reports a run already in progress, or when
		// getInstance() returns null.
		if (ComunicacionesService.getInstance() != null
				&& !ComunicacionesService.getInstance().isComunicando()) {

			if (hayComunicacion) {
				Logger.log("Se abre las comunicaciones con una comunicacion en curso");
				comunicar(true, false);
			}
		} else {
			comunicar(true, false);
		}

		// Parameter 555 equal to 1 hides the whole connection-data block; any other value shows
		// it.
		v.findViewById(R.id.ly_menuComunicaciones_datosConexion)
				.setVisibility(Parametros.get("555", 0) == 1 ? View.GONE : View.VISIBLE);

		if (Documento.hayDocumentosBloqueados())
			Sistema.showMessage(getString(R.string.error), getString(R.string.documentos_bloqueados));

		return v;
	}

	@Override
	public void onClick(View btn) {
		// Cancel is ignored while the service reports an active run, so the dialog cannot close
		// under a running sync.
		if (btn == btnCancelar) {
			Logger.log("El usuario solicita salir de la comunicacion");
			if (ComunicacionesService.getInstance() != null
					&& ComunicacionesService.getInstance().isComunicando()) {
				Logger.log("No se permite porque parece que hay una comunicacion en curso");
				return;
			}
			dismiss();
		} else if (btn == btnComunicar) {
			// Hides the soft keyboard first so it does not cover the progress area that
			// comunicar() shows.
			View view = getActivity().getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			// With remote documents enabled, SI fetches them asynchronously and, only on success,
			// runs comunicar(true, false). A credentials or other error shows a message and starts
			// no run. No falls through to the question about sending OVERAPP documents.
			if (Parametros.getInstance().parRMT_DocumentosRemotos) {
				CustomAlertDialog builder1 = new CustomAlertDialog(getContext(), R.style.Theme2_NewDialog);
				builder1.setTitle(getString(R.string.ask_documentos_remotos));
				builder1.setMessage(getString(R.string.ask_todos_documentos))
						.setPositiveButton("SI", (dialog, id) -> {
							dialog.cancel();
							ApiRest.getInstance().getDocumentosRemotosAsync(false, new
									SimpleDocumentosRemotosListener() {
										@Override
										public void onPostApiRestEnd(RemoteConnection.ConnectionResponse
																			 connectionResponse,
																	 ArrayList<Documento> newDocumentos) {
											// A credentials error is reported only when hasError()
											// is also true; other errors show the error text from
											// the response.
											if (connectionResponse.hasCredentialsError()
													&& connectionResponse.hasError())
												Sistema.showMessage(getString(R.string.error_obteniendo_remotos),
														getString(R.string.no_estas_validado));
											else if (connectionResponse.hasError())
												Sistema.showMessage(getString(R.string.error_obteniendo_remotos),
														getString(R.string.error_obteniendo_documentos_remotos_debido) + " : " + connectionResponse.getError());
											else {
												Sistema.showMessage(getString(R.string.correcto),
														getString(R.string.remotos_obtenidos_correctamente));
												comunicar(true, false);
											}
										}
									});
						})
						.setNegativeButton("No", (dialog, id) -> {
							dialog.cancel();
							// The upload question is asked only when ccabe holds at least one
							// document whose procedencia is OVERAPP. SI runs with upremotos true,
							// No runs without them, and with no such rows the run starts without
							// asking.
							if (DbService.get().alMenosUnRegistro("ccabe", "where procedencia='" +
									ProcedenciasDeDocumento.OVERAPP.getValue() + "'")) {
								CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);

								builder.setMessage(getString(R.string.ask_comunicar_remotos))
										.setPositiveButton("SI", (dialog1, id1) -> {
											dialog1.dismiss();

											comunicar(true, true);
										})
										.setNegativeButton("No", (dialog12, id12) -> {

											dialog12.dismiss();

											comunicar(true, false);
										})
										.setCancelable(false);

								builder.show();
							} else {
								comunicar(true, false);
							}
						}).setCancelable(false);
				builder1.show();
			} else {
				// Same OVERAPP check and question as the No branch above, used when remote
				// documents are disabled.
				if (DbService.get().alMenosUnRegistro("ccabe", "where procedencia='" +
						ProcedenciasDeDocumento.OVERAPP.getValue() + "'")) {
					CustomAlertDialog builder = new CustomAlertDialog(getActivity(), R.style.Theme2_NewDialog);

					builder.setMessage(getString(R.string.ask_comunicar_remotos))
							.setPositiveButton("SI", (dialog, id) -> {
								dialog.dismiss();

								comunicar(true, true);
							})
							.setNegativeButton("No", (dialog, id) -> {

								dialog.dismiss();

								comunicar(true, false);
							})
							.setCancelable(false);

					builder.show();
				} else {
					comunicar(true, false);
				}
			}
		} else if (btn == rbInternet || btn == rbLocal) {
			ActualizaDatosComunicacion();
		}
	}

	/**
	 * Does nothing when cchng is empty. With preguntar true it asks first and prints only on the
	 * positive button; otherwise it prints at once. preview decides between the preview screen and
	 * direct printing.
	 */
	public static void tryImprimirCHNG(Activity context, boolean preguntar, boolean preview) {
		if (!DbService.get().alMenosUnRegistro("cchng"))
			return;
		if (preguntar) {
			if (DbService.get().alMenosUnRegistro("cchng"))
				new AlertDialog.Builder(context)
						.setTitle(context.getString(R.string.ask_imprimir_informe_ultima_carga))
						.setPositiveButton(context.getString(R.string.imprimir), (dialog, id) -> ImprimirUltimoCHNG(preview))
						.setNegativeButton(context.getString(R.string.cancela), (dialog, id) -> {

						})
						.create().show();
		} else
			ImprimirUltimoCHNG(preview);
	}

	/**
	 * Runs on a new thread and produces one temporary file per distinct cchng documento, named
	 * "tmp" + documento + ".imp". Each file is then previewed or printed on its own. Exceptions
	 * for one document are logged, and the cursor callback goes on to the next document.
	 */
	private static void ImprimirUltimoCHNG(boolean preview) {
		try {
			new Thread() {
				@Override
				public void run() {
					DbService.get()
							.executeCursor("select documento from cchng group by documento", (cursor, i, totales) -> {
									try {
										// Load lines joined with cartic for the description; the
										// report for a document is built only when this returns
										// rows.
										c_Cursor cursor2 = DbService.get()
												.executeCursor("select c.codart, c.codalm, c.exis1, c.exis2, c.inco1, c.inco2, c.lote, c.fcad, c.codproveedor, " +
														"a.descri, c.documento from cchng  as c inner join cartic as a on a.codigo = c.codart where c.documento='" + cursor.getString(0) + "'");
										c_Cursor cdef;
										if (c_Cursor.init(cursor2)) {
											new DefList();
											c_CreaQuerys query = new c_CreaQuerys();
											query.Inicilaiza(" CINDEXFORM ");
											query.CampoSelect("*");

											// The first CINDEXFORM row supplies the printer type
											// and paper size; without a row the Star printer is
											// kept and the sizes stay at whatever its paper holds.
											cdef = DbService.get().select(query);
											String file = "tmp" + cursor.getString(0) + ".imp";
											I_Impresora print = new Star(file);
											if (c_Cursor.init(cdef)) {
												// The stored impresora value is an ordinal into the
												// Impresoras enum. EXTECH and EXTECH_2 map to
												// Extech3750, APEX4_ONEIL to Apex4, and every other
												// type to Star.
												I_Impresora.Impresoras impresora = I_Impresora.Impresoras.values()[NumericTools.parseInt(cdef.getString("impresora"))];

												switch (impresora) {
													case EXTECH:
													case EXTECH_2:
														print = new Extech3750(file);
														break;
													case APEX4_ONEIL:
														print = new Apex4(file);
														break;
													default:
														print = new Star(file);
														break;
												}
												print.getPapel().alto = NumericTools.parseInt(cdef.getString("alto"));
												print.getPapel().ancho = NumericTools.parseInt(cdef.getString("ancho"));
												print.getPapel().altoPie = NumericTools.parseInt(cdef.getString("ajustedepapel"));
											}

											// A zero height falls back to parameter 916 (default
											// 48) and a zero width to parameter 917 (default 60).
											if (print.getPapel().alto == 0)
												print.getPapel().alto = NumericTools.parseInt(Parametros.get("916", "48"));

											if (print.getPapel().ancho == 0)
												print.getPapel().ancho = NumericTools.parseInt(Parametros.get("917", "60"));

											final String pieFin = "Fin de carga " + DateTools.nowHumanDate();
											final String documentoCarga = cursor2.getString("documento");
											final I_Impresora impresora = print;
											// The page footer registered here prints three lines
											// (blank, the "Continua" rule, blank), matching the 3
											// passed as its line count.
											print.setPie(() -> {

												Parrafo parrafo = new Parrafo(true);
												Parrafo.Formato formato4 = new Parrafo.Formato()
														.setText("");

												parrafo.add(formato4);
												impresora.impresion(parrafo);
												parrafo.dispose();

												parrafo = new Parrafo(true);
												formato4 = new Parrafo.Formato()
														.setText("===================== Continua ====================");

												parrafo.add(formato4);
												impresora.impresion(parrafo);
												parrafo.dispose();

												parrafo = new Parrafo(true);
												formato4 = new Parrafo.Formato().setText("");

												parrafo.add(formato4);
												impresora.impresion(parrafo);
												parrafo.dispose();
												return null;

											}, 3);
											// The header's four title lines plus three
											// column-heading lines give the seven lines declared
											// after this lambda. It is re-run per page, so
											// getNumeroPagina() shows the current page.
											print.setCabecera(() -> {
												String content_cabecera = "       " +
														App.getContext().getString(R.string.listado_de_incorporaciones) + " : %s \n" +
														"       " + App.getContext().getString(R.string.del_vendedor) + " : %s \n" +
														"       " + App.getContext().getString(R.string.pagina) + " : %s \n" +
														"       A las %s \n";

												content_cabecera = String.format(content_cabecera, documentoCarga,
														Parametros.getInstance().AGENTE.codigo + "-" + Parametros.getInstance().AGENTE.nombre,
														impresora.getNumeroPagina(),
														DateTools.nowHumanDate());

												String content_cuerpo = "                               " +
														App.getContext().getString(R.string.carga) +
														"          EXIS.ACTUAL  \n" +
														"___________________________________________________________\n" +
														" " + App.getContext().getString(R.string.codigo) + "     " +
														App.getContext().getString(R.string.descripcion) + "     Inco1    Inco2   Exis1   Exis2 \n" +
														"---------- --------------- -------- ------- ------- -------\n";

												// Splitting on newlines sends each header line as
												// its own Parrafo, so the printer counts every line.
												String[] lineas = (content_cabecera + content_cuerpo).split("\\n");
												for (String linea : lineas) {
													Parrafo parrafo = new Parrafo(true);
													Parrafo.Formato formato3 = new Parrafo.Formato()
															.setText(linea);

													parrafo.add(formato3);
													impresora.impresion(parrafo);
													parrafo.dispose();
												}
												return null;
											}, 7);

											// Header and footer must be registered before init();
											// rows are written only when preImpresion() returns
											// true.
											print.init();

											if (print.preImpresion()) {

												Double totalExis1 = 0d;
												Double totalExis2 = 0d;
												Double totalInco1 = 0d;
												Double totalInco2 = 0d;
												do {
													Parrafo parrafo = new Parrafo(true);
													// Current stock is looked up by article, batch and
													// warehouse, and only the first result is used; with
													// no result both stock columns print "0".
													Existencia[] existencia = Existencia.getExistencias(cursor2.getString("codart"), cursor2.getString("lote"), cursor2.getString("codalm"));
													String exis1, exis2;

													// Each value is rounded to par074 decimals before it
													// is added, so totals equal the sum of the printed
													// figures, not of the raw values.
													exis1 = existencia.length > 0 ? StringTools.redondeaToString(existencia[0].unidad1, Parametros.getInstance().par074_DecimalesUnidades) : "0";
													totalExis1 += NumericTools.redondea(exis1, Parametros.getInstance().par074_DecimalesUnidades);

													exis2 = existencia.length > 0 ? StringTools.redondeaToString(existencia[0].unidad2, Parametros.getInstance().par074_DecimalesUnidades) : "0";
													totalExis2 += NumericTools.redondea(exis2, Parametros.getInstance().par074_DecimalesUnidades);

													String inco1 = StringTools.redondeaToString(cursor2.getString("inco1").trim(), Parametros.getInstance().par074_DecimalesUnidades),
															inco2 = StringTools.redondeaToString(cursor2.getString("inco2").trim(), Parametros.getInstance().par074_DecimalesUnidades);
													totalInco1 += NumericTools.redondea(inco1, Parametros.getInstance().par074_DecimalesUnidades);
													totalInco2 += NumericTools.redondea(inco2, Parametros.getInstance().par074_DecimalesUnidades);

													// The column widths 10, 15, 8, 7, 7 and 7 match the
													// dashed rule in the header, giving 59 characters
													// with the single-space separators.
													String linea =
															StringTools.Rellena(cursor2.getString("codart"), " ", "D", 10) + " " +
																	StringTools.Rellena(cursor2.getString("descri"), " ", "D", 15) + " " +
																	StringTools.Rellena(inco1, " ", "I", 8) + " " +
																	StringTools.Rellena(inco2, " ", "I", 7) + " " +
																	StringTools.Rellena(exis1, " ", "I", 7) + " " +
																	StringTools.Rellena(exis2, " ", "I", 7);

													Parrafo.Formato formato = new Parrafo.Formato()
															.setText(linea);

													parrafo.add(formato);
													impresora.impresion(parrafo);
													parrafo.dispose();
												} while (cursor2.next());
												cursor2.close();
												// forzarImpresion is set on the blank separator and
												// on the totals line.
												Parrafo parrafo = new Parrafo(true);
												Parrafo.Formato formato = new Parrafo.Formato()
														.setText("");

												parrafo.add(formato);
												parrafo.forzarImpresion = true;
												impresora.impresion(parrafo);
												parrafo.dispose();

												String linea =
														StringTools.Rellena(App.getContext().getString(R.string.total) + " : ", " ", "D", 10) + " " +
																StringTools.Rellena(" ", " ", "D", 15) + " " +
																StringTools.Rellena(StringTools.redondeaToString(totalInco1, Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 8) + " " +
																StringTools.Rellena(StringTools.redondeaToString(totalInco2, Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 7) + " " +
																StringTools.Rellena(StringTools.redondeaToString(totalExis1, Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 7) + " " +
																StringTools.Rellena(StringTools.redondeaToString(totalExis2, Parametros.getInstance().par074_DecimalesUnidades), " ", "I", 7);

												parrafo = new Parrafo(true);
												formato = new Parrafo.Formato()
														.setText(linea);

												parrafo.add(formato);
												parrafo.forzarImpresion = true;
												impresora.impresion(parrafo);
												parrafo.dispose();

												// On page printers the end-of-load text is placed on
												// the last lines of the page. If the remaining
												// space, alto minus the current line, cannot hold
												// it, the rest of the page is filled with blanks
												// first.
												if (!impresora.isTicket()) {
													String[] lineas = pieFin.split("\\n");

													if (lineas.length > impresora.getPapel().alto - impresora.getNumeroLinea())
														while (impresora.getNumeroLinea() < impresora.getPapel().alto) {
															parrafo = new Parrafo(true);
															formato = new Parrafo.Formato()
																	.setText("");

															parrafo.add(formato);
															parrafo.forzarImpresion = true;
															impresora.impresion(parrafo);
															parrafo.dispose();
														}

													// Header and footer are cleared so the padding below
													// cannot start a new page that repeats them.
													impresora.setPie(null, 0);
													impresora.setCabecera(null, 0);
													while (impresora.getNumeroLinea() < impresora.getPapel().alto - lineas.length) {
														parrafo = new Parrafo(true);
														formato = new Parrafo.Formato()
																.setText("");

														parrafo.add(formato);
														parrafo.forzarImpresion = true;
														impresora.impresion(parrafo);
														parrafo.dispose();
													}


													for (String l : lineas) {
														parrafo = new Parrafo(true);
														formato = new Parrafo.Formato()
																.setText(l);
														parrafo.add(formato);
														impresora.impresion(parrafo);
														parrafo.dispose();

													}
													// The six-line feed is sent only through the Star
													// class; for any other printer the cast throws and
													// the exception is ignored.
													try {
														((Star) impresora).printSaltoPagina(6);
													} catch (Exception e) {

													}
												} else
													impresora.printSaltoPagina();

												impresora.postImpresion();
											}
											// Closed whether or not preImpresion() succeeded,
											// before the file is previewed or printed.
											impresora.close();


											// The preview activity is started on the main thread
											// through App.mHanler. FLAG_ACTIVITY_NEW_TASK is
											// needed because it is launched from the application
											// context, not from an activity.
											if (preview) {
												final String f = file;
												App.mHanler.post(() -> {
													Intent intenProces = new Intent(App.getContext(),
															iuMenuPreImpresion.class);
													intenProces.addFlags(
															Intent.FLAG_ACTIVITY_NEW_TASK);
													intenProces.putExtra(
															"FICHERO",
															f);
													intenProces.putExtra(
															"IMPRESORA",
															impresora.getTipo());
													App.getContext().startActivity(intenProces);
												});
											} else {
												// Sends the file to the printer whose enum ordinal
												// getTipo() returns; only errors are acted on, by
												// logging them.
												ImpresionService imprimir = new ImpresionService();
												imprimir.imprimir(file, I_Impresora.Impresoras.values()[impresora.getTipo()], new ImpresionService.ImpresionListener() {
													@Override
													public void onStart() {

													}

													@Override
													public void onEnd() {

													}

													@Override
													public void onError(String error) {
														Logger.log(error);
													}

													@Override
													public void onStartBluetoothConnect() {

													}

													@Override
													public void onEndBluetoothConnect() {

													}
												}, 0);
											}
										}
									} catch (Exception e) {
										Logger.log(e.toString());
									}
							});
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads address and port for the checked radio from parameters 816 or 819 and 530, using the
	 * same "local@internet" split as onCreateView.
	 */
	private void ActualizaDatosComunicacion() {
		try {
			if (this.rbInternet.isChecked()) {
				this.txtIP.setText(Parametros.get("816", "0"));
				this.txtPuerto.setText(Parametros.get("530", "0"));
				// With no '@', indexOf gives -1, so the substring starts at 0 and the whole value
				// is kept.
				this.txtPuerto.setText(this.txtPuerto.getText().toString().substring(this.txtPuerto.getText().toString().indexOf((int) '@') + 1));
			} else {
				this.txtIP.setText(Parametros.get("819", "0"));
				this.txtPuerto.setText(Parametros.get("530", "0"));
				// With no '@', substring(0, -1) throws, and the empty catch leaves the full value
				// of 530 that was just set.
				this.txtPuerto.setText(this.txtPuerto.getText().toString().substring(0, this.txtPuerto.getText().toString().indexOf((int) '@')));
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns false whenever it only starts a backup or fails to launch; otherwise it returns the
	 * result of the service's comunicar call. Progress and the outcome come later through the
	 * handler.
	 */
	private boolean comunicar(boolean debackup, boolean upremotos) {
		if (getActivity() == null) {
			Logger.log("La actividad es nula al comunicar??");
			return false;
		}
		// When a forced-sync interval is set, the date of this attempt is stored under "par392" as
		// yyyy-MM-dd in the "Quaravia" preferences.
		if (Parametros.getInstance().par392_DiasParaObligarComunicacion > 0) {
			SharedPreferences.Editor preferences = getActivity().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit();
			Date date = new Date();
			preferences.putString("par392", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
			preferences.apply();
		}
		// When NewBackUp lists tables to back up, the backup runs first and onFinish calls
		// comunicar(false, upremotos), whatever its ok flag, so the sync runs exactly once after
		// it. With no tables, or if preparing the backup throws, the sync starts directly.
		if (debackup) {
			try {
				backupListener = new NewBackUp.BackUpListener() {
					@Override
					public void onNewTable(String table) {
						lbProcesando.setText("Realizando copia de seguridad de " + table);

					}

					@Override
					public void onUpdateTable(String table, int total, int cuantos) {
						// Percent of rows copied; for example, 30 of 120 rows gives 25.
						pbProgreso.setProgress(cuantos * 100 / total);
					}

					@Override
					public void onFinish(boolean ok) {
						comunicar(false, upremotos);
					}

					@Override
					public void onEnd(String error) {

					}
				};

				NewBackUp mBackUp = new NewBackUp(getContext());
				String[] tablas = mBackUp.tablasParaRespaldar(BackUpService.Operaciones.Comunicar);
				if (tablas.length > 0) {
					mBackUp.BackUpTables(backupListener, tablas);
					return false;
				}
			} catch (Exception e) {

			}
		}
		try {
			// Disables the activity root during the run; the handler re-enables it when the run
			// finishes, with either result.
			getActivity().findViewById(R.id.root).setEnabled(false);
		} catch (Exception e) {

		}
		try {
			this.lyProgreso.setVisibility(View.VISIBLE);
			this.pbProgreso.setVisibility(View.VISIBLE);
			this.lyBotones.setVisibility(View.INVISIBLE);
			this.lbFichero.setTextColor(App.getContext().getResources().getColor(R.color.NEGRO));
			this.lbFichero.setText("");
			this.lbProcesando.setText("");
			// The mode string is the DESCRIPCION of the selected spinner row, or empty when the
			// spinner is hidden.
			String modo = "";
			if (cbModoComunicacion.getVisibility() == View.VISIBLE) {
				DataTable dt = (DataTable) cbModoComunicacion.getAdapter();
				DataRow dr = dt.getItem(cbModoComunicacion.getSelectedItemPosition());
				modo = dr.getValue("DESCRIPCION").get(0).toString();
			}
			// Sets the upload-remote-documents flag on the service, then starts the run. The
			// password is sent with ";0" appended, and the handler receives every progress
			// message.
			return ComunicacionesService.getInstance()
					.enviarRemotos(upremotos)
					.comunicar(
							this.txtUsuario.getText().toString(),
							this.txtClave.getText().toString() + ";0",
							this.txtIP.getText().toString(),
							this.txtPuerto.getText().toString(),
							handler,
							modo);
		} catch (Exception e) {
			Logger.inform(e, Logger.ErrorLevel.Grave);
			return false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// In landscape the dialog content gets a minimum width of 450.
		if (getDialog() != null)
			if (Sistema.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_LANDSCAPE) {
				lyComunicaciones.setMinimumWidth(450);
			}
	}

	@Override
	public void onPause() {
		try {
			// Only logs when the fragment pauses during a run; the run itself is not touched.
			if (ComunicacionesService.getInstance() != null && ComunicacionesService.getInstance().isComunicando())
				Logger.log("Se pausa el menu mientras se esta comunicando. Esto no deberia ser asi.");
		} catch (Exception e) {
			Logger.log(e);
		}
		super.onPause();
	}

	/**
	 * Created with this fragment and handed to the service on every comunicar call, so all service
	 * callbacks arrive on the thread this handler is bound to.
	 */
	private final Handler handler = new MHandler(this);
	/**
	 * Kept in a field while a backup started by comunicar() is running.
	 */
	NewBackUp.BackUpListener backupListener;

	private void addLog(String text) {
	}
	/**
	 * Holds the menu through a WeakReference so queued messages do not keep the fragment alive;
	 * messages that arrive after it has been collected are dropped.
	 */
	static class MHandler extends Handler {

		WeakReference<iuMenuComunicaciones> menuRef;

		public MHandler(iuMenuComunicaciones menuComunicaciones) {
			menuRef=new WeakReference<>(menuComunicaciones);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(menuRef==null)
				return;
			if(menuRef.get()==null)
				return;

			iuMenuComunicaciones menu =menuRef.get();
			String text = "";
			try {
				if (msg.obj != null) {
					text = msg.obj.toString();
				}
			} catch (Exception e) {
				text = "";
			}
			try {
				// arg1 is an ordinal into ComunicacionesService.Acciones and obj carries the text.
				// An out-of-range ordinal or a detached fragment throws, and the outer catch logs
				// it.
				switch (ComunicacionesService.Acciones.values()[msg.arg1]) {
					case ACCION:
						menu.lbProcesando.setText(text);
						menu.addLog(text);
						break;
					case FINALIZADO_PROESO_NO:
						menu.addLog("Finish ERROR");
						menu.lyConexion.setVisibility(View.VISIBLE);
						menu.lbFichero.setTextColor(App.getContext().getResources().getColor(R.color.INCORRECTO));
						menu.lbFichero.setText(text);
						menu.addLog(text);
						menu.lbProcesando.setText("");

						try {
							menu.getActivity().findViewById(R.id.root).setEnabled(true);
						} catch (Exception e) {

						}
						try {
							menu.lyBotones.setVisibility(View.VISIBLE);
							menu.pbProgreso.setVisibility(View.GONE);
						} catch (Exception e) {
							// Puede estar ya destruido
						}

						break;
					case FINALIZADO_PROESO_OK:
						menu.addLog("Finish OK");
						menu.lyConexion.setVisibility(View.VISIBLE);
						menu.lbFichero.setTextColor(App.getContext().getResources().getColor(R.color.CORRECTO));
						menu.lbFichero.setText(text);
						menu.lbProcesando.setText("");
						// After a successful run it offers the cchng load report, asking first and
						// opening it in preview.
						tryImprimirCHNG(menu.getActivity(), true, true);


						try {
							menu.getActivity().findViewById(R.id.root).setEnabled(true);
						} catch (Exception e) {

						}
						try {
							menu.lyBotones.setVisibility(View.VISIBLE);
							menu.pbProgreso.setVisibility(View.GONE);
						} catch (Exception e) {
							// Puede estar ya destruido
						}
						break;
					case GENERANDO_FICHERO:
						try {
							// El texto llega como "actual total"; si no tiene ese formato se muestra tal cual
							String aux = text;
							// For example, "10 50" is shown as "10 de 50". Text without a space,
							// non-numeric parts or a total of "0" throws, and the catch shows the
							// raw text instead.
							String proc = aux.substring(0, aux.indexOf(" "));
							String total = aux.substring(aux.indexOf(" ") + 1);
							int per = (Integer.parseInt(proc) * 100) / Integer.parseInt(total);
							aux = aux.replace(" ", " de ");
							menu.lbProcesando.setText(aux);
						} catch (Exception e) {
							try {
								menu.lbProcesando.setText(text);
							} catch (Exception e2) {

							}
						}
						break;
					case MENSAGE:
						menu.addLog(text);
						break;
					case GENERAR_FICHERO:
						menu.addLog(text);
						menu.lbFichero.setText(text);
						menu.lbProcesando.setText("");
						break;
					case PORCENTAJE:
						// For this action arg2 holds the percentage itself, not the text.
						menu.pbProgreso.setProgress(msg.arg2);
						break;
					case MESSAGEBOX:
						CustomAlertDialog builder = new CustomAlertDialog(menu.getActivity(), R.style.Theme2_NewDialog);

						// The service waits for the user's choice: SI answers YES and No answers
						// NO. Each answer is passed back through Answer() on the service instance.
						builder.setMessage(text)
								.setPositiveButton(menu.getActivity().getString(R.string.si), (dialog, id) -> ComunicacionesService.getInstance().Answer(ComunicacionesService.MensajeResult.YES))
								.setNegativeButton(menu.getActivity().getString(R.string.no), (dialog, id) -> {
									ComunicacionesService.getInstance().Answer(ComunicacionesService.MensajeResult.NO);
									dialog.cancel();
								}).setCancelable(false);

						builder.show();
						break;
				}
			} catch (Exception ex) {
				Logger.log("Error procesando interfaz de comunicaciones : " + ex);
			}
		}
	}
}
