/*
 * Client for the remote REST server. A lazily built singleton reads the server host from the
 * terminal preferences and the access token saved by the last login. It then offers login,
 * download of remote order documents, remote state changes, chat messages and groups, and the
 * remote client list. Most calls start their own thread and run the request through the shared
 * RemoteConnection. They report server and credential errors to one ApiListener, and drive a
 * listener through start, end and last-call callbacks, each also posted through App.mHanler.
 * Requests are checked for cancellation between steps, and the first page of a PDF can be rendered
 * to a PNG.
 */
package quaravia.remoto.apirest;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quaravia.interfazUsuario.frgConfiguracionDelTerminal;
import quaravia.interfazUsuario.series.data.SeriesRepository;
import quaravia.interfazUsuario.series.domain.Serie;
import quaravia.interfazUsuario.series.domain.SeriesList;
import quaravia.remoto.Helper;
import quaravia.remoto.RemoteConnection;
import quaravia.remoto.RemoteConnection.ConnectionResponse;
import quaravia.remoto.RemoteConnection.RemoteRequest;
import quaravia.remoto.chat.ChatInstance;
import quaravia.remoto.chat.grupo.Grupo;
import quaravia.remoto.chat.mensaje.Mensaje;
import quaravia.remoto.chat.mensaje.MensajesResult;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.FileTools;
import quaravia.tools.Logger;
import quaravia.ventas.Documento;

public class ApiRest {
    /**
     * Single shared object. It is assigned before the helper objects are built, so their
     * constructors can call getInstance and get this object back instead of recursing.
     */
    private static ApiRest instance;
    /**
     * Set to true only by a login whose response carried an access_token. Nothing in this class
     * sets it back to false.
     */
    public boolean conectado = false;
    public RemoteConnection conn;
    public ClientesRemotos clientesRemotos;
    public Chats chats;
    /**
     * Requests are added with addSingle and removed in the finally block of the worker that ran
     * them.
     */
    private RequestPools peticiones = new RequestPools();
    public boolean ignorarReconexion = false;
    /**
     * Base URL of the server, read by init from the host_remoto key of the terminal preferences.
     * It is empty when not configured.
     */
    private String HOST = "";
    /**
     * Access token from the last login, also kept in the Quaravia preferences. Login sets it to
     * empty when the response cannot be parsed.
     */
    private String token = "";
    /**
     * Each method reports server or credential errors here with the response code and message. The
     * default does nothing until setListener replaces it.
     */
    private ApiListener apiListener = (codigo, error) -> { //Listener vacio

    };
    /**
     * Remote document states, sent as the estado query value. In this class TRAMITE is requested
     * after a downloaded order is saved locally, and TEMPORAL when that save is undone.
     */
    public static final String ESTADO_TEMPORAL = "0";
    public static final String ESTADO_TRAMITE = "1";
    public static final String ESTADO_PROCESANDO = "2";
    public static final String ESTADO_GENERANDO = "3";
    public static final String ESTADO_REPARTO = "4";

    public boolean esConectado() {
        return conectado;
    }

