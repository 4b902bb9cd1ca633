/*
 * Represents a customer record loaded from the CCLIENTES table, together with one optionally
 * selected shipping address from CDIRENV, and carries it between Android components as a
 * Parcelable. buscar normalizes the code with getCodigoParametrizado, reads the row, fills in
 * defaults and computes statistics. getDireccionDeEnvio later copies a chosen shipping address
 * into the env_* fields, which LimpiaEnvio clears. Most other methods run SQL through DbService,
 * quoting string arguments with literalSql, to count documents, orders and collections, to follow
 * parent and route relations, or to read and write single columns. writeToParcel and the Parcel
 * constructor must handle the same fields in exactly the same order.
 */
package quaravia.maestros;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.cobros.domain.Cobro;
import quaravia.interfazUsuario.cobros.domain.PendienteDeCobro;
import quaravia.interfazUsuario.direccionenvio.domain.DireccionDeEnvio;
import quaravia.interfazUsuario.iuListadoGeneral;
import quaravia.interfazUsuario.iuMenuDatosCliente;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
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
 * Two clients are equal when their codigo values match. The iBindable methods at the end do no
 * database work.
 */
public class Cliente extends Object implements Parcelable,iBindable {

    private static final long serialVersionUID = 4009876940164244442L;
    /**
     * Key under which mostrarFicha puts this object in the Intent extras for iuMenuDatosCliente.
     */
    static public final String CLIENTE = "CLIENTE" ;
    /**
     * NOMBRE_FISCAL and NOMBRE_COMERCIAL equal the positions of the fiscal name (nomfi) and
     * commercial name (nomco) in the array returned by getNombreCliente.
     */
    public static final int NOMBRE_COMERCIAL = 1;
    public static final int NOMBRE_FISCAL = 0;

    /**
     * Required by Parcelable. createFromParcel delegates to the private Parcel constructor, which
     * reads fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<Cliente> CREATOR
            = new Parcelable.Creator<Cliente>() {
        public Cliente createFromParcel(Parcel in) {
            return new Cliente(in);
        }

        public Cliente[] newArray(int size) {
            return new Cliente[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Most text fields start as empty strings, and Limpia resets them to empty.
     */
    public String codigo="";
    public String codigoAlternativo="";
    public String nombreFiscal="";
    public String nombreComercial="";
    public String direccion="";
    public String poblacion="";
    public String CIF="";
    public String aplicarRecargo="";
    public String tarifaDefecto="";
    public String Descuento1="";
    public String Descuento2="";
    public String Descuento3="";
    public String Descuento4="";
    public String personaDeContacto="";
    public String telefono1="";
    public String telefono2="";
    public String formaDeCobroDefecto="";
    public String grupo="";
    /**
     * Document type letters the client may use. rellenaDocumentosPermitidos fills it from the
     * docump column with 'A', 'F', 'P', 'E' or 'X', plus ' ' when par015_PermitirNOventa is on.
     */
    public ArrayList<Character> documentosPermitidos=new ArrayList<>();
    public String riesgoEnImporte="";
    public String RiesgoEnDocumentos="";
    /**
     * buscar replaces a value that parses to zero with "9999".
     */
    public String RiesgoEnDiasTramite="";
    public String riesgoEnDias="";
    public String valorar="";
    public String descuentoLinea="";
    public String codigoPostal="";
    public String provincia="";
    public String DireccionDeEnvioPorDefecto="";
    /**
     * "X" marks a client created through nuevoCliente. buscar also forces ObvioRentabilidad on
     * when the stored modif is "X".
     */
    public String modificado="";
    /**
     * Decoded from a one-letter code by ObtenerEstado and written to a parcel as the first letter
     * of the enum name.
     */
    public Estado estado = Estado.NORMAL;
    public String diaDeReparto="";
    /**
     * buscar stores "-999" in both rentabilidad fields instead of a zero or unparsable value.
     */
    public String rentabilidadMaxima="";
    public String rentabilidadMinima="";
    public String anotaciones="";
    public String TPCDesvio="";
    public String clientePadre="";
    public String tarifaDefectoVentas="";   // Para controles de ventas

    public String longitud="",latitud="";
    public String eMail="";
    public String grupoEstrategico="";
    public String tipoEstablecimiento="";
    /**
     * Loaded from the client row. getDireccionDeEnvio overrides it with the shipping address's
     * sinpromo when that value is non-empty.
     */
    public String sinPromo="";
    /**
     * "1" makes esTransformacion true, which limits the articles puedeComprarArticulo allows.
     */
    public String trans ="";
    public String grupoFacturacion="";
    /**
     * When true, buscar and the Parcel constructor both force motivoDesbloqueo to "2".
     */
    public boolean EvitaBlqAutVentas=false;
    public boolean EvitaBlqDiasFras = false;
    /**
     * ventasTotales and margenesVentas feed RentabilidadReal. buscar loads 0 when a column cannot
     * be parsed.
     */
    public double ventasTotales = 0;

    public double margenesVentas = 0;

    /**
     * Read from the tolerancia column, or 0 when it cannot be parsed.
     */
    public double margen = 0;
    public boolean ObvioRentabilidad = false;
    public boolean aplicarIVA = true;
    public String operadorEconomico="";
    public String facilityId="";
    public String forzarVisualizarDatos="";

    /**
     * refrescar and enRuta are not written to the parcel, so a copy received through an Intent has
     * both false.
     */
    public boolean refrescar = false;

    public boolean enRuta = false;
    /**
     * Both constructors set this to "0", and it becomes "2" whenever EvitaBlqAutVentas is true.
     */
    public String motivoDesbloqueo;
    /**
     * def_ruta and def_orden_visita are filled by getRutaYOrden. None of these route fields travel
     * in the parcel.
     */
    public String def_orden_visita;
    public String orden_visita;
    public String hora_visita;
    public String def_ruta;

    /**
     * Carried through the parcel as the text "true" or "false" and read back with Boolean.valueOf.
     */
    public boolean riesgoSobrepasado;
    public String vencimiento;

    /**
     * buscar upper-cases this value. ventaSoloPactados is true when vtasolopact is "S" in either
     * case.
     */
    public String preciosPactados;
    public boolean ventaSoloPactados;
    /**
     * Both constructors start these at -1 before loading. buscar reads the columns with 0 as the
     * default.
     */
    public int diaCobro1;
    public int diaCobro2;
    /**
     * Stays 'P' unless a docump digit equals 2 in rellenaDocumentosPermitidos. It travels through
     * the parcel as an int and is cast back to char.
     */
    public char documDefecto='P';

    /**
     * The currently selected shipping address. LimpiaEnvio empties these fields, and
     * getDireccionDeEnvio fills them from CDIRENV or, when no row matches, from the client's own
     * address.
     */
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

    /**
     * ObtenerEstado maps "N", "B" and "P" to these values; any other code becomes NORMAL.
     */
    public enum Estado { NORMAL,BLOQUEADO,POTENCIAL}

