/*
 * Models a customer loaded from the local tables CCLIENTES, CDIRENV, CRUTAS, CPEDIDOS and
 * CGRUPOANEX, and gathers static lookups keyed by customer code. localizaCliente builds a fully
 * populated instance and normalises several values on the way in. Instance methods then query by
 * the instance's codigo, and getDireccionDeEnvio overlays the env_* fields with one delivery
 * address. Instances cross screens through the Parcel constructor and writeToParcel, which must
 * read and write fields in the same order. Each SQL string is built by concatenation, with every
 * value passed through literal.
 */
package quaravia.maestros.alternativos;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;
import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.interfazUsuario.iuMenuDatosCliente;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Rutas;
import quaravia.maestros.c_Mensajes;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

/**
 * Representa un cliente, y métodos estaticos que tiene relacion con un cliente.
 */
public class Cliente implements Serializable, iBindable {

	/**
	 * Extra key under which mostrarFicha puts this customer into the Intent that opens the
	 * customer screen.
	 */
	public static final String CLIENTE = "CLIENTE";

	/**
	 * Stored in the database as one letter: "N", "B" or "P"; ObtenerEstado maps the letter to a
	 * value and writeToParcel writes the first letter of the name.
	 */
	public enum Estado {NORMAL, BLOQUEADO, POTENCIAL}

	/*Campos de cliente*/
	public String codigo = "";
	public String nombreFiscal = "";
	public String nombreComercial = "";
	public String direccion = "";
	public String poblacion = "";
	public String CIF = "";
	public String aplicarRecargo = "";
	public String tarifaDefecto = "";
	public String Descuento1 = "";
	public String Descuento2 = "";
	public String Descuento3 = "";
	public String Descuento4 = "";
	public String personaDeContacto = "";
	public String telefono1 = "";
	public String telefono2 = "";
	public String formaDeCobroDefecto = "";
	public String grupo = "";
	/**
	 * Letters of the document types the customer may use, filled by rellenaDocumentosPermitidos; a
	 * space entry is added when parameter par015_PermitirNOventa is on.
	 */
	public ArrayList<Character> documentosPermitidos = new ArrayList<>();
	public String riesgoEnImporte = "";
	/**
	 * localizaCliente replaces a zero value here with "9999".
	 */
	public String RiesgoEnDocumentos = "";
	public String RiesgoEnDiasTramite = "";
	public String riesgoEnDias = "";
	public String valorar = "";
	public String descuentoLinea = "";
	public String codigoPostal = "";
	public String provincia = "";
	public String DireccionDeEnvioPorDefecto = "";
	/**
	 * nuevoCliente sets this to "X"; customers read from the table take the value of column modif.
	 */
	public String modificado = "";
	public Estado estado = Estado.NORMAL;
	public String diaDeReparto = "";
	/**
	 * localizaCliente turns a zero or unparsable value of either rentabilidad field into "-999".
	 */
	public String rentabilidadMaxima = "";
	public String rentabilidadMinima = "";
	public String anotaciones = "";
	public String TPCDesvio = "";
	public String clientePadre = "";
	public String tarifaDefectoVentas = "";
	public String longitud = "";
	public String latitud = "";

	public String eMail = "";

	/**
	 * ventasTotales and margenesVentas feed RentabilidadReal; margen comes from column tolerancia.
	 */
	public double ventasTotales = 0;
	public double margenesVentas = 0;
	public double margen = 0;
	public boolean ObvioRentabilidad = false;
	public boolean aplicarIVA = true;
	public boolean enRuta;
	/**
	 * Starts as "0" and becomes "2" whenever EvitaBlqAutVentas is true, both in localizaCliente
	 * and when rebuilt from a Parcel.
	 */
	public String motivoDesbloqueo = "0";
	public boolean riesgoSobrepasado;
	/**
	 * Default document letter; it starts as 'P' and rellenaDocumentosPermitidos replaces it with
	 * the letter of the last position whose digit is 2.
	 */
	public char documDefecto;
	/**
	 * Alternative rate codes, taken from column taralter split on ':'; "T1:T2" gives {"T1", "T2"}.
	 */
	public String[] tarifasAlternativas;
	public String grupoEstrategico = "";
	public String tipoEstablecimiento = "";
	public String sinPromo = "";
	public boolean EvitaBlqAutVentas = false;
	public boolean EvitaBlqDiasFras = false;
	/*Campos de direccion de envio*/
	public String env_codigo;
	public String env_codCliente;
	public String env_nombre;
	public String env_direccion;
	public String env_poblacion;
	public String env_provincia;
	public String env_telefono;
	public String env_cif;
	public String env_cpostal;
	public String env_modificado;
	public String env_longitud;
	public String env_latitud;
	public String orden_visita;
	public String hora_visita;
	public String forzarVisualizarDatos = "";
	/**
	 * def_ruta and def_orden_visita hold the first route and order found by getRutaYOrden.
	 */
	public String def_ruta;
	public String def_orden_visita;
	public boolean refrescar = false;

	private static final long serialVersionUID = 4009876940164244442L;

	public static final Parcelable.Creator<Cliente> CREATOR = new Parcelable.Creator<Cliente>() {
		public Cliente createFromParcel(Parcel in) {
			return new Cliente(in);
		}

		public Cliente[] newArray(int size) {
			return new Cliente[size];
		}
	};
	/**
	 * Indexes into the array returned by getNombreCliente: 0 is the fiscal name and 1 the
	 * commercial name.
	 */
	public static final int NOMBRE_FISCAL = 0;
	public static final int NOMBRE_COMERCIAL = 1;

	/**
	 * Private, so instances come only from nuevoCliente, localizaCliente or the Parcel creator;
	 * documDefecto is set to 'P' before the fields are cleared.
	 */
	private Cliente() {
		documDefecto = 'P';
		Limpia();
		LimpiaEnvio();
	}

