/*
 * Receives Firebase Cloud Messaging pushes and turns them into local actions. When remote
 * documents are enabled, onMessageReceived first handles chat and new-document payloads by the
 * data map's title. Other pushes become a Mensaje whose cleaned, upper-cased body selects a
 * handler: a GPS tracking command, or one of three synchronized fetches. Each fetch reads the
 * messaging URL from the ccnfmensaje table, saves every returned row as a c_Mensajes, marks it and
 * notifies the user and FmcBroadcastNotification listeners. initializeFMC checks Google Play
 * Services and then requests the registration token, which registerInBackground and onNewToken
 * both store under the key getRegistrationId reads.
 */
package com.braridor.fms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.agentes.data.AgenteRepository;
import quaravia.interfazUsuario.iuChatTransparente;
import quaravia.interfazUsuario.iuDesbloqueoCliente;
import quaravia.interfazUsuario.iuMenuMensajes;
import quaravia.maestros.Cliente;
import quaravia.maestros.c_Mensajes;
import quaravia.remoto.Helper;
import quaravia.remoto.RemoteConnection;
import quaravia.remoto.RemoteDocumentsInstance;
import quaravia.remoto.apirest.ApiRest;
import quaravia.remoto.apirest.SimpleDocumentosRemotosListener;
import quaravia.remoto.apirest.SimpleListener;
import quaravia.remoto.chat.ChatInstance;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Post;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.StringTools;
import quaravia.ventas.Documento;

