/*
 * Binds catalog rows to one of two RecyclerView layouts. Directory rows show only a name. Item
 * rows show a card with photos, texts highlighted against searchText, category labels in
 * per-category colors and, optionally, prices. getItemViewType picks type 0 or 1 from isDir,
 * onCreateViewHolder inflates the matching layout and binds only that binding, and
 * onBindViewHolder fills the binding that the item's type implies. The public fields searchText,
 * imageFilter and moneyFormatter are read at bind time, so a change affects only rows bound
 * afterwards. moneyFormatter is used without a null check whenever a positive price is shown.
 */
package ru.ixvivex.flugersale.trader.activity.registry.catalog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.regex.Pattern;

import me.relex.circleindicator.CircleIndicator3;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryBinding;
import ru.ixvivex.flugersale.databinding.ListItemCatalogItemCardBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.photogallery.PhotoPagerAdapter;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.ImageAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.CatalogItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.NumberHelper;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Адаптер для списка пунктов каталога
 */

public final class CatalogItemAdapter extends BaseRecyclerAdapterAbstract {
    /**
     * Set by onCreateViewHolder to whether the holder it is creating is for a directory, so it
     * reflects only the most recently created holder.
     */
    public boolean directoryMode;
    /**
     * Text matched by every highlight call in onBindViewHolder; the value, including null, is
     * passed to StringHelper.highlightMatch as is.
     */
    @Nullable
    public String searchText;
    /**
     * Passed to ImageAgent.getImagePaths together with the catalog id to choose which image paths
     * a card pages through.
     */
    public int imageFilter;
    public DefaultMoneyFormatter moneyFormatter;

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a directory and 0 an item; onCreateViewHolder relies on exactly these two
        // values to choose the layout.
        CatalogItem item = (CatalogItem) getItem(position);
        return item.isDir() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was built for this item's type, so items have cardBinding set and directories
        // have directoryBinding set; the other binding stays null.
        ViewHolder vh = (ViewHolder) holder;
        CatalogItem item = (CatalogItem) getItem(position);

