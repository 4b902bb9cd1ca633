/*
 * Shows a yearly visit agenda as twelve month pages in a swipeable pager, each day marked with its
 * count of CRUTAS rows for that date. Tapping a day fills a panel with that day's visits, each
 * with a delete button; the year buttons rebuild all twelve pages for the previous or next year.
 * FechaSeleccionada is the shared state: it starts as today, day taps replace it, and it is handed
 * to the new-visit dialog and the week view. After the dialog closes, after a delete and after
 * returning from the week view, the current month page is refreshed so its day counts update.
 */
package quaravia.interfazUsuario;

import Calendario.CalendarView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.TabsAdapter;
import quaravia.sistema.componentes.mViewPager;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;
import quaravia.tools.dbtools.DataRow;
import quaravia.tools.dbtools.DataTable;
import quaravia.tools.dbtools.c_CreaQuerys;
import quaravia.tools.dbtools.c_Cursor;
import quaravia.tools.dbtools.iBindable;

import overlay.quaravia.interfazUsuario.R;

import viewpagerindicator.PageIndicator;

public class iuMenuAgenda extends FragmentActivity
{
	/**
	 * Holds the twelve month pages in month order; inicializarYear clears and refills it.
	 */
	private TabsAdapter adapter;
	private ListView grid;
	private ViewGroup lyVisitas;
	/**
	 * Rows for the selected day; inicializarFecha disposes and replaces it on each day tap, and a
	 * month change empties it.
	 */
	private DataTable tabla;
	private mViewPager page;
	/**
	 * Shown year; the year buttons move it by one and label themselves year-1 and year+1.
	 */
	private int year;
	
	/**
	 * Indexed by 0-based month, in the same order as the adapter pages, so page.getCurrentItem()
	 * indexes it directly.
	 */
	private final CalendarView calendario[]=new CalendarView[12];
	
	/**
	 * Date key in yyyyMMdd form, the same form the FECHA column is compared against in the queries
	 * below.
	 */
	private String FechaSeleccionada=null;
	public PageIndicator mIndicator;
	private TextView lblMes;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// The theme is applied before super.onCreate and before any layout is inflated.
    	setTheme(Sistema.appTheme);    
		super.onCreate(savedInstanceState);
		setRequestedOrientation(Parametros.getInstance().orientacion);
		// A value of "0" for parameter 309, which is also the fallback given here, shows an error
		// and ends the activity before any layout is set.
		String valor = Parametros.get("309", "0");
		if(valor.equals("0"))
		{
			Sistema.showMessage(R.string.error, R.string.uso_agenda);
			finish();
			return;
		}
		setContentView(R.layout.iumenuagenda);
		grid=(ListView)findViewById(R.id.list_iumenuagenda_gridVisitas);
		
		page = (mViewPager)findViewById(R.id.pager);