	// Constructor con parcel
	private Cliente(Parcel c) {
		// Reads must follow exactly the order of writeToParcel, since a Parcel has no field names.
		// If any read throws, the outer catch stops reading and the remaining fields keep their
		// initial values. documentosPermitidos and the env_* fields are not carried.
		documDefecto = 'P';
		try {
			this.codigo = c.readString();
			this.nombreFiscal = c.readString();
			this.nombreComercial = c.readString();
			this.direccion = c.readString();
			this.poblacion = c.readString();
			this.CIF = c.readString();
			this.aplicarRecargo = c.readString();
			this.tarifaDefecto = c.readString();
			this.Descuento1 = c.readString();
			this.Descuento2 = c.readString();
			this.Descuento3 = c.readString();
			this.Descuento4 = c.readString();
			this.personaDeContacto = c.readString();
			this.telefono1 = c.readString();
			this.telefono2 = c.readString();
			this.eMail = c.readString();
			this.formaDeCobroDefecto = c.readString();
			this.grupo = c.readString();
			this.riesgoEnImporte = c.readString();
			this.RiesgoEnDocumentos = c.readString();
			this.RiesgoEnDiasTramite = c.readString();
			this.riesgoEnDias = c.readString();
			this.valorar = c.readString();
			this.descuentoLinea = c.readString();
			this.codigoPostal = c.readString();
			this.provincia = c.readString();
			this.DireccionDeEnvioPorDefecto = c.readString();
			this.modificado = c.readString();
			// The state travels as one letter; for example BLOQUEADO is written as "B" and mapped
			// back to BLOQUEADO here.
			this.estado = ObtenerEstado(c.readString());
			this.diaDeReparto = c.readString();
			this.rentabilidadMaxima = c.readString();
			this.rentabilidadMinima = c.readString();
			this.anotaciones = c.readString();
			this.TPCDesvio = c.readString();
			this.clientePadre = c.readString();
			this.tarifaDefectoVentas = c.readString();
			this.ventasTotales = c.readDouble();
			this.margenesVentas = c.readDouble();
			this.margen = c.readDouble();
			this.ObvioRentabilidad = (c.readInt() != 0);
			this.aplicarIVA = (c.readInt() != 0);
			this.motivoDesbloqueo = c.readString();
			// Written as the text "true" or "false" by String.valueOf, so Boolean.parseBoolean
			// restores the same value.
			this.riesgoSobrepasado = Boolean.parseBoolean(c.readString());
			this.grupoEstrategico = c.readString();
			this.tipoEstablecimiento = c.readString();
			this.EvitaBlqAutVentas = (c.readInt() != 0);
			if (EvitaBlqAutVentas) this.motivoDesbloqueo = "2";
			this.EvitaBlqDiasFras = (c.readInt() != 0);
			try {
				// Last value in the Parcel; if it cannot be read, an empty array is used.
				this.tarifasAlternativas = c.createStringArray();
			} catch (Exception e) {
				this.tarifasAlternativas = new String[0];
			}
		} catch (Exception err) {
		}
	}

	/**
	 * Resets every env_* field to "" and always returns true.
	 */
	public boolean LimpiaEnvio() {
		this.env_codigo = "";
		this.env_codCliente = "";
		this.env_nombre = "";
		this.env_direccion = "";
		this.env_poblacion = "";
		this.env_provincia = "";
		this.env_telefono = "";
		this.env_cif = "";
		this.env_cpostal = "";
		this.env_modificado = "";
		this.env_longitud = "";
		this.env_latitud = "";
		return true;
	}

	/**
	 * Resets the customer fields to empty values, the state to NORMAL and the lists to new empty
	 * ones, and always returns true. The env_* fields, sinPromo, longitud, latitud and
	 * documDefecto are not touched here.
	 */
	public boolean Limpia() {
		this.codigo = "";
		this.nombreFiscal = "";
		this.nombreComercial = "";
		this.direccion = "";
		this.poblacion = "";
		this.CIF = "";
		this.aplicarRecargo = "";
		this.tarifaDefecto = "";
		this.Descuento1 = "";
		this.Descuento2 = "";
		this.Descuento3 = "";
		this.Descuento4 = "";
		this.personaDeContacto = "";
		this.telefono1 = "";
		this.telefono2 = "";
		this.formaDeCobroDefecto = "";
		this.grupo = "";
		this.documentosPermitidos = new ArrayList<>();
		this.riesgoEnImporte = "";
		this.RiesgoEnDocumentos = "";
		this.RiesgoEnDiasTramite = "";
		this.riesgoEnDias = "";
		this.valorar = "";
		this.descuentoLinea = "";
		this.codigoPostal = "";
		this.provincia = "";
		this.DireccionDeEnvioPorDefecto = "";
		this.modificado = "";
		this.estado = Estado.NORMAL;
		this.diaDeReparto = "";
		this.rentabilidadMinima = "";
		this.rentabilidadMaxima = "";
		this.anotaciones = "";
		this.TPCDesvio = "";
		this.tarifaDefectoVentas = "";
		this.clientePadre = "";
		this.ventasTotales = 0;
		this.margenesVentas = 0;
		this.margen = 0;
		this.ObvioRentabilidad = false;
		this.tarifasAlternativas = new String[0];
		this.def_orden_visita = "";
		this.def_ruta = "";
		this.eMail = "";
		this.EvitaBlqAutVentas = false;
		this.EvitaBlqDiasFras = false;
		return true;
	}

	/**
	 * Doubles each single quote so the value fits inside a quoted SQL literal; for example O'Neil
	 * becomes O''Neil. Null is returned unchanged.
	 */
	private static String literal(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}

	/**
	 * Reads column notas again from CCLIENTES instead of using the anotaciones field; a null
	 * result becomes "".
	 */
	public String getAnotaciones() {
		String Sql = "SELECT notas FROM  CCLIENTES  WHERE CODIGO = '" + literal(this.codigo) + "'";
		String resultado = DbService.get().executeEscalar(Sql);
		return resultado == null ? "" : resultado;
	}

	/**
	 * Finds the delivery address code stored in CRUTAS for this customer, route and order, then
	 * loads it with no fallback code. Returns false when the code is empty, when the address is
	 * not found or when anything throws.
	 */
	public boolean getDireccionDeEnvioEnRuta(String ruta, String orden) {
		try {
			String Sql = "select direnvio from  CRUTAS  where cliente='" + literal(this.codigo) + "' and ruta ='" + literal(ruta) + "' and orden='" + literal(orden) + "'";
			String codDir = DbService.get().executeEscalar(Sql);
			if (codDir.equals("")) return false;
			return getDireccionDeEnvio(codDir, "");
		} catch (Exception ce) {
			return false;
		}
	}

