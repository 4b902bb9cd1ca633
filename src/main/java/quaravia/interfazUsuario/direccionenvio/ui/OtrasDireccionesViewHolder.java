/*
 * Holds the labels of one address row. They are looked up once in the constructor, and render
 * fills them for whatever address the adapter binds to that position.
 */
package quaravia.interfazUsuario.direccionenvio.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import quaravia.interfazUsuario.direccionenvio.domain.DireccionDeEnvio;

import overlay.quaravia.interfazUsuario.R;

class OtrasDireccionesViewHolder extends RecyclerView.ViewHolder {

    /**
     * The address last passed to render. It is replaced each time the holder is rebound to another
     * position.
     */
    DireccionDeEnvio item;

    TextView lblNombre;
    TextView lblDireccion;
    TextView lblPoblacion;
    TextView lblProvincia;
    TextView lblCPostal;
    TextView lblCIF;
    TextView lblHorario;

    public OtrasDireccionesViewHolder(@NonNull View itemView) {
        super(itemView);
        lblNombre   = itemView.findViewById(R.id.lbl_item_direccion_envio_nombre);
        lblDireccion= itemView.findViewById(R.id.lbl_item_direccion_envio_direccion);
        lblPoblacion= itemView.findViewById(R.id.lbl_item_direccion_envio_poblacion);
        lblProvincia= itemView.findViewById(R.id.lbl_item_direccion_envio_provincia);
        lblCPostal  = itemView.findViewById(R.id.lbl_item_direccion_envio_cpostal);
        lblCIF      = itemView.findViewById(R.id.lbl_item_direccion_envio_cif);
        lblHorario  = itemView.findViewById(R.id.lbl_item_direccion_envio_horario);
    }

    public void render(DireccionDeEnvio item){
        this.item=item;

        lblNombre.setText(item.nombre);
        lblDireccion.setText(item.direccion);
        lblPoblacion.setText(item.poblacion);
        lblProvincia.setText(item.provincia);
        lblCPostal.setText(item.cPostal);
        lblCIF.setText(item.cif);
        // Opening and closing hours share one label. For example, apertura "09:00" and cierre
        // "18:00" give "Apertura 09:00 , Cierre 18:00".
        lblHorario.setText(String.format("Apertura %s , Cierre %s",item.apertura, item.cierre));
    }
}
