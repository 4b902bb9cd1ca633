package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import overlay.quaravia.interfazUsuario.R;

/**
 * Fragmento para la presentacion del progreso de la actualizacion de datos
 */
public class frgDialogActualiza extends BaseDialogFragment {

	private TextView lblTitulo;
	private TextView lblSubTitulo;
	private ProgressBar pbProgreso;
	private ProgressBar pbSubProgreso;
	
	public frgDialogActualiza() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.frgdialogactualizacion, container,false);

		lblTitulo=(TextView)view.findViewById(R.id.lbl_frgdialogactualizacion_titulo);
		lblSubTitulo=(TextView)view.findViewById(R.id.lbl_frgdialogactualizacion_subtitulo);
		pbProgreso=(ProgressBar)view.findViewById(R.id.pb_frgdialogactualizacion_progreso);
		pbSubProgreso=(ProgressBar)view.findViewById(R.id.pb_frgdialogactualizacion_subprogreso);
		
	       // The dialog exists only when this fragment is shown as a dialog.
	       getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	       
		return view;
	}

	/**
	 * Permite cambiar los textos de los Titulos del formulario
	 */
	public void setTitulos(String Titulo,String SubTitulo) {
		if (Titulo!=null) lblTitulo.setText(Titulo);
		if (SubTitulo!=null) lblSubTitulo.setText(SubTitulo);
	}
	
	/**
	 * Actualiza los progressbars del formulario
	 * 
	 * @param iProgreso : Paso en el que nos encontramos
	 * @param iTotal : Total de pasos
	 * @param iSubProgreso : Subpaso en el que esoy 
	 * @param iSubTotal : Total de subpasos o 0 si no hay 
	 * 
	 */
	public void update(int iProgreso,int iTotal,int iSubProgreso,int iSubTotal) {
		
		// Views exist only after onCreateView, so calls made earlier are silently ignored.
		if (pbProgreso==null) return;
		
		// Progress is set after the maximum so it is measured against the new total.
		pbProgreso.setMax(iTotal);
		pbProgreso.setProgress(iProgreso);
		
		// A subtotal of 0 or less hides the sub-progress bar. Nothing in this method makes it
		// visible again, so later calls with a subtotal update a hidden bar.
		if (iSubTotal>0) {
			pbSubProgreso.setMax(iSubTotal);
			pbSubProgreso.setProgress(iSubProgreso);
		} else {
			pbSubProgreso.setVisibility(ProgressBar.INVISIBLE);
		}
		
		
	}
}
