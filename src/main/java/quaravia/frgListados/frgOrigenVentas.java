/*
 * Draws a pie chart of how many cline rows there are for each origenventa value. On each resume or
 * reload press, the chart is cleared and a background thread counts rows per origin. Each count
 * becomes a slice coloured by selectColor. The finished PieChartData is posted through
 * App.mHanler, so the chart view is set from that handler's thread and not from the worker. Slice
 * labels appear only for the slice the user selects.
 */
package quaravia.frgListados;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import quaravia.baseDatos.DbService;
import quaravia.sistema.App;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_origen_ventas)
public class frgOrigenVentas extends BaseAutowireDialogFragment
{
    @AndroidView(R.id.chart_frg_origen_ventas)
    PieChartView chart;

    @AndroidView(R.id.reload)
    View reload;

    @Override
    protected void postCreate( Bundle savedInstanceState, ViewGroup container )
    {
        // Reload repeats the full query and redraw; nothing is cached between loads.
        reload.setOnClickListener( v -> cargaAsink() );

        chart.setOnValueTouchListener( new ValueTouchListener() );
        // Value selection has to be on, because the data below shows labels only for a selected
        // slice.
        chart.setValueSelectionEnabled( true );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so coming back to the fragment always re-counts the rows.
        cargaAsink();
    }

    void cargaAsink()
    {
        // Clearing first leaves the chart empty while the query runs on the worker thread.
        chart.setPieChartData( null );

        new Thread()
        {
            @Override
            public void run()
            {
                ArrayList<OrigenVentaData> itemList = new ArrayList<>();
                // Column 0 is the row count and column 1 the origin code, matching the getInt
                // calls below; each distinct origenventa gives one row, including codes outside 0
                // to 6.
                final c_Cursor c = DbService.get().executeCursor( "select count(_ID), origenventa from cline group by origenventa" );
                // When c_Cursor.init returns false, the loop and close are skipped, itemList stays
                // empty and a pie with no slices is posted.
                if( c_Cursor.init( c ) )
                {
                    do
                    {
                        OrigenVentaData item = new OrigenVentaData();
                        item.numeroLineas = c.getInt( 0 );
                        item.origenVenta = c.getInt( 1 );

                        // Codes 0 to 6 get a display name; any other code keeps the empty default
                        // name.
                        switch(item.origenVenta){
                            case 0:
                                item.nombreOrigen = "Venta directa";
                                break;

                            case 1:
                                item.nombreOrigen = "Histórico";
                                break;

                            case 2:
                                item.nombreOrigen = "Catálogo";
                                break;

                            case 3:
                                item.nombreOrigen = "Búsquedas";
                                break;

                            case 4:
                                item.nombreOrigen = "Preferenciales";
                                break;

                            case 5:
                                item.nombreOrigen = "Packs";
                                break;

                            case 6:
                                item.nombreOrigen = "Tops";
                                break;

                        }


                        itemList.add( item );
                    } while( c.next() );

                    c.close();
                }

                List<SliceValue> values = new ArrayList<SliceValue>();
                for(int i =0;i<itemList.size();i++){
                    OrigenVentaData item = itemList.get( i );
                    // Slice size is the raw row count and the chart derives each share from the
                    // total, e.g. counts 30 and 10 give slices of three quarters and one quarter.
                    SliceValue sliceValue = new SliceValue(item.numeroLineas,  selectColor(item));
                    values.add( sliceValue );

                }



                final PieChartData data = new PieChartData( values );

                data.setHasLabelsOnlyForSelected( true );
                data.setHasLabelsOutside( false );
                data.setHasCenterCircle( false );

                // The data is built entirely on the worker thread; only the final setPieChartData
                // call is handed to the handler.
                App.mHanler.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        chart.setPieChartData( data );
                    }
                } );
            }
        }.start();
    }


    static class OrigenVentaData{
        public int numeroLineas = 0;
        /**
         * -1 marks an origin not yet read; every item built in cargaAsink overwrites it from the
         * cursor.
         */
        public int origenVenta = -1;
        public String nombreOrigen = "";

    }

    /**
     * Gives codes 0 to 6 one fixed colour each, in the same order as the names set in cargaAsink;
     * any other code, including the -1 default, gets the default colour.
     */
    int selectColor(OrigenVentaData origenVentaData){

        switch(origenVentaData.origenVenta) {
            case 0:
               return Color.parseColor("#607D8B");
            case 1:
                return Color.parseColor("#B71C1C");
            case 2:
                return Color.parseColor("#01579B");
            case 3:
                return Color.parseColor("#C0CA33");
            case 4:
                return Color.parseColor("#673AB7");
            case 5:
                return Color.parseColor("#FF9800");
            case 6:
                return Color.parseColor("#00796B");
            default:
                return Color.parseColor("#000000");
        }
    }

    private class ValueTouchListener implements PieChartOnValueSelectListener
    {
        @Override
        public void onValueSelected( int arcIndex, SliceValue value )
        {

        }

        @Override
        public void onValueDeselected()
        {

        }
    }

}
