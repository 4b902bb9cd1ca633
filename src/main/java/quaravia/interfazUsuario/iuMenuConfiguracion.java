/*
 * Hosts the configuration screens as swipeable tabs: series (in configuration mode), parameters,
 * backup and terminal configuration, in that order. A PagerSlidingTabStrip drives the custom
 * pager, the keyboard is hidden while pages scroll, and back or escape is first offered to the
 * current tab's fragment.
 */
package quaravia.interfazUsuario;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.evralio.components.PagerSlidingTabStrip;

import quaravia.interfazUsuario.series.ui.iuMenuSeries;
import quaravia.sistema.Parametros;
import quaravia.sistema.Sistema;
import quaravia.sistema.componentes.CustomFragment;
import quaravia.sistema.componentes.TabsAdapter;
import quaravia.sistema.componentes.mViewPager;

import overlay.quaravia.interfazUsuario.R;

public class iuMenuConfiguracion extends FragmentActivity {

	public TabsAdapter mAdapter;
	public PagerSlidingTabStrip mIndicator;
	private mViewPager mPager;


    @Override	
    protected void onCreate(Bundle savedInstanceState) {
    		setTheme(Sistema.appTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.iumenuconfiguracion);
            // Screen orientation comes from the shared Parametros instance.
            setRequestedOrientation(Parametros.getInstance().orientacion);
        
            iuMenuSeries series = new iuMenuSeries();
            series.mostrarConfiguracion = true;
        	iuMenuParametros parametros = new iuMenuParametros();
        	iuMenuBackUP backup = new iuMenuBackUP();
        	iuMenuBackUPNew backupNew = new iuMenuBackUPNew();
        	frgConfiguracionDelTerminal config = new frgConfiguracionDelTerminal();
            mAdapter = new TabsAdapter(getSupportFragmentManager(),getBaseContext());
    		mAdapter.addItem(series);
    		mAdapter.addItem(parametros);
    		mAdapter.addItem(backupNew);
    		// Tab order follows the addItem calls; onKeyDown relies on pager positions matching
    		// these adapter positions.
    		mAdapter.addItem(config);
    		
    		// Indicador de página
    		mPager = (mViewPager)findViewById(R.id.pager);
    		mPager.setAdapter(mAdapter);
    		mPager.setPagingEnabled(true);
    		mIndicator = (PagerSlidingTabStrip)findViewById(R.id.indicator);
    		mIndicator.setViewPager(mPager);
    		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
    			@Override
    			public void onPageSelected(int arg0) {}
    			
    			@Override
    			public void onPageScrolled(int arg0, float arg1, int arg2) {
    				// Runs on every scroll callback so a keyboard opened in one tab is closed
    				// while moving to another; failures are ignored.
    				try {
    					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    					imm.hideSoftInputFromWindow(mPager.getWindowToken(), 0);
					} catch (Exception e) {}
    			
    			}
    			
    			@Override
    			public void onPageScrollStateChanged(int arg0) {}
    		});
    		
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// isFinishing is false when the activity is recreated for a configuration change, so
    	// parameters are re-initialized only when the screen is really closed.
    	if(isFinishing()) Parametros.getInstance().InicializarParametros();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE){
    		try{
    			// A fragment that handles the key returns true and consumes it; otherwise, or on
    			// any exception such as a tab that isn't a CustomFragment, the default key
    			// handling runs.
    			CustomFragment fragment = (CustomFragment)mAdapter.getItem(mPager.getCurrentItem());
    			if(fragment.OnKeyDown(keyCode)) return true;
    		}catch(Exception e){}
    	}
		return super.onKeyDown(keyCode, event);
	}
}
