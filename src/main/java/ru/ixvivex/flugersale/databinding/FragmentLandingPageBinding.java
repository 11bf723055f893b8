package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_landing_page (written by hand like the generated ones).
 */
public final class FragmentLandingPageBinding {
    /**
     * The ScrollView that bind received; callers reach it only through getRoot().
     */
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final EditText etContactPersonName;
    @NonNull
    public final TextView tvContactPersonNameRequired;
    @NonNull
    public final EditText etContactPersonPhone;
    @NonNull
    public final TextView tvContactPersonPhoneRequired;
    @NonNull
    public final EditText etContactPersonEmail;
    @NonNull
    public final TextView tvContactPersonEmailRequired;
    @NonNull
    public final EditText etContactCompany;
    @NonNull
    public final TextView tvContactCompanyRequired;
    /**
     * Bound from id bt_start_for_free. Unlike the other fields, its name does not follow the id.
     */
    @NonNull
    public final Button startForFree;

    private FragmentLandingPageBinding(@NonNull ScrollView rootView, @NonNull EditText etContactPersonName, @NonNull TextView tvContactPersonNameRequired, @NonNull EditText etContactPersonPhone, @NonNull TextView tvContactPersonPhoneRequired, @NonNull EditText etContactPersonEmail, @NonNull TextView tvContactPersonEmailRequired, @NonNull EditText etContactCompany, @NonNull TextView tvContactCompanyRequired, @NonNull Button startForFree) {
        this.rootView = rootView;
        this.etContactPersonName = etContactPersonName;
        this.tvContactPersonNameRequired = tvContactPersonNameRequired;
        this.etContactPersonPhone = etContactPersonPhone;
        this.tvContactPersonPhoneRequired = tvContactPersonPhoneRequired;
        this.etContactPersonEmail = etContactPersonEmail;
        this.tvContactPersonEmailRequired = tvContactPersonEmailRequired;
        this.etContactCompany = etContactCompany;
        this.tvContactCompanyRequired = tvContactCompanyRequired;
        this.startForFree = startForFree;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root's layout_ attributes yield no
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to generate the root's layout params. Attaching is done below,
        // so bind receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLandingPageBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        // Lookups stop at the first missing view, so when several are missing only the earliest in
        // this order is named.
        missingId: {
            id = R.id.et_contact_person_name;
            // The search covers everything below the root, not the root itself. A view of another
            // class under this id fails with ClassCastException, not with the missing-view error.
            EditText etContactPersonName = ViewBindings.findChildViewById(rootView, id);
            if (etContactPersonName == null) {
                break missingId;
            }
            id = R.id.tv_contact_person_name_required;
            TextView tvContactPersonNameRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvContactPersonNameRequired == null) {
                break missingId;
            }
            id = R.id.et_contact_person_phone;
            EditText etContactPersonPhone = ViewBindings.findChildViewById(rootView, id);
            if (etContactPersonPhone == null) {
                break missingId;
            }
            id = R.id.tv_contact_person_phone_required;
            TextView tvContactPersonPhoneRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvContactPersonPhoneRequired == null) {
                break missingId;
            }
            id = R.id.et_contact_person_email;
            EditText etContactPersonEmail = ViewBindings.findChildViewById(rootView, id);
            if (etContactPersonEmail == null) {
                break missingId;
            }
            id = R.id.tv_contact_person_email_required;
            TextView tvContactPersonEmailRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvContactPersonEmailRequired == null) {
                break missingId;
            }
            id = R.id.et_contact_company;
            EditText etContactCompany = ViewBindings.findChildViewById(rootView, id);
            if (etContactCompany == null) {
                break missingId;
            }
            id = R.id.tv_contact_company_required;
            TextView tvContactCompanyRequired = ViewBindings.findChildViewById(rootView, id);
            if (tvContactCompanyRequired == null) {
                break missingId;
            }
            // The id differs from the field name, so look for bt_start_for_free in the layout and
            // in error messages.
            id = R.id.bt_start_for_free;
            Button startForFree = ViewBindings.findChildViewById(rootView, id);
            if (startForFree == null) {
                break missingId;
            }
            // The cast runs only after all nine views are found. A root that is not a ScrollView
            // throws ClassCastException here.
            return new FragmentLandingPageBinding((ScrollView) rootView, etContactPersonName, tvContactPersonNameRequired, etContactPersonPhone, tvContactPersonPhoneRequired, etContactPersonEmail, tvContactPersonEmailRequired, etContactCompany, tvContactCompanyRequired, startForFree);
        }
        // The message carries the full resource name, for example one ending in
        // ":id/et_contact_person_phone".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
