/*
 * Base screen for editing a request. onCreate reads the entity id and visit id from the intent
 * extras, inflates the layout and makes the filter button toggle the drawer. It then calls init(),
 * which calls the subclass's initViews(). The static fields are shared with any other class that
 * reads them: search intents write sSearchQuery, and the sort spinner writes the sort type into
 * sFilterParams and posts that bundle on the bus. The @State fields go through StateSaver in
 * onSaveInstanceState and onRestoreInstanceState.
 */
package ru.ixvivex.flugersale.trader.activity.request;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import ru.ixvivex.flugersale.base.event.FSEvent;
import ru.ixvivex.flugersale.base.filterdrawer.FSFilterDrawerFragment;
import ru.ixvivex.flugersale.base.helper.AppMenuHelper;
import ru.ixvivex.flugersale.databinding.ActivityRequestBinding;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.pojo.agent.VisitAgent;
import ru.ixvivex.framework.base.BaseActivity;

public abstract class RequestActivity extends BaseActivity {
    /**
     * Static, so one bundle is shared by every instance. The sort listener calls putInt on it, so
     * it must be non-null before the spinner selection changes.
     */
    public static Bundle sFilterParams;
    public static boolean sShowAsHierarchy;
    public static String sSearchQuery;
    public static int sCatalogParentId;
    public static int sDisplayMode;

    public FSFilterDrawerFragment filterDrawer;
    @State
    protected int mEntityId;
    @State
    protected boolean mIsConfirmed;
    @State
    public int sSortTypeId;
    public ActivityRequestBinding binding;

    @Override
    public void init() {
        super.init();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed or absent does the
        // activity handle back as usual.
        if ((filterDrawer != null) && filterDrawer.isDrawerOpen()) {
            filterDrawer.closeFilterDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras, mEntityId and mIsConfirmed keep their defaults, 0 and false.
        if (extras != null) {
            mEntityId = extras.getInt("entity_id");
            // A missing "v_id" key yields 0, and isRegularVisit is called with that value.
            mIsConfirmed = VisitAgent.isRegularVisit(extras.getInt("v_id"));
        }
        // The content view must be set before findViewById below, or bt_filter would not be found.
        binding = ActivityRequestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        LinearLayout filterButton = findViewById(R.id.bt_filter);
        // A click on the filter button closes the drawer if it is open and otherwise calls
        // openFilterDrawer(); with no drawer set it does nothing.
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterDrawer != null) {
                    if (filterDrawer.isDrawerOpen()) {
                        filterDrawer.closeFilterDrawer();
                    } else {
                        filterDrawer.openFilterDrawer();
                    }
                }
            }
        });

        // Runs last, so initViews() in the subclass already sees the binding and the filter
        // listener.
        init();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        AppMenuHelper.inflateMaterialMenuWithBar(this, getLayoutId(), menu, true);
        this.initNavigation();
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return this one instead of the
        // launch intent.
        setIntent(intent);

        final String action = intent.getAction();

        // A search stores its query in the static sSearchQuery for other code to read; any other
        // action only keeps the soft keyboard hidden.
        if (Intent.ACTION_SEARCH.equals(action)) {
            //searching
            sSearchQuery = intent.getStringExtra("query");
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new listener replaces the old one on each resume. Comparing the position with
        // sSortTypeId stops a repost when the spinner reports the selection it already has.
        binding.sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (sSortTypeId != position) {
                    TextView sortLabel = (TextView) parent.getSelectedView();
                    String categoriesLabelText = getString(R.string.catalog_sort_type_categories);
                    // A row whose label matches the categories string is stored as sort type 8,
                    // not as its position. For example, if position 3 shows that label,
                    // sSortTypeId becomes 8, so selecting position 3 again still gives 3 != 8 and
                    // posts again.
                    if (sortLabel.getText().toString().matches(categoriesLabelText)) {
                        sSortTypeId = 8;
                        sFilterParams.putInt("filter_sort_type", 8);
                    } else {
                        sSortTypeId = position;
                        sFilterParams.putInt("filter_sort_type", position);
                    }
                    // Sends the updated filter bundle on the bus under event code 1000007.
                    bus.post(new FSEvent(1000007, sFilterParams));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Creates the fragment tagged "summary" once and adds it to R.id.summary. Later calls find it
     * by tag and attach it again, and the supplied bundle is then ignored. If the class cannot be
     * instantiated, currentFragment is set to null.
     */
    public final void showSummaryFragment(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentByTag("summary");
        if (frag == null) {
            try {
                frag = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                currentFragment = frag;
                return;
            }

            try {
                if (bundle != null) {
                    frag.setArguments(bundle);
                }
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.summary, frag, "summary");
                // If the add or commit throws, the exception is dropped and currentFragment is
                // still set to the new fragment below.
                ft.commit();
            } catch (Exception e) {
                // ignored
            }
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            // Re-attaches the existing fragment found by tag so its view is rebuilt in place.
            ft.attach(frag);
            ft.commit();
        }

        currentFragment = frag;
    }

    /**
     * Initializes the views of the concrete request screen; called from init().
     */
    public abstract void initViews();
}
