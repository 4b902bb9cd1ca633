/*
 * Represents one selectable value pair of an article configuration, shown in an MSelectable list
 * and saved against a document line. onInflate builds the plain row. onItemAdded builds the
 * quantity row, whose field keeps unidad1 in step with each keystroke, and onPostItemAdded moves
 * focus to that field. grabar then stores the pair and its units in CCONFIG_LINEA. Both rows show
 * the text from toString.
 */
package quaravia.maestros;

import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import quaravia.baseDatos.DbService;
import quaravia.sistema.componentes.MSelectable;
import quaravia.tools.NumericTools;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

public class ConfiguracionValor implements MSelectable.MSelectableObject {

	public String articulo="";
	public String configuracion="";
	public String valor1 = "";
	public String valor2 = "";
	
	public String	val1Titulo = "";
	public String	val2Titulo = "";
	
	public double unidad1 = 0.0;
	public double unidad2 = 0.0;
	
	public WeakReference<View> layout;


    @Override
	public ViewGroup onInflate (LayoutInflater inflater)
	{
		final ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.row_configuraciones, null);
		TextView t = (TextView)layout.findViewById(R.id.lbl_row_titulo);
		t.setText(toString());
		return layout;
	}//onInflate

    @Override
	public ViewGroup onItemAdded (LayoutInflater inflater)
	{
		final ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.row_configuraciones_item, null);
		TextView t = (TextView)layout.findViewById(R.id.lbl_row_titulo);
		t.setText(toString());
		((EditText)layout.findViewById(R.id.txt_row_cantidad)).setText(String.valueOf(unidad1));
		((EditText)layout.findViewById(R.id.txt_row_cantidad)).addTextChangedListener(new TextWatcher(){	@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The text is parsed on every change, so unidad1 always follows the latest contents of
			// the field.
			unidad1 = NumericTools.parseDouble(s.toString());
		}@Override
		public void afterTextChanged(Editable s) {}@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}});
		
		return layout;
	}//onItemAdded

    @Override
	public void onPostItemAdded(ViewGroup layout)
	{
		final EditText txtLinCantidad = ((EditText)layout.findViewById(R.id.txt_row_cantidad));
		txtLinCantidad.requestFocus();
		// simulated tap so the field gets focus and shows the keyboard
		txtLinCantidad.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		txtLinCantidad.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

		// Selecting all lets the first keystroke replace the quantity shown.
		txtLinCantidad.selectAll();
	}//onPostItemAdded
	
	/**
	 * Inserts one row on each call. unidad2 goes to unid and unidad1 goes to unid1, both written
	 * as decimal text, so a unidad1 of 2.5 is stored as '2.5'. It returns this so calls can be
	 * chained.
	 */
	public ConfiguracionValor grabar(LineaDocumento ldoc)
	{
		//documento, tipo, idlinea, unid, unid1, configuracion, articulo, valor1, valor2 
		DbService.get().executeNonQuery("insert into " +

                " CCONFIG_LINEA  " +

                "(documento, tipo, idlinea, unid, unid1, configuracion, articulo, valor1, valor2) " +

                "values " +

                "(" + sqlText(ldoc.getDocumento()) + ", " + sqlText(ldoc.getTipoDocumento()) + ", '" + ldoc.numeroLinea +  "', '" + this.unidad2 + "', '" +
				this.unidad1 + "', " + sqlText(configuracion) + ", " + sqlText(ldoc.articulo.codigo) + ", " + sqlText(this.valor1) + ", " + sqlText(this.valor2) + ")");
		
		return  this;
	}//grabar
	
	private static String sqlText(Object valor) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
	}// sqlText
	
	@Override
	public void onItemDeleted ()
	{
		// Only unidad1 is reset; unidad2 keeps its value.
		unidad1=0;
	}//onItemDeleted
	
	
	@Override
	public String toString()
	{
		// Two spaces separate the values, so valor1 Red and valor2 XL display as Red  XL.
		return valor1 + "  " + valor2; 
	}//toString
	
	/**
	 * Units and titles are not compared, so the same pair with different quantities counts as
	 * equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof ConfiguracionValor)) return false;

		if (o == this) return true;

		final ConfiguracionValor cOtro = (ConfiguracionValor)o;

		return (cOtro.configuracion.equals(this.configuracion) && cOtro.articulo.equals(this.articulo) && cOtro.valor1.equals(this.valor1) && cOtro.valor2.equals(this.valor2));
	}//equals
	
}
