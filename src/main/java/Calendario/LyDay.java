/*
 * Draws one day column 24 × pixelHour (2880 px) tall, with a line at the top of each hour and a
 * separator on the right edge. CalendarWeekView places rows and reads taps on the same pixelHour
 * scale.
 */
package Calendario;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import quaravia.tools.StringTools;

public class LyDay extends RelativeLayout
{
    public LyDay(Context context)
    {
        super(context);
        inicializar();
    }

    public LyDay(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inicializar();
    }

    public LyDay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inicializar();
}

    Paint p;
    Paint p2;
    private void inicializar()
    {
        p=new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(14f);
        p.setTypeface(Typeface.MONOSPACE);

        p2=new Paint();
        p2.setColor(Color.WHITE);
        p2.setStrokeWidth(2f);
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }
    public final static int pixelHour=120;

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height ignores the parent's spec, so the column always spans the full day.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),24*pixelHour);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(p==null)
        {
            super.onDraw(canvas);
            return;
        }

        Integer hora=0;
        String amPm=" am";
        for(int i=0;i<getMeasuredHeight();i=i+pixelHour){

            canvas.drawLine(0, i, getMeasuredWidth(), i, p);
            try {


                if(hora>11)amPm=" pm";
                // Only a view tagged "hour" gets labels: hours 0 to 23, with am through 11 and pm
                // from 12. On an untagged view getTag() is null, the call throws, and the empty
                // catch leaves just the lines.
                if(getTag().equals("hour"))
                canvas.drawText(StringTools.Rellena(hora.toString()," ", 0,2)+amPm, 5, i+20, p);
            }catch(Exception err)
            {
            }
            hora++;
        }
        canvas.drawLine(getMeasuredWidth()-2,0,getMeasuredWidth()-2,getMeasuredHeight(),p2);







        super.onDraw(canvas);
    }
}
