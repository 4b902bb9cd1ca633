/*
 * Describes one configuration of an article and loads its value rows. getConfiguracion reads the
 * header from ccnf_dim, joined to CCNF_VALORES so that a configuration without value rows gives
 * null. getValores then lists this article's rows for the code as ConfiguracionValor objects,
 * ordered by valor1, each carrying both column titles.
 */
package quaravia.maestros;

import android.database.DatabaseUtils;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.tools.dbtools.c_Cursor;

public class Configuracion  {
	
	public String codigo="";
	public String articulo="";
	public String descripcion="";
	
	public String val1Titulo="";
	public String val2Titulo="";
	
	/**
	 * Each value starts with both units at zero. When no rows match, the list comes back empty
	 * rather than null.
	 */
	public ArrayList<ConfiguracionValor> getValores(  ){
		
		ArrayList<ConfiguracionValor> oConfigs = new ArrayList<ConfiguracionValor>();

		  c_Cursor rsConfigValor = DbService.get().executeCursor("SELECT codarti,valor1,valor2 from CCNF_VALORES where codarti="+sqlText(articulo)+" and codcnf="+sqlText(codigo)+" order by valor1");
		  
		  if (c_Cursor.init(rsConfigValor)){
			 do{
			  	ConfiguracionValor	iVal = new ConfiguracionValor();
			  	iVal.articulo = rsConfigValor.getString(0);
			  	iVal.configuracion= codigo;
			  	iVal.valor1 = rsConfigValor.getString(1);
			  	iVal.valor2 = rsConfigValor.getString(2);
			  	
			  	iVal.val1Titulo = val1Titulo;
			  	iVal.val2Titulo = val2Titulo;
			  	
			  	iVal.unidad1= 0;
			  	iVal.unidad2 = 0;
			  	oConfigs.add(iVal);
			  }while (rsConfigValor.next());
			  rsConfigValor.close();
		  }//init
		
		return oConfigs;
	}// getValores
	
	/**
	 * The article does not filter this query; it is only stored on the result, and getValores
	 * filters by it later. The group by folds the joined value rows into a single header row.
	 */
	public static Configuracion getConfiguracion(String pConfiguracion, String pArticulo  ){
		
		Configuracion retorno = null;
		
		String sql = 	"select ccnf_dim.codigo,ccnf_dim.descripcion,ccnf_dim.textovalor1,ccnf_dim.textovalor2, ccnf_dim.codigo" + 
						" from ccnf_dim inner join CCNF_VALORES on CCNF_VALORES.codcnf = ccnf_dim.codigo" + 
						" where ccnf_dim.codigo=" + sqlText(pConfiguracion) + 
						" group by codcnf";
		
		c_Cursor rsConfigValor = DbService.get().executeCursor(sql);
		
		if (c_Cursor.moveToFirst(rsConfigValor)){								
			retorno  = new Configuracion();
			retorno.codigo = rsConfigValor.getString(0);
			retorno.articulo = pArticulo;
			retorno.descripcion = rsConfigValor.getString(1);
			retorno.val1Titulo =  rsConfigValor.getString(2);
			retorno.val2Titulo = rsConfigValor.getString(3);
			rsConfigValor.close();
		}
		return retorno;
	}
	
	private static String sqlText(Object valor) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
	}// sqlText
	
	/**
	 * Returns the description so that lists and spinners show it directly.
	 */
	@Override
	public String toString()
	{
		return descripcion;
	}//toString
	
	
	/**
	 * Two configurations are equal when both code and article match, while description and titles
	 * are ignored.
	 */
	@Override
	public boolean equals (Object o)
	{
		if (o == null) return false;
		if (o == this) return true;
		if (!(o instanceof Configuracion)) return false;
		final Configuracion other = (Configuracion)o;
		return (other.codigo.equals(this.codigo) && other.articulo.equals(this.articulo));
	}//equals
}
