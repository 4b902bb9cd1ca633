/*
 * Shows a column chart of how many chistventas rows fall on each of the latest 31 dates that have
 * rows. On each resume or reload press, the chart is cleared and a background thread builds one
 * single-value column per date, in date order, with the day as its x label. The finished
 * ColumnChartData is posted through App.mHanler. The chart zooms in both directions and scrolls
 * horizontally inside its container.
 */
package quaravia.frgListados;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import quaravia.baseDatos.DbService;
import quaravia.sistema.App;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_total_documentos_ultimo_mes)
public class frgTotalDocumentosUltimoMes extends BaseAutowireDialogFragment
{
    @AndroidView(R.id.chartMensualDocs)
    ColumnChartView chartMensualDocs;

    @AndroidView(R.id.reload)
    View reload;

    @Override
    protected void postCreate( Bundle savedInstanceState, ViewGroup container )
    {
        // inicializa el chart de los documentos del ultimo mes
         reload.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 cargaAsink();
             }
         });

        // Interactive mode has to be on for the zoom and value selection set below to react to
        // touches.
        chartMensualDocs.setInteractive(true);
        chartMensualDocs.setZoomType( ZoomType.HORIZONTAL_AND_VERTICAL);
        chartMensualDocs.setValueSelectionEnabled(true);
        chartMensualDocs.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL );
    }


    @Override
    public void onResume()
    {
        super.onResume();

        cargaAsink();
    }

    void cargaAsink(){
        chartMensualDocs.setColumnChartData( null );
        new Thread()
        {
            @Override
            public void run()
            {
                final List<AxisValue> axisValues = new ArrayList<>();
                final List<Column> columns = new ArrayList<>();


                    // The inner query keeps the 31 latest dates by sorting descending with a
                    // limit; the outer query puts them back in ascending order so the oldest is
                    // leftmost. Dates with no rows are absent, so adjacent columns need not be
                    // consecutive days.
                    final c_Cursor c = DbService.get().executeCursor( "select * from (select count(_ID) as documentos, fecha  from chistventas  group by(fecha) order by fecha desc limit 31) order by fecha asc" );
                 if( c_Cursor.init( c ) )
                {

                    // x position of each column, starting at 0 for the first cursor row; the axis
                    // label and the column share this index.
                    int posPedido = 0;

                    do
                    {

                        // The label is the two characters at index 6 and 7 of the fecha text, so
                        // fecha must be at least 8 characters long or substring throws.
                        String fecha = c.getString( 1 ).substring( 6, 8 );
                        axisValues.add( new AxisValue( posPedido ).setLabel( fecha ) );

                        List<SubcolumnValue> pedidoColumn = new ArrayList<>();
                        pedidoColumn.add( new SubcolumnValue( c.getFloat( 0 ), Color.parseColor("#E65100") ) );
                        posPedido = posPedido + 1;
                        // Labels stay hidden until a column is selected.
                        Column columnP = new Column( pedidoColumn ).setHasLabels( false ).setHasLabelsOnlyForSelected( true );
                        columns.add( columnP );


                    } while( c.next() );

                    c.close();
                }

                final ColumnChartData data = new ColumnChartData();
                data.setColumns( columns );

                data.setAxisXBottom( new Axis( axisValues ).setHasLines( true ).setName( "Dias" ));

                Axis mAxisYLeft;

                mAxisYLeft = new Axis();
                mAxisYLeft.setName("Documentos");
                mAxisYLeft.setHasLines(true);
                mAxisYLeft.setHasTiltedLabels(true);
                // Keeps the Y label area narrow, sized for two characters.
                mAxisYLeft.setMaxLabelChars(2);
                mAxisYLeft.setFormatter(new SimpleAxisValueFormatter());
                data.setAxisYLeft(mAxisYLeft);

                App.mHanler.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        chartMensualDocs.setColumnChartData( data  );
                        // Resets the zoom to 1, so a chart zoomed before a reload is shown whole
                        // again.
                        chartMensualDocs.setZoomLevel( 1.0f, 1.0f, 1.0f );
                    }
                } );
            }
        }.start();
    }

}
