/*
 * Decides whether each section of a trade point profile (additional properties, address,
 * attributes, contacts, contractor, contract) counts as filled, and binds a trade point summary
 * into text views. The checks read the static fields cached on TradePointProfile, and some
 * sections load from the agents when that cache is empty. Most checks follow one rule: when the
 * item lists required property keys, every listed key it knows must hold a value; when it lists
 * none, at least one of its fields must hold any value. The bind methods hide each view whose
 * value is empty instead of showing blank text.
 */
package ru.ixvivex.flugersale.trader.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.formatters.DefaultMoneyFormatter;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.pojo.agent.AddressAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.ContactAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointGroupAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointPropertiesAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AdditionalPropertyListItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AddressItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.AttributesItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContactPersonItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractorItem;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.TradePointItem;
import ru.ixvivex.framework.helper.LocationHelper;

public final class TradePointHelper {

    /**
     * Created once at class load and shared through the static field.
     */
    public final static DefaultMoneyFormatter moneyFormatter = new DefaultMoneyFormatter();

    /**
     * Checks the additional properties of a trade point group. When the group's entry is missing
     * from the cached map, it loads them from TradePointPropertiesAgent for this group and trade
     * point; that list is used only for this call and is not put into the map.
     */
    public static boolean hasAdditionalProperties(int tradePointGroupId, int tradePointId) {
        List<AdditionalPropertyListItem> additionalProperties;
        Map<Integer, List<AdditionalPropertyListItem>> profileProperties = TradePointProfile.additionalProperties;
        // A null cached map returns false at once, before any load is tried.
        if (profileProperties == null) return false;
        if (profileProperties.get(tradePointGroupId) == null) {
            additionalProperties = TradePointPropertiesAgent.loadAdditionalProperties(tradePointGroupId, tradePointId).items;
        } else {
            additionalProperties = TradePointProfile.additionalProperties.get(tradePointGroupId);
        }
        if (additionalProperties != null && additionalProperties.size() > 0) {
            // The branch follows the group's count of required properties, not the items' own
            // flags. Example: with a count of 1 and items [required and filled, optional and
            // empty], allMatch gives true; with a count of 0 and every value empty, anyMatch gives
            // false.
            if (TradePointGroupAgent.countRequiredProperties(tradePointGroupId) > 0) {
                return additionalProperties.stream().allMatch(c -> !c.isRequired() || !TextUtils.isEmpty(c.getValue()));
            } else
                return additionalProperties.stream().anyMatch(c -> !TextUtils.isEmpty(c.getValue()));

        }
        // A null or empty list counts as not filled.
        return false;
    }

    /**
     * Uses the address cached on TradePointProfile when present, whatever tradePointId is passed;
     * only when that cache is null is the address loaded for tradePointId.
     */
    public static boolean hasAddressFilled(int tradePointId) {
        AddressItem addressItem = TradePointProfile.address;
        // An address loaded here stays in the local variable and is not stored back into
        // TradePointProfile.
        if (addressItem == null) {
            addressItem = AddressAgent.loadAddressItem(tradePointId);
        }
        if (addressItem != null) {
            if (addressItem.getRequiredPropertyKeys() != null && addressItem.getRequiredPropertyKeys().size() > 0) {
                for (String propName : addressItem.getRequiredPropertyKeys()) {
                    // Keys not named in the switch are ignored, so an unknown key never makes the
                    // address fail.
                    switch (propName) {
                        case "address_reg1":
                            // Region ids count as filled only when positive, so 0 or a negative id
                            // fails a required region.
                            if (addressItem.getRegion1Id() <= 0) return false;
                            break;
                        case "address_reg2":
                            if (addressItem.getRegion2Id() <= 0) return false;
                            break;
                        case "address_reg3":
                            if (addressItem.getRegion3Id() <= 0) return false;
                            break;
                        case "address_reg4":
                            if (addressItem.getRegion4Id() <= 0) return false;
                            break;
                        case "address_street":
                            if (TextUtils.isEmpty(addressItem.getStreet())) return false;
                            break;
                        case "address_house":
                            if (TextUtils.isEmpty(addressItem.getHouse())) return false;
                            break;
                        case "address_building":
                            if (TextUtils.isEmpty(addressItem.getBuilding())) return false;
                            break;
                        case "address_flat":
                            if (TextUtils.isEmpty(addressItem.getFlat())) return false;
                            break;
                    }
                }
            } else {
                // Without required keys, the address fails only when all four regions are
                // non-positive and all four text fields are empty; any one value is enough.
                if (addressItem.getRegion1Id() <= 0 && addressItem.getRegion2Id() <= 0 &&
                        addressItem.getRegion3Id() <= 0 && addressItem.getRegion4Id() <= 0 &&
                        TextUtils.isEmpty(addressItem.getStreet()) && TextUtils.isEmpty(addressItem.getHouse()) &&
                        TextUtils.isEmpty(addressItem.getBuilding()) && TextUtils.isEmpty(addressItem.getFlat())) {
                    return false;
                }
            }
            // Reached when every required key held a value, or when at least one field was set.
            return true;
        }
        // A null address, even after the load, is not filled.
        return false;
    }

