/*
 * Builds AndroidTreeView rows for order catalog items. A product row shows its price and its rest,
 * capped by a virtual storage setting. A directory row shows a folder icon and an expand arrow. A
 * product with a negative price is greyed out and its price hidden. The tree calls toggle to swap
 * the arrow icon, and toggle uses the binding saved by the latest createNodeView call, so it needs
 * a view to exist first.
 */
package ru.ixvivex.flugersale.trader.pojo.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unnamed.b.atv.model.TreeNode;

import java.math.BigDecimal;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.Formatter;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.base.helper.formatters.MoneyFormatter;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemCatalogDirectoryTreeViewBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.order.ProductOrderRequestedListItem;
import ru.ixvivex.framework.helper.FormatHelper;
import ru.ixvivex.framework.helper.NumberHelper;

public class CatalogTreeItemHolder extends TreeNode.BaseNodeViewHolder<CatalogTreeItemHolder.CatalogTreeItem> {
    private MoneyFormatter moneyFormatter;
    private ListItemCatalogDirectoryTreeViewBinding binding;

    /**
     * Value stored in each tree node. The one-argument constructor leaves parent null, so rows are
     * then inflated with no parent group. isLoaded starts false in both constructors.
     */
    public static class CatalogTreeItem {
        public ProductOrderRequestedListItem requestedListItem;
        public boolean isLoaded;
        private ViewGroup parent;

        public static ViewGroup getParent(CatalogTreeItem catalogTreeItem) {
            return catalogTreeItem.parent;
        }

        public CatalogTreeItem(ProductOrderRequestedListItem requestedListItem) {
            this.requestedListItem = requestedListItem;
            isLoaded = false;
            this.parent = null;
        }

        public CatalogTreeItem(ProductOrderRequestedListItem requestedListItem, ViewGroup parent) {
            this.parent = parent;
            isLoaded = false;
            this.requestedListItem = requestedListItem;
        }
    }

    /**
     * The formatter passed in replaces the default and is the one createNodeView uses for prices.
     */
    public CatalogTreeItemHolder(Context context, MoneyFormatter moneyFormatter) {
        super(context);
        this.moneyFormatter = new DefaultMoneyFormatter();
        this.moneyFormatter = moneyFormatter;
    }

    /**
     * Changes only the arrow icon: down when expanded, right when collapsed.
     */
    @Override
    public void toggle(boolean active) {
        if (active) {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
        } else {
            binding.arrowIcon.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_RIGHT);
        }
    }

    @Override
    public View createNodeView(TreeNode node, CatalogTreeItem value) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent only supplies layout params. The returned view is
        // added to the tree by the tree view itself.
        View view = inflater.inflate(R.layout.list_item_catalog_directory_tree_view, CatalogTreeItem.getParent(value), false);
        binding = ListItemCatalogDirectoryTreeViewBinding.bind(view);

        binding.nameText.setText(value.requestedListItem.getCatalogName());

        if (!value.requestedListItem.isDir()) {
            binding.photoIcon.setVisibility(View.INVISIBLE);
            binding.fieldsContainer.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.GONE);

            binding.priceText.setText(moneyFormatter.format(value.requestedListItem.getPrice()));

            // When the setting is 0 or more and the rest is at or above it (max minus rest is 0 or
            // less), the setting value is shown instead of the rest. For example, with max 100 a
            // rest of 250 shows "100" and a rest of 40 shows "40". A negative setting turns the
            // cap off.
            BigDecimal maxRest = new BigDecimal(AppSettings.getVirtualStorageMaxRest());
            if (AppSettings.getVirtualStorageMaxRest() >= 0 && NumberHelper.isNonPositive(
                    maxRest.subtract(value.requestedListItem.getRest())
            )) {
                binding.restText.setText(context.getString(
                        R.string.value_pair,
                        FormatHelper.groupedThreeFormat.format((double) AppSettings.getVirtualStorageMaxRest()),
                        value.requestedListItem.getUnitName()
                ));
            } else {
                // The rest is grouped with spaces and paired with the unit name through the
                // value_pair string.
                binding.restText.setText(context.getString(
                        R.string.value_pair,
                        Formatter.formatWithSpaces(value.requestedListItem.getRest()),
                        value.requestedListItem.getUnitName()
                ));
            }
        } else {
            binding.photoIcon.setVisibility(View.VISIBLE);
            binding.arrowIcon.setVisibility(View.VISIBLE);
            binding.fieldsContainer.setVisibility(View.GONE);
        }

        // isDir is checked first, so a directory's price is never read. A product with a negative
        // price gets grey name and rest text and a hidden price. Every other row resets to black
        // with the price visible.
        if (!value.requestedListItem.isDir() && value.requestedListItem.getPrice().doubleValue() < 0d) {
            binding.nameText.setTextColor(App.instance.getColor(R.color.grey_400));
            binding.restText.setTextColor(App.instance.getColor(R.color.grey_400));
            binding.priceText.setVisibility(View.INVISIBLE);
        } else {
            binding.nameText.setTextColor(App.instance.getColor(R.color.black));
            binding.restText.setTextColor(App.instance.getColor(R.color.black));
            binding.priceText.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
