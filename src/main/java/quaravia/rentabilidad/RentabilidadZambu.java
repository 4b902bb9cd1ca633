/*
 * Decides whether a sales document passes a margin check against the client's limits, with
 * per-line checks against the tariff's RentMin and RentMax. esDocumentoRentable returns true at
 * once on any of several bypasses. A document whose bases exceed par228 is then judged by a margin
 * percentage that merges this document, the client's stored totals and the client's other
 * documents. A failure shows a message, or, when parameter 601 is 4, a yes/no dialog whose answer
 * reaches mResponseListener. Otherwise it falls back to the total-against-marked-up-cost test
 * using R2.
 */
package quaravia.rentabilidad;

import android.content.DialogInterface;

import java.util.Iterator;

import quaravia.maestros.Cliente;
import quaravia.maestros.ImporteDocumento;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomAlertDialog;
import quaravia.tools.NumericTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

public class RentabilidadZambu extends Rentabilidad {
	
	private static final long serialVersionUID = -2113788800402371032L;
	private double importeRentable=0;
	String VMarca = "";
	public interface ResponseListener {public void onResponse(boolean yes);}
	/**
	 * The default listener ignores the answer, so callers must replace this field to learn the
	 * dialog result.
	 */
	public ResponseListener mResponseListener = new ResponseListener() {
		public void onResponse(boolean yes) {
		}
		
	};
	private final double porcentajeRentabilidad = NumericTools.parseShort(Parametros.get("R2", "0"));
	
	
	public RentabilidadZambu(Documento documento){
		super(documento);
	}
	
	public static boolean aplicarRentabilidad(){
		return NumericTools.parseShort(Parametros.get("R2", "0"))>0;
	}
	
