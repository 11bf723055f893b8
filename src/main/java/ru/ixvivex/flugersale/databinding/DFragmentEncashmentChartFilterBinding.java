package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for d_fragment_encashment_chart_filter (written by hand like the generated ones: only the views the code uses).
 */
public final class DFragmentEncashmentChartFilterBinding {
    /**
     * bind casts its argument to ScrollView, so the top element of
     * d_fragment_encashment_chart_filter must stay a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final ImageView ivDate;
    @NonNull
    public final TextView tvDateTime;
    @NonNull
    public final CheckBox chkGroupByVisit;
    @NonNull
    public final Button btApply;

    /**
     * Private, so this is built only by bind, after all five views were found.
     */
    private DFragmentEncashmentChartFilterBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView tvTitle, @NonNull ImageView ivDate, @NonNull TextView tvDateTime, @NonNull CheckBox chkGroupByVisit, @NonNull Button btApply) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivDate = ivDate;
        this.tvDateTime = tvDateTime;
        this.chkGroupByVisit = chkGroupByVisit;
        this.btApply = btApply;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DFragmentEncashmentChartFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DFragmentEncashmentChartFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.d_fragment_encashment_chart_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DFragmentEncashmentChartFilterBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // A break jumps past the return to the throw, with id still holding the view that was not
        // found. If a view with the id exists but has another class, the assignment throws
        // ClassCastException instead.
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.iv_date;
            ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
            if (ivDate == null) {
                break missingId;
            }
            id = R.id.tv_date_time;
            TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }
            id = R.id.chk_group_by_visit;
            CheckBox chkGroupByVisit = ViewBindings.findChildViewById(rootView, id);
            if (chkGroupByVisit == null) {
                break missingId;
            }
            id = R.id.bt_apply;
            Button btApply = ViewBindings.findChildViewById(rootView, id);
            if (btApply == null) {
                break missingId;
            }
            return new DFragmentEncashmentChartFilterBinding((ScrollView) rootView, tvTitle, ivDate, tvDateTime, chkGroupByVisit, btApply);
        }
        // getResourceName turns the numeric id into a readable "package:type/name" string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
