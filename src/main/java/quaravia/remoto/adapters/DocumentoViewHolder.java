/*
 * Shows one remote sales document with the client's fiscal and commercial names, a human-readable
 * date and the amount. The amount is rounded to the decimals set in the parameters, and the
 * currency string is appended. A tap on the row sends the adapter position and the current
 * document to the listener.
 */
package quaravia.remoto.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

public class DocumentoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    interface Listener {
        void onClick(int position, Documento dato);
      }

    TextView lblNomCom;
    TextView lblNomFiscal;
    TextView lblFecha;
    TextView lblImporte;
    ImageButton btnCancelar;

    /**
     * The default listener ignores taps until DocumentosAdapter sets itself as listener on bind.
     */
    public Listener listener = (position, dato) -> {
   };

    public Documento item;
    
    public DocumentoViewHolder(@NonNull View itemView) {
        super(itemView);

        lblNomCom = itemView.findViewById(R.id.lbl_row_documento_remoto_comercial);
        lblNomFiscal = itemView.findViewById(R.id.lbl_row_documento_remoto_fiscal);
        lblFecha = itemView.findViewById(R.id.lbl_row_documento_remoto_fecha);
        lblImporte = itemView.findViewById(R.id.lbl_row_documento_remoto_importe);

        btnCancelar = itemView.findViewById(R.id.btn_row_documento_remoto_borrar);
        btnCancelar.setOnClickListener(this);

        // The lambda reads listener and item when the tap happens, so the values from the latest
        // bind are used.
        itemView.setOnClickListener(v -> listener.onClick(getAdapterPosition(), item));
    }

    public DocumentoViewHolder render(Documento item) {
        // Names come from the client master, not the document; they are left blank when the client
        // is not found.
        Cliente cli = Cliente.buscar(item.getCodigoCliente());

        this.item = item;

        lblNomFiscal.setText(cli != null ? cli.nombreFiscal : "");
        lblNomCom.setText(cli != null ? cli.nombreComercial : "");
        lblFecha.setText(DateTools.toFechaHumano(item.getFecha()));
        // The decimal count comes from parameter par029_DecimalesImportes, and the currency string
        // from resources is appended with no space between.
        lblImporte.setText(StringTools.redondeaToString(item.importe, Parametros.getInstance().par029_DecimalesImportes)+ App.getContext().getString(R.string.moneda));
              return this;
    }

    @Override
    public void onClick(View view) {
    }
}
