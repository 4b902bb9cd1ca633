// Stand-in for uk.co.markormesher:android-fab (not served here): a round "+" button; a tap opens
// its speed-dial menu (the adapter's entries, label and icon, stacked above it) and a tap on an
// entry calls the adapter back.
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingActionButton extends LinearLayout {

    private final LinearLayout menu;
    private final TextView button;
    private SpeedDialMenuAdapter adapter;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        menu = new LinearLayout(context);
        menu.setOrientation(VERTICAL);
        menu.setGravity(Gravity.END);
        menu.setVisibility(GONE);
        addView(menu);

        int size = dp(56);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        button.setText("+");
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0xFF1E88E5);
        button.setBackground(round);
        // With no adapter set, a tap here only closes the menu and never reaches a click listener
        // on the view, whereas the library's button falls back to its own click listener.
        button.setOnClickListener(v -> {
            if (isSpeedDialMenuOpen()) closeSpeedDialMenu();
            else openSpeedDialMenu();
        });
        addView(button, new LayoutParams(size, size));
    }

    public void setSpeedDialMenuAdapter(SpeedDialMenuAdapter adapter) {
        this.adapter = adapter;
        closeSpeedDialMenu();
    }

    public boolean isSpeedDialMenuOpen() {
        return menu.getVisibility() == VISIBLE;
    }

    private void openSpeedDialMenu() {
        if (adapter == null) return;
        menu.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            SpeedDialMenuItem item = adapter.getMenuItem(getContext(), i);
            if (item == null) continue;
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setPadding(0, dp(4), dp(8), dp(4));
            TextView label = new TextView(getContext());
            label.setText(item.getLabel());
            label.setTextColor(Color.BLACK);
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(dp(8), dp(4), dp(8), dp(4));
            row.addView(label);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            icon.setPadding(dp(8), 0, 0, 0);
            row.addView(icon, new LayoutParams(dp(48), dp(40)));
            row.setOnClickListener(v -> {
                if (adapter.onMenuItemClick(position)) closeSpeedDialMenu();
            });
            menu.addView(row);
        }
        // The entries appear and disappear at once here, without the library's animation.
        menu.setVisibility(VISIBLE);
        button.setText("\u00d7");
    }

    public void closeSpeedDialMenu() {
        menu.setVisibility(GONE);
        button.setText("+");
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
