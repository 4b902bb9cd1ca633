/*
 * Dialog-style activity that shows an article or a catalog in FrgVisorImagenes, chosen by the VER
 * intent extra ("articulo:<code>" or "catalogo:<code>"). It closes itself when the extra is
 * missing, empty or has neither prefix. When the parameter allows it, a virtual keyboard is
 * created whose OK key saves the line in frgVentaLinea, and that fragment is hidden when there is
 * no current sale. The keyboard is hidden and released in onDestroy.
 */
package quaravia.interfazUsuario.catalogo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import quaravia.articulos.domain.Articulo;
import quaravia.interfazUsuario.i_BaseActivity;
import quaravia.sistema.App;
import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Parametros;
import quaravia.tools.Logger;
import quaravia.ventas.Venta;
import quaravia.ventas.frgVentaLinea;

import overlay.quaravia.interfazUsuario.R;

public class IuMenuDetalleArticulo extends  FragmentActivity implements i_BaseActivity {

	/**
	 * Intent extra key for the item to show.
	 */
	public static final String VER = "VER";	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Hides the soft keyboard each time the activity becomes visible, not only on first
		// creation.
		this.getWindow().setSoftInputMode(
			    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().setSoftInputMode(
			    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);	
			// Theme and window feature are set before super.onCreate and setContentView, since
			// Android rejects requestWindowFeature after content is added.
			setTheme(R.style.Theme2_NewDialog);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			super.onCreate(savedInstanceState); 
			
			// The keyboard exists only when this parameter is on; otherwise tecladoNumerico stays
			// null.
			if (Parametros.getInstance().par515_HabilitarTecladoVirtual) {
				tecladoNumerico = new MKeyBoard(this);
				// OK finds the sale line fragment and saves it with GrabarLinea(true); nothing
				// happens if the fragment is absent.
				tecladoNumerico.setOnOKClicked(()->{
                    frgVentaLinea fvl_frgVentaLinea = ((frgVentaLinea) this.getSupportFragmentManager()
                            .findFragmentById(R.id.fragmentVentaLinea));
                    if (fvl_frgVentaLinea != null)
                        fvl_frgVentaLinea.GrabarLinea(true);
                }, "Grabar");
			}
			
			
			setContentView(R.layout.iumenudetallearticulo);
			
			((RelativeLayout) findViewById(R.id.root)).setBackgroundResource(R.drawable.tarjeta4);			
			((RelativeLayout) findViewById(R.id.root)).setPadding(15, 15, 15, 15);
			
			findViewById(R.id.separador).setVisibility(View.GONE);

            Rect displayRectangle = new Rect();
            Window win = this.getWindow();

            win.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Window takes 99% of the visible width and 95% of the height, e.g. a 1080x1920 frame
            // gives 1069x1824.
            win.setLayout((int)(displayRectangle.width() * 0.99),(int)(displayRectangle.height()* 0.95));

			if (getIntent() != null) {
	       		String mptrArgs = getIntent().getStringExtra(VER);

	       		if (mptrArgs!= null && !mptrArgs.equals("")) {

		       		FrgVisorImagenes vi = ((FrgVisorImagenes) this.getSupportFragmentManager().findFragmentById(R.id.fragmentVisorImagenes));
		       		// The prefix chooses article or catalog, and the text after it is the code
		       		// passed on.
		       		if (mptrArgs.startsWith("articulo:"))
						vi.setArticulo(Articulo.buscar(mptrArgs.replace("articulo:", "")));
					else if (mptrArgs.startsWith("catalogo:"))
						vi.setCatalogo(mptrArgs.replace("catalogo:", ""));
					else
					{
						Logger.log("No se pasaron argumentos al formulario iuMenuDetalleArticulo");
						// Returning right after finish skips the remaining setup.
						finish();
						return;

					}
	       			
	               } else {
	            	   Logger.log("No se pasaron argumentos al formulario iuMenuDetalleArticulo");
	               		finish();
	               		return;
    	       }
	       } 

        // With no current sale, the sale line fragment is hidden.
        if (Venta.getInstance() == null)
            findViewById(R.id.fragmentVentaLinea).setVisibility(View.GONE);
	}		
	
    /**
     * Null when the virtual keyboard is disabled; getNumericKeyboard returns this value.
     */
    public MKeyBoard tecladoNumerico = null;
    
    
    @Override
    public MKeyBoard getNumericKeyboard() {
    	return tecladoNumerico;
    }
    
    // Waits up to 2 seconds for the virtual keyboard to show, then hides it
    private void ForarOcultarteclardo() {    	
    	
    	new Thread()    	
    	{
    		@Override
    		public void run() 
    		{
    			try {    
    				// Start time for the 2000 ms limit; the loop checks isShowing repeatedly until
    				// it is true or the limit passes.
    				long d = System.currentTimeMillis();
    			
	    			while (!tecladoNumerico.isShowing()) {
	    				if (( System.currentTimeMillis() -d) > 2000)
	    					return;
	    			}
	    			
	    			// Hiding is posted through App.mHanler rather than done on this thread; if
	    			// hide throws, the system input method is toggled instead.
	    			App.mHanler.post(()->{
	    				try {
	    					tecladoNumerico.hide();
	    				} catch (Exception e) {
	    					try {
	    						((InputMethodManager) getSystemService(
	        			    	        Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
	        			    	                InputMethodManager.SHOW_IMPLICIT, 0);
	    					} catch (Exception e1) {
	    					}
	    				}      
	    			});        		
  
    			} catch (Exception e ) {
                } 
    		}
    	}.start();		
    }
    
	
	@Override
	protected void onResume() {
	
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
     	// Hides the keyboard and drops the reference before the activity goes away.
     	if (tecladoNumerico != null) {
    		tecladoNumerico.hide();
    		tecladoNumerico = null;
    	}
		
		super.onDestroy();
	}	
}
