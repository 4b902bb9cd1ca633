/*
 * Works out the amounts of sales document lines and the totals of a whole document. The per-line
 * figures come from price times quantity, then line discounts, an optional scaled discount, tax
 * extraction, VAT, surcharge, excise and green point. getTotalesDocumento calls Inicializa to zero
 * everything and load the VAT and surcharge rates. It then runs DameImporteLinea for each accepted
 * line and accumulates results into 13 arrays indexed by the line's VAT code. Header discounts,
 * green point, excise, VAT and surcharge are applied per index before summing. The line fields are
 * overwritten on every DameImporteLinea call, so callers must read them right after it. The Parcel
 * read and write code must list the fields in the same order.
 */
package quaravia.maestros;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import quaravia.baseDatos.DbService;
import quaravia.parametros.ParamsProvider;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;
import quaravia.ventas.importes.escalado.CalcularDescuentoEscalado;

public class ImporteDocumento implements Parcelable {
	private static final long serialVersionUID = 564855921067326947L;

//	Calculo de importes de lineas y totales de los documentos (Pedido, Factura, Albaran)
	// --------------------------------------------------------------
	//Datos parciales para los totales de los documentos
	public Double[] BasesNoDepositos = new Double[13];//Para el punto verde
	/**
	 * Per-VAT-index taxable base: line amounts less header discounts, plus green point (unless
	 * par526 says it is already in the price) plus excise, rounded to 2 decimals from index 1
	 * upward.
	 */
	public Double[] Bases = new Double[13];
	/**
	 * Per-VAT-index list of excise entries; entries with the same code are merged by adding their
	 * units. Inicializa recreates every list.
	 */
	public List<DatoIIEE>[] IIEE = new ArrayList[13];
	/**
	 * Points at the IIEE list of the VAT index currently being processed, so adding to it adds to
	 * that IIEE entry.
	 */
	public List<DatoIIEE> IIEES_IVA;
	public Double[] BasesIVAINC = new Double[13];
	public Double[] PtoVs = new Double[13];
	/**
	 * VAT amount per index, computed as the Porcentaje of Bases with TpcIvas and rounded to 2.
	 */
	public Double[] Ivas = new Double[13];
	/**
	 * Surcharge amount per index, filled only when RecEq is true and ObvioRec is false.
	 */
	public Double[] Recs = new Double[13];
	/**
	 * Rate tables loaded by Inicializa; a line's IVA field is used directly as the index into
	 * them.
	 */
	public Double[] TpcIvas = new Double[13];
	public Double[] TpcRecs = new Double[13];
	public Double[] Importes = new Double[13];
	/**
	 * Replaced by an empty two-column array when getTotalesDocumento processes a document with
	 * lines.
	 */
	public String[][] datos = new String[0][3];
	public int filas;

	//Campos publicos de Datos para cada linea
	public Double TpcRecargoLineaActual;
	public Double TpcImpoestosLineaActual;
	public Double TpcPuntoVerdeLinea;
	public Double ImporteDtosLineaActual;
	public Double ImporteLineaActual;
	public boolean LineaActualIVAInc;//True si viene el IVA en el importe de la linea
	
	public Double ImporteLineaTotalconIVA;//Variable auxiliar para que quede registro de lo que ha sucedido
	public Double ImporteUnitarioconIVA;//de cara a poder realizar la impresion sobre papel
	public Double ImporteUnitarioSinIVA;//Precio unitario sin IVA
	public Double ImporteUnitario;//Precio Unitario.
	/**
	 * Primitive, so the Parcel code writes it without a presence byte and it can never be null.
	 */
	public double ImporteUnitarioConIIEE;//Precio Unitario.incluyendo IEE
	public Double ImporteTotalDocumentoconIVA;//Total documento con IVA
	public Double ImporteLineaConIVAYRecargo;
	public Double ImporteUnitarioconIVAYRecargo;
	public Double importeIIEELinea;//datos para la IIEE de la línea
	public String DtoEscLineaActual;//Datos para el Escalonado de la linea actual
	public Double ImporteDtoEscLineaActual;
	public Double ImporteDtoTpcLineaActual;
	public Double ImporteDtoImpLineaActual;
	// ---------------------------------------------------------------------TotalesDocumento . Para La Factura
	public Double SumaPtoVerde;
	public Double SumaLineasBruto;
	public Double SumaIIEE;
	public Double SumaDescuentoLineas;// Importe descuento
	public Double SumaLineas;
	public Double SumaLineasNODepositos;
	public Double SumaBases;
	public Double SumaBasesConIIEE;
	public Double SumaBasesIVAInc;
	public Double SumaIvas;
	public Double SumaRecs;
	public Double ImporteTotal;// = SumaBases + Impuestos + SumaBasesIVAInc
	// -----------------------------------------------------------------
	public Double ImporteRentabilidad;
	public Double Impuestos;
	public Double ImpDtoCab1;
	public Double ImpDtoCab2;
	public Double ImpDtoCab3;
	public Double ImpDtoCab4;
	public Double ImpDtosCabs;
	public Double ImporteBruto;
	public Double ImporteCosto;
	public Double ImporteCostoLinea;
	// ---------------------------------------------------------------------TotalesDocumento . Campos para cargar los datos de la cabecera
	public Double DtoCab1;
	public Double DtoCab2;
	public Double DtoCab3;
	public Double DtoCab4;
	// ---------------------------------------------------------------------
	public boolean TenemosIIEE;//Variable para activar solo si hay IEE en el sistema. Evita procesos.
	/**
	 * The article's gross price times the line units, accumulated into ImportePrecioBruto for the
	 * alternative profit figure.
	 */
	public Double PrecioBrutoLinea;
	public double ImportePrecioBruto;

