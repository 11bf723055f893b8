/*
 * Shows the route sheet editor fragment when the launching intent has extras, and lets that
 * fragment decide when back may close the screen. A back press posts action 1, and the default
 * back handling runs once action 2 arrives, or at once when there are no extras and so no
 * fragment.
 */
package ru.ixvivex.flugersale.trader.activity.routesheetlisteditor.routesheeteditor;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class RouteSheetEditor extends BaseNoDrawerActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    /**
     * Posts event code 1 so the fragment can check for changes and save. The super call only runs
     * here when no editor fragment was shown.
     */
    @Override
    public final void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
        if (getIntent().getExtras() == null) {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onBackPressedChecked(ActionEvent event) {
        // Action 2 is what the editor fragment posts after saving, discarding or finding nothing
        // to save; other codes are ignored.
        if (event.action == 2) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showFragment(RouteSheetEditorFragment.class, "editor", bundle);
        }
    }
}
