/*
 * Image view that draws its content rotated by an angle in degrees about its center; setAngle
 * triggers a redraw only when the angle actually changes.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class mImageView extends AppCompatImageView{

    private int angle;

    public mImageView(Context context){
        super(context);
        init();
    }

    public mImageView(Context context , AttributeSet as){
        super(context,as);
        init();
    }

    public mImageView(Context context, AttributeSet as,int defStyleAttr){
        super(context,as,defStyleAttr);
        init();
    }

    private void init(){
        angle = 0;
    }

    public int getAngle(){
        return angle;
    }

    public void setAngle(int angle){
        if(angle == this.angle) return;
        this.angle = angle;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas){
        canvas.save();
        // The pivot is half the measured size, truncated by integer division: a 201 by 100 view
        // rotates about (100, 50).
        canvas.rotate(angle,getMeasuredWidth() / 2,getMeasuredHeight() / 2);
        super.onDraw(canvas);
        // restore undoes the rotation, so later drawing on the same canvas is not rotated.
        canvas.restore();
    }
}