	/**
	 * Rebuilds instances through the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<ImporteDocumento> CREATOR = new Parcelable.Creator<ImporteDocumento>() {
		public ImporteDocumento createFromParcel(Parcel in) {
			return new ImporteDocumento(in);
		}

		public ImporteDocumento[] newArray(int size) {
			return new ImporteDocumento[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them; each nullable Double is
	 * preceded by a byte where 0 means null. The arrays, IIEE lists and datos are not in the
	 * parcel, so a restored object has freshly allocated arrays with null elements. TenemosIIEE
	 * comes from the parcel rather than from the database.
	 */
	protected ImporteDocumento(Parcel in) {
		filas=0;
		// This value is overwritten further down by the flag stored in the parcel.
		precioSobreComposicion = Parametros.getInstance().par356_PrecioSobreComposicion;
		RecEq = in.readByte() != 0;//true if byte != 0
		ObvioRec = in.readByte() != 0;
		if (in.readByte() == 0) {
			TpcRecargoLineaActual = null;
		}
		else {
			TpcRecargoLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			TpcImpoestosLineaActual = null;
		}
		else {
			TpcImpoestosLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			TpcPuntoVerdeLinea = null;
		}
		else {
			TpcPuntoVerdeLinea = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteDtosLineaActual = null;
		}
		else {
			ImporteDtosLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteLineaActual = null;
		}
		else {
			ImporteLineaActual = in.readDouble();
		}
		LineaActualIVAInc = in.readByte() != 0;
		if (in.readByte() == 0) {
			ImporteLineaTotalconIVA = null;
		}
		else {
			ImporteLineaTotalconIVA = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteUnitarioconIVA = null;
		}
		else {
			ImporteUnitarioconIVA = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteUnitarioSinIVA = null;
		}
		else {
			ImporteUnitarioSinIVA = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteUnitario = null;
		}
		else {
			ImporteUnitario = in.readDouble();
		}
		// No presence byte here, matching the primitive write in writeToParcel.
		ImporteUnitarioConIIEE = in.readDouble();
		if (in.readByte() == 0) {
			ImporteTotalDocumentoconIVA = null;
		}
		else {
			ImporteTotalDocumentoconIVA = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteLineaConIVAYRecargo = null;
		}
		else {
			ImporteLineaConIVAYRecargo = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteUnitarioconIVAYRecargo = null;
		}
		else {
			ImporteUnitarioconIVAYRecargo = in.readDouble();
		}
		if (in.readByte() == 0) {
			importeIIEELinea = null;
		}
		else {
			importeIIEELinea = in.readDouble();
		}
		DtoEscLineaActual = in.readString();
		if (in.readByte() == 0) {
			ImporteDtoEscLineaActual = null;
		}
		else {
			ImporteDtoEscLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteDtoTpcLineaActual = null;
		}
		else {
			ImporteDtoTpcLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteDtoImpLineaActual = null;
		}
		else {
			ImporteDtoImpLineaActual = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaPtoVerde = null;
		}
		else {
			SumaPtoVerde = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaLineasBruto = null;
		}
		else {
			SumaLineasBruto = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaIIEE = null;
		}
		else {
			SumaIIEE = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaDescuentoLineas = null;
		}
		else {
			SumaDescuentoLineas = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaLineas = null;
		}
		else {
			SumaLineas = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaLineasNODepositos = null;
		}
		else {
			SumaLineasNODepositos = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaBases = null;
		}
		else {
			SumaBases = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaBasesConIIEE = null;
		}
		else {
			SumaBasesConIIEE = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaBasesIVAInc = null;
		}
		else {
			SumaBasesIVAInc = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaIvas = null;
		}
		else {
			SumaIvas = in.readDouble();
		}
		if (in.readByte() == 0) {
			SumaRecs = null;
		}
		else {
			SumaRecs = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteTotal = null;
		}
		else {
			ImporteTotal = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteRentabilidad = null;
		}
		else {
			ImporteRentabilidad = in.readDouble();
		}
		if (in.readByte() == 0) {
			Impuestos = null;
		}
		else {
			Impuestos = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImpDtoCab1 = null;
		}
		else {
			ImpDtoCab1 = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImpDtoCab2 = null;
		}
		else {
			ImpDtoCab2 = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImpDtoCab3 = null;
		}
		else {
			ImpDtoCab3 = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImpDtoCab4 = null;
		}
		else {
			ImpDtoCab4 = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImpDtosCabs = null;
		}
		else {
			ImpDtosCabs = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteBruto = null;
		}
		else {
			ImporteBruto = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteCosto = null;
		}
		else {
			ImporteCosto = in.readDouble();
		}
		if (in.readByte() == 0) {
			ImporteCostoLinea = null;
		}
		else {
			ImporteCostoLinea = in.readDouble();
		}
		if (in.readByte() == 0) {
			DtoCab1 = null;
		}
		else {
			DtoCab1 = in.readDouble();
		}
		if (in.readByte() == 0) {
			DtoCab2 = null;
		}
		else {
			DtoCab2 = in.readDouble();
		}
		if (in.readByte() == 0) {
			DtoCab3 = null;
		}
		else {
			DtoCab3 = in.readDouble();
		}
		if (in.readByte() == 0) {
			DtoCab4 = null;
		}
		else {
			DtoCab4 = in.readDouble();
		}
		TenemosIIEE = in.readByte() != 0;
		filas = in.readInt();
		precioSobreComposicion = in.readByte() != 0;
		// Always read as a plain double; writeToParcel writes 0.0 for a null PrecioBrutoLinea, so
		// null comes back as 0.0.
		PrecioBrutoLinea = in.readDouble();
		ImportePrecioBruto = in.readDouble();
	}



