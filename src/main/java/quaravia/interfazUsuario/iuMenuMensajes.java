/*
 * Shows the agent's messages in a list filtered by a spinner. Picking one fills a detail page with
 * the message, its related replies and a highlighted thread in the list, and switches the
 * ViewFlipper to that page. getTablaMensajes and getTablaRespuestas rebuild two DataTables that
 * are reused across reloads and disposed in onDestroy, while the two row-change callbacks restyle
 * rows as they are drawn. ActivarMensaje reads the shared msjSeleccionado field, which both list
 * click handlers set before calling it; the reply and unlock buttons read the same field. Incoming
 * broadcast messages and closing the compose dialog both reload the main list.
 */
package quaravia.interfazUsuario;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.braridor.fms.FmcBroadcastNotification;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.maestros.c_Mensajes;
import quaravia.sistema.DualSpinnerAdapter;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuMensajes extends FragmentActivity {
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    FmcBroadcastNotification.OnMessageListener listener;
    /**
     * Backing table of the main list, holding date separator rows and message rows;
     * getTablaMensajes clears and refills it rather than recreating it, unless it was disposed.
     */
    private DataTable tabla;

    private ListView grid;
    private ListView gridRespuestas;
    private Spinner cbFiltros;

    /**
     * Backing table of the reply list under the detail page, refilled by getTablaRespuestas on
     * every activation.
     */
    private DataTable tablaRespuestas;

    /**
     * Message shown on the detail page; null until a row is clicked, which is why the reply button
     * checks it before use.
     */
    private c_Mensajes msjSeleccionado;
    private ViewFlipper vf;
    private View ly_iumenumensajes_base;

    private TextView lblAutor;
    private TextView lblFecha;
    private TextView lblMensaje;
    private TextView lblAsunto;
    private View ly_iumenumensajes_traza;
    private View btnDesbloquear;
    public float init_x;

    private View btnResponder;

    /**
     * Runs for each drawn row of the main list. A row with no bound message returns early and
     * keeps its view untouched.
     */
    DataTable.OnRowChange OnTablaMensajesRowChange = new DataTable.OnRowChange(){
        @Override
        public void onChange(int index, View row, DataRow dataRow) {
            c_Mensajes mensaje = (c_Mensajes)((DataRow)tabla.getItem(index)).getBind();

            if (mensaje == null)
                return;

            ImageView img= row.findViewById(R.id.img_row_mensajes_conversacion);

            // An IDOrigenRespuesta other than -1 marks a reply; its icon depends on whether the
            // agent's own code is the author.
            if (mensaje.IDOrigenRespuesta != -1){
                img.setVisibility(View.VISIBLE);

                if (mensaje.autor.equals(Parametros.getInstance().AGENTE.codigo))
                    img.setImageResource(R.drawable.ico_mensaje_conversacion);
                else
                    img.setImageResource(R.drawable.ico_mensaje_conversacion_fin);
            }
            else{
                // Not a reply: this query runs each time a row is drawn and checks whether any
                // stored message names this one as its origin. If one does, the row gets the
                // conversation-start icon; limit 1 is enough because only existence matters.
                Object dato = DbService.get().executeEscalar("select _ID from  CMENSAJERIA  where IDOrigenRespuesta=" + mensaje.IDMensajeOverlink + " limit 1");

                if (dato != null) {
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.ico_mensaje_conversacion_inicio);
                }
                else {
                    // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                    img.setVisibility(View.INVISIBLE);
                }
            }

            TextView lbl = row.findViewById(R.id.lbl_row_mensajes_autor);
            // An empty f_leido means unread. Unread authors are shown bold italic in a green set
            // with Color.rgb, read ones plain black; both branches set style and color explicitly.
            if (!mensaje.f_leido.equals("")) {
                lbl.setTypeface(null, Typeface.NORMAL);
                lbl.setTextColor(Color.BLACK);
            }
            else {
                lbl.setTypeface(null, Typeface.BOLD_ITALIC);
                lbl.setTextColor(Color.rgb(0, 85, 0));
            }
        }
    };
    /**
     * Draws replies on the detail page, marking each as written by the agent or by someone else
     * with the same icons as the main list.
     */
    DataTable.OnRowChange OnTablaMensajesRespuestaRowChange = new DataTable.OnRowChange(){
        @Override
        public void onChange(int index, View row, DataRow dataRow) {
            c_Mensajes mensaje = (c_Mensajes)((DataRow)tablaRespuestas.getItem(index)).getBind();

            if (mensaje == null)
                return;

            ImageView img= row.findViewById(R.id.img_iumenumensajes_respuesta_quien);
            img.setVisibility(View.VISIBLE);

            if (mensaje.autor.equals(Parametros.getInstance().AGENTE.codigo))
                img.setImageResource(R.drawable.ico_mensaje_conversacion);
            else
                img.setImageResource(R.drawable.ico_mensaje_conversacion_fin);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView, so the inflated
        // layout picks it up.
        setTheme(Sistema.appTheme);

        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(Parametros.getInstance().orientacion);

        setContentView(R.layout.iumenumensajes);


            // When launched with a RESET extra, forces a fresh Firebase installation token with
            // getToken(true) and stores it in Sistema.GoogleID once the task completes. If the
            // task failed, getResult throws, and the error is only logged.
            if(getIntent()!=null &&  getIntent().hasExtra("RESET"))
            {
                FirebaseInstallations fir = FirebaseInstallations.getInstance();
                Task<InstallationTokenResult> result = fir.getToken(true);
                result.addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                        try {
                            Sistema.GoogleID = task.getResult().getToken();
                        }
                        catch (Exception e){
                            Logger.log("Error en el nuevo sistema de captura de token : "+e);

                        }
                    }
                });
            }



        ly_iumenumensajes_base = findViewById(R.id.ly_iumenumensajes_base);
        lblAutor=(TextView)findViewById(R.id.lbl_iumenumensajes_autor);
        lblFecha=(TextView)findViewById(R.id.lbl_iumenumensajes_fecha);
        lblMensaje=(TextView)findViewById(R.id.lbl_iumenumensajes_mensaje);
        lblAsunto=(TextView)findViewById(R.id.lbl_iumenumensajes_asunto);

        ly_iumenumensajes_traza=findViewById(R.id.ly_iumenumensajes_traza);

        grid = findViewById(R.id.grid_iumenumensajes_mensajes);
        grid.setAdapter(getTablaMensajes(c_Mensajes.Filtros.TODOS));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int pos, long arg3) {
                try {
                    // pos indexes tabla directly, separator rows included, so it matches the
                    // clicked row. If that row has no bound message, the next call throws a
                    // NullPointerException, which the empty catch below swallows.
                    msjSeleccionado = (c_Mensajes) ((DataRow) tabla.getItem(pos)).getBind();

                    // When this message's read status changes, the callback swaps the leido icon
                    // of the row at the captured pos and redraws the list.
                    msjSeleccionado.setOnMessageStatusChanged(new c_Mensajes.OnMessageStatusChanged() {
                        @Override
                        public void onStatusChanged(c_Mensajes mensaje) {
                            try {
                                // set(0, ...) replaces the leido cell's first value with a
                                // drawable id chosen by the same empty-f_leido rule
                                // getTablaMensajes uses.
                                tabla.getItem(pos).getValue("leido").set(0, mensaje.f_leido.equals("") ? R.drawable.ico_notificacion_mensaje : R.drawable.ico_notificacion_mensaje_leido);
                                tabla.notifyDataSetChanged();
                            }
                            catch (Exception e){
                            }

                        }
                    });

                    ActivarMensaje(msjSeleccionado);

                } catch (Exception ex) {

                }
            }
        });

        gridRespuestas = findViewById(R.id.grid_iumenumensajes_respuestas);
        gridRespuestas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                // Picking a reply makes it the current message, so the detail text, thread
                // highlight and reply target all switch to it.
                msjSeleccionado = (c_Mensajes)((DataRow)tablaRespuestas.getItem(pos)).getBind();
                ActivarMensaje(msjSeleccionado);
            }
        });

        cbFiltros=(Spinner)findViewById(R.id.cb_iumenumensajes_filtro);

        // Each item pairs a Filtros value, read back later as item.id, with its label.
        DualSpinnerAdapter adapter = new DualSpinnerAdapter();
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.TODOS, getString(R.string.todos)));
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.ENVIADOS, getString(R.string.enviados)));
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.RECIBIDOS, getString(R.string.recibidos)));
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.LEIDOS, getString(R.string.leidos)));
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.NO_LEIDOS, getString(R.string.no_leidos)));
        adapter.addItem(new DualSpinnerAdapter.Item(c_Mensajes.Filtros.DESBLOQUEO, getString(R.string.desbloqueos)));


        cbFiltros.setAdapter(adapter);
        cbFiltros.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the filter rebuilds the main list with the chosen Filtros; the current
                // detail page is left as it is.
                DualSpinnerAdapter.Item item =(DualSpinnerAdapter.Item) cbFiltros.getItemAtPosition(i);
                grid.setAdapter(getTablaMensajes((c_Mensajes.Filtros) item.id));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        View btnEnviar = findViewById(R.id.btn_iumenumensajes_nuevomensaje);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null mensaje opens the compose dialog for a brand-new message, while the reply
                // button passes the selected one.
                iuMenuEnviarMensaje det = new iuMenuEnviarMensaje();
                det.mensaje = null;

                det.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                    @Override
                    public void dismiss(Object result) {
                        // On dismiss, the list reloads with whatever filter the spinner shows, so
                        // a sent message appears without the user's filter being reset.
                        DualSpinnerAdapter.Item item =(DualSpinnerAdapter.Item) cbFiltros.getSelectedItem();
                        grid.setAdapter(getTablaMensajes((c_Mensajes.Filtros) item.id));
                    }
                });

                det.show(getSupportFragmentManager(), "iuMenuEnviarMensaje");
            }
        });

        btnResponder=findViewById(R.id.btn_iumenumensajes_responder);
        btnResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is selected yet, so there is nothing to answer.
                if (msjSeleccionado == null)
                    return;

                // RSG:Q messages open the unlock activity with the message as an extra; putExtra
                // compiles only because c_Mensajes is Serializable or Parcelable. Any other type
                // opens the compose dialog prefilled with the selected message.
                if (msjSeleccionado.tipoMensaje.equals("RSG:Q")){
                    Intent intent=new Intent(iuMenuMensajes.this, iuDesbloqueoCliente.class);
                    intent.putExtra("MENSAJE", msjSeleccionado);
                    startActivity(intent);
                }else{
                    iuMenuEnviarMensaje det = new iuMenuEnviarMensaje();
                    det.mensaje = msjSeleccionado;

                    det.setOnDismissListener(new BaseDialogFragment.OnDismissListener() {
                        @Override
                        public void dismiss(Object result) {
                            DualSpinnerAdapter.Item item =(DualSpinnerAdapter.Item) cbFiltros.getSelectedItem();
                            grid.setAdapter(getTablaMensajes((c_Mensajes.Filtros) item.id));
                        }
                    });

                    det.show(getSupportFragmentManager(), "iuMenuEnviarMensaje");
                }
            }
        });

        try {
        // If no view has that id, vf is null and setOnTouchListener throws. The exception is
        // swallowed and vf stays null, which ActivarMensaje and onKeyDown both check for.
        vf = (ViewFlipper)findViewById(R.id.vf);
        vf.setOnTouchListener(new ListenerTouchViewFlipper());
            ly_iumenumensajes_base.setVisibility(View.VISIBLE);
            // Child 0 is shown first; ActivarMensaje calls showNext when the detail layout is not
            // current, and Back calls showPrevious when it is.
            vf.setDisplayedChild(0);
        }catch (Exception e){

        }


        try {
            listener = new FmcBroadcastNotification.OnMessageListener() {
                @Override
                public synchronized boolean OnMessageArrived(ArrayList<c_Mensajes> mensajes) {
                    try {
                        grid.setAdapter(getTablaMensajes(c_Mensajes.Filtros.TODOS));
                    }catch (Exception ignored){

                    }
                    return true;
                }

                @Override
                public boolean OnMessageArrived(c_Mensajes mensaje) {
                    return false;
                }
            };

            // Registered here and removed in onDestroy, so the reload only runs while this
            // activity exists.
            FmcBroadcastNotification.getInstance().addListener(listener);

        }catch (Exception ignored){

        }
    }

    //region Eventos




    private void ActivarMensaje(c_Mensajes mensaje) {
        // Everything below reads msjSeleccionado, which each caller sets to the same object it
        // passes. The read mark is requested first, then the four detail labels are made visible
        // and filled.
        msjSeleccionado.marcarLeidoRemoto();

        lblAutor.setVisibility(View.VISIBLE);
        lblFecha.setVisibility(View.VISIBLE);
        lblMensaje.setVisibility(View.VISIBLE);
        lblAsunto.setVisibility(View.VISIBLE);
        lblAsunto.setText(msjSeleccionado.asunto);
        lblFecha.setText(msjSeleccionado.fecha_formateada);
        lblAutor.setText(msjSeleccionado.autorNombre);
        lblMensaje.setText(msjSeleccionado.mensaje);

        // Reply is hidden only for a message the agent wrote that is not itself a reply
        // (IDOrigenRespuesta -1), that is, a thread the agent started. Messages from others, and
        // any reply, can be answered.
        if (msjSeleccionado.autor.equals(Parametros.getInstance().AGENTE.codigo) && msjSeleccionado.IDOrigenRespuesta == -1)
            btnResponder.setVisibility(View.INVISIBLE);
        else
            btnResponder.setVisibility(View.VISIBLE);

        // getTablaRespuestas refills tablaRespuestas and toggles the trace panel, so the count
        // below reflects the new selection.
        gridRespuestas.setAdapter(getTablaRespuestas(msjSeleccionado));

        // With related messages present, rows of the same thread are highlighted. For a reply,
        // that means rows sharing its origin plus the origin itself. For example, a reply with
        // IDOrigenRespuesta 7 highlights the message whose IDMensajeOverlink is 7 and every row
        // whose IDOrigenRespuesta is 7. Rows with no bound message are skipped throughout.
        if (tablaRespuestas.getCount() > 0) {
            if (msjSeleccionado.IDOrigenRespuesta != -1) {
                for (DataRow row : tabla.getRows()) {
                    c_Mensajes msj = (c_Mensajes) row.getBind();

                    if (msj == null)
                        continue;

                    if (Objects.equals(msj.IDOrigenRespuesta, msjSeleccionado.IDOrigenRespuesta) || Objects.equals(msj.IDMensajeOverlink, msjSeleccionado.IDOrigenRespuesta))
                        row.setBackGround(0xff77aaff);
                    else
                        row.setBackGround(android.R.color.transparent);
                }
                // Redraws the list so the new backgrounds show.
                tabla.notifyDataSetChanged();
            } else {
                // The selection is an origin, so rows whose IDOrigenRespuesta equals its
                // IDMensajeOverlink are highlighted, along with the selection itself.
                for (DataRow row : tabla.getRows()) {
                    c_Mensajes msj = (c_Mensajes) row.getBind();

                    if (msj == null)
                        continue;

                    if (Objects.equals(msj.IDOrigenRespuesta, msjSeleccionado.IDMensajeOverlink) || Objects.equals(msj.IDMensajeOverlink, msjSeleccionado.IDMensajeOverlink))
                        row.setBackGround(0xff77aaff);
                    else
                        row.setBackGround(android.R.color.transparent);

                }
                tabla.notifyDataSetChanged();
            }
        }
        else {
            // No related messages: every message row loses any highlight left from an earlier
            // selection.
            for (DataRow row : tabla.getRows()) {
                c_Mensajes msj = (c_Mensajes) row.getBind();

                if (msj == null)
                    continue;

                row.setBackGround(android.R.color.transparent);

            }
            tabla.notifyDataSetChanged();
        }

        // When vf exists and the detail layout is not current, it slides in from the right. With
        // no flipper, the layout is simply made visible.
        if (vf != null) {
            if (vf.getCurrentView() != ly_iumenumensajes_base) {
                vf.setInAnimation(inFromRightAnimation());
                vf.setOutAnimation(outToLeftAnimation());

                vf.showNext();

                ly_iumenumensajes_base.setVisibility(View.VISIBLE);
            }
        }
        else
            ly_iumenumensajes_base.setVisibility(View.VISIBLE);

        // Looked up on every activation. The click listener is attached again each time and
        // replaces the previous one.
        btnDesbloquear = findViewById(R.id.btn_iumenumensajes_desbloquear);

        // Only RSG:S messages, shown with the bloqueo_si icon in the main list, get the unlock
        // button; every other type hides it with GONE.
        if (msjSeleccionado.tipoMensaje.equals("RSG:S")) {

            if (btnDesbloquear != null) {

                btnDesbloquear.setVisibility(View.VISIBLE);
                btnDesbloquear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked again at click time because the listener reads msjSeleccionado,
                        // which may point at another message by then.
                        if (msjSeleccionado.tipoMensaje.equals("RSG:S")) {
                            // If Cliente.buscar finds no client, an error is shown and logged, and
                            // nothing is written to the database.
                            Cliente cli = Cliente.buscar(msjSeleccionado.cliente);

                            if (cli == null) {
                                Sistema.showMessage("Error", getString(R.string.no_se_localizo_cliente) + msjSeleccionado.cliente);
                                Logger.log("BLOQUEOS :: No se ha localizado el cliente " + msjSeleccionado.cliente);
                                return;
                            }

                            // A non-empty clientePadre means the parent and every code from
                            // getClientesDePadre are unlocked; otherwise only this client is. Each
                            // unlock inserts the code into CCLIEDSBLQ and moves CCABE rows still
                            // at termina 'B' with motivoDesbloqueo '0' to termina 'S' and
                            // motivoDesbloqueo '1'. Rows in any other state stay untouched.
                            if (!cli.clientePadre.equals("")) {
                                Logger.log("Desbloqueo de cliente y padre : " + "insert into " + " CCLIEDSBLQ" + " (codigocliente) values ('" + cli.clientePadre + "')");
                                Logger.log("Desbloqueo de cliente y padre : " + "update " + " CCABE" + " set motivoDesbloqueo='1', termina='S' where codcli='" + cli.clientePadre + "' and termina='B' and motivoDesbloqueo='0'");

                                DbService.get().executeNonQuery("insert into " + " CCLIEDSBLQ" + " (codigocliente) values ('" + escaparSql(cli.clientePadre) + "')");
                                DbService.get().executeNonQuery("update " + " CCABE" + " set motivoDesbloqueo='1', termina='S' where codcli='" + escaparSql(cli.clientePadre) + "' and termina='B' and motivoDesbloqueo='0'");

                                // Same insert and update pair for each child client of the parent,
                                // issued as separate statements.
                                for (String codigoCliente : cli.getClientesDePadre()) {
                                    DbService.get().executeNonQuery("insert into " + " CCLIEDSBLQ" + " (codigocliente) values ('" + escaparSql(codigoCliente) + "')");
                                    DbService.get().executeNonQuery("update " + " CCABE" + " set motivoDesbloqueo='1', termina='S' where codcli='" + escaparSql(codigoCliente) + "' and termina='B' and motivoDesbloqueo='0'");
                                }

                            } else {
                                Logger.log("Desbloqueo de cliente : " + "insert into " + " CCLIEDSBLQ" + " (codigocliente) values ('" + cli.codigo + "')");
                                Logger.log("Desbloqueo de cliente : " + "update " + " CCABE" + " set motivoDesbloqueo='1', termina='S' where codcli='" + cli.codigo + "' and termina='B' and motivoDesbloqueo='0'");

                                DbService.get().executeNonQuery("insert into " + " CCLIEDSBLQ" + " (codigocliente) values ('" + escaparSql(cli.codigo) + "')");
                                DbService.get().executeNonQuery("update " + " CCABE" + " set motivoDesbloqueo='1', termina='S' where codcli='" + escaparSql(cli.codigo) + "' and termina='B' and motivoDesbloqueo='0'");

                            }

                            // The confirmation names the client found by Cliente.buscar, even when
                            // the parent branch unlocked other codes too.
                            Sistema.showMessage("Desbloqueado", String.format(Locale.getDefault(), "El cliente %1$s (%2$s) ha sido desbloqueado", cli.nombreComercial, cli.codigo));
                        }
                    }
                });
            }
        }
        else {
            if (btnDesbloquear != null)
                btnDesbloquear.setVisibility(View.GONE);
        }
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String escaparSql(String valor) {
        // Example: O'Neil becomes O''Neil, which closes no quote when placed between the single
        // quotes of the statements above.
        return valor == null ? null : valor.replace("'", "''");
    }

    //endregion

    //region Cargas Grid

    private DataTable getTablaRespuestas(c_Mensajes mensaje) {

        // While the table is not disposed it is only cleared, so bindings and the row callback are
        // set up once. After dispose in onDestroy, a new table is created and bound.
        if (tablaRespuestas != null && !tablaRespuestas.isDisposed()) {
            tablaRespuestas.clear();
        }
        else {
            this.tablaRespuestas = DataTable.createDataTable(R.layout.row_mensajes_respuesta,"tablaRespuestas");

            this.tablaRespuestas.bind("asunto", R.id.lbl_iumenumensajes_asunto);
            this.tablaRespuestas.bind("autorNombre", R.id.lbl_iumenumensajes_autor);
            this.tablaRespuestas.bind("fecha_formateada", R.id.lbl_iumenumensajes_fecha);
            this.tablaRespuestas.bind("mensaje", R.id.lbl_iumenumensajes_mensaje);

            this.tablaRespuestas.setOnChange(OnTablaMensajesRespuestaRowChange);
        }

        // Loads SMS messages with the RECIBIDOS filter, related to msjSeleccionado; the only
        // caller sets that field before calling.
        ArrayList<c_Mensajes> mensajes = c_Mensajes.getMensajesBD(new String[]{"SMS"}, c_Mensajes.Filtros.RECIBIDOS, msjSeleccionado);

        for (int i=0; i<mensajes.size(); i++) {
            this.tablaRespuestas.add(this.tablaRespuestas.newRow(mensajes.get(i)));
        }

        // The trace panel hides when nothing is related, which matches the zero-count branch in
        // ActivarMensaje.
        if (mensajes.size() == 0)
            this.ly_iumenumensajes_traza.setVisibility(View.GONE);
        else
            this.ly_iumenumensajes_traza.setVisibility(View.VISIBLE);

        return tablaRespuestas;
    }

    private DataTable getTablaMensajes(c_Mensajes.Filtros filtros) {

        // Same reuse rule as getTablaRespuestas: clear while alive, otherwise create, bind columns
        // and attach OnTablaMensajesRowChange.
        if (tabla != null && !tabla.isDisposed()) {
            tabla.clear();
        }
        else {
            this.tabla = DataTable.createDataTable(R.layout.row_mensajes,"TablaMensajes");

            this.tabla.bind("asunto", R.id.lbl_row_mensajes_asunto);
            this.tabla.bind("autorNombre", R.id.lbl_row_mensajes_autor);
            this.tabla.bind("fecha_formateada", R.id.lbl_row_mensajes_fecha);
            this.tabla.bind("recibido", null);
            this.tabla.bind("tipo", null);

            this.tabla.addColumn("respuesta", null);
            this.tabla.addColumn("leido", R.id.img_row_mensajes_leido);
            this.tabla.addColumn("fecha_separador", R.id.lbl_row_separador_texto);
            this.tabla.addColumn("bloqueo", R.id.img_row_mensajes_bloqueo);

            this.tabla.setOnChange(OnTablaMensajesRowChange);
        }

        // Rows are grouped by date. A separator is inserted whenever fecha differs from the
        // previous message's, so grouping follows the query order. For example, dates A, A, B
        // yield separator A, message, message, separator B, message.
        String fecha_separador = "";
        // The main list covers SMS plus the three RSG types, filtered by the spinner's Filtros.
        ArrayList<c_Mensajes> mensajes = c_Mensajes.getMensajesBD(new String[]{"SMS","RSG:Q","RSG:S","RSG:N"}, filtros, null);

        for (c_Mensajes mensaje : mensajes) {
            if (!fecha_separador.equals(mensaje.fecha)) {
                fecha_separador = mensaje.fecha;

                DataRow separador = this.tabla.newRow();
                // Separator rows use their own layout, carry only the human-readable date, and are
                // created without a message.
                separador.setLayout(R.layout.row_separador);
                separador.add("fecha_separador", DateTools.toFechaHumano(mensaje.fecha));

                tabla.add(separador);
            }

            DataRow dataRow = tabla.newRow(mensaje);
            // Same unread rule as the row callback: an empty f_leido gets the unread notification
            // icon.
            if(!mensaje.f_leido.equals(""))
            {
                dataRow.add("leido", R.drawable.ico_notificacion_mensaje_leido);
            }
            else
            {
                dataRow.add("leido", R.drawable.ico_notificacion_mensaje);
            }

            // The three RSG types map to their lock drawables, passed as the id in text form. Any
            // other type, such as SMS, keeps an empty tipo.
            String tipo = "";
            if("RSG:Q".equals(mensaje.tipoMensaje)){
                tipo=String.valueOf(R.drawable.bloqueo);
            }
            if("RSG:S".equals(mensaje.tipoMensaje)){
                tipo=String.valueOf(R.drawable.bloqueo_si);
            }
            if("RSG:N".equals(mensaje.tipoMensaje)){
                tipo=String.valueOf(R.drawable.bloqueo_no);
            }
            dataRow.addConOcultar("bloqueo", tipo, "", new int[]{R.id.img_row_mensajes_bloqueo});

            tabla.add(dataRow);
        }

        return tabla;
    }

    //endregion

    //region Animaciones

    private Animation inFromRightAnimation() {
        // Moves the incoming page from one parent width to the right into place over 500 ms,
        // accelerating. It pairs with outToLeftAnimation for forward moves; the other two
        // animations serve Back.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,  Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,  Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    //endregion

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the detail page slides to the previous page and consumes the key. Anywhere else,
        // or with no flipper, default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (vf!=null)
                if (vf.getCurrentView() == ly_iumenumensajes_base) {
                    vf.setInAnimation(inFromLeftAnimation());
                    vf.setOutAnimation(outToRightAnimation());
                    vf.showPrevious();
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The adapters are detached before the tables are disposed, so the lists stop reading from
        // them. Removing the listener stops later broadcasts from reloading this activity's list.
        super.onDestroy();

        this.grid.setAdapter(null);
        this.gridRespuestas.setAdapter(null);

        if (this.tabla != null) {
            this.tabla.dispose();
            this.tabla = null;
        }

        if (this.tablaRespuestas != null) {
            this.tablaRespuestas.dispose();
            this.tablaRespuestas = null;
        }

        try {
            FmcBroadcastNotification.getInstance().removeListener(listener);
        }catch (Exception ignored){

        }

        // The spinner adapter is detached last; as with the lists, the activity drops its
        // references here.
        cbFiltros.setAdapter(null);
    }

    //region ListenerTouchViewFlipper

    private class ListenerTouchViewFlipper implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

    }

    //endregion
}
