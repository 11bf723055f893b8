/*
 * Copies the views of the fragment's inflated layout into its fields and later clears them. The
 * constructor looks up each view by resource ID inside the given root view and stores it in the
 * matching field, typed as TextView, ViewGroup or FamiliarRecyclerView. unbind() sets the same
 * fields back to null. The fragment must be constructed against a fully inflated layout. unbind()
 * may be called only once per binding.
 */
package ru.ixvivex.flugersale.trader.activity.bsc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;

import ru.ixvivex.flugersale.playmarket.R;

public final class BSCTaskListFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled in. It is set to null by unbind(), which is how a
     * second unbind call is detected.
     */
    private BSCTaskListFragment target;

    /**
     * source must be the root of a layout that contains every ID below. With Butter Knife's
     * required lookups, a missing view or a view of the wrong class throws at construction instead
     * of leaving a null field to fail later.
     */
    public BSCTaskListFragment_ViewBinding(BSCTaskListFragment target, View source) {
        this.target = target;

        // The quoted text such as "field 'date'" is used only to name the field in the error
        // message when the lookup fails.
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
        target.salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'salary'", TextView.class);
        target.salaryConstant = Utils.findRequiredViewAsType(source, R.id.tv_salary_constant, "field 'salaryConstant'", TextView.class);
        target.salaryPercent = Utils.findRequiredViewAsType(source, R.id.tv_salary_percent, "field 'salaryPercent'", TextView.class);
        target.baseBonusActual = Utils.findRequiredViewAsType(source, R.id.tv_base_bonus_actual, "field 'baseBonusActual'", TextView.class);
        target.baseBonusPercent = Utils.findRequiredViewAsType(source, R.id.tv_base_bonus_percent, "field 'baseBonusPercent'", TextView.class);
        target.baseBonusExpected = Utils.findRequiredViewAsType(source, R.id.tv_base_bonus_expected, "field 'baseBonusExpected'", TextView.class);
        target.specialBonusActual = Utils.findRequiredViewAsType(source, R.id.tv_special_bonus_actual, "field 'specialBonusActual'", TextView.class);
        target.ppBonusActual = Utils.findRequiredViewAsType(source, R.id.tv_pp_bonus_actual, "field 'ppBonusActual'", TextView.class);
        target.specialBonusPercent = Utils.findRequiredViewAsType(source, R.id.tv_special_bonus_percent, "field 'specialBonusPercent'", TextView.class);
        target.specialPPBonusPercent = Utils.findRequiredViewAsType(source, R.id.tv_pp_bonus_percent, "field 'specialPPBonusPercent'", TextView.class);
        target.specialBonusExpected = Utils.findRequiredViewAsType(source, R.id.tv_special_bonus_expected, "field 'specialBonusExpected'", TextView.class);
        target.ppBonusExpected = Utils.findRequiredViewAsType(source, R.id.tv_pp_bonus_expected, "field 'ppBonusExpected'", TextView.class);
        // This lookup is typed as ViewGroup, so any container class used in the layout for this ID
        // satisfies it.
        target.bscUserContainer = Utils.findRequiredViewAsType(source, R.id.ll_bsc_user_container, "field 'bscUserContainer'", ViewGroup.class);
        target.salaryTotal = Utils.findRequiredViewAsType(source, R.id.tv_salary_total, "field 'salaryTotal'", TextView.class);
        target.salaryConstantTotal = Utils.findRequiredViewAsType(source, R.id.tv_salary_constant_total, "field 'salaryConstantTotal'", TextView.class);
        target.salaryPercentTotal = Utils.findRequiredViewAsType(source, R.id.tv_salary_percent_total, "field 'salaryPercentTotal'", TextView.class);
        // IDs are looked up only within source, so lv_object and tv_empty can be reused by other
        // screens' layouts, as the encashment dialog does, without clashing.
        target.mList = Utils.findRequiredViewAsType(source, R.id.lv_object, "field 'mList'", FamiliarRecyclerView.class);
        target.mSalaryPercentCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_salary_percent_currency, "field 'mSalaryPercentCurrencyTextView'", TextView.class);
        target.mMainTaskCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_main_task_currency, "field 'mMainTaskCurrencyTextView'", TextView.class);
        target.mSpecialTaskCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_special_task_currency, "field 'mSpecialTaskCurrencyTextView'", TextView.class);
        target.mPPTaskCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_pp_task_currency, "field 'mPPTaskCurrencyTextView'", TextView.class);
        target.mSalaryTotalCurrencyTextView = Utils.findRequiredViewAsType(source, R.id.tv_salary_total_currency, "field 'mSalaryTotalCurrencyTextView'", TextView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first so the field can be cleared before the views are
        // released.
        BSCTaskListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before nulling the views makes any later unbind call fail at the
        // check above, rather than running twice.
        this.target = null;

        // Nulling every bound field stops the fragment from keeping references to views of a
        // layout that has been torn down.
        target.date = null;
        target.salary = null;
        target.salaryConstant = null;
        target.salaryPercent = null;
        target.baseBonusActual = null;
        target.baseBonusPercent = null;
        target.baseBonusExpected = null;
        target.specialBonusActual = null;
        target.ppBonusActual = null;
        target.specialBonusPercent = null;
        target.specialPPBonusPercent = null;
        target.specialBonusExpected = null;
        target.ppBonusExpected = null;
        target.bscUserContainer = null;
        target.salaryTotal = null;
        target.salaryConstantTotal = null;
        target.salaryPercentTotal = null;
        target.mList = null;
        target.mSalaryPercentCurrencyTextView = null;
        target.mMainTaskCurrencyTextView = null;
        target.mSpecialTaskCurrencyTextView = null;
        target.mPPTaskCurrencyTextView = null;
        target.mSalaryTotalCurrencyTextView = null;
        target.mEmpty = null;
    }
}
