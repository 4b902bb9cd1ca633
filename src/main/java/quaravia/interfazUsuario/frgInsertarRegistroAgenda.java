/*
 * Dialog for adding a client appointment to the agenda: it opens the client search straight away,
 * lets the user confirm a client by search or by typed code, and on save stores the chosen date
 * and time for that client. grabarCita uses the cliente set by AceptarCliente, so a client has to
 * be accepted before saving. Saving finds or creates the CCABRUTAS route for the date, then
 * updates or inserts the client's CRUTAS row for that date and closes the dialog. Listeners
 * registered for closing are called once, from onDestroy.
 */
package quaravia.interfazUsuario;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.busquedas.clientes.BusquedaClientes;
import quaravia.maestros.Cliente;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.sistema.componentes.c_DateText_new;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class frgInsertarRegistroAgenda extends BaseDialogFragment {

    /***************************************************************************************************
     * Atributos.
     ***************************************************************************************************/
    private ArrayList<CloseEvent> NotifiClose= new ArrayList<CloseEvent>();
    public frgInsertarRegistroAgenda() { }
    /***************************************************************************************************
     * Ciclo de vida.
     ***************************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /***************************************************************************************************
     * Eventos del sistema.
     ***************************************************************************************************/
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as a plain view rather than a dialog, so
        // the window setup is skipped then; ADJUST_NOTHING lays the keyboard over the dialog
        // without resizing or panning it.
        if(getDialog()!=null){
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        root = inflater.inflate( R.layout.frginsertarregistroagenda, container, false );

        // Cleared on each view creation so no client from an earlier view carries into a save.
        cliente = null;

        //*********************************************************************************************/
        //************************************* enlace de eventos **************************************/
        //*********************************************************************************************/
        root.findViewById(R.id.btn_frginsertaragenda_buscarCliente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same search flow as the one opened automatically below: a chosen client is
                // accepted and the search dialog is dismissed in every case.
                final BusquedaClientes fragmentbusqueda = BusquedaClientes.newInstance();
                fragmentbusqueda.setRowSelectedListener(new BusquedaClientes.RowSelectedListener() {
                    @Override
                    public void onRowSelected(BusquedaClientes.Resultado resultado) {
                        try {
                            if(resultado.cliente != null) AceptarCliente(resultado.cliente);
                        } catch (Exception e) {
                        }
                        fragmentbusqueda.dismiss();
                    }
                });
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("busquedaCliente");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                fragmentbusqueda.show(ft, "busquedaCliente");
            }
        });

        root.findViewById(R.id.btn_frginsertaragenda_okCliente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A typed code goes through Cliente.buscar; an unknown code shows an error and
                // leaves the form unchanged.
                AceptarCliente(txtCodigo.getText().toString());
            }
        });

        txtCodigo = (EditText)root.findViewById(R.id.txt_frginsertaragenda_codigo);

        txtFecha = (c_DateText_new) root.findViewById(R.id.txt_frginsertarregistroagenda_fecha);
        cbRepetir = (MHintSpinner) root.findViewById(R.id.cb_frginsertaragenda_repetir);


        // The codes are parsed as integers on save, and only code 1 leads to a save.
        ArrayList<CodigoDescrip> datos = new ArrayList<CodigoDescrip>();
        datos.add(new CodigoDescrip("1","No se repite"));
        datos.add(new CodigoDescrip("2","Todos los dias"));
        datos.add(new CodigoDescrip("3","Todas las semanas"));
        datos.add(new CodigoDescrip("4","Todos los meses"));

        CodigoDescripAdapter da = new CodigoDescripAdapter(getActivity(),datos);

        cbRepetir.setAdapter(da);

        cbRepetir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Position 0 holds code 1, and with the spinner hidden the user cannot pick another entry,
        // so saves take the non-repeating branch.
        cbRepetir.setSelection(0);
        cbRepetir.avoidFocusOpen = true; // para evitar que se pulse el spinner
        cbRepetir.setVisibility(View.GONE);

        // Found through the local getView, which searches the activity first and then this
        // dialog's root.
        View btn = getView(R.id.btn_frginsertaragenda_guardar);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    // The date field's numeric value is parsed as yyyyMMdd; a date that fails to
                    // parse throws, the exception is swallowed, nothing is saved and the dialog
                    // stays open.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(sdf.parse(txtFecha.getDateAsNumber()));
                    int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);

                    int r =  Integer.parseInt(((CodigoDescrip)cbRepetir.getSelectedItem()).codigo);
                    if(r == 1) {
                        // Passes the date in human-readable form and the hour text; grabarCita
                        // converts both for storage.
                        grabarCita(txtFecha.getDateAsHuman(), txtFecha.getHour());
                    }

                }catch(Exception e){
                }
            }
        });

        btn = getView(R.id.btn_frginsertaragenda_cancelar);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {
                }
            }
        });


        // al abrir se muestra directamente la búsqueda de clientes
        final BusquedaClientes fragmentbusqueda = BusquedaClientes.newInstance();

        fragmentbusqueda.setRowSelectedListener(new BusquedaClientes.RowSelectedListener() {
            @Override
            public void onRowSelected(BusquedaClientes.Resultado resultado) {
                try {
                    if(resultado.cliente != null) {
                        AceptarCliente(resultado.cliente);
                    }
                } catch (Exception e) {
                }
                fragmentbusqueda.dismiss();
            }
        });
        // Any search dialog left under the busquedaCliente tag is removed first, and the
        // transaction goes on the back stack so Back closes the search.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("busquedaCliente");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fragmentbusqueda.show(ft, "busquedaCliente");

        return root;
    }


    /***************************************************************************************************
     * Interfaces.
     ***************************************************************************************************/
    /**
     * Interface al cerrar el dialog.
     */
    public interface CloseEvent {
        /**
         * Evento on close.
         */
        void onClose();
    }

    private MHintSpinner      cbRepetir;
    private EditText 		txtCodigo;
    private c_DateText_new txtFecha;
    /**
     * Optional date and time a caller can set beforehand; AceptarCliente copies them into the date
     * field when they are not null.
     */
    public String fecha = null;
    public String hora = null;


    /**
     * Cliente seleccionado.
     */
    private Cliente cliente = null;

    /***************************************************************************************************
     * métodos.
     ***************************************************************************************************/
    private View getView(int id){
        // Looks the id up in the activity's views first and falls back to this dialog's root, so
        // an activity view with the same id wins; an exception from a missing activity is ignored,
        // and null comes back when neither has the view.
        View r = null;
        try {
            r = getActivity().findViewById(id);
        } catch (Exception e) {
        }
        if(r == null) {
            try {
                r = root.findViewById(id);
            } catch (Exception e) {
            }
        }
        return r;
    }

    /**
     * Looks the code up with Cliente.buscar and hands the found client to the other overload;
     * otherwise it shows the not-located message and the form stays as it was.
     */
    private void AceptarCliente(String codigo) {
        if (Cliente.buscar(codigo) != null) {
            AceptarCliente(Cliente.buscar(codigo));
        } else {
            Sistema.showMessage(R.string.error,R.string.cliente_no_localizado);
        }
    }

    /**
     * Stores the client for grabarCita, shows its code and names, disables the code field so it
     * cannot be retyped, and moves focus to the date.
     */
    private void AceptarCliente(Cliente cli) {

        cliente = cli;
        txtCodigo.setText(cli.codigo);
        txtCodigo.setEnabled(false);

        TextView txtL = (TextView)getView(R.id.lbl_frginsertaragenda_NomCo);
        txtL.setText(cli.nombreComercial);
        txtL = (TextView)getView(R.id.lbl_frginsertaragenda_NomFis);
        txtL.setText(cli.nombreFiscal);

        // Preset fecha and hora are applied only now, once a client is chosen.
        if(fecha != null) txtFecha.setFecha(fecha);
        if(hora != null) txtFecha.setHora(hora);

        txtFecha.requestFocus();
    }

    void grabarCita(String fecha, String Hora){

        // Reuses a route whose code already appears in a CRUTAS row on the same numeric date, so
        // appointments saved here for one day share one route.
        String codruta = DbService.get().executeEscalar("select codigoruta from  CCABRUTAS "+" where codigoruta in (select ruta from  CRUTAS  where fecha='"+txtFecha.getDateAsNumber()+"' ) ");
        if(codruta==null || codruta.equals("")){
            // With no route for the date, the new code is one above the highest numeric ruta in
            // CRUTAS, so a maximum of 41 gives 42, and a CCABRUTAS header is inserted with the
            // date in human form as its description.
            codruta = String.valueOf(NumericTools.parseInt(DbService.get().executeEscalar("select max( CAST(ruta AS REAL) ) from  CRUTAS "))+1);

            c_CreaQuerys q = new c_CreaQuerys();
            q.Inicilaiza(" CCABRUTAS ");
            q.Inserta("codigoruta", codruta, c_CreaQuerys.TiposDatos.STR);
            q.Inserta("descrip", DateTools.toFechaHumano(fecha), c_CreaQuerys.TiposDatos.STR);
            DbService.get().insert(q);
        }
        // One builder serves both insert and update; its where clause matches the same date,
        // client and empty direnvio, so an existing appointment for that client and day is
        // overwritten instead of duplicated.
        c_CreaQuerys q = new c_CreaQuerys();

        q.Inicilaiza(" CRUTAS ");
        q.Inserta("ruta", codruta, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("cliente", cliente.codigo, c_CreaQuerys.TiposDatos.STR);
        q.Inserta("direnvio", "", c_CreaQuerys.TiposDatos.STR);
        q.Inserta("hora", DateTools.getHoraAsNumero(Hora), c_CreaQuerys.TiposDatos.STR);
        q.Inserta("fecha", String.valueOf(DateTools.fecha(fecha)), c_CreaQuerys.TiposDatos.STR);
        q.Inserta("nuevo", "S", c_CreaQuerys.TiposDatos.STR);
        q.setWhere("fecha='"+DateTools.fecha(fecha)+"' and cliente='"+cliente.codigo+"' and direnvio =''");
        q.Genera(c_CreaQuerys.TipoSentencia.INSERT);
        try {
            // The select runs with the builder's where clause to test for an existing row;
            // database errors in this block are swallowed.
            c_Cursor cur = DbService.get().select(q);
            if (c_Cursor.init(cur)) {
                DbService.get().update(q);
                cur.close();
            }else{
                DbService.get().insert(q);
            }
        }catch (Exception e){
        }
        // The dialog closes whether or not the database write succeeded.
        dismiss();
        try {
            // si la llamada viene de iuMenuAgenda, se muestra la fecha de la cita
            ((iuMenuAgenda) getActivity()).inicializarFecha(txtFecha.getDateAsNumber());
        } catch (Exception e) {
        }
    }

    /***************************************************************************************************
     * Notificar eventos.
     ***************************************************************************************************/
    /**
     * Notificar eventos requeridos.
     * @param cerrarEvent Interfaz de cerrar.
     */
    public void addRequestNotificationClose(CloseEvent cerrarEvent) {
        // The list is recreated when NotificarClose has already nulled it, and a listener already
        // present is not added twice.
        if(NotifiClose==null) NotifiClose  = new ArrayList<CloseEvent>();
        if(!NotifiClose.contains(cerrarEvent)) NotifiClose.add(cerrarEvent);
    }
    /**
     * Eliminar eventos requeridos.
     * @param cerrarEvent Interfaz de cerrar.
     */
    public void removeRequestNotificationClose(CloseEvent cerrarEvent) {
        NotifiClose.remove(cerrarEvent);
    }
    /**
     * Notificar eventos.
     */
    public void NotificarClose(){
        // Each listener is called once, then the list is cleared and dropped, so a later
        // registration starts a fresh list.
        for(CloseEvent notifi : NotifiClose){
            notifi.onClose();
        }
        NotifiClose.clear();
        NotifiClose = null;
    }

    /**
     * Sobrecarga del método onDestroy
     */
    @Override
    public void onDestroy() {
        // Close listeners are notified from onDestroy, so they run after a save, a cancel or any
        // other way the fragment is destroyed.
        NotificarClose();
        super.onDestroy();
    }
}