    /**
     * Only nuevoCliente and buscar call this constructor. It sets the fields that Limpia does not
     * touch, then Limpia and LimpiaEnvio reset the rest.
     */
    private Cliente() {
        motivoDesbloqueo = "0";
        riesgoSobrepasado = false;
        vencimiento = "";
        preciosPactados = "";
        ventaSoloPactados = false;
        diaCobro1 = -1;
        diaCobro2 = -1;
        documDefecto = 'P';
        Limpia();
        LimpiaEnvio();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field in
     * one method without the other shifts every later read. Limpia is not called, so fields
     * outside the parcel, such as def_ruta, keep their declared initial values. An exception stops
     * reading and leaves the remaining fields as they were.
     */
    private Cliente(Parcel src)
    {
        motivoDesbloqueo = "0";
        riesgoSobrepasado = false;
        vencimiento = "";
        preciosPactados = "";
        ventaSoloPactados = false;
        diaCobro1 = -1;
        diaCobro2 = -1;
        documDefecto = 'P';
        try {
            codigo = src.readString();
            codigoAlternativo = src.readString();
            nombreFiscal = src.readString();
            nombreComercial = src.readString();
            direccion = src.readString();
            poblacion = src.readString();
            CIF = src.readString();
            aplicarRecargo = src.readString();
            tarifaDefecto = src.readString();
            Descuento1 = src.readString();
            Descuento2 = src.readString();
            Descuento3 = src.readString();
            Descuento4 = src.readString();
            personaDeContacto = src.readString();
            telefono1 = src.readString();
            telefono2 = src.readString();
            eMail = src.readString();
            formaDeCobroDefecto = src.readString();
            grupo = src.readString();
            riesgoEnImporte = src.readString();
            RiesgoEnDocumentos = src.readString();
            RiesgoEnDiasTramite = src.readString();
            riesgoEnDias = src.readString();
            valorar = src.readString();
            descuentoLinea = src.readString();
            codigoPostal = src.readString();
            provincia = src.readString();
            trans = src.readString();
            DireccionDeEnvioPorDefecto = src.readString();
            modificado = src.readString();
            estado = ObtenerEstado(src.readString());
            diaDeReparto = src.readString();
            rentabilidadMaxima = src.readString();
            rentabilidadMinima = src.readString();
            anotaciones = src.readString();
            operadorEconomico = src.readString();
            facilityId = src.readString();
            TPCDesvio = src.readString();
            clientePadre = src.readString();
            tarifaDefectoVentas = src.readString();
            ventasTotales = src.readDouble();
            margenesVentas = src.readDouble();
            margen = src.readDouble();
            // Booleans travel as ints: zero means false and any other value means true.
            ObvioRentabilidad = (src.readInt() == 0) ? false:true;
            aplicarIVA = (src.readInt() == 0) ? false:true;
            motivoDesbloqueo   =src.readString();
            riesgoSobrepasado = Boolean.valueOf(src.readString());
            grupoEstrategico=src.readString();
            grupoFacturacion=src.readString();
            tipoEstablecimiento=src.readString();
            EvitaBlqAutVentas = src.readInt()==0?false:true;
            // Follows the same rule as buscar and overrides the motivoDesbloqueo value read a few
            // lines above.
            if (EvitaBlqAutVentas) motivoDesbloqueo="2";
            EvitaBlqDiasFras = src.readInt()==0?false:true;
            env_codigo = src.readString();
            env_codCliente = src.readString();
            env_nombre = src.readString();
            env_direccion = src.readString();
            env_poblacion = src.readString();
            env_provincia = src.readString();
            env_telefono = src.readString();
            env_cif = src.readString();
            env_cpostal = src.readString();
            env_modificado = src.readString();
            env_longitud = src.readString();
            env_latitud = src.readString();
            // Uses EstadisticaDeCliente's class loader so the nested Parcelable can be created.
            estadistica = src.readParcelable(EstadisticaDeCliente.class.getClassLoader());
            sinPromo = src.readString();
            tarifasAlternativas = src.createStringArray();
            diaCobro1 = src.readInt();
            diaCobro2 = src.readInt();
            ventaSoloPactados = (src.readInt() != 0);
            preciosPactados = src.readString();
            apertura = src.readString();
            cierre = src.readString();
            env_apertura = src.readString();
            env_cierre = src.readString();
            // documentosPermitidos arrives as one string with one character per entry; for
            // example, "AP " becomes ['A','P',' '].
            String docs = src.readString();
            documentosPermitidos = new ArrayList<>();
            for (char c : docs.toCharArray()) documentosPermitidos.add(c);
            // writeToParcel writes this value as an int, and the cast restores the char.
            documDefecto = (char) src.readInt();
            longitud = src.readString();
            latitud = src.readString();

        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Clears the selected shipping address, including its opening hours. Afterwards
     * getTelefonoValido returns telefono1 and getUniqID returns the client code alone.
     */
    public void LimpiaEnvio() {
        env_codigo="";
        env_codCliente="";
        env_nombre="";
        env_direccion="";
        env_poblacion="";
        env_provincia="";
        env_telefono="";
        env_cif="";
        env_cpostal="";
        env_modificado="";
        env_longitud="";
        env_latitud="";
        env_apertura="";
        env_cierre="";
    }
    /**
     * Resets client data to empty values and always returns true. Of the address fields it clears
     * only env_apertura and env_cierre. It leaves motivoDesbloqueo, diaCobro1, documDefecto,
     * sinPromo, trans, longitud and latitud untouched.
     */
    public boolean Limpia() {
        codigo="";
        codigoAlternativo="";
        nombreFiscal="";
        nombreComercial="";
        direccion="";
        grupoFacturacion="";
        poblacion="";
        CIF="";
        aplicarRecargo="";
        tarifaDefecto="";
        Descuento1="";
        Descuento2="";
        Descuento3="";
        Descuento4="";
        personaDeContacto="";
        telefono1="";
        telefono2="";
        formaDeCobroDefecto="";
        grupo="";
        documentosPermitidos= new ArrayList<>();
        riesgoEnImporte="";
        RiesgoEnDocumentos="";
        RiesgoEnDiasTramite="";
        riesgoEnDias="";
        valorar="";
        descuentoLinea="";
        codigoPostal="";
        provincia="";
        DireccionDeEnvioPorDefecto="";
        modificado="";
        estado = Estado.NORMAL;
        diaDeReparto="";
        rentabilidadMinima="";
        rentabilidadMaxima="";
        anotaciones="";
        operadorEconomico="";
        facilityId="";
        TPCDesvio="";
        tarifaDefectoVentas="";
        clientePadre="";
        ventasTotales = 0;
        margenesVentas = 0;
        margen = 0;
        ObvioRentabilidad = false;
        tarifasAlternativas = new String[]{};
        def_orden_visita="";
        def_ruta="";
        eMail="";
        EvitaBlqAutVentas=false;
        EvitaBlqDiasFras=false;
        env_apertura="";
        env_cierre="";
        return true;
    }

    /**
     * Doubles single quotes so a value can sit inside a '...' SQL literal; for example, a'b
     * becomes a''b. A null argument becomes the text null through String.valueOf.
     */
    private static String literalSql(String valor) {
        return String.valueOf(valor).replace("'", "''");
    }

    /**
     * Reads notas straight from CCLIENTES on each call instead of using the anotaciones field, and
     * returns "" when the query yields null.
     */
    public String getAnotaciones() {
        String not =DbService.get().executeEscalar("SELECT notas FROM  CCLIENTES  WHERE CODIGO = '" + literalSql(this.codigo)+"'");
        return (not==null)?"" :not;
    }
    /**
     * Writes notas to the database only; the anotaciones field is not updated.
     */
    public void setAnotaciones(String not) {
        DbService.get().executeNonQuery("Update  CCLIENTES  set notas='"+literalSql(not)+"' where codigo='"+literalSql(this.codigo)+"'");
    }

    /**
     * Looks up, in CRUTAS, the shipping address code assigned to this client for a route and visit
     * order, then loads that address with getDireccionDeEnvio. Returns false for an empty code and
     * for any exception, such as one caused by a null query result.
     */
    public boolean getDireccionDeEnvioEnRuta(String ruta,String orden) {
        try {
            String dirEnv=DbService.get().executeEscalar("select direnvio from  CRUTAS  where cliente='"+literalSql(codigo)+"' and ruta ='"+literalSql(ruta)+"' and orden='"+literalSql(orden)+"'");
            if (dirEnv.equals("")) return false;
            return getDireccionDeEnvio(dirEnv,"");
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns the street text of every shipping address of codcli. When there are none, it returns
     * a one-element array holding the client's own direc. Any exception gives {""}.
     */
    public static String[] getDireccionesFisicasDeEnvio(String codcli){
        try{
            String query = "select direc from cdirenv where codcli = '" + literalSql(codcli) + "'";
            c_Cursor cs = DbService.get().executeCursor(query);
            String direccion[];
            if (c_Cursor.init(cs)) {
                direccion = new String[cs.getCount()];
                int i = 0;
                do {
                    direccion[i] = cs.getString(0);
                    i++;
                } while (cs.next());
                cs.close();

            } else {
                String query2 = "select direc from cclientes where codigo = '" + literalSql(codcli) + "'";
                direccion = new String[] { DbService.get().executeEscalar(query2) };
            }
            return direccion;
        } catch(Exception e){
            return new String[] {""};
        }
    }

    /**
     * Builds every shipping address of the client, ordered by coddir. If the list does not contain
     * DireccionDeEnvio.DireccionPrincipal(), as judged by DireccionDeEnvio's equals, a principal
     * address is built from the CCLIENTES row with code "00" and inserted at position 0.
     */
    public static List<DireccionDeEnvio> ObtenerDireccionesDeEnvio(String codigoCliente) {

        final ArrayList<DireccionDeEnvio> res = new ArrayList<DireccionDeEnvio>();

        // The seventeen selected columns map by position onto the DireccionDeEnvio constructor
        // arguments, so their order matters.
        DbService.get().executeCursor(String.format("Select codcli, coddir, direc, poblac ,provincia, telefono, nombre, cif, cpostal, modif, longitud, latitud, tarifa, facility_id, proximoReparto, horaini, horafin  from cdirenv where codcli='%1$s' order by coddir asc", literalSql(codigoCliente)), (cursor, index, total) -> {
                DireccionDeEnvio be= new DireccionDeEnvio(
                        cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),
                        cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),
                        cursor.getString(8),cursor.getString(9),cursor.getString(10),cursor.getString(11),
                        cursor.getString(12),cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16)
                );
                res.add(be);
            });
        if (!res.contains(DireccionDeEnvio.DireccionPrincipal())) {
            // La dirección principal se toma de la ficha del cliente
            DbService.get().executeCursor(String.format("Select direc, poblac ,provin, tele1, nomco, cif, codpos, modif, longitud, latitud, tarifa,facility_id, proximoReparto, horaini, horafin  from cclientes where codigo='%1$s'" ,literalSql(codigoCliente)), (cursor, index, total) -> {
                    DireccionDeEnvio be= new DireccionDeEnvio(
                            codigoCliente,"00",cursor.getString(0),cursor.getString(1),cursor.getString(2),
                            cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),
                            cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10),
                            cursor.getString(11),cursor.getString(12), cursor.getString(13), cursor.getString(14)
                    );
                    res.add(0,be);
                });
        }
        return res;
    }

