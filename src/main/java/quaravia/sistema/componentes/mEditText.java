/*
 * Masked text field with a sticky leading minus sign, an Enter callback, a logical enabled flag,
 * an optional MKeyBoard popup and a debounced end-of-typing event. setNegativo, onTextChanged and
 * onSelectionChanged share negativo to keep "-" at position 0 and the caret after it. Disabling
 * the field or attaching a keyboard sets the input type to TYPE_NULL through AvoidKeyBoard, which
 * remembers the type to restore.
 */
package quaravia.sistema.componentes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import br.com.sapereaude.maskedEditText.MaskedEditText;

import java.util.ArrayList;
import java.util.Timer;

import quaravia.sistema.MKeyBoard;
import quaravia.tools.NumericTools;
import quaravia.tools.StringTools;

@SuppressLint("Recycle")
@SuppressWarnings("WeakerAccess")
public class mEditText extends MaskedEditText  {

    /**
     * If true, text that loses its leading "-" clears negativo; if false the sign comes back, so
     * deleting it from "-12" yields "-12" again.
     */
    public boolean permitirNegativoExterno = true;

    public interface OnEnterPressed{
		boolean onPressed();
	}
	public interface WriteListener {
		 void OnEndWrite(mEditText view);
	}
	public boolean NO_KEYBOARD = false;
	private boolean negativo = false;
	private OnEnterPressed onEnterPressed;
	private boolean mEnabled = true;
	boolean lastAvoid = false;

	public mEditText(Context context) {
		super(context);
	}
	/**
	 * The one-argument constructor skips init, so only attribute-based instances get the
	 * no-suggestions flag.
	 */
	public mEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	public mEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	void init(AttributeSet attrs){
		TypedArray a = getContext().obtainStyledAttributes(
				attrs,
				new int[] {
						android.R.attr.textSize,
						android.R.attr.inputType
				} );
		
		// Index 1 is inputType in the requested array; when it is absent, only the no-suggestions
		// flag applies.
		int it =  a.getInt(1, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|it);
	}

	public void inicializar(){
		setText("");
		setNegativo(false);
	}

