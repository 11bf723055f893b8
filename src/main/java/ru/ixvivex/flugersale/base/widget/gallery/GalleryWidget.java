package ru.ixvivex.flugersale.base.widget.gallery;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import ru.ixvivex.flugersale.base.pojo.abstraction.ImageItem;
import ru.ixvivex.flugersale.databinding.FragmentGalleryWidgetBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.MessageHelper;

/**
 * Полноэкранная галерея изображений ({@link ImageItem}) с удалением и правкой описания, если они
 * разрешены. Открывается через {@link #createBuilder()}; при закрытии сообщает {@link GalleryHost}.
 */
public final class GalleryWidget extends DialogFragment {
    private static final int MENU_DESCRIPTION = 1;
    private static final int MENU_DELETE = 2;

    public Builder builder;
    public FragmentGalleryWidgetBinding binding;

    /**
     * Параметры галереи
     */
    public static final class Builder {
        public ArrayList<? extends ImageItem> images = new ArrayList<>();
        public boolean allowDeleting;
        public boolean allowDescription;
        public int selectedPosition;
        public GalleryHost galleryHost;

        public Builder setImages(ArrayList<? extends ImageItem> images) {
            this.images = images;
            return this;
        }

        public Builder setAllowDeleting(boolean allowDeleting) {
            this.allowDeleting = allowDeleting;
            return this;
        }

        public Builder setAllowDescription(boolean allowDescription) {
            this.allowDescription = allowDescription;
            return this;
        }

        public Builder setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            return this;
        }

        public Builder setGalleryHost(GalleryHost galleryHost) {
            this.galleryHost = galleryHost;
            return this;
        }

        /** Открывает галерею поверх экрана activity */
        public void show(AppCompatActivity activity) {
            GalleryWidget widget = new GalleryWidget();
            widget.builder = this;
            widget.show(activity.getSupportFragmentManager(), "gallery_widget");
        }
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGalleryWidgetBinding.inflate(getLayoutInflater());
        // Параметры не сохраняются при пересоздании: галерея тогда просто закрывается.
        if (builder == null) {
            dismiss();
            return binding.getRoot();
        }
        binding.toolbar.setNavigationIcon(R.drawable.ic_up);
        binding.toolbar.setNavigationOnClickListener(v -> dismiss());
        if (builder.allowDescription) {
            binding.toolbar.getMenu().add(0, MENU_DESCRIPTION, 0, R.string.gallery_edit_description);
        }
        if (builder.allowDeleting) {
            binding.toolbar.getMenu().add(0, MENU_DELETE, 0, R.string.delete);
        }
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        binding.galleryPager.setAdapter(new ImagePagerAdapter());
        binding.galleryPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageInfo();
            }
        });
        binding.galleryPager.setCurrentItem(builder.selectedPosition, false);
        updatePageInfo();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder != null && builder.galleryHost != null) {
            builder.galleryHost.onGalleryClosed();
        }
    }

    public boolean onMenuItemClick(MenuItem item) {
        if (builder.images.isEmpty()) {
            return false;
        }
        final ImageItem image = builder.images.get(binding.galleryPager.getCurrentItem());
        if (item.getItemId() == MENU_DESCRIPTION) {
            final EditText input = new EditText(requireContext());
            input.setText(image.getDescription());
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.gallery_edit_description)
                    .setView(input)
                    .setPositiveButton(R.string.save, (dialog, which) -> {
                        image.setDescription(input.getText().toString().trim());
                        image.save();
                        updatePageInfo();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.lib_warning)
                    .setMessage(R.string.image_carousel_item_delete_confirmation)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        if (image.delete()) {
                            builder.images.remove(image);
                            MessageHelper.showLongToast(requireActivity(), getString(R.string.image_carousel_item_deleted));
                            if (builder.images.isEmpty()) {
                                dismiss();
                            } else {
                                binding.galleryPager.getAdapter().notifyDataSetChanged();
                                updatePageInfo();
                            }
                        } else {
                            MessageHelper.showLongToast(requireActivity(), getString(R.string.image_carousel_item_delete_error));
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return false;
    }

    /** Номер изображения в заголовке и его описание */
    public void updatePageInfo() {
        int position = binding.galleryPager.getCurrentItem();
        binding.toolbar.setTitle(getString(R.string.value_pair_of, String.valueOf(position + 1),
                String.valueOf(builder.images.size())));
        binding.titleView.setText(position < builder.images.size() ? builder.images.get(position).getDescription() : "");
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return builder.images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(Uri.fromFile(new File(builder.images.get(position).getPath())))
                    .error(R.drawable.image_load_error)
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
