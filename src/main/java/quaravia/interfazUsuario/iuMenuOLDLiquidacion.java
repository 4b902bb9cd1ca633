/*
 * Lets the user pick which sections a settlement report includes, keeps those choices in the
 * "liquidacion" SharedPreferences file, and builds a Liquidacion over a date range. Pressing
 * accept saves the checkboxes, gets a range (from a date dialog or a fixed wide range) and passes
 * it to onActivityResult with code 19, which runs liquidar and then finalizarLiquidacion. When the
 * close button started the flow, finalizarLiquidacion asks for the delivered amount, inserts a
 * CLIQUIDACION row and sends it through ComunicacionesService, with a Handler updating a progress
 * dialog. The fields liquidacion, enviarMarcaLiquidacionOverlink and alertDialog carry state
 * between these steps.
 */
package quaravia.interfazUsuario;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import comunicaciones.services.ComunicacionesService;

import quaravia.baseDatos.DbService;
import quaravia.maestros.InicioDeDia;
import quaravia.maestros.Liquidacion;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.DateTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuOLDLiquidacion extends FragmentActivity {
	/**
	 * Parameter 231 packs two flags: its first character enables the checkboxes and its last turns
	 * on the date prompt. With the default "1:1" both are on; "1:0" leaves the checkboxes editable
	 * but skips the prompt.
	 */
	private final boolean checksHabilitados=Parametros.get("231","1:1").startsWith("1");
	private final boolean preguntoFecha=Parametros.get("231","1:1").endsWith("1");
	CheckBox chkVenta, chkCobroDiario, chkCobroPendiente, chkGasto, chkImpPendientes
			, chkAlbTerceros, chkAlbTercerosPendientes, chkResumirCobros, chkOrdenarPorDoc
			, chkDetallarCobros, chkResumenCobrosPorSerie,chkRedondeoDeCobros,chkPendienteSoloColoConVentas
			,chkUsarNombreComercial;
	Button btnAceptar, btnCancelar, btnVehiculo,btnCerrarLiquidacion;
	/**
	 * Set by liquidar and read afterwards by finalizarLiquidacion and by its send handler for the
	 * totals and the date range, so it stays null until a first liquidar call.
	 */
	Liquidacion liquidacion;
	/**
	 * Set only by the close button before it triggers accept; finalizarLiquidacion reads it to
	 * decide whether to ask for the delivered amount and send the record.
	 */
	boolean enviarMarcaLiquidacionOverlink=false;
	/**
	 * One progress dialog instance, shown when a send starts and driven by the Handler messages of
	 * that send.
	 */
	private final frgDialogActualiza actualizacion=new frgDialogActualiza();

	/**
	 * Assigned when finalizarLiquidacion builds the input box; both of the box's button handlers
	 * cancel it through this field.
	 */
	AlertDialog alertDialog = null;

	public iuMenuOLDLiquidacion() { }

	@Override protected void onCreate(Bundle savedInstanceState) {
		this.setTheme(Sistema.appTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iumenuoldliquidacion);
		this.setRequestedOrientation(Parametros.getInstance().orientacion);

		chkVenta = (CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_venta);
		chkCobroDiario = (CheckBox)	findViewById(R.id.chk_iumenuoldliquidacion_cobrodiario);
		chkCobroPendiente = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_cobropendiente);
		chkGasto = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_gastos);
		chkImpPendientes = (CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_importependiente);
		chkAlbTerceros = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_albterceros);
		chkAlbTercerosPendientes = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_incluirAll3);
		chkResumirCobros = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_resumirfcob);
		chkOrdenarPorDoc = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_ordenarPorDocumento);
		chkDetallarCobros = (CheckBox) findViewById(R.id.chk_iumenuoldliquidacion_detalleCobros);
		chkResumenCobrosPorSerie = (CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_resumirfcobxSerie);
		chkRedondeoDeCobros= (CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_redondeodecobros);
		chkPendienteSoloColoConVentas= (CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_soloConVentas);
		chkUsarNombreComercial=(CheckBox)findViewById(R.id.chk_iumenuoldliquidacion_usarNombreComercial);
		
		// "resumir cobros" y "ordenar por documento" se excluyen mutuamente
		CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if( buttonView==chkResumirCobros && chkResumirCobros.isChecked()) chkOrdenarPorDoc.setChecked(false);
				if (buttonView==chkOrdenarPorDoc && chkOrdenarPorDoc.isChecked()) chkResumirCobros.setChecked(false);
			}
		};
		// The listener is attached before the stored values are restored below, so the mutual
		// exclusion also applies to them: restoring ordenarPorDoc as checked clears resumirCobros.
		chkResumirCobros.setOnCheckedChangeListener(listener);
		chkOrdenarPorDoc.setOnCheckedChangeListener(listener);


		// Each key read here must match the key written in the accept handler, or a saved choice
		// will not come back on the next opening.
		SharedPreferences pref = getSharedPreferences("liquidacion", Context.MODE_PRIVATE);
		chkVenta.setChecked(pref.getBoolean("venta", false));
		chkVenta.setEnabled(checksHabilitados);
		chkCobroDiario.setChecked(pref.getBoolean("cobrosDiarios", false));
		chkCobroDiario.setEnabled(checksHabilitados);
		chkCobroPendiente.setChecked(pref.getBoolean("cobrosPendientes", false));
		chkCobroPendiente.setEnabled(checksHabilitados);
		chkGasto.setChecked(pref.getBoolean("gastos", false));
		chkGasto.setEnabled(checksHabilitados);
		chkImpPendientes.setChecked(pref.getBoolean("ImpPendientes", false));
		chkImpPendientes.setEnabled(checksHabilitados);
		chkAlbTerceros.setChecked(pref.getBoolean("AlbTercerosVenta", false));
		chkAlbTerceros.setEnabled(checksHabilitados);
		chkAlbTercerosPendientes.setChecked(pref.getBoolean("AlbTercerosPendientes", false));
		chkAlbTercerosPendientes.setEnabled(checksHabilitados);
		chkResumirCobros.setChecked(pref.getBoolean("resumirCobros", false));
		chkResumirCobros.setEnabled(checksHabilitados);
		chkOrdenarPorDoc .setChecked(pref.getBoolean("ordenarPorDoc", false));
		chkOrdenarPorDoc.setEnabled(checksHabilitados);
		chkDetallarCobros.setChecked(pref.getBoolean("detallarcobros", false));
		chkDetallarCobros.setEnabled(checksHabilitados);
		chkResumenCobrosPorSerie.setChecked(pref.getBoolean("chkResumenCobrosPorSerie", false));
		chkResumenCobrosPorSerie.setEnabled(checksHabilitados);
		chkRedondeoDeCobros.setChecked(pref.getBoolean("chkRedondeoDeCobros", false));
		chkRedondeoDeCobros.setEnabled(checksHabilitados);
		chkPendienteSoloColoConVentas.setChecked(pref.getBoolean("chkPendienteSoloColoConVentas", false));
		chkPendienteSoloColoConVentas.setEnabled(checksHabilitados);
		chkUsarNombreComercial.setChecked(pref.getBoolean("chkUsarNombreComercial",false));
		chkUsarNombreComercial.setEnabled(checksHabilitados);
		
		btnAceptar = (Button) findViewById(R.id.btn_iumenuoldliquidacion_aceptar);
		btnCancelar = (Button) findViewById(R.id.btn_iumenuoldliquidacion_cancelar);
		btnVehiculo = (Button) findViewById(R.id.btn_iumenuoldliquidacion_vehiculo);
		btnCerrarLiquidacion = (Button) findViewById(R.id.btn_iumenuoldliquidacion_cerrarLiquidacion);

		View.OnClickListener Click = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The close button reuses the whole accept path; setting the flag first makes
				// finalizarLiquidacion prompt and send at its end.
				if (v == btnCerrarLiquidacion){
					enviarMarcaLiquidacionOverlink=true;
					btnAceptar.performClick();
					return;
				}				
				if (v == btnAceptar) {
					// With parameter 306 set to "1", any row left in CLIQUIDACION blocks a new
					// settlement. Rows are inserted by finalizarLiquidacion, and the failed-send
					// branch of its handler deletes them again.
					if (Parametros.get("306", "0").equals("1")) {
						c_Cursor cs = DbService.get().executeCursor("SELECT * FROM  CLIQUIDACION ");
						if (c_Cursor.moveToFirst(cs)) {
							Sistema.showMessage("Imposible realizar la liquidacion",
									"Terminal bloquado hasta que se sincronice la liquidacion");
							return;
						}
					}
					
					SharedPreferences pref = getSharedPreferences("liquidacion", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("venta", chkVenta.isChecked());
					editor.putBoolean("cobrosDiarios", chkCobroDiario.isChecked());
					editor.putBoolean("cobrosPendientes", chkCobroPendiente.isChecked());
					editor.putBoolean("gastos", chkGasto.isChecked());
					editor.putBoolean("ImpPendientes", chkImpPendientes .isChecked());
					editor.putBoolean("AlbTercerosVenta", chkAlbTerceros .isChecked());
					editor.putBoolean("AlbTercerosPendientes",chkAlbTercerosPendientes.isChecked());
					editor.putBoolean("resumirCobros", chkResumirCobros.isChecked());
					editor.putBoolean("ordenarPorDoc", chkOrdenarPorDoc.isChecked());
					editor.putBoolean("detallarcobros", chkDetallarCobros.isChecked());
					editor.putBoolean("chkResumenCobrosPorSerie", chkResumenCobrosPorSerie.isChecked());
					editor.putBoolean("chkRedondeoDeCobros", chkRedondeoDeCobros.isChecked());
					editor.putBoolean("chkPendienteSoloColoConVentas", chkPendienteSoloColoConVentas.isChecked());
					editor.putBoolean("chkUsarNombreComercial", chkUsarNombreComercial.isChecked());
					// apply writes the preferences in the background, so the choices are kept even
					// if the settlement later fails.
					editor.apply();
					if (preguntoFecha) {
						FragmentTransaction ft =getSupportFragmentManager().beginTransaction();
						Fragment prev = getSupportFragmentManager().findFragmentByTag("desdehasta");
						// Removes any earlier date dialog with the same tag so two do not stack;
						// the back stack entry lets Back close the new one.
						if (prev != null) ft.remove(prev);
						ft.addToBackStack(null);
						frgDesdeHasta desdehasta= frgDesdeHasta.newInstance();
						desdehasta.showTitleBar(false);
						desdehasta.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
							@Override public void dismiss(Object info) {
								// A null info means no range was chosen, and then nothing is
								// computed. Otherwise the array holds the start date at index 0
								// and the end date at index 1.
								if (info!=null){
									Intent resutl = new Intent();
									String[] fechas=(String[])info;
									resutl.putExtra("DESDE", fechas[0]);
									resutl.putExtra("HASTA", fechas[1]);
									// No other activity is started; the activity-result path is
									// called directly with code 19 so both branches end in the
									// same place.
									iuMenuOLDLiquidacion.this.onActivityResult(19, RESULT_OK, resutl);
								}
							}
						});
						desdehasta.show(ft,"desdehasta");
					}else {
						Intent result = new Intent();
						// Without the date prompt a range from 19000101 to 30000101 is used, in
						// the same compact year-month-day form, so every dated record falls inside
						// it.
						result.putExtra("DESDE", "19000101");
						result.putExtra("HASTA", "30000101");
						iuMenuOLDLiquidacion.this.onActivityResult(19, RESULT_OK, result);
						
					}
				} else if (v == btnCancelar) {
					finish();
				} else if (v == btnVehiculo) {
					startActivity(new Intent(iuMenuOLDLiquidacion.this, iuMenuVehiculos.class));
				}
			}
		};
		btnAceptar.setOnClickListener(Click);
		btnCancelar.setOnClickListener(Click);
		btnVehiculo.setOnClickListener(Click);	
		btnCerrarLiquidacion.setOnClickListener(Click);
	}

	/**
	 * Copies every checkbox state into the options of a new Liquidacion and then computes it for
	 * the range. A previous result held in the field is replaced.
	 */
	void liquidar(String desde,String hasta) {
		 liquidacion = new Liquidacion();
		 liquidacion.opciones.venta = chkVenta.isChecked();
		 liquidacion.opciones.cobrosDiarios = chkCobroDiario.isChecked();
		 liquidacion.opciones.cobrosPendientes = chkCobroPendiente.isChecked();
		 liquidacion.opciones.gastos = chkGasto.isChecked();
		 liquidacion.opciones.ImpPendientes = chkImpPendientes.isChecked();
		 liquidacion.opciones.AlbTercerosVenta = chkAlbTerceros.isChecked();
		 liquidacion.opciones.AlbTercerosPendientes = chkAlbTercerosPendientes.isChecked();
		 liquidacion.opciones.resumirCobros=chkResumirCobros.isChecked();
		 liquidacion.opciones.ordenarPorDoc=chkOrdenarPorDoc.isChecked();
		 liquidacion.opciones.detallarCobros=chkDetallarCobros.isChecked();
		 liquidacion.opciones.resumenCobrosPorSerie=chkResumenCobrosPorSerie.isChecked();
		 liquidacion.opciones.RedondeoDeCobros=chkRedondeoDeCobros.isChecked();
		 liquidacion.opciones.PendienteSoloColoConVentas=chkPendienteSoloColoConVentas.isChecked();
		 liquidacion.opciones.usarNombreComercial=chkUsarNombreComercial.isChecked();
		 liquidacion.liquidar(desde,hasta);
	}

	void finalizarLiquidacion() {
		// Nothing is computed until liquidar has run.
		if (liquidacion==null) return;
		// A plain accept stops here once the report is computed; only the close button continues
		// to record and send the settlement.
		if (!enviarMarcaLiquidacionOverlink){  
			enviarMarcaLiquidacionOverlink=false;
			return;
		}			
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The input box layout is inflated by hand and used as the body of an AlertDialog built
		// further down.
		View popupView = layoutInflater.inflate(R.layout.inputbox, (ViewGroup)findViewById(R.id.layout_root));
		final mEditText txtInput = (mEditText) popupView.findViewById(R.id.txt_inputbox_texto);
		txtInput.setText("");
		final TextView titulo = (TextView) popupView.findViewById(R.id.lbl_inputbox_titulo);
		titulo.setText(getString(R.string.introduce_cantidad));
		final ImageView image = (ImageView) popupView.findViewById(com.afollestad.assent.R.id.image);
		image.setImageResource(R.drawable.quaravia);
		final ImageButton btnAceptar = (ImageButton) popupView.findViewById(R.id.btn_inputbox_aceptar);
		btnAceptar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The typed amount is taken as raw text and stored as is in the entregado column,
				// empty or not.
				final String entregado = txtInput.getText().toString();
				alertDialog.cancel();
				 // Date and time are captured once so the inserted values and the where clause
				 // built from them match.
				 final String Fecha = DateTools.nowDate();
				 final String Hora = DateTools.nowTime();
				 final c_CreaQuerys qry=new c_CreaQuerys();
				 qry.Inicilaiza(" CLIQUIDACION ");
				 qry.Inserta("agente",Parametros.getInstance().par902_CodigoAgente,c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("fecha", Fecha, c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("hora", Hora, c_CreaQuerys.TiposDatos.STR);
				 // The totals are converted with toString and stored as strings, like the other
				 // columns of the row.
				 qry.Inserta("cobradopte", liquidacion.cobroPendiente.toString(), c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("cobradodia", liquidacion.cobroDiario.toString(), c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("ventas", liquidacion.importeDocumentos.toString(), c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("gastos", liquidacion.gasto.toString(), c_CreaQuerys.TiposDatos.STR);
				 qry.Inserta("entregado", entregado, c_CreaQuerys.TiposDatos.STR);
				 // The same qry object, carrying this where clause, is later passed to delete when
				 // sending fails.
				 qry.setWhere("fecha='"+Fecha+"' and hora='"+Hora+"' and agente='"+Parametros.getInstance().par902_CodigoAgente+"'");
				 DbService.get().insert(qry);
				 // The no-argument Handler binds to the looper of the thread running this click,
				 // so its messages are handled on the UI thread and can update the dialog.
				 final Handler mHandle = new Handler() {
					 @Override public void handleMessage(Message msg) {
						 String mensaje = msg.obj!=null ? msg.obj.toString():"";
						 // arg1 holds the ordinal of an Acciones value and arg2 the percentage; an
						 // arg1 outside the enum's range would throw here.
						 switch (ComunicacionesService.Acciones.values()[msg.arg1]) {
							 case INICIADO_PROCESO:
								 actualizacion.update(0, 100, 0, 0);
								 actualizacion.setTitulos("Comunicando",mensaje);
								 break;
							 case PORCENTAJE:
								 actualizacion.update(msg.arg2, 100, 0, 0);
								 break;
							 case FINALIZADO_PROESO_OK:
								 try {
									 // With parameter 353 set to "1", a successful send also
									 // starts a new day using the same range the settlement was
									 // computed over.
									 if (Parametros.get("353","0").equals("1")){
										 InicioDeDia.IniciarDia(liquidacion.getDesde(),liquidacion.getHasta());
									 }
									 actualizacion.dismiss();
								 } catch (Exception e) {
								 }
								 break;
							 case FINALIZADO_PROESO_NO:
								 try {
									 Sistema.showMessage("Error", "Error comunicando : "+mensaje);
									 // Removing the row after a failed send lets the check on
									 // parameter 306 allow a new settlement attempt.
									 DbService.get().delete(qry);
									 actualizacion.dismiss();
								 } catch (Exception e) {
								 }
								 break;
							 default:
								 break;
						 }						
					 };	
				 };				
				actualizacion.show(iuMenuOLDLiquidacion.this.getSupportFragmentManager() ,null);
				actualizacion.setCancelable(true);
				String Interface;
				// Parameter 509 chooses the interface half of parameter 530 and the third
				// argument. With "5@7", values 1 and 3 use "7" with parameter 816, values 0 and 2
				// use "5" with parameter 819, and any other value starts no send.
				int tipocom = Integer.parseInt(Parametros.get("509","0"));
				switch (tipocom) {
					case 1: 
					case 3:
						// ****************************************
						// ENVIA CLIQUIDACIÓN
						// ****************************************
						Interface = Parametros.get("530","21@21");
						// Without an "@" the whole value of parameter 530 is used as the
						// interface.
						if (Interface.indexOf("@")>-1) Interface=Interface.substring(Interface.indexOf('@')+1);
						ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0")+";4", Parametros.get("816", "0"), Interface, mHandle,"");
						break;
					case 0:
					case 2:
						// ****************************************
						// ENVIA CLIQUIDACIÓN
						// ****************************************
						String Interface2 = Parametros.get("530","21@21");
						if (Interface2.indexOf("@")>-1) Interface2=Interface2.substring(0,Interface2.indexOf('@'));
						ComunicacionesService.getInstance().comunicar(Parametros.get("817", "0"), Parametros.get("818", "0")+";4", Parametros.get("819", "0"), Interface2, mHandle,"");
						break;
					default:;
				}
			}
		});
		final ImageButton btnCancelar = (ImageButton) popupView.findViewById(R.id.btn_inputbox_cancelar);
		btnCancelar.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Cancelling the amount closes the whole screen and leaves the database unchanged.
				finish();
				 alertDialog.cancel();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(popupView);
		alertDialog = builder.create();
		alertDialog.show();
		try {
			txtInput.requestFocus();
			// Forces the soft keyboard open so the amount can be typed at once; failures here are
			// ignored because the box still works without it.
			InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (Exception e) { }
		// Clearing the flag after the box is shown makes a later plain accept on this screen only
		// compute the report.
		enviarMarcaLiquidacionOverlink=false;
	}
	
	/**
	 * Only code 19 with RESULT_OK computes and finalizes, so the dates must be present in data
	 * whenever that code is used.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==19 && resultCode==RESULT_OK){
			liquidar(data.getStringExtra("DESDE"),data.getStringExtra("HASTA"));
			finalizarLiquidacion();
		}
	}
}
