/*
 * Plots daily sums of importedocumento from chistventas as three lines, one each for tipo P, F and
 * A. A background thread runs the three queries in that order and stores the lines in linePedido,
 * lineFactura and lineAlbaran. It then posts the LineChartData through App.mHanler. The P query
 * fixes the x axis, and F and A points are placed on it by date. The three image toggles read the
 * same line fields: each one removes its line from the chart's current data or puts it back, so
 * they act only once a load has built the lines.
 */
package quaravia.frgListados;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.DummyLineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import quaravia.baseDatos.DbService;
import quaravia.sistema.App;
import quaravia.sistema.autowire.AndroidLayout;
import quaravia.sistema.autowire.AndroidView;
import quaravia.sistema.autowire.BaseAutowireDialogFragment;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

@AndroidLayout(R.layout.frg_total_ventas_ultimo_mes)
public class frgTotalVentasUltimoMes extends BaseAutowireDialogFragment
{
    @AndroidView(R.id.chartMensualSales)
    LineChartView chartMensualSales;

    /**
     * Assigned by the worker thread in cargaAsink and read by the toggle listeners; each stays
     * null until the first load assigns it.
     */
    Line linePedido;
    Line lineFactura;
    Line lineAlbaran;


    @AndroidView(R.id.img_frg_total_ventas_ultimo_mes_pedidos)
    ImageView imgPedidos;
    @AndroidView(R.id.img_frg_total_ventas_ultimo_mes_facturas)
    ImageView imgFactura;
    @AndroidView(R.id.img_frg_total_ventas_ultimo_mes_albaranes)
    ImageView imgAlbaran;
    @AndroidView(R.id.reload)
    View reload;