    	adapter = new TabsAdapter(getSupportFragmentManager());
    	page.setAdapter(adapter);
    	page.setPagingEnabled(true);
    	mIndicator = (PageIndicator)findViewById(R.id.indicator);
    	mIndicator.setViewPager(page);    	
    	lblMes=(TextView)findViewById(R.id.lbl_iumenuagenda_mes);
    	mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
    	{
			
			@Override
			public void onPageSelected(int arg0)
			{
				// The month label slides down half its height while fading out over 250 ms; its
				// text is swapped only when that ends, then it slides back in from above while
				// fading in.
				AnimationSet animSet = new AnimationSet(true);
				TranslateAnimation slide1 = new TranslateAnimation(0, 0, 0, lblMes.getHeight()/2);
				slide1.setDuration(250);				
		        animSet.addAnimation(slide1);
				
				Animation fadeOut = new AlphaAnimation(1, 0);
				fadeOut.setDuration(250);
				animSet.addAnimation(fadeOut);
				
				lblMes.startAnimation(animSet);
				animSet.setAnimationListener(new Animation.AnimationListener()
				{
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) 
					{
						// Takes the month name from the page now selected.
						lblMes.setText(calendario[page.getCurrentItem()].currentMonth());
						AnimationSet animSet = new AnimationSet(true);
						TranslateAnimation slide1 = new TranslateAnimation(0, 0,-lblMes.getHeight()/2,0);
						slide1.setDuration(250);				
				        animSet.addAnimation(slide1);
						
						Animation fadeOut = new AlphaAnimation(0, 1);
						fadeOut.setDuration(250);
						animSet.addAnimation(fadeOut);
						
						lblMes.startAnimation(animSet);
				     }
				   });
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
				// Hides the visits panel as soon as a swipe starts, so a day's list is not left
				// over another month.
				if(state==ViewPager.SCROLL_STATE_DRAGGING)
				{
					lyVisitas.setVisibility(View.GONE);
				}	
			}
		});
    	lyVisitas=(ViewGroup)findViewById(R.id.ly_iumenuagenda_visitas);
    	Calendar c=Calendar.getInstance();
    	
    	// Today's date, zero padded, is the initial selection, so the new-visit dialog can be used
    	// before any day is tapped.
    	FechaSeleccionada=new SimpleDateFormat("yyyyMMdd",Locale.getDefault()).format(c.getTime());
    	year = c.get(Calendar.YEAR);
    	// onCreate has already created adapter and mIndicator, which inicializarYear uses.
    	inicializarYear(c);
    	findViewById(R.id.btn_iumenuagenda_nuevaVisita).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(v.getBackground().equals(getResources().getDrawable(R.drawable.text_background_gray)))
				{
					return;
				}
				// The dialog saves to the selected date; on close the panel is hidden, the month's
				// counts are reloaded and the keyboard is hidden, and any exception in this
				// refresh, such as with no focused view, is ignored.
				frgInsertarRegistroAgenda frg=new frgInsertarRegistroAgenda();	
				frg.fecha = FechaSeleccionada;
				frg.show(getSupportFragmentManager(), "nuevoRegistro");
				frg.addRequestNotificationClose(new quaravia.interfazUsuario.frgInsertarRegistroAgenda.CloseEvent() 
				{					
					@Override
					public void onClose() 
					{
						try
						{
							lyVisitas.setVisibility(View.GONE);
							((CalendarView)adapter.getItem(page.getCurrentItem())).notifyDataSetChanged();
							InputMethodManager imm = (InputMethodManager)getSystemService(
								      Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
						catch(Exception e){}
					}
				});
			}
		});
    	
    	final Button btnPrevYear=(Button)findViewById(R.id.btnYearPrev);
    	final Button btnNextYear=(Button)findViewById(R.id.btnYearNext);
    	btnPrevYear.setText(String.valueOf(year-1));
    	
    	// botones de los años
    	btnPrevYear.setOnClickListener(new View.OnClickListener() 
    	{			
			@Override
			public void onClick(View v)
			{
				// Only the year of this Calendar matters, because inicializarYear reads nothing
				// else from it.
				Calendar d = Calendar.getInstance();
				year-=1;                    	
            	d.set(Calendar.YEAR, year);
            	inicializarYear(d);
            	btnNextYear.setText(String.valueOf(year+1));
            	btnPrevYear.setText(String.valueOf(year-1));
			}
		});
    	btnNextYear.setText(String.valueOf(year+1));
    	btnNextYear.setOnClickListener(new View.OnClickListener() 
    	{
			
			@Override
			public void onClick(View v) 
			{
				Calendar d = Calendar.getInstance();
				year+=1;                    	
            	d.set(Calendar.YEAR, year);
            	inicializarYear(d);
            	btnNextYear.setText(String.valueOf(year+1));
            	btnPrevYear.setText(String.valueOf(year-1));
			}
		});
    	
    	findViewById(R.id.btn_iumenuagenda_versemanas).setOnClickListener(new View.OnClickListener() 
    	{			
			@Override
			public void onClick(View v) 
			{
				// 777 is the request code that onActivityResult checks to refresh the month
				// counts.
				Intent i = new Intent(iuMenuAgenda.this,iuMenuCalendarioWeek.class);
				i.putExtra("FECHA", FechaSeleccionada);
				startActivityForResult(i,777);
			}
		});
    	
    	// After 800 ms the pager is moved to the current month; Calendar.MONTH is 0-based, which
    	// matches the page index.
    	App.mHanler.postDelayed(new Runnable() 
    	{			
			@Override
			public void run()
			{
				page.setCurrentItem(c.get(Calendar.MONTH));			
			}
		} ,800);    	
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Refreshes regardless of resultCode, since visits may have changed in the week view.
		if(requestCode==777)
		{
			((CalendarView)adapter.getItem(page.getCurrentItem())).notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		try
		{
			for(Integer i=0;i<calendario.length;i++)
			{
			}		
		}
		catch(Exception e)
		{
			
		}
		
		super.onSaveInstanceState(outState);
	}
	/**
	 * Builds one page per month of d's year, each with a day-count source, a day-tap handler and a
	 * month-change handler; it needs adapter and mIndicator already set.
	 */
	private void inicializarYear(Calendar d)
	{
		if(adapter!=null)
		{
			adapter.clear();
		}
		for(int i=0;i<calendario.length;i++)
		{
			CalendarView cl = new CalendarView();
			Calendar c = Calendar.getInstance();
			// Day 1 of month i, with i 0-based as the page index.
			c.set(d.get(Calendar.YEAR), i, 1);
			cl.setCalendar(c);
			cl.setFindNumberEvents(new CalendarView.FindNumberEvents() 
		    {			
				// Here month is 1-based: it indexes diasMes with month-1 and is padded into the
				// date. Each day of the month runs one COUNT query, keyed by the day number
				// without padding. For example, month 2 in a leap year runs 29 queries, for FECHA
				// from yyyy0201 to yyyy0229.
				@Override
				public HashMap FillEventsMap(Integer year, Integer month) 
				{
					int[] diasMes= {31,28,31,30,31,30,31,31,30,31,30,31};				
					if(new GregorianCalendar().isLeapYear(year))
					{
						diasMes[1]=29;
					}
			        HashMap eventos = new HashMap();
					for(Integer i=1;i<=diasMes[month-1];i++)
			        {
			        	// número de visitas del día
			        	String sql = "SELECT COUNT(CLIENTE) FROM  CRUTAS  WHERE " + 
						 			 "FECHA='" + year +StringTools.Rellena(month.toString(), "0", "I", 2)+ StringTools.Rellena(i.toString(), "0", "I", 2) + "'";
			        	int l = NumericTools.parseInt(DbService.get().executeEscalar(sql));			        	
			        	eventos.put(i.toString(), l);
			        }
					return eventos;
				}
			});
			cl.addRequestNotificationClick(new CalendarView.RequestNotificationClick() 
			{
				@Override
				public void onAccion(CalendarView.date date, CalendarView.EVENTS type) 
				{
					// Other event types are ignored; the parts are joined as text into the date
					// key that inicializarFecha queries with.
					if(type == CalendarView.EVENTS.DAY_CLICK)
					{
						inicializarFecha(date.year+date.month+date.day);
					}
				}
			});			
			cl.addRequestNotificationMonth(new CalendarView.RequestNotificationMonth()
			{			
				@Override
				public void onAccion()
				{
					// When the month changes, the visits list is emptied; before the first day
					// tap, tabla is still null and the exception is ignored.
					try
					{
						tabla.clear();
						tabla.notifyDataSetChanged();
					}
					catch(Exception e)
					{
						
					}
				}
			});
			
			// Stored in both places in the same order, so the array index and the adapter position
			// refer to the same month.
			calendario[i]=cl;
			adapter.addItem(cl);
		}
		// Both the pager and the indicator are notified so that both redraw the new set of pages.
		adapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
	}
    /**
     * Opens the visits panel for the given date and rebuilds its list from CRUTAS rows ordered by
     * hour; the list adapter is detached first, then the previous table is disposed.
     */
    public void inicializarFecha(String date)
    {  
    	lyVisitas.setVisibility(View.VISIBLE);
    	lyVisitas.bringToFront();
    	grid.setAdapter(null);
    	if(tabla!=null)
    	{
    		tabla.dispose();
    	}
    	FechaSeleccionada=date;
    	tabla=DataTable.createDataTable(R.layout.row_iumenuagenda,"tablaAgenda");
    	tabla.bind("nombreComercial",R.id.lbl_row_iumenuagenda_nomco);
    	tabla.bind("dirEnvio",R.id.lbl_row_iumenuagenda_nomfi);
    	tabla.bind("hora",R.id.lbl_row_iumenuagenda_hora);
    	// Each row's delete button is wired to the shared borrar listener below.
    	tabla.addColumn("borrar",R.id.btn_row_iumenuagenda_borrar);
    	String sql = "select * from crutas where fecha='"+date+"' order by hora";
    	c_Cursor c =DbService.get().executeCursor(sql);    
		if(c_Cursor.moveToFirst(c))
		{
			do
			{				
				ClienteRuta cliente = new ClienteRuta();
				cliente.codigo = c.getString("cliente");
				// Takes the client's first physical shipping address for display, while
				// dirEnvioCodigo keeps the code stored in the row.
				cliente.dirEnvio = Cliente.getDireccionesFisicasDeEnvio(cliente.codigo)[0];
				cliente.dirEnvioCodigo = c.getString("direnvio");
				cliente.fecha = c.getString("fecha");
				cliente.hora = DateTools.getHoraAsHumano(c.getString("hora"));
				// Name pair from the client: index 0 is the fiscal name, index 1 the commercial
				// name.
				String[] dir=Cliente.getNombreCliente(cliente.codigo);
				cliente.nombreFiscal = dir[0];
				cliente.nombreComercial =  dir[1];
				cliente.codigoRuta = c.getString("ruta");
				DataRow row =tabla.newRow(cliente);
				row.add("borrar",borrar);
				tabla.add(row);
			}while(c.next());
			c.close();
		}			
		grid.setAdapter(tabla);
    }
    /**
     * Deletes the row at the tapped position, and reloads the current month's day counts only when
     * remove() reports success.
     */
    private final DataTable.OnButtonClickListener borrar=new DataTable.OnButtonClickListener()
	{			
			@Override
			public void onclick(View view, int position) 
			{
				if(tabla.getItem(position).remove())
				{
					((CalendarView)adapter.getItem(page.getCurrentItem())).notifyDataSetChanged();
				}
			}
	};
    
    /**
     * Row model for one visit; DataTable binds its fields by name to the row layout.
     */
    public class ClienteRuta implements iBindable
    {
    	public String codigo = "";
    	public String nombreComercial = "";
    	public String nombreFiscal = "";
    	public String fecha = "";
    	public String hora = "";
    	public String dirEnvio = "";
    	public String dirEnvioCodigo = "";
    	public String codigoRuta = "";
    	@Override
    	public boolean Insert() 
    	{
    		return false;
    	}
    	
    	@Override
    	public boolean Update() {
    		return true;
    	}

    	/**
    	 * Deletes the CRUTAS rows that match this visit's date, client and shipping address code;
    	 * the WHERE clause alone selects the rows.
    	 */
    	@Override
    	public boolean Delete() 
    	{
    		c_CreaQuerys query = new c_CreaQuerys();			
			query.Inicilaiza(" CRUTAS ");
			query.Inserta("ruta", "", c_CreaQuerys.TiposDatos.STR);
			query.Inserta("cliente",this.codigo, c_CreaQuerys.TiposDatos.STR);
			query.Inserta("direnvio", this.dirEnvio, c_CreaQuerys.TiposDatos.STR);
			query.setWhere("fecha='"+fecha+"' and cliente='"+this.codigo+"' and direnvio ='"+this.dirEnvioCodigo+"'");
			
			boolean result=false;			
			
			if(DbService.get().delete(query)>0)
       		{
				result= true;
       		}
			
			
			// Checks whether any CCABRUTAS header still refers to a route that is used on this
			// date after the delete.
			String codigo = DbService.get().executeEscalar("select codigoruta from  CCABRUTAS  where codigoruta in (select ruta from  CRUTAS  where fecha='" + this.fecha +"' ) ");
			// sin cabecera para las rutas de la fecha: se borra la cabecera de esta ruta
			if(codigo==null || codigo.equals(""))
			{
				
				codigo =DbService.get().executeEscalar("select max(ruta) from  CRUTAS ");
				codigo=String.valueOf(NumericTools.parseInt(codigo)+1);
				query = new c_CreaQuerys();			
				query.Inicilaiza(" CCABRUTAS ");
				query.Inserta("codigoruta", "", c_CreaQuerys.TiposDatos.STR);
				query.setWhere("codigoruta='"+this.codigoRuta+"' ");
				
				// When no header matched, this visit's route header is removed, and the result is
				// true only if both deletes removed rows.
				result = DbService.get().delete(query)>0 && result;
			}	
			return result;
    	}
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first closes an open visits panel; a second press gets the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(lyVisitas.getVisibility()==View.VISIBLE)
			{
				lyVisitas.setVisibility(View.GONE);
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}			
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
}
