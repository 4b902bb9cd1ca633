/*
 * Loads the app's configuration parameters from the CPARAM table into one shared object whose
 * public fields the rest of the app reads. getInstance builds the object on first use.
 * InicializarParametros reads each key through the static get, which calls LeeParam; when a key
 * has no row, LeeParam inserts one holding the default, so a first run fills CPARAM with defaults.
 * After reading, it derives number formats, resource paths, screen orientation, the agent and the
 * warehouse. The static writers setValorParametro, borrar and incrementa change CPARAM only, so
 * the instance sees new values only after InicializarParametros runs again.
 */
package quaravia.sistema;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.agentes.domain.Agente;
import quaravia.parametros.ParamsProvider;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

public class Parametros {

    /**
     * Set at the end of initialization: true only when parameter CT2 holds "0".
     */
    public boolean viejoCatalogo = false;
    /**
     * True when at least one CARTIC row has a non-empty articulomaestro; false if that query
     * throws.
     */
    public boolean conArticulosPadres;

    public boolean hayAlternativos = false;
    /**
     * The initializers on these four fields are replaced by InicializarParametros with the values
     * stored under keys 341, 342, 350 and 840.
     */
    public int par341_Firmas = 0;
    public int par342_TamanioRellenoAlternativos = 10;
    public int par350_IgnorarIIEETipo3_Percio0 = 0;
    public int par840_LineasAdicionalesCabecera = 0;

    public String par930_DescuentosConcertadosALineas;
    public String par219_ImpedirModificarPrecioDoc;
    public String par945_NombreVendedor;
    public String par828_ControlPrecioMinimo;
    /**
     * Both rentabilidad thresholds default to -1 when keys 227 and 228 have no stored value.
     */
    public double par227_ImporteMinimoRentabilidadZambuLinea;
    public double par228_ImporteMinimoRentabilidadZambuDocumento;
    public String par042_OrdenDeAplicacionPromociones;
    public boolean par260_impedirLoteManualAB;
    public boolean par314_SeleccionarAlmacenPorLinea;
    public boolean par315_ServirPedidoAlternativo;
    public boolean par327_MostrarBotonEdicionNotasCliente;


    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static Parametros instance;

