/*
 * A compact row for a LineaDocumento. render builds HTML-formatted strings with String.format in
 * the default locale and displays them through Html.fromHtml. It shows a promotion icon when the
 * line has a promotion code and loads the article's first image with Glide, showing the nofoto
 * drawable if the load fails. The click handlers forward to the listener in the same way as
 * LineasDocumentoViewHolder, and render returns this for chaining.
 */
package quaravia.remoto.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import quaravia.sistema.Parametros;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

public class LineasDocumentoViewHolder_new extends RecyclerView.ViewHolder {


    /**
     * Replaced on every render and read by the click handlers when a click happens.
     */
    public LineaDocumento linea;
    /**
     * Starts as a do-nothing implementation, so it can be called before an adapter assigns one.
     */
    public quaravia.remoto.adapters.LineasDocumentoViewHolder_new.Listener listener;

    View imgIncidencia;
    View imgPospuesto;

    TextView lblArticulo;
    TextView lblDatosCompra;
    TextView lblDatosCondicionesVenta;
    TextView lblImporteLinea;

    ImageView imagen;
    View btnOpciones;
    View btnPromocion;

    /**
     * Views are looked up once here and reused for every line bound to this holder.
     */
    public LineasDocumentoViewHolder_new(View itemView)
    {
        super(itemView);
        this.listener = new quaravia.remoto.adapters.LineasDocumentoViewHolder_new.Listener()
        {
            public void onClickBorrar(LineaDocumento linea,int position) {}
            public void onClickEditar(LineaDocumento linea,int position) {}
            public void onClickOpciones(LineaDocumento linea,int position) {}
        };

        imgIncidencia = itemView.findViewById(R.id.btn_item_linea_venta_incidencia);
        imgPospuesto = itemView.findViewById(R.id.btn_item_linea_venta_pospuesto);

        lblArticulo = (TextView) itemView.findViewById(R.id.lbl_item_linea_venta_articulo);

        lblDatosCompra = (TextView) itemView.findViewById(R.id.lbl_item_linea_venta_datos_compra);
        lblDatosCondicionesVenta = (TextView) itemView.findViewById(R.id.lbl_item_linea_venta_datos_condicion_venta);
        lblImporteLinea = (TextView) itemView.findViewById(R.id.lbl_item_linea_venta_importe);
        btnOpciones= itemView.findViewById(R.id.btn_item_linea_venta_opciones);
        imagen= itemView.findViewById(R.id.img_item_linea_venta_imagen);
        btnPromocion = itemView.findViewById(R.id.img_item_linea_venta_promocion);
    }

    /**
     * linea.tarifa, tipoMovimiento and articulo are dereferenced without checks, so they must be
     * non-null.
     */
    public quaravia.remoto.adapters.LineasDocumentoViewHolder_new render(LineaDocumento linea)
    {
        this.linea=linea;

        // cargar articulo
        String articulo= "<string>%1$s (%2$s)</string>";
        // The description and movement type are inserted as raw text, so any HTML markup in them
        // is interpreted by Html.fromHtml.
        articulo=String.format(Locale.getDefault(),articulo,linea.descripcion,linea.tipoMovimiento.descripcion);
        lblArticulo.setText( Html.fromHtml(articulo));

        // datos compra
        String datosCompra ="<string><b>%1$s</b> %2$s (<b>%3$s</b> %4$s) a <b>%5$s</b>€ %6$s con un <b>%7$s</b> de descuento </string>";
        // The seven arguments fill %1$s to %7$s in order, and medi2 is used twice: for the second
        // quantity and as the price unit. For example, unit quantities 2 and 24 render as bold 2
        // with medi1, then bold 24 with medi2 in brackets.
        datosCompra=String.format(Locale.getDefault(),datosCompra,
                linea.getUnidad1(),linea.articulo.medi1,
                linea.getUnidad2(),linea.articulo.medi2,
                linea.precioArticulo,linea.articulo.medi2,
                linea.getDtoPorcArticulo());
        lblDatosCompra.setText( Html.fromHtml(datosCompra));

        // datos condiciones
        String condicionVenta="<string>Tarifa %1$s (%2$s€ - <b>%3$s</b> - <b>%4$s</b>)</string>";
        // "%" and "€" are appended to the argument values, so the % is never parsed as a format
        // specifier.
        condicionVenta=String.format(Locale.getDefault(),condicionVenta,linea.tarifa.codigo,linea.tarifa.precio,linea.tarifa.dtop+"%",linea.tarifa.dtoi+"€");
        lblDatosCondicionesVenta.setText(Html.fromHtml(condicionVenta));

        // importe
        String importe ="<string>Importe %1$s €</string>";
        importe= String.format(Locale.getDefault(),importe,linea.getImporteEnLinea());
        lblImporteLinea.setText(Html.fromHtml(importe));

        //promocion
        btnPromocion.setVisibility(TextUtils.isEmpty(linea.codigoPromocion)?View.GONE:View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so the icon shows only for a non-empty
        // codigoPromocion.
        btnPromocion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //imagen
        Glide.with(itemView.getContext())
                .load(Parametros.getInstance().rutaImagenes+linea.articulo.getFistImagen())
                .error(R.drawable.nofoto)
                .into(imagen);

        return this;
    }

    /**
     * Stores nothing and changes no view; it only returns this so calls can be chained.
     */
    public quaravia.remoto.adapters.LineasDocumentoViewHolder_new OculatarBotonesSiempre( boolean oculatarBotonesSiempre )
    {
        return this;
    }

    final View.OnClickListener OnEditarClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickEditar(linea,getAdapterPosition());
        }
    };

    final View.OnClickListener OnBorrarClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickBorrar(linea,getAdapterPosition());
        }
    };

    final View.OnClickListener OnOpcionesClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            listener.onClickOpciones(linea,getAdapterPosition());
        }
    };

    /**
     * A long press runs the edit path and returns true, which consumes the event.
     */
    View.OnLongClickListener OnOpcionesLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            OnEditarClick.onClick(view);
            return true;
        }
    };

    /**
     * Every callback receives the bound line and its adapter position at the moment of the click.
     */
    interface Listener
    {
        void onClickEditar(LineaDocumento linea, int position);

        void onClickBorrar(LineaDocumento linea, int position);

        void onClickOpciones(LineaDocumento linea, int position);
    }

}