	/**
	 * Obtiene la lista de direcciones.
	 *
	 * @param codcli código del cliente
	 * @return las direcciones de envío, o la dirección del propio cliente si no tiene ninguna
	 */
	public static String[] getDireccionesFisicasDeEnvio(String codcli) {
		// Returns the address texts (column direc) of all delivery addresses of the customer. If
		// there are none, the result is a single entry with the customer's own address. If
		// anything throws, the result is a single empty string.
		try {
			String Sql = "select direc from cdirenv where codcli = '" + literal(codcli) + "'";
			c_Cursor cDirenv = DbService.get().executeCursor(Sql);

			// The array is sized from getCount, so one slot is filled for each row as the do/while
			// loop moves through the cursor.
			if (c_Cursor.moveToFirst(cDirenv)) {
				String[] parametros = new String[cDirenv.getCount()];

				int i = 0;
				do {
					parametros[i] = cDirenv.getString(0);
					i++;
				} while (cDirenv.next());
				cDirenv.close();
				return parametros;
			}

			Sql = "select direc from cclientes where codigo = '" + literal(codcli) + "'";
			String direcCliente = DbService.get().executeEscalar(Sql);
			return new String[]{direcCliente};

		} catch (Exception e) {
			Logger.inform(e, Logger.ErrorLevel.Advertencia);
			return new String[]{""};
		}
	}

	/**
	 * Returns the delivery address codes (column coddir) of this customer. When there are none,
	 * env_direccion is set to the customer's own address and an empty array is returned.
	 */
	public String[] getDireccionesDeEnvio(String codigoDireccion) {
		try {
			String Sql = "select coddir from cdirenv where codcli = '" + literal(this.codigo) + "'";
			c_Cursor cDirenv = DbService.get().executeCursor(Sql);
			if (c_Cursor.moveToFirst(cDirenv)) {
				String[] parametros = new String[cDirenv.getCount()];
				int i = 0;
				do {
					parametros[i] = cDirenv.getString(0);
					i++;
				} while (cDirenv.next());
				cDirenv.close();
				return parametros;
			} else {
				this.env_direccion = this.direccion;
				return new String[0];
			}
		} catch (Exception ce) {
			Logger.inform(ce, Logger.ErrorLevel.Advertencia);
			return new String[0];
		}
	}

	/**
	 * Clears the env_* fields and then loads the address coddir of this customer. Returns true
	 * only when that row exists. Otherwise it tries coddirRespaldo once, passing null as the next
	 * fallback so the recursion stops there, and returns false even if the fallback address loads.
	 * With no fallback, the customer's own data is copied into env_* with an empty env_codigo.
	 */
	public boolean getDireccionDeEnvio(String coddir, String coddirRespaldo) {
		LimpiaEnvio();
		String Sql = "select * from cdirenv where codcli = '" + literal(this.codigo) + "' and coddir='" + literal(coddir) + "'";
		c_Cursor cDirenv = DbService.get().executeCursor(Sql);
		if (c_Cursor.moveToFirst(cDirenv)) {
			this.env_codCliente = cDirenv.getString("codcli");
			this.env_codigo = cDirenv.getString("coddir");
			this.env_nombre = cDirenv.getString("nombre");
			this.env_direccion = cDirenv.getString("direc");
			this.env_poblacion = cDirenv.getString("poblac");
			this.env_provincia = cDirenv.getString("provincia");
			this.env_telefono = cDirenv.getString("telefono");
			this.env_cif = cDirenv.getString("cif");
			this.env_cpostal = cDirenv.getString("cpostal");
			this.env_modificado = cDirenv.getString("modif");
			try {
				this.env_longitud = cDirenv.getString("longitud");
			} catch (Exception ce) {
				this.env_longitud = "";
			}
			try {
				this.env_latitud = cDirenv.getString("latitud");
			} catch (Exception ce) {
				this.env_latitud = "";
			}
			// A non-empty rate or sinpromo value on the address row overrides the customer's
			// tarifaDefecto and sinPromo; failures here are ignored so the address stays loaded.
			if (!this.env_codigo.trim().equals("")) {
				try {
					String tar = DbService.get().executeEscalar("Select tarifa from cdirenv where codcli='" + literal(this.codigo) + "' and coddir='" + literal(this.env_codigo) + "'");
					if (!"".equals(tar)) this.tarifaDefecto = tar;
					String promo = DbService.get().executeEscalar("Select sinpromo from cdirenv where codcli='" + literal(this.codigo) + "' and coddir='" + literal(this.env_codigo) + "'");
					if (!"".equals(promo)) this.sinPromo = promo;
				} catch (Exception ce) {
				}
			}
			cDirenv.close();
			return true;
		} else {
			if (coddirRespaldo != null && !coddirRespaldo.equals("")) {
				getDireccionDeEnvio(coddirRespaldo, null);
			} else {
				// Fallback to the customer's own data: env_nombre takes the commercial name and
				// env_telefono the first phone.
				this.env_codigo = "";
				this.env_codCliente = this.codigo;
				this.env_nombre = this.nombreComercial;
				this.env_direccion = this.direccion;
				this.env_poblacion = this.poblacion;
				this.env_provincia = this.provincia;
				this.env_telefono = this.telefono1;
				this.env_cif = this.CIF;
				this.env_cpostal = this.codigoPostal;
				try {
					this.env_longitud = this.longitud;
				} catch (Exception ce) {
					this.env_longitud = "";
				}
				try {
					this.env_latitud = this.latitud;
				} catch (Exception ce) {
					this.env_latitud = "";
				}
				this.env_modificado = "";
			}
			return false;
		}
	}

	/**
	 * These iBindable hooks do no database work: Update and Delete report true and Insert reports
	 * false.
	 */
	@Override
	public boolean Update() {
		return true;
	}

	@Override
	public boolean Insert() {
		return false;
	}

	@Override
	public boolean Delete() {
		return true;
	}

	//# Funciones estaticas
	public static Cliente nuevoCliente() {
		Cliente reti = new Cliente();
		reti.modificado = "X";
		return reti;
	}

