/*
 * Dialog that lists the shipping addresses of a client, which must be set with setCliente before
 * it is shown. If no client is set, it dismisses itself at once. A DataTable acts as the list
 * adapter: its columns are bound to row_direccionenvio views and its rows come from CDIRENV.
 * Tapping a row stores that row's code in result and closes the dialog.
 */
package quaravia.interfazUsuario.direccionenvio.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.interfazUsuario.BaseDialogFragment;
import quaravia.maestros.Cliente;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuSeleccionDireccionEnvio extends BaseDialogFragment {
    private View root;
    private ListView grid;

    private Cliente cliente;

    public static final String CODDIR = "CODDIR";

    private DataTable tabla = null;

    /**
     * While onCreateView runs, the inflated root is not attached yet, so views are searched within
     * it. At other times the search goes through the activity.
     */
    private View getView(int opcion) {
        if(inicializando )
            return this.root.findViewById(opcion);
        else
            return this.getActivity().findViewById(opcion);
    }

    private boolean inicializando = false;

    public iuMenuSeleccionDireccionEnvio()
    {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inicializando=true;
        root = inflater.inflate(R.layout.iumenuselecciondireccionenvio, container, false);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (cliente==null)
            dismiss();
        else
            init(cliente);

        inicializando=false;

        return root;
    }

    public void setCliente(Cliente cliente) {
        this.cliente = cliente;
    }

    public void init(Cliente cliente) {
        // result starts empty, so closing without a pick leaves "".
        this.result = "";

        this.grid = (ListView)this.getView(R.id.grid_iumenuSeleccionDireccionEnvio_direcciones);

        this.inicializarTabla();

        this.inicializarDatos(cliente);

        this.grid.setAdapter(tabla);

        this.grid.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            // Takes the first value of the hidden "codigo" column of the tapped row.
            iuMenuSeleccionDireccionEnvio.this.result = tabla.getItem(position).getValue("codigo").get(0).toString();
            if (iuMenuSeleccionDireccionEnvio.this.getDialog() != null) {
                iuMenuSeleccionDireccionEnvio.this.dismiss();
            }

        });

    }

    @Override
    public void onDestroy() {
        this.dismiss();
        super.onDestroy();
    }

    private void inicializarTabla() {
        this.tabla   = DataTable.createDataTable(R.layout.row_direccionenvio,"DireccionesDeEnvio");

        // The null view id keeps the code in each row without displaying it.
        this.tabla.addColumn("codigo",null );
        this.tabla.addColumn("direccion", R.id.lbl_row_direccionenvio_direccion);
        this.tabla.addColumn("poblacion", R.id.lbl_row_direccionenvio_poblacion);
        this.tabla.addColumn("provincia", R.id.lbl_row_direccionenvio_provincia);
        this.tabla.addColumn("telefono", R.id.lbl_row_direccionenvio_telefono);
        this.tabla.addColumn("nombre", R.id.lbl_row_direccionenvio_nombre);

        this.tabla.addColumn("facility_id", R.id.lbl_row_direccionenvio_facility_id);
    }

    private boolean inicializarDatos(Cliente cliente) {
        if(this.tabla == null)
            return false;

        final String selectmovil = "Select coddir,direc,poblac,provincia,telefono,nombre, facility_id from  CDIRENV " +
                " where codcli='"+ cliente.codigo.replace("'", "''")+"'";

        c_Cursor cursor = DbService.get().executeCursor(selectmovil);

        // Rows are read only when c_Cursor.init accepts the cursor. Otherwise the table stays
        // empty and false is returned.
        if (c_Cursor.init(cursor))
        {
            do
            {
                DataRow row = tabla.newRow();

                row.add("codigo", cursor.getString(0));
                row.add("direccion", cursor.getString(1));
                row.add("poblacion", cursor.getString(2));
                row.add("provincia", cursor.getString(3));
                row.add("telefono", cursor.getString(4));
                // The code is trimmed and wrapped in parentheses before the trimmed name. For
                // example, code " 3 " and name "Almacen " give "(3)Almacen".
                row.add("nombre", String.format(Locale.getDefault(),"(%s)",cursor.getString(0).trim())+ cursor.getString(5).trim() );

                row.add("facility_id", cursor.getString(6));

                tabla.add(row);
            }
            while (cursor.next());

            cursor.close();

            return true;
        }

        else {

            return false;
        }
    }
}
