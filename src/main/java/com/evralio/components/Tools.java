/*
 * Decides whether any part of a view lies within the screen, using the view's on-screen position
 * and a screen size read once from the default display and cached in static fields for later
 * calls.
 */
package com.evralio.components;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class Tools {

    private static int screenW = 0;
    private static int screenH = 0;

    public static boolean onScreen(View v) {
        int loc[] = {-1,-1};
        v.getLocationOnScreen(loc);
        // A right or bottom edge left of or above the origin means fully off screen: x -300 with
        // width 200 gives -100, so false.
        if(loc[0] + v.getWidth() < 0) return false;
        if(loc[1] + v.getHeight() < 0) return false;
        if(screenW == 0 || screenH == 0){
            if(v.getContext() != null) {
                Display display = ((WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                try {
                    Point size = new Point();
                    display.getSize(size);
                    screenW = size.x;
                    screenH = size.y;
                }catch (NoSuchMethodError e){
                    screenW = display.getWidth();
                    screenH = display.getHeight();
                }
            }else{
                return false;
            }
        }
        // Only the top-left corner is tested against the cached size: on a 1080-wide screen x 1080
        // still counts as on screen, x 1081 does not.
        if(loc[0] > screenW) return false;
        if(loc[1] > screenH) return false;
        return true;
    }
}