	/**
	 * Trims the code and maps "N", "P" and "B"; any other text, including "", gives NORMAL. A null
	 * argument throws at trim.
	 */
	public static Estado ObtenerEstado(String status) {
		status = status.trim();
		if (status.equals("N")) return Estado.NORMAL;
		if (status.equals("P")) return Estado.POTENCIAL;
		if (status.equals("B")) return Estado.BLOQUEADO;
		return Estado.NORMAL;
	}

	/**
	 * Builds a customer from its CCLIENTES row and returns null when no row matches or any step
	 * throws, in which case the error is logged as a warning. Several values are normalised: a
	 * zero RiesgoEnDiasTramite becomes "9999", zero rentabilidad limits become "-999", and
	 * tarifaDefectoVentas copies tarifaDefecto.
	 */
	public static Cliente localizaCliente(String cci_clien) {
		String iSql = "select * from cClientes where codigo = '" + literal(cci_clien) + "'";
		c_Cursor cClientes = DbService.get().executeCursor(iSql);
		try {
			if (c_Cursor.moveToFirst(cClientes)) {
				Cliente c_cliente = new Cliente();
				c_cliente.codigo = cClientes.getString(cClientes.getColumnIndex("codigo"));
				c_cliente.nombreFiscal = cClientes.getString(cClientes.getColumnIndex("nomfi"));
				c_cliente.nombreComercial = cClientes.getString(cClientes.getColumnIndex("nomco"));
				c_cliente.direccion = cClientes.getString(cClientes.getColumnIndex("direc"));
				c_cliente.poblacion = cClientes.getString(cClientes.getColumnIndex("poblac"));
				c_cliente.CIF = cClientes.getString(cClientes.getColumnIndex("cif"));
				c_cliente.aplicarRecargo = cClientes.getString(cClientes.getColumnIndex("recargo"));
				c_cliente.tarifaDefecto = cClientes.getString(cClientes.getColumnIndex("tarifa"));
				c_cliente.Descuento1 = cClientes.getString(cClientes.getColumnIndex("dtot1"));
				c_cliente.Descuento2 = cClientes.getString(cClientes.getColumnIndex("dtot2"));
				c_cliente.Descuento3 = cClientes.getString(cClientes.getColumnIndex("dtot3"));
				c_cliente.Descuento4 = cClientes.getString(cClientes.getColumnIndex("dtot4"));
				c_cliente.personaDeContacto = cClientes.getString(cClientes.getColumnIndex("contac"));
				c_cliente.telefono1 = cClientes.getString(cClientes.getColumnIndex("tele1"));
				c_cliente.telefono2 = cClientes.getString(cClientes.getColumnIndex("tele2"));
				c_cliente.eMail = cClientes.getString(cClientes.getColumnIndex("email"));
				c_cliente.formaDeCobroDefecto = cClientes.getString(cClientes.getColumnIndex("formac"));
				c_cliente.grupo = cClientes.getString(cClientes.getColumnIndex("grupo"));
				// Expands the docump digits into documentosPermitidos and documDefecto.
				rellenaDocumentosPermitidos(c_cliente, cClientes.getString("docump"));
				c_cliente.riesgoEnImporte = cClientes.getString(cClientes.getColumnIndex("riesi"));
				c_cliente.RiesgoEnDocumentos = cClientes.getString(cClientes.getColumnIndex("riesf"));
				c_cliente.RiesgoEnDiasTramite = cClientes.getString(cClientes.getColumnIndex("riesdtramite"));
				if (NumericTools.parseInt(c_cliente.RiesgoEnDiasTramite) == 0) {
					c_cliente.RiesgoEnDiasTramite = "9999";
				}
				c_cliente.riesgoEnDias = cClientes.getString(cClientes.getColumnIndex("riesd"));
				c_cliente.valorar = cClientes.getString(cClientes.getColumnIndex("valora"));
				c_cliente.descuentoLinea = cClientes.getString(cClientes.getColumnIndex("dtolin"));
				c_cliente.codigoPostal = cClientes.getString(cClientes.getColumnIndex("codpos"));
				c_cliente.provincia = cClientes.getString(cClientes.getColumnIndex("provin"));
				c_cliente.DireccionDeEnvioPorDefecto = cClientes.getString(cClientes.getColumnIndex("direnvdef"));
				c_cliente.modificado = cClientes.getString(cClientes.getColumnIndex("modif"));
				c_cliente.estado = ObtenerEstado(cClientes.getString(cClientes.getColumnIndex("estado")));
				c_cliente.diaDeReparto = cClientes.getString(cClientes.getColumnIndex("dreparto"));
				c_cliente.rentabilidadMinima = cClientes.getString(cClientes.getColumnIndex("rentmin"));
				c_cliente.rentabilidadMaxima = cClientes.getString(cClientes.getColumnIndex("rentmax"));
				c_cliente.sinPromo = cClientes.getString(cClientes.getColumnIndex("sinpromo"));
				c_cliente.forzarVisualizarDatos = cClientes.getString("forzarVerDatos");
				// Missing longitud or latitud columns are tolerated and give "".
				try {
					c_cliente.longitud = cClientes.getString("longitud");
				} catch (Exception ce) {
					c_cliente.longitud = "";
				}
				try {
					c_cliente.latitud = cClientes.getString("latitud");
				} catch (Exception ce) {
					c_cliente.latitud = "";
				}
				try {
					if (NumericTools.parseDouble(c_cliente.rentabilidadMinima) == 0) {
						c_cliente.rentabilidadMinima = "-999";
					}
				} catch (Exception ce) {
					c_cliente.rentabilidadMinima = "-999";
				}
				try {
					if (NumericTools.parseDouble(c_cliente.rentabilidadMaxima) == 0) {
						c_cliente.rentabilidadMaxima = "-999";
					}
				} catch (Exception ce) {
					c_cliente.rentabilidadMaxima = "-999";
				}
				c_cliente.anotaciones = cClientes.getString(cClientes.getColumnIndex("notas"));
				c_cliente.TPCDesvio = cClientes.getString(cClientes.getColumnIndex("tpcdesvio"));
				c_cliente.tarifaDefectoVentas = c_cliente.tarifaDefecto;
				c_cliente.clientePadre = cClientes.getString(cClientes.getColumnIndex("clientepadre"));

				// The flags are "S" or not, ignoring case; for example "s" sets EvitaBlqAutVentas
				// and therefore motivoDesbloqueo "2".
				c_cliente.EvitaBlqAutVentas = cClientes.getString("evitabloqaut").equalsIgnoreCase("S");
				if (c_cliente.EvitaBlqAutVentas) c_cliente.motivoDesbloqueo = "2";

				c_cliente.EvitaBlqDiasFras = cClientes.getString("evitarbloqdfac").equalsIgnoreCase("S");

				try {
					// Numeric columns that are empty or unparsable become 0 instead of failing the
					// whole load.
					c_cliente.ventasTotales = Double.parseDouble(cClientes.getString(cClientes.getColumnIndex("ventastotales")));
				} catch (Exception err) {
					c_cliente.ventasTotales = 0;
				}
				try {
					c_cliente.margenesVentas = Double.parseDouble(cClientes.getString(cClientes.getColumnIndex("margenventas")));
				} catch (Exception err) {
					c_cliente.margenesVentas = 0;
				}
				c_cliente.tarifaDefectoVentas = c_cliente.tarifaDefecto;
				try {
					c_cliente.margen = Double.parseDouble(cClientes.getString(cClientes.getColumnIndex("tolerancia")));
				} catch (Exception err) {
					c_cliente.margen = 0;
				}
				c_cliente.ObvioRentabilidad = cClientes.getString("obviarrtb").equalsIgnoreCase("S");

				String rIva = cClientes.getString("aplicariva");
				// IVA applies unless the column is "N" in any case, so an empty value still
				// applies it.
				c_cliente.aplicarIVA = !rIva.equalsIgnoreCase("N");

				try {
					c_cliente.tarifasAlternativas = cClientes.getString("taralter").split(":");
				} catch (Exception ce) {
				}
				try {
					// Strategic group and establishment type come from a second table; if that
					// table has no row or fails, the fields stay "".
					c_Cursor cGrupo = DbService.get().executeCursor("select grupo_estr, tipol_esta from cgrupoanex where cliente='" + literal(cci_clien) + "'");
					if (c_Cursor.moveToFirst(cGrupo)) {
						c_cliente.grupoEstrategico = cGrupo.getString(0);
						c_cliente.tipoEstablecimiento = cGrupo.getString(1);
						cGrupo.close();
					}
				} catch (Exception ce) {
				}
				// Leaves the env_* fields as "" so callers see no delivery address until
				// getDireccionDeEnvio is called.
				c_cliente.LimpiaEnvio();
				cClientes.close();
				return c_cliente;
			} else {
				return null;
			}
		} catch (Exception cce) {
			Logger.inform(cce, Logger.ErrorLevel.Advertencia);
			return null;
		}
	}