    /**
     * Takes no id: it reads the cached attributes, or builds an AttributesItem from the cached
     * trade point when the attributes are not cached. With neither cached it returns false.
     */
    public static boolean hasAttributesFilled() {
        AttributesItem attributesItem = TradePointProfile.attributes;
        if (attributesItem == null && TradePointProfile.tradePoint != null) {
            TradePointItem tradePoint = TradePointProfile.tradePoint;
            // Built from the cached trade point's own fields so the checks below can run on it;
            // nothing is loaded from storage here.
            attributesItem = new AttributesItem(
                    tradePoint.getTradePointNetworkId(),
                    TradePointProfile.tradePoint.getTradePointCategoryId(),
                    TradePointProfile.tradePoint.getTradePointSalesChannelId(),
                    TradePointProfile.tradePoint.getComment(),
                    TradePointProfile.tradePoint.getSignboard(),
                    TradePointProfile.tradePoint.isEguis(),
                    TradePointProfile.tradePoint.isAlcSaleNotAllowed(),
                    TradePointProfile.tradePoint.getIsPaperContract(),
                    TradePointProfile.tradePoint.getBusinessRegionId(),
                    TradePointProfile.tradePoint.getTradeStatusId(),
                    TradePointProfile.tradePoint.getTradeTypeId(),
                    TradePointProfile.tradePoint.getTradeFormatId(),
                    TradePointProfile.tradePoint.getFormatName());
        }

        if (attributesItem != null) {
            if (attributesItem.getRequiredPropertyKeys() != null && attributesItem.getRequiredPropertyKeys().size() > 0) {
                for (String propName : attributesItem.getRequiredPropertyKeys()) {
                    switch (propName) {
                        case "trade_point_attributes_sales_channel":
                            // As with the address, ids count as filled only when positive and text
                            // only when non-empty.
                            if (attributesItem.getSalesChannelId() <= 0) return false;
                            break;
                        // a required business region also requires the client status
                        case "trade_point_attributes_business_region":
                            // Example: with the key trade_point_attributes_business_region, a
                            // region id of 5 and a status id of 0 return false, because this case
                            // falls through to the status check.
                            if (attributesItem.getBusinessRegionId() <= 0) return false;
                        case "trade_point_attributes_client_status":
                            if (attributesItem.getTradeStatusId() <= 0) return false;
                            break;
                        // a required trade point type also requires the trade network
                        case "trade_point_attributes_tradepoint_type":
                            if (attributesItem.getTradeTypeId() <= 0) return false;
                        case "trade_point_attributes_trade_network":
                            if (attributesItem.getTradeNetworkId() <= 0) return false;
                            break;
                        case "trade_point_attributes_tradepoint_category":
                            if (attributesItem.getTradeCategoryId() <= 0) return false;
                            break;
                        case "trade_point_attributes_comment":
                            if (TextUtils.isEmpty(attributesItem.getComment())) return false;
                            break;
                        case "trade_point_attributes_signboard":
                            if (TextUtils.isEmpty(attributesItem.getSignboard())) return false;
                            break;
                    }
                }
            } else {
                // The no-keys test looks only at sales channel, network, business region,
                // category, comment and signboard, so an item with only a status id or type id set
                // returns false.
                if (attributesItem.getSalesChannelId() <= 0 && attributesItem.getTradeNetworkId() <= 0 &&
                        attributesItem.getBusinessRegionId() <= 0 && attributesItem.getTradeCategoryId() <= 0 &&
                        TextUtils.isEmpty(attributesItem.getComment()) && TextUtils.isEmpty(attributesItem.getSignboard())) {
                    return false;
                }
            }
                // Reached when every required key passed, or when at least one of the listed
                // fields held a value.
                return true;
        }
        return false;
    }

