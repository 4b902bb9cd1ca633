/*
 * Lets the user record expenses in the local CGASTOS table and review or delete them in a list.
 * onCreate loads the layout and calls inicializar, which wires the form, builds the DataTable
 * adapter, fills the type spinner from ctgastos or a fixed fallback list, and loads existing rows
 * through rellenaTabla. grabarGasto validates the date, inserts a row with the next code and
 * appends it to the list. Each row's delete button asks for confirmation, removes the database row
 * by code and then the list row at that position.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import quaravia.baseDatos.DbService;
import quaravia.maestros.CodigoDescrip;
import quaravia.maestros.CodigoDescripAdapter;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.c_DateText;
import quaravia.tools.DateTools;
import quaravia.tools.Logger;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuGastos extends FragmentActivity {

    private c_DateText txtFecha;
    private EditText txtDescripcion;
    private EditText txtImporte;
    private Spinner cbTipos;
    private View btnGrabar;
    private View btnAtras;
    private ListView grid;
    private DataTable tablaGastos;
    private Activity act;

    protected void onCreate( Bundle savedInstanceState ) {

        // The theme is applied before super.onCreate so the views created from the layout use it.
        setTheme( Sistema.appTheme );

        super.onCreate( savedInstanceState );

        setContentView( R.layout.iumenugastos );
        setRequestedOrientation( Parametros.getInstance().orientacion );

        inicializar( this );

    }

    /**
     * Looks views up on this activity; act only decides whether the back button closes it.
     */
    public void inicializar( Activity act ) {

        this.act = act;
        txtDescripcion = (EditText)findViewById( R.id.txt_iuMenuGastos_decripcion );
        txtImporte = (EditText)findViewById( R.id.txt_iuMenuGastos_importe );
        cbTipos = (Spinner)findViewById( R.id.cb_iuMenuGastos_tipos );
        grid = (ListView)findViewById( R.id.grid_iuMenuGastos_gastos );
        btnGrabar = findViewById( R.id.btn_iuMenuGastos_grabaGasto );

        txtFecha = (c_DateText)findViewById( R.id.txt_iumenugastos_fecha );
        txtFecha.setFecha(DateTools.nowDate());

        btnGrabar.setOnClickListener(new View.OnClickListener() {
                                        public void onClick( View v ) {

                                            grabarGasto( cbTipos.getSelectedItem().toString(), txtDescripcion.getText().toString(), txtImporte.getText().toString() );

                                        }
                                    });

        btnAtras = findViewById( R.id.btn_iuMenuGastos_atras );
        btnAtras.setOnClickListener(new View.OnClickListener() {
                                        public void onClick( View v ) {
                                            // Back only finishes when inicializar received this
                                            // activity itself.
                                            if( iuMenuGastos.this == act )
                                                finish();
                                        }
                                    });

        // Each column name is bound to a view id in row_gastos; rows added later must use these
        // same keys.
        tablaGastos = DataTable.createDataTable( R.layout.row_gastos );
        tablaGastos.addColumn( "codigo", R.id.lbl_row_gastos_codigo );
        tablaGastos.addColumn( "descripcion", R.id.lbl_row_gastos_descripcion );
        tablaGastos.addColumn( "importe", R.id.lbl_row_gastos_importe );
        tablaGastos.addColumn( "borrar", R.id.btn_row_gastos_borrar );
        tablaGastos.addColumn( "fecha", R.id.lbl_row_gastos_fecha );
        tablaGastos.addColumn( "tipo", R.id.lbl_row_gastos_Tipo );

        grid.setAdapter(tablaGastos);

        ArrayList<CodigoDescrip> codigoDescrip = new ArrayList<CodigoDescrip>();
        c_Cursor cursor = DbService.get().executeCursor("Select codigo, descripcion from ctgastos");

        // do/while because the cursor is already on the first row once init succeeds; when it does
        // not, the seven built-in types are offered instead.
        if( c_Cursor.init( cursor ) ) {

            do {

                codigoDescrip.add( new CodigoDescrip( cursor.getString(0), cursor.getString(1)) );

            } while(cursor.next());

            cursor.close();

        } else {

            codigoDescrip.add( new CodigoDescrip( "1", "01 - COMBUSTIBLE" ) );
            codigoDescrip.add( new CodigoDescrip( "2", "02 - COMIDA" ) );
            codigoDescrip.add( new CodigoDescrip( "3", "03 - ALOJAMIENTO" ) );
            codigoDescrip.add( new CodigoDescrip( "4", "04 - REPARACIONES" ) );
            codigoDescrip.add( new CodigoDescrip( "5", "05 - VARIOS" ) );
            codigoDescrip.add( new CodigoDescrip( "6", "06 - PARKING" ) );
            codigoDescrip.add( new CodigoDescrip( "7", "07 - PEAJE" ) );

        }

        CodigoDescripAdapter adapter = new CodigoDescripAdapter(this, codigoDescrip);
        cbTipos.setAdapter(adapter);

        rellenaTabla();

    }

    /**
     * Loads every CGASTOS row into the grid, showing the observa column as the description.
     */
    private void rellenaTabla() {

        c_Cursor cursor = DbService.get().executeCursor( "Select * from  CGASTOS " );

        if( c_Cursor.moveToFirst( cursor ) ) {

            do {

                DataRow item = tablaGastos.newRow();

                item.add( "codigo", cursor.getString("codigo"));
                item.add( "descripcion", cursor.getString("observa"));
                item.add( "importe", cursor.getString("importe"));
                // Each row gets its own delete handler; the database row is deleted by the code
                // read from the grid at the clicked position, then the row at that position is
                // removed and the list redrawn.
                item.add( "borrar", new DataTable.OnButtonClickListener() {
                                        public void onclick( final View v, final int position ) {

                                            new AlertDialog.Builder( iuMenuGastos.this )
                                                .setTitle( getString( R.string.borrar_gastos ) )
                                                .setPositiveButton( getString( R.string.borrar ), new DialogInterface.OnClickListener() {

                                                    public void onClick( DialogInterface dialog, int which ) {

                                                        try {
                                                            // The delete runs before the list changes, so an
                                                            // exception leaves both the table and the list as
                                                            // they were and is only printed.
                                                            DbService.get().executeNonQuery("Delete from  CGASTOS  where codigo = '" + tablaGastos.getItem(position).getValue("codigo").get(0).toString() + "'");
                                                            tablaGastos.getRows().remove( position );
                                                            tablaGastos.notifyDataSetChanged();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                })
                                                .setNegativeButton( getString( R.string.cancela ), new DialogInterface.OnClickListener() {

                                                    public void onClick( DialogInterface dialog, int i ) { }

                                                })
                                                .create().show();

                                        }

                                    } );
                item.add( "fecha", cursor.getString("fecha"));
                item.add( "tipo", cursor.getString("tipo"));

                tablaGastos.add( item );

            } while ( cursor.next() );

            cursor.close();

        }

    }

    /**
     * Returns false when the date is invalid or an exception occurs; otherwise the form is cleared
     * and true returned, also after an insert reported below zero, which only shows an error.
     */
    private boolean grabarGasto( final String tipo, final String descripcion, final String importe ) {

        if(!txtFecha.isValida())
        {
            Sistema.showMessage("Error", getString(R.string.fecha_no_valida));
            return false;
        }

        try {

            // The description is capitalised once and the same value is stored and shown.
            String descripcionMayus = StringTools.capitalizar(descripcion);
            c_CreaQuerys tb = new c_CreaQuerys();

            tb.Inicilaiza( " CGASTOS " );

            // Next code is the current maximum plus one, e.g. a maximum of 7 gives "8"; an empty
            // table gives null, so the first code is "1".
            Integer codigo = NumericTools.parseInt( DbService.get().executeEscalar("select max(codigo) from  CGASTOS "));
            if (codigo == null) codigo = 0;

            // Every column, including the numeric-looking code and amount, is written as a string
            // value.
            tb.Inserta( "codigo", (codigo+1)+"", c_CreaQuerys.TiposDatos.STR );
            tb.Inserta( "observa", descripcionMayus, c_CreaQuerys.TiposDatos.STR );
            tb.Inserta( "importe", importe, c_CreaQuerys.TiposDatos.STR );
            // The database stores the selected type's codigo, while the new grid row below shows
            // the spinner item's text.
            tb.Inserta( "tipo", ((CodigoDescrip)cbTipos.getSelectedItem()).codigo, c_CreaQuerys.TiposDatos.STR );
            tb.Inserta( "fecha", txtFecha.getDateAsHuman(), c_CreaQuerys.TiposDatos.STR );

            // The grid row is added only when the insert succeeds, so the list matches the table.
            if(DbService.get().insert(tb) < 0)
                Sistema.showMessage("Error", getString( R.string.no_se_pudo_guardar_registro ));
            else
            {
                DataRow item = tablaGastos.newRow();
                item.add( "codigo", tb.getValorCampo( "codigo" ));
                item.add( "descripcion", descripcionMayus );
                item.add( "importe", txtImporte.getText().toString() );
                // Rows added here carry the same confirm-and-delete flow as loaded rows, and
                // remove the list row through the row object.
                item.add( "borrar", new DataTable.OnButtonClickListener() {
                                        public void onclick( final View v, final int position ) {

                                            new AlertDialog.Builder( iuMenuGastos.this )
                                                .setTitle( getString( R.string.borrar_gastos ) )
                                                .setPositiveButton( getString( R.string.borrar ), new DialogInterface.OnClickListener() {

                                                    public void onClick( DialogInterface dialog, int which ) {

                                                        try {
                                                            DbService.get().executeNonQuery("Delete from  CGASTOS  where codigo = '" + tablaGastos.getItem(position).getValue("codigo").get(0).toString() + "'");
                                                            tablaGastos.getRows().get(position).remove();
                                                            tablaGastos.notifyDataSetChanged();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }

                                                })
                                                .setNegativeButton( getString( R.string.cancela ), new DialogInterface.OnClickListener() {

                                                    public void onClick( DialogInterface dialog, int i ) { }

                                                })
                                                .create().show();

                                        }

                                    } );
                item.add( "fecha", txtFecha.getDateAsHuman() );
                item.add( "tipo", cbTipos.getSelectedItem().toString() );

                tablaGastos.add( item );

            }

            // The date is kept while the other inputs are reset, which speeds entry of several
            // expenses on one day.
            txtDescripcion.setText( "" );
            txtImporte.setText( "" );
            cbTipos.setSelection( 0 );

            return true;

        } catch( Exception e ) {

            Logger.inform(e, Logger.ErrorLevel.Advertencia);

        }

        return false;

    }

}
