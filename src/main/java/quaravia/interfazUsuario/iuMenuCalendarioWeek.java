/*
 * Shows one week per page in a horizontal pager and fills each week with the visits stored in
 * CRUTAS. onCreate parses the FECHA extra, builds the adapter and posts a task that jumps to that
 * date's week and sets the month label. Each page is a CalendarWeekView that WeekPagerAdapter
 * creates, tags and loads through inicializarDatosSemana; the same method reloads a page after a
 * day tap's dialog closes or when the view reports an event change.
 */
package quaravia.interfazUsuario;

import Calendario.CalendarWeekView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import quaravia.baseDatos.DbService;
import quaravia.maestros.Cliente;
import quaravia.sistema.App;
import quaravia.sistema.Sistema;
import quaravia.tools.dbtools.c_Cursor;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuCalendarioWeek extends FragmentActivity {
	public final static String FECHA = "FECHA";
	private LinearLayout lyVisitas;
	private ViewPager pager;
	private TextView lblMes;
	/**
	 * Month (0-11) currently shown in lblMes; set by the posted startup task and whenever a scroll
	 * settles on a page in another month.
	 */
	private int lastMonth = 0;

	/**
	 * Indexed by Calendar.MONTH, which is 0-based, so 0 gives Enero.
	 */
	private final String[] meses = new String[] {"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};

	/**
	 * Tapping a day slot opens the new-entry dialog for that date and hour, and reloads only the
	 * tapped week once the dialog closes.
	 */
	CalendarWeekView.OnDayClickLinstener onDayClick = new CalendarWeekView.OnDayClickLinstener() {

		@Override
		public void onDayClick(String fecha, String hora, final CalendarWeekView v) {
			frgInsertarRegistroAgenda agenda = new frgInsertarRegistroAgenda();
			agenda.fecha = fecha;
			agenda.hora = hora;
			agenda.show(getSupportFragmentManager(), "nuevoRegistro");	
			agenda.addRequestNotificationClose(new frgInsertarRegistroAgenda.CloseEvent() {

				@Override
				public void onClose() {
					// Any exception here is ignored, including the one raised when no view has
					// focus and getCurrentFocus returns null.
					try {
						lyVisitas.setVisibility(View.GONE);
						inicializarDatosSemana(v);
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
					}

				}
			});
		}
	};

	private final CalendarWeekView.OnEventChangeListener onEventChange = new CalendarWeekView.OnEventChangeListener() {
		@Override
		public void onEventChange(CalendarWeekView view) {
			inicializarDatosSemana(view);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Sistema.appTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iumenuagendasemana);
		Date date = null;
		// The extra is expected as yyyyMMdd, e.g. 20240115 for 15 January 2024.
		String fecha = getIntent()!=null?getIntent().getStringExtra(FECHA):"20131231";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			date = sdf.parse(fecha);
		} catch (ParseException e) {e.printStackTrace();}

		final Calendar cal = Calendar.getInstance();
		cal.setTime(date);


		pager = (ViewPager) findViewById(R.id.pager2);		 
		adapter = new WeekPagerAdapter(cal, this);
		pager.setAdapter(adapter);		
		adapter.notifyDataSetChanged();
		lblMes = (TextView) findViewById(R.id.lbl_iumenuagendasemana_mes);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
	        public void onPageScrollStateChanged(int state) {
	        	// Hides the visits panel as soon as the user starts dragging.
	        	switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					lyVisitas.setVisibility(View.GONE);
					break;
				}	            
	        	
	        	// The month check runs only once the pager has come to rest, not on drag or
	        	// settling steps.
	        	if(state != ViewPager.SCROLL_STATE_IDLE)return;
	        	
	        	//Mes
	            try {
					// Reads the month from the current page's view; any failure, such as
					// the view not being found, leaves the label as it is.
					int actualMonth = ((CalendarWeekView)pager.findViewWithTag(pager.getCurrentItem())).getCalendar().get(Calendar.MONTH);
					// Nothing is animated when the settled page reports the same month as before.
					if(lastMonth == actualMonth) return;
					 lastMonth = actualMonth;
				} catch (Exception e) {
					return;
				} 
	            
	            // Outgoing half: the label slides down by half its height and fades out over 250
	            // ms.
	            AnimationSet set = new AnimationSet(true);
	            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, lblMes.getHeight()/2);
	        	 animation.setDuration(250);
	        	 set.addAnimation(animation);
	        	 
	        	 AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
	        	 alpha.setDuration(250);
	        	 set.addAnimation(alpha);
	        
	        	 lblMes.startAnimation(set);
	        	 
	        	 set.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// lastMonth is read when the animation ends, so the text shows the month
						// of the page that settled last.
						lblMes.setText(meses[lastMonth]);
						AnimationSet set = new AnimationSet(true);
			            TranslateAnimation animation1 = new TranslateAnimation(0, 0,  -lblMes.getHeight()/2, 0);
			            animation1.setDuration(250);
			            set.addAnimation(animation1);
			        	 
			        	 AlphaAnimation alpha1 = new AlphaAnimation(0.0f, 1.0f);
			        	 alpha1.setDuration(250);
			        	 set.addAnimation(alpha1);
			          
			          lblMes.startAnimation(set);
					}
				});
	        	 
			}
		});
		
		lyVisitas= (LinearLayout) findViewById(R.id.ly_iumenuagendasemana_visitas);
		
		// Deferred so the page jump runs after onCreate has finished; the page index is the date's
		// WEEK_OF_YEAR, e.g. 3 for 15 January 2024.
		App.mHanler.post(new Runnable() {

			@Override
			public void run() {
				pager.setCurrentItem(cal.get(Calendar.WEEK_OF_YEAR));
				lastMonth = cal.get(Calendar.MONTH);
				lblMes.setText(meses[lastMonth]);
			}
		});

	}
	/**
	 * Clears the view's events, then queries CRUTAS once for each of the view's seven dates and
	 * adds one event per row, using the day index 0-6 as column; days without rows add nothing.
	 */
	private void inicializarDatosSemana(CalendarWeekView view) {
		view.limpiarEventos();
		for (int i = 0; i < 7; i++) {
			c_Cursor c = DbService.get().executeCursor("select cliente,hora from  CRUTAS  where fecha ='"+view.getFechas()[i]+"'");
			if(c_Cursor.moveToFirst(c)){
				do {
					// Each row yields the client's name (element 1 of getNombreCliente), its first
					// physical shipping address and the stored hour.
					view.addEvento(Cliente.getNombreCliente(c.getString(0))[1],Cliente.getDireccionesFisicasDeEnvio(c.getString(0))[0], i,c.getString(1));
				} while (c.next());
				c.close();
			}
		}
	}
	private WeekPagerAdapter adapter;

	/**
	 * Page index is passed straight to CalendarWeekView.setCalendar and reused as the view's tag.
	 */
	private class WeekPagerAdapter extends PagerAdapter {
		private final Calendar calendar;
		private final Context context;
		private int week = 0;
		private final LayoutInflater inflater;


		public WeekPagerAdapter(Calendar calendar,Context context) {
			inflater = getLayoutInflater();
			this.calendar = calendar;
			this.context = context;
			week  = calendar.get(Calendar.WEEK_OF_YEAR);
			// The count is always 53 pages, whatever week the previous line computed.
			week = 53;
		}

		@Override
		public int getCount() {
			return week;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes each notifyDataSetChanged drop and recreate the live
			// pages, reloading their events.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			View withCalendar;
			CalendarWeekView weekview = new CalendarWeekView(context);
			weekview.setCalendar(position);
			weekview.setOnDayClickListener(onDayClick);
			weekview.setOnEventChangeListener(onEventChange);
			withCalendar = weekview;
			// The Integer tag lets the scroll listener find this page with
			// findViewWithTag(getCurrentItem()).
			withCalendar.setTag(position);

			inicializarDatosSemana(((CalendarWeekView) withCalendar));

			pager.addView(withCalendar);
			return withCalendar;
		}

	}
}
