/*
 * Loads a sales article from the local database and offers lookups around it: tariffs, stock,
 * images, EAN codes, technical sheets, configurations and dependent or similar articles.
 * inicializaArticulo first resolves a scanned or typed code to an article code, trying EAN
 * parsing, then the ccean table, then plain code padding, and fills the public fields from the
 * CARTIC row. Most static helpers run one query against the same tables and turn errors or missing
 * rows into empty results. The class is Parcelable, so an article can be passed in an Intent to
 * iuMenuArticulos, and the read order in the Parcel constructor must match writeToParcel. UI
 * helpers (showPopUp, compartir, mostrarFicha) reload the article by code and open dialogs for
 * incidents, rejections, sharing and chat.
 */
package quaravia.articulos.domain;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.DialogIncidencias;
import quaravia.interfazUsuario.DialogMenuArticulos;
import quaravia.interfazUsuario.DialogRechazados;
import quaravia.interfazUsuario.compartirPDF.articulos.DialogCompartirArticulos;
import quaravia.interfazUsuario.existencias.domain.Existencia;
import quaravia.interfazUsuario.iuMenuArticulos;
import quaravia.interfazUsuario.lotes.domain.Lote;
import quaravia.maestros.Cliente;
import quaravia.maestros.Configuracion;
import quaravia.maestros.EAN;
import quaravia.maestros.Incidencia;
import quaravia.maestros.Promocion;
import quaravia.maestros.Tarifa;
import quaravia.maestros.catalogopdf.ArticuloPDF;
import quaravia.maestros.catalogopdf.DestinatarioCatalogoPDF;
import quaravia.parametros.ParamsProvider;
import quaravia.remoto.DialogChat;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.ventas.Venta;

import overlay.quaravia.interfazUsuario.R;

@SuppressWarnings("WeakerAccess")
public class Articulo implements Parcelable {

    /**
     * Key under which mostrarFicha puts this article as a Parcelable extra for iuMenuArticulos.
     */
    public static final String ARTICULO = "ARTICULO";
    /**
     * Box count taken from the scanned EAN data or the matching ccean row (cajas); left empty when
     * the code was not resolved through an EAN.
     */
    public String Bultos_LECTURAEAN = "";
    /**
     * Units-per-box factor from the same EAN or ccean source (cant_uni); 0.0 when the text cannot
     * be parsed or no EAN was used.
     */
    public float RelacionUnid_LECTURAEAN = 0.0f;
    /**
     * Parsed EAN of the last lookup, or null when the code was resolved only by padding the
     * article code; never written to the Parcel, so a parcelled copy has it null.
     */
    public EAN ean;
    public String medi1 = "";
    public String medi2 = "";
    /**
     * True when the CARTIC column vtaPromocion is "N"; the read is wrapped in its own try, so a
     * failure keeps the earlier value.
     */
    public boolean NoPermitirVentaSinPromocion = false;
    public String permitoRegalo = "";
    /**
     * -1 means no value; inicializaArticulo sets it from the aplhistorico column only when that
     * text is non-empty and parses as an integer.
     */
    public int aplicarPrecioHistorico = -1;
    public String PesoDelProducto = "";
    public String disponibilidad = "";
    public String fechaEntrada = "";
    public String bajoDemanda = "";
    public String obviarRtb = "";
    /**
     * Stock totals in the first and second unit, recomputed by getExistencias on each call.
     */
    public double existencias1 = 0.0d;
    public double existencias2 = 0.0d;
    public double existencias1SinPedido = 0.0d;
    public double existencias2SinPedido = 0.0d;
    public String codigo;
    public String codigoAlternativo;
    public String descri;
    public String descri3;
    public String tipoiv;
    public String forma;
    public String familia;
    public String interno;
    public String prove;
    public String costo;
    public String impuesto;
    public String valim;
    public String puntoverde;
    public String modDesPre;
    public String Marca;
    public String LoteDefecto;
    public String MinVenta;
    public String rea;
    public String ArticuloMaestro;
    /**
     * Derived in inicializaArticulo from the sixth character of interno, not read from its own
     * column.
     */
    public boolean controlaExistencias;
    public float unidad;
    public boolean Bloqueado;
    /**
     * Read from parameter 600 when the object is built; when true, CalculaUnidadesBultos returns
     * 0.0 for any input. It is also parcelled, so a copy keeps the sender's value.
     */
    private boolean sinRelacion_600 = Parametros.get("600", "0").equals("1");
    /**
     * Lazy cache of image file names, filled by the first getImagenes or getFistImagen call or by
     * setImagenes.
     */
    String[] imagenes = null;
    private double precioBruto = 0.0d;
    /**
     * "S" when the article uses lots; forced to "N" whenever parameter par098 disables lots, which
     * is what esLoteable checks.
     */
    private String Loteable;

