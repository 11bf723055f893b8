// Stand-in for code-mc's net.steamcrafted.materialiconlib.MaterialDrawableBuilder (MaterialIconLib 1.1.5, served
// by no registry reached here). The real one draws Material Design Icons from a bundled icon font; this one draws
// a plain placeholder glyph per icon (a common Unicode character, or a letter) in the given colour and size.
// Only the icons and members that the app uses.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class MaterialDrawableBuilder {

    public enum IconValue {
        ACCOUNT_REMOVE("\u2296"), ALERT_CIRCLE_OUTLINE("!"), ARROW_LEFT("\u2190"), CALENDAR("\u25A6"),
        CHECK("\u2713"), CHECK_CIRCLE_OUTLINE("\u2714"), CHEVRON_DOWN("\u2304"), CHEVRON_RIGHT("\u203A"),
        CLOSE("\u2715"), CROSSHAIRS_GPS("\u2295"), DO_NOT_DISTURB("\u2298"), EMAIL("\u2709"),
        MAP_MARKER("\u25BC"), PHONE("\u260E"), PHONE_IN_TALK("\u2706"), SKYPE("S"), STAR("\u2605"),
        STAR_OUTLINE("\u2606"), TELEGRAM("\u27A4"), VIEW_LIST("\u2630"), VIEW_STREAM("\u2261"), WHATSAPP("W"),
        // screens5 (registry menus and rows)
        CHART_LINE("\u2197"), DOTS_VERTICAL("\u22EE"), DOWNLOAD("\u2193"), FILE_TREE("\u2AE7"), FILTER("\u25BD"),
        FILTER_REMOVE("\u25B3"), HISTORY("\u21BA"), MAGNIFY("\u2315"), FORMAT_LIST_BULLETED("\u2022"),
        ARROW_RIGHT("\u2192"), CHART_PIE("\u25D4");

        final String glyph;

        IconValue(String glyph) {
            this.glyph = glyph;
        }
    }

    private final Context context;
    private IconValue icon;
    private int color = 0xFF000000;
    private int sizePx;

    public MaterialDrawableBuilder(Context context) {
        this.context = context;
        setSizeDp(24);
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        this.icon = icon;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public MaterialDrawableBuilder setSizeDp(int sizeDp) {
        sizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics()));
        return this;
    }

    public MaterialDrawableBuilder setSizePx(int sizePx) {
        this.sizePx = sizePx;
        return this;
    }

    public Drawable build() {
        if (icon == null) throw new IllegalStateException("Icon not set. You must call setIcon() before build()");
        return new GlyphDrawable(icon.glyph, color, sizePx);
    }

    /** One glyph centred in its bounds, its text size a fraction of the bounds' height. */
    private static final class GlyphDrawable extends Drawable {
        private final String glyph;
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GlyphDrawable(String glyph, int color, int size) {
            this.glyph = glyph;
            this.size = size;
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            paint.setTextSize(b.height() * 0.85f);
            Paint.FontMetrics m = paint.getFontMetrics();
            canvas.drawText(glyph, b.exactCenterX(), b.exactCenterY() - (m.ascent + m.descent) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
