/*
 * Judges the whole document profitable when its total exceeds its cost marked up by parameter R1
 * percent, and keeps the rounded gap so getDiferenciaRentabilidad can report it. Lines are never
 * checked here.
 */
package quaravia.rentabilidad;

import quaravia.maestros.ImporteDocumento;
import quaravia.sistema.Parametros;
import quaravia.tools.NumericTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

public class RentabilidadBajoCosto extends Rentabilidad {
	
	private static final long serialVersionUID = -2113788800402371032L;
	private double importeRentable=0;
	private final double porcentajeRentabilidad = NumericTools.parseShort(Parametros.get("R1", "0"));
	
	
	public RentabilidadBajoCosto(Documento documento){
		super(documento);
	}
	
	public static boolean aplicarRentabilidad(){
		return NumericTools.parseShort(Parametros.get("R1", "0"))>0;
	}
	
	public boolean esDocumentoRentable(){
		
		
		ImporteDocumento importes=documento.getImporteDocumento();
		double importeCosto=importes.ImporteCosto;
		
		// Example: cost 100 with R1 = 20 becomes 120; a total of 130 leaves a gap of 10, so the
		// document passes.
		importeCosto+=importeCosto*porcentajeRentabilidad/100;
		
		double importeTotal=importes.ImporteTotal;
		importeRentable=NumericTools.redondea(importeTotal-importeCosto, Parametros.getInstance().par029_DecimalesImportes);
		
		
		return (importeRentable>0);
	}

	@Override
	public Double getDiferenciaRentabilidad() {
		
		return Math.abs(importeRentable);
	}
	
	public boolean isLineaRentable(LineaDocumento documento){
		return true;
	}

}