	/**
	 * Modulo que se utiliza para inicializar los datos para calcular los totales
	 * de cada linea
	 */
	public ImporteDocumento Inicializa() {
		ImporteLineaTotalconIVA = 0.0;
		ImporteUnitarioconIVA = 0.0;//El precio unitario final ya incluyendo todos los detalles
		ImporteUnitario = 0.0;
		ImporteUnitarioConIIEE = 0.0;
		ImporteTotalDocumentoconIVA = 0.0;
		ImporteLineaActual = 0.0;//Total de la linea actual
		ImporteDtoEscLineaActual = 0.0;//Importe dto escalado Linea actual
		ImporteDtoTpcLineaActual = 0.0;//Importe dto porcentual Linea actual
		ImporteDtoImpLineaActual = 0.0;//Importe Dto Importe Linea actual
		ImporteDtosLineaActual = 0.0;//Importe de todos los Dtos de la linea actual
		Impuestos = 0.0;
		// Resets all 13 VAT buckets, indices 0 to 12.
		for (int ni = 0; ni < 13; ni++) {
			Bases[ni] = 0.0;
			IIEE[ni] = new ArrayList<ImporteDocumento.DatoIIEE>();
			BasesIVAINC[ni] = 0.0;
			BasesNoDepositos[ni] = 0.0;
			Ivas[ni] = 0.0;
			Recs[ni] = 0.0;
			Importes[ni] = 0.0;
			PtoVs[ni] = 0.0;
		}
		//Primera componente en este array es 0 para acomodar el SQL que comienza en 0
		TpcIvas[0] = 0.0;
		// Indices 1 to 12 come from the global parameters, so the rates follow whatever Parametros
		// holds at the time of the call.
		TpcIvas[1] = Parametros.getInstance().par910;
		TpcIvas[2] = Parametros.getInstance().par911;
		TpcIvas[3] = Parametros.getInstance().par912;
		TpcIvas[4] = Parametros.getInstance().par974;
		TpcIvas[5] = Parametros.getInstance().par975;
		TpcIvas[6] = Parametros.getInstance().par976;
		TpcIvas[7] = Parametros.getInstance().par977;
		TpcIvas[8] = Parametros.getInstance().par978;
		TpcIvas[9] = Parametros.getInstance().par979;
		TpcIvas[10] = Parametros.getInstance().par980;
		TpcIvas[11] = Parametros.getInstance().par981;
		TpcIvas[12] = Parametros.getInstance().par982;

		TpcRecs[0] = 0.0;
		TpcRecs[1] = Parametros.getInstance().par913;
		TpcRecs[2] = Parametros.getInstance().par914;
		TpcRecs[3] = Parametros.getInstance().par915;
		TpcRecs[4] = Parametros.getInstance().par983;
		TpcRecs[5] = Parametros.getInstance().par984;
		TpcRecs[6] = Parametros.getInstance().par985;
		TpcRecs[7] = Parametros.getInstance().par986;
		TpcRecs[8] = Parametros.getInstance().par987;
		TpcRecs[9] = Parametros.getInstance().par988;
		TpcRecs[10] = Parametros.getInstance().par989;
		TpcRecs[11] = Parametros.getInstance().par990;
		TpcRecs[12] = Parametros.getInstance().par991;

		ImpDtoCab1 = 0.0;
		ImpDtoCab2 = 0.0;
		ImpDtoCab3 = 0.0;
		ImpDtoCab4 = 0.0;
		ImpDtosCabs = 0.0;
		ImporteCosto = 0.0;
		ImporteBruto = 0.0;
		ImporteCostoLinea = 0.0;
		DtoCab1 = 0.0;
		DtoCab2 = 0.0;
		DtoCab3 = 0.0;
		DtoCab4 = 0.0;
		SumaIIEE = 0.0;
		SumaLineasNODepositos = 0.0;
		SumaLineas = 0.0;
		SumaBases = 0.0;
		SumaBasesIVAInc = 0.0;
		SumaPtoVerde = 0.0;
		SumaIvas = 0.0;
		SumaRecs = 0.0;
		ImporteTotal = 0.0;
		SumaLineasBruto = 0.0;
		SumaDescuentoLineas = 0.0;
		ImporteRentabilidad = 0.0;
		ImportePrecioBruto = 0.0;
		return this;
	}

	/**
	 * No rounding is done here; callers round. Example: Porcentaje(250, 21) gives 52.5.
	 */
	public static Double Porcentaje(double Valor, double Porcentaje) {
		return (Valor * Porcentaje) / 100;
	}

	// -----------------------------------------
	private double CalculaEscalonado(double StringImporte, double Cantidad,
									 String Tablas) {
		// Returns the amount left after the scaled discount; callers get the discount by
		// subtracting the result from the amount they passed in.
		return CalcularDescuentoEscalado.INSTANCE.invoke(StringImporte,Cantidad,Tablas);


	}

	/**
	 * Taken from par356 in both constructors. When true, a line that has a composition is priced
	 * as the sum of its components.
	 */
	boolean precioSobreComposicion;