import overlay.quaravia.interfazUsuario.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * SEPARADOR splits the GPS command payload. TIPO_DESBLOQUEBLQ is matched against the whole
     * push body here and against each row's tipo field in getMensajes.
     */
    private static final String SEPARADOR = "_", TIPO_DESBLOQUEBLQ = "RSG:Q";


    /**
     * Dispatches first on the data map's title, then falls back to keyword parsing of the body.
     * Each recognised title returns early. The generic path therefore runs only for other titles,
     * when the remote-documents flag is off, or when the chat branch throws, because the outer
     * catch only logs and falls through.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try
        {
            if(Parametros.getInstance().parRMT_DocumentosRemotos) {
                // The body is a Gson-serialised chat message. ChatInstance gets the first chance
                // to handle it, and a system notification is raised only when onMenssajeRecived
                // returns false.
                if("chat_mensaje".equals(remoteMessage.getData().get("title"))) {
                    String data = remoteMessage.getData().get("body");
                    quaravia.remoto.chat.mensaje.Mensaje mensajeChat = new Gson().fromJson(data, quaravia.remoto.chat.mensaje.Mensaje.class);
                    if (!ChatInstance.getInstance().onMenssajeRecived(mensajeChat)) {
                        // groupId is expected as client code, '|', address code. For example,
                        // 'C001|02' gives client C001 and address 02. A groupId without '|' leaves
                        // codigos with one element, so codigos[1] throws once the client is found,
                        // and the outer catch logs it.
                        String[] codigos = mensajeChat.groupId.split("\\|");
                        Cliente cliAsociado = Cliente.buscar(codigos[0]);
                        if (cliAsociado != null) {
                            // env_codigo and env_nombre are read right after this call, with '00'
                            // passed as the default code. When env_codigo ends up as anything but
                            // '00', the address name replaces the trade name in the notification
                            // title.
                            cliAsociado.getDireccionDeEnvio(codigos[1], "00");
                            String nombreCliente = cliAsociado.nombreComercial;
                            if (!"00".equals(cliAsociado.env_codigo)) {
                                nombreCliente = cliAsociado.env_nombre;
                            }
                            // The notification text is capped at 100 characters: a 250-character
                            // message shows its first 100, while a 40-character one is shown
                            // whole. The groupId is passed along with the chat screen class.
                            Sistema.sendNotification(mensajeChat.mensaje.substring(0, Math.min(mensajeChat.mensaje.length(), 100)), "Mensaje de " + nombreCliente, R.drawable.ico_mensaje_conversacion, mensajeChat.groupId, iuChatTransparente.class);
                            // Requests earlier messages of the same group from the server, passing
                            // this message's id and a plain SimpleListener.
                            ApiRest.getInstance().getMensajesChatAnterioresAsync(mensajeChat.groupId, mensajeChat.id, new SimpleListener<>());
                        }
                    }
                    return;
                }
                else if("new_doc".equals(remoteMessage.getData().get("title"))) {
                    try
                    {
                        // parseDocumento may return null, which is only logged. Any throw in this
                        // branch is caught locally, so a new_doc push never reaches the generic
                        // path below.
                        Documento documento = Helper.parseDocumento(remoteMessage.getData().get("body"));
                        if(documento == null){
                            Logger.log("Error obteniendo documentos remotos desde notificacion1");
                        } else {
                            // The system notification needs the client to be found locally. The
                            // in-app message, the RemoteDocumentsInstance call and the server
                            // refresh below run either way.
                            Cliente cliAsociado = Cliente.buscar(documento.getCodigoCliente());
                            if(cliAsociado != null){
                                cliAsociado.getDireccionDeEnvio(documento.getCodigoDirEnvio(),"00");
                                String nombreCliente = cliAsociado.nombreComercial;
                                if(!"00".equals(cliAsociado.env_codigo)) {
                                    nombreCliente = cliAsociado.env_nombre;
                                }
                                Sistema.sendNotification("Nuevo documento con importe " + documento.getImporteRapido(), "Nuevo documento remoto de " + nombreCliente, R.drawable.ico_mensaje_conversacion, documento.getcodigoDocumento(), iuChatTransparente.class);
                            }
                            // Index 1 of getNombreCliente's result is used as the display name.
                            // The total is formatted by redondeaToString with
                            // par029_DecimalesImportes decimals.
                            Sistema.showMessage("Nuevo documento remoto recibido", "Se ha recibido un documento de " + Cliente.getNombreCliente(documento.getCodigoCliente(),"")[1] + " por un importe de " + StringTools.redondeaToString(documento.getImporteDocumento().ImporteTotal,Parametros.getInstance().par029_DecimalesImportes));
                            // A failure in the RemoteDocumentsInstance callback is swallowed, so
                            // the server refresh below still starts.
                            try {
                                RemoteDocumentsInstance.getInstance().onDocumentRecived(documento);
                            }catch (Exception ignored){

                            }
                            // Starts a server refresh of remote documents with false as the first
                            // argument. The listener only logs credential or connection errors and
                            // does not use the returned list.
                            ApiRest.getInstance().getDocumentosRemotosAsync(false, new SimpleDocumentosRemotosListener(){
                                @Override
                                public void onPostApiRestEnd(RemoteConnection.ConnectionResponse connectionResponse, ArrayList<Documento> list) {
                                    if(connectionResponse.hasCredentialsError()||connectionResponse.hasError()){
                                        Logger.log("Error obteniendo documentos remotos desde notificacion3 : " + connectionResponse.getError());
                                        return;
                                    }
                                }
                            });
                        }
                    } catch(Exception e){
                        Logger.log("Error procesando mensaje remoto de documento",e);
                    }
                    return;
                } else if("updated_mensaje".equals(remoteMessage.getData().get("title"))) {
                    String data = remoteMessage.getData().get("body");
                    quaravia.remoto.chat.mensaje.Mensaje mensajeChat = new Gson().fromJson(data, quaravia.remoto.chat.mensaje.Mensaje.class);
                    return;
                }
            }
        } catch (Exception e) {
            // Only logs. Execution continues into the generic message handling below.
            Logger.log("Error procesando datos de documentos remotos by APP",e);
        }


        // The generic path fills a Mensaje from the notification part when there is one, otherwise
        // from the data map.
        Mensaje mensaje = new Mensaje();

            if (remoteMessage.getNotification() != null) {
                mensaje.cuerpo = remoteMessage.getNotification().getBody();
                mensaje.titulo = remoteMessage.getNotification().getTitle();
            } else if (!remoteMessage.getData().isEmpty()) {
                // With no notification but some data, the title becomes '[vacio]' and the body
                // lists each entry as 'key :: value' on its own line. For example, {a=1, b=2}
                // gives 'a :: 1\nb :: 2\n' in map iteration order.
                mensaje.titulo = "[vacio]";
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> item : remoteMessage.getData().entrySet()) {
                    sb.append(item.getKey()).append(" :: ").append(item.getValue()).append("\n");
                }
                mensaje.cuerpo = sb.toString();
            }

            // The send time from the push is formatted with the device locale and the pattern
            // dd/MM/yyyy hh:mm.
            mensaje.fecha = new SimpleDateFormat("dd/MM/yyyy hh:mm",
                    Locale.getDefault()).format(new Date(remoteMessage.getSentTime()));

            // cuerpo must be non-null by this point, because replace is called on it outside any
            // try. Quotes and square brackets are stripped and the text is upper-cased, so
            // '["cnf"]' becomes 'CNF'. Apart from the GPS prefix, keywords must match the whole
            // cleaned body.
            String mToLog = mensaje.cuerpo.replace("\"", "")
                    .replace("[", "").replace("]", "").toUpperCase();
            Logger.log("Reciviendo un " + mToLog);
            // replace drops every 'GPS' in the text, not just the prefix. For example, 'GPSON_ABC'
            // is passed on as 'ON_ABC'.
            if (mToLog.startsWith("GPS")) {
                ObtenerPosicionamientoTR(mToLog.replace("GPS", ""));
            } else if ("SMS".equals(mToLog) || TIPO_DESBLOQUEBLQ.equals(mToLog)) {
                // Recibimos un nuevo SMS o una peticion de desbloqueo
                getMensajes();
            } else if ("RSG:S".equals(mToLog) || "RSG:N".equals(mToLog)) {
                // Recibimos un desbloqueo/bloqueo
                getConfirmacionBloqueoCliente();
            } else if ("CNF".equals(mToLog)) {
                // Recibimos un cnf para mensajes
                getConfirmacion();
            } else {
                Logger.log("No se ha entendido el mensaje : ");
            }

            // The superclass handler is reached only on the generic path; each early return above
            // skips it.
            super.onMessageReceived(remoteMessage);


    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    /**
     * Returns early when Play Services are missing. Otherwise it lets GoogleApiAvailability try to
     * make them available on the given activity, then requests the token. Any exception is logged,
     * not rethrown.
     */
    public void initializeFMC(Activity activity) {
        try {
            // comprobamos si tenemos acceso a Google Play Services
            if(!Sistema.isGooglePlayServicesAvailable()){
                Log.i("Overlay", "No se ha localizado un APK de Google Play válido por lo que no podras disfrutar de algunas funcionalidades de la aplicacion como mensajeria y posicionamiento en tiempo real");
                return;
            }

            // makeGooglePlayServicesAvailable returns a Task that is not awaited here, so the
            // token request starts straight after.
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);

            registerInBackground();

        } catch (Exception ex) {
            Logger.log("ERROR FCM", ex);
        }
    }

    /**
     * Being synchronized, like the other two fetches, means that on the same instance only one of
     * the three server reads runs at a time.
     */
    public synchronized void getMensajes() {
        try
        {
            ArrayList nameValuePairs = new ArrayList<>();

            // The endpoint URL comes from ccnfmensaje under campo LECTURASMS, and the agent code
            // is appended as the destino query value. For example, stored value X and agent A12
            // give 'X?destino=A12'.
            String valor = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='LECTURASMS'")
                    + "?destino=" + Parametros.getInstance().AGENTE.codigo;

            Post post = new Post();
            // The parameter list passed is empty. A null array means no row is processed and
            // nothing is notified.
            JSONArray jsa = post.getServerData(nameValuePairs, valor);
            if (jsa != null) {
                ArrayList<c_Mensajes> res = new ArrayList<>();
                int length_data = jsa.length();

                // Each saved row gets destino from parameter 902, defaulting to '001', rather than
                // the agent code used in the request.
                String strDestino = Parametros.get("902", "001");

                // Counts rows with an empty cliente. Only this count decides whether the summary
                // notification and the broadcast happen.
                int unVacio=0;
                for (int i = 0; i < length_data; i++) {
                    c_Mensajes mensaje = new c_Mensajes();
                    JSONObject row = jsa.getJSONObject(i);
                    mensaje.mensaje = row.getString("mensaje");
                    // Lower-cases the text and capitalises its first character, so 'HOLA MUNDO'
                    // becomes 'Hola mundo'. The trim check keeps empty strings away from
                    // charAt(0). A text starting with a space keeps that space as its first
                    // character.
                    if (mensaje.mensaje.trim().length() > 0) {
                        StringBuilder sb = new StringBuilder(mensaje.mensaje.toLowerCase(Locale.getDefault()));
                        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                        mensaje.mensaje = sb.toString();
                    }

                    mensaje.fecha = row.getString("fechaenv");
                    mensaje.hora = row.getString("horaenv");

                    mensaje.autor = row.getString("origen");
                    // An origin equal, ignoring case, to this fixed name is stored and shown as
                    // OFICINA.
                    if (mensaje.autor.equalsIgnoreCase("OVERLINK")) {
                        mensaje.autor = "OFICINA";
                    }
                    mensaje.destino = strDestino;
                    mensaje.asunto = row.getString("asunto");
                    if (mensaje.asunto.trim().length() > 0) {
                        StringBuilder sb2 = new StringBuilder(mensaje.asunto.toLowerCase(Locale.getDefault()));
                        sb2.setCharAt(0, Character.toUpperCase(sb2.charAt(0)));
                        mensaje.asunto = sb2.toString();
                    }
                    // getInt and getString throw on a missing key or wrong type. That aborts the
                    // whole loop: rows already saved stay saved, and nothing is notified or
                    // broadcast.
                    mensaje.IDOrigenRespuesta = row.getInt("id_padre");
                    mensaje.IDMensajeOverlink = row.getInt("id");
                    mensaje.cliente = row.getString("cliente");
                    if (mensaje.cliente.equals("")) {
                        unVacio++;
                    }
                    mensaje.f_leido = "";
                    mensaje.tipoMensaje = row.getString("tipo");

                    // grabar runs before autorNombre and fecha_formateada are assigned below.
                    mensaje.grabar();
                    mensaje.autorNombre = AgenteRepository.Companion.get().getNombre(mensaje.autor);

                    mensaje.fecha_formateada = c_Mensajes.formateaFecha(mensaje.fecha, mensaje.hora);

                    res.add(mensaje);

                    // marcarRecibidoRemoto is called only after grabar and the lookups succeed. An
                    // exception before it leaves this row unmarked and ends the loop.
                    mensaje.marcarRecibidoRemoto();

                    // A row of this tipo also raises a notification that opens iuDesbloqueoCliente
                    // with the message in the MENSAJE extra. Passing it through putExtra requires
                    // c_Mensajes to be Serializable or Parcelable.
                    if(TIPO_DESBLOQUEBLQ.equals(mensaje.tipoMensaje)){
                        Intent intent = new Intent(App.getContext(), iuDesbloqueoCliente.class);
                        intent.putExtra("MENSAJE", mensaje);
                        Sistema.sendNotification("Permiso de desbloqueo para el cliente " + mensaje.cliente, "Permiso de desbloqueo",R.drawable.bloqueo_w,intent);
                    }


                }

                // Rows with a cliente are saved but not counted. For example, three rows with one
                // empty cliente give 'Tienes 1 mensajes para leer', and res with all three rows is
                // broadcast. If every row has a cliente, neither the notification nor the
                // broadcast happens.
                if(unVacio > 0){
                    Sistema.sendNotification("Tienes " + unVacio + " mensajes para leer", "Nuevo Mensaje",R.drawable.ico_notificacion_mensaje,"", iuMenuMensajes.class);
                    FmcBroadcastNotification.getInstance().sendMessagesBroadcast(res);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log("Error recibiendo mensajes",  e);
        }

    }

    /**
     * Reads the same endpoint as getMensajes. It applies decisions for rows whose tipo starts with
     * 'RSG:' to local tables and broadcasts every row that is not skipped, one at a time.
     */
    public synchronized void getConfirmacionBloqueoCliente() {
        try {
            ArrayList nameValuePairs = new ArrayList<>();

            String valor = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='LECTURASMS'")
                    + "?destino=" + Parametros.getInstance().AGENTE.codigo;

            Post post = new Post();
            JSONArray jsa = post.getServerData(nameValuePairs, valor);
            if (jsa != null) {
                int length_data = jsa.length();

                String strDestino = Parametros.get("902", "001");

                for (int i = 0; i < length_data; i++) {
                    c_Mensajes mensaje = new c_Mensajes();
                    JSONObject row = jsa.getJSONObject(i);
                    // Rows are normalised as in getMensajes, including the OFICINA relabelling,
                    // but empty clients are not counted here.
                    mensaje.mensaje = row.getString("mensaje");
                    if (mensaje.mensaje.trim().length() > 0) {
                        StringBuilder sb = new StringBuilder(mensaje.mensaje.toLowerCase(Locale.getDefault()));
                        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                        mensaje.mensaje = sb.toString();
                    }

                    mensaje.fecha = row.getString("fechaenv");
                    mensaje.hora = row.getString("horaenv");

                    mensaje.autor = row.getString("origen");
                    if (mensaje.autor.equalsIgnoreCase("OVERLINK")) {
                        mensaje.autor = "OFICINA";
                    }
                    mensaje.destino = strDestino;
                    mensaje.asunto = row.getString("asunto");
                    if (mensaje.asunto.trim().length() > 0) {
                        StringBuilder sb2 = new StringBuilder(mensaje.asunto.toLowerCase(Locale.getDefault()));
                        sb2.setCharAt(0, Character.toUpperCase(sb2.charAt(0)));
                        mensaje.asunto = sb2.toString();
                    }
                    mensaje.IDOrigenRespuesta = row.getInt("id_padre");
                    mensaje.IDMensajeOverlink = row.getInt("id");
                    mensaje.cliente = row.getString("cliente");
                    mensaje.f_leido = "";
                    mensaje.tipoMensaje = row.getString("tipo");

                    mensaje.tipoMensaje.equals("SMS");
                    // For 'RSG:' types, the lookup in CMENSAJERIA matches the same client and date
                    // with an author other than this agent. Every value is quoted with
                    // sqlEscapeString. On a match, the row is marked but neither saved nor
                    // broadcast.
                    if (mensaje.tipoMensaje.startsWith("RSG:")) {
                        // El primer mensaje de desbloqueo que llega para el cliente y fecha es el que decide
                        String filtro = " where cliente =" + DatabaseUtils.sqlEscapeString(mensaje.cliente) + " and fecha=" + DatabaseUtils.sqlEscapeString(mensaje.fecha) + " and autor!=" + DatabaseUtils.sqlEscapeString(Parametros.getInstance().AGENTE.codigo) + " ";
                        // sql is built only for the log line; the check itself goes through
                        // alMenosUnRegistro with the same filter.
                        String sql = "select _id from  CMENSAJERIA  " + filtro + " limit 1";
                        Logger.log("El primero que llega desbloquea o no : " + sql);
                        if (DbService.get().alMenosUnRegistro(" CMENSAJERIA ", filtro)) {
                            Logger.log("Mensaje de desbloqueo ya recibido para cliente " + mensaje.cliente);
                            mensaje.marcarRecibidoRemoto();
                            continue;
                        }
                    }
                    mensaje.grabar();
                    if (mensaje.tipoMensaje.startsWith("RSG:")) {
                        Logger.log("Mensaje de bloqueo grabado, ahora desbloqueo : "+mensaje.cliente);
                    }

                    mensaje.autorNombre = AgenteRepository.Companion.get().getNombre(mensaje.autor);

                    mensaje.fecha_formateada = c_Mensajes.formateaFecha(mensaje.fecha, mensaje.hora);

                    mensaje.marcarRecibidoRemoto();

                    Intent intent = new Intent(App.getContext(), iuDesbloqueoCliente.class);
                    intent.putExtra("MENSAJE", mensaje);

                    // Only the exact type 'RSG:S' applies an unlock. Any other 'RSG:' type, such
                    // as 'RSG:N', only raises a 'NO se permite VENDER' notification. Rows whose
                    // type does not start with 'RSG:' skip this block and are just broadcast.
                    if (mensaje.tipoMensaje.startsWith("RSG:")) {
                        if(mensaje.tipoMensaje.equals("RSG:S")) {
                            Logger.log("Desbloqueo " + mensaje.cliente);
                            Cliente cliDesbloqueado = Cliente.buscar(mensaje.cliente);

                            // An unknown client also skips this row's broadcast, although the row
                            // was already saved and marked.
                            if(cliDesbloqueado == null){
                                continue;
                            }

                            // When a parent code is set, the parent and each child returned by
                            // getClientesDePadre get a row in CCLIEDSBLQ. Their CCABE headers with
                            // termina 'B' and motivoDesbloqueo '0' are switched to 'S' and '1'.
                            if(!cliDesbloqueado.clientePadre.equals("")){
                                String padre = DatabaseUtils.sqlEscapeString(cliDesbloqueado.clientePadre);
                                Logger.log("Desbloqueo de cliente y padre : insert into  CCLIEDSBLQ  (codigocliente) values (" + padre + ")");
                                Logger.log("Desbloqueo de cliente y padre : update  CCABE  set motivoDesbloqueo='1', termina='S' where codcli=" + padre + " and termina='B' and motivoDesbloqueo='0'");

                                DbService.get().executeNonQuery("insert into  CCLIEDSBLQ  (codigocliente) values (" + padre + ")");
                                DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='1', termina='S' where codcli=" + padre + " and termina='B' and motivoDesbloqueo='0'");

                                // Child codes are escaped one by one before being placed in the
                                // same two statements used for the parent.
                                for (String hijo : cliDesbloqueado.getClientesDePadre()) {
                                    String codHijo = DatabaseUtils.sqlEscapeString(hijo);
                                    DbService.get().executeNonQuery("insert into  CCLIEDSBLQ  (codigocliente) values (" + codHijo + ")");
                                    DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='1', termina='S' where codcli=" + codHijo + " and termina='B' and motivoDesbloqueo='0'");
                                }
                            } else {
                                // A client without a parent gets the same two statements for its
                                // own code only, followed by a 'Desbloqueado' notification naming
                                // it.
                                String codCliente = DatabaseUtils.sqlEscapeString(cliDesbloqueado.codigo);
                                Logger.log("Desbloqueo de cliente : insert into  CCLIEDSBLQ  (codigocliente) values (" + codCliente + ")");
                                Logger.log("Desbloqueo de cliente : update  CCABE  set motivoDesbloqueo='1', termina='S' where codcli=" + codCliente + " and termina='B' and motivoDesbloqueo='0'");

                                DbService.get().executeNonQuery("insert into  CCLIEDSBLQ  (codigocliente) values (" + codCliente + ")");
                                DbService.get().executeNonQuery("update  CCABE  set motivoDesbloqueo='1', termina='S' where codcli=" + codCliente + " and termina='B' and motivoDesbloqueo='0'");
                                Sistema.sendNotification("Desbloqueado " + mensaje.cliente, "Desbloqueado " + Cliente.getNombreCliente(mensaje.cliente)[1], R.drawable.desbloqueo, "", iuMenuMensajes.class);
                            }

                        } else {
                            Logger.log("No se permite el desbloqueo a "+mensaje.cliente);
                            Sistema.sendNotification("Bloqueado " + mensaje.cliente, "NO se permite VENDER al cliente " + Cliente.getNombreCliente(mensaje.cliente)[1], R.drawable.desbloqueo, "", iuMenuMensajes.class);
                        }
                    }

                    // Each row that gets this far is posted on its own to the listeners through
                    // the App handler.
                    FmcBroadcastNotification.getInstance().sendMessageBroadcast(mensaje);

                }
            }
        }
        catch (Exception e)
        {
            Logger.log("Error recibiendo confirmacion bloqueo",  e);
        }

    }

    /**
     * Calls the same endpoint with '&tipo=CNF' appended after destino, and otherwise follows
     * getMensajes. The origin is kept as the server sent it, without the OFICINA relabelling.
     */
    public synchronized void getConfirmacion() {
        try
        {
            ArrayList nameValuePairs = new ArrayList<>();

            String valor = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='LECTURASMS'")
                    + "?destino=" + Parametros.getInstance().AGENTE.codigo + "&tipo=CNF";

            Post post = new Post();
            JSONArray jsa = post.getServerData(nameValuePairs, valor);
            if (jsa != null) {
                ArrayList<c_Mensajes> res = new ArrayList<>();
                int length_data = jsa.length();

                String strDestino = Parametros.get("902", "001");

                int unVacio=0;
                for (int i = 0; i < length_data; i++) {
                    c_Mensajes mensaje = new c_Mensajes();
                    JSONObject row = jsa.getJSONObject(i);
                    mensaje.mensaje = row.getString("mensaje");
                    if (mensaje.mensaje.trim().length() > 0) {
                        StringBuilder sb = new StringBuilder(mensaje.mensaje.toLowerCase(Locale.getDefault()));
                        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                        mensaje.mensaje = sb.toString();
                    }
                    mensaje.fecha = row.getString("fechaenv");
                    mensaje.hora = row.getString("horaenv");

                    mensaje.autor = row.getString("origen");
                    mensaje.destino = strDestino;
                    mensaje.asunto = row.getString("asunto");
                    if (mensaje.asunto.trim().length() > 0) {
                        StringBuilder sb2 = new StringBuilder(mensaje.asunto.toLowerCase(Locale.getDefault()));
                        sb2.setCharAt(0, Character.toUpperCase(sb2.charAt(0)));
                        mensaje.asunto = sb2.toString();
                    }
                    mensaje.IDOrigenRespuesta = row.getInt("id_padre");
                    mensaje.IDMensajeOverlink = row.getInt("id");
                    mensaje.cliente = row.getString("cliente");
                    if (mensaje.cliente.equals("")) {
                        unVacio++;
                    }
                    mensaje.f_leido = "";
                    // tipo is set to 'CNF' for every row, whatever the server returned in its own
                    // tipo field.
                    mensaje.tipoMensaje = "CNF";

                    mensaje.grabar();
                    mensaje.autorNombre = AgenteRepository.Companion.get().getNombre(mensaje.autor);

                    mensaje.fecha_formateada = c_Mensajes.formateaFecha(mensaje.fecha, mensaje.hora);

                    res.add(mensaje);

                    mensaje.marcarRecibidoRemoto();

                }

                // The same rule as getMensajes applies: only rows with an empty cliente are
                // counted, and res carries every row processed.
                if(unVacio > 0){
                    Sistema.sendNotification("Tienes " + unVacio + " mensajes para leer", "Nuevo Mensaje",R.drawable.ico_notificacion_mensaje,"", iuMenuMensajes.class);
                    FmcBroadcastNotification.getInstance().sendMessagesBroadcast(res);
                }
            }
        }
        catch (Exception e)
        {
            Logger.log("Error recibiendo confirmacion",  e);
        }

    }

    /**
     * Expects 'STATE_SESSION' once the GPS text is removed; the data is already upper-cased.
     * 'ON_ABC' sets sesion to 'ABC' and passes true, while any state other than 'ON' passes false.
     * 'ON_A_B' keeps only 'A'. With fewer than two parts, parms[1] throws, the exception is
     * ignored and the session is left unchanged.
     */
    private void ObtenerPosicionamientoTR(String data) {
        try {
            String[] parms = data.split(SEPARADOR);
            App.getInstance().getLocalizacion().sesion = parms[1];
            App.getInstance().getLocalizacion().getWhile(parms[0].equals("ON"));
        } catch (Exception ex) {
        }

    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        // Returns versionCode for this package. A NameNotFoundException is rethrown as an
        // unchecked RuntimeException.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Obtains the FCM registration token asynchronously and stores it in the
     * application's shared preferences.
     */
    private void registerInBackground() {

        // getToken completes asynchronously. On failure, only a warning is logged. On success, the
        // token goes to Sistema.GoogleID and to shared preferences, and any exception in between
        // is logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    try {
                        if (!task.isSuccessful()) {
                            Log.w("QUARAVIA", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token

                        String token = task.getResult();
                        Sistema.GoogleID = token;

                        storeRegistrationId(token);
                    }catch (Exception e){
                        Logger.log("Error en el nuevo sistema de captura de token",e);
                    }
                });
    }

    /**
     * Firebase calls this when the token changes. The new token is stored in preferences only;
     * Sistema.GoogleID is not set here.
     */
    @Override
    public void onNewToken(String token) {
        storeRegistrationId(token);
    }

    /**
     * Stores the registration ID in the application"s shared preferences.
     *
     * @param regid The registration ID
     */
    private void storeRegistrationId(String regid) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences prefs = App.getInstance().getQuaraviaSharedPreferences();
        prefs.edit().putString("firebaseToken", regid).apply();
    }

    /**
     * Gets the stored FCM registration token.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public static String getRegistrationId(Context context) {
        // Reads the 'firebaseToken' key from App's preferences, returning an empty string when no
        // token has been stored yet.
        SharedPreferences prefs = App.getInstance().getQuaraviaSharedPreferences();
        return prefs.getString("firebaseToken", "");
    }

}
