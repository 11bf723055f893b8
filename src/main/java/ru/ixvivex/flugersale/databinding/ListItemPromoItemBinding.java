/*
 * Binds the menu icon and four text views of one promo card. bind checks the children in the order
 * iv_menu, tv_description, tv_period, tv_promo_name, tv_territory and throws for the first missing
 * one. The binding keeps only the children, not the card root.
 */
package ru.ixvivex.flugersale.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.playmarket.R;

public final class ListItemPromoItemBinding {
    public final MaterialIconView menuIcon;

    public final TextView description;

    public final TextView period;

    public final TextView promoName;

    public final TextView territory;

    /**
     * Public, so code can build the binding from views it found. The field names drop the tv and
     * iv prefixes of the ids they come from in bind.
     */
    public ListItemPromoItemBinding(@NonNull MaterialIconView menuIcon,
                                    @NonNull TextView description,
                                    @NonNull TextView period,
                                    @NonNull TextView promoName,
                                    @NonNull TextView territory) {
        this.menuIcon = menuIcon;
        this.description = description;
        this.period = period;
        this.promoName = promoName;
        this.territory = territory;
    }

    public static ListItemPromoItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id changes before each lookup, so the break leaves it on the first missing view;
            // with tv_period absent, the message names tv_period.
            id = R.id.iv_menu;
            MaterialIconView ivMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivMenu == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_period;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }

            id = R.id.tv_promo_name;
            TextView tvPromoName = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoName == null) {
                break missingId;
            }

            id = R.id.tv_territory;
            TextView tvTerritory = ViewBindings.findChildViewById(rootView, id);
            if (tvTerritory == null) {
                break missingId;
            }

            // The root view must be a CardView.
            CardView cardRoot = (CardView) rootView;
            // Reached only after the CardView cast above succeeded, so a root of another type
            // throws ClassCastException even when all five children exist.
            return new ListItemPromoItemBinding(ivMenu, tvDescription, tvPeriod, tvPromoName, tvTerritory);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
