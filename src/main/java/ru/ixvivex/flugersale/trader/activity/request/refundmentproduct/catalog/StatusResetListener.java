/*
 * Handles the status dialog's reset button. It closes the shared cursor and empties the fragment's
 * status id and name lists. It also hides the selected-statuses text and restores the status
 * button's add icon and default label.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.playmarket.R;

class StatusResetListener implements DialogInterface.OnClickListener {
    public final TradePointListFilterFragment fragment;
    public final Cursor cursor;

    public StatusResetListener(TradePointListFilterFragment fragment, Cursor cursor) {
        super();
        this.fragment = fragment;
        this.cursor = cursor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The cursor is closed first; nothing after this reads from it.
        DBHelper.closeCursor(cursor);
        this.fragment.mStatusIds.clear();
        this.fragment.mStatusesNames.clear();
        if (this.fragment.mStatusesNames != null) {
            this.fragment.mStatusesNames.clear();
        }
        this.fragment.binding.tvSelectedStatuses.setVisibility(View.GONE);
        // The dialog opener set a pencil icon on this button. Reset puts the add icon back, while
        // OK and "all" keep the pencil.
        this.fragment.binding.tvEditStatusFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);

        this.fragment.binding.tvEditStatusFilter.setText(fragment.getString(R.string.status_tpoint));
    }
}
