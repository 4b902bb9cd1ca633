/*
 * Models one line of a sales document: an article with its units, price, discounts, tax, lot,
 * movement type and promotions, most of them held as text. Lines are read from the cline table
 * through obtenLinea, built in memory through the constructors and setArticulo, written with
 * grabarLinea and removed with borrarLinea. Those last two also adjust stock through Existencia
 * and the served quantities of a source order in cpedidos. An article with rows in ccomposicion
 * expands into child lines in composicion, each pointing back through lineaPadre, and several
 * setters push their value down to those children. Lines can also be flattened to a Parcel and
 * rebuilt from one, with the parent link restored on arrival.
 */
package quaravia.ventas;

import agency.tango.android.avatarview.utils.StringUtils;

import android.database.DatabaseUtils;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.lotes.data.LoteRepository;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.interfazUsuario.lotes.domain.LoteList;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.interfazUsuario.tipomovimientos.domain.TipoMovimiento;
import quaravia.maestros.ConfiguracionValor;
import quaravia.maestros.ImporteDocumento;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Iva;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.maestros.grupopromociones.PromocionPorAgrupacion;
import quaravia.maestros.grupopromociones.PromocionesPorAgrupacion;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;
import quaravia.ventas.pedidos.models.LineaPedido;

public class LineaDocumento implements Parcelable, Cloneable, iBindable {

    /**
     * Set through setArticulo, which also copies code, description, cost and second unit and
     * rebuilds composicion; obtenLinea abandons the line when this cannot be set.
     */
    public Articulo articulo = null;
    /**
     * Row id in cline; null until grabarLinea stores the id returned by the insert. It travels in
     * a parcel as -1 when null, so a real id of -1 would come back as null.
     */
    public Long _id = null;
	public Long _idCabecera=null;
    public   String CodDocumento = "";
	public   String numeroLinea = "";
	public   String codigoArticulo = "";
	public   String precioArticulo = "";
	public   String codPrecioPactado = "";
	public   String dtoPorcArticulo = "";
	public   String dtoImpArticulo = "";
	/**
	 * unidad1 and unidad2 hold quantities as text; the numeric readers parse them with 0 as
	 * fallback, so a blank value counts as 0, and the incrementa/decrementa methods round to
	 * par074_DecimalesUnidades.
	 */
	private  String unidad1 = "";
	private  String unidad2 = "";
	public   String IVA = "";
	public   Tarifa tarifa = null;
	public   String descripcion = "";
	public   String Devolucion_Abono = "";
	public   String presob="";
	/**
	 * Never handed out as null by getLote, which replaces a null with an empty Lote; setLote also
	 * copies the lot's fcad into fechaCaducidad.
	 */
	private  Lote lote = new Lote();
	public   Character tipoDocumento = null;
	public   String servida = "";
	public   String puntoVerde = "";
	public   String costo = "";
	public   String rentmin = "";
	public   String rentmax = "";
	public   String porcRentabilidad = "";
	public   String precioDeberia = "";
	public   String deposito = "";
	public   String marca = "";
	public   String unidadMedida2 = "";
	public   String dtoEscalado = "";
	public   String fechaCaducidad = "";
	public   String IVAIncluido = "";
	public   TipoMovimiento tipoMovimiento = null;
	public   String ImporteEnLinea = "";
	private  String ean = "";
	private  String ean128 = "";
	public   String regalo = "";
	public   String LineaRegalo = "";
	public   String codigoPromocion = "";
	private  String codigoPromocionIndirecta = "";
	private  boolean esPromocion = false;
	public   String unid2regalo = "";
	public   String motivoRegalo = "";
	public   String almacen = "";
	public   String unid1res = "";
	public   String unid2res = "";
	public   String idFormaReserva = "";
	public   String codFormaReserva = "";
	public   String idForma = "";
	public   String codForma = "";
	public   String descrForma = "";
    public   String codAtributo ="";
	public   String idSchweep = "";
	public   String um = "";
	public   int numeroLineaUnicaTemporal = 0;	
	private  boolean editando = false;	
	public   long deHistorico = -1;
    public   boolean rentabilidadSobreMaxima = false;
    public   boolean rentabilidadBajoMinima = false;	
    public   boolean rentabilidadObviada = false;

    private  Promocion promocion = null;
	public   Documento documento = null;
	private  String pedidoOrigen = "";
	public   String sinRecargo ="";
	public   String numLinPedido= "";
	public   boolean isDePedido = false;
	public   String unid1Pedido = "";
	public   String unid2Pedido = "";
	public   boolean puedoBorrar = true;
	/**
	 * Set to the parent for every component built by fillLineasComposicion; writeToParcel drops it
	 * when it is the same object as lineaPadre, and the reading constructor restores it.
	 */
	public   LineaDocumento lineaOrigen = null;
    public   boolean editable = true;
    public   List<Incidencia> incicencias = new ArrayList<>();
    public OrigenAutomatico origenAutomatico = OrigenAutomatico.NINGUNO;
	public      boolean marca_servido_315 = false;
	/**
	 * Non-null only on a component line; grabarLinea then copies the parent's idSchweep and
	 * tipoMovimiento into this line and stores the parent's numeroLinea in the lineapadre column.
	 */
	public   LineaDocumento lineaPadre=null;
	/**
	 * Text of the lineapadre column as read by obtenLinea; the object link in lineaPadre is not
	 * rebuilt from it here.
	 */
	String stLineaPadre = "";
	public   int origenVenta= 0;
	public   LineaPedido lineaPedidoAuxiliar = null;
	/**
	 * Child lines built from ccomposicion; while it is not empty, the discount setters copy their
	 * value into each child and reset the parent's own value to "0".
	 */
	public List<LineaDocumento> composicion = new ArrayList<>();
	/**
	 * While true, grabarLinea writes blank price, discount, tax, tarifa and amount columns for a
	 * line that has components, leaving those figures to the child rows.
	 */
	boolean noGrabarDatosImporteEnLineaPadre = true;
	/**
	 * When true, equals on this line does not compare lots.
	 */
	boolean     ignorarLote = false;
	/**
	 * Stays null on a line rebuilt from a parcel, because the no-argument constructor that creates
	 * it is not called there; grabarLinea skips it when null.
	 */
	public List<ConfiguracionValor> configuracionValor;
	public String PrecioInicioVenta;


	public Tarifa AnteriorTarifa;
	public String AnteriorPrecio;
	public String AnteriorDtoPor;
	public String AnteriorDtoImp;
	public String AnteriorDtoEscalado;


    /**
     * Starts as a no-op; setListener swaps a null argument for a fresh no-op, so setEditando can
     * call it without a null check.
     */
    private Listener listener = (documento) -> {
    };

    private PromocionPorAgrupacion promoAgrupacion;


    public LineaDocumento setListener(Listener listener) {
        this.listener = listener == null ? (documento) -> {
        } : listener;
        return this;
    }

    /**
     * Rebuilds lines through the protected Parcel constructor, which must read fields in exactly
     * the order writeToParcel writes them.
     */
    public static final Creator<LineaDocumento> CREATOR = new Creator<LineaDocumento>() {
        @Override
        public LineaDocumento createFromParcel(Parcel in) {
            return new LineaDocumento(in);
        }

        @Override
        public LineaDocumento[] newArray(int size) {
            return new LineaDocumento[size];
        }
    };

