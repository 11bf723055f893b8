/*
 * Shows one trade-point contract in a form that is mostly read-only. onCreateView looks up every
 * child view of the contracts layout and builds the binding from them. It then restores the saved
 * contractor text and shows only the rows whose keys appear in the contract's display list.
 * loadData hides the required-field markers and lets fields be edited only when the contract id is
 * negative. It then fills the empty fields from profileItem and runs two SQLite queries to list
 * the contract's sales channels and product directions. Text typed into the contractor field goes
 * through onNameChanged into mNameVal and the contract's name, and mNameVal is kept across
 * recreation by StateSaver.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointProfileContractsBinding;
import ru.ixvivex.flugersale.databinding.PartTradePointShortInfoBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointProfile;
import ru.ixvivex.flugersale.trader.helper.TradePointHelper;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.flugersale.trader.pojo.entity.TradePointShortInfo;
import ru.ixvivex.flugersale.trader.pojo.entity.tradepointprofile.ContractItem;
import ru.ixvivex.framework.eventbus.event.ActionEvent;
import ru.ixvivex.framework.helper.DateHelper;
import ru.ixvivex.framework.helper.StringHelper;
import ru.ixvivex.framework.helper.UIHelper;

/**
 * Contract section of the trade-point profile editor, typed on ContractItem so that the inherited
 * profileItem holds the contract being shown. onCreateView sets profileItem to
 * TradePointProfile.contract, which is why every later read of profileItem works on that shared
 * contract object.
 */
public final class ContractEditorFragment extends BaseTradePointProfileEditorFragment<ContractItem> {

    @State
    String mNameVal;

    /**
     * Inflates R.menu.none through the app menu helper. The framework calls this again after
     * invalidateOptionsMenu, which onNameChanged triggers on every edit of the contractor field.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        AppMenuHelper.inflateMaterialMenu(getActivity(), R.menu.none, menu);
    }

    /**
     * Left empty, so a re-prepared menu is shown exactly as onCreateOptionsMenu built it, with no
     * items toggled on the basis of the current name.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // StateSaver copies each @State field of this fragment, here mNameVal, into outState.
        // restoreInstanceState in onCreateView reads it back from the matching Bundle.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Binding for the inflated contracts layout. It is assigned once in onCreateView, after every
     * required view has been found, and set to null in onDestroyView. loadData and onNameChanged
     * read it without a check, so they need to run while the view exists.
     */
    public FragmentTradePointProfileContractsBinding contractBinding;

