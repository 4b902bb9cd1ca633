/*
 * Decides whether a client's credit risk is exceeded by reading its open receivables from the
 * CPENDIENTE table and comparing them with the limits stored on the client, or on its parent
 * client when parameter 558 is 1. hayControlDeRiesgo is the entry point: it creates an instance,
 * calls CargaValoresRiesgo, and may change the client's default payment method. CargaValoresRiesgo
 * uses SQL aggregates, while CargaValoresRiesgoAnt, chosen when parameter NRS is "1", walks the
 * rows one by one. Both reset the public counters and fill the limit strings before comparing, so
 * the fields can be read after the call.
 */
package quaravia.maestros;

import quaravia.baseDatos.DbService;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_Cursor;

public class Riesgo {

	/**
	 * Limit texts copied from the client or its parent during a load; each is rounded to two
	 * decimals before comparing, and a value of zero or below turns that check off.
	 */
	public String RiesgoenDias ="";
	public String RiesgoenImporte ="";
	public String RiesgoenDocumentos ="";
	public String RiesgoenTramite ="";
	public String RiesgoenImpago ="";
	/**
	 * Outstanding balance (importe minus cobrado) of rows with tipo 'T' in impoT and of every
	 * other tipo in impo.
	 */
	public double impoT ,
	impo ;
	/**
	 * docu counts open documents, dias holds the age in days of the oldest counted row, and diasT
	 * holds the largest number of days past the extended due date.
	 */
	public int docu ,
	docuT ,dias,diasT;
	private boolean RiesgoSobr;
	/**
	 * i is the loop counter shared by the query builders, so it is overwritten on every load.
	 */
	public int i,Fecha;
	/**
	 * "0" measures age from the row's fecha; any other value measures it from vencim.
	 */
	private final String modoCalculoRiesgo_618 = Parametros.get("618","0");
	private final boolean UsaClientePadre_558 = Parametros.get("558",0)==1;
	/**
	 * Sum of balances of rows with tipo 'I'; it is added to on every load.
	 */
	public double impoImpago;

	/**
	 * Returns false at once when parameter 005 is 0, so no query runs; otherwise it always runs a
	 * full load before deciding.
	 */
	public static boolean hayControlDeRiesgo(Cliente Cli){
		if (Parametros.getInstance().par005_ControlRiesgo==0) return false;
		Riesgo R = new Riesgo();
		boolean sobrepasado = R.CargaValoresRiesgo(Cli);
		// Modes 3, 4 and 6 apply the control even when no limit is exceeded; in any other mode
		// only an exceeded limit does.
		if (Parametros.getInstance().par005_ControlRiesgo == 3|sobrepasado|(Parametros.getInstance().par005_ControlRiesgo == 4)|(Parametros.getInstance().par005_ControlRiesgo == 6)) {
			// An empty setting keeps the client's current default payment method, while
			// riesgoSobrepasado is still updated.
			if (!Parametros.getInstance().par005_FormaCob_SiSuperoRiesgo.equals("")) {
				Cli.formaDeCobroDefecto = Parametros.getInstance().par005_FormaCob_SiSuperoRiesgo ;
			}
			Cli.riesgoSobrepasado= sobrepasado;
			return true;
		}
		return false;
	}

	/**
	 * Determina si se controla el riesgo al finalizar un documento del tipo indicado.
	 * @param TipoDoc el tipo de documento
	 * @return true si el tipo de documento esta en la lista de tipos con control de riesgo
	 */
	public static boolean controloRiesgoAlFinalizarDocumento(Character TipoDoc){
		// Parameter 007 is a string of one-character document types; with "FA", 'F' gives true and
		// 'P' gives false.
		String Tipos = Parametros.get("007","");
		return Tipos.contains(TipoDoc.toString());
	}

