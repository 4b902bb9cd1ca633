/*
 * Builds an hour input from two numeric fields of at most two characters each, hours on the left
 * and minutes on the right. Two valid hour digits move focus to minutes. A change in the focused
 * field is range-checked and then reported to the optional DateChangedListener. Leaving a field
 * pads its text while noCalcular is raised, so the padding is not validated. setHora splits text
 * by position, and the two getters join hours then minutes.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Sistema;
import quaravia.tools.NumericTools;
import quaravia.tools.SimpleTextWatcher;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

public class c_HourText  extends LinearLayout {

    /* Interfaces  */
    public interface DateChangedListener {
        /**
         * Called after every text change in either field, even when validation fails or is
         * skipped, because the call sits in a finally block.
         */
        void onDateChange();
    }

    /* Variables  */

    private mEditText txtHoras, txtMinutos;
    /**
     * While true, the shared watcher skips validation; it is raised only around programmatic
     * setText calls and lowered right after.
     */
    private boolean noCalcular=false;
    private String text;
    private DateChangedListener _DateChanged;

    /* Constructor */
    public c_HourText(Context context) {
        this(context, null);
    }

    public c_HourText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(2);
        Paint paint=new Paint();

        // watcher and focus are field initializers, so they are already assigned here, once
        // super() has returned.
        txtMinutos=(mEditText) LayoutInflater.from(context).inflate(R.layout.base_edittext,null);
        paint.setTextSize(txtMinutos.getTextSize());
        paint.setTextScaleX(txtMinutos.getTextScaleX());
        // Width fits "00" at this field's text size and scale, plus horizontal padding and 10
        // extra pixels.
        txtMinutos.setWidth(10+(int)paint.measureText("00")+ (txtMinutos.getPaddingLeft()+txtMinutos.getPaddingRight()));
        txtMinutos.setFilters(filterArray);
        txtMinutos.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtMinutos.addTextChangedListener(watcher);
        
        txtMinutos.setOnFocusChangeListener(focus);
		// The unqualified requestFocus targets this composite, whose override sends focus back to
		// minutes; returning true consumes Enter.
		txtMinutos.setOnEnterPressed(()->{requestFocus(FOCUS_DOWN);return true;});
		
        /* hours */
        txtHoras=(mEditText)LayoutInflater.from(context).inflate(R.layout.base_edittext,null);
        paint.setTextSize(txtHoras.getTextSize());
        paint.setTextScaleX(txtHoras.getTextScaleX());
        txtHoras.setWidth(10+ (int)paint.measureText("00")+(txtHoras.getPaddingLeft()+txtHoras.getPaddingRight()));
        txtHoras.setFilters(filterArray);
        txtHoras.setInputType(InputType.TYPE_CLASS_NUMBER);
        txtHoras.addTextChangedListener(watcher);
        txtHoras.setOnFocusChangeListener(focus);
		txtHoras.setOnEnterPressed(()->{
			txtHoras.requestFocus();
			return true;
		});

        txtHoras.addTextChangedListener(new SimpleTextWatcher(){
        	@Override
        	public void onTextChanged(CharSequence s, int start, int before, int count) {
        		super.onTextChanged(s,start,before,count);
        		// Auto-advance: typing "1" then "5" gives "15", which is valid, so minutes takes
        		// focus; "25" fails validarHora and focus stays. Programmatic setText also
        		// triggers this, so setHora can move focus.
        		if(s.length()==2&&validarHora())
        		{
        			txtMinutos.requestFocus();
        		}
        	}
        });
        addView(txtHoras);
        addView(txtMinutos);
    }
    /**
     * setKeyBoard chains the focus listener already set in the constructor, so padding and
     * select-all keep working; passing null removes that listener from both fields.
     */
    public void setNumericKeyboard(MKeyBoard keyboard){
	    txtMinutos.setKeyBoard(keyboard);
	    txtHoras.setKeyBoard(keyboard);
    };
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect){
		// Every focus request on the composite, from any direction, lands on the minutes field and
		// reports success.
		txtMinutos.requestFocus();
		return true;
	}
    /* Función privadas */

    private boolean validarHora()
    {
        // Accepts 0 through 23; the result for empty text depends on NumericTools.parseInt.
        int res=NumericTools.parseInt(txtHoras.getText().toString());
        if(res<24&&res>=0){return true;}
        else{return false;}
    }

    private boolean validarMinuto()
    {
        int res=NumericTools.parseInt(txtMinutos.getText().toString());
        if(res<60&&res>=0){return true;}
        else{return false;}
    }

	/* Listener */
	public void setOnDateChangedListener(DateChangedListener listener) { _DateChanged = listener;}

    /* Métodos Públicos */

    public String getHourAsNumber()
    {
        try{
            // Parts shorter than two characters go through StringTools.Rellena with "0" and width
            // 2; hours come first, e.g. "09" and "30" give "0930", and any exception gives "".
            String temp1=txtMinutos.getText().toString();
            if(temp1.length()<2){temp1= StringTools.Rellena(temp1, "0", "I", 2);  }
            String temp2=txtHoras.getText().toString();
            if(temp2.length()<2){temp2= StringTools.Rellena(temp2, "0", "I", 2);  }
            return temp2+temp1;
        }
        catch(Exception ex)
        {
            return "";
        }
    }

    public String getHourAsHuman()
	{
		try{
			String temp1=txtMinutos.getText().toString();
			if(temp1.length()<2){temp1= StringTools.Rellena(temp1, "0", "I", 2);  }
			String temp2=txtHoras.getText().toString();
			if(temp2.length()<2){temp2= StringTools.Rellena(temp2, "0", "I", 2);  }
			return temp2+":"+temp1;
		}
		catch(Exception ex)
		{
			return "";
		}
	}

    /**
     * Establece la hora a partir de un texto HHMM o HH:MM.
     * @param hour hora a mostrar
     */
    public void setHora(String hour)
    {
    	try{
    		// Blank text leaves both fields unchanged; a null hour throws, and the empty catch
    		// swallows it.
    		if(hour.trim().equals("")){return;}
    		if(hour.length()==4)
    		{
    			txtHoras.setText(hour.substring(0, 2));
    			txtMinutos.setText(hour.substring(2, 4));	
    		}
    		else if(hour.length()==5)
    		{
    			// For five characters the character at index 2 is skipped whatever it is, so
    			// "09:30" and "09.30" both give "09" and "30".
    			txtHoras.setText(hour.substring(0, 2));
    			txtMinutos.setText(hour.substring(3, 5));
    		}
    		else
    		{
    			// Any other length, e.g. "930", resets both fields to "00".
    			txtHoras.setText("00");
    			txtMinutos.setText("00");
    		}
			
		}catch (Exception e) {}
    }

    /* Eventos */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void afterTextChanged(Editable s) {
			try{
	            // Returning here still runs finally, so the listener hears guarded programmatic
	            // changes too.
	            if (noCalcular) { return; }
	
	            // Only the focused field is checked; text set while neither field has focus passes
	            // unchecked.
	            if(txtHoras.isFocused())
	            {
	                if(!validarHora())
	                {
	                    Sistema.showMessage("Atencion", "Hora "+txtHoras.getText()+" no válido");
	                    txtHoras.setSelection(0,txtHoras.getText().length());
	                    return;
	                }
	            }
	            else if(txtMinutos.isFocused())
	            {
	                if(!validarMinuto())
	                {
	                    Sistema.showMessage("Atencion", "Minuto "+txtMinutos.getText()+" no válido");
	                    txtMinutos.setSelection(0,txtMinutos.getText().length());
	                    return;
	                }
	            }
			}finally{
				if (_DateChanged != null) {
					_DateChanged.onDateChange();
				}
			}
        }
    };

    /**
     * Shared by both fields: gaining focus selects all text, and losing it pads the text under the
     * validation guard.
     */
    private final OnFocusChangeListener focus = new OnFocusChangeListener() {
        public void onFocusChange(View v, boolean hasFocus) {
			try{
	            if(hasFocus)
	            {
	                EditText text=(EditText)v;
	                text.setSelection(0,text.getText().length());
	            }
	            else
	            {
	                if(v==txtMinutos) {
	                    noCalcular = true;
	                    text = txtMinutos.getText().toString();
						text= StringTools.Rellena(text, "0", "I", 2);
						
	                    txtMinutos.setText(text);
	                    noCalcular = false;
	                }
	                if(v==txtHoras) {
	                    noCalcular = true;
	                    text = txtHoras.getText().toString();
						text= StringTools.Rellena(text, "0", "I", 2);
	                    txtHoras.setText(text);
	                    noCalcular = false;
	                }
	            }
			}
			finally{
				// When focus has left both fields, this composite's own onFocusChanged runs, so
				// focus handling on the whole control sees it lose focus.
				if(!hasFocus&&!txtHoras.isFocused()&&!txtMinutos.isFocused()){
					onFocusChanged(false, FOCUS_DOWN, null);
				}
			}
        }
    };

    public void clean() {
        // No validation message appears for the emptied fields, but the listener is still called
        // once per field.
        noCalcular=true;
        txtHoras.setText("");
        txtMinutos.setText("");
        noCalcular=false;
    }

}
