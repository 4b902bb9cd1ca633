/*
 * Feeds a RecyclerView chat screen from one flat list that mixes Mensaje objects with date
 * strings, which act as separator rows, and picks a self, remote or separator layout for each
 * item. Messages enter through addItems, which inserts a date row whenever the day changes within
 * the batch, or through addItem, which appends with no separators. Both also record each message
 * by id in a side map. Each bind fills the row's text and attachment preview (article, image, file
 * or document) and sets a click listener that forwards to a ChatAdapterHandler. PDF attachments
 * get a first-page PNG preview that is rendered with Pdfium and written to disk.
 */
package quaravia.remoto.adapters;

import agency.tango.android.avatarview.utils.StringUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.chat.RecyclerAdapterWithLoader;
import quaravia.remoto.chat.RemoteArticulo;
import quaravia.remoto.chat.RemoteDocumento;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.FileTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class ChatAdapter extends RecyclerAdapterWithLoader<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private static final int LOCAL = 0;
    private static final int REMOTO = 1;
    private static final int SEPARADOR = 2;
    /**
     * Starts as a no-op handler, so the click listeners can call it without null checks until
     * setChatHandler replaces it.
     */
    ChatAdapterHandler chatHandler = new SimpleChatAdapterHandler();

    /**
     * Returns this so the call can be chained after construction or after addItems.
     */
    public ChatAdapter setChatHandler(ChatAdapterHandler chatHandler) {
        this.chatHandler = chatHandler;
        return this;
    }

    /**
     * Keeps the base name up to its first dot and swaps the rest for ".png": if
     * FileTools.getFileName yields "report.v2.pdf", the result is "report.png". A name with no
     * dot, or one whose only dot is at index 0, is returned unchanged.
     */
    static String getPreviewFilename(String filename) {
        String name = FileTools.getFileName(filename);
        if (name.indexOf(".") > 0)
            name = name.substring(0, name.indexOf(".")) + ".png";
        return name;
    }

    /**
     * Builds a preview of page 0 of the PDF and returns the image file, or a File with an empty
     * path if any step throws. The existence check looks for the preview in the PDF's own folder,
     * while a newly rendered preview is saved under Sistema.TEMP_PATH by saveImage. The render
     * runs synchronously on the caller's thread, which here is the bind call.
     */
    private static File generateImageFromPdf(Uri pdfUri) {

        String filename = getPreviewFilename(pdfUri.getPath());
        // Removing the last path segment leaves the PDF's directory with its trailing slash, so
        // appending filename gives a sibling path such as "/dir/report.png".
        File outVal = new File(pdfUri.getPath().replace(pdfUri.getLastPathSegment(), "") + filename);

        if (outVal.exists())
            return outVal;

        int pageNumber = 0;
        PdfiumCore pdfiumCore = new PdfiumCore(App.getContext());
        try {
            PdfDocument pdfDocument = pdfiumCore.newDocument(App.getContext().getContentResolver().openFileDescriptor(pdfUri, "r"));

            // Pdfium needs the page opened before its size can be read or it can be rendered.
            pdfiumCore.openPage(pdfDocument, pageNumber);

            // Page sizes come in PDF points and are used directly as pixel dimensions, so an A4
            // page (595 x 842 points) gives a 595 x 842 bitmap.
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNumber);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNumber);

            // Render the first page into a bitmap of the page's size
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageNumber, 0, 0,
                    width, height);

            File preview = saveImage(bitmap, filename);
            pdfiumCore.closeDocument(pdfDocument);

            return preview;
        } catch (Exception ignored) {
            return new File("");
        }
    }

    /**
     * Writes the bitmap as a PNG named filename inside Sistema.TEMP_PATH, creating that directory
     * if it is missing. On any exception the returned File has an empty path instead of the
     * target. The stream is closed in finally whether or not the write succeeded, and close errors
     * are ignored.
     */
    private static File saveImage(Bitmap bmp, String filename) {
        FileOutputStream out = null;
        File file = null;

        try {
            file = new File(Sistema.TEMP_PATH);
            if (!file.exists())
                file.mkdirs();

            file = new File(file, filename);
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            file = new File("");
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) { /*ignored*/ }
        }
        return file;
    }

    /**
     * Callbacks fired from the row click listeners set up in onBindViewHolder; the order in which
     * they are called differs between local and remote rows.
     */
    public interface ChatAdapterHandler {
        /**
         * Evento al hacer click en cualquier mensaje
         */
        void onMensajeClick(ChatAdapter adapter, Mensaje mensaje, int position);

        /**
         * Evento cuando el mensaje tiene incluido un adjunto
         */
        void onMensajeWithAttachClick(ChatAdapter adapter, Mensaje mensaje, int position);

        /**
         * Evento cuando el mensaje tiene incluido un adjunto de tipo Articulo
         */
        void onMensajeWithArticuloClick(ChatAdapter adapter, Mensaje mensaje, int position);

        /**
         * Evento cuando el mensaje tiene incluido un adjunto de tipo Documento
         */
        void onMensajeWithDocumentoClick(ChatAdapter adapter, Mensaje mensaje, int position);
    }

    /**
     * No-op implementation, so a caller can subclass it and override only the events it needs.
     */
    public static class SimpleChatAdapterHandler implements ChatAdapterHandler {

        @Override
        public void onMensajeWithAttachClick(ChatAdapter adapter, Mensaje mensaje, int position) {

        }


        @Override
        public void onMensajeWithArticuloClick(ChatAdapter adapter, Mensaje mensaje, int position) {

        }

        @Override
        public void onMensajeClick(ChatAdapter adapter, Mensaje mensaje, int position) {

        }

        @Override
        public void onMensajeWithDocumentoClick(ChatAdapter adapter, Mensaje mensaje, int position) {

        }
    }

    /**
     * Pairs a message with the list index it had when it was inserted. The index is not updated
     * when later inserts shift the list.
     */
    public static class InternalMensaje {
        public Mensaje mensaje;
        public int adapterPosition;

        public InternalMensaje(int adapterPosition, Mensaje mensaje) {
            this.mensaje = mensaje;
            this.adapterPosition = adapterPosition;
        }
    }

    /**
     * Holds Mensaje items and String day labels, the separators, in display order; an adapter
     * position is an index into this list.
     */
    ArrayList<Object> mensajes = new ArrayList<>();
    /**
     * Keyed by Mensaje.id, so a repeated id replaces the earlier entry.
     */
    HashMap<Integer, InternalMensaje> hashMensajes = new HashMap<>();

    @Override
    public int getItemViewType(int position) {
        // A Mensaje becomes LOCAL or REMOTO according to IsLocalProfile; any other element, which
        // is a day string, becomes SEPARADOR.
        Object mensaje = this.mensajes.get(position);
        if (mensaje instanceof Mensaje)
            return ((Mensaje) mensaje).IsLocalProfile() ? ChatAdapter.LOCAL : ChatAdapter.REMOTO;
        else
            return ChatAdapter.SEPARADOR;
    }

    /**
     * Appends at the end of the list; the overload below does the separator work.
     */
    public ChatAdapter addItems(ArrayList<Mensaje> items) {
        return addItems(this.mensajes.size(), items);
    }

    public ChatAdapter addItems(Mensaje[] items) {
        return addItems(this.mensajes.size(), items);
    }

    public ChatAdapter addItems(int position, Mensaje[] items) {
        return addItems(position, new ArrayList<Mensaje>(Arrays.asList(items)));
    }

    /**
     * Inserts items starting at position and adds a day-label string before any message whose day
     * differs from the previous message in this batch. The first message only seeds ultimoDia, so
     * it never gets a separator, even if it falls on a different day from the item already before
     * position. Example: days A, A, B inserted at 0 gives [msgA, msgA, "B", msgB]; i ends at 4 and
     * notifyItemRangeInserted(0, 4) covers the separator too.
     */
    public ChatAdapter addItems(int position, ArrayList<Mensaje> items) {
        String ultimoDia = "";
        int i = position;
        for (int j = 0; j < items.size(); j++) {
            Mensaje mensaje = items.get(j);

            if (StringUtils.isNullOrEmpty(ultimoDia))
                ultimoDia = DateTools.toFechaHumano(mensaje.getFechaAsCalendar());

            // Compares the human-readable day strings from DateTools, not timestamps, so two
            // messages are on the same day only when their formatted labels match.
            if (!DateTools.toFechaHumano(mensaje.getFechaAsCalendar()).equals(ultimoDia)) {
                mensajes.add(i, DateTools.toFechaHumano(mensaje.getFechaAsCalendar()));
                // Moves i past the separator so the message goes right after it.
                i++;
            }
            ultimoDia = DateTools.toFechaHumano(mensaje.getFechaAsCalendar());
            mensajes.add(i, mensaje);

            // Stores i after any separator, so the recorded index points at the message itself.
            hashMensajes.put(mensaje.id, new InternalMensaje(i, mensaje));

            i++;
        }
        // i - position counts messages plus the separators added, which is the exact number of new
        // rows.
        notifyItemRangeInserted(position, i - position);
        return this;
    }

    /**
     * Appends a single message with no day separator. It does nothing if an element already in the
     * list is equal by Mensaje.equals.
     */
    public ChatAdapter addItem(Mensaje mensaje) {
        if (this.mensajes.contains(mensaje))
            return this;
        int position;

        position = this.mensajes.size();
        this.mensajes.add(position, mensaje);
        hashMensajes.put(mensaje.id, new InternalMensaje(position, mensaje));
        notifyItemInserted(position);

        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only the three known codes reach here. Any other
        // code throws.
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case LOCAL:
                return new LocalChatViewholder(inflate.inflate(R.layout.row_chat_self, parent, false));

            case REMOTO:
                return new RemoteChatViewholder(inflate.inflate(R.layout.row_chat_remote, parent, false));

            case ChatAdapter.SEPARADOR:
                return new SeparatorChatViewholder(inflate.inflate(R.layout.row_chat_separator, parent, false));

            default:
                throw new InvalidParameterException("Los chats no soportan los tipos de mensaje " + viewType);
        }
    }


    static class SeparatorChatViewholder extends RecyclerView.ViewHolder {
        TextView lblTexto;

        public SeparatorChatViewholder(View itemView) {
            super(itemView);

            lblTexto = itemView.findViewById(R.id.lbl_row_chat_separador_texto);
        }

        /**
         * Shows the day string as given, or the "hoy" resource when DateTools.nowDate() matches
         * the string form of DateTools.fecha for that label. A non-String item shows "Nuevos".
         */
        public void render(Object object) {

            if (object instanceof String) {
                String x = object.toString();
                lblTexto.setText(x);
                if (DateTools.nowDate().equals(DateTools.fecha(x).toString()))
                    lblTexto.setText(R.string.hoy);
            } else
                lblTexto.setText("Nuevos");

        }
    }

    static class RemoteChatViewholder extends RecyclerView.ViewHolder {

        /**
         * Static, so every remote row shares one formatter instance.
         */
        static SimpleDateFormat hf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        TextView lblMensaje;
        TextView lblUltimovisto;
        ViewGroup lyAttachment;
        ImageView imgAttach;
        TextView lblAttachTitulo;
        TextView lblAttachSubtitulo;
        TextView lblAttachSubtitulo2;
        TextView lblUsuario;

        /**
         * The message last bound to this holder. The click listener reads it at click time so that
         * it follows recycling.
         */
        Mensaje m;

        public RemoteChatViewholder(View itemView) {
            super(itemView);


            lblMensaje = itemView.findViewById(R.id.lbl_row_chat_text);
            lblUltimovisto = itemView.findViewById(R.id.lbl_row_chat_hora);

            lyAttachment = itemView.findViewById(R.id.ly_row_chat_attach);
            imgAttach = itemView.findViewById(R.id.img_row_chat_attach_imagen);
            lblAttachTitulo = itemView.findViewById(R.id.img_row_chat_attach_titulo);
            lblAttachSubtitulo = itemView.findViewById(R.id.img_row_chat_attach_subtitulo);
            lblAttachSubtitulo2 = itemView.findViewById(R.id.img_row_chat_attach_subtitulo2);

            lblUsuario = itemView.findViewById(R.id.lbl_row_chat_usuario);
        }

        /**
         * Only renders Mensaje items. Visibility and background are reset first because holders
         * are recycled, and a previous row's attachment state would otherwise remain.
         */
        public void render(Object object) {
            if (object instanceof Mensaje) {
                Mensaje mensaje = (Mensaje) object;
                m = mensaje;
                lblMensaje.setText(mensaje.mensaje);
                // A failure while reading or formatting the date is swallowed, so the time label
                // keeps whatever text it had before.
                try {
                    lblUltimovisto.setText(hf.format(mensaje.getFechaAsCalendar().getTime()));
                } catch (Exception e) {
                }

                lblAttachTitulo.setBackgroundColor(Color.TRANSPARENT);

                lblUsuario.setText(mensaje.userName);

                lyAttachment.setVisibility(View.GONE);
                imgAttach.setVisibility(View.VISIBLE);

                if (mensaje.hasAttachment()) {
                    lyAttachment.setVisibility(View.VISIBLE);

                    if ("articulo".equals(mensaje.tipo_adjunto)) {
                        lblAttachTitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo2.setVisibility(View.VISIBLE);

                        // Parses the raw attachment once and writes the result back into the
                        // message, so later binds of the same message skip parsing. A parse that
                        // gives null hides the details but leaves the layout visible.
                        if (!(mensaje.adjunto instanceof RemoteArticulo))
                            mensaje.adjunto = RemoteArticulo.parse(mensaje.adjunto.toString());

                        if (mensaje.adjunto != null) {

                            RemoteArticulo articulo = (RemoteArticulo) mensaje.adjunto;
                            lblAttachTitulo.setText(articulo.nombre);
                            lblAttachSubtitulo.setText(articulo.precioVenta.concat(" €"));
                            lblAttachSubtitulo2.setText("Ref: ".concat(articulo.codigo));
                            Glide.with(itemView.getContext())
                                    .load(articulo.imagen)
                                    .fitCenter()
                                    .into(imgAttach);
                        }
                    } else if ("imagen".equals(mensaje.tipo_adjunto)) {
                        lblAttachTitulo.setVisibility(View.GONE);
                        lblAttachSubtitulo.setVisibility(View.GONE);
                        lblAttachSubtitulo2.setVisibility(View.GONE);

                        // The attachment holds a path relative to the API host, so the two are
                        // joined by plain string concatenation.
                        Glide.with(itemView.getContext())
                                .load(ApiRest.getInstance().getHost() + mensaje.adjunto)
                                .fitCenter()
                                .into(imgAttach);
                    } else if ("archivo".equals(mensaje.tipo_adjunto)) {
                        lblAttachTitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo2.setVisibility(View.VISIBLE);

                        // The lowercase check makes ".PDF" and ".pdf" both get a rendered preview;
                        // any other extension shows the no_pic_icon drawable.
                        if (mensaje.adjunto.toString().toLowerCase().endsWith(".pdf"))
                            Glide.with(itemView.getContext())
                                    .load(ChatAdapter.generateImageFromPdf(Uri.fromFile(new File(mensaje.adjunto.toString()))))
                                    .fitCenter()
                                    .into(imgAttach);
                        else
                            Glide.with(itemView.getContext())
                                    .load(R.drawable.no_pic_icon)
                                    .fitCenter()
                                    .into(imgAttach);
                    } else if ("documento".equals(mensaje.tipo_adjunto)) {
                        lblAttachTitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo.setVisibility(View.VISIBLE);
                        lblAttachSubtitulo2.setVisibility(View.VISIBLE);

                        // Like the article case, the parsed document is cached back into the
                        // message.
                        if (!(mensaje.adjunto instanceof RemoteDocumento))
                            mensaje.adjunto = RemoteDocumento.parse(mensaje.adjunto.toString());

                        if (mensaje.adjunto != null) {

                            RemoteDocumento documento = ((RemoteDocumento) mensaje.adjunto);
                            // codigo and tipo are joined with no separator between them.
                            lblAttachTitulo.setText("Documento " + documento.codigo + documento.tipo);
                            lblAttachTitulo.setTextColor(Color.RED);
                            lblAttachSubtitulo.setText("Importe de " + documento.importe + " €");
                            imgAttach.setVisibility(View.GONE);
                            // Maps the status codes "0" to "4" to a label and color. Any other
                            // code leaves the text and color from an earlier bind of this holder.
                            switch (documento.estado) {
                                case "0":
                                    lblAttachSubtitulo2.setText("Estado COMUNICANDO");
                                    lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffbb7777"));
                                    break;
                                case "1":
                                    lblAttachSubtitulo2.setText("Estado EN TRAMITE");
                                    lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff7777bb"));
                                    break;
                                case "2":
                                    lblAttachSubtitulo2.setText("Estado PROCESANDO");
                                    lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffbb77bb"));
                                    break;
                                case "3":
                                    lblAttachSubtitulo2.setText("Estado GENERADO");
                                    lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff77bb77"));
                                    break;
                                case "4":
                                    lblAttachSubtitulo2.setText("Estado EN REPARTO");
                                    lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff77ff77"));
                                    break;
                            }
                        } else
                            lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffffffff"));
                    }
                }
            }
        }
    }


    /**
     * Same row rendering as RemoteChatViewholder but without the user-name label, with each
     * attachment type handled in its own helper method.
     */
    static class LocalChatViewholder extends RecyclerView.ViewHolder {

        static SimpleDateFormat hf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        TextView lblMensaje;
        TextView lblUltimovisto;

        ViewGroup lyAttachment;
        ImageView imgAttach;
        TextView lblAttachTitulo;
        TextView lblAttachSubtitulo;
        TextView lblAttachSubtitulo2;

        Mensaje m;

        public LocalChatViewholder(View itemView) {
            super(itemView);


            lblMensaje = itemView.findViewById(R.id.lbl_row_chat_text);
            lblUltimovisto = itemView.findViewById(R.id.lbl_row_chat_hora);

            lyAttachment = itemView.findViewById(R.id.ly_row_chat_attach);
            imgAttach = itemView.findViewById(R.id.img_row_chat_attach_imagen);
            lblAttachTitulo = itemView.findViewById(R.id.img_row_chat_attach_titulo);
            lblAttachSubtitulo = itemView.findViewById(R.id.img_row_chat_attach_subtitulo);
            lblAttachSubtitulo2 = itemView.findViewById(R.id.img_row_chat_attach_subtitulo2);
        }

        /**
         * Resets the attachment area before branching, as recycled holders may still show a
         * previous message's attachment. Attachment types other than the four named leave the area
         * visible with whatever it last showed.
         */
        public void render(Object object) {
            if (object instanceof Mensaje) {
                Mensaje mensaje = (Mensaje) object;
                m = mensaje;
                lblMensaje.setText(mensaje.mensaje);
                try {
                    lblUltimovisto.setText(hf.format(mensaje.getFechaAsCalendar().getTime()));
                } catch (Exception e) {
                }

                lblAttachTitulo.setBackgroundColor(Color.TRANSPARENT);
                lyAttachment.setVisibility(View.GONE);
                imgAttach.setVisibility(View.VISIBLE);

                if (mensaje.hasAttachment()) {
                    lyAttachment.setVisibility(View.VISIBLE);

                    if ("articulo".equals(mensaje.tipo_adjunto)) {
                        setUpViewForAttachedArticulo(mensaje);
                    } else if ("imagen".equals(mensaje.tipo_adjunto)) {
                        setUpViewForAttachedImage(mensaje);
                    } else if ("archivo".equals(mensaje.tipo_adjunto)) {
                        setUpForAttachedFile(mensaje);
                    } else if ("documento".equals(mensaje.tipo_adjunto)) {
                        setUpForAttachedDocument(mensaje);
                    }
                }
            }
        }

        /**
         * Hides the image and shows the document code, amount and status. Unlike the remote row,
         * the red here is applied to the title's background, which render resets to transparent on
         * every bind.
         */
        private void setUpForAttachedDocument(Mensaje mensaje) {
            lblAttachTitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo2.setVisibility(View.VISIBLE);

            // Parses once and caches the parsed document in the message, so later binds reuse it.
            if (!(mensaje.adjunto instanceof RemoteDocumento))
                mensaje.adjunto = RemoteDocumento.parse(mensaje.adjunto.toString());

            if (mensaje.adjunto != null) {

                RemoteDocumento documento = ((RemoteDocumento) mensaje.adjunto);
                lblAttachTitulo.setText("Documento " + documento.codigo + documento.tipo);
                lblAttachTitulo.setBackgroundColor(Color.RED);
                lblAttachSubtitulo.setText("Importe de " + documento.importe + " €");
                imgAttach.setVisibility(View.GONE);
                // Status codes outside "0" to "4" leave the subtitle text and color from a
                // previous bind.
                switch (documento.estado) {
                    case "0":
                        lblAttachSubtitulo2.setText("Estado COMUNICANDO");
                        lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffbb7777"));
                        break;
                    case "1":
                        lblAttachSubtitulo2.setText("Estado EN TRAMITE");
                        lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff7777bb"));
                        break;
                    case "2":
                        lblAttachSubtitulo2.setText("Estado PROCESANDO");
                        lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffbb77bb"));
                        break;
                    case "3":
                        lblAttachSubtitulo2.setText("Estado GENERADO");
                        lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff77bb77"));
                        break;
                    case "4":
                        lblAttachSubtitulo2.setText("Estado EN REPARTO");
                        lblAttachSubtitulo2.setTextColor(Color.parseColor("#ff77ff77"));
                        break;
                }
            } else
                lblAttachSubtitulo2.setTextColor(Color.parseColor("#ffffffff"));
        }

        /**
         * When StringTools.endsWithInvariant reports a ".pdf" suffix, the preview is rendered with
         * generateImageFromPdf; otherwise the no_pic_icon drawable is loaded. The PDF render
         * happens during binding, before Glide receives the result.
         */
        private void setUpForAttachedFile(Mensaje mensaje) {
            lblAttachTitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo2.setVisibility(View.VISIBLE);


            Glide.with(itemView.getContext())
                    .load(StringTools.endsWithInvariant(mensaje.adjunto, ".pdf") ?
                            ChatAdapter.generateImageFromPdf(Uri.fromFile(new File(mensaje.adjunto.toString()))) :
                            R.drawable.no_pic_icon)
                    .fitCenter()
                    .into(imgAttach);


        }

        /**
         * Hides all three captions so only the image loaded from the API host plus the relative
         * path is shown.
         */
        private void setUpViewForAttachedImage(Mensaje mensaje) {

            lblAttachTitulo.setVisibility(View.GONE);
            lblAttachSubtitulo.setVisibility(View.GONE);
            lblAttachSubtitulo2.setVisibility(View.GONE);

            Glide.with(itemView.getContext())
                    .load(ApiRest.getInstance().getHost() + mensaje.adjunto)
                    .fitCenter()
                    .into(imgAttach);
        }

        /**
         * A parse that gives null returns early, leaving the caption texts and image from an
         * earlier bind.
         */
        private void setUpViewForAttachedArticulo(Mensaje mensaje) {

            lblAttachTitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo.setVisibility(View.VISIBLE);
            lblAttachSubtitulo2.setVisibility(View.VISIBLE);

            if (!(mensaje.adjunto instanceof RemoteArticulo))
                mensaje.adjunto = RemoteArticulo.parse(mensaje.adjunto.toString());

            if (mensaje.adjunto == null)
                return;

            RemoteArticulo articulo = (RemoteArticulo) mensaje.adjunto;
            lblAttachTitulo.setText(articulo.nombre);
            lblAttachSubtitulo.setText(articulo.precioVenta.concat(" €"));
            lblAttachSubtitulo2.setText("Ref: " + articulo.codigo);
            Glide.with(itemView.getContext())
                    .load(articulo.imagen)
                    .fitCenter()
                    .into(imgAttach);
        }
    }

    /**
     * Returns the id of the earliest Mensaje, or -1 for an empty list. The loop stops before the
     * last index, and if no Mensaje turns up there it falls back to casting element 0.
     */
    public int getPrimerID() {
        if (this.mensajes.size() == 0)
            return -1;

        for (int i = 0; i < this.mensajes.size() - 1; i++) {
            if (mensajes.get(i) instanceof Mensaje)
                return ((Mensaje) this.mensajes.get(i)).id;
        }
        return ((Mensaje) this.mensajes.get(0)).id;
    }

    /**
     * Scans backwards so trailing items are skipped until the newest Mensaje is found; an empty
     * list returns -1.
     */
    public int getUltimoID() {
        if (this.mensajes.size() == 0)
            return -1;

        for (int i = this.mensajes.size() - 1; i >= 0; i--) {
            if (this.mensajes.get(i) instanceof Mensaje)
                return ((Mensaje) this.mensajes.get(i)).id;
        }

        // Reached only when no element is a Mensaje; it casts the last element directly.
        return ((Mensaje) this.mensajes.get(this.mensajes.size() - 1)).id;
    }

    /**
     * Counts messages and separator strings alike, since both are rows.
     */
    @Override
    public int getItemCount() {
        return this.mensajes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderChat, int position) {

        // Dispatches by holder class rather than by view type; a separator holder gets no click
        // listener.
        if (holderChat instanceof RemoteChatViewholder) {
            RemoteChatViewholder holder = (RemoteChatViewholder) holderChat;

            holder.render(mensajes.get(position));
            holder.itemView.setOnClickListener((v) -> {
                // holder.m and getAdapterPosition are read when the click happens, not at bind
                // time, so a recycled holder reports its current message. Remote order:
                // onMensajeClick, then the article or document callback, then
                // onMensajeWithAttachClick.
                this.chatHandler.onMensajeClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());
                if (holder.m.hasAttachment()){
                    if (holder.m.tipo_adjunto.equals("articulo"))
                        this.chatHandler.onMensajeWithArticuloClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());
                    else if (holder.m.tipo_adjunto.equals("documento"))
                        this.chatHandler.onMensajeWithDocumentoClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());

                    this.chatHandler.onMensajeWithAttachClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());
                }
            });
        } else if (holderChat instanceof LocalChatViewholder) {
            LocalChatViewholder holder = (LocalChatViewholder) holderChat;

            holder.render(mensajes.get(position));
            holder.itemView.setOnClickListener((v) -> {
                this.chatHandler.onMensajeClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());
                if (holder.m.hasAttachment()) {

                    // Local rows call the attach callback before the article callback and never
                    // call onMensajeWithDocumentoClick.
                    this.chatHandler.onMensajeWithAttachClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());
                    if (holder.m.tipo_adjunto.equals("articulo"))
                        this.chatHandler.onMensajeWithArticuloClick(ChatAdapter.this, holder.m, holder.getAdapterPosition());

                }
            });
        } else if (holderChat instanceof SeparatorChatViewholder) {
            SeparatorChatViewholder holder = (SeparatorChatViewholder) holderChat;
            holder.render(mensajes.get(position));
        }
    }

    /**
     * Retorna el Object en el indice pasado por parametro
     */
    public Object getItem(int index) {
        // An out-of-range index is caught and gives null instead of an exception.
        try {
            return this.mensajes.get(index);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the live id map itself, so changes made through it affect the adapter without any
     * notify call.
     */
    public HashMap<Integer, InternalMensaje> getMensajes() {
        try {
            return this.hashMensajes;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the backing list directly; callers that change it must notify the adapter
     * themselves.
     */
    public ArrayList<Object> getItems() {
        try {
            return this.mensajes;
        } catch (Exception e) {
        }
        return null;
    }
}
