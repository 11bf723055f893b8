package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.databinding.FragmentFamiliarRecyclerViewBinding;

/**
 * Binding for fragment_bsc (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentBscBinding {
    /**
     * bind casts the root to LinearLayout. Changing the top element of fragment_bsc to another
     * class makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final LinearLayout llBscUserContainer;
    @NonNull
    public final TextView tvSalaryPercentCurrency;
    @NonNull
    public final TextView tvSalaryConstant;
    @NonNull
    public final TextView tvSalary;
    @NonNull
    public final TextView tvSalaryPercent;
    @NonNull
    public final TextView tvMainTaskCurrency;
    @NonNull
    public final TextView tvBaseBonusExpected;
    @NonNull
    public final TextView tvBaseBonusActual;
    @NonNull
    public final TextView tvBaseBonusPercent;
    @NonNull
    public final TextView tvSpecialTaskCurrency;
    @NonNull
    public final TextView tvSpecialBonusExpected;
    @NonNull
    public final TextView tvSpecialBonusActual;
    @NonNull
    public final TextView tvSpecialBonusPercent;
    @NonNull
    public final TextView tvPpTaskCurrency;
    @NonNull
    public final TextView tvPpBonusExpected;
    @NonNull
    public final TextView tvPpBonusActual;
    @NonNull
    public final TextView tvPpBonusPercent;
    @NonNull
    public final TextView tvSalaryConstantTotal;
    @NonNull
    public final TextView tvSalaryTotal;
    @NonNull
    public final TextView tvSalaryPercentTotal;
    @NonNull
    public final TextView tvSalaryTotalCurrency;
    /**
     * This holds a nested binding rather than a view. The views of the layout under this id are
     * reached through this object.
     */
    @NonNull
    public final FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView;

    /**
     * Private, so only bind creates instances, after all 22 views and the nested root were found.
     * The argument order must match the field list. Swapping two TextView parameters still
     * compiles but binds the wrong views.
     */
    private FragmentBscBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull LinearLayout llBscUserContainer, @NonNull TextView tvSalaryPercentCurrency, @NonNull TextView tvSalaryConstant, @NonNull TextView tvSalary, @NonNull TextView tvSalaryPercent, @NonNull TextView tvMainTaskCurrency, @NonNull TextView tvBaseBonusExpected, @NonNull TextView tvBaseBonusActual, @NonNull TextView tvBaseBonusPercent, @NonNull TextView tvSpecialTaskCurrency, @NonNull TextView tvSpecialBonusExpected, @NonNull TextView tvSpecialBonusActual, @NonNull TextView tvSpecialBonusPercent, @NonNull TextView tvPpTaskCurrency, @NonNull TextView tvPpBonusExpected, @NonNull TextView tvPpBonusActual, @NonNull TextView tvPpBonusPercent, @NonNull TextView tvSalaryConstantTotal, @NonNull TextView tvSalaryTotal, @NonNull TextView tvSalaryPercentTotal, @NonNull TextView tvSalaryTotalCurrency, @NonNull FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.llBscUserContainer = llBscUserContainer;
        this.tvSalaryPercentCurrency = tvSalaryPercentCurrency;
        this.tvSalaryConstant = tvSalaryConstant;
        this.tvSalary = tvSalary;
        this.tvSalaryPercent = tvSalaryPercent;
        this.tvMainTaskCurrency = tvMainTaskCurrency;
        this.tvBaseBonusExpected = tvBaseBonusExpected;
        this.tvBaseBonusActual = tvBaseBonusActual;
        this.tvBaseBonusPercent = tvBaseBonusPercent;
        this.tvSpecialTaskCurrency = tvSpecialTaskCurrency;
        this.tvSpecialBonusExpected = tvSpecialBonusExpected;
        this.tvSpecialBonusActual = tvSpecialBonusActual;
        this.tvSpecialBonusPercent = tvSpecialBonusPercent;
        this.tvPpTaskCurrency = tvPpTaskCurrency;
        this.tvPpBonusExpected = tvPpBonusExpected;
        this.tvPpBonusActual = tvPpBonusActual;
        this.tvPpBonusPercent = tvPpBonusPercent;
        this.tvSalaryConstantTotal = tvSalaryConstantTotal;
        this.tvSalaryTotal = tvSalaryTotal;
        this.tvSalaryPercentTotal = tvSalaryPercentTotal;
        this.tvSalaryTotalCurrency = tvSalaryTotalCurrency;
        this.fragmentFamiliarRecyclerView = fragmentFamiliarRecyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBscBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes are ignored. Use the three-argument
        // form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBscBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false, so the result is the layout root. Attaching is then done by
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_bsc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBscBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // There are 23 lookups, in field order. The first null breaks out with id set to that
        // view. For example, if tv_salary and tv_pp_bonus_actual are both missing, only tv_salary
        // is reported.
        missingId: {
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.ll_bsc_user_container;
            // The result is assigned to a LinearLayout, so a view of another class under this id
            // throws ClassCastException here rather than the missing-view error. The same holds
            // for each typed lookup.
            LinearLayout llBscUserContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBscUserContainer == null) {
                break missingId;
            }
            id = R.id.tv_salary_percent_currency;
            TextView tvSalaryPercentCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryPercentCurrency == null) {
                break missingId;
            }
            id = R.id.tv_salary_constant;
            TextView tvSalaryConstant = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryConstant == null) {
                break missingId;
            }
            id = R.id.tv_salary;
            TextView tvSalary = ViewBindings.findChildViewById(rootView, id);
            if (tvSalary == null) {
                break missingId;
            }
            id = R.id.tv_salary_percent;
            TextView tvSalaryPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryPercent == null) {
                break missingId;
            }
            id = R.id.tv_main_task_currency;
            TextView tvMainTaskCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTaskCurrency == null) {
                break missingId;
            }
            id = R.id.tv_base_bonus_expected;
            TextView tvBaseBonusExpected = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseBonusExpected == null) {
                break missingId;
            }
            id = R.id.tv_base_bonus_actual;
            TextView tvBaseBonusActual = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseBonusActual == null) {
                break missingId;
            }
            id = R.id.tv_base_bonus_percent;
            TextView tvBaseBonusPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseBonusPercent == null) {
                break missingId;
            }
            id = R.id.tv_special_task_currency;
            TextView tvSpecialTaskCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialTaskCurrency == null) {
                break missingId;
            }
            id = R.id.tv_special_bonus_expected;
            TextView tvSpecialBonusExpected = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialBonusExpected == null) {
                break missingId;
            }
            id = R.id.tv_special_bonus_actual;
            TextView tvSpecialBonusActual = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialBonusActual == null) {
                break missingId;
            }
            id = R.id.tv_special_bonus_percent;
            TextView tvSpecialBonusPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvSpecialBonusPercent == null) {
                break missingId;
            }
            id = R.id.tv_pp_task_currency;
            TextView tvPpTaskCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvPpTaskCurrency == null) {
                break missingId;
            }
            id = R.id.tv_pp_bonus_expected;
            TextView tvPpBonusExpected = ViewBindings.findChildViewById(rootView, id);
            if (tvPpBonusExpected == null) {
                break missingId;
            }
            id = R.id.tv_pp_bonus_actual;
            TextView tvPpBonusActual = ViewBindings.findChildViewById(rootView, id);
            if (tvPpBonusActual == null) {
                break missingId;
            }
            id = R.id.tv_pp_bonus_percent;
            TextView tvPpBonusPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPpBonusPercent == null) {
                break missingId;
            }
            id = R.id.tv_salary_constant_total;
            TextView tvSalaryConstantTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryConstantTotal == null) {
                break missingId;
            }
            id = R.id.tv_salary_total;
            TextView tvSalaryTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryTotal == null) {
                break missingId;
            }
            id = R.id.tv_salary_percent_total;
            TextView tvSalaryPercentTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryPercentTotal == null) {
                break missingId;
            }
            id = R.id.tv_salary_total_currency;
            TextView tvSalaryTotalCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvSalaryTotalCurrency == null) {
                break missingId;
            }
            // The view under this id is fetched as a plain View; its type is left to the nested
            // binding.
            id = R.id.fragment_familiar_recycler_view;
            View fragmentFamiliarRecyclerViewView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFamiliarRecyclerViewView == null) {
                break missingId;
            }
            // The nested bind runs only after every view of this layout was found. Any exception
            // it throws leaves this bind unchanged, because nothing here catches it.
            FragmentFamiliarRecyclerViewBinding fragmentFamiliarRecyclerView = FragmentFamiliarRecyclerViewBinding.bind(fragmentFamiliarRecyclerViewView);
            // The argument order mirrors the constructor. Most arguments share the TextView type,
            // so the compiler cannot catch a misordered one.
            return new FragmentBscBinding((LinearLayout) rootView, tvDate, llBscUserContainer, tvSalaryPercentCurrency, tvSalaryConstant, tvSalary, tvSalaryPercent, tvMainTaskCurrency, tvBaseBonusExpected, tvBaseBonusActual, tvBaseBonusPercent, tvSpecialTaskCurrency, tvSpecialBonusExpected, tvSpecialBonusActual, tvSpecialBonusPercent, tvPpTaskCurrency, tvPpBonusExpected, tvPpBonusActual, tvPpBonusPercent, tvSalaryConstantTotal, tvSalaryTotal, tvSalaryPercentTotal, tvSalaryTotalCurrency, fragmentFamiliarRecyclerView);
        }
        // Only reached through a break. id then holds the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