	/**
	 * Rellena los documentos restringidos en la variable documentosPermitidos
	 *
	 * @param c     cliente cuyos documentos permitidos se rellenan
	 * @param docum String de documentos enviado por el ERP
	 */
	public static void rellenaDocumentosPermitidos(Cliente c, String docum) {
		// Each of the first five positions stands for one document type: a digit above 0 allows it
		// and a 2 also makes it the default. Positions 5 and 6 are not used by the switch. For
		// example, "0210000" allows 'F' and 'P' and makes 'F' the default.
		docum = StringTools.Rellena(docum, "0", "D", 7); // Completo el campo docum, hasta 7 caracteres.
		// The list is cleared first, so calling this again replaces rather than adds.
		c.documentosPermitidos.clear();
		for (int i = 0; i < docum.length(); i++) {
			int valor = NumericTools.parseInt(docum.substring(i, i + 1));
			if (valor > 0) {

				switch (i) {
					case 0:
						c.documentosPermitidos.add('A');
						if (valor == 2) c.documDefecto = 'A';
						break; // Albaran
					case 1:
						c.documentosPermitidos.add('F');
						if (valor == 2) c.documDefecto = 'F';
						break; // Facturas
					case 2:
						c.documentosPermitidos.add('P');
						if (valor == 2) c.documDefecto = 'P';
						break;
					case 3:
						// Position 3 adds 'E' when parameter 602 is "1" and 'N' otherwise; each
						// branch breaks, so the code does not fall into case 4.
						if (Parametros.get("602", "0").equals("1")) {    // Con el parametro 602 activo se usa 'E' en lugar de 'N'
							c.documentosPermitidos.add('E');
							if (valor == 2) c.documDefecto = 'E';
							break;
						} else {
							c.documentosPermitidos.add('N');
							if (valor == 2) c.documDefecto = 'N';
							break;
						}

					case 4:
						// 'X' is allowed but never becomes documDefecto, even with a 2.
						c.documentosPermitidos.add('X');
						break; // No venta
				}
			}
		}

		if (Parametros.getInstance().par015_PermitirNOventa) c.documentosPermitidos.add(' ');
	}

	/**
	 * Uses the parent code, or this code when there is no parent, and lists every customer whose
	 * clientepadre is that code. The root customer is included only if its own clientepadre column
	 * holds that code. When nothing matches, the result is just this customer's code.
	 */
	public String[] getClientesDePadre() {
		String raiz = this.clientePadre.equals("") ? this.codigo : this.clientePadre;
		c_Cursor cCliente = DbService.get().executeCursor("Select codigo from  CCLIENTES  where clientepadre='" + literal(raiz) + "'");
		ArrayList<String> clientes = new ArrayList<>();
		if (c_Cursor.moveToFirst(cCliente)) {
			do {
				clientes.add(cCliente.getString(0));
			} while (cCliente.next());
			cCliente.close();
		} else {
			clientes.add(this.codigo);
		}
		return clientes.toArray(new String[0]);
	}

	/**
	 * Returns the parent code of the customer, or the given code when the customer has no parent
	 * or does not exist.
	 */
	public static String getClienteSegunPadre(String codigoCliente) {
		c_Cursor cCliente = DbService.get().executeCursor("Select clientepadre from  CCLIENTES  where codigo ='" + literal(codigoCliente) + "'");
		return c_Cursor.moveToFirst(cCliente) && !cCliente.getString("clientepadre").equals("") ? cCliente.getString("clientepadre") : codigoCliente;
	}

