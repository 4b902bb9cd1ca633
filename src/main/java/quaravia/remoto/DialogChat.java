/*
 * Shows one chat conversation for a customer and shipping-address pair as a dialog or embedded
 * fragment. The agent can type messages, attach an article, a photo or a file, and send them.
 * postCreate reads the arguments, builds the group id from the customer and address codes, loads
 * the customer, prepares a draft Mensaje and wires the widgets and the ChatAdapter. onResume then
 * registers with ChatInstance and pages messages through ApiRest: older pages are prepended when
 * the list nears its top, and newer ones are appended after a send, a push for this group or a
 * later resume. Message clicks go through a replaceable ChatHandler, whose default opens article
 * cards or remote sales documents.
 */
package quaravia.remoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import quaravia.articulos.domain.Articulo;
import quaravia.busquedas.articulos.BusquedaArticulo;
import quaravia.interfazUsuario.frgVisorFotos;
import quaravia.interfazUsuario.iuMenuAdminCliente;
import quaravia.maestros.Cliente;
import quaravia.remoto.adapters.ChatAdapter;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.remoto.apirest.SimpleListener;
import quaravia.remoto.chat.ChatInstance;
import quaravia.remoto.chat.RecyclerAdapterWithLoader;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.RemoteDocumento;
import quaravia.remoto.chat.grupo.Grupo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.remoto.chat.mensaje.MensajesResult;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.CameraTool;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;
import quaravia.ventas.Venta;
import quaravia.ventas.iuMenuVenta;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.dialog_chat)
public class DialogChat extends BaseAutowireDialogFragment implements ChatInstance.IChatInstanceHandler {
    /**
     * Argument keys. postCreate dismisses the dialog unless all three are present, which is why
     * every newInstance overload sets them all and passes "" when no article is to be attached.
     */
    public static final String ARG_COD_CLIENTE = "codCliente";
    public static final String ARG_COD_DIR = "coddir";
    public static final String ARG_COD_ARTICULO_AUTO = "codArticuloInsertarAuto";
    @AndroidView(R.id.list_activity_chat_mensajes)
    RecyclerView list;
    @AndroidView(R.id.txt_activity_chat_mensaje)
    EditText txtMensaje;
    @AndroidView(R.id.btn_activity_chat_send)
    View btnEnviar;
    @AndroidView(R.id.txt_activity_chat_llamar)
    View btnLlamar;
    @AndroidView(R.id.btn_activity_chat_attach)
    View btnAdjuntar;
    @AndroidView(R.id.btn_activity_chat_adjunto_borrar)
    View btnEliminarAdjunto;
    @AndroidView(R.id.btn_activity_chat_opcionescliente)
    View btnOpcionesCliente;
    @AndroidView(R.id.pb_activity_chat_loading)
    ProgressBar pbLoading;
    @AndroidView(R.id.lbl_activity_chat_fechaactual)
    TextView lblFechaActual;
    @AndroidView(R.id.ly_activity_chat_adjunto_preview)
    ViewGroup lyAdjunto;
    @AndroidView(R.id.img_activity_chat_adjunto_preview)
    ImageView imgPreview;
    @AndroidView(R.id.lbl_activity_chat_adjunto_titulo)
    TextView lblPreviewTitulo;
    @AndroidView(R.id.lbl_activity_chat_adjunto_subtitulo)
    TextView lblPreviewSubtitulo;
    @AndroidView(R.id.lbl_activity_chat_adjunto_subtitulo2)
    TextView lblPreviewSubtitulo2;
    @AndroidView(R.id.lbl_activity_chat_profilename)
    TextView lblRemoteProfileName;
    @AndroidView(R.id.lvl_activity_chat_ultimovisto)
    TextView lblRemoteProfileLastAccess;

    ActivityResultLauncher<Uri> mGetContent;

    /**
     * Rebuilds the customer and address codes from a group id and uses datos[0] and datos[1] in
     * that order, so the parsed array must have at least two elements.
     */
    public static DialogChat newInstance(String idGrupo) {
        String[] datos = Grupo.parseDatosClienteFromIdGrupo(idGrupo);
        return newInstance(datos[0], datos[1], "");
    }

    public static DialogChat newInstance(String codCliente, String coddir) {
        return newInstance(codCliente, coddir, "");
    }

