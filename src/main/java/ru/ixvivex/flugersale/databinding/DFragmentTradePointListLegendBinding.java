/*
 * Inflates d_fragment_trade_point_list_legend with no parent and wraps its exit button, legend
 * list, empty text and header text together with the root LinearLayout. inflate checks the
 * children in a fixed order and throws a NullPointerException naming the first missing ID.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.playmarket.R;

/**
 * Layout binding
 */
public final class DFragmentTradePointListLegendBinding {
    public final LinearLayout rootLayout;
    public final Button exitButton;
    public final ListView legendList;
    public final AppCompatTextView emptyText;
    public final TextView headerText;

    public DFragmentTradePointListLegendBinding(LinearLayout rootLayout, Button exitButton,
                                                ListView legendList, AppCompatTextView emptyText,
                                                TextView headerText) {
        this.rootLayout = rootLayout;
        this.exitButton = exitButton;
        this.legendList = legendList;
        this.emptyText = emptyText;
        this.headerText = headerText;
    }

    public static DFragmentTradePointListLegendBinding inflate(LayoutInflater inflater) {
        // A null parent makes inflate return the layout root itself, with no container layout
        // params applied.
        View view = inflater.inflate(R.layout.d_fragment_trade_point_list_legend, null, false);
        int id;
        // Every lookup writes its ID to id first, so a break out of this block leaves id holding
        // the missing view's ID.
        missingId:
        {
            id = R.id.bt_exit;
            Button exitButton = ViewBindings.findChildViewById(view, id);
            if (exitButton == null) {
                break missingId;
            }

            // The cast happens after the exit button check; a root that is not a LinearLayout
            // throws a ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) view;

            id = R.id.lv_legend;
            ListView legendList = ViewBindings.findChildViewById(view, id);
            if (legendList == null) {
                break missingId;
            }

            // tv_empty has to be an AppCompatTextView for this lookup to be assigned.
            id = R.id.tv_empty;
            AppCompatTextView empty = ViewBindings.findChildViewById(view, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView header = ViewBindings.findChildViewById(view, id);
            if (header == null) {
                break missingId;
            }

            return new DFragmentTradePointListLegendBinding(rootLayout, exitButton, legendList,
                                                            empty, header);
        }
        // The failed ID is turned into its resource name for a readable exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