	public void setNegativo(boolean negativo) {
		this.negativo = negativo;
		
		String text = getText().toString();
		if(this.negativo){
			if(!text.startsWith("-"))
			{
				// All minus signs are stripped before one is prefixed, e.g. "12-3" becomes "-123",
				// and the caret goes to the end.
				text = "-"+text.replace("-", "");
				setText(text);
				setSelection(text.length());
			}
		}
		else{
			if(text.startsWith("-"))
			{
				text = text.replace("-", "");
				setText(text);
				setSelection(text.length());
			}
		}
	}
	
	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// While the field is not VISIBLE, the requested text is ignored and the current text is
		// set again; the new text goes in only if reading the old one throws.
		if(getVisibility()==View.VISIBLE)
		{
			super.setText(text, type);	
		}else
		{
			try{
				super.setText(super.getText().toString(), type);
			}catch(Exception ex){
				super.setText(text, type);
			}
		}
	}

	public void setTextForzado(CharSequence text) {
		boolean temp = mEnabled; mEnabled = true;
		setText(text);
		mEnabled = temp;
	}
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if(isInEditMode())
		{
			super.onTextChanged(text, start, lengthBefore, lengthAfter);
			return;
		}
		// A leading "-" turns negativo on; its absence turns negativo off only when
		// permitirNegativoExterno allows.
		String textTmp = getText().toString();
		if(!textTmp.startsWith("-")&&negativo&&permitirNegativoExterno) {
			negativo = false;
		}
		else if(textTmp.startsWith("-"))
		{
			negativo = true;
		}

		if(negativo){
			if(!text.toString().startsWith("-"))
			{
				String textE = text.toString().replace("-", "");
				// Re-setting re-enters this method with the sign present, so super is skipped on
				// this pass and the caret shifts one place right to allow for the prefix.
				setText("-"+textE);
				setSelection(start+1);	
				
				return;
			}else
			{
				double value = NumericTools.parseDouble(text.toString());
				if(Math.signum(value)>1) {
					setText("-" + text);
					setSelection(start+1);
				}
			}
		}

		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}
	
	public void setFoco(boolean showKeyboard) {
		requestFocus();
		if(showKeyboard&& kb !=null) {
			kb.showAsDropDown(this);
		}
	}
	public void setFocoAndSelectAll(boolean showKeyboard){
		if(!isFocused()) {
			requestFocus();
			selectAll();
		}
		if(showKeyboard&& kb !=null) {
			kb.showAsDropDown(this);
		}
	}

	/*
	* keyboard
	* */
	MKeyBoard kb;

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(kb !=null) {
			kb.dismiss();
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		try{
			// Keeps the selection start of a negative value after the sign; exceptions such as an
			// index past the end are ignored.
			if(selStart<=0&&negativo){
				setSelection(1, selEnd);
			}
		}catch (Exception ex){

		}
	}
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		// Enter goes to the callback first; if the callback is absent or returns false, Enter
		// reaches the superclass even while disabled, but other keys are dropped.
		if(keyCode==KeyEvent.KEYCODE_ENTER) {
			if(onEnterPressed!=null && onEnterPressed.onPressed()) {
				return true;
			}
		}
		else if(!mEnabled) return false;
		return super.onKeyDown(keyCode, event);
	}
	
	public void setOnEnterPressed(OnEnterPressed onPressed){
		onEnterPressed = onPressed;
	}

	public boolean hasText() {
		return StringTools.isNotNullOrEmpty(getRawText());
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// super.setEnabled is never called, so the framework still treats the view as enabled;
		// disabling only blocks keys and the system keyboard, and saves the avoid state for
		// re-enabling.
		this.mEnabled = enabled;
		if(!enabled)
		{
			lastAvoid = this.avoidKeyBoard;
			AvoidKeyBoard(true);
		}
		else
		{
			AvoidKeyBoard(lastAvoid);
		}
	}

	public void setEnabledForzado(boolean enabled) {
		this.mEnabled = enabled;
		super.setEnabled(enabled);
		if(!enabled)
		{
			lastAvoid = this.avoidKeyBoard;
			AvoidKeyBoard(true);
		}
		else
		{
			AvoidKeyBoard(lastAvoid);
		}
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	
	/*wacther*/
	ArrayList<TextWatcher> mListeners;



	public void addTextChangedListener(TextWatcher watch) {
		if(mListeners==null) {
			mListeners = new ArrayList<TextWatcher>();
		}
		super.addTextChangedListener(watch);
		mListeners.add(watch);
	}


	Timer timer = null;
	long DELAY = 500;
	public void trigerEventAtEndWrite(final int delay,final WriteListener event)
	{
		DELAY=delay;
		// The wrapper below calls every recorded watcher itself, in the order they were added.
		if(mListeners.size()>0) {
			for(TextWatcher watch : mListeners){
				super.removeTextChangedListener(watch);
			}
		}
		super.addTextChangedListener(new TextWatcher() {
			private long after;
			private Thread t;
			private String s;
			private final Runnable runnable_EditTextWatcher = new Runnable() {
				@Override
				public void run() {
					// Waits until DELAY ms have passed since the latest change, then posts
					// OnEndWrite to the view's thread; with delay 500 and keystrokes 300 ms apart,
					// one event fires about 500 ms after the last keystroke.
					while (true) {
						if (!((System.currentTimeMillis() - after) > DELAY)) {
						} else {
							break;
						}
					}
					post(new Runnable() {
						@Override
						public void run() {
							event.OnEndWrite(mEditText.this);
						}
					});
					t = null;
				}
			};

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				for(TextWatcher watch : mListeners){
					watch.beforeTextChanged(s, start, count, after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				for(TextWatcher watch : mListeners){
					watch.onTextChanged(s, start, before, count);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				for(TextWatcher watch : mListeners){
					watch.afterTextChanged(s);
				}
				after = System.currentTimeMillis();
				// Each change moves the timestamp forward; a new waiting thread starts only when
				// none is running.
				if (t == null) {
					t = new Thread(runnable_EditTextWatcher);
					t.start();
				}
			}
		});
	}
	
	private boolean avoidKeyBoard = false;
	public boolean isAvoidKeyBoard() { return avoidKeyBoard;}
	public mEditText AvoidKeyBoard(boolean avoidKeyBoard) {
		this.avoidKeyBoard = avoidKeyBoard;
		
		// The input type is captured once, on the first call, and each later restore returns to
		// it.
		if(lastInputType==null) {lastInputType = getInputType();}

		if(avoidKeyBoard) {setInputType(InputType.TYPE_NULL);}
		else
		{
			if(getInputType()!=lastInputType)
			{
				setInputType(lastInputType);
			}
		}
		return this;
	}
	
	private Integer lastInputType = null;
	@Override
	public void setInputType(int type) {
		super.setInputType(type);
	}
	public void setKeyBoard(MKeyBoard kbd) {
		// Null detaches the popup, restores the saved input type and clears both the focus and the
		// click listeners.
		if(kbd==null){
			this.kb = null;
			AvoidKeyBoard(false);
			setOnFocusChangeListener(null);
			setOnClickListener(null);
			return;
		}
		this.kb = kbd;
		AvoidKeyBoard(true);
		
		setOnClickListener(v -> kb.showAsDropDown(v));
		// The listener present now runs after the popup handling, so a focus listener must be set
		// before this call to keep working.
		final OnFocusChangeListener onFocusChangeListener = getOnFocusChangeListener();

		setOnFocusChangeListener((v, hasFocus) -> {
			if (v.hasFocus()) {
				if(!v.isFocusable()) {
					kb.hide();
					return;
				}
				kb.showAsDropDown(v);
			}else{
				kb.hide();
				if(getContext() instanceof Activity){
				}
			}
			if(onFocusChangeListener!=null) {
				onFocusChangeListener.onFocusChange(v, hasFocus);
			}
		});
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Stops the input method from switching to its full-screen extract editor.
		outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return super.onCreateInputConnection(outAttrs);
	}

	@Override
	public String toString() {
		return super.getText()==null?"": super.getText().toString();
	}

	public TextInputLayout getInputLayout() {
		try{
			// TextInputLayout places the field inside an inner frame, hence the grandparent; a
			// missing parent or a different layout gives null.
			return ((TextInputLayout) getParent().getParent());
		}catch(Exception ex){
			return null;
		}
	}
}