    /**
     * A null or empty codArticuloAuto means nothing is pre-attached. A non-empty code is looked up
     * in postCreate and, if the article exists, attached to the draft before the dialog is first
     * drawn.
     */
    public static DialogChat newInstance(String codCliente, String coddir, String codArticuloAuto) {
        Bundle args = new Bundle();
        args.putString(ARG_COD_CLIENTE, codCliente);
        args.putString(ARG_COD_DIR, coddir);
        args.putString(ARG_COD_ARTICULO_AUTO, codArticuloAuto);
        DialogChat chat = new DialogChat();
        chat.setArguments(args);
        return chat;
    }

    /**
     * Any fragment already registered under the "DialogChat" tag is removed in the same
     * transaction that shows this one, so only one chat dialog stays on screen. The back-stack
     * entry lets Back pop the dialog.
     */
    public DialogChat ShowDialog(FragmentManager fragmentManager) {
        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("DialogChat");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        show(ft, "DialogChat");
        return this;
    }

    /**
     * With a container view, the dialog is embedded in place of whatever occupies that view's id,
     * with no back-stack entry. With null, it takes the same remove-then-show path as
     * ShowDialog(FragmentManager).
     */
    public DialogChat ShowDialog(FragmentManager fragmentManager, View fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(fragment.getId(), this).commit();
        } else {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment prev = fragmentManager.findFragmentByTag("DialogChat");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            show(ft, "DialogChat");
        }
        return this;
    }

    /**
     * Attachment menu opened from the attach button. It reaches the dialog through a
     * WeakReference, and showPopupWindow does nothing once that reference has been cleared.
     */
    private static class PopUpClass {
        WeakReference<DialogChat> chat;

        public PopUpClass(DialogChat chat) {
            this.chat = new WeakReference<>(chat);
        }

        public void showPopupWindow(final View btnAnchor) {
            if (chat == null || chat.get() == null) return;
            DialogChat chatRef = chat.get();
            // The dialog's root is passed only so the inflated layout gets proper layout params.
            // attachToRoot is false because the PopupWindow, not the dialog, owns the view.
            View popupView = LayoutInflater.from(btnAnchor.getContext()).inflate(R.layout.popup_adjuntar, (ViewGroup) chatRef.getView(), false);

            //Specify the length and width through constants
            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;

            //Make Inactive Items Outside Of PopupWindow
            boolean focusable = true;

            //Create a window with our parameters
            final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
            // Placed at the bottom-right of the anchor's window and offset vertically by the
            // button's measured height. The anchor only supplies the window, so the popup does not
            // move with the button.
            popupWindow.showAtLocation(btnAnchor, Gravity.BOTTOM | Gravity.RIGHT, 0, btnAnchor.getMeasuredHeight());

            // Article search. The picked row is turned into a RemoteArticulo priced for the chat's
            // customer and its promotion, then put on the draft message. The preview refreshes and
            // the popup closes only once a row is actually chosen.
            popupView.findViewById(R.id.btn_popup_buscar).setOnClickListener(v -> {
                BusquedaArticulo busquedaArticulo = new BusquedaArticulo();
                busquedaArticulo.setRowSelectedListener(resultado -> {
                    RemoteArticulo remoteArticulo = RemoteArticulo.parse(resultado.articulo, chatRef.cliente, resultado.promocion);
                    chatRef.currentMensaje.addAdjunto(remoteArticulo);
                    chatRef.updateInterfazAdjunto();
                    popupWindow.dismiss();
                });
                busquedaArticulo.show(chatRef.getParentFragmentManager());
            });
            // The camera intent comes from cameraTool. The captured file is attached later, in
            // startForResultTakePhoto, and only when the camera returns RESULT_OK.
            popupView.findViewById(R.id.btn_popup_foto).setOnClickListener(v -> {
                chatRef.startForResultTakePhoto.launch(chatRef.cameraTool.getPhotoInten(chatRef.getActivity()));
                popupWindow.dismiss();
            });
            popupView.findViewById(R.id.btn_popup_archivor).setOnClickListener(v -> popupWindow.dismiss());

            //Tocar la ventana fuera de los botones la cierra
            popupView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // performClick is called before dismissing so the view still reports the touch
                    // as a click, as Android expects when a view handles touches itself.
                    v.performClick();
                    popupWindow.dismiss();
                    return true;
                }
            });
        }
    }

    public DialogChat() {

    }

    /**
     * Stays empty until postCreate joins the customer and address codes. recreateCurrentMensaje
     * copies it into the draft, so it must be set before the first draft is created.
     */
    private String grupoID = "";
    String codCliente;
    Cliente cliente;
    String coddir;
    String codArticuloInsertarAuto;
    Articulo articuloAuto;

    /**
     * Opens the sales menu in editing mode for a local copy of a remote document, through
     * mStartForResult. If the document's customer is not found locally, a message is shown and
     * nothing is launched. tablaLineas is cleared on the passed object itself, so the caller's
     * Documento also loses its lines before it is put in the intent.
     */
    private void abridMenuDeVenta(Documento documento) {
        Intent intent = new Intent(getActivity(), iuMenuVenta.class);
        intent.putExtra("TIPO_DOCUMENTO", documento.getTipo());
        Cliente cliente = Cliente.buscar(documento.getCodigoCliente());
        if (cliente == null) {
            Sistema.showMessage("Error obteniendo cliente", "No se ha localizado el cliente asociado al documento remoto obtenido : " + documento.getCodigoCliente());
            return;
        }
        cliente.getDireccionDeEnvio(documento.getCodigoDirEnvio(), "");
        documento.tablaLineas.clear();
        intent.putExtra("DOCUMENTOS", documento);
        intent.putExtra("EDITANDO", true);
        intent.putExtra("CLIENTE", cliente);

        try {
            Log.e("overlay","Menu de venta lanzando desde chat");
            Log.e("overlay","Menu de venta lanzando desde chat");
            // Launch failures are only logged, so the chat stays open when the sales menu cannot
            // start.
            mStartForResult.launch(intent);
        } catch (Exception ex) {
            Logger.log(ex);
        }
    }

    /**
     * Callbacks for message clicks forwarded from the ChatAdapter handler built in init.
     * onMensajeWithAttachClick is reached only for attachment types other than "articulo" and
     * "documento".
     */
    public interface ChatHandler {
        void onMensajeClick(DialogChat chat, Mensaje mensaje);

        void onMensajeWithArticuloClick(DialogChat chat, Mensaje mensaje);

        void onMensajeWithDocumentoClick(DialogChat chat, Mensaje mensaje);

        void onMensajeWithAttachClick(DialogChat chat, Mensaje mensaje);
    }

    /**
     * No-op implementation, so a handler can override only the callbacks it needs.
     */
    public static class SimpleChatHandler implements ChatHandler {

        @Override
        public void onMensajeClick(DialogChat chat, Mensaje mensaje) {

        }

        @Override
        public void onMensajeWithArticuloClick(DialogChat chat, Mensaje mensaje) {

        }

        @Override
        public void onMensajeWithDocumentoClick(DialogChat chat, Mensaje mensaje) {

        }

        @Override
        public void onMensajeWithAttachClick(DialogChat chat, Mensaje mensaje) {

        }
    }

    /**
     * Replaces the default handler entirely. Article cards and document opening then happen only
     * if the new handler does them. Returns this so it can be chained after newInstance.
     */
    public DialogChat setChatHandler(ChatHandler chatHandler) {
        this.chatHandler = chatHandler;
        return this;
    }

    /**
     * Default handler: article clicks open the local article card, and document clicks try to open
     * the matching local sales document.
     */
    ChatHandler chatHandler = new SimpleChatHandler() {
        @Override
        public void onMensajeWithArticuloClick(DialogChat chat, Mensaje mensaje) {
            // Looks up the local article by the code carried in the RemoteArticulo attachment. If
            // it is missing, an error is shown instead of a card.
            Articulo articulo = Articulo.buscar(((RemoteArticulo) mensaje.adjunto).codigo);
            if (articulo == null) {
                Sistema.showMessage("Error", "Parece que el artículo seleccionado no se encuentra disponible en la base de datos, consulta con el administrador");
                return;
            }
            articulo.mostrarFicha();
        }

        @Override
        public void onMensajeWithDocumentoClick(final DialogChat chat, Mensaje mensaje) {
            //Si el estado del documento es 1 y no encontramos el objeto nos referimos que fue descargado por otro terminal.
            RemoteDocumento remoteDocumento = (RemoteDocumento) mensaje.adjunto;
            // Uses only the first character of the remote type, so tipo must be non-empty here.
            Documento documento = Documento.buscar(remoteDocumento.codigo, remoteDocumento.tipo.charAt(0), false);
            // Decision table: estado "1" with no local copy shows a message and stops. Otherwise
            // nothing happens while a sale is active. With no active sale, estado "0" triggers a
            // remote download even when a local copy exists, and any other estado opens the sales
            // menu only when the document was found. For example, estado "1", found locally and no
            // active sale opens abridMenuDeVenta.
            if ("1".equals(remoteDocumento.estado) && documento == null) {
                Sistema.showMessage("Imposible", "El documento remoto se ha descargado pero no parece estar localmente. Puede que otro terminal con el mismo agente lo haya consumido antes.\nPruebe a reiniciar el chat.");
                return;
            }
            // Nothing happens while a sale is in progress. The document opens only when it exists
            // locally.
            if (Venta.getInstance() == null) {

                if ("0".equals(remoteDocumento.estado)) {
                    // This only fetches the remote documents and reports the outcome. It does not
                    // open the document afterwards, so the user must click the message again once
                    // the download has finished.
                    ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener() {
                        @Override
                        public void onApiRestStart(RemoteConnection.RemoteRequest remoteRequest) {
                            Sistema.showMessage("Espere", "El documento parece que aun no se ha descargado, espere un momento mientras obtenemos los documentos remotos.");
                        }

                        @Override
                        public void onPostApiRestEnd(RemoteConnection.ConnectionResponse connectionResponse, ArrayList<Documento> value) {
                            if (value.size() > 0) {
                                Sistema.showMessage("Descaga completa", "El documento ya debería haberse descargado, intentelo de nuevo.");
                            } else {
                                Sistema.showMessage("Advertencia", "No se han descargado documentos remotos, es posible que se haya hecho paralelamente a la busqueda actual. Pruebe a reentrar en el chat para actualizar los datos.");
                            }
                        }
                    });
                } else if (documento != null) {
                    DialogChat.this.abridMenuDeVenta(documento);
                }
            }
        }

    };

    /**
     * Registered as a field initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. The same applies to startForResultTakePhoto.
     */
    final ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            result.getData();
        }

    });

    /**
     * Order matters. The arguments are validated first and the parameters loaded next, because the
     * draft's userId needs the agent code. The group id is set before recreateCurrentMensaje, the
     * auto article is attached before updateInterfazAdjunto shows it, and init creates the
     * chatAdapter that onResume's paging relies on.
     */
    @Override
    protected void postCreate(Bundle savedInstanceState, ViewGroup container) {
        if (getArguments() == null ||
                !getArguments().containsKey(ARG_COD_CLIENTE) ||
                !getArguments().containsKey(ARG_COD_DIR) ||
                !getArguments().containsKey(ARG_COD_ARTICULO_AUTO)

        ) {
            Logger.log("No se han pasado los datos necesarios para la inicializacion de " + DialogChat.class.getName());
            dismiss();
            return;
        }
        // Loads the parameters when the agent code is still missing, since recreateCurrentMensaje
        // builds userId from par902_CodigoAgente.
        if (Parametros.getInstance().par902_CodigoAgente == null) {
            Parametros.getInstance().InicializarParametros();
        }
        codCliente = getArguments().getString(ARG_COD_CLIENTE);
        coddir = getArguments().getString(ARG_COD_DIR);
        codArticuloInsertarAuto = getArguments().getString(ARG_COD_ARTICULO_AUTO);
        // Group id format, e.g. codCliente "C1" and coddir "02" give "C1|02". Both the draft
        // messages and every ApiRest call for this chat use it.
        grupoID = codCliente + "|" + coddir;
        cliente = Cliente.buscar(codCliente);
        // When the customer is unknown, dismissal is requested but setup continues. cliente is set
        // to Cliente.nuevoCliente() so the code that follows still has a non-null customer.
        if (cliente == null) {
            Sistema.showMessage("Cliente no localizado " + codCliente, "No se ha podido obtener los datos del cliente, asegurese de tener los mismos datos en su dispositivo y la nube");
            dismissAllowingStateLoss();
            cliente = Cliente.nuevoCliente();
        }
        cliente.getDireccionDeEnvio(coddir, "00");
        recreateCurrentMensaje();

        // A pre-selected article is attached to the draft without user action. A code that is not
        // found is only logged, and the draft stays empty.
        if (StringTools.isNotNullOrEmpty(codArticuloInsertarAuto)) {
            articuloAuto = Articulo.buscar(codArticuloInsertarAuto);
            if (articuloAuto != null) {
                RemoteArticulo remoteArticulo = RemoteArticulo.parse(articuloAuto, cliente, null);

                currentMensaje.addAdjunto(remoteArticulo);
            } else {
                Logger.log("No se ha localizado el artículo automatico : " + codArticuloInsertarAuto);
            }
        }
        initWidgets();
        initData();
        init();
        updateInterfazAdjunto();
    }

    /**
     * Starts a fresh, empty draft tied to this group and to the agent, e.g. agent code "7" gives
     * userId "7|agente". It runs once in postCreate and again in onMenssajeSended after each sent
     * message.
     */
    void recreateCurrentMensaje() {
        currentMensaje = new Mensaje();
        currentMensaje.userId = Parametros.getInstance().par902_CodigoAgente + "|agente";
        currentMensaje.groupId = grupoID;
    }

    /**
     * Refreshes the attachment preview from the draft. A null adjunto hides the panel and clears
     * its image and labels. Otherwise tipo_adjunto picks the cast: "articulo" means
     * RemoteArticulo, while "imagen" and "archivo" mean File.
     */
    void updateInterfazAdjunto() {
        if (currentMensaje.adjunto == null) {
            lyAdjunto.setVisibility(View.GONE);
            imgPreview.setImageBitmap(null);
            lblPreviewTitulo.setText("");
            lblPreviewSubtitulo.setText("");
            lblPreviewSubtitulo2.setText("");
            return;
        }
        lyAdjunto.setVisibility(View.VISIBLE);
        switch (currentMensaje.tipo_adjunto) {
            case "articulo":
                RemoteArticulo articulo = (RemoteArticulo) currentMensaje.adjunto;
                // The image URL is rutaImagenes concatenated directly with articulo.imagen, with
                // no separator added. The price label appends " €" to the string form of
                // precioVenta, e.g. 12.5 becomes "12.5 €".
                Glide
                        .with(imgPreview.getContext())
                        .load(Parametros.getInstance().rutaImagenes + articulo.imagen)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .fitCenter()
                        .into(imgPreview);
                lblPreviewTitulo.setText(articulo.nombre);
                lblPreviewSubtitulo.setText(String.format("%s €", articulo.precioVenta));
                lblPreviewSubtitulo2.setText(String.format("Ref : %s", articulo.codigo));
                break;
            case "imagen":
                File file = (File) currentMensaje.adjunto;
                if (!file.exists()) return;
                // Glide's memory and disk caches are both skipped so the current file contents are
                // read each time, even when a new photo reuses a previously loaded path.
                Glide
                        .with(imgPreview.getContext())
                        .load(file.getAbsolutePath())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .fitCenter()
                        .into(imgPreview);
                lblPreviewTitulo.setText(file.getName());
                lblPreviewSubtitulo.setText(file.getParent());
                // Raw size in bytes, e.g. 20480 for a 20 KB file, shown without units.
                lblPreviewSubtitulo2.setText(String.valueOf(file.length()));
                break;
            case "archivo":
                file = (File) currentMensaje.adjunto;
                lblPreviewTitulo.setText(file.getName());
                lblPreviewSubtitulo.setText(file.getParent());
                lblPreviewSubtitulo2.setText(String.valueOf(file.length()));
                break;
            default:
        }
    }

    /**
     * Attaches the file cameraTool captured to, but only on RESULT_OK. A cancelled capture leaves
     * the draft and its preview unchanged.
     */
    final ActivityResultLauncher<Intent> startForResultTakePhoto = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            this.currentMensaje.addAdjunto(this.cameraTool.getFile());
            updateInterfazAdjunto();
        }
    });

    CameraTool cameraTool = new CameraTool(Sistema.FOTOS_PATH, "chat_photo.jpg");

    PopUpClass popUpClass;

    ChatAdapter chatAdapter;

    Mensaje currentMensaje;
    /**
     * Set after the first onResume. The first resume loads only the newest page; later resumes
     * also fetch messages newer than the last one shown, catching up on anything missed while
     * paused.
     */
    boolean inicializado = false;

    @Override
    public void onResume() {
        super.onResume();
        if (ApiRest.getInstance().ignorarReconexion) {
            ApiRest.getInstance().ignorarReconexion = false;
            dismiss();
        }
        // The listener is added on every resume and removed in onPause, so push notifications are
        // handled only while the dialog is in the foreground.
        ChatInstance.getInstance().addListener(this);
        if (inicializado) obtenerMensajesPosteriores();
        obtenerMensajesAnteriores();
        inicializado = true;
    }

    @Override
    public void onPause() {
        ChatInstance.getInstance().removeListener(this);
        super.onPause();
    }

    /**
     * Page size. A page with fewer than 20 messages marks the start of the history as reached,
     * which stops further loading at the top.
     */
    private static final int MAX_ELEMENTOS_REMOTOS = 20;

    /**
     * Requests the page before the oldest loaded message. The cursor is the adapter's first ID
     * minus one, e.g. 120 becomes 119, while 0 or less is passed unchanged.
     */
    void obtenerMensajesAnteriores() {
        int desdeActual = chatAdapter.getPrimerID();
        if (desdeActual > 0) desdeActual -= 1;
        ApiRest.getInstance().getMensajesChatAnterioresAsync(grupoID, desdeActual, new SimpleListener<MensajesResult>() {
            @Override
            public void onPostApiRestStart(RemoteConnection.RemoteRequest remoteRequest) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPostApiRestEnd(RemoteConnection.ConnectionResponse connectionResponse, MensajesResult value) {
                try {
                    // On a connection or credential error, setEnded(false) keeps the loader active
                    // so a later scroll to the top can retry. The finally block still hides the
                    // spinner.
                    if (connectionResponse.hasError() || connectionResponse.hasCredentialsError()) {
                        chatAdapter.setEnded(false);
                        return;
                    }
                    // The item count taken before insertion tells whether this was the first page.
                    // Only then does the list jump to the newest message at the bottom; older
                    // pages are prepended without moving the view.
                    int ultimaPosicion = chatAdapter.getItemCount();
                    chatAdapter.setLoaded();
                    if (value.mensajes.size() <MAX_ELEMENTOS_REMOTOS) {
                        chatAdapter.setEnded(true);
                    }
                    // The page is reversed, then inserted as one block at position 0, ahead of the
                    // messages already shown.
                    Collections.reverse(value.mensajes);
                    chatAdapter.addItems(0, value.mensajes);
                    if (ultimaPosicion == 0) {
                        list.scrollToPosition(chatAdapter.getItemCount() - 1);
                    }

                    // After each successful page, the group is marked as read on the server, and
                    // the reply is ignored.
                    ApiRest.getInstance().marcarGrupoComoLeido(grupoID, new SimpleListener<>());
                } finally {
                    pbLoading.setVisibility(View.INVISIBLE);
                    // The floating date label is shown only when there is at least one message.
                    // This runs on both the success and the error paths.
                    lblFechaActual.setVisibility(chatAdapter.getItemCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Appends messages newer than the last loaded ID and scrolls to them, e.g. with 30 items and 2
     * arrivals it scrolls to position 31. An empty result changes nothing.
     */
    void obtenerMensajesPosteriores() {
        int desdeActual = chatAdapter.getUltimoID();
        ApiRest.getInstance().getMensajesChatPosterioresAsync(grupoID, desdeActual, new SimpleListener<MensajesResult>() {
            @Override
            public void onPostApiRestEnd(RemoteConnection.ConnectionResponse connectionResponse, MensajesResult value) {
                if (value.mensajes.size() == 0) return;
                int count = chatAdapter.getItemCount();
                chatAdapter.addItems(value.mensajes);
                list.smoothScrollToPosition(count + 1);
            }
        });
    }

    void initWidgets() {
        txtMensaje.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of the search, done or send IME actions, or a hardware Enter key-down, sends
                // the draft exactly like the send button. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    currentMensaje.mensaje = txtMensaje.getText().toString();
                    SendMensaje(currentMensaje);
                    // The text box is cleared as soon as sending starts. The draft object and its
                    // attachment are replaced only later, in onMenssajeSended.
                    txtMensaje.getText().clear();
                    return true;
                }
                return false;
            }
        });
        // Dials the phone number of the customer's shipping address, env_telefono.
        btnLlamar.setOnClickListener(view -> Sistema.llamar(cliente.env_telefono));
        btnAdjuntar.setOnClickListener(view -> {

            popUpClass = new PopUpClass(DialogChat.this);
            popUpClass.showPopupWindow(view);
        });
        btnEnviar.setOnClickListener(v -> {
            currentMensaje.mensaje = txtMensaje.getText().toString();
            SendMensaje(currentMensaje);
            txtMensaje.getText().clear();
        });
        // Passes null to addAdjunto, then rebuilds the preview from currentMensaje.adjunto.
        btnEliminarAdjunto.setOnClickListener(view -> {
            currentMensaje.addAdjunto(null);
            updateInterfazAdjunto();
        });
        // Opening the customer card is skipped when the host activity is the sales menu or the
        // customer admin screen. The button is also hidden there, and the click handler repeats
        // the check.
        btnOpcionesCliente.setOnClickListener(view -> {
            if (activityPadreEsVentaOMenuPrincipal()) {
                return;
            }

            abrirFichaDeCliente();
        });
        btnOpcionesCliente.setVisibility(activityPadreEsVentaOMenuPrincipal() ? View.GONE : View.VISIBLE);
        // Vertical and not reversed, so the newest message sits at index getItemCount() - 1, which
        // the scroll calls target.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        llm.setItemPrefetchEnabled(true);
        llm.setInitialPrefetchItemCount(10);
        list.setLayoutManager(llm);
    }

    /**
     * Re-reads the customer by code and does nothing if it no longer exists. The admin screen
     * receives the raw codes under "CLIENTE" and "DIERNV", not the Cliente object.
     */
    private void abrirFichaDeCliente() {
        Cliente cliente =Cliente.buscar(this.cliente.codigo);
        if (cliente==null){
            return;
        }
        Intent intent = new Intent(getActivity(), iuMenuAdminCliente.class);
        intent.putExtra("CLIENTE", codCliente);
        intent.putExtra("DIERNV", coddir);
        startActivity(intent);
    }

    private boolean activityPadreEsVentaOMenuPrincipal() {
        return getActivity() instanceof iuMenuVenta || getActivity() instanceof iuMenuAdminCliente;
    }

    /**
     * Sends asynchronously. On success for this group, newer messages are fetched so the sent
     * message appears as stored on the server. Errors and null replies are only logged, and the
     * draft is kept.
     */
    void SendMensaje(Mensaje mensaje) {
        mensaje.sendAsync(new SimpleListener<Mensaje>() {
            @Override
            public void onPostApiRestEnd(RemoteConnection.ConnectionResponse connectionResponse, Mensaje enviado) {
                if (connectionResponse.hasError()) {
                    Logger.log("Error enviando mensaje de chat : " + connectionResponse.getError());
                    return;
                }
                if (enviado == null) {
                    Logger.log("Se ha recibido un mensaje NULL");
                    return;
                }
                if (enviado.groupId.equals(grupoID)) {
                    obtenerMensajesPosteriores();
                }
            }
        });
    }

    void init() {
        lblFechaActual.setVisibility(View.INVISIBLE);
        // Falls back to nombreComercial when the shipping name is null or empty. The last-access
        // label shows the device's current time, not a value from the server.
        lblRemoteProfileName.setText(StringTools.isNullOrEmpty(cliente.env_nombre) ? cliente.nombreComercial : cliente.env_nombre);
        lblRemoteProfileLastAccess.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        // The adapter is created here, so init must run before the first onResume, which pages
        // through it.
        chatAdapter = new ChatAdapter();
        chatAdapter.setChatHandler(new ChatAdapter.ChatAdapterHandler() {
            @Override
            public void onMensajeClick(ChatAdapter chatAdapter, Mensaje m, int position) {
                chatHandler.onMensajeClick(DialogChat.this, m);
            }

            @Override
            public void onMensajeWithAttachClick(ChatAdapter chatAdapter, Mensaje m, int position) {
                // Article and document attachments return early because they have their own
                // callbacks. For other types the ChatHandler is notified first; images then open
                // in the photo viewer and anything else opens as a local file.
                if (m.tipo_adjunto.equals("articulo")) return;
                if (m.tipo_adjunto.equals("documento")) return;
                chatHandler.onMensajeWithAttachClick(DialogChat.this, m);
                if (m.tipo_adjunto.equals("imagen")) {
                    frgVisorFotos frgVisorFotos = new frgVisorFotos();
                    // The image URL is the ApiRest host concatenated directly with the
                    // attachment's string form.
                    ArrayList<String> urls = new ArrayList<>(Collections.singletonList(ApiRest.getInstance().getHost() + m.adjunto.toString()));
                    frgVisorFotos.setImages(urls).show(getParentFragmentManager().beginTransaction(), "visorImagen", true);
                } else Sistema.openFileExternal(new File(m.adjunto.toString()));
            }

            @Override
            public void onMensajeWithArticuloClick(ChatAdapter chatAdapter, Mensaje m, int position) {
                chatHandler.onMensajeWithArticuloClick(DialogChat.this, m);
            }

            @Override
            public void onMensajeWithDocumentoClick(ChatAdapter chatAdapter, Mensaje m, int position) {
                chatHandler.onMensajeWithDocumentoClick(DialogChat.this, m);
            }
        });
        list.setAdapter(chatAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE dd 'de' MMMM yyyy", Locale.getDefault());
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Holds the message last used for the label, so the date is recomputed only when a
            // different message becomes the first visible one.
            Mensaje anterior = null;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int pos = chatAdapter.findFirstVisibleItemPosition();
                // Items that are not a Mensaje leave the label unchanged.
                Object item = chatAdapter.getItem(pos);
                if (item instanceof Mensaje) {
                    Mensaje m = (Mensaje) item;
                    if (anterior == m) return;
                    anterior = m;
                    String nowDate = DateTools.nowDate();
                    String mensajeDate = DateTools.fecha(m.fecha).toString();
                    // Today shows R.string.hoy and yesterday shows R.string.ayer. Any other day
                    // shows the full weekday, day, month name and year, capitalised. If that
                    // formatting throws, the text from DateTools.toFechaHumano is used instead.
                    if (nowDate.equals(mensajeDate)) {
                        lblFechaActual.setText(R.string.hoy);
                    } else {
                        String yesterday = DateTools.nowHumanDate(-1);
                        if (yesterday.equals(DateTools.toFechaHumano(m.fecha))) {
                            lblFechaActual.setText(R.string.ayer);
                        } else
                            try {
                                String texto = StringTools.capitalizar(dayFormat.format(m.fecha));
                                lblFechaActual.setText(texto);
                            } catch (Exception ex) {
                                lblFechaActual.setText(DateTools.toFechaHumano(m.fecha));
                            }
                    }
                }
            }
        });
        // With an inverted threshold of 20, more loading is requested as the user nears the top of
        // the list, where the older messages are.
        chatAdapter.setVisibleThreshold(20);
        chatAdapter.setInvertedThreshold(true);
        chatAdapter.setOnLoadMoreListener(new RecyclerAdapterWithLoader.OnLoadMoreListener() {
            boolean primeraCarga = true;

            @Override
            public void onLoadMore() {
                // The first onLoadMore is ignored because the first page is requested by onResume.
                // Only later triggers page further back.
                if (primeraCarga) {
                    primeraCarga = false;
                    return;
                }
                obtenerMensajesAnteriores();
            }
        });
    }

    @Override
    public boolean onMenssajeRecived(Mensaje mensaje) {
        // Pushes for other groups are ignored. A push for this conversation fetches only what
        // comes after the last loaded ID.
        if (mensaje.groupId.equals(grupoID)) {
            obtenerMensajesPosteriores();
        }
        return false;
    }

    @Override
    public boolean onMenssajeSended(Mensaje mensaje) {
        // Only on a non-null sent message: scroll to the bottom, start a fresh draft and hide the
        // attachment preview. An attachment therefore stays on the draft until this callback runs.
        if (mensaje != null) {
            list.scrollToPosition(chatAdapter.getItemCount() - 1);
            recreateCurrentMensaje();
            updateInterfazAdjunto();
        }
        return false;
    }

    void initData() {

    }
}
