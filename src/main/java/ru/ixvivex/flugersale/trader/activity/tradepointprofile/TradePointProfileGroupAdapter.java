/*
 * Binds each property group of a trade point profile to a list row, showing the group's name, a
 * completeness icon and a short text summary of its values. Rows are inflated from one layout, and
 * its generated binding is kept on the nested holder. For known group keys, completeness comes
 * from TradePointHelper checks and the summary from values already held in TradePointProfile's
 * static fields, falling back to agents that load by the adapter's ids. The trade point attribute
 * group and keyless groups are summarised by direct database queries. tradePointId and
 * contractorId must be set before rows are bound, since the checks, agents and queries read them
 * on every bind.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.base.pojo.agent.Logger;
import ru.ixvivex.flugersale.base.pojo.entity.LogItem;
import ru.ixvivex.flugersale.databinding.ListItemTradePointProfileGroupItemBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.ResourcesHelper;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractProfileAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContractorAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.PropertyGroupItem;
import ru.ixvivex.framework.adapter.BaseRecyclerAdapterAbstract;
import ru.ixvivex.framework.helper.StringHelper;

/**
 * Reads its items through getItem and inflates rows through the inherited inflater, so both must
 * be supplied by the base adapter before any binding happens.
 */
public final class TradePointProfileGroupAdapter extends BaseRecyclerAdapterAbstract {

