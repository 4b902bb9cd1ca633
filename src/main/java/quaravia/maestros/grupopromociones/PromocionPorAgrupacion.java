/*
 * Models one grouped promotion: a date window, a set of articles that must be bought, a matching
 * rule, and the gifts granted when the rule holds. cumplePromocion tests a sales document against
 * the rule using only eligible sale lines. generaLineasDeRegalo then builds free gift lines, and
 * invalidarLineasDeVentaParaCondicion links the triggering lines to this promotion. Once a line
 * points back here, promocionYaAplicada makes later checks on the same document fail. Because
 * equality uses only codigo, any instance with the same code counts.
 */
package quaravia.maestros.grupopromociones;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.tipomovimientos.data.TipoMovimientoRepository;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.LineaDocumento;

public class PromocionPorAgrupacion implements Parcelable {

    /**
     * The matching rules are stored as char codes; tipoPromocion must hold one of them or
     * cumplePromocion throws.
     */
    public static final int AND = 'A';
    public static final int OR = 'O';
    public static final int BOTH = 'B';
    /**
     * 85 and 66 are the int values of 'U' and 'B', matching ArticuloRegalo's constants; BULTOS
     * checks a line's unidad1 and UNIDADES its unidad2.
     */
    public static final int UNIDADES = 85;
    public static final int BULTOS = 66;

    private final ArticulosPromocion promocionados;
    private final ArticulosRegalo regalos;
    private final String codigo;
    private final String nombre;
    private int tipoPromocion;
    private final int desde;
    private final int hasta;
    private final @UnidadDeAplicacion int unidadDeAplicacion;

    public PromocionPorAgrupacion(String codigo,String nombre, @TipoDeAplicacion int tipoPromocion, int desde, int hasta,@UnidadDeAplicacion int unidadDeAplicacion, ArticulosPromocion promocionados, ArticulosRegalo regalos) {
        this.codigo = codigo;
        this.nombre = nombre;
        this.tipoPromocion = tipoPromocion;
        this.desde = desde;
        this.hasta = hasta;
        // These are new wrappers around the same List objects, so the lists stay shared with the
        // caller's wrappers, and a null wrapper fails here with a NullPointerException.
        this.promocionados = new ArticulosPromocion(promocionados.list());
        this.regalos = new ArticulosRegalo(regalos.list());
        this.unidadDeAplicacion = unidadDeAplicacion;
    }

    /**
     * Each early exit returns false before any quantity is summed: outside the date window, with
     * no sale lines, or with a line already linked to this promotion.
     */
    public boolean cumplePromocion(Documento documento) {
        if(!promocionEnFecha()){
            return false;
        }
        if(!documento.tieneLineasDeVenta()){
            return false;
        }

        if(promocionYaAplicada(documento))
            return false;
        switch (tipoPromocion){
            case AND:
                return cumplePromocion_AND(documento);
            case BOTH:
                return cumplePromocion_BOTH(documento);
            case OR:
                return cumplePromocion_OR(documento);
            default:
                throw new IllegalArgumentException(String.format("La promocion %s debe tener un valor valido de %s %s o %s [%s indicado]",this.nombre,AND,OR,BOTH,(char)tipoPromocion));
        }
    }

    /**
     * Every required article must reach its own minimum in the chosen measure; with two articles
     * needing 2 and 3, sales of 2 and 2 fail on the second. A unit value other than UNIDADES or
     * BULTOS skips both checks and yields true.
     */
    private boolean cumplePromocion_AND(Documento documento) {
        for (ArticuloPromocion p : promocionados.list()) {
            float[] cantidades = getCantidadVendidadFiltrando(p.getCodigoArticulo(),documento);
            if(((unidadDeAplicacion == BULTOS) && (cantidades[0] < p.getCantidad()))){
                return false;
            }
            if(((unidadDeAplicacion == UNIDADES) && (cantidades[1] < p.getCantidad()))){
                return false;
            }
        }
        return true;
    }

