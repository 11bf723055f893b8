/*
 * Static helpers that build drawables using the App.instance context and theme, and turn a
 * divider-separated color string into color ints. parseColors returns one int per split part and
 * uses the app's primary color for any part that does not parse.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.util.regex.Pattern;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;

public final class ResourcesHelper {

    public static Drawable getDrawableById(int id) {
        // Resolved against the application theme, so theme attributes in the drawable come from
        // App.instance and not from an activity.
        return App.instance.getResources().getDrawable(id, App.instance.getTheme());
    }

    public static Drawable createIconDrawable(MaterialDrawableBuilder.IconValue iconValue, int iconSize, int colorId) {
        // Each call builds a new drawable from the icon value, the color resource resolved through
        // App.instance and the size in dp.
        MaterialDrawableBuilder iconDrawableBuilder = new MaterialDrawableBuilder(App.instance);
        iconDrawableBuilder.setIcon(iconValue);
        iconDrawableBuilder.setColor(App.instance.getColor(colorId));
        iconDrawableBuilder.setSizeDp(iconSize);

        return iconDrawableBuilder.build();
    }

    public static void addClearIcon(final EditText editText) {
        final Drawable icon = createIconDrawable(MaterialDrawableBuilder.IconValue.CLOSE, 32, R.color.primary);
        // Posted to the view's message queue, so setCompoundDrawables runs on the UI thread later;
        // the icon goes in the right-hand slot and the other three slots are cleared.
        editText.post(() -> editText.setCompoundDrawables(null, null, icon, null)
        );
    }

    public static int[] parseColors(String colors, String divider) {
        // A leading comma gets a space put in front so the first position still yields an
        // entry (the primary color) after splitting, for example ",#FF0000" gives two colors.
        if (colors.startsWith(",")) colors = " ".concat(colors);
        String[] parts = colors.split(Pattern.quote(divider));

        // remove spaces
        for (int i = 0; i < parts.length; i++) {
            String c = parts[i];
            parts[i] = c.replace(" ", "");

        }

        int[] parsedColors = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String c = parts[i];
            // The primary color is the default until parsing succeeds, so "#FF0000, xyz" yields
            // red and then the primary color because the second part throws.
            int color = App.instance.getColor(R.color.primary);
            try {
                color = Color.parseColor(c);
            } catch (Exception ignored) {

            }
            parsedColors[i] = color;
        }

        return parsedColors;
    }
}
