package ru.ixvivex.flugersale.trader.activity.tradepointprofile.editor;

import android.os.Bundle;
import android.text.TextUtils;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.pojo.agent.AppSettings;
import ru.ixvivex.flugersale.base.pojo.entity.settings.AppSetting;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.flugersale.trader.activity.TradePointList;
import ru.ixvivex.framework.helper.ActivityHelper;

/**
 * Редактор Атрибутов Информации о Торговой Точке
 */
public final class TradePointProfileEditor extends BaseNoDrawerActivity {

    @Override
    public final int getLayoutId() {
        return R.menu.none;
    }

    @Override
    public final void onBackPressed() {
        // Back always reopens the trade point list rather than returning to the previous screen.
        ActivityHelper.startActivity(this, TradePointList.class, null, true);
    }

    @Override
    public final void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        final Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The "group_key" extra picks the editor fragment; every branch reuses the tag
            // "f_current_group" and passes the whole extras bundle on.
            final String groupKey = bundle.getString("group_key");
            final String groupName =bundle.getString("group_name");

            if (!TextUtils.isEmpty(groupKey)) {
                switch (groupKey) {
                    case "trade_point_attributes":
                        showFragment(AttributesEditorFragment.class,"f_current_group", bundle);
                        break;
                    case "address":
                        Boolean isAllowed;
                        final AppSetting appSetting = AppSettings.findSetting("allow_editing_tradepoint_address");

                        try {
                            final Integer allowEditingAddress = Integer.parseInt(appSetting.getValue());
                            isAllowed = allowEditingAddress > 0;
                        } catch (final NumberFormatException nfe) {
                            isAllowed = true;
                        }

                        if (isAllowed) {
                            showFragment(AddressEditorFragment.class, "f_current_group", bundle);
                        } else {
                            // Editing the address is not permitted, so the activity closes and the
                            // toolbar title set below is never seen.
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
                // No group key, including an empty string, falls back to the additional-attributes
                // editor.
                showFragment(AdditionalEditorFragment.class, "f_current_group", bundle);
            }
            setToolbarTitle(groupName);
        }
    }
}
