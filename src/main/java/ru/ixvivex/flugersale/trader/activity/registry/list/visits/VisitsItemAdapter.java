/*
 * Shows a list of VisitsItem rows in a RecyclerView, one row per day with its formatted date, its
 * stages text and a sticker or label. onCreateViewHolder inflates the row layout, looks up each
 * required child view and stores them in a VisitsItemBinding, throwing if any is absent.
 * onBindViewHolder then fills that binding from the item at the position. The adapter holds the
 * caller's list by reference rather than a copy, so the caller shares it.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.visits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import ru.ixvivex.flugersale.databinding.VisitsItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.DateHelper;

public class VisitsItemAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null and its indices
     * must match the positions RecyclerView asks for.
     */
    public ArrayList<VisitsItem> items;

    public VisitsItemAdapter(ArrayList<VisitsItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns VisitsViewHolder, and only after
        // its binding is set.
        VisitsViewHolder viewHolder = (VisitsViewHolder) holder;
        VisitsItem item = items.get(position);
        Context context = viewHolder.itemView.getContext();
        VisitsItemBinding binding = viewHolder.binding;

        binding.visitsDate.setText(DateHelper.formatDate(item.visitDate));
        binding.visitsStages.setText(item.stages);

        // One sticker is made visible here and the other is hidden, so a recycled
        // holder never shows both.
        if(item.hasRoute) {
            binding.ivStickerVisitRoute.setVisibility(View.VISIBLE);
            binding.ivStickerVisitWithoutRoute.setVisibility(View.GONE);
        } else {
            binding.ivStickerVisitWithoutRoute.setVisibility(View.VISIBLE);
            binding.ivStickerVisitRoute.setVisibility(View.GONE);
        }

        // An incomplete visit overrides the sticker choice above: both stickers are hidden and the
        // label is shown instead, with text picked by hasRoute. For example, hasRoute=true and
        // completed=false shows the route sticker first, hides it here, and the label gets
        // order_report_route_label.
        if (!item.completed) {
            // если не все этапы визита выполнены, то отображаем текст
            binding.ivStickerVisitRoute.setVisibility(View.GONE);
            binding.ivStickerVisitWithoutRoute.setVisibility(View.GONE);
            binding.ivVisitStagesNotCompleted.setVisibility(View.VISIBLE);
            String text = item.hasRoute ? context.getString(R.string.order_report_route_label) : context.getString(R.string.order_report_report_label_negative_label);
            binding.ivVisitStagesNotCompleted.setText(text);
        } else {
            // Hiding the label is needed because a recycled holder may still show it from an
            // incomplete item bound earlier.
            binding.ivVisitStagesNotCompleted.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visits_item, parent, false);
        VisitsViewHolder holder = new VisitsViewHolder(view);

        // привязка view с проверкой наличия обязательных элементов разметки
        int id = R.id.iv_sticker_visit_route;
        // Each lookup first sets id to the view it is about to check, so when a check fails, id
        // names the first missing view. For example, if visits_date is absent, id is
        // R.id.visits_date when the code reaches the throw.
        TextView ivStickerVisitRoute = ViewBindings.findChildViewById(view, R.id.iv_sticker_visit_route);
        if (ivStickerVisitRoute != null) {
            id = R.id.iv_sticker_visit_without_route;
            TextView ivStickerVisitWithoutRoute = ViewBindings.findChildViewById(view, R.id.iv_sticker_visit_without_route);
            if (ivStickerVisitWithoutRoute != null) {
                id = R.id.iv_visit_stages_not_completed;
                TextView ivVisitStagesNotCompleted = ViewBindings.findChildViewById(view, R.id.iv_visit_stages_not_completed);
                if (ivVisitStagesNotCompleted != null) {
                    id = R.id.ll_fact_visit_without_route_percent;
                    // This view is required to be present but is not kept in the binding.
                    if (ViewBindings.findChildViewById(view, R.id.ll_fact_visit_without_route_percent) != null) {
                        id = R.id.visits_date;
                        TextView visitsDate = ViewBindings.findChildViewById(view, R.id.visits_date);
                        if (visitsDate != null) {
                            id = R.id.visits_stages;
                            TextView visitsStages = ViewBindings.findChildViewById(view, R.id.visits_stages);
                            if (visitsStages != null) {
                                holder.binding = new VisitsItemBinding(ivStickerVisitRoute, ivStickerVisitWithoutRoute,
                                        ivVisitStagesNotCompleted, visitsDate, visitsStages);
                                return holder;
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the exception text.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * binding is null right after construction and is assigned in onCreateViewHolder before the
     * holder is returned.
     */
    public static class VisitsViewHolder extends RecyclerView.ViewHolder {
        public VisitsItemBinding binding;

        public VisitsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
