/*
 * Builds the trade-point list filter screen and holds its state. The state is four on/off flags, a
 * sales type picked from a spinner of sales channels, and four id/name selections for channels,
 * statuses, types and categories. Each selection is edited in a multi-choice dialog built over a
 * SQLite cursor. The package's Ok, All, Reset and Row listener classes receive this fragment and
 * write straight into its public lists and binding. applyFilter passes the flags, the sales type
 * and the id lists to whichever fragment is tagged "clients", then posts an event. Fields marked
 * @State go through StateSaver, and setArguments can preset the id lists and flags from a bundle.
 */
package ru.ixvivex.flugersale.trader.activity.request.refundmentproduct.catalog;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import java.util.ArrayList;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.helper.database.AppDBHelper;
import ru.ixvivex.flugersale.base.helper.database.DBHelper;
import ru.ixvivex.flugersale.databinding.FragmentTradePointListFilterBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.TradePointListFragment;
import ru.ixvivex.flugersale.trader.pojo.agent.OrderCatalogFilterAgent;
import ru.ixvivex.flugersale.trader.pojo.agent.TradePointAgent;
import ru.ixvivex.framework.base.BaseFragment;
import ru.ixvivex.framework.helper.MessageHelper;
import ru.ixvivex.framework.helper.UIHelper;
import ru.ixvivex.framework.pojo.entity.DefaultSpinnerItem;
import ru.ixvivex.framework.ui.dialog.AlertDialogFragment;

public class TradePointListFilterFragment extends BaseFragment {

    /**
     * Created in onCreateView and set to null in onDestroyView. The dialog listeners and loadData
     * dereference it, so they only work while the view exists.
     */
    public FragmentTradePointListFilterBinding binding;
    /**
     * The four flags follow the checkboxes through onFilterToggled. When all four are false, the
     * "all trade points" box is checked.
     */
    @State
    public boolean mWithoutGps;
    @State
    public boolean mWithPDZ;
    @State
    public boolean mWithDelivery;
    /**
     * Item id of the selected spinner entry; 0 is the placeholder entry.
     */
    @State
    int mSalesTypeId;
    @State
    public boolean mContractEndExpectedOnly;
    /**
     * Set only in setArguments. The filter never writes its current choices into this bundle, so
     * it keeps the values it arrived with.
     */
    @State
    Bundle mParams;
    /**
     * Each selection is a pair of lists, ids and display names. They stay null until a dialog
     * opener or setArguments creates them. setArguments sets only the id lists, so the opener
     * creates a missing names list before any listener writes to it.
     */
    @State
    public ArrayList<Integer> mChannelsIds;
    @State
    public ArrayList<String> mChannelsNames;
    @State
    public ArrayList<Integer> mTypesIds;
    @State
    public ArrayList<String> mTypesNames;
    @State
    public ArrayList<Integer> mCategoryIds;
    @State
    public ArrayList<String> mCategoriesNames;
    @State
    public ArrayList<Integer> mStatusIds;
    @State
    public ArrayList<String> mStatusesNames;

    /**
     * Raw list of DefaultSpinnerItem. After onCreateView it holds the non-deleted sales channels,
     * with a placeholder of id 0 at position 0.
     */
    public ArrayList salesChannelItems = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        // Inflated without a parent, so the ScrollView root is returned as the fragment's view.
        @SuppressWarnings("ConstantConditions") ScrollView view = (ScrollView) getLayoutInflater()
                .inflate(R.layout.fragment_trade_point_list_filter, null, false);
        Cursor cursor = null;
        binding = FragmentTradePointListFilterBinding.bind(view);
        TradePointAgent.getInstance().getClass();

