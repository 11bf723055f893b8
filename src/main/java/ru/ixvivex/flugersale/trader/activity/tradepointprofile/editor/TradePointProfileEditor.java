/*
 * Hosts one trade point profile group editor, chosen in onCreate from the group_key extra. The
 * editor is added under the tag f_current_group, with the intent extras passed on to it. Back
 * presses travel over the event bus: the activity posts action 1 and closes on action 2, unless
 * the fragment finishes it directly. The group_name extra becomes the toolbar title.
 */
package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.os.Bundle;
import android.text.TextUtils;

import app.task.photo.FragmentNavigator;

import com.squareup.otto.Subscribe;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.base.BaseActivity;
import ru.ixvivex.framework.eventbus.event.ActionEvent;

/**
 * Редактор Атрибутов Информации о Торговой Точке
 */
public final class TradePointProfileEditor extends BaseNoDrawerActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    /**
     * Back is passed to the group editor as action 1; it checks and keeps its group, then closes
     * the screen itself or answers with action 2.
     */
    @Override
    public final void onBackPressed() {
        FragmentNavigator.postActionEvent(1, BaseActivity.bus);
    }

    @Subscribe
    public void onBackPressedChecked(final ActionEvent event) {
        if (event.action == 2) {
            finish();
        }
    }

    @Override
    public final void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        final Bundle bundle = getIntent().getExtras();

        // Without extras no editor is shown and the toolbar title is left unset.
        if (bundle != null) {
            final String groupKey = bundle.getString("group_key");
            final String groupName =bundle.getString("group_name");

            // A null or empty key opens the additional attributes editor; a key that matches no
            // case shows no editor but still sets the title.
            if (!TextUtils.isEmpty(groupKey)) {
                switch (groupKey) {
                    case "trade_point_attributes":
                        showFragment(AttributesEditorFragment.class,"f_current_group", bundle);
                        break;
                    case "address":
                        Boolean isAllowed;
                        final AppSetting appSetting = AppSettings.findSetting("allow_editing_tradepoint_address");

                        try {
                            // Integer.parseInt throws NumberFormatException for null as well as
                            // for non-numeric text, so such a value allows editing; "0" or a
                            // negative number closes the screen instead.
                            final Integer allowEditingAddress = Integer.parseInt(appSetting.getValue());
                            isAllowed = allowEditingAddress > 0;
                        } catch (final NumberFormatException nfe) {
                            isAllowed = true;
                        }

                        if (isAllowed) {
                            showFragment(AddressEditorFragment.class, "f_current_group", bundle);
                        } else {
                            finish();
                        }
                        break;
                    case "contacts":
                        showFragment(ContactPersonListFragment.class, "f_current_group", bundle);
                        break;
                    case "contract":
                        showFragment(ContractEditorFragment.class, "f_current_group", bundle);
                        break;
                    case "contractor":
                        showFragment(ContractorEditorFragment.class, "f_current_group", bundle);
                        break;
                }
            } else {
                showFragment(AdditionalEditorFragment.class, "f_current_group", bundle);
            }
            setToolbarTitle(groupName);
        }
    }
}
