/*
 * Binds one row of the order lines list: article code and description, ordered versus served
 * quantities for both units, and a status text. The colours follow the line's status, and an image
 * is loaded with Glide. render stores the bound line, so a click on the row or on its options
 * button passes the holder and that line to the options listener. The adapter sets that listener
 * before each render.
 */
package quaravia.ventas.pedidos.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.StringTools;
import quaravia.ventas.pedidos.models.LineaPedido;

import overlay.quaravia.interfazUsuario.R;

public class LineaPedidoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    //region Variables
    private final TextView lblArticulo;
    private final TextView lblUnidad1;
    private final TextView lblUnidad2;
    private final TextView lblPedido;
    private final ImageView image;
    private final View btnOpciones;
    /**
     * Last line given to render, and the one clicks report, so a recycled holder reports its
     * newest line.
     */
    private LineaPedido linea;

    //endregion


    //region Events

    public interface LineaPedidoViewHolderOpcionesClickListener {
        void onClick(Object origen, LineaPedido linea);
    }

    /**
     * Starts as a no-op, so clicks before a listener is set do nothing.
     */
    LineaPedidoViewHolderOpcionesClickListener mLineaPedidoViewHolderOpcionesClickListener = (origen, articulo) -> {
    };

    public LineaPedidoViewHolder setOpcionesClickListener(LineaPedidoViewHolderOpcionesClickListener listener) {
        mLineaPedidoViewHolderOpcionesClickListener = listener;
        btnOpciones.setVisibility(View.GONE);
        return this;
    }

    public LineaPedidoViewHolder removeOpcionesClickListener() {
        mLineaPedidoViewHolderOpcionesClickListener = new LineaPedidoViewHolderOpcionesClickListener() {
            @Override
            public void onClick(Object origen, LineaPedido linea) {

            }
        };
        btnOpciones.setVisibility(View.GONE);
        return this;
    }

    //endregion

    public LineaPedidoViewHolder(View itemView) {
        super(itemView);

        lblArticulo = itemView.findViewById(R.id.lbl_item_linea_pedido_articulo);
        lblUnidad1 = itemView.findViewById(R.id.lbl_item_linea_pedido_unidad1);
        lblUnidad2 = itemView.findViewById(R.id.lbl_item_linea_pedido_unidad2);
        lblPedido = itemView.findViewById(R.id.lbl_item_linea_pedido_pedido);
        image = itemView.findViewById(R.id.img_item_linea_pedido_imagen);
        btnOpciones = itemView.findViewById(R.id.btn_item_linea_pedido_opciones);
        btnOpciones.setOnClickListener(this);

        itemView.setOnClickListener(this);

        // Image visibility is decided once, at construction, from the orientation.
        image.setVisibility(Sistema.isPortrait() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The options button and the whole row report the same event to the same listener.
        if (v == btnOpciones) {
            mLineaPedidoViewHolderOpcionesClickListener.onClick(this, linea);
        } else if (v == itemView) {
            mLineaPedidoViewHolderOpcionesClickListener.onClick(this, linea);
        }
    }

    public LineaPedidoViewHolder render(LineaPedido linea) {
        this.linea = linea;

        lblArticulo.setText(Html.fromHtml(String.format("<b>[%1$s]</b> %2$s",
                linea.codArticulo.trim(),
                linea.descripcion
        )));
        // Ordered units are rounded to par074_DecimalesUnidades decimals, while served units are
        // printed as getUnidad1Servida returns them. The served figure uses the same colour as the
        // status text; e.g. a COMPLETA line shows it in #43A047.
        lblUnidad1.setText(Html.fromHtml(String.format("<b>%1$s</b> %2$s pedidas [<span style='color:%3$s'><b>%4$s</b></span> servidas]",
                StringTools.redondeaToString(linea.unidad1Pedida, Parametros.getInstance().par074_DecimalesUnidades),
                linea.medi1,
                getColorStringSegunEstado(linea),
                linea.getUnidad1Servida()
        )));
        lblUnidad2.setText(Html.fromHtml(String.format("<b>%1$s</b> %2$s pedidas [<span style='color:%3$s'><b>%4$s</b></span> servidas]",
                StringTools.redondeaToString(linea.unidad2Pedida, Parametros.getInstance().par074_DecimalesUnidades),
                linea.medi2,
                getColorStringSegunEstado(linea),
                linea.getUnidad2Servida()
        )));
        lblPedido.setText(getTextoSegunEstado(linea));
        lblPedido.setTextColor(getColorIntSegunEstado(linea));

        // If building the Glide request throws, the nofoto placeholder is loaded instead. A failed
        // load of the image path falls back to nofoto through error().
        try {
            Glide.with(image.getContext())
                    .load(Parametros.getInstance().rutaImagenes + linea.imagen)
                    .error(R.drawable.nofoto)
                    .into(image);
        } catch (Exception e) {
            Glide.with(image.getContext())
                    .load(R.drawable.nofoto)
                    .into(image);
        }

        return this;
    }

    /**
     * PENDIENTE and any state not listed share the default text.
     */
    private String getTextoSegunEstado(LineaPedido linea) {

        switch (linea.getEstado()) {
            case COMPLETA:
                return "Servido completamente";
            case EXCESO:
                return "Se han servido mas de las indicadas";
            case INCOMPLETA:
                return "Pedido incompleto";
            case PENDIENTE:
            default:
                return "Pendiente de servir";
        }

    }

    /**
     * Parses the same hex strings that colour the HTML spans, so the status label matches the
     * served figures.
     */
    private int getColorIntSegunEstado(LineaPedido linea) {
        return Color.parseColor(getColorStringSegunEstado(linea));
    }

    private String getColorStringSegunEstado(LineaPedido linea) {

        switch (linea.getEstado()) {
            case COMPLETA:
                return "#43A047";
            case EXCESO:
                return "#E53935";
            case INCOMPLETA:
                return "#FB8C00";
            case PENDIENTE:
            default:
                return "#3949AB";
        }

    }

}
