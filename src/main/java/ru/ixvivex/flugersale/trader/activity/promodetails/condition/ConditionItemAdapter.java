/*
 * Binds promo conditions to cards showing the name, the type and a description built from
 * PromoConditionItem.describe(). onCreateViewHolder inflates the card and throws, naming the first
 * missing child view. onBindViewHolder fills the three texts, then passes the type and description
 * texts to StringHelper.highlightParts with ": " and two colours, black then primary.
 */
package ru.ixvivex.flugersale.trader.activity.promodetails.condition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.databinding.ListItemPromoConditionItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.entity.promo.PromoConditionItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;

public final class ConditionItemAdapter extends BaseRecyclerAdapterAbstract {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the card to the list itself.
        View view = inflater.inflate(R.layout.list_item_promo_condition_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // the id of the first view that could not be found, for the error message
        int missingId = R.id.tv_description;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description);
        if (descriptionView != null) {
            missingId = R.id.tv_name;
            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (nameView != null) {
                missingId = R.id.tv_type;
                TextView typeView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_type);
                if (typeView != null) {
                    // The root must be a CardView or this cast throws ClassCastException; binding
                    // is set before returning so onBindViewHolder can rely on it.
                    CardView cardView = (CardView) view;
                    holder.binding = new ListItemPromoConditionItemBinding(descriptionView, nameView, typeView);
                    return holder;
                }
            }
        }
        // For example, a layout lacking tv_type but holding the other two views yields a message
        // ending in id/tv_type.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        final PromoConditionItem item = (PromoConditionItem) getItem(position);

        ListItemPromoConditionItemBinding binding = viewHolder.binding;
        binding.text2.setText(item.getName());
        binding.text3.setText(App.context.getString(R.string.promo_condition_type_val, item.getTypeName()));

        String descriptionStr = App.context.getString(R.string.promo_condition_val_val, item.describe());
        TextView text1 = binding.text1;
        text1.setText(descriptionStr);


        // The type view is the one given two colours here.
        TextView typeView = binding.text3;

        // Highlighting runs after setText because it works from the text read back from each view;
        // the name text is left uncoloured.
        StringHelper.highlightParts(typeView, typeView.getText().toString(), ": ", new int[]{
                App.context.getColor(R.color.black),
                App.context.getColor(R.color.primary)});
        StringHelper.highlightParts(text1, text1.getText().toString(), ": ", new int[]{
                App.context.getColor(R.color.black),
                App.context.getColor(R.color.primary)});
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder right after construction, not by the constructor.
         */
        public ListItemPromoConditionItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
