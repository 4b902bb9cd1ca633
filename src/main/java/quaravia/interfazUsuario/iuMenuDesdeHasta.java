/*
 * Lets the user pick a start and end date and returns them as yyyyMMdd strings under DESDE and
 * HASTA. Accept checks the order and returns RESULT_OK; cancel returns RESULT_CANCELED with no
 * data.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.datepicker.DatePicker;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuDesdeHasta extends Activity implements View.OnClickListener{

	private DatePicker desde;
	private DatePicker hasta;

	private ImageButton btnAceptar;
	private ImageButton btnCancelar;

	public final static String DESDE = "DESDE";
	public final static String HASTA = "HASTA";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Sistema.appTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iumenudesdehasta);
		btnAceptar = (ImageButton) findViewById(R.id.btn_iumenudesdehasta_aceptar);
		btnAceptar.setOnClickListener(this);
		btnCancelar = (ImageButton) findViewById(R.id.btn_iumenudesdehasta_cancelar);
		btnCancelar.setOnClickListener(this);
		desde = (DatePicker) findViewById(R.id.date_iumenudesdehasta_desde);
		hasta = (DatePicker) findViewById(R.id.date_iumenudesdehasta_hasta);

	}

	@Override
	protected void onStart() {
		super.onStart();
		Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Sizes the window to wrap its content in both directions.
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
		
	}
	@Override
	public void onClick(View v) {
		if(v == btnAceptar) {
			//Perder el focus para comprobar que los numericos son correctos;
			desde.requestFocus();
			hasta.requestFocus();
			// Year followed by month and day, each padded to two characters, so both strings share
			// one fixed width and can be compared as numbers.
			String fechadesde = desde.getYear()+StringTools.Rellena(String.valueOf(desde.getMonth()), "0", "I", 2)+StringTools.Rellena(String.valueOf(desde.getDayOfMonth()), "0", "I", 2);
			String fechahasta = hasta.getYear()+StringTools.Rellena(String.valueOf(hasta.getMonth()), "0", "I", 2)+StringTools.Rellena(String.valueOf(hasta.getDayOfMonth()), "0", "I", 2);
			// Fixed-width yyyyMMdd values order like the dates, e.g. 20240301 > 20240228 rejects a
			// range from 1 March to 28 February; equal dates are allowed.
			if(NumericTools.parseInt(fechadesde) > NumericTools.parseInt(fechahasta)){
				Sistema.showMessage("Error", "La fecha de inicio no puede ser superior a la de fin");
				return;
			}

			// The caller reads both strings from the result intent with the DESDE and HASTA keys.
			Intent i = new Intent();
			i.putExtra(DESDE, fechadesde);
			i.putExtra(HASTA, fechahasta);
			setResult(RESULT_OK, i);
			finish();
		}else if(v == btnCancelar){
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
