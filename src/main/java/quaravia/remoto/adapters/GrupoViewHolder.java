package quaravia.remoto.adapters;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.views.AvatarView;
import agency.tango.android.avatarviewglide.GlideLoader;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.evralio.components.mImageButton;

import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.remoto.apirest.BaseCliente;
import quaravia.remoto.chat.grupo.Grupo;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

/**
 * Row for a chat group: name, last message, relative date and unread badge. Built only through
 * create().
 */
public class GrupoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    interface Listener {
        void onClick(int position, BaseCliente dato, View view);
        void onClick(int position, Grupo dato, View view);
    }

    /**
     * No-op default so clicks before GruposAdapter binds the row do nothing.
     */
    public Listener listener = new Listener() {
        @Override
        public void onClick(int position, BaseCliente dato, View view) {

        }

        @Override
        public void onClick(int position, Grupo dato, View view) {

        }
    };

    private TextView lblNomCom, lblNomFiscal, lblUltimoMensaje, lblFecha, lblMensajesSinLeer;
    private AvatarView avatar;
    private mImageButton btnOpciones;
    private IImageLoader imageLoader;

    public Grupo item;

    private GrupoViewHolder(@NonNull View itemView) {
        super(itemView);

        this.lblNomCom = itemView.findViewById(R.id.lbl_row_chat_nomCom);
        this.lblNomFiscal = itemView.findViewById(R.id.lbl_row_chat_nomFis);
        this.lblUltimoMensaje = itemView.findViewById(R.id.lbl_row_chat_ultimo);
        this.lblFecha = itemView.findViewById(R.id.lbl_row_chat_fecha);
        this.lblMensajesSinLeer = itemView.findViewById(R.id.badges_row_chat_sinleer);
        this.avatar = itemView.findViewById(R.id.img_row_chat_avatar);
        this.btnOpciones = itemView.findViewById(R.id.btn_row_chat_opciones);

        itemView.setOnClickListener(this);
        btnOpciones.setOnClickListener(this);
        imageLoader = new GlideLoader();
    }

    public static GrupoViewHolder create(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat, parent, false);
        return new GrupoViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if(v== btnOpciones){

            PopupMenu popupMenu = new PopupMenu(v.getContext(),v);
            popupMenu.getMenuInflater().inflate(R.menu.chat_option_menu,popupMenu.getMenu());
            popupMenu.getMenu().findItem(R.id.menu_chat_ficha).setVisible(true);

            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId()==R.id.menu_chat_ficha){
                    // The client card opens only from screens other than iuMenuVenta and
                    // iuMenuAdminCliente, and only when the group's client exists; the menu item
                    // is consumed either way.
                    if(!(v.getContext() instanceof iuMenuVenta) && !(v.getContext() instanceof iuMenuAdminCliente)) {
                        Intent intent = new Intent(v.getContext(), iuMenuAdminCliente.class);
                        String[] cliente = this.item.getDatosCliente();
                        Cliente cli = Cliente.buscar(cliente[0], cliente[1]);
                        if(cli != null) {
                            intent.putExtra("CLIENTE", cliente[0]); //0 es el codigo y 1 el diren
                            intent.putExtra("DIERNV", cliente[1]);
                            v.getContext().startActivity(intent);
                        }
                    }
                    return true;
                }
                return false;
            });
            /*
            Hasta aquí pondría el icono de los 3 puntitos, pero vamos a permitir que se visualice
             */

            MenuPopupHelper menuHelper = new MenuPopupHelper(v.getContext(), (MenuBuilder) popupMenu.getMenu(), v);
            menuHelper.setForceShowIcon(true);
            menuHelper.show();

        }else{
            // item is a Grupo, so the Grupo overload runs; GruposAdapter ignores the position,
            // which can be RecyclerView.NO_POSITION while the list changes.
            listener.onClick(getAdapterPosition(), item, itemView);
        }
    }

    public GrupoViewHolder render(Grupo item) {
        this.item = item;

        lblNomCom.setText(item.nombre);
        lblNomFiscal.setText(item.nombreFiscal);
        // ultimoMensaje must be non-null; its text and date are read directly.
        lblUltimoMensaje.setText(item.ultimoMensaje.mensaje);
        // Relative to now with whole-day resolution, so messages from earlier today are not shown
        // in minutes or hours.
        String tiempoTranscurrido = DateUtils.getRelativeTimeSpanString(item.ultimoMensaje.getFechaAsCalendar().getTimeInMillis(),System.currentTimeMillis(),DateUtils.DAY_IN_MILLIS).toString();
        lblFecha.setText(tiempoTranscurrido);

        lblMensajesSinLeer.setText(String.valueOf(item.mensajesSinLeer));
        // Badge hidden when the count is zero or less.
        lblMensajesSinLeer.setVisibility(item.mensajesSinLeer > 0 ? View.VISIBLE : View.GONE);
        imageLoader.loadImage(this.avatar, "", item.nombre);

        // Both branches set the background so a recycled row does not keep another group's
        // selection.
        if(item.selected){
            itemView.setBackgroundResource(R.color.AZUL_OSCURO);
        }else{
            itemView.setBackgroundResource(R.color.TRANSPARENTE);
        }

        return this;
    }
}
