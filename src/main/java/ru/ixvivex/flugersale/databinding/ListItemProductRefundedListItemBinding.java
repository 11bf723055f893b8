/*
 * Binds a check box, a header layout and three text views of one refunded product row, with the
 * LinearLayout root kept in a public field. bind is the only factory here; it finds the five
 * children in order and throws with the first missing id.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemProductRefundedListItemBinding {
    public final CheckBox chkSelectItem;

    public final LinearLayout llHeader;

    public final AppCompatTextView tvRequestSummary;

    public final AppCompatTextView tvStoragePriceType;

    public final AppCompatTextView tvTitle;

    /**
     * Public and final, and also returned by getRoot.
     */
    public final LinearLayout root;

    /**
     * Parameter names differ from the fields: checkBox goes to chkSelectItem, header to llHeader,
     * and so on. bind passes the found views in the same order.
     */
    public ListItemProductRefundedListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull LinearLayout header,
            @NonNull AppCompatTextView requestSummary,
            @NonNull AppCompatTextView storagePriceType,
            @NonNull AppCompatTextView title) {
        this.root = rootView;
        this.chkSelectItem = checkBox;
        this.llHeader = header;
        this.tvRequestSummary = requestSummary;
        this.tvStoragePriceType = storagePriceType;
        this.tvTitle = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static ListItemProductRefundedListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.chk_select_item;
            CheckBox chkSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (chkSelectItem == null) {
                break missingId;
            }

            id = R.id.ll_header;
            LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
            if (llHeader == null) {
                break missingId;
            }

            id = R.id.tv_request_summary;
            AppCompatTextView tvRequestSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvRequestSummary == null) {
                break missingId;
            }

            id = R.id.tv_storage_price_type;
            AppCompatTextView tvStoragePriceType = ViewBindings.findChildViewById(rootView, id);
            if (tvStoragePriceType == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the row root is not a LinearLayout. A missing
            // tv_title never gets here; the break leaves id at R.id.tv_title for the message.
            return new ListItemProductRefundedListItemBinding((LinearLayout) rootView, chkSelectItem, llHeader, tvRequestSummary, tvStoragePriceType, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
