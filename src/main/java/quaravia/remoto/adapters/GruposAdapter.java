/*
 * Shows chat groups, client contacts and section header strings in one Object list; each row's
 * view type comes from the runtime class of its item. Grupo rows are chats, BaseCliente rows are
 * contacts, and any other item, here the header strings, becomes a separator. The usual order is
 * the "Conversaciones" header, then groups, then a "Contactos" header and contacts. Holder taps
 * return through the two onClick overloads and are passed to the outer listener.
 */
package quaravia.remoto.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.remoto.apirest.BaseCliente;
import quaravia.remoto.chat.grupo.Grupo;

public class GruposAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GrupoViewHolder.Listener {


    public interface Listener {

        void onChatClick(Grupo chat,View view);
        void onContactoClick(BaseCliente cliente,View view);
        Grupo getLastGroupClicked();
    }

    /**
     * The default listener ignores taps, and getLastGroupClicked returns null until setListener
     * replaces it.
     */
    public Listener listener = new Listener() {
        @Override
        public void onChatClick(Grupo chat,View view) { }

        @Override
        public void onContactoClick(BaseCliente cliente,View view) {

        }

        @Override
        public Grupo getLastGroupClicked() {
            return null;
        }
    };

    final int TYPE_CHAT= 1;
    final int TYPE_CONTACT = 2;
    final int TYPE_SEPARADOR = 3;

    /**
     * List order is display order; setChats and setContacts keep headers in front of their
     * sections.
     */
    final ArrayList<Object> chats = new ArrayList<>();

    public GruposAdapter setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public GruposAdapter setChats(ArrayList<Grupo> items) {

        // Call order matters: if contacts were added first, the list is not empty, so no
        // "Conversaciones" header is added and the groups land after the contacts.
        if (getChats().size() == 0) {
            chats.add("Conversaciones");
            chats.addAll(1, items);
        } else {
            // Los nuevos chats se insertan delante del primer chat existente
            int index = 1;
            // For example, ["Conversaciones", g1, "Contactos", c1] stops at index 1, putting new
            // groups before g1. ["Conversaciones"] alone skips the loop and appends at 1.
            // ["Conversaciones", "Contactos", c1] finds no Grupo and appends at the end.
            for (; index < getChats().size(); index++) {
                if (!(getChats().get(index) instanceof Grupo))
                    continue;
                break;
            }
            chats.addAll(index, items);
        }
        notifyDataSetChanged();
        return this;
    }

    public GruposAdapter setContacts(ArrayList<BaseCliente> items) {

        // An empty contact list changes nothing and adds no "Contactos" header.
        if (items.size() == 0)
            return this;

            // The header is added only when the list ends with a group, so later calls append
            // contacts under the existing header; with no groups, contacts follow "Conversaciones"
            // directly.
            if (chats.size() > 0) {
                if (chats.get(chats.size() - 1) instanceof Grupo)
                    chats.add("Contactos");
            }
            chats.addAll(items);
            notifyDataSetChanged();

        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == TYPE_CHAT)
            return GrupoViewHolder.create(parent);

        else if (type == TYPE_CONTACT)
            return ContactsViewHolder.create(parent);
        else
            return SeparadorViewHolder.create(parent);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getChats().get(position);
         if (item instanceof Grupo)
            return  TYPE_CHAT ;
        else if (item instanceof BaseCliente)
            return TYPE_CONTACT;
        else return TYPE_SEPARADOR;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof GrupoViewHolder) {
            GrupoViewHolder holderChat = (GrupoViewHolder)holder;
            holderChat.render((Grupo)chats.get(pos));
            // Rebinding sets this adapter as listener so the Grupo overload of onClick is reached.
            holderChat.listener = this;
        } else if (holder instanceof ContactsViewHolder) {
            ContactsViewHolder holderContact = (ContactsViewHolder)holder;
            holderContact.render((BaseCliente)chats.get(pos));
            // ContactsViewHolder takes a GrupoViewHolder.Listener, which this adapter implements;
            // its row taps reach the BaseCliente overload.
            holderContact.listener = this;
        } else {
            SeparadorViewHolder holderSeparador = (SeparadorViewHolder)holder;
            holderSeparador.render(chats.get(pos).toString());
        }
    }

    @Override
    public void onClick(int position, Grupo dato, View view) {
        listener.onChatClick(dato,view);
    }

    @Override
    public void onClick(int position, BaseCliente dato, View view) {
        listener.onContactoClick(dato,view);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public ArrayList<Object> getChats() {
        return chats;
    }

    /**
     * The index counts headers and contacts too, so it is an adapter position; it returns -1 when
     * no group has that id.
     */
    public int findChatIndex(String id) {
        int result = -1;

        for (int i = 0; i < chats.size(); i++) {
            Object item = chats.get(i);
            if (item instanceof Grupo && ((Grupo)item).id.equals(id)) {
                return i;
            }
        }

        return result;
    }

    /**
     * Same search as findChatIndex, but it returns the group itself, or null when none matches.
     */
    public Grupo findChat(String id) {
        Grupo chatAux;
        for (int i = 0; i < chats.size(); i++) {
            Object item = chats.get(i);
            if (item instanceof Grupo) {
                chatAux = (Grupo)item;
                if (chatAux.id.equals(id)) {
                    return chatAux;
                }
            }
        }
        return null;
    }

}