    /**
     * Returns only the coddir codes, in database order, and an empty list when the client has
     * none.
     */
    public static List<String> getDireccionesDeEnvioDelCliente(String cliente) {
        List<String> direcciones= new ArrayList<>();
        DbService.get().executeCursor("select coddir from cdirenv where codcli = '" + literalSql(cliente) + "'", (recordSet, index, count) -> direcciones.add(recordSet.getString(0)));
        return direcciones;
    }
    /**
     * Returns this client's shipping address codes. When there are none, it copies the client's
     * direccion into env_direccion and returns an empty array; an exception also gives an empty
     * array.
     */
    public String[] getDireccionesDeEnvio(String cliente) {
        String query;
        int i;
        try {
            query="select coddir from cdirenv where codcli = '"+literalSql(this.codigo)+"'";
            c_Cursor cs=DbService.get().executeCursor(query);
            String direccion[];
            if (c_Cursor.init(cs)) {
                direccion=new String[cs.getCount()];
                i=0;
                do {
                    direccion[i]=cs.getString(0);
                    i++;
                } while (cs.next());
                cs.close();
            }else {
                env_direccion=this.direccion;
                // Sin direcciones de envío se usa la del cliente
                return new String[0];
            }
            return direccion;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /**
     * Loads a DireccionDeEnvio for the currently selected env_codigo through
     * DireccionDeEnvio.cargar.
     */
    public DireccionDeEnvio obtenerDireccionEnvioAsociada(){
        return DireccionDeEnvio.cargar(codigo,env_codigo);
    }

    /**
     * Copies the CDIRENV row for this client and coddir into the env_* fields and returns true. A
     * blank address CIF falls back to the client CIF, and a blank provincia is derived from the
     * postal code. A non-empty tarifa or sinpromo on the address overrides the client's values.
     * With no row and an empty or null cliente, the client's own address fills env_* with
     * env_codigo ""; otherwise the method retries with cliente as the address code. Both no-row
     * paths return false.
     */
    public boolean getDireccionDeEnvio(String coddir, String cliente) {
        String query;
        query="select * from cdirenv where codcli = '"+literalSql(codigo)+"' and coddir='"+literalSql(coddir)+"'";

        c_Cursor cs=DbService.get().executeCursor(query);
        if (c_Cursor.init(cs)) {
            env_codCliente=cs.getString("codcli");
            env_codigo=cs.getString("coddir");
            env_nombre=cs.getString("nombre");
            env_direccion=cs.getString("direc");
            env_poblacion=cs.getString("poblac");
            env_provincia=cs.getString("provincia");
            env_telefono=cs.getString("telefono");
            env_cif=cs.getString("cif"); if ("".equals(env_cif.trim())) env_cif=CIF;
            env_cpostal=cs.getString("cpostal");
            env_modificado=cs.getString("modif");

            // A failed read of longitud or latitud leaves that coordinate empty instead of failing
            // the whole load.
            try {
                env_longitud=cs.getString("longitud");
            } catch (Exception e) {
                env_longitud="";
            }

            try {
                env_latitud=cs.getString("latitud");
            } catch (Exception e) {
                env_latitud="";
            }

            env_apertura=cs.getString("horaini");
            env_cierre=cs.getString("horafin");

            // For example, provincia "" and cpostal "28001" give "Madrid" from getProvinciaByCP.
            if ( ("".equals(env_provincia.trim())) && (!"".equals(env_cpostal.trim())) ) {
                env_provincia=getProvinciaByCP(env_cpostal);
            }
            // Any exception in these two lookups is swallowed, which leaves tarifaDefecto and
            // sinPromo as they were. tarifaDefectoVentas is not changed here.
            if(StringTools.isNotNullOrEmpty(this.env_codigo)) {
                try {
                    String queryTarifaDireccion = "Select tarifa from cdirenv where codcli=" + "'" + literalSql(this.codigo) + "'" + " and coddir=" + "'" + literalSql(this.env_codigo) + "'";
                    String tarifaDefecto_dirEnv = DbService.get().executeEscalar(queryTarifaDireccion).trim();
                    if (StringTools.isNotNullOrEmpty(tarifaDefecto_dirEnv)) {
                        this.tarifaDefecto = tarifaDefecto_dirEnv;
                    }
                    String queryObtenerSinPromo = "Select sinpromo from cdirenv where codcli=" + "'" + literalSql(this.codigo) + "'" + " and coddir=" + "'" + literalSql(this.env_codigo) + "'";
                    String sinPromoDirEnv = DbService.get().executeEscalar(queryObtenerSinPromo);
                    if (StringTools.isNotNullOrEmpty(sinPromoDirEnv)) {
                        this.sinPromo = sinPromoDirEnv;
                    }
                } catch (Exception e) {

                }
            }
            cs.close();
            return true;
        } else {
            if ((cliente==null) || (cliente.equals("")))  {
                env_codigo="";
                env_codCliente=codigo;
                env_nombre=nombreComercial;
                env_direccion=direccion;
                env_poblacion=poblacion;
                env_provincia=provincia;
                env_telefono=telefono1;
                env_cif=CIF;
                env_cpostal=codigoPostal;
                try {
                    env_longitud=longitud;
                } catch (Exception e) {
                    env_longitud="";
                }

                try {
                    env_latitud=latitud;
                } catch (Exception e) {
                    env_latitud="";
                }
                env_modificado="";
                env_apertura=apertura;
                env_cierre=cierre;
            } else
                getDireccionDeEnvio(cliente,null);
        }
        return false;
    }

    /**
     * Creates an empty client flagged with modificado "X". Nothing is written to the database.
     */
    public static Cliente nuevoCliente() {
        Cliente c=new Cliente();
        c.modificado="X";
        return c;
    }

    /**
     * Trims the code, then maps "N", "P" and "B"; anything else, including "", gives NORMAL. A
     * null argument throws NullPointerException from trim.
     */
    public static Estado ObtenerEstado(String dato) {
        String strEstado=dato.trim();
        if (strEstado.equals("N")) return Estado.NORMAL;
        if (strEstado.equals("P")) return Estado.POTENCIAL;
        if (strEstado.equals("B")) return Estado.BLOQUEADO;
        return Estado.NORMAL;
    }

    /**
     * Loads the client, selects the given shipping address when direnv is not empty, then
     * recomputes estadistica, because buscar(String) computed it before any address was selected.
     * Returns null when the client is not found.
     */
    public static Cliente buscar(String cliente, String direnv) {
        Cliente cli = buscar(cliente);
        if (cli==null)return null;
        if (!TextUtils.isEmpty(direnv)) {
            cli.getDireccionDeEnvio(direnv,"");
        }
        cli.estadistica=EstadisticaDeCliente.fromCliente(cli);
        return cli;
    }

    /**
     * Converts a typed client code to the stored format. The width comes from parameter 037, whose
     * default is DbService.getSizeCampo for cclientes.codigo with 6 as fallback, minus the length
     * of the parameter 038 prefix. Parameter 020 selects the fill: 1 fills with '0', 2 keeps the
     * code unchanged, and any other value fills with spaces, all through StringTools.Rellena. The
     * prefix is then prepended and the result upper-cased. For example, with prefix "c", width 6
     * and fill 1, "12" is filled to five characters and becomes "C" followed by them.
     */
    public static String getCodigoParametrizado(String cliente) {
        final String prefijo = Parametros.get("038","");
        int tamanio= Parametros.get("037", Integer.valueOf(DbService.get().getSizeCampo("cclientes", "codigo", 6))).intValue();
        if (!prefijo.isEmpty()) tamanio-=prefijo.length();
        int tipoRelleno =  Parametros.get("020",Integer.valueOf(1)).intValue();
        switch (tipoRelleno) {
            case 1 : cliente=StringTools.Rellena(cliente,"0",0,tamanio);break;
            case 2 : break;
            default:
                cliente=StringTools.Rellena(cliente," ",1,tamanio);
                break;
        }

        if (!prefijo.isEmpty()) cliente=prefijo+cliente;
        return cliente.toUpperCase();
    }

    /**
     * Normalizes the code, reads the CCLIENTES row and builds a fully defaulted Cliente, or
     * returns null when no row exists. It substitutes placeholder strings for zero risk-days and
     * rentabilidad values, copies tarifaDefecto into tarifaDefectoVentas, derives a blank
     * provincia from the postal code and reads the grupo fields from CGRUPOANEX. It clears the
     * shipping address before computing estadistica.
     */
    public static Cliente buscar(String cliente) {
        cliente = getCodigoParametrizado(cliente);
        String mQuery;
        Cliente buffer;
        mQuery="select * "+
                "from cClientes "+
                "where codigo = '"+literalSql(cliente)+"'";
        c_Cursor cs=DbService.get().executeCursor(mQuery);
        if (c_Cursor.init(cs)) {
            buffer = new Cliente();
            buffer.codigo = cs.getString(cs.getColumnIndex("codigo"));
            buffer.codigoAlternativo = cs.getString(cs.getColumnIndex("codalter"));
            buffer.nombreFiscal = cs.getString(cs.getColumnIndex("nomfi"));
            buffer.nombreComercial = cs.getString(cs.getColumnIndex("nomco"));
            buffer.direccion = cs.getString(cs.getColumnIndex("direc"));
            buffer.poblacion = cs.getString(cs.getColumnIndex("poblac"));
            buffer.CIF = cs.getString(cs.getColumnIndex("cif"));
            buffer.aplicarRecargo = cs.getString(cs.getColumnIndex("recargo"));
            buffer.tarifaDefecto = cs.getString(cs.getColumnIndex("tarifa"));
            buffer.Descuento1 = cs.getString(cs.getColumnIndex("dtot1"));
            buffer.Descuento2 = cs.getString(cs.getColumnIndex("dtot2"));
            buffer.Descuento3 = cs.getString(cs.getColumnIndex("dtot3"));
            buffer.Descuento4 = cs.getString(cs.getColumnIndex("dtot4"));
            buffer.personaDeContacto = cs.getString(cs.getColumnIndex("contac"));
            buffer.telefono1 = cs.getString(cs.getColumnIndex("tele1"));
            buffer.telefono2 = cs.getString(cs.getColumnIndex("tele2"));
            buffer.eMail= cs.getString(cs.getColumnIndex("email"));
            buffer.formaDeCobroDefecto = cs.getString(cs.getColumnIndex("formac"));
            buffer.grupo = cs.getString(cs.getColumnIndex("grupo"));
            buffer.grupoFacturacion = cs.getString(cs.getColumnIndex("grupofacturacion"));
            rellenaDocumentosPermitidos(buffer, cs.getString("docump"));
            buffer.riesgoEnImporte = cs.getString(cs.getColumnIndex("riesi"));
            buffer.RiesgoEnDocumentos = cs.getString(cs.getColumnIndex("riesf"));
            buffer.RiesgoEnDiasTramite = cs.getString(cs.getColumnIndex("riesdtramite"));
            // A stored value that parses to 0, such as "0", becomes "9999".
            if (NumericTools.parseInt(buffer.RiesgoEnDiasTramite)==0)
                buffer.RiesgoEnDiasTramite="9999";

            buffer.riesgoEnDias = cs.getString(cs.getColumnIndex("riesd"));
            buffer.valorar = cs.getString(cs.getColumnIndex("valora"));
            buffer.descuentoLinea = cs.getString(cs.getColumnIndex("dtolin"));
            buffer.codigoPostal = cs.getString(cs.getColumnIndex("codpos"));
            buffer.provincia = cs.getString(cs.getColumnIndex("provin"));
            buffer.DireccionDeEnvioPorDefecto = cs.getString(cs.getColumnIndex("direnvdef"));
            buffer.modificado = cs.getString(cs.getColumnIndex("modif"));
            buffer.estado = ObtenerEstado(cs.getString(cs.getColumnIndex("estado")));
            buffer.diaDeReparto = cs.getString(cs.getColumnIndex("dreparto"));
            buffer.rentabilidadMinima = cs.getString(cs.getColumnIndex("rentmin"));
            buffer.rentabilidadMaxima = cs.getString(cs.getColumnIndex("rentmax"));
            buffer.sinPromo = cs.getString(cs.getColumnIndex("sinpromo"));
            buffer.trans = cs.getString("trans");
            buffer.forzarVisualizarDatos=cs.getString("forzarverdatos");
            buffer.preciosPactados = cs.getString("preciospactados").toUpperCase();
            buffer.ventaSoloPactados = cs.getString("vtasolopact").equalsIgnoreCase("S");
            buffer.diaCobro1=cs.getInt("diacobro1",0);
            buffer.diaCobro2=cs.getInt("diacobro2",0);
            if ( ("".equals(buffer.provincia.trim())) && (!"".equals(buffer.codigoPostal.trim())) ) {
                buffer.provincia=getProvinciaByCP(buffer.codigoPostal);
            }
            try {
                buffer.longitud=cs.getString("longitud");
            } catch (Exception e) {
                buffer.longitud="";
            }

            try {
                buffer.latitud=cs.getString("latitud");
            } catch (Exception e) {
                buffer.latitud="";
            }

            try {
                // Zero or unparsable limits become "-999"; the catch handles a parse failure.
                if (NumericTools.parseDouble(buffer.rentabilidadMinima)==0) buffer.rentabilidadMinima="-999";
            } catch (Exception e) {
                buffer.rentabilidadMinima="-999";
            }
            try {
                if (NumericTools.parseDouble(buffer.rentabilidadMaxima)==0) buffer.rentabilidadMaxima = "-999";
            } catch (Exception e) {
                buffer.rentabilidadMaxima = "-999";
            }
            buffer.anotaciones = cs.getString(cs.getColumnIndex("notas"));
            buffer.operadorEconomico = cs.getString("op_economico");
            buffer.facilityId = cs.getString("facility_id");
            buffer.TPCDesvio = cs.getString(cs.getColumnIndex("tpcdesvio"));
            buffer.tarifaDefectoVentas=buffer.tarifaDefecto;
            buffer.clientePadre = cs.getString(cs.getColumnIndex("clientepadre"));
            buffer.EvitaBlqAutVentas=cs.getString("evitabloqaut").equalsIgnoreCase("S");
            if (buffer.EvitaBlqAutVentas) buffer.motivoDesbloqueo="2";
            buffer.EvitaBlqDiasFras=cs.getString("evitarbloqdfac").equalsIgnoreCase("S");

            try {
                buffer.ventasTotales = Double.parseDouble(cs.getString(cs.getColumnIndex("ventastotales")));
            } catch (Exception e) {
                buffer.ventasTotales = 0;
            }
            try {
                buffer.margenesVentas=Double.parseDouble(cs.getString(cs.getColumnIndex("margenventas")));
            } catch (Exception e) {
                buffer.margenesVentas=0;
            }

            buffer.tarifaDefectoVentas=buffer.tarifaDefecto;
            try {
                buffer.margen=Double.parseDouble(cs.getString(cs.getColumnIndex("tolerancia")));
            } catch (Exception e) {
                buffer.margen = 0;
            }

            buffer.vencimiento = "";

            buffer.ObvioRentabilidad = cs.getString("obviarrtb").equalsIgnoreCase("S");
            // A client still flagged "X" always has ObvioRentabilidad set, whatever obviarrtb
            // holds.
            if ("X".equals(buffer.modificado))  buffer.ObvioRentabilidad=true;
            // Any value other than "N", in either case, applies IVA, so an empty column gives
            // true.
            buffer.aplicarIVA = !cs.getString("aplicariva").equalsIgnoreCase("N");
            try {
                // taralter holds codes separated by ':'; for example, "T1:T2" gives {"T1","T2"}.
                // On failure the empty array set by Limpia remains.
                buffer.tarifasAlternativas=cs.getString("taralter").split(":");
            } catch (Exception e) { }
            buffer.apertura = cs.getString("horaini");
            buffer.cierre = cs.getString("horafin");
            try {
                // Queries CGRUPOANEX with the normalized code. Without a row, grupoEstrategico and
                // tipoEstablecimiento keep their initial empty values, and any exception is
                // ignored.
                c_Cursor cursor = DbService.get().executeCursor("select grupo_estr, tipol_esta from cgrupoanex where cliente='"+literalSql(cliente)+"'");
                if (c_Cursor.init(cursor)) {
                    buffer.grupoEstrategico = cursor.getString(0);
                    buffer.tipoEstablecimiento = cursor.getString(1);
                    cursor.close();
                }
            } catch (Exception e) {}
            // Clears env_* so a freshly loaded client has no shipping address selected;
            // buscar(String,String) selects one afterwards.
            buffer.LimpiaEnvio();
            cs.close();
            buffer.estadistica=EstadisticaDeCliente.fromCliente(buffer);
            return buffer;
        }
        return null;
    }

    /**
     * Turns the docump digit string into document letters. After padding with '0' to seven
     * characters through StringTools.Rellena, position 0 maps to 'A', 1 to 'F', 2 to 'P', 3 to 'E'
     * (only when parameter 602 is "1") and 4 to 'X'; positions 5 and 6 are ignored. A digit above
     * 0 allows the letter, and a 2 also makes it documDefecto, except for 'X'. For example,
     * "0120100" gives F, P and X with default 'P'. The list is cleared first but documDefecto is
     * not, so without any 2 it keeps its previous value.
     */
    public static void rellenaDocumentosPermitidos(Cliente buffer, String docump) {
        int i;
        docump=StringTools.Rellena(docump,"0",1,7);
        buffer.documentosPermitidos.clear();
        for (i=0;i<docump.length();i++) {
            int v = NumericTools.parseInt(docump.substring(i, i + 1));
            if (v > 0) {
                switch (i) {
                    case 0: buffer.documentosPermitidos.add('A'); if (v==2) buffer.documDefecto='A'; break;
                    case 1: buffer.documentosPermitidos.add('F'); if (v==2) buffer.documDefecto='F'; break;
                    case 2: buffer.documentosPermitidos.add('P'); if (v==2) buffer.documDefecto='P'; break;
                    case 3: if(Parametros.get("602","0").equals("1"))
                    {
                        buffer.documentosPermitidos.add('E');
                        if (v==2) buffer.documDefecto='E';
                    };
                    break;
                    case 4: buffer.documentosPermitidos.add('X'); break;
                }
            }
        }
        // A blank entry is appended when par015_PermitirNOventa is on.
        if (Parametros.getInstance().par015_PermitirNOventa)buffer.documentosPermitidos.add(' ');
    }

    /**
     * Uses clientePadre when it is set, or else this client's code, and returns the codes of the
     * clients whose clientepadre equals it. With no such clients, the result holds only this
     * client's code.
     */
    public String[] getClientesDePadre(){

        String cliente = (this.clientePadre.equals("")) ? this.codigo : this.clientePadre;

        c_Cursor cursor = DbService.get().executeCursor("Select codigo from  CCLIENTES  where clientepadre='"+literalSql(cliente)+"'");
        ArrayList<String> clientes = new ArrayList<>();

        if (c_Cursor.init(cursor)) {
            do {
                clientes.add(cursor.getString(0));
            } while (cursor.next());
            cursor.close();
        } else
            clientes.add(this.codigo);

        return clientes.toArray(new String[]{});
    }

    /**
     * Returns the parent code of cliente when its clientepadre column is non-empty. Otherwise it
     * returns cliente itself, including when the client does not exist.
     */
    public static String getClienteSegunPadre(String cliente){
        String res = cliente;
        String query = "Select clientepadre from  CCLIENTES  where codigo ='"+literalSql(cliente)+"'";
        c_Cursor cursor = DbService.get().executeCursor(query);
        if (c_Cursor.init(cursor)){
            if( !cursor.getString("clientepadre").equals(""))
                res = cursor.getString("clientepadre");
            cursor.close();
        }
        return res;
    }


    /**
     * Returns every client code that shares the CIF, or null rather than an empty array when none
     * match.
     */
    public static String[] getClientesDeCIF(String CIF){
        String query = "Select * from  CCLIENTES  where cif='"+literalSql(CIF)+"'";
        c_Cursor cursor = DbService.get().executeCursor(query);

        if (c_Cursor.init(cursor)){
            ArrayList<String> clientes = new ArrayList<>();

            do {
                clientes.add(cursor.getString("codigo"));
            } while (cursor.next());
            cursor.close();

            return clientes.toArray(new String[]{});
        }
        return null;
    }

    /**
     * Returns the margin as a percentage of sales; for example, margenesVentas 50 over
     * ventasTotales 200 gives 25.0. When either value is 0, it returns 0.
     */
    public double RentabilidadReal() {
        try {
            if ((ventasTotales!=0) && (margenesVentas!=0))
                return margenesVentas * 100 / ventasTotales;
        } catch (Exception e) {

        }
        return 0;
    }


    /**
     * Uses the shipping address phone whenever a shipping address code is selected, even if that
     * phone is empty, and telefono1 otherwise.
     */
    public String getTelefonoValido() {
        if (StringTools.isNotNullOrEmpty(env_codigo)) {
            return env_telefono;
        } else {
            return telefono1;
        }
    }

    /**
     * Loads the tarifa of the given client into tarifaDefectoVentas and returns true only when the
     * row exists.
     */
    private boolean getTarifaDefectoPadre(String codigoCliente){
        String query = "Select tarifa from cclientes where codigo='"+literalSql(codigoCliente)+"'";
        c_Cursor cursor = DbService.get().executeCursor(query);
        try {
            if(c_Cursor.init(cursor)){
                this.tarifaDefectoVentas = cursor.getString(cursor.getColumnIndex("tarifa"));
                cursor.close();
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Returns MAX(coddir) as a number, or -1 when the client has no shipping addresses. A
     * non-numeric code makes Double.parseDouble throw out of this method.
     */
    public double UltimoNumeroRegistroDirEnvio(String codigoCliente) {
        c_Cursor cursor = DbService.get().executeCursor("SELECT MAX(coddir) as NRegistros FROM  CDIRENV  where codcli='"+literalSql(codigoCliente)+"'");
        if (c_Cursor.init(cursor)){
            String max=cursor.getString(cursor.getColumnIndex("nregistros"));
            cursor.close();
            if (max==null || max.trim().isEmpty()) return -1;
            return Double.parseDouble(max);
        } else
            return -1;
    }

    /**
     * Passes the selected env_codigo, so the second entry holds the address name whenever a
     * shipping address is selected.
     */
    public String[] getNombreCliente() {
        return getNombreCliente(this.codigo,this.env_codigo);
    }

    public static String[] getNombreCliente(String cliente) {
        return getNombreCliente(cliente, "");
    }

    /**
     * Returns {nomfi, nomco}, or {nomfi, address nombre} when direccion is given and the address
     * exists. Because the left join is filtered on cdirenv.coddir, only rows with a matching
     * address are kept. A missing address, a missing client or any exception leaves both entries
     * as "Desconocido".
     */
    public static String[] getNombreCliente(String cliente, String direccion) {
        String[] nombre = {"Desconocido", "Desconocido"};
        try {

            String strCliente =
                    "Select nomfi,nomco from  CCLIENTES  where codigo='" + literalSql(cliente) + "'";

            String strDirEnvio =
                    "select cclientes.nomfi, cclientes.nomco, cdirenv.nombre as nombre\n" +
                            "from cclientes \n" +
                            "left join cdirenv on cdirenv.codcli = cclientes.codigo\n" +
                            "where cclientes.codigo = '" + literalSql(cliente) + "' and cdirenv.coddir = '" + literalSql(direccion) + "'";

            String strToSend;

            if(!TextUtils.isEmpty(direccion)){
                strToSend = strDirEnvio;
            } else {
                strToSend = strCliente;
            }


            c_Cursor cursor = DbService.get().executeCursor(strToSend);

            if (c_Cursor.init(cursor)) {
                nombre[0] = cursor.getString(0);
                nombre[1] = cursor.getString(1);
                if(!TextUtils.isEmpty(direccion)){
                    nombre[1] = cursor.getString(2);
                }

                cursor.close();
            }
        } catch (Exception e) {
        }
        return nombre;
    }

    /**
     * True when at least one CCLIENTES row has this code. The code is used as given, without
     * getCodigoParametrizado.
     */
    public static boolean existeCliente(String cliente) {
        return DbService.get().alMenosUnRegistro(" CCLIENTES ", " where codigo='"+literalSql(cliente)+"'");
    }

    /**
     * Returns the modif column, or "" when the client is missing or the query fails.
     */
    public static String clienteModificado(String cliente) {
        try{
            String query = "Select modif from  CCLIENTES  where codigo='"+literalSql(cliente)+"'";
            c_Cursor cursor = DbService.get().executeCursor(query);
            if (c_Cursor.init(cursor)) {
                String modif = cursor.getString(0);
                cursor.close();
                return modif;
            }
        }catch (Exception e){}
        return "";
    }
    /**
     * Writes modif directly; the modificado field is not updated.
     */
    public void grabarModificado(String valor) {
        DbService.get().executeNonQuery("update  CCLIENTES  set modif='"+literalSql(valor)+"' where codigo='"+literalSql(this.codigo)+"'");
    }


    /**
     * Casts each element to Cliente, so any other element type throws ClassCastException.
     */
    public static Cliente[] list(Object [] param)
    {
        Cliente [] result=new Cliente[param.length];
        for (int i=0;i<param.length;i++) {
            result[i]=(Cliente)param[i];
        }
        return result;
    }

    public Documento[] getDocumentosDetalle(Character aFiltrarTipo){
        return Documento.getDocumentosDetalle(this.codigo, aFiltrarTipo);
    }

    public Documento[] getDocumentos(Character aFiltrarTipo) {
        return Documento.getDocumentos(this.codigo, aFiltrarTipo);
    }


    /**
     * Counts all documents, with no shipping address filter.
     */
    public Integer getCantidadDocumentos() {
        return getCantidadDocumentos(null);
    }

    /**
     * Counts this client's CCABE headers through c_CreaQuerys. A non-empty coddir adds a filter on
     * the cdirenv column; null or "" counts every document.
     */
    public Integer getCantidadDocumentos(String coddir) {
        c_CreaQuerys querys = new c_CreaQuerys();
        querys.Inicilaiza(" CCABE ");
        querys.CampoSelect("count(docum)");
        String where = "codcli ='" + literalSql(this.codigo) + "' ";
        if (coddir != null && !"".equalsIgnoreCase(coddir)){
            where = where + " and cdirenv='" + literalSql(coddir) + "' ";
        }

        querys.setWhere(where);
        String qry = querys.Genera(c_CreaQuerys.TipoSentencia.SELECT);
        return NumericTools.parseInt(DbService.get().executeEscalar(qry));
    }

    /**
     * Delegates to PendienteDeCobro and counts pending documents searched by client only.
     */
    public int getCantidadCobrosPendientes(){
        return PendienteDeCobro.getCantidadDocumentosPendientes(this.codigo,null,null, PendienteDeCobro.BuscarPor.CLIENTE);
    }

    public Integer getCantidadCobros(){
        return Cobro.getCantidadCobros(null,this.codigo,null,null);
    }


    /**
     * Passes this client's code, with the caller's filter, sort and amount criteria, to
     * PendienteDeCobro.getPendientes.
     */
    public PendienteDeCobro[] getCobrosPendientes(String filtro, Character documentoFiltro,
                                                        final PendienteDeCobro.BuscarPor filtrarPor,
                                                        PendienteDeCobro.OrdenarPor ordenarPor,
                                                        Double importeFiltro,
                                                        boolean tpv){

        return PendienteDeCobro.getPendientes(this.codigo, filtro, documentoFiltro, filtrarPor, ordenarPor, importeFiltro, tpv);

    }


    /**
     * Increments the interno counter on this client's row in the current route; for example, "3"
     * becomes "4". Nothing happens when the row is missing, and errors are ignored.
     */
    public void setVisita()
    {
        try {
            String query="Select interno from   CRUTAS  where ruta='"+literalSql(Rutas.CREATOR.getInstance().getRutaActual())+"' and cliente='"+literalSql(this.codigo)+"'";
            String actual = DbService.get().executeEscalar(query);
            if (actual!=null) {
                int nuevo = NumericTools.parseInt(actual) + 1;
                query="update  CRUTAS  set interno='"+nuevo+"' where ruta='"+literalSql(Rutas.CREATOR.getInstance().getRutaActual())+"' and cliente='"+literalSql(this.codigo)+"'";
                DbService.get().executeNonQuery(query);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null argument makes the field access throw, and a non-Cliente argument makes the cast
     * throw. Both exceptions are caught and give false.
     */
    @Override
    public boolean equals(Object v) {
        try {
            Cliente other=(Cliente)v;
            return (this.codigo.equals(other.codigo));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * count(NumPedido) counts every row whose estado is not 'B', so an order with three lines
     * counts three times. getCantidadPedidos instead counts distinct orders.
     */
    public Integer cuantosPedidosPendientes() {
        try {
            String query;
            query = "SELECT count(NumPedido) from  CPEDIDOS  where cliente ='" + literalSql(this.codigo) + "'  and estado<>'B'";
            return  NumericTools.parseInt(DbService.get().executeEscalar(query));
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Loads one Documento for each distinct numpedido whose estado is not 'B'. The method is
     * synchronized on this instance.
     */
    public synchronized List<Documento> getPedidos() {

        final List<Documento> res= new ArrayList<>();
        DbService.get().executeCursor(String.format("SELECT numpedido from CPEDIDOS where cliente ='%1$s'  and estado<>'B' group by numpedido", literalSql(this.codigo)),
                (cursor, index, count)  -> res.add( Documento.getPedido(cursor.getString("numpedido"))));
        return res;
    }

    /**
     * Takes ruta and orden from the first CRUTAS row of the client. Returns true even when no row
     * exists, leaving def_ruta and def_orden_visita unchanged, and false only on an exception.
     */
    public boolean getRutaYOrden() {
        try {
            String query;
            query="SELECT ruta, orden FROM crutas WHERE cliente ='"+literalSql(this.codigo)+"'";
            c_Cursor c = DbService.get().executeCursor(query);
            if(c.moveToFirst()) {
                this.def_ruta = c.getString(0);
                this.def_orden_visita = c.getString(1);
            }
            c.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Lists every route of the client, ordered by orden. The left join keeps routes that have no
     * CCABRUTAS header, and an error returns whatever was collected before it.
     */
    public ArrayList<Rutas> getRutasDeRepartoDelCliente(){
        ArrayList<Rutas> mrutas=new ArrayList<>();
        try {
            String query=String.format(Locale.getDefault(),"SELECT ccabrutas.descrip, ruta, orden, fecha, hora from crutas left join ccabrutas on ccabrutas.codigoruta = crutas.ruta where cliente = '%s' order by orden",literalSql(this.codigo));
            c_Cursor c = DbService.get().executeCursor(query);
            if(c_Cursor.init(c)) {
                do {
                    Rutas rutas = new Rutas();
                    rutas.setNombre(c.getString(0));
                    rutas.setRuta(c.getString(1));
                    rutas.setOrden(c.getString(2));
                    rutas.setFecha(c.getString(3));
                    rutas.setHora(c.getString(4));

                    mrutas.add(rutas);
                }while (c.next());
                c.close();
            }
        }catch (Exception e){

        }
        return mrutas;
    }

    /**
     * The four counts that ObtenerInformacionRapida returns together.
     */
    public static class DatosClienteRapidos{
        public Integer numDocumentos;
        public Integer numCobros;
        public Integer numPedidos;
        public Integer numNoVentas;
    }

    /**
     * Gathers the four counts. If any of them throws, the method returns null rather than a
     * partial result.
     */
    public DatosClienteRapidos ObtenerInformacionRapida(){
        try{
            DatosClienteRapidos res= new DatosClienteRapidos();
            res.numDocumentos = getCantidadDocumentos();
            res.numCobros = getCantidadCobros();
            res.numPedidos = getCantidadPedidos();
            res.numNoVentas = getCantidadIncidencias(Incidencia.Tipos.NOVENTA);
            return res;
        }catch (Exception ignored){}
        return null;
    }

    /**
     * Grouping by numpedido yields one row per order, so the row count is the number of orders
     * whose estado is not 'B'.
     */
    public Integer getCantidadPedidos() {
        c_Cursor cursor = DbService.get().executeCursor("SELECT IDLinea from  CPEDIDOS  where cliente ='" + literalSql(this.codigo) + "' and estado<>'B' group by numpedido");
        if (c_Cursor.init(cursor)) {
            int records = cursor.getCount();
            cursor.close();
            return records;
        }
        return 0;
    }

    /**
     * The same order count, for a client code passed in directly.
     */
    public static Integer getCantidadPedidos(String Cliente) {
        c_Cursor cursor = DbService.get().executeCursor("SELECT IDLinea from  CPEDIDOS  where cliente ='" + literalSql(Cliente) + "'  and estado<>'B' group by numpedido");
        if (c_Cursor.init(cursor)) {
            int records=cursor.getCount();
            cursor.close();
            return records;
        }
        return 0;
    }
    /**
     * Counts incidences of the given type for this client through Incidencia.
     */
    public Integer getCantidadIncidencias(Incidencia.Tipos tipo) {
        return Incidencia.getCantidadIncidencias(new Incidencia(tipo, this));
    }


    /**
     * Writes fields in the order the Parcel constructor reads them, so every change here must be
     * repeated there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigo);
        dest.writeString(codigoAlternativo);
        dest.writeString(nombreFiscal);
        dest.writeString(nombreComercial);
        dest.writeString(direccion);
        dest.writeString(poblacion);
        dest.writeString(CIF);
        dest.writeString(aplicarRecargo);
        dest.writeString(tarifaDefecto);
        dest.writeString(Descuento1);
        dest.writeString(Descuento2);
        dest.writeString(Descuento3);
        dest.writeString(Descuento4);
        dest.writeString(personaDeContacto);
        dest.writeString(telefono1);
        dest.writeString(telefono2);
        dest.writeString(eMail);
        dest.writeString(formaDeCobroDefecto);
        dest.writeString(grupo);
        dest.writeString(riesgoEnImporte);
        dest.writeString(RiesgoEnDocumentos);
        dest.writeString(RiesgoEnDiasTramite);
        dest.writeString(riesgoEnDias);
        dest.writeString(valorar);
        dest.writeString(descuentoLinea);
        dest.writeString(codigoPostal);
        dest.writeString(provincia);
        dest.writeString(trans);
        dest.writeString(DireccionDeEnvioPorDefecto);
        dest.writeString(modificado);
        // Written as the first letter of the enum name, such as "N", and read back through
        // ObtenerEstado, which only matches "N", "P" and "B" and returns NORMAL for anything else.
        dest.writeString(estado.toString().substring(0,1));
        dest.writeString(diaDeReparto);
        dest.writeString(rentabilidadMaxima);
        dest.writeString(rentabilidadMinima);
        dest.writeString(anotaciones);
        dest.writeString(operadorEconomico);
        dest.writeString(facilityId);
        dest.writeString(TPCDesvio);
        dest.writeString(clientePadre);
        dest.writeString(tarifaDefectoVentas);
        dest.writeDouble(ventasTotales);
        dest.writeDouble(margenesVentas);
        dest.writeDouble(margen);
        dest.writeInt( (ObvioRentabilidad==false)?0:1);
        dest.writeInt( (aplicarIVA==false) ? 0: 1);
        dest.writeString(motivoDesbloqueo);
        dest.writeString(String.valueOf(riesgoSobrepasado));
        dest.writeString(grupoEstrategico);
        dest.writeString(grupoFacturacion);
        dest.writeString(tipoEstablecimiento);
        dest.writeInt(EvitaBlqAutVentas?1:0);
        dest.writeInt(EvitaBlqDiasFras?1:0);
        dest.writeString(env_codigo);
        dest.writeString(env_codCliente);
        dest.writeString(env_nombre);
        dest.writeString(env_direccion);
        dest.writeString(env_poblacion);
        dest.writeString(env_provincia);
        dest.writeString(env_telefono);
        dest.writeString(env_cif);
        dest.writeString(env_cpostal);
        dest.writeString(env_modificado);
        dest.writeString(env_longitud);
        dest.writeString(env_latitud);
        // Written with writeParcelable, so the value may be null; it is read back with the
        // EstadisticaDeCliente class loader.
        dest.writeParcelable(estadistica,flags);
        dest.writeString(sinPromo);
        // A null array is replaced with an empty one so that createStringArray on the reading side
        // receives an array.
        if (this.tarifasAlternativas==null) tarifasAlternativas=new String[0];
        dest.writeStringArray(tarifasAlternativas);
        dest.writeInt(diaCobro1);
        dest.writeInt(diaCobro2);
        dest.writeInt(ventaSoloPactados?1:0);
        dest.writeString(preciosPactados);
        dest.writeString(apertura);
        dest.writeString(cierre);
        dest.writeString(env_apertura);
        dest.writeString(env_cierre);
        // For example, ['A','P',' '] is written as "AP ".
        StringBuilder docs = new StringBuilder();
        for (Character c : documentosPermitidos) docs.append(c);
        dest.writeString(docs.toString());
        dest.writeInt(documDefecto);
        dest.writeString(longitud);
        dest.writeString(latitud);
    }

    /**
     * Opens iuMenuDatosCliente with this client as a Parcelable extra. FLAG_ACTIVITY_NEW_TASK is
     * needed because the application context, not an Activity, starts it.
     */
    public void mostrarFicha() {
        Intent i=new Intent(App.getContext(), iuMenuDatosCliente.class);
        i.putExtra(CLIENTE, this);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(i);
    }

    /**
     * For example, codigo "000123" and nombreComercial "Tienda" give "000123@Tienda".
     */
    public String toString() {
        return this.codigo+"@"+this.nombreComercial;
    }

    public ArrayList<c_Mensajes> getMensajesCliente(boolean todos) {
        return c_Mensajes.getMensajesCliente(this.codigo, todos);
    }

    public ArrayList<c_Mensajes> getConfirmacion(boolean todos) {
        return c_Mensajes.getConfirmacion(this.codigo, todos);
    }

    /**
     * Shows this client's pending confirmation messages in an iuListadoGeneral dialog. It shows
     * nothing when the client no longer exists or there are no messages. Each row's button marks
     * its message confirmed and removes the row, closing the dialog once none remain. On dismiss,
     * every listed message is marked read remotely and the table is released.
     */
    public void motrarMensajesCliente(FragmentManager manager) {
        Cliente c=Cliente.buscar(codigo);
        if (c==null) return;
        iuListadoGeneral frm=new iuListadoGeneral();
        DataTable tablaDatos= DataTable.createDataTable(R.layout.row_mensajes_confirmacion,"tablaRespuestas");
        tablaDatos.bind("asunto", R.id.lbl_iumenumensajes_asunto);
        tablaDatos.bind("autorNombre",R.id.lbl_iumenumensajes_autor);
        tablaDatos.bind("fecha_formateada",R.id.lbl_iumenumensajes_fecha);
        tablaDatos.bind("mensaje",R.id.lbl_iumenumensajes_mensaje);
        tablaDatos.addColumn("btnConfirmar",R.id.btn_iumenumensajes_confirmacion);
        DataTable.OnButtonClickListener confirmar_onClick= (View v, int position) -> {
            c_Mensajes elmensaje= (c_Mensajes) tablaDatos.getItem(position).getBind();
            elmensaje.marcarConfirmado();
            tablaDatos.getRows().get(position).remove();
            if (tablaDatos.getRows().size()==0) {
                frm.dismiss();
            }
        };
        ArrayList<c_Mensajes> menCount = this.getConfirmacion(false);
        if (menCount==null) return;
        if (menCount.size()==0) return ;
        for (c_Mensajes msg:menCount) {
            // Messages without an author are shown as OFICINA.
            if (msg.autorNombre.equals(""))msg.autorNombre= "OFICINA";
            DataRow dr=tablaDatos.newRow(msg);
            dr.add("btnConfirmar",confirmar_onClick);

            tablaDatos.add(dr);
        }
        frm.titulo="Verificar acciones sobre cliente.";
        frm.tabla=tablaDatos;
        // The dialog is shown only if no fragment tagged "listado" is already present, so a second
        // copy is not opened on top of it.
        if (manager.findFragmentByTag("listado")==null) {
            frm.show(manager,"listado");
            frm.setOnDismissListener(dialog -> {
                for (c_Mensajes msg:menCount) {
                    msg.marcarLeidoRemoto();
                }
                frm.tabla=null;
                tablaDatos.dispose();
            });
        }
    }

    /**
     * The client code followed by the shipping address code; for example, "000123" plus "02" gives
     * "00012302". With no address selected, it is the client code alone.
     */
    public String getUniqID() {
        return this.codigo + this.env_codigo;
    }

    /**
     * Reads formac from the database for any client code, without loading a Cliente.
     */
    public static String sqlGetFormaCobro(String codcli) {
        return DbService.get().executeEscalar("select formac from cclientes where codigo='"+literalSql(codcli)+"'");
    }

    public boolean esTransformacion() {
        return "1".equalsIgnoreCase(trans);
    }

    /**
     * A transformation client may buy only REA articles, and any other client only non-REA
     * articles. On a mismatch, the method appends the message to msg when msg is given, and
     * returns false.
     */
    public boolean puedeComprarArticulo(Articulo articulo, StringBuilder msg) {
        if ((esTransformacion()&&(!articulo.esRea())) || ((!esTransformacion()&&articulo.esRea()))) {
            if (msg!=null) {
                msg.append("Solo los clientes de transformación puden comprar articulos con ayudas (REA)");
            }
            return false;
        }

        return true;
    }

    /**
     * Compares the first two characters of the postal code with the two-digit prefix of each
     * entry; for example, "41001" gives "Sevilla". No match returns "". A null or one-character
     * code also returns "", because its substring call throws into the catch.
     */
    public static String getProvinciaByCP(String cp) {
        try {
            ArrayList<String> Provincias = new ArrayList<String>();
            Provincias.add("01Álava");
            Provincias.add("08Barcelona");
            Provincias.add("15La Coruña");
            Provincias.add("23Jaén");
            Provincias.add("30Murcia");
            Provincias.add("38Santa Cruz de Tenerife");
            Provincias.add("45Toledo");
            Provincias.add("02Albacete");
            Provincias.add("09Burgos");
            Provincias.add("16Cuenca");
            Provincias.add("24León");
            Provincias.add("31Navarra");
            Provincias.add("46Valencia");
            Provincias.add("03Alicante");
            Provincias.add("10Cáceres");
            Provincias.add("17Gerona");
            Provincias.add("25Lérida");
            Provincias.add("32Orense");
            Provincias.add("39Cantabria");
            Provincias.add("47Valladolid");
            Provincias.add("04Almería");
            Provincias.add("11Cádiz");
            Provincias.add("18Granada");
            Provincias.add("26La Rioja");
            Provincias.add("33Asturias");
            Provincias.add("40Segovia");
            Provincias.add("48Vizcaya");
            Provincias.add("05Ávila");
            Provincias.add("12Castellón");
            Provincias.add("19Guadalajara");
            Provincias.add("34Palencia");
            Provincias.add("41Sevilla");
            Provincias.add("49Zamora");
            Provincias.add("06Badajoz");
            Provincias.add("13CiudadReal");
            Provincias.add("20Guipúzcoa");
            Provincias.add("27Lugo");
            Provincias.add("35Las Palmas");
            Provincias.add("42Soria");
            Provincias.add("50Zaragoza");
            Provincias.add("07Islas Baleares");
            Provincias.add("21Huelva");
            Provincias.add("28Madrid");
            Provincias.add("36Pontevedra");
            Provincias.add("43Tarragona");
            Provincias.add("51Ceuta");
            Provincias.add("14Córdoba");
            Provincias.add("22Huesca");
            Provincias.add("29Málaga");
            Provincias.add("37Salamanca");
            Provincias.add("44Teruel");
            Provincias.add("52Melilla");
            for (String provincia:Provincias) {
                if (provincia.substring(0,2).equals(cp.substring(0,2)))
                    return provincia.substring(2);
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Computed on first use unless buscar or the parcel has already set it.
     */
    public EstadisticaDeCliente getEstadistica() {
        if (estadistica==null) {
            estadistica = EstadisticaDeCliente.fromCliente(this);
        }
        return estadistica;
    }

    /**
     * Statistics for this client; the value is carried in the parcel.
     */
    private EstadisticaDeCliente estadistica;

    /**
     * Alternative tariff codes split from taralter; Limpia sets an empty array.
     */
    public String[] tarifasAlternativas;

    /**
     * apertura and cierre come from horaini and horafin. They fill env_apertura and env_cierre
     * when the client's own address serves as the shipping address.
     */
    public String apertura;
    public String cierre;
    public String env_apertura;
    public String env_cierre;

    /**
     * iBindable hooks: Insert reports false, and Update and Delete report true. None of them
     * touches the database.
     */
    @Override
    public boolean Insert() {
        return false;
    }

    @Override
    public boolean Update() {
        return true;
    }

    @Override
    public boolean Delete() {
        return true;
    }
}
