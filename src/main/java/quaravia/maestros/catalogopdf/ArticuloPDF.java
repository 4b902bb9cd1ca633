/*
 * Holds one product row for a catalog PDF as seven display-ready strings: code, description,
 * units, measure, price text, amount and image. The static factories build rows from
 * sales-document lines or catalog lines, and they format the price and any discount or promotion
 * note into one text. A row can be carried as JSON through Moshi or through an Android Parcel.
 * Catalog lines go through the sales-line path, with their units set to 1 for a moment when they
 * are zero.
 */
package quaravia.maestros.catalogopdf;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import quaravia.interfazUsuario.catalogo.DialogoCatalogo;
import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

public class ArticuloPDF implements Parcelable {

    /**
     * All fields are kept as already formatted text, so nothing here does arithmetic on them.
     */
    private String codigo;
    private String descripcion;
    private String unidades;
    private String medida;
    private String precio;
    private String importe;
    private String imagen;

    public ArticuloPDF(String codigo, String descripcion, String unidades, String medida, String precio, String importe, String imagen) {
        this.codigo = codigo;
        this.descripcion = descripcion;
        this.unidades = unidades;
        this.medida = medida;
        this.precio = precio;
        this.importe = importe;
        this.imagen = imagen;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getUnidades() {
        return unidades;
    }

    public String getMedida() {
        return medida;
    }

    public String getPrecio() {
        return precio;
    }

    public String getImporte() {
        return importe;
    }

    public String getImagen() {
        return imagen;
    }

    public String toJson()
    /**
     * Serializa esta instancia a JSON con la librería Moshi.
     */
    {
        String toret;
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<ArticuloPDF> adapter = moshi.adapter(ArticuloPDF.class);
        toret = adapter.toJson(this);
        return toret;
    }

    public static ArticuloPDF fromJson(String json)
    /**
     * Deserializa la instancia.
     * En caso de error, se devuelve un ArticuloPDF vacío.
     */
    {
        ArticuloPDF toret = null;
        final Moshi moshi = new Moshi.Builder().build();
        final JsonAdapter<ArticuloPDF> adapter = moshi.adapter(ArticuloPDF.class);
        try {
            // Only IOException is caught, which gives an all-empty row; any other outcome of the
            // adapter, including a null result, is returned as it is.
            toret = adapter.fromJson(json);
        } catch (IOException e) {
            Logger.log("Error deserializando " + CabeceraCatalogoPDF.class.getName(), e);
            return new ArticuloPDF("", "", "", "", "", "", "");
        }
        return toret;
    }


    public static ArticuloPDF fromLineaVenta(LineaDocumento linea) {

        // The promotion note wins over discounts, and a discount that does not parse counts as 0.
        // With a code article of dtoImpArticulo "2" and dtoPorcArticulo "10" and no promotion, the
        // result is "(-2€ -10%)". When both discounts are 0 it is "".
        String descuentoTxt = StringTools.isNotNullOrEmpty(linea.getCodigoPromocion()) ? "(Promocion disponible)" :
                (NumericTools.parseDouble(linea.dtoImpArticulo, 0.) .equals (0.) &&
                NumericTools.parseDouble(linea.dtoPorcArticulo, 0.) .equals (0.)) ? "" :
                String.format("(-%1s€ -%2s%%)", linea.dtoImpArticulo, linea.dtoPorcArticulo);

        // The widths 1 and 2 are minimum field widths, not argument indexes, so an empty discount
        // text is padded to two spaces after the price.
        String precio = String.format("%1s€ %2s", linea.precioArticulo, descuentoTxt);

        return new ArticuloPDF(
                linea.codigoArticulo,
                linea.getDescripcion(),
                linea.getUnidad2(),
                linea.getUnidadMedida2(),
                precio,
                linea.getImporteLinea().toString(),
                linea.articulo.getFistImagen());
    }


    public static ArticuloPDF fromLineaCatalogo(DialogoCatalogo.LineaCatalogo lin) {
        String originalUnidad2 = lin.item.getUnidad2();
        boolean moficado = false;
        // A unit count that is zero or does not parse is set to "1" before building the row, so
        // the amount shown is for one unit rather than zero.
        if (NumericTools.parseDouble(lin.item.getUnidad2(), 0.) == 0) {
            lin.item.setUnidad2("1");
            moficado = true;
        }
        ArticuloPDF toret = ArticuloPDF.fromLineaVenta(lin.item);
        // The line passed in is shared with the caller, so its original units are restored once
        // the row is built; the returned row keeps the one-unit values.
        if (moficado) {
            lin.item.setUnidad2(originalUnidad2);
            lin.item.getImporteLinea();
        }

        return toret;
    }


    public static List<ArticuloPDF> fromLineasDeVenta_o_LineasDeCatalogo(Collection e) {
        List<ArticuloPDF> toret = new ArrayList<>();
        // Elements that are neither sales lines nor catalog lines are skipped without notice. The
        // others keep their order.
        for (Object ee : e)
            if (ee instanceof LineaDocumento) toret.add(fromLineaVenta((LineaDocumento) ee));
            else if (ee instanceof DialogoCatalogo.LineaCatalogo) toret.add(fromLineaCatalogo((DialogoCatalogo.LineaCatalogo) ee));
        return toret;
    }


    public static ArrayList<ArticuloPDF> fromDocumentoVenta(Documento doc) {
        ArrayList<ArticuloPDF> toret = new ArrayList<>();
        // An empty line table is first filled from the document's stored lines, and if it is still
        // empty an empty list is returned.
        if (doc.tablaLineas.getCount() == 0) {
            doc.fillTablaLineas(doc.getLineasDocumento());
        }
        if (doc.tablaLineas.getCount() == 0) return toret;
        // The double cast through a raw ArrayList assumes every bindable item in the table is a
        // LineaDocumento. Any other item would fail at the loop.
        List<LineaDocumento> arrLineas = (ArrayList<LineaDocumento>) (ArrayList) doc.tablaLineas.getArrayBindable();
        for (LineaDocumento ll : arrLineas) {
            ArticuloPDF nuevo = new ArticuloPDF(
                    ll.articulo.codigo,
                    ll.descripcion,
                    StringTools.redondeaToString(ll.getUnidad2(), Parametros.getInstance().par074_DecimalesUnidades),
                    ll.getArticulo().medi2,
                    ll.precioArticulo,
                    StringTools.redondeaToString(ll.getImporteLinea(), Parametros.getInstance().par029_DecimalesImportes),
                    Parametros.getInstance().rutaImagenes+ ll.articulo.getFistImagen());

            toret.add(nuevo);
        }
        return toret;
    }


    //    -----------   Implementación de la interfaz Parcelable
    protected ArticuloPDF(Parcel in) {
        // The read order must match writeToParcel exactly, because a Parcel holds its values by
        // position with no names.
        codigo = in.readString();
        descripcion = in.readString();
        unidades = in.readString();
        medida = in.readString();
        precio = in.readString();
        importe = in.readString();
        imagen = in.readString();
    }

    public static final Creator<ArticuloPDF> CREATOR = new Creator<ArticuloPDF>() {
        @Override
        public ArticuloPDF createFromParcel(Parcel in) {
            return new ArticuloPDF(in);
        }

        @Override
        public ArticuloPDF[] newArray(int size) {
            return new ArticuloPDF[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codigo);
        dest.writeString(descripcion);
        dest.writeString(unidades);
        dest.writeString(medida);
        dest.writeString(precio);
        dest.writeString(importe);
        dest.writeString(imagen);
    }
}