	/**
	 * Metodo para calcular el importeLinea
	 * 
	 * @return Importe de la linea actual
	 */
	public double DameImporteLinea(LineaDocumento pedido) {
		//
		// ***** MUCHO CUIDADO AQUI PORQUE EN ALGUN PROCESO LLAMA A ESTA FUNCION
		// PARA SABER EL IMPORTE DE UNA LINEA *******
		//
		if (pedido.composicion.size() > 0 && precioSobreComposicion) {
			// The parent price is cleared first and rebuilt from the components inside the loop.
			pedido.precioArticulo = "0";
			TpcRecargoLineaActual = 0.0;
			ImporteLineaConIVAYRecargo = 0.0;
			ImporteUnitarioconIVAYRecargo = 0.0;
			TpcImpoestosLineaActual = 0.0;
			ImporteLineaActual = 0.0;
			ImporteDtosLineaActual = 0.0;
			ImporteLineaTotalconIVA = 0.0;
			ImporteUnitarioconIVA = 0.0;
			for (LineaDocumento pedidoComp : pedido.composicion) {
				// Component quantities are per unit of the parent. Example: unid1Pedido 2 with a
				// parent unidad1 of 3 gives a component unidad1 of 6, rounded to par074 decimals.
				pedidoComp.setUnidad1(StringTools.redondeaToString(NumericTools.parseDouble(pedidoComp.unid1Pedido) * NumericTools.parseDouble(pedido.getUnidad1()), Parametros.getInstance().par074_DecimalesUnidades));
				pedidoComp.setUnidad2(StringTools.redondeaToString(NumericTools.parseDouble(pedidoComp.unid2Pedido) * NumericTools.parseDouble(pedido.getUnidad2()), Parametros.getInstance().par074_DecimalesUnidades));
				// Each component works out its own ImporteDocumento; only its fields are read back
				// here.
				ImporteDocumento importes = pedidoComp.getObjetoImporteLinea();
				ImporteLineaActual = NumericTools.redondea(ImporteLineaActual + importes.ImporteLineaActual, Parametros.getInstance().par030_DecimalesTotalesLinea);
				ImporteDtosLineaActual = NumericTools.redondea(ImporteDtosLineaActual + importes.ImporteDtosLineaActual, 3);
				// If any of these Double fields is null, unboxing throws and the rest of this
				// component's sums are skipped without notice.
				try {
					TpcImpoestosLineaActual = NumericTools.redondea(importes.TpcImpoestosLineaActual + TpcImpoestosLineaActual, 3);
					TpcRecargoLineaActual = NumericTools.redondea(importes.TpcRecargoLineaActual + TpcRecargoLineaActual, 3);
					ImporteLineaTotalconIVA = NumericTools.redondea(importes.ImporteLineaTotalconIVA + ImporteLineaTotalconIVA, Parametros.getInstance().par030_DecimalesTotalesLinea);
					ImporteLineaConIVAYRecargo = NumericTools.redondea(importes.ImporteLineaConIVAYRecargo + ImporteLineaConIVAYRecargo, Parametros.getInstance().par030_DecimalesTotalesLinea);
					ImporteUnitarioconIVAYRecargo = NumericTools.redondea(importes.ImporteUnitarioconIVAYRecargo + ImporteUnitarioconIVAYRecargo, 3);
					ImporteUnitarioconIVA = NumericTools.redondea(importes.ImporteUnitarioconIVA + ImporteUnitarioconIVA, 3);
				} catch (Exception ex) {
				}

				// Recomputed on each pass, so the final price is the running total divided by the
				// parent's unidad2, rounded to par029 decimals.
				pedido.precioArticulo = StringTools.redondeaToString(ImporteLineaActual / NumericTools.parseDouble(pedido.getUnidad2()), Parametros.getInstance().par029_DecimalesImportes);
			}
			return ImporteLineaActual;
		}

		// Clears the per-line discount parts, because their sum is taken into
		// ImporteDtosLineaActual further down.
		ImporteDtoTpcLineaActual = 0.0;
		ImporteDtoImpLineaActual = 0.0;
		ImporteDtoEscLineaActual = 0.0;
		String formaVenta = pedido.getPresob();
		// A sale form of "S" counts unidad1; any other value counts unidad2. Both are rounded to 4
		// decimals.
		double UnidadesLinea = formaVenta.equals("S") ? NumericTools.redondea(pedido.getUnidad1(), 4) : NumericTools.redondea(pedido.getUnidad2(), 4);
		double precioIva = NumericTools.parseDouble(pedido.getPrecioArticulo());//Capturamos el precio con impuestos aunque Incluyen se eliminaran
		ImporteUnitario = precioIva;//Este es el autentico importe unitario para paso al documento si se trata de un deposito
		// Gross amount before any discount. Example: 2.5 units at 10 gives 25.
		double importe = UnidadesLinea * precioIva;

		ParamsProvider.UsoDeDescuentos_035 usoDescuentos = ParamsProvider.UsoDeDescuentos_035.Companion.current();

		/**
		 * En este punto comprobamos si tenemos aplicado el parámetro 35 con DTOI_DTO_ESCALADO_INMUTABLE y si el artículo tiene algún porcentaje de dto escalado.
		 * En caso afirmativo debemos calcular el importe con el dto. escalado.
		 */
		if (usoDescuentos == ParamsProvider.UsoDeDescuentos_035.DTOI_DTOESCALADO_INMUTABLE){
			try {
				// In this mode the scaled discount works on the gross amount, before VAT
				// extraction and the line discounts. Any failure leaves the amount unchanged.
				if (pedido.getDtoEscalado() != null && !"".equals(pedido.getDtoEscalado())) {
					double value = CalculaEscalonado(importe, UnidadesLinea, pedido.getDtoEscalado());
					ImporteDtoEscLineaActual = importe-value;
					importe = value;
				}
			} catch (Exception ignored) {
			}
		}
		// --------------------------------------------------------------
		if (pedido.getIVAIncluido().equals("S")) {//Si el IVA viene incluido en el precio de la linea lo calculamos
			// Takes the VAT out of a tax-inclusive price. The rate comes from the Iva singleton's
			// table at position IVA+1, not from this object's TpcIvas. Example: 121 at 21% gives
			// 100.
			importe=NumericTools.redondea(importe/(1+(Iva.getInstance().TpcIvas.get(NumericTools.parseInt(pedido.getIVA())+1).i_valor/100)),Parametros.getInstance().par030_DecimalesTotalesLinea);
			// The unit price without VAT, rounded to 4 decimals. With zero units the double
			// division gives Infinity or NaN rather than an exception.
			ImporteUnitario=NumericTools.redondea(importe/UnidadesLinea,4);//Esto se hace para los albaranes:Se traspasa el precio sin IVA
		}
		// Amount before the line discounts (after the scaled discount only in the immutable mode).
		// It feeds SumaLineasBruto, from which SumaDescuentoLineas is derived.
		ImporteBruto=importe;
		// Cost is taken as 0 when the line's cost string cannot be parsed.
		ImporteCostoLinea=NumericTools.parseDouble(pedido.getCosto(),0.0)*UnidadesLinea;
		PrecioBrutoLinea = pedido.articulo.getPrecioBruto()*UnidadesLinea;

		// Sets the order of the line discounts. With '0', the per-unit amount discount is taken
		// first and the percentage is applied to what remains. With '1', the percentage comes
		// first. Example: 100 over 2 units, 5 per unit and 10%: '0' gives 100-10=90, then 9,
		// leaving 81; '1' gives 10 and 90, then 10, leaving 80.
		if (Parametros.getInstance().par832_OrdenAplicacionDtos == '0') {
			ImporteDtoImpLineaActual = NumericTools.redondea(NumericTools.parseDouble(pedido.getDtoImpArticulo()) * UnidadesLinea,Parametros.getInstance().par326_DecimalesDescuentoLineas);
			importe -= ImporteDtoImpLineaActual;
			ImporteDtoTpcLineaActual = NumericTools.redondea(Porcentaje(importe, NumericTools.parseDouble(pedido.getDtoPorcArticulo())), Parametros.getInstance().par326_DecimalesDescuentoLineas);
			importe -= ImporteDtoTpcLineaActual;
		} else if (Parametros.getInstance().par832_OrdenAplicacionDtos == '1') {
			ImporteDtoTpcLineaActual = NumericTools.redondea(Porcentaje(importe, NumericTools.parseDouble(pedido.getDtoPorcArticulo())), Parametros.getInstance().par326_DecimalesDescuentoLineas);
			importe -= ImporteDtoTpcLineaActual;
			ImporteDtoImpLineaActual = NumericTools.redondea(NumericTools.parseDouble(pedido.getDtoImpArticulo()) * UnidadesLinea,Parametros.getInstance().par326_DecimalesDescuentoLineas);
			importe -= ImporteDtoImpLineaActual;
		}

		/**
		 * Caso de no tener aplicado el parámetro 35 con DTOI_DTO_ESCALADO_INMUTABLE,
		 * el dto. escalado se aplica tras los demas descuentos.
		 */
		if (usoDescuentos != ParamsProvider.UsoDeDescuentos_035.DTOI_DTOESCALADO_INMUTABLE) {
			try {
				// Here the scaled discount is applied to the amount already reduced by the line
				// discounts.
				if (pedido.getDtoEscalado() != null && !"".equals(pedido.getDtoEscalado())) {
					double scaledValue = CalculaEscalonado(importe, UnidadesLinea, pedido.getDtoEscalado());
					ImporteDtoEscLineaActual = importe - scaledValue;
					importe = scaledValue;
				}
			} catch (Exception ignored) { }
		}

		// Rounded first to 4 decimals, then to par030 decimals.
		ImporteLineaActual = NumericTools.redondea(importe, 4);
		ImporteLineaActual = NumericTools.redondea(ImporteLineaActual, Parametros.getInstance().par030_DecimalesTotalesLinea);
		// Adds the scaled, amount and percentage discounts, rounded to 3 decimals.
		ImporteDtosLineaActual = NumericTools.redondea(ImporteDtoEscLineaActual + ImporteDtoImpLineaActual + ImporteDtoTpcLineaActual,3);
		/*
		 * Con ese valor + Tipo de recargo hacemos los calculos. RecEq
		 * Indicaremos donde tenemos el recargo aplicado. Es posible que el
		 * recargo se multiplique al importe solo en la creacion de las
		 * facturas.RecEq
		 */
		try {
			// A non-numeric or out-of-range IVA code throws here. The catch then zeroes only
			// TpcImpoestosLineaActual and leaves the other derived fields with their previous
			// values.
			TpcImpoestosLineaActual = TpcIvas[Integer.parseInt(pedido.getIVA())];
			TpcRecargoLineaActual = TpcRecs[Integer.parseInt(pedido.getIVA())];
			double porCien = TpcImpoestosLineaActual + TpcRecargoLineaActual;
			// Example: 81 at 21% gives 98.01, rounded to par030 decimals.
			ImporteLineaTotalconIVA = NumericTools.redondea(ImporteLineaActual * (1 + (TpcImpoestosLineaActual / 100)), Parametros.getInstance().par030_DecimalesTotalesLinea);
			ImporteLineaConIVAYRecargo = NumericTools.redondea(ImporteLineaTotalconIVA, Parametros.getInstance().par030_DecimalesTotalesLinea);
			// With surcharge, porCien adds both rates. Example: 21 + 5.2 = 26.2, so 81 becomes
			// 102.222; this value is not rounded.
			if (RecEq && !ObvioRec) {
				ImporteLineaConIVAYRecargo = ImporteLineaActual* (1 + (porCien / 100));}
			// Per-unit figures divide by the same units used for the amount.
			ImporteUnitarioSinIVA = ImporteLineaActual / UnidadesLinea;
			ImporteUnitarioconIVAYRecargo = NumericTools.redondea(ImporteLineaConIVAYRecargo / UnidadesLinea,3);
			ImporteUnitarioconIVA = NumericTools.redondea(ImporteLineaTotalconIVA / UnidadesLinea, 3);
			try {
				// Holds the DamePuntoVerdeLinea result rounded to 3. A failure keeps the previous
				// value.
				TpcPuntoVerdeLinea = NumericTools.redondea(DamePuntoVerdeLinea(pedido), 3);
			} catch (Exception ignored) {
			}

		} catch (Exception ex) {
			TpcImpoestosLineaActual = 0.0;
		}
		//IIEES
		if (TenemosIIEE) {
			DatoIIEE iieeLinea = DameIIEELinea(pedido);
			if (iieeLinea != null) {
				importeIIEELinea = iieeLinea.calcular();
				// Excise per unit plus the unit price. Example: 3 of excise over 2 units plus 10
				// gives 11.5.
				ImporteUnitarioConIIEE = NumericTools.redondea(importeIIEELinea / UnidadesLinea, 4) + ImporteUnitario;
			}
		}
		return ImporteLineaActual;
	}

