/*
 * Button subclass whose constructors each call inicializar after the superclass setup.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class mButton extends Button {

	public mButton(Context context) {
		super(context);
		inicializar();
	}
	public mButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicializar();
	}
	public mButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicializar();
	}

	/**
	 * Empty hook, so the widget behaves as a plain Button.
	 */
	public void inicializar() {


	}
}
