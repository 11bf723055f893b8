package ru.ixvivex.flugersale.databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Views of one row of list_item_task_editor_trade_point_selector; TradePointSelectorAdapter looks
 * them up itself and hands them in.
 */
public final class ListItemTaskEditorTradePointSelectorBinding {
    public final CheckBox chkValue;
    public final ImageView ivStopList;
    public final AppCompatTextView tvContract;
    public final AppCompatTextView tvContractorDebt;
    public final AppCompatTextView tvContractorName;
    public final AppCompatTextView tvContractorOverdueDebt;
    public final AppCompatTextView tvCreditLimit;
    public final AppCompatTextView tvCreditLimitRest;
    public final AppCompatTextView tvTradePointAddress;
    public final AppCompatTextView tvTradePointCategory;
    public final LinearLayout vgCreditLimitRest;

    public ListItemTaskEditorTradePointSelectorBinding(@NonNull CheckBox chkValue, @NonNull ImageView ivStopList,
            @NonNull AppCompatTextView tvContract, @NonNull AppCompatTextView tvContractorDebt,
            @NonNull AppCompatTextView tvContractorName, @NonNull AppCompatTextView tvContractorOverdueDebt,
            @NonNull AppCompatTextView tvCreditLimit, @NonNull AppCompatTextView tvCreditLimitRest,
            @NonNull AppCompatTextView tvTradePointAddress, @NonNull AppCompatTextView tvTradePointCategory,
            @NonNull LinearLayout vgCreditLimitRest) {
        this.chkValue = chkValue;
        this.ivStopList = ivStopList;
        this.tvContract = tvContract;
        this.tvContractorDebt = tvContractorDebt;
        this.tvContractorName = tvContractorName;
        this.tvContractorOverdueDebt = tvContractorOverdueDebt;
        this.tvCreditLimit = tvCreditLimit;
        this.tvCreditLimitRest = tvCreditLimitRest;
        this.tvTradePointAddress = tvTradePointAddress;
        this.tvTradePointCategory = tvTradePointCategory;
        this.vgCreditLimitRest = vgCreditLimitRest;
    }
}
