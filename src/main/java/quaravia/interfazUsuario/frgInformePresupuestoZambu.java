/*
 * Shows a full-screen dialog report of the sales in cclieventas joined to their client in
 * cclientes, optionally filtered by a client code and by an origen picked in a spinner. The accept
 * button's listener builds and runs the query, then walks the cursor to make one list entry per
 * sale with a subtotal entry after each client's rows, and sets the grand total label. Opening the
 * fragment, changing the origen and picking a client in the search dialog all rerun that listener
 * through performClick. VentaAdapter turns the entries into rows and tells sale rows from subtotal
 * rows by whether importeAcumulado is null.
 */
package quaravia.interfazUsuario;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.busquedas.clientes.BusquedaClientes;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.ItemsAdapter;
import quaravia.sistema.componentes.MHintSpinner;
import quaravia.tools.DateTools;
import quaravia.tools.OSTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class frgInformePresupuestoZambu  extends DialogFragment {

    /***************************************************************************************************
     * Atributos.
     ***************************************************************************************************/

    ListView lista;
    EditText txtCliente;
    MHintSpinner cbFiltroOrigen;
    View btnAceptar;
    /**
     * Only cliente is ever used: the accept listener sets it before building the query, and it
     * selects the order by clause.
     */
    enum ORDENAR_POR { cliente, pedido, origen, fecha, importe };
    ORDENAR_POR orden = ORDENAR_POR.cliente;

    /***************************************************************************************************
     * Constructores.
     ***************************************************************************************************/
    public frgInformePresupuestoZambu() {
     }

    /** Use this factory method to create a new instance of this fragment */
    public static frgInformePresupuestoZambu newInstance() { return new frgInformePresupuestoZambu(); }
    /**
     * Passes a client code through the arguments bundle under "cliente"; onCreateView copies it
     * into the code field before the first query, so the report opens already filtered to that
     * client.
     */
    public static frgInformePresupuestoZambu newInstance(String cliente) {
        frgInformePresupuestoZambu fragment = new frgInformePresupuestoZambu();
        Bundle arguments = new Bundle();
        arguments.putString("cliente", cliente);
        fragment.setArguments(arguments);
        return fragment;
    }

    /***************************************************************************************************
     * Ciclo de vida.
     ***************************************************************************************************/
    @Override
    public void onResume() {
        // Stretches the dialog window to match its parent in both directions and hides the status
        // bar, redone on every resume.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onResume();
        // Saves the activity's requested orientation before forcing the one from Parametros, so
        // onPause can put it back.
        prevOrientation = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(Parametros.getInstance().orientacion);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Restores the orientation saved in onResume, which the lifecycle runs before each
        // onPause.
        getActivity().setRequestedOrientation(prevOrientation);
    }
    int prevOrientation = 10;

    /***************************************************************************************************
     * Eventos del sistema.
     ***************************************************************************************************/
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar here because requestWindowFeature has to be called before the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_informe_presupuesto_zambu, container, false);

        lista = (ListView) view.findViewById(R.id.grid_zambu_datos);
        txtCliente = (EditText) view.findViewById(R.id.txt_zambu_codigoCliente);

        // A first "Todos" entry, then one entry per distinct origen in cclieventas; the same list
        // backs the spinner, so a spinner position is also an index into origenes.
        final ArrayList<String> origenes = DbService.get().executeEscalarList("select origen from cclieventas group by origen");
        origenes.add(0, getString(R.string.todos));
        cbFiltroOrigen = (MHintSpinner) view.findViewById(R.id.cb_zambu_aceptarCliente_filtroOrigen);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.simple_spinner_item_small, origenes);
        adapter.setDropDownViewResource(R.layout.simple_spinner_item);
        cbFiltroOrigen.setAdapter(adapter);
        cbFiltroOrigen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts true so the first onItemSelected call is skipped; each later selection reruns
            // the report.
            boolean init = true;
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // la primera selección la lanza el propio spinner al asignar el adaptador
                if(init){ init = false; return;}
                // Reruns the report with the newly chosen origen, reusing the accept button's
                // query code.
                btnAceptar.performClick();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        view.findViewById(R.id.btn_zambu_buscarCliente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarMenuBuscarCliente();
            }
        });

        final TextView lblTotal = (TextView) view.findViewById(R.id.lbl_zambu_total);

        btnAceptar = view.findViewById(R.id.btn_zambu_aceptarCliente);
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The order is reset to cliente on every run, so the switch below always takes the
                // cliente branch.
                orden = ORDENAR_POR.cliente;
                String order=" ";
                switch (orden){
                    // Subtotals are emitted when the client code changes, so each client's rows
                    // must be contiguous; ordering by nomfi and then by client code keeps them
                    // together even when two clients share a nomfi.
                    case cliente: order = " order by cclientes.nomfi, cclieventas.cliente "; break;
                }

                // A condition that is always true lets each optional filter be appended with a
                // leading and; with code C01 typed and origen entry X chosen the clause becomes
                // where 1==1 and cliente = 'C01' and origen = 'X'.
                String where = " where 1==1 ";
                // Single quotes in the typed code are doubled so the value stays a valid SQL
                // string literal; an empty field adds no client filter.
                if(txtCliente.getText().length() > 0) where += " and cliente = '"+ txtCliente.getText().toString().replace("'", "''") +"' ";

                String sql = "select cclieventas.cliente, cclieventas.pedido, cclieventas.origen, cclieventas.fecha, cclieventas.importe , cclientes.nomfi from cclieventas \n";
                sql += "inner join cclientes on cclientes.codigo = cclieventas.cliente\n";
                if(cbFiltroOrigen.getSelectedItemPosition() > 0) where += " and origen = '"+ origenes.get(cbFiltroOrigen.getSelectedItemPosition()) +"' ";

                sql += where + order;


                c_Cursor c = DbService.get().executeCursor(sql);
                ArrayList<Venta> ventas = new ArrayList<>();
                // Grand total of all sale rows, kept apart from the per-client running subtotal.
                Double importeTotal = 0.0;
                // When c_Cursor.init returns false this block is skipped, so the list is set empty
                // and the total stays 0.0.
                if(c_Cursor.init(c)){
                    // Seeded with the first row's client so the first pass through the loop does
                    // not emit an empty subtotal.
                    String clienteActual = c.getString(0);

                    Double importeAcumulado = 0.0;

                    // For rows A 10, A 5, B 7 the list becomes sale A 10, sale A 5, subtotal 15,
                    // sale B 7, subtotal 7, and the total label shows 22.
                    do {
                        if(!clienteActual.equals(c.getString(0))){ // cambio de cliente: se añade el subtotal del anterior
                            clienteActual = c.getString(0);

                            // The subtotal goes in before the new client's first sale, so it
                            // closes the previous client's block.
                            ventas.add(new Venta(importeAcumulado));
                            importeAcumulado = 0.0;
                        }

                        // The no-argument constructor leaves importeAcumulado null, which marks
                        // this entry as a sale row for the adapter.
                        Venta venta = new Venta();
                        venta.cliente = c.getString(0);
                        venta.NomFisc = c.getString(5);
                        if(!venta.cliente.equals(clienteActual)){
                            ventas.add(new Venta(importeAcumulado));
                        };
                        venta.pedido = c.getString(1);
                        venta.origen = c.getString(2);
                        venta.fecha = c.getInt(3);
                        venta.importe = c.getDouble(4);
                        importeAcumulado += venta.importe;
                        importeTotal += venta.importe;

                        ventas.add(venta);

                    }while (c.next());
                    // The last client has no following change of client, so its subtotal is added
                    // after the loop.
                    ventas.add(new Venta(importeAcumulado));
                    c.close();

                }

                // A new adapter is built on every run and replaces the previous list contents.
                VentaAdapter adapter = new VentaAdapter(getActivity());
                adapter.setItemsList(ventas);

                lista.setAdapter(adapter);
                // The total is rounded to two decimals and followed by the currency string
                // resource.
                lblTotal.setText("Total "+ StringTools.redondeaToString(importeTotal,2)+getString(R.string.moneda));

            }
        });



        // Arguments are present when the fragment was made through newInstance(String).
        if(getArguments() != null){
            txtCliente.setText(getArguments().getString("cliente"));
        }

        // Runs the report once on opening, with whatever filters the fields hold at this point.
        btnAceptar.performClick();
        return view;
    }

    /**
     * One list entry: either a sale with its columns filled in, or a subtotal entry holding only
     * importeAcumulado.
     */
    class Venta{
        Venta() {
            this.importeAcumulado = null;
        }
        Venta(Double importeAcumulado) {
            this.importeAcumulado = importeAcumulado;
        }
        public String cliente;
        public String NomFisc;
        public String pedido;
        public String origen;
        public Integer fecha;
        public Double importe;
        /** Subtotal del cliente; null en las filas de venta. */
        public Double importeAcumulado;
    }

    /**
     * Renders Venta entries: sale rows get five text views, subtotal rows a single one, and a
     * recycled view is rebuilt when its kind does not match the item.
     */
    class VentaAdapter extends ItemsAdapter<Venta>{
        public static final String EURO = "\u20ac";

        public VentaAdapter(Context context) {
            super(context);
        }
        @Override
        protected View createView(Venta item, int postion, ViewGroup parent, LayoutInflater inflater) {

            // Sale row: five plain text views whose texts and widths are set later in bindView.
            if (item.importeAcumulado == null){
                LinearLayout l = new LinearLayout(getActivity());
                l.setGravity(Gravity.CENTER_VERTICAL);
                l.setOrientation(LinearLayout.HORIZONTAL);

                TextView txt1 = (TextView) inflater.inflate(R.layout.base_textview, null);
                TextView txt2 = (TextView) inflater.inflate(R.layout.base_textview, null);
                TextView txt3 = (TextView) inflater.inflate(R.layout.base_textview, null);
                TextView txt4 = (TextView) inflater.inflate(R.layout.base_textview, null);
                TextView txt5 = (TextView) inflater.inflate(R.layout.base_textview, null);

                l.addView(txt1);
                l.addView(txt2);
                l.addView(txt3);
                l.addView(txt4);
                l.addView(txt5);
                return l;

            } else {
                // Subtotal row: one title-styled text view that fills the width and is
                // right-aligned on a light gray background.
                LinearLayout l = new LinearLayout(getActivity());
                l.setBackgroundColor(getResources().getColor(com.mazenrashed.printooth.R.color.light_gray));
                l.setGravity(Gravity.CENTER_VERTICAL);
                l.setOrientation(LinearLayout.HORIZONTAL);

                TextView txt1 = (TextView) inflater.inflate(R.layout.base_textview_titulo, null);
                txt1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                txt1.setGravity(Gravity.RIGHT);


                l.addView(txt1);
                return l;
            }




        }
        @Override
        protected void bindView(Venta item, int postion, View v) {

            if(item.importeAcumulado == null){
                switch (orden){
                    case cliente: break;
                }
                LinearLayout l;
                l = (LinearLayout) v;

                // Column widths are given in dp and converted to pixels: 400 for the fiscal name,
                // 220 for the order, 400 for the origen and 100 for the date, while the amount
                // takes the rest of the row and is right-aligned.
                TextView txt1 = (TextView)l.getChildAt(0);
                txt1.setText(item.NomFisc);
                txt1.setLayoutParams(new LinearLayout.LayoutParams(OSTools.fromDP2PX(getContext(),400), LinearLayout.LayoutParams.WRAP_CONTENT));
                txt1.setPadding(5,5,5,5);

                TextView txt2 = (TextView)l.getChildAt(1);
                txt2.setText(item.pedido);
                txt2.setLayoutParams(new LinearLayout.LayoutParams(OSTools.fromDP2PX(getContext(),220), LinearLayout.LayoutParams.WRAP_CONTENT));
                txt2.setPadding(5,5,5,5);

                TextView txt3 = (TextView)l.getChildAt(2);
                txt3.setText(item.origen);
                txt3.setLayoutParams(new LinearLayout.LayoutParams(OSTools.fromDP2PX(getContext(),400), LinearLayout.LayoutParams.WRAP_CONTENT));
                txt3.setPadding(5,5,5,5);

                TextView txt4 = (TextView)l.getChildAt(3);
                txt4.setText(DateTools.toFechaHumano(item.fecha));
                txt4.setLayoutParams(new LinearLayout.LayoutParams(OSTools.fromDP2PX(getContext(),100), LinearLayout.LayoutParams.WRAP_CONTENT));
                txt4.setPadding(5,5,5,5);

                TextView txt5 = (TextView)l.getChildAt(4);
                // The sale amount is shown through Double.toString, while subtotals and the total
                // are rounded to two decimals.
                txt5.setText(item.importe.toString()+getString(R.string.moneda));
                txt5.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                txt5.setGravity(Gravity.RIGHT);
                txt5.setPadding(5,5,5,5);
            }else{
                ((TextView)((LinearLayout)v).getChildAt(0)).setText("Total : "+ StringTools.redondeaToString(item.importeAcumulado,2)+getString(R.string.moneda));

            }

        }
        /**
         * A subtotal view has one child and a sale view five, so a subtotal item landing on a view
         * with more than three children, or a sale item on one with fewer than three, returns true
         * and the view is not reused.
         */
        @Override
        protected boolean needRecreateView(Venta item, int postion, View v) {
            if(item.importeAcumulado != null && ((ViewGroup)v).getChildCount() > 3 ) return true;
            else if(item.importeAcumulado == null && ((ViewGroup)v).getChildCount() < 3 ) return true;
            else return false;
        }

        /**
         * Inflates five base_textview views into the given group and keeps references to them.
         */
        class ViewHolder {
            public ViewHolder(ViewGroup v) {
                int id = R.layout.base_textview;

                LayoutInflater inflater = LayoutInflater.from(v.getContext());
                txt1 = (TextView) inflater.inflate(id, null);
                txt2 = (TextView) inflater.inflate(id, null);
                txt3 = (TextView) inflater.inflate(id, null);
                txt4 = (TextView) inflater.inflate(id, null);
                txt5 = (TextView) inflater.inflate(id, null);

                v.addView(txt1);
                v.addView(txt2);
                v.addView(txt3);
                v.addView(txt4);
                v.addView(txt5);

            }
            TextView txt1;
            TextView txt2;
            TextView txt3;
            TextView txt4;
            TextView txt5;
        }
    }





    /**
     * Opens the client search dialog; picking a client puts its code in the filter field and
     * reruns the report, and the search is dismissed whether or not a client came back or an
     * exception was raised.
     */
    public void mostrarMenuBuscarCliente() {
        final BusquedaClientes fragmentbusqueda = BusquedaClientes.newInstance();
        fragmentbusqueda.setRowSelectedListener(new BusquedaClientes.RowSelectedListener() {
            @Override
            public void onRowSelected(BusquedaClientes.Resultado resultado) {
                try {
                    if(resultado.cliente != null){
                        txtCliente.setText(resultado.cliente.codigo);
                        btnAceptar.performClick();
                     }
                } catch (Exception e) {
                }
                fragmentbusqueda.dismiss();
            }
        });

        // Any earlier fragment tagged busquedaCliente is removed in the same transaction, so a
        // previous search is replaced rather than stacked, and the back stack entry lets Back
        // close it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("busquedaCliente");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        fragmentbusqueda.show(ft, "busquedaCliente");
    }
}
