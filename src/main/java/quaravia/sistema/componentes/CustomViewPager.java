/*
 * A ViewPager whose swiping can be switched off with setPagingEnabled. While it is disabled, it
 * neither intercepts nor handles touch events. An IllegalArgumentException thrown by the
 * superclass touch handling is printed, and the event is reported as not handled.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	/**
	 * Set to true in the constructor, so paging starts enabled.
	 */
	private boolean enabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.enabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled)
			return false;
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enabled)
			return false;

		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return false;
	}

	public void setPagingEnabled(boolean enabled) {
		this.enabled = enabled;

	}

}
