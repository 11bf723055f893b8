/*
 * Handles one click in the attributes list: each instance keeps the adapter, the clicked property
 * item and its view holder from the moment it is bound, and onClick passes all three to
 * AttributesGroupAdapter.showAttributeDialog.
 */
package app.ui.attributes;

import android.view.View;

import ru.ixvivex.flugersale.trader.activity.tradepointprofile.AttributesGroupAdapter;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupPropertiesItem;

public final class AttributesItemClickListener implements View.OnClickListener {
    public final PropertyGroupPropertiesItem item;
    public final AttributesGroupAdapter.ViewHolder holder;
    public final AttributesGroupAdapter adapter;


    public AttributesItemClickListener(AttributesGroupAdapter adapter, PropertyGroupPropertiesItem item, AttributesGroupAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view v is unused; the row comes from the item and holder captured in the
        // constructor.
        AttributesGroupAdapter.showAttributeDialog(adapter, item, holder);
    }
}