	/**
	 * Carga valores riesgo anterior.
	 * @param Cli the cli
	 * @return true, if successful
	 */
	public boolean CargaValoresRiesgoAnt(Cliente Cli) {
		// Counters are cleared so that a reused instance starts from zero.
		impoT=0;impo=0;docu=0;docuT=0;dias=0;diasT=0;RiesgoSobr=false;
		// When parameter 312 begins with "1", rows with importe of zero or less are left out of
		// the first query.
		boolean MostrarSoloActivos = Parametros.get("312","0").startsWith("1");
		String QUERY = "SELECT fecha,importe,cobrado,vencim,tipo,vto_autorizado from  CPENDIENTE  where (estado='P' or estado='T') and ";
		if(UsaClientePadre_558){
			// The array always has one element, so the loop body never runs, i stays 0, and the
			// filter becomes "(codigo='X')" for the code returned for the parent.
			String[] ClientesAplicables=new String[]{Cliente.getClienteSegunPadre(Cli.codigo)};
			QUERY += "(";
			for(i=0;i<ClientesAplicables.length-1;i++) QUERY+=" codigo='"+sqlTexto(ClientesAplicables[i])+"' or ";

			QUERY += " codigo='"+sqlTexto(ClientesAplicables[i])+"')";
		}else QUERY += "codigo='"+sqlTexto(Cli.codigo)+"'";

		if(MostrarSoloActivos) QUERY += " and importe > 0";
		c_Cursor cCP = DbService.get().executeCursor(QUERY);

		if (c_Cursor.moveToFirst(cCP)) {
			do {
				double impoTD=0,impoD=0;
				// Column 1 is importe and column 2 is cobrado; each is rounded before subtracting,
				// so importe 100.004 and cobrado 40 gives 60.00.
				if (cCP.getString("tipo").equals("T")) {
					impoD = 0;
					impoTD = NumericTools.redondea(
									NumericTools.redondea(cCP.getString(1),2).doubleValue()
											- NumericTools.redondea(cCP.getString(2),2).doubleValue(),2);
				} else {
					impoD = NumericTools.redondea(
									NumericTools.redondea(cCP.getString(1),2).doubleValue()
											- NumericTools.redondea(cCP.getString(2),2).doubleValue(),2);
					impoTD = 0;
				}
				impoT += impoTD;
				impo += impoD;
				// Rows with a zero or negative balance add to the sums but are not counted and do
				// not affect dias or diasT.
				if (impoTD>0||impoD>0) {
					docu++;
					String tipo = cCP.getString(4);//tipo
					// Caculo de los dias de impago normales.
					if (Parametros.get("322","AF").contains(tipo)) {
						int dt = 0;
						if(modoCalculoRiesgo_618.equals("0"))
							dt=DateTools.DateDiff(cCP.getString(0), DateTools.nowDate());//fecha
						else
							dt=DateTools.DateDiff(cCP.getString("vencim"), DateTools.nowDate());//vencim
						if (dias < dt)
							dias = dt;
					}
					// caso de tramite: Calculo de los dia de tramite.
					String Vencim = cCP.getString(3);// vencim
					// Si esta marcado vto autorizado no sumamos los dias, ya lo vencimiento viene con los dias tenidos en cuento.
					if(!"S".equalsIgnoreCase(cCP.getString(5))) Vencim = DateTools.IncDate(Vencim,Cli.RiesgoEnDiasTramite);

					// A positive diasT means the extended due date has already passed for at least
					// one counted row.
					int dt = DateTools.DateDiff(Vencim, DateTools.nowDate());
					if (diasT < dt) diasT = dt;
				}
			} while (cCP.next());
			cCP.close();
		}

		// Buscamos impagos	
		QUERY = "SELECT fecha,importe,cobrado,vencim,tipo from  CPENDIENTE  where (estado='P' or estado='T') and tipo='I' and ";
		if(UsaClientePadre_558){
			String[] ClientesAplicables=new String[]{Cliente.getClienteSegunPadre(Cli.codigo)};
			QUERY += "(";
			for(i=0;i<ClientesAplicables.length-1;i++) QUERY+= " codigo='"+sqlTexto(ClientesAplicables[i])+"' or ";
			QUERY += " codigo='"+sqlTexto(ClientesAplicables[i])+"')";
		} else 	QUERY += "codigo='"+sqlTexto(Cli.codigo)+"'";

		cCP = DbService.get().executeCursor(QUERY);

		if (c_Cursor.moveToFirst(cCP)) {
			do {
				// The impagos query ignores parameter 312 and sums every 'I' row, including
				// negative balances.
				impoImpago +=NumericTools.redondea(
								NumericTools.redondea(cCP.getString("importe"),2).doubleValue()
										- NumericTools.redondea(cCP.getString("cobrado"),2).doubleValue(),2);
			} while (cCP.next());
			cCP.close();
		}

		// Recojemos el riesgo, si el cliente dispone de cliente padre
		// cojemos la informacion de los riesgos del padre, en caso contrario los del cliente por defecto.
		if(UsaClientePadre_558 && !Cli.clientePadre.equals("")){
			Cliente ClientePadre=Cliente.buscar(Cli.clientePadre);
			RiesgoenDias           = ClientePadre.riesgoEnDias;
			RiesgoenDocumentos     = ClientePadre.RiesgoEnDocumentos;
			RiesgoenImporte        = ClientePadre.riesgoEnImporte;
			RiesgoenTramite        = ClientePadre.RiesgoEnDiasTramite;
			RiesgoenImpago         = "0";
		}else{
			RiesgoenDias           = Cli.riesgoEnDias;
			RiesgoenDocumentos     = Cli.RiesgoEnDocumentos;
			RiesgoenImporte        = Cli.riesgoEnImporte;
			RiesgoenTramite        = Cli.RiesgoEnDiasTramite;
			RiesgoenImpago		   = "0";
		}


		// Example: a limit of "30" with dias 45 exceeds it, unless the client has
		// EvitaBlqAutVentas or EvitaBlqDiasFras set.
		double riesgo = NumericTools.redondea(RiesgoenDias,2);
		if (riesgo < dias && riesgo > 0) {
			if(!Cli.EvitaBlqAutVentas && !Cli.EvitaBlqDiasFras)
				RiesgoSobr = true;
		}

		// Any positive diasT exceeds the risk, whatever RiesgoenTramite holds; only
		// EvitaBlqAutVentas prevents it.
		if(diasT> 0 ){
			if(!Cli.EvitaBlqAutVentas)
				RiesgoSobr = true;
		}

		// An outstanding impago marks the risk exceeded regardless of the client's exemption
		// flags.
		if (NumericTools.redondea(impoImpago,2) > 0 ) RiesgoSobr = true;




		riesgo = NumericTools.redondea(RiesgoenDocumentos,2);
		if ( riesgo > 0 && riesgo < (docu + docuT) ) {
			if(!Cli.EvitaBlqAutVentas)  RiesgoSobr = true;
		}

		riesgo = NumericTools.redondea(RiesgoenImporte,2);
		// Example: limit "500" with impo 420 and impoT 100 gives 520 > 500, so the risk is
		// exceeded.
		if (riesgo  < (impo + impoT) && riesgo > 0 ) {
			if(!Cli.EvitaBlqAutVentas)  RiesgoSobr = true;
		}


		return RiesgoSobr;


	}

