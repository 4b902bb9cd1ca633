/*
 * Models one row of the CMENSAJERIA message table and moves it between the local database, Android
 * components and a remote server. The static query methods build SQL text, walk a c_Cursor and
 * fill fresh instances with human-readable dates, a direction-arrow drawable id and, in
 * getMensajesBD, the author's name. grabar inserts the current instance, while the marcar methods
 * POST IDMensajeOverlink to URLs read from the ccnfmensaje table. On a "LEIDO" reply they stamp
 * the local row and, through App.mHanler, notify the registered OnMessageStatusChanged listener.
 * Parcel writing and reading must keep the same field order.
 */
package quaravia.maestros;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.agentes.data.AgenteRepository;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;

import overlay.quaravia.interfazUsuario.R;

public class c_Mensajes implements Parcelable, iBindable {

    private static final long serialVersionUID = 4208755238112097025L;

    public String mensaje = "";
    public String autor = "";
    public String destino = "";
    public String asunto = "";
    public String fecha = "";
    public String hora = "";
    public String cliente = "";
    public String fecha_formateada = "";
    /**
     * After any query method it holds a drawable resource id: flecha_baja when the stored tipo
     * column is "1", otherwise flecha_sube. It stays -1 on instances built by hand.
     */
    public Integer recibido;
    /**
     * Local row id. It stays null on new instances, and writeToParcel turns a null value into -1.
     */
    public Integer _ID;
    /**
     * Both ids use -1 as "not set". getMensajesBD relies on them to gather a reply thread, and
     * IDMensajeOverlink is the id sent to the server by every marcar method.
     */
    public Integer IDOrigenRespuesta;
    public Integer IDMensajeOverlink;
    public String tipo;
    /**
     * An empty string means unread. marcarLeidoRemoto returns early whenever this is non-empty.
     */
    public String f_leido;
    public String tipoMensaje;
    public String autorNombre;

    /**
     * Fired by grabar on every exit and by the read-marking paths after they update the row.
     */
    private OnMessageStatusChanged _OnMessageStatusChanged;

    public void setOnMessageStatusChanged(OnMessageStatusChanged onMessageStatusChanged) {
        this._OnMessageStatusChanged = onMessageStatusChanged;
    }