	/** 
	 * Devuelve el margen de la linea
	 * @param pedido linea del documento
	 * @return [cantidad -importe-, porcentaje -%-]
	 */
	public static double [] DameMargenLinea_209(LineaDocumento pedido){
		try {
			ImporteDocumento iml = pedido.getObjetoImporteLinea();
			double diff=NumericTools.redondea(iml.ImporteLineaActual-iml.ImporteCostoLinea,Parametros.getInstance().par029_DecimalesImportes);			
			double perDiff=diff*100/iml.ImporteLineaActual;
			return new double [] {diff,perDiff};
		} catch (Exception ex) {
			return new double [] {0.0,0.0};
		}		
	}
	/**
	 * Devuelve el margen del documento
	 * @param pedido documento
	 * @return [cantidad -importe-, porcentaje -%-]
	 */
	public static double [] DameMargenDocumento_209(Documento pedido){
		try {
			ImporteDocumento iml = pedido.getImporteDocumento();			
			double perDiff=NumericTools.redondea(iml.ImporteRentabilidad*100/iml.SumaBases,2);
			return new double [] {iml.ImporteRentabilidad,perDiff};
		} catch (Exception ex) {
			Logger.log(ex);
			return new double [] {0.0,0.0};
		}		
	}

	
	/**
	 * One excise entry: a code, units, an amount per unit and a description. calcular multiplies
	 * units by amount and rounds to par030 decimals, so 4 units at 0.5 give 2.0. When entries are
	 * merged, only unid grows and the first entry's importe is kept.
	 */
	public static class DatoIIEE{
		public String codigoIIEE;
		public double unid;
		public double importe;
		public String descripcion;
		public DatoIIEE(String codigo,double unid,double importe,String descripcion) {
			codigoIIEE=codigo;
			this.unid=unid;
			this.importe=importe;
			this.descripcion=descripcion;
		}
		public double calcular() {
			return NumericTools.redondea(unid*importe,Parametros.getInstance().par030_DecimalesTotalesLinea);
		}
	}
	/**
	 * Looks up the article's excise code in ciiee. Apply type 1 uses unidad1 when the article form
	 * is "3" and unidad2 otherwise, with the table amount scaled by the article's valim. Apply
	 * type 3 uses unidad2 and the table amount, and returns null when par350 is 1 and the line is
	 * fully discounted or priced at zero. Any other type, a null code, no row or an exception all
	 * give null.
	 */
	public DatoIIEE DameIIEELinea(LineaDocumento pedido) {		
		try {
			String Codigo=pedido.articulo.impuesto;
			if (Codigo==null) return null;
			// Single quotes in the code are doubled so the SQL string literal stays well formed.
			c_Cursor cdr = DbService.get().executeCursor("select * from ciiee where CODIGO ='" + Codigo.replace("'", "''") + "'");
			if (c_Cursor.init(cdr)) {
				int aplicacion=Integer.parseInt(cdr.getString("aplicacion"));
				double unid;
				double importe;
				if (aplicacion== 1) {			
					unid=NumericTools.redondea((pedido.articulo.forma.equals("3")? pedido.getUnidad1() : pedido.getUnidad2()),3);
					importe=NumericTools.redondea(cdr.getString("importe"),3)* NumericTools.parseDouble(pedido.articulo.valim, 0.0);
					// The valim is appended to the code so articles with different valim values
					// stay as separate entries when merged. Example: "A1" with 0.5 gives "A10.5".
					Codigo+=NumericTools.parseDouble(pedido.articulo.valim, 0.0);
				}
				else if (aplicacion==3) {
					unid=NumericTools.redondea(pedido.getUnidad2(),3);
					importe=NumericTools.redondea(cdr.getString("importe"),3);
					double dtoAplic =  NumericTools.redondea(pedido.dtoPorcArticulo,3);
					double priceAplic = NumericTools.redondea(pedido.precioArticulo,3);
					if (Parametros.getInstance().par350_IgnorarIIEETipo3_Percio0 ==1 && (dtoAplic==100 || priceAplic==0)) {
						cdr.close();
						return null;
					}
				}
				else {
					cdr.close();
					return null;
				}
				return new DatoIIEE(Codigo,unid,importe,cdr.getString("descrip"));				
			}
		} catch (Exception e) { 
			try {
				Logger.log(e.toString());
			} catch (Exception e2) {
			}			
		}
		return null;
	}
	
