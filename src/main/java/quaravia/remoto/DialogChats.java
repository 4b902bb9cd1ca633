package quaravia.remoto;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import quaravia.maestros.Cliente;
import quaravia.remoto.adapters.GruposAdapter;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.BaseCliente;
import quaravia.remoto.apirest.SimpleChatsListener;
import quaravia.remoto.apirest.SimpleClientesRemotosListener;
import quaravia.remoto.apirest.SimpleListener;
import quaravia.remoto.chat.ChatInstance;
import quaravia.remoto.chat.grupo.Grupo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.Parametros;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;

import overlay.quaravia.interfazUsuario.R;

/**
 * Lists chat groups and remote contacts, opens a DialogChat for the one picked, and keeps unread
 * counts current from ChatInstance events.
 */
@AndroidLayout(R.layout.dialog_chats)
public class DialogChats
        extends BaseAutowireDialogFragment
        implements ChatInstance.IChatInstanceHandler
{
    GruposAdapter adapter;

    boolean inicializado = true;

    @AndroidView(R.id.list_activity_chats)
    RecyclerView list;

    @AndroidView(R.id.pb_activity_chat)
    ProgressBar pbLoading;

    public static DialogChats newInstance() {
        Bundle argumentos = new Bundle();
        DialogChats fragment = new DialogChats();
        fragment.setArguments(argumentos);
        return fragment;
    }

    /**
     * An earlier fragment tagged DialogChats is removed first, so only one is shown. The back
     * stack entry lets Back close it.
     */
    public DialogChats ShowDialog(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("DialogChats");
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack(null);
        show(ft, "DialogChats");
        return this;
    }

    /**
     * Held in a field so onMenssajeRecived can ask which group is open.
     */
    final GruposAdapter.Listener gruposAdapterListener = new GruposAdapter.Listener() {

        private Grupo lastGroupClicked;


        @Override
        public Grupo getLastGroupClicked() {
            return lastGroupClicked;
        }

        @Override
        public void onChatClick(Grupo g, View view) {
            // Opening a chat clears its unread count.
            g.mensajesSinLeer = 0;
            // g.ultimoMensaje must not be null here. This row is refreshed at the end, after the
            // selection has moved.
            int previous = adapter.findChatIndex(g.ultimoMensaje.groupId);{
                // The previous selection is cleared and its row redrawn, so only one row shows as
                // selected.
                if (lastGroupClicked != null){
                    lastGroupClicked.selected = false;

                    int index = adapter.findChatIndex(lastGroupClicked.id);

                    adapter.notifyItemChanged(index);
                }
                g.selected = true;

                lastGroupClicked = g;
            }

            // Without a view, the layout passed on is null.
            int layoutId = null == getView()
                    ? 0
                    : R.id.ly_activity_chat;

            View detallePedidoLayout = getView() == null
                    ? null
                    : getView().findViewById(layoutId);


            DialogChat.newInstance(g.id)
                  .ShowDialog(getChildFragmentManager(), detallePedidoLayout);

            adapter.notifyItemChanged(previous);
        }

        // Does nothing when the view is gone or the code matches no Cliente. A contact that
        // already has a group opens like a chat click. Otherwise the new chat goes into
        // ly_activity_chat when the layout has it, or shows as a dialog.
        @Override
        public void onContactoClick(BaseCliente baseCliente, View view) {

            if (getView() == null) return;

            Cliente cliente = Cliente.buscar(baseCliente.codigo);

            if (cliente == null) return;

            DialogChat dialog = DialogChat.newInstance(
                    baseCliente.codigo,
                    baseCliente.codigoDir
            );

            int index = adapter.findChatIndex(baseCliente.getGrupoId());
            if (index > -1) {
                onChatClick((Grupo) adapter.getChats().get(index), view);
                return;
            }
            else {
                ViewGroup layout = getView().findViewById(R.id.ly_activity_chat);
                if (layout != null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(layout.getId(), dialog);
                    transaction.commit();
                } else {
                    dialog.ShowDialog(getChildFragmentManager());
                }
            }
        }
    };

    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {

        // Parameters are loaded only when the agent code is still null.
        if (Parametros.getInstance().par902_CodigoAgente == null)
            Parametros.getInstance().InicializarParametros();

        // initWidgets sets the layout manager before init attaches the adapter and starts loading.
        initWidgets();
        initData();

        init(container);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is used once: it is cleared and the dialog closes.
        if (ApiRest.getInstance().ignorarReconexion) {
            ApiRest.getInstance().ignorarReconexion = false;

            dismiss();
        }

        // Paired with removeListener in onDestroy.
        ChatInstance.getInstance().addListener(this);

        inicializado = true;
    }

    @Override
    public void onDestroy() {
        ChatInstance.getInstance().removeListener(this);
        super.onDestroy();
    }

    void initWidgets() {

        list.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
        });


        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(10);

        list.setLayoutManager(layoutManager);

    }

    void init(View root) {

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        (adapter = new GruposAdapter())
                .setListener(gruposAdapterListener);

        list.setAdapter(adapter);


        // Contacts are requested only after chats arrive, so setContacts always follows setChats.
        // The progress bar is shown and hidden for each request.
        ApiRest.getInstance().chats.getAsynk(new SimpleChatsListener() {
            @Override
            public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<Grupo> parsed) {
                adapter.setChats(parsed);
                pbLoading.setVisibility(View.GONE);

                ApiRest.getInstance().clientesRemotos.getAsynk(new SimpleClientesRemotosListener() {
                    @Override
                    public void onPostApiRestStart(RemoteConnection.RemoteRequest request) {
                        pbLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPostApiRestEnd(RemoteConnection.ConnectionResponse response, ArrayList<BaseCliente> parsed) {
                        adapter.setContacts(parsed);
                        pbLoading.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    void initData() {
    }

    @Override
    public boolean onMenssajeRecived(Mensaje mensaje) {

        // Messages for groups not in the list are ignored. The count rises by one, but goes back
        // to zero when the group is the one last clicked.
        post(() -> {
            int position = adapter.findChatIndex(mensaje.groupId);

            if (position > -1){
                Grupo grupo = (Grupo) adapter.getChats().get(position);
                grupo.ultimoMensaje = mensaje;
                grupo.mensajesSinLeer++;

                if (gruposAdapterListener.getLastGroupClicked() == grupo)
                    grupo.mensajesSinLeer = 0;

                ApiRest.getInstance()
                        .marcarGrupoComoLeido(mensaje.groupId, new  SimpleListener<>());

                adapter.notifyItemChanged(position);
            }
        });

        return true;
    }

    @Override
    public boolean onMenssajeSended(Mensaje mensaje) {

        // Sending to a listed group resets its unread count and shows the message as the latest.
        int position = adapter.findChatIndex(mensaje.groupId);

        if (position != -1) {

            Grupo grupo = (Grupo) adapter.getChats().get(position);
            grupo.mensajesSinLeer = 0;
            grupo.ultimoMensaje = mensaje;
            adapter.notifyItemChanged(position);
        }

        return false;
    }
}
