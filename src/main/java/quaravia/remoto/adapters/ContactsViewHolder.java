/*
 * Shows one client contact in a chat list: fiscal and commercial names, an address line built from
 * the address parts plus the postal code in brackets, and an avatar loaded by a Glide-backed
 * loader from the commercial name. Both the whole row and the options button report to onClick,
 * which tells them apart by identity. The options button opens a popup whose "ficha" entry opens
 * the client admin screen. Any other tap goes to the listener with the adapter position. render
 * must run before any click, because both click paths read the item field it sets.
 */
package quaravia.remoto.adapters;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.views.AvatarView;
import agency.tango.android.avatarviewglide.GlideLoader;

import android.content.Intent;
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
import quaravia.tools.StringTools;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

public class ContactsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView lblNomComercial;
    private final TextView lblNomFiscal;
    private final TextView lblDireccion;
    AvatarView avatar;
    mImageButton btnOpciones;
    IImageLoader imageLoader;

    public static ContactsViewHolder create(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_contacto, parent, false);
        return new ContactsViewHolder(view);
    }

    interface Listener {
          void onClick(int position, Grupo item);
    }

    /**
     * The default listener does nothing, so taps before binding are ignored; GruposAdapter
     * replaces it with itself in onBindViewHolder, and a row tap calls the BaseCliente overload.
     */
    public GrupoViewHolder.Listener listener = new GrupoViewHolder.Listener() {
        @Override
        public void onClick(int position, BaseCliente dato, View view) {

        }

        @Override
        public void onClick(int position, Grupo dato, View view) {

        }
    };

    /**
     * The client last passed to render; the click handlers read it at click time, so a recycled
     * holder always acts on its current row.
     */
    public BaseCliente item;

    public ContactsViewHolder(@NonNull View itemView) {
        super(itemView);
        this.lblNomComercial = itemView.findViewById(R.id.lbl_row_chat_contacto_nomCom);
        this.lblNomFiscal = itemView.findViewById(R.id.lbl_row_chat_contacto_nomFis);
        this.lblDireccion = itemView.findViewById(R.id.lbl_row_chat_contacto_direccion);
        this.avatar = itemView.findViewById(R.id.img_row_chat_contacto_avatar);

        this.btnOpciones = itemView.findViewById(R.id.btn_row_chat_contacto_opciones);

        // The row and the options button share this holder as listener; onClick compares the
        // clicked view with btnOpciones to choose the branch.
        itemView.setOnClickListener(this);
        btnOpciones.setOnClickListener(this);
        imageLoader = new GlideLoader();
    }

    public ContactsViewHolder render(BaseCliente item) {

        this.item = item;
        this.lblNomFiscal.setText(item.nomFiscal);

        this.lblNomComercial.setText(item.nomComercial);

        // Every part that is present is followed by ", ", so the string ends with the separator
        // until trimString is applied with it.
        String dir = confeccionaCadenaDireccion(item);
        String cod = confeccionaCadenaCodigoPostal(item);

            // For example, direccion "C/ Mayor 1", poblacion "Soria", no provincia and codPostal
            // "42001" give "C/ Mayor 1, Soria, " before trimming, then " (42001)" is appended;
            // with every part empty the label is set to "".
            lblDireccion.setText(dir.concat(cod));



        // No image URL is passed, so what the avatar shows depends only on nomComercial.
        imageLoader.loadImage(this.avatar, "", item.nomComercial);
        itemView.setOnClickListener(this);
        return this;
    }



    private String confeccionaCadenaCodigoPostal(BaseCliente item) {
        String result = "";
        if (StringTools.isNotNullOrEmpty(item.codPostal)) {
            result = " (" + item.codPostal + ")";
        }
        return result;
    }

    private String confeccionaCadenaDireccion(BaseCliente item) {
        String result = "";
        if (StringTools.isNotNullOrEmpty(item.direccion)) {
            result = item.direccion + ", ";
        }
        if (StringTools.isNotNullOrEmpty(item.poblacion)) {
            result = result + item.poblacion + ", ";
        }
        if (StringTools.isNotNullOrEmpty(item.provincia)) {
            result = result + item.provincia + ", ";
        }

        result = StringTools.trimString(result, ", ");
        return result;
    }

    @Override
    public void onClick(View v) {
        if(v== btnOpciones){
            PopupMenu popupMenu = new PopupMenu(v.getContext(),v);
            popupMenu.getMenuInflater().inflate(R.menu.chat_option_menu,popupMenu.getMenu());
            popupMenu.getMenu().findItem(R.id.menu_chat_ficha).setVisible(true);

            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId()==R.id.menu_chat_ficha){
                    // The client sheet is not opened when the popup was raised from inside
                    // iuMenuVenta or iuMenuAdminCliente; the tap is still consumed.
                    if(!(v.getContext() instanceof iuMenuVenta) && !(v.getContext() instanceof iuMenuAdminCliente)) {
                        // The screen is launched only if the client is found by code and address
                        // code; otherwise the menu entry does nothing.
                        Cliente cli = Cliente.buscar(this.item.codigo, this.item.codigoDir);
                        if (cli != null) {
                            Intent intent = new Intent(v.getContext(), iuMenuAdminCliente.class);
                            // The admin screen receives the client code and the address code under
                            // the keys "CLIENTE" and "DIERNV".
                            intent.putExtra("CLIENTE", this.item.codigo);
                            intent.putExtra("DIERNV", this.item.codigoDir);
                            v.getContext().startActivity(intent);
                        }
                    }
                    // Returning true marks the entry as handled even when no screen was started;
                    // other entries return false.
                    return true;
                }
                return false;
            });
            /*
            Hasta aquí pondría el icono de los 3 puntitos, pero vamos a permitir que se visualice
             */

            MenuPopupHelper menuHelper = new MenuPopupHelper(v.getContext(), (MenuBuilder) popupMenu.getMenu(), v);
            // The menu is shown through this helper rather than popupMenu.show(), with icons
            // forced on; the item listener set above still handles taps on the entries.
            menuHelper.setForceShowIcon(true);
            menuHelper.show();
        }else{
            listener.onClick(getAdapterPosition(), item, itemView);
        }
    }
}
