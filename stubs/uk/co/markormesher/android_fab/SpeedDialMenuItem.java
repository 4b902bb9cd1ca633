// Stand-in for uk.co.markormesher:android-fab (not served here): one entry of the speed-dial
// menu, an icon and a label.
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SpeedDialMenuItem {

    private final Drawable icon;
    private final String label;

    public SpeedDialMenuItem(Context context, int iconDrawableRes, String label) {
        this.icon = context.getDrawable(iconDrawableRes);
        this.label = label;
    }

    Drawable getIcon() {
        return icon;
    }

    String getLabel() {
        return label;
    }
}
