/*
 * Implements all three Animation.AnimationListener callbacks as no-ops; because the class is
 * abstract, it is used only through a subclass.
 */
package quaravia.tools;

import android.view.animation.Animation;

/**
 * An AnimationListener with empty bodies, so a listener overrides only the callbacks it needs.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
