/*
 * Represents one outstanding receivable from the CPENDIENTE table. It loads receivables by _ID, by
 * client and document, or through a filtered list query, and it saves or deletes them. It also
 * totals a list and charges against one entry. `generaConsultaPendientes` builds the SQL text that
 * both `getPendientes` and `getCantidadDocumentosPendientes` run. Parameter 619
 * (`par619_docAdicional`) is shared state: it decides whether the document key is `documento` or
 * `DocAdicional` in every lookup, save and new record. Parcel support lets an instance travel
 * between Android components, and it depends on the write and read orders matching field for
 * field.
 */
package quaravia.interfazUsuario.cobros.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

/**
 * Every text value spliced into SQL here first passes through `escapaComillas`, which doubles
 * single quotes so a value such as O'Brien becomes O''Brien inside the quoted literal.
 */
public class PendienteDeCobro implements Parcelable {
	private static final long serialVersionUID = -8730991262472792177L;

	public String cliente;
	public String documento;
	/**
	 * Holds the document type letter and may be null after unparcelling; `getPendientes` marks
	 * type 'T' (either case) as in process.
	 */
	public Character tipoDocumento;
	public Double cobrado;
	public String f_fecha;
	/**
	 * Holds the result of `DateTools.fecha(f_fecha)`. It stays null when parsing throws, and the
	 * bubble sorts below compare these integers.
	 */
	public Integer f_fechaNormalizado;
	public String f_vencimiento;
	public Integer f_vencimientoNormalizado;
	public String documentoAdicional;
	/**
	 * Holds the total owed; the amount still outstanding is always computed as `importe -
	 * cobrado`.
	 */
	public Double importe;
	public Double importeOriginalDocumento;
	/**
	 * Holds the state letter. `grabar` writes 'L' when nothing is outstanding and 'P' otherwise,
	 * and the open-only query also accepts 'D'.
	 */
	public char estado;
	public String _ID; 
	public boolean editando=false;
	/**
	 * This flag is excluded from the totals, and `getPendientes` sets it when the type is 'T'.
	 */
	public boolean enTramite=false;
	public String OBJType ="";
	public String INSTALLMENT ="";
	
	
	public static final Parcelable.Creator<PendienteDeCobro> CREATOR = new Parcelable.Creator<PendienteDeCobro>() {
		public PendienteDeCobro createFromParcel(Parcel in) {
			return new PendienteDeCobro(in);
		}

		public PendienteDeCobro[] newArray(int size) {
			return new PendienteDeCobro[size];
		}
	};

	/**
	 * Reads fields in exactly the order `writeToParcel` writes them; any added field must be
	 * inserted at the same position in both methods or every later read shifts. Each nullable
	 * boxed number is preceded by a presence byte, where 0 means null.
	 */
	protected PendienteDeCobro(Parcel in) {
	    _ID = in.readString();
	    cliente = in.readString();
	    documento = in.readString();
	    int mychar = in.readInt();
	    // `Integer.MAX_VALUE` is the sentinel for a null type, since no char value reaches it.
	    tipoDocumento = mychar == Integer.MAX_VALUE ? null : (char)mychar;
	    if (in.readByte() == 0) {
	        cobrado = null;
	    } else {
	        cobrado = in.readDouble();
	    }
	    f_fecha = in.readString();
	    if (in.readByte() == 0) {
	        f_fechaNormalizado = null;
	    } else {
	        f_fechaNormalizado = in.readInt();
	    }
	    f_vencimiento = in.readString();
	    if (in.readByte() == 0) {
	        f_vencimientoNormalizado = null;
	    } else {
	        f_vencimientoNormalizado = in.readInt();
	    }
	    documentoAdicional = in.readString();
	    if (in.readByte() == 0) {
	        importe = null;
	    } else {
	        importe = in.readDouble();
	    }
		if (in.readByte() == 0) {
			importeOriginalDocumento = null;
		} else {
			importeOriginalDocumento = in.readDouble();
		}
	    estado = (char)in.readInt();
	    editando = in.readByte() != 0;
	    enTramite = in.readByte() != 0;
	    OBJType = in.readString();
	    INSTALLMENT = in.readString();
	}