    /**
     * Builds the binding by hand. Each required view is looked up in turn, and the nested null
     * checks stop at the first one that is missing. The shared id variable then still holds that
     * view's id, so the exception at the end names it. When every view is found, the method
     * restores state, picks the contract, sets row visibility from the contract's display list,
     * attaches the name listener, and shows or hides the trade-point summary before returning the
     * root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the base class is not used. The layout below is inflated on its own
        // with a null parent and is the only view this method returns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.fragment_trade_point_profile_contracts,
                null, false);
        // id is reassigned before each lookup and never after a failure. If et_date_end is
        // missing, for example, the chain exits with id equal to R.id.et_date_end, and the message
        // at the end reports that resource name.
        int id;
        id = R.id.et_contract_comment;
        MaterialAutoCompleteTextView contractCommentView = ViewBindings.findChildViewById(view, id);
        if (contractCommentView != null) {
            id = R.id.et_contractor_name;
            MaterialAutoCompleteTextView contractorNameView = ViewBindings.findChildViewById(view, id);
            if (contractorNameView != null) {
                id = R.id.et_date_end;
                MaterialAutoCompleteTextView dateEndView = ViewBindings.findChildViewById(view, id);
                if (dateEndView != null) {
                    id = R.id.et_discount;
                    MaterialAutoCompleteTextView discountView = ViewBindings.findChildViewById(view, id);
                    if (discountView != null) {
                        id = R.id.et_main_contract;
                        MaterialAutoCompleteTextView mainContractView = ViewBindings.findChildViewById(view, id);
                        if (mainContractView != null) {
                            id = R.id.et_payment_deferment;
                            MaterialAutoCompleteTextView paymentDelayView = ViewBindings.findChildViewById(view, id);
                            if (paymentDelayView != null) {
                                id = R.id.et_responsibility_zone;
                                MaterialAutoCompleteTextView responsibilityZoneView = ViewBindings.findChildViewById(view, id);
                                if (responsibilityZoneView != null) {
                                    id = R.id.et_sales_channels;
                                    MaterialAutoCompleteTextView salesChannelsView = ViewBindings.findChildViewById(view, id);
                                    if (salesChannelsView != null) {
                                        id = R.id.et_tv_product_lines;
                                        MaterialAutoCompleteTextView productLinesView = ViewBindings.findChildViewById(view, id);
                                        if (productLinesView != null) {
                                            id = R.id.include;
                                            FrameLayout includeView = ViewBindings.findChildViewById(view, id);
                                            if (includeView != null) {
                                                id = R.id.ll_box;
                                                LinearLayout boxLayout = ViewBindings.findChildViewById(view, id);
                                                if (boxLayout != null) {
                                                    id = R.id.lv_product_lines;
                                                    ListView productLinesList = ViewBindings.findChildViewById(view, id);
                                                    if (productLinesList != null) {
                                                        id = R.id.part_trade_point_short_info;
                                                        View shortInfoView = ViewBindings.findChildViewById(view, id);
                                                        if (shortInfoView != null) {
                                                            // The included short-info part is bound as its own
                                                            // nested binding, so its child views are reached as
                                                            // fields of shortInfoBinding rather than searched
                                                            // for here.
                                                            PartTradePointShortInfoBinding shortInfoBinding = PartTradePointShortInfoBinding.bind(shortInfoView);
                                                            id = R.id.tv_contract_comment_required;
                                                            AppCompatTextView contractCommentRequired = ViewBindings.findChildViewById(view, id);
                                                            if (contractCommentRequired != null) {
                                                                id = R.id.tv_contractor_name_required;
                                                                AppCompatTextView contractorNameRequired = ViewBindings.findChildViewById(view, id);
                                                                if (contractorNameRequired != null) {
                                                                    id = R.id.tv_date_end_required;
                                                                    AppCompatTextView dateEndRequired = ViewBindings.findChildViewById(view, id);
                                                                    if (dateEndRequired != null) {
                                                                        id = R.id.tv_discount_required;
                                                                        AppCompatTextView discountRequired = ViewBindings.findChildViewById(view, id);
                                                                        if (discountRequired != null) {
                                                                            id = R.id.tv_main_contract_required;
                                                                            AppCompatTextView mainContractRequired = ViewBindings.findChildViewById(view, id);
                                                                            if (mainContractRequired != null) {
                                                                                id = R.id.tv_payment_deferment_required;
                                                                                AppCompatTextView paymentDelayRequired = ViewBindings.findChildViewById(view, id);
                                                                                if (paymentDelayRequired != null) {
                                                                                    id = R.id.tv_product_lines_required;
                                                                                    AppCompatTextView productLinesRequired = ViewBindings.findChildViewById(view, id);
                                                                                    if (productLinesRequired != null) {
                                                                                        id = R.id.tv_responsibility_zone_required;
                                                                                        AppCompatTextView responsibilityZoneRequired = ViewBindings.findChildViewById(view, id);
                                                                                        if (responsibilityZoneRequired != null) {
                                                                                            id = R.id.tv_sales_channels_required;
                                                                                            AppCompatTextView salesChannelsRequired = ViewBindings.findChildViewById(view, id);
                                                                                            if (salesChannelsRequired != null) {
                                                                                                id = R.id.vg_contract_comment;
                                                                                                LinearLayout contractCommentLayout = ViewBindings.findChildViewById(view, id);
                                                                                                if (contractCommentLayout != null) {
                                                                                                    id = R.id.vg_contractor_name;
                                                                                                    LinearLayout contractorNameLayout = ViewBindings.findChildViewById(view, id);
                                                                                                    if (contractorNameLayout != null) {
                                                                                                        id = R.id.vg_date_end;
                                                                                                        LinearLayout dateEndLayout = ViewBindings.findChildViewById(view, id);
                                                                                                        if (dateEndLayout != null) {
                                                                                                            id = R.id.vg_discount;
                                                                                                            LinearLayout discountLayout = ViewBindings.findChildViewById(view, id);
                                                                                                            if (discountLayout != null) {
                                                                                                                id = R.id.vg_main_contracts;
                                                                                                                LinearLayout mainContractsLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                if (mainContractsLayout != null) {
                                                                                                                    id = R.id.vg_payment_delay;
                                                                                                                    LinearLayout paymentDelayLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (paymentDelayLayout != null) {
                                                                                                                        id = R.id.vg_product_lines;
                                                                                                                        LinearLayout productLinesLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (productLinesLayout != null) {
                                                                                                                            id = R.id.vg_responsibility_zone;
                                                                                                                            LinearLayout responsibilityZoneLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                            if (responsibilityZoneLayout != null) {
                                                                                                                                id = R.id.vg_sales_channels;
                                                                                                                                LinearLayout salesChannelsLayout = ViewBindings.findChildViewById(view, id);
                                                                                                                                if (salesChannelsLayout != null) {
                                                                                                                                    // The cast requires the layout's root element to be
                                                                                                                                    // a LinearLayout. The same root object is also the
                                                                                                                                    // view this method returns.
                                                                                                                                    LinearLayout rootView = (LinearLayout) view;
                                                                                                                                    // The binding constructor takes the views in this
                                                                                                                                    // fixed order: edit fields, the nested short-info
                                                                                                                                    // binding, required markers, then row containers.
                                                                                                                                    // Changing the order or dropping an argument breaks
                                                                                                                                    // the mapping to the binding's fields.
                                                                                                                                    this.contractBinding = new FragmentTradePointProfileContractsBinding(rootView, contractCommentView, contractorNameView, dateEndView, discountView, mainContractView, paymentDelayView, responsibilityZoneView, salesChannelsView, productLinesView, shortInfoBinding, contractCommentRequired, contractorNameRequired, dateEndRequired, discountRequired, mainContractRequired, paymentDelayRequired, productLinesRequired, responsibilityZoneRequired, salesChannelsRequired, contractCommentLayout, contractorNameLayout, dateEndLayout, discountLayout, mainContractsLayout, paymentDelayLayout, productLinesLayout, responsibilityZoneLayout, salesChannelsLayout);
                                                                                                                                    // State is restored only after the binding exists
                                                                                                                                    // and before the field values are used, so mNameVal
                                                                                                                                    // already holds the saved contractor text when the
                                                                                                                                    // check below reads it. A null savedInstanceState
                                                                                                                                    // leaves mNameVal unchanged.
                                                                                                                                    StateSaver.restoreInstanceState(this, savedInstanceState);
                                                                                                                                    // The shared contract object becomes this editor's
                                                                                                                                    // profileItem. loadData and onNameChanged then read
                                                                                                                                    // and write that same instance.
                                                                                                                                    this.profileItem = TradePointProfile.contract;
                                                                                                                                    // Eight rows start hidden and are shown again only
                                                                                                                                    // when their key appears in the display list. The
                                                                                                                                    // comment row is not hidden here, so it keeps the
                                                                                                                                    // visibility set in the layout unless its key turns
                                                                                                                                    // it on.
                                                                                                                                    this.contractBinding.productLinesLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.contractorNameLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.mainContractsLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.dateEndLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.paymentDelayLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.discountLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.responsibilityZoneLayout.setVisibility(View.GONE);
                                                                                                                                    this.contractBinding.salesChannelsLayout.setVisibility(View.GONE);
                                                                                                                                    // With a null or empty display list no row is made
                                                                                                                                    // visible, and the form shows only the rows the
                                                                                                                                    // layout itself leaves visible.
                                                                                                                                    if (this.profileItem.getDisplayInMobile() != null && !this.profileItem.getDisplayInMobile().isEmpty()) {
                                                                                                                                        // Each key turns on at most one row, and keys that
                                                                                                                                        // match no case are ignored. Repeated keys have no
                                                                                                                                        // extra effect. For example, the list
                                                                                                                                        // ["contract_delay", "contract_discount", "foo"]
                                                                                                                                        // shows the payment-delay and discount rows and
                                                                                                                                        // nothing else from this switch.
                                                                                                                                        for (String str : this.profileItem.getDisplayInMobile()) {
                                                                                                                                            switch (str) {
                                                                                                                                                case "contract_comment":
                                                                                                                                                    this.contractBinding.contractCommentLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_end_date":
                                                                                                                                                    this.contractBinding.dateEndLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_zone":
                                                                                                                                                    this.contractBinding.responsibilityZoneLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_main":
                                                                                                                                                    this.contractBinding.mainContractsLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_sales_channels":
                                                                                                                                                    this.contractBinding.salesChannelsLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_delay":
                                                                                                                                                    this.contractBinding.paymentDelayLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                // The contract_number key controls the
                                                                                                                                                // contractor-name row. loadData fills that field
                                                                                                                                                // from the contract number.
                                                                                                                                                case "contract_number":
                                                                                                                                                    this.contractBinding.contractorNameLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_product_directions":
                                                                                                                                                    this.contractBinding.productLinesLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                                case "contract_discount":
                                                                                                                                                    this.contractBinding.discountLayout.setVisibility(View.VISIBLE);
                                                                                                                                                    break;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // Puts the restored contractor text back before the
                                                                                                                                    // listener is attached, so this restore does not
                                                                                                                                    // pass through onNameChanged. An empty or null
                                                                                                                                    // mNameVal leaves the field for loadData to fill
                                                                                                                                    // from the contract number.
                                                                                                                                    if (!TextUtils.isEmpty(this.mNameVal)) {
                                                                                                                                        this.contractBinding.contractorName.setText(this.mNameVal);
                                                                                                                                    }
                                                                                                                                    // Only afterTextChanged does work. Every edit,
                                                                                                                                    // including later setText calls such as the one in
                                                                                                                                    // loadData, sends the full current text to
                                                                                                                                    // onNameChanged.
                                                                                                                                    this.contractBinding.contractorName.addTextChangedListener(new TextWatcher() {
                                                                                                                                        @Override
                                                                                                                                        public void beforeTextChanged(CharSequence charSequence,
                                                                                                                                                                      int start, int count, int after) {

                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onTextChanged(CharSequence charSequence,
                                                                                                                                                                  int start, int before, int count) {

                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void afterTextChanged(Editable editable) {
                                                                                                                                            // Passes the whole edited text, not the changed
                                                                                                                                            // range, so mNameVal and the contract name always
                                                                                                                                            // match the field after each change.
                                                                                                                                            ContractEditorFragment.this.onNameChanged(editable);
                                                                                                                                        }
                                                                                                                                    });
                                                                                                                                    // A positive trade-point id shows the summary card
                                                                                                                                    // filled from TradePointAgent. A zero or negative id
                                                                                                                                    // hides it, and no lookup is made.
                                                                                                                                    if (this.mTradePointId > 0) {
                                                                                                                                        this.contractBinding.partTradePointShortInfo.rootView.setVisibility(View.VISIBLE);
                                                                                                                                        // Short info for the current trade point, taken from
                                                                                                                                        // the agent singleton by id. It is passed straight
                                                                                                                                        // on to the helper below.
                                                                                                                                        TradePointShortInfo shortInfo =
                                                                                                                                                TradePointAgent.getInstance().getShortInfo(this.mTradePointId);
                                                                                                                                        PartTradePointShortInfoBinding partTradePointShortInfoBinding = this.contractBinding.partTradePointShortInfo;
                                                                                                                                        // The helper receives the fetched info together with
                                                                                                                                        // each target view of the nested short-info binding,
                                                                                                                                        // in its fixed parameter order: contractor name,
                                                                                                                                        // address, category, region, contract, type,
                                                                                                                                        // statuses, channel, code and place marker.
                                                                                                                                        TradePointHelper.bindFullInfo(shortInfo, partTradePointShortInfoBinding.contractorName, partTradePointShortInfoBinding.tradePointAddress, partTradePointShortInfoBinding.tradePointCategory, partTradePointShortInfoBinding.businessRegion, partTradePointShortInfoBinding.contract, partTradePointShortInfoBinding.tradePointType, partTradePointShortInfoBinding.tradePointStatuses, partTradePointShortInfoBinding.channel, partTradePointShortInfoBinding.tradePointCode, partTradePointShortInfoBinding.placeMarker);
                                                                                                                                    } else {
                                                                                                                                        // With no positive trade-point id, the whole
                                                                                                                                        // included summary is hidden.
                                                                                                                                        this.contractBinding.partTradePointShortInfo.rootView.setVisibility(View.GONE);
                                                                                                                                    }
                                                                                                                                    return rootView;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. id still holds the missing view's id,
        // and getResourceName turns it into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Clears the binding when the view is torn down, so the fragment keeps no reference to the
     * destroyed views. Any later access has to wait for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contractBinding = null;
    }

    /**
     * Fills the form from profileItem. Most fields are written only while they are empty, so text
     * restored from state or typed by the user is kept. Payment delay and discount are rewritten
     * on every call. Sales channels and product directions are read from the database each time
     * their source value on the contract is non-null.
     */
    @Override
    public void loadData() {
        super.loadData();
        // Every required-field marker is hidden, so this screen never shows a field as mandatory.
        this.contractBinding.contractCommentRequired.setVisibility(View.GONE);
        this.contractBinding.contractorNameRequired.setVisibility(View.GONE);
        this.contractBinding.mainContractRequired.setVisibility(View.GONE);
        this.contractBinding.paymentDelayRequired.setVisibility(View.GONE);
        this.contractBinding.discountRequired.setVisibility(View.GONE);
        this.contractBinding.dateEndRequired.setVisibility(View.GONE);
        this.contractBinding.responsibilityZoneRequired.setVisibility(View.GONE);
        this.contractBinding.salesChannelsRequired.setVisibility(View.GONE);
        this.contractBinding.productLinesRequired.setVisibility(View.GONE);
        // Fields can be edited only when the contract id is negative. An id of -1 enables all nine
        // fields, while an id of 0 or 42 disables them all. The same test is repeated for each
        // field, so they always share one state.
        UIHelper.setEditTextEnabled(this.contractBinding.contractorName, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.dateEnd, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.mainContract, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.paymentDelay, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.discount, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.contractComment, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.responsibilityZone, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.salesChannels, this.profileItem.getId() < 0);
        UIHelper.setEditTextEnabled(this.contractBinding.productLines, this.profileItem.getId() < 0);
        
        if (this.profileItem == null) {
            return;
        }
        // The contractor field is filled from the contract number only when it is empty. This
        // setText fires the text listener, so onNameChanged copies the number into mNameVal and
        // the contract name.
        if (TextUtils.isEmpty(this.contractBinding.contractorName.getText())) {
            this.contractBinding.contractorName.setText(this.profileItem.getNumber());
        }
        if (TextUtils.isEmpty(this.contractBinding.dateEnd.getText())) {
            ContractItem contractItem = this.profileItem;
            // The contract end date is stored in seconds. It is converted to a Date and then
            // formatted with the helper's date-time-seconds pattern before being shown.
            Date date = DateHelper.fromSeconds(contractItem.getDateEnd());
            String format = DateHelper.dateTimeSecondsFormat.format(date);
            this.contractBinding.dateEnd.setText(format);
        }
        // The main-contract field gets one of two fixed labels, and only when it is empty.
        if (TextUtils.isEmpty(this.contractBinding.mainContract.getText())) {
            // The first label is used when the contract's main-contract id equals its own id,
            // otherwise the second. For example, id 7 with main contract 7 gets the first label,
            // and id 7 with main contract 3 gets the second. The boxed Integer equals compares
            // values, not references.
            if (Integer.valueOf(this.profileItem.getMainContract()).equals(Integer.valueOf(this.profileItem.getId()))) {
                this.contractBinding.mainContract.setText("Основной");
            } else {
                this.contractBinding.mainContract.setText("Предварительный");
            }
        }
        // Grey is the first of the two colours passed to highlightParts for the payment-delay and
        // discount lines, with black as the second.
        int color = App.instance.getColor(R.color.grey_600);
        Object[] paymentDelayArgs = new Object[1];
        // A positive delay is shown as its number and anything else as " -". For example, 30 gives
        // "30", while 0 or -5 give " -". The result is the single argument to the
        // payment_delay_val format string.
        paymentDelayArgs[0] = this.profileItem.getPaymentDelay() > 0 ? String.valueOf(this.profileItem.getPaymentDelay()) : " -";
        this.contractBinding.paymentDelay.setText(getString(R.string.payment_delay_val, paymentDelayArgs));
        EditText paymentDelayText = this.contractBinding.paymentDelay;
        // The just-formatted text is read back from the field and passed with the ": " separator
        // and the grey and black colours, so highlighting follows the exact text that was set.
        StringHelper.highlightParts(paymentDelayText, paymentDelayText.getText().toString(), ": ", new int[]{color, App.instance.getColor(R.color.black)});
        Object[] discountArgs = new Object[2];
        // A positive discount is shown as its number and zero or less as a fixed "not set" label.
        // The percent sign goes in as a separate second format argument, so 5 gives the arguments
        // "5" and "%".
        discountArgs[0] = this.profileItem.getDiscount() > 0 ? String.valueOf(this.profileItem.getDiscount()) : "Не задана";
        discountArgs[1] = "%";
        // Unlike the fields above, discount is always overwritten, so its text always reflects the
        // current contract value.
        this.contractBinding.discount.setText(getString(R.string.discount_val, discountArgs));
        EditText discountText = this.contractBinding.discount;
        StringHelper.highlightParts(discountText, discountText.getText().toString(), ": ", new int[]{color, App.instance.getColor(R.color.black)});
        // Comment and responsibility zone are copied from the contract only when their fields are
        // empty, which keeps restored or typed text.
        if (TextUtils.isEmpty(this.contractBinding.contractComment.getText())) {
            this.contractBinding.contractComment.setText(this.profileItem.getContractComment());
        }
        if (TextUtils.isEmpty(this.contractBinding.responsibilityZone.getText())) {
            this.contractBinding.responsibilityZone.setText(this.profileItem.getResponsibilityZone());
        }
        
        // subItemsList stays null when the contract has no sales-channel value, and the field then
        // shows not_defined. Once the query is attempted, the list exists even if it ends up
        // empty.
        ArrayList<ContractItem> subItemsList = null;
        if (this.profileItem.getSalesChannel() != null) {
            Bundle bundle = new Bundle();
            // The trade-point id goes into a Bundle and is read straight back, so tradePointId
            // below equals mTradePointId.
            bundle.putInt("trade_point_id", this.mTradePointId);
            int contractId = TradePointProfile.contract.getId();
            int tradePointId = bundle.getInt("trade_point_id");
            subItemsList = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The query joins the contract to the trade point, its sales channels and its
                // product directions. It keeps rows for the given trade point and contract that
                // are not deleted. Grouping by channel name and contract id gives one row per
                // distinct channel. The two ? placeholders are bound in order: trade point first,
                // then contract.
                cursor = AppDBHelper.getInstance()
                        .rawQuery("SELECT    c.id AS id,    sc.name AS sales_channel FROM contracts c LEFT JOIN trade_points t ON t.contractor_id = c.contractor_id LEFT JOIN contract_sales_channels csc ON csc.contract_id = c.id LEFT JOIN sales_channels sc ON sc.id = csc.sales_channel_id LEFT JOIN contract_product_directions cpd ON cpd.contract_id = c.id LEFT JOIN product_directions pd ON pd.id = cpd.product_direction_id WHERE t.id = ?    AND c.id = ? \tAND c.is_deleted = 0    GROUP BY sc.name, c.id ",
                                tradePointId, contractId);
                // Rows are read only when the cursor is non-null and has at least one. With zero
                // rows the list stays empty, and the field is then set to empty text rather than
                // not_defined.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Each row becomes a ContractItem built from the row's id, and only its
                        // sales channel is used in the text below.
                        subItemsList.add(new ContractItem(DBHelper.readInt("id", cursor).intValue(),
                                DBHelper.readString("sales_channel", cursor),
                                DBHelper.readString("product_direction", cursor), true));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // a failed read leaves the channels collected so far
            } finally {
                // The cursor is closed in finally, so it is released whether the loop finishes or
                // an exception is swallowed by the catch above.
                DBHelper.closeCursor(cursor);
            }
        }
        // Each channel is followed by a newline, so two channels A and B give the text "A\nB\n".
        if (subItemsList != null) {
            StringBuilder textValue = new StringBuilder();
            Iterator<ContractItem> it = subItemsList.iterator();
            while (it.hasNext()) {
                ContractItem item = it.next();
                textValue.append(item.getSalesChannel()).append("\n");
            }
            this.contractBinding.salesChannels.setText(textValue);
        } else {
            // Shown only when the contract has no sales-channel value at all, because the query
            // was then never run.
            this.contractBinding.salesChannels.setText(R.string.not_defined);
        }
        
