/*
 * Binds each RouteSheetListItem to a list row showing its date, trade point count and status. The
 * fragment sets currentMonth, tradePointCountFormat and statusFormat and attaches its activity
 * before rows are bound, because binding reads these formats and the activity's resources. Rows
 * whose month differs from currentMonth get their date and count drawn in the
 * route_sheet_last_highlight color. Each handled status gets its own text and color, and a
 * rejected sheet with a reason opens a dialog showing that reason when its status is tapped.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheetlist;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemRouteSheetListBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.RouteSheetListItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class RouteSheetListItemAdapter extends BaseRecyclerAdapterAbstract<RouteSheetListItem, RecyclerView.ViewHolder> {

    /**
     * Zero-based month from Calendar.MONTH, compared directly with each item's month in
     * onBindViewHolder.
     */
    public int currentMonth;
    /**
     * Receives one argument, the trade point count as a string; for example, a count of 5 is
     * passed as "5".
     */
    public String tradePointCountFormat;
    /**
     * Receives one argument, the localized status text chosen in onBindViewHolder.
     */
    public String statusFormat;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        RouteSheetListItem item = getItem(position);
        // дата
        TextView date = vh.binding.text1;
        long timeInSeconds = item.getDate();
        // Item dates are stored in seconds and converted to a Date before formatting.
        Date dateInMili = DateHelper.fromSeconds(timeInSeconds);
        String dd = DateHelper.dayMonthCenturyFormat.format(dateInMili);
        date.setText(dd);
        // определить месяц
        int month = item.getMonth();

        // True for any item outside the current month, for example an item in month 1 while
        // currentMonth is 0; such rows are drawn in the highlight color.
        boolean isLastDay = month != currentMonth;
        // количество ТП
        TextView tp = vh.binding.text3;
        String val = String.format(tradePointCountFormat, String.valueOf(item.getTradePointCount()));
        tp.setText(val);
        if (isLastDay) {
            // подсветить части строки
            date.setTextColor(App.instance.getColor(R.color.route_sheet_last_highlight));
            // Both colors given with the ": " separator are the highlight color; the else branch
            // differs only by passing black as the second color.
            StringHelper.highlightParts(tp, tp.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.route_sheet_last_highlight)});
        } else {
            // подсветить части строки
            date.setTextColor(App.instance.getColor(R.color.black));
            StringHelper.highlightParts(tp, tp.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.black)});
        }
        // подсветка статуса
        String status = item.getStatus();
        // Only approved, pending_approval, draft and reject are handled; every case passes the
        // same first color and varies only the second.
        switch (status) {
            case "approved":
                vh.binding.text2.setText(String.format(statusFormat, activity.getResources().getText(R.string.route_sheet_state_approved)));
                StringHelper.highlightParts(vh.binding.text2, vh.binding.text2.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.route_sheet_current_highlight)});
                // The click listener is reset in each non-reject case so that a recycled row does
                // not keep a reject reason dialog from an earlier item.
                vh.binding.text2.setOnClickListener(null);
                break;
            case "pending_approval":
                vh.binding.text2.setText(String.format(statusFormat, activity.getResources().getText(R.string.route_sheet_state_pending_approval)));
                StringHelper.highlightParts(vh.binding.text2, vh.binding.text2.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.black)});
                vh.binding.text2.setOnClickListener(null);
                break;
            case "draft":
                vh.binding.text2.setText(String.format(statusFormat, activity.getResources().getText(R.string.route_sheet_state_draft)));
                StringHelper.highlightParts(vh.binding.text2, vh.binding.text2.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.black)});
                vh.binding.text2.setOnClickListener(null);
                break;
            case "reject":
                vh.binding.text2.setText(String.format(statusFormat, activity.getResources().getText(R.string.route_sheet_state_rejected)));
                StringHelper.highlightParts(vh.binding.text2, vh.binding.text2.getText().toString(), ": ", new int[]{App.instance.getColor(R.color.route_sheet_last_highlight), App.instance.getColor(R.color.primary)});
                // The dialog is attached only when a reason exists; an empty or null reason leaves
                // the status text with no click action.
                if (!TextUtils.isEmpty(item.getRejectReason())) {
                    vh.binding.text2.setOnClickListener(v -> {
                        AlertDialogFragment dialogFragment = new AlertDialogFragment();
                        AlertDialog.Builder builder = dialogFragment.createBuilder(activity);
                        builder.setTitle(R.string.reject_reason);
                        builder.setIcon(R.drawable.ic_dialog_information_sangin);
                        builder.setMessage(item.getRejectReason());
                        builder.setPositiveButton(R.string.close, null);
                        // Shown through the attached activity's fragment manager under the tag
                        // alert_dialog.
                        dialogFragment.show(activity.getSupportFragmentManager(), "alert_dialog");
                    });
                } else {
                    vh.binding.text2.setOnClickListener(null);
                }
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.list_item_route_sheet_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The binding is stored on the holder so that onBindViewHolder reaches the text views
        // without lookups; the holder is also set as the view's tag.
        ListItemRouteSheetListBinding binding = ListItemRouteSheetListBinding.bind(view);
        vh.binding = binding;
        view.setTag(vh);
        return vh;
    }

    /**
     * Holds the row binding assigned in onCreateViewHolder.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemRouteSheetListBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
