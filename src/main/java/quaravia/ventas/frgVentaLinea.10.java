package quaravia.ventas;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.Promocion;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.ConfiguracionView;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.sistema.componentes.MHintEditText;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

/**
 * Detail selection of sale line
 */
public class frgVentaLinea extends BaseDialogFragment {
	public MHintEditText txtUnidades1;
	int par322ImpedirVentaCero;

	private final String controlUnidadMinima_368;

	public LineaDocumento lineaActual; // Current line
	public MHintEditText txtRegalo;
	public ImageButton btnGrabarLinea;
	public Articulo articulo; // Item
	private CheckBox chkDeposito;
	public MHintEditText txtPrecio;
	private MHintEditText txtUnidades1Reserva;
	private View lyDatosLote;
	public MHintEditText txtUnidades2;
	private MHintEditText txtUnidades2Reserva;
	private LinearLayout lyTallasColores;
	private c_DateText_new txtFechaCad;
	private String Exist1;
	private String Exist2;
	public boolean NOautoRecalculaUnidades;
	public MHintEditText txtLote;
	long ultimoMensajeMostrado;
	boolean clienteSinTarifaParaArticulo;
	public MHintEditText txtDtoImporte;

	boolean obviarControlMinimoUnidad_368;

	/**
	 * Validates the entries of the sale line and saves it
	 *
	 * @return true if the line was saved
	 */
	private boolean preGrabarLinea() {
		boolean result = true;
		// The flag is forced on for the whole validation, including the writes to the unit fields
		// below, and the finally block puts back the caller's value on every return path, even
		// when an exception is thrown.
		boolean temp = NOautoRecalculaUnidades;
		NOautoRecalculaUnidades = true;
		try {
			// Remove focus from any focus that may exist
			if (getActivity().getCurrentFocus() != null)
				getActivity().getCurrentFocus().clearFocus();
			if (articulo == null)
				return false;

			if (lineaActual == null)
				return false;

			// Under this promotion mode, the article's amount discount may not exceed the
			// promotion's amount discount.
			if (lineaActual.hasPromotion()
					&& ParamsProvider.UsoDeDescuentosEnPromociones_572
							.DTOI_MUTABLE_NO_MAYOR_QUE_PROMO_Y_DTOESCALADO_INMUTABLE
							.isSet())
				if (lineaActual.getDtoImpArticuloAsDouble() > NumericTools
						.parseDouble(lineaActual.getPromocion().dtoImp)) {
					txtDtoImporte.setError(getString(
							R.string.descuento_no_puede_ser_superior,
							lineaActual.getPromocion().dtoImp));
					return false;
				}
			// A client flagged sinPromo "S" cannot buy an article with no tariff, unless the line
			// carries a client-article promotion.
			if ("S".equals(Venta.getInstance().getCliente().sinPromo)
					&& ((lineaActual.getPromocion() == null || (lineaActual
							.getPromocion().tipoPromocion != Promocion.TipoPromocion.CLIENTE_ARTICULO))
							&& clienteSinTarifaParaArticulo)) {
				// Nanoseconds divided by 1e9 gives seconds, so the message shows at most once
				// every 3 seconds. For example, a second attempt 2.5e9 ns later shows nothing, yet
				// the save is still refused.
				if (((double) (System.nanoTime() - ultimoMensajeMostrado) / 1000000000.0) > 3) {
					ultimoMensajeMostrado = System.nanoTime();
					Sistema.showMessage(getString(R.string.error),
							getString(R.string.articulo_no_tarifa_promocion_cliente_articulo));
				}
				return false;
			}

			// Unit1 VALIDATION
			if (txtUnidades1.getVisibility() == View.VISIBLE) {
				// A blank field becomes "0" so that the numeric checks below pass. Hidden fields
				// are always forced to "0".
				if (txtUnidades1.getText().trim().equals(""))
					txtUnidades1.setText("0");
				if ((par322ImpedirVentaCero == 2)
						|| (par322ImpedirVentaCero == 3))
					if (NumericTools.parseDouble(txtUnidades2.getText())
							.doubleValue() == 0) {
						txtUnidades2.setError(getString(R.string.no_se_permite_vender_a_0));
						return false;
					}

			} else
				txtUnidades1.setText("0");

			// Unit2 VALIDATION
			if (txtUnidades2.getVisibility() == View.VISIBLE) {
				if (txtUnidades2.getText().trim().equals(""))
					txtUnidades2.setText("0");
				if ((par322ImpedirVentaCero == 1)
						|| (par322ImpedirVentaCero == 3))
					if (NumericTools.parseDouble(txtUnidades2.getText())
							.doubleValue() == 0) {
						txtUnidades2.setError(getString(R.string.no_se_permite_vender_a_0));
						return false;
					}
			} else
				txtUnidades2.setText("0");

			// Verify that quantities are numeric

			if (!NumericTools.isNumeric(txtUnidades1.getText())) {
				result = false;
				txtUnidades1.setError(getString(R.string.valor_numerico_no_valido));
			}
			if (!NumericTools.isNumeric(txtUnidades2.getText())) {
				result = false;
				txtUnidades2.setError(getString(R.string.valor_numerico_no_valido));
			}
			if (!NumericTools.isNumeric(txtPrecio.getText())
					&& Parametros.getInstance().evaluarTarifasEnVenta) {
				result = false;
				txtPrecio.setError(getString(R.string.valor_numerico_no_valido));
			}

			// Stop the validation if an error occurred
			if (result == false)
				return result;

			// Validation that quantities are not zero - and if they are, it
			// prompts the user to enter quantities.
			Double units1 = 0.0, units2 = 0.0;

			// Control if colors and sizes are used
			if (((ViewGroup) lyTallasColores.getParent()).getVisibility() == View.VISIBLE) {

				// Sum the units of all size and colour items
				for(int i=0; i<lyTallasColores.getChildCount();i++){
					final ConfiguracionView myConfiguracionView = (ConfiguracionView) lyTallasColores.getChildAt(i);
					for(ConfiguracionValor configura:myConfiguracionView.getItemsAdded() ){
						units1+=configura.unidad1;
						units2+=configura.unidad2;
					}
				}

				// The size/colour total overwrites both unit fields. For example, items of 2 and 3
				// give "5.0", because a Double is concatenated. Only a zero unit2 total is
				// refused.
				txtUnidades1.setText(units1 + "");
				txtUnidades2.setText(units2 + "");

				// There is no value for unit2
				if (units2 == 0) {
					Sistema.showMessage(getString(R.string.error),
							getString(R.string.debes_introducir_cantidad_venta));
					return false;
				}
			}

			int impedirVentaCeroVal = Parametros.get("332", 0);
			if (articulo.forma.equals("5")) {
				// When the movement is not a reserve, both units are zero and the size/colour
				// panel is hidden, the line is refused. The unit1 error is shown only when
				// parameter 332 is above zero.
				if (!(lineaActual.tipoMovimiento.reserva.equals("S"))

						&& ((NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
								&& (NumericTools.parseDouble(txtUnidades1.getText().trim())
										.doubleValue() == 0)
								&& ((NumericTools.parseDouble(
										txtUnidades1.getText().trim()).doubleValue()) == 0 || !articulo.forma.equals("3")))
						&& (((ViewGroup) lyTallasColores
								.getParent()).getVisibility() != View.VISIBLE)) {

					if (txtUnidades1.isShown() && (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
							&& impedirVentaCeroVal > 0)
						txtUnidades1.setError(getString(R.string.debes_introducir_cantidad_venta));
					if (txtUnidades2.isShown() && (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0))
						txtUnidades2.setError(getString(R.string.debes_introducir_cantidad_venta));
					return false;
				}
			} else {
				if (!(lineaActual.tipoMovimiento.reserva.equals("S"))

						&& (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
						&& (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
						&& ((NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
								|| !articulo.forma.equals("3")
								&& !articulo.forma.equals("2"))
						&& ((NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0)
								|| !articulo.forma.equals("3")
								&& !articulo.forma.equals("2"))
						&& (((ViewGroup) lyTallasColores
								.getParent()).getVisibility() != View.VISIBLE)) {

					if (txtUnidades1.isShown() && (NumericTools.parseDouble(txtUnidades1.getText().trim()).doubleValue() == 0)
							&& impedirVentaCeroVal > 0)
						txtUnidades1.setError(getString(R.string.debes_introducir_cantidad_venta));
					if (txtUnidades2.isShown() && (NumericTools.parseDouble(txtUnidades2.getText().trim()).doubleValue() == 0))
						txtUnidades2.setError(getString(R.string.debes_introducir_cantidad_venta));

					return false;
				}

			}

			// A line from an order may not serve more units than were ordered
			if (lineaActual.isDePedido
					&& Parametros.getInstance().par315_ServirPedidoAlternativo) {

				if (NumericTools
						.parseDouble(txtUnidades1.getText())
						.doubleValue() > NumericTools
						.parseDouble(lineaActual.unid1Pedido)) {
					result = false;
					txtUnidades1
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_pedidas));
				}
				if (NumericTools
						.parseDouble(txtUnidades2.getText())
						.doubleValue() > NumericTools
						.parseDouble(lineaActual
								.unid2Pedido))

				{
					result = false;
					txtUnidades2
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_pedidas));
				}
				if (result == false)
					return result;

			}
			// The type of movement forces entry of reserved units in u1 and u2
			if (lineaActual.getTipoMovimiento().fuerzaReservaU1U2) {

				if (NumericTools.parseDouble(txtUnidades1Reserva.getText())
						.doubleValue() == 0) {
					txtUnidades1Reserva
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2Reserva.getText())
						.doubleValue() == 0) {
					txtUnidades2Reserva
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (result == false)
					return result;
			}
			// The type of movement forces entry of values in u1 and u2
			if (lineaActual.getTipoMovimiento().fuerzaU1U2) {
				if (NumericTools.parseDouble(txtUnidades1.getText())
						.doubleValue() == 0) {
					txtUnidades1
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2.getText())
						.doubleValue() == 0) {
					txtUnidades2
							.setError(getString(R.string.campo_obligatorio));
					result = false;
				}
				if (result == false)
					return result;
			}

			// Served units may not exceed the units that were reserved
			if (lineaActual.getTipoMovimiento().reserva.equals("S")) {
				if (NumericTools.parseDouble(txtUnidades1.getText())
						.doubleValue() > NumericTools
						.parseDouble(txtUnidades1Reserva.getText())) {
					txtUnidades1
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_reservadas));
					result = false;
				}
				if (NumericTools.parseDouble(txtUnidades2.getText())
						.doubleValue() > NumericTools
						.parseDouble(txtUnidades2Reserva.getText())) {
					txtUnidades2
							.setError(getString(R.string.no_se_pueden_servir_mas_unidades_de_las_reservadas));
					result = false;
				}
				if (result == false)
					return result;
			}

