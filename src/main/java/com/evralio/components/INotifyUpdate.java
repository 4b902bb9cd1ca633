/*
 * A single callback that receives the new theme as an int.
 */
package com.evralio.components;

/**
 * Told by ThemeController of each new theme color, before the styleables repaint.
 */
public interface INotifyUpdate {
    void onUpdate(int theme);
}