	/**
	 * Returns the codes of all customers sharing this CIF, or null when none match.
	 */
	public static String[] getClientesDeCIF(String cif) {
		c_Cursor cCliente = DbService.get().executeCursor("Select * from  CCLIENTES  where cif='" + literal(cif) + "'");
		if (c_Cursor.moveToFirst(cCliente)) {
			ArrayList<String> cSep = new ArrayList<>();
			do {
				cSep.add(cCliente.getString("codigo"));
			} while (cCliente.next());
			cCliente.close();
			return cSep.toArray(new String[0]);
		}
		return null;
	}

	/**
	 * Profitability as a percentage of sales: a margin of 250 on sales of 1000 gives 25.0. The
	 * result is 0 when either value is zero.
	 */
	public double RentabilidadReal() {
		try {

			if ((this.ventasTotales != 0.0d) && (this.margenesVentas != 0d)) {
				return ((this.margenesVentas * 100) / this.ventasTotales);
			}
		} catch (Exception err) {
			return 0;
		}
		return 0;
	}

	/**
	 * Copies the parent's tarifa into tarifaDefectoVentas; returns false when the parent is not
	 * found or the read fails.
	 */
	private boolean getTarifaDefectoPadre(String codigoDelPadre) {
		String Sql = "Select tarifa from cclientes where codigo='" + literal(codigoDelPadre) + "'";
		c_Cursor c_DatosPadre = DbService.get().executeCursor(Sql);
		try {
			if (c_Cursor.moveToFirst(c_DatosPadre)) {
				this.tarifaDefectoVentas = c_DatosPadre.getString(c_DatosPadre.getColumnIndex("tarifa"));
				c_DatosPadre.close();
				return true;
			} else { //no encuentra al cliente padre
				return false;
			}
		} catch (Exception err) {
			return false;
		}
	}

	/**
	 * The value stays -1 when the cursor has no first row or the client has no addresses.
	 */
	public double UltimoNumeroRegistroDirEnvio(String codCli) {
		double nreg = -1.00;

		// MAX(coddir) is parsed as a number, so codes 1, 2 and 3 give 3.0.
		String Sql = "SELECT MAX(coddir) as NRegistros FROM  CDIRENV  where codcli='" + literal(codCli) + "'";
		c_Cursor cDirec = DbService.get().executeCursor(Sql);
		if (c_Cursor.moveToFirst(cDirec)) {
			String valor = cDirec.getString(cDirec.getColumnIndex("nregistros"));
			if (valor != null) nreg = Double.parseDouble(valor);
			cDirec.close();
		}
		return nreg;
	}

	/**
	 * Entry 0 is the fiscal name and entry 1 the commercial name; both stay null when the customer
	 * is not found or the query throws.
	 */
	public static String[] getNombreCliente(String cod) {
		String[] nomCli = new String[2];
		String Sql = "";
		try {
			Sql = "Select nomfi,nomco from  CCLIENTES  where codigo='" + literal(cod) + "'";
			c_Cursor cCli = DbService.get().executeCursor(Sql);
			if (c_Cursor.moveToFirst(cCli)) {
				nomCli[0] = cCli.getString(0);
				nomCli[1] = cCli.getString(1);
				cCli.close();
			}
		} catch (Exception err) {
		}
		return nomCli;
	}

	/**
	 * Any failure of the query is reported as false.
	 */
	public static boolean existeCliente(String cod) {
		boolean Existe = false;
		String Sql = "";
		try {
			Sql = "Select codigo from  CCLIENTES  where codigo='" + literal(cod) + "'";
			c_Cursor cCli = DbService.get().executeCursor(Sql);
			if (c_Cursor.moveToFirst(cCli)) {
				Existe = true;
			}
		} catch (Exception err) {
		}
		return Existe;
	}

	/**
	 * Returns column modif of the customer, or "" when it is not found or the query throws.
	 */
	public static String clienteModificado(String cod) {
		String Sql = "";
		try {
			Sql = "Select modif from  CCLIENTES  where codigo='" + literal(cod) + "'";
			c_Cursor cCli = DbService.get().executeCursor(Sql);
			if (c_Cursor.moveToFirst(cCli)) {
				return cCli.getString(0);
			}
		} catch (Exception err) {
		}
		return "";
	}

	/**
	 * Casts each element to Cliente; an element of any other type throws ClassCastException.
	 */
	public static Cliente[] list(Object[] clisServer) {
		Cliente[] clis = new Cliente[clisServer.length];
		for (int i = 0; i < clisServer.length; i++) {
			clis[i] = (Cliente) clisServer[i];
		}
		return clis;
	}

	/**
	 * Obtiene los documentos del cliente.
	 *
	 * @param tipoDocumento tipo de documento a buscar
	 * @return Una matriz de Documentos.
	 */
	public Documento[] getDocumentosDetalle(Character tipoDocumento) {
		return Documento.getDocumentosDetalle(this.codigo, tipoDocumento);
	}

	public Documento[] getDocumentos(Character tipoDocumento) {
		return Documento.getDocumentos(this.codigo, tipoDocumento);
	}

	public Integer getCantidadDocumentos() {
		return getCantidadDocumentos(null);
	}

	/**
	 * Counts the document headers in CCABE for this customer, restricted to delivery address
	 * coddir when it is not null.
	 */
	public Integer getCantidadDocumentos(String coddir) {
		c_CreaQuerys CreaQuerys = new c_CreaQuerys();
		CreaQuerys.Inicilaiza(" CCABE ");
		CreaQuerys.CampoSelect("count(docum)");
		String Where = "codcli ='" + literal(this.codigo) + "' ";
		if (coddir != null) {
			Where += " and cdirenv='" + literal(coddir) + "' ";
		}
		CreaQuerys.setWhere(Where);
		return NumericTools.parseInt(DbService.get().executeEscalar(CreaQuerys.Genera(c_CreaQuerys.TipoSentencia.SELECT)));
	}

	public int getCantidadCobrosPendientes() {
		return PendienteDeCobro.getCantidadDocumentosPendientes(this.codigo, null, null, PendienteDeCobro.BuscarPor.CLIENTE);
	}

	public Integer getCantidadCobros() {
		return Cobro.getCantidadCobros(null, this.codigo, null, null);
	}