    /**
     * Shallow copy through Object.clone: lists such as composicion, incicencias and
     * configuracionValor and objects such as articulo and lote are shared with the original, so
     * changing them through the copy changes the original too. The null branch cannot be reached,
     * since the class implements Cloneable.
     */
    @Override
    public LineaDocumento clone() {
        try {
            return (LineaDocumento) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }


    public String getCodPrecioPactado() {
        return codPrecioPactado;
    }

    public void setCodPrecioPactado(String codPrecioPactado) {
        this.codPrecioPactado = codPrecioPactado;
    }

	/**
	 * Rebuilds composicion from the ccomposicion rows of codigoArticulo, one child per component
	 * whose article is found; unknown component codes are skipped. Each child is priced against
	 * the default tarifa of the current Venta client and takes this line's movement type. Any
	 * exception ends the loop silently, keeping the children built so far, and the method returns
	 * this for chaining.
	 */
	public LineaDocumento fillLineasComposicion() {
		composicion.clear();
		try {
			Integer iLinea = 0;
			Articulo articuloC;
			String codigoC;
			String unidC;
			String sql = "select componente, cantunidades2 from ccomposicion where codarticulo =" + sqlTexto(codigoArticulo);
			c_Cursor c = DbService.get().executeCursor(sql);
			// c_Cursor.init is checked before the do/while, so an empty result adds no children.
			if (c_Cursor.init(c)) do {
				codigoC=c.getString(0);
				unidC=c.getString(1);
				articuloC=Articulo.buscar(codigoC);
				if (articuloC!=null) {
					Tarifa tarifaC=Tarifa.getTarifa(Venta.getInstance().getCliente().tarifaDefecto, articuloC.codigo);
					LineaDocumento linea=new LineaDocumento();
					linea.lineaPadre=this;
					linea.documento=Venta.getInstance().getDocumento();
					linea.setTipoMovimiento(getTipoMovimiento());
					// setArticulo on the child runs fillLineasComposicion for it too, so a
					// component that itself has rows in ccomposicion gets its own children.
					linea.setArticulo(articuloC);
					linea.setLote(new Lote());
					linea.setPromocion(null);
					// The first character of the article's interno becomes presob; only "S" takes
					// the branch below that keeps the table quantity in unidad1.
					linea.setPresob(""+articuloC.interno.charAt(0));
					// cantunidades2 is parsed here; the branches below place it and the
					// CalculaUnidadesBultos result into the two unit fields.
					Double unidades=NumericTools.parseDouble(unidC);
					Double unid2=0.0;
					if (unidades != null) {
						// With presob "S" the table quantity stays in unidad1, and the conversion
						// result goes to unidad2, or 0 when the conversion gives null.
						if (linea.presob.equals("S")) {
							float bultos=articuloC.unidad;
							Double unidadesB = articuloC.CalculaUnidadesBultos(unidades.toString(), Articulo.Relacion.BULTOS_UNIDAD, bultos);
							if (unidadesB != null) unid2 =unidadesB;
						} else {
							float bultos=articuloC.unidad;
							Double unidadesB = articuloC.CalculaUnidadesBultos(unidades.toString(), Articulo.Relacion.UNIDAD_BULTOS, bultos);
							if (unidadesB != null) {
								unid2 =unidades;
								unidades=unidadesB;
							} else {
								unid2 =unidades;
								unidades=1.0;
							}
						}
					} else {
						unidades=1.0;
						unid2=0.0;
					}
					// Quantities are stored as text rounded to par074_DecimalesUnidades and copied
					// into unid1Pedido and unid2Pedido as well.
					linea.unidad1 = StringTools.redondeaToString(unidades,Parametros.getInstance().par074_DecimalesUnidades);
					linea.unidad2 = StringTools.redondeaToString(unid2,Parametros.getInstance().par074_DecimalesUnidades);
					linea.unid1Pedido=linea.unidad1;
					linea.unid2Pedido=linea.unidad2;
					// A new line always has an empty numeroLinea, so children are numbered "0",
					// "1" and so on; iLinea counts only components whose article was found.
					if (linea.getNumeroLinea().equals(""))
                        linea.setNumeroLinea(iLinea.toString());
					iLinea++;
					linea.setCodigoArticulo(articuloC.codigo);
					linea.setCosto(articuloC.costo);
					linea.setDescripcion(articuloC.descri);
					linea.setDevolucion_Abono("");
					if (tarifaC != null){
						linea.setDtoEscalado("");
						linea.setDtoImpArticulo(String.valueOf(tarifaC.dtoi));
						linea.setDtoPorcArticulo(String.valueOf(tarifaC.dtop));
					} else {
						linea.setDtoEscalado("");
						linea.setDtoImpArticulo("");
						linea.setDtoPorcArticulo("");							
					}
					linea.setEan("");
					if (linea.articulo.ean!=null) {
						linea.setEan(linea.articulo.ean.getEan());
					}
					linea.setIVAIncluido(linea.getTarifa()!=null ? linea.getTarifa().IVAinc:"N");
					linea.setIVA(articuloC.tipoiv);
					linea.setMarca("");
                    // The child takes the tarifa price only when par356_PrecioSobreComposicion is
                    // on and a tarifa was found; otherwise its price is "0".
                    if (tarifaC != null && Parametros.getInstance().par356_PrecioSobreComposicion) {
						linea.setTarifa(tarifaC);
						linea.setPrecioArticulo(tarifaC.precio);
					}
					else 
        				linea.setPrecioArticulo("0");
					linea.setPresob(""+articuloC.interno.charAt(0));
					linea.setPuntoVerde(articuloC.puntoverde);
					linea.setTipoDocumento(Venta.getInstance().getTipoDocumento());
					linea.setServida("");
					linea.setTipoMovimiento(getTipoMovimiento());
					linea.almacen="";
					linea.unid1res="";
					linea.unid2res="";
					linea.codForma="";
					linea.idFormaReserva="";
					linea.codFormaReserva="";
					linea.codAtributo="";
					linea.setUnid2regalo("");
					//El documento es otro distinto que el presupuesto
					if (Venta.getInstance().getDocumento().getTipo() !='P' && Parametros.getInstance().par098_UsoDeLotes > 1 && articuloC.esLoteable()) {
						// With par098_UsoDeLotes equal to 2, the first lot of the repository list
						// filtered by the configured almacen is taken; an empty list leaves the
						// blank Lote set earlier.
						if (Parametros.getInstance().par098_UsoDeLotes == 2) {
							LoteList lotes = LoteRepository.Companion.getInstance().getLotes(articuloC.codigo,true).filtrarByAlmacen(Parametros.getInstance().almacen);
							if (lotes.size() > 0 )linea.setLote(lotes.get(0));
						} else {
							if (Parametros.getInstance().par098_UsoDeLotes == 1 && !articuloC.LoteDefecto.trim().equals("") && !(articuloC.ean != null && articuloC.ean.contieneIA("10"))) {
								linea.setLote(LoteRepository.Companion.getInstance().getLote(articuloC.LoteDefecto,articuloC.codigo));
							}
						}
					}
					linea.lineaOrigen= this;
					// Computed after the fields above are set, since getImporteLinea passes the
					// whole child to ImporteDocumento; the result is rounded to
					// par029_DecimalesImportes.
					linea.setImporteEnLinea(StringTools.redondeaToString(linea.getImporteLinea(),Parametros.getInstance().par029_DecimalesImportes));
					linea.lineaPadre=this;
					composicion.add(linea);
				}	
			} while (c.next());	
		} catch (Exception e) 	{
		}	
		return this;	
	}
	
	/**
	 * Loads the cline row with the given _id through obtenLinea(c_Cursor). Returns null when no
	 * row matches, when the mapping fails, or on a database error, which is logged as Grave.
	 */
	public static LineaDocumento obtenLinea(int arg_id) {
		try 
		{
			String sql = "SELECT * FROM cline WHERE _id =" + arg_id;
			c_Cursor c = DbService.get().executeCursor(sql);
			if (c_Cursor.init(c)) {

				LineaDocumento linea = obtenLinea(c);
				c.close();

				return linea;
			}
			else
				return null;
		} catch (Exception e) {
			Logger.inform(e, Logger.ErrorLevel.Grave);
		}
	     
	    return null;
	}
    /**
     * Quotes a value for inline SQL with DatabaseUtils.sqlEscapeString, doubling inner quotes: a'b
     * becomes 'a''b'. A null value becomes the quoted text 'null' because of String.valueOf.
     */
    private static String sqlTexto(String valor) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(valor));
    }

    /**
     * Trims the text; a null input comes back as null, because the failing trim is swallowed.
     */
    private static String repararNullEnTexto(String texto) {
        try {
            texto = texto.trim();
        } catch (Exception e) {
        }
        return texto;
    }

	/**
	 * Maps the current cline row onto a new line, then resolves article, lot, movement type,
	 * promotions, tarifa, incidences and configurations with further lookups. Returns null after a
	 * message when the article cannot be set, and null after logging when any other step throws.
	 */
	public static LineaDocumento obtenLinea(c_Cursor c) {
		try
		{
			LineaDocumento linea = new LineaDocumento(); 
			// setArticulo dereferences the lookup result, so an unknown code fails here and the
			// line is abandoned with a message instead of being built without an article.
			try {
				linea.setArticulo(Articulo.buscar(c.getString("codigo")));
			} catch (Exception e) {
				Sistema.showMessage("Error obteniendo artículo", "No se ha localizado el artículo "+c.getString("codigo").trim()+" del documento "+c.getString("docum")+"\n\nEs probable que los cálculos no sean correctos o que no se visualicen las lineas correctamente");
				return null;
			}
			// Replaces the children that setArticulo just built, so a line read from the database
			// has no components, and the discount setters below keep the values read instead of
			// zeroing them.
			linea.composicion = new ArrayList<LineaDocumento>();
			// If the cursor reports no _ID column, the lower-case name is tried.
			int _id = c.getColumnIndex("_ID");
			if (_id == -1) _id = c.getColumnIndex("_id");
			linea.set_id(c.getLong(_id));
			linea.setCodigoArticulo(c.getString("codigo"));
			linea.setCodPrecioPactado(c.getString("codpacto"));
			linea.setDocumento(c.getString("docum"));
			linea.setCosto(c.getString("costo"));
			linea.setDeposito(c.getString("deposito"));
			linea.setDescripcion(c.getString("descrip"));
			linea.setDevolucion_Abono(c.getString("devabo"));
			linea.setDtoEscalado(c.getString("dtoescalado"));
			linea.setDtoImpArticulo(c.getString("dtoi"));
			linea.setDtoPorcArticulo(c.getString("dtos"));
			linea.setEan(c.getString("ean"));
            linea.setImporteEnLinea(c.getString("importelinea"));
			linea.setIVA(c.getString("iva"));
			linea.setIVAIncluido(c.getString("ivainc"));
            // The lot is looked up by code for this article; the next two lines put the stored
            // fcad both on the line and on that lot object.
            linea.setLote(LoteRepository.Companion.getInstance().getLote(c.getString("lote"), linea.articulo.codigo));
			linea.setFechaCaducidad(c.getString("fcad"));
			linea.getLote().setFechaCaducidad(c.getString("fcad"));
			linea.setMarca(c.getString("marca"));
			linea.setNumeroLinea(c.getString("numlin")); 
			linea.setPorcRentabilidad(c.getString("porcrent"));
			linea.setPrecioArticulo(c.getString("precio"));
			linea.setPresob(c.getString("presob"));
			linea.setPuntoVerde(c.getString("puntoverde"));
			linea.setRentmax(c.getString("rentmax"));
			linea.setRentmin(c.getString("rentmin")); 
			linea.setServida(c.getString("servida"));
			// Only the first character of tipod is kept; an empty value throws and makes the whole
			// load return null.
			linea.setTipoDocumento(c.getString("tipod").charAt(0));
			// A movement type lookup that throws is ignored, leaving tipoMovimiento null.
			try {
				linea.setTipoMovimiento(TipoMovimientoRepository.get().getTipoMovimiento(c.getString("tipomov")));
			} catch (Exception e) {
			}
			linea.setUnidad1(c.getString("unid1"));
			linea.setUnidad2(c.getString("unid2"));
			linea.setUnidadMedida2(c.getString("u2medi"));
			linea.setCodigoPromocion(c.getString("codofer"));
			linea.setCodigoPromocionIndirecta(c.getString("codoferind"));
			// Any case of "s" marks a promotion line; any other value gives false.
			linea.setEsPromocion("s".equalsIgnoreCase(c.getString("espromocion")) ? true : false);
			linea.setUnid2regalo(c.getString("unid2regalo"));
			linea.setLineaRegalo(c.getString("linearegalo"));
			linea.motivoRegalo=c.getString("codigomotivoregalo");		
			linea.almacen=c.getString("almacen");
			linea.unid1res=c.getString("unid1res");
			linea.unid2res=c.getString("unid2res");
			linea.idFormaReserva=c.getString("idenformres");
			linea.idForma=c.getString("idenform");
			linea.codFormaReserva=c.getString("codformres");
			linea.codForma=c.getString("codform");
			linea.idSchweep=c.getString("id_schweep");
			linea.pedidoOrigen=c.getString("pedidoorigen");
			linea.numLinPedido=c.getString("lineadepedido");
			linea.origenVenta=c.getInt("origenventa");
			linea.stLineaPadre=c.getString("lineapadre");
			linea.um=c.getString("um");
			linea.setPromocion(Promocion.damePromocion(linea.codigoPromocion));
			// setPromoAgrupacion rewrites codigoPromocionIndirecta from the promotion found, so a
			// stored code with no matching promotion becomes empty.
			linea.setPromoAgrupacion(PromocionesPorAgrupacion.findPromos(linea.codigoPromocionIndirecta));
			linea.setTarifa(Tarifa.getTarifa(c.getString("tarifa"),linea.getArticulo().codigo));			
			// Incidences and then configurations are read only after CodDocumento, tipoDocumento
			// and numeroLinea are set, since both of their filters are built from those fields.
			linea.getIncidencias();
    		/**
    		 * Recupero las configuraciones de la linea
    		 * */
    		linea.configuracionValor = getConfiguracionesLinea(linea.CodDocumento, linea.tipoDocumento.toString(), linea.numeroLinea, linea.codigoArticulo);
            // An unknown automatico value maps to NINGUNO through OrigenAutomatico.valueOf; a
            // missing or unreadable column also ends as NINGUNO.
            try {
                linea.origenAutomatico = OrigenAutomatico.valueOf(c.getInt("automatico"));
            } catch (Exception e) {
                linea.origenAutomatico = OrigenAutomatico.NINGUNO;
            }
            return linea;
        } catch (Exception e) {
        	Logger.inform(e, Logger.ErrorLevel.Grave);
        }
        return null;
    }
	
	/**
	 * Devuelve un ArrayList con todos los  ConfiguracionValor para la linea pasada
	 */
	public static ArrayList<ConfiguracionValor> getConfiguracionesLinea(String codDocumento, String tipoDocumento, String numLinea,String codarticulo) {
		// Each non-empty argument adds one equality filter to a where clause that starts with 1=1,
		// so every filter can begin with "and"; null or empty arguments filter nothing. With an
		// article code, the query sums unid and unid1 per valor1/valor2 pair, so rows (M, red, 2)
		// and (M, red, 3) come back as one entry with 5. Any error empties the list, so callers
		// get all entries or none.
		ArrayList<ConfiguracionValor> lista = new ArrayList<>();
		try {
			String sql = "SELECT configuracion, unid, valor1, valor2, unid1 FROM  CCONFIG_LINEA ";
			String sqlw = " where 1=1";
			if (codDocumento != null && codDocumento.length() > 0) sqlw = sqlw + " and documento=" + sqlTexto(codDocumento) + " ";
			if (tipoDocumento != null && tipoDocumento.length() > 0) sqlw = sqlw + " and tipo=" + sqlTexto(tipoDocumento) + " ";
			if (numLinea != null && numLinea.length() > 0) sqlw = sqlw + " and idlinea=" + sqlTexto(numLinea) + " ";
			if (codarticulo != null && codarticulo.length() > 0) { //Con artículo se suman las unidades agrupando por VALOR1 Y VALOR2
				sql = "SELECT configuracion, sum(unid) as unid, valor1, valor2, sum(unid1) as unid1 FROM  CCONFIG_LINEA ";
				sqlw = sqlw + " and articulo=" + sqlTexto(codarticulo) + " group by valor1, valor2";
			}
			sql = sql + sqlw;
			c_Cursor c = DbService.get().executeCursor(sql);
			if (c_Cursor.init(c)) {
				do {
					ConfiguracionValor cv = new ConfiguracionValor();
					cv.articulo=codarticulo;
					// Columns are read by position: unid at index 1 goes to unidad2, and unid1 at
					// index 4 goes to unidad1.
					cv.configuracion = c.getString(0);
					cv.unidad2 = c.getDouble(1);
					cv.unidad1=c.getDouble(4);
					cv.valor1 = c.getString(2);
					cv.valor2 = c.getString(3);
					lista.add(cv);
				} while (c.next());
				c.close();
			}

		} catch (Exception e) {
		 lista.clear();
		}
		return lista;
	}

	/**
	 * Replaces incicencias with the incidences of type '02' for this numeroLinea whose coddoc is
	 * CodDocumento followed by the tipoDocumento character; document 100 of type F matches coddoc
	 * 100F. Each incidence gets this line in adicional, and any error leaves an empty list rather
	 * than a partial one.
	 */
	public void getIncidencias(){
		try {
		this.incicencias = new ArrayList<>(Arrays.asList(Incidencia.getIncidencias("coddoc=" + sqlTexto(this.CodDocumento + tipoDocumento) + "  and tipo='02' and idlinea="+sqlTexto(this.numeroLinea))));
		for (Incidencia incidencia:this.incicencias)
			incidencia.adicional=this;
		} catch (Exception e){
			this.incicencias = new ArrayList<>();
		}

	}
	
	
	/**Devuelve las configuraciones de la linea como valor1/valor2=unidades, tres por renglon
	 */
	public String getTallaColorAsString(){
		// An absent or empty configuration list gives an empty string.
		if (this.configuracionValor == null || this.configuracionValor.size() ==0) return "";
        // The first pass finds the longest valor1 and valor2; these become the widths passed to
        // StringTools.Rellena, so the entries line up.
        int longValor1=0;
        int longValor2=0;
        int sl1;
        int sl2;
		StringBuilder sb = new StringBuilder();
		for (ConfiguracionValor cv:this.configuracionValor){
			sl1 = cv.valor1.length();
			sl2 = cv.valor2.length();
			if (sl1 > longValor1)longValor1 = sl1;
			if (sl2 > longValor2)longValor2 = sl2;
		}
		int contador=0;
		for (ConfiguracionValor cv:this.configuracionValor){
			String txtv1 = StringTools.Rellena(cv.valor1, " ", 1, longValor1);
			String txtv2 = StringTools.Rellena(cv.valor2, " ", 1, longValor2);
			String uni = StringTools.Rellena(Double.valueOf(cv.unidad1), " ", 0, 8);
			StringTools.Rellena(Double.valueOf(cv.unidad2), " ", 0, 8);
			// A blank valor1 or valor2 leaves out both its text and its separator, so an entry may
			// show only its units.
			if (txtv1.trim().length()> 0) {			
				sb.append(txtv1);
				sb.append("/");
			}
			if (txtv2.trim().length() > 0) {
				sb.append(txtv2);
				sb.append("=");
			}
			sb.append(uni);
			sb.append(StringTools.Rellena(" ", " ", 0, 6));
            contador++;
			// After every third entry, the text so far is trimmed and a line break starts the next
			// row of three.
			if (contador == 3){
				sb=new StringBuilder(sb.toString().trim());
				sb.append("\n");
				contador = 0;
			}
		}
		String ret = sb.toString();
		if (ret.endsWith(","))
			ret = sb.substring(0, sb.length() -1).trim();
		else
			ret = sb.toString();
		return ret;
	}
	
	/**
	 * Copies the fields of lin into this line and returns this, or null after logging if any step
	 * throws. setArticulo runs first and rebuilds composicion for the copied article. Promotions
	 * are looked up again from the codes rather than shared, and the closing setEditando(false)
	 * notifies the listener.
	 */
	@Deprecated
	public LineaDocumento copiarDatosLinea(LineaDocumento lin) {		
        try {
        	this.setArticulo(lin.getArticulo());
			this.set_id(lin.get_id());        	
			this.setCodigoArticulo(lin.getCodigoArticulo());
			this.setCodPrecioPactado(lin.getCodPrecioPactado());
			this.setDocumento(lin.getDocumento());
	        this.setCosto(lin.getCosto());
			this.setDeposito(lin.getDeposito());
			this.setDescripcion(lin.getDescripcion());
			this.setDevolucion_Abono(lin.getDevolucion_Abono());
			this.setDtoEscalado(lin.getDtoEscalado());
			this.setDtoImpArticulo(lin.getDtoImpArticulo());
			this.setDtoPorcArticulo(lin.getDtoPorcArticulo());
			this.setEan(lin.getEan());
			this.setFechaCaducidad(lin.getFechaCaducidad());
			this.setImporteEnLinea(lin.getImporteEnLinea());
			this.setIVA(lin.getIVA());
			this.setIVAIncluido(lin.getIVAIncluido());
			this.setLote(lin.getLote());
			this.setMarca(lin.getMarca());
			this.setNumeroLinea(lin.getNumeroLinea());
			this.setPorcRentabilidad(lin.getPorcRentabilidad());
			this.setPrecioArticulo(lin.getPrecioArticulo());
			this.setPresob(lin.getPresob());
			this.setPuntoVerde(lin.getPuntoVerde());
			this.setRentmax(lin.getRentmax());
			this.setRentmin(lin.getRentmin());
			this.setServida(lin.getServida());
			this.setTipoDocumento(lin.getTipoDocumento());
			this.setTipoMovimiento(lin.getTipoMovimiento());
			this.setUnidad1(lin.getUnidad1());
			this.setUnidad2(lin.getUnidad2());
			this.setUnidadMedida2(lin.getUnidadMedida2());
			this.setCodigoPromocion(lin.getCodigoPromocion());
			this.setPromocion(Promocion.damePromocion(lin.codigoPromocion));
			this.setCodigoPromocionIndirecta(lin.codigoPromocionIndirecta);
			this.setPromoAgrupacion(PromocionesPorAgrupacion.findPromos(codigoPromocionIndirecta));
			this.setEsPromocion(lin.esPromocion());
			this.um=""+lin.um;			
			this.setTarifa(lin.getTarifa());
			this.setEditando(false);
            return this;
        } catch (Exception e) {
        	Logger.inform(e, Logger.ErrorLevel.Grave);
        }
        return null;
	}	
	
	/**
	 * setArticulo runs after the no-argument constructor, so the article's components are already
	 * in composicion when the constructor returns.
	 */
	public LineaDocumento(Articulo articulo)
	{
		this();
		this.setArticulo(articulo);
	}	
	
	/**
	 * tipoMovimiento is set before setArticulo, so the children built by fillLineasComposicion
	 * inherit it through getTipoMovimiento.
	 */
	public LineaDocumento(TipoMovimiento tipoMovimiento, Articulo articulo)
	{
		this();
		this.tipoMovimiento = tipoMovimiento;
		this.setArticulo(articulo);
	}

	
	/**
	 * Only this constructor creates configuracionValor; the other public constructors reach it
	 * through this().
	 */
	public LineaDocumento()
	{
		configuracionValor = new ArrayList<>();
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them, including codigoArticulo twice,
     * so a change to one method must be matched in the other. articulo, tarifa, promocion,
     * documento, AnteriorTarifa and configuracionValor are not carried and come back null, and
     * incicencias comes back as its empty initial list.
     */
    protected LineaDocumento(Parcel in) {
        _id = in.readLong();
        // -1 marks a null id, as written by writeToParcel.
        if (_id == -1)
            _id= null;
        _idCabecera = in.readLong();
        if (_idCabecera == -1)
            _idCabecera = null;
        CodDocumento = in.readString();
        numeroLinea = in.readString();
        codigoArticulo = in.readString();
        precioArticulo = in.readString();
        codPrecioPactado = in.readString();
        dtoPorcArticulo = in.readString();
        dtoImpArticulo = in.readString();
        unidad1 = in.readString();
        unidad2 = in.readString();
        IVA = in.readString();
        descripcion = in.readString();
        Devolucion_Abono = in.readString();
        presob = in.readString();
		// Integer.MAX_VALUE marks a null type; it cannot collide with a real char, whose values
		// stop at 65535.
		int tipoDocumentoInt = in.readInt();
		if (tipoDocumentoInt != Integer.MAX_VALUE) {
			tipoDocumento = (char) tipoDocumentoInt;
		} else {
			tipoDocumento = null;
		}
        servida = in.readString();
        puntoVerde = in.readString();
        costo = in.readString();
        rentmin = in.readString();
        rentmax = in.readString();
        porcRentabilidad = in.readString();
        precioDeberia = in.readString();
        deposito = in.readString();
        marca = in.readString();
        unidadMedida2 = in.readString();
        dtoEscalado = in.readString();
        fechaCaducidad = in.readString();
        IVAIncluido = in.readString();
        ImporteEnLinea = in.readString();
        ean = in.readString();
        regalo = in.readString();
        LineaRegalo = in.readString();
        setCodigoPromocion(in.readString());
        codigoPromocionIndirecta = in.readString();
        esPromocion = in.readByte() != 0;
        unid2regalo = in.readString();
        motivoRegalo = in.readString();
        almacen = in.readString();
        unid1res = in.readString();
        unid2res = in.readString();
        idFormaReserva = in.readString();
        codFormaReserva = in.readString();
        idForma = in.readString();
        codForma = in.readString();
        descrForma = in.readString();
        codAtributo = in.readString();
        idSchweep = in.readString();
        um = in.readString();
        numeroLineaUnicaTemporal = in.readInt();
        editando = in.readByte() != 0;
        deHistorico = in.readLong();
        rentabilidadSobreMaxima = in.readByte() != 0;
        rentabilidadBajoMinima = in.readByte() != 0;
        rentabilidadObviada = in.readByte() != 0;
		PrecioInicioVenta = in.readString();
		AnteriorPrecio = in.readString();
		AnteriorDtoPor = in.readString();
		AnteriorDtoImp = in.readString();
		AnteriorDtoEscalado = in.readString();
        pedidoOrigen = in.readString();
        sinRecargo = in.readString();
        numLinPedido = in.readString();
        isDePedido = in.readByte() != 0;
        unid1Pedido = in.readString();
        unid2Pedido = in.readString();
        puedoBorrar = in.readByte() != 0;
        lineaOrigen = in.readParcelable(LineaDocumento.class.getClassLoader());
        editable = in.readByte() != 0;
        marca_servido_315 = in.readByte() != 0;
        // Always null here, because writeToParcel writes no parent; children regain it from the
        // loop below, while a line read on its own keeps null.
        lineaPadre = in.readParcelable(LineaDocumento.class.getClassLoader());
        stLineaPadre = in.readString();
        origenVenta = in.readInt();
        composicion = in.createTypedArrayList(LineaDocumento.CREATOR);
        // Children are written without their parent, so they are linked back here.
        if (composicion != null) {
            for (LineaDocumento linea : composicion) {
                linea.lineaPadre = this;
                if (linea.lineaOrigen == null) linea.lineaOrigen = this;
            }
        }
        noGrabarDatosImporteEnLineaPadre = in.readByte() != 0;
		ignorarLote = in.readByte() != 0;
		lote = in.readParcelable(Lote.class.getClassLoader());
		tipoMovimiento = in.readParcelable(TipoMovimiento.class.getClassLoader());
		codigoArticulo = in.readString();
		promoAgrupacion = in.readParcelable(PromocionesPorAgrupacion.class.getClassLoader());
		lineaPedidoAuxiliar = in.readParcelable(LineaPedido.class.getClassLoader());
        // An unknown stored value maps to NINGUNO.
        origenAutomatico = OrigenAutomatico.valueOf(in.readInt());
    }

    /**
     * Writes every carried field in a fixed order that the Parcel constructor mirrors. Null Long
     * ids and the null Character type are encoded as sentinels, because writeLong and writeInt
     * cannot carry null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this._id == null ? -1 : this._id);
        dest.writeLong(this._idCabecera == null ? -1 :this._idCabecera);
        dest.writeString(this.CodDocumento);
        dest.writeString(this.numeroLinea);
        dest.writeString(this.codigoArticulo);
        dest.writeString(this.precioArticulo);
        dest.writeString(this.codPrecioPactado);
        dest.writeString(this.dtoPorcArticulo);
        dest.writeString(this.dtoImpArticulo);
        dest.writeString(this.unidad1);
        dest.writeString(this.unidad2);
        dest.writeString(this.IVA);
        dest.writeString(this.descripcion);
        dest.writeString(this.Devolucion_Abono);
        dest.writeString(this.presob);
		dest.writeInt(tipoDocumento != null ? (int) tipoDocumento : Integer.MAX_VALUE);
        dest.writeString(this.servida);
        dest.writeString(this.puntoVerde);
        dest.writeString(this.costo);
        dest.writeString(this.rentmin);
        dest.writeString(this.rentmax);
        dest.writeString(this.porcRentabilidad);
        dest.writeString(this.precioDeberia);
        dest.writeString(this.deposito);
        dest.writeString(this.marca);
        dest.writeString(this.unidadMedida2);
        dest.writeString(this.dtoEscalado);
        dest.writeString(this.fechaCaducidad);
        dest.writeString(this.IVAIncluido);
        dest.writeString(this.ImporteEnLinea);
        dest.writeString(this.ean);
        dest.writeString(this.regalo);
        dest.writeString(this.LineaRegalo);
        dest.writeString(this.getCodigoPromocion());
        dest.writeString(this.codigoPromocionIndirecta);
        dest.writeByte((byte) (this.esPromocion ? 1 : 0));
        dest.writeString(this.unid2regalo);
        dest.writeString(this.motivoRegalo);
        dest.writeString(this.almacen);
        dest.writeString(this.unid1res);
        dest.writeString(this.unid2res);
        dest.writeString(this.idFormaReserva);
        dest.writeString(this.codFormaReserva);
        dest.writeString(this.idForma);
        dest.writeString(this.codForma);
        dest.writeString(this.descrForma);
        dest.writeString(this.codAtributo);
        dest.writeString(this.idSchweep);
        dest.writeString(this.um);
        dest.writeInt(this.numeroLineaUnicaTemporal);
        dest.writeByte((byte) (this.editando ? 1 : 0));
        dest.writeLong(this.deHistorico);
        dest.writeByte((byte) (this.rentabilidadSobreMaxima ? 1 : 0));
        dest.writeByte((byte) (this.rentabilidadBajoMinima ? 1 : 0));
        dest.writeByte((byte) (this.rentabilidadObviada ? 1 : 0));
		dest.writeString(this.PrecioInicioVenta);
		dest.writeString(this.AnteriorPrecio);
		dest.writeString(this.AnteriorDtoPor);
		dest.writeString(this.AnteriorDtoImp);
		dest.writeString(this.AnteriorDtoEscalado);
        dest.writeString(this.pedidoOrigen);
        dest.writeString(this.sinRecargo);
        dest.writeString(this.numLinPedido);
        dest.writeByte((byte) (this.isDePedido ? 1 : 0));
        dest.writeString(this.unid1Pedido);
        dest.writeString(this.unid2Pedido);
        dest.writeByte((byte) (this.puedoBorrar ? 1 : 0));
        // When lineaOrigen is the parent itself, writing it would serialize the parent again from
        // inside its own composicion list without end; null is written instead, and the reader
        // relinks it.
        dest.writeParcelable(this.lineaOrigen == this.lineaPadre ? null : this.lineaOrigen, flags);
        dest.writeByte((byte) (this.editable ? 1 : 0));
        dest.writeByte((byte) (this.marca_servido_315 ? 1 : 0));
        // The parent is never written, for the same reason; children are linked back when the
        // parent is read.
        dest.writeParcelable(null, flags);
        dest.writeString(this.stLineaPadre);
        dest.writeInt(this.origenVenta);
        // Each child is written through its own writeToParcel, so nested components travel too.
        dest.writeTypedList(this.composicion);
        dest.writeByte((byte) (this.noGrabarDatosImporteEnLineaPadre ? 1 : 0));
        dest.writeByte((byte) (this.ignorarLote ? 1 : 0));
        dest.writeParcelable(this.lote, flags);
        dest.writeParcelable(this.tipoMovimiento, flags);
        dest.writeString(this.codigoArticulo);
        dest.writeParcelable(this.promoAgrupacion,flags);
        dest.writeParcelable(this.lineaPedidoAuxiliar,flags);
        // Stored as the numeric valor and read back with OrigenAutomatico.valueOf(int).
        dest.writeInt(this.origenAutomatico.valor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final int VENTADIRECTA = 0;
    public static final int HISTORICO = 1;
    public static final int CATALOGO = 2;
    public static final int BUSQUEDA = 3;
    public static final int PREFERENCIAL = 4;
    public static final int PACK = 5;
    public static final int TOPS = 6;
    public static final String LINEA_DOCUMENTO = "LINEA_DOCUMENTO";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Origen {
	  }

    /**
     * Inserts this line as a new cline row. Once the insert returns an id, it saves the
     * incidences, removes stock through Existencia, saves grouped configurations and updates the
     * served quantities of the source order. Returns false when the id is -1 or less, or when an
     * exception is logged; a false result after the insert does not remove the row already
     * written. Only this row is written, not the lines in composicion.
     */
    public boolean grabarLinea()
	{
		try {
			c_CreaQuerys q = new c_CreaQuerys();
			q.Inicilaiza("cline");
			q.Inserta("docum", this.CodDocumento, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("numlin", this.numeroLinea, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("codigo", this.codigoArticulo, c_CreaQuerys.TiposDatos.STR);
            // A line with children under noGrabarDatosImporteEnLineaPadre stores blank amounts, so
            // its price and discounts live only in the child rows.
            if (composicion.size() > 0 && noGrabarDatosImporteEnLineaPadre) {
                q.Inserta("precio", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtos", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtoi", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("iva", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("tarifa", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtoescalado", "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("importelinea", "", c_CreaQuerys.TiposDatos.STR);
            } else {
                q.Inserta("precio", this.precioArticulo, c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtos", this.dtoPorcArticulo, c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtoi", this.dtoImpArticulo, c_CreaQuerys.TiposDatos.STR);
                q.Inserta("iva", IVA, c_CreaQuerys.TiposDatos.STR);
                q.Inserta("tarifa", this.tarifa != null ? this.tarifa.codigo : "", c_CreaQuerys.TiposDatos.STR);
                q.Inserta("dtoescalado", this.dtoEscalado, c_CreaQuerys.TiposDatos.STR);
                q.Inserta("importelinea", ImporteEnLinea, c_CreaQuerys.TiposDatos.STR);
            }
			q.Inserta("codpacto", this.codPrecioPactado, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("unid1", this.unidad1, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("unid2", this.unidad2, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("descrip", this.descripcion, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("presob", this.presob, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("lote", this.getLote() == null ? "" : this.getLote().lote, c_CreaQuerys.TiposDatos.STR);
			// A line with no tipoDocumento takes the type of its documento.
			q.Inserta("tipod", tipoDocumento == null ? documento.getTipo() : tipoDocumento.toString(), c_CreaQuerys.TiposDatos.STR);
			q.Inserta("servida", this.servida, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("puntoverde", this.puntoVerde, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("costo", this.costo, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("rentmin", this.rentmin, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("rentmax", this.rentmax, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("porcrent", this.porcRentabilidad, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("preciodeberia", this.precioDeberia, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("deposito", this.deposito, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("marca", this.marca, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("u2medi", this.unidadMedida2, c_CreaQuerys.TiposDatos.STR);
			// codofer prefers a non-blank codigoPromocion, then the code of the promocion object,
			// and otherwise writes codigoPromocion as it is.
			if (!this.getCodigoPromocion().isEmpty() && !this.getCodigoPromocion().isBlank()){
				q.Inserta("codofer", this.getCodigoPromocion(), c_CreaQuerys.TiposDatos.STR);
			} else if (promocion != null) {
				q.Inserta("codofer", promocion.codigoOferta, c_CreaQuerys.TiposDatos.STR);
			} else {
				String codofer = getCodigoPromocion();
				q.Inserta("codofer", codofer, c_CreaQuerys.TiposDatos.STR);
			}
			q.Inserta("codoferind",this.getCodigoPromocionIndirecta(), c_CreaQuerys.TiposDatos.STR);
			q.Inserta("espromocion",this.esPromocion()?"S":"N", c_CreaQuerys.TiposDatos.STR);
			q.Inserta("Fcad", this.getLote() == null ? "" : this.getLote().fcad, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("IVAInc", this.IVAIncluido, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("unid2regalo", this.unid2regalo, c_CreaQuerys.TiposDatos.STR);
			// A null motivoRegalo is turned into an empty string on the line itself, not only in
			// the row.
			if (this.motivoRegalo==null)
				this.motivoRegalo="";
			q.Inserta("codigomotivoregalo", this.motivoRegalo, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("almacen", this.almacen, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("unid1res", this.unid1res, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("unid2res", this.unid2res, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("idenformres", this.idFormaReserva, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("idenform", this.idForma, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("codform", this.codForma, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("codformres", this.codFormaReserva, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("pedidoorigen", this.pedidoOrigen, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("lineadepedido", this.numLinPedido, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("um",this.um, c_CreaQuerys.TiposDatos.STR);
            q.Inserta("ean", this.ean == null ? "" : this.ean, c_CreaQuerys.TiposDatos.STR);
            q.Inserta("ean128", this.ean128 == null ? "" : repararNullEnTexto(this.ean128), c_CreaQuerys.TiposDatos.STR);
            q.Inserta("regalo", this.regalo, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("linearegalo", this.LineaRegalo, c_CreaQuerys.TiposDatos.STR);
			q.Inserta("enviado", "N", c_CreaQuerys.TiposDatos.STR);
			q.Inserta("idcabecera", this._idCabecera, c_CreaQuerys.TiposDatos.NUM);
			q.Inserta("origenventa", this.origenVenta, c_CreaQuerys.TiposDatos.STR);
			// A component takes idSchweep and tipoMovimiento from its parent before they are
			// written, so both rows agree; the parent's numeroLinea links the child in lineapadre.
			if (lineaPadre!=null) {
				idSchweep=lineaPadre.idSchweep;
				this.tipoMovimiento = lineaPadre.tipoMovimiento;
				q.Inserta("lineapadre", lineaPadre.numeroLinea, c_CreaQuerys.TiposDatos.STR);			
			} else {
				q.Inserta("lineapadre", "", c_CreaQuerys.TiposDatos.STR);			
			}
			q.Inserta("id_schweep", this.idSchweep, c_CreaQuerys.TiposDatos.STR);
			if (this.tipoMovimiento != null) {
				q.Inserta("tipomov", this.tipoMovimiento.id, c_CreaQuerys.TiposDatos.STR);				
				q.Inserta("devabo", this.tipoMovimiento.codigoMovimiento, c_CreaQuerys.TiposDatos.STR);				
			}
			else {
				q.Inserta("tipomov", "", c_CreaQuerys.TiposDatos.STR);				
				q.Inserta("devabo",  "", c_CreaQuerys.TiposDatos.STR);				
			}
			// desglose marks a line with children as C and a component as M; a line that is
			// neither gets no desglose value.
			try {
				if (composicion.size()>0)
					q.Inserta("desglose", "C", c_CreaQuerys.TiposDatos.STR);
				if (lineaPadre!=null)
					q.Inserta("desglose", "M", c_CreaQuerys.TiposDatos.STR);
			} catch (Exception e) {		}
			try {
				q.Inserta("codAtributo", this.codAtributo, c_CreaQuerys.TiposDatos.STR);
			} catch (Exception e) {	}
			// iiee is computed from a fresh ImporteDocumento and rounded to
			// par029_DecimalesImportes; a failure in any of these optional columns leaves that
			// column out without stopping the insert.
			try {
				ImporteDocumento importes=LineaDocumento.this.getObjetoImporteLinea();
				q.Inserta("iiee",StringTools.redondeaToString(importes.importeIIEELinea, Parametros.getInstance().par029_DecimalesImportes), c_CreaQuerys.TiposDatos.STR);
			} catch (Exception e) {	}
			try {
				q.Inserta("automatico", this.origenAutomatico.getValor(), c_CreaQuerys.TiposDatos.STR);
			} catch (Exception e) {	}

			// The id is stored on the line before the check, so after a failed insert _id holds
			// the failing value.
			this._id = DbService.get().insert(q);
            if(this._id <=-1)
                return false;

			// Each incidence is given this line's numeroLinea as id_Linea before it is saved.
			for (Incidencia incidencia:incicencias){
				incidencia.id_Linea=this.numeroLinea;
				incidencia.grabar();
			}

			// Stock is adjusted only after a successful insert; borrarLinea reverses it through
			// RestauraExistenciasArticuloSegunLineaDeVenta when asked.
			EliminaExistenciasArticuloSegunLineaDeVenta();

			if (this.configuracionValor != null) {
				/**
				 * Agrupa las configuraciones por VALOR1 Y VALOR2, sumando sus unidades,
				 * y graba una sola por cada grupo.
				 * */
				ArrayList<ConfiguracionValor> listaGrupos = new ArrayList<>();
				// Entries are merged by equal valor1 and valor2, summing both unit counts, so (M,
				// red, 2) and (M, red, 1) become one group with 3. The first entry of each pair
				// serves as the group, so its units in configuracionValor are increased in place.
				// Groups whose two counts are both 0 are not saved.
				boolean existe=false;
                for (ConfiguracionValor c:this.configuracionValor) {
					existe=false;
					for (ConfiguracionValor l:listaGrupos) {
						if (l.valor1.equals(c.valor1) && l.valor2.equals(c.valor2)) {
							l.unidad1+=c.unidad1;
							l.unidad2+=c.unidad2;
							existe=true;
							break;
						}
					}
					if (!existe) listaGrupos.add(c);
				}
				for (ConfiguracionValor c:listaGrupos) {
					if ( c.unidad1==0 && c.unidad2==0)
						continue;
					c.grabar(this);
				}
			}

			// Lines without pedidoOrigen finish here. unidad1 and unidad2 are parsed as numbers,
			// a blank or unparsable value counting as 0; 3 served plus unidad1 "2" gives 5. A
			// failed update is ignored and the method still returns true.
			if (!StringUtils.isNotNullOrEmpty(pedidoOrigen)) return true;

			try {
				DbService.get().executeNonQuery("update cpedidos set cantidadservida1 = (CAST(cantidadservida1 AS REAL) + "+NumericTools.parseDouble(unidad1,0.0)+"), cantidadservida2 =  (CAST(cantidadservida2 AS REAL) + "+NumericTools.parseDouble(unidad2,0.0)+") where numpedido="+sqlTexto(pedidoOrigen)+" and lineadepedido="+sqlTexto(numLinPedido)+" ");
			} catch (Exception e) {	}
			return true;
        } catch (Exception e) {
        	Logger.inform(e, Logger.ErrorLevel.Grave);
        }
        return false;
	}
	
	/**
	 * Deletes the cline row with this _id, and every follow-up step runs only if a row was
	 * actually removed. Stock is restored only when realizarCalculosDeStock is true. The source
	 * order's served quantities drop by unidad1 and unidad2, mirroring grabarLinea, and the
	 * incidence and configuration rows of this numeroLinea are deleted using keys from documento.
	 * Failures in follow-up steps are ignored, so the result reflects only the cline delete.
	 */
	public boolean borrarLinea(boolean realizarCalculosDeStock)
	{
        c_CreaQuerys q = new c_CreaQuerys();
        q.Inicilaiza(" CLINE ");
        q.setWhere("_ID=" + this._id);
        boolean ok=DbService.get().delete(q) > 0;

        if (realizarCalculosDeStock && ok)
        	this.RestauraExistenciasArticuloSegunLineaDeVenta();
		if (ok && StringUtils.isNotNullOrEmpty(pedidoOrigen)) {
			try {
				DbService.get().executeNonQuery("update cpedidos set cantidadservida1 =  (CAST(cantidadservida1 AS REAL) - "+NumericTools.parseDouble(unidad1,0.0)+"), cantidadservida2 =  (CAST(cantidadservida2 AS REAL) - "+NumericTools.parseDouble(unidad2,0.0)+") where numpedido="+sqlTexto(pedidoOrigen)+" and lineadepedido="+sqlTexto(numLinPedido)+" ");
			} catch (Exception e) {	}
		}

		if(ok)
			try {
				// Incidences are matched by document code and type joined into one text, the same
				// shape of key that getIncidencias builds.
				DbService.get().executeNonQuery("delete from cincidencias where idlinea ="+sqlTexto(this.numeroLinea) + " and coddoc="+sqlTexto(""+documento.getcodigoDocumento()+documento.getTipo())+" ");
			} catch (Exception e) {	}

		if(ok)
			try {
				DbService.get().executeNonQuery("delete from  CCONFIG_LINEA  where idlinea ="+sqlTexto(this.numeroLinea) + " and documento="+sqlTexto(""+documento.getcodigoDocumento())+" and tipo="+sqlTexto(""+documento.getTipo())+" ");
			} catch (Exception e) {	}
		return ok;
	}
	
	/**
	 * Delegates to Existencia with this line; grabarLinea calls it after each successful insert.
	 */
	public void  EliminaExistenciasArticuloSegunLineaDeVenta(){
        Existencia.EliminaExistenciasArticuloSegunLineaDeVenta(this);
	}
	/**
	 * Counterpart that borrarLinea calls when stock calculations are requested.
	 */
	public void  RestauraExistenciasArticuloSegunLineaDeVenta (){
        Existencia.RestauraExistenciasArticuloSegunLineaDeVenta(this);
	}
	
	/**
	 * Returns the total with IVA from ImporteDocumento when IVAIncluido is "S", and the current
	 * line amount for any other value, including "N".
	 */
	public Double getImporteLinea() {		
		ImporteDocumento importes=getObjetoImporteLinea();
		Double importe=0.0;
		if (getIVAIncluido().equals("S")) {
			importe =importes.ImporteLineaTotalconIVA;
		} else {
			importe =importes.ImporteLineaActual;
		}
		
		return importe;
	}
	
	/**
	* Devuelve el valor de los importes de la linea
	*/
    public ImporteDocumento getObjetoImporteLinea() {
		// A new ImporteDocumento is initialised and filled from this line on each call, so the
		// result reflects the current field values and nothing is cached.
		ImporteDocumento importe =new ImporteDocumento();
		importe.Inicializa();
		importe.DameImporteLinea(this);
		return importe;
	}	

	/**
	 * Delete, Insert and Update only return fixed values without touching the database; rows are
	 * written and removed through grabarLinea and borrarLinea.
	 */
	@Override
	public boolean Delete() {
		return true;
	}

	@Override
	public boolean Insert() {
		return false;
	}

	@Override
	public boolean Update() {
		return true;
	}

	/**Calcula escalonado**/
	private double CalculaEscalonado(double arg_importe,String arg_escalado) {
		// Reads a discount chain such as "10+5/2": digits build a number, with ',' or '.' as the
		// decimal point, and other characters are ignored. At '/' the pending percentage is taken
		// from the original amount, and at '+' from the amount already discounted; the last number
		// follows the separator before it. If Porcentaje returns amount times rate over 100,
		// "10+10" on 100 gives 90 then 81, and "10/10" gives 90 then 80. An empty chain returns
		// the amount unchanged.
		String str_dto = arg_escalado.trim();
		if (str_dto.equals("")) return arg_importe;
		int longitud = str_dto.length();
		double importe = arg_importe;
		double dto;
		boolean sobreAnterior = false;
		char car; 
		String formArticulo="";
		for (int i=0; i<longitud;i++) 
		{
			car = str_dto.charAt(i);
			if ((car >='0' && car <='9') || car=='.' || car==',')
				if (car=='.' || car==','){
					formArticulo+=".";
				}		
				else {
					formArticulo+=car;					
				}
			if (car == '/') {
				dto = NumericTools.redondea(formArticulo,3);
				importe=importe - ImporteDocumento.Porcentaje(arg_importe,dto);
				formArticulo="";
				sobreAnterior=false;
			}
			if (car == '+') {
				dto = NumericTools.redondea(formArticulo,3);
				importe=importe - ImporteDocumento.Porcentaje(importe,dto);
				formArticulo="";
				sobreAnterior=true;
			}			
		}
		dto = NumericTools.redondea(formArticulo,3);
		// A last discount of 0 leaves the amount as it stands.
		if (dto == 0 )
			return importe;
		else
			return importe - (sobreAnterior?ImporteDocumento.Porcentaje(importe,dto):ImporteDocumento.Porcentaje(arg_importe,dto));		
	}	
	
	/**
	 * Throws when tipoMovimiento is null.
	 */
	public String getDescripcionTipoMov() {
		return tipoMovimiento.descripcion;
	}	
	
	/**
	 * Returns this so that numbering can be chained.
	 */
	public LineaDocumento setNumeroLinea(String numeroLinea) {
		this.numeroLinea = numeroLinea;
        return this;
	}

	public String getNumeroLinea() {
		return this.numeroLinea;
	}

	public void setCodigoArticulo(String codigoArticulo) {
		this.codigoArticulo = codigoArticulo;
	}
	public String getCodigoArticulo() {
		return this.codigoArticulo;
	}
	public void setPrecioArticulo(String precioArticulo) {
		this.precioArticulo = precioArticulo;
	}
	
	public String getPrecioArticulo() {
		return this.precioArticulo;
	}
	
	/**
	 * Parses IVA as an integer, looks up the rate for the code one above it with Iva.getTPC,
	 * strips any % sign and adds that rate to precioArticulo, rounded to par029_DecimalesImportes.
	 * IVA "1" reads code "2", and a rate of 21% on a price of 10 gives 12.1.
	 */
	public String getPrecioArticuloConIvaNuevo() {
		String iva=String.valueOf(Iva.getTPC(Integer.valueOf((Integer.valueOf(NumericTools.parseInt(IVA))+1)).toString()));
		double tipoIva=NumericTools.parseDouble(iva.replace("%", "").trim());
		return StringTools.redondeaToString(NumericTools.parseDouble(precioArticulo) + NumericTools.parseDouble(precioArticulo) * tipoIva / 100,Parametros.getInstance().par029_DecimalesImportes);
	}	
	
	/**
	 * On a line with children, the value goes to every child and the parent keeps "0": with two
	 * components, "10" leaves both children at "10" and the parent at "0". setDtoEscalado and
	 * setDtoImpArticulo follow the same rule.
	 */
	public void setDtoPorcArticulo(String dtoPorcArticulo) {
		this.dtoPorcArticulo = dtoPorcArticulo;
		for (LineaDocumento linea:composicion) {
			linea.setDtoPorcArticulo(dtoPorcArticulo);
		}
		
		if (composicion.size() > 0) this.dtoPorcArticulo="0"; 
	}
	
	public String getDtoPorcArticulo() {
		return this.dtoPorcArticulo;
	}
	
	public void setUnidad1(String unidad1) {
		this.unidad1 = unidad1;
	}	
	/**
	 * Adds to unidad1 as numbers, with blanks counting as 0, and stores the text rounded to
	 * par074_DecimalesUnidades: "2.5" plus "1" gives 3.5. The next three methods do the same for
	 * unidad2 or by subtraction, and nothing stops a result below zero.
	 */
	public void incrementaUnidad1(String unidad) {
		this.unidad1 = StringTools.redondeaToString(NumericTools.parseDouble(this.unidad1,0.0) + NumericTools.parseDouble(unidad,0.0),Parametros.getInstance().par074_DecimalesUnidades);
	}
	public void incrementaUnidad2(String unidad) {
		this.unidad2 = StringTools.redondeaToString(NumericTools.parseDouble(this.unidad2,0.0) + NumericTools.parseDouble(unidad,0.0),Parametros.getInstance().par074_DecimalesUnidades);
	}
	public void decrementaUnidad1(String unidad) {
		this.unidad1 = StringTools.redondeaToString(NumericTools.parseDouble(this.unidad1,0.0) - NumericTools.parseDouble(unidad,0.0),Parametros.getInstance().par074_DecimalesUnidades);
	}
	public void decrementaUnidad2(String unidad) {
		this.unidad2 = StringTools.redondeaToString(NumericTools.parseDouble(this.unidad2,0.0) - NumericTools.parseDouble(unidad,0.0),Parametros.getInstance().par074_DecimalesUnidades);
	}	
	public String getUnidad1() {
		return this.unidad1;
	}
	/**
	 * A blank or unparsable unidad1 reads as 0; the other AsDouble readers below behave the same
	 * way.
	 */
	public Double getUnidad1AsDouble() {
		return NumericTools.parseDouble(this.unidad1,0.0);
	}
	public Double getUnidad1PedidoAsDouble() {
		return NumericTools.parseDouble(this.unid1Pedido,0.0);
	}	

	public void setUnidad2(String unidad2) {
		this.unidad2 = unidad2;
	}
	
	public String getUnidad2() {
		return this.unidad2;
	}
	
	public Double getUnidad2AsDouble() {
		return NumericTools.parseDouble(this.unidad2,0.0);
	} 
	public Double getUnidad2PedidoAsDouble() {
		return NumericTools.parseDouble(this.unid2Pedido,0.0);
	}	
	public void setIVA(String IVA) {
		this.IVA = IVA;
	}
	
	public String getIVA() {
		return this.IVA;
	}	
	
	/**
	 * Also sets um to the tarifa's UM, or to empty text for a null tarifa; in obtenLinea this
	 * overwrites the um read from the row.
	 */
	public void setTarifa(Tarifa tarifa) {
		this.tarifa = tarifa;
		if (tarifa!=null)
			um= tarifa.UM; 
		else
			um="";	
	}
	
	public Tarifa getTarifa() {
		return this.tarifa;
	}	
	
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}	
	
	public String getDescripcion() {
		return this.descripcion;
	}
	
	public void setDevolucion_Abono(String devolucion_Abono) {
		Devolucion_Abono = devolucion_Abono;
	}	
	
	public String getDevolucion_Abono() {
		return Devolucion_Abono;
	}	
	
	public void setPresob(String presob) {
		this.presob = presob;
	}	
	
	public String getPresob() {
		return presob;
	}	
	
	/**
	 * Takes fcad straight from the lot, bypassing the six-character check in setFechaCaducidad; a
	 * null lot throws here.
	 */
	public void setLote(Lote lote) {
		this.lote = lote;
		this.fechaCaducidad = lote.fcad;
	}	
	
	/**
	 * Creates an empty Lote in place of null, so callers always receive an object.
	 */
	public Lote getLote() {
		if (this.lote == null) this.lote = new Lote();
		return lote;
	}
	
	
	public void setTipoDocumento(Character tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}	
	
	public Character getTipoDocumento() {
		return tipoDocumento;
	}
	
	public void setServida(String servida) {
		this.servida = servida;
	}	
	
	public String getServida() {
		return servida;
	}
	
	public void setPuntoVerde(String puntoVerde) {
		this.puntoVerde = puntoVerde;
	}	
	
	public String getPuntoVerde() {
		return puntoVerde;
	}	
	
	public void setCosto(String costo) {
		this.costo = costo;
	}	
	
	public String getCosto() {
		return this.costo;
	}	
	
	public void setRentmin(String rentmin) {
		this.rentmin = rentmin;
	}	
	
	public String getRentmin() {
		return this.rentmin;
	}
	
	public void setRentmax(String rentmax) {
		this.rentmax = rentmax;
	}	
	
	public String getRentmax() {
		return this.rentmax;
	}
	
	public void setPorcRentabilidad(String porcRentabilidad) {
		this.porcRentabilidad = porcRentabilidad;
	}	
	
	public String getPorcRentabilidad() {
		return this.porcRentabilidad;
	}

	
	public void setDeposito(String deposito) {
		this.deposito = deposito;
	}	
	
	public String getDeposito() {
		return this.deposito;
	}
	
	public void setMarca(String marca) {
		this.marca = marca;
	}	
	
	public String getMarca() {
		return this.marca;
	}
	
	public void setUnidadMedida2(String unidadMedida2) {
		this.unidadMedida2 = unidadMedida2;
	}	
	
	public String getUnidadMedida2() {
		return this.unidadMedida2;
	}
	
	public void setDtoEscalado(String dtoEscalado) {
		this.dtoEscalado = dtoEscalado;
		for (LineaDocumento linea:composicion) {
			linea.setDtoEscalado(dtoEscalado);
		}
		
		if (composicion.size() > 0) this.dtoEscalado="0"; 
	}	
	
	public String getDtoEscalado() {
		return this.dtoEscalado;
	}	
	
	/**
	 * Values shorter than six characters are stored as empty; getFechaCaducidad applies the same
	 * test to whatever setLote stored.
	 */
	private void setFechaCaducidad(String fechaCaducidad) {
		if (fechaCaducidad.length() < 6) this.fechaCaducidad = ""; else this.fechaCaducidad = fechaCaducidad;
	}	
	
	public String getFechaCaducidad() {
		if (this.fechaCaducidad.length() < 6) return ""; else return this.fechaCaducidad;
	}
	
	public void setIVAIncluido(String IVAIncluido) {
		this.IVAIncluido = IVAIncluido;
	}	
	
	public String getIVAIncluido() {
		return this.IVAIncluido;
	}	
	/***Devuelve el importe de la linea CON EL IVA***/
	public String getImporteCONIva(String tipoIva) {
		// Takes the rate from tipoIva as an integer after stripping %, and adds it to
		// ImporteEnLinea, rounded to par029_DecimalesImportes: "21%" on "100" gives 121.
		int porcIva = 0;
		porcIva = NumericTools.parseInt(tipoIva.replace("%", "").trim());
		return StringTools.redondeaToString(NumericTools.parseDouble(this.getImporteEnLinea()) + NumericTools.parseDouble(this.getImporteEnLinea()) * porcIva / 100,Parametros.getInstance().par029_DecimalesImportes);
	}
	
	public void setImporteEnLinea(String ImporteEnLinea) {
		this.ImporteEnLinea = ImporteEnLinea;
	}	
	
	public String getImporteEnLinea() {
		return this.ImporteEnLinea;
	}	
	
	/**
	 * The movement type is pushed to every child. A gift type on a component line sets its
	 * percentage discount to "100" and its amount to "0", while a top-level line keeps its own
	 * figures.
	 */
	public void setTipoMovimiento(TipoMovimiento tipoMovimiento) {
		this.tipoMovimiento = tipoMovimiento;
		for (LineaDocumento linea:composicion) {
			linea.setTipoMovimiento(tipoMovimiento);
		}
		 
		if (this.tipoMovimiento != null && this.tipoMovimiento.regalo) {
			if (this.lineaPadre != null) {
				this.dtoPorcArticulo="100";
				setImporteEnLinea("0");
			}
			
		}
	}	
	
	public TipoMovimiento getTipoMovimiento() {
		return this.tipoMovimiento;
	}	
	
	/**
	 * Null or empty input is ignored, and the previous ean is kept.
	 */
	public void setEan(String ean) {
		if (StringTools.isNullOrEmpty(ean)) return;
		this.ean = ean;
	}	
	
	public String getEan() {
		return this.ean;
	}

    /**
     * Null or empty input is ignored; text longer than 100 characters is cut to its first 99,
     * while text of exactly 100 is kept.
     */
    public void setEan128(String ean128) {
        if (StringTools.isNullOrEmpty(ean128)) return;
        this.ean128 = ean128.length() > 100 ? ean128.substring(0, 99) : ean128;
    }

    public String getEan128() {
        return this.ean128;
    }
	
	public void set_id(Long _id) {
		this._id = _id;
	}	
	
	public Long get_id() {
		return this._id;
	}

	public String getDtoImpArticulo() {
		return this.dtoImpArticulo;
	}
	
	public double  getDtoImpArticuloAsDouble() {
		return NumericTools.parseDouble(this.dtoImpArticulo,0.0);
	}
	
	public void setDtoImpArticulo(String dtoImpArticulo) {
		this.dtoImpArticulo = dtoImpArticulo;
		for (LineaDocumento linea:composicion) {
			linea.setDtoImpArticulo(dtoImpArticulo);
		}
		
		if (composicion.size() > 0) this.dtoImpArticulo="0"; 		
	}
	
	public void setPromocion(Promocion promocion) {
		this.promocion=promocion;
	}
	
	public Promocion getPromocion(){
		return this.promocion;
	}
	
	public boolean hasPromotion(){
		return this.promocion!=null;
	}

	public void setDocumento(String codDocumento){
		CodDocumento=codDocumento;
	}
	
	public String getDocumento(){
		return CodDocumento;
	}
	
	/**
	 * Every call notifies the listener, even when the value does not change.
	 */
	public void setEditando(boolean editando) {
		this.editando = editando;
        listener.lineChanged(this);
	}	
	
	public boolean isEditando() {
		return editando;
	}
	
	/**
	 * A null articulo throws. Each call rebuilds composicion with a query to ccomposicion, and the
	 * children take the movement type current at this call; discounts set on this line earlier are
	 * not pushed to the new children.
	 */
	public void setArticulo(Articulo articulo) {
		this.articulo = articulo;
		this.codigoArticulo = articulo.codigo;
		this.descripcion=articulo.descri;
		this.costo=articulo.costo;
		this.setUnidadMedida2(articulo.medi2);
        fillLineasComposicion();
	}
	
	public Articulo getArticulo() {
		return this.articulo;
	}
	public void setRegalo(String regalo) {
		this.regalo = regalo;
	}	
	
	public String getRegalo() {
		return this.regalo;
	}
	
	public void setLineaRegalo(String lineaRegalo) {
		this.LineaRegalo = lineaRegalo;
	}	
	
	public String getLineaRegalo() {
		return this.LineaRegalo;
	}

	public String getCodigoPromocion() {
		return codigoPromocion;
	}

	public void setCodigoPromocion(String codigoPromocion) {
		this.codigoPromocion = codigoPromocion;
	}

	public String getUnid2regalo() {
		return unid2regalo;
	}

	public void setUnid2regalo(String unid2regalo) {
		this.unid2regalo = unid2regalo;
	}

	public Long get_idCabecera() {
		return _idCabecera;
	}

	public void set_idCabecera(Long _idCabecera) {
		this._idCabecera = _idCabecera;
	}
	
	/**
	 * Two lines match when article and movement type are equal and, unless this line has
	 * ignorarLote, their lots are equal too; when the other line isDePedido, its source order and
	 * order line must also match. Any exception, such as a non-line argument or a null article,
	 * gives false. A null lot on the other line is replaced with an empty Lote as a side effect.
	 */
	@Override
	public boolean equals(Object o) 
	{
		try
		{
			LineaDocumento otraLinea = (LineaDocumento) o;
			boolean esIgual = false;
			if (otraLinea.lote == null) otraLinea.lote = new Lote();
			if ((otraLinea.articulo.equals(this.articulo))&& (otraLinea.tipoMovimiento.equals(this.tipoMovimiento))){
				esIgual=true;
			}
			if (!this.ignorarLote) {
				if (esIgual && otraLinea.lote.equals(this.lote))
					esIgual = true;
				else
					esIgual = false;
			}
			try{
				if (otraLinea.isDePedido)
					esIgual = esIgual && (otraLinea.pedidoOrigen.equals(this.pedidoOrigen) && otraLinea.numLinPedido.equals(this.numLinPedido));
			} catch (Exception e){}
			return esIgual;
		}
		catch (Exception e) 
		{
			return false;
		}

	}
	
	/**
	 * Falls back to Object.toString when documento or tipoMovimiento is null or anything else
	 * throws.
	 */
	@Override
	public String toString() {
		try {
			return "Art-"+codigoArticulo+"-doc-"+documento.getcodigoDocumento()+"-T.Mov-"+tipoMovimiento.id+tipoMovimiento.mueveExistencias+"-Cantidad-"+this.unidad1+"/"+this.unidad2+ " [" + isEditando() + "]";
		} catch (Exception e) {
			return super.toString();
		}
	}	

	public double[] DameMargenLinea_209() {
		return ImporteDocumento.DameMargenLinea_209(this);
	}

	public PromocionPorAgrupacion getPromoAgrupacion() {
		return promoAgrupacion;
	}

	/**
	 * Keeps codigoPromocionIndirecta in step with the promotion: empty for null, otherwise its
	 * getCodigo().
	 */
	public void setPromoAgrupacion(PromocionPorAgrupacion promoAgrupacion) {
		this.promoAgrupacion = promoAgrupacion;
		if (promoAgrupacion == null)
			setCodigoPromocionIndirecta("");
		else
			setCodigoPromocionIndirecta(promoAgrupacion.getCodigo());
	}

	public String getCodigoPromocionIndirecta() {
		return codigoPromocionIndirecta;
	}

	public void setCodigoPromocionIndirecta(String codigoPromocionIndirecta) {
		this.codigoPromocionIndirecta = codigoPromocionIndirecta;
	}

	public boolean esPromocion() {
		return esPromocion;
	}

	public void setEsPromocion(boolean esPromocion) {
		this.esPromocion = esPromocion;
	}

	public String getPedidoOrigen() {
		return pedidoOrigen;
	}

	public void setPedidoOrigen(String pedidoOrigen) {
		this.pedidoOrigen = pedidoOrigen;
	}



	/**
	 * True only when both unit counts are non-zero: "5" with "" gives false, since a blank reads
	 * as 0.
	 */
	public boolean tieneCantidadesAsignadas(){
		return this.getUnidad1AsDouble().doubleValue() != 0.0 && this.getUnidad2AsDouble().doubleValue() != 0.0;
	}



    /**
     * The numeric valor is what grabarLinea writes to the automatico column and what writeToParcel
     * puts in the parcel.
     */
    public enum OrigenAutomatico {
		PROMOCION(1), PARAMETRO(2), ENVASE(3), NINGUNO(0);
        private final int valor;


		OrigenAutomatico(int valor) {
			this.valor = valor;
		}

		public int getValor() {
			return valor;
		}

		/**
		 * Matches the number against the constants and returns NINGUNO for anything unknown, such
		 * as 7; as a package-private overload, it sits beside the enum's own valueOf(String).
		 */
		static OrigenAutomatico valueOf(int p) {
			for (OrigenAutomatico e : values()) {
				if (e.getValor() == (p)) {
					return e;
				}
			}
			return NINGUNO;
		}
	}

    /**
     * Identity comparison from Object.equals, for callers that need the same instance rather than
     * the article-based equals above.
     */
    public boolean refEquals(Object o) {
        return super.equals(o);
    }

    /**
     * Called by setEditando with the changed line.
     */
    public interface Listener {
        void lineChanged(LineaDocumento linea);
    }
}
