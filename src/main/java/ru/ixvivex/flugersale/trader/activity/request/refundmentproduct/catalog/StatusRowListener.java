/*
 * Applies each checkbox tap in the status dialog to the fragment's status selection. It reads the
 * tapped row's id and name from the shared cursor and updates the id and name lists. It then
 * redraws the joined names under the status button. On a check, the names are coloured from
 * TradePointListAgent.getStatusColors for the selected ids. On an uncheck, only the text and its
 * visibility change.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.helper.StringHelper;

class StatusRowListener implements DialogInterface.OnMultiChoiceClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public StatusRowListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // The dialog rows are built from this cursor in the same order, so the tapped position is
        // also the cursor row.
        cursor.moveToPosition(which);
        Integer Id = DBHelper.readInt("_id", cursor);
        String name = DBHelper.readString("name", cursor);
        // Id is an Integer, so remove(Object) drops the first equal value rather than an index.
        // Only the id is removed here; the name list changes only in the branches below.
        fragment.mStatusIds.remove(Id);
        if (isChecked) {
            fragment.mStatusIds.add(Id);
            fragment.mStatusesNames.add(name);

            String names = (TextUtils.join(", ", fragment.mStatusesNames));
            // Colours are recomputed from all selected ids, with the same three cases as the "all"
            // button. An empty result gives plain text. A single value is parsed as one colour. A
            // ", "-separated list is split into ints.
            String colors = TradePointListAgent.getStatusColors(fragment.mStatusIds);
            if (TextUtils.isEmpty(colors)) {
                fragment.binding.tvSelectedStatuses.setText(names);
                fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
            } else if (!colors.contains(", ")) {
                int color = Color.parseColor(colors);
                fragment.binding.tvSelectedStatuses.setText(names);
                fragment.binding.tvSelectedStatuses.setTextColor(color);
                fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
            } else {
                int[] splitColors = ResourcesHelper.parseColors(colors, ", ");
                // Per-part highlighting needs exactly one colour per name. For example, 2 names
                // with 2 colours are highlighted part by part, and any other count shows plain
                // text.
                if (fragment.mStatusesNames.size() == splitColors.length) {
                    fragment.binding.tvSelectedStatuses.setText(names);
                    StringHelper.highlightParts(fragment.binding.tvSelectedStatuses, names, ", ", splitColors);
                    fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.tvSelectedStatuses.setText(names);
                    fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Unchecking does not call setTextColor. It only rewrites the joined names and hides
            // the view once the join is empty.
            fragment.mStatusesNames.remove(name);
            fragment.mStatusIds.remove(Id);
            String names = (TextUtils.join(", ", fragment.mStatusesNames));
            fragment.binding.tvSelectedStatuses.setText(names);
            if (fragment.binding.tvSelectedStatuses.length() != 0) {
                fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
            } else {
                fragment.binding.tvSelectedStatuses.setVisibility(View.GONE);
            }
        }
    }
}