	public Double DamePuntoVerdeLinea(LineaDocumento pedido) {
		// Documents of type 'N' carry no green point.
		if (pedido.documento.getTipo() == 'N')
			return 0.0;
		try {
			// With par600 at '0', the per-unit green point is multiplied by unidad1 when par597 is
			// '1' and by unidad2 otherwise.
			if (Parametros.getInstance().par600_CajasComoBultos == '0') {
				// Cuando no agrupamos las cajas consideramos que solo nos va a
				// entrar por la parametrica
				if (Parametros.getInstance().par597_PtoVerdePorBultos == '1') { // Por Unidad1
					return Double.parseDouble(pedido.getPuntoVerde())
							* Double.parseDouble(pedido.getUnidad1());
				} else { // por unidad2
					return Double.parseDouble(pedido.getPuntoVerde())
							* Double.parseDouble(pedido.getUnidad2());
				}
			} else {

				// Computes unidad2 minus the absolute value of unidad1. Example: unidad2 10 with
				// unidad1 2 gives 10-2=8, and with unidad1 -2 it gives 10+(-2)=8. Any parse
				// failure returns 0.0.
				double Unidades = (NumericTools.redondea(pedido.getUnidad1(),
						Parametros.getInstance().par074_DecimalesUnidades) < 0) ? (NumericTools.redondea(pedido.getUnidad2(),
						Parametros.getInstance().par074_DecimalesUnidades) + NumericTools.redondea(pedido.getUnidad1(),
						Parametros.getInstance().par074_DecimalesUnidades))
						: (NumericTools.redondea(pedido.getUnidad2(),
								Parametros.getInstance().par074_DecimalesUnidades) - NumericTools.redondea(pedido
								.getUnidad1(), Parametros.getInstance().par074_DecimalesUnidades));
				return Unidades * Double.parseDouble(pedido.getPuntoVerde());
			}
		} catch (Exception e) {
			return 0.0;
		}
	}

