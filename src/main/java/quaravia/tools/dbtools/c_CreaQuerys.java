/*
 * Builds SQL text for SELECT, INSERT and UPDATE statements on one table from state held in the
 * instance. Inicilaiza resets the table, the clauses and the collected values, and it must run
 * before Genera, because the generators call trim and equals on where, groupBy and orderBy.
 * Inserta stores field values, CampoSelect collects select columns, and Genera dispatches on the
 * statement type. Values are written into the statement as quoted text and byte arrays as hex
 * literals; DELETE yields an empty string.
 */
package quaravia.tools.dbtools;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Map;

public class c_CreaQuerys {
	
	public enum TipoSentencia{INSERT,UPDATE,DELETE,SELECT};
	public enum TiposDatos{NULL,STR,NUM,DAT};
	
	private String tabla;
	private String where;
	private String orderBy;
	private String groupBy;
	private TipoSentencia tipoSentencia;
	
	/**
	 * Keyed by field name, so a second Inserta on the same field replaces the earlier value.
	 */
	private final ContentValues CampoValor=new ContentValues();
	private final ArrayList<String> ListaCamposSelect=new ArrayList<>();
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderBy() {
		return orderBy;
	}
	
	public String[] getListaCamposSelect() {
		return ListaCamposSelect.toArray(new String[0]);
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public ContentValues getCampoValor() {
		return CampoValor;
	}

	public String getWhere() {
		return where;
	}

	public void setTipoSentencia(TipoSentencia tipoSentencia) {
		this.tipoSentencia = tipoSentencia;
	}

	public TipoSentencia getTipoSentencia() {
		return tipoSentencia;
	}

	public void setTabla(String tabla) {
		this.tabla = tabla;
	}

	public String getTabla() {
		return tabla;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void Inicilaiza(String sTabla){
		CampoValor.clear();
		ListaCamposSelect.clear();
		tabla=sTabla;
		where="";
		groupBy="";
		orderBy="";
	}

	public void Inserta(String Campo, Object Valor, TiposDatos Tipo){
		try {
			// Single quotes in strings and chars are doubled, so it's becomes it''s, because the
			// generators wrap each value in quotes.
			if (Valor.getClass()==String.class||Valor.getClass()==Character.class) {
				CampoValor.put(Campo,Valor.toString().replace("'", "''"));
			}else{
				// Any array is cast to byte[]; other array types fail the cast, the outer catch
				// swallows the failure, and the field is left unset.
				if(Valor.getClass().isArray()){
					CampoValor.put(Campo,(byte[]) Valor);
				}else {
					try {
						// Other values go through their string form, so Integer 5 is stored as
						// 5.0, and text that does not parse, such as a Boolean, is stored as 0; a
						// null Valor throws and is ignored by the outer catch.
						double x = Double.parseDouble(Valor.toString());
						CampoValor.put(Campo, x);
					} catch (Exception e) {
						CampoValor.put(Campo, 0);
					}
				}
			}
		} catch (Exception e) {
		}		

	}
	public void CampoSelect(String campo){
		// Duplicates are ignored, and the first-seen order becomes the column order.
		if (!ListaCamposSelect.contains(campo)) {
			ListaCamposSelect.add(campo);
		}
	}
	
	public String getValorCampo(String Campo)	{
		String Valor="";
		try {			
			// An absent field makes get return null, so toString throws into the catch and the
			// initial Valor is returned.
			Valor=CampoValor.get(Campo).toString();
		} catch (Exception e) {			
		}				
		return Valor;		
	}
	
	public String Genera(TipoSentencia tiposentencia){
		String S="";
		tipoSentencia=tiposentencia;
		
		switch (tipoSentencia) {
		case SELECT:
			S=GeneraSelect();
			break;
		case INSERT:
			S=GeneraInsert();
			break;
		case UPDATE:
			S=GeneraUpdate();
			break;
		case DELETE:
			S="";
			break;
		}			

		return S;
	}	
	
	private ArrayList<String> getDatoContenido(ContentValues cvs) {
		ArrayList<String> lista=new ArrayList<String>();

		// The set's iteration order decides column order; getCampoContenido walks the same set, so
		// keys and values stay paired by index.
		for (Map.Entry<String, Object> entry : cvs.valueSet()) {
			Object valor=entry.getValue();
			if (valor instanceof byte[]) {
				// Blobs become SQLite hex literals, for example bytes 0x0A and 0xFF give X'0AFF',
				// and the generators leave these unquoted.
				StringBuilder hex=new StringBuilder("X'");
				for (byte b : (byte[]) valor) {
					hex.append(String.format("%02X", b));
				}
				hex.append("'");
				lista.add(hex.toString());
			} else {
				lista.add(valor.toString());
			}
		}
		return lista;
	}
	
	private ArrayList<String> getCampoContenido(ContentValues cvs) {
		ArrayList<String> lista=new ArrayList<String>();

		for (Map.Entry<String, Object> entry : cvs.valueSet()) {
			lista.add(entry.getKey());
		}

		return lista;
	}	

	private String GeneraSelect() {
		tabla.trim();
		StringBuilder sql=new StringBuilder("SELECT ");
		// Joins all columns but the last with ", " and then appends the last, so at least one
		// CampoSelect call is required before a SELECT.
		for (int i = 0; i < ListaCamposSelect.size()-1; i++) {
			sql.append(ListaCamposSelect.get(i));
			sql.append(", ");
		}
		sql.append(ListaCamposSelect.get(ListaCamposSelect.size()-1));
		sql.append(" FROM ");
		sql.append(tabla);
		sql.append(" ");
		if (!where.trim().equals("")) {
			sql.append(" where ");
			sql.append(where);
		}
		if (groupBy.trim().compareTo("")!=0){
			// The value "auto" groups by every selected column and writes the expanded clause back
			// into groupBy; any other groupBy text is appended as is, so it must include its own
			// GROUP BY keyword.
			if (groupBy.compareTo("auto")==0) {
				StringBuilder camposGroupBy=new StringBuilder(" GROUP BY ");
				for (int i = 0; i < ListaCamposSelect.size()-1; i++) {
					camposGroupBy.append(ListaCamposSelect.get(i));
					camposGroupBy.append(", ");
				}
				
				camposGroupBy.append(ListaCamposSelect.get(ListaCamposSelect.size()-1));
				groupBy=camposGroupBy.toString();

			}
			sql.append(groupBy);
		}
		
		if (orderBy.trim().compareTo("")!=0){
			sql.append(" ORDER BY ");
			sql.append(orderBy);
		}

		return sql.toString();
		
	}

	private String GeneraUpdate() {
		String Campo=tabla.trim();
		// An empty table name returns an empty statement without building anything.
		if (Campo.compareTo("")==0) return "";

		Object Dato="";
		
		ArrayList<String> CampoContenido=getCampoContenido(CampoValor);
		ArrayList<String> DatoContenido=getDatoContenido(CampoValor);

		
		StringBuilder sql=new StringBuilder("UPDATE " + tabla.trim() + " SET ");
		// Stops one short and handles the last pair afterwards, so no trailing comma is left;
		// fields a=1 and b=x give UPDATE t SET a='1.0', b='x', in set order.
		for (int i = 0; i < CampoValor.size()-1; i++) {
			
			sql.append(CampoContenido.get(i));
			sql.append("=");
			Dato=DatoContenido.get(i);
			if (!(CampoValor.get(CampoContenido.get(i)) instanceof byte[])){
				sql.append("'");
				sql.append(Dato);
				sql.append("'");
			}else{				
				sql.append(Dato);
			}

			sql.append(", ");
		}
		
		sql.append(CampoContenido.get(CampoContenido.size()-1));
		sql.append("=");
		String ultimoDato=DatoContenido.get(CampoContenido.size()-1);
		if (CampoValor.get(CampoContenido.get(CampoContenido.size()-1)) instanceof byte[]) {
			sql.append(ultimoDato);
		} else {
			sql.append("'");
			sql.append(ultimoDato);
			sql.append("'");
		}
		
		if (!where.trim().equals("")) {
			sql.append(" where ");
			sql.append(where);
		}
		
		return sql.toString();
	}
		
	private String GeneraInsert() {
		tabla.trim();

		ArrayList<String> CampoContenido=getCampoContenido(CampoValor);
		ArrayList<String> DatoContenido=getDatoContenido(CampoValor);
		String sql="INSERT INTO " +tabla.trim() + " ";
		String sCampos="";	
		String sDatos="";
		StringBuilder sqlFields=new StringBuilder("(");
		// The separator switches from ',' to ')' on the last item to close each list; fields a and
		// b give (a,b) VALUES ('...','...').
		char marcador=',';
		
		for (int i = 0; i < CampoContenido.size(); i++) {
			if (i==CampoContenido.size()-1){
				marcador =')';
			}
			sCampos=CampoContenido.get(i);
			sqlFields.append(sCampos);
			sqlFields.append(marcador);
		}
		StringBuilder sqlValues=new StringBuilder("(");	
		marcador=',';
		for (int i = 0; i < CampoContenido.size(); i++) {
			if (i==CampoContenido.size()-1){
				marcador =')';
			}
			sDatos=DatoContenido.get(i);
			if (!(CampoValor.get(CampoContenido.get(i)) instanceof byte[])){
				sqlValues.append("'");
				sqlValues.append(sDatos);
				sqlValues.append("'");
			}else{	
				sqlValues.append(sDatos);
			}
			sqlValues.append(marcador);
		}		
		
		// No WHERE clause is added to an insert.
		return sql +sqlFields +" VALUES " +sqlValues;
	
	}	
	
	@Override
	public String toString() {
		try {
			return CampoValor.toString();
		} catch (Exception e) {
			return super.toString();
		}
	}
	
}
