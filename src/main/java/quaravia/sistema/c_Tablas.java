/*
 * Holds the table names and single-character document type codes shared across the package, and
 * turns a document code into a display label taken from the app's string resources. Each table
 * name has a space before and after it, so it can be joined directly between other words.
 * NombreTipoDoc is the only method, and it reaches the resources through App.getContext().
 */
package quaravia.sistema;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import overlay.quaravia.interfazUsuario.R;

public class c_Tablas {

    /**
     * Every table name is padded with one space on each side, whether written as the Unicode
     * escape for a space or as a literal space. Joining "A" + TABLA_CLIENTES + "B" therefore gives
     * "A CCLIENTES B" without the caller adding separators.
     */
    public static final String TABLA_CLIENTES="\u0020CCLIENTES\u0020";
    public static final String TABLA_LINEASCATALOGOS="\u0020CLINEASCATALOGO\u0020";
    public static final String TABLA_MOTIVOREGALO="\u0020CMOTIVOREGALO\u0020";
    public static final String TABLA_CONFIGURACION="\u0020CCONFIG_LINEA\u0020";
    public static final String TABLA_CAMPLIBRES="\u0020CCAMPOSLIBRES\u0020";
    public static final String TABLA_VALLIBRES="\u0020CLIBRESVALORES\u0020";
    public static final String TABLA_ARTICULOS= "\u0020CARTIC\u0020";
    public static final String TABLA_CATALOGOS= "\u0020CCATALOGOS\u0020";
    public static final String TABLA_CABECERA="\u0020CCABE\u0020";
    public static final String TABLA_CARGAS="\u0020CCARGAS\u0020";
    public static final String TABLA_CABRUTAS="\u0020CCABRUTAS\u0020";
    public static final String TABLA_LIQUIDACION="\u0020CLIQUIDACION\u0020";
    public static final String TABLA_TIPOMOVIS="\u0020CTIPOMOVS\u0020";
    public static final String TABLA_TRASPASOS=" CTRAS ";
    public static final String TABLA_DIRENVIO=" CDIRENV ";
    public static final String TABLA_HISTORICOS="\u0020CHISTO\u0020";
    public static final String TABLA_KILOMETROS="\u0020CKLMS\u0020";
    public static final String TABLA_LINEAS=" CLINE ";
    public static final String TABLA_PENDIENTES="\u0020CPENDIENTE\u0020";
    public static final String TABLA_RECUENTOS="\u0020CRECU\u0020";
    public static final String TABLA_EXISTENCIAS="\u0020CEXIS\u0020";
    public static final String TABLA_ALMACEN="\u0020CALMACEN\u0020";
    public static final String TABLA_PROVEEDOR="\u0020CPROVE\u0020";
    public static final String TABLA_PEDIDOS="\u0020CPEDIDOS\u0020";
    public static final String TABLA_GASTOS="\u0020CGASTOS\u0020";
    public static final String TABLA_VEHICULOS= "\u0020CVEHICULOS\u0020";
    public static final String TABLA_TARIFAS="\u0020CTARI\u0020";
    public static final String TABLA_FORMATOS="\u0020CFORMATOS\u0020";
    public static final String TABLA_BACKUP="\u0020CTRABAJOSSEGURIDAD\u0020";
    public static final String TABLA_PARAMETROS="\u0020CPARAM\u0020";
    public static final String TABLA_COBROS="\u0020CCOBROS\u0020";
    public static final String TABLA_TIPOINCI= "\u0020CTINC\u0020";
    public static final String TABLA_INCIDENCIAS2="\u0020CINCIDENCIAS\u0020";
    public static final String TABLA_IMAGENES="\u0020CIMAGENES\u0020";
    public static final String TABLA_RUTA="\u0020CRUTAS\u0020";
    public static final String TABLA_MENSAJERIA="\u0020CMENSAJERIA\u0020";
    public static final String TABLA_SERIES="\u0020CSERIES\u0020";
    public static final String TABLA_RELAIMAGEN="\u0020CRELAIMAGEN\u0020";
    public static final String TABLA_CLIEDESBLOQ="\u0020CCLIEDSBLQ\u0020";
    public static final String TABLA_FORMAS_COBRO="\u0020CFORMAS\u0020";
    public static final String TABLA_IMPRESORA="\u0020CINDEXFORM\u0020";
    public static final String TABLA_FAMILIAS="\u0020CFAMILIAS\u0020";

    /**
     * Document codes are single chars compared case-sensitively, so DOCUMENTO_PEDIDO 'P' and
     * DOCUMENTO_PROPUESTACARGA 'p' are different codes. DOCUMENTO_NOVENTA is the space character,
     * so a blank code is also a valid document type.
     */
    public static final char DOCUMENTO_NOVENTA=' ';
    public static final char DOCUMENTO_ALBARAN='A';
    public static final char DOCUMENTO_FACTURA='F';
    public static final char DOCUMENTO_NOTA='N';
    public static final char DOCUMENTO_PRESUPUESTO='O';
    public static final char DOCUMENTO_IMPAGADO='I';
    public static final char DOCUMENTO_PEDIDO='P';
    public static final char DOCUMENTO_CARGA ='C';
    public static final char DOCUMENTO_RECUENTO='R';
    public static final char DOCUMENTO_PROPUESTACARGA='p';
    public static final char DOCUMENTO_RECOGIDA='E';
    public static final char DOCUMENTO_TRANSITO='T';
    public static final char DOCUMENTO_ALBTERCEROS='X';



    /**
     * Picks a string resource for the code in the switch and returns its text. A code with no
     * case, such as DOCUMENTO_RECUENTO 'R' or any other char, keeps the initial empty string.
     */
    public static String NombreTipoDoc (@Documento char c) {
        String tipo="";
        Context oc;

        // Any exception raised while getting the context or reading a resource is caught and
        // turned into an empty label, so callers never see a failure from this method.
        try {
            oc=App.getContext();
            switch (c) {
                case DOCUMENTO_NOVENTA:
                    tipo = oc.getString(R.string.NV);
                    break;
                case DOCUMENTO_ALBARAN:
                    tipo = oc.getString(R.string.A);
                    break;
                case DOCUMENTO_FACTURA:
                    tipo = oc.getString(R.string.F);
                    break;
                case DOCUMENTO_NOTA:
                    tipo = oc.getString(R.string.N);
                    break;
                case DOCUMENTO_PRESUPUESTO:
                    tipo = oc.getString(R.string.Q);
                    break;
                case DOCUMENTO_IMPAGADO:
                    tipo = oc.getString(R.string.I);
                    break;
                case DOCUMENTO_CARGA:
                    tipo = oc.getString(R.string.C);
                    break;
                case DOCUMENTO_PEDIDO:
                    tipo = oc.getString(R.string.P);
                    break;
                case DOCUMENTO_RECOGIDA:
                    tipo = oc.getString(R.string.E);
                    break;
                case DOCUMENTO_TRANSITO:
                    tipo = oc.getString(R.string.T);
                    break;
                // The lowercase 'p' case is separate from the 'P' case above and reads a different
                // resource.
                case DOCUMENTO_PROPUESTACARGA:
                    tipo = oc.getString(R.string.propuesta_carga);
                    break;
                case DOCUMENTO_ALBTERCEROS:
                    tipo = oc.getString(R.string.X);
                    break;
            }
        }
        catch (Exception ex) {
            tipo = "";
        }
        return tipo;
    }

    /**
     * With SOURCE retention the compiler drops this marker, so it has no effect at runtime. Having
     * no members, it does not itself restrict which chars NombreTipoDoc accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Documento {
    }
}