    /**
     * Sets the -1 and "" sentinels that the queries and writeToParcel rely on. _ID is left null.
     */
    public c_Mensajes() {
        recibido = -1;
        IDOrigenRespuesta = -1;
        IDMensajeOverlink = -1;
        tipo = "";
        f_leido = "";
        tipoMensaje = "";
        autorNombre = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. hora and autorNombre are not
     * carried, so they keep "". If a read throws, the remaining fields keep their defaults.
     */
    private c_Mensajes(Parcel in) {
        recibido = -1;
        IDOrigenRespuesta = -1;
        IDMensajeOverlink = -1;
        tipo = "";
        f_leido = "";
        tipoMensaje = "";
        autorNombre = "";
        try {
            mensaje = in.readString();
            autor = in.readString();
            destino = in.readString();
            asunto = in.readString();
            fecha = in.readString();
            cliente = in.readString();
            fecha_formateada = in.readString();
            recibido = in.readInt();
            _ID = in.readInt();
            IDOrigenRespuesta = in.readInt();
            IDMensajeOverlink = in.readInt();
            tipo = in.readString();
            f_leido = in.readString();
            tipoMensaje = in.readString();
        } catch (Exception ex) {
        }
    }

    //duplica las comillas simples para poder usar el texto dentro de un literal SQL
    private static String escaparSQL(String texto) {
        // Example: it's becomes it''s, so the quote no longer ends the SQL literal.
        return texto == null ? null : texto.replace("'", "''");
    }

    /**
     * Inserts this instance as a new row and returns true when executeNonQuery returns a value
     * above -1. It returns false when the insert throws. The row's new _ID is not read back into
     * this object.
     */
    public boolean grabar() {
        boolean res = false;
        long iret;
        try {
            try {
                // The tipo column gets "1" when the destination is the logged-in agent and "0"
                // otherwise; the queries below treat tipo='1' as received. A null destino throws
                // here, which is caught and yields false.
                String AMI = "0";
                if (this.destino.equals(Parametros.getInstance().AGENTE.codigo) == true)
                    AMI = "1";
                iret = DbService.get().executeNonQuery("insert into  CMENSAJERIA  (mensaje, fecha, hora, autor, asunto, cliente, IDOrigenRespuesta, IDMensajeOverlink, tipo, destino, f_leido, tipomensaje ) values ('" + escaparSQL(this.mensaje) + "' , '" + escaparSQL(this.fecha) + "' , '" + escaparSQL(this.hora) + "' , '" + escaparSQL(this.autor) + "' , '" + escaparSQL(this.asunto) + "', '" + escaparSQL(this.cliente) + "', " + this.IDOrigenRespuesta + ", " + this.IDMensajeOverlink + ", '" + AMI + "', '" + escaparSQL(this.destino) + "', '" + escaparSQL(this.f_leido) + "' , '" + escaparSQL(tipoMensaje) + "' ) ");
            } catch (Exception ex) {
                Logger.log("Error grabando mensaje");
                return false;
            }
            res = (iret > -1);
            return res;
        } finally {
            // The finally block runs after the early return false too, so the listener hears about
            // failed saves as well.
            if (_OnMessageStatusChanged != null)
                _OnMessageStatusChanged.onStatusChanged(this);
        }
    }

    @Override
    public boolean Insert() {
        // Always reports false without writing; storing goes through grabar. Update and Delete
        // below only return true and touch nothing.
        return false;
    }

    @Override
    public boolean Update() {
        return true;
    }

    @Override
    public boolean Delete() {
        return true;
    }

    public static enum Filtros {
        TODOS, ENVIADOS, RECIBIDOS, LEIDOS, NO_LEIDOS, DESBLOQUEO
    }

    /**
     * Returns messages whose tipomensaje is any of tiposMensaje, narrowed by filtro and ordered
     * newest first. The exception is RECIBIDOS with a disparador, which returns that message's
     * reply thread oldest first. Any exception is swallowed, and the list gathered so far is
     * returned.
     */
    public static ArrayList<c_Mensajes> getMensajesBD(String[] tiposMensaje, Filtros filtro, c_Mensajes disparador) {

        c_Cursor SQLC;
        ArrayList<c_Mensajes> res = new ArrayList<c_Mensajes>();

        String tipomsnj = "";
        String WHERE = " where  ";
        String ORDER_BY = " order by _ID DESC";

        try {

            // Example: {"A","B"} becomes " ( tipomensaje='A' or  tipomensaje='B' ) " once the
            // trailing "or " is cut below.
            tipomsnj +=" (";
            for (String tipo : tiposMensaje) {
                tipomsnj += " tipomensaje='" + escaparSQL(tipo) + "' or ";
            }
            if (tipomsnj.endsWith("or ")) {
                tipomsnj = tipomsnj.substring(0, tipomsnj.length() - 3);
            }
            tipomsnj +=") ";
            WHERE += tipomsnj;

            switch (filtro) {

                case ENVIADOS:
                    WHERE += " and tipo='0'";
                    break;

                // With a disparador this ignores tipo and instead collects the thread that message
                // belongs to, in both directions.
                case RECIBIDOS:
                    if (disparador != null) {
                        //se busca por respuesta
                        if (disparador.IDOrigenRespuesta != -1) {
                            // The disparador is itself a reply. Example: with origin 7 this
                            // matches the original (overlink 7) and every reply pointing at 7.
                            WHERE += " and (IDMensajeOverlink=" + disparador.IDOrigenRespuesta
                                    + " or IDOrigenRespuesta=" + disparador.IDOrigenRespuesta + ")";
                        } else {
                            // The disparador is an original, so this matches its replies (origin
                            // equals its overlink id) and the message itself.
                            WHERE += " and (IDOrigenRespuesta=" + disparador.IDMensajeOverlink
                                    + " OR IDMensajeOverlink='" + disparador.IDMensajeOverlink + "' )";
                        }

                        ORDER_BY = " order by _ID ASC ";
                    } else {
                        WHERE += " and tipo='1' ";
                    }
                    break;

                case NO_LEIDOS:
                    // Received and still without a read date.
                    WHERE += " and tipo='1' and f_leido='' ";
                    break;

                case LEIDOS:
                    WHERE += " and tipo='1' and f_leido<>'' ";
                    break;

                case DESBLOQUEO:
                    // Matches the RSG prefix whatever the value of tipo.
                    WHERE += " and tipomensaje like 'RSG%' ";
                    break;

                default:
                    break;
            }

            // The getString and getInt indexes below depend on this column order: 0 asunto to 12
            // tipomensaje.
            SQLC = DbService.get().executeCursor("select asunto, autor, fecha, hora, mensaje, _ID, idorigenrespuesta, IDMensajeOverlink, f_leido, tipo, cliente, destino, tipomensaje  " + " from  CMENSAJERIA  " + WHERE + ORDER_BY);

            if (c_Cursor.moveToFirst(SQLC)) {

                //si se esta buscando por mensajes respuesta, debe haber mas de un mensaje
                if (disparador != null) {
                    // When only one row matches, the list is returned empty.
                    if (SQLC.getCount() <= 1) {
                        return res;
                    }
                }
                do {
                    c_Mensajes msj = new c_Mensajes();
                    msj.asunto = SQLC.getString(0);
                    msj.autor = SQLC.getString(1);
                    msj.destino = SQLC.getString(11);
                    msj.tipoMensaje = SQLC.getString(12);

                    // Dates are converted first, so fecha_formateada is built from the
                    // human-readable values.
                    msj.fecha = DateTools.toFechaHumano(SQLC.getString(2));
                    msj.hora = DateTools.toHoraHumano(SQLC.getString(3));
                    msj.mensaje = SQLC.getString(4);
                    msj.fecha_formateada = formateaFecha(msj.fecha, msj.hora);
                    msj._ID = SQLC.getInt(5);
                    msj.IDOrigenRespuesta = SQLC.getInt(6);
                    msj.IDMensajeOverlink = SQLC.getInt(7);
                    msj.f_leido = SQLC.getString(8);

                    // If tipo comes back null this throws. The loop stops, and the catch returns
                    // the rows already added.
                    if (SQLC.getString(9).equals("1"))
                        msj.recibido = R.drawable.flecha_baja;
                    else

                        msj.recibido = R.drawable.flecha_sube;
                    msj.cliente = SQLC.getString(10);
                    // One repository lookup per row to fill the author's display name.
                    msj.autorNombre = AgenteRepository.Companion.get().getNombre(msj.autor);
                    res.add(msj);
                } while (SQLC.next());
                SQLC.close();
            }

        } catch (Exception ex) {
        }
        return (res);
    }

    /**
     * Fills the R.string.el format with fecha then hora. If that throws, the same format is filled
     * with 01/01/1900 and 00:00 instead.
     */
    public static String formateaFecha(String fecha, String hora) {
        try {
            String textoFmt = String.format(App.getContext().getString(R.string.el), fecha, hora);
            return (textoFmt);
        } catch (Exception ex) {
            return (String.format(App.getContext().getString(R.string.el), "01/01/1900", "00:00"));
        }
    }

    /**
     * Looks up by IDMensajeOverlink, not by _ID, and takes only the first matching row. With no
     * match it returns a default instance (_ID null, ids -1), never null. tipoMensaje and
     * autorNombre are not loaded, and database exceptions reach the caller.
     */
    public static c_Mensajes getMensaje(int ID) {
        c_Cursor SQLC;
        c_Mensajes msj = new c_Mensajes();
        SQLC = DbService.get().executeCursor("select asunto, autor, fecha, hora, mensaje, _ID, idorigenrespuesta, idmensajeoverlink, cliente, tipo, f_leido, destino " + " from  CMENSAJERIA " + " where idmensajeoverlink=" + ID);
        if (c_Cursor.moveToFirst(SQLC)) {
            msj = new c_Mensajes();
            msj.asunto = SQLC.getString(0);
            msj.autor = SQLC.getString(1);
            msj.fecha = DateTools.toFechaHumano(SQLC.getString(2));
            msj.hora = DateTools.toHoraHumano(SQLC.getString(3));
            msj.mensaje = SQLC.getString(4);
            msj.fecha_formateada = formateaFecha(msj.fecha, msj.hora);
            msj.recibido = R.drawable.flecha_sube;
            msj._ID = SQLC.getInt(5);
            msj.IDOrigenRespuesta = SQLC.getInt(6);
            msj.IDMensajeOverlink = SQLC.getInt(7);
            msj.cliente = SQLC.getString(8);
            if (SQLC.getString(9).equals("1")) msj.recibido = R.drawable.flecha_baja;
            else msj.recibido = R.drawable.flecha_sube;
            msj.f_leido = SQLC.getString(10);
            msj.destino = SQLC.getString(11);
            SQLC.close();
        }
        return (msj);
    }

    /**
     * Equality rests on _ID alone, so two unsaved messages with null ids are equal. A null
     * argument or a non-c_Mensajes object throws inside the try and gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean res = false;
        try {
            c_Mensajes msj = (c_Mensajes) o;
            res = (this._ID == null ? msj._ID == null : this._ID.equals(msj._ID));
        } catch (Exception ex) {
        }
        return (res);
    }


    //marca el mensaje como leido
    public void marcarLeidoRemoto() {

        try {
            // Already marked means nothing to do. A null f_leido is treated like unread and goes
            // on.
            if (this.f_leido != null && ("".equals(this.f_leido) == false))
                return;

            //si el mensaje es propio
            if (Parametros.getInstance().AGENTE.codigo.equals(this.autor)) {
                // Own messages are marked locally only, with no server call. The listener runs
                // synchronously on the caller's thread.
                DbService.get().executeNonQuery("update  CMENSAJERIA  set f_leido='" + DateTools.nowDate() + "' where _ID =" + this._ID + " ");
                if (_OnMessageStatusChanged != null) _OnMessageStatusChanged.onStatusChanged(this);
                return;

            }

            // Other authors' messages need a server round trip, done on a new thread so the caller
            // returns at once.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The endpoint comes from configuration under MARCARSMSLEIDO. Example:
                        // overlink id 42 posts to that URL with ?id=42.
                        String URL = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='MARCARSMSLEIDO'");
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost request = new HttpPost(URL + "?id=" + IDMensajeOverlink);
                        HttpResponse httpResponse = httpClient.execute(request);
                        InputStream in = httpResponse.getEntity().getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1), 8);
                        StringBuilder str = new StringBuilder();
                        String line = null;
                        // The first line is appended unconditionally. An empty body therefore
                        // becomes "null\n", which does not match "LEIDO".
                        str.append(reader.readLine() + "\n");
                        while ((line = reader.readLine()) != null) {
                            str.append(line + "\n");
                        }
                        in.close();
                        // Only a body that is exactly LEIDO after trimming marks the row. Any
                        // other reply leaves it unread.
                        if (str.toString().trim().equals("LEIDO")) {
                            DbService.get().executeNonQuery("update  CMENSAJERIA  set f_leido='" + DateTools.nowDate() + "' where _ID =" + _ID + " ");
                            // The database is written from the worker thread, but the field change
                            // and the listener call are posted through App.mHanler so they run on
                            // that handler's thread.
                            App.mHanler.post(new Runnable() {
                                @Override
                                public void run() {
                                    f_leido = DateTools.nowTime();
                                    if (_OnMessageStatusChanged != null) _OnMessageStatusChanged.onStatusChanged(c_Mensajes.this);

                                }
                            });
                        }

                    } catch (Exception ex) {
                        // On failure f_leido stays empty, so a later call tries the server again.
                        Logger.log("Error enviando marca de leido en " + IDMensajeOverlink + " : " + ex);
                    }
                }
            }.start();

        } catch (Exception ex) {
        }
    }

    //envia la confirmacion del mensaje al servidor
    public void marcarConfirmado() {

        try {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Uses the MARCARSMSCONFIRMADO endpoint and skips the early f_leido check.
                        // A "LEIDO" reply is handled like marcarLeidoRemoto, stamping the read
                        // date and notifying the listener.
                        String URL = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='MARCARSMSCONFIRMADO'");
                        HttpClient httpClient = new DefaultHttpClient();
                        HttpPost request = new HttpPost(URL + "?id=" + IDMensajeOverlink);
                        HttpResponse httpResponse = httpClient.execute(request);
                        InputStream in = httpResponse.getEntity().getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1), 8);
                        StringBuilder str = new StringBuilder();
                        String line = null;
                        str.append(reader.readLine() + "\n");
                        while ((line = reader.readLine()) != null) {
                            str.append(line + "\n");
                        }
                        in.close();
                        if (str.toString().trim().equals("LEIDO")) {
                            DbService.get().executeNonQuery("update  CMENSAJERIA  set f_leido='" + DateTools.nowDate() + "' where _ID =" + _ID + " ");
                            App.mHanler.post(new Runnable() {
                                @Override
                                public void run() {
                                    f_leido = DateTools.nowTime();
                                    if (_OnMessageStatusChanged != null) _OnMessageStatusChanged.onStatusChanged(c_Mensajes.this);
                                }
                            });
                        }

                    } catch (Exception ex) {
                        Logger.log("Error enviando marca de leido en " + IDMensajeOverlink + " : " + ex);
                    }
                }
            }.start();

        } catch (Exception ex) {
        }
    }


    //marcar el sms como recibido
    public void marcarRecibidoRemoto() {
        // Runs on the calling thread and blocks until the whole reply is read. Android throws for
        // network use on the main thread, and the catch here only logs. The reply body is ignored:
        // no local row changes and the listener is not called.
        try {
            HttpClient httpClient = new DefaultHttpClient();
            String URL = DbService.get().executeEscalar("select valor from ccnfmensaje where campo='MARCARSMSRECIBIDO'");
            HttpPost request = new HttpPost(URL + "?id=" + IDMensajeOverlink);
            HttpResponse httpResponse = httpClient.execute(request);
            InputStream in = httpResponse.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1), 8);
            StringBuilder str = new StringBuilder();
            String line = null;
            str.append(reader.readLine() + "\n");
            while ((line = reader.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
        } catch (Exception ex) {
            try {
                Logger.log("Error enviando marca de recibido para " + this.IDOrigenRespuesta + " : " + ex);
            } catch (Exception exx) {
            }
        }
    }

    /**
     * Returns all messages for one client in no stated order, or only unread ones (empty f_leido)
     * when getLeidos is false. tipoMensaje and autorNombre keep their defaults, and database
     * exceptions reach the caller.
     */
    public static ArrayList<c_Mensajes> getMensajesCliente(String cliente, boolean getLeidos) {
        c_Mensajes msj;
        ArrayList<c_Mensajes> res = new ArrayList<c_Mensajes>();
        c_Cursor cur;
        String SQL = "";
        String where = "where cliente ='" + escaparSQL(cliente) + "'";

        if (getLeidos == false)
            where += " and f_leido == ''";
        SQL = "select asunto, autor, fecha, hora, mensaje, _ID, idorigenrespuesta, idmensajeoverlink, cliente, tipo, f_leido, destino " + " from  CMENSAJERIA " + where;

        cur = DbService.get().executeCursor(SQL);
        if (c_Cursor.moveToFirst(cur)) {
            do {
                msj = new c_Mensajes();
                msj.asunto = cur.getString(0);
                msj.autor = cur.getString(1);
                msj.fecha = DateTools.toFechaHumano(cur.getString(2));
                msj.hora = DateTools.toHoraHumano(cur.getString(3));
                msj.mensaje = cur.getString(4);
                msj.fecha_formateada = formateaFecha(msj.fecha, msj.hora);
                msj.recibido = R.drawable.flecha_sube;
                msj._ID = cur.getInt(5);
                msj.IDOrigenRespuesta = cur.getInt(6);
                msj.IDMensajeOverlink = cur.getInt(7);
                msj.cliente = cur.getString(8);
                if (cur.getString(9).equals("1")) msj.recibido = R.drawable.flecha_baja;
                else msj.recibido = R.drawable.flecha_sube;
                msj.f_leido = cur.getString(10);
                msj.destino = cur.getString(11);
                res.add(msj);
            } while (cur.next());
            cur.close();
        }
        return (res);
    }

    /**
     * Same loading as getMensajesCliente, restricted to rows whose tipomensaje is CNF.
     */
    public static ArrayList<c_Mensajes> getConfirmacion(String cliente, boolean getLeidos) {
        c_Mensajes msj;
        ArrayList<c_Mensajes> res = new ArrayList<c_Mensajes>();
        c_Cursor cur;
        String SQL = "";
        String where = "where cliente ='" + escaparSQL(cliente) + "'";

        if (getLeidos == false) {
            where += " and f_leido == ''";
        }
        where += " and tipomensaje == 'CNF'";
        SQL = "select asunto, autor, fecha, hora, mensaje, _ID, idorigenrespuesta, idmensajeoverlink, cliente, tipo, f_leido, destino " + " from  CMENSAJERIA " + where;

        cur = DbService.get().executeCursor(SQL);
        if (c_Cursor.moveToFirst(cur)) {
            do {
                msj = new c_Mensajes();
                msj.asunto = cur.getString(0);
                msj.autor = cur.getString(1);
                msj.fecha = DateTools.toFechaHumano(cur.getString(2));
                msj.hora = DateTools.toHoraHumano(cur.getString(3));
                msj.mensaje = cur.getString(4);
                msj.fecha_formateada = formateaFecha(msj.fecha, msj.hora);
                msj.recibido = R.drawable.flecha_sube;
                msj._ID = cur.getInt(5);
                msj.IDOrigenRespuesta = cur.getInt(6);
                msj.IDMensajeOverlink = cur.getInt(7);
                msj.cliente = cur.getString(8);
                if (cur.getString(9).equals("1")) msj.recibido = R.drawable.flecha_baja;
                else msj.recibido = R.drawable.flecha_sube;

                msj.f_leido = cur.getString(10);
                msj.destino = cur.getString(11);
                res.add(msj);
            } while (cur.next());
            cur.close();

        }
        return (res);
    }


    /**
     * No file descriptors are written, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. recibido, IDOrigenRespuesta and
     * IDMensajeOverlink are unboxed by writeInt, so they must not be null; the constructor and
     * every query set them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mensaje);
        dest.writeString(autor);
        dest.writeString(destino);
        dest.writeString(asunto);
        dest.writeString(fecha);
        dest.writeString(cliente);
        dest.writeString(fecha_formateada);
        dest.writeInt(recibido);
        // Replacing a null _ID also changes this instance, not only the parcel.
        if (_ID == null) _ID = -1;
        dest.writeInt(_ID);
        dest.writeInt(IDOrigenRespuesta);
        dest.writeInt(IDMensajeOverlink);
        dest.writeString(tipo);
        dest.writeString(f_leido);
        dest.writeString(tipoMensaje);
    }

    /**
     * Required by Android to rebuild instances from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<c_Mensajes> CREATOR = new Parcelable.Creator<c_Mensajes>() {
        public c_Mensajes createFromParcel(Parcel in) {
            return new c_Mensajes(in);
        }

        public c_Mensajes[] newArray(int size) {
            return new c_Mensajes[size];
        }
    };

    /**
     * Callback receiving the message whose saved or read state just changed.
     */
    public interface OnMessageStatusChanged {
        void onStatusChanged(c_Mensajes c_Mensajes);
    }


}
