/*
 * Holds the row views of one stock entry and fills them from an ArticuloStock. The six labels are
 * found once in the constructor; render runs on each bind, overwrites every label for the new item
 * and keeps that item in stock.
 */
package quaravia.ventas.stock_tr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quaravia.serialozaciones_json.ArticuloStock;

import overlay.quaravia.interfazUsuario.R;

public class StockTRViewHolder extends RecyclerView.ViewHolder {

    ArticuloStock stock;
    TextView lblLote;
    TextView lblTituloLote;
    TextView lblAlmacen;
    TextView lblStockMinimo;
    TextView lblStock1;
    TextView lblStock2;

    public StockTRViewHolder(@NonNull View itemView) {
        super(itemView);
        lblLote = itemView.findViewById(R.id.lbl_item_stocks_tr_lote);
        lblTituloLote = itemView.findViewById(R.id.lbl_item_stocks_tr_titulolote);
        lblAlmacen = itemView.findViewById(R.id.lbl_item_stocks_tr_almacen);
        lblStockMinimo = itemView.findViewById(R.id.lbl_item_stocks_tr_minimo);
        lblStock1 = itemView.findViewById(R.id.lbl_item_stocks_tr_stock1);
        lblStock2 = itemView.findViewById(R.id.lbl_item_stocks_tr_stock2);
    }

    public void render(ArticuloStock it) {
        stock = it;
        lblLote.setText(it.lote);
        // An empty lote hides the lot value; lote must be non-null, since isEmpty is called on it.
        lblLote.setVisibility(it.lote.isEmpty() ? View.GONE : View.VISIBLE);
        // Copies the visibility just set, so the lot title and value always show or hide together.
        lblTituloLote.setVisibility(lblLote.getVisibility());
        // Example: codAlm 01 and almacen Central give "[ 01 ] Central".
        lblAlmacen.setText(String.format("[ %1$s ] %2$s", it.codAlm, it.almacen));
        lblStockMinimo.setText(String.format("Stock Mínimo de %1$s unidades", it.stockMin));
        lblStock1.setText(String.format("%1$s de %2$s unidades", "Stock1", it.stock1));
        lblStock2.setText(String.format("%1$s de %2$s unidades", "Stock2", it.stock2));
    }
}
