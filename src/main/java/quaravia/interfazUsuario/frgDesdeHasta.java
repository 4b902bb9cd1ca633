/*
 * Dialog that asks for a date range on two date pickers and returns it as two eight-digit yyyyMMdd
 * strings. Optional start and end strings given to newInstance travel in the arguments bundle and
 * preset the pickers in onCreateView. On accept, onClick rebuilds both dates from the pickers,
 * rejects a start later than the end, and stores the pair in the inherited result field before
 * dismissing. Cancel stores null instead, so a caller reading result after dismissal gets either
 * both dates or nothing.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Date;

import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.datepicker.DatePicker;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class frgDesdeHasta extends BaseDialogFragment implements View.OnClickListener {

	public static final int DESDE=0;
	public static final int HASTA=1;
	private DatePicker desde;
	private DatePicker hasta;
	
	private ImageButton btnAceptar;
	private ImageButton btnCancelar;
	
	public static frgDesdeHasta newInstance() {
	    return new frgDesdeHasta();
	}
	
	/**
	 * Either string may be null; a null or unparseable value leaves its picker at its default
	 * date.
	 */
	public static frgDesdeHasta newInstance(String Desde,String Hasta) {
		Bundle b=new Bundle();
		b.putString("desde", Desde);
		b.putString("hasta", Hasta);
		
		frgDesdeHasta f=new frgDesdeHasta();
		f.setArguments(b);
		return f;
	}
	
	/**
	 * Display goes through the base show with the caller's tag; the lookup only finds an earlier
	 * dialog registered under the fixed tag "desdehasta".
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
	    FragmentTransaction ft = manager.beginTransaction();
	    Fragment prev = manager.findFragmentByTag("desdehasta");
	    if (prev!=null) ft.remove(prev);
	    ft.addToBackStack(null);

		// Create and show the dialog.
	    super.show(manager, tag);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.iumenudesdehasta, container,false);
		
		btnAceptar=(ImageButton)view.findViewById(R.id.btn_iumenudesdehasta_aceptar);
		btnAceptar.setOnClickListener(this);
		
		btnCancelar=(ImageButton)view.findViewById(R.id.btn_iumenudesdehasta_cancelar);
		btnCancelar.setOnClickListener(this);
		
		desde=(DatePicker)view.findViewById(R.id.date_iumenudesdehasta_desde);
		hasta=(DatePicker)view.findViewById(R.id.date_iumenudesdehasta_hasta);
		
		if (getArguments()!=null) {
			//Si nos pasan argumentos cargamos las fechas iniciales
			
			String vDesde=getArguments().getString("desde");
			if (vDesde!=null) {
				
				try {
					// The incoming text is normalised by DateTools.fecha, and its string form must
					// then read as yyyyMMdd for the parse below; any failure is swallowed and the
					// picker is left untouched.
					vDesde = DateTools.fecha(vDesde).toString();
	
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					Date date = format.parse(vDesde);
					desde.setDate(date);
				} catch (Exception e) {}
			}
			
			String vHasta=getArguments().getString("hasta");
			if (vHasta!=null) {
				try {

					vHasta = DateTools.fecha(vHasta).toString();
	
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
					Date date = format.parse(vHasta);
					
					hasta.setDate(date);
				} catch (Exception e) {}
			}
			
		}
		
		return view;
	}	
	
	public void onClick(View v) {
		if(v==btnAceptar) {
			
			desde.requestFocus();
			hasta.requestFocus();

			// Each key is the year followed by the month and day, each padded with "0" to two
			// characters, so month 7 and day 4 give the year then "0704". Keeping every key the
			// same length keeps the integer comparison below in date order.
			String fdesde=desde.getYear() + StringTools.Rellena(String.valueOf(desde.getMonth()), "0", "I", 2) + StringTools.Rellena(String.valueOf(desde.getDayOfMonth()), "0", "I", 2);
			String fhasta=hasta.getYear() + StringTools.Rellena(String.valueOf(hasta.getMonth()), "0", "I", 2) + StringTools.Rellena(String.valueOf(hasta.getDayOfMonth()), "0", "I", 2);
			
			if (NumericTools.parseInt(fdesde) > NumericTools.parseInt(fhasta)) {
				Sistema.showMessage("Error", "La fecha de inicio no puede ser superior a la de fin");
			} else {
				// The pair is stored start first, end second.
				result=new String[] {fdesde,fhasta};
				dismiss();
			}

			
		} else if (v==btnCancelar) {
			result=null;
			dismiss();
		}
	}
	
	
}
