package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_contract_viewer (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentContractViewerBinding {
    /**
     * bind casts the root to ScrollView, so fragment_contract_viewer must keep a ScrollView at the
     * top.
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView tvContractNumber;
    @NonNull
    public final TextView tvContragentName;
    @NonNull
    public final LinearLayout llOrg;
    @NonNull
    public final TextView tvOrg;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvContractDelay;
    @NonNull
    public final TextView tvContractDiscount;
    @NonNull
    public final LinearLayout llContractComment;
    @NonNull
    public final TextView tvContractComment;

    /**
     * Seven parameters are TextViews, so the compiler cannot catch a reordering. Each text view
     * must stay in the same position here, in the field list and in the call in bind, or values
     * land in the wrong view.
     */
    private FragmentContractViewerBinding(@NonNull ScrollView rootView, @NonNull TextView tvContractNumber, @NonNull TextView tvContragentName, @NonNull LinearLayout llOrg, @NonNull TextView tvOrg, @NonNull TextView tvEndDate, @NonNull TextView tvContractDelay, @NonNull TextView tvContractDiscount, @NonNull LinearLayout llContractComment, @NonNull TextView tvContractComment) {
        this.rootView = rootView;
        this.tvContractNumber = tvContractNumber;
        this.tvContragentName = tvContragentName;
        this.llOrg = llOrg;
        this.tvOrg = tvOrg;
        this.tvEndDate = tvEndDate;
        this.tvContractDelay = tvContractDelay;
        this.tvContractDiscount = tvContractDiscount;
        this.llContractComment = llContractComment;
        this.tvContractComment = tvContractComment;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContractViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches by itself. Attaching happens only through addView, and a null
     * parent with attachToParent true throws NullPointerException there.
     */
    @NonNull
    public static FragmentContractViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contract_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All nine views are required, including the containers llOrg and llContractComment as well as
     * the text views inside them. A layout that drops a container fails binding even if its text
     * view remains.
     */
    @NonNull
    public static FragmentContractViewerBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // A break leaves id on the lookup that failed, and control jumps to the error below.
        missingId: {
            id = R.id.tv_contract_number;
            TextView tvContractNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvContractNumber == null) {
                break missingId;
            }
            id = R.id.tv_contragent_name;
            TextView tvContragentName = ViewBindings.findChildViewById(rootView, id);
            if (tvContragentName == null) {
                break missingId;
            }
            id = R.id.ll_org;
            LinearLayout llOrg = ViewBindings.findChildViewById(rootView, id);
            if (llOrg == null) {
                break missingId;
            }
            id = R.id.tv_org;
            TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
            if (tvOrg == null) {
                break missingId;
            }
            id = R.id.tv_end_date;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.tv_contract_delay;
            TextView tvContractDelay = ViewBindings.findChildViewById(rootView, id);
            if (tvContractDelay == null) {
                break missingId;
            }
            id = R.id.tv_contract_discount;
            TextView tvContractDiscount = ViewBindings.findChildViewById(rootView, id);
            if (tvContractDiscount == null) {
                break missingId;
            }
            id = R.id.ll_contract_comment;
            LinearLayout llContractComment = ViewBindings.findChildViewById(rootView, id);
            if (llContractComment == null) {
                break missingId;
            }
            id = R.id.tv_contract_comment;
            TextView tvContractComment = ViewBindings.findChildViewById(rootView, id);
            if (tvContractComment == null) {
                break missingId;
            }
            return new FragmentContractViewerBinding((ScrollView) rootView, tvContractNumber, tvContragentName, llOrg, tvOrg, tvEndDate, tvContractDelay, tvContractDiscount, llContractComment, tvContractComment);
        }
        // The message names only the first missing view in lookup order, e.g.
        // "<package>:id/tv_contract_number" if that one is absent, whatever else is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
