/*
 * Handles the status dialog's "all" button. It copies every row of the dialog's cursor into the
 * fragment's status id and name lists. It then shows the joined names, coloured from the string
 * that TradePointListAgent.getStatusColors returns for those ids. Last, it closes the shared
 * cursor and relabels the status button.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointListAgent;
import ru.ixvivex.framework.helper.StringHelper;

class StatusAllListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public StatusAllListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Both lists are cleared first, so statuses that were already picked are not added a
        // second time.
        this.fragment.mStatusIds.clear();
        this.fragment.mStatusesNames.clear();
        // The row listener may have left the shared cursor on any row, so it is rewound before the
        // loop.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            this.fragment.mStatusIds.add(DBHelper.readInt("_id", cursor));
            this.fragment.mStatusesNames.add(DBHelper.readString("name", cursor));
            cursor.moveToNext();
        }
        String names = (TextUtils.join(", ", this.fragment.mStatusesNames));
        // The colour string decides the styling. An empty string gives plain text. A value without
        // ", " is a single colour for the whole text. A ", "-separated list is split into one int
        // per entry.
        String colors = TradePointListAgent.getStatusColors(this.fragment.mStatusIds);

        if (TextUtils.isEmpty(colors)) {
            this.fragment.binding.tvSelectedStatuses.setText(names);
            this.fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
        } else if (!colors.contains(", ")) {
            // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException
            // on anything it cannot parse.
            int color = Color.parseColor(colors);
            fragment.binding.tvSelectedStatuses.setText(names);
            fragment.binding.tvSelectedStatuses.setTextColor(color);
            fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
        } else {
            int[] splitColors = ResourcesHelper.parseColors(colors, ", ");
            // Per-part colouring is used only when there is one colour for each name. For example,
            // 3 names with 3 colours are highlighted part by part, while 3 names with 2 colours
            // fall back to plain text.
            if (this.fragment.mStatusesNames.size() == splitColors.length) {
                this.fragment.binding.tvSelectedStatuses.setText(names);
                StringHelper.highlightParts(this.fragment.binding.tvSelectedStatuses, names, ", ", splitColors);
                this.fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
            } else {
                this.fragment.binding.tvSelectedStatuses.setText(names);
                this.fragment.binding.tvSelectedStatuses.setVisibility(View.VISIBLE);
            }
        }
        // The cursor is closed only after the loop and the colour handling are done.
        DBHelper.closeCursor(cursor);
        this.fragment.binding.tvEditStatusFilter.setText(fragment.getString(R.string.change_status));
    }
}