	/**
	 * Set from the client's recargo flag at the start of getTotalesDocumento. Each
	 * DameImporteLinea call in that loop reads it for the line's surcharge.
	 */
	public boolean RecEq;
	/**
	 * When true, it suppresses the surcharge both per line and in the document totals.
	 */
	public boolean ObvioRec;
	
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeByte((byte) (RecEq ? 1 : 0));
		out.writeByte((byte) (ObvioRec ? 1 : 0));
		if (TpcRecargoLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(TpcRecargoLineaActual);
		}
		if (TpcImpoestosLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(TpcImpoestosLineaActual);
		}
		if (TpcPuntoVerdeLinea == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(TpcPuntoVerdeLinea);
		}
		if (ImporteDtosLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteDtosLineaActual);
		}
		if (ImporteLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteLineaActual);
		}
		out.writeByte((byte) (LineaActualIVAInc ? 1 : 0));
		if (ImporteLineaTotalconIVA == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteLineaTotalconIVA);
		}
		if (ImporteUnitarioconIVA == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteUnitarioconIVA);
		}
		if (ImporteUnitarioSinIVA == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteUnitarioSinIVA);
		}
		if (ImporteUnitario == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteUnitario);
		}
		out.writeDouble(ImporteUnitarioConIIEE);
		if (ImporteTotalDocumentoconIVA == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteTotalDocumentoconIVA);
		}
		if (ImporteLineaConIVAYRecargo == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteLineaConIVAYRecargo);
		}
		if (ImporteUnitarioconIVAYRecargo == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteUnitarioconIVAYRecargo);
		}
		if (importeIIEELinea == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(importeIIEELinea);
		}
		out.writeString(DtoEscLineaActual);
		if (ImporteDtoEscLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteDtoEscLineaActual);
		}
		if (ImporteDtoTpcLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteDtoTpcLineaActual);
		}
		if (ImporteDtoImpLineaActual == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteDtoImpLineaActual);
		}
		if (SumaPtoVerde == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaPtoVerde);
		}
		if (SumaLineasBruto == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaLineasBruto);
		}
		if (SumaIIEE == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaIIEE);
		}
		if (SumaDescuentoLineas == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaDescuentoLineas);
		}
		if (SumaLineas == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaLineas);
		}
		if (SumaLineasNODepositos == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaLineasNODepositos);
		}
		if (SumaBases == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaBases);
		}
		if (SumaBasesConIIEE == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaBasesConIIEE);
		}
		if (SumaBasesIVAInc == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaBasesIVAInc);
		}
		if (SumaIvas == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaIvas);
		}
		if (SumaRecs == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(SumaRecs);
		}
		if (ImporteTotal == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteTotal);
		}
		if (ImporteRentabilidad == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteRentabilidad);
		}
		if (Impuestos == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(Impuestos);
		}
		if (ImpDtoCab1 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImpDtoCab1);
		}
		if (ImpDtoCab2 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImpDtoCab2);
		}
		if (ImpDtoCab3 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImpDtoCab3);
		}
		if (ImpDtoCab4 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImpDtoCab4);
		}
		if (ImpDtosCabs == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImpDtosCabs);
		}
		if (ImporteBruto == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteBruto);
		}
		if (ImporteCosto == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteCosto);
		}
		if (ImporteCostoLinea == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(ImporteCostoLinea);
		}
		if (DtoCab1 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(DtoCab1);
		}
		if (DtoCab2 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(DtoCab2);
		}
		if (DtoCab3 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(DtoCab3);
		}
		if (DtoCab4 == null) {
			out.writeByte((byte) (0));
		}
		else {
			out.writeByte((byte) (1));
			out.writeDouble(DtoCab4);
		}
		out.writeByte((byte) (TenemosIIEE ? 1 : 0));
		out.writeInt(filas);
		out.writeByte((byte) (precioSobreComposicion ? 1 : 0));
		// Null is written as 0.0 because the reader always expects a double here.
		out.writeDouble(PrecioBrutoLinea == null ? 0.0 : PrecioBrutoLinea);
		out.writeDouble(ImportePrecioBruto);
	}
	
	
	/**
	 * Calcula los totales del documento. Los parametros indican que lineas se excluyen del calculo.
	 */
	public boolean getTotalesDocumento(Documento oDC,
									   boolean ExcluirDepositos, boolean ExcluirImporteCero, boolean ExcluirPromocion, boolean ExcluirConDescuento,
									   boolean ExcluirObviables) {
		// Reset first, so a client with no row in cclientes leaves the surcharge off.
		RecEq = false;
		try {
			SumaLineas = 0.0;
			// IT is this object. The line fields that DameImporteLinea writes are therefore the
			// same ones read back through IT below.
			ImporteDocumento IT = Inicializa();
			c_Cursor DT = DbService.get().executeCursor("select recargo from cclientes where codigo='" + String.valueOf(oDC.getCodigoCliente()).replace("'", "''") + "'");
			if (c_Cursor.moveToFirst(DT)) {
				RecEq = DT.getString("recargo").equals("S");
				DT.close();
			}
			
			// Establezco los campos de cabecera para los calculos
			IT.DtoCab1 = NumericTools.parseDouble(oDC.getDto1());

			IT.DtoCab2 = NumericTools.parseDouble(oDC.getDto2());

			IT.DtoCab3 = NumericTools.parseDouble(oDC.getDto3());
			IT.DtoCab4 = NumericTools.parseDouble(oDC.getDto4());

			if (oDC.tablaLineas == null) {
				Sistema.showMessage("Error", "No se cargaron las lineas de documento correctamente");
				return false;
			}
			if (oDC.tablaLineas.getCount() > 0) {
				IT.filas = 0; // Para actualizar datos.
				IT.datos = new String[0][2];
				for (int i = 0; i < oDC.tablaLineas.getCount(); i++) {
					LineaDocumento oLD = (LineaDocumento) oDC.tablaLineas.getItem(i).getBind() ;
					// With precioSobreComposicion on, a line is accepted only if it has no
					// components of its own, so only its components are counted. With it off, a
					// line is accepted only if its origin line has no composition.
					boolean okComp = (precioSobreComposicion || oLD.lineaOrigen==null || oLD.lineaOrigen.composicion==null || oLD.lineaOrigen.composicion.size()<=0 );
					okComp = okComp && ((!precioSobreComposicion || oLD.composicion.size()<=0));
					// When ExcluirObviables is set, lines whose article is marked obviarRtb "S"
					// and deposit lines are skipped before any calculation.
					if (okComp && !(oLD.getArticulo().obviarRtb.equalsIgnoreCase("S") && ExcluirObviables)&& !(oLD.getDeposito().equals("S") && ExcluirObviables)) {
						try {
							LineaActualIVAInc = (oLD.getIVAIncluido().equals("S")) ? true: false;
						} catch (Exception e) {
							LineaActualIVAInc = false;
						}
						// Also overwrites ImporteCostoLinea, PrecioBrutoLinea and ImporteBruto for
						// this line, which the sums below read.
						double importe = DameImporteLinea(oLD); // Aqui tenemos el total de la linea. Con los dos dto aplicados.
						// A skipped line has still run DameImporteLinea, so the line fields hold
						// its values, but nothing is added to the totals.
						if (((importe == 0 && ExcluirImporteCero) || (oLD.getDeposito().equals("S") && ExcluirDepositos)) || (!oLD.getCodigoPromocion().equals("") && ExcluirPromocion) || (ExcluirConDescuento && (Double.parseDouble(oLD.getDtoPorcArticulo()) > 0))) {
							continue;
						}
						IT.SumaLineas+=importe;
						IT.ImporteCosto+= IT.ImporteCostoLinea;
						IT.ImportePrecioBruto+= IT.PrecioBrutoLinea;
						IT.SumaLineasBruto+= IT.ImporteBruto;
							
						// An unparsable IVA code counts as index 0. An index above 12 throws on
						// the arrays below and the whole method returns false.
						int cualIva = 0;
						try {
							cualIva = Integer.parseInt(oLD.getIVA());
						} catch (Exception e) {
						}
						IT.Bases[cualIva] = IT.Bases[cualIva] + importe;
						if (IT.TenemosIIEE) {
							DatoIIEE IIEE = DameIIEELinea(oLD);
							if (IIEE!=null) {
								// Merges by excise code inside this VAT index: a matching entry
								// gains the new units, otherwise the new entry is added.
								IT.IIEES_IVA=IT.IIEE[cualIva];
								boolean yaExistia=false;
								for (DatoIIEE viejodato:IT.IIEES_IVA) {
									if (viejodato.codigoIIEE.equals(IIEE.codigoIIEE)) {
										viejodato.unid+=IIEE.unid;
										yaExistia=true;
									}
								}
								if (!yaExistia) {
									IT.IIEES_IVA.add(IIEE);
								}
							}
						}
						// Green point is accumulated for deposit lines as well; only
						// BasesNoDepositos leaves deposits out.
						double PuntoVerde = NumericTools.redondea(IT.DamePuntoVerdeLinea(oLD), 4);
						if (!oLD.getDeposito().equals("S")) {
							IT.BasesNoDepositos[cualIva] += importe;
						}
						IT.PtoVs[cualIva] += PuntoVerde;
					}
				}
				// Example: a gross total of 100 and a net total of 81 give 19 of line discounts.
				IT.SumaDescuentoLineas = NumericTools.redondea(IT.SumaLineasBruto-IT.SumaLineas,Parametros.getInstance().par029_DecimalesImportes);

				// Los descuentos de cabecera se aplican sobre la base de cada
				// tramo de IVA
				for (int numeroi = 0; numeroi < 13; numeroi++) {// Ciclo de los tramos de IVA para calcular base, IVA y recargo
					double RdtoCab1 = NumericTools.redondea(Porcentaje(IT.Bases[numeroi], IT.DtoCab1), 2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.Bases[numeroi] -= RdtoCab1;
					double RdtoCab2 = NumericTools.redondea(Porcentaje(IT.Bases[numeroi], IT.DtoCab2), 2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.Bases[numeroi] -= RdtoCab2;
					double RdtoCab3 = NumericTools.redondea(Porcentaje(IT.Bases[numeroi], IT.DtoCab3), 2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.Bases[numeroi] -= RdtoCab3;
					double RdtoCab4 = NumericTools.redondea(Porcentaje(IT.Bases[numeroi], IT.DtoCab4), 2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.Bases[numeroi] -= RdtoCab4;
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '1') {
						IT.Bases[numeroi] -= RdtoCab1;
						IT.Bases[numeroi] -= RdtoCab2;
						IT.Bases[numeroi] -= RdtoCab3;
						IT.Bases[numeroi] -= RdtoCab4;
					}
					 // The header discount totals come from Bases only; the non-deposit figures
					 // below are not added to them.
					 IT.ImpDtoCab1 += RdtoCab1;
					 IT.ImpDtoCab2 += RdtoCab2;
					 IT.ImpDtoCab3 += RdtoCab3;
					 IT.ImpDtoCab4 += RdtoCab4;

					// Applies the same header discounts, in the same order, to the non-deposit
					// bases.
					double RdtoCab1ND = NumericTools.redondea(Porcentaje(IT.BasesNoDepositos[numeroi], IT.DtoCab1),2);
					
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.BasesNoDepositos[numeroi] -= RdtoCab1ND;
					// Dto2 cabecera
					double RdtoCab2ND = NumericTools.redondea(Porcentaje(IT.BasesNoDepositos[numeroi], IT.DtoCab2), 2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.BasesNoDepositos[numeroi] -= RdtoCab2ND;
					// Dto3 cabecera
					double RdtoCab3ND = NumericTools.redondea(Porcentaje(IT.BasesNoDepositos[numeroi], IT.DtoCab3),2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.BasesNoDepositos[numeroi] -= RdtoCab3ND;
					// Dto4 cabecera
					double RdtoCab4ND = NumericTools.redondea(Porcentaje(IT.BasesNoDepositos[numeroi], IT.DtoCab4),2);
					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '0')
						IT.BasesNoDepositos[numeroi] -= RdtoCab4ND;

					if (Parametros.getInstance().par560_OrdenAplicacionDtosCab == '1') {
						IT.BasesNoDepositos[numeroi] -= RdtoCab1ND;
						IT.BasesNoDepositos[numeroi] -= RdtoCab2ND;
						IT.BasesNoDepositos[numeroi] -= RdtoCab3ND;
						IT.BasesNoDepositos[numeroi] -= RdtoCab4ND;
					}
				}
				IT.ImpDtosCabs = IT.ImpDtoCab1 + IT.ImpDtoCab2 + IT.ImpDtoCab3 + IT.ImpDtoCab4;

				// Green point is added after the header discounts, so those discounts never reduce
				// it.
				if (!Parametros.getInstance().par526_PuntoVerdeYaAplicadoEnPrecio)
					for (int ni = 0; ni < 13; ni++) {
						IT.Bases[ni] = IT.Bases[ni] + NumericTools.redondea(IT.PtoVs[ni], Parametros.getInstance().par029_DecimalesImportes);
					}
				//Añadir IIEES a las Bases General
				for (int ni = 1; ni < 13; ni++) {
					double importeIEETM=0.0;
					for (DatoIIEE iee: IT.IIEE[ni]) {
						importeIEETM+=iee.calcular();
					}
					IT.Bases[ni] = IT.Bases[ni]+ NumericTools.redondea(importeIEETM,4);
					IT.SumaIIEE = NumericTools.redondea(IT.SumaIIEE + importeIEETM, 4);
				}
				// Bases are rounded to 2 decimals before VAT is taken, so each tax works on the
				// rounded base.
				for (int ni = 1; ni < 13; ni++) {
					IT.Bases[ni] = NumericTools.redondea(IT.Bases[ni], 2);
				}
				// VAT is computed for every type except 'N', and for 'N' documents only when
				// par004 is '0'. Example: a base of 100 at 21% gives 21.00.
				if (Parametros.getInstance().par004_ImpuestosEnNotas == '0'
						|| oDC.getTipo() != 'N') {
					for (int numeroi = 0; numeroi < 13; numeroi++) {
						IT.Ivas[numeroi] = NumericTools.redondea(Porcentaje(
								IT.Bases[numeroi], IT.TpcIvas[numeroi]), 2);
						if (RecEq && !ObvioRec) {
							IT.Recs[numeroi] = NumericTools
									.redondea(Porcentaje(IT.Bases[numeroi],
											IT.TpcRecs[numeroi]), 2);
						}
					}
				}
				// Sums every bucket, index 0 included, into the document totals.
				for (int i = 0; i < 13; i++) {
					IT.SumaLineasNODepositos += IT.BasesNoDepositos[i];
					IT.SumaBases += IT.Bases[i];
					IT.SumaBasesIVAInc += IT.BasesIVAINC[i];
					IT.SumaIvas += IT.Ivas[i];
					IT.SumaRecs += IT.Recs[i];
					IT.SumaPtoVerde += IT.PtoVs[i];
				}
				IT.SumaBasesConIIEE = IT.SumaBases + IT.SumaIIEE;
				IT.Impuestos = NumericTools.redondea((IT.SumaIvas + IT.SumaRecs), 2);
				// Both total fields get the same value: bases plus taxes plus the VAT-included
				// bases, rounded to 2 decimals.
				IT.ImporteTotalDocumentoconIVA= IT.ImporteTotal = NumericTools.redondea((IT.SumaBases  + IT.Impuestos + IT.SumaBasesIVAInc), 2);
				// Profit is the bases (which include green point and excise) minus cost. When
				// par209 is 2, the accumulated gross price is used instead of cost.
				IT.ImporteRentabilidad = NumericTools.redondea((IT.SumaBases - IT.ImporteCosto), 2);
				if (Parametros.getInstance().par209_MostrarRentabilidad==2) {
					IT.ImporteRentabilidad = NumericTools.redondea((IT.SumaBases - IT.ImportePrecioBruto), 2);
				}
			}
			return true;
		} catch (Exception e) {
			Logger.inform( e, Logger.ErrorLevel.Grave);
			return false;
		}
	}


	/**
	 * Percentage of profit over the taxable bases, rounded to 2 decimals. Example: 30 over 120
	 * gives 25. Null fields throw on unboxing.
	 */
	public String ImporteRentabilidadPorcentual() {
		return StringTools.redondeaToString((ImporteRentabilidad * 100/SumaBases),2);
	}
	/**
	 * The arrays are allocated, but their elements stay null until Inicializa runs. TenemosIIEE is
	 * true only when ciiee has at least one row, and is false if the count query fails.
	 */
	public ImporteDocumento() {
		filas = 0;
		precioSobreComposicion = Parametros.getInstance().par356_PrecioSobreComposicion;
		try {
			String sqlcomando = "select count(*) from ciiee";
			TenemosIIEE= Integer.parseInt(DbService.get().executeEscalar(sqlcomando))>0;
		} catch (Exception ex) {
			TenemosIIEE=false;
		}
	}
	/**
	 * No special object kinds are flagged in the parcel contents.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
