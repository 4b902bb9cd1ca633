/*
 * Holds one record of a DataTable as a map from field name to a five-slot list: value, visibility,
 * attached object, comparator and hidden fields. A row can also be bound to an object, and
 * getValue falls back to that object through DataTable.getValueOf when a field was never added.
 * Each row takes a sequential id from a static counter on construction and on setParent, and
 * equals compares only that id. Dispose and remove clear the row's data, take it out of the
 * parent's row list and call notifyDataSetChanged; remove first asks a bound iBindable to Delete.
 */
package quaravia.tools.dbtools;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataRow {

	/**
	 * These constants are slot indices into each field's list, and they match the order in which
	 * newData adds the five entries.
	 */
	public static final int VALOR = 0;
	public static final int VISIBILIDAD = 1;
	public static final int OBJETO = 2;
  public static final int  defaultBackGround = android.R.color.transparent;
	public static final int defaultForeGround=android.R.color.black;
	public static final int COMPARADOR = 3;
	public static final int OCULTADOS = 4;
	private int id=0;
    public int Resource;
    /**
     * A counter shared by all rows; every constructor call or setParent call takes the next value
     * as id.
     */
    private static int AutoId	;
	private Map<String, ArrayList<Object>> valores = new HashMap<>();
	Class<?> claseBinding;
	private Object bind = null;
	public int Visibility=0;
	public boolean	isDisposed=false;
	private int backGround=defaultBackGround;
	private int foreGround=defaultForeGround;

	public DataTable parent;

	/**
	 * Constructor de la clase. Crea un registro para el <b>padre</b>
     * @param datat
	 */
	public DataRow(DataTable datat) {
		super();
		parent = datat;
		id=AutoId++;
	}
	public DataRow add(String campo, Object valor){
		add(campo,valor,  View.VISIBLE);
		return this;
	}
	public DataRow addConOcultar(String campo, Object valor,Object Comparador,int[] CamposOcultados){
		add(campo,valor,  View.VISIBLE,null,Comparador,CamposOcultados);
		return this;
	}
	public DataRow add(String campo, Object valor, int Visibility){
		add(campo,valor,Visibility,null);
		return this;

	}
	/**
	 * Agrega un Elemento al registro.
	 * @param campo: Nombre del Campo.
	 * @param valor: Objeto que contiene el valor del campo.
     * @param Visibility: Tiene la visibilidad. por defecto el 0
     * @param objeto: Objeto que contiene cualquier clase que se desea.
	 */
	public void add(String campo, Object valor, int Visibility, Object objeto){
		// put replaces any existing entry with the same field name, so re-adding a field also
		// resets its visibility and other slots.
		valores.put(campo,newData(valor, Visibility, objeto, null, null));

	}
	public void add(String campo, Object valor, int Visibility, Object objeto,Object Comparador, int[] CamposOcultados){
		valores.put(campo,newData(valor, Visibility, objeto, Comparador, CamposOcultados));

	}
	private ArrayList<Object> newData(Object valor, int Visibility, Object objeto, Object Comparador, int[] CamposOcultados) {
		ArrayList<Object> mydata=new ArrayList<>();
		mydata.add(VALOR, valor);
		mydata.add(VISIBILIDAD,Visibility);
		mydata.add(OBJETO,objeto);
		mydata.add(COMPARADOR,Comparador);
		mydata.add(OCULTADOS,CamposOcultados);
		return mydata;
	}

	/**
	 * Modifica el valor de un campo en un datarow ya existente.
	 * @param campo: Nombre del Campo.
	 * @param valor: Objeto que contiene el nuevo valor
     */
	public void setValor(String campo, Object valor){
		// Changes only the VALOR slot; the field must have been added first, because an unknown
		// name makes get return null and this line throws.
		valores.get(campo).set(VALOR, valor);
	}
	/**
	 * Asocia un objeto con el dataRow para poder usar posteriormente.<br>
	 * Almacena el objeto y su clase.
     */

	public DataRow bind(Object _bind) {
		if (_bind==null) return this;
		// Se almacena la clase del objeto a la que el datarow está asociado
		claseBinding = _bind.getClass();
		bind=_bind;
		return this;
	}
	public <S> S getBind (){
		try {
			// When nothing has been bound, claseBinding is null, the call fails, and the catch
			// returns null.
			return (S) claseBinding.cast(bind);
		}catch (Exception e){
			return null;
		}
	}
	public DataRow setLayout(int layout) {
		this.Resource = layout;
		return this;
	}
	public void setParent(DataTable dataTable) {
		parent = dataTable;
		// Re-parenting draws a fresh id, so the row stops being equal to anything that was
		// compared against its old id.
		id=AutoId++;
	}
	/**
	 * Obtiene el valor del campo. si no lo ha obtenido cargado, intentara obtenr el valor del objeto binding por reflexión
	 * @param Campo: Nombre del campo del cual se quiere obtener el valor.
	 * @return: el Objeto respectivo ubicado en el campo.
     */
	public ArrayList<Object> getValue(String Campo){
		try {
			ArrayList<Object> dt=valores.get(Campo);
			// A field that was never added is built on the fly from the bound object, with
			// visibility 0 and no other data, and is not stored in the map; any failure returns
			// null.
			if (dt==null)
				dt=newData(
						DataTable.getValueOf(bind,Campo), 0, null, null, null);
			return dt;
		}catch (Exception e){
			return  null;
		}
	}

	/***
	 * Destruye el elemento y lo quita del datatable padre, notificando el cambio.
	 */
	public boolean Dispose() {
		isDisposed=true;

		// The null check matters because an earlier Dispose or remove has already set valores to
		// null.
		if (valores!=null)
			valores.clear();
		valores = null;
		bind = null;
		if (parent!=null){
			parent.getRows().remove(this);
			parent.notifyDataSetChanged();
			parent=null;
		}
		return true;
	}
	/***
	 * Remueve el elemento del datatable y los objetos relacionados con esta fila,
	 * notificando el cambio al datatable padre.
	 */
	public boolean remove() {
		boolean resultado=true;
        isDisposed=true;
		
		try {
			// If Delete returns false, the row keeps its data but is still removed from the parent
			// below; an exception from the cast or from Delete leaves resultado true.
			if (bind!=null)
			 resultado=((iBindable)bind).Delete();
			
		} catch (Exception e) {
		}		
		
		if (resultado){
			valores.clear();
			valores = null;
			bind = null;
		}
		parent.getRows().remove(this);
		parent.notifyDataSetChanged();
		parent=null;
		return resultado;
	}


	@Override
	public boolean equals(Object obj) {
		boolean respuesta=false;
		
		try {
			DataRow otro=(DataRow)obj;
			// Equality rests only on id; an argument that is not a DataRow fails the cast and
			// yields false.
			if (otro.id==this.id) respuesta=true;
		} catch (Exception e) {
			respuesta=false;
		}	
		
		return respuesta;
	}


	public void resetBackGround() {
		backGround=defaultBackGround;
	}
	public int getBackGround() {
		return backGround;

	}
	/**
	 * Takes no argument and restores the default, the same as resetBackGround.
	 */
	public void setBackGround() {
		backGround=defaultBackGround;

	}
	public DataRow setBackGround(int backGround) {
		this.backGround = backGround;
		return this;
	}
	public int getForeGround() {
		return foreGround;

	}
	public void setForeGround() {
		foreGround=defaultForeGround;
	}
	public DataRow setForeGround(int foreGround) {
		this.foreGround = foreGround;
		return this;
	}

}
