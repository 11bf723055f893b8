// Stand-in for code-mc's net.steamcrafted.materialiconlib.MaterialMenuInflater (MaterialIconLib 1.1.5, served by
// no registry reached here): inflates a menu, then gives each <item> that has app:materialIcon="icon_name" a
// MaterialDrawableBuilder glyph, coloured by its app:materialIconColor or else the default colour.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.util.Locale;

public class MaterialMenuInflater {

    private final Context context;
    private final MenuInflater inflater;
    private int defaultColor = 0xFF000000;

    public MaterialMenuInflater(Context context, MenuInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public static MaterialMenuInflater with(Context context, MenuInflater inflater) {
        return new MaterialMenuInflater(context, inflater);
    }

    public MaterialMenuInflater setDefaultColor(int color) {
        defaultColor = color;
        return this;
    }

    public void inflate(int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu);
        try (XmlResourceParser parser = context.getResources().getXml(menuRes)) {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG || !"item".equals(parser.getName())) continue;
                int id = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                MenuItem item = menu.findItem(id);
                String icon = null;
                int color = defaultColor;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    if ("materialIcon".equals(parser.getAttributeName(i))) icon = parser.getAttributeValue(i);
                    else if ("materialIconColor".equals(parser.getAttributeName(i))) color = MaterialIconView.colorOf(context, parser, i);
                }
                if (item != null && icon != null) item.setIcon(MaterialDrawableBuilder.with(context)
                        .setIcon(MaterialDrawableBuilder.IconValue.valueOf(icon.toUpperCase(Locale.ROOT))).setColor(color).build());
            }
        } catch (Exception e) {
            throw new RuntimeException("menu " + menuRes + " could not be read", e);
        }
    }
}