        ArrayList items = new ArrayList();
        String query = "";
        DBHelper dbHelper = AppDBHelper.getInstance();
        try {
            // Loads the non-deleted sales channels as _id and name for the sales-type spinner.
            query = "SELECT " +
                    "\tsc.id AS _id, " +
                    "\tsc.name AS name " +
                    "FROM sales_channels sc " +
                    "\tWHERE sc.is_deleted = 0 ";

            cursor = dbHelper.rawQuery(query);
            // A null or empty cursor leaves items empty, so the spinner ends up holding only the
            // placeholder.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = DBHelper.readInt("_id", cursor);
                    String name = DBHelper.readString("name", cursor);
                    items.add(new DefaultSpinnerItem(id, name));
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
        } finally {
            // Runs after success and after an exception, so the cursor is closed on both paths. An
            // exception keeps the items read before it.
            DBHelper.closeCursor(cursor);
        }
        salesChannelItems = items;
        // The placeholder with id 0 goes to index 0, ahead of the channels. resetFilter selects
        // position 0, and selectSalesType falls back to id 0.
        salesChannelItems.add(0, new DefaultSpinnerItem(0, "Не выбрано"));
        // Fills the spinner with selection 0 before saved state is restored. selectSalesType sets
        // the selection again once mSalesTypeId is known.
        UIHelper.setDefaultSpinner(getActivity(), binding.spSalesChannel, salesChannelItems, null, 0L, true);
        // Restores every @State field, including mSalesTypeId and the id and name lists, before
        // the listeners are wired and selectSalesType reads them.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        binding.btApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        binding.btResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });
        // All five checkboxes are routed to onFilterToggled, which tells them apart by view id.
        binding.chkAllTradePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterToggled(v);
            }
        });
        binding.chkWithPdz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterToggled(v);
            }
        });
        binding.chkWithDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterToggled(v);
            }
        });
        binding.chkWithoutGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterToggled(v);
            }
        });
        binding.chkWithExpiringContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterToggled(v);
            }
        });
        // Opens the sales-channel picker. Its rows are the non-deleted sales channels, each with
        // its current checked state.
        binding.tvEditCategoriesFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                AppCompatTextView tvAddress = binding.tvEditCategoriesFilter;
                // The is_checked column is built from the selection. When ids are selected, it is
                // a CASE that gives 1 when pc.id is among them: ids 3 and 7 mark rows 3 and 7
                // checked and all others 0. With no selection, it is the constant 0.
                if (mChannelsIds != null && mChannelsIds.size() > 0) {
                    StringBuilder sJIds = new StringBuilder();
                    sJIds.append(" CASE ");
                    sJIds.append(" WHEN pc.id IN (");
                    query = FragmentNavigator.appendJoined(mChannelsIds, ", ", sJIds, ") THEN 1 ELSE 0 END is_checked ");
                } else {
                    query = " 0 AS is_checked ";
                }

                Cursor cursor = null;

                try {
                    // The aliases are fixed. The cursor adapter behind setMultiChoiceItems needs
                    // _id, the listeners read _id and name, and the dialog reads is_checked and
                    // name.
                    query = "SELECT " +
                            "\tpc.id AS _id, " +
                            "\tpc.name AS name, " +
                            "   pc.is_deleted AS is_deleted , " +
                            query +
                            "FROM  sales_channels  pc WHERE pc.is_deleted = 0 ";

                    // If the query throws, the exception is dropped and cursor stays null, and the
                    // dialog is still built.
                    cursor = AppDBHelper.getInstance().rawQuery(query);
                } catch (Exception ex) {
                }

                // The lists can still be null here because setArguments may set the ids to null
                // and never sets names. Every listener below writes to them without a check.
                if (mChannelsIds == null) {
                    mChannelsIds = new ArrayList<>();
                }
                if (mChannelsNames == null) {
                    mChannelsNames = new ArrayList<>();
                }

                // The pencil icon marks the selection as edited. The Reset listener puts the add
                // icon back.
                binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());
                builder.setTitle(getActivity().getString(R.string.select));
                // All four listeners share this one cursor. The row listener moves it on each tap
                // and All walks through it. OK, All and Reset close it, so it stays open while the
                // dialog is showing.
                builder.setPositiveButton(getActivity().getString(R.string.ok), new ChannelOkListener(TradePointListFilterFragment.this, cursor));
                builder.setNegativeButton(getActivity().getString(R.string.all), new ChannelAllListener(TradePointListFilterFragment.this, cursor));
                builder.setNeutralButton(getActivity().getString(R.string.reset), new ChannelResetListener(TradePointListFilterFragment.this, cursor));
                // Checkbox state comes from is_checked and labels from name, in cursor row order.
                // That is why a tapped position is also a cursor row.
                builder.setMultiChoiceItems(cursor, "is_checked", "name", new ChannelRowListener(TradePointListFilterFragment.this, cursor));
                alertDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                // Shown in the parent fragment manager under the tag "alert_dialog", the same tag
                // the other three pickers use.
                alertDialog.show(getParentFragmentManager(), "alert_dialog");
            }
        });
        // Status picker. It follows the channel picker's steps over tradepoint_statuses and uses
        // the Status listeners, which also colour the selected names.
        binding.tvEditStatusFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                AppCompatTextView tvAddress = binding.tvEditStatusFilter;
                if (mStatusIds != null && mStatusIds.size() > 0) {
                    StringBuilder sJIds = new StringBuilder();
                    sJIds.append(" CASE ");
                    sJIds.append(" WHEN pc.id IN (");
                    query = FragmentNavigator.appendJoined(mStatusIds, ", ", sJIds, ") THEN 1 ELSE 0 END is_checked ");
                } else {
                    query = " 0 AS is_checked ";
                }

                Cursor cursor = null;

                try {
                    query = "SELECT " +
                            "\tpc.id AS _id, " +
                            "\tpc.name AS name, " +
                            "   pc.is_deleted AS is_deleted , " +
                            query +
                            "FROM tradepoint_statuses pc WHERE pc.is_deleted = 0 ";

                    cursor = AppDBHelper.getInstance().rawQuery(query);
                } catch (Exception ex) {
                }

                if (mStatusIds == null) {
                    mStatusIds = new ArrayList<>();
                }
                if (mStatusesNames == null) {
                    mStatusesNames = new ArrayList<>();
                }

                binding.tvEditStatusFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());
                builder.setTitle(getActivity().getString(R.string.select));
                builder.setPositiveButton(getActivity().getString(R.string.ok), new StatusOkListener(TradePointListFilterFragment.this, cursor));
                builder.setNegativeButton(getActivity().getString(R.string.all), new StatusAllListener(TradePointListFilterFragment.this, cursor));
                builder.setNeutralButton(getActivity().getString(R.string.reset), new StatusResetListener(TradePointListFilterFragment.this, cursor));
                builder.setMultiChoiceItems(cursor, "is_checked", "name", new StatusRowListener(TradePointListFilterFragment.this, cursor));
                alertDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                alertDialog.show(getParentFragmentManager(), "alert_dialog");
            }
        });
        // Type picker. It follows the same steps over tradepoint_types, with the Type listeners
        // and tvSelectedTypes.
        binding.tvEditTypeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                AppCompatTextView tvAddress = binding.tvEditTypeFilter;
                if (mTypesIds != null && mTypesIds.size() > 0) {
                    StringBuilder sJIds = new StringBuilder();
                    sJIds.append(" CASE ");
                    sJIds.append(" WHEN pc.id IN (");
                    query = FragmentNavigator.appendJoined(mTypesIds, ", ", sJIds, ") THEN 1 ELSE 0 END is_checked ");
                } else {
                    query = " 0 AS is_checked ";
                }

                Cursor cursor = null;

                try {
                    query = "SELECT " +
                            "\tpc.id AS _id, " +
                            "\tpc.name AS name, " +
                            "   pc.is_deleted AS is_deleted , " +
                            query +
                            "FROM  tradepoint_types  pc WHERE pc.is_deleted = 0 ";

                    cursor = AppDBHelper.getInstance().rawQuery(query);
                } catch (Exception ex) {
                }

                if (mTypesIds == null) {
                    mTypesIds = new ArrayList<>();
                }
                if (mTypesNames == null) {
                    mTypesNames = new ArrayList<>();
                }

                binding.tvEditTypeFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());
                builder.setTitle(getActivity().getString(R.string.select));
                builder.setPositiveButton(getActivity().getString(R.string.ok), new TypeOkListener(TradePointListFilterFragment.this, cursor));
                builder.setNegativeButton(getActivity().getString(R.string.all), new TypeAllListener(TradePointListFilterFragment.this, cursor));
                builder.setNeutralButton(getActivity().getString(R.string.reset), new TypeResetListener(TradePointListFilterFragment.this, cursor));
                builder.setMultiChoiceItems(cursor, "is_checked", "name", new TypeRowListener(TradePointListFilterFragment.this, cursor));
                alertDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                alertDialog.show(getParentFragmentManager(), "alert_dialog");
            }
        });
        // Category picker. It follows the same steps over trade_point_categories, with the
        // Category listeners and tvSelectedCategories.
        binding.tvEditCategoryFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "";
                AppCompatTextView tvAddress = binding.tvEditCategoryFilter;
                if (mCategoryIds != null && mCategoryIds.size() > 0) {
                    StringBuilder sJIds = new StringBuilder();
                    sJIds.append(" CASE ");
                    sJIds.append(" WHEN pc.id IN (");
                    query = FragmentNavigator.appendJoined(mCategoryIds, ", ", sJIds, ") THEN 1 ELSE 0 END is_checked ");
                } else {
                    query = " 0 AS is_checked ";
                }

                Cursor cursor = null;

                try {
                    query = "SELECT " +
                            "\tpc.id AS _id, " +
                            "\tpc.name AS name, " +
                            "   pc.is_deleted AS is_deleted , " +
                            query +
                            "FROM  trade_point_categories  pc WHERE pc.is_deleted = 0 ";

                    cursor = AppDBHelper.getInstance().rawQuery(query);
                } catch (Exception ex) {
                }

                if (mCategoryIds == null) {
                    mCategoryIds = new ArrayList<>();
                }
                if (mCategoriesNames == null) {
                    mCategoriesNames = new ArrayList<>();
                }

                binding.tvEditCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pencil_circle_outline, 0, 0, 0);
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                AlertDialog.Builder builder = alertDialog.createBuilder(getActivity());
                builder.setTitle(getActivity().getString(R.string.select));
                builder.setPositiveButton(getActivity().getString(R.string.ok), new CategoryOkListener(TradePointListFilterFragment.this, cursor));
                builder.setNegativeButton(getActivity().getString(R.string.all), new CategoryAllListener(TradePointListFilterFragment.this, cursor));
                builder.setNeutralButton(getActivity().getString(R.string.reset), new CategoryResetListener(TradePointListFilterFragment.this, cursor));
                builder.setMultiChoiceItems(cursor, "is_checked", "name", new CategoryRowListener(TradePointListFilterFragment.this, cursor));
                alertDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.PinkDarkDialog);
                alertDialog.show(getParentFragmentManager(), "alert_dialog");
            }
        });
        // A selection is the filter's sales type; the saved one is selected once the listener is set.
        binding.spSalesChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast relies on every spinner item being a DefaultSpinnerItem; picking the
                // placeholder sets 0.
                mSalesTypeId = ((DefaultSpinnerItem) adapterView.getItemAtPosition(i)).itemId;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        selectSalesType();
        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, any use of binding, for example by a dialog listener or loadData, throws
        // NullPointerException.
        this.binding = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes every @State field into outState, which onCreateView reads back through
        // StateSaver.restoreInstanceState.
        StateSaver.saveInstanceState(this, outState);
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        //noinspection ConstantConditions
        if (args != null) {
            // Id lists are read back under their own keys and replace the values restored by
            // StateSaver in F. A missing key leaves the field null. A missing flag key keeps the
            // current flag value.
            mParams = args;
            mChannelsIds = mParams.getIntegerArrayList("channels_filter_ids");
            mTypesIds = mParams.getIntegerArrayList("types_filter_ids");
            mCategoryIds = mParams.getIntegerArrayList("categories_filter_ids");
            mStatusIds = mParams.getIntegerArrayList("status_filter_ids");
            mContractEndExpectedOnly = mParams.getBoolean("is_contract_ee", mContractEndExpectedOnly);
            mWithoutGps = mParams.getBoolean("is_filter_without_gps", mWithoutGps);
            mWithPDZ = mParams.getBoolean("is_filter_with_pdz", mWithPDZ);
            mWithDelivery = mParams.getBoolean("is_filter_with_delivery", mWithDelivery);
            // Each non-null arguments bundle also stores an empty, all-false, zero filter through
            // OrderCatalogFilterAgent.saveFilters.
            OrderCatalogFilterAgent.saveFilters(new ArrayList<>(), false, false, false, false, 0, 0, false, false, false, false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadData() {
        // Only resets the four picker buttons and their summaries: add icon, default label and
        // hidden names. Flags, lists and mSalesTypeId are left alone; resetFilter clears those
        // itself before calling this.
        binding.tvEditStatusFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        binding.tvEditTypeFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        binding.tvEditCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        binding.tvEditCategoriesFilter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_circle, 0, 0, 0);
        binding.tvEditCategoriesFilter.setText(R.string.channels);
        binding.tvEditTypeFilter.setText(R.string.type_tt);
        binding.tvEditStatusFilter.setText(R.string.status_tt);
        binding.tvEditCategoryFilter.setText(R.string.categories_tt);
        binding.tvSelectedCategories.setVisibility(View.GONE);
        binding.tvSelectedTypes.setVisibility(View.GONE);
        binding.tvSelectedChannels.setVisibility(View.GONE);
        binding.tvSelectedStatuses.setVisibility(View.GONE);
    }

    /**
     * Обработать нажатие на переключатель фильтра
     */
    public void onFilterToggled(View v) {
        // Each toggle is decided by the flag fields, not the checkbox states. A click flips the
        // stored flag, then sets the box to match.
        switch (v.getId()) {
            case R.id.chk_all_trade_points:
                // Tapping "all" always leaves it checked and clears the other four boxes and
                // flags, so "all" cannot be unchecked on its own.
                binding.chkAllTradePoints.setChecked(true);
                binding.chkWithoutGps.setChecked(false);
                binding.chkWithExpiringContract.setChecked(false);
                binding.chkWithPdz.setChecked(false);
                binding.chkWithDelivery.setChecked(false);
                mWithoutGps = false;
                mContractEndExpectedOnly = false;
                mWithPDZ = false;
                mWithDelivery = false;
                break;
            case R.id.chk_without_gps:
                // Any of the other four boxes unchecks "all" and flips its own flag and box
                // together.
                if (mWithoutGps) {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithoutGps.setChecked(false);
                    mWithoutGps = false;
                } else {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithoutGps.setChecked(true);
                    mWithoutGps = true;
                }
                // Re-checks "all" once every flag is false. For example, turning off without-GPS
                // while the other three are off leaves all four false.
                if (!mWithoutGps && !mContractEndExpectedOnly && !mWithPDZ && !mWithDelivery) {
                    binding.chkAllTradePoints.setChecked(true);
                }
                break;
            // The remaining cases repeat the without-GPS pattern, each for its own flag and box.
            case R.id.chk_with_expiring_contract:
                if (mContractEndExpectedOnly) {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithExpiringContract.setChecked(false);
                    mContractEndExpectedOnly = false;
                } else {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithExpiringContract.setChecked(true);
                    mContractEndExpectedOnly = true;
                }
                if (!mWithoutGps && !mContractEndExpectedOnly && !mWithPDZ && !mWithDelivery) {
                    binding.chkAllTradePoints.setChecked(true);
                }
                break;
            case R.id.chk_with_pdz:
                if (mWithPDZ) {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithPdz.setChecked(false);
                    mWithPDZ = false;
                } else {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithPdz.setChecked(true);
                    mWithPDZ = true;
                }
                if (!mWithoutGps && !mContractEndExpectedOnly && !mWithPDZ && !mWithDelivery) {
                    binding.chkAllTradePoints.setChecked(true);
                }
                break;

            case R.id.chk_with_delivery:
                if (mWithDelivery) {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithDelivery.setChecked(false);
                    mWithDelivery = false;
                } else {
                    binding.chkAllTradePoints.setChecked(false);
                    binding.chkWithDelivery.setChecked(true);
                    mWithDelivery = true;
                }
                if (!mWithoutGps && !mContractEndExpectedOnly && !mWithPDZ && !mWithDelivery) {
                    binding.chkAllTradePoints.setChecked(true);
                }
                break;
        }
    }

    /**
     * Применить фильтр
     */
    public void applyFilter() {
        // getActivity must be non-null, so this only works while the fragment is attached.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The target is looked up by the tag "clients". Its type picks which setter receives the
        // nine values, which are passed in the same order to both. If it is neither type, or no
        // fragment has the tag, only the event is posted.
        Fragment fragment = fm.findFragmentByTag("clients");
        if (fragment instanceof TradePointListFragment) {
            TradePointListFragment tradePointListFragment = (TradePointListFragment) fm.findFragmentByTag("clients");
            tradePointListFragment.setFilterParams(mWithoutGps, mContractEndExpectedOnly, mWithPDZ, mWithDelivery, mSalesTypeId, mChannelsIds, mTypesIds,
                    mCategoryIds, mStatusIds);
            tradePointListFragment.loadData();
        } else if (fragment instanceof RouteSheetFragment) {
            RouteSheetFragment tradePointListFragment = (RouteSheetFragment) fm.findFragmentByTag("clients");
            tradePointListFragment.setFilters(mWithoutGps, mContractEndExpectedOnly, mWithPDZ, mWithDelivery, mSalesTypeId, mChannelsIds, mTypesIds,
                    mCategoryIds, mStatusIds);
            tradePointListFragment.loadData();
        }
        // Event 1000008 carries mParams, which is null until setArguments has run with an arguments bundle.
        BaseFragment.eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Сбросить фильтр
     */
    public void resetFilter() {
        // Resets every part of the filter: boxes and flags, then the spinner and mSalesTypeId,
        // then all eight lists.
        binding.chkAllTradePoints.setChecked(true);
        binding.chkWithoutGps.setChecked(false);
        binding.chkWithExpiringContract.setChecked(false);
        binding.chkWithPdz.setChecked(false);
        binding.chkWithDelivery.setChecked(false);
        mWithoutGps = false;
        mWithPDZ = false;
        mContractEndExpectedOnly = false;
        mWithDelivery = false;
        mSalesTypeId = 0;
        // Position 0 holds the placeholder with id 0, which matches the mSalesTypeId = 0 set just
        // above.
        binding.spSalesChannel.setSelection(0);
        // Each list is checked for null because a picker that was never opened, or a bundle
        // without that key, leaves it null.
        if (mChannelsIds != null) {
            mChannelsIds.clear();
        }
        if (mTypesIds != null) {
            mTypesIds.clear();
        }
        if (mStatusIds != null) {
            mStatusIds.clear();
        }
        if (mCategoryIds != null) {
            mCategoryIds.clear();
        }
        if (mChannelsNames != null) {
            mChannelsNames.clear();
        }
        if (mTypesNames != null) {
            mTypesNames.clear();
        }
        if (mCategoriesNames != null) {
            mCategoriesNames.clear();
        }
        if (mStatusesNames != null) {
            mStatusesNames.clear();
        }
        // loadData restores the button labels, and applyFilter then passes the now empty filter to
        // the "clients" fragment. After that, the stored catalog filters are cleared and a toast
        // is shown.
        loadData();
        applyFilter();
        OrderCatalogFilterAgent.clearFilters();
        MessageHelper.showLongToast(getActivity(), getString(R.string.catalog_filter_reset));
        // applyFilter has already posted 1000008, so one reset posts it twice, both times with
        // mParams.
        BaseFragment.eventBus.post(new FSEvent(1000008, mParams));
    }

    /**
     * Выбрать в списке каналов сохранённый тип продаж, если он есть в списке
     */
    public void selectSalesType() {
        // Picks the spinner entry whose item id equals mSalesTypeId. When none matches, for
        // example a saved id 5 with no such channel, it selects id 0, the placeholder.
        if (salesChannelItems != null && salesChannelItems.size() > 0) {
            int selectedId = 0;
            for (Object item : salesChannelItems) {
                if (((DefaultSpinnerItem) item).itemId == mSalesTypeId) {
                    selectedId = mSalesTypeId;
                    break;
                }
            }
            UIHelper.setDefaultSpinner(getActivity(), binding.spSalesChannel, salesChannelItems, null, selectedId, true);
        } else {
            // A null or empty list shows a toast and leaves the spinner as it is.
            MessageHelper.showLongToast(getActivity(), getString(R.string.no_price_type));
        }
    }

    /**
     * Otto delivers posted FSEvents here. Only code 1000009 is handled, by resetting the picker
     * buttons through loadData.
     */
    @Subscribe
    public void updateFragment(FSEvent event) {
        if (event.code == 1000009) {
            Bundle savedInstanceState = new Bundle((Bundle) event.data);
            loadData();
        }
    }
}