    /**
     * Builds the singleton on the first call. The constructor reads the host, then the connection
     * and the client and chat helpers are attached. The helpers capture the host at this moment.
     */
    public static ApiRest getInstance() {
        if (instance == null) {
            instance = new ApiRest();
            instance.conn = new RemoteConnection();
            instance.clientesRemotos = new ClientesRemotos();
            instance.chats = new Chats();

            // The token is read from the same "Quaravia" preferences file that LoginAsync writes,
            // so a token from an earlier session is reused until the next login. It is empty when
            // none was saved.
            instance.token = App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE)
                    .getString("access_token", "");
        }
        return instance;
    }

    /**
     * Only reads the host. conn, clientesRemotos, chats and the saved token are set by
     * getInstance, so an object made directly with new lacks them.
     */
    public ApiRest() {

        init();
    }

    //Obtiene el token de acceso y lo guarda en las preferencias.
    public ApiRest LoginAsync(String usuario, String clave, Listener<String> listener) {
        // The body sent to /api/login holds user, password and the device id from
        // Sistema.GoogleID. String.valueOf turns a null argument into the text null instead of
        // failing.
        JsonObject body = new JsonObject();
        body.addProperty("username", String.valueOf(usuario));
        body.addProperty("password", String.valueOf(clave));
        body.addProperty("deviceid", String.valueOf(Sistema.GoogleID));
        final String requestBody = new Gson().toJson(body);
        RemoteRequest request = new RemoteConnection.RemoteRequest(HOST, "/api/login").setBody(requestBody);
        request.tag = listener;
        peticiones.addSingle(request);
        // Work runs on a new thread. Callbacks come in pairs: the plain one on this thread and the
        // Post one queued on App.mHanler. The last-call pair in finally runs even after
        // cancellation, a null response or an exception.
        new Thread() {
            @Override
            public void run() {
                listener.onApiRestStart(request);
                App.mHanler.post(() -> listener.onPostApiRestStart(request));
                try {
                    ConnectionResponse response = conn.post(request);
                    if (response != null) {
                        if (request.isCancelado()) return;
                        // On a server or credential error the old token stays and apiListener is
                        // told. The listener still receives the end callbacks, carrying that old
                        // token.
                        if (response.hasError() || response.hasCredentialsError()) {
                            apiListener.onError(response.getResponseCode(), response.getError());
                        } else {
                            try {
                                JSONObject responseRawJson = new JSONObject(response.getResponse());
                                // conectado is set only after getString finds the key. A body
                                // without access_token leaves it unchanged and stores an empty
                                // token.
                                token = responseRawJson.getString("access_token");
                                conectado = true;
                            } catch (JSONException e) {
                                Logger.log("Error obteniendo token : " + e);
                                token = "";
                            }
                            // The result, empty on parse failure, is written here so getInstance
                            // reads it on the next start.
                            App.getInstance().getSharedPreferences("Quaravia", Context.MODE_PRIVATE).edit()
                                    .putString("access_token", token).apply();
                        }
                        if (request.isCancelado()) return;
                        listener.onApiRestEnd(response, token);
                        App.mHanler.post(() -> listener.onPostApiRestEnd(response, token));
                    }
                } catch (Exception e) {
                    Logger.log("Error en el login", e);

                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);

                    peticiones.remove(request);
                }
            }
        }.start();
        // Returns at once, before the request finishes, so calls can be chained.
        return this;

    }

    //Obtiene los documentos de pedido remotos.
    //Si no solo se listan, se guardan con la primera serie de pedido y se incrementa la serie.
    //El campo docRemoto contiene el codigoDocumento original remoto
    public ApiRest getDocumentosRemotosAsync(boolean soloListar, DocumentosRemotosListener listener) {
        RemoteRequest request = new RemoteRequest(HOST, "/api/interno/documentos");
        peticiones.addSingle(request);
        new Thread() {
            @Override
            public void run() {
                Logger.log("Tratando de obtener documentos remotos: " + request);
                // Only series of type P are candidates, and the first one receives every saved
                // document. With none, a message is shown and the thread returns before any
                // listener callback or pool removal.
                SeriesList series = SeriesRepository.get().findAll().filtrarByTipo('P');
                if (series.size() == 0) {
                    Sistema.showMessage("Error obteniendo documentos remotos", "No hay series de pedido para asignar a los documentos");
                    return;
                }

                ArrayList<Documento> documentos = new ArrayList<>();
                // Same callback order as LoginAsync. The start pair is reached only after the
                // series check.
                listener.onApiRestStart(request);
                App.mHanler.post(() -> listener.onPostApiRestStart(request));

                try {
                    // The same serieDestino is used for the whole batch, so its counter must be
                    // advanced between documents.
                    Serie serieDestino = series.get(0);
                    ConnectionResponse response = conn.get(request);

                    if (response != null) {
                        // Cancellation right after the reply returns before anything is parsed.
                        // Only the last-call callbacks run then.
                        if (request.isCancelado()) return;
                        if (response.hasError() || response.hasCredentialsError()) {
                            Logger.log("Error obteniendo documento remoto segun server:" + response.getError());
                            Logger.log(request.host + request.method, "API");
                            apiListener.onError(response.getResponseCode(), response.getError());
                        } else {

                            Logger.log("Respuesta correcta, recolectando datos");
                            JSONObject responseRawJson = new JSONObject(response.getResponse());
                            // A body without Documentos returns inside try, so only the last-call
                            // callbacks run and the listener gets no end callback.
                            if (!responseRawJson.has("Documentos")) {
                                Logger.log("No se han recibido documentos");
                                return;
                            }
                            JSONArray documentosJson = responseRawJson.getJSONArray("Documentos");
                            Logger.log(documentosJson.length() + " documentos remotos obtenidos");
                            for (int i = 0; i < documentosJson.length(); i++) {
                                // Cancellation is checked before each document. Documents already
                                // saved and registered remotely stay that way.
                                if (request.isCancelado()) return;
                                JSONObject documentoJson = documentosJson.getJSONObject(i);
                                Documento documento = null;
                                try {
                                    Logger.log("Parseando documentos remotos");
                                    // A document that cannot be parsed, for example when its
                                    // client or items are not stored locally, is skipped with a
                                    // message, and the loop goes on.
                                    documento = Helper.parseDocumento(documentoJson.toString());
                                } catch (Exception e) {
                                    Logger.log("Error parseando documento remoto : " + e.getMessage());
                                    Sistema.showMessage("Error obteniendo documentos remotos", "Parece que no es posible obtener un documento. Es posible que el cliente o los articulos no existan localmente. Asegurese de tener los datos actualizados y en sincronia con la App ermota");
                                    continue;
                                }
                                if (documento == null) {
                                    Logger.log("El documento es nulo!");
                                } else {
                                    // In list mode documents are returned as received, with no
                                    // local save and no remote state change.
                                    if (soloListar) {
                                        Logger.log("Solo listar " + documento);
                                        documentos.add(documento);
                                    } else {
                                        // The remote code is copied to docRemoto before the local
                                        // series, number and agent overwrite the fields. The
                                        // remote state calls need both codes.
                                        documento.docRemoto = documento.getcodigoDocumento();
                                        documento.setSerie(serieDestino.serie);
                                        documento.setcodigoDocumento(Documento.getNumDocumento(serieDestino));
                                        documento.setAgente(Parametros.getInstance().par902_CodigoAgente);

                                        if (documento.guardarDocumento()) {
                                            Logger.log("Intentando cambiar estado de documento " + documento.docRemoto);

                                            // The server is asked to move the remote document to
                                            // ESTADO_TRAMITE only after a local save succeeds, and
                                            // the new local code is passed along. Any reply other
                                            // than OK counts as failure.
                                            boolean cambioEstadoDocumentoCorrecto = cambiarEstadoDocumento(documento.docRemoto, documento.getTipo(), ESTADO_TRAMITE, documento.getcodigoDocumento());
                                            if (!cambioEstadoDocumentoCorrecto) {
                                                Logger.log("No se ha podido cambiar el estado remoto del documento " + documento.docRemoto + " y se cancelará su descarga.");
                                                // On failure the local copy is deleted. A second
                                                // call then asks for ESTADO_TEMPORAL, passing the
                                                // local code first and the remote code as the new
                                                // one. Its result is not checked.
                                                documento.borrarDocumento_Bestia();
                                                //Como el documento no se registra finalmente, se devuelve al estado temporal
                                                cambiarEstadoDocumento(documento.getcodigoDocumento(), documento.getTipo(), ESTADO_TEMPORAL, documento.docRemoto);
                                            } else {
                                                // The series is advanced and the document returned
                                                // only when both the save and the remote change
                                                // succeeded. A rejected or unsaved document leaves
                                                // the series untouched here.
                                                serieDestino.incrementar();
                                                documentos.add(documento);
                                                Logger.log("Intentando cambiar estado de documento " + documento.docRemoto);
                                            }
                                        } else {
                                            Logger.log("No se ha podido guardar el documento remoto " + documento.docRemoto);
                                        }
                                    }
                                }
                            }
                        }

                        if (request.isCancelado()) return;
                        // documentos holds only listed or fully registered documents. After a
                        // server error it is empty.
                        listener.onApiRestEnd(response, documentos);
                        App.mHanler.post(() -> listener.onPostApiRestEnd(response, documentos));
                    } else {
                        Logger.log("Respuesta nula");
                    }

                } catch (Exception e) {
                    Logger.log("Error obteniendo documentos remotos : " + e);
                    Logger.log(request.host + request.method, "API");


                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);
                    peticiones.remove(request);
                }
            }
        }.start();

        return this;
    }

    /*
       Cambia el estado del documento remoto.
    * */
    public boolean cambiarEstadoDocumento(String codigoDocumento, char tipo, String estado, String nuevoCodigoDocumento) {
        // Blocks on conn.get, so within this class it runs from the download worker thread. The
        // four values go into the query as they are, tipo as its single character, with no URL
        // encoding.
        RemoteRequest request = new RemoteRequest(HOST,
                String.format("/api/interno/documento/estado?cod_doc=%1$s&tipo_doc=%2$s&estado=%3$s&nuevoCodDoc=%4$s",
                        codigoDocumento,
                        tipo,
                        estado,
                        nuevoCodigoDocumento));
        try {
            ConnectionResponse response = conn.get(request);
            // A null response throws inside try and ends as false, like any other exception.
            if (response.hasError() || response.hasCredentialsError()) {
                Logger.log("Error cambiando estado de documento " + codigoDocumento + tipo + " a " + nuevoCodigoDocumento + "::" + response.getResponseCode() + " / " + response.getError(), "API");
                Logger.log(request.host + request.method, "API");
                apiListener.onError(response.getResponseCode(), response.getError());
            } else {
                Logger.log("No han habido errores cambiando el estado del documento " + codigoDocumento + "." + response.getResponse());
                // Success needs the body to be exactly OK. Any other text returns false without
                // calling apiListener.
                return "OK".equals(response.getResponse());
            }
        } catch (Exception e) {
            Logger.log("Error cambiando estado de documento", e);
            Logger.log(request.host + request.method, "API");


        }
        return false;
    }

    /**
     * Synchronous bulk version: the estado goes in the query and the documents are posted as a
     * Gson JSON array. It returns true only when the reply body is exactly OK, and false on a
     * server error, a null response or any exception.
     */
    public boolean cambiarEstadoDocumentos(ArrayList<BaseDoc> documentos, String estado) {
        RemoteRequest request = new RemoteRequest(HOST,
                String.format("/api/interno/documentos/estado?estado=%1$s",
                        estado));
        Gson gson = new Gson();
        request.body = gson.toJson(documentos);

        try {
            ConnectionResponse response = conn.post(request);
            if (response.hasError() || response.hasCredentialsError()) {
                apiListener.onError(response.getResponseCode(), response.getError());
            } else {
                return "OK".equals(response.getResponse());
            }
        } catch (Exception e) {
            Logger.log("Error cambiando el estado de los documentos", e);
        }
        return false;
    }

    /**
     * Sends a chat message. The group id is a path segment and the text is encoded with Uri.encode
     * into the query. The attachment goes to conn.post with the request, and the reply is parsed
     * back into a Mensaje.
     */
    public ApiRest enviarMensajeChatAsync(Mensaje mensaje, Listener<Mensaje> listener) {
        RemoteRequest request = new RemoteRequest(HOST,
                String.format("/api/chatn/mensaje/%1$s?mensaje=%2$s",
                        mensaje.groupId,
                        Uri.encode(mensaje.mensaje)));
        new Thread() {
            @Override
            public void run() {
                try {
                    listener.onApiRestStart(request);
                    App.mHanler.post(() -> listener.onPostApiRestStart(request));
                    ConnectionResponse response = conn.post(request, mensaje.adjunto);
                    if (response != null) {
                        if (response.hasError() || response.hasCredentialsError()) {
                            apiListener.onError(response.getResponseCode(), response.getError());
                        } else {

                            Mensaje result = new Gson().fromJson(response.getResponse(), Mensaje.class);
                            // The message has already been posted when cancellation is checked.
                            // Cancelling here only suppresses the callbacks.
                            if (request.isCancelado()) return;
                            listener.onApiRestEnd(response, result);
                            // One posted runnable first hands the result to the listener, then
                            // tells ChatInstance it was sent, in that order.
                            App.mHanler.post(() -> {
                                listener.onPostApiRestEnd(response, result);
                                ChatInstance.getInstance().onMenssajeSended(result);
                            });
                        }

                    }

                } catch (Exception e) {
                    Logger.log("Error enviando mensaje", e);
                    Logger.log(request.host + request.method, "API");

                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);
                    peticiones.remove(request);
                }
            }
        }.start();

        return this;
    }

    /**
     * Marks a group as read. The reply is parsed as a Mensaje only to decide the boolean for the
     * listener, which is true when Gson returns a non-null object.
     */
    public ApiRest marcarGrupoComoLeido(String groupId, Listener<Boolean> listener) {
        RemoteRequest request = new RemoteRequest(HOST, String.format("/api/chatn/marcarLeido/%s", groupId));
        new Thread() {
            @Override
            public void run() {
                try {
                    listener.onApiRestStart(request);
                    App.mHanler.post(() -> listener.onPostApiRestStart(request));
                    ConnectionResponse response = conn.post(request);
                    if (response != null) {
                        if (response.hasError() || response.hasCredentialsError()) {
                            apiListener.onError(response.getResponseCode(), response.getError());
                        } else {
                            Mensaje result = new Gson().fromJson(response.getResponse(), Mensaje.class);
                            if (request.isCancelado()) return;
                            listener.onApiRestEnd(response, result != null);
                            App.mHanler.post(() -> listener.onPostApiRestEnd(response, result != null));
                        }
                    }

                } catch (Exception e) {
                    Logger.log("Error marcando grupo como leido", e);
                    Logger.log(request.host + request.method, "API");

                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);
                    peticiones.remove(request);
                }
            }
        }.start();

        return this;
    }

    /**
     * Loads messages before the given id. idUltimoMensajeObtenido is dereferenced while building
     * the URL, so null throws on the caller's thread before any request.
     */
    public ApiRest getMensajesChatAnterioresAsync(String groupId, Integer idUltimoMensajeObtenido, Listener<MensajesResult> listener) {
        RemoteRequest request = new RemoteRequest(
                HOST,
                String.format("/api/chatn/mensajesanteriores/%1$s?idUltimoMensajeObtenido=%2$s", groupId, idUltimoMensajeObtenido.toString())
        );
        new Thread() {
            // Kept as an int to compare with message ids once the reply is processed.
            final int idUltimo = idUltimoMensajeObtenido;

            @Override
            public void run() {
                MensajesResult result;
                try {
                    result = new MensajesResult();
                    listener.onApiRestStart(request);
                    App.mHanler.post(() -> listener.onPostApiRestStart(request));

                    ConnectionResponse response = conn.get(request);

                    if (response != null) {

                        // On a server error, or when Gson fails, the listener still gets the end
                        // callbacks with a fresh MensajesResult.
                        if (response.hasError() || response.hasCredentialsError()) {
                            apiListener.onError(response.getResponseCode(), response.getError());
                        } else {
                            try {
                                result = new Gson().fromJson(response.getResponse(), MensajesResult.class);
                            } catch (Exception e) {
                                result = new MensajesResult();
                                Logger.log(e);
                            }
                        }
                        if (request.isCancelado()) return;
                        Collections.reverse(Collections.singletonList(result.mensajes));

                        // Los adjuntos que no son imagen se descargan a la carpeta temporal
                        for (Mensaje m : result.mensajes) {
                            // Only attachments with non-empty text that are not images are
                            // considered. Image attachments keep their value.
                            if (m.adjunto != null && !"".equals(m.adjunto) && !FileTools.esImagen(m.adjunto.toString())) {
                                try {
                                    String name = m.adjunto.toString();
                                    // Only names whose fourth character from the end is a dot,
                                    // that is three-letter extensions, are handled. For
                                    // /files/doc.pdf, of length 14, charAt(10) is the dot. Names
                                    // shorter than four characters throw and are skipped by the
                                    // empty catch.
                                    int idExt = name.charAt(name.length() - 4);
                                    if (idExt == '.') {
                                        // A file of the same name already in TEMP_PATH is used
                                        // directly. Otherwise it is downloaded from HOST plus the
                                        // attachment path, and adjunto is replaced only when the
                                        // download returned a path.
                                        File f = new File(Sistema.TEMP_PATH + FileTools.getFileName(name));
                                        if (!f.exists()) {
                                            String newAdjunto = obtenerRemoto(HOST + name);

                                            if (!newAdjunto.isEmpty()) {
                                                m.adjunto = newAdjunto;
                                            }
                                        } else {
                                            m.adjunto = f.getAbsolutePath();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // When more than one message came back and the second has the id the
                        // caller passed, the whole list is replaced by an empty one. For example,
                        // ids 60 and 57 with idUltimo 57 give no messages.
                        if (result.mensajes.size() > 1 && result.mensajes.get(1).id == idUltimo) {
                            result.mensajes = new ArrayList<>();
                        }

                        listener.onApiRestEnd(response, result);
                        // Copied to a local because result is reassigned and the lambda needs an
                        // effectively final value.
                        MensajesResult mensajesResult = result;
                        App.mHanler.post(() -> listener.onPostApiRestEnd(response, mensajesResult));
                    }
                } catch (Exception e) {
                    Logger.log("Error obteniendo mensajes anteriores", e);
                    Logger.log(request.host + request.method, "API");
                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);
                    peticiones.remove(request);
                }
            }
        }.start();

        return this;
    }

    /**
     * Downloads a URL into TEMP_PATH under its file name and returns the absolute path. An
     * existing file of that name is returned without a request. A null body or any exception gives
     * an empty string.
     */
    String obtenerRemoto(String uri) {
        try {
            String url = uri;

            final File f = new File(Sistema.TEMP_PATH + FileTools.getFileName(url));
            if (f.exists()) {
                return f.getAbsolutePath();
            }

            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_0)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA
                    )
                    .build();

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url)
                    .addHeader("Content-Type", "application/json")
                    .build();


            // execute blocks the calling thread. Within this class it is reached only from the
            // worker thread of getMensajesChatAnterioresAsync.
            Response response = client.newCall(request).execute();
            InputStream inputStream = null;
            OutputStream output = null;

            if (response.body() != null) {

                inputStream = response.body().byteStream();

                output = new FileOutputStream(f);

                // The body is copied in chunks of at most 2048 bytes until read returns -1. A
                // 5000-byte body needs at least three writes, such as 2048, 2048 and 904.
                byte data[] = new byte[2048];
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.close();
                inputStream.close();
            } else {
                return "";
            }

            return f.getAbsolutePath();

        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        }
        return "";

    }

    /**
     * Obtiene los mensajes posteriores al ultimo mensaje obtenido.
     */
    public ApiRest getMensajesChatPosterioresAsync(String groupId, Integer idUltimoMensajeObtenido, Listener<MensajesResult> listener) {
        // Same callback order as the earlier-message load. Unlike it, attachments are not
        // downloaded and no id check empties the list. A null response throws inside try, so only
        // the last-call pair runs.
        RemoteRequest request = new RemoteRequest(
                HOST,
                String.format("/api/chatn/mensajesposteriores/%1$s?idUltimoMensajeObtenido=%2$s", groupId, idUltimoMensajeObtenido.toString())
        );
        new Thread() {
            @Override
            public void run() {
                try {
                    MensajesResult result = new MensajesResult();
                    listener.onApiRestStart(request);
                    App.mHanler.post(() -> listener.onPostApiRestStart(request));

                    ConnectionResponse response = conn.get(request);

                    // On a server error apiListener is told, and the listener still gets the end
                    // callbacks with a fresh MensajesResult.
                    if (response.hasError() || response.hasCredentialsError()) {
                        apiListener.onError(response.getResponseCode(), response.getError());
                    } else {
                        result = new Gson().fromJson(response.getResponse(), MensajesResult.class);
                    }
                    if (request.isCancelado()) return;
                    Collections.reverse(Collections.singletonList(result.mensajes));
                    listener.onApiRestEnd(response, result);
                    // finalResult exists for the lambda, since result was reassigned.
                    MensajesResult finalResult = result;
                    App.mHanler.post(() -> listener.onPostApiRestEnd(response, finalResult));
                } catch (Exception e) {
                    Logger.log("Error obteniendo mensajes posteriores", e);
                    Logger.log(request.host + request.method, "API");

                } finally {
                    listener.onApiRestLastCall();
                    App.mHanler.post(listener::onPostApiRestLastCall);
                    peticiones.remove(request);
                }
            }
        }.start();

        return this;
    }

    /**
     * Reads host_remoto from the terminal preferences into HOST, empty if missing, and returns
     * false only when reading throws. Requests built after a new call use the new host, but
     * ClientesRemotos and Chats keep the host they were built with.
     */
    public boolean init() {
        try {
            final SharedPreferences sharedPref = App.getInstance()
                    .getSharedPreferences(frgConfiguracionDelTerminal.PREFERENCES,
                            Context.MODE_PRIVATE);

            HOST = sharedPref.getString("host_remoto", "");
            return true;
        } catch (Exception e) {
            Logger.log(e);
        }

        return false;
    }

    public String getHost() {
        return HOST;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces the error listener for all later calls, including those from ClientesRemotos and
     * Chats. Returns this for chaining.
     */
    public ApiRest setListener(ApiListener listener) {
        this.apiListener = listener;
        return this;
    }

    /**
     * Fetches the agent's clients from /api/interno/clientesdeagente, blocking through get or on a
     * new thread through getAsynk. Both use the one RemoteRequest built at construction.
     */
    public static class ClientesRemotos {
        final RemoteRequest request;

        public ClientesRemotos() {
            // getInstance returns the object already being built, because instance is assigned
            // before this constructor runs. The request is added to the pool once here and removed
            // in the finally of the first funcion call.
            request = new RemoteRequest(ApiRest.getInstance().getHost(), "/api/interno/clientesdeagente");
            ApiRest.getInstance().peticiones.addSingle(request);
        }

        /**
         * Blocking call whose list is returned directly. The callbacks go to a new
         * SimpleClientesRemotosListener.
         */
        public ArrayList<BaseCliente> get() {
            return funcion(new SimpleClientesRemotosListener());
        }

        /**
         * Runs funcion on a new thread, so results reach the caller only through the listener.
         */
        public void getAsynk(ClientesRemotosListener listener) {
            new Thread() {
                @Override
                public void run() {
                    funcion(listener);
                }
            }.start();
        }

        /**
         * A null response returns an empty list without end callbacks, and cancellation returns
         * what was parsed so far. A missing clientes array or bad JSON clears the list. A client
         * that fails to parse is skipped with a message. Only JSONException is caught, so other
         * exceptions leave after the finally block.
         */
        private ArrayList<BaseCliente> funcion(ClientesRemotosListener listener) {
            ArrayList<BaseCliente> clientes = new ArrayList<>();
            listener.onApiRestStart(request);
            App.mHanler.post(() -> listener.onPostApiRestStart(request));
            try {
                ConnectionResponse response = ApiRest.getInstance().conn.get(request);
                if (response == null) return clientes;

                if (request.isCancelado()) return clientes;
                if (response.hasError() || response.hasCredentialsError()) {
                    ApiRest.getInstance().apiListener.onError(response.getResponseCode(), response.getError());
                } else {
                    JSONObject responseRawJson = new JSONObject(response.getResponse());
                    JSONArray clientesJson = responseRawJson.getJSONArray("clientes");
                    for (int i = 0; i < clientesJson.length(); i++) {
                        if (request.isCancelado()) return clientes;
                        JSONObject clienteJson = clientesJson.getJSONObject(i);
                        try {
                            clientes.add(BaseCliente.parse(clienteJson.toString()));
                        } catch (Exception e1) {
                            Logger.log("Error parseando documento remoto : " + e1.getMessage());
                            Sistema.showMessage("Error obteniendo clientes remotos", "Tienes configurada la opcion de conexion remota con App de cliente, pero parece que no están los datos remotos correctos");
                        }
                    }

                }

                if (request.isCancelado()) return clientes;
                listener.onApiRestEnd(response, clientes);
                App.mHanler.post(() -> listener.onPostApiRestEnd(response, clientes));

            } catch (JSONException e) {
                e.printStackTrace();
                clientes.clear();
            } finally {
                listener.onApiRestLastCall();
                App.mHanler.post(listener::onPostApiRestLastCall);
                ApiRest.getInstance().peticiones.remove(request);
            }
            return clientes;
        }
    }

    /**
     * Same pattern as ClientesRemotos, for chat groups from /api/chatn parsed with Grupo.parse
     * from the grupos array. getAsynk takes a SimpleChatsListener.
     */
    public static class Chats {
        final RemoteRequest request;

        public Chats() {
            request = new RemoteRequest(ApiRest.getInstance().getHost(), "/api/chatn");
            ApiRest.getInstance().peticiones.addSingle(request);
        }

        public ArrayList<Grupo> get() {
            return funcion(new SimpleChatsListener());
        }

        public void getAsynk(SimpleChatsListener listener) {
            new Thread() {
                @Override
                public void run() {
                    funcion(listener);
                }
            }.start();
        }

        /**
         * Edge cases match the client version. A null response gives an empty list, cancellation
         * gives the groups parsed so far without end callbacks, and JSON errors give an empty
         * list.
         */
        private ArrayList<Grupo> funcion(SimpleChatsListener listener) {
            ArrayList<Grupo> grupos = new ArrayList<>();
            listener.onApiRestStart(request);
            App.mHanler.post(() -> listener.onPostApiRestStart(request));
            try {
                ConnectionResponse response = ApiRest.getInstance().conn.get(request);
                if (response == null) return grupos;

                if (request.isCancelado()) return grupos;
                if (response.hasError() || response.hasCredentialsError()) {
                    ApiRest.getInstance().apiListener.onError(response.getResponseCode(), response.getError());
                } else {

                    JSONObject responseRawJson = new JSONObject(response.getResponse());
                    JSONArray gruposJson = responseRawJson.getJSONArray("grupos");
                    for (int i = 0; i < gruposJson.length(); i++) {
                        if (request.isCancelado()) return grupos;
                        JSONObject grupoJson = gruposJson.getJSONObject(i);
                        try {
                            grupos.add(
                                    Grupo.parse(grupoJson.toString()));
                        } catch (Exception e1) {
                            Logger.log("Error parseando chats remoto : " + e1.getMessage());
                            Sistema.showMessage("Error obteniendo chats remotos", "Tienes configurada la opcion de conexion remota con App de cliente, pero parece que no están los datos remotos correctos");
                        }
                    }

                }

                if (request.isCancelado()) return grupos;
                listener.onApiRestEnd(response, grupos);
                App.mHanler.post(() -> listener.onPostApiRestEnd(response, grupos));

            } catch (JSONException e) {
                e.printStackTrace();
                grupos.clear();
            } finally {
                listener.onApiRestLastCall();
                App.mHanler.post(listener::onPostApiRestLastCall);
                ApiRest.getInstance().peticiones.remove(request);
            }
            return grupos;
        }
    }

    /**
     * Renders the first page of a PDF from a content Uri into a bitmap of the page size in points,
     * then saves it through saveImage. An A4 page of 595 by 842 points gives an ARGB_8888 bitmap
     * of 595*842*4 = 2,003,960 bytes. Exceptions are swallowed.
     */
    void generateImageFromPdf(Uri pdfUri) {
        int pageNumber = 0;
        PdfiumCore pdfiumCore = new PdfiumCore(App.getContext());
        try {
            ParcelFileDescriptor fd = App.getContext().getContentResolver().openFileDescriptor(pdfUri, "r");
            PdfDocument pdfDocument = pdfiumCore.newDocument(fd);

            // The page must be opened before its size is read or it is rendered.
            pdfiumCore.openPage(pdfDocument, pageNumber);
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNumber);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNumber);
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, pageNumber, 0, 0,
                    width, height);

            saveImage(bmp);
            pdfiumCore.closeDocument(pdfDocument);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the bitmap as PNG to PDF.png in FOTOS_PATH, creating the folder if needed and
     * replacing any earlier file of that name. The quality 100 is ignored for lossless PNG. The
     * stream is closed in finally, and every error is swallowed.
     */
    private void saveImage(Bitmap bmp) {
        FileOutputStream out = null;
        try {
            File dir = new File(Sistema.FOTOS_PATH);
            if (!dir.exists()) {
                dir.mkdirs();

            }
            File file = new File(dir, "PDF.png");
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

}