    @Override
    protected void postCreate( Bundle savedInstanceState, ViewGroup container )
    {
        // Toggles the P line: if it is in the chart's current lines it is removed and the icon
        // shows cancel_icon, otherwise it is appended and the icon is cleared. The F and A toggles
        // below follow the same steps for their own lines.
        imgPedidos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView view = (ImageView)v;
                // Before any load has built the line, a tap does nothing.
                if( linePedido == null ) return;
                // Edits the list held by the chart's own data in place, so no new chart data has
                // to be built.
                List<Line> lines = ((LineChartData) chartMensualSales.getChartData()).getLines();
                int index = lines.indexOf( linePedido );
                if(index > -1){
                    lines.remove( linePedido );
                    view.setImageDrawable( getContext().getResources().getDrawable( R.drawable.cancel_icon ) );
                } else{
                    // A re-added line goes to the end of the list, so the drawing order can differ
                    // from the starting P, F, A order.
                    lines.add( linePedido );
                    view.setImageDrawable( null );
                }

                // Redraws the chart with the edited line list.
                chartMensualSales.startDataAnimation();
            }
        });

        imgFactura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView view = (ImageView) v;
                if (lineFactura == null) return;
                List<Line> lines = ((LineChartData) chartMensualSales.getChartData()).getLines();
                int index = lines.indexOf(lineFactura);
                if (index > -1) {
                    lines.remove(lineFactura);
                    view.setImageDrawable( getContext().getResources().getDrawable( R.drawable.cancel_icon ) );
                } else {
                    lines.add(lineFactura);
                    view.setImageDrawable( null );
                }
                chartMensualSales.startDataAnimation();
            }
        });

        imgAlbaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView view = (ImageView) v;
                if (lineAlbaran == null) return;
                List<Line> lines = ((LineChartData) chartMensualSales.getChartData()).getLines();
                int index = lines.indexOf(lineAlbaran);
                if (index > -1) {
                    lines.remove(lineAlbaran);
                    view.setImageDrawable( getContext().getResources().getDrawable( R.drawable.cancel_icon ) );
                } else {
                    lines.add(lineAlbaran);
                    view.setImageDrawable( null );
                }
                chartMensualSales.startDataAnimation();
            }
        });

        // inicializa el chart de las ventas de ultimo mes
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargaAsink();
            }
        });

        chartMensualSales.setInteractive(true);
        chartMensualSales.setZoomType( ZoomType.HORIZONTAL_AND_VERTICAL);
        chartMensualSales.setValueSelectionEnabled(true);
        chartMensualSales.setOnValueTouchListener(new DummyLineChartOnValueSelectListener(){
            @Override
            public void onValueSelected( int lineIndex, int pointIndex, PointValue value)
            {
                super.onValueSelected( lineIndex, pointIndex, value );

            }
        });

        chartMensualSales.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        cargaAsink();
    }


    void cargaAsink(){
        // Clearing first leaves the chart empty while the three queries run.
        chartMensualSales.setLineChartData( null );
        new Thread()
        {
            @Override
            public void run()
            {
                // Any exception in the queries or in building the chart ends the load before the
                // post, so the chart stays cleared.
                try {
                    String nombreMes[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

            final List<AxisValue>   axisValues   = new ArrayList<>();
            final List<PointValue>  pointValues  = new ArrayList<>();
            final List<String>      fechasP      = new ArrayList<>();


                    // P rows: the 31 latest dates that have a P row, summed per date and returned
                    // oldest first.
                    final   c_Cursor c =
                    DbService.get().executeCursor( "select * from (select sum(importedocumento) as importe, fecha  from chistventas where tipo='P' group by(fecha) order by fecha desc limit 31) order by fecha asc" );
                    if( c_Cursor.init( c ) )
                {

                    int posPedido = 0;

                    do
                    {

                        // The day label comes from the characters at index 6 and 7 of fecha; the
                        // full fecha is kept in fechasP for matching the F and A rows.
                        String fecha = c.getString( 1 ).substring( 6, 8 );
                        axisValues.add( new AxisValue( posPedido ).setLabel( fecha ) );

                        // x is the row's position, so P points sit at 0, 1, 2 and so on, with no
                        // gaps for dates that have no rows.
                        pointValues.add( new PointValue( posPedido, c.getFloat( 0 ) ) );
                        // The index of a date in fechasP equals its x position, which the F and A
                        // loops rely on.
                        fechasP.add( c.getString( 1 ) );
                        posPedido = posPedido + 1;


                    } while( c.next() );

                    c.close();
                }

                linePedido = new Line( pointValues ).setColor(Color.parseColor("#1B5E20")).setCubic(false)
                        .setHasLabels(false).setHasLabelsOnlyForSelected(true).setHasPoints(true).setStrokeWidth(2);

                // F and A points are placed at the position of the P row with the same date;
                // other dates are not plotted.
                List<PointValue>  pointValues2 = new ArrayList<>();
                // The F query picks its own 31 latest F dates, independent of the P dates, so some
                // of them may find no match in fechasP.
                final c_Cursor c2 =
                        DbService.get().executeCursor( "select * from (select sum(importedocumento) as importe, fecha  from chistventas where tipo='F' group by(fecha) order by fecha desc limit 31) order by fecha asc" );
                if( c_Cursor.init( c2 ) )
                {

                    int posFactura = 0;

                    do
                    {

                        // Example: with fechasP holding five dates, an F sum whose fecha equals
                        // the fourth entry is plotted at x 3.
                        int idx = fechasP.indexOf( c2.getString( 1 ) );
                        if( idx > -1 ) pointValues2.add( new PointValue( idx, c2.getFloat( 0 ) ) );
                        posFactura = posFactura + 1;


                    } while( c2.next() );

                    c2.close();

                }

                lineFactura = new Line( pointValues2 ).setColor(Color.parseColor("#B71C1C")).setCubic(false)
                        .setHasLabels(false).setHasLabelsOnlyForSelected(true).setHasPoints(true).setStrokeWidth(2);


                List<PointValue>  pointValues3 = new ArrayList<>();


                        final c_Cursor c3 =
                                DbService.get().executeCursor( "select * from (select sum(importedocumento) as importe, fecha  from chistventas where tipo='A' group by(fecha) order by fecha desc limit 31) order by fecha asc" );
                        if( c_Cursor.init( c3 ) )
                {

                    int posAlbaran = 0;

                    do
                    {

                        int idx = fechasP.indexOf( c3.getString( 1 ) );
                        if( idx > -1 ) pointValues3.add( new PointValue( idx, c3.getFloat( 0 ) ) );
                        posAlbaran = posAlbaran + 1;


                    } while( c3.next() );

                    c3.close();

                }

                lineAlbaran = new Line( pointValues3 ).setColor(Color.parseColor("#01579B")).setCubic(false)
                        .setHasLabels(false).setHasLabelsOnlyForSelected(true).setHasPoints(true).setStrokeWidth(2);

                        // All three lines start visible; a line with no matching points is still
                        // added and simply draws nothing.
                        List<Line> lines = new ArrayList<>();
                        lines.add(linePedido);

                        lines.add(lineFactura);
                       lines.add(lineAlbaran);


                final LineChartData data = new LineChartData();
                data.setLines(lines);


                        data.setAxisXBottom( new Axis( axisValues ).setHasLines( true ).setName( "Dias" ));


                        Axis mAxisYLeft;

                mAxisYLeft = new Axis();
                mAxisYLeft.setName("");
                mAxisYLeft.setHasLines(true);
                mAxisYLeft.setHasTiltedLabels(true);
                mAxisYLeft.setMaxLabelChars(2);
                // Y labels show the number followed by a euro sign.
                mAxisYLeft.setFormatter(new SimpleAxisValueFormatter().setAppendedText("€".toCharArray()));
                data.setAxisYLeft(mAxisYLeft);
                data.setBaseValue(Float.NEGATIVE_INFINITY);
                App.mHanler.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The new data holds all three lines, so any line hidden by a toggle
                        // before this load is shown again.
                        chartMensualSales.setLineChartData( data  );
                    }
                } );

                } catch(Exception e){

                }
            }
        }.start();
    }


}
