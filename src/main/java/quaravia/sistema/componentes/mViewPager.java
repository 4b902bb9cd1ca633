/*
 * Adds no behavior; its one constructor hands the context and layout attributes straight to
 * CustomViewPager.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the layouts and screens give to CustomViewPager.
 */
public class mViewPager extends CustomViewPager {

    public mViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
