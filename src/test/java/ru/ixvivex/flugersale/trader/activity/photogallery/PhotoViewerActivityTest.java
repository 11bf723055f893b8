package ru.ixvivex.flugersale.trader.activity.photogallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.RequestTestBase;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;

/**
 * The full-screen viewer that a catalogue photo opens (photo.click.PhotoClickListener passes the
 * product's photo files and the tapped page) pages through those files and starts at the tapped one.
 */
public class PhotoViewerActivityTest extends RequestTestBase {

    /** In the order's catalogue of goods as cards (the company's setting) the downloaded photo shows; a tap opens it. */
    @Test
    public void cardPhotoOpensTheViewer() throws Exception {
        Activity visit = visit("ООО «Продукты 24»");
        AppSettings.saveSetting("is_goods_card_mode", "1");
        tapText(visit, "Заказ товаров");
        tapText(dialog().getWindow().getDecorView(), "Новая заявка");
        Activity order = next(visit);
        shadowOf(order).clickMenuItem(R.id.action_download);
        click(dialog(), DialogInterface.BUTTON_POSITIVE); // "Загрузить"
        waitFor(() -> AppDBHelper.getInstance().queryInt("SELECT COUNT(*) FROM image_registry_updates") > 0, 30000);
        tapText(order, "Напитки");
        tapText(order, "Соки и нектары");
        idle(500); // the group's cards load
        View card = find(order.getWindow().getDecorView(), "Нектар вишнёвый 0,2 л");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        tap(card.findViewById(R.id.photo_pager));
        PhotoViewerActivity viewer = (PhotoViewerActivity) next(order);
        assertEquals(List.of(ImageAgent.getInstance().getOriginalPath(2003, 0)),
                viewer.getIntent().getStringArrayListExtra("photoPaths"));
    }

    @Test
    public void viewerShowsTheTappedPhotoOfTheProduct() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("2001_1.png", Color.RED));
        paths.add(photo("2001_2.png", Color.BLUE));
        Bundle extras = new Bundle();
        extras.putStringArrayList("photoPaths", paths);
        extras.putInt("initialPosition", 1);

        PhotoViewerActivity viewer = open(PhotoViewerActivity.class, extras);
        ViewPager2 pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        ImageView shown = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView);
        // Picasso delivers decoded pictures in batches after a delay on its own thread: the clock runs on
        for (int i = 0; i < 50 && !(shown.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Drawable picture = shown.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
        assertEquals(Color.BLUE, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    /** A product photo as the catalogue's download leaves it: a PNG in the product images' folder. */
    private static String photo(String name, int color) throws Exception {
        File dir = new File(ImageAgent.getImageDir(0, ".original"));
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
