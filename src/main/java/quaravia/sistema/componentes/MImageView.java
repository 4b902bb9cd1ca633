/*
 * Image view whose measured size is clamped between a minimum and maximum width and height, and
 * can optionally be forced to a square. onMeasure measures once the usual way, clamps the result
 * in ajustarTamano, then measures again with exact specs. Each setter stores its bound and
 * requests a new layout, and init reads the bounds from the mimageview XML attributes.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import overlay.quaravia.interfazUsuario.R;

public class MImageView extends AppCompatImageView {

    public MImageView(Context context) {
        super(context);
        init(null);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public boolean isSquared() {
        return squared;
    }

    /**
     * Changing any bound re-runs onMeasure through requestLayout.
     */
    public void setSquared(boolean squared) {
        this.squared = squared;
        requestLayout();
        invalidate();
    }

    boolean squared;

    @Override
    public int getMaxWidth() {
        return maxWidth;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
        invalidate();
    }

    int maxWidth;

    @Override
    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
        invalidate();
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        requestLayout();
        invalidate();
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        requestLayout();
        invalidate();
    }

    int maxHeight;
    int minWidth;
    int minHeight;

    void init(AttributeSet attr) {
        if (attr != null) {
            // A -1 dimension means the attribute is absent.
            TypedArray attrs=getContext().obtainStyledAttributes(attr, R.styleable.mimageview);
            int mW=(int)attrs.getDimension(R.styleable.mimageview_maxWidth,-1);
            if (mW != -1) {
                setMaxWidth(mW);
            }
            int mH=(int)attrs.getDimension(R.styleable.mimageview_maxHeight,-1);
            if (mH != -1) {
                setMaxHeight(mH);
            }
            int minW=(int)attrs.getDimension(R.styleable.mimageview_minWidth,-1);
            if(minW != -1){
                setMinWidth(minW);
            }
            // Unlike the three bounds above, this one writes the field directly, so the field
            // holds -1 when the attribute is absent; as a lower bound, -1 never raises a height.
            minHeight=(int)attrs.getDimension(R.styleable.mimageview_minHeight,-1);
            if(minHeight != -1){
                setMinHeight(minHeight);
            }
            // Absent means false; setSquared is still called, so a layout is requested.
            boolean squared=attrs.getBoolean(R.styleable.mimageview_squared,false);
            setSquared(squared);
        }
    }
    /**
     * Clamps each side into its range and applies the minimum last, so the minimum wins when it
     * exceeds the maximum. With max 300 and min 100, a width of 500 becomes 300 and a width of 50
     * becomes 100.
     */
    int[] ajustarTamano(int w,int h){
       int width=w;
       //manejamos el ancho
        if(width>maxWidth)
            width=maxWidth;
        if(width<minWidth)
            width=minWidth;
        //manejamos la altura

             int height=h;
        if(height>maxHeight)
            height=maxHeight;
        if(height<minHeight)
            height=minHeight;
        return new int[]{width,height};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size[];
        if(squared){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            size=ajustarTamano(getMeasuredWidth(),getMeasuredHeight());
            // Square mode uses the smaller clamped side for both, so 300x200 becomes 200x200. That
            // side is not clamped again, so it can end up below the other side's minimum.
            size[0]=size[1]=Math.min(size[0],size[1]);
            // Measuring again with EXACTLY specs makes the clamped size the final measured size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1],MeasureSpec.EXACTLY));

        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            size=ajustarTamano(getMeasuredWidth(),getMeasuredHeight());
            super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1],MeasureSpec.EXACTLY));

        }
    }


}