			// If lot entries are mandatory for the item and the lot has not
			// been entered, the line is not accepted.

			if (Parametros.getInstance().par098_UsoDeLotes > 1 && articulo.esLoteable()) {

				// A lot is required only when par098 is above 1, the article takes lots and the
				// lot panel is visible.
				if (lyDatosLote.getVisibility() == View.VISIBLE) {
					if (txtLote.getText().equals("")) {
						Sistema.showMessage(
								getString(R.string.error),
								getString(R.string.debes_introducir_lote_valido));
						return false;
					}
				}
			}
			// An empty parameter disables the minimum-unit check, as does a previously accepted
			// password.
			if (StringTools.isNotNullOrEmpty(controlUnidadMinima_368)
					&& (!obviarControlMinimoUnidad_368)) {
				// A trailing "*" means the minimum can be unlocked with a password. For example,
				// "12*" gives threshold 12.0 with a password prompt, and "12" gives a hard block
				// at 12.0.
				final boolean bloqueableConPassword = controlUnidadMinima_368
						.endsWith("*");
				final double valorControlUnidadCeroStr = NumericTools
						.parseDouble(controlUnidadMinima_368.replace("*", ""));
				// This compares the line's stored unit2, not the text field, against the
				// threshold. Anything below it blocks.
				boolean debeBloquear = lineaActual.getUnidad2AsDouble() < valorControlUnidadCeroStr;
				// The dialog cannot be cancelled by touching outside it. Saving is refused now and
				// is retried only if the password is accepted.
				if (debeBloquear && bloqueableConPassword) {

					CustomAlertDialog alertDialogBuilder = new CustomAlertDialog(
							getContext(), R.style.Theme2_NewDialog);

					// set dialog message

					alertDialogBuilder
							.setMessage(
									getString(
											R.string.ask_desbloqueo,
											String.valueOf(valorControlUnidadCeroStr)))
							.setPositiveButton("SI",
									(dialog, which) -> mostrarDialogoClave())
							.setNegativeButton("No",
									(dialog, id) -> dialog.cancel()).setCancelable(false);

					alertDialogBuilder.show();

					txtUnidades2
							.setError(getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					return false;
				} else if (debeBloquear) {
					Sistema.showMessage(
							getString(R.string.error),
							getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					txtUnidades2
							.setError(getString(
									R.string.cantidad_mayor_que,
									String.valueOf(valorControlUnidadCeroStr)));
					return false;
				}

			}

			// Unit1 is rounded to par074 decimals before the zero test. For example, 0.004 with 2
			// decimals becomes 0.00 and is rejected.
			if (lineaActual.getArticulo().forma.equals("3")
					&& NumericTools
							.redondea(txtUnidades1.getText(),
									Parametros.getInstance().par074_DecimalesUnidades)
							.doubleValue() == 0) {
				txtUnidades1.setError(getString(R.string.cantidad_mayor_que,
						"0"));
				return false;

			}
			// Controls whether you have existences when creating lines sale
			if (articulo.controlaExistencias) {
				// For movements A and D, create an empty stock record when none exists

				if (lineaActual.getTipoMovimiento().codigoMovimiento
						.equals("A")
						|| lineaActual.getTipoMovimiento().codigoMovimiento
								.equals("D")) {

					Existencia[] exists = Existencia.getExistencias(
							lineaActual.getArticulo().codigo,
							lineaActual.getLote().lote, Venta.getInstance().Almacen);
					if ((exists.length == 0)
							&& ((String) Parametros.get("360", "0"))
									.equals("1"))
						new Existencia(lineaActual.getArticulo().codigo,
								lineaActual.getLote().lote, txtFechaCad
										.getDateAsNumber(),
										Venta.getInstance().Almacen, 0.0, 0.0, 0.0, 0.0, "").crearRegistro();
					
				} else {
					
					// Articles with forma "3" check both units against stock, while all other
					// articles check unit2 only.
					if (lineaActual.getArticulo().forma.equals("3")) {

						double unidades1Linea = NumericTools.redondea(
								lineaActual.getUnidad1(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias1Art = NumericTools.redondea(
								Exist1,
								Parametros.getInstance().par074_DecimalesUnidades);

						double unidades2Linea = NumericTools.redondea(
								lineaActual.getUnidad2(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias2Art = NumericTools.redondea(
								Exist2,
								Parametros.getInstance().par074_DecimalesUnidades);

						// Stock is re-read only when the line exceeds the cached Exist values.
						// Documents of type 'O' are never checked, and type 'P' is checked only
						// when parameter 622 is not "0".
						if (unidades1Linea> 0 && (unidades1Linea> existencias1Art || unidades2Linea> existencias2Art)
								&& (!((String) Parametros.get("622", "0")).equals("0") || Venta.getInstance().getDocumento().getTipo() != 'P')
								&& Venta.getInstance().getDocumento().getTipo() != 'O') {

							articulo.getExistencias(null,Venta.getInstance().Almacen);
							// If the fresh stock is also short, the plain stock question is asked.
							// Otherwise only the cached figures were short, and the lot question
							// is used.
							if (articulo.existencias1 < unidades1Linea || articulo.existencias2 < unidades2Linea) {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(
											getString(R.string.ask_existencias_continuar));
									return false;
								}
							} else {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(
											getString(R.string.ask_existencias_lote_continuar));
									return false;
								}
							}

							// With par621 = 2 the user is asked and this attempt ends, and 0
							// refuses outright. Any other value lets the save go on.
							if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 0) {
								Sistema.showMessage(getString(R.string.error),
										getString(R.string.no_existencias_disponibles));
								return false;
							}
						}
					} else {
						double unidades2Linea = NumericTools.redondea(
								lineaActual.getUnidad2(),
								Parametros.getInstance().par074_DecimalesUnidades);
						double existencias2Art = NumericTools.redondea(
								Exist2,
								Parametros.getInstance().par074_DecimalesUnidades);
						if ((unidades2Linea > 0 && unidades2Linea > existencias2Art)
								&& (!((String) Parametros.get("622", "0")).equals("0") || Venta.getInstance().getDocumento().getTipo()!= 'P')
								&& Venta.getInstance().getDocumento().getTipo() != 'O') {

							articulo.getExistencias(null,Venta.getInstance().Almacen);

							if (articulo.existencias2 < unidades2Linea) {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(getString(R.string.ask_existencias_continuar));
									return false;
								}
							} else {
								if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 2) {
									preguntarSiVenderSinExistencias(getString(R.string.ask_existencias_lote_continuar));
									return false;
								}
							}
							if (Parametros.getInstance().par621_AvisoExistenciasNegativas == 0) {
								Sistema.showMessage(getString(R.string.error),
										getString(R.string.no_existencias_disponibles));
								return false;
							}
						}

					}
				}
			}

			// The deposit is cleared first, so it stays "" when par606 is off.
			lineaActual.setDeposito("");

			// Store whether the line is a deposit
			if (Parametros.getInstance().par606_DepositosLineaZambu) {
				lineaActual.setDeposito(!chkDeposito.isChecked() ? "N" : "S");
			}

			// A line that is not profitable is refused without a message here, unless it has a
			// promotion and parameter 586 is "1".
			if (!Venta.getInstance().rentabilidad.isLineaRentable(lineaActual)
					&& (lineaActual.getPromocion() == null || !((String) Parametros.get("586", "0")).equals("1"))) {
				return false;
			}
			boolean intentarGrabarLinea = true;
			if (Parametros.getInstance().par300_UnidadRegaloEnLinea > 0) {
				if (txtRegalo.getText().length() > 0) {
					// The gift reason is asked for only when CMOTIVOREGALO has rows and the gift
					// quantity is above zero. Otherwise the reason is cleared.
					String consulta = DbService
							.get()
							.numeroRegistros(" CMOTIVOREGALO ", null) > 0 ? "S"
							: "N";
					if (consulta.equals("S")) {
						if (NumericTools.parseDouble(txtRegalo.getText()) > 0) {
							intentarGrabarLinea = false;
							DataTable tableRegalos = DataTable
									.createDataTable(R.layout.textview,
											"tablaMotivoRegalo");
							tableRegalos.addColumn("descripcion", R.id.text1);
							tableRegalos.addColumn("codigo",
									null);
							c_Cursor cursorMotivoRegalo = DbService
									.get()
									.executeCursor(
											"Select descripcion, codigo from  CMOTIVOREGALO ");

							if (c_Cursor.init(cursorMotivoRegalo)) {
								do {
									DataRow row = tableRegalos.newRow();
									row.add("descripcion",
											cursorMotivoRegalo.getString(0));
									row.add("codigo",
											cursorMotivoRegalo.getString(1));
									tableRegalos.add(row);
								} while (cursorMotivoRegalo.next());
								cursorMotivoRegalo.close();
							}

							iuListadoGeneral tablaRegalo = new iuListadoGeneral();
							tablaRegalo.tabla = tableRegalos;
							tablaRegalo.titulo = getString(R.string.selecciona_motivo_regalo);
							tablaRegalo.show(getFragmentManager(),"listadoMotivoRegalo");
							final DataTable table=tableRegalos;
							// Save the line once the gift reason has been chosen
							tablaRegalo.setOnDismissListener((dialog) -> {
								// The dismiss argument's text is parsed as the row index of the
								// chosen reason. When it is null, the line is still saved, with
								// motivoRegalo left as it was.
								if(dialog!=null){
									int seleccionado = NumericTools.parseInt(dialog.toString());
									lineaActual.motivoRegalo=table.getItem(seleccionado).getValue("codigo").get(0).toString();
								}
								GrabarLinea(false);
							});
						}
					} else {
						lineaActual.motivoRegalo = "";
					}
				} else {
					lineaActual.motivoRegalo = "";
				}
			}else{lineaActual.motivoRegalo = "";}


			boolean controlDePedidos = ((Integer)Parametros.get(
					"376", 0)) == 1;
			// If the line comes from an order, the units served may not
			// exceed the units ordered.
			if (controlDePedidos) {
				if (lineaActual.lineaPedidoAuxiliar != null) {
					double[] lineasUnidadesPedidas=Venta.getInstance().getDocumento().getUnidadesDeLineaDePedido(lineaActual);
					// The total is units already in this sale for the order line plus this line.
					// For example, 4 + 3 = 7 against 6 ordered is refused.
					double totalPedidoEnVenta = lineasUnidadesPedidas[0]
							+ lineaActual.getUnidad1AsDouble();
					double totalEnPedido = lineaActual.lineaPedidoAuxiliar.unidad1Pedida;

					if (totalPedidoEnVenta > totalEnPedido) {
						Sistema.showMessage(
								getString(R.string.error),
								getString(R.string.mensaje_limite_superado,
										articulo.descri, lineasUnidadesPedidas[0],
										articulo.medi1, totalEnPedido));
						return false;
					}
				}
			}
			// The line is saved here only when no gift reason dialog has taken over the save.
			if (intentarGrabarLinea && GrabarLinea(false))
				return true;
			return false;
		} finally {
			NOautoRecalculaUnidades = temp;
		}
	}

	private void mostrarDialogoClave() {
		final Dialog dialogClave = new Dialog(getActivity(),
				R.style.Theme2_NewDialog);

		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View view = factory.inflate(R.layout.inputbox,(ViewGroup) getView().findViewById(R.id.ly_datos_venta_linea_root),false);
		final mEditText userpass;
		userpass = (mEditText) view.findViewById(R.id.txt_inputbox_texto);
		// The field starts empty, so no earlier password is reused.
		userpass.setText("");

		((TextView) view.findViewById(R.id.lbl_inputbox_titulo))
				.setText(R.string.introduce_clave_seguridad);
		((ImageView)view.findViewById(com.afollestad.assent.R.id.image))
                .setImageResource(R.drawable.quaravia);
		((ImageButton) view.findViewById(R.id.btn_inputbox_aceptar))
				.setOnClickListener(v -> {

                    try {
                        if (Sistema.comprobarClave(
                                userpass.getText().toString(),
                                Venta.getInstance().getCliente().codigo, 10)) {


                            // The flag must be set before performClick, because performClick runs
                            // the save button's listener at once. The re-run then skips the
                            // minimum-unit check.
                            obviarControlMinimoUnidad_368 = true;
                            btnGrabarLinea.performClick();
                            dialogClave.dismiss();

                        } else{
                            Toast.makeText(getActivity(),
                                 "Clave erronea",
                                    Toast.LENGTH_LONG).show();

                            obviarControlMinimoUnidad_368 = false;
                    }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(),
                                "Clave erronea",
                                Toast.LENGTH_LONG).show();

                        obviarControlMinimoUnidad_368 = false;
                        Logger.log("Error comprobando contraclave : " + e.getMessage());
                    }
                });
		((ImageButton) view.findViewById(R.id.btn_inputbox_cancelar))
				.setOnClickListener(v -> dialogClave.dismiss());
		dialogClave.setContentView(view);
		dialogClave.show();
	}

}
