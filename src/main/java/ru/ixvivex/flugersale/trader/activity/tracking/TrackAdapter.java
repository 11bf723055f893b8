/*
 * Turns stored GPS track points into list rows that show coordinates, fix time, scaled accuracy
 * and, when known, the location provider, with satellite counts for GPS fixes. onCreateViewHolder
 * inflates each row, binds it through view binding and keeps the binding in the holder.
 * onBindViewHolder then fills that binding from the TrackPoint at the given position. Text comes
 * from string resources fetched through the activity field, and rows are inflated through the
 * inflater field, both inherited from BaseRecyclerAdapterAbstract.
 */
package ru.ixvivex.flugersale.trader.activity.tracking;

import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

import ru.ixvivex.flugersale.databinding.ListItemTrackingItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.TrackPoint;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.LocationHelper;

@SuppressWarnings("WeakerAccess")
public final class TrackAdapter extends BaseRecyclerAdapterAbstract {

    /**
     * Sets coordinates, time and accuracy on every bind, then sets the provider part according to
     * the point's provider string.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both casts assume every holder comes from onCreateViewHolder below and every item in the list is a
        // TrackPoint.
        ViewHolder viewHolder = (ViewHolder) holder;
        TrackPoint trackPoint = (TrackPoint) getItem(position);
        double latitude = trackPoint.getLatitude();
        // A NaN latitude, and likewise a NaN longitude below, is shown as empty text instead of
        // being passed to coordinateFormat.
        viewHolder.binding.tvLatitude.setText(Double.isNaN(latitude) ? "" : LocationHelper.coordinateFormat.format(latitude));
        double longitude = trackPoint.getLongitude();
        viewHolder.binding.tvLongitude.setText(Double.isNaN(longitude) ? "" : LocationHelper.coordinateFormat.format(longitude));
        // The point's time is narrowed to int and turned into a Date by DateHelper.fromSeconds,
        // then formatted as date and time with seconds.
        Date locationTime = DateHelper.fromSeconds((int) trackPoint.getTime());
        String localTime = DateHelper.dateTimeSecondsFormat.format(locationTime);
        viewHolder.binding.tvTime.setText(localTime);

        // Accuracy is shown divided by 0.68 and rounded up
        String accuracyString = activity.getString(R.string.tracking_accuracy,
                LocationHelper.accuracyFormat.format(Math.ceil(trackPoint.getAccuracy() / 0.68)));
        // Worked example: an accuracy of 10 gives 10 / 0.68 ≈ 14.71, which Math.ceil turns into 15
        // before accuracyFormat formats it into the tracking_accuracy string.
        viewHolder.binding.tvAccuracy.setText(accuracyString);

        String provider = trackPoint.getProvider();
        // A null or empty provider hides the provider line altogether.
        if (!TextUtils.isEmpty(provider)) {
            String providerName;
            // Only an exact match with LocationManager.GPS_PROVIDER counts as GPS, and it shows
            // the overall and then the active satellite counts; any other non-empty provider is
            // labelled as network and hides the satellite line.
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                providerName = activity.getString(R.string.tracking_provider_gps);
                viewHolder.binding.tvSatellitesInfo.setText(activity.getString(R.string.tracking_track_satellites_information,
                        trackPoint.getSatellitesOverall(), trackPoint.getSatellitesActive()));
                viewHolder.binding.tvSatellitesInfo.setVisibility(View.VISIBLE);
            } else {
                providerName = activity.getString(R.string.tracking_provider_network);
                viewHolder.binding.tvSatellitesInfo.setVisibility(View.GONE);
            }
            viewHolder.binding.tvProvider.setText(activity.getString(R.string.tracking_provider, providerName));
            viewHolder.binding.tvProvider.setVisibility(View.VISIBLE);
        } else viewHolder.binding.tvProvider.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.list_item_tracking_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The binding is created once per holder, so later binds reach the views without looking
        // them up again.
        holder.binding = ListItemTrackingItemBinding.bind(view);
        // The holder is also kept as the view's tag.
        view.setTag(holder);
        return holder;
    }

    /**
     * The constructor does not set binding; it stays null until onCreateViewHolder assigns it
     * right after construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemTrackingItemBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
