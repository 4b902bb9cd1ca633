/*
 * Draws a line chart of monthly sales totals from the chistventas table, one line each for
 * document types 'P', 'F' and 'A', and lets the user hide or show each line by tapping its icon.
 * postCreate wires up the toggles, the reload button and the chart gestures. onResume and the
 * reload button both call cargaAsink, which clears the chart, runs the three queries on a new
 * thread, stores the built lines in the linePedido, lineFactura and lineAlbaran fields and posts
 * the finished chart data through App.mHanler. The toggles read those fields and the chart's
 * current line list, so they only add a line back after a load has stored it.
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

@AndroidLayout (R.layout.frg_total_ventas_ultimo_year)
public class frgTotalVentasUltimoYear extends BaseAutowireDialogFragment
{
	@AndroidView (R.id.chartAnualSales)		LineChartView chartAnualSales;
	@AndroidView (R.id.reload)		View reload;


	@AndroidView (R.id.img_frg_total_ventas_ultimo_year_pedidos)
	ImageView imgPedidos;
	@AndroidView (R.id.img_frg_total_ventas_ultimo_year_factura)
	ImageView imgFactura;
	@AndroidView (R.id.img_frg_total_ventas_ultimo_year_albaran)
	ImageView imgAlbaran;

	// Lines from the latest load. The toggle handlers add or remove these exact instances from the
	// chart's line list. Each cargaAsink run replaces them, and they stay null until the first run
	// sets them.
	Line linePedido;
	Line lineFactura;
	Line lineAlbaran;

	@Override
	protected void postCreate (Bundle savedInstanceState, ViewGroup root)
	{
		// If the pedido line is in the chart's live line list, it is removed and the icon shows a
		// cancel mark. Otherwise, once the line is loaded, it is appended back and the icon is
		// cleared. A re-added line goes to the end of the list, so the draw order can change. The
		// other two handlers below work the same way for their own line.
		imgPedidos.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{

				ImageView image = (ImageView) v;

				LineChartData data = (LineChartData) chartAnualSales.getChartData();
				List<Line> lines = data.getLines();

				if (lines.indexOf(linePedido) > -1) {
					lines.remove(linePedido);
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cancel_icon));
				}else if (linePedido != null){
					lines.add(linePedido);
					image.setImageDrawable(null);
				}
				// Redraws the chart with the changed line list.
				chartAnualSales.startDataAnimation();
			}
		});

		imgFactura.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				ImageView image = (ImageView) v;
				LineChartData data = (LineChartData) chartAnualSales.getChartData();
				List<Line> lines = data.getLines();
				if (lines.indexOf(lineFactura) > -1) {
					lines.remove(lineFactura);
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cancel_icon));
				}else if (lineFactura != null){
					lines.add(lineFactura);
					image.setImageDrawable(null);
				}
				chartAnualSales.startDataAnimation();
			}
		});

		imgAlbaran.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				ImageView image = (ImageView) v;
				LineChartData data = (LineChartData) chartAnualSales.getChartData();
				List<Line> lines = data.getLines();
				if (lines.indexOf(lineAlbaran) > -1) {
					lines.remove(lineAlbaran);
					image.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cancel_icon));
				}else if (lineAlbaran != null){
					lines.add(lineAlbaran);
					image.setImageDrawable(null);
				}
				chartAnualSales.startDataAnimation();
			}
		});


		// Reload reruns the full load, and the new data holds all three lines, so any line hidden
		// with the toggles comes back.
		reload.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				cargaAsink();
			}
		});


		// Zoom works on both axes and a tap selects a point. Because each line uses
		// setHasLabelsOnlyForSelected, only the selected point shows its label.
		chartAnualSales.setInteractive(true);
		chartAnualSales.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
		chartAnualSales.setValueSelectionEnabled(true);
		chartAnualSales.setOnValueTouchListener(new DummyLineChartOnValueSelectListener()
		{
			@Override
			public void onValueSelected (int lineIndex, int pointIndex, PointValue value)
			{
				super.onValueSelected(lineIndex, pointIndex, value);
			}
		});

		chartAnualSales.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
	}

	// Runs on every resume, so the chart is rebuilt from the database each time the fragment comes
	// back to the foreground.
	@Override
	public void onResume ()
	{
		super.onResume();
		cargaAsink();
	}

	void cargaAsink ()
	{
		// Clears the chart at once so old figures are not shown while the worker thread queries.
		chartAnualSales.setLineChartData(null);
		new Thread()
		{
			@Override
			public void run ()
			{
				try {
					final String nombresMes[] = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
					List<AxisValue> axisValues;
					axisValues = new ArrayList<AxisValue>();
					final List<String> mesesP = new ArrayList<String>();

					String sql = "";
					List<PointValue> dataPedidos = new ArrayList<PointValue>();

					// The inner query keeps the 12 most recent month keys in descending order, and
					// the outer one puts them back in ascending order, so x = 0 is the oldest kept
					// month. For example, with 15 months of 'P' data, the newest 12 are kept and
					// plotted at x 0 to 11.
					sql = "select * from (select sum(importedocumento) as importe , substr( fecha, 0, 7 ) as mes from chistventas where tipo='P' group by(mes) order by mes desc limit 12) order by mes asc";
					c_Cursor d = DbService.get().executeCursor(sql);
					if (c_Cursor.init(d)) {
						int contador = 0;
						do {
							// Characters 4 and 5 of the month key, with any '/' removed, are
							// parsed as the month number and mapped to a short name, so a value of
							// 3 gives "Mar". A number outside 1 to 12, or text that is not a
							// number, throws; the catch below takes it and the chart stays empty.
							String mes = d.getString(1).substring(4,6).replace("/","");

							float x = contador;
							String mesStr = nombresMes[Integer.parseInt(mes)-1];
							// X-axis labels come only from the pedido rows. The factura and
							// albarán points below are placed at the position of the pedido row
							// with the same month; other months are not plotted.
							axisValues.add(new AxisValue(x).setLabel(mesStr));
							// mesesP index i holds the month key plotted at x = i.
							mesesP.add(d.getString(1));
							// The pedido total is read with getInt, the factura total below with
							// getFloat and the albarán total with getInt.
							dataPedidos.add(new PointValue(x, d.getInt(0)));


							contador++;
						} while (d.next());
						d.close();
					}

					// Each line is drawn straight from point to point, with no value labels unless
					// a point is selected.
					Line lineP = new Line(dataPedidos)
							.setColor(Color.parseColor("#1B5E20"))
							.setCubic(false)
							.setHasLabels(false).setHasLabelsOnlyForSelected(true);
					linePedido = lineP;

					List<PointValue> dataFactura = new ArrayList<PointValue>();
					// Same query as above for type 'F'. Each type takes its own 12 newest months,
					// so some of these rows may have no pedido month to sit on.
					sql = "select * from (select sum(importedocumento) as importe , substr( fecha, 0, 7 ) as mes from chistventas where tipo='F' group by(mes) order by mes desc limit 12) order by mes asc";
					d = DbService.get().executeCursor(sql);
					if (c_Cursor.init(d)) {
						int contador = 0;
						do {
							String mes = d.getString(1).substring(4,6);
							int idx = mesesP.indexOf(d.getString(1));
							if (idx > -1) dataFactura.add(new PointValue(idx, d.getFloat(0)));

							contador++;
						}while (d.next());
						d.close();
					}

					Line lineF = new Line(dataFactura)
							.setColor(Color.parseColor("#B71C1C"))
							.setCubic(false)
							.setHasLabels(false).setHasLabelsOnlyForSelected(true);
					lineFactura = lineF;

					List<PointValue> dataAlbaran = new ArrayList<PointValue>();
					sql = "select * from (select sum(importedocumento) as importe , substr( fecha, 0, 7 ) as mes from chistventas where tipo='A' group by(mes) order by mes desc limit 12) order by mes asc";
					d = DbService.get().executeCursor(sql);
					if (c_Cursor.init(d)) {
						int contador = 0;
						do {
							String mes =d.getString(1).substring(4,6);
							int idx = mesesP.indexOf(d.getString(1));
							if (idx > -1) dataAlbaran.add(new PointValue(idx, d.getInt(0)));
							contador++;
						}while (d.next());
						d.close();
					}

					Line lineA = new Line(dataAlbaran)
							.setColor(Color.parseColor("#01579B"))
							.setCubic(false)
							.setHasLabels(false).setHasLabelsOnlyForSelected(true);
					lineAlbaran = lineA;

					// The order of this list is the initial draw order: pedido, then factura, then
					// albarán.
					List<Line> lines = new ArrayList<Line>();
					lines.add(lineP);
					lines.add(lineF);
					lines.add(lineA);

					final LineChartData data = new LineChartData();
					data.setLines(lines);

					// The X labels are the month names collected from the pedido rows, one per x
					// position.
					Axis axisX = new Axis(axisValues).setHasLines(true);
					axisX.setName("Meses");

					data.setAxisXBottom(axisX);
					Axis axisY = new Axis();

					axisY.setName("");
					axisY.setHasLines(true);
					axisY.setHasTiltedLabels(true);
					// Y labels get a "€" suffix, are sized for 2 characters and are drawn tilted.
					axisY.setMaxLabelChars(2);
					axisY.setFormatter(new SimpleAxisValueFormatter().setAppendedText("€".toCharArray()));
					data.setAxisYLeft(axisY);

					data.setBaseValue(Float.NEGATIVE_INFINITY);

					// The chart view is touched only inside this runnable, which is posted through
					// App.mHanler rather than run on the worker thread.
					Runnable muestraGrafico = new Runnable()
					{
						@Override
						public void run ()
						{
							chartAnualSales.setLineChartData(data);
						}
					};
					App.mHanler.post(muestraGrafico);
				}catch (Exception ex){
					ex.getMessage();
				}
			}
		}.start();
	}

}
