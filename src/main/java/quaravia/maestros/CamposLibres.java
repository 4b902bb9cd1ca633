/*
 * Builds the free-field display for one element. Field definitions for a given target and screen
 * come from ccamposlibres, and each field's values for the element come from clibresvalores. For
 * every value it can add a labelled row to a container: an editable field when the definition's
 * flag is S, plain text otherwise. It always returns the title and value pairs. Editable fields
 * write each text change straight back to clibresvalores, so the stored value follows the screen
 * keystroke by keystroke.
 */
package quaravia.maestros;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.mEditText;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class CamposLibres {

	public static enum Afectado{CLIENTE, ARTICULO, DOCUMENTO, PEDIDOS}
	public static enum Donde{BUSQUEDA, IMPRESION, DATOS_CLIENTE, VENTA,RUTA_DESPLEGA, FILTROS_BUSCAR}
	
	/**
	 * Holds one title and value pair for each stored value that was read.
	 */
	public static class Valores
	{
		public String titulo;
		public String valor;
		public boolean borrar = false;
		
		
		public Valores(String pTitulo, String pValor){
			titulo = pTitulo;
			valor = pValor;
		}// Valores
		
	}// Valores
	
	
	/**
	 * pCliCarView may be null, in which case no views are built and only the list is filled.
	 * Otherwise its context must be an Activity, because it is cast to get the inflater. The enums
	 * match the afecta and donde columns by name, so Afectado.CLIENTE matches 'CLIENTE'. A field
	 * with no stored value adds neither a row nor a list entry, and a field with three values adds
	 * three of each.
	 */
	public static ArrayList<Valores> llenaCamposLibres(String pElemento, ViewGroup pCliCarView, Afectado pIn, Donde donde, boolean edicion){
				
		ArrayList<Valores> retorno = new ArrayList<Valores>();
		// Clears rows left by an earlier call so that repeated calls replace them instead of
		// stacking new rows.
		if (pCliCarView != null) pCliCarView.removeAllViews();

		c_Cursor rsCampos = DbService.get().executeCursor("select codigo, titulo, editable from ccamposlibres where afecta='" + pIn + "' and donde='" + donde + "' ");
		
		if (c_Cursor.moveToFirst(rsCampos)){
			do{;
			
				// The field code and element are kept in a final array so the listener below can
				// capture them. The same array is also set as the edit field's tag.
				final String[] aux = {rsCampos.getString(0), pElemento};
				
				c_Cursor rsval = DbService.get().executeCursor("select valor from clibresvalores where codigocampo =" + sqlText(aux[0]) + " and elemento=" + sqlText(aux[1]));
				
				if (c_Cursor.moveToFirst(rsval))
				{
					do 
					{
						String valorcli = rsval.getString(0); 
						
						if (pCliCarView != null)
						{
							LinearLayout linear = new LinearLayout(pCliCarView.getContext());
							linear.setOrientation(LinearLayout.HORIZONTAL);
							
			        		LayoutInflater inflater = ((Activity)linear.getContext()).getLayoutInflater();
			        		TextView lbl = (TextView)inflater.inflate(R.layout.base_textview, null); 
			        		lbl.setText(rsCampos.getString(1));
			        	  lbl.setTextAppearance(pCliCarView.getContext(), R.style.light_lblsecundarios);
			        	  LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			              lp.setMargins(0, 0, 10, 0);
			              lbl.setLayoutParams(lp);
			              linear.addView(lbl);
			              
			              // Only the exact text S makes the field editable; any other flag gives a
			              // read-only label.
			              if (rsCampos.getString(2).equals("S"))
			              {
			        	inflater = ((Activity)linear.getContext()).getLayoutInflater();
			        	mEditText valor = (mEditText)inflater.inflate(R.layout.base_edittext, null); 
			        	valor.setText(valorcli);
			        	valor.setTag(aux);
			         	valor.addTextChangedListener(new TextWatcher() {								
								@Override public void onTextChanged(CharSequence s, int start, int before, int count) 
								{
									// Updates every row for this field and element, and doubles
									// single quotes so the literal stays intact.
									DbService.get().executeNonQuery("update clibresvalores set valor='" + s.toString().replace("'", "''") + "' where codigocampo =" + sqlText(aux[0]) + " and elemento=" + sqlText(aux[1]));									
								}//onTextChanged                
						        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
						        @Override public void afterTextChanged(Editable s) {}
							});  
			          linear.addView(valor);
			        }// editable
				              
							else{
						
								LayoutInflater infl = LayoutInflater.from(pCliCarView.getContext());
				        View valor = (TextView)infl.inflate(R.layout.base_textview, null);
				        ((TextView)valor).setText(valorcli);
				        
				        linear.addView(valor);
							}
			      
			        pCliCarView.addView(linear);
			      }// pCliCarView != null
			      retorno.add(new Valores(rsCampos.getString(1), valorcli));
			      
					}while(rsval.next());	
					rsval.close();
				}// moveToFirst || existe el registro				
				
			}while(rsCampos.next());
			rsCampos.close();
		}
		return retorno;
	}// llenaCamposLibres
	
	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any inner ones, while a null
	 * value becomes the text null.
	 */
	private static String sqlText(Object valor) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
	}// sqlText
	
	
	
	
}// CamposLibres