    /**
     * Passed to the completeness checks, the address agent and both queries, and also concatenated
     * straight into the attribute query's trade point join.
     */
    public int tradePointId;
    /**
     * Used only as the lookup key when no contractor or contract is held in TradePointProfile.
     */
    public int contractorId;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View convertView = inflater.inflate(R.layout.list_item_trade_point_profile_group_item, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The binding is created once per holder here, so onBindViewHolder only updates its views
        // and never searches the layout again.
        holder.binding = ListItemTradePointProfileGroupItemBinding.bind(convertView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Every item is expected to be a PropertyGroupItem, and any other type fails this cast.
        PropertyGroupItem item = (PropertyGroupItem) getItem(position);

        vh.binding.groupName.setText(item.getName());
        boolean isFilled;
        // A group's key picks a dedicated completeness check. Any other key, including null, falls
        // to the per-group additional property check. A null key is switched on as an empty one,
        // so it also reaches the null-safe branch below.
        switch (item.getKey() == null ? "" : item.getKey()) {
            case "contractor":
                isFilled = TradePointHelper.hasContractorFilled();
                break;
            case "contract":
                isFilled = TradePointHelper.hasContractFilled();
                break;
            case "address":
                isFilled = TradePointHelper.hasAddressFilled(tradePointId);
                break;
            case "contacts":
                isFilled = TradePointHelper.hasContactsFilled(tradePointId);
                break;
            case "trade_point_attributes":
                isFilled = TradePointHelper.hasAttributesFilled();
                break;
            default:
                isFilled = TradePointHelper.hasAdditionalProperties(item.getId(), tradePointId);
                break;
        }

        // The icon is set on every bind because holders are reused, so visibility has to be reset
        // in every branch. A filled group gets the check icon, an unfilled required group gets the
        // alert icon, and any other group hides the icon.
        if (isFilled) {
            vh.binding.stateIcon.setVisibility(View.VISIBLE);
            Drawable itemStateIcon = ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.CHECK_CIRCLE_OUTLINE, 32, R.color.filled_item_highlight);
            vh.binding.stateIcon.setImageDrawable(itemStateIcon);
        } else {
            if (item.isRequired()) {
                vh.binding.stateIcon.setVisibility(View.VISIBLE);
                Drawable itemStateIcon = ResourcesHelper.createIconDrawable(MaterialDrawableBuilder.IconValue.ALERT_CIRCLE_OUTLINE, 32, R.color.required_item_highlight);
                vh.binding.stateIcon.setImageDrawable(itemStateIcon);
            } else {
                vh.binding.stateIcon.setVisibility(View.GONE);
            }
        }

        // A non-empty key picks a key-specific summary, while a null or empty key goes to the
        // generic property summary in the else branch. A non-empty key that matches no case clears
        // the text through the default branch.
        if (!TextUtils.isEmpty(item.getKey())) {
            switch (item.getKey()) {
                case "contractor":

                    ContractorItem contractor;
                    // A contractor held in the profile screen takes precedence over the one loaded
                    // by contractorId.
                    if (TradePointProfile.contractor != null) {
                        contractor = TradePointProfile.contractor;
                    } else {
                        contractor = ContractorAgent.loadContractorItem(contractorId);
                    }
                    vh.binding.groupInfo.setText(contractor.getName());
                    break;
                case "contract":

                    ContractItem contract;
                    // As with the contractor, the contract held in the profile is used first, and
                    // only if it is absent is the contract profile loaded by contractorId.
                    if (TradePointProfile.contract != null) {
                        contract = TradePointProfile.contract;
                    } else {
                        contract = ContractProfileAgent.getContractProfile(contractorId);
                    }

                    vh.binding.groupInfo.setText(contract.getNumber());
                    break;
                case "address":
                    AddressItem address;
                    // The address is read from the profile first and then loaded by tradePointId;
                    // when both give null, groupInfo is left as it was.
                    if (TradePointProfile.address != null) {
                        address = TradePointProfile.address;
                    } else {
                        address = AddressAgent.loadAddressItem(tradePointId);
                    }
                    if (address != null) {
                        vh.binding.groupInfo.setText(address.getAddress());
                    }
                    break;
                case "contacts":
                    List<ContactPersonItem> contactPersons = null;
                    // The summary comes only from the in-memory list in TradePointProfile, and an
                    // empty list clears the text in the else branch below.
                    if (TradePointProfile.contactPersons.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("trade_point_id", tradePointId);
                        contactPersons = TradePointProfile.contactPersons;
                    }
                    if (contactPersons != null) {
                        StringBuilder contactsText = new StringBuilder();
                        // Each person adds one newline-terminated line of the form "name -
                        // position", so two persons give two lines.
                        for (ContactPersonItem person : contactPersons) {
                            int index = contactPersons.indexOf(person);
                            contactsText.append(TradePointProfile.contactPersons.get(index).getName() + " - " + TradePointProfile.contactPersons.get(index).getPosition() + "\n");
                        }
                        vh.binding.groupInfo.setText(contactsText);
                    } else {
                        vh.binding.groupInfo.setText("");
                    }
                    break;
                case "trade_point_attributes":
                    // The group id filters the query to the properties of this group through the
                    // WHERE clause.
                    int groupId = item.getId();
                    Cursor cursor = null;
                    String attributeInfo = "";

                    // Values edited in the profile take precedence over the stored trade point columns
                    String category = " ";
                    // Each fragment is spliced into a join condition. With attributes held whose
                    // category id is 7, it reads "tppc.id =  7 ". Without attributes it names the
                    // column of the joined trade point row t, so the stored id is used instead.
                    if (TradePointProfile.attributes == null) category += "t.trade_point_category_id ";
                    else category += TradePointProfile.attributes.getTradeCategoryId() + " ";
                    String network = " ";
                    if (TradePointProfile.attributes == null) network += "t.trade_network_id ";
                    else network += TradePointProfile.attributes.getTradeNetworkId() + " ";
                    String channel = " ";
                    if (TradePointProfile.attributes == null) channel += "t.sales_channel_id ";
                    else channel += TradePointProfile.attributes.getSalesChannelId() + " ";
                    String region = " ";
                    if (TradePointProfile.attributes == null) region += "t.business_region_id ";
                    else region += TradePointProfile.attributes.getBusinessRegionId() + " ";
                    String status = " ";
                    if (TradePointProfile.attributes == null) status += "t.trade_point_status_id ";
                    else status += TradePointProfile.attributes.getTradeStatusId() + " ";
                    String type = " ";
                    if (TradePointProfile.attributes == null) type += "t.trade_point_type_id ";
                    else type += TradePointProfile.attributes.getTradeTypeId() + " ";
                    String format = " ";
                    if (TradePointProfile.attributes == null) format += "t.trade_point_format_id ";
                    else format += TradePointProfile.attributes.getTradeFormatId() + " ";

                    try {
                        // The bound arguments fill the placeholders in order: nine property keys
                        // for the CASE columns, then tradePointId for the values join, the group
                        // id, and two keys excluded by the WHERE clause. Each CASE yields a value
                        // only on the row whose own key matches, so a row carries at most one
                        // non-null display column. For eguis and alc_sale, a positive column gives
                        // 'Да', and zero, a negative value or a missing trade point row gives
                        // 'Нет'. Only groups marked for mobile display and not deleted return
                        // rows.
                        cursor = AppDBHelper.getInstance().rawQuery(
                                "SELECT " +
                                        "    tpp.name AS name, " +
                                        "    tpp.key AS key, " +
                                        "    CASE WHEN tpp.key = ? THEN tppc.name END AS category, " +
                                        "    CASE WHEN tpp.key = ? THEN tn.name END AS network, " +
                                        "    CASE WHEN tpp.key = ? THEN sc.name END AS channel, " +
                                        "    CASE WHEN tpp.key = ? THEN br.name END AS business_region, " +
                                        "    CASE WHEN tpp.key = ? THEN ts.name END AS status, " +
                                        "    CASE WHEN tpp.key = ? THEN tt.name END AS type, " +
                                        "    CASE WHEN tpp.key = ? THEN tf.name END AS format, " +
                                        "\t CASE WHEN tpp.key = ? THEN " +
                                        "\t\tCASE WHEN t.eguis > 0 " +
                                        "\t\t\tTHEN 'Да' " +
                                        "\t\t\tELSE 'Нет' END END AS eguis, " +
                                        "\t CASE WHEN tpp.key = ? THEN " +
                                        "\t\t\tCASE WHEN t.alc_sale > 0" +
                                        "\t\t\tTHEN 'Да' " +
                                        "\t\t\tELSE 'Нет' END END AS alc_sale" +
                                        " FROM trade_point_properties tpp" +
                                        " LEFT JOIN trade_point_properties_groups tppg ON tppg.id = tpp.group_id" +
                                        " LEFT JOIN trade_point_properties_values tppv ON tppv.property_id = tpp.id" +
                                        "     AND tppv.trade_point_id = ?" +
                                        " LEFT JOIN trade_points t ON t.id = " + tradePointId +
                                        " LEFT JOIN trade_point_categories tppc ON tppc.id = " + category +
                                        " LEFT JOIN trade_networks tn ON tn.id = " + network +
                                        " LEFT JOIN sales_channels sc ON sc.id = " + channel +
                                        " LEFT JOIN business_regions br ON br.id = " + region +
                                        " LEFT JOIN tradepoint_statuses ts ON ts.id = " + status +
                                        " LEFT JOIN tradepoint_formats tf ON tf.id = " + format +
                                        " LEFT JOIN tradepoint_types tt ON tt.id = " + type +
                                        " WHERE tpp.group_id = ?" +
                                        "     AND tpp.key <> ?" +
                                        "     AND tpp.key <> ?" +
                                        "     AND tppg.display_in_mobile = 1" +
                                        "     AND tppg.is_deleted = 0 ORDER BY tpp.group_id",
                                "trade_point_attributes_tradepoint_category",
                                "trade_point_attributes_trade_network",
                                "trade_point_attributes_sales_channel",
                                "trade_point_attributes_business_region",
                                "trade_point_attributes_client_status",
                                "trade_point_attributes_tradepoint_type",
                                "trade_point_attributes_tradepoint_format",
                                "trade_point_attributes_eguis",
                                "trade_point_attributes_alc_sale",
                                tradePointId,
                                groupId,
                                "trade_point_attributes_comment",
                                "trade_point_attributes_signboard");
                        if (cursor != null) {
                            if (cursor.getCount() > 0) {
                                // Rows are walked from first to last, and each row appends its
                                // property name followed by ": ".
                                cursor.moveToFirst();
                                while (!cursor.isAfterLast()) {
                                    attributeInfo += DBHelper.readString("name", cursor) + ": ";
                                    // A matching key appends its display column, or " - " when
                                    // that column is empty. For example, a category row with no
                                    // joined category adds "name:  - " plus a newline. A row whose
                                    // key has no case adds only the name prefix, with no newline.
                                    switch (DBHelper.readString("key", cursor)) {
                                        case "trade_point_attributes_tradepoint_category": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("category", cursor))) {
                                                attributeInfo += DBHelper.readString("category", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_trade_network": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("network", cursor))) {
                                                attributeInfo += DBHelper.readString("network", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_sales_channel": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("channel", cursor))) {
                                                attributeInfo += DBHelper.readString("channel", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_business_region": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("business_region", cursor))) {
                                                attributeInfo += DBHelper.readString("business_region", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_client_status": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("status", cursor))) {
                                                attributeInfo += DBHelper.readString("status", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_tradepoint_format": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("format", cursor))) {
                                                attributeInfo += DBHelper.readString("format", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_tradepoint_type": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("type", cursor))) {
                                                attributeInfo += DBHelper.readString("type", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_eguis": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("eguis", cursor))) {
                                                attributeInfo += DBHelper.readString("eguis", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                            break;
                                        }
                                        case "trade_point_attributes_alc_sale": {
                                            if (!TextUtils.isEmpty(DBHelper.readString("alc_sale", cursor))) {
                                                attributeInfo += DBHelper.readString("alc_sale", cursor) + "\n";
                                            } else {
                                                attributeInfo += " - \n";
                                            }
                                        }
                                    }
                                    cursor.moveToNext();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure is logged and leaves attributeInfo with whatever rows were
                        // appended before it. The finally block still closes the cursor.
                        Log.e("Logger", e.getMessage(), e);
                    } finally {
                        DBHelper.closeCursor(cursor);
                    }
                    // When no row produced any text, groupInfo keeps its current content instead
                    // of being cleared.
                    if (!TextUtils.isEmpty(attributeInfo)) {
                        vh.binding.groupInfo.setText(attributeInfo);
                    }
                    break;

                default:
                    // Any non-empty key without its own summary shows no info text.
                    vh.binding.groupInfo.setText("");
                    break;
            }
        } else {
            // Groups with no key are summarised from their stored property values for this trade
            // point.
            String info = "";
            Cursor cursor = null;

            try {
                int groupId = item.getId();
                // Because the WHERE clause tests tppv.trade_point_id, only properties that have a
                // stored value for this trade point come back, even though the join is a LEFT
                // JOIN.
                cursor = AppDBHelper.getInstance().rawQuery(
                        "SELECT " +
                                "\ttppv.value, " +
                                "\ttpp.name " +
                                "FROM trade_point_properties tpp " +
                                "\tLEFT JOIN trade_point_properties_values tppv " +
                                "ON tppv.property_id = tpp.id " +
                                "WHERE group_id = ? " +
                                "\tAND tppv.trade_point_id = ?", groupId, tradePointId);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        List<String> propertyInfo = new ArrayList<>();
                        while (!cursor.isAfterLast()) {
                            // Properties whose value is an empty string are skipped. A kept row
                            // becomes "name - value", for example a value of 3 gives "name - 3".
                            if (!DBHelper.readString("value", cursor).equals("")) {
                                propertyInfo.add(DBHelper.readString("name", cursor) +
                                        " - " + DBHelper.readString("value", cursor));
                            }
                            cursor.moveToNext();
                        }

                        // Every entry contains " - ", so none is empty. When the list has any
                        // entry, info becomes all entries joined by one space, and the same join
                        // is simply repeated on each pass. An empty list leaves info as "".
                        for (String str : propertyInfo) {
                            if (!str.isEmpty()) {
                                info = StringHelper.join(" ", propertyInfo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors here go to the application Logger rather than Android's Log. The text
                // below is still set from whatever info holds, which is "" if the failure happened
                // before the join.
                Logger.getInstance().writeLog(new LogItem(e));
            } finally {
                DBHelper.closeCursor(cursor);
            }

            // The text is set on every keyless bind, so a recycled row never keeps the previous
            // group's summary on this path.
            vh.binding.groupInfo.setText(info);
        }
    }

    /**
     * Only carries the binding assigned in onCreateViewHolder. The constructor leaves binding null
     * until then.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ListItemTradePointProfileGroupItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
