/*
 * Shows a list of trade point attribute rows, each with a name and a current value, and opens an
 * editor when a row that has a key is tapped. onCreateViewHolder inflates a row and attaches its
 * binding. onBindViewHolder fills in the name and the value text from
 * TradePointPropertiesAgent.loadAttributesText and routes taps to showAttributeDialog.
 * showAttributeDialog switches on the item key: comment and signboard get a text dialog, eguis and
 * alc_sale get a checkbox dialog, and seven other keys get a chooser dialog. Saves update the
 * shared TradePointProfile.attributes object; text and checkbox saves also write the trade_points
 * row for tradePointId.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;
import com.rengwuxian.materialedittext.MaterialEditText;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.ListItemTradePointProfileGroupItemBinding;
import ru.ixvivex.flugersale.databinding.ViewTradePointProfileCheckboxesBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesBusinessRegionChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesCategoryChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesFormatChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesNetworkChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesSalesChannelChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesStatusChooser;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.AttributesTypeChooser;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupPropertiesItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.base.BaseDialogFragment;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public final class AttributesGroupAdapter extends BaseRecyclerAdapterAbstract {

    /**
     * Holds the binding of the checkbox dialog opened most recently. It is replaced on every eguis
     * or alc_sale open, and both the toggle and save listeners read the selector through this
     * field rather than through a local.
     */
    public ViewTradePointProfileCheckboxesBinding checkboxesBinding;
    /**
     * The row id used in the where-argument of every trade_points update made here, and passed to
     * loadAttributesText together with each item id.
     */
    public final int tradePointId;
    /**
     * Prompt set as the message of the comment, signboard, eguis and alc_sale dialogs.
     */
    @State
    String mMessage = "Введите актуальные данные:";

    /**
     * attachActivity hands the activity to the base class. adapter.activity is later used to
     * inflate dialog views, build dialogs, show toasts and reach the support fragment manager.
     */
    public AttributesGroupAdapter(FragmentActivity context, int tradePointId) {
        attachActivity(context);
        this.tradePointId = tradePointId;
    }

    /**
     * Static, so the adapter is passed in explicitly. For the four inline-dialog keys, dialog and
     * dialogKey stay null and the chooser block after the switch is skipped. A key that matches no
     * case does nothing at all.
     */
    public static void showAttributeDialog(final AttributesGroupAdapter adapter, final PropertyGroupPropertiesItem groupItem, final ViewHolder holder) {
        BaseDialogFragment dialog = null;
        String key = groupItem.getKey();
        String dialogKey = null;
        // The trade point id is passed to the text loader
        // together with the group item's own id.
        final int tradePointId = adapter.tradePointId;
        // A null key would throw here. Calls from onBindViewHolder are safe from this because the
        // click listener is set only when the key is non-empty.
        switch (key) {
            case "trade_point_attributes_comment": {
                final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                // Inflated with a null parent because the builder's setView attaches it to the
                // dialog.
                @SuppressLint("InflateParams") final View view = View.inflate(adapter.activity, R.layout.view_trade_point_profile_material_edit_text, null);
                dialogFragment.createBuilder(adapter.activity).setIcon(R.drawable.ic_dialog_information_sangin)
                        .setTitle(R.string.trade_point_profile_contractor_comment)
                        .setView(view)
                        .setMessage(adapter.mMessage)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.save, (dialog1, which) -> {
                                    // The field is looked up and read only when Save is pressed,
                                    // so it gets whatever the user typed.
                                    String comment = ((MaterialEditText) view.findViewById(R.id.dialog_text_view))
                                            .getText().toString();
                                    // The row shows the new text at once, without reloading it
                                    // from loadAttributesText.
                                    holder.binding.groupInfo.setText(comment);
                                    dialogFragment.dismiss();
                                    // The in-memory attributes are updated first, then the comment
                                    // column of the matching row; for example, tradePointId 42
                                    // becomes the where-argument "42".
                                    TradePointProfile.attributes.setComment(comment);
                                    ContentValues updateValues = new ContentValues();
                                    updateValues.put("comment", comment);
                                    AppDBHelper.getInstance().updateRows("trade_points", "id = ? ",
                                            new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                                    Toast.makeText(adapter.activity,
                                            adapter.activity.getString(R.string.data_saved),
                                            Toast.LENGTH_SHORT).show();
                                }
                        );
                // Back presses and outside touches cannot close the dialog, so it ends only
                // through Close or Save.
                dialogFragment.setCancelable(false);
                // All inline dialogs in this method share the tag "alert_dialog".
                dialogFragment.show(adapter.activity.getSupportFragmentManager(), "alert_dialog");
                break;
            }
            // Chooser cases only pick the dialog class and its fragment tag; the dialog is styled
            // and shown after the switch.
            case "trade_point_attributes_sales_channel":
                dialog = new AttributesSalesChannelChooser();
                dialogKey = "tnv_sale_channel_set_up_dialog";
                break;
            case "trade_point_attributes_business_region":
                dialog = new AttributesBusinessRegionChooser();
                dialogKey = "tnv_business_set_up_dialog";
                break;
            case "trade_point_attributes_tradepoint_type":
                dialog = new AttributesTypeChooser();
                dialogKey = "tnv_type_set_up_dialog";
                break;
            case "trade_point_attributes_client_status":
                dialog = new AttributesStatusChooser();
                dialogKey = "tnv_attribute_set_up_dialog";
                break;
            case "trade_point_attributes_tradepoint_category":
                dialog = new AttributesCategoryChooser();
                dialogKey = "tnv_category_set_up_dialog";
                break;
            case "trade_point_attributes_trade_network":
                dialog = new AttributesNetworkChooser();
                dialogKey = "tnv_network_set_up_dialog";
                break;
            case "trade_point_attributes_tradepoint_format":
                dialog = new AttributesFormatChooser();
                dialogKey = "tnv_format_set_up_dialog";
                break;
            case "trade_point_attributes_eguis": {
                // Refreshes the row from stored data before the dialog opens. If the loaded text
                // is empty, the row keeps whatever it already showed.
                String title = TradePointPropertiesAgent.loadAttributesText(groupItem.getId(), tradePointId);
                if (!TextUtils.isEmpty(title)) {
                    holder.binding.groupInfo.setText(title);
                }
                final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                // A new checkbox view is inflated on each open, so no state carries over from an
                // earlier dialog.
                adapter.checkboxesBinding = ViewTradePointProfileCheckboxesBinding.inflate(adapter.inflater);
                // The initial check state comes from attributes.getEguis(). Checked shows
                // signPositive and hides signNegative; unchecked does the reverse.
                if (TradePointProfile.attributes.getEguis()) {
                    adapter.checkboxesBinding.selector.setChecked(true);
                    adapter.checkboxesBinding.signNegative.setVisibility(View.GONE);
                    adapter.checkboxesBinding.signPositive.setVisibility(View.VISIBLE);
                } else {
                    adapter.checkboxesBinding.selector.setChecked(false);
                    adapter.checkboxesBinding.signNegative.setVisibility(View.VISIBLE);
                    adapter.checkboxesBinding.signPositive.setVisibility(View.GONE);
                }
                // Keeps the sign icons in step with the checkbox. Inside this callback isChecked
                // equals selector.isChecked(), so exactly one branch runs for each change.
                adapter.checkboxesBinding.selector.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (adapter.checkboxesBinding.selector.isChecked() && isChecked) {
                        adapter.checkboxesBinding.signNegative.setVisibility(View.GONE);
                        adapter.checkboxesBinding.signPositive.setVisibility(View.VISIBLE);
                    }
                    if (!adapter.checkboxesBinding.selector.isChecked() && !isChecked) {
                        adapter.checkboxesBinding.signNegative.setVisibility(View.VISIBLE);
                        adapter.checkboxesBinding.signPositive.setVisibility(View.GONE);
                    }
                });
                // The message and the checkbox view are shown together; Close passes a null
                // listener, so it only dismisses.
                dialogFragment.createBuilder(adapter.activity).setIcon(R.drawable.ic_dialog_information_sangin)
                        .setTitle(R.string.eguis_title)
                        .setView(adapter.checkboxesBinding.rootView)
                        .setMessage(adapter.mMessage)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.save, (dialog1, which) -> {
                            // The checkbox is read only on Save. Toggling and then pressing Close
                            // changes neither the attributes nor the database.
                            final boolean egFlag = adapter.checkboxesBinding.selector.isChecked();
                            if (egFlag) {
                                // Checked shows the yes string and stores 1 in eguis. Unchecked
                                // shows contract_value_set_empty and stores 0, so the column only
                                // receives 0 or 1.
                                holder.binding.groupInfo.setText(R.string.yes);
                                TradePointProfile.attributes.setEguis(true);
                                ContentValues updateValues = new ContentValues();
                                updateValues.put("eguis", 1);
                                DBHelper helper = AppDBHelper.getInstance();
                                helper.updateRows("trade_points", "id = ? ",
                                        new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                            } else {
                                holder.binding.groupInfo.setText(R.string.contract_value_set_empty);
                                TradePointProfile.attributes.setEguis(false);
                                ContentValues updateValues = new ContentValues();
                                updateValues.put("eguis", 0);
                                DBHelper helper = AppDBHelper.getInstance();
                                helper.updateRows("trade_points", "id = ? ",
                                        new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                            }
                            // The toast is shown after either branch has written its value.
                            Toast.makeText(adapter.activity,
                                    adapter.activity.getString(R.string.data_saved),
                                    Toast.LENGTH_SHORT).show();
                        });
                dialogFragment.setCancelable(false);
                dialogFragment.show(adapter.activity.getSupportFragmentManager(), "alert_dialog");
                break;
            }
            // Follows the same load, inflate, toggle and save steps as eguis, but reads getAlcSale
            // and writes the alc_sale column.
            case "trade_point_attributes_alc_sale": {
                String title = TradePointPropertiesAgent.loadAttributesText(groupItem.getId(), tradePointId);
                if (!TextUtils.isEmpty(title)) {
                    holder.binding.groupInfo.setText(title);
                }
                final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                adapter.checkboxesBinding = ViewTradePointProfileCheckboxesBinding.inflate(adapter.inflater);
                // Initial state comes from attributes.getAlcSale(), with the icons set the same
                // way as in the eguis dialog.
                if (TradePointProfile.attributes.getAlcSale()) {
                    adapter.checkboxesBinding.selector.setChecked(true);
                    adapter.checkboxesBinding.signNegative.setVisibility(View.GONE);
                    adapter.checkboxesBinding.signPositive.setVisibility(View.VISIBLE);
                } else {
                    adapter.checkboxesBinding.selector.setChecked(false);
                    adapter.checkboxesBinding.signNegative.setVisibility(View.VISIBLE);
                    adapter.checkboxesBinding.signPositive.setVisibility(View.GONE);
                }
                adapter.checkboxesBinding.selector.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (adapter.checkboxesBinding.selector.isChecked() && isChecked) {
                        adapter.checkboxesBinding.signNegative.setVisibility(View.GONE);
                        adapter.checkboxesBinding.signPositive.setVisibility(View.VISIBLE);
                    }
                    if (!adapter.checkboxesBinding.selector.isChecked() && !isChecked) {
                        adapter.checkboxesBinding.signNegative.setVisibility(View.VISIBLE);
                        adapter.checkboxesBinding.signPositive.setVisibility(View.GONE);
                    }
                });
                dialogFragment.createBuilder(adapter.activity).setIcon(R.drawable.ic_dialog_information_sangin)
                        .setTitle(R.string.alc_sale_allowed_title)
                        .setView(adapter.checkboxesBinding.rootView)
                        .setMessage(adapter.mMessage)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.save, (dialog1, which) -> {
                            // Checked stores 1 and shows yes; unchecked stores 0 and shows
                            // contract_value_set_empty.
                            final boolean alcSaleFlag = adapter.checkboxesBinding.selector.isChecked();
                            if (alcSaleFlag) {
                                holder.binding.groupInfo.setText(R.string.yes);
                                TradePointProfile.attributes.setAlcSale(true);
                                ContentValues updateValues = new ContentValues();
                                updateValues.put("alc_sale", 1);
                                DBHelper helper = AppDBHelper.getInstance();
                                helper.updateRows("trade_points", "id = ? ",
                                        new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                            } else {
                                holder.binding.groupInfo.setText(R.string.contract_value_set_empty);
                                TradePointProfile.attributes.setAlcSale(false);
                                ContentValues updateValues = new ContentValues();
                                updateValues.put("alc_sale", 0);
                                DBHelper helper = AppDBHelper.getInstance();
                                helper.updateRows("trade_points", "id = ? ",
                                        new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                            }
                            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.data_saved),
                                    Toast.LENGTH_SHORT).show();
                        });
                dialogFragment.setCancelable(false);
                dialogFragment.show(adapter.activity.getSupportFragmentManager(), "alert_dialog");
                break;
            }
            // A text dialog like the comment one, but it sets a hint and keeps a direct reference
            // to the field.
            case "trade_point_attributes_signboard": {
                final AlertDialogFragment dialogFragment = new AlertDialogFragment();
                @SuppressLint("InflateParams") final View view = View.inflate(adapter.activity, R.layout.view_trade_point_profile_material_edit_text, null);
                // The field is captured here, so the save lambda reads it without another
                // findViewById.
                final MaterialEditText text = view.findViewById(R.id.dialog_text_view);
                text.setHint(R.string.signature_hint);
                dialogFragment.createBuilder(adapter.activity).setIcon(R.drawable.ic_dialog_information_sangin)
                        .setTitle(R.string.trade_point_profile_attributes_signboard)
                        .setView(view)
                        .setMessage(adapter.mMessage)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.save, (dialog1, which) -> {
                                    String signboard = text.getText().toString();
                                    holder.binding.groupInfo.setText(signboard);
                                    // Dismissed explicitly before the data is written.
                                    dialogFragment.dismiss();
                                    // The row, the in-memory attributes and the signboard column
                                    // all receive the same string, which can be empty.
                                    TradePointProfile.attributes.setSignboard(signboard);
                                    ContentValues updateValues = new ContentValues();
                                    updateValues.put("signboard", signboard);
                                    AppDBHelper.getInstance().updateRows("trade_points", "id = ? ",
                                            new String[]{String.valueOf(adapter.tradePointId)}, updateValues);
                                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.data_saved),
                                            Toast.LENGTH_SHORT).show();
                                }
                        );
                dialogFragment.setCancelable(false);
                dialogFragment.show(adapter.activity.getSupportFragmentManager(), "alert_dialog");
                break;
            }
        }

        // Only reached for the seven chooser keys, the only cases that assign dialog.
        if (dialog != null) {
            // Copied into a final local so the anonymous callback below can capture it.
            final BaseDialogFragment finalDialog = dialog;
            finalDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
            // Each chooser is shown under its own tag from the switch.
            finalDialog.show(adapter.activity.getSupportFragmentManager(), dialogKey);
            // Once the chooser is closed, store the selected id and refresh the shown value
            adapter.activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                    super.onFragmentViewDestroyed(fm, f);
                    // Unregisters on its first call, so each open copies a chooser result at most
                    // once.
                    adapter.activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
                    // Each case casts finalDialog to the same chooser class created for that key
                    // above, so the cast matches what was built. getReasonId supplies the chosen
                    // id for the matching attributes setter.
                    switch (groupItem.getKey()) {
                        case "trade_point_attributes_sales_channel":
                            TradePointProfile.attributes.setSalesChannelId(((AttributesSalesChannelChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_business_region":
                            TradePointProfile.attributes.setBusinessRegionId(((AttributesBusinessRegionChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_tradepoint_type":
                            TradePointProfile.attributes.setTradeTypeId(((AttributesTypeChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_client_status":
                            TradePointProfile.attributes.setTradeStatusId(((AttributesStatusChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_tradepoint_category":
                            TradePointProfile.attributes.setTradeCategoryId(((AttributesCategoryChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_trade_network":
                            TradePointProfile.attributes.setTradeNetworkId(((AttributesNetworkChooser) finalDialog).getReasonId());
                            break;
                        case "trade_point_attributes_tradepoint_format":
                            TradePointProfile.attributes.setTradeFormatId(((AttributesFormatChooser) finalDialog).getReasonId());
                            break;
                    }
                    // After the id is stored, the row text is reloaded and set even when empty,
                    // unlike onBindViewHolder, which leaves a blank row blank.
                    String savedValue = TradePointPropertiesAgent.loadAttributesText(groupItem.getId(), adapter.tradePointId);
                    holder.binding.groupInfo.setText(savedValue);
                }
            }, false);
        }
    }

    /**
     * Holders are reused, so the state icon is hidden and the value text is cleared before new
     * data goes in; otherwise a previous row's value could show through.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final PropertyGroupPropertiesItem groupItem = (PropertyGroupPropertiesItem) getItem(position);
        holder.binding.groupName.setText(groupItem.getName());
        ListItemTradePointProfileGroupItemBinding binding = holder.binding;
        binding.stateIcon.setVisibility(View.GONE);
        binding.groupInfo.setText("");
        // Rows with an empty key show only their name and get no click listener set here.
        if (!TextUtils.isEmpty(groupItem.getKey())) {
            // The value comes from the item id and this adapter's tradePointId.
            String title = TradePointPropertiesAgent.loadAttributesText(groupItem.getId(), tradePointId);
            // An empty loaded text leaves groupInfo empty, as cleared above.
            if (!TextUtils.isEmpty(title)) {
                binding.groupInfo.setText(title);
            }
            // The listener captures this holder and item, so dialogs write their result into the
            // row that was tapped.
            View.OnClickListener listener = v -> showAttributeDialog(this, groupItem, holder);
            binding.container.setOnClickListener(listener);
        }
    }

    /**
     * The row is inflated against the parent without attaching it, as RecyclerView attaches it
     * later. The binding is set right after the holder is constructed.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View row = inflater.inflate(R.layout.list_item_trade_point_profile_group_item, parent, false);
        final ViewHolder holder = new ViewHolder(row);
        holder.binding = ListItemTradePointProfileGroupItemBinding.bind(row);
        return holder;
    }

    /**
     * Holds the row binding. It is assigned in onCreateViewHolder, and binding code and dialogs
     * use it to reach groupName, groupInfo, stateIcon and container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemTradePointProfileGroupItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
