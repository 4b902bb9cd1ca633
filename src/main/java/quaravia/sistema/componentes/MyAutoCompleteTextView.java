/*
 * Ties an autocomplete field to an MKeyBoard in place of the system keyboard. setKeyBoard stores
 * the keyboard, turns off soft input through AvoidKeyBoard, and adds click and focus listeners
 * that show it as a drop-down or hide it.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import quaravia.sistema.MKeyBoard;

public class MyAutoCompleteTextView extends DrawableClickAutoCompleteTextView {

	private int myThreshold;
	private boolean avoidKeyBoard = false;
	MKeyBoard kb ;
	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		return super.requestFocus(direction, previouslyFocusedRect);
	}
	
	/** Set a keyboard to link with the text view 
	 * */
	public void setKeyBoard(MKeyBoard kb){
		// A null keyboard returns at once, leaving the input type and listeners as they were.
		if(kb == null)return;
		this.kb = kb;
		AvoidKeyBoard(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAutoCompleteTextView.this.kb.showAsDropDown(v);
			}
		});
		setOnFocusChangeListener(new  OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reads the view's current focus rather than the hasFocus argument; a focused but
				// unfocusable view hides the keyboard.
				if(v.hasFocus() ){
					if(!v.isFocusable()){
						MyAutoCompleteTextView.this.kb.hide();
					}else {
						MyAutoCompleteTextView.this.kb.showAsDropDown(v);
					}
				}else {
					MyAutoCompleteTextView.this.kb.hide();
				}
			}
		});
	}
	
	public MyAutoCompleteTextView AvoidKeyBoard(boolean avoidKeyBoard) {
		this.avoidKeyBoard = avoidKeyBoard;
		// Passing false only stores the flag; the input type is not restored.
		if (avoidKeyBoard) {
			lastInputType = getInputType();
			// TYPE_NULL keeps the system keyboard from opening, while the raw type still marks the
			// content as text.
			setInputType(InputType.TYPE_NULL);
			setRawInputType(InputType.TYPE_CLASS_TEXT);
			setTextIsSelectable(true);
		}
		return this;
	}

	private int lastInputType = InputType.TYPE_CLASS_TEXT;

	@Override
	protected void replaceText(CharSequence text) {
	}
}
