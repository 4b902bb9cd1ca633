/*
 * Fragment that lists catalogs from the CCATALOGOS table in a grid and reports the code of a
 * tapped catalog. setGrupo runs the query, turns each row into an Elemento with a full image path,
 * fills a fresh DataTable and makes it the grid adapter. It can run before the view exists,
 * because onCreateView attaches whatever table was built earlier. onDestroy disposes the table.
 */
package quaravia.interfazUsuario.catalogo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.Parametros;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;

import overlay.quaravia.interfazUsuario.R;

public class FrgCatalogos extends Fragment implements CustomFragment {

    /**
     * Last group passed to setGrupo; a later setGrupo(null) queries this value again, starting at
     * "0".
     */
    public String categoria = "0";

    private GridView grid_elementos;

    /**
     * Built by setGrupo and used directly as the grid adapter; it is kept when the view is created
     * again.
     */
    private DataTable tabla;
    OnItemClick mOnItemClick = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

         View v =  inflater.inflate(R.layout.ly_catalogos_sub, container, false);
         grid_elementos = (GridView) v.findViewById(R.id.grid_catalogos_sub_elementos);
        grid_elementos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // The position selects a row, its bound Elemento gives the code, and that code
                // goes to the listener set through setOnItemClick.
                mOnItemClick.OnClick(((Elemento)tabla.getItem(pos).getBind()).codigo);
            }
        });
        // Attaches the table built earlier by setGrupo, or null when none exists yet.
        setTabla(tabla);
        return v;
    }

    public FrgCatalogos setOnItemClick(OnItemClick onItemClick)
    {
        mOnItemClick = onItemClick;
        return this;
    }

    public interface OnItemClick
    {
        public void OnClick(String codigo);
    }

    /**
     * Null reuses the stored group and a non-null value replaces it: setGrupo("3") followed by
     * setGrupo(null) queries group "3" both times.
     */
    public void setGrupo(String Grupo) {
        if (Grupo == null)
            Grupo = categoria;
        else
            categoria = Grupo;

        c_Cursor c;
        // The group filter applies only when the table has a categoria column; otherwise every
        // catalog is listed, whatever the group.
        if (DbService.get().isCampoEnTabla(" CCATALOGOS ", "categoria")) {
            // Single quotes are doubled for SQL, so a group O'Neil is queried as 'O''Neil'.
            c = DbService.get().executeCursor("SELECT codigo, titulo, descripcion, codigo_imagen FROM  CCATALOGOS  where categoria='" + Grupo.replace("'", "''") + "' order by orden");
        }
        else
        {
            c = DbService.get().executeCursor("SELECT codigo, titulo, descripcion, codigo_imagen FROM  CCATALOGOS   order by orden");
        }

        // The do/while reads the current row before advancing, so the cursor is expected to sit on
        // a row once init succeeds.
        if (c_Cursor.init(c)) {

            int nRegs = c.getCount();
            Elemento[] Rows = new Elemento[nRegs];
            int i = 0;
            do {
                Elemento e = new Elemento();

                e.codigo = c.getString(0);
                e.titulo = c.getString(1);
                e.descripcion = c.getString(2);
                // Image path is the configured image folder followed by the ruta that CIMAGENES
                // stores for the row's image code.
                e.imagen = Parametros.getInstance().rutaImagenes + DbService.get().executeEscalar("select ruta from  CIMAGENES  where codigo='" +
                        c.getString(3) + "'");

                Rows[i++] = e;
            } while (c.next());
            c.close();

            // The previous table is emptied and dropped before a new one is built for this group.
            if (tabla != null) {
                tabla.clear();
                tabla = null;
            }
            tabla = DataTable.createDataTable(R.layout.row_catalogos,"TablaFrgCatalogos");
            // Only titulo and imagen are shown in each row; codigo and descripcion are kept on the
            // Elemento.
            tabla.bind("titulo",R.id.txt_row_catalogos_titulo);
            tabla.bind("imagen",R.id.img_row_catalogos_imageView00);

            tabla.setDefaultScaleClickAnimation();

            for (Elemento r : Rows)
                tabla.add(tabla.newRow(r));
            setTabla(tabla);

        } else
        {
            // With no rows, whatever adapter the grid holds is disposed and any exception is
            // ignored, then the grid is left with no adapter.
            try {
                ((DataTable) grid_elementos.getAdapter()).dispose();
            } catch (Exception e) {
            }
                setTabla(null);
        }
    }

    /**
     * Does nothing until onCreateView has found the grid.
     */
    private void setTabla(DataTable tab)
    {
        if (grid_elementos != null)
            grid_elementos.setAdapter(tab);
    }

    /**
     * Row object for DataTable; Insert, Update and Delete return true without storing anything.
     */
    public class Elemento  implements iBindable {
        public String codigo = "";
        public String titulo = "";
        public String imagen = "";
        public String descripcion = "";

        @Override
        public boolean Insert() {
            return true;
        }

        @Override
        public boolean Update() {
            return true;
        }

        @Override
        public boolean Delete() {
            return true;
        }
    }

    /**
     * Returning false leaves every key unhandled by this fragment.
     */
    @Override
    public boolean OnKeyDown(int Keycode) {
        return false;
    }

    @Override
    public void inicializar(Cliente cliente) {
    }

    @Override
    public int getRefIcon() {
        return 0;
    }

    private String titulo="General";
    public void setTitulo(String titulo)
    {
        this.titulo=titulo;
    }
    @Override
    public String getTitulo() {
        return titulo;
    }

    /**
     * Releases the table and drops the reference so a later setGrupo starts clean.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabla != null)
            tabla.dispose();
        tabla = null;
        System.gc();
    }
}
