/*
 * Holds one shared theme value and pushes it to two weakly held groups: on each change, listeners
 * get onUpdate with the new value first, then registered widgets get update with the value and a
 * 1000 ms duration. Widgets added through suscribe are brought to the current theme at once with a
 * zero duration. Exceptions thrown by a listener or widget during a change are swallowed, so the
 * rest are still reached.
 */
package com.evralio.components;

import android.graphics.Color;

import java.util.Map;
import java.util.WeakHashMap;

public class ThemeController {
    public static final int THEME_DARK = 0;
    public static final int THEME_LIGHT = 1;
    public static final int THEME_BLUE = 2;

    /**
     * Duration handed to each widget's update on a theme change; the widgets pass it to
     * ValueAnimator.setDuration, so it is in milliseconds.
     */
    public static final int time = 1000;

    /**
     * Keys are held weakly, so a listener that is garbage collected drops out without any removal
     * call.
     */
    private final WeakHashMap<INotifyUpdate,Long> listeners = new WeakHashMap<>();

    private int currentTheme  = Color.BLACK;

    private static ThemeController instance;
    private static long id = 0;

    private final WeakHashMap<IStyleable,Long> objects = new WeakHashMap<>();

    public static ThemeController getInstance(){
        if(instance == null){
            instance = new ThemeController();
        }
        return instance;
    }

    public void suscribe(IStyleable object){

        // The widget is styled before it is stored; if update throws here, the exception reaches
        // the caller and the widget is not registered.
        object.update(currentTheme,0);
        objects.put(object, id);
        id++;
    }

    public void unSuscribe(IStyleable object){
        objects.remove(object);
    }

    private void updateColor(final int color){
        // A widget whose update throws is skipped and the loop goes on to the next one.
        for(Map.Entry<IStyleable,Long> entry: objects.entrySet()){
            try {
                entry.getKey().update(color , time);
            }catch (Exception e){}
        }
    }

    public int getReferenceSize(){
        return objects.size();
    }

    public int getCurrentTheme(){
        return currentTheme;
    }

    /**
     * Runs on the caller's thread with no check for an unchanged value, so setting the same theme
     * again repeats every notification and animation.
     */
    public void setCurrentTheme(final int color){
        currentTheme = color;

        for(Map.Entry<INotifyUpdate,Long> entry: listeners.entrySet()){
            try{
                entry.getKey().onUpdate(currentTheme);
            }catch (Exception e){}
        }

        updateColor(currentTheme);
    }

    public void addListener(INotifyUpdate l){
        listeners.put(l,id);
        id++;
    }
}
