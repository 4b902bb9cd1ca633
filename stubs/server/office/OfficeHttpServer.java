// Stand-in for the office's REST service (quaravia.remoto.apirest.ApiRest over RemoteConnection)
// and for the messaging server whose URLs the app keeps in table CCNFMENSAJE, on the JDK's
// com.sun.net.httpserver, on 127.0.0.1 and a free port. It keeps in memory what it is sent and
// answers from that and from what the test adds, in the forms the app's parsers read.
// - REST (host: getUrl(), the app's pref "host_remoto"): POST /api/login {username, password,
//   deviceid} gives {"access_token": ...}, or 401. Every other /api/ call needs
//   "Authorization: Bearer <token>", else 401. /api/interno/documentos lists the documents in state
//   "0"; /api/interno/documento/estado and /documentos/estado set states and answer "OK";
//   /api/interno/clientesdeagente; /api/interno/pedidos/lineasservidas/{order} the order's lines
//   served by other agents ({detalle, error, mensaje}, as PedidoRemotoResult reads it; none unless
//   added); /api/chatn (groups with messages), /api/chatn/mensaje/{group} (the message comes back),
//   /marcarLeido/{group}, /mensajesanteriores|mensajesposteriores/{group}.
//   A chat message's author is "<agent>|agente", the agent being the login user less its "agente"
//   prefix (the app logs in as "agente" + parameter 902). Sent photos are served at /adjuntos/.
// - Messaging (ISO-8859-1, as the app reads it), one path per CCNFMENSAJE row: getUrl() + "/" +
//   campo. ENVIOSMS (form origen, destino, tipo, mensaje, asunto, id_padre, cliente) answers the new
//   id; LECTURASMS?destino=&tipo= the JSON array of that agent's messages not yet received;
//   MARCARSMSRECIBIDO, MARCARSMSLEIDO, MARCARSMSCONFIRMADO ?id= mark it ("LEIDO" for the last two).
package office;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OfficeHttpServer {

    private static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    private HttpServer server;
    private String user = "", password = "";
    private final Map<String, String> tokens = new HashMap<>(); // token -> user
    private final List<JsonObject> documentos = new ArrayList<>();
    private final List<JsonObject> clientes = new ArrayList<>();
    private final List<JsonObject> chat = new ArrayList<>();
    private final Map<String, String> grupos = new LinkedHashMap<>(); // id -> nombre
    private final Map<String, Integer> sinLeer = new HashMap<>();
    private final Map<String, byte[]> adjuntos = new HashMap<>();
    private final List<JsonObject> mensajes = new ArrayList<>();
    private final Map<String, JsonArray> servidas = new HashMap<>(); // order -> lines served by other agents
    private int ultimoId;

    public OfficeHttpServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                answer(exchange, 400, String.valueOf(e), StandardCharsets.UTF_8);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The REST host as the app keeps it (pref "host_remoto"), e.g. http://127.0.0.1:40123 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The user (with the app's "agente" prefix) and password that /api/login accepts. */
    public synchronized OfficeHttpServer setLogin(String user, String password) {
        this.user = user;
        this.password = password;
        return this;
    }

    /** A remote document in the JSON form Helper.parseDocumento reads; state "0" unless it has "estado". */
    public synchronized JsonObject addDocumento(String json) {
        JsonObject documento = JsonParser.parseString(json).getAsJsonObject();
        if (!documento.has("estado")) documento.addProperty("estado", "0");
        documentos.add(documento);
        return documento;
    }

    public synchronized List<JsonObject> getDocumentos() {
        return new ArrayList<>(documentos);
    }

    /** A client of the agent in the JSON form BaseCliente.parse reads. */
    public synchronized void addCliente(String json) {
        clientes.add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** A chat message written by someone else (a client, the office) into a group. */
    public synchronized JsonObject addMensajeChat(String groupId, String nombreGrupo, String userId, String userName, String texto) {
        grupos.putIfAbsent(groupId, nombreGrupo);
        sinLeer.merge(groupId, 1, Integer::sum);
        return mensajeChat(groupId, userId, userName, texto);
    }

    public synchronized List<JsonObject> getMensajesChat() {
        return new ArrayList<>(chat);
    }

    /** A message from the office (or another agent) to the agent {@code destino}; returns its id. */
    public synchronized int addMensaje(String origen, String destino, String tipo, String asunto, String texto, String cliente, int idPadre) {
        Map<String, String> form = new HashMap<>();
        form.put("origen", origen);
        form.put("destino", destino);
        form.put("tipo", tipo);
        form.put("asunto", asunto);
        form.put("mensaje", texto);
        form.put("cliente", cliente);
        form.put("id_padre", String.valueOf(idPadre));
        return mensaje(form).get("id").getAsInt();
    }

    /** Every message of the messaging server, with its flags recibido, leido and confirmado. */
    public synchronized List<JsonObject> getMensajes() {
        return new ArrayList<>(mensajes);
    }

    /** A line of the order that another agent has already served, as LineaServidaRemota reads it. */
    public synchronized void addLineaServida(String pedido, String agente, String articulo, String descripcion, String cantidad) {
        JsonObject linea = new JsonObject();
        linea.addProperty("agente", agente);
        linea.addProperty("articulo", articulo);
        linea.addProperty("descripcion", descripcion);
        linea.addProperty("Cantidad", cantidad);
        servidas.computeIfAbsent(pedido, k -> new JsonArray()).add(linea);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (path.startsWith("/adjuntos/") && adjuntos.containsKey(path)) {
            exchange.sendResponseHeaders(200, adjuntos.get(path).length);
            exchange.getResponseBody().write(adjuntos.get(path));
            exchange.close();
        } else if (path.startsWith("/api/")) {
            api(exchange, path, query(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8), body, contentType);
        } else {
            Map<String, String> form = query(exchange.getRequestURI().getRawQuery(), LATIN1);
            form.putAll(query(new String(body, LATIN1), LATIN1));
            String answer = mensajeria(path.substring(1), form);
            answer(exchange, answer == null ? 404 : 200, answer == null ? "Not found" : answer, LATIN1);
        }
    }

    private void api(HttpExchange exchange, String path, Map<String, String> query, byte[] body, String contentType) throws IOException {
        if (path.equals("/api/login")) {
            JsonObject login = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!login.get("username").getAsString().equals(user) || !login.get("password").getAsString().equals(password)) {
                answer(exchange, 401, "Unauthorized", StandardCharsets.UTF_8);
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, user);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer(exchange, 200, answer.toString(), StandardCharsets.UTF_8);
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        String agente = tokens.get(authorization.replaceFirst("^Bearer ", ""));
        String answer = agente == null ? null : rest(path, agente.replaceFirst("^agente", ""), query, body, contentType);
        if (agente == null)
            answer(exchange, 401, "Unauthorized", StandardCharsets.UTF_8);
        else
            answer(exchange, answer == null ? 404 : 200, answer == null ? "Not found" : answer, StandardCharsets.UTF_8);
    }

    /** The answer to an authorized /api/ call, or null for an unknown path or document. */
    private String rest(String path, String agente, Map<String, String> query, byte[] body, String contentType) {
        Matcher chatn = Pattern.compile("/api/chatn/(\\w+)/(.+)").matcher(path);
        String accion = chatn.matches() ? chatn.group(1) : "", grupo = chatn.matches() ? chatn.group(2) : "";
        JsonObject answer = new JsonObject();
        if (path.equals("/api/interno/documentos")) {
            JsonArray pendientes = new JsonArray();
            for (JsonObject documento : documentos)
                if (documento.get("estado").getAsString().equals("0")) pendientes.add(documento);
            answer.add("Documentos", pendientes);
        } else if (path.equals("/api/interno/documento/estado")) {
            JsonObject documento = documento(query.get("cod_doc"), query.get("tipo_doc"));
            if (documento == null) return null;
            documento.addProperty("estado", query.get("estado"));
            if (!query.getOrDefault("nuevoCodDoc", "").isEmpty()) documento.addProperty("docum", query.get("nuevoCodDoc"));
            return "OK";
        } else if (path.equals("/api/interno/documentos/estado")) {
            for (JsonElement base : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonObject documento = documento(base.getAsJsonObject().get("codDoc").getAsString(), base.getAsJsonObject().get("tipo").getAsString());
                if (documento != null) documento.addProperty("estado", query.get("estado"));
            }
            return "OK";
        } else if (path.equals("/api/interno/clientesdeagente")) {
            JsonArray lista = new JsonArray();
            clientes.forEach(lista::add);
            answer.add("clientes", lista);
        } else if (path.startsWith("/api/interno/pedidos/lineasservidas/")) {
            answer.add("detalle", servidas.getOrDefault(path.substring(path.lastIndexOf('/') + 1), new JsonArray()));
            answer.addProperty("error", "false");
            answer.addProperty("mensaje", "");
        } else if (path.equals("/api/chatn")) {
            answer.add("grupos", grupos());
        } else if (accion.equals("mensaje")) {
            grupos.putIfAbsent(grupo, grupo);
            answer = mensajeChat(grupo, agente + "|agente", agente, query.getOrDefault("mensaje", ""));
            adjunto(answer, contentType, body);
        } else if (accion.equals("marcarLeido")) {
            sinLeer.put(grupo, 0);
            answer = ultimo(grupo);
        } else if (accion.equals("mensajesanteriores") || accion.equals("mensajesposteriores")) {
            answer.add("mensajes", pagina(grupo, accion.equals("mensajesposteriores"),
                    Integer.parseInt(query.getOrDefault("idUltimoMensajeObtenido", "0"))));
            answer.addProperty("pagina", 0);
        } else {
            return null;
        }
        return answer.toString();
    }

    private JsonObject documento(String codigo, String tipo) {
        for (JsonObject documento : documentos)
            if (documento.get("docum").getAsString().equals(codigo) && documento.get("tipo").getAsString().equals(tipo))
                return documento;
        return null;
    }

    /** Groups that have messages, each as Grupo.parse reads it (last message and participants as JSON text). */
    private JsonArray grupos() {
        JsonArray lista = new JsonArray();
        for (Map.Entry<String, String> grupo : grupos.entrySet()) {
            if (ultimo(grupo.getKey()).size() == 0) continue;
            JsonArray participantes = new JsonArray();
            for (JsonObject mensaje : chat) {
                JsonObject participante = new JsonObject();
                participante.addProperty("id_grupo", grupo.getKey());
                participante.addProperty("id_usuario", mensaje.get("userId").getAsString());
                participante.addProperty("nombre", mensaje.get("userName").getAsString());
                if (mensaje.get("groupId").getAsString().equals(grupo.getKey()) && !participantes.contains(participante))
                    participantes.add(participante);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", grupo.getKey());
            item.addProperty("nombre", grupo.getValue());
            item.addProperty("mensajesSinLeer", sinLeer.getOrDefault(grupo.getKey(), 0));
            item.addProperty("ultimoMensaje", ultimo(grupo.getKey()).toString());
            item.addProperty("participantes", participantes.toString());
            lista.add(item);
        }
        return lista;
    }

    private JsonObject ultimo(String grupo) {
        JsonObject ultimo = new JsonObject();
        for (JsonObject mensaje : chat)
            if (mensaje.get("groupId").getAsString().equals(grupo)) ultimo = mensaje;
        return ultimo;
    }

    /** A group's messages later than {@code id}, oldest first; or up to 20 from {@code id} back, newest first (id <= 0: the newest). */
    private JsonArray pagina(String grupo, boolean posteriores, int id) {
        List<JsonObject> lista = new ArrayList<>();
        for (JsonObject mensaje : chat) {
            int actual = mensaje.get("id").getAsInt();
            if (mensaje.get("groupId").getAsString().equals(grupo) && (posteriores ? actual > id : id <= 0 || actual <= id))
                lista.add(posteriores ? lista.size() : 0, mensaje);
        }
        JsonArray pagina = new JsonArray();
        lista.stream().limit(posteriores ? Long.MAX_VALUE : 20).forEach(pagina::add);
        return pagina;
    }

    private JsonObject mensajeChat(String groupId, String userId, String userName, String texto) {
        JsonObject mensaje = new JsonObject();
        mensaje.addProperty("id", ++ultimoId);
        mensaje.addProperty("groupId", groupId);
        mensaje.addProperty("userName", userName);
        mensaje.addProperty("userId", userId);
        mensaje.addProperty("mensaje", texto);
        mensaje.addProperty("fecha", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        mensaje.addProperty("tipo_adjunto", "");
        mensaje.addProperty("auxiliar", "");
        chat.add(mensaje);
        return mensaje;
    }

    /** The multipart part RemoteConnection sends with a message: a photo ("file"), an "articulo" or a "documento". */
    private void adjunto(JsonObject mensaje, String contentType, byte[] body) {
        Matcher frontera = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!frontera.find()) return;
        for (String parte : new String(body, LATIN1).split(Pattern.quote("--" + frontera.group(1)))) {
            int datos = parte.indexOf("\r\n\r\n");
            Matcher nombre = Pattern.compile("; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(parte);
            if (datos < 0 || !nombre.find()) continue;
            String contenido = parte.substring(datos + 4, parte.length() - 2);
            if (nombre.group(1).equals("file")) {
                String ruta = "/adjuntos/" + mensaje.get("id").getAsString() + "/" + nombre.group(3);
                adjuntos.put(ruta, contenido.getBytes(LATIN1));
                mensaje.addProperty("tipo_adjunto", "imagen");
                mensaje.addProperty("adjunto", ruta);
            } else {
                mensaje.addProperty("tipo_adjunto", nombre.group(1));
                mensaje.addProperty("adjunto", new String(contenido.getBytes(LATIN1), StandardCharsets.UTF_8));
            }
        }
    }

    private String mensajeria(String campo, Map<String, String> form) {
        switch (campo) {
            case "ENVIOSMS":
                return mensaje(form).get("id").getAsString();
            case "LECTURASMS":
                JsonArray pendientes = new JsonArray();
                for (JsonObject mensaje : mensajes)
                    if (mensaje.get("destino").getAsString().equals(form.get("destino")) && !mensaje.get("recibido").getAsBoolean()
                            && (!form.containsKey("tipo") || mensaje.get("tipo").getAsString().equals(form.get("tipo"))))
                        pendientes.add(mensaje);
                return pendientes.toString();
            case "MARCARSMSRECIBIDO":
            case "MARCARSMSLEIDO":
            case "MARCARSMSCONFIRMADO":
                for (JsonObject mensaje : mensajes)
                    if (mensaje.get("id").getAsString().equals(form.get("id"))) {
                        mensaje.addProperty(campo.equals("MARCARSMSRECIBIDO") ? "recibido" : campo.equals("MARCARSMSLEIDO") ? "leido" : "confirmado", true);
                        return campo.equals("MARCARSMSRECIBIDO") ? "RECIBIDO" : "LEIDO";
                    }
                return "NO";
            default:
                return null;
        }
    }

    private JsonObject mensaje(Map<String, String> form) {
        JsonObject mensaje = new JsonObject();
        mensaje.addProperty("id", ++ultimoId);
        mensaje.addProperty("id_padre", Integer.parseInt(form.getOrDefault("id_padre", "0")));
        for (String campo : new String[]{"origen", "destino", "tipo", "mensaje", "asunto", "cliente"})
            mensaje.addProperty(campo, form.getOrDefault(campo, ""));
        Date ahora = new Date();
        mensaje.addProperty("fechaenv", new SimpleDateFormat("yyyyMMdd").format(ahora));
        mensaje.addProperty("horaenv", new SimpleDateFormat("HHmm").format(ahora));
        mensaje.addProperty("recibido", false);
        mensaje.addProperty("leido", false);
        mensaje.addProperty("confirmado", false);
        mensajes.add(mensaje);
        return mensaje;
    }

    private static Map<String, String> query(String text, Charset charset) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int igual = pair.indexOf('=');
            if (igual > 0)
                values.put(URLDecoder.decode(pair.substring(0, igual), charset), URLDecoder.decode(pair.substring(igual + 1), charset));
        }
        return values;
    }

    private static void answer(HttpExchange exchange, int code, String text, Charset charset) throws IOException {
        byte[] bytes = text.getBytes(charset);
        boolean json = text.startsWith("{") || text.startsWith("[");
        exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=" + charset.name());
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
