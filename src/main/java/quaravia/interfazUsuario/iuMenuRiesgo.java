/*
 * Shows a customer's credit risk, comparing the current figures with the set limits, and decides
 * how the screen may close. onCreate reads the Cliente from the intent extra "CLIENTE", binds the
 * labels and calls CargaValoresRiesgo. That method fills the labels from a Riesgo object and
 * stores in riesgoSobrepasado whether the risk is passed. The exit button then takes one of
 * several paths, chosen by Parametros par005_ControlRiesgo: a key dialog, an unblocking request by
 * message, or a plain close. Each closing path goes through salir, which returns resultCode to the
 * caller, while the pending-collections button opens another screen instead.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.ui.iuMenuCobrosPendientes;
import quaravia.maestros.Cliente;
import quaravia.maestros.Riesgo;
import quaravia.maestros.c_Mensajes;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuRiesgo extends FragmentActivity implements View.OnClickListener {

	private TextView
	// - Titulo de riesgo superado
	lblTituloRiesgo,
	// - Riesgo actual en dias, documentos e importe
	lblActualDias, lblActualDocs, lblActualImp,
	// - Riesgo en dias + dias de tramite
	lblActualDiasTramite,
	// - Riesgo en impagados
	lblActualImpagado,
	// - Riesgo establecido en dias, documentos e importe
	lblEstablecidoDias, lblEstablecidoDocs, lblEstablecidoImp,
	// - Riesgo en dias + dias de tramite
	lblEstablecidoDiasTramite,
	// - Riesgo en impagados
	lblEstablecidoImpagado,
	// - Diferencia en dias, documentos e importe
	lblDifDias, lblDifDocs, lblDifImp,
	// - Riesgo en dias + dias de tramite
	lblDifDiasTramite,
	// - Riesgo en impagados
	lblDifImpagado,
	// - Riesgo en documentos a tramitar
	lblActualDocsTram,
	// - Riesgo en importe a tramitar
	lblActualImpTram,
	// - Riesgo en documentos a tramitar
	lblTramiteDocu,
	// - Riesgo en importe a tramitar
	lblTramiteImpo,
	// - Riesgo en dias a tramitar
	lblTramiteDias;

	private View btnCobosPendientes, btnSalir;

	/**
	 * Set once in onCreate from CargaValoresRiesgo; the exit button reads it for modes 4 and 6.
	 */
	boolean riesgoSobrepasado = false;

	// Cliente
	Cliente cliente = null;

	// result code
	int resultCode;

	// region INICIO
	@Override
	protected void onStart() {

		super.onStart();

		// redimensionamos la ventana al tamaño de la pantalla
		// --------------------------------------------------
		Point p = Sistema.getScreenSize();
		// Only in portrait (height greater than width) does the window stretch to the full screen
		// width, with its height wrapping the content; in landscape the theme's own size stays.
		if (p.y > p.x) {
			LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.height = LayoutParams.WRAP_CONTENT;
			layoutParams.width = LayoutParams.MATCH_PARENT;
			getWindow().setAttributes(layoutParams);
		}

	}

	// endregion (INICIO)

	// region onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this line has
		// to stay ahead of it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Carga layout
		setContentView(R.layout.iumenuriesgo);

		// OBTENEMOS LOS ATRIBUTOS DE LA RESOLUCIÓN DE LA PANTALLA
		// -------------------------------------------------------
		DisplayMetrics dm = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int densityDpi = dm.densityDpi;
		double wi = (double) width / (double) densityDpi;

		// Calculate Screen Height in inches
		double hi = (double) height / (double) densityDpi;

		// Squre of screen height and width
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);

		// -1 is the value of Activity.RESULT_OK, so resultCode starts as acceptance; setResult is
		// only called from the exit paths.
		resultCode = -1;
		cliente = null;
		if (getIntent() != null) {
			// The customer arrives as a Parcelable and is used for the risk figures, the
			// pending-collections screen and the key checks.
			cliente = getIntent().getParcelableExtra("CLIENTE");
		} else
			finish();

		// Titulo riesgo superado
		lblTituloRiesgo = findViewById(R.id.lbl_iuMenuRiesgo_TituloRiesgo);

		// Labels de la imagen
		lblActualDias = findViewById(R.id.lbl_iuMenuRiesgo_ActualDias);
		lblActualDocs = findViewById(R.id.lbl_iuMenuRiesgo_ActualDocus);
		lblActualImp = findViewById(R.id.lbl_iuMenuRiesgo_ActualImp);
		lblActualDiasTramite = findViewById(R.id.lbl_iuMenuRiesgo_ActualDiasTramite);
		lblActualImpagado = findViewById(R.id.lbl_iuMenuRiesgo_ActualImpagado);

		lblEstablecidoDias = findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDias);
		lblEstablecidoDocs = findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDocus);
		lblEstablecidoImp = findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoImp);
		lblEstablecidoDiasTramite = findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDiasTramite);
		lblEstablecidoImpagado = findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoImpagados);

		lblDifDias = findViewById(R.id.lbl_iuMenuRiesgo_DifDias);
		lblDifDocs = findViewById(R.id.lbl_iuMenuRiesgo_DifDocus);
		lblDifImp = findViewById(R.id.lbl_iuMenuRiesgo_DifImp);
		lblDifDiasTramite = findViewById(R.id.lbl_iuMenuRiesgo_DifDiasTramite);
		lblDifImpagado = findViewById(R.id.lbl_iuMenuRiesgo_DifImpagados);

		lblActualDocsTram = findViewById(R.id.lbl_iuMenuRiesgo_ActualDocusATamite);
		lblActualImpTram = findViewById(R.id.lbl_iuMenuRiesgo_ActualImpATamite);
		lblTramiteDocu = findViewById(R.id.lbl_iuMenuRiesgo_TramiteDocu);
		lblTramiteImpo = findViewById(R.id.lbl_iuMenuRiesgo_TramiteImpo);
		lblTramiteDias = findViewById(R.id.lbl_iuMenuRiesgo_TramiteDias);

		// EVENTOS ONCLICK
		// ------------------------------------------------
		btnCobosPendientes = findViewById(R.id.btn_iuMenuRiesgo_CobrosPendientes);
		btnCobosPendientes.setOnClickListener(this);
		btnSalir = (View) findViewById(R.id.btn_iuMenuRiesgo_Salir);
		btnSalir.setOnClickListener(this);

		riesgoSobrepasado = CargaValoresRiesgo(cliente);

	}

	/**
	 * Asks Riesgo to load the figures for c and writes them to the labels. It hides the in-process
	 * labels whose value is zero and computes the differences. Each group turns red (0xFF990000)
	 * when the actual figure exceeds its limit, or green (0xFF009900) otherwise. Returns Riesgo's
	 * own verdict, which also sets the title; the colours are worked out here independently of it.
	 */
	public boolean CargaValoresRiesgo(Cliente c) {

		Riesgo r = new Riesgo();
		boolean riesgoSobrepasado = r.CargaValoresRiesgo(c);

		// actualiza valores
		// --------------------------------------

		lblActualDias.setText(StringTools.redondeaToString(r.dias, 0));
		// Day, document and unpaid figures show no decimals, while importes show two.
		lblEstablecidoDias.setText(StringTools.redondeaToString(r.RiesgoenDias, 0));
		lblActualImpagado.setText(StringTools.redondeaToString(r.impoImpago, 0));
		lblEstablecidoImpagado.setText(StringTools.redondeaToString(r.RiesgoenImpago, 0));

		// The current days-in-process label is left blank; only its limit and difference carry a
		// number.
		lblActualDiasTramite.setText("");
		lblEstablecidoDiasTramite.setText(StringTools.redondeaToString(r.RiesgoenTramite, 0));

		lblActualDocs.setText(StringTools.redondeaToString(r.docu, 0));
		lblActualDocsTram.setText(StringTools.redondeaToString(r.docuT, 0));
		lblEstablecidoDocs.setText(StringTools.redondeaToString(r.RiesgoenDocumentos, 0));
		lblActualImp.setText(StringTools.redondeaToString(r.impo, 2));
		lblActualImpTram.setText(StringTools.redondeaToString(r.impoT, 2));
		lblEstablecidoImp.setText(StringTools.redondeaToString(r.RiesgoenImporte, 2));

		// mostramos o escondemos los tramites si tienen valores
		if (r.docuT != 0)
			lblTramiteDocu.setVisibility(View.VISIBLE);
		else
			lblTramiteDocu.setVisibility(View.INVISIBLE);
		// INVISIBLE rather than GONE keeps each hidden label's space, so the layout does not shift
		// when a value is zero.
		if (r.docuT != 0)
			lblActualDocsTram.setVisibility(View.VISIBLE);
		else
			lblActualDocsTram.setVisibility(View.INVISIBLE);
		if (r.impoT != 0)
			lblTramiteImpo.setVisibility(View.VISIBLE);
		else
			lblTramiteImpo.setVisibility(View.INVISIBLE);
		if (r.impoT != 0)
			lblActualImpTram.setVisibility(View.VISIBLE);
		else
			lblActualImpTram.setVisibility(View.INVISIBLE);

		// All four days-in-process labels depend on diasT alone, so they appear or hide together.
		if (r.diasT != 0)
			lblTramiteDias.setVisibility(View.VISIBLE);
		else
			lblTramiteDias.setVisibility(View.INVISIBLE);
		if (r.diasT != 0)
			lblActualDiasTramite.setVisibility(View.VISIBLE);
		else
			lblActualDiasTramite.setVisibility(View.INVISIBLE);
		if (r.diasT != 0)
			lblEstablecidoDiasTramite.setVisibility(View.VISIBLE);
		else
			lblEstablecidoDiasTramite.setVisibility(View.INVISIBLE);
		if (r.diasT != 0)
			lblDifDiasTramite.setVisibility(View.VISIBLE);
		else
			lblDifDiasTramite.setVisibility(View.INVISIBLE);

		// calculamos los valores de la diferencia y asignarlos a sus labels
		lblDifDias.setText(StringTools.redondeaToString(r.dias - NumericTools.parseDouble(r.RiesgoenDias), 2));
		// Documents and importe compare the current plus in-process totals with the limit, while
		// days use r.dias alone. Example: impo 900, impoT 150 and a limit of 1000 give a
		// difference of 50.00, shown in red by the check below.
		lblDifDocs.setText(StringTools.redondeaToString(r.docu + r.docuT - NumericTools.parseDouble(r.RiesgoenDocumentos), 2));
		lblDifImp.setText(StringTools.redondeaToString(r.impo + r.impoT - NumericTools.parseDouble(r.RiesgoenImporte), 2));
		// The difference labels for days in process and unpaid show diasT and impoImpago
		// themselves, with no limit subtracted.
		lblDifDiasTramite.setText(StringTools.redondeaToString(r.diasT, 2));
		lblDifImpagado.setText(StringTools.redondeaToString(r.impoImpago, 2));

		// Cargar labels en verde o rojo depende de si se sobrepasa o no
		int color = 0;
		// The limit is rounded to two decimals before the strict comparison, so an actual value
		// equal to the limit stays green.
		if (NumericTools.redondea(r.RiesgoenDias, 2) < r.dias)
			color = 0xFF990000;
		else
			color = 0xFF009900;
		lblActualDias.setTextColor(color);
		lblEstablecidoDias.setTextColor(color);
		lblDifDias.setTextColor(color);

		// Days in process turn red as soon as diasT is above zero, whatever its limit.
		if (r.diasT > 0)
			color = 0xFF990000;
		else
			color = 0xFF009900;
		lblActualDiasTramite.setTextColor(color);
		lblEstablecidoDiasTramite.setTextColor(color);
		lblDifDiasTramite.setTextColor(color);

		if (NumericTools.redondea(r.RiesgoenImpago, 2) < r.impoImpago)
			color = 0xFF990000;
		else
			color = 0xFF009900;
		lblActualImpagado.setTextColor(color);
		lblEstablecidoImpagado.setTextColor(color);
		lblDifImpagado.setTextColor(color);

		// si el riesgo en docs supera al establecido
		if (NumericTools.redondea(r.RiesgoenDocumentos, 2) < r.docu + r.docuT)
			color = 0xFF990000;
		else
			color = 0xFF009900;
		lblActualDocs.setTextColor(color);
		lblEstablecidoDocs.setTextColor(color);
		lblDifDocs.setTextColor(color);
		// The in-process documents label takes the same colour as the documents row, as the
		// in-process importe does below.
		lblActualDocsTram.setTextColor(color);

		if (NumericTools.redondea(r.RiesgoenImporte, 2) < r.impo + r.impoT)
			color = 0xFF990000;
		else
			color = 0xFF009900;
		lblActualImp.setTextColor(color);
		lblActualImpTram.setTextColor(color);
		lblEstablecidoImp.setTextColor(color);
		lblDifImp.setTextColor(color);

		if (riesgoSobrepasado) {
			lblTituloRiesgo.setText("RIESGO SOBREPASADO");
			lblTituloRiesgo.setTextColor(0xFF990000);
		} else {
			lblTituloRiesgo.setText("Control de riesgos");
			lblTituloRiesgo.setTextColor(0xFF009900);
		}

		return riesgoSobrepasado;

	}

	// endregion (onCreate)

	private static String literalSql(String valor) {
		// Doubles every single quote so the value can sit inside a quoted SQL literal;
		// String.valueOf turns a null code into the text "null".
		return String.valueOf(valor).replace("'", "''");
	}

	// region salir()
	private void salir() {
		// The Intent carries no extras, so the caller learns only resultCode: RESULT_OK when the
		// exit was allowed, RESULT_CANCELED when a key dialog was cancelled.
		Intent result = new Intent();
		setResult(resultCode, result);
		finish();
	}

	// endregion (salir)

	// --------------------------------------------------------------------------------
	// region +Eventos

	// region + onClick
	@Override
	public void onClick(View v) {
		if (v == btnCobosPendientes) {
			// The pending-collections fragment gets the customer and is handed to iuMenuFragments
			// through a static setter before that activity starts with request code 11; this
			// screen stays open underneath.
			Intent i = new Intent(this, iuMenuFragments.class);

			iuMenuCobrosPendientes cp = new iuMenuCobrosPendientes();
			cp.inicializar(cliente);

			iuMenuFragments.setFragment(cp);
			startActivityForResult(i, 11);
		} else if (v == btnSalir) {
			// Si el control de riesgo exige introducir una clave de seguridad
			if ((Parametros.getInstance().par005_ControlRiesgo == 2)
					|| ((Parametros.getInstance().par005_ControlRiesgo == 4) && (riesgoSobrepasado == true)) || (Parametros.getInstance().par005_ControlRiesgo == 5)
					|| (Parametros.getInstance().par005_ControlRiesgo == 7)) {
				// Modes 2, 5 and 7 always ask for a key, and mode 4 asks only when the risk was
				// passed. The accept button checks the key according to the mode, and only a match
				// sets RESULT_OK and closes; a mismatch leaves the dialog open with a toast.
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View lVista = li.inflate(R.layout.inputbox, (ViewGroup) findViewById(R.id.layout_root));

				final mEditText txtClave = lVista.findViewById(R.id.txt_inputbox_texto);
				txtClave.setText("");

				// establecer titulo
				final TextView mensaje = lVista.findViewById(R.id.lbl_inputbox_titulo);
				mensaje.setText(R.string.introduce_clave_seguridad);

				ImageView imagen = lVista.findViewById(com.afollestad.assent.R.id.image);
				imagen.setImageResource(R.drawable.quaravia);

				// ACEPTAR
				// --------------------------------------------------------------------------------
				ImageButton aceptar = lVista.findViewById(R.id.btn_inputbox_aceptar);
				aceptar.setOnClickListener(v1 -> {

					// Mode 5 expects a number divisible by 3 whose quotient ends in the two-digit
					// day of the month and starts with the customer code. Example: key 36945 gives
					// 12315, so the day must be 15, and "123", padded by Rellena with "0" to six
					// characters, must equal cliente.codigo.
					if (Parametros.getInstance().par005_ControlRiesgo == 5) {
						try {
							Double ac = NumericTools.parseDouble(txtClave.getText().toString()) / 3;
							// Any fractional part means the key was not a multiple of 3.
							if ((ac % 1) > 0) {
								Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
								return;
							}
							String cons = String.valueOf(ac.intValue());
							// At least three digits are needed: two for the day and one or more
							// for the code.
							if (cons.length() < 3) {
								Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
								return;
							}
							//Busca el día del mes
							int hoy = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
							int dia = NumericTools.parseInt(cons.substring(cons.length() - 2));
							String CodigoCliente = StringTools.Rellena(cons.substring(0, cons.length() - 2), "0", "I", 6);

							if (!CodigoCliente.equals(cliente.codigo) || hoy != dia) {
								Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
								return;
							}
							resultCode = Activity.RESULT_OK;
							salir();
						} catch (Exception e) {
							Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
						}
						return;
					} else if (Parametros.getInstance().par005_ControlRiesgo == 7) {
						try {
							// Mode 7 leaves the check to Sistema.comprobarClave, passing the
							// customer code and 120; exceptions are logged and shown as a wrong
							// key.
							if (Sistema.comprobarClave(txtClave.getText().toString(), cliente.codigo, 120)) {
								resultCode = Activity.RESULT_OK;
								salir();
							} else
								Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
							Logger.log("Error comprobando contraclave : " + e.getMessage());
						}
					} else {
						// The remaining key modes, 2 and 4, compare the typed text exactly with
						// parameter 006, read with "0000" as the second argument.
						String clave = Parametros.get("006", "0000");
						// Comprobamos la clave de seguridad
						if (txtClave.getText().toString().equals(clave)) {
							resultCode = Activity.RESULT_OK;
							salir();
						} else
							Toast.makeText(this, "Clave erronea", Toast.LENGTH_LONG).show();
					}
				});

				// CANCELAR
				// --------------------------------------------------------------------------------
				ImageButton cancelar = lVista.findViewById(R.id.btn_inputbox_cancelar);
				cancelar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling closes the risk screen itself with RESULT_CANCELED, not only
						// the dialog.
						resultCode = Activity.RESULT_CANCELED;
						salir();
					}
				});

				// mostramos un dialog2 y llamamos a la venta InputBox
				// --------------------------------------------------------------------------------
				Dialog alertDialog = new Dialog(this, R.style.Theme2_NewDialog);
				alertDialog.setContentView(lVista);
				alertDialog.show();
			} else if ((Parametros.getInstance().par005_ControlRiesgo == 6) && riesgoSobrepasado) {
				// Si el cliente no esta desbloqueado, enviamos un mensaje solicitando el desbloqueo
				int desbloqueos = NumericTools.parseInt(DbService.get().executeEscalar(
						"select count(codigocliente) from  CCLIEDSBLQ  where codigocliente='" + literalSql(cliente.codigo) + "' "));
				if (desbloqueos <= 0) {
					// With no unblocking row, a message dialog opens prefilled with a subject,
					// type "RSG:P" and the customer code. RESULT_CANCELED is set but finish is not
					// called, so the screen stays open under the dialog.
					iuMenuEnviarMensaje enviar = new iuMenuEnviarMensaje();
					enviar.mensaje = new c_Mensajes();
					enviar.mensaje.asunto = "DESBLOQUEO " + cliente.codigo + " " + cliente.nombreComercial;
					enviar.mensaje.tipoMensaje = "RSG:P";
					enviar.mensaje.cliente = cliente.codigo;
					enviar.show(getSupportFragmentManager(), "iuMenuEnviarMensaje");
					resultCode = Activity.RESULT_CANCELED;
					setResult(resultCode, new Intent());
				} else {
					resultCode = Activity.RESULT_OK;
					salir();
				}
			} else {
				// Every other mode, and mode 6 when the risk is not passed, closes straight away
				// with RESULT_OK.
				resultCode = Activity.RESULT_OK;
				salir();
			}
		}
	}
	// endregion (+onClick)

	// endregion (+Eventos)

	// --------------------------------------------------------------------------------

}