	/**
	 * Carga valores riesgo.
	 * Descartamos valores que no se tienen encuenta en caso de tramite a la hora de calcular dias.
	 * @param Cli the cli
	 * @return true, if successful
	 */
	public boolean CargaValoresRiesgo(Cliente Cli) {
		// Con NRS=1 se utiliza el calculo antiguo del riesgo
		boolean UtilizarListaAntigua = Parametros.get("NRS","0").equals("1");
		// Parameter NRS "1" switches to the row-by-row calculation, which also checks diasT.
		if(UtilizarListaAntigua) return CargaValoresRiesgoAnt(Cli);

		String EstadosRiesgo = Parametros.get("322", "AF");
		impoT=0;impo=0;docu=0;docuT=0;dias=0;diasT=0;RiesgoSobr=false;

		String FiltroClienteRiesgo="";
		// Seteamos lo clientes aplicables al riesgo.
		if(UsaClientePadre_558){
			String[] ClientesAplicables=new String[]{Cliente.getClienteSegunPadre(Cli.codigo)};
			FiltroClienteRiesgo += " and (";
			for(i=0;i<ClientesAplicables.length-1;i++) FiltroClienteRiesgo+=" codigo='"+sqlTexto(ClientesAplicables[i])+"' or ";
			FiltroClienteRiesgo +=" codigo='"+sqlTexto(ClientesAplicables[i])+"')";
		}else FiltroClienteRiesgo +=" and codigo='"+sqlTexto(Cli.codigo)+"'";

		boolean MostrarSoloActivos = Parametros.get("312","0").startsWith("1");

		try {
			// SQL does the subtraction and rounding; any failure in the query or in parsing its
			// text leaves the value at 0.
			impoT = NumericTools.redondea(NumericTools.parseDouble(DbService.get().executeEscalar("SELECT CAST(ROUND(sum(importe) - sum(cobrado), 2) as TEXT) from  cpendiente where  (estado='P' or estado='T') "+ FiltroClienteRiesgo +" and tipo='T'")).doubleValue(),2);
		} catch (Exception e) {
			impoT=0;}
		try {
			impo = NumericTools.redondea(NumericTools.parseDouble(DbService.get().executeEscalar("SELECT CAST(ROUND(sum(importe) - sum(cobrado), 2) as TEXT) from  cpendiente where  (estado='P' or estado='T') "+ FiltroClienteRiesgo +" and tipo!='T'")).doubleValue(),2);
		} catch (Exception e) {
			impo=0;
		}
		try {
			// This count covers every tipo, 'T' included, as long as importe > 0.
			docu =  NumericTools.parseInt(DbService.get().executeEscalar("SELECT count(_ID) from  cpendiente where (estado='P' or estado='T') "+FiltroClienteRiesgo+" "+
							" and importe > 0 "));
		} catch (Exception e) {
			docu=0;
		}

		String FilroTipo="";
		if (EstadosRiesgo.length()>0) {
			// Builds an OR filter from each character of parameter 322; "AF" gives " and(
			// tipo='A' or  tipo='F' ) ", and an empty parameter adds no filter.
			FilroTipo = " and( ";int i;
			for ( i = 0; i <EstadosRiesgo.length()-1 ;i++ ) {
				FilroTipo+=  " tipo='"+ EstadosRiesgo.charAt(i)+"' or ";
			}
			FilroTipo+=  " tipo='"+ EstadosRiesgo.charAt(i)+"' ) ";}


		try {
			// The substr calls reorder a day-month-year text into year-month-day so that min picks
			// the oldest row; mode "0" uses fecha and excludes 'T', and the other mode uses
			// vencim.
			if(modoCalculoRiesgo_618.equals("0"))
				dias=DateTools.DateDiff(DbService.get().executeEscalar(
								"SELECT min(substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2)) as MiFecha from CPENDIENTE where (estado='P' or estado='T') "+ FiltroClienteRiesgo +" "+FilroTipo+" and importe > 0   and tipo!='T'"),DateTools.nowDate());
			else
				dias=DateTools.DateDiff(DbService.get().executeEscalar(
								"SELECT min(substr(vencim,7,4)|| substr(vencim,4,2) || substr(vencim,1,2)) as MiFecha from CPENDIENTE where (estado='P' or estado='T') "+ FiltroClienteRiesgo +" "+FilroTipo+" and importe > 0 "),DateTools.nowDate());
		} catch (Exception e) {
			dias=0;
		}

		// Buscamos impagos
		String QUERY = "SELECT fecha,importe,cobrado,vencim,tipo from  CPENDIENTE  where (estado='P' or estado='T') and tipo='I' and ";
		if(UsaClientePadre_558){
			String[] ClientesAplicables=new String[]{Cliente.getClienteSegunPadre(Cli.codigo)};
			QUERY += "(";
			for(i=0;i<ClientesAplicables.length-1;i++) QUERY+= " codigo='"+sqlTexto(ClientesAplicables[i])+"' or ";
			QUERY += " codigo='"+sqlTexto(ClientesAplicables[i])+"')";
		} else 	QUERY += "codigo='"+sqlTexto(Cli.codigo)+"'";


		c_Cursor cCP = DbService.get().executeCursor(QUERY);
		if (c_Cursor.moveToFirst(cCP)) {
			do {
				impoImpago +=NumericTools.redondea(
								NumericTools.redondea(cCP.getString("importe"),2).doubleValue()
										- NumericTools.redondea(cCP.getString("cobrado"),2).doubleValue(),2);
			} while (cCP.next());
			cCP.close();
		}

		// Recojemos el riesgo, si el cliente dispone de cliente padre
		// cojemos la informacion de los riesgos del padre, en caso contrario los del cliente por defecto.
		if(UsaClientePadre_558 && !Cli.clientePadre.equals("")){
			Cliente ClientePadre=Cliente.buscar(Cli.clientePadre);
			RiesgoenDias           = ClientePadre.riesgoEnDias;
			RiesgoenDocumentos     = ClientePadre.RiesgoEnDocumentos;
			RiesgoenImporte        = ClientePadre.riesgoEnImporte;
			RiesgoenTramite        = ClientePadre.RiesgoEnDiasTramite;
			RiesgoenImpago		   = "0";
		}else{
			RiesgoenDias           = Cli.riesgoEnDias;
			RiesgoenDocumentos     = Cli.RiesgoEnDocumentos;
			RiesgoenImporte        = Cli.riesgoEnImporte;
			RiesgoenTramite        = Cli.RiesgoEnDiasTramite;
			RiesgoenImpago		   = "0";
		}


		// This path never computes diasT, so no tramite check follows.
		double riesgo = NumericTools.redondea(RiesgoenDias,2);
		if (riesgo < dias && riesgo > 0) {
			if(!Cli.EvitaBlqAutVentas && !Cli.EvitaBlqDiasFras)
				RiesgoSobr = true;
		}

		if (NumericTools.redondea(impoImpago,2) > 0 ) RiesgoSobr = true;




		riesgo = NumericTools.redondea(RiesgoenDocumentos,2);
		if (riesgo < (docu + docuT) && riesgo > 0) {
			if(!Cli.EvitaBlqAutVentas)  RiesgoSobr = true;
		}

		riesgo = NumericTools.redondea(RiesgoenImporte,2);
		if (riesgo  < (impo + impoT) && riesgo > 0) {
			if(!Cli.EvitaBlqAutVentas)  RiesgoSobr = true;
		}


		return RiesgoSobr;
	}

	private static String sqlTexto(String valor) {
		// Doubles single quotes for SQL literals, so D'Or becomes D''Or; null is returned
		// unchanged.
		return valor == null ? null : valor.replace("'", "''");
	}



}