    /**
     * Starts from the same empty defaults that inicializaArticulo uses before each lookup.
     */
    public Articulo() {
        limpia();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every value after it.
     */
    protected Articulo(Parcel in) {
        Bultos_LECTURAEAN = in.readString();
        RelacionUnid_LECTURAEAN = in.readFloat();
        codigo = in.readString();
        codigoAlternativo = in.readString();
        descri = in.readString();
        descri3 = in.readString();
        tipoiv = in.readString();
        forma = in.readString();
        familia = in.readString();
        interno = in.readString();
        prove = in.readString();
        costo = in.readString();
        impuesto = in.readString();
        valim = in.readString();
        medi1 = in.readString();
        medi2 = in.readString();
        puntoverde = in.readString();
        modDesPre = in.readString();
        Loteable = in.readString();
        Marca = in.readString();
        LoteDefecto = in.readString();
        MinVenta = in.readString();
        rea = in.readString();
        ArticuloMaestro = in.readString();
        controlaExistencias = in.readByte() != 0;
        permitoRegalo = in.readString();
        NoPermitirVentaSinPromocion = in.readByte() != 0;
        aplicarPrecioHistorico = in.readInt();
        PesoDelProducto = in.readString();
        unidad = in.readFloat();
        Bloqueado = in.readByte() != 0;
        bajoDemanda = in.readString();
        obviarRtb = in.readString();
        existencias1 = in.readDouble();
        existencias2 = in.readDouble();
        existencias1SinPedido = in.readDouble();
        existencias2SinPedido = in.readDouble();
        sinRelacion_600 = in.readByte() != 0;
        imagenes = in.createStringArray();
        precioBruto = in.readDouble();
    }

    /**
     * Required by Parcelable so Intents and Bundles can rebuild an Articulo from a Parcel.
     */
    public static final Creator<Articulo> CREATOR = new Creator<Articulo>() {
        @Override
        public Articulo createFromParcel(Parcel in) {
            return new Articulo(in);
        }

        @Override
        public Articulo[] newArray(int size) {
            return new Articulo[size];
        }
    };

    /**
     * Returns null when no CARTIC row matches; a non-empty codigoAlternativo makes the search use
     * codalter instead of the main code.
     */
    public static Articulo buscar(String codigo, String codigoAlternativo) {
        Articulo articulo = new Articulo();
        if (articulo.inicializaArticulo(codigo, codigoAlternativo))
            return articulo;
        return null;
    }

    /**
     * Weight articles have forma "3"; any query failure, including a missing row, gives false.
     */
    public static boolean esDePeso(String codigoArticulo) {
        try {
            return "3".equalsIgnoreCase(DbService.get().executeEscalar("Select forma from cartic where codigo='" + textoSql(codigoArticulo) + "'"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as the two-argument buscar with an empty alternative code.
     */
    public static Articulo buscar(String codigo) {
        Articulo articulo = new Articulo();
        if (articulo.inicializaArticulo(codigo))
            return articulo;
        return null;
    }

    /**
     * Fills neutral defaults for an article without a CARTIC row and returns this for chaining;
     * codigo and descri are left unchanged.
     */
    public Articulo Defecto() {
        this.unidad = 1;
        this.familia = "00000";
        this.prove = "00000";
        this.forma = "5";
        this.interno = "SSSSS";
        this.impuesto = "00";
        this.valim = "0";
        this.costo = "0";
        this.Bloqueado = false;
        this.Marca = "";
        return this;
    }

    /**
     * Resets the looked-up fields before each lookup; forma starts as "0" and Loteable as "N", so
     * an article that is not found is neither loteable nor of any sale form.
     */
    private Articulo limpia() {
        codigo = "";
        codigoAlternativo = "";
        Marca = "";
        descri = "";
        descri3 = "";
        tipoiv = "";
        unidad = 0;
        familia = "";
        forma = "0";
        interno = "";
        prove = "";
        costo = "0";
        impuesto = "";
        valim = "";
        medi1 = "";
        medi2 = "";
        puntoverde = "";
        modDesPre = "";
        Loteable = "N";
        LoteDefecto = "";
        Bloqueado = false;
        MinVenta = "";
        aplicarPrecioHistorico = -1;
        ArticuloMaestro = "";
        return this;
    }

    /**
     * Passes an empty alternative code, so the lookup goes by the main code.
     */
    public boolean inicializaArticulo(String codigo) {
        return inicializaArticulo(codigo, "");
    }

    /**
     * Returns true and fills the fields when a CARTIC row is found, false otherwise. The scanned
     * text is first resolved to an article code in this order: a GS1 EAN (IA 01, then 02), the
     * ccean table by the padded and then the raw code, and finally the code padded by
     * getCodigoParametrizado.
     */
    public boolean inicializaArticulo(String codigo, String codigoAlternativo) {
        // Clears the fields first so nothing from an earlier lookup on the same object stays
        // behind.
        limpia();
        EAN encontradoEAN = null;
        String codigo_usado_para_find_articulo;
        try {
            //ean13
            encontradoEAN = EAN.parse(codigo.trim());
            //ean128
            if (encontradoEAN == null) {
                // For a GS1-128 string the parse restarts right after the last occurrence of the
                // identifier configured in par540.
                int desde = codigo.trim().lastIndexOf(Parametros.getInstance().par540_IdentificadorEAN);
                desde += Parametros.getInstance().par540_IdentificadorEAN.length();
                encontradoEAN = EAN.parse(codigo.trim().substring(desde));
            }
        } catch (Exception e) {
            Logger.log("Error al interpretar el código EAN: " + e.getMessage());
        }
        // A parsed EAN with an 01 or 02 application identifier carries the article code, box
        // count, unit factor and form code in datos[0] to datos[3].
        if (encontradoEAN != null) {
            EAN.IA ia = encontradoEAN.getIA("01");
            if (ia == null) {
                ia = encontradoEAN.getIA("02");
            }
            if (ia != null) {
                // When the IA yields no data the raw scanned text is used as the article code.
                String[] datos = ia.getDatos();
                if (datos.length > 0) {
                    codigo_usado_para_find_articulo = datos[0];
                    Bultos_LECTURAEAN = datos[1];
                    RelacionUnid_LECTURAEAN = NumericTools.parseFloat(datos[2], 0.0f);
                    encontradoEAN.setCodForm(datos[3]);
                } else {
                    codigo_usado_para_find_articulo = codigo;
                }
            } else {
                // EAN without an 01/02 identifier: ccean is searched by the code padded with "0"
                // to 15 characters; with no match the text is treated as a plain article code.
                String[] encontrado = DbService.get().executeFirst("Select  cod_ar,cajas,cant_uni,codform from ccean where cod_ean='" + textoSql(StringTools.Rellena(codigo, "0", 0, 15)) + "'");
                if (encontrado.length > 0) {
                    codigo_usado_para_find_articulo = encontrado[0];
                    Bultos_LECTURAEAN = encontrado[1];
                    RelacionUnid_LECTURAEAN = NumericTools.parseFloat(encontrado[2], 0.0f);
                    encontradoEAN.setCodForm(encontrado[3]);
                } else {
                    codigo_usado_para_find_articulo = getCodigoParametrizado(codigo);
                }
            }
        } else {
            // Text that is not an EAN at all: only 12+ or 8 character codes are tried in ccean;
            // any other length goes straight to code padding.
            String[] encontrado;
            String codigoLimpio = codigo.trim();
            // A code of 12 or more characters is searched first padded to 15 and, failing that, as
            // typed, so both stored forms of the EAN are matched.
            if (codigoLimpio.length() >= 12) {
                encontrado = DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean like '" + textoSql(StringTools.Rellena(codigoLimpio, "0", 0, 15)) + "'");
                if (encontrado.length == 0) {
                    encontrado = DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean like '" + textoSql(codigoLimpio) + "'");
                }
                // A hit also needs a non-empty cod_ar, so a ccean row without an article code
                // falls through to code padding.
                if (encontrado.length > 0 && encontrado[0].length() > 0) {
                    codigo_usado_para_find_articulo = encontrado[0];
                    Bultos_LECTURAEAN = encontrado[1];
                    RelacionUnid_LECTURAEAN = NumericTools.parseFloat(encontrado[2], 0.0f);
                    // A synthetic EAN is built from the resolved article code, so ean is non-null
                    // whenever ccean matched.
                    encontradoEAN = new EAN(codigo_usado_para_find_articulo);
                    encontradoEAN.setCodForm(encontrado[3]);
                } else {
                    codigo_usado_para_find_articulo = getCodigoParametrizado(codigo);
                }
            } else {
                // Eight-character codes are tried in ccean only in their 15-character padded form.
                if (codigoLimpio.length() == 8) {
                    encontrado = DbService.get().executeFirst("Select cod_ar,cajas,cant_uni,codform from ccean where cod_ean like '" + textoSql(StringTools.Rellena(codigoLimpio, "0", 0, 15)) + "'");
                    if (encontrado.length > 0 && encontrado[0].length() > 0) {
                        codigo_usado_para_find_articulo = encontrado[0];
                        Bultos_LECTURAEAN = encontrado[1];
                        RelacionUnid_LECTURAEAN = NumericTools.parseFloat(encontrado[2], 0.0f);
                        encontradoEAN = new EAN(codigo_usado_para_find_articulo);
                        encontradoEAN.setCodForm(encontrado[3]);
                    } else {
                        codigo_usado_para_find_articulo = getCodigoParametrizado(codigo);
                    }
                } else
                    codigo_usado_para_find_articulo = getCodigoParametrizado(codigo);
            }
        }
        // Kept even when null, which tells later code that the article was not reached through an
        // EAN.
        this.ean = encontradoEAN;
        // The resolved code goes through getCodigoParametrizado again and is compared upper case,
        // so CARTIC codes are matched in their padded upper-case form.
        String sql = "SELECT * FROM Cartic WHERE UPPER(codigo)='" + textoSql(getCodigoParametrizado(codigo_usado_para_find_articulo.toUpperCase())) + "' ";
        // A non-empty alternative code replaces the whole query and the scanned code is ignored; a
        // null codigoAlternativo would throw here.
        if (!"".equalsIgnoreCase(codigoAlternativo.trim())) {
            sql = "SELECT * FROM Cartic WHERE UPPER(codalter)='" + textoSql(getCodigoAlternativoParametrizado(codigoAlternativo.toUpperCase())) + "' ";
        }
        // Only the first row of the cursor is used.
        c_Cursor resultado = DbService.get().executeCursor(sql);
        try {
            // Fields are read by column name; an unknown column throws, and the outer catch then
            // returns false.
            if (c_Cursor.init(resultado)) {
                this.codigo = resultado.getString("codigo");
                this.codigoAlternativo = resultado.getString("codalter");
                descri = resultado.getString(resultado.getColumnIndex("descri"));
                descri3 = resultado.getString(resultado.getColumnIndex("descri3"));
                tipoiv = resultado.getString(resultado.getColumnIndex("tipoiv"));
                unidad = resultado.getFloat(resultado.getColumnIndex("unidad"));
                familia = resultado.getString(resultado.getColumnIndex("familia"));
                forma = resultado.getString(resultado.getColumnIndex("forma"));
                interno = resultado.getString(resultado.getColumnIndex("interno"));
                // Padding interno with "S" to six characters makes charAt(5) below always valid
                // and marks stock control as on for short values.
                if (interno.length() < 6)
                    interno = StringTools.Rellena(interno, "S", 1, 6);
                prove = resultado.getString(resultado.getColumnIndex("prove"));
                costo = resultado.getString(resultado.getColumnIndex("costo"));
                // Any non-numeric cost is stored as "0" so later arithmetic on costo does not
                // fail.
                if (!NumericTools.isNumeric(costo))
                    costo = "0";
                impuesto = resultado.getString(resultado.getColumnIndex("impuesto"));
                valim = resultado.getString(resultado.getColumnIndex("valim"));
                medi1 = resultado.getString(resultado.getColumnIndex("medi1"));
                medi2 = resultado.getString(resultado.getColumnIndex("medi2"));
                rea = resultado.getString("rea");
                // A blank second measure name is shown as "Unidad".
                if (medi2.trim().length() == 0)
                    medi2 = "Unidad";
                puntoverde = resultado.getString(resultado.getColumnIndex("puntoverde"));
                modDesPre = resultado.getString(resultado.getColumnIndex("moddespre"));
                Marca = resultado.getString(resultado.getColumnIndex("marca"));
                // Only N, S and T are accepted as modDesPre; anything else, including an empty
                // value, becomes N.
                if (modDesPre.compareTo("N") != 0 && modDesPre.compareTo("S") != 0 && modDesPre.compareTo("T") != 0)
                    modDesPre = "N";
                // When parameter par098 is below 1 lots are off for every article, whatever the
                // loteable column says.
                if (Parametros.getInstance().par098_UsoDeLotes >= 1) {
                    Loteable = resultado.getString(resultado.getColumnIndex("loteable")).toUpperCase();
                } else {
                    Loteable = "N";
                }
                LoteDefecto = resultado.getString(resultado.getColumnIndex("lotepordefecto"));
                // Blocked only when the column is exactly "B".
                Bloqueado = resultado.getString(resultado.getColumnIndex("bloqueado")).equals("B");
                try {
                    NoPermitirVentaSinPromocion = resultado.getString(resultado.getColumnIndex("vtaPromocion")).equals("N");
                } catch (Exception ignored) {
                }

                // A missing or unreadable preciobruto becomes 0.0.
                setPrecioBruto(NumericTools.parseDouble(resultado.getString(resultado.getColumnIndex("preciobruto")), 0.0d));
                MinVenta = resultado.getString(resultado.getColumnIndex("minventa"));
                ArticuloMaestro = resultado.getString(resultado.getColumnIndex("articulomaestro"));
                // Stock is controlled when the sixth character of interno is 'S'; for example
                // "NNNNNS" gives true and "NNNNNN" gives false.
                controlaExistencias = this.interno.charAt(5) == 'S';
                permitoRegalo = resultado.getString(resultado.getColumnIndex("permitoregalo"));
                bajoDemanda = resultado.getString(resultado.getColumnIndex("bajodemanda"));
                obviarRtb = resultado.getString(resultado.getColumnIndex("obviarrtb"));
                // An empty aplhistorico keeps -1 from limpia; a non-numeric value also resets it
                // to -1.
                try {
                    String aph = resultado.getString("aplhistorico");
                    if (!"".equals(aph)) {
                        aplicarPrecioHistorico = Integer.parseInt(aph);
                    }
                } catch (Exception ignored) {
                    aplicarPrecioHistorico = -1;
                }

                PesoDelProducto = resultado.getString(resultado.getColumnIndex("pesodelproducto"));
                disponibilidad = resultado.getString("disponibilidad");
                fechaEntrada = resultado.getString("fechaentrada");
                // The cursor is closed before returning true, since the article is fully copied
                // into fields.
                resultado.close();
                return true;
            }
            // Logs the code actually searched, which may differ from the scanned text after EAN
            // resolution or padding.
            Logger.log("No se localizo el articulo " + codigo_usado_para_find_articulo);
            return false;
        } catch (Exception e) {
            // Any error while reading columns closes the cursor, logs a warning and reports the
            // article as not found.
            if (resultado != null)
                resultado.close();
            Logger.inform(e, Logger.ErrorLevel.Advertencia);
            return false;
        }
    }

    /**
     * Returns the raw bajodemanda column for the given code, without loading the whole article.
     */
    public static String bajoDemanda(String codigo) {
        return DbService.get().executeEscalar("Select bajodemanda from  CARTIC  where codigo='" + textoSql(codigo) + "'");
    }

    /**
     * Returns the stock rows for this article in the given warehouse and also stores their totals
     * in existencias1 and existencias2.
     */
    public Existencia[] getExistencias(Lote lote, String almacen) {
        // A null lot is replaced by a new Lote, so Existencia.getExistencias always receives its
        // lote field.
        Lote l = lote == null ? new Lote() : lote;
        Existencia[] result = Existencia.getExistencias(codigo, l.lote, almacen);
        // Totals restart at zero so repeated calls do not accumulate; the SinPedido totals are not
        // touched here.
        existencias1 = 0;
        existencias2 = 0;
        for (Existencia e : result) {
            // Each partial sum is rounded to par074 decimals; for example 1.25 plus 2.5 with 1
            // decimal gives a rounded 3.8 or 3.7 depending on NumericTools.redondea.
            existencias1 = NumericTools.redondea(existencias1 + e.unidad1, Parametros.getInstance().par074_DecimalesUnidades);
            existencias2 = NumericTools.redondea(existencias2 + e.unidad2, Parametros.getInstance().par074_DecimalesUnidades);
        }
        return result;
    }


    /*Tarifas*/

    public static Tarifa[] getTarifas(String codigoArticulo, String tarifa, String precio, Integer dtop, Double dtoi,
                                      String ivainc, String rentmin, String rentmax) {

        // Builds a CTARI query joined to ccabtari for the tariff description and returns one
        // Tarifa per row; an empty or failing query gives an empty array.
        ArrayList<Tarifa> variable = new ArrayList<>();

        // Solo se aplica el último filtro establecido
        String filtroTarifa = tarifa != null ? " AND CTARI.codigo = '" + textoSql(tarifa) + "'" : "";
        // Each filter falls back to the one before it, so only the last non-null one survives;
        // with tarifa "T1" and precio "5" both given, only precio = '5' is applied.
        String filtroPrecio = precio != null ? " AND precio = '" + textoSql(precio) + "'" : filtroTarifa;
        String filtroDtop = dtop != null ? " AND dtop = '" + dtop + "'" : filtroPrecio;
        String filtroDtoi = dtoi != null ? " AND dtoi = '" + dtoi + "'" : filtroDtop;
        String filtroIvainc = ivainc != null ? " AND ivainc = '" + textoSql(ivainc) + "'" : filtroDtoi;
        String filtroRentmin = rentmin != null ? " AND rentmin = '" + textoSql(rentmin) + "'" : filtroIvainc;
        String filtro = rentmax != null ? " AND rentmax = '" + textoSql(rentmax) + "'" : filtroRentmin;
        String sql = "SELECT CTARI.*, ccabtari.descripcion \n" +
                "FROM  CTARI  \n" +
                "left join ccabtari on ccabtari.codigo = CTARI.codigo \n" +
                "WHERE articulo = '" + textoSql(codigoArticulo) + "' " +
                filtro;

        // When par607 starts with "3:", the result is also limited to the tariffs listed after
        // that prefix.
        if (Parametros.getInstance().par607_MostrarBotonTarifa.startsWith("3:")) {
            StringBuilder tarifasExtra = new StringBuilder(" 1=1 ");

            // During a sale the list starts with the current client's default tariff; for par607
            // "3:A,B" and default "T1" the clause is in('T1','A','B').
            if (Venta.getInstance() != null)
                tarifasExtra = new StringBuilder("'" + textoSql(Venta.getInstance().getCliente().tarifaDefecto) + "'");
            for (String value : Parametros.getInstance().par607_MostrarBotonTarifa.substring(2).split(",")) {
                tarifasExtra.append(",'").append(textoSql(value)).append("'");
            }
            sql += " and CTARI.codigo in(" + tarifasExtra + ")";
        }

        String fcodigo;
        String fprecio;
        Double dtopVal, dtoiVal;
        String fcivainc;

        String frentmin, frentmax;
        String fum;
        String fesXpeso;
        String fcodform, codTarifaDesc;

        // The cursor is opened after all filters are appended; it is closed only when rows were
        // found.
        c_Cursor cTarifas = DbService.get().executeCursor(sql);

        try {
            if (c_Cursor.init(cTarifas)) {
                do {
                    // Both discounts restart at 0.0 for each row, so a value that fails to round
                    // stays 0.0 instead of keeping the previous row's.
                    dtopVal = dtoiVal = 0.0;
                    try {
                        // Discounts are rounded to the amount decimals of par029; a failure is
                        // only logged.
                        dtopVal = NumericTools.redondea(cTarifas.getString("dtop"), Parametros.getInstance().par029_DecimalesImportes);
                    } catch (Exception e) {
                        Logger.inform(e, Logger.ErrorLevel.Advertencia);
                    }
                    try {
                        dtoiVal = NumericTools.redondea(cTarifas.getString("dtoi"), Parametros.getInstance().par029_DecimalesImportes);
                    } catch (Exception e) {
                        Logger.inform(e, Logger.ErrorLevel.Advertencia);
                    }
                    fcodigo = cTarifas.getString("codigo");
                    fprecio = cTarifas.getString("precio");
                    fcivainc = cTarifas.getString("ivainc");

                    frentmin = cTarifas.getString("rentmin");
                    frentmax = cTarifas.getString("rentmax");
                    fum = cTarifas.getString("um");
                    fesXpeso = cTarifas.getString("esxpeso");
                    codTarifaDesc = cTarifas.getString("descripcion");
                    fcodform = cTarifas.getString("codform");
                    // The article code comes from the argument, not from the row, so each Tarifa
                    // carries the code that was searched.
                    variable.add(new Tarifa(fcodigo, codTarifaDesc, codigoArticulo, fprecio, dtopVal, dtoiVal, fcivainc, frentmin, frentmax, fum, fesXpeso, fcodform));
                } while (cTarifas.next());
                cTarifas.close();

                // Rows are copied into a new array of exactly the size found.
                return variable.toArray(new Tarifa[0]);
            }
        } catch (Exception ex) {
            Logger.inform(ex, Logger.ErrorLevel.Advertencia);
        }
        // Reached when no row matched or an exception was logged.
        return new Tarifa[0];
    }


    /**
     * Devuelve las tarifas del artículo. De los filtros establecidos solo se aplica el último no nulo
     * (tarifa, precio, dtop, dtoi, ivainc, rentmin, rentmax).
     *
     * @return array de objetos con la/s tarifa/s encontrada/s.
     */
    public Tarifa[] getTarifas(String tarifa, String precio, Integer dtop, Double dtoi,
                               String ivainc, String rentmin, String rentmax) {
        // Uses this article's code with the same filter rules as the static version.
        return getTarifas(codigo, tarifa, precio, dtop, dtoi, ivainc, rentmin, rentmax);
    }


    /**
     * No file descriptors are written, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; ean, disponibilidad and
     * fechaEntrada are not written and come back with their field defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte each, 1 for true and 0 for false.
        dest.writeString(Bultos_LECTURAEAN);
        dest.writeFloat(RelacionUnid_LECTURAEAN);
        dest.writeString(codigo);
        dest.writeString(codigoAlternativo);
        dest.writeString(descri);
        dest.writeString(descri3);
        dest.writeString(tipoiv);
        dest.writeString(forma);
        dest.writeString(familia);
        dest.writeString(interno);
        dest.writeString(prove);
        dest.writeString(costo);
        dest.writeString(impuesto);
        dest.writeString(valim);
        dest.writeString(medi1);
        dest.writeString(medi2);
        dest.writeString(puntoverde);
        dest.writeString(modDesPre);
        dest.writeString(Loteable);
        dest.writeString(Marca);
        dest.writeString(LoteDefecto);
        dest.writeString(MinVenta);
        dest.writeString(rea);
        dest.writeString(ArticuloMaestro);
        dest.writeByte((byte) (controlaExistencias ? 1 : 0));
        dest.writeString(permitoRegalo);
        dest.writeByte((byte) (NoPermitirVentaSinPromocion ? 1 : 0));
        dest.writeInt(aplicarPrecioHistorico);
        dest.writeString(PesoDelProducto);
        dest.writeFloat(unidad);
        dest.writeByte((byte) (Bloqueado ? 1 : 0));
        dest.writeString(bajoDemanda);
        dest.writeString(obviarRtb);
        dest.writeDouble(existencias1);
        dest.writeDouble(existencias2);
        dest.writeDouble(existencias1SinPedido);
        dest.writeDouble(existencias2SinPedido);
        dest.writeByte((byte) (sinRelacion_600 ? 1 : 0));
        dest.writeStringArray(imagenes);
        dest.writeDouble(precioBruto);
    }


    /**
     * Filled from the preciobruto column in inicializaArticulo; 0.0 when missing.
     */
    public double getPrecioBruto() {
        return precioBruto;
    }

    public void setPrecioBruto(double precioBruto) {
        this.precioBruto = precioBruto;
    }

    /**
     * Convierte entre unidades y bultos según la forma de venta del artículo.
     * Devuelve null si no es calculable (p. ej. artículos de peso, forma=3).
     *
     * @param UnidadOuBultos cantidad para realizar el calculo
     * @param relacion       sentido de la conversión: BULTOS_UNIDAD multiplica, UNIDAD_BULTOS divide
     * @param relacionUnidad Factor de correccion
     */

    public Double CalculaUnidadesBultos(String UnidadOuBultos, Relacion relacion, float relacionUnidad) {
        // Returns 0.0 for unparseable input or a non-numeric forma, because every exception is
        // caught at the end.
        try {
            // A null or blank quantity is treated as 0.
            if (UnidadOuBultos == null || UnidadOuBultos.trim().equals("")) UnidadOuBultos = "0";
            double dceldabultos = Double.parseDouble(UnidadOuBultos);
            double doubleUnidad = 0.0;
            // With parameter 600 set, no conversion is done and 0.0 is returned even for the forms
            // that would give null.
            if (sinRelacion_600) {
                return doubleUnidad;
            }
            // The sale form decides which rule applies; its value comes from CARTIC as text.
            int intformareal = Integer.parseInt(forma);
            switch (relacion) {
                case BULTOS_UNIDAD:
                    switch (intformareal) {
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 9:
                            // Boxes to units for these forms: 2.5 boxes with a factor of 12 give
                            // 30.0, rounded to par074 decimals.
                            doubleUnidad = dceldabultos * ((double) relacionUnidad);
                            doubleUnidad = NumericTools.redondea(doubleUnidad, Parametros.getInstance().par074_DecimalesUnidades);
                            break;
                        case 8:
                            // Form 8 keeps only whole units: 2.5 boxes by a factor of 3 gives 7.5
                            // and then 7.
                            doubleUnidad = dceldabultos * relacionUnidad;
                            doubleUnidad = Math.floor(Double.valueOf(doubleUnidad));//Le eliminamos los decimales.

                            break;
                        // Form 3 falls through to the form 10 case, so both return null.
                        case 3:
                            // Es de peso, no se calcula
                        case 10:
                            return null;
                        default:
                            // Any other form, including 5, gives 0.0 boxes-to-units.
                            doubleUnidad = 0.0;
                            break;
                    }
                    break;
                case UNIDAD_BULTOS:

                    switch (intformareal) {
                        case 4:
                            // Form 4 rounds boxes up: 10 units with a factor of 3 give 3.33 and
                            // then 4 boxes, while 9 units give exactly 3.
                            doubleUnidad = dceldabultos / relacionUnidad;
                            double unided = 0.0d;
                            // Se redondea hacia arriba si quedan decimales
                            if ((doubleUnidad - ((long) doubleUnidad)) > 0.0d) {
                                unided = (long) doubleUnidad + 1;
                            } else {
                                unided = (long) doubleUnidad;
                            }
                            doubleUnidad = unided;
                            break;
                        case 1:
                        case 2:
                        case 6:
                            // Units to boxes for these forms is a plain division rounded to par074
                            // decimals; 10 units with a factor of 4 give 2.5.
                            double dividendo = dceldabultos / relacionUnidad;
                            doubleUnidad = NumericTools.redondea(dividendo, Parametros.getInstance().par074_DecimalesUnidades);
                            break;

                        case 3:// De peso
                        case 9:
                        case 10:
                            // No se calcula
                            return null;

                        case 8:
                            // Form 8 truncates: 10 units with a factor of 3 give 3 boxes.
                            doubleUnidad = dceldabultos / relacionUnidad;
                            doubleUnidad = Math.floor(Double.valueOf(doubleUnidad));//Le eliminamos los decimales.

                            break;

                        // Form 5 never converts units to boxes and yields 0.0; unknown forms also
                        // keep 0.0 via the default branch.
                        case 5:
                            doubleUnidad = 0.0;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Null is returned only for the non-calculable forms; every other path returns a
            // number.
            return doubleUnidad;
        } catch (Exception e) {
            // Parsing errors end here, so callers cannot tell an error apart from a real zero.
            return 0.0;
        }

    }

    /**
     * A missing article gives a readable placeholder with the code instead of null.
     */
    public static String getDescripcion(String codigo) {
        c_CreaQuerys query = new c_CreaQuerys();
        query.Inicilaiza(" CARTIC ");
        query.CampoSelect("descri");
        query.setWhere("codigo = '" + textoSql(codigo) + "'");
        String descri = DbService.get().executeEscalar(query);
        return descri == null ? "[Articulo " + codigo + " No localizado]" : descri;
    }

    /**
     * Unlike getDescripcion, a missing row gives an empty text.
     */
    public static String getDescripcion3(String codigo) {
        c_CreaQuerys query = new c_CreaQuerys();
        query.Inicilaiza(" CARTIC ");
        query.CampoSelect("descri3");
        query.setWhere("codigo = '" + textoSql(codigo) + "'");
        String descri = DbService.get().executeEscalar(query);
        return descri == null ? "" : descri;
    }

    /**
     * Reads descri2, a column the instance fields do not hold.
     */
    public static String getDescripcion2(String codigo) {
        c_CreaQuerys query = new c_CreaQuerys();
        query.Inicilaiza(" CARTIC ");
        query.CampoSelect("descri2");
        query.setWhere("codigo = '" + textoSql(codigo) + "'");
        String descri = DbService.get().executeEscalar(query);
        return descri == null ? "" : descri;
    }

    /**
     * Queries the database only on the first call; later calls return the cached array until
     * setImagenes replaces it.
     */
    public String[] getImagenes() {
        if (imagenes == null) {
            imagenes = getImagenes(codigo);
        }
        return imagenes;
    }

    /**
     * Shares the cache with getImagenes and returns an empty text when the article has no image.
     */
    public String getFistImagen() {

        if (this.imagenes == null) {
            this.imagenes = getImagenes(codigo);
        }

        if (this.imagenes != null && this.imagenes.length > 0)
            return this.imagenes[0];
        else {
            return "";
        }
    }

    /**
     * EAN codes of this article ordered by box count, from the static helper.
     */
    public List<String> getEans() {
        return getEans(codigo);
    }

    public List<FichaTecnica> getFichasTecnicas() {
        return getFichasTecnicas(codigo);
    }

    /**
     * One technical sheet: full file path, description and lower-case extension.
     */
    public static class FichaTecnica {
        public String archivo;
        public String descripcion;
        public String extension;

        public FichaTecnica(String archivo, String descripcion, String extension) {
            this.archivo = archivo;
            this.descripcion = descripcion;
            this.extension = extension;
        }
    }

    /**
     * Returns one FichaTecnica per cftec row of the article, or an empty list when there are none.
     */
    public static ArrayList<FichaTecnica> getFichasTecnicas(String codigo) {
        ArrayList<FichaTecnica> listFichaTecnica = new ArrayList<>();

        c_Cursor registros = DbService.get().executeCursor("select archivo, descripcion from cftec where articulo='" + textoSql(codigo) + "'");

        if (c_Cursor.init(registros)) {
            do {
                // The stored file name is made absolute by prefixing the technical-sheets folder.
                String archivo = Parametros.getInstance().rutaFichasTecnicas + registros.getString(0);
                String descripcion = registros.getString(1);

                // Empty descriptions are replaced so the list never shows a blank entry.
                if (TextUtils.isEmpty(descripcion)) {
                    descripcion = "Sin descripción";
                }

                String extension = "";

                // The extension is the text after the last dot, lower-cased; "manual.PDF" gives
                // "pdf" and a name without a dot gives "".
                if (archivo.contains(".")) {
                    extension = archivo.substring(archivo.lastIndexOf(".") + 1).toLowerCase();
                }

                listFichaTecnica.add(new FichaTecnica(archivo, descripcion, extension));
            } while (registros.next());

            registros.close();
        }

        return listFichaTecnica;
    }

    /**
     * Returns all ccean codes of the article, fewest boxes first.
     */
    public static ArrayList<String> getEans(String codigo) {
        ArrayList<String> listEans = new ArrayList<>();

        // Ordering by cajas puts the single-unit EAN ahead of box EANs when both exist.
        c_Cursor cursor = DbService.get().executeCursor("select cod_ean from ccean where cod_ar='" + textoSql(codigo) + "' order by cajas asc");

        if (c_Cursor.init(cursor)) {
            do {
                String ean = cursor.getString(0);
                listEans.add(ean);
            } while (cursor.next());
            cursor.close();
        }

        return listEans;
    }

    /**
     * Replaces the cached image list, so the next getImagenes returns it without a query.
     */
    public void setImagenes(String[] imagenes) {
        this.imagenes = imagenes;
    }

    /**
     * Returns image file names relative to rutaImagenes, first from the image relation tables and
     * otherwise from a file named after the article code.
     */
    public static String[] getImagenes(String codigo) {
        try {
            ArrayList<String> resultado = new ArrayList<>();
            String sql = "select ruta from crelaimagen\n" +
                    "iner join cimagenes on codigo = codigo_imagen\n" +
                    "where codigo_articulo = '" + textoSql(codigo) + "'";
            c_Cursor res = DbService.get().executeCursor(sql);
            String[] imagenes;
            if (c_Cursor.init(res)) {
                do {
                    resultado.add(res.getString(0));
                } while (res.next());
                res.close();
            }
            // Only when the tables give nothing does the code check disk for "<code>.jpg" and then
            // "<code>.JPG", taking the first that exists.
            if (resultado.size() == 0) {
                boolean existeJPG = new File(Parametros.getInstance().rutaImagenes + codigo.trim() + ".jpg").exists();
                if (existeJPG) {
                    resultado.add(codigo.trim() + ".jpg");
                } else {
                    if (new File(Parametros.getInstance().rutaImagenes + codigo.trim() + ".JPG").exists()) {
                        resultado.add(codigo.trim() + ".JPG");
                    }
                }
            }
            imagenes = resultado.toArray(new String[0]);
            return imagenes;
        } catch (Exception e) {
            // Any error gives an empty array instead of null, so callers can check length
            // directly.
            return new String[0];
        }
    }

    /**
     * Returns the first image name or "" when the article has none, the empty array making the
     * index throw.
     */
    public static String getSingleimagen(String codigo) {
        try {
            String[] imagenes = getImagenes(codigo);
            return imagenes[0];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Doubles each single quote so a value can sit inside a quoted SQL literal; null stays null.
     */
    private static String textoSql(String valor) {
        return valor == null ? null : valor.replace("'", "''");
    }

    /**
     * Pads an article code to the length in parameter 034 (10 by default) following parameter 019:
     * "1" pads with zeros, "2" leaves it as is, anything else pads with spaces. For example, with
     * 019 = "1", "abc" becomes a ten-character upper-case code.
     */
    public static String getCodigoParametrizado(String codigo) {
        String p_019 = Parametros.get("019", "0");
        if (p_019.equals("1")) {
            codigo = StringTools.Rellena(codigo, "0", 0, Integer.parseInt(Parametros.get("034", "10")));
        } else if (!p_019.equals("2")) {
            codigo = StringTools.Rellena(codigo, " ", 1, Integer.parseInt(Parametros.get("034", "10")));
        }
        // Upper-casing with Locale.ROOT keeps codes stable whatever the device language.
        return codigo.toUpperCase(Locale.ROOT);
    }

    /**
     * Devuelve el código alternativo según el parámetro 019 (1: rellena con ceros, 2: sin relleno,
     * otro valor: rellena con espacios), siempre en mayúsculas.
     */
    public static String getCodigoAlternativoParametrizado(String codigo) {
        // Same scheme as getCodigoParametrizado, but the padded length comes from par342 instead
        // of parameter 034.
        String p_019 = Parametros.get("019", "0");
        if (p_019.equals("1")) {
            codigo = StringTools.Rellena(codigo, "0", 0, (Parametros.getInstance().par342_TamanioRellenoAlternativos));
        } else if (!p_019.equals("2")) {
            codigo = StringTools.Rellena(codigo, " ", 1, (Parametros.getInstance().par342_TamanioRellenoAlternativos));
        }
        codigo = codigo.toUpperCase();
        return codigo;
    }

    /**
     * Two articles are equal when their codigo matches; a null or non-Articulo argument throws
     * inside and returns false.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            return ((Articulo) obj).codigo.equals(codigo);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the article screen with this article as an extra.
     */
    public void mostrarFicha() {
        Intent intent = new Intent(App.getContext(), iuMenuArticulos.class);
        intent.putExtra(ARTICULO, this);
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }

    /**
     * Builds a one-item PDF catalogue entry for this article with price and discount for the
     * client and opens the share dialog; any error is only printed.
     */
    public void compartir(FragmentActivity activity, Cliente cliente) {
        try {
            // Si el articulo tiene mas de una imagen solo se comparte la primera
            List<ArticuloPDF> items = new ArrayList<>();
            // Stays empty when the article has no image; otherwise it is the full path of the
            // first image.
            String urlImagen = "";

            if (getImagenes().length > 0) {
                urlImagen = Parametros.getInstance().rutaImagenes + getImagenes()[0];
            }

            String precio = "";
            String dtoPorcentaje = "";
            String dtoEuros = "";


            // Without a client no tariff is looked up and the price text stays empty.
            if (cliente != null) {
                // Only the client's default tariff is requested; the first matching row gives the
                // price.
                Tarifa[] tarifas = getTarifas(cliente.tarifaDefecto, null, null, null, null, null, null);

                if (tarifas != null && tarifas.length > 0) {
                    // Promotions are looked up for today at line level with this article and
                    // family.
                    precio = tarifas[0].precio;

                    // comprobamos si tiene promocion
                    Promocion[] promociones = Promocion.damePromociones(cliente.codigo, cliente.env_codigo, codigo, cliente.grupo, familia, "", "", "", DateTools.nowHumanDate(),
                            false, false, Promocion.Donde.LINEA, cliente.grupoEstrategico, cliente.tipoEstablecimiento, true, "", "");

                    // With exactly one promotion its discounts are shown and a non-zero
                    // promotional price replaces the tariff price; with several only a notice is
                    // shown.
                    if (promociones != null && promociones.length > 0) {
                        if (promociones.length == 1) {
                            dtoPorcentaje = promociones[0].dtoPorc + "%";
                            dtoEuros = promociones[0].dtoImp +"\u20ac";

                            try {
                                // A promotion price that is zero or not numeric leaves the tariff
                                // price in place.
                                if (Double.parseDouble(promociones[0].precio) != 0)
                                    precio = promociones[0].precio + " promo. ";
                            } catch (Exception ex) {

                            }
                        } else {
                            dtoPorcentaje = "Tiene promociones";
                            dtoEuros = "";
                        }
                    }
                }
            }

            // The discount text is appended only when dtoEuros or dtoPorcentaje parses to a
            // non-zero number, 0.00 being the fallback for text that cannot be parsed.
            String result = String.format("%1s\u20ac %2s",
                    precio, // precio
                    (NumericTools.parseDouble(dtoEuros, 0.00).equals(0.00) && NumericTools.parseDouble(dtoPorcentaje, 0.00).equals(0.00)) ? "" : String.format("(-%s1\u20ac -%2s%%)", dtoEuros, dtoPorcentaje)); // dto

            // The item is shared with quantity "1" and the second measure name as its unit.
            items.add(new ArticuloPDF(codigo, descri, "1", medi2, result, "", urlImagen));

            // The catalogue goes to the client as recipient, dated from today.
            DialogCompartirArticulos.newInstance(DestinatarioCatalogoPDF.fromCliente(cliente), items,
                    DateTools.nowHumanDate(), DateTools.nowHumanDate(5), true)
                    .show(activity.getSupportFragmentManager());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows an options menu for the article anchored to the view and returns this for chaining;
     * the client-related entries stay hidden without a client.
     */
    public Articulo showPopUp(View view, Cliente cliente, boolean mostrarPromociones, boolean mostrarIncidencia, boolean mostrarDescartado, View.OnClickListener promoInterface) {
        try {
            // Without a context no menu can be built, so the call returns at once.
            if (view.getContext() == null)
                return this;

            PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.inflate(R.menu.articulo_mas_option_menu);

            Menu menuOption = popup.getMenu();

            // Promotions, incident and discarded-items entries need a client. The chat entry also needs
            // parRMT remote documents enabled.
            menuOption.findItem(R.id.menu_articulo_opciones_promociones).setVisible(cliente != null && mostrarPromociones);
            menuOption.findItem(R.id.menu_articulo_opciones_incidencia).setVisible(cliente != null && mostrarIncidencia);
            menuOption.findItem(R.id.menu_articulo_opciones_descartado).setVisible(cliente != null && mostrarDescartado);
            menuOption.findItem(R.id.menu_articulo_opciones_enviar_chat).setVisible(Parametros.getInstance().parRMT_DocumentosRemotos && cliente != null);

            // The article is reloaded by code on each click, so the dialogs get fresh data; the
            // cast of the view's context to FragmentActivity must hold for the dialog entries.
            popup.setOnMenuItemClickListener(menuItem -> {
                Articulo articulo = buscar(codigo);

                switch (menuItem.getItemId()) {
                    case R.id.menu_articulo_opciones_promociones: {
                        // The promotions entry only delegates to the listener given by the caller.
                        promoInterface.onClick(view);
                        return true;
                    }
                    case R.id.menu_articulo_opciones_incidencia: {
                        DialogIncidencias f = DialogIncidencias.newInstance(
                                new Incidencia(Incidencia.Tipos.TODAS, articulo),
                                true,
                                cliente.codigo);
                        // Incidents are opened for every type with this article and the client's
                        // code; cliente is non-null here because the entry is hidden otherwise.
                        f.show(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "incidencias");
                        f.setOnDestroyListener(resul -> {
                            if (resul != null) {
                                Incidencia inci = (Incidencia) resul;
                            }
                        });
                        return true;
                    }
                    case R.id.menu_articulo_opciones_ficha: {
                        // Opens the article screen through mostrarFicha on a freshly loaded copy.
                        buscar(codigo).mostrarFicha();
                        return true;
                    }
                    case R.id.menu_articulo_opciones_descartado: {
                        // showNow adds the rejections dialog at once instead of on the next frame.
                        DialogRechazados dlg = DialogRechazados.newInstance(articulo, cliente);
                        dlg.showNow(((FragmentActivity) view.getContext()).getSupportFragmentManager(), "rechazados");
                        return true;
                    }
                    case R.id.menu_articulo_opciones_compartir: {
                        articulo.compartir((FragmentActivity) view.getContext(), cliente);
                        return true;
                    }
                    case R.id.menu_articulo_opciones_enviar_chat: {
                        // An empty delivery code is sent as "00", the client's chat group.
                        DialogChat.newInstance(cliente.codigo, "".equals(cliente.env_codigo) ? "00" : cliente.env_codigo, articulo.codigo)
                                .ShowDialog(((FragmentActivity) view.getContext()).getSupportFragmentManager());
                        return true;
                    }
                    default:
                        break;

                }

                // False lets other handlers deal with menu items not listed here.
                return false;
            });

            //obtiene MenuBuilder
            MenuBuilder menuBuilder = (MenuBuilder) popup.getMenu();

            //muestra el icono en el menú
            MenuPopupHelper menuHelper = new MenuPopupHelper(view.getContext(), menuBuilder, view);
            // The menu is shown through MenuPopupHelper with forced icons so the entries display
            // their icons.
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        // Errors are only logged and the same article is returned either way.
        return this;
    }

    /**
     * Shows the article sheet as a dialog tagged "fichaArticulo" and returns it so the caller can
     * keep a reference.
     */
    public DialogMenuArticulos mostrarFicha(FragmentManager fm, boolean fullScreen) {
        DialogMenuArticulos dialog = DialogMenuArticulos.newInstance(codigo);

        // Create the fragment and show it as a dialog.
        FragmentTransaction ft = fm.beginTransaction();
        // Any earlier sheet with the same tag is removed in the same transaction, so only one is
        // shown.
        Fragment prev = fm.findFragmentByTag("fichaArticulo");
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets the back button close the dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.

        dialog.show(ft, "fichaArticulo");
        dialog.fullscreen = fullScreen;

        return dialog;
    }

    /**
     * Looks up the description of this article's family.
     */
    public String getFamiliaDescripcion() {
        return getFamiliaDescripcion(this.familia);
    }

    /**
     * Returns the article code for an EAN, or "" when neither the code nor its shortened form is
     * in ccean.
     */
    public static String getCodigoByEan(String ean) {
        String codigoArticulo = DbService.get().executeEscalar("select cod_ar from ccean where cod_ean='" + textoSql(ean) + "'", "");
        if (StringTools.isNotNullOrEmpty(codigoArticulo))
            return codigoArticulo;
        else {
            // For codes longer than 13 characters the retry drops the first character and keeps
            // the next 13; shorter codes are retried unchanged.
            String codigoLimpio = ean.length() > 13 ? ean.substring(1, 14) : ean;
            codigoArticulo = DbService.get().executeEscalar("select cod_ar from ccean where cod_ean='" + textoSql(codigoLimpio) + "'", "");
            if (StringTools.isNotNullOrEmpty(codigoArticulo))
                return codigoArticulo;
            else
                return "";
        }
    }

    /**
     * Any query error gives an empty description.
     */
    public static String getFamiliaDescripcion(String fam) {
        try {
            return DbService.get().executeEscalar("SELECT DESCRIPCION FROM CFAMILIAS WHERE CODIGO = '" + textoSql(fam) + "'");
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public String toString() {
        // Shown as code and description joined by "@".
        return codigo + "@" + descri;
    }

    /**
     * Lists the codes of articles whose articulomaestro is the given code; errors give the rows
     * read so far or an empty list.
     */
    public static ArrayList<String> getArticulosDependientes(String articuloMaestro) {
        ArrayList<String> result = new ArrayList<>();
        try {
            c_Cursor registros = DbService.get().executeCursor("Select codigo from  CARTIC  where articulomaestro='" + textoSql(articuloMaestro) + "'");
            // moveToFirst is used here while the other loops use init.
            if (c_Cursor.moveToFirst(registros)) {
                do {
                    result.add(registros.getString(0));
                } while (registros.next());

                registros.close();
            }
        } catch (Exception e) {

        }

        return result;
    }


    /**
     * Lists codes with the same VAT type and family; the article itself also matches and is
     * included.
     */
    public static ArrayList<String> getArticulosSimilares(Articulo articulo) {
        ArrayList<String> result = new ArrayList<>();
        try {
            // Errors are swallowed and give whatever rows were added before them.
            c_Cursor registros = DbService.get().executeCursor("Select codigo from  CARTIC  where tipoiv='" + textoSql(articulo.tipoiv) + "' and familia='" + textoSql(articulo.familia) + "'");
            if (c_Cursor.init(registros)) {
                do {
                    result.add(registros.getString(0));
                } while (registros.next());

                registros.close();
            }
        } catch (Exception ex) {

        }

        return result;
    }


    /**
     * Stops at the first dependent article through limit 1; any error gives false.
     */
    public static boolean hayArticulosDependientes(String articuloMaestro) {
        ArrayList<String> result = new ArrayList<>();
        try {
            c_Cursor registros = DbService.get().executeCursor("Select codigo from  CARTIC  where articulomaestro='" + textoSql(articuloMaestro) + "' limit 1");
            if (c_Cursor.moveToFirst(registros)) {
                registros.close();
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Dependent articles of this article's own code.
     */
    public ArrayList<String> getArticulosDependientes() {
        return getArticulosDependientes(codigo);
    }

    /**
     * True only when bloqueado is exactly "B"; any exception gives false.
     */
    public static boolean isBloqueado(String articulo) {
        try {
            return DbService.get().executeEscalar("Select bloqueado from cartic where codigo='" + textoSql(articulo) + "'").equals("B");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns one Configuracion per configuration code that has values for this article, with the
     * titles of both value columns.
     */
    public ArrayList<Configuracion> getConfiguraciones() {
        ArrayList<Configuracion> listConfig = new ArrayList<>();

        // Grouping by codcnf collapses the many value rows of a configuration into one.
        c_Cursor cursor = DbService.get().executeCursor("select ccnf_dim.codigo,ccnf_dim.descripcion,ccnf_dim.textovalor1,ccnf_dim.textovalor2 from ccnf_dim inner join CCNF_VALORES on CCNF_VALORES.codcnf = ccnf_dim.codigo where codarti='" + textoSql(codigo) + "' group by codcnf");

        if (c_Cursor.init(cursor)) {
            do {
                Configuracion config = new Configuracion();
                config.codigo = cursor.getString(0);
                config.articulo = codigo;
                config.descripcion = cursor.getString(1);
                config.val1Titulo = cursor.getString(2);
                config.val2Titulo = cursor.getString(3);

                listConfig.add(config);
            } while (cursor.next());

            cursor.close();
        }

        return listConfig;
    }

    /**
     * True when CCNF_VALORES holds at least one row for this article.
     */
    public boolean tieneConfiguraciones() {
        return DbService.get().alMenosUnRegistro("CCNF_VALORES", " where codarti='" + textoSql(codigo) + "'");
    }

    /**
     * Compruba si el articulo está bloqueado por defecto para un cliente, es el grupo de cliente.
     */
    public boolean bloqueadoParaCliente(String grupoCliente) {
        // When parameter 244 is active no article is blocked for any client.
        boolean ventaEspecial = ParamsProvider.VentaEspecialAlandaluz_244.ACTIVADO.isSet();
        if (ventaEspecial)
            return false;
        try {
            // Blocked when cartinegociados has a row for this article and client group; a failed
            // query or count reads as not blocked.
            boolean dependientes = Integer.parseInt(DbService.get().executeEscalar("select count(articulo) from cartinegociados where articulo='" + textoSql(codigo) + "' and gcliente='" + textoSql(grupoCliente) + "' limit 1")) > 0;
            return dependientes;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Only the exact value "1" counts; empty or null gives false.
     */
    public boolean esRea() {
        if (TextUtils.isEmpty(this.rea))
            return false;
        return "1".equalsIgnoreCase(this.rea);
    }

    /**
     * Direction for CalculaUnidadesBultos: boxes to units or units to boxes.
     */
    public enum Relacion {
        BULTOS_UNIDAD,
        UNIDAD_BULTOS
    }

    /**
     * Compares case-insensitively, so "s" is also accepted; limpia and the lot parameter make it
     * "N" otherwise.
     */
    public boolean esLoteable() {
        return Loteable.equalsIgnoreCase("S");
    }

}
