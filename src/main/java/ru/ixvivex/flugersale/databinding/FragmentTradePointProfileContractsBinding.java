package ru.ixvivex.flugersale.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;

/**
 * Views of fragment_trade_point_profile_contracts; ContractEditorFragment looks them up and builds
 * this binding itself.
 */
public final class FragmentTradePointProfileContractsBinding {
    /**
     * No bind or getRoot exists here, and every field is public. Callers reach the root and the
     * views directly through these fields.
     */
    public final LinearLayout rootView;
    /**
     * Each form field is a triple: the input, an xxxRequired marker and an xxxLayout row. Names
     * are kept as they stand, for example mainContract with mainContractsLayout.
     */
    public final MaterialAutoCompleteTextView contractComment;
    public final MaterialAutoCompleteTextView contractorName;
    public final MaterialAutoCompleteTextView dateEnd;
    public final MaterialAutoCompleteTextView discount;
    public final MaterialAutoCompleteTextView mainContract;
    public final MaterialAutoCompleteTextView paymentDelay;
    public final MaterialAutoCompleteTextView responsibilityZone;
    public final MaterialAutoCompleteTextView salesChannels;
    public final MaterialAutoCompleteTextView productLines;
    /**
     * The nested short-info binding is named partTradePointShortInfo here, while the other
     * bindings call it partTradeShortInfo.
     */
    public final PartTradePointShortInfoBinding partTradePointShortInfo;
    public final AppCompatTextView contractCommentRequired;
    public final AppCompatTextView contractorNameRequired;
    public final AppCompatTextView dateEndRequired;
    public final AppCompatTextView discountRequired;
    public final AppCompatTextView mainContractRequired;
    public final AppCompatTextView paymentDelayRequired;
    public final AppCompatTextView productLinesRequired;
    public final AppCompatTextView responsibilityZoneRequired;
    public final AppCompatTextView salesChannelsRequired;
    public final LinearLayout contractCommentLayout;
    public final LinearLayout contractorNameLayout;
    public final LinearLayout dateEndLayout;
    public final LinearLayout discountLayout;
    public final LinearLayout mainContractsLayout;
    public final LinearLayout paymentDelayLayout;
    public final LinearLayout productLinesLayout;
    public final LinearLayout responsibilityZoneLayout;
    public final LinearLayout salesChannelsLayout;

    public FragmentTradePointProfileContractsBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialAutoCompleteTextView contractComment,
            @NonNull MaterialAutoCompleteTextView contractorName,
            @NonNull MaterialAutoCompleteTextView dateEnd,
            @NonNull MaterialAutoCompleteTextView discount,
            @NonNull MaterialAutoCompleteTextView mainContract,
            @NonNull MaterialAutoCompleteTextView paymentDelay,
            @NonNull MaterialAutoCompleteTextView responsibilityZone,
            @NonNull MaterialAutoCompleteTextView salesChannels,
            @NonNull MaterialAutoCompleteTextView productLines,
            @NonNull PartTradePointShortInfoBinding partTradePointShortInfo,
            @NonNull AppCompatTextView contractCommentRequired,
            @NonNull AppCompatTextView contractorNameRequired,
            @NonNull AppCompatTextView dateEndRequired,
            @NonNull AppCompatTextView discountRequired,
            @NonNull AppCompatTextView mainContractRequired,
            @NonNull AppCompatTextView paymentDelayRequired,
            @NonNull AppCompatTextView productLinesRequired,
            @NonNull AppCompatTextView responsibilityZoneRequired,
            @NonNull AppCompatTextView salesChannelsRequired,
            @NonNull LinearLayout contractCommentLayout,
            @NonNull LinearLayout contractorNameLayout,
            @NonNull LinearLayout dateEndLayout,
            @NonNull LinearLayout discountLayout,
            @NonNull LinearLayout mainContractsLayout,
            @NonNull LinearLayout paymentDelayLayout,
            @NonNull LinearLayout productLinesLayout,
            @NonNull LinearLayout responsibilityZoneLayout,
            @NonNull LinearLayout salesChannelsLayout) {
        // A plain field-by-field copy. Keep the assignment names in line with the parameter names,
        // because every value in a group has the same type.
        this.rootView = rootView;
        this.contractComment = contractComment;
        this.contractorName = contractorName;
        this.dateEnd = dateEnd;
        this.discount = discount;
        this.mainContract = mainContract;
        this.paymentDelay = paymentDelay;
        this.responsibilityZone = responsibilityZone;
        this.salesChannels = salesChannels;
        this.productLines = productLines;
        this.partTradePointShortInfo = partTradePointShortInfo;
        this.contractCommentRequired = contractCommentRequired;
        this.contractorNameRequired = contractorNameRequired;
        this.dateEndRequired = dateEndRequired;
        this.discountRequired = discountRequired;
        this.mainContractRequired = mainContractRequired;
        this.paymentDelayRequired = paymentDelayRequired;
        this.productLinesRequired = productLinesRequired;
        this.responsibilityZoneRequired = responsibilityZoneRequired;
        this.salesChannelsRequired = salesChannelsRequired;
        this.contractCommentLayout = contractCommentLayout;
        this.contractorNameLayout = contractorNameLayout;
        this.dateEndLayout = dateEndLayout;
        this.discountLayout = discountLayout;
        this.mainContractsLayout = mainContractsLayout;
        this.paymentDelayLayout = paymentDelayLayout;
        this.productLinesLayout = productLinesLayout;
        this.responsibilityZoneLayout = responsibilityZoneLayout;
        this.salesChannelsLayout = salesChannelsLayout;
    }
}
