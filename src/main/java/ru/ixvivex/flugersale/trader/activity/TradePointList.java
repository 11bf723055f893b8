/*
 * Shows trade points either as a plain list or as a route sheet, picked with a toolbar spinner,
 * along with a sort spinner, a filter drawer and a card-size toggle. onCreate may raise a task
 * notification once, then setupViews builds the spinners and buttons and puts the chosen fragment
 * under the tag "clients". The sort and toggle handlers look up that tag to reach whichever
 * fragment is current. The static searchQuery and sortPosition are shared with the fragments, and
 * mMode and mIsCompactCardType survive recreation through StateSaver.
 */
package ru.ixvivex.flugersale.trader.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

import ru.ixvivex.flugersale.App;
import ru.ixvivex.flugersale.base.BaseDrawerActivity;
import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.RouteSheetFragment;
import ru.ixvivex.flugersale.trader.activity.tradepointlist.TradePointListFragment;
import ru.ixvivex.flugersale.trader.orm.OrmHelper;
import ru.ixvivex.flugersale.trader.orm.entity.Task;
import ru.ixvivex.framework.helper.NotificationHelper;

/**
 * Активность со списком ТТ
 */
public final class TradePointList extends BaseDrawerActivity {

    /**
     * Kept as a field so other code can reach the mode spinner; it is disabled for users whose
     * role id is not 1.
     */
    public Spinner modeSpinner;
    /**
     * Set at the end of onCreate, so the filter button and the filter event handler check it for
     * null before use.
     */
    public FSFilterDrawerFragment filterDrawerFragment;

    /**
     * Static, so the two-second window spans instances of this activity; it starts at 0, so the
     * first press always shows the hint.
     */
    public static long lastBackPressTime;

    /**
     * Режим отображения ТТ (список ТТ или маршрут)
     */
    @State
    int mMode;
    /**
     * Current card layout flag, flipped on every press of the switch button.
     */
    @State
    boolean mIsCompactCardType;
    /**
     * Last search text from an ACTION_SEARCH intent, static so the list fragment can read it; it
     * starts empty rather than null.
     */
    public static String searchQuery = "";
    /**
     * Holds the selected sort position (0 or 1) from the sort spinner, read elsewhere when data is
     * reloaded.
     */
    public static int sortPosition;

    @Override
    public final int getLayoutId() {
        // Returns a menu resource id; the screen layout is set through layoutId in onCreate.
        return R.menu.none;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is in place while the base activity is
        // created.
        layoutId = R.layout.activity_base_drawer_custom_toolbar;
        super.onCreate(savedInstanceState);
        // Однократно показываем уведомление о задачах торгового представителя
        if (App.initialized) {
            // Starts empty so that a failed query falls through the isEmpty check and raises no
            // notification.
            List<Task> tasks = new ArrayList<>();
            try {
                // The notification text uses the number of tasks returned, e.g. 3 tasks give a
                // message built from "3".
                tasks = OrmHelper.getInstance().getTaskDao().getTraderTasksForAlert(App.getCurrentUser().getZoneId(), -1, 0);
            } catch (SQLException e) {
                Log.e("Logger", e.getMessage(), e);
            }
            if (!tasks.isEmpty()) {
                NotificationHelper.getInstance(App.instance).show(
                        1002,
                        new Intent(App.instance, TaskList.class),
                        App.instance.getString(R.string.app_name),
                        App.instance.getString(R.string.new_deadline_tasks, String.valueOf(tasks.size())),
                        R.drawable.ic_stat_operative_task);
            }
            // Clearing the flag means later onCreate calls skip this block until the flag is set
            // true again.
            App.initialized = false;
        }
        setupViews();

        // Opened only after setupViews, using the shared BaseDrawerActivity.sFilterParams and its
        // own key for this screen.
        filterDrawerFragment = FSFilterDrawerFragment.openFilter(getSupportFragmentManager(), getSupportActionBar(),
                findViewById(R.id.drawer_layout), "catalog_filter_trade_point_list", BaseDrawerActivity.sFilterParams);
    }