	/**
	 * Starts every field as an empty string, zero or a space, so a freshly built instance can be
	 * saved without null checks on those fields. The normalized dates and
	 * `importeOriginalDocumento` still start as null.
	 */
	public PendienteDeCobro() {
		iniciaDatosDocumento();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_ID);
	    dest.writeString(cliente);
		dest.writeString(documento);
		dest.writeInt(this.tipoDocumento != null ? (int)this.tipoDocumento : Integer.MAX_VALUE);
		if (cobrado == null) {
	        dest.writeByte((byte) (0));
	    } else {
	        dest.writeByte((byte) (1));
	        dest.writeDouble(cobrado);
	    }
		dest.writeString(f_fecha);
	    if (f_fechaNormalizado == null) {
	        dest.writeByte((byte) (0));
	    } else {
	        dest.writeByte((byte) (1));
	        dest.writeInt(f_fechaNormalizado);
	    }
	    dest.writeString(f_vencimiento);
	    if (f_vencimientoNormalizado == null) {
	        dest.writeByte((byte) (0));
	    } else {
	        dest.writeByte((byte) (1));
	        dest.writeInt(f_vencimientoNormalizado);
	    }
	    dest.writeString(documentoAdicional);
	    if (importe == null) {
	        dest.writeByte((byte) (0));
	    } else {
	        dest.writeByte((byte) (1));
	        dest.writeDouble(importe);
	    }
		if (importeOriginalDocumento == null) {
			dest.writeByte((byte) (0));
		} else {
			dest.writeByte((byte) (1));
			dest.writeDouble(importeOriginalDocumento);
		}
	    // Writes the primitive char as an int with no sentinel, because it cannot be null.
	    dest.writeInt((int)estado);
	    dest.writeByte((byte) (editando ? 1 : 0));
	    dest.writeByte((byte) (enTramite ? 1 : 0));
	    dest.writeString(OBJType);
	    dest.writeString(INSTALLMENT);
	}

	private static String escapaComillas(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}

	private PendienteDeCobro iniciaDatosDocumento() {
	    cliente = "";
		documento = "";
		// Sets the type to char 32, which is a space: the same blank type that
		// `puedoGenerarPendiente` and `generaConsultaPendientes` treat as no type.
		tipoDocumento = (char) 32;
		cobrado = 0.0;
		f_fecha = "";
		f_vencimiento = "";
		documentoAdicional = "";
		importe = 0.0;
		estado = ' ';
		OBJType = "";
		INSTALLMENT = "";
		return this;
	}

	/**
	 * Returns null when no row matches `_ID`. Date fields that fail to parse are logged and left
	 * null rather than aborting the load.
	 */
	public static PendienteDeCobro getPendienteByID(String id) {
		c_CreaQuerys query = new c_CreaQuerys();
		query.Inicilaiza(" CPENDIENTE ");
		query.CampoSelect("*");
		query.setWhere("_ID = '" + escapaComillas(id) + "'");
		c_Cursor cs = DbService.get().select(query);
		
		if (c_Cursor.moveToFirst(cs)) {
			PendienteDeCobro a_pendiente = new PendienteDeCobro();
			a_pendiente.cliente = cs.getString("codigo");
			a_pendiente.documento = cs.getString("documento");
			// Uses the first character of the stored type, so an empty `tipo` column throws here.
			a_pendiente.tipoDocumento = cs.getString("tipo").charAt(0);
			a_pendiente.cobrado = Double.parseDouble(cs
					.getString("cobrado"));
			a_pendiente.f_vencimiento = cs.getString("vencim");
			a_pendiente.importeOriginalDocumento = NumericTools.parseDouble(cs.getString("importedocumento"));
			a_pendiente.OBJType = cs.getString("objtype");
			a_pendiente.INSTALLMENT = cs.getString("installment");
			try {
				a_pendiente.f_vencimientoNormalizado = quaravia.tools.DateTools
						.fecha(a_pendiente.f_vencimiento);
			} catch (Exception ex) {
				quaravia.tools.Logger.inform(new Exception(
						"Formato de fecha no válido"),
						quaravia.tools.Logger.ErrorLevel.Critico);
			}

			a_pendiente.f_fecha = cs.getString("fecha");
			try {
				a_pendiente.f_fechaNormalizado = quaravia.tools.DateTools
						.fecha(a_pendiente.f_fecha);
			} catch (Exception ex) {
				quaravia.tools.Logger.inform(new Exception(
						"Formato de fecha no válido"),
						quaravia.tools.Logger.ErrorLevel.Critico);
			}

			a_pendiente.documentoAdicional = cs.getString("docadicional");

			a_pendiente.importe = NumericTools.parseDouble(cs.getString("importe"));
			a_pendiente.estado = cs.getString("estado").charAt(0);
			a_pendiente._ID = cs.getString("_id");
			cs.close();
			return a_pendiente;
		}
		return null;
	}

	/**
	 * Parameter 557 set to "1" disables receivable creation for every type. Otherwise only 'P',
	 * 'E' and space are excluded. A null argument throws when it is unboxed for the comparison.
	 */
	public static boolean puedoGenerarPendiente(Character tipoDocumento) {
		boolean par557DocSinPendiente = Parametros.get("557", "0")
				.equals("1");
		if (par557DocSinPendiente) {
			return false;
		} else {
			return tipoDocumento != 'P' && tipoDocumento != ' ' && tipoDocumento != 'E';
		}
	}

	/**
	 * Parameter 078 is read as a five-character S/N mask for types A, F, P, N and X, in that
	 * order. For example, with "SSNSS", type 'P' reads position 2, which is 'N', so it returns
	 * false. Type 'I' is always allowed and every other letter is refused. A mask shorter than
	 * five characters shows an error on each call and refuses everything.
	 */
	public static boolean EstaPermitidoElCobroDelDocumento(Character tipo) {
		if(Parametros.getInstance().par078_DocsCobrosPermitidos.length()<5) {
			Sistema.showMessage("Error en parametro", "El parametro 078 no está correctamente configurado y podria dar fallos en las ventas. Por favor corrija de inmediato el error.");
			return false;
		}

		switch(tipo) {
			case 'A':return (Parametros.getInstance().par078_DocsCobrosPermitidos.charAt(0)=='S');
			case 'F':return (Parametros.getInstance().par078_DocsCobrosPermitidos.charAt(1)=='S');
			case 'P':return (Parametros.getInstance().par078_DocsCobrosPermitidos.charAt(2)=='S');
			case 'N':return (Parametros.getInstance().par078_DocsCobrosPermitidos.charAt(3)=='S');
			case 'X':return (Parametros.getInstance().par078_DocsCobrosPermitidos.charAt(4)=='S');
			case 'I':return true;
			default:return false;
		}
	}

	/**
	 * Saves this entry as an update when a row with the same document key and type exists, and as
	 * an insert otherwise. It returns false when no row was affected, when the insert returns 0,
	 * or when any exception occurs.
	 */
	public boolean grabar() {
		c_CreaQuerys consulta = new c_CreaQuerys();
		boolean retorno = true;
		
		try {
			
			consulta.Inicilaiza(" CPENDIENTE ");
			 
			consulta.CampoSelect("count(documento)");
			String condicion = "";
			// Parameter 619 chooses the key column. The same condition drives both the existence
			// check and the update's WHERE, so the two always agree.
			if (Parametros.getInstance().par619_docAdicional)
				condicion = "DocAdicional = '" + escapaComillas(this.documentoAdicional)
						+ "'";
			else
				condicion = "documento = '" + escapaComillas(this.documento) + "'";
			
		    consulta.setWhere(condicion + " AND tipo='"+escapaComillas(String.valueOf(this.tipoDocumento))+"'");
			
			boolean alMenosUnRegistro = DbService.get().alMenosUnRegistro(" CPENDIENTE ", " where " + condicion + " AND tipo='"+escapaComillas(String.valueOf(this.tipoDocumento))+"'");
			
			consulta.Inserta("codigo", this.cliente, c_CreaQuerys.TiposDatos.STR);
			// The key column that is not in use is left out of the written fields, so an update
			// never overwrites it.
			if (!Parametros.getInstance().par619_docAdicional)
				consulta.Inserta("documento", this.documento,c_CreaQuerys.TiposDatos.STR);
			
			consulta.Inserta("tipo", this.tipoDocumento,	c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("cobrado",		
					this.cobrado.toString(),	c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("fecha", this.f_fecha, 	c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("vencim", this.f_vencimiento, c_CreaQuerys.TiposDatos.STR);
			if (Parametros.getInstance().par619_docAdicional)
				consulta.Inserta("DocAdicional",
						this.documentoAdicional,c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("importe", this.importe.toString(),	c_CreaQuerys.TiposDatos.STR);
			// Fills `importedocumento` from `importe`, not from `importeOriginalDocumento`.
			consulta.Inserta("importedocumento", this.importe.toString(),	c_CreaQuerys.TiposDatos.STR);
			// For example, importe 100.0 and cobrado 100.0 give 0, so 'L' is written. Because the
			// comparison is exact, a floating-point remainder such as 0.0000001 still writes 'P'.
			consulta.Inserta("estado", (this.importe - this.cobrado == 0) ? 'L': 'P', c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("objtype",this.OBJType,c_CreaQuerys.TiposDatos.STR);
			consulta.Inserta("installment",this.INSTALLMENT,c_CreaQuerys.TiposDatos.STR);
			

			if (alMenosUnRegistro) {
				int registrosAfectados = DbService.get().update(consulta);
				
				if (registrosAfectados > 0)
					Logger.log("Actualizo pendiente : " + consulta.Genera(c_CreaQuerys.TipoSentencia.UPDATE));
				else {
					retorno = false;
					Logger.log("ERROR Actualizo pendiente : "	+ consulta.Genera(c_CreaQuerys.TipoSentencia.UPDATE));
				}
			} else {
				long res = DbService.get().insert(consulta);
			
				if (res != 0)
					Logger.log("Insertado pendiente : "	+ consulta.Genera(c_CreaQuerys.TipoSentencia.INSERT));
				else {
					retorno = false;
					Logger.log("ERROR Insertando pendiente : " + consulta.Genera(c_CreaQuerys.TipoSentencia.INSERT));
				}
			}

		} catch (Exception ex) {
			try {
				Logger.log(ex.toString());
			} catch (Exception ex2) {
				return false;
				// No podrá ver el log
			}

			return false;
		}

		return retorno;
	}
	
	/**
	 * Builds a SELECT of `consultaABuscar` from CPENDIENTE. For example, `("*", "C1", null, 'F',
	 * CLIENTE, null, false)` yields `Select * from CPENDIENTE where 1=1 and tipo = 'F' and (
	 * codigo = 'C1') and (estado='P' or estado='D') and (tipo<>'E') order by fecha` (spacing
	 * simplified).
	 */
	public static String generaConsultaPendientes(String consultaABuscar,String codigoCliente, String documento,
			Character tipo, BuscarPor buscarPor, OrdenarPor ordenarPor,
			boolean incluirTodos) {

		String select = consultaABuscar;
		String where = "";
		String conectorAnd = "";
		String ordenar = "";

		String var;
		String from = " CPENDIENTE ";

		// With no documento, where begins with " where 1=1 ", so every added condition is joined
		// with " and ".
		if (documento != null && !documento.equals("")) {
			if (Parametros.getInstance().par619_docAdicional)
				var = " where  docadicional = '";
			else
				var = " where  documento = '";
			where = where + var + escapaComillas(documento) + "'";
			conectorAnd = " and ";
		} else {
			where += " where 1=1 ";
			conectorAnd = " and ";
		}
		// A null or blank type adds no type filter.
		if (tipo != null && !tipo.equals(' ')) {
			where += conectorAnd + " tipo = '" + escapaComillas(String.valueOf(tipo)) + "'";
			conectorAnd = " and ";
		}
		if (codigoCliente != null && !codigoCliente.equals("")) {
			String[] listaClientes = null;

			// PADRE swaps the given code for the single code that `Cliente.getClienteSegunPadre`
			// returns. CIF expands it into every code that `getClientesDeCIF` returns, and the
			// codes are ORed inside one parenthesis.
			if (buscarPor == BuscarPor.PADRE) {// clientes base
				listaClientes = new String[1];
				listaClientes[0] = Cliente.getClienteSegunPadre(codigoCliente);

			}
			if (buscarPor == BuscarPor.CIF) {
				listaClientes = Cliente.getClientesDeCIF(codigoCliente);
			}

			// CLIENTE, or a CIF lookup that returns null, falls back to the code as given.
			if (listaClientes == null) {
				listaClientes = new String[1];
				listaClientes[0] = codigoCliente;
			}

			for (int i = 0; i < listaClientes.length; i++) {
				where += (i == 0 ? conectorAnd + " (" : " or ") + " codigo = '" + escapaComillas(listaClientes[i]) + "'";
			}
			// An empty CIF list adds neither an opening nor a closing parenthesis, so no client
			// filter is applied.
			if (listaClientes.length > 0) {
				where += ")";
				conectorAnd = " and ";
			}
		}

		String fecha = "fecha";
		if (ordenarPor == null)
			ordenarPor = OrdenarPor.DEFAULT;
		switch (ordenarPor) {

			case DEFAULT:
				ordenar = " order by " + fecha + " ";
				break;
			case DOCUMENTO:
				ordenar = " order by documento ";
				break;
			case FECHA:
				// Dates are assumed to be stored as DD/MM/YYYY. The substrings reorder them to
				// YYYYMMDD as alias f, so text ordering matches date ordering. The alias is
				// prepended to the select list.
				fecha =  "substr(fecha,7,4)|| substr(fecha,4,2) || substr(fecha,1,2) as f,";
				fecha += select;
				// Count queries keep the plain select and get no ORDER BY at all, because an extra
				// column and ordering would be meaningless for a scalar count.
				if (!consultaABuscar.toLowerCase().contains("count")) {
					select = fecha;
					ordenar = " order by f ";
				}
				break;
			case VENCIMIENTO:
				fecha =  "substr(vencim,7,4)|| substr(vencim,4,2) || substr(vencim,1,2) as f,";
				fecha += select;
				if (!consultaABuscar.toLowerCase().contains("count")) {
					select = fecha;
					ordenar = " order by f ";
				}
				break;
			case IMPORTE:
				ordenar = " order by importe ";
				break;
			case COBRADO:
				ordenar = " order by cobrado ";
				break;
		}

		// Without `incluirTodos`, only states P and D are returned and type E is excluded. This is
		// always ANDed, which relies on the WHERE clause already being non-empty.
		if (!incluirTodos)
			where += " and (estado='P' or estado='D') and (tipo<>'E')";
		return "Select " + select + " from " + from + where + ordenar;

	}
	
	/**
	 * Sorts in place by due date with a bubble sort. A null due date makes the comparison throw;
	 * the exception is logged and the array is returned partly sorted.
	 */
	public static PendienteDeCobro[] ordenarPorFechaVTO(PendienteDeCobro[] datos) {
		int i;
		int ultimoCambio;
		PendienteDeCobro aux;

		// Cada pasada llega solo hasta el último intercambio de la anterior
		for (int array_length = datos.length - 1; array_length > 0; array_length = ultimoCambio) {
			ultimoCambio = 0;
			for (i = 0; i < array_length; i++) {
				try {
					if (datos[i].f_vencimientoNormalizado > datos[i + 1].f_vencimientoNormalizado) {
						aux = datos[i];
						datos[i] = datos[i + 1];
						datos[i + 1] = aux;
						ultimoCambio = i;
					}
				} catch (Exception ex) {
					Logger.inform(ex,Logger.ErrorLevel.Leve);
					return datos;
				}
			}
		}
		return datos;
	}

	/**
	 * Sorts in place by issue date, with the same early exit and the same partial-sort behaviour
	 * on a null date as `ordenarPorFechaVTO`. Here the bound counts elements rather than the last
	 * index.
	 */
	public static PendienteDeCobro[] ordenarPorFecha(PendienteDeCobro[] datos) {
		int i;
		int ultimoCambio;
		PendienteDeCobro aux;

		// Cada pasada llega solo hasta el último intercambio de la anterior
		for (int array_length = datos.length; array_length > 0; array_length = ultimoCambio) {
			ultimoCambio = 0;
			for (i = 0; i < array_length - 1; i++) {
				try {
					if (datos[i].f_fechaNormalizado > datos[i	+ 1].f_fechaNormalizado) {
						aux = datos[i];
						datos[i] = datos[i + 1];
						datos[i + 1] = aux;
						ultimoCambio = i + 1;
					}
				} catch (Exception ex) {
					Logger.inform(ex,Logger.ErrorLevel.Leve);
					return datos;
				}
			}
		}
		return datos;
	}
	
	/**
	 * Counts open receivables only, because `incluirTodos` is false. It returns 0 when the query
	 * or the number parse throws.
	 */
	public static int getCantidadDocumentosPendientes(String codigoCliente, String documento, Character tipo, BuscarPor buscarPor)
	{
		try {			
			String consultaAuxiliar = generaConsultaPendientes("count(*)",codigoCliente, documento,tipo, buscarPor, OrdenarPor.DEFAULT,false);
			
			String registros = DbService.get().executeEscalar(consultaAuxiliar);
		
			return NumericTools.parseInt(registros);
		} catch (Exception ex) {
			Logger.inform(ex,Logger.ErrorLevel.Advertencia);
			return 0;
		}
	}
	
	/**
	 * Loads matching receivables in query order. A non-zero `importe` keeps only rows whose
	 * outstanding amount has the same sign, and it stops reading once the accumulated outstanding
	 * amount reaches its absolute value. It returns an empty array when there are no rows or on
	 * any exception.
	 */
	public static PendienteDeCobro[] getPendientes(String codigoCliente,
			String documento, Character tipo, BuscarPor buscarPor, OrdenarPor ordenarPor,
			Double importe, boolean incluirTodos, boolean soloPermitidos) {
		try {			

			boolean filtroImportes=(importe != null) && (importe!=0);
			boolean esNegativo=(importe != null) && (importe < 0);
			boolean porImporteCompleto=false;
			Double importeAcumulado = 0.0;

			String consultaAuxiliar = generaConsultaPendientes("*",
					codigoCliente, documento, tipo, buscarPor, ordenarPor,
					incluirTodos);

			ArrayList<PendienteDeCobro> listaPendientes = new ArrayList<PendienteDeCobro>();
			c_Cursor cs = DbService.get().executeCursor(consultaAuxiliar);
			if (c_Cursor.moveToFirst(cs)) {
				do {

					PendienteDeCobro aux = new PendienteDeCobro();
					aux.cliente = cs.getString("codigo");
					aux.documento = cs.getString("documento");
					aux.tipoDocumento = cs.getString("tipo").charAt(0);
					aux.cobrado = NumericTools.parseDouble(cs.getString("cobrado"));
					aux.f_vencimiento = cs.getString("vencim");
					aux.importeOriginalDocumento = NumericTools.parseDouble(cs.getString("importedocumento"));
					aux.OBJType = cs.getString("objtype");
					aux.INSTALLMENT = cs.getString("installment");
					try {
						aux.f_vencimientoNormalizado = quaravia.tools.DateTools
								.fecha(aux.f_vencimiento);
					} catch (Exception ex) {
						quaravia.tools.Logger.inform(new Exception(
								"Formato de fecha no válido"),
								quaravia.tools.Logger.ErrorLevel.Critico);
					}

					aux.f_fecha = cs.getString("fecha");
					try {
						aux.f_fechaNormalizado = quaravia.tools.DateTools
								.fecha(aux.f_fecha);
					} catch (Exception ex) {
						quaravia.tools.Logger.inform(new Exception(
								"Formato de fecha no válido"),
								quaravia.tools.Logger.ErrorLevel.Critico);
					}

					aux.documentoAdicional = cs.getString("docadicional");

					aux.importe = NumericTools.parseDouble(cs.getString("importe"));
					aux.estado = cs.getString("estado").charAt(0);
					aux._ID = cs.getString("_id");
					aux.enTramite=(Character.toUpperCase(aux.tipoDocumento)=='T');
					
					porImporteCompleto=false;
					
					// With `soloPermitidos`, types refused by parameter 078 are skipped entirely
					// and do not count toward the accumulated amount.
					if (!soloPermitidos || EstaPermitidoElCobroDelDocumento(aux.tipoDocumento)) {
						if (filtroImportes) {
							if (esNegativo && (aux.importe - aux.cobrado < 0)) {
								listaPendientes.add(aux);
								porImporteCompleto=true;
							}
							if (!esNegativo	&& (aux.importe - aux.cobrado > 0)) {
								listaPendientes.add(aux);
								porImporteCompleto=true;
							}
						} else {
							listaPendientes.add(aux);
							porImporteCompleto=true;
						}
					}

					if (porImporteCompleto) {
						// The accumulated amount is rounded to the decimals in parameter 029 at
						// each step. For example, with importe 150 and rows outstanding 100 and
						// then 80, the sum reaches 180 on the second row, both rows are kept, and
						// reading stops.
						importeAcumulado = NumericTools.redondea(importeAcumulado + aux.importe - aux.cobrado,Parametros.getInstance().par029_DecimalesImportes);

						if (filtroImportes) {
							if (Math.abs(importeAcumulado) >= Math.abs(importe)) {
								// Moving to the last row makes the following `next()` return
								// false, which ends the loop. The row just added stays in the
								// result, so the sum may overshoot the requested amount.
								cs.moveToLast();
							}
						}
					}

				} while (cs.next());
				cs.close();

				return (PendienteDeCobro[]) listaPendientes
						.toArray(new PendienteDeCobro[0]);
			} 
			return new PendienteDeCobro[0];
		} catch (Exception ex) {
			Logger.inform(ex,Logger.ErrorLevel.Advertencia);
			return new PendienteDeCobro[0];
		}
	}
	
	/**
	 * Same search as the full overload, with `incluirTodos` fixed to false, so only open entries
	 * are returned.
	 */
	public static PendienteDeCobro[] getPendientes(String codigoCliente,
			String documento, Character tipo, BuscarPor buscarPor,
			OrdenarPor ordenarPor, Double importeMaximo, boolean soloPermitidos) {
			return getPendientes(codigoCliente,
					documento, tipo, buscarPor, ordenarPor, importeMaximo,
					false, soloPermitidos);
	
	}
	
	/**
	 * Sums `importe` over entries not marked `enTramite`, rounding to the parameter 029 decimals
	 * after each addition.
	 */
	public static Double getImporteTotal(PendienteDeCobro[] pendientes) {
		Double total = 0.0;
		PendienteDeCobro pendiente;
		
		for (int i = 0; i < pendientes.length; i++) {
			pendiente = pendientes[i];
			if (!pendiente.enTramite) {
				total = NumericTools.redondea(total + pendiente.importe,Parametros.getInstance().par029_DecimalesImportes);
			}
		}
		return total;
	}
	
	public static Double getImporteCobrado(PendienteDeCobro[] pendientes) {
		Double total = 0.0;
		PendienteDeCobro pendiente;
		
		for (int i = 0; i < pendientes.length; i++) {
			pendiente = pendientes[i];
			if (!pendiente.enTramite)
				total = NumericTools.redondea(total+ pendiente.cobrado,Parametros.getInstance().par029_DecimalesImportes);
		}
		return total;
	}

	/**
	 * Sums the outstanding amount only for entries that are not in process and whose type
	 * parameter 078 allows. A misconfigured parameter 078 shows its error once for each entry.
	 */
	public static Double getImporteRestante(PendienteDeCobro[] pendientes) {
		double restante = 0;
		PendienteDeCobro pendiente;
		for (int i = 0; i < pendientes.length; i++) {
			pendiente = pendientes[i];
			if (!pendiente.enTramite && EstaPermitidoElCobroDelDocumento(pendiente.tipoDocumento)) {
				restante = NumericTools.redondea(restante + pendiente.importe - pendiente.cobrado,Parametros.getInstance().par029_DecimalesImportes);
			}
		}

		return restante;
	}
	
	/**
	 * Matches the given document against either `documento` or `docadicional`, so it works
	 * whichever key parameter 619 selects. It returns null when no _ID is found.
	 */
	public static PendienteDeCobro getPendiente(String codigoCliente,
			String documento, String tipo) {
		String id = DbService.get().executeEscalar("Select _ID from cPendiente where codigo='" + escapaComillas(codigoCliente)
									+ "' and (documento='" + escapaComillas(documento)+ "' or docadicional='"+ escapaComillas(documento) + "') and tipo='" + escapaComillas(tipo)+"'");
		
		if(id != null)
			return getPendienteByID(id);
		else return null;
	}

	/**
	 * Caps the charge at the outstanding amount and returns the excess as change. For example,
	 * with importe 100, cobrado 30 and 90 offered, 70 is charged and 20 is returned. It returns -1
	 * when the charge cannot be saved or any step throws.
	 */
	public double cobrar(String recibo,String formaDeCobro,Double importeACobrar) {
		try {
			Double aux_devuelto = 0.0;
			PendienteDeCobro pendiente = this;
			
			if (importeACobrar > (pendiente.importe - pendiente.cobrado)) {
				aux_devuelto = importeACobrar - (pendiente.importe - pendiente.cobrado);
				importeACobrar = pendiente.importe - pendiente.cobrado;
			}
			Cobro aux_cobro = new Cobro(pendiente, importeACobrar, formaDeCobro);
			aux_cobro.recibo=recibo;
			if (!aux_cobro.grabarCobro())
			{
				return -1;
			} 
			else
				return aux_devuelto;

		} catch (Exception ex) {
			Logger.log(ex.toString());
			Logger.inform(ex,Logger.ErrorLevel.Advertencia);
			return -1;
		}
	}
	
	/**
	 * Deletes by `_ID`. It returns true only when at least one row was removed, and false on an
	 * exception.
	 */
	public boolean borrarPendiente() {
		boolean retorno = false;
		try {
			c_CreaQuerys consulta = new c_CreaQuerys();
			consulta.Inicilaiza(" CPENDIENTE ");
			consulta.CampoSelect("*");
			consulta.setWhere("_ID = '" + escapaComillas(this._ID) + "'");
			if(DbService.get().delete(consulta) > 0)
				retorno = true;
		} catch (Exception ex) {
			return false;
		}
		return retorno;
	}

	public enum BuscarPor {
		CLIENTE, PADRE, CIF, buscarPor
	};

	public enum OrdenarPor {
		DEFAULT, DOCUMENTO, FECHA, VENCIMIENTO, IMPORTE,COBRADO
	};
	
	public static final String IMPORTE = "IMPORTE";
	public static final String PENDIENTE = "PENDIENTE";
	public static final String POSITIVO_NEGATIVO="POSITIVO_NEGATIVO";
	
	
	/**
	 * Creates and saves a receivable for a document. It returns null when the type is excluded,
	 * when the payment method's type is 'R', or when the save fails. The document's own payment
	 * method takes precedence over the client's default.
	 */
	public static PendienteDeCobro generarPendiente(
			Documento documento) {

		if (!PendienteDeCobro.puedoGenerarPendiente(documento.getTipo()))
			return null;

		// Establecemos el pendiente
		Cliente cliente = Cliente.buscar(documento.getCodigoCliente());

		// Miramos la forma de cobro
		c_CreaQuerys consulta = new c_CreaQuerys();
		consulta.Inicilaiza(" CFORMAS ");
		consulta.CampoSelect("tipo");

		String formaDeCobroDefecto = cliente.formaDeCobroDefecto;
		
		if (documento.getFormaCobro() != null
				&& documento.getFormaCobro().length() > 0) {
			formaDeCobroDefecto = documento.getFormaCobro();
		} else {
			Logger.log("El documento "
					+ documento.getcodigoDocumento()
					+ " no tiene una forma de cobro asignada y por tanto se usa la del cliente "
					+ cliente.codigo + "/" + cliente.formaDeCobroDefecto);
		}
		
		consulta.setWhere("codigo='" + escapaComillas(formaDeCobroDefecto) + "'");

		String aux_tipoFormaCobro = DbService.get().executeEscalar(consulta);
		// A payment method of type 'S' is charged in full right after saving.
		boolean aux_autocobro = "S".equals(aux_tipoFormaCobro);

		Logger.log("El tipo " + aux_tipoFormaCobro + " de la forma de cobro "
				+ formaDeCobroDefecto);
		if ("R".equals(aux_tipoFormaCobro))
			return null;

		PendienteDeCobro nuevoPendiente = new PendienteDeCobro();
		nuevoPendiente.cliente = cliente.codigo;
		nuevoPendiente.cobrado = 0.0;
		if (Parametros.getInstance().par619_docAdicional)
			nuevoPendiente.documentoAdicional = documento
					.getcodigoDocumento();
		else
			nuevoPendiente.documento = documento.getcodigoDocumento();
		nuevoPendiente.estado = 'P';
		// The issue date and the due date are both set to today's date.
		nuevoPendiente.f_fecha = DateTools.nowHumanDate();
		nuevoPendiente.f_vencimiento = DateTools.nowHumanDate();
		nuevoPendiente.importe = NumericTools.redondea(documento
				.getImporteDocumento().ImporteTotal,
				Parametros.getInstance().DecimalesImportesTotales);
		nuevoPendiente.tipoDocumento = documento.getTipo();

		if (nuevoPendiente.grabar()) {
			if (aux_autocobro) {

				// Parameter 518 supplies the receipt number and is incremented only after a
				// successful charge, so a failed charge reuses the same number next time.
				if (nuevoPendiente.cobrar(Parametros.get("518",0).toString(),
						formaDeCobroDefecto, nuevoPendiente.importe) == -1) {
					Sistema.showMessageAndLog(R.string.error, R.string.error_grabando_autocobro,"Error cobrando automaticamente");
				} else {
					//Incrementamos el contador de recibos
					Parametros.incrementa("518");
				}
			}
		} else {
			Logger.log("No se ha podido grabar el pendiente de cobro para el documento "
					+ documento.getcodigoDocumento());
			return null;
		}

		return nuevoPendiente;
	}
}
