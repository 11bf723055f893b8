/*
 * Builds and fills the rows of a visit's stage list: each row shows a stage's name, description,
 * logo and a state icon, plus an optional menu icon. onCreateViewHolder checks that the row layout
 * has every required child view and wraps them in a binding. onBindViewHolder works out, from an
 * app setting, the stage's deviation reasons and the visit's no-order reason, whether the menu
 * icon is shown. Tapping the icon opens a popup that starts one of two dialog fragments with
 * bundle arguments. Callers set visitId and outOfRoute before rows are bound, since both are read
 * at bind time and again at click time.
 */
package ru.ixvivex.flugersale.trader.activity.visit;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.databinding.ListItemVisitStageBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.DeviationReasonAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.VisitStageItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;

public final class VisitStageItemAdapter extends BaseRecyclerAdapterAbstract {

    /**
     * Visit whose recorded deviations and no-order reason are queried, and which is passed to both
     * dialogs as "in_v_id".
     */
    public int visitId;
    /**
     * When true, no menu icon is offered for any stage, because both button flags below start with
     * !outOfRoute.
     */
    public boolean outOfRoute;

    public VisitStageItemAdapter(FragmentActivity context) {
        attachActivity(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the row itself.
        View itemView = inflater.inflate(R.layout.list_item_visit_stage, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // Tracks the view being checked so the exception names the first one absent; e.g. if
        // iv_menu is found but iv_stage_logo is not, the message names iv_stage_logo.
        int missingId = R.id.iv_menu;
        MaterialIconView ivMenu = ViewBindings.findChildViewById(itemView, R.id.iv_menu);
        if (ivMenu != null) {
            missingId = R.id.iv_stage_logo;
            ImageView ivStageLogo = ViewBindings.findChildViewById(itemView, R.id.iv_stage_logo);
            if (ivStageLogo != null) {
                missingId = R.id.iv_stage_logo_container;
                // This container and ll_container are only checked for presence; they are not
                // stored in the binding.
                if ((FrameLayout) ViewBindings.findChildViewById(itemView, R.id.iv_stage_logo_container) != null) {
                    missingId = R.id.iv_stage_state;
                    MaterialIconView ivStageState = ViewBindings.findChildViewById(itemView, R.id.iv_stage_state);
                    if (ivStageState != null) {
                        missingId = R.id.ll_container;
                        if ((LinearLayout) ViewBindings.findChildViewById(itemView, R.id.ll_container) != null) {
                            missingId = R.id.tv_stage_description;
                            AppCompatTextView tvStageDescription = ViewBindings.findChildViewById(itemView,
                                    R.id.tv_stage_description);
                            if (tvStageDescription != null) {
                                missingId = R.id.tv_stage_name;
                                AppCompatTextView tvStageName = ViewBindings.findChildViewById(itemView, R.id.tv_stage_name);
                                if (tvStageName != null) {
                                    viewHolder.binding = new ListItemVisitStageBinding(ivStageLogo, tvStageDescription, tvStageName, ivMenu, ivStageState);
                                    return viewHolder;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // A null item returns early, leaving whatever the recycled row last showed.
        final VisitStageItem item = (VisitStageItem) getItem(position);
        if (item == null) {
            return;
        }
        final boolean showDeviationReasonBtn;
        // A deviation reason can only be offered for an in-route stage that is not yet filled.
        if (!outOfRoute && !item.isFilled()) {
            // Default 1 means deviation reasons stay allowed when the setting cannot be parsed.
            int allowDefineReason = 1;
            try {
                allowDefineReason = Integer.parseInt(AppSettings.findSetting("allow_define_required_visit_stage_deviation_reason").getValue());
            } catch (NumberFormatException ex) {
                // a missing or non-numeric setting keeps the default
            }
            // True when the setting is positive, the stage key has deviation reasons, and neither
            // a reason is already recorded for this stage in this visit nor, for order_goods, a
            // no-order reason is set. The key's single quotes are doubled for the SQL literal.
            // Example: setting 1, reasons exist, query returns 0, key order_goods, no-order reason
            // id 5 gives false.
            showDeviationReasonBtn = allowDefineReason > 0
                    && DeviationReasonAgent.hasReasons(item.getKey())
                    && !(AppDBHelper.getInstance().queryInt("SELECT \tIFNULL(vd.deviation_reason_id, 0) FROM visit_stages vs LEFT JOIN deviation_reasons_types drt ON drt.key = vs.key LEFT JOIN visit_deviations vd ON vd.deviation_reason_type_id = drt.id\tAND vd.visit_id = ? WHERE vs.key = '" + item.getKey().replace("'", "''") + "'", visitId) > 0
                    || item.getKey().equals("order_goods") && VisitAgent.getReasonNoOrderId(visitId) > 0);
        } else {
            showDeviationReasonBtn = false;
        }

        // The order_goods stage also gets the menu while no no-order reason has been chosen.
        boolean showMoreBtn = item.getKey().equals("order_goods")
                && !outOfRoute
                && !item.isFilled()
                && VisitAgent.getReasonNoOrderId(visitId) == 0;
        // Обработка видимости кнопок
        if (item.getKey().equals("order_goods")) {
            // For order_goods either flag shows the icon, because its popup can hold both actions.
            if (showDeviationReasonBtn || showMoreBtn) {
                viewHolder.binding.ivMenu.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
                viewHolder.binding.ivMenu.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.binding.ivMenu.setVisibility(showDeviationReasonBtn ? View.VISIBLE : View.INVISIBLE);
        }
        // Обработка обработчика нажатия
        if (viewHolder.binding.ivMenu.getVisibility() == View.VISIBLE) {
            viewHolder.binding.ivMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to the menu icon of this row.
                    PopupMenu popupMenu = new PopupMenu(activity, viewHolder.binding.ivMenu);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    if (item.getKey().equals("order_goods")) {
                        inflater.inflate(R.menu.list_item_visit_stage_item_order_product, popupMenu.getMenu());
                        // Recomputed at click time, so a no-order reason set after binding hides
                        // this action.
                        boolean showNoOrderReason = !outOfRoute
                                && !item.isFilled()
                                && VisitAgent.getReasonNoOrderId(visitId) == 0;
                        // The deviation action uses the flag captured at bind time.
                        popupMenu.getMenu().findItem(R.id.li_action_set_up_deviation).setVisible(showDeviationReasonBtn);
                        popupMenu.getMenu().findItem(R.id.li_action_set_up_reason_no_order).setVisible(showNoOrderReason);
                    } else {
                        // Other stages get the plain menu; only the deviation item id is handled
                        // for them below.
                        inflater.inflate(R.menu.list_item_visit_stage_item, popupMenu.getMenu());
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Bundle args = new Bundle();
                            if (menuItem.getItemId() == R.id.li_action_set_up_deviation) {
                                // These argument keys carry the visit and the stage's current
                                // deviation type, reason, key and name into the dialog.
                                args.putInt("in_v_id", VisitStageItemAdapter.this.visitId);
                                args.putInt("in_vs_dev_r_t_id", item.getDeviationReasonTypeId());
                                args.putInt("in_vs_d_r_id", item.getDeviationReasonId());
                                args.putString("in_vs_key", item.getKey());
                                args.putString("in_vs_name", item.getName());

                                SetUpVisitStageDeviationDialogFragment dialogFragment = new SetUpVisitStageDeviationDialogFragment();
                                dialogFragment.setArguments(args);
                                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                                dialogFragment.show(activity.getSupportFragmentManager(), "set_up_vs_deviation_dialog");

                            } else if (menuItem.getItemId() == R.id.li_action_set_up_reason_no_order) {
                                args.putInt("in_v_id", VisitStageItemAdapter.this.visitId);
                                // The current no-order reason id is fetched at click time; the two
                                // booleans pick the no-order mode of the dialog, not the
                                // out-of-route mode.
                                args.putInt("in_r_v_no_order_id", VisitAgent.getReasonNoOrderId(visitId));
                                args.putBoolean("in_set_up_r_v_no_order", true);
                                args.putBoolean("in_set_up_r_v_out_of_route", false);

                                SetUpVisitDeviationDialogFragment dialogFragment = new SetUpVisitDeviationDialogFragment();
                                dialogFragment.setArguments(args);
                                // Resets the static confirmationRunnable shared by every instance
                                // of the dialog class, so this launch does not carry one set
                                // earlier.
                                SetUpVisitDeviationDialogFragment.confirmationRunnable = null;
                                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                                dialogFragment.show(activity.getSupportFragmentManager(), "set_up_v_deviation_dialog");
                            }
                            // Returns true for any item, so every click counts as handled.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        }
        viewHolder.binding.tvStageName.setText(item.getName());
        if (viewHolder.binding.tvStageDescription != null) {
            viewHolder.binding.tvStageDescription.setText(item.getDescription());
        }
        viewHolder.binding.ivStageLogo.setImageResource(item.getLogoResId());
        // A transparent background keeps only the logo drawable visible.
        viewHolder.binding.ivStageLogo.setBackgroundColor(App.instance.getColor(R.color.transparent));

        // The state icon follows a priority: filled shows a check; else required with no reason
        // shows an alert; else any recorded reason shows a rejected mark; else it is hidden.
        // Example: required, unfilled, reason id 3 gives the rejected mark.
        if (item.isFilled()) {
            viewHolder.binding.ivStageState.setVisibility(View.VISIBLE);
            viewHolder.binding.ivStageState.setImageDrawable(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.CHECK_CIRCLE_OUTLINE, 32, R.color.filled_item_highlight));
        } else {
            if (item.isRequired() && item.getDeviationReasonId() == 0) {
                viewHolder.binding.ivStageState.setVisibility(View.VISIBLE);
                viewHolder.binding.ivStageState.setImageDrawable(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.ALERT_CIRCLE_OUTLINE, 32, R.color.required_item_highlight));
            } else {
                if (item.getDeviationReasonId() > 0) {
                    viewHolder.binding.ivStageState.setVisibility(View.VISIBLE);
                    viewHolder.binding.ivStageState.setImageDrawable(ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.DO_NOT_DISTURB, 32, R.color.rejected_item_highlight));
                } else {
                    viewHolder.binding.ivStageState.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Holds the binding that onCreateViewHolder assigns after checking the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemVisitStageBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