	/**
	 * Obtiene la lista de pendientes de cobro según los parametros indicados.
	 */
	public PendienteDeCobro[] getCobrosPendientes(final String Serie, final Character TipoDocumento, PendienteDeCobro.BuscarPor buscarPor,
												  PendienteDeCobro.OrdenarPor ordenarPor, Double importe, boolean vencidos) {
		return PendienteDeCobro.getPendientes(this.codigo, Serie, TipoDocumento, buscarPor, ordenarPor, importe, vencidos);
	}

	/**
	 * Increases the counter interno by one in the CRUTAS row of the current route and this
	 * customer, for example from "4" to "5". When no value is found or anything throws, nothing is
	 * written.
	 */
	public void setVisita() {
		try {
			String intern = DbService.get().executeEscalar("Select interno from   CRUTAS  where ruta='" + literal(String.valueOf(Rutas.CREATOR.getInstance().getRutaActual())) + "' and cliente='" + literal(this.codigo) + "' ");
			if (intern != null) {
				DbService.get().executeNonQuery("update  CRUTAS  set interno='" + (NumericTools.parseInt(intern) + 1) + "' where ruta='" + literal(String.valueOf(Rutas.CREATOR.getInstance().getRutaActual())) + "' and cliente='" + literal(this.codigo) + "' ");
			}
		} catch (Exception ce) {
		}
	}

	/**
	 * Two customers are equal when their codes match; null or a non-Cliente object makes the cast
	 * or the access throw, which is caught and returns false.
	 */
	@Override
	public boolean equals(Object obj) {
		try {
			return (this.codigo.equals(((Cliente) obj).codigo));
		} catch (Exception err) {
			return false;
		}
	}

	/**
	 * Counts order lines with state other than 'B', not distinct orders, so one order with three
	 * lines gives 3. Errors give 0.
	 */
	public Integer cuantosPedidosPendientes() {
		int reti;
		try {
			String Sql = "SELECT count(NumPedido) from  CPEDIDOS  where cliente ='" + literal(this.codigo) + "'  and estado<>'B'";
			reti = NumericTools.parseInt(DbService.get().executeEscalar(Sql));
		} catch (Exception err) {
			reti = 0;
		}
		return reti;
	}

	/**
	 * Loads each distinct order number with Documento.getPedido. An error stops the loop and
	 * returns the orders read so far.
	 */
	public synchronized Documento[] getPedidos() {
		ArrayList<Documento> alpedido = new ArrayList<>();
		try {
			String Sql = "SELECT numpedido from  CPEDIDOS  where cliente ='" + literal(this.codigo) + "'  and estado<>'B' group by numpedido";
			c_Cursor c_numpedidos = DbService.get().executeCursor(Sql);
			if (c_Cursor.moveToFirst(c_numpedidos)) {
				do {
					Documento ped = Documento.getPedido(c_numpedidos.getString("numpedido"));
					alpedido.add(ped);
				} while (c_numpedidos.next());
				c_numpedidos.close();
			}
		} catch (Exception errRes) {
		}
		return alpedido.toArray(new Documento[0]);
	}

	/**
	 * Takes only the first CRUTAS row of the customer; with no row the def_* fields keep their
	 * values. The result is still true, and false only when an error is logged.
	 */
	public boolean getRutaYOrden() {
		try {
			String Sql = "SELECT ruta, orden FROM crutas WHERE cliente ='" + literal(this.codigo) + "'";
			c_Cursor c_rut = DbService.get().executeCursor(Sql);
			if (c_rut.moveToFirst()) {
				this.def_ruta = c_rut.getString(0);
				this.def_orden_visita = c_rut.getString(1);
			}
			c_rut.close();
			return true;
		} catch (Exception err) {
			Logger.inform(err, Logger.ErrorLevel.Grave);
			return false;
		}
	}

	/**
	 * Gathers the four counters for a summary; if any of them throws, the result is null instead
	 * of a partial object.
	 */
	public DatosClienteRapidos ObtenerInformacionRapida() {
		try {
			DatosClienteRapidos rapidos = new DatosClienteRapidos();
			rapidos.numDocumentos = this.getCantidadDocumentos();
			rapidos.numCobros = this.getCantidadCobros();
			rapidos.numPedidos = this.getCantidadPedidos();
			rapidos.numNoVentas = this.getCantidadIncidencias(Incidencia.Tipos.NOVENTA);
			return rapidos;
		} catch (Exception err) {
			return null;
		}
	}

	/**
	 * Retorna la cantidad de pedidos pendientes del cliente.
	 *
	 * @return el número de pedidos pendientes, 0 si no tiene.
	 */
	public Integer getCantidadPedidos() {
		String Sql = "SELECT IDLinea from  CPEDIDOS  where cliente ='" + literal(this.codigo) + "' and estado<>'B' group by numpedido";
		c_Cursor c_numpedidos = DbService.get().executeCursor(Sql);

		if (c_Cursor.moveToFirst(c_numpedidos)) {
			int cantidadPedidos = c_numpedidos.getCount();
			c_numpedidos.close();
			return cantidadPedidos;
		} else {
			return 0;
		}
	}

	/**
	 * Same count as the instance method, for any customer code.
	 */
	public static Integer getCantidadPedidos(String codCli) {
		String Sql = "SELECT IDLinea from  CPEDIDOS  where cliente ='" + literal(codCli) + "'  and estado<>'B' group by numpedido";
		c_Cursor c_numpedidos = DbService.get().executeCursor(Sql);

		if (c_Cursor.moveToFirst(c_numpedidos)) {
			int cantidadPedidos = c_numpedidos.getCount();
			c_numpedidos.close();
			return cantidadPedidos;
		} else {
			return 0;
		}
	}

