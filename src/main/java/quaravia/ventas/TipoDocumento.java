/*
 * Wraps a document type code string and turns it into a localized label through the app's string
 * resources. The char constants name the known codes, and toString tests the held value against
 * them in a fixed order, returning the first matching resource text.
 */
package quaravia.ventas;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import quaravia.sistema.App;

import overlay.quaravia.interfazUsuario.R;

public class TipoDocumento {
    public static final char DOCUMENTO_ALBARAN='A';
    public static final char DOCUMENTO_FACTURA='F';
    public static final char DOCUMENTO_NOTA='N';
    public static final char DOCUMENTO_PEDIDO='P';
    /**
     * The raw code is stored unchecked, so a code that matches no constant only shows up as an
     * empty label from toString.
     */
    private String _value;
    public TipoDocumento(String value) {
        _value=value;
    }

    public String value(){
        return _value;
    }

    @Documento
    public static final char DOCUMENTO_NOVENTA=' ';
    public static final char DOCUMENTO_TRANSITO='T';
    public static final char DOCUMENTO_CARGA='C';
    public static final char DOCUMENTO_IMPAGADO='I';
    public static final char DOCUMENTO_RECUENTO='R';
    public static final char DOCUMENTO_ALBTERCEROS='X';
    public static final char DOCUMENTO_RECOGIDA='E';
    public static final char DOCUMENTO_PRESUPUESTO='O';

    public static final char DOCUMENTO_PROPUESTACARGA='p';
    /**
     * Source retention means the annotation is dropped at compile time and cannot be read by
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Documento{

    }

    @Override
    public String toString() {
        String documento="";
        // Any exception, such as a null _value, is swallowed here, so the method returns an empty
        // string instead of failing.
        try{
            // Order matters because most checks ignore case: "P" stops at the exact PEDIDO test,
            // while "p" fails that test, matches no other code, and reaches the last
            // case-insensitive check, which yields propuesta_carga.
            if(_value.equalsIgnoreCase(DOCUMENTO_ALBARAN+""))return documento= App.getContext().getString(R.string.A);
            else if(_value.equalsIgnoreCase(DOCUMENTO_FACTURA+""))return documento= App.getContext().getString(R.string.F);
            // 'p' (propuesta de carga) se distingue de 'P' (pedido) por mayúsculas
            else if(_value.equals(DOCUMENTO_PEDIDO+""))return documento= App.getContext().getString(R.string.P);
            else if(_value.equalsIgnoreCase(DOCUMENTO_NOTA+""))return documento= App.getContext().getString(R.string.N);
            else if(_value.equalsIgnoreCase(DOCUMENTO_ALBTERCEROS+""))return documento= App.getContext().getString(R.string.X);
            else if(_value.equalsIgnoreCase(DOCUMENTO_RECOGIDA+""))return documento= App.getContext().getString(R.string.E);
            else if(_value.equalsIgnoreCase(DOCUMENTO_NOVENTA +""))return documento= App.getContext().getString(R.string.NV);
            else if(_value.equalsIgnoreCase(DOCUMENTO_TRANSITO +""))return documento= App.getContext().getString(R.string.T);
            else if(_value.equalsIgnoreCase(DOCUMENTO_CARGA +""))return documento= App.getContext().getString(R.string.C);
            else if(_value.equalsIgnoreCase(DOCUMENTO_IMPAGADO +""))return documento= App.getContext().getString(R.string.I);
            else if(_value.equalsIgnoreCase(DOCUMENTO_PRESUPUESTO +""))return documento= App.getContext().getString(R.string.Q);
            else if(_value.equalsIgnoreCase(DOCUMENTO_PROPUESTACARGA+""))return documento= App.getContext().getString(R.string.propuesta_carga);
        }catch ( Exception ignored){}

        return  documento;
    }
}
