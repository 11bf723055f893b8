package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import org.buraktamturk.loadingview.LoadingView;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Binding for fragment_registry_details_equipment (written by hand like the generated ones: only the views the code uses).
 */
public final class FragmentRegistryDetailsEquipmentBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvHeaderRequest;
    @NonNull
    public final LoadingView loadingView;
    @NonNull
    public final ListView listView;
    /**
     * A nested binding over the view with id fl_summary, not a view taken straight from the
     * layout.
     */
    @NonNull
    public final RegistrySummaryEquipmentBinding summary;

    private FragmentRegistryDetailsEquipmentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeaderRequest, @NonNull LoadingView loadingView, @NonNull ListView listView, @NonNull RegistrySummaryEquipmentBinding summary) {
        this.rootView = rootView;
        this.tvHeaderRequest = tvHeaderRequest;
        this.loadingView = loadingView;
        this.listView = listView;
        this.summary = summary;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistryDetailsEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistryDetailsEquipmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached by hand below. The parent, when given, still
        // supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_registry_details_equipment, parent, false);
        if (attachToParent) {
            // attachToParent with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistryDetailsEquipmentBinding bind(@NonNull View rootView) {
        // The id of the view looked up last names the missing one in the error below.
        int id;
        missingId: {
            id = R.id.tv_header_value;
            // The field name does not follow the id: tvHeaderRequest is bound to tv_header_value.
            TextView tvHeaderRequest = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderRequest == null) {
                break missingId;
            }
            id = R.id.vsw_pre_loader;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.lv_list;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }
            id = R.id.fl_summary;
            // Fetched as a plain View. Its children are checked only by the nested bind below.
            View summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            // Called only after every outer view was found. A failure inside this call comes from
            // that bind and does not go through the missingId path below.
            RegistrySummaryEquipmentBinding summary = RegistrySummaryEquipmentBinding.bind(summaryView);
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentRegistryDetailsEquipmentBinding((LinearLayout) rootView, tvHeaderRequest, loadingView, listView, summary);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
