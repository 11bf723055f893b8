package ru.ixvivex.flugersale.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import org.buraktamturk.loadingview.LoadingView;

/**
 * Layout binding of fragment_synchronization; the root layout is accepted and not stored.
 */
public final class FragmentSynchronizationBinding {
    /**
     * Fields are set once in the constructor; this class performs no lookups, so whoever builds it
     * decides which views they are.
     */
    public final Button btLaunch;
    public final AppCompatTextView tvDayTraffic;
    public final AppCompatTextView tvLastSynchronizationDate;
    public final AppCompatTextView tvLastSynchronizationDuration;
    public final AppCompatTextView tvLastSynchronizationResult;
    public final AppCompatTextView tvLastSynchronizationTime;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvMonthTraffic;
    public final AppCompatTextView tvSynchronizationAction;
    public final AppCompatTextView tvSynchronizationStatus;
    public final AppCompatTextView tvUnsentPackageCount;
    public final LoadingView vswExchange;

    /**
     * No parameter is annotated and none is checked, so a null passed here is stored and fails
     * only when the field is used. rootView is not kept, so the caller holds the root itself if it
     * needs it.
     */
    public FragmentSynchronizationBinding(RelativeLayout rootView, Button btLaunch, AppCompatTextView tvDayTraffic,
                                          AppCompatTextView tvLastSynchronizationDate,
                                          AppCompatTextView tvLastSynchronizationDuration,
                                          AppCompatTextView tvLastSynchronizationResult,
                                          AppCompatTextView tvLastSynchronizationTime, AppCompatTextView tvMessage,
                                          AppCompatTextView tvMonthTraffic, AppCompatTextView tvSynchronizationAction,
                                          AppCompatTextView tvSynchronizationStatus,
                                          AppCompatTextView tvUnsentPackageCount, LoadingView vswExchange) {
        this.btLaunch = btLaunch;
        this.tvDayTraffic = tvDayTraffic;
        this.tvLastSynchronizationDate = tvLastSynchronizationDate;
        this.tvLastSynchronizationDuration = tvLastSynchronizationDuration;
        this.tvLastSynchronizationResult = tvLastSynchronizationResult;
        this.tvLastSynchronizationTime = tvLastSynchronizationTime;
        this.tvMessage = tvMessage;
        this.tvMonthTraffic = tvMonthTraffic;
        this.tvSynchronizationAction = tvSynchronizationAction;
        this.tvSynchronizationStatus = tvSynchronizationStatus;
        this.tvUnsentPackageCount = tvUnsentPackageCount;
        this.vswExchange = vswExchange;
    }
}
