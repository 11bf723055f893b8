/*
 * Shows one encashment record read-only. setArguments copies the bundle into public fields before
 * any view exists, and onCreateView then inflates the layout, fills the date, amount and document
 * buttons, and locks the three mode radio buttons so only the recorded basis is shown. loadData
 * fills the trade point block, either from TradePointAgent when ReportParams holds a positive
 * trade point id or from the argument fields otherwise, and it needs binding, which exists only
 * between onCreateView and onDestroyView. mTradePointId survives recreation through StateSaver.
 */
package ru.ixvivex.flugersale.trader.activity.registry.list.encashment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.databinding.FragmentEncashmentViewerBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.registry.ReportParams;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.framework.base.BaseFragment;

public final class EncashmentViewerFragment extends BaseFragment {
    /**
     * These string fields are set only in setArguments and stay null when the bundle lacks the
     * matching key.
     */
    public String mode;
    public String documentZone;
    public String documentNumber;
    public String documentNumberAndDate;
    public String amount;
    public String date;
    public String tradePointName;
    public String tradePointStatus;
    public String tradePointType;
    public String tradePointChannel;
    public String tradePointAddress;
    public String tradePointCategory;
    public String tradePointBusinessRegion;
    public String tradePointStatusColor;
    /**
     * Stays false when the bundle has no "trade_point_marker" key, because getBoolean falls back
     * to false.
     */
    public boolean tradePointMarker;
    @State
    int mTradePointId;
    /**
     * Holds a value only while the view exists and is reset to null in onDestroyView.
     */
    public FragmentEncashmentViewerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(false);
        // Inflating with a null parent and attachToRoot false returns a detached view that the
        // fragment manager attaches, so root layout params from the XML are not applied.
        View v = getLayoutInflater().inflate(R.layout.fragment_encashment_viewer, null, false);
        binding = FragmentEncashmentViewerBinding.bind(v);

        binding.tvDate.setText(date);
        binding.lblContractNumber.setText(R.string.contract_number_viewer_empty);
        // Keep only the text after the first ':' separator
        String contractNumber = "";
        // For "C:12345", indexOf gives 1 and substring(2) yields "12345". A value without ':'
        // gives -1, so substring(0) keeps the whole string.
        if ((documentNumber != null) && (!documentNumber.isEmpty())) {
            int separatorIndex = documentNumber.indexOf(':');
            contractNumber = documentNumber.substring(separatorIndex + 1);
        }

        // Same split as the contract number, so "Z:North" becomes "North".
        String zone = "";
        if ((documentZone != null) && (!documentZone.isEmpty())) {
            int separatorIndex = documentZone.indexOf(':');
            zone = documentZone.substring(separatorIndex + 1);
        }

