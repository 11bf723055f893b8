/*
 * Shows a swipeable pager of photos. It reads the file paths from the launching Intent's
 * "photoPaths" extra and the start page from "initialPosition", which defaults to 0. It passes the
 * paths to PhotoPagerAdapter and opens at that page.
 */
package ru.ixvivex.flugersale.trader.activity.photogallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import ru.ixvivex.flugersale.playmarket.R;

public class PhotoViewerActivity extends AppCompatActivity {

    public ViewPager2 viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);

        viewPager = findViewById(R.id.viewPager);

        ArrayList<String> photoPaths = getIntent().getStringArrayListExtra("photoPaths");
        int position = getIntent().getIntExtra("initialPosition", 0);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photoPaths);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, because the pager can only move to a page once it has items.
        viewPager.setCurrentItem(position);
    }
}
