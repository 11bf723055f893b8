/*
 * Screen that hosts ServerListFragment under the tag "server_list" and adds it on each onCreate.
 * Back does not use the default behavior; it opens the Settings screen through ActivityHelper.
 */
package ru.ixvivex.flugersale.base.activity.settings.server;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ru.ixvivex.flugersale.base.BaseNoDrawerActivity;
import ru.ixvivex.flugersale.base.activity.Settings;
import ru.ixvivex.flugersale.playmarket.R;
import ru.ixvivex.framework.helper.ActivityHelper;

//Экран списка серверов
public final class ServerList extends BaseNoDrawerActivity {
  @Override
  public int getLayoutId() {
    return R.menu.none;
  }

  @Override
  public void onBackPressed() {
    ActivityHelper.startActivity(this, Settings.class,  null,  true);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showFragment(ServerListFragment.class, "server_list", null);
  }
}
