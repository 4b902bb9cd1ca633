// Stand-in for uk.co.markormesher:android-fab (not served here): what a speed-dial menu holds
// and what a click on an entry does (true closes the menu).
package uk.co.markormesher.android_fab;

import android.content.Context;

public abstract class SpeedDialMenuAdapter {

    public abstract int getCount();

    public abstract SpeedDialMenuItem getMenuItem(Context context, int position);

    public abstract boolean onMenuItemClick(int position);
}
