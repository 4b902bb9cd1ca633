/*
 * Builds its three fields and two "/" labels in the attribute constructor. It then routes every
 * edit through one shared TextWatcher and every focus change through one shared listener. The
 * watcher checks the day or month once two digits are typed and moves focus forward. The focus
 * listener selects the text on entry and completes the value on exit. The noCalcular flag is the
 * state they share: it is set around the control's own setText calls and keeps those edits from
 * re-running the checks. getDateAsNumber, getDateAsHuman and isValida read the fields at call time
 * and never change them.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import quaravia.sistema.MKeyBoard;
import quaravia.sistema.Sistema;
import quaravia.tools.DateTools;
import quaravia.tools.NumericTools;
import quaravia.tools.OSTools;
import quaravia.tools.StringTools;

import overlay.quaravia.interfazUsuario.R;

/**
 * Date entry as three numeric fields (day, month, year) separated by "/" labels. Two digits in the
 * day or month field move focus to the next field.
 */
public class c_DateText extends LinearLayout 
{
	
	public mEditText txtDia;
	public mEditText txtMes;
	public mEditText txtAnio;
	/**
	 * Only the focus listener uses it, as scratch for the value it completes.
	 */
	private String text;
	private DateChangedListener _DateChanged;
	private boolean noCalcular=false;
	
	/**
	 * The same MKeyBoard goes to all three fields; like every method here, it needs the fields
	 * that the two-argument constructor creates.
	 */
	public void setNumericKeyboard(MKeyBoard numericKeyBoard) 
	{
		txtDia.setKeyBoard(numericKeyBoard);
		txtMes.setKeyBoard(numericKeyBoard);
		txtAnio.setKeyBoard(numericKeyBoard);
	}

	/**
	 * Builds no child fields; only the two-argument constructor creates them.
	 */
	public c_DateText (Context context 
						)
	{
		super(context);
		
	}
	
