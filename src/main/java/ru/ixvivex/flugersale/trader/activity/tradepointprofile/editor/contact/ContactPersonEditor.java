/*
 * Hosts ContactPersonEditorFragment, passing it the launching intent's extras as arguments. Back
 * presses do not close the screen directly: they post action 1 on the shared event bus, and the
 * activity finishes only when an ActionEvent with action 2 arrives through its Otto subscription.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor.contact;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import app.task.photo.FragmentNavigator;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

public final class ContactPersonEditor extends BaseNoDrawerActivity {
    @Override
    public int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(final ActionEvent event) {
        if (event.action == 2) {
            finish();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        // Without extras, the title is not set and no fragment is shown.
        if (extras != null) {
            // Устанавливаем заголовок активности
            setToolbarTitle(getString(R.string.title_activity_contact_person_edit));

            showFragment(ContactPersonEditorFragment.class,
                    "add_contact_person_fragment", extras);
        }
    }
}
