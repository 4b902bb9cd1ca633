package com.evralio.components;

/**
 * A view that repaints itself in a theme color; ThemeController calls it for every theme change.
 */
public interface IStyleable {
    /**
     * time is the animation length in milliseconds; 0 applies the color at once.
     */
    void update(int newTheme, long time);
}