    @Subscribe
    public void onFSEvent(FSEvent event) {
        // Only one code is handled, and it runs the same close-or-dismiss logic as the filter
        // button; other codes are ignored.
        switch (event.code) {
            // Закрытие фильтра
            case 1000008: {
                if (filterDrawerFragment != null) {
                    if (filterDrawerFragment.isDrawerOpen()) {
                        filterDrawerFragment.closeFilterDrawer();
                    } else {
                        filterDrawerFragment.dismissFilter();
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that setupViews, via getIntent, reads the new "mode"
        // extra.
        setIntent(intent);

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            searchQuery = intent.getStringExtra(SearchManager.QUERY);
            // Writes straight into the list fragment's static search field so the query shows
            // there.
            TradePointListFragment.searchEditText.setText(searchQuery);
        } else {
            // Any other intent rebuilds the spinners and fragment as if the screen were opened
            // afresh.
            setupViews();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the @State fields mMode and mIsCompactCardType into the bundle.
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public final void onRestoreInstanceState(final Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Runs after onCreate, so restored values are set after setupViews has already chosen
        // mMode.
        StateSaver.restoreInstanceState(this, inState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is left.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Повторное нажатие "Назад" в течение двух секунд сворачивает приложение.
     */
    @Override
    public final void onBackPressed() {
        // If the last press was at t=10000 ms, a press at 11500 passes (12000 > 11500) and sends
        // the user home, while one at 12500 only shows the hint.
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            /* Выходим в десктоп (сворачиваем приложение) */
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // The home screen is launched as a new task; this activity is not finished, so the app
            // just goes to the background.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            Toast.makeText(getBaseContext(), R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
        }

        // Updated in both branches, so each press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Настроить внешний вид и элементы активности со списком ТТ
     */
    public final void setupViews() {
        // Builds both toolbar spinners, picks the start mode and fragment, and wires the filter
        // and card-toggle buttons; called from onCreate and again for non-search intents.
        Spinner toolbarSpinner = findViewById(R.id.sp_toolbar_spinner);
        // Создание адаптера
        List<String> modeTitles = new ArrayList<>();
        modeTitles.add(getString(R.string.title_activity_trade_point_list));
        // Only role id 1 gets the second entry, so other users' spinner has a single item.
        if (App.getCurrentUser().getRoleId() == 1) {
            modeTitles.add(getString(R.string.title_activity_route_list));
        }

        ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item_trade_point, modeTitles) {
            @Override
            public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);

                // Colors the entry for the current mode with the primary color and every other
                // entry black.
                if (position == mMode) {
                    tv.setTextColor(App.instance.getColor(R.color.primary));
                } else {
                    tv.setTextColor(App.instance.getColor(R.color.black));
                }
                return tv;
            }
        };
        modeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_trade_point_list);
        toolbarSpinner.setAdapter(modeAdapter);
        AppCompatSpinner sortSpinner = findViewById(R.id.sp_sort);

        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Fragment swaps keep the tag "clients", so later lookups by that tag find
                // whichever fragment is now shown.
                mMode = position;
                switch (position) {
                    case 0: {
                        showFragment(TradePointListFragment.class, "clients", null);
                        // Sorting is offered only in list mode; in route mode the sort spinner is
                        // disabled and hidden.
                        sortSpinner.setEnabled(true);
                        sortSpinner.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        showFragment(RouteSheetFragment.class, "clients", null);
                        sortSpinner.setEnabled(false);
                        sortSpinner.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }

        });


        modeSpinner = toolbarSpinner;
        if (App.getCurrentUser().getRoleId() != 1) {
            modeSpinner.setEnabled(false);
        }

        // Looks up the same R.id.sp_sort view as sortSpinner above.
        AppCompatSpinner catalogSortSpinner = findViewById(R.id.sp_sort);
        // Создание адаптера
        List<String> catalogSortValues = new ArrayList<>();
        catalogSortValues.add(getString(R.string.catalog_sort_type_alphabet_asc));
        catalogSortValues.add(getString(R.string.catalog_sort_type_alphabet_desc));

        ArrayAdapter<String> catalogSortAdapter = new ArrayAdapter<>(this,
                R.layout.spiner_item_catalog_sort_item, catalogSortValues);
        catalogSortAdapter.setDropDownViewResource(R.layout.spiner_dropdown_item_catalog_sort_item);
        catalogSortSpinner.setAdapter(catalogSortAdapter);

        catalogSortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("clients");

                // Both sort entries are handled the same way; position 0 or 1 is stored and the
                // current fragment reloads.
                switch (position) {
                    case 0:
                    case 1: {
                        if (fragment instanceof TradePointListFragment) {
                            TradePointListFragment tradePointListFragment = (TradePointListFragment) fragmentManager.findFragmentByTag("clients");
                            // Set before loadData so a reload that reads sortPosition sees the new
                            // choice.
                            TradePointList.sortPosition = position;
                            tradePointListFragment.loadData();
                        } else if (fragment instanceof RouteSheetFragment) {
                            RouteSheetFragment routeSheetFragment = (RouteSheetFragment) fragmentManager.findFragmentByTag("clients");
                            TradePointList.sortPosition = position;
                            routeSheetFragment.loadData();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }

        });

        // Seeds sortPosition from the spinner's current selection, 0 for a freshly set adapter.
        TradePointList.sortPosition = catalogSortSpinner.getSelectedItemPosition();
        // Режим берётся из параметров запуска, иначе из настроек
        Bundle activitySettings = getIntent().getExtras();
        if (activitySettings != null){
            // An extra "mode" wins; without it the default display flag from AppSettings is used.
            mMode = activitySettings.getInt("mode", AppSettings.getDefaultDisplayFlag());
        } else {
            mMode = AppSettings.getDefaultDisplayFlag();
        }
        // Any value other than 0 selects route mode, but only for users who have that option in
        // the spinner.
        if (mMode == 0 || App.getCurrentUser().getRoleId() != 1){
            // Forced to 0 so mMode matches the list fragment shown and the spinner entry selected.
            mMode = 0;
            showFragment(TradePointListFragment.class, "clients", null);
            modeSpinner.setSelection(0);
        } else {
            showFragment(RouteSheetFragment.class, "clients", null);
            modeSpinner.setSelection(1);
        }

        LinearLayout filterButton = findViewById(R.id.bt_filter);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the drawer if it is open, otherwise calls dismissFilter.
                if (filterDrawerFragment != null) {
                    if (filterDrawerFragment.isDrawerOpen()) {
                        filterDrawerFragment.closeFilterDrawer();
                    } else {
                        filterDrawerFragment.dismissFilter();
                    }
                }
            }
        });

        LinearLayout switchButton = findViewById(R.id.bt_cart);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDrawableBuilder.IconValue iconValue;

                // The icon is chosen from the flag before it flips: false gives VIEW_STREAM and
                // the flag becomes true, then true gives VIEW_LIST and it becomes false.
                if (!mIsCompactCardType) {
                    iconValue = MaterialDrawableBuilder.IconValue.VIEW_STREAM;
                } else {
                    iconValue = MaterialDrawableBuilder.IconValue.VIEW_LIST;
                }

                MaterialIconView icon = findViewById(R.id.ic_show_catalog_as_list);

                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("clients");

                // The flag flips even when no fragment under "clients" is found; the icon changes
                // only when one is.
                mIsCompactCardType = !mIsCompactCardType;
                if (fragment instanceof RouteSheetFragment) {
                    icon.setIcon(iconValue);
                    RouteSheetFragment routeSheetFragment = (RouteSheetFragment) fragment;
                    routeSheetFragment.toggleCardType();
                }
                if (fragment instanceof TradePointListFragment) {
                    icon.setIcon(iconValue);
                    TradePointListFragment tradePointListFragment = (TradePointListFragment) fragment;
                    tradePointListFragment.toggleCardType();
                }
            }
        });
    }

}