    /**
     * Succeeds on the first required article whose sold quantity reaches its minimum; an empty
     * list or an unrecognised unit yields false.
     */
    private boolean cumplePromocion_OR(Documento documento) {
        for (ArticuloPromocion p :promocionados.list() ) {
            float[] cantidades = getCantidadVendidadFiltrando(p.getCodigoArticulo(),documento);
            if(((unidadDeAplicacion == BULTOS) && (cantidades[0] >= p.getCantidad()))){
                return true;
            }
            if(((unidadDeAplicacion == UNIDADES) && (cantidades[1] >= p.getCantidad()))){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the total sold of the articles that each reach their own minimum against the sum of
     * all minimums. With minimums 2 and 3 (sum 5), sales of 6 and 0 pass because 6 >= 5, while
     * sales of 4 and 1 fail because only the 4 counts.
     */
    private boolean cumplePromocion_BOTH(Documento documento) {
        documento.tablaLineas.listItems();
        float unidadesCumplidas = 0f;
        float unidadesCondicion = 0f;
        for (ArticuloPromocion p : promocionados.list()) {
            unidadesCondicion += p.getCantidad();
        }
        for (ArticuloPromocion p : promocionados.list()) {
            float[] cantidades = getCantidadVendidadFiltrando(p.getCodigoArticulo(),documento);
            if(((unidadDeAplicacion == BULTOS) && (cantidades[0] >= p.getCantidad()))){
                unidadesCumplidas += cantidades[0];
            }
            if(((unidadDeAplicacion == UNIDADES) && (cantidades[1] >= p.getCantidad()))){
                unidadesCumplidas += cantidades[1];
            }
        }
        return unidadesCumplidas >= unidadesCondicion;
    }

    private float[] getCantidadVendidadFiltrando(String cdArticulo, Documento documento) {
        /*
         los criterios que se deben de cumplir para que las lineas sean Aceptadas son

        1 - Ser una venta y no un regalo
        2 - Estar en el array de los promocionados ( cdArticulo = codigoPromocionadoDeEstaCondicion)
        3 - No estar promocionado indirectamente
        4 - No tener ya una promocion aplicada
        */
        float[] resultado = new float[]{0,0};
        // Sums both measures over the article's lines, but a single ineligible line makes the
        // whole article count as zero, not just that line.
        List<LineaDocumento> lineas = documento.getlineasDeArticulo(cdArticulo);
        for (LineaDocumento linea : lineas) {
            if(lineaEsAplicableParaPromocion(linea)){
                resultado[0] += NumericTools.parseFloat(linea.getUnidad1(),0);
                resultado[1] += NumericTools.parseFloat(linea.getUnidad2(),0);
            }else{
                return new float[]{0,0};
            }
        }
        return resultado;
    }

    private  boolean promocionEnFecha() {
        // Today's date is parsed to an int and compared directly with desde and hasta, both ends
        // inclusive, so all three must use the same numeric date form.
        int hoy = NumericTools.parseInt(DateTools.nowDate());
        return (desde <= hoy) && (hoy <= hasta);
    }

    private boolean tienePromocionAplicada(LineaDocumento linea) {
        return ((linea.getPromocion() != null) && (linea.getPromocion().aplicada));
    }

    private boolean tienePromocionAgrupada(LineaDocumento linea) {
        return StringTools.isNotNullOrEmpty(linea.getCodigoPromocionIndirecta());
    }

    /**
     * promocionados.get returns null for codes outside the required set, so those lines are
     * excluded first.
     */
    private boolean lineaEsAplicableParaPromocion(LineaDocumento linea){
        return (!(promocionados.get(linea.codigoArticulo) == null))// esta entre los articulos a comprar
                &&(!tienePromocionAgrupada(linea))// no tiene promocion agrupada
                &&(!tienePromocionAplicada(linea))// no tiene promocion aplicada
                &&(!linea.getTipoMovimiento().regalo); //y que no sea un regalo
    }
    /**
     * Relies on equals, which compares only codigo, so a line linked to any instance with this
     * code counts; invalidarLineasDeVentaParaCondicion sets that link.
     */
    private boolean promocionYaAplicada(Documento documento){
        for (Object item: documento.tablaLineas.listItems()){
            LineaDocumento linea = (LineaDocumento) item;
            if(this.equals(linea.getPromoAgrupacion())){
                return  true;
            }
        }
        return false;
    }
    public int getTipoDePromocion(){
        return this.tipoPromocion;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public int getDesde() {
        return desde;
    }

    public int getHasta() {
        return hasta;
    }

    public ArticulosRegalo getRegalos() {
        return regalos;
    }

    protected PromocionPorAgrupacion(Parcel in) {
        // The nested parcelables need their class loaders, and the read order must mirror
        // writeToParcel exactly.
        promocionados = in.readParcelable(ArticulosPromocion.class.getClassLoader());
        regalos = in.readParcelable(ArticulosRegalo.class.getClassLoader());
        codigo = in.readString();
        nombre = in.readString();
        tipoPromocion = in.readInt();
        desde = in.readInt();
        hasta = in.readInt();
        unidadDeAplicacion = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(promocionados, flags);
        dest.writeParcelable(regalos, flags);
        dest.writeString(codigo);
        dest.writeString(nombre);
        dest.writeInt(tipoPromocion);
        dest.writeInt(desde);
        dest.writeInt(hasta);
        dest.writeInt(unidadDeAplicacion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromocionPorAgrupacion> CREATOR = new Creator<PromocionPorAgrupacion>() {
        @Override
        public PromocionPorAgrupacion createFromParcel(Parcel in) {
            return new PromocionPorAgrupacion(in);
        }

        @Override
        public PromocionPorAgrupacion[] newArray(int size) {
            return new PromocionPorAgrupacion[size];
        }
    };

    /**
     * Builds one free line for each gift with a positive granted quantity, using the gift movement
     * type, this promotion's code, a price of 0 and a 100 percent discount.
     */
    public List<LineaDocumento> generaLineasDeRegalo(){
        List<LineaDocumento> lineas = new ArrayList<>();
        try{
            for (ArticuloRegalo regalo : regalos.list()) {
                if(regalo.getCantidadRegalada() <= 0){
                    continue;
                }
                LineaDocumento linea = new LineaDocumento(TipoMovimientoRepository.get().getTipoRegalo(),regalo.localiza());
                linea.setTipoMovimiento(TipoMovimientoRepository.get().getTipoRegalo());
                linea.setCodigoPromocion(this.codigo);
                linea.setEsPromocion(true);
                linea.setPrecioArticulo("0");
                // The granted amount goes into the chosen measure and the other measure is derived
                // from the article's conversion. For UNIDADES the amount becomes unidad2 and
                // unidad1 comes from UNIDAD_BULTOS. Both values are rounded to
                // par074_DecimalesUnidades decimals.
                if(regalo.getUnidadDeAplicacion() == UNIDADES){

                    linea.setUnidad2(StringTools.redondeaToString(regalo.getCantidadRegalada(), Parametros.getInstance().par074_DecimalesUnidades));
                    linea.setUnidad1(StringTools.redondeaToString(linea.getArticulo().CalculaUnidadesBultos(linea.getUnidad2(), Articulo.Relacion.UNIDAD_BULTOS,linea.getArticulo().unidad),Parametros.getInstance().par074_DecimalesUnidades));
                }else{
                    linea.setUnidad1(StringTools.redondeaToString(regalo.getCantidadRegalada(), Parametros.getInstance().par074_DecimalesUnidades));
                    linea.setUnidad2(StringTools.redondeaToString(linea.getArticulo().CalculaUnidadesBultos(linea.getUnidad1(), Articulo.Relacion.BULTOS_UNIDAD,linea.getArticulo().unidad),Parametros.getInstance().par074_DecimalesUnidades));
                }
                linea.codigoPromocion = this.getCodigo();
                linea.setDtoPorcArticulo("100");
                lineas.add(linea);
            }
        }catch (Exception e){
            // Any failure ends the loop, but the lines built before it are still returned, so the
            // result may hold fewer gifts than configured.
            Logger.log("Error generando linea de regalo para promocion : "+e);
        }
        return lineas;
    }

    /**
     * Links every still-unpromoted line of each required article to this promotion, which makes
     * promocionYaAplicada true for the document and stops the promotion from being applied again.
     */
    public void invalidarLineasDeVentaParaCondicion(Documento documento) {
        for (ArticuloPromocion p : promocionados.list()) {
            List<LineaDocumento> lineas = documento.getlineasDeArticulo(p.getCodigoArticulo());
            for (LineaDocumento linea : lineas){
                // A line is linked only when both its codigoPromocion and its indirect promotion
                // code are null or empty; lines owned by other promotions keep their state.
                if(!StringTools.isNotNullOrEmpty(linea.codigoPromocion) &&
                        !StringTools.isNotNullOrEmpty(linea.getCodigoPromocionIndirecta())){
                    linea.setPromoAgrupacion(this);
                }
            }
        }
    }

    /**
     * Zeroes every granted quantity on the shared gift objects, so a following
     * generaLineasDeRegalo produces no lines.
     */
    public void desHacerRegalos() {
        for (ArticuloRegalo p : regalos.list()) {
            p.setCantidadRegalada(0);
        }
    }


    @IntDef({AND,OR,BOTH})
    public @interface TipoDeAplicacion{}

    @IntDef({UNIDADES,BULTOS})
    @Retention(RetentionPolicy.SOURCE)
    public  @interface UnidadDeAplicacion{}

    public @UnidadDeAplicacion int getUnidadDeAplicacion() {
        return unidadDeAplicacion;
    }

    /**
     * Identity is the promotion code alone, and hashCode uses the same field to stay consistent
     * with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PromocionPorAgrupacion prom = (PromocionPorAgrupacion) o;

        return codigo.equals(prom.codigo);
    }

    @Override
    public int hashCode() {
        return codigo.hashCode();
    }
}