	public c_DateText (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		try
		{
			
			
			this.setOrientation(LinearLayout.HORIZONTAL);
			// Day and month share this two-character filter array. A new array is built for the
			// year so their limit stays 2.
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(2);
			float ancho=0f;
			
			
			
			// Inflated without a parent, so the layout's own root params are dropped, and addView
			// later gives each field LinearLayout's default wrap-content params.
			txtDia= (mEditText) LayoutInflater.from(context).inflate(R.layout.base_edittext, null);
			// One Paint measures all three fields. Its size and scale are reset from each field
			// before measuring, so each width follows that field's own text size.
			Paint p=new Paint();
			p.setTextSize(txtDia.getTextSize());
			p.setTextScaleX(txtDia.getTextScaleX());
			// Width fits "00" plus 10 px and the field's padding.
			ancho=p.measureText("00")+10+txtDia.getPaddingLeft()+txtDia.getPaddingRight();
			
			txtDia.setWidth((int)ancho);
			txtDia.setFilters(FilterArray);
			txtDia.setInputType( InputType.TYPE_CLASS_NUMBER);
			txtDia.addTextChangedListener(watcher);
			txtDia.setOnFocusChangeListener(focus);
			// Enter on the day moves focus to the month and consumes the key, as Enter on the
			// month does for the year.
			txtDia.setOnEnterPressed(new mEditText.OnEnterPressed()
			{
				@Override
				public boolean onPressed() 
				{
					txtMes.requestFocus();
					return true;
				}
			});
			
			txtMes= (mEditText) LayoutInflater.from(context).inflate(R.layout.base_edittext, null);
			p.setTextSize(txtMes.getTextSize());
			p.setTextScaleX(txtMes.getTextScaleX());
			ancho=p.measureText("00")+10+txtMes.getPaddingLeft()+txtMes.getPaddingRight();
			txtMes.setWidth((int)ancho);
			txtMes.setFilters(FilterArray);
			txtMes.setInputType( InputType.TYPE_CLASS_NUMBER);
			txtMes.addTextChangedListener(watcher);
			txtMes.setOnFocusChangeListener(focus);
			txtMes.setOnEnterPressed(new mEditText.OnEnterPressed()
			{
				@Override
				public boolean onPressed() 
				{
					txtAnio.requestFocus();
					return true;
				}
			});
			
			
			FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(4);
			
			txtAnio= (mEditText) LayoutInflater.from(context).inflate(R.layout.base_edittext, null);
			p.setTextSize(txtAnio.getTextSize());
			p.setTextScaleX(txtAnio.getTextScaleX());
			ancho=p.measureText("0000")+10+txtAnio.getPaddingLeft()+txtAnio.getPaddingRight();
			
			txtAnio.setWidth((int)ancho);
			txtAnio.setFilters(FilterArray);
			txtAnio.setInputType(InputType.TYPE_CLASS_NUMBER);
			txtAnio.addTextChangedListener(watcher);
			txtAnio.setOnFocusChangeListener(focus);
			txtAnio.setOnEnterPressed(new mEditText.OnEnterPressed()
			{
				@Override
				public boolean onPressed() 
				{
					
					// Enter on the year moves focus out of the control, downward.
					c_DateText.this.requestFocus(View.FOCUS_DOWN	);
					return true;
				}
			});
			
			// Both "/" labels share this one params object: wrap-content, with
			// OSTools.fromDP2PX(context, 5) as the left and right margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    ViewGroup.LayoutParams.WRAP_CONTENT, 
		    ViewGroup.LayoutParams.WRAP_CONTENT
		    );
			params.setMargins(OSTools.fromDP2PX(getContext(),5), 0, OSTools.fromDP2PX(getContext(),5), 0);
			TextView dia=(TextView) inflate(getContext(), R.layout.textview, null);
			TextView anio=(TextView) inflate(getContext(), R.layout.textview, null);
			
			dia.setLayoutParams(params);
			anio.setLayoutParams(params);
			
			dia.setText("/");
			anio.setText("/");
			
		
			
			// Child order is the visible order: day, "/", month, "/", year.
			addView(txtDia);
			addView(dia);
			addView(txtMes);
			addView(anio);
			addView(txtAnio);
			
			txtAnio.setOnTouchListener(new OnTouchListener() 
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					return false;
				}
			});
			
			
		}
		catch (Exception e) 
		{
		
		}
	}

	/**
	 * Builds the day, month and year strings, completing short ones as below, and hands them to
	 * DateTools.fecha. The numeric date comes back as text, or "" when the fields make no date or
	 * anything throws.
	 */
	public String getDateAsNumber()
	{
		String retorno="";
		try
		{
			
			String temp=txtDia.getText().toString();
			
			// A day or month under two characters goes through StringTools.Rellena with length 2
			// before use; the fields themselves are not changed.
			if(temp.length()<2)temp=StringTools.Rellena(temp, "0", "I", 2);
			String dia=temp;
			temp=txtMes.getText().toString();
			
			if(temp.length()<2)temp=StringTools.Rellena(temp, "0", "I", 2);
			String mes=temp;
			temp=txtAnio.getText().toString();
			
			// Short years are completed: "25" becomes "2025", "025" becomes "2025". One or four
			// digits pass unchanged.
			if(temp.length()==2)
				temp="20"+temp;
			else
				if(temp.length()==3)
					temp="2"+temp;
			String anio=temp;
			
			Integer fecha=DateTools.fecha(anio,mes,dia);
			
			// A DateTools.fecha result of 0 means no date, reported as "".
			if(fecha==0)
				return "";
			
			retorno=""+fecha;
		}
		catch (Exception e) 
		{
			
		}
		return retorno;
	}
	
	/**
	 * Joins the same completed parts as getDateAsNumber with "/" and checks nothing, so a day of
	 * "45" comes out as it is. An empty year field gives "" whatever the day and month hold.
	 */
	public String getDateAsHuman()
	{
		String retorno="";
		try
		{
			
			String temp=txtDia.getText().toString();
			
			if(temp.length()<2)temp=StringTools.Rellena(temp, "0", "I", 2);
			String dia=temp;
			temp=txtMes.getText().toString();
			
			if(temp.length()<2)temp=StringTools.Rellena(temp, "0", "I", 2);
			String mes=temp;
			temp=txtAnio.getText().toString();
			
			if(temp.length()==2)
				temp="20"+temp;
			else
				if(temp.length()==3)
					temp="2"+temp;
			else
				if(temp.length()==0)
					return "";	
			String anio=temp;
			
			return dia+"/"+mes+"/"+anio;
		}
		catch (Exception e) 
		{
			
		}
		return retorno;
	}
	
	public void setFecha(String pFecha)
	{
		try 
		{
			if (pFecha.trim().equals("")) return;
			// A 10-character value goes through DateTools.fecha to the numeric form. A 6-character
			// value gets "20" prepended. The result is read as year 0..4, month 4..6, day 6..8,
			// e.g. "20240315" gives 2024, 03, 15. A blank value leaves the fields as they are; any
			// exception is swallowed.
			if (pFecha.length()==10)pFecha=DateTools.fecha(pFecha).toString();
			else if (pFecha.length()==6)pFecha="20"+pFecha;
			// Unlike clean(), this does not set noCalcular, so each of these setText calls runs
			// the watcher. The watcher notifies the listener every time, and when the day or month
			// field holds focus with two digits, it checks that field and moves focus on.
			txtAnio.setText(pFecha.substring(0,4));
			txtMes.setText(pFecha.substring(4,6));
			txtDia.setText(pFecha.substring(6,8));
		}
		catch (Exception e) {}
		
	}
	
	/**
	 * Each of the three setText calls still notifies the listener, so it hears three changes; only
	 * the checks and focus moves are skipped.
	 */
	public void clean()
	{
		noCalcular=true;
		txtAnio.setText("");
		txtMes.setText("");
		txtDia.setText("");
		noCalcular=false;
	}
	
	/**
	 * Holds one listener at a time: a new call replaces the previous one, and null stops
	 * notifications.
	 */
	public void setOnDateChangedListener(DateChangedListener listener)
	{
		_DateChanged=listener;
	}
	
	/**
	 * One watcher is shared by all three fields. Whatever path it takes, including an early return
	 * or the noCalcular guard, the finally block notifies the listener, so clean() and focus-loss
	 * padding also fire onDateChange.
	 */
	TextWatcher watcher= new TextWatcher() 
	{
		// Last parsed day or month, shared across calls; it is read only right after being set.
		Integer valor=0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) 
		{
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{
			
		}
		
		@Override
		public void afterTextChanged(Editable s) 
		{
			try
			{
				
			
				// clean() and focus-loss padding set noCalcular so their own setText calls skip
				// validation and focus jumps.
				if(noCalcular)
					return;
				// Only the focused field is checked, so text that code sets into an unfocused
				// field is not validated here, and the year field has no check at all.
				if(txtDia.isFocused())
				{
				if(txtDia.getText().length()==2)
				{
					
					// NumericTools.parseInt gives 0 for text it cannot read, and "00" also reads
					// as 0. Zero passes this range check and focus moves on; isValida rejects it
					// later.
					valor=NumericTools.parseInt(txtDia.getText().toString());
					// Only the 0..31 range is checked here, not the day against the month.
					if(valor>31 || valor<0)
					{
						Sistema.showMessage("Atencion", "El dia "+valor+" no válido");
						// Posted so selectAll runs after this callback returns; the next
						// keystrokes then replace the rejected value.
						txtDia.post(new Runnable() 
						{
							@Override
							public void run() 
							{
								txtDia.selectAll();
							}
						});
						// Returning leaves focus on the day; the finally block still notifies the
						// listener.
						return;
					}
					else
					{
						txtMes.requestFocus();
						txtMes.setSelection(0, txtMes.getText().length());
					}
				}
				
			}
				else
					if(txtMes.isFocused())
					{
						// With fewer than two digits there is nothing to check yet, but the
						// listener is still notified.
						if(!(txtMes.getText().length()==2))
							return;

						
										
						valor=NumericTools.parseInt(txtMes.getText().toString());
						// Same rule as for the day: "13" is rejected and reselected, while "00"
						// passes as 0 and sends focus to the year.
						if(valor>12 || valor<0)
						{
							Sistema.showMessage("Atencion", "El mes "+valor+" no válido");
							txtMes.post(new Runnable() 
							{
								@Override
								public void run() 
								{
									txtMes.selectAll();
								}
							});
						}
						else
						{
							txtAnio.requestFocus();
							txtAnio.setSelection(0, txtAnio.getText().length());
						}
					}
			}
			finally
			{
				if(_DateChanged!=null)
					_DateChanged.onDateChange();
			}
		}
	};
	
	/**
	 * Shared by the three fields; v tells which one changed.
	 */
	private final OnFocusChangeListener focus=new OnFocusChangeListener() 
	{

		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{

			try
			{
				// Selecting everything on focus lets typing replace the old value.
				if(hasFocus)
				{
					EditText txt=(EditText) v;
					txt.setSelection(0, txt.getText().length());
				}
				else
				{
					// On exit the day and month are run through StringTools.Rellena with length 2
					// and written back, even when they already have two characters.
					if(v==txtDia)
					{
						// The padded setText would re-enter the watcher; noCalcular stops it from
						// moving focus again.
						noCalcular=true;
						text=txtDia.getText().toString();
						text=StringTools.Rellena(text, "0", "I", 2);
						txtDia.setText(text);
						noCalcular=false;
					}
					else
						if(v==txtMes)
						{
							noCalcular=true;
							text=txtMes.getText().toString();
							text=StringTools.Rellena(text, "0", "I", 2);
							txtMes.setText(text);
							noCalcular=false;
						}
					else
						if(v==txtAnio)
						{
							noCalcular=true;
							text=txtAnio.getText().toString();
							// The year is completed by the same rule as in getDateAsNumber and
							// written back even when unchanged, so the field itself then holds the
							// completed digits.
							if(text.length()==2)
								text="20"+text;
							else
								if(text.length()==3)
									text="2"+text;
							
							txtAnio.setText(text);
							
							noCalcular=false;
						}
				}
			}
			finally
			{
				// Runs after any padding. When focus leaves one field and none of the three holds
				// it, the whole control reports losing focus.
				if(!hasFocus && !txtAnio.isFocused() && !txtMes.isFocused() && !txtDia.isFocused())
				{
					c_DateText.this.onFocusChanged(false, View.FOCUS_DOWN, null);
				}
			}
		}
	};
	
	public boolean isValida()
	{
		try
		{
			int dia=NumericTools.parseInt(txtDia.getText().toString().trim());
			int mes=NumericTools.parseInt(txtMes.getText().toString().trim());
			// An empty field reads as 0 and fails its range. A year still showing "24" fails too,
			// since getDateAsNumber completes it without writing it back.
			int anio=NumericTools.parseInt(txtAnio.getText().toString().trim());
			
			// Accepts day 1..31, month 1..12, year 2000..2100, with no per-month check. Any
			// exception gives false.
			if(dia>=1 && dia<=31 && mes>=1 && mes<=12 && anio>=2000 && anio<=2100)
				return true;
		}
		catch (Exception e) 
		{
			return false;
		}
		return false;
	}
	
	/**
	 * Carries no value; the listener reads the date through getDateAsNumber or getDateAsHuman.
	 */
	public interface DateChangedListener 
	{
		public void onDateChange();
	}
	

}
