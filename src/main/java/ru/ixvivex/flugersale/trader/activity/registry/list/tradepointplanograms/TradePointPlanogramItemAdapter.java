/*
 * A cursor-backed ListView adapter for planogram rows. The owning fragment must set the inflater,
 * trade point id, search query and signboard flag before the list shows rows. newView inflates a
 * row and stores its binding in the view tag. bindView wraps the current cursor row in a
 * PlanogramItem and fills the fields. It shows per-trade-point details and search highlighting
 * only when the list is not tied to one trade point.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.tradepointplanograms;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemTradePointPlanogramBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.registry.PlanogramItem;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;

public final class TradePointPlanogramItemAdapter extends CursorAdapter {
    /**
     * This must be assigned before the list requests its first view, because newView uses it
     * without a check.
     */
    public LayoutInflater inflater;
    /**
     * A value of 0 means the list covers all trade points, so each row shows its own trade point
     * block; any other value hides that block.
     */
    public int tradePointId;
    /**
     * The query is used only to highlight matches; the filtering itself happens in the loader that
     * produced the cursor.
     */
    public String query;
    /**
     * When this is true, the contractor name is shown even if a signboard is present.
     */
    public boolean showSignboard;

    public TradePointPlanogramItemAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public class ViewHolder {
        public ListItemTradePointPlanogramBinding binding;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.list_item_trade_point_planogram, parent, false);
        final ViewHolder holder = new ViewHolder();
        holder.binding = ListItemTradePointPlanogramBinding.bind(itemView);
        itemView.setTag(holder);
        return itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter moves its own cursor to the row before calling bindView, so getCursor()
        // points at the same row as the cursor parameter.
        final PlanogramItem item = new PlanogramItem(getCursor());
        final ViewHolder holder = (ViewHolder) view.getTag();
        // The tag is null only for a view that newView did not create; such a view is left
        // unfilled.
        if (holder != null) {
            ListItemTradePointPlanogramBinding binding = holder.binding;

            binding.tvName.setText(item.getName());
            binding.tvDate.setText(context.getString(R.string.trade_point_planogram_date,
                    DateHelper.formatDate(item.getStartDate()),
                    DateHelper.formatDate(item.getEndDate())));

            View llTradePointInfo = binding.llTradePointInfo;
            // Visibility is set in both directions because ListView reuses rows.
            llTradePointInfo.setVisibility(tradePointId == 0 ? View.VISIBLE : View.GONE);

            TextView regionSb = binding.tvBusinessRegion;
            // Joining with an empty string turns the value into a String, so a numeric value is
            // displayed as text instead of being taken as a string resource id.
            regionSb.setText("" + item.getBusinessRegion());

            TextView tradePointType = binding.tvTradePointType;
            tradePointType.setText("" + item.getTradePointTypeId());
            // The trade point fields are filled only when their block is visible, because a block
            // hidden for a single trade point needs no content.
            if (tradePointId == 0) {
                String contractorName = item.getContractorName();
                // For example, with showSignboard false and a non-empty signboard, the signboard
                // replaces the contractor name. If showSignboard is true or the signboard is
                // empty, the contractor name stays.
                if (!showSignboard && !TextUtils.isEmpty(item.getTradePointSignboard())) {
                    contractorName = item.getTradePointSignboard();
                }
                StringHelper.highlightMatch(binding.tvTradePointName,
                        contractorName, query, App.instance.getColor(R.color.search_results_highlight));
                StringHelper.highlightMatch(binding.tvTradePointAddress,
                        item.getTradePointAddress(), query, App.instance.getColor(R.color.search_results_highlight));
                if (!TextUtils.isEmpty(item.getTradePointCategory())) {
                    binding.tvTradePointCategory.setText(item.getTradePointCategory());
                    binding.tvTradePointCategory.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the category's space in the layout, so the row keeps its
                    // height, whereas other fields use GONE.
                    binding.tvTradePointCategory.setVisibility(View.INVISIBLE);
                }
            }
            // A photo count of zero or less hides the counter, and because the view is reused, a
            // positive count has to make it visible again.
            if (item.getPhotosCount() > 0) {
                StringHelper.setFormattedText(binding.tvImagesCount,
                        String.valueOf(item.getPhotosCount()));
                binding.tvImagesCount.setVisibility(View.VISIBLE);
            } else {
                binding.tvImagesCount.setVisibility(View.GONE);
            }
        }
    }
}
