/*
 * Shows the rates defined for one article and returns the one the user picks to the calling
 * screen. onCreate reads the article and an optional form code from the intent, then
 * defineEstructuraTabla and rellenaGrid build the list. The static tablaTarifa lasts across
 * openings of the screen, so its columns are defined only once and its rows are cleared before
 * each fill. A row click sends the Tarifa bound to that row back under "TARIFA" with RESULT_OK.
 */
package quaravia.interfazUsuario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import quaravia.articulos.domain.Articulo;
import quaravia.maestros.Tarifa;
import quaravia.sistema.Sistema;
import quaravia.tools.Logger;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;

import overlay.quaravia.interfazUsuario.R;

/**
 * Ventana que muestra los datos para que se pueda elegir una de las tarifas definidas para un articulo
 * @see Tarifa
 */
public class iuMenuSeleccionTarifaArticulo extends Activity {

    /**
     * Intent extra key for the optional form code that filters which rates are listed.
     */
    public static final String CODFORM="CODFORM";


    private Articulo              articulo=null;// articulo para el que se muestran las tarifas
    private String codForm="";// Si este campo tiene valor, se utiliza para filtrar por codForm
    /**
     * Static, so it is shared by every instance of this screen and kept after one is closed.
     */
    public static DataTable tablaTarifa=null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iumenuselecciontarifaarticulo);
        if(getIntent()!=null)
        {
            articulo=getIntent().getParcelableExtra("ARTICULO");
            if(getIntent().hasExtra(CODFORM))
            {
                codForm=getIntent().getStringExtra(CODFORM);
            }
        }
        try {

            this.setTitle("Selecciona Tarifa");
            // Any exception while building the list is logged as a warning instead of ending the
            // app.
            inicializa();
        }
        catch(Exception e)
        {
            Logger.inform(e,Logger.ErrorLevel.Advertencia);
        }
    }


    private void inicializa()
    {
        defineEstructuraTabla();
        rellenaGrid();
    }





    private void defineEstructuraTabla()
    {
        // The table outlives the activity, so its columns are added only the first time.
        if(tablaTarifa==null) {
            tablaTarifa = DataTable.createDataTable(R.layout.row_selecciontarifaarticulo);
            tablaTarifa.addColumn("tarifa", R.id.lbl_row_selecciontarifaarticulo_tarifa);
            tablaTarifa.addColumn("importe", R.id.lbl_row_selecciontarifaarticulo_importe);
            tablaTarifa.addColumn("dtop", R.id.lbl_row_selecciontarifaarticulo_dtop);
            tablaTarifa.addColumn("dtoi", R.id.lbl_row_selecciontarifaarticulo_dtoi);
            tablaTarifa.addColumn("um", R.id.lbl_row_selecciontarifaarticulo_um);
        }

    }


    private void rellenaGrid()
    {
        if(tablaTarifa!=null)
        {
            // Clears rows left over from the previous time the shared table was filled.
            tablaTarifa.clear();
        }


        ArrayList<Tarifa> tarifas= Tarifa.getTarifasArticulo(articulo.codigo);

        // A null list shows a message and closes the screen, while an empty list just leaves the
        // grid empty.
        if(tarifas==null)
        {
            Sistema.showMessage("Sin tarifas","El artículo no tiene ningún tipo de tarifa");
            finish();
            return;
        }


        for(Tarifa tarifa:tarifas)
        {
            // An empty codForm means no filter; otherwise, for example with codForm "A", a rate
            // with codForm "B" is skipped.
            if(!codForm.equals("")) {// Si se especifica un codForm entonces se usa como filtro
                if (!tarifa.codForm.equals(codForm)) {
                    continue;
                }
            }
            // The Tarifa is bound to the row so the click handler can get it back with getBind.
            DataRow fila = tablaTarifa.newRow(tarifa);
            fila.add("tarifa",tarifa.codigo);
            fila.add("importe",tarifa.precio);
            fila.add("dtop",tarifa.dtop);
            fila.add("dtoi", tarifa.dtoi);
            // The unit column falls back to the rate description when UM is empty.
            fila.add("um",tarifa.UM.equals("")?tarifa.descripcion:tarifa.UM);
            tablaTarifa.add(fila);
        }
        ListView grid = (ListView) findViewById(R.id.grid_iumenuselecciontarifaarticulo_tarifas);
        grid.setAdapter(tablaTarifa);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView < ? > parent, View v,int position, long id){
               Tarifa tarifa= (Tarifa)tablaTarifa.getItem(position).getBind();
               Intent intent=new Intent();
               intent.putExtra("TARIFA",tarifa);
               setResult(RESULT_OK,intent);
               finish();
            }
        });
    }



}
