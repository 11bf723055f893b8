// Stand-in for code-mc's net.steamcrafted.materialiconlib.MaterialIconView (MaterialIconLib 1.1.5, served by no
// registry reached here): an ImageView showing a MaterialDrawableBuilder glyph, set in code by setIcon or in the
// layout by app:materialIcon="icon_name", app:materialIconColor (res/values/attrs_libs.xml).
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Locale;

public class MaterialIconView extends AppCompatImageView {

    private final MaterialDrawableBuilder builder;

    public MaterialIconView(Context context) {
        this(context, null);
    }

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        builder = MaterialDrawableBuilder.with(context);
        MaterialDrawableBuilder.IconValue icon = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "materialIcon":
                    icon = MaterialDrawableBuilder.IconValue.valueOf(attrs.getAttributeValue(i).toUpperCase(Locale.ROOT));
                    break;
                case "materialIconColor":
                    builder.setColor(colorOf(context, attrs, i));
                    break;
            }
        }
        if (icon != null) setIcon(icon);
    }

    /** The colour of attribute i: a @color reference or a #colour literal. */
    static int colorOf(Context context, AttributeSet attrs, int i) {
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? context.getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
    }

    public void setIcon(MaterialDrawableBuilder.IconValue icon) {
        setImageDrawable(builder.setIcon(icon).build());
    }
}