        // The stored mode picks the checked radio button, which is made non-clickable while the
        // other two are disabled, so the user cannot change the basis.
        switch (mode) {
            case "bill":
                binding.rbBill.setChecked(true);
                binding.rbBill.setClickable(false);
                binding.rbCurrentOrder.setEnabled(false);
                binding.rbWithoutBasis.setEnabled(false);
                binding.lblSelectMode.setText(getString(R.string.bill));
                // If either value is null, both buttons get the no-information texts and the break
                // skips the empty checks that would otherwise dereference them.
                if ((documentNumberAndDate == null) || (documentNumber == null)) {
                    binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                    binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                    break;
                }
                // An empty documentNumberAndDate leaves the order button with its layout text
                // unless the else branch below overwrites it.
                if (!documentNumberAndDate.isEmpty()) {
                    binding.btSelectOrder.setText((documentNumberAndDate));
                }
                if (!documentNumber.isEmpty()) {
                    binding.btSelectContract.setText(contractNumber);
                } else {
                    binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                    binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                }
                break;
            case "none":
                binding.rbWithoutBasis.setChecked(true);
                binding.rbWithoutBasis.setClickable(false);
                binding.rbBill.setEnabled(false);
                binding.rbCurrentOrder.setEnabled(false);
                binding.lblSelectMode.setText(getString(R.string.trade_point_zone));
                if ((documentNumberAndDate == null) || (documentNumber == null)) {
                    binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                    binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                    break;
                }
                // In this mode the order button shows the parsed zone rather than the document
                // number and date.
                if (!documentZone.isEmpty()) {
                    binding.btSelectOrder.setText((zone));
                }
                if (!documentNumber.isEmpty()) {
                    binding.btSelectContract.setText(contractNumber);
                } else {
                    binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                    binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                }
                break;
            case "order":
                binding.rbCurrentOrder.setChecked(true);
                binding.rbCurrentOrder.setClickable(false);
                binding.rbBill.setEnabled(false);
                binding.rbWithoutBasis.setEnabled(false);
                binding.lblSelectMode.setText(getString(R.string.encashment_used_order));
                if ((documentNumberAndDate == null) || (documentNumber == null)) {
                    binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                    binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                    break;
                }
                // Trace: both set shows both. Only the number set shows the contract, and the
                // order button is untouched. Only number-and-date set shows the order, and the
                // contract is untouched. Both empty uses the order-specific no-information text.
                if (documentNumberAndDate.isEmpty() || documentNumber.isEmpty()) {
                    if (!documentNumber.isEmpty()) {
                        binding.btSelectContract.setText(contractNumber);
                    } else {
                        if (!documentNumberAndDate.isEmpty()) {
                            binding.btSelectOrder.setText(documentNumberAndDate);
                        } else {
                            binding.btSelectOrder.setText(R.string.no_information_about_the_order);
                            binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                        }
                    }
                } else {
                    binding.btSelectOrder.setText(documentNumberAndDate);
                    binding.btSelectContract.setText(contractNumber);
                }
                break;
            // For any other mode no radio button is checked, and all three are only made
            // non-clickable, not disabled.
            default:
                binding.rbBill.setClickable(false);
                binding.rbCurrentOrder.setClickable(false);
                binding.rbWithoutBasis.setClickable(false);
                binding.btSelectContract.setText(R.string.no_information_about_the_contract);
                binding.btSelectOrder.setText(R.string.no_information_about_the_document);
                break;
        }
        binding.etAmount.setText(amount);
        // The amount is shown in an edit field, and removing focusability keeps it from being
        // edited.
        binding.etAmount.setFocusable(false);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field drops references to the destroyed view, so loadData must not run
        // until onCreateView builds a new binding.
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // StateSaver writes the @State fields of this fragment, here mTradePointId, into outState.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void setArguments(Bundle arguments) {
        // Values are read out at the moment the bundle is set, so later edits to that bundle do
        // not reach these fields.
        super.setArguments(arguments);
        if (arguments != null) {
            arguments.getString("address");
            date = arguments.getString("date");
            mode = arguments.getString("mode");
            amount = arguments.getString("amount");
            documentZone = arguments.getString("documentZone");
            documentNumber = arguments.getString("documentNumber");
            documentNumberAndDate = arguments.getString("documentNumberAndDate");
            tradePointName = arguments.getString("trade_point_name");
            tradePointStatus = arguments.getString("trade_point_status");
            tradePointType = arguments.getString("trade_point_type");
            tradePointChannel = arguments.getString("trade_point_channel");
            tradePointAddress = arguments.getString("trade_point_address");
            tradePointCategory = arguments.getString("trade_point_category");
            tradePointBusinessRegion = arguments.getString("trade_point_business_region");
            tradePointMarker = arguments.getBoolean("trade_point_marker");
            tradePointStatusColor = arguments.getString("trade_point_status_color");
            mTradePointId = arguments.getInt("trade_point_id");
        }
    }

    @Override
    public void loadData() {
        // The branch depends on the global ReportParams trade point id, but the agent lookup uses
        // this fragment's own mTradePointId.
        if (ReportParams.getTradePointId() > 0) {
            binding.shortInfo.rootView.setVisibility(View.VISIBLE);
            TradePointAgent agent = TradePointAgent.getInstance();
            TradePointShortInfo info = agent.getShortInfo(mTradePointId);
            TradePointHelper.bindFullInfo(info, binding.shortInfo.contractorName, binding.shortInfo.tradePointAddress,
                    binding.shortInfo.tradePointCategory, binding.shortInfo.businessRegion, binding.shortInfo.contract,
                    binding.shortInfo.tradePointType, binding.shortInfo.tradePointStatuses, binding.shortInfo.channel,
                    binding.shortInfo.tradePointCode, binding.shortInfo.placeMarker);

        } else {
            // Fallback path that copies the argument strings directly, so the contract view shows
            // the raw documentNumber including any prefix before ':'.
            binding.shortInfo.contractorName.setText(tradePointName);
            binding.shortInfo.tradePointAddress.setText(tradePointAddress);
            binding.shortInfo.tradePointCategory.setText(tradePointCategory);
            binding.shortInfo.businessRegion.setText(tradePointBusinessRegion);
            binding.shortInfo.contract.setText(documentNumber);
            binding.shortInfo.tradePointType.setText(tradePointType);
            binding.shortInfo.channel.setText(tradePointChannel);

            // Shows the place marker only when the bundle flag is true, and uses GONE so the
            // hidden marker takes no layout space.
            if (tradePointMarker) binding.shortInfo.placeMarker.setVisibility(View.VISIBLE);
            else binding.shortInfo.placeMarker.setVisibility(View.GONE);

            // The status text and colour are set only for a non-empty status. The colour is stored
            // without '#', so "FF0000" becomes "#FF0000" and parses to red, while a value that is
            // not 6 or 8 hex digits makes Color.parseColor throw IllegalArgumentException.
            if (!tradePointStatus.equals("")) {
                binding.shortInfo.tradePointStatuses.setText(tradePointStatus);
                binding.shortInfo.tradePointStatuses.setTextColor(Color.parseColor("#" + tradePointStatusColor));
            }
        }
    }
}
