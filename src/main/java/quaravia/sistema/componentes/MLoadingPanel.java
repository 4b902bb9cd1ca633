/*
 * Panel that shows a centred loading layout with a title. It starts hidden; show fades it in and
 * raises it above its siblings, while hide fades it out and only then sets it to GONE.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import overlay.quaravia.interfazUsuario.R;

public class MLoadingPanel extends RelativeLayout {
    TextView txtTitulo;
    public MLoadingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init(attrs);
    }

    public MLoadingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init(attrs);
    }
    /**
     * In the IDE preview the inflated layout is replaced by a visible "Loading ..." text, so
     * txtTitulo stays null there. 0xffffff has a zero alpha byte, so the preview background is
     * transparent.
     */
    protected void Init(AttributeSet attrs){
        if(this.isInEditMode()) {
            TextView txt = new TextView(getContext());
            txt.setText("Loading ...");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            setBackgroundColor(0xffffff);
            params.addRule(CENTER_IN_PARENT, TRUE);
            txt.setLayoutParams(params);
            addView(txt);
            setVisibility(View.VISIBLE);

            return;
        }
        // Inflated without a root, so the centring params set below are the ones used.
        View view=inflate(getContext(),R.layout.ly_loading,null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        view.setLayoutParams(params);
        txtTitulo =view.findViewById(R.id.lblTituloLoading);
        addView(view);
        setVisibility(View.GONE);

    }

    /**
     * The title is applied only when the title view was found. The 300 ms fade-in restarts from
     * transparent on every call.
     */
    public void show(String title){
        if (txtTitulo != null) {
            String msg=title;
            txtTitulo.setText(msg);
        }
        setVisibility(View.VISIBLE);
        bringToFront();
        AlphaAnimation fadeIn = new AlphaAnimation( 0.0f , 1.0f ) ;
        fadeIn.setDuration(300) ;
        startAnimation(fadeIn);
    }

    public void hide(){
        // If the panel is already hidden, return so no fade-out plays on a view that is not shown.
        if (getVisibility() == GONE) {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation( 1.0f , 0.0f ) ;
        fadeOut.setDuration(600) ;
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {}
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationEnd(Animation arg0) {
                setVisibility(GONE);
            }
        });
        startAnimation(fadeOut);
    }

    public void setTxtTitulo(String titulo){
        if (txtTitulo != null) {
            txtTitulo.setText(titulo);
        }
    }
}
