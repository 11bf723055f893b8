/*
 * A full-screen dialog pages through the images of one catalog item. setArguments takes the item
 * id and the type, and StateSaver keeps them across recreation. onCreateView loads the image list
 * for that type into the static images list, which both the pager adapter and the page counter
 * read. Each adapter page loads one image file with Glide. currentPage is updated while paging and
 * reapplied when the view is rebuilt.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog.gallery;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.databinding.FragmentImageSliderBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogEquipmentAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.CatalogProductAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;

/**
 * Галерея изображений
 */
public class CatalogGalleryFragment extends DialogFragment {

    @State
    int mCatalogId;
    @State
    int mTypeId;
    @State
    boolean mIsEditable;
    @State
    boolean mAllowDescriptionEdit;
    /**
     * Static, so the list is shared by every instance of this fragment and outlives the view. It
     * holds whichever list was loaded last.
     */
    public static ArrayList<ImageItem> images;
    public int currentPage;
    public FragmentImageSliderBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // With the instance retained, currentPage and the fields keep their values across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageSliderBinding.inflate(getLayoutInflater());
        StateSaver.restoreInstanceState(this, savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // режим 0 - товары, 1 - оборудование
        switch (mTypeId) {
            case CatalogItem.CATALOG_TYPE_PRODUCT:
                images = CatalogProductAgent.loadProductImages(mCatalogId);
                break;
            case CatalogItem.CATALOG_TYPE_EQUIPMENT:
                images = CatalogEquipmentAgent.loadEquipmentImages(mCatalogId);
                break;
        }
        binding.galleryPager.setAdapter(null);
        CatalogGalleryFragment.ViewPagerGalleryAdapter adapter = new CatalogGalleryFragment.ViewPagerGalleryAdapter();
        binding.galleryPager.setAdapter(adapter);
        adapter = new CatalogGalleryFragment.ViewPagerGalleryAdapter();
        binding.galleryPager.setAdapter(adapter);

        binding.galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page while dragging, so the counter
                // changes as soon as the next page takes the left edge.
                currentPage = position;
                showPageCounter(position);
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
            }
        });
        if (mAllowDescriptionEdit) {
            binding.descriptionButton.setVisibility(View.VISIBLE);
        } else binding.descriptionButton.setVisibility(View.GONE);
        if (mIsEditable) {
            binding.deletePhotoButton.setVisibility(View.VISIBLE);
        } else binding.deletePhotoButton.setVisibility(View.GONE);

        final int position = currentPage;
        // The jump has no animation, so a rebuilt view reopens on the page that was shown before.
        binding.galleryPager.setCurrentItem(position, false);
        showPageCounter(position);

        return binding.rootView;
    }

    @Override
    public final void onDestroyView() {
        final Dialog dialog = getDialog();
        // For a retained dialog, clearing the dismiss message stops the dialog being torn down
        // with the view from sending a dismiss to this fragment.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The @State fields are written here and read back by restoreInstanceState in
        // onCreateView.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void setArguments(Bundle args) {
        super.setArguments(args);
        // Both editing flags are reset to false whenever arguments are set, so the description and
        // delete buttons stay hidden. A missing key gives 0 for the id and the type.
        if (args != null) {
            mCatalogId = args.getInt("catalog_id", 0);
            mTypeId = args.getInt("mode_id", 0);
            mIsEditable = false;
            mAllowDescriptionEdit = false;
        }
    }

    /**
     * Показ порядкового номера текущего изображения
     *
     * @param position порядковый номер текущего изображения
     */
    public final void showPageCounter(int position) {
        // The position is shown as 1-based next to the total. For example, position 0 of 5 images
        // passes "1" and "5" to value_pair_of.
        binding.countView.setText(getString(R.string.value_pair_of, new Object[]{String.valueOf((position + 1)), String.valueOf(images.size())}));
    }

    public class ViewPagerGalleryAdapter extends PagerAdapter {
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the page view itself, so this is an
            // identity comparison.
            return view == (View) object;
        }

        @Override
        public final int getCount() {
            return images.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.fragment_image_fullscreen_preview, container, false);
            ImageView imageView = view.findViewById(R.id.image_preview);

            ImageItem item = images.get(position);
            File file = new File(item.getPath());
            // The cache signature is the file length, so a file rewritten with a different size
            // gets a new cache key and is reloaded. A rewrite with the same size keeps the cached
            // image.
            RequestBuilder<Drawable> builder = Glide.with(getContext())
                    .load(Uri.fromFile(file))
                    .signature(new ObjectKey(String.valueOf(file.length())));
            builder.transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
            // The page must be added to the container before it is returned, because destroyItem
            // removes this same view.
            container.addView(view);

            return view;
        }
    }
}