    private Parametros() {
        InicializarParametros();
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call. It
     * does not re-read CPARAM after that, and any exception from the explicit initialization call
     * is discarded.
     */
    public static Parametros getInstance() {
        if (instance == null) {
            instance = new Parametros();
            try {
                instance.InicializarParametros();
            } catch (Exception e) {
            }
        }
        return instance;
    }

    /**
     * Holds 0, 1 or 10, mapped from the saved "orientacion" preference in InicializarParametros.
     */
    public int orientacion = 0;

    /**
     * Reads every parameter in order inside one try block. If any step throws, for example
     * charAt(0) on an empty stored value, the remaining assignments are skipped. Fields already
     * set keep their new values, later fields keep their old or Java-default values, and an error
     * message is shown.
     */
    public void InicializarParametros() {
        String IVA = "IVA";
        ParamsProvider.Companion.reset();
        try {
            par074_DecimalesUnidades = Integer.parseInt(get("074", 2).toString());
            // Key 029 is stored with a letter prefix. For "E2", both cases of e are stripped to
            // leave "2", which parses to 2. A value that does not parse falls back to 2.
            par029_DecimalesImportes = NumericTools.parseInt(get("029", "E2").replace("e", "").replace("E", ""), 2);
            par030_DecimalesTotalesLinea = Integer.parseInt(get("030", 2).toString());
            // Any stored value other than "0" turns this on.
            par619_docAdicional = !get("619", "0").equals("0");

            // Only the first character of the stored text is kept, so "12" becomes '1'.
            par832_OrdenAplicacionDtos = get("832", "0").charAt(0);

            par560_OrdenAplicacionDtosCab = get("560", "0").charAt(0);

            par600_CajasComoBultos = get("600", "0").charAt(0);
            par606_DepositosLineaZambu = get("606", "0").equals("1");


            par597_PtoVerdePorBultos = get("597", "0").charAt(0);

            // Key 004 is read twice: here as its first character and at the par004_IVAEnNotas
            // assignment as an int. A stored "1" gives '1' and 1.
            par004_ImpuestosEnNotas = get("004", "0").charAt(0);

            par526_PuntoVerdeYaAplicadoEnPrecio = get("526", "0").equals("1");
            par078_DocsCobrosPermitidos = get("078", "SSSSS");

            par222_EdicionDeCobros = get("222", "0");

            par079_AplicacionPrechiHistorico = get("079", 0);
            par035_TipoDescuentosEnVenta = get("035", 0);

            parJ88_CodigoBIS = get("j88", "B").charAt(0);
            par902_CodigoAgente = get("902", "00");
            par523_PeticionAgenteAlmacen = get("523", "0").equals("1");
            par594_MilisegundosEntreImpresion = get("594", 200);
            par013_DocumentosPermitidos = get("013", 1);
            par510_ModificarIva = get("510", 0) == 1;
            par018_ModificarDescripcion = get("018", 0) == 1;
            par514_ModificarDocumentoCobrado = get("514", 0) == 1;
            par004_IVAEnNotas = get("004", 0);
            par572_ModificarDatosPromocion = get("572", 0);
            par230_Lotesvivos = (get("230", 0) == 1);

            par098_UsoDeLotes = get("098", 0);

            par011_NomCom_NmoFis_EnBusqueda = get("011", 0);

            // Key 005 may hold "control:formaCobro". For "2:EF", control is 2 and the payment form
            // is "EF". Without a colon, "3" gives control 3 and an empty form.
            String par005 = get("005", "0");
            if (par005.contains(":")) {
                par005_ControlRiesgo = NumericTools.parseInt(par005.substring(0, par005.indexOf(":")));
                par005_FormaCob_SiSuperoRiesgo = par005.substring(par005.indexOf(":") + 1);
            } else {
                par005_ControlRiesgo = NumericTools.parseInt(par005);
                par005_FormaCob_SiSuperoRiesgo = "";
            }

            parK40_VentasCONReservas = get("K40", "0").equals("1");

            par513_FocosUnidades = NumericTools.parseShort(get("513", "1"));
            par620_FiltroFamilias = get("620", "0").equals("1");

            par920_ModificarPrecioVenta = get("920", "S").charAt(0);


            par621_AvisoExistenciasNegativas = NumericTools.parseShort(get("621", "0"));
            par607_MostrarBotonTarifa = get("607", "1");
            par015_PermitirNOventa = NumericTools.parseInt(get("015", "1")) == 1;
            par554_ObligarNoVenta = NumericTools.parseShort(get("554", "1"));

            par211_MostrarNombreFiscalEnRuta = NumericTools.parseShort(get("211", "0")) == 1;
            par508_ClaveGeneralQuaravia = get("508", "CLAVE_GENERAL");

            par503_TarifaDefecto = get("503", "") ;
            par219_ImpedirModificarPrecioDoc = get("219", "");
            par930_DescuentosConcertadosALineas = get("930", "");
            par945_NombreVendedor = get("945", "") ;
            par204_ComunicacionEnVenta = NumericTools.parseShort(get("204", "0"));
            par525_UsoEImpresionDeIdenticket = NumericTools.parseInt(get("525", "1")) == 1;
            par605_TecladoNumericoArticulos = NumericTools.parseInt(get("605", "1")) == 1;
            par208_LienaAutomatica = get("208","") ;
            par051_adminitrarRutas = get("051", 0);

            // Solo "1" selecciona I.G.I.C; cualquier otro valor deja IVA
            String temp = get("057", IVA);
            par057_TextoImpuestos = temp.length() < 2 && temp.trim().equalsIgnoreCase("1") ? "I.G.I.C" : IVA;

            // True when the stored value is "0"; any other value gives false.
            par515_HabilitarTecladoVirtual = get("515", "0").equals("0");
            par066_DescuentosPermitidos = get("066", "SSSS");
            par017_AltaClientes = NumericTools.parseInt(get("017", "0"));
            par923_EditarClientes = get("923", "N").equals("S");
            par828_ControlPrecioMinimo = get("828", "N");


            par603_PedirFechaReparto = get("603", "0");
            // A positive number of advance days forces PedirFechaReparto to "1". For example, 519
            // = "2" yields "1" whatever key 603 holds.
            par519_NumeroDiasAvanceFechaReparto = NumericTools.parseInt(get("519", "0"));
            if (par519_NumeroDiasAvanceFechaReparto > 0) {
                par603_PedirFechaReparto = "1";
            }

            par300_UnidadRegaloEnLinea = get("300", 0);
            par386_BorradoDeArchivosBak = get("386",15);
            par387_DesactivarSelectorDeTarfiasCatalogos = get("387", "0").equals("1");
            par388_PropiedadPorDefectoDelDocumento = get("388", "00");
            par389_DensidadDePantalla = get("389", 300);
            par390_RiesgoArticulosHistorico = get("390", "");
            par391_MinutosParaRecargarExistencias = get("391", 60);
            par392_DiasParaObligarComunicacion = get("392", 0);
            par393_AgruparHistorico = get("393", "1").equals("1");
            par394_HoraIniHoraFin = get("394", "0").equals("1");
            par395_AgruparLineasDocumentoEnImpresion = get("395", "0").equals("1");
            par396_DiasMaximosParaServir = get("396", 0);
            par304_ExistenciasSinContarPedidos = NumericTools.parseInt(get("304", "0"));
            par305_ControlDeEnvioDocPorVersion = NumericTools.parseInt(get("305", "0"));
            par307_BorrarSoloUltimoDoc = get("307","0");
            par209_MostrarRentabilidad = get("209", 0);

            par308_BorrarSoloUltimoCobro = get("308", "0").equals("1");

            par042_OrdenDeAplicacionPromociones = get("042", "12312343");

            par260_impedirLoteManualAB = get("260", "0").equals("1");

            par314_SeleccionarAlmacenPorLinea = get("314", "0").equals("1");
            par315_ServirPedidoAlternativo = get("315", "0").equals("1");
            

            par604_DiasMaximosAplicacionTarifaHistorico = NumericTools.parseInt(get("604", "0"));
            par227_ImporteMinimoRentabilidadZambuLinea = NumericTools.parseDouble(get("227", "-1"));
            par228_ImporteMinimoRentabilidadZambuDocumento = NumericTools.parseDouble(get("228", "-1"));
            par326_DecimalesDescuentoLineas = NumericTools.parseInt(get("326", "3"));
            par327_MostrarBotonEdicionNotasCliente = get("327", "0").equals("1");
            par328_ModoAgrupacionEAN = NumericTools.parseInt(get("328", "0"));
            par329_UnidadesVentaCatalogoRapido = NumericTools.parseInt(get("329", "0"));
            par331_VentaPrecio0Catalogo = NumericTools.parseInt(get("331", "0"));
            par540_IdentificadorEAN = get("540", "]C1");

            par573_VerificaRelacionUnidadesHistorico = NumericTools.parseInt(get("573", "0"));
            par336_RegaloAplica100x100Dto = NumericTools.parseInt(get("336", "0"));
            par337_MostrarPVP = NumericTools.parseInt(get("337", "0")) == 1;

            par341_Firmas = NumericTools.parseShort(get("341", "0"));
            par342_TamanioRellenoAlternativos = NumericTools.parseInt(get("342", "10"));
            par350_IgnorarIIEETipo3_Percio0 = NumericTools.parseInt(get("350", "0"));
            par840_LineasAdicionalesCabecera = NumericTools.parseInt(get("840", "0"));

            par356_PrecioSobreComposicion = get("356", "0").equals("0");

            par349_OcultarExistencias= get("349", "0").equals("1");

            // Keys 910-912 and 974-991 are each parsed as doubles from text that defaults to "0".
            String param = get("910", "0");
            par910 = NumericTools.parseDouble(param);
            param = get("911", "0");
            par911 = NumericTools.parseDouble(param);
            param = get("912", "0");
            par912 = NumericTools.parseDouble(param);

            param = get("974", "0");
            par974 = NumericTools.parseDouble(param);
            param = get("975", "0");
            par975 = NumericTools.parseDouble(param);
            param = get("976", "0");
            par976 = NumericTools.parseDouble(param);
            param = get("977", "0");
            par977 = NumericTools.parseDouble(param);
            param = get("978", "0");
            par978 = NumericTools.parseDouble(param);
            param = get("979", "0");
            par979 = NumericTools.parseDouble(param);
            param = get("980", "0");
            par980 = NumericTools.parseDouble(param);
            param = get("981", "0");
            par981 = NumericTools.parseDouble(param);
            param = get("982", "0");
            par982 = NumericTools.parseDouble(param);
            param = get("983", "0");
            par983 = NumericTools.parseDouble(param);
            param = get("984", "0");
            par984 = NumericTools.parseDouble(param);
            param = get("985", "0");
            par985 = NumericTools.parseDouble(param);
            param = get("986", "0");
            par986 = NumericTools.parseDouble(param);
            param = get("987", "0");
            par987 = NumericTools.parseDouble(param);
            param = get("988", "0");
            par988 = NumericTools.parseDouble(param);
            param = get("989", "0");
            par989 = NumericTools.parseDouble(param);
            param = get("990", "0");
            par990 = NumericTools.parseDouble(param);
            param = get("991", "0");
            par991 = NumericTools.parseDouble(param);

            par913 = NumericTools.parseDouble(get("913", "0"));
            par914 = NumericTools.parseDouble(get("914", "0"));
            par915 = NumericTools.parseDouble(get("915", "0"));

            String s=get("RMT", "0");
            parRMT_DocumentosRemotos = s.equals("1");
            String s2 = get("BSQ", "1");
            NuevaBusquedaArticulo = s2.equals("1");

            NuevaBusquedaArticulo = true;

            try {
                // Tariffs are evaluated in sales when CTARI has at least one row. If the count
                // query fails, the flag is also set to true.
                int c = NumericTools.parseInt(DbService.get().executeEscalar("SELECT COUNT(_ID) from  CTARI "));
                evaluarTarifasEnVenta = c > 0;
            } catch (Exception e) {
                evaluarTarifasEnVenta = true;
            }

            // Both resource folders hang off Sistema.BD_PATH.
            rutaImagenes = Sistema.BD_PATH + "imagenes/";
            rutaFichasTecnicas = Sistema.BD_PATH + "ftecnicas/";


            // Builds printf patterns from the decimal counts: '%', '.', 2, 'f' yields "%.2f".
            // Locale.US keeps the pattern free of locale digits.
            FormatoPrecioUnitario = String.format(Locale.US, "%c%c%d%c", '%', '.', par029_DecimalesImportes, 'f');
            FormatoImporteFinal   = String.format(Locale.US, "%c%c%d%c", '%', '.', DecimalesImportesTotales, 'f');
            FormatoImporteLinea   = String.format(Locale.US, "%c%c%d%c", '%', '.', par030_DecimalesTotalesLinea, 'f');
            FormatoUnidades       = String.format(Locale.US, "%c%c%d%c", '%', '.', par074_DecimalesUnidades    , 'f');
            // A screen taller than wide gives default orientation 1, otherwise 0. A saved
            // "orientacion" preference overrides this default, and a saved 2 maps to 10.
            Point tamPantalla = Sistema.getScreenSize();
            int orientation = tamPantalla.y > tamPantalla.x ? 1 : 0;
            SharedPreferences prefs = App
                    .getContext()
                    .getSharedPreferences("Quaravia", Context.MODE_PRIVATE);

            switch (prefs.getInt("orientacion", orientation)) {
                case 1:
                    this.orientacion = 1;
                    break;
                case 2:
                    this.orientacion = 10;
                    break;
                default:
                    this.orientacion = 0;
                    break;
            }
            Sistema.appTheme = (Sistema.getEstilo(1));
            // Set from DbService's check for a "datos" field in the CIMAGENES table.
            this.CatalogoContieneDatos = DbService.get().isCampoEnTabla(" CIMAGENES ", "datos");

            viejoCatalogo = get("CT2", "1").equals("0");
            // Both agent fields take key 902, the same key already read into par902_CodigoAgente.
            // A failure here is only logged, so initialization continues.
            try {
                AGENTE = new Agente();
                AGENTE.codigo = get("902","001");
                AGENTE.IDOverlink = get("902","001");
            } catch (Exception e) {
                Logger.log("ERROR iniciando agente :" + e);
            }

            try {
                conArticulosPadres = DbService.get().alMenosUnRegistro("CARTIC", "WHERE articulomaestro != ''");
            } catch (Exception ex) {
                conArticulosPadres = false;
            }

            // Runs inside the outer try, after all parameters are read.
            InicializarAlmacen();
        } catch (Exception e) {
            try {
                Sistema.showMessage("Error inicianlizando parámetros",
                        "Existe algún parámetro incorrecto. Revise los últimos modificados o envie la BD al responsable de sistema");
                Logger.log("Error inicializando parametros", e);
            } catch (Exception ignore) {
                Logger.log("Error inicializando parametros", e);
            }
        }
    }

    /**
     * Starts from "000001" and replaces it with the code returned for the calmacen row with
     * propio='S' when that result is non-empty. Any exception is swallowed, and the value assigned
     * last is kept.
     */
    public void InicializarAlmacen() {
        try {
            this.almacen = "000001";
            String valor2 = DbService.get().executeEscalar("select codigo from calmacen where propio='S'");
            if (valor2 != null && valor2.length() > 0) {
                this.almacen = valor2;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shortcut that stores an empty comment when the key has to be created.
     */
    public static <T> T get(String key, T valorpordefecto) {
        return get(key, valorpordefecto, "");
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T valorpordefecto, String comentario) {

        try {
            // The default is turned into text for storage, so Integer 2 is stored as "2".
            String valor = LeeParam(key, valorpordefecto.toString(), comentario);
            Class<T> clase = (Class<T>) valorpordefecto.getClass();

            if (clase == Integer.class) {
                // For numbers, the default is parsed again from its own text and passed as the
                // fallback for NumericTools.
                return clase.cast(NumericTools.parseInt(valor, Integer.parseInt(valorpordefecto.toString())));
            } else if (clase == Double.class) {
                return clase.cast(NumericTools.parseDouble(valor, Double.parseDouble(valorpordefecto.toString())));
            } else if (clase == String.class) {
                return (T) valor;
            } else if (clase == Float.class) {
                return clase.cast(NumericTools.parseFloat(valor, Float.parseFloat(valorpordefecto.toString())));
            }
        } catch (ClassCastException e) {
        }
        return valorpordefecto;
    }

    /**
     * Returns the f3 text for key f1. When the query yields null, it inserts the key with the
     * comment cut to 50 characters and the default as f3, then returns the default. On any
     * exception it logs and returns "", which get returns as-is for String defaults.
     */
    private static String LeeParam(String key, String valordefecto, String comentario) {
        try {
            String valor;
            // Every value placed in the SQL goes through escapaSql, so quotes inside keys or
            // values do not end the literal.
            valor = DbService.get().executeEscalar(String.format(Locale.getDefault(), "SELECT f3 FROM CPARAM where f1 = '%1$s'", escapaSql(key)));

            if (valor == null) {

                valor = valordefecto;
                if (comentario.length() > 50) {
                    comentario = comentario.substring(0, 50);
                }
                DbService.get().executeNonQuery(String.format(Locale.getDefault(), "INSERT INTO CPARAM (f1,f2,f3) values ('%1$s','%2$s','%3$s')", escapaSql(key), escapaSql(comentario), escapaSql(valordefecto)));
            }
            return valor;
        } catch (Exception e) {
            Logger.log(e.toString());
            return "";
        }
    }

    // Duplica las comillas simples para poder usar el texto dentro de un literal SQL
    private static String escapaSql(String texto) {
        return texto == null ? null : texto.replace("'", "''");
    }

    /**
     * Upper-cases the key before use. It then calls get with the new value as default, so a
     * missing row is first inserted, and the UPDATE then sets f3 and f2. Returns false only when
     * an exception is caught and logged.
     */
    public static boolean setValorParametro(String key, String value, String comentario) {

        try {
            if (comentario.length() > 50) {
                comentario = comentario.substring(0, 49);
            }
            key = key.toUpperCase();
            get(key, value);

            DbService.get().executeNonQuery("UPDATE  CPARAM  SET F3 = '" + escapaSql(value) + "' , F2='" + escapaSql(comentario) + "' WHERE f1 = '" + escapaSql(key) + "'");

            return true;
        } catch (Exception e) {
            Logger.log(e.toString());
            return false;
        }
    }

    /**
     * The key is matched exactly as passed, with only quotes doubled.
     */
    public boolean existeParametro(String key) {
        return DbService.get().alMenosUnRegistro("cparam", "where f1='" + escapaSql(key) + "'");
    }

    /**
     * True only when at least one row was deleted.
     */
    public static boolean borrar(String key) {
        return DbService.get().executeNonQuery("delete from cparam where f1='" + escapaSql(key) + "'") > 0;
    }

    public static boolean setValorParametro(String key, String value) {
        return setValorParametro(key, value, "");
    }

    /**
     * Reads the key as an int, inserting "0" when absent, and writes that value plus one. A stored
     * "7" becomes "8", and a missing key ends as "1".
     */
    public static void incrementa(String key) {
        DbService.get().executeNonQuery(String.format(Locale.getDefault(), "update cparam set f3='%1$s' where f1='%2$s'", get(key, 0) + 1, escapaSql(key)));
    }

    /**
     * Parses the argument's text as a double and rounds it to par074_DecimalesUnidades decimals,
     * which default to 2. A null argument throws NullPointerException from toString.
     */
    public static String formateaDecimalesUnidades(Object s) {
        return StringTools.redondeaToString(NumericTools.parseDouble(s.toString()),
                Parametros.getInstance().par074_DecimalesUnidades);
    }

    public String rutaImagenes;
    public String rutaFichasTecnicas;

    public boolean par230_Lotesvivos;
    public short par513_FocosUnidades;
    public int par594_MilisegundosEntreImpresion;

    /**
     * Set from DbService's check for a "datos" field in CIMAGENES.
     */
    public boolean CatalogoContieneDatos;
    public int par209_MostrarRentabilidad;
    public int par336_RegaloAplica100x100Dto;
    public boolean par356_PrecioSobreComposicion;
    public boolean par349_OcultarExistencias;
    public boolean parRMT_DocumentosRemotos;
    public int par300_UnidadRegaloEnLinea;
    public int par304_ExistenciasSinContarPedidos;
    public int par305_ControlDeEnvioDocPorVersion;
    public String par307_BorrarSoloUltimoDoc;
    public boolean par308_BorrarSoloUltimoCobro;
    public char par560_OrdenAplicacionDtosCab;
    /**
     * Read from key BSQ and then assigned true.
     */
    public boolean NuevaBusquedaArticulo;


    //region TEXTO: FORMATOS
    public String FormatoUnidades;
    /**
     * Each format field holds a printf pattern such as "%.2f", built at the end of
     * InicializarParametros.
     */
    public String FormatoImporteLinea;
    public String FormatoPrecioUnitario;
    /**
     * Built from DecimalesImportesTotales rather than from a CPARAM key.
     */
    public String FormatoImporteFinal;
    //endregion

    public Agente AGENTE;

    //region Parametros Globales O2
    public String par902_CodigoAgente;
    /**
     * Holds the text after the colon in key 005, or "" when there is none.
     */
    public String par005_FormaCob_SiSuperoRiesgo;
    public int par074_DecimalesUnidades;            /* Decimales en los que se muestran las unidades   */
    public int par029_DecimalesImportes;            /* Decimales en los que se muestran los importes      */
    /**
     * The initializer 2 is overwritten by key 030, whose default is also 2.
     */
    public int par030_DecimalesTotalesLinea = 2;

    /**
     * Only its initializer sets it in the shown code.
     */
    public int DecimalesImportesTotales = 2;            /* Decimales en los que se muestran los importes      */

    //endregion

    public String par508_ClaveGeneralQuaravia;

    //region TarifaSeleccionada
    public String par503_TarifaDefecto;
    /**
     * Kept as the raw stored text with default "1".
     */
    public String par607_MostrarBotonTarifa;
    //endregion

    public String par057_TextoImpuestos;
    /* 'IVA' o 'I.G.I.C' */
    public String almacen;

    /**
     * These char fields keep only the first character of their stored text.
     */
    public char par600_CajasComoBultos;
    public char parJ88_CodigoBIS;
    public char par832_OrdenAplicacionDtos;

    /**
     * Read with an int default of 15.
     */
    public int par386_BorradoDeArchivosBak;
    public int par389_DensidadDePantalla;
    public boolean par387_DesactivarSelectorDeTarfiasCatalogos;
    public String par388_PropiedadPorDefectoDelDocumento;
    public char par597_PtoVerdePorBultos;

    public String par390_RiesgoArticulosHistorico;
    public boolean par525_UsoEImpresionDeIdenticket;
    /**
     * Default "1"; any text that NumericTools.parseShort accepts.
     */
    public short par554_ObligarNoVenta;
    public boolean par015_PermitirNOventa;
    public char par004_ImpuestosEnNotas;
    /**
     * Same key 004 as par004_ImpuestosEnNotas, read here as an int.
     */
    public int par004_IVAEnNotas;
    public boolean par526_PuntoVerdeYaAplicadoEnPrecio;

    public short par204_ComunicacionEnVenta;
    public String par208_LienaAutomatica;

    public boolean par605_TecladoNumericoArticulos;

    public String par066_DescuentosPermitidos;
    public int par017_AltaClientes;
    public int par051_adminitrarRutas;


    /**
     * First character of key 920, default 'S'.
     */
    public char par920_ModificarPrecioVenta;
    public boolean par923_EditarClientes;
    public boolean par515_HabilitarTecladoVirtual;
    /**
     * Forced to "1" when par519_NumeroDiasAvanceFechaReparto is positive.
     */
    public String par603_PedirFechaReparto;
    public int par519_NumeroDiasAvanceFechaReparto;
    public short par621_AvisoExistenciasNegativas;
    public boolean par620_FiltroFamilias;
    public boolean par619_docAdicional;
    public boolean par018_ModificarDescripcion;
    public boolean par510_ModificarIva;
    public String par078_DocsCobrosPermitidos;
    public boolean par514_ModificarDocumentoCobrado;

    /**
     * True when CTARI has rows or when counting them fails.
     */
    public boolean evaluarTarifasEnVenta;

    /**
     * Assigned from an int parameter with default 60.
     */
    public long par391_MinutosParaRecargarExistencias;
    public int par392_DiasParaObligarComunicacion;
    public boolean par393_AgruparHistorico;
    public boolean par395_AgruparLineasDocumentoEnImpresion;
    public boolean par394_HoraIniHoraFin;
    public int par396_DiasMaximosParaServir;
    public int par572_ModificarDatosPromocion;
    public int par573_VerificaRelacionUnidadesHistorico;

    public boolean parK40_VentasCONReservas;

    public String par222_EdicionDeCobros;
    public int par098_UsoDeLotes;
    public int par011_NomCom_NmoFis_EnBusqueda;
    public int par013_DocumentosPermitidos;
    public boolean par211_MostrarNombreFiscalEnRuta;

    /**
     * Integer part before the colon in key 005, or the whole value when there is no colon.
     */
    public int par005_ControlRiesgo;
    public int par035_TipoDescuentosEnVenta;
    public int par079_AplicacionPrechiHistorico;
    public int par331_VentaPrecio0Catalogo;
    public int par328_ModoAgrupacionEAN;
    public int par329_UnidadesVentaCatalogoRapido;

    /**
     * Each of these doubles comes from its own key number and defaults to 0.
     */
    public double par910;
    public double par911;
    public double par912;
    public double par913;
    public double par914;
    public double par915;

    public double par974;
    public double par975;
    public double par976;
    public double par977;

    public double par978;
    public double par979;
    public double par980;
    public double par981;
    public double par982;
    public double par983;
    public double par984;
    public double par985;
    public double par986;
    public double par987;
    public double par988;
    public double par989;
    public double par990;
    public double par991;

    /**
     * Parsed from text with default "0".
     */
    public int par604_DiasMaximosAplicacionTarifaHistorico;
    public int par326_DecimalesDescuentoLineas;
    /**
     * Raw text of key 540 with default "]C1".
     */
    public String par540_IdentificadorEAN;
    public boolean par606_DepositosLineaZambu;
    public boolean par523_PeticionAgenteAlmacen;
    /**
     * True only when key 337 parses to 1.
     */
    public boolean par337_MostrarPVP;
}
