// Stand-in for avatar-view's Glide loader (agency.tango.android:avatar-view-glide, not served
// here): loads the url with Glide 3; with no url it shows the name's initial on a round badge
// whose colour comes from the name ("?" when there is no name either).
package agency.tango.android.avatarviewglide;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;

import java.util.Locale;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.utils.StringUtils;
import agency.tango.android.avatarview.views.AvatarView;

public class GlideLoader implements IImageLoader {

    @Override
    public void loadImage(AvatarView avatarView, String imageUrl, String name) {
        Drawable initial = new InitialDrawable(name);
        if (StringUtils.isNullOrEmpty(imageUrl)) {
            Glide.clear(avatarView);
            avatarView.setImageDrawable(initial);
        } else {
            Glide.with(avatarView.getContext()).load(imageUrl).placeholder(initial).error(initial).into(avatarView);
        }
    }

    /** A filled circle with the first letter of the name, in white. */
    private static class InitialDrawable extends Drawable {
        private final String letter;
        private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        InitialDrawable(String name) {
            String trimmed = name == null ? "" : name.trim();
            letter = trimmed.isEmpty() ? "?" : trimmed.substring(0, 1).toUpperCase(Locale.ROOT);
            float hue = (trimmed.hashCode() & 0x7fffffff) % 360;
            circle.setColor(Color.HSVToColor(new float[]{hue, 0.6f, 0.6f}));
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float radius = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle);
            text.setTextSize(radius);
            canvas.drawText(letter, b.exactCenterX(), b.exactCenterY() - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
            circle.setAlpha(alpha);
            text.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circle.setColorFilter(colorFilter);
            text.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
