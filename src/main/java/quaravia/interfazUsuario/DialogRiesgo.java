/*
 * Shows a client's risk figures (days, documents, amount, unpaid amount and items in process) next
 * to their set limits and the difference, with each row coloured, and decides how the dialog may
 * be closed. newInstance stores the client in the arguments. onCreateView reads it back, binds the
 * labels and calls CargaValoresRiesgo, whose returned flag is kept in riesgoSobrepasado. onClick
 * combines that flag with Parametros par005_ControlRiesgo to close at once, open a message window
 * for an unblock request, or ask for a security key first. Each path leaves its outcome in result
 * before dismissing.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.InvalidParameterException;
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

/**
 * Muestro al usuario un panel con el riesgo que le queda al cliente indicado.
 */
public class DialogRiesgo extends
		BaseDialogFragment implements View.OnClickListener {
	/**
	 * Bundle key under which newInstance stores the Cliente and onCreateView reads it back.
	 */
	public static String ARGS_CLIENTE = "ARGS_CLIENTE";
	private TextView lblTituloRiesgo;

	private View btnCobosPendientes;
	private View btnSalir;
	private TextView lblActualDias;
	private TextView lblActualDocs;
	private TextView lblActualImp;

	private TextView lblActualDiasTramite;
	private TextView lblActualImpagado;

	private TextView lblEstablecidoDias;
	private TextView lblEstablecidoDocs;
	private TextView lblEstablecidoImp;

	private TextView lblEstablecidoDiasTramite;
	private TextView lblEstablecidoImpagado;

	private TextView lblDifDias;
	private TextView lblDifDocs;
	private TextView lblDifImp;
	private TextView lblDifDiasTramite;
	private TextView lblDifImpagado;

	private TextView lblActualDocsTram;
	private TextView lblActualImpTram;

	private TextView lblTramiteDocu;
	private TextView lblTramiteImpo;
	private TextView lblTramiteDias;

	/**
	 * Flag returned by CargaValoresRiesgo; onClick reads it in control modes 4 and 6 to decide
	 * whether leaving needs a key or an unblock request.
	 */
	private boolean riesgoSobrepasado = false;

	/**
	 * Client loaded from the arguments in onCreateView; onClick uses its codigo and
	 * nombreComercial for the pending-payments screen, the blocked-client query and the key
	 * checks.
	 */
	Cliente cliente = null;

	// ***********************************************************************

	public static DialogRiesgo newInstance(Cliente cliente) {
		// The client travels in the arguments Bundle rather than a field, so the framework can
		// restore it when the fragment is recreated.
		Bundle params = new Bundle();
		params.putParcelable(ARGS_CLIENTE, cliente);

		DialogRiesgo f = new DialogRiesgo();
		f.setArguments(params);
		return f;
	}

	/**
	 * Throws InvalidParameterException when arguments exist but lack ARGS_CLIENTE. A null client
	 * dismisses the dialog and returns the view before any label or button is bound, so
	 * CargaValoresRiesgo never runs in that case.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.iumenuriesgo, container, false);

		if (getArguments() != null
				&& !getArguments().containsKey(ARGS_CLIENTE))
			throw new InvalidParameterException("Debe establecerse un cliente"
					+ " para mostrar su riesgo");
		cliente = getArguments().getParcelable(ARGS_CLIENTE);

		if (cliente == null) {
			dismiss();
			return view;
		}

		lblTituloRiesgo = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_TituloRiesgo);
		lblActualDias = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualDias);
		lblActualDocs = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualDocus);
		lblActualImp = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualImp);
		lblActualDiasTramite = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualDiasTramite);
		lblActualImpagado = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualImpagado);

		lblEstablecidoDias = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDias);
		lblEstablecidoDocs = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDocus);
		lblEstablecidoImp = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoImp);
		lblEstablecidoDiasTramite = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoDiasTramite);
		lblEstablecidoImpagado = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_EstablecidoImpagados);

		lblDifDias = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_DifDias);
		lblDifDocs = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_DifDocus);
		lblDifImp = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_DifImp);
		lblDifDiasTramite = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_DifDiasTramite);
		lblDifImpagado = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_DifImpagados);

		lblActualDocsTram = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualDocusATamite);
		lblActualImpTram = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_ActualImpATamite);

		lblTramiteDocu = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_TramiteDocu);
		lblTramiteImpo = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_TramiteImpo);
		lblTramiteDias = (TextView) view
				.findViewById(R.id.lbl_iuMenuRiesgo_TramiteDias);

		btnCobosPendientes = view
				.findViewById(R.id.btn_iuMenuRiesgo_CobrosPendientes);
		// Both buttons are routed to this class's onClick, which tells them apart by reference.
		btnCobosPendientes.setOnClickListener(this);
		btnSalir = view.findViewById(R.id.btn_iuMenuRiesgo_Salir);
		btnSalir.setOnClickListener(this);

		// Must run after every lookup above, since CargaValoresRiesgo writes to all of these
		// labels.
		riesgoSobrepasado = CargaValoresRiesgo(cliente);

		return view;
	}

	/**
	 * Fills a new Riesgo through its own CargaValoresRiesgo, writes actual values and limits to
	 * the labels, computes the differences and colours, and returns the Riesgo flag unchanged. The
	 * title follows that flag, not the per-row comparisons. Limits arrive as strings and are shown
	 * as they are, but they are parsed with NumericTools for the differences and comparisons.
	 */
	public boolean CargaValoresRiesgo(Cliente cliente) {
		boolean riesgo;
		Riesgo oRiesgo = new Riesgo();
		riesgo = oRiesgo.CargaValoresRiesgo(cliente);

		// Days, documents and unpaid amount are shown with no decimals; amounts are shown with
		// two.
		lblActualDias.setText(StringTools.redondeaToString(oRiesgo.dias, 0));
		lblEstablecidoDias.setText(oRiesgo.RiesgoenDias);

		lblActualImpagado.setText(StringTools.redondeaToString(oRiesgo.impoImpago, 0));
		lblEstablecidoImpagado.setText(oRiesgo.RiesgoenImpago);

		// The in-process days cell never shows a value here; only its visibility changes, and that
		// depends on diasT below.
		lblActualDiasTramite.setText("");
		lblEstablecidoDiasTramite.setText(oRiesgo.RiesgoenTramite);

		lblActualDocs.setText(StringTools.redondeaToString(oRiesgo.docu, 0));
		lblActualDocsTram.setText(StringTools.redondeaToString(oRiesgo.docuT, 0));
		lblEstablecidoDocs.setText(oRiesgo.RiesgoenDocumentos);

		lblActualImp.setText(StringTools.redondeaToString(oRiesgo.impo,2));
		lblActualImpTram.setText(StringTools.redondeaToString(oRiesgo.impoT, 2));
		lblEstablecidoImp.setText(oRiesgo.RiesgoenImporte);

		// Each in-process label is shown only when its own value is non-zero; INVISIBLE keeps the
		// label's space in the layout, so the columns stay aligned.
		if (oRiesgo.docuT != 0) {
			lblTramiteDocu.setVisibility(View.VISIBLE);
		} else {
			lblTramiteDocu.setVisibility(View.INVISIBLE);
		}
		if (oRiesgo.docuT != 0) {
			lblActualDocsTram.setVisibility(View.VISIBLE);
		} else {
			lblActualDocsTram.setVisibility(View.INVISIBLE);
		}

		if (oRiesgo.impoT != 0) {
			lblTramiteImpo.setVisibility(View.VISIBLE);
		} else {
			lblTramiteImpo.setVisibility(View.INVISIBLE);
		}
		if (oRiesgo.impoT != 0) {
			lblActualImpTram.setVisibility(View.VISIBLE);
		} else {
			lblActualImpTram.setVisibility(View.INVISIBLE);
		}

		if (oRiesgo.diasT != 0) {
			lblTramiteDias.setVisibility(View.VISIBLE);
		} else {
			lblTramiteDias.setVisibility(View.INVISIBLE);
		}
		if (oRiesgo.diasT != 0) {
			lblActualDiasTramite.setVisibility(View.VISIBLE);
		} else {
			lblActualDiasTramite.setVisibility(View.INVISIBLE);
		}

		if (oRiesgo.diasT != 0) {
			lblEstablecidoDiasTramite.setVisibility(View.VISIBLE);
		} else {
			lblEstablecidoDiasTramite.setVisibility(View.INVISIBLE);
		}
		if (oRiesgo.diasT != 0)  {
			lblDifDiasTramite.setVisibility(View.VISIBLE);
		} else {
			lblDifDiasTramite.setVisibility(View.INVISIBLE);
		}

		// The in-process part is added to the current value before the limit is subtracted. For
		// example, impo 800, impoT 300 and RiesgoenImporte "1000" give an amount difference of
		// 100.00. The in-process days and unpaid rows show their raw values rather than a
		// difference.
		lblDifDias.setText(StringTools.redondeaToString(oRiesgo.dias
				- NumericTools.parseDouble(oRiesgo.RiesgoenDias), 2));
		lblDifDocs.setText(StringTools.redondeaToString((oRiesgo.docu + oRiesgo.docuT)
										- NumericTools.parseDouble(oRiesgo.RiesgoenDocumentos),2));
		lblDifImp.setText(StringTools.redondeaToString((oRiesgo.impo + oRiesgo.impoT)
				- NumericTools.parseDouble(oRiesgo.RiesgoenImporte),2));
		lblDifDiasTramite.setText(StringTools.redondeaToString(oRiesgo.diasT,2));

		lblDifImpagado.setText(StringTools.redondeaToString(oRiesgo.impoImpago,2));

		// repinta en rojo y verde
		int colorDias;
		// A row takes 0xFF990000 when its value is strictly above its limit, and 0xFF009900
		// otherwise; all labels of a row share that colour.
		if (NumericTools.redondea(oRiesgo.RiesgoenDias, 2) < oRiesgo.dias)
			colorDias = 0xFF990000;
		else
			colorDias = 0xFF009900;
		lblActualDias.setTextColor(colorDias);
		lblEstablecidoDias.setTextColor(colorDias);
		lblDifDias.setTextColor(colorDias);

		int colorDiasTramite;
		// The in-process days row has no limit to compare against, so any positive diasT gets the
		// warning colour.
		if (oRiesgo.diasT > 0)
			colorDiasTramite = 0xFF990000;
		else
			colorDiasTramite = 0xFF009900;
		lblActualDiasTramite.setTextColor(colorDiasTramite);
		lblEstablecidoDiasTramite.setTextColor(colorDiasTramite);
		lblDifDiasTramite.setTextColor(colorDiasTramite);

		int colorImpagado;
		if (NumericTools.redondea(oRiesgo.RiesgoenImpago, 2) < oRiesgo.impoImpago)
			colorImpagado = 0xFF990000;
		else
			colorImpagado = 0xFF009900;
		lblActualImpagado.setTextColor(colorImpagado);
		lblEstablecidoImpagado.setTextColor(colorImpagado);
		lblDifImpagado.setTextColor(colorImpagado);

		int colorDocs;
		// Unlike the other rows, documents use <=, so merely reaching the limit counts: a limit of
		// 5 with docu 3 and docuT 2 already gets the warning colour.
		if (NumericTools.redondea(oRiesgo.RiesgoenDocumentos, 2) <=  oRiesgo.docu + oRiesgo.docuT)
			colorDocs = 0xFF990000;
		else
			colorDocs = 0xFF009900;
		lblActualDocs.setTextColor(colorDocs);
		lblEstablecidoDocs.setTextColor(colorDocs);
		lblDifDocs.setTextColor(colorDocs);
		lblActualDocsTram.setTextColor(colorDocs);

		int colorImporte;
		if (NumericTools.redondea(oRiesgo.RiesgoenImporte, 2) < oRiesgo.impo
										+ oRiesgo.impoT)
			colorImporte = 0xFF990000;
		else
			colorImporte = 0xFF009900;
		lblActualImp.setTextColor(colorImporte);
		lblActualImpTram.setTextColor(colorImporte);
		lblEstablecidoImp.setTextColor(colorImporte);
		lblDifImp.setTextColor(colorImporte);
		if (riesgo) {
			lblTituloRiesgo.setText("RIESGO SOBREPASADO");
			lblTituloRiesgo.setTextColor(0xFF990000);
		} else {
			lblTituloRiesgo.setText("Control de riesgos");
			lblTituloRiesgo.setTextColor(0xFF009900);
		}
		// retorno
		return riesgo;
	}

	// -----------------------------------------------------------------------------------------------
	// Eventos de la pantalla

	@Override
	public void onClick(View v) {

		// Opens the pending-payments screen for this client. The fragment is initialised with the
		// client and handed over through the static iuMenuFragments.setFragment before the
		// activity is started with request code 11.
		if (v == btnCobosPendientes) {
			Intent intent = new Intent(getActivity(), iuMenuFragments.class);
			iuMenuCobrosPendientes fragment = new iuMenuCobrosPendientes();
			fragment.inicializar(cliente);
			iuMenuFragments.setFragment(fragment);
			startActivityForResult(intent, 11);

		} else if (v == btnSalir) {
			// The key dialog below inflates into a view found under getView(), so nothing is done
			// once this dialog's view is gone.
			if (getView() == null)
				return;
			// A key is asked for only in modes 2, 5 and 7, or in mode 4 with the risk exceeded;
			// those cases go to the else branch.
			if (Parametros.getInstance().par005_ControlRiesgo != 2
					&& !(Parametros.getInstance().par005_ControlRiesgo == 4 && riesgoSobrepasado)
					&& Parametros.getInstance().par005_ControlRiesgo != 5 // dia y cliente
					&& Parametros.getInstance().par005_ControlRiesgo != 7) {
				// Within this branch, only mode 6 with the risk exceeded goes further; every other
				// case sets result to -1 and closes.
				if (Parametros.getInstance().par005_ControlRiesgo != 6 || (riesgoSobrepasado == false)) {
					// Han pulsado salir, si no esta sobrepasado el riesgo
					result = -1;
					salir();
					return;
				}
				// Counts rows of CCLIEDSBLQ for this client code, with single quotes doubled so
				// the code stays inside the SQL string literal; any count above zero marks the
				// client as blocked.
				boolean clienteBloqueado = 0 < NumericTools.parseInt(
						DbService.get().executeEscalar("select count(codigocliente) from "
								+ " CCLIEDSBLQ "
								+ " where codigocliente='"
								+ String.valueOf(cliente.codigo).replace("'", "''")
								+ "' "));

				// Reached only in mode 6 with the risk exceeded. A client not yet in CCLIEDSBLQ
				// gets a message window preset with an unblock subject, type RSG:P and the client
				// code, and result 0. A client already listed just gets result -1. Both paths then
				// close this dialog.
				if (Parametros.getInstance().par005_ControlRiesgo == 6
						&& clienteBloqueado == false) {
					iuMenuEnviarMensaje oVentana = new iuMenuEnviarMensaje();
					oVentana.mensaje = new c_Mensajes();
					oVentana.mensaje.asunto = "DESBLOQUEO " + cliente.codigo + " " + cliente.nombreComercial;
					oVentana.mensaje.tipoMensaje = "RSG:P";
					oVentana.mensaje.cliente = cliente.codigo;
					oVentana.show(getParentFragmentManager(), "iuMenuEnviarMensaje");
					result = 0; // la pantalla actual se cierra
								// tambien
				} else
					result = -1;

				salir();
			} else {
				// Se pide la clave de seguridad para poder salir
				final Dialog dialog = new Dialog(getActivity(), R.style.Theme2_NewDialog);
				// The key prompt is a plain Dialog built from the inputbox layout; its accept and
				// cancel buttons set result and close this fragment too.
				View layout = LayoutInflater.from(getActivity()).inflate(R.layout.inputbox,
						(ViewGroup) getView().findViewById(R.id.layout_root));
				final mEditText txtClave = (mEditText) layout.findViewById(R.id.txt_inputbox_texto);
				txtClave.setText("");
				((TextView) layout.findViewById(R.id.lbl_inputbox_titulo))
						.setText(R.string.introduce_clave_seguridad);
				((ImageView) layout.findViewById(com.afollestad.assent.R.id.image))
						.setImageResource(R.drawable.quaravia);

				((ImageButton) layout.findViewById(R.id.btn_inputbox_aceptar)).setOnClickListener(btn -> {
					// Modes 5 and 7 each return inside their own block, so the parameter key check
					// further down runs only for the remaining modes, 2 and 4.
					int controlRiesgo = Parametros.getInstance().par005_ControlRiesgo;
					Integer resultado = -1;
					if (controlRiesgo == 5) {
						// la clave es (codigo de cliente + dia del mes) * 3
						try {
							// In mode 5, the entered number divided by 3 must be whole and have at
							// least three digits. Its last two digits must equal today's day of
							// the month, and the rest, passed through StringTools.Rellena with
							// "0", "I" and 6, must equal cliente.codigo. For example, 36945 gives
							// 12315: day 15 and prefix "123". A non-multiple of 3, such as 36946,
							// leaves a fraction and is rejected; a parse failure lands in the
							// catch with the same message.
							Double clave = NumericTools.parseDouble(txtClave.getRawText()) / 3.0;
							if (clave % 1.0 > 0.0) {
								Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
								return;
							}
							String sClave = String.valueOf(clave.intValue());
							if (sClave.length() < 3) {
								Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
								return;
							}
							int diaActual = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
							int diaClave = NumericTools.parseInt(sClave.substring(sClave.length() - 2));
							if (StringTools.Rellena(sClave.substring(0, sClave.length() - 2), "0", "I", 6).equals(cliente.codigo)
									&& diaActual == diaClave) {
								// On success, both the key dialog and this fragment close with
								// result -1; on failure the key dialog stays open for another try.
								result = resultado;
								dialog.dismiss();
								salir();
							} else {
								Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
							}
							return;
						} catch (Exception e) {
							Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
							return;
						}
					}
					if (Parametros.getInstance().par005_ControlRiesgo == 7) {
						try {
							// Mode 7 passes the entered text, the client code and 120 to
							// Sistema.comprobarClave. A rejected key keeps the key dialog open; an
							// exception is also logged.
							if (Sistema.comprobarClave(txtClave.getRawText(), cliente.codigo, 120)) {
								Toast.makeText(getActivity(), "Clave Correcta!!", Toast.LENGTH_LONG).show();
								result = resultado;
								dialog.dismiss();
								salir();
							} else {
								Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
							}
							return;
						} catch (Exception e) {
							Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
							Logger.log("Error comprobando contraclave : " + e.getMessage());
							return;
						}
					}
					// For the remaining modes the key must equal parameter 006, which defaults to
					// "0000". Here the key dialog closes whether or not the key matched, so after
					// a wrong key the user must press exit again.
					String claveParametro = Parametros.get("006", "0000");
					if (txtClave.getRawText().equals(claveParametro)) {
						result = resultado;
						salir();
					} else {
						Toast.makeText(getActivity(), "Clave erronea", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				});
				((ImageButton) layout.findViewById(R.id.btn_inputbox_cancelar)).setOnClickListener(btn -> {
					// Cancelling closes both the key dialog and this fragment with result 0.
					result = 0;
					dialog.dismiss();
					salir();
				});
				dialog.setContentView(layout);
				dialog.show();
			}
		}
	}

	private void salir() {
		dismiss();
	} 

	// FIN eventos de pantalla
	// -----------------------------------------------------------------------------------------------

}
