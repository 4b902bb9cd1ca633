/*
 * Binds one document line into a list row and keeps it in item. The row shows the line amount, the
 * price with any discounts, the movement type, quantities in both units, the lot, and the article
 * image.
 */
package quaravia.ventas.dialog_duplicates_articles_in_document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import quaravia.sistema.Parametros;
import quaravia.tools.NumericTools;
import quaravia.ventas.LineaDocumento;

import overlay.quaravia.interfazUsuario.R;

class DuplicateViewHolder extends RecyclerView.ViewHolder {

    LineaDocumento item;

    TextView lblPrecio, lblCantidad, lblTipoMov, lblLote;
    ImageView imagen;
    View btnOpciones;

    public DuplicateViewHolder(View itemView) {
        super(itemView);

        lblPrecio = itemView.findViewById(R.id.lbl_item_article_in_document_importe);
        lblCantidad = itemView.findViewById(R.id.lbl_item_article_in_document_unidades);
        lblTipoMov = itemView.findViewById(R.id.lbl_item_article_in_document_tipomov);
        lblLote = itemView.findViewById(R.id.lbl_item_article_in_document_lote);

        imagen = itemView.findViewById(R.id.img_item_article_in_document_articulo);
        btnOpciones = itemView.findViewById(R.id.btn_item_article_in_document_opciones);
    }

    public void render(LineaDocumento linea) {
        item = linea;

        // A discount is shown only when it parses to a non-zero number, with 0 as the fallback. A
        // percentage of "5" shows "-5%", while "0" or text that fails to parse shows nothing.
        lblPrecio.setText(String.format("Importe de %1$s€ [ Precio:%2$s€ %3$s %4$s]", item.getImporteEnLinea(), item.precioArticulo,
                NumericTools.parseDouble(item.dtoPorcArticulo, 0d) == 0 ? "" : "-" + item.dtoPorcArticulo + "%",
                NumericTools.parseDouble(item.dtoImpArticulo, 0d) == 0 ? "" : "-" + item.dtoImpArticulo + "€"));
        lblTipoMov.setText(String.format("[%1$s]", item.tipoMovimiento.descripcion));
        // Second-unit quantity first, then the first-unit quantity in parentheses, each with its
        // measure name.
        lblCantidad.setText(String.format("%1$s %2$s (%3$s %4$s)", item.getUnidad2(), item.articulo.medi2, item.getUnidad1(), item.articulo.medi1));
        // Left blank when the line has no lot or an empty lot code.
        lblLote.setText(item.getLote() != null && !item.getLote().lote.isEmpty() ?
                String.format("Lote %1$s", item.getLote().lote) : "");

        // Image loading errors are swallowed, so a bad path leaves the text fields rendered and
        // the image unset.
        try {
            Glide.with(itemView.getContext()).load(Parametros.getInstance().rutaImagenes + item.articulo.getFistImagen()).fitCenter().into(imagen);
        } catch (Exception e) {
        }
    }

}