        // Works the same way as the sales-channel block, keyed on the contract's product-direction
        // value. Its query groups by product-direction name instead, giving one row per distinct
        // direction.
        ArrayList<ContractItem> productDirectionlist = null;
        if (this.profileItem.getProductDirection() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("trade_point_id", this.mTradePointId);
            int contractId = TradePointProfile.contract.getId();
            int tradePointId = bundle.getInt("trade_point_id");
            productDirectionlist = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Same joins and filter as the channel query, with the trade point and contract
                // ids bound to the placeholders in that order. It selects the direction name
                // instead of the channel name.
                cursor = AppDBHelper.getInstance()
                        .rawQuery("SELECT    c.id AS id,    pd.name AS product_direction FROM contracts c LEFT JOIN trade_points t ON t.contractor_id = c.contractor_id LEFT JOIN contract_sales_channels csc ON csc.contract_id = c.id LEFT JOIN sales_channels sc ON sc.id = csc.sales_channel_id LEFT JOIN contract_product_directions cpd ON cpd.contract_id = c.id LEFT JOIN product_directions pd ON pd.id = cpd.product_direction_id WHERE t.id = ?    AND c.id = ? \tAND c.is_deleted = 0    GROUP BY pd.name, c.id ",
                                tradePointId, contractId);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        // Each row becomes a ContractItem with the flag true. Only
                        // getProductDirection is read from these items when the text is built.
                        productDirectionlist.add(new ContractItem(DBHelper.readInt("id", cursor).intValue(),
                                DBHelper.readString("sales_channel", cursor),
                                DBHelper.readString("product_direction", cursor), true));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // a failed read leaves the directions collected so far
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        // Directions are joined one per line, each ending in a newline. An empty result list sets
        // empty text, while a null product-direction value on the contract shows not_defined.
        if (productDirectionlist != null) {
            StringBuilder textValue = new StringBuilder();
            Iterator<ContractItem> it = productDirectionlist.iterator();
            while (it.hasNext()) {
                ContractItem item = it.next();
                textValue.append(item.getProductDirection()).append("\n");
            }
            this.contractBinding.productLines.setText(textValue);
        } else {
            this.contractBinding.productLines.setText(R.string.not_defined);
        }
    }

    /**
     * Called by the contractor field's text listener after every change, including changes made
     * through setText in loadData.
     */
    public void onNameChanged(Editable editable) {
        // Keeps the latest text in the @State field so StateSaver can save it and onCreateView can
        // put it back after recreation.
        this.mNameVal = editable.toString();
        // Writes the same text into the shared contract object as its name, so anything that reads
        // the contract sees the edited value without a separate save step here.
        this.profileItem.setName(this.mNameVal);
        // Asks the activity to rebuild its options menu so the menu callbacks above run again
        // after each name change.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Otto calls this for each ActionEvent posted while this fragment is registered on the bus.
     * The event's content is not read.
     */
    @Subscribe
    public void onBackPressedEvent(ActionEvent actionEvent) {
        // Every delivered ActionEvent closes the host activity.
        getActivity().finish();
    }
}
