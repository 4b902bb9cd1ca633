/*
 * Builds a TranslateAnimation that moves a view sideways by its own width and starts it at once;
 * the caller's listener is the only way to act when it ends.
 */
package quaravia.sistema;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a view out to one edge of the screen as a sign that its content is done with. The view
 * is drawn back in its place when the animation ends.
 */
public class SlideAnimation {

    public enum localizaciones { IZQUIERDA, DERECHA }

    /**
     * The view travels its own width towards the edge in durationMs. onEnd may be null.
     */
    public static void DeslizarHaciaBorde(ViewGroup vista, localizaciones donde, long durationMs, Animation.AnimationListener onEnd) {
        if (vista == null) return;
        // Uses the current width, so a view not yet laid out (width 0) does not move; a 400 px
        // view with IZQUIERDA ends at -400.
        float hasta = (donde == localizaciones.IZQUIERDA) ? -vista.getWidth() : vista.getWidth();
        TranslateAnimation animation = new TranslateAnimation(0, hasta, 0, 0);
        animation.setDuration(durationMs);
        if (onEnd != null) animation.setAnimationListener(onEnd);
        vista.startAnimation(animation);
    }
}
