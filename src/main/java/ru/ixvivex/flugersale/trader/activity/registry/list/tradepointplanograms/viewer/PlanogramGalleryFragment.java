/*
 * Shows the images of one planogram as a full-screen dialog with a swipeable pager, a page counter
 * and the current image's description. setArguments copies the planogram id, starting page and the
 * delete and description-edit flags into fields before the view exists. onCreateView then reads
 * every image row for that id into the static planogramImages list, which the inner pager adapter
 * and updatePageInfo both read by index. Scrolling keeps pageIndex and the counter in step with
 * the visible page. StateSaver writes the @State fields on save and reads them back when the view
 * is rebuilt.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms.viewer;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.databinding.FragmentImageSliderBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPlanogramAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.PlanogramImageItem;

public class PlanogramGalleryFragment extends DialogFragment {

    /**
     * Static, so it is shared by every instance of this fragment and replaced each time a view is
     * built. The adapter's count, its pages and updatePageInfo all read it, so it must be assigned
     * before the adapter is attached. Elements are cast to ImageItem when read.
     */
    public static ArrayList planogramImages;
    /**
     * Флаг возможности удаления фотографии
     */
    @State
    boolean mIsEditable;
    /**
     * Флаг возможности редактирования описания
     */
    @State
    boolean mAllowDescriptionEdit;
    /**
     * The planogram whose images are queried; it is 0 when the argument is missing, and the query
     * then runs for id 0.
     */
    @State
    int mPlanogramId;
    public int pageIndex;
    public FragmentImageSliderBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A black no-title theme is used rather than a dialog theme, so the dialog shows as a full
        // window without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // Retaining the instance across configuration changes keeps plain fields such as
        // pageIndex.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentImageSliderBinding.inflate(getLayoutInflater());
        // Restores @State fields after a recreation; values set by setArguments are overwritten only when a
        // saved state exists.
        StateSaver.restoreInstanceState(/* target */ this, savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        binding.galleryPager.setAdapter(null);
        TradePointPlanogramAgent.getInstance();
        ArrayList images = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The same rows as TradePointPlanogramImageLoader gives the grid, so an index passed
            // from the grid points at the same image.
            cursor = AppDBHelper.getInstance().rawQuery(
                    "SELECT "
                            + "\ttpi.id AS _id, "
                            + "   tpp.id AS  trade_point_planogram_id, "
                            + "   tpp.name AS trade_point_planogram_name, "
                            + "   tpi.comment AS comment, "
                            + "\tIFNULL(ir.path, '') AS photo_path"
                            + " FROM trade_point_planograms tpp"
                            + " INNER JOIN trade_point_planogram_images tpi ON tpi.trade_point_planogram_id = tpp.id"
                            + " INNER JOIN image_registry ir ON ir.entity_id = tpi.id"
                            + "\tAND ir.entity = '.trade_point_planogram'"
                            + " WHERE tpp.id = ?",
                    mPlanogramId);
            // Each row becomes one PlanogramImageItem in query order, and a null or empty cursor
            // leaves the list empty. If reading fails midway, the rows read so far stay in the
            // list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    images.add(new PlanogramImageItem(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("TradePointPlanogramAgent",
                    "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0439 \u043f\u043b\u0430\u043d\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u0442\u043e\u0440\u0433\u043e\u0432\u043e\u0439 \u0442\u043e\u0447\u043a\u0438",
                    e);
        } finally {
            // Runs on success and failure alike. The items are built while the cursor is open, so
            // it can be closed before the pager is set up.
            DBHelper.closeCursor(cursor);
        }
        // The list is published before the adapter is attached, because the adapter reads it as
        // soon as the pager asks for its count.
        planogramImages = images;
        ViewPagerGalleryAdapter galleryAdapter = new ViewPagerGalleryAdapter();
        binding.galleryPager.setAdapter(galleryAdapter);
        galleryAdapter = new PlanogramGalleryFragment.ViewPagerGalleryAdapter();
        binding.galleryPager.setAdapter(galleryAdapter);
        // onPageScrolled reports the page at the left edge during a swipe, so pageIndex and the
        // counter follow the scroll rather than waiting for the page to settle.
        binding.galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                PlanogramGalleryFragment.this.pageIndex = position;
                updatePageInfo(PlanogramGalleryFragment.this.pageIndex);
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each button is shown only when the caller enabled it through "allow_description_edit" or
        // "allow_deleting"; both default to false.
        if (mAllowDescriptionEdit)
            binding.descriptionButton.setVisibility(View.VISIBLE);
        else
            binding.descriptionButton.setVisibility(View.GONE);
        if (mIsEditable)
            binding.deletePhotoButton.setVisibility(View.VISIBLE);
        else
            binding.deletePhotoButton.setVisibility(View.GONE);
        // Opens on the requested page without animation and fills the counter directly for that
        // page.
        final int position = pageIndex;
        binding.galleryPager.setCurrentItem(position, false);
        this.updatePageInfo(position);
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the dialog's destruction
        // during a configuration change from dismissing the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        // updatePageInfo writes through binding, so it must only run while the view exists.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields mIsEditable, mAllowDescriptionEdit and mPlanogramId for
        // restoration in onCreateView.
        StateSaver.saveInstanceState(/* target */ this, outState);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Missing keys fall back to id 0, page 0 and both flags false.
            // TradePointPlanogramViewerFragment calls this before show, so the values are in place
            // when onCreateView runs.
            mPlanogramId = args.getInt("trade_point_planogram_id", 0);
            pageIndex = args.getInt("img_index", 0);
            mIsEditable = args.getBoolean("allow_deleting", false);
            mAllowDescriptionEdit = args.getBoolean("allow_description_edit", false);
        }
    }

    /**
     * Shows the 1-based page number over the list size through R.string.value_pair_of: index 2 of
     * 5 images passes "3" and "5". The description is read only when the list is non-empty, and
     * pageNumber must then be a valid index, because get would throw otherwise.
     */
    public void updatePageInfo(int pageNumber) {
        String[] parts = {String.valueOf(pageNumber + 1), String.valueOf(planogramImages.size())};
        binding.countView.setText(getString(R.string.value_pair_of, (Object[]) parts));
        if (planogramImages.size() > 0) {
            ImageItem img = (ImageItem) planogramImages.get(pageNumber);
            binding.nameView.setText(img.getDescription());
        }
    }

    /**
     * Класс - адаптер слайдера для отображения изображения во весь экран
     */
    public class ViewPagerGalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return planogramImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates one full-screen page per position; the page view itself is the key object,
            // matched back in isViewFromObject.
            LayoutInflater inflater = (LayoutInflater) PlanogramGalleryFragment.this.requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fullscreenImageView = inflater.inflate(R.layout.fragment_image_fullscreen_preview, container, false);
            ImageView photoView = fullscreenImageView.findViewById(R.id.image_preview);
            ImageItem item = (ImageItem)
                    planogramImages.get(position);
            File photoFile = new File(item.getPath());
            RequestBuilder<Drawable> builder = Glide.with(PlanogramGalleryFragment.this.requireActivity())
                    .load(Uri.fromFile(photoFile))
                    .signature(new ObjectKey(String.valueOf(photoFile.length())));
            builder.transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(photoView);

            // The page must be added to the container here, since the pager expects instantiateItem to attach
            // it.
            container.addView(fullscreenImageView);
            return fullscreenImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned, which the pager passes back as
            // object.
            container.removeView((View) object);
        }

    }
}