        if (!item.isDir()) {
            // The name is always written through highlightMatch, so parts that match searchText
            // get the shared highlight color.
            StringHelper.highlightMatch(
                vh.cardBinding.tvName,
                item.getName(),
                searchText,
                App.instance.getColor(R.color.search_results_highlight)
            );

            ListItemCatalogItemCardBinding binding = vh.cardBinding;

            // Card views are null-checked because view binding makes a field nullable when the
            // view is missing from some layout variant; the photo pager, indicator and placeholder
            // image are used without a check.
            TextView tvUnitName = binding.tvUnit;
            if (tvUnitName != null) {
                tvUnitName.setText(item.getUnitName());
            }

            AppCompatTextView tvMarking = binding.tvMarking;
            if (tvMarking != null) {
                // An empty marking removes the view so the remaining lines close up; otherwise the
                // marking is shown with its search matches highlighted.
                if (TextUtils.isEmpty(item.getMarking())) {
                    tvMarking.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvMarking,
                        item.getMarking(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );
                    tvMarking.setVisibility(View.VISIBLE);
                }
            }

            AppCompatTextView tvCategories = binding.tvCategories;
            if (tvCategories != null) {
                if (TextUtils.isEmpty(item.getCategories())) {
                    // INVISIBLE rather than GONE keeps the height of the categories line, unlike
                    // the other empty fields.
                    tvCategories.setVisibility(View.INVISIBLE);
                } else {
                    // Restores the colors captured in onCreateViewHolder, because a recycled
                    // holder may still carry the single color set further down.
                    tvCategories.setTextColor(vh.categoriesTextColors);
                    if (TextUtils.isEmpty(item.getCategoriesColors())) {
                        tvCategories.setText(item.getCategories());
                        tvCategories.setVisibility(View.VISIBLE);
                    } else {
                        // A ', ' in the colors means one color per category. For example,
                        // categories 'A, B' with colors '#FF0000, #00FF00' split into two parts
                        // each, so each name gets its own color. When the counts differ, the text
                        // keeps the default colors.
                        if (item.getCategoriesColors().contains(", ")) {
                            int[] colors = ResourcesHelper.parseColors(item.getCategoriesColors(), ", ");
                            if (item.getCategories().split(Pattern.quote(", ")).length == colors.length) {
                                tvCategories.setText(item.getCategories());
                                StringHelper.highlightParts(tvCategories, item.getCategories(), ", ", colors);
                                tvCategories.setVisibility(View.VISIBLE);
                            } else {
                                tvCategories.setText(item.getCategories());
                                tvCategories.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without a separator the whole value is one color for the entire
                            // label; Color.parseColor throws IllegalArgumentException for a string
                            // it cannot parse.
                            int color = Color.parseColor(item.getCategoriesColors());
                            tvCategories.setText(item.getCategories());
                            tvCategories.setTextColor(color);
                            tvCategories.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // A new pager adapter is built on every bind and the pager is reset to page 0, so a
            // recycled card does not keep the previous item's photos or page.
            ArrayList pictures = ImageAgent
                .getInstance()
                .getImagePaths(item.getCatalogId(), imageFilter);

            ImageView emptyImageView = binding.emptyImageView;
            CircleIndicator3 indicator = binding.indicator;
            ViewPager2 photoPager = binding.ivPhoto;

            // With no images, the placeholder replaces both the pager and its page indicator.
            if (!pictures.isEmpty()) {
                photoPager.setAdapter(new PhotoPagerAdapter(vh.itemView.getContext(), pictures));
                indicator.setViewPager(photoPager);
                photoPager.setCurrentItem(0);

                photoPager.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
            } else {
                photoPager.setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
            }

            // Brand, rating, manufacturer and barcode follow the same rule as the marking: GONE
            // when empty, otherwise highlighted text.
            AppCompatTextView tvBrand = binding.tvBrand;
            if (tvBrand != null) {
                if (TextUtils.isEmpty(item.getBrand())) {
                    tvBrand.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvBrand,
                        item.getBrand(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvBrand.setVisibility(View.VISIBLE);
                }
            }

            AppCompatTextView tvRating = binding.tvRating;
            if (tvRating != null) {
                if (TextUtils.isEmpty(item.getRating())) {
                    tvRating.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvRating,
                        item.getRating(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvRating.setVisibility(View.VISIBLE);
                }
            }

            AppCompatTextView tvManufacturer = binding.tvProducer;
            if (tvManufacturer != null) {
                if (TextUtils.isEmpty(item.getManufacturer())) {
                    tvManufacturer.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvManufacturer,
                        item.getManufacturer(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvManufacturer.setVisibility(View.VISIBLE);
                }
            }

            if (tvMarking != null) {
                if (TextUtils.isEmpty(item.getMarking())) {
                    tvMarking.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvMarking,
                        item.getMarking(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvMarking.setVisibility(View.VISIBLE);
                }
            }

            AppCompatTextView tvVat = binding.tvVat;
            if (tvVat != null) {
                if (TextUtils.isEmpty(item.getVat())) {
                    // An empty VAT shows a dash and leaves the view's visibility as it was.
                    tvVat.setText(" - ");
                } else {
                    StringHelper.highlightMatch(
                        tvVat,
                        item.getVat(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvVat.setVisibility(View.VISIBLE);
                }
            }

            // This global setting decides whether either price is displayed at all.
            boolean isShowPrice = AppSettings.isPriceAndBalanceShownInCatalog();
            AppCompatTextView tvPrice = binding.tvPrice;
            AppCompatTextView tvPriceNotVat = binding.tvPriceWithoutVat;

            if (isShowPrice) {
                DefaultMoneyFormatter moneyFormatter = this.moneyFormatter;
                if (tvPrice != null) {
                    // The loader returns -1 when there is no price row. Null, zero and negative
                    // prices are hidden here, so -1 is not formatted.
                    if (item.getPrice() == null || NumberHelper.isZero(item.getPrice().doubleValue())
                        || item.getPrice().doubleValue() < 0) {
                        tvPrice.setVisibility(View.GONE);
                    } else {
                        tvPrice.setVisibility(View.VISIBLE);
                        tvPrice.setText(moneyFormatter.format(item.getPrice()));
                    }
                }

                if (tvPriceNotVat != null) {
                    // A null price without VAT removes the view (GONE). A zero or negative (-1,
                    // no price row) amount only hides it (INVISIBLE) and keeps the layout space.
                    if (item.getPriceWithoutVat() != null) {
                        if (!NumberHelper.isZeroOrNull(item.getPriceWithoutVat())
                            && item.getPriceWithoutVat().signum() > 0) {
                            tvPriceNotVat.setVisibility(View.VISIBLE);
                            tvPriceNotVat.setText(moneyFormatter.format(item.getPriceWithoutVat()));
                            tvPriceNotVat.setTextColor(App.instance.getColor(R.color.white));
                        } else {
                            tvPriceNotVat.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvPriceNotVat.setVisibility(View.GONE);
                    }
                }
            } else {
                // Both price views are hidden only when both exist in the layout.
                if (tvPriceNotVat != null && tvPrice != null) {
                    tvPrice.setVisibility(View.GONE);
                    tvPriceNotVat.setVisibility(View.GONE);
                }
            }

            AppCompatTextView tvBarcode = binding.tvBarcode;
            if (tvBarcode != null) {
                if (TextUtils.isEmpty(item.getBarcode())) {
                    tvBarcode.setVisibility(View.GONE);
                } else {
                    StringHelper.highlightMatch(
                        tvBarcode,
                        item.getBarcode(),
                        searchText,
                        App.instance.getColor(R.color.search_results_highlight)
                    );

                    tvBarcode.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Directory rows show the plain name without search highlighting.
            vh.directoryBinding.nameText.setText(item.getName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType: 0 inflates the item card and any other value the
        // directory row.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.list_item_catalog_item_card, parent, false);
        } else {
            view = inflater.inflate(R.layout.list_item_catalog_directory, parent, false);
        }

        directoryMode = viewType == 1;

        ViewHolder vH = new ViewHolder(view);

        if (!directoryMode) {
            vH.cardBinding = ListItemCatalogItemCardBinding.bind(view);
            if (vH.cardBinding.tvCategories != null) {
                // Captured once per holder so onBindViewHolder can restore the categories text
                // colors on every rebind.
                vH.categoriesTextColors = vH.cardBinding.tvCategories.getTextColors();
            }
        } else {
            vH.directoryBinding = ListItemCatalogDirectoryBinding.bind(view);
        }
        return vH;
    }

    /**
     * Holds whichever of the two bindings matches its view type, plus the default colors of the
     * categories label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemCatalogDirectoryBinding directoryBinding;
        public ListItemCatalogItemCardBinding cardBinding;
        private ColorStateList categoriesTextColors;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
