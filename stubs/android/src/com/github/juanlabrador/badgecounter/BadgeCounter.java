// Stand-in for the com.github.juanlabrador badge counter library (not served here): a menu item's action
// view shows its icon with the count on a round badge; a tap goes to the activity's onOptionsItemSelected.
package com.github.juanlabrador.badgecounter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts a count on a menu item. A count of 0 hides the badge.
 */
public final class BadgeCounter {

    /**
     * The badge's colour.
     */
    public enum BadgeColor {
        BLUE(0xFF1E88E5);

        final int color;

        BadgeColor(int color) {
            this.color = color;
        }
    }

    private BadgeCounter() {
    }

    /**
     * Gives item an action view of the icon and a badge of the colour, showing count.
     */
    public static void update(final Activity activity, final MenuItem item, int icon, BadgeColor color, int count) {
        int dp = Math.round(activity.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setImageResource(icon);
        image.setContentDescription(item.getTitle());
        image.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        frame.addView(image);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(color.color);
        TextView badge = new TextView(activity);
        badge.setBackground(round);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(16 * dp);
        badge.setMinHeight(16 * dp);
        frame.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.setOnClickListener(v -> activity.onOptionsItemSelected(item));
        item.setActionView(frame);
        update(item, count);
    }

    /**
     * Shows count on an item set up by the other form.
     */
    public static void update(MenuItem item, int count) {
        TextView badge = (TextView) ((ViewGroup) item.getActionView()).getChildAt(1);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