	public boolean esDocumentoRentable(){
		
		LineaDocumento linea;
		if(documento.obviarRentabilidad)
			return true;
		
		int CalculoRentabilidad = NumericTools.parseInt(Parametros.get("601", "0"));
		if(CalculoRentabilidad==1 )
			return true;
		
		boolean ObvioRentabilidad = Venta.getInstance().getCliente().ObvioRentabilidad;
		if( ObvioRentabilidad == true)
			return true;
			
		boolean rtbLinea = true;
		// isLineaRentable is called only for its side effect on rentabilidadObviada, and its
		// result is ignored. The loop stops at the first line that is not waived. A document with
		// no lines counts as fully waived and passes.
		Iterator<?> enume = documento.tablaLineas.getArrayBindable().iterator();

		// Recorremos todas las lineas.
		while (enume.hasNext())
		{
			linea = (LineaDocumento) enume.next();
			isLineaRentable(linea);
			if (!linea.rentabilidadObviada)//necesitamos que todas sus lineas hayan sido obviadas para declararse obviado
			{
				rtbLinea = false;
				break;
			}
		}
		if(rtbLinea== true)
			return true;
		
		try {
			
			Double rtbCliente = 0d;
			Double ventasTotalCliente;
			Double margensTotalCliente;
			
			boolean rentable = true;
			ImporteDocumento importes;
			
			if(documento.getTipo()=='N'||documento.getTipo()=='E'){
				return true;
			}
			// The document is marked "N" before checking and set to "S" only on passing branches.
			// The early returns below, for a waived client or zero bases, return true while it
			// stays "N".
			documento.rentabilidad="N";
			importes=documento.getImporteDocumentoRentabilidad();
			
			
			Cliente c = Cliente.buscar(documento.getCodigoCliente());
			if(c.ObvioRentabilidad==true){
				return true;
			}
			
			// Totals start from this document's bases and margin, plus the client's accumulated
			// sales and margins.
			ventasTotalCliente = importes.SumaBases;
			ventasTotalCliente = ventasTotalCliente + c.ventasTotales;
			margensTotalCliente = importes.ImporteRentabilidad;
			margensTotalCliente = margensTotalCliente + c.margenesVentas;

			if(importes.SumaBases.doubleValue() == 0){//Si la suma de bases estan a 0 no entra en calculo del %
				return true;
			}
			
			// At or below this threshold the client check is skipped and control reaches the cost
			// test at the end.
			if(importes.SumaBases > Parametros.getInstance().par228_ImporteMinimoRentabilidadZambuDocumento)
			{
				//Se anhaden las rts de otros documentos.
				Documento [] DOCS = c.getDocumentosDetalle(null);
				for(int i=0;i<DOCS.length;i++)
				{
						// Other documents of the client are added, except this one and any of type
						// 'N'.
						if(!DOCS[i].equals( this.documento ) && DOCS[i].getTipo()!='N'){
							ImporteDocumento  impo = DOCS[i].getImporteDocumento();
							ventasTotalCliente = ventasTotalCliente + impo.SumaBases;
							margensTotalCliente = margensTotalCliente + impo.ImporteRentabilidad;
						}
				}

				
				try {
					// Example: margins 30 over sales 200 give 15 percent. A zero divisor in double
					// arithmetic yields infinity or NaN rather than an exception.
					rtbCliente = (margensTotalCliente*100) / ventasTotalCliente ;
				} catch (Exception e) {
					rtbCliente = -100.0d;
				}
					
				double auxRtb = 0;
				// The bounds are strict, so a value equal to a limit falls to the checks below.
				if(rtbCliente > NumericTools.redondea(c.rentabilidadMinima,4) && rtbCliente < NumericTools.redondea(c.rentabilidadMaxima,4)){
					rentable = true;
					documento.rentabilidad="S";
				}
				else {
					try {
						// auxRtb is the percent deviation from the client's real margin. For
						// example, 12 against a real margin of 10 gives |120 - 100| = 20, which
						// passes only if c.margen is above 20.
						auxRtb = c.RentabilidadReal() == 0 ? 0.0 : Math.abs(((rtbCliente*100) / c.RentabilidadReal())-100);
					} catch (Exception e) {
						auxRtb = 0.0;
					}
					if( auxRtb < c.margen){
						rentable = true;
						documento.rentabilidad="S";
					}
					else{

						if(rtbCliente > NumericTools.redondea(c.RentabilidadReal(),4)  && rtbCliente < NumericTools.redondea(c.rentabilidadMaxima,4)){
							rentable = true;
							documento.rentabilidad="S";
						}else{
						
						if(rtbCliente < NumericTools.redondea(c.RentabilidadReal(),4) && rtbCliente > NumericTools.redondea(c.rentabilidadMinima,4)){
							rentable = true;
							documento.rentabilidad="S";
						}else{
							rentable = false;
						}
						}
					}
				}
				if (rentable==false){

					String mensaje="";
					
					// The message stays empty when the value equals a limit exactly.
					if (rtbCliente > NumericTools.redondea(c.rentabilidadMaxima,4))
						mensaje=" se encuentra por encima de la rentabilidad maxima ";
					
					if (rtbCliente < NumericTools.redondea(c.rentabilidadMinima,4))
						mensaje=" esta por debajo de la rentabilidad minima ";
					
					// ObvioRentabilidad is already known to be false here, so only mode 4 reaches
					// the dialog.
					if(CalculoRentabilidad !=4 && ObvioRentabilidad==false){
						Sistema.showMessage(App.getContext().getString(R.string.error),
								"Atencion, no supera el control de rentabilidad," + mensaje+", debera modificar el documento.");
						return false;
					}
				
					// The dialog is shown asynchronously, and the method returns false before the
					// user answers. Answering "yes" (modify) reports false. Answering "no" sets
					// obviarRentabilidad, so the next call passes at once, and reports true.
					CustomAlertDialog alert = new CustomAlertDialog(App.getContext(), R.style.Theme2_NewDialog);
					alert.setMessage("Atencion, no supera el control de rentabilidad" + mensaje+ " . ¿Desea modificar el documento?")
					.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							 dialog.cancel();
							 mResponseListener.onResponse(false);
						}
					})
					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int id) {
							dialog.cancel();
							documento.obviarRentabilidad=true;
							mResponseListener.onResponse(true);
						}
					}).setCancelable(false);
					alert.show();
					return false;
				}
				return true;

			}
			
		} catch (Exception e) {
		}
		
		
		
		// Example: cost 100 with R2 = 10 becomes 110. A total of 105 gives -5, so the document
		// fails, and getDiferenciaRentabilidad then returns 5.
		ImporteDocumento importes=documento.getImporteDocumento();
		double importeCosto=importes.ImporteCosto;
		
		importeCosto+=importeCosto*porcentajeRentabilidad/100;
		
		double importeTotal=importes.ImporteTotal;
		importeRentable=NumericTools.redondea(importeTotal-importeCosto, Parametros.getInstance().par029_DecimalesImportes);
		
		
		return (importeRentable>0);
	}

	@Override
	public Double getDiferenciaRentabilidad() {
		
		return Math.abs(importeRentable);
	}
	
	/**
	 * Margin as a percent of price, rounded to 4 places; cost 80 and price 100 give 20. A cost of
	 * zero or less yields 100, and a positive cost with a price of zero or less yields -100.
	 */
	private double ObtenerRentabilidad(double costo, double precio){
		if(costo>0){
			if(precio > 0){
				return NumericTools.redondea((precio  -  costo )*100/precio , 4);
			}
			else{
				return -100;
			}
		}
		else {
			return 100;
		}
	}
	
	/**
	 * The parameter is a line, despite its name. Each waiver, whether by article flag, current
	 * client, deposit, or line amount at or below par227, marks the line as waived and passes it.
	 */
	public boolean isLineaRentable(LineaDocumento documento){
		boolean linea = false;
		if (documento.getArticulo().obviarRtb.equalsIgnoreCase("S")){
			documento.rentabilidadObviada=true;
			return true;
		}
		if(Venta.getInstance().getCliente().ObvioRentabilidad==true){
			documento.rentabilidadObviada=true;
			return true;
		}
		if (documento.deposito.equalsIgnoreCase("S")){
			documento.rentabilidadObviada=true;
			return true;
		}
		if (documento.getImporteLinea()<= Parametros.getInstance().par227_ImporteMinimoRentabilidadZambuLinea){
			documento.rentabilidadObviada=true;
			return true;
		}
		// For documents other than 'E' in modes 1, 3, 4 or 5, the cost is the article cost times
		// the line units. Unit1 is used when getPresob is "S", otherwise unit2, and the margin is
		// then taken against the line amount.
		if(documento.documento.getTipo()!='E')
		{
			int TipoCalculoRTB = NumericTools.parseInt(Parametros.get("601", "0"));
			if(TipoCalculoRTB == 1 || TipoCalculoRTB == 3||  TipoCalculoRTB == 4|| TipoCalculoRTB == 5)
			{
				// Multiplicamos unidades linea x costo de la linea y vemos su margen con el importe de la linea directamente
				double costoTotal = NumericTools.redondea(NumericTools.parseDouble( documento.articulo.costo) * (NumericTools.redondea(NumericTools.parseDouble( documento.getPresob().equals("S") ? documento.getUnidad1() : documento.getUnidad2()) , Parametros.getInstance().par074_DecimalesUnidades)),2);
				Double.parseDouble(documento.getPrecioArticulo());
				double rentabilidadCalculada = ObtenerRentabilidad(costoTotal, documento.getImporteLinea());
				
				// Without a tariff there are no limits to compare, so the line passes after a
				// notice.
				if(documento.getTarifa() == null)
				{
					Sistema.showMessage("Rentabilidad","La linea no tiene tarifa asignada, no se puede verificar rentabilidad");
					return true;
				}
				else
				{
					double rentabilidadMaxima = NumericTools.redondea(documento.getTarifa().RentMax,4);
					double rentabilidadMinima =NumericTools.redondea(documento.getTarifa().RentMin,4);
					
					int CompruebaRentabilidad = CompruebaRentabilidad(rentabilidadMinima, rentabilidadMaxima, rentabilidadCalculada);
					String mensaje = CompruebaRentabilidad==1?" máximo ":"";
					mensaje = CompruebaRentabilidad==2?" mínimo ":mensaje;
					// The line flags record which limit was crossed, so that callers can mark it.
					if(CompruebaRentabilidad==1)
					{
						documento.rentabilidadSobreMaxima=true;
						documento.rentabilidadBajoMinima=false;
						VMarca = "+";
					}
					else if (CompruebaRentabilidad==2)
					{
						documento.rentabilidadSobreMaxima=false;
						documento.rentabilidadBajoMinima=true;
						VMarca = "-";
					}
					else{
						documento.rentabilidadSobreMaxima=false;
						documento.rentabilidadBajoMinima=false;
					}
					if(CompruebaRentabilidad!= 0)
					{
						// In modes 1 and 3 a line outside the limits fails only when it has
						// neither a promotion nor a positive percentage discount; otherwise it is
						// marked waived. Mode 5 only warns, and mode 4 only sets the flags.
						if(TipoCalculoRTB== 1 || TipoCalculoRTB== 3){
							if(Venta.getInstance().getCliente().ObvioRentabilidad!=true)
							{
								if(documento.getPromocion()== null && (NumericTools.parseDouble(documento.getDtoPorcArticulo())<=0))
								{
									Sistema.showMessage("Control Rentabilidad", "Supera el porcentaje"+mensaje+"de rentabilidad para este artículo.");
									return false;
								}
								documento.rentabilidadObviada=true;
							}
						}
						else if(TipoCalculoRTB== 5)
						{
							Sistema.showMessage("Rentabilidad","La linea no es rentable pero puede continuar con la venta.");
						}
					}
				}
				 
		}
		}
		
		linea = true;
		return linea;
	}


	/**
	 * Returns 1 above the maximum, 2 below the minimum, and 0 otherwise. A value exactly equal to
	 * either limit also yields 0; for example, with a minimum of 10 and a maximum of 30, a value
	 * of 10 returns 0.
	 */
	private int CompruebaRentabilidad(double minima, double maxima,
			double comparar) {
			if( comparar < maxima && comparar > minima )
				return 0;
			else if ( comparar > maxima )
				return 1;
			else if ( comparar < minima )
				return 2;
			return 0;
	}
}
