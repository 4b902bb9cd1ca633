/*
 * Animates dots in a TextView while it is attached to a window. A low-priority thread sleeps 400
 * ms per step and posts each change to the UI thread. Attaching replaces any earlier thread, and
 * detaching interrupts it, which ends the loop.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MLoadingTextView extends TextView {

	public MLoadingTextView(Context context) {
		super(context);
	}
	public MLoadingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Interrupts a thread left from an earlier attach so that only one thread drives the text.
		if (update!=null)update.interrupt();
		update = new MThread() {
			@Override
			public void run() {
				super.run();
				try {
					while (!isInterrupted()) {
						Thread.sleep(400);
						post(new Runnable() {
							@Override
							public void run() {
								// The text grows to four characters and then clears: going from ""
								// to "...." takes four ticks, and the fifth tick empties it.
								if (getText().length() < 4) {
									setText(getText() + ".");
								} else {
									setText("");
								}
							}
						});
					}
				}catch(Exception e){
					// Interrupted: the animation simply stops
				}
			}
		};
		update.setPriority(Thread.MIN_PRIORITY);
		update.start();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		update.interrupt();
	}
	static class MThread extends Thread{}
	MThread update;
	String fixedText = "";
}