	/**
	 * Builds an incidence of the given type for this customer and asks Incidencia for the matching
	 * count.
	 */
	public Integer getCantidadIncidencias(Incidencia.Tipos tipoIncidencia) {
		return Incidencia.getCantidadIncidencias(new Incidencia(tipoIncidencia, this));
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here defines the Parcel layout that the Parcel constructor reads; any field
	 * added or moved must change both in the same way.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.codigo);
		parcel.writeString(this.nombreFiscal);
		parcel.writeString(this.nombreComercial);
		parcel.writeString(this.direccion);
		parcel.writeString(this.poblacion);
		parcel.writeString(this.CIF);
		parcel.writeString(this.aplicarRecargo);
		parcel.writeString(this.tarifaDefecto);
		parcel.writeString(this.Descuento1);
		parcel.writeString(this.Descuento2);
		parcel.writeString(this.Descuento3);
		parcel.writeString(this.Descuento4);
		parcel.writeString(this.personaDeContacto);
		parcel.writeString(this.telefono1);
		parcel.writeString(this.telefono2);
		parcel.writeString(this.eMail);
		parcel.writeString(this.formaDeCobroDefecto);
		parcel.writeString(this.grupo);
		parcel.writeString(this.riesgoEnImporte);
		parcel.writeString(this.RiesgoEnDocumentos);
		parcel.writeString(this.RiesgoEnDiasTramite);
		parcel.writeString(this.riesgoEnDias);
		parcel.writeString(this.valorar);
		parcel.writeString(this.descuentoLinea);
		parcel.writeString(this.codigoPostal);
		parcel.writeString(this.provincia);
		parcel.writeString(this.DireccionDeEnvioPorDefecto);
		parcel.writeString(this.modificado);
		// Only the first letter of the state name is written, which ObtenerEstado maps back to the
		// same state.
		parcel.writeString(this.estado.toString().substring(0, 1));
		parcel.writeString(this.diaDeReparto);
		parcel.writeString(this.rentabilidadMaxima);
		parcel.writeString(this.rentabilidadMinima);
		parcel.writeString(this.anotaciones);
		parcel.writeString(this.TPCDesvio);
		parcel.writeString(this.clientePadre);
		parcel.writeString(this.tarifaDefectoVentas);
		parcel.writeDouble(this.ventasTotales);
		parcel.writeDouble(this.margenesVentas);
		parcel.writeDouble(this.margen);
		parcel.writeInt(this.ObvioRentabilidad ? 1 : 0);
		parcel.writeInt(this.aplicarIVA ? 1 : 0);
		parcel.writeString(this.motivoDesbloqueo);
		parcel.writeString(String.valueOf(this.riesgoSobrepasado));
		parcel.writeString(this.grupoEstrategico);
		parcel.writeString(this.tipoEstablecimiento);
		parcel.writeInt(this.EvitaBlqAutVentas ? 1 : 0);
		parcel.writeInt(this.EvitaBlqDiasFras ? 1 : 0);
		parcel.writeStringArray(this.tarifasAlternativas);
	}

	/**
	 * Opens the customer data screen from the application context with this customer under key
	 * CLIENTE; FLAG_ACTIVITY_NEW_TASK is needed because the context is not an Activity.
	 */
	public void mostrarFicha() {
		Context ctx = App.getContext();
		Intent intent = new Intent(ctx, iuMenuDatosCliente.class);
		intent.putExtra(CLIENTE, this);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * Gives "code@commercial name", for example "C001@Bar Sol".
	 */
	public String toString() {
		return this.codigo + "@" + this.nombreComercial;
	}

	public ArrayList<c_Mensajes> getMensajesCliente(boolean soloPendientes) {
		return c_Mensajes.getMensajesCliente(this.codigo, soloPendientes);
	}

	public ArrayList<c_Mensajes> getConfirmacion(boolean soloPendientes) {
		return c_Mensajes.getConfirmacion(this.codigo, soloPendientes);
	}

	/**
	 * Shows the customer's confirmation messages in a list dialog with a confirm button on each
	 * row. It returns without showing anything when there are no messages.
	 */
	public void motrarMensajesCliente(FragmentManager fragmentManager) {
		final ArrayList<c_Mensajes> mensajespendientes;

		final iuListadoGeneral listados = new iuListadoGeneral();
		final DataTable tabla = DataTable.createDataTable(R.layout.row_mensajes_confirmacion, "tablaRespuestas");
		tabla.bind("asunto", R.id.lbl_iumenumensajes_asunto);
		tabla.bind("autorNombre", R.id.lbl_iumenumensajes_autor);
		tabla.bind("fecha_formateada", R.id.lbl_iumenumensajes_fecha);
		tabla.bind("mensaje", R.id.lbl_iumenumensajes_mensaje);
		tabla.addColumn("btnConfirmar", R.id.btn_iumenumensajes_confirmacion);

		// getConfirmacion is called with false, so the list is not limited to pending ones.
		mensajespendientes = this.getConfirmacion(false); // Obtenemos los mensajes no confirmados.
		if (mensajespendientes == null || mensajespendientes.size() == 0) return;

		//Set del evento clic del boton
		DataTable.OnButtonClickListener listener = (fila, indice) -> {
			// Confirming a row marks the message confirmed and removes the row; the dialog closes
			// when the last row goes.
			c_Mensajes mensaje = (c_Mensajes) tabla.getItem(indice).getBind();
			mensaje.marcarConfirmado();
			tabla.getRows().get(indice).remove();
			if (tabla.getRows().size() == 0) {
				listados.dismiss();
			}
		};

		for (c_Mensajes M : mensajespendientes) {
			// A message with no author is shown as from "OFICINA".
			if (M.autorNombre.equals("")) M.autorNombre = "OFICINA";
			DataRow row = tabla.newRow(M);
			row.add("btnConfirmar", listener);
			tabla.add(row);
		}

		listados.titulo = "Verificar acciones sobre cliente.";
		listados.tabla = tabla;
		// The dialog is shown only when no fragment tagged "listado" is already present, so a
		// second call does not stack another list.
		if (fragmentManager.findFragmentByTag("listado") == null) {
			listados.show(fragmentManager, "listado");

			// On dismissal every listed message is marked as read remotely and the table is
			// released.
			listados.setOnDismissListener(dialogInterface -> {
				for (c_Mensajes mensaje : mensajespendientes) {
					mensaje.marcarLeidoRemoto();
				}
				listados.tabla = null;
				tabla.dispose();
			});
		}
	}

	/**
	 * Joins the customer code and the delivery address code, so "C001" with address "2" gives
	 * "C0012"; with no address loaded it is just the customer code.
	 */
	public String getUniqID() {
		return codigo + this.env_codigo;
	}

	/**
	 * Holder for the counters filled by ObtenerInformacionRapida.
	 */
	public static class DatosClienteRapidos {
		public Integer numDocumentos;
		public Integer numCobros;
		public Integer numPedidos;
		public Integer numNoVentas;
	}

}
