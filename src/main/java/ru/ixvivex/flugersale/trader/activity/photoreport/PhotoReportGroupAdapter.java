/*
 * Binds photo report group rows for a RecyclerView, showing each group's name, its photo count
 * against the maximum and, in required mode, the minimum count and a state icon.
 * onCreateViewHolder checks the row layout for four child views and stores a binding on the
 * holder, and onBindViewHolder fills that binding from the group item at the position. Callers set
 * the public requiredMode flag, which changes both the minimum-count line and the choice of icon.
 */
package ru.ixvivex.flugersale.trader.activity.photoreport;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.databinding.ListItemPhotoReportGroupBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.entity.PhotoReportGroupItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public final class PhotoReportGroupAdapter extends BaseRecyclerAdapterAbstract
{
    /**
     * When false, a check icon only marks groups that have at least one photo; when true, required
     * groups are measured against their minimum.
     */
    public boolean requiredMode;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        PhotoReportGroupAdapter.ViewHolder viewHolder = (PhotoReportGroupAdapter.ViewHolder) holder;
        PhotoReportGroupItem item = (PhotoReportGroupItem) getItem(position);
        viewHolder.binding.text2.setText(item.getName());

        // Formats the real and maximum counts with slash_formatted, for example 2 and 5.
        viewHolder.binding.text3.setText(activity.getString(
                R.string.slash_formatted,
                String.valueOf(item.getRealCount()),
                String.valueOf(item.getMaxCount())
        ));

        if (requiredMode && item.isRequired())
        {
            // The minimum-count line is shown only for required groups while requiredMode is on.
            viewHolder.binding.text1.setText(activity.getString(
                    R.string.photo_group_min_count,
                    String.valueOf(item.getMinCount())
            ));
            viewHolder.binding.text1.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.binding.text1.setVisibility(View.GONE);
        }

        // A check appears when a required group meets its minimum in required mode (min 3 and real
        // 3 passes), or when any photo exists outside required mode.
        if (requiredMode && item.isRequired() && item.getMinCount() <= item.getRealCount() ||
                !requiredMode && item.getRealCount() > 0) {
            viewHolder.binding.icon.setVisibility(View.VISIBLE);
            viewHolder.binding.icon.setImageDrawable(ResourcesHelper.createIconDrawable(
                    MaterialDrawableBuilder.IconValue.CHECK_CIRCLE_OUTLINE,
                    32, R.color.filled_item_highlight));
        }
        else if (requiredMode && item.isRequired())
        {
            viewHolder.binding.icon.setVisibility(View.VISIBLE);
            viewHolder.binding.icon.setImageDrawable(ResourcesHelper.createIconDrawable(
                    MaterialDrawableBuilder.IconValue.ALERT_CIRCLE_OUTLINE,
                    32, R.color.required_item_highlight));
        }
        else
        {
            viewHolder.binding.icon.setVisibility(View.GONE);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType
    )
    {
        final View itemView = inflater.inflate(R.layout.list_item_photo_report_group, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        // Records the id being looked up, so the exception below names the first missing view.
        int missingId = R.id.iv_photo_group_state;
        MaterialIconView stateIcon =
                ViewBindings.findChildViewById(itemView, R.id.iv_photo_group_state);
        if (stateIcon != null)
        {
            missingId = R.id.tv_min_count;
            AppCompatTextView minCountView =
                    ViewBindings.findChildViewById(itemView, R.id.tv_min_count);
            if (minCountView != null)
            {
                missingId = R.id.tv_photo_group_name;
                AppCompatTextView nameView =
                        ViewBindings.findChildViewById(itemView, R.id.tv_photo_group_name);
                if (nameView != null)
                {
                    missingId = R.id.tv_photo_group_stats;
                    AppCompatTextView statsView =
                            ViewBindings.findChildViewById(itemView, R.id.tv_photo_group_stats);
                    if (statsView != null)
                    {
                        CardView cardView = (CardView) itemView;
                        // onBindViewHolder reads only this binding, so the holder must pass
                        // through this point before binding.
                        holder.binding = new ListItemPhotoReportGroupBinding(stateIcon, minCountView, nameView,
                                statsView);
                        return holder;
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public ListItemPhotoReportGroupBinding binding;

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
