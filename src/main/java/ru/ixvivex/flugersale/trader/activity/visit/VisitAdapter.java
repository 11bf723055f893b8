/*
 * Renders each VisitItem as a radio button labelled with its time span, and checks the row whose
 * id equals selectedVisitId. When the user checks a row, that VisitItem is posted through
 * EventBus.reregisterAndPost. suppressCheckListener blocks the listener while getView binds a row,
 * so setChecked during binding posts nothing. The constructor sets neither inflater nor
 * selectedVisitId, so the creator must assign both before the list is drawn.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import java.text.DateFormat;
import java.util.List;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitItem;
import ru.ixvivex.framework.eventbus.EventBus;
import ru.ixvivex.framework.helper.DateHelper;

public final class VisitAdapter extends ArrayAdapter<VisitItem> {
    /**
     * Compared with each item's getId in getView to decide which button is checked.
     */
    public int selectedVisitId;
    /**
     * A null inflater fails on the first row that has to be created.
     */
    public LayoutInflater inflater;
    /**
     * True only while getView is binding a row.
     */
    public boolean suppressCheckListener;

    public VisitAdapter(Context context, int textViewResourceId, List<VisitItem> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VisitItem item = getItem(position);
        // For a null item, convertView is returned unchanged and may itself be null.
        if (item != null) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_visit_chooser, parent, false);
                holder = new ViewHolder();
                holder.radioButton = convertView.findViewById(R.id.rb_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Set before setChecked, because a recycled button still carries its old listener and
            // would otherwise post on this programmatic change.
            suppressCheckListener = true;
            DateFormat dateTimeFormat = DateHelper.dateTimeSecondsFormat;
            // Item times are in seconds and are converted before formatting.
            String startTime = dateTimeFormat.format(DateHelper.fromSeconds(item.getDateStart()));
            String endTime = dateTimeFormat.format(DateHelper.fromSeconds(item.getDateEnd()));
            String periodTitle = App.context.getString(R.string.from_to_val, startTime, endTime);

            // For the current visit, the from–to label is replaced by the start time plus the
            // current-visit text, dropping the end time.
            if (item.isCurrent()) {
                periodTitle = App.context.getString(R.string.from_val, startTime) + " " +
                        getContext().getString(R.string.current_visit);
            }
            holder.radioButton.setText(periodTitle);
            holder.radioButton.setChecked(item.getId() == selectedVisitId);
            // The listener reads the item from the tag, so it always gets the item last bound to
            // this button.
            holder.radioButton.setTag(item);
            holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check made outside binding posts; unchecking posts nothing.
                    if (isChecked && !suppressCheckListener) {
                        final Object tag = buttonView.getTag();

                        if (tag != null && tag instanceof VisitItem) {
                            final VisitItem item = (VisitItem) tag;
                            EventBus.reregisterAndPost(App.context, item);
                        }
                    }
                }
            });

            suppressCheckListener = false;
        }
        return convertView;
    }

    public class ViewHolder {
        public RadioButton radioButton;
    }
}
