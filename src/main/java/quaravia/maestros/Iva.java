/*
 * Builds a fixed table of 14 tax-rate entries, each pairing a numeric rate with a label. Index 0
 * is "IVA INC." and index 1 is "NETO", both 0. Indices 2 to 13 come from parameters 910-912 and
 * 974-982, each labelled with the value plus "%". getInstance shares one lazily built table, while
 * getTPC builds a fresh one for each lookup.
 */
package quaravia.maestros;

import android.widget.ArrayAdapter;

import java.util.ArrayList;

import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;

public class Iva {

	private static Iva instancia;
	public ArrayList<Dato> TpcIvas = new ArrayList<Dato>(14);
	
	/**
	 * Makes RellenaTipoIva run once per instance. The constructor already fills the list, so the
	 * extra call in getTPC returns immediately.
	 */
	boolean relleno= false;


	public static Iva getInstance() {

		// If the constructor throws, for example because Double.parseDouble rejects a non-numeric
		// parameter, the error is logged and null is returned. The next call then tries again.
		if (instancia == null) {
			try {
				instancia = new Iva();



			} catch (Exception ex) {
				Logger.inform(ex, Logger.ErrorLevel.Critico);
			}
		}

		return instancia;
	}




    public Iva()
    {
    	RellenaTipoIva();
    }
	
	public void RellenaTipoIva()
	{
		if (relleno)
			return;
		
		relleno=true;

		Dato d = new Dato(Integer.parseInt("0"), "IVA INC.");
		TpcIvas.add(0, d);

		 d = new Dato(Double.parseDouble("0"), "NETO");
		TpcIvas.add(1, d);
		String parametro = Parametros.get("910","0");
		 // A parameter of "21" gives a rate of 21.0 labelled "21%".
		 d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(2, d);
		parametro = Parametros.get("911","0");
		d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(3, d);
		parametro = Parametros.get("912","0");
		d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(4, d);
		parametro = Parametros.get("974","0");
		d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(5, d);
		parametro = Parametros.get("975","0");
		d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(6, d);
		parametro = Parametros.get("976","0");
		d = new Dato(Double.parseDouble(parametro), parametro+"%");
		TpcIvas.add(7, d);

		parametro = Parametros.get("977","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(8, d);
		parametro = Parametros.get("978","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(9, d);
		parametro = Parametros.get("979","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(10, d);
		parametro = Parametros.get("980","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(11, d);
		parametro = Parametros.get("981","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(12, d);
		parametro = Parametros.get("982","0");
		d = new Dato(Double.parseDouble(parametro), parametro + "%");
		TpcIvas.add(13, d);
		
	}
	
	
	/**
	 * Adds the labels for indices 1 to 13, so "IVA INC." at index 0 is never offered. On the first
	 * failure it logs a warning and returns false, leaving the labels already added in the
	 * adapter.
	 */
	public boolean RellenaComboIva(ArrayAdapter<String> spinAdapterIva)
	{
		int contador = 1;
		while (contador<=13){
			try
			{
				spinAdapterIva.add(TpcIvas.get(contador++).s_valor);
			}
			catch (Exception e)
			{
				Logger.inform(e, Logger.ErrorLevel.Advertencia);
				return false;
			}
		}
		return true;
	}


	public static class Dato {
		public Double i_valor;
		public String s_valor;

		public Dato(double ivalor, String svalor) {
			i_valor = ivalor;
			s_valor = svalor;

		}
	}

	
	/**
	 * The code is parsed as a list index, so "3" returns the rate from parameter 911. A code
	 * outside 0 to 13 fails in ArrayList.get.
	 */
	public static Double getTPC(String codigo){
		 Iva iva = new Iva();
		 iva.RellenaTipoIva();
		return iva.TpcIvas.get(NumericTools.parseInt(codigo)).i_valor;
		
	}
}
