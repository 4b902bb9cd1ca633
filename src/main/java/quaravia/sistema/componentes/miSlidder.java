/*
 * SlidingDrawer variant that reads its orientation from the raw attribute set and measures handle
 * and content itself. Both constructors default to vertical and switch to horizontal when an
 * attribute named "orientation" holds a value other than 1. onMeasure fits the content into the
 * space left beside or below the handle, logs any failure and then falls back to the spec sizes.
 */
package quaravia.sistema.componentes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

import quaravia.tools.Logger;

public class miSlidder  extends SlidingDrawer {
    private boolean mVertical;
    private int mTopOffset;

    public miSlidder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try{
            // Set before the scan, so a null attribute set, whose exception the empty catch
            // swallows, still leaves the drawer vertical.
            mVertical=true;
            for(int n=0;n<attrs.getAttributeCount();n++) {
                if(attrs.getAttributeName(n).equals("orientation")){
                    int i=attrs.getAttributeIntValue(n, 0);

                    mVertical=i==1;

                    return;
                }
            }
        }catch(Exception ex){};
    }

    public miSlidder(Context context, AttributeSet attrs) {
        super(context, attrs);
        try{
            mVertical=true;
            for(int n=0;n<attrs.getAttributeCount();n++) {
                if(attrs.getAttributeName(n).equals("orientation")){
                    int i=attrs.getAttributeIntValue(n, 0);

                    mVertical=i==1;

                    return;
                }
            }
        }catch(Exception ex){};
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try{
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            View handle = this.getHandle();

            View content = this.getContent();

            // The catch below handles this throw, so UNSPECIFIED specs are logged and sized to
            // their raw spec sizes.
            if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
                throw new RuntimeException("miSlidder cannot have UNSPECIFIED dimensions");
            } else {
                int onMeasureWidth;
                int onMeasureHeight;
                measureChild(handle, widthMeasureSpec, heightMeasureSpec);
                if (!mVertical) {
                    // Horizontal: a width of 500 with a 40-pixel handle gives the content a 460
                    // spec; the total width is content plus handle, never less than the handle
                    // alone.
                    content.measure(MeasureSpec.makeMeasureSpec(widthSpecSize - handle.getMeasuredWidth(), widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
                    onMeasureHeight = this.mTopOffset + content.getMeasuredHeight();
                    onMeasureWidth = content.getMeasuredWidth() + handle.getMeasuredWidth();
                    if (handle.getMeasuredWidth() > onMeasureWidth)
                        onMeasureWidth = handle.getMeasuredWidth();
                } else {
                    // Vertical: the content gets the height left after the handle, the measured
                    // height is content plus handle, and mTopOffset is added to the width.
                    content.measure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight(), heightSpecMode));
                    onMeasureWidth = this.mTopOffset + content.getMeasuredWidth();
                    onMeasureHeight = content.getMeasuredHeight() + handle.getMeasuredHeight();
                    if (handle.getMeasuredHeight() > onMeasureHeight)
                        onMeasureHeight = handle.getMeasuredHeight();
                }
                setMeasuredDimension(onMeasureWidth, onMeasureHeight);
            }
        }
        catch(Exception ex){
            Logger.log("Erro en mSlider : "+ex);
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        }
    }
}
