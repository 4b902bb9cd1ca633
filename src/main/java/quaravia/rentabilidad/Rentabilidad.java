package quaravia.rentabilidad;

import java.io.Serializable;

import quaravia.maestros.Tarifa;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

/**
 * Clase general de Rentabilidad.
 */
public class Rentabilidad implements Serializable{
	private static final long serialVersionUID = 5326279450595135296L;
	
	protected Documento documento;
	
	
	public Rentabilidad(Documento documento){
		this.documento=documento;
	}
	
	
	public Double getDiferenciaRentabilidad(){
		return 0d;
	}
	
	/**
	 * Devuelve si la linea de documento es rentable o no.
	 */
	public boolean isLineaRentable(LineaDocumento documento){
		
		
				
		// When par828 is "S" in any case, every line passes without any check, including the
		// tariff check below.
		if ("S".equalsIgnoreCase(Parametros.getInstance().par828_ControlPrecioMinimo))
			return true;
		
		boolean pedidoMultidivisa = Parametros.get("318", 0).equals(1);
		boolean pedidoMultitarifa = Parametros.get("598", 0).equals(1);
		String moneda = "";
		
		// With multi-tariff (598 = 1), a price below the line's tariff is rejected before the
		// promotion bypass and every par828 mode.
		if (pedidoMultitarifa && documento.getTarifa() != null)// si es multitarifa no se permite vender por debajo de la tarifa
		{
			if (NumericTools.parseDouble(documento.precioArticulo) < NumericTools.parseDouble(documento.getTarifa().precio))
			{
				// The amount is only added to the message when multi-currency (318) is on.
				String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(NumericTools.parseDouble(documento.getTarifa().precio),Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
				Sistema.showMessage("Imposible venta", App.getContext().getString(R.string.precio_de_venta_inferior_al_de_la_tarifa_indicada)+" "+difTar);
				return false;
			}
		}
		
		//Si se especifica que es obviando rentabilidad con una promocion (y la promo aplica), no se comprueba la rentabilidad.
		if (Parametros.get("586", 0).equals(1) && documento.getPromocion() != null && documento.getPromocion().aplicada)
			if (NumericTools.parseDouble(documento.getPromocion().dtoImp)>0 || NumericTools.parseDouble(documento.getPromocion().dtoPorc)>0 || 
					NumericTools.parseDouble(documento.getPromocion().precio)>0)
			return true;

		
		// The article cost is the default minimum. The T, M, U and R modes replace it with the
		// price of a tariff; R only does so when par828 is longer than one character.
		double precioMinimo =  NumericTools.parseDouble(documento.getArticulo().costo);			// costo

		// Sin control de precio minimo configurado no se comprueba la rentabilidad.
		if (Parametros.getInstance().par828_ControlPrecioMinimo.isEmpty())
			return true;

		// Solo se permite vender si el precio es mayor que cero.
		if (Parametros.getInstance().par828_ControlPrecioMinimo.equalsIgnoreCase("CostoNoBajoCero"))
		{
			boolean permitido = NumericTools.parseDouble(documento.getPrecioArticulo())>0;
			if (!permitido)
				Sistema.showMessage("Imposibl vender", "No hay precio");
			return permitido;
		}
		else
		if(
				Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("T")
				||Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("M")
				||Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("U")
				||(Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("R") && Parametros.getInstance().par828_ControlPrecioMinimo.length()>1)
		) {
			// The tariff code is par828 from its third character on, with every '@' removed. For
			// example, "M:0012@" looks up tariff "0012" for the line's article.
			Tarifa t = Tarifa.getTarifa(Parametros.getInstance().par828_ControlPrecioMinimo.substring(2).replace("@", ""), documento.getArticulo().codigo);
			
			if (t == null)
			{
				Sistema.showMessage("Error",App.getContext().getString(R.string.tarifa_base_rentable_no_existe_verifique_valor_parametro_828));
				return false;
			}
			else
			if (Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("U"))
			{
				if (documento.tarifa != null)
				{
					String noValidate = Parametros.get("320","");
					// In mode U, parameter 320 lists the tariffs to validate. A line whose tariff
					// code is not found in it passes. The match is a substring match on the whole
					// list, not a match on separate entries.
					if (noValidate.length()>0 && !noValidate.contains(documento.tarifa.codigo))
					{
						return true;//no validamos la rentabilidad porque la tarifa no esta en la lista
					}
				}
			}
			
			precioMinimo = NumericTools.parseDouble(t.precio);
		}
	
		{
			// Mode "E" compares the list price with PrecioInicioVenta and ignores discounts. A
			// zero price passes.
			if (Parametros.getInstance().par828_ControlPrecioMinimo.equals("E"))
			{
				// Se ha de comprobar que el precio introducido a pie de linea sea mayor-igual que el precio inicial de 
				// la tarifa cabecera del articulo (PrecioInicioVenta)
				if (NumericTools.parseDouble(documento.PrecioInicioVenta)>NumericTools.parseDouble(documento.getPrecioArticulo()) &&
						NumericTools.parseDouble(documento.getPrecioArticulo())!=0)
				{
					String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(NumericTools.parseDouble(documento.PrecioInicioVenta),Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
					Sistema.showMessage("Error", App.getContext().getString(R.string.precio_de_venta_inferior_al_permitido)+" "+difTar);
					return false;
				}
			}
			else
			{
				// en los otros casos se compara el precio final de venta con el minimo disponible
				double precioLineaDou = NumericTools.parseDouble(documento.getPrecioArticulo());
				// Net unit price: the percentage discount first, then the fixed discount. For
				// example, 10 - 5% (0.5) - 0.3 = 9.2.
				double importeCalculadoLinea = precioLineaDou - (NumericTools.parseDouble(documento.getDtoPorcArticulo()) * precioLineaDou / 100d ) - NumericTools.parseDouble(documento.getDtoImpArticulo());
				
				if (  (importeCalculadoLinea < precioMinimo ) && !Parametros.getInstance().par828_ControlPrecioMinimo.equals("S")) //cuidado! Si el precio es 0, ya es inferior al minimo. Lo comprobamos posteriormente.
				{
					// A zero net price counts as below any positive minimum. Mode R lets it
					// through silently and mode M with a warning.
					if (importeCalculadoLinea==0 && Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("R"))
						return true;
					
					if (importeCalculadoLinea==0 && Parametros.getInstance().par828_ControlPrecioMinimo.substring(0,1).equalsIgnoreCase("M"))
					{
						Sistema.showMessage("Alerta", "El precio de venta es 0");	
						return true;
					}
					
					// Only an uppercase 'M' reaches this warn-and-continue branch. Other modes
					// fall through to the rejection below.
					if (Parametros.getInstance().par828_ControlPrecioMinimo.charAt(0)=='M')
					{
						// A price equal to the promotion price is accepted as it is.
						if (documento.getPromocion()!=null && NumericTools.parseDouble(documento.getPrecioArticulo()).equals(NumericTools.parseDouble(documento.getPromocion().precio)))
							return true;
						
						double costoArticulo = NumericTools.parseDouble(documento.getArticulo().costo);
						//Si es menor al costo y generamos alerta, lo deja continuar (poniendo true), salvo si el parametro termina en @.
						if (costoArticulo > importeCalculadoLinea)
						{
							// A trailing '@' turns the below-cost warning into a rejection.
							if (Parametros.getInstance().par828_ControlPrecioMinimo.endsWith("@"))
							{
								String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(costoArticulo,Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
								Sistema.showMessage("Error", App.getContext().getString(R.string.precio_de_venta_inferior_al_permitido)+" "+difTar);
								return false;
							}
							
							
							
							String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(costoArticulo,Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
							Sistema.showMessage("Alerta", App.getContext().getString(R.string.precio_de_venta_inferior_al_de_costo)+" "+difTar);
							return true;
						}
						
						// The price is below the tariff minimum but not below cost, so there is a
						// warning only.
						String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(costoArticulo,Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
						Sistema.showMessage("Alerta", App.getContext().getString(R.string.precio_de_venta_inferior_al_acordado)+" "+difTar);
						return true;												
					}
					
					String difTar =  pedidoMultidivisa ? (StringTools.redondeaToString(precioMinimo,Parametros.getInstance().par029_DecimalesImportes) + App.getContext().getResources().getString(R.string.moneda)) : moneda;
					Sistema.showMessage("Error", App.getContext().getString(R.string.precio_de_venta_inferior_al_permitido)+" "+difTar);
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Default: documents are always profitable. Subclasses override this.
	 */
	public boolean esDocumentoRentable(){
		return true;
		
	}
}