    /**
     * Every contact person must pass its own check, so one incomplete contact makes the whole
     * section fail. Uses the cached list when present, otherwise loads contacts through
     * ContactAgent with trade_point_id set in a Bundle.
     */
    public static boolean hasContactsFilled(int tradePointId) {
        List<ContactPersonItem> contactPersons = TradePointProfile.contactPersons;
        // A loaded list is kept only in the local variable.
        if (contactPersons == null) {
            Bundle args = new Bundle();
            args.putInt("trade_point_id", tradePointId);
            contactPersons = ContactAgent.getContactPersons(args);
        }
        // An empty list counts as not filled, even though no contact fails a check.
        if (contactPersons.size() > 0) {
            for (ContactPersonItem contactPersonItem : contactPersons) {

                // Required keys are read per contact, so contacts in one list can follow different
                // rules.
                if (contactPersonItem.getRequiredPropertyKeys() != null && contactPersonItem.getRequiredPropertyKeys().size() > 0) {
                    for (String propName : contactPersonItem.getRequiredPropertyKeys()) {
                        switch (propName) {
                            case "contacts_fio":
                                if (TextUtils.isEmpty(contactPersonItem.getName())) return false;
                                break;
                            case "contacts_post":
                                if (TextUtils.isEmpty(contactPersonItem.getPosition())) return false;
                                break;
                            case "contacts_birthday":
                                if (TextUtils.isEmpty(contactPersonItem.getBirthDay())) return false;
                                break;
                        }
                    }

                } else {
                    // Without required keys, a contact fails only when name, position and birthday
                    // are all empty.
                    if (TextUtils.isEmpty(contactPersonItem.getName()) &&
                            TextUtils.isEmpty(contactPersonItem.getPosition()) &&
                            TextUtils.isEmpty(contactPersonItem.getBirthDay())) {
                        return false;
                    }
                }
            }
            // True only when the list had at least one contact and none of them returned false
            // above.
            return true;
        }
        return false;
    }

