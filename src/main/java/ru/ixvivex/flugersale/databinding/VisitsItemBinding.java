package ru.ixvivex.flugersale.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding for visits_item; VisitsItemAdapter looks the views up itself and passes them here.
 */
public final class VisitsItemBinding {
    /**
     * All five fields are TextViews, the sticker fields included.
     */
    @NonNull
    public final TextView ivStickerVisitRoute;
    @NonNull
    public final TextView ivStickerVisitWithoutRoute;
    @NonNull
    public final TextView ivVisitStagesNotCompleted;
    @NonNull
    public final TextView visitsDate;
    @NonNull
    public final TextView visitsStages;

    public VisitsItemBinding(@NonNull TextView ivStickerVisitRoute, @NonNull TextView ivStickerVisitWithoutRoute,
            @NonNull TextView ivVisitStagesNotCompleted, @NonNull TextView visitsDate, @NonNull TextView visitsStages) {
        this.ivStickerVisitRoute = ivStickerVisitRoute;
        this.ivStickerVisitWithoutRoute = ivStickerVisitWithoutRoute;
        this.ivVisitStagesNotCompleted = ivVisitStagesNotCompleted;
        this.visitsDate = visitsDate;
        this.visitsStages = visitsStages;
    }
}