    /**
     * Reads only the contractor cached on TradePointProfile; with nothing cached it returns false
     * without loading.
     */
    public static boolean hasContractorFilled() {
        ContractorItem contractorItem = TradePointProfile.contractor;
        if (contractorItem != null) {
            // A null or empty key list falls through to the any-field test below.
            if (contractorItem.getRequiredPropertyKeys() != null && TradePointProfile.contractor.getRequiredPropertyKeys().size() > 0) {
                for (String propName : TradePointProfile.contractor.getRequiredPropertyKeys()) {
                    switch (propName) {
                        case "contractor_name":
                            if (TextUtils.isEmpty(TradePointProfile.contractor.getName()))
                                return false;
                            break;
                        case "contractor_individual_tax_number":
                            if (TextUtils.isEmpty(TradePointProfile.contractor.getIndividualTaxNumber()))
                                return false;
                            break;
                        case "contractor_comment":
                            if (TextUtils.isEmpty(TradePointProfile.contractor.getComment()))
                                return false;
                            break;
                    }
                }
            } else {
                // Example: a contractor with no required keys and only a tax number set passes,
                // since one non-empty field of the three is enough.
                if (TextUtils.isEmpty(TradePointProfile.contractor.getName()) &&
                        TextUtils.isEmpty(TradePointProfile.contractor.getComment()) &&
                        TextUtils.isEmpty(TradePointProfile.contractor.getIndividualTaxNumber())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same rules as hasContractorFilled, applied to the contract cached on TradePointProfile; the
     * keys matched are the contractor_ ones, checked against the contract's name, tax number and
     * comment.
     */
    public static boolean hasContractFilled() {
        ContractItem contractItem = TradePointProfile.contract;
        if (contractItem != null) {
            if (contractItem.getRequiredPropertyKeys() != null && TradePointProfile.contract.getRequiredPropertyKeys().size() > 0) {
                for (String propName : TradePointProfile.contract.getRequiredPropertyKeys()) {
                    switch (propName) {
                        case "contractor_name":
                            if (TextUtils.isEmpty(TradePointProfile.contract.getName()))
                                return false;
                            break;
                        case "contractor_individual_tax_number":
                            if (TextUtils.isEmpty(TradePointProfile.contract.getIndividualTaxNumber()))
                                return false;
                            break;
                        case "contractor_comment":
                            if (TextUtils.isEmpty(TradePointProfile.contract.getComment()))
                                return false;
                            break;
                    }
                }
            } else {
                if (TextUtils.isEmpty(TradePointProfile.contract.getName()) &&
                        TextUtils.isEmpty(TradePointProfile.contract.getComment()) &&
                        TextUtils.isEmpty(TradePointProfile.contract.getIndividualTaxNumber())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Fills caption, address and category from the summary, showing each view with its text or
     * hiding it with GONE when the value is empty; a null summary leaves all three views
     * unchanged.
     */
    public static void bindShortInfo(TradePointShortInfo tradePointShortInfo,
                                     TextView tvCaption,
                                     TextView tvAddress,
                                     TextView tvCategory) {
        if (tradePointShortInfo != null) {
            if (!TextUtils.isEmpty(tradePointShortInfo.getName())) {
                tvCaption.setText(tradePointShortInfo.getName());
                tvCaption.setVisibility(View.VISIBLE);
            } else {
                tvCaption.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getAddress())) {
                tvAddress.setText(tradePointShortInfo.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getTradePointCategory())) {
                tvCategory.setText(tradePointShortInfo.getTradePointCategory());
                tvCategory.setVisibility(View.VISIBLE);
            } else {
                tvCategory.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Binds the short fields first through bindShortInfo, then the extra fields by the same
     * show-or-hide rule; a null summary leaves every view unchanged.
     */
    public static void bindFullInfo(TradePointShortInfo tradePointShortInfo,
                                    TextView tvCaption,
                                    TextView tvAddress,
                                    TextView tvCategory,
                                    TextView tvBusinessRegion,
                                    TextView tvTradePointContract,
                                    TextView tvTradePointType,
                                    TextView tvTradePointStatus,
                                    TextView tvTradePointChannel,
                                    TextView tvTradePointCode,
                                    ImageView ivTradePointShortInfoGpsAvailableIcon) {

        if (tradePointShortInfo != null) {
            bindShortInfo(tradePointShortInfo, tvCaption, tvAddress, tvCategory);
            // Each optional field below sets the text and shows the view when the value is
            // non-empty; otherwise it only sets GONE and does not clear the old text.
            if (!TextUtils.isEmpty(tradePointShortInfo.getBusinessRegion())) {
                tvBusinessRegion.setText(tradePointShortInfo.getBusinessRegion());
                tvBusinessRegion.setVisibility(View.VISIBLE);
            } else {
                tvBusinessRegion.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getTradePointTypeId())) {
                tvTradePointType.setText(tradePointShortInfo.getTradePointTypeId());
                tvTradePointType.setVisibility(View.VISIBLE);
            } else {
                tvTradePointType.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getTradePointChannel())) {
                tvTradePointChannel.setText(tradePointShortInfo.getTradePointChannel());
                tvTradePointChannel.setVisibility(View.VISIBLE);
            } else {
                tvTradePointChannel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getTradePointStatus())) {
                tvTradePointStatus.setText(tradePointShortInfo.getTradePointStatus());
                // An empty or malformed status color falls back to the primary color.
                tvTradePointStatus.setTextColor(ResourcesHelper.parseColors(tradePointShortInfo.getTradePointStatusColor(), ",")[0]);
                tvTradePointStatus.setVisibility(View.VISIBLE);
            } else {
                tvTradePointStatus.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tradePointShortInfo.getContractNumber())) {
                // The contract line is formatted from the contract_details string with the
                // contract number and end date; only the number is checked, so the end date is
                // passed as it is, even when empty.
                tvTradePointContract.setText(App.instance.getString(R.string.contract_details,
                                                                    tradePointShortInfo.getContractNumber(),
                                                                    tradePointShortInfo.getContractEndDate()));
                // Contracts flagged as near their end get the contract_left_days color, and all
                // others get dark gray.
                if (tradePointShortInfo.isContractEndExpected()) {
                    tvTradePointContract.setTextColor(App.instance.getColor(R.color.contract_left_days));
                } else {
                    tvTradePointContract.setTextColor(Color.DKGRAY);
                }

                tvTradePointContract.setVisibility(View.VISIBLE);
            } else {
                tvTradePointContract.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tradePointShortInfo.getTradePointCode())) {
                tvTradePointCode.setText(tradePointShortInfo.getTradePointCode());
                tvTradePointCode.setTextColor(Color.BLACK);
                tvTradePointCode.setVisibility(View.VISIBLE);
            } else {
                tvTradePointCode.setVisibility(View.GONE);
            }
            // The GPS icon shows only when latitude and longitude, taken as doubles, pass
            // LocationHelper.isValidCoordinates.
            if (LocationHelper.isValidCoordinates(tradePointShortInfo.getLatitude().doubleValue(), tradePointShortInfo.getLongitude().doubleValue()))
                ivTradePointShortInfoGpsAvailableIcon.setVisibility(View.VISIBLE);
            else
                ivTradePointShortInfoGpsAvailableIcon.setVisibility(View.GONE);
        }
    }
}
